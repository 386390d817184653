// Plain stand-in for the Google Mobile Ads SDK (an ad service: not served, not rebuilt).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
