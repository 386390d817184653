/*
 * Runs the app's launch under Robolectric and checks each hand-off on the way to the home screen.
 * The launcher activity is built and made visible, then the main looper's clock is moved on so the
 * splash's delayed start runs. The intent the splash fired is then built the same way. The test
 * passes only if the splash hands off to MainActivity, finishes itself, and leaves a site list
 * with at least one entry.
 */
package com.cyneren.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.cyneren.smart.downloader.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app the way Android does: the manifest's launcher activity, its splash delay, then
 * the activity it opens. `mvn -q test -Dtest=LaunchTest` is the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherSplashOpensMainActivityWithHomeScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resolves the activity the manifest marks as MAIN/LAUNCHER; with no such entry this gives
        // null and start then throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = start(launch);
        assertEquals(SplashActivity2.class, splash.getClass());

        // Moves the paused looper's clock forward five seconds, running every task due by then; a
        // longer splash delay leaves next null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Robolectric only records this intent and does not launch it, so the test builds the
        // activity itself.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Activity main = start(next);
        // Runs tasks queued on the main looper during setup, so the list is read after them.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView sites = main.findViewById(R.id.rvVideoSitesList);
        assertTrue(sites.getAdapter().getItemCount() > 0);
        System.out.println("Started " + splash.getClass().getSimpleName() + " -> "
                + main.getClass().getSimpleName() + " showing " + sites.getAdapter().getItemCount() + " sites");
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        // Needs an explicit intent with a component; a class that is not an Activity still passes
        // this unchecked cast.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
