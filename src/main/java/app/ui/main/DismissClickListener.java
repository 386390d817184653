/*
 * Closes a dialog after moving the shared native ad view out of its container.
 */
package app.ui.main;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import com.cyneren.smart.MainActivity;

public class DismissClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public DismissClickListener(MainActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // A view that still has a parent cannot be added to another layout, so it is removed
        // first. The cast assumes the parent is a LinearLayout.
        if (MainActivity.nativeAdView.getParent() != null) {
            ((LinearLayout) MainActivity.nativeAdView.getParent()).removeView(MainActivity.nativeAdView);
        }
        this.dialog.dismiss();
    }
}
