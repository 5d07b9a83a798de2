package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Shows loaded ads and collects signals.
 */
public abstract class k_2 implements f_2
{
    /** Loaded ads, keyed by placement. */
    protected Map<String, ob.a_2> b = new ConcurrentHashMap<>();
    /** Receives errors when an ad cannot be shown. */
    protected d_2<m_2> d;
    /** Collects SCAR signals. */
    protected pb.c_2 a;
    /** The ad last chosen for showing. */
    protected ob.a_2 c;

    /**
     * Creates an instance of {@link k_2}.
     *
     * @param errorHandler receives errors when an ad cannot be shown.
     */
    public k_2(d_2<m_2> errorHandler)
    {
        this.d = errorHandler;
    }

    /**
     * Shows an ad if it exists, otherwise emits an error.
     */
    @Override
    public void c(final Activity activity, String adFormat, String placement)
    {
        // A ConcurrentHashMap does not accept null keys, so a null placement throws
        // NullPointerException here instead of producing the error below.
        ob.a_2 ad = b.get(placement);
        if (ad != null)
        {
            // The runnable shows the local ad, so a later call that changes this field before it
            // runs does not change which ad it shows.
            c = ad;
            l_2.a(new Runnable ()
            {
                @Override
                public void run ()
                {
                    ad.a(activity);
                }
            });
        }
        else
        {
            d.handleError(b_2.f(placement, adFormat, "Could not find ad for placement '" + placement + "'."));
        }
    }

    /**
     * Collects signals through the signal collector.
     */
    @Override
    public void a(Context context, boolean isRealtimeSignal, pb.b_2 collectSignalsCallback)
    {
        // Field a is never assigned in this class. A subclass must set it before signals are
        // collected, or this call throws NullPointerException.
        a.a(context, isRealtimeSignal, collectSignalsCallback);
    }

    /**
     * Collects signals for the given placement through the signal collector.
     */
    @Override
    public void b(Context context, String placementId, ob.d_2 signalCallback, pb.b_2 collectSignalsCallback)
    {
        a.b(context, placementId, signalCallback, collectSignalsCallback);
    }
}
