package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.R;

/**
 * Ties the bus message page of CanAnalyzerFragment2 to the fragment's listening state.
 */
public final class BusMessageListener {
    public final CanAnalyzerFragment2 fragment;

    public BusMessageListener(CanAnalyzerFragment2 fragment) {
        this.fragment = fragment;
    }

    /**
     * Before a saved table is opened listening stops, so received and sent frames do not mix with
     * the file's; the listen button starts it again.
     */
    public void prepareFiles() {
        fragment.analyzerController.busy = true;
        if (fragment.ready) {
            fragment.ready = false;
        }
        NToast.shortToast(fragment.mContext, R.string.can_analyzer_stop_listening);
    }
}
