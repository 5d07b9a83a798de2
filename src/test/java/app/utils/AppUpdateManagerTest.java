/*
 * Robolectric tests that build AppUpdateManager with a recording UpdateCallback and check which of
 * its two methods fires for each update outcome. Each callback appends a word to calls, so an
 * assertion checks both the order and the count of calls. The second test puts Play Core's
 * FakeAppUpdateManager in place of the manager's updateManager and steps its states by hand before
 * calling checkUpdateStatus and onActivityResult.
 */
package app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The update check SplashActivity waits on: each outcome reaches onProceed or onDeclined. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateManagerTest {
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    /**
     * JUnit makes a new test instance for each test, so this list starts empty every time.
     */
    private final List<String> calls = new ArrayList<>();
    private final UpdateCallback callback = new UpdateCallback() {
        @Override
        public void onProceed() {
            calls.add("proceed");
        }

        @Override
        public void onDeclined() {
            calls.add("declined");
        }
    };

    @Test
    public void checkWithoutPlayStoreProceeds() {
        new AppUpdateManager(activity, true, callback);
        // The proceed call is expected only after the main looper has run its queued tasks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("proceed"), calls);
    }

    @Test
    public void availableUpdateStartsThenDownloadedOrDeclinedDecides() {
        AppUpdateManager manager = new AppUpdateManager(activity, false, callback);
        // With false, onProceed has already fired inside the constructor. The clear makes later
        // checks count only what the fake store causes.
        assertEquals(List.of("proceed"), calls);
        calls.clear();

        FakeAppUpdateManager store = new FakeAppUpdateManager(activity);
        manager.updateManager = store;
        store.setUpdateAvailable(2, AppUpdateType.FLEXIBLE);
        // 500 is the request code that onActivityResult is checked against below.
        store.startUpdateFlowForResult(store.getAppUpdateInfo().getResult(), AppUpdateType.FLEXIBLE, activity, 500);
        store.userAcceptsUpdate();
        store.downloadStarts();
        manager.checkUpdateStatus();
        shadowOf(Looper.getMainLooper()).idle();
        // A download that is still in progress must not call back at all.
        assertTrue(calls.isEmpty());

        store.downloadCompletes();
        manager.checkUpdateStatus();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("proceed"), calls);

        // Only request code 500 with RESULT_CANCELED adds "declined"; code 499 and RESULT_OK add
        // nothing.
        manager.onActivityResult(499, Activity.RESULT_CANCELED, null);
        manager.onActivityResult(500, Activity.RESULT_OK, null);
        manager.onActivityResult(500, Activity.RESULT_CANCELED, null);
        assertEquals(List.of("proceed", "declined"), calls);
    }
}
