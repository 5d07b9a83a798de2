/*
 * Every field is static, so a value written by one screen stays for the whole process until some
 * screen overwrites it. Nothing here resets or synchronizes them, so a screen must set a field
 * before a later screen reads it.
 */
package util;

import android.net.Uri;

/** Process-wide state shared between screens: the built page, the chosen template and print settings. */
public class HtmlBuffer {
    /** The page the template builders write and the preview screens load. */
    public static StringBuilder html = new StringBuilder();
    /** The template number 1..19 chosen in the template grid. */
    public static int templateId;
    /** Index into PreviewActivity's margin options, read by the print styles 1-3. */
    public static int marginIndex;
    public static boolean pageBreak, pageSizeA4;
    /** The file the viewers show next (PdfViewer, OpenWithApp) and the one picked in Downloads. */
    public static String filePath, outputPath;
    /**
     * Starts null, as do photoUri, filePath and outputPath, until a screen assigns it.
     */
    public static String photoPath;
    public static Uri photoUri;
    /** Defaults of the section switches in the "setting" preferences. */
    public static boolean openAchievements, openActivities, openAdditional, openInterests, openLanguages,
            openProject, openPublication, openReference, openSignature;
}
