/*
 * Builds one complete HTML resume page in a fixed two-column layout and leaves it in the shared
 * builder HtmlBuffer.html. The single static method first gathers every section. For each one it
 * takes the ResumeData static field when that is non-null, and otherwise reads ResumeDatabase or
 * AppPrefs. It closes the database before writing any markup. It then appends the head with an
 * inline stylesheet, the header with avatar, name and contact strip, a left column of address,
 * skills and education, and a right column of cards followed by an optional signature. Nothing is
 * returned, so callers read HtmlBuffer.html only after build finishes, and each later call starts
 * a fresh builder.
 */
package resume.html;

import android.content.Context;

import com.draberex.builder.cv.maker.pdf.R;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.resume.ResumeData;
import model.Education;
import model.Experience;
import model.PersonalInfo;
import model.Project;
import model.Reference;
import model.Skill;
import model.TextItem;
import app.resume2.ResumeDatabase;
import util.AppPrefs;
import util.HtmlBuffer;

/**
 * Has no fields or instances of its own. The only shared state it touches is the static ResumeData
 * fields it reads and the static HtmlBuffer.html it overwrites.
 */
public class TemplateStyle7 {
    /**
     * Builds the whole resume page as one HTML string. The color argument goes straight into the
     * CSS of every section title, so it must be a valid CSS color such as "#233BB8". The mode
     * "ViewTemplate" swaps in the sample avatar and shows every optional section whatever the
     * AppPrefs switches say.
     */
    public static void build(Context context, String color, String mode) {
        // One helper is created per call. It is opened here and closed once the last section has
        // been read, before the first line of HTML, so any new database read has to go before that
        // close.
        ResumeDatabase resumeDatabase = new ResumeDatabase(context);
        // The database is opened and prepared before any fallback read below. If preparation
        // throws IOException, the trace is printed and the page is built from whatever the
        // database then returns.
        resumeDatabase.open();
        try {
            resumeDatabase.prepareDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Each section picks its source on its own. A non-null field in ResumeData wins; otherwise
        // the database or AppPrefs is read. One page can therefore mix in-memory edits with stored
        // values.
        PersonalInfo personalInfo = ResumeData.profile;
        String pathAvatar;
        // Only the in-memory profile branch honours the preview mode. A null mode is compared with
        // Objects.equals, so it counts as not previewing instead of throwing.
        if (personalInfo != null) {
            // In template preview the sample avatar is shown even when the profile has its own
            // photo.
            pathAvatar = Objects.equals(mode, "ViewTemplate") ? "/android_res/drawable/sample_avatar.png" : personalInfo.getAvatar();
        } else {
            // Without in-memory data, fall back to the first stored profile
            personalInfo = resumeDatabase.getPersonalInfos().size() > 0 ? resumeDatabase.getPersonalInfos().get(0) : new PersonalInfo();
            // This fallback does not check the preview mode, so a stored profile's own avatar is
            // used even in ViewTemplate mode unless that avatar is empty.
            pathAvatar = personalInfo.getAvatar();
        }
        if (pathAvatar.equals("")) {
            pathAvatar = "/android_res/drawable/sample_avatar.png";
        }
        if (personalInfo == null) {
            personalInfo = new PersonalInfo();
        }
        // This value fills only the Additional section near the end. The header name comes from
        // personalInfo.getName() instead.
        String information = ResumeData.information != null ? ResumeData.information : AppPrefs.getInformation(context);
        // Only null counts as not set. An empty in-memory list is non-null, so it is used as is
        // and there is no fallback to stored skills. Example: ResumeData.skills holds zero items
        // while the database holds three; the page shows no Skill heading and the job line is
        // replaced by the hidden placeholder.
        List<Skill> skills = ResumeData.skills != null ? ResumeData.skills : resumeDatabase.getSkills();
        // In-memory hobbies and stored interests both end up in the Interests card.
        List<TextItem> interests = ResumeData.hobbies != null ? ResumeData.hobbies : resumeDatabase.getInterests();
        List<Reference> references = ResumeData.references != null ? ResumeData.references : resumeDatabase.getReferences();
        List<TextItem> languages = ResumeData.languages != null ? ResumeData.languages : resumeDatabase.getLanguages();
        // Experiences and educations have no AppPrefs switch. Further down they are printed
        // whenever the chosen list is non-empty, in preview or not.
        List<Experience> experiences = ResumeData.experiences != null ? ResumeData.experiences : resumeDatabase.getExperiences();
        List<Education> educations = ResumeData.educations != null ? ResumeData.educations : resumeDatabase.getEducations();
        // Projects and publications share the Project type, so both sections print a title and a
        // description per item.
        List<Project> projects = ResumeData.projects != null ? ResumeData.projects : resumeDatabase.getProjects();
        // In-memory certifications, when present, fill the Publication section in place of stored
        // publications.
        List<Project> publications = ResumeData.publications != null ? ResumeData.publications : resumeDatabase.getPublications();
        // In-memory awards fill the Achievement & Awards section.
        List<TextItem> achievements = ResumeData.awards != null ? ResumeData.awards : resumeDatabase.getAchievements();
        // The in-memory summary, or the stored objective, fills the Objective card. A null or
        // empty value leaves the card out.
        String objective = ResumeData.summary != null ? ResumeData.summary : AppPrefs.getObjective(context);
        List<TextItem> activities = ResumeData.activities != null ? ResumeData.activities : resumeDatabase.getActivities();
        // Every database value is already held in a local by now. The AppPrefs reads further down,
        // for section switches and the signature, do not need the database to be open.
        resumeDatabase.close();
        // Each call replaces the shared HtmlBuffer.html with a new builder, so the page from any
        // earlier call is dropped. The method returns nothing, and callers read the finished
        // markup from HtmlBuffer.html afterwards.
        HtmlBuffer.html = new StringBuilder();
        // The document is assembled by plain appends in output order. Wrappers opened in the body
        // are closed only at the very end, so any inserted markup must keep its open and close
        // appends paired.
        HtmlBuffer.html.append("<!DOCTYPE html>");
        HtmlBuffer.html.append("<html>");
        HtmlBuffer.html.append("<head>");
        HtmlBuffer.html.append("<title>Site</title>");
        // This relative stylesheet path resolves against the base URL the page is loaded with.
        HtmlBuffer.html.append("<link rel=\"stylesheet\" href=\"styles_4.css\">");
        // This external icon-font stylesheet is fetched over the network when the page is
        // rendered, separately from the local styles_4.css.
        HtmlBuffer.html.append("<link rel=\"stylesheet\" href=\"https://cdnjs.cloudflare.com/ajax/libs/font-awesome/4.7.0/css/font-awesome.min.css\">");
        // This inline block comes after the styles_4.css link, so where both give a rule of equal
        // specificity for the same property, the values written here win.
        HtmlBuffer.html.append("<style type=\"text/css\">");
        // Under the default content-box sizing, the 1000px width plus 20px padding on each side
        // makes this box 1040px wide, unless styles_4.css changes box-sizing.
        HtmlBuffer.html.append(".content{\n");
        HtmlBuffer.html.append("\t\t\theight:100%;\n");
        // The page is laid out at a fixed 1000px. The same width appears in .page and .div_line_1
        // and must stay in step with this one.
        HtmlBuffer.html.append("\t\t\twidth: 1000px;\n");
        HtmlBuffer.html.append("\t\t\tmargin: auto;\n");
        HtmlBuffer.html.append("\t\t\tpadding: 20px;\n");
        HtmlBuffer.html.append("\t\t\tdisplay: flex;\n");
        HtmlBuffer.html.append("\t\t\tflex-direction: column;\n\n");
        HtmlBuffer.html.append("\t\t}\n\n");
        // Its nearest positioned ancestor is the absolutely positioned .page, so bottom: 0 anchors
        // this 100px by 300px block to the bottom of the page box, not of the window.
        HtmlBuffer.html.append("\t\t.test{\n");
        HtmlBuffer.html.append("\t\t\twidth: 100px;\n");
        HtmlBuffer.html.append("\t\t\theight: 300px;\n");
        HtmlBuffer.html.append("\t\t\tbackground-size: contain;\n");
        HtmlBuffer.html.append("\t\t\tbackground-repeat: no-repeat;\n");
        HtmlBuffer.html.append("\t\t\tposition: absolute;\n");
        // With z-index -5 and absolute positioning at the bottom, this block sits behind the page
        // content.
        HtmlBuffer.html.append("\t\t\tz-index: -5;\n");
        HtmlBuffer.html.append("\t\t\tbottom: 0;\n");
        HtmlBuffer.html.append("\t\t}\n\n");
        // Inside the 150px flex box of .top_controller, margin: auto centres the 130px image on
        // both axes and leaves 10px on every side: (150 - 130) / 2 = 10. object-fit: cover crops a
        // non-square photo to fill the circle instead of stretching it.
        HtmlBuffer.html.append("\t\t.avatar {\n");
        HtmlBuffer.html.append("\t\t\twidth: 130px;\n");
        HtmlBuffer.html.append("\t\t\theight: 130px;\n");
        HtmlBuffer.html.append("\t\t\tborder-radius: 50%;\n");
        HtmlBuffer.html.append("\t\t\tdisplay: block;\n");
        HtmlBuffer.html.append("\t\t\tobject-fit: cover;\n");
        HtmlBuffer.html.append("\t\t\tmargin: auto;\n");
        HtmlBuffer.html.append("\t\t\tz-index: 0;\n");
        HtmlBuffer.html.append("\t\t}\n\n");
        // This rule applies to every paragraph. Class rules below that set their own color
        // override this blue, because a class selector outranks a bare element selector.
        // Paragraphs with no such rule, such as the signature name, keep the blue.
        HtmlBuffer.html.append("\t\tp{\n");
        HtmlBuffer.html.append("\t\t\tfont-family: sans-serif;\n");
        HtmlBuffer.html.append("\t\t\tcolor:  #233BB8;\n");
        HtmlBuffer.html.append("\t\t\tword-break: break-all;\n");
        HtmlBuffer.html.append("\t\t}\n\n");
        // Absolute positioning takes the page out of normal flow, and overflow: hidden clips
        // anything that reaches past its 1000px width.
        HtmlBuffer.html.append("\t\t.page{\n");
        HtmlBuffer.html.append("\t\t\tposition: absolute;\n");
        HtmlBuffer.html.append("\t\t\tz-index: 0;\n");
        HtmlBuffer.html.append("\t\t\theight: auto;\n");
        HtmlBuffer.html.append("\t\t\twidth: 1000px;\n");
        HtmlBuffer.html.append("\t\t\tbackground-repeat: no-repeat;\n");
        HtmlBuffer.html.append("\t\t\tbackground-size: contain;\n");
        HtmlBuffer.html.append("\t\t\tbackground-color: #FFFFFF;\n");
        HtmlBuffer.html.append("\t\t\toverflow:hidden;\n");
        HtmlBuffer.html.append("\t\t}\n\n");
        // This flex row holds the left and right columns side by side. Flex items stretch by
        // default, so both columns grow to the height of the taller one.
        HtmlBuffer.html.append("\t\t.controller{\n");
        HtmlBuffer.html.append("\t\t\twidth: 100%;\n");
        HtmlBuffer.html.append("\t\t\theight: 100%;\n");
        HtmlBuffer.html.append("\t\t\tdisplay: flex;\n");
        HtmlBuffer.html.append("\t\t\tfloat: left;\n");
        HtmlBuffer.html.append("\t\t\tz-index: -1;\n");
        HtmlBuffer.html.append("\n\t\t}\n");
        HtmlBuffer.html.append("\t\t.left{\n");
        // The left and right columns split the flex row 35% / 65%. Keep the sum at 100% when
        // changing either.
        HtmlBuffer.html.append("\t\t\twidth: 35%;\n");
        HtmlBuffer.html.append("\t\t\theight: auto;\n");
        HtmlBuffer.html.append("\t\t\tmin-height: 500px\n");
        HtmlBuffer.html.append("\t\t\tmargin-bottom: 50px;\n");
        HtmlBuffer.html.append("\t\t\tbackground-color: #FFFFFF;\n");
        HtmlBuffer.html.append("\t\t}\n");
        // The grey background is what shows between and around the white cards of the right
        // column.
        HtmlBuffer.html.append("\t\t.right{\n");
        HtmlBuffer.html.append("\t\t\twidth: 65%;\n");
        HtmlBuffer.html.append("\t\t\theight: auto;\n");
        HtmlBuffer.html.append("\t\t\tpadding-top: 40px;\n");
        HtmlBuffer.html.append("\t\t\tmargin-bottom: 50px;\n");
        HtmlBuffer.html.append("\t\t\tbackground-color: #DEDEDE;\n\n");
        HtmlBuffer.html.append("\t\t}\n");
        // A 150px square at the left of the header. The bundled drawable is its background, and
        // the avatar img, when shown, is drawn on top of it. float: left lets the name block flow
        // beside it.
        HtmlBuffer.html.append("\t\t.top_controller{\n");
        HtmlBuffer.html.append("\t\t\tz-index: 2;\n");
        HtmlBuffer.html.append("\t\t\tdisplay: flex;\n");
        HtmlBuffer.html.append("\t\t\tfloat: left;\n");
        HtmlBuffer.html.append("\t\t\twidth: 150px;\n");
        HtmlBuffer.html.append("\t\t\theight: 150px;\n");
        HtmlBuffer.html.append("\t\t\tmargin-left: 50px;\n");
        // The string returned by ResourceUrls.resourceUrl is placed inside url('...'), so it must
        // not contain a single quote.
        HtmlBuffer.html.append("\t\t\tbackground-image: url('" + ResourceUrls.resourceUrl(R.drawable.avatar_2_teplate_4, "png", context) + "');\n");
        HtmlBuffer.html.append("\t\t\tbackground-repeat: no-repeat;\n");
        HtmlBuffer.html.append("\t\t\tbackground-size: contain;\n");
        HtmlBuffer.html.append("\t\t\tbackground-color: #FFFFFF;\n");
        HtmlBuffer.html.append("\t\t}\n\n");
        HtmlBuffer.html.append("\t\t.text_data_name{\n");
        // The avatar box ends 200px from the left (50px margin plus 150px width). A 250px margin
        // leaves a 50px gap between the avatar and the name. The job line below uses the same
        // offset so the two stay aligned.
        HtmlBuffer.html.append("\t\t\tmargin-left: 250px;\n");
        HtmlBuffer.html.append("\t\t\tmargin-top: 40px;\n");
        HtmlBuffer.html.append("\t\t\tcolor:  #323232;\n");
        HtmlBuffer.html.append("\t\t\t font-weight: bold;\n");
        HtmlBuffer.html.append("\t\t\tfont-size: 40px;\n");
        HtmlBuffer.html.append("\t\t}\n");
        HtmlBuffer.html.append("\t\t.text_data_job{\n");
        HtmlBuffer.html.append("\t\t\tmargin-left: 250px;\n");
        HtmlBuffer.html.append("\t\t\tfont-size: 30px;\n");
        HtmlBuffer.html.append("\t\t\tcolor:  #323232;\n");
        // The negative top margin pulls the job line up under the name.
        HtmlBuffer.html.append("\t\t\tmargin-top: -35px;\n");
        HtmlBuffer.html.append("\t\t}\n");
        // Pushes the contact strip 50px below the header block.
        HtmlBuffer.html.append("\t\t.div_line{\n");
        HtmlBuffer.html.append("\t\t\twidth: 100%;\n");
        HtmlBuffer.html.append("\t\t\tmargin-top: 50px;\n");
        HtmlBuffer.html.append("\t\t}\n");
        // A full-width strip with a three-colour left-to-right gradient. Its padding gives 25px
        // above the icons and 4px below them.
        HtmlBuffer.html.append("\t\t.div_line_1{\n");
        HtmlBuffer.html.append("\t\t\tbackground-image: linear-gradient(to right,#FAE1D0 , #FFADD7 , #9BB7FB);\n");
        HtmlBuffer.html.append("\t\t\twidth: 1000px;\n");
        HtmlBuffer.html.append("\t\t\theight: auto;\n");
        HtmlBuffer.html.append("\t\t\tpadding-top: 25px;\n");
        HtmlBuffer.html.append("\t\t\tpadding-bottom: 4px;\n");
        HtmlBuffer.html.append("\t\t}\n");
        HtmlBuffer.html.append("\t\t.div_line_1_1{\n");
        HtmlBuffer.html.append("\t\t\ttext-align: center;\n");
        // Each contact item is 30% wide and inline-block, so three fit on one row (90%). A fourth
        // and later items wrap to the next row.
        HtmlBuffer.html.append("\t\t\tmax-width: 30%;\n");
        HtmlBuffer.html.append("\t\t\tdisplay: inline-block;\n");
        HtmlBuffer.html.append("\t\t\twidth: 30%;\n");
        HtmlBuffer.html.append("\t\t}\n");
        HtmlBuffer.html.append("\t\t.div_line_1_2{\n");
        HtmlBuffer.html.append("\t\t\tfloat: left;\n");
        HtmlBuffer.html.append("\t\t\tdisplay: flex;\n");
        HtmlBuffer.html.append("\t\t}\n\n\n");
        // Width is declared twice in this rule, and the later 22px replaces the 100% because the
        // last value for a property in one block wins. The 20% left margin is taken from the 30%
        // contact cell: 30% of 1000px is 300px, so the margin is 60px.
        HtmlBuffer.html.append("\t\t.img_icon{\n");
        HtmlBuffer.html.append("\t\t\twidth: 100%;\n");
        HtmlBuffer.html.append("\t\t\tfloat: left;\n");
        HtmlBuffer.html.append("\t\t\tmargin-left: 20%;\n");
        HtmlBuffer.html.append("\t\t\twidth: 22px;\n");
        HtmlBuffer.html.append("\t\t\theight: 22px;\n");
        HtmlBuffer.html.append("\t\t\tmargin-top: 3px;\n");
        HtmlBuffer.html.append("\t\t}\n");
        HtmlBuffer.html.append("\t\t.img_mess_icon{\n");
        HtmlBuffer.html.append("\t\t\twidth: 100%;\n");
        HtmlBuffer.html.append("\t\t\tfloat: left;\n");
        HtmlBuffer.html.append("\t\t\tmargin-left: 20%;\n");
        HtmlBuffer.html.append("\t\t\twidth: 24px;\n");
        HtmlBuffer.html.append("\t\t\theight: 16px;\n");
        HtmlBuffer.html.append("\t\t\tmargin-top: 5px;\n");
        HtmlBuffer.html.append("\t\t}\n\n\n");
        // The text floats beside the icon with a 10px gap, and max-width caps it at 200px. In the
        // 300px cell that adds up to 60 + 22 + 10 + 200 = 292px, so icon and text fit on one line.
        HtmlBuffer.html.append("\t\t.txt_data_mess{\n");
        HtmlBuffer.html.append("\t\t\tfloat: left;\n");
        HtmlBuffer.html.append("\t\t\tmargin-left: 10px;\n");
        HtmlBuffer.html.append("\t\t\tfont-size: 20px;\n");
        HtmlBuffer.html.append("\t\t\tmax-width: 200px;\n");
        HtmlBuffer.html.append("\t\t\tmargin-top: 3px;\n");
        HtmlBuffer.html.append("\t\t\tcolor: #45484C;\n\n");
        // Contact text stays on one line and is cut with an ellipsis past 200px. Long emails or
        // links show only their start.
        HtmlBuffer.html.append("\t\t\tdisplay: block;\n            text-overflow: ellipsis;\n            white-space: nowrap;\n            word-wrap: break-word;\n            overflow: hidden;\n");
        HtmlBuffer.html.append("\t\t}\n\n");
        // The 25% side margins are taken from the left column's width, not the page's. 35% of
        // 1000px is 350px, so each margin is 87.5px and the text gets the middle 175px.
        HtmlBuffer.html.append("\t\t.txt_data_address{\n");
        HtmlBuffer.html.append("\t\t\tmargin-top: 100px;\n");
        HtmlBuffer.html.append("\t\t\tmargin-bottom: 100px;\n");
        HtmlBuffer.html.append("\t\t\tcolor: #929BA8;\n");
        HtmlBuffer.html.append("\t\t\tfont-size: 20px;\n");
        HtmlBuffer.html.append("\t\t\tmargin-left: 25%;\n");
        HtmlBuffer.html.append("\t\t\tmargin-right: 25%;\n");
        HtmlBuffer.html.append("\t\t}\n");
        // Uses the same 25% side margins as .txt_data and the address, so titles and entries line
        // up in the left column.
        HtmlBuffer.html.append("\t\t.txt_data_title{\n");
        // The caller's color is inserted as given. The same value also colours the education
        // school lines and the right-column card titles.
        HtmlBuffer.html.append("\t\t\tcolor: " + color + ";\n");
        HtmlBuffer.html.append("\t\t\tfont-size: 26px;\n");
        HtmlBuffer.html.append("\t\t\tmargin-left: 25%;\n");
        HtmlBuffer.html.append("\t\t\tmargin-right: 25%;\n");
        HtmlBuffer.html.append("\t\t\tfont-weight: bold;\n");
        HtmlBuffer.html.append("\t\t\tmargin-top: 20px;\n");
        HtmlBuffer.html.append("\t\t\tmargin-bottom: 20px;\n");
        HtmlBuffer.html.append("\t\t}\n");
        HtmlBuffer.html.append("\t\t.txt_data{\n");
        HtmlBuffer.html.append("\t\t\tmargin-left: 25%;\n");
        HtmlBuffer.html.append("\t\t\tmargin-right: 25%;\n");
        HtmlBuffer.html.append("\t\t\tcolor: #929BA8;\n");
        HtmlBuffer.html.append("\t\t\tfont-size: 20px;\n");
        HtmlBuffer.html.append("\t\t}\n");
        // The -5px top margin pulls each school line closer to the element above it, and the
        // italic text uses the caller's colour like the headings.
        HtmlBuffer.html.append("\t\t.txt_data_edu_title{\n");
        HtmlBuffer.html.append("\t\t\tmargin-left: 25%;\n");
        HtmlBuffer.html.append("\t\t\tmargin-right: 25%;\n");
        HtmlBuffer.html.append("\t\t\tmargin-top: -5px;\n");
        HtmlBuffer.html.append("\t\t\tcolor: " + color + ";\n");
        HtmlBuffer.html.append("\t\t\tfont-style: italic;\n");
        HtmlBuffer.html.append("\t\t}\n");
        // With the right column 650px wide, 90% makes each card 585px wide. position: relative
        // makes the card the reference box for the absolutely positioned accent bar inside it.
        HtmlBuffer.html.append("\t\t.div_data_right{\n");
        HtmlBuffer.html.append("\t\t\twidth: 90%;\n");
        HtmlBuffer.html.append("\t\t\theight: auto;\n");
        HtmlBuffer.html.append("\t\t\tposition: relative;\n");
        HtmlBuffer.html.append("\t\t\tmargin-left: 50px;\n");
        HtmlBuffer.html.append("\t\t\tmargin-right: 50px;\n");
        HtmlBuffer.html.append("\t\t\tbackground-color: #FFFFFF;\n");
        HtmlBuffer.html.append("\t\t\tfloat:left;\n");
        // The space-separated rgb() syntax with "/ 35%" sets the shadow's alpha.
        HtmlBuffer.html.append("\t\t\tbox-shadow: rgb(0 0 0 / 35%) 0px 5px 15px\n\n");
        HtmlBuffer.html.append("\t\t}\n");
        // As a flex item of .div_right, this holder is stretched to the card's height, so the
        // marker's top: 40% is measured against that height. It holds only an absolutely
        // positioned child, so it takes no width of its own.
        HtmlBuffer.html.append("\t\t.div_img_right{\n");
        HtmlBuffer.html.append("\t\t\twidth: auto;\n");
        HtmlBuffer.html.append("\t\t\theight:auto;\n");
        HtmlBuffer.html.append("\t\t\tposition: relative;\n");
        HtmlBuffer.html.append("\t\t}\n");
        HtmlBuffer.html.append("\t\t.img_div_right{\n");
        HtmlBuffer.html.append("\t\t\twidth: 40px;\n");
        HtmlBuffer.html.append("\t\t\theight: 40px;\n");
        HtmlBuffer.html.append("\t\t\tposition: absolute;\n");
        HtmlBuffer.html.append("\t\t\ttop: 40%;\n");
        // The marker image is 40px wide, so a -20px left margin centres it on the card's left
        // edge. Change both numbers together.
        HtmlBuffer.html.append("\t\t\tmargin-left: -20px;\n\n");
        HtmlBuffer.html.append("\t\t}\n");
        // Each section is one such flex row: the marker holder first and the card second. The 30px
        // bottom margin separates consecutive cards.
        HtmlBuffer.html.append("\t\t.div_right{\n");
        HtmlBuffer.html.append("\t\t\twidth: 100%;\n");
        HtmlBuffer.html.append("\t\t\theight: auto;\n");
        HtmlBuffer.html.append("\t\t\tdisplay: flex;\n");
        HtmlBuffer.html.append("\t\t\tfloat: left;\n");
        HtmlBuffer.html.append("\t\t\tmargin-bottom: 30px;\n");
        HtmlBuffer.html.append("\t\t}\n");
        // The accent bar is 80% of the card's height and starts 10% down, leaving equal 10% gaps
        // above and below. left: 20px places it just inside the card's left edge.
        HtmlBuffer.html.append("\t\t.div_data_right_left{\n");
        HtmlBuffer.html.append("\t\t\twidth: 8px;\n");
        HtmlBuffer.html.append("\t\t\theight: 80%;\n");
        HtmlBuffer.html.append("\t\t\ttop: 10%;\n");
        HtmlBuffer.html.append("\t\t\tposition: absolute;\n");
        HtmlBuffer.html.append("\t\t\tleft: 20px;\n");
        HtmlBuffer.html.append("\t\t\tbackground-color: #FFADD7;\n");
        HtmlBuffer.html.append("\t\t\tborder-radius: 4px;\n");
        HtmlBuffer.html.append("\t\t}\n");
        // The 50px left margin clears the accent bar, which ends 28px into the card (20px offset
        // plus 8px width).
        HtmlBuffer.html.append("\t\t.txt_data_title_right{\n");
        HtmlBuffer.html.append("\t\t\tmargin-top: 50px;\n");
        HtmlBuffer.html.append("\t\t\tmargin-left: 50px;\n");
        HtmlBuffer.html.append("\t\t\tfont-size: 26px;\n");
        HtmlBuffer.html.append("\t\t\tcolor: " + color + ";\n");
        HtmlBuffer.html.append("\t\t\tfont-weight: bold;\n");
        HtmlBuffer.html.append("\t\t}\n");
        // word-break: break-all lets long unbroken text such as links wrap at any character
        // instead of widening the card.
        HtmlBuffer.html.append("\t\t.txt_data_right{\n");
        HtmlBuffer.html.append("\t\t\tmargin-left: 50px;\n");
        HtmlBuffer.html.append("\t\t\tmargin-right: 20px;\n");
        HtmlBuffer.html.append("\t\t\tmargin-bottom: 50px;\n");
        HtmlBuffer.html.append("\t\t\tmargin-top: 30px;\n");
        HtmlBuffer.html.append("\t\t\tword-break: break-all;\n");
        HtmlBuffer.html.append("\t\t\tfont-size: 20px;\n");
        HtmlBuffer.html.append("\t\t\tcolor: #929BA8;\n");
        HtmlBuffer.html.append("\t\t}\n");
        // The signature block starts 70% of the way across the right column. Its grey matches
        // .right, so only the image and the name stand out.
        HtmlBuffer.html.append(".sing{\n");
        HtmlBuffer.html.append("\tmargin-left: 70%;\n  background:  #DEDEDE;\n");
        HtmlBuffer.html.append("}\n");
        HtmlBuffer.html.append("</style>");
        HtmlBuffer.html.append("</head>");
        HtmlBuffer.html.append("<body>");
        // Nesting runs content, then page, then the header parts. The two wrappers opened here are
        // the last two closed at the end.
        HtmlBuffer.html.append("<div class=\"content\">");
        HtmlBuffer.html.append("<div class=\"page\">");
        // The avatar box is written even when the avatar is hidden, so its background image and
        // 150px space always stay.
        HtmlBuffer.html.append("<div class=\"top_controller\">");
        // Every show flag is a String compared with "1". Any other value, including "0" or "",
        // hides the item.
        if (personalInfo.getShowAvatar().equals("1")) {
            HtmlBuffer.html.append("<img class=\"avatar\" src=\"file://" + pathAvatar + "\">\n");
        }
        HtmlBuffer.html.append("</div>");
        HtmlBuffer.html.append("<div>");
        // The name is written unconditionally into the header's text block, beside the floated
        // avatar box.
        HtmlBuffer.html.append("<p class=\"text_data_name\"><b>" + personalInfo.getName() + "</b></p>");
        // The first skill also serves as the job title under the name. With no skills, an
        // invisible paragraph still takes up that line's height, so the contact strip below keeps
        // its position.
        if (skills == null || skills.size() <= 0) {
            HtmlBuffer.html.append("<p style=\"visibility: hidden;\">123123313</p>");
        } else {
            Iterator<Skill> it = skills.iterator();
            // Only the first skill is used here; the full list is printed again in the left
            // column.
            if (it.hasNext()) {
                Skill skill = it.next();
                HtmlBuffer.html.append("<p class=\"text_data_job\"><i>" + skill.getName() + "</i></p>");
            }
        }
        HtmlBuffer.html.append("</div>");
        // Opens the contact strip: the spacing wrapper, the gradient strip, and then one cell per
        // contact item.
        HtmlBuffer.html.append("<div class=\"div_line\">");
        HtmlBuffer.html.append("<div class=\"div_line_1\">");
        HtmlBuffer.html.append("<div class=\"div_line_1_1\">");
        // Email and phone are always written. Website, Facebook, Twitter and LinkedIn each depend
        // on their own show flag.
        HtmlBuffer.html.append("<img class=\"img_icon\" src=\"" + ResourceUrls.resourceUrl(R.drawable.ic_messenger_template_4, "png", context) + "\">");
        // The email and phone cells are written even when their values are empty, so they always
        // hold the first two slots of the first row.
        HtmlBuffer.html.append("<p class=\"txt_data_mess\">" + personalInfo.getEmail() + "</p>");
        HtmlBuffer.html.append("</div>");
        HtmlBuffer.html.append("<div class=\"div_line_1_1\">");
        HtmlBuffer.html.append("<img class=\"img_icon\" src=\"" + ResourceUrls.resourceUrl(R.drawable.ic_phone_template_4, "png", context) + "\">");
        HtmlBuffer.html.append("<p class=\"txt_data_mess\">" + personalInfo.getPhone() + "</p>");
        HtmlBuffer.html.append("</div>");
        // Cells fill rows of three in the order email, phone, website, Facebook, Twitter,
        // LinkedIn. Example: with only website and Twitter switched on, the first row holds email,
        // phone and website, and Twitter starts a second row.
        if (personalInfo.getShowWebsite().equals("1")) {
            HtmlBuffer.html.append("<div class=\"div_line_1_1\">");
            HtmlBuffer.html.append("<img class=\"img_icon\" src=\"" + ResourceUrls.resourceUrl(R.drawable.ic_web_template_4, "png", context) + "\">");
            HtmlBuffer.html.append("<p class=\"txt_data_mess\">" + personalInfo.getWebsite() + "</p>");
            HtmlBuffer.html.append("</div>");
        }
        if (personalInfo.getShowFacebook().equals("1")) {
            HtmlBuffer.html.append("<div class=\"div_line_1_1\">");
            HtmlBuffer.html.append("<img class=\"img_icon\" src=\"" + ResourceUrls.resourceUrl(R.drawable.ic_face_template_4, "png", context) + "\">");
            HtmlBuffer.html.append("<p class=\"txt_data_mess\">" + personalInfo.getFacebook() + "</p>");
            HtmlBuffer.html.append("</div>");
        }
        if (personalInfo.getShowTwitter().equals("1")) {
            HtmlBuffer.html.append("<div class=\"div_line_1_1\">");
            HtmlBuffer.html.append("<img class=\"img_icon\" src=\"" + ResourceUrls.resourceUrl(R.drawable.ic_tw_template_4, "png", context) + "\">");
            HtmlBuffer.html.append("<p class=\"txt_data_mess\">" + personalInfo.getTwitter() + "</p>");
            HtmlBuffer.html.append("</div>");
        }
        if (personalInfo.getShowLinkedin().equals("1")) {
            HtmlBuffer.html.append("<div class=\"div_line_1_1\">");
            HtmlBuffer.html.append("<img class=\"img_icon\" src=\"" + ResourceUrls.resourceUrl(R.drawable.ic_linkin_template_4, "png", context) + "\">");
            HtmlBuffer.html.append("<p class=\"txt_data_mess\">" + personalInfo.getLinkedin() + "</p>");
            HtmlBuffer.html.append("</div>");
        }
        // Closes the gradient strip and its spacing wrapper.
        HtmlBuffer.html.append("</div>");
        HtmlBuffer.html.append("</div>");
        // Opens the two-column row. The left column follows at once, and the right column opens
        // only after the left one is closed.
        HtmlBuffer.html.append("<div class=\"controller\">");
        HtmlBuffer.html.append("<div class=\"left\">");
        // An empty address still emits an empty paragraph of the same class, so the left column
        // always starts with this element.
        if (!personalInfo.getAddress().equals("")) {
            // The address keeps a trailing space inside the paragraph. The 100px margins above and
            // below give the left column its top spacing.
            HtmlBuffer.html.append("<p class=\"txt_data_address\">" + personalInfo.getAddress() + " </p>");
        } else {
            HtmlBuffer.html.append("<p class=\"txt_data_address\"></p>");
        }
        // The left column lists every skill, including the first one already shown as the job
        // title.
        if (skills != null && skills.size() > 0) {
            // Writes one paragraph per skill, each prefixed with the letter o and four
            // non-breaking spaces to form a hand-made bullet and indent.
            HtmlBuffer.html.append("<p class=\"txt_data_title\">Skill</p>");
            for (Skill listedSkill : skills) {
                HtmlBuffer.html.append("<p class=\"txt_data\">o&nbsp;&nbsp;&nbsp;&nbsp;" + listedSkill.getName() + "</p>");
            }
        }
        // Education appears twice: briefly in the left column and as a full card on the right.
        if (educations != null && educations.size() > 0) {
            HtmlBuffer.html.append("<p class=\"txt_data_title\">Education</p>");
            // Each entry prints the school twice: once as the italic coloured line, and again at
            // the head of the detail line. Example: school X, degree B, grade A and period P give
            // the lines X and X B A P, joined by non-breaking spaces.
            for (Education education : educations) {
                HtmlBuffer.html.append("<p class=\"txt_data_edu_title\">" + education.getSchool() + "</p>");
                HtmlBuffer.html.append("<p class=\"txt_data\">" + education.getSchool() + "&nbsp;" + education.getDegree() + "&nbsp;" + education.getGrade() + "&nbsp;" + education.getPeriod() + "</p>");
            }
        }
        // Closes the left column, and the right column opens next inside the same flex row.
        HtmlBuffer.html.append("</div>");
        HtmlBuffer.html.append("<div class=\"right\">");
        // Right-column order is Objective, Experience, Education, Publication, Reference,
        // Additional, Activities, Project, Achievements, Languages, Interests, Personal Detail,
        // then the signature. Every card repeats the same marker, card and accent-bar structure.
        if (objective != null && !objective.equals("")) {
            HtmlBuffer.html.append("<div class=\"div_right\">");
            HtmlBuffer.html.append("<div class=\"div_img_right\">");
            HtmlBuffer.html.append("<img class=\"img_div_right\" src=\"" + ResourceUrls.resourceUrl(R.drawable.img_div_right_template_4, "png", context) + "\">");
            HtmlBuffer.html.append("</div>");
            HtmlBuffer.html.append("<div class=\"div_data_right\">");
            HtmlBuffer.html.append("<div class=\"div_data_right_left\"></div>");
            HtmlBuffer.html.append("<p class=\"txt_data_title_right\">Objective</p>");
            // Newlines in the text collapse to spaces in HTML, so an objective written as several
            // paragraphs shows as one block.
            HtmlBuffer.html.append("<p class=\"txt_data_right\">" + objective + "</p>");
            HtmlBuffer.html.append("</div>");
            HtmlBuffer.html.append("</div>");
        }
        // Each experience writes four paragraphs: company and position joined by a colon, start
        // date, end date and description.
        if (experiences != null && experiences.size() > 0) {
            HtmlBuffer.html.append("<div class=\"div_right\">");
            HtmlBuffer.html.append("<div class=\"div_img_right\">");
            HtmlBuffer.html.append("<img class=\"img_div_right\" src=\"" + ResourceUrls.resourceUrl(R.drawable.img_div_right_template_4, "png", context) + "\">");
            HtmlBuffer.html.append("</div>");
            HtmlBuffer.html.append("<div class=\"div_data_right\">");
            HtmlBuffer.html.append("<div class=\"div_data_right_left\"></div>");
            HtmlBuffer.html.append("<p class=\"txt_data_title_right\">EXPERIENCE</p>");
            for (Experience experience : experiences) {
                HtmlBuffer.html.append("<p class=\"txt_data_right\">" + experience.getCompany() + " : " + experience.getPosition() + "</p>");
                // The start and end dates are separate paragraphs, so each takes its own 30px top
                // margin from .txt_data_right.
                HtmlBuffer.html.append("<p class=\"txt_data_right\">" + experience.getStartDate() + "</p>\n");
                HtmlBuffer.html.append("<p class=\"txt_data_right\">" + experience.getEndDate() + "</p>\n");
                HtmlBuffer.html.append("<p class=\"txt_data_right\">" + experience.getDescription() + "</p>\n");
            }
            HtmlBuffer.html.append("</div>");
            HtmlBuffer.html.append("</div>");
        }
        if (educations != null && educations.size() > 0) {
            HtmlBuffer.html.append("<div class=\"div_right\">");
            HtmlBuffer.html.append("<div class=\"div_img_right\">");
            HtmlBuffer.html.append("<img class=\"img_div_right\" src=\"" + ResourceUrls.resourceUrl(R.drawable.img_div_right_template_4, "png", context) + "\">");
            HtmlBuffer.html.append("</div>");
            HtmlBuffer.html.append("<div class=\"div_data_right\">");
            HtmlBuffer.html.append("<div class=\"div_data_right_left\"></div>");
            HtmlBuffer.html.append("<p class=\"txt_data_title_right\">Education</p>");
            for (Education education : educations) {
                // This fuller card lists period, school, degree and grade on separate lines in
                // that order, unlike the single combined line in the left column.
                HtmlBuffer.html.append("<p class=\"txt_data_right\">" + education.getPeriod() + " : </p>\n");
                HtmlBuffer.html.append("<p class=\"txt_data_right\">" + education.getSchool() + "</p>\n");
                HtmlBuffer.html.append("<p class=\"txt_data_right\">" + education.getDegree() + "</p>\n");
                HtmlBuffer.html.append("<p class=\"txt_data_right\">" + education.getGrade() + "</p>\n");
            }
            HtmlBuffer.html.append("</div>");
            HtmlBuffer.html.append("</div>");
        }
        // Each optional right-column section follows the same rule. It is shown when previewing a
        // template or when its AppPrefs switch is on, and only if its list is non-null and
        // non-empty.
        if ((Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenPublication(context)) && publications != null && publications.size() > 0) {
            HtmlBuffer.html.append("<div class=\"div_right\">");
            HtmlBuffer.html.append("<div class=\"div_img_right\">");
            HtmlBuffer.html.append("<img class=\"img_div_right\" src=\"" + ResourceUrls.resourceUrl(R.drawable.img_div_right_template_4, "png", context) + "\">");
            HtmlBuffer.html.append("</div>");
            HtmlBuffer.html.append("<div class=\"div_data_right\">");
            HtmlBuffer.html.append("<div class=\"div_data_right_left\"></div>");
            HtmlBuffer.html.append("<p class=\"txt_data_title_right\">Publication</p>");
            // Publications are Project items, so they print exactly like the Project card: the
            // title followed by a colon, then the description.
            for (Project publication : publications) {
                HtmlBuffer.html.append("<p class=\"txt_data_right\">" + publication.getTitle() + " : </p>\n");
                HtmlBuffer.html.append("<p class=\"txt_data_right\">" + publication.getDescription() + "</p>\n");
            }
            HtmlBuffer.html.append("</div>");
            HtmlBuffer.html.append("</div>");
        }
        // Because of ||, the AppPrefs switch is read only outside preview. In ViewTemplate mode
        // the switch's value has no effect.
        if ((Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenReference(context)) && references != null && references.size() > 0) {
            HtmlBuffer.html.append("<div class=\"div_right\">");
            HtmlBuffer.html.append("<div class=\"div_img_right\">");
            HtmlBuffer.html.append("<img class=\"img_div_right\" src=\"" + ResourceUrls.resourceUrl(R.drawable.img_div_right_template_4, "png", context) + "\">");
            HtmlBuffer.html.append("</div>");
            HtmlBuffer.html.append("<div class=\"div_data_right\">");
            HtmlBuffer.html.append("<div class=\"div_data_right_left\"></div>");
            HtmlBuffer.html.append("<p class=\"txt_data_title_right\">Reference</p>");
            for (Reference reference : references) {
                // Writes five paragraphs per reference, in the order name, company, address,
                // email, phone.
                HtmlBuffer.html.append("<p class=\"txt_data_right\">" + reference.getName() + " : </p>\n");
                HtmlBuffer.html.append("<p class=\"txt_data_right\">" + reference.getCompany() + "</p>\n");
                HtmlBuffer.html.append("<p class=\"txt_data_right\">" + reference.getAddress() + "</p>\n");
                HtmlBuffer.html.append("<p class=\"txt_data_right\">" + reference.getEmail() + "</p>\n");
                HtmlBuffer.html.append("<p class=\"txt_data_right\">" + reference.getPhone() + "</p>\n");
            }
            HtmlBuffer.html.append("</div>");
            HtmlBuffer.html.append("</div>");
        }
        // Additional has no list. It is shown when the text from ResumeData.information or AppPrefs is
        // non-empty.
        if ((Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenAdditional(context)) && !information.equals("")) {
            HtmlBuffer.html.append("<div class=\"div_right\">");
            HtmlBuffer.html.append("<div class=\"div_img_right\">");
            HtmlBuffer.html.append("<img class=\"img_div_right\" src=\"" + ResourceUrls.resourceUrl(R.drawable.img_div_right_template_4, "png", context) + "\">");
            HtmlBuffer.html.append("</div>");
            HtmlBuffer.html.append("<div class=\"div_data_right\">");
            HtmlBuffer.html.append("<div class=\"div_data_right_left\"></div>");
            HtmlBuffer.html.append("<p class=\"txt_data_title_right\">Additional</p>");
            // All of the additional text goes into a single paragraph.
            HtmlBuffer.html.append("<p class=\"txt_data_right\">" + information + "</p>\n");
            HtmlBuffer.html.append("</div>");
            HtmlBuffer.html.append("</div>");
        }
        if ((Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenActivities(context)) && activities != null && activities.size() > 0) {
            HtmlBuffer.html.append("<div class=\"div_right\">");
            HtmlBuffer.html.append("<div class=\"div_img_right\">");
            HtmlBuffer.html.append("<img class=\"img_div_right\" src=\"" + ResourceUrls.resourceUrl(R.drawable.img_div_right_template_4, "png", context) + "\">");
            HtmlBuffer.html.append("</div>");
            HtmlBuffer.html.append("<div class=\"div_data_right\">");
            HtmlBuffer.html.append("<div class=\"div_data_right_left\"></div>");
            HtmlBuffer.html.append("<p class=\"txt_data_title_right\">Activities</p>");
            // Writes one paragraph per activity, holding only its text.
            for (TextItem activity : activities) {
                HtmlBuffer.html.append("<p class=\"txt_data_right\">" + activity.getText() + "</p>\n");
            }
            HtmlBuffer.html.append("</div>");
            HtmlBuffer.html.append("</div>");
        }
        if ((Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenProject(context)) && projects != null && projects.size() > 0) {
            HtmlBuffer.html.append("<div class=\"div_right\">");
            HtmlBuffer.html.append("<div class=\"div_img_right\">");
            HtmlBuffer.html.append("<img class=\"img_div_right\" src=\"" + ResourceUrls.resourceUrl(R.drawable.img_div_right_template_4, "png", context) + "\">");
            HtmlBuffer.html.append("</div>");
            HtmlBuffer.html.append("<div class=\"div_data_right\">");
            HtmlBuffer.html.append("<div class=\"div_data_right_left\"></div>");
            HtmlBuffer.html.append("<p class=\"txt_data_title_right\">Project</p>");
            // Writes the title and then the description for each project. The colon is appended
            // after every title, even an empty one.
            for (Project project : projects) {
                HtmlBuffer.html.append("<p class=\"txt_data_right\">" + project.getTitle() + " : </p>\n");
                HtmlBuffer.html.append("<p class=\"txt_data_right\">" + project.getDescription() + "</p>\n");
            }
            HtmlBuffer.html.append("</div>");
            HtmlBuffer.html.append("</div>");
        }
        if ((Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenAchievements(context)) && achievements != null && achievements.size() > 0) {
            HtmlBuffer.html.append("<div class=\"div_right\">");
            HtmlBuffer.html.append("<div class=\"div_img_right\">");
            HtmlBuffer.html.append("<img class=\"img_div_right\" src=\"" + ResourceUrls.resourceUrl(R.drawable.img_div_right_template_4, "png", context) + "\">");
            HtmlBuffer.html.append("</div>");
            HtmlBuffer.html.append("<div class=\"div_data_right\">");
            HtmlBuffer.html.append("<div class=\"div_data_right_left\"></div>");
            HtmlBuffer.html.append("<p class=\"txt_data_title_right\">Achievement & Awards</p>");
            for (TextItem achievement : achievements) {
                // Achievements, languages and interests each write one paragraph per TextItem,
                // with a trailing space after the text.
                HtmlBuffer.html.append("<p class=\"txt_data_right\">" + achievement.getText() + " </p>");
            }
            HtmlBuffer.html.append("</div>");
            HtmlBuffer.html.append("</div>");
        }
        if ((Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenLanguages(context)) && languages != null && languages.size() > 0) {
            HtmlBuffer.html.append("<div class=\"div_right\">");
            HtmlBuffer.html.append("<div class=\"div_img_right\">");
            HtmlBuffer.html.append("<img class=\"img_div_right\" src=\"" + ResourceUrls.resourceUrl(R.drawable.img_div_right_template_4, "png", context) + "\">");
            HtmlBuffer.html.append("</div>");
            HtmlBuffer.html.append("<div class=\"div_data_right\">");
            HtmlBuffer.html.append("<div class=\"div_data_right_left\"></div>");
            HtmlBuffer.html.append("<p class=\"txt_data_title_right\">Language</p>");
            for (TextItem language : languages) {
                HtmlBuffer.html.append("<p class=\"txt_data_right\">" + language.getText() + " </p>");
            }
            HtmlBuffer.html.append("</div>");
            HtmlBuffer.html.append("</div>");
        }
        // Interests is the last section with an AppPrefs switch. Only Personal Detail and the
        // signature follow it.
        if ((Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenInterests(context)) && interests != null && interests.size() > 0) {
            HtmlBuffer.html.append("<div class=\"div_right\">");
            HtmlBuffer.html.append("<div class=\"div_img_right\">");
            HtmlBuffer.html.append("<img class=\"img_div_right\" src=\"" + ResourceUrls.resourceUrl(R.drawable.img_div_right_template_4, "png", context) + "\">");
            HtmlBuffer.html.append("</div>");
            HtmlBuffer.html.append("<div class=\"div_data_right\">");
            HtmlBuffer.html.append("<div class=\"div_data_right_left\"></div>");
            HtmlBuffer.html.append("<p class=\"txt_data_title_right\">Interests</p>");
            for (TextItem interest : interests) {
                HtmlBuffer.html.append("<p class=\"txt_data_right\">" + interest.getText() + " </p>");
            }
            HtmlBuffer.html.append("</div>");
            HtmlBuffer.html.append("</div>");
        }
        // The Personal Detail card appears if at least one of its three flags is "1". Inside, each
        // line checks its own flag, so the card can hold one, two or three lines.
        if (personalInfo.getShowDateOfBirth().equals("1") || personalInfo.getShowMaritalStatus().equals("1") || personalInfo.getShowNationality().equals("1")) {
            // Uses the same marker-and-card structure as the other sections and reuses the one
            // drawable for the marker.
            HtmlBuffer.html.append("<div class=\"div_right\">");
            HtmlBuffer.html.append("<div class=\"div_img_right\">");
            HtmlBuffer.html.append("<img class=\"img_div_right\" src=\"" + ResourceUrls.resourceUrl(R.drawable.img_div_right_template_4, "png", context) + "\">");
            HtmlBuffer.html.append("</div>");
            HtmlBuffer.html.append("<div class=\"div_data_right\">");
            HtmlBuffer.html.append("<div class=\"div_data_right_left\"></div>");
            HtmlBuffer.html.append("<p class=\"txt_data_title_right\">Personal Detail</p>");
            if (personalInfo.getShowDateOfBirth().equals("1")) {
                // The date of birth is written exactly as getDateOfBirth returns it, with no
                // formatting here.
                HtmlBuffer.html.append("<p class=\"txt_data_right\">Date of Birth : " + personalInfo.getDateOfBirth() + "</p>");
            }
            if (personalInfo.getShowMaritalStatus().equals("1")) {
                HtmlBuffer.html.append("<p class=\"txt_data_right\">Marital Status: " + personalInfo.getMaritalStatus() + "</p>");
            }
            if (personalInfo.getShowNationality().equals("1")) {
                HtmlBuffer.html.append("<p class=\"txt_data_right\">Nationality: " + personalInfo.getNationality() + "</p>");
            }
            HtmlBuffer.html.append("</div>");
            HtmlBuffer.html.append("</div>");
        }
        // The signature depends only on AppPrefs.getOpenSignature and a non-empty stored URI.
        // Template preview does not force it the way it forces the sections above.
        if (AppPrefs.getOpenSignature(context) && !AppPrefs.getSignaturePath(context).equals("")) {
            // The title-sing class has no rule in this stylesheet, so the name under the signature
            // takes the blue p style unless styles_4.css defines it. The image is drawn at a fixed
            // 100 by 100 px whatever its real size.
            HtmlBuffer.html.append("<div class=\"sing\">\n" +
                    "<img src=\"file://" + AppPrefs.getSignaturePath(context) + "\"  width=\"100px\" height=\"100px\">\n" +
                    "<p class=\"title-sing\">" + personalInfo.getName() + "</p>\n</div>\n");
        }
        // These closing tags end the right column, the controller row, and then the page and
        // content wrappers, in reverse order of opening.
        HtmlBuffer.html.append("</div>");
        HtmlBuffer.html.append("</div>");
        // Empty decorative element, styled by .test, emitted after the two columns.
        HtmlBuffer.html.append("<div class=\"test\"></div>");
        // Closes the page and content wrappers that were opened before the header.
        HtmlBuffer.html.append("</div>");
        HtmlBuffer.html.append("</div>");
        // The document is complete after these appends, and HtmlBuffer.html now holds the whole
        // page for the caller to read.
        HtmlBuffer.html.append("</body>");
        HtmlBuffer.html.append("</html>");
    }

}
