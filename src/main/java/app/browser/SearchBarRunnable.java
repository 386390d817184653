/*
 * Posted by BrowserWebViewClient.onPageStarted. It writes the starting page's URL into the main
 * activity's search bar on the main thread and passes the URL to the fragment through updateUrl.
 */
package app.browser;

import android.widget.EditText;

import com.cyneren.smart.downloader.R;

public class SearchBarRunnable implements Runnable {

    public final BrowserWebViewClient brow;
    public final String url;

    public SearchBarRunnable(BrowserWebViewClient brow, String url) {
        this.brow = brow;
        this.url = url;
    }

    @Override
    public void run() {
        EditText searchBar = (EditText) brow.host.getMainActivity().findViewById(R.id.et_search_bar);
        searchBar.setText(url);
        // Moves the cursor past the last character so the end of the URL is visible and typing
        // appends to it.
        searchBar.setSelection(searchBar.getText().length());
        BrowserFragment.updateUrl(brow.host, url);

    }

}
