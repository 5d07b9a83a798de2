/*
 * Static helpers for locale, storage permission, connectivity and copying a Uri into the cache.
 * The locale methods share the "KEY_LANGUAGE" entry in the "data" preferences: saveLanguage writes
 * it, getSavedLanguage reads it with "en" as the default, and loadSavedLanguage passes it to
 * applyLocale, which saves it again before updating the resources. copyUriToCache uses
 * getFilePathFromUri and getExtensionFromUri to choose a file name, then copies the Uri's bytes
 * into the app cache.
 */
package app.utils;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class AppUtils {
    /**
     * Written by applyLocale and read nowhere in this class.
     */
    private static Locale currentLocale;

    public static void applyLocale(String language, Context context) {
        // An empty code leaves the locale unchanged; a null code throws NullPointerException here.
        if (language.equalsIgnoreCase("")) return;
        currentLocale = new Locale(language);


        // Saving first means loadSavedLanguage reapplies this choice on the next start.
        saveLanguage(context, language);

        Locale.setDefault(currentLocale);
        Configuration configuration = new Configuration();
        configuration.locale = currentLocale;
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }

    public static boolean hasStoragePermission(Context activity) {
        // From API 33 only READ_MEDIA_IMAGES counts; below that, either the storage read grant or
        // the write grant is enough.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
        } else {
            return (androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                    || (androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        }
    }

    public static File copyUriToCache(Context context, Uri uri) throws IOException {
        String filename = "";
        try {
            // A null path (no cursor) makes new File throw, and any query error also lands in the
            // catch, which builds a name from the Uri instead.
            String realPath = getFilePathFromUri(context, uri);
            File originalFile = new File(realPath);
            filename = originalFile.getName();
        } catch (Exception e) {
            String extension = getExtensionFromUri(context, uri);
            try {
                String[] fileNameEx = uri.toString().split("/");
                String fileName = fileNameEx[fileNameEx.length - 1];

                Log.e("fileNameEx", fileName);
                fileName = URLDecoder.decode(fileName, StandardCharsets.UTF_8.toString());

                // Drop the last "_"-separated part of the name
                String[] arr = fileName.split("_");
                // Example: a last segment "IMG_001_x" becomes "IMG_001", then "IMG_001.jpg" for a
                // JPEG MIME type; a name with no "_" is kept whole.
                if (arr.length > 1) {
                    fileName = "";
                    for (int i = 0; i < arr.length - 1; i++) {
                        fileName += arr[i];
                        if (i < arr.length - 2) {
                            fileName += "_";
                        }
                    }
                }

                filename = fileName + "." + extension;
            } catch (Exception e1) {
                // Here filename is still empty, so the name becomes just the extension when one is
                // known.
                if (extension != null) {
                    filename = filename + extension;
                }
            }
        }
        File cacheDir = context.getCacheDir();
        // getName strips any directory parts, and the canonical-path check below rejects names
        // such as ".." that still resolve outside the cache.
        File file = new File(cacheDir, new File(filename).getName());
        if (!isWithinDirectory(cacheDir, file)) {
            throw new IOException("Invalid file name: " + filename);
        }
        // createNewFile returns false if the file exists; the stream below then truncates and
        // overwrites it.
        file.createNewFile();
        try (OutputStream outputStream = new FileOutputStream(file);
             InputStream inputStream = context.getContentResolver().openInputStream(uri)) {

            byte[] buffer = new byte[1024];
            int bytesRead;
            // Copies in 1 KB chunks until read returns no bytes.
            while ((bytesRead = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, bytesRead);
            }

            outputStream.flush();
        } catch (Exception e) {
            // A null stream, a denied Uri or a read error reaches the caller instead of a partial file.
            throw new IOException("Could not copy " + uri, e);
        }

        return file;
    }

    private static boolean isWithinDirectory(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String target = file.getCanonicalPath();
        // The added separator stops a sibling such as "/x/cache2/f" from matching the base
        // "/x/cache".
        return target.equals(base) || target.startsWith(base + File.separator);
    }

    private static String getExtensionFromUri(Context context, Uri uri) {
        ContentResolver cr = context.getContentResolver();
        // The extension is null when the resolver reports no MIME type or the map doesn't know it.
        String mimeType = cr.getType(uri);
        return MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
    }

    public static String getFilePathFromUri(Context context, Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        // Reads the MediaStore DATA column; returns null when the query gives no cursor, and
        // throws from getColumnIndexOrThrow when the column is absent.
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String path = cursor.getString(columnIndex);
        cursor.close();
        return path;
    }

    public static String getSavedLanguage(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        // Returns "en" when nothing has been saved yet.
        return sharedPref.getString("KEY_LANGUAGE", "en");
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // False when there is no active network or it isn't connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static void loadSavedLanguage(Context context) {
        final String language = getSavedLanguage(context);
        // Only a stored empty value takes this branch, which reapplies the current default locale;
        // otherwise applyLocale sets and re-saves the stored code.
        if (language.equals("")) {
            Configuration config = new Configuration();
            Locale locale = Locale.getDefault();
            Locale.setDefault(locale);
            config.locale = locale;
            context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        } else {
            applyLocale(language, context);
        }
    }

    public static void saveLanguage(Context context, String language) {
        if (language == null || language == "") return;

        SharedPreferences sharedPref = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("KEY_LANGUAGE", language);
        // apply writes to disk asynchronously; the in-memory value is visible to getSavedLanguage
        // at once.
        editor.apply();
    }
}
