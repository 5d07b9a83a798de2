/*
 * Holds one picker row. Name and flag are fixed at construction, while the selection can change
 * through setSelected.
 */
package model;

/**
 * One row of the app-language picker: display name, locale code, flag drawable and whether it is
 * the chosen one.
 */
public class LanguageItem {
    private final String name;
    /**
     * Public and not final, so it can be written directly as well as read through getCode.
     */
    public String code;
    private boolean selected;
    private final int flagRes;

    public LanguageItem(String name, String code, boolean selected, int flagRes) {
        this.name = name;
        this.code = code;
        this.selected = selected;
        this.flagRes = flagRes;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getFlagRes() {
        return flagRes;
    }
}
