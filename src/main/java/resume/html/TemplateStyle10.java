/*
 * Assembles a complete resume page as HTML from personal details, section lists and preference
 * flags, taking each section from the in-memory ResumeData fields when they are set and from
 * ResumeDatabase otherwise. The single static build method opens the database and gathers every
 * section up front. It then writes a head whose inline stylesheet has font, image, photo and
 * heading-colour values spliced in. After that it writes the body from top to bottom: the header
 * with avatar, name and first skill, a contact row, a left column, a right column and a bottom
 * image. The database is closed partway through, after its last read, and the result is left in
 * the shared HtmlBuffer.html builder instead of being returned.
 */
package resume.html;

import android.content.Context;

import com.draberex.builder.cv.maker.pdf.R;
import app.resume.ResumeData;
import app.resume2.ResumeDatabase;
import java.io.IOException;
import java.util.List;
import java.util.Objects;
import model.Education;
import model.Experience;
import model.PersonalInfo;
import model.Project;
import model.Reference;
import model.Skill;
import model.TextItem;
import util.AppPrefs;
import util.HtmlBuffer;

/**
 * Builds one fixed resume layout as a single HTML string with an inline stylesheet, fonts and
 * images from app resources, and a two-column body.
 */
public class TemplateStyle10 {
    /**
     * mode equal to "ViewTemplate" selects the preview behaviour, with the sample avatar and
     * all optional sections forced on. colorCode sets the colour of the section headings. Field
     * values are appended to the page with no escaping.
     */
    public static void build(Context context, String colorCode,String mode){

        // The database is opened before prepareDatabase and before every query below. It stays
        // open until the subtitle code further down has made its last read.
        ResumeDatabase db = new ResumeDatabase(context);
        db.open();
        // An IOException here is only logged, and the build then continues with whatever the
        // database returns.
        try {
            db.prepareDatabase();
        }catch (IOException e){
            e.printStackTrace();
        }

        String photo;
        PersonalInfo personalInfo;

        // A non-null field in ResumeData takes precedence over the stored data. Each section makes
        // this choice on its own, so in-memory and database values can be mixed in one page.
        if(ResumeData.profile != null){
            personalInfo = ResumeData.profile;
            // Objects.equals lets mode be null, and a null mode simply means the normal,
            // non-preview output.
            if(Objects.equals(mode, "ViewTemplate")){
                photo = "/android_res/drawable/sample_avatar.png";
            }else {
                photo = personalInfo.getPhotoPath();
            }
        }else {
            // With no stored profile, an empty PersonalInfo is used so that the getters below
            // still have an object to call.
            if(db.getPersonalInfos().size() > 0){
                // Only the first stored PersonalInfo is used. Any further rows in the list are
                // ignored by this template.
                personalInfo = db.getPersonalInfos().get(0);
            }else {
                personalInfo = new PersonalInfo();
            }
            photo = personalInfo.getPhotoPath();
        }

        // An empty photo path falls back to the bundled sample avatar.
        if(photo.equals("")){
            photo="/android_res/drawable/sample_avatar.png";
        }

        if(personalInfo == null){
            personalInfo = new PersonalInfo();
        }

        // ResumeData.information fills the about-me text here; when it is null, the stored information
        // text from preferences is used.
        String information;
        if(ResumeData.information != null){
            information = ResumeData.information;
        }else {
            // From here on, information is used in two places: the ABOUT ME block in the left
            // column and the ADDITIONAL block in the right column.
            information = AppPrefs.getInformation(context);
        }

        List<Skill> skills;
        // Each list below follows the same rule as the profile. A null ResumeData field means "not
        // edited in memory", so the stored list is read instead, while an empty but non-null list
        // wins and hides the section.
        if(ResumeData.skills != null){
            skills = ResumeData.skills;
        }else {
            skills = db.getSkills();
        }

        List<TextItem> interests;
        if(ResumeData.hobbies != null){
            interests =  ResumeData.hobbies;
        }else {
            interests = db.getInterests();
        }

        List<Reference> references;
        if(ResumeData.references != null){
            references = ResumeData.references;
        }else {
            references = db.getReferences();
        }

        List<TextItem> languages;
        if(ResumeData.languages != null){
            languages = ResumeData.languages;
        }else {
            languages = db.getLanguages();
        }

        List<Experience> experiences;
        if(ResumeData.experiences != null){
            experiences = ResumeData.experiences;
        }else {
            experiences = db.getExperiences();
        }

        List<Education> educations;
        if(ResumeData.educations != null){
            educations = ResumeData.educations;
        }else {
            educations = db.getEducations();
        }

        List<Project> projects;
        if(ResumeData.projects != null){
            projects = ResumeData.projects;
        }else {
            projects = db.getProjects();
        }

        List<Project> publications;
        // The publications section is filled from ResumeData.publications when that field is
        // set, and from the stored publications otherwise.
        if(ResumeData.publications != null){
            publications = ResumeData.publications;
        }else {
            publications = db.getPublications();
        }

        List<TextItem> achievements;
        if(ResumeData.awards != null){
            achievements = ResumeData.awards;
        }else {
            achievements = db.getAchievements();
        }

        String objective;
        // summary works differently from the list fields. Here a null value means the objective
        // saved in preferences is used.
        objective = ResumeData.summary;
        if(objective == null){
            objective = AppPrefs.getObjective(context);
        }

        // result is not used by this template
        if(ResumeData.activities == null){
            db.getActivities();
        }

        // A new buffer replaces the old one on every call. The finished page is left in
        // HtmlBuffer.html instead of being returned, so callers read it from there after this
        // method ends.
        HtmlBuffer.html = new StringBuilder();
        // The head comes first, so the stylesheet is complete before any element that uses its
        // classes. The body is then nested as content, then page, then the header, contact row,
        // two-column controller and bottom image.
        HtmlBuffer.html.append("<!DOCTYPE html>");
        HtmlBuffer.html.append("<html>");
        HtmlBuffer.html.append("<head>");
        HtmlBuffer.html.append("<style type=\"text/css\">");

        HtmlBuffer.html.append(".content{\n     height:100%;\n     width: 1000px;\n     min-height: 1000px;\n     min-width: 1000px;\n     margin: auto;\n     padding: 20px;\n     z-index: 1;\n     display: flex;\n     flex-direction: column;\n\n   }\n\n   @font-face {\n    font-family: myFirstFont;\n    src: url('"+ ResourceUrls.resourceUrl(R.font.inter_medium,"ttf",context)+"');\n    font-weight: bold;\n  }\n\n  @font-face {\n    font-family: myFirstFont3;\n    src: url('"+ ResourceUrls.resourceUrl(R.font.inter_extraeold,"ttf",context)+"');\n    font-weight: bold;\n  }\n\n  @font-face {\n    font-family: myFirstFont2;\n    src: url('"+ ResourceUrls.resourceUrl(R.font.inter_regular,"ttf",context)+"');\n    font-weight: bold;\n  }\n  @font-face {\n    font-family: myFirstFont1;\n    src: url('"+ ResourceUrls.resourceUrl(R.font.inter_black,"ttf",context)+"');\n    font-weight: bold;\n  }\n\n  @font-face {\n    font-family: myFirstFont4;\n    src: url('"+ ResourceUrls.resourceUrl(R.font.inter_bold,"ttf",context)+"');\n    font-weight: bold;\n  }\n\n\n  .top_controller{\n    width: 1000px;\n    height: 500px;\n    background-image: url('"+ ResourceUrls.resourceUrl(R.drawable.top_template_7,"png",context)+"');\n    background-repeat: no-repeat;\n    background-size: cover;\n    overflow:hidden;\n  }\n\n  .div_bottom{\n   width: 1000px;\n   height: 250px;\n    background-image: url('"+ ResourceUrls.resourceUrl(R.drawable.bottom_template_7,"png",context)+"');\n   background-repeat: no-repeat;\n   background-size: cover;\n   overflow:hidden;\n }\n\n\n .avatar {\n  width: 255px;\n  height: 255px;\n  display: block;\n  object-fit: cover;\n  z-index: 0;\n  margin-top: 140px;\n  margin-left: 370px;\n  border-radius: 50%;\n  background-image: url('file://"+photo+"');\n  background-repeat: no-repeat;\n  background-size: cover;\n}\n\np{\n  font-family: sans-serif;\n  color:  #000000;\n  word-break: break-all;\n  font-size: 40px;\n  font-size: 20px;\n}\n\n.page{\n  position: absolute;\n  z-index: 0;\n  height: auto;\n  width: 1000px;\n  background-color: #FFFFFF;\n  overflow:hidden;\n  border-radius: 40px;\n}\n\n.controller{\n width: 100%;\n display: flex;\n\n}\n.left{\n  width: 45%;\n  min-height: 500px;\n  background-color: #FFFFFF;\n}\n.right{\n  width: 55%;\n  background-color: #FFFFFF;\n  display: flex;\n  flex-direction: column;\n}\n\n.txt_name_top{\n  width: 100%;\n  text-align: center;\n  margin-top: -0.1px;\n  font-size: 40px;\n  color: #404040;\n  font-family: myFirstFont;\n}\n\n.txt_name_top1{\n width: 100%;\n text-align: center;\n margin-top: -35px;\n font-size: 25px;\n color: #404040;\n font-family: myFirstFont;\n}\n\n.txt_mid{\n  float: left;\n  width: 33%;\n  min-width: 33%;\n  text-align: center;\n  color: #404040;\n  margin-top: -3px;\n  margin-top: 14px;\n  font-size: 15px;\n  font-family: myFirstFont4;\n\n}\n\n.line_left{\n  width: 1000px;\n  height: 3px;\n  margin-top: 50px;\n    background-image: url('"+ ResourceUrls.resourceUrl(R.drawable.line_left_template_7,"png",context)+"');\n  background-repeat: no-repeat;\n  background-size: cover;\n  margin-left: -300px;\n}\n.line_right{\n  width: 1000px;\n  height: 3px;\n  margin-top: 45px;\n    background-image: url('"+ ResourceUrls.resourceUrl(R.drawable.line_right_template_7,"png",context)+"');\n  background-repeat: no-repeat;\n  background-size: cover;\n  margin-left: 180px;\n}\n.txt_tite{\n font-family: myFirstFont1;\n font-size: 25px;\n color: "+colorCode+";\n float: left;\n min-width: 100%;\n}\n.txt_data{\n  font-size: 15px;\n  color: #000000;\n  font-family: myFirstFont2;\n  float: left;\n  min-width: 100%;\n  \n\n}\n\n.div_txt_work{\n  float: left;\n  margin-top: -20px;\n}\n\n.txt_left{\n  float: left;\n  color: #404040;\n  font-size: 17px;\n  font-family: myFirstFont4;\n\n}\n\n.txt_right{\n  float: right;\n  color: #404040;\n  font-size: 17px;\n  margin-right: 10px;\n  font-family: myFirstFont4;\n}\n\n.txt_data_work{\n font-size: 15px;\n color: #000000;\n float: left;\n margin-top: -10px;\n min-width: 100%;\n font-family: myFirstFont2;\n}\n.div_txt_work1{\n float: left;\n min-width: 100%;\n margin-top: -10px;\n}\n.txt_tite_right{\n font-family: myFirstFont1;\n font-size: 25px;\n color: "+colorCode+";\n max-width: 100%;\n margin-left: 50px;\n}\n.txt_left_right{\n color: #404040;\n font-size: 17px;\n font-family: myFirstFont4;\n margin-top: -5px;\n margin-left: 50px;\n}\n.txt_left_right1{\n color: #404040;\n font-size: 17px;\n font-family: myFirstFont4;\n margin-left: 50px;\n}\n.txt_data_right{\n font-size: 15px;\n color: #000000;\n font-family: myFirstFont2;\n max-width: 100%;\n margin-top: -10px;\n margin-left: 50px;\n}\n.div_skill{\n  margin-top: 20px;\n}\n\n.div_skill1{\n float: left;\n width: 25%;\n}\n\n.img_skill{\n  width: 120px;\n  height: 120px;\n  margin-left: -10px;\n}\n.txt_skill{\n  font-size: 16px;\n  color: #404040;\n  text-align: center;\n  max-width: 100px;\n  padding-left: 25px;\n  padding-right: 25px;\n  font-family: myFirstFont2;\n\n}\n.div_skill2{\n  width: 100px;\n  height: 50px;\n  margin-top: -10px;\n  text-overflow: ellipsis;\n  word-wrap: break-word;\n  overflow: hidden;\n  max-height: 3.6em;\n  line-height: 1.8em;\n}\n.sing{\n\tmargin-left: 70%;\n}\n.div_txt_work2{\n float: left;\n min-width: 100%;\n\n}");

        HtmlBuffer.html.append("</style>");
        HtmlBuffer.html.append("</head>");
        HtmlBuffer.html.append("<body>");
        HtmlBuffer.html.append("<div class=\"content\">");
        HtmlBuffer.html.append("<div class=\"page\">");
        HtmlBuffer.html.append("<div class=\"top_controller\">");
        // The avatar div has no content of its own. The photo appears only as its CSS background,
        // which the avatar rule crops to a 255px circle.
        HtmlBuffer.html.append("<div class=\"avatar\"></div>");

        HtmlBuffer.html.append("<p class=\"txt_name_top\">");
        // The name is written without checking for empty, so a missing name still leaves an empty
        // italic line in the header.
        HtmlBuffer.html.append("<i>"+personalInfo.getName()+"</i>");
        HtmlBuffer.html.append("</p>");
        HtmlBuffer.html.append("<p class=\"txt_name_top1\">");
        // The subtitle under the name reads the first skill straight from the database, even when
        // ResumeData.skills is set. The loop breaks after one item, so at most one name is shown.
        if(db.hasSkills()){
           // Unlike the SKILLS section, this loop reads from the database, so the subtitle can
           // differ from the skill list shown below when an in-memory list is being edited.
           for(Skill skill : db.getSkills()){
               HtmlBuffer.html.append("<i>"+skill.getName()+"</i>");
               break;
           }
        }else {
            // When there are no skills, hidden text keeps the subtitle line's height so the header
            // layout does not shift.
            HtmlBuffer.html.append("<i style=\"visibility: hidden;\">Developer android</i>");
        }
        // This is the last database access in the method, so closing here is safe for the rest of
        // the build. Any new database read added below this line would run after close.
        db.close();
        HtmlBuffer.html.append("</p>");

        HtmlBuffer.html.append("</div>");

        // The contact row sits between two separator lines drawn by the line_left and line_right
        // background images.
        HtmlBuffer.html.append("<div class=\"div_mid\">");
        HtmlBuffer.html.append(" <div class=\"line_left\"></div>");
        // The show flags are the strings "1" and not booleans, so any other value, including
        // "true", hides the field.
        if(personalInfo.getShowLocation().equals("1")){
            HtmlBuffer.html.append("<p class=\"txt_mid\">");
            HtmlBuffer.html.append("<i>"+personalInfo.getLocation()+"</i>");
            HtmlBuffer.html.append("</p>");
        }
        // Phone and email have no show flag, so they always get a txt_mid cell, even when they are
        // empty.
        HtmlBuffer.html.append("<p class=\"txt_mid\">");
        HtmlBuffer.html.append("<i>"+personalInfo.getPhone()+"</i>");
        HtmlBuffer.html.append("</p>");

        HtmlBuffer.html.append("<p class=\"txt_mid\">");
        HtmlBuffer.html.append("<i>"+personalInfo.getEmail()+"</i>");
        HtmlBuffer.html.append("</p>");
        HtmlBuffer.html.append("<div class=\"line_right\"></div>");
        HtmlBuffer.html.append("</div>");

        HtmlBuffer.html.append("<div class=\"controller\">");
        // The left column takes 45% of the width and holds ABOUT ME, WORK EXPERIENCE and SKILLS,
        // in that order.
        HtmlBuffer.html.append("<div class=\"left\">");

        // ABOUT ME appears only in the preview or when the additional section is enabled, and the
        // same text repeats under ADDITIONAL in the right column.
        if(Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenAdditional(context)){
            // The check is against the empty string only. information is expected to be non-null
            // here, as it comes from ResumeData or from preferences.
            if(!information.equals("")){
                HtmlBuffer.html.append(" <p class=\"txt_tite\">");
                HtmlBuffer.html.append(" <i> ABOUT ME</i>");
                HtmlBuffer.html.append("</p>");

                HtmlBuffer.html.append(" <p class=\"txt_data\" style=\"margin-top: -5px;\">");
                HtmlBuffer.html.append(information);
                HtmlBuffer.html.append("</p>");
            }
        }

        // Work experience has no preference gate. It shows whenever the list is non-null and
        // non-empty, in preview and normal mode alike.
        if(experiences != null && experiences.size() > 0){
            HtmlBuffer.html.append(" <p class=\"txt_tite\">");
            HtmlBuffer.html.append(" <i>WORK EXPERIENCE</i>");
            HtmlBuffer.html.append("</p>");

            int i = 0;
            for(Experience experience : experiences){
                // i works only as a first-row flag and never grows past 1. It lets the first entry
                // use a -20px top margin to sit closer to the heading.
                if(i == 0){
                    HtmlBuffer.html.append("<div class=\"div_txt_work1\"  style=\"margin-top: -20px;\">");
                    HtmlBuffer.html.append("<p class=\"txt_left\">");
                    HtmlBuffer.html.append("<i>"+experience.getTitle()+"</i>");
                    HtmlBuffer.html.append("</p>");
                    HtmlBuffer.html.append("<p class=\"txt_right\">");
                    // Only the third slash-separated part of each date is shown, so "12/05/2019"
                    // prints as "2019". An end date with fewer than two slashes, such as
                    // "Present", is shown as written.
                    HtmlBuffer.html.append("<i>"+experience.getStartDate().split("/")[2]+" - "+(experience.getEndDate().split("/").length > 2 ? experience.getEndDate().split("/")[2] : experience.getEndDate())+"</i>");
                    HtmlBuffer.html.append("</p>");
                    HtmlBuffer.html.append("</div>");
                    HtmlBuffer.html.append("<p class=\"txt_data_work\">");
                    // The company name and description share one paragraph, with a colon and a
                    // non-breaking space between them, for example "Acme: &nbsp;Built apps".
                    HtmlBuffer.html.append(experience.getCompany()+": &nbsp;"+experience.getDescription());
                    HtmlBuffer.html.append("</p>");
                    i++;
                }else {
                    // This branch matches the first-row branch except that it has no inline -20px
                    // margin. Any markup change has to be made in both branches.
                    HtmlBuffer.html.append("<div class=\"div_txt_work1\">");
                    HtmlBuffer.html.append("<p class=\"txt_left\">");
                    HtmlBuffer.html.append("<i>"+experience.getTitle()+"</i>");
                    HtmlBuffer.html.append("</p>");
                    HtmlBuffer.html.append("<p class=\"txt_right\">");
                    HtmlBuffer.html.append("<i>"+experience.getStartDate().split("/")[2]+" - "+(experience.getEndDate().split("/").length > 2 ? experience.getEndDate().split("/")[2] : experience.getEndDate())+"</i>");
                    HtmlBuffer.html.append("</p>");
                    HtmlBuffer.html.append("</div>");
                    HtmlBuffer.html.append("<p class=\"txt_data_work\">");
                    HtmlBuffer.html.append(experience.getCompany()+": &nbsp;"+experience.getDescription());
                    HtmlBuffer.html.append("</p>");
                }
            }
        }

        // Each skill cell floats left at 25% width, so the cells wrap four to a row. For example,
        // six skills give one row of four and a second row of two.
        if(skills != null && skills.size() > 0){
            HtmlBuffer.html.append(" <p class=\"txt_tite\">");
            HtmlBuffer.html.append(" <i>SKILLS</i>");
            HtmlBuffer.html.append("</p>");
            HtmlBuffer.html.append("<div class=\"div_skill\">");

            for(Skill skill : skills){
                // Levels 1 and 2 share one image, and each level from 3 to 5 has its own. Any
                // other level matches no case and leaves the skill out of the output entirely.
                switch (skill.getLevel()){
                    case 1:
                    case 2:
                        HtmlBuffer.html.append(" <div class=\"div_skill1\">");
                        HtmlBuffer.html.append("<img class=\"img_skill\" src=\""+ResourceUrls.resourceUrl(R.drawable.skill2_template_7,"png",context)+"\">");
                        HtmlBuffer.html.append("<div class=\"div_skill2\">");
                        HtmlBuffer.html.append("<p class=\"txt_skill\">"+skill.getName()+"</p>");
                        HtmlBuffer.html.append("</div>");
                        // The invisible paragraph only adds vertical space below each skill cell.
                        HtmlBuffer.html.append("<p style=\"visibility: hidden; margin-top: 5px;\">hi</p>");
                        HtmlBuffer.html.append("</div>");
                        break;
                    case 3:
                        HtmlBuffer.html.append(" <div class=\"div_skill1\">");
                        HtmlBuffer.html.append("<img class=\"img_skill\" src=\""+ResourceUrls.resourceUrl(R.drawable.skill3_template_7,"png",context)+"\">");
                        HtmlBuffer.html.append("<div class=\"div_skill2\">");
                        HtmlBuffer.html.append("<p class=\"txt_skill\">"+skill.getName()+"</p>");
                        HtmlBuffer.html.append("</div>");
                        HtmlBuffer.html.append("<p style=\"visibility: hidden; margin-top: 5px;\">hi</p>");
                        HtmlBuffer.html.append("</div>");
                        break;
                    case 4:
                        HtmlBuffer.html.append(" <div class=\"div_skill1\">");
                        HtmlBuffer.html.append("<img class=\"img_skill\" src=\""+ResourceUrls.resourceUrl(R.drawable.skill4_template_7,"png",context)+"\">");
                        HtmlBuffer.html.append("<div class=\"div_skill2\">");
                        HtmlBuffer.html.append("<p class=\"txt_skill\">"+skill.getName()+"</p>");
                        HtmlBuffer.html.append("</div>");
                        HtmlBuffer.html.append("<p style=\"visibility: hidden; margin-top: 5px;\">hi</p>");
                        HtmlBuffer.html.append("</div>");
                        break;
                    case 5:
                        HtmlBuffer.html.append(" <div class=\"div_skill1\">");
                        HtmlBuffer.html.append("<img class=\"img_skill\" src=\""+ResourceUrls.resourceUrl(R.drawable.skill5_template_7,"png",context)+"\">");
                        HtmlBuffer.html.append("<div class=\"div_skill2\">");
                        HtmlBuffer.html.append("<p class=\"txt_skill\">"+skill.getName()+"</p>");
                        HtmlBuffer.html.append("</div>");
                        HtmlBuffer.html.append("<p style=\"visibility: hidden; margin-top: 5px;\">hi</p>");
                        HtmlBuffer.html.append("</div>");
                        break;
                }
            }

            // This closes div_skill, which is opened only when there is at least one skill, so the
            // open and close tags always pair up.
            HtmlBuffer.html.append("</div>");
        }

        //end left

        HtmlBuffer.html.append("</div>");

        // The right column takes the remaining 55% and is a vertical flex column. Its sections
        // follow the fixed order of the code below.
        HtmlBuffer.html.append("<div class=\"right\">");
        // Optional sections show in the "ViewTemplate" preview no matter what the saved preference
        // says. Otherwise they show only when their preference is on, and in both cases only when
        // the list is non-empty.
        if(Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenReference(context)){
            // The preference only allows the section. An empty or null list still hides it, even
            // in preview mode.
            if(references != null && references.size() > 0){
                HtmlBuffer.html.append("<p class=\"txt_tite_right\">");
                HtmlBuffer.html.append("<i>REFERENCES</i>");
                HtmlBuffer.html.append("</p>");

                for(Reference reference : references){

                    // The negative top margin pulls each name up toward the previous block. The
                    // same value is used for education entries.
                    HtmlBuffer.html.append("<div class=\"div_txt_work2\" style=\" margin-top: -22.5px;\">");
                    HtmlBuffer.html.append(" <p class=\"txt_left_right1\">");
                    HtmlBuffer.html.append("<i>"+reference.getName()+"</i>");
                    HtmlBuffer.html.append("</p>");
                    HtmlBuffer.html.append("</div>");

                    HtmlBuffer.html.append("<p class=\"txt_data_right\">");
                    // The reference fields are joined with "&nbsp;." separators, and empty fields
                    // still leave their separator in place.
                    HtmlBuffer.html.append(reference.getCompany()+"&nbsp;."+reference.getEmail()+"&nbsp;."+reference.getPhone()+"&nbsp;."+reference.getJob());
                    HtmlBuffer.html.append("</p>");
                }
            }
        }

        // Education has no preference gate and shows whenever the list has entries.
        if(educations != null && educations.size() > 0){
            HtmlBuffer.html.append("<p class=\"txt_tite_right\">");
            HtmlBuffer.html.append("<i>EDUCATION</i>");
            HtmlBuffer.html.append("</p>");

            for(Education education : educations){
                // Each school gets its own div_txt_work2 block followed by a txt_data_right line
                // with dates and degree, so the school and its details stay paired.
                HtmlBuffer.html.append("<div class=\"div_txt_work2\" style=\" margin-top: -22.5px;\">");
                HtmlBuffer.html.append(" <p class=\"txt_left_right1\">");
                HtmlBuffer.html.append("<i>"+education.getSchool()+"</i>");
                HtmlBuffer.html.append("</p>");
                HtmlBuffer.html.append("</div>");

                HtmlBuffer.html.append("<p class=\"txt_data_right\">");
                // Education dates are printed in full here, unlike the year-only dates used for
                // work experience.
                HtmlBuffer.html.append(education.getStartDate()+"&nbsp;."+education.getEndDate()+"&nbsp;."+education.getDegree()+"&nbsp;");
                HtmlBuffer.html.append("</p>");
            }
        }

        // A null objective from preferences is treated the same as an empty one, and the section
        // is skipped.
        if(objective != null && !objective.equals("")){
            HtmlBuffer.html.append("<p class=\"txt_tite_right\">");
            HtmlBuffer.html.append("<i>OBJECTIVE</i>");
            HtmlBuffer.html.append("</p>");

            // The objective text is added directly inside a single paragraph, so any markup it
            // contains is interpreted by the page.
            HtmlBuffer.html.append("<p class=\"txt_data_right\">"+objective+"</p>");
        }

        // Projects, publications, achievements and interests all use the same two-level gate: the
        // preview-or-preference check first, then the non-empty list check.
        if(Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenProject(context)){
            if(projects != null && projects.size() > 0){
                HtmlBuffer.html.append("<p class=\"txt_tite_right\">");
                HtmlBuffer.html.append("<i>PROJECT</i>");
                HtmlBuffer.html.append("</p>");

                for(Project project : projects){
                    // Each project takes two paragraphs, the name followed by " : " and then the
                    // description.
                    HtmlBuffer.html.append("<p class=\"txt_data_right\">"+project.getName()+" : </p>\n");
                    HtmlBuffer.html.append("<p class=\"txt_data_right\">"+project.getDescription()+"</p>\n");
                }
            }
        }

        if(Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenPublication(context)){
            if(publications != null && publications.size() > 0){
                HtmlBuffer.html.append("<p class=\"txt_tite_right\">");
                HtmlBuffer.html.append("<i>PUBLICATION</i>");
                HtmlBuffer.html.append("</p>");

                // Publications use the Project type too, so they are laid out exactly like
                // projects, with a name line and a description line.
                for(Project project : publications){
                    HtmlBuffer.html.append("<p class=\"txt_data_right\">"+project.getName()+" : </p>\n");
                    HtmlBuffer.html.append("<p class=\"txt_data_right\">"+project.getDescription()+"</p>\n");
                }
            }
        }

        if(Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenAchievements(context)){
            if(achievements != null && achievements.size() > 0){
                HtmlBuffer.html.append("<p class=\"txt_tite_right\">");
                HtmlBuffer.html.append("<i>ACHIEVEMENT</i>");
                HtmlBuffer.html.append("</p>");

                for(TextItem item : achievements){
                    // Each achievement is its own paragraph, in the list's order.
                    HtmlBuffer.html.append("<p class=\"txt_data_right\">"+item.getText()+"</p>\n");
                }
            }
        }

        if(Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenInterests(context)){
            if(interests != null && interests.size() > 0){
                HtmlBuffer.html.append("<p class=\"txt_tite_right\">");
                HtmlBuffer.html.append("<i>INTERESTS</i>");
                HtmlBuffer.html.append("</p>");

                // Interests come from ResumeData.hobbies or the stored interests, and each item
                // becomes one paragraph.
                for(TextItem item : interests){
                    HtmlBuffer.html.append("<p class=\"txt_data_right\">"+item.getText()+"</p>\n");
                }
            }
        }

        // The PERSONAL heading is always written, even when every row below it is hidden.
        HtmlBuffer.html.append("<p class=\"txt_tite_right\">");
        HtmlBuffer.html.append("<i>PERSONAL</i>");
        HtmlBuffer.html.append("</p>");

        // Each personal row depends on its own "1" flag. When all flags are off and the address is
        // empty, the section is left with only its heading.
        if(personalInfo.getShowDateOfBirth().equals("1")){
            HtmlBuffer.html.append("<p class=\"txt_data_right\">Date of Birth : "+personalInfo.getDateOfBirth()+"</p>\n");
        }
        if(personalInfo.getShowMaritalStatus().equals("1")){
            HtmlBuffer.html.append("<p class=\"txt_data_right\">Marital Status: "+personalInfo.getMaritalStatus()+"</p>\n");
        }
        if(personalInfo.getShowNationality().equals("1")){
            HtmlBuffer.html.append("<p class=\"txt_data_right\">Nationality: "+personalInfo.getNationality()+"</p>\n");
        }
        // Unlike the other personal rows, the address has no show flag and appears whenever it is
        // non-empty.
        if(!personalInfo.getAddress().equals("")){
            HtmlBuffer.html.append("<p class=\"txt_data_right\">Address: "+personalInfo.getAddress()+"</p>\n");
        }
        // The social rows print the stored value after a fixed label, with no link markup, so each
        // one shows as plain text.
        if(personalInfo.getShowFacebook().equals("1")){
            HtmlBuffer.html.append("<p class=\"txt_data_right\">Facebook: "+personalInfo.getFacebook()+"</p>\n");
        }
        if(personalInfo.getShowTwitter().equals("1")){
            HtmlBuffer.html.append("<p class=\"txt_data_right\">Twitter: "+personalInfo.getTwitter()+"</p>\n");
        }
        if(personalInfo.getShowLinkedin().equals("1")){
            HtmlBuffer.html.append("<p class=\"txt_data_right\">Linkin: "+personalInfo.getLinkedin()+"</p>\n" );
        }

        // Languages have no preference gate, unlike interests and achievements, and show whenever
        // the list has entries.
        if(languages != null && languages.size() > 0){
            HtmlBuffer.html.append("<p class=\"txt_tite_right\">");
            HtmlBuffer.html.append("<i>LANGUAGE</i>");
            HtmlBuffer.html.append("</p>");

            for(TextItem lang : languages){
                HtmlBuffer.html.append("<p class=\"txt_data_right\">"+lang.getText()+"</p>");
            }
        }

        // Unlike ABOUT ME in the left column, the ADDITIONAL heading is written even when
        // information is empty, and then only the text paragraph is skipped.
        if(Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenAdditional(context)){
            HtmlBuffer.html.append("<p class=\"txt_tite_right\">");
            HtmlBuffer.html.append("<i>ADDITIONAL</i>");
            HtmlBuffer.html.append("</p>");

            if(!information.equals("")){
                HtmlBuffer.html.append("<p class=\"txt_data_right\">"+information+"</p>\n");
            }
        }

        // The signature block needs both the preference to be on and a non-empty stored URI, and
        // that URI is loaded as a local file path.
        if(AppPrefs.getOpenSignature(context)){
            // The signature path is read from preferences twice, once for the empty check and
            // again for the img src.
            if(!AppPrefs.getSignaturePath(context).equals("")){
                // The sing block is pushed 70% to the right and shows a 100px by 100px signature
                // image with the person's name beneath it.
                HtmlBuffer.html.append("<div class=\"sing\">\n" +
                        "<img src=\"file://"+AppPrefs.getSignaturePath(context)+"\"  width=\"100px\" height=\"100px\">\n" +
                        "<p class=\"txt_top_edu\" style=\"margin-left: -20px;\">"+personalInfo.getName()+"</p>\n" );
                HtmlBuffer.html.append("</div>");
            }
        }


        // This closes the right column. The nesting depends on the left column having been closed
        // just before the right one was opened.
        HtmlBuffer.html.append("</div>");

        // This closes the controller. The two bottom divs that follow stay inside the page, so the
        // bottom image sits below both columns.
        HtmlBuffer.html.append("</div>");
        // div_bottom draws the bottom background image across the full 1000px width at 250px
        // height.
        HtmlBuffer.html.append("<div class=\"div_bottom\"></div>");
        HtmlBuffer.html.append("<div class=\"div_bottom2\"></div>");

        // This closes the page, and the next line closes the content wrapper opened at the top of
        // the body.
        HtmlBuffer.html.append("</div>");

        // The closing tags mirror the opening order in reverse: content, then body, then html. The
        // builder then holds a complete document for the caller to read.
        HtmlBuffer.html.append("</div>");
        HtmlBuffer.html.append("</body>");
        HtmlBuffer.html.append("</html>");

    }

}
