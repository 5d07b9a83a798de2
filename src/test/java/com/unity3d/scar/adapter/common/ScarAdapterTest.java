/*
 * Robolectric tests of ScarAdapterBase.show. An empty anonymous subclass passes a handler that
 * collects every reported AdError into a list. loadedAds maps a placement name to a callback that
 * receives the Activity. A name with no entry should report one error, while a loaded ad should
 * run on the main thread even when show is called from another thread.
 */
package com.unity3d.scar.adapter.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScarAdapterTest {
    private final List<AdError> errors = new ArrayList<>();
    /**
     * errors::add serves as the error handler, so each reported error lands in errors.
     */
    private final ScarAdapterBase adapter = new ScarAdapterBase(errors::add) {};
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void missingPlacementIsReportedAsGmaNoAdError() {
        // No entry exists for "home_inter", so show reports an error instead of showing.
        adapter.show(activity, "interstitial", "home_inter");

        assertEquals(1, errors.size());
        assertEquals("GMA", errors.get(0).getDomain());
        assertEquals(AdErrorCode.NO_AD_ERROR, errors.get(0).getCode());
    }

    @Test
    public void loadedAdIsShownOnTheMainThread() throws Exception {
        List<Activity> shownOn = new ArrayList<>();
        List<Thread> threads = new ArrayList<>();
        adapter.loadedAds.put("home_inter", a -> {
            shownOn.add(a);
            threads.add(Thread.currentThread());
        });

        // Calls show from a background thread, then joins it. The empty list afterwards shows the
        // ad is not run on the caller's thread.
        Thread caller = new Thread(() -> adapter.show(activity, "interstitial", "home_inter"));
        caller.start();
        caller.join();
        assertTrue(shownOn.isEmpty());

        // The main looper holds posted work until idle() runs it, so the ad runs only here, on the
        // main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shownOn.size());
        assertSame(activity, shownOn.get(0));
        assertSame(Looper.getMainLooper().getThread(), threads.get(0));
        assertTrue(errors.isEmpty());
    }
}
