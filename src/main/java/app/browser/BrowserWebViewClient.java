/*
 * Handles page-level WebView events for a BrowserFragment. Page start posts a SearchBarRunnable to
 * the main thread to show the URL, hides the loading indicator and shows the progress bar, which
 * page finish hides again. Requests are checked against the main activity's ad blocker while the
 * ad-block setting is on (default true), and matches get an empty response. Every loaded resource
 * starts a ResourceCheckThread, and navigation whose O.e value is in the fragment's blocked set
 * shows a dialog instead of loading.
 */
package app.browser;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import b.s.O;

import com.cyneren.smart.VDApp;
import com.cyneren.smart.downloader.R;

public class BrowserWebViewClient extends WebViewClient {
    public final View rootView;

    public final BrowserFragment host;

    public BrowserWebViewClient(BrowserFragment host, View rootView) {
        this.host = host;
        this.rootView = rootView;
    }


    /**
     * The search bar update is posted to the main looper rather than run inline, so it executes
     * after this callback returns.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        (new Handler(Looper.getMainLooper()))
                .post(new SearchBarRunnable(this, url));
        rootView.findViewById(R.id.loadingProgress).setVisibility(View.GONE);
        BrowserFragment.getProgressBar(host).setVisibility(View.VISIBLE);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

        if (host.getActivity() != null) {
            Log.d("VDDebug", "Url: " + url);
            // The substring test is a cheap prefilter: only URLs containing "ad", "banner" or
            // "pop" are passed to isAd, e.g. ".../banner.png" is checked while ".../style.css" is
            // not. With no attached activity no filtering happens.
            if (host.getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean(host.getString(R.string.adBlockON), true)
                    && (url.contains("ad")
                    || url.contains("banner")
                    || url.contains("pop")
            )
            ) {
                if (host.getMainActivity().getAdBlocker().isAd(url)) {
                    Log.d("VDDebug", "Ads detected: " + url);
                    // A response with null MIME type, encoding and data gives the page an empty
                    // resource in place of the ad.
                    return new WebResourceResponse(null, null, null);
                }
            }
        }
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning true cancels the navigation; the dialog is shown instead of the page.
        if (BrowserFragment.getBlockedDomains(host).contains(O.e(request.getUrl().toString()))) {
            Log.d("vdd", "URL : " + request.getUrl().toString());
            AlertDialog.Builder dialog = new AlertDialog.Builder(host.getContext());

            dialog.setMessage("Youtube is not supported according to google policy.")
                    .setNegativeButton("Ok", new OkClickListener(this)).create().show();
            return true;
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        BrowserFragment.getProgressBar(host).setVisibility(View.GONE);

    }

    @Override
    public void onLoadResource(WebView view, String url) {
        // Called for every subresource, so each one starts its own thread carrying the resource
        // URL plus the current page URL and title; the check runs off the UI thread.
        Log.d("fb :", "URL: " + url);
        String mainUrl = view.getUrl();
        String resTitle = view.getTitle();
        ResourceCheckThread checkThread = new ResourceCheckThread(this, host.getActivity(), url, mainUrl, resTitle);
        checkThread.start();
    }


    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // On API 21 and later the setting is read through VDApp.instance, so it works without the
        // fragment's activity; a request that is not blocked reaches the final return null, which
        // lets the WebView load it itself.
        if (Build.VERSION.SDK_INT >= 21 && host.getMainActivity() != null) {
            String url = request.getUrl().toString();
            if (VDApp.instance.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean(host.getString(R.string.adBlockON), true)
                    && (url.contains("ad")
                    || url.contains("banner")
                    || url.contains("pop")
            )
             ) {
                if (host.getMainActivity().getAdBlocker().isAd(request.getUrl().toString())) {
                    Log.i("VDInfo", "Ads detected: " + request.getUrl().toString());
                    return new WebResourceResponse(null, null, null);
                }
            }
        } else {
            // Fallback path repeats the string-based check and then defers to the URL-only
            // overload's default handling.
            String url = request.getUrl().toString();
            if (host.getActivity() != null) {
                Log.d("VDDebug", "Url: " + url);
                if (host.getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean(host.getString(R.string.adBlockON), true)
                        && (url.contains("ad")
                        || url.contains("banner")
                        || url.contains("pop")
                )
                ) {
                    if (host.getMainActivity().getAdBlocker().isAd(url)) {
                        Log.d("VDDebug", "Ads detected: " + url);
                        return new WebResourceResponse(null, null, null);
                    }
                }
            }
            return super.shouldInterceptRequest(view, url);
        }
        return null;
    }
}
