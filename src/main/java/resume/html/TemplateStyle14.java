/*
 * Builds one complete HTML resume page from resume data held in memory, in the database and in
 * preferences. build first settles every value, using the ResumeData cache when it is non-null and
 * otherwise reading ResumeDatabase or AppPrefs, and closes the database before writing any markup.
 * It then writes a style block that has the caller's color and the chosen photo path spliced in,
 * followed by a header, a left column of sections and a dark right column of contact lines and
 * skill bars. The mode "ViewTemplate" loosens the preference gates on several sections. The result
 * is left in the shared static HtmlBuffer.html instead of being returned.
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

/**
 * Renders the resume as one HTML page: a photo and name header over two columns. The left column
 * holds the resume sections and the dark right column holds contact details and skill bars.
 */
public class TemplateStyle14 {


    /**
     * The page is written into the static HtmlBuffer.html rather than returned. When mode is
     * "ViewTemplate", the gated sections show whatever the preferences say, and a cached profile
     * shows the sample avatar. color is pasted as-is into two CSS color declarations, so it must
     * be a valid CSS color such as "#333333".
     */
    public static void build(Context context, String color,String mode) {

        // A new database object is made for each call and closed once every read has finished. No
        // code after the close reads from it, and that order must hold for any read added later.
        ResumeDatabase db = new ResumeDatabase(context);
        // The database must be opened and prepared before the first read below. If preparing it
        // throws IOException, the trace is printed and the build goes on with whatever the reads
        // return.
        db.open();
        try {
            db.prepareDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A cached profile takes priority over the stored one. Only when no profile is cached is
        // the first stored PersonalInfo read, or an empty PersonalInfo if none is stored.
        PersonalInfo personalInfo = ResumeData.profile;
        String path;
        if(personalInfo!=null){
            // Objects.equals allows a null mode, which is treated the same as any mode other than
            // "ViewTemplate".
            if(Objects.equals(mode, "ViewTemplate")){
                path = "/android_res/drawable/sample_avatar.png";
            } else path = personalInfo.getPhoto();
        }else {

            // With no cached profile, the stored photo is used even for "ViewTemplate". The sample
            // avatar only replaces it when the path is empty.
            if(db.getPersonalInfos().size()>0){
                 // Only the first stored row is used, and any further stored profiles are ignored.
                 // The list is fetched again here rather than reused from the size check.
                 personalInfo = db.getPersonalInfos().get(0);
            } else   personalInfo = new PersonalInfo();
            path = personalInfo.getPhoto();

        }

        // getPhoto() must not return null here. An empty path falls back to the bundled sample
        // avatar.
        if(path.equals("")){
            // This is the same sample path used in "ViewTemplate" mode, so a missing photo and a
            // preview both show the same placeholder image.
            path =  "/android_res/drawable/sample_avatar.png";
        }

        // The cached additional text becomes the "Additional" section. AppPrefs.getInformation must
        // return non-null, because the later check calls equals on it.
        String information = ResumeData.information ;
        // Only null triggers the preference read. A cached empty string is kept as it is and later
        // hides the "Additional" section.
        if(information==null) information = AppPrefs.getInformation(context);


        // Cached values are used first; anything missing is read from the database
        List<Skill> skills = ResumeData.skills ;
        // The fallback checks only for null, so a cached empty list is never replaced by database
        // rows. An empty cached skills list means no header subtitle and no "Pro skill" block,
        // even when the database holds skills.
        if(skills==null)
            skills = db.getSkills();

        // Result is not used by this template
        if(ResumeData.hobbies==null)
            db.getInterests();

        // References, projects, publications and achievements are read whether or not their
        // section preference is on. The gates are applied only while the HTML is written.
        List<Reference> references = ResumeData.references ;
        if(references==null)
            references = db.getReferences();

        // Languages need no gate, so any non-empty list from either source is rendered.
        List<TextItem> languages = ResumeData.languages ;
        if(languages==null)
            languages = db.getLanguages();

        // Every experience's start date must contain at least two "/" separators, because the
        // rendering below takes field [2] of it with no fallback.
        List<Experience>  experiences = ResumeData.experiences ;
        if(experiences==null)
            experiences = db.getExperiences();

        // Entries are rendered in list order, so the order of the cached list or the database
        // result is the order on the page.
        List<Education> educations = ResumeData.educations ;
        if(educations==null)
            educations = db.getEducations();

        List<Project>  projects = ResumeData.projects ;
        if(projects==null)
            projects = db.getProjects();

        // Cached certifications stand in for publications here. Both are lists of Project, and
        // they are rendered under the "Publication" heading.
        List<Project>  publications = ResumeData.publications ;
        if(publications==null)
            publications = db.getPublications();

        // Cached awards fill the "Achievement" section and cached summary fills "OBJECTIVE". Each
        // falls back to the database or preferences only when the cache is null; an empty cached
        // list is kept as it is.
        List<TextItem> achievements = ResumeData.awards ;
        if(achievements==null)
            achievements = db.getAchievements();

        String objective = ResumeData.summary ;
        // An objective that resolves to null or "" leaves out the whole OBJECTIVE block, heading
        // included.
        if(objective==null)
            objective =   AppPrefs.getObjective(context);

        // Result is not used by this template
        if(ResumeData.activities==null)
            db.getActivities();
        // From here on the method only reads the local variables set above, plus AppPrefs and
        // drawable URLs.
        db.close();



        // Build
        HtmlBuffer.html =new StringBuilder();
        // HtmlBuffer.html is replaced just above, so each call discards the previous page. Callers
        // read the result from HtmlBuffer after this returns.
        HtmlBuffer.html.append("<!DOCTYPE html>");
        HtmlBuffer.html.append("<html>");
        HtmlBuffer.html.append("<head>");
        HtmlBuffer.html.append("<style type=\"text/css\">");
        // The p rule gives every paragraph the caller's color. Rules with class selectors override
        // it: .p_name, .txt_title_right, ".txt_icon p" and .txt_skill with !Important, which is
        // why the header name, the right-column headings, the contact text and the skill labels
        // stay white. .div_title is declared twice, and CSS merges the two: the background comes
        // from the first rule and the 515px width and 30px margin from the second. Page geometry
        // is fixed: a 1000px page split 60% and 40% gives a 600px left column and a 400px right
        // column.
        HtmlBuffer.html.append(" .content{\n" +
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
                "font-family: myFirstFont;\n" +
                " color: "+color+";\n" +
                " word-wrap: break-word;\n" +
                " font-size: 20px;\n" +
                "}\n" +
                "\n" +
                ".page{\n" +
                "  position: absolute;\n" +
                "  z-index: 0;\n" +
                "  height: auto;\n" +
                "  width: 1000px;\n" +
                "  background-color: #FFFFFF;\n" +
                "  overflow:hidden;\n" +
                "}\n" +
                "\n" +
                ".controller{\n" +
                " width: 100%;\n" +
                " display: flex;\n" +
                "\n" +
                "}\n" +
                ".left{\n" +
                "  width: 60%;\n" +
                "  min-height: 1000px;\n" +
                "  background-color: #FFFFFF;\n" +
                "}\n" +
                ".right{\n" +
                "  width: 40%;\n" +
                "  background-color: #000000;\n" +
                "  margin-top: -400px;\n" +
                "  z-index: -1;\n" +
                "}\n" +
                "\n" +
                ".div_circle1 {\n" +
                "  border-radius: 50%;\n" +
                "  height: 300px;\n" +
                "  width: 300px;\n" +
                "  z-index: 0;\n" +
                "  float: left;\n" +
                "  margin-top: 50px;\n" +
                "  margin-left: 100px;\n" +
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
                "  background-image: url('file://"+path+"');\n" +
                "  background-repeat: no-repeat;\n" +
                "  background-size: cover;\n" +
                "}\n" +
                ".div_name{\n" +
                "  height: 120px;\n" +
                "  width: 700px;\n" +
                "  background-color: #F09518;\n" +
                "  float: right;\n" +
                "  margin-top: -200px;\n" +
                "}\n" +
                ".div_name1{\n" +
                "  margin-left: 150px;\n" +
                "  margin-top: -20px;\n" +
                "}\n" +
                ".div_name2{\n" +
                "  margin-left: 150px;\n" +
                "  margin-top: -35px;\n" +
                "}\n" +
                ".p_name{\n" +
                " font-family: myFirstFont;\n" +
                " font-size: 40px;\n" +
                " color: #FFFFFF;\n" +
                "}\n" +
                "\n" +
                ".p_name1{\n" +
                " font-family: myFirstFont;\n" +
                " font-size: 25px;\n" +
                " color: #FFFFFF;\n" +
                "}\n" +
                "\n" +
                "\n" +
                ".div_title{\n" +
                "  background-color: #F09518;\n" +
                "}\n" +
                "\n" +
                ".div_leff{\n" +
                " width: 100%;\n" +
                " display: flex;\n" +
                "}\n" +
                "\n" +
                ".div_leff1{\n" +
                "  width: 40%;\n" +
                "  margin-left: 70px;\n" +
                "  background-color: #FFFFFF;\n" +
                "}\n" +
                ".div_leff2{\n" +
                "  width: 60%;\n" +
                "  background-color: #FFFFFF;\n" +
                "  margin-top: -30px;\n" +
                "}\n" +
                "\n" +
                ".div_title{\n" +
                "  width: 515px;\n" +
                "  margin-left: 30px;\n" +
                "}\n" +
                "\n" +
                ".txt_title{\n" +
                " font-family: myFirstFont;\n" +
                " padding-top: 10px;\n" +
                " padding-bottom: 5px;\n" +
                " padding-left: 250px;\n" +
                " font-size: 30px;\n" +
                " color: "+color+";\n" +
                "}\n" +
                ".div_dot{\n" +
                "  width: 25px;\n" +
                "  height: 25px;\n" +
                "  float: left;\n" +
                "  background-color: #F09518;\n" +
                "}\n" +
                ".div_edu_data{\n" +
                "  float: left;\n" +
                "  margin-left: 20px;\n" +
                "  margin-top: -35px;\n" +
                "}\n" +
                ".div_edu_data1{\n" +
                " float: left;\n" +
                " margin-top: -35px;\n" +
                "}\n" +
                ".txt_data{\n" +
                " font-family: myFirstFont;\n" +
                " font-size: 20px;\n" +
                "\n" +
                "}\n" +
                ".txt_data2{\n" +
                " font-family: myFirstFont;\n" +
                " font-size: 18px;\n" +
                " padding-right: 10px;\n" +
                "}\n" +
                ".div_edu_data2{\n" +
                "  margin-top: -20px;\n" +
                "}\n" +
                "\n" +
                ".txt_title_right{\n" +
                " font-family: myFirstFont;\n" +
                " border: 2px solid #F09518;\n" +
                " color: #FFFFFF;\n" +
                " padding: 10px;\n" +
                " padding-left: 40px;\n" +
                " font-size: 30px;\n" +
                " margin-left: 50px;\n" +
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
                ".txt_icon{\n" +
                " float: left; \n" +
                " margin-left: 20px; \n" +
                " margin-top: -10px;\n" +
                " min-width: 70%;\n" +
                " max-width: 0%;\n" +
                " font-size: 8px;\n" +
                " font-family: myFirstFont;\n" +
                "\n" +
                "}\n" +
                ".txt_icon p{\n" +
                "   color: #FFFFFF;\n" +
                "}\n" +
                "\n" +
                ".div_skill{\n" +
                "  width: 225px;\n" +
                "  float: left;\n" +
                "  margin-left: 50px;\n" +
                "}\n" +
                ".div_skill1{\n" +
                "  width: 100%;\n" +
                "}\n" +
                ".txt_skill{\n" +
                "  text-align: center;\n" +
                "  color: #FFFFFF  !Important;\n" +
                "\n" +
                "}\n" +
                ".div_line_skill{\n" +
                "  width: 225px;\n" +
                "  height: 20px;\n" +
                "  margin-top: -10px;\n" +
                "  float: left;\n" +
                "  border: 1px solid  #F09518;\n" +
                "}\n" +
                "\n" +
                ".div_line_skill1{\n" +
                "  width: 80%;\n" +
                "  height: 20px;\n" +
                "  background-color: #F09518;\n" +
                "}");

        // Everything appended since the opening style tag lands inside one style element. A stray
        // quote or brace in color or path would therefore change how the rest of the stylesheet is
        // parsed.
        HtmlBuffer.html.append(" </style>");
        HtmlBuffer.html.append("</head>");
        HtmlBuffer.html.append("<body>");
        // .content is a fixed 1000px flex column, and .page inside it is absolutely positioned
        // with the same width, so the layout does not reflow to the screen width.
        HtmlBuffer.html.append(" <div class=\"content\">");
        HtmlBuffer.html.append(" <div class=\"page\">");
        // The 300px circle floats left with a 50px top margin and a 100px left margin. The 700px
        // name band after it uses margin-top -200px to rise level with the lower part of the
        // circle.
        HtmlBuffer.html.append(" <div class=\"div_circle1\">");
        // The avatar div is empty. The photo is drawn as its CSS background from the path set in
        // the .avatar rule.
        HtmlBuffer.html.append("<div class=\"avatar\"> </div>");
        HtmlBuffer.html.append(" </div>");
        HtmlBuffer.html.append(" <div class=\"div_name\">");
        HtmlBuffer.html.append("<div class=\"div_name1\">");
        // Text values are joined into the markup with plain string concatenation. A null name
        // would therefore appear as the word "null", and the same holds for every other getter
        // used in this method.
        HtmlBuffer.html.append(" <p class=\"p_name\">"+personalInfo.getName()+"</p>");
        HtmlBuffer.html.append("</div>");
        HtmlBuffer.html.append(" <div class=\"div_name2\">");

        // Only the first skill's name is shown as the subtitle under the name, because the loop
        // breaks after one pass. With no skills, a hidden placeholder keeps the subtitle's height
        // so the header and the columns below do not shift.
        if(skills!=null && skills.size()>0){
            for (Skill skill : skills) {
                   HtmlBuffer.html.append(" <p class=\"p_name1\">"+skill.getName()+"</p>");
                break;
            }
        } else
            HtmlBuffer.html.append("<p  style=\"visibility: hidden;\"  class=\"p_name1\">Android studio </p>");

        HtmlBuffer.html.append(" </div>");
        HtmlBuffer.html.append(" </div>");
        // .controller is the flex row holding the left column (60%) and the right column (40%). It
        // stays open until the right column closes near the end.
        HtmlBuffer.html.append(" <div class=\"controller\">");
        // The left column has a minimum height of 1000px and holds every section up to and
        // including the signature. It closes just before the right column opens.
        HtmlBuffer.html.append(" <div class=\"left\">");

        // Each education entry puts institution and dates beside the dot, and degree and details
        // in the wider cell to the right. A 30px spacer follows each entry.
        if(educations!=null && educations.size()>0) {
            // The 30px spacer above the title and the 50px spacer below it separate this section
            // from the header and from its first entry. The same spacing is repeated in each
            // section.
            HtmlBuffer.html.append("<div style=\"height: 30px; width: 100%;\"></div>");
            HtmlBuffer.html.append("<div class=\"div_title\">");
            HtmlBuffer.html.append("<p class=\"txt_title\">EDUCATION</p>");
            HtmlBuffer.html.append("</div>");
            HtmlBuffer.html.append(" <div style=\"height: 50px; width: 100%;\"></div>");
            // Each entry is a flex row of two cells: div_leff1 (40%, indented 70px) and div_leff2
            // (60%, raised 30px). This puts the degree level with the institution.
            for (Education edu : educations) {
                HtmlBuffer.html.append(" <div class=\"div_leff\">");
                HtmlBuffer.html.append(" <div class=\"div_leff1\">");
                HtmlBuffer.html.append("<div class=\"div_dot\"></div>");
                HtmlBuffer.html.append("<div class=\"div_edu_data\">");
                // The institution and the dates stack in the left cell. div_edu_data1's margin-top
                // of -35px pulls the second line up close under the first.
                HtmlBuffer.html.append("<p class=\"txt_data\">" + edu.getInstitution() + "</p>");
                HtmlBuffer.html.append("<div class=\"div_edu_data1\">");
                HtmlBuffer.html.append("<p  class=\"txt_data\">" + edu.getDates() + "</p>");
                HtmlBuffer.html.append(" </div>");
                HtmlBuffer.html.append(" </div>");
                HtmlBuffer.html.append(" </div>");
                HtmlBuffer.html.append("<div  class=\"div_leff2\">");
                HtmlBuffer.html.append(" <div class=\"div_edu_data2\">");
                HtmlBuffer.html.append(" <p class=\"txt_data\">" + edu.getDegree() + "</p>");
                HtmlBuffer.html.append("<div class=\"div_edu_data1\">");
                // The grade uses txt_data2, at 18px with right padding, so it sits smaller under
                // the 20px degree line.
                HtmlBuffer.html.append(" <p  class=\"txt_data2\">" + edu.getGrade() + "</p>");
                HtmlBuffer.html.append(" </div>");
                HtmlBuffer.html.append("</div>");
                HtmlBuffer.html.append("</div>");
                HtmlBuffer.html.append(" </div>");
                HtmlBuffer.html.append(" <div style=\"height: 30px; width: 100%;\"></div>");
            }
        }

        // Experience reuses the education layout exactly. The dates and job title go in the left
        // cell, and the company and description go in the right cell.
        if(experiences!=null && experiences.size()>0) {
            HtmlBuffer.html.append("<div style=\"height: 30px; width: 100%;\"></div>");
            HtmlBuffer.html.append("<div class=\"div_title\">");
            HtmlBuffer.html.append("<p class=\"txt_title\">EXPERIENCE</p>");
            HtmlBuffer.html.append("</div>");
            HtmlBuffer.html.append(" <div style=\"height: 50px; width: 100%;\"></div>");
            for (Experience exp : experiences) {
                HtmlBuffer.html.append(" <div class=\"div_leff\">");
                HtmlBuffer.html.append(" <div class=\"div_leff1\">");
                HtmlBuffer.html.append("<div class=\"div_dot\"></div>");
                // Because the start date has no fallback, one like "2019" or "" makes
                // split("/")[2] throw ArrayIndexOutOfBoundsException. That stops the build and
                // leaves HtmlBuffer.html half written.
                HtmlBuffer.html.append("<div class=\"div_edu_data\">");
                // Only the third "/"-separated field of each date is shown. For example,
                // "05/03/2019" and "01/06/2021" give "2019 - 2021". An end date with fewer than
                // two slashes, such as "Present" or "", is shown as written.
                HtmlBuffer.html.append("<p class=\"txt_data\">" + exp.getStartDate().split("/")[2] + " - " + (exp.getEndDate().split("/").length > 2 ? exp.getEndDate().split("/")[2] : exp.getEndDate()) + "</p>");
                HtmlBuffer.html.append("<div class=\"div_edu_data1\">");
                // The job title sits under the year range in the narrow left cell, so long titles
                // wrap within that 40% width.
                HtmlBuffer.html.append("<p  class=\"txt_data\">" + exp.getTitle() + "</p>");
                HtmlBuffer.html.append(" </div>");
                HtmlBuffer.html.append(" </div>");
                HtmlBuffer.html.append(" </div>");
                HtmlBuffer.html.append("<div  class=\"div_leff2\">");
                HtmlBuffer.html.append(" <div class=\"div_edu_data2\">");
                // The company takes the 20px line and the description the 18px txt_data2 line,
                // matching degree and grade in the education rows.
                HtmlBuffer.html.append(" <p class=\"txt_data\">" + exp.getCompany() + "</p>");
                HtmlBuffer.html.append("<div class=\"div_edu_data1\">");
                HtmlBuffer.html.append(" <p  class=\"txt_data2\">" + exp.getDescription() + "</p>");
                HtmlBuffer.html.append(" </div>");
                HtmlBuffer.html.append("</div>");
                HtmlBuffer.html.append("</div>");
                HtmlBuffer.html.append(" </div>");
                HtmlBuffer.html.append(" <div style=\"height: 30px; width: 100%;\"></div>");
            }
        }

       // OBJECTIVE is left out when the text is null or empty; there is no preference gate for it.
       if(objective!=null && !objective.equals("")){
           // This spacer is not floated, unlike the spacers in the sections below. OBJECTIVE
           // therefore flows in normal order directly after the experience rows.
           HtmlBuffer.html.append(" <div style=\"height: 30px; width: 100%;\"></div>");
           HtmlBuffer.html.append("<div class=\"div_title\">");
           HtmlBuffer.html.append("<p class=\"txt_title\">OBJECTIVE</p>");
           HtmlBuffer.html.append("</div>");
           HtmlBuffer.html.append("<div class=\"div_edu_data2\">");
           // The inline style indents the paragraph 100px and fixes its width at 80% by setting
           // the same min and max width. The float lets the next floated section sit below it.
           // Every later section reuses this exact paragraph style.
           HtmlBuffer.html.append("<p style=\" margin-left: 100px; max-width: 80%; float: left; min-width: 80%;\"  class=\"txt_data\">" + objective + "</p>");
           HtmlBuffer.html.append(" </div>");
       }



        // References show for "ViewTemplate" or when the references preference is on. The 30px
        // spacer is added under either condition, even when there are no references.
        if (Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenReference(context)) {

            // From this section on, the spacers and title bars float left at full width, so each
            // new section starts on its own row below the previous floated paragraphs.
            HtmlBuffer.html.append(" <div style=\"height: 30px;float: left; width: 100%;\"></div>");
            if (references != null && references.size() > 0) {
                // The inline height of 52px fixes the title bar, because its only child is shifted
                // up by margin-top -16px and would otherwise set a different height.
                HtmlBuffer.html.append("<div class=\"div_title\" style=\"float: left; height: 52px;\">");
                HtmlBuffer.html.append("<div style=\"margin-top: -16px;\">");
                // Section headings from here on are styled inline rather than with .txt_title.
                // Their color still comes from the p rule, so color applies. The -16px wrapper
                // offsets the default paragraph margin inside the 52px title bar.
                HtmlBuffer.html.append(" <p  style=\""  +"font-family: myFirstFont;"+  " padding-left: 250px;"+ " font-size: 30px;" + "\">REFERENCES</p>");
                HtmlBuffer.html.append(" </div>");
                HtmlBuffer.html.append("</div>");
                HtmlBuffer.html.append("<div style=\"height: 50px; width: 100%;\"></div>");
                // Every reference becomes its own paragraph, in list order, inside a div_edu_data2
                // wrapper that raises it by 20px.
                for (Reference ref : references) {
                    HtmlBuffer.html.append("<div class=\"div_edu_data2\">");
                    // All fields of a reference go on one line, separated by non-breaking spaces,
                    // with a dot before phone and email. For example: "Name Title Company
                    // .555-0100 .mail@host".
                    HtmlBuffer.html.append("<p style=\" margin-left: 100px; max-width: 80%; float: left; min-width: 80%;\"  class=\"txt_data\">" + ref.getName() + "&nbsp;" + ref.getTitle() + "&nbsp;" + ref.getCompany() + "&nbsp;." + ref.getPhone() + "&nbsp;." + ref.getEmail() + "</p>");
                    HtmlBuffer.html.append(" </div>");
                }
            }
        }
        // Languages have no preference gate and show whenever the list is non-empty.
        if( languages!=null && languages.size()>0) {
            // The language block uses the same floated spacer, 52px title bar and 50px gap as
            // REFERENCES, so the sections line up the same way.
            HtmlBuffer.html.append(" <div style=\"height: 30px;float: left; width: 100%;\"></div>");
            HtmlBuffer.html.append("<div class=\"div_title\" style=\"float: left; height: 52px;\">");
            HtmlBuffer.html.append("<div style=\"margin-top: -16px;\">");
            HtmlBuffer.html.append(" <p  style=\""  +"font-family: myFirstFont;"+  " padding-left: 250px;"+ " font-size: 30px;" + "\">LANGUAGE</p>");
            HtmlBuffer.html.append(" </div>");
            HtmlBuffer.html.append("</div>");
            HtmlBuffer.html.append("<div style=\"height: 50px; width: 100%;\"></div>");
            // Each language's getText is printed as a single paragraph. No level or other field is
            // shown.
            for (TextItem lang : languages){
                HtmlBuffer.html.append("<div class=\"div_edu_data2\">");
                HtmlBuffer.html.append("<p style=\" margin-left: 100px; max-width: 80%; float: left; min-width: 80%;\"  class=\"txt_data\">" + lang.getText() + "</p>");
                HtmlBuffer.html.append(" </div>");
            }

        }
        // Projects, publications, achievements and the additional text each need both
        // "ViewTemplate" or their own preference, and non-empty content.
        if ((Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenProject(context)) && projects != null && projects.size() > 0) {
            HtmlBuffer.html.append(" <div style=\"height: 30px;float: left; width: 100%;\"></div>");
            HtmlBuffer.html.append("<div class=\"div_title\" style=\"float: left; height: 52px;\">");
            HtmlBuffer.html.append("<div style=\"margin-top: -16px;\">");
            // The heading text is written in mixed case here ("Project") and in the following
            // sections, while the earlier headings are in capitals. Each word appears exactly as
            // typed.
            HtmlBuffer.html.append(" <p  style=\""  +"font-family: myFirstFont;"+  " padding-left: 250px;"+ " font-size: 30px;" + "\">Project</p>");
            HtmlBuffer.html.append(" </div>");
            HtmlBuffer.html.append("</div>");
            HtmlBuffer.html.append("<div style=\"height: 50px; width: 100%;\"></div>");
            for (Project project : projects) {
                HtmlBuffer.html.append("<div class=\"div_edu_data2\">");
                // Title and description are joined with " : ", so a project titled "Shop"
                // described as "Web store" prints "Shop : Web store". An empty description still
                // leaves the trailing " : ".
                HtmlBuffer.html.append("<p style=\" margin-left: 100px; max-width: 80%; float: left; min-width: 80%;\"  class=\"txt_data\">" + project.getTitle() + " : " + project.getDescription() + "</p>");
                HtmlBuffer.html.append(" </div>");
            }
        }
        // This section has its own preference, getOpenPublication, so it can be shown or hidden
        // independently of projects. Its content uses the same title-and-description join.
        if ((Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenPublication(context)) && publications != null && publications.size() > 0) {
            HtmlBuffer.html.append(" <div style=\"height: 30px;float: left; width: 100%;\"></div>");
            HtmlBuffer.html.append("<div class=\"div_title\" style=\"float: left; height: 52px;\">");
            HtmlBuffer.html.append("<div style=\"margin-top: -16px;\">");
            HtmlBuffer.html.append(" <p  style=\""  +"font-family: myFirstFont;"+  " padding-left: 250px;"+ " font-size: 30px;" + "\">Publication</p>");
            HtmlBuffer.html.append(" </div>");
            HtmlBuffer.html.append("</div>");
            HtmlBuffer.html.append("<div style=\"height: 50px; width: 100%;\"></div>");
            for (Project publication : publications) {
                HtmlBuffer.html.append("<div class=\"div_edu_data2\">");
                HtmlBuffer.html.append("<p style=\" margin-left: 100px; max-width: 80%; float: left; min-width: 80%;\"  class=\"txt_data\">" + publication.getTitle() + " : " + publication.getDescription() + "</p>");
                HtmlBuffer.html.append(" </div>");
            }
        }
        // Achievements are plain text items, one paragraph each, gated by getOpenAchievements
        // unless mode is "ViewTemplate".
        if ((Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenAchievements(context)) && achievements != null && achievements.size() > 0) {
            HtmlBuffer.html.append(" <div style=\"height: 30px;float: left; width: 100%;\"></div>");
            HtmlBuffer.html.append("<div class=\"div_title\" style=\"float: left; height: 52px;\">");
            HtmlBuffer.html.append("<div style=\"margin-top: -16px;\">");
            HtmlBuffer.html.append(" <p  style=\""  +"font-family: myFirstFont;"+  " padding-left: 250px;"+ " font-size: 30px;" + "\">Achievement</p>");
            HtmlBuffer.html.append(" </div>");
            HtmlBuffer.html.append("</div>");
            HtmlBuffer.html.append("<div style=\"height: 50px; width: 100%;\"></div>");
            for (TextItem achievement : achievements) {
                HtmlBuffer.html.append("<div class=\"div_edu_data2\">");
                HtmlBuffer.html.append("<p style=\" margin-left: 100px; max-width: 80%; float: left; min-width: 80%;\"  class=\"txt_data\">" + achievement.getText() + "</p>");
                HtmlBuffer.html.append(" </div>");
            }
        }
        // information must be non-null here. An empty string hides the section even for
        // "ViewTemplate".
        if ((Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenAdditional(context)) && !information.equals("")) {
            HtmlBuffer.html.append(" <div style=\"height: 30px;float: left; width: 100%;\"></div>");
            HtmlBuffer.html.append("<div class=\"div_title\" style=\"float: left; height: 52px;\">");
            HtmlBuffer.html.append("<div style=\"margin-top: -16px;\">");
            HtmlBuffer.html.append(" <p  style=\""  +"font-family: myFirstFont;"+  " padding-left: 250px;"+ " font-size: 30px;" + "\">Additional</p>");
            HtmlBuffer.html.append(" </div>");
            HtmlBuffer.html.append("</div>");
            HtmlBuffer.html.append("<div style=\"height: 50px; width: 100%;\"></div>");
                    // The additional text is one string, so there is no loop. The whole value goes
                    // into a single paragraph.
                    HtmlBuffer.html.append("<div class=\"div_edu_data2\">");
                    HtmlBuffer.html.append("<p style=\" margin-left: 100px; max-width: 80%; float: left; min-width: 80%;\"  class=\"txt_data\">" + information + "</p>");
                    HtmlBuffer.html.append(" </div>");
        }

        // The signature ignores "ViewTemplate". It shows only when the signature preference is on
        // and a stored signature URI exists, and it is captioned with the profile name.
        if(  AppPrefs.getOpenSignature(context) && !AppPrefs.getSignaturePath(context).equals("") ){
            // The classes sing and txt_top_edu have no rules in this style block. The 100px by
            // 100px image and its caption therefore get only default block layout, plus the p
            // rule's font and color. getSignaturePath is read once for the check and again for the
            // src.
            HtmlBuffer.html.append("<div class=\"sing\">\n" +
                    "<img src=\"file://" + AppPrefs.getSignaturePath(context) + "\"  width=\"100px\" height=\"100px\">\n" +
                    "<p class=\"txt_top_edu\" >" + personalInfo.getName() + "</p>\n");
            HtmlBuffer.html.append("</div>");
        }

        // This closes the left column, so everything from the education section through the
        // signature lies inside it.
        HtmlBuffer.html.append(" </div>");
        HtmlBuffer.html.append("<div class=\"right\">");
        // The right column starts 400px higher (margin-top: -400px in .right), so this 340px
        // spacer drops "Contact me" to just below the header band.
        HtmlBuffer.html.append("<div style=\"height: 340px; width: 100%;\"></div>");
        // The 280px wrapper limits the width of the bordered heading box. Its 50px left margin and
        // 40px left padding come from .txt_title_right.
        HtmlBuffer.html.append("<div style=\"width: 280px;\">");
        HtmlBuffer.html.append("<p class=\"txt_title_right\">Contact me</p>");
        HtmlBuffer.html.append("</div>");
        // div_icon floats left with a minimum width of 100%, so all the contact lines stack inside
        // one full-width block of the right column.
        HtmlBuffer.html.append("<div class=\"div_icon\">");

        // Address is shown only when it is non-empty, while phone and email are always shown.
        // getAddress() must not return null.
        if(!personalInfo.getAddress().equals("")) {
            // Icons come from app drawables through ResourceUrls.resourceUrl. The "png" passed in must match
            // each drawable's real file extension, or the WebView will not find it.
            HtmlBuffer.html.append(" <img style=\"margin-top: -15px;\" class=\"img_icon\" src=\"" + ResourceUrls.resourceUrl(R.drawable.icon_address_template_10, "png", context) + "\">");
            // Each contact line is an icon floated left plus a text block floated beside it. The
            // -15px icon offset and the -25px text offset pull the line up toward the one above.
            HtmlBuffer.html.append(" <div style=\"margin-top: -25px;\" class=\"txt_icon\">");
            HtmlBuffer.html.append("<p>" + personalInfo.getAddress() + "</p>");
            HtmlBuffer.html.append(" </div>");
        }

        // The phone line carries no inline offsets, unlike the address, email and social lines
        // around it, so it sits at the natural float position.
        HtmlBuffer.html.append("<img class=\"img_icon\" src=\""+ResourceUrls.resourceUrl(R.drawable.icon_phone_template_10,"png",context)+"\">");
        HtmlBuffer.html.append("<div  class=\"txt_icon\">");
        // The phone is printed even when empty, which leaves an icon with a blank paragraph beside
        // it. The same happens for email.
        HtmlBuffer.html.append("<p>"+personalInfo.getPhone()+"</p>");
        HtmlBuffer.html.append("</div>");

        HtmlBuffer.html.append(" <img style=\"margin-top: -15px;\" class=\"img_icon\" src=\""+ResourceUrls.resourceUrl(R.drawable.icon_email_template_10,"png",context)+"\">");
        HtmlBuffer.html.append(" <div style=\"margin-top: -25px;\" class=\"txt_icon\">");
        // As with the phone, an empty email still produces an icon line.
        HtmlBuffer.html.append("<p>"+personalInfo.getEmail()+"</p>");
        HtmlBuffer.html.append(" </div>");
        // Each social or website line shows only when its flag is exactly the string "1". Any
        // other value, including "0" or "true", hides it. The flags must not be null.
        if(personalInfo.getWebsiteEnabled().equals("1")) {
            // The website line uses the same -15px and -25px offsets as the other contact lines.
            // It prints getWebsite as written.
            HtmlBuffer.html.append(" <img style=\"margin-top: -15px;\" class=\"img_icon\" src=\"" + ResourceUrls.resourceUrl(R.drawable.icon_web_template_10, "png", context) + "\">");
            HtmlBuffer.html.append(" <div style=\"margin-top: -25px;\" class=\"txt_icon\">");
            HtmlBuffer.html.append("<p>" + personalInfo.getWebsite() + "</p>");
            HtmlBuffer.html.append(" </div>");
        }
        // The Facebook, Twitter and LinkedIn lines below follow the website pattern exactly,
        // differing only in the flag, the icon drawable and the value printed.
        if(personalInfo.getFacebookEnabled().equals("1")) {
            HtmlBuffer.html.append(" <img style=\"margin-top: -15px;\" class=\"img_icon\" src=\"" + ResourceUrls.resourceUrl(R.drawable.icon_face_template_10, "png", context) + "\">");
            HtmlBuffer.html.append(" <div style=\"margin-top: -25px;\" class=\"txt_icon\">");
            HtmlBuffer.html.append("<p>" + personalInfo.getFacebook() + "</p>");
            HtmlBuffer.html.append(" </div>");
        }
        if(personalInfo.getTwitterEnabled().equals("1")) {
            HtmlBuffer.html.append(" <img style=\"margin-top: -15px;\" class=\"img_icon\" src=\"" + ResourceUrls.resourceUrl(R.drawable.icon_tw_template_10, "png", context) + "\">");
            HtmlBuffer.html.append(" <div style=\"margin-top: -25px;\" class=\"txt_icon\">");
            HtmlBuffer.html.append("<p>" + personalInfo.getTwitter() + "</p>");
            HtmlBuffer.html.append(" </div>");
        }
        if(personalInfo.getLinkedinEnabled().equals("1")) {
            HtmlBuffer.html.append(" <img style=\"margin-top: -15px;\" class=\"img_icon\" src=\"" + ResourceUrls.resourceUrl(R.drawable.icon_lin_template_10, "png", context) + "\">");
            HtmlBuffer.html.append(" <div style=\"margin-top: -25px;\" class=\"txt_icon\">");
            HtmlBuffer.html.append("<p>" + personalInfo.getLinkedin() + "</p>");
            HtmlBuffer.html.append(" </div>");
        }
        // This closes div_icon. Skills follow as a separate floated block further down the right
        // column.
        HtmlBuffer.html.append("</div>");
        // Skills are listed again here with bars. This list includes the first skill, which was
        // already used as the header subtitle.
        if(skills!=null && skills.size()>0){
            // The 280px floated wrapper gives "Pro skill" the same boxed heading width as "Contact
            // me".
            HtmlBuffer.html.append(" <div style=\"width: 280px; float: left;\">");
            HtmlBuffer.html.append(" <p class=\"txt_title_right\">Pro skill</p>");
            HtmlBuffer.html.append("</div>");
            // Skills are drawn in list order, each one 225px wide and floated left with a 50px
            // left margin, so in the 400px right column they stack one per row.
            for (Skill skill : skills) {
                // A level from 1 to 5 sets the bar fill at 20% per step; level 3, for example,
                // gives 60%. Any other level matches no case, and that skill is left out entirely,
                // name included.
                switch (skill.getLevel()){
                   // All five cases write identical markup and differ only in the inline width of
                   // the filled bar inside the 225px bordered track. A level 5 skill fills the
                   // full 225px.
                   case 5:
                       HtmlBuffer.html.append("<div class=\"div_skill\">");
                       HtmlBuffer.html.append("<div class=\"div_skill1\">");
                       HtmlBuffer.html.append(" <p class=\"txt_skill\">"+skill.getName()+"</p>");
                       HtmlBuffer.html.append("</div>");
                       HtmlBuffer.html.append("<div class=\"div_line_skill\">");
                       HtmlBuffer.html.append("<div style=\"width: 100%;\n" +
                               "    height: 20px;\n" +
                               "    background-color: #F09518;\"></div>");
                       HtmlBuffer.html.append("</div>");
                       HtmlBuffer.html.append("</div>");
                       break;
                    // 80% of the 225px track is a 180px filled bar.
                    case 4:
                        HtmlBuffer.html.append("<div class=\"div_skill\">");
                        HtmlBuffer.html.append("<div class=\"div_skill1\">");
                        HtmlBuffer.html.append(" <p class=\"txt_skill\">"+skill.getName()+"</p>");
                        HtmlBuffer.html.append("</div>");
                        HtmlBuffer.html.append("<div class=\"div_line_skill\">");
                        HtmlBuffer.html.append("<div style=\"width: 80%;\n" +
                                "    height: 20px;\n" +
                                "    background-color: #F09518;\"></div>");
                        HtmlBuffer.html.append("</div>");
                        HtmlBuffer.html.append("</div>");
                        break;
                    // 60% of the 225px track is a 135px filled bar.
                    case 3:
                        HtmlBuffer.html.append("<div class=\"div_skill\">");
                        HtmlBuffer.html.append("<div class=\"div_skill1\">");
                        HtmlBuffer.html.append(" <p class=\"txt_skill\">"+skill.getName()+"</p>");
                        HtmlBuffer.html.append("</div>");
                        HtmlBuffer.html.append("<div class=\"div_line_skill\">");
                        HtmlBuffer.html.append("<div style=\"width: 60%;\n" +
                                "    height: 20px;\n" +
                                "    background-color: #F09518;\"></div>");
                        HtmlBuffer.html.append("</div>");
                        HtmlBuffer.html.append("</div>");
                        break;
                    // 40% of the 225px track is a 90px filled bar.
                    case 2:
                        HtmlBuffer.html.append("<div class=\"div_skill\">");
                        HtmlBuffer.html.append("<div class=\"div_skill1\">");
                        HtmlBuffer.html.append(" <p class=\"txt_skill\">"+skill.getName()+"</p>");
                        HtmlBuffer.html.append("</div>");
                        HtmlBuffer.html.append("<div class=\"div_line_skill\">");
                        HtmlBuffer.html.append("<div style=\"width: 40%;\n" +
                                "    height: 20px;\n" +
                                "    background-color: #F09518;\"></div>");
                        HtmlBuffer.html.append("</div>");
                        HtmlBuffer.html.append("</div>");
                        break;
                    // 20% of the 225px track is a 45px filled bar.
                    case 1:
                        HtmlBuffer.html.append("<div class=\"div_skill\">");
                        HtmlBuffer.html.append("<div class=\"div_skill1\">");
                        HtmlBuffer.html.append(" <p class=\"txt_skill\">"+skill.getName()+"</p>");
                        HtmlBuffer.html.append("</div>");
                        HtmlBuffer.html.append("<div class=\"div_line_skill\">");
                        HtmlBuffer.html.append("<div style=\"width: 20%;\n" +
                                "    height: 20px;\n" +
                                "    background-color: #F09518;\"></div>");
                        HtmlBuffer.html.append("</div>");
                        HtmlBuffer.html.append("</div>");
                        break;
               }
            }

        }
        // These close .right and then .controller. The two bottom spacers are added inside .page,
        // after which .page and .content close.
        HtmlBuffer.html.append("</div>");
        HtmlBuffer.html.append("</div>");
        // These two white 50px blocks add space at the bottom of the page. The first also has a
        // 20px top margin, so about 120px is added below the columns.
        HtmlBuffer.html.append("<div class=\"div_bottom\"></div>");
        HtmlBuffer.html.append("<div class=\"div_bottom2\"></div>");
        HtmlBuffer.html.append("</div>");
        HtmlBuffer.html.append("</div>");
        HtmlBuffer.html.append("</body>");
        // HtmlBuffer.html now holds the finished document. Nothing is returned, and the next call
        // to build replaces the buffer.
        HtmlBuffer.html.append("</html>");
    }


}
