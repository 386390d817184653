/*
 * Decides whether a request URL belongs to an ad host. loadHosts fills the shared hosts set from a
 * text asset with one host per line. isAd then checks a URL's host and each parent domain against
 * that set, so loadHosts must run first or every URL counts as not an ad.
 */
package app.browser;

import android.content.Context;
import android.net.Uri;

import b.s.O;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

/**
 * Ad hosts from the list that ships in the assets. A URL is an ad when its host or one of the
 * domains above it is on the list.
 */
public class AdBlocker {
    public static final String HOSTS_FILE = "browser_ad_hosts.txt";

    public final Set<String> hosts = new HashSet<>();

    // Reads the list once; later calls keep what was read.
    public void loadHosts(Context context) {
        // A non-empty set means the list was already read; a null context returns and leaves the
        // set empty.
        if (context == null || !hosts.isEmpty()) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(HOSTS_FILE), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are lower-cased so they match the lower-cased host in isAd; blank lines
                // and # lines are skipped.
                line = line.trim().toLowerCase();
                if (line.length() > 0 && !line.startsWith("#")) {
                    hosts.add(line);
                }
            }
        } catch (IOException e) {
            // A read error keeps the lines added before it, and a later call retries only if none
            // were added.
            O.d("Failed to read the ad host list", e);
        }
    }

    public boolean isAd(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase();
        // "a.b.ads.com" is checked as itself, then "b.ads.com", then "ads.com".
        while (host.contains(".")) {
            if (hosts.contains(host)) {
                return true;
            }
            host = host.substring(host.indexOf('.') + 1);
        }
        return false;
    }
}
