/*
 * Robolectric tests for PreviewActivity: rendering the chosen template into two WebViews,
 * recolouring, the page size and margin settings dialogs, and PNG and PDF export. openPreview
 * seeds the database with one person and sets the HtmlBuffer and ResumeData statics before
 * building the activity; reset restores the page statics that the settings test changes. page
 * reads the last HTML a WebView loaded, and click taps a view, drains the main looper and returns
 * the latest dialog. PrintingWebView supplies a print adapter so that the PDF export can complete.
 */
package com.draberex.builder.cv.maker.pdf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.draberex.builder.cv.maker.pdf.FileProviderRoots;
import com.draberex.builder.cv.maker.pdf.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;

import app.resume.ResumeData;
import app.resume2.ResumeDatabase;
import dialog.PermissionBottomSheet;
import util.HtmlBuffer;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private PreviewActivity activity;

    @Before
    public void openPreview() throws Exception {
        // As the app has it when Sections opens the preview: personal info stored, style 1 chosen.
        ResumeDatabase db = new ResumeDatabase(context);
        db.open();
        db.copyDatabaseFromAssets();
        // The database is opened again after the copy, and insertPersonalInfo runs on that
        // reopened database.
        db.open();
        // Twenty string columns in the order insertPersonalInfo takes them; the name given here is
        // what the first test looks for in the page.
        db.insertPersonalInfo("", "Ada Lovelace", "London", "ada@example.com", "0123", "1815", "", "", "", "", "", "",
                "0", "0", "0", "0", "0", "0", "0", "0");
        ResumeData.clear();
        ResumeData.accentColor = "#233BB8";
        HtmlBuffer.templateId = 1;
        HtmlBuffer.pageSizeA4 = true;
        HtmlBuffer.marginIndex = 0;
        activity = Robolectric.buildActivity(PreviewActivity.class).setup().get();
    }

    /**
     * Statics outlive a single test, so the page values changed by the settings test are put back
     * to A4 and margin 0.
     */
    @After
    public void reset() {
        HtmlBuffer.marginIndex = 0;
        HtmlBuffer.pageSizeA4 = true;
    }

    private String page(int webViewId) {
        // The data of the last loadDataWithBaseURL call, which is the full HTML given to that
        // WebView.
        return shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadDataWithBaseURL().data;
    }

    private Dialog click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // If the click opened no dialog, this is still the one shown earlier, so callers must know
        // which dialog to expect.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void rendersTheChosenTemplateInBothWebViewsAndRecolours() {
        assertFalse(activity.isFinishing());
        assertTrue(page(R.id.webView).contains("Ada Lovelace"));
        // Both WebViews receive identical HTML.
        assertEquals(page(R.id.webView), page(R.id.webViewZoom));
        assertTrue(page(R.id.webView).contains("#233BB8"));

        click(activity.findViewById(R.id.chooseColor7));

        // Swatch 7 puts #B71C1C into both pages in place of the starting accent.
        assertTrue(page(R.id.webView).contains("#B71C1C"));
        assertTrue(page(R.id.webViewZoom).contains("#B71C1C"));
    }

    @Test
    public void settingsApplyChangesPageSizeAndMarginAndCancelLeavesThem() {
        Dialog settings = click(activity.findViewById(R.id.setting));
        Dialog sizes = click(settings.findViewById(R.id.setting_page_size));
        settings = click(sizes.findViewById(R.id.rlAuto));
        // Cancel does not apply the size picked above, so pageSizeA4 stays true.
        settings.cancel();
        assertTrue(HtmlBuffer.pageSizeA4);

        settings = click(activity.findViewById(R.id.setting));
        Dialog margins = click(settings.findViewById(R.id.setting_page_margin));
        RecyclerView rows = margins.findViewById(R.id.rcv_setting);
        // Measuring 600 px wide with unbounded height and then laying out by hand makes the
        // RecyclerView bind its rows, so position 4 has a holder to click.
        rows.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rows.layout(0, 0, 600, rows.getMeasuredHeight());
        // Tapping a margin row closes the margin list and returns the settings dialog.
        settings = click(rows.findViewHolderForAdapterPosition(4).itemView);
        assertFalse(margins.isShowing());
        click(settings.findViewById(R.id.apply));

        // Letter was picked before the cancel and is still pending; margin 4 is "1 cm".
        assertFalse(HtmlBuffer.pageSizeA4);
        assertEquals(4, HtmlBuffer.marginIndex);
        // Apply re-renders the page, so the new margin appears in its HTML.
        assertTrue(page(R.id.webView).contains("margin: 10mm"));
    }

    @Test
    public void pngExportWritesTheFileAndOffersTheSavedFileDialog() {
        // Without this grant, export opens the permission sheet instead, as the last test shows.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // The emulated clock starts near 0, and taps within 1 s of 0 count as double taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Dialog saved = click(activity.findViewById(R.id.btn_down2));

        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                context.getString(R.string.app_name) + "/cv");
        // Only PNGs with the cv_1_ prefix are counted, and exactly one must exist after a single
        // tap.
        File[] files = dir.listFiles((d, name) -> name.startsWith("cv_1_") && name.endsWith(".png"));
        assertEquals(1, files.length);
        assertTrue(files[0].length() > 0);
        // The export records the saved path in HtmlBuffer.filePath, which the viewer opened next
        // reads.
        assertEquals(files[0].getAbsolutePath(), HtmlBuffer.filePath);
        assertTrue(saved.isShowing());

        click(saved.findViewById(R.id.img_view));
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PdfViewer.class.getName(), viewer.getComponent().getClassName());
        // The default of true makes a missing extra fail; a PNG must open with PDF set to false.
        assertFalse(viewer.getBooleanExtra("PDF", true));
    }

    /** The renderer's print adapter is not in Robolectric: this WebView hands out one that writes a one-page PDF. */
    @Implements(WebView.class)
    public static class PrintingWebView extends ShadowWebView {
        /**
         * Static, so the test can read the attributes after the activity has run the adapter.
         */
        static PrintAttributes laidOutWith;

        @Implementation
        protected PrintDocumentAdapter createPrintDocumentAdapter(String name) {
            return new PrintDocumentAdapter() {
                @Override
                public void onLayout(PrintAttributes old, PrintAttributes attrs, CancellationSignal signal,
                                     LayoutResultCallback callback, Bundle extras) {
                    laidOutWith = attrs;
                    // Reports the layout as finished and changed, so the print flow moves on to
                    // onWrite.
                    callback.onLayoutFinished(new PrintDocumentInfo.Builder(name).build(), true);
                }

                @Override
                public void onWrite(PageRange[] pages, ParcelFileDescriptor out, CancellationSignal signal,
                                    WriteResultCallback callback) {
                    try (FileOutputStream stream = new FileOutputStream(out.getFileDescriptor())) {
                        // Writes a minimal PDF header and end marker into the descriptor the
                        // exporter supplied.
                        stream.write("%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII));
                        callback.onWriteFinished(pages);
                    } catch (IOException e) {
                        // A write error reaches the exporter through onWriteFailed rather than as
                        // a thrown exception.
                        callback.onWriteFailed(e.getMessage());
                    }
                }
            };
        }
    }

    /**
     * The shadow applies to this test only; the other tests keep the plain ShadowWebView.
     */
    @Test
    @Config(shadows = PrintingWebView.class)
    public void pdfExportWritesTheA4FileAndOpensItOutsideTheFirstTime() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // On a device Download lies in the external storage root, which FileProvider's paths name.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        // Cleared after the storage root moves, so FileProvider rebuilds its roots from the new
        // location.
        FileProviderRoots.forget();

        Dialog saved = click(activity.findViewById(R.id.btn_down));

        // openPreview set pageSizeA4, so the print job is laid out on ISO A4.
        assertEquals(PrintAttributes.MediaSize.ISO_A4, PrintingWebView.laidOutWith.getMediaSize());
        File pdf = new File(HtmlBuffer.filePath);
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                context.getString(R.string.app_name) + "/cv"), pdf.getParentFile());
        // The name is cv_1_ followed by digits, and the file must not be empty.
        assertTrue(pdf.getName().matches("cv_1_\\d+\\.pdf") && pdf.length() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_down).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());

        click(saved.findViewById(R.id.img_view));
        Intent external = shadowOf(activity).getNextStartedActivity();
        // This first open goes to an outside app through ACTION_VIEW with the PDF type, not to
        // PdfViewer.
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals("application/pdf", external.getType());
    }

    @Test
    public void exportWithoutPermissionShowsThePermissionSheet() {
        // No permission is granted in this test, so the export tap brings up the sheet.
        click(activity.findViewById(R.id.btn_down));

        PermissionBottomSheet sheet = (PermissionBottomSheet) activity.getSupportFragmentManager()
                .findFragmentByTag("Bottom Sheet Dialog Fragment");
        assertNotNull(sheet);
        // The banner stays hidden while the sheet is up and shows again once Allow is tapped.
        assertEquals(View.GONE, activity.findViewById(R.id.fr_banner).getVisibility());

        click(sheet.getView().findViewById(R.id.btnAllowPermission));

        // Allow asks for READ_MEDIA_IMAGES, the same permission the export tests grant up front.
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fr_banner).getVisibility());
    }
}
