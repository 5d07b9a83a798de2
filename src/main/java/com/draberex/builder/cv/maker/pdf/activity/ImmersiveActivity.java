/*
 * Base activity for the app's screens that sets the window's system UI flags, system bar
 * background drawing and status bar color once in onCreate. It then reapplies a second, fixed flag
 * value through applyImmersiveMode each time the window regains focus. Subclasses also inherit a
 * connectivity check they can run before asking for network content.
 */
package com.draberex.builder.cv.maker.pdf.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.draberex.builder.cv.maker.pdf.R;

public class ImmersiveActivity extends AppCompatActivity {

    public static boolean needsRefresh, needsReload;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Applied once at creation, so this flag value only holds until the first focus gain, when
        // onWindowFocusChanged switches the decor view to the value in fullScreenImmersive.
        getWindow().getDecorView().setSystemUiVisibility(13314);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(getColor(R.color.color_background));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // When our activity gets focus, set the system UI flags in order to
        // immerse ourselves in full screen mode.
        if (hasFocus)
        {
            applyImmersiveMode(getWindow());
        }
    }


    /**
     * Yields true only when an active network exists and reports itself connected; with no active
     * network the first test is false and isConnected is never reached.
     */
    boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isConnected();
    }


    public void fullScreenImmersive(View view)
    {
        view.setSystemUiVisibility(12290);
    }

    public void applyImmersiveMode(Window window)
    {
        // A null window skips the call, so callers can pass getWindow() without checking it.
        if (window != null)
        {
            fullScreenImmersive(window.getDecorView());
        }
    }
}
