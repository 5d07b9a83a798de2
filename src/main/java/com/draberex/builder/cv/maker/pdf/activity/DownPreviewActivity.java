/*
 * Shows a just-produced resume file, found through the static HtmlBuffer.outputPath, either as a
 * PDF in the PDFView or as an image in the ImageView, chosen by the boolean "PDF" intent extra.
 * onCreate wires the share, delete and back buttons to the helpers above it. A successful delete,
 * the back icon, the back key and a setup failure all end in onBackPressed, which reopens
 * HomeActivity on its download tab. A one-shot flag from DownloadFragment is moved into
 * showInterstitial. A banner ad loads only with network, ad consent and the remote banner flag;
 * otherwise the banner frame is emptied.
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
import com.nlbn.ads.util.AppResumeManager;
import com.nlbn.ads.util.ConsentManager;
import com.draberex.builder.cv.maker.pdf.R;

import java.io.File;
import java.util.Objects;

import banner.BannerAdConfig;
import app.fragment.DownloadFragment;
import util.HtmlBuffer;
import app.utils.AppUtils;
import app.utils.RemoteConfig;

public class DownPreviewActivity extends ImmersiveActivity {

    PDFView pdfView;
    ImageView shareButton, deleteButton, backButton;
    TextView nameView;
    ImageView pngView;
    File file = null;
    /**
     * Static, so it outlives this instance; this class only ever sets it to true, in onCreate when
     * DownloadFragment.openingFromPreview was set.
     */
    public static boolean showInterstitial;
    private FrameLayout bannerContainer;
    /**
     * The "fromPreviewDownload" extra makes HomeActivity.showInitialFragment open DownloadFragment
     * and select the download tab instead of the template chooser.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(DownPreviewActivity.this, HomeActivity.class);
        intent.putExtra("fromPreviewDownload", true);
        startActivity(intent);
        finish();

    }
    /**
     * Returns to home only when the delete succeeds; a failed delete is logged and the user stays
     * here, and a file that is already gone does nothing.
     */
    private void deleteFile() {
        if (file.exists()) {
            if (file.delete()) {
                onBackPressed();
            } else {
                Log.e("vvvvv", "file not Deleted :" + file.getPath());
            }
        }
    }
    /**
     * Builds an ACTION_SEND chooser around a content URI from FileProvider under the authority
     * string below, which has to match a provider declared for the app; the MIME type follows the
     * same "PDF" extra that picked the viewer, and nothing is shown if the file no longer exists.
     */
    private void shareFile(File file) {
        Intent share = new Intent(Intent.ACTION_SEND);
        Uri uriFile = FileProvider.getUriForFile(Objects.requireNonNull(getApplicationContext()), "com.draberex.builder.cv.maker.pdf.provider", file);
        if (file.exists()) {
            share.setType(getIntent().getBooleanExtra("PDF", false) ? "application/pdf" : "image/*");
            share.putExtra(Intent.EXTRA_STREAM, uriFile);
            share.putExtra(Intent.EXTRA_SUBJECT, "Sharing File...");
            share.putExtra(Intent.EXTRA_TEXT, "Sharing File...");

            share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(share, "Share File"));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Turns app resume back on for this screen, undoing the disable done by the share button
        // before it opens the chooser, so returning from the share target restores it.
        AppResumeManager.getInstance().enableAppResumeWithActivity(DownPreviewActivity.class);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved locale is applied before super.onCreate and setContentView so that the
        // inflated layout uses its strings.
        AppUtils.loadSavedLanguage(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down_preview);
        shareButton = findViewById(R.id.btn_share);
        deleteButton = findViewById(R.id.btn_delete);
        backButton = findViewById(R.id.ic_back);
        pdfView = findViewById(R.id.pdfView);
        nameView = findViewById(R.id.nameFile);
        pngView = findViewById(R.id.pngView);
        bannerContainer=findViewById(R.id.fr_banner);
        // Consumes DownloadFragment's one-shot flag: it is cleared so a later open of this screen
        // does not see it again, and carried over into showInterstitial.
        if (DownloadFragment.openingFromPreview) {
            DownloadFragment.openingFromPreview = false;
            showInterstitial = true;
        }

        try {
            // The path comes from shared static state, not from the intent, so whatever last wrote
            // HtmlBuffer.outputPath decides which file is shown, shared and deleted.
            file = new File(HtmlBuffer.outputPath);


            boolean pdf = getIntent().getBooleanExtra("PDF", false);



            if (pdf) {
                findViewById(R.id.srcView).setVisibility(View.GONE);
                pngView.setVisibility(View.GONE);

                nameView.setText(file.getPath());

                // Vertical scrolling from page 0 with no password and no scroll handle; the
                // page-change callback is empty.
                pdfView.fromFile(file).enableSwipe(true).swipeHorizontal(false).enableDoubletap(true).defaultPage(0).enableAnnotationRendering(true).password(null).scrollHandle(null).enableAntialiasing(true).spacing(0).onPageChange((page, pageCount) -> {
                }).load();
            } else {
                pdfView.setVisibility(View.GONE);
                pngView.setImageURI(Uri.fromFile(file));
            }

            shareButton.setOnClickListener(view -> {
                AppResumeManager.getInstance().disableAppResumeWithActivity(DownPreviewActivity.class);
                shareFile(file);
            });

            deleteButton.setOnClickListener(view -> deleteFile());

            backButton.setOnClickListener(view -> onBackPressed());
        } catch (Exception e) {
            // Any exception while opening the file or wiring the buttons shows an error toast and
            // leaves through onBackPressed, back to the home screen.
            Toast.makeText(this, getString(R.string.err), Toast.LENGTH_LONG).show();
            onBackPressed();
        }

        // The two branches differ only in ad unit and banner type, collapsible at the bottom or
        // adaptive; both use the remote fetch interval, cast to an int number of seconds, as
        // reload and refresh interval.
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
            // With no banner to load, whatever the layout put in the banner frame is removed.
            bannerContainer.removeAllViews();
        }



    }
}
