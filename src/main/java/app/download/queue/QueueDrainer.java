package app.download.queue;

import app.download.DownloadItem;

import com.cyneren.smart.downloader.R;

/**
 * Runs when a download ends unfinished. It resets the play button, takes the head item off the
 * queue and hands it on to the queue's end, so the download is not lost and the rest go first.
 */
public class QueueDrainer implements Runnable {
    public final DownloadsFragment owner;

    public QueueDrainer(DownloadsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DownloadsFragment.getPlayButton(owner).setImageDrawable(owner.getResources().getDrawable(R.drawable.ic_play));
        ((DownloadsController) DownloadsFragment.getDownloadListener(owner)).onDownloadFinished();
        // With an empty queue, only the queue state is refreshed.
        if (DownloadsFragment.getQueue(owner).size() <= 0) {
            owner.updateQueueState();
            return;
        }
        DownloadItem item = DownloadsFragment.getQueue(owner).get(0);
        String name = item.fileName;
        String title = item.title;
        String type = item.type;
        String link = item.url;
        String extension = item.extension;
        DownloadsFragment.getQueue(owner).remove(0);
        owner.saveQueue();
        DownloadItem retry = new DownloadItem();
        retry.fileName = name;
        retry.title = title;
        retry.type = type;
        retry.url = link;
        retry.extension = extension;
        DownloadsFragment.getDownloader(owner).items.add(retry);
        owner.saveQueue();
        owner.getQueueAdapter().notifyItemMoved(0, DownloadsFragment.getQueue(owner).size() - 1);
        ((DownloadsController) DownloadsFragment.getQueueListener(owner)).onQueueChanged();
        owner.updateQueueState();
    }
}
