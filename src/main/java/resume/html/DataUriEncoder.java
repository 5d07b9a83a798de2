/*
 * Reads a raw resource fully into memory in 8 KB chunks and returns it Base64-encoded behind a
 * data:image prefix. NO_WRAP keeps the result on one line. An IOException is rethrown unchecked
 * after try-with-resources has closed the stream.
 */
package resume.html;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DataUriEncoder {

    // builds a data: URI of the form data:image/<format>;base64,<bytes of the resource>
    public static String toDataUri(int id, String format, Context context) {
        try (InputStream in = context.getResources().openRawResource(id)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) != -1; ) {
                bytes.write(chunk, 0, n);
            }
            return "data:image/" + format + ";base64," + Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
