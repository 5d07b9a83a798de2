/*
 * Stores a title and an icon resource id in public, writable fields.
 */
package model;

/**
 * One tile of the section grids: its title and icon.
 */
public class ListItem {
    public String title;
    public int iconRes;

    public ListItem(String title, int iconRes, boolean selected) {
        this.title = title;
        this.iconRes = iconRes;
    }
}
