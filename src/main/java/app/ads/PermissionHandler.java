/*
 * Checks one runtime permission and reports the outcome through four abstract hooks: onGranted
 * when the permission is held or granted, showRationale before asking again, and onDenied or
 * onDeniedPermanently when a request is refused. checkPermission must run before
 * requestPermissions, because it sets the permission array and request code that call uses.
 */
package app.ads;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cyneren.smart.MainActivity;

public abstract class PermissionHandler implements ActivityCompat.OnRequestPermissionsResultCallback {
    public boolean granted;
    public Activity activity;
    public String[] permissions;
    public int requestCode;

    /**
     * The constructor registers the handler with MainActivity, so passing an Activity of any other
     * type throws ClassCastException.
     */
    public PermissionHandler(Activity activity){
        this.activity = activity;
        ((MainActivity)activity).setPermissionHandler(this);
    }

    public void checkPermission(String permission, int requestCode) {
        permissions = new String[]{permission};
        this.requestCode = requestCode;
        granted = false;

        for (String manifestPermission : permissions) {
            int permResult = ContextCompat.checkSelfPermission(activity, manifestPermission);
            boolean isDenied = permResult != PackageManager.PERMISSION_GRANTED;

            // A denial stops the loop with granted still false. After showRationale nothing is
            // requested here, so asking again is left to a later requestPermissions call.
            if (isDenied) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, manifestPermission))
                    showRationale();
                else
                    this.requestPermissions();
                break;
            }

            granted = true;
        }

        if (granted) {
            onGranted();
        }
    }

    public void requestPermissions() {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Stops at the first refused entry. An empty result array leaves granted false, as
        // checkPermission set it, so no hook runs.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted = true;
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                granted = false;
                onDenied();
                break;
            } else {
                granted = false;
                onDeniedPermanently();
                break;
            }
        }
        if (granted) {
            onGranted();
        }
    }

    public abstract void showRationale();

    public abstract void onDenied();

    public abstract void onDeniedPermanently();

    public abstract void onGranted();
}
