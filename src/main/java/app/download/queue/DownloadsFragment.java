/*
 * Runs the download queue screen and is the page that the DownloadManager service reports to.
 * onCreateView loads the DownloadStore once, binds its item list to the RecyclerView and registers
 * itself in DownloadManager.page. The play button starts or stops the service. The service calls
 * onDownloadProgress and onDownloadEnded, which move the queue forward and pass progress and
 * completion to DownloadsController through downloadListener. The service works on the queue's
 * head: onDownloadEnded and updateQueueState compare the head with the running item through
 * sameItem.
 */
package app.download.queue;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.RenameDialog;
import app.ads.SpacingItemDecoration;
import app.download.DownloadItem;
import app.download.storage.DownloadStore;
import app.ui.main.BaseFragment;

import com.cyneren.smart.VDApp;
import com.cyneren.smart.download_feature.DownloadManager;
import com.cyneren.smart.downloader.R;

import java.util.List;

/**
 * The download queue: its rows, the play button that starts and stops the DownloadManager
 * service, and the end of each download the service reports.
 */
public class DownloadsFragment extends BaseFragment implements View.OnClickListener {
    public View rootView;
    public DownloadStore store;
    /**
     * The same list object as store.items, so edits made here are what saveQueue writes.
     */
    public List<DownloadItem> queue;
    public RecyclerView queueList;
    public ImageView playButton;
    /**
     * Set by QueueMenuItemListener when a rename is opened.
     */
    public RenameDialog renameDialog;
    /**
     * Set by DownloadsController before commit, and cast to DownloadsController where it is used,
     * so it must be one.
     */
    public BaseFragment downloadListener;
    public BaseFragment queueListener;
    public BaseFragment downloadPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.downloads_queue, container, false);
            store = DownloadStore.load(getActivity());
            queue = store.items;
            queueList = rootView.findViewById(R.id.downloads_queue_list);
            queueList.setLayoutManager(new LinearLayoutManager(getActivity()));
            queueList.addItemDecoration(new SpacingItemDecoration(getActivity(),
                    DividerItemDecoration.VERTICAL, getActivity()));
            queueList.setAdapter(new QueueAdapter());
            playButton = rootView.findViewById(R.id.downloads_play);
            playButton.setOnClickListener(this);
            rootView.findViewById(R.id.downloads_play_label).setOnClickListener(this);
            updateQueueState();
        }
        // This is outside the if, so a re-created view registers this page with the service again
        // each time.
        DownloadManager.page = this;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static reference only if no newer page has replaced it, so a newer page stays
        // registered.
        if (DownloadManager.page == this) {
            DownloadManager.page = null;
        }
    }

    // The play button starts the queue, or stops the running download.
    @Override
    public void onClick(View view) {
        // With an empty queue and nothing running, a press does nothing.
        if (DownloadManager.isRunning()) {
            DownloadManager.stopDownload(getActivity());
        } else if (!queue.isEmpty()) {
            startDownload();
        }
    }

    /**
     * Starts the service on the queue's head. Below Android 10 writing the public folder needs the
     * storage permission first.
     */
    public void startDownload() {
        // Below API 29 this branch only runs the permission check with request code 6;
        // startService is called directly only on API 29 and up.
        if (Build.VERSION.SDK_INT < 29) {
            new StoragePermissionHandler(this).checkPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, 6);
        } else {
            getActivity().startService(VDApp.instance.getDownloadIntent());
        }
    }

    public void onDownloadProgress(DownloadItem item, int percent) {
        // A progress report means a download is running, so the button switches to its stop state.
        showRunning(true);
        ((DownloadsController) downloadListener).onDownloadProgress(item.fileName, percent);
    }

    /**
     * The service's end of a download. A finished head moves to the completed list and the queue
     * goes on; an unfinished one is handed on by QueueDrainer. If the head is no longer the item
     * that was downloaded (removed meanwhile), only the state is refreshed.
     */
    public void onDownloadEnded(DownloadItem item, boolean finished) {
        // A head that was removed or replaced fails sameItem, so the ended download is not taken
        // as the head's result.
        if (queue.isEmpty() || !DownloadManager.sameItem(queue.get(0), item)) {
            ((DownloadsController) downloadListener).onDownloadFinished();
            updateQueueState();
        } else if (finished) {
            new DownloadStarter(this).run();
            // The queue is checked again after DownloadStarter runs, and the next head starts only
            // if one is left.
            if (!queue.isEmpty()) {
                startDownload();
            }
        } else {
            new QueueDrainer(this).run();
        }
    }

    public void saveQueue() {
        // Writes the whole store, including queue edits made through the shared list.
        store.save(getActivity());
    }

    public RecyclerView.Adapter getQueueAdapter() {
        return queueList.getAdapter();
    }

    /**
     * Shows the list or the empty text and the play button's state. A running download whose item
     * is no longer the head is stopped.
     */
    public final void updateQueueState() {
        DownloadItem running = DownloadManager.downloading;
        if (running != null && (queue.isEmpty() || !DownloadManager.sameItem(queue.get(0), running))) {
            DownloadManager.stopDownload(getActivity());
        }
        showRunning(running != null);
        rootView.findViewById(R.id.downloads_queue_empty)
                .setVisibility(queue.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void showRunning(boolean running) {
        // One flag drives the icon, the label text, the label colour and the content description,
        // which copies the label so screen readers hear the same text.
        playButton.setImageDrawable(getResources().getDrawable(
                running ? R.drawable.downloads_stop : R.drawable.ic_play));
        TextView label = rootView.findViewById(R.id.downloads_play_label);
        label.setText(running ? R.string.downloads_stop : R.string.downloads_start);
        label.setTextColor(getResources().getColor(
                running ? R.color.downloads_running : R.color.downloads_idle));
        playButton.setContentDescription(label.getText());
    }

    /**
     * These static getters give helper classes such as QueueMenuItemListener the fragment's state.
     */
    public static RenameDialog getDialogHolder(DownloadsFragment fragment) {
        return fragment.renameDialog;
    }

    public static ImageView getPlayButton(DownloadsFragment fragment) {
        return fragment.playButton;
    }

    public static BaseFragment getDownloadListener(DownloadsFragment fragment) {
        return fragment.downloadListener;
    }

    public static List<DownloadItem> getQueue(DownloadsFragment fragment) {
        return fragment.queue;
    }

    public static BaseFragment getDownloadPage(DownloadsFragment fragment) {
        return fragment.downloadPage;
    }

    public static BaseFragment getQueueListener(DownloadsFragment fragment) {
        return fragment.queueListener;
    }

    public static DownloadStore getDownloader(DownloadsFragment fragment) {
        return fragment.store;
    }

    class QueueAdapter extends RecyclerView.Adapter<QueueViewHolder> {
        @Override
        public QueueViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new QueueViewHolder(DownloadsFragment.this, LayoutInflater.from(getActivity())
                    .inflate(R.layout.downloads_queue_item, parent, false));
        }

        @Override
        public void onBindViewHolder(QueueViewHolder holder, int position) {
            DownloadItem item = queue.get(position);
            // For example, fileName "clip" with extension "mp4" shows "clip.mp4"; title holds the
            // page title the video came from.
            holder.nameView.setText(item.fileName + "." + item.extension);
            holder.titleView.setText(item.title);
        }

        @Override
        public int getItemCount() {
            return queue.size();
        }
    }

    /**
     * Static, so it takes the fragment explicitly; QueueMenuClickListener reaches both the
     * fragment and the row position through it.
     */
    public static class QueueViewHolder extends RecyclerView.ViewHolder {
        public final DownloadsFragment fragment;
        public final TextView nameView;
        public final TextView titleView;

        public QueueViewHolder(DownloadsFragment fragment, View itemView) {
            super(itemView);
            this.fragment = fragment;
            nameView = itemView.findViewById(R.id.downloads_queue_name);
            titleView = itemView.findViewById(R.id.downloads_queue_title);
            itemView.findViewById(R.id.downloads_queue_menu)
                    .setOnClickListener(new QueueMenuClickListener(this));
        }
    }
}
