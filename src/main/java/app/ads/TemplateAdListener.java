/*
 * Shows each loaded native ad in the TemplateView given at construction, applying a new default
 * NativeTemplateStyle before handing over the ad. Every ad this listener receives goes to that
 * same view, one after another.
 */
package app.ads;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class TemplateAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public TemplateAdListener(TemplateView templateView) {
        super();
        this.templateView = templateView;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        NativeTemplateStyle styles = new NativeTemplateStyle();
        this.templateView.setStyles(styles);
        this.templateView.setNativeAd(nativeAd);
    }
    public final TemplateView templateView;

}
