/*
 * Runs the history filter when the keyboard's search action is pressed.
 */
package app.history;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's search key runs the search.
 */
public class SearchActionListener implements TextView.OnEditorActionListener {
    public final HistoryFragment fragment;

    public SearchActionListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Returning true consumes the action. Any other action returns false, so the field's
        // default handling applies.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            HistoryFragment.filterHistory(fragment);
            return true;
        }
        return false;
    }
}
