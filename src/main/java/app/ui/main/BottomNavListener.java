/*
 * Handles bottom-navigation taps. For the three known items it first gives an interstitial a
 * chance to show, then switches the main activity's content.
 */
package app.ui.main;

import android.view.MenuItem;

import app.ads.AdHelper;

import com.cyneren.smart.MainActivity;
import com.cyneren.smart.downloader.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    public final MainActivity activity;

    public BottomNavListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returning true lets the view mark the tapped item as selected. Any other id returns
        // false, so the current selection stays.
        switch (item.getItemId()) {
            case R.id.navigation_history:
                AdHelper.showInterstitialIfDue();
                MainActivity.showHistory(this.activity);
                return true;
            case R.id.navigation_downloads:
                AdHelper.showInterstitialIfDue();
                MainActivity.showDownloads(this.activity);
                return true;
            case R.id.navigation_home:
                AdHelper.showInterstitialIfDue();
                // Home has no fragment of its own; it clears the shown fragments instead.
                MainActivity.clearFragments(this.activity);
                return true;
        }
        return false;
    }
}
