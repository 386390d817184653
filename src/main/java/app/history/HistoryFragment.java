/*
 * Shows the visited pages from the history database, newest first, in a RecyclerView and lets the
 * user narrow them by title. onCreateView builds the page once, loads every row of visited_pages
 * into items and wires the search, cancel and delete controls to listener classes, which reach
 * back in through the static accessors. The adapter reads items on every count and bind, so
 * replacing the list, as filterHistory does, and notifying the adapter is how the shown rows
 * change. updateEmptyState switches between the no-history panel and the list.
 */
package app.history;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.main.BaseFragment;

import b.s.O;

import com.cyneren.smart.MainActivity;
import com.cyneren.smart.downloader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A Fragment that shows the browsing history and lets the user search it.
 */
public class HistoryFragment extends BaseFragment implements MainActivity.BackHandler {
    /**
     * Kept across calls so the layout and its listeners are built only once per fragment instance.
     */
    public View rootView;
    public HistoryDatabase database;
    /**
     * Rows backing the adapter; replaced wholesale by filterHistory and shrunk in place by the
     * delete menu action.
     */
    public List<VisitedPage> items;
    public RecyclerView historyList;
    public EditText searchText;

    /**
     * Builds the history page the first time it is shown.
     *
     * @return View for the corresponding Layout
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                  ViewGroup container,
                  Bundle savedInstanceState) {
        // Runs on every call, even when the cached view is returned.
        setHasOptionsMenu(true);
        // Later calls skip this block and return the cached view, so history is not reloaded from
        // the database.
        if (rootView == null) {
            // Inflate the layout for this fragment
            getMainActivity().setBackHandler(this);
            rootView = inflater.inflate(R.layout.history,
                    container,
                    false);
            searchText = rootView.findViewById(R.id.historySearchText);
            ImageView searchIcon = rootView
                    .findViewById(R.id.historySearchIcon);
            historyList = rootView.findViewById(R.id.rvHistoryList);
            ImageView deleteHistory = rootView
                    .findViewById(R.id.btn_delete_history);

            // Open the history database
            database = new HistoryDatabase(getActivity());

            // Load the visited pages, newest first
            Cursor c = database.database.query("visited_pages",
                    new String[]{"title", "link"},
                    null,
                    null,
                    null,
                    null,
                    "time DESC");
            // Each cursor row becomes one VisitedPage holding only title and link; the time column
            // is used just for ordering.
            List<VisitedPage> list = new ArrayList<>();
            while (c.moveToNext()) {
                VisitedPage page = new VisitedPage();
                page.title = c.getString(c.getColumnIndex("title"));
                page.link = c.getString(c.getColumnIndex("link"));
                list.add(page);
            }
            c.close();
            items = list;
            // The adapter reads the fragment's items field at bind time rather than taking a copy,
            // so later replacements of items show after a notify call.
            historyList.setAdapter(new HistoryAdapter());
            historyList.setLayoutManager(new LinearLayoutManager(getActivity()));

            // setup the listener for deleting the history.
            deleteHistory.setOnClickListener(new ClearHistoryListener(this));

            // set a click listener to the search icon
            searchIcon.setOnClickListener(new SearchIconClickListener(this));

            // Add listeners for search cancellation
            ImageView searchCancel = rootView
                    .findViewById(R.id.history_search_cancel);
            searchCancel.setOnClickListener(new CancelSearchListener(this));

            // Add listener for the search text
            TextWatcher watcher = new SearchTextWatcher(this, searchCancel);
            searchText.addTextChangedListener(watcher);
            searchText.setOnEditorActionListener(new SearchActionListener(this));
            // Hides the search bar and list when the table had no rows.
            updateEmptyState();
        }

        return rootView;
    }

    /**
     * Removes this fragment and returns to the browser.
     */
    @Override
    public void handleBack() {
        // Back leaves history by showing the browser again and removing this fragment.
        getMainActivity().getBrowserFragment().showBrowser();
        FragmentTransaction t = getFragmentManager().beginTransaction();
        t.remove(this);
        t.commit();
    }

    /**
     * History Adapter for the History Page.
     */
    // The Adapter class that helps displaying a list using the RecyclerView
    class HistoryAdapter extends RecyclerView.Adapter {
        /**
         * Lets the view holder and its listeners reach the fragment through the adapter.
         */
        final HistoryFragment fragment = HistoryFragment.this;

        @Override
        public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new HistoryViewHolder(LayoutInflater.from(getActivity())
                    .inflate(R.layout.history_item, parent, false));
        }

        /**
         * Implementing the Count for Items.
         *
         */
        @Override
        public int getItemCount() {
            // Counts the current items list, so it follows whatever list filterHistory last set.
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            HistoryViewHolder h = (HistoryViewHolder) holder;
            VisitedPage page = items.get(position);
            h.titleView.setText(page.title);
            h.subtitleView.setText(page.link);
        }

        // The ViewHolder Class that links items in the list with the item_layout
        class HistoryViewHolder extends RecyclerView.ViewHolder {
            /**
             * Listeners read adapter.fragment through this field to find items and the activity.
             */
            final HistoryAdapter adapter = HistoryAdapter.this;
            public TextView titleView;
            public TextView subtitleView;

            public HistoryViewHolder(View itemView) {
                super(itemView);
                this.titleView = itemView
                        .findViewById(R.id.row_history_title);
                this.subtitleView = itemView
                        .findViewById(R.id.row_history_subtitle);
                // Listeners are attached once when the holder is made and look up the row with
                // getAdapterPosition at click time, so a recycled holder still acts on the row it
                // now shows.
                itemView.setOnClickListener(new HistoryOpenListener(this,
                        HistoryAdapter.this));
                itemView.findViewById(R.id.row_history_menu)
                        .setOnClickListener(new HistoryMenuClickListener(this,
                                HistoryAdapter.this));
            }
        }
    }

    /**
     * Runs the search only while some view has focus; with none it returns without filtering.
     */
    public static void filterHistory(HistoryFragment fragment){
        if (fragment.getActivity().getCurrentFocus() != null) {
            /* Hide the keyboard */
            O.a(fragment.getActivity(),
                    fragment.getActivity().getCurrentFocus().getWindowToken());
            HistoryDatabase historyDatabase = getDatabase(fragment);
            // The text is wrapped as %text% for a substring LIKE match on title, so "news" matches
            // "Daily news page"; empty text gives %% and matches every non-null title.
            String data = getSearchText(fragment).getText().toString();
            Cursor c = historyDatabase.database.query("visited_pages",
                    new String[]{"title", "link"},
                    "title LIKE ?", new String[]{"%" + data + "%"},
                    null, null, "time DESC");

            List<VisitedPage> list = new ArrayList<>();
            while (c.moveToNext()) {
                VisitedPage page = new VisitedPage();
                page.title = c.getString(c.getColumnIndex("title"));
                page.link = c.getString(c.getColumnIndex("link"));
                list.add(page);
            }
            c.close();
            // Results replace items rather than being merged into it.
            fragment.items = list;
            getHistoryList(fragment).getAdapter().notifyDataSetChanged();

        }
    }


    /**
     * Static accessors give the listener classes access to the fragment's fields.
     */
    public static HistoryDatabase getDatabase(HistoryFragment fragment) {
        return fragment.database;
    }

    public static List<VisitedPage> getItems(HistoryFragment fragment) {
        return fragment.items;
    }

    public static RecyclerView getHistoryList(HistoryFragment fragment) {
        return fragment.historyList;
    }

    /**
     * Exposes updateEmptyState to listener classes such as the delete action.
     */
    public static void refreshView(HistoryFragment fragment) {
        fragment.updateEmptyState();
    }

    public static EditText getSearchText(HistoryFragment fragment) {
        return fragment.searchText;
    }

    /**
     * Empty items shows the no-history panel and hides the search bar and list; otherwise the
     * reverse. INVISIBLE keeps the hidden views' space in the layout.
     */
    public final void updateEmptyState() {
        if (items.isEmpty()) {
            rootView.findViewById(R.id.llNoHistory)
                    .setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.historySearchBar)
                    .setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.llShowHistory)
                    .setVisibility(View.INVISIBLE);
        } else {
            rootView.findViewById(R.id.llNoHistory)
                    .setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.historySearchBar)
                    .setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.llShowHistory)
                    .setVisibility(View.VISIBLE);
        }
    }
}
