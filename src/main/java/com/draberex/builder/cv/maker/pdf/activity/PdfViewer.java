/*
 * Shows the file at `HtmlBuffer.filePath` as a PDF or an image, chosen by the "PDF" intent extra,
 * with share, delete and back buttons. The file view and listeners are set up first, then the
 * banner ad is loaded or its frame cleared. Sharing turns off the app-resume ad for this activity
 * from the click listener, and `onResume` turns it back on. Back here uses the inherited behaviour
 * only, so leaving does not start another screen.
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

public class PdfViewer extends ImmersiveActivity {
    ImageView shareButton;
    ImageView deleteButton;
    ImageView backButton;
    ImageView pngView;
    TextView fileNameView;
    PDFView pdfView;
    private FrameLayout bannerContainer;
    /**
     * Set in `onCreate` from `HtmlBuffer.filePath` and read later by the share and delete actions.
     */
    File file = null;

    private void deleteFile() {
        // A missing file is left alone. A failed delete is only logged, and the screen stays open.
        if (file.exists()) {
            if (file.delete()) {
                finish();
            } else {
                Log.e("vvvvv", "file not Deleted :" + file.getPath());
            }
        }
    }

    private void shareFile(File file) {
        Intent share = new Intent(Intent.ACTION_SEND);
        // The authority must match a provider declared in the manifest. `getUriForFile` throws
        // `IllegalArgumentException` for a file outside its configured paths, and this runs before
        // the existence check.
        Uri uri = FileProvider.getUriForFile(Objects.requireNonNull(this.getApplicationContext()),
                "com.draberex.builder.cv.maker.pdf.provider", file);
        if (file.exists()) {
            // The MIME type is chosen by the same "PDF" extra used to pick the viewer.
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
        AppUtils.loadSavedLanguage(PdfViewer.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);
        shareButton = findViewById(R.id.btn_share);
        deleteButton = findViewById(R.id.btn_delete);
        backButton = findViewById(R.id.ic_back);
        pdfView = findViewById(R.id.pdfView);
        fileNameView = findViewById(R.id.nameFile);
        pngView = findViewById(R.id.pngView);
        bannerContainer = findViewById(R.id.fr_banner);

        // An exception here leaves the buttons without listeners, so the error is shown and the
        // screen closes. Banner setup below still runs.
        try {
            file = new File(HtmlBuffer.filePath);
            if (getIntent().getBooleanExtra("PDF", false)) {
                findViewById(R.id.srcView).setVisibility(View.GONE);
                pngView.setVisibility(View.GONE);
                fileNameView.setText(file.getPath());

                // Opens at page 0 with vertical swiping, double-tap zoom, annotations and
                // antialiasing on, and no spacing or scroll handle. The page-change callback is
                // empty.
                pdfView.fromFile(file)
                        .enableSwipe(true)
                        .swipeHorizontal(false)
                        .enableDoubletap(true)
                        .defaultPage(0)
                        .enableAnnotationRendering(true)
                        .password(null)
                        .scrollHandle(null)
                        .enableAntialiasing(true)
                        .spacing(0)
                        .onPageChange(new com.github.barteksc.pdfviewer.listener.OnPageChangeListener() {
                            @Override
                            public void onPageChanged(int page, int pageCount) {

                            }
                        })
                        .load();
            } else {
                pdfView.setVisibility(View.GONE);
                // Non-PDF files are shown as an image by file URI, with the PDF view hidden.
                pngView.setImageURI(Uri.fromFile(file));
            }
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabled here before the chooser opens, so coming back from it doesn't show
                    // the app-resume ad; `onResume` re-enables it.
                    com.nlbn.ads.util.AppResumeManager.getInstance().disableAppResumeWithActivity(PdfViewer.class);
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
            // Without an override in this class, this simply finishes the screen.
            onBackPressed();
        }
        if (this.isNetworkAvailable()) {
            if (ConsentManager.getInstance(this).canRequestAds() && RemoteConfig.isLoadBanner(this)) {
                // The collapsible and adaptive branches share the fetch interval, which is cast
                // from long to int and also used as the refresh interval. They differ only in ad
                // unit and banner type.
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
                // The frame is cleared when ads are not allowed, the remote flag is off, or there
                // is no network.
                bannerContainer.removeAllViews();
            }
        } else {
            bannerContainer.removeAllViews();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the app-resume ad disabled by the share click.
        com.nlbn.ads.util.AppResumeManager.getInstance().enableAppResumeWithActivity(PdfViewer.class);
    }

}
