/*
 * Counterpart to DisableButtonRunnable. It tints the fragment's action button with the accent
 * color, enables it and plays the expand-in animation on it. It must run on the main thread.
 */
package app.browser;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cyneren.smart.downloader.R;

public class EnableButtonRunnable implements Runnable {

    public final BrowserFragment host;

    public EnableButtonRunnable(BrowserFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        BrowserFragment.getActionButton(host).setBackgroundTintList(host.getResources().getColorStateList(R.color.colorAccent));
        BrowserFragment.getActionButton(host).setEnabled(true);
        // getActivity() is dereferenced here, so the fragment must still be attached when this
        // runs.
        Animation mAnimation = AnimationUtils.loadAnimation(host.getActivity().getApplicationContext(), R.anim.expand_in);
        BrowserFragment.getActionButton(host).startAnimation(mAnimation);
    }

}
