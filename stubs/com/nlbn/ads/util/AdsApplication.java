// Stand-in for the ad helper library's Application base class; App supplies its settings through these methods.
package com.nlbn.ads.util;

import android.app.Application;

import java.util.List;

public abstract class AdsApplication extends Application {
    public abstract String getAppToken();

    public abstract Boolean a();

    public abstract List<String> j();

    public abstract String i();

    public abstract String getResumeAdUnitId();

    public abstract boolean c();

    public abstract boolean b();
}
