/*
 * Handles the channel confirm button. With no pin chosen (selectedPin is -1) it only shows a
 * toast. For pins 1, 3, 6, 7, 9 and 11 it first sends command "82" with an empty payload through
 * the fragment's command sender. For any chosen pin, listed or not, it then disables the confirm
 * button and shows a loading dialog.
 */
package app.diagnose.ui;

import android.view.View;

import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import abbi.io.abbisdk.b0_2;
import logging.Logger2;

public final class PinSelectClickListener implements View.OnClickListener {
    public final ChannelSelectFragment fragment;

    public PinSelectClickListener(ChannelSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        Logger2.d(ChannelSelectFragment.TAG, b0_2.builderOf("mSelectedPin=").append(fragment.selectedPin).toString());
        int selectedPin = fragment.selectedPin;
        if (selectedPin != -1) {
            switch (selectedPin) {
                case 1:
                case 3:
                case 6:
                case 7:
                case 9:
                case 11:
                    fragment.commandSender.sendCommand("82", new byte[]{});
                    break;
            }
            // Disabling the button here keeps a second tap from repeating the command while the
            // loading dialog is shown.
            fragment.confirmButton.setEnabled(false);
            LoadingDialog.showLoadingDialog(fragment.mContext, "", false);
        } else {
            ToastUtils.showToast(fragment.getActivity(), "");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
