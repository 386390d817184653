/*
 * Advances the download queue once the current download is over: it closes any open dialog, resets
 * the play button and reports the finish. It then moves the queue's head item into the download
 * page's session as a new download named name.extension. Both lists' adapters and controllers are
 * told of the change, and the queue state is refreshed whether or not an item was moved.
 */
package app.download.queue;

import app.download.storage.DownloadSession;

import com.cyneren.smart.downloader.R;

public class DownloadStarter implements Runnable {
    public final DownloadsFragment owner;

    public DownloadStarter(DownloadsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (DownloadsFragment.getDialogHolder(owner) != null
                && DownloadsFragment.getDialogHolder(owner).dialog.isShowing()) {
            DownloadsFragment.getDialogHolder(owner).dialog.dismiss();
        }
        DownloadsFragment.getPlayButton(owner).setImageDrawable(owner.getResources().getDrawable(R.drawable.ic_play));
        ((DownloadsController) DownloadsFragment.getDownloadListener(owner)).onDownloadFinished();
        if (DownloadsFragment.getQueue(owner).size() > 0) {
            // Name and extension are read before remove(0), which shifts the list; for a head item
            // "clip" with extension "mp4" the download is added as "clip.mp4".
            String fileName = DownloadsFragment.getQueue(owner).get(0).fileName;
            String fileExtension = DownloadsFragment.getQueue(owner).get(0).extension;
            DownloadsFragment.getQueue(owner).remove(0);
            owner.saveQueue();
            DownloadPageFragment downloadPageFragment = (DownloadPageFragment) DownloadsFragment.getDownloadPage(owner);
            // The session is created on first use, so the page's items can point at its list
            // below.
            if (downloadPageFragment.session == null) {
                downloadPageFragment.session = new DownloadSession();
            }
            downloadPageFragment.session.addDownload(
                    downloadPageFragment.getActivity(), fileName + "." + fileExtension);
            downloadPageFragment.items = downloadPageFragment.session.items;
            downloadPageFragment.listView.getAdapter().notifyItemRangeInserted(0, 1);
            ((DownloadsController) downloadPageFragment.controller).onDownloadsChanged();
            owner.getQueueAdapter().notifyItemRemoved(0);
            ((DownloadsController) DownloadsFragment.getQueueListener(owner)).onQueueChanged();

        }
        owner.updateQueueState();
    }
}
