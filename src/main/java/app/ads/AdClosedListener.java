/*
 * Handles interstitial events through the static AdHelper state. When an ad closes, it starts
 * reloading AdHelper.firstInterstitial and then notifies AdHelper.callback. A load failure is only
 * logged.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public final class AdClosedListener extends AdListener {
    
    @Override
    public void onAdClosed() {
        final AdRequest adRequest = new AdRequest.Builder().build();
        AdHelper.firstInterstitial.loadAd(adRequest);
        Log.d("onadsclos", "load ads admob");
        AdHelper.callback.onFinished();
    }
    
    @Override
    public void onAdFailedToLoad(final int errorCode) {
        Log.d("onadsclos", "FailedToLoad admob");
    }
}
