/*
 * Clears history in three places, in order: the table rows, the fragment's in-memory list, then
 * the list view and the empty-state panel.
 */
package app.history;

import android.view.View;

/**
 * Deletes every stored visit, then shows the empty panel.
 */
public class ClearHistoryListener implements View.OnClickListener {
    public final HistoryFragment fragment;

    public ClearHistoryListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A null where clause deletes every row of the table.
        HistoryFragment.getDatabase(fragment).database.delete("visited_pages", null, null);
        HistoryFragment.getItems(fragment).clear();
        HistoryFragment.getHistoryList(fragment).getAdapter().notifyDataSetChanged();
        HistoryFragment.refreshView(fragment);
    }
}
