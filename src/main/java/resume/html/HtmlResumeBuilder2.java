package resume.html;

import android.content.Context;

import app.resume.ResumeData;
import model.Education;
import model.Experience;
import model.PersonalInfo;
import model.Project;
import model.Reference;
import model.Skill;
import model.TextItem;
import app.resume2.ResumeDatabase;
import com.draberex.builder.cv.maker.pdf.R;
import util.AppPrefs;
import util.HtmlBuffer;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Builds the HTML for one resume template into a shared buffer, reading each section from the
 * cached ResumeData first and from the database or preferences only when nothing is cached.
 */
public class HtmlResumeBuilder2 {

    /**
     * Writes one fixed two-column resume page into HtmlBuffer.builder. The color only sets the
     * text color of paragraph elements. When type is "ViewTemplate", the sample avatar is used and
     * every optional section is shown whenever its list has data, whatever the user preferences
     * say.
     */
    public static void buildHtml(Context context, String color, String type) {
        ResumeDatabase myDb = new ResumeDatabase(context);

        myDb.open();
        try {
            // A failed preparation is only logged, and the build goes on with whatever the
            // database then returns.
            myDb.prepareDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        PersonalInfo personalInfo;
        List<PersonalInfo> personalInfoList;

        String uriImage;
        if (ResumeData.profile != null) {
            // In preview mode the cached person's own photo is replaced by the sample avatar, but
            // their name and contact details are still used.
            if (Objects.equals(type, "ViewTemplate")) {
                uriImage = "/android_res/drawable/sample_avatar.png";
            } else {
                uriImage = ResumeData.profile.getUriImage();
            }
            personalInfo = ResumeData.profile;


        } else {
            // Without cached data, the first stored record is used; an empty table gives a blank
            // PersonalInfo, so every later field read depends on its defaults.
            if (myDb.getPersonalInfos().size() > 0) {
                personalInfoList = myDb.getPersonalInfos();
                personalInfo = personalInfoList.get(0);
            } else {
                personalInfo = new PersonalInfo();
            }
            uriImage = personalInfo.getUriImage();
        }
        // An empty image path falls back to the same bundled sample avatar, so the avatar circle
        // is never left without a picture.
        if (uriImage.equals("")) {
            uriImage = "/android_res/drawable/sample_avatar.png";
        }

        String objective;

        // Cached data takes precedence; the database is only read when nothing is cached
        String additional = ResumeData.information;
        if (additional == null) {
            additional = AppPrefs.getInformation(context);
        }
        List<Skill> skillList = ResumeData.skills;
        if (skillList == null) {
            skillList = myDb.getSkills();
        }
        if (ResumeData.hobbies == null) {
            myDb.getInterests();
        }
        List<Reference> referenceList = ResumeData.references;
        if (referenceList == null) {
            referenceList = myDb.getReferences();
        }
        List<TextItem> languageList = ResumeData.languages;
        if (languageList == null) {
            languageList = myDb.getLanguages();
        }
        List<Experience> experienceList = ResumeData.experiences;
        if (experienceList == null) {
            experienceList = myDb.getExperiences();
        }
        List<Education> educationList = ResumeData.educations;
        if (educationList == null) {
            educationList = myDb.getEducations();
        }
        List<Project> projectList = ResumeData.projects;
        if (projectList == null) {
            projectList = myDb.getProjects();
        }
        List<Project> publicationList = ResumeData.publications;
        if (publicationList == null) {
            publicationList = myDb.getPublications();
        }

        List<TextItem> achievementList = ResumeData.awards;
        if (achievementList == null) {
            achievementList = myDb.getAchievements();
        }
        // A cached objective, even an empty one, wins over the stored preference.
        String objectiveData = ResumeData.summary;
        if (objectiveData == null) {
            objective = AppPrefs.getObjective(context);
        } else {
            objective = objectiveData;
        }

        if (ResumeData.activities == null) {
            myDb.getActivities();
        }
        myDb.close();
        // A fresh buffer replaces the old one on each call, and the page is left in this shared
        // static field instead of being returned, so callers read it after this method finishes
        // and two builds must never overlap.
        HtmlBuffer.html = HtmlBuffer.builder = new StringBuilder();
        HtmlBuffer.builder.append("<!DOCTYPE html>");
        HtmlBuffer.builder.append("<html>");
        HtmlBuffer.builder.append("<head>");
        HtmlBuffer.builder.append("<style type=\"text/css\">");
        HtmlBuffer.builder.append(".content{\n" +
                " height:100%;\n" +
                " width: 1000px;\n" +
                " min-height: 1000px;\n" +
                " min-width: 1000px;\n" +
                " margin: auto;\n" +
                " padding: 20px;\n" +
                " z-index: 1;\n" +
                " display: flex;\n" +
                " flex-direction: column;\n" +
                "\n" +
                "}\n" +
                "\n" +
                ".div_bottom{\n" +
                " background-color: #FFFFFF;\n" +
                " height: 50px;\n" +
                " margin-top: 20px;\n" +
                "}\n" +
                ".div_bottom2{\n" +
                " background-color: #FFFFFF;\n" +
                " height: 50px;\n" +
                "}\n" +
                "\n" +
                "\n" +
                "@font-face {\n" +
                "  font-family: myFirstFont;\n" +
                "  src: url(inter_regular.ttf);\n" +
                "  font-weight: bold;\n" +
                "}\n" +
                "\n" +
                "@font-face {\n" +
                "  font-family: myFirstFont2;\n" +
                "  src: url(abhayalibre_egular.ttf);\n" +
                "  font-weight: bold;\n" +
                "}\n" +
                "\n" +
                "@font-face {\n" +
                "  font-family: myFirstFont3;\n" +
                "  src: url(abhayalibre_medium.ttf);\n" +
                "  font-weight: bold;\n" +
                "}\n" +
                "\n" +
                "\n" +
                "@font-face {\n" +
                "  font-family: myFirstFont1;\n" +
                "  src: url(inter_black.ttf);\n" +
                "  font-weight: bold;\n" +
                "}\n" +
                "\n" +
                "@font-face {\n" +
                "  font-family: myFirstFont4;\n" +
                "  src: url(inter_bold.ttf);\n" +
                "  font-weight: bold;\n" +
                "}\n" +
                "\n" +
                "p{\n" +
                " font-family: myFirstFont2;\n" +
                " color: " + color + ";\n" +
                "word-break: break-word;\n" +
                " font-size: 20px;\n" +
                "}\n" +
                "\n" +
                ".page{\n" +
                "  position: absolute;\n" +
                "  z-index: 0;\n" +
                "  height: auto;\n" +
                "  width: 1000px;\n" +
                "  background-color: #D6FFE9;\n" +
                "  overflow:hidden;\n" +
                "}\n" +
                "\n" +
                ".controller{\n" +
                " width: 900px;\n" +
                " margin-top: 40px;\n" +
                " margin-left: 50px;\n" +
                " margin-right: 50px;\n" +
                " margin-bottom: 50px;\n" +
                " background-color: #FFFFFF;\n" +
                "\n" +
                "}\n" +
                ".controller1{\n" +
                "  display: flex;\n" +
                "  width:100%;\n" +
                "  background-color: #FFFFFF;\n" +
                "\n" +
                "\n" +
                "}\n" +
                ".left{\n" +
                "  width: 550px;\n" +
                "  min-height: 1000px;\n" +
                "  margin-right: 50px;\n" +
                "}\n" +
                ".right{\n" +
                "  width: 250px;\n" +
                "  background-color: #FFFFFF;\n" +
                "  min-height: 1000px;\n" +
                "}\n" +
                "\n" +
                ".div_circle {\n" +
                "  border-radius: 50%;\n" +
                "  height: 300px;\n" +
                "  width: 300px;\n" +
                "  z-index: 0;\n" +
                "  float: right;\n" +
                "  margin-right: 120px;\n" +
                "  margin-top: -175px;\n" +
                "}\n" +
                "\n" +
                ".avatar {\n" +
                "  width: 300px;\n" +
                "  height: 300px;\n" +
                "  top: 15px;\n" +
                "  position: relative;\n" +
                "  margin: auto;\n" +
                "  object-fit: cover;\n" +
                "  border-radius: 50%;\n" +
                "  background-image: url('file://" + uriImage + "');\n" +
                "  background-repeat: no-repeat;\n" +
                "  background-size: cover;\n" +
                "}\n" +
                ".div_name{\n" +
                "  margin-top: 100px;\n" +
                "}\n" +
                ".txt_name{\n" +
                " font-family: myFirstFont;\n" +
                " color: #383839;\n" +
                " font-size:50px;\n" +
                " width: 60%;\n" +
                " text-align: center;\n" +
                "}\n" +
                "\n" +
                ".div_name1{\n" +
                "  margin-top: -40px;\n" +
                "}\n" +
                ".txt_name1{\n" +
                " font-family: myFirstFont;\n" +
                " color: #383839;\n" +
                " font-size:25px;\n" +
                " width: 60%;\n" +
                " text-align: center;\n" +
                "}\n" +
                ".div_icon{\n" +
                "  float: left;\n" +
                "  min-width: 100%;\n" +
                "}\n" +
                "\n" +
                ".img_icon{\n" +
                "  width: 40px; \n" +
                "  height: 40px; \n" +
                "  float: left;\n" +
                "  margin-left: 30px;\n" +
                "}\n" +
                ".sing{\n" +
                " float: left;\n" +
                " min-width: 100%;\n" +
                "}\n" +
                ".txt_icon{\n" +
                " float: left; \n" +
                " margin-left: 20px; \n" +
                " margin-top: -10px;\n" +
                " min-width: 60%;\n" +
                " max-width: 60%;\n" +
                " font-size: 8px;\n" +
                " font-family: myFirstFont;\n" +
                " color: #777778;\n" +
                "}");
        HtmlBuffer.builder.append("</style>");
        HtmlBuffer.builder.append("</head>");
        HtmlBuffer.builder.append("<body>");
        HtmlBuffer.builder.append("<div class=\"content\">");
        HtmlBuffer.builder.append(" <div class=\"page\">");
        HtmlBuffer.builder.append(" <div class=\"div_name\">");
        // Field values are joined into the markup as they are, so any markup they contain becomes
        // part of the page.
        HtmlBuffer.builder.append("<p class=\"txt_name\">" + personalInfo.getName() + "</p>");
        HtmlBuffer.builder.append(" </div>");
        HtmlBuffer.builder.append(" <div class=\"div_name1\">");
        // Only the first skill is shown as the subtitle under the name. With no skills, a hidden
        // placeholder line still takes up the same height, so the avatar and the columns below
        // keep their places.
        if (skillList != null && skillList.size() > 0) {
            for (Iterator<Skill> iterator = skillList.iterator(); iterator.hasNext(); ) {
                Skill skill = iterator.next();
                HtmlBuffer.builder.append(" <p class=\"txt_name1\">" + skill.getName() + "</p>");
                break;
            }
        } else {
            HtmlBuffer.builder.append("<p  style=\"visibility: hidden;\"  class=\"txt_name1\">Android studio </p>");

        }
        HtmlBuffer.builder.append("</div>");
        // The negative top margin pulls the floated avatar circle up beside the name block;
        // changing the name or subtitle margins moves it too.
        HtmlBuffer.builder.append(" <div class=\"div_circle\">");
        HtmlBuffer.builder.append("<div class=\"avatar\"></div>");
        HtmlBuffer.builder.append("</div>");
        HtmlBuffer.builder.append("<div class=\"controller\">");
        HtmlBuffer.builder.append(" <div class=\"controller1\">");
        HtmlBuffer.builder.append(" <div class=\"left\">");
        // A section heading is written only when its list has entries, so an empty list leaves no
        // heading behind.
        if (educationList != null && educationList.size() > 0) {
            // education title
            HtmlBuffer.builder.append(" <p style=\"");
            HtmlBuffer.builder.append(" font-size: 30px; ");
            HtmlBuffer.builder.append(" background-color: #BFCAC7; ");
            HtmlBuffer.builder.append(" width: 180px;");
            HtmlBuffer.builder.append("padding-top: 5px;");
            HtmlBuffer.builder.append("padding-bottom: 5px;");
            HtmlBuffer.builder.append(" padding-left: 10px;");
            HtmlBuffer.builder.append(" margin-left: 20px;");
            HtmlBuffer.builder.append(" font-family: myFirstFont;\">");
            HtmlBuffer.builder.append("EDUCATION");
            HtmlBuffer.builder.append(" </p>");
            // list education
            for (Education education : educationList) {

                // controller left


                HtmlBuffer.builder.append(" <div style=\"width: 100%;\" class=\"div_controler_left\">");
                HtmlBuffer.builder.append(" <div style=\"float: left; width: 100%; background-color: #FFFFFF;\" class=\"div_left_left\">");
                HtmlBuffer.builder.append("<div style=\"float: left; max-width: 35%; margin-left: 40px;\">");
                HtmlBuffer.builder.append("<p style=\"min-width: 100%; font-size: 22px;\">" + education.getNameOfSchool() + "</p>");
                HtmlBuffer.builder.append(" <p style=\"min-width: 100%; margin-top: -15px; font-size: 22px;\">" + education.getDegreeObtained() + "</p>");
                HtmlBuffer.builder.append(" </div>");
                HtmlBuffer.builder.append("<div style=\"float: left; max-width: 60%; margin-left: 80px;\">");
                HtmlBuffer.builder.append(" <p style=\"min-width: 100%; font-size: 22px;\">" + education.getGrade() + "</p>");
                // Start and end year are separated by a non-breaking space only, so they stay on
                // one line.
                HtmlBuffer.builder.append("<p style=\"min-width: 100%; margin-top: -15px; font-size: 20px;\">" + education.getStartYear() + "&nbsp;" + education.getEndYear() + "</p>");
                HtmlBuffer.builder.append(" </div>");
                HtmlBuffer.builder.append(" </div>");
                HtmlBuffer.builder.append("</div>");
            }
        }


        //EXPERIENCE
        if (experienceList != null && experienceList.size() > 0) {
            HtmlBuffer.builder.append(" <p style=\"");
            HtmlBuffer.builder.append(" font-size: 30px; ");
            HtmlBuffer.builder.append(" background-color: #BFCAC7; ");
            HtmlBuffer.builder.append(" width: 200px;");
            HtmlBuffer.builder.append("padding-top: 5px;");
            HtmlBuffer.builder.append("padding-bottom: 5px;");
            HtmlBuffer.builder.append(" padding-left: 10px;");
            HtmlBuffer.builder.append(" margin-left: 20px;");
            HtmlBuffer.builder.append(" font-family: myFirstFont;\">");
            HtmlBuffer.builder.append("EXPERIENCE");
            HtmlBuffer.builder.append(" </p>");
            for (Experience experience : experienceList) {


                HtmlBuffer.builder.append(" <div style=\"width: 100%;\" class=\"div_controler_left\">");
                HtmlBuffer.builder.append(" <div style=\"float: left; width: 100%; background-color: #FFFFFF;\" class=\"div_left_left\">");
                HtmlBuffer.builder.append("<div style=\"float: left; max-width: 35%; margin-left: 40px;\">");
                // Only the third slash-separated part of each date is printed, so "05/03/2019" to
                // "07/01/2021" shows "2019 - 2021". An end date with fewer than two slashes, such as
                // "Present" or "", is shown as written.
                HtmlBuffer.builder.append("<p style=\"min-width: 100%; font-size: 22px;\">" + experience.getStartDate().split("/")[2] + " - " + (experience.getEndDate().split("/").length > 2 ? experience.getEndDate().split("/")[2] : experience.getEndDate()) + "</p>");
                HtmlBuffer.builder.append(" <p style=\"min-width: 100%; margin-top: -15px; font-size: 22px;\">" + experience.getCompanyName() + "</p>");
                HtmlBuffer.builder.append(" </div>");
                HtmlBuffer.builder.append("<div style=\"float: left; max-width: 60%; margin-left: 80px;\">");
                HtmlBuffer.builder.append(" <p style=\"min-width: 100%; font-size: 22px;\">" + experience.getJobProfile() + "</p>");
                HtmlBuffer.builder.append("<p style=\"min-width: 100%; margin-top: -15px; font-size: 20px;\">" + experience.getWorkSummary() + "</p>");
                HtmlBuffer.builder.append(" </div>");
                HtmlBuffer.builder.append(" </div>");
                HtmlBuffer.builder.append("</div>");

            }


        }


        //OBJECTIVE
        if (objective != null) {
            if (!objective.equals("")) {
                HtmlBuffer.builder.append(" <p style=\"");
                HtmlBuffer.builder.append("font-size: 30px; ");
                HtmlBuffer.builder.append(" background-color: #BFCAC7; ");
                HtmlBuffer.builder.append("width: 170px;");
                HtmlBuffer.builder.append(" padding-top: 5px;");
                HtmlBuffer.builder.append("padding-bottom: 5px;");
                HtmlBuffer.builder.append(" padding-left: 10px;");
                HtmlBuffer.builder.append(" margin-left: 20px;");
                HtmlBuffer.builder.append(" float: left;");
                HtmlBuffer.builder.append(" font-family: myFirstFont;\">");
                HtmlBuffer.builder.append("OBJECTIVE");
                HtmlBuffer.builder.append("</p>");


                HtmlBuffer.builder.append(" <div style=\"width: 100%;\" class=\"div_controler_left\">");
                HtmlBuffer.builder.append("<div style=\"float: left; width: 100%; background-color: #FFFFFF;\" class=\"div_left_left\">");
                HtmlBuffer.builder.append("<div style=\"float: left; max-width: 100%; margin-left: 40px;\">");
                HtmlBuffer.builder.append(" <p style=\"min-width: 100%; margin-top: 5px; font-size: 20px;\">" + objective + "</p>");
                HtmlBuffer.builder.append(" </div>");
                HtmlBuffer.builder.append(" </div>");
                HtmlBuffer.builder.append(" </div>");
            }
        }


        //REFERENCE

        if (Objects.equals(type, "ViewTemplate") || AppPrefs.getOpenReference(context)) {
            if (referenceList != null && referenceList.size() > 0) {
                HtmlBuffer.builder.append(" <p style=\"");
                HtmlBuffer.builder.append("font-size: 30px; ");
                HtmlBuffer.builder.append(" background-color: #BFCAC7; ");
                HtmlBuffer.builder.append("width: 220px;");
                HtmlBuffer.builder.append(" padding-top: 5px;");
                HtmlBuffer.builder.append("padding-bottom: 5px;");
                HtmlBuffer.builder.append(" padding-left: 10px;");
                HtmlBuffer.builder.append(" margin-left: 20px;");
                HtmlBuffer.builder.append(" float: left;");
                HtmlBuffer.builder.append(" font-family: myFirstFont;\">");
                HtmlBuffer.builder.append("REFERENCES");
                HtmlBuffer.builder.append("</p>");

                for (Reference reference : referenceList) {


                    HtmlBuffer.builder.append(" <div style=\"width: 100%;\" class=\"div_controler_left\">");
                    HtmlBuffer.builder.append("<div style=\"float: left; width: 100%; background-color: #FFFFFF;\" class=\"div_left_left\">");
                    HtmlBuffer.builder.append("<div style=\"float: left; max-width: 100%; margin-left: 40px;\">");
                    // Name, title, company and email run together on one line, separated by
                    // non-breaking spaces and "&nbsp." markers.
                    HtmlBuffer.builder.append(" <p style=\"min-width: 100%; margin-top: 5px; font-size: 20px;\">" + reference.getFirstName() + "&nbsp;" + reference.getLastName() + "&nbsp;" + reference.getReferenceTitle() + "&nbsp;." + reference.getCompanyName() + "&nbsp;." + reference.getEmail() + "</p>");
                    HtmlBuffer.builder.append(" </div>");
                    HtmlBuffer.builder.append(" </div>");
                    HtmlBuffer.builder.append(" </div>");

                }

            }
        }

        //LANG
        if (languageList != null && languageList.size() > 0) {
            HtmlBuffer.builder.append(" <p style=\"");
            HtmlBuffer.builder.append("font-size: 30px; ");
            HtmlBuffer.builder.append(" background-color: #BFCAC7; ");
            HtmlBuffer.builder.append("width: 170px;");
            HtmlBuffer.builder.append(" padding-top: 5px;");
            HtmlBuffer.builder.append("padding-bottom: 5px;");
            HtmlBuffer.builder.append(" padding-left: 10px;");
            HtmlBuffer.builder.append(" margin-left: 20px;");
            HtmlBuffer.builder.append(" float: left;");
            HtmlBuffer.builder.append(" font-family: myFirstFont;\">");
            HtmlBuffer.builder.append("LANGUAGE");
            HtmlBuffer.builder.append("</p>");

            for (TextItem language : languageList) {


                HtmlBuffer.builder.append(" <div style=\"width: 100%;\" class=\"div_controler_left\">");
                HtmlBuffer.builder.append("<div style=\"float: left; width: 100%; background-color: #FFFFFF;\" class=\"div_left_left\">");
                HtmlBuffer.builder.append("<div style=\"float: left; max-width: 100%; margin-left: 40px;\">");
                HtmlBuffer.builder.append(" <p style=\"min-width: 100%; margin-top: 5px; font-size: 20px;\">" + language.getText() + "</p>");
                HtmlBuffer.builder.append(" </div>");
                HtmlBuffer.builder.append(" </div>");
                HtmlBuffer.builder.append(" </div>");

            }

        }
        if (Objects.equals(type, "ViewTemplate") || AppPrefs.getOpenProject(context)) {
            if (projectList != null && projectList.size() > 0) {
                //project
                HtmlBuffer.builder.append(" <p style=\"");
                HtmlBuffer.builder.append("font-size: 30px; ");
                HtmlBuffer.builder.append(" background-color: #BFCAC7; ");
                HtmlBuffer.builder.append("width: 170px;");
                HtmlBuffer.builder.append(" padding-top: 5px;");
                HtmlBuffer.builder.append("padding-bottom: 5px;");
                HtmlBuffer.builder.append(" padding-left: 10px;");
                HtmlBuffer.builder.append(" margin-left: 20px;");
                HtmlBuffer.builder.append(" float: left;");
                HtmlBuffer.builder.append(" font-family: myFirstFont;\">");
                HtmlBuffer.builder.append("PROJECT");
                HtmlBuffer.builder.append("</p>");

                for (Project project : projectList) {


                    HtmlBuffer.builder.append(" <div style=\"width: 100%;\" class=\"div_controler_left\">");
                    HtmlBuffer.builder.append("<div style=\"float: left; width: 100%; background-color: #FFFFFF;\" class=\"div_left_left\">");
                    HtmlBuffer.builder.append("<div style=\"float: left; max-width: 100%; margin-left: 40px;\">");
                    // Project name and description share one paragraph, separated by " : ".
                    HtmlBuffer.builder.append(" <p style=\"min-width: 100%; margin-top: 5px; font-size: 20px;\">" + project.getProjectName() + " : " + project.getProjectDesc() + "</p>");
                    HtmlBuffer.builder.append(" </div>");
                    HtmlBuffer.builder.append(" </div>");
                    HtmlBuffer.builder.append(" </div>");

                }

            }
        }
        if (Objects.equals(type, "ViewTemplate") || AppPrefs.getOpenPublication(context)) {
            //publication
            if (publicationList != null && publicationList.size() > 0) {
                HtmlBuffer.builder.append(" <p style=\"");
                HtmlBuffer.builder.append("font-size: 30px; ");
                HtmlBuffer.builder.append(" background-color: #BFCAC7; ");
                HtmlBuffer.builder.append("width: 220px;");
                HtmlBuffer.builder.append(" padding-top: 5px;");
                HtmlBuffer.builder.append("padding-bottom: 5px;");
                HtmlBuffer.builder.append(" padding-left: 10px;");
                HtmlBuffer.builder.append(" margin-left: 20px;");
                HtmlBuffer.builder.append(" float: left;");
                HtmlBuffer.builder.append(" font-family: myFirstFont;\">");
                HtmlBuffer.builder.append("PUBLICATION");
                HtmlBuffer.builder.append("</p>");

                for (Project publication : publicationList) {


                    HtmlBuffer.builder.append(" <div style=\"width: 100%;\" class=\"div_controler_left\">");
                    HtmlBuffer.builder.append("<div style=\"float: left; width: 100%; background-color: #FFFFFF;\" class=\"div_left_left\">");
                    HtmlBuffer.builder.append("<div style=\"float: left; max-width: 100%; margin-left: 40px;\">");
                    HtmlBuffer.builder.append(" <p style=\"min-width: 100%; margin-top: 5px; font-size: 20px;\">" + publication.getProjectName() + " : " + publication.getProjectDesc() + "</p>");
                    HtmlBuffer.builder.append(" </div>");
                    HtmlBuffer.builder.append(" </div>");
                    HtmlBuffer.builder.append(" </div>");

                }

            }
        }
        if (Objects.equals(type, "ViewTemplate") || AppPrefs.getOpenAchievements(context)) {
            //achievement
            if (achievementList != null && achievementList.size() > 0) {
                HtmlBuffer.builder.append(" <p style=\"");
                HtmlBuffer.builder.append("font-size: 30px; ");
                HtmlBuffer.builder.append(" background-color: #BFCAC7; ");
                HtmlBuffer.builder.append("width: 230px;");
                HtmlBuffer.builder.append(" padding-top: 5px;");
                HtmlBuffer.builder.append("padding-bottom: 5px;");
                HtmlBuffer.builder.append(" padding-left: 10px;");
                HtmlBuffer.builder.append(" margin-left: 20px;");
                HtmlBuffer.builder.append(" float: left;");
                HtmlBuffer.builder.append(" font-family: myFirstFont;\">");
                HtmlBuffer.builder.append("ACHIEVEMENT");
                HtmlBuffer.builder.append("</p>");

                for (TextItem achievement : achievementList) {


                    HtmlBuffer.builder.append(" <div style=\"width: 100%;\" class=\"div_controler_left\">");
                    HtmlBuffer.builder.append("<div style=\"float: left; width: 100%; background-color: #FFFFFF;\" class=\"div_left_left\">");
                    HtmlBuffer.builder.append("<div style=\"float: left; max-width: 100%; margin-left: 40px;\">");
                    HtmlBuffer.builder.append(" <p style=\"min-width: 100%; margin-top: 5px; font-size: 20px;\">" + achievement.getText() + "</p>");
                    HtmlBuffer.builder.append(" </div>");
                    HtmlBuffer.builder.append(" </div>");
                    HtmlBuffer.builder.append(" </div>");

                }

            }
        }
        // The additional text comes from the cache or from AppPrefs, and the section is left out
        // when that text is empty.
        if (Objects.equals(type, "ViewTemplate") || AppPrefs.getOpenAdditional(context)) {
            // ADDITIONAL
            if (!additional.equals("")) {
                HtmlBuffer.builder.append(" <p style=\"");
                HtmlBuffer.builder.append("font-size: 30px; ");
                HtmlBuffer.builder.append(" background-color: #BFCAC7; ");
                HtmlBuffer.builder.append("width: 210px;");
                HtmlBuffer.builder.append(" padding-top: 5px;");
                HtmlBuffer.builder.append("padding-bottom: 5px;");
                HtmlBuffer.builder.append(" padding-left: 10px;");
                HtmlBuffer.builder.append(" margin-left: 20px;");
                HtmlBuffer.builder.append(" float: left;");
                HtmlBuffer.builder.append(" font-family: myFirstFont;\">");
                HtmlBuffer.builder.append("ADDITIONAL");
                HtmlBuffer.builder.append("</p>");

                HtmlBuffer.builder.append(" <div style=\"width: 100%;\" class=\"div_controler_left\">");
                HtmlBuffer.builder.append("<div style=\"float: left; width: 100%; background-color: #FFFFFF;\" class=\"div_left_left\">");
                HtmlBuffer.builder.append("<div style=\"float: left; max-width: 100%; margin-left: 40px;\">");
                HtmlBuffer.builder.append(" <p style=\"min-width: 100%; margin-top: 5px; font-size: 20px;\">" + additional + "</p>");
                HtmlBuffer.builder.append(" </div>");
                HtmlBuffer.builder.append(" </div>");
                HtmlBuffer.builder.append(" </div>");
            }

        }


        // Unlike the optional sections above, the signature ignores preview mode: it appears only
        // when its preference is on and a signature path is stored.
        if (AppPrefs.getOpenSignature(context) && !AppPrefs.getSignaturePath(context).equals("")) {
            HtmlBuffer.builder.append("<div class=\"sing\">\n" +
                    "<img src=\"file://" + AppPrefs.getSignaturePath(context) + "\"  width=\"100px\" height=\"100px\">\n" +
                    "<p class=\"txt_top_edu\" >" + personalInfo.getName() + "</p>\n");
            HtmlBuffer.builder.append("</div>");
        }
        HtmlBuffer.builder.append("");
        HtmlBuffer.builder.append("");
        HtmlBuffer.builder.append("");
        HtmlBuffer.builder.append("");
        HtmlBuffer.builder.append("");
        HtmlBuffer.builder.append("");
        HtmlBuffer.builder.append("");
        HtmlBuffer.builder.append("");
        HtmlBuffer.builder.append("");
        // Closes the left column; the skills and contact block after this goes into the right
        // column.
        HtmlBuffer.builder.append("</div>");
        HtmlBuffer.builder.append("<div class=\"right\">");
        if (skillList != null && skillList.size() > 0) {
            //skill
            HtmlBuffer.builder.append(" <p style=\"");
            HtmlBuffer.builder.append(" font-size: 30px; ");
            HtmlBuffer.builder.append(" background-color: #BFCAC7; ");
            HtmlBuffer.builder.append(" width: 150px;");
            HtmlBuffer.builder.append("padding-top: 5px;");
            HtmlBuffer.builder.append("padding-bottom: 5px;");
            HtmlBuffer.builder.append(" padding-left: 20px;");
            HtmlBuffer.builder.append(" margin-left: 20px;");
            HtmlBuffer.builder.append(" margin-top: 70px;");
            HtmlBuffer.builder.append(" font-family: myFirstFont;\">");
            HtmlBuffer.builder.append("Pro skills");
            HtmlBuffer.builder.append(" </p>");

            for (Skill skill : skillList
            ) {
                // levels 1..5 fill the bar 20% to 100%; other levels are skipped
                int level = skill.getLevel();
                switch (level) {
                    case 1:


                        HtmlBuffer.builder.append("<div class=\"line_right\" style=\"width: 100%; float: left; margin-left: 20px;\">");
                        HtmlBuffer.builder.append("<p>" + skill.getName() + " </p>");
                        // The grey track is 220px wide and the filled part is a percentage of it,
                        // so level 3 fills 60%, about 132px. A level outside 1 to 5 leaves out the
                        // skill name as well as its bar.
                        HtmlBuffer.builder.append(" <div style=\"background-color: #F2F2F3; width: 220px; height: 8px; border-radius: 4px; margin-top: -5px;\">");
                        HtmlBuffer.builder.append(" <div style=\"background-color: #BFCAC7; width: 20%; height: 8px; border-radius: 4px;\"></div>");
                        HtmlBuffer.builder.append("</div>");
                        HtmlBuffer.builder.append("</div>");
                        break;
                    case 2:
                        HtmlBuffer.builder.append("<div class=\"line_right\" style=\"width: 100%; float: left; margin-left: 20px;\">");
                        HtmlBuffer.builder.append("<p>" + skill.getName() + " </p>");
                        HtmlBuffer.builder.append(" <div style=\"background-color: #F2F2F3; width: 220px; height: 8px; border-radius: 4px; margin-top: -5px;\">");
                        HtmlBuffer.builder.append(" <div style=\"background-color: #BFCAC7; width: 40%; height: 8px; border-radius: 4px;\"></div>");
                        HtmlBuffer.builder.append("</div>");
                        HtmlBuffer.builder.append("</div>");
                        break;
                    case 3:
                        HtmlBuffer.builder.append("<div class=\"line_right\" style=\"width: 100%; float: left; margin-left: 20px;\">");
                        HtmlBuffer.builder.append("<p>" + skill.getName() + " </p>");
                        HtmlBuffer.builder.append(" <div style=\"background-color: #F2F2F3; width: 220px; height: 8px; border-radius: 4px; margin-top: -5px;\">");
                        HtmlBuffer.builder.append(" <div style=\"background-color: #BFCAC7; width: 60%; height: 8px; border-radius: 4px;\"></div>");
                        HtmlBuffer.builder.append("</div>");
                        HtmlBuffer.builder.append("</div>");
                        break;
                    case 4:
                        HtmlBuffer.builder.append("<div class=\"line_right\" style=\"width: 100%; float: left; margin-left: 20px;\">");
                        HtmlBuffer.builder.append("<p>" + skill.getName() + " </p>");
                        HtmlBuffer.builder.append(" <div style=\"background-color: #F2F2F3; width: 220px; height: 8px; border-radius: 4px; margin-top: -5px;\">");
                        HtmlBuffer.builder.append(" <div style=\"background-color: #BFCAC7; width: 80%; height: 8px; border-radius: 4px;\"></div>");
                        HtmlBuffer.builder.append("</div>");
                        HtmlBuffer.builder.append("</div>");
                        break;
                    case 5:
                        HtmlBuffer.builder.append("<div class=\"line_right\" style=\"width: 100%; float: left; margin-left: 20px;\">");
                        HtmlBuffer.builder.append("<p>" + skill.getName() + " </p>");
                        HtmlBuffer.builder.append(" <div style=\"background-color: #F2F2F3; width: 220px; height: 8px; border-radius: 4px; margin-top: -5px;\">");
                        HtmlBuffer.builder.append(" <div style=\"background-color: #BFCAC7; width: 100%; height: 8px; border-radius: 4px;\"></div>");
                        HtmlBuffer.builder.append("</div>");
                        HtmlBuffer.builder.append("</div>");
                        break;
                }
            }


        }

        //contact
        HtmlBuffer.builder.append(" <p style=\"");
        HtmlBuffer.builder.append(" font-size: 30px; ");
        HtmlBuffer.builder.append(" background-color: #BFCAC7; ");
        HtmlBuffer.builder.append(" width: 150px;");
        HtmlBuffer.builder.append("padding-top: 5px;");
        HtmlBuffer.builder.append("padding-bottom: 5px;");
        HtmlBuffer.builder.append(" padding-left: 20px;");
        HtmlBuffer.builder.append(" margin-left: 20px;");
        HtmlBuffer.builder.append(" margin-top: 70px;");
        HtmlBuffer.builder.append("  float: left;");
        HtmlBuffer.builder.append(" font-family: myFirstFont;\">");
        HtmlBuffer.builder.append("Contact");
        HtmlBuffer.builder.append(" </p>");
        HtmlBuffer.builder.append("<div class=\"div_icon\">");
        // The address row is left out when empty, while the phone and email rows below are always
        // written, even with empty values.
        if (!personalInfo.getAddress().equals("")) {
            HtmlBuffer.builder.append(" <img style=\"margin-top: -15px;\" class=\"img_icon\" src=\"" + getResourceUri(R.drawable.icon_address_template_9, "png", context) + "\">");
            HtmlBuffer.builder.append(" <div style=\"margin-top: -25px;\" class=\"txt_icon\">");
            HtmlBuffer.builder.append("<p>" + personalInfo.getAddress() + "</p>");
            HtmlBuffer.builder.append(" </div>");
        }

        HtmlBuffer.builder.append("<img class=\"img_icon\" src=\"" + getResourceUri(R.drawable.icon_phone_template_9, "png", context) + "\">");
        HtmlBuffer.builder.append("<div  class=\"txt_icon\">");
        HtmlBuffer.builder.append("<p>" + personalInfo.getPhone() + "</p>");
        HtmlBuffer.builder.append("</div>");
        HtmlBuffer.builder.append(" <img style=\"margin-top: -15px;\" class=\"img_icon\" src=\"" + getResourceUri(R.drawable.icon_email_template_9, "png", context) + "\">");
        HtmlBuffer.builder.append(" <div style=\"margin-top: -25px;\" class=\"txt_icon\">");
        HtmlBuffer.builder.append("<p>" + personalInfo.getEmail() + "</p>");
        HtmlBuffer.builder.append(" </div>");
        // Each social row appears only when its flag is exactly the string "1"; any other value
        // hides it.
        if (personalInfo.getWebsiteFlag().equals("1")) {
            HtmlBuffer.builder.append(" <img style=\"margin-top: -15px;\" class=\"img_icon\" src=\"" + getResourceUri(R.drawable.icon_web_template_9, "png", context) + "\">");
            HtmlBuffer.builder.append(" <div style=\"margin-top: -25px;\" class=\"txt_icon\">");
            HtmlBuffer.builder.append("<p>" + personalInfo.getWebsite() + "</p>");
            HtmlBuffer.builder.append(" </div>");
        }
        if (personalInfo.getFacebookFlag().equals("1")) {
            HtmlBuffer.builder.append(" <img style=\"margin-top: -15px;\" class=\"img_icon\" src=\"" + getResourceUri(R.drawable.icon_face_template_9, "png", context) + "\">");
            HtmlBuffer.builder.append(" <div style=\"margin-top: -25px;\" class=\"txt_icon\">");
            HtmlBuffer.builder.append("<p>" + personalInfo.getFacebook() + "</p>");
            HtmlBuffer.builder.append(" </div>");
        }
        if (personalInfo.getTwitterFlag().equals("1")) {
            HtmlBuffer.builder.append(" <img style=\"margin-top: -15px;\" class=\"img_icon\" src=\"" + getResourceUri(R.drawable.icon_tw_template_9, "png", context) + "\">");
            HtmlBuffer.builder.append(" <div style=\"margin-top: -25px;\" class=\"txt_icon\">");
            HtmlBuffer.builder.append("<p>" + personalInfo.getTwitter() + "</p>");
            HtmlBuffer.builder.append(" </div>");
        }
        if (personalInfo.getLinkedinFlag().equals("1")) {
            HtmlBuffer.builder.append(" <img style=\"margin-top: -15px;\" class=\"img_icon\" src=\"" + getResourceUri(R.drawable.icon_lin_template_9, "png", context) + "\">");
            HtmlBuffer.builder.append(" <div style=\"margin-top: -25px;\" class=\"txt_icon\">");
            HtmlBuffer.builder.append("<p>" + personalInfo.getLinkedin() + "</p>");
            HtmlBuffer.builder.append(" </div>");
        }

        // The closing tags must mirror the opening order: the icon block, the right column,
        // controller1 and controller, then the bottom spacers inside the page, then the page and
        // content wrappers.
        HtmlBuffer.builder.append("</div>");
        HtmlBuffer.builder.append("</div>");
        HtmlBuffer.builder.append("</div>");
        HtmlBuffer.builder.append("</div>");
        // The two white bottom spacers add 20px of margin plus 100px of height under the columns,
        // inside the page background.
        HtmlBuffer.builder.append("<div class=\"div_bottom\"></div>");
        HtmlBuffer.builder.append("<div class=\"div_bottom2\"></div>");
        HtmlBuffer.builder.append("</div>");
        HtmlBuffer.builder.append("</div>");
        HtmlBuffer.builder.append("</body>");
        HtmlBuffer.builder.append("</html>");


    }

    public static String getResourceUri(int id, String extension, Context context) {
        String inStr = context.getResources().getResourceName(id);
        // Keeps only "package:type" by cutting at the first slash; the next line then drops
        // everything up to the colon, leaving the resource type folder.
        String out = inStr.substring(0, inStr.indexOf("/"));
        out = out.substring(out.indexOf(":") + 1);
        StringBuilder sb = new StringBuilder(128);
        sb.append("file:///android_res/");
        sb.append(out);
        sb.append("/").append(context.getResources().getResourceEntryName(id));
        sb.append(".");
        sb.append(extension);
        return sb.toString();
    }
}
