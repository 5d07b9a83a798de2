/*
 * Builds one complete HTML resume page and leaves it in the shared HtmlBuffer.html instead of
 * returning it. build first opens and prepares a ResumeDatabase, then takes each field from the
 * in-memory ResumeData when it is non-null and from the database or AppPrefs otherwise, and closes
 * the database before any HTML is written. It then resets the buffer and appends, in a fixed
 * order, a style block built around the caller's color, a header with avatar and name, a coloured
 * sidebar, and a white main column. Whether a section appears depends on whether its list or text
 * is empty, on AppPrefs switches, and on whether mode is "ViewTemplate". Icon sources come from
 * ResourceUrls.resourceUrl.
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
 * Renders one resume layout as HTML into HtmlBuffer.html. The page has a header with the avatar
 * and name, then a flex container with a coloured sidebar at 35% width and a white "about" column
 * at 65%. These widths match the .avatar and .name widths, so the header lines up with the columns
 * below it.
 */
public class TemplateStyle15 {

    /**
     * The result is left in the static HtmlBuffer.html and is not returned, so callers read it
     * after this call. Passing mode equal to "ViewTemplate" forces the sample avatar. It
     * also turns on the Reference, Interest, Project, Publications, Achievements and Additional
     * sections whatever the saved switches say.
     */
    public static void build(Context context, String color, String mode) {
        // Every database read in this method happens between open and close. Any new db.get call
        // must stay above db.close() or it will run against a closed database.
        ResumeDatabase db = new ResumeDatabase(context);
        // An IOException from prepareDatabase is only printed. Rendering then goes on with
        // whatever the database returns.
        db.open();
        // prepareDatabase runs after open and before the first read, so every getter below sees a
        // prepared database whenever no IOException was thrown.
        try {
            db.prepareDatabase();

        } catch (IOException e) {
            e.printStackTrace();
        }
        // In-memory ResumeData values win over stored ones. Each field falls back to the database
        // or AppPrefs on its own, and only when it is null. A non-null empty list does not fall
        // back; it just hides its section.
        PersonalInfo profile = ResumeData.profile;
        String uriAvatar = "/android_res/drawable/sample_avatar.png";
        // The avatar is chosen in one of two ways. If an in-memory profile exists, mode decides.
        // Otherwise the stored profile's avatar is used, and mode is not consulted at all.
        if (profile != null) {
            // Preview mode always shows the sample avatar, even when the profile has one.
            if (Objects.equals(mode, "ViewTemplate")) {
                // This assigns the same default path again, so a profile avatar never replaces the
                // sample in preview mode.
                uriAvatar = "/android_res/drawable/sample_avatar.png";
            } else {
                // An empty avatar string keeps the sample image.
                uriAvatar = profile.getAvatar().equals("") ? uriAvatar : profile.getAvatar();
            }
        } else {
            // With no in-memory profile, the first stored PersonalInfo is used. If none is stored,
            // a new PersonalInfo is used.
            profile = db.getPersonalInfos().size() > 0 ? db.getPersonalInfos().get(0) : new PersonalInfo();
            // In this branch mode is ignored, so a stored avatar is shown even in "ViewTemplate"
            // mode. The sample image is kept only when the avatar string is empty.
            uriAvatar = profile.getAvatar().equals("") ? uriAvatar : profile.getAvatar();
        }
        // The Additional section text is taken from ResumeData.information first, then from
        // AppPrefs.getInformation. Because of how the conditional operator works, AppPrefs is read
        // only when the in-memory value is null.
        String additional = ResumeData.information != null ? ResumeData.information : AppPrefs.getInformation(context);
        // Each conditional runs its database getter only when the ResumeData field is null. When
        // every in-memory field is set, the database is opened and prepared, but none of these
        // lists is read from it.
        List<Skill> skills = ResumeData.skills != null ? ResumeData.skills : db.getSkills();
        List<TextItem> interests = ResumeData.hobbies != null ? ResumeData.hobbies : db.getInterests();
        List<Reference> references = ResumeData.references != null ? ResumeData.references : db.getReferences();
        List<TextItem> languages = ResumeData.languages != null ? ResumeData.languages : db.getLanguages();
        List<Experience> experiences = ResumeData.experiences != null ? ResumeData.experiences : db.getExperiences();
        List<Education> educations = ResumeData.educations != null ? ResumeData.educations : db.getEducations();
        List<Project> projects = ResumeData.projects != null ? ResumeData.projects : db.getProjects();
        // The Publications section is filled from ResumeData.publications, and it is rendered
        // with the same name/description layout as projects.
        List<Project> publications = ResumeData.publications != null ? ResumeData.publications : db.getPublications();
        // Achievements come from the ResumeData.awards field, and the database fallback for it is
        // getAchievements.
        List<TextItem> achievements = ResumeData.awards != null ? ResumeData.awards : db.getAchievements();
        // The objective text falls back to AppPrefs.getObjective. The Objective section below is
        // skipped when the resulting text is null or empty.
        String summary = ResumeData.summary != null ? ResumeData.summary : AppPrefs.getObjective(context);
        if (ResumeData.activities == null) {
            db.getActivities();
        }
        // All data is now held in local variables, so nothing below touches the database. The HTML
        // building that follows depends only on these locals, AppPrefs and ResourceUrls.
        db.close();
        // This replaces the shared buffer, so each call discards the previous document.
        HtmlBuffer.html = new StringBuilder();

        // The document is one string with no escaping step. Each value is concatenated into the
        // markup exactly as returned by its getter.
        HtmlBuffer.html.append("<!DOCTYPE html>");
        HtmlBuffer.html.append("<html>");
        HtmlBuffer.html.append("<head>");
        // The CSS below is a single Java string concatenation. Only color is spliced into it;
        // every other size and colour is fixed.
        HtmlBuffer.html.append("<style type=\"text/css\">");
        // The color is inserted into the CSS as is in three places: the name text, the role text
        // and the sidebar background. It must be a valid CSS color such as "#1E88E5".
        HtmlBuffer.html.append(".header{\n" +
                "background:white;\n" +
                "display: flex;\n" +
                "}\n" +
                ".avatar{\n" +
                "width: 35%;\n" +
                "margin: 20px 0px;\n" +
                "text-align:\n" +
                "center;\n" +
                "}\n" +
                ".name{\n" +
                "text-align: start;\n" +
                "width: 65%;\n" +
                "padding-left: 30px;\n" +
                "}\n" +
                ".name p{\n" +
                "color: " + color + ";\n" +
                "font-family: system-ui;\n" +
                "}\n" +
                ".name p#txt_name{\n" +
                "font-size: 50px;\n" +
                "font-weight: 500;\n" +
                "margin: 70px 0px 0px;\n" +
                "}\n" +
                ".name p#txt_role{\n" +
                "color: " + color + ";\n" +
                "font-size: 20px;\n" +
                "font-weight: 100;\n" +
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
                "/*end header*/\n" +
                "\n" +
                "\n" +
                "\n" +
                ".container{\n" +
                "margin-top: 10px;\n" +
                "display: flex;\n" +
                "}\n" +
                "\n" +
                "\n" +
                "/*profile*/\n" +
                ".profile{\n" +
                "color: white;\n" +
                "padding-left: 35px;\n" +
                "width:35%;\n" +
                "background:" + color + ";\n" +
                "border-top-right-radius: 30px;\n" +
                "\n" +
                "}\n" +
                ".item h2{\n" +
                "margin: auto 0;\n" +
                "/* margin-top: 17px; */\n" +
                "}\n" +
                ".profile .item-content p{\n" +
                "margin-top: 25px;\n" +
                "}\n" +
                ".profile .item-content-reference{\n" +
                "margin-bottom: 30px;\n" +
                "}\n" +
                ".profile .item-content-reference p{\n" +
                "margin: 4px 0px;\n" +
                "font-size: 15px;\n" +
                "}\n" +
                ".profile .item-content-reference h4{\n" +
                "margin: 16px 0px 15px 0px;\n" +
                "}\n" +
                ".item{\n" +
                "margin-top: 20px;\n" +
                "margin-bottom: 30px;\n" +
                "}\n" +
                "\n" +
                ".item-title{\n" +
                "display: flex;\n" +
                "}\n" +
                ".item img{\n" +
                "width: 50px;\n" +
                "height: 50px;\n" +
                "margin-right: 15px;\n" +
                "margin-left: -10px;\n" +
                "}\n" +
                "\n" +
                ".about{\n" +
                "width:65%;\n" +
                "background:white;\n" +
                "padding-left: 30px;\n" +
                "\n" +
                "}\n" +
                ".about p{\n" +
                "color: #AAAAAB;\n" +
                "}\n" +
                ".about .item-content-flex{\n" +
                "display: flex;\n" +
                "}\n" +
                ".about .item-content-flex h4,.about .item-content-flex .left p{\n" +
                "color: #414142;\n" +
                "}\n" +
                ".about .item-content-flex h4,.about .item-content-flex .right p{\n" +
                "font-size: 15px;\n" +
                "}\n" +
                ".about .item-content-flex .left{ \n" +
                "width: 30%;\n" +
                "}\n" +
                ".about .item-content-flex .right{ \n" +
                "width: 70%;\n" +
                "}\n" +
                "\n" +
                "\n" +
                "/*break*/\n" +
                ".break{\n" +
                "margin: 5px 0px;\n" +
                "width: 100%;\n" +
                "height: 1.5px;\n" +
                "background: #BCBEC0;\n" +
                "\n" +
                "}" +
                "");

        // The style element closes here, and body opens on the next line.
        HtmlBuffer.html.append("</style>");
        // The body has two top-level blocks: the header div and the container div. The container
        // holds the sidebar and the main column side by side.
        HtmlBuffer.html.append("<body>");

        // header
        HtmlBuffer.html.append("<div class=\"header\">\n" +
                "<div class=\"avatar\">\n" +
                "<div id=\"img\" style=\"background-image: url('file://" + uriAvatar + "');\" alt=\"\"></div>\n" +
                "</div>\n" +
                "<div class=\"name\">\n" +
                "<p id=\"txt_name\">" + profile.getName() + "</p>\n" +
                "</div>\n" +
                "</div>");

        // container (profile  +  about)

        HtmlBuffer.html.append("<div class=\"container\">");


        //profile

        HtmlBuffer.html.append("<div class=\"profile\">");


        //contact  ************************************************************************************************************************************************************************

        HtmlBuffer.html.append("<div class=\"item\">");
        // resourceUrl returns a string with no spaces or quotes, so it can stand unquoted in
        // src.
        HtmlBuffer.html.append("<div class=\"item-title\">\n" +
                "<img src=" + ResourceUrls.resourceUrl(R.drawable.ic_contact_cv15, "png", context) + ">\n" +
                "<h2>Contact</h2>\n" +
                "</div>");
        // The .break rule draws a full-width grey rule 1.5px high, with a 5px margin above and
        // below. Every section repeats it directly under its title.
        HtmlBuffer.html.append("<div class=\"break\"></div>");

        // Inside the sidebar, the rule .profile .item-content p gives each contact line a 25px top
        // margin, so the lines are spaced evenly.
        HtmlBuffer.html.append("<div class=\"item-content\">");

        // Optional contact fields appear only when non-empty. Mobile and Email are always written,
        // even when empty.
        if (!profile.getAddress().equals("")) HtmlBuffer.html.append("<p>Address: " + profile.getAddress() + "</p>");
        // These two lines have no emptiness check. With empty values they still render as the
        // labels "Mobile: " and "Email: " with nothing after them.
        HtmlBuffer.html.append("<p>Mobile: " + profile.getMobile() + "</p>");
        HtmlBuffer.html.append("<p>Email: " + profile.getEmail() + "</p>");
        // Each optional field is compared with the empty string by equals, so its getter must
        // return a non-null string.
        if (!profile.getDateOfBirth().equals("")) HtmlBuffer.html.append("<p>Date of Birth: " + profile.getDateOfBirth() + "</p>");
        if (!profile.getMaritalStatus().equals(""))
            HtmlBuffer.html.append("<p>Marital Status: " + profile.getMaritalStatus() + "</p>");
        if (!profile.getNationality().equals(""))
            HtmlBuffer.html.append("<p>Nationality: " + profile.getNationality() + "</p>");
        if (!profile.getWebsite().equals("")) HtmlBuffer.html.append("<p>Website: " + profile.getWebsite() + "</p>");
        if (!profile.getLinkedin().equals("")) HtmlBuffer.html.append("<p>Linkedin: " + profile.getLinkedin() + "</p>");
        if (!profile.getFacebook().equals("")) HtmlBuffer.html.append("<p>Facebook: " + profile.getFacebook() + "</p>");
        if (!profile.getTwitter().equals("")) HtmlBuffer.html.append("<p>Twitter: " + profile.getTwitter() + "</p>");

        // This closes only the item-content wrapper. The Contact item div opened before the
        // Contact title is still open at this point.
        HtmlBuffer.html.append("</div>");


        //Languages  *************************************************************************************************************************************************************************
        if (languages != null && languages.size() > 0) {
            // The section is written only for a non-null, non-empty list. An empty list leaves no
            // title, break or wrapper behind.
            HtmlBuffer.html.append("<div class=\"item\">");
            // The icon and h2 sit in the flex .item-title row. The rule .item h2 with margin auto
            // 0 centres the heading vertically beside the 50px-square icon, and the icon's -10px
            // left margin pulls it toward the sidebar edge.
            HtmlBuffer.html.append("<div class=\"item-title\">\n" +
                    "<img src=" + ResourceUrls.resourceUrl(R.drawable.ic_skill_cv15, "png", context) + ">\n" +
                    "<h2>Languages</h2>\n" +
                    "</div>\n" + "<div class=\"break\"></div>");
            HtmlBuffer.html.append("<div class=\"item-content\">");
            for (TextItem language : languages) {
                // Each language is written as its own paragraph using getText. No other TextItem
                // field is used.
                HtmlBuffer.html.append(" <p>" + language.getText() + "</p>");
            }
            HtmlBuffer.html.append("</div>");
            HtmlBuffer.html.append("</div>");
        }


        //Skills  *************************************************************************************************************************************************************************
        if (skills != null && skills.size() > 0) {
            // Skills also use the ic_skill_cv15 icon, and so do Languages and Interest.
            HtmlBuffer.html.append("<div class=\"item\">");
            HtmlBuffer.html.append("<div class=\"item-title\">\n" +
                    "<img src=" + ResourceUrls.resourceUrl(R.drawable.ic_skill_cv15, "png", context) + ">\n" +
                    "<h2>Skills</h2>\n" +
                    "</div>\n" + "<div class=\"break\"></div>");
            HtmlBuffer.html.append("<div class=\"item-content\">");
            // Only the skill name is written. Each Skill becomes one paragraph, in list order.
            for (Skill skill : skills) {
                HtmlBuffer.html.append(" <p>" + skill.getName() + "</p>");
            }
            HtmlBuffer.html.append("</div>");
            HtmlBuffer.html.append("</div>");
        }

        //Reference  *************************************************************************************************************************************************************************
        if (Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenReference(context)) {
            // This section depends only on the switch or preview mode, not on list size. With an
            // empty references list, preview mode still writes the Reference title and break with
            // no entries under them.
            HtmlBuffer.html.append("<div class=\"item\">");
            HtmlBuffer.html.append("<div class=\"item-title\">\n" +
                    "<img src=" + ResourceUrls.resourceUrl(R.drawable.ic_reference_cv15, "png", context) + ">\n" +
                    "<h2>Reference</h2>\n" +
                    "</div>\n" + "<div class=\"break\"></div>");
            // Each reference gets its own item-content-reference block. CSS sets 4px margins on
            // its paragraphs and a 30px margin under the block, so consecutive references stay
            // visually separated.
            for (Reference reference : references) {
                HtmlBuffer.html.append("<div class=\"item-content-reference\">\n" +
                        "<h4>" + reference.getName() + "</h4>\n" +
                        "<p>" + reference.getJobTitle() + "</p>\n" +
                        "<p>Company: " + reference.getCompany() + "</p>\n" +
                        "<p>Phone: " + reference.getPhone() + "</p>\n" +
                        "<p>Email: " + reference.getEmail() + "</p>\n" +
                        "</div>");
            }
            // This closes the Reference item. It has no item-content wrapper, because its entries
            // sit directly inside the item.
            HtmlBuffer.html.append("</div>");
        }

        //Interests  *************************************************************************************************************************************************************************

        if (Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenInterests(context)) {
            // Interest needs both the switch (or preview mode) and a non-empty list.
            if (interests != null && interests.size() > 0) {
                // This item is appended while the Contact item is still open, so Interest ends up
                // nested inside Contact along with Languages, Skills and Reference.
                HtmlBuffer.html.append("<div class=\"item\">");
                HtmlBuffer.html.append("<div class=\"item-title\">\n" +
                        "<img src=" + ResourceUrls.resourceUrl(R.drawable.ic_skill_cv15, "png", context) + ">\n" +
                        "<h2>Interest</h2>\n" +
                        "</div>\n" + "<div class=\"break\"></div>");
                // One shared item-content wrapper holds every interest paragraph, the same layout
                // as Languages.
                HtmlBuffer.html.append("<div class=\"item-content\">");
                for (TextItem interest : interests) {
                    HtmlBuffer.html.append(" <p>" + interest.getText() + "</p>");
                }

                HtmlBuffer.html.append("</div>");
                HtmlBuffer.html.append("</div>");

            }
        }
        // This closes the Contact item opened before its title. Every sidebar section appended
        // since then sits inside it.
        HtmlBuffer.html.append("</div>");// =============================Contact item===================================================================================================

        // This closes the sidebar. The about column that follows becomes the second flex child of
        // .container.
        HtmlBuffer.html.append("</div>");// =============================Profile===================================================================================================


        //about

        HtmlBuffer.html.append("<div class=\"about\">");

        //Objective  *************************************************************************************************************************************************************************

        if (summary != null) {
            // The null check in the outer if must come first, because equals cannot be called on a
            // null summary.
            if (!summary.equals("")) {
                HtmlBuffer.html.append("<div class=\"item\">");
                HtmlBuffer.html.append("<div class=\"item-title\">\n" +
                        "<img src=" + ResourceUrls.resourceUrl(R.drawable.ic_about_cv15, "png", context) + ">\n" +
                        "<h2>Objective</h2>\n" +
                        "</div>\n" + "<div class=\"break\"></div>");


                // The objective is one paragraph. The rule .about p gives it the grey #AAAAAB text
                // colour used for body text throughout the main column.
                HtmlBuffer.html.append("<div class=\"item-content\">\n" +
                        "<p>" + summary + "</p>\n" +
                        "</div>");


                HtmlBuffer.html.append("</div>");
            }
        }


        //experience  *************************************************************************************************************************************************************************
        if (experiences != null && experiences.size() > 0) {
            // Experiences are shown whenever the list is non-empty. No AppPrefs switch or mode
            // check applies, and the same is true of Education.
            HtmlBuffer.html.append("<div class=\"item\">");


            HtmlBuffer.html.append("<div class=\"item-title\">\n" +
                    "<img src=" + ResourceUrls.resourceUrl(R.drawable.ic_ex_cv15, "png", context) + ">\n" +
                    "<h2>Experiences</h2>\n" +
                    "</div>\n" + "<div class=\"break\"></div>");
            // Each entry is a flex row. The left 30% holds the position and "start - end" dates;
            // the right 70% holds the company and description, per the .left/.right rules above.
            for (Experience experience : experiences) {
                // The rule .about .item-content-flex makes this div a row. Its two children take
                // the 30% and 70% widths set for .left and .right.
                HtmlBuffer.html.append("<div class=\"item-content-flex\">");
                // The date line joins the two dates with " - ". For example, start "2018" and end
                // "2020" give "2018 - 2020", and an empty end date gives "2018 - ".
                HtmlBuffer.html.append("<div class=\"left\">\n" +
                        "<h4>" + experience.getPosition() + "</h4>\n" +
                        "<p>" + experience.getStartDate() + " - " + experience.getEndDate() + "</p>\n" +
                        "</div>");
                // The right column's h4 is set to 15px by the .right rule. Its paragraph keeps the
                // grey .about p colour, because only .left paragraphs are overridden to #414142.
                HtmlBuffer.html.append("<div class=\"right\">\n" +
                        "<h4>" + experience.getCompany() + "</h4>\n" +
                        "<p>" + experience.getDescription() + "</p>\n" +
                        "</div>");

                // This closes one experience row. Every entry opens and closes its own
                // item-content-flex div, so rows never nest.
                HtmlBuffer.html.append("</div>");


            }

            // This closes the Experiences item once all rows have been written.
            HtmlBuffer.html.append("</div>");
        }

        //education  *************************************************************************************************************************************************************************
        if (educations != null && educations.size() > 0) {
            // Education follows Experiences and uses the same item and title structure, differing
            // only in its icon and title.
            HtmlBuffer.html.append("<div class=\"item\">");

            HtmlBuffer.html.append("<div class=\"item-title\">\n" +
                    "<img src=" + ResourceUrls.resourceUrl(R.drawable.ic_edu_cv15, "png", context) + ">\n" +
                    "<h2>Education</h2>\n" +
                    "</div>\n" + "<div class=\"break\"></div>");
            // This uses the same two-column row as Experiences: degree and year on the left,
            // school and description on the right.
            for (Education education : educations) {

                HtmlBuffer.html.append("<div class=\"item-content-flex\">");
                // The left column holds getDegree as the heading and getYear as the grey-free dark
                // paragraph set by the .left p rule.
                HtmlBuffer.html.append("<div class=\"left\">\n" +
                        "<h4>" + education.getDegree() + "</h4>\n" +
                        "<p>" + education.getYear() + "</p>\n" +
                        "</div>");
                // The right paragraph is filled from getGrade, placed under the school name.
                HtmlBuffer.html.append("<div class=\"right\">\n" +
                        "<h4>" + education.getSchool() + "</h4>\n" +
                        "<p>" + education.getGrade() + "</p>\n" +
                        "</div>");

                // This closes one education row, pairing with the item-content-flex div opened at
                // the start of this loop iteration.
                HtmlBuffer.html.append("</div>");


            }

            HtmlBuffer.html.append("</div>");
        }


        //Projects  *************************************************************************************************************************************************************************
        if (Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenProject(context)) {
            // Project needs both conditions: the switch or preview mode, and a non-empty list. An
            // empty list writes nothing, even in preview mode.
            if (projects != null && projects.size() > 0) {
                HtmlBuffer.html.append("<div class=\"item\">");
                HtmlBuffer.html.append("<div class=\"item-title\">\n" +
                        "<img src=" + ResourceUrls.resourceUrl(R.drawable.ic_ex_cv15, "png", context) + ">\n" +
                        "<h2>Project</h2>\n" +
                        "</div>\n" + "<div class=\"break\"></div>");
                // Projects have no left/right split. Each is a heading plus a paragraph directly
                // inside the item.
                for (Project project : projects) {
                    // The class txt_data_right has no rule in this style block. The heading
                    // therefore keeps default h4 styling plus the inline 20px top margin, and the
                    // paragraph after it takes the grey .about p colour.
                    HtmlBuffer.html.append("<h4 style=\"margin-top:20px;\"; class=\"txt_data_right\">" + project.getName() + "</h4>\n");// project name
                    HtmlBuffer.html.append("<p class=\"txt_data_right\">" + project.getDescription() + "</p>\n"); //project description
                }

                // This closes the Project item. All name and description pairs sit directly inside
                // it, with no per-entry wrapper.
                HtmlBuffer.html.append("</div>");

            }
        }

        //Publications
        if (Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenPublication(context)) {
            // Publications follow the same double condition as Project, using the
            // AppPrefs.getOpenPublication switch.
            if (publications != null && publications.size() > 0) {
                HtmlBuffer.html.append("<div class=\"item\">");
                HtmlBuffer.html.append("<div class=\"item-title\">\n" +
                        "<img src=" + ResourceUrls.resourceUrl(R.drawable.ic_ex_cv15, "png", context) + ">\n" +
                        "<h2>Publications</h2>\n" +
                        "</div>\n" + "<div class=\"break\"></div>");
                // Each publication is a Project object. Only getName and getDescription are used,
                // written exactly as in the Project loop.
                for (Project publication : publications) {
                    HtmlBuffer.html.append("<h4 style=\"margin-top:20px;\"; class=\"txt_data_right\">" + publication.getName() + "</h4>\n");// publication name
                    HtmlBuffer.html.append("<p class=\"txt_data_right\">" + publication.getDescription() + "</p>\n"); //publication description
                }

                HtmlBuffer.html.append("</div>");
            }
        }

//Achievements
        if (Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenAchievements(context)) {
            // Achievements are shown only when the switch or preview mode is on and the
            // achievements list (taken from awards or the database) has at least one entry.
            if (achievements != null && achievements.size() > 0) {
                HtmlBuffer.html.append("<div class=\"item\">");
                HtmlBuffer.html.append("<div class=\"item-title\">\n" +
                        "<img src=" + ResourceUrls.resourceUrl(R.drawable.ic_about_cv15, "png", context) + ">\n" +
                        "<h2>Achievements & Awards</h2>\n" +
                        "</div>\n" + "<div class=\"break\"></div>");
                // Each award gets its own item-content wrapper, unlike languages and interests,
                // which share one.
                for (TextItem award : achievements) {
                    // Because each award has its own wrapper, adding a style for .about
                    // .item-content would apply once per award rather than once per section.
                    HtmlBuffer.html.append("<div class=\"item-content\">\n" +
                            "<p>" + award.getText() + "</p>\n" +
                            "</div>");
                }
                // This closes the Achievements item after the last per-award wrapper.
                HtmlBuffer.html.append("</div>");
            }
        }

        //extra  *************************************************************************************************************************************************************************
        if (Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenAdditional(context)) {
            // The Additional section shows additional, which is ResumeData.information or the stored
            // information text. An empty string omits the section.
            if (!additional.equals("")) {
                // This item is built like the Objective section: a title, a break, and a single
                // item-content paragraph holding the whole text.
                HtmlBuffer.html.append("<div class=\"item\">");
                HtmlBuffer.html.append("<div class=\"item-title\">\n" +
                        "<img src=" + ResourceUrls.resourceUrl(R.drawable.ic_about_cv15, "png", context) + ">\n" +
                        "<h2>Additional</h2>\n" +
                        "</div>\n" + "<div class=\"break\"></div>");


                // The additional text is inserted as one paragraph with no line splitting, so it
                // is laid out as a single block of text.
                HtmlBuffer.html.append("<div class=\"item-content\">\n" +
                        "<p>" + additional + "</p>\n" +
                        "</div>");

                HtmlBuffer.html.append("</div>");
            }

        }

        //signature  *************************************************************************************************************************************************************************
        if (AppPrefs.getOpenSignature(context) && !AppPrefs.getSignaturePath(context).equals("")) {

            HtmlBuffer.html.append("<div style=\"float:right;\" class=\"sing\">\n" +
                    "<img src=\"file://" + AppPrefs.getSignaturePath(context) + "\"  width=\"100px\" height=\"100px\">\n" +
                    "<p class=\"txt_top_edu\" >" + profile.getName() + "</p>\n");
            // This closes the floated signature block. It sits inside the about column, after the
            // last section, with the profile name under a fixed 100px by 100px image.
            HtmlBuffer.html.append("</div>");
        }


        // The closing order matters: the about column first, then the container, then body/html.
        // Closing them in another order would move later content out of the two-column layout.
        HtmlBuffer.html.append("</div>"); // =============================About===================================================================================================

        // After this the container is closed, so nothing appended later can join the two-column
        // flex layout.
        HtmlBuffer.html.append("</div>"); // =============================Container===================================================================================================


        // This ends the document. HtmlBuffer.html now holds the full page until the next build
        // call replaces it.
        HtmlBuffer.html.append("</body></html>");
    }

}
