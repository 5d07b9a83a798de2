/*
 * Drives each list and text section editor hosted by Create2Activity, which is opened with a
 * FRAGMENT extra that picks the section, and checks what ResumeDatabase or AppPrefs then holds.
 * listEditor runs the same script for every list section: a blank save is refused, two rows are
 * saved in order, moving one up swaps them, deleting both empties the section, and a filled row
 * shows up in the preview. The remaining tests add checks for field validation, text and level
 * edits that must survive another row being rebound, and the two text sections kept in
 * preferences. The tall screen qualifier lets many rows bind at once, which
 * typingGoesOnAfterAnotherRowBinds relies on to push rows off screen.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.draberex.builder.cv.maker.pdf.R;
import com.draberex.builder.cv.maker.pdf.activity.Create2Activity;
import com.draberex.builder.cv.maker.pdf.activity.PreviewSectionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import app.adapter.EducationAdapter;
import app.adapter.InterestAdapter;
import app.adapter.SkillAdapter;
import app.resume.ResumeData;
import app.resume2.ResumeDatabase;
import model.Skill;
import util.AppPrefs;
import util.HtmlBuffer;

/** The section editors hosted by Create2Activity: save, reorder, delete, validate and preview. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2400dp")
public class SectionEditorsTest {
    /**
     * Application context shared by database access, preferences and string lookup.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void seed() throws Exception {
        // What SplashActivity does on first launch, then every optional section switched on as
        // AddMoreActivity would, and template 1 chosen.
        ctx.getDatabasePath("resumedb.sqlite").getParentFile().mkdirs();
        new ResumeDatabase(ctx).copyDatabaseFromAssets();
        // commit writes synchronously, so the flags are in place before any activity reads them;
        // the keys are used exactly as the app spells them.
        ctx.getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
                .putBoolean("openActivitis", true).putBoolean("openProject", true)
                .putBoolean("openReference", true).putBoolean("openAdditional", true).commit();
        // Static template choice, used when the preview builds its HTML.
        HtmlBuffer.templateId = 1;
    }

    @After
    public void reset() {
        // Clears cached resume data so that one test's edits do not appear in the next.
        ResumeData.clear();
    }

    @Test
    public void activitiesTextList() {
        listEditor(7, new int[]{R.id.edit_value}, new String[]{"Chess club"}, new String[]{"Choir"},
                db -> map(db.getActivities(), t -> t.getText()));
    }

    @Test
    public void projectsValueDescription() {
        listEditor(6, new int[]{R.id.edit_title, R.id.edit_des}, new String[]{"Compiler", "A toy compiler"},
                new String[]{"Website", "Shop front"}, db -> map(db.getProjects(), p -> p.getTitle() + "|" + p.getDescription()));
    }

    @Test
    public void education() {
        listEditor(1, new int[]{R.id.edit_course, R.id.edit_school, R.id.edit_grade, R.id.edit_year},
                new String[]{"BSc Physics", "Oxford", "First", "2010"}, new String[]{"MSc Maths", "Leeds", "Merit", "2012"},
                db -> map(db.getEducations(), e -> e.getCourse() + "|" + e.getSchool() + "|" + e.getGrade() + "|" + e.getYear()));
    }

    @Test
    public void experienceWithDateCheck() {
        int[] fields = {R.id.edit_company, R.id.edit_job, R.id.edit_start_date, R.id.edit_end_date, R.id.edit_detail};
        listEditor(2, fields, new String[]{"Acme", "Clerk", "01/02/2010", "03/04/2012", "Filing"},
                new String[]{"Initech", "Coder", "05/06/2012", "07/08/2015", "TPS reports"},
                db -> map(db.getExperiences(), e -> e.getCompany() + "|" + e.getJob() + "|" + e.getStartDate() + "|" + e.getEndDate() + "|" + e.getDetail()));

        Create2Activity a = open(2);
        // "2010" is not an accepted start date, so the start-date error toast appears.
        fill(a, 0, fields, new String[]{"Acme", "Clerk", "2010", "03/04/2012", ""});
        click(a, R.id.btnSave);
        assertEquals(ctx.getString(R.string.err) + ": " + ctx.getString(R.string.start_date), ShadowToast.getTextOfLatestToast());
        // With a valid start date, the end date "later" is refused next.
        fill(a, 0, fields, new String[]{"Acme", "Clerk", "01/02/2010", "later", ""});
        click(a, R.id.btnSave);
        assertEquals(ctx.getString(R.string.err) + ": " + ctx.getString(R.string.end_date), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // Both refused saves leave the table empty and the activity open.
        assertEquals(Collections.emptyList(), new ResumeDatabase(ctx).open().getExperiences());
    }

    @Test
    public void skillsKeepTheirLevel() {
        listEditor(3, new int[]{R.id.edit_skill, R.id.gr_radio}, new String[]{"Java", "2"}, new String[]{"SQL", "5"},
                db -> map(db.getSkills(), s -> s.getName() + "|" + s.getLevel()));
    }

    @Test
    public void referencesCheckEmailAndPhone() {
        // References are checked on email and phone as well as on the shared script.
        int[] fields = {R.id.edit_name, R.id.edit_position, R.id.edit_company, R.id.edit_email, R.id.edit_phone};
        listEditor(5, fields, new String[]{"Ann Lee", "Manager", "Acme", "ann@acme.com", "+44 20 7946 0000"},
                new String[]{"Bob Ray", "Director", "Initech", "bob@initech.com", "555 0100"},
                db -> map(db.getReferences(), r -> r.getName() + "|" + r.getJob() + "|" + r.getCompany() + "|" + r.getEmail() + "|" + r.getPhone()));

        Create2Activity a = open(5);
        // "ann at acme" lacks the email form, and "call me" is not a phone number; each one raises
        // its own labelled error.
        fill(a, 0, fields, new String[]{"Ann Lee", "Manager", "Acme", "ann at acme", "555 0100"});
        click(a, R.id.btnSave);
        assertEquals(ctx.getString(R.string.err) + ": " + ctx.getString(R.string.email), ShadowToast.getTextOfLatestToast());
        fill(a, 0, fields, new String[]{"Ann Lee", "Manager", "Acme", "ann@acme.com", "call me"});
        click(a, R.id.btnSave);
        assertEquals(ctx.getString(R.string.err) + ": " + ctx.getString(R.string.phone), ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), new ResumeDatabase(ctx).open().getReferences());
    }

    /**
     * A field keeps saving what is typed after another row binds: a row added (interests, skills) or
     * scrolled in (education), or another row's level tapped (skills).
     */
    @Test
    public void typingGoesOnAfterAnotherRowBinds() {
        // Section 9 is the interests list. Adding a row rebinds the list, but text appended to the
        // first row's original EditText must still reach item 0.
        Create2Activity a = open(9);
        View first = list(a).getChildAt(0);
        type(first, R.id.edit_value, "Chess");
        click(a, R.id.btnAdd);
        ((EditText) first.findViewById(R.id.edit_value)).append(" club");
        assertEquals("Chess club", ((InterestAdapter) list(a).getAdapter()).getItems().get(0).getText());

        a = open(1);
        RecyclerView list = list(a);
        while (list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1) != null) click(a, R.id.btnAdd);
        first = list.getChildAt(0);
        type(first, R.id.edit_course, "BSc");
        // Scrolls 10 px past the bottom of the last laid-out child, so unbound rows bind and the
        // first row can be rebound.
        list.scrollBy(0, list.getChildAt(list.getChildCount() - 1).getBottom() - list.getHeight() + 10);
        settle();
        ((EditText) first.findViewById(R.id.edit_course)).append(" Physics");
        assertEquals("BSc Physics", ((EducationAdapter) list.getAdapter()).getItems().get(0).getCourse());

        a = open(3);
        first = list(a).getChildAt(0);
        type(first, R.id.edit_skill, "Java");
        click(a, R.id.btnAdd);
        // Tapping a level on row 1 must not break typing in row 0 and must set level 2 on row 1,
        // whose name stays empty.
        fill(a, 1, new int[]{R.id.gr_radio}, new String[]{"2"});
        ((EditText) first.findViewById(R.id.edit_skill)).append(" EE");
        List<Skill> skills = ((SkillAdapter) list(a).getAdapter()).getItems();
        assertEquals("Java EE|", skills.get(0).getName() + "|" + skills.get(1).getName());
        assertEquals(2, skills.get(1).getLevel());
    }

    @Test
    public void objectiveAndAdditionalInfoAreKeptInPrefs() {
        // Section 4 is the objective; saving it while empty shows the empty toast, the same one
        // the list sections show for a blank row.
        Create2Activity a = open(4);
        click(a, R.id.btnSave);
        assertEquals(ctx.getString(R.string.empty), ShadowToast.getTextOfLatestToast());
        type(root(a), R.id.edit_obj, "To build bridges");
        click(a, R.id.btnPreview);
        PreviewSectionActivity preview = assertPreviewShows(a, "To build bridges");
        // The zoom buttons swap the controls; back first leaves zoom, then closes.
        preview.findViewById(R.id.ic_zoomIn).performClick();
        // Zooming in shows the zoom-out controls.
        assertEquals(View.VISIBLE, preview.findViewById(R.id.rl_roomOut).getVisibility());
        // The first back press only leaves zoom and shows the zoom-in controls again, so the
        // preview does not finish.
        preview.onBackPressed();
        assertEquals(View.VISIBLE, preview.findViewById(R.id.rl_roomIn).getVisibility());
        assertFalse(preview.isFinishing());
        click(a, R.id.btnSave);
        // The objective is stored through AppPrefs, not the database, and a successful save
        // finishes the editor.
        assertEquals("To build bridges", AppPrefs.getObjective(ctx));
        assertTrue(a.isFinishing());

        // Section 8, additional information, follows the same path and is read back with
        // getInformation.
        a = open(8);
        type(root(a), R.id.edit_obj, "Driving licence");
        click(a, R.id.btnPreview);
        assertPreviewShows(a, "Driving licence");
        click(a, R.id.btnSave);
        assertEquals("Driving licence", AppPrefs.getInformation(ctx));
    }

    /**
     * A blank row blocks save; two rows are stored in order; up swaps them; deleting both and
     * saving empties the section; preview shows a typed row in the template.
     */
    private void listEditor(int section, int[] fields, String[] first, String[] second, Function<ResumeDatabase, List<String>> stored) {
        // Each row's values are joined with "|", the same form the stored function produces from
        // database rows, so lists can be compared directly.
        String one = String.join("|", first), two = String.join("|", second);
        Create2Activity a = open(section);
        // The section opens with one blank row, so the first save is refused and the activity
        // stays open.
        click(a, R.id.btnSave);
        assertEquals(ctx.getString(R.string.empty), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // Adds a second row so that both rows can be filled and saved together.
        click(a, R.id.btnAdd);
        fill(a, 0, fields, first);
        fill(a, 1, fields, second);
        click(a, R.id.btnSave);
        assertTrue(a.isFinishing());
        assertEquals(Arrays.asList(one, two), stored.apply(new ResumeDatabase(ctx).open()));

        a = open(section);
        // Clicking up on row 1 swaps it with row 0; a save then stores them in the order two, one.
        clickRow(a, 1, R.id.ic_up);
        click(a, R.id.btnSave);
        assertEquals(Arrays.asList(two, one), stored.apply(new ResumeDatabase(ctx).open()));

        a = open(section);
        // After the first delete the remaining row moves to position 0, so the same position is
        // deleted twice and the adapter ends up empty.
        clickRow(a, 0, R.id.ic_delete);
        clickRow(a, 0, R.id.ic_delete);
        assertEquals(0, list(a).getAdapter().getItemCount());
        // Saving an empty list is accepted and clears the stored section.
        click(a, R.id.btnSave);
        assertEquals(Collections.emptyList(), stored.apply(new ResumeDatabase(ctx).open()));

        a = open(section);
        // The preview only needs the first field of a freshly opened row to appear in the HTML.
        fill(a, 0, fields, first);
        click(a, R.id.btnPreview);
        assertPreviewShows(a, first[0]);
    }

    /**
     * Builds the host with the given section number, then idles the looper so that posted setup
     * work has run.
     */
    private Create2Activity open(int section) {
        Intent intent = new Intent(ctx, Create2Activity.class).putExtra("FRAGMENT", section);
        Create2Activity activity = Robolectric.buildActivity(Create2Activity.class, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * The searched text doubles as the assertion message, so a failure names the missing value;
     * the preview is returned for further checks.
     */
    private PreviewSectionActivity assertPreviewShows(Create2Activity a, String text) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PreviewSectionActivity.class.getName(), next.getComponent().getClassName());
        PreviewSectionActivity preview = Robolectric.buildActivity(PreviewSectionActivity.class, next).setup().get();
        WebView page = preview.findViewById(R.id.webViewZoom);
        assertTrue(text, shadowOf(page).getLastLoadDataWithBaseURL().data.contains(text));
        return preview;
    }

    /**
     * Advances the main looper by 100 ms of virtual time, running tasks posted with delays inside
     * that window.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static View root(Create2Activity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.content_frame).requireView();
    }

    /**
     * Every list section uses the RecyclerView rv_content inside the hosted fragment.
     */
    private static RecyclerView list(Create2Activity a) {
        return root(a).findViewById(R.id.rv_content);
    }

    private static void click(Create2Activity a, int id) {
        root(a).findViewById(id).performClick();
        settle();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not bound, so the row must
     * be on screen.
     */
    private static void clickRow(Create2Activity a, int row, int id) {
        list(a).findViewHolderForAdapterPosition(row).itemView.findViewById(id).performClick();
        settle();
    }

    /** Types each value into its field of the row (a RadioGroup gets the button with that text). */
    private static void fill(Create2Activity a, int row, int[] fields, String[] values) {
        // Values are matched to fields by index, so fields and values must have the same length.
        View item = list(a).findViewHolderForAdapterPosition(row).itemView;
        for (int i = 0; i < fields.length; i++) {
            View field = item.findViewById(fields[i]);
            // A RadioGroup has no text to set, so the child button whose label equals the value is
            // clicked instead; no match means no click.
            if (field instanceof RadioGroup) {
                ViewGroup group = (ViewGroup) field;
                for (int c = 0; c < group.getChildCount(); c++) {
                    RadioButton button = (RadioButton) group.getChildAt(c);
                    if (button.getText().toString().equals(values[i])) button.performClick();
                }
            } else {
                type(item, fields[i], values[i]);
            }
        }
    }

    /**
     * Focus is requested before the text is set, as when a user taps a field before typing.
     */
    private static void type(View parent, int id, String text) {
        EditText field = parent.findViewById(id);
        field.requestFocus();
        field.setText(text);
    }

    /**
     * Turns each stored row into a comparable string in list order, which keeps ordering checks
     * meaningful.
     */
    private static <T> List<String> map(List<T> rows, Function<T, String> f) {
        List<String> out = new ArrayList<>();
        for (T row : rows) out.add(f.apply(row));
        return out;
    }
}
