/*
 * Ignores ad load failures and does not keep the AdManager passed in.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;

public class AdFailedListener extends AdListener {
    public AdFailedListener(AdManager adManager){
    }
    @Override
    public void onAdFailedToLoad(int i) {
    }
}
