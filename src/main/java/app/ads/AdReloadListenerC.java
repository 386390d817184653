/*
 * When an ad is closed, starts loading AdHelper.secondInterstitial again with a fresh request.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;

public final class AdReloadListenerC extends AdListener {
    
    public AdReloadListenerC() {
    }
    
    @Override
    public void onAdClosed() {
        AdHelper.loadSecondInterstitial();
    }
}
