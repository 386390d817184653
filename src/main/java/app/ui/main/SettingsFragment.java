/*
 * Settings screen: it inflates its layout once, registers itself as the activity's back handler,
 * and connects three switches to one preferences file. Each switch listener writes its key back
 * when toggled. Button clicks are all routed through onClick, and back navigation shows the
 * browser again and removes this fragment.
 */
package app.ui.main;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.cyneren.smart.MainActivity;
import com.cyneren.smart.downloader.R;

public class SettingsFragment extends BaseFragment implements MainActivity.BackHandler, View.OnClickListener {
    public View rootView;

    @Override
    public void handleBack() {
        // The browser is shown before the removal is committed. commit() only schedules the
        // removal, so it runs on a later pass of the main thread.
        this.getMainActivity().getBrowserFragment().showBrowser();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.remove(this);
        transaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // The view is built once and cached, so a later onCreateView returns the same view without
        // adding listeners or registering the back handler again.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.settings, container, false);

            getMainActivity().setBackHandler(this);

            // The same preferences instance is passed to every listener, so the values read here
            // and the values they write come from one file.
            SharedPreferences prefs = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);

            ImageView backButton = this.rootView.findViewById(R.id.btn_settings_back);
            backButton.setOnClickListener(this);

            Switch vibrateSwitch = this.rootView.findViewById(R.id.vibrateSwitch);
            // The default is true, so each switch starts on until the user turns it off.
            vibrateSwitch.setChecked(prefs.getBoolean(getString(R.string.vibrateON), true));
            vibrateSwitch.setOnCheckedChangeListener(new VibrateSwitchListener(this, prefs));

            Switch soundSwitch = this.rootView.findViewById(R.id.soundSwitch);
            soundSwitch.setChecked(prefs.getBoolean(getString(R.string.soundON), true));
            soundSwitch.setOnCheckedChangeListener(new SoundSwitchListener(this, prefs));

            Switch adBlockSwitch = this.rootView.findViewById(R.id.adBlockerSwitch);
            adBlockSwitch.setChecked(prefs.getBoolean(getString(R.string.adBlockON), true));
            adBlockSwitch.setOnCheckedChangeListener(new AdBlockSwitchListener(this, prefs));

            ((TextView) this.rootView.findViewById(R.id.rateApp)).setOnClickListener(this);
            ((TextView) this.rootView.findViewById(R.id.shareApp)).setOnClickListener(this);
            ((TextView) this.rootView.findViewById(R.id.moreApp)).setOnClickListener(this);
            ((TextView) this.rootView.findViewById(R.id.privacyPolicy)).setOnClickListener(this);
        }
        return this.rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_settings_back:
                // The back arrow goes through the activity's own back handling instead of removing
                // this fragment directly.
                getActivity().onBackPressed();
                return;
            case R.id.moreApp:
            case R.id.rateApp:
                try {
                    this.startActivity(buildStoreIntent("market://details"));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(buildStoreIntent("https://play.google.com/store/apps/details"));
                }

                return;
            case R.id.privacyPolicy:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_link))));
                return;
            case R.id.shareApp:
                String message = getString(R.string.share_msg);
                message += "\n" + Uri.parse(String.format("%s?id=%s", "https://play.google.com/store/apps/details", getActivity().getPackageName()));
                Intent shareIntent = new Intent();

                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
                shareIntent.setType("text/plain");
                startActivity(shareIntent);
                return;
            default:
               return;
        }
    }

    public final Intent buildStoreIntent(String baseUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", baseUrl, getActivity().getPackageName())));
        // FLAG_ACTIVITY_NO_HISTORY | FLAG_ACTIVITY_MULTIPLE_TASK | FLAG_ACTIVITY_NEW_DOCUMENT
        intent.addFlags(1208483840);
        return intent;
    }
}
