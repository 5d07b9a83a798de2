/*
 * Hosts one resume-section editor, chosen by the FRAGMENT intent extra. onCreate sets up a banner
 * ad and hides or shows it as the soft keyboard opens and closes. It then replaces content_frame
 * with the matching fragment and sets the toolbar title. The same index is forwarded to
 * HelpActivity from the help icon. The default of -1, or any value outside 0 to 12, shows no
 * fragment and leaves the title as laid out.
 */
package com.draberex.builder.cv.maker.pdf.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.fragment.ActivitiesFragment;
import app.fragment.AdditionalInfoFragment;
import app.fragment.AchievementsFragment;
import app.fragment.EducationFragment;
import app.fragment.ExperienceFragment;
import app.fragment.InterestsFragment;
import app.fragment.LanguageFragment;
import app.fragment.ObjectiveFragment;
import app.fragment.PersonalInfoFragment;
import app.fragment.ProjectFragment;
import app.fragment.PublicationFragment;
import app.fragment.ReferenceFragment;
import app.fragment.SkillsFragment;
import app.utils.AppUtils;
import app.utils.RemoteConfig;
import app.utils.ResumeFragment;

import com.nlbn.ads.util.ConsentManager;
import com.draberex.builder.cv.maker.pdf.R;

import model.FragmentArgs;

import org.json.JSONException;
import org.json.JSONObject;

import xd.KeyboardVisibilityEvent;

public class Create2Activity extends ImmersiveActivity {

    private TextView tvTitle;
    private FrameLayout adsContainer;
    ImageView helpIcon;
    private FragmentArgs args;
    /**
     * Stays -1 until onCreate reads the extra; openHelp sends whatever value it holds at click
     * time.
     */
    int fragmentIndex = -1;

    /**
     * Started with startActivity rather than a result launcher, so nothing here reacts when help
     * closes.
     */
    private void openHelp(View view) {

        Intent intent = new Intent(Create2Activity.this, HelpActivity.class);
        intent.putExtra("FRAGMENT", fragmentIndex);
        startActivity(intent);
    }

    /**
     * replace removes whatever fragment is already in content_frame. The transaction is not added
     * to the back stack, so Back does not restore an earlier fragment.
     */
    private void displayFragment(ResumeFragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content_frame, fragment);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.loadSavedLanguage(Create2Activity.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create2);

        adsContainer = findViewById(R.id.fr_banner);
        helpIcon = findViewById(R.id.imgHelp);

        // The banner loads only with network, consent and the isLoadBanner remote flag; otherwise
        // the frame is emptied. The collapse flag chooses between a collapsible bottom banner
        // using banner_collapse and an adaptive banner using banner_all.
        if (isNetworkAvailable()) {
            if (ConsentManager.getInstance(this).canRequestAds() && RemoteConfig.isLoadBanner(this)) {
                if (RemoteConfig.isBannerCollapse(this)) {
                    banner.BannerAdConfig.BannerAdConfigBuilder config = new banner.BannerAdConfig.BannerAdConfigBuilder();
                    config.setAdUnitId(getString(R.string.banner_collapse));
                    config.setBannerType(banner.BannerAdConfig.BannerType.CollapsibleBottom);
                    // Refresh and reload both use the remote fetch interval, narrowed from long to
                    // int by the cast.
                    int interval = (int) RemoteConfig.getFetchInterval(this);
                    config.setRefreshInterval(interval);
                    config.setReloadInterval(interval);

                    com.nlbn.ads.util.AdsHelper.getInstance().loadBanner(
                            this,
                            findViewById(R.id.fr_banner),
                            findViewById(R.id.include),
                            config
                    );
                } else {
                    banner.BannerAdConfig.BannerAdConfigBuilder config = new banner.BannerAdConfig.BannerAdConfigBuilder();
                    config.setAdUnitId(getString(R.string.banner_all));
                    config.setBannerType(banner.BannerAdConfig.BannerType.Adaptive);
                    int interval = (int) RemoteConfig.getFetchInterval(this);
                    config.setRefreshInterval(interval);
                    config.setReloadInterval(interval);

                    com.nlbn.ads.util.AdsHelper.getInstance().loadBanner(
                            this,
                            findViewById(R.id.fr_banner),
                            findViewById(R.id.include),
                            config
                    );
                }
            } else {
                adsContainer.removeAllViews();
            }
        } else {
            adsContainer.removeAllViews();
        }

        findViewById(R.id.imgBack).setOnClickListener(this::goBack);

        // The banner is hidden while the listener reports true, otherwise shown only when connected
        KeyboardVisibilityEvent.setEventListener(this, new xd.KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                if (isOpen) {
                    findViewById(R.id.fr_banner).setVisibility(View.GONE);
                } else if (AppUtils.isNetworkConnected(Create2Activity.this)) {
                    findViewById(R.id.fr_banner).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.fr_banner).setVisibility(View.GONE);
                }
            }
        });

        // A missing extra gives -1, which the switch below ignores.
        fragmentIndex = getIntent().getIntExtra("FRAGMENT", -1);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Reads a stored JSON string, but the parsed object is discarded. args comes from
        // FragmentArgs.getInstance() whether or not parsing succeeds, so a malformed string only
        // prints a stack trace.
        String json = prefs.getString("SerializableObject", "");
        helpIcon.setOnClickListener(this::openHelp);

        try {
            new JSONObject(json);
            args = FragmentArgs.getInstance();
        } catch (JSONException e) {
            e.printStackTrace();
            args = FragmentArgs.getInstance();
        }

        // Each index maps to one fragment factory and one title; for example, 3 shows
        // SkillsFragment with skill2 and 12 shows PublicationFragment with publication. Every
        // fragment receives the same args.
        tvTitle = findViewById(R.id.tvTitle);
        switch (fragmentIndex) {
            case 0:
                displayFragment(PersonalInfoFragment.newInstance(args));
                tvTitle.setText(getString(R.string.personal2));
                break;
            case 1:
                displayFragment(EducationFragment.newInstance(args));
                tvTitle.setText(getString(R.string.education2));
                break;
            case 2:
                displayFragment(ExperienceFragment.newInstance(args));
                tvTitle.setText(getString(R.string.experience2));
                break;
            case 3:
                displayFragment(SkillsFragment.newInstance(args));
                tvTitle.setText(getString(R.string.skill2));
                break;
            case 4:
                displayFragment(ObjectiveFragment.newInstance(args));
                tvTitle.setText(getString(R.string.objective2));
                break;
            case 5:
                displayFragment(ReferenceFragment.newInstance(args));
                tvTitle.setText(getString(R.string.reference));
                break;
            case 6:
                displayFragment(ProjectFragment.newInstance(args));
                tvTitle.setText(getString(R.string.projects2));
                break;
            case 7:
                displayFragment(ActivitiesFragment.newInstance(args));
                tvTitle.setText(getString(R.string.activities));
                break;
            case 8:
                displayFragment(AdditionalInfoFragment.newInstance(args));
                tvTitle.setText(getString(R.string.add_info));
                break;
            case 9:
                displayFragment(InterestsFragment.newInstance(args));
                tvTitle.setText(getString(R.string.interests));
                break;
            case 10:
                displayFragment(LanguageFragment.newInstance(args));
                tvTitle.setText(getString(R.string.languages));
                break;
            case 11:
                displayFragment(AchievementsFragment.newInstance(args));
                tvTitle.setText(getString(R.string.awards));
                break;
            case 12:
                displayFragment(PublicationFragment.newInstance(args));
                tvTitle.setText(getString(R.string.publication));
                break;
            default:
                break;
        }
    }

    private void goBack(View view) {
        onBackPressed();
    }

    /**
     * These toggle the same fr_banner frame that the keyboard listener shows and hides, so a later
     * keyboard change can override them.
     */
    public void hideBanner() {
        adsContainer.setVisibility(View.GONE);
    }

    public void showBanner() {
        adsContainer.setVisibility(View.VISIBLE);
    }
}
