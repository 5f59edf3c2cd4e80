/*
 * Asks whether the user is a new or an existing customer and reports option 8 or 9 to the host's
 * listener. On first run, unless NoDeviceWithIsFirstRun is set, a third button reports option 11
 * to start a trial. It reuses the base fragment's layout and button dispatch, only filling in the
 * message, button texts and listeners.
 */
package com.renvenix.x431pro.module.rtu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceHelper;

public class CustomerTypeFragment extends RtuBaseSelectFragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        this.messageView.setText(R.string.customer_exist_ask);
        // The base onCreateView already hides this frame; the null check only guards this call.
        if (this.contentFrame != null) {
            this.contentFrame.setVisibility(View.GONE);
        }
        setButton1(R.string.new_customer, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View v) {
                CustomerTypeFragment.this.listener.onOptionSelected(8);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        final View.OnClickListener listener2 = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View v) {
                CustomerTypeFragment.this.listener.onOptionSelected(9);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        this.button2.setText(R.string.existing_customer);
        this.button2.setVisibility(View.VISIBLE);
        // Stored listeners are called by the base onClick, which is registered on all three
        // buttons in the base onCreateView.
        this.button2Listener = listener2;
        // Both flags default to false, so the trial button appears only when isFirstRun has been
        // stored as true and NoDeviceWithIsFirstRun is not true.
        if (PreferenceHelper.getInstance(this.activity).getBoolean("isFirstRun", false) && !PreferenceHelper.getInstance(this.activity).getBoolean("NoDeviceWithIsFirstRun", false)) {
            View.OnClickListener startTrialListener = new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View v) {
                    CustomerTypeFragment.this.listener.onOptionSelected(11);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            };
            this.button3.setText(R.string.start_trial);
            this.button3.setVisibility(View.VISIBLE);
            this.button3Listener = startTrialListener;
        }
        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }
}
