/*
 * After each close, starts loading a new ad into the owning AdManager's interstitial, using that
 * manager's shared ad request.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;

public class InterstitialReloadListener extends AdListener {
    public final AdManager manager;

    @Override
    public void onAdClosed() {
        manager.interstitialAd.loadAd(manager.adRequest);
    }

    public InterstitialReloadListener(final AdManager manager) {
        super();
        this.manager = manager;
    }
}
