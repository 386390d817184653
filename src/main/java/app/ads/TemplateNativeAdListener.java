/*
 * Displays each native ad loaded for an AdManager in the TemplateView with id my_template, using
 * default styles. The view is looked up in the manager's context each time an ad loads.
 */
package app.ads;

import com.cyneren.smart.MainActivity;
import com.cyneren.smart.downloader.R;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class TemplateNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final AdManager manager;

    @Override
    public void onUnifiedNativeAdLoaded(final UnifiedNativeAd nativeAd) {
        final NativeTemplateStyle styles = new NativeTemplateStyle();
        // The manager's context must be a MainActivity whose current layout holds this view. If
        // the view is missing, findViewById returns null and the next line throws.
        final TemplateView templateView = (TemplateView)((MainActivity)manager.context).findViewById(R.id.my_template);
        templateView.setStyles(styles);
        templateView.setNativeAd(nativeAd);
    }

    public TemplateNativeAdListener(final AdManager manager) {
        super();
        this.manager = manager;
    }
}
