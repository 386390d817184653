/*
 * Application subclass that publishes itself in the static instance during onCreate and holds
 * app-wide state: the back handler that MainActivity reads on back presses, and an Intent aimed at
 * DownloadManager.
 */
package com.cyneren.smart;

import android.app.Application;
import android.content.Intent;

import com.cyneren.smart.download_feature.DownloadManager;

public class VDApp extends Application {
    /**
     * Null until onCreate runs.
     */
    public static VDApp instance = null;
    public MainActivity.BackHandler backHandler;
    public Intent downloadIntent;
	
	public Intent getDownloadIntent() {
		return this.downloadIntent;
	}
    
    public void setBackHandler(MainActivity.BackHandler callback) {
        this.backHandler = callback;
    }
    
    public MainActivity.BackHandler getBackHandler() {
        return this.backHandler;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        VDApp.instance = this;
        downloadIntent = new Intent(getApplicationContext(),DownloadManager.class);
    }
}
