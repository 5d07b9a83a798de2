/*
 * Builds a full résumé page as HTML in the shared static HtmlBuffer.html from one static call.
 * Each section's data comes from the static fields of ResumeData, or from a ResumeDatabase where a
 * field is null. The database is opened, prepared, read and closed before any HTML is written. The
 * page is a two-column flex layout. The left column holds the avatar, the name, the first skill as
 * a subtitle, the contact rows and the languages; the right column holds the other sections in a
 * fixed order. The color argument tints the section titles, and mode picks the avatar and which
 * optional sections appear.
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
 * Keeps no state of its own. Input comes from ResumeData, AppPrefs and the database, and output
 * goes to HtmlBuffer, so callers must read HtmlBuffer.html after build returns and before the next
 * call replaces it.
 */
public class TemplateStyle11 {

    /**
     * Each field is taken from ResumeData and comes from the database only when that field is
     * null. An empty list is used as is, with no fallback. The mode "ViewTemplate" forces the
     * sample avatar for a ResumeData profile. It also shows every optional section regardless of
     * the AppPrefs toggles.
     */
    public static void build(Context context, String color, String mode) {
        // The helper must be opened before prepareDatabase and any getter. It is closed once all
        // fallbacks are read, so every database read has to stay above that close.
        ResumeDatabase dbHelper = new ResumeDatabase(context);
        // An IOException from prepareDatabase is only printed, and building continues with
        // whatever the database queries return.
        dbHelper.open();
        try {
            dbHelper.prepareDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String avatarPath;
        // ResumeData.profile takes priority. The database supplies a profile only when this is
        // null.
        PersonalInfo personalInfo = ResumeData.profile;
        if (personalInfo != null) {
            // Only a profile from ResumeData gets the sample avatar for ViewTemplate. A profile
            // loaded from the database always uses its stored avatar path.
            if (Objects.equals(mode, "ViewTemplate"))
                avatarPath = "/android_res/drawable/sample_avatar.png";
            else
                avatarPath = personalInfo.getAvatarPath();
        } else {
            // The first stored record is used. With none, a new PersonalInfo is used.
            if (dbHelper.getPersonalInfos().size() > 0)
                personalInfo = dbHelper.getPersonalInfos().get(0);
            else
                personalInfo = new PersonalInfo();
            // For a stored or newly created profile, mode is ignored here. An empty stored path
            // still reaches the sample image through the check below.
            avatarPath = personalInfo.getAvatarPath();
        }
        // An empty avatar path falls back to the bundled sample image.
        if (avatarPath.equals("")) avatarPath = "/android_res/drawable/sample_avatar.png";

        // This holds the information text from AppPrefs, not the person's name. It is shown under
        // both About me and Additional.
        String information = ResumeData.information;
        // Only null counts as unset. An empty string from ResumeData is kept, and it later hides
        // both About me and Additional.
        if (information == null) {
            information = AppPrefs.getInformation(context);
        }
        // The same list drives two places: its first item becomes the subtitle under the name, and
        // the whole list fills the Skills section.
        List<Skill> skills = ResumeData.skills;
        if (skills == null) {
            skills = dbHelper.getSkills();
        }
        // ResumeData.hobbies and the database interests both feed the Interests section.
        List<TextItem> interests = ResumeData.hobbies;
        if (interests == null) {
            interests = dbHelper.getInterests();
        }
        // Feeds the References section, which also needs its AppPrefs toggle unless mode is
        // ViewTemplate.
        List<Reference> references = ResumeData.references;
        if (references == null) {
            references = dbHelper.getReferences();
        }
        // Languages are the only list rendered in the left column.
        List<TextItem> languages = ResumeData.languages;
        if (languages == null) {
            languages = dbHelper.getLanguages();
        }
        // Each entry's dates are split on "/" when the Work Experience section is written.
        List<Experience> experiences = ResumeData.experiences;
        if (experiences == null) {
            experiences = dbHelper.getExperiences();
        }
        // An empty list from either source leaves out the Education section and its spacer.
        List<Education> educations = ResumeData.educations;
        if (educations == null) {
            educations = dbHelper.getEducations();
        }
        // Projects and publications share the Project type and the same title-then-description
        // layout.
        List<Project> projects = ResumeData.projects;
        if (projects == null) {
            projects = dbHelper.getProjects();
        }
        // This holds certifications from ResumeData, else publications from the database. Both
        // are shown under the Publication heading.
        List<Project> publications = ResumeData.publications;
        if (publications == null) {
            publications = dbHelper.getPublications();
        }
        // ResumeData.awards and the database achievements both fill the Achievement section.
        List<TextItem> achievements = ResumeData.awards;
        if (achievements == null) {
            achievements = dbHelper.getAchievements();
        }
        // Shown as the Objective section only when it is neither null nor empty.
        String objective = ResumeData.summary;
        if (objective == null) objective = AppPrefs.getObjective(context);

        if (ResumeData.activities == null)
            dbHelper.getActivities();
        // Nothing below touches the database, and all data now sits in local variables.
        dbHelper.close();

        // Output goes to the shared static HtmlBuffer.html. A new builder discards anything from
        // an earlier call.
        HtmlBuffer.html = new StringBuilder();
        // Tags opened from here to the body stay open until the end of the method. Any new section
        // has to be appended before the closing tags, or it lands outside the page.
        HtmlBuffer.html.append("<!DOCTYPE html>");
        HtmlBuffer.html.append("<html>");
        HtmlBuffer.html.append("<head>");
        HtmlBuffer.html.append(" <style type=\"text/css\">");
        // One stylesheet literal with values spliced in: the bundled font URLs from
        // ResourceUrls.resourceUrl, the avatar path, the mid-template image and the color
        // argument, which is used twice for txt_title and txt_title_right. Values go in as raw
        // text, so a quote or semicolon inside color or avatarPath changes the surrounding CSS.
        // The five @font-face names, myFirstFont to myFirstFont4, are the family names that the
        // classes below refer to.
        HtmlBuffer.html.append(" .content{\n height:100%;\n width: 1000px;\n min-height: 1000px;\n min-width: 1000px;\n margin: auto;\n padding: 20px;\n z-index: 1;\n display: flex;\n flex-direction: column;\n\n}\n\n.div_bottom{\n   background-color: #D9D8ED;\n   height: 50px;\n   margin-top: 20px;\n}\n.div_bottom2{\n   background-color: #FFFFFF;\n   height: 50px;\n}\n\n\n@font-face {\n  font-family: myFirstFont;\n    src: url('"
                + ResourceUrls.resourceUrl(R.font.abhayalibre_extrabold, "ttf", context)
                + "');\n  font-weight: bold;\n}\n\n@font-face {\n  font-family: myFirstFont2;\n    src: url('"
                + ResourceUrls.resourceUrl(R.font.abhayalibre_egular, "ttf", context)
                + "');\n  font-weight: bold;\n}\n\n@font-face {\n  font-family: myFirstFont3;\n    src: url('"
                + ResourceUrls.resourceUrl(R.font.abhayalibre_medium, "ttf", context)
                + "');\n  font-weight: bold;\n}\n\n\n@font-face {\n  font-family: myFirstFont1;\n    src: url('"
                + ResourceUrls.resourceUrl(R.font.inter_black, "ttf", context)
                + "');\n  font-weight: bold;\n}\n\n@font-face {\n  font-family: myFirstFont4;\n    src: url('"
                + ResourceUrls.resourceUrl(R.font.inter_bold, "ttf", context)
                + "');\n  font-weight: bold;\n}\n\np{\n font-family: myFirstFont2;\n color:  #000000;\n word-break: break-all;\n font-size: 20px;\n overflow: hidden;\n   display: -webkit-box;\n   -webkit-line-clamp: 1;\n           line-clamp: 1; \n   -webkit-box-orient: vertical;}\n\n.page{\n  position: absolute;\n  z-index: 0;\n  height: auto;\n  width: 1000px;\n  background-color: #FFFFFF;\n  overflow:hidden;\n}\n\n.controller{\n width: 100%;\n display: flex;\n\n}\n.left{\n  width: 450px;\n  min-height: 1000px;\n  background-color: #FFFFFF;\n}\n.right{\n  width: 550px;\n  background-color: #FFFFFF;\n}\n.div_circle {\n  border-radius: 50%;\n  height: 200px;\n  width: 200px;\n  margin-top: -80px;\n  margin-left:-80px;\n  border: 0.5px solid black;\n}\n\n.div_circle1 {\n  border-radius: 50%;\n  height: 280px;\n  width: 280px;\n  margin-left: 80px;\n  z-index: 0;\n  background-color: #D9D8ED;\n  float: left;\n  margin-top: -140px;\n}\n\n.avatar {\n  width: 250px;\n  height: 250px;\n  top: 15px;\n  position: relative;\n  margin: auto;\n  object-fit: cover;\n  border-radius: 50%;\n  background-image: url('file://"
                + avatarPath
                + "');\n  background-repeat: no-repeat;\n  background-size: cover;\n}\n\n.div_top{\n  background-color: #E4E1F1;\n  margin-top: 110px;\n  width: 90%;\n  height: auto;\n  float: left;\n}\n.txt_nam{\n margin-left: 70px;\n font-size: 90px;\n font-family: myFirstFont;\n overflow-wrap: break-word;\n float: left;\n min-width: 50%;\n margin-top: -4px;\n}\n\n.txt_nam1{\n margin-left: 70px;\n font-size: 90px;\n font-family: myFirstFont;\n overflow-wrap: break-word;\n float: left;\n min-width: 50%;\n margin-top: -110px;\n}\n\n.txt_nam2{\n  margin-left: 70px;\n  font-size: 30px;\n  font-family: myFirstFont3;\n  float: left;\n  min-width: 100%;\n  margin-top: -80px;\n  overflow-wrap: break-word;\n}\n.avatar_mid{\n  width: 75px;\n  height: 150px;\n  margin-top: -75px;\n  background-image: url('"
                + ResourceUrls.resourceUrl(R.drawable.mid_template_8, "png", context)
                + "');\n  background-repeat: no-repeat;\n  background-size: cover;\n  float: right;\n}\n\n.div_icon{\n  float: left;\n  min-width: 100%;\n  margin-top: -60px;\n}\n\n.img_icon{\n  width: 30px; \n  height: 30px; \n  float: left;\n  margin-left: 70px;\n  margin-top: 10px;\n}\n.txt_icon{\n float: left; \n margin-left: 20px; \n margin-top: -25px;\n min-width: 70%;\n font-size: 15px;\n font-family: myFirstFont2;\n padding-top: 20px;\n}\n.div_line{\n float: left;\n height: 50px;\n min-width: 100%;\n}\n.txt_title{\n  float: left;\n  font-size: 30px;\n  font-family: myFirstFont;\n  margin-left: 75px;\n  min-width: 100%;\n  position: relative;\n color: "
                + color
                + ";\n  z-index: 2;\n}\n.div_title{\n  width: auto;\n  float: left;\n}\n.div_line_title{\n  height: 20px;\n  float: left;\n  width: auto;\n  min-width: 190px;\n  margin-top: -40px;\n  margin-left: 75px;\n  background-color: #E4E1F1;\n  position: relative;\n  z-index: 1;\n}\n.txt_language{\n  float: left;\n  font-size: 16px;\n  margin-left: 75px;\n  min-width: 25%;\n}\n.div_language{\n width: 100px;\n height: 5px;\n min-width: 100px;\n background-color: #E4E1F1;\n float: left;\n margin-top: 22.5px;\n}\n.div_language1{\n  height: 1px;\n  margin-top: 2px;\n  margin-left: 5px;\n  margin-right: 5px;\n  background-color: #000000;\n}\n.div_line2{\n float: left;\n height: 1px;\n min-width: 100%;\n}\n.div_circle_right{\n border-radius: 50%;\n height: 200px;\n width: 200px;\n margin-left: 430px;\n margin-top: -80px;\n background-color: #D9D8ED;\n}\n.div_title_right{\n  width: auto;\n  float: left;\n}\n.div_line_title_right{\n  height: 20px;\n  float: left;\n  width: auto;\n  min-width: 160px;\n  margin-top: -40px;\n  margin-left: 15px;\n  background-color: #E4E1F1;\n  position: relative;\n  z-index: 1;\n}\n.txt_title_right{\n  float: left;\n  font-size: 30px;\n  font-family: myFirstFont;\n  margin-left: 15px;\n  min-width: 100%;\n  position: relative;\n color: "
                + color
                + ";\n  z-index: 2;\n}\n.txt_right{\n   float: left;\n   min-width: 90%;\n   margin-left: 15px;\n   margin-right: 30px;\n}\n.dix_text_right{\n  margin-top: -10px;\n}\n\n.txt_language_right{\n  float: left;\n  font-size: 16px;\n  margin-left: 15px;\n  min-width: 20%;\n  margin-top: 10px;\n}\n.div_language_right{\n height: 5px;\n background-color: #E4E1F1;\n float: left;\n margin-top: 22.5px;\n}\n.sing{\n float: left;\n min-width: 100%;\n\tmargin-bottom: 100px;\n}\n.div_language1_right{\n  height: 1px;\n  margin-top: 2px;\n  margin-left: 5px;\n  margin-right: 5px;\n  background-color: #000000;\n}");

        // The style block ends here. Every class used in the body must be defined in the literal
        // above, since no other stylesheet is added.
        HtmlBuffer.html.append(" </style>");
        HtmlBuffer.html.append("</head>");
        HtmlBuffer.html.append("<body>");
        // content centres a 1000px page. controller is a flex row holding left (450px) and right
        // (550px), which together fill that width exactly.
        HtmlBuffer.html.append("<div class=\"content\">");
        HtmlBuffer.html.append(" <div class=\"page\">");
        HtmlBuffer.html.append("<div class=\"controller\">");
        HtmlBuffer.html.append("<div class=\"left\">");
        // A decorative ring that negative margins pull partly off the top-left corner.
        HtmlBuffer.html.append(" <div class=\"div_circle\"> </div>");
        HtmlBuffer.html.append("<div class=\"div_top\">");
        // div_circle1 is the round backdrop for the photo. The avatar div draws the photo as its
        // background image from the .avatar rule, so no img tag is emitted.
        HtmlBuffer.html.append("<div class=\"div_circle1\">");
        HtmlBuffer.html.append("<div class=\"avatar\"> </div>");
        HtmlBuffer.html.append("</div>");
        // The txt_nam1 and txt_nam2 rules use negative top margins, so each extra word and the
        // subtitle are pulled up under the line before them.
        HtmlBuffer.html.append("<div class=\"div_name\">");

        // First word of the name on the first line, every further word on its own line
        String[] nameParts = personalInfo.getFullName().split(" ");
        // "".split(" ") still returns one element, so index 0 always exists. For example, "Anna
        // Maria Lee" gives "Anna" in txt_nam, then "Maria" and "Lee" each in their own txt_nam1.
        // Repeated spaces produce empty lines.
        HtmlBuffer.html.append("<p class=\"txt_nam\">" + nameParts[0] + "</p>");
        // Only a name without spaces falls through to the placeholder branch.
        if (nameParts.length >= 2) {
            for (int index = 1; index < nameParts.length; index++) {
                HtmlBuffer.html.append(" <p class=\"txt_nam1\">" + nameParts[index] + "</p>");
            }
        } else {
            // A one-word name gets a hidden placeholder line. visibility: hidden still reserves
            // its space, so the header keeps the height of a two-line name.
            HtmlBuffer.html.append("<p style=\"visibility: hidden;\" class=\"txt_nam1\">Marie</p>");
        }
        if (skills != null && skills.size() > 0) {
            // The size check above ensures iterator().next() has an element to return.
            Skill firstSkill = skills.iterator().next();
            HtmlBuffer.html.append(" <p class=\"txt_nam2\">" + firstSkill.getName() + "</p>");
        } else {
            // The hidden placeholder keeps the subtitle space when there are no skills.
            HtmlBuffer.html.append("<p  style=\"visibility: hidden;\"  class=\"txt_nam2\">Android studio </p>");
        }
        // Closes the name block, so the subtitle stays grouped with the name lines.
        HtmlBuffer.html.append("</div>");
        // This white strip holds the avatar_mid image below the header block.
        HtmlBuffer.html.append("<div style=\"width: 100%; height: 100px; background-color: #FFFFFF; float: left; margin-top: -30px;\">");
        HtmlBuffer.html.append("<div  class=\"avatar_mid\"></div>");
        HtmlBuffer.html.append("</div>");
        // Closes div_top, the tinted header block that holds the avatar, the name and the strip.
        HtmlBuffer.html.append("</div>");

        // Email and phone are always shown. Address appears only when non-empty. Website and
        // social rows appear only when their flag equals the string "1".
        HtmlBuffer.html.append(" <div class=\"div_icon\">");
        // The email row is written without a check, so an empty email still shows its icon and an
        // empty line. The phone row below works the same way.
        HtmlBuffer.html.append("<img class=\"img_icon\" src=\"" + ResourceUrls.resourceUrl(R.drawable.icon_email_template_8, "png", context) + "\">");
        HtmlBuffer.html.append(" <div  class=\"txt_icon\">");
        HtmlBuffer.html.append("<p>" + personalInfo.getEmail() + "</p>");
        HtmlBuffer.html.append(" </div>");
        // equals is called directly on getAddress, so the address must not be null here. The flag
        // getters below carry the same requirement.
        if (!personalInfo.getAddress().equals("")) {
            HtmlBuffer.html.append("<img class=\"img_icon\" src=\"" + ResourceUrls.resourceUrl(R.drawable.icon_address_template_8, "png", context) + "\">");
            HtmlBuffer.html.append(" <div  class=\"txt_icon\">");
            HtmlBuffer.html.append("<p>" + personalInfo.getAddress() + "</p>");
            HtmlBuffer.html.append(" </div>");
        }
        // Phone sits after the optional address row, so the icon order shifts with the address.
        HtmlBuffer.html.append("<img class=\"img_icon\" src=\"" + ResourceUrls.resourceUrl(R.drawable.icon_phone_template_8, "png", context) + "\">");
        HtmlBuffer.html.append(" <div  class=\"txt_icon\">");
        HtmlBuffer.html.append("<p>" + personalInfo.getPhone() + "</p>");
        HtmlBuffer.html.append(" </div>");
        // Only the exact string "1" shows the row. Values such as "true" or "yes" hide it.
        if (personalInfo.getWebsiteFlag().equals("1")) {
            HtmlBuffer.html.append("<img class=\"img_icon\" src=\"" + ResourceUrls.resourceUrl(R.drawable.icon_web_template_8, "png", context) + "\">");
            HtmlBuffer.html.append(" <div  class=\"txt_icon\">");
            HtmlBuffer.html.append("<p>" + personalInfo.getWebsite() + "</p>");
            HtmlBuffer.html.append(" </div>");
        }
        // The Facebook row follows the same flag pattern as the website row.
        if (personalInfo.getFacebookFlag().equals("1")) {
            HtmlBuffer.html.append("<img class=\"img_icon\" src=\"" + ResourceUrls.resourceUrl(R.drawable.icon_face_template_8, "png", context) + "\">");
            HtmlBuffer.html.append(" <div  class=\"txt_icon\">");
            HtmlBuffer.html.append("<p>" + personalInfo.getFacebook() + "</p>");
            HtmlBuffer.html.append(" </div>");
        }
        // The Twitter row is likewise shown only for the flag "1".
        if (personalInfo.getTwitterFlag().equals("1")) {
            HtmlBuffer.html.append("<img class=\"img_icon\" src=\"" + ResourceUrls.resourceUrl(R.drawable.icon_tw_template_8, "png", context) + "\">");
            HtmlBuffer.html.append(" <div  class=\"txt_icon\">");
            HtmlBuffer.html.append("<p>" + personalInfo.getTwitter() + "</p>");
            HtmlBuffer.html.append(" </div>");
        }
        // The LinkedIn icon comes from another template's drawable set, unlike the icons above.
        if (personalInfo.getLinkedinFlag().equals("1")) {
            HtmlBuffer.html.append("<img class=\"img_icon\" src=\"" + ResourceUrls.resourceUrl(R.drawable.ic_linkin_template_4, "png", context) + "\">");
            HtmlBuffer.html.append(" <div  class=\"txt_icon\">");
            HtmlBuffer.html.append("<p>" + personalInfo.getLinkedin() + "</p>");
            HtmlBuffer.html.append(" </div>");
        }
        // Closes the contact block. The language section below starts after a spacer.
        HtmlBuffer.html.append(" </div>");

        // div_line2 separates rows and is emitted before every language but the first. Unlike
        // skills, the language bar has a fixed 100px width with no level.
        if (languages != null && languages.size() > 0) {
            // div_line is a 50px-high full-width float that puts vertical space before each
            // section title.
            HtmlBuffer.html.append("<div class=\"div_line\"></div>");
            HtmlBuffer.html.append("<div class=\"div_title\">");
            HtmlBuffer.html.append("<p class=\"txt_title\">Language</p>");
            // The underline bar has a -40px top margin that pulls it up behind the title, and
            // z-index 1 against the title's 2 keeps the text on top.
            HtmlBuffer.html.append("<div class=\"div_line_title\"></div>");
            HtmlBuffer.html.append("</div>");
            // Counts the rows written so far, so the separator is skipped for the first language
            // only. For three languages, two separators are written.
            int count = 0;
            for (TextItem language : languages) {
                if (count > 0) {
                    HtmlBuffer.html.append(" <div class=\"div_line2\"></div>");
                }
                count++;
                HtmlBuffer.html.append(" <p class=\"txt_language\">" + language.getName() + "</p>");
                HtmlBuffer.html.append("<div class=\"div_language\">");
                HtmlBuffer.html.append("<div class=\"div_language1\"></div>");
                HtmlBuffer.html.append(" </div>");
            }
        }
        // Closes the left column. Everything after this goes in the right column.
        HtmlBuffer.html.append(" </div>");

        HtmlBuffer.html.append(" <div class=\"right\">");
        // A decorative circle, the right column's counterpart to div_circle, placed at the
        // column's right edge.
        HtmlBuffer.html.append("<div class=\"div_circle_right\"> </div>");
        // Needs ViewTemplate or the information toggle, plus non-empty information text. The
        // Additional section uses the same condition.
        if ((Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenAdditional(context)) && !information.equals("")) {
            HtmlBuffer.html.append("<div class=\"div_title_right\">");
            // About me uses a 5px top margin, while later titles use -20px, because it sits
            // directly under the decorative circle rather than after a spacer.
            HtmlBuffer.html.append("<p class=\"txt_title_right\" style=\"margin-top: 5px;\">About me</p>");
            // Each section sets its own underline width or min-width inline, roughly matched to
            // the length of its heading.
            HtmlBuffer.html.append("<div class=\"div_line_title_right\" style=\" width: 190px;\"></div>");
            HtmlBuffer.html.append("</div>");
            HtmlBuffer.html.append("<p class=\"txt_right\">");
            HtmlBuffer.html.append(information);
            HtmlBuffer.html.append("</p>");
        }
        // Education has no AppPrefs toggle and shows whenever its list has items.
        if (educations != null && educations.size() > 0) {
            HtmlBuffer.html.append("<div class=\"div_line\"></div>");
            HtmlBuffer.html.append("<div class=\"div_title_right\">");
            HtmlBuffer.html.append("<p class=\"txt_title_right\" style=\"margin-top: -20px;\">Education</p>");
            HtmlBuffer.html.append("<div class=\"div_line_title_right\" style=\" width: 210px;\"></div>");
            HtmlBuffer.html.append("</div>");
            // Each entry sits in a wrapper that dix_text_right pulls up 10px. The text ends with
            // the grade and "&nbsp;.", not a description.
            for (Education education : educations) {
                HtmlBuffer.html.append("<div class=\"dix_text_right\">");
                HtmlBuffer.html.append("<p class=\"txt_right\">");
                // &nbsp; keeps the year's parentheses attached to their neighbours. For example,
                // school, year and degree give "S&nbsp;(&nbsp;2015&nbsp;)&nbsp;D&nbsp;" followed
                // by the description.
                HtmlBuffer.html.append(education.getSchool() + "&nbsp;(&nbsp;" + education.getYear() + "&nbsp;)&nbsp;"
                        + education.getDegree() + "&nbsp;" + education.getGrade() + "&nbsp;.");
                HtmlBuffer.html.append("</p>");
                HtmlBuffer.html.append(" </div>");
            }
        }
        // Work Experience has no toggle and shows whenever its list has items.
        if (experiences != null && experiences.size() > 0) {
            HtmlBuffer.html.append("<div class=\"div_line\"></div>");
            HtmlBuffer.html.append("<div class=\"div_title_right\">");
            HtmlBuffer.html.append("<p class=\"txt_title_right\" style=\"margin-top: -20px;\">Work Experience</p>");
            HtmlBuffer.html.append("<div class=\"div_line_title_right\" style=\"  min-width: 300px;\"></div>");
            HtmlBuffer.html.append("</div>");
            // Each entry reads the third "/" part of the start date with no length check, so the
            // start date needs at least two slashes. Position and description are joined with
            // nothing between them.
            for (Experience experience : experiences) {
                HtmlBuffer.html.append("<div class=\"dix_text_right\">");
                HtmlBuffer.html.append("<p class=\"txt_right\">");
                // Dates are dd/MM/yyyy; only the year is shown. An end date with fewer than two
                // slashes, such as "Present", is shown as written.
                HtmlBuffer.html.append(experience.getCompany() + "&nbsp;(&nbsp;" + experience.getStartDate().split("/")[2]
                        + " - " + (experience.getEndDate().split("/").length > 2 ? experience.getEndDate().split("/")[2] : experience.getEndDate()) + "&nbsp;)&nbsp;"
                        + experience.getPosition() + experience.getDescription());
                HtmlBuffer.html.append("</p>");
                HtmlBuffer.html.append(" </div>");
            }
        }
        // The section is skipped for an empty or null list, the same condition as the subtitle
        // placeholder.
        if (skills != null && skills.size() > 0) {
            HtmlBuffer.html.append("<div class=\"div_line\"></div>");
            HtmlBuffer.html.append("<div class=\"div_title_right\">");
            HtmlBuffer.html.append("<p class=\"txt_title_right\" style=\"margin-top: -20px;\">Skills</p>");
            HtmlBuffer.html.append("<div class=\"div_line_title_right\" style=\"  min-width: 130px;\"></div>");
            HtmlBuffer.html.append("</div>");
            // Only skills with levels 1 to 5 produce a row, so a list where every level is outside
            // that range still writes the title with no rows under it.
            for (Skill skill : skills) {
                // Skill level 1 to 5 sets the bar width; other levels are not shown
                String barWidth;
                // Level n maps to (n+1)*10 percent. For example, level 3 gives 40%. The inline
                // min-width of 100px still applies as a floor.
                switch (skill.getLevel()) {
                    case 1:
                        barWidth = "20%";
                        break;
                    case 2:
                        barWidth = "30%";
                        break;
                    case 3:
                        barWidth = "40%";
                        break;
                    case 4:
                        barWidth = "50%";
                        break;
                    case 5:
                        barWidth = "60%";
                        break;
                    default:
                        // Skips the whole row for that skill, including its separator line.
                        continue;
                }
                // Unlike the language rows, the separator comes before every shown skill,
                // including the first.
                HtmlBuffer.html.append("<div class=\"div_line2\"></div>");
                HtmlBuffer.html.append(" <p class=\"txt_language_right\">" + skill.getName() + "</p>");
                // The percentage is of the 550px right column. Level 1 gives 20%, which is 110px,
                // so the 100px min-width does not change any of the five levels.
                HtmlBuffer.html.append(" <div class=\"div_language_right\" style=\"width: " + barWidth + "; min-width: 100px;\">");
                HtmlBuffer.html.append(" <div class=\"div_language1_right\"></div>");
                HtmlBuffer.html.append(" </div>");
            }
        }
        // The null check matters only when AppPrefs.getObjective returns null. An empty value
        // leaves the section out.
        if (objective != null && !objective.equals("")) {
            HtmlBuffer.html.append("<div class=\"div_line\"></div>");
            HtmlBuffer.html.append("<div class=\"div_title_right\">");
            HtmlBuffer.html.append("<p class=\"txt_title_right\" style=\"margin-top: -20px;\">Objective</p>");
            HtmlBuffer.html.append("<div class=\"div_line_title_right\" style=\"  min-width: 190px;\"></div>");
            HtmlBuffer.html.append("</div>");
            // The objective goes into a single paragraph with no wrapper div, unlike education and
            // experience entries.
            HtmlBuffer.html.append("<p class=\"txt_right\">" + objective + "</p>");
        }
        // Each optional section appears when the mode is ViewTemplate or its AppPrefs toggle
        // is on, and its list has items. Education, experience, skills and objective have no
        // toggle.
        if ((Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenReference(context)) && references != null && references.size() > 0) {
            HtmlBuffer.html.append("<div class=\"div_line\"></div>");
            HtmlBuffer.html.append("<div class=\"div_title_right\">");
            HtmlBuffer.html.append("<p class=\"txt_title_right\" style=\"margin-top: -20px;\">References</p>");
            HtmlBuffer.html.append("<div class=\"div_line_title_right\" style=\"  min-width: 210px;\"></div>");
            HtmlBuffer.html.append("</div>");
            // Each reference becomes one paragraph, in the order the list gives.
            for (Reference reference : references) {
                HtmlBuffer.html.append("<p class=\"txt_right\">");
                // Fields are joined by "&nbsp;.", giving "A&nbsp;.B&nbsp;.C&nbsp;.D" with no space
                // before the next field.
                HtmlBuffer.html.append(reference.getName() + "&nbsp;." + reference.getCompany() + "&nbsp;."
                        + reference.getPhone() + "&nbsp;." + reference.getEmail());
                HtmlBuffer.html.append("</p>");
            }
        }
        // Projects appear under the Project heading when mode or the AppPrefs project toggle
        // allows it.
        if ((Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenProject(context)) && projects != null && projects.size() > 0) {
            HtmlBuffer.html.append("<div class=\"div_line\"></div>");
            HtmlBuffer.html.append("<div class=\"div_title_right\">");
            HtmlBuffer.html.append("<p class=\"txt_title_right\" style=\"margin-top: -20px;\">Project</p>");
            HtmlBuffer.html.append("<div class=\"div_line_title_right\" style=\"  min-width: 170px;\"></div>");
            HtmlBuffer.html.append("</div>");
            for (Project project : projects) {
                // Each project writes two paragraphs: its title followed by " : ", then its
                // description. Publications use the same layout.
                HtmlBuffer.html.append("<p class=\"txt_right\">" + project.getTitle() + " : </p>\n");
                HtmlBuffer.html.append("<p class=\"txt_right\">" + project.getDescription() + "</p>\n");
            }
        }
        // The list may hold certifications or publications depending on its source, but they share
        // the Project getters.
        if ((Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenPublication(context)) && publications != null && publications.size() > 0) {
            HtmlBuffer.html.append("<div class=\"div_line\"></div>");
            HtmlBuffer.html.append("<div class=\"div_title_right\">");
            HtmlBuffer.html.append("<p class=\"txt_title_right\" style=\"margin-top: -20px;\">Publication</p>");
            HtmlBuffer.html.append("<div class=\"div_line_title_right\" style=\"  min-width: 240px;\"></div>");
            HtmlBuffer.html.append("</div>");
            for (Project publication : publications) {
                // Same two-paragraph layout as projects: title with " : ", then description.
                HtmlBuffer.html.append("<p class=\"txt_right\">" + publication.getTitle() + " : </p>\n");
                HtmlBuffer.html.append("<p class=\"txt_right\">" + publication.getDescription() + "</p>\n");
            }
        }
        // Achievements are TextItem entries, and only their names are printed, one paragraph each.
        if ((Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenAchievements(context)) && achievements != null && achievements.size() > 0) {
            HtmlBuffer.html.append("<div class=\"div_line\"></div>");
            HtmlBuffer.html.append("<div class=\"div_title_right\">");
            HtmlBuffer.html.append("<p class=\"txt_title_right\" style=\"margin-top: -20px;\">Achievement</p>");
            HtmlBuffer.html.append("<div class=\"div_line_title_right\" style=\"  min-width: 250px;\"></div>");
            HtmlBuffer.html.append("</div>");
            for (TextItem achievement : achievements) {
                // A paragraph is written per item with no separator rows, unlike languages and
                // skills.
                HtmlBuffer.html.append("<p class=\"txt_right\">" + achievement.getName() + "</p>\n");
            }
        }
        // The interests list from ResumeData.hobbies or the database is shown here.
        if ((Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenInterests(context)) && interests != null && interests.size() > 0) {
            HtmlBuffer.html.append("<div class=\"div_line\"></div>");
            HtmlBuffer.html.append("<div class=\"div_title_right\">");
            HtmlBuffer.html.append("<p class=\"txt_title_right\" style=\"margin-top: -20px;\">Interests</p>");
            HtmlBuffer.html.append("<div class=\"div_line_title_right\" style=\"  min-width: 200px;\"></div>");
            HtmlBuffer.html.append("</div>");
            for (TextItem hobby : interests) {
                HtmlBuffer.html.append("<p class=\"txt_right\">" + hobby.getName() + "</p>\n");
            }
        }
        // The same condition and text as About me, so the information text either appears twice on
        // the page or not at all.
        if ((Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenAdditional(context)) && !information.equals("")) {
            HtmlBuffer.html.append("<div class=\"div_line\"></div>");
            HtmlBuffer.html.append("<div class=\"div_title_right\">");
            HtmlBuffer.html.append("<p class=\"txt_title_right\" style=\"margin-top: -20px;\">Additional</p>");
            HtmlBuffer.html.append("<div class=\"div_line_title_right\" style=\"  min-width: 210px;\"></div>");
            HtmlBuffer.html.append("</div>");
            // The information text is written raw into the paragraph, so any markup it contains is
            // rendered as HTML.
            HtmlBuffer.html.append("<p class=\"txt_right\">" + information + "</p>\n");
        }
        // The signature needs its toggle and a non-empty stored path. Unlike the other optional
        // sections, mode ViewTemplate does not force it on.
        if (AppPrefs.getOpenSignature(context) && !AppPrefs.getSignaturePath(context).equals("")) {
            // The image is loaded from the stored file path at a fixed 100px square, and the full
            // name is printed again under it.
            HtmlBuffer.html.append("<div class=\"sing\">\n<img src=\"file://" + AppPrefs.getSignaturePath(context)
                    + "\"  width=\"100px\" height=\"100px\">\n<p class=\"txt_top_edu\" style=\"margin-left: 20px;\">"
                    + personalInfo.getFullName() + "</p>\n");
            // Closes the sing block, which keeps a 100px bottom margin below the signature.
            HtmlBuffer.html.append("</div>");
        }
        // Closes the right column, then controller. The bottom bars sit inside page, and the last
        // two tags close page and content.
        HtmlBuffer.html.append(" </div>");
        // Closes controller. The two bottom bars that follow span the full page width instead of a
        // single column.
        HtmlBuffer.html.append("</div>");
        // A 50px tinted bar with a 20px top margin, followed by a 50px white bar that pads the end
        // of the page.
        HtmlBuffer.html.append("<div class=\"div_bottom\"></div>");
        HtmlBuffer.html.append("<div class=\"div_bottom2\"></div>");
        // Closes page. The next tag closes content.
        HtmlBuffer.html.append("</div>");
        HtmlBuffer.html.append("</div>");

        // Closes body and html. After this the builder holds the whole document and is not touched
        // again by this call.
        HtmlBuffer.html.append("</body>");
        HtmlBuffer.html.append("</html>");
    }

}
