/*
 * Option dialog for the fault-lamp communication check. The chosen option is stored on the
 * HttReporter as communicationStatus. If it matches the normal-code string, a
 * FaultLampConfirmDialog is opened and the connect callback is handed on to it. Otherwise an
 * abnormal-OBD message is shown, and confirming that message sends a JSON report with ID 2021 over
 * DiscoveryClient and then disconnects.
 */
package app.diagnose3;

import android.content.Context;

import app.dialog.SnSelectDialog;
import app.net.DiscoveryClient;
import app.util5.AppUtils;
import app.util5.DialogManager;

import com.renvenix.x431.R;

import prefs.PreferenceHelper;
import logging.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public final class FaultLampAbnormalDialog extends SnSelectDialog {
    public final HttReporter reporter;
    public final HttReporter.ConnectCallback callback;

    public FaultLampAbnormalDialog(HttReporter tool, final Context context, final String s, final String s2, final String s3, final String s4, final HttReporter.ConnectCallback connectCallback) {
        // The third option text is passed on directly, and an empty string fills the next parent
        // slot.
        super(context, s, s2, s3, "", s4);
        this.reporter = tool;
        this.callback = connectCallback;
    }

    @Override
    public final void onOptionSelected(final String s) {
        // Stored before branching so the abnormal report built later reads this exact option text.
        this.reporter.communicationStatus = s;
        // The match ignores case and uses the localized normal-code label.
        if (s.equalsIgnoreCase(this.context.getString(R.string.tv_fault_normalcode))) {
            HttReporter owner = this.reporter;
            owner.faultLampDialog = new FaultLampConfirmDialog(owner, owner.context,
                    owner.context.getString(R.string.vehicle_data_167), this.callback);
            // Back presses and outside touches cannot dismiss the confirm dialog.
            owner.faultLampDialog.setCancelable(false);
            owner.faultLampDialog.setCanceledOnTouchOutside(false);
            owner.faultLampDialog.showWithConfirmButton(true);
        } else {
            // In this branch the connect callback is not passed on; cancel leaves the connection
            // open.
            this.reporter.dialog.showMessage(this.context, this.context.getString(R.string.obd_abnormal_tip), new DialogManager.DialogButtonListener() {
                @Override
                public final void onCancel() {
                }

                @Override
                public final void onConfirm() {
                    // 上报OBD异常数据后断开连接
                    HttReporter owner = FaultLampAbnormalDialog.this.reporter;
                    JSONObject jsonObject = new JSONObject();
                    // If a put fails, the fields after it are skipped, but the partial object is
                    // still logged and sent.
                    try {
                        jsonObject.put("ID", "2021");
                        // The serial number comes from preferences, while VIN, plate and location
                        // come from the owning HttReporter.
                        jsonObject.put("serial_num", PreferenceHelper.getInstance(owner.context).getString("serialNo"));
                        jsonObject.put("VIN", owner.vehicle.getVin());
                        jsonObject.put("plate", owner.vehicle.getPlate());
                        jsonObject.put("TimeStamp", AppUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                        jsonObject.put("CommunicationStatus", owner.communicationStatus);
                        jsonObject.put("location", owner.getLocationJson());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Logger2.info("acme", "sendYHOBDAbnormalData:" + jsonObject);
                    // The report is sent before the connection is dropped.
                    DiscoveryClient.getInstance().send(jsonObject.toString());
                    DiscoveryClient.getInstance().disconnect();
                }
            });
        }
    }
}
