/*
 * Preview screen that opens the local database, fills ResumeData with sample content and chooses a
 * starting accent color from HtmlBuffer.templateId before calling loadTemplate. loadTemplate sends
 * the id to one of nineteen template builders and then shows the contents of HtmlBuffer.html in a
 * WebView that ignores touches. Color taps change selectedColor and render again. Continue stores
 * the color in ResumeData.accentColor and replaces this screen with SectionsActivity. A banner ad
 * is requested only when network, consent and remote settings allow it, and the database opened in
 * onCreate is closed in onDestroy.
 */
package com.draberex.builder.cv.maker.pdf.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.nlbn.ads.util.AdsHelper;
import com.nlbn.ads.util.AppResumeManager;
import com.nlbn.ads.util.ConsentManager;
import com.draberex.builder.cv.maker.pdf.R;

import banner.BannerAdConfig;
import app.resume.AdCache;
import app.resume.ResumeData;
import app.resume2.ResumeDatabase;
import fonts.FontManager;
import util.HtmlBuffer;
import model.PersonalInfo;
import resume.html.TemplateStyle16;
import resume.html.TemplateStyle12;
import resume.html.TemplateStyle13;
import resume.html.TemplateStyle15;
import resume.html.TemplateStyle14;
import resume.html.TemplateStyle10;
import resume.html.TemplateStyle11;
import resume.html.TemplateStyle1;
import resume.html.TemplateStyle17;
import resume.html.TemplateStyle18;
import resume.html.TemplateStyle19;
import resume.html.TemplateStyle2;
import resume.html.TemplateStyle3;
import resume.html.TemplateStyle4;
import resume.html.TemplateStyle5;
import resume.html.TemplateStyle6;
import resume.html.TemplateStyle7;
import resume.html.TemplateStyle8;
import resume.html.TemplateStyle9;
import app.utils.AppUtils;
import app.utils.RemoteConfig;

import java.io.IOException;
import java.util.List;

/**
 * Preview screen: renders the template chosen in HtmlBuffer.templateId with sample data and
 * lets the user pick an accent color before moving on to SectionsActivity.
 */
public class ViewTemplateActivity extends ImmersiveActivity implements View.OnClickListener
{
    /**
     * Bottom ad slot; onCreate clears it when a banner may not be requested.
     */
    private FrameLayout bannerContainer;

    /**
     * While true, one back press only resets this flag instead of leaving the screen.
     */
    public boolean backPressPending = false;
    ImageView backButton;

    LinearLayout  viewContainer;

    WebView webView;

    ResumeDatabase resumeManager;

    ProgressBar progressBar;

    /**
     * Accent color passed to every builder call. Templates 1 to 6 keep "#233BB8" because onCreate
     * replaces it only for ids 7 to 19.
     */
    String selectedColor = "#233BB8";

    ImageView colorOption1, colorOption2, colorOption3, colorOption4, colorOption5, colorOption6, colorOption7;

    Button continueButton;

    /**
     * Set from the first stored personal record in onCreate, and stays "" when there is none or
     * the read fails.
     */
    String personName="";
    /**
     * Must run only after onCreate has assigned webView. Each case passes this activity, the
     * current color and the "ViewTemplate" tag. An id outside 1 to 19, such as 0 or 20, matches no
     * case, so no builder runs and the WebView shows whatever HtmlBuffer.html already holds.
     */
    public void loadTemplate()
    {
        switch (HtmlBuffer.templateId)
        {
            case 1:
                TemplateStyle1.build(this, selectedColor, "ViewTemplate");
                break;

            case 2:
                TemplateStyle2.build(this, selectedColor, "ViewTemplate");
                break;

            case 3:
                TemplateStyle3.build(this, selectedColor, "ViewTemplate");
                break;

            case 4:
                TemplateStyle4.build(this, selectedColor, "ViewTemplate");
                break;

            case 5:
                TemplateStyle5.build(this, selectedColor, "ViewTemplate");
                break;

            case 6:
                TemplateStyle6.build(this, selectedColor, "ViewTemplate");
                break;

            case 7:
                TemplateStyle7.build(this, selectedColor, "ViewTemplate");
                break;

            case 8:
                TemplateStyle8.build(this, selectedColor, "ViewTemplate");
                break;

            case 9:
                TemplateStyle9.build(this, selectedColor, "ViewTemplate");
                break;

            case 10:
                TemplateStyle10.build(this, selectedColor, "ViewTemplate");
                break;

            case 11:
                TemplateStyle11.build(this, selectedColor, "ViewTemplate");
                break;

            case 12:
                TemplateStyle12.build(this, selectedColor, "ViewTemplate");
                break;

            case 13:
                TemplateStyle13.build(this, selectedColor, "ViewTemplate");
                break;

            case 14:
                TemplateStyle14.build(this, selectedColor, "ViewTemplate");
                break;

            case 15:
                TemplateStyle15.build(this, selectedColor, "ViewTemplate");
                break;

            case 16:
                TemplateStyle16.build(this, selectedColor, "ViewTemplate");
                break;

            case 17:
                TemplateStyle17.build(this, selectedColor, "ViewTemplate");
                break;

            case 18:
                TemplateStyle18.build(this, selectedColor, "ViewTemplate");
                break;

            case 19:
                TemplateStyle19.build(this, selectedColor, "ViewTemplate");
                break;

            default:
                break;
        }

        // Settings are applied again on every render. File access is allowed so the loaded page
        // may refer to local files.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setAllowFileAccess(true);
        // With a null base URL, the page is loaded from the buffer's current text as UTF-8 HTML.
        webView.loadDataWithBaseURL(null, HtmlBuffer.html.toString(), "text/html", "utf-8", null);

    }

    @Override
    public void onBackPressed()
    {
        // A pending flag absorbs exactly one back press; the next press goes to the normal back
        // handling.
        if (backPressPending)
        {
            backPressPending = false;
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View btn)
    {
        // Continue is handled in the else branch, and every other id goes through the switch. Ids
        // not listed there do nothing. A color tap replaces any per-template default, so tapping
        // chooseColor6 sets "#1565C0" and loadTemplate repaints the preview in that color.
        int id = btn.getId();
        if (id != R.id.btnContinue) {
            switch (id) {
                case R.id.chooseColor1:
                    selectedColor = "#000000";
                    loadTemplate();
                    break;
                case R.id.chooseColor2:
                    selectedColor = "#212121";
                    loadTemplate();
                    break;
                case R.id.chooseColor3:
                    selectedColor = "#424242";
                    loadTemplate();
                    break;
                case R.id.chooseColor4:
                    selectedColor = "#616161";
                    loadTemplate();
                    break;
                case R.id.chooseColor5:
                    selectedColor = "#303F9F";
                    loadTemplate();
                    break;
                case R.id.chooseColor6:
                    selectedColor = "#1565C0";
                    loadTemplate();
                    break;
                case R.id.chooseColor7:
                    selectedColor = "#B71C1C";
                    loadTemplate();
                    break;
                // Goes through onBackPressed so the backPressPending rule also applies to the
                // on-screen back icon.
                case R.id.ic_back:
                    onBackPressed();
                    break;
            }
        }
        else
        {
            // startActivity only queues the launch, so the color assigned on the next line is
            // already in ResumeData when SectionsActivity starts. finish takes this preview off
            // the back stack.
            startActivity(new Intent(ViewTemplateActivity.this, SectionsActivity.class));
            ResumeData.accentColor=selectedColor;
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Runs before super.onCreate and setContentView, so the saved language is applied before
        // the layout is inflated.
        AppUtils.loadSavedLanguage(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_template);

        FontManager.setDefaultFont(ViewTemplateActivity.this, "DEFAULT", "fonts/ProximaNovaReg.ttf");

        // Fills ResumeData before loadTemplate runs at the end of onCreate.
        ResumeData.fillSampleData();

        AdCache.loadNativeCreate(this);

        webView = findViewById(R.id.webView);
        viewContainer = findViewById(R.id.fr_view);
        backButton = findViewById(R.id.ic_back);
        progressBar = findViewById(R.id.progress);
        continueButton = findViewById(R.id.btnContinue);
        bannerContainer = findViewById(R.id.fr_banner);

        colorOption1 = findViewById(R.id.chooseColor1);
        colorOption2 = findViewById(R.id.chooseColor2);
        colorOption3 = findViewById(R.id.chooseColor3);
        colorOption4 = findViewById(R.id.chooseColor4);
        colorOption5 = findViewById(R.id.chooseColor5);
        colorOption6 = findViewById(R.id.chooseColor6);
        colorOption7 = findViewById(R.id.chooseColor7);

        // Every touch on the preview goes to consumeTouch.
        webView.setOnTouchListener((v, event) -> consumeTouch(v,event));

        backButton.setOnClickListener(this);

        // Scroll bars are turned off only here; loadTemplate repeats the two viewport settings.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // The database stays open for the activity's lifetime and is closed in onDestroy.
        resumeManager = new ResumeDatabase(this);
        resumeManager.open();
        // Starting accent color for each template. The checks are separate but test distinct ids,
        // so at most one matches; for example, templateId 8 starts with "#FFFFFF" and templateId 3
        // keeps "#233BB8".
        if(HtmlBuffer.templateId==7)
        {
            selectedColor = "#252E38";
        }
        if(HtmlBuffer.templateId==8)
        {
            selectedColor = "#FFFFFF";
        }
        if(HtmlBuffer.templateId==9)
        {
            selectedColor = "#20364C";
        }
        if(HtmlBuffer.templateId==10)
        {
            selectedColor = "#404040";
        }
        if(HtmlBuffer.templateId==11)
        {
            selectedColor = "#000000";
        }
        if(HtmlBuffer.templateId==12)
        {
            selectedColor = "#303030";
        }
        if(HtmlBuffer.templateId==13)
        {
            selectedColor = "#171719";
        }
        if(HtmlBuffer.templateId==14)
        {
            selectedColor = "#000000";
        }
        if(HtmlBuffer.templateId==15)
        {
            selectedColor = "#414042";
        }
        if(HtmlBuffer.templateId==16)
        {
            selectedColor = "#414042";
        }
        if(HtmlBuffer.templateId==17)
        {
            selectedColor = "#414042";
        }
        if(HtmlBuffer.templateId==18)
        {
            selectedColor = "#717391";
        }
        if(HtmlBuffer.templateId==19)
        {
            selectedColor = "#43b1b4";
        }

        try
        {
            // If preparing the database fails, only the stack trace is printed and onCreate
            // continues. The read below may then fail and be absorbed by its own catch.
            resumeManager.prepareDatabase();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        try {

            List<PersonalInfo> list = resumeManager.getPersonalInfos();
            // An empty list throws here and is caught below, so personName keeps its initial
            // value.
            personName = list.get(0).getName();
        }
        catch (Exception e)
        {

        }
        // First render, using the template's starting color; the click listeners are attached
        // after it.
        loadTemplate();
        backButton.setOnClickListener(this);
        colorOption1.setOnClickListener(this);
        colorOption2.setOnClickListener(this);
        colorOption3.setOnClickListener(this);
        colorOption4.setOnClickListener(this);
        colorOption5.setOnClickListener(this);
        colorOption6.setOnClickListener(this);
        colorOption7.setOnClickListener(this);
        continueButton.setOnClickListener(this);

        // A banner needs a connection, the consent check and the remote switch. If any of these fails,
        // the container is emptied so no space is left for an ad.
        if (isNetworkAvailable() && ConsentManager.getInstance(this).canRequestAds() && RemoteConfig.isLoadBanner(this))
        {
            // The two branches differ only in the ad unit string and the banner type. Both use the
            // remote fetch interval for refresh and reload.
            if (RemoteConfig.isBannerCollapse(this))
            {
                BannerAdConfig.BannerAdConfigBuilder builder = new BannerAdConfig.BannerAdConfigBuilder();
                builder.setAdUnitId(getString(R.string.banner_collapse));
                builder.setBannerType(BannerAdConfig.BannerType.CollapsibleBottom);
                // The fetch interval is narrowed to int, so a value above Integer.MAX_VALUE would
                // wrap.
                int interval = (int) RemoteConfig.getFetchInterval(this);
                builder.setRefreshInterval(interval);
                builder.setReloadInterval(interval);
                AdsHelper.getInstance().loadBanner(this, findViewById(R.id.fr_banner), findViewById(R.id.include), builder);
            }
            else
            {
                BannerAdConfig.BannerAdConfigBuilder builder = new BannerAdConfig.BannerAdConfigBuilder();
                builder.setAdUnitId(getString(R.string.banner_all));
                builder.setBannerType(BannerAdConfig.BannerType.Adaptive);
                int interval = (int) RemoteConfig.getFetchInterval(this);
                builder.setRefreshInterval(interval);
                builder.setReloadInterval(interval);
                AdsHelper.getInstance().loadBanner(this, findViewById(R.id.fr_banner), findViewById(R.id.include), builder);
            }
        }
        else
        {
            bannerContainer.removeAllViews();
        }
    }

    // Consumes every touch so the preview cannot be scrolled or zoomed.
    private static boolean consumeTouch(View v, MotionEvent event)
    {
        return true;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // This registration runs on every resume, including the first.
        AppResumeManager.getInstance().enableAppResumeWithActivity(PreviewActivity.class);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Closes the database opened in onCreate, once the superclass teardown has run.
        resumeManager.close();
    }
}
