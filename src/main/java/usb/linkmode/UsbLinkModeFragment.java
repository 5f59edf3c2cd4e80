/*
 * Settings screen for the device's USB work mode, shown as three radios (serial port 1, ethernet
 * 2, bulk 3) plus a refresh button that reads the mode back. A user tap or refresh calls
 * changeUsbMode, which refuses while a diagnosis runs and otherwise closes the current session and
 * reconnects with fixSubMode 4. connectReceiver then hears the connect broadcast. On a fix-flow
 * success it sets isFixing, shows a UsbConfigDialog and starts a set or get task that is given the
 * dialog's sender. The dialog's handler calls back into saveWorkMode, refreshRadioStates and
 * resetConnection. The chosen mode is kept per serial number in DeviceSettings' store.
 */
package usb.linkmode;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.bluetooth.BluetoothActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.common.toast.ToastUtils;
import app.device2.AppCleaner;
import devicelink.DeviceSettings;
import app.dialog.LoadingDialog4;
import app.util.StringJoiner;
import app.util5.AppUtils;
import dpuconfig.tasks.GetSettingTask;
import dpuconfig.tasks.SetSettingTask;
import device.DeviceUtils;
import device.SocketLog;
import prefs.PreferenceHelper;
import connection.ClientSocket;

public class UsbLinkModeFragment extends BaseFragment
{
    public final static int      NO_ID                      = 0;

    /**
     * View id of the control behind the last mode change, one of the three radios or the refresh
     * button; set by changeUsbMode and read by the success broadcast to pick set or get. It is -1
     * until the first change.
     */
    public int currentFunctionId;

    /**
     * Progress dialog shown while connecting for connect results 1 to 3; it is replaced before a
     * new one is shown and cleared on either broadcast, so at most one is tracked.
     */
    public LoadingDialog4 progressDialog;
    /**
     * True from a fix-flow connect success until resetConnection runs; while true, onResume does
     * not overwrite the radios with the stored mode.
     */
    public boolean isFixing;

    public RadioButton serialPortRadio;
    public RadioButton ethernetRadio;
    public RadioButton bulkRadio;

    public Button refreshButton;

    @Override
    public final void onAttach(final Activity activity)
    {
        super.onAttach(activity);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.layout_usb_settings_main, container, false);
    }

    /**
     * Binds the radios and button, installs listeners and registers connectReceiver; onDestroy
     * unregisters it, so the two must stay paired.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        View view = this.getView();

        TextView textViewSwitch = view.findViewById(R.id.txt_link_mode_usb_switch);
        RelativeLayout serialLayout = view.findViewById(R.id.rl_usb_with_serialport);
        serialPortRadio = view.findViewById(R.id.chk_usb_with_serialport);
        RelativeLayout ethernetLayout = view.findViewById(R.id.rl_usb_with_ethernet);
        ethernetRadio = view.findViewById(R.id.chk_usb_with_ethernet);
        RelativeLayout bulkLayout = view.findViewById(R.id.rl_usb_with_bulk);
        bulkRadio = view.findViewById(R.id.chk_usb_with_bulk);
        refreshButton = view.findViewById(R.id.btn_usb_mode_config_refresh);

        // All three radios share one path; onRadioChecked ignores changes made from code because
        // those arrive with isPressed false.
        ethernetRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @SensorsDataInstrumented
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                UsbLinkModeFragment.onRadioChecked(UsbLinkModeFragment.this, buttonView, isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        serialPortRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SensorsDataInstrumented
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                UsbLinkModeFragment.onRadioChecked(UsbLinkModeFragment.this, buttonView, isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        bulkRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SensorsDataInstrumented
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                UsbLinkModeFragment.onRadioChecked(UsbLinkModeFragment.this, buttonView, isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        // Refresh passes its own id; the receiver later treats that id as a read request rather
        // than a write.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                changeUsbMode(v.getId());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (SocketLog.verboseEnabled)
        {
            SocketLog.logDebug("DPUUSBLinkModeSettings"," registerBroadcastReceiver()");
        }
        IntentFilter loginFilter;
        // Listens for the two actions whose outcome is reported after changeUsbMode asks for a
        // connection.
        loginFilter=StringJoiner.createFilter("DPUDeviceConnectSuccess","DPUDeviceConnectFail");
        mContext.registerReceiver(connectReceiver, loginFilter);
        // -1 matches no view id, so a success broadcast before any user action opens no config
        // dialog.
        currentFunctionId = -1;
        isFixing = false;
    }

    /**
     * Keeps the three independent RadioButtons mutually exclusive and starts a mode change only
     * for a user tap. When refreshRadioStates or the unchecking below calls setChecked, the button
     * is not pressed, so those calls never recurse into changeUsbMode. A pressed radio that turns
     * unchecked, or an unknown id, returns without action.
     */
    public static void onRadioChecked(UsbLinkModeFragment fragment, CompoundButton buttonView, boolean isChecked)
    {
        int id = buttonView.getId();
        if (SocketLog.verboseEnabled)
        {
            SocketLog.logDebug("DPUUSBLinkModeSettings","buttonView = " + buttonView
                                + " text = " + buttonView + " isPressed =" + buttonView.isPressed());
        }
        if (buttonView.isPressed())
        {
            if (id == R.id.chk_usb_with_serialport)
            {
                if (isChecked)
                {
                    // Unchecking the other two fires their listeners as well, but with isPressed
                    // false they return at once.
                    fragment.ethernetRadio.setChecked(false);
                    fragment.bulkRadio.setChecked(false);
                }
                else
                {
                    return;
                }
            }
            else if (id == R.id.chk_usb_with_ethernet)
            {
                if (isChecked)
                {
                    fragment.serialPortRadio.setChecked(false);
                    fragment.bulkRadio.setChecked(false);
                }
                else
                {
                    return;
                }
            }
            else if (id == R.id.chk_usb_with_bulk)
            {
                if (isChecked)
                {
                    fragment.serialPortRadio.setChecked(false);
                    fragment.ethernetRadio.setChecked(false);
                }
                else
                {
                    return;
                }
            }
            else
            {
                return;
            }
            /* change work mode */
            fragment.changeUsbMode(id);
        }
    }

    /**
     * Re-reads the stored mode on each resume, except while a config exchange is running.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        if(!isFixing)
            refreshRadioStates();
    }

    @Override
    public final void onStart()
    {
        super.onStart();
    }


    @Override
    public final void onPause()
    {
        super.onPause();
    }

    /**
     * Static so the config dialog's handler can call it after a result: it closes the session and
     * channel opened for the fix and ends the isFixing state.
     */
    public static void resetConnection(UsbLinkModeFragment fragment)
    {
        AppCleaner.getInstance().clearSession();
        AppCleaner.getInstance().closeChannel();
        fragment.isFixing = false;
    }

    @Override
    public final void onStop()
    {
        super.onStop();
    }

    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        if (SocketLog.verboseEnabled)
        {
            SocketLog.logDebug("DPUUSBLinkModeSettings","DPUUSBLinkModeSettings onDestroy  ");
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, for example if onActivityCreated never ran, so the failure is caught and
        // only logged.
        try
        {
            mContext.unregisterReceiver(connectReceiver);
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public final void onDetach()
    {
        super.onDetach();
    }

    /**
     * Shows the mode stored for the current serial number. The key is built exactly as in
     * saveWorkMode, e.g. serial "X1" gives "X1.usb_work_mode"; %1s is a minimum width of one, not
     * a position. A missing, empty or non-numeric value becomes 0. Values 1, 2 and 3 check serial
     * port, ethernet and bulk and uncheck the others.
     */
    public final void refreshRadioStates()
    {
        String serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");
        String savedMode = DeviceSettings.getInstance().store.get(String.format("%1s.%2s", serialNo, "usb_work_mode"));
        int work_mode;
        if (!TextUtils.isEmpty(savedMode))
        {
            try
            {
                work_mode = Integer.parseInt(savedMode);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                work_mode = 0;
            }
        }
        else
        {
            work_mode = 0;
        }
        if (SocketLog.verboseEnabled)
        {
            SocketLog.logDebug("DPUUSBLinkModeSettings", String.format("get settings current serialNO=%1$S,usb_work_mode=%2$d",serialNo,work_mode));
        }
        switch(work_mode)
        {
            case 1:
                serialPortRadio.setChecked(true);
                ethernetRadio.setChecked(false);
                bulkRadio.setChecked(false);
                break;
            case 2:
                serialPortRadio.setChecked(false);
                ethernetRadio.setChecked(true);
                bulkRadio.setChecked(false);
                break;
            case 3:
                serialPortRadio.setChecked(false);
                ethernetRadio.setChecked(false);
                bulkRadio.setChecked(true);
                break;
            // 0 and any value outside 1 to 3 change no radio, so the screen keeps whatever was
            // checked.
            default:
                break;
        }
    }
    /**
     * Stores the mode as a decimal string, e.g. 2 becomes "2", under the key refreshRadioStates
     * reads; with a null context nothing is written.
     */
    public static void saveWorkMode(UsbLinkModeFragment instance, int work_mode)
    {
        Context context = instance.mContext;
        if(context != null)
        {
            String serialNo = PreferenceHelper.getInstance(context).getString("serialNo");
            if (SocketLog.verboseEnabled)
            {
                SocketLog.logDebug("DPUUSBLinkModeSettings", String.format("save settings current serialNO=%1$S, usb_work_mode=%2$d", serialNo, work_mode));
            }
            DeviceSettings.getInstance().store.put(String.format("%1s.%2s", serialNo, "usb_work_mode"), String.format("%d", work_mode));
        }
    }
    /**
     * Common entry for radio taps and refresh. It records which control triggered it, closes the
     * current session and channel, and reconnects in fix sub-mode 4 so that the later success
     * broadcast is taken as this screen's flow. connectDevice's result picks the path. 0 opens
     * BluetoothActivity with isFix set. 1, 2 or 3 show a blocking progress dialog, with wording
     * chosen by the code and by isPower24V. Every nonzero result also calls notifyConnectResult.
     */
    public final void changeUsbMode(int currentFunctionID)
    {
        if (SocketLog.verboseEnabled)
        {
            SocketLog.logDebug("DPUUSBLinkModeSettings", "doChangeUSBModeConfig currentFunctionID =  "+ currentFunctionID);
        }
            // While a diagnosis runs, the change is refused and the radios return to the stored
            // mode, undoing the tap.
            if (MainActivity.isDiagnosing)
            {
                refreshRadioStates();
                ToastUtils.showToast(mContext, R.string.terminate_diag, Gravity.CENTER);
            } else
            {
                this.currentFunctionId = currentFunctionID;
                AppCleaner.getInstance().clearSession();
                AppCleaner.getInstance().closeChannel();
                DiagnoseConstants.driviceConnStatus = false;
                String serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");
                // Must be set before connectDevice; both broadcast branches act only while
                // fixSubMode is still 4.
                AppCleaner.getInstance().fixSubMode = 4;
                int result = AppCleaner.getInstance().connectDevice(true, mContext, serialNo);
                if (result == 0)
                {
                    Intent intent = new Intent();
                    intent.putExtra("isFix", true);
                    intent.setClass(mContext, BluetoothActivity.class);
                    mContext.startActivity(intent);
                } else {
                    if (result == 1 || result == 2 || result == 3) {
                        String tmp ="";
                        if (result == 1)
                        {
                            if (AppUtils.isPower24V(mContext))
                            {
                                // The message is "<tip>: <serial>......", e.g. tip "Connecting"
                                // and serial "X1" give "Connecting: X1......".
                                tmp = String.format("%1$s: %2$s......",
                                        this.getResources().getString(R.string.connect_dpu_device_with_wifi_tip_message_24v),
                                        serialNo);
                            } else
                            {
                                tmp = String.format("%1$s: %2$s......",
                                        this.getResources().getString(R.string.connect_dpu_device_with_wifi_tip_message),
                                        serialNo);
                            }
                        } else if (result == 2)
                        {
                            if (AppUtils.isPower24V(mContext))
                            {
                                tmp = String.format("%1$s: %2$s......",
                                        this.getResources().getString(R.string.connect_dpu_device_with_serialport_tip_message_24v),
                                        serialNo);
                            } else
                            {
                                tmp = String.format("%1$s: %2$s......",
                                        this.getResources().getString(R.string.connect_dpu_device_with_serialport_tip_message),
                                        serialNo);
                            }
                        } else if (result == 3)
                        {
                            if (AppUtils.isPower24V(mContext))
                            {
                                tmp = String.format("%1$s: %2$s......",
                                        this.getResources().getString(R.string.connect_dpu_device_with_usb_tip_message_24v),
                                        serialNo);
                            } else
                            {
                                tmp = String.format("%1$s: %2$s......",
                                        this.getResources().getString(R.string.connect_dpu_device_with_usb_tip_message),
                                        serialNo);
                            }
                        }
                        // The old dialog is dismissed before a new one is made, so none is left on
                        // screen untracked.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        this.getResources().getString(R.string.common_title_tips);
                        progressDialog = new LoadingDialog4(mContext, tmp);
                        // Cannot be cancelled by the user; only a connect broadcast dismisses it.
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                    }
                    // Also reached for nonzero results outside 1 to 3, which show no progress
                    // dialog.
                    AppCleaner.getInstance().notifyConnectResult(mContext, serialNo);
                }
            }
    }

    /**
     * Runs on the main thread for the two connect actions. Its local work_mode is not the user's
     * USB mode: it is 2 when isDpuSerial accepts the saved serial and 1 otherwise. A set or get
     * task starts only when it is 2.
     */
    public final BroadcastReceiver connectReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(final Context context, final Intent intent)
        {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            String serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");
            boolean isEDL = DeviceUtils.isDpuSerial(mContext, serialNo);
            int work_mode = 1;
            if (isEDL)
            {
                work_mode = 2;
            }
            // Any success closes the progress dialog, but only a fix-flow success (isFix extra
            // true and fixSubMode 4) goes on to the config exchange.
            if (action.equals("DPUDeviceConnectSuccess")) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                if (SocketLog.verboseEnabled)
                {
                    SocketLog.logDebug("DPUUSBLinkModeSettings", "" + "" + " IS_DOWNLOAD_BIN_FIX="
                            + intent.getBooleanExtra("isFix", false) + " FirmwareFixSubMode =" + AppCleaner.getInstance().fixSubMode + " currentFunctionID=" + currentFunctionId);
                }
                if (intent.getBooleanExtra("isFix", false) && AppCleaner.getInstance().fixSubMode == 4)
                {
                    // Set before the exchange so onResume leaves the radios alone until the
                    // dialog's handler calls resetConnection.
                    isFixing = true;
                    // A currentFunctionId of -1 or any other id opens no dialog.
                    if (currentFunctionId == R.id.chk_usb_with_serialport || currentFunctionId == R.id.chk_usb_with_ethernet ||
                            currentFunctionId == R.id.chk_usb_with_bulk || currentFunctionId == R.id.btn_usb_mode_config_refresh )
                    {
                        UsbConfigDialog dialog = new UsbConfigDialog(mContext, mContext.getString(R.string.common_title_tips), dialogCallback);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        // A radio id means writing the chosen mode to the device; the refresh id
                        // means reading it.
                        if (currentFunctionId == R.id.chk_usb_with_serialport || currentFunctionId == R.id.chk_usb_with_ethernet||currentFunctionId == R.id.chk_usb_with_bulk)
                        {
                            String message = mContext.getString(R.string.msg_wifi_mode_config_setting);
                            TextView textMessage = dialog.findViewById(android.R.id.message);
                            if (textMessage != null)
                            {
                                textMessage.setText(message);
                            }
                            dialog.show();
                            // Same id-to-mode mapping as refreshRadioStates: serial port 1,
                            // ethernet 2, bulk 3.
                            int workMode = 0;
                            if(currentFunctionId == R.id.chk_usb_with_serialport)
                            {
                                workMode = 1;
                            }
                            else if(currentFunctionId == R.id.chk_usb_with_ethernet)
                            {
                                workMode = 2;
                            }
                            else if(currentFunctionId == R.id.chk_usb_with_bulk)
                            {
                                workMode = 3;
                            }
                            ClientSocket connection = AppCleaner.getInstance().socket;
                            UsbConfigDialog.DialogResultSender sender = dialog.resultSender;
                            if(work_mode == 2)
                            {
                                // The task runs on its own thread with the dialog's sender, whose
                                // onSetResult carries the reply to the dialog's handler on the
                                // main thread.
                                SetSettingTask task = new SetSettingTask(connection, sender, workMode);
                                new Thread(task).start();
                            }


                        }
                        else if(currentFunctionId == R.id.btn_usb_mode_config_refresh)
                        {
                            String message = mContext.getString(R.string.msg_usb_mode_config_get_setting);
                            TextView textMessage = dialog.findViewById(android.R.id.message);
                            if (textMessage != null)
                            {
                                textMessage.setText(message);
                            }
                            dialog.show();
                            ClientSocket connection = AppCleaner.getInstance().socket;
                            UsbConfigDialog.DialogResultSender sender = dialog.resultSender;
                            if(work_mode == 2)
                            {
                                // The read task gets the same sender; replies that reach
                                // onGetResult are posted as codes 2 or 3.
                                GetSettingTask task = new GetSettingTask(connection, sender);
                                new Thread(task).start();
                            }

                        }
                    }
                }
            }
            else if (action.equals("DPUDeviceConnectFail")) {
                // A failure always closes the progress dialog; in the fix flow the broadcast's
                // message is toasted and the session and channel are closed, while isFixing stays
                // as it was.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                if (intent.getBooleanExtra("isFix",false) && AppCleaner.getInstance().fixSubMode == 4)
                {
                    String msg = intent.getStringExtra("message");
                    ToastUtils.showToast(mContext, msg);
                    AppCleaner.getInstance().clearSession();
                    AppCleaner.getInstance().closeChannel();
                }
            }
        }
    };

    /**
     * Passed to every UsbConfigDialog this fragment creates; the dialog's handler casts it back to
     * DialogCallback to reach the fragment.
     */
    public final DialogCallback dialogCallback = new DialogCallback();

    /**
     * Declares no methods, so the dialog can only reach the fragment through the DialogCallback
     * cast.
     */
    public interface ConfigCallback{
    }

    // Handed to the config dialog, which reports results back to the fragment through it
    public final class DialogCallback implements ConfigCallback
    {
        /**
         * The outer fragment, captured when the callback is created, gives the static handler its
         * context and helpers.
         */
        public final UsbLinkModeFragment fragment = UsbLinkModeFragment.this;
    }
}
