/*
 * Drives a PrintDocumentAdapter through its lifecycle by hand. The target file is opened for
 * create-and-truncate. Then come onStart, onLayout with the stored attributes, onWrite for all
 * pages once layout finishes, and finally finish, which closes the file and calls onFinish. Every
 * ending path, including a failure to open the file, goes through report, which posts the outcome
 * to the main looper.
 */
package pdf;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.IOException;

/**
 * Prints a PrintDocumentAdapter's document into a PDF file with fixed attributes, without the
 * system print dialog: layout with the attributes, then write all pages to the file.
 */
public class PdfPrinter {

    /**
     * Gets onSuccess with the written path. It gets onFailure when the file cannot be opened or
     * closed, or when layout or writing fails or is cancelled.
     */
    public interface PdfSaveCallback {
        void onSuccess(String path);

        void onFailure();
    }

    private final PrintAttributes printAttributes;
    /**
     * Bound to the main looper when the printer is built, so report can be called from any thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PdfPrinter(PrintAttributes printAttributes) {
        this.printAttributes = printAttributes;
    }

    public void print(final PrintDocumentAdapter adapter, final String path, final PdfSaveCallback callback) {
        final File file = new File(path);
        final ParcelFileDescriptor descriptor;
        try {
            File dir = file.getParentFile();
            // Missing parent folders are created first. If that does not succeed, the open below
            // throws and a failure is reported without the adapter being started.
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            // MODE_TRUNCATE empties any file already at the path, so an older PDF is replaced
            // rather than appended to.
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_CREATE
                    | ParcelFileDescriptor.MODE_TRUNCATE | ParcelFileDescriptor.MODE_READ_WRITE);
        } catch (IOException e) {
            report(callback, null);
            return;
        }
        final CancellationSignal cancellationSignal = new CancellationSignal();
        adapter.onStart();
        // onStart has already run. A null old-attributes argument marks this as the first layout,
        // and the empty Bundle carries no extras.
        adapter.onLayout(null, printAttributes, cancellationSignal, new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                // The layout info is ignored: every page is requested, whatever page count the
                // adapter reported.
                adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, descriptor, cancellationSignal,
                        new PrintDocumentAdapter.WriteResultCallback() {
                            @Override
                            public void onWriteFinished(PageRange[] pages) {
                                finish(adapter, descriptor, callback, path);
                            }

                            @Override
                            public void onWriteFailed(CharSequence error) {
                                finish(adapter, descriptor, callback, null);
                            }

                            @Override
                            public void onWriteCancelled() {
                                finish(adapter, descriptor, callback, null);
                            }
                        });
            }

            @Override
            public void onLayoutFailed(CharSequence error) {
                finish(adapter, descriptor, callback, null);
            }

            @Override
            public void onLayoutCancelled() {
                finish(adapter, descriptor, callback, null);
            }
        }, new Bundle());
    }

    /** Closes the file and ends the adapter's job; a null path reports a failure. */
    private void finish(PrintDocumentAdapter adapter, ParcelFileDescriptor descriptor, PdfSaveCallback callback, String path) {
        try {
            // Closed before onFinish; a close error turns even a finished write into a failure.
            descriptor.close();
        } catch (IOException e) {
            path = null;
        }
        adapter.onFinish();
        report(callback, path);
    }

    private void report(final PdfSaveCallback callback, final String path) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (path != null) {
                    callback.onSuccess(path);
                } else {
                    callback.onFailure();
                }
            }
        });
    }
}
