/*
 * Renders a résumé as a complete HTML document into the shared static HtmlBuffer.html: a coloured
 * header with avatar, name, contact lines and a row of social links, then a main area split into
 * two columns. build gathers all data first, taking ResumeData's in-memory fields and falling back
 * to ResumeDatabase and AppPrefs, and it closes the database before writing markup.
 * buildPrintStyle turns HtmlBuffer.marginIndex into a print-only @page margin and is called from
 * build, so that index must be set beforehand. Optional sections follow AppPrefs switches, which
 * page "ViewTemplate" overrides.
 */
package resume.html;

import android.content.Context;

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
 * Holds no state; both static methods pass data through HtmlBuffer's static fields.
 */
public class TemplateStyle3 {
    /**
     * Builds the whole résumé page into the shared HtmlBuffer.html and returns nothing, so
     * callers read the result from that buffer afterwards. Passing page "ViewTemplate" shows every
     * optional section regardless of the saved preferences. The color string goes straight into
     * the CSS as a background value, so it must already be valid CSS, such as "#3F51B5".
     */
    public static void build(Context context, String color, String page) {
        // The helper is opened before prepareDatabase and the getters, and it is closed right
        // after the last list is read, before any markup is written.
        ResumeDatabase resumeDatabase = new ResumeDatabase(context);
        // If preparing the database fails, the error is only printed and the build continues with
        // whatever the opened database returns.
        resumeDatabase.open();
        try {
            resumeDatabase.prepareDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Starts as the bundled sample path. Each branch below reassigns it, and the empty-path
        // check further down restores it when the chosen path is blank.
        String avatarPath = "/android_res/drawable/sample_avatar.png";
        PersonalInfo personalInfo = null;
        // The in-memory profile wins outright: when ResumeData.profile is set, no personal-info
        // row is read from the database.
        if (ResumeData.profile != null) {
            personalInfo = ResumeData.profile;
            // the template preview always shows the sample avatar
            if (Objects.equals(page, "ViewTemplate")) {
                avatarPath = "/android_res/drawable/sample_avatar.png";
            } else {
                avatarPath = personalInfo.getAvatarPath();
            }

        } else {
            // Only the first stored personal-info row is used. With no rows, an empty PersonalInfo
            // keeps the header code below from dereferencing null.
            if (resumeDatabase.getPersonalInfos().size() > 0) {
                // getPersonalInfos is called twice, once for the size test and once to take the
                // first row.
                personalInfo = resumeDatabase.getPersonalInfos().get(0);
            } else {
                personalInfo = new PersonalInfo();

            }
            // Only the profile branch above applies the ViewTemplate override. When the data comes
            // from the database, the stored avatar is shown even in the template preview.
            avatarPath = personalInfo.getAvatarPath();

        }

        // An empty path falls back to the bundled sample image. The path must not be null, because
        // equals is called on it.
        if (avatarPath.equals("")) {
            avatarPath = "/android_res/drawable/sample_avatar.png";
        }

        // This text fills the Additional information section. The equals call at the bottom needs
        // it non-null, so the preference fallback has to return a string.
        String information = ResumeData.information;
        if (information == null) {
            information = AppPrefs.getInformation(context);
        }

        // Each list falls back to the database on its own, and only when the in-memory field is
        // null. An empty in-memory list counts as loaded, so its section is skipped rather than
        // refilled from the database.
        final List<Skill> skills = ResumeData.skills == null ? resumeDatabase.getSkills() : ResumeData.skills;
        // For instance, if ResumeData.hobbies is an empty list while the database holds interests,
        // hobbies stays empty and the Interests section is skipped even with its preference on.
        final List<TextItem> hobbies = ResumeData.hobbies == null ? resumeDatabase.getInterests() : ResumeData.hobbies;
        final List<Reference> references = ResumeData.references == null ? resumeDatabase.getReferences() : ResumeData.references;
        final List<TextItem> languages = ResumeData.languages == null ? resumeDatabase.getLanguages() : ResumeData.languages;
        // One page can mix sources. For example, skills can come from memory while experiences
        // come from getExperiences because ResumeData.experiences is null.
        List<Experience> experiences = ResumeData.experiences == null ? resumeDatabase.getExperiences() : ResumeData.experiences;
        List<Education> educations = ResumeData.educations == null ? resumeDatabase.getEducations() : ResumeData.educations;
        // Projects and publications are both lists of Project, so they share the same
        // title-and-description markup later.
        List<Project> projects = ResumeData.projects == null ? resumeDatabase.getProjects() : ResumeData.projects;
        // Publications are read from ResumeData.publications, and achievements further down from
        // ResumeData.awards. Renaming either field changes which section it fills.
        List<Project> publications = ResumeData.publications == null ? resumeDatabase.getPublications() : ResumeData.publications;
        List<TextItem> achievements = ResumeData.awards == null ? resumeDatabase.getAchievements() : ResumeData.awards;

        // objective may end up null or empty from either source; the OBJECTIVE block tests both
        // cases, so neither throws.
        String objective = ResumeData.summary == null ? AppPrefs.getObjective(context) : ResumeData.summary;
        List<TextItem> activities = ResumeData.activities == null ? resumeDatabase.getActivities() : ResumeData.activities;
        // From here on, build reads only the locals above and AppPrefs.
        resumeDatabase.close();

        // This replaces the shared static buffer, so anything built by an earlier call is dropped.
        // Two exports running at the same time would write into the same builder.
        HtmlBuffer.html = new StringBuilder();

        HtmlBuffer.html.setLength(0);
        // The head is closed straight away; the print style, icon stylesheet and screen styles
        // below are appended after it.
        HtmlBuffer.html.append("<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "<title></title>\n" +
                "</head>");
        // The print margin comes from HtmlBuffer.marginIndex, so that index must be set before
        // this method runs. Otherwise the previously chosen margin is used.
        HtmlBuffer.html.append(buildPrintStyle());
        // Font Awesome stylesheet behind the fas and fab icon classes used throughout. The
        // integrity attribute makes the browser refuse the file if its hash differs.
        HtmlBuffer.html.append("<link rel=\"stylesheet\" href=\"https://pro.fontawesome.com/releases/v5.10.0/css/all.css\" integrity=\"sha384-AYmEC3Yw5cVb3ZcuHtOA93w35dYTsvhLPVnYs9eStHfGJvOvKxVfELGroGkvsg+p\" crossorigin=\"anonymous\"/>");
        // Screen styles: color is inserted twice, as the .header background and as the .item-title
        // pill, so the header and every section title share it. .item-left and .item-right are the
        // two 45% columns of the main area, with the left one floated. .netword is a flex row
        // whose .net cells are each 25% wide, so all four social links fit on one line. .item-flex
        // pairs a date cell between 100 and 200px wide with a 75% text block.
        HtmlBuffer.html.append("" +
                "<style type=\"text/css\">\n" +
                ".img-right{\n" +
                " max-width: 100%;\n" +
                "   max-height:  100%;\n" +
                "\n" +
                "}\n" +
                ".title-name{\n" +
                "margin-left: 10px;\n" +
                "text-transform: uppercase;\n" +
                "display: inline-block;\n" +
                "width:55%;\n" +
                "margin-right: 120px;\n" +
                "float: left;\n" +
                "margin-bottom: 100px;\n" +
                "}\n" +
                ".mail{\n" +
                "display: inline-block;" +
                "margin-left:10px;\n" +
                "\n" +
                "\n" +
                "}\n" +
                ".avatar{\n" +
                " margin-top: 20px;\n" +
                " margin-left: 10px;\n" +
                "display: inline-block;\n" +
                "float: left;\n" +
                "margin-bottom: 10px;\n" +
                "width: 100px;\n" +
                "height: 100px;\n" +
                "}\n" +
                ".header{\n" +
                "color: white;\n" +
                "background: " + color + ";\n" +
                "}\n" +
                ".header i{\n" +
                "margin-right: 5px;\n" +
                "padding: 5px;\n" +
                "background: white;\n" +
                "color: black;\n" +
                "border-radius: 20px;\n" +
                "}\n" +
                ".netword{\n" +
                "display: flex;\n" +
                "background:#0000008f;\n" +
                "}\n" +
                ".net{\n" +
                "width: 25%;\n" +
                "padding-left: 5px;\n" +
                "}\n" +
                ".item-left,.item-right{\n" +
                "width: 45%;\n" +
                "display: inline-block;\n" +
                "}\n" +
                ".item-left{\n" +
                "margin-right: 50px;\n" +
                "    float: left;\n" +
                "}\n" +
                ".item-title{\n" +
                "height: 30px;\n" +
                "background: " + color + ";\n" +
                "color: white;\n" +
                "text-align: center;\n" +
                "line-height: 30px;\n" +
                "border-radius: 30px;\n" +
                "}\n" +
                "\n" +
                ".item-title i{\n" +
                "font-size: 20px;\n" +
                "color: white;\n" +
                "float: left;\n" +
                "line-height: 30px;\n" +
                "background: #0000008f;\n" +
                "padding: 0px 10px;\n" +
                "border-radius: 30px;\n" +
                "width: 30px;\n" +
                "}\n" +
                "\n" +
                "\n" +
                ".uppercase{\n" +
                "text-transform: uppercase;\n" +
                "}\n" +
                ".item,.item-bold{\n" +
                "color: black;\n" +
                "margin-left: 10px;\n" +
                "}\n" +
                ".item-bold{\n" +
                "font-weight: bold;\n" +
                "}\n" +
                ".margin-left{\n" +
                "\n" +
                "max-width: 200px;\n" +
                "min-width: 100px;\n" +
                "}\n" +
                ".item-flex{\n" +
                "  display: flex;\n" +
                "  padding: 10px 10px 0px 10px;\n" +
                "}\n" +
                "p,span{\n" +
                " word-wrap: break-word;\n" +
                "}\n" +
                ".item-block{\n" +
                "    width: 75%;\n" +
                "}\n" +
                ".sing{\n" +
                "width: 100px ;\n" +
                "height: 100px;\n" +
                "float: right;\n" +
                "margin-right: 50px;\n" +
                "\n" +
                "}\n" +
                ".title-sing{\n" +
                "text-align: center;\n" +
                "margin-top: -5px;\n" +
                "}\n" +
                "</style>\n");
        HtmlBuffer.html.append("<link rel=\"stylesheet\" href=\"https://pro.fontawesome.com/releases/v5.10.0/css/all.css\" integrity=\"sha384-AYmEC3Yw5cVb3ZcuHtOA93w35dYTsvhLPVnYs9eStHfGJvOvKxVfELGroGkvsg+p\" crossorigin=\"anonymous\"/>");

        // The avatar div opened here is closed inside the profile block, together with the info
        // and mail blocks.
        HtmlBuffer.html.append("<body>\n" +
                "<div class=\"header\">\n" +
                "<div class=\"info\">\n" +
                "<div class=\"avatar\">\n");
        // Both branches above assign personalInfo, so this block is skipped only when the profile
        // or the first stored row is itself null. The closing tags after it are written either
        // way.
        if (personalInfo != null) {
            // Visibility flags are strings, and only the exact value "1" shows a field. Any other
            // value, including "", hides it, and a null flag would throw.
            if (personalInfo.getShowAvatar().equals("1")) {
                HtmlBuffer.html.append("<img src=\"file://" + avatarPath + "\"  class=\"img-right\"  width=\"100px\" >");
            }
            // Closes the avatar div whether or not the image was written, so the .avatar box keeps
            // its 100px by 100px space even with the photo hidden.
            HtmlBuffer.html.append("</div>\n");
            // The name comes from getFullName and is uppercased by the .title-name rule.
            HtmlBuffer.html.append("<p class=\"title-name\">" + personalInfo.getFullName() + "</p>\n");

            HtmlBuffer.html.append("<div class=\"mail\">\n" +
                    "<p><i class=\"fas fa-at\"></i>" + personalInfo.getEmail() + "</p>\n" +
                    "<p><i class=\"fas fa-phone-alt\"></i>" + personalInfo.getPhone() + "</p>\n");


            // The address line is written only when it is non-empty. Email and phone lines are
            // always written, even when they are blank.
            if (!personalInfo.getAddress().equals("")) {
                HtmlBuffer.html.append("<p><i class=\"fas fa-map-marker-alt\"></i> " + personalInfo.getAddress() + "</p>\n");
            }
            // Closes the mail and info blocks and opens the dark .netword row, which the append
            // after this block closes.
            HtmlBuffer.html.append("</div>\n" +
                    "</div>\n" +
                    "<div class=\"netword\">\n");

            // Each link needs its flag to be exactly "1"; with all four on, the four 25% cells
            // fill the row.
            if (personalInfo.getShowWebsite().equals("1")) {
                HtmlBuffer.html.append("<div class=\"net\">\n" +
                        "<p><i class=\"fas fa-globe\"></i>" + personalInfo.getWebsite() + "</p>\n" +
                        "</div>");
            }
            if (personalInfo.getShowLinkedin().equals("1")) {
                HtmlBuffer.html.append("<div class=\"net\">\n" +
                        "<p><i class=\"fab fa-linkedin-in\"></i>" + personalInfo.getLinkedin() + "</p>\n" +
                        "</div>");
            }
            if (personalInfo.getShowFacebook().equals("1")) {
                HtmlBuffer.html.append("<div class=\"net\">\n" +
                        "<p><i class=\"fab fa-facebook-f\"></i>" + personalInfo.getFacebook() + "</p>\n" +
                        "</div>");
            }
            if (personalInfo.getShowTwitter().equals("1")) {
                HtmlBuffer.html.append("<div class=\"net\">\n" +
                        "<p><i class=\"fab fa-twitter\"></i>" + personalInfo.getTwitter() + "</p>\n" +
                        "</div>");
            }
        }//end if info Profile
        // This closes the social-links row and the coloured header, then opens the main area and
        // its left column.
        HtmlBuffer.html.append("</div>\n" +
                "</div>\n" +
                "\n" +
                "<div class=\"main\">\n" +
                "<div class=\"item-left\">\n");
        // The left column lists objective, personal details, skills, interests, references,
        // languages, achievements and activities, in that order. Each section is an .item-title
        // pill holding an icon and an uppercased label, followed by one .item div per entry.
        if (objective != null && !objective.equals("")) {//Objective
            HtmlBuffer.html.append("<div class=\"item-title\">\n" +
                    "<div><i class=\"fas fa-sun\"></i><p class=\"uppercase\">OBJECTIVE</p></div>\n" +
                    "</div>\n" +
                    "<p class=\"item\">" + objective + "</p>\n\n");
        }
        // personalInfo is checked again here because the header block is already closed; this part
        // renders in the left column.
        if (personalInfo != null) {
            // The heading is written only when at least one of the three details is shown, so the
            // section never appears with an empty body.
            if (personalInfo.getShowDateOfBirth().equals("1") || personalInfo.getShowMaritalStatus().equals("1") || personalInfo.getShowNationality().equals("1")) {//Personal DEtail
                HtmlBuffer.html.append("<div class=\"item-title\">\n" +
                        "<div><i class=\"fas fa-user\"></i><p class=\"uppercase\">PERSONAL DEtail</p></div>\n" +
                        "</div>\n");
                // Details are written in a fixed order, each only when its own flag is "1". For
                // example, flags "0","1","1" give the heading with marital status and nationality.
                if (personalInfo.getShowDateOfBirth().equals("1")) {
                    HtmlBuffer.html.append("<div class=\"item\"><p>Date of Birth : " + personalInfo.getDateOfBirth() + "</p></div>");
                }
                if (personalInfo.getShowMaritalStatus().equals("1")) {
                    HtmlBuffer.html.append("<div class=\"item\"><p>Marital Status : " + personalInfo.getMaritalStatus() + "</p></div>");
                }
                if (personalInfo.getShowNationality().equals("1")) {
                    HtmlBuffer.html.append("<div class=\"item\"><p>Nationality : " + personalInfo.getNationality() + "</p></div>");
                }
            }
        }
        // Skills have no preference switch and show only their names in this layout.
        if (skills != null && skills.size() > 0) {
            HtmlBuffer.html.append("<div class=\"item-title\">\n" +
                    "<div><i class=\"fas fa-space-shuttle\"></i></i><p class=\"uppercase\">skill</p></div>\n" +
                    "</div>");
            for (Skill skill : skills) {
                HtmlBuffer.html.append("<div class=\"item\"><p>" + skill.getName() + "</p></div>");
            }
        }//end if skill
        // Interests and languages each follow their own preference.
        if (Objects.equals(page, "ViewTemplate") || AppPrefs.getOpenInterests(context)) {
            // The inner test keeps the heading from appearing over an empty list, even when the
            // preview forces the section on.
            if (hobbies != null && hobbies.size() > 0) {
                HtmlBuffer.html.append("<div class=\"item-title\">\n" +
                        "<div><i class=\"fas fa-heart\"></i></i><p class=\"uppercase\">Interests</p></div>\n" +
                        "</div>");
                for (TextItem interest : hobbies) {
                    HtmlBuffer.html.append("<div class=\"item\"><p>" + interest.getText() + "</p></div>");
                }
            }
        }// end for if Interests
        // References, achievements, activities, projects, publications and additional information
        // each have their own preference. The template preview overrides all of them.
        if (Objects.equals(page, "ViewTemplate") || AppPrefs.getOpenReference(context)) {
            if (references != null && references.size() > 0) {//reference
                HtmlBuffer.html.append("<div class=\"item-title\">\n" +
                        "<div><i class=\"fas fa-users\"></i><p class=\"uppercase\">reference</p></div>\n" +
                        "</div>");
                // Every reference begins with the same bold "Company" label, followed by name,
                // company, phone and email lines in that order.
                for (Reference reference : references) {
                    HtmlBuffer.html.append("<div class=\"item-bold\"><p>Company</p></div>\n" +
                            "<div class=\"item\"><span>" + reference.getName() + "</span></div>\n" +
                            "<div class=\"item\"><span>" + reference.getCompany() + "</span></div>\n" +
                            "<div class=\"item\"><span>" + reference.getPhone() + "</span></div>\n" +
                            "<div class=\"item\"><span>" + reference.getEmail() + "</span></div>");

                }
            }
        }// end Open reference
        // Languages, achievements and activities repeat the interests pattern: the preference or
        // preview test first, then a non-empty list.
        if (Objects.equals(page, "ViewTemplate") || AppPrefs.getOpenLanguages(context)) {
            if (languages != null && languages.size() > 0) {//Languages
                HtmlBuffer.html.append("<div class=\"item-title\">\n" +
                        "<div><i class=\"fas fa-language\"></i><p class=\"uppercase\">languages</p></div>\n" +
                        "</div>");
                for (TextItem language : languages) {
                    HtmlBuffer.html.append("<div class=\"item\"><p>" + language.getText() + "</p></div>");
                }
            }
        }//end if Open Languages
        if (Objects.equals(page, "ViewTemplate") || AppPrefs.getOpenAchievements(context)) {
            if (achievements != null && achievements.size() > 0) {
                HtmlBuffer.html.append("<div class=\"item-title\">\n" +
                        "<div><i class=\"fas fa-medal\"></i><p class=\"uppercase\">Achievement & awards</p></div>\n" +
                        "</div>");
                for (TextItem award : achievements) {
                    HtmlBuffer.html.append("<div class=\"item\"><p>" + award.getText() + "</p></div>");
                }
            }
        }//end if achievements
        if (Objects.equals(page, "ViewTemplate") || AppPrefs.getOpenActivities(context)) {
            if (activities != null && activities.size() > 0) {
                HtmlBuffer.html.append("<div class=\"item-title\">\n" +
                        "<div><i class=\"fas fa-snowboarding\"></i><p class=\"uppercase\">activities</p></div>\n" +
                        "</div>");
                for (TextItem activity : activities) {
                    HtmlBuffer.html.append("<div class=\"item\"><p>" + activity.getText() + "</p></div>");
                }
            }
        }//end if for Activities
        // The left column ends here. The right column holds experience, education, projects,
        // publications, additional information and the signature.
        HtmlBuffer.html.append("</div>\n" +
                "<div class=\"item-right\">");
        // Experience and education have no preference check, so they show whenever their lists are
        // non-empty.
        if (experiences != null && experiences.size() > 0) {
            // Each experience and education entry forms an .item-flex row, with dates on the left
            // and details to the right.
            HtmlBuffer.html.append("<div class=\"item-title\">\n" +
                    "<div><i class=\"fas fa-briefcase\"></i><p class=\"uppercase\">experience</p></div>\n" +
                    "</div>");
            for (Experience experience : experiences) {
                // Start and end dates are joined with " - ", so an empty end date still leaves a
                // trailing dash. In the text block the company is bold, followed by job title and
                // description.
                HtmlBuffer.html.append("" +
                        "<div class=\"item-flex\">\n" +
                        "<div class=\"item margin-left\"><span class=\"text-gray\">" +
                        experience.getStartDate() + " - " + experience.getEndDate() + "</span>" +
                        "</div>\n" +
                        "<div class=\"item-block\">\n" +
                        "<div class=\"item-bold\"><p>" + experience.getCompanyName() + "</p></div>\n" +
                        "<div class=\"item\"><p>" + experience.getJobTitle() + "</p></div>\n" +
                        "<div class=\"item\"><p>" + experience.getDescription() + "</p></div>\n" +
                        "</div>\n" +
                        "</div>");
            }
        }//end if Experience
        if (educations != null && educations.size() > 0) {
            HtmlBuffer.html.append("<div class=\"item-title\">\n" +
                    "<div><i class=\"fas fa-graduation-cap\"></i><p class=\"uppercase\">education</p></div>\n" +
                    "</div>");
            for (Education education : educations) {
                // Same row layout as experience: the year sits in the date cell, then the school
                // in bold, followed by degree and grade.
                HtmlBuffer.html.append("<div class=\"item-flex\">\n" +
                        "<div class=\"item margin-left\"><span class=\"text-gray\">" + education.getYear() + "</span></div>\n" +
                        "<div class=\"item-block\">\n" +
                        "<div class=\"item-bold\"><p>" + education.getSchool() + "</p></div>\n" +
                        "<div class=\"item\"><p>" + education.getDegree() + "</p></div>\n" +
                        "<div class=\"item\"><p>" + education.getGrade() + "</p></div>\n" +
                        "</div>\n" +
                        "</div>");
            }
        }//end if Education
        if (Objects.equals(page, "ViewTemplate") || AppPrefs.getOpenProject(context)) {
            if (projects != null && projects.size() > 0) {
                HtmlBuffer.html.append("<div class=\"item-title\">\n" +
                        "<div><i class=\"fas fa-rocket\"></i><p class=\"uppercase\">Project</p></div>\n" +
                        "</div>");
                // Projects and publications share the Project type and render identically, as a
                // bold title with its description beneath.
                for (Project project : projects) {
                    HtmlBuffer.html.append("<div class=\"item-bold\"><p>" + project.getTitle() + "</p></div>\n" +
                            "<div class=\"item\"><span>" + project.getDescription() + "</span></div>");
                }
            }
        }//end if Open Project
        if (Objects.equals(page, "ViewTemplate") || AppPrefs.getOpenPublication(context)) {
            if (publications != null && publications.size() > 0) {
                HtmlBuffer.html.append("<div class=\"item-title\">\n" +
                        "<div><i class=\"fas fa-book-open\"></i><p class=\"uppercase\">publication</p></div>\n" +
                        "</div>");
                for (Project publication : publications) {
                    HtmlBuffer.html.append("<div class=\"item-bold\"><p>" + publication.getTitle() + "</p></div>\n" +
                            "<div class=\"item\"><span>" + publication.getDescription() + "</span></div>");
                }
            }
        }//end if Open Publication
        if (Objects.equals(page, "ViewTemplate") || AppPrefs.getOpenAdditional(context)) {
            // An empty string hides the whole section.
            if (!information.equals("")) {
                // The outer preference test runs first, so information.equals is reached only when
                // the section is enabled; a null text would throw only then.
                HtmlBuffer.html.append("<div class=\"item-title\">\n" +
                        "<div><i class=\"fas fa-plus\"></i><p class=\"uppercase\">Additional information</p></div>\n" +
                        "</div>\n" +
                        "<div class=\"item\"><p>" + information + "</p></div>");
            }
        }//end if Open Additional
        if (personalInfo != null) {
            // The signature needs both its preference and a non-empty stored path. The template
            // preview does not override this check.
            if (AppPrefs.getOpenSignature(context)) {
                if (!AppPrefs.getSignaturePath(context).equals("")) {
                    // The stored path is read again for the img source. The full name is centred
                    // beneath the 100px square image, and the block floats right in the right
                    // column.
                    HtmlBuffer.html.append("<div class=\"sing\">\n" +
                            "<img src=\"file://" + AppPrefs.getSignaturePath(context) + "\"  width=\"100px\" height=\"100px\">\n" +
                            "<p class=\"title-sing\">" + personalInfo.getFullName() + "</p></div>");
                }
            }
        }//end if Open Signature
        // This closes the right column and the main area, then ends the document.
        HtmlBuffer.html.append("</div>\n" +
                "</div>\n" +
                "</body>\n" +
                "</html>");
    }

    // print page margin depends on the selected margin
    public static String buildPrintStyle() {
        // Margins are kept as strings so they join directly with "mm". For example, margin index
        // 5 gives "12.5mm" on @page. Index 0, index 1 and any index outside 2–9 give "0mm".
        String marginVal = "";
        // paddingVal is assigned in every branch alongside marginVal and becomes padding below.
        String paddingVal = "";
        // Each case sets marginVal. That value alone reaches the returned style, through the @page
        // margin.
        switch (HtmlBuffer.marginIndex) {
            // Indexes 2 to 7 give both values the same number; only 8 and 9 set padding a step
            // above the margin, so index 9 gives a 10mm margin with 12.5mm padding.
            case 2:
                marginVal = "5";
                paddingVal = "5";
                break;
            case 3:
                marginVal = "7.5";
                paddingVal = marginVal;
                break;
            case 4:
                marginVal = "10";
                paddingVal = "10";
                break;
            case 5:
                marginVal = "12.5";
                paddingVal = marginVal;
                break;
            case 6:
                marginVal = "15";
                paddingVal = marginVal;
                break;
            case 7:
                paddingVal = "20";
                marginVal = "20";
                break;
            case 8:
                marginVal = "7.5";
                paddingVal = "10";
                break;
            case 9:
                marginVal = "10";
                paddingVal = "12.5";

                break;
            // Because the default also sets "0", any out-of-range index removes the printed page
            // margin entirely.
            default:
                marginVal = "0";
                paddingVal = marginVal;

                break;
        }
        // The unit is joined once here, after the switch, so each case holds a bare number; index
        // 7 becomes "20mm".
        String margin = marginVal + "mm";
        String padding = paddingVal + "mm";
        // The html and body margins are fixed at 0mm, so the @page margin alone sets the printed
        // border. The body max-width of 1000px limits the content width.
        return "<style type=\"text/css\" media=\"print\">\n" +
                "@page\n" +
                "{\n" +
                "    size:  auto;   \n" +
                "    margin: " + margin + ";  \n" +
                "}\n" +
                "html\n" +
                "{\n" +
                "    background-color: #FFFFFF;\n" +
                "    margin: 0mm;  \n" +
                "}\n" +
                "body\n" +
                "{\n" +
                " max-width: 1000px;" +
                "    margin: 0mm; \n" +
                "}\n" +
                "</style>";
    }
}
