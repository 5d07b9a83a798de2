/*
 * Lets the user choose which optional resume sections are enabled. init loads nine boolean flags
 * through AppPrefs, onClick flips one flag per icon tap, and refreshIcons mirrors the flags into
 * tick icons. The flags are written to the "setting" preferences file only when Save is pressed,
 * and Save also closes the screen; Back calls onBackPressed without writing them. A small native
 * ad sits below the content and is reloaded whenever the help screen returns.
 */
package com.draberex.builder.cv.maker.pdf.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.resume.AdCache;
import app.utils.AppUtils;
import app.utils.RemoteConfig;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.nlbn.ads.util.AdsHelper;
import com.nlbn.ads.util.ConsentManager;
import com.draberex.builder.cv.maker.pdf.R;

import util.AppPrefs;

import callback.AdLoadCallback;

public class AddMoreActivity extends ImmersiveActivity implements View.OnClickListener {

    /**
     * Working copies of the section flags; they hold unsaved edits and reach SharedPreferences
     * only through saveSettings.
     */
    private boolean achievementsChecked;
    private boolean activitiesChecked;
    private boolean additionalChecked;
    private boolean interestsChecked;
    private boolean languagesChecked;
    private boolean projectsChecked;
    private boolean publicationChecked;
    private boolean referenceChecked;
    private boolean signatureChecked;
    ImageView achievementIcon;
    ImageView activitiesIcon;
    ImageView additionalIcon;
    ImageView backIcon;
    ImageView helpIcon;
    ImageView interestsIcon;
    ImageView languageIcon;
    ImageView projectsIcon;
    ImageView publicationIcon;
    ImageView referenceIcon;
    ImageView signatureIcon;
    private FrameLayout adsContainer;

    /**
     * Registered as a field initializer so that registration happens before the activity starts,
     * as the Activity Result API requires. On any return from help, whatever the result code, the
     * native ad is loaded again.
     */
    ActivityResultLauncher<Intent> helpLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    loadNativeAd();
                }
            }
    );

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.loadSavedLanguage(AddMoreActivity.this);
        setContentView(R.layout.activity_add_more);
        init();
        // adsContainer has to be assigned before loadNativeAd, which uses it in every branch.
        adsContainer = findViewById(R.id.fr_ads);
        loadNativeAd();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Writes all nine flags in one editor. apply updates the in-memory preferences at once and
     * writes to disk in the background, so finishing right afterwards does not lose the values.
     */
    private void saveSettings() {
        SharedPreferences.Editor editor = getSharedPreferences(
                "setting",
                MODE_PRIVATE
        ).edit();
        editor.putBoolean("openInterests", interestsChecked);
        editor.putBoolean("openAchievements", achievementsChecked);
        editor.putBoolean("openActivitis", activitiesChecked);
        editor.putBoolean("openPublication", publicationChecked);
        editor.putBoolean("openLanguages", languagesChecked);
        editor.putBoolean("openAdditional", additionalChecked);
        editor.putBoolean("openProject", projectsChecked);
        editor.putBoolean("openReference", referenceChecked);
        editor.putBoolean("openSignature", signatureChecked);
        editor.apply();
        finish();
    }

    /**
     * Has three outcomes. A cached ad in AdCache.nativeAll is shown at once. Otherwise, if consent
     * allows requesting ads, a fresh ad is requested and shown when it loads. With no network, the
     * remote flag off, no consent or a failed load, the container is left empty.
     */
    private void loadNativeAd() {
        if (isNetworkAvailable() && RemoteConfig.isLoadNativeSection(this)) {
            if (AdCache.nativeAll != null) {
                NativeAdView view = (NativeAdView) LayoutInflater.from(this).inflate(R.layout.layout_native_admod_custom_small, null);
                // Clearing before addView keeps a single ad view when this runs again, for example
                // after returning from help.
                adsContainer.removeAllViews();
                adsContainer.addView(view);
                AdsHelper.getInstance().populateNativeAdView(AdCache.nativeAll, view);
            } else {
                // The remote-config check repeats the outer condition, so inside this branch only
                // consent decides the outcome.
                if (ConsentManager.getInstance(this).canRequestAds() && RemoteConfig.isLoadNativeSection(this)) {
                    AdsHelper.getInstance().loadNativeAd(this, getString(R.string.native_all), new AdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad() {
                            super.onAdFailedToLoad();
                            adsContainer.removeAllViews();
                        }

                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            // Inflates with AddMoreActivity.this because inside the anonymous
                            // callback, this refers to the callback rather than the activity.
                            NativeAdView view = (NativeAdView) LayoutInflater.from(AddMoreActivity.this).inflate(R.layout.layout_native_admod_custom_small, null);
                            adsContainer.removeAllViews();
                            adsContainer.addView(view);
                            AdsHelper.getInstance().populateNativeAdView(nativeAd, view);
                        }
                    });
                } else {
                    adsContainer.removeAllViews();
                }
            }
        } else {
            adsContainer.removeAllViews();
        }
    }

    /**
     * Each icon shows ic_select when its flag is true and ic_not_select otherwise. It is called
     * after init and after every toggle, so the icons match the flags whenever the flags change.
     */
    public void refreshIcons() {
        if (interestsChecked) {
            interestsIcon.setImageResource(R.drawable.ic_select);
        } else {
            interestsIcon.setImageResource(R.drawable.ic_not_select);
        }

        if (achievementsChecked) {
            achievementIcon.setImageResource(R.drawable.ic_select);
        } else {
            achievementIcon.setImageResource(R.drawable.ic_not_select);
        }

        if (activitiesChecked) {
            activitiesIcon.setImageResource(R.drawable.ic_select);
        } else {
            activitiesIcon.setImageResource(R.drawable.ic_not_select);
        }

        if (publicationChecked) {
            publicationIcon.setImageResource(R.drawable.ic_select);
        } else {
            publicationIcon.setImageResource(R.drawable.ic_not_select);
        }

        if (additionalChecked) {
            additionalIcon.setImageResource(R.drawable.ic_select);
        } else {
            additionalIcon.setImageResource(R.drawable.ic_not_select);
        }

        if (languagesChecked) {
            languageIcon.setImageResource(R.drawable.ic_select);
        } else {
            languageIcon.setImageResource(R.drawable.ic_not_select);
        }

        if (projectsChecked) {
            projectsIcon.setImageResource(R.drawable.ic_select);
        } else {
            projectsIcon.setImageResource(R.drawable.ic_not_select);
        }

        if (referenceChecked) {
            referenceIcon.setImageResource(R.drawable.ic_select);
        } else {
            referenceIcon.setImageResource(R.drawable.ic_not_select);
        }

        if (signatureChecked) {
            signatureIcon.setImageResource(R.drawable.ic_select);
        } else {
            signatureIcon.setImageResource(R.drawable.ic_not_select);
        }
    }

    /**
     * Looks up the views, wires the clicks, then loads the saved flags and paints the icons.
     * refreshIcons must come after the flag loads, or the icons would show the field default of
     * false.
     */
    public void init() {
        this.interestsIcon = findViewById(R.id.imgInterests);
        this.achievementIcon = findViewById(R.id.imgAchievement);
        this.activitiesIcon = findViewById(R.id.imgActivities);
        this.publicationIcon = findViewById(R.id.imgPublication);
        this.additionalIcon = findViewById(R.id.imgAdditional);
        this.languageIcon = findViewById(R.id.imgLanguage);
        this.projectsIcon = findViewById(R.id.imgProjects);
        this.referenceIcon = findViewById(R.id.imgReference);
        this.signatureIcon = findViewById(R.id.imgSignature);
        this.backIcon = findViewById(R.id.ic_back);
        this.helpIcon = findViewById(R.id.imgHelp);
        this.backIcon.setOnClickListener(this);
        this.helpIcon.setOnClickListener(this);
        // btnSave has no field, so its listener is attached by id here. The nine section icons go
        // through the same loop, and every click is routed to onClick.
        for (int id : new int[]{R.id.btnSave, R.id.imgInterests, R.id.imgAchievement, R.id.imgActivities, R.id.imgPublication,
                R.id.imgAdditional, R.id.imgLanguage, R.id.imgProjects, R.id.imgReference, R.id.imgSignature}) {
            findViewById(id).setOnClickListener(this);
        }
        // Starting values are read through one AppPrefs getter per flag; saveSettings writes the
        // matching values under its own literal keys.
        this.interestsChecked = AppPrefs.getOpenInterests(this);
        this.achievementsChecked = AppPrefs.getOpenAchievements(this);
        this.activitiesChecked = AppPrefs.getOpenActivities(this);
        this.publicationChecked = AppPrefs.getOpenPublication(this);
        this.additionalChecked = AppPrefs.getOpenAdditional(this);
        this.languagesChecked = AppPrefs.getOpenLanguages(this);
        this.projectsChecked = AppPrefs.getOpenProject(this);
        this.referenceChecked = AppPrefs.getOpenReference(this);
        this.signatureChecked = AppPrefs.getOpenSignature(this);
        refreshIcons();
    }

    @Override
    public void onClick(View v) {
        // Each section tap flips one flag, for example interestsChecked going from false to true,
        // and then repaints all icons. Save and Back leave the screen, and Help opens HelpActivity
        // through helpLauncher.
        switch (v.getId()) {
            case R.id.btnSave:
                saveSettings();
                return;
            case R.id.ic_back:
                onBackPressed();
                return;
            case R.id.imgAchievement:
                this.achievementsChecked = !this.achievementsChecked;
                refreshIcons();
                return;
            case R.id.imgActivities:
                this.activitiesChecked = !this.activitiesChecked;
                refreshIcons();
                return;
            case R.id.imgAdditional:
                this.additionalChecked = !this.additionalChecked;
                refreshIcons();
                return;

            case R.id.imgHelp:
                Intent helpIntent = new Intent(AddMoreActivity.this, HelpActivity.class);
                // Help receives FRAGMENT 13, under the same extra key that Create2Activity reads
                // as its section index.
                helpIntent.putExtra("FRAGMENT", 13);
                helpLauncher.launch(helpIntent);
                return;

            case R.id.imgInterests:
                this.interestsChecked = !this.interestsChecked;
                refreshIcons();
                return;
            case R.id.imgLanguage:
                this.languagesChecked = !this.languagesChecked;
                refreshIcons();
                return;
            case R.id.imgProjects:
                this.projectsChecked = !this.projectsChecked;
                refreshIcons();
                return;
            case R.id.imgPublication:
                this.publicationChecked = !this.publicationChecked;
                refreshIcons();
                return;
            case R.id.imgReference:
                this.referenceChecked = !this.referenceChecked;
                refreshIcons();
                return;
            case R.id.imgSignature:
                this.signatureChecked = !this.signatureChecked;
                refreshIcons();
                return;
            // Any other id is ignored.
            default:
        }
    }
}
