/*
 * Builds one resume page as HTML text in a single fixed two-column layout and leaves it in the
 * shared HtmlBuffer.html. The only entry point, build, first gathers every section's data. Each
 * value comes from ResumeData when it is non-null and otherwise from ResumeDatabase or AppPrefs,
 * and the database is closed before any markup is written. It then appends a stylesheet that
 * embeds the chosen color and avatar path, a left column with photo, name, contact rows, ABOUT ME
 * and one social handle, and a right column with the list sections in a fixed order. Every piece
 * of user text goes through esc before it is appended, and AppPrefs toggles decide which optional
 * sections appear unless the mode is ViewTemplate.
 */
package resume.html;

import android.content.Context;
import android.text.TextUtils;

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
import java.util.List;
import java.util.Objects;

/**
 * Renders one fixed resume layout, with a grey left column for identity and contact and a white
 * right column for sections. The output goes to the shared HtmlBuffer.html.
 */
public class TemplateStyle12 {

    /**
     * Writes a complete HTML page into HtmlBuffer.html, replacing anything built before. Each
     * ResumeData field that is non-null overrides the stored data from the database or AppPrefs.
     * When mode equals "ViewTemplate", every optional section is forced on regardless of the
     * AppPrefs toggles. color is inserted raw into two CSS color declarations, so it must already
     * be valid CSS, for example "#1E88E5".
     */
    public static void build(Context context, String color, String mode){
        // Each call creates and opens its own database handle and closes it once the reads are
        // done. Every read from resumeDatabase has to happen between this open and that close, and
        // prepareDatabase runs only after open.
        ResumeDatabase resumeDatabase = new ResumeDatabase(context);
        resumeDatabase.open();
        try {
            // An IOException here is only printed. Building continues with whatever the database
            // returns.
            resumeDatabase.prepareDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Every branch below assigns both variables. The name, contact rows, social handles and
        // signature caption all read from personalInfo later.
        PersonalInfo personalInfo = null;
        String avatar = "";
        // The in-memory profile has priority. The stored rows are consulted only when
        // ResumeData.profile is null.
        if(ResumeData.profile != null){
            personalInfo = ResumeData.profile;
            // In ViewTemplate mode the sample avatar is used even when an in-memory profile
            // exists. Outside that mode the profile's own avatar is used.
            if(Objects.equals(mode, "ViewTemplate")){
                avatar ="/android_res/drawable/sample_avatar.png";
            }
            else
                avatar =personalInfo.getAvatar();
        }
        else{
            // With no in-memory profile, the first stored personal info is used. An empty table
            // gives a fresh PersonalInfo, so personalInfo is never null below.
            if (resumeDatabase.getPersonalInfos().size() > 0){
                // Only the first stored personal info row is used. Any further rows are ignored by
                // this layout.
                personalInfo = resumeDatabase.getPersonalInfos().get(0);
            }else {
                personalInfo = new PersonalInfo();
            }
            // The fresh PersonalInfo from an empty table also supplies its avatar here, and the
            // empty-path fallback below replaces it.
            avatar = personalInfo.getAvatar();
        }
        // An empty avatar path falls back to the sample image, so the .avatar background always
        // gets an image URL.
        if(avatar.equals("")){
            avatar ="/android_res/drawable/sample_avatar.png";
        }
        // Both strings start as null but are always assigned below, from ResumeData when it holds
        // a value and from AppPrefs otherwise.
        String information = null;
        String objective = null;
        // Each list is assigned exactly once in the block below. A list is read only after its
        // size is checked, so an empty list skips its heading entirely.
        List<Skill> mSkills;
        List<TextItem> mHobbies;
        List<Reference> mReferences;
        List<TextItem> mLanguages;
        List<Experience> mExperiences ;
        List<Education> mEducations;
        List<Project> mProjects;
        List<Project> mCertifications;
        List<TextItem> mAchievements;
        // ResumeData.information feeds the text shown under ABOUT ME and Additional, not the person's
        // name.
        if (ResumeData.information != null) information = ResumeData.information;
        else information = AppPrefs.getInformation(context);
        // A non-null in-memory list always wins, even when it is empty. An empty list in
        // ResumeData therefore hides its section and stops the database fallback, while null falls
        // through to the stored rows. The same rule holds for every field in this block.
        if (ResumeData.skills != null)  mSkills = ResumeData.skills;
        else mSkills = resumeDatabase.getSkills();
        // Hobbies fall back to the stored interests and are rendered under the Interests heading.
        if (ResumeData.hobbies != null) mHobbies = ResumeData.hobbies;
        else mHobbies = resumeDatabase.getInterests();
        // References are read here even when the reference toggle is off. The toggle is applied
        // only at render time.
        if (ResumeData.references != null) mReferences = ResumeData.references;
        else mReferences = resumeDatabase.getReferences();
        // Languages are plain TextItem strings. The renderer later splits each one on "-" into a
        // name and a level.
        if (ResumeData.languages != null) mLanguages = ResumeData.languages;
        else mLanguages =resumeDatabase.getLanguages();
        // Experience rows keep the list's own order. Nothing here sorts them by date.
        if (ResumeData.experiences != null) mExperiences = ResumeData.experiences;
        else mExperiences =resumeDatabase.getExperiences();
        // Education rows keep list order, the same as experiences.
        if (ResumeData.educations != null) mEducations = ResumeData.educations;
        else mEducations =resumeDatabase.getEducations();
        if (ResumeData.projects != null) mProjects = ResumeData.projects;
        else mProjects =resumeDatabase.getProjects();
        // Certifications fall back to the stored publications and are rendered under the
        // Publication heading.
        if (ResumeData.publications != null) mCertifications = ResumeData.publications;
        else mCertifications =resumeDatabase.getPublications();
        // Awards fall back to the stored achievements and are rendered under the Achievement
        // heading.
        if (ResumeData.awards != null) mAchievements = ResumeData.awards;
        else mAchievements =resumeDatabase.getAchievements();
        // The summary feeds the Objective section, which has no toggle of its own.
        if (ResumeData.summary != null) objective = ResumeData.summary;
        else objective = AppPrefs.getObjective(context);
        if (ResumeData.activities == null) resumeDatabase.getActivities();
        // The database is closed here, before any HTML is built. A new section that reads from
        // resumeDatabase must fetch its data above this line.
        resumeDatabase.close();

        // A new builder is assigned rather than the old one cleared, so callers read
        // HtmlBuffer.html only after this method returns.
        HtmlBuffer.html = new StringBuilder();
        // The document is built in order: doctype, head with one style block, then the body tree.
        // Every tag opened later is closed by a matching append further down.
        HtmlBuffer.html.append("<!DOCTYPE html>");
        HtmlBuffer.html.append("<html>");
        HtmlBuffer.html.append("<head>");
        // All layout rules live in this single style block. Later elements refer to it only by
        // class name.
        HtmlBuffer.html.append(" <style type=\"text/css\">");

        // The p rule applies to every paragraph, including classed ones, except where a class sets
        // the same property. It clamps text to one line with hidden overflow. myFirstFont loads
        // from an android_res URI, while the other font URLs are relative and resolve against the
        // page's base URL.
        HtmlBuffer.html.append(".content{\n" +
                "     height:100%;\n" +
                "     width: 1000px;\n" +
                "     min-height: 1000px;\n" +
                "     min-width: 1000px;\n" +
                "     margin: auto;\n" +
                "     padding: 20px;\n" +
                "     z-index: 1;\n" +
                "     display: flex;\n" +
                "     flex-direction: column;\n" +
                "\n" +
                "   }\n" +
                "\n" +
                "   .div_bottom{\n" +
                "     background-color: #FFFFFF;\n" +
                "     height: 50px;\n" +
                "     margin-top: 20px;\n" +
                "   }\n" +
                "   .div_bottom2{\n" +
                "     background-color: #FFFFFF;\n" +
                "     height: 100px;\n" +
                "   }\n\n" +
                "\n" +
                "   @font-face {\n" +
                "    font-family: myFirstFont;\n" +
                "    src: url('"+ResourceUrls.resourceUrl(R.font.inter_regular, "ttf",context) +"');\n" +
                "    font-weight: bold;\n" +
                "  }\n" +
                "\n" +
                "  @font-face {\n" +
                "    font-family: myFirstFont2;\n" +
                "    src: url(abhayalibre_egular.ttf);\n" +
                "    font-weight: bold;\n" +
                "  }\n" +
                "\n" +
                "  @font-face {\n" +
                "    font-family: myFirstFont3;\n" +
                "    src: url(abhayalibre_medium.ttf);\n" +
                "    font-weight: bold;\n" +
                "  }\n" +
                "\n" +
                "\n" +
                "  @font-face {\n" +
                "    font-family: myFirstFont1;\n" +
                "    src: url(inter_black.ttf);\n" +
                "    font-weight: bold;\n" +
                "  }\n" +
                "\n" +
                "  @font-face {\n" +
                "    font-family: myFirstFont4;\n" +
                "    src: url(inter_bold.ttf);\n" +
                "    font-weight: bold;\n" +
                "  }\n" +
                "\n" +
                "  p{\n" +
                "   font-family: myFirstFont2;\n" +
                "   color:  #000000;\n" +
                "   word-break: break-all;\n" +
                "   font-size: 20px;\n" +
                " overflow: hidden;\n" +
                "   display: -webkit-box;\n" +
                "   -webkit-line-clamp: 1;\n" +
                "           line-clamp: 1; \n" +
                "   -webkit-box-orient: vertical; }\n"+
                "\n .page{\n" +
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
                "  width: 370px;\n" +
                "  min-height: 1000px;\n" +
                "  background-color: #F0F0F0;\n" +
                "  padding-left: 50px;\n" +
                "}\n" +
                ".right{\n" +
                "  width: 680px;\n" +
                "  margin-left: 100px;\n" +
                "  margin-top: 85px;\n" +
                "  background-color: #FFFFFF;\n" +
                "}\n" +
                "\n" +
                ".div_circle1 {\n" +
                "  border-radius: 50%;\n" +
                "  height: 280px;\n" +
                "  width: 280px;\n" +
                "  z-index: 0;\n" +
                "  background-color: #D9D8ED;\n" +
                "  float: left;\n" +
                "  margin-top: 100px;\n" +
                "  \n" +
                "}\n" +
                "\n" +
                ".avatar {\n" +
                "  width: 250px;\n" +
                "  height: 250px;\n" +
                "  top: 15px;\n" +
                "  position: relative;\n" +
                "  margin: auto;\n" +
                "  object-fit: cover;\n" +
                "  border-radius: 50%;\n" +
                "  background-image: url('file://" + avatar + "');\n" +
                "  background-repeat: no-repeat;\n" +
                "  background-size: cover;\n" +
                "}\n" +
                ".txt_name{\n" +
                " float: left;\n" +
                " min-width: 100%;\n" +
                " text-align: center;\n" +
                " font-size: 35px;\n" +
                " margin-left: -15px;\n" +
                " font-family: myFirstFont;\n" +
                "}\n" +
                ".div_line{\n" +
                " min-width: 80%;\n" +
                " height: 1px;\n" +
                " float: left;\n" +
                " margin-left: 15px;\n" +
                " background-color: #000000;\n" +
                "\n" +
                "\n" +
                "}\n" +
                ".txt_title{\n" +
                "  float: left;\n" +
                "  min-width: 100%;\n" +
                "  text-align: center;\n" +
                "  font-size: 27px;\n" +
                " color: " + color +";\n" +
                "  font-family: myFirstFont;\n" +
                "  margin-left: -15px;\n" +
                "}\n" +
                ".div_line2{\n" +
                "  min-width: 80%;\n" +
                "  height: 1px;\n" +
                "  float: left;\n" +
                "  margin-left: 15px;\n" +
                "  background-color: #000000;\n" +
                "  margin-top: -20px;\n" +
                "}\n" +
                "\n" +
                ".txt_name1{\n" +
                " float: left;\n" +
                " min-width: 100%;\n" +
                " text-align: center;\n" +
                " font-size: 18px;\n" +
                " color: #515151;\n" +
                " font-family: myFirstFont;\n" +
                " margin-left: -15px;\n" +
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
                " min-width: 60%;\n" +
                " max-width: 60%;\n" +
                " font-size: 8px;\n" +
                " font-family: myFirstFont;\n" +
                " color: #777778;\n" +
                "}\n" +
                ".div_line3{\n" +
                "  width: 100%;\n" +
                "  float: left;\n" +
                "  margin-top: 15px;\n" +
                "}\n" +
                ".txt_data_left{\n" +
                "  float: left;\n" +
                "  min-width: 70%;\n" +
                "  margin-right: 60px;\n" +
                "  margin-left: 30px;\n" +
                "  color: #777778;\n" +
                "}\n" +
                ".img_icon2{\n" +
                " width: 45px; \n" +
                " height: 45px; \n" +
                " float: left;\n" +
                " margin-left: 30px;\n" +
                "}\n" +
                ".div_line3_right{\n" +
                " width: 100%;\n" +
                " float: left;\n" +
                " margin-top: -105px;\n" +
                "}\n" +
                ".txt_title_right{\n" +
                " float: left;\n" +
                " min-width: 100%;\n" +
                " font-size: 27px;\n" +
                " color: "+ color +";\n" +
                " padding-left: 50px;\n" +
                " font-family: myFirstFont;\n" +
                " margin-left: -15px;\n" +
                "}\n" +
                ".div_line2_right{\n" +
                " min-width: 300px;\n" +
                " height: 1px;\n" +
                " float: left;\n" +
                " margin-top: -20px;\n" +
                " background-color: #000000;\n" +
                "}\n" +
                ".txt_data_right{\n" +
                " float: left;\n" +
                " min-width: 100%;\n" +
                " margin-right: 50px;\n" +
                " margin-left: 37px;\n" +
                " color: #777778;\n" +
                "\n" +
                "}\n" +
                ".sing{\n" +
                " float: left;\n" +
                " min-width: 100%;\n" +
                "}\n" +
                ".div_data_right{\n" +
                "  margin-top: -15px;\n" +
                "  float: left;\n" +
                "}\n" +
                "b{\n" +
                "  color: #303030;\n" +
                "}");
        // The style block ends here. By this point it already holds the color value in both title
        // classes and the avatar URL in .avatar, so color and avatar had to be settled before
        // this.
        HtmlBuffer.html.append("</style>");
        HtmlBuffer.html.append("</head>");
        // The body holds a single content wrapper. Everything else is nested inside it.
        HtmlBuffer.html.append("<body>");
        // content is a 1000px-wide flex column with 20px padding. page inside it is absolutely
        // positioned, 1000px wide, white, and hides its overflow.
        HtmlBuffer.html.append(" <div class=\"content\">");
        HtmlBuffer.html.append(" <div class=\"page\">");
        // controller is a flex row, so the left and right divs sit side by side instead of
        // stacking.
        HtmlBuffer.html.append("<div class=\"controller\">");
        // The left column is a 370px grey strip with 50px left padding and a minimum height of
        // 1000px.
        HtmlBuffer.html.append(" <div class=\"left\">");
        // The circle is 280px across and the avatar inside is 250px, centred and moved down 15px.
        // That leaves a ring of (280 - 250) / 2 = 15px all round.
        HtmlBuffer.html.append("<div class=\"div_circle1\">");
        // The avatar is an empty div. Its image comes only from the stylesheet's background-image,
        // so the avatar path never appears in the body markup.
        HtmlBuffer.html.append(" <div class=\"avatar\"> </div>");
        HtmlBuffer.html.append("</div>");
        // The name is escaped like every other field. A null name prints as the text null.
        HtmlBuffer.html.append("<p class=\"txt_name\">"+esc(personalInfo.getName())+"</p>");
        // A 1px black rule, floated at 80% minimum width, separates the name from the skill line
        // below it.
        HtmlBuffer.html.append("<div class=\"div_line\"></div>");
        // Under the name, only the first skill's name is shown; the loop breaks after one pass.
        // The full skill list is rendered again in the right column.
        if(mSkills != null && mSkills.size() > 0) {
            for (Skill item : mSkills) {
                HtmlBuffer.html.append(" <p class=\"txt_name1\">" + esc(item.getName()) + "</p>");
                break;
            }
        }else {
            // The hidden placeholder takes the same space as a real skill line, so the CONTACT
            // block sits at the same height with or without skills.
            HtmlBuffer.html.append("<p  style=\"visibility: hidden;\"  class=\"txt_name1\">Android studio </p>");
        }
        // txt_title takes the color parameter, so section headings on the left use the chosen
        // color.
        HtmlBuffer.html.append("<p class=\"txt_title\">CONTACT</p>");
        // div_line2 carries a -20px top margin, which pulls the rule up close under the heading.
        HtmlBuffer.html.append(" <div class=\"div_line2\"></div>");
        // div_line3 is a full-width float with a 15px top margin. It is used throughout as a
        // vertical spacer.
        HtmlBuffer.html.append("<div class=\"div_line3\"></div>");
        // The phone, email, website and address rows are floats inside this one wrapper, which the
        // append after the address row closes.
        HtmlBuffer.html.append("<div class=\"div_icon\">");
        // The phone row is the first in the block and takes no negative margins. Its icon URL
        // comes from ResourceUrls.resourceUrl with the png extension.
        HtmlBuffer.html.append("<img class=\"img_icon\" src=\"" + ResourceUrls.resourceUrl(R.drawable.icon_phone_template_9, "png", context)+ "\">");
        HtmlBuffer.html.append("<div  class=\"txt_icon\">");
        // Phone and email are written whether or not they are empty. Only website and address
        // depend on a flag or a value.
        HtmlBuffer.html.append("<p>"+ esc(personalInfo.getPhone()) +"</p>");
        HtmlBuffer.html.append("</div>");

        // Each row after the first pairs a -15px icon margin with a -25px text margin to close the
        // gap left by the floats. Both must change together.
        HtmlBuffer.html.append(" <img style=\"margin-top: -15px;\" class=\"img_icon\" src=\"" + ResourceUrls.resourceUrl(R.drawable.icon_email_template_9, "png", context)+ "\">");
        HtmlBuffer.html.append(" <div style=\"margin-top: -25px;\" class=\"txt_icon\">");
        // The email row always follows the phone row, so its negative margins always have a row
        // above them.
        HtmlBuffer.html.append("<p>" + esc(personalInfo.getEmail()) +"</p>");
        HtmlBuffer.html.append(" </div>");


        // A visibility flag counts as on only when it is exactly "1".
        if (personalInfo.getWebVisible().equals("1")) {
            // The website row uses the same -15px and -25px pair as the email row.
            HtmlBuffer.html.append(" <img style=\"margin-top: -15px;\" class=\"img_icon\" src=\"" + ResourceUrls.resourceUrl(R.drawable.icon_web_template_9, "png", context) + "\">");
            HtmlBuffer.html.append(" <div style=\"margin-top: -25px;\" class=\"txt_icon\">");
            // The website text is printed as plain escaped text, not as a link.
            HtmlBuffer.html.append("<p>" + esc(personalInfo.getWebsite()) + "</p>");
            HtmlBuffer.html.append(" </div>");
        }
        // The address row is emitted only for a non-empty address. When it is skipped, the
        // negative margins of the next row do not apply.
        if (!personalInfo.getAddress().equals("")) {
            // The address icon takes the same negative margin as the rows above it.
            HtmlBuffer.html.append(" <img style=\"margin-top: -15px;\" class=\"img_icon\" src=\"" + ResourceUrls.resourceUrl(R.drawable.icon_address_template_9, "png", context) + "\">");
            HtmlBuffer.html.append(" <div style=\"margin-top: -25px;\" class=\"txt_icon\">");
            // Address text is clamped to one line by the shared p rule, like the other contact
            // values.
            HtmlBuffer.html.append("<p>" + esc(personalInfo.getAddress()) + "</p>");
            HtmlBuffer.html.append(" </div>");
        }

        // This closes the wrapper of the contact rows. The ABOUT ME block that follows sits below
        // it in the left column.
        HtmlBuffer.html.append(" </div>");

        // The left-column ABOUT ME block needs both the Additional toggle, or ViewTemplate, and
        // non-empty text. The same text is repeated in the right-column Additional section.
        if(Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenAdditional(context)){
            // An empty information string skips the whole block, including its heading, spacer and
            // rule.
            if(!information.equals("")) {
                HtmlBuffer.html.append("<div class=\"div_line3\"></div>");
                HtmlBuffer.html.append("<p class=\"txt_title\">ABOUT ME</p>");
                HtmlBuffer.html.append("<div class=\"div_line2\"></div>");
                HtmlBuffer.html.append("<p class=\"txt_data_left\">");
                // Paragraphs with txt_data_left keep the p rule's one-line clamp, so longer text
                // is cut off after the first line.
                HtmlBuffer.html.append(esc(information));
                HtmlBuffer.html.append("</p>");
            }
        }

        // Four spacers, each with a 15px top margin, separate the text above from the social icon
        // row.
        HtmlBuffer.html.append("<div class=\"div_line3\"></div>");
        HtmlBuffer.html.append("<div class=\"div_line3\"></div>");
        HtmlBuffer.html.append("<div class=\"div_line3\"></div>");
        HtmlBuffer.html.append("<div class=\"div_line3\"></div>");
        // div_icon_2 has no rule in the stylesheet. The icons line up only through the img_icon2
        // floats and their inline margins.
        HtmlBuffer.html.append(" <div class=\"div_icon_2\">");
        // img_icon2 gives each icon 45px square and a 30px left margin. The inline offsets of
        // -2px, -5px and -15px leave effective gaps of 28px, 25px and 15px.
        HtmlBuffer.html.append("<img style=\"margin-left: -2px;\" class=\"img_icon2\" src=\""+ ResourceUrls.resourceUrl(R.drawable.icon_tw_template_9, "png", context)+"\">");
        HtmlBuffer.html.append("<img style=\"margin-left: -5px;\" class=\"img_icon2\" src=\""+ ResourceUrls.resourceUrl(R.drawable.icon_face_template_9, "png", context)+"\">");
        HtmlBuffer.html.append(" <img  style=\"margin-left: -15px;\" class=\"img_icon2\" src=\""+ ResourceUrls.resourceUrl(R.drawable.icon_lin_template_9, "png", context)+"\">");
        // This floated box holds the single handle text. It is raised 8px and placed 5px to the
        // right of the last icon.
        HtmlBuffer.html.append(" <div  style=\"float: left; margin-top: -8px; margin-left: 5px;\">");
        // Only one social handle is printed, chosen in the order Twitter, Facebook, LinkedIn. For
        // example, with Facebook and LinkedIn visible but Twitter not, only the Facebook handle
        // appears. All three icons above are drawn whatever the flags say.
        boolean check = false;
        // Twitter is checked first. Once check is true, the Facebook and LinkedIn branches below
        // are skipped.
        if(personalInfo.getTwitterVisible().equals("1")) {
            HtmlBuffer.html.append("<p>"+esc(personalInfo.getTwitter())+"</p>");
            check = true;
        }
        if(!check){
            if(personalInfo.getFacebookVisible().equals("1")) {
                HtmlBuffer.html.append("<p>"+esc(personalInfo.getFacebook())+"</p>");
                check = true;
            }
        }
        if(!check){
            if(personalInfo.getLinkedinVisible().equals("1")) {
                HtmlBuffer.html.append("<p>"+esc(personalInfo.getLinkedin())+"</p>");
                check = true;
            }
        }
        // With no visible handle, hidden placeholder text keeps the row at its normal height, so
        // the left column does not shift.
        if(!check){
            HtmlBuffer.html.append("<p style=\"visibility: hidden;\">janedoe</p>");
        }
        // This closes the handle box. The next append closes div_icon_2.
        HtmlBuffer.html.append(" </div>");
        HtmlBuffer.html.append(" </div>");

        // This closes the left column. The nesting is content > page > controller > left/right,
        // and the closing tags further down follow that order.
        HtmlBuffer.html.append("</div>");


        // Right-column sections always come in this order: Work experience, Education, Language,
        // Skill, References, Objective, Project, Publication, Achievement, Interests, Additional,
        // then the signature.
        HtmlBuffer.html.append("<div class=\"right\">");
        // Work experience, Education, Language and Skill have no toggle and appear whenever their
        // list is non-empty, in every mode.
        if(mExperiences != null && mExperiences.size() > 0){
            // Every section repeats the same four-part pattern of heading, 300px rule with a -20px
            // margin, spacer with a -105px margin, and data block with a -15px margin. Changing
            // the spacing of one section means changing all of them.
            HtmlBuffer.html.append(" <p class=\"txt_title_right\">Work experience</p>");
            HtmlBuffer.html.append("<div class=\"div_line2_right\"></div>");
            HtmlBuffer.html.append("<div class=\"div_line3_right\"></div>");
            HtmlBuffer.html.append("<div class=\"div_data_right\">");
            // Each experience becomes one paragraph, in list order.
            for (Experience item: mExperiences){
                HtmlBuffer.html.append("<p class=\"txt_data_right\">");
                // The bold title is drawn in #303030 by the b rule, while the rest of the line
                // uses the #777778 of txt_data_right.
                HtmlBuffer.html.append(" <b> "+esc(item.getJobTitle())+" </b>\n" );
                // The line reads "start - end", then the company with a colon, then the
                // description, joined by non-breaking spaces. A null field prints as the word
                // null.
                HtmlBuffer.html.append("&nbsp;" + esc(item.getStartDate()) + " - " + esc(item.getEndDate()) + "&nbsp;" + esc(item.getCompany()) + ": &nbsp;"+esc(item.getDescription()));
                HtmlBuffer.html.append("</p>");
            }
            HtmlBuffer.html.append("</div>");
        }
        // Education is shown only for a non-null, non-empty list.
        if(mEducations != null && mEducations.size() > 0){
            HtmlBuffer.html.append(" <p class=\"txt_title_right\">Education</p>");
            HtmlBuffer.html.append("<div class=\"div_line2_right\"></div>");
            HtmlBuffer.html.append("<div class=\"div_line3_right\"></div>");
            HtmlBuffer.html.append("<div class=\"div_data_right\">");

            for (Education item: mEducations){
                HtmlBuffer.html.append("<p class=\"txt_data_right\">");
                // The school name is bold, and the years and grade follow on the same clamped
                // line.
                HtmlBuffer.html.append(" <b> "+esc(item.getSchool())+" </b>\n" );
                // Each education line reads "start - end" followed by the grade, after the school
                // name in bold.
                HtmlBuffer.html.append("&nbsp;" + esc(item.getStartYear()) + " - " + esc(item.getEndYear()) + "&nbsp;" + esc(item.getGrade()));
                HtmlBuffer.html.append("</p>");
            }

            HtmlBuffer.html.append("</div>");
        }

        // The Language section has no toggle, the same as Education.
        if(mLanguages != null && mLanguages.size() > 0){
            HtmlBuffer.html.append(" <p class=\"txt_title_right\">Language</p>");
            HtmlBuffer.html.append("<div class=\"div_line2_right\"></div>");
            HtmlBuffer.html.append("<div class=\"div_line3_right\"></div>");
            HtmlBuffer.html.append("<div class=\"div_data_right\">");

            for (TextItem item: mLanguages){
                // "name-level" entries are shown as a bold name followed by the level
                String[] words=item.getText().split("-");
                // For example, "English-Fluent" gives English in bold followed by " - Fluent".
                // "Anglo-Saxon-Basic" gives Anglo and Saxon, and its third part is not shown.
                // "-Fluent" gives an empty bold name.
                if(words.length >=2){
                    HtmlBuffer.html.append("<p class=\"txt_data_right\">");
                    HtmlBuffer.html.append(" <b> "+esc(words[0])+" </b>\n" );
                    HtmlBuffer.html.append("&nbsp;-&nbsp;" + esc(words[1]));
                    HtmlBuffer.html.append("</p>");
                }else {
                    HtmlBuffer.html.append("<p class=\"txt_data_right\">");
                    HtmlBuffer.html.append(" <b> " + esc(item.getText()) + " </b>\n");
                    HtmlBuffer.html.append("</p>");
                }

            }
            HtmlBuffer.html.append("</div>");
        }
        // Every skill is listed here, including the first one already shown under the name.
        if(mSkills != null && mSkills.size() > 0 ){
            HtmlBuffer.html.append(" <p class=\"txt_title_right\">Skill</p>");
            HtmlBuffer.html.append("<div class=\"div_line2_right\"></div>");
            HtmlBuffer.html.append("<div class=\"div_line3_right\"></div>");
            HtmlBuffer.html.append("<div class=\"div_data_right\">");

            for (Skill item: mSkills){
                HtmlBuffer.html.append("<p class=\"txt_data_right\">");
                HtmlBuffer.html.append(" <b> "+esc(item.getName())+" </b>\n" );
                // The level follows the name after a spaced dash. A null level prints as null.
                HtmlBuffer.html.append("&nbsp;-&nbsp;" + esc(item.getLevel()) );
                HtmlBuffer.html.append("</p>");
            }
            HtmlBuffer.html.append("</div>");
        }
        // The ViewTemplate preview ignores this toggle, so sample references always show there
        // when present.
        if(Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenReference(context)){
            // Even with the toggle on, an empty or null list writes no heading.
            if(mReferences != null && mReferences.size() > 0) {
                HtmlBuffer.html.append(" <p class=\"txt_title_right\">References</p>");
                HtmlBuffer.html.append("<div class=\"div_line2_right\"></div>");
                HtmlBuffer.html.append("<div class=\"div_line3_right\"></div>");
                HtmlBuffer.html.append("<div class=\"div_data_right\">");

                for (Reference item : mReferences) {
                    HtmlBuffer.html.append("<p class=\"txt_data_right\">");
                    HtmlBuffer.html.append(" <b> " + esc(item.getName()) + " </b>\n");
                    // Position, company, phone and email are joined by a non-breaking space and a
                    // dot. Empty fields still leave their separators in place.
                    HtmlBuffer.html.append( esc(item.getPosition()) + "&nbsp;." + esc(item.getCompany()) +"&nbsp;." + esc(item.getPhone())+ "&nbsp;." +esc(item.getEmail()));
                    HtmlBuffer.html.append("</p>");
                }
                HtmlBuffer.html.append("</div>");
            }
        }
        // Objective has no toggle. It appears whenever the text is non-null and non-empty, in
        // every mode.
        if(objective != null && !objective.equals("")){
            HtmlBuffer.html.append(" <p class=\"txt_title_right\">Objective</p>");
            HtmlBuffer.html.append("<div class=\"div_line2_right\"></div>");
            HtmlBuffer.html.append("<div class=\"div_line3_right\"></div>");
            HtmlBuffer.html.append("<div class=\"div_data_right\">");
            // The whole objective goes into one escaped paragraph, which the p rule clamps to a
            // single line.
            HtmlBuffer.html.append("<p class=\"txt_data_right\">"+esc(objective)+"</p>");
            HtmlBuffer.html.append("</div>");
        }
        // Projects need the project toggle, or ViewTemplate mode, and a non-empty list.
        if(Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenProject(context)){
            if(mProjects != null && mProjects.size() > 0){
                HtmlBuffer.html.append(" <p class=\"txt_title_right\">Project</p>");
                HtmlBuffer.html.append("<div class=\"div_line2_right\"></div>");
                HtmlBuffer.html.append("<div class=\"div_line3_right\"></div>");
                HtmlBuffer.html.append("<div class=\"div_data_right\">");
                for (Project item: mProjects){
                    // Each project writes two paragraphs, the name followed by " : " and then the
                    // description, so each entry takes two clamped lines.
                    HtmlBuffer.html.append("<p class=\"txt_data_right\">"+esc(item.getName())+" : </p>\n");
                    HtmlBuffer.html.append("<p class=\"txt_data_right\">"+esc(item.getDescription())+"</p>\n");
                }
                HtmlBuffer.html.append("</div>");
            }
        }
        // This section renders mCertifications, which holds the publications list and uses the
        // Project type.
        if(Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenPublication(context)){
            if(mCertifications != null && mCertifications.size() > 0){
                HtmlBuffer.html.append(" <p class=\"txt_title_right\">Publication</p>");
                HtmlBuffer.html.append("<div class=\"div_line2_right\"></div>");
                HtmlBuffer.html.append("<div class=\"div_line3_right\"></div>");
                HtmlBuffer.html.append("<div class=\"div_data_right\">");

                for (Project item: mCertifications){
                    // Publications use the same two-paragraph shape as projects.
                    HtmlBuffer.html.append("<p class=\"txt_data_right\">"+esc(item.getName())+" : </p>\n");
                    HtmlBuffer.html.append("<p class=\"txt_data_right\">"+esc(item.getDescription())+"</p>\n");
                }

                HtmlBuffer.html.append("</div>");
            }
        }
        // Achievements need their toggle, or ViewTemplate mode, and a non-empty list.
        if(Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenAchievements(context)){
            if(mAchievements != null && mAchievements.size() > 0){
                HtmlBuffer.html.append(" <p class=\"txt_title_right\">Achievement</p>");
                HtmlBuffer.html.append("<div class=\"div_line2_right\"></div>");
                HtmlBuffer.html.append("<div class=\"div_line3_right\"></div>");
                HtmlBuffer.html.append("<div class=\"div_data_right\">");

                for (TextItem item: mAchievements){
                    // Each achievement is one escaped paragraph with no bold part.
                    HtmlBuffer.html.append("<p class=\"txt_data_right\">"+esc(item.getText())+"</p>\n");
                }
                HtmlBuffer.html.append("</div>");
            }
        }
        // Interests draw on the hobby list gathered above.
        if(Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenInterests(context)){
            if(mHobbies != null && mHobbies.size() > 0){
                HtmlBuffer.html.append(" <p class=\"txt_title_right\">Interests</p>");
                HtmlBuffer.html.append("<div class=\"div_line2_right\"></div>");
                HtmlBuffer.html.append("<div class=\"div_line3_right\"></div>");
                HtmlBuffer.html.append("<div class=\"div_data_right\">");

                for (TextItem item: mHobbies){
                    // Each interest is one escaped paragraph, like the achievements.
                    HtmlBuffer.html.append("<p class=\"txt_data_right\">"+esc(item.getText())+"</p>\n");
                }
                HtmlBuffer.html.append("</div>");
            }
        }
        // The Additional heading is drawn whenever it is enabled, even when the text is empty and
        // the section body stays blank.
        if(Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenAdditional(context)){
            HtmlBuffer.html.append(" <p class=\"txt_title_right\">Additional</p>");
            HtmlBuffer.html.append("<div class=\"div_line2_right\"></div>");
            HtmlBuffer.html.append("<div class=\"div_line3_right\"></div>");
            HtmlBuffer.html.append("<div class=\"div_data_right\">");
            // The information text is written a second time here. The left-column ABOUT ME block
            // shows it under the same toggle.
            if(!information.equals("")){
                HtmlBuffer.html.append("<p class=\"txt_data_right\">"+esc(information)+"</p>\n");
            }
            HtmlBuffer.html.append("</div>");
        }
        // The signature appears only when its toggle is on and a stored URI exists. The URI is
        // escaped because it lands inside a quoted src attribute, and txt_top_edu has no rule of
        // its own in this stylesheet.
        if(AppPrefs.getOpenSignature(context)) {
            // The signature path is fetched twice, once for the empty check and once for the src
            // value.
            if(!AppPrefs.getSignaturePath(context).equals("")) {
                // The sing wrapper is a full-width float, so the signature image and the name
                // below it start on a new line after the last section.
                HtmlBuffer.html.append("<div class=\"sing\">\n" +
                        "<img src=\"file://" + esc(AppPrefs.getSignaturePath(context)) + "\"  width=\"100px\" height=\"100px\">\n" +
                        "<p class=\"txt_top_edu\" >" + esc(personalInfo.getName()) + "</p>\n");
                HtmlBuffer.html.append("</div>");
            }
        }

        HtmlBuffer.html.append("");
        HtmlBuffer.html.append("");
        HtmlBuffer.html.append("");
        HtmlBuffer.html.append("");
        HtmlBuffer.html.append("");
        HtmlBuffer.html.append("");
        HtmlBuffer.html.append("");
        HtmlBuffer.html.append("");
        HtmlBuffer.html.append("");
        HtmlBuffer.html.append("");

        // This closes the right column, and the next tag closes the controller, so the two bottom
        // spacers sit inside the page below both columns.
        HtmlBuffer.html.append("</div>");

        // This closes the controller. The bottom spacers that follow therefore sit below both
        // columns, inside page.
        HtmlBuffer.html.append("</div>");

        // The two white spacers add 20 + 50 + 100 = 170px below the columns: a 20px top margin,
        // then 50px and 100px heights.
        HtmlBuffer.html.append("<div class=\"div_bottom\"></div>");

        HtmlBuffer.html.append("<div class=\"div_bottom2\"></div>");

        // This closes page, and the next append closes content.
        HtmlBuffer.html.append("</div>");
        HtmlBuffer.html.append("</div>");

        // The body and html closing tags finish the document. HtmlBuffer.html is complete only
        // after this point.
        HtmlBuffer.html.append("</body>");

        HtmlBuffer.html.append("</html>");

    }

    /**
     * String.valueOf turns a null field into the four-character text "null", so a missing value
     * renders as the word null rather than throwing. TextUtils.htmlEncode then escapes ampersands,
     * angle brackets and both quote kinds, so the result can sit inside element text or a quoted
     * attribute.
     */
    private static String esc(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }
}
