/*
 * Click handler for the serial-number title. When both a car and a heavy-duty serial exist, it
 * shows a dropdown of the two, sized to the text view, and SerialSelectItemListener handles the
 * pick.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import app.dialog.SpinnerPopup;

public final class SerialSelectClickListener implements View.OnClickListener {
        public final CarIconFragmentForPublicMenu fragment;
        public final TextView textView;

        public SerialSelectClickListener(CarIconFragmentForPublicMenu fragment, TextView textView) {
            this.fragment = fragment;
            this.textView = textView;
        }

        @Override
        @SensorsDataInstrumented
        public final void onClick(View v) {
            // If either serial is empty, no dropdown appears, though the click is still tracked.
            if (!androidx.appcompat.app.v_2.isNullOrEmpty(this.fragment.carSerialNo) && !androidx.appcompat.app.v_2.isNullOrEmpty(this.fragment.heavydutySerialNo)) {
                List<String> sns = new ArrayList();
                SpinnerPopup popup = new SpinnerPopup(this.fragment.mContext);
                popup.disableScrollbarFading();
                popup.listWidth = this.textView.getWidth();
                popup.itemClickListener = new SerialSelectItemListener(this, sns);
                // The list is filled after the item listener receives it; both share the same list
                // object, so positions 0 and 1 map to the car and heavy-duty serials.
                sns.add(this.fragment.carSerialNo);
                sns.add(this.fragment.heavydutySerialNo);
                popup.show(this.textView, sns);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
