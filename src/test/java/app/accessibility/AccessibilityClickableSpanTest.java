/*
 * Checks that clicking the span calls its handler, passing the constructor's third argument as the
 * action and its first argument as an int in the bundle.
 */
package app.accessibility;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccessibilityClickableSpanTest {

    @Test
    public void clickHandsTheSpanIdToTheHandler() {
        List<Integer> actions = new ArrayList<>();
        List<Bundle> args = new ArrayList<>();
        AccessibilityClickableSpan span = new AccessibilityClickableSpan(7, (action, bundle) -> {
            actions.add(action);
            args.add(bundle);
            return true;
        }, 16);

        span.onClick(new View(RuntimeEnvironment.getApplication()));

        assertEquals(List.of(16), actions);
        // The default of -1 makes a missing key fail the check instead of matching by chance.
        assertEquals(7, args.get(0).getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", -1));
    }
}
