/*
 * Wraps one string kept non-null by setValue. The constructor and setText route through it, and
 * getText, getName and text all return the same value as getValue.
 */
package model;

/** One line of a list section (interests, languages, achievements, activities). */
public class TextItem {
    private String value = "";

    public TextItem() {
    }

    public TextItem(String value) {
        setValue(value);
    }

    public String getValue() { return value; }
    public void setValue(String value) { this.value = value == null ? "" : value; }

    public String getText() { return value; }
    public void setText(String text) { setValue(text); }
    public String getName() { return value; }
    public String text() { return value; }
}
