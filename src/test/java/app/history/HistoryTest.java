/*
 * Robolectric tests for the history page. Visits are inserted straight into the visited_pages
 * table, or recorded by the browser when a page title arrives. The page is opened through the
 * bottom navigation bar, and the test reads the visible row titles after forcing a layout. open()
 * must run first, because the other helpers use the page it stores.
 */
package app.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.browser.BrowserFragment;

import com.cyneren.smart.MainActivity;
import com.cyneren.smart.downloader.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private MainActivity activity;
    private HistoryFragment page;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void visit(String title, String link, String time) {
        // Positional insert in column order title, link, time; time is stored as the strings "1",
        // "2", "3".
        new HistoryDatabase(activity).database.execSQL("INSERT INTO visited_pages VALUES (?, ?, ?)",
                new Object[]{title, link, time});
    }

    private View open() {
        activity.navView.setSelectedItemId(R.id.navigation_history);
        idle();
        page = (HistoryFragment) activity.fragmentManager.findFragmentByTag("History");
        return page.rootView;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String titles() {
        RecyclerView list = page.historyList;
        // The list is laid out 2000 px tall so every row becomes a child. Only laid-out children
        // are read, so rows beyond that height would be missed.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            s.append(((TextView) list.getChildAt(i).findViewById(R.id.row_history_title)).getText()).append(';');
        }
        return s.toString();
    }

    private long count(String link) {
        // Counts the stored rows with this exact link, from a fresh database handle.
        return DatabaseUtils.queryNumEntries(new HistoryDatabase(activity).database,
                "visited_pages", "link = ?", new String[]{link});
    }

    @Test
    public void listsNewestFirstSearchesAndCancels() {
        visit("News one", "https://a.example/1", "1");
        visit("Sports", "https://b.example/", "3");
        visit("News two", "https://a.example/2", "2");
        View root = open();
        // Newest time first: "3", then "2", then "1".
        assertEquals("Sports;News two;News one;", titles());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.llNoHistory).getVisibility());

        // Robolectric tracks no focus itself.
        shadowOf(activity).setCurrentFocus(page.searchText);
        page.searchText.setText("news");
        View cancel = root.findViewById(R.id.history_search_cancel);
        // The cancel button appears once the focused search box holds text.
        assertEquals(View.VISIBLE, cancel.getVisibility());
        root.findViewById(R.id.historySearchIcon).performClick();
        // The search keeps both "News" rows for the lowercase query "news", so the match ignores
        // case.
        assertEquals("News two;News one;", titles());
        page.searchText.setText("sport");
        // The keyboard's search action filters just as the search icon does.
        page.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Sports;", titles());

        cancel.performClick();
        assertEquals("", page.searchText.getText().toString());
        assertEquals(View.GONE, cancel.getVisibility());
        assertEquals("Sports;News two;News one;", titles());
    }

    @Test
    public void deleteAllShowsEmptyPanelAndBackReturnsToBrowser() {
        visit("One", "https://a.example/1", "1");
        View root = open();
        root.findViewById(R.id.btn_delete_history).performClick();
        assertEquals(0, count("https://a.example/1"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.llNoHistory).getVisibility());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.llShowHistory).getVisibility());

        activity.onBackPressed();
        idle();
        assertNull(activity.fragmentManager.findFragmentByTag("History"));
        assertEquals(View.VISIBLE, activity.toolbar.getVisibility());
    }

    private void menu(int row, int choice) {
        // The row menu opens a popup whose content is a ListView. Clicking position 0 deletes, 1
        // opens and 2 copies, as the test below shows.
        page.historyList.getChildAt(row).findViewById(R.id.row_history_menu).performClick();
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView();
        items.performItemClick(null, choice, choice);
        idle();
    }

    private String shownLink() {
        List<BrowserFragment> w = activity.getBrowserFragment().windows;
        return w.get(0).url + w.size();
    }

    @Test
    public void rowOpensItsLinkAndMenuCopiesOpensAndDeletes() {
        visit("A old", "https://a.example/", "1");
        visit("B", "https://b.example/", "2");
        visit("A", "https://a.example/", "3");
        open();
        // Called only for its layout pass, so that getChildAt below returns rows.
        titles();
        // By time the rows are A, B, A old, so child 1 is B.
        page.historyList.getChildAt(1).performClick();
        idle();
        assertEquals("https://b.example/1", shownLink());

        menu(0, 2);
        assertEquals(activity.getString(R.string.copy_msg), ShadowToast.getTextOfLatestToast());
        assertEquals("https://a.example/", activity.getSystemService(ClipboardManager.class)
                .getPrimaryClip().getItemAt(0).getText().toString());

        menu(0, 1);
        // Opening from the menu leaves one window, now showing the row's link.
        assertEquals("https://a.example/1", shownLink());

        menu(0, 0);
        // Deleting "A" removes every row with its link, including "A old".
        assertEquals(0, count("https://a.example/"));
        assertEquals("B;A old;", titles());
    }

    @Test
    public void pagesVisitedInTheBrowserAppearOncePerLink() throws Exception {
        for (String[] v : new String[][]{{"A", "https://a.example/"}, {"B", "https://b.example/"},
                {"A again", "https://a.example/"}}) {
            activity.getBrowserFragment().loadUrl(v[1]);
            idle();
            List<BrowserFragment> windows = activity.getBrowserFragment().windows;
            BrowserFragment w = windows.get(windows.size() - 1);
            shadowOf(w.webView).getWebChromeClient().onReceivedTitle(w.webView, v[0]);
            // The short sleep keeps each visit's recorded time distinct, so "A again" is newer
            // than "B".
            Thread.sleep(5);
        }
        open();
        // The link visited twice appears once, under its newer title and at the top.
        assertEquals("A again;B;", titles());
    }
}
