/*
 * Collects every résumé section, opening ResumeDatabase only to fill the sections ResumeData
 * leaves null, and closes the database before any HTML is written. It then replaces
 * HtmlBuffer.html and appends, in order: the icon stylesheet, the screen styles coloured by
 * accentColor, and the print styles from buildPrintStyle. Next comes a left column (name, contact,
 * personal details, skills, interests, references, languages). Last comes a right column (photo,
 * objective, experience, education, projects, publications, awards, activities, additional
 * information, signature). HtmlBuffer.marginIndex must be set before build, because
 * buildPrintStyle reads it during the call.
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
 * Builds the whole résumé page into the shared HtmlBuffer.html and returns nothing, so callers
 * read the result from HtmlBuffer.html after this call.
 */
public class TemplateStyle1 {
    /**
     * Each section takes its ResumeData field when that field is non-null and reads the database
     * only when it is null. Mode "ViewTemplate" shows the sample avatar and turns on most optional
     * sections whatever the preferences say. Twitter, personal details and the signature still
     * follow their own flags in that mode.
     */
    public static void build(Context context, String accentColor, String mode) {
        // Opened here and closed once the last section has been read; every read in between
        // depends on open and prepareDatabase having run.
        ResumeDatabase database = new ResumeDatabase(context);
        database.open();
        try {
            // An IOException is only printed. The build carries on with whatever the database then
            // returns.
            database.prepareDatabase();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        // A non-null ResumeData.profile is used as it is, and the database's personal info is not
        // read.
        PersonalInfo personalInfo = ResumeData.profile;

        String photoPath = "/android_res/drawable/sample_avatar.png";
        String photoUri;
        // After this block personalInfo is never null: it is the ResumeData profile, the first
        // database row, or a new PersonalInfo. The later personalInfo null checks therefore always
        // pass.
        if (personalInfo != null) {
            // Objects.equals tolerates a null mode, which counts as not "ViewTemplate". In that
            // mode the sample avatar replaces even a stored photo path.
            if (Objects.equals(mode, "ViewTemplate")) {
                photoUri = "/android_res/drawable/sample_avatar.png";
            } else {
                photoUri = personalInfo.getPhotoPath();
            }
        } else {
            // Only the first stored row is used; with several rows, the rest are ignored.
            // getPersonalInfos is called twice here.
            if (database.getPersonalInfos().size() > 0) {
                personalInfo = database.getPersonalInfos().get(0);
            } else {
                personalInfo = new PersonalInfo();
            }
            // A row chosen here always uses its own photo path, even in "ViewTemplate" mode,
            // because that mode only affects the ResumeData branch above.
            photoUri = personalInfo.getPhotoPath();
        }
        // photoUri must be non-null here. An empty URI keeps the sample avatar path set above.
        if (!photoUri.equals("")) {
            photoPath = photoUri;
        }

        // Only null triggers the fallback. An empty string set in ResumeData is kept, and the
        // additional-information section then stays out.
        String info = ResumeData.information;
        if (info == null) {
            info = AppPrefs.getInformation(context);
        }

        // The same null-only rule holds for every list: an empty list in ResumeData suppresses the
        // database read, and with it the whole section.
        List<Skill> skills = ResumeData.skills;
        if (skills == null) {
            skills = database.getSkills();
        }

        // Interests come from ResumeData.hobbies, or else from getInterests.
        List<TextItem> interests = ResumeData.hobbies;
        if (interests == null) {
            interests = database.getInterests();
        }

        List<Reference> references = ResumeData.references;
        if (references == null) {
            references = database.getReferences();
        }

        List<TextItem> languages = ResumeData.languages;
        if (languages == null) {
            languages = database.getLanguages();
        }

        // Experience and education fall back the same way; their sections below are not gated by
        // mode or preferences.
        List<Experience> experiences = ResumeData.experiences;
        if (experiences == null) {
            experiences = database.getExperiences();
        }
        List<Education> educations = ResumeData.educations;
        if (educations == null) {
            educations = database.getEducations();
        }

        List<Project> projects = ResumeData.projects;
        if (projects == null) {
            projects = database.getProjects();
        }

        // The publications section reads ResumeData.publications first and getPublications only
        // when that field is null.
        List<Project> publications = ResumeData.publications;
        if (publications == null) {
            publications = database.getPublications();
        }

        // Awards come from ResumeData.awards, or else from the achievements read.
        List<TextItem> awards = ResumeData.awards;
        if (awards == null) {
            awards = database.getAchievements();
        }

        // The objective comes from ResumeData or, when that is null, from AppPrefs rather than the
        // database.
        List<TextItem> activities;
        String objective = ResumeData.summary;
        if (objective == null) {
            objective = AppPrefs.getObjective(context);
        }
        activities = ResumeData.activities;
        if (activities == null) {
            activities = database.getActivities();
        }
        // Every database read is done by this point; nothing later touches the database.
        database.close();

        // A new builder on every call, so output from any earlier build is dropped.
        HtmlBuffer.html = new StringBuilder();
        HtmlBuffer.html.setLength(0);

        // The fas/fab icon classes used below rely on this remote stylesheet loading. Without it
        // the icons do not render, but the text still does.
        HtmlBuffer.html.append("<link rel=\"stylesheet\" href=\"https://pro.fontawesome.com/releases/v5.10.0/css/all.css\" integrity=\"sha384-AYmEC3Yw5cVb3ZcuHtOA93w35dYTsvhLPVnYs9eStHfGJvOvKxVfELGroGkvsg+p\" crossorigin=\"anonymous\"/>");
        // accentColor is placed directly into the CSS and colours both the section titles and the
        // divider bars. It must therefore be a valid CSS colour value.
        HtmlBuffer.html.append("<style type=\"text/css\">\n" +
                ".grid-container {\n" +
                "padding: 20px 20px;\n" +
                "display: flex;\n" +
                "}\n" +

                ".grid-item1{\n" +
                "flex: 1;\n" +

                "}\n" +
                ".grid-item2{\n" +
                "flex: 2;\n" +
                "margin-left: 50px;\n" +
                "\n" +
                "}\n" +
                ".img-right{\n" +
                "width: 100px;\n" +
                "\n" +
                "}\n" +
                ".title{\n" +
                "color:" + accentColor + ";\n" +
                "font-size: 17pt;\n" +
                "text-transform: uppercase;\n" +
                "font-weight: 700;\n" +
                "}\n" +

                "\n" +
                ".break{\n" +
                "margin-top: -10px;\n" +
                "width: 100%;\n" +
                "height: 2px;\n" +
                "background:" + accentColor + ";\n" +
                "display: block;\n" +
                "margin-bottom: 10px;\n" +
                "}\n" +
                ".img-left{\n" +
                "float: left;\n" +
                "width: 20px;\n" +
                "margin-right: 5px;\n" +
                "}\n" +
                ".title-margin{\n" +
                "margin-top: 20px;\n" +
                "}\n" +
                ".item{\n" +
                "margin: 10px 0px;\n" +
                "}\n" +
                ".item-bold{\n" +
                "font-weight: bold;\n" +
                "}\n" +
                ".text-gray{\n" +
                "color: #b7b7b7;\n" +
                "font-weight: bold;\n" +
                "}\n" +
                ".item-left,.item-right{\n" +
                "display: inline;\n" +
                "}\n" +
                ".item-left{\n" +
                "flex:1;\n" +
                "}\n" +
                ".item-right{margin-left:20px;\n" +
                "flex:2;\n" +
                "}\n" +
                ".item-flex{\n" +
                "margin-bottom: 10px;\n" +
                "display: flex;\n" +
                "}\n" +
                ".margin-bot{\n" +
                "margin-bottom: 20px;\n" +
                "}\n" +
                "i.fas,i.fab{\n" +
                "margin-right: 5px;\n" +
                "min-width: 15px;\n" +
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
                ".content{\n" +
                "max-width: 400px;\n" +
                "}\n" +
                ".p,span{\n" +
                " word-wrap: break-word;\n" +
                "}\n" +
                ".right{\n" +
                "text-align: right;\n" +
                "}\n" +
                "</style>");
        // The print-only stylesheet follows the screen styles and sets the page margin from
        // HtmlBuffer.marginIndex.
        HtmlBuffer.html.append(buildPrintStyle());
        if (personalInfo != null) {
            // The name sits in a fixed 50px-high block and takes the title style, so it is drawn
            // in accentColor and upper case.
            HtmlBuffer.html.append("<body>\n" +
                    "<div class=\"grid-container\">\n" +
                    "<div class=\"grid-item1 content\" >\n" +
                    "<div style=\"height: 50px\"><p class=\"title\">" + personalInfo.getName() + "</p></div>" +
                    "\n");
            // Email and phone rows are written unconditionally, so empty values still leave their
            // icons on the page.
            HtmlBuffer.html.append("<p class=\"title\">CONTACT</p>\n" +
                    "<span class=\"break\"></span>\n" +
                    "<p><i class=\"fas fa-at\"></i>" + personalInfo.getEmail() + "</p>\n" +
                    "<p><i class=\"fas fa-phone-alt\"></i>" + personalInfo.getPhone() + "</p>\n");

            // getAddress must be non-null. An empty address omits the row.
            if (!personalInfo.getAddress().equals(""))
                HtmlBuffer.html.append("<p><i class=\"fas fa-map-marker-alt\"></i>" + personalInfo.getAddress() + "</p>");

            // Show flags are strings compared with "1". Any other value, including an empty
            // string, hides the row unless the mode is "ViewTemplate".
            if (Objects.equals(mode, "ViewTemplate") || personalInfo.getShowWebsite().equals("1")) {
                HtmlBuffer.html.append("<p><i class=\"fas fa-globe\"></i>" + personalInfo.getWebsite() + "</p>\n");
            }
            // As with the website row above, in "ViewTemplate" mode this row and the Facebook row
            // appear even when their values are empty.
            if (Objects.equals(mode, "ViewTemplate") || personalInfo.getShowLinkedin().equals("1")) {
                HtmlBuffer.html.append("<p><i class=\"fab fa-linkedin-in\"></i>" + personalInfo.getLinkedin() + "</p>\n");
            }
            if (Objects.equals(mode, "ViewTemplate") || personalInfo.getShowFacebook().equals("1")) {
                HtmlBuffer.html.append("<p> <i class=\"fab fa-facebook-f\"></i>").append(personalInfo.getFacebook()).append("</p>\n");
            }
            // Unlike website, LinkedIn and Facebook, Twitter is not forced on by "ViewTemplate".
            // It appears only when its show flag is "1".
            if (personalInfo.getShowTwitter().equals("1")) {
                HtmlBuffer.html.append("<p> <i class=\"fab fa-twitter\"></i>" + personalInfo.getTwitter() + "</p>\n");
            }

            //Personal Detail
            if (personalInfo.getShowDateOfBirth().equals("1") || personalInfo.getShowMaritalStatus().equals("1") || personalInfo.getShowNationality().equals("1")) {
                // Reached when any of the three flags is "1", and each row then checks its own
                // flag. For example, birth "1" with the other two "0" gives the header and only
                // the Date of Birth row.
                HtmlBuffer.html.append("<p class=\"title title-margin\">PERSONAL DEtail</p>\n");
                if (personalInfo.getShowDateOfBirth().equals("1"))
                HtmlBuffer.html.append("<div class=\"item\"><span>Date of Birth : </span><span>" + personalInfo.getDateOfBirth() + "</span></div>");
                if (personalInfo.getShowMaritalStatus().equals("1"))
                HtmlBuffer.html.append("<div class=\"item\"><span>Marital Status : </span><span>" + personalInfo.getMaritalStatus() + "</span></div>");
                if (personalInfo.getShowNationality().equals("1"))
                HtmlBuffer.html.append("<div class=\"item\"><span>Nationality : </span><span>" + personalInfo.getNationality() + "</span></div>");
            }

        }

        //skill
        if (skills != null && skills.size() > 0) {
            // Reached for any non-empty skill list, with no mode or preference gate. The lowercase
            // header is drawn in capitals by the title class, and each row prints only the name,
            // never the level.
            HtmlBuffer.html.append("<p class=\"title title-margin\">skill</p><span class=\"break\"></span>\n");

            for (Skill skill : skills) {

                HtmlBuffer.html.append("<div class=\"item\"><span>" + skill.getName() + "</span></div>\n");

            }
        }
        //interests
        if ((Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenInterests(context))) {
            // Reached in "ViewTemplate" mode or when the interests preference is on, and then
            // writes only for a non-empty list. The rows carry no item class, so they lack its
            // vertical margin.
            if (interests != null && interests.size() > 0) {
                HtmlBuffer.html.append("<p class=\"title title-margin\">Interests</p><span class=\"break\"></span>\n");
                for (TextItem interest : interests) {

                    HtmlBuffer.html.append("<div ><span>" + interest.getText() + "</span></div>");

                }

            }
        }
        //reference
        if (Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenReference(context))
            if (references != null && references.size() > 0) {
                // Each reference prints name, company, email and phone in its own spaced block;
                // the job title is not printed.
                HtmlBuffer.html.append("<p class=\"title title-margin\">reference</p><span class=\"break\"></span>");
                for (Reference ref : references) {

                    HtmlBuffer.html.append("<div class=\"margin-bot\">" + " <div class=\"item-bold\"><span>" + ref.getName() + "</span></div>" +
                            " <div class=\"item-value\"><span>" + ref.getCompany() + "</span></div>" +
                            "<div class=\"item-value\"><span>" + ref.getEmail() + "</span></div>" +
                            " <div class=\"item-value\"><span>" + ref.getPhone() + "</span></div>");
                    // Closes the margin-bot block opened for this reference.
                    HtmlBuffer.html.append("</div>\n");
                }
            }
        //language
        if ((Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenLanguages(context))) {

            if (languages != null && languages.size() > 0) {
                HtmlBuffer.html.append("<p class=\"title title-margin\">languages</p><span class=\"break\"></span>");
                for (TextItem lang : languages) {

                    HtmlBuffer.html.append("<div class=\"item\"><span>" + lang.getText() + "</span></div>");

                }

            }
        }
        // Closes the left column, which holds contact, skills, interests, references and
        // languages.
        HtmlBuffer.html.append("</div>\n");
        //grid-item2
        HtmlBuffer.html.append("<div class=\"grid-item2\" >\n");
        HtmlBuffer.html.append("<div class=\"right\"><p class=\"title\">");
        // The right column always starts with a right-aligned title block. The block stays empty
        // when the photo flag is not "1".
        if (personalInfo != null) {
            if (personalInfo.getShowPhoto().equals("1")) {
                HtmlBuffer.html.append("<img class=\"img-right\" src=\"file://" + photoPath + "\"  width=\"100px\" >");
            }
        }
        HtmlBuffer.html.append("</p></div>\n");

        //objective
        if (objective != null && !objective.equals("")) {
            // The objective has no mode or preference gate; any non-empty text is inserted
            // unchanged as a paragraph, so markup inside it renders as markup.
            HtmlBuffer.html.append("<p class=\"title\">objective</p>\n" +
                    "<span class=\"break\"></span>\n" +
                    "<p>" + objective + "</p>\n");
        }

        //experience
        if (experiences != null)
            if (experiences.size() > 0) {
                // Experience and education, like skills, appear whenever their lists are
                // non-empty, whatever the mode.
                HtmlBuffer.html.append("<p class=\"title title-margin\">experience</p><span class=\"break\"></span>");
                for (Experience exp : experiences) {
                    // The left cell holds the two dates joined by " - " in gray. The right cell
                    // holds the company in bold, then position and description.
                    HtmlBuffer.html.append("<div class=\"item-flex\">\n" +
                            "<div class=\"item-left\"><span class=\"text-gray\">" + exp.getStartDate() + " - " + exp.getEndDate() + "</span></div>\n" +
                            "<div class=\"item-right\">\n" +
                            "<div class=\"item-bold item-value\">" + exp.getCompany() + "</div>\n" +
                            "<div class=\"item-value\"><span>" + exp.getPosition() + "</span></div>\n" +
                            "<div class=\"item-value\"><span>" + exp.getDescription() + "</span></div>\n" +
                            "</div>\n" +
                            "</div>");
                }

            }

        //education
        if (educations != null)
            if (educations.size() > 0) {

                HtmlBuffer.html.append("<p class=\"title title-margin\">education</p><span class=\"break\"></span>");
                for (Education edu : educations) {

                    // The year text is shown whole as stored, for example "2015-2018", and the
                    // institution appears in bold above degree and grade.
                    HtmlBuffer.html.append("<div class=\"item-flex\">\n" +
                            "<div class=\"item-left\"><span class=\"text-gray\">" + edu.getYear() + "</span></div>\n" +
                            "<div class=\"item-right\">\n" +
                            "<div class=\"item-bold item-value\">" + edu.getInstitution() + "</div>\n" +
                            "<div class=\"item-value\"><span>" + edu.getDegree() + "</span></div>\n" +
                            "<div class=\"item-value\"><span>" + edu.getResult() + "</span></div>\n" +
                            "</div>\n" +
                            "</div>");


                }

            }

        //projects
        if ((Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenProject(context)))
            if (projects != null && projects.size() > 0) {

                // Projects and publications share one block layout: a bold title over its
                // description.
                HtmlBuffer.html.append("<p class=\"title title-margin\">Project</p><span class=\"break\"></span>");
                for (Project project : projects) {

                    HtmlBuffer.html.append("<div class=\"margin-bot\">\n" +
                            "<div class=\"item-bold\"><span>" + project.getTitle() + "</span></div>\n" +
                            "<div class=\"item-value\"><span>" + project.getDescription() + "</span></div>\n" +
                            "</div>");


                }

            }

        //publication
        if ((Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenPublication(context)))
            if (publications != null) {
                // Gated like projects, by mode or by its own preference; an empty list writes no
                // header.
                if (publications.size() > 0) {

                    HtmlBuffer.html.append("<p class=\"title title-margin\">PUBLICATIONS</p><span class=\"break\"></span>");
                    for (Project publication : publications) {

                        HtmlBuffer.html.append("<div class=\"margin-bot\">\n" +
                                "<div class=\"item-bold\"><span>" + publication.getTitle() + "</span></div>\n" +
                                "<div class=\"item-value\"><span>" + publication.getDescription() + "</span></div>\n" +
                                "</div>");


                    }

                }
            }
        //Achievement and awards
        if ((Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenAchievements(context)))
            if (awards != null && awards.size() > 0) {

                // Awards and activities each print one text row per entry.
                HtmlBuffer.html.append("<p class=\"title title-margin\">Achievement & awards</p><span class=\"break\"></span>");
                for (TextItem ach : awards) {

                    HtmlBuffer.html.append("<div class=\"item\"><span>" + ach.getText() + "</span></div>");

                }

            }
        //Activities
        if ((Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenActivities(context)))
            if (activities != null && activities.size() > 0) {

                HtmlBuffer.html.append("<p class=\"title title-margin\">Activities</p><span class=\"break\"></span>");
                for (TextItem act : activities) {

                    HtmlBuffer.html.append("<div class=\"item\"><span>" + act.getText() + "</span></div>");

                }

            }
        //Additional information
        if ((Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenAdditional(context)))
            if (!info.equals("")) {
                // The text goes into the div unchanged, so any markup in it renders as markup.
                HtmlBuffer.html.append("<p class=\"title title-margin\">Additional information</p>\n" +
                        "<span class=\"break\"></span>\n" +
                        "<div class=\"item\">" + info + "</div>\n");
            }

        if (personalInfo != null) {
            // The signature block needs both the signature preference and a non-empty stored URI.
            // The person's name is printed under the image.
            if (AppPrefs.getOpenSignature(context)) {
                if (!AppPrefs.getSignaturePath(context).equals(""))
                    HtmlBuffer.html.append("<div class=\"sing\">\n" +
                            "<img src=\"file://" + AppPrefs.getSignaturePath(context) + "\"  width=\"100px\" height=\"100px\">\n" +
                            "<p class=\"title-sing\">" + personalInfo.getName() + "</p>\n");
            }
        }
        HtmlBuffer.html.append("</div>\n" +
                "</div>\n" +
                "</div>\n" +
                "</body>\n" +
                "</html>");


    }


    // page margin in mm for printing, picked by the margin index
    public static String buildPrintStyle() {
        // Pairs of millimetre values held as text; each case below replaces the whole array.
        String margin[] = new String[]{"0", "0"};
        // Level 1, or any level not listed below, keeps the 0mm default.
        switch (HtmlBuffer.marginIndex) {

            // Cases 2 to 7 grow the margin from 5mm to 20mm; for example, index 4 yields "margin:
            // 10mm".
            case 2:
                margin = new String[]{"5", "5"};
                break;
            case 3:
                margin = new String[]{"7.5", "7.5"};
                break;
            case 4:
                margin = new String[]{"10", "10"};
                break;
            case 5:
                margin = new String[]{"12.5", "12.5"};
                break;
            case 6:
                margin = new String[]{"15", "15"};
                break;
            case 7:
                margin = new String[]{"20", "20"};
                break;
            case 8:
                margin = new String[]{"7.5", "10"};
                break;
            case 9:
                margin = new String[]{"10", "12.5"};
                break;

        }
        // Only margin[0] reaches the @page rule. For example, margin index 5 gives "margin: 12.5mm",
        // and margin index 8 gives "margin: 7.5mm".
        return "<style type=\"text/css\" media=\"print\">\n" +
                "@page\n" +
                "{\n" +
                "    size:  auto;   \n" +
                "    margin: " + margin[0] + "mm;  \n" +
                "}\n" +
                "html\n" +
                "{\n" +
                "    background-color: #FFFFFF;\n" +
                "    margin: 0mm;  \n" +
                "}\n" +
                "body\n" +
                "{\n" +
                " max-width: 1000px;    margin: 0mm; \n" +
                "}\n" +
                "</style>";
    }

}
