/*
 * Runnable that leaves the splash screen and opens the main activity.
 */
package app.ui.main;

import android.content.Intent;

import com.cyneren.smart.MainActivity;
import com.cyneren.smart.SplashActivity2;

public class SplashLauncher implements Runnable {

    public final SplashActivity2 activity;

    public SplashLauncher(SplashActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent mainIntent = new Intent(this.activity.getApplicationContext(), MainActivity.class);
        this.activity.startActivity(mainIntent);
        // Finishing after the start keeps the splash activity out of the back stack, so pressing
        // back does not return to it.
        this.activity.finish();
    }
}
