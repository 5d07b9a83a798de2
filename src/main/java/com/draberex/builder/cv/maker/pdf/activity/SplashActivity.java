/*
 * On launch it applies the saved language, starts an asynchronous Remote Config fetch, and on
 * first run copies the bundled database from assets, tracked by an int flag in the default
 * SharedPreferences. It then hands control to an AppUpdateManager, whose onProceed callback picks
 * the next screen. When the launching intent carries a data Uri, the file is copied to cache, its
 * path goes into HtmlBuffer.filePath, and OpenWithApp opens with the "PDF" extra. Without one,
 * LanguageActivity opens with "from_splash". Routes that load a splash interstitial pass
 * adCallback, whose onAdClosed does the navigation; the other routes post a 3000 ms delayed
 * runnable on the main-thread handler instead.
 */
package com.draberex.builder.cv.maker.pdf.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.nlbn.ads.util.AdsHelper;
import com.nlbn.ads.util.ConsentManager;
import com.draberex.builder.cv.maker.pdf.R;

import app.resume2.ResumeDatabase;

import app.utils.AppUpdateManager;
import app.utils.AppUtils;
import app.utils.RemoteConfig;
import app.utils.UpdateCallback;

import util.AppPrefs;
import util.HtmlBuffer;

import java.io.IOException;

import config.RemoteConfigSettings;

import callback.AdCallback;

public class SplashActivity extends ImmersiveActivity {
    /**
     * Loaded from the "flag" preference key. 0 means the bundled database has not been copied yet;
     * onCreate sets it to 1 and saves it only after the copy returns without an IOException.
     */
    int launchFlag = 0;
    ResumeDatabase dataHelper;
    SharedPreferences prefs;
    /**
     * Bound to the main looper, so the delayed navigation runnables run on the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    AppUpdateManager updateChecker;
    AdCallback adCallback;

    /**
     * Navigation for routes that show the splash interstitial. It picks the same two destinations
     * as the no-ad routes, based on whether the launching intent had a data Uri.
     */
    class SplashAdCallback extends AdCallback {
        final Uri dataUri;

        SplashAdCallback(Uri uri) {
            this.dataUri = uri;
        }

        @Override
        public void onAdFailedToLoad(@Nullable LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            // If copyUriToCache throws, the stack trace is printed and HtmlBuffer.filePath keeps
            // whatever value it already held, but OpenWithApp is still started.
            if (this.dataUri != null) {
                try {
                    HtmlBuffer.filePath = AppUtils.copyUriToCache(SplashActivity.this.getBaseContext(), this.dataUri).getPath();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                SplashActivity.this.startActivity(new Intent(SplashActivity.this, OpenWithApp.class).putExtra("PDF", true));
            } else {
                Intent intent = new Intent(SplashActivity.this, LanguageActivity.class);
                intent.putExtra("from_splash", true);
                SplashActivity.this.startActivity(intent);
            }
            // Finishing removes the splash from the back stack on both branches.
            SplashActivity.this.finish();
        }
    }

    /**
     * Each remote key is copied into the RemoteConfig store only when fetchAndActivate succeeded.
     * On failure nothing is written here.
     */
    private void applyRemoteConfig(com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig, Task task) {
        if (task.isSuccessful()) {
            RemoteConfig.setFetchInterval(this, remoteConfig.getLong("cb_fetch_interval"));
            RemoteConfig.setBannerCollapse(this, remoteConfig.getBoolean("switch_bannerCollapse_bannerDefault"));
            RemoteConfig.setLoadNativeLanguage(this, remoteConfig.getBoolean("is_load_native_language"));
            RemoteConfig.setLoadNativeLanguage1(this, remoteConfig.getBoolean("is_load_native_language1"));
            RemoteConfig.setLoadNativeIntro(this, remoteConfig.getBoolean("is_load_native_intro"));
            RemoteConfig.setLoadNativeIntro2(this, remoteConfig.getBoolean("is_load_native_intro2"));
            RemoteConfig.setLoadNativeIntro3(this, remoteConfig.getBoolean("is_load_native_intro3"));
            RemoteConfig.setLoadBanner(this, remoteConfig.getBoolean("is_load_banner"));
            RemoteConfig.setLoadNativeCreate(this, remoteConfig.getBoolean("is_load_native_create"));
            RemoteConfig.setLoadNativeHome(this, remoteConfig.getBoolean("is_load_native_home"));
            RemoteConfig.setLoadNativeHome1(this, remoteConfig.getBoolean("is_load_native_home1"));
            RemoteConfig.setLoadNativeHome2(this, remoteConfig.getBoolean("is_load_native_home2"));
            RemoteConfig.setLoadNativeHome3(this, remoteConfig.getBoolean("is_load_native_home3"));
            RemoteConfig.setLoadNativeSuccessful(this, remoteConfig.getBoolean("is_load_native_successful"));
            RemoteConfig.setLoadNativeInfo(this, remoteConfig.getBoolean("is_load_native_info"));
            RemoteConfig.setLoadNativeSection(this, remoteConfig.getBoolean("is_load_native_section"));
            RemoteConfig.setLoadInterAllItem(this, remoteConfig.getBoolean("is_load_inter_all_item"));
            RemoteConfig.setLoadInterOpen(this, remoteConfig.getBoolean("is_load_inter_open"));
            RemoteConfig.setLoadNativePermission(this, remoteConfig.getBoolean("is_load_native_permission"));
        }
    }

    /**
     * Requests a 30-second fetch timeout and a 3600-second minimum fetch interval, with defaults
     * from remote_config_defaults. The listener is registered with this activity, so the Tasks API
     * removes it when the activity stops.
     */
    private void fetchRemoteConfig() {
        final com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
        remoteConfig.setConfigSettingsAsync(new RemoteConfigSettings.Builder().setFetchTimeout(30L).setMinimumFetchInterval(3600L).build());
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener() {
            @Override
            public final void onComplete(Task task) {
                SplashActivity.this.applyRemoteConfig(remoteConfig, task);
            }
        });
    }

    /**
     * Writes launchFlag under "flag", the key that loadLaunchFlag reads back with 0 as its
     * default.
     */
    public void saveLaunchFlag() {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putInt("flag", this.launchFlag);
        edit.apply();
        edit.commit();
    }

    public void loadLaunchFlag() {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        this.launchFlag = this.prefs.getInt("flag", 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the update manager after the superclass has
        // handled it.
        this.updateChecker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The saved language is applied before super.onCreate and before the layout is inflated.
        AppUtils.loadSavedLanguage(this);
        super.onCreate(bundle);
        // The fetch is asynchronous, so isRemoteFlagOn("force_update") a few lines later reads
        // whatever value is active at that moment, not the result of this fetch.
        fetchRemoteConfig();
        setContentView(R.layout.activity_splash);
        // A launcher tap while the app already runs must not start a second splash
        if (!isTaskRoot() && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            finish();
            return;
        }
        // hide navigation, sticky immersive
        getWindow().getDecorView().setSystemUiVisibility(4098);
        // If copyDatabaseFromAssets throws, the flag stays 0 and is not saved, so the copy is
        // tried again on the next launch.
        loadLaunchFlag();
        this.dataHelper = new ResumeDatabase(this);
        this.dataHelper.open();
        try {
            if (this.launchFlag == 0) {
                dataHelper.copyDatabaseFromAssets();
                this.launchFlag = 1;
                saveLaunchFlag();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Whether this is null decides every route in onProceed below and in SplashAdCallback.
        final Uri data = getIntent().getData();
        this.adCallback = new SplashAdCallback(data);
        // The force_update flag is passed to the update manager. Only onProceed continues into the
        // app; onDeclined closes the splash.
        this.updateChecker = new AppUpdateManager(this, isRemoteFlagOn("force_update"), new UpdateCallback() {
            @Override
            public void onProceed() {
                if (data != null) {
                    // With the open-with preference set, it is cleared first and the file opens
                    // after 3000 ms without any ad. A later launch with data then takes one of the
                    // other two branches.
                    if (AppPrefs.isOpenWithThisApp(SplashActivity.this)) {
                        AppPrefs.setOpenWithThisApp(SplashActivity.this, false);
                        SplashActivity.this.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    HtmlBuffer.filePath = AppUtils.copyUriToCache(SplashActivity.this.getBaseContext(), data).getPath();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                SplashActivity.this.startActivity(new Intent(SplashActivity.this, OpenWithApp.class).putExtra("PDF", true));
                                SplashActivity.this.finish();
                            }
                        }, 3000L);
                        return;
                    } else if (SplashActivity.this.isNetworkAvailable() && RemoteConfig.isLoadInterOpen(SplashActivity.this)) {
                        ConsentManager consentManager = ConsentManager.getInstance(SplashActivity.this);
                        if (!consentManager.isInitialized()) {
                            consentManager.initialize();
                        }
                        consentManager.gatherConsent(SplashActivity.this, new Runnable() {
                            @Override
                            public void run() {
                                AdsHelper.getInstance().loadSplashInterstitial(SplashActivity.this, SplashActivity.this.getString(R.string.inter_open), 3000L, SplashActivity.this.adCallback);
                            }
                        });
                        return;
                    } else {
                        // Same delayed open as the preference branch above, used when offline or
                        // when is_load_inter_open is off.
                        SplashActivity.this.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    HtmlBuffer.filePath = AppUtils.copyUriToCache(SplashActivity.this.getBaseContext(), data).getPath();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                SplashActivity.this.startActivity(new Intent(SplashActivity.this, OpenWithApp.class).putExtra("PDF", true));
                                SplashActivity.this.finish();
                            }
                        }, 3000L);
                        return;
                    }
                }
                // With no data Uri and a network connection, the splash interstitial loads with
                // the inter_splash unit once consent has been gathered.
                if (SplashActivity.this.isNetworkAvailable()) {
                    ConsentManager consentManager = ConsentManager.getInstance(SplashActivity.this);
                    if (!consentManager.isInitialized()) {
                        consentManager.initialize();
                    }
                    consentManager.gatherConsent(SplashActivity.this, new Runnable() {
                        @Override
                        public void run() {
                            AdsHelper.getInstance().loadSplashInterstitial(SplashActivity.this, SplashActivity.this.getString(R.string.inter_splash), 3000L, SplashActivity.this.adCallback);
                        }
                    });
                    return;
                }
                // Offline with no data, the app goes straight to LanguageActivity after 3000 ms.
                SplashActivity.this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(SplashActivity.this, LanguageActivity.class);
                        intent.putExtra("from_splash", true);
                        SplashActivity.this.startActivity(intent);
                        SplashActivity.this.finish();
                    }
                }, 3000L);
            }

            @Override
            public void onDeclined() {
                SplashActivity.this.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // updateChecker stays null when onCreate finished early for a duplicate launcher start, so
        // this guard is needed.
        if (this.updateChecker != null) {
            this.updateChecker.unregisterListener();
        }
        AdsHelper.getInstance().release();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The same adCallback is passed, so a splash ad that resumes still navigates through
        // SplashAdCallback.onAdClosed.
        AdsHelper.getInstance().resumeSplashAd(this, adCallback, 1000);
        if (this.updateChecker != null) {
            this.updateChecker.checkUpdateStatus();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            applyImmersiveMode(getWindow());
        }
    }

    /**
     * Reads the currently active value from the Firebase singleton directly, without waiting for
     * any fetch.
     */
    private boolean isRemoteFlagOn(String key) {
        return com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getBoolean(key);
    }

    @Override
    public void applyImmersiveMode(Window window) {
        // fullScreenImmersive is overridden below with an empty body, so in this activity the call
        // has no effect.
        if (window != null) {
            fullScreenImmersive(window.getDecorView());
        }
    }

    @Override
    public void fullScreenImmersive(View view) {
    }
}
