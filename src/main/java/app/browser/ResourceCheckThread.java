/*
 * Runs off the UI thread to probe one resource that a page requested. run opens a connection and
 * reads the content type and length. For a video it builds a VideoList.Video tagged with the
 * page's URL and title. It then hands the video to the UI thread, which adds it to the client's
 * window list and posts the button update.
 */
package app.browser;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.ads.TrustAllManager;

import b.s.O;

import java.net.HttpURLConnection;


/**
 * Asks one loaded resource for its content type and size. A video is added to the window's list
 * on the UI thread and the action button is made active.
 */
public class ResourceCheckThread extends Thread {
    public final BrowserWebViewClient client;
    public final Activity activity;
    public final String url;
    public final String pageUrl;
    public final String pageTitle;

    public ResourceCheckThread(BrowserWebViewClient client, Activity activity, String url, String pageUrl, String pageTitle) {
        this.client = client;
        this.activity = activity;
        this.url = url;
        this.pageUrl = pageUrl;
        this.pageTitle = pageTitle;
    }

    @Override
    public void run() {
        // data:, blob: and other local resources have nothing to ask.
        if (activity == null || url == null || !url.startsWith("http")) {
            return;
        }
        HttpURLConnection connection = null;
        try {
            connection = TrustAllManager.open(url);
            // Both waits are capped at 10 seconds, so a stalled server ends the thread instead of
            // holding it.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.connect();
            String type = connection.getContentType();
            // A missing type header or any type not starting with "video" ends the check quietly.
            if (type == null || !type.startsWith("video")) {
                return;
            }
            final VideoList.Video video = new VideoList.Video();
            // "video/mp4; codecs=..." keeps only "video/mp4".
            video.type = type.split(";")[0].trim();
            // This is -1 when the server sends no length; VideoList then shows the type in place
            // of a size.
            video.size = connection.getContentLengthLong();
            video.link = url;
            video.page = pageUrl;
            video.name = pageTitle;
            // VideoList's adapter must be changed on the UI thread, so the add is marshalled
            // there.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BrowserFragment.getVideoList(client.host).add(video);
                    new Handler(Looper.getMainLooper()).post(new EnableButtonRunnable(client.host));
                }
            });
        } catch (Exception e) {
            O.d("Resource check failed: " + url, e);
        } finally {
            // Disconnects on every path, including the early return for non-video types and after
            // failures.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
