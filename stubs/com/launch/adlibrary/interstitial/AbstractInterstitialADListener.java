// Stand-in for the launch ad library (com.launch.adlibrary, not served). Here: the listener of an interstitial ad,
// with empty defaults.
package com.launch.adlibrary.interstitial;

import com.launch.adlibrary.utils.AdError;

public abstract class AbstractInterstitialADListener {
    public void onADReceive() {
    }

    public void onADClicked() {
    }

    public void onADClickedByApp(String type, String url) {
    }

    public void onADClosed() {
    }

    public void onNoAD(AdError error) {
    }

    public void onAdError(AdError error) {
    }
}
