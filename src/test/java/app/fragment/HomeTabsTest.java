/*
 * Drives HomeActivity under Robolectric through its template grid, downloads list and settings
 * tab, and checks which screen each tap starts and what state the tap leaves behind. The
 * "fromPreviewDownload" extra chooses whether Home opens on the downloads tab. The tests call idle
 * after each change before reading views, and use the intent returned by next to see which screen
 * Home started.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.draberex.builder.cv.maker.pdf.LaunchFlowTest.idle;
import static com.draberex.builder.cv.maker.pdf.LaunchFlowTest.next;
import static com.draberex.builder.cv.maker.pdf.LaunchFlowTest.seedDatabase;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draberex.builder.cv.maker.pdf.R;
import com.draberex.builder.cv.maker.pdf.activity.DownPreviewActivity;
import com.draberex.builder.cv.maker.pdf.activity.HomeActivity;
import com.draberex.builder.cv.maker.pdf.activity.LanguageActivity;
import com.draberex.builder.cv.maker.pdf.activity.SectionsActivity;
import com.draberex.builder.cv.maker.pdf.activity.ViewTemplateActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import app.utils.AppUtils;
import model.TemplateItem;
import util.HtmlBuffer;

/** Home's three tabs and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Scrolling and idling first are needed because a RecyclerView only has holders for rows it
     * has laid out. For an off-screen position, findViewHolderForAdapterPosition returns null and
     * reading itemView would fail.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * setup() runs Home's create, start and resume, so the fragment for the chosen tab is attached
     * before the test looks it up.
     */
    private HomeActivity home(boolean downloads) throws Exception {
        seedDatabase(app);
        Intent intent = new Intent(app, HomeActivity.class).putExtra("fromPreviewDownload", downloads);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        idle();
        return home;
    }

    @Test
    public void gridListsTemplatesAndTapOpensViewTemplate() throws Exception {
        HomeActivity home = home(false);
        TemplateChooserFragment grid = (TemplateChooserFragment) home.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        List<Integer> ids = new ArrayList<>();
        // Ad entries are mixed in with the templates, so only the non-ad ids are counted, and
        // there must be 19 of them ending with id 19. The adapter count below includes the ads.
        for (TemplateItem item : grid.templates) if (!item.isAd()) ids.add(item.getId());
        assertEquals(19, ids.size());
        assertEquals(Integer.valueOf(19), ids.get(18));
        RecyclerView list = home.findViewById(R.id.recycler_view);
        assertEquals(grid.templates.size(), list.getAdapter().getItemCount());

        // Position 2 holding template 3 also means no ad sits among the first three entries. The
        // tap must store the id in HtmlBuffer.
        row(list, 2).performClick();
        assertEquals(3, HtmlBuffer.templateId);
        assertEquals(ViewTemplateActivity.class.getName(), next(home).getComponent().getClassName());
    }

    /** Newest first; a tap opens the file in DownPreviewActivity; back on the list, the second viewing brings the rating prompt (exit2 = 2). */
    @Test
    public void downloadsListOpensAndDeletesFiles() throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), app.getString(R.string.app_name) + "/cv");
        assertTrue(dir.mkdirs());
        File png = new File(dir, "cv_2_old.png");
        File pdf = new File(dir, "cv_1_new.pdf");
        Files.write(png.toPath(), new byte[]{1});
        Files.write(pdf.toPath(), new byte[]{2});
        // The PDF's timestamp of 2,000,000,000 ms is later than the PNG's 1,000,000,000 ms, so
        // newest-first ordering puts the PDF at row 0 and the PNG at row 1.
        assertTrue(png.setLastModified(1_000_000_000L) && pdf.setLastModified(2_000_000_000L));
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtra("fromPreviewDownload", true)).setup();
        idle();
        HomeActivity home = controller.get();
        RecyclerView list = home.findViewById(R.id.rcvDown);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(png.getAbsolutePath(), ((TextView) row(list, 1).findViewById(R.id.tvTitle)).getText().toString());
        View newest = row(list, 0);
        assertEquals(pdf.getAbsolutePath(), ((TextView) newest.findViewById(R.id.tvTitle)).getText().toString());

        // Both passes tap the same row. Because each pass first asserts that no dialog exists, the
        // first viewing must not show the prompt and only the second may.
        for (int viewing = 1; viewing <= 2; viewing++) {
            assertNull(ShadowDialog.getLatestDialog());
            newest.findViewById(R.id.imageAvatar).performClick();
            Intent open = next(home);
            assertEquals(DownPreviewActivity.class.getName(), open.getComponent().getClassName());
            assertTrue(open.getBooleanExtra("PDF", false));
            Activity preview = Robolectric.buildActivity(DownPreviewActivity.class, open).setup().get();
            assertEquals(pdf.getAbsolutePath(), ((TextView) preview.findViewById(R.id.nameFile)).getText().toString());
            // Pausing and resuming Home stands in for returning from the preview, and the rating
            // prompt is looked for only after this resume.
            controller.pause().resume();
        }
        Dialog rating = ShadowDialog.getLatestDialog();
        assertNotNull(rating.findViewById(R.id.rtb));
        rating.dismiss();

        row(list, 1).findViewById(R.id.btnMore2).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly with the delete item, as a tap on that menu entry
        // would, because the shadow exposes the listener.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.delete));
        assertFalse(png.exists());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void emptyDownloadsOfferCreate() throws Exception {
        // No files are written in this test, so the downloads list is empty and the create button
        // must be visible.
        HomeActivity home = home(true);
        View create = home.findViewById(R.id.btnCreate);
        assertEquals(View.VISIBLE, create.getVisibility());
        create.performClick();
        Intent intent = next(home);
        assertEquals(SectionsActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("DownActivity", false));
    }

    @Test
    public void settingsShowsSavedLanguageAndOpensPicker() throws Exception {
        // The language is saved before Home is built so that the settings tab shows it when it
        // first appears. The code "de" must display as "German".
        AppUtils.saveLanguage(app, "de");
        HomeActivity home = home(false);
        ((BottomNavigationView) home.findViewById(R.id.bottomBar)).setSelectedItemId(R.id.nav_setting);
        idle();
        assertEquals("German", ((TextView) home.findViewById(R.id.tvSelectedLanguage)).getText().toString());
        home.findViewById(R.id.rlLanguage).performClick();
        assertEquals(LanguageActivity.class.getName(), next(home).getComponent().getClassName());
    }
}
