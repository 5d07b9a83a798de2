/*
 * Lets the user pick the app language from a fixed list of eight and saves the choice when the
 * select icon is tapped. The list starts with English selected, then `preselectCurrentLanguage`
 * moves the mark to the device language if it is listed. `selectedLanguage` is the shared state:
 * preselection sets it first, the adapter callback overwrites it on each tap, and the select click
 * saves it. Opened from the splash flow, it shows a native ad and leads to the tutorial. Otherwise
 * it shows a back button and a small native ad, then restarts at home.
 */
package com.draberex.builder.cv.maker.pdf.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.nlbn.ads.util.AdsHelper;
import com.nlbn.ads.util.ConsentManager;
import com.draberex.builder.cv.maker.pdf.R;

import app.adapter.LanguageAdapter;
import app.resume.AdCache;
import app.utils.AppUtils;
import app.utils.RemoteConfig;

import callback.AdLoadCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageActivity extends ImmersiveActivity {
    ImageView backIcon;
    ImageView selectIcon;
    RecyclerView languageList;
    /**
     * Built by `populateLanguages` and then handed to the adapter, which shares this list, so
     * selection flags set before the adapter is created decide the first highlighted row.
     */
    List<model.LanguageItem> languages;
    LanguageAdapter languageAdapter;
    /**
     * Filled from the default locale in `onCreate` before `preselectCurrentLanguage` runs; "en"
     * only holds until then.
     */
    String deviceLanguage = "en";
    String selectedLanguage = "en";
    ImageView backButton;
    private boolean fromSplash = false;
    private FrameLayout adsContainer;

    private void initViews() {
        selectIcon = findViewById(R.id.iv_select);
        backIcon = findViewById(R.id.iv_back);
        languageList = findViewById(R.id.rv_language);
    }

    private void loadNativeAd() {
        // Both layouts are inflated up front and given to the helper, which places the ad into
        // `adsContainer` itself; this callback only handles failure.
        NativeAdView nativeAdView = (NativeAdView) LayoutInflater.from(this).inflate(R.layout.layout_native_admod_custom, null);
        NativeAdView buttonTopAdView = (NativeAdView) LayoutInflater.from(this).inflate(R.layout.layout_native_admod_button_top, null);

        AdsHelper.getInstance().loadNativeAd(this, getString(R.string.native_language), adsContainer, nativeAdView, buttonTopAdView, new AdLoadCallback() {
            @Override
            public void onAdFailedToLoad() {
                // Clears the container so no empty ad frame stays on screen when loading fails.
                adsContainer.removeAllViews();
            }
        });
    }

    private void populateLanguages() {
        // English is the only item created selected, so it is the fallback when the device
        // language matches no other entry.
        languages = new ArrayList<>();
        languages.add(new model.LanguageItem("English", "en", true, R.drawable.flag_en));
        languages.add(new model.LanguageItem("Chinese", "zh", false, R.drawable.flag_zh));
        languages.add(new model.LanguageItem("Hindi", "hi", false, R.drawable.flag_hi));
        languages.add(new model.LanguageItem("Spanish", "es", false, R.drawable.flag_es));
        languages.add(new model.LanguageItem("French", "fr", false, R.drawable.flag_fr));
        languages.add(new model.LanguageItem("Portuguese", "pt", false, R.drawable.flag_pt));
        languages.add(new model.LanguageItem("Indonesian", "in", false, R.drawable.flag_in));
        languages.add(new model.LanguageItem("German", "de", false, R.drawable.flag_de));
    }

    // Marks the device language as selected instead of English when it is in the list
    private void preselectCurrentLanguage() {
        // Starts at index 1 because English is already selected. A device language of "en"
        // therefore leaves the list unchanged.
        for (int i = 1; i < languages.size(); i++) {
            // Matching uses `contains`, not equality. For a device language of "es", index 3
            // matches, Spanish is marked, English is cleared, and `selectedLanguage` becomes "es".
            if (languages.get(i).code.contains(deviceLanguage)) {
                languages.get(i).setSelected(true);
                languages.get(0).setSelected(false);
                selectedLanguage = languages.get(i).getCode();
            }
        }
    }

    private void showSmallNativeAd() {
        if (isNetworkAvailable()) {
            // A preloaded ad in `AdCache` is shown at once, replacing the shimmer placeholder.
            // `reloadAll` then refills the cache for later screens.
            if (AdCache.nativeLanguage1 != null) {
                NativeAdView nativeAdView = (NativeAdView) LayoutInflater.from(LanguageActivity.this).inflate(R.layout.layout_native_admod_custom_small, null);
                adsContainer.removeAllViews();
                adsContainer.addView(nativeAdView);
                AdsHelper.getInstance().populateNativeAdView(AdCache.nativeLanguage1, nativeAdView);
                AdCache.reloadAll(LanguageActivity.this);
            } else if (ConsentManager.getInstance(this).canRequestAds()) {
                if (RemoteConfig.isLoadNativeLanguage1(this)) {
                    AdsHelper.getInstance().loadNativeAd(this, getString(R.string.native_language1), new AdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad() {
                            super.onAdFailedToLoad();
                            adsContainer.removeAllViews();
                        }

                        @Override
                        public void onNativeAdLoaded(NativeAd ad) {
                            NativeAdView nativeAdView = (NativeAdView) LayoutInflater.from(LanguageActivity.this).inflate(R.layout.layout_native_admod_custom_small, null);
                            adsContainer.removeAllViews();
                            adsContainer.addView(nativeAdView);
                            AdsHelper.getInstance().populateNativeAdView(ad, nativeAdView);
                            AdCache.reloadAll(LanguageActivity.this);
                        }

                    });
                } else {
                    adsContainer.removeAllViews();
                }
            } else {
                adsContainer.removeAllViews();
            }
        } else {
            adsContainer.removeAllViews();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before `super.onCreate` and `setContentView`, so any locale it applies is in place
        // when this layout's strings are inflated.
        AppUtils.loadSavedLanguage(LanguageActivity.this);
        super.onCreate(savedInstanceState);
        // Decides the whole flow: back button visibility, which ad path runs, and where the select
        // icon leads.
        fromSplash = getIntent().getBooleanExtra("from_splash", false);
        setContentView(R.layout.activity_language);
        initViews();
        Configuration config = new Configuration();
        Locale locale = Locale.getDefault();
        deviceLanguage = locale.getLanguage();
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        Locale.setDefault(locale);
        config.locale = locale;
        adsContainer = findViewById(R.id.fr_ads);
        backButton = findViewById(R.id.iv_back);
        // Captured by the select click listener below, so it must stay effectively final.
        SharedPreferences prefs = getBaseContext().getSharedPreferences("LANGUAGE", MODE_PRIVATE);
        populateLanguages();
        preselectCurrentLanguage();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        languageAdapter = new LanguageAdapter(this, languages, new LanguageAdapter.LanguageSelectListener() {
            @Override
            public void onLanguageSelected(model.LanguageItem item) {
                // Only records the code; the selection highlight itself is handled by the adapter.
                selectedLanguage = item.getCode();
            }
        });

        languageList.setLayoutManager(layoutManager);
        languageList.setAdapter(languageAdapter);
        selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.saveLanguage(getBaseContext(), selectedLanguage);
                // Stores a flag in the "LANGUAGE" preferences recording that a language was
                // chosen, alongside the saved code.
                prefs.edit().putBoolean("language", true).apply();
                if (fromSplash) {
                    // In the first-run flow only this screen is closed, so the tutorial comes
                    // next.
                    startActivity(new Intent(getBaseContext(), TutorialActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(getBaseContext(), HomeActivity.class));
                    // `finishAffinity` closes this screen and the ones below it in the task, so no
                    // screen inflated with the old language stays on the back stack behind the new
                    // home.
                    finishAffinity();
                }
            }
        });

        if (fromSplash) {
            backButton.setVisibility(View.GONE);
            // A consent check and the remote flag both gate the large native ad. Otherwise the
            // container is emptied.
            if (ConsentManager.getInstance(this).canRequestAds() && RemoteConfig.isLoadNativeLanguage(this)) {
                loadNativeAd();
            } else {
                adsContainer.removeAllViews();
            }
        } else {
            backButton.setVisibility(View.VISIBLE);
            adsContainer.removeAllViews();
            // A shimmer placeholder fills the slot until `showSmallNativeAd` replaces it with an
            // ad or clears it.
            View view = LayoutInflater.from(this).inflate(R.layout.custom_ads_native_shimer_small, null);
            adsContainer.addView(view);
            if (ConsentManager.getInstance(this).canRequestAds() && RemoteConfig.isLoadNativeLanguage1(this)) {
                showSmallNativeAd();
            } else {
                adsContainer.removeAllViews();
            }
        }


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
