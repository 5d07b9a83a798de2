/*
 * A clickable text span that, when tapped, puts its span id into a Bundle and passes that Bundle
 * with its action id to the handler given at construction.
 */
package app.accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public final class AccessibilityClickableSpan extends ClickableSpan {
    private final int actionId;
    private final SpanClickHandler listener;
    private final int spanId;

    public AccessibilityClickableSpan(int spanId, @NonNull SpanClickHandler listener, int action) {
        this.spanId = spanId;
        this.listener = listener;
        this.actionId = action;
    }

    @Override
    public void onClick(@NonNull View view) {
        // A new Bundle is made for each click, so the handler receives only this span's id under
        // the key below.
        final Bundle args = new Bundle();
        args.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.spanId);
        this.listener.handleSpanAction(this.actionId, args);
    }
}
