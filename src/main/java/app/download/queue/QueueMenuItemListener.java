/*
 * Acts on the chosen popup item for one queue row. It reads the row's current adapter position
 * through the holder chain and looks the item up in the fragment's queue. It then either opens a
 * QueueRenameDialog stored on the fragment, or asks for confirmation before the OK button's
 * RemoveItemListener runs.
 */
package app.download.queue;

import android.app.AlertDialog;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import app.download.DownloadItem;

import com.cyneren.smart.download_feature.DownloadManager;
import com.cyneren.smart.downloader.R;

/**
 * Handles a queue row's popup: rename and remove.
 */
public class QueueMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final QueueMenuClickListener holder;

    public QueueMenuItemListener(QueueMenuClickListener holder) {
        this.holder = holder;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        DownloadsFragment fragment = holder.target.fragment;
        int position = holder.target.getAdapterPosition();
        // A row that is already gone gives NO_POSITION (-1), so the choice is reported as
        // unhandled.
        if (position < 0) {
            return false;
        }
        DownloadItem item = DownloadsFragment.getQueue(fragment).get(position);
        if (menuItem.getItemId() == R.id.downloads_rename) {
            // The running download writes the file under the current name.
            if (position == 0 && DownloadManager.isRunning()) {
                Toast.makeText(fragment.getActivity(), R.string.downloads_busy, Toast.LENGTH_SHORT).show();
            } else {
                // Kept in renameDialog so the fragment can reach the open dialog through
                // getDialogHolder.
                fragment.renameDialog = new QueueRenameDialog(fragment, position);
            }
            return true;
        } else if (menuItem.getItemId() == R.id.downloads_remove) {
            new AlertDialog.Builder(fragment.getActivity())
                    .setMessage(fragment.getString(R.string.downloads_remove_confirm,
                            item.fileName + "." + item.extension))
                    .setPositiveButton(android.R.string.ok, new RemoveItemListener(this))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
            return true;
        }
        // Unknown menu ids return false so other handling can take them.
        return false;
    }
}
