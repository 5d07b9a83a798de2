/*
 * Builds one complete HTML resume page for template 19 and leaves it in the shared static buffer
 * HtmlBuffer.html; nothing is returned. build first resolves every section, taking in-memory
 * ResumeData where a field is set and otherwise the database or AppPrefs, then closes the
 * database. It then replaces the buffer with a new StringBuilder and appends a fixed stylesheet, a
 * coloured header band, a left column and a right column. The left column holds the profile card,
 * skills, languages, achievements and interests; the right holds objective, experience, education,
 * projects, publications, references, additional text and a signature. The color argument is
 * spliced into several CSS rules, and mode "ViewTemplate" forces every optional section on.
 * Callers read HtmlBuffer.html after the call, and each call discards the page a previous call
 * left there.
 */
package resume.html;

import android.content.Context;

import com.draberex.builder.cv.maker.pdf.R;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import app.resume2.ResumeDatabase;
import model.Education;
import model.Experience;
import model.PersonalInfo;
import model.Project;
import model.Reference;
import model.Skill;
import model.TextItem;
import app.resume.ResumeData;
import util.AppPrefs;
import util.HtmlBuffer;

// Writes the HTML page of template 19 from the resume data.
public class TemplateStyle19 {

    /**
     * Runs in two strict phases: all reads while the database is open, then HTML generation with
     * no database access. A null mode counts as "not ViewTemplate" because every mode test uses
     * Objects.equals, so optional sections then follow their AppPrefs switches. color is
     * concatenated as text, so every rule that uses it receives exactly the string passed in.
     */
    public static void build(Context context, String color, String mode) {
        // Open the database
        ResumeDatabase resumeDatabase = new ResumeDatabase(context);
        // The database must be opened before prepareDatabase and before any of the getter calls
        // below. It stays open until the close call that ends the reading phase.
        resumeDatabase.open();
        // A failed prepareDatabase is only printed. Generation carries on with whatever the
        // database queries return.
        try {
            // Runs once per build, after open and before the first query, so every getter below
            // sees the prepared database.
            resumeDatabase.prepareDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Personal info
        PersonalInfo personalInfo = ResumeData.profile;
        
        // The avatar path, or the sample avatar by default
        String imgPath = "/android_res/drawable/sample_avatar.png";
        if (personalInfo != null) {
            // With an in-memory profile, "ViewTemplate" always shows the sample avatar. Without
            // one, the first stored profile is used, or an empty PersonalInfo if none is stored,
            // and "mode" is not consulted.
            if (Objects.equals(mode, "ViewTemplate")) {
                imgPath = "/android_res/drawable/sample_avatar.png";
            } else {
                imgPath = personalInfo.getAvatarPath();
            }
        } else {
            // The first stored profile row is used, and any others are ignored.
            if (resumeDatabase.getPersonalInfos().size() > 0) {
                personalInfo = resumeDatabase.getPersonalInfos().get(0);
                imgPath = personalInfo.getAvatarPath();
            } else {
                personalInfo = new PersonalInfo();
                imgPath = personalInfo.getAvatarPath();
            }
        }
        // Only an empty path falls back to the sample avatar, so imgPath must be non-null by this
        // point.
        if (imgPath.equals("")) {
            imgPath = "/android_res/drawable/sample_avatar.png";
        }

        // The other sections, from ResumeData or else the database
        String additional = ResumeData.information;
        // In-memory ResumeData wins whenever its field is non-null, even if empty. Stored values
        // are read only when the field is null, so an empty in-memory list hides the stored
        // entries.
        if (additional == null) {
            // The stored information text is the fallback for the ADDITIONAL section. At the end
            // of build it must be non-null, because equals is called on it there.
            additional = AppPrefs.getInformation(context);
        }

        // Each list below follows one pattern. The ResumeData field is taken as is when non-null,
        // and the matching database getter is called only when it is null. The resolved lists are
        // used only after the database is closed, so the getters must return lists that stay
        // usable after close.
        List<Skill> skills = ResumeData.skills;
        if (skills == null) {
            skills = resumeDatabase.getSkills();
        }

        List<TextItem> hobbies = ResumeData.hobbies;
        if (hobbies == null) {
            hobbies = resumeDatabase.getInterests();
        }

        List<Reference> references = ResumeData.references;
        if (references == null) {
            references = resumeDatabase.getReferences();
        }

        List<TextItem> languages = ResumeData.languages;
        if (languages == null) {
            languages = resumeDatabase.getLanguages();
        }

        List<Experience> experiences = ResumeData.experiences;
        if (experiences == null) {
            experiences = resumeDatabase.getExperiences();
        }

        List<Education> educations = ResumeData.educations;
        if (educations == null) {
            educations = resumeDatabase.getEducations();
        }

        List<Project> projects = ResumeData.projects;
        if (projects == null) {
            projects = resumeDatabase.getProjects();
        }

        List<Project> publications = ResumeData.publications;
        if (publications == null) {
            publications = resumeDatabase.getPublications();
        }

        List<TextItem> achievements = ResumeData.awards;
        if (achievements == null) {
            achievements = resumeDatabase.getAchievements();
        }

        // The objective falls back to the stored text in AppPrefs. It reaches the page only when
        // the resolved value is non-null and non-empty.
        String objective = ResumeData.summary;
        if (objective == null) {
            objective = AppPrefs.getObjective(context);
        }

        if (ResumeData.activities == null) {
            resumeDatabase.getActivities();
        }
        // Every database read has to happen above this line, because nothing after it touches
        // resumeDatabase. A new section that needs stored data must be queried before the close.
        resumeDatabase.close();

        // Build the page
        HtmlBuffer.html = new StringBuilder();
        // The doctype is the first text in the fresh buffer, so nothing from an earlier build can
        // come before it.
        HtmlBuffer.html.append("<!DOCTYPE html>");
        HtmlBuffer.html.append("<html>");
        HtmlBuffer.html.append("<head>");
        HtmlBuffer.html.append("</head>");
        // All rules live in one style element. Where two rules set the same property with equal
        // specificity, the one appended later wins, so the order of these appends matters.
        HtmlBuffer.html.append("<style type=\"text/css\">");
        HtmlBuffer.html.append("<html{\n");
        HtmlBuffer.html.append("max-width: 1000px;\n");
        HtmlBuffer.html.append("margin:0 auto;\n");
        HtmlBuffer.html.append("background:#717171;\n");
        HtmlBuffer.html.append("}\n");
        HtmlBuffer.html.append("body{\n");
        HtmlBuffer.html.append("font-family: 'Open Sans', sans-serif;\n");
        HtmlBuffer.html.append("background: white;\n");
        HtmlBuffer.html.append("}\n");
        HtmlBuffer.html.append(".bg-main{\n");
        // The colour is inserted into the CSS verbatim, so it must be a valid CSS colour value
        // such as "#1E88E5". The same value also drives text, the active dots and the borders.
        HtmlBuffer.html.append("background: " + color + ";\n");
        HtmlBuffer.html.append("}\n");
        HtmlBuffer.html.append(".color-main{\n");
        // color-main colours the profile field titles, experience and education headings, and the
        // signature name, so all of them follow the chosen colour.
        HtmlBuffer.html.append("color: " + color + ";\n");
        HtmlBuffer.html.append("}\n");
        HtmlBuffer.html.append(".color-text{\n");
        HtmlBuffer.html.append("color: #4D4D4D;\n");
        HtmlBuffer.html.append("}\n");
        HtmlBuffer.html.append(".active{\n");
        // !important is needed because the later ".container .left .item .content .dots .dot" rule
        // is more specific and would otherwise keep the grey #e3e3e3 background on filled dots.
        HtmlBuffer.html.append("background: " + color + "!important;\n");
        HtmlBuffer.html.append("}\n");
        HtmlBuffer.html.append("\n");
        // The header is a 150px tall flex row. Its empty left box takes one share and the right
        // box two shares, so the name and social links start one third of the way across.
        HtmlBuffer.html.append(".header{\n");
        HtmlBuffer.html.append("color: white;\n");
        HtmlBuffer.html.append("display: flex;\t");
        HtmlBuffer.html.append("height:150px;\n");
        HtmlBuffer.html.append("}\n");
        HtmlBuffer.html.append(".header .left{\n");
        HtmlBuffer.html.append("flex: 1;\n");
        HtmlBuffer.html.append("}\n");
        HtmlBuffer.html.append(".header .right{\n");
        HtmlBuffer.html.append("flex: 2;\n");
        HtmlBuffer.html.append("}\n");
        HtmlBuffer.html.append(".header .right h2{\n");
        HtmlBuffer.html.append("margin-top: 35px;\n");
        HtmlBuffer.html.append("width: 200px;\n");
        HtmlBuffer.html.append("padding-bottom: 5px;\n");
        HtmlBuffer.html.append("border-bottom: 2px solid;\n");
        HtmlBuffer.html.append("}\n");
        HtmlBuffer.html.append(".header .right p#role{\n");
        HtmlBuffer.html.append("font-size: 20px;\n");
        HtmlBuffer.html.append("margin-bottom: 0px;\n");
        HtmlBuffer.html.append("}\n");
        HtmlBuffer.html.append(".header .right .item-media{\n");
        HtmlBuffer.html.append("display: flex;\n");
        HtmlBuffer.html.append("margin-right: 20px;\n");
        HtmlBuffer.html.append("}\n");
        HtmlBuffer.html.append(".header .right .item-media img{\n");
        HtmlBuffer.html.append("height: fit-content;\n");
        HtmlBuffer.html.append("margin: auto 0;\n");
        HtmlBuffer.html.append("}\n");
        HtmlBuffer.html.append(".header .right .media p{\n");
        HtmlBuffer.html.append("font-size: 12px;\n");
        HtmlBuffer.html.append("margin-left: 10px;\n");
        HtmlBuffer.html.append("}\n");
        HtmlBuffer.html.append(".header .right .media{\n");
        HtmlBuffer.html.append("display: flex;\n");
        HtmlBuffer.html.append("}\n");
        HtmlBuffer.html.append("\n");
        HtmlBuffer.html.append(".container{\n");
        HtmlBuffer.html.append("display: flex;\n");
        HtmlBuffer.html.append("}\n");
        // The container repeats the header's 1:2 flex split. The left column and its profile card
        // therefore sit directly under the empty left header box, which the card overlaps through
        // its negative top margin.
        HtmlBuffer.html.append(".container .left{\n");
        HtmlBuffer.html.append("flex: 1;\n");
        HtmlBuffer.html.append("}\n");
        HtmlBuffer.html.append(".container .left .profile{\n");
        HtmlBuffer.html.append("text-align: center;\n");
        HtmlBuffer.html.append("width: 200px;\n");
        HtmlBuffer.html.append("margin: auto;\n");
        // A negative top margin pulls the round profile card 120px up into the 150px header band,
        // so the avatar overlaps the header.
        HtmlBuffer.html.append("margin-top: -120px;\n");
        HtmlBuffer.html.append("background: white;\n");
        HtmlBuffer.html.append("padding: 20px 10px 40px;\n");
        HtmlBuffer.html.append("border: 2px solid " + color + ";\n");
        // A 110px radius is half of the card's 220px padded width (200px plus 10px padding per
        // side), so the card's short ends become semicircles.
        HtmlBuffer.html.append("border-radius: 110px;\n");
        HtmlBuffer.html.append("}\n");
        HtmlBuffer.html.append(".container .left .profile .item-profile{\n");
        HtmlBuffer.html.append("margin-top: 20px;\n");
        HtmlBuffer.html.append("}\n");
        HtmlBuffer.html.append(".container .left .profile .item-profile p{\n");
        HtmlBuffer.html.append("margin: 5px 0px;\n");
        HtmlBuffer.html.append("}\n");
        HtmlBuffer.html.append(".container .left .profile .item-profile .value{\n");
        HtmlBuffer.html.append("color: #4D4D4D;\n");
        HtmlBuffer.html.append("}\n");
        HtmlBuffer.html.append(".container .right{\n");
        HtmlBuffer.html.append("flex: 2;\n");
        HtmlBuffer.html.append("}\n");
        // The avatar is a div with a background image rather than an img element. background-size
        // cover with the 50% radius crops any picture into a 170px circle without stretching it.
        HtmlBuffer.html.append(".avatar #img{\n");
        HtmlBuffer.html.append("margin: 0px auto;\n");
        HtmlBuffer.html.append("width: 170px;\n");
        HtmlBuffer.html.append("height: 170px;\n");
        HtmlBuffer.html.append("border-radius: 50%;\n");
        HtmlBuffer.html.append("background-size:cover;                  \n");
        HtmlBuffer.html.append("background-repeat: no-repeat;\n");
        HtmlBuffer.html.append("background-position: center center; \n");
        HtmlBuffer.html.append("}\n");
        HtmlBuffer.html.append(".container .left .item{\n");
        HtmlBuffer.html.append("margin-left: 30px;\n");
        HtmlBuffer.html.append("margin-top: 20px;\n");
        HtmlBuffer.html.append("}\n");
        HtmlBuffer.html.append("\n");
        HtmlBuffer.html.append("\n");
        HtmlBuffer.html.append(".container .left .item .content .dots{\n");
        HtmlBuffer.html.append("display: flex;\n");
        HtmlBuffer.html.append("margin: 0px 60px;\n");
        HtmlBuffer.html.append("justify-content: space-between;\n");
        HtmlBuffer.html.append("height: fit-content;\n");
        HtmlBuffer.html.append("}\n");
        // This is the grey base for every skill dot. Filled dots also carry the active class,
        // whose !important colour overrides this background.
        HtmlBuffer.html.append(".container .left .item .content .dots .dot{\n");
        HtmlBuffer.html.append("width: 10px;\n");
        HtmlBuffer.html.append("height: 10px;\n");
        HtmlBuffer.html.append("background:#e3e3e3 ;\n");
        HtmlBuffer.html.append("border-radius: 50%;\n");
        HtmlBuffer.html.append("}\n");
        HtmlBuffer.html.append(".container .left .item .content p{\n");
        HtmlBuffer.html.append("margin: 10px 0px;\n");
        HtmlBuffer.html.append("}\n");
        // One rule styles both the left column headings and the right column "#p" headings as
        // tabs. Only the right corners are rounded, so each tab looks flat on its left edge.
        HtmlBuffer.html.append(".container .item .title p,#p p{\n");
        HtmlBuffer.html.append("display: inline-block;\n");
        HtmlBuffer.html.append("margin-top: 20px;\n");
        HtmlBuffer.html.append("margin-bottom: 0px;\n");
        HtmlBuffer.html.append("color: white;\n");
        HtmlBuffer.html.append("padding: 5px 10px 5px 10px;\n");
        HtmlBuffer.html.append("border-bottom-right-radius: 16px;\n");
        HtmlBuffer.html.append("border-top-right-radius: 15px;\n");
        HtmlBuffer.html.append("font-size: 15px;\n");
        HtmlBuffer.html.append("}\n");
        // position relative makes "#p" the containing block for the absolutely placed "#span" bar.
        // Without it the bar would be positioned against an outer ancestor instead of its own
        // heading.
        HtmlBuffer.html.append("#p{\n");
        HtmlBuffer.html.append("position: relative;\n");
        HtmlBuffer.html.append("}\n");
        HtmlBuffer.html.append(".container .right{\n");
        HtmlBuffer.html.append("padding-left: 20px;\n");
        HtmlBuffer.html.append("border-left: 2px solid " + color + ";\n");
        HtmlBuffer.html.append("}\n");
        HtmlBuffer.html.append(".container .right .item #span{\n");
        HtmlBuffer.html.append("height: 2px;\n");
        HtmlBuffer.html.append("display: inline-block;\n");
        HtmlBuffer.html.append("width: 10px;\n");
        HtmlBuffer.html.append("position: absolute;\n");
        // The bar is absolutely placed inside the relative "#p" box. Left -20px cancels the 20px
        // left padding of the right column so the bar meets that column's border line.
        HtmlBuffer.html.append("top: 32px;\n");
        HtmlBuffer.html.append("left: -20px;\n");
        HtmlBuffer.html.append("}\n");
        HtmlBuffer.html.append(".container .right .content2{\n");
        HtmlBuffer.html.append("display: flex;\n");
        HtmlBuffer.html.append("}\n");
        // Each experience or education row is a flex line. The date takes up to 200px, a 2px grey
        // divider follows, and the name block stretches over the rest of the width.
        HtmlBuffer.html.append(".container .right .content2 .year{\n");
        HtmlBuffer.html.append("max-width: 200px;\n");
        HtmlBuffer.html.append("}\n");
        HtmlBuffer.html.append(".container .right .content2 .name{\n");
        HtmlBuffer.html.append("flex: auto;\n");
        HtmlBuffer.html.append("}\n");
        HtmlBuffer.html.append(".container .right .content2 .center{\n");
        HtmlBuffer.html.append("width: 2px;\n");
        HtmlBuffer.html.append("height: 14px;\n");
        HtmlBuffer.html.append("background: #4D4D4D;\n");
        HtmlBuffer.html.append("margin-top: 17px;\n");
        HtmlBuffer.html.append("margin-left: 10px;\n");
        HtmlBuffer.html.append("margin-right: 10px;\n");
        HtmlBuffer.html.append("}\n");
        HtmlBuffer.html.append(".bottom{\n");
        HtmlBuffer.html.append("height: 30px;\n");
        HtmlBuffer.html.append("margin-top: 30px;\n");
        HtmlBuffer.html.append("}");
        HtmlBuffer.html.append("</style>");

        // Header
        HtmlBuffer.html.append("<div class=\"header bg-main\">");
        // The empty left box only reserves the header width above the profile card and holds no
        // content.
        HtmlBuffer.html.append("<div class=\"left\"></div>");
        // Profile fields are concatenated into the markup without HTML escaping, so any markup
        // they contain is rendered as markup.
        HtmlBuffer.html.append("<div class=\"right\">\n<h2>" + personalInfo.getName() + "</h2>\n<div class=\"media\">");
        // Each social link appears only when non-empty, and its getter must not return null.
        // E-mail, phone and address below are always shown, even when empty.
        if (!personalInfo.getFacebook().equals("")) {
            // The icon source comes from ResourceUrls.resourceUrl, called with the drawable id,
            // the "png" extension and the context. The handle text beside it is printed exactly as
            // stored.
            HtmlBuffer.html.append("<div class=\"item-media\">\n<img src=\"" + ResourceUrls.resourceUrl(R.drawable.cv_19_ic_fb, "png", context) + "\" alt=\"\">\n<p>" + personalInfo.getFacebook() + "</p>\n</div>");
        }
        if (!personalInfo.getTwitter().equals("")) {
            HtmlBuffer.html.append("<div class=\"item-media\">\n<img src=\"" + ResourceUrls.resourceUrl(R.drawable.cv_19_ic_tw, "png", context) + "\" alt=\"\">\n<p>" + personalInfo.getTwitter() + "</p>\n</div>");
        }
        if (!personalInfo.getLinkedin().equals("")) {
            HtmlBuffer.html.append("<div class=\"item-media\">\n<img src=\"" + ResourceUrls.resourceUrl(R.drawable.cv_19_ic_in, "png", context) + "\" alt=\"\">\n<p>" + personalInfo.getLinkedin() + "</p>\n</div>");
        }
        // These three closes end the media row, the right header box and the header band, in that
        // order.
        HtmlBuffer.html.append("</div>");
        HtmlBuffer.html.append("</div>");
        HtmlBuffer.html.append("</div>");

        // Container
        HtmlBuffer.html.append("<div class=\"container\">");
        HtmlBuffer.html.append("<div class=\"left\">");
        HtmlBuffer.html.append("<div class=\"profile\">");
        HtmlBuffer.html.append("<div class=\"avatar\">\n<div id=\"img\" style=\"background-image: url('file://" + imgPath + "');\" alt=\"\"></div>\n</div>");
        HtmlBuffer.html.append("<div class=\"item-profile\">\n<p class=\"title color-main\">E-mail</p>\n<p class=\"value color-text\">" + personalInfo.getEmail() + "</p>\n</div>");
        HtmlBuffer.html.append("<div class=\"item-profile\">\n<p class=\"title color-main\">Phone</p>\n<p class=\"value color-text\">" + personalInfo.getPhone() + "</p>\n</div>");
        // The website entry is optional like the social links, but the e-mail, phone and address
        // entries around it are always written.
        if (!personalInfo.getWebsite().equals("")) {
            HtmlBuffer.html.append("<div class=\"item-profile\">\n<p class=\"title color-main\">Website</p>\n<p class=\"value color-text\">" + personalInfo.getWebsite() + "</p>\n</div>");
        }
        HtmlBuffer.html.append("<div class=\"item-profile\">\n<p class=\"title color-main\">Address</p>\n<p class=\"value color-text\">" + personalInfo.getAddress() + "</p>\n</div>");
        HtmlBuffer.html.append("</div>");

        // SKILLS
        if (skills != null && skills.size() > 0) {
            HtmlBuffer.html.append("<div class=\"item\">");
            HtmlBuffer.html.append("<div class=\"title\">\n<p class=\"bg-main\">SKILLS</p>\n</div>");
            // One content block is written per skill in list order: the name, then a row of five
            // dots spread across the column by space-between.
            for (Skill skill : skills) {
                HtmlBuffer.html.append("<div class=\"content\">");
                HtmlBuffer.html.append("<p class=\"color-text\">" + skill.getName() + "</p>");
                HtmlBuffer.html.append("<div class=\"dots\">");
                // Always draws five dots and fills those whose index is below the skill level.
                // Level 3 fills dots 0 to 2 and leaves 3 and 4 grey, level 5 or more fills all
                // five, and level 0 or below fills none.
                for (int j = 0; j < 5; j++) {
                    if (j < skill.getLevel()) {
                        HtmlBuffer.html.append("<div class=\"dot active\"></div>");
                    } else {
                        HtmlBuffer.html.append("<div class=\"dot\"></div>");
                    }
                }
                HtmlBuffer.html.append("</div>");
                HtmlBuffer.html.append("</div>");
            }
            HtmlBuffer.html.append("</div>");
        }

        // LANGUAGES
        if (languages != null && languages.size() > 0) {
            // Each language is one plain paragraph, in list order, under a single heading.
            HtmlBuffer.html.append("<div class=\"item\">");
            HtmlBuffer.html.append("<div class=\"title\">\n<p class=\"bg-main\">LANGUAGES</p>\n</div>");
            for (TextItem language : languages) {
                HtmlBuffer.html.append("<p class=\"color-text\">" + language.getText() + "</p>");
            }
            HtmlBuffer.html.append("</div>");
        }

        // ACHIEVEMENTS
        if (Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenAchievements(context)) {
            HtmlBuffer.html.append("<div class=\"item\">");
            HtmlBuffer.html.append("<div class=\"title\">\n<p class=\"bg-main\">ACHIEVEMENTS</p>\n</div>");
            for (TextItem achievement : achievements) {
                HtmlBuffer.html.append("<p class=\"color-text\">" + achievement.getText() + "</p>");
            }
            HtmlBuffer.html.append("</div>");
        }

        // INTERESTS
        if (Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenInterests(context)) {
            HtmlBuffer.html.append("<div class=\"item\">");
            HtmlBuffer.html.append("<div class=\"title\">\n<p class=\"bg-main\">INTERESTS</p>\n</div>");
            for (TextItem hobby : hobbies) {
                HtmlBuffer.html.append("<p class=\"color-text\">" + hobby.getText() + "</p>");
            }
            HtmlBuffer.html.append("</div>");
        }
        // Closes the left column opened after the container div.
        HtmlBuffer.html.append("</div>");

        // RIGHT SECTION
        HtmlBuffer.html.append("<div class=\"right\">");

        // OBJECTIVE
        if (objective != null && !objective.equals("")) {
            // Every right column heading uses this same markup: a "#p" wrapper, a "#span" bar and
            // a "bg-main" tab. Changing the heading look means changing the CSS rules, not each
            // section.
            HtmlBuffer.html.append("<div class=\"item\">\n<div class=\"title\">\n<div id=\"p\"><div id=\"span\" class=\"bg-main color-main\"></div><p class=\"bg-main\">OBJECTIVE</p></div>\n</div>\n<div class=\"content\">\n<p class=\"color-text\">" + objective + "</p>\n\n</div>\n\n</div>");
        }

        // EXPERIENCES
        if (experiences != null && experiences.size() > 0) {
            // Start and end dates are joined with " - ", so "2019" and "2021" print as "2019 -
            // 2021" in the year cell. An empty end date leaves a trailing dash.
            HtmlBuffer.html.append("<div class=\"item\">\n<div class=\"title\">\n<div id=\"p\"><div id=\"span\" class=\"bg-main color-main\"></div><p class=\"bg-main\">EXPERIENCE</p></div>\n</div>");
            for (Experience experience : experiences) {
                HtmlBuffer.html.append("<div class=\"content1\">\n<div class=\"content2\">\n<div class=\"year\">\n<p>" + experience.getStartDate() + " - " + experience.getEndDate() + "</p>\n</div>\n<div class=\"center\"></div>\n<div class=\"name\">\n<p class=\"color-main\">" + experience.getPosition() + "</p>\n<p>" + experience.getCompany() + "</p>\n<p >" + experience.getDescription() + "</p>\n</div>\n</div>\n</div>");
            }
            HtmlBuffer.html.append("</div>");
        }

        // EDUCATIONS
        if (educations != null && educations.size() > 0) {
            // An education row puts the single year value in the year cell, and the degree, school
            // and grade stacked in the name cell.
            HtmlBuffer.html.append("<div class=\"item\">\n<div class=\"title\">\n<div id=\"p\"><div id=\"span\" class=\"bg-main color-main\"></div><p class=\"bg-main\">EDUCATIONS</p></div>\n</div>");
            for (Education education : educations) {
                HtmlBuffer.html.append("<div class=\"content1\">\n<div class=\"content2\">\n<div class=\"year\">\n<p>" + education.getYear() + "</p>\n</div>\n<div class=\"center\"></div>\n<div class=\"name\">\n<p class=\"color-main\">" + education.getDegree() + "</p>\n<p >" + education.getSchool() + "</p>\n<p>" + education.getGrade() + "</p>\n</div>\n</div>\n</div>");
            }
            HtmlBuffer.html.append("</div>");
        }

        // PROJECTS
        if (Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenProject(context)) {
            // Projects need both the mode or stored switch and a non-empty list. A section that is
            // switched on but has no entries writes nothing.
            if (projects != null && projects.size() > 0) {
                HtmlBuffer.html.append("<div class=\"item\">\n<div class=\"title\">\n<div id=\"p\"><div id=\"span\" class=\"bg-main color-main\"></div><p class=\"bg-main\">PROJECT</p></div>\n</div>");
                for (Project project : projects) {
                    HtmlBuffer.html.append("<div class=\"content\">\n<p class=\"color-text\"><b>" + project.getTitle() + "</b></p>\n<p class=\"color-text\">" + project.getDescription() + "</p>\n</div>");
                }
                HtmlBuffer.html.append("</div>");
            }
        }

        // PUBLICATIONS
        if (Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenPublication(context)) {
            if (publications != null && publications.size() > 0) {
                // Publications reuse the Project type and print only its title in bold and its
                // description.
                HtmlBuffer.html.append("<div class=\"item\">\n<div class=\"title\">\n<div id=\"p\"><div id=\"span\" class=\"bg-main color-main\"></div><p class=\"bg-main\">PUBLICATIONS</p></div>\n</div>");
                for (Project publication : publications) {
                    HtmlBuffer.html.append("<div class=\"content\">\n<p class=\"color-text\"><b>" + publication.getTitle() + "</b></p>\n<p class=\"color-text\">" + publication.getDescription() + "</p>\n</div>");
                }
                HtmlBuffer.html.append("</div>");
            }
        }

        // REFERENCES
        if (Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenReference(context)) {
            if (references != null && references.size() > 0) {
                // Each reference prints five paragraphs (name, job title, company, e-mail, phone)
                // whether or not each value is empty.
                HtmlBuffer.html.append("<div class=\"item\">\n<div class=\"title\">\n<div id=\"p\"><div id=\"span\" class=\"bg-main color-main\"></div><p class=\"bg-main\">REFERENCE</p></div>\n</div>");
                for (Reference reference : references) {
                    HtmlBuffer.html.append("<div class=\"content\">\n<p class=\"color-text\"><b>" + reference.getName() + "</b></p>\n<p class=\"color-text\">" + reference.getJobTitle() + "</p>\n<p class=\"color-text\">" + reference.getCompany() + "</p>\n<p class=\"color-text\">" + reference.getEmail() + "</p>\n<p class=\"color-text\">" + reference.getPhone() + "</p>\n</div>");
                }
                HtmlBuffer.html.append("</div>");
            }
        }

        // ADDITIONAL
        if (!additional.equals("")) {
            // The section needs both the resolved text and the stored information text to be
            // non-empty. When the text comes from ResumeData, it is printed only while AppPrefs
            // also holds a non-empty value.
            if (!AppPrefs.getInformation(context).equals("")) {
                HtmlBuffer.html.append("<div class=\"item\">\n<div class=\"title\">\n<div id=\"p\"><div id=\"span\" class=\"bg-main color-main\"></div><p class=\"bg-main\">ADDITIONAL</p></div>\n</div>\n<div class=\"content\">\n<p class=\"color-text\">" + additional + "</p>\n\n</div>\n\n</div>");
            }
        }

        // SIGNATURE
        if (AppPrefs.getOpenSignature(context)) {
            // The signature needs the stored switch on and a non-empty stored path. The path is
            // read again from AppPrefs when the img tag is built.
            if (!(AppPrefs.getSignaturePath(context).equals(""))) {
                // The signature block floats right at the bottom of the right column. It shows the
                // image at 100 by 100 pixels with the profile name under it in the main colour.
                HtmlBuffer.html.append("<div style=\"float:right;text-align: center;\" class=\"sing\">\n" +
                        "<img src=\""+"file://"+ AppPrefs.getSignaturePath(context) + "\"  width=\"100px\" height=\"100px\">\n" +
                        "<p class=\"color-main txt_top_edu\" >"+personalInfo.getName()+"</p>\n" );
                HtmlBuffer.html.append("</div>");
            }
        }

        // Closes the right column and then the container.
        HtmlBuffer.html.append("</div>");
        // This closes the container div opened before the left column, which ends the visible
        // layout.
        HtmlBuffer.html.append("</div>");
        HtmlBuffer.html.append("<body>");
        HtmlBuffer.html.append("</body></html>");
    }
}
