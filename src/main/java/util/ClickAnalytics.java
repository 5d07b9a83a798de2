/*
 * Logs click events to Firebase Analytics. Each call first writes a debug log line, then sends an
 * event with an empty parameter Bundle, named by appending the template number or section text to
 * a fixed prefix, so each template or section becomes its own event.
 */
package util;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

public class ClickAnalytics {

    public static void logTemplateClick(Context context, int template) {
        final String TAG = "FirebaseAnalyticsUtil";
        // The int is boxed for %s, so template 3 logs as "User click template 3.".
        Log.d(TAG, String.format("User click template %s.", template));
        Bundle bundle = new Bundle();
        FirebaseAnalytics
                .getInstance(context)
                .logEvent("event_click_template_" + template, bundle);
    }

    public static void logSectionClick(Context context, String section) {
        final String TAG = "FirebaseAnalyticsUtil";
        Log.d(TAG, String.format("User click session %s.", section));
        Bundle bundle = new Bundle();
        // The section text goes into the event name unchanged; for example, section skills gives
        // event_click_section_skills.
        FirebaseAnalytics
                .getInstance(context)
                .logEvent("event_click_section_" + section, bundle);
    }

}
