/*
 * Holds a title and a description, each stored as "" when given null, so the getters never return
 * null. getName, getProjectName and title all read the title, while getProjectDesc and description
 * read the description. TemplateStyle1 uses this class for both its project list and its
 * publication list.
 */
package model;

/** A project or a publication: a title and a description. */
public class Project {
    private String title = "";
    private String description = "";

    public Project() {
    }

    public Project(String title, String description) {
        setTitle(title);
        setDescription(description);
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title == null ? "" : title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description == null ? "" : description; }

    public String getName() { return title; }
    public String getProjectName() { return title; }
    public String title() { return title; }
    public String getProjectDesc() { return description; }
    public String description() { return description; }
}
