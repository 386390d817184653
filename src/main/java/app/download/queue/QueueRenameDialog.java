/*
 * Dialog for renaming the queue entry at a fixed position. It opens showing the entry's current
 * name. When a new name is entered, it stores a unique version of that name, saves the queue and
 * redraws the row.
 */
package app.download.queue;

import android.content.DialogInterface;

import app.ads.RenameDialog;
import app.download.DownloadItem;

/**
 * Renames a queued item; the new name is made unique like a newly queued one.
 */
public class QueueRenameDialog extends RenameDialog {
    public final DownloadsFragment fragment;
    public final int position;

    public QueueRenameDialog(DownloadsFragment fragment, int position) {
        super(fragment.getActivity(), DownloadsFragment.getQueue(fragment).get(position).fileName);
        this.fragment = fragment;
        this.position = position;
        // Lets onDismiss clear the page's reference once the dialog closes.
        dialog.setOnDismissListener(this);
    }

    // The page holds no closed dialog.
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Clears the reference only if the page still holds this dialog, so a newer dialog is left
        // alone.
        if (fragment.renameDialog == this) {
            fragment.renameDialog = null;
        }
    }

    @Override
    public void onNameEntered(String newName) {
        // Blank names are ignored. So is a position the queue no longer reaches because it shrank
        // while the dialog was open.
        if (newName.trim().isEmpty() || position >= DownloadsFragment.getQueue(fragment).size()) {
            return;
        }
        DownloadItem item = DownloadsFragment.getQueue(fragment).get(position);
        if (newName.equals(item.fileName)) {
            return;
        }
        item.fileName = DownloadsFragment.getDownloader(fragment).uniqueFileName(newName, item.extension);
        fragment.saveQueue();
        fragment.getQueueAdapter().notifyItemChanged(position);
    }
}
