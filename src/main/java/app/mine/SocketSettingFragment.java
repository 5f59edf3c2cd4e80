/*
 * Lets the user set and test a socket server address and toggle several switches, all kept in
 * PreferenceHelper. onCreateFragmentView binds the views and sets the inspection switch groups
 * from preferences. onActivityCreated then fills the address fields and server type and attaches
 * listeners that write each change straight back. The test button validates the IP and port, saves
 * them, and starts a DiscoveryClient connection. Its result arrives at connectListener, which
 * updates the status text and clears the connecting flag. On destroy the connection is stopped and
 * the field text is saved again.
 */
package app.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.callback4.ResultCallback;
import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import app.net.DiscoveryClient;
import app.util5.AppUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import abbi.io.abbisdk.j0_2;
import abbi.io.abbisdk.q0_2;
import logging.Logger2;
import prefs.PreferenceHelper;

public class SocketSettingFragment extends BaseFragment {
    public static final int INITIAL_VALUE = 0;
    
    public EditText serverIpInput;
    public EditText serverPortInput;
    public Button testConnectionButton;
    public TextView connectStatusView;
    public RadioGroup serverTypeGroup;
    public LinearLayout serverInfoLayout;
    public RadioGroup ipPortGroup;
    public Button presetButtonOne;
    public Button presetButtonTwo;
    public RadioGroup appearanceGroup;
    public RadioGroup obdReportGroup;
    public RadioGroup obdUploadGroup;
    /**
     * Set when a test connection starts and cleared by connectListener, so further test clicks do
     * nothing while a test is pending.
     */
    public boolean connecting = false;
    
    /**
     * Result codes 0 and 4 count as success and 1 and 2 as failure. Any other code leaves the
     * status text, the dialog and the connecting flag unchanged.
     */
    public final ResultCallback connectListener = new ResultCallback() {
        @Override
        public void onValue(int returnValue, Object result) {
            switch (returnValue) {
                case 0: {
                    // 连接成功
                    LoadingDialog.dismissCurrent(mContext);
                    // Success turns the status green and then disconnects, so the test only
                    // confirms that the server can be reached and keeps no connection open.
                    q0_2.setTextColorRes(mContext, R.color.dark_green, connectStatusView);
                    connectStatusView.setText(R.string.tip_connect_success);
                    connecting = false;
                    // 停止SOCKET连接
                    DiscoveryClient.getInstance().disconnect();
                    break;
                }
                // 连接失败
                case 1:
                case 2: {
                    LoadingDialog.dismissCurrent(mContext);
                    // Failure turns the status red but, unlike success, does not call disconnect.
                    q0_2.setTextColorRes(mContext, R.color.red_500, connectStatusView);
                    connectStatusView.setText(R.string.tip_connect_failed);
                    connecting = false;
                    break;
                }
                case 4:
                    // 连接成功
                    LoadingDialog.dismissCurrent(mContext);
                    q0_2.setTextColorRes(mContext, R.color.dark_green, connectStatusView);
                    connectStatusView.setText(R.string.tip_connect_success);
                    connecting = false;
                    // 停止SOCKET连接
                    DiscoveryClient.getInstance().disconnect();
                    break;
            }
        }

        // Status updates and value queries from the client are not used by this screen.
        @Override
        public void onStatus(String status) {
        }

        @Override
        public String getValue(int flag) {
            return "";
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String serverIp = PreferenceHelper.getInstance(mContext).getString("server_ip");
        String serverPort = PreferenceHelper.getInstance(mContext).getString("server_port");
        // server_type defaults to 1 when nothing is stored; a stored type other than 1 or 2 leaves
        // both server buttons unchecked.
        int serverType = PreferenceHelper.getInstance(mContext).getInt("server_type", 1);
        Logger2.log("lorvan", j0_2.builderOf("currentServerIp=", serverIp, ",currentServerPort=", serverPort, ",currentServerType=").append(serverType).toString());
        // Empty stored values leave the fields as the layout sets them rather than writing blanks
        // into them.
        if (!TextUtils.isEmpty(serverIp)) {
            serverIpInput.setText(serverIp);
        }
        if (!TextUtils.isEmpty(serverPort)) {
            serverPortInput.setText(serverPort);
        }

        // These checks run before the listener below is attached, so restoring the saved type does
        // not write it back to preferences.
        if (1 == serverType) {
            serverTypeGroup.check(R.id.connect1);
        } else if (2 == serverType) {
            serverTypeGroup.check(R.id.connect2);
        }
        
        // The status line stays hidden until a test starts.
        connectStatusView.setVisibility(View.GONE);
        
        // 选择服务器
        serverTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The chosen type is stored at once, and the test button later reads it from
                // preferences rather than from this group.
                switch (checkedId) {
                    case R.id.connect1:
                        PreferenceHelper.getInstance(mContext).putInt("server_type", 1);
                        break;
                    case R.id.connect2:
                        PreferenceHelper.getInstance(mContext).putInt("server_type", 2);
                        break;
                    default:
                        break;
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });

        // 点击测试服务器连接
        testConnectionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // While a test is pending the click is only tracked, so repeated taps cannot start
                // a second connection.
                if (connecting) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    // 不做任何操作
                    return;
                }
                String serverIp = serverIpInput.getText().toString();
                // The IP is checked before the port, so when both are invalid only the IP tip is
                // shown.
                if (!AppUtils.isValidIp(serverIp)) {
                    ToastUtils.showToastRes(mContext, R.string.input_ip_tip);
                } else {
                    String serverPort = serverPortInput.getText().toString();
                    if (!AppUtils.isValidPort(serverPort)) {
                        ToastUtils.showToastRes(mContext, R.string.input_port_tip);
                    } else {
                        // Values are saved only after both checks pass, and before the connection
                        // is attempted.
                        int serverType = PreferenceHelper.getInstance(mContext).getInt("server_type", 1);
                        Logger2.log("lorvan", j0_2.builderOf("serverIp=", serverIp, ",serverPort=", serverPort, " serverType:").append(serverType).toString());
                        PreferenceHelper.getInstance(mContext).putString("server_ip", serverIp);
                        PreferenceHelper.getInstance(mContext).putString("server_port", serverPort);
    
                        // 添加连接服务器监听
                        DiscoveryClient.getInstance().configure(connectListener);
                        // startConnect comes after configure so its outcome reaches
                        // connectListener; Integer.valueOf parses the port text that isValidPort
                        // has just accepted.
                        DiscoveryClient.getInstance().startConnect(serverIp, Integer.valueOf(serverPort), serverType);
                        q0_2.setTextColorRes(mContext, R.color.black, connectStatusView);
                        connectStatusView.setText(R.string.tip_connecting);
                        connectStatusView.setVisibility(View.VISIBLE);
                        // Cleared again only by connectListener on codes 0, 1, 2 or 4.
                        connecting = true;
                        hideKeyboard(getActivity());
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ipPortGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // ipport_switch uses 1 for closed, which hides the server address section, and 0
                // for open, which shows it.
                switch (checkedId) {
                    case R.id.ip_prot_close:
                        PreferenceHelper.getInstance(mContext).putInt("ipport_switch", 1);
                        serverInfoLayout.setVisibility(View.GONE);
                        break;
                    case R.id.ip_prot_open:
                        PreferenceHelper.getInstance(mContext).putInt("ipport_switch", 0);
                        serverInfoLayout.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });

        // ipport_switch defaults to 1, so the section starts hidden. Because the listener above is
        // already attached, this check can fire it, which writes the same value and visibility
        // again.
        if (PreferenceHelper.getInstance(mContext).getInt("ipport_switch", 1) == 1) {
            serverInfoLayout.setVisibility(View.GONE);
            ipPortGroup.check(R.id.ip_prot_close);
        } else {
            serverInfoLayout.setVisibility(View.VISIBLE);
            ipPortGroup.check(R.id.ip_prot_open);
        }

        // The same condition guards binding these groups in onCreateFragmentView, so they are
        // non-null whenever listeners are attached here. Otherwise they stay null and get no
        // listener.
        if (AppUtils.supportsInspectionConfig(mContext)) {
            appearanceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @SuppressLint("NonConstantResourceId")
                @Override
                @SensorsDataInstrumented
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // As with the other switches, 0 means open and 1 means closed.
                    switch (checkedId) {
                        case R.id.vehicle_appearance_inspection_open:
                            PreferenceHelper.getInstance(mContext).putInt("appearance_switch", 0);
                            break;
                        case R.id.vehicle_appearance_inspection_close:
                            PreferenceHelper.getInstance(mContext).putInt("appearance_switch", 1);
                            break;
                        default:
                            break;
                    }
                    SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
                }
            });
            obdReportGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @SuppressLint("NonConstantResourceId")
                @Override
                @SensorsDataInstrumented
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // The same 0 open, 1 closed mapping is stored under obdcheck_switch, even
                    // though this group is hidden.
                    switch (checkedId) {
                        case R.id.obd_inspection_report_open:
                            PreferenceHelper.getInstance(mContext).putInt("obdcheck_switch", 0);
                            break;
                        case R.id.obd_inspection_report_close:
                            PreferenceHelper.getInstance(mContext).putInt("obdcheck_switch", 1);
                            break;
                        default:
                            break;
                    }
                    SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
                }
            });
            obdUploadGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @SuppressLint("NonConstantResourceId")
                @Override
                @SensorsDataInstrumented
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.obd_data_upload_open:
                            PreferenceHelper.getInstance(mContext).putInt("outcheck_uploaddata_switch", 0);
                            break;
                        case R.id.obd_data_upload_close:
                            PreferenceHelper.getInstance(mContext).putInt("outcheck_uploaddata_switch", 1);
                            break;
                        default:
                            break;
                    }
                    SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
                }
            });
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_htt_socket_setting, null);
        serverIpInput = view.findViewById(R.id.input_serverip);
        serverPortInput = view.findViewById(R.id.input_serverport);
        testConnectionButton = view.findViewById(R.id.btn_testconnection);
        connectStatusView = view.findViewById(R.id.connect_success);
        serverTypeGroup = view.findViewById(R.id.radiogroup);
        // Hiding the group only stops the user from changing the type here; the stored server_type
        // is still used for tests.
        if (GDApplication.hideServerType) {
            serverTypeGroup.setVisibility(View.GONE);
        }
        serverInfoLayout = view.findViewById(R.id.view_server_info);

        LinearLayout huanbaoserverInfo = view.findViewById(R.id.huanbao_serverinfo);
        EditText huanbaoserverip = view.findViewById(R.id.input_huanbao_serverip);

        EditText huanbaoserverport = view.findViewById(R.id.input_huanbao_serverport);

        Button huanbaoTestConnection = view.findViewById(R.id.btn_huanbao_testconnection);
        TextView huanbaoconnectsuccess = view.findViewById(R.id.huanbao_connect_success);
        RadioGroup huanbaogroup = view.findViewById(R.id.huanbao_radiogroup);

        LinearLayout ipPortView = view.findViewById(R.id.huanbao_ipport);
        RadioGroup ipPortRadioGroup = view.findViewById(R.id.radiogroup_ipport_check);


        ipPortGroup = view.findViewById(R.id.radiogroup_ip_port_check);
        presetButtonOne = view.findViewById(R.id.btn_test_1);
        presetButtonTwo = view.findViewById(R.id.btn_test_2);
        // The two preset buttons only fill the fields. Nothing is saved until a test passes its
        // checks or the fragment is destroyed.
        presetButtonOne.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                serverIpInput.setText("172.16.88.224");
                serverPortInput.setText("9091");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        presetButtonTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                serverIpInput.setText("203.0.113.10");
                serverPortInput.setText("8888");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The appearance and upload rows are shown only where supportsInspectionConfig holds. The
        // OBD report group is bound and set but then hidden.
        if (AppUtils.supportsInspectionConfig(mContext)) {
            LinearLayout layoutAppearance = view.findViewById(R.id.ll_vehicle_appearance_inspection);
            layoutAppearance.setVisibility(View.VISIBLE);
            LinearLayout layoutObdUpload = view.findViewById(R.id.ll_obd_data_upload);
            layoutObdUpload.setVisibility(View.VISIBLE);
            appearanceGroup = view.findViewById(R.id.radiogroup_vehicle_appearance_inspection);
            // Each switch defaults to 1, so with nothing stored the close button is checked. These
            // groups are set before onActivityCreated attaches their listeners, so these checks do
            // not write preferences.
            if (PreferenceHelper.getInstance(mContext).getInt("appearance_switch", 1) == 1) {
                appearanceGroup.check(R.id.vehicle_appearance_inspection_close);
            } else {
                appearanceGroup.check(R.id.vehicle_appearance_inspection_open);
            }

            obdReportGroup = view.findViewById(R.id.radiogroup_obd_inspection_report);
            // 隐藏OBD检测报告配置
            obdReportGroup.setVisibility(View.GONE);
            if (PreferenceHelper.getInstance(mContext).getInt("obdcheck_switch", 1) == 1) {
                obdReportGroup.check(R.id.obd_inspection_report_close);
            } else {
                obdReportGroup.check(R.id.obd_inspection_report_open);
            }

            obdUploadGroup = view.findViewById(R.id.radiogroup_obd_data_upload);
            if (PreferenceHelper.getInstance(mContext).getInt("outcheck_uploaddata_switch", 1) == 1) {
                obdUploadGroup.check(R.id.obd_data_upload_close);
            } else {
                obdUploadGroup.check(R.id.obd_data_upload_open);
            }
        }
        return view;
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Activity activity) {
        // With no focused view, nothing is hidden.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The connection is stopped when leaving, even if a test is still pending.
        hideKeyboard(getActivity());
        // 停止SOCKET连接
        DiscoveryClient.getInstance().disconnect();
        // 保存serverip
        String serverIp = serverIpInput.getText().toString();
        // Unlike the test button, this saves the field text without the IP or port checks, so
        // whatever is typed, even an empty field, replaces the stored values.
        String serverPort = serverPortInput.getText().toString();
        int serverType = PreferenceHelper.getInstance(mContext).getInt("server_type", 1);
        Logger2.log("lorvan", j0_2.builderOf("HttSocketSetting onDestroy serverIp=", serverIp, ",serverPort=", serverPort, " serverType:").append(serverType).toString());
        PreferenceHelper.getInstance(mContext).putString("server_ip", serverIp);
        PreferenceHelper.getInstance(mContext).putString("server_port", serverPort);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the shared value 75 each time this screen resumes.
        SharedManager.getSharedInstance().setValue(75);
    }
}
