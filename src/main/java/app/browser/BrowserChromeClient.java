/*
 * Reacts to WebView chrome events for a BrowserFragment. Load progress goes to the fragment's
 * progress bar. Each new page title clears the fragment's list of detected videos and notifies the
 * fragment. It also records the visit in the history database, updating the row for the same link
 * or inserting one if none matched.
 */
package app.browser;

import android.content.ContentValues;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.history.HistoryDatabase;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class BrowserChromeClient extends WebChromeClient {
    public final BrowserFragment host;

    public BrowserChromeClient(BrowserFragment host) {
        this.host = host;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        BrowserFragment.getProgressBar(host).setProgress(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String t) {
        super.onReceivedTitle(view, t);
        VideoList list = BrowserFragment.getVideoList(host);
        // Empties the list in place before one notifyDataSetChanged, so the adapter redraws once
        // for the whole clear.
        while (list.items.size() > 0) {
            list.items.remove(0);
        }
        list.recyclerView.getAdapter().notifyDataSetChanged();
        BrowserFragment.onPageTitleChanged(host);

        String link = view.getUrl();
        HistoryDatabase histDB = new HistoryDatabase(host.getActivity());
        ContentValues values = new ContentValues();
        values.put("title", t);
        values.put("link", link);
        Calendar cal = Calendar.getInstance();
        Date date = cal.getTime();
        // Fixed-width fields run from year down to millisecond, so stored time strings sort
        // lexically in time order.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy MM dd HH mm ss SSS", Locale.getDefault());
        String timeString = formatter.format(date);
        values.put("time", timeString);
        // update returns how many rows matched this link; zero means the link has no history row
        // yet, so the insert below adds one.
        int i = histDB.database.update("visited_pages", values, "link = ?", new String[]{String.valueOf(link)});
        if (i <= 0) {
            histDB.database.insert("visited_pages", null, values);
        }
        // A new HistoryDatabase is opened on every title event, so it is closed here each time.
        histDB.database.close();

    }
}
