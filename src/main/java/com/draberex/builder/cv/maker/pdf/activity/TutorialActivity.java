/*
 * Shows a three-page onboarding pager with one native-ad slot and an interstitial at the end. Each
 * page selection decides, from RemoteConfig flags, whether to load the native ad whose id shares
 * that page's index, and rebinds the Next button. The last page's Next shows the preloaded
 * interstitial when ads are enabled, then opens HomeActivity if the permission preference is set,
 * or PermissionScreenActivity if not. adLoading allows only one native request at a time, and
 * adsReloaded makes AdCache.reloadAll run at most once per activity instance.
 */
package com.draberex.builder.cv.maker.pdf.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.nlbn.ads.util.AdsHelper;
import com.nlbn.ads.util.ConsentManager;
import com.draberex.builder.cv.maker.pdf.R;

import app.adapter.HelpGuideAdapter;

import app.resume.AdCache;

import app.utils.AppUtils;
import app.utils.RemoteConfig;

import model.GuideItem;

import util.AppPrefs;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator3;

import callback.AdCallback;
import callback.AdLoadCallback;

public class TutorialActivity extends ImmersiveActivity {
    TextView nextButton;
    ArrayList<GuideItem> tutorialItems;
    HelpGuideAdapter adapter;
    ViewPager2 viewPager;
    CircleIndicator3 indicator;
    AppCompatButton skipButton;
    /**
     * Holds one of three things: the shimmer placeholder, the loaded ad view, or nothing while
     * hidden.
     */
    private FrameLayout adContainer;
    /**
     * Set the first time page 2 is selected, so swiping back and forth does not reload the cache
     * again.
     */
    private boolean adsReloaded = false;
    /**
     * Index matches the pager position: 0 maps to native_intro, 1 to native_intro2, 2 to
     * native_intro3. onCreate fills it before the adapter is attached.
     */
    private ArrayList<String> nativeAdIds = new ArrayList<>();
    private boolean adLoading = false;

    /**
     * adIndex must be 0, 1 or 2 to match nativeAdIds; any other value makes get throw.
     */
    private void loadNativeAd(int adIndex) {
        // Without network or consent to request ads, the slot is hidden and no request is made.
        if (!isNetworkAvailable() || !ConsentManager.getInstance(this).canRequestAds()) {
            adContainer.removeAllViews();
            adContainer.setVisibility(View.GONE);
            return;
        }
        // A page change while a request is in flight is dropped, so the slot shows whichever ad
        // the earlier request returns, even after the user swipes on.
        if (adLoading) return;
        adLoading = true;

        // The shimmer stays visible until one of the two callbacks replaces it or hides the slot.
        View shimmer = LayoutInflater.from(this).inflate(R.layout.ads_native_shimmer_language, null);
        adContainer.setVisibility(View.VISIBLE);
        adContainer.removeAllViews();
        adContainer.addView(shimmer);

        AdsHelper.getInstance().loadNativeAd(this, nativeAdIds.get(adIndex), new AdLoadCallback() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                adLoading = false;
                NativeAdView adView;
                // The ad layout is chosen by isAdsEnabled: button_top when ads are enabled, custom
                // otherwise.
                if (AdsHelper.getInstance().isAdsEnabled()) {
                    adView = (NativeAdView) LayoutInflater.from(TutorialActivity.this).inflate(R.layout.layout_native_admod_button_top, null);
                } else {
                    adView = (NativeAdView) LayoutInflater.from(TutorialActivity.this).inflate(R.layout.layout_native_admod_custom, null);
                }
                adContainer.removeAllViews();
                adContainer.addView(adView);
                AdsHelper.getInstance().populateNativeAdView(nativeAd, adView);
            }

            @Override
            public void onAdFailedToLoad() {
                // The flag is reset on failure too, so the next page selection can retry. The
                // container null check guards the view before clearing it.
                adLoading = false;
                if (adContainer != null) {
                    adContainer.removeAllViews();
                    adContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Null until onInterstitialLoaded runs; the last page passes the current value to
     * showInterstitial as it is.
     */
    InterstitialAd interstitialAd;

    private void loadInterstitialAd() {
        // Only requested when ads are enabled, the same condition the last page checks before
        // showing it.
        if (AdsHelper.getInstance().isAdsEnabled()) {
            AdsHelper
                    .getInstance()
                    .loadInterstitial(this, getString(R.string.inter_intro), new AdCallback() {
                        @Override
                        public void onInterstitialLoaded(@Nullable InterstitialAd interstitialAd) {
                            super.onInterstitialLoaded(interstitialAd);
                            TutorialActivity.this.interstitialAd = interstitialAd;
                        }
                    });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.loadSavedLanguage(this);
        setContentView(R.layout.activity_tutorial);

        nativeAdIds.add(getString(R.string.native_intro));
        nativeAdIds.add(getString(R.string.native_intro2));
        nativeAdIds.add(getString(R.string.native_intro3));

        adContainer=findViewById(R.id.fr_ads);
        viewPager = findViewById(R.id.view_pager2);
        indicator = findViewById(R.id.circle_indicator);
        nextButton = findViewById(R.id.btn_next);
        skipButton = findViewById(R.id.btnSkip);
        // Next starts non-clickable. Android's setOnClickListener makes it clickable again once
        // the first page selection binds a listener.
        skipButton.setVisibility(View.GONE);
        nextButton.setClickable(false);
        loadInterstitialAd();
        tutorialItems = new ArrayList<>();
        tutorialItems.add(new GuideItem(R.drawable.ic_guide1, getString(R.string.t1)));
        tutorialItems.add(new GuideItem(R.drawable.ic_guide2, getString(R.string.t2)));
        tutorialItems.add(new GuideItem(R.drawable.ic_guide3, getString(R.string.t3)));
        adapter = new HelpGuideAdapter(tutorialItems);
        viewPager.setAdapter(adapter);
        viewPager.setClipToPadding(false);
        viewPager.setClipChildren(false);
        // A limit of 3 keeps all three pages created while swiping.
        viewPager.setOffscreenPageLimit(3);
        // Child 0 of ViewPager2 is its internal RecyclerView; the overscroll effect is set there
        // because the pager does not expose it.
        viewPager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Pages 0 and 2 check only their remote flag, while page 1 also requires
                // isAdsEnabled before loading its native ad.
                switch (position) {
                    case 0:
                        if (RemoteConfig.isLoadNativeIntro(TutorialActivity.this)) {
                        loadNativeAd(0);
                        } else {
                            adContainer.removeAllViews();
                            adContainer.setVisibility(View.GONE);
                        }

                        nextButton.setText(getString(R.string.next));
                        // The listener is replaced on every selection, so the position it captures
                        // is always the current page.
                        nextButton.setOnClickListener(view -> goToNextPage(position, view));
                        break;
                    case 1:
                        if (AdsHelper.getInstance().isAdsEnabled()
                                && RemoteConfig.isLoadNativeIntro2(TutorialActivity.this)) {
                            loadNativeAd(1);
                        } else {
                            adContainer.removeAllViews();
                            adContainer.setVisibility(View.GONE);
                        }

                        nextButton.setText(getString(R.string.next));
                        nextButton.setOnClickListener(view -> goToNextPage(position, view));
                        break;
                    case 2:
                        if (RemoteConfig.isLoadNativeIntro3(TutorialActivity.this)) {
                            loadNativeAd(2);
                        } else {
                            adContainer.removeAllViews();
                            adContainer.setVisibility(View.GONE);
                        }
                        // AdCache.reloadAll runs on the first arrival at the last page only.
                        if (!adsReloaded) {
                            adsReloaded = true;
                            AdCache.reloadAll(TutorialActivity.this);
                        }
                        nextButton.setText(getString(R.string.next));
                        nextButton.setOnClickListener(view -> {
                            // Both branches end at the same destination; with ads enabled,
                            // navigation waits for onAdClosed from showInterstitial.
                            if (AdsHelper.getInstance().isAdsEnabled()) {
                                AdsHelper
                                        .getInstance()
                                        .showInterstitial(TutorialActivity.this, interstitialAd, new AdCallback() {
                                            @Override
                                            public void onAdClosed() {
                                                super.onAdClosed();
                                                if (AppPrefs.isPermissionGranted(TutorialActivity.this)) {
                                                    startActivity(new Intent(TutorialActivity.this, HomeActivity.class));
                                                } else {
                                                    startActivity(new Intent(TutorialActivity.this, PermissionScreenActivity.class));
                                                }
                                                finish();
                                            }
                                        });
                            } else {
                                if (AppPrefs.isPermissionGranted(TutorialActivity.this)) {
                                    startActivity(new Intent(TutorialActivity.this, HomeActivity.class));
                                } else {
                                    startActivity(new Intent(TutorialActivity.this, PermissionScreenActivity.class));
                                }
                                finish();
                            }
                        });
                        break;
                }

            }

            // The view argument is unused; position + 1 never goes past page 2 because the last
            // page binds a different listener.
            private void goToNextPage(int position, View view) {
                viewPager.setCurrentItem(position + 1);
            }
        });
        // Attached after the adapter is set, so the indicator can take its page count from the
        // pager.
        indicator.setViewPager(viewPager);
    }
}
