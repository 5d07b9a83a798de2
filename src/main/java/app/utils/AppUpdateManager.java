package app.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * When autoUpdate is true, the check starts in the constructor. onProceed can then come from
 * getAppUpdateInfo() results, its failure, install status DOWNLOADED or checkUpdateStatus, so a receiver may see it more than
 * once.
 */
public class AppUpdateManager implements InstallStateUpdatedListener {
    com.google.android.play.core.appupdate.AppUpdateManager updateManager;
    AppCompatActivity activity;
    int requestCode = 500;
    private int updateType = AppUpdateType.FLEXIBLE;
    UpdateCallback callback;
    Boolean autoUpdate;
    /**
     * autoUpdate is unboxed by the if below, so passing null throws NullPointerException.
     */
    public AppUpdateManager(AppCompatActivity context, Boolean autoUpdate, UpdateCallback callback ) {
        activity = context;
        this.autoUpdate = autoUpdate;
        this.callback = callback;

        updateManager = AppUpdateManagerFactory.create(context);


        if(autoUpdate)
        {
            updateManager.getAppUpdateInfo()
                    .addOnSuccessListener(appInfo -> {
                        handleAppUpdateInfo(callback, appInfo);
                    })
                    .addOnFailureListener(e -> reportFailure(callback, e))
                    .addOnCompleteListener(AppUpdateManager::logTask);

            // This instance is registered only in this branch; unregisterListener unregisters it.
            updateManager.registerListener(this);
        }
        else
        {
            callback.onProceed(); // if update is disabled, proceed immediately
        }
    }


    // Private helper to handle AppUpdateInfo
    private void handleAppUpdateInfo(UpdateCallback callback, AppUpdateInfo appInfo) {
        // Any value other than UPDATE_AVAILABLE counts as nothing to start, and the app proceeds.
        if (appInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            try {
                // After this call checkUpdateStatus takes the immediate branch.
                startUpdate(appInfo, AppUpdateType.IMMEDIATE);
            } catch (IntentSender.SendIntentException e) {
                throw new RuntimeException(e);
            }
        }
        else
        {
            // No update available, proceed
            callback.onProceed();
        }
    }

    private void startUpdate(AppUpdateInfo appUpdateInfo, int updateType) throws IntentSender.SendIntentException {
        // updateType is stored only after the flow starts; if that throws, the previous type stays.
        updateManager.startUpdateFlowForResult(appUpdateInfo,updateType, activity, requestCode);
        // Store update type to check in checkUpdateStatus
        this.updateType = updateType;
    }

    // Handle user response to the update flow:
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 500 is handled. RESULT_OK does nothing here; proceeding then relies on
        // install status DOWNLOADED or checkUpdateStatus.
        if (requestCode == this.requestCode) {
            if (resultCode != Activity.RESULT_OK) {
                // User declined or cancelled the update
                callback.onDeclined();
            }
        }
    }
    @Override
    public void onStateUpdate(@NonNull InstallState state) {
        // Only DOWNLOADED is acted on; every other state is ignored.
        switch (state.installStatus()) {
            case InstallStatus.DOWNLOADED:
                notifyDownloaded();
                break;
        }
    }
    private void notifyDownloaded() {
        // Notify the callback that the update has been downloaded
        callback.onProceed();
    }

    /**
     * The exception is unused; a failed check is treated like no update and lets the app proceed.
     */
    private static void reportFailure(UpdateCallback callback, Exception e) {
        // Handle update check failure - proceed
        callback.onProceed();
    }

    private static void logTask(Task<AppUpdateInfo> task) {
        System.out.println(task);
    }

    public void unregisterListener() {
        updateManager.unregisterListener(this);
    }

    /**
     * Checks whether a flexible update has been downloaded or an
     * immediate update needs to be resumed.
     */
    public void checkUpdateStatus() {
        // Each call makes a new getAppUpdateInfo() request. updateType stays FLEXIBLE until startUpdate has run.
        updateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                if (updateType == AppUpdateType.FLEXIBLE) {
                    if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) notifyDownloaded(); //update downloaded
                } else if (updateType == AppUpdateType.IMMEDIATE) {
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                        try {
                            // The update is launched again as IMMEDIATE when an update it started is still in progress.
                            startUpdate(appUpdateInfo, AppUpdateType.IMMEDIATE);
                        } catch (IntentSender.SendIntentException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        });
    }
}
