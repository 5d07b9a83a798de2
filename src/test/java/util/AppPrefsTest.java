/*
 * Checks that AppPrefs falls back to the static HtmlBuffer section flags when no switch is stored:
 * signature gives true and reference gives false, each after its own flag.
 */
package util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPrefsTest {
    @After
    public void reset() {
        // The test sets openSignature to true; resetting it keeps that from reaching later tests.
        HtmlBuffer.openSignature = false;
    }

    @Test
    public void unsetSectionSwitchesDefaultToTheirOwnHtmlBufferFlag() {
        Context context = RuntimeEnvironment.getApplication();
        HtmlBuffer.openSignature = true;
        HtmlBuffer.openReference = false;
        assertTrue(AppPrefs.getOpenSignature(context));
        assertFalse(AppPrefs.getOpenReference(context));
    }
}
