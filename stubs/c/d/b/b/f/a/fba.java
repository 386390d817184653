// Plain stand-in for the Google Mobile Ads SDK (an ad service: not served, not rebuilt).
package c.d.b.b.f.a;

import com.google.android.gms.ads.AdListener;

public final class fba {
    public fba(AdListener listener) {
    }
}
