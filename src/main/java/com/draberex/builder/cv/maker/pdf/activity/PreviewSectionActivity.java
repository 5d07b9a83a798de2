/*
 * Shows a preview of the resume rendered as HTML in a WebView, using one of nineteen template
 * builders chosen by the shared HtmlBuffer.templateId and then loading the shared HtmlBuffer.html.
 * onCreate opens ResumeDatabase, sets a per-template accent value, reads the first personal info
 * name, builds and loads the template, sets up the banner, and finally loads the same buffer
 * again. The zoomed flag and two layouts track the zoom state. Back presses leave zoom first, and
 * the database opened in onCreate is closed in onDestroy.
 */
package com.draberex.builder.cv.maker.pdf.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nlbn.ads.util.AdsHelper;
import com.nlbn.ads.util.AppResumeManager;
import com.nlbn.ads.util.ConsentManager;
import com.draberex.builder.cv.maker.pdf.R;

import java.io.IOException;
import java.lang.reflect.Method;

import banner.BannerAdConfig;
import app.resume2.ResumeDatabase;
import fonts.FontManager;
import app.utils.AppUtils;
import app.utils.RemoteConfig;
import app.resume.ResumeData;
import util.HtmlBuffer;

import resume.html.TemplateStyle17;
import resume.html.TemplateStyle16;
import resume.html.TemplateStyle12;
import resume.html.TemplateStyle13;
import resume.html.TemplateStyle15;
import resume.html.TemplateStyle8;
import resume.html.TemplateStyle18;
import resume.html.TemplateStyle9;
import resume.html.TemplateStyle3;
import resume.html.TemplateStyle14;
import resume.html.TemplateStyle2;
import resume.html.TemplateStyle7;
import resume.html.TemplateStyle10;
import resume.html.TemplateStyle11;
import resume.html.TemplateStyle4;
import resume.html.TemplateStyle6;
import resume.html.TemplateStyle19;
import resume.html.TemplateStyle1;
import resume.html.TemplateStyle5;

public class PreviewSectionActivity extends ImmersiveActivity implements View.OnClickListener{

    WebView webView;

    ImageView backButton;

    /**
     * True only while zoomLayout is visible; onBackPressed reads it to decide whether back leaves
     * zoom or closes the activity.
     */
    public boolean zoomed = false;

    ResumeDatabase contentLoader;

   private FrameLayout bannerContainer;

    /**
     * Default kept for template ids 1 to 6 and any id outside 1 to 19; onCreate overrides it for
     * ids 7 to 19.
     */
    String accentColor = "#233BB8";

    /**
     * Exactly one of these two layouts is VISIBLE at a time; the other is INVISIBLE, so it keeps
     * its space in the layout.
     */
    RelativeLayout normalLayout;
    RelativeLayout zoomLayout;

    /**
     * Stays "" when the personal info query throws or returns no rows.
     */
    String sectionName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called ahead of super.onCreate and setContentView, so the saved language is applied
        // before the layout is inflated.
        AppUtils.loadSavedLanguage(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_section);
        FontManager.setDefaultFont(this, "DEFAULT", "fonts/ProximaNovaReg.ttf");
        webView = findViewById(R.id.webViewZoom);
        bannerContainer = findViewById(R.id.fr_banner);
        backButton = findViewById(R.id.ic_back);
        backButton.setOnClickListener(this);
        normalLayout = findViewById(R.id.rl_roomIn);
        zoomLayout = findViewById(R.id.rl_roomOut);
        findViewById(R.id.ic_zoomIn).setOnClickListener(this);
        findViewById(R.id.ic_zoomOut).setOnClickListener(this);
        // Lift the file:// URI exposure check so local files can be shared
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method method = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                method.invoke(null);
            } catch (Exception e) { e.printStackTrace(); }
        }


        // Must be opened before prepareDatabase and getPersonalInfos below; onDestroy closes it.
        this.contentLoader = new ResumeDatabase(this);
        contentLoader.open();

        // Each id is compared in a separate if, and the ids are distinct, so at most one override
        // applies. For example, templateId 13 sets "#171719", and 15, 16 and 17 all share
        // "#414042".
        if(HtmlBuffer.templateId == 7) {
            accentColor = "#252E38";
        }

        if(HtmlBuffer.templateId == 8) accentColor = "#FFFFFF";

        if(HtmlBuffer.templateId == 9) accentColor = "#20364C";

        if(HtmlBuffer.templateId == 10) accentColor = "#404040";

        if(HtmlBuffer.templateId == 11) accentColor = "#000000";

        if(HtmlBuffer.templateId == 12) accentColor = "#303030";

        if(HtmlBuffer.templateId == 13) accentColor = "#171719";

        if(HtmlBuffer.templateId == 14) accentColor = "#000000";

        if(HtmlBuffer.templateId == 15) accentColor = "#414042";

        if(HtmlBuffer.templateId == 16) accentColor = "#414042";

        if(HtmlBuffer.templateId == 17) accentColor = "#414042";

        if(HtmlBuffer.templateId == 18) accentColor = "#717391";

        if(HtmlBuffer.templateId == 19) accentColor = "#43b1b4";

        // A failure here is only logged. The preview still renders because the templates below use
        // ResumeData.accentColor, not database rows.
        try {
            contentLoader.prepareDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // An empty list makes get(0) throw, and the empty catch leaves sectionName as "".
            this.sectionName = contentLoader.getPersonalInfos().get(0).getName();
        } catch (Exception e) { }

        // Must run after webView is found above, because the method configures and loads that
        // view.
        loadSectionTemplate();

        backButton.setOnClickListener(this);

        // The banner needs all three checks to pass: network, the consent check and the remote flag.
        // If any fails, the container is emptied instead.
        if (isNetworkAvailable() && ConsentManager.getInstance(this).canRequestAds() && RemoteConfig.isLoadBanner(this)) {
            // Same view as bannerContainer. The parent container from R.id.include is handed to
            // the loader together with it.
            ViewGroup collapseContainer = findViewById(R.id.fr_banner);
            ViewGroup parentContainer = findViewById(R.id.include);

            // The two branches differ only in ad unit string and banner type: collapsible at the
            // bottom versus adaptive.
            if (RemoteConfig.isBannerCollapse(this)) {
                BannerAdConfig.BannerAdConfigBuilder config = new BannerAdConfig.BannerAdConfigBuilder();
                config.setAdUnitId(this.getString(R.string.banner_collapse));
                config.setBannerType(BannerAdConfig.BannerType.CollapsibleBottom);
                // The same remote value serves as both the refresh and the reload interval.
                int refreshInterval = (int) RemoteConfig.getFetchInterval(this);
                config.setRefreshInterval(refreshInterval);
                config.setReloadInterval(refreshInterval);
                AdsHelper.getInstance().loadBanner(this, collapseContainer, parentContainer, config);
            } else {
                BannerAdConfig.BannerAdConfigBuilder config = new BannerAdConfig.BannerAdConfigBuilder();
                config.setAdUnitId(this.getString(R.string.banner_all));
                config.setBannerType(BannerAdConfig.BannerType.Adaptive);
                int refreshInterval = (int) RemoteConfig.getFetchInterval(this);
                config.setRefreshInterval(refreshInterval);
                config.setReloadInterval(refreshInterval);
                AdsHelper.getInstance().loadBanner(this, collapseContainer, parentContainer, config);
            }
        } else {
            bannerContainer.removeAllViews();
        }




        // Loads HtmlBuffer.html into the WebView a second time without rebuilding it, so it shows
        // whatever loadSectionTemplate left in the buffer.
        loadPreviewHtml();

    }




    /**
     * Runs the builder for the current templateId, passing this activity, ResumeData.accentColor
     * and the tag "PreviewSection". It then loads HtmlBuffer.html. For an id outside 1 to 19, no
     * builder runs and the buffer's existing contents are shown.
     */
    public void loadSectionTemplate() {
        if(HtmlBuffer.templateId == 1) {
            TemplateStyle1.build(this, ResumeData.accentColor, "PreviewSection");
        }

        if(HtmlBuffer.templateId == 2) {
            TemplateStyle2.build(this, ResumeData.accentColor, "PreviewSection");
        }

        if(HtmlBuffer.templateId == 3) {
            TemplateStyle3.build(this, ResumeData.accentColor, "PreviewSection");
        }

        if(HtmlBuffer.templateId == 4) {
            TemplateStyle4.build(this, ResumeData.accentColor, "PreviewSection");
        }

        if(HtmlBuffer.templateId == 5) {
            TemplateStyle5.build(this, ResumeData.accentColor, "PreviewSection");
        }

        if(HtmlBuffer.templateId == 6) {
            TemplateStyle6.build(this, ResumeData.accentColor, "PreviewSection");
        }

        if(HtmlBuffer.templateId == 7) {
            TemplateStyle7.build(this, ResumeData.accentColor, "PreviewSection");
        }

        if(HtmlBuffer.templateId == 8) {
            TemplateStyle8.build(this, ResumeData.accentColor, "PreviewSection");
        }

        if(HtmlBuffer.templateId == 9) {
            TemplateStyle9.build(this, ResumeData.accentColor, "PreviewSection");
        }

        if(HtmlBuffer.templateId == 10) {
            TemplateStyle10.build(this, ResumeData.accentColor, "PreviewSection");
        }

        if(HtmlBuffer.templateId == 11) {
            TemplateStyle11.build(this, ResumeData.accentColor, "PreviewSection");
        }

        if(HtmlBuffer.templateId == 12) {
            TemplateStyle12.build(this, ResumeData.accentColor, "PreviewSection");
        }

        if(HtmlBuffer.templateId == 13) {
            TemplateStyle13.build(this, ResumeData.accentColor, "PreviewSection");
        }

        if(HtmlBuffer.templateId == 14) {
            TemplateStyle14.build(this, ResumeData.accentColor, "PreviewSection");
        }

        if(HtmlBuffer.templateId == 15) {
            TemplateStyle15.build(this, ResumeData.accentColor, "PreviewSection");
        }

        if(HtmlBuffer.templateId == 16) {
            TemplateStyle16.build(this, ResumeData.accentColor, "PreviewSection");
        }

        if(HtmlBuffer.templateId == 17) {
            TemplateStyle17.build(this, ResumeData.accentColor, "PreviewSection");
        }

        if(HtmlBuffer.templateId == 18) {
            TemplateStyle18.build(this, ResumeData.accentColor, "PreviewSection");
        }

        if(HtmlBuffer.templateId == 19) {
            TemplateStyle19.build(this, ResumeData.accentColor, "PreviewSection");
        }


        // Overview mode with a wide viewport scales the page to fit the view's width. Pinch zoom
        // is on, while the on-screen zoom buttons are hidden.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setAllowFileAccess(true);

        // A null base URL makes the document load as about:blank, so relative references have no
        // page origin to resolve against.
        webView.loadDataWithBaseURL(null, HtmlBuffer.html.toString(), "text/html", "utf-8", null);
    }


    /**
     * Reapplies the same settings and reloads the current buffer without calling any template
     * builder. onCreate and setZoomMode both use it.
     */
    public void loadPreviewHtml() {
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setAllowFileAccess(true);

        webView.loadDataWithBaseURL(null, HtmlBuffer.html.toString(), "text/html", "utf-8", null);
    }

    /**
     * Reloads the page first, which resets the WebView's scroll and zoom, and then swaps the
     * layouts. true shows zoomLayout and false shows normalLayout.
     */
    public void setZoomMode(boolean mode) {
        loadPreviewHtml();

        if(mode) {
            zoomed = true;
            normalLayout.setVisibility(View.INVISIBLE);
            zoomLayout.setVisibility(View.VISIBLE);
        } else {
            zoomed = false;
            normalLayout.setVisibility(View.VISIBLE);
            zoomLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {

        // Leaving zoom by back only swaps the layouts and does not reload the page, unlike
        // setZoomMode(false).
        if(zoomed) {
            zoomed = false;
            normalLayout.setVisibility(View.VISIBLE);
            zoomLayout.setVisibility(View.INVISIBLE);
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Resource ids are used as switch case labels, which is what this lint suppression covers.
     * Views with any other id fall through and do nothing.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Goes through onBackPressed, so the back icon leaves zoom first, just like the system
            // back button.
            case R.id.ic_back:
                onBackPressed();
                break;
            case R.id.ic_zoomIn:
                setZoomMode(true);
                break;
            case R.id.ic_zoomOut:
                setZoomMode(false);
                break;


        }


    }

    @Override
    protected void onStart() {
        super.onStart();
    }



    @Override
    protected void onResume() {
        super.onResume();
        // On every resume, PreviewActivity.class is passed to the app-resume manager.
        AppResumeManager.getInstance().enableAppResumeWithActivity(PreviewActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database opened in onCreate, after the superclass teardown.
        contentLoader.close();
    }


}
