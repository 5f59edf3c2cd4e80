// Stand-in for the launch ad library (com.launch.adlibrary, not served). Here: the listener of a banner ad, with
// empty defaults.
package com.launch.adlibrary.banner;

import com.launch.adlibrary.utils.AdError;

public abstract class AbstractBannerADListener {
    public void onADReceiv() {
    }

    public void onADClicked() {
    }

    public void onNoAD(AdError error) {
    }
}
