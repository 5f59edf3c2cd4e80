/*
 * Reports the results of an OBD emission check to a socket server as JSON messages. connect
 * decides from preferences whether socket reporting is on, checks the saved server address and
 * opens the link through DiscoveryClient. sendCheckResult, sendDataStream and sendFreezeData then
 * build messages from DiagnoseProcessInfoUtil data and send them over that link. buildEcuInfoArray
 * also stores the first ECU address in ecuAddr, which later entries reuse, so it must run before
 * any entry that reads ecuAddr. The getHtt*Json methods only return Gson strings of message types
 * 7 to 10 and do not send them.
 */
package app.diagnose3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import app.diagnose.ui.EmissionCheckResultFragment2;
import app.diagnose4.DiagnoseController;
import app.diag.CloudDataHelper;
import app.dialog.LoadingDialog;
import app.dialog.SnSelectDialog;
import app.mine.SocketSettingFragment;
import app.net.DiscoveryClient;

import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.AbbreviationBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_DataStreamBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_ECUInfoBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_FreezeBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_IUPRData;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_VehicleInfo;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.MineModelActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.setting.SettingActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import prefs.PreferenceHelper;
import logging.Logger2;
import util.runtime.CarInfo;
import app.util5.AppUtils;
import app.util5.DialogManager;
import app.util5.LaunchLogger;
import app.util5.NetworkUtils;

public final class HttReporter {
    /**
     * Created lazily by getInstance, which keeps the context of the first caller for the life of
     * the process and ignores the context passed on later calls.
     */
    public static HttReporter instance;
    public final Context context;
    /**
     * Replaced on each connect while socket reporting is on. sendCheckResult reads its vin,
     * licensePlateNumber and fuelType, and isVerified reads verifyResult.
     */
    public VehicleSocketClient connection;
    /**
     * Created lazily in connect; showSettingsDialog uses it without a null check, so connect must
     * have run first.
     */
    public DialogManager dialog;
    public SnSelectDialog resultDialog;
    /** The MIL question asked after a normal communication answer. */
    public FaultLampConfirmDialog faultLampDialog;
    /**
     * Refreshed from the current report by sendFreezeData before its serial number is read.
     */
    public CarInfo vehicle;
    /**
     * Cache filled by the first getLocationJson call and returned unchanged after that.
     */
    public JSONObject locationJson;
    /**
     * Read from preferences in connect; the port stays a string until Integer.valueOf converts it
     * right before the connect call.
     */
    public String serverIp, serverPort;
    public int serverType;
    public SocketManager helper;
    /**
     * Copied verbatim into OBDMILStatus. Android's JSONObject.put drops the key when the value is
     * null, so a null here leaves the field out.
     */
    public String obdMilStatus;
    public String communicationStatus;
    /**
     * Time of the last data-stream message actually sent. It is read and written only inside
     * synchronized (this) in sendDataStream.
     */
    public long lastSendTime;
    /**
     * Set by buildEcuInfoArray from the first ECU's name. It fills the EcuAddr field of IMStatus,
     * IUPR and data-stream entries, so it stays null until an arrECU list has been built.
     */
    public String ecuAddr;
    /**
     * Added to System.currentTimeMillis() for every sendTime field, shifting the device clock
     * toward another time base.
     */
    public long timeOffset;
    /**
     * Set by connect, true only when the ipport_switch preference is 0. sendCheckResult and
     * sendFreezeData send nothing while it is false.
     */
    public boolean socketEnabled = false;

    public HttReporter(Context context) {
        this.context = context;
    }

    public static HttReporter getInstance(Context context) {
        if (instance == null) {
            instance = new HttReporter(context);
        }
        return instance;
    }

    /**
     * Always gets a fresh VehicleSocketClient when the switch is on, and only then checks the
     * address, so a failed check still replaces connection. The callback gets false for each
     * address or connection failure. It gets true when the user declines to set up a server, which
     * lets the check go on without uploading.
     */
    public final void connect(ConnectCallback callback) {
        // While a diagnosis is running, this either reopens the diagnose screen for the
        // HTT_M_CHECK_DIAG type or asks to exit, and returns without calling the callback.
        if (MainActivity.isDiagnoseMode) {
            if (DiagnoseController.getInstance().isDiagType("HTT_M_CHECK_DIAG")) {
                AppUtils.openActivity((Activity) context, DiagnoseActivity.class, null);
            } else {
                DiagnoseController.getInstance().showExitConfirm((Activity) context);
            }
            return;
        }
        // The preference defaults to 1, so socket reporting is off unless the value is set to
        // exactly 0.
        if (PreferenceHelper.getInstance(context).getInt("ipport_switch",1)==0){
            socketEnabled = true;
            connection = new VehicleSocketClient(context);
            // Registers the new client's listener so that socket events from DiscoveryClient reach
            // this client and then its connectCallback.
            DiscoveryClient.getInstance().configure(connection.socketListener);
            Logger2.debug("jdoe",
                    "inside.serverIp=" + serverIp + ",serverPort=" + serverPort + ",serverType=" + serverType);
        }
        else {
            socketEnabled = false;
        }
        if (dialog == null) {
            dialog = new DialogManager();
        }
        Logger2.info("jdoe", "HTT SOCKET 是否开启:" + socketEnabled);
        if (socketEnabled) {
            serverIp = PreferenceHelper.getInstance(context).getString("server_ip");
            serverPort = PreferenceHelper.getInstance(context).getString("server_port");
            // server_type defaults to 1 when it has not been saved.
            serverType = PreferenceHelper.getInstance(context).getInt("server_type",1);
            // Checks run in a fixed order: missing values, then IP format, then port format. The
            // first failure shows its own message with a link to settings and reports false.
            if (TextUtils.isEmpty(serverIp)||TextUtils.isEmpty(serverPort)){
                showSettingsDialog(context.getString(R.string.connect_socketserver_failed3));
                callback.onResult(false);
                return;
            }
            if (!AppUtils.isIpValid(serverIp)) {
                showSettingsDialog(context.getString(R.string.input_ip_tip));
                callback.onResult(false);
                return;
            }
            if (!AppUtils.isPortValid(serverPort)) {
                showSettingsDialog(context.getString(R.string.input_port_tip));
                callback.onResult(false);
                return;
            }
            // Every path in the listener below dismisses this loading dialog, on error as well as
            // on success.
            LoadingDialog.showStaticLoading(context, context.getString(R.string.socket_server_connecting));
            // Assigned before startConnect so that a fast result cannot arrive before a listener
            // is there to receive it.
            connection.connectCallback = new SocketConnectListener() {
                @Override
                public void onError(int result) {
                    if (result == -1) {
                        showSettingsDialog(context.getString(R.string.connect_socketserver_failed2, serverIp + " :" + serverPort));
                    }
                    LoadingDialog.dismissCurrent(context);
                    callback.onResult(false);
                }

                @Override
                public void onSuccess() {
                    LoadingDialog.dismissCurrent(context);
                    // The caller's callback is handed to this dialog, so the success result comes
                    // from the user's answer about the fault lamp, not from here.
                    resultDialog = new FaultLampAbnormalDialog(HttReporter.this, context, context.getString(R.string.tv_fault_normalcode),
                            context.getString(R.string.connector_damage),
                            context.getString(R.string.not_found_connector),
                            context.getString(R.string.obd_is_normal), callback);
                    // Not cancelable by back or outside touch, so the user must choose one of its
                    // answers.
                    resultDialog.setCancelable(false);
                    resultDialog.setCanceledOnTouchOutside(false);
                    resultDialog.showWithConfirmButton(true);
                }
            };
            DiscoveryClient.getInstance().startConnect(serverIp, Integer.valueOf(serverPort), serverType);
        } else {
            // Shown when socket reporting is off. Confirm opens the communication settings without
            // calling the callback. Cancel reports true so the check goes on without an upload.
            dialog.showConfirmMessage(context, "检测到服务器IP及端口号未设置,会导致检测数据无法提交，是否设置?", new DialogManager.DialogButtonListener() {
                @Override
                public void onConfirm() {
                    Bundle bundle = new Bundle();
                    bundle.putString("fragmentName", SocketSettingFragment.class.getName());
                    bundle.putString("title", context.getString(R.string.communication_settings));
                    Intent intent;
                    // Both targets get the same fragmentName and title extras. The flag picks
                    // whichever activity hosts the socket settings fragment.
                    if(AppUtils.isSettingActivityEnabled(context)){
                        intent = new Intent(context, SettingActivity.class);
                    }else {
                        intent = new Intent(context, MineModelActivity.class);
                    }
                    // FLAG_ACTIVITY_NEW_TASK is needed because context may not be an Activity.
                    // SINGLE_TOP reuses the target if it is already on top.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }

                @Override
                public void onCancel() {
                    callback.onResult(true);
                }
            });
        }
    }

    /**
     * Shows msg with a button that opens the same settings screen as connect. Cancel does nothing.
     * dialog must already exist.
     */
    public final void showSettingsDialog(String msg) {
        dialog.showMessage(context, msg, new DialogManager.DialogButtonListener() {
            @Override
            public void onConfirm() {
                Bundle bundle = new Bundle();
                bundle.putString("fragmentName", SocketSettingFragment.class.getName());
                bundle.putString("title", context.getString(R.string.communication_settings));
                Intent intent;
                if(AppUtils.isSettingActivityEnabled(context)){
                    intent = new Intent(context, SettingActivity.class);
                }else {
                    intent = new Intent(context, MineModelActivity.class);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Builds one message with ID 2021 that holds vehicle data, fault codes, readiness, freeze
     * frames and IUPR, then sends it. It runs only when socket reporting is on and either report
     * mode or newline mode is set for the app.
     */
    public final void sendCheckResult() {
        if (socketEnabled) {
            if (GDApplication.socketReportMode||GDApplication.newlineProtocolMode) {
                if (connection != null) {
                    // Cleared before each send, so isVerified returns false until the client sets
                    // the flag again.
                    connection.verifyResult = false;
                }
                CarInfo diagnoseInfo = DiagnoseController.getInstance().getCurrentReport();
                String serviceVin = connection.vin;
                // True only when the OBD-read VIN is not empty and matches the VIN the server
                // supplied. An empty OBD VIN always counts as a mismatch.
                boolean isVinEqual = !TextUtils.isEmpty(diagnoseInfo.getVin()) && diagnoseInfo.getVin().equals(serviceVin);
                EP_VehicleInfo epVehicleInfo = DiagnoseProcessInfoUtil.getInstance().getEp_VehicleInfo();
                JSONObject allData = new JSONObject();
                try {
                    allData.put("ID", "2021");
                    allData.put("serial_num", diagnoseInfo.getSerialNo());
                    // Prefers the server's VIN and falls back to the scanned VIN only when the
                    // server's is empty. VINSCAN always carries the scanned one.
                    allData.put("VIN", TextUtils.isEmpty(serviceVin)?diagnoseInfo.getVin():serviceVin);
                    allData.put("VINSCAN", diagnoseInfo.getVin());
                    allData.put("plate", connection.licensePlateNumber);
                    allData.put("fuelType", connection.fuelType);
                    allData.put("year", DiagnoseInfo.getInstance().getYear());
                    // A lamp status of 0 maps to the off label and any other value to the on
                    // label. CheckStatus below is derived from the same status.
                    allData.put("MILStatus", epVehicleInfo.getFaultCodeLampStatus() == 0 ? "关闭" : "打开");
                    allData.put("OBDMILStatus", obdMilStatus);
                    allData.put("OBDType", epVehicleInfo.getObd_req());
                    allData.put("ODO", epVehicleInfo.getODO());
                    allData.put("MILODO", epVehicleInfo.getClearDTCODO());
                    allData.put("Protocol", DiagnoseConstants.obdCheckProtocal);
                    allData.put("ScanToolID", NetworkUtils.getScanToolId(context));
                    allData.put("TimeStamp", AppUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                    allData.put("CommunicationStatus", communicationStatus);
                    allData.put("CheckStatus", EmissionCheckResultFragment2.isCheckQualified(epVehicleInfo.getFaultCodeLampStatus()) ? "1" : "0");
                    allData.put("location", getLocationJson());
                    allData.put("ignition_type", epVehicleInfo.getIgnition_Type());
                    // Must come before the IMStatus and IUPR sections, because buildEcuInfoArray
                    // is what sets the ecuAddr they use.
                    allData.put("arrECU", buildEcuInfoArray(epVehicleInfo.getArrECU()));
                    allData.put("MSG", isVinEqual ? "数据接收成功且VIN一致" : "数据接收成功但是VIN不一致，服务器VIN：" + connection.vin + " OBD读取VIN：" + diagnoseInfo.getVin());

                    JSONArray snapArray = new JSONArray();
                    ArrayList<BasicFaultCodeBean> snapBean = DiagnoseProcessInfoUtil.getInstance().getArEP_DTC();
                    // FaultNum is written only for a non-empty list. With no faults the key is
                    // absent, while FaultCodes is still sent as an empty array.
                    if (snapBean != null && snapBean.size() > 0) {
                        allData.put("FaultNum", snapBean.size());
                        for (BasicFaultCodeBean item : snapBean) {
                            // A switch on a null String throws NullPointerException, so null is
                            // replaced with "" first. This writes back into the shared bean.
                            if (item.getStatus() == null) {
                                item.setStatus("");
                            }
                            String status;
                            String statusCode;
                            // Known status strings map to a label and a two-digit code, for
                            // example "10" to "0A", which is 10 in hex. Unknown values give empty
                            // strings.
                            switch (item.getStatus()) {
                                case "7":
                                    status = "未决";
                                    statusCode = "07";
                                    break;
                                case "3":
                                    status = "当前";
                                    statusCode = "03";
                                    break;
                                case "10":
                                    status = "永久";
                                    statusCode = "0A";
                                    break;
                                default:
                                    status = "";
                                    statusCode = "";
                                    break;
                            }
                            JSONObject snapData = new JSONObject();
                            String ecuAddress;
                            if (!TextUtils.isEmpty(item.getSysIDForEP())) {
                                // Rewrites the "$" marker as a hex prefix, for example "$7E8"
                                // becomes "0x7E8". A missing system ID gives an empty address.
                                ecuAddress = item.getSysIDForEP().replace("$", "0x");
                            } else {
                                ecuAddress = "";
                            }
                            Logger2.error("rroe", "----故障码 getId:" + item.getId() + " IDForEP:" + item.getSysIDForEP() + "  ecuAddr:" + ecuAddress);
                            snapData.put("EcuAddr", ecuAddress);
                            snapData.put("FaultName", item.getTitle());
                            snapData.put("FaultDesc", item.getContext());
                            snapData.put("FaultStatus", status);
                            snapData.put("FaultStatusCode", statusCode);
                            snapArray.put(snapData);
                        }
                    }
                    allData.put("FaultCodes", snapArray);

                    JSONArray imStatusArray = new JSONArray();
                    ArrayList<AbbreviationBean> bean = DiagnoseProcessInfoUtil.getInstance().getArEP_ReadyData();
                    if (bean != null && bean.size() > 0) {
                        for (AbbreviationBean item : bean) {
                            if (item.getValue() == null) {
                                item.setValue("");
                            }
                            String status;
                            String statusCode;
                            // "1" maps to ready with code "01", "2" to not ready with "03", and
                            // "0" to unsupported with "02". Any other value, including the "" set
                            // above, gives empty strings.
                            switch (item.getValue()) {
                                case "1":
                                    status = "就绪";
                                    statusCode = "01";
                                    break;
                                case "2":
                                    status = "未就绪";
                                    statusCode = "03";
                                    break;
                                case "0":
                                    status = "不支持";
                                    statusCode = "02";
                                    break;
                                default:
                                    status = "";
                                    statusCode = "";
                                    break;
                            }
                            JSONObject imStatusData = new JSONObject();
                            imStatusData.put("EcuAddr", ecuAddr);
                            imStatusData.put("Abbreviation", item.getAbbreviation());
                            imStatusData.put("Type", item.getName());
                            imStatusData.put("Status", status);
                            imStatusData.put("StatusCode", statusCode);
                            imStatusArray.put(imStatusData);
                        }
                    }
                    allData.put("IMStatus", imStatusArray);

                    ArrayList<EP_FreezeBean> epFreezeBeans = DiagnoseProcessInfoUtil.getInstance().getArEP_Freeze();
                    JSONArray freezeDataArray = new JSONArray();
                    if (epFreezeBeans != null && epFreezeBeans.size() > 0) {
                        // Flattens the frames: each data item becomes its own entry that repeats
                        // its frame's address, title, context and status. A frame with no items
                        // adds nothing.
                        for (int i = 0; i < epFreezeBeans.size(); i++) {
                            EP_FreezeBean freezeBean = epFreezeBeans.get(i);
                            ArrayList<EP_DataStreamBean> freeze = freezeBean.getArrFreeze();//Freeze数据
                            String ecuAddress;
                            if (!TextUtils.isEmpty(freezeBean.getSysID())) {
                                ecuAddress = freezeBean.getSysID().replace("$", "0x");
                                Logger2.error("rroe", "----冻结帧 ecu adrr :" + ecuAddress);
                            } else {
                                ecuAddress = "";
                            }
                            if (freeze != null && freeze.size() > 0) {
                                for (int i1 = 0; i1 < freeze.size(); i1++) {
                                    EP_DataStreamBean epDataStreamBean = freeze.get(i1);
                                    JSONObject freezeFrameData = new JSONObject();
                                    freezeFrameData.put("EcuAddr", ecuAddress);
                                    freezeFrameData.put("title", freezeBean.getTitle());
                                    freezeFrameData.put("context", freezeBean.getContext());
                                    freezeFrameData.put("status", freezeBean.getStatus());
                                    freezeFrameData.put("DataName", epDataStreamBean.getDsName());
                                    freezeFrameData.put("Value", epDataStreamBean.getValue());
                                    freezeFrameData.put("Unit", epDataStreamBean.getDsUnit());
                                    freezeDataArray.put(freezeFrameData);
                                }
                            }
                        }
                    }
                    allData.put("FreezeData", freezeDataArray);

                    JSONArray iuprDataArray = new JSONArray();
                    ArrayList<AbbreviationBean> arIUPR = DiagnoseProcessInfoUtil.getInstance().getArEP_IUPR();
                    if (arIUPR != null && arIUPR.size() > 0) {
                        for (AbbreviationBean abbreviationBean : arIUPR) {
                            JSONObject iuprData = new JSONObject();
                            iuprData.put("EcuAddr", ecuAddr);
                            iuprData.put("DataName", abbreviationBean.getName());
                            // DataCode takes the bean's status and Value takes its value. Unlike
                            // the readiness list, no mapping is applied.
                            iuprData.put("DataCode", abbreviationBean.getStatus());
                            iuprData.put("Value", abbreviationBean.getValue());
                            iuprDataArray.put(iuprData);
                        }
                    }
                    allData.put("IUPR", iuprDataArray);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Logger2.info("jdoe", "sendYHLoginRequestData:" + allData);
                // Newline mode ends the message with CRLF as a delimiter. Otherwise the bare JSON
                // text is sent.
                DiscoveryClient.getInstance().send((GDApplication.newlineProtocolMode) ? allData + "\r\n" : allData.toString());
            }
        }
    }

    /**
     * Returns one entry per ECU that has both calibration IDs and CVNs, and skips the others. A
     * null list returns an empty array and leaves ecuAddr as it was.
     */
    public final JSONArray buildEcuInfoArray(ArrayList<EP_ECUInfoBean> beanArrayList) {
        JSONArray beanArray = new JSONArray();
        if (beanArrayList == null) {
            return beanArray;
        }
        try {
            for (int i = 0; i < beanArrayList.size(); i++) {
                JSONObject beanData = new JSONObject();
                EP_ECUInfoBean item = beanArrayList.get(i);
                if (i == 0) {
                    // Only the first ECU sets ecuAddr, even when it is skipped below for lacking
                    // data. Any text up to and including "$$$" is cut off, so "ECM$$$0x7E8" gives
                    // "0x7E8".
                    ecuAddr = item.getName();
                    if (!TextUtils.isEmpty(ecuAddr)&&ecuAddr.contains("$$$")){
                        ecuAddr=ecuAddr.substring(ecuAddr.indexOf("$$$")+3);
                        Logger2.info("rroe","strECUaddrIM_IUPR :"+ecuAddr);
                    }
                }
                if (item.getArrCalID() == null || item.getArrCalID().size() == 0 || item.getArrCVN() == null || item.getArrCVN().size() == 0)
                    continue;
                JSONArray calIDArray = new JSONArray();
                for (String s : item.getArrCalID()) {
                    calIDArray.put(s);
                }
                beanData.put("arrCalID", calIDArray);
                JSONArray cvnArray = new JSONArray();
                for (String cvn : item.getArrCVN()) {
                    cvnArray.put(cvn);
                }
                beanData.put("arrCVN", cvnArray);
                beanData.put("name", item.getName());
                beanData.put("vin", item.getVIN());
                beanArray.put(beanData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return beanArray;
    }

    /**
     * Sends a message with ID 2011 for the given data-stream items. It does not check
     * socketEnabled, and it drops calls that come within one second of the last message sent.
     */
    public final void sendDataStream(ArrayList<EP_DataStreamBean> data) {
        boolean b = false;
        // Send at most once per second
        synchronized (this) {
            long curTime = System.currentTimeMillis();
            // With lastSendTime at 10000, a call at 10400 is dropped and a call at 11000 is sent,
            // which sets lastSendTime to 11000. Math.abs also lets a send through after the clock
            // moves back by a second or more.
            if (Math.abs(curTime - lastSendTime) < 1000) {
                b = true;
            } else {
                lastSendTime = curTime;
            }
        }
        if (b) return;

        JSONObject allData = new JSONObject();
        try {
            allData.put("ID", "2011");
            allData.put("TimeStamp", AppUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
            if (GDApplication.newlineProtocolMode) {
                // Only newline mode adds the VIN to data-stream messages.
                allData.put("vin", DiagnoseConstants.VIN_CODE);
            }
            JSONArray dataStreamDataArray = new JSONArray();
            if (data != null && data.size() > 0) {
                for (int j = 0; j < data.size(); j++) {
                    JSONObject dataStreamData = new JSONObject();
                    EP_DataStreamBean epDataStreamBean = data.get(j);
                    // Uses ecuAddr from the last buildEcuInfoArray. If it is still null, the key
                    // is left out.
                    dataStreamData.put("EcuAddr", ecuAddr);
                    dataStreamData.put("PID", epDataStreamBean.getPID());
                    dataStreamData.put("DataName", epDataStreamBean.getDsName());
                    dataStreamData.put("Value", epDataStreamBean.getValue());
                    dataStreamData.put("Unit", epDataStreamBean.getDsUnit());
                    dataStreamDataArray.put(dataStreamData);
                }
            }
            allData.put("DataStreams", dataStreamDataArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger2.info("jdoe", "sendYHLoginRequestData:" + allData);
        DiscoveryClient.getInstance().send((GDApplication.newlineProtocolMode) ? allData + "\r\n" : allData.toString());
    }

    /**
     * Sends a type 9 freeze-frame message and then closes the connection one second later through
     * ReleaseTask. A later send therefore needs connect to run again first.
     */
    public final void sendFreezeData() {
        if (socketEnabled && GDApplication.httM) {
            vehicle = DiagnoseController.getInstance().getCurrentReport();
            JSONObject iupr;
            try {
                iupr = new JSONObject();
                iupr.put("type", 9);
                iupr.put("message", "sendFreezeData");
                iupr.put("serial_num", vehicle.getSerialNo());
                iupr.put("vin", DiagnoseConstants.VIN_CODE);
                iupr.put("location", getLocationJson());
                iupr.put("sendTime", System.currentTimeMillis() + timeOffset);
                iupr.put("freeze_frame_data", buildFreezeFrameArray(DiagnoseProcessInfoUtil.getInstance().getArEP_Freeze()));
                Logger2.debug("jdoe", "htt send:" + iupr);
                DiscoveryClient.getInstance().send(iupr.toString());
                // new Handler() binds to the calling thread's Looper, so this method must run on a
                // thread that has one, such as the main thread.
                new Handler().postDelayed(new ReleaseTask(), 1000);
            } catch (JSONException e) {
                Logger2.error("TRR", "发送失败:" + e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps the frames nested, each with its own arrFreeze array. sysID is sent raw, without the
     * "$"-to-"0x" rewrite that sendCheckResult applies. A null or empty list gives an empty array.
     */
    public final JSONArray buildFreezeFrameArray(ArrayList<EP_FreezeBean> data) {
        JSONArray freezeFrameDataJson = new JSONArray();
        if (data != null) {
            try {
                if (data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        EP_FreezeBean ep_freezeBean = data.get(i);
                        JSONObject freezeFrameData = new JSONObject();
                        freezeFrameData.put("sysID", ep_freezeBean.getSysID());
                        freezeFrameData.put("title", ep_freezeBean.getTitle());
                        freezeFrameData.put("context", ep_freezeBean.getContext());
                        freezeFrameData.put("status", ep_freezeBean.getStatus());

                        ArrayList<EP_DataStreamBean> datastreams = ep_freezeBean.getArrFreeze();
                        JSONArray datastreamDataArray = new JSONArray();
                        if (datastreams != null && datastreams.size() > 0) {
                            for (int j = 0; j < datastreams.size(); j++) {
                                EP_DataStreamBean epDataStreamBean = datastreams.get(j);
                                JSONObject datastreamData = new JSONObject();
                                datastreamData.put("dsName", epDataStreamBean.getDsName());
                                datastreamData.put("value", epDataStreamBean.getValue());
                                datastreamData.put("dsUnit", epDataStreamBean.getDsUnit());
                                datastreamDataArray.put(datastreamData);
                            }
                        }
                        freezeFrameData.put("arrFreeze", datastreamDataArray);
                        freezeFrameDataJson.put(freezeFrameData);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return freezeFrameDataJson;
    }


    /**
     * Built once from CloudDataHelper and reused by every message, so later changes in location
     * are not picked up. The info array must hold at least five entries, in the order latitude,
     * longitude, type, address, city.
     */
    public final JSONObject getLocationJson() {
        if (locationJson == null) {
            locationJson = new JSONObject();

            try {
                String[] locationInfo = CloudDataHelper.getInstance(context).getLocationInfo();
                locationJson.put("lat", locationInfo[0]); //纬度
                locationJson.put("lon", locationInfo[1]); //经度
                locationJson.put("locationType", locationInfo[2]); //定位类型
                locationJson.put("locationAddress", locationInfo[3]); //定位地址
                locationJson.put("City", locationInfo[4]); //城市
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return locationJson;
    }

    /**
     * Keeps only the EP_DataStreamBean items, ignoring nulls and other types, and returns a type
     * 10 message as a Gson string. Location comes from MainActivity.currentLocation, not from the
     * cached locationJson.
     */
    public final String getHttDataStreamInfoJson(ArrayList<BasicBean> bean) {
        ArrayList<EP_DataStreamBean> datastreamList = new ArrayList<>();
        if (bean != null && !bean.isEmpty()) {
            for (BasicBean basicBean : bean) {
                if (basicBean != null && basicBean instanceof EP_DataStreamBean) {
                    EP_DataStreamBean data = (EP_DataStreamBean) basicBean;
                    datastreamList.add(data);
                }
            }
        }
        Gson gson = new Gson();
        SocketSendRealTimeDataStreamInfo dataStreamData = new SocketSendRealTimeDataStreamInfo();
        dataStreamData.setType(10);
        dataStreamData.setMessage("sendRealtimeDataStream");
        dataStreamData.setLocation(MainActivity.currentLocation);
        dataStreamData.setSerial_num(PreferenceHelper.getInstance(context).getString("serialNo"));
        dataStreamData.setSendTime(System.currentTimeMillis() + timeOffset);
        dataStreamData.setWindows_vin(DiagnoseConstants.VIN_CODE);
        dataStreamData.setDatastreamInfo(datastreamList);
        dataStreamData.setWindows_vin(DiagnoseConstants.VIN_CODE);
        String dataStreamJson = gson.toJson(dataStreamData);
        LaunchLogger.writeLog("htt", "getHttDataStreamInfoJson=" + dataStreamJson);
        Logger2.debug("mpx", "getHttDataStreamInfoJson-->datastreamJson=" + dataStreamJson);
        return dataStreamJson;
    }

    /**
     * Same message type and name as sendFreezeData, but the filtered freeze beans are serialized
     * by Gson as they are and nothing is sent.
     */
    public final String getHttFreezeFrameInfoJson(ArrayList<BasicBean> bean) {
        ArrayList<EP_FreezeBean> freezeDataList = new ArrayList<>();
        if (bean != null && !bean.isEmpty()) {
            for (BasicBean basicbean : bean) {
                if (basicbean != null && basicbean instanceof EP_FreezeBean) {
                    EP_FreezeBean data = (EP_FreezeBean) basicbean;
                    freezeDataList.add(data);
                }
            }
        }
        Gson gson = new Gson();
        FreezeFrameMessage freezeFrameData = new FreezeFrameMessage();
        freezeFrameData.setType(9);
        freezeFrameData.setMessage("sendFreezeData");
        freezeFrameData.setLocation(MainActivity.currentLocation);
        freezeFrameData.setSerial_num(PreferenceHelper.getInstance(context).getString("serialNo"));
        freezeFrameData.setSendTime(System.currentTimeMillis() + timeOffset);
        freezeFrameData.setWindows_vin(DiagnoseConstants.VIN_CODE);
        freezeFrameData.setFreeze_frame_data(freezeDataList);
        String freezeJson = gson.toJson(freezeFrameData);
        LaunchLogger.writeLog("htt", "getHttFreezeFrameInfoJson=" + freezeJson);
        Logger2.debug("mpx", "getHttFreezeFrameInfoJson-->freezeJson=" + freezeJson);
        return freezeJson;
    }

    /**
     * bean must hold at least one element whose first entry is an EP_IUPRData or null, because it
     * is cast directly. With null only the header fields are set. An empty IUPR list leaves
     * iupr_data unset but still copies the counters.
     */
    public final String getHttIUPRInfoJson(ArrayList<BasicBean> bean) {
        EP_IUPRData iuprData = (EP_IUPRData) bean.get(0);
        Gson gson = new Gson();
        IuprSendMessage iuprData1 = new IuprSendMessage();
        iuprData1.setType(8);
        iuprData1.setMessage("sendIUPRData");
        iuprData1.setLocation(MainActivity.currentLocation);
        iuprData1.setSerial_num(PreferenceHelper.getInstance(context).getString("serialNo"));
        iuprData1.setSendTime(System.currentTimeMillis() + timeOffset);
        iuprData1.setWindows_vin(DiagnoseConstants.VIN_CODE);
        if (iuprData != null) {
            List<EP_IUPRData.EP_IUPR> iuprList = iuprData.getListIUPR();
            if (iuprList != null && !iuprList.isEmpty()) {
                ArrayList<IuprBean> iuprs = new ArrayList<>();
                for (EP_IUPRData.EP_IUPR epiupr : iuprList) {
                    IuprBean iuprBean = new IuprBean();
                    iuprBean.setAbbreviation(epiupr.getAbbreviation());
                    iuprBean.setContext(epiupr.getTitle());
                    iuprBean.setCompletionTimes(epiupr.getCount());
                    iuprBean.setMatchConditionTimes(epiupr.getSuccessCount());
                    iuprBean.setRatio(epiupr.getIuprRate());
                    iuprs.add(iuprBean);
                }
                iuprData1.setIupr_data(iuprs);
            }
            iuprData1.setFireCount(iuprData.getFireCount());
            iuprData1.setObd_Count(iuprData.getObd_Count());
        }
        String iuprJson = gson.toJson(iuprData1);
        LaunchLogger.writeLog("htt", "getHttIUPRInfoJson=" + iuprJson);
        Logger2.debug("mpx", "getHttIUPRInfoJson-->iuprJson=" + iuprJson);
        return iuprJson;
    }

    /**
     * Keeps only the AbbreviationBean items and returns them as a type 7 readiness message,
     * without mapping their values the way sendCheckResult does.
     */
    public final String getHttReadyInfoJson(ArrayList<BasicBean> bean) {
        ArrayList<AbbreviationBean> readyStateList = new ArrayList<>();
        if (bean != null && !bean.isEmpty()) {
            for (BasicBean basicBean : bean) {
                if (basicBean != null && basicBean instanceof AbbreviationBean) {
                    AbbreviationBean abbreviationBean = (AbbreviationBean) basicBean;
                    readyStateList.add(abbreviationBean);
                }
            }
        }
        Gson gson = new Gson();
        SocketSendReadyStateInfo readyStateData = new SocketSendReadyStateInfo();
        readyStateData.setType(7);
        readyStateData.setMessage("sendReadyStateInfo");
        readyStateData.setLocation(MainActivity.currentLocation);
        readyStateData.setSerial_num(PreferenceHelper.getInstance(context).getString("serialNo"));
        readyStateData.setSendTime(System.currentTimeMillis() + timeOffset);
        readyStateData.setWindows_vin(DiagnoseConstants.VIN_CODE);
        readyStateData.setReadyStateInfo(readyStateList);
        String readyStateJson = gson.toJson(readyStateData);
        LaunchLogger.writeLog("htt", "readyStateJson=" + readyStateJson);
        Logger2.debug("mpx", "getHttReadyInfoJson-->readyStateJson=" + readyStateJson);
        return readyStateJson;
    }

    /**
     * False when no connection exists yet. sendCheckResult resets the flag to false before each
     * report.
     */
    public final boolean isVerified() {
        return connection!=null&&connection.verifyResult;
    }

    /**
     * Inside this class, connect reports through onResult only: false on an address or connection
     * failure, true when the user declines to set up a server. On success the callback is handed
     * to FaultLampAbnormalDialog.
     */
    public interface ConnectCallback {
        void onResult(boolean success);
        void onError(int error);
    }
}
