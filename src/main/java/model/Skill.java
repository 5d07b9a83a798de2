/*
 * Holds a skill name, kept non-null by setName and the constructor, and an integer level stored as
 * given with no range check; TemplateStyle1 prints only the name.
 */
package model;

public class Skill {
    private String name = "";
    private int level;

    public Skill() {
    }

    public Skill(String name, int level) {
        setName(name);
        this.level = level;
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name == null ? "" : name; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }

    public String name() { return name; }
    public int level() { return level; }
}
