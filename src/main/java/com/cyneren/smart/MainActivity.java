/*
 * Main screen that keeps a browser fragment tagged "BM" and adds Downloads, History, Whatsapp or
 * Settings fragments into main_content over it, hiding the browser and the search toolbar while
 * one of them is shown. onCreate builds the views, points the click and editor listeners at this
 * activity, starts two interstitial ads and a native ad, and creates the browser fragment only if
 * the fragment manager does not already hold it. Search bar text becomes either an address or a
 * Google search URL, which the browser fragment then loads. Back presses go through the handler
 * stored in VDApp.instance, or open an exit dialog that shows the native ad.
 */
package com.cyneren.smart;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.s.O;

import app.ui.main.BottomNavListener;
import app.ui.main.ClearButtonWatcher;
import app.ui.main.DialogCloseListener;
import app.ui.main.DismissClickListener;
import app.ui.main.ResultAdapter;
import app.ui.main.SettingsFragment;
import app.ads.AdFailureIgnoreListener;
import app.ads.AdHelper;
import app.ads.AdManager;
import app.ads.AdReloadListenerB;
import app.ads.AdReloadListenerC;
import app.ads.TemplateAdListener;
import app.browser.AdBlocker;
import app.browser.BrowserFragment;
import app.browser.SearchHandler;
import app.download.queue.DownloadsController;
import app.history.HistoryFragment;
import app.status.StatusFragment;

import c.d.b.b.f.a.Aba;
import c.d.b.b.f.a.Hba;
import c.d.b.b.f.a.X;
import c.d.b.b.f.a.fba;
import c.d.b.b.f.a.fe;
import c.d.b.b.f.a.mb;

import com.cyneren.smart.downloader.R;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Iterator;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * Static, so the one ad view can move between the main layout and the exit dialog.
     */
    public static TemplateView nativeAdView;
    public FragmentManager fragmentManager;
    /**
     * Found by tag or created in onCreate; the navigation methods below call into it, so it must
     * be set before any click arrives.
     */
    public SearchHandler browserFragment;
    /**
     * Data URI of the launching Intent, used once by onStart.
     */
    public Uri launchUri;
    // Listener to control navView clicks
    public BottomNavigationView.OnNavigationItemSelectedListener navListener = new BottomNavListener(this);
    /**
     * Set through setPermissionHandler; onRequestPermissionsResult forwards every result to it.
     */
    public ActivityCompat.OnRequestPermissionsResultCallback permissionHandler;

    public BottomNavigationView navView;
    public AdManager adManager;
    public EditText searchBar;
    public LinearLayout toolbar;
    public ImageView cancelButton, searchButton;
    
    /**
     * Returns to a plain browser: it resets and shows the browser, then removes the Downloads,
     * History and Whatsapp fragments if they are present.
     */
    public static void clearFragments(MainActivity mainActivity) {
        mainActivity.browserFragment.resetBrowser();
        mainActivity.browserFragment.showBrowser();
        mainActivity.removeDownloads();
        mainActivity.removeHistory();
        mainActivity.removeWhatsapp();
    }
    
    public interface BackHandler {
        void handleBack();
    }
    
    /**
     * Removes the other two overlay fragments first so that only one shows at a time. The tag
     * check stops a second Downloads fragment from being added when one is already there.
     */
    public static void showDownloads(MainActivity places) {
        places.removeHistory();
        places.removeWhatsapp();
        if (places.fragmentManager.findFragmentByTag("Downloads") == null) {
            places.browserFragment.hideBrowser();
            places.hideToolbar();
            FragmentTransaction transaction = places.fragmentManager.beginTransaction();
            transaction.add(R.id.main_content, new DownloadsController(), "Downloads");
            transaction.commit();
        }
    }
    
    /**
     * Same pattern as showDownloads, applied to the History fragment.
     */
    public static void showHistory(MainActivity places) {
        places.removeDownloads();
        places.removeWhatsapp();
        if (places.fragmentManager.findFragmentByTag("History") == null) {
            places.browserFragment.hideBrowser();
            places.hideToolbar();
            FragmentTransaction transaction = places.fragmentManager.beginTransaction();
            transaction.add(R.id.main_content, new HistoryFragment(), "History");
            transaction.commit();
        }
    }
    
    /**
     * Dispatches a back press through the activity's OnBackPressedDispatcher, which falls through
     * to onBackPressed unless another registered callback handles it.
     */
    public static void refreshAds(MainActivity mainActivity) {
        mainActivity.getOnBackPressedDispatcher().onBackPressed();
    }
    
    /**
     * Shows the AdManager's interstitial only once it has finished loading; otherwise it does
     * nothing.
     */
    public void refreshAdIfReady() {
        AdManager manager = this.adManager;
        if (manager.interstitialAd.isLoaded()) {
            manager.interstitialAd.show();
        }
    }
    
    /**
     * Same pattern as showDownloads, applied to StatusFragment under the tag "Whatsapp".
     */
    public void showWhatsapp() {
        removeDownloads();
        removeHistory();
        if (fragmentManager.findFragmentByTag("Whatsapp") == null) {
            browserFragment.hideBrowser();
            hideToolbar();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.main_content, new StatusFragment(), "Whatsapp");
            transaction.commit();
        }
    }
    
    /**
     * Stores the handler app-wide in VDApp so onBackPressed can reach it. Passing null clears it,
     * so a back press with no overlay fragment then opens the exit dialog.
     */
    public void setBackHandler(BackHandler callback) {
        VDApp.instance.setBackHandler(callback);
    }

    @Override
    public void onBackPressed() {
        // The ad view may still sit inside an earlier exit dialog's layout. It has to be detached
        // before the dialog below adds it again, because a view can have only one parent.
        if (nativeAdView.getParent() != null) {
            ((LinearLayout) nativeAdView.getParent()).removeView(nativeAdView);
        }
        // No overlay fragment is showing, so back either leaves Settings, runs the registered
        // handler, or asks whether to exit.
        if (fragmentManager.findFragmentByTag("Downloads") == null && fragmentManager.findFragmentByTag("History") == null && fragmentManager.findFragmentByTag("Whatsapp") == null) {
            // Opening Settings hides the nav bar, so leaving it shows the browser and the nav bar
            // again after the handler runs.
            if (fragmentManager.findFragmentByTag("Settings") != null) {
                VDApp.instance.getBackHandler().handleBack();
                browserFragment.showBrowser();
                navView.setVisibility(View.VISIBLE);
            } else if (VDApp.instance.getBackHandler() != null) {
                VDApp.instance.getBackHandler().handleBack();
            } else {
                // Exit confirmation dialog; API 21 and above get the Material light alert theme.
                Dialog dialog;
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    dialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_Alert);
                } else {
                    dialog = new Dialog(this);
                }
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.exit_dialog);
                
                TextView no = (TextView) dialog.findViewById(R.id.cancel_exitapp);
                TextView yes = (TextView) dialog.findViewById(R.id.exit_app);
                LinearLayout adView = (LinearLayout) dialog.findViewById(R.id.ll_ad_larg);
                // Reuses the single static native ad view inside the dialog.
                adView.addView(nativeAdView);
                no.setOnClickListener(new DismissClickListener(this, dialog));
                yes.setOnClickListener(new DialogCloseListener(this, dialog));
                dialog.show();
                // Set width and height
                Window window = dialog.getWindow();
                // Widens the shown dialog's window to the full screen width, with a height that
                // wraps its content.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        } else {
            // An overlay fragment is showing: the registered handler acts first, then the browser
            // returns and the home nav item is selected.
            VDApp.instance.getBackHandler().handleBack();
            browserFragment.showBrowser();
            navView.setSelectedItemId(R.id.navigation_home);
        }
    }
    
    /**
     * Static accessor for the search bar's clear button.
     */
    public static ImageView getCancelButton(MainActivity mainActivity) {
        return mainActivity.cancelButton;
    }
    
    // Hide the searchbar
    public void hideToolbar() {
        toolbar.setVisibility(View.GONE);
    }
    // Show the searchbar
    public void showToolbar() {
        toolbar.setVisibility(View.VISIBLE);
    }
    // Permission helper methods
    public void setPermissionHandler(ActivityCompat.OnRequestPermissionsResultCallback handler) {
        permissionHandler = handler;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clear the search bar
            case R.id.btn_search_cancel:
                // AdHelper decides whether an interstitial appears before the text is cleared.
                AdHelper.showInterstitialIfDue();
                searchBar.getText().clear();
                break;
            // Navigate back to the browser view
            case R.id.btn_home:
                AdHelper.showInterstitialIfDue();
                showToolbar();
                searchBar.getText().clear();
                // Removes each extra browser window fragment in its own transaction and drops it
                // from the windows list through the iterator. Removing through the iterator avoids
                // a ConcurrentModificationException while the list is being walked.
                SearchHandler fm = getBrowserFragment();
				if (fm.windows.size() > 0) {
					Iterator<BrowserFragment> it = fm.windows.iterator();
					BrowserFragment c;
					while (it.hasNext()) {
						c = it.next();
						FragmentTransaction tr = fm.getFragmentManager().beginTransaction();
						tr.remove(c);
						tr.commit();
						it.remove();
					}
				}
                // Clears the app-wide back handler, so a later back press with no overlay fragment
                // opens the exit dialog instead of running a handler.
                fm.getMainActivity().setBackHandler(null);
                break;
            // Open the settings fragment
            case R.id.btn_settings:
                // Ignored when Settings is already showing; otherwise the browser, toolbar and nav
                // bar are hidden and the fragment is added over them.
                if (fragmentManager.findFragmentByTag("Settings") != null) {
                    // do nothing
                } else {
                    browserFragment.hideBrowser();
                    hideToolbar();
                    navView.setVisibility(View.GONE);
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.add(R.id.main_content, new SettingsFragment(), "Settings");
                    transaction.commit();
                }
                break;
			// Search box query
			case R.id.btn_search:
				String query = searchBar.getText().toString();
				if (Patterns.WEB_URL.matcher(query).matches()) {
					if (!query.startsWith("http")) {
						query = "http://" + query;
					}
				} else {
					query = "https://google.com/search?q=" + Uri.encode(query);
				}
				getBrowserFragment().loadUrl(query);
				break;
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window features below must be requested before setContentView, which is why they
        // come right after super.onCreate.
        super.onCreate(savedInstanceState);
        // Removes the title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Removes statusBar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Sets the main layout
        setContentView(R.layout.activity_main);
        // Set up the AdMob interstitial ads
        AdHelper.secondInterstitial = new InterstitialAd(this);
        AdHelper.secondInterstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
        AdHelper.secondInterstitial.setAdListener(new AdReloadListenerC());
        // Each interstitial gets its own listener and starts loading at once.
        AdHelper.loadSecondInterstitial();
        
        AdHelper.thirdInterstitial = new InterstitialAd(this);
        AdHelper.thirdInterstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
        AdHelper.thirdInterstitial.setAdListener(new AdReloadListenerB());
        AdHelper.loadThirdInterstitial();
        
        // Fragment Manager
        launchUri = getIntent().getData();
        // A recreated activity gets the "BM" fragment back from the fragment manager. Looking it
        // up by tag first keeps a second browser fragment from being stacked on it.
        fragmentManager = getSupportFragmentManager();
        // Load the Browser
        if ((browserFragment = (SearchHandler) getSupportFragmentManager().findFragmentByTag("BM")) == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Container id 0 adds the fragment without placing its view in a layout container.
            transaction.add(0, browserFragment = new SearchHandler(), "BM");
            transaction.commit();
        }
        // Bottom Navigation UI Controls
        navView = findViewById(R.id.nav_view);
        // Nav item selections go to BottomNavListener, which is built with this activity.
        navView.setOnNavigationItemSelectedListener(navListener);
        // A null tint list keeps the icons' own colors instead of the default tint.
        navView.setItemIconTintList(null);
        
        // Link to Widgets
        toolbar = (LinearLayout) findViewById(R.id.toolbar);
        cancelButton = (ImageView) findViewById(R.id.btn_search_cancel);
        cancelButton.setOnClickListener(this);
        
        searchButton = (ImageView) findViewById(R.id.btn_search);
        searchBar = (EditText) findViewById(R.id.et_search_bar);
        ClearButtonWatcher watcher = new ClearButtonWatcher(this);
        // Text changes go to ClearButtonWatcher, and the keyboard action key goes to
        // onEditorAction.
        searchBar.addTextChangedListener(watcher);
        searchBar.setOnEditorActionListener(this);
        searchButton.setOnClickListener(this);
        // Home Button
        ImageView cancelButton = (ImageView) findViewById(R.id.btn_home);
        // This local name shadows the cancelButton field, which still points at the search clear
        // button; the home button also routes to onClick.
        cancelButton.setOnClickListener(this);
        // Settings Button
        ImageView settingsButton = (ImageView) findViewById(R.id.btn_settings);
        settingsButton.setOnClickListener(this);
        // Video Links Recycler View
        RecyclerView searchRecycler = (RecyclerView) findViewById(R.id.rvVideoSitesList);
        // Three-column grid filled by ResultAdapter.
        searchRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        searchRecycler.setAdapter(new ResultAdapter(MainActivity.this));
        // Load AdMob Native Ad with nativeAD Unit ID
        nativeAdView = findViewById(R.id.medium_template_ad);
        TemplateView templateView = nativeAdView;
        // Instantiate a Builder object
        O.a((Object) this, (Object) "context cannot be null");
        Hba builder = Aba.a.c_4.a(this, "ca-app-pub-0000000000000000/0000000003", new fe());
        TemplateAdListener templateListener = new TemplateAdListener(templateView);
        // Each configuration step is wrapped separately, so a RemoteException in one is logged and
        // the remaining steps still run.
        try {
            builder.a(new mb(templateListener));
        } catch (RemoteException e) {
            O.d("Failed to add google native ad listener", e);
        }
        AdFailureIgnoreListener failureListener = new AdFailureIgnoreListener();
        try {
            builder.a(new fba(failureListener));
        } catch (RemoteException e) {
            O.d("Failed to set AdListener.", e);
        }
        
        // Native ad options
        NativeAdOptions adOptions = new NativeAdOptions.Builder().build();
        // Apply options
        try {
            builder.a(new X(adOptions));
        } catch (RemoteException e) {
            O.d("Failed to specify native ad options", e);
        }
        
        AdLoader adLoader;
        // If the build fails, adLoader stays null and the check below skips the ad request.
        try {
            adLoader = new AdLoader(this, builder.X());
        } catch (RemoteException e) {
            O.c("Failed to build AdLoader.", e);
            adLoader = null;
        }
        if (adLoader != null) {
            adLoader.loadAd(new AdRequest.Builder().build());
        }
        
        // refreshAdIfReady reads this manager, and it stays null until onCreate reaches this
        // point.
        adManager = new AdManager(this);
    }
    // Handles the search/go click of the keyboard
    @Override
    public boolean onEditorAction(TextView view, int i, KeyEvent event) {
        // Only the Go action loads anything, using the same address-or-search rule as the search
        // button. Returning false tells the framework the action was not consumed.
        if (i == EditorInfo.IME_ACTION_GO) {
			String query = searchBar.getText().toString();
			if (Patterns.WEB_URL.matcher(query).matches()) {
				if (!query.startsWith("http")) {
					query = "http://" + query;
				}
			} else {
				query = "https://google.com/search?q=" + Uri.encode(query);
			}
			getBrowserFragment().loadUrl(query);
        }
        return false;
    }
    // Routes the permission result like FragmentActivity, then hands it to the registered handler
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Requires setPermissionHandler to have been called before any permission request is made.
        permissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    // Opens link intent if it exists
    @Override
    public void onStart() {
        super.onStart();
        // The launch link is opened once, on the first start.
        if (launchUri != null) {
            getBrowserFragment().loadUrl(launchUri.toString());
            // onStart runs again each time the activity returns to the foreground; clearing the
            // URI here stops the link from being loaded again.
            launchUri = null;
        }
        // Asks the browser fragment's ad blocker to load its hosts on every start, not only on the
        // first one.
        browserFragment.adBlocker.loadHosts(browserFragment.getActivity());
    }
    // Getters
    public SearchHandler getBrowserFragment() {
        return browserFragment;
    }
    public AdBlocker getAdBlocker() {
        return browserFragment.adBlocker;
    }
    public void resetBrowser() {
        browserFragment.resetBrowser();
    }
    
    /**
     * Each remove method commits its own transaction and does nothing when no fragment holds that
     * tag, so callers can invoke them without checking first.
     */
    public final void removeDownloads() {
        Fragment fragment = fragmentManager.findFragmentByTag("Downloads");
        if (fragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
        }
    }
    
    public final void removeHistory() {
        Fragment fragment = fragmentManager.findFragmentByTag("History");
        if (fragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
        }
    }
    
    
    public final void removeWhatsapp() {
        Fragment fragment = fragmentManager.findFragmentByTag("Whatsapp");
        if (fragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
        }
    }
}
