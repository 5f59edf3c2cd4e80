/*
 * Sends every WebView console message to the debug log under tag "cycode", together with its line
 * number and source id.
 */
package app.diagnose.ui2;

import android.webkit.WebChromeClient;

import logging.Logger2;

public class ConsoleLogChromeClient extends WebChromeClient {
    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        Logger2.debug("cycode", message + " -- From line "
                + lineNumber + " of "
                + sourceID);
    }
}
