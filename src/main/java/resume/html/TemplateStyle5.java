/*
 * Builds a complete two-column resume page as one HTML string and stores it in the static
 * HtmlBuffer.html. All data is gathered first. Each section reads its static ResumeData field and
 * falls back to ResumeDatabase or AppPrefs only when that field is null. The database is closed
 * before any markup is written. Markup is then appended in document order: a head with CSS built
 * around the color argument, a top block with avatar and name, a left contact and skills column,
 * and a right column of narrative sections and signature.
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
 * Renders the whole resume as one HTML page into the shared static HtmlBuffer.html. Nothing is
 * returned, so callers read the result from that buffer.
 */
public class TemplateStyle5 {

    /**
     * Each section takes its in-memory ResumeData field when that field is non-null, and otherwise
     * falls back to the database or AppPrefs. A mode of "ViewTemplate" forces the sample avatar
     * and shows every optional section whatever the preferences say. Objects.equals keeps a null
     * mode from throwing. The color string goes unchanged into CSS and inline styles, so it must
     * already be a valid CSS color.
     */
    public static void build(Context context, String color, String mode) {
        // The database is only used between here and the close call further down, where every read
        // is done. No database call happens while the HTML is being appended.
        ResumeDatabase database = new ResumeDatabase(context);

        // The database is opened before prepareDatabase. An IOException from preparing is only
        // printed, and the page is still built from whatever the database then returns.
        database.open();
        try
        {
            database.prepareDatabase();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }

        // The profile comes from ResumeData.profile, then the first stored row, then a blank
        // PersonalInfo. After this block personalInfo is never null.
        PersonalInfo personalInfo = ResumeData.profile;
        String photo = "/android_res/drawable/sample_avatar.png";
        // Every branch below assigns picture before it is read, so it needs no initial value.
        String picture;
        if (personalInfo != null) {
            // The sample avatar replaces the stored photo only when an in-memory profile exists. A
            // profile loaded from the database always uses its own photo.
            if (Objects.equals(mode , "ViewTemplate")) {
                picture = photo;
            }else  {
                picture = personalInfo.getPhoto();
            }
        }
        else {
            // getPersonalInfos is called twice, once for the size check and once for the first
            // row.
            if (database.getPersonalInfos().size()>0) {
                // Only the first stored row is used. Any further personal-info rows are ignored.
                personalInfo = database.getPersonalInfos().get(0);
            }
            else {
                personalInfo = new PersonalInfo();
            }

            picture = personalInfo.getPhoto();
        }

        // fall back to the sample avatar when no photo is set
        if (picture.equals("")) {
            picture = photo;
        }

        // Only null triggers each fallback below, and an empty value is kept. For example, an
        // empty ResumeData.skills list hides the SKILL section even when the database holds
        // skills.
        String information;

        // This value feeds the ADDITIONAL INFORMATION section further down. The
        // OBJECTIVE section uses objective instead.
        if (ResumeData.information != null) information = ResumeData.information;
        else information = AppPrefs.getInformation(context);

        List<Skill> skills;

        // Skills feed the dot rows in the left column. Every other list feeds the right column.
        if (ResumeData.skills != null) skills = ResumeData.skills;
        else skills = database.getSkills();

        List<TextItem> interests;
        // The hobbies list is rendered under the INTERESTS heading.
        if (ResumeData.hobbies != null) interests = ResumeData.hobbies;
        else interests = database.getInterests();

        List<Reference> references;
        if (ResumeData.references != null) references = ResumeData.references;
        else references = database.getReferences();

        List<TextItem> languages;
        if (ResumeData.languages != null) languages = ResumeData.languages;
        else languages = database.getLanguages();

        List<Experience> experiences;
        if (ResumeData.experiences != null) experiences = ResumeData.experiences;
        else experiences = database.getExperiences();

        List<Education> educations;
        if (ResumeData.educations != null) educations = ResumeData.educations;
        else educations = database.getEducations();

        List<Project> projects;
        if (ResumeData.projects != null) projects = ResumeData.projects;
        else projects = database.getProjects();

        // Publications share the Project type and are rendered exactly like projects, as a title
        // line followed by a description line.
        List<Project> publications;
        // When set, the in-memory certifications list is what fills the PUBLICATIONS section.
        if (ResumeData.publications != null) publications = ResumeData.publications;
        else publications = database.getPublications();

        List<TextItem> achievements;
        // When set, the in-memory awards list is what fills the ACHIEVEMENT section.
        if (ResumeData.awards != null) achievements = ResumeData.awards;
        else achievements = database.getAchievements();

        // An empty in-memory summary is kept as is, so it hides OBJECTIVE instead of falling back
        // to the stored preference.
        String objective = ResumeData.summary;
        if (objective == null) objective = AppPrefs.getObjective(context);

        List<TextItem> activities;
        // Activities are the last value read from the database, so the close call follows
        // directly.
        if (ResumeData.activities != null) activities = ResumeData.activities;
        else activities = database.getActivities();
        // From here on every section uses only the local variables gathered above.
        database.close();

        // A fresh builder drops the previous page. Output from an earlier call must be read before
        // this method runs again.
        HtmlBuffer.html = new StringBuilder();
        // The doctype must be the first thing in the buffer, which is why it follows immediately
        // after the buffer is replaced.
        HtmlBuffer.html.append("<!DOCTYPE html>\n");
        // The head carries all styling inline. Both background images are resolved through
        // ResourceUrls.resourceUrl, and the color is spliced into the line, title, name and skill-dot rules.
        // The fa-* icon classes used in the contact block come from the Font Awesome stylesheet
        // linked here.
        HtmlBuffer.html.append("<html>\n<head>\n\t<title>Site</title>\n\t<link rel=\"stylesheet\" href=\"styles.css\">\n" +
                "\t<link rel=\"stylesheet\" href=\"https://cdnjs.cloudflare.com/ajax/libs/font-awesome/4.7.0/css/font-awesome.min.css\">\n" +
                "\t<style type=\"text/css\">\n" +
                "\t\t.content{\n" +
                "  \theight:100%;\n" +
                "  \twidth: 1000px;\n" +
                "    margin: auto;\n" +
                "  \tpadding: 20px;\n" +
                "  \tdisplay: flex;\n" +
                "   flex-direction: column;\n" +
                "}\n\n" +
                ".test{\n" +
                "    width: 1000px;\n" +
                "    height: 300px;\n" +
                "  \tbackground-image: url('"+ResourceUrls.resourceUrl(R.drawable.template_bg_bottom_1, "png",context)+"');\n" +
                "    background-size: cover;\n" +
                "  \tposition: absolute;\n" +
                "    z-index: -5;\n" +
                "    bottom: 0;\n" +
                "    margin-bottom: 20px;\n" +
                "   \n" +
                "}\n\n" +
                ".avatar {\n" +
                "\twidth: 200px;\n" +
                "\theight: 200px;\n" +
                "  \tborder-radius: 50%;\n" +
                "  \tdisplay: block;\n" +
                "  \tmargin-left: 100px;\n" +
                "  \tobject-fit: cover;\n" +
                "  \tmargin-left: 100px;\n" +
                "  \tmargin-top: 39px;\n" +
                "}\n\n" +
                "p{\n" +
                "\tfont-family: sans-serif;\n" +
                "\tcolor: #233BB8;\n" +
                "\tword-wrap: break-word;\n" +
                "}\n\n" +
                ".page{\n" +
                "\tposition: absolute;\n" +
                "\tz-index: 0;\n" +
                "  \theight: auto;\n" +
                "  \twidth: 1000px;\n" +
                "  \torder: 2;\n" +
                "    background-image: url('"+ResourceUrls.resourceUrl(R.drawable.template_bg_1, "png",context)+"');\n" +
                "    background-size: contain;\n" +
                "    background-repeat: no-repeat;\n" +
                "  \tbackground-color: #FFFEEF;\n" +
                "}\n\n" +
                ".controller{\n" +
                "  \twidth: 100%;\n" +
                "  \theight: 100%;\n" +
                "  \tdisplay: flex;\n" +
                "  \tfloat: left;\n" +
                "}\n\n" +
                ".line_left{\n" +
                "\twidth: 85%;\n" +
                "\theight: 1px;\n" +
                "\tbackground: "+ color + ";\n"+
                "\tmargin-top: -5px;\n" +
                "}\n\n" +
                ".line_right{\n" +
                "\twidth: 90%;\n" +
                "\theight: 1px;\n" +
                "\tbackground: "+ color + ";\n"+
                "\tmargin-top: -5px;\n" +
                "}\n\n"+
                ".left{\n" +
                "\twidth: 50%;\n" +
                "\theight: 100%;\n" +
                "\tmargin-left:30px;\n" +
                "\tmargin-top: 50px;\n" +
                "}\n" +
                ".right{\n" +
                "\twidth: 50%;\n" +
                "\theight: 100%;\n" +
                "\tmargin-right:30px;\n" +
                "\tmargin-top: 50px;\n" +
                "}\n" +
                ".title{\n" +
                "\tcolor: "+ color + ";\n"+
                "\ttext-transform: uppercase;\n" +
                "\tfont-weight: 700;\n" +
                "\tfont-size: 16px;\n" +
                "}\n\n" +
                ".txt_your_name{\n" +
                "\tmargin-top: 50px;\n" +
                "\tfont-size: 16px;\n" +
                "\tcolor: "+ color + ";\n"+
                "\tmargin-left: 200px;\n" +
                "\ttext-align: center;\n" +
                "}\n" +
                ".txt_data_name{\n" +
                "\tfont-size: 30px;\n" +
                "\tcolor:  "+ color + ";\n"+
                "\tmargin-left: 200px;\n" +
                "\ttext-align: center;\n" +
                "}\n" +
                ".txt_data_name_1{\n" +
                "\tmargin-top: -20px;\n" +
                "\tfont-size: 30px;\n" +
                "\tmargin-left: 300px;\n" +
                "\tcolor:  "+ color + ";\n"+
                "\ttext-align: center;\n" +
                "}\n" +
                ".top_controller{\n" +
                "\tz-index: 2;\n" +
                "  \tdisplay: flex;\n" +
                "  \tfloat: left;\n"+
                "}\n"+
                ".div_name{\n" +
                "\tmargin: auto;\n" +
                "\tpadding: 0px 0px 0px 140px;\n" +
                "}\n" +
                ".txt_data{\n" +
                "\tfont-size: 16px;\n" +
                "}\n" +
                ".div_data_skill{\n" +
                "\tfloat: left;\n" +
                "\tdisplay: flex;\n" +
                "}\n"+
                ".skill{\n" +
                "\twidth: 20px;\n" +
                "\theight: 20px;\n" +
                "\tborder-radius: 10px;\n" +
                "\tbackground-color: "+ color + ";\n"+
                "\tmargin-left: 10px;\n" +
                "\tmargin-top: 15px; \n" +
                "}\n\n" +
                ".skill1{\n" +
                "\twidth: 20px;\n" +
                "\theight: 20px;\n" +
                "\tborder-radius: 10px;\n" +
                "\tbackground-color: #D9D9D9;\n" +
                "\tmargin-left: 10px;\n" +
                "\tmargin-top: 15px; \n" +
                "}\n" +
                "\n" +
                ".sing{\n" +
                "\tmargin-left: 70%;\n" +
                "}\n" +
                "\t</style>\n" +
                "</head>");
        // This opens the content, page and top_controller divs. top_controller closes after the
        // name block, and page and content close at the very end.
        HtmlBuffer.html.append("<body>\n" +
                "\t<div class=\"content\">\n" +
                "\t\t<div class=\"page\">\n" +
                "\t\t<div class=\"top_controller\">\n");

        // The photo flag is a string, and only the exact value "1" shows the avatar. Any other
        // value, including "0" or an empty string, leaves the top block with just the name.
        if (personalInfo!=null && personalInfo.getShowPhoto().equals("1")) {
            HtmlBuffer.html.append("<img class=\"avatar\" src=\"file://"+picture+"\">\n");
        }
        // The div_name padding and the name paragraphs' left margins push the name to the right of
        // the avatar space, even when no avatar is drawn.
        HtmlBuffer.html.append("<div class=\"div_name\">\n");
        // The label is fixed text. Only the paragraph after it carries the stored name.
        HtmlBuffer.html.append("<p class=\"txt_your_name\">Your Name</p>\n");
        HtmlBuffer.html.append("<p class=\"txt_data_name\">"+personalInfo.getName()+"</p>\n");

        // This closes div_name and then top_controller, so the controller row below starts a new
        // flex block.
        HtmlBuffer.html.append("</div>\n" +
                "\t\t</div>\n");
        // This opens the controller row and its left column. The left column closes after the
        // skills table.
        HtmlBuffer.html.append("\n"+
                "\t\t<div class=\"controller\">\n" +
                "\t\t\t<div class=\"left\">\n" +
                "\t    \t\t<p class=\"title\">CONTACT</p>\n" +
                "\t    \t\t<div class=\"line_left\"></div>\n");
        // Because it uses the title class, the email is shown uppercase, bold and in the theme
        // color. It is always emitted, even when empty.
        HtmlBuffer.html.append("<p class=\"title\">@  "+ personalInfo.getEmail() +"</p>\n");
        // The phone number is the icon element's own text, so the inline color applies to both
        // icon and number. Like the email, it has no show flag.
        HtmlBuffer.html.append("<i class=\"fa fa-phone\" style=\"color:"+color+"\">&nbsp;&nbsp;&nbsp;"+personalInfo.getPhone()+"</i>\n");
        // Each contact line is followed by two line breaks, which is the only vertical spacing
        // between these lines.
        HtmlBuffer.html.append("<br>\n<br>");

        // The address is left out when it is empty. The website and social lines below depend only
        // on their show flags, so an empty value still produces an icon line.
        if(!personalInfo.getAddress().equals("")){
            HtmlBuffer.html.append("<i class=\"fa fa-map-marker\" style=\"color:"+color+"\">&nbsp;&nbsp;&nbsp;"+personalInfo.getAddress()+"</i>\n");
            HtmlBuffer.html.append("<br>\n<br>");
        }
        // The website, LinkedIn, Facebook and Twitter lines follow the same pattern: a flag equal
        // to "1", an icon, three non-breaking spaces, the value and two breaks.
        if (personalInfo.getShowWebsite().equals("1")) {
            HtmlBuffer.html.append("<i class=\"fa fa-globe\" style=\"color:"+color+"\">&nbsp;&nbsp;&nbsp;" + personalInfo.getWebsite() + "</i>\n");
            HtmlBuffer.html.append("<br>\n<br>");
        }
        if (personalInfo.getShowLinkedin().equals("1")) {
            HtmlBuffer.html.append("<i class=\"fa fa-linkedin-square\" style=\"color:"+color+"\">&nbsp;&nbsp;&nbsp;" + personalInfo.getLinkedin() + "</i>\n");
            HtmlBuffer.html.append("<br>\n<br>");
        }
        if (personalInfo.getShowFacebook().equals("1")) {
            HtmlBuffer.html.append("<i class=\"fa fa-facebook-square\"style=\"color:"+color+"\">&nbsp;&nbsp;&nbsp;" + personalInfo.getFacebook() + "</i>\n");
            HtmlBuffer.html.append("<br>\n<br>");
        }
        if (personalInfo.getShowTwitter().equals("1")) {
            HtmlBuffer.html.append("<i class=\"fa fa-twitter-square\" style=\"color:"+color+"\">&nbsp;&nbsp;&nbsp;" + personalInfo.getTwitter() + "</i>\n");
            HtmlBuffer.html.append("<br>\n<br>");
        }
        // The heading appears when at least one of the three flags is "1". Each detail line then
        // checks its own flag.
        if (personalInfo.getShowDateOfBirth().equals("1") || personalInfo.getShowMaritalStatus().equals("1") || personalInfo.getShowNationality().equals("1")) {
            // The heading uses line_left, the 85% rule, because this block sits in the left
            // column.
            HtmlBuffer.html.append("<p class=\"title\">PERSONAL DETAIL</p>\n" +
                    "<div class=\"line_left\"></div>");
            if (personalInfo.getShowDateOfBirth().equals("1")) {
                HtmlBuffer.html.append("<p class=\"txt_data\">Date of Birth : "+personalInfo.getDateOfBirth()+"</p>\n");
            }
            if (personalInfo.getShowMaritalStatus().equals("1")) {
                HtmlBuffer.html.append("<p class=\"txt_data\">Marital Status: "+ personalInfo.getMaritalStatus() +"</p>\n");
            }
            if (personalInfo.getShowNationality().equals("1")) {
                HtmlBuffer.html.append("<p class=\"txt_data\">Nationality: "+personalInfo.getNationality()+"</p>\n");
            }
        }
        // A null or empty skill list drops the whole SKILL block, heading included.
        if (skills != null && skills.size()>0) {
            // The heading and rule appear only here, so an empty skill list leaves no empty SKILL
            // title in the left column.
            HtmlBuffer.html.append("<p class=\"title\">SKILL</p>\n" +
                    "\t    \t\t<div class=\"line_left\"></div>\n");

            HtmlBuffer.html.append("<div >\n" +
                    "\t<table>\n");

            // Each skill becomes one table row, with the name in the first cell and the dots in
            // the second.
            for (Skill skill : skills) {

                // number of filled dots out of 5; any other level counts as 5
                int level = 5;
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
                }

                // The dots cell uses div_data_skill, whose flex display lays the dot divs out
                // horizontally instead of stacking them.
                HtmlBuffer.html.append("<tr>\n" +
                        "\t\t\t\t\t\t\t<td>\n" +
                        "\t\t\t\t\t\t\t  \t<p class=\"txt_data\">" + skill.getName() + ": </p>\n" +
                        "\t\t\t\t\t\t\t</td>\n" +
                        "\t\t\t\t\t\t\t<td class=\"div_data_skill\">\n");
                // Filled dots come first, then grey dots up to five. For example, level 3 gives
                // three .skill dots and two .skill1 dots.
                for(int j =0; j < level; j++){
                    // .skill dots take the theme color from the style block.
                    HtmlBuffer.html.append("<div class=\"skill\"></div>\n");
                }
                // Starting at level keeps every row at exactly five dots. Level 5 and out-of-range
                // levels add no grey dot.
                for(int j =level; j < 5; j++){
                    HtmlBuffer.html.append("<div class=\"skill1\"></div>\n");
                }
                HtmlBuffer.html.append("</td>\n" +
                        "\t\t\t\t\t\t</tr>");
            }
            // This closes the table and its wrapper, which exist only when the skill block was
            // opened.
            HtmlBuffer.html.append("</table>\n" +
                    "\t    \t\t</div>\n");
        }
        // This closes the left column whether or not any skills were written.
        HtmlBuffer.html.append("</div>\n");



        // The right column holds the narrative sections in a fixed order: objective, experience,
        // education, then the optional sections.
        HtmlBuffer.html.append("<div class=\"right\">");

        // A null or empty objective leaves out the heading as well as the text.
        if (objective != null && !objective.equals("") ) {
            // Right-column headings use line_right, which is 90% wide against the left column's
            // 85%.
            HtmlBuffer.html.append("<p class=\"title\">OBJECTIVE</p>\n" +
                    "\t\t \t\t<div class=\"line_right\"></div>");
            // Plain paragraphs take the fixed p rule color, not the theme color.
            HtmlBuffer.html.append("<p>"+objective+"</p>\n");
        }

        if (experiences != null && experiences.size()>0) {
            HtmlBuffer.html.append("<p class=\"title\">EXPERIENCE</p>\n" +
                    "\t\t \t\t<div class=\"line_right\"></div>");

            // Each experience gives four paragraphs: "company : position", start date, end date,
            // then description.
            for(Experience experience : experiences){
                HtmlBuffer.html.append("<p>" + experience.getCompany() + " : " + experience.getPosition() + "</p>\n");
                HtmlBuffer.html.append("<p>" + experience.getStartDate()+ "</p>\n");
                HtmlBuffer.html.append("<p>" + experience.getEndDate()+ "</p>\n");
                HtmlBuffer.html.append("<p>" + experience.getDescription()+ "</p>\n");
            }
        }

        if (educations != null && educations.size()>0) {
            HtmlBuffer.html.append("<p class=\"title\">EDUCATION</p>\n" +
                    "\t\t \t\t<div class=\"line_right\"></div>");

            for(Education education : educations){
                // The course is followed by " : " with nothing after it on that line. The
                // institute, year and result each get their own paragraph.
                HtmlBuffer.html.append("<p>" + education.getCourse() + " : </p>\n");
                HtmlBuffer.html.append("<p>"+education.getInstitute()+"</p>\n");
                HtmlBuffer.html.append("<p>"+education.getPassingYear()+"</p>\n");
                HtmlBuffer.html.append("<p>"+education.getResult()+"</p>\n");
            }
        }

        // Projects, publications, references, achievements, languages, interests, activities and
        // additional information each need "ViewTemplate" or their own AppPrefs switch. They also
        // need non-empty content.
        if (Objects.equals(mode , "ViewTemplate") || AppPrefs.getOpenProject(context)) {
            // The mode check comes first, so in "ViewTemplate" mode the preference is not read at
            // all.
            if (projects != null && projects.size()>0) {
                HtmlBuffer.html.append("<p class=\"title\">PROJECT</p>\n" +
                        "\t\t \t\t<div class=\"line_right\"></div>\n");

                for(Project project : projects){
                    HtmlBuffer.html.append("<p>" + project.getTitle() + " : </p>\n");
                    HtmlBuffer.html.append("<p>"+project.getDescription()+"</p>\n");
                }
            }
        }

        if (Objects.equals(mode , "ViewTemplate") || AppPrefs.getOpenPublication(context)) {
            // The switch alone is not enough. A null or empty list still leaves out the heading.
            if (publications != null && publications.size()>0) {
                HtmlBuffer.html.append("<p class=\"title\">PUBLICATIONS</p>\n" +
                        "\t\t \t\t<div class=\"line_right\"></div>");

                for(Project publication : publications){
                    HtmlBuffer.html.append("<p>" + publication.getTitle() + " : </p>\n");
                    HtmlBuffer.html.append("<p>"+publication.getDescription()+"</p>\n");
                }
            }
        }

        // Each reference gives five paragraphs: name, designation, organization, email and phone.
        if (Objects.equals(mode , "ViewTemplate") || AppPrefs.getOpenReference(context)) {
            if (references != null && references.size()>0) {
                HtmlBuffer.html.append("<p class=\"title\">REFERENCE</p>\n" +
                        "\t\t \t\t<div class=\"line_right\"></div>\n");

                for(Reference reference : references){
                    HtmlBuffer.html.append("<p>" + reference.getName() + " : </p>\n");
                    HtmlBuffer.html.append("<p>"+ reference.getDesignation() +"</p>\n");
                    HtmlBuffer.html.append("<p>"+ reference.getOrganization() +"</p>\n");
                    HtmlBuffer.html.append("<p>"+reference.getEmail()+"</p>\n");
                    HtmlBuffer.html.append("<p>"+ reference.getPhone() +"</p>\n");
                }
            }
        }

        // The switch and the content checks are combined in one condition, which differs only in
        // form from the nested checks used for projects, publications and references.
        if ((Objects.equals(mode , "ViewTemplate") || AppPrefs.getOpenAchievements(context)) && achievements != null && achievements.size()>0) {
            HtmlBuffer.html.append("<p class=\"title\">ACHIEVEMENT</p>\n" +
                    "\t\t \t\t<div class=\"line_right\"></div>\n");

            for(TextItem achievement : achievements){
                HtmlBuffer.html.append("<p>"+ achievement.getText() +"</p>\n");
            }
        }

        // Languages, interests and activities each render one paragraph per item from getText.
        if ((Objects.equals(mode , "ViewTemplate") || AppPrefs.getOpenLanguages(context)) && languages != null && languages.size()>0) {
            HtmlBuffer.html.append("<p class=\"title\">LANGUAGES</p>\n" +
                    "\t\t \t\t<div class=\"line_right\"></div>\n");

            for(TextItem language : languages){
                HtmlBuffer.html.append("<p>"+language.getText()+"</p>\n");
            }
        }

        if ((Objects.equals(mode , "ViewTemplate") || AppPrefs.getOpenInterests(context)) && interests != null && interests.size()>0) {
            HtmlBuffer.html.append("<p class=\"title\">INTERESTS</p>\n" +
                    "\t\t \t\t<div class=\"line_right\"></div>");

            for(TextItem interest : interests){
                HtmlBuffer.html.append("<p>"+interest.getText()+"</p>\n");
            }
        }

        if ((Objects.equals(mode , "ViewTemplate") || AppPrefs.getOpenActivities(context)) && activities != null && activities.size()>0) {
            HtmlBuffer.html.append("<p class=\"title\">ACTIVITIES</p>\n" +
                    "\t\t \t\t<div class=\"line_right\"></div>\n");

            for(TextItem activity : activities) {
                HtmlBuffer.html.append("<p>" + activity.getText() + "</p>\n");
            }
        }

        // The information text is one block in a single paragraph, not a list.
        if ((Objects.equals(mode , "ViewTemplate") || AppPrefs.getOpenAdditional(context)) && !information.equals("")) {
            HtmlBuffer.html.append("<p class=\"title\">ADDITIONAL INFORMATION</p>\n" +
                    "\t\t \t\t<div class=\"line_right\"></div>\n");

            HtmlBuffer.html.append("<p>"+information+"</p>\n");
        }
        // The signature needs both the switch and a non-empty stored path. The name under it comes
        // from the resolved profile.
        if (AppPrefs.getOpenSignature(context) && !AppPrefs.getSignaturePath(context).equals("")) {

            // Unlike the optional sections, the signature is not forced by "ViewTemplate" mode. It
            // depends only on the preferences.
            HtmlBuffer.html.append("<div class=\"sing\">\n");
            // The signature path is read from preferences a second time here. It is drawn at a
            // fixed 100 by 100 pixels.
            HtmlBuffer.html.append("<img src=\"file://"+AppPrefs.getSignaturePath(context)+"\"  width=\"100px\" height=\"100px\">\n");
            // The style block defines no title-sing rule, so the name under the signature gets
            // only the general p styling.
            HtmlBuffer.html.append("<p class=\"title-sing\">"+ personalInfo.getName()+"</p>\n</div>\n");
        }

        // This closes the right column and then the controller row.
        HtmlBuffer.html.append("</div>\n" +
                "\t\t</div>");
        // This div is absolutely positioned at the bottom with z-index -5, so the bottom
        // background image sits behind the page content.
        HtmlBuffer.html.append("<div class=\"test\"></div>\n");
        // This closes the page and content divs opened at the start of the body.
        HtmlBuffer.html.append("</div>\n"+
                "\t\n" +
                "\t</div>\n");

        // After this append, HtmlBuffer.html holds the full page until the next call replaces it.
        HtmlBuffer.html.append("</body>\n" +
                "</html>\n");

    }

}
