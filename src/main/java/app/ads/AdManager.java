/*
 * Sets up ads for one screen as soon as it is constructed. It creates and loads an interstitial
 * that reloads after each close. It then builds a native ad loader whose loaded ads go to
 * TemplateNativeAdListener and whose failures go to AdFailedListener, and finally requests one
 * native ad.
 */
package app.ads;

import android.content.Context;
import android.os.RemoteException;

import b.s.O;

import c.d.b.b.f.a.Aba;
import c.d.b.b.f.a.Hba;
import c.d.b.b.f.a.X;
import c.d.b.b.f.a.fba;
import c.d.b.b.f.a.fe;
import c.d.b.b.f.a.mb;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAdOptions;

public class AdManager {
    
    /**
     * This one request instance is reused for the interstitial's first load and for every reload
     * done by InterstitialReloadListener.
     */
    public AdRequest adRequest = new AdRequest.Builder().build();
    public Context context;
    public InterstitialAd interstitialAd;
    
    public AdManager(Context context) {
        this.context = context;
        interstitialAd = new InterstitialAd(this.context);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new InterstitialReloadListener(this));
        Context context2 = this.context;
        O.a((Object) context2, (Object) "context cannot be null");
        Hba adLoaderBuilder = Aba.a.c_4.a(context2, "YOUR_NATIVE_AD_UNIT_ID", new fe());
        final TemplateNativeAdListener templateNativeAdListener = new TemplateNativeAdListener(this);
        // Each builder step has its own try block, so a RemoteException in one step is logged and
        // the remaining steps still run.
        try {
            adLoaderBuilder.a(new mb(templateNativeAdListener));
        } catch (RemoteException ex) {
            O.d("Failed to add google native ad listener", ex);
        }
        final AdFailedListener adFailedListener = new AdFailedListener(this);
        try {
            adLoaderBuilder.a(new fba(adFailedListener));
        } catch (RemoteException ex2) {
            O.d("Failed to set AdListener.", ex2);
        }
        final NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder().build();
        try {
            adLoaderBuilder.a(new X(nativeAdOptions));
        } catch (RemoteException ex3) {
            O.d("Failed to specify native ad options", ex3);
        }
        AdLoader adLoader;
        try {
            adLoader = new AdLoader(context2, adLoaderBuilder.X());
        } catch (RemoteException ex4) {
            O.c("Failed to build AdLoader.", ex4);
            adLoader = null;
        }
        // If the build failed, adLoader is null and no native ad is requested.
        if (adLoader != null) {
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }
}
