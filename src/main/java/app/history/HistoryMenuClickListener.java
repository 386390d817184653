/*
 * Opens the per-row overflow menu as a popup anchored to the tapped menu icon and inflated from
 * history_menu. Its choices go to HistoryMenuItemListener, which reaches the row and fragment back
 * through this listener's owner holder.
 */
package app.history;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.cyneren.smart.downloader.R;

public class HistoryMenuClickListener implements View.OnClickListener {
    public final HistoryFragment.HistoryAdapter.HistoryViewHolder owner;

    public HistoryMenuClickListener(HistoryFragment.HistoryAdapter.HistoryViewHolder owner,
                                    HistoryFragment.HistoryAdapter adapter) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        PopupMenu popup = new PopupMenu(owner.adapter.fragment.getActivity(), view);
        popup.getMenuInflater().inflate(R.menu.history_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new HistoryMenuItemListener(this));
        popup.show();
    }
}
