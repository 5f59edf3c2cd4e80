/*
 * Receives native ad load results. A successful load replaces the shared ad list in AppConfig with
 * the loaded entries, and every other callback only writes a debug log line.
 */
package ad.ui;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.i0_2;

import app.common.AppConfig;

import com.launch.adlibrary.nativ.NativeAD;
import com.launch.adlibrary.nativ.NativeADDataRef;
import com.launch.adlibrary.utils.AdError;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

public final class AdLoadListener implements NativeAD.NativeAdListener {
    @Override
    public void onADLoaded(List<NativeADDataRef> list) {
        // A fresh list is made on each load, so AppConfig.adRefs holds only the latest batch and
        // earlier entries are dropped rather than added to.
        AppConfig.adRefs = new ArrayList<>();
        AppConfig.adRefs.addAll(list);
        String logInfo = i0_2.appendToString(list.size(), b0_2.builderOf("AdUtil--onADLoaded-"));
        Logger2.debug("AdUtil", logInfo);
    }

    @Override
    public void onNoAD(AdError error) {
        Logger2.debug("AdUtil", "AdUtil--onNoAD-");
    }

    @Override
    public void onADError(NativeADDataRef data, AdError error) {
        Logger2.debug("AdUtil", "AdUtil--onADError-");
    }

    @Override
    public void onADStatusChanged(NativeADDataRef data) {
        Logger2.debug("AdUtil", "AdUtil--onADStatusChanged-");
    }
}
