// Plain stand-in for the Google Mobile Ads SDK (an ad service: not served, not rebuilt).
package com.google.android.ads.nativetemplates;

public class NativeTemplateStyle {
}
