package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Receive filter choice of one channel on the settings page of CanAnalyzerFragment2: three stored
 * filters (as in ReceiveSettingsHost, A B C), one of them ticked. A tick hands the chosen filter to
 * the listener (FilterChoiceClickListener).
 */
public class CanAnalyzerSettingFilterSelector extends RadioGroup {
    public final RadioButton allRadio, receiveRadio, sendRadio;
    public final ChannelConfig allConfig, receiveConfig, sendConfig;
    public ChannelConfig selected;
    public SelectionListener listener;

    public CanAnalyzerSettingFilterSelector(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        ReceiveSettingsHost.ChannelFilters filters = new ReceiveSettingsHost.ChannelFilters();
        allConfig = filters.filterA;
        receiveConfig = filters.filterB;
        sendConfig = filters.filterC;
        allRadio = radio(context, "A");
        receiveRadio = radio(context, "B");
        sendRadio = radio(context, "C");
        check(allRadio.getId());
        selected = allConfig;
    }

    private RadioButton radio(Context context, String text) {
        RadioButton button = new RadioButton(context);
        button.setId(View.generateViewId());
        button.setText(text);
        button.setOnClickListener(new FilterChoiceClickListener(this));
        addView(button);
        return button;
    }

    public ChannelConfig getCurFilter() {
        return selected;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

    public interface SelectionListener {
        void onFilterSelected(ChannelConfig curFilter);
    }
}
