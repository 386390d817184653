/*
 * Hosts the downloads page and wires its two child fragments together. onCreateView creates the
 * queue and completed fragments, points their listener fields back at this controller and adds
 * them as child fragments. After that, the queue fragment reports progress, finished downloads and
 * list changes through the on... methods, which update the progress row and the summary line.
 */
package app.download.queue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import app.ui.main.BaseFragment;

import com.cyneren.smart.MainActivity;
import com.cyneren.smart.downloader.R;

/**
 * The "Downloads" page: the queue (DownloadsFragment) above the completed list
 * (DownloadPageFragment), with a summary line and the progress of the running download.
 */
public class DownloadsController extends BaseFragment implements MainActivity.BackHandler {
    public View rootView;
    public DownloadsFragment queueFragment;
    public DownloadPageFragment pageFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // Takes the back key while this page is on show; handleBack passes it back through
            // showBrowser.
            getMainActivity().setBackHandler(this);
            rootView = inflater.inflate(R.layout.downloads, container, false);
            queueFragment = new DownloadsFragment();
            pageFragment = new DownloadPageFragment();
            queueFragment.downloadListener = this;
            queueFragment.queueListener = this;
            queueFragment.downloadPage = pageFragment;
            pageFragment.controller = this;
            // The children are attached through the child FragmentManager, so their views are
            // created after this commit and their lists can still be null when updateSummary first
            // runs.
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.downloads_queue_frame, queueFragment, "DownloadsQueue");
            transaction.add(R.id.downloads_completed_frame, pageFragment, "DownloadsCompleted");
            transaction.commit();
        }
        return rootView;
    }

    /**
     * Removes this page and returns to the browser.
     */
    @Override
    public void handleBack() {
        // The browser window is shown before this page is removed, so the top window gets the back
        // key again.
        getMainActivity().getBrowserFragment().showBrowser();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.remove(this);
        transaction.commit();
    }

    // Shows the running download's progress.
    public void onDownloadProgress(String name, int percent) {
        ProgressBar progress = rootView.findViewById(R.id.downloads_progress);
        TextView text = rootView.findViewById(R.id.downloads_progress_text);
        progress.setVisibility(View.VISIBLE);
        // percent fills the bar on its default 0 to 100 scale; for example, 45 shows the bar 45%
        // full and text built from name and 45.
        progress.setProgress(percent);
        text.setVisibility(View.VISIBLE);
        text.setText(getString(R.string.downloads_progress, name, percent));
    }

    public void onDownloadFinished() {
        rootView.findViewById(R.id.downloads_progress).setVisibility(View.GONE);
        rootView.findViewById(R.id.downloads_progress_text).setVisibility(View.GONE);
        updateSummary();
    }

    public void onDownloadsChanged() {
        pageFragment.updateEmptyState();
        updateSummary();
    }

    public void onQueueChanged() {
        updateSummary();
    }

    public final void updateSummary() {
        // Both counts are 0 until each child has built its view; for example, 3 queued and 5
        // completed items fill the summary string with 3 and 5.
        int queued = queueFragment.queue == null ? 0 : queueFragment.queue.size();
        int completed = pageFragment.items == null ? 0 : pageFragment.items.size();
        ((TextView) rootView.findViewById(R.id.downloads_summary))
                .setText(getString(R.string.downloads_summary, queued, completed));
    }
}
