package pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PdfPrinterTest {
    private final PrintAttributes attributes = new PrintAttributes.Builder()
            .setMediaSize(PrintAttributes.MediaSize.ISO_A4).build();
    private PrintAttributes laidOutWith;
    private String result;

    /** Stands in for the WebView's adapter: lays out one page, or fails the layout. */
    private PrintDocumentAdapter adapter(final boolean layoutFails) {
        return new PrintDocumentAdapter() {
            @Override
            public void onLayout(PrintAttributes old, PrintAttributes attrs, CancellationSignal signal,
                                 LayoutResultCallback callback, Bundle extras) {
                laidOutWith = attrs;
                if (layoutFails) {
                    callback.onLayoutFailed("no layout");
                } else {
                    callback.onLayoutFinished(new PrintDocumentInfo.Builder("cv.pdf").setPageCount(1).build(), true);
                }
            }

            @Override
            public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal signal,
                                WriteResultCallback callback) {
                try (FileOutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
                    out.write("%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII));
                    callback.onWriteFinished(pages);
                } catch (IOException e) {
                    callback.onWriteFailed(e.getMessage());
                }
            }
        };
    }

    private void print(PrintDocumentAdapter adapter, File file) {
        new PdfPrinter(attributes).print(adapter, file.getPath(), new PdfPrinter.PdfSaveCallback() {
            @Override
            public void onSuccess(String path) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                result = path;
            }

            @Override
            public void onFailure() {
                result = "failure";
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void writesThePdfIntoANewFolderAndReportsSuccess() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Download/cv/cv_1.pdf");

        print(adapter(false), file);

        assertSame(attributes, laidOutWith);
        assertEquals(file.getPath(), result);
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII).startsWith("%PDF"));
    }

    @Test
    public void failedLayoutReportsFailure() {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cv/cv_2.pdf");
        laidOutWith = null;

        print(adapter(true), file);

        assertSame(attributes, laidOutWith);
        assertEquals("failure", result);
    }
}
