/*
 * Handles a tap on a history row: resets the browser, then loads the link of the row the holder
 * shows at click time, found through getAdapterPosition in the fragment's current items.
 */
package app.history;

import android.view.View;

public class HistoryOpenListener implements View.OnClickListener {
    public final HistoryFragment.HistoryAdapter.HistoryViewHolder holder;

    public HistoryOpenListener(HistoryFragment.HistoryAdapter.HistoryViewHolder holder,
                               HistoryFragment.HistoryAdapter adapter) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.adapter.fragment.getMainActivity().resetBrowser();
        holder.adapter.fragment.getMainActivity().getBrowserFragment()
                .loadUrl(HistoryFragment.getItems(holder.adapter.fragment).get(holder.getAdapterPosition()).link);
    }
}
