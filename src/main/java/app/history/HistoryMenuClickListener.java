package app.history;

import android.view.View;

import b.b.f.da;

import com.cyneren.smart.downloader.R;

/**
 * Opens the row popup from R.menu.history_menu; HistoryMenuItemListener handles the choices. The
 * adapter argument is not stored.
 */
public class HistoryMenuClickListener implements View.OnClickListener {
    public final HistoryFragment.HistoryAdapter.HistoryViewHolder owner;

    public HistoryMenuClickListener(HistoryFragment.HistoryAdapter.HistoryViewHolder owner,
                                    HistoryFragment.HistoryAdapter adapter) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        da d = new da(owner.adapter.fragment.p(), view);
        new b.b.e.f(d.a).inflate(R.menu.history_menu, d.b_4);
        d.d = new HistoryMenuItemListener(this);
        d.c.d();
    }
}
