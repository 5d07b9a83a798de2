/*
 * Robolectric tests of SignatureActivity. drawAndSave draws one stroke and presses save. The saved
 * file's path is kept by AppPrefs, so a SignatureActivity built later in the same test starts from
 * that saved signature. Remove clears the path and the preview.
 */
package com.draberex.builder.cv.maker.pdf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.draberex.builder.cv.maker.pdf.R;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import util.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class SignatureActivityTest {

    /**
     * Sends down, move and up events sharing the down time t, so the pad sees one stroke from
     * (10,10) through (60,40) to (90,30). Save is pressed only after the up event.
     */
    private static SignatureActivity drawAndSave() {
        SignatureActivity activity = Robolectric.buildActivity(SignatureActivity.class).setup().get();
        View pad = activity.findViewById(R.id.signature_view);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 30, 0));
        activity.findViewById(R.id.ic_save).performClick();
        return activity;
    }

    @Test
    public void saveWritesAJpegAndStoresItsPath() throws Exception {
        SignatureActivity activity = drawAndSave();

        File saved = new File(AppPrefs.getSignaturePath(activity));
        // The file goes straight into the app's external Documents folder.
        assertEquals(activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), saved.getParentFile());
        // The name is "Signature-", one or more digits, then ".jpg".
        assertTrue(saved.getName().matches("Signature-\\d+\\.jpg"));
        try (FileInputStream in = new FileInputStream(saved)) {
            // The bytes 0xFF 0xD8 are the JPEG start-of-image marker, so the file holds JPEG data
            // and not just a JPEG name.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFromTheSavedSignatureReturnsToDrawingAndRemoveForgetsIt() {
        drawAndSave();
        // A second activity, built after the save, is expected to show the stored image in its
        // preview.
        SignatureActivity activity = Robolectric.buildActivity(SignatureActivity.class).setup().get();
        ImageView preview = activity.findViewById(R.id.img_view_sig);
        assertTrue(((BitmapDrawable) preview.getDrawable()).getBitmap() != null);

        // btnSig switches to the drawing panel rl_sig; back then returns to the rl_view panel
        // instead of finishing.
        activity.findViewById(R.id.btnSig).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_sig).getVisibility());
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_view).getVisibility());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.btnSig).performClick();
        activity.findViewById(R.id.btnRemove).performClick();
        // Remove stores the empty string as the path and clears the preview's bitmap.
        assertEquals("", AppPrefs.getSignaturePath(activity));
        assertEquals(null, ((BitmapDrawable) preview.getDrawable()).getBitmap());
        // Back is pressed twice, once for each panel, before the activity is expected to finish.
        activity.onBackPressed();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
