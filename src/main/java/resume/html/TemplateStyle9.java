/*
 * Generates one complete resume page as an HTML string in the static HtmlBuffer.html, using a
 * fixed two-column layout with a diamond-cropped avatar in the header. Each section takes its data
 * from the in-memory ResumeData fields first. Where a field is null, it falls back to
 * ResumeDatabase or AppPrefs, and after that the database is closed and only local variables are
 * read. The markup is then written in document order: the head and inline stylesheet, a header
 * with name and social icons, a left column of text sections, a right column of contact, skills
 * and languages, and a bottom strip. Optional sections depend on the mode string and on AppPrefs
 * switches read during the build.
 */
package resume.html;

import android.content.Context;

import com.draberex.builder.cv.maker.pdf.R;

import app.resume.ResumeData;
import app.resume2.ResumeDatabase;
import util.AppPrefs;
import util.HtmlBuffer;
import model.Education;
import model.Experience;
import model.PersonalInfo;
import model.Project;
import model.Reference;
import model.Skill;
import model.TextItem;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

/**
 * Has no fields and only the static build method. All output goes to HtmlBuffer.html, which is
 * replaced on every call, so callers must read it before the next build starts.
 */
public class TemplateStyle9 {

    /**
     * Rebuilds the whole resume page into the shared HtmlBuffer.html and returns nothing, so
     * callers read the buffer afterwards. Each field comes from ResumeData when it is non-null and
     * otherwise from the database or AppPrefs. An empty list set in ResumeData therefore hides its
     * section instead of falling back. Mode "ViewTemplate" turns on every optional section
     * regardless of preferences. color is written verbatim into two CSS color declarations, so
     * it must be a valid CSS color such as "#20364C".
     */
    public static void build(Context context, String color, String mode) {
        // The database stays open from here until the close call after the fallback reads. Every
        // db getter used as a fallback must run between the two, and nothing after the close
        // touches db.
        ResumeDatabase db = new ResumeDatabase(context);
        db.open();
        // A failed prepare is only printed. Generation goes on with whatever the queries return.
        try {
            // prepareDatabase runs before any query, so the getters below see whatever state it
            // leaves, even when it threw.
            db.prepareDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A profile held in ResumeData takes precedence over stored records, and in that case the
        // database is not queried for personal info at all.
        PersonalInfo profile = ResumeData.profile;
        String imageUrl;
        if (profile != null) {
            // The sample avatar replaces the user's own only when a profile is already loaded.
            // Without one, the stored avatar is used even in template view.
            if (Objects.equals(mode, "ViewTemplate")) {
                imageUrl = "/android_res/drawable/sample_avatar.png";
            } else {
                imageUrl = profile.getAvatar();
            }
        } else {
            // Without a loaded profile, the first stored PersonalInfo is used, or an empty one
            // when none is stored.
            if (db.getPersonalInfos().size() > 0) {
                profile = db.getPersonalInfos().get(0);
            } else {
                // A fresh PersonalInfo supplies the header and contact fields. Its getters must
                // return non-null strings, because the code below calls equals on its avatar,
                // address and visibility flags.
                profile = new PersonalInfo();
            }
            imageUrl = profile.getAvatar();
        }
        // Any empty avatar falls back to the sample picture. getAvatar must not return null here,
        // since equals is called on the result.
        if (imageUrl.equals("")) {
            imageUrl = "/android_res/drawable/sample_avatar.png";
        }
        if (profile == null) {
            profile = new PersonalInfo();
        }

        // This text feeds both the About Me block and the Additional block. It must be non-null
        // whenever either section is open, because both call equals on it.
        String additional = ResumeData.information;
        // Only null triggers the AppPrefs fallback. An empty string set in ResumeData is kept,
        // which hides About Me and leaves the Additional section with only its heading when that
        // section is open.
        if (additional == null) {
            additional = AppPrefs.getInformation(context);
        }
        // The same list drives both the single skill line under the name and the full Skill grid
        // in the right column, so one null check covers both.
        List<Skill> skills = ResumeData.skills;
        if (skills == null) {
            // Like the other list fallbacks, this query runs only when ResumeData holds null. A
            // non-null list from ResumeData is used even when it is empty.
            skills = db.getSkills();
        }
        List<TextItem> interests = ResumeData.hobbies;
        if (interests == null) {
            interests = db.getInterests();
        }
        List<Reference> references = ResumeData.references;
        if (references == null) {
            references = db.getReferences();
        }
        List<TextItem> languages = ResumeData.languages;
        if (languages == null) {
            languages = db.getLanguages();
        }
        List<Experience> experiences = ResumeData.experiences;
        if (experiences == null) {
            experiences = db.getExperiences();
        }
        List<Education> educations = ResumeData.educations;
        if (educations == null) {
            educations = db.getEducations();
        }
        List<Project> projects = ResumeData.projects;
        if (projects == null) {
            projects = db.getProjects();
        }
        // Publications share the Project type, so each one is rendered through getName and
        // getDescription exactly as projects are.
        List<Project> publications = ResumeData.publications;
        if (publications == null) {
            publications = db.getPublications();
        }
        List<TextItem> achievements = ResumeData.awards;
        if (achievements == null) {
            achievements = db.getAchievements();
        }
        String objective = ResumeData.summary;
        if (objective == null) {
            // The objective is checked for null again before rendering, so a null from AppPrefs
            // simply hides the Objective section.
            objective = AppPrefs.getObjective(context);
        }
        if (ResumeData.activities == null) {
            db.getActivities();
        }
        // After this close, the method works only from locals, AppPrefs and ResourceUrls. Any new
        // fallback query must be placed above this line.
        db.close();
        // A fresh builder discards the previous page. HtmlBuffer.html is a single static buffer,
        // so two calls must not overlap.
        HtmlBuffer.html = new StringBuilder();
        // Every fragment goes into one builder in final document order. Tags opened in the header
        // and columns are closed near the end of the method, so any added section must balance its
        // own open and close tags.
        HtmlBuffer.html.append("<!DOCTYPE html>");
        HtmlBuffer.html.append("<html>");
        HtmlBuffer.html.append("<head>");
        HtmlBuffer.html.append("<title>Site</title>");
        // Both stylesheets are fetched over the network when the page is rendered.
        HtmlBuffer.html.append(" <link rel=\"stylesheet\" href=\"https://cdnjs.cloudflare.com/ajax/libs/font-awesome/4.7.0/css/font-awesome.min.css\">");
        HtmlBuffer.html.append("<link href='http://fonts.googleapis.com/css?family=Lato:400,700' rel='stylesheet' type='text/css'>");
        HtmlBuffer.html.append("<style type=\"text/css\">");
        HtmlBuffer.html.append(".content{\n" +
                "     height:100%;\n" +
                "     width: 1000px;\n" +
                "     min-height: 1000px;\n" +
                "     margin: auto;\n" +
                "     padding: 20px;\n" +
                "     z-index: 1;\n" +
                "     display: flex;\n" +
                "     flex-direction: column;\n" +
                "\n" +
                "   }\n" +
                "\n" +
                "   .top_controller{\n" +
                "    width: 1000px;\n" +
                "    height: 500px;\n" +
                "    background-image: url('" + ResourceUrls.resourceUrl(R.drawable.top_template_6, "png", context) + "');\n" +
                "    background-repeat: no-repeat;\n" +
                "    background-size: cover;\n" +
                "    overflow:hidden;\n" +
                "  }\n" +
                "\n" +
                "  .top_controller1{\n" +
                "   width: 288px;\n" +
                "   height: 289px;\n" +
                "   margin-top: -345px;\n" +
                "   margin-left: 100px;\n" +
                "   background-image: url('" + ResourceUrls.resourceUrl(R.drawable.avatar_2_teplate_5, "png", context) + "');\n" +
                " }\n" +
                "\n" +
                " .avatar {\n" +
                "  width: 350px;\n" +
                "  height: 350px;\n" +
                "  display: block;\n" +
                "  object-fit: cover;\n" +
                "  z-index: 0;\n" +
                "  margin-top: -50px;\n" +
                "  margin-left: -50px;\n" +
                "  transform: rotate(-45deg);\n" +
                "  background-image: url('file://" + imageUrl + "');\n" +
                "  background-repeat: no-repeat;\n" +
                "  background-size: cover;\n" +
                "}\n" +
                "\n" +
                "p{\n" +
                "  font-family: sans-serif;\n" +
                "  color:  #60B4B8;\n" +
                "  word-break: break-all;\n" +
                "  font-size: 40px;\n" +
                "  font-size: 20px;\n" +
                " overflow: hidden;\n" +
                "   display: -webkit-box;\n" +
                "   -webkit-line-clamp: 1;\n" +
                "           line-clamp: 1; \n" +
                "   -webkit-box-orient: vertical;}\n" +
                "\n" +
                ".page{\n" +
                "  position: absolute;\n" +
                "  z-index: 0;\n" +
                "  height: auto;\n" +
                "  width: 1000px;\n" +
                "  background-color: #EAF2F4;\n" +
                "  overflow:hidden;\n" +
                "  border-radius: 40px;\n" +
                "}\n" +
                "\n" +
                ".controller{\n" +
                " width: 100%;\n" +
                " display: flex;\n" +
                "\n" +
                "}\n" +
                ".left{\n" +
                "  margin-top: -80px;\n" +
                "  width: 52.5%;\n" +
                "  min-height: 900px;\n" +
                "  min-width: 49.5%;\n" +
                "  background-color: #20364C;\n" +
                "}\n" +
                ".right{\n" +
                "  width: 50%;\n" +
                "  background-color: #EAF2F4;\n" +
                "  display: flex;\n" +
                "  flex-direction: column;\n" +
                "}\n" +
                ".txt_top_name{\n" +
                "  font-size: 38px;\n" +
                "  margin-top: 100px;\n" +
                "  margin-left: 50px;\n" +
                "  max-width: 500px;\n" +
                " overflow: hidden;\n" +
                "   display: -webkit-box;\n" +
                "   -webkit-line-clamp: 1;\n" +
                "           line-clamp: 1; \n" +
                "   -webkit-box-orient: vertical;  color: #EAF2F4;\n" +
                "}\n" +
                ".txt_top_name1{\n" +
                " font-size: 20px;\n" +
                " margin-top: -20px;\n" +
                " margin-left: 50px;\n" +
                " max-width: 500px;\n" +
                " color: #EAF2F4;\n" +
                "}\n" +
                ".img_top{\n" +
                "  margin-left: 40px;\n" +
                "  height: 40px;\n" +
                "  margin-top: 10px;\n" +
                "}\n" +
                ".div_avatar{\n" +
                " width: 255px;\n" +
                " height: 255px;\n" +
                " margin-top: -140px;\n" +
                " margin-left: 590px;\n" +
                " border-radius: 10%;\n" +
                " transform: rotate(45deg);\n" +
                " overflow: hidden;\n" +
                "}\n" +
                ".div_icon_left{\n" +
                " margin-left: 60px;\n" +
                "}\n" +
                ".div_icon_left1{\n" +
                "  display: inline-flex;\n" +
                "  float: left;\n" +
                "  margin-top: -5px;\n" +
                "  \n" +
                "}\n" +
                ".icon_left{\n" +
                "  width: 20px;\n" +
                "  height: 20px;\n" +
                "\n" +
                "}\n" +
                ".txt_icon_left{\n" +
                "  font-size: 15px;\n" +
                "  margin-top: -0.00009px;\n" +
                "  margin-left: 10px;\n" +
                "  margin-right: 10px;\n" +
                "  min-width: 100px;\n" +
                "  color: #EAF2F4;\n" +
                "}\n" +
                ".div_bottom{\n" +
                "  width: 1000px;\n" +
                "  height: 150px;\n" +
                "  margin-top: -10px;\n" +
                "  background-image: url('" + ResourceUrls.resourceUrl(R.drawable.bottom_template_6, "png", context) + "');\n" +
                "  background-repeat: no-repeat;\n" +
                "  background-size: cover;\n" +
                "  overflow:hidden;\n" +
                "\n" +
                "}\n" +
                ".div_bottom2{\n" +
                "  width: 1000px;\n" +
                "  height: 50px; \n" +
                "  background-color: #FFFFFF;\n" +
                "}\n" +
                ".title_about_me{\n" +
                "  width: 400px;\n" +
                "  height: 40px;\n" +
                "  background-color: #EAF2F4;\n" +
                "  border-radius: 0px 20px 20px 0px;\n" +
                "}\n" +
                ".txt_title{\n" +
                "  color: " + color + ";\n" +
                "  font-weight: bold;\n" +
                "  font-size: 25px;\n" +
                "  align-items: center;\n" +
                "  margin-left: 60px;\n" +
                "  padding-top: 5px;\n" +
                "}\n" +
                ".txt_data_left{\n" +
                "  color: #FFFFFF;\n" +
                "  margin-left: 60px;\n" +
                "  margin-right: 30px;\n" +
                "  font-size: 15px;\n" +
                "}\n" +
                ".txt_top_edu{\n" +
                "  color: #FFFFFF;\n" +
                "  margin-left: 60px;\n" +
                "  margin-right: 30px;\n" +
                "  font-size: 15px;\n" +
                "\n" +
                "}\n" +
                ".txt_mid_edu{\n" +
                " color: #FFFFFF;\n" +
                " margin-left: 60px;\n" +
                " margin-right: 20px;\n" +
                " margin-top: -5px;\n" +
                " font-size: 13px;\n" +
                "}\n" +
                ".txt_bot_edu{\n" +
                " color: #FFFFFF;\n" +
                " margin-left: 60px;\n" +
                " margin-right: 30px;\n" +
                " font-size: 15px;\n" +
                " margin-top: -5px;\n" +
                "}\n" +
                ".txt_top_edu1{\n" +
                " color: #FFFFFF;\n" +
                " margin-left: 60px;\n" +
                " margin-right: 30px;\n" +
                " margin-top: 30px;\n" +
                " font-size: 15px;\n" +
                "}\n" +
                ".txt_title_right{\n" +
                "  color: " + color + ";\n" +
                "  font-weight: bold;\n" +
                "  font-size: 30px;\n" +
                "  margin-left: 80px;\n" +
                "  margin-bottom: 0px;\n" +
                "  width: 100%;\n" +
                "}\n" +
                ".div_icon_right{\n" +
                "  margin-top: 20px;\n" +
                "  display: inline-flex;\n" +
                "  float: left;\n" +
                "  margin-left: 70px;\n" +
                "}\n" +
                ".icon_right{\n" +
                "  height: 30px;\n" +
                "}\n" +
                ".txt_icon_right{\n" +
                "  color: #20364C;\n" +
                "  margin-top: 4px;\n" +
                "  margin-left: 30px;\n" +
                "  font-size: 20px;\n" +
                "  min-width: 300px;\n" +
                "}\n" +
                "\n" +
                ".txt_language{\n" +
                "  width: 100%;\n" +
                "  color: #20364C;\n" +
                "  margin-left: 78px;\n" +
                "  font-size: 15px;\n" +
                "  margin-top: 40px;\n" +
                "}\n" +
                "\n" +
                ".div_language{\n" +
                "  width: 70%;\n" +
                "  height: 5px;\n" +
                "  margin-left: 78px;\n" +
                "  background-color: #C1D2D6;\n" +
                "}\n" +
                ".div_language1{\n" +
                "  height: 5px;\n" +
                "  background-color: #20364C;\n" +
                "}\n" +
                ".div_skill{\n" +
                "  margin-left: 70px;\n" +
                "  margin-top: 20px;\n" +
                "  margin-right: 60px;\n" +
                "}\n" +
                "\n" +
                ".div_skill1{\n" +
                " float: left;\n" +
                " width: 33%;\n" +
                "}\n" +
                "\n" +
                ".img_skill{\n" +
                "  width: 100px;\n" +
                "  height: 100px;\n" +
                "}\n" +
                ".txt_skill{\n" +
                "  font-size: 15px;\n" +
                "  color: #20364C;\n" +
                "  text-align: center;\n" +
                "  max-width: 100px;\n" +
                "  padding-left: 25px;\n" +
                "  padding-right: 25px;\n" +
                "\n" +
                "}\n" +
                ".sing{\n" +
                "\tmargin-left: 70%;\n" +
                "}\n" +
                ".div_skill2{\n" +
                "  width: 100px;\n" +
                "  height: 50px;\n" +
                "  margin-top: -80px;\n" +
                "\n" +
                "  text-overflow: ellipsis;\n" +
                "  word-wrap: break-word;\n" +
                "  overflow: hidden;\n" +
                "  max-height: 3.6em;\n" +
                "  line-height: 1.8em;\n" +
                "}");
        HtmlBuffer.html.append("</style>");
        HtmlBuffer.html.append("</head>");
        HtmlBuffer.html.append("<body>");
        // The content box centres the 1000px page with auto margins. Page is absolutely positioned
        // inside it, so the page height follows its own children.
        HtmlBuffer.html.append("<div class=\"content\">");
        HtmlBuffer.html.append(" <div class=\"page\">");
        HtmlBuffer.html.append("<div class=\"top_controller\">");
        // The name is clamped to one line at most 500px wide. Because of string concatenation, a
        // null name would print as the text "null".
        HtmlBuffer.html.append(" <p class=\"txt_top_name\">" + profile.getName() + "</p>");
        // Only the first skill's name appears under the person's name, because the loop stops
        // after one pass.
        if (skills != null && skills.size() > 0) {
            for (Skill skill : skills) {
                HtmlBuffer.html.append("<p class=\"txt_top_name1\"style=\"visibility: visible;\">" + skill.getName() + "</p>");
                break;
            }
        } else {
            // With no skills, a hidden placeholder is written instead. Hidden elements still take
            // up space, so the icon and avatar below keep their position.
            HtmlBuffer.html.append("<p class=\"txt_top_name1\"style=\"visibility: hidden;\">Developer android</p>");
        }
        // A decorative image sits in normal flow between the title line and the avatar frame. The
        // frame's -140px top margin then pulls the diamond up beside the name, and its 590px left
        // margin places it on the right.
        HtmlBuffer.html.append("<img class=\"img_top\" src=\"" + ResourceUrls.resourceUrl(R.drawable.top2_template_6, "png", context) + "\">");
        // The frame is rotated 45 degrees and clips its content, and the inner avatar is rotated
        // back by -45 degrees, so the picture stays upright inside a diamond. The inner 350px
        // square is larger than the 255px frame and is shifted by -50px on both axes.
        HtmlBuffer.html.append(" <div class=\"div_avatar\">");
        HtmlBuffer.html.append(" <div  class=\"avatar\"></div>");
        HtmlBuffer.html.append(" </div>");
        // Visible social entries are floated left inside div_icon_left, so they sit side by side
        // in the fixed order Facebook, Twitter, Instagram.
        HtmlBuffer.html.append(" <div class=\"div_icon_left\">");
        // Visibility flags are strings. Only "1" shows the item; any other value, including "0" or
        // "", hides it. The flag getters must not return null, since equals is called on them.
        if (profile.isFacebookVisible().equals("1")) {
            HtmlBuffer.html.append("<div class=\"div_icon_left1\">");
            HtmlBuffer.html.append(" <img class=\"icon_left\" src=\"" + ResourceUrls.resourceUrl(R.drawable.ic_face_template_6, "png", context) + "\">");
            HtmlBuffer.html.append("<p class=\"txt_icon_left\">" + profile.getFacebook() + " </p>");
            HtmlBuffer.html.append(" </div>");
        }

        // Uses the same gating and markup as the Facebook entry, with only the icon drawable and
        // the getter changed.
        if (profile.isTwitterVisible().equals("1")) {
            HtmlBuffer.html.append("<div class=\"div_icon_left1\">");
            HtmlBuffer.html.append(" <img class=\"icon_left\" src=\"" + ResourceUrls.resourceUrl(R.drawable.ic_tw_template_6, "png", context) + "\">");
            HtmlBuffer.html.append("<p class=\"txt_icon_left\">" + profile.getTwitter() + " </p>");
            HtmlBuffer.html.append(" </div>");
        }
        if (profile.isInstagramVisible().equals("1")) {
            HtmlBuffer.html.append("<div class=\"div_icon_left1\">");
            HtmlBuffer.html.append(" <img class=\"icon_left\" src=\"" + ResourceUrls.resourceUrl(R.drawable.ic_inta_template_6, "png", context) + "\">");
            HtmlBuffer.html.append("<p class=\"txt_icon_left\">" + profile.getInstagram() + " </p>");
            HtmlBuffer.html.append(" </div>");
        }
        // Closes div_icon_left, then top_controller, which ends the header block.
        HtmlBuffer.html.append("</div>");
        HtmlBuffer.html.append("</div>");
        // The controller is a flex row. The left column is written first and so renders on the
        // left, and the right column opens only after the left one is closed.
        HtmlBuffer.html.append("<div class=\"controller\">");
        // Left column order: About Me, Education, Experience, Objective, Project, Publication,
        // Reference, Achievement, interests, Personal, Additional, signature.
        HtmlBuffer.html.append("<div class=\"left\">");
        // Template view forces this section on; otherwise the AppPrefs switch decides. The heading
        // is written only when there is text.
        if (Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenAdditional(context)) {
            if (!additional.equals("")) {
                HtmlBuffer.html.append(" <div class=\"title_about_me\">");
                HtmlBuffer.html.append("<p class=\"txt_title\">About Me</p>");
                HtmlBuffer.html.append("</div>");
                // Uses the txt_data_left class with white text on the dark left column. The text
                // comes from ResumeData.information or AppPrefs.getInformation.
                HtmlBuffer.html.append("<p class=\"txt_data_left\">" + additional + "</p>");
            }
        }
        // Education has no mode or preference gate and appears whenever the list is non-empty.
        // Each entry writes three paragraphs: school, then degree with grade, then year.
        if (educations != null && educations.size() > 0) {
            HtmlBuffer.html.append(" <div class=\"title_about_me\">");
            HtmlBuffer.html.append("<p class=\"txt_title\">Education</p>");
            HtmlBuffer.html.append("</div>");
            for (Education education : educations) {
                HtmlBuffer.html.append("<p class=\"txt_top_edu\">" + education.getSchool() + "</p>");
                // The non-breaking space keeps degree and field from being split at their join.
                HtmlBuffer.html.append("<p class=\"txt_mid_edu\">" + education.getDegree() + "&nbsp;" + education.getGrade() + "</p>");
                HtmlBuffer.html.append("<p class=\"txt_bot_edu\">" + education.getYear() + "</p>");
            }
        }
        // Like Education, Experience has no gate. Company and description share one paragraph
        // joined by ": ", so under the one-line clamp a long description is cut after its first
        // line.
        if (experiences != null && experiences.size() > 0) {
            HtmlBuffer.html.append(" <div class=\"title_about_me\">");
            HtmlBuffer.html.append("<p class=\"txt_title\">Experience</p>");
            HtmlBuffer.html.append("</div>");
            for (Experience experience : experiences) {
                HtmlBuffer.html.append("<p class=\"txt_top_edu\">" + experience.getPosition() + "</p>");
                HtmlBuffer.html.append("<p class=\"txt_mid_edu\">" + experience.getCompany() + ": &nbsp;" + experience.getDescription() + "</p>");
                HtmlBuffer.html.append("<p class=\"txt_bot_edu\">" + experience.getStartDate() + " - " + experience.getEndDate() + "</p>");
            }
        }
        // Objective is shown whenever it is non-empty, with no preference switch.
        if (objective != null && !objective.equals("")) {
            HtmlBuffer.html.append(" <div class=\"title_about_me\">");
            HtmlBuffer.html.append("<p class=\"txt_title\">Objective</p>");
            HtmlBuffer.html.append("</div>");
            // The objective is rendered as a single txt_top_edu paragraph, so it is subject to the
            // same one-line clamp as the other left-column text.
            HtmlBuffer.html.append("<p class=\"txt_top_edu\">" + objective + "</p>");
        }
        // The section needs an open switch (or template view) and also a non-empty list. An open
        // switch with an empty list writes nothing, not even the heading.
        if (Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenProject(context)) {
            if (projects != null && projects.size() > 0) {
                HtmlBuffer.html.append(" <div class=\"title_about_me\">");
                HtmlBuffer.html.append("<p class=\"txt_title\">Project</p>");
                HtmlBuffer.html.append("</div>");
                for (Project project : projects) {
                    // The name line ends with " : " and the description follows in its own
                    // paragraph. The trailing newline characters only format the generated source.
                    HtmlBuffer.html.append("<p class=\"txt_top_edu\">" + project.getName() + " : </p>\n");
                    HtmlBuffer.html.append("<p class=\"txt_top_edu\">" + project.getDescription() + "</p>\n");
                }
            }
        }
        // Publications come from ResumeData.publications or getPublications. They are rendered
        // like projects, name first and then description.
        if (Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenPublication(context)) {
            if (publications != null && publications.size() > 0) {
                HtmlBuffer.html.append(" <div class=\"title_about_me\">");
                HtmlBuffer.html.append("<p class=\"txt_title\">Publication</p>");
                HtmlBuffer.html.append("</div>");
                for (Project publication : publications) {
                    HtmlBuffer.html.append("<p class=\"txt_top_edu\">" + publication.getName() + " : </p>\n");
                    HtmlBuffer.html.append("<p class=\"txt_top_edu\">" + publication.getDescription() + "</p>\n");
                }
            }
        }
        // Each reference writes five unlabelled paragraphs in the order name, company, email,
        // phone, job. A null value from any getter prints as "null".
        if (Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenReference(context)) {
            if (references != null && references.size() > 0) {
                HtmlBuffer.html.append(" <div class=\"title_about_me\">");
                HtmlBuffer.html.append("<p class=\"txt_title\">Reference</p>");
                HtmlBuffer.html.append("</div>");
                for (Reference reference : references) {
                    HtmlBuffer.html.append("<p class=\"txt_top_edu\">" + reference.getName() + " : </p>\n");
                    HtmlBuffer.html.append("<p class=\"txt_top_edu\">" + reference.getCompany() + "</p>\n");
                    HtmlBuffer.html.append("<p class=\"txt_top_edu\">" + reference.getEmail() + "</p>\n");
                    HtmlBuffer.html.append("<p class=\"txt_top_edu\">" + reference.getPhone() + "</p>\n");
                    HtmlBuffer.html.append("<p class=\"txt_top_edu\">" + reference.getJob() + "</p>\n");
                }
            }
        }
        // Achievements come from ResumeData.awards or getAchievements and produce one paragraph
        // per item's text.
        if (Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenAchievements(context)) {
            if (achievements != null && achievements.size() > 0) {
                HtmlBuffer.html.append(" <div class=\"title_about_me\">");
                HtmlBuffer.html.append("<p class=\"txt_title\">Achievement</p>");
                HtmlBuffer.html.append("</div>");
                for (TextItem achievement : achievements) {
                    HtmlBuffer.html.append("<p class=\"txt_top_edu\">" + achievement.getText() + "</p>\n");
                }
            }
        }
        // Interests come from ResumeData.hobbies or getInterests, and the heading is written only
        // when at least one item exists.
        if (Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenInterests(context)) {
            if (interests != null && interests.size() > 0) {
                HtmlBuffer.html.append(" <div class=\"title_about_me\">");
                HtmlBuffer.html.append("<p class=\"txt_title\">Interests</p>");
                HtmlBuffer.html.append("</div>");
                for (TextItem interest : interests) {
                    HtmlBuffer.html.append("<p class=\"txt_top_edu\">" + interest.getText() + "</p>\n");
                }
            }
        }
        // The Personal heading appears when at least one of the three flags is "1". Each line
        // below is then gated by its own flag.
        if (profile.isBirthDateVisible().equals("1") || profile.isMaritalVisible().equals("1") || profile.isNationalityVisible().equals("1")) {
            HtmlBuffer.html.append(" <div class=\"title_about_me\">");
            HtmlBuffer.html.append("<p class=\"txt_title\">Personal</p>");
            HtmlBuffer.html.append("</div>");
            // Each flag is tested again here, so a line appears only when its own flag is "1". For
            // example, marital "1" with the other two flags "0" gives the Personal heading and
            // only the Marital Status line.
            if (profile.isBirthDateVisible().equals("1")) {
                HtmlBuffer.html.append("<p class=\"txt_top_edu\">Date of Birth : " + profile.getBirthDate() + "</p>\n");
            }
            if (profile.isMaritalVisible().equals("1")) {
                HtmlBuffer.html.append("<p class=\"txt_top_edu\">Marital Status: " + profile.getMaritalStatus() + "</p>\n");
            }
            if (profile.isNationalityVisible().equals("1")) {
                HtmlBuffer.html.append("<p class=\"txt_top_edu\">Nationality: " + profile.getNationality() + "</p>\n");
            }
        }
        // Unlike About Me, this heading is written even when the text is empty; only the paragraph
        // is skipped. The same text also appears under About Me when it is non-empty.
        if (Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenAdditional(context)) {
            // Because the heading is outside the text check, an open switch with empty text leaves
            // a bare Additional heading at the bottom of the left column.
            HtmlBuffer.html.append(" <div class=\"title_about_me\">");
            HtmlBuffer.html.append("<p class=\"txt_title\">Additional</p>");
            HtmlBuffer.html.append("</div>");
            if (!additional.equals("")) {
                HtmlBuffer.html.append("<p class=\"txt_top_edu\">" + additional + "</p>\n");
            }
        }
        if (AppPrefs.getOpenSignature(context)) {
                if (!AppPrefs.getSignaturePath(context).equals("")) {
                    HtmlBuffer.html.append("<div class=\"sing\">\n" + "<img src=\"file://" + AppPrefs.getSignaturePath(context) + "\"  width=\"100px\" height=\"100px\">\n" + "<p class=\"txt_top_edu\" style=\"margin-left: -20px;\">" +
                            profile.getName() + "</p>\n");
                    HtmlBuffer.html.append("</div>");
                }
        }
        // Closes the left column and opens the right one inside controller.
        HtmlBuffer.html.append("</div>");
        // The right column order is fixed: Contact, then Skill, then Language. None of these
        // sections read the mode or an AppPrefs switch.
        HtmlBuffer.html.append("<div class=\"right\">");
        HtmlBuffer.html.append("<p class=\"txt_title_right\">Contact</p>\n");
        // Email and phone are always shown. The address appears only when non-empty, and the
        // website only when its flag is "1". getAddress must not return null.
        HtmlBuffer.html.append(" <div class=\"div_icon_right\">");
        // Email has no visibility flag, so its row is written even when the value is empty,
        // leaving the icon beside blank text.
        HtmlBuffer.html.append(" <img class=\"icon_right\" src=\"" + ResourceUrls.resourceUrl(R.drawable.ic_mail_template_6, "png", context) + "\">");
        HtmlBuffer.html.append(" <p class=\"txt_icon_right\">" + profile.getEmail() + " </p>");
        HtmlBuffer.html.append("</div>");
        if (!profile.getAddress().equals("")) {
            HtmlBuffer.html.append(" <div class=\"div_icon_right\">");
            HtmlBuffer.html.append(" <img class=\"icon_right\" src=\"" + ResourceUrls.resourceUrl(R.drawable.ic_address_template_6, "png", context) + "\">");
            HtmlBuffer.html.append(" <p class=\"txt_icon_right\">" + profile.getAddress() + "</p>");
            HtmlBuffer.html.append("</div>");
        }
        HtmlBuffer.html.append(" <div class=\"div_icon_right\">");
        HtmlBuffer.html.append(" <img class=\"icon_right\" src=\"" + ResourceUrls.resourceUrl(R.drawable.ic_phone_template_6, "png", context) + "\">");
        // Phone is written unconditionally, just like email.
        HtmlBuffer.html.append(" <p class=\"txt_icon_right\">" + profile.getPhone() + "</p>");
        HtmlBuffer.html.append("</div>");
        // The website is gated by its isWebVisible flag, whereas the address above is gated only
        // by whether it has content.
        if (profile.isWebVisible().equals("1")) {
            HtmlBuffer.html.append(" <div class=\"div_icon_right\">");
            HtmlBuffer.html.append(" <img class=\"icon_right\" src=\"" + ResourceUrls.resourceUrl(R.drawable.ic_web_template_6, "png", context) + "\">");
            HtmlBuffer.html.append(" <p class=\"txt_icon_right\">" + profile.getWebsite() + "</p>");
            HtmlBuffer.html.append("</div>");
        }
        // Each tile is floated at 33% width, so tiles wrap three to a row.
        if (skills != null && skills.size() > 0) {
            HtmlBuffer.html.append("<p class=\"txt_title_right\">Skill</p>");
            HtmlBuffer.html.append("<div class=\"div_skill\">");
            // Unlike the header, which shows only the first skill, this loop writes a tile for
            // every skill whose level is 1 to 5, in list order. For example, levels 3, 0 and 5
            // produce two tiles.
            for (Skill skill : skills) {
                // Levels 1 to 5 each pick their own image. Any other level writes nothing, so that
                // skill is left out entirely.
                switch (skill.getLevel()) {
                    case 1:
                        HtmlBuffer.html.append(" <div class=\"div_skill1\">");
                        HtmlBuffer.html.append("<img class=\"img_skill\" src=\"" + ResourceUrls.resourceUrl(R.drawable.skill1_template_6, "png", context) + "\">");
                        HtmlBuffer.html.append("<div class=\"div_skill2\">");
                        HtmlBuffer.html.append("<p class=\"txt_skill\">" + skill.getName() + "</p>");
                        HtmlBuffer.html.append("</div>");
                        // The hidden paragraph still takes up its height, reserving space below
                        // each tile.
                        HtmlBuffer.html.append("<p style=\"visibility: hidden; margin-top: 5px;\">hi</p>");
                        HtmlBuffer.html.append("</div>");
                        break;
                    // Cases 2 to 5 repeat the markup of case 1 and differ only in the level image
                    // drawable. A change to the tile layout must be copied into all five branches.
                    case 2:
                        HtmlBuffer.html.append(" <div class=\"div_skill1\">");
                        HtmlBuffer.html.append("<img class=\"img_skill\" src=\"" + ResourceUrls.resourceUrl(R.drawable.skill2_template_6, "png", context) + "\">");
                        HtmlBuffer.html.append("<div class=\"div_skill2\">");
                        HtmlBuffer.html.append("<p class=\"txt_skill\">" + skill.getName() + "</p>");
                        HtmlBuffer.html.append("</div>");
                        HtmlBuffer.html.append("<p style=\"visibility: hidden; margin-top: 5px;\">hi</p>");
                        HtmlBuffer.html.append("</div>");
                        break;
                    case 3:
                        HtmlBuffer.html.append(" <div class=\"div_skill1\">");
                        HtmlBuffer.html.append("<img class=\"img_skill\" src=\"" + ResourceUrls.resourceUrl(R.drawable.skill3_template_6, "png", context) + "\">");
                        HtmlBuffer.html.append("<div class=\"div_skill2\">");
                        HtmlBuffer.html.append("<p class=\"txt_skill\">" + skill.getName() + "</p>");
                        HtmlBuffer.html.append("</div>");
                        HtmlBuffer.html.append("<p style=\"visibility: hidden; margin-top: 5px;\">hi</p>");
                        HtmlBuffer.html.append("</div>");
                        break;
                    case 4:
                        HtmlBuffer.html.append(" <div class=\"div_skill1\">");
                        HtmlBuffer.html.append("<img class=\"img_skill\" src=\"" + ResourceUrls.resourceUrl(R.drawable.skill4_template_6, "png", context) + "\">");
                        HtmlBuffer.html.append("<div class=\"div_skill2\">");
                        HtmlBuffer.html.append("<p class=\"txt_skill\">" + skill.getName() + "</p>");
                        HtmlBuffer.html.append("</div>");
                        HtmlBuffer.html.append("<p style=\"visibility: hidden; margin-top: 5px;\">hi</p>");
                        HtmlBuffer.html.append("</div>");
                        break;
                    case 5:
                        HtmlBuffer.html.append(" <div class=\"div_skill1\">");
                        HtmlBuffer.html.append("<img class=\"img_skill\" src=\"" + ResourceUrls.resourceUrl(R.drawable.skill5_template_6, "png", context) + "\">");
                        HtmlBuffer.html.append("<div class=\"div_skill2\">");
                        HtmlBuffer.html.append("<p class=\"txt_skill\">" + skill.getName() + "</p>");
                        HtmlBuffer.html.append("</div>");
                        HtmlBuffer.html.append("<p style=\"visibility: hidden; margin-top: 5px;\">hi</p>");
                        HtmlBuffer.html.append("</div>");
                        break;
                }
            }
            // Closes div_skill. The container is written whenever the list is non-empty, so skills
            // that all have levels outside 1 to 5 still produce the Skill heading and an empty
            // container.
            HtmlBuffer.html.append("</div>");
        }
        if (languages != null && languages.size() > 0) {
            HtmlBuffer.html.append("<p class=\"txt_title_right\">Language</p>");
            // Each language writes its name paragraph, then a grey div_language track holding the
            // dark div_language1 fill.
            for (TextItem language : languages) {
                HtmlBuffer.html.append("<p class=\"txt_language\">" + language.getText() + "</p>");
                HtmlBuffer.html.append("<div class=\"div_language\">");
                // The fill width is fixed at 100%, so every language shows a full bar.
                HtmlBuffer.html.append("<div style=\"width: 100%;\" class=\"div_language1\"></div>");
                HtmlBuffer.html.append("</div>");
            }
        }
        // Closes the right column and then controller. The bottom strip goes inside page, after
        // both columns.
        HtmlBuffer.html.append("</div>");
        HtmlBuffer.html.append("</div>");
        HtmlBuffer.html.append("<div class=\"div_bottom\"></div>");
        // Closes page, then content, then body and html. These match the opens written before the
        // header and must stay in this order.
        HtmlBuffer.html.append("</div>");
        HtmlBuffer.html.append("</div>");
        HtmlBuffer.html.append("</body>");
        HtmlBuffer.html.append("</html>");

    }


}
