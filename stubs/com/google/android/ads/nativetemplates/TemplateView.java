// Plain stand-in for the Google Mobile Ads SDK (an ad service: not served, not rebuilt).
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** A plain text view: empty until it holds an ad, then it reads "Ad". */
public class TemplateView extends TextView {
    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
    }

    /**
     * Shows only "Ad" here; the real template fills in the ad's headline, icon and media.
     */
    public void setNativeAd(UnifiedNativeAd ad) {
        setText("Ad");
        setVisibility(VISIBLE);
    }
}
