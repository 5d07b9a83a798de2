/*
 * Shows a stored résumé as HTML in two WebViews and exports it as a PDF or a PNG. One WebView is a
 * small preview that takes no touches; the other allows pinch zoom. reloadPreview picks a template
 * builder from HtmlBuffer.templateId and the current accent color, then loads HtmlBuffer.html into
 * both views. The page settings dialogs change only this activity's pending fields, and Apply
 * copies them into HtmlBuffer before the HTML is rebuilt. The PDF export prints the small preview
 * through PdfPrinter, and the PNG export draws the zoom view into a bitmap. Either export stores
 * the saved path in HtmlBuffer.filePath and opens a dialog that lets the user open the file or
 * rate the app.
 */
package com.draberex.builder.cv.maker.pdf.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.os.SystemClock;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.nlbn.ads.util.AdsHelper;
import com.nlbn.ads.util.AppResumeManager;
import com.nlbn.ads.util.ConsentManager;
import com.draberex.builder.cv.maker.pdf.R;

import app.adapter.MarginOptionAdapter;
import banner.BannerAdConfig;
import callback.AdLoadCallback;
import app.resume.AdCache;
import app.resume.ResumeData;
import app.resume2.ResumeDatabase;
import dialog.PermissionBottomSheet;
import fonts.FontManager;
import app.utils.AppUtils;
import app.utils.IntCallback;
import app.utils.RemoteConfig;
import pdf.PdfPrinter;
import resume.html.TemplateStyle1;
import resume.html.TemplateStyle10;
import resume.html.TemplateStyle11;
import resume.html.TemplateStyle12;
import resume.html.TemplateStyle13;
import resume.html.TemplateStyle14;
import resume.html.TemplateStyle15;
import resume.html.TemplateStyle16;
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
import util.AppPrefs;
import util.HtmlBuffer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The activity is its own click listener for every button and icon. It is the IntCallback that
 * MarginOptionAdapter reports a chosen margin row to, through onResult. It is also passed as the
 * listener of the storage permission sheet that the two download buttons open.
 */
public class PreviewActivity extends ImmersiveActivity implements View.OnClickListener, IntCallback, PermissionBottomSheet.BottomSheetListener {

    /**
     * The small preview. Its touches are consumed, PDF export prints from it, and the print button
     * hands it to the system print service.
     */
    WebView pageWebView;

    LinearLayout viewContainer;
    ImageView backIcon;
    RelativeLayout zoomInLayout;

    RelativeLayout zoomOutLayout;

    Button downloadButton;

    Button download2Button;

    /**
     * The résumé database, opened in onCreate. Whether its personal info list is empty decides if
     * the preview is rendered at all.
     */
    ResumeDatabase cvFileStore;
    ProgressBar progressBar;
    /**
     * The last PNG written by saveBitmapAsPng.
     */
    File outputFile;
    /**
     * Each of the seven color icons is tied to one fixed hex value in onClick.
     */
    ImageView colorIcon1;
    ImageView colorIcon2;
    ImageView colorIcon3;
    ImageView colorIcon4;
    ImageView colorIcon5;
    ImageView colorIcon6;
    ImageView colorIcon7;

    ImageView printIcon;

    ImageView settingIcon;


    /**
     * True while the zoom-out control is showing. onBackPressed reads it so the first Back leaves
     * zoom mode instead of closing the activity.
     */
    public boolean zoomedIn = false;
    ImageView zoomOutIcon;
    ImageView zoomInIcon;
    /**
     * The zoomable copy of the page. It also serves as the drawing source for captureWebView.
     */
    WebView zoomWebView;


    /**
     * A single dialog that every showMarginDialog call reuses, so onResult can dismiss the
     * instance that is currently showing.
     */
    Dialog marginDialog;

    /**
     * savePdf sets folderName to "cv", and saveBitmapAsPng sets fileName to the PNG's name.
     */
    String folderName, fileName;

    /**
     * The accent color passed to every template build. onCreate replaces this initial value with
     * ResumeData.accentColor, so the first render uses the stored color. After that, only the
     * color icons change it.
     */
    String colorHex = "#233BB8";
    private TextView changeCvText;

    /**
     * The photo path of the first stored personal info entry. It stays "" when that lookup fails.
     */
    String filePath = "";


    /**
     * Holds the ten labels built by initMarginOptions, which the margin list shows and marginIndex
     * points into by position.
     */
    MarginOptionAdapter marginAdapter;
    List<String> marginOptions;
    /**
     * Pending copies of the page settings, taken from HtmlBuffer when this activity instance is
     * created. The sub-dialogs write only these fields, and onApplySettings copies them back.
     * Closing the settings dialog without Apply therefore leaves the output unchanged, but the
     * pending choice is still shown the next time showSettingDialog(true) runs.
     */
    Boolean pageBreak = HtmlBuffer.pageBreak;
    Boolean pageSizeA4 = HtmlBuffer.pageSizeA4;
    int marginIndex = HtmlBuffer.marginIndex;

    /**
     * Debounce stamp shared by both download buttons. A tap less than 1000 ms after the last
     * accepted one returns early. For example, a tap at 5600 ms after one accepted at 5000 ms
     * gives 600 < 1000 and is ignored.
     */
    private long lastClickTime = 0;



    /**
     * Banner container. It is hidden when the permission sheet opens and shown again by
     * showBannerAd.
     */
    private FrameLayout bannerLayout;
    /**
     * Binds the views first, then builds the margin list before the adapter that needs it. Next it
     * opens and prepares the database and renders the page only when personal info exists. After
     * that it wires the click listeners and loads or clears the banner. Last, it loads the zoom
     * view and starts in the zoomed-out state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.loadSavedLanguage(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        FontManager.setDefaultFont(this, "DEFAULT", "fonts/ProximaNovaReg.ttf");
        pageWebView = findViewById(R.id.webView);
        viewContainer = findViewById(R.id.fr_view);
        zoomWebView = findViewById(R.id.webViewZoom);
        backIcon = findViewById(R.id.ic_back);
        zoomInLayout = findViewById(R.id.rl_roomIn);
        zoomOutLayout = findViewById(R.id.rl_roomOut);
        downloadButton = findViewById(R.id.btn_down);
        progressBar = findViewById(R.id.progress);
        download2Button = findViewById(R.id.btn_down2);
        settingIcon = findViewById(R.id.setting);
        printIcon = findViewById(R.id.print);

        bannerLayout = findViewById(R.id.fr_banner);
        changeCvText = findViewById(R.id.btnChangeCV);
        colorIcon1 = findViewById(R.id.chooseColor1);
        colorIcon2 = findViewById(R.id.chooseColor2);
        colorIcon3 = findViewById(R.id.chooseColor3);
        colorIcon4 = findViewById(R.id.chooseColor4);
        colorIcon5 = findViewById(R.id.chooseColor5);
        colorIcon6 = findViewById(R.id.chooseColor6);
        colorIcon7 = findViewById(R.id.chooseColor7);
        zoomOutIcon = findViewById(R.id.ic_zoomOut);
        zoomInIcon = findViewById(R.id.ic_zoomIn);

        // Must run before the MarginOptionAdapter is created below, because the adapter receives
        // marginOptions along with HtmlBuffer.marginIndex as its starting selection.
        initMarginOptions();
        // The small preview swallows all touches
        pageWebView.setOnTouchListener(((view, motionEvent) -> consumeTouch(view, motionEvent)));
        // Only the title-less window is set up here. showMarginDialog inflates fresh content into
        // this dialog each time it opens.
        marginDialog = new Dialog(this);
        marginDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        marginAdapter = new MarginOptionAdapter(marginOptions, this, HtmlBuffer.marginIndex);
        backIcon.setOnClickListener(this);
        // Overview mode together with a wide viewport scales the page so its full width fits
        // inside the small view.
        pageWebView.getSettings().setLoadWithOverviewMode(true);
        pageWebView.getSettings().setUseWideViewPort(true);
        pageWebView.setVerticalScrollBarEnabled(false);
        pageWebView.setHorizontalScrollBarEnabled(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Allow file:// URIs to be passed to other apps
            try {
                Method method = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                method.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // open() has to come before prepareDatabase and the personal info queries. An IOException
        // from prepareDatabase is only printed, and execution goes on.
        cvFileStore = new ResumeDatabase(this);
        cvFileStore.open();
        colorHex = ResumeData.accentColor;

        try {
            cvFileStore.prepareDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // getPersonalInfos() is empty until personal info is saved. The get(0) exception is swallowed and filePath
        // keeps "".
        try {
            filePath = cvFileStore.getPersonalInfos().get(0).getPhotoPath();

        } catch (Exception ignore) {

        }
        // finish() does not return early, so the listener wiring, banner setup and zoom preview
        // below still run when no personal info is stored.
        if (cvFileStore.getPersonalInfos().size() > 0) {
            // Builds the HTML for the current template and color and loads it into both WebViews.
            reloadPreview();
        } else {
            finish();
        }
        // backIcon already got this listener above, and setting it again replaces it with the same
        // one.
        downloadButton.setOnClickListener(this);
        download2Button.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        printIcon.setOnClickListener(this);
        settingIcon.setOnClickListener(this);
        colorIcon1.setOnClickListener(this);
        colorIcon2.setOnClickListener(this);
        colorIcon3.setOnClickListener(this);
        colorIcon4.setOnClickListener(this);
        colorIcon5.setOnClickListener(this);
        colorIcon6.setOnClickListener(this);
        colorIcon7.setOnClickListener(this);
        changeCvText.setOnClickListener(this);
        zoomOutIcon.setOnClickListener(this);
        zoomInIcon.setOnClickListener(this);

        // The banner loads only with network, ad consent and the remote banner flag. Otherwise
        // the container is emptied. Both banner types use the remote reload time for refresh and
        // reload.
        if (isNetworkAvailable() && ConsentManager.getInstance(this).canRequestAds() && RemoteConfig.isLoadBanner(this)) {
            if (RemoteConfig.isBannerCollapse(this)) {
                BannerAdConfig.BannerAdConfigBuilder builder = new BannerAdConfig.BannerAdConfigBuilder();
                builder.setAdUnitId(getString(R.string.banner_collapse));
                builder.setBannerType(BannerAdConfig.BannerType.CollapsibleBottom);
                // The remote fetch interval is cast to int and used as both the refresh and the
                // reload interval of the banner.
                int refreshTime = (int) RemoteConfig.getFetchInterval(this);
                builder.setRefreshInterval(refreshTime);
                builder.setReloadInterval(refreshTime);
                AdsHelper.getInstance().loadBanner(this,
                        findViewById(R.id.fr_banner),
                        findViewById(R.id.include),
                        builder);
            } else {
                BannerAdConfig.BannerAdConfigBuilder builder = new BannerAdConfig.BannerAdConfigBuilder();
                builder.setAdUnitId(getString(R.string.banner_all));
                builder.setBannerType(BannerAdConfig.BannerType.Adaptive);
                int refreshTime = (int) RemoteConfig.getFetchInterval(this);
                builder.setRefreshInterval(refreshTime);
                builder.setReloadInterval(refreshTime);
                AdsHelper.getInstance().loadBanner(this,
                        findViewById(R.id.fr_banner),
                        findViewById(R.id.include),
                        builder);
            }
        } else {
            bannerLayout.removeAllViews();
        }
        // loadZoomPreview loads the current HTML into the zoom view. toggleZoom(false) loads it
        // once more and then shows the zoom-in control.
        loadZoomPreview();
        toggleZoom(false);
    }

    /**
     * Turns the app-resume handling back on for this activity, including after the print button
     * has turned it off.
     */
    @Override
    protected void onResume() {
        super.onResume();

        AppResumeManager.getInstance().enableAppResumeWithActivity(PreviewActivity.class);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Makes the banner container visible again after the permission sheet branches in onClick have
     * hidden it.
     */
    @Override
    public void showBannerAd() {
        bannerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the given WebView to the system print dialog using default print attributes and a
     * fixed job name. The page size and margins are chosen in that dialog.
     */
    private void printWebView(WebView webView) {
        PrintManager printManager = (PrintManager) getSystemService(PRINT_SERVICE);
        String jobName = "Sample.pdf";
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();

        PrintAttributes attributes = new PrintAttributes.Builder().build();
        printManager.print(jobName, printAdapter, attributes);
    }

    /**
     * Loads HtmlBuffer.html into the zoom view, then draws the view into a bitmap of its current
     * measured size. loadDataWithBaseURL works asynchronously, so the draw captures whatever the
     * view holds at that moment. Any exception makes the method return null, including the
     * IllegalArgumentException that createBitmap throws when the measured width or height is 0.
     */
    private Bitmap captureWebView() {
        try {
            zoomWebView.loadDataWithBaseURL(null, HtmlBuffer.html.toString(), "text/html", "utf-8", null);
            zoomWebView.setVerticalScrollBarEnabled(false);

            Bitmap returnedBitmap = Bitmap.createBitmap(zoomWebView.getMeasuredWidth(), zoomWebView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(returnedBitmap);
            canvas.drawBitmap(returnedBitmap, 0, returnedBitmap.getHeight(), new Paint());
            zoomWebView.draw(canvas);
            return returnedBitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Opens a rating dialog that is 80% of the screen width, for example 864 px on a screen 1080
     * px wide. Only ratings above 4 lead on to the store review flow.
     */
    private void showRatingDialog() {

        Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_rating, null, false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tv_notnow = view.findViewById(R.id.tv_notnow);
        TextView btn_rate = view.findViewById(R.id.btn_rate);
        RatingBar rtb = view.findViewById(R.id.rtb);

        tv_notnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A rating of 0 shows a toast and leaves the dialog open. Ratings from above 0 up
                // to 4 just close it. Anything higher starts the review flow before closing.
                if (rtb.getRating() == 0) {
                    Toast.makeText(PreviewActivity.this, "Please feedback", Toast.LENGTH_SHORT).show();
                } else if (rtb.getRating() <= 4) {
                    dialog.dismiss();
                } else {
                    requestReviewFlow();
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }

    /**
     * The review request finishes asynchronously, and onReviewInfoReady receives the finished task
     * whether it succeeded or failed.
     */
    private void requestReviewFlow() {
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            onReviewInfoReady(manager, task);
        });
    }

    /**
     * A failed request is dropped without any message. On success the review flow is launched, and
     * its completion goes to onReviewComplete.
     */
    private void onReviewInfoReady(ReviewManager manager, Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = task.getResult();
            // show the review flow
            Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
            flow.addOnCompleteListener(flowTask -> {
                onReviewComplete(flowTask);
            });
        }
    }

    /**
     * Marks the app as rated whenever the flow task completes, without looking at the task's
     * outcome.
     */
    private void onReviewComplete(Task<Void> task) {
        AppPrefs.setRated(this);
    }

    /**
     * Copies the pending fields into HtmlBuffer before reloadPreview rebuilds the HTML, so the new
     * build runs after the committed values are in place.
     */
    private void onApplySettings(Dialog dialog, View view) {
        HtmlBuffer.pageBreak = pageBreak;
        HtmlBuffer.pageSizeA4 = pageSizeA4;
        HtmlBuffer.marginIndex = marginIndex;

        dialog.dismiss();
        reloadPreview();
    }

    /**
     * Opens the two-choice dialog in page-break mode, then closes the settings dialog. A choice in
     * the sub-dialog opens a new settings dialog.
     */
    private void onPageBreakClick(Dialog dialog, View view) {
        showPageBreakDialog(true);
        dialog.dismiss();
    }

    /**
     * Same as onPageBreakClick, but opens the two-choice dialog in page-size mode.
     */
    private void onPageSizeClick(Dialog dialog, View view) {
        showPageBreakDialog(false);
        dialog.dismiss();
    }

    /**
     * Opens the margin list and closes the settings dialog. onResult reopens the settings dialog
     * once a margin is picked.
     */
    private void onMarginClick(Dialog dialog, View view) {
        showMarginDialog();
        dialog.dismiss();
    }

    /**
     * showPending true shows the pending field values, which is how the sub-dialogs reopen it after
     * a choice. False shows the committed HtmlBuffer values. Apply always commits the pending
     * fields, whichever mode was shown.
     */
    private void showSettingDialog(Boolean showPending) {

        // A new dialog is built on every call, so the labels always reflect the fields at the
        // moment it opens.
        Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_setting, null, false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout page_break = view.findViewById(R.id.setting_page_break);
        LinearLayout page_size = view.findViewById(R.id.setting_page_size);
        LinearLayout margin = view.findViewById(R.id.setting_page_margin);
        TextView tvPage = view.findViewById(R.id.tvPageBreak);
        TextView tvPageSize = view.findViewById(R.id.tvPageSize);
        TextView tvMargin = view.findViewById(R.id.tvMargin);
        Button btnApply = view.findViewById(R.id.apply);

        if (showPending) {
            if (pageBreak) {
                tvPage.setText(R.string.default2);
            } else {
                tvPage.setText(R.string.auto);
            }
            if (pageSizeA4) {
                tvPageSize.setText("A4");
            } else {
                tvPageSize.setText(R.string.letter);
            }

            // marginIndex must be between 0 and 9 to match the ten labels, or get throws
            // IndexOutOfBoundsException. For example, index 4 shows "1 cm".
            tvMargin.setText(marginOptions.get(marginIndex));

        } else {
            if (HtmlBuffer.pageBreak) {
                tvPage.setText(R.string.default2);
            } else {
                tvPage.setText(R.string.auto);
            }
            if (HtmlBuffer.pageSizeA4) {
                tvPageSize.setText("A4");
            } else {
                tvPageSize.setText(R.string.letter);
            }
            tvMargin.setText(marginOptions.get(HtmlBuffer.marginIndex));

        }
        // Apply commits the pending fields no matter which mode filled in the labels.
        btnApply.setOnClickListener(v -> onApplySettings(dialog, v));

        page_break.setOnClickListener(v -> onPageBreakClick(dialog, v));

        page_size.setOnClickListener(v -> onPageSizeClick(dialog, v));

        margin.setOnClickListener(v -> onMarginClick(dialog, v));

        // The dialog is sized to 80% of the screen width, while its height follows its content.
        final int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * One layout serves two settings. editPageBreak true edits the page break, false edits the
     * page size. The first row (rlDefault) sets the flag to true and the second row (rlAuto) sets
     * it to false. The labels in showSettingDialog follow the same mapping.
     */
    private void showPageBreakDialog(Boolean editPageBreak) {

        Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_setting_page_break, null, false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RadioButton radioAuto = view.findViewById(R.id.radioAuto);
        RadioButton radioDefault = view.findViewById(R.id.radioDefault);
        LinearLayout rlAuto = view.findViewById(R.id.rlAuto);
        LinearLayout rlDefault = view.findViewById(R.id.rlDefault);
        // With the radios not clickable, a tap on one goes to the enclosing row, whose listener
        // records the choice. The checked state is only ever set here, from the pending value.
        radioAuto.setClickable(false);
        radioDefault.setClickable(false);
        TextView tvName1 = view.findViewById(R.id.tvName1);
        TextView tvName2 = view.findViewById(R.id.tvName2);
        if (editPageBreak) {
            tvName1.setText(R.string.default2);
            tvName2.setText(R.string.auto);
            // A true flag checks the first row (Default or A4), and false checks the second (Auto
            // or Letter).
            if (pageBreak) {
                radioAuto.setChecked(false);
                radioDefault.setChecked(true);
            } else {
                radioAuto.setChecked(true);
                radioDefault.setChecked(false);
            }
        } else {
            tvName1.setText("A4");
            tvName2.setText(R.string.letter);
            if (pageSizeA4) {
                radioAuto.setChecked(false);
                radioDefault.setChecked(true);
            } else {
                radioAuto.setChecked(true);
                radioDefault.setChecked(false);
            }
        }

        // The second row sets the edited flag to false. It then opens a settings dialog that shows
        // the pending values and closes this one.
        rlAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editPageBreak) {
                    pageBreak = false;
                } else {
                    pageSizeA4 = false;
                }
                showSettingDialog(true);
                dialog.dismiss();

            }
        });

        // The first row sets the edited flag to true, with the same reopen-and-close sequence.
        rlDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editPageBreak) {
                    pageBreak = true;
                } else {
                    pageSizeA4 = true;
                }
                showSettingDialog(true);
                dialog.dismiss();
            }
        });

        // This dialog is narrower than the others, at 60% of the screen width.
        final int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.6);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Inflates a fresh view into the shared marginDialog and attaches the same adapter each time,
     * so the highlighted row carries over between openings. A tap on a row comes back through
     * onResult.
     */
    private void showMarginDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_setting_margin, null, false);
        marginDialog.setContentView(view);
        marginDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RecyclerView recyclerView = view.findViewById(R.id.rcv_setting);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(marginAdapter);

        final int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
        marginDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        marginDialog.show();
    }

    /**
     * Template ids 1 to 19 each call their own builder with the accent color and the "Preview"
     * label. Any other id builds nothing and reloads whatever HtmlBuffer.html already holds. Both
     * WebViews then get the same HTML, so the small preview and the zoom view stay in step.
     */
    public void reloadPreview() {
        switch (HtmlBuffer.templateId) {
            case 1:
                TemplateStyle1.build(this, colorHex, "Preview");
                break;
            case 2:
                TemplateStyle2.build(this, colorHex, "Preview");
                break;
            case 3:
                TemplateStyle3.build(this, colorHex, "Preview");
                break;
            case 4:
                TemplateStyle4.build(this, colorHex, "Preview");
                break;
            case 5:
                TemplateStyle5.build(this, colorHex, "Preview");
                break;
            case 6:
                TemplateStyle6.build(this, colorHex, "Preview");
                break;
            case 7:
                TemplateStyle7.build(this, colorHex, "Preview");
                break;
            case 8:
                TemplateStyle8.build(this, colorHex, "Preview");
                break;
            case 9:
                TemplateStyle9.build(this, colorHex, "Preview");
                break;
            case 10:
                TemplateStyle10.build(this, colorHex, "Preview");
                break;
            case 11:
                TemplateStyle11.build(this, colorHex, "Preview");
                break;
            case 12:
                TemplateStyle12.build(this, colorHex, "Preview");
                break;
            case 13:
                TemplateStyle13.build(this, colorHex, "Preview");
                break;
            case 14:
                TemplateStyle14.build(this, colorHex, "Preview");
                break;
            case 15:
                TemplateStyle15.build(this, colorHex, "Preview");
                break;
            case 16:
                TemplateStyle16.build(this, colorHex, "Preview");
                break;
            case 17:
                TemplateStyle17.build(this, colorHex, "Preview");
                break;
            case 18:
                TemplateStyle18.build(this, colorHex, "Preview");
                break;
            case 19:
                TemplateStyle19.build(this, colorHex, "Preview");
                break;
            default:
                break;
        }

        pageWebView.getSettings().setLoadWithOverviewMode(true);
        pageWebView.getSettings().setUseWideViewPort(true);
        pageWebView.getSettings().setAllowFileAccess(true);
        // A null base URL loads the HTML without any base URL for resolving relative links.
        pageWebView.loadDataWithBaseURL(null, HtmlBuffer.html.toString(), "text/html", "utf-8", null);

        zoomWebView.loadDataWithBaseURL(null, HtmlBuffer.html.toString(), "text/html", "utf-8", null);
    }

    /**
     * Writes the PDF to Download/<app name>/cv/cv_<templateId>_<epoch millis>.pdf. For example,
     * template 3 at millis 123456 gives cv_3_123456.pdf. Only the app folder under Downloads is
     * created here.
     */
    public void savePdf() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + getResources().getString(R.string.app_name);
        File dir = new File(path);
        if (!dir.exists())
            dir.mkdirs();
        folderName = "cv";

        String filename = "cv_" + HtmlBuffer.templateId + "_" + System.currentTimeMillis() + ".pdf";
        File cvDir = new File(dir, folderName);

        // The paper size comes from the committed HtmlBuffer.pageSizeA4, not from the pending
        // field, so an unapplied choice has no effect on the export.
        PrintAttributes.MediaSize mediaSize;
        if (HtmlBuffer.pageSizeA4) {
            mediaSize = PrintAttributes.MediaSize.ISO_A4;
        } else {
            mediaSize = PrintAttributes.MediaSize.NA_LETTER;
        }
        // The print adapter is taken from the small preview, so the PDF contains what that view
        // has loaded.
        PrintDocumentAdapter printDocumentAdapter = pageWebView.createPrintDocumentAdapter(filename);
        // The attributes fix 600 dpi and zero minimum margins, and the page is ISO A4 or North
        // American Letter.
        PrintAttributes attributes = new PrintAttributes.Builder()
                .setMediaSize(mediaSize)
                .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600))
                .setMinMargins(new PrintAttributes.Margins(0, 0, 0, 0)).build();
        PdfPrinter pdfPrinter = new PdfPrinter(attributes);

        // On success the saved path goes into HtmlBuffer.filePath, both download buttons come
        // back, the progress bar hides and the download dialog opens.
        pdfPrinter.print(printDocumentAdapter, cvDir.getPath() + "/" + filename, new PdfPrinter.PdfSaveCallback() {
            @Override
            public void onSuccess(String path) {
                HtmlBuffer.filePath = path;
                downloadButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                download2Button.setVisibility(View.VISIBLE);
                showDownloadDialog();
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * The order matters: marginIndex and the adapter's positions refer to these entries by index,
     * from 0 ("Default") to 9.
     */
    public void initMarginOptions() {
        marginOptions = new ArrayList<>();
        marginOptions.add("Default");
        marginOptions.add("No Margin");
        marginOptions.add("0.5 cm");
        marginOptions.add("0.75 cm");
        marginOptions.add("1 cm");
        marginOptions.add("1.25 cm");
        marginOptions.add("1.5 cm");
        marginOptions.add("2 cm");
        marginOptions.add("0.75 cm * 1.0 cm");
        marginOptions.add("1 cm * 1.25 cm");
    }

    /**
     * Built-in zoom with the on-screen controls hidden leaves pinch as the only way to zoom. File
     * access is enabled, and the view is loaded with the current HtmlBuffer.html.
     */
    public void loadZoomPreview() {
        zoomWebView.getSettings().setLoadWithOverviewMode(true);
        zoomWebView.getSettings().setUseWideViewPort(true);
        zoomWebView.getSettings().setBuiltInZoomControls(true);
        zoomWebView.getSettings().setDisplayZoomControls(false);
        zoomWebView.getSettings().setAllowFileAccess(true);
        zoomWebView.loadDataWithBaseURL(null, HtmlBuffer.html.toString(), "text/html", "utf-8", null);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_back:
                onBackPressed();
                break;
            case R.id.ic_zoomIn:
                toggleZoom(true);
                break;
            case R.id.ic_zoomOut:
                toggleZoom(false);
                break;
            case R.id.setting:
                showSettingDialog(false);
                break;
            // Turns off the app-resume handling for this activity while the print UI is in front.
            // onResume turns it back on.
            case R.id.print:
                printWebView(pageWebView);
                AppResumeManager.getInstance().disableAppResumeWithActivity(PreviewActivity.class);

                // The client installed here takes effect on later loads of the small preview.
                // After each page finishes loading, it draws the full page picture into a bitmap
                // and writes it as JPEG at quality 90 to samplepage.jpg in app-private storage.
                // Each write replaces the previous file, and errors are only printed.
                pageWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        try {

                            Picture picture = view.capturePicture();
                            Bitmap bitmap = Bitmap.createBitmap(picture.getWidth(),
                                    picture.getHeight(), Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);

                            picture.draw(canvas);
                            try {
                                FileOutputStream fos = openFileOutput("samplepage.jpg",
                                        Context.MODE_PRIVATE);
                                if (fos != null) {
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                                    fos.close();
                                }
                            } catch (Exception e) {
                                System.out.println("-----error--" + e);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                break;
            // Each swatch sets a fixed color and rebuilds the page. The choice lives only in
            // colorHex and is not written back to ResumeData.accentColor here.
            case R.id.chooseColor1:
                colorHex = "#000000";
                reloadPreview();
                break;
            case R.id.chooseColor2:
                colorHex = "#212121";
                reloadPreview();
                break;
            case R.id.chooseColor3:
                colorHex = "#424242";
                reloadPreview();
                break;
            case R.id.chooseColor4:
                colorHex = "#616161";
                reloadPreview();
                break;
            case R.id.chooseColor5:
                colorHex = "#303F9F";
                reloadPreview();
                break;
            case R.id.chooseColor6:
                colorHex = "#1565C0";
                reloadPreview();
                break;
            case R.id.chooseColor7:
                colorHex = "#B71C1C";
                reloadPreview();
                break;
            // Opens HomeActivity, and finishAffinity closes this activity together with the
            // activities below it in the task.
            case R.id.btnChangeCV:
                startActivity(new Intent(PreviewActivity.this, HomeActivity.class));
                finishAffinity();
                break;
            // The PDF path. The second button is hidden before the debounce check, so a tap that
            // the check rejects still hides it, and savePdf's success callback shows it again. The
            // capture goes into the static previewBitmap, openAsPdf is set, and the PDF is then
            // written asynchronously.
            case R.id.btn_down:
                if (AppUtils.hasStoragePermission(this)) {
                    download2Button.setVisibility(View.GONE);
                    if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                    previewBitmap = captureWebView();
                    downloadButton.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);

                    openAsPdf = true;
                    savePdf();
                } else {
                    PermissionBottomSheet permissionBottomSheet = PermissionBottomSheet.newInstance();
                    permissionBottomSheet.show(getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
                    permissionBottomSheet.setListener(this);
                    bannerLayout.setVisibility(View.GONE);
                }
                break;
            // The PNG path, which runs synchronously. The progress bar is shown and hidden again
            // in the same pass, and openAsPdf is false, so the viewer gets the PNG flag.
            case R.id.btn_down2:
                if (AppUtils.hasStoragePermission(this)) {
                    if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                    downloadButton.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    openAsPdf = false;
                    previewBitmap = captureWebView();
                    saveBitmapAsPng(previewBitmap);
                    progressBar.setVisibility(View.GONE);
                    downloadButton.setVisibility(View.VISIBLE);
                } else {
                    PermissionBottomSheet permissionBottomSheet = PermissionBottomSheet.newInstance();
                    permissionBottomSheet.show(getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
                    permissionBottomSheet.setListener(this);
                    bannerLayout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Writes to Download/<app name>/cv, creating any missing folders. The name is made from the
     * template id and Date.toString with every ':' replaced by '.', so a time of 10:15:30 becomes
     * 10.15.30, while the spaces stay. On success the path goes into HtmlBuffer.filePath and the
     * download dialog opens. An IOException shows an error toast.
     */
    public void saveBitmapAsPng(Bitmap bitmap) {

        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + getResources().getString(R.string.app_name) + "/cv";
        File dir = new File(path);
        if (!dir.exists())
            dir.mkdirs();
        Date date = new Date();
        DateFormat.format("yyyy-MM-dd_hh:mm:ss", date);

        fileName = "cv_" + HtmlBuffer.templateId + "_" + date.toString().replaceAll(":", ".") + ".png";

        outputFile = new File(dir, fileName);
        try {
            FileOutputStream os = new FileOutputStream(outputFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.flush();
            os.close();
            HtmlBuffer.filePath = outputFile.getAbsolutePath();
            showDownloadDialog();
        } catch (IOException e) {
            Toast.makeText(this, getString(R.string.err), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Called when a margin row is picked. It stores the pending index, moves the adapter's
     * highlight, closes the margin list and reopens the settings dialog with pending values. The
     * index reaches HtmlBuffer only on Apply.
     */
    @Override
    public void onResult(int position) {
        marginIndex = position;
        marginAdapter.setSelectedPosition(marginIndex);
        marginDialog.dismiss();
        showSettingDialog(true);
    }

    /**
     * A static field, so it outlives this activity instance. Both download buttons assign the
     * latest capture to it, which may be null.
     */
    public static Bitmap previewBitmap = null;

    /**
     * Opens a dialog that is 95% of the screen width, offering to open the saved file or rate the
     * app, with a native ad slot.
     */
    public void showDownloadDialog() {
        Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_download, null, false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        View img_view = dialog.findViewById(R.id.img_view);
        // The first time this is tapped, a path containing ".pdf" opens in an external viewer
        // through a FileProvider URI with authority <package>.provider and a read grant. The
        // AppPrefs flags are set as it does so, so every later tap goes to the in-app PdfViewer. A
        // PNG path also goes to PdfViewer, which receives openAsPdf in the "PDF" extra.
        img_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                final Intent intent;
                if (!AppPrefs.isOpen(PreviewActivity.this)) {

                    File file = new File(HtmlBuffer.filePath);

                    if (file.getAbsolutePath().contains(".pdf")) {

                        Uri path = FileProvider.getUriForFile(PreviewActivity.this, getApplicationContext().getPackageName() + ".provider", file);
                        intent = new Intent(
                                Intent.ACTION_VIEW);
                        intent.setDataAndType(path, "application/pdf");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        AppPrefs.setOpen(PreviewActivity.this);
                        AppPrefs.setOpenWithThisApp(PreviewActivity.this, true);

                        startActivity(intent);


                    } else {
                        intent = new Intent(PreviewActivity.this, PdfViewer.class);
                        intent.putExtra("PDF", openAsPdf);
                        startActivity(intent);
                    }


                } else {
                    intent = new Intent(PreviewActivity.this, PdfViewer.class);
                    intent.putExtra("PDF", openAsPdf);
                    startActivity(intent);
                }
            }
        });
        View img_rate = dialog.findViewById(R.id.img_rate);
        img_rate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showRatingDialog();
            }
        });

        FrameLayout fr_ads = view.findViewById(R.id.fr_ads);
        // The ad slot is hidden without network, ad consent or the remote native flag. Otherwise a
        // cached ad in AdCache.nativeAll is shown if there is one, or a new ad is loaded. A failed
        // load empties the slot.
        if (!isNetworkAvailable() || !ConsentManager.getInstance(this).canRequestAds() || !RemoteConfig.isLoadNativeSuccessful(this)) {
            fr_ads.setVisibility(View.GONE);
        } else if (AdCache.nativeAll != null) {

            @SuppressLint("InflateParams") NativeAdView nativeAdLayout = (NativeAdView) LayoutInflater.from(this).inflate(R.layout.layout_native_admod_popup_custom, null);
            fr_ads.removeAllViews();
            fr_ads.addView(nativeAdLayout);
            AdsHelper.getInstance().populateNativeAdView(AdCache.nativeAll, nativeAdLayout);
        } else {
            AdsHelper.getInstance().loadNativeAd(this, getString(R.string.native_all), new AdLoadCallback() {
                @Override
                public void onAdFailedToLoad() {
                    super.onAdFailedToLoad();
                    fr_ads.removeAllViews();

                }

                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    @SuppressLint("InflateParams") NativeAdView nativeAdLayout = (NativeAdView) LayoutInflater.from(PreviewActivity.this).inflate(R.layout.layout_native_admod_popup_custom, null);
                    fr_ads.removeAllViews();
                    fr_ads.addView(nativeAdLayout);
                    AdsHelper.getInstance().populateNativeAdView(
                            nativeAd,
                            nativeAdLayout);
                }
            });
        }

        dialog.show();
    }


    /**
     * Every call reloads the zoom view before swapping the controls. INVISIBLE keeps the hidden
     * layout's space, so the screen does not shift when the controls swap.
     */
    public void toggleZoom(boolean zoomIn) {
        loadZoomPreview();
        if (zoomIn) {
            zoomedIn = true;
            zoomInLayout.setVisibility(View.INVISIBLE);
            zoomOutLayout.setVisibility(View.VISIBLE);

        } else {
            zoomedIn = false;
            zoomInLayout.setVisibility(View.VISIBLE);
            zoomOutLayout.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * In zoom mode the first Back only swaps the layouts back, without the reload that
     * toggleZoom(false) does. The next Back runs the default back behavior.
     */
    @Override
    public void onBackPressed() {
        if (zoomedIn) {
            zoomedIn = false;
            zoomInLayout.setVisibility(View.VISIBLE);
            zoomOutLayout.setVisibility(View.INVISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Records the format of the last download. It is set by the download buttons and passed to
     * PdfViewer as the "PDF" extra.
     */
    boolean openAsPdf = true;

    /**
     * Returning true marks each event as handled by the listener, so the WebView's own touch
     * handling never receives it.
     */
    private static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

}
