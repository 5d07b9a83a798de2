/*
 * Builds one complete resume page as HTML and stores it in the shared HtmlBuffer.html builder
 * instead of returning it. Each piece of data comes from its cached ResumeData static field when
 * that field is non-null, and otherwise from ResumeDatabase or AppPrefs. All database reads
 * finish, and the database is closed, before any markup is written. The page is an inline
 * stylesheet colored by accentColor, a header with the photo and full name, and a two-column
 * container. Personal details, contact info, languages, skills, achievements and interests go in
 * the left column; objective, experience, education, projects, references, publications,
 * additional text and an optional signature go in the right.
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
 * Renders one fixed resume template as a complete HTML page, built from the cached ResumeData
 * fields or, where those are null, from the database and stored preferences.
 */
public class TemplateStyle18 {

    /**
     * The result is written to HtmlBuffer.html, not returned. accentColor is pasted as text
     * into three CSS rules, so it must be a valid CSS color. A mode of "ViewTemplate" always shows
     * the sample avatar and turns on every optional section.
     */
    public static void build(Context context, String accentColor, String mode) {


        // The database is opened before any data is chosen, because every field below can fall
        // back to it.
        ResumeDatabase db = new ResumeDatabase(context);
        // Every database read in this method happens between this open and the close further down.
        // Markup generation touches only the values already loaded, plus AppPrefs and the drawable
        // encoder.
        db.open();
        // An IOException from preparing the database is only logged. Generation carries on, and
        // the later reads then depend on whatever state the database is in.
        try {
            db.prepareDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Load profile data
        PersonalInfo profile;
        String photoUrl;
        // A profile cached in ResumeData takes priority over the stored records.
        if (ResumeData.profile != null) {
            // profile is the same object as ResumeData.profile, not a copy. This method only reads
            // it and never changes it.
            profile = ResumeData.profile;
            // In preview mode the sample avatar replaces the user's photo, even when a profile
            // exists.
            if (Objects.equals(mode, "ViewTemplate"))
                photoUrl = "/android_res/drawable/sample_avatar.png";
            else
                photoUrl = profile.getPhotoPath();
        } else {
            // Only the first stored personal-info record is used. An empty table gives a blank
            // PersonalInfo, so the page still renders.
            if (db.getPersonalInfos().size() > 0)
                profile = db.getPersonalInfos().get(0);
            else
                profile = new PersonalInfo();
            // Without a cached profile, ViewTemplate mode does not force the sample avatar. A
            // stored path such as /x.jpg is shown as it is, and only an empty path is replaced by
            // the check below.
            photoUrl = profile.getPhotoPath();
        }
        if (photoUrl.equals(""))
            photoUrl ="/android_res/drawable/sample_avatar.png";

        // This holds ResumeData.information or, when that is null, the stored information text. It is
        // shown under ADDITIONAL, not as the header name.
        String additional;
        if (ResumeData.information == null) {
            additional = AppPrefs.getInformation(context);
        } else {
            additional = ResumeData.information;
        }

        // Each list falls back to the database on its own when its ResumeData field is null. A
        // cached empty list is kept as it is and is not reloaded.
        List<Skill> skills;
        if (ResumeData.skills == null) {
            skills = db.getSkills();
        } else {
            skills = ResumeData.skills;
        }

        // The cached hobbies list feeds the INTERESTS section in the left column.
        List<TextItem> interests;
        if (ResumeData.hobbies == null) {
            interests = db.getInterests();
        } else {
            interests = ResumeData.hobbies;
        }

        // References appear only in the right column, and only when the mode or reference
        // preference allows it.
        List<Reference> references;
        if (ResumeData.references == null) {
            references = db.getReferences();
        } else {
            references = ResumeData.references;
        }

        // Languages are rendered as plain text rows with no level bar, unlike skills.
        List<TextItem> languages;
        if (ResumeData.languages == null) {
            languages = db.getLanguages();
        } else {
            languages = ResumeData.languages;
        }

        List<Experience> experiences;
        if (ResumeData.experiences == null) {
            experiences = db.getExperiences();
        } else {
            experiences = ResumeData.experiences;
        }

        List<Education> educations;
        if (ResumeData.educations == null) {
            educations = db.getEducations();
        } else {
            educations = ResumeData.educations;
        }

        List<Project> projects;
        if (ResumeData.projects == null) {
            projects = db.getProjects();
        } else {
            projects = ResumeData.projects;
        }

        // Publications are held as Project items, so they share the title and description layout
        // used for projects.
        List<Project> certifications;
        if (ResumeData.publications == null) {
            certifications = db.getPublications();
        } else {
            certifications = ResumeData.publications;
        }

        // Awards are read from the achievements table and shown under the ACHIEVEMENTS heading.
        List<TextItem> awards;
        if (ResumeData.awards == null) {
            awards = db.getAchievements();
        } else {
            awards = ResumeData.awards;
        }


        // The objective preference is used only when no summary is cached. A null or empty result
        // leaves out the OBJECTIVE section.
        String objective = ResumeData.summary;
        if (objective == null)
            objective = AppPrefs.getObjective(context);

        if (ResumeData.activities == null)
            db.getActivities();
        // From here on no data comes from the database. Any value that still needs the context is
        // read from AppPrefs, or is an encoded drawable, while the markup is built.
        db.close();


        // A fresh builder replaces any earlier content, so each call discards the previous page
        // rather than appending to it.
        HtmlBuffer.html = new StringBuilder();

        // This is the same builder object as HtmlBuffer.html, so everything appended below ends
        // up in the shared buffer.
        StringBuilder html = HtmlBuffer.html;
        // Most pieces are appended with no separator between them. The \n characters inside the
        // literals only break lines in the output and do not affect layout.
        html.append("<!DOCTYPE html>");
        html.append("<html>");

        html.append("<head>");
        html.append("</head>");
        // The stylesheet is one concatenated string. Colors other than accentColor are fixed:
        // #cfbebf for left-column titles and years, and #d5d7e8 for the empty part of skill bars.
        html.append("<style type=\"text/css\">");
        // The .header, .color-main and .bg-color-main rules take accentColor. Every element that
        // uses these classes follows the chosen color.
        html.append("" +
                "html{\n" +
                "max-width: 1000px;\n" +
                "margin:0 auto;\n" +
                "}\n" +
                "body{\n" +
                "font-family: 'Open Sans', sans-serif;\n" +
                "background: white;\n" +
                "}\n" +
                ".header{\n" +
                "padding: 50px 0px;\n" +
                "display: flex;\n" +
                "}\n" +
                ".header .profile{\n" +
                "flex: 1;\n" +
                "}\n" +
                ".header .about{\n" +
                "flex: 2;\n" +
                "color: white;\n" +
                "padding-left: 50px;\n" +
                "}\n" +
                ".header .about .name{\n" +
                "margin: 0px;\n" +
                "\n" +
                "font-size: 35px;\n" +
                "}\n" +
                ".header .avatar{\n" +
                "position: relative;\n" +
                "}\n" +
                ".avatar #img{\n" +
                "margin: 0px auto;\n" +
                "width:150px;\n" +
                "height:150px;\n" +
                "border-radius: 50%;\n" +
                "background-size:cover;                  \n" +
                "background-repeat: no-repeat;\n" +
                "background-position: center center; \n" +
                "border: 10px solid white;\n" +
                "}\n" +
                ".header{\n" +
                "background: " + accentColor + ";\n" +
                "max-height: 50px;\n" +
                "}\n" +
                ".header .break{\n" +
                "width: 2px;\n" +
                "height: 70px;\n" +
                "background: white;\n" +
                "position: absolute;\n" +
                "right: 0;\n" +
                "}\n" +
                "\n" +
                ".container{\n" +
                "display: flex;\n" +
                "margin-top: 70px;\n" +
                "}\n" +
                ".container .profile{\n" +
                "flex: 1;\n" +
                "}\n" +
                ".container .about{\n" +
                "flex: 2;\n" +
                "padding-left: 50px;\n" +
                "}\n" +
                ".container .profile > *{\n" +
                "margin-right: 30px;\n" +
                "}\n" +
                ".container .profile .title p{\n" +
                "font-size: 20px;\n" +
                "background: #cfbebf;\n" +
                "color: white;\n" +
                "margin-left: -5px;\n" +
                "padding: 5px 55px;\n" +
                "}\n" +
                ".container .profile p{\n" +
                "font-size: 15px;\n" +
                "margin-left: 50px;\n" +
                "}\n" +
                ".container .item,.container .item-flex{\n" +
                "margin-bottom: 50px;\n" +
                "}\n" +
                "\n" +
                ".container .item-flex > .obj{\n" +
                "\n" +
                "margin-left: 50px;  overflow: hidden;\n" +
                "}\n" +
                ".container .obj{\n" +
                "display: flex;\n" +
                "margin-bottom: 15px;\n" +
                "}\n" +
                ".container .obj span{\n" +
                "width: 200px;\n" +
                "}\n" +
                ".container .obj .seekbar{\n" +
                "height: 10px;\n" +
                "margin: auto 0px auto 10px;\n" +
                "width: 100%;\n" +
                "background:#d5d7e8 ;\n" +
                "}\n" +
                ".container .obj .seekbar .value{\n" +
                "height: 10px;\n" +
                "}\n" +
                ".container .obj > *{\n" +
                "height: fit-content;\n" +
                "}\n" +
                ".container .obj .content p{\n" +
                "margin: 0px 0px 0px 20px ;\n" +
                "}\n" +
                ".container .obj .content p::before {\n" +
                "content: \" \";\n" +
                "width: 5px;\n" +
                "height: 5px;\n" +
                "border-radius: 50%;\n" +
                "background: red;\n" +
                "}\n" +
                ".container .profile{\n" +
                "position: relative;\n" +
                "align-items: stretch;\n" +
                "}\n" +
                ".container .profile .break{\n" +
                "margin-right: 0px;\n" +
                "width: 2px;\n" +
                "height: 1000px;\n" +
                "position: absolute;\n" +
                "top: 20px;\n" +
                "right: 0;\n" +
                "}\n" +
                "\n" +
                ".container .about .item{\n" +
                "margin-top: 20px;\n" +
                "margin-bottom: 30px;\n" +
                "}\n" +
                ".container .about .item .title{\n" +
                "display: flex;\n" +
                "text-align: center;\n" +
                "margin-bottom: 20px;\n" +
                "}\n" +
                ".container .about .item .title p{\n" +
                "margin: auto 10px;\n" +
                "font-size: 20px;\n" +
                "}\n" +
                ".container .about .item .title .break{\n" +
                "flex: auto;\n" +
                "height: 2px;\n" +
                "margin: auto 30px;\n" +
                "}\n" +
                ".container .about .item img{\n" +
                "height: fit-content;\n" +
                "width: 40px;\n" +
                "}\n" +
                ".container .about .item .content{\n" +
                "display: flex;\n" +
                "margin-right: 20px;\n" +
                "}\n" +
                ".container .about .item .content .left{\n" +
                "width: 30%;\n" +
                "}\n" +
                ".container .about .item .content .center{\n" +
                "width: 2px;\n" +
                "margin: 15px 15px;\n" +
                "}\n" +
                ".container .about .item .content .right{\n" +
                "flex: 3;\n" +
                "}\n" +
                ".container .about .item .dot{\n" +
                "width: 10px;\n" +
                "height: 10px;\n" +
                "border-radius: 50%;\n" +
                "margin: 20px 15px;\n" +
                "}\n" +
                ".container .about .item .name-edu{\n" +
                "display: flex;\n" +
                "}\n" +
                ".container .about .item .content .name{\n" +
                "display: flex;\n" +
                "}\n" +
                ".container .about .item .content .right .content{\n" +
                "font-size: 15px;\n" +
                "}\n" +
                ".container .about .item .content .name .year{\n" +
                "color: #CFBEBF;\n" +
                "}\n" +
                ".color-main{\n" +
                "color:" + accentColor + " ;\n" +
                "}\n" +
                ".bg-color-main{\n" +
                "background: " + accentColor + ";\n" +
                "}");
        html.append("</style>");

        // The header is a flex row. The avatar sits in .profile (flex 1) and the name in .about
        // (flex 2), so the name takes two thirds of the width after the 50px left padding.
        html.append("<body>");
        // The photo is drawn as the background image of a 150px circle with a 10px white border,
        // not as an img element. The full name is inserted as text with no escaping, so any markup
        // characters in it reach the page as written.
        html.append("" +
                "<div class=\"header\">\n" +
                "<div class=\"profile\">\n" +
                "<div class=\"avatar\">\n" +
                "<div class=\"break\"></div>\n" +
                "<div id=\"img\" style=\"background-image: url('file://" + photoUrl + "');\" alt=\"\"></div>\n" +
                "</div>\n" +
                "</div>\n" +
                "<div class=\"about\">\n" +
                "<p class=\"name\">" + profile.getFullName() + "</p>\n" +
                "</div>\n" +
                "</div>");
        // The container holds two flex columns: .profile on the left (flex 1) and .about on the
        // right (flex 2). The left column closes first, then the right one.
        html.append("<div class=\"container\">");
        // The .container .profile > * rule gives every direct child of this column, including each
        // section below, a 30px right margin.
        html.append("<div class=\"profile\">");
        // This is the vertical divider line at the right edge of the left column. It is absolutely
        // positioned and colored through bg-color-main.
        html.append("<div class=\"break bg-color-main\"></div>");

        // The ABOUT ME block is written only when at least one of date of birth, marital status or
        // nationality is non-empty. For example, with only a nationality set, the heading and the
        // nationality row appear, followed by any non-empty website or social rows. These getters
        // must return non-null strings, since equals is called on each.
        if (!profile.getDateOfBirth().equals("") || !profile.getMaritalStatus().equals("") || !profile.getNationality().equals("")) {
            html.append("<div class=\"item\">");
            html.append("" +
                    "<div class=\"title\">\n" +
                    "<p>ABOUT ME</p>\n" +
                    "</div>");

            // Each field gets its own row only when it is not empty.
            if (!profile.getDateOfBirth().equals(""))
                html.append("" +
                        "<div class=\"content\">\n" +
                        "<p class=\"color-main\"><b> Date of Birth</b>: " + profile.getDateOfBirth() + "</p>\n" +
                        "</div>");
            // The marital status, nationality and link rows use the class contact-item, which has
            // no rule in the stylesheet. They take only the .container .profile p styling: 15px
            // text with a 50px left margin.
            if (!profile.getMaritalStatus().equals(""))

                html.append("" +
                        "<div class=\"contact-item\">\n" +
                        "<p class=\"color-main\"><b> Marital Status</b>: " + profile.getMaritalStatus() + "</p>\n" +
                        "</div>");

            if (!profile.getNationality().equals(""))

                html.append("" +
                        "<div class=\"contact-item\">\n" +
                        "<p class=\"color-main\"> <b>Nationality</b>: " + profile.getNationality() + "</p>\n" +
                        "</div>");

            // The website and social links are added only inside the ABOUT ME block, so they
            // appear only when that block's condition holds.
            if (!profile.getWebsite().equals("")) {

                // Website and social values are inserted as plain text, not as links, and are not
                // escaped.
                html.append("" +
                        "<div class=\"contact-item\">\n" +
                        "<p class=\"color-main\"> <b>Website</b>: " + profile.getWebsite() + "</p>\n" +
                        "</div>");
            }

            if (!profile.getLinkedin().equals("")) {

                html.append("" +
                        "<div class=\"contact-item\">\n" +
                        "<p class=\"color-main\"> <b>Linkedin</b>: " + profile.getLinkedin() + "</p>\n" +
                        "</div>");
            }

            if (!profile.getFacebook().equals("")) {

                html.append("" +
                        "<div class=\"contact-item\">\n" +
                        "<p class=\"color-main\"> <b>Facebook</b>: " + profile.getFacebook() + "</p>\n" +
                        "</div>");
            }

            if (!profile.getTwitter().equals("")) {

                html.append("" +
                        "<div class=\"contact-item\">\n" +
                        "<p class=\"color-main\"> <b>Twitter</b>: " + profile.getTwitter() + "</p>\n" +
                        "</div>");
            }

            // This closes the ABOUT ME item div that was opened when the block's condition held.
            html.append("</div>");
        }

        // item-flex children get the 50px bottom margin. Their .obj rows get a 50px left margin
        // and hide overflow.
        html.append("<div class=\"item-flex\">");

        // The contact rows are always added, even when the phone, email or address is empty.
        html.append("<div class=\"title\">\n" +
                "<p >CONTACT INFO</p>\n" +
                "</div>");
        html.append("<div class=\"obj\">\n" +
                "<img src=\"" + DataUriEncoder.toDataUri(R.drawable.cv_18_ic_phone, "png", context) + "\" alt=\"\"> \n" +
                "<div class=\"content\">\n" +
                "<p class=\"color-main\">" + profile.getPhone() + "</p>\n" +
                "</div>\n" +
                "</div>");
        html.append("<div class=\"obj\">\n" +
                "<img src=\"" + DataUriEncoder.toDataUri(R.drawable.cv_18_ic_mail, "png", context) + "\" alt=\"\"> \n" +
                "<div class=\"content\">\n" +
                "<p class=\"color-main\">" + profile.getEmail() + "</p>\n" +
                "</div>\n" +
                "</div>");
        // The address is the last contact row. As with phone and email, an empty value still
        // produces the icon next to an empty paragraph.
        html.append("<div class=\"obj\">\n" +
                "<img src=\"" + DataUriEncoder.toDataUri(R.drawable.cv_18_ic_location, "png", context) + "\" alt=\"\"> \n" +
                "<div class=\"content\">\n" +
                "<p class=\"color-main\">" + profile.getAddress() + "</p>\n" +
                "</div>\n" +
                "</div>");
        // This closes the CONTACT INFO item-flex div.
        html.append("</div>");

        // Languages and skills are left out entirely when their list is null or empty, so no
        // heading is shown on its own.
        if (languages != null && languages.size() > 0) {

            html.append("<div class=\"item-flex\">");

            html.append("<div class=\"title\">\n" +
                    "<p >LANGUAGES</p>\n" +
                    "</div>");

            // Each language becomes one .obj row holding a 200px-wide span with the language text,
            // in the accent color.
            for (TextItem language : languages) {

                html.append("<div class=\"obj\">\n" +
                        "<span class=\"color-main\">" + language.getText() + "</span>\n" +
                        "</div>");
            }

            html.append("</div>");
        }
        if (skills != null && skills.size() > 0) {
            html.append("<div class=\"item-flex\">");

            html.append("<div class=\"title\">\n" +
                    "<p >SKILL</p>\n" +
                    "</div>");

            // Each skill row pairs its name with a .seekbar track. The track is a full-width 10px
            // gray bar, and a colored .value bar inside it covers the computed percentage.
            for (Skill skill : skills) {
                // A level of 1 gives 0%, 2 gives 50%, 4 gives 75%, and 3 gives 100 - 33 = 67%
                // because of integer division. The level must not be zero, since 100 / 0 throws
                // ArithmeticException.
                int width = 100 - 100 / skill.getLevel();
                // The width is written as an inline style, for example width:67% ; for level 3.
                // The bar's color comes from bg-color-main, so it follows accentColor.
                html.append("<div class=\"obj\">\n" +
                        "<span class=\"color-main\">" + skill.getName() + "</span>\n" +
                        "<div class=\"seekbar\"><div class=\"value bg-color-main\" style=\"width:" + width + "% ;\"></div></div>\n" +
                        "</div>");
            }

            html.append("</div>");
        }

        // These two sections depend only on the mode or the preference, not on whether the list
        // has entries. The heading can appear with nothing under it, and the list must be non-null
        // here.
        if (Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenAchievements(context)) {
            // In ViewTemplate mode, || short-circuits and the achievements preference is never
            // read. Outside that mode, the stored preference alone decides.
            html.append("<div class=\"item-flex\">");
            html.append("<div class=\"title\">\n" +
                    "<p >ACHIEVEMENTS</p>\n" +
                    "</div>");
            // An empty awards list leaves just the ACHIEVEMENTS heading inside its item-flex div.
            for (TextItem achievement : awards) {

                html.append("<div class=\"obj\">\n" +
                        "<span class=\"color-main\">" + achievement.getText() + "</span>\n" +
                        "</div>");
            }

            html.append("</div>");
        }

        // Interests follow the same rule as achievements: ViewTemplate mode or the stored
        // interests preference, with no check on whether the list has entries.
        if (Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenInterests(context)) {

            html.append("<div class=\"item-flex\">");
            html.append("<div class=\"title\">\n" +
                    "<p >INTERESTS</p>\n" +
                    "</div>");
            // Each interest becomes a one-span .obj row, with the same markup as achievements and
            // languages.
            for (TextItem interest : interests) {

                html.append("<div class=\"obj\">\n" +
                        "<span class=\"color-main\">" + interest.getText() + "</span>\n" +
                        "</div>");
            }

            html.append("</div>");
        }
        // This closes the left .profile column. Everything after it goes into the right .about
        // column.
        html.append("</div>");
        // The right column takes flex 2 with a 50px left padding. Its .item sections get a 20px
        // top and 30px bottom margin.
        html.append("<div class=\"about\">");

        // OBJECTIVE is shown only for a non-null, non-empty summary.
        if (objective != null && !objective.equals("")) {
            // Every right-column section title is a flex row: an icon, the heading text, and a
            // .break line with flex auto that stretches across the remaining width. The objective
            // text follows as one paragraph, with no escaping.
            html.append("<div class=\"item\">\n" +
                    "<div class=\"title\">\n" +
                    "<img src=\"" + DataUriEncoder.toDataUri(R.drawable.cv_18_ic_re, "png", context) + "\" alt=\"\">\n" +
                    "<p class=\"color-main\">OBJECTIVE</p>\n" +
                    "<div class=\"break bg-color-main\"></div>\n" +
                    "</div>\n" +
                    "<p class=\"color-main\">" + objective + "</p>\n" +
                    "</div>");
        }

        // WORK EXPERIENCE is skipped when the list is null or empty, so no empty heading is ever
        // written for it.
        if (experiences != null && experiences.size() > 0) {
            html.append("<div class=\"item\">\n" +
                    "<div class=\"title\">\n" +
                    "<img src=\"" + DataUriEncoder.toDataUri(R.drawable.cv_18_ic_work, "png", context) + "\" alt=\"\">\n" +
                    "<p class=\"color-main\">WORK EXPERIENCE</p>\n" +
                    "<div class=\"break bg-color-main\"></div>\n" +
                    "</div>");


            // The date line joins start and end with " - ". For example, start A and end B give "A
            // - B"; an empty end date leaves "A - ". The .year rule colors this line #CFBEBF
            // instead of the accent color.
            for (Experience experience : experiences) {

                // Each entry is a row: company and dates on the left, a colored vertical bar in
                // the center, and the position and description on the right.
                html.append("<div class=\"content\">\n" +
                        "<div class=\"left\">\n" +
                        "<div class=\"name\">\n" +
                        "<div class=\"dot bg-color-main\"></div>\n" +
                        "<div class=\"color-main\">" +
                        "<p>" + experience.getCompany() + "</p>" +
                        "<p class=\"year\">" + experience.getStartDate() + " - " + experience.getEndDate() + "</p>" +
                        "</div>\n" +
                        "</div>\n" +
                        "</div>\n" +
                        "<div class=\"center  bg-color-main\"></div>\n" +
                        "<div class=\"right\">\n" +
                        "<p class=\"color-main\">" + experience.getPosition() + "</p>\n" +
                        "<p class=\"color-main content\">" + experience.getDescription() + "</p>\n" +
                        "</div>\n" +
                        "</div>");
            }
            // This closes the WORK EXPERIENCE item div after all entry rows.
            html.append("</div>");
        }

        if (educations != null && educations.size() > 0) {
            html.append("<div class=\"item\">\n" +
                    "<div class=\"title\">\n" +
                    "<img src=\"" + DataUriEncoder.toDataUri(R.drawable.cv_18_ic_edu, "png", context) + "\" alt=\"\">\n" +
                    "<p class=\"color-main\">EDUCATION</p>\n" +
                    "<div class=\"break bg-color-main\"></div>\n" +
                    "</div>");


            // Education entries reuse the experience row layout: school and year on the left,
            // degree and grade on the right in place of position and description.
            for (Education education : educations) {

                html.append("<div class=\"content\">\n" +
                        "<div class=\"left\">\n" +
                        "<div class=\"name\">\n" +
                        "<div class=\"dot bg-color-main\"></div>\n" +
                        "<div class=\"color-main\">" +
                        "<p>" + education.getSchool() + "</p>" +
                        "<p class=\"year\">" + education.getYear() + "</p>" +
                        "</div>\n" +
                        "</div>\n" +
                        "</div>\n" +
                        "<div class=\"center  bg-color-main\"></div>\n" +
                        "<div class=\"right\">\n" +
                        "<p class=\"color-main\">" + education.getDegree() + "</p>\n" +
                        "<p class=\"color-main content\">" + education.getGrade() + "</p>\n" +
                        "</div>\n" +
                        "</div>");
            }
            // This closes the EDUCATION item div.
            html.append("</div>");
        }

        // Projects need both the mode or preference and a non-empty list.
        if (Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenProject(context)) {
            // Projects share the work icon with WORK EXPERIENCE. Both the mode-or-preference check
            // and a non-empty list are needed before anything is written.
            if (projects != null && projects.size() > 0) {
                html.append("<div class=\"item\">\n" +
                        "<div class=\"title\">\n" +
                        "<img src=\"" + DataUriEncoder.toDataUri(R.drawable.cv_18_ic_work, "png", context) + "\" alt=\"\">\n" +
                        "<p class=\"color-main\">PROJECT</p>\n" +
                        "<div class=\"break bg-color-main\"></div>\n" +
                        "</div>");

                for (Project project : projects) {
                    // Each project is written as a bold title followed by a description paragraph,
                    // with no .content row wrapper. It therefore does not use the
                    // left/center/right layout of experience and education.
                    html.append("<b  class=\"color-main\">" + project.getTitle() + "</b>\n" +
                            "<p class=\"color-main\">" + project.getDescription() + "</p>");
                }
            }
        }

        if (Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenReference(context)) {
            // References need the mode-or-reference-preference check and a non-empty list. They
            // use the same icon as OBJECTIVE and PUBLICATIONS.
            if (references != null && references.size() > 0) {
                html.append("<div class=\"item\">\n" +
                        "<div class=\"title\">\n" +
                        "<img src=\"" + DataUriEncoder.toDataUri(R.drawable.cv_18_ic_re, "png", context) + "\" alt=\"\">\n" +
                        "<p class=\"color-main\">REFERENCE</p>\n" +
                        "<div class=\"break bg-color-main\"></div>\n" +
                        "</div>");

                // Each reference writes five lines in a fixed order: bold name, then position,
                // company, phone and email as separate paragraphs. Empty fields still produce
                // empty paragraphs.
                for (Reference reference : references) {
                    html.append("<b  class=\"color-main\">" + reference.getName() + "</b>\n" +
                            "<p class=\"color-main\">" + reference.getPosition() + "</p>\n" +
                            "<p class=\"color-main\">" + reference.getCompany() + "</p>\n" +
                            "<p class=\"color-main\">" + reference.getPhone() + "</p>\n" +
                            "<p class=\"color-main\">" + reference.getEmail() + "</p>");
                }
            }
        }

        if (Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenPublication(context)) {
            // The publications list is the one resolved earlier into the certifications variable,
            // from ResumeData.publications or the database.
            if (certifications != null && certifications.size() > 0) {
                html.append("<div class=\"item\">\n" +
                        "<div class=\"title\">\n" +
                        "<img src=\"" + DataUriEncoder.toDataUri(R.drawable.cv_18_ic_re, "png", context) + "\" alt=\"\">\n" +
                        "<p class=\"color-main\">PUBLICATIONS</p>\n" +
                        "<div class=\"break bg-color-main\"></div>\n" +
                        "</div>");

                // Each publication is a bold title followed by a description paragraph, the same
                // markup used for each project.
                for (Project publication : certifications) {
                    html.append("<b  class=\"color-main\">" + publication.getTitle() + "</b>\n" +
                            "<p class=\"color-main\">" + publication.getDescription() + "</p>");
                }

            }
        }

        // ADDITIONAL appears only when both the resolved text and the stored information text are
        // non-empty. With a cached text, an empty stored text still hides it.
        if (!additional.equals("") && !AppPrefs.getInformation(context).equals("")) {
            // The text shown is the resolved additional value. The stored preference only gates
            // whether the section appears, so a cached text is what appears even when it differs
            // from the stored one.
            html.append("" +
                    "<div class=\"item\">\n" +
                    "<div class=\"title\">\n" +
                    "<img src=\"" + DataUriEncoder.toDataUri(R.drawable.cv_18_ic_re, "png", context) + "\" alt=\"\">\n" +
                    "<p class=\"color-main\">ADDITIONAL</p>\n" +
                    "<div class=\"break bg-color-main\"></div>\n" +
                    "</div>\n" +
                    "<p class=\"color-main\">" + additional + "</p>\n" +
                    "</div>");
        }

        // A signature needs the signature preference enabled and a non-empty stored path.
        // ViewTemplate mode does not force it, unlike the optional sections above.
        if (AppPrefs.getOpenSignature(context) && !AppPrefs.getSignaturePath(context).equals("")) {
            html.append("" +
                    "<div style=\"float:right;text-align: center;\" class=\"sing\">\n" +
                    "<img src=\"file://" + AppPrefs.getSignaturePath(context) + "\"  width=\"100px\" height=\"100px\">\n" +
                    "<p class=\"color-main txt_top_edu\" >" + profile.getFullName() + "</p>\n");

            // This closes the signature div that the previous append opened.
            html.append("</div>");
        }

        // This closes the right .about column.
        html.append("</div>");


        // This closes .container. The body and html tags follow, which completes the document.
        html.append("</div>");
        // After this append, HtmlBuffer.html holds the complete page. A later call replaces the
        // builder instead of adding to it.
        html.append("</body></html>");
    }
}
