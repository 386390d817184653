/*
 * Static helpers used across the app: a null check that returns its argument, error and warning
 * logging under one tag, hiding the soft keyboard, and reducing a URL to its host so domains can
 * be compared.
 */
package b.s;

import android.content.Context;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

/**
 * Small helpers the app calls from several places: null checks, logging, the keyboard and URL
 * domains.
 */
public final class O {
    /**
     * Returns the reference itself so the check fits inside an expression. A null message becomes
     * the text "null".
     */
    public static <T> T a(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    public static void c(String message, Throwable error) {
        Log.e("VDApp", message, error);
    }

    public static void d(String message, Throwable error) {
        Log.w("VDApp", message, error);
    }

    // Hides the soft keyboard shown for the window that holds the token.
    public static void a(Context context, IBinder windowToken) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    /**
     * The URL's host without a leading "www." and "m.", e.g. "https://m.youtube.com/watch" gives
     * "youtube.com"; an empty string when the URL has no host.
     */
    public static String e(String url) {
        // A URL without a scheme, such as "example.com", has no host here and gives "".
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return "";
        }
        host = host.toLowerCase();
        if (host.startsWith("www.")) {
            host = host.substring(4);
        } else if (host.startsWith("m.")) {
            host = host.substring(2);
        }
        return host;
    }
}
