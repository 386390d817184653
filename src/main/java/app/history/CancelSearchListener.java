/*
 * Handles the history search's cancel button. It empties the field, gives it focus and re-runs the
 * fragment's filter, which with no text lists every visit again.
 */
package app.history;

import android.view.View;
import android.widget.EditText;

/**
 * Clears the search text and shows every visit again. filterHistory runs only while a view has
 * focus, so the field takes it first.
 */
public class CancelSearchListener implements View.OnClickListener {
    public final HistoryFragment fragment;

    public CancelSearchListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        EditText searchText = HistoryFragment.getSearchText(fragment);
        searchText.setText("");
        searchText.requestFocus();
        HistoryFragment.filterHistory(fragment);
    }
}
