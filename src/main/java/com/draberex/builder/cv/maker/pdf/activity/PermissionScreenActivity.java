/*
 * Asks for storage or media read access through a switch and then sends the user on to the home
 * screen. `updateSwitchState` keeps the switch and button text matching the real permission state.
 * It runs at creation, after each request, after each result and on every resume, so returning
 * from system settings is picked up. A denied request shows a dialog that opens this app's
 * settings page. A native ad is loaded only when ads are enabled.
 */
package com.draberex.builder.cv.maker.pdf.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.nlbn.ads.util.AdsHelper;
import com.draberex.builder.cv.maker.pdf.R;

import callback.AdLoadCallback;
import util.AppPrefs;
import app.utils.AppUtils;

public class PermissionScreenActivity extends ImmersiveActivity {
    TextView continueButton;
    SwitchCompat storageSwitch;
    /**
     * Rebuilt on each permission result and kept in a field so `goToSettings` can dismiss it.
     */
    AlertDialog dialog;
    FrameLayout adsContainer;

    private void goToSettings(DialogInterface dialogInterface, int which) {
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package:" URI with this app's name makes the settings screen open on this app's
        // details page.
        Uri uri = Uri.fromParts("package", this.getApplicationContext().getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    private void continueToHome(View view) {
        // Records that the permission step is done whether or not access was granted. This screen
        // is not finished, so back returns to it.
        AppPrefs.setPermissionGranted(this);
        startActivity(new Intent(this, HomeActivity.class));
    }

    private void requestStoragePermission(View v) {

        if (!AppUtils.hasStoragePermission(this)) {
            // On API 33 and up only `READ_MEDIA_IMAGES` is requested. Older versions ask for both
            // external storage permissions. Request code 1234 is not checked in the result
            // handler.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 1234);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1234);
            }
        }
        // The request is asynchronous, so this resets the switch, which a tap has just toggled,
        // back to the current grant state until the result arrives.
        updateSwitchState();
    }

    private void loadNativeAd() {
       if (AdsHelper.getInstance().isAdsEnabled()){
           adsContainer.setVisibility(View.VISIBLE);
           // Only a successful load fills the container. The container was already made visible
           // above.
           AdsHelper.getInstance().loadNativeAd(this, getString(R.string.native_permission), new AdLoadCallback() {
               @Override
               public void onNativeAdLoaded(NativeAd ad) {
                   NativeAdView nativeAdView = (NativeAdView) LayoutInflater.from(PermissionScreenActivity.this).inflate(R.layout.layout_native_admod_custom, null);
                   adsContainer.removeAllViews();
                   adsContainer.addView(nativeAdView);
                   AdsHelper.getInstance().populateNativeAdView(ad, nativeAdView);
               }
           });
       }else {
           adsContainer.setVisibility(View.GONE);
       }

    }


    private void updateSwitchState() {
        // Once permission is held, the switch is checked and disabled so it can't be turned off
        // here, and the button reads as continue rather than later.
        storageSwitch.setChecked(AppUtils.hasStoragePermission(this));

        if (storageSwitch.isChecked()) {
            storageSwitch.setEnabled(false);
            continueButton.setText(R.string.btn_continue);
        } else continueButton.setText(R.string.Grant_permission_later);
    }

    private void bindClickListeners() {
        continueButton.setOnClickListener(this::continueToHome);
        storageSwitch.setOnClickListener(this::requestStoragePermission);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_screen);
        storageSwitch = findViewById(R.id.switchStorage);
        continueButton = findViewById(R.id.btnContinue);
        adsContainer = findViewById(R.id.layout_ads_container);
        updateSwitchState();
        bindClickListeners();
        loadNativeAd();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Ignore an empty result
        if (grantResults.length == 0) return;

        dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle(getString(R.string.Grand_permission));
        dialog.setCancelable(true);
        dialog.setMessage(getString(R.string.description_permissions));
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.Go_to_setting), this::goToSettings);
        // Show dialog that allows user to open permission options
        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
            dialog.show();
        }
        updateSwitchState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Picks up changes made in the system settings page opened from the dialog.
        updateSwitchState();
    }
}
