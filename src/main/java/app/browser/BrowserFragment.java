/*
 * Builds one browser window and keeps its views for the other browser classes. onCreateView
 * inflates the layout once and wires the action button and overlay to onClick. It creates the
 * VideoList over the overlay's RecyclerView and loads the URL from newInstance's arguments into a
 * JavaScript-enabled WebView. The static getters give the web view and chrome clients the window's
 * views, and handleBack routes the back key through the page history before asking SearchHandler
 * to close the window.
 */
package app.browser;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.main.BaseFragment;

import com.cyneren.smart.MainActivity;
import com.cyneren.smart.downloader.R;

import java.util.Collections;
import java.util.List;

/**
 * One browser window: a WebView, its progress views, the action button and the overlay with the
 * videos the page loaded.
 */
public class BrowserFragment extends BaseFragment implements MainActivity.BackHandler, View.OnClickListener {
    // Domains whose links are answered by a dialog instead of loading.
    public static final List<String> BLOCKED_DOMAINS = Collections.singletonList("youtube.com");

    /**
     * On later calls onCreateView returns this same view instead of inflating again, so the
     * WebView and its loaded page are kept.
     */
    public View rootView;
    public WebView webView;
    public ProgressBar progressBar;
    public View actionButton;
    public View overlayView;
    public VideoList videoList;
    /**
     * Starts as the newInstance argument and is replaced through updateUrl.
     */
    public String url;

    /**
     * The URL travels in the arguments bundle under "url" so onCreateView can read it back with
     * getArguments().
     */
    public static BrowserFragment newInstance(String url) {
        BrowserFragment window = new BrowserFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        window.setArguments(args);
        return window;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.browser_window, container, false);
            progressBar = rootView.findViewById(R.id.browser_progress);
            actionButton = rootView.findViewById(R.id.browser_action_button);
            actionButton.setOnClickListener(this);
            overlayView = rootView.findViewById(R.id.browser_overlay);
            overlayView.setOnClickListener(this);
            videoList = new VideoList(getActivity(), (RecyclerView) rootView.findViewById(R.id.browser_video_list));
            // Runs at once on the current thread, so the button starts in the same state
            // onPageTitleChanged later sets.
            new DisableButtonRunnable(this).run();

            webView = rootView.findViewById(R.id.browser_webview);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            // Turns on the Web Storage API alongside JavaScript.
            settings.setDomStorageEnabled(true);
            webView.setWebViewClient(new BrowserWebViewClient(this, rootView));
            webView.setWebChromeClient(new BrowserChromeClient(this));
            url = getArguments().getString("url");
            webView.loadUrl(url);
        }
        return rootView;
    }

    // The action button opens the video list; a touch beside the list closes it.
    @Override
    public void onClick(View v) {
        if (v == actionButton) {
            // The button toggles the overlay, so a second press hides it again.
            overlayView.setVisibility(overlayView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (v == overlayView) {
            overlayView.setVisibility(View.GONE);
        }
    }

    // Back goes back in the page history first, then closes this window.
    @Override
    public void handleBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            // With no history left, the window asks SearchHandler to remove it, which shows the
            // window below or clears the back handler.
            getMainActivity().getBrowserFragment().closeWindow(this);
        }
    }

    public static ProgressBar getProgressBar(BrowserFragment window) {
        return window.progressBar;
    }

    public static VideoList getVideoList(BrowserFragment window) {
        return window.videoList;
    }

    /**
     * The window argument is not used; every window shares the one list.
     */
    public static List<String> getBlockedDomains(BrowserFragment window) {
        return BLOCKED_DOMAINS;
    }

    public static View getActionButton(BrowserFragment window) {
        return window.actionButton;
    }

    public static View getOverlayView(BrowserFragment window) {
        return window.overlayView;
    }

    // A new page has no videos yet, so the action button is greyed out.
    public static void onPageTitleChanged(BrowserFragment window) {
        // Posted to the main looper so the change runs on the UI thread, whichever thread reports
        // the title.
        new Handler(Looper.getMainLooper()).post(new DisableButtonRunnable(window));
    }

    public static void updateUrl(BrowserFragment window, String url) {
        window.url = url;
    }
}
