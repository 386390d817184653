/*
 * Click handler for the blocked-domain dialog's button; it only dismisses the dialog and keeps the
 * client it was given.
 */
package app.browser;

import android.content.DialogInterface;

// Closes the blocked-domain dialog; the WebView stays on the current page.
public class OkClickListener implements DialogInterface.OnClickListener {
    public final BrowserWebViewClient client;

    public OkClickListener(BrowserWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
