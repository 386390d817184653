// Plain stand-in for the Google Mobile Ads SDK (an ad service: not served, not rebuilt).
package com.google.android.gms.ads;

import android.content.Context;

import c.d.b.b.f.a.Hba;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** Hands the builder's native-ad listener one ad on loadAd. */
public final class AdLoader {
    private final Hba builder;

    public AdLoader(Context context, Hba builder) {
        this.builder = builder;
    }

    /**
     * Delivers a blank ad synchronously here; the real loader fetches one asynchronously.
     */
    public void loadAd(AdRequest request) {
        if (builder.nativeAdListener != null) {
            builder.nativeAdListener.listener.onUnifiedNativeAdLoaded(new UnifiedNativeAd());
        }
    }
}
