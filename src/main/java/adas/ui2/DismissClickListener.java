/*
 * One click handler shared by two dialogs and selected by index. Index 0 closes a
 * PwdCodeDialogFragment, and any other index closes a DeviceStateFragment only while its showMenu
 * flag is set. In both cases the click is then reported to the analytics tracker.
 */
package adas.ui2;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class DismissClickListener implements View.OnClickListener{

    public final int index;
    public final DialogFragment fragment;

    public DismissClickListener(DialogFragment fragment, int index){
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (index){
            case 0 :
                ((PwdCodeDialogFragment)fragment).dismiss();
                break;
            default :
                // A non-zero index paired with any other dialog type throws ClassCastException
                // here.
                DeviceStateFragment dialog = (DeviceStateFragment)fragment;
                if (dialog.showMenu) {
                    dialog.dismiss();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
