/*
 * Holds one job row and keeps every string field non-null, because every setter passes through
 * orEmpty, including the setStartDate, setEndDate and setDetail aliases. Dates are stored as text
 * and never parsed. Alias getters map many naming styles onto the five fields, and getPeriod joins
 * the two dates each time it is called.
 */
package model;

/** A job: company, job title, start and end dates (dd/MM/yyyy) and details, as the experience table stores them. */
public class Experience {
    /**
     * Set only through setId; nothing in this class reads it, and it stays 0 until set.
     */
    private int id;
    private String company = "";
    private String job = "";
    private String start = "";
    private String end = "";
    private String details = "";

    public Experience() {
    }

    /**
     * Each argument goes through its setter, so nulls become "".
     */
    public Experience(String company, String job, String start, String end, String details) {
        setCompany(company);
        setJob(job);
        setStart(start);
        setEnd(end);
        setDetails(details);
    }

    private static String orEmpty(String s) { return s == null ? "" : s; }

    public void setId(int id) { this.id = id; }
    public String getCompany() { return company; }
    public void setCompany(String company) { this.company = orEmpty(company); }
    public String getJob() { return job; }
    public void setJob(String job) { this.job = orEmpty(job); }
    public String getStart() { return start; }
    public void setStart(String start) { this.start = orEmpty(start); }
    public String getEnd() { return end; }
    public void setEnd(String end) { this.end = orEmpty(end); }
    public String getDetails() { return details; }
    public void setDetails(String details) { this.details = orEmpty(details); }

    /**
     * Routed through the main setters, so the null-to-"" rule holds for these names too.
     */
    public void setStartDate(String start) { setStart(start); }
    public void setEndDate(String end) { setEnd(end); }
    public void setDetail(String details) { setDetails(details); }
    public String getStartDate() { return start; }
    public String getEndDate() { return end; }
    public String getDetail() { return details; }
    public String getDescription() { return details; }
    public String getWorkSummary() { return details; }
    public String description() { return details; }
    public String company() { return company; }
    public String getCompanyName() { return company; }
    public String getEmployer() { return company; }
    public String position() { return job; }
    public String getPosition() { return job; }
    public String getJobTitle() { return job; }
    public String getTitle() { return job; }
    public String getJobProfile() { return job; }
    /**
     * The separator is always present: start "01/02/2015" with an empty end gives "01/02/2015 - ",
     * and two empty dates give " - ".
     */
    public String getPeriod() { return start + " - " + end; }
    public String period() { return getPeriod(); }
    /** The experience table stores no duration or location. */
    public String getDuration() { return ""; }
    public String getLocation() { return ""; }
    public String place() { return ""; }
}
