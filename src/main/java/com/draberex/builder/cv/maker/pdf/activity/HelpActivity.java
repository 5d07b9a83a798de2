/*
 * Shows one help page picked by the int "FRAGMENT" extra: inflateHelpLayout maps the index to a
 * help layout and adds it to the help frame, and -1 or any unmapped value leaves the frame empty.
 * Index 41 shows the same objective layout as 4 but also retitles the header and makes the ten
 * sample texts selectable. Tapping one writes its text into the static HelpResult.selectedText and
 * finishes, so the calling screen reads the choice after this one closes. The click wiring has to
 * run after inflateHelpLayout, because the sample text views exist only once that layout is
 * attached. A banner ad loads under the same network, consent and remote-config checks as the
 * preview screen.
 */
package com.draberex.builder.cv.maker.pdf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.nlbn.ads.util.AdsHelper;
import com.nlbn.ads.util.ConsentManager;
import com.draberex.builder.cv.maker.pdf.R;

import banner.BannerAdConfig;
import help.HelpResult;
import app.utils.AppUtils;
import app.utils.RemoteConfig;

public class HelpActivity extends ImmersiveActivity {
    ImageView backButton;
    TextView headerText;
    FrameLayout helpFrame;
    /**
     * Read once in onCreate and -1 when the extra is missing; it selects the layout and, only at
     * 41, also turns on the selectable sample texts.
     */
    private int fragmentIndex;
    FrameLayout bannerContainer;
    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.loadSavedLanguage(this);
        super.onCreate(savedInstanceState);

         setContentView(R.layout.activity_help);

        backButton = findViewById(R.id.ic_back);

        helpFrame = findViewById(R.id.frameLayoutHelp);

        bannerContainer = findViewById(R.id.fr_banner);
        headerText = findViewById(R.id.tvHeader);
        Intent intent = getIntent();
        fragmentIndex = intent.getIntExtra("FRAGMENT",-1);
        // Same choice as in DownPreviewActivity: a collapsible bottom banner with the collapse ad
        // unit when remote config asks for it, else an adaptive banner with the general unit; the
        // remote fetch interval, cast to int seconds, serves as both reload and refresh interval.
        if (isNetworkAvailable() && ConsentManager.getInstance(this).canRequestAds() && RemoteConfig.isLoadBanner(this)) {
            if (RemoteConfig.isBannerCollapse(this)){
                BannerAdConfig.BannerAdConfigBuilder builder = new BannerAdConfig.BannerAdConfigBuilder();
                builder.setAdUnitId(getString(R.string.banner_collapse));
                builder.setBannerType(BannerAdConfig.BannerType.CollapsibleBottom);
                int delayInSeconds = (int) RemoteConfig.getFetchInterval(this);
                builder.setReloadInterval(delayInSeconds);
                builder.setRefreshInterval(delayInSeconds);
                AdsHelper.getInstance().loadBanner(this, findViewById(R.id.fr_banner), findViewById(R.id.include), builder);
            }
            else {
                BannerAdConfig.BannerAdConfigBuilder builder = new BannerAdConfig.BannerAdConfigBuilder();
                builder.setAdUnitId(getString(R.string.banner_all));
                builder.setBannerType(BannerAdConfig.BannerType.Adaptive);
                int delayInSeconds = (int) RemoteConfig.getFetchInterval(this);
                builder.setReloadInterval(delayInSeconds);
                builder.setRefreshInterval(delayInSeconds);
                AdsHelper.getInstance().loadBanner(this, findViewById(R.id.fr_banner), findViewById(R.id.include), builder);
            }
        } else {
            // Without network, ad consent or the remote banner flag, the banner frame is emptied
            // instead of loaded.
            bannerContainer.removeAllViews();
        }


        backButton.setOnClickListener(view -> onBackPressed());

        // Has to come before the 41 branch below, because findViewById finds value1 to value10
        // only after the objective layout has been added to helpFrame.
        inflateHelpLayout();

        // Only entry 41 makes the samples tappable and replaces the header text; entry 4 shows the
        // same layout as plain help with the layout's own header.
        if (fragmentIndex == 41){
            headerText.setText(getString(R.string.objective2));
            setupValueClickListeners();
        }
    }
    private void inflateHelpLayout(){

        // Layouts are inflated with a null parent, so each root's own layout attributes are
        // dropped and helpFrame gives it FrameLayout's default params when it is added.
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        // Every case casts the inflated root to NestedScrollView, so each mapped layout must have
        // one as its root or the cast throws; with no default case, an index outside 0 to 13, 41
        // and 100, such as -1, adds nothing.
        switch (fragmentIndex){

            case 0:
            {

                NestedScrollView scrollView = (NestedScrollView) inflater.inflate(R.layout.layout_help_personal_info, null);
                helpFrame.addView(scrollView);
                break;
            }
            case 1:
            {
                NestedScrollView scrollView = (NestedScrollView) inflater.inflate(R.layout.layout_help_education, null);
                helpFrame.addView(scrollView);

                break;
            }
            case 2:
            {
                NestedScrollView scrollView = (NestedScrollView) inflater.inflate(R.layout.layout_help_experience, null);
                helpFrame.addView(scrollView);
                break;
            }
            case 3:
            {
                NestedScrollView scrollView = (NestedScrollView) inflater.inflate(R.layout.layout_help_skills, null);
                helpFrame.addView(scrollView);
                break;
            }
            case 4:
            // 4 and 41 fall through to the same objective layout; the difference between them is
            // handled in onCreate.
            case 41:
            {
                NestedScrollView scrollView = (NestedScrollView) inflater.inflate(R.layout.layout_help_objective, null);
                helpFrame.addView(scrollView);
                break;
            }
            case 5:
            {
                NestedScrollView scrollView = (NestedScrollView) inflater.inflate(R.layout.layout_help_reference, null);
                helpFrame.addView(scrollView);
                break;
            }
            case 6:
            {
                NestedScrollView scrollView = (NestedScrollView) inflater.inflate(R.layout.layout_help_project, null);
                helpFrame.addView(scrollView);
                break;
            }
            case 7:
            {
                NestedScrollView scrollView = (NestedScrollView) inflater.inflate(R.layout.layout_help_activities, null);
                helpFrame.addView(scrollView);
                break;
            }
            case 8:
            {
                NestedScrollView scrollView = (NestedScrollView) inflater.inflate(R.layout.layout_help_additional_info, null);
                helpFrame.addView(scrollView);
                break;
            }
            case 9:
            {
                NestedScrollView scrollView = (NestedScrollView) inflater.inflate(R.layout.layout_help_interest, null);
                helpFrame.addView(scrollView);
                break;
            }
            case 10:
            {
                NestedScrollView scrollView = (NestedScrollView) inflater.inflate(R.layout.layout_help_language, null);
                helpFrame.addView(scrollView);
                break;
            }
            case 11:
            {
                NestedScrollView scrollView = (NestedScrollView) inflater.inflate(R.layout.layout_help_achievements, null);
                helpFrame.addView(scrollView);
                break;
            }
            case 12:
            {
                NestedScrollView scrollView = (NestedScrollView) inflater.inflate(R.layout.layout_help_publication, null);
                helpFrame.addView(scrollView);
                break;
            }
            case 13:
            {
                NestedScrollView scrollView = (NestedScrollView) inflater.inflate(R.layout.layout_help_add_more, null);
                helpFrame.addView(scrollView);
                break;
            }
            
            // 100 lies outside the 0 to 13 section range and maps to the main help layout.
            case 100:
            {
                NestedScrollView scrollView = (NestedScrollView) inflater.inflate(R.layout.layout_help_main, null);
                helpFrame.addView(scrollView);
                break;
            }

        }

    }

    /**
     * Each of the ten sample texts writes its own text into HelpResult.selectedText and then
     * closes this screen. The caller reads the choice from that static field.
     */
    private void setupValueClickListeners() {
        // These are looked up on the whole activity and resolve only because the objective layout
        // is already attached; a layout missing one of these IDs would give null here, and setting
        // its listener would throw.
        TextView value1 = findViewById(R.id.value1);
        TextView value2 = findViewById(R.id.value2);
        TextView value3 = findViewById(R.id.value3);
        TextView value4 = findViewById(R.id.value4);
        TextView value5 = findViewById(R.id.value5);
        TextView value6 = findViewById(R.id.value6);
        TextView value7 = findViewById(R.id.value7);
        TextView value8 = findViewById(R.id.value8);
        TextView value9 = findViewById(R.id.value9);
        TextView value10 = findViewById(R.id.value10);

        // Each lambda captures its own TextView, so selectValue gets the tapped sample rather than
        // whichever view the listener reports.
        value1.setOnClickListener(v -> selectValue(value1, v));
        value2.setOnClickListener(v -> selectValue(value2, v));
        value3.setOnClickListener(v -> selectValue(value3, v));
        value4.setOnClickListener(v -> selectValue(value4, v));
        value5.setOnClickListener(v -> selectValue(value5, v));
        value6.setOnClickListener(v -> selectValue(value6, v));
        value7.setOnClickListener(v -> selectValue(value7, v));
        value8.setOnClickListener(v -> selectValue(value8, v));
        value9.setOnClickListener(v -> selectValue(value9, v));
        value10.setOnClickListener(v -> selectValue(value10, v));
    }

    /**
     * itemView is not used. Stores the tapped sample text and closes this screen.
     */
    private void selectValue(TextView value, View itemView) {
        HelpResult.selectedText = value.getText().toString();
        finish();
    }

}
