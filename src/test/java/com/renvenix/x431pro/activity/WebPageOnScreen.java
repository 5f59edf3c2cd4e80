package com.renvenix.x431pro.activity;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.Shadows;

/** The web page a screen shows: its web view's address, and the page there as a browser reads it. */
public final class WebPageOnScreen {
    private WebPageOnScreen() {
    }

    /** The address the first web view under view loaded; null when there is none. */
    public static String address(View view) {
        WebView web = find(view);
        return web == null ? null : Shadows.shadowOf(web).getLastLoadedUrl();
    }

    public static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
