/*
 * Renders one resume layout as a complete HTML document for display or export. The single static
 * build method first gathers every section from the in-memory ResumeData holder. For each field it
 * falls back to ResumeDatabase or AppPrefs, then writes an embedded stylesheet and the body into
 * the shared HtmlBuffer.html builder, which callers read afterwards. The page has a centered
 * avatar banner, a name and contact strip and an optional objective. Below them is a two-column
 * area with short lists on the left, and dated entries and longer sections on the right.
 * escapeHtml encodes each user-supplied text before it is written into markup.
 */
package resume.html;

import android.content.Context;
import android.text.TextUtils;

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
 * Holds no state of its own; everything is passed in or read from the static ResumeData, AppPrefs
 * and HtmlBuffer holders, so two overlapping calls to build would write into the same
 * HtmlBuffer.html.
 */
public class TemplateStyle16 {
    /**
     * Builds the whole resume page as one HTML string in HtmlBuffer.html. Each section takes the
     * in-memory ResumeData value first and falls back to the database only when that field is
     * null, so an empty list from ResumeData hides the section instead of loading stored rows.
     * colorString is inserted unescaped into the CSS for the name and section titles and must be a
     * valid CSS color. A viewType of "ViewTemplate" shows the sample avatar and forces every
     * optional section on regardless of AppPrefs; the signature stays pref-gated.
     */
    public static void build(Context mContext, String colorString, String viewType) {
        // The database is opened before prepareDatabase and before every get call below, and stays
        // open until the close after the last query; all reads finish before any HTML is written.
        ResumeDatabase db = new ResumeDatabase(mContext);
        db.open();

        try {
            // An IOException here is only printed; generation continues with whatever the database
            // queries return.
            db.prepareDatabase();

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Each section list starts as null and is filled by exactly one of the branches below,
        // either from ResumeData or from the database; a null result leaves the section hidden by
        // the null checks later.
        List<Skill> skills = null;
        List<TextItem> hobbies = null;
        List<TextItem> languages = null;
        List<Reference> references = null;
        List<Experience> experiences = null;
        List<Education> educations = null;
        List<TextItem> achievements = null;
        List<Project> projects = null;
        List<Project> publications = null;

        PersonalInfo profile = null;
        String about = null;

        String imageAvatar = "/android_res/drawable/sample_avatar.png";

        if (ResumeData.profile != null) {
            // Objects.equals also accepts a null viewType, which then counts as a normal export.
            if (Objects.equals(viewType, "ViewTemplate")) {
                // In preview mode the bundled sample replaces the profile's own avatar, so a
                // preview never shows the user's photo.
                imageAvatar = "/android_res/drawable/sample_avatar.png";

            } else {
                // getAvatar must return a non-null string here, because the empty check below
                // calls equals on it.
                imageAvatar = ResumeData.profile.getAvatar();
            }
            // ResumeData.profile itself is kept; its getters are read directly for the name,
            // contact lines and signature caption.
            profile = ResumeData.profile;


        } else if (ResumeData.profile == null) {
            // Only the first stored PersonalInfo is used; with no rows an empty PersonalInfo is
            // rendered.
            if (db.getPersonalInfos().size() > 0)
                profile = db.getPersonalInfos().get(0);
            else
                profile = new PersonalInfo();

            // From the database the stored avatar is used even in preview mode, unlike the branch
            // above; a blank path is replaced just below.
            imageAvatar = profile.getAvatar();
        }

        // An empty avatar falls back to the bundled sample image.
        if (imageAvatar.equals("")) {
            imageAvatar = "/android_res/drawable/sample_avatar.png";
        }

        //==================About me====================================
        if (ResumeData.information != null) {
            // This is the ADDITIONAL section text; it must end up non-null, because the ADDITIONAL
            // block calls equals on it.
            about = ResumeData.information;

        } else {
            // Stored text from AppPrefs is the fallback when no in-memory value exists.
            about = AppPrefs.getInformation(mContext);
        }

        //====================================Skill
        if (ResumeData.skills != null) {
            skills = ResumeData.skills;

        } else {
            // Database fallback, run while the connection opened above is still open; every list
            // below follows the same pattern.
            skills = db.getSkills();
        }
        //====================================Hobbies
        if (ResumeData.hobbies != null) {
            hobbies = ResumeData.hobbies;

        } else {
            hobbies = db.getInterests();
        }

        //====================================Reference
        if (ResumeData.references != null) {
            references = ResumeData.references;

        } else {
            references = db.getReferences();
        }

        //====================================Languages
        if (ResumeData.languages != null) {
            languages = ResumeData.languages;

        } else {
            languages = db.getLanguages();
        }

        //============================================ Experience
        if (ResumeData.experiences != null) {
            experiences = ResumeData.experiences;

        } else {
            experiences = db.getExperiences();
        }

        //============================================ Education
        if (ResumeData.educations != null) {
            educations = ResumeData.educations;

        } else {
            educations = db.getEducations();
        }

        //============================================ Projects
        if (ResumeData.projects != null) {
            projects = ResumeData.projects;

        } else {
            projects = db.getProjects();
        }

        //============================================ Publications
        if (ResumeData.publications != null) {
            // The PUBLICATIONS section is fed from ResumeData.publications, or from
            // db.getPublications() when that is null.
            publications = ResumeData.publications;

        } else {
            publications = db.getPublications();
        }

        //============================================ Achievements
        if (ResumeData.awards != null) {
            // The ACHIEVEMENTS section is fed from ResumeData.awards, or from db.getAchievements()
            // when that is null.
            achievements = ResumeData.awards;

        } else {
            achievements = db.getAchievements();
        }

        //==================Objective====================================
        String objective = null;
        if (ResumeData.summary != null) {
            // objective may stay null; the OBJECTIVE block checks for null before using it.
            objective = ResumeData.summary;

        } else {
            objective = AppPrefs.getObjective(mContext);
        }

        //============================================ Activities
        if (ResumeData.activities == null) {
            db.getActivities();
        }
        // Closed after the last query, so any new database call has to go above this point.
        db.close();

        // A new StringBuilder replaces the shared static buffer on each call, so the previous
        // document is discarded. Nothing is returned; callers read the result from
        // HtmlBuffer.html.
        HtmlBuffer.html = new StringBuilder();
        // From here on only string appends happen; the stylesheet is embedded inline, and only the
        // drawable URLs point outside the page.
        HtmlBuffer.html.append("<!DOCTYPE html>");
        HtmlBuffer.html.append("<html>");
        HtmlBuffer.html.append("<head>");
        HtmlBuffer.html.append("<style type=\"text/css\">");

        // Caps the page at 1000px and centers it with auto side margins.
        HtmlBuffer.html.append("html{\n" +
                "max-width: 1000px;\n" +
                "margin:0 auto;\n" +
                "}\n");

        HtmlBuffer.html.append("body{\n" +
                "font-family: 'Open Sans', sans-serif;\n" +
                "background: white;\n" +
                "}\n");

        // The circular 200px photo (#img) is stacked above the .bg banner by z-index 2 against 1.
        // The banner is placed absolutely 40px down inside the relatively positioned .avatar and
        // is 130px tall. It therefore spans 40px to 170px, behind the middle of the photo's 0 to
        // 200px. Its p holds the banner caption, and its image URL comes from
        // ResourceUrls.resourceUrl for the bundled drawable.
        HtmlBuffer.html.append(".avatar{\n" +
                "position: relative;\n" +
                "}\n" +
                ".avatar #img{\n" +
                "box-shadow: 0px 8px 10px 0px rgb(0 0 0 / 50%);\n" +
                "z-index: 2;\n" +
                "position: relative;\n" +
                "margin: 0px auto;\n" +
                "width:200px;\n" +
                "height:200px;\n" +
                "border-radius: 50%;\n" +
                "background-size:cover;                  \n" +
                "background-repeat: no-repeat;\n" +
                "background-position: center center; \n" +
                "}\n" +
                ".avatar .bg{\n" +
                "z-index: 1;\n" +
                "width: 100%;\n" +
                "position: absolute;\n" +
                "top: 40px;\n" +
                "height: 130px;\n" +
                "background-image: url('"+ResourceUrls.resourceUrl(R.drawable.bg_avatar_cv16, "png",mContext)+"');\n"+
                "background-size: cover;\n" +
                "background-repeat: no-repeat;\n" +
                "color: white;\n" +
                "font-size: 25px;\n" +
                "}\n" +
                ".avatar .bg p{\n" +
                "max-width: 200px;\n" +
                "margin-left: 100px;\n" +
                "font-size: 30px;\n" +
                "height: 130px;\n" +
                "}\n");

        // The container's 40px top and bottom padding frames the whole page content.
        HtmlBuffer.html.append(".container{\n" +
                "padding: 40px 0px;\n" +
                "}\n\n");

        // The name takes colorString, the same color used for every section title below.
        HtmlBuffer.html.append(".name{\n" +
                "text-align: center;\n" +
                "}\n" +
                ".name #txt_name{\n" +
                "font-size: 30px;\n" +
                "color: "+colorString+";\n" +
                "}\n" +
                ".name #txt_role{\n" +
                "display: initial;\n" +
                "font-size: 20px;\n" +
                "padding: 7px 50px;\n" +
                "color: white;\n" +
                "background: black;\n" +
                "border-radius: 7px;\n" +
                "}\n");

        // Contact items are inline-flex boxes 30% wide inside a centered block, so about three fit
        // per row, each with a 40px square icon beside left-aligned text. The bare .break rule is
        // the 2px horizontal rule, inset 80px on each side, that separates page bands.
        HtmlBuffer.html.append("\n\n.contact{\n" +
                "align-items: center;\n" +
                "margin: 50px 70px 20px;\n" +
                "justify-content: space-between;\n" +
                "text-align: center;\n" +
                "}\n"+
                ".contact .contact-item{\n" +
                "margin-bottom: 20px;\n" +
                "display: inline-flex;\n" +
                "flex: 33%;\n" +
                "text-align: center;"+
                "width: 30%;\n" +
                "padding: 0px 10px;\n"+
                "}\n" +
                ".contact .contact-item2:not(:last-child){\n" +
                "border-right: 2px solid #191919;   "+
                "\t}"+
                "\n" +
                ".contact .contact-item img{\n" +
                "width: 40px;\n" +
                "height: 40px;\n" +
                "margin-right: 5px;\n" +
                "}\n" +
                ".contact .contact-item p{\n" +
                "margin: auto 0;\n" +
                "text-align: left;\n" +
                "}\n" +
                ".contact .break{\n" +
                "height: 50px;\n" +
                "width: 2px;\n" +
                "color: black;\n" +
                "}\n" +
                ".break{\n" +
                "margin: 0px 80px;\n" +
                "height: 2px;\n" +
                "background: #191919;\n" +
                "}\n");

        // The objective band is centered, with its title in colorString.
        HtmlBuffer.html.append(".profile .item{\n" +
                "margin-bottom: 20px;\n" +
                "}\n" +
                ".profile .item .title{\n" +
                "color: "+colorString+";\n" +
                "text-align: center;\n" +
                "font-size: 25px;\n" +
                "}\n" +
                ".profile .item .content{\n" +
                "margin: 0px 25px;\n" +
                "text-align: center;\n" +
                "}\n");

        // .about .right .item is position: relative so each entry's absolutely placed .break-right
        // divider and .date text pin to that entry's top edge.
        HtmlBuffer.html.append(".about{\n" +
                "margin: 20px 100px 0px;\n" +
                "display: flex;\n" +
                "}\n" +
                ".about .left,.about .right{\n" +
                "width: 48%;\n"+
                "} .about .right{margin-left:20px;}\n"+
                "\n" +
                ".about .right .center{\n" +
                "margin-right:20px;"+
                "\t\twidth: 2px; height: 100%;background:#191919;float: left;\n"+
                "\t}"+
                ".about .left .item{\n" +
                "display: flex;\n" +
                "margin-bottom: 10px;\n" +
                "}\n" +
                ".about .left span{\n" +
                "min-width: 100px;\n" +
                "\n" +
                "}\n" +
                ".about .left .seekbar{\n" +
                "height: 10px;\n" +
                "margin: auto 0px auto 10px;\n" +
                "width: 200px;\n" +
                "}\n" +
                ".about .left .seekbar .value{\n" +
                "height: 10px;\n" +
                "background: black;\n" +
                "}\n" +
                ".about .title{\n" +
                "color: "+colorString+";\n" +
                "margin: 40px 0px 20px 0px;\n" +
                "font-size: 25px;\n" +
                "}\n" +
                "\n" +
                "\n" +
                ".about .right .break-right{\n" +
                "    display: inline-block;\n" +
                "    width: 2px;\n" +
                "    height: 25px;\n" +
                "    position: absolute;\n" +
                "    background: black;\n" +
                "    top: 0;\n" +
                "}\n" +
                ".about .right .item{\n" +
                "margin-bottom: 50px;\n" +
                "position: relative;\n" +
                "}\n" +
                ".about .right .item .name-edu{\n" +
                "margin-right: 20px;\n" +
                "}\n" +
                ".about .right .item .date{\n" +
                "    margin-left: 20px;\n" +
                "    /* margin-top: -5px; */\n" +
                "    font-size: 12px;\n" +
                "    position: absolute;\n" +
                "    top: 0px;\n" +
                "}");

        HtmlBuffer.html.append("</style>");
        HtmlBuffer.html.append("<body>");
        HtmlBuffer.html.append("<div class=\"container\">");

        // Opens .avatar and writes the banner with its fixed caption; the photo div follows and
        // both are closed below.
        HtmlBuffer.html.append("<div class=\"avatar\">\n" +
                "<div class=\"bg\">\n" +
                "<p>CURRICULUM VITAE</p>\n" +
                "</div>\n");

        if (!imageAvatar.equals("")) {
            HtmlBuffer.html.append("<div id=\"img\" style=\"background-image: url('file://" + escapeHtml(imageAvatar) + "'); alt=\">");
        }

        HtmlBuffer.html.append("\"</div></div>");

        // A null name comes out as the text null through escapeHtml and string concatenation.
        HtmlBuffer.html.append("<div class=\"name\">\n" +
                "<p id=\"txt_name\">" + escapeHtml(profile.getName()) + "</p>\n" +
                "</div>");

        // The contact strip is wrapped in center so the inline-flex items stay centered as a
        // group.
        HtmlBuffer.html.append("<center><div class=\"contact\">");

        // Email and phone are always written, even when empty. Their extra contact-item2 class
        // draws the right-hand divider from the CSS rule, which skips the last such item.
        HtmlBuffer.html.append("<div class=\"contact-item contact-item2\">\n" +
                "<img src=\"" + ResourceUrls.resourceUrl(R.drawable.ic_email_cv16,"png",mContext) + "\" alt=\"\"><p>" + escapeHtml(profile.getEmail()) + "</p>\n" +
                "</div>");

        HtmlBuffer.html.append("<div class=\"contact-item contact-item2\">\n" +
                "<img src=\""+ ResourceUrls.resourceUrl(R.drawable.ic_phone_cv16,"png",mContext)+ "\" alt=\"\"><p>" + escapeHtml(profile.getPhone()) + "</p>\n" +
                "</div>");

        // The remaining contact fields are written only when non-empty; their getters must not
        // return null, since equals is called on the result.
        if (!profile.getAddress().equals("")) {
            // Address is the only optional field with an icon, shown beside it as for email and
            // phone.
            HtmlBuffer.html.append("<div class=\"contact-item\">\n" +
                    "<img src=\"" +ResourceUrls.resourceUrl(R.drawable.ic_home_cv16,"png",mContext)+ "\" alt=\"\"><p>" + escapeHtml(profile.getAddress()) + "</p>\n" +
                    "</div>");
        }
        // The labelled fields print a fixed English prefix before the escaped value and carry no
        // icon.
        if (!profile.getBirthDate().equals("")) {
            HtmlBuffer.html.append("<div class=\"contact-item\">\n" +
                    "<p> Date of Birth: " + escapeHtml(profile.getBirthDate()) + "</p>\n" +
                    "</div>");
        }
        if (!profile.getMaritalStatus().equals("")) {
            HtmlBuffer.html.append("<div class=\"contact-item\">\n" +
                    "<p> Marital Status: " + escapeHtml(profile.getMaritalStatus()) + "</p>\n" +
                    "</div>");
        }
        if (!profile.getNationality().equals("")) {
            HtmlBuffer.html.append("<div class=\"contact-item\">\n" +
                    "<p> Nationality: " + escapeHtml(profile.getNationality()) + "</p>\n" +
                    "</div>");
        }

        if (!profile.getWebsite().equals("")) {
            HtmlBuffer.html.append("<div class=\"contact-item\">\n" +
                    "<p> Website: " + escapeHtml(profile.getWebsite()) + "</p>\n" +
                    "</div>");
        }
        if (!profile.getLinkedin().equals("")) {
            HtmlBuffer.html.append("<div class=\"contact-item\">\n" +
                    "<p> Linkedin: " + escapeHtml(profile.getLinkedin()) + "</p>\n" +
                    "</div>");
        }
        if (!profile.getFacebook().equals("")) {
            HtmlBuffer.html.append("<div class=\"contact-item\">\n" +
                    "<p> Facebook: " + escapeHtml(profile.getFacebook()) + "</p>\n" +
                    "</div>");
        }
        if (!profile.getTwitter().equals("")) {
            HtmlBuffer.html.append("<div class=\"contact-item\">\n" +
                    "<p> Twitter: " + escapeHtml(profile.getTwitter()) + "</p>\n" +
                    "</div>");
        }

        HtmlBuffer.html.append("</div></center>");

        // Horizontal rule between the contact strip and the objective band.
        HtmlBuffer.html.append("<div class=\"break\"></div>");

        HtmlBuffer.html.append("<div class=\"profile\">");

        // The OBJECTIVE block and its trailing divider are skipped when the text is null or empty.
        if (objective != null && !objective.equals("")) {
            // Title and text are centered by the .profile rules; the escaped objective is followed
            // by a space inside the paragraph.
            HtmlBuffer.html.append("<div class=\"item\">");

            HtmlBuffer.html.append("<p class=\"title\">OBJECTIVE</p>\n" +
                    "<p class=\"content\">" + escapeHtml(objective) + " </p>");

            HtmlBuffer.html.append("</div>");

            HtmlBuffer.html.append("<div class=\"break\"></div>");
        }

        // The profile wrapper is always written, and stays empty when there is no objective.
        HtmlBuffer.html.append("</div>");

        // Two flex columns of 48% each, with the right one offset 20px by its left margin.
        HtmlBuffer.html.append("<div class=\"about\">");

        // Left column: languages, skills, interests and references, in that order.
        HtmlBuffer.html.append("<div class=\"left\">");

        // Each list section is written only when its list is non-null and non-empty, so a title
        // never appears without entries.
        if (languages != null && languages.size() > 0) {
            HtmlBuffer.html.append("<p class=\"title\">LANGUAGES</p>");
            //============ languages
            for (TextItem item : languages) {
                // Languages show only their text; unlike skills they get no level bar.
                HtmlBuffer.html.append(
                        "<div class=\"item\">\n" +
                                "<span>" + escapeHtml(item.getText()) + "</span>\n" +
                                "</div>"
                );
            }
        }

        if (skills != null && skills.size() > 0) {
            HtmlBuffer.html.append("<p class=\"title\">SKILL</p>");

            //===========SKILL
            for (Skill skill : skills) {
                // Bar width in percent is 100 - 100 / level with integer division: level 1 gives
                // 0, 2 gives 50, 4 gives 75, 5 gives 80. The level must be non-zero, since integer
                // division by zero throws ArithmeticException.
                int width =100-100 / skill.getLevel();
                // The outer seekbar is 200px wide and the inner black .value bar gets the computed
                // percent, so level 4 gives 75% and fills 150px.
                HtmlBuffer.html.append(
                        "<div class=\"item\">\n" +
                                "<span>" + escapeHtml(skill.getName()) + "</span>\n" +
                                "<div class=\"seekbar\"><div class=\"value\" style=\"width:"+width+"% ;\"></div></div>\n" +
                                "</div>"
                );
            }
        }

        //====================Hobbies
        if ((Objects.equals(viewType, "ViewTemplate") || AppPrefs.getOpenInterests(mContext)) && hobbies != null && hobbies.size() > 0) {
            // Reached only when previewing a template or the interests pref is on, and the list is
            // non-empty; references, projects, publications, achievements and ADDITIONAL use the
            // same gate.
            HtmlBuffer.html.append("<p class=\"title\">INTERESTS</p>");

            //===========HOBBIES
            for (TextItem item : hobbies) {
                // Interests reuse the language markup, one span per item.
                HtmlBuffer.html.append(
                        "<div class=\"item\">\n" +
                                "<span>" + escapeHtml(item.getText()) + "</span>\n" +
                                "</div>"
                );
            }
        }

        //==========================Reference
        if ((Objects.equals(viewType, "ViewTemplate") || AppPrefs.getOpenReference(mContext)) && references != null && references.size() > 0) {
            HtmlBuffer.html.append("<p class=\"title\">REFERENCE</p>");

            for (Reference item : references) {
                // Each reference is a block of five lines; item2 has no rule in the stylesheet, so
                // the inline 20px bottom margin is its only spacing.
                HtmlBuffer.html.append("<div style=\"margin-bottom:20px;\" class=\"item2\">\n" +
                        "<b>" + escapeHtml(item.getName()) + "</b>\n" +
                        "<p>" + escapeHtml(item.getPosition()) + "</p>\n" +
                        "<p>" + escapeHtml(item.getCompany()) + "</p>\n" +
                        "<p>" + escapeHtml(item.getPhone()) + "</p>\n" +
                        "<p>" + escapeHtml(item.getEmail()) + "</p>\n" +
                        "</div>"
                );
            }
        }


        // Closes the left column; the right column follows as its flex sibling.
        HtmlBuffer.html.append("</div>");

        // Right column: education, experience, projects, publications, achievements, ADDITIONAL
        // and the signature, in that order.
        HtmlBuffer.html.append("<div class=\"right\">");
        // Empty div styled by .about .right .center as a 2px full-height bar floated left,
        // separating the right column from the left.
        HtmlBuffer.html.append("<div class=\"center\">\n" +
                "\t\t\t</div>");

        //=========== Add Education
        if (educations != null && educations.size() > 0) {
            HtmlBuffer.html.append("<p class=\"title\">EDUCATION</p>");

            for (Education item : educations) {
                // The school span is followed by a 2px black .break-right bar and the .date span.
                // Both are positioned absolutely at top 0 of the relatively positioned entry, so
                // the divider and date sit on the school's line. Degree and grade follow as
                // paragraphs.
                HtmlBuffer.html.append("<div class=\"item\">\n" +
                        "<span class=\"name-edu\">" + escapeHtml(item.getSchool()) + "</span>\n" +
                        "<div class=\"break-right\"></div>\n" +
                        "<span class=\"date\">" + escapeHtml(item.getDate()) + "</span>\n" +
                        "<p>" + escapeHtml(item.getDegree()) + "</p>\n" +
                        "<p>" + escapeHtml(item.getGrade()) + "</p>\n" +
                        "</div>"
                );
            }
        }

        if (experiences != null && experiences.size() > 0) {
            HtmlBuffer.html.append("<p class=\"title\">EXPERIENCE</p>");

            //============EXPERIENCE
            for (Experience item : experiences) {
                // Experience uses the same entry layout as education, with the company as heading.
                // The date is written as start, a spaced hyphen, then end, so an empty end date
                // leaves "2019 - ".
                HtmlBuffer.html.append("<div class=\"item\">\n" +
                        "<span class=\"name-edu\">" + escapeHtml(item.getCompany()) + "</span>\n" +
                        "<div class=\"break-right\"></div>\n" +
                        "<span class=\"date\">" + escapeHtml(item.getStartDate()) + " - " + escapeHtml(item.getEndDate()) + "</span>\n" +
                        "<p>" + escapeHtml(item.getDescription()) + "</p>\n" +
                        "<p>" + escapeHtml(item.getLocation()) + "</p>\n" +
                        "</div>"
                );
            }
        }

        //================================ Projects
        if ((Objects.equals(viewType, "ViewTemplate") || AppPrefs.getOpenProject(mContext)) && projects != null && projects.size() > 0) {
            HtmlBuffer.html.append("<p class=\"title\">PROJECT</p>");

            //============ PROJECT
            for (Project item : projects) {
                // Projects, publications and achievements use item-pro, which has no stylesheet
                // rule, so they render as plain title and paragraph blocks.
                HtmlBuffer.html.append("<div class=\"item-pro\">\n" +
                        "<b>" + escapeHtml(item.getTitle()) + "</b>\n" +
                        "<p>" + escapeHtml(item.getDescription()) + "</p>\n" +
                        "</div>"
                );
            }
        }

        //============================== Publications
        if ((Objects.equals(viewType, "ViewTemplate") || AppPrefs.getOpenPublication(mContext)) && publications != null && publications.size() > 0) {
            HtmlBuffer.html.append("<p class=\"title\">PUBLICATIONS</p>");

            // Publications are held as Project objects and use the same title and description
            // markup.
            for (Project item : publications) {
                HtmlBuffer.html.append("<div class=\"item-pro\">\n" +
                        "<b>" + escapeHtml(item.getTitle()) + "</b>\n" +
                        "<p>" + escapeHtml(item.getDescription()) + "</p>\n" +
                        "</div>"
                );
            }
        }

        //====================== Achievements
        if ((Objects.equals(viewType, "ViewTemplate") || AppPrefs.getOpenAchievements(mContext)) && achievements != null && achievements.size() > 0) {
            HtmlBuffer.html.append("<p class=\"title\">ACHIEVEMENTS</p>");

            //============ HONOR & AWARD
            for (TextItem item : achievements) {
                // Achievements carry only text, one paragraph each.
                HtmlBuffer.html.append("<div class=\"item-pro\">\n" +
                        "<p>" + escapeHtml(item.getText()) + "</p>\n" +
                        "</div>"
                );
            }
        }

        // The outer if has no braces and governs only the inner if; the empty check inside needs
        // about to be non-null.
        if (Objects.equals(viewType, "ViewTemplate") || AppPrefs.getOpenAdditional(mContext))
            if (!about.equals("")) {
                HtmlBuffer.html.append("<p class=\"title\">ADDITIONAL</p>");

                // ADDITIONAL is a single free-text paragraph, not a list.
                HtmlBuffer.html.append("<div class=\"item-pro\">\n" +
                        "<p>" + escapeHtml(about) + "</p>\n" +
                        "</div>"
                );
            }

        //=============signature
        if (AppPrefs.getOpenSignature(mContext)) {
            // AppPrefs.getSignaturePath is read twice, once for the empty test and once for the
            // src, and must not return null since equals is called on it.
            if (!AppPrefs.getSignaturePath(mContext).equals("")) {
                // The signature image is drawn 100px square and floated right at the end of the
                // right column, with the profile name centered under it.
                HtmlBuffer.html.append("<div style=\"float:right;text-align: center;\" class=\"sing\">\n" +
                        "<img src=\"file://" + escapeHtml(AppPrefs.getSignaturePath(mContext)) + "\"  width=\"100px\" height=\"100px\">\n" +
                        "<p class=\"txt_top_edu\" >" + escapeHtml(profile.getName()) + "</p>\n");

                // Closes the signature block opened above.
                HtmlBuffer.html.append("</div>");
            }
        }
        // Closes the right column; the next two close the .about wrapper and the .container.
        HtmlBuffer.html.append("</div>");
        HtmlBuffer.html.append("</div>");


        HtmlBuffer.html.append("</div>");


        // Ends the document; the builder now holds the full page for the caller.
        HtmlBuffer.html.append("</body></html>");
    }
    /**
     * Every profile, database and preference text passes through here before it enters markup;
     * colorString and the resource URLs are inserted without it.
     */
    private static String escapeHtml(Object value) {
        // Null stays null, and string concatenation then writes the text "null". Other values go
        // through toString() and TextUtils.htmlEncode, which escapes <, >, &, and both quote
        // characters.
        return value == null ? null : TextUtils.htmlEncode(value.toString());
    }
}
