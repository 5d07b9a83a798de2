/*
 * Shows the file at `HtmlBuffer.filePath` either as a PDF or as an image, chosen by the "PDF"
 * intent extra, with share, delete and back actions. The banner ad is set up first, then the file
 * view and button listeners. Sharing turns off the app-resume ad for this activity and hides the
 * banner while the chooser is open. `onResume` turns both back on. Leaving through back always
 * also opens the home screen with the "fromPreviewDownload" extra.
 */
package com.draberex.builder.cv.maker.pdf.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.github.barteksc.pdfviewer.PDFView;
import com.nlbn.ads.util.AdsHelper;
import com.nlbn.ads.util.ConsentManager;
import com.draberex.builder.cv.maker.pdf.R;

import java.io.File;
import java.util.Objects;

import app.utils.AppUtils;
import app.utils.RemoteConfig;
import banner.BannerAdConfig;
import util.HtmlBuffer;

public class OpenWithApp extends ImmersiveActivity {
    ImageView shareButton;
    ImageView deleteButton;
    ImageView backButton;
    ImageView pngView;
    TextView fileNameView;
    PDFView pdfView;
    /**
     * Set in `onCreate` from `HtmlBuffer.filePath`; the share and delete actions both read it
     * later.
     */
    File file = null;
    FrameLayout bannerContainer;

    private void deleteFile() {
        // A missing file does nothing here. Only a successful delete closes the screen, and it
        // does so through `finish`, which skips the home-screen start done in `onBackPressed`.
        if (file.exists()) {
            if (file.delete()) {
                finish();
            } else {
                Log.e("vvvvv", "file not Deleted :" + file.getPath());
            }
        }
    }

    private void shareFile(File file) {
        // Turns off the app-resume ad for this activity so returning from the share chooser
        // doesn't trigger it; `onResume` turns it back on.
        com.nlbn.ads.util.AppResumeManager.getInstance().disableAppResumeWithActivity(OpenWithApp.class);
        Intent share = new Intent(Intent.ACTION_SEND);
        // `FileProvider` builds a content URI from the authority, which must match a provider
        // declared in the manifest. It throws `IllegalArgumentException` if the file lies outside
        // that provider's configured paths. The URI is built before the existence check, so this
        // can fail even for a missing file.
        Uri uri = FileProvider.getUriForFile(Objects.requireNonNull(this.getApplicationContext()),
                "com.draberex.builder.cv.maker.pdf.provider", file);
        if (file.exists()) {
            share.setType(getIntent().getBooleanExtra("PDF", false) ? "application/pdf" : "image/*");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.putExtra(Intent.EXTRA_SUBJECT, "Sharing File...");
            share.putExtra(Intent.EXTRA_TEXT, "Sharing File...");
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(share, "Share File"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.loadSavedLanguage(OpenWithApp.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_with_app);
        shareButton = findViewById(R.id.btn_share);
        deleteButton = findViewById(R.id.btn_delete);
        backButton = findViewById(R.id.ic_back);
        pdfView = findViewById(R.id.pdfView);
        fileNameView = findViewById(R.id.nameFile);
        pngView = findViewById(R.id.pngView);
        bannerContainer = findViewById(R.id.fr_banner);
        if (this.isNetworkAvailable()) {
            if (ConsentManager.getInstance(this).canRequestAds() && RemoteConfig.isLoadBanner(this)) {
                // Both branches build the same config and differ only in ad unit and banner type.
                // The remote fetch interval, a long cast to int, is used as both fetch and refresh
                // interval.
                if (RemoteConfig.isBannerCollapse(this)) {
                    BannerAdConfig.BannerAdConfigBuilder bannerAdConfig = new BannerAdConfig.BannerAdConfigBuilder();

                    bannerAdConfig.setAdUnitId(getString(R.string.banner_collapse));
                    bannerAdConfig.setBannerType(BannerAdConfig.BannerType.CollapsibleBottom);
                    int interval = (int) RemoteConfig.getFetchInterval(this);
                    bannerAdConfig.setFetchInterval(interval);
                    bannerAdConfig.setRefreshInterval(interval);
                    AdsHelper.getInstance().loadBanner(
                            this,
                            findViewById(R.id.fr_banner),
                            findViewById(R.id.include),
                            bannerAdConfig
                    );
                } else {
                    BannerAdConfig.BannerAdConfigBuilder bannerAdConfig = new BannerAdConfig.BannerAdConfigBuilder();
                    bannerAdConfig.setAdUnitId(getString(R.string.banner_all));
                    bannerAdConfig.setBannerType(BannerAdConfig.BannerType.Adaptive);
                    int interval = (int) RemoteConfig.getFetchInterval(this);
                    bannerAdConfig.setFetchInterval(interval);
                    bannerAdConfig.setRefreshInterval(interval);
                    AdsHelper.getInstance().loadBanner(
                            this,
                            findViewById(R.id.fr_banner),
                            findViewById(R.id.include),
                            bannerAdConfig
                    );
                }
            } else {
                // With no consent, the flag off, or no network, the banner frame is emptied
                // instead.
                bannerContainer.removeAllViews();
            }
        } else {
            bannerContainer.removeAllViews();
        }
        // If anything in this block throws, the share, delete and back buttons get no listeners,
        // so the error is shown and the screen leaves as back does.
        try {
            file = new File(HtmlBuffer.filePath);
            if (getIntent().getBooleanExtra("PDF", false)) {
                findViewById(R.id.srcView).setVisibility(View.GONE);
                pngView.setVisibility(View.GONE);
                fileNameView.setText(file.getPath());
                // Renders from page 0 with vertical scrolling, no password and no page spacing.
                // The page-change listener does nothing.
                pdfView.fromFile(file).enableSwipe(true).swipeHorizontal(false).enableDoubletap(true).defaultPage(0).enableAnnotationRendering(true).password(null).scrollHandle(null).enableAntialiasing(true).spacing(0).onPageChange(new com.github.barteksc.pdfviewer.listener.OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {

                    }
                }).load();
            } else {
                pdfView.setVisibility(View.GONE);
                // For images the PDF view is hidden and the file is shown by URI.
                pngView.setImageURI(Uri.fromFile(file));
            }
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hidden while sharing and made visible again in `onResume`.
                    bannerContainer.setVisibility(View.INVISIBLE);
                    shareFile(file);
                }
            });
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteFile();
                }
            });
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception ignored) {
            Toast.makeText(this, getString(R.string.err), Toast.LENGTH_LONG).show();
            // Goes through this class's `onBackPressed`, so an error also lands on the home
            // screen.
            onBackPressed();
        }

    }

    @Override
    public void onBackPressed() {
        // `super` finishes this screen first. The home screen is then started with
        // "fromPreviewDownload" set, so every back exit, including the one from the error path,
        // leads there.
        super.onBackPressed();
        Intent intent = new Intent(OpenWithApp.this, HomeActivity.class);
        intent.putExtra("fromPreviewDownload", true);
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Undoes the disable done in `shareFile` once the user returns.
        com.nlbn.ads.util.AppResumeManager.getInstance().enableAppResumeWithActivity(OpenWithApp.class);
        // Restores the banner hidden by the share click.
        bannerContainer.setVisibility(View.VISIBLE);
    }
}
