/*
 * Holds one referee row with null-safe setters, so every getter returns a string. Alias getters
 * map several naming styles onto the five fields. The name is split at its first space on demand:
 * for "A B C", getFirstName gives "A" and getLastName "B C". A name with no space is all first
 * name with an empty last name, and a leading space gives an empty first name.
 */
package model;

/** A referee: name, job (position), company, email and phone, as the reference table stores them. */
public class Reference {
    private String name = "";
    private String job = "";
    private String company = "";
    private String email = "";
    private String phone = "";

    public Reference() {
    }

    /**
     * Uses the setters, so null arguments become "".
     */
    public Reference(String name, String job, String company, String email, String phone) {
        setName(name);
        setJob(job);
        setCompany(company);
        setEmail(email);
        setPhone(phone);
    }

    private static String orEmpty(String s) { return s == null ? "" : s; }

    public String getName() { return name; }
    public void setName(String name) { this.name = orEmpty(name); }
    public String getJob() { return job; }
    public void setJob(String job) { this.job = orEmpty(job); }
    public String getCompany() { return company; }
    public void setCompany(String company) { this.company = orEmpty(company); }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = orEmpty(email); }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = orEmpty(phone); }

    public String name() { return name; }
    public String email() { return email; }
    public String phone() { return phone; }
    public String company() { return company; }
    public String getCompanyName() { return company; }
    public String getOrganization() { return company; }
    /**
     * Six names for the job field. TemplateStyle1 prints the name, company, email and phone, but
     * none of these.
     */
    public String position() { return job; }
    public String getPosition() { return job; }
    public String getJobTitle() { return job; }
    public String getTitle() { return job; }
    public String getDesignation() { return job; }
    public String getReferenceTitle() { return job; }

    /** The name up to its first space. */
    public String getFirstName() { int i = name.indexOf(' '); return i < 0 ? name : name.substring(0, i); }
    /** The name after its first space, or "". */
    public String getLastName() { int i = name.indexOf(' '); return i < 0 ? "" : name.substring(i + 1); }
    /** The reference table has no address column. */
    public String getAddress() { return ""; }
}
