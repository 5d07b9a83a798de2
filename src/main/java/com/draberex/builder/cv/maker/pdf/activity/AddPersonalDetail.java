/*
 * Edits which personal fields a resume shows. Eight "1"/"0" string flags are seeded from the first
 * personal-info row in ResumeDatabase, kept in step with eight switches by one shared listener,
 * and written back with updatePersonalInfoPrivacy when Save is tapped. The database is opened and
 * prepared in onCreate and closed in onDestroy, so it stays usable for the whole life of the
 * screen. A small native ad sits in fr_ads.
 */
package com.draberex.builder.cv.maker.pdf.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;

import app.resume.AdCache;
import app.resume2.ResumeDatabase;
import app.utils.AppUtils;
import app.utils.RemoteConfig;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.nlbn.ads.util.AdsHelper;
import com.nlbn.ads.util.ConsentManager;
import com.draberex.builder.cv.maker.pdf.R;

import java.io.IOException;

import callback.AdLoadCallback;

public class AddPersonalDetail extends ImmersiveActivity {

    public SwitchCompat birthSwitch;
    private Button saveButton;
    public SwitchCompat facebookSwitch;
    private FrameLayout adsContainer;
    private ImageView backButton;
    public SwitchCompat linkedinSwitch;
    public SwitchCompat maritalSwitch;
    public SwitchCompat nationalitySwitch;
    public SwitchCompat photoSwitch;
    /**
     * Opened in onCreate and closed in onDestroy; every read and the final update go through this
     * one instance.
     */
    ResumeDatabase personalData;
    public SwitchCompat twitterSwitch;
    public SwitchCompat websiteSwitch;
    /**
     * A checked switch maps to "1" and an unchecked one to "0". Photo starts at "1" and the rest
     * at "0"; these are what saveData sends if nothing is restored or toggled.
     */
    String photoValue = "1", birthValue = "0", nationalityValue = "0", maritalValue = "0", websiteValue = "0", linkedinValue = "0", facebookValue = "0", twitterValue = "0";

    /**
     * Saves before finishing, so the update is issued while personalData is still open; onDestroy
     * closes it later.
     */
    private void saveAndFinish(View view) {
        saveData();
        finish();
    }

    /**
     * Uses the same three-way ad logic as the other screens, gated by the isLoadNativeInfo remote
     * flag. A cached ad is shown directly; otherwise an ad is requested if consent allows;
     * otherwise the container is emptied.
     */
    private void loadNativeAd() {
        if (isNetworkAvailable() && RemoteConfig.isLoadNativeInfo(AddPersonalDetail.this)) {
            if (AdCache.nativeAll != null) {
                NativeAdView nativeAdView = (NativeAdView) LayoutInflater.from(this).inflate(R.layout.layout_native_admod_custom_small, null);
                // Clearing first keeps exactly one ad view in the frame.
                adsContainer.removeAllViews();
                adsContainer.addView(nativeAdView);
                AdsHelper.getInstance().populateNativeAdView(AdCache.nativeAll, nativeAdView);
            } else {
                if (ConsentManager.getInstance(this).canRequestAds() && RemoteConfig.isLoadNativeInfo(AddPersonalDetail.this)) {
                    AdsHelper.getInstance().loadNativeAd(this, getString(R.string.native_all), new AdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad() {
                            super.onAdFailedToLoad();
                            adsContainer.removeAllViews();
                        }

                        @Override
                        public void onNativeAdLoaded(NativeAd ad) {
                            // Inflates with AddPersonalDetail.this because inside the anonymous
                            // callback, this refers to the callback.
                            NativeAdView nativeAdView = (NativeAdView) LayoutInflater.from(AddPersonalDetail.this).inflate(R.layout.layout_native_admod_custom_small, null);
                            adsContainer.removeAllViews();
                            adsContainer.addView(nativeAdView);
                            AdsHelper.getInstance().populateNativeAdView(ad, nativeAdView);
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
     * Runs before the change listener is attached, so setChecked here does not fire it; that is
     * why each branch sets both the switch and its string flag. A null list only checks the photo
     * switch. An empty list leaves every switch and flag as it was.
     */
    public void restoreSwitches() {
        if (this.personalData.getPersonalInfos() != null) {
            if (!this.personalData.getPersonalInfos().isEmpty()) {
                if (this.personalData.getPersonalInfos().get(0).getShowWebsite().equals("1")) {
                    this.linkedinSwitch.setChecked(true);
                    this.websiteValue = "1";
                } else {
                    this.linkedinSwitch.setChecked(false);
                    this.websiteValue = "0";
                }
                if (this.personalData.getPersonalInfos().get(0).getShowFacebook().equals("1")) {
                    this.facebookSwitch.setChecked(true);
                    this.facebookValue = "1";
                } else {
                    this.facebookSwitch.setChecked(false);
                    this.facebookValue = "0";
                }
                if (this.personalData.getPersonalInfos().get(0).getShowTwitter().equals("1")) {
                    this.twitterSwitch.setChecked(true);
                    this.twitterValue = "1";
                } else {
                    this.twitterSwitch.setChecked(false);
                    this.twitterValue = "0";
                }
                if (this.personalData.getPersonalInfos().get(0).getMaritalStatus().equals("1")) {
                    this.maritalSwitch.setChecked(true);
                    this.maritalValue = "1";
                } else {
                    this.maritalSwitch.setChecked(false);
                    this.maritalValue = "0";
                }
                if (this.personalData.getPersonalInfos().get(0).getShowNationality().equals("1")) {
                    this.nationalitySwitch.setChecked(true);
                    this.nationalityValue = "1";
                } else {
                    this.nationalitySwitch.setChecked(false);
                    this.nationalityValue = "0";
                }
                if (this.personalData.getPersonalInfos().get(0).getShowWebsite().equals("1")) {
                    this.websiteSwitch.setChecked(true);
                    this.websiteValue = "1";
                } else {
                    this.websiteSwitch.setChecked(false);
                    this.websiteValue = "0";
                }
                if (this.personalData.getPersonalInfos().get(0).getShowBirth().equals("1")) {
                    this.birthSwitch.setChecked(true);
                    this.birthValue = "1";
                } else {
                    this.birthSwitch.setChecked(false);
                    this.birthValue = "0";
                }
                if (this.personalData.getPersonalInfos().get(0).getShowLinkedin().equals("1")) {
                    this.linkedinSwitch.setChecked(true);
                    this.linkedinValue = "1";
                } else {
                    this.linkedinSwitch.setChecked(false);
                    this.linkedinValue = "0";
                }
                if (this.personalData.getPersonalInfos().get(0).getShowPhoto().equals("1")) {
                    this.photoSwitch.setChecked(true);
                    this.photoValue = "1";
                } else {
                    this.photoSwitch.setChecked(false);
                    this.photoValue = "0";
                }
            }
        } else {
            // With no stored list, the photo switch starts checked, matching the photoValue
            // default of "1".
            this.photoSwitch.setChecked(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.loadSavedLanguage(AddPersonalDetail.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_personal_detatil);
        // Built with this activity as its context and opened before prepareDatabase and any query.
        this.personalData = new ResumeDatabase(this);
        this.personalData.open();
        // If preparation throws IOException, the stack trace is printed and setup continues with
        // the opened instance.
        try {
            this.personalData.prepareDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.photoSwitch = findViewById(R.id.swPhoto);
        this.birthSwitch = findViewById(R.id.swBirth);
        this.nationalitySwitch = findViewById(R.id.swNationality);
        this.maritalSwitch = findViewById(R.id.swMarital);
        this.websiteSwitch = findViewById(R.id.swWebsite);
        this.linkedinSwitch = findViewById(R.id.swLinkedin);
        this.facebookSwitch = findViewById(R.id.swFB);
        this.twitterSwitch = findViewById(R.id.swTwitter);
        backButton = findViewById(R.id.ic_back);
        // adsContainer is looked up before the loadNativeAd call below, which uses it in every
        // branch.
        adsContainer = findViewById(R.id.fr_ads);
        saveButton = findViewById(R.id.btnSave);

        loadNativeAd();
        restoreSwitches();
        // Runs after restoreSwitches, so the marital switch and flag end up following
        // getShowMarital of the first row. It is skipped when the list is null or empty.
        if (!(this.personalData.getPersonalInfos() == null || this.personalData.getPersonalInfos().isEmpty())) {
            if (this.personalData.getPersonalInfos().get(0).getShowMarital().equals("1")) {
                this.maritalSwitch.setChecked(true);
                this.maritalValue = "1";
            } else {
                this.maritalSwitch.setChecked(false);
                this.maritalValue = "0";
            }
        }
        backButton.setOnClickListener(this::goBack);
        saveButton.setOnClickListener(this::saveAndFinish);
        // One listener serves all eight switches and dispatches on the view id. Each case copies
        // the switch's current checked state into its flag; for example, turning twitter on sets
        // twitterValue to "1". Ids not listed are ignored.
        CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton changedSwitch, boolean isChecked) {
                switch (changedSwitch.getId()) {
                    case R.id.swBirth: {
                        birthValue = birthSwitch.isChecked() ? "1" : "0";
                        return;
                    }
                    case R.id.swFB: {
                        facebookValue = facebookSwitch.isChecked() ? "1" : "0";
                        return;
                    }
                    case R.id.swLinkedin: {
                        linkedinValue = linkedinSwitch.isChecked() ? "1" : "0";
                        return;
                    }
                    case R.id.swMarital: {
                        maritalValue = maritalSwitch.isChecked() ? "1" : "0";
                        return;
                    }
                    case R.id.swNationality: {
                        nationalityValue = nationalitySwitch.isChecked() ? "1" : "0";
                        return;
                    }
                    case R.id.swPhoto: {
                        photoValue = photoSwitch.isChecked() ? "1" : "0";
                        return;
                    }
                    case R.id.swTwitter: {
                        twitterValue = twitterSwitch.isChecked() ? "1" : "0";
                        return;
                    }
                    case R.id.swWebsite: {
                        websiteValue = websiteSwitch.isChecked() ? "1" : "0";
                        return;
                    }
                    default:
                        return;
                }
            }
        };
        // Registration comes after every switch has its restored state, so only later changes
        // update the flags.
        this.photoSwitch.setOnCheckedChangeListener(checkedChangeListener);
        this.birthSwitch.setOnCheckedChangeListener(checkedChangeListener);
        this.nationalitySwitch.setOnCheckedChangeListener(checkedChangeListener);
        this.maritalSwitch.setOnCheckedChangeListener(checkedChangeListener);
        this.websiteSwitch.setOnCheckedChangeListener(checkedChangeListener);
        this.linkedinSwitch.setOnCheckedChangeListener(checkedChangeListener);
        this.facebookSwitch.setOnCheckedChangeListener(checkedChangeListener);
        this.twitterSwitch.setOnCheckedChangeListener(checkedChangeListener);
    }

    private void goBack(View view) {
        onBackPressed();
    }

    /**
     * Passes the eight flags in a fixed order: photo, birth, nationality, marital, website,
     * linkedin, facebook, twitter. They are positional strings, so this order must match
     * updatePersonalInfoPrivacy's parameters.
     */
    public void saveData() {
        this.personalData.updatePersonalInfoPrivacy(this.photoValue, this.birthValue, this.nationalityValue, this.maritalValue, this.websiteValue, this.linkedinValue, this.facebookValue, this.twitterValue);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Closes the database after super.onDestroy. In this class, saveData runs only from the Save
     * tap, before finish, so no update is issued after this.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.personalData.close();
    }
}
