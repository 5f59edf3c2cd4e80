// Stand-in for the launch ad library (com.launch.adlibrary, not served). Here: the listener type for text ads.
package com.launch.adlibrary.nativ;

import com.launch.adlibrary.utils.AdError;

import java.util.List;

public class NativeAD {

    public interface NativeAdListener {
        void onADLoaded(List<NativeADDataRef> list);

        void onNoAD(AdError error);

        void onADError(NativeADDataRef data, AdError error);

        void onADStatusChanged(NativeADDataRef data);
    }
}
