package app.download.queue;

import app.download.DownloadItem;

import com.cyneren.smart.downloader.R;

/**
 * Runs when a download ends. It resets the play button, takes the head item off the queue and
 * saves the shortened queue.
 */
public class QueueDrainer implements Runnable {
    public final DownloadsFragment owner;

    public QueueDrainer(DownloadsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DownloadsFragment.getPlayButton(owner).setImageDrawable(owner.A().getDrawable(R.drawable.ic_play));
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
        DownloadsFragment.getDownloader(owner);
        throw null;
    }
}
