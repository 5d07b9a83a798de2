/*
 * Shows a remote privacy policy page in a WebView, with a progress bar that stays until the first
 * page finishes loading. The back icon routes to the normal back behavior.
 */
package com.draberex.builder.cv.maker.pdf.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.draberex.builder.cv.maker.pdf.R;

import app.utils.AppUtils;

public class PrivacyActivity extends ImmersiveActivity {

    WebView webView;
    ImageView backButton;

    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.loadSavedLanguage(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        backButton = findViewById(R.id.ic_back);
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progress);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        // The client is attached right after loading starts. Its onPageFinished is what hides the
        // progress bar.
        webView.loadUrl("https://privacy-policy.example/policy");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    // GONE also removes the bar's space from the layout. Any exception is logged
                    // and the page stays visible.
                    progressBar.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }


    @Override
    protected void onStart() {
        super.onStart();

    }


}
