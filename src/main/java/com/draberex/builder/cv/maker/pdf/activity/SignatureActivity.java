/*
 * Lets the user draw a signature, save it as a JPEG in the app's external documents folder, and
 * view or remove the saved image. Two panels swap places: drawPanel holds the drawing canvas and
 * signaturePanel the saved preview, and showingSignature records which one is up so back can
 * return to the canvas. The saved file path is kept in AppPrefs and in signaturePath; onCreate
 * reads it and loads the image into both the preview and the canvas. A banner loads only when the
 * network, consent and remote config all allow it.
 */
package com.draberex.builder.cv.maker.pdf.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.kyanogen.signatureview.SignatureView;
import com.nlbn.ads.util.AdsHelper;
import com.nlbn.ads.util.ConsentManager;
import com.draberex.builder.cv.maker.pdf.R;

import banner.BannerAdConfig;
import util.AppPrefs;
import app.utils.AppUtils;
import app.utils.RemoteConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

public class SignatureActivity extends ImmersiveActivity implements View.OnClickListener {
    SignatureView signatureView;
    private RelativeLayout drawPanel;
    private RelativeLayout signaturePanel;
    private ImageView signaturePreview;
    private FrameLayout bannerFrame;
    /**
     * Path of the saved signature file, read from prefs in onCreate and updated after a successful
     * save.
     */
    private String signaturePath = "";
    private Boolean showingSignature = false;

    private void clearSavedSignature() {
        // Clears only the stored path, so loadSavedSignature skips loading from then on.
        AppPrefs.setSignaturePath(this, "");
    }

    /**
     * Loads only while a path is stored in prefs, and decodes the file at signaturePath. A bitmap
     * decoded from a file is immutable, so a mutable ARGB_8888 copy is made for the canvas to draw
     * on. A missing file makes decodeFile return null and the copy throw, which the catch absorbs.
     */
    private void loadSavedSignature() {
        if (!AppPrefs.getSignaturePath(this).equals("")) {
            try {
                Bitmap original = BitmapFactory.decodeFile(signaturePath);
                Bitmap copy = original.copy(Bitmap.Config.ARGB_8888, true);
                signaturePreview.setImageBitmap(copy);
                signatureView.setBitmap(copy);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void saveSignature() {
        String storageDir = String.valueOf(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS));
        Bitmap bitmap = signatureView.getSignatureBitmap();
        File folder = new File(storageDir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // The name gets a random number from 0 to 9999, for example 42 gives Signature-42.jpg. An
        // existing file with the same name is deleted first and then rewritten.
        int number = new Random().nextInt(10000);
        String fileName = "Signature-" + number + ".jpg";
        File pictureFile = new File(folder, fileName);
        if (pictureFile.exists()) {
            pictureFile.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(pictureFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            // The path is stored only after the JPEG is written at quality 90; if writing throws,
            // prefs keep the previous path.
            signaturePath = storageDir + File.separator + fileName;
            AppPrefs.setSignaturePath(this, signaturePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // When a path is stored, this first resets the preview and canvas to the saved image,
        // dropping unsaved strokes, before switching panels or finishing.
        loadSavedSignature();
        // When showingSignature is set, back returns from signaturePanel to drawPanel instead of closing
        // the screen.
        if (showingSignature) {
            signaturePanel.setVisibility(View.GONE);
            drawPanel.setVisibility(View.VISIBLE);
            showingSignature = false;
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_back:
                onBackPressed();
                break;
            case R.id.ic_clear:
                signatureView.clearCanvas();
                break;
            case R.id.ic_save:
                // Writes the file, reloads it, then goes back. From the canvas panel that back
                // call finishes the screen.
                saveSignature();
                loadSavedSignature();
                onBackPressed();
                break;
            case R.id.btnSig:
                showingSignature = true;
                signaturePanel.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the canvas's layout space while the preview
                // panel is shown.
                drawPanel.setVisibility(View.INVISIBLE);
                break;
            case R.id.btnRemove:
                // Clears the canvas, the stored path and the preview; the JPEG file itself stays
                // on disk.
                signatureView.clearCanvas();
                clearSavedSignature();
                signaturePreview.setImageBitmap(null);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.loadSavedLanguage(this);
        setContentView(R.layout.activity_signature);
        signatureView = findViewById(R.id.signature_view);
        drawPanel = findViewById(R.id.rl_view);
        signaturePanel = findViewById(R.id.rl_sig);
        signaturePreview = findViewById(R.id.img_view_sig);
        bannerFrame = findViewById(R.id.fr_banner);
        for (int id : new int[]{R.id.ic_back, R.id.ic_clear, R.id.ic_save, R.id.btnSig, R.id.btnRemove}) {
            findViewById(id).setOnClickListener(this);
        }
        // Read before loadSavedSignature, because that method decodes the file at this field's
        // path.
        signaturePath = AppPrefs.getSignaturePath(this);
        loadSavedSignature();
        // Banner setup matches SectionsActivity: collapsible or adaptive depending on remote
        // config, with both intervals set from the same fetch interval value.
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
        } else {
            bannerFrame.removeAllViews();
        }
    }
}
