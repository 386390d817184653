/*
 * Gives PermissionHandler's outcome callbacks fixed answers for the user, so a subclass only
 * supplies onPermissionGranted. A grant runs that method. A rationale shows a dialog whose OK asks
 * again. A plain refusal shows a long toast, and a permanent refusal shows a dialog whose OK only
 * closes it.
 */
package app.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import app.ads.PermissionHandler;

import com.cyneren.smart.downloader.R;

/**
 * Answers the refusal outcomes with a message; subclasses say what to do once the permission is granted.
 */
public abstract class BasePermissionHandler extends PermissionHandler {

    public BasePermissionHandler(Activity activity) {
        super(activity);
    }

    /**
     * Called through onGranted; holds the action that needed the permission.
     */
    public abstract void onPermissionGranted();

    @Override
    public void onGranted() {
        onPermissionGranted();
    }

    /**
     * Explains why the permission is needed, then asks again.
     */
    @Override
    public void showRationale() {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.status_permission_rationale)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Asks again only on OK; Cancel has a null listener, so it just dismisses
                        // and nothing else runs.
                        requestPermissions();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void onDenied() {
        Toast.makeText(activity, R.string.status_permission_denied, Toast.LENGTH_LONG).show();
    }

    /**
     * The system no longer asks the user, so only the app settings can grant it.
     */
    @Override
    public void onDeniedPermanently() {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.status_permission_denied_permanently)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
