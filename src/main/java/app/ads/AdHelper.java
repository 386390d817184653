/*
 * Holds process-wide static ad state: three interstitials, a completion callback and a show
 * counter. Other code must assign these before any load or show method runs, because each method
 * uses its interstitial directly.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdHelper {
    public static Context context;
    public static AdCallback callback;
    public static int retryCount;
    public static InterstitialAd firstInterstitial;
    public static InterstitialAd secondInterstitial;
    public static InterstitialAd thirdInterstitial;
    public static int showCounter;

    public interface AdCallback{
        void onFinished();
    }

    public static void loadFirstInterstitial(){
        final AdRequest adRequest = new AdRequest.Builder().build();
        AdHelper.firstInterstitial.loadAd(adRequest);
    }

    public static void loadSecondInterstitial(){
        final AdRequest adRequest = new AdRequest.Builder().build();
        AdHelper.secondInterstitial.loadAd(adRequest);
    }

    public static void loadThirdInterstitial(){
        final AdRequest adRequest = new AdRequest.Builder().build();
        AdHelper.thirdInterstitial.loadAd(adRequest);
    }

    // Shows the interstitial on every sixth call, if one is ready.
    public static void showInterstitialIfDue() {
        ++AdHelper.showCounter;
        // The counter rises on every call even when nothing is shown, so if no ad is loaded on
        // call 6 the next chance is call 12.
        if (AdHelper.showCounter % 6 == 0 && AdHelper.thirdInterstitial.isLoaded()) {
            AdHelper.thirdInterstitial.show();
        }
    }

}
