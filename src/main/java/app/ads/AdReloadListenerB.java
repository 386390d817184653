/*
 * When an ad is closed, starts loading AdHelper.thirdInterstitial again with a fresh request.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;

public final class AdReloadListenerB extends AdListener {
    public AdReloadListenerB() {
    }
    
    @Override
    public void onAdClosed() {
        AdHelper.loadThirdInterstitial();
    }
}
