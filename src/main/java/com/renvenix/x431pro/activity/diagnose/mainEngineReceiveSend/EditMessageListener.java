package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import java.util.List;

import app.click.CanMessageItem;

/**
 * Sends the rows picked in the message editor through the fragment's command sender.
 */
public final class EditMessageListener implements CanAnalyzerDditMessageView.OnSelectListener {
    public final CanAnalyzerFragment fragment;

    public EditMessageListener(CanAnalyzerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelect(List<CanMessageItem> canList) {
        fragment.sender.sendCommandList(canList);
    }
}
