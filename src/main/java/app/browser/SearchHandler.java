/*
 * Keeps the browser windows as a stack whose last entry is the visible one, and keeps the fragment
 * transactions in step with that list. loadUrl pushes a window, closeWindow and resetBrowser pop,
 * and hideBrowser and showBrowser toggle the top window around other pages. Each path also points
 * MainActivity's back handler at the new top window, or at null.
 */
package app.browser;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.main.BaseFragment;

import com.cyneren.smart.downloader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Headless fragment "BM" that manages the browser windows. Each URL opens in a new BrowserFragment
 * in main_content; the last window in the list is the one on show.
 */
public class SearchHandler extends BaseFragment {
    public List<BrowserFragment> windows = new ArrayList<>();
    public AdBlocker adBlocker = new AdBlocker();

    /**
     * Opens the URL in a new window on top of the current one, which is hidden.
     */
    public void loadUrl(String url) {
        // The old top is hidden in the same transaction that adds the new window, so both changes
        // commit together.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (!windows.isEmpty()) {
            transaction.hide(windows.get(windows.size() - 1));
        }
        BrowserFragment window = BrowserFragment.newInstance(url);
        transaction.add(R.id.main_content, window, null);
        transaction.commit();
        // The list, not the FragmentManager, decides which window counts as the top.
        windows.add(window);
        getMainActivity().setBackHandler(window);
    }

    // Hides the current window while a page fragment is shown.
    public void hideBrowser() {
        if (!windows.isEmpty()) {
            getFragmentManager().beginTransaction().hide(windows.get(windows.size() - 1)).commit();
        }
    }

    // Shows the current window and the search bar again, and gives it the back key.
    public void showBrowser() {
        if (!windows.isEmpty()) {
            BrowserFragment window = windows.get(windows.size() - 1);
            getFragmentManager().beginTransaction().show(window).commit();
            getMainActivity().setBackHandler(window);
        }
        getMainActivity().showToolbar();
    }

    // Closes one window; the one below it, if any, is shown.
    public void closeWindow(BrowserFragment window) {
        // Removing from the list first lets showBrowser pick the new top; if the closed window was
        // not the top, the top simply stays on show.
        windows.remove(window);
        getFragmentManager().beginTransaction().remove(window).commit();
        if (windows.isEmpty()) {
            getMainActivity().setBackHandler(null);
        } else {
            showBrowser();
        }
    }

    // Closes every window.
    public void resetBrowser() {
        FragmentManager manager = getFragmentManager();
        // getFragmentManager is null while this fragment is not attached, and the list is then
        // left as it is.
        if (manager == null) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment window : windows) {
            transaction.remove(window);
        }
        transaction.commit();
        windows.clear();
        getMainActivity().setBackHandler(null);
    }
}
