/*
 * Confirm handler for the plate number dialog. It validates the typed plate, moves it to the front
 * of the saved plate history, copies it into the parent screen's plate field, and sends a request
 * carrying the plate before closing the dialog. Empty or invalid input only shows a message and
 * leaves the dialog open.
 */
package app.dialog;

import android.view.View;

import app.common.toast.ToastUtils;
import device.DeviceUtils;
import app.diagnose.ui.ContextDialog;
import prefs.PreferenceHelper;
import app.sender.RequestSender;
import app.util5.StringUtils;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.IOException;

public final class PlateNumberConfirmListener implements View.OnClickListener {
    public final VinInputDialog owner;

    public PlateNumberConfirmListener(VinInputDialog dialog) {
        this.owner = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        String input = owner.vinInput.getText().toString();
        if (DeviceUtils.isEmpty(input)) {
            ToastUtils.showErrorMessage(owner.context5, owner.context5.getString(
                    R.string.not_empty,
                    owner.context5.getString(R.string.print_license_plate_number_txt)));
        } else if (!DeviceUtils.isValidPlateNumber(input)) {
            ToastUtils.showMessage(owner.context5, owner.context5.getString(R.string.input_plate_number_tip));
        } else {
            // The history is kept most-recent-first: a new plate is inserted at the front, and an
            // existing one is removed and reinserted there. For example, history [A, B, C] with
            // input B becomes [B, A, C], and input D gives [D, A, B, C].
            if (!owner.plateList.contains(input)) {
                owner.plateList.add(0, input);
                try {
                    // The whole list is saved as JSON under plate_list; if serialization throws,
                    // the in-memory list is still updated but not persisted.
                    PreferenceHelper.getInstance(owner.context5)
                            .putString("plate_list", StringUtils.toJson(owner.plateList));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                owner.plateList.remove(input);
                owner.plateList.add(0, input);
                try {
                    PreferenceHelper.getInstance(owner.context5)
                            .putString("plate_list", StringUtils.toJson(owner.plateList));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The owner is cast to ContextDialog to reach the screen that opened it, whose plate
            // field and callback target receive the result.
            ContextDialog dialog = (ContextDialog) owner;
            dialog.owner.plateInput.setText(input);
            RequestSender sender = new RequestSender(dialog.owner.mContext);
            sender.target = dialog.owner.callbackTarget;
            sender.plateNumber = input;
            sender.send(8981, true);
            owner.dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
