/*
 * One callback method that takes an action id and a Bundle and returns a boolean.
 */
package app.accessibility;

import android.os.Bundle;

/**
 * Receives the action of a clicked AccessibilityClickableSpan with its arguments.
 */
public interface SpanClickHandler {
    boolean handleSpanAction(int actionId, Bundle args);
}
