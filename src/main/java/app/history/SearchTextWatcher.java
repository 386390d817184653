/*
 * Watches the history search field and toggles the cancel icon after every edit, including text
 * set in code.
 */
package app.history;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows the cancel icon only while the search field holds text. The fragment argument is not
 * stored.
 */
public class SearchTextWatcher implements TextWatcher {
    public final ImageView cancelIcon;

    public SearchTextWatcher(HistoryFragment fragment, ImageView cancelIcon) {
        this.cancelIcon = cancelIcon;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // GONE rather than INVISIBLE, so the icon gives up its space while hidden.
        cancelIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
