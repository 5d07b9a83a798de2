/*
 * Keeps a résumé's sections in a SQLite file on the device and moves them between that file and
 * model objects. prepareDatabase copies a bundled database from the app assets when no readable
 * file exists. open then gets a writable handle through the nested helper. Each section has a get
 * method that maps rows to objects by column position, an insert method that writes one object, a
 * has method that reports whether any rows exist and a delete method that empties the table. Every
 * query and insert goes through the database field, which only open sets, so open must run before
 * them.
 */
package app.resume2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import model.Education;
import model.Experience;
import model.PersonalInfo;
import model.Project;
import model.Reference;
import model.Skill;
import model.TextItem;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ResumeDatabase {
	/**
	 * Serves as the helper's database name, the file name under the app's database directory and
	 * the asset name that copyDatabaseFromAssets reads, so the bundled asset must carry this same
	 * name.
	 */
	public String databaseName = "resumedb.sqlite";
	
	OpenHelper helper;
	/**
	 * Null until open runs; every query, insert, update and delete below goes through it.
	 */
	SQLiteDatabase database;
	final Context context;

	
	/**
	 * Builds the helper only; no file is opened or copied until prepareDatabase or open is called.
	 */
	public ResumeDatabase(Context c) {
		this.context = c;
		helper = new OpenHelper(context);
	}
	
	
	/**
	 * Creates no tables in onCreate or onUpgrade, so the schema these methods rely on comes from
	 * the file that prepareDatabase copies in.
	 */
	private class OpenHelper extends SQLiteOpenHelper
	{
		public OpenHelper(Context context) {
			// Passes schema version 6 and the default cursor factory; the helper compares this
			// number with the version stored in the file and calls onCreate or onUpgrade, both of
			// which do nothing here.
			super(context, databaseName, null, 6);
		};
		

		@Override
		public void onOpen(SQLiteDatabase db) {
			super.onOpen(db);
			// Keeps every connection in rollback journal mode, so committed data lives in the main
			// file and not in a separate write-ahead log beside it.
			db.disableWriteAheadLogging();
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
		}


		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {			
		}
		
	} 
		
	
	
	
	/**
	 * Treats the file as present only if SQLite can open it read-only. A missing or unopenable
	 * file throws SQLiteException, which is swallowed, so sdb stays null and the method returns
	 * false.
	 */
	private boolean databaseExists() {
		SQLiteDatabase sdb = null;
		try {
			sdb = SQLiteDatabase.openDatabase(context.getDatabasePath(databaseName).getPath(),null,SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {}
		if (sdb!=null) {
			// The probe handle is closed at once so it does not hold the file while the helper or
			// the copy works on it.
			sdb.close();
		}
		return sdb==null ? false : true; 
	}
	
	/**
	 * Streams the asset in 1024-byte chunks into the same path the helper uses, replacing whatever
	 * file is already there.
	 */
	public long copyDatabaseFromAssets() throws IOException {
		String path = context.getDatabasePath(databaseName).getPath();
	    InputStream from = context.getAssets().open(databaseName);
	    OutputStream to = new FileOutputStream(path);
	    
	    byte[] buf = new byte[1024];
	    int bytesRead;
	    // read returns -1 at end of stream, which ends the loop; each write copies only the
	    // bytesRead bytes filled in this pass, so a short final chunk carries no stale buffer
	    // contents.
	    while ((bytesRead = from.read(buf)) > 0) {
	    	to.write(buf, 0, bytesRead);
	    }
	    to.flush();
	    to.close();
	    from.close();
	    return bytesRead;
	} 
		
	/**
	 * Copies the bundled file only on first use: when databaseExists finds an openable file,
	 * nothing is touched and earlier user data stays. It must run before open so that open sees
	 * the copied file.
	 */
	public void prepareDatabase() throws IOException
	{
		boolean dbExist = databaseExists();
		if (!dbExist)
		{
			// creates the database file location before the bundled copy overwrites it, and closes
			// that handle so later opens read the copied file
			helper.getReadableDatabase();
			helper.close();
			try {
				copyDatabaseFromAssets();
			} catch (IOException e) {
				// A failed copy is rethrown as an Error and not as an IOException, so callers that
				// catch IOException will not catch it.
				throw new Error("Error copying database");
			}
		}
	}
	
	
	
	/**
	 * Returns this so construction, preparation and opening can be chained; calling it again
	 * reuses the helper's cached connection.
	 */
	public ResumeDatabase open() throws SQLException
	{
		database=helper.getWritableDatabase();
		return this;
	}

	/** Closes the connection that open opened; open opens it again. */
	public void close()
	{
		helper.close();
	}
	
	
	
	
	
	/**
	 * Reads columns by position, index 1 as the title and index 2 as the description, so the
	 * table's column order must match; an empty table gives an empty list.
	 */
	public List<Project> getProjects() {
		List<Project> projects = new ArrayList<Project>();
		Cursor cursor = this.database.rawQuery("select * from projects ",
				null);
		if (cursor.moveToFirst()) {
			do {
				Project project = new Project();
				project.setTitle(cursor.getString(1));
				project.setDescription(cursor.getString(2));
				projects.add(project);
			} while (cursor.moveToNext());
		}
		return projects;
	}
	
	/**
	 * Uses the same mapping as getProjects but reads the publication table, reusing Project to
	 * hold each title and description.
	 */
	public List<Project> getPublications() {
		List<Project> publications = new ArrayList<Project>();
		Cursor cursor = this.database.rawQuery("select * from publication ",
				null);
		if (cursor.moveToFirst()) {
			do {
				Project publication = new Project();
				publication.setTitle(cursor.getString(1));
				publication.setDescription(cursor.getString(2));
				publications.add(publication);
			} while (cursor.moveToNext());
		}
		return publications;
	}
	
	/**
	 * Maps columns 1 to 5 in order to name, job, company, email and phone; column 0 is not read.
	 */
	public List<Reference> getReferences() {
		List<Reference> references = new ArrayList<Reference>();
		Cursor cursor = this.database.rawQuery("select * from reference ",
				null);
		if (cursor.moveToFirst()) {
			do {
				Reference reference = new Reference();
				reference.setName(cursor.getString(1));
				reference.setJob(cursor.getString(2));
				reference.setCompany(cursor.getString(3));
				reference.setEmail(cursor.getString(4));
				reference.setPhone(cursor.getString(5));
				references.add(reference);
			} while (cursor.moveToNext());
		}
		return references;
	}
	
	/**
	 * Column 1 becomes the name and column 2 the level, read with getInt to match the number
	 * insertSkill stores.
	 */
	public List<Skill> getSkills() {
		List<Skill> skills = new ArrayList<Skill>();
		Cursor cursor = this.database.rawQuery("select * from skills ",
				null);
		if (cursor.moveToFirst()) {
			do {
				Skill skill = new Skill();
				skill.setName(cursor.getString(1));
				skill.setLevel(cursor.getInt(2));
				skills.add(skill);
			} while (cursor.moveToNext());
		}
		return skills;
	}
	
	/**
	 * Returns the value in column 1 of each row, which insertActiveTemplate fills as template_id.
	 */
	public List<Integer> getActiveTemplates() {
		List<Integer> temp = new ArrayList<Integer>();
		Cursor cursor = this.database.rawQuery("select * from template_active",
				null);
		if (cursor.moveToFirst()) {
			do {
				temp.add(cursor.getInt(1));
			} while (cursor.moveToNext());
		}
		return temp;
	}
	
	public void insertAchievement(TextItem ti) {
		ContentValues vals = new ContentValues();
		// The trimmed text is also written back into the passed item, so the caller sees it
		// without leading or trailing spaces; a null value throws NullPointerException before any
		// insert.
		ti.setValue(ti.getValue().trim());
		vals.put("value", ti.getValue());
		// insert returns the new row id, or -1 when SQLite rejects the row; the result only goes
		// to the log and no exception reaches the caller.
		long rowId = this.database.insert("achievement", null, vals);
		if (rowId > 0) {
			Log.d("msg", "info added");

		} else {
			Log.d("msg", "Failed");
		}

	}
	
	public void insertActivity(TextItem ti) {
		ContentValues vals = new ContentValues();
		ti.setValue(ti.getValue().trim());
		vals.put("value", ti.getValue().trim());
		long rowId = this.database.insert("activities", null, vals);
		if (rowId > 0) {
			Log.d("msg", "info added");

		} else {
			Log.d("msg", "Failed");
		}

	}
	
	/**
	 * Each of the four fields is trimmed, so any null field throws NullPointerException and
	 * nothing is inserted.
	 */
	public void insertEducation(Education edu) {
		ContentValues vals = new ContentValues();
		// The id_per column is always set to the text "1"; getEducations skips that column when
		// reading rows back.
		vals.put("id_per", "1");		
		vals.put("course", edu.getCourse().trim());
		vals.put("school", edu.getSchool().trim());
		vals.put("grade", edu.getGrade().trim());
		vals.put("year", edu.getYear().trim());

		
		long rowId = this.database.insert("education", null, vals);
		if (rowId > 0) {
			Log.d("msg", "info added");

		} else {
			Log.d("msg", "Failed");
		}

	}
	
	/**
	 * Trims all five fields, so a null in any of them throws NullPointerException before the
	 * insert.
	 */
	public void insertExperience(Experience exp) {
		ContentValues vals = new ContentValues();
		vals.put("company",exp.getCompany().trim());
		vals.put("job",exp.getJob().trim());
		vals.put("start",exp.getStart().trim());
		vals.put("end",exp.getEnd().trim());
		vals.put("details",exp.getDetails().trim());
	
		long rowId = this.database.insert("experience", null, vals);
		if (rowId > 0) {
			Log.d("msg", "info added");

		} else {
			Log.d("msg", "Failed");
		}

	}
	
	/**
	 * Unlike insertAchievement, only the stored copy is trimmed; the passed item keeps its
	 * original text.
	 */
	public void insertInterest(TextItem ti) {
		ContentValues vals = new ContentValues();
		vals.put("value", ti.getValue().trim());
		long rowId = this.database.insert("interest", null, vals);
		if (rowId > 0) {
			Log.d("msg", "info added");

		} else {
			Log.d("msg", "Failed");
		}

	}
	
	
	public void insertLanguage(TextItem ti) {
		ContentValues vals = new ContentValues();
		vals.put("value", ti.getValue().trim());
		long rowId = this.database.insert("languages", null, vals);
		if (rowId > 0) {
			Log.d("msg", "info added");

		} else {
			Log.d("msg", "Failed");
		}

	}
	
	
	
	/**
	 * Replaces the stored personal info: existing rows are deleted before the new row is inserted.
	 * The parameters go into columns unchanged, with each privacy_ string stored in the matching
	 * open column.
	 */
	public void insertPersonalInfo(String avatar, String fullName,
			String address, String email, String phone, String birth,
			String marital, String nationality, String website,
			String linkedIn, String fbWall, String twitter,
			String privacy_avatar, String privacy_birth,
			String privacy_nationality, String privacy_marital,
			String privacy_website, String privacy_linkedIn,
			String privacy_fb, String privacy_twitter) {
		
		Cursor cursor = this.database.rawQuery("select * from personalinfo",
				null);
		
		
		// only one personal info row is kept
		if (cursor.getCount() > 0)
		{
			// If the insert below fails, the table is left with no row, since this delete has
			// already run.
			Log.d("msg", "already exists");
			this.database.execSQL("delete from personalinfo");
		}
		
		
		ContentValues vals = new ContentValues();
		vals.put("avatar", avatar);
		vals.put("name", fullName);
		vals.put("address", address);
		vals.put("email", email);
		vals.put("phone", phone);
		vals.put("email", email);
		vals.put("birth", birth);
		vals.put("marital", marital);
		vals.put("nationality", nationality);
		vals.put("website", website);
		vals.put("linked", linkedIn);
		vals.put("fb", fbWall);
		vals.put("twitter", twitter);
		vals.put("openAvatar", privacy_avatar);
		vals.put("openBirth", privacy_birth);
		vals.put("openNationality", privacy_nationality);
		vals.put("openMarital", privacy_marital);
		vals.put("openWebsite", privacy_website);
		vals.put("openLinkedin", privacy_linkedIn);
		vals.put("openFB", privacy_fb);
		vals.put("openTwitter", privacy_twitter);

		long rowId = this.database.insert("personalinfo", null, vals);
		if (rowId > 0) {
			Log.d("msg", "info added");

		} else {
			Log.d("msg", "Failed");
		}

	}
	
	
	
	public void insertProject(Project proj) {
		ContentValues vals = new ContentValues();
		vals.put("title", proj.getTitle().trim());
		vals.put("des", proj.getDescription().trim());
		

		long rowId = this.database.insert("projects", null, vals);
		if (rowId > 0) {
			Log.d("msg", "info added");

		} else {
			Log.d("msg", "Failed");
		}

	}
	
	
	/**
	 * Unlike insertProject, values are stored untrimmed and as given, so null fields become NULL
	 * in the table instead of throwing.
	 */
	public void insertPublication(Project proj) {
		ContentValues vals = new ContentValues();
		vals.put("title", proj.getTitle());
		vals.put("des", proj.getDescription());
		

		long rowId = this.database.insert("publication", null, vals);
		if (rowId > 0) {
			Log.d("msg", "info added");

		} else {
			Log.d("msg", "Failed");
		}

	}
	
	public void insertReference(Reference ref) {
		ContentValues vals = new ContentValues();
		
		vals.put("name", ref.getName().trim());
		vals.put("job", ref.getJob().trim());
		vals.put("company", ref.getCompany().trim());
		vals.put("email", ref.getEmail().trim());
		vals.put("phone", ref.getPhone().trim());
		
		
		long rowId = this.database.insert("reference", null, vals);
		if (rowId > 0) {
			Log.d("msg", "info added");

		} else {
			Log.d("msg", "Failed");
		}

	}
	
	
	
	/**
	 * Only the name is trimmed; the level goes in as a number.
	 */
	public void insertSkill(Skill skill) {
		ContentValues vals = new ContentValues();
		vals.put("skill", skill.getName().trim());
		vals.put("level", skill.getLevel());
		long rowId = this.database.insert("skills", null, vals);
		if (rowId > 0) {
			Log.d("msg", "info added");

		} else {
			Log.d("msg", "Failed");
		}

	}
	
	/**
	 * Logs the outcome at error level under the same tag in both cases; a failed insert still
	 * returns normally.
	 */
	public void insertActiveTemplate(int id) {
		ContentValues vals = new ContentValues();
		vals.put("template_id", id);

		long z = this.database.insert("template_active", null, vals);
		if (z > 0) {
			Log.e("xxxx", "Inter_ok");
		} else {
			Log.e("xxxx", "Inter_Failed");
		}

	}
	
	/**
	 * Rows come newest first by id, and columns 1 to 20 map in order to the twenty fields, the
	 * same order in which insertPersonalInfo names them. Any exception, such as a missing table or
	 * column, yields an empty list.
	 */
	public List<PersonalInfo> getPersonalInfos() {
		try {
			List<PersonalInfo> infos = new ArrayList<PersonalInfo>();
			Cursor cursor = this.database.rawQuery("select * from personalinfo ORDER BY id desc", null);
			if (cursor.moveToFirst()) {
				do {
					PersonalInfo p = new PersonalInfo();
					p.setAvatar(cursor.getString(1));
					p.setName(cursor.getString(2));
					p.setAddress(cursor.getString(3));
					p.setEmail(cursor.getString(4));			
					p.setPhone(cursor.getString(5));
					p.setBirth(cursor.getString(6));
					p.setMarital(cursor.getString(7));	
					p.setNationality(cursor.getString(8));					
					p.setWebsite(cursor.getString(9));
					p.setLinkedin(cursor.getString(10));
					p.setFacebook(cursor.getString(11));	
					p.setTwitter(cursor.getString(12));			
					p.setOpenAvatar(cursor.getString(13));		
					p.setOpenBirth(cursor.getString(14));			
					p.setOpenNationality(cursor.getString(15));
					p.setOpenMarital(cursor.getString(16));
					p.setOpenWebsite(cursor.getString(17));	
					p.setOpenLinkedin(cursor.getString(18));					
					p.setOpenFacebook(cursor.getString(19));
					p.setOpenTwitter(cursor.getString(20));
					
					
					infos.add(p);
				} while (cursor.moveToNext());
				cursor.close();
			}
			
			return infos;
			
		} catch (Exception e) {
			return new ArrayList<PersonalInfo>();
		}
		

	}
	
	
	/**
	 * Changes only the eight open columns and leaves the other personal fields as they are.
	 */
	public void updatePersonalInfoPrivacy(String privacy_avatar,
			String privacy_birth, String privacy_nationality,
			String privacy_marital, String privacy_website,
			String privacy_linkedIn, String privacy_fb, String privacy_twitter) {

		ContentValues vals = new ContentValues();

		vals.put("openAvatar", privacy_avatar);
		vals.put("openBirth", privacy_birth);
		vals.put("openNationality", privacy_nationality);
		vals.put("openMarital", privacy_marital);
		vals.put("openWebsite", privacy_website);
		vals.put("openLinkedin", privacy_linkedIn);
		vals.put("openFB", privacy_fb);
		vals.put("openTwitter", privacy_twitter);

		// The where clause id>0 selects every row with a positive id, so the single row that
		// insertPersonalInfo keeps is updated; with no rows nothing changes.
		this.database.update("personalinfo", vals, "id>0", null);

	}
	
	
	/**
	 * Runs a full select and checks its row count, so it returns true once the table holds one
	 * row.
	 */
	public boolean hasAchievements() {
		Cursor cursor = this.database.rawQuery("select * from achievement", null);
		return cursor.getCount() > 0 ? true : false;
	}
	
	public boolean hasActivities() {
		Cursor cursor = this.database.rawQuery("select * from activities", null);				
		return cursor.getCount() > 0 ? true : false;
	}
	
	public boolean hasEducation() {
		Cursor cursor = this.database.rawQuery("select * from education", null);		
		return cursor.getCount() > 0 ? true : false;
	}
	
	public boolean hasExperience() {
		Cursor cursor = this.database.rawQuery("select * from experience", null);	
		return cursor.getCount() > 0 ? true : false;
	}
	
	public boolean hasInterests() {
		Cursor cursor = this.database.rawQuery("select * from interest", null);	
		return cursor.getCount() > 0 ? true : false;
	}
	
	public boolean hasLanguages() {
		Cursor cursor = this.database.rawQuery("select * from languages", null);
		return cursor.getCount() > 0 ? true : false;
	}
	
	public boolean hasProjects() {
		Cursor cursor = this.database.rawQuery("select * from projects", null);		
		return cursor.getCount() > 0 ? true : false;
	}
	
	public boolean hasPublications() {
		Cursor cursor = this.database.rawQuery("select * from publication", null);			
		return cursor.getCount() > 0 ? true : false;
	}
		
	
	public boolean hasReferences() {
		Cursor cursor = this.database.rawQuery("select * from reference", null);			
		return cursor.getCount() > 0 ? true : false;
	}
	
	
	public boolean hasSkills() {
		Cursor cursor = this.database.rawQuery("select * from skills", null);		
		return cursor.getCount() > 0 ? true : false;
	}
		
	
	
	/**
	 * Reads only column 1 into each item's value; getActivities, getInterests and getLanguages
	 * follow the same pattern for their tables.
	 */
	public List<TextItem> getAchievements() {
		List<TextItem> achievements = new ArrayList<TextItem>();
		Cursor cursor = this.database.rawQuery("select * from achievement ",
				null);
		if (cursor.moveToFirst()) {
			do {
				TextItem achievement = new TextItem();
				achievement.setValue(cursor.getString(1));
				achievements.add(achievement);
			} while (cursor.moveToNext());
		}
		return achievements;
	}
	
	public List<TextItem> getActivities() {
		List<TextItem> activities = new ArrayList<TextItem>();
		Cursor cursor = this.database.rawQuery("select * from activities ",
				null);
		if (cursor.moveToFirst()) {
			do {
				TextItem activity = new TextItem();
				activity.setValue(cursor.getString(1));
				activities.add(activity);
			} while (cursor.moveToNext());
		}
		return activities;
	}
	
	/**
	 * Column 1 is skipped, so the id_per value written by insertEducation is not read back; the id
	 * comes from column 0. Any exception yields an empty list.
	 */
	public List<Education> getEducations() {
		try {
			List<Education> education = new ArrayList<Education>();
			Cursor cursor = this.database.rawQuery("select * from education ",
					null);
			if (cursor.moveToFirst()) {
				do {
					Education edu = new Education();
					edu.setId(cursor.getInt(0));
					edu.setCourse(cursor.getString(2));
					edu.setSchool(cursor.getString(3));
					edu.setGrade(cursor.getString(4));
					edu.setYear(cursor.getString(5));			
					education.add(edu);
				} while (cursor.moveToNext());
			}
			return education;
		} catch (Exception e) {

			return new ArrayList<Education>();

		}

	}
	
	/**
	 * There is no id_per column to skip here: column 0 is the id and columns 1 to 5 map to
	 * company, job, start, end and details.
	 */
	public List<Experience> getExperiences() {
		List<Experience> experiences = new ArrayList<Experience>();
		Cursor cursor = this.database.rawQuery("select * from experience ",
				null);
		if (cursor.moveToFirst()) {
			do {
				Experience exp = new Experience();
				exp.setId(cursor.getInt(0));
				exp.setCompany(cursor.getString(1));
				exp.setJob(cursor.getString(2));
				exp.setStart(cursor.getString(3));
				exp.setEnd(cursor.getString(4));
				exp.setDetails(cursor.getString(5));		
				experiences.add(exp);
			} while (cursor.moveToNext());
		}
		return experiences;
	}

	public List<TextItem> getInterests() {
		List<TextItem> interests = new ArrayList<TextItem>();
		Cursor cursor = this.database.rawQuery("select * from interest ",
				null);
		if (cursor.moveToFirst()) {
			do {
				TextItem interest = new TextItem();
				interest.setValue(cursor.getString(1));
				interests.add(interest);
			} while (cursor.moveToNext());
		}
		return interests;
	}
	
	public List<TextItem> getLanguages() {
		List<TextItem> languages = new ArrayList<TextItem>();
		Cursor cursor = this.database.rawQuery("select * from languages ",
				null);
		if (cursor.moveToFirst()) {
			do {
				TextItem language = new TextItem();
				language.setValue(cursor.getString(1));
				languages.add(language);
			} while (cursor.moveToNext());
		}
		return languages;
	}
	
	
	/**
	 * Removes every row but keeps the table, so later inserts still work and hasAchievements
	 * returns false until one is added.
	 */
	public void deleteAchievements() {
		database.execSQL("delete from achievement");
	}
	
	public void deleteActivities() {
		database.execSQL("delete from activities");
	}
	
	public void deleteEducation() {
		database.execSQL("delete from education");
	}
	
	public void deleteExperiences() {
		database.execSQL("delete from experience");
	}
	
	public void deleteInterests() {
		database.execSQL("delete from interest");
	}
	
	public void deleteLanguages() {
		database.execSQL("delete from languages");
	}
	
	
	
	public void deleteProjects() {
		database.execSQL("delete from projects");
	}
	
	public void deletePublications() {
		database.execSQL("delete from publication");
	}
	
	public void deleteReferences() {
		database.execSQL("delete from reference");
	}
	
	public void deleteSkills() {
		database.execSQL("delete from skills");
	}
}
