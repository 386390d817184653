// Plain stand-in for the Google Mobile Ads SDK (an ad service: not served, not rebuilt).
package com.google.android.gms.ads.formats;

public final class NativeAdOptions {
    public static final class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
