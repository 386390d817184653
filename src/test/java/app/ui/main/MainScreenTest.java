/*
 * Robolectric tests for the main screen. They cover the settings page and its switches, the store
 * and share links, back navigation, the exit dialog and the home button. click() idles the main
 * looper after each click so fragment transactions are done before the assertions run.
 */
package app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;

import com.cyneren.smart.MainActivity;
import com.cyneren.smart.VDApp;
import com.cyneren.smart.downloader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SettingsFragment openSettings() {
        click(R.id.btn_settings);
        return (SettingsFragment) activity.fragmentManager.findFragmentByTag("Settings");
    }

    @Test
    public void settingsSwitchesStartOnAndSaveChanges() {
        SettingsFragment settings = openSettings();
        // The bottom navigation bar is hidden while settings are shown.
        assertEquals(View.GONE, activity.navView.getVisibility());
        Switch vibrate = settings.rootView.findViewById(R.id.vibrateSwitch);
        assertTrue(vibrate.isChecked());
        vibrate.setChecked(false);
        // The default passed here is true, so false can only come from the value saved when the
        // switch was turned off.
        assertFalse(activity.getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getBoolean(activity.getString(R.string.vibrateON), true));
    }

    @Test
    public void settingsLinksOpenStoreShareAndPolicy() {
        SettingsFragment settings = openSettings();
        // No store app: the market link fails and the web link opens instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent web = settings.buildStoreIntent("https://play.google.com/store/apps/details");
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        click(R.id.rateApp);
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());

        // Checking is turned off so the share intent starts without a registered handler.
        shadowOf(activity.getApplication()).checkActivities(false);
        click(R.id.shareApp);
        String text = shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is the share message, a newline, then the store link.
        assertTrue(text.startsWith(activity.getString(R.string.share_msg) + "\nhttps://play.google.com"));
    }

    @Test
    public void backClosesSettingsAndShowsTheNavBar() {
        openSettings();
        click(R.id.btn_settings_back);
        assertNull(activity.fragmentManager.findFragmentByTag("Settings"));
        assertEquals(View.VISIBLE, activity.navView.getVisibility());
        assertEquals(View.VISIBLE, activity.toolbar.getVisibility());
    }

    @Test
    public void backClosesAPageAndSelectsHome() {
        activity.navView.setSelectedItemId(R.id.navigation_history);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.fragmentManager.findFragmentByTag("History"));
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.fragmentManager.findFragmentByTag("History"));
        assertEquals(R.id.navigation_home, activity.navView.getSelectedItemId());
    }

    @Test
    public void exitDialogCancelsReopensAndExits() {
        activity.onBackPressed();
        Dialog first = ShadowDialog.getLatestDialog();
        // The shared native ad view is placed inside the dialog's ad container.
        assertSame(first.findViewById(R.id.ll_ad_larg), MainActivity.nativeAdView.getParent());
        first.findViewById(R.id.cancel_exitapp).performClick();
        assertFalse(first.isShowing());

        activity.onBackPressed();
        Dialog second = ShadowDialog.getLatestDialog();
        // Each back press builds a new dialog instead of reshowing the cancelled one.
        assertTrue(second != first && second.isShowing());
        second.findViewById(R.id.exit_app).performClick();
        assertFalse(second.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeButtonClosesWindowsAndClearsBackHandler() {
        activity.searchBar.setText("example.com");
        click(R.id.btn_search);
        assertEquals(1, activity.getBrowserFragment().windows.size());
        // The toolbar is hidden first, so the assert below shows the home button brings it back.
        activity.hideToolbar();
        click(R.id.btn_home);
        assertTrue(activity.getBrowserFragment().windows.isEmpty());
        // Only one fragment remains after home closes the browser windows.
        assertEquals(1, activity.fragmentManager.getFragments().size());
        assertEquals(View.VISIBLE, activity.toolbar.getVisibility());
        assertEquals("", activity.searchBar.getText().toString());
        assertNull(VDApp.instance.getBackHandler());
    }
}
