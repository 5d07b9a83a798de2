/*
 * Runs the app's start-up under Robolectric and prints what each screen shows. start() asks for
 * the launcher intent, then loops: launch builds and sets up the activity the intent names, and
 * the looper runs ten emulated seconds of delayed work. printTexts then walks the window's view
 * tree, and the next intent that the activity or the application started becomes the next screen.
 * The loop ends when nothing more is started or after MAX_SCREENS screens.
 */
package com.draberex.builder.cv.maker.pdf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test (Surefire skips the name): StartApp runs it. It asks the package manager for the launch intent, starts
 * that activity, lets the main looper run its delays, prints the screen's visible texts, and follows each activity
 * the app starts by itself.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartRun {
    /**
     * Bounds the loop, so an app that keeps starting activities still ends after six screens, for
     * example two screens that keep opening each other.
     */
    private static final int MAX_SCREENS = 6;

    @Test
    public void start() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // A null launch intent skips the loop entirely.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        for (int screen = 0; intent != null && screen < MAX_SCREENS; screen++) {
            Activity activity = launch(intent);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            System.out.println("== " + activity.getClass().getSimpleName());
            printTexts(activity.getWindow().getDecorView());
            // The activity's own queue is read first; an activity started from the application
            // context appears only on the application's queue.
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent == null) intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) {
        try {
            // The intent must carry an explicit component, whose class is loaded by name and built
            // as an activity.
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void printTexts(View view) {
        // A hidden view hides its whole subtree, so returning here also skips all its children.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) System.out.println("  " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
