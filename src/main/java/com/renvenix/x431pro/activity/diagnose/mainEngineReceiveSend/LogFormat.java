package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

/**
 * Receiver of the confirmed channel settings of CanAnalyzerParamsDialog:
 * ParamsConfirmClickListener shows them in this fragment's channel summary.
 */
public final class LogFormat implements CanAnalyzerParamsDialog.Callback {
    public final CanAnalyzerFragment fragment;

    public LogFormat(CanAnalyzerFragment fragment) {
        this.fragment = fragment;
    }
}
