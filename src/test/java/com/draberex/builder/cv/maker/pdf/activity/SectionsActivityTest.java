/*
 * Robolectric tests of the sections screen. Each test seeds the database and builds
 * SectionsActivity through its full start-up. The helpers read tile titles from the two grids by
 * laying them out, and click a tile by its title. The tests expect the optional sections switched
 * on in AddMoreActivity to appear as tiles after a pause and resume. View CV should open the
 * preview only once a name, an email and a phone are stored.
 */
package com.draberex.builder.cv.maker.pdf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.draberex.builder.cv.maker.pdf.LaunchFlowTest.seedDatabase;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draberex.builder.cv.maker.pdf.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.resume2.ResumeDatabase;

@RunWith(RobolectricTestRunner.class)
public class SectionsActivityTest {
    /**
     * Kept beside the activity so a test can pause and resume the same instance.
     */
    private ActivityController<SectionsActivity> controller;
    private SectionsActivity activity;

    @Before
    public void openSections() throws Exception {
        // Seeding runs before buildActivity, so the screen starts from the seeded database.
        seedDatabase(RuntimeEnvironment.getApplication());
        // setup() drives create, start, post-create, resume and visible, so the views exist and
        // are attached when the test reads them.
        controller = Robolectric.buildActivity(SectionsActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Returns the titles of the grid's current child views, in child order, after a fresh measure
     * and layout.
     */
    private List<String> tiles(int recyclerId) {
        RecyclerView grid = activity.findViewById(recyclerId);
        // Robolectric does not lay views out by itself, and a RecyclerView has no children until
        // it is laid out. The exact 1080 width and unbounded height let the layout manager lay out
        // every item, not just a screenful.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Each tile must have a tvTitle TextView, or this throws a NullPointerException.
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString());
        }
        return titles;
    }

    private void clickTile(int recyclerId, String title) {
        RecyclerView grid = activity.findViewById(recyclerId);
        // An absent title gives indexOf -1, and getChildAt(-1) returns null, so the click fails
        // with a NullPointerException rather than a clear assertion.
        grid.getChildAt(tiles(recyclerId).indexOf(title)).performClick();
    }

    @Test
    public void showsTheCoreTilesAndTheSectionsAddMoreSwitchesOn() {
        // With no optional section on, the five core tiles fill the top grid and Add more is alone
        // in the bottom one.
        assertEquals(Arrays.asList("Personal", "Education", "Experience", "Skills", "Objective"), tiles(R.id.rcvCreateTop));
        assertEquals(Arrays.asList("Add more"), tiles(R.id.rcvCreateBottom));

        clickTile(R.id.rcvCreateBottom, "Add more");
        Intent addMore = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddMoreActivity.class.getName(), addMore.getComponent().getClassName());
        // The started intent is reused to build AddMoreActivity, so it gets the same extras
        // SectionsActivity sent.
        AddMoreActivity more = Robolectric.buildActivity(AddMoreActivity.class, addMore).setup().get();
        // Toggles the Reference, Projects and Signature switches before saving.
        more.findViewById(R.id.imgReference).performClick();
        more.findViewById(R.id.imgProjects).performClick();
        more.findViewById(R.id.imgSignature).performClick();
        more.findViewById(R.id.btnSave).performClick();
        assertTrue(more.isFinishing());

        // Acts as the return from AddMoreActivity; the grids are read again only after the resume.
        controller.pause().resume();
        // Reference joins the top grid as its sixth tile, while Projects and Signature go into the
        // bottom grid ahead of Add more.
        assertEquals(Arrays.asList("Personal", "Education", "Experience", "Skills", "Objective", "Reference"),
                tiles(R.id.rcvCreateTop));
        assertEquals(Arrays.asList("Projects", "Signature", "Add more"), tiles(R.id.rcvCreateBottom));

        clickTile(R.id.rcvCreateTop, "Reference");
        // The -1 default tells a missing FRAGMENT extra apart from the expected value 5.
        assertEquals(5, shadowOf(activity).getNextStartedActivity().getIntExtra("FRAGMENT", -1));
        clickTile(R.id.rcvCreateBottom, "Signature");
        // Signature opens SignatureActivity itself rather than sending a FRAGMENT number.
        assertEquals(SignatureActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void viewCvNeedsNameEmailAndPhoneElseShowsTheEmptyDialog() {
        activity.findViewById(R.id.llHelp).performClick();
        // Help sends FRAGMENT 100.
        assertEquals(100, shadowOf(activity).getNextStartedActivity().getIntExtra("FRAGMENT", -1));

        // The seeded data lacks the required fields, so View CV shows a dialog, and the fr_ads
        // frame stays hidden while it shows.
        activity.findViewById(R.id.llViewCV).performClick();
        Dialog empty = ShadowDialog.getLatestDialog();
        assertTrue(empty.isShowing());
        assertEquals(View.GONE, activity.findViewById(R.id.fr_ads).getVisibility());
        empty.findViewById(R.id.img_view).performClick();
        // Runs any work the close click posted to the main looper before the dialog and ad frame
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(empty.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fr_ads).getVisibility());

        ResumeDatabase db = new ResumeDatabase(activity);
        db.open();
        // Stores a name and an email but an empty phone, so View CV still refuses.
        db.insertPersonalInfo("", "Ann Lee", "", "ann@mail.example", "", "", "", "", "", "", "", "",
                "1", "1", "1", "1", "1", "1", "1", "1");
        activity.findViewById(R.id.llViewCV).performClick();
        // A new dialog must show, distinct from the first, and no activity may start.
        assertTrue(ShadowDialog.getLatestDialog() != empty && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // Adds the phone "0123", which completes the three fields.
        db.insertPersonalInfo("", "Ann Lee", "", "ann@mail.example", "0123", "", "", "", "", "", "", "",
                "1", "1", "1", "1", "1", "1", "1", "1");
        // Closes the second dialog before the next click so it is not left on screen.
        ShadowDialog.getLatestDialog().dismiss();
        activity.findViewById(R.id.llViewCV).performClick();
        assertEquals(PreviewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
