/*
 * Robolectric test of PdfPrinter.print with a PrintDocumentAdapter whose layout always fails. The
 * adapter and save callback append their names to one log, which records which calls happen and in
 * what order. The expected log shows onFinish, then onFailure, with no write and no success.
 */
package pdf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The written PDF is tested through PreviewActivity's export; a failed layout must not count as a saved file. */
@RunWith(RobolectricTestRunner.class)
public class PdfPrinterTest {
    /**
     * Log of adapter and callback calls, in order, each ending in ";".
     */
    private final StringBuilder calls = new StringBuilder();

    @Test
    public void aFailedLayoutIsReportedAsAFailureWithoutWriting() {
        // Only the path is passed; the test never creates this file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cv/cv_2.pdf");
        PrintDocumentAdapter adapter = new PrintDocumentAdapter() {
            @Override
            public void onLayout(PrintAttributes old, PrintAttributes attrs, CancellationSignal signal,
                                 LayoutResultCallback callback, Bundle extras) {
                // Fails the layout at once, so a print that honours it never needs to call
                // onWrite.
                callback.onLayoutFailed("no layout");
            }

            @Override
            public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal signal,
                                WriteResultCallback callback) {
                calls.append("write;");
            }

            @Override
            public void onFinish() {
                calls.append("finish;");
            }
        };

        // A PrintAttributes built with no settings; nothing here depends on page size or
        // resolution.
        new PdfPrinter(new PrintAttributes.Builder().build()).print(adapter, file.getPath(), new PdfPrinter.PdfSaveCallback() {
            @Override
            public void onSuccess(String path) {
                calls.append("success;");
            }

            @Override
            public void onFailure() {
                calls.append("failure;");
            }
        });
        // Lets callbacks posted to the main looper run before the log is checked.
        shadowOf(Looper.getMainLooper()).idle();

        // No "write;" or "success;" may appear, and the adapter's onFinish comes before the
        // failure report.
        assertEquals("finish;failure;", calls.toString());
    }
}
