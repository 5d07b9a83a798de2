/*
 * Tests that PdfViewer, started with the PDF extra, shows the path stored in HtmlBuffer.filePath,
 * and that its delete button removes that file and closes the viewer.
 */
package com.draberex.builder.cv.maker.pdf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.draberex.builder.cv.maker.pdf.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.HtmlBuffer;

@RunWith(RobolectricTestRunner.class)
public class PdfViewerTest {

    @Test
    public void showsTheSavedFileAndDeleteRemovesIt() throws Exception {
        // A minimal PDF header and end marker, written under the app's external files folder.
        File pdf = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "cv_1_1.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII));
        // Where PreviewActivity puts the file it saved, before the saved-file dialog opens the viewer.
        HtmlBuffer.filePath = pdf.getAbsolutePath();
        // The viewer takes the file from HtmlBuffer.filePath; the intent carries only the PDF
        // flag.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfViewer.class).putExtra("PDF", true);

        PdfViewer viewer = Robolectric.buildActivity(PdfViewer.class, intent).setup().get();

        // nameFile shows the full path, not just the file name.
        assertEquals(pdf.getPath(), ((TextView) viewer.findViewById(R.id.nameFile)).getText().toString());
        viewer.findViewById(R.id.btn_delete).performClick();
        // Delete removes the file on disk and also finishes the activity.
        assertFalse(pdf.exists());
        assertTrue(viewer.isFinishing());
    }
}
