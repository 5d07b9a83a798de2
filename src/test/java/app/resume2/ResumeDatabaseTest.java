/*
 * Exercises ResumeDatabase against the bundled database that is copied from assets. Setup follows
 * the app's order: one instance opens the database and copies it, then a second instance opens it
 * and prepares it, as later screens do. Each test then goes through the insert, query, has and
 * delete methods, checking the values that are read back. The personal-info tests show that the
 * table keeps a single row, that the privacy update changes only the show flags, and that null
 * fields come back as empty strings.
 */
package app.resume2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

import model.Education;
import model.Experience;
import model.PersonalInfo;
import model.Project;
import model.Reference;
import model.Skill;
import model.TextItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResumeDatabaseTest {
    /**
     * Prepared afresh for each test in the setup method.
     */
    private ResumeDatabase db;

    /**
     * The first instance is opened before the copy from assets; the copy is then read through a
     * separate, freshly opened instance.
     */
    @Before
    public void copyBundledDatabase() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // As SplashActivity does on a first launch, then as every other screen opens it.
        ResumeDatabase splash = new ResumeDatabase(context);
        splash.open();
        splash.copyDatabaseFromAssets();
        db = new ResumeDatabase(context);
        db.open();
        db.prepareDatabase();
    }

    @Test
    public void eachSectionRoundTrips() {
        // The bundled database starts with every list section empty.
        assertFalse(db.hasSkills() || db.hasEducation() || db.hasExperience() || db.hasInterests() || db.hasLanguages()
                || db.hasProjects() || db.hasPublications() || db.hasReferences() || db.hasAchievements() || db.hasActivities());

        // " Java " is read back as "Java", so skill names are trimmed on the way through.
        db.insertSkill(new Skill(" Java ", 4));
        db.insertEducation(new Education("BSc", "Uni", "4.0", "2015-2018"));
        db.insertExperience(new Experience("Acme", "Dev", "01/01/2013", "01/01/2014", "Built things"));
        db.insertInterest(new TextItem("chess"));
        db.insertLanguage(new TextItem("French"));
        db.insertProject(new Project("P1", "About P1"));
        db.insertPublication(new Project("Paper", "About paper"));
        db.insertReference(new Reference("Mr A", "Director", "ABC", "a@b.example", "0123"));
        db.insertAchievement(new TextItem("Award"));
        db.insertActivity(new TextItem("Club"));
        // An active template id of 7 is read back as the list [7].
        db.insertActiveTemplate(7);

        Skill s = db.getSkills().get(0);
        assertEquals("Java", s.getName());
        assertEquals(4, s.getLevel());
        Education e = db.getEducations().get(0);
        assertEquals(Arrays.asList("BSc", "Uni", "4.0", "2015-2018"),
                Arrays.asList(e.getCourse(), e.getSchool(), e.getGrade(), e.getYear()));
        Experience x = db.getExperiences().get(0);
        assertEquals(Arrays.asList("Acme", "Dev", "01/01/2013", "01/01/2014", "Built things"),
                Arrays.asList(x.getCompany(), x.getPosition(), x.getStartDate(), x.getEndDate(), x.getDescription()));
        assertEquals("chess", db.getInterests().get(0).getText());
        assertEquals("French", db.getLanguages().get(0).getText());
        assertEquals("About P1", db.getProjects().get(0).getDescription());
        assertEquals("Paper", db.getPublications().get(0).getTitle());
        Reference r = db.getReferences().get(0);
        assertEquals(Arrays.asList("Mr A", "Director", "ABC", "a@b.example", "0123"),
                Arrays.asList(r.getName(), r.getPosition(), r.getCompany(), r.getEmail(), r.getPhone()));
        assertEquals("Award", db.getAchievements().get(0).getText());
        assertEquals("Club", db.getActivities().get(0).getText());
        assertEquals(Arrays.asList(7), db.getActiveTemplates());
        assertTrue(db.hasSkills() && db.hasEducation() && db.hasExperience() && db.hasInterests() && db.hasLanguages()
                && db.hasProjects() && db.hasPublications() && db.hasReferences() && db.hasAchievements() && db.hasActivities());

        // Each delete clears only its own section; every has check is false afterwards.
        db.deleteSkills();
        db.deleteEducation();
        db.deleteExperiences();
        db.deleteInterests();
        db.deleteLanguages();
        db.deleteProjects();
        db.deletePublications();
        db.deleteReferences();
        db.deleteAchievements();
        db.deleteActivities();
        assertFalse(db.hasSkills() || db.hasEducation() || db.hasExperience() || db.hasInterests() || db.hasLanguages()
                || db.hasProjects() || db.hasPublications() || db.hasReferences() || db.hasAchievements() || db.hasActivities());
    }

    @Test
    public void personalInfoKeepsOneRowAndPrivacyUpdateChangesOnlyFlags() {
        // The second insert leaves only one row, holding its own values, so inserting replaces the
        // row instead of adding one.
        db.insertPersonalInfo("", "", "", "", "", "", "", "", "", "", "", "", "1", "0", "0", "0", "0", "0", "0", "0");
        db.insertPersonalInfo("/p.png", "Alex", "Paris", "a@x.example", "123", "01/01/1990", "single", "FR",
                "site", "in", "fb", "tw", "1", "0", "0", "0", "0", "0", "0", "0");
        // The eight flag arguments are written in the order photo, birth, nationality, marital
        // status, website, LinkedIn, Facebook, Twitter, as the assertion below reads them.
        db.updatePersonalInfoPrivacy("0", "1", "1", "1", "1", "1", "1", "0");

        List<PersonalInfo> infos = db.getPersonalInfos();
        assertEquals(1, infos.size());
        PersonalInfo p = infos.get(0);
        // The text fields keep the second insert's values after the privacy update.
        assertEquals(Arrays.asList("/p.png", "Alex", "Paris", "a@x.example", "123", "01/01/1990", "single", "FR",
                        "site", "in", "fb", "tw"),
                Arrays.asList(p.getPhotoPath(), p.getName(), p.getAddress(), p.getEmail(), p.getPhone(), p.getDateOfBirth(),
                        p.getMaritalStatus(), p.getNationality(), p.getWebsite(), p.getLinkedin(), p.getFacebook(), p.getTwitter()));
        assertEquals(Arrays.asList("0", "1", "1", "1", "1", "1", "1", "0"),
                Arrays.asList(p.getShowPhoto(), p.getShowDateOfBirth(), p.getShowNationality(), p.getShowMaritalStatus(),
                        p.getShowWebsite(), p.getShowLinkedin(), p.getShowFacebook(), p.getShowTwitter()));
    }

    @Test
    public void personalInfoReadBackGivesBuildersNonNullStrings() {
        // PersonalInfoFragment saves HtmlBuffer.photoPath, which is null until a photo is picked.
        db.insertPersonalInfo(null, "Alex", null, null, null, null, null, null, null, null, null, null,
                "1", "0", "0", "0", "0", "0", "0", "0");
        PersonalInfo p = db.getPersonalInfos().get(0);
        // Alias getters are included, for example getAvatar and getAvatarPath next to
        // getPhotoPath; every one must return "" rather than null.
        for (String v : Arrays.asList(p.getAvatar(), p.getPhotoPath(), p.getAvatarPath(), p.getAddress(), p.getEmail(),
                p.getPhone(), p.getDateOfBirth(), p.getMaritalStatus(), p.getNationality(), p.getWebsite(), p.getSite(),
                p.getLinkedin(), p.getFacebook(), p.getTwitter())) {
            assertEquals("", v);
        }
        // The show flag written as "1" reads back through getShowAvatar.
        assertEquals("1", p.getShowAvatar());
    }
}
