/*
 * Shows the completed list as one TextView row per string from DownloadSession. The view is built
 * once. items points at the session's list, so DownloadsController reads its size for the summary
 * and calls updateEmptyState after the list changes.
 */
package app.download.queue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.SpacingItemDecoration;
import app.download.storage.DownloadSession;
import app.ui.main.BaseFragment;

import com.cyneren.smart.downloader.R;

import java.util.List;

/**
 * The completed downloads, newest first.
 */
public class DownloadPageFragment extends BaseFragment {
    public View rootView;
    public DownloadSession session;
    public List<String> items;
    public RecyclerView listView;
    /**
     * Set by DownloadsController before this fragment is committed; when it is null, no summary is
     * updated.
     */
    public BaseFragment controller;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.downloads_completed, container, false);
            session = DownloadSession.load(getActivity());
            // This is the same list object as session.items, so changes made through the session
            // show in the adapter and the counts.
            items = session.items;
            listView = rootView.findViewById(R.id.downloads_completed_list);
            listView.setLayoutManager(new LinearLayoutManager(getActivity()));
            listView.addItemDecoration(new SpacingItemDecoration(getActivity(),
                    DividerItemDecoration.VERTICAL, getActivity()));
            listView.setAdapter(new CompletedAdapter());
            updateEmptyState();
            // The summary is refreshed here because the controller's first updateSummary can run
            // before items is set, and then counts zero.
            if (controller != null) {
                ((DownloadsController) controller).updateSummary();
            }
        }
        return rootView;
    }

    public final void updateEmptyState() {
        rootView.findViewById(R.id.downloads_completed_empty)
                .setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    class CompletedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(getActivity())
                    .inflate(R.layout.downloads_completed_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
