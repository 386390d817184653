/*
 * Robolectric tests of when interstitial and native ads appear: on the splash screen, on the main
 * screen and over repeated calls to AdHelper. Each test swaps an ad's listener for one made by
 * noting. That listener records the ad's name in shown when the ad closes and then runs the app's
 * listener, so both the order of shows and the app's reaction can be checked. AdHelper's counters
 * are static, so tests reset the ones they count on.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyneren.smart.MainActivity;
import com.cyneren.smart.SplashActivity2;
import com.cyneren.smart.downloader.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Names of closed ads, in order. JUnit creates a new instance per test method, so each test
     * starts with an empty list.
     */
    private final List<String> shown = new ArrayList<>();

    /** Notes each show, then hands the close on to the app's own listener. */
    private AdListener noting(final String name, final AdListener app) {
        return new AdListener() {
            @Override
            public void onAdClosed() {
                shown.add(name);
                // Forwarding keeps whatever the app does on close, such as leaving the splash
                // screen.
                app.onAdClosed();
            }
        };
    }

    private String splash(boolean online) {
        // Sets the connection the splash screen will find: connected Wi-Fi, or no active network
        // at all.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        Activity splash = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        // Set once the activity exists and before the clock advances.
        AdHelper.firstInterstitial.setAdListener(noting("splash", new AdClosedListener()));
        // Advances the main looper by 4300 ms of fake time so the splash screen's delays run out
        // within the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4300));
        assertTrue(splash.isFinishing());
        // The class name of the activity the splash screen started.
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashOnlineShowsAdThenOpensMain() {
        assertEquals(MainActivity.class.getName(), splash(true));
        assertEquals(Arrays.asList("splash"), shown);
        // After closing, the ad must be loaded again.
        assertTrue(AdHelper.firstInterstitial.isLoaded());
    }

    @Test
    public void splashOfflineOpensMainDirectly() {
        assertEquals(MainActivity.class.getName(), splash(false));
        assertTrue(shown.isEmpty());
    }

    @Test
    public void everySixthCallShowsTheThirdInterstitial() {
        AdHelper.thirdInterstitial = new InterstitialAd(RuntimeEnvironment.getApplication());
        AdHelper.thirdInterstitial.setAdListener(noting("third", new AdReloadListenerB()));
        AdHelper.loadThirdInterstitial();
        // Reset so counting starts at the first of the twelve calls; the third interstitial is
        // then expected at calls 6 and 12.
        AdHelper.showCounter = 0;
        List<Integer> showing = new ArrayList<>();
        for (int call = 1; call <= 12; call++) {
            AdHelper.showInterstitialIfDue();
            // remove both clears the name and reports whether it was there, so each show is
            // credited to the call that caused it.
            if (shown.remove("third")) {
                showing.add(call);
            }
        }
        assertEquals(Arrays.asList(6, 12), showing);
    }

    @Test
    public void mainActivityShowsNativeAdsAndInterstitialsOnSiteClicks() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Ad", ((TextView) main.findViewById(R.id.medium_template_ad)).getText().toString());
        assertEquals("Ad", ((TextView) main.findViewById(R.id.my_template)).getText().toString());
        AdHelper.secondInterstitial.setAdListener(noting("second", new AdReloadListenerC()));
        main.adManager.interstitialAd.setAdListener(noting("manager", new InterstitialReloadListener(main.adManager)));
        // Reset so the second interstitial's turns fall on clicks 3 and 6.
        AdHelper.retryCount = 0;
        RecyclerView sites = main.findViewById(R.id.rvVideoSitesList);
        List<String> clicks = new ArrayList<>();
        for (int click = 1; click <= 6; click++) {
            // Clicks the first site cell each time. The manager's ad is expected on every click,
            // and the second interstitial, which closes first, on every third.
            sites.getChildAt(0).performClick();
            clicks.add(String.join("+", shown));
            shown.clear();
        }
        assertEquals(Arrays.asList("manager", "manager", "second+manager", "manager", "manager", "second+manager"),
                clicks);
    }
}
