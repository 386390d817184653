/*
 * Carries out the choice made in a history row's popup menu: delete, open or copy the row's link.
 * It finds the row through the holder's current adapter position and the fragment through the
 * holder's adapter. It returns true for the three handled ids and false for any other, so the menu
 * can pass that one on.
 */
package app.history;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import com.cyneren.smart.downloader.R;

public class HistoryMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final HistoryMenuClickListener owner;

    public HistoryMenuItemListener(HistoryMenuClickListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.history_delete) {
            HistoryDatabase historyDatabase = HistoryFragment.getDatabase(owner.owner.adapter.fragment);
            String link = HistoryFragment.getItems(owner.owner.adapter.fragment).get(owner.owner.getAdapterPosition()).link;
            // Deletes by link, so every stored visit with the same link goes from the database,
            // while only this row leaves the in-memory list.
            historyDatabase.database.delete("visited_pages",
                    "link = ?", new String[]{link});
            HistoryFragment.getItems(owner.owner.adapter.fragment).remove(owner.owner.getAdapterPosition());
            owner.owner.adapter.notifyItemRemoved(owner.owner.getAdapterPosition());
            // Refreshes the empty-state panels so deleting the last row shows the no-history view.
            HistoryFragment.refreshView(owner.owner.adapter.fragment);
            return true;
        } else if (id == R.id.history_open) {
            // Same steps as tapping the row: reset the browser, then load the link.
            owner.owner.adapter.fragment.getMainActivity().resetBrowser();
            owner.owner.adapter.fragment.getMainActivity().getBrowserFragment()
                    .loadUrl(HistoryFragment.getItems(owner.owner.adapter.fragment).get(owner.owner.getAdapterPosition()).link);
            return true;
        } else if (id == R.id.history_copy) {
            Toast.makeText(owner.owner.adapter.fragment.getActivity(),
                    owner.owner.adapter.fragment.getString(R.string.copy_msg),
                    Toast.LENGTH_SHORT).show();
            Activity c = owner.owner.adapter.fragment.getActivity();
            ((ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(
                    ClipData.newPlainText("Copied URL",
                            HistoryFragment.getItems(owner.owner.adapter.fragment).get(owner.owner.getAdapterPosition()).link));
            return true;
        } else {
            return false;
        }
    }
}
