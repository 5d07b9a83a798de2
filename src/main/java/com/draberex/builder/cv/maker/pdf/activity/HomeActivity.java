/*
 * Hosts three bottom-navigation tabs (template chooser, downloads, settings) in one frame, putting
 * a new fragment in on each tab change, with selectedNavId tracking the current tab so that
 * tapping it again does nothing. The "fromPreviewDownload" extra from DownPreviewActivity makes
 * the download list the first fragment instead of the chooser. onCreate then gathers ad consent,
 * and its callback asks AdCache to load ads and shows or hides the banner. The back key never
 * leaves at once: while the app is unrated, the stored exit count picks a rating dialog or an exit
 * dialog. Confirming exit or choosing "later" increments that count, rating sets the rated flag,
 * and finishAffinity closes the task.
 */
package com.draberex.builder.cv.maker.pdf.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.nlbn.ads.util.AdsHelper;
import com.nlbn.ads.util.AppResumeManager;
import com.nlbn.ads.util.ConsentManager;
import com.draberex.builder.cv.maker.pdf.R;

import app.resume.AdCache;
import banner.BannerAdConfig;
import app.fragment.DownloadFragment;
import app.fragment.SettingsFragment;
import app.fragment.TemplateChooserFragment;
import util.AppPrefs;
import app.utils.AppUtils;
import app.utils.RemoteConfig;

public class HomeActivity extends ImmersiveActivity {
    private DownloadFragment downloadFragment;
    private TemplateChooserFragment homeFragment;
    private SettingsFragment settingsFragment;
    private BottomNavigationView bottomBar;
    /**
     * Menu ID of the tab currently shown, 0 until showInitialFragment sets it; onNavItemSelected
     * compares against it to skip reselection.
     */
    private int selectedNavId = 0;
    CardView ratingCard;
    Boolean fromPreviewDownload = false;
    FrameLayout bannerContainer;

    @Override
    protected void onResume() {
        super.onResume();
        AppResumeManager.getInstance().enableAppResumeWithActivity(HomeActivity.class);


    }

    private void showInitialFragment() {
        // The bar is selected in code before setupBottomNav registers the listener, so this does
        // not reach onNavItemSelected; and since selectedNavId already matches, the fragment would
        // not be replaced twice even if it did.
        if (fromPreviewDownload) {
            downloadFragment = new DownloadFragment();
            selectedNavId = R.id.nav_download;
            getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, downloadFragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
            bottomBar.setSelectedItemId(R.id.nav_download);
        } else {
            homeFragment = new TemplateChooserFragment();
            selectedNavId = R.id.nav_home;
            getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, homeFragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
        }
    }

    private void setupBottomNav() {
        bottomBar.setOnNavigationItemSelectedListener(this::onNavItemSelected);
    }

    private boolean onNavItemSelected(MenuItem item) {
        // Returning true keeps the item highlighted, but tapping the current tab builds no new
        // fragment.
        if (item.getItemId() == selectedNavId) {
            return true;
        }
        selectedNavId = item.getItemId();
        // Each switch builds a new fragment instance, so a tab keeps no fragment state across
        // switches; the download and settings tabs also ask AdCache to reload all ads.
        switch (item.getItemId()) {
            case R.id.nav_home:
                homeFragment = new TemplateChooserFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, homeFragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                break;
            case R.id.nav_download:
                downloadFragment = new DownloadFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, downloadFragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                AdCache.reloadAll(this);
                break;
            case R.id.nav_setting:
                settingsFragment = new SettingsFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, settingsFragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                AdCache.reloadAll(this);
                break;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.loadSavedLanguage(this);
        super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_home);

        bottomBar = findViewById(R.id.bottomBar);
        // Has to be read before showInitialFragment, which branches on it.
        fromPreviewDownload = getIntent().getBooleanExtra("fromPreviewDownload", false);
        bannerContainer=findViewById(R.id.fr_banner);

        showInitialFragment();
        setupBottomNav();

        // The banner frame is hidden at once when offline; the consent callback below makes the
        // final call on its visibility.
        if (!isNetworkAvailable()){
            bannerContainer.setVisibility(View.GONE);
        }

        // The consent manager is initialized only if it is not already; the Runnable runs once
        // gathering is done, and ad loading starts from there.
        ConsentManager consentManager = ConsentManager.getInstance(this);
        if (!consentManager.isInitialized()) {
            consentManager.initialize();
        }
        consentManager.gatherConsent(this, new Runnable() {
            @Override
            public void run() {
                AdCache.sendLoadAdsBroadcast(HomeActivity.this);
                // load banner ads
                Log.i("KimLH", "network: " + isNetworkAvailable() + "isBanner: " + RemoteConfig.isLoadBanner(HomeActivity.this));
                // Banner visibility is decided here, after consent gathering, from the network
                // state and the remote banner flag, with the same collapsible or adaptive choice
                // as the other screens.
                if (isNetworkAvailable() && RemoteConfig.isLoadBanner(HomeActivity.this)) {
                    bannerContainer.setVisibility(View.VISIBLE);
                    if (RemoteConfig.isBannerCollapse(HomeActivity.this)){
                        BannerAdConfig.BannerAdConfigBuilder builder = new BannerAdConfig.BannerAdConfigBuilder();
                        builder.setAdUnitId(getString(R.string.banner_collapse));
                        builder.setBannerType(BannerAdConfig.BannerType.CollapsibleBottom);
                        int delayInSeconds = (int) RemoteConfig.getFetchInterval(HomeActivity.this);
                        builder.setReloadInterval(delayInSeconds);
                        builder.setRefreshInterval(delayInSeconds);
                        AdsHelper.getInstance().loadBanner(HomeActivity.this, findViewById(R.id.fr_banner), findViewById(R.id.include), builder);
                    }
                    else {
                        BannerAdConfig.BannerAdConfigBuilder builder = new BannerAdConfig.BannerAdConfigBuilder();
                        builder.setAdUnitId(getString(R.string.banner_all));
                        builder.setBannerType(BannerAdConfig.BannerType.Adaptive);
                        int delayInSeconds = (int) RemoteConfig.getFetchInterval(HomeActivity.this);
                        builder.setReloadInterval(delayInSeconds);
                        builder.setRefreshInterval(delayInSeconds);
                        AdsHelper.getInstance().loadBanner(HomeActivity.this, findViewById(R.id.fr_banner), findViewById(R.id.include), builder);
                    }

                } else {
                    bannerContainer.setVisibility(View.GONE);
                }

            }
        });




    }

    @Override
    public void onBackPressed() {
        // The count is read before any increment. With 0 stored exits the exit dialog shows, and
        // confirming stores 1. The next back press shows the rating dialog, where "later" stores
        // 2. The rating prompt then returns at 3, 5 and 7, and from 8 on only the exit dialog
        // appears.
        if (!AppPrefs.isRated(this)) {
            int exits = AppPrefs.getExits(this);

            Log.e("onBackPressed", "onBackPressed: " + exits);
            if (exits == 1 || exits == 3 || exits == 5 || exits == 7) {
                showRatingDialog();
            } else {
                showExitDialog();
            }
        } else {
            showExitDialog();
        }
    }
    private void showExitDialog() {
        // The saved locale is applied again before inflating so that the dialog's strings use it.
        AppUtils.loadSavedLanguage(this);
        Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_exit, null, false);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The dialog takes 80% of the screen width, truncated to int: a 1080 px wide screen gives
        // 864 px; the height wraps the content.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.80);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        dialog.getWindow().setLayout(width, height);

        RelativeLayout confirmButton = view.findViewById(R.id.btn_yes);
        RelativeLayout cancelButton = view.findViewById(R.id.btn_cancel);
        FrameLayout adsFrame = view.findViewById(R.id.fr_ads);
        adsFrame.setVisibility(View.GONE);
        // Only confirming counts as an exit; the cancel button and cancelling the dialog leave the
        // stored count unchanged.
        confirmButton.setOnClickListener(v -> {
            AppPrefs.incrementExits(this);
            Log.e("TAG", "onBackPressed: " + AppPrefs.getExits(this));
            finishAffinity();
        });
        cancelButton.setOnClickListener(v -> dialog.dismiss());

        dialog.show();

        // The cancel listener does nothing, so cancelling just closes the dialog and the user
        // stays in the app.
        dialog.setOnCancelListener(HomeActivity::onExitDialogCancelled);
    }
    private static void onExitDialogCancelled(DialogInterface dialogInterface) {
    }
    private void showRatingDialog() {
        Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_rating, null, false);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);

        // Not cancelable, so the two buttons are the only way out; a zero rating keeps the dialog
        // open.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.80);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        dialog.getWindow().setLayout(width, height);

        TextView later = view.findViewById(R.id.tv_notnow);
        TextView submit = view.findViewById(R.id.btn_rate);
        RatingBar bar = view.findViewById(R.id.rtb);
        // Kept in a field so that onRateSubmitted can hide the card after a rating is stored.
        ratingCard = view.findViewById(R.id.ratingCard);


        later.setOnClickListener(v -> onRateLaterClicked(v));

        submit.setOnClickListener(v -> onRateSubmitted(bar, v));

        dialog.show();
    }

    /**
     * Counts as an exit, which moves the count toward the next rating prompt, and closes the task.
     */
    private void onRateLaterClicked(View view) {
        AppPrefs.incrementExits(this);
        finishAffinity();
    }
    private void onRateSubmitted(RatingBar bar, View view) {
        if (bar.getRating() == 0) {
            Toast.makeText(this, getString(R.string.please_feedback), Toast.LENGTH_SHORT).show();
            return;
        }
        // A rating above 0 and up to 4 sets the rated flag and closes without the store review;
        // only a rating above 4 goes to the in-app review flow.
        if (bar.getRating() <= 4) {
            AppPrefs.setRated(this);
            if (AppPrefs.isRated(this)) {
                ratingCard.setVisibility(View.GONE);
            }
            finishAffinity();
        } else {
            requestReview(this);
        }
    }
    public void requestReview(Context context) {

        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> finishAfterReview(manager, task));
    }
    /**
     * If the review info request fails, the task closes without setting the rated flag or counting
     * an exit, so the next back press at the same count shows the rating dialog again. On success
     * the review flow is launched, and its completion, whatever the result, sets the rated flag
     * and closes the task.
     */
    private void finishAfterReview(ReviewManager manager, Task task) {
        if (task.isSuccessful()) {
            Task<Void> flow = manager.launchReviewFlow(this, (ReviewInfo) task.getResult());
            flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    AppPrefs.setRated(HomeActivity.this);
                    finishAffinity();
                }
            });
        } else {
            finishAffinity();
        }
    }


}
