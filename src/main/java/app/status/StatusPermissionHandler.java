/*
 * Forwards a granted permission to the owning StatusFragment's handlePermissionGranted.
 */
package app.status;

import android.app.Activity;

import app.common.BasePermissionHandler;

public class StatusPermissionHandler extends BasePermissionHandler {
    public StatusPermissionHandler(StatusFragment fragment, Activity activity){
        super(activity);
        // owner stays null until the super constructor returns.
        owner = fragment;
    }
    public final StatusFragment owner;
    @Override
    public void onPermissionGranted() {
        owner.handlePermissionGranted();
    }
}
