/*
 * Robolectric tests for the WhatsApp status page. The page lists files from a .Statuses folder
 * under external storage, gated on the read-storage permission, which the tests grant or deny
 * through the shadow application. open() builds a new activity each time, so any setup it depends
 * on must happen before the call.
 */
package app.status;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyneren.smart.MainActivity;
import com.cyneren.smart.downloader.R;
import com.cyneren.smart.whatsapp_feature.WhatsappStatusView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class StatusTest {
    static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    MainActivity activity;
    File video;

    /** Opens the status page, with the permission granted and two statuses plus a text file in the folder. */
    RecyclerView openGranted() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        dir.mkdirs();
        File image = new File(dir, "old.jpg");
        video = new File(dir, "new.mp4");
        // createNewFile returning true shows the files did not exist before. The text file is
        // there to show that non-media files are left out of the list.
        for (File f : new File[]{image, video, new File(dir, "note.txt")}) assertTrue(f.createNewFile());
        // These modification times make new.mp4 (2,000,000) sort before old.jpg (1,000,000).
        image.setLastModified(1_000_000L);
        video.setLastModified(2_000_000L);
        // Granted before open() so the page's check at start-up passes and it reads the folder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        return open().rootView.findViewById(R.id.rv_status_list);
    }

    StatusFragment open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.showWhatsapp();
        shadowOf(Looper.getMainLooper()).idle();
        return (StatusFragment) activity.getSupportFragmentManager().findFragmentByTag("Whatsapp");
    }

    @Test
    public void permissionAskedAndRefusalAnswered() {
        open();
        // Opening without the grant asks for exactly this one permission.
        assertArrayEquals(new String[]{READ}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        activity.onRequestPermissionsResult(StatusFragment.REQUEST_READ_STORAGE, new String[]{READ},
                new int[]{PackageManager.PERMISSION_DENIED});
        // A denial answers with the "denied permanently" dialog.
        assertEquals(activity.getString(R.string.status_permission_denied_permanently),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void grantedListsStatusesNewestFirst() throws Exception {
        openGranted();
        StatusFragment page = (StatusFragment) activity.getSupportFragmentManager().findFragmentByTag("Whatsapp");
        assertEquals(2, StatusFragment.getStatuses(page).size());
        assertEquals(video.getAbsolutePath(), StatusFragment.getStatuses(page).get(0).path);
        assertEquals(".jpg", StatusFragment.getStatuses(page).get(1).format);
        // Checked again once the permission is withdrawn: nothing is listed until it is granted.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(READ);
        // Cleared first, so an empty list after the check proves it loaded nothing with the
        // permission denied.
        page.statuses.clear();
        page.permissionHandler.checkPermission(READ, StatusFragment.REQUEST_READ_STORAGE);
        assertTrue(page.statuses.isEmpty());
    }

    @Test
    public void missingFolderShowsNone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        // No folder was created, so the empty-state view shows even with the permission granted.
        assertEquals(View.VISIBLE, open().noStatusView.getVisibility());
    }

    @Test
    public void openVideoStatusPlaysIt() throws Exception {
        // Child 0 is the newest file, the video.
        openGranted().getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WhatsappStatusView.class.getName(), started.getComponent().getClassName());
        // The recorded intent is not launched automatically, so the viewer activity is built with
        // it by hand.
        WhatsappStatusView view = Robolectric.buildActivity(WhatsappStatusView.class, started).setup().get();
        ShadowVideoView player = shadowOf((VideoView) view.findViewById(R.id.vv_video));
        assertEquals(video.getAbsolutePath(), player.getVideoPath());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
    }

    @Test
    public void shareStatusOffersChooser() throws Exception {
        // Child 1 is old.jpg. Its share button opens a chooser that wraps an ACTION_SEND carrying
        // the file as its stream.
        openGranted().getChildAt(1).findViewById(R.id.btn_status_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("old.jpg"));
    }

    @Test
    public void backReturnsToBrowser() {
        open();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("Whatsapp"));
        assertEquals(View.VISIBLE, activity.toolbar.getVisibility());
    }
}
