/*
 * Ad listener whose only override, for load failures, does nothing.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;

public final class AdFailureIgnoreListener extends AdListener {
    public AdFailureIgnoreListener() {
    }
    
    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
