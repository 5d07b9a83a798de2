/*
 * Base for SCAR adapters. It keeps loaded ads by placement and shows them through MainThread, and
 * reports an error to the handler when a placement has no ad. Signal collection is passed on
 * unchanged to signalCollector. loadedAds starts empty and signalCollector starts unset; this
 * class fills neither.
 */
package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Shows loaded ads and collects signals.
 */
public abstract class ScarAdapterBase implements ScarAdapter
{
    /** Loaded ads, keyed by placement. */
    protected Map<String, LoadedAd> loadedAds = new ConcurrentHashMap<>();
    /** Receives errors when an ad cannot be shown. */
    protected ErrorHandler<AdError> errorHandler;
    /** Collects SCAR signals. */
    protected SignalCollector signalCollector;
    /** The ad last chosen for showing. */
    protected LoadedAd shownAd;

    /**
     * Creates an instance of {@link ScarAdapterBase}.
     *
     * @param errorHandler receives errors when an ad cannot be shown.
     */
    public ScarAdapterBase(ErrorHandler<AdError> errorHandler)
    {
        // Only the error handler is set here; a null handler fails only when an error is reported.
        this.errorHandler = errorHandler;
    }

    /**
     * Shows an ad if it exists, otherwise emits an error.
     */
    @Override
    public void show(final Activity activity, String adFormat, String placement)
    {
        // A ConcurrentHashMap does not accept null keys, so a null placement throws
        // NullPointerException here instead of producing the error below.
        LoadedAd ad = loadedAds.get(placement);
        if (ad != null)
        {
            // The runnable shows the local ad, so a later call that changes this field before it
            // runs does not change which ad it shows.
            shownAd = ad;
            // The entry stays in loadedAds after showing; only shownAd records which one was
            // chosen.
            MainThread.post(new Runnable ()
            {
                @Override
                public void run ()
                {
                    // Uses the activity passed to show, captured as final for the runnable.
                    ad.show(activity);
                }
            });
        }
        else
        {
            // Example: placement "home" with format "banner" reports NO_AD_ERROR with the
            // arguments home, banner and "Could not find ad for placement 'home'.".
            errorHandler.handleError(GmaAdError.noAdError(placement, adFormat, "Could not find ad for placement '" + placement + "'."));
        }
    }

    /**
     * Collects signals through the signal collector.
     */
    @Override
    public void collectSignals(Context context, boolean isRealtimeSignal, CollectSignalsCallback collectSignalsCallback)
    {
        // signalCollector is never assigned in this class. A subclass must set it before signals are
        // collected, or this call throws NullPointerException.
        signalCollector.collectSignals(context, isRealtimeSignal, collectSignalsCallback);
    }

    /**
     * Collects signals for the given placement through the signal collector.
     */
    @Override
    public void collectSignals(Context context, String placementId, SignalCallback signalCallback, CollectSignalsCallback collectSignalsCallback)
    {
        // Same need as the other overload: signalCollector must be set first.
        signalCollector.collectSignals(context, placementId, signalCallback, collectSignalsCallback);
    }
}
