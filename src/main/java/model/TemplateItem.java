/*
 * Immutable apart from the purchased flag, which starts false and changes only through
 * setPurchased. isUnlocked combines that flag with the free flag each time it is called.
 */
package model;

/**
 * One cell of the template grid: a template (id 1-19 with its thumbnail) or a native ad slot (isAd,
 * whose id 0-3 picks the slot). A template is usable when it is free or has been unlocked.
 */
public class TemplateItem {
    private final int id;
    private final int imageRes;
    private final boolean free;
    private final boolean ad;
    private boolean purchased;

    public TemplateItem(int id, int imageRes, boolean free, boolean ad) {
        this.id = id;
        this.imageRes = imageRes;
        this.free = free;
        this.ad = ad;
    }

    public int getId() {
        return id;
    }

    public boolean isAd() {
        return ad;
    }

    /** The thumbnail as a drawable resource id, boxed so Glide loads it as a resource. */
    public Integer getImageUrl() {
        return imageRes;
    }

    /**
     * True when either flag is set: free=false with purchased=true gives true, and both false
     * gives false. The ad flag plays no part.
     */
    public boolean isUnlocked() {
        return free || purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }
}
