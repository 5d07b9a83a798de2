/*
 * Runs the resume-building hub screen: two three-column grids of section tiles, a help entry, a
 * preview entry, and banner and native ad slots. onCreate wires the views, ads, adapters and
 * database, then onResume rebuilds both tile lists from the stored section toggles, so sections
 * switched on while another screen was in front show up on return. Section tiles, help and preview
 * are all started through resultLauncher, whose callback refreshes the native ad slot when the
 * started screen returns. The shared FragmentArgs instance is written to default preferences as
 * JSON in onStop, and the database opened in onCreate is closed in onDestroy.
 */
package com.draberex.builder.cv.maker.pdf.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.gson.Gson;
import com.nlbn.ads.util.AdsHelper;
import com.nlbn.ads.util.ConsentManager;
import com.draberex.builder.cv.maker.pdf.R;

import app.adapter.CreateAdapter;
import banner.BannerAdConfig;
import callback.AdCallback;
import callback.AdLoadCallback;
import util.AppPrefs;
import util.ClickAnalytics;
import util.HtmlBuffer;
import app.resume2.ResumeDatabase;
import model.FragmentArgs;
import model.ListItem;
import app.resume.AdCache;
import app.resume.ResumeData;
import app.utils.AppUtils;
import app.utils.RemoteConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SectionsActivity extends ImmersiveActivity implements View.OnClickListener {
    private String titleStateKey = "current title";
    /**
     * The callback ignores the result code and data, so any return from a launched screen
     * refreshes the native slot and asks AdCache to load its native ads again.
     */
    ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    loadNativeAd();
                    AdCache.loadNativeAll(SectionsActivity.this);
                }
            });
    /**
     * Opened and prepared in onCreate, closed in onDestroy; hasResumeContent reads the personal
     * records from it.
     */
    ResumeDatabase resumeManager;
    RecyclerView topRecycler;
    /**
     * Holds the core section tiles. topAdapter keeps this same list instance, so refreshItems
     * clears and refills it in place and then notifies the adapter instead of creating a new list.
     */
    List<ListItem> topItems;
    CreateAdapter topAdapter;
    RecyclerView bottomRecycler;
    /**
     * Holds the enabled optional sections in a fixed order, followed by the add-more tile, which
     * is always last.
     */
    List<ListItem> bottomItems;
    CreateAdapter bottomAdapter;
    /**
     * The shared FragmentArgs instance, taken in onCreate and serialized with Gson under
     * "SerializableObject" in onStop.
     */
    private FragmentArgs resumeStore;
    private ViewGroup menuSection;
    private FrameLayout contentFrame;
    private TextView titleView;
    private String savedTitle;
    private FrameLayout adsFrame, bannerFrame;
    /**
     * Set true by setHelpMode(true); onBackPressed checks it to leave content mode instead of
     * closing the screen.
     */
    private boolean editMode = false;
    /**
     * Read from the boolean extra "DownActivity" in onCreate, defaulting to false.
     */
    boolean openedFromDown = false;

    /**
     * Picks the editor by comparing the tapped tile's title with the localized strings, not by its
     * position. Personal, education, experience, skill, objective and reference map to FRAGMENT 0
     * to 5 for Create2Activity. For example, position 3 after refreshItems holds the skill title,
     * so FRAGMENT 3 is launched. A title that matches none of these launches nothing.
     */
    private void openSection(int index) {
        if (topItems.get(index).title.equals(getString(R.string.personal))) {
            resultLauncher.launch(new Intent(getBaseContext(), Create2Activity.class).putExtra("FRAGMENT", 0));
        }
        if (topItems.get(index).title.equals(getString(R.string.education2))) {
            resultLauncher.launch(new Intent(getBaseContext(), Create2Activity.class).putExtra("FRAGMENT", 1));
        }
        if (topItems.get(index).title.equals(getString(R.string.experience2))) {
            resultLauncher.launch(new Intent(getBaseContext(), Create2Activity.class).putExtra("FRAGMENT", 2));
        }
        if (topItems.get(index).title.equals(getString(R.string.skill2))) {
            resultLauncher.launch(new Intent(getBaseContext(), Create2Activity.class).putExtra("FRAGMENT", 3));
        }
        if (topItems.get(index).title.equals(getString(R.string.objective2))) {
            resultLauncher.launch(new Intent(getBaseContext(), Create2Activity.class).putExtra("FRAGMENT", 4));
        }
        if (topItems.get(index).title.equals(getString(R.string.reference))) {
            resultLauncher.launch(new Intent(getBaseContext(), Create2Activity.class).putExtra("FRAGMENT", 5));
        }
    }

    /**
     * With a network connection, an ad already cached in AdCache.nativeCreate is shown at once.
     * Otherwise a new native ad is requested, but only when consent allows it and remote config
     * enables it. Every path that ends with no ad, including a failed load, empties adsFrame so a
     * previous ad view does not linger.
     */
    private void loadNativeAd() {
        if (isNetworkAvailable()) {
            if (AdCache.nativeCreate != null) {
                // The view is inflated without a parent and the frame is cleared before adding it,
                // so adsFrame holds at most one ad view.
                NativeAdView nativeAdView = (NativeAdView) LayoutInflater.from(this).inflate(R.layout.layout_native_admod_custom_small, null);
                adsFrame.removeAllViews();
                adsFrame.addView(nativeAdView);
                AdsHelper.getInstance().populateNativeAdView(AdCache.nativeCreate, nativeAdView);
            } else {
                if (ConsentManager.getInstance(this).canRequestAds() && RemoteConfig.isLoadNativeCreate(this)) {
                    AdsHelper.getInstance().loadNativeAd(this, getString(R.string.native_create), new AdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad() {
                            super.onAdFailedToLoad();
                            adsFrame.removeAllViews();
                        }

                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            NativeAdView nativeAdView = (NativeAdView) LayoutInflater.from(SectionsActivity.this).inflate(R.layout.layout_native_admod_custom_small, null);
                            adsFrame.removeAllViews();
                            adsFrame.addView(nativeAdView);
                            AdsHelper.getInstance().populateNativeAdView(nativeAd, nativeAdView);
                        }
                    });
                } else {
                    adsFrame.removeAllViews();
                }
            }
        } else {
            adsFrame.removeAllViews();
        }
    }

    // The preview needs the required fields of the first personal entry
    public boolean hasResumeContent() {
        // The isEmpty test comes first, so get(0) is only reached when a record exists. Name,
        // email and phone must then each be non-empty. For example, a record with a name and email
        // but an empty phone gives false, so the preview button shows the empty dialog instead.
        return !resumeManager.getPersonalInfos().isEmpty() && !resumeManager.getPersonalInfos().get(0).getName().isEmpty() && !resumeManager.getPersonalInfos().get(0).getEmail().isEmpty() && !resumeManager.getPersonalInfos().get(0).getPhone().isEmpty();
    }

    /**
     * true hides the menu, help and view buttons and shows contentFrame. false reverses this,
     * closes the soft keyboard and resets the title to the create string. editMode follows the
     * argument in both cases.
     */
    public void setHelpMode(boolean help) {
        if (help) {
            menuSection.setVisibility(View.GONE);
            findViewById(R.id.llHelp).setVisibility(View.GONE);
            contentFrame.setVisibility(View.VISIBLE);
            findViewById(R.id.llViewCV).setVisibility(View.GONE);
            editMode = true;
        } else {
            // hideSoftInputFromWindow needs a window token, which is taken from the focused view;
            // with nothing focused there is no keyboard to hide.
            if (getCurrentFocus() != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
            menuSection.setVisibility(View.VISIBLE);
            findViewById(R.id.llHelp).setVisibility(View.VISIBLE);
            findViewById(R.id.llViewCV).setVisibility(View.VISIBLE);
            contentFrame.setVisibility(View.GONE);
            titleView.setText(getString(R.string.create));
            editMode = false;
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    void refreshItems() {
        HtmlBuffer.openInterests = AppPrefs.getOpenInterests(this);
        HtmlBuffer.openAchievements = AppPrefs.getOpenAchievements(this);
        HtmlBuffer.openActivities = AppPrefs.getOpenActivities(this);
        HtmlBuffer.openPublication = AppPrefs.getOpenPublication(this);
        HtmlBuffer.openLanguages = AppPrefs.getOpenLanguages(this);
        HtmlBuffer.openAdditional = AppPrefs.getOpenAdditional(this);
        HtmlBuffer.openProject = AppPrefs.getOpenProject(this);
        HtmlBuffer.openReference = AppPrefs.getOpenReference(this);
        HtmlBuffer.openSignature = AppPrefs.getOpenSignature(this);
        // onResume calls this on every return, so without clearing first the tiles would be
        // appended again and duplicated.
        topItems.clear();
        bottomItems.clear();
        topItems.add(new ListItem(getString(R.string.personal), R.drawable.ic_item_personal, false));
        topItems.add(new ListItem(getString(R.string.education2), R.drawable.ic_item_edu, false));
        topItems.add(new ListItem(getString(R.string.experience2), R.drawable.ic_item_experien, false));
        topItems.add(new ListItem(getString(R.string.skill2), R.drawable.ic_item_skill, false));
        topItems.add(new ListItem(getString(R.string.objective2), R.drawable.ic_item_obj, false));
        if (HtmlBuffer.openReference) {
            topItems.add(new ListItem(getString(R.string.reference), R.drawable.ic_item_reference, false));
        }
        if (HtmlBuffer.openProject) {
            bottomItems.add(new ListItem(getString(R.string.projects2), R.drawable.ic_item_project, false));
        }
        if (HtmlBuffer.openActivities) {
            bottomItems.add(new ListItem(getString(R.string.activities), R.drawable.ic_item_activities, false));
        }
        if (HtmlBuffer.openAdditional) {
            bottomItems.add(new ListItem(getString(R.string.add_info), R.drawable.ic_item_additional, false));
        }
        if (HtmlBuffer.openInterests) {
            bottomItems.add(new ListItem(getString(R.string.interests), R.drawable.ic_item_interests, false));
        }
        if (HtmlBuffer.openLanguages) {
            bottomItems.add(new ListItem(getString(R.string.languages), R.drawable.ic_item_languge, false));
        }
        if (HtmlBuffer.openAchievements) {
            bottomItems.add(new ListItem(getString(R.string.awards), R.drawable.ic_item_achie, false));
        }
        if (HtmlBuffer.openPublication) {
            bottomItems.add(new ListItem(getString(R.string.publication), R.drawable.ic_item_pubication, false));
        }
        if (HtmlBuffer.openSignature) {
            bottomItems.add(new ListItem(getString(R.string.signature), R.drawable.ic_item_signature, false));
        }
        // Appended unconditionally, so the bottom grid is never empty and the add-more entry stays
        // reachable even with every optional section off.
        bottomItems.add(new ListItem(getString(R.string.add2), R.drawable.ic_item_addmore, false));
        topAdapter.notifyDataSetChanged();
        bottomAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // In content mode, back only returns to the tile menu and keeps the screen open; otherwise
        // the view is reset and the activity finishes.
        if (editMode) {
            editMode = false;
            setHelpMode(false);
        } else {
            setHelpMode(false);
            if (openedFromDown) {
                finish();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.llHelp) {
            Intent intent = new Intent(this, HelpActivity.class);
            // FRAGMENT 100 goes to HelpActivity, and the launch goes through resultLauncher so the
            // native ad slot refreshes on return.
            intent.putExtra("FRAGMENT", 100);
            resultLauncher.launch(intent);
        } else if (id == R.id.llViewCV) {
            if (hasResumeContent()) {
                // An interstitial is shown only when one is cached, the network is up and remote
                // config allows it. The preview then opens in onNextAction after the ad, and a
                // replacement interstitial is requested. In every other case the preview opens
                // directly.
                if (AdCache.interstitialAd != null && isNetworkAvailable() && RemoteConfig.isLoadInterAllItem(this)) {
                    AdsHelper.getInstance().showInterstitial(this, AdCache.interstitialAd, new AdCallback() {
                        @Override
                        public void onNextAction() {
                            super.onNextAction();
                            resultLauncher.launch(new Intent(SectionsActivity.this, PreviewActivity.class));
                            AdCache.loadInterstitial(SectionsActivity.this);
                        }
                    });
                } else {
                    resultLauncher.launch(new Intent(this, PreviewActivity.class));
                }
            } else {
                // Shown when hasResumeContent is false, in place of opening the preview.
                Dialog dialog = new Dialog(this);
                View customLayout = LayoutInflater.from(this).inflate(R.layout.dialog_empty, null, false);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(customLayout);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Width is 80% of the screen, for example 1080 px wide gives 864 px; the height
                // wraps the content.
                int screenWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
                dialog.getWindow().setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                Button ok = dialog.findViewById(R.id.img_view);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                // The native ad frame is hidden while the dialog is up. The dismiss listener
                // restores it however the dialog closes, whether by the OK button or any other
                // dismissal.
                adsFrame.setVisibility(View.GONE);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        adsFrame.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate and setContentView, so the layout is inflated after the
        // saved language is set.
        AppUtils.loadSavedLanguage(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sections);
        // Shared resume state is cleared both here and in onResume each time the screen becomes
        // active.
        ResumeData.clear();
        menuSection = findViewById(R.id.menuSection);
        contentFrame = findViewById(R.id.content_frame);
        adsFrame = findViewById(R.id.fr_ads);
        bannerFrame = findViewById(R.id.fr_banner);
        // The banner type comes from remote config. Both variants use the same remote value for
        // the refresh and the reload interval.
        if (isNetworkAvailable() && ConsentManager.getInstance(this).canRequestAds() && RemoteConfig.isLoadBanner(this)) {
            if (RemoteConfig.isBannerCollapse(this)) {
                BannerAdConfig.BannerAdConfigBuilder builder = new BannerAdConfig.BannerAdConfigBuilder();
                builder.setAdUnitId(getString(R.string.banner_collapse));
                builder.setBannerType(BannerAdConfig.BannerType.CollapsibleBottom);
                int heightDp = (int) RemoteConfig.getFetchInterval(this);
                builder.setRefreshInterval(heightDp);
                builder.setReloadInterval(heightDp);
                AdsHelper.getInstance().loadBanner(this,
                        findViewById(R.id.fr_banner),
                        findViewById(R.id.include),
                        builder);
            } else {
                BannerAdConfig.BannerAdConfigBuilder builder = new BannerAdConfig.BannerAdConfigBuilder();
                builder.setAdUnitId(getString(R.string.banner_all));
                builder.setBannerType(BannerAdConfig.BannerType.Adaptive);
                int heightDp = (int) RemoteConfig.getFetchInterval(this);
                builder.setRefreshInterval(heightDp);
                builder.setReloadInterval(heightDp);
                AdsHelper.getInstance().loadBanner(this,
                        findViewById(R.id.fr_banner),
                        findViewById(R.id.include),
                        builder);
            }
            // An interstitial is preloaded only in the ad-enabled branch and only when none is
            // cached. The preview path requests the next one after showing it.
            if (AdCache.interstitialAd == null) {
                AdCache.loadInterstitial(this);
            }
        } else {
            // When ads are not allowed, the banner frame is emptied so no placeholder remains.
            bannerFrame.removeAllViews();
        }
        if (!AppUtils.hasStoragePermission(this)) {
            AdCache.loadNativeCreateAlt(this);
        }
        AdCache.loadNativeAll(this);
        // adsFrame is assigned above, which loadNativeAd needs because it writes to the frame on
        // every path.
        loadNativeAd();
        openedFromDown = getIntent().getBooleanExtra("DownActivity", false);
        topRecycler = findViewById(R.id.rcvCreateTop);
        // Both lists start empty; onResume fills them through refreshItems after onCreate
        // finishes.
        topItems = new ArrayList<>();
        bottomItems = new ArrayList<>();
        topAdapter = new CreateAdapter(this, topItems, new CreateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                openSection(position);
            }
        });
        topRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        topRecycler.setAdapter(topAdapter);
        bottomRecycler = findViewById(R.id.rcvCreateBottom);
        // Uses the same title matching as openSection. Projects through publication map to
        // FRAGMENT 6 to 12 for Create2Activity, signature opens SignatureActivity, and the add
        // tile opens AddMoreActivity. Every tile except the add tile first logs its title with
        // ClickAnalytics.
        bottomAdapter = new CreateAdapter(this, bottomItems, new CreateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (bottomItems.get(position).title.equals(getString(R.string.projects2))) {
                    ClickAnalytics.logSectionClick(SectionsActivity.this, getString(R.string.projects2));
                    resultLauncher.launch(new Intent(getBaseContext(), Create2Activity.class).putExtra("FRAGMENT", 6));
                }
                if (bottomItems.get(position).title.equals(getString(R.string.activities))) {
                    ClickAnalytics.logSectionClick(SectionsActivity.this, getString(R.string.activities));
                    resultLauncher.launch(new Intent(getBaseContext(), Create2Activity.class).putExtra("FRAGMENT", 7));
                }
                if (bottomItems.get(position).title.equals(getString(R.string.add_info))) {
                    ClickAnalytics.logSectionClick(SectionsActivity.this, getString(R.string.add_info));
                    resultLauncher.launch(new Intent(getBaseContext(), Create2Activity.class).putExtra("FRAGMENT", 8));
                }
                if (bottomItems.get(position).title.equals(getString(R.string.interests))) {
                    ClickAnalytics.logSectionClick(SectionsActivity.this, getString(R.string.interests));
                    resultLauncher.launch(new Intent(getBaseContext(), Create2Activity.class).putExtra("FRAGMENT", 9));
                }
                if (bottomItems.get(position).title.equals(getString(R.string.languages))) {
                    ClickAnalytics.logSectionClick(SectionsActivity.this, getString(R.string.languages));
                    resultLauncher.launch(new Intent(getBaseContext(), Create2Activity.class).putExtra("FRAGMENT", 10));
                }
                if (bottomItems.get(position).title.equals(getString(R.string.awards))) {
                    ClickAnalytics.logSectionClick(SectionsActivity.this, getString(R.string.awards));
                    resultLauncher.launch(new Intent(getBaseContext(), Create2Activity.class).putExtra("FRAGMENT", 11));
                }
                if (bottomItems.get(position).title.equals(getString(R.string.publication))) {
                    ClickAnalytics.logSectionClick(SectionsActivity.this, getString(R.string.publication));
                    resultLauncher.launch(new Intent(getBaseContext(), Create2Activity.class).putExtra("FRAGMENT", 12));
                }
                if (bottomItems.get(position).title.equals(getString(R.string.signature))) {
                    ClickAnalytics.logSectionClick(SectionsActivity.this, getString(R.string.signature));
                    resultLauncher.launch(new Intent(SectionsActivity.this, SignatureActivity.class));
                }
                if (bottomItems.get(position).title.equals(getString(R.string.add2))) {
                    resultLauncher.launch(new Intent(SectionsActivity.this, AddMoreActivity.class));
                }
            }
        });
        bottomRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        bottomRecycler.setAdapter(bottomAdapter);
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        titleView = findViewById(R.id.tvTitle);
        findViewById(R.id.llHelp).setOnClickListener(this);
        findViewById(R.id.llViewCV).setOnClickListener(this);
        // A failing prepareDatabase only prints its IOException, so the screen still finishes
        // setting up.
        resumeManager = new ResumeDatabase(this);
        resumeManager.open();
        try {
            resumeManager.prepareDatabase();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        // With nothing stored, the default "" fails to parse and takes the JSONException path;
        // both paths end with the same shared instance.
        String storedObj = PreferenceManager.getDefaultSharedPreferences(this).getString("SerializableObject", "");
        // The stored JSON is only validated; the shared instance is used either way
        try {
            new JSONObject(storedObj);
            resumeStore = FragmentArgs.getInstance();
        } catch (JSONException e) {
            e.printStackTrace();
            resumeStore = FragmentArgs.getInstance();
        }
        // Nested scrolling is off on the bottom grid so its scrolling is left to the enclosing
        // layout.
        ViewCompat.setNestedScrollingEnabled(bottomRecycler, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ResumeData.clear();
        // Rebuilding here picks up section toggles changed while this screen was in the
        // background.
        refreshItems();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves savedTitle under titleStateKey in the instance state bundle.
        outState.putString(titleStateKey, savedTitle);
    }

    @Override
    protected void onStop() {
        // The shared FragmentArgs is serialized on every stop, so onCreate can read it back on the
        // next launch. apply() writes the preferences asynchronously.
        super.onStop();
        SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        Gson gson = new Gson();
        String json = gson.toJson(resumeStore);
        prefsEditor.putString("SerializableObject", json);
        prefsEditor.apply();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database opened in onCreate.
        resumeManager.close();
    }
}
