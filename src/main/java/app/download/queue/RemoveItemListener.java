/*
 * Confirms removal of one queue entry. The row's adapter position at click time picks the item,
 * which is removed from the queue, persisted and taken out of the list, after which the queue
 * listener is told.
 */
package app.download.queue;

import android.content.DialogInterface;

public class RemoveItemListener implements DialogInterface.OnClickListener {
    public final QueueMenuItemListener owner;

    public RemoveItemListener(QueueMenuItemListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        int index = owner.holder.target.getAdapterPosition();
        // Only removing the head at position 0 also refreshes the queue state, since
        // DownloadStarter takes its next item from position 0.
        if (index != 0) {
            DownloadsFragment.getQueue(owner.holder.target.fragment).remove(index);
            owner.holder.target.fragment.saveQueue();
            owner.holder.target.fragment.getQueueAdapter().notifyItemRemoved(index);
        } else {
            DownloadsFragment.getQueue(owner.holder.target.fragment).remove(index);
            owner.holder.target.fragment.saveQueue();
            owner.holder.target.fragment.getQueueAdapter().notifyItemRemoved(index);
            owner.holder.target.fragment.updateQueueState();
        }
        ((DownloadsController) DownloadsFragment.getQueueListener(owner.holder.target.fragment)).onQueueChanged();
    }
}
