/*
 * Robolectric tests of the in-app browser, driven through MainActivity: the site grid, the search
 * bar, the stack of window fragments, the WebView client's hooks and the handling of a VIEW
 * intent. Helpers start the activity and drain the main looper, find the top window, and read the
 * URL its WebView last loaded. The client's callbacks are called directly with fake requests
 * rather than through page loads. One test runs a small local HTTP server so resource sniffing has
 * real responses to read.
 */
package app.browser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.download.DownloadItem;
import app.download.storage.DownloadStore;

import com.cyneren.smart.MainActivity;
import com.cyneren.smart.downloader.R;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    private static MainActivity start(Intent intent) {
        // setup runs create, start and resume; idling afterwards runs posted work such as fragment
        // transactions.
        MainActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return a;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static BrowserFragment top(MainActivity a) {
        // windows is a stack, and its last entry is the window in front.
        List<BrowserFragment> w = a.getBrowserFragment().windows;
        return w.get(w.size() - 1);
    }

    private static String loaded(MainActivity a) {
        return shadowOf(top(a).webView).getLastLoadedUrl();
    }

    private static BrowserWebViewClient client(BrowserFragment w) {
        return (BrowserWebViewClient) shadowOf(w.webView).getWebViewClient();
    }

    private static WebResourceRequest request(String url) {
        // Every method of this proxy returns the parsed Uri, so only getUrl can be called on it;
        // any other call would fail the cast.
        return (WebResourceRequest) Proxy.newProxyInstance(BrowserTest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (p, m, args) -> Uri.parse(url));
    }

    private static View row(RecyclerView list, int position) {
        // Measures and lays out the list at 1080 by 1080, because view holders exist only after
        // layout; without this the lookup returns null.
        int spec = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
        list.measure(spec, spec);
        list.layout(0, 0, 1080, 1080);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void homeGridOpensSitesAndWhatsapp() {
        MainActivity a = start(null);
        RecyclerView grid = a.findViewById(R.id.rvVideoSitesList);
        row(grid, 0).performClick();
        idle();
        // The first entry's URL must appear in the search bar and be the one loaded.
        String url = a.getResources().getStringArray(R.array.browser_site_urls)[0];
        assertEquals(url, ((EditText) a.findViewById(R.id.et_search_bar)).getText().toString());
        assertEquals(url, loaded(a));
        // Finds the entry by its name so the test does not depend on array order. That entry opens
        // a fragment with the same tag instead of a page.
        int whatsapp = java.util.Arrays.asList(a.getResources().getStringArray(R.array.browser_site_names)).indexOf("Whatsapp");
        row(grid, whatsapp).performClick();
        idle();
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("Whatsapp"));
    }

    @Test
    public void searchBarOpensUrlsAndSearchesWords() {
        MainActivity a = start(null);
        EditText bar = a.findViewById(R.id.et_search_bar);
        View cancel = a.findViewById(R.id.btn_search_cancel);
        // Blank text counts as empty, so the cancel button stays hidden.
        bar.setText("  ");
        assertEquals(View.GONE, cancel.getVisibility());
        bar.setText("example.com");
        assertEquals(View.VISIBLE, cancel.getVisibility());
        a.findViewById(R.id.btn_search).performClick();
        idle();
        assertEquals("http://example.com", loaded(a));
        bar.setText("funny cats & dogs");
        bar.onEditorAction(EditorInfo.IME_ACTION_GO);
        idle();
        // Words become a search query, with spaces encoded as %20 and & as %26.
        assertEquals("https://google.com/search?q=funny%20cats%20%26%20dogs", loaded(a));
        cancel.performClick();
        assertEquals("", bar.getText().toString());
        assertEquals(View.GONE, cancel.getVisibility());
    }

    @Test
    public void windowsHideForPagesShowAfterBackAndReset() {
        MainActivity a = start(null);
        SearchHandler bm = a.getBrowserFragment();
        // Each loadUrl opens a new window and hides the one before it.
        bm.loadUrl("http://a.test/");
        bm.loadUrl("http://b.test/");
        idle();
        BrowserFragment first = bm.windows.get(0), second = bm.windows.get(1);
        assertTrue(first.isHidden());
        assertFalse(second.isHidden());
        // The settings page hides the front window and the toolbar; back restores both.
        a.findViewById(R.id.btn_settings).performClick();
        idle();
        assertTrue(second.isHidden());
        assertEquals(View.GONE, a.findViewById(R.id.toolbar).getVisibility());
        a.onBackPressed();
        idle();
        assertFalse(second.isHidden());
        assertEquals(View.VISIBLE, a.findViewById(R.id.toolbar).getVisibility());
        // A second back closes the front window and shows the previous one.
        a.onBackPressed();
        idle();
        assertEquals(1, bm.windows.size());
        assertFalse(second.isAdded());
        assertFalse(first.isHidden());
        // resetBrowser removes every window.
        a.resetBrowser();
        idle();
        assertTrue(bm.windows.isEmpty());
        assertFalse(first.isAdded());
    }

    @Test
    public void windowShowsPageUrlAndAnswersBlockedDomainByDialog() {
        MainActivity a = start(null);
        a.getBrowserFragment().loadUrl("http://example.com/");
        idle();
        BrowserFragment w = top(a);
        // Page start copies the URL into the bar and shows the page's progress bar rather than the
        // full-page loading indicator.
        client(w).onPageStarted(w.webView, "http://example.com/next", null);
        idle();
        assertEquals("http://example.com/next", ((EditText) a.findViewById(R.id.et_search_bar)).getText().toString());
        assertEquals(View.GONE, w.rootView.findViewById(R.id.loadingProgress).getVisibility());
        assertEquals(View.VISIBLE, w.progressBar.getVisibility());
        // A link to an allowed domain loads as usual (false). A link to the blocked domain is
        // taken over (true) and answered with a dialog that its negative button closes.
        assertFalse(client(w).shouldOverrideUrlLoading(w.webView, request("https://vimeo.com/1")));
        assertTrue(client(w).shouldOverrideUrlLoading(w.webView, request("https://m.youtube.com/watch?v=1")));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void adsAnsweredEmptyWhileSettingOn() {
        MainActivity a = start(null);
        a.getBrowserFragment().loadUrl("http://example.com/");
        idle();
        BrowserFragment w = top(a);
        // With the ad-block setting at its default, a request to an ad host gets a response with
        // no data, so nothing loads.
        WebResourceResponse r = client(w).shouldInterceptRequest(w.webView, request("https://ad.doubleclick.net/x.js"));
        assertNull(r.getData());
        // Ordinary requests return null and load normally.
        assertNull(client(w).shouldInterceptRequest(w.webView, request("https://example.com/download.mp4")));
        a.getSharedPreferences("settings", 0).edit().putBoolean(a.getString(R.string.adBlockON), false).commit();
        // Once the setting is off, ad hosts load normally too, so the client reads the setting on
        // each request.
        assertNull(client(w).shouldInterceptRequest(w.webView, request("https://ad.doubleclick.net/x.js")));
    }

    @Test
    public void videoDetectedQueuedAndClearedOnNewPage() throws Exception {
        // Port 0 lets the system pick a free port. Every answer is 4 bytes, typed video/mp4 for
        // .mp4 paths and text/css otherwise.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            boolean video = ex.getRequestURI().getPath().endsWith(".mp4");
            ex.getResponseHeaders().add("Content-Type", video ? "video/mp4" : "text/css");
            ex.sendResponseHeaders(200, 4);
            ex.getResponseBody().write(new byte[4]);
            ex.close();
        });
        server.start();
        try {
            MainActivity a = start(null);
            a.getBrowserFragment().loadUrl("http://example.com/");
            idle();
            BrowserFragment w = top(a);
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            client(w).onLoadResource(w.webView, base + "/style.css");
            client(w).onLoadResource(w.webView, base + "/clip.mp4");
            // Detection runs off the main thread, so the test polls up to 200 times at 25 ms
            // (about 5 s), draining the looper each time, until a video appears.
            for (int i = 0; i < 200 && w.videoList.items.isEmpty(); i++) {
                Thread.sleep(25);
                idle();
            }
            idle();
            // Only the .mp4 is listed, with the server's 4 bytes as its size, and the action
            // button becomes enabled.
            assertEquals(1, w.videoList.items.size());
            assertEquals(4, w.videoList.items.get(0).size);
            assertTrue(w.actionButton.isEnabled());

            w.actionButton.performClick();
            assertEquals(View.VISIBLE, w.overlayView.getVisibility());
            // Downloading from the overlay's first row queues an item with the URL, the extension
            // without its dot, and the MIME type.
            row(w.videoList.recyclerView, 0).findViewById(R.id.browser_video_download).performClick();
            DownloadItem item = DownloadStore.load(a).items.get(0);
            assertEquals(base + "/clip.mp4", item.url);
            assertEquals("mp4", item.extension);
            assertEquals("video/mp4", item.type);

            // A new page title clears the list, disables the button and hides the overlay.
            shadowOf(w.webView).getWebChromeClient().onReceivedTitle(w.webView, "Next page");
            idle();
            assertTrue(w.videoList.items.isEmpty());
            assertFalse(w.actionButton.isEnabled());
            assertEquals(View.GONE, w.overlayView.getVisibility());
        } finally {
            // Stops the server without delay, even when an assertion failed.
            server.stop(0);
        }
    }

    @Test
    public void viewIntentLinkOpensInWindowOnce() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://vimeo.com/76979871"))).setup();
        idle();
        MainActivity a = c.get();
        assertEquals("https://vimeo.com/76979871", loaded(a));
        a.getBrowserFragment().loadUrl("https://example.com/");
        idle();
        // Cycling the activity must not reopen the intent's link: there are still two windows,
        // with the later page in front.
        c.pause().stop().restart().start().resume();
        idle();
        assertEquals(2, a.getBrowserFragment().windows.size());
        assertEquals("https://example.com/", loaded(a));
    }
}
