/*
 * Generates one complete HTML resume page as text, laid out in two columns with a name header, a
 * round photo, a left column of sections and a right column of skill bars and contact rows. All
 * data is gathered first. Each item prefers the static ResumeData cache and falls back to
 * ResumeDatabase or AppPrefs, and the database is closed before any markup is written. The page is
 * then appended piece by piece to the shared static HtmlBuffer.html, with the color and photo path
 * built into the style sheet. The mode argument switches on preview behavior, and callers must let
 * the call finish before reading the buffer.
 */
package resume.html;

import android.content.Context;

import app.resume.ResumeData;
import model.Education;
import model.Experience;
import model.PersonalInfo;
import model.Project;
import model.Reference;
import model.Skill;
import model.TextItem;
import app.resume2.ResumeDatabase;
import com.draberex.builder.cv.maker.pdf.R;
import util.AppPrefs;
import util.HtmlBuffer;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Builds the HTML for one resume template into a shared buffer, reading each section from the
 * cached ResumeData first and from the database or preferences only when nothing is cached.
 */
public class TemplateStyle13 {

    /**
     * Writes one fixed two-column resume page into HtmlBuffer.html. The color only sets the
     * text color of paragraph elements. When mode is "ViewTemplate", the sample avatar is used and
     * every optional section is shown whenever its list has data, whatever the user preferences
     * say.
     */
    public static void build(Context context, String color, String mode) {
        // The helper is opened, prepared and read here, then closed once every fallback read is
        // done, so no database call happens while the markup is being written.
        ResumeDatabase myDb = new ResumeDatabase(context);

        // Opening must come before prepareDatabase and before every getter below. The matching
        // close is the single call after the last fallback read.
        myDb.open();
        try {
            // A failed preparation is only logged, and the build goes on with whatever the
            // database then returns.
            myDb.prepareDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Assigned exactly once on every path below, from the cache, the first stored record or a
        // blank object, so later code reads it without a null check.
        PersonalInfo personalInfo;

        String uriImage;
        // Whenever a cached profile is set, the database is not read for personal data at all.
        if (ResumeData.profile != null) {
            // In preview mode the cached person's own photo is replaced by the sample avatar, but
            // their name and contact details are still used.
            if (Objects.equals(mode, "ViewTemplate")) {
                uriImage = "/android_res/drawable/sample_avatar.png";
            } else {
                uriImage = ResumeData.profile.getUriImage();
            }
            // The cached profile object itself supplies the name and every contact field below, so
            // those come from the cache even in preview mode.
            personalInfo = ResumeData.profile;


        } else {
            // Without cached data, the first stored record is used; an empty table gives a blank
            // PersonalInfo, so every later field read depends on its defaults.
            if (myDb.getPersonalInfos().size() > 0) {
                // The stored records are fetched twice, once for the count and once for the first
                // element. Any further records are ignored.
                personalInfo = myDb.getPersonalInfos().get(0);
            } else {
                personalInfo = new PersonalInfo();
            }
            // The photo path comes from the same record, so a blank PersonalInfo gives whatever
            // its default path is, and that value is checked just below.
            uriImage = personalInfo.getUriImage();
        }
        // An empty image path falls back to the same bundled sample avatar, so the avatar circle
        // is never left without a picture.
        if (uriImage.equals("")) {
            uriImage = "/android_res/drawable/sample_avatar.png";
        }

        // Assigned in both branches of the summary check below. It stays null only if the stored
        // preference itself yields null, and the objective section checks for that before writing.
        String objective;

        // Cached data takes precedence; the database is only read when nothing is cached
        String additional = ResumeData.information;
        // A null field means nothing is cached, so the stored preference text is used. An empty
        // cached string is kept as it is and later hides the section.
        if (additional == null) {
            additional = AppPrefs.getInformation(context);
        }
        // This one list feeds both the subtitle under the name and the skill bars in the right
        // column, so both always come from the same source.
        List<Skill> skillList = ResumeData.skills;
        if (skillList == null) {
            skillList = myDb.getSkills();
        }
        if (ResumeData.hobbies == null) {
            myDb.getInterests();
        }
        // Each list below follows the same rule: a non-null cached list is used even when it is
        // empty, and the database is read only when the cache is null. An empty cached list
        // therefore hides its section even if the database holds rows.
        List<Reference> referenceList = ResumeData.references;
        if (referenceList == null) {
            referenceList = myDb.getReferences();
        }
        List<TextItem> languageList = ResumeData.languages;
        if (languageList == null) {
            languageList = myDb.getLanguages();
        }
        List<Experience> experienceList = ResumeData.experiences;
        if (experienceList == null) {
            experienceList = myDb.getExperiences();
        }
        List<Education> educationList = ResumeData.educations;
        if (educationList == null) {
            educationList = myDb.getEducations();
        }
        List<Project> projectList = ResumeData.projects;
        if (projectList == null) {
            projectList = myDb.getProjects();
        }
        // Publications are read as Project items, so they are printed with the project name and
        // description fields.
        List<Project> publicationList = ResumeData.publications;
        if (publicationList == null) {
            publicationList = myDb.getPublications();
        }

        List<TextItem> achievementList = ResumeData.awards;
        if (achievementList == null) {
            achievementList = myDb.getAchievements();
        }
        // A cached objective, even an empty one, wins over the stored preference.
        String objectiveData = ResumeData.summary;
        if (objectiveData == null) {
            objective = AppPrefs.getObjective(context);
        } else {
            objective = objectiveData;
        }

        if (ResumeData.activities == null) {
            myDb.getActivities();
        }
        // From here on only AppPrefs and the objects already loaded are read.
        myDb.close();
        // A fresh buffer replaces the old one on each call, and the page is left in this shared
        // static field instead of being returned, so callers read it after this method finishes
        // and two builds must never overlap.
        HtmlBuffer.html = new StringBuilder();
        // Markup is appended in document order, so every opening tag written here must be matched
        // by a closing append further down.
        HtmlBuffer.html.append("<!DOCTYPE html>");
        HtmlBuffer.html.append("<html>");
        HtmlBuffer.html.append("<head>");
        HtmlBuffer.html.append("<style type=\"text/css\">");
        // The sizes nest. .page and .content are 1000px wide, and .controller is 900px with 50px
        // margins left and right. Inside it, .left takes 550px plus a 50px gap and .right takes
        // 250px, using 850 of the 900px. The color argument is inserted unquoted into the p rule,
        // so "#2E7D32" becomes color: #2E7D32. A null color is written as the word null, which CSS
        // drops as an invalid declaration. Font files are named by relative url() paths, which
        // resolve against the base the page is loaded with.
        HtmlBuffer.html.append(".content{\n" +
                " height:100%;\n" +
                " width: 1000px;\n" +
                " min-height: 1000px;\n" +
                " min-width: 1000px;\n" +
                " margin: auto;\n" +
                " padding: 20px;\n" +
                " z-index: 1;\n" +
                " display: flex;\n" +
                " flex-direction: column;\n" +
                "\n" +
                "}\n" +
                "\n" +
                ".div_bottom{\n" +
                " background-color: #FFFFFF;\n" +
                " height: 50px;\n" +
                " margin-top: 20px;\n" +
                "}\n" +
                ".div_bottom2{\n" +
                " background-color: #FFFFFF;\n" +
                " height: 50px;\n" +
                "}\n" +
                "\n" +
                "\n" +
                "@font-face {\n" +
                "  font-family: myFirstFont;\n" +
                "  src: url(inter_regular.ttf);\n" +
                "  font-weight: bold;\n" +
                "}\n" +
                "\n" +
                "@font-face {\n" +
                "  font-family: myFirstFont2;\n" +
                "  src: url(abhayalibre_egular.ttf);\n" +
                "  font-weight: bold;\n" +
                "}\n" +
                "\n" +
                "@font-face {\n" +
                "  font-family: myFirstFont3;\n" +
                "  src: url(abhayalibre_medium.ttf);\n" +
                "  font-weight: bold;\n" +
                "}\n" +
                "\n" +
                "\n" +
                "@font-face {\n" +
                "  font-family: myFirstFont1;\n" +
                "  src: url(inter_black.ttf);\n" +
                "  font-weight: bold;\n" +
                "}\n" +
                "\n" +
                "@font-face {\n" +
                "  font-family: myFirstFont4;\n" +
                "  src: url(inter_bold.ttf);\n" +
                "  font-weight: bold;\n" +
                "}\n" +
                "\n" +
                "p{\n" +
                " font-family: myFirstFont2;\n" +
                " color: " + color + ";\n" +
                "word-break: break-word;\n" +
                " font-size: 20px;\n" +
                "}\n" +
                "\n" +
                ".page{\n" +
                "  position: absolute;\n" +
                "  z-index: 0;\n" +
                "  height: auto;\n" +
                "  width: 1000px;\n" +
                "  background-color: #D6FFE9;\n" +
                "  overflow:hidden;\n" +
                "}\n" +
                "\n" +
                ".controller{\n" +
                " width: 900px;\n" +
                " margin-top: 40px;\n" +
                " margin-left: 50px;\n" +
                " margin-right: 50px;\n" +
                " margin-bottom: 50px;\n" +
                " background-color: #FFFFFF;\n" +
                "\n" +
                "}\n" +
                ".controller1{\n" +
                "  display: flex;\n" +
                "  width:100%;\n" +
                "  background-color: #FFFFFF;\n" +
                "\n" +
                "\n" +
                "}\n" +
                ".left{\n" +
                "  width: 550px;\n" +
                "  min-height: 1000px;\n" +
                "  margin-right: 50px;\n" +
                "}\n" +
                ".right{\n" +
                "  width: 250px;\n" +
                "  background-color: #FFFFFF;\n" +
                "  min-height: 1000px;\n" +
                "}\n" +
                "\n" +
                ".div_circle {\n" +
                "  border-radius: 50%;\n" +
                "  height: 300px;\n" +
                "  width: 300px;\n" +
                "  z-index: 0;\n" +
                "  float: right;\n" +
                "  margin-right: 120px;\n" +
                "  margin-top: -175px;\n" +
                "}\n" +
                "\n" +
                ".avatar {\n" +
                "  width: 300px;\n" +
                "  height: 300px;\n" +
                "  top: 15px;\n" +
                "  position: relative;\n" +
                "  margin: auto;\n" +
                "  object-fit: cover;\n" +
                "  border-radius: 50%;\n" +
                "  background-image: url('file://" + uriImage + "');\n" +
                "  background-repeat: no-repeat;\n" +
                "  background-size: cover;\n" +
                "}\n" +
                ".div_name{\n" +
                "  margin-top: 100px;\n" +
                "}\n" +
                ".txt_name{\n" +
                " font-family: myFirstFont;\n" +
                " color: #383839;\n" +
                " font-size:50px;\n" +
                " width: 60%;\n" +
                " text-align: center;\n" +
                "}\n" +
                "\n" +
                ".div_name1{\n" +
                "  margin-top: -40px;\n" +
                "}\n" +
                ".txt_name1{\n" +
                " font-family: myFirstFont;\n" +
                " color: #383839;\n" +
                " font-size:25px;\n" +
                " width: 60%;\n" +
                " text-align: center;\n" +
                "}\n" +
                ".div_icon{\n" +
                "  float: left;\n" +
                "  min-width: 100%;\n" +
                "}\n" +
                "\n" +
                ".img_icon{\n" +
                "  width: 40px; \n" +
                "  height: 40px; \n" +
                "  float: left;\n" +
                "  margin-left: 30px;\n" +
                "}\n" +
                ".sing{\n" +
                " float: left;\n" +
                " min-width: 100%;\n" +
                "}\n" +
                ".txt_icon{\n" +
                " float: left; \n" +
                " margin-left: 20px; \n" +
                " margin-top: -10px;\n" +
                " min-width: 60%;\n" +
                " max-width: 60%;\n" +
                " font-size: 8px;\n" +
                " font-family: myFirstFont;\n" +
                " color: #777778;\n" +
                "}");
        // The head ends here. The body wrappers open in the order content, page, name block, and
        // they are closed in reverse order at the end.
        HtmlBuffer.html.append("</style>");
        HtmlBuffer.html.append("</head>");
        HtmlBuffer.html.append("<body>");
        HtmlBuffer.html.append("<div class=\"content\">");
        HtmlBuffer.html.append(" <div class=\"page\">");
        // The 100px top margin of .div_name leaves room above the name on the tinted page
        // background.
        HtmlBuffer.html.append(" <div class=\"div_name\">");
        // Field values are joined into the markup as they are, so any markup they contain becomes
        // part of the page.
        HtmlBuffer.html.append("<p class=\"txt_name\">" + personalInfo.getName() + "</p>");
        HtmlBuffer.html.append(" </div>");
        // .div_name1 has a -40px top margin, which pulls the subtitle up under the 50px name.
        HtmlBuffer.html.append(" <div class=\"div_name1\">");
        // Only the first skill is shown as the subtitle under the name. With no skills, a hidden
        // placeholder line still takes up the same height, so the avatar and the columns below
        // keep their places.
        if (skillList != null && skillList.size() > 0) {
            for (Iterator<Skill> iterator = skillList.iterator(); iterator.hasNext(); ) {
                Skill skill = iterator.next();
                HtmlBuffer.html.append(" <p class=\"txt_name1\">" + skill.getName() + "</p>");
                break;
            }
        } else {
            // The hidden line uses the same txt_name1 class, so its 25px font gives it the height
            // of a real subtitle.
            HtmlBuffer.html.append("<p  style=\"visibility: hidden;\"  class=\"txt_name1\">Android studio </p>");

        }
        HtmlBuffer.html.append("</div>");
        // The negative top margin pulls the floated avatar circle up beside the name block;
        // changing the name or subtitle margins moves it too.
        HtmlBuffer.html.append(" <div class=\"div_circle\">");
        // The avatar div holds no image element. The photo is its CSS background, sized with cover
        // and clipped to a circle by the 50% border radius, so a photo of any aspect ratio fills
        // the 300px square.
        HtmlBuffer.html.append("<div class=\"avatar\"></div>");
        HtmlBuffer.html.append("</div>");
        // .controller is the white card over the tinted page, and .controller1 is a flex row, so
        // the left and right column divs that follow sit side by side.
        HtmlBuffer.html.append("<div class=\"controller\">");
        HtmlBuffer.html.append(" <div class=\"controller1\">");
        HtmlBuffer.html.append(" <div class=\"left\">");
        // A section heading is written only when its list has entries, so an empty list leaves no
        // heading behind.
        if (educationList != null && educationList.size() > 0) {
            // education title
            HtmlBuffer.html.append(" <p style=\"");
            HtmlBuffer.html.append(" font-size: 30px; ");
            HtmlBuffer.html.append(" background-color: #BFCAC7; ");
            HtmlBuffer.html.append(" width: 180px;");
            HtmlBuffer.html.append("padding-top: 5px;");
            HtmlBuffer.html.append("padding-bottom: 5px;");
            HtmlBuffer.html.append(" padding-left: 10px;");
            HtmlBuffer.html.append(" margin-left: 20px;");
            HtmlBuffer.html.append(" font-family: myFirstFont;\">");
            HtmlBuffer.html.append("EDUCATION");
            HtmlBuffer.html.append(" </p>");
            // list education
            for (Education education : educationList) {

                // controller left


                HtmlBuffer.html.append(" <div style=\"width: 100%;\" class=\"div_controler_left\">");
                HtmlBuffer.html.append(" <div style=\"float: left; width: 100%; background-color: #FFFFFF;\" class=\"div_left_left\">");
                HtmlBuffer.html.append("<div style=\"float: left; max-width: 35%; margin-left: 40px;\">");
                // Values are concatenated as returned, so a null field prints as the text null.
                HtmlBuffer.html.append("<p style=\"min-width: 100%; font-size: 22px;\">" + education.getNameOfSchool() + "</p>");
                HtmlBuffer.html.append(" <p style=\"min-width: 100%; margin-top: -15px; font-size: 22px;\">" + education.getDegreeObtained() + "</p>");
                HtmlBuffer.html.append(" </div>");
                HtmlBuffer.html.append("<div style=\"float: left; max-width: 60%; margin-left: 80px;\">");
                HtmlBuffer.html.append(" <p style=\"min-width: 100%; font-size: 22px;\">" + education.getGrade() + "</p>");
                // Start and end year are separated by a non-breaking space only, so they stay on
                // one line.
                HtmlBuffer.html.append("<p style=\"min-width: 100%; margin-top: -15px; font-size: 20px;\">" + education.getStartYear() + "&nbsp;" + education.getEndYear() + "</p>");
                HtmlBuffer.html.append(" </div>");
                HtmlBuffer.html.append(" </div>");
                HtmlBuffer.html.append("</div>");
            }
        }


        //EXPERIENCE
        if (experienceList != null && experienceList.size() > 0) {
            HtmlBuffer.html.append(" <p style=\"");
            HtmlBuffer.html.append(" font-size: 30px; ");
            HtmlBuffer.html.append(" background-color: #BFCAC7; ");
            HtmlBuffer.html.append(" width: 200px;");
            HtmlBuffer.html.append("padding-top: 5px;");
            HtmlBuffer.html.append("padding-bottom: 5px;");
            HtmlBuffer.html.append(" padding-left: 10px;");
            HtmlBuffer.html.append(" margin-left: 20px;");
            HtmlBuffer.html.append(" font-family: myFirstFont;\">");
            HtmlBuffer.html.append("EXPERIENCE");
            HtmlBuffer.html.append(" </p>");
            for (Experience experience : experienceList) {


                HtmlBuffer.html.append(" <div style=\"width: 100%;\" class=\"div_controler_left\">");
                HtmlBuffer.html.append(" <div style=\"float: left; width: 100%; background-color: #FFFFFF;\" class=\"div_left_left\">");
                // The date line indexes the third part of the start date without a length check,
                // so every start date must contain at least two slashes. A start date of "2019"
                // splits into one element, and the index throws ArrayIndexOutOfBoundsException,
                // which ends the build.
                HtmlBuffer.html.append("<div style=\"float: left; max-width: 35%; margin-left: 40px;\">");
                // Only the third slash-separated part of each date is printed, so "05/03/2019" to
                // "07/01/2021" shows "2019 - 2021". An end date with fewer than two slashes, such as
                // "Present" or "", is shown as written.
                HtmlBuffer.html.append("<p style=\"min-width: 100%; font-size: 22px;\">" + experience.getStartDate().split("/")[2] + " - " + (experience.getEndDate().split("/").length > 2 ? experience.getEndDate().split("/")[2] : experience.getEndDate()) + "</p>");
                // The company name sits under the years in the narrow left box, so a long name
                // wraps within the 35% limit.
                HtmlBuffer.html.append(" <p style=\"min-width: 100%; margin-top: -15px; font-size: 22px;\">" + experience.getCompanyName() + "</p>");
                HtmlBuffer.html.append(" </div>");
                HtmlBuffer.html.append("<div style=\"float: left; max-width: 60%; margin-left: 80px;\">");
                HtmlBuffer.html.append(" <p style=\"min-width: 100%; font-size: 22px;\">" + experience.getJobProfile() + "</p>");
                HtmlBuffer.html.append("<p style=\"min-width: 100%; margin-top: -15px; font-size: 20px;\">" + experience.getWorkSummary() + "</p>");
                HtmlBuffer.html.append(" </div>");
                HtmlBuffer.html.append(" </div>");
                HtmlBuffer.html.append("</div>");

            }


        }


        //OBJECTIVE
        if (objective != null) {
            if (!objective.equals("")) {
                HtmlBuffer.html.append(" <p style=\"");
                HtmlBuffer.html.append("font-size: 30px; ");
                HtmlBuffer.html.append(" background-color: #BFCAC7; ");
                HtmlBuffer.html.append("width: 170px;");
                HtmlBuffer.html.append(" padding-top: 5px;");
                HtmlBuffer.html.append("padding-bottom: 5px;");
                HtmlBuffer.html.append(" padding-left: 10px;");
                HtmlBuffer.html.append(" margin-left: 20px;");
                // From this section on, headings float left, unlike the education and experience
                // headings. The full-width floated entry that follows cannot fit beside the
                // heading, so it drops below it.
                HtmlBuffer.html.append(" float: left;");
                HtmlBuffer.html.append(" font-family: myFirstFont;\">");
                HtmlBuffer.html.append("OBJECTIVE");
                HtmlBuffer.html.append("</p>");


                HtmlBuffer.html.append(" <div style=\"width: 100%;\" class=\"div_controler_left\">");
                HtmlBuffer.html.append("<div style=\"float: left; width: 100%; background-color: #FFFFFF;\" class=\"div_left_left\">");
                HtmlBuffer.html.append("<div style=\"float: left; max-width: 100%; margin-left: 40px;\">");
                // The objective is a single 20px paragraph in a box that may span the full column
                // width.
                HtmlBuffer.html.append(" <p style=\"min-width: 100%; margin-top: 5px; font-size: 20px;\">" + objective + "</p>");
                HtmlBuffer.html.append(" </div>");
                HtmlBuffer.html.append(" </div>");
                HtmlBuffer.html.append(" </div>");
            }
        }


        //REFERENCE

        if (Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenReference(context)) {
            if (referenceList != null && referenceList.size() > 0) {
                HtmlBuffer.html.append(" <p style=\"");
                HtmlBuffer.html.append("font-size: 30px; ");
                HtmlBuffer.html.append(" background-color: #BFCAC7; ");
                HtmlBuffer.html.append("width: 220px;");
                HtmlBuffer.html.append(" padding-top: 5px;");
                HtmlBuffer.html.append("padding-bottom: 5px;");
                HtmlBuffer.html.append(" padding-left: 10px;");
                HtmlBuffer.html.append(" margin-left: 20px;");
                HtmlBuffer.html.append(" float: left;");
                HtmlBuffer.html.append(" font-family: myFirstFont;\">");
                HtmlBuffer.html.append("REFERENCES");
                HtmlBuffer.html.append("</p>");

                // One row is written per reference, in list order.
                for (Reference reference : referenceList) {


                    HtmlBuffer.html.append(" <div style=\"width: 100%;\" class=\"div_controler_left\">");
                    HtmlBuffer.html.append("<div style=\"float: left; width: 100%; background-color: #FFFFFF;\" class=\"div_left_left\">");
                    HtmlBuffer.html.append("<div style=\"float: left; max-width: 100%; margin-left: 40px;\">");
                    // Name, title, company and email run together on one line, separated by
                    // non-breaking spaces and "&nbsp." markers.
                    HtmlBuffer.html.append(" <p style=\"min-width: 100%; margin-top: 5px; font-size: 20px;\">" + reference.getFirstName() + "&nbsp;" + reference.getLastName() + "&nbsp;" + reference.getReferenceTitle() + "&nbsp;." + reference.getCompanyName() + "&nbsp;." + reference.getEmail() + "</p>");
                    HtmlBuffer.html.append(" </div>");
                    HtmlBuffer.html.append(" </div>");
                    HtmlBuffer.html.append(" </div>");

                }

            }
        }

        //LANG
        if (languageList != null && languageList.size() > 0) {
            HtmlBuffer.html.append(" <p style=\"");
            HtmlBuffer.html.append("font-size: 30px; ");
            HtmlBuffer.html.append(" background-color: #BFCAC7; ");
            HtmlBuffer.html.append("width: 170px;");
            HtmlBuffer.html.append(" padding-top: 5px;");
            HtmlBuffer.html.append("padding-bottom: 5px;");
            HtmlBuffer.html.append(" padding-left: 10px;");
            HtmlBuffer.html.append(" margin-left: 20px;");
            HtmlBuffer.html.append(" float: left;");
            HtmlBuffer.html.append(" font-family: myFirstFont;\">");
            HtmlBuffer.html.append("LANGUAGE");
            HtmlBuffer.html.append("</p>");

            // Each TextItem becomes one row holding only its text.
            for (TextItem language : languageList) {


                HtmlBuffer.html.append(" <div style=\"width: 100%;\" class=\"div_controler_left\">");
                HtmlBuffer.html.append("<div style=\"float: left; width: 100%; background-color: #FFFFFF;\" class=\"div_left_left\">");
                HtmlBuffer.html.append("<div style=\"float: left; max-width: 100%; margin-left: 40px;\">");
                HtmlBuffer.html.append(" <p style=\"min-width: 100%; margin-top: 5px; font-size: 20px;\">" + language.getText() + "</p>");
                HtmlBuffer.html.append(" </div>");
                HtmlBuffer.html.append(" </div>");
                HtmlBuffer.html.append(" </div>");

            }

        }
        // Gated the same way as references: preview mode or the stored project switch, and then a
        // non-empty list.
        if (Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenProject(context)) {
            if (projectList != null && projectList.size() > 0) {
                //project
                HtmlBuffer.html.append(" <p style=\"");
                HtmlBuffer.html.append("font-size: 30px; ");
                HtmlBuffer.html.append(" background-color: #BFCAC7; ");
                HtmlBuffer.html.append("width: 170px;");
                HtmlBuffer.html.append(" padding-top: 5px;");
                HtmlBuffer.html.append("padding-bottom: 5px;");
                HtmlBuffer.html.append(" padding-left: 10px;");
                HtmlBuffer.html.append(" margin-left: 20px;");
                HtmlBuffer.html.append(" float: left;");
                HtmlBuffer.html.append(" font-family: myFirstFont;\">");
                HtmlBuffer.html.append("PROJECT");
                HtmlBuffer.html.append("</p>");

                // One row is written per project. A project named "Shop app" with the description
                // "Kotlin client" prints as Shop app : Kotlin client.
                for (Project project : projectList) {


                    HtmlBuffer.html.append(" <div style=\"width: 100%;\" class=\"div_controler_left\">");
                    HtmlBuffer.html.append("<div style=\"float: left; width: 100%; background-color: #FFFFFF;\" class=\"div_left_left\">");
                    HtmlBuffer.html.append("<div style=\"float: left; max-width: 100%; margin-left: 40px;\">");
                    // Project name and description share one paragraph, separated by " : ".
                    HtmlBuffer.html.append(" <p style=\"min-width: 100%; margin-top: 5px; font-size: 20px;\">" + project.getProjectName() + " : " + project.getProjectDesc() + "</p>");
                    HtmlBuffer.html.append(" </div>");
                    HtmlBuffer.html.append(" </div>");
                    HtmlBuffer.html.append(" </div>");

                }

            }
        }
        // Publication entries share the project row layout and the name : description format, but
        // they have their own stored switch.
        if (Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenPublication(context)) {
            //publication
            if (publicationList != null && publicationList.size() > 0) {
                HtmlBuffer.html.append(" <p style=\"");
                HtmlBuffer.html.append("font-size: 30px; ");
                HtmlBuffer.html.append(" background-color: #BFCAC7; ");
                HtmlBuffer.html.append("width: 220px;");
                HtmlBuffer.html.append(" padding-top: 5px;");
                HtmlBuffer.html.append("padding-bottom: 5px;");
                HtmlBuffer.html.append(" padding-left: 10px;");
                HtmlBuffer.html.append(" margin-left: 20px;");
                HtmlBuffer.html.append(" float: left;");
                HtmlBuffer.html.append(" font-family: myFirstFont;\">");
                HtmlBuffer.html.append("PUBLICATION");
                HtmlBuffer.html.append("</p>");

                for (Project publication : publicationList) {


                    HtmlBuffer.html.append(" <div style=\"width: 100%;\" class=\"div_controler_left\">");
                    HtmlBuffer.html.append("<div style=\"float: left; width: 100%; background-color: #FFFFFF;\" class=\"div_left_left\">");
                    HtmlBuffer.html.append("<div style=\"float: left; max-width: 100%; margin-left: 40px;\">");
                    HtmlBuffer.html.append(" <p style=\"min-width: 100%; margin-top: 5px; font-size: 20px;\">" + publication.getProjectName() + " : " + publication.getProjectDesc() + "</p>");
                    HtmlBuffer.html.append(" </div>");
                    HtmlBuffer.html.append(" </div>");
                    HtmlBuffer.html.append(" </div>");

                }

            }
        }
        // Achievements use TextItem rows like languages, but they are gated like projects.
        if (Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenAchievements(context)) {
            //achievement
            if (achievementList != null && achievementList.size() > 0) {
                HtmlBuffer.html.append(" <p style=\"");
                HtmlBuffer.html.append("font-size: 30px; ");
                HtmlBuffer.html.append(" background-color: #BFCAC7; ");
                HtmlBuffer.html.append("width: 230px;");
                HtmlBuffer.html.append(" padding-top: 5px;");
                HtmlBuffer.html.append("padding-bottom: 5px;");
                HtmlBuffer.html.append(" padding-left: 10px;");
                HtmlBuffer.html.append(" margin-left: 20px;");
                HtmlBuffer.html.append(" float: left;");
                HtmlBuffer.html.append(" font-family: myFirstFont;\">");
                HtmlBuffer.html.append("ACHIEVEMENT");
                HtmlBuffer.html.append("</p>");

                // One row is written per achievement, holding its text only.
                for (TextItem achievement : achievementList) {


                    HtmlBuffer.html.append(" <div style=\"width: 100%;\" class=\"div_controler_left\">");
                    HtmlBuffer.html.append("<div style=\"float: left; width: 100%; background-color: #FFFFFF;\" class=\"div_left_left\">");
                    HtmlBuffer.html.append("<div style=\"float: left; max-width: 100%; margin-left: 40px;\">");
                    HtmlBuffer.html.append(" <p style=\"min-width: 100%; margin-top: 5px; font-size: 20px;\">" + achievement.getText() + "</p>");
                    HtmlBuffer.html.append(" </div>");
                    HtmlBuffer.html.append(" </div>");
                    HtmlBuffer.html.append(" </div>");

                }

            }
        }
        // The additional text comes from the cache or from AppPrefs, and the section is left out
        // when that text is empty.
        if (Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenAdditional(context)) {
            // ADDITIONAL
            if (!additional.equals("")) {
                HtmlBuffer.html.append(" <p style=\"");
                HtmlBuffer.html.append("font-size: 30px; ");
                HtmlBuffer.html.append(" background-color: #BFCAC7; ");
                HtmlBuffer.html.append("width: 210px;");
                HtmlBuffer.html.append(" padding-top: 5px;");
                HtmlBuffer.html.append("padding-bottom: 5px;");
                HtmlBuffer.html.append(" padding-left: 10px;");
                HtmlBuffer.html.append(" margin-left: 20px;");
                HtmlBuffer.html.append(" float: left;");
                HtmlBuffer.html.append(" font-family: myFirstFont;\">");
                HtmlBuffer.html.append("ADDITIONAL");
                HtmlBuffer.html.append("</p>");

                HtmlBuffer.html.append(" <div style=\"width: 100%;\" class=\"div_controler_left\">");
                HtmlBuffer.html.append("<div style=\"float: left; width: 100%; background-color: #FFFFFF;\" class=\"div_left_left\">");
                HtmlBuffer.html.append("<div style=\"float: left; max-width: 100%; margin-left: 40px;\">");
                // The whole text goes into one paragraph. Newlines in it are not turned into line
                // breaks, so HTML collapses them into spaces.
                HtmlBuffer.html.append(" <p style=\"min-width: 100%; margin-top: 5px; font-size: 20px;\">" + additional + "</p>");
                HtmlBuffer.html.append(" </div>");
                HtmlBuffer.html.append(" </div>");
                HtmlBuffer.html.append(" </div>");
            }

        }


        // Unlike the optional sections above, the signature ignores preview mode: it appears only
        // when its preference is on and a signature path is stored.
        if (AppPrefs.getOpenSignature(context) && !AppPrefs.getSignaturePath(context).equals("")) {
            HtmlBuffer.html.append("<div class=\"sing\">\n" +
                    "<img src=\"file://" + AppPrefs.getSignaturePath(context) + "\"  width=\"100px\" height=\"100px\">\n" +
                    "<p class=\"txt_top_edu\" >" + personalInfo.getName() + "</p>\n");
            HtmlBuffer.html.append("</div>");
        }
        HtmlBuffer.html.append("");
        HtmlBuffer.html.append("");
        HtmlBuffer.html.append("");
        HtmlBuffer.html.append("");
        HtmlBuffer.html.append("");
        HtmlBuffer.html.append("");
        HtmlBuffer.html.append("");
        HtmlBuffer.html.append("");
        HtmlBuffer.html.append("");
        // Closes the left column; the skills and contact block after this goes into the right
        // column.
        HtmlBuffer.html.append("</div>");
        // .right is 250px wide and starts at the top of the flex row, beside the first left-column
        // section.
        HtmlBuffer.html.append("<div class=\"right\">");
        // Headings in this column use 20px left padding and a 70px top margin, more space than the
        // left-column headings get.
        if (skillList != null && skillList.size() > 0) {
            //skill
            HtmlBuffer.html.append(" <p style=\"");
            HtmlBuffer.html.append(" font-size: 30px; ");
            HtmlBuffer.html.append(" background-color: #BFCAC7; ");
            HtmlBuffer.html.append(" width: 150px;");
            HtmlBuffer.html.append("padding-top: 5px;");
            HtmlBuffer.html.append("padding-bottom: 5px;");
            HtmlBuffer.html.append(" padding-left: 20px;");
            HtmlBuffer.html.append(" margin-left: 20px;");
            HtmlBuffer.html.append(" margin-top: 70px;");
            HtmlBuffer.html.append(" font-family: myFirstFont;\">");
            HtmlBuffer.html.append("Pro skills");
            HtmlBuffer.html.append(" </p>");

            // Iterates over every skill, including the first one already shown as the subtitle.
            for (Skill skill : skillList
            ) {
                // levels 1..5 fill the bar 20% to 100%; other levels are skipped
                switch (skill.getLevel()) {
                    // The five cases write the same markup except for the inner fill width, so any
                    // layout change must be repeated in all five.
                    case 1:


                        HtmlBuffer.html.append("<div class=\"line_right\" style=\"width: 100%; float: left; margin-left: 20px;\">");
                        // The skill name uses the plain p rule, so it gets the passed color and
                        // the 20px size.
                        HtmlBuffer.html.append("<p>" + skill.getName() + " </p>");
                        // The grey track is 220px wide and the filled part is a percentage of it,
                        // so level 3 fills 60%, about 132px. A level outside 1 to 5 leaves out the
                        // skill name as well as its bar.
                        HtmlBuffer.html.append(" <div style=\"background-color: #F2F2F3; width: 220px; height: 8px; border-radius: 4px; margin-top: -5px;\">");
                        HtmlBuffer.html.append(" <div style=\"background-color: #BFCAC7; width: 20%; height: 8px; border-radius: 4px;\"></div>");
                        HtmlBuffer.html.append("</div>");
                        HtmlBuffer.html.append("</div>");
                        break;
                    case 2:
                        HtmlBuffer.html.append("<div class=\"line_right\" style=\"width: 100%; float: left; margin-left: 20px;\">");
                        HtmlBuffer.html.append("<p>" + skill.getName() + " </p>");
                        HtmlBuffer.html.append(" <div style=\"background-color: #F2F2F3; width: 220px; height: 8px; border-radius: 4px; margin-top: -5px;\">");
                        HtmlBuffer.html.append(" <div style=\"background-color: #BFCAC7; width: 40%; height: 8px; border-radius: 4px;\"></div>");
                        HtmlBuffer.html.append("</div>");
                        HtmlBuffer.html.append("</div>");
                        break;
                    case 3:
                        HtmlBuffer.html.append("<div class=\"line_right\" style=\"width: 100%; float: left; margin-left: 20px;\">");
                        HtmlBuffer.html.append("<p>" + skill.getName() + " </p>");
                        HtmlBuffer.html.append(" <div style=\"background-color: #F2F2F3; width: 220px; height: 8px; border-radius: 4px; margin-top: -5px;\">");
                        HtmlBuffer.html.append(" <div style=\"background-color: #BFCAC7; width: 60%; height: 8px; border-radius: 4px;\"></div>");
                        HtmlBuffer.html.append("</div>");
                        HtmlBuffer.html.append("</div>");
                        break;
                    case 4:
                        HtmlBuffer.html.append("<div class=\"line_right\" style=\"width: 100%; float: left; margin-left: 20px;\">");
                        HtmlBuffer.html.append("<p>" + skill.getName() + " </p>");
                        HtmlBuffer.html.append(" <div style=\"background-color: #F2F2F3; width: 220px; height: 8px; border-radius: 4px; margin-top: -5px;\">");
                        HtmlBuffer.html.append(" <div style=\"background-color: #BFCAC7; width: 80%; height: 8px; border-radius: 4px;\"></div>");
                        HtmlBuffer.html.append("</div>");
                        HtmlBuffer.html.append("</div>");
                        break;
                    case 5:
                        HtmlBuffer.html.append("<div class=\"line_right\" style=\"width: 100%; float: left; margin-left: 20px;\">");
                        HtmlBuffer.html.append("<p>" + skill.getName() + " </p>");
                        HtmlBuffer.html.append(" <div style=\"background-color: #F2F2F3; width: 220px; height: 8px; border-radius: 4px; margin-top: -5px;\">");
                        HtmlBuffer.html.append(" <div style=\"background-color: #BFCAC7; width: 100%; height: 8px; border-radius: 4px;\"></div>");
                        HtmlBuffer.html.append("</div>");
                        HtmlBuffer.html.append("</div>");
                        break;
                }
            }


        }

        //contact
        HtmlBuffer.html.append(" <p style=\"");
        HtmlBuffer.html.append(" font-size: 30px; ");
        HtmlBuffer.html.append(" background-color: #BFCAC7; ");
        HtmlBuffer.html.append(" width: 150px;");
        HtmlBuffer.html.append("padding-top: 5px;");
        HtmlBuffer.html.append("padding-bottom: 5px;");
        HtmlBuffer.html.append(" padding-left: 20px;");
        HtmlBuffer.html.append(" margin-left: 20px;");
        HtmlBuffer.html.append(" margin-top: 70px;");
        HtmlBuffer.html.append("  float: left;");
        HtmlBuffer.html.append(" font-family: myFirstFont;\">");
        HtmlBuffer.html.append("Contact");
        HtmlBuffer.html.append(" </p>");
        // Each row pairs a 40px icon floated left with a txt_icon box floated beside it at 60%
        // width. The text box sets 8px type and grey color, but the p rule applies to the inner
        // paragraph directly and overrides inherited values, so the text shows at 20px in the
        // passed color.
        HtmlBuffer.html.append("<div class=\"div_icon\">");
        // The address row is left out when empty, while the phone and email rows below are always
        // written, even with empty values.
        if (!personalInfo.getAddress().equals("")) {
            // The icon source is the string ResourceUrls.resourceUrl returns for the drawable with
            // the "png" extension, placed into src unchanged.
            HtmlBuffer.html.append(" <img style=\"margin-top: -15px;\" class=\"img_icon\" src=\"" + ResourceUrls.resourceUrl(R.drawable.icon_address_template_9, "png", context) + "\">");
            HtmlBuffer.html.append(" <div style=\"margin-top: -25px;\" class=\"txt_icon\">");
            HtmlBuffer.html.append("<p>" + personalInfo.getAddress() + "</p>");
            HtmlBuffer.html.append(" </div>");
        }

        // Only the phone row has no -15px and -25px top offsets; every other contact row carries
        // them, so the phone row's vertical spacing differs.
        HtmlBuffer.html.append("<img class=\"img_icon\" src=\"" + ResourceUrls.resourceUrl(R.drawable.icon_phone_template_9, "png", context) + "\">");
        HtmlBuffer.html.append("<div  class=\"txt_icon\">");
        // The phone and email rows are written in every build, so an empty value leaves an icon
        // beside an empty paragraph.
        HtmlBuffer.html.append("<p>" + personalInfo.getPhone() + "</p>");
        HtmlBuffer.html.append("</div>");
        HtmlBuffer.html.append(" <img style=\"margin-top: -15px;\" class=\"img_icon\" src=\"" + ResourceUrls.resourceUrl(R.drawable.icon_email_template_9, "png", context) + "\">");
        HtmlBuffer.html.append(" <div style=\"margin-top: -25px;\" class=\"txt_icon\">");
        HtmlBuffer.html.append("<p>" + personalInfo.getEmail() + "</p>");
        HtmlBuffer.html.append(" </div>");
        // Each social row appears only when its flag is exactly the string "1"; any other value
        // hides it.
        if (personalInfo.getWebsiteFlag().equals("1")) {
            HtmlBuffer.html.append(" <img style=\"margin-top: -15px;\" class=\"img_icon\" src=\"" + ResourceUrls.resourceUrl(R.drawable.icon_web_template_9, "png", context) + "\">");
            HtmlBuffer.html.append(" <div style=\"margin-top: -25px;\" class=\"txt_icon\">");
            HtmlBuffer.html.append("<p>" + personalInfo.getWebsite() + "</p>");
            HtmlBuffer.html.append(" </div>");
        }
        if (personalInfo.getFacebookFlag().equals("1")) {
            HtmlBuffer.html.append(" <img style=\"margin-top: -15px;\" class=\"img_icon\" src=\"" + ResourceUrls.resourceUrl(R.drawable.icon_face_template_9, "png", context) + "\">");
            HtmlBuffer.html.append(" <div style=\"margin-top: -25px;\" class=\"txt_icon\">");
            HtmlBuffer.html.append("<p>" + personalInfo.getFacebook() + "</p>");
            HtmlBuffer.html.append(" </div>");
        }
        if (personalInfo.getTwitterFlag().equals("1")) {
            HtmlBuffer.html.append(" <img style=\"margin-top: -15px;\" class=\"img_icon\" src=\"" + ResourceUrls.resourceUrl(R.drawable.icon_tw_template_9, "png", context) + "\">");
            HtmlBuffer.html.append(" <div style=\"margin-top: -25px;\" class=\"txt_icon\">");
            HtmlBuffer.html.append("<p>" + personalInfo.getTwitter() + "</p>");
            HtmlBuffer.html.append(" </div>");
        }
        if (personalInfo.getLinkedinFlag().equals("1")) {
            // LinkedIn comes last, so contact rows always appear in the order address, phone,
            // email, website, Facebook, Twitter, LinkedIn.
            HtmlBuffer.html.append(" <img style=\"margin-top: -15px;\" class=\"img_icon\" src=\"" + ResourceUrls.resourceUrl(R.drawable.icon_lin_template_9, "png", context) + "\">");
            HtmlBuffer.html.append(" <div style=\"margin-top: -25px;\" class=\"txt_icon\">");
            HtmlBuffer.html.append("<p>" + personalInfo.getLinkedin() + "</p>");
            HtmlBuffer.html.append(" </div>");
        }

        // The closing tags must mirror the opening order: the icon block, the right column,
        // controller1 and controller, then the bottom spacers inside the page, then the page and
        // content wrappers.
        HtmlBuffer.html.append("</div>");
        HtmlBuffer.html.append("</div>");
        HtmlBuffer.html.append("</div>");
        HtmlBuffer.html.append("</div>");
        // The two white bottom spacers add 20px of margin plus 100px of height under the columns,
        // inside the page background.
        HtmlBuffer.html.append("<div class=\"div_bottom\"></div>");
        HtmlBuffer.html.append("<div class=\"div_bottom2\"></div>");
        // These two appends close .page and then .content, the first wrappers opened after the
        // body tag.
        HtmlBuffer.html.append("</div>");
        HtmlBuffer.html.append("</div>");
        HtmlBuffer.html.append("</body>");
        HtmlBuffer.html.append("</html>");


    }
}
