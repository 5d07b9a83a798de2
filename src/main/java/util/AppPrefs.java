/*
 * Static getters and setters for values kept in two private SharedPreferences files. The data file
 * holds boolean flags, counters and stored strings; the setting file holds per-section open flags,
 * which this class only reads. Each call fetches its file by name, and each write goes through
 * apply, which updates the in-memory copy at once and writes to disk in the background. File names
 * and keys are plain literals, so a getter and its setter must use the same pair.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {

    public static void setSignaturePath(Context context, String uriSig) {
        // Because of apply, a read made right after this returns the new value even before the
        // disk write finishes.
        SharedPreferences sharedPref = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("uriSig", uriSig);
        // Stores the signature location as a string that getSignaturePath reads back.
        editor.apply();
    }

    public static void setOpen(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Only true is ever written, and nothing in this class clears the flag.
        editor.putBoolean("open", true);
        editor.apply();
    }

    public static void setPermissionGranted(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("per", true);
        editor.apply();
    }

    public static void setRated(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // As with setOpen, only true can be written, so once stored the rated flag stays true.
        editor.putBoolean("rated", true);
        editor.apply();
    }


    /**
     * Defaults to 1 when nothing is stored, the same start value incrementExits uses.
     */
    public static int  getExits(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        return sharedPref.getInt("exits", 1);
    }

    /**
     * Returns 0 when nothing is stored, the same start value incrementDownloadOpens uses.
     */
    public static int  getDownloadOpens(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        return sharedPref.getInt("exits2", 0);
    }

    public static String getInformation(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        // Returns an empty string when the key is absent.
        return sharedPref.getString("information", "");
    }

    public static String getObjective(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        // Uses the same empty-string default as getInformation.
        return sharedPref.getString("objective", "");
    }

    public static Boolean getOpenAchievements(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        // The default comes from a static HtmlBuffer field that is read on each call, so it
        // applies only while no value is stored under this key in the setting file.
        return sharedPref.getBoolean("openAchievements", HtmlBuffer.openAchievements);
    }

    public static Boolean getOpenActivities(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        // The key is spelled openActivitis, and any writer of this flag must use that exact
        // spelling.
        return sharedPref.getBoolean("openActivitis", HtmlBuffer.openActivities);
    }

    public static Boolean getOpenAdditional(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        return sharedPref.getBoolean("openAdditional", HtmlBuffer.openAdditional);
    }

    public static Boolean getOpenInterests(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        return sharedPref.getBoolean("openInterests", HtmlBuffer.openInterests);
    }

    public static Boolean getOpenLanguages(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        return sharedPref.getBoolean("openLanguages", HtmlBuffer.openLanguages);
    }

    public static Boolean getOpenProject(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        return sharedPref.getBoolean("openProject", HtmlBuffer.openProject);
    }

    public static Boolean getOpenPublication(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        return sharedPref.getBoolean("openPublication", HtmlBuffer.openPublication);
    }

    public static Boolean getOpenReference(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        return sharedPref.getBoolean("openReference", HtmlBuffer.openReference);
    }

    public static Boolean getOpenSignature(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        // Follows the same HtmlBuffer-default pattern as the other open getters; the boxed Boolean
        // is never null because getBoolean returns a primitive.
        return sharedPref.getBoolean("openSignature", HtmlBuffer.openSignature);
    }

    public static String getSignaturePath(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        // Reads the data key uriSig that setSignaturePath writes; the result is empty when unset.
        return sharedPref.getString("uriSig", "");
    }

    public static void incrementExits(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Example: with no stored count the read gives 1, so the first call stores 2 and getExits
        // then returns 2.
        int exits = sharedPref.getInt("exits", 1);
        exits += 1;
        editor.putInt("exits", exits);
        editor.apply();
    }

    public static void incrementDownloadOpens(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Example: with no stored count the read gives 0, so the first call stores 1.
        int opens = sharedPref.getInt("exits2", 0);
        opens += 1;
        editor.putInt("exits2", opens);
        editor.apply();
    }

    public static boolean isOpen(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        // Returns false until setOpen has stored true in the data file.
        return sharedPref.getBoolean("open", false);
    }

    public static boolean isOpenWithThisApp(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        // Returns false until setOpenWithThisApp stores a value. Unlike the other flags here, this
        // one can be turned off again.
        return sharedPref.getBoolean("openWithThisApp", false);
    }

    public static boolean isPermissionGranted(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        // Reads key per, the key setPermissionGranted writes.
        return sharedPref.getBoolean("per", false);
    }

    public static boolean isRated(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        // Returns false until setRated has stored true.
        return sharedPref.getBoolean("rated", false);
    }

    public static void setInformation(Context context, String information){
        SharedPreferences sharedPref = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("information", information);
        editor.apply();
    }

    public static void setObjective(Context context, String objective){
        SharedPreferences sharedPref = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("objective", objective);
        editor.apply();
    }

    public static void setOpenWithThisApp(Context context, boolean open) {
        SharedPreferences sharedPref = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("openWithThisApp", open);
        editor.apply();
    }

}
