/*
 * Renders one CV layout as a complete HTML page held in the shared HtmlBuffer. The single build
 * method first gathers every section's data: each value comes from the in-memory ResumeData when
 * it is set, and otherwise from ResumeDatabase or AppPrefs. It then closes the database. Next it
 * writes a style block with the caller's color spliced in, then a left sidebar with avatar, name,
 * contact rows, links, languages, skills and optional lists. A wider right column follows with
 * objective, education, experience, projects, publications, references and a signature. The mode
 * argument and the AppPrefs switches decide which optional sections appear, and all user text is
 * concatenated into the markup as it is.
 */
package resume.html;

import android.content.Context;
import android.util.Log;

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
 * Builds the HTML for the CV17 template into the shared HtmlBuffer.html. Nothing is returned, so
 * callers read HtmlBuffer.html after this call. Each call replaces the buffer, so whatever the
 * previous call built is no longer reachable through HtmlBuffer.
 */
public class TemplateStyle17 {

    /**
     * The color value is put straight into the CSS in three places: the sidebar title background,
     * the main section title text, and its underline. It must therefore be a valid CSS color such
     * as "#e74c3c" or "red". When mode is "ViewTemplate", the sample avatar is used and the
     * Interests, Achievement, Project and Publication sections ignore their preference switches.
     */
    public static void build(Context context, String color, String mode) {
        // Logged at error level with a fixed tag on every call, before any data is read, so it
        // marks entry into this template even when a later step fails.
        Log.e("xxx", "CV17");
        // The database must be opened before prepareDatabase and before every getter below. It is
        // closed once data gathering ends, and after that only the local variables, ResumeData and
        // AppPrefs are read.
        ResumeDatabase resumeDatabase = new ResumeDatabase(context);
        resumeDatabase.open();
        // An IOException here is only printed. Rendering carries on with whatever the database
        // getters then return.
        try {
            resumeDatabase.prepareDatabase();
        } catch (IOException e) {
            e.printStackTrace();

        }
        // Each section follows the same rule. The in-memory ResumeData value wins whenever it is
        // non-null, and the database or preferences are read only when it is null. An empty list
        // in ResumeData is not null, so the database is not consulted and the section is hidden.
        PersonalInfo info = ResumeData.profile;

        // Starts as the bundled sample image path. Every branch below reassigns it, and the same
        // path is also the fallback for an empty stored avatar.
        String avatar = "/android_res/drawable/sample_avatar.png";
        if (info != null) {
            // In template preview the sample avatar is shown even when a real profile exists.
            if (Objects.equals(mode, "ViewTemplate")) {
                avatar = "/android_res/drawable/sample_avatar.png";
            } else {
                avatar = info.getAvatar();
            }
        } else {
            // Without an in-memory profile, the first stored PersonalInfo is used. When none are
            // stored, a blank PersonalInfo is used instead.
            if (resumeDatabase.getPersonalInfos().size() > 0) {
                // getPersonalInfos is queried twice, once for the size test and once for the read.
                // Only index 0 is used, so any further stored profiles do not appear in this
                // template.
                info = resumeDatabase.getPersonalInfos().get(0);
            } else {
                info = new PersonalInfo();
            }
            // The avatar, and every PersonalInfo field tested below, must be non-null, because
            // each one has equals called on it directly.
            avatar = info.getAvatar();
        }

        // An empty avatar path falls back to the bundled sample image, so the circle is never left
        // without an image source.
        if (avatar.equals("")) {
            avatar = "/android_res/drawable/sample_avatar.png";
        }
        if (ResumeData.information == null) {
            AppPrefs.getInformation(context);
        }
        //skill
        List<Skill> skills = ResumeData.skills;
        if (skills == null) {
            // From here on, each list falls back to its own database getter. The rendering code
            // reads the local variable, and this method never assigns a database result back into
            // ResumeData.
            skills = resumeDatabase.getSkills();
        }

        // Interests are fetched whether or not they will be shown. Their visibility depends on the
        // mode and the interests preference further down.
        List<TextItem> interest = ResumeData.hobbies;
        if (interest == null) {
            interest = resumeDatabase.getInterests();
        }
        //refer
        List<Reference> reference = ResumeData.references;
        if (reference == null) {
            reference = resumeDatabase.getReferences();
        }
        // language
        List<TextItem> languages = ResumeData.languages;
        if (languages == null) {
            languages = resumeDatabase.getLanguages();
        }
        List<Experience> experiences = ResumeData.experiences;
        if (experiences == null) {
            experiences = resumeDatabase.getExperiences();
        }
        //edu
        List<Education> educations = ResumeData.educations;
        if (educations == null) {
            educations = resumeDatabase.getEducations();
        }
        // Projects, publications and achievements are likewise gathered before their switches are
        // checked, so the database is read for them even when their sections end up hidden.
        List<Project> projects = ResumeData.projects;
        if (projects == null) {
            projects = resumeDatabase.getProjects();
        }
        List<Project> publications = ResumeData.publications;
        if (publications == null) {
            publications = resumeDatabase.getPublications();
        }
        List<TextItem> achievement = ResumeData.awards;
        if (achievement == null) {
            achievement = resumeDatabase.getAchievements();
        }
        // The objective falls back to the value stored in AppPrefs, not the database.
        String objective = ResumeData.summary;
        if (objective == null) {
            objective = AppPrefs.getObjective(context);
        }

        if (ResumeData.activities == null) {
            resumeDatabase.getActivities();
        }
        // Closed after the last getter, and every section below uses only the gathered locals plus
        // AppPrefs. Any new database read must be placed above this line.
        resumeDatabase.close();

        // A new StringBuilder is assigned here rather than the old one being cleared. Any
        // reference to the old builder taken before this line keeps the old content.
        HtmlBuffer.html = new StringBuilder();
        // The page is assembled with plain appends in document order. Every opening div below has
        // a matching close later in this method, so moving a section means moving its whole range
        // from open to close.
        HtmlBuffer.html.append("<!DOCTYPE html>");
        HtmlBuffer.html.append("<html>");
        HtmlBuffer.html.append("<head>");
        HtmlBuffer.html.append("</head>");
        // Almost every selector is scoped under .container .profile .info or under .about, so
        // these rules take effect only for markup written inside those columns below. The color
        // parameter is spliced in as raw CSS text at three points.
        HtmlBuffer.html.append("<style type=\"text/css\">");
        // The sidebar titles use margin-top: -21px together with the 40px white top border on
        // .info. This pulls each colored title bar up over the border strip.
        HtmlBuffer.html.append(
                "html{\n" +
                        "max-width: 1000px;\n" +
                        "margin:0 auto;\n" +
                        "}\n" +
                        "body{\n" +
                        "font-family: 'Open Sans', sans-serif;\n" +
                        "background: white;\n" +
                        "\n" +
                        "}\n" +
                        ".container{\n" +
                        "padding: 50px 0px;\n" +
                        "display: flex;\n" +
                        "}\n" +
                        ".container .profile{\n" +
                        "flex: 1;\n" +
                        "}\n" +
                        ".container .about{\n" +
                        "flex: 2;\n" +
                        "}\n" +
                        ".avatar #img{\n" +
                        "margin: 0px auto;\n" +
                        "width:200px;\n" +
                        "height:200px;\n" +
                        "border-radius: 50%;\n" +
                        "background-size:cover;                  \n" +
                        "background-repeat: no-repeat;\n" +
                        "background-position: center center; \n" +
                        "}\n" +
                        ".container .profile .name{\n" +
                        "text-align: center;\n" +
                        "margin-bottom: 60px;\n" +
                        "}\n" +
                        ".container .profile .name #txt_name{\n" +
                        "font-size: 30px;\n" +
                        "}\n" +
                        ".container .profile .name #txt_role{\n" +
                        "font-size: 15px;\n" +
                        "}\n" +
                        "\n" +
                        ".container .profile .info{\n" +
                        "padding: 0px 40px;\n" +
                        "border-top: 40px solid white;\n" +
                        "padding-bottom: 50px;\n" +
                        "}\n" +
                        ".container .profile .info .title{\n" +
                        "text-align: center;\n" +
                        "}\n" +
                        ".container .profile .bg{\n" +
                        "position: absolute;\n" +
                        "top: 0px;\n" +
                        "left: 0;\n" +
                        "height: 18px;\n" +
                        "width: 100%;\n" +
                        "background: white;\n" +
                        "}\n" +
                        ".container .profile .info .title p{\n" +
                        "\n" +
                        "background:" + color + ";\n" +
                        "color: white;\n" +
                        "padding: 15px;\n" +
                        "font-size: 20px;\n" +
                        "margin-top: -21px;\n" +
                        "}\n" +
                        "\n" +
                        ".container .profile .info .item {\n" +
                        "margin-bottom: 50px;\n" +
                        "\n" +
                        "}\n" +
                        ".container .profile .info .item .content {\n" +
                        "display: flex;\n" +
                        "margin-bottom: 20px;\n" +
                        "object-fit: contain;\n" +
                        "}\n" +
                        ".container .profile .info .content img{\n" +
                        "width: 25px;\n" +
                        "flex-basis: content;\n" +
                        "place-self: flex-start;\n" +
                        "margin-right: 10px;\n" +
                        "}\n" +
                        ".container .profile .info .content p{\n" +
                        "margin: auto 0;\n" +
                        "font-size: 17px;\n" +
                        "}\n" +
                        ".container .profile .info .item-lang .lang{\n" +
                        "display: flex;\n" +
                        "margin-bottom: 20px;\n" +
                        "}\n" +
                        ".container .profile .info .item-lang .lang .value,.container .profile .info .item-lang .lang p{\n" +
                        "flex: 1;\n" +
                        "}\n" +
                        ".container .profile .info .item-lang .lang .value{\n" +
                        "display: flex;\n" +
                        "justify-content: space-between;\n" +
                        "margin: auto;\n" +
                        "}\n" +
                        ".container .profile .info .item-lang .lang .value .dot{\n" +
                        "width: 10px ;\n" +
                        "height: 10px;\n" +
                        "background: white;\n" +
                        "border-radius: 50%;\n" +
                        "}\n" +
                        ".container .profile .info .item-lang .lang .value .active{\n" +
                        "background: black;\n" +
                        "}\n" +
                        ".margin-bot-50{\n" +
                        "margin-bottom: 50px;\n" +
                        "}\n" +
                        "\n" +
                        ".container .profile .info .item-hob .content p{\n" +
                        "margin-bottom: 10px;\n" +
                        "display: inline-block;\n" +
                        "width: 48%;\n" +
                        "}\n" +
                        "\n" +
                        ".about{\n" +
                        "padding-left: 50px;\n" +
                        "}\n" +
                        "\n" +
                        "\n" +
                        ".about .item {\n" +
                        "margin-bottom: 50px;\n" +
                        "}\n" +
                        ".about .item .header{\n" +
                        "display: flex;\n" +
                        "}\n" +
                        ".about .item .title{\n" +
                        "color: " + color + ";\n" +
                        "margin: auto 0;\n" +
                        "font-size: 20px;\n" +
                        "font-weight: bold;\n" +
                        "width: 100%;\n" +
                        "border-bottom: 2px solid " + color + ";\n" +
                        "padding-bottom: 5px;\n" +
                        "}\n" +
                        ".about .item img{\n" +
                        "width: 40px;\n" +
                        "height: 40px;\n" +
                        "margin-right: 20px;\n" +
                        "}\n" +
                        "\n" +
                        ".about .item .content{\n" +
                        "margin-bottom: 30px;\n" +
                        "}\n" +
                        ".about .item .content .name {\n" +
                        "margin-top: 30px;\n" +
                        "padding-right: 15px;\n" +
                        "display: flex;\n" +
                        "justify-content: space-between;\n" +
                        "}\n" +
                        ".about .item .content .name h4, .about .item .content .name p{\n" +
                        "margin: 0px;\n" +
                        "}\n" +
                        "\n" +
                        ".about .item .content span{\n" +
                        "font-size: 15px;\n" +
                        "}\n" +
                        "\n" +
                        ".color-main{\n" +
                        "color: #787879;\n" +
                        "line-height: 22px;\n" +
                        "}");
        // Closes the style element. The body follows with one flex container that holds both
        // columns.
        HtmlBuffer.html.append("</style>");
        HtmlBuffer.html.append("<body>");

        // The container is a flex row with 50px vertical padding. .profile takes flex 1 and .about
        // takes flex 2, so the free width is shared one to two between sidebar and main column,
        // inside a page capped at 1000px by the html rule.
        HtmlBuffer.html.append("<div class=\"container\">");
        // Opens the sidebar, which holds the avatar, the name and the .info panel. It stays open
        // until the close that follows the Additional section.
        HtmlBuffer.html.append("<div class=\"profile\">");
        // The avatar is drawn as a CSS background, not an img element. That lets background-size:
        // cover and border-radius: 50% crop any aspect ratio into the 200px circle.
        HtmlBuffer.html.append("<div class=\"avatar\">\n" +
                "<div id=\"img\" style=\"background-image: url('file://" + avatar + "');\" alt=\"\"></div>\n" +
                "</div>");
        // The name is concatenated unescaped into a centered 30px paragraph. A null name would
        // print as the text null, which is how Java string concatenation renders null.
        HtmlBuffer.html.append("<div class=\"name\">\n" +
                "<p id=\"txt_name\">" + info.getName() + "</p>\n" +
                "</div>");
        // This background color is fixed and does not follow the color parameter.
        HtmlBuffer.html.append("<div class=\"info\" style=\"background:#fbc9c4\">");
        // Opens the Contact item, which is closed right after the email row. The item gets its
        // 50px bottom margin from the .info .item rule.
        HtmlBuffer.html.append("<div class=\"item\">");
        HtmlBuffer.html.append("<div class=\"title\"><p>Contact</p></div>");
        // Date of birth, marital status, nationality and address rows appear only when non-empty.
        // Phone and email below are written unconditionally, so they produce an empty row with an
        // icon when blank.
        if (!info.getDateofbirth().equals("")) {
            HtmlBuffer.html.append("<div class=\"content\">\n" +
                    "<p> Date of Birth: " + info.getDateofbirth() + "</p>\n" +
                    "</div>");
        }
        if (!info.getMarital().equals("")) {
            // These rows use class contact-item, which no rule in the style block names. They
            // therefore lack the flex layout and the 17px text that the content rows get.
            HtmlBuffer.html.append("<div class=\"contact-item\">\n" +
                    "<p> Marital Status: " + info.getMarital() + "</p>\n" +
                    "</div>");
        }
        if (!info.getNationality().equals("")) {
            HtmlBuffer.html.append("<div class=\"contact-item\">\n" +
                    "<p> Nationality: " + info.getNationality() + "</p>\n" +
                    "</div>");
        }
        if (!info.getAddress().equals("")) {
            // Icon sources come from ResourceUrls for the given drawable id with a "png"
            // extension.
            HtmlBuffer.html.append("<div class=\"content\">\n" +
                    "<img src=\"" + ResourceUrls.resourceUrl(R.drawable.cv17_ic_location, "png", context) + "\" alt=\"\">\n" +
                    "<p>" + info.getAddress() + "</p>\n" +
                    "</div>");
        }
        HtmlBuffer.html.append("<div class=\"content\">\n" +
                "<img src=\"" + ResourceUrls.resourceUrl(R.drawable.cv17_ic_phone, "png", context) + "\" alt=\"\">\n" +
                "<p>" + info.getPhone() + "</p>\n" +
                "</div>");
        HtmlBuffer.html.append("<div class=\"content\">\n" +
                "<img src=\"" + ResourceUrls.resourceUrl(R.drawable.cv17_ic_mail, "png", context) + "\" alt=\"\">\n" +
                "<p>" + info.getEmail() + "</p>\n" +
                "</div>");


        // Closes the Contact item that was opened before its title.
        HtmlBuffer.html.append("</div>");
        // The Follow me block appears when at least one of site, blog, Facebook or Twitter is
        // non-empty. For example, an empty site and a set blog give a block with one web-icon row.
        // All four getters must return non-null, because each is tested again inside the block.
        if (!info.getSite().equals("") || !info.getBlog().equals("") || !info.getFacebook().equals("") || !info.getTwitter().equals("")) {
            HtmlBuffer.html.append("<div class=\"item\">");
            HtmlBuffer.html.append("<div class=\"title\"><p>Follow me</p></div>");

            if (!info.getSite().equals("")) {
                HtmlBuffer.html.append("<div class=\"content\">\n" +
                        "<img src=\"" + ResourceUrls.resourceUrl(R.drawable.cv17_ic_web, "png", context) + "\" alt=\"\">\n" +
                        "<p>" + info.getSite() + "</p>\n" +
                        "</div>");
            }
            // The blog shares the web icon with the site, so the two rows differ only in their
            // text.
            if (!info.getBlog().equals("")) {
                HtmlBuffer.html.append("<div class=\"content\">\n" +
                        "<img src=\"" + ResourceUrls.resourceUrl(R.drawable.cv17_ic_web, "png", context) + "\" alt=\"\">\n" +
                        "<p>" + info.getBlog() + "</p>\n" +
                        "</div>");
            }

            if (!info.getFacebook().equals("")) {
                HtmlBuffer.html.append("<div class=\"content\">\n" +
                        "<img src=\"" + ResourceUrls.resourceUrl(R.drawable.cv17_ic_fb, "png", context) + "\" alt=\"\">\n" +
                        "<p>" + info.getFacebook() + "</p>\n" +
                        "</div>");
            }
            if (!info.getTwitter().equals("")) {
                HtmlBuffer.html.append("<div class=\"content\">\n" +
                        "<img src=\"" + ResourceUrls.resourceUrl(R.drawable.cv17_ic_tw, "png", context) + "\" alt=\"\">\n" +
                        "<p>" + info.getTwitter() + "</p>\n" +
                        "</div>");
            }
            // This close sits inside the if, so no empty item is left behind when all four links
            // are blank.
            HtmlBuffer.html.append("</div>");
        }

        // The Languages section is skipped when the list is null or empty. Language rows reuse the
        // "lang" layout used by skills but carry only text, with no dots.
        if (languages != null && languages.size() > 0) {
            // Sidebar list sections use item-lang rather than item. Their 50px gap comes from
            // margin-bot-50 instead of the .info .item rule, while the .info .title rule still
            // gives them the colored heading bar.
            HtmlBuffer.html.append("<div class=\"item-lang margin-bot-50\">");
            HtmlBuffer.html.append("<div class=\"title\"><p>Languages</p></div>");
            // The .info .content p rule sets 17px text and vertical auto margins on each row
            // paragraph, which centers the paragraph in its flex .lang line.
            HtmlBuffer.html.append("<div class=\"content\">");
            for (TextItem item : languages) {
                HtmlBuffer.html.append("<div class=\"lang\">\n" +
                        "<p>" + item.getText() + "</p>\n" +
                        "</div>");
            }
            HtmlBuffer.html.append("</div>");
            HtmlBuffer.html.append("</div>");
        }
        //skill
        if (skills != null && skills.size() > 0) {
            // Languages and Skills are skipped entirely when their list is null or empty.
            // Interests and Achievement below behave differently.
            HtmlBuffer.html.append("<div class=\"item-lang margin-bot-50\">");
            HtmlBuffer.html.append("<div class=\"title\"><p>Skill</p></div>");
            HtmlBuffer.html.append("<div class=\"content\">");
            for (Skill item : skills) {
                // Each skill row is a flex line. The name paragraph and the value div each take
                // flex 1, and the value div spreads its five 10px dots across its half with
                // space-between.
                HtmlBuffer.html.append("<div class=\"lang\">");
                HtmlBuffer.html.append("<p>" + item.getName() + "</p>");
                HtmlBuffer.html.append("<div class=\"value\">");
                // Always exactly five dots. The first getLevel() of them get the "active" class.
                // For example, level 3 gives three black dots and two white ones. Level 0 or below
                // gives none active, and level 5 or above gives all five active.
                for (int i = 0; i < 5; i++) {
                    if (i < item.getLevel()) {
                        // An active dot is black because the .value .active rule has the same
                        // specificity as the .value .dot rule and is declared later, so its
                        // background wins.
                        HtmlBuffer.html.append("<div class=\"dot active\"></div>");
                    } else {
                        HtmlBuffer.html.append("<div class=\"dot\"></div>");
                    }
                }
                HtmlBuffer.html.append("</div>");
                HtmlBuffer.html.append("</div>");
            }
            HtmlBuffer.html.append("</div>");
            HtmlBuffer.html.append("</div>");
        }
        // The list check is nested inside, so whenever this switch is on the Interests heading is
        // written even if there are no items.
        if (Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenInterests(context)) {

            // The mode test runs first, so in template preview getOpenInterests is never read.
            // Otherwise the stored switch alone decides whether the heading is written.
            HtmlBuffer.html.append("<div class=\"item-lang margin-bot-50\">");
            HtmlBuffer.html.append("<div class=\"title\"><p>Interests</p></div>");
            HtmlBuffer.html.append("<div class=\"content\">");
            if (interest != null && interest.size() > 0) {
                for (TextItem item : interest) {
                    HtmlBuffer.html.append("<div class=\"lang\">\n" +
                            "<p>" + item.getText() + "</p>\n" +
                            "</div>");
                }
            }
            HtmlBuffer.html.append("</div>");
            HtmlBuffer.html.append("</div>");
        }
        // The Achievement & Awards section follows its own switch. Like Interests, its heading
        // appears even with no items.
        if (Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenAchievements(context)) {
            HtmlBuffer.html.append("<div class=\"item-lang margin-bot-50\">");
            // The ampersand is written raw. An HTML parser treats a lone & followed by a space as
            // literal text, so the heading shows as is.
            HtmlBuffer.html.append("<div class=\"title\"><p>Achievement & Awards</p></div>");
            HtmlBuffer.html.append("<div class=\"content\">");
            if (achievement != null && achievement.size() > 0) {
                for (TextItem item : achievement) {

                    HtmlBuffer.html.append("<div class=\"lang\">\n" +
                            "<p>" + item.getText() + "</p>\n" +
                            "</div>");
                }
            }
            HtmlBuffer.html.append("</div>");
            HtmlBuffer.html.append("</div>");
        }

        // Additional text is shown only when its preference is on and the stored text is
        // non-empty. The text is read from AppPrefs twice: once for the check and once for the
        // output.
        if (AppPrefs.getOpenAdditional(context) && !AppPrefs.getInformation(context).equals("")) {
            // Additional uses the same sidebar list styling and renders the whole stored
            // information text, unescaped, as one row paragraph.
            HtmlBuffer.html.append("<div class=\"item-lang margin-bot-50\">");
            HtmlBuffer.html.append("<div class=\"title\"><p>Additional</p></div>");
            HtmlBuffer.html.append("<div class=\"content\">");

            HtmlBuffer.html.append("<div class=\"lang\">\n" +
                    "<p>" + AppPrefs.getInformation(context) + "</p>\n" +
                    "</div>");
            HtmlBuffer.html.append("</div>");
            HtmlBuffer.html.append("</div>");
        }
        // Closes the .info panel and then the sidebar. Everything after this goes into the .about
        // column.
        HtmlBuffer.html.append("</div>");
        HtmlBuffer.html.append("</div>");

        // The main column has 50px left padding. Each section here is an .item whose header row
        // holds a 40px icon and a title underlined in the chosen color.
        HtmlBuffer.html.append("<div class=\"about\">");
        //objective
        if (objective != null && !objective.equals("")) {
            HtmlBuffer.html.append("<div class=\"item\">");
            HtmlBuffer.html.append("<div class=\"header\">\n" +
                    "<img src=\"" + ResourceUrls.resourceUrl(R.drawable.cv17_ic_about, "png", context) + "\" alt=\"\">\n" +
                    "<p class=\"title\">Objective</p>\n" +
                    "</div>");
            // The objective text is inserted as-is, so any markup in it is interpreted by the
            // page.
            HtmlBuffer.html.append("<p class=\"color-main\">" + objective + "</p>");

            HtmlBuffer.html.append("</div>");
        }
        //education
        if (educations != null && educations.size() > 0) {
            HtmlBuffer.html.append("<div class=\"item\">");
            HtmlBuffer.html.append("<div class=\"header\">\n" +
                    "<img src=\"" + ResourceUrls.resourceUrl(R.drawable.cv17_ic_edu, "png", context) + "\" alt=\"\">\n" +
                    "<p class=\"title\">Education</p>\n" +
                    "</div>");
            // Entries are written in list order, and nothing here sorts them by date. The span
            // holds a literal greater-than sign used as a 15px bullet before the school.
            for (Education item : educations) {
                // Each entry shows school and degree on one line, pushed to opposite ends by the
                // .name flex rule. Period and details follow in grey.
                HtmlBuffer.html.append("<div class=\"content\">\n" +
                        "<div class=\"name\">\n" +
                        "<h4><span>></span> " + item.getSchool() + "</h4>\n" +
                        "<p>" + item.getDegree() + "</p>\n" +
                        "</div>\n" +
                        "<p class=\"color-main\">" + item.getPeriod() + "</p>\n" +
                        "<p class=\"color-main\">" + item.getGrade() + "</p>\n" +
                        "</div>");
            }
            HtmlBuffer.html.append("</div>");
        }
        //exp
        if (experiences != null && experiences.size() > 0) {
            // Experience, like Education, appears whenever its list is non-empty, with no
            // preference switch.
            HtmlBuffer.html.append("<div class=\"item\">");
            HtmlBuffer.html.append("<div class=\"header\">\n" +
                    "<img src=\"" + ResourceUrls.resourceUrl(R.drawable.cv17_ic_ex, "png", context) + "\" alt=\"\">\n" +
                    "<p class=\"title\">Experience</p>\n" +
                    "</div>");
            for (Experience item : experiences) {

                // The date cell joins start and end with " - ". A start of 2019 with an empty end
                // therefore gives "2019 - ". Company and description follow in grey.
                HtmlBuffer.html.append("<div class=\"content\">\n" +
                        "<div class=\"name\">\n" +
                        "<h4><span>></span> " + item.getPosition() + "</h4>\n" +
                        "<p>" + item.getStartDate() + " - " + item.getEndDate() + "</p>\n" +
                        "</div>\n" +
                        "<p class=\"color-main\">" + item.getCompany() + "</p>\n" +
                        "<p class=\"color-main\">" + item.getDescription() + "</p>\n" +
                        "</div>");
            }
            HtmlBuffer.html.append("</div>");
        }
        // Projects are rendered in template preview or when the project preference is on, and only
        // if there is at least one project. They reuse the experience icon.
        if (Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenProject(context)) {
            if (projects != null && projects.size() > 0) {
                // The section's open and close both sit inside the list check. Unlike Interests,
                // an enabled but empty project list writes nothing.
                HtmlBuffer.html.append("<div class=\"item\">");
                HtmlBuffer.html.append("<div class=\"header\">\n" +
                        "<img src=\"" + ResourceUrls.resourceUrl(R.drawable.cv17_ic_ex, "png", context) + "\" alt=\"\">\n" +
                        "<p class=\"title\">Project</p>\n" +
                        "</div>");
                for (Project item : projects) {

                    // Project rows have only the h4 in the .name flex line, so the right-hand slot
                    // used by the degree or the dates stays empty.
                    HtmlBuffer.html.append("<div class=\"content\">\n" +
                            "<div class=\"name\">\n" +
                            "<h4><span>></span> " + item.getName() + "</h4>\n" +
                            "</div>\n" +
                            "<p class=\"color-main\">" + item.getDescription() + "</p>\n" +
                            "</div>");
                }
            }
        }
        // Publications come from ResumeData.publications, falling back to getPublications, and
        // are rendered as Project items with a name and description.
        if (Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenPublication(context)) {
            // Publications use the same header icon as Experience and Project, so only the title
            // text tells these three sections apart.
            if (publications != null && publications.size() > 0) {
                HtmlBuffer.html.append("<div class=\"item\">");
                HtmlBuffer.html.append("<div class=\"header\">\n" +
                        "<img src=\"" + ResourceUrls.resourceUrl(R.drawable.cv17_ic_ex, "png", context) + "\" alt=\"\">\n" +
                        "<p class=\"title\">Publications</p>\n" +
                        "</div>");
                for (Project item : publications) {

                    HtmlBuffer.html.append("<div class=\"content\">\n" +
                            "<div class=\"name\">\n" +
                            "<h4><span>></span> " + item.getName() + "</h4>\n" +
                            "</div>\n" +
                            "<p class=\"color-main\">" + item.getDescription() + "</p>\n" +
                            "</div>");
                }

            }
        }
        // References follow the same pattern as projects, switch first and then the list, and
        // reuse the experience icon. The mode check comes first, so in template preview the
        // reference preference is never read.
        if (Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenReference(context)) {
            if (reference != null && reference.size() > 0) {
                HtmlBuffer.html.append("<div class=\"item\">");
                HtmlBuffer.html.append("<div class=\"header\">\n" +
                        "<img src=\"" + ResourceUrls.resourceUrl(R.drawable.cv17_ic_ex, "png", context) + "\" alt=\"\">\n" +
                        "<p class=\"title\">Reference</p>\n" +
                        "</div>");
                for (Reference item : reference) {

                    // Each of the four reference details is written without an emptiness check,
                    // and a null detail prints as null.
                    HtmlBuffer.html.append("<div class=\"content\">\n" +
                            "<div class=\"name\">\n" +
                            "<h4><span>></span> " + item.getName() + "</h4>\n" +
                            "</div>\n" +
                            "<p class=\"color-main\">" + item.getCompany() + "</p>\n" +
                            "<p class=\"color-main\">" + item.getPhone() + "</p>\n" +
                            "<p class=\"color-main\">" + item.getEmail() + "</p>\n" +
                            "<p class=\"color-main\">" + item.getJob() + "</p>\n" +
                            "</div>");
                }
            }
        }

        if (AppPrefs.getOpenSignature(context) && !AppPrefs.getSignaturePath(context).equals("")) {

            // This container is closed by the append that follows. The name under the signature
            // comes from the same PersonalInfo used in the header.
            HtmlBuffer.html.append("<div style=\"float:right;text-align: center;\" class=\"sing\">\n" +
                    "<img src=\"file://" + AppPrefs.getSignaturePath(context) + "\" " + " width=\"100px\"" + " height=\"100px\"" + ">\n" +
                    "<p class=\"txt_top_edu\" >" + info.getName() + "</p>\n");
            HtmlBuffer.html.append("</div>");
        }
        // Closes the .about column and then the flex container, matching the two opens made before
        // the sidebar.
        HtmlBuffer.html.append("</div>");
        HtmlBuffer.html.append("</div>");
        HtmlBuffer.html.append("</body>");
        HtmlBuffer.html.append("</html>");

    }
}
