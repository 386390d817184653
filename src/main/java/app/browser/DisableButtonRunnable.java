/*
 * Greys out and disables the fragment's action button and hides the overlay view if it is visible.
 * It touches views, so it has to run on the main thread.
 */
package app.browser;

import android.view.View;

import com.cyneren.smart.downloader.R;

public class DisableButtonRunnable implements Runnable {
    public final BrowserFragment host;

    public DisableButtonRunnable(BrowserFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        BrowserFragment.getActionButton(host).setBackgroundTintList(host.getResources().getColorStateList(R.color.dark_gray));
        BrowserFragment.getActionButton(host).setEnabled(false);
        if (BrowserFragment.getOverlayView(host).getVisibility() == View.VISIBLE) {
            BrowserFragment.getOverlayView(host).setVisibility(View.GONE);
        }
    }

}
