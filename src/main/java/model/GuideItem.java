/*
 * Immutable pair of a drawable resource id and the text shown with it.
 */
package model;

/**
 * One intro page: a picture and its text.
 */
public class GuideItem {
    private final int iconRes;
    private final String text;

    public GuideItem(int iconRes, String text) {
        this.iconRes = iconRes;
        this.text = text;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getText() {
        return text;
    }
}
