/*
 * Callback contract for span actions: onSpanAction gets the view and an optional SpanAction and
 * returns a boolean. SpanAction carries an optional extras Bundle; its seven empty final
 * subclasses add no data, so they differ only by type.
 */
package app.accessibility;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface SpanActionListener {

    boolean onSpanAction(
            @NonNull View view, @Nullable SpanActionListener.SpanAction action
    );

    final class ActionFive extends SpanAction {
    }

    final class ActionFour extends SpanAction {}

    final class ActionOne extends SpanAction {}

    final class ActionSeven extends SpanAction {}

    final class ActionSix extends SpanAction {}

    final class ActionThree extends SpanAction {}

    final class ActionTwo extends SpanAction {}

    abstract class SpanAction {
        /**
         * Stays null until setExtras is called, and setExtras may set it back to null.
         */
        Bundle extras;

        public void setExtras(@Nullable Bundle extras) {
            this.extras = extras;
        }
    }
}
