/*
 * Renders a two-column résumé as HTML into the shared static HtmlBuffer.html, which callers read
 * after build returns. build first gathers every section, preferring the in-memory ResumeData
 * fields and falling back to ResumeDatabase and AppPrefs, and it closes the database before
 * writing any markup. It then appends the screen stylesheet and the print stylesheet from
 * printStyle, which depends on HtmlBuffer.marginIndex. Next comes a coloured left column with
 * name, photo, contact lines, personal details, skill bars and short lists, followed by a right
 * column with the longer entries. Optional sections follow AppPrefs switches unless mode is
 * "ViewTemplate".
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
 * Has no state of its own; both methods are static and communicate only through HtmlBuffer's
 * static fields.
 */
public class TemplateStyle2 {

    /**
     * Builds the whole resume page into the shared HtmlBuffer.html, replacing its previous
     * content on each call; nothing is returned. color becomes the left column's background,
     * and a mode of "ViewTemplate" forces the sample avatar for an in-memory profile and
     * shows every optional section whatever the preferences say.
     */
    public static void build(Context ctx, String color , String mode) {
        // The database is opened before prepareDatabase and every getter, and it stays open until
        // the last list has been read. It is closed before any markup is appended, so the
        // rendering below touches only locals and AppPrefs.
        ResumeDatabase db = new ResumeDatabase(ctx);
        db.open();
        try {
            // A failure here is only printed, and the build carries on with whatever the database
            // calls below return.
            db.prepareDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Data already held in memory wins; otherwise it is read from the database and preferences.
        String photo = "";
        // The in-memory profile takes priority: when ResumeData.profile is set, no personal row is
        // read from the database at all.
        PersonalInfo personalInfo = ResumeData.profile;
        if(personalInfo != null) {
            if(Objects.equals(mode, "ViewTemplate"))
                photo = "/android_res/drawable/sample_avatar.png";
            else
                photo = personalInfo.getPhotoPath();
        }
        else {
            // Only the first stored personal record is used; with none, an empty PersonalInfo
            // stands in so the rest of the method always has a profile to read.
            if (db.getPersonalInfos().size() > 0)
                personalInfo = db.getPersonalInfos().get(0);
            else
                personalInfo = new PersonalInfo();
            // Unlike the in-memory branch, mode is not checked here, so a stored profile shows its
            // own photo path even in ViewTemplate mode. A null path from getPhotoPath would throw
            // at the equals test below.
            photo = personalInfo.getPhotoPath();
        }

        // An empty photo path falls back to the bundled sample avatar, so the img tag always gets
        // a source.
        if(photo.equals(""))
            photo =  "/android_res/drawable/sample_avatar.png";
        // Each value below falls back to storage only when the in-memory copy is null; an empty
        // in-memory list is kept as is, and that section is then left out.
        String additional = ResumeData.information;
        // The preference fallback must yield a string, because equals is called on this value when
        // the additional section is enabled near the end.
        if(additional == null)
            additional = AppPrefs.getInformation(ctx);
        // Each list falls back on its own, so one page can mix sources. For example, skills can
        // come from memory while experiences come from getExperiences because
        // ResumeData.experiences is null.
        List<Skill> skills = ResumeData.skills;
        if(skills == null)
            skills = db.getSkills();
        List<TextItem> interests = ResumeData.hobbies;
        if(interests == null)
            interests = db.getInterests();
        List<Reference> references = ResumeData.references;
        if(references == null)
            references = db.getReferences();
        List<TextItem> languages = ResumeData.languages;
        if(languages == null)
            languages = db.getLanguages();
        List<Experience> experiences = ResumeData.experiences;
        if(experiences == null)
            experiences = db.getExperiences();
        List<Education> educations = ResumeData.educations;
        if(educations == null)
            educations = db.getEducations();
        List<Project> projects = ResumeData.projects;
        if(projects == null)
            projects = db.getProjects();
        // Certifications are read from the publications store and rendered under the PUBLICATIONS
        // heading.
        List<Project> publications = ResumeData.publications;
        if(publications == null)
            publications = db.getPublications();
        List<TextItem> achievements = ResumeData.awards;
        if(achievements == null)
            achievements =  db.getAchievements();

        // The objective may stay null or empty; the OBJECTIVE block tests both cases before
        // writing anything.
        String objective = ResumeData.summary;
        if(objective == null)
            objective = AppPrefs.getObjective(ctx);
        List<TextItem> activities = ResumeData.activities;
        if(activities == null)
            activities =  db.getActivities();
        db.close();

        // The buffer is static and shared, so a second call replaces the first call's page.
        HtmlBuffer.html = new StringBuilder();

        HtmlBuffer.html.setLength(0);
        // Font Awesome stylesheet behind the fas and fab icon classes used in the contact and
        // social lines. The integrity attribute makes the browser refuse the file if its hash
        // differs.
        HtmlBuffer.html.append("<link rel=\"stylesheet\" href=\"https://pro.fontawesome.com/releases/v5.10.0/css/all.css\" integrity=\"sha384-AYmEC3Yw5cVb3ZcuHtOA93w35dYTsvhLPVnYs9eStHfGJvOvKxVfELGroGkvsg+p\" crossorigin=\"anonymous\"/>");
        // Screen layout: .content is the 35% left column, floated left with a 600pt minimum
        // height, and .content2 is the 60% right column, whose two rules combine to add 5pt side
        // margins. .progress-parent is the translucent track and .progress the white fill, whose
        // width is set inline for each skill. .break draws the grey bar before right-column
        // headings, and .sing floats the signature block right.
        HtmlBuffer.html.append("<style type=\"text/css\">\n"+
                "@import url('https://themes.googleusercontent.com/fonts/css?kit=xTOoZr6X-i3kNg7pYrzMsnEzyYBuwf3lO_Sc3Mw9RUVbV0WvE1cEyAoIq5yYZlSc');\n" +
                "body{\n" +
                "max-width: 1000px;\n" +
                "}\n" +
                ".name {\n" +
                "color: #ffffff;\n" +
                "padding-top: 6pt;\n" +
                "font-weight: 700;\n" +
                "font-size: 12pt;\n" +
                "padding-bottom: 0pt;\n" +
                "font-family: \"Raleway\";\n" +
                "line-height: 1.0;\n" +
                "page-break-after: avoid;\n" +
                "orphans: 2;\n" +
                "widows: 2;\n" +
                "text-align: center;\n" +
                "}\n" +
                "i.fas,i.fab{\n" +
                "min-width:15px;\n" +
                "margin-right:5px;\n" +
                "}\n" +
                ".content{\n" +
                "background: #303F9F;\n" +
                "min-height: 600pt;\n" +
                "float: left;\n" +
                "width: 35%;\n" +
                "display: inline-block;\n" +
                "}\n" +
                ".content2{\n" +
                "       width: 60%;\n" +
                "    display: inline-block;\n" +
                "}\n" +
                ".title-left{\n" +
                "background: #2424249c;\n" +
                "color: #ffffff;\n" +
                "font-weight: 700;\n" +
                "padding: 10pt;\n" +
                "text-align: left;\n" +
                "}\n" +
                ".grid-container {\n" +
                "\n" +
                "}\n" +
                ".grid-item {\n" +
                "font-size: 12pt;\n" +
                "}\n" +
                ".grid-item .img{\n" +
                "text-align: center;\n" +
                "}\n" +
                ".item-left{\n" +
                "margin-left: 10pt;\n" +
                "color: #ffffff;\n" +
                "}\n" +
                ".align-right{\n" +
                "text-align: right;\n" +
                "float: right;\n" +
                "margin-right: 10pt;\n" +
                "color: #ffffff;\n" +
                "}\n" +
                ".progress-parent{\n" +
                "border-radius: 5pt;\n" +
                "margin: 0pt 10pt;\n" +
                "background: #2424249c;\n" +
                "}\n" +
                ".progress{\n" +
                "border-radius: 5pt;\n" +
                "background:#ffffff ;\n" +
                "}\n" +
                ".progress-parent{\n" +
                "margin-bottom: 10pt;\n" +
                "}\n" +
                ".break{\n" +
                "width: 100%;\n" +
                "height: 2pt;\n" +
                "background: #7a7a7a;\n" +
                "margin-top: 10pt;\n" +
                "}\n"+
                "\n" +
                ".content2{\n" +
                "margin: 0pt 5pt;\n" +
                "}\n" +
                ".title-right{\n" +
                "color:#424242;\n" +
                "font-weight: 700;\n" +
                "text-align: left;\n" +
                "}\n" +
                "p,span{\n" +
                " word-wrap: break-word;\n" +
                "}\n" +
                ".item-right{\n" +
                "color:#4a4a4a;\n" +
                "text-align: left;\n" +
                "}\n" +
                ".tile-experience{\n" +
                "color: #213c64;\n" +
                "    font-weight: 700;\n" +
                "}\n" +
                ".tile-experience-right{\n" +
                "     font-size: 10pt;\n" +
                "color: #213c64;\n" +
                "    font-weight: 700;\n" +
                "    float: right;\n" +
                "}" +  ".sing{\n" +
                " width: 100px ;\n"+
                " height: 100px;\n"+
                " float: right;\n"+
                " margin-right: 50px;\n"+
                "\n"+
                " }\n"+
                " .title-sing{\n"+
                " text-align: center;\n"+
                " margin-top: -5px;\n"+
                " }\n"
                +
                "</style>");
        // Appended after the screen styles; being media="print", its rules apply only when
        // printing.
        HtmlBuffer.html.append(printStyle());
        HtmlBuffer.html.append("</head>");
        if(personalInfo!= null) {
            HtmlBuffer.html.append("<div class=\"grid-container\">");
            // The inline background overrides the #303F9F set on .content, since inline styles win
            // over class rules.
            HtmlBuffer.html.append("<div class=\"grid-item content\" style=\"background:"+ color +";\">\n" +
                    "<p class=\"name\">"+personalInfo.getName()+"</p>\n");
                                        // There are no braces, so this test governs only the image
                                        // append two lines below; the blank line does not end it.
                                        if(personalInfo.getShowPhoto().equals("1"))

            HtmlBuffer.html.append("<div class=\"img\"><img src=\"file://" + photo +  "\"  width=\"100px\" ></div>");

            // Email and phone are always written, even when blank. Only the address, the social
            // lines and the personal details below depend on a value or a show flag.
            HtmlBuffer.html.append("<p class=\"title-left\">Contact</p>\n" +
                    "<p class=\"item-left\"><i class=\"fas fa-envelope\"></i> "+personalInfo.getEmail()+"</p>\n" +
                    "<p class=\"item-left\"><i class=\"fas fa-phone\"></i> "+personalInfo.getPhone()+"</p>\n");

            // The address line is emitted only when the address is non-empty.
            if(!personalInfo.getAddress().equals(""))
                 HtmlBuffer.html.append("<p class=\"item-left\"><i class=\"fas fa-map-marker-alt\"></i> "+personalInfo.getAddress()+"</p>");

            // Each social line needs its show flag to be exactly "1". "0", "" or any other string
            // hides it, and a null flag throws on equals.
            if(personalInfo.getShowWebsite().equals("1"))
                HtmlBuffer.html.append("<p class=\"item-left\"> <i class=\"fas fa-globe\"></i>"+ personalInfo.getWebsite() +"</p>\n");

            if(personalInfo.getShowLinkedin().equals("1"))
                HtmlBuffer.html.append("<p class=\"item-left\"> <i class=\"fab fa-linkedin-in\"></i>"+ personalInfo.getLinkedin() +"</p>\n");
            if(personalInfo.getShowFacebook().equals("1"))
                HtmlBuffer.html.append("<p class=\"item-left\"> <i class=\"fab fa-facebook-f\"></i>"+ personalInfo.getFacebook() +"</p>\n");
            if(personalInfo.getShowTwitter().equals("1"))
                HtmlBuffer.html.append("<p class=\"item-left\"> <i class=\"fab fa-twitter\"></i>"+ personalInfo.getTwitter() +"</p>\n");

            // The heading is written only when at least one of the three details is switched on,
            // so it never appears alone.
            if( personalInfo.getShowDateOfBirth().equals("1") ||   personalInfo.getShowMaritalStatus().equals("1") ||   personalInfo.getShowNationality().equals("1") )
            {
                // The lines appear in a fixed order: date of birth, marital status, nationality,
                // each only when its own flag is "1". For example, flags "1","0","1" give the
                // heading with two lines, date of birth and nationality.
                HtmlBuffer.html.append( "<p class=\"title-left\">Personal Detail</p>\n");

                if( personalInfo.getShowDateOfBirth().equals("1"))
                    HtmlBuffer.html.append ("<p class=\"item-left\">Date of Birth : "+personalInfo.getDateOfBirth()+"</p>");
                if( personalInfo.getShowMaritalStatus().equals("1"))
                    HtmlBuffer.html.append ("<p class=\"item-left\">Marital Status : "+personalInfo.getMaritalStatus()+"</p>");
                if(  personalInfo.getShowNationality().equals("1"))
                    HtmlBuffer.html.append( "<p class=\"item-left\">Nationality : "+personalInfo.getNationality()+"</p>");
            }
        }

        // Skills have no preference switch, so a non-empty list always produces the heading and,
        // for each skill, a label row and a progress bar.
        if(skills != null && skills.size() > 0) {
            HtmlBuffer.html.append( "<p class=\"title-left\">Skills</p>");
            for (Skill skill : skills) {
                // Skill level 1..4 maps to a bar width; anything else is shown full.
                String level = "100";
                // Worked example: level 3 gives "60", so the label reads 60% and the fill covers
                // 60% of its track. Level 0 or 6 keeps the default "100" and shows a full bar.
                switch (skill.getLevel()) {
                    case 1:
                        level = "20";
                        break;
                    case 2:
                        level = "40";
                        break;
                    case 3:
                        level = "60";
                        break;
                    case 4:
                        level = "80";
                        break;
                    case 5:
                        level = "100";
                        break;
                }
                // &#37; is the HTML character reference for "%".
                HtmlBuffer.html.append("<div class=\"item-progress\"><span class=\"item-left \">" + skill.getName() + "</span><span class=\"align-right \">" + level + "&#37;</span></div>");
                // The fill has a fixed 24px height and a percentage width, so its length is
                // relative to .progress-parent. That track spans the left column minus its 10pt
                // side margins.
                HtmlBuffer.html.append("<div class=\"progress-parent\"><div class=\"progress\" style=\"height:24px;width:"+level+"&#37;\"></div></div>");
            }
        }


        // In "ViewTemplate" mode the section shows regardless of the preference, but never when
        // the list is null or empty; the same rule holds for the other optional sections below.
        if ((Objects.equals(mode, "ViewTemplate") ||  AppPrefs.getOpenAchievements(ctx))&& achievements != null && achievements.size() > 0) {
            HtmlBuffer.html.append("<p class=\"title-left\">Achievements & Awards</p>");
            for ( TextItem achievement: achievements){
                HtmlBuffer.html.append("<p class=\"item-left\">"+achievement.getText()+"</p>");
            }
        }
        // Left-column optional sections always come in this order: achievements, languages,
        // interests, then activities. Each is a title-left heading followed by one item-left
        // paragraph per entry.
        if ((Objects.equals(mode, "ViewTemplate") ||    AppPrefs.getOpenLanguages(ctx))&& languages != null && languages.size() > 0) {
            HtmlBuffer.html.append("<p class=\"title-left\">Languages</p>");
            for ( TextItem language: languages){
                HtmlBuffer.html.append("<p class=\"item-left\">"+language.getText()+"</p>");
            }
        }
        if ((Objects.equals(mode, "ViewTemplate") ||  AppPrefs.getOpenInterests(ctx))&& interests != null && interests.size() > 0) {
            HtmlBuffer.html.append("<p class=\"title-left\">Interests</p>");
            for ( TextItem interest: interests){
                HtmlBuffer.html.append("<p class=\"item-left\">"+interest.getText()+" </p>");
            }
        }

        // Activities follow the same rule as the three sections above; only this heading is
        // written in capitals in the left column.
        if ((Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenActivities(ctx)) && activities != null && activities.size() > 0) {
            HtmlBuffer.html.append("<p class=\"title-left\">ACTIVITIES</p>");
            for ( TextItem activity: activities){
                HtmlBuffer.html.append("<p class=\"item-left\">"+activity.getText()+"</p>");
            }
        }
        // Closes the left column; everything after this goes into the right-hand content2 column.
        HtmlBuffer.html.append("</div>");

        // Right-column sections follow in this order: objective, experience, education, project,
        // publications, reference, then the signature and additional information. All but the last
        // two start with a grey break bar.
        HtmlBuffer.html.append("<div class=\"grid-item content2\">");
        // The objective block is written only for a non-null, non-empty summary.
        if(objective != null && !objective.equals(""))
        {
            HtmlBuffer.html.append("<div class=\"break\"></div>");
            HtmlBuffer.html.append("<p class=\"title-right\">OBJECTIVE</p>\n" +
                    "<p class=\"item-right\">"+objective+"</p>\n");
        }

        // Experience and education have no preference switch; they appear whenever their lists
        // hold items.
        if(experiences != null && experiences.size() > 0) {
            // Experience and education entries use the tile-experience styles; the right-floated
            // date span is 10pt and bold, in the same dark blue as the title.
            HtmlBuffer.html.append("<div class=\"break\"></div><p class=\"title-right\">EXPERIENCE</p>");
            for ( Experience experience: experiences)
            {
                // Start and end dates are joined with " - " and floated right beside the job
                // title, so an empty end date still leaves the trailing dash. Company and
                // description follow as right-column paragraphs.
                HtmlBuffer.html.append("<div class=\"experience\"><span class=\"tile-experience\">"+experience.getJobTitle()+"</span><span class=\"tile-experience-right\">"+experience.getStartDate()+" - "+experience.getEndDate()+"</span></div>" +
                        "<p class=\"item-right\">"+experience.getCompany()+"</p>" +
                        "<p class=\"item-right\">"+experience.getDescription()+"</p>");
            }
        }

        if(educations != null && educations.size() > 0) {
            HtmlBuffer.html.append("<div class=\"break\"></div><p class=\"title-right\">EDUCATION</p>");
            for ( Education education: educations){
                // Same pattern as experience: the year floats right beside the degree, then
                // institute and grade follow as separate paragraphs.
                HtmlBuffer.html.append("<div class=\"experience\"><span class=\"tile-experience\">"+education.getDegree()+"</span><span class=\"tile-experience-right\">"+education.getYear()+"</span>\n" +
                        "</div><p class=\"item-right\">"+education.getInstitute()+"</p>\n" +
                        "<p class=\"item-right\">"+education.getGrade()+"</p>");
            }
        }

        // Projects and publications both hold Project items and render identically, as a bold
        // title paragraph followed by its description.
        if ((Objects.equals(mode, "ViewTemplate") ||  AppPrefs.getOpenProject(ctx))&& projects != null && projects.size() > 0) {
            HtmlBuffer.html.append("<div class=\"break\"></div><p class=\"title-right\">PROJECT</p>");
            for ( Project project: projects){
                HtmlBuffer.html.append("<p class=\"tile-experience\">"+ project.getTitle() + "</p>\n" +
                        "<p class=\"item-right\">"+project. getDescription() +"</p>");
            }
        }
        if ((Objects.equals(mode, "ViewTemplate") ||  AppPrefs.getOpenPublication(ctx))&& publications != null && publications.size() > 0) {
            HtmlBuffer.html.append("<div class=\"break\"></div><p class=\"title-right\">PUBLICATIONS</p>");
            for ( Project publication: publications){
                HtmlBuffer.html.append("<p class=\"tile-experience\">"+ publication.getTitle() + "</p>\n" +
                        "<p class=\"item-right\">"+publication. getDescription() +"</p>");
            }
        }
        // Each reference prints five lines in a fixed order: the name as the bold line, then
        // designation, company, email and phone.
        if ((Objects.equals(mode, "ViewTemplate") ||   AppPrefs.getOpenReference(ctx))&& references != null && references.size() > 0) {
            HtmlBuffer.html.append("<div class=\"break\"></div><p class=\"title-right\">REFERENCE</p>");
            for ( Reference reference: references) {
                HtmlBuffer.html.append("<p class=\"tile-experience\">" + reference.getName() + "</p>\n" +
                        "<p class=\"item-right\">" + reference.getDesignation() + "</p>\n" +
                        "<p class=\"item-right\">" + reference.getCompany() + "</p>\n" +
                        "<p class=\"item-right\">" + reference.getEmail() + "</p>" +
                        "<p class=\"item-right\">" + reference.getPhone() + "</p>");
            }
        }

        // The signature needs both the preference turned on and a non-empty stored image path; it
        // floats right inside the right column.
        if(personalInfo != null && AppPrefs.getOpenSignature(ctx) && !AppPrefs.getSignaturePath(ctx).equals("")) {


            // The path is read from AppPrefs again for the src. The name under the image repeats
            // personalInfo.getName(), the same value shown at the top of the left column.
            HtmlBuffer.html.append("<div class=\"sing\">\n" +
                    "<img src=\"file://" + AppPrefs.getSignaturePath(ctx) +  "\"  width=\"100px\" height=\"100px\">\n" +
                    "<p class=\"title-sing\">"+personalInfo.getName()+"</p>\n" +
                    "</div>");
        }

        // additional comes from the in-memory name when set, otherwise from the stored information
        // preference.
        if ((Objects.equals(mode, "ViewTemplate") ||  AppPrefs.getOpenAdditional(ctx))&& !additional.equals("")){
            // Because of short-circuiting, additional.equals runs only when the section is
            // enabled, so a null value throws only then. Unlike the other right-column sections,
            // no break bar precedes this heading.
            HtmlBuffer.html.append("<p class=\"title-right\">ADDITIONAL INFORMATION</p>\n" +
                    "<p class=\"item-right\">"+additional+"</p>\n");
        }


        // Closes the right-hand content2 column.
        HtmlBuffer.html.append("</div>");

    }




        // Print stylesheet whose page margin depends on the selected margin level.
        public static String printStyle(){
        // These starting values are replaced in every switch branch, default included, so they
        // never reach the returned style.
        String margin = "12.5";
        String paddingLeft = "10";
        // Margin levels 2 to 9 pick a print margin; any other value, 1 included, gives 0. Level 8,
        // for example, yields a 7.5 page margin and 10 for paddingLeft.
        switch(HtmlBuffer.marginIndex){
            // marginIndex is read from the shared HtmlBuffer, so a caller has to set it before
            // build runs for its choice to show. Levels 2 to 7 use one value for both strings;
            // only 8 and 9 set paddingLeft larger than the margin.
            case 2: margin = "5";
                paddingLeft ="5"; break;
            case 3: margin ="7.5";
                paddingLeft = "7.5"; break;
            case 4: margin ="10";
                paddingLeft ="10"; break;
            case 5: margin ="12.5";
                paddingLeft ="12.5";break;
            case 6: margin ="15";
                paddingLeft = "15"; break;
            case 7: margin ="20";
                paddingLeft = "20"; break;
            case 8: margin ="7.5";
                paddingLeft ="10"; break;
            case 9: margin ="10";
                paddingLeft ="12.5"; break;
            // Because the unit is added later, this branch yields "0mm", which leaves the printed
            // page with no margin.
            default: margin = "0";
                paddingLeft = "0"; break;
        }

        // The unit is added after the switch so every branch, default included, ends in
        // millimetres, e.g. level 6 becomes "15mm".
        margin += "mm";
         paddingLeft += "mm";

            // Only the @page rule carries the chosen margin; html and body are set to 0mm so no
            // second margin stacks on top of it when printed.
            return  "<style type=\"text/css\" media=\"print\">\n" +
                    "@page\n" +
                    "{\n" +
                    "    size:  auto;   \n" +
                    "    margin: "+ margin +";  \n" +
                    "}\n" +
                    "html\n"+
                    "{\n" +
                    "    background-color: #FFFFFF;\n" +
                    "    margin: 0mm;  \n" +
                    "}\n" +
                    "body\n"+
                    "{\n" +
                    " max-width: 1000px;"+
                    "    margin: 0mm; \n" +
                    "}\n"+
                    "</style>";


    }

}
