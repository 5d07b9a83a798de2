/*
 * Plain holder for one education row whose setters turn null into "", so every getter returns a
 * non-null string. The many alias getters (degree, institution, period and so on) each return one
 * of the four stored fields. The start and end accessors split the year text at its first "-" each
 * time they are called.
 */
package model;

/** A course: course (degree), school, grade and year (e.g. "2015-2018"), as the education table stores them. */
public class Education {
    /**
     * Written by setId; this class offers no getter for it, and it stays 0 until set.
     */
    private int id;
    private String course = "";
    private String school = "";
    private String grade = "";
    private String year = "";

    public Education() {
    }

    /**
     * Goes through the setters, so a null argument is stored as "".
     */
    public Education(String course, String school, String grade, String year) {
        setCourse(course);
        setSchool(school);
        setGrade(grade);
        setYear(year);
    }

    private static String orEmpty(String s) { return s == null ? "" : s; }

    public void setId(int id) { this.id = id; }
    public String getCourse() { return course; }
    public void setCourse(String course) { this.course = orEmpty(course); }
    public String getSchool() { return school; }
    public void setSchool(String school) { this.school = orEmpty(school); }
    public String getGrade() { return grade; }
    public void setGrade(String grade) { this.grade = orEmpty(grade); }
    public String getYear() { return year; }
    public void setYear(String year) { this.year = orEmpty(year); }

    public String getDegree() { return course; }
    public String getDegreeObtained() { return course; }
    public String degree() { return course; }
    public String getInstitute() { return school; }
    public String getInstitution() { return school; }
    public String getNameOfSchool() { return school; }
    public String getPlace() { return school; }
    public String school() { return school; }
    public String getResult() { return grade; }
    public String getDate() { return year; }
    public String getDates() { return year; }
    public String getPeriod() { return year; }
    public String getPassingYear() { return year; }
    public String getYears() { return year; }

    /** The year up to its first "-", or the whole year when it has none. */
    public String getStartYear() { int i = year.indexOf('-'); return i < 0 ? year : year.substring(0, i).trim(); }
    /** The year after its first "-", or "". */
    public String getEndYear() { int i = year.indexOf('-'); return i < 0 ? "" : year.substring(i + 1).trim(); }
    /**
     * For "2015-2018" the start is "2015" and the end "2018"; for "2015" the start is "2015" and
     * the end "". Only the pieces on either side of the dash are trimmed, so a year without a dash
     * comes back exactly as stored, spaces included.
     */
    public String startYear() { return getStartYear(); }
    public String endYear() { return getEndYear(); }
    public String getStartDate() { return getStartYear(); }
    public String getEndDate() { return getEndYear(); }
}
