package com.renvenix.x431pro.widget;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class BaseDropdownItemClickListener implements AdapterView.OnItemClickListener {

    public final BaseDropDownEditText editText;

    public BaseDropdownItemClickListener(BaseDropDownEditText baseDropDownEditText) {
        this.editText = baseDropDownEditText;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        String str = this.editText.items.get(i);
        // The index is set before setText, so code reacting to the text change already sees the
        // new index.
        this.editText.selectedPosition = i;
        this.editText.setText(str);
        this.editText.setSelection(str.length());
        // The callback is optional; text, index and handler message are updated either way.
        if (this.editText.selectItemCallBack != null) {
            this.editText.selectItemCallBack.onItemSelected(i, str);
        }
        this.editText.handler.sendEmptyMessage(1);
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
    }
}
