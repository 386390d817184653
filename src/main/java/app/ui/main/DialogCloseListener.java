/*
 * Closes a dialog and then asks the main activity to refresh its ads.
 */
package app.ui.main;

import android.app.Dialog;
import android.view.View;

import com.cyneren.smart.MainActivity;

public class DialogCloseListener implements View.OnClickListener {

    public final Dialog dialog;
    public final MainActivity activity;

    public DialogCloseListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        // This runs after dismiss, so the ad refresh happens once the dialog is gone.
        MainActivity.refreshAds(this.activity);
    }
}
