/*
 * Turns an Android resource id into a file URL that a WebView can load from the app's packaged
 * resources.
 */
package resume.html;

import android.content.Context;

public class ResourceUrls {

    // builds a WebView URL of the form file:///android_res/<type>/<entry>.<format>
    public static String resourceUrl(int id, String format, Context context) {
        String resourceName = context.getResources().getResourceName(id);
        // The full name has the form package:type/entry, so "com.app:drawable/logo" gives
        // "com.app:drawable" here and "drawable" on the next line.
        String typePart = resourceName.substring(0, resourceName.indexOf("/"));
        String resourceFolder = typePart.substring(typePart.indexOf(":") + 1);
        StringBuilder builder = new StringBuilder(128);
        builder.append("file:///android_res/").append(resourceFolder).append("/");
        builder.append(context.getResources().getResourceEntryName(id)).append(".").append(format);

        return builder.toString();
    }
}
