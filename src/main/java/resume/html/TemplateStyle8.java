/*
 * Builds one complete resume page as an HTML string in the shared HtmlBuffer.html, through a
 * single static build call. The first phase gathers data field by field. Each field prefers the
 * in-memory ResumeData value and falls back to ResumeDatabase or AppPrefs, and the database is
 * closed before any markup is written. The second phase writes a fixed-width, two-column flex
 * layout. The left column holds the avatar, contact details, languages and skills. The right
 * column holds the name, a skill banner, About and the counted sections, and that count sets the
 * top margin of a background image appended after both columns, so the order in which sections are
 * written matters.
 */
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
import java.util.List;
import java.util.Objects;

/**
 * Produces the HTML for one resume template: avatar, contact, languages and skills on the left;
 * name, summary and the remaining sections on the right.
 */
public class TemplateStyle8 {
	/**
	 * Builds the whole resume page into HtmlBuffer.html and returns nothing; callers read the
	 * buffer afterwards. textColor is inserted only into the .txt_title rule. When mode
	 * equals "ViewTemplate", the sample avatar is used for an in-memory profile, and every
	 * optional section is shown regardless of the AppPrefs switches.
	 */
	public static void build(Context context, String textColor, String mode) {
		// Create a ResumeDatabase instance
		ResumeDatabase db = new ResumeDatabase(context);
		// The database must be open before prepareDatabase and every get query below. It is closed
		// once all lists are loaded, so the HTML phase never touches it.
		db.open();
		// A failed prepareDatabase is only printed. Building continues with whatever the database
		// queries then return.
		try {
			db.prepareDatabase();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Initialize variables
		String avatar = "";
		// The shared in-memory profile is tried first. When it is null, the else branch below
		// resolves the profile from the database instead.
		PersonalInfo personalInfo = ResumeData.profile;

		// The in-memory profile in ResumeData takes precedence. When it is absent, the first
		// stored PersonalInfo is used, or an empty one if none is stored.
		if(personalInfo != null){
			// Only a profile taken from ResumeData can get the sample avatar in preview mode. A
			// profile loaded from the database keeps its stored avatar path even when mode is
			// "ViewTemplate".
			if (Objects.equals(mode, "ViewTemplate")) {
				avatar = "/android_res/drawable/sample_avatar.png";
			}else {
				avatar = personalInfo.avatarPath();
			}
		}else {
			// getPersonalInfos is called once for the size check and again to fetch the element,
			// so two queries run when a stored record exists.
			if(db.getPersonalInfos().size()>0){
				personalInfo = db.getPersonalInfos().get(0);
			}else {
				personalInfo = new PersonalInfo();
			}
			// In both database cases the avatar comes from avatarPath, including on a freshly
			// constructed PersonalInfo that holds no stored data.
			avatar = personalInfo.avatarPath();
		}

		// An empty avatar path falls back to the bundled sample image. This relies on avatarPath()
		// not returning null, since equals is called on it.
		if(avatar.equals("")){
			avatar = "/android_res/drawable/sample_avatar.png";
		}


		if(personalInfo == null){
			personalInfo = new PersonalInfo();
		}

		// Every field below prefers the in-memory ResumeData value and reads the database or
		// AppPrefs only when that value is null. An empty but non-null list is kept as is and
		// hides its section.
		String about = ResumeData.information;
		// The About text falls back from ResumeData.information to the stored information
		// preference. The same string later feeds both the About block and the Additional section.
		if(about == null){
			about = AppPrefs.getInformation(context);
		}

		// The skills list is used twice: for the dot table in the left column, and through its
		// first element for the banner in the right column. Its order therefore decides which
		// skill headlines the page.
		List<Skill> skills = ResumeData.skills;
		if(skills == null){
			skills = db.getSkills();
		}

		List<TextItem> hobbies = ResumeData.hobbies;
		if(hobbies == null){
			hobbies = db.getInterests();
		}

		List<Reference> references = ResumeData.references;
		if(references == null){
			references = db.getReferences();
		}

		// Only text() is read from each language item. Languages are drawn with a fixed row of
		// full dots, so no level is needed.
		List<TextItem> languages = ResumeData.languages;
		if(languages == null){
			languages = db.getLanguages();
		}

		List<Experience> experiences = ResumeData.experiences;
		if(experiences == null){
			experiences = db.getExperiences();
		}

		List<Education> educations = ResumeData.educations;
		if(educations == null){
			educations = db.getEducations();
		}

		List<Project> projects = ResumeData.projects;
		if(projects == null){
			projects = db.getProjects();
		}

		List<Project> publications = ResumeData.publications;
		if(publications == null){
			publications = db.getPublications();
		}

		// Awards from ResumeData and achievements from the database fill the same Achievement
		// section.
		List<TextItem> achievements = ResumeData.awards;
		if(achievements == null){
			achievements = db.getAchievements();
		}

		// After the fallback, the Objective section tests this value for both null and empty
		// string, so either one suppresses the section.
		String objective = ResumeData.summary;
		if(objective == null){
			objective = AppPrefs.getObjective(context);
		}else{
			objective = ResumeData.summary;
		}

		List<TextItem> activities = ResumeData.activities;
		if(activities == null){
			activities = db.getActivities();
		}
		// From here on only the local variables, AppPrefs switches and resource URL lookups are
		// used. Nothing below queries the database.
		db.close();


		// Replaces any earlier page in the shared buffer, so each call starts from an empty
		// document.
		HtmlBuffer.html = new StringBuilder();
		// Tags are appended with no indentation. The html, body, .content and .page elements
		// opened in this run are closed only at the very end, so every div opened in between must
		// be closed before those final tags.
		HtmlBuffer.html.append("<!DOCTYPE html>");
		HtmlBuffer.html.append("<html>");
		HtmlBuffer.html.append("<head>");
		HtmlBuffer.html.append("<title>Site</title>");
		// styles_5.css is referenced by a relative path, so it resolves against the base URL the
		// page is loaded with. The inline style block is declared after it and wins for selectors
		// of equal specificity.
		HtmlBuffer.html.append("<link rel=\"stylesheet\" href=\"styles_5.css\">");
		HtmlBuffer.html.append("<link rel=\"stylesheet\" href=\"https://cdnjs.cloudflare.com/ajax/libs/font-awesome/4.7.0/css/font-awesome.min.css\">");
		HtmlBuffer.html.append("<style type=\"text/css\">");
		// Two kinds of value are spliced into this stylesheet: resource URLs for the two
		// decorative layers behind the avatar, and the caller's textColor for .txt_title. The
		// layers .top_controller, .top_controller1 and .avatar are stacked with negative top
		// margins, so resizing one means recomputing the others. For example, .top_controller1 is
		// 288px wide at 100px from the left and the avatar is 255px, so 100 + (288 - 255) / 2 =
		// 116.5px centres the avatar. Where a rule repeats a property, the later value wins: p
		// text is 20px and .txt_data_abount has a -20px top margin.
		HtmlBuffer.html.append(".content{\n" +
				"\t\t\theight:100%;\n" +
				"\t\t\twidth: 1000px;\n" +
				"\t\t\tmargin: auto;\n" +
				"\t\t\tpadding: 20px;\n" +
				"\t\t\tz-index: 1;\n" +
				"\t\t\tdisplay: flex;\n" +
				"\t\t\tflex-direction: column;\n" +
				"\n" +
				"\t\t}\n" +
				"\n" +
				"\t\t.top_controller{\n" +
				"\t\t\twidth: 396px;\n" +
				"\t\t\theight: 397px;\n" +
				"\t\t\tmargin-bottom: 30px;\n" +
				"\t\t\tbackground-image: url('"+ResourceUrls.resourceUrl(R.drawable.avatar_3_teplate_5, "png",context)+"');\n" +
				"\t\t}\n" +
				"\t\t.top_controller1{\n" +
				"\t\t\twidth: 288px;\n" +
				"\t\t\theight: 289px;\n" +
				"\t\t\tmargin-top: -345px;\n" +
				"\t\t\tmargin-left: 100px;\n" +
				"\t\t\tbackground-image: url('"+ResourceUrls.resourceUrl(R.drawable.avatar_2_teplate_5, "png",context)+"');\n" +
				"\t\t}\n" +
				"\n" +
				"\t\t.avatar {\n" +
				"\t\t\twidth: 255px;\n" +
				"\t\t\theight: 255px;\n" +
				"\t\t\tborder-radius: 50%;\n" +
				"\t\t\tdisplay: block;\n" +
				"\t\t\tobject-fit: cover;\n" +
				"\t\t\tz-index: 0;\n" +
				"\t\t\tmargin-bottom: 30px;\n" +
				"\t\t\tmargin-top: -270px;\n" +
				"\t\t\tmargin-left: 116.5px;\n" +
				"\t\t}\n" +
				"\n" +
				"\t\tp{\n" +
				"\t\t\tfont-family: sans-serif;\n" +
				"\t\t\tcolor:  #60B4B8;\n" +
				"\t\t\tword-break: break-all;\n" +
				"\t\t\tfont-size: 40px;\n" +
				"\t\t\tfont-size: 20px;\n" +
				"\t\t}\n" +
				"\n" +
				"\t\t.page{\n" +
				"\t\t\tposition: absolute;\n" +
				"\t\t\tz-index: 0;\n" +
				"\t\t\theight: auto;\n" +
				"\t\t\twidth: 1000px;\n" +
				"\t\t\tmin-height: 1000px;\n" +
				"\t\t\tbackground-repeat: no-repeat;\n" +
				"\t\t\tbackground-size: contain;\n" +
				"\t\t\toverflow:hidden;\n" +
				"\t\t}\n" +
				"\n" +
				"\t\t.controller{\n" +
				"\t\t\twidth: 100%;\n" +
				"\t\t\tdisplay: flex;\n" +
				"\n" +
				"\t\t}\n" +
				"\t\t.left{\n" +
				"\t\t\twidth: 50%;\n" +
				"\t\t\tmin-height: 1000px;\n" +
				"\t\t}\n" +
				"\t\t.right{\n" +
				"\t\t\twidth: 50%;\n" +
				"\t\t\tmin-height: 1200px;\n" +
				"\t\t\tmargin-left: -80px;\n" +
				"\t\t}\n" +
				"\n" +
				"\t\t/*left*/\n" +
				"\t\t.div_title{\n" +
				"\t\t\theight: auto;\n" +
				"\t\t\tdisplay: inline-flex;\n" +
				"\t\t\tfloat: left;\n" +
				"\t\t\tmargin-top: 50px;\n" +
				"\t\t}\n" +
				"\n" +
				"\t\t.div_line_left{\n" +
				"\t\t\theight: 40px;\n" +
				"\t\t\twidth: 2px;\n" +
				"\t\t\tbackground-color: #60B4B8;\n" +
				"\t\t}\n" +
				"\t\t.div_txt_title{\n" +
				"\t\t\theight: 40px;\n" +
				"\t\t\tmargin-left:-1px;\n" +
				"\t\t\tpadding-right:3px;\n" +
				"\t\t\tbackground-color: #60B4B8;\n" +
				"\n" +
				"\t\t}\n" +
				"\t\t.txt_title{\n" +
				"\t\t\tcolor: "+textColor+";\n" +
				"\t\t\tmargin-top: 7px;\n" +
				"\t\t\tfont-size: 25px;\n" +
				"\t\t\tmargin-left: -40px;\n" +
				"\t\t\tfont-weight: bold;\n" +
				"\t\t}\n" +
				"\n" +
				"\t\t.bot_img2{\n" +
				"\t\t\tposition: relative;\n" +
				"\t\t\theight:50px;\n" +
				"\t\t\tbackground-color: #000000;\n" +
				"\t\t}\n" +
				"\n" +
				"\t\t.div_1{\n" +
				"\t\t\twidth:50px;\n" +
				"\t\t\theight: 40px;\n" +
				"\t\t\tbackground-color: #60B4B8;\n" +
				"\t\t\tmargin-left: 5px;\n" +
				"\t\t\tborder-radius: 30% 0px 0px 30%;\n" +
				"\t\t}\n" +
				"\t\t.div_2{\n" +
				"\t\t\tbackground-color: #60B4B8;\n" +
				"\t\t\twidth: 50px;\n" +
				"\t\t\theight: 40px;\n" +
				"\t\t\tmargin-left:-1px;\n" +
				"\t\t\tborder-radius: 0px 50% 50% 0px;\n" +
				"\t\t}\n" +
				"\t\t.div_content_contact{\n" +
				"\t\t\tmargin-top:150px;\n" +
				"\t\t}\n" +
				"\n" +
				"\t\t.txt_p_contact{\n" +
				"\t\t\tcolor: #60B4B8;\n" +
				"\t\t\tfont-size: 18px;\n" +
				"\t\t\tmargin-top: -8px;\n" +
				"\t\t}\n" +
				"\t\t.txt_p2_contact{\n" +
				"\t\t\tcolor: #4E4E4E;\n" +
				"\t\t\tfont-size: 18px;\n" +
				"\t\t\tmargin-top: -15px;\n" +
				"\t\t}\n" +
				"\t\t.div_title_2{\n" +
				"\t\t\theight: auto;\n" +
				"\t\t\tdisplay: inline-flex;\n" +
				"\t\t\tfloat: left;\n" +
				"\t\t}\n" +
				"\t\t.div_skill{\n" +
				"\t\t\tmargin-top: 90px;\n" +
				"\t\t}\n" +
				"\t\t.div_data_skill{\n" +
				"\t\t\tfloat: left;\n" +
				"\t\t\tdisplay: flex;\n" +
				"\t\t}\n" +
				"\t\t.skill{\n" +
				"\t\t\twidth: 20px;\n" +
				"\t\t\theight: 20px;\n" +
				"\t\t\tborder-radius: 10px;\n" +
				"\t\t\tbackground-color: #60B4B8;\n" +
				"\t\t\tmargin-left: 10px;\n" +
				"\t\t\tmargin-top: -10px;\n" +
				"\t\t}\n" +
				"\n" +
				"\t\t.skill1{\n" +
				"\t\t\twidth: 17px;\n" +
				"\t\t\theight: 17px;\n" +
				"\t\t\tborder-radius: 50%;\n" +
				"\t\t\tborder-style: solid;\n" +
				"\t\t\tborder-width: 1px;\n" +
				"\t\t\tborder-color: #60B4B8;\n" +
				"\t\t\tbackground-color: rgba(0, 0, 0, 0);\n" +
				"\t\t\tmargin-left: 10px;\n" +
				"\t\t\tpointer-events:none;\n" +
				"\t\t\tmargin-top: -10px;\n" +
				"\t\t}\n" +
				"\t\t.txt_data_skill{\n" +
				"\t\t\tmargin-top: -10px;\n" +
				"\t\t\tfont-size: 18px;\n" +
				"\t\t}\n" +
				"\t\t.div_skill_2{\n" +
				"\t\t\tmargin-top: 70px;\n" +
				"\t\t}\n" +
				"\t\t/*right*/\n" +
				"\t\t.txt_right_name_1{\n" +
				"\t\t\tcolor: #4E4E4E;\n" +
				"\t\t\tfont-size: 50px;\n" +
				"\t\t\ttext-align: center;\n" +
				"\t\t}\n" +
				"\t\t.txt_right_name_2{\n" +
				"\t\t\tfont-size: 50px;\n" +
				"\t\t\ttext-align: center;\n" +
				"\t\t\tmargin-top: -50px;\n" +
				"\t\t}\n" +
				"\t\t.div_skill_top{\n" +
				"\t\t\twidth: 500px;\n" +
				"\t\t\theight: 50px;\n" +
				"\t\t\tbackground-color: #DFF0F1;\n" +
				"\t\t\tborder-radius: 25px;\n" +
				"\t\t}\n" +
				"\t\t.txt_skill_top{\n" +
				"\t\t\tfont-weight: bold;\n" +
				"\t\t\ttransform-style: 25px;\n" +
				"\t\t\tcolor: #000000;\n" +
				"\t\t\tpadding-top: 13px;\n" +
				"\t\t\ttext-align: center;\n" +
				"\t\t}\n" +
				"\t\t.txt_title_bout{\n" +
				"\t\t\tfont-size : 25px;\n" +
				"\t\t\tmargin-top: 60px;\n" +
				"\t\t}\n" +
				"\t\t.txt_data_abount{\n" +
				"\t\t\tfont-size : 18px;\n" +
				"\t\t\tmargin-top: 100px;\n" +
				"\t\t\tmargin-top: -20px;\n" +
				"\t\t\tcolor: #1F120D;\n" +
				"\t\t}\n" +
				"\t\t.div_title_right{\n" +
				"\t\t\tmargin-top: 20px;\n" +
				"\t\t\tdisplay: flex;\n" +
				"\t\t\tfloat: left;\n" +
				"\t\t}\n" +
				"\n" +
				"\t\t.div_content_education{\n" +
				"\t\t\tdisplay: inline-flex;\n" +
				"\t\t\theight: 0px;\n" +
				"\t\t\tfloat: left;\n" +
				"\t\t\tpadding: 0;\n" +
				"\n" +
				"\t\t}\n" +
				".sing{\n" +
				"\tmargin-left: 70%;\n" +
				"}\n" +
				"\t\t.txt_data_edu{\n" +
				"\t\t\tcolor: #636363;\n" +
				"\t\t\tmargin-top: -15px;\n" +
				"\t\t}\n" +
				"\t\t.line{\n" +
				"\t\t\tvisibility: hidden;\n" +
				"\t\t}");
		// Closes the inline style and the head. Every class used in the body below either has a
		// rule above or relies on the linked stylesheet.
		HtmlBuffer.html.append("</style>");
		HtmlBuffer.html.append("</head>");
		HtmlBuffer.html.append("<body>");
		// The nesting is .content, then .page, then .controller, which lays out .left and .right
		// as a flex row. Both columns are 50% wide, and the -80px left margin on .right pulls it
		// over the left column.
		HtmlBuffer.html.append("<div class=\"content\">");
		HtmlBuffer.html.append("<div class=\"page\">");
		HtmlBuffer.html.append("<div class=\"controller\">");
		HtmlBuffer.html.append("<div class=\"left\">");
		// These two empty divs exist only to show their background images. The avatar img that
		// follows is pulled up over them by its -270px top margin.
		HtmlBuffer.html.append("<div class=\"top_controller\"></div>");
		HtmlBuffer.html.append("<div class=\"top_controller1\"></div>");
		// Only the exact string "1" shows the user's avatar from the local file path. Any other
		// value leaves the avatar slot empty.
		if(personalInfo.showAvatar().equals("1")) {
			HtmlBuffer.html.append("<img class=\"avatar\" src=\"file://"+avatar+"\">\n");
		}else{
			// The img is written without a src so the 255px circular slot and its negative margins
			// still shape the left column.
			HtmlBuffer.html.append("<img class=\"avatar\" >");
		}
		// The Contact heading uses div_title, which carries a 50px top margin. The later
		// left-column headings use div_title_2, which has none; their spacing comes from div_skill
		// and div_skill_2.
		HtmlBuffer.html.append("<div class=\"div_title\">");
		HtmlBuffer.html.append("<div class=\"div_line_left\"></div>");
		HtmlBuffer.html.append("<div class=\"div_1\"></div>");
		HtmlBuffer.html.append("<div class=\"div_txt_title\">");
		HtmlBuffer.html.append("<p class=\"txt_title\">Contact</p>");
		HtmlBuffer.html.append("</div>");
		HtmlBuffer.html.append("<div class=\"div_2\"></div>");
		HtmlBuffer.html.append("</div>");
		HtmlBuffer.html.append("<div class=\"div_content_contact\">");
		// Phone and email are always written, even when empty. Address appears only when it is a
		// non-empty string.
		HtmlBuffer.html.append("<p class=\"txt_p2_contact\">"+personalInfo.phone()+"</p>");
		// address() must not return null, because equals is called on it directly.
		if(!personalInfo.address().equals("")) {
			HtmlBuffer.html.append("<p class=\"txt_p_contact\">Address</p>");
			HtmlBuffer.html.append("<p class=\"txt_p2_contact\">"+personalInfo.address()+"</p>");
		}
		HtmlBuffer.html.append("<p class=\"txt_p_contact\">Email</p>");
		HtmlBuffer.html.append("<p class=\"txt_p2_contact\">"+personalInfo.email()+"</p>");
		// Each social link is written only when its show flag is exactly "1".
		if(personalInfo.showLinkedIn().equals("1")) {
			HtmlBuffer.html.append("<p class=\"txt_p_contact\">Linked</p>");
			HtmlBuffer.html.append("<p class=\"txt_p2_contact\">"+personalInfo.linkedIn()+"</p>");
		}
		if(personalInfo.showFacebook().equals("1")) {
			HtmlBuffer.html.append("<p class=\"txt_p_contact\">Facebock</p>");
			HtmlBuffer.html.append("<p class=\"txt_p2_contact\">"+personalInfo.facebook()+"</p>");
		}
		if(personalInfo.showTwitter().equals("1")) {
			HtmlBuffer.html.append("<p class=\"txt_p_contact\">Twitter</p>");
			HtmlBuffer.html.append("<p class=\"txt_p2_contact\">"+personalInfo.twitter()+"</p>");
		}
		HtmlBuffer.html.append("</div>");

		// Each list section is skipped entirely when its list is null or empty, so no heading is
		// left without entries.
		if(languages != null && languages.size()>0) {
			HtmlBuffer.html.append("<div class=\"div_title_2\">");
			HtmlBuffer.html.append("<div class=\"div_line_left\"></div>");
			HtmlBuffer.html.append("<div class=\"div_1\"></div>");
			HtmlBuffer.html.append("<div class=\"div_txt_title\">");
			HtmlBuffer.html.append("<p class=\"txt_title\">Language</p>");
			HtmlBuffer.html.append("</div>");
			HtmlBuffer.html.append("<div class=\"div_2\"></div>");
			HtmlBuffer.html.append("</div>");
			HtmlBuffer.html.append("<div class=\"div_skill\">");
			HtmlBuffer.html.append("<table>");

			// Rows follow the list order as supplied by ResumeData or the database.
			for (TextItem language : languages) {
				HtmlBuffer.html.append("<tr>");
				HtmlBuffer.html.append("<td>");
				HtmlBuffer.html.append("<p class=\"txt_data_skill\">" + language.text() + "</p>");
				HtmlBuffer.html.append("</td>");
				HtmlBuffer.html.append("<td class=\"div_data_skill\">");
				// Languages carry no level here, so every language row shows five filled dots.
				for (int i = 0; i < 5; i++) {
					HtmlBuffer.html.append("<div class=\"skill\"></div>\n");
				}

				HtmlBuffer.html.append("</td>");
				HtmlBuffer.html.append("</tr>");
			}
			HtmlBuffer.html.append("</table>");
			HtmlBuffer.html.append("</div>");

		}

		// Same table layout as languages. Here the number of filled dots depends on each skill's
		// level.
		if(skills != null && skills.size()>0) {
			HtmlBuffer.html.append("<div class=\"div_title_2\">");
			HtmlBuffer.html.append("<div class=\"div_line_left\"></div>");
			HtmlBuffer.html.append("<div class=\"div_1\"></div>");
			HtmlBuffer.html.append("<div class=\"div_txt_title\">");
			HtmlBuffer.html.append("<p class=\"txt_title\">Skill</p>");
			HtmlBuffer.html.append("</div>");
			HtmlBuffer.html.append("<div class=\"div_2\"></div>");
			HtmlBuffer.html.append("</div>");
			HtmlBuffer.html.append("<div class=\"div_skill_2\">");
			HtmlBuffer.html.append("<table>");
			// Clamps the level to 1..5. Any value outside 1..4, including 0, negatives and
			// anything above 5, draws as a full 5.
			int level = 1;
			for (Skill skill : skills) {
				// The switch key is the int returned by level(). A stored 7, for example, falls to
				// the default and draws five filled dots.
				switch (skill.level()){
					case 1:
						level = 1;
						break;
					case 2:
						level = 2;
						break;
					case 3:
						level = 3;
						break;
					case 4:
						level = 4;
						break;
					default:
						level = 5;
						break;
				}

				HtmlBuffer.html.append("<tr>");
				HtmlBuffer.html.append("<td>");
				HtmlBuffer.html.append("<p class=\"txt_data_skill\">" + skill.name() + "</p>");
				HtmlBuffer.html.append("</td>");
				HtmlBuffer.html.append("<td class=\"div_data_skill\">");
				// Every skill row draws exactly five dots: level filled "skill" dots, then 5 -
				// level hollow "skill1" dots. Level 3 gives three filled and two hollow.
				int dots = level;
				for (int i = 0; i < dots; i++) {
					HtmlBuffer.html.append("<div class=\"skill\"></div>\n");
				}
				// dots now holds the hollow count. level never exceeds 5, so this is 0 to 4 and
				// never negative.
				dots = 5 - dots;
				for (int i = 0; i < dots; i++) {
					HtmlBuffer.html.append("<div class=\"skill1\"></div>\n");
				}
				HtmlBuffer.html.append("</td>");
				HtmlBuffer.html.append("</tr>");
			}
			HtmlBuffer.html.append("</table>");
			HtmlBuffer.html.append("</div>");

		}
		// Closes the .left column opened before the avatar layers.
		HtmlBuffer.html.append("</div>");
		// The right column opens with the name block. All counted sections that follow are
		// appended inside it.
		HtmlBuffer.html.append("<div class=\"right\">");
		// The hidden "YOUR" line still takes up space. It keeps the visible name at the position
		// set by the negative top margin of .txt_right_name_2.
		HtmlBuffer.html.append("<p class=\"txt_right_name_1\"style=\"visibility: hidden;\">YOUR</p>");
		// The visible name is pulled up 50px so it sits in the space the hidden placeholder
		// reserves.
		HtmlBuffer.html.append("<p class=\"txt_right_name_2\"style=\"visibility: visible;\">"+personalInfo.name()+"</p>");

		// The banner and its text are visible only when at least one skill exists.
		if(skills != null && skills.size()>0) {
			HtmlBuffer.html.append("<div class=\"div_skill_top\"style=\"visibility: visible;\">");
			// The loop breaks after its first pass, so the top banner shows only the first skill's
			// name.
			for (Skill skill : skills) {
				HtmlBuffer.html.append("<p class=\"txt_skill_top\"style=\"visibility: visible;\">"+skill.name()+"</p>");
				break;
			}
		}else {
			// With no skills, the banner and its text are still written but hidden.
			// visibility:hidden keeps their space, so the name and the sections below sit at the
			// same height either way.
			HtmlBuffer.html.append("<div class=\"div_skill_top\"style=\"visibility: hidden;\">");
			HtmlBuffer.html.append("<p class=\"txt_skill_top\"style=\"visibility: hidden;\">Developer android</p>");
		}
		// This close tag serves whichever branch above opened div_skill_top. Both branches leave
		// the div open for it.
		HtmlBuffer.html.append("</div>");
		// The About block is written in preview mode or when the additional section is switched
		// on. about must be non-null here because equals is called on it.
		if (Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenAdditional(context)) {
			if(!about.equals("")) {
				HtmlBuffer.html.append("<p class=\"txt_title_bout\" style=\"visibility: visible;\">About me</p>");
				HtmlBuffer.html.append("<p class=\"txt_data_abount\" style=\"visibility: visible;\">" + about + " </p>");
			}else {
				// The hidden lorem text only reserves roughly the height of a filled About block.
				// It is never visible.
				HtmlBuffer.html.append("<p class=\"txt_title_bout\" style=\"visibility: hidden;\">About me</p>");
				HtmlBuffer.html.append("<p class=\"txt_data_abount\" style=\"visibility: hidden;\">Lorem ipsum dolor sit amet, consectetuer adipiscing elit, sed diam nonummy nibh euismod tincidunt ut laoreet dolore magna aliquam erat volutpat..</p>");
			}
		}else {
			// When the switch is off, hidden placeholders of the same shape are written. The right
			// column then keeps the same height as in the empty-about case.
			HtmlBuffer.html.append("<p class=\"txt_title_bout\" style=\"visibility: hidden;\">About me</p>");
			HtmlBuffer.html.append("<p class=\"txt_data_abount\" style=\"visibility: hidden;\">Lorem ipsum dolor sit amet, consectetuer adipiscing elit, sed diam nonummy nibh euismod tincidunt ut laoreet dolore magna aliquam erat volutpat..</p>");
		}
		// Counts the entries written in the right column. Each education, experience, project,
		// publication, reference, achievement and interest item adds one. The objective, personal,
		// additional and signature blocks add one each. Languages and skills in the left column
		// never count.
		int index = 0;
		// education data
		if(educations != null && educations.size()>0) {

			// Each right-column section starts with the same heading block as the left column: a
			// vertical line, a rounded cap, the title box, and a closing cap.
			HtmlBuffer.html.append("<div class=\"div_container_right\" style=\"visibility: visible;\">");
			HtmlBuffer.html.append("<div class=\"div_title_right\">");
			HtmlBuffer.html.append("<div class=\"div_line_left\"></div>");
			HtmlBuffer.html.append("<div class=\"div_1\"></div>");
			HtmlBuffer.html.append("<div class=\"div_txt_title\">");
			HtmlBuffer.html.append("<p class=\"txt_title\">Education</p>");
			HtmlBuffer.html.append("</div>");
			HtmlBuffer.html.append("<div class=\"div_2\"></div>");
			HtmlBuffer.html.append("</div>");
			// Paragraphs of class "line" are hidden by the stylesheet and act only as vertical
			// spacers under each heading.
			HtmlBuffer.html.append("<p class=\"line\">Line</p>");
			HtmlBuffer.html.append("<p class=\"line\">Line</p>");

			for (Education edu : educations) {
				// Each education row adds one. Three rows raise index by 3.
				index ++;
				// School and degree share one paragraph, separated by " |". The degree is shown in
				// a darker span.
				HtmlBuffer.html.append("<p style=\"margin-top: 25px;\">"+edu.school()+" |");
				HtmlBuffer.html.append("<span style=\"color:  #1F120D;\">&nbsp;"+edu.degree()+"</span>");
				HtmlBuffer.html.append("</p>");
				// The start and end years are joined by a non-breaking space only, with no other
				// separator.
				HtmlBuffer.html.append("<p class=\"txt_data_edu\">"+edu.startYear()+"&nbsp;"+edu.endYear()+"</p>");
			}
			HtmlBuffer.html.append("</div>");

		}
		//experiences data
		if(experiences != null && experiences.size()>0) {
			HtmlBuffer.html.append("<div class=\"div_container_right\" style=\"visibility: visible;\">");
			HtmlBuffer.html.append("<div class=\"div_title_right\">");
			HtmlBuffer.html.append("<div class=\"div_line_left\"></div>");
			HtmlBuffer.html.append("<div class=\"div_1\"></div>");
			HtmlBuffer.html.append("<div class=\"div_txt_title\">");
			HtmlBuffer.html.append("<p class=\"txt_title\">Experience</p>");
			HtmlBuffer.html.append("</div>");
			HtmlBuffer.html.append("<div class=\"div_2\"></div>");
			HtmlBuffer.html.append("</div>");
			HtmlBuffer.html.append("<p class=\"line\">Line</p>");
			HtmlBuffer.html.append("<p class=\"line\">Line</p>");

			for (Experience exp : experiences) {
				// Each experience adds one to index, however long its description is.
				index ++;
				HtmlBuffer.html.append("<p style=\"margin-top: 25px;\">"+exp.company()+" |");
				// Position and place are joined by " - " inside the same darker span that follows
				// the company name.
				HtmlBuffer.html.append("<span style=\"color:  #1F120D;\">&nbsp;"+exp.position()+" - "+exp.place()+"</span>");
				HtmlBuffer.html.append("</p>");
				// Period and description share one paragraph, separated by a colon and a
				// non-breaking space.
				HtmlBuffer.html.append("<p class=\"txt_data_edu\">"+exp.period()+": &nbsp;"+exp.description()+"</p>");
			}
			HtmlBuffer.html.append("</div>");

		}
		//Objective data
		if(objective != null && !objective.equals("")) {
			HtmlBuffer.html.append("<div class=\"div_container_right\" style=\"visibility: visible;\">");
			HtmlBuffer.html.append("<div class=\"div_title_right\">");
			HtmlBuffer.html.append("<div class=\"div_line_left\"></div>");
			HtmlBuffer.html.append("<div class=\"div_1\"></div>");
			HtmlBuffer.html.append("<div class=\"div_txt_title\">");
			HtmlBuffer.html.append("<p class=\"txt_title\">Objective</p>");
			HtmlBuffer.html.append("</div>");
			HtmlBuffer.html.append("<div class=\"div_2\"></div>");
			HtmlBuffer.html.append("</div>");
			HtmlBuffer.html.append("<p class=\"line\">Line</p>");
			HtmlBuffer.html.append("<p class=\"line\">Line</p>");

			HtmlBuffer.html.append("<p class=\"txt_data_edu\">"+objective+"</p>");
			HtmlBuffer.html.append("</div>");
			// This increment follows the block's closing div. Its position makes no difference to
			// the final count.
			index ++;
		}

		//Project data
		if((Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenProject(context)) && projects != null && projects.size()>0) {
			HtmlBuffer.html.append("<div class=\"div_container_right\" style=\"visibility: visible;\">");
			HtmlBuffer.html.append("<div class=\"div_title_right\">");
			HtmlBuffer.html.append("<div class=\"div_line_left\"></div>");
			HtmlBuffer.html.append("<div class=\"div_1\"></div>");
			HtmlBuffer.html.append("<div class=\"div_txt_title\">");
			HtmlBuffer.html.append("<p class=\"txt_title\">Project</p>");
			HtmlBuffer.html.append("</div>");
			HtmlBuffer.html.append("<div class=\"div_2\"></div>");
			HtmlBuffer.html.append("</div>");
			HtmlBuffer.html.append("<p class=\"line\">Line</p>");
			HtmlBuffer.html.append("<p class=\"line\">Line</p>");

			for(Project project:projects){
				// Each project adds one to index. Its title and description are written as two
				// separate paragraphs.
				index ++;
				HtmlBuffer.html.append("<p class=\"txt_data_edu\">"+project.title()+" : </p>\n");
				HtmlBuffer.html.append("<p class=\"txt_data_edu\">"+project.description()+"</p>\n");
			}
			HtmlBuffer.html.append("</div>");
		}

		//Publication data
		if((Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenPublication(context)) && publications != null && publications.size()>0) {
			HtmlBuffer.html.append("<div class=\"div_container_right\" style=\"visibility: visible;\">");
			HtmlBuffer.html.append("<div class=\"div_title_right\">");
			HtmlBuffer.html.append("<div class=\"div_line_left\"></div>");
			HtmlBuffer.html.append("<div class=\"div_1\"></div>");
			HtmlBuffer.html.append("<div class=\"div_txt_title\">");
			HtmlBuffer.html.append("<p class=\"txt_title\">Publication</p>");
			HtmlBuffer.html.append("</div>");
			HtmlBuffer.html.append("<div class=\"div_2\"></div>");
			HtmlBuffer.html.append("</div>");
			HtmlBuffer.html.append("<p class=\"line\">Line</p>");
			HtmlBuffer.html.append("<p class=\"line\">Line</p>");

			for(Project certification:publications){
				index ++;
				HtmlBuffer.html.append("<p class=\"txt_data_edu\">"+certification.title()+" : </p>\n");
				HtmlBuffer.html.append("<p class=\"txt_data_edu\">"+certification.description()+"</p>\n");
			}
			HtmlBuffer.html.append("</div>");

		}

		//Reference data
		if((Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenReference(context)) && references != null && references.size()>0) {
			HtmlBuffer.html.append("<div class=\"div_container_right\" style=\"visibility: visible;\">");
			HtmlBuffer.html.append("<div class=\"div_title_right\">");
			HtmlBuffer.html.append("<div class=\"div_line_left\"></div>");
			HtmlBuffer.html.append("<div class=\"div_1\"></div>");
			HtmlBuffer.html.append("<div class=\"div_txt_title\">");
			HtmlBuffer.html.append("<p class=\"txt_title\">Reference</p>");
			HtmlBuffer.html.append("</div>");
			HtmlBuffer.html.append("<div class=\"div_2\"></div>");
			HtmlBuffer.html.append("</div>");
			HtmlBuffer.html.append("<p class=\"line\">Line</p>");
			HtmlBuffer.html.append("<p class=\"line\">Line</p>");

			for(Reference referent : references){
				// A reference writes five paragraphs but still adds only one to index. References
				// therefore take more height per count than other entries.
				index ++;
				HtmlBuffer.html.append("<p class=\"txt_data_edu\">"+referent.name()+" : </p>\n");
				HtmlBuffer.html.append("<p class=\"txt_data_edu\">"+referent.company()+"</p>\n");
				HtmlBuffer.html.append("<p class=\"txt_data_edu\">"+referent.phone()+"</p>\n");
				HtmlBuffer.html.append("<p class=\"txt_data_edu\">"+referent.email()+"</p>\n");
				HtmlBuffer.html.append("<p class=\"txt_data_edu\">"+referent.position()+"</p>\n");
			}
			HtmlBuffer.html.append("</div>");

		}

		//Achievement data
		if((Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenAchievements(context)) && achievements != null && achievements.size()>0) {
			HtmlBuffer.html.append("<div class=\"div_container_right\" style=\"visibility: visible;\">");
			HtmlBuffer.html.append("<div class=\"div_title_right\">");
			HtmlBuffer.html.append("<div class=\"div_line_left\"></div>");
			HtmlBuffer.html.append("<div class=\"div_1\"></div>");
			HtmlBuffer.html.append("<div class=\"div_txt_title\">");
			HtmlBuffer.html.append("<p class=\"txt_title\">Achievement</p>");
			HtmlBuffer.html.append("</div>");
			HtmlBuffer.html.append("<div class=\"div_2\"></div>");
			HtmlBuffer.html.append("</div>");
			HtmlBuffer.html.append("<p class=\"line\">Line</p>");
			HtmlBuffer.html.append("<p class=\"line\">Line</p>");

			for(TextItem ach:achievements){
				index ++;
				HtmlBuffer.html.append("<p class=\"txt_data_edu\">"+ach.text()+"</p>\n");
			}
			HtmlBuffer.html.append("</div>");

		}

		//Interests data
		if((Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenInterests(context)) && hobbies!= null && hobbies.size()>0) {
			HtmlBuffer.html.append("<div class=\"div_container_right\" style=\"visibility: visible;\">");
			HtmlBuffer.html.append("<div class=\"div_title_right\">");
			HtmlBuffer.html.append("<div class=\"div_line_left\"></div>");
			HtmlBuffer.html.append("<div class=\"div_1\"></div>");
			HtmlBuffer.html.append("<div class=\"div_txt_title\">");
			HtmlBuffer.html.append("<p class=\"txt_title\">Interests</p>");
			HtmlBuffer.html.append("</div>");
			HtmlBuffer.html.append("<div class=\"div_2\"></div>");
			HtmlBuffer.html.append("</div>");
			HtmlBuffer.html.append("<p class=\"line\">Line</p>");
			HtmlBuffer.html.append("<p class=\"line\">Line</p>");

			for (TextItem interest : hobbies) {
				index++;
				HtmlBuffer.html.append("<p class=\"txt_data_edu\">" + interest.text() + "</p>\n");
			}
			HtmlBuffer.html.append("</div>");
		}

		//Personal data
		if((personalInfo.showDateOfBirth().equals("1")) ||personalInfo.showMaritalStatus().equals("1") || personalInfo.showNationality().equals("1")){
			HtmlBuffer.html.append("<div class=\"div_container_right\" style=\"visibility: visible;\">");
			HtmlBuffer.html.append("<div class=\"div_title_right\">");
			HtmlBuffer.html.append("<div class=\"div_line_left\"></div>");
			HtmlBuffer.html.append("<div class=\"div_1\"></div>");
			HtmlBuffer.html.append("<div class=\"div_txt_title\">");
			HtmlBuffer.html.append("<p class=\"txt_title\">Personal</p>");
			HtmlBuffer.html.append("</div>");
			HtmlBuffer.html.append("<div class=\"div_2\"></div>");
			HtmlBuffer.html.append("</div>");
			HtmlBuffer.html.append("<p class=\"line\">Line</p>");
			HtmlBuffer.html.append("<p class=\"line\">Line</p>");

			if (personalInfo.showDateOfBirth().equals("1")) {
				HtmlBuffer.html.append("<p class=\"txt_data_edu\">Date of Birth : "+personalInfo.dateOfBirth()+"</p>\n");
			}
			if (personalInfo.showMaritalStatus().equals("1")) {
				HtmlBuffer.html.append("<p class=\"txt_data_edu\">Marital Status: "+ personalInfo.maritalStatus()+"</p>\n");
			}
			if (personalInfo.showNationality().equals("1")) {
				HtmlBuffer.html.append("<p class=\"txt_data_edu\">Nationality: "+ personalInfo.nationality()+"</p>\n");
			}
			HtmlBuffer.html.append("</div>");
			index ++;

		}

		//Additional data
		if((Objects.equals(mode, "ViewTemplate") || AppPrefs.getOpenAdditional(context)) && !about.equals("")) {
			HtmlBuffer.html.append("<div class=\"div_container_right\" style=\"visibility: visible;\">");
			HtmlBuffer.html.append("<div class=\"div_title_right\">");
			HtmlBuffer.html.append("<div class=\"div_line_left\"></div>");
			HtmlBuffer.html.append("<div class=\"div_1\"></div>");
			HtmlBuffer.html.append("<div class=\"div_txt_title\">");
			HtmlBuffer.html.append("<p class=\"txt_title\">Additional</p>");
			HtmlBuffer.html.append("</div>");
			HtmlBuffer.html.append("<div class=\"div_2\"></div>");
			HtmlBuffer.html.append("</div>");
			HtmlBuffer.html.append("<p class=\"line\">Line</p>");
			HtmlBuffer.html.append("<p class=\"line\">Line</p>");

			HtmlBuffer.html.append("<p class=\"txt_data_edu\">"+about+"</p>\n");
			HtmlBuffer.html.append("</div>");
			index ++;
		}

		//Signature
		if(AppPrefs.getOpenSignature(context) && !AppPrefs.getSignaturePath(context).equals("")){
			// The image is forced to 100 by 100 pixels whatever its source size. The resume name
			// is repeated under it as a caption.
			HtmlBuffer.html.append(String.format("<div class=\"sing\">\n" +
					"<img src=\"file://"+AppPrefs.getSignaturePath(context)+"\"  width=\"100px\" height=\"100px\">\n" +
					"<p class=\"title-sing\">"+personalInfo.name()+"</p>\n"));
			HtmlBuffer.html.append("</div>");
			index ++;
		}
		// Top margin of the background image, chosen from how many entries were written. index 0
		// gives 400, 1 to 4 gives -700, and 5 or more gives -800. With three education rows and an
		// objective, index is 4, so the margin is -700px.
		int margin = 400;
		// index only ever increments from 0, so it is never negative. At the boundary, a count of
		// 4 still gives -700, while a count of 5 gives -800.
		if(index<=4 && index >0){
			margin = -700;
		}else if(index>=5){
			margin = -800;
		}
		HtmlBuffer.html.append("");HtmlBuffer.html.append("");HtmlBuffer.html.append("");
		HtmlBuffer.html.append("");HtmlBuffer.html.append("");HtmlBuffer.html.append("");


		// Clears the floats from the title rows so the closing containers wrap all the columns.
		HtmlBuffer.html.append("<div style=\"clear: both;\"></div>");

		// These close .right and then .controller. Everything after them belongs to .page below
		// both columns.
		HtmlBuffer.html.append("</div>");
		HtmlBuffer.html.append("</div>");
		// The background image comes after both columns inside .page. The chosen margin pulls it
		// up over the columns, or with a count of 0 pushes it 400px down.
		HtmlBuffer.html.append("<div class=\"bg_img\">");
		// The URL comes from the same resource helper that supplies the decorative avatar layers.
		// The style attribute is opened here and completed over the next appends.
		HtmlBuffer.html.append("<img src=\"" + ResourceUrls.resourceUrl(R.drawable.template_bg_5, "png", context)+"\" style=\"");
		HtmlBuffer.html.append("width: 85%; ");
		// The top margin is the only computed value in this image's inline style. Width and left
		// offset are fixed.
		HtmlBuffer.html.append("margin-top: "+margin+"px;");
		HtmlBuffer.html.append("margin-left: 150px;");
		HtmlBuffer.html.append("\">");
		HtmlBuffer.html.append("</div> \t");
		// This bar follows the background image. Its -15px top margin pulls it up onto the image's
		// lower edge, forming the rounded footer.
		HtmlBuffer.html.append("<div style=\"");
		HtmlBuffer.html.append("height: 15px;");
		HtmlBuffer.html.append("background-color: #60B4B8;");
		HtmlBuffer.html.append("margin-top: -15px; ");
		HtmlBuffer.html.append("padding-bottom: 10px;");
		HtmlBuffer.html.append("border-radius: 0px 0px 15px 15px;");
		HtmlBuffer.html.append("\">");
		HtmlBuffer.html.append("</div>");
		// A 30px white spacer under the footer bar leaves blank space at the bottom of the page.
		HtmlBuffer.html.append("<div style=\"");
		HtmlBuffer.html.append("height: 30px;");
		HtmlBuffer.html.append("background-color: #FFFFFF;\">");
		HtmlBuffer.html.append("</div>");
		// These close .page and .content, the last elements opened in the body's opening run.
		HtmlBuffer.html.append("</div>");
		HtmlBuffer.html.append("</div>");
		HtmlBuffer.html.append("</body>");
		HtmlBuffer.html.append("</html>");

	}
}
