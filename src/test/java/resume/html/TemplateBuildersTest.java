/*
 * Tests the 19 HTML template builders. Each is a static build method that writes a page into the
 * static HtmlBuffer.html. It reads resume data from the static ResumeData or, when that is empty,
 * from the database. page() seeds the buffer with "stale", runs one style and returns the result.
 * The tests then look for substrings or count tags. The statics are reset after each test.
 */
package resume.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.resume.ResumeData;
import app.resume2.ResumeDatabase;
import model.Education;
import model.Experience;
import model.PersonalInfo;
import model.Skill;
import util.HtmlBuffer;

import java.util.Collections;

/** The 19 template builders, by style number, as PreviewSectionActivity.loadSectionTemplate names them. */
@RunWith(RobolectricTestRunner.class)
public class TemplateBuildersTest {
    /**
     * Matches the shape of every TemplateStyleN.build, so the method references below fit one
     * array.
     */
    interface Builder {
        void build(Context context, String color, String mode);
    }

    /**
     * Slot 0 is null so a style number is its own index; STYLES[0] would throw a
     * NullPointerException.
     */
    private static final Builder[] STYLES = {null,
            TemplateStyle1::build, TemplateStyle2::build, TemplateStyle3::build,
            TemplateStyle4::build, TemplateStyle5::build, TemplateStyle6::build,
            TemplateStyle7::build, TemplateStyle8::build, TemplateStyle9::build,
            TemplateStyle10::build, TemplateStyle11::build, TemplateStyle12::build,
            TemplateStyle13::build, TemplateStyle14::build, TemplateStyle15::build,
            TemplateStyle16::build, TemplateStyle17::build, TemplateStyle18::build,
            TemplateStyle19::build};

    private final Context context = RuntimeEnvironment.getApplication();

    /** As on the app's first launch: the bundled database is copied before any screen opens it. */
    @Before
    public void setUp() throws Exception {
        new ResumeDatabase(context).prepareDatabase();
    }

    @After
    public void tearDown() {
        // ResumeData and HtmlBuffer keep static state, reset here so the next test starts with no
        // in-memory data and margin index 0.
        ResumeData.clear();
        HtmlBuffer.marginIndex = 0;
    }

    private String page(int style, String color, String mode) {
        // The "stale" seed catches a builder that appends to, or leaves, the old buffer instead of
        // writing a new page.
        HtmlBuffer.html = new StringBuilder("stale");
        STYLES[style].build(context, color, mode);
        return HtmlBuffer.html.toString();
    }

    /**
     * Reports which style lacked which part, since the loops run all 19 styles in one test.
     */
    private static void assertHas(int style, String html, String... parts) {
        for (String part : parts) {
            assertTrue("style " + style + " lacks " + part, html.contains(part));
        }
    }

    @Test
    public void everyStyleRendersTheSampleDataInTheAccentColour() {
        // Every style is run in Preview mode with the colour #1a2b3c, which must appear in its
        // page.
        ResumeData.fillSampleData();
        for (int style = 1; style <= 19; style++) {
            String html = page(style, "#1a2b3c", "Preview");
            assertFalse("style " + style + " left the old page", html.startsWith("stale"));
            assertHas(style, html, "Alex", "Skill 1", "sit amet, consectetur adipiscing elit.", "#1a2b3c");
        }
    }

    @Test
    public void withoutInMemoryDataEveryStyleShowsTheDatabaseRows() {
        // open() returns the database, so it chains.
        ResumeDatabase db = new ResumeDatabase(context).open();
        db.insertPersonalInfo("", "Dana Rowe", "Lyon", "dana@mail.example", "0123", "", "", "", "", "", "", "",
                "1", "0", "0", "0", "0", "0", "0", "0");
        db.insertSkill(new Skill("Welding", 3));
        db.insertExperience(new Experience("Rowe Works", "Foreman", "01/02/2010", "03/04/2012", "Built things"));
        // Clearing the in-memory data forces every builder to read the rows just inserted.
        ResumeData.clear();
        for (int style = 1; style <= 19; style++) {
            assertHas(style, page(style, "#000000", "Preview"), "Dana", "Welding", "Built things");
        }
    }

    @Test
    public void viewTemplateForcesOptionalSectionsOtherModesFollowTheSwitches() {
        ResumeData.fillSampleData();
        for (int style = 1; style <= 19; style++) {
            // ViewTemplate mode shows the sample avatar and the projects section whatever the
            // switches. PreviewSection mode leaves projects out while openProject is unset.
            assertHas(style, page(style, "#000000", "ViewTemplate"), "sample_avatar.png", "PROJECT NAME");
            assertFalse("style " + style, page(style, "#000000", "PreviewSection").contains("PROJECT NAME"));
        }
        // Switches projects on in the "setting" preferences; commit() writes before returning, so
        // the builds below see it.
        context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean("openProject", true).commit();
        for (int style = 1; style <= 19; style++) {
            assertHas(style, page(style, "#000000", "Preview"), "PROJECT NAME");
        }
    }

    @Test
    public void marginIndexReachesThePrintStyleOfStylesOneToThree() {
        ResumeData.fillSampleData();
        // The test expects index 6 to give styles 1 to 3 a 15mm page margin.
        HtmlBuffer.marginIndex = 6;
        for (int style = 1; style <= 3; style++) {
            assertHas(style, page(style, "#000000", "Preview"), "margin: 15mm");
        }
    }

    private static int count(String html, String part) {
        // Counts occurrences by splitting. The -1 limit keeps trailing empty pieces, so "a<div"
        // split on "<div" gives ["a",""], one match, not zero. The part is a regex; the tags used
        // have no special characters.
        return html.split(part, -1).length - 1;
    }

    @Test
    public void style17ShowsFollowMeOnlyWithALinkAndKeepsItsDivsBalanced() {
        ResumeData.fillSampleData();
        // A profile with an empty website, so style 17 must omit its Follow me block.
        ResumeData.profile = new PersonalInfo("", "Dana Rowe", "Lyon", "dana@mail.example", "0123", "", "", "", "",
                "", "", "");
        String html = page(17, "#000000", "Preview");
        assertFalse(html.contains("Follow me"));
        assertEquals(count(html, "<div"), count(html, "</div>"));
        ResumeData.profile.setWebsite("rowe.example");
        html = page(17, "#000000", "Preview");
        assertHas(17, html, "Follow me", "rowe.example");
        // The opening and closing div counts must match with and without the link.
        assertEquals(count(html, "<div"), count(html, "</div>"));
    }

    @Test
    public void style16ClosesItsCenterElement() {
        ResumeData.fillSampleData();
        String html = page(16, "#000000", "Preview");
        assertEquals(1, count(html, "<center>"));
        assertEquals(1, count(html, "</center>"));
    }

    @Test
    public void style12SeparatesTheEndDateFromTheCompany() {
        ResumeData.fillSampleData();
        ResumeData.experiences = Collections.singletonList(
                new Experience("Rowe Works", "Foreman", "01/02/2010", "03/04/2012", "Built things"));
        // The dates, "&nbsp;" and the company must appear in exactly this order.
        assertHas(12, page(12, "#000000", "Preview"), "01/02/2010 - 03/04/2012&nbsp;Rowe Works");
    }

    @Test
    public void style13ShowsTheEntriesOwnDataInsteadOfAFixedDegree() {
        ResumeData.fillSampleData();
        ResumeData.educations = Collections.singletonList(new Education("BSc", "Lyon University", "First class", "2006-2009"));
        ResumeData.experiences = Collections.singletonList(
                new Experience("Rowe Works", "Foreman", "01/02/2010", "03/04/2012", "Built things"));
        String html = page(13, "#000000", "Preview");
        // Style 13 must not print the fixed "Bachelors Of Arts" text and must print each entry's
        // own fields.
        assertFalse(html.contains("Bachelors Of Arts"));
        assertHas(13, html, "First class", "Foreman", "Built things");
    }

    @Test
    public void anEndDateOtherThanDayMonthYearIsShownAsWritten() {
        ResumeData.fillSampleData();
        // Adding relies on the sample experiences being a mutable list; an end date of "Present"
        // must be written as it is.
        ResumeData.experiences.add(0, new Experience("Now Co", "Lead", "01/01/2022", "Present", "Current job"));
        // An empty end date must still leave the entry rendered.
        ResumeData.experiences.add(new Experience("Open Co", "Aide", "01/01/2023", "", "Open ended"));
        for (int style : new int[] {10, 11, 13, 14}) {
            // "2022 - Present" shows only the start year; the other range comes from the sample
            // data.
            assertHas(style, page(style, "#000000", "Preview"), "2022 - Present", "2016 - 2022", "Open ended");
        }
    }

    @Test
    public void styleThreeWritesTheAdditionalInformationOnce() {
        ResumeData.fillSampleData();
        ResumeData.information = "Driving licence B";
        String html = page(3, "#000000", "ViewTemplate");
        int first = html.indexOf("Driving licence B");
        // indexOf equal to lastIndexOf means exactly one occurrence; first >= 0 rules out none.
        assertTrue(first >= 0 && first == html.lastIndexOf("Driving licence B"));
    }
}
