package com.cyneren.smart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import app.ui.main.SplashLauncher;
import app.ads.AdClosedListener;
import app.ads.AdHelper;

import com.google.android.gms.ads.InterstitialAd;

import com.cyneren.smart.downloader.R;

public class SplashActivity2 extends Activity implements AdHelper.AdCallback {
    
    /**
     * Milliseconds before launching. onPause raises it to 5000, so a resumed splash waits longer.
     */
    public int splashDelay = 4000;
    public Handler handler = null;
    public Runnable launchTask = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Removes notification bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Show the splash layout
        setContentView(R.layout.activity_splash2);
        // Initialize Google AdMob
        AdHelper.context = (Activity) this;
        // Static hooks let the ad listener reach this activity, so they are set before the first
        // load starts.
        AdHelper.callback = (AdHelper.AdCallback) this;
        // AdMob initializing
        AdHelper.firstInterstitial = new InterstitialAd(this);
        AdHelper.firstInterstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000004");
        AdHelper.firstInterstitial.setAdListener(new AdClosedListener());
        AdHelper.loadFirstInterstitial();
        handler = new Handler();
        //Run spalsh for x seconds then launch
        launchTask = new SplashRunnable();
    }
    
    /**
     * Returns false when the service is missing, no network is active, or the active network is
     * not connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isConnected();
            }
        }
        return false;
    }
    
    // Cancel splash screen and launch main activity
    @Override
    public void onFinished() {
        // Launches after a short 300 ms pause rather than at once.
        new Handler().postDelayed(new SplashLauncher(this), 300);
    }
    // Override back key
    @Override
    public void onBackPressed() {
        // do nothing; the back key is ignored on the splash screen
    }
    // Stop the pending launch; a longer delay is used when resuming
    @Override
    public void onPause() {
        splashDelay = 5000;
        // Without this the launch could fire while paused; onResume posts it again with the full
        // delay.
        handler.removeCallbacks(launchTask);
        super.onPause();
    }
    // Post the launch task to the handler with a delay of splashDelay
    @Override
    public void onResume() {
        super.onResume();
        handler.postDelayed(launchTask, splashDelay);
    }
    
    class SplashRunnable implements Runnable {
        
        @Override
        public void run() {
            // Offline, the main activity opens directly. Online, the loaded interstitial is shown,
            // or the launch goes ahead at once if none has loaded.
            if (isNetworkAvailable(getApplicationContext())) {
                // The cast assumes AdHelper.context is still a SplashActivity2.
                AdHelper.callback = (SplashActivity2) AdHelper.context;
                if (AdHelper.firstInterstitial.isLoaded()) {
                    AdHelper.firstInterstitial.show();
                } else {
                    AdHelper.callback.onFinished();
                }
            } else {
                SplashActivity2.this.startActivity(new Intent(SplashActivity2.this, MainActivity.class));
                SplashActivity2.this.finish();
            }
        }

        public SplashRunnable() {
        }
    }
}
