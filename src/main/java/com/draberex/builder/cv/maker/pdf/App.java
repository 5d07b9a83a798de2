/*
 * Application start-up for the ads base class AdsApplication: it turns off resume ads for two
 * start-up screens, sets SDK credentials from string resources, starts attribution and then begins
 * a remote-config fetch. The overrides give AdsApplication fixed answers and an ad unit id taken
 * from resources.
 */
package com.draberex.builder.cv.maker.pdf;

import app.resume.CacheConfig;

import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.nlbn.ads.util.AdsApplication;
import com.nlbn.ads.util.AttributionSdk;
import com.nlbn.ads.util.AppResumeManager;
import com.draberex.builder.cv.maker.pdf.activity.PermissionScreenActivity;
import com.draberex.builder.cv.maker.pdf.activity.SplashActivity;

import java.util.List;

import config.RemoteConfigSettings;

import v3.FacebookSdk;

public class App extends AdsApplication {

    private static App instance;

    /**
     * Applies the minimum fetch interval and the XML defaults before calling fetchAndActivate, so
     * values read before the fetch finishes fall back to those defaults. The fetch runs
     * asynchronously and its result is not awaited here.
     */
    public void initRemoteConfig() {
        long fetchInterval = CacheConfig.CACHE_DURATION;
        Log.e("TAG", "initRemoteConfig: " + fetchInterval);
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        mFirebaseRemoteConfig.setConfigSettingsAsync(new RemoteConfigSettings.Builder()
                .setMinimumFetchInterval(fetchInterval)
                .build());
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        mFirebaseRemoteConfig.fetchAndActivate();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Resume ads are turned off only for the splash and permission screens; every other
        // activity keeps the base-class behaviour.
        AppResumeManager.getInstance().disableAppResumeWithActivity(SplashActivity.class);
        AppResumeManager.getInstance().disableAppResumeWithActivity(PermissionScreenActivity.class);
        FacebookSdk.setClientToken(getString(R.string.facebook_client_token));
        AttributionSdk.getInstance().init(this, getString(R.string.AF_DEV_KEY), true);
        // Runs last, after the ad and attribution setup above.
        initRemoteConfig();
    }

    @Override
    public String getAppToken() {
        return "YOUR_APP_TOKEN";
    }

    @Override
    public Boolean a() {
        return false;
    }

    @Override
    public List<String> j() {
        return null;
    }

    @Override
    public String i() {
        return null;
    }

    @Override
    public String getResumeAdUnitId() {
        // Read from the open_resume string resource on each call.
        return getString(R.string.open_resume);
    }

    @Override
    public boolean c() {
        return true;
    }

    @Override
    public boolean b() {
        return true;
    }
}
