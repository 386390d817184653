/*
 * Stores the ad-block switch state in the settings preferences each time the user toggles it.
 */
package app.ui.main;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.cyneren.smart.downloader.R;

public class AdBlockSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingsFragment settingsFragment;
    public final SharedPreferences prefs;

    public AdBlockSwitchListener(SettingsFragment settingsFragment, SharedPreferences prefs) {
        this.settingsFragment = settingsFragment;
        this.prefs = prefs;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // commit() writes to disk before returning, and its success flag is ignored. The key comes
        // from the adBlockON string, the same key SettingsFragment reads when it sets up the
        // switch.
        prefs.edit().putBoolean(settingsFragment.getString(R.string.adBlockON), isChecked).commit();
    }
}
