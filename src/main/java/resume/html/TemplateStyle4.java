/*
 * Builds a complete resume page as one HTML string for a two-column layout: it gathers all data
 * first, then writes markup. build takes the profile and each section from ResumeData when set,
 * and otherwise from the database or saved preferences. It closes the database before any HTML is
 * written. It then replaces HtmlBuffer.html with a new builder and appends a head with inline CSS
 * and a body with a top avatar row, a left column for personal details, skills and contact, and a
 * right column for the remaining sections and an optional signature. Every profile, section and
 * preference text passes through escape before it is appended.
 */
package resume.html;

import android.content.Context;
import android.text.TextUtils;

import app.resume.ResumeData;
import app.resume2.ResumeDatabase;
import com.draberex.builder.cv.maker.pdf.R;
import model.Education;
import model.Experience;
import model.PersonalInfo;
import model.Project;
import model.Reference;
import model.Skill;
import model.TextItem;
import util.AppPrefs;
import util.HtmlBuffer;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

/**
 * Renders one resume layout as HTML, with a coloured left column for personal details, skills and
 * contact, and a white right column for the other sections.
 */
public class TemplateStyle4 {

    /**
     * Writes the whole page for this template into HtmlBuffer.html. color is pasted unescaped into
     * the CSS twice, as the left column background and the right heading colour, so it must be a
     * valid CSS colour such as "#1E88E5". mode "ViewTemplate" turns on every optional
     * right-hand section whatever the saved preferences say.
     */
    public static void build(Context context, String color, String mode) {

        // One ResumeDatabase instance serves every fallback read in this method. It is opened and
        // prepared before the first read and closed exactly once, after the activities read, so
        // every database query has to sit between those two points.
        ResumeDatabase db = new ResumeDatabase(context);
        // If database preparation fails, the error is only logged. The reads below still run
        // against the opened database.
        db.open();
        try {
            db.prepareDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Used when the profile has an empty image path.
        String avatarPath = "/android_res/drawable/sample_avatar.png";
        // imagePath is assigned on both branches below, so it always has a value before the
        // empty-string check.
        String imagePath;
        PersonalInfo personalInfo = ResumeData.profile;
        // The template preview shows the sample avatar only when a profile is already loaded
        if (personalInfo != null) {
            // With a loaded profile in the template preview, the stored image is ignored and the
            // sample path is taken. The non-empty check then copies that same sample path into
            // avatarPath, so the preview shows the sample either way.
            imagePath = (Objects.equals(mode, "ViewTemplate")) ?
                    "/android_res/drawable/sample_avatar.png" :
                    personalInfo.getImagePath();
        } else {
            // With no in-memory profile, the first stored profile is used, or a blank PersonalInfo
            // when the table is empty. personalInfo is therefore non-null from here on.
            personalInfo = db.getPersonalInfos().size() > 0 ?
                    db.getPersonalInfos().get(0) :
                    new PersonalInfo();
            // This branch does not look at mode, so even the template preview shows the stored
            // profile's own image when that profile has a non-empty path.
            imagePath = personalInfo.getImagePath();
        }

        // An empty path keeps the sample avatar. Any other value is used as an absolute file path.
        if (!imagePath.equals("")) {
            avatarPath = imagePath;
        }

        // ResumeData.information, when set, supplies the ADDITIONAL INFORMATION text. Otherwise the saved
        // preference is used.
        String information = ResumeData.information != null ?
                ResumeData.information :
                AppPrefs.getInformation(context);

        // Each list falls back to the database on its own. A non-null but empty in-memory list
        // still wins and hides its section.
        List<Skill> skills = ResumeData.skills != null ?
                ResumeData.skills :
                db.getSkills();

        // In-memory hobbies fill the INTERESTS section.
        List<TextItem> interests = ResumeData.hobbies != null ?
                ResumeData.hobbies :
                db.getInterests();

        // References are loaded here even when their section will later be switched off, because
        // the database is closed before any section decides whether to print.
        List<Reference> references = ResumeData.references != null ?
                ResumeData.references :
                db.getReferences();

        List<TextItem> languages = ResumeData.languages != null ?
                ResumeData.languages :
                db.getLanguages();

        // Experiences and educations have no preference switch further down, so a non-empty list
        // here always produces its section.
        List<Experience> experiences = ResumeData.experiences != null ?
                ResumeData.experiences :
                db.getExperiences();

        List<Education> educations = ResumeData.educations != null ?
                ResumeData.educations :
                db.getEducations();

        List<Project> projects = ResumeData.projects != null ?
                ResumeData.projects :
                db.getProjects();

        // Publications come from ResumeData.publications when it is set, otherwise from the
        // stored publications.
        List<Project> publications = ResumeData.publications != null ?
                ResumeData.publications :
                db.getPublications();

        // In-memory awards fill the ACHIEVEMENT section.
        List<TextItem> achievements = ResumeData.awards != null ?
                ResumeData.awards :
                db.getAchievements();

        // In-memory summary fills the OBJECTIVE section. An empty string hides it just as null
        // does.
        String objective = ResumeData.summary != null ?
                ResumeData.summary :
                AppPrefs.getObjective(context);

        // Activities are the last database read, and the close comes right after it.
        List<TextItem> activities = ResumeData.activities != null ?
                ResumeData.activities :
                db.getActivities();
        // From here on, rendering uses only the locals gathered above plus AppPrefs, which is
        // still read for the section switches and the signature.
        db.close();


        // Each call replaces the shared buffer, so whatever a previous build left there is
        // discarded. Callers read HtmlBuffer.html after this returns.
        HtmlBuffer.html = new StringBuilder();
        // The head holds all styling inline. color is concatenated into the .left background and
        // the .txt_title_right colour. Each background image URL comes from
        // ResourceUrls.resourceUrl with a drawable id and the png extension, so the look depends
        // on those drawables resolving. The second link loads the icon font that supplies the fa
        // classes used in the contact block.
        HtmlBuffer.html.append("<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "\t<title>Site</title>\n" +
                "\t<link rel=\"stylesheet\" href=\"styles_2.css\">\n" +
                "\t<link rel=\"stylesheet\" href=\"https://cdnjs.cloudflare.com/ajax/libs/font-awesome/4.7.0/css/font-awesome.min.css\">\n" +
                "\t<style type=\"text/css\">\n" +
                "\t\t.content{\n" +
                "  \theight:100%;\n" +
                "  \twidth: 1000px;\n" +
                "    margin: auto;\n" +
                "  \tpadding: 20px;\n" +
                "  \tdisplay: flex;\n" +
                "   flex-direction: column;\n" +
                "}\n" +
                "\n" +
                ".test{\n" +
                "  width: 1000px;\n" +
                "  height: 500px;\n" +
                "  background-image: url('" + ResourceUrls.resourceUrl(R.drawable.template_bg_bottom_2, "png", context) + "');\n" +
                "  background-size: cover;\n" +
                "  position: absolute;\n" +
                "  z-index: -5;\n" +
                "  bottom: 0;\n" +
                "  margin-bottom: 20px;\n" +
                "   \n" +
                "}\n" +
                "\n" +
                ".avatar2{\n" +
                "\twidth: 70px;\n" +
                "  height: 90px;\n" +
                "  z-index: 1;\n" +
                "  display: block;\n" +
                "  margin-top: 200px;\n" +
                "  margin-left: 220px;\n" +
                "  background-image: url('" + ResourceUrls.resourceUrl(R.drawable.img_template_avatar, "png", context) + "');\n" +
                "  background-size: cover;\n" +
                " }\n" +
                "\n" +
                ".avatar {\n" +
                "\twidth: 200px;\n" +
                "\theight: 200px;\n" +
                "  border-radius: 50%;\n" +
                "  display: block;\n" +
                "  object-fit: cover;\n" +
                "  margin-top: 100px;\n" +
                "  margin-left: -205px;\n" +
                "  z-index: 0;\n" +
                "}\n" +
                "\n" +
                "p{\n" +
                "\tfont-family: sans-serif;\n" +
                "\tcolor: #FFFFFF;\n" +
                "\tword-wrap: break-word;\n" +
                "}\n" +
                "\n" +
                ".page{\n" +
                "\tposition: absolute;\n" +
                "\tz-index: 0;\n" +
                "  height: auto;\n" +
                "  width: 1000px;\n" +
                "  background-image: url('" + ResourceUrls.resourceUrl(R.drawable.template_bg_2, "png", context) + "');\n" +
                "  background-size: cover;\n" +
                "  background-repeat: no-repeat;\n" +
                "  background-color: #FFFFFF;\n" +
                "}\n" +
                "\n" +
                ".controller{\n" +
                "  width: 100%;\n" +
                "  height: 100%;\n" +
                "  display: flex;\n" +
                "  float: left;\n" +
                "  z-index: -1;\n" +
                "  margin-top: -150px;\n" +
                "}\n" +
                ".left{\n" +
                "\twidth: 40%;\n" +
                "\theight: auto;\n" +
                "\tmargin-top: 50px;\n" +
                "\tborder-radius: 0 20px 20px 0;\n" +
                "\tbackground-color: " + color + ";\n" +
                "\tpadding-bottom: 200px;\n" +
                "\tmargin-bottom: 300px;\n" +
                "}\n" +
                ".right{\n" +
                "\twidth: 60%;\n" +
                "\theight: 100%;\n" +
                "\tmargin-right:30px;\n" +
                "\tmargin-top: 50px;\n" +
                "\tpadding-bottom: 100px;\n" +
                "}\n" +
                ".top_controller{\n" +
                "\tz-index: 2;\n" +
                "  display: flex;\n" +
                "  float: left;\n" +
                "}\n" +
                ".txt_about_left{\n" +
                "\tmargin-top: 120px;\n" +
                "\ttext-align: center;\n" +
                "\tfont-weight: bold;\n" +
                "\tfont-size: 16px;\n" +
                "}\n" +
                ".image_title_left{\n" +
                "\twidth: 25.75%;\n" +
                "  height: 16px;\n" +
                "  z-index: 1;\n" +
                "  display: block;\n" +
                "  margin: auto;\n" +
                "  margin-top: -15px;\n" +
                "  margin-bottom: 1px;\n" +
                "  background-image: url('" + ResourceUrls.resourceUrl(R.drawable.img_template_2_title, "png", context) + "');\n" +
                "}\n" +
                ".txt_data_left{\n" +
                "\tmargin-left: 25%;\n" +
                "\tfont-size: 14px;\n" +
                "\tmargin-right: 5%;\n" +
                "}\n" +
                ".txt_title_left{\n" +
                "\tmargin-top: 20px;\n" +
                "\ttext-align: center;\n" +
                "  font-weight: bold;\n" +
                "}\n" +
                ".div_icon{\n" +
                "\tmargin-top: 15px;\n" +
                "\tmargin-left: 25%;\n" +
                "}\n" +
                ".txt_title_right{\n" +
                "   margin-top:5px;\n" +
                "\ttext-align: center;\n" +
                "\tcolor: " + color + ";\n" +
                "  font-weight: bold;\n" +
                "}\n" +
                ".image_title_right{\n" +
                "\twidth: 17.18%;\n" +
                "    height: 16px;\n" +
                "    z-index: 1;\n" +
                "    display: block;\n" +
                "    margin: auto;\n" +
                "    margin-top: -15px;\n" +
                "    margin-bottom: 1px;\n" +
                "  \tbackground-image: url('" + ResourceUrls.resourceUrl(R.drawable.img_template_2_title_right, "png", context) + "');\n" +
                "}\n" +
                "\n" +
                ".txt_data_right{\n" +
                "\tmargin-left: 20%;\n" +
                "\tfont-size: 14px;\n" +
                "\tmargin-right: 5%;\n" +
                "\tcolor: #849CBE;\n" +
                "}\n" +
                ".sing{\n" +
                "\tmargin-left: 70%;\n" +
                "}\n" +
                ".title-sing{\n" +
                "\tcolor: #233BB8;\n" +
                "}\n" +
                "\t</style>\n" +
                "</head>");


        // The body nests the content, page and top_controller divs, and each is closed further
        // down in reverse order. New right-column sections therefore belong before the closing
        // tags at the end, not after them.
        HtmlBuffer.html.append("<body>");

        HtmlBuffer.html.append("<div class=\"content\">\n");
        HtmlBuffer.html.append("<div class=\"page\">\n");
        // top_controller is a flex row with z-index 2 that holds only the avatar pieces. It is
        // opened and closed even when the avatar is hidden, which leaves an empty row.
        HtmlBuffer.html.append("<div class=\"top_controller\">\n");
        if (personalInfo != null) {
            // The show flags are strings, and only the exact value "1" shows a field. Any other
            // value, including an empty string, hides it.
            if (personalInfo.getShowAvatar().equals("1")) {
                // The decorative frame (.avatar2) and the round photo sit side by side in a flex
                // row. The photo's -205px left margin pulls it back over the frame: the frame ends
                // at 220 + 70 = 290px, so the photo spans 85px to 285px. The frame's z-index of 1
                // draws it above the photo.
                HtmlBuffer.html.append("<div class=\"avatar2\"></div>\n");
                HtmlBuffer.html.append("<img class=\"avatar\" src=\"file://" + escape(avatarPath) + "\">\n");
            }
        }

        // This closes top_controller. The controller's -150px top margin pulls the two columns up
        // under the avatar row.
        HtmlBuffer.html.append("</div>\n");
        HtmlBuffer.html.append("<div class=\"controller\">\n");
        // The left column is 40% wide on the caller's colour. Every paragraph inside it is white
        // because of the global p rule in the head.
        HtmlBuffer.html.append("<div class=\"left\">\n");
        HtmlBuffer.html.append("<p class=\"txt_about_left\">PERSONAL DETAIL</p>\n");
        HtmlBuffer.html.append("<div class=\"image_title_left\"></div>\n");
        if (personalInfo != null) {
            // The name has no show flag and is printed whenever a profile exists, even when it is
            // an empty string.
            HtmlBuffer.html.append("<p class=\"txt_data_left\">" + escape(personalInfo.getName()) + "</p>\n");
            // Each inner check repeats its own flag, so the output depends only on which flags are
            // "1". For example, with only the nationality flag set to "1", the group is entered
            // and just the Nationality line prints.
            if (personalInfo.getShowDateOfBirth().equals("1") || personalInfo.getShowMaritalStatus().equals("1") || personalInfo.getShowNationality().equals("1")) {
                if (personalInfo.getShowDateOfBirth().equals("1")) {
                    HtmlBuffer.html.append("<p class=\"txt_data_left\">Date of Birth : " + escape(personalInfo.getDateOfBirth()) + "</p>\n");
                }
                if (personalInfo.getShowMaritalStatus().equals("1")) {
                    HtmlBuffer.html.append("<p class=\"txt_data_left\">Marital Status: " + escape(personalInfo.getMaritalStatus()) + "</p>\n");
                }
                if (personalInfo.getShowNationality().equals("1")) {
                    HtmlBuffer.html.append("<p class=\"txt_data_left\">Nationality: " + escape(personalInfo.getNationality()) + "</p>\n");
                }
            }

        }


        // A null or empty list leaves out the SKILL heading as well as its items, so the left
        // column goes straight from personal details to CONTACT.
        if (skills != null && skills.size() > 0) {
            HtmlBuffer.html.append("<p class=\"txt_title_left\">SKILL</p>\n" +
                    "\t\t\t\t\t<div class=\"image_title_left\"></div>");

            for (Skill skill : skills) {
                // The starting value of 1 is always overwritten, because the switch's default
                // branch covers every value not listed.
                int level = 1;
                // Levels 1 to 4 print as they are, and any other value, including 0, negatives and
                // anything above 4, prints as 5. For example, level 0 gives "Java: 5".
                switch (skill.getLevel()) {
                    case 1:
                        level = 1;
                        break;
                    case 2:
                        level = 2;
                        break;
                    case 3:
                        level = 3;
                        break;
                    case 4:
                        level = 4;
                        break;
                    default:
                        level = 5;
                        break;
                }
                // Each skill becomes one white paragraph, such as "Java: 3" for level 3. No
                // newline is added between skills, which only affects the source text, not the
                // layout.
                HtmlBuffer.html.append("<p class=\"txt_data_left\">" + escape(skill.getName()) + ": " + level + "</p>");
            }
        }


        // The CONTACT heading is written even when no contact line follows.
        HtmlBuffer.html.append("<p class=\"txt_title_left\">CONTACT</p>\n" +
                "\t\t\t\t\t<div class=\"image_title_left\"></div>");
        // div_icon indents the contact block by 25%, the same left margin as txt_data_left, so
        // contact lines align with the personal details.
        HtmlBuffer.html.append("<div class=\"div_icon\">");
        if (personalInfo != null) {
            // Email and phone have no show flag and print whenever a profile exists.
            HtmlBuffer.html.append("<p>@  " + escape(personalInfo.getEmail()) + "</p>\n");
            // The phone number sits inside the icon element itself, after three non-breaking
            // spaces, and is coloured white inline. The two br tags after it space out the next
            // contact line.
            HtmlBuffer.html.append("<i class=\"fa fa-phone\" style=\"color:#FFFFFF\">&nbsp;&nbsp;&nbsp;" + escape(personalInfo.getPhone()) + "</i>\n");
            HtmlBuffer.html.append("<br>\n" +
                    "<br>");
            // The address line is skipped only for an empty string.
            if (!personalInfo.getAddress().equals("")) {
                HtmlBuffer.html.append("<i class=\"fa fa-map-marker\" style=\"color:#FFFFFF\">&nbsp;&nbsp;&nbsp;" + escape(personalInfo.getAddress()) + "</i>\n");
                HtmlBuffer.html.append("<br>\n" +
                        "<br>");
            }
            // Website, LinkedIn, Facebook and Twitter each need their own show flag to equal "1".
            // Each printed line gets the same two br tags of spacing.
            if (personalInfo.getShowWebsite().equals("1")) {
                HtmlBuffer.html.append("<i class=\"fa fa-globe\" style=\"color:#FFFFFF\">&nbsp;&nbsp;&nbsp;" + escape(personalInfo.getWebsite()) + "</i>\n");
                HtmlBuffer.html.append("<br>\n" +
                        "<br>");
            }
            if (personalInfo.getShowLinkedin().equals("1")) {
                HtmlBuffer.html.append("<i class=\"fa fa-linkedin-square\" style=\"color:#FFFFFF\">&nbsp;&nbsp;&nbsp;" + escape(personalInfo.getLinkedin()) + "</i>\n");
                HtmlBuffer.html.append("<br>\n" +
                        "<br>");
            }
            if (personalInfo.getShowFacebook().equals("1")) {
                HtmlBuffer.html.append("<i class=\"fa fa-facebook-square\"style=\"color:#FFFFFF\">&nbsp;&nbsp;&nbsp;" + escape(personalInfo.getFacebook()) + "</i>\n");
                HtmlBuffer.html.append("<br>\n" +
                        "<br>");
            }
            if (personalInfo.getShowTwitter().equals("1")) {
                HtmlBuffer.html.append("<i class=\"fa fa-twitter-square\" style=\"color:#FFFFFF\">&nbsp;&nbsp;&nbsp;" + escape(personalInfo.getTwitter()) + "</i>\n");
                HtmlBuffer.html.append("<br>\n" +
                        "<br>");
            }

        }
        // This closes div_icon. Closing the left column follows immediately.
        HtmlBuffer.html.append("</div>\n");

        // The right column is opened next as a sibling inside the controller's flex row, so the
        // two columns sit side by side.
        HtmlBuffer.html.append("</div>\n");
        // The right column is 60% wide. Its headings take the caller's colour through
        // txt_title_right, and its text takes the fixed colour in txt_data_right.
        HtmlBuffer.html.append("<div class=\"right\">\n");
        // The objective is skipped when it is null or empty, so no heading is left without text.
        if (objective != null && !objective.equals("")) {
            HtmlBuffer.html.append("<p class=\"txt_title_right\">OBJECTIVE</p>\n" +
                    "\t\t \t\t<div class=\"image_title_right\"></div>");

            // The whole objective goes into one paragraph, so any line breaks in it collapse into
            // spaces when the page is rendered.
            HtmlBuffer.html.append("<p class=\"txt_data_right\">" + escape(objective) + "</p>\n");
        }


        // Experience ignores both mode and preferences. Only a null or empty list hides it.
        if (experiences != null && experiences.size() > 0) {
            HtmlBuffer.html.append("<p class=\"txt_title_right\">EXPERIENCE</p>\n" +
                    "\t\t \t\t<div class=\"image_title_right\"></div>");
            for (Experience exp : experiences) {
                // Each experience prints four paragraphs: title and period joined by " : ", then
                // employer, location and details. A null field comes out as the word null through
                // escape.
                HtmlBuffer.html.append("<p class=\"txt_data_right\">" + escape(exp.getTitle()) + " : " + escape(exp.getPeriod()) + "</p>\n");
                HtmlBuffer.html.append("<p class=\"txt_data_right\">" + escape(exp.getEmployer()) + "</p>\n");
                HtmlBuffer.html.append("<p class=\"txt_data_right\">" + escape(exp.getLocation()) + "</p>\n");
                HtmlBuffer.html.append("<p class=\"txt_data_right\">" + escape(exp.getDetails()) + "</p>\n");
            }
        }


        // Education follows experience in a fixed order and, like experience, has no preference
        // switch.
        if (educations != null && educations.size() > 0) {
            HtmlBuffer.html.append("<p class=\"txt_title_right\">EDUCATION</p>\n" +
                    "\t\t \t\t<div class=\"image_title_right\"></div>");

            for (Education edu : educations) {
                // The degree line always ends in " : " with nothing after it. Institution, period
                // and grade follow on separate lines.
                HtmlBuffer.html.append("<p class=\"txt_data_right\">" + escape(edu.getDegree()) + " : </p>\n");
                HtmlBuffer.html.append("<p class=\"txt_data_right\">" + escape(edu.getInstitution()) + "</p>\n");
                HtmlBuffer.html.append("<p class=\"txt_data_right\">" + escape(edu.getPeriod()) + "</p>\n");
                HtmlBuffer.html.append("<p class=\"txt_data_right\">" + escape(edu.getGrade()) + "</p>\n");
            }
        }


        // Each optional section needs two things: either the template preview or its preference
        // switch, and a non-empty list. Sections print in the fixed order written below.
        if (Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenPublication(context)) {
            if (publications != null && publications.size() > 0) {
                HtmlBuffer.html.append("<p class=\"txt_title_right\">PUBLICATIONS</p>\n" +
                        "\t\t \t\t<div class=\"image_title_right\"></div>");
                for (Project publication : publications) {
                    // Publications use the Project type, so each one prints a title line with a
                    // trailing colon and a description line, exactly as projects do.
                    HtmlBuffer.html.append("<p class=\"txt_data_right\">" + escape(publication.getTitle()) + " : </p>\n");
                    HtmlBuffer.html.append("<p class=\"txt_data_right\">" + escape(publication.getDescription()) + "</p>\n");
                }
            }
        }


        // The PROJECT heading and the section headings after it put a newline after the title
        // image. EXPERIENCE, EDUCATION, PUBLICATIONS and INTERESTS do not, which only changes the
        // source text.
        if (Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenProject(context)) {
            if (projects != null && projects.size() > 0) {
                HtmlBuffer.html.append("<p class=\"txt_title_right\">PROJECT</p>\n" +
                        "\t\t \t\t<div class=\"image_title_right\"></div>\n");

                for (Project project : projects) {
                    HtmlBuffer.html.append("<p class=\"txt_data_right\">" + escape(project.getTitle()) + " : </p>\n");
                    HtmlBuffer.html.append("<p class=\"txt_data_right\">" + escape(project.getDescription()) + "</p>\n");
                }
            }
        }


        if (Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenReference(context)) {
            if (references != null && references.size() > 0) {
                HtmlBuffer.html.append("<p class=\"txt_title_right\">REFERENCE</p>\n" +
                        "\t\t \t\t<div class=\"image_title_right\"></div>\n");

                for (Reference ref : references) {

                    // Each reference prints five paragraphs: name with a trailing colon, then
                    // company, email, phone and position, each on its own line.
                    HtmlBuffer.html.append("<p class=\"txt_data_right\">" + escape(ref.getName()) + " : </p>\n");
                    HtmlBuffer.html.append("<p class=\"txt_data_right\">" + escape(ref.getCompany()) + "</p>\n");
                    HtmlBuffer.html.append("<p class=\"txt_data_right\">" + escape(ref.getEmail()) + "</p>\n");
                    HtmlBuffer.html.append("<p class=\"txt_data_right\">" + escape(ref.getPhone()) + "</p>\n");
                    HtmlBuffer.html.append("<p class=\"txt_data_right\">" + escape(ref.getPosition()) + "</p>\n");
                }
            }
        }


        // Achievements, languages, interests and activities are all TextItem lists, and each
        // prints one paragraph per item's text under its heading.
        if (Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenAchievements(context)) {
            if (achievements != null && achievements.size() > 0) {
                HtmlBuffer.html.append("<p class=\"txt_title_right\">ACHIEVEMENT</p>\n" +
                        "\t\t \t\t<div class=\"image_title_right\"></div>\n");
                for (TextItem achievement : achievements) {
                    HtmlBuffer.html.append("<p class=\"txt_data_right\">" + escape(achievement.getText()) + "</p>\n");
                }
            }
        }


        // Languages come after achievements. Moving a block here changes the order of the printed
        // sections, because nothing else sorts them.
        if (Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenLanguages(context)) {
            if (languages != null && languages.size() > 0) {
                HtmlBuffer.html.append("<p class=\"txt_title_right\">LANGUAGES</p>\n" +
                        "\t\t \t\t<div class=\"image_title_right\"></div>\n");

                for (TextItem language : languages) {
                    HtmlBuffer.html.append("<p class=\"txt_data_right\">" + escape(language.getText()) + "</p>\n");
                }
            }
        }

        // Interests print from whichever list was chosen above, so a non-null empty in-memory list
        // hides the section even in the preview.
        if (Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenInterests(context)) {
            if (interests != null && interests.size() > 0) {
                HtmlBuffer.html.append("<p class=\"txt_title_right\">INTERESTS</p>\n" +
                        "\t\t \t\t<div class=\"image_title_right\"></div>");

                for (TextItem interest : interests) {
                    HtmlBuffer.html.append("<p class=\"txt_data_right\">" + escape(interest.getText()) + "</p>\n");
                }
            }
        }


        // Activities are the last list section in the right column, just before the additional
        // information and the signature.
        if (Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenActivities(context)) {
            if (activities != null && activities.size() > 0) {

                HtmlBuffer.html.append("<p class=\"txt_title_right\">ACTIVITIES</p>\n" +
                        "\t\t \t\t<div class=\"image_title_right\"></div>\n");
                for (TextItem activity : activities) {
                    HtmlBuffer.html.append("<p class=\"txt_data_right\">" + escape(activity.getText()) + "</p>\n");
                }
            }
        }

        if (Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenAdditional(context)) {
            // Additional information is skipped when empty, even in the template preview.
            if (!information.equals("")) {
                // As with the objective, the information text is one paragraph, so its line breaks
                // collapse into spaces when rendered.
                HtmlBuffer.html.append("<p class=\"txt_title_right\">ADDITIONAL INFORMATION</p>\n" +
                        "\t\t \t\t<div class=\"image_title_right\"></div>\n");

                HtmlBuffer.html.append("<p class=\"txt_data_right\">" + escape(information) + "</p>\n");
            }
        }


        // The signature prints only when the preference is on and a signature path is saved. The
        // caption reuses the profile name.
        if (personalInfo != null) {
            // Unlike the right-column sections, the signature ignores mode, so the template
            // preview shows it only when the preference is on.
            if (AppPrefs.getOpenSignature(context)) {
                // The signature path is read twice, once here for the empty check and again for
                // the src, and both reads go through AppPrefs.
                if (!AppPrefs.getSignaturePath(context).equals("")) {
                    // The sing class pushes the block 70% to the right. The image is fixed at 100
                    // by 100 pixels, and the name caption uses the title-sing colour.
                    HtmlBuffer.html.append("<div class=\"sing\">\n" +
                            "<img src=\"file://" + escape(AppPrefs.getSignaturePath(context)) + "\"  width=\"100px\" height=\"100px\">\n" +
                            "<p class=\"title-sing\">" + escape(personalInfo.getName()) + "</p>\n</div>\n");
                }
            }
        }


        // These close the right column and the controller. Then the decorative bottom background
        // (.test) is added inside .page, and finally .page and .content are closed, in reverse
        // order of opening.
        HtmlBuffer.html.append("</div>\n");
        HtmlBuffer.html.append("</div>\n");
        // .test is absolutely positioned at the bottom of .page with z-index -5. It therefore
        // draws behind the columns instead of taking space in the flow, which is why it can be
        // appended after them.
        HtmlBuffer.html.append("<div class=\"test\"></div>\n");

        HtmlBuffer.html.append("</div>\n");
        HtmlBuffer.html.append("</div>\n");
        // After this append, HtmlBuffer.html holds the full page. The method returns nothing and
        // leaves the buffer for the caller to read.
        HtmlBuffer.html.append("</body>\n" +
                "</html>\n");
    }

    /**
     * A null value stays null, and Java string concatenation then prints it as the text "null" in
     * the page. Anything else is HTML-encoded, so user text cannot open tags and a quote in a file
     * path cannot end the src attribute.
     */
    private static String escape(Object value) {
        // For example, R&D <lead> becomes R&amp;D &lt;lead&gt;, which the browser shows as the
        // original text rather than parsing it as a tag.
        return value == null ? null : TextUtils.htmlEncode(value.toString());
    }



}
