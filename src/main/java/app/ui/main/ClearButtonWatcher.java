/*
 * Shows the search bar's clear button only while the text holds something other than whitespace.
 */
package app.ui.main;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cyneren.smart.MainActivity;

public class ClearButtonWatcher implements TextWatcher {

    public final MainActivity activity;

    public ClearButtonWatcher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimming means text of only spaces counts as empty, so "   " hides the button and " a"
        // shows it.
        if (s.toString().trim().length() == 0) {
            MainActivity.getCancelButton(activity).setVisibility(View.GONE);
        } else {
            MainActivity.getCancelButton(activity).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) { }
}
