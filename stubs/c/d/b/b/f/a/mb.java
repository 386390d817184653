// Plain stand-in for the Google Mobile Ads SDK (an ad service: not served, not rebuilt).
package c.d.b.b.f.a;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class mb {
    public final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

    public mb(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
        this.listener = listener;
    }
}
