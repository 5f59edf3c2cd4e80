// Stand-in for the launch ad library (com.launch.adlibrary, not served). Here: an interstitial ad that loads none:
// once a listener is set it is told, on the main thread, that there is no ad.
package com.launch.adlibrary.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.launch.adlibrary.utils.AdError;

public class InterstitialAD {
    public static final int ERROR_NO_AD = 501;

    public InterstitialAD(Activity activity, String adApi, String json, String extra, boolean showClose) {
    }

    public void setSplashADListener(final AbstractInterstitialADListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(new AdError(ERROR_NO_AD, "no ad")));
        }
    }

    public void close() {
    }
}
