/*
 * Once the storage permission is granted, starts the download service with the app's shared
 * download intent, using the activity taken from the page at construction.
 */
package app.download.queue;

import app.common.BasePermissionHandler;

import com.cyneren.smart.VDApp;

/**
 * Starts the download service once the storage permission is granted.
 */
public class StoragePermissionHandler extends BasePermissionHandler {
    public final DownloadsFragment owner;

    public StoragePermissionHandler(DownloadsFragment owner) {
        super(owner.getActivity());
        this.owner = owner;
    }

    @Override
    public void onPermissionGranted() {
        activity.startService(VDApp.instance.getDownloadIntent());
    }
}
