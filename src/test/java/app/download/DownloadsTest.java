/*
 * Robolectric tests that drive the download feature end to end against a local HTTP server. The
 * server has three routes: one serves a full body, one answers 404, and one stalls partway through
 * its body. Videos are queued through the browser's video list into the stored queue, and the
 * downloads page is opened. Its play button records a service start, which the test then builds by
 * hand and polls until the service reports it has stopped. The activity, the server and the
 * release latch are shared by each test's helpers. Finished files are checked in the public
 * storage folder named after the app.
 */
package app.download;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.browser.VideoList;
import app.download.queue.*;
import app.download.storage.DownloadSession;
import app.download.storage.DownloadStore;

import com.cyneren.smart.MainActivity;
import com.cyneren.smart.download_feature.DownloadManager;
import com.cyneren.smart.downloader.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    MainActivity activity;
    HttpServer server;
    /**
     * Holds the /slow handler open after it has sent part of its body. It is counted down by the
     * stop test or by tearDown, so the handler thread always returns early instead of waiting out
     * its full 5 seconds.
     */
    final CountDownLatch release = new CountDownLatch(1);

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Port 0 lets the system pick a free port. queue() reads the port back from getAddress, so
        // the queued links always point at this server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ok", ex -> {
            // The declared length matches the 50000 bytes written, so the download completes, and
            // the tests check for a file of exactly 50000 bytes.
            ex.sendResponseHeaders(200, 50000);
            ex.getResponseBody().write(new byte[50000]);
            ex.close();
        });
        server.createContext("/bad", ex -> {
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        server.createContext("/slow", ex -> {
            // Promises 50000 bytes but sends and flushes only 1000, so the client keeps waiting.
            // This keeps the download running long enough for the play label to switch to Stop.
            ex.sendResponseHeaders(200, 50000);
            ex.getResponseBody().write(new byte[1000]);
            ex.getResponseBody().flush();
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ex.close();
        });
        // A cached pool gives each exchange its own thread, so a stalled /slow handler cannot
        // block other requests.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    @After
    public void tearDown() {
        // Released before stopping so a blocked /slow handler returns at once; stop(0) does not
        // wait for open exchanges.
        release.countDown();
        server.stop(0);
    }

    // Queues a video through the browser's video list.
    DownloadItem queue(String title, String path) {
        VideoList.Video video = new VideoList.Video();
        video.name = title;
        video.type = "video/mp4";
        video.link = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        new VideoList(activity, new RecyclerView(activity)).queueDownload(video);
        // Takes the last stored item, so the result is the one just queued only if queueDownload
        // appends to the end.
        List<DownloadItem> items = DownloadStore.load(activity).items;
        return items.get(items.size() - 1);
    }

    DownloadsFragment open() {
        MainActivity.showDownloads(activity);
        // Runs the pending fragment transaction so the "Downloads" fragment can be found by tag.
        shadowOf(Looper.getMainLooper()).idle();
        return ((DownloadsController) activity.getSupportFragmentManager()
                .findFragmentByTag("Downloads")).queueFragment;
    }

    RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Without a measure and layout pass, RecyclerView binds no rows and
        // findViewHolderForAdapterPosition returns null.
        list.measure(480, 800);
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position);
    }

    // Drives the service the page started until it reports the end.
    void runStartedService() throws Exception {
        startService();
        waitForEnd();
    }

    void startService() {
        // The play click only records the service intent, because Robolectric does not start
        // services by itself. The test asserts that one was recorded.
        Intent intent = shadowOf(activity.getApplication()).getNextStartedService();
        assertNotNull(intent);
        Robolectric.buildService(DownloadManager.class, intent).create().startCommand(0, 1);
    }

    void waitForEnd() throws Exception {
        // Polls for at most 200 × 50 ms = 10 s. Each pass idles the main looper so callbacks
        // posted by the download worker run; if the service is still running afterwards, the
        // assert fails.
        for (int i = 0; i < 200 && DownloadManager.isRunning(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(DownloadManager.isRunning());
    }

    File file(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(
                activity.getString(R.string.app_name)), name);
    }

    long vibrated() {
        // Total milliseconds the shadow vibrator recorded; 0 means it never vibrated.
        return shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
    }

    @Test
    public void queuedAndCompletedListsShown() {
        queue("My clip", "/ok");
        DownloadSession.load(activity).addDownload(activity, "old.mp4");
        DownloadsFragment q = open();
        DownloadPageFragment page = (DownloadPageFragment) DownloadsFragment.getDownloadPage(q);
        // The row shows "My clip" with ".mp4" added, while the completed list shows stored file
        // names as they are.
        assertEquals("My clip.mp4", ((DownloadsFragment.QueueViewHolder) row(q.queueList, 0)).nameView.getText().toString());
        assertEquals("old.mp4", ((TextView) row(page.listView, 0).itemView).getText().toString());
    }

    @Test
    public void downloadsRunToEndAndHonourSettings() throws Exception {
        queue("a", "/ok");
        queue("b", "/ok");
        // commit() writes synchronously, so the service sees vibration turned off when it runs.
        activity.getSharedPreferences("settings", 0).edit()
                .putBoolean(activity.getString(R.string.vibrateON), false).commit();
        DownloadsFragment q = open();
        q.playButton.performClick();
        // One run finishes only the head item: "a" is saved and recorded in the session, while "b"
        // moves to the head of the queue.
        runStartedService();
        assertEquals(50000, file("a.mp4").length());
        assertEquals("[a.mp4]", DownloadSession.load(activity).items.toString());
        assertEquals("b", q.queue.get(0).fileName);
        assertEquals(0, vibrated());
        // The queue goes on with the next item.
        activity.getSharedPreferences("settings", 0).edit()
                .putBoolean(activity.getString(R.string.vibrateON), true).commit();
        // Vibration was switched on between the runs, and the second run reads the new value.
        runStartedService();
        assertTrue(file("b.mp4").exists());
        // The completed list puts the newest file first.
        assertEquals("[b.mp4, a.mp4]", ((DownloadPageFragment) DownloadsFragment.getDownloadPage(q)).items.toString());
        assertTrue(q.queue.isEmpty() && DownloadStore.load(activity).items.isEmpty());
        assertTrue(vibrated() > 0);
    }

    @Test
    public void failingDownloadHandedOnToQueueEnd() throws Exception {
        DownloadItem bad = queue("bad", "/bad");
        queue("good", "/ok");
        DownloadsFragment q = open();
        q.playButton.performClick();
        runStartedService();
        // After the 404, "bad" sits behind "good", which is still queued. The session is empty and
        // no new service start was recorded, so the run stopped after the failure.
        DownloadItem last = DownloadStore.load(activity).items.get(1);
        assertEquals("good", DownloadStore.load(activity).items.get(0).fileName);
        assertTrue(DownloadManager.sameItem(bad, last));
        assertEquals("bad/video/mp4", last.title + "/" + last.type);
        assertFalse(file("bad.mp4").exists());
        assertTrue(DownloadSession.load(activity).items.isEmpty());
        assertNull(shadowOf(activity.getApplication()).getNextStartedService());
    }

    @Test
    public void playButtonShowsAndStopsRunningDownload() throws Exception {
        DownloadItem slow = queue("slow", "/slow");
        DownloadsFragment q = open();
        TextView label = q.rootView.findViewById(R.id.downloads_play_label);
        q.playButton.performClick();
        startService();
        // Waits up to 100 × 50 ms for the label to change while the /slow body is still held open.
        for (int i = 0; i < 100 && !label.getText().toString().equals("Stop"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Stop", label.getText().toString());
        q.playButton.performClick();
        // Released after the stop click so the stalled handler returns and the worker can reach
        // its end.
        release.countDown();
        waitForEnd();
        assertEquals("Start", label.getText().toString());
        // The stopped item stays at the head of the queue, and no partial file is left under its
        // name.
        assertTrue(DownloadManager.sameItem(slow, q.queue.get(0)));
        assertFalse(file("slow.mp4").exists());
    }

    @Test
    public void renameAndRemoveQueuedItem() {
        queue("a", "/ok");
        queue("b", "/ok");
        DownloadsFragment q = open();
        DownloadsFragment.QueueViewHolder first = (DownloadsFragment.QueueViewHolder) row(q.queueList, 0);
        // Calls the menu listener chain directly, with a fake menu item, instead of opening the
        // row's popup.
        new QueueMenuItemListener(new QueueMenuClickListener(first))
                .onMenuItemClick(new RoboMenuItem(R.id.downloads_rename));
        // "b" is already taken by the second queued item, so the rename stores "b 1".
        q.renameDialog.input.setText("b");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("b 1", DownloadStore.load(activity).items.get(0).fileName);

        // Row 1 is the original "b". Confirming its removal leaves only the renamed item.
        new QueueMenuItemListener(new QueueMenuClickListener((DownloadsFragment.QueueViewHolder) row(q.queueList, 1)))
                .onMenuItemClick(new RoboMenuItem(R.id.downloads_remove));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, DownloadStore.load(activity).items.size());
        assertEquals("b 1", q.queue.get(0).fileName);
    }
}
