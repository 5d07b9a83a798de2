package app.utils;

/**
 * Callback interface to communicate update decisions.
 */
public interface UpdateCallback {
    /**
     * Called when the app should proceed.
     * This happens when:
     * - Update checking is disabled
     * - No update is available
     * - An update has been downloaded
     * - Update check fails
     */
    void onProceed();
    
    /**
     * Called when the update flow returns with a result other than OK.
     */
    void onDeclined();
}
