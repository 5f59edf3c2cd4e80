/*
 * Stores a filter picked in a selector into the setting view's second-channel config and, if a
 * settings listener is set, reports that config through onFilterChanged.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

public final class FilterSelectionListener implements CanAnalyzerSettingFilterSelector.SelectionListener {
    public final CanAnalyzerSettingView view;

    public FilterSelectionListener(CanAnalyzerSettingView canAnalyzerSettingView) {
        this.view = canAnalyzerSettingView;
    }

    @Override // com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanAnalyzerSettingFilterSelector.SelectionListener
    public final void onFilterSelected(ChannelConfig curFilter) {
        this.view.channelTwoConfig.filter = curFilter;
        // Without a listener the filter still stays stored in the config.
        if (this.view.settingListener != null) {
            this.view.settingListener.onFilterChanged(this.view.channelTwoConfig);
        }
    }
}
