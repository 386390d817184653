/*
 * Anchors a queue row's popup menu on the tapped view and passes itself to QueueMenuItemListener,
 * which reads the row through target when an item is chosen.
 */
package app.download.queue;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.cyneren.smart.downloader.R;

/**
 * Opens a queue row's popup from R.menu.downloads_queue_menu; QueueMenuItemListener handles the
 * choices.
 */
public class QueueMenuClickListener implements View.OnClickListener {
    public final DownloadsFragment.QueueViewHolder target;

    public QueueMenuClickListener(DownloadsFragment.QueueViewHolder target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // The row position is not read here but when an item is chosen, since rows can move while
        // the menu is open.
        PopupMenu popup = new PopupMenu(target.fragment.getActivity(), view);
        popup.getMenuInflater().inflate(R.menu.downloads_queue_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new QueueMenuItemListener(this));
        popup.show();
    }
}
