/*
 * Builds one complete resume page as an HTML string and leaves it in the static HtmlBuffer.html
 * instead of returning it. It reads every section first, taking in-memory ResumeData fields when
 * they are non-null and falling back to the database or AppPrefs. It then writes the head with
 * inline CSS, a top row holding the avatar, a left column for contact details, personal details,
 * skills, achievements, languages and interests, and a right column for the remaining sections.
 * The color argument is spliced into several CSS rules and inline styles. A running count of
 * right-column sections decides whether invisible filler paragraphs are added at the end.
 */
package resume.html;

import android.content.Context;

import com.draberex.builder.cv.maker.pdf.R;

import app.resume.ResumeData;
import app.resume2.ResumeDatabase;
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
 * Builds the complete HTML page for this resume template into the shared HtmlBuffer.html. The
 * color argument is pasted as-is into CSS rules and inline style attributes, so it must be a valid
 * CSS color value.
 */
public class TemplateStyle6 {

    /**
     * Each section's data comes from the in-memory ResumeData fields when they are non-null,
     * otherwise from the database or AppPrefs. Passing mode "ViewTemplate" turns on every optional
     * section, and the sample avatar is used when a profile is held in memory.
     */
    public static void build(Context context, String color, String mode) {
        // Every database read has to happen between this open call and the close call after the
        // activities list. The rest of the method builds markup only from local variables and
        // AppPrefs.
        final ResumeDatabase database = new ResumeDatabase(context);
        database.open();

        try {
            // If prepareDatabase throws IOException, the trace is printed and the build still goes
            // on, so the database reads below run regardless.
            database.prepareDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A fresh builder is assigned on every call, so output from any earlier build is dropped
        // rather than appended to.
        HtmlBuffer.html = new StringBuilder();
        // The doctype is the only text written before the data is gathered. All other markup is
        // appended after the database has been closed.
        HtmlBuffer.html.append("<!DOCTYPE html>");

        //   get data

        PersonalInfo personalInfo = ResumeData.profile;
        // photoUrl is only written into the page when the profile's showAvatar flag is "1". It is
        // still computed in every case, so the empty-path check below always runs.
        String photoUrl;

        // The sample avatar replaces the real photo only when ResumeData.profile is set. When the
        // profile comes from the database or is a new PersonalInfo, its own photo path is used
        // even in "ViewTemplate" mode.
        if (personalInfo != null) {
            // Objects.equals accepts a null mode, which simply counts as not "ViewTemplate". Every
            // later mode check uses the same call.
            if (Objects.equals(mode, "ViewTemplate")) {
                photoUrl = "/android_res/drawable/sample_avatar.png";
            } else {
                photoUrl = personalInfo.getPhoto();
            }
        } else {
            // getPersonalInfos is called twice, once for the size test and once to take element 0.
            // Only the first stored profile is ever rendered, and any further rows are ignored.
            if (database.getPersonalInfos().size() > 0) {
                personalInfo = database.getPersonalInfos().get(0);
            } else {
                // A new PersonalInfo reaches the same equals calls on getPhoto, getShowAvatar,
                // getAddress and the show flags as a stored one. Its getters must therefore return
                // non-null strings, or build throws.
                personalInfo = new PersonalInfo();
            }
            // When the profile does not come from ResumeData, the photo path is used as stored,
            // and mode has no effect on it.
            photoUrl = personalInfo.getPhoto();
        }
        // An empty photo path falls back to the sample avatar. photoUrl must be non-null here,
        // because equals is called on it.
        if (photoUrl.equals("")) {
            photoUrl = "/android_res/drawable/sample_avatar.png";
        }
        String name;
        // Both branches above assign personalInfo, so this check only matters if the first
        // database row is itself null.
        if (personalInfo == null) {
            personalInfo = new PersonalInfo();
        }
        // This value is not the person's name. It is the text printed under ADDITIONAL
        // INFORMATION, and the header name comes from personalInfo.getName().
        name = ResumeData.information != null ? ResumeData.information : AppPrefs.getInformation(context);
        List<Skill> skills;
        // A non-null in-memory list always wins, even when it is empty. An empty ResumeData list
        // therefore hides the section instead of falling back to the database.
        skills = ResumeData.skills != null ? ResumeData.skills : database.getSkills();
        List<TextItem> hobbyList;
        // Hobbies fall back to database.getInterests, and the result is rendered under the
        // INTERESTS heading.
        hobbyList = ResumeData.hobbies != null ? ResumeData.hobbies : database.getInterests();

        List<Reference> referenceList;
        referenceList = ResumeData.references != null ? ResumeData.references : database.getReferences();

        List<TextItem> languageList = ResumeData.languages != null ? ResumeData.languages : database.getLanguages();

        List<Experience> experienceList = ResumeData.experiences != null ? ResumeData.experiences : database.getExperiences();

        List<Education> educationList = ResumeData.educations != null ? ResumeData.educations : database.getEducations();

        List<Project> projectList = ResumeData.projects != null ? ResumeData.projects : database.getProjects();

        // The in-memory certifications list feeds the section titled PUBLICATIONS, as does
        // database.getPublications().
        List<Project> publicationList = ResumeData.publications != null ? ResumeData.publications : database.getPublications();

        // Awards fall back to database.getAchievements and feed the ACHIEVEMENTS & AWARDS section.
        List<TextItem> achievementList = ResumeData.awards != null ? ResumeData.awards : database.getAchievements();

        String objective;
        // The objective may be null here. The right column checks for both null and empty before
        // writing it.
        objective = ResumeData.summary != null ? ResumeData.summary : AppPrefs.getObjective(context);

        List<TextItem> activityList = ResumeData.activities != null ? ResumeData.activities : database.getActivities();
        // From here on the method no longer touches the database, but it still calls AppPrefs for
        // the section switches and the signature.
        database.close();


        HtmlBuffer.html.append("<html>");

        HtmlBuffer.html.append("<head>");
        HtmlBuffer.html.append("<title>Site</title>");
        // The stylesheet is referenced by a relative href, so whether it loads depends on the base
        // URL the HTML is displayed with.
        HtmlBuffer.html.append("<link rel=\"stylesheet\" href=\"styles_3.css\">");
        // The Font Awesome classes used on the contact icons (fa-phone, fa-twitter-square,
        // fa-map-marker and so on) come from this stylesheet. Without it those i elements show
        // their text with no icon.
        HtmlBuffer.html.append("<link rel=\"stylesheet\" href=\"https://cdnjs.cloudflare.com/ajax/libs/font-awesome/4.7.0/css/font-awesome.min.css\">");
        // This inline block comes after both linked sheets. Where a rule here has the same
        // selector specificity as one in those sheets, the inline rule wins because it appears
        // later.
        HtmlBuffer.html.append("<style type=\"text/css\">");
        // The layout assumes a fixed 1000px page split into two 50% columns. The p rule's
        // word-break: break-all lets long unbroken text wrap inside a column instead of widening
        // it.
        HtmlBuffer.html.append(".content{\n" +
                "\t\t\theight:100%;\n" +
                "\t\t\twidth: 1000px;\n" +
                "\t\t\tmargin: auto;\n" +
                "\t\t\tpadding: 20px;\n" +
                "\t\t\tdisplay: flex;\n" +
                "\t\t\tflex-direction: column;\n" +
                "\n" +
                "\t\t}\n" +
                "\n" +
                "\t\t.test{\n" +
                "\t\t\twidth: 1000px;\n" +
                "\t\t\theight: 500px;\n" +
                "\t\t\tbackground-image: url('" + ResourceUrls.resourceUrl(R.drawable.template_bg_bottom_3, "png", context) + "');\n" +
                "\t\t\tbackground-size: cover;\n" +
                "\t\t\tbackground-repeat: no-repeat;\n" +
                "\t\t\tposition: absolute;\n" +
                "\t\t\tz-index: -5;\n" +
                "\t\t\tbottom: 0;\n" +
                "\t\t}\n" +
                "\n" +
                "\t\t.avatar {\n" +
                "\t\t\twidth: 500px;\n" +
                "\t\t\theight: 500px;\n" +
                "\t\t\tborder-radius: 50%;\n" +
                "\t\t\tdisplay: block;\n" +
                "\t\t\tobject-fit: cover;\n" +
                "\t\t\tz-index: 0;\n" +
                "\t\t\tmargin-top: 00px;\n" +
                "\t\t\tmargin-left: 570px;\n" +
                "\t\t}\n" +
                "\n" +
                "\t\tp{\n" +
                "\t\t\tfont-family: sans-serif;\n" +
                "\t\t\tcolor:  #233BB8;\n" +
                "\t\t\tword-break: break-all;\n" +
                "\t\t\tfont-size: 40px;\n" +
                "\t\t\tfont-size: 20px;\n" +
                "\t\t}\n" +
                "\n" +
                "\t\t.page{\n" +
                "\t\t\tposition: absolute;\n" +
                "\t\t\tz-index: 0;\n" +
                "\t\t\theight: auto;\n" +
                "\t\t\twidth: 1000px;\n" +
                "\t\t\tbackground-repeat: no-repeat;\n" +
                "\t\t\tbackground-size: contain;\n" +
                "\t\t\tbackground-image: url('" + ResourceUrls.resourceUrl(R.drawable.template_bg_3, "png", context) + "');\n" +
                "\t\t\tbackground-color: #FFFFFA;\n" +
                "\t\t\toverflow:hidden;\n" +
                "\t\t}\n" +
                "\n" +
                "\t\t.controller{\n" +
                "\t\t\twidth: 100%;\n" +
                "\t\t\tdisplay: flex;\n" +
                "\n" +
                "\t\t}\n" +
                "\t\t.left{\n" +
                "\t\t\twidth: 50%;\n" +
                "\t\t\tmin-height: 500px\n" +
                "\t\t\tpadding-bottom: 50px;\n" +
                "\n" +
                "\t\t}\n" +
                "\t\t.right{\n" +
                "\t\t\twidth: 50%;\n" +
                "\t\t\tmargin-right:30px;\n" +
                "\t\t\tmargin-top: 100px;\n" +
                "\t\t}\n" +
                "\t\t.top_controller{\n" +
                "\t\t\tz-index: 2;\n" +
                "\t\t\tdisplay: flex;\n" +
                "\t\t\tfloat: left;\n" +
                "\t\t}\n" +
                "\t\t.txt_data_name{\n" +
                "\t\t\ttext-align: center;\n" +
                "\t\t\tfont-size: 40px;\n" +
                "\t\t\tfont-weight: bold;\n" +
                "\t\t\tmargin-top: -120px;\n" +
                "\t\t}\n" +
                "\n" +
                "\t\t.line_left{\n" +
                "\t\t\twidth: 207px;\n" +
                "\t\t\theight: 1px;\n" +
                "\t\t\tmargin-left: 20px;\n" +
                "\t\t\tbackground:  " + color + ";\n" +
                "\t\t\tmargin-top: -5px;\n" +
                "\t\t}\n" +
                "\n" +
                "\t\t.line_right{\n" +
                "\t\t\twidth: 227px;\n" +
                "\t\t\theight: 1px;\n" +
                "\t\t\tbackground:  " + color + ";\n" +
                "\t\t\tmargin-top: -5px;\n" +
                "\t\t\tmargin-left: 20px;\n" +
                "\t\t}\n" +
                "\n" +
                "\t\t.line_right_add{\n" +
                "\t\t\twidth: 480px;\n" +
                "\t\t\theight: 1px;\n" +
                "\t\t\tvisibility: hidden;" +
                "\t\t\tbackground:  " + color + ";\n" +
                "\t\t\tmargin-top: -5px;\n" +
                "\t\t\tmargin-left: 20px;\n" +
                "\t\t}\n" +
                "\n" +
                "\t\t.title{\n" +
                "\t\t\tcolor:  " + color + ";\n" +
                "\t\t\ttext-transform: uppercase;\n" +
                "\t\t\tfont-weight: 700;\n" +
                "\t\t\tfont-size: 26px;\n" +
                "\t\t\tmargin-left: 20px;\n" +
                "\t\t}\n" +
                "\t\t.div_data_skill{\n" +
                "\t\t\tfloat: left;\n" +
                "\t\t\tdisplay: flex;\n" +
                "\t\t}\n" +
                "\t\t.title_add{\n" +
                "\t\t\tcolor:  " + color + ";\n" +
                "\t\t\ttext-transform: uppercase;\n" +
                "\t\t\tfont-weight: 700;\n" +
                "\t\t\tvisibility: hidden;" +
                "\t\t\tfont-size: 26px;\n" +
                "\t\t\tmargin-left: 20px;\n" +
                "\t\t}\n" +
                "\t\t.div_data_skill{\n" +
                "\t\t\tfloat: left;\n" +
                "\t\t\tdisplay: flex;\n" +
                "\t\t}\n" +
                "\t\t.skill{\n" +
                "\t\t\twidth: 20px;\n" +
                "\t\t\theight: 20px;\n" +
                "\t\t\tborder-radius: 10px;\n" +
                "\t\t\tbackground-color: " + color + ";\n" +
                "\t\t\tmargin-left: 10px;\n" +
                "\t\t\tmargin-top: 15px; \n" +
                "\t\t}\n" +
                "\n" +
                "\t\t.skill1{\n" +
                "\t\t\twidth: 20px;\n" +
                "\t\t\theight: 20px;\n" +
                "\t\t\tborder-radius: 10px;\n" +
                "\t\t\tbackground-color: #D9D9D9;\n" +
                "\t\t\tmargin-left: 10px;\n" +
                "\t\t\tmargin-top: 15px; \n" +
                "\t\t}\n" +
                "\t\t.title_contact{\n" +
                "\t\t\tmargin-top: 100px;\n" +
                "\t\t\tcolor:  " + color + ";\n" +
                "\t\t\ttext-transform: uppercase;\n" +
                "\t\t\tfont-weight: 700;\n" +
                "\t\t\tfont-size: 26px;\n" +
                "\t\t\tmargin-left: 20px;\n" +
                "\t\t}\n" +
                "\t\t.txt_data{\n" +
                "\t\t\tmargin-left: 20px;\n" +
                "\t\t}\n" +
                "\t\t.txt_data_add{\n" +
                "\t\t\tmargin-left: 20px;\n" +
                "\t\t\tvisibility: hidden;" +
                "\t\t}\n" +
                "\t\t.div_icon{\n" +
                "\t\t\tmargin-left: 20px;\n" +
                "\t\t}");
        // The signature block is pushed 70% to the right, and its background uses the same #FFFFFA
        // as .page.
        HtmlBuffer.html.append(".sing{\n" +
                "\tmargin-left: 70%;\n" +
                "  background:  #FFFFFA;\n" +
                "}\n");

        HtmlBuffer.html.append("</style>");
        HtmlBuffer.html.append("</head>");

        HtmlBuffer.html.append("<body>");
        HtmlBuffer.html.append("<div class=\"content\">");
        // .page is absolutely positioned, holds the main background image and clips overflow.
        // Every visible element from the avatar row to the bottom strip is nested inside it.
        HtmlBuffer.html.append("<div class=\"page\">");

        // The avatar sits in its own floated row above the two columns. The name paragraph's
        // -120px top margin pulls it up toward this row.
        HtmlBuffer.html.append("<div class=\"top_controller\">\n");

//       avatar add here
        if (personalInfo.getShowAvatar().equals("1")) {
            HtmlBuffer.html.append("<img class=\"avatar\" src=\"file://").append(photoUrl).append("\">\n");
        } else {
            // When the avatar is hidden, an img with no src is still written. Its .avatar size
            // keeps the 500px box, so the name and columns below do not shift.
            HtmlBuffer.html.append("<img class=\"avatar\" >\n");
        }
        HtmlBuffer.html.append("</div>\n");
        // .controller is a flex row. The left and right divs inside it each take 50% of the 1000px
        // page.
        HtmlBuffer.html.append("<div class=\"controller\">");

//        left START

        HtmlBuffer.html.append("<div class=\"left\">");

//        name
        HtmlBuffer.html.append("<p class=\"txt_data_name\">" + personalInfo.getName() + "</p>");
//        contact
        HtmlBuffer.html.append("<p class=\"title_contact\">CONTACT</p>\n" +
                "\t    \t\t\t<div class=\"line_left\"></div>\n");
        // div_icon indents the whole contact block by 20px. It holds the email, the phone and
        // every optional link until it is closed after Facebook.
        HtmlBuffer.html.append("<div class=\"div_icon\">\n");

//      email
        HtmlBuffer.html.append("<p style=\"color:" + color + "\">@&nbsp;&nbsp;" + personalInfo.getEmail() + "</p>\n");


//      phone number
        HtmlBuffer.html.append("<i class=\"fa fa-phone\" style=\"color:" + color + "\">&nbsp;&nbsp;&nbsp;" +
                personalInfo.getPhone() + "</i>\n\t    \t\t\t\t<br>\n\t    \t\t\t\t<br>");

//          Twitter
        if (personalInfo.getShowTwitter().equals("1")) {

            // Every show flag counts as on only when it equals "1". Any other value, including
            // "0", hides the entry, and a null flag would throw.
            HtmlBuffer.html.append("<i class=\"fa fa-twitter-square\" style=\"color:" + color + "\">&nbsp;&nbsp;&nbsp;" +
                    personalInfo.getTwitter() + "</i>\n" +
                    "\t\t\t\t\t\t<br>\n" +
                    "\t\t\t\t\t\t<br>\n");
        }

        // The address has no show flag and appears whenever it is non-empty.
        if (!personalInfo.getAddress().equals("")) {
//      address
            HtmlBuffer.html.append("<i class=\"fa fa-map-marker\" style=\"color:" + color + "\">&nbsp;&nbsp;&nbsp;\t" +
                    personalInfo.getAddress() + "</i>\n" +
                    "\t    \t\t\t\t<br>\n" +
                    "\t    \t\t\t\t<br>");
        }


        // Each optional contact entry ends with two br tags, which give the spacing between icon
        // lines because the i elements are inline.
        if (personalInfo.getShowWebsite().equals("1")) {

//      website

            HtmlBuffer.html.append("<i class=\"fa fa-globe\" style=\"color:" + color + "\">&nbsp;&nbsp;&nbsp;" +
                    personalInfo.getWebsite() + "</i>\n");
            HtmlBuffer.html.append("<br>\n<br>");
        }

//      Linkedin

        if (personalInfo.getShowLinkedin().equals("1")) {
            // The LinkedIn entry follows the same pattern as the website: it is shown only for "1"
            // and followed by two line breaks.
            HtmlBuffer.html.append("<i class=\"fa fa-linkedin-square\" style=\"color:" + color + "\">&nbsp;&nbsp;&nbsp;" +
                    personalInfo.getLinkedin() + "</i>\n");
            HtmlBuffer.html.append("<br>\n<br>");
        }

//      Facebook

        if (personalInfo.getShowFacebook().equals("1")) {
            // The Facebook entry is the last one inside div_icon and is shown only when its flag
            // is "1".
            HtmlBuffer.html.append("<i class=\"fa fa-facebook-square\"style=\"color:" + color + "\">&nbsp;&nbsp;&nbsp;" +
                    personalInfo.getFacebook() + "</i>\n");
            HtmlBuffer.html.append("<br>\n<br>");
        }


        // This closes div_icon, so the sections that follow sit at the column's own 20px margin
        // through their own classes.
        HtmlBuffer.html.append("</div>");


//      personal details
        if (personalInfo.getShowDob().equals("1") ||
                personalInfo.getShowMarital().equals("1") ||
                personalInfo.getShowNationality().equals("1")) {

            // The heading appears only if at least one of the three flags is "1". Each detail line
            // is then checked against its own flag.
            HtmlBuffer.html.append("<p class=\"title\">PERSONAL DETAIL</p>\n" +
                    "\t    \t\t\t<div class=\"line_left\"></div>");

//          Date_of_birth

            if (personalInfo.getShowDob().equals("1")) {
                // The date of birth is written exactly as getDateOfBirth returns it, with no
                // formatting.
                HtmlBuffer.html.append("<p class=\"txt_data\">Date of Birth : " +
                        personalInfo.getDateOfBirth() + "</p>");
            }

//          Marital_status

            if (personalInfo.getShowMarital().equals("1")) {
                HtmlBuffer.html.append("<p class=\"txt_data\">Marital Status: " +
                        personalInfo.getMaritalStatus() + "</p>");
            }

//          Nationality

            if (personalInfo.getShowNationality().equals("1")) {
                HtmlBuffer.html.append("<p class=\"txt_data\">Nationality: " +
                        personalInfo.getNationality() + "</p>");
            }
        }


//      Skills
        if (skills != null && skills.size() > 0) {

            // The SKILL heading and table appear only when the list is non-null and non-empty, so
            // an empty list leaves no heading behind.
            HtmlBuffer.html.append("<p class=\"title\">SKILL</p>\n" +
                    "\t    \t\t<div class=\"line_left\"></div>");


            HtmlBuffer.html.append("<div >");
            // A table keeps skill names in one column and the dot rows aligned in the next,
            // whatever the length of each name.
            HtmlBuffer.html.append("<table>");
            for (Skill item : skills) {
                int level;
                // Levels 1 to 4 are kept as-is. Every other value, including 0, negatives and
                // anything above 4, is drawn as 5. For example, level 0 and level 7 both show five
                // filled dots.
                switch (item.getLevel()) {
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
                }
                // Each skill takes one table row: the name with a trailing colon in the first
                // cell, and a flex cell of five dots in the second.
                HtmlBuffer.html.append("<tr>\n" +
                        "\t\t\t\t\t\t\t<td>\n" +
                        "\t\t\t\t\t\t\t  \t<p class=\"txt_data\">" + item.getName() + ": </p>\n" +
                        "\t\t\t\t\t\t\t</td>\n" +
                        "\t\t\t\t\t\t\t<td class=\"div_data_skill\">\n");
                // Each skill always gets exactly five dots: level colored .skill dots followed by
                // 5 - level grey .skill1 dots. For example, level 3 gives three colored dots and
                // two grey ones.
                for (int i = 0; i < level; i++) {
                    HtmlBuffer.html.append("<div class=\"skill\"></div>\n");
                }
                for (int i = level; i < 5; i++) {
                    HtmlBuffer.html.append("<div class=\"skill1\"></div>\n");
                }
                HtmlBuffer.html.append("</td>\n" +
                        "\t\t\t\t\t\t</tr>");
            }
            // The table and its wrapper div are closed only inside the non-empty branch, matching
            // the opening tags above.
            HtmlBuffer.html.append("</table>");
            HtmlBuffer.html.append("</div>");
        }


//      achivements
        if (Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenAchievements(context)) {
            // Achievements need two things: the section must be switched on, by mode or by
            // AppPrefs, and the list must be non-empty. Being switched on with an empty list
            // writes nothing.
            if (achievementList != null && achievementList.size() > 0) {
                HtmlBuffer.html.append("<p class=\"title\">ACHIEVEMENTS & AWARDS</p>\n" +
                        "\t    \t\t<div class=\"line_left\"></div>");
                // Each achievement is one txt_data paragraph with a trailing space, in list order.
                for (TextItem item : achievementList) {
                    HtmlBuffer.html.append("<p class=\"txt_data\">" + item.getText() + " </p>");
                }
            }
        }


        // Languages are gated the same way as achievements, first by mode or AppPrefs and then by
        // list content.
        if (Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenLanguages(context)) {

//      language

            if (languageList != null && languageList.size() > 0) {
                HtmlBuffer.html.append("<p class=\"title\">LANGUAGES</p>\n" +
                        "\t    \t\t<div class=\"line_left\"></div>");
                for (TextItem item : languageList) {
                    HtmlBuffer.html.append("<p class=\"txt_data\">" + item.getText() + " </p>");
                }
            }
        }


//      INTEREST

        if (Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenInterests(context)) {
            // Interests use the hobby list chosen earlier, under the same two-step gate.
            if (hobbyList != null && hobbyList.size() > 0) {
                HtmlBuffer.html.append("<p class=\"title\">INTERESTS</p>\n" +
                        "\t    \t\t<div class=\"line_left\"></div>");
                for (TextItem item : hobbyList) {
                    HtmlBuffer.html.append("<p class=\"txt_data\">" + item.getText() + " </p>");
                }
            }
        }

//      left END
        HtmlBuffer.html.append("</div>");

//      RIGHT START
        HtmlBuffer.html.append("<div class=\"right\">");


//      Objective

        int sectionCount = 0;
        // sectionCount tallies right-column sections and decides below whether hidden filler text
        // is added. The objective counts only when it is non-empty.
        if (objective != null && !objective.equals("")) {
            // In the right column, every section title uses .title plus a .line_right rule, which
            // is 227px wide against 207px for .line_left.
            sectionCount++;
            HtmlBuffer.html.append("<p class=\"title\">OBJECTIVE</p>\n" +
                    "\t\t \t\t\t<div class=\"line_right\"></div>\n");
            HtmlBuffer.html.append("<p class=\"txt_data\">" + objective + " </p>");
        }

//      experience

        if (experienceList != null && experienceList.size() > 0) {
            // Experience and education count only when their list has entries.
            sectionCount++;
            HtmlBuffer.html.append("<p class=\"title\">EXPERIENCE</p>\n" +
                    "\t\t \t\t\t<div class=\"line_right\"></div>\n");
            // Each experience writes four paragraphs in a fixed order: position and period on one
            // line, then description, duration and location.
            for (Experience item : experienceList) {
                HtmlBuffer.html.append("<p class=\"txt_data\">" + item.getPosition() + " : " + item.getPeriod() + "</p>\n");
                HtmlBuffer.html.append("<p class=\"txt_data\">" + item.getDescription() + "</p>\n");
                HtmlBuffer.html.append("<p class=\"txt_data\">" + item.getDuration() + "</p>\n");
                HtmlBuffer.html.append("<p class=\"txt_data\">" + item.getLocation() + "</p>\n");
            }
        }

//      Education

        if (educationList != null && educationList.size() > 0) {
            sectionCount++;
            HtmlBuffer.html.append("<p class=\"title\">EDUCATION</p>\n" +
                    "\t\t \t\t<div class=\"line_right\"></div>");

            // Each education entry writes four paragraphs: the degree with a trailing colon, then
            // years, grade and place.
            for (Education item : educationList) {
                HtmlBuffer.html.append("<p class=\"txt_data\">" + item.getDegree() + " : </p>\n");
                HtmlBuffer.html.append("<p class=\"txt_data\">" + item.getYears() + "</p>\n");
                HtmlBuffer.html.append("<p class=\"txt_data\">" + item.getGrade() + "</p>\n");
                HtmlBuffer.html.append("<p class=\"txt_data\">" + item.getPlace() + "</p>\n");
            }
        }
        //      PUBLICATION
        if (Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenPublication(context)) {
            // Publications count as soon as the section is enabled, even if the list is empty and
            // nothing is written. An enabled but empty section can therefore keep the filler from
            // being added.
            sectionCount++;
            // The heading and entries appear only when the list has items. For example, with
            // publications and references both enabled but empty and only an objective written,
            // sectionCount reaches 3 and no filler is added.
            if (publicationList != null && publicationList.size() > 0) {

                HtmlBuffer.html.append("<p class=\"title\">PUBLICATIONS</p>\n" +
                        "\t\t \t\t<div class=\"line_right\"></div>");

                // Publications are Project objects, and only their title and description are
                // printed.
                for (Project item : publicationList) {
                    HtmlBuffer.html.append("<p class=\"txt_data\">" + item.getTitle() + " : </p>\n");
                    HtmlBuffer.html.append("<p class=\"txt_data\">" + item.getDescription() + "</p>\n");
                }


            }
        }


//      REFERENCE

        if (Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenReference(context)) {
            // References follow the same rule as publications: they count once enabled, whether or
            // not any reference is written.
            sectionCount++;
            // As with publications, the REFERENCE heading appears only when there is at least one
            // reference.
            if (referenceList != null && referenceList.size() > 0) {

                HtmlBuffer.html.append("<p class=\"title\">REFERENCE</p>\n" +
                        "\t\t \t\t<div class=\"line_right\"></div>\n");
                // Each reference writes five paragraphs in this order: name with colon, company,
                // email, phone and job.
                for (Reference item : referenceList) {
                    HtmlBuffer.html.append("<p class=\"txt_data\">" + item.getName() + " : </p>\n");
                    HtmlBuffer.html.append("<p class=\"txt_data\">" + item.getCompany() + "</p>\n");
                    HtmlBuffer.html.append("<p class=\"txt_data\">" + item.getEmail() + "</p>\n");
                    HtmlBuffer.html.append("<p class=\"txt_data\">" + item.getPhone() + "</p>\n");
                    HtmlBuffer.html.append("<p class=\"txt_data\">" + item.getJob() + "</p>\n");
                }
            }
        }

//      ADDITIONAL INFORMATION

        if (Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenAdditional(context)) {
            // Additional information counts only when the text is non-empty. The value must be
            // non-null for equals to be called.
            if (!name.equals("")) {
                // name holds the additional-information text chosen near the top, not the person's
                // name.
                sectionCount++;
                HtmlBuffer.html.append("<p class=\"title\">ADDITIONAL INFORMATION</p>\n" +
                        "\t\t \t\t<div class=\"line_right\"></div>\n");
                HtmlBuffer.html.append("<p class=\"txt_data\">" + name + "</p>\n");

            }
        }


//      ACTIVITIES
        if (Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenActivities(context)) {
            // Activities and projects count only when enabled and non-empty.
            if (activityList != null && activityList.size() > 0) {
                // Activities add to sectionCount only when at least one item is written.
                sectionCount++;
                HtmlBuffer.html.append("<p class=\"title\">ACTIVITIES</p>\n" +
                        "\t\t \t\t<div class=\"line_right\"></div>\n");
                for (TextItem item : activityList) {
                    HtmlBuffer.html.append("<p class=\"txt_data\">" + item.getText() + "</p>\n");
                }
            }
        }


//      PROJECTS

        if (Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenProject(context)) {
            if (projectList != null && projectList.size() > 0) {
                // The PROJECT section is the last one that can add to sectionCount before the
                // filler check.
                sectionCount++;
                HtmlBuffer.html.append("<p class=\"title\">PROJECT</p>\n" +
                        "\t\t \t\t<div class=\"line_right\"></div>\n");
                // Each project prints its title with a trailing colon and then its description,
                // the same pair used for publications.
                for (Project item : projectList) {
                    HtmlBuffer.html.append("<p class=\"txt_data\">" + item.getTitle() + " : </p>\n");
                    HtmlBuffer.html.append("<p class=\"txt_data\">" + item.getDescription() + "</p>\n");

                }
            }
        }


//     SIGNATURE
        if (AppPrefs.getOpenSignature(context) && !AppPrefs.getSignaturePath(context).equals("")) {
            // The signature needs both the signature switch on and a non-empty stored URI. It is
            // drawn at 100x100 with the header name beneath it, and it is not counted in
            // sectionCount.
            HtmlBuffer.html.append("<div class=\"sing\">\n" +
                    "<img src=\"file://" +
                    AppPrefs.getSignaturePath(context)+ "\"  width=\"100px\" height=\"100px\">\n" +
                    "<p class=\"title-sing\">"+personalInfo.getName()+"</p>\n");

            // This closes the .sing wrapper opened with the signature image and name.
            HtmlBuffer.html.append("</div>");
        }


//      hidden placeholder text when fewer than three sections were counted
        if (sectionCount < 3) {
            // With fewer than three counted sections, five paragraphs styled txt_data_add are
            // appended. That class uses visibility: hidden, so the text takes up height in the
            // right column but is never shown. For example, with only an objective and experience
            // the count is 2, so the filler is added.
            HtmlBuffer.html.append("<p class=\"txt_data_add\">qwertyuiopasdfghjkvvvvvvvvvvvvvvvvvvvvlzxcvbnmbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbb</p>");

            // All five filler paragraphs are added together. There is no partial amount based on
            // how far the count falls below three.
            HtmlBuffer.html.append("<p class=\"txt_data_add\">qwertyuiopasdfghjkvvvvvvvvvvvvvvvvvvvvlzxcvbnmbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbb</p>");

            HtmlBuffer.html.append("<p class=\"txt_data_add\">qwertyuiopasdfghjkvvvvvvvvvvvvvvvvvvvvlzxcvbnmbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbb</p>");

            HtmlBuffer.html.append("<p class=\"txt_data_add\">qwertyuiopasdfghjkvvvvvvvvvvvvvvvvvvvvlzxcvbnmbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbb</p>");

            HtmlBuffer.html.append("<p class=\"txt_data_add\">qwertyuiopasdfghjvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvklzxcvbnm</p>");
        }
//      RIGHT END
        HtmlBuffer.html.append("</div>");
        // This clears the floats used by the avatar row and the skill cells so the elements that
        // follow start below them.
        HtmlBuffer.html.append("<div style=\"clear: both;\"></div>");

        // This closes the .controller flex row that holds both columns.
        HtmlBuffer.html.append("</div>");
        // The bottom background strip is placed inside .page after both columns, so it always
        // follows the longer column.
        HtmlBuffer.html.append("<div class=\"bg_img\" style=\"width: 100%\">" +
                "<img src=\"" + ResourceUrls.resourceUrl(R.drawable.template_bg_bottom_3, "png", context) + "\" style=\"width: 100%;\">" +
                "</div>");
        // This closes .page.
        HtmlBuffer.html.append("</div>");

        // This closes .content, the outer 1000px flex column. The body and html tags follow,
        // completing the document in HtmlBuffer.html.
        HtmlBuffer.html.append("</div>");
        HtmlBuffer.html.append("</body>");
        HtmlBuffer.html.append("</html>");
    }



}
