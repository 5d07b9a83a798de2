/*
 * Static helpers that pass scroll limits and the event source straight to an AccessibilityRecord,
 * adding no checks of their own.
 */
package app.accessibility;

import android.view.View;
import android.view.accessibility.AccessibilityRecord;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AccessibilityRecordCompat {
    public static void setMaxScrollX(@NonNull AccessibilityRecord record, int maxScrollX) {
        record.setMaxScrollX(maxScrollX);
    }

    public static void setMaxScrollY(@NonNull AccessibilityRecord record, int maxScrollY) {
        record.setMaxScrollY(maxScrollY);
    }

    /**
     * The view may be null, and virtualDescendantId is handed on unchanged with it.
     */
    public static void setSource(@NonNull AccessibilityRecord record, @Nullable View view, int virtualDescendantId) {
        record.setSource(view, virtualDescendantId);
    }
}
