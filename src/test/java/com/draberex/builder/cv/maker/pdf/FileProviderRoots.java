/*
 * Clears FileProvider's private static sCache through reflection, so that its roots are read again
 * from the current test's folders rather than an earlier test's.
 */
package com.draberex.builder.cv.maker.pdf;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/** FileProvider keeps its roots in a static cache, while Robolectric gives each test new folders. */
public final class FileProviderRoots {
    private FileProviderRoots() {
    }

    /** Makes FileProvider read its roots again, from this test's folders. */
    public static void forget() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // get(null) reads the static field; the existing map is cleared, not replaced.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
