// Plain stand-in for the Google Mobile Ads SDK (an ad service: not served, not rebuilt).
package c.d.b.b.f.a;

import com.google.android.gms.ads.formats.NativeAdOptions;

public final class X {
    public X(NativeAdOptions options) {
    }
}
