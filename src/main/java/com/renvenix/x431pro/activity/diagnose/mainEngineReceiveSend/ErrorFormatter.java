package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

/**
 * Receiver of the confirmed receive filters of ReceiveSettingsHost: ApplyFilterClickListener
 * stores them in this fragment's channels and, while capturing, sends them.
 */
public final class ErrorFormatter implements ReceiveSettingsHost.FilterListener {
    public final CanAnalyzerFragment panel;

    public ErrorFormatter(CanAnalyzerFragment panel) {
        this.panel = panel;
    }
}
