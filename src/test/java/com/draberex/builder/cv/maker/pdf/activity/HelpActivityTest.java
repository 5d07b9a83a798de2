/*
 * Tests the round trip from the objective editor to HelpActivity and back. Create2Activity opened
 * with FRAGMENT 4 shows the objective screen, and its select button starts HelpActivity in mode
 * 41. Tapping a sample there finishes the helper and puts the sample's text into the editor.
 */
package com.draberex.builder.cv.maker.pdf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.draberex.builder.cv.maker.pdf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.resume2.ResumeDatabase;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void modeFortyOneHandsTheTappedSampleToTheObjectiveEditor() throws Exception {
        // The database is prepared before any activity is built.
        new ResumeDatabase(RuntimeEnvironment.getApplication()).prepareDatabase();
        Intent objective = new Intent(RuntimeEnvironment.getApplication(), Create2Activity.class).putExtra("FRAGMENT", 4);
        ActivityController<Create2Activity> create2 = Robolectric.buildActivity(Create2Activity.class, objective).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Objective", ((TextView) create2.get().findViewById(R.id.tvTitle)).getText().toString());

        create2.get().findViewById(R.id.btnSelectObj).performClick();
        Intent select = shadowOf(create2.get()).getNextStartedActivity();
        // The helper is built from this same intent, so it runs in mode 41.
        assertEquals(41, select.getIntExtra("FRAGMENT", -1));
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, select).setup().get();
        assertEquals("Objective", ((TextView) help.findViewById(R.id.tvHeader)).getText().toString());
        TextView sample = help.findViewById(R.id.value3);
        sample.performClick();
        // Tapping a sample finishes the helper straight away, with no confirm step.
        assertTrue(help.isFinishing());

        // The editor shows the chosen sample only after it resumes, so the controller pauses and
        // resumes it before the check.
        create2.pause().resume();
        EditText edit = create2.get().findViewById(R.id.edit_obj);
        assertEquals(sample.getText().toString(), edit.getText().toString());
    }
}
