/*
 * Loads a Typeface from the app's assets, then uses reflection to overwrite the named static field
 * of Typeface with it. The null receiver in field.set works because the target field is static. A
 * wrong field name or a refused write is only printed, and the old face stays in place. Exceptions
 * from loading the asset are not caught here.
 */
package fonts;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

/**
 * Replaces one of Typeface's static default faces (named by its field, e.g. "DEFAULT") with a
 * font from the app's assets, so views that use that face draw with the app font.
 */
public class FontManager {

    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontAssetName);
        try {
            Field field = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            field.setAccessible(true);
            field.set(null, typeface);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
