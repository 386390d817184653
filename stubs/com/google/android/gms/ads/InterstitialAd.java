// Plain stand-in for the Google Mobile Ads SDK (an ad service: not served, not rebuilt).
package com.google.android.gms.ads;

import android.content.Context;

/** Loaded once loadAd is called; show() shows nothing and reports onAdClosed() at once. */
public final class InterstitialAd {
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Marked loaded at once here with no onAdLoaded call; the real SDK loads asynchronously.
     */
    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
