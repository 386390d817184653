/*
 * Runs one download at a time as an unbound service. onStartCommand takes the head of the stored
 * queue, a background thread streams it to a file, and the result is posted back to the main
 * looper. Static fields share state with the rest of the app: downloading marks the busy item,
 * running lets stopDownload reach the live instance, and page receives progress. The volatile
 * stopped flag carries a stop request from the UI to the copy loop, which checks it before each
 * read. A partial file is deleted rather than left behind.
 */
package com.cyneren.smart.download_feature;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;

import app.ads.TrustAllManager;
import app.download.DownloadItem;
import app.download.queue.DownloadsFragment;
import app.download.storage.DownloadSession;
import app.download.storage.DownloadStore;

import com.cyneren.smart.VDApp;
import com.cyneren.smart.downloader.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.security.GeneralSecurityException;


/**
 * Downloads the queue's head (DownloadStore) into the public folder named by app_name, one item
 * per start. Progress and the end are reported on the UI thread to the shown queue page, which
 * moves the item on; with no page shown, a finished item is moved here.
 */
public class DownloadManager extends Service {
    // The queue page shown now, set and cleared by DownloadsFragment.
    public static DownloadsFragment page;
    // The item being downloaded, null when idle; read and written on the UI thread only.
    public static DownloadItem downloading;
    /**
     * The instance whose thread is copying, so the static stopDownload can set its flag; null when
     * idle.
     */
    public static DownloadManager running;

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Written by the UI thread and onDestroy and read by the download thread on every loop pass,
     * hence volatile.
     */
    public volatile boolean stopped;
    /**
     * The newest start id. onDownloadEnded passes it to stopSelf so the service stops even when
     * more starts arrived during the download, since stopSelf ignores an older id.
     */
    public int lastStartId;

    /**
     * Busy means an item is set, not that a thread is alive. It turns false only when the end is
     * handled on the UI thread.
     */
    public static boolean isRunning() {
        return downloading != null;
    }

    /**
     * Compares entries by value, because the stored queue is reloaded from disk and holds
     * different objects than the one being downloaded.
     */
    public static boolean sameItem(DownloadItem a, DownloadItem b) {
        return a.fileName.equals(b.fileName) && a.extension.equals(b.extension) && a.url.equals(b.url);
    }

    /**
     * Ends the running download unfinished.
     */
    public static void stopDownload(Context context) {
        // Sets the flag directly on the live instance before the service is stopped. The loop then
        // ends after its current read, the file is deleted and the end is reported as unfinished.
        if (running != null) {
            running.stopped = true;
        }
        context.stopService(VDApp.instance.getDownloadIntent());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        lastStartId = startId;
        // A start that arrives while an item is downloading only records its id, so two downloads
        // never run at once.
        if (downloading == null) {
            DownloadItem item = DownloadStore.load(this).peekFirst();
            if (item == null) {
                // With an empty queue there is nothing to do, so the service stops at once.
                stopSelf(startId);
            } else {
                // Set before the thread starts, so isRunning is already true when this returns.
                downloading = item;
                running = this;
                stopped = false;
                new Thread(() -> download(item), "DownloadManager").start();
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Makes a stop through stopService end the copy loop as well.
        stopped = true;
        super.onDestroy();
    }

    // Runs on the download thread.
    public final void download(DownloadItem item) {
        File folder = Environment.getExternalStoragePublicDirectory(getString(R.string.app_name));
        // The target is fileName.extension in the public folder; FileOutputStream overwrites an
        // existing file of that name.
        File file = new File(folder, item.fileName + "." + item.extension);
        boolean finished = false;
        HttpURLConnection connection = null;
        try {
            connection = TrustAllManager.open(item.url);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Only a 2xx answer is saved; any other code leaves finished false.
            if (connection.getResponseCode() / 100 == 2) {
                folder.mkdirs();
                // The length is -1 when the server sends none. Percent then stays 0, and any end
                // of stream counts as finished.
                long length = connection.getContentLength();
                long total = 0;
                // Starts at -1 so the first chunk, even at 0%, posts an update.
                int shown = -1;
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while (!stopped && (n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        total += n;
                        // Example: with length 200000, after the first 8192 bytes 819200 / 200000
                        // gives 4. Multiplying in long before dividing keeps the integer percent
                        // exact and avoids int overflow.
                        int percent = length > 0 ? (int) (total * 100 / length) : 0;
                        // Posting only on a change limits updates to about 101 per download
                        // instead of one per chunk.
                        if (percent != shown) {
                            shown = percent;
                            handler.post(() -> {
                                // Checked when the post runs, because the page may have closed
                                // since.
                                if (page != null && page.isAdded()) {
                                    page.onDownloadProgress(item, percent);
                                }
                            });
                        }
                    }
                }
                // A stop, or a stream that ended short of the announced length, counts as
                // unfinished.
                finished = !stopped && (length < 0 || total == length);
            }
        } catch (IOException | GeneralSecurityException e) {
            Log.w("DownloadManager", "download failed: " + item.url, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Also runs after errors and non-2xx answers, where the file may not exist.
        if (!finished) {
            file.delete();
        }
        // A final copy, because the lambda cannot capture finished, which is reassigned.
        boolean done = finished;
        handler.post(() -> onDownloadEnded(item, done));
    }

    // Runs on the UI thread.
    public final void onDownloadEnded(DownloadItem item, boolean finished) {
        // Cleared before the page is told, so its reaction already sees no download running.
        downloading = null;
        running = null;
        stopSelf(lastStartId);
        if (finished) {
            notifyFinished();
        }
        if (page != null && page.isAdded()) {
            page.onDownloadEnded(item, finished);
        } else if (finished) {
            DownloadStore store = DownloadStore.load(this);
            // Removes the head only if it is still this item, so a queue that changed during the
            // download does not lose a different entry.
            if (store.peekFirst() != null && sameItem(store.peekFirst(), item)) {
                store.removeFirst(this);
                DownloadSession.load(this).addDownload(this, item.fileName + "." + item.extension);
            }
        }
    }

    /**
     * Vibrates and plays the notification sound, each when its setting is on (default on).
     */
    public final void notifyFinished() {
        SharedPreferences prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
        if (prefs.getBoolean(getString(R.string.vibrateON), true)) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                // API 26 and later take a VibrationEffect; older versions use the plain duration
                // call. Both vibrate for 400 ms.
                if (Build.VERSION.SDK_INT >= 26) {
                    vibrator.vibrate(VibrationEffect.createOneShot(400, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibrator.vibrate(400);
                }
            }
        }
        if (prefs.getBoolean(getString(R.string.soundON), true)) {
            Ringtone ringtone = RingtoneManager.getRingtone(this,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (ringtone != null) {
                ringtone.play();
            }
        }
    }
}
