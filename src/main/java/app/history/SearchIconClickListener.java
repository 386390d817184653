/*
 * Re-runs the history filter on the fragment whenever the search icon is clicked.
 */
package app.history;

import android.view.View;

public class SearchIconClickListener implements View.OnClickListener {
    public final HistoryFragment fragment;

    public SearchIconClickListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        HistoryFragment.filterHistory(fragment);
    }
}
