/*
 * Shows the results of an on-board diagnostic check as six pages in a pager that cannot be swiped:
 * vehicle and calibration info, fault codes, readiness, IUPR, freeze frame and data stream. A
 * title list and a row of step dots track progress. onAttach prepares tab titles, status-text
 * maps, help texts and, in inspection mode, six per-tab verdicts, then sends command "82".
 * onActivityCreated inflates the pages and dots and fills the vehicle page; the data handlers then
 * render into those pages. Data arrives through onRawList, which picks a branch from the first
 * bean's type, and through onMessage, which takes readiness JSON. Most handlers read the shared
 * DiagnoseProcessInfoUtil singleton rather than the incoming list, then forward results by mode:
 * cloud payloads, inspection messages over DiscoveryClient, or station-mode JSON. Most packets end
 * by sending "82" again, and onDestroy flushes any cloud uploads still queued.
 */
package app.diagnose.ui2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import com.renvenix.golo3.widget.HorizontalListView;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.ReportShowActivity;
import com.renvenix.x431pro.widget.MyViewPager;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import device.DeviceUtils;
import http.ResponseCallback;
import app.common.toast.ToastUtils;
import host.ActivityHost;
import host.ActivityResultHandler;
import app.diagnose.ui.DiagnoseBaseFragment;
import app.diagnose2.DiagnoseUploader;
import app.diagnose2.ResetUploadingTask;
import app.diagnose3.FaultCodeMessage;
import app.diagnose3.HttReporter;
import app.diagnose3.VehicleInfoMessage;
import app.diagnose4.DiagnoseController;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import logging.Logger2;
import app.evralix.EvraLixManager;
import app.net.DiscoveryClient;
import app.net.TcpClient;
import prefs.PreferenceHelper;
import app.report.ReportController;
import app.report8.TestPagerAdapter;
import app.util5.AppUtils;
import app.util5.DialogManager;
import app.util5.LaunchLogger;
import app.util5.ThirdPartyDataUtil;

/**
 * Implementing ActivityResultHandler lets the host activity pass activity results to
 * onHostActivityResult, once onActivityCreated has registered this fragment with an ActivityHost
 * host.
 */
public class EnvProtectionFragment extends DiagnoseBaseFragment implements ActivityResultHandler {
    /**
     * Static, so it is shared by every instance and read again from preferences on each attach.
     * DtcAdapter uses it to decide whether status "10" codes are drawn in red.
     */
    public static boolean sShowStationInfo;
    /**
     * The VIN line on the vehicle page. It is written in onActivityCreated and rewritten after a
     * scan result in onHostActivityResult, and it is also handed to ReportController.uploadReport.
     */
    public TextView vinView;
    public TextView obdTypeView;
    public TextView yearView;
    public TextView protocolView;
    public TextView odoView;
    public TextView afterMilOdoView;
    public TextView ignitionView;
    public TextView dtcStatusView;
    public TextView ecuCalIdView;
    public TextView ecuCvnView;
    public TextView afterCalIdView;
    public TextView afterCvnView;
    public TextView otherCalIdView;
    public TextView otherCvnView;
    public TextView ecuModuleIdView;
    public TextView afterModuleIdView;
    public TextView otherModuleIdView;
    public TextView flowInfoView;
    public ListView dtcListView;
    public ListView readyListView;
    public ListView iuprListView;
    public ListView freezeListView;
    public ListView dataStreamListView;
    public LinearLayout flowContainer;
    /**
     * Created on the first DTC display and reused afterwards. showDtcInfo only swaps its list
     * reference and notifies it.
     */
    public DtcAdapter dtcAdapter;
    public MessageDialog dialog;
    /**
     * Created lazily on the first back press in the MR diag-type-3 path.
     */
    public DialogManager dialogHelper; //本地dialog
    /**
     * Pager pages in a fixed order: 0 vehicle, 1 DTC, 2 ready, 3 IUPR, 4 freeze, 5 data stream.
     * selectTab, highlightSteps and tabResults all use these same indices.
     */
    public final ArrayList<View> pageList = new ArrayList<>();
    /**
     * Tab titles are appended as each data type first arrives, with contains checks preventing
     * duplicates. TitleTabAdapter passes a title's position straight to selectTab, so the list's
     * order is taken as the page order.
     */
    public final ArrayList<String> tabTitles = new ArrayList<>();
    /**
     * Per-tab verdict text. onAttach fills it with six entries only in inspection mode, and the
     * handlers overwrite entries 1, 2 and 5. TitleTabAdapter reads it by position only in
     * inspection mode.
     */
    public final ArrayList<String> tabResults = new ArrayList<>();
    public View vehicleInfoPage;//车辆信息
    public View dtcPage;//DTC
    public View readyPage;//Ready状态
    public View iuprPage;//IUPR
    public View freezePage;//冻结帧
    public View calIdTitleView;//CalibrationID/CVN Title
    public TitleTabAdapter tabAdapter;
    /**
     * One list per step dot, holding the views collected from that dot's layout. highlightSteps
     * reads entries 0 to 3 of each list, so every list must hold at least four views.
     */
    public ArrayList pageViews;//所有页面所有点的集合
    public LayoutInflater inflater;
    /**
     * String resource used as the title of the second tab, the second dot and the second help
     * title. It is the DTC title by default and another title in inspection mode.
     */
    public int readyTitleRes;
    //-----是否tabittle显示序号
    public boolean showTabNumbers = false;
    /**
     * Maps DTC status codes "3", "7" and "10" to display text. Any other code looks up null, and
     * null is what reaches setText in DtcAdapter.
     */
    public final HashMap<String, String> dtcStatusTexts = new HashMap<>();
    /**
     * Maps readiness codes "0", "1" and "2" to display text for AbbreviationAdapter when
     * showValues is set. Unknown codes look up null.
     */
    public final HashMap<String, String> readyStatusTexts = new HashMap<>();
    //-----是否显示数据流
    public final boolean showDataStreamTab = GDApplication.dataStreamSupport || GDApplication.roadCheckLink;
    public FreezeAdapter dataStreamAdapter;

    /**
     * When true, a data stream packet clears the shared EP data and resets dataStreamStarted, so
     * the next packet builds a fresh adapter.
     */
    public boolean needClearOnExit = false;
    public ActivityHost activityCallback = null;
    /**
     * Created lazily in checkReport or on freeze-frame arrival. Every other use checks it for null
     * first.
     */
    public ReportController reportController;

    /**
     * Text shown by the help button. selectTab replaces it with the entry for the selected tab.
     */
    public String helpText;
    public String helpTitleText;
    public ListView listView;
    public HorizontalListView tabListView;
    public MyViewPager pager;
    public View dataStreamPage;//数据流
    /**
     * Help texts keyed by the 1-based tab number as a string, matching the index + 1 key that
     * selectTab builds.
     */
    public final HashMap<String, String> helpTexts = new HashMap<>();
    public final HashMap<String, String> helpTitles = new HashMap<>();
    /**
     * Created lazily and used only in cloud mode, both for the throttled data stream uploads and
     * for the IUPR upload.
     */
    public DiagnoseUploader reportUploader;
    /**
     * Index of the selected page. selectTab returns early when asked for this same index again.
     */
    public int currentTab = 0;
    /**
     * False until the first data stream packet builds its adapter. After that, later packets only
     * refresh the adapter's items.
     */
    public boolean dataStreamStarted = false;

    /**
     * 从模块名中取出"$$$"之后的模块ID
     */
    public static String extractEcuId(String name) {
        Logger2.debug("", abbi.io.abbisdk.d0_2.concat("", name));
        // The result starts as the whole name and is kept when no "$$$" separator is present. A
        // null name gives the four-character text "null", because the concatenation runs before
        // the isEmpty test.
        String result = "" + name;
        if (!TextUtils.isEmpty(name) && name.contains("$$$")) {
            // split takes a regex, so each "$" is wrapped in a character class. For example,
            // "Engine$$$7E8" splits into ["Engine","7E8"] and gives "7E8". "abc$$$" splits into
            // ["abc"] because trailing empty strings are dropped, so it comes back unchanged.
            String[] parts = name.split("[$][$][$]");
            if (parts.length > 1) {
                result = parts[1];
            }
        }
        Logger2.debug("", abbi.io.abbisdk.d0_2.concat("getEcuId.result=", result));
        return result;
    }

    @Override
    public final void onHostActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for request code 4897 are handled; any other request code is ignored.
        if (requestCode == 4897) {
            Bundle extras;
            String result;
            // A non-OK result, or an OK result with no extras, becomes an empty string, which
            // sends control to the upload branch below.
            if (resultCode == Activity.RESULT_OK && (extras = data.getExtras()) != null) {
                result = extras.getString("result");
            } else {
                result = "";
            }
            // A non-empty scanned VIN updates, in order, the global VIN, the VIN line built from
            // it, the report controller, the saved VIN record and any VIN listener. Without a
            // report controller nothing is updated.
            if (!DeviceUtils.isEmpty(result) && reportController != null) {
                DiagnoseConstants.VIN_CODE = result;
                abbi.io.abbisdk.m0_2.appendAndSetText(new StringBuilder()
                        .append(getString(R.string.Historical_records_vin_txt)), DiagnoseConstants.VIN_CODE, vinView);
                reportController.vin = result;
                AppUtils.saveVinRecord(reportController.context, result, "");
                if (reportController.vinListener != null) {
                    reportController.vinListener.onVinChanged(reportController.vin);
                }
            } else if (reportController != null) {
                reportController.uploadReport(getActivity(), vinView, null);
            }
        }
    }

    @Override
    public final void onMessage(String json) {
        if (!tabTitles.contains(getString(R.string.ep_ready_data))) {
            tabTitles.add(getString(R.string.ep_ready_data));
        }

        readyListView = readyPage.findViewById(R.id.lv_iupr_show);
        TextView tvValue = readyPage.findViewById(R.id.tv_value);
        tvValue.setText(getString(R.string.system_table_status));
        // showValues must be set before setItems, because setItems reads it to decide whether to
        // filter by allowed abbreviations in inspection mode.
        AbbreviationAdapter adapter = new AbbreviationAdapter();
        adapter.showValues = true;
        ArrayList<AbbreviationBean> readyList = new ArrayList<>();
        try {
            // A missing "readys" key or an empty array gives an empty list. A JSONException, from
            // malformed text or an item missing one of its three keys, stops parsing but keeps the
            // items already read.
            JSONObject object = new JSONObject(json);
            if (object.has("readys")) {
                JSONArray array = object.getJSONArray("readys");
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        AbbreviationBean bean = new AbbreviationBean();
                        bean.setAbbreviation(item.getString("Abbreviation"));
                        bean.setName(item.getString("name"));
                        bean.setValue(item.getString("value"));
                        readyList.add(bean);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The adapter is installed even when the list is empty, which clears rows from any earlier
        // readiness packet.
        adapter.setItems(readyList);
        readyListView.setAdapter(adapter);
        // Step 2 is the ready stage, so dots 0 and 1 are shown as completed.
        highlightSteps(2);

        // In cloud mode the raw readiness JSON is passed on as payload type 2.
        if (AppUtils.isCloudMode(mContext)) {
            ThirdPartyDataUtil.buildJsonPayload(mContext, 2, json);
        }
    }

    /**
     * Opens the report page once the report has an upload URL. Until then it offers a retry/skip
     * dialog, and a failed retry calls this method again, so the dialog returns until an upload
     * succeeds or the user skips.
     */
    public final void checkReport() {
        if (reportController == null) {
            reportController = new ReportController(mContext);
        }
        // An empty reportUrl means no report has been uploaded yet, so the user is asked whether
        // to retry the upload or skip it.
        if (TextUtils.isEmpty(reportController.reportUrl)) {
            DialogManager.getInstance().showDialogWithText(mContext, mContext.getString(R.string.onlineprograming_tip_retry)
                    , mContext.getString(R.string.skip)
                    , mContext.getString(R.string.lianchi_httm_upload_data_failed), false, true, new DialogManager.DialogButtonListener() {
                        @Override
                        public final void onConfirm() {
                            reportController.uploadReport(getActivity(), vinView, new ResponseCallback() {
                                @Override
                                public final void onResult(int type, Object message) {
                                    // A callback type of 0 is treated as success and opens the
                                    // report. Any other type calls checkReport again, which shows
                                    // the dialog again while the URL is still empty.
                                    if (type == 0) {
                                        openReport();
                                    } else {
                                        checkReport();
                                    }
                                }
                            });
                        }

                        @Override
                        public final void onCancel() {
                            // Skipping still opens the report page, passing whatever URL and id
                            // the controller currently holds.
                            openReport();
                        }
                    });
        } else {
            openReport();
        }
    }

    /**
     * 用逗号连接所有值
     */
    public final String joinValues(ArrayList<String> values) {
        // Builds the text by appending each later value after a separator. An empty list returns
        // "", a one-item list returns that item, and ["A1","A2"] is joined into one string in that
        // order.
        String result = "";
        for (int i = 0; i < values.size(); i++) {
            if (i == 0) {
                result = values.get(i);
            } else {
                result = abbi.io.abbisdk.b0_2.builderOf(result, ",").append(values.get(i)).toString();
            }
        }
        return result;
    }

    /**
     * 解析驱动返回消息
     */
    @Override
    public final void onRawList(ArrayList list) {
        // A null or empty list is ignored entirely, with no "82" command and no tab refresh. The
        // type comes from the first element alone, and every element is assumed to be a BasicBean.
        if (list != null && list.size() > 0) {
            String str_type = ((BasicBean) list.get(0)).getType();

            if (str_type.equals("2")) {//ready

                if (!tabTitles.contains(getString(R.string.ep_ready_data))) {
                    tabTitles.add(getString(R.string.ep_ready_data));
                }

                showReadyInfo();
                highlightSteps(2);

                // 就绪信息上传
                HttReporter stationReporter = HttReporter.getInstance(mContext);
                // Station-mode upload of readiness, message type 7. It runs only while the
                // reporter's socket is enabled, and its items come from the shared store rather
                // than from the incoming list.
                if (stationReporter.socketEnabled && GDApplication.stationMode) {
                    stationReporter.vehicle = DiagnoseController.getInstance().getCurrentReport();
                    try {
                        JSONObject sendObject = new JSONObject();
                        sendObject.put("type", 7);
                        sendObject.put("message", "sendReadyStateInfo");
                        sendObject.put("serial_num", stationReporter.vehicle.getSerialNo());
                        sendObject.put("", DiagnoseConstants.VIN_CODE);
                        sendObject.put("location", stationReporter.getLocationJson());
                        // Timestamps are shifted by the reporter's timeOffset, which
                        // onActivityCreated loads from the "sychronized_time_dif" preference.
                        sendObject.put("sendTime", System.currentTimeMillis() + stationReporter.timeOffset);

                        final JSONArray jsonArray = new JSONArray();
                        ArrayList<AbbreviationBean> arrFaultCode = DiagnoseProcessInfoUtil.getInstance().getArEP_ReadyData();
                        if (arrFaultCode != null && arrFaultCode.size() > 0) {
                            for (AbbreviationBean bean : arrFaultCode) {
                                JSONObject json = new JSONObject();
                                json.put("Abbreviation", bean.getAbbreviation());
                                json.put("name", bean.getName());
                                json.put("value", bean.getValue());
                                json.put("type", bean.getStatus());
                                jsonArray.put(json);
                            }
                        }
                        sendObject.put("readyStateInfo", jsonArray);
                        Logger2.debug("eplog", "" + sendObject);

                        DiscoveryClient.getInstance().send(sendObject.toString());
                    } catch (JSONException e) {
                        Logger2.error("", "" + e);
                        e.printStackTrace();
                    }
                }

            } else if (str_type.equals("3")) {//DTC
                // The DTC tab uses readyTitleRes as its title, so inspection mode shows its own
                // title for this tab.
                if (!tabTitles.contains(getString(readyTitleRes))) {
                    tabTitles.add(getString(readyTitleRes));
                }
                showDtcInfo();
                highlightSteps(1);

                // There are three exclusive upload routes: cloud payload type 3, an inspection TCP
                // message, and otherwise the station-mode JSON.
                if (AppUtils.isCloudMode(mContext)) {
                    ArrayList<BasicFaultCodeBean> arFaultCodeBean = DiagnoseProcessInfoUtil.getInstance().getArEP_DTC();
                    ThirdPartyDataUtil.buildJsonPayload(mContext, 3, arFaultCodeBean);
                } else if (AppUtils.isInspectionMode(mContext)) {
                    // Sends unless out-check mode is on with the upload switch at a value other
                    // than 0. With out-check on and the switch at its default of 1 nothing is
                    // sent, and with the switch at 0 it is sent.
                    if (!MainActivity.isOutCheckMode || PreferenceHelper.getInstance(mContext).getInt("outcheck_uploaddata_switch", 1) == 0) {
                        TcpClient client = DiscoveryClient.getInstance();
                        HttReporter stationReporter = HttReporter.getInstance(mContext);
                        ArrayList<BasicFaultCodeBean> faultCodes = new ArrayList<>();
                        // Unlike the other routes, this one takes only the non-null
                        // BasicFaultCodeBean elements of the incoming list, not the shared store.
                        if (!list.isEmpty()) {
                            for (BasicBean bean : (ArrayList<BasicBean>) list) {
                                if (bean != null && bean instanceof BasicFaultCodeBean) {
                                    faultCodes.add((BasicFaultCodeBean) bean);
                                }
                            }
                        }
                        // Gson serialises the FaultCodeMessage. The serial number comes from
                        // preferences and the location from MainActivity.
                        Gson gson = new Gson();
                        FaultCodeMessage faultCodeMessage = new FaultCodeMessage();
                        faultCodeMessage.setType(6);
                        faultCodeMessage.setMessage("sendFaultCodeInfo");
                        faultCodeMessage.setLocation(MainActivity.currentLocation);
                        faultCodeMessage.setSerial_num(PreferenceHelper.getInstance(stationReporter.context).getString("serialNo"));
                        faultCodeMessage.setSendTime(System.currentTimeMillis() + stationReporter.timeOffset);
                        faultCodeMessage.setWindows_vin(DiagnoseConstants.VIN_CODE);
                        faultCodeMessage.setFaultcodeInfo(faultCodes);
                        String faultCodeJson = gson.toJson(faultCodeMessage);
                        LaunchLogger.writeLog("", "getHttDtcInfoJson=" + faultCodeJson);
                        Logger2.debug("", abbi.io.abbisdk.d0_2.concat("getHttDtcInfoJson-->faultCodeJson=", faultCodeJson));
                        client.send(faultCodeJson);
                    }
                } else {
                    // 故障码上传
                    HttReporter stationReporter = HttReporter.getInstance(mContext);

                    if (stationReporter.socketEnabled && GDApplication.stationMode) {
                        stationReporter.vehicle = DiagnoseController.getInstance().getCurrentReport();
                        try {
                            JSONObject sendObject = new JSONObject();
                            sendObject.put("type", 6);
                            sendObject.put("message", "sendFaultCodeInfo");
                            sendObject.put("serial_num", stationReporter.vehicle.getSerialNo());
                            sendObject.put("", DiagnoseConstants.VIN_CODE);
                            sendObject.put("location", stationReporter.getLocationJson());
                            sendObject.put("sendTime", System.currentTimeMillis() + stationReporter.timeOffset);

                            final JSONArray jsonArray = new JSONArray();
                            // The station route reads fault codes from the shared store, and each
                            // entry carries its title, context and status.
                            ArrayList<BasicFaultCodeBean> arrFaultCode = DiagnoseProcessInfoUtil.getInstance().getArEP_DTC();
                            if (arrFaultCode != null && arrFaultCode.size() > 0) {
                                for (BasicFaultCodeBean bean : arrFaultCode) {
                                    JSONObject json = new JSONObject();
                                    json.put("", bean.getSysIDForEP());
                                    json.put("title", bean.getTitle());
                                    json.put("context", bean.getContext());
                                    json.put("status", bean.getStatus());
                                    jsonArray.put(json);
                                }
                            }
                            sendObject.put("faultcodeInfo", jsonArray);
                            Logger2.debug("eplog", "" + sendObject);
                            DiscoveryClient.getInstance().send(sendObject.toString());
                        } catch (JSONException e) {
                            Logger2.error("", "" + e);
                            e.printStackTrace();
                        }
                    }
                }

            } else if (str_type.equals("4")) {
                if (!tabTitles.contains(getString(R.string.ep_iupr))) {
                    tabTitles.add(getString(R.string.ep_iupr));
                }
                // In the default path, IUPR shows as an abbreviation list with raw values. Type
                // "16" shows the same tab with counts and rates instead.
                showIuprInfo();
                highlightSteps(3);
                //发送IUPR信息
                HttReporter stationReporter = HttReporter.getInstance(mContext);
                // Station-mode message type 8, built from the shared IUPR list.
                if (stationReporter.socketEnabled && GDApplication.stationMode) {
                    stationReporter.vehicle = DiagnoseController.getInstance().getCurrentReport();
                    try {
                        JSONObject sendObject = new JSONObject();
                        sendObject.put("type", 8);
                        sendObject.put("message", "sendIUPRData");
                        sendObject.put("serial_num", stationReporter.vehicle.getSerialNo());
                        sendObject.put("", DiagnoseConstants.VIN_CODE);
                        sendObject.put("location", stationReporter.getLocationJson());
                        sendObject.put("sendTime", System.currentTimeMillis() + stationReporter.timeOffset);

                        final JSONArray jsonArray = new JSONArray();
                        ArrayList<AbbreviationBean> arrFaultCode = DiagnoseProcessInfoUtil.getInstance().getArEP_IUPR();
                        if (arrFaultCode != null && arrFaultCode.size() > 0) {
                            for (AbbreviationBean bean : arrFaultCode) {
                                JSONObject json = new JSONObject();
                                json.put("abbreviation", bean.getAbbreviation());
                                json.put("name", bean.getName());
                                json.put("value", bean.getValue());
                                json.put("type", bean.getStatus());
                                jsonArray.put(json);
                            }
                        }
                        sendObject.put("iupr_data", jsonArray);
                        Logger2.debug("eplog", "" + sendObject);
                        DiscoveryClient.getInstance().send(sendObject.toString());
                    } catch (JSONException e) {
                        Logger2.error("", "" + e);
                        e.printStackTrace();
                    }
                }

                // In cloud mode an IUPR packet sends the shared DTC list as payload type 3, the
                // same payload the DTC branch sends.
                if (AppUtils.isCloudMode(mContext)) {
                    ArrayList<BasicFaultCodeBean> arFaultCodeBean = DiagnoseProcessInfoUtil.getInstance().getArEP_DTC();
                    ThirdPartyDataUtil.buildJsonPayload(mContext, 3, arFaultCodeBean);
                }
            } else if (str_type.equals("5")) {//冻结帧

                if (!tabTitles.contains(getString(R.string.btn_freeze))) {
                    tabTitles.add(getString(R.string.btn_freeze));
                }

                // Inspection mode shows only the first freeze bean from the incoming list. If that
                // bean has no frame list, no adapter is set and the page keeps its previous rows.
                if (AppUtils.isInspectionMode(mContext)) {
                    freezeListView = freezePage.findViewById(R.id.lv_frezee_show);
                    FreezeAdapter freezeAdapter = new FreezeAdapter();
                    ArrayList<EP_DataStreamBean> dsBeen = new ArrayList<>();
                    ArrayList<EP_FreezeBean> freezeBeans = new ArrayList<>();
                    if (!list.isEmpty()) {
                        for (BasicBean bean : (ArrayList<BasicBean>) list) {
                            if (bean instanceof EP_FreezeBean) {
                                freezeBeans.add((EP_FreezeBean) bean);
                            }
                        }
                    }
                    if (!freezeBeans.isEmpty()) {
                        dsBeen = freezeBeans.get(0).getArrFreeze();
                    }

                    if (dsBeen != null) {
                        freezeAdapter.freezeItems = dsBeen;
                        freezeListView.setAdapter(freezeAdapter);
                    }
                } else {
                    // Other modes show every frame of every shared freeze bean, flattened by
                    // showFreezeInfo.
                    showFreezeInfo();
                }
                // Step 4 is the freeze stage, and highlightSteps also lights that dot's third view
                // for it.
                highlightSteps(4);

                //恢复显示底部按钮
                resetBottomRightEnable(0, true);
                // Freeze data finishes the check, so the clear-code, report and data stream
                // buttons are enabled again. onActivityCreated disables them, and the fifth button
                // is disabled only in roadCheckLink mode.
                resetBottomRightEnable(1, true);
                if (GDApplication.roadCheckLink) {
                    resetBottomRightEnable(4, true);
                }
                resetBottomRightEnableByText(mContext.getString(R.string.data_stream), true);
                // Outside inspection mode, the freeze data goes to HttReporter and the report is
                // uploaded. A report controller is created here first if none exists.
                if (!AppUtils.isInspectionMode(mContext)) {
                    HttReporter.getInstance(mContext).sendFreezeData();

                    if (reportController == null) {
                        reportController = new ReportController(mContext);
                    }
                    reportController.uploadReport(getActivity(), vinView, null);
                } else if (!MainActivity.isOutCheckMode || PreferenceHelper.getInstance(mContext).getInt("outcheck_uploaddata_switch", 1) == 0) {
                    DiscoveryClient.getInstance().send(HttReporter.getInstance(mContext).getHttFreezeFrameInfoJson(list));
                }

            } else if (str_type.equals("6")) {
                // Once stream data flows, the data stream button is hidden, since the stream is
                // already shown on page 5.
                resetBottomRightVisibilityByText(mContext.getString(R.string.data_stream), false);
                if (!tabTitles.contains(getString(R.string.data_stream))) {
                    tabTitles.add(getString(R.string.data_stream));
                }

                // The first packet copies the shared stream list into a new adapter and jumps to
                // page 5. Later packets point the adapter at the shared list itself and notify it.
                if (!dataStreamStarted) {
                    dataStreamStarted = true;
                    dataStreamListView = dataStreamPage.findViewById(R.id.lv_frezee_show);
                    dataStreamAdapter = new FreezeAdapter();
                    ArrayList<EP_DataStreamBean> dsBeen = new ArrayList<>();
                    ArrayList<EP_DataStreamBean> reportM = DiagnoseProcessInfoUtil.getInstance().getArEP_DataStream();
                    for (int i = 0; i < reportM.size(); i++) {
                        dsBeen.add(reportM.get(i));
                    }
                    dataStreamAdapter.freezeItems = dsBeen;
                    dataStreamListView.setAdapter(dataStreamAdapter);
                    selectTab(5);
                } else {
                    dataStreamAdapter.freezeItems = DiagnoseProcessInfoUtil.getInstance().getArEP_DataStream();
                    dataStreamAdapter.notifyDataSetChanged();
                }

                if (AppUtils.isInspectionMode(mContext)) {
                    // Only inspection mode has a sixth dot, so step 5 is lit only there. Elsewhere
                    // highlightSteps would return early anyway.
                    highlightSteps(5);
                }

                // Cloud mode sends one snapshot per packet, but only when no earlier submission is
                // still flagged as uploading.
                if (AppUtils.isCloudMode(mContext)) {
                    if (reportUploader == null) {
                        reportUploader = new DiagnoseUploader(mContext);
                    }

                    String smartM;
                    ArrayList<EP_DataStreamBean> reportM = DiagnoseProcessInfoUtil.getInstance().getArEP_DataStream();
                    // Each snapshot is one object holding the VIN, the plate and the collection
                    // time, plus one key per abbreviation. For example, items (RPM, 800) and (SPD,
                    // 0) give a one-element array with those two keys, and a repeated abbreviation
                    // keeps its last value.
                    if (reportM != null &&
                            reportM.size() > 0) {
                        JSONArray array = new JSONArray();
                        JSONObject json = new JSONObject();
                        try {
                            json.put("", DiagnoseConstants.VIN_CODE);
                            json.put("vehicleLicense", DiagnoseConstants.LICENSEPLATE);
                            json.put("collt", System.currentTimeMillis());
                            for (int i = 0; i < reportM.size(); i++) {
                                json.put(reportM.get(i).getAbbreviation(), reportM.get(i).getValue());
                            }
                            array.put(json);
                            smartM = array.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            smartM = "";
                        }
                    } else {
                        smartM = "";
                    }
                    // An empty stream or a JSON error gives an empty snapshot, which is skipped.
                    if (!TextUtils.isEmpty(smartM)) {
                        // The pool of five threads is created on first use. onDestroy shuts it
                        // down and flushes what is still queued.
                        if (reportUploader.mExecutor == null) {
                            reportUploader.mExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(5);
                        }
                        // uploading is set after submission, so packets are dropped until it is
                        // cleared. A ResetUploadingTask is posted to the main handler after 1000
                        // ms.
                        if (!reportUploader.uploading) {
                            reportUploader.mExecutor.execute(reportUploader.new RealTimeUploadTask(smartM));
                            reportUploader.mainHandler.postDelayed(new ResetUploadingTask(reportUploader), 1000L);
                            reportUploader.uploading = true;
                        }
                    }
                } else if (!AppUtils.isInspectionMode(mContext)) {
                    // Other non-inspection modes pass the shared stream list to
                    // HttReporter.sendDataStream.
                    HttReporter.getInstance(mContext).sendDataStream(DiagnoseProcessInfoUtil.getInstance().getArEP_DataStream());
                } else {
                    // 1 means normal. Any item that matches the blank-value test below sets it to
                    // 0, and page 5's verdict becomes abnormal.
                    int t_value = 1;
                    ArrayList<EP_DataStreamBean> reportM = DiagnoseProcessInfoUtil.getInstance().getArEP_DataStream();
                    //数据流有空值时显示异常
                    if (reportM != null &&
                            reportM.size() > 0) {
                        for (int i = 0; i < reportM.size(); i++) {
                            if ("".equalsIgnoreCase(reportM.get(i).getAbbreviation())
                                    && (reportM.get(i).getValue().length() == 0 || reportM.get(i).getValue().equals(""))) {
                                t_value = 0;
                            }
                        }
                    }
                    // Index 5 is the data stream tab. This branch runs only in inspection mode,
                    // where onAttach has filled all six verdicts.
                    tabResults.set(5, getString((t_value != 0) ? R.string.ep_normal : R.string.ep_abnormal));
                    // This send depends only on out-check mode; it does not consult the upload
                    // switch the other inspection routes check.
                    if (!MainActivity.isOutCheckMode) {
                        DiscoveryClient.getInstance().send(HttReporter.getInstance(mContext).getHttDataStreamInfoJson(list));
                    }
                }
            } else if (str_type.equals("16")) {
                //IUPR
                if (!tabTitles.contains(getString(R.string.ep_iupr))) {
                    tabTitles.add(getString(R.string.ep_iupr));
                }

                // Type "16" renders only in cloud or inspection mode; other modes just gain the
                // tab title. The first element is cast to EP_IUPRData.
                if (AppUtils.isCloudMode(mContext) || AppUtils.isInspectionMode(mContext)) {
                    EP_IUPRData iuprData = (EP_IUPRData) list.get(0);
                    ArrayList<EP_IUPRData.EP_IUPR> iuprs = iuprData.getListIUPR();

                    iuprListView = iuprPage.findViewById(R.id.lv_iupr_show);
                    IuprAdapter iuprAdapter = new IuprAdapter();
                    iuprAdapter.iuprItems = iuprs;
                    iuprListView.setAdapter(iuprAdapter);

                    highlightSteps(3);

                    if (AppUtils.isCloudMode(mContext)) {
                        // In cloud mode the IUPR data becomes payload type 16. A loading dialog is
                        // shown, and the upload's outcome goes to an EnvUploadResultListener bound
                        // to this fragment.
                        String json = ThirdPartyDataUtil.buildJsonPayload(mContext, 16, iuprData);
                        LaunchLogger.writeLog("", "" + json);
                        LoadingDialog.showLoadingDialog(mContext, getString(R.string.cyp_test_data_uploading), false);
                        if (reportUploader == null) {
                            reportUploader = new DiagnoseUploader(mContext);
                        }
                        reportUploader.uploadDiagnoseData(json, new EnvUploadResultListener(this));
                    } else if (AppUtils.isInspectionMode(mContext) && (!MainActivity.isOutCheckMode
                            || PreferenceHelper.getInstance(mContext).getInt("outcheck_uploaddata_switch", 1) == 0)) {
                        DiscoveryClient.getInstance().send(HttReporter.getInstance(mContext).getHttIUPRInfoJson(list));
                    }
                }
            } else if (str_type.equals("17") && AppUtils.isInspectionMode(mContext)) {
                //就绪信息
                if (!tabTitles.contains(getString(R.string.ep_ready_data))) {
                    tabTitles.add(getString(R.string.ep_ready_data));
                }

                showReadyInfo();

                highlightSteps(2);

                //未就绪的项目超过2项时显示异常
                if (DiagnoseProcessInfoUtil.getInstance().getArEP_ReadyData() != null &&
                        DiagnoseProcessInfoUtil.getInstance().getArEP_ReadyData().size() > 0) {
                    List<String> allowedAbbr = AppUtils.getAllowedAbbreviations();
                    int t_notReady = 0;
                    for (int i = 0; i < DiagnoseProcessInfoUtil.getInstance().getArEP_ReadyData().size(); i++) {
                        AbbreviationBean ready = DiagnoseProcessInfoUtil.getInstance().getArEP_ReadyData().get(i);
                        if ("2".equals(ready.getValue())) {
                            String key = ready.getAbbreviation().toLowerCase();
                            if (allowedAbbr.contains(key)) {
                                t_notReady++;
                            }
                        }
                    }
                    tabResults.set(2, getString((t_notReady <= 2) ? R.string.ep_normal : R.string.ep_abnormal));
                }

                // Sends the inspection ready JSON, built from the incoming list, under the usual
                // out-check rule.
                if (!MainActivity.isOutCheckMode || PreferenceHelper.getInstance(mContext).getInt("outcheck_uploaddata_switch", 1) == 0) {
                    DiscoveryClient.getInstance().send(HttReporter.getInstance(mContext).getHttReadyInfoJson(list));
                }
            }

            if (str_type.equals("5")) {
                // && binds tighter than ||, so this reads as cloud mode, or inspection mode while
                // not in out-check. In any other case a freeze packet sends no "82" command.
                if (AppUtils.isCloudMode(mContext) || AppUtils.isInspectionMode(mContext) && !MainActivity.isOutCheckMode) {
                    controller.sendCommand("82", new byte[]{});
                }
            } else if (str_type.equals("6")) {
                // When the clear flag is set, the shared EP data and the stream flag are reset
                // before "82" is sent. Otherwise "82" is sent alone.
                if (needClearOnExit) {
                    DiagnoseProcessInfoUtil.getInstance().clearEPData();
                    DiagnoseProcessInfoUtil.getInstance().setEPDatastream(false);
                    dataStreamStarted = false;
                    controller.sendCommand("82", new byte[]{});
                } else {
                    controller.sendCommand("82", new byte[]{});
                }

            } else {
                // Every other type, including types no branch handles, sends "82".
                controller.sendCommand("82", new byte[]{});
            }
            // Refreshes the title list so that newly added titles and updated verdicts show.
            tabAdapter.notifyDataSetChanged();
        }
    }

    public final void openReport() {
        // Returns when the fragment is detached. Its caller, checkReport, has already created
        // reportController.
        if (getActivity() == null) {
            return;
        }
        // The "CheckDataForEP" flag travels in the bundle together with the controller's report
        // URL and id.
        Bundle bundle = abbi.io.abbisdk.m0_2.bundleOf("CheckDataForEP", "1");
        bundle.putString("reportUrl", reportController.reportUrl);
        bundle.putString("reportId", reportController.reportId);
        Intent intent = new Intent(getActivity(), ReportShowActivity.class);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    public final void selectTab(int index) {
        // Reselecting the current tab changes nothing, including the help text.
        if (index == currentTab) {
            return;
        }
        currentTab = index;
        pager.setCurrentItem(index);
        // Notifying the adapter redraws the activated state and the selected-tab styling for the
        // new currentTab.
        tabAdapter.notifyDataSetChanged();

        // The help text changes only with tab numbers or in inspection mode. The key is the
        // 1-based tab, so index 2 reads key "3", and a missing key leaves helpText null.
        if (showTabNumbers || AppUtils.isInspectionMode(mContext)) {
            helpText = helpTexts.get(abbi.io.abbisdk.b0_2.builderOf("").append(index + 1).toString());
            if (AppUtils.isInspectionMode(mContext)) {
                helpTitleText = helpTitles.get("" + (index + 1));
            }
        }
    }

    public final void showDtcInfo() {
        // The list view is looked up on every call. The adapter keeps a reference to the shared
        // DTC list rather than a copy, so later changes to that list show after a notify.
        dtcListView = dtcPage.findViewById(R.id.lv_dtc_show);
        if (dtcAdapter == null) {
            dtcAdapter = new DtcAdapter();
            dtcAdapter.dtcItems = DiagnoseProcessInfoUtil.getInstance().getArEP_DTC();
            dtcListView.setAdapter(dtcAdapter);
        } else {
            dtcAdapter.dtcItems = DiagnoseProcessInfoUtil.getInstance().getArEP_DTC();
            dtcAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Inspection mode shows the first shared freeze bean's frames. Other modes flatten all beans,
     * so two beans with 3 and 2 frames give 5 rows. The last two lines install the adapter in
     * either case.
     */
    public final void showFreezeInfo() {
        freezeListView = freezePage.findViewById(R.id.lv_frezee_show);
        FreezeAdapter freezeAdapter = new FreezeAdapter();
        ArrayList<EP_DataStreamBean> dsBeen = new ArrayList<>();
        ArrayList<EP_FreezeBean> reportM = DiagnoseProcessInfoUtil.getInstance().getArEP_Freeze();

        if (AppUtils.isInspectionMode(mContext)) {
            if (!reportM.isEmpty()) {
                dsBeen = reportM.get(0).getArrFreeze();
            }

            if (dsBeen != null) {
                freezeAdapter.freezeItems = dsBeen;
                freezeListView.setAdapter(freezeAdapter);
            }
        } else {
            for (int i = 0; i < reportM.size(); i++) {
                ArrayList<EP_DataStreamBean> eP_DataStreamBeen = reportM.get(i).getArrFreeze();
                for (int j = 0; j < eP_DataStreamBeen.size(); j++) {
                    dsBeen.add(eP_DataStreamBeen.get(j));
                }
            }
        }
        freezeAdapter.freezeItems = dsBeen;
        freezeListView.setAdapter(freezeAdapter);
    }

    public final void showReadyInfo() {
        // Same rendering as onMessage, but reading the shared store. In inspection mode setItems
        // still filters the items by allowed abbreviation, because showValues is set first.
        readyListView = readyPage.findViewById(R.id.lv_iupr_show);

        TextView tvValue = readyPage.findViewById(R.id.tv_value);
        tvValue.setText(getString(R.string.system_table_status));
        AbbreviationAdapter abbreviationAdapter = new AbbreviationAdapter();
        abbreviationAdapter.showValues = true;
        abbreviationAdapter.setItems(DiagnoseProcessInfoUtil.getInstance().getArEP_ReadyData());
        readyListView.setAdapter(abbreviationAdapter);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers this fragment with the controller as its data stream listener.
        controller.setDataStreamListener(this);
        try {
            // A host that is not an ActivityHost throws ClassCastException. That is caught, and
            // scan results are then never delivered to this fragment.
            activityCallback = (ActivityHost) getActivity();
            if (activityCallback != null) {
                activityCallback.setActivityResultHandler(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //底部按钮
        inflater = LayoutInflater.from(mContext);
        // roadCheckLink adds a fifth button, and index 4 stays disabled until a freeze packet
        // arrives.
        if (GDApplication.roadCheckLink) {
            initBottomView(new String[0], R.string.btn_clear_code, R.string.btn_report, R.string.btn_help, R.string.data_stream,
                    R.string.common_back);
        } else {
            initBottomView(new String[0], R.string.btn_clear_code, R.string.btn_report, R.string.btn_help, R.string.data_stream);
        }
        if (GDApplication.roadCheckLink) {
            resetBottomRightEnable(4, false);
        }

        // Help is visible only with tab numbers, except that inspection mode forces it visible
        // below. Clear-code is hidden in every mode by the last call of this block.
        resetBottomRightVisibilityByText(mContext.getString(R.string.btn_help), showTabNumbers);
        resetBottomRightVisibilityByText(mContext.getString(R.string.data_stream), showDataStreamTab);
        resetRightEnable(PRINT_BUTTON, false);
        // Clear-code and report stay disabled until the freeze packet, or until
        // onViewStateRestored, enables them.
        resetBottomRightEnable(0, false);
        resetBottomRightEnable(1, false);
        resetBottomRightEnableByText(mContext.getString(R.string.data_stream), false);
        if (AppUtils.isCloudMode(mContext)) {
            resetBottomRightVisibilityByText(mContext.getString(R.string.btn_clear_code), false);
            resetBottomRightVisibilityByText(mContext.getString(R.string.btn_report), false);
        }
        if (AppUtils.isInspectionMode(mContext)) {
            resetRightVisible(FEEDBACK_BUTTON, false);
            resetRightVisible(IMMEDIATE_IM, false);
            resetBottomRightVisibilityByText(mContext.getString(R.string.btn_clear_code), false);
            resetBottomRightVisibilityByText(mContext.getString(R.string.btn_help), true);
        }
        //隐藏清除故障码
        resetBottomRightVisibilityByText(mContext.getString(R.string.btn_clear_code), false);

        //通过layout加载页面
        flowContainer = mContentView.findViewById(R.id.view_flow_container);
        listView = mContentView.findViewById(R.id.listview);
        tabListView = mContentView.findViewById(R.id.horizonlistview);
        pager = mContentView.findViewById(R.id.viewPager);
        // Disables swiping, so pages change only through selectTab.
        pager.setScrollable(false);

        tabAdapter = new TitleTabAdapter();
        flowInfoView = mContentView.findViewById(R.id.tv_flow_info);
        // The numbered legend is built but then hidden on the next line in every case.
        if (showTabNumbers) {
            flowInfoView.setText(abbi.io.abbisdk.b0_2.builderOf("1:").append(getString(R.string.ep_VehicleInfo))
                    .append(" 2:").append(getString(R.string.dtc))
                    .append(" 3:").append(getString(R.string.ep_ready_data))
                    .append(" 4:").append(getString(R.string.ep_iupr))
                    .append(" 5:").append(getString(R.string.btn_freeze)).toString());
        }
        flowInfoView.setVisibility(View.GONE);

        // Both lists share one adapter. The horizontal list is shown with tab numbers and the
        // vertical list otherwise.
        tabListView.setAdapter(tabAdapter);
        listView.setAdapter(tabAdapter);
        tabListView.setVisibility(showTabNumbers ? View.VISIBLE : View.GONE);
        listView.setVisibility(showTabNumbers ? View.GONE : View.VISIBLE);

        vehicleInfoPage = inflater.inflate(R.layout.layout_ep_vehicle_info, null);//车辆信息
        dtcPage = inflater.inflate(R.layout.layout_ep_dtc, null);
        readyPage = inflater.inflate(R.layout.layout_ep_iupr, null);//Ready状态用的是lv_iupr_show的布局
        // Cloud and inspection modes use the layout whose rows IuprAdapter fills for type "16".
        // Other modes use the plain list layout.
        iuprPage = inflater.inflate((AppUtils.isCloudMode(mContext) || AppUtils.isInspectionMode(mContext)) ? R.layout.layout_ep_iupr_htt : R.layout.layout_ep_iupr, null);
        freezePage = inflater.inflate(R.layout.layout_ep_frezee, null);
        dataStreamPage = inflater.inflate(R.layout.layout_ep_frezee, null);

        // Insertion order defines the page indices used everywhere else, so reordering these lines
        // changes which page each tab opens.
        pageList.clear();
        pageList.add(vehicleInfoPage);
        pageList.add(dtcPage);
        pageList.add(readyPage);
        pageList.add(iuprPage);
        pageList.add(freezePage);
        pageList.add(dataStreamPage);

        //加载下方小点
        ViewGroup group = this.flowContainer;
        // This local inflater hides the field and comes from the activity.
        LayoutInflater inflater = getActivity().getLayoutInflater();

        pageViews = new ArrayList();
        // Five dots normally. Inspection mode outside out-check adds a sixth, for the data stream.
        int tabSize = 5;

        if (AppUtils.isInspectionMode(mContext) && !MainActivity.isOutCheckMode) {
            tabSize = 6;
        }

        for (int i = 0; i < tabSize; ++i) { //这里是循环添加小点的个数
            ArrayList views = new ArrayList();
            LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.ep_flow_point_view, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            layout.setLayoutParams(params);

            // Each dot's views are gathered in layout order: every child of a nested LinearLayout,
            // plus the first child of a FrameLayout when it is a TextView. That TextView also gets
            // the step's label.
            for (int j = 0; j < layout.getChildCount(); ++j) {
                View child = layout.getChildAt(j);
                if (child instanceof LinearLayout) {
                    for (int k = 0; k < ((LinearLayout) child).getChildCount(); ++k) {
                        views.add(((LinearLayout) child).getChildAt(k));
                    }
                } else if (child instanceof FrameLayout) {
                    if (((FrameLayout) child).getChildCount() > 0) {
                        View tEndPointView = ((FrameLayout) child).getChildAt(0);
                        if (tEndPointView instanceof TextView) {
                            views.add(tEndPointView);
                            // Labels are numbers with tab numbers and titles otherwise. The second
                            // dot uses readyTitleRes.
                            if (i == 0) {
                                if (showTabNumbers) {
                                    ((TextView) tEndPointView).setText("1");
                                } else {
                                    ((TextView) tEndPointView).setText(R.string.ep_VehicleInfo);
                                }
                            } else if (i == 1) {
                                if (showTabNumbers) {
                                    ((TextView) tEndPointView).setText("2");
                                } else {
                                    ((TextView) tEndPointView).setText(readyTitleRes);
                                }
                            } else if (i == 2) {
                                if (showTabNumbers) {
                                    ((TextView) tEndPointView).setText("3");
                                } else {
                                    ((TextView) tEndPointView).setText(R.string.ep_ready_data);
                                }
                            } else if (i == 3) {
                                ((TextView) tEndPointView).setText(showTabNumbers ? "4" : "IUPR");
                            } else if (i == 4) {
                                if (showTabNumbers) {
                                    ((TextView) tEndPointView).setText("5");
                                } else {
                                    ((TextView) tEndPointView).setText(R.string.btn_freeze);
                                }
                            } else if (i == 5 && AppUtils.isInspectionMode(mContext)) {
                                ((TextView) tEndPointView).setText(R.string.data_stream);
                            }
                        }
                    }
                }
            }
            // The list index equals the dot index, and highlightSteps depends on that.
            pageViews.add(views);
            group.addView(layout);
        }

        TestPagerAdapter adapter = new TestPagerAdapter(mContext, pageList);
        pager.setAdapter(adapter);

        //读取车辆信息，环保信息
        EP_VehicleInfo vehicleInfo = DiagnoseProcessInfoUtil.getInstance().getEp_VehicleInfo();

        //车辆信息
        //VIN
        vinView = vehicleInfoPage.findViewById(R.id.tv_vehicle_vin);
        //OBD类型
        obdTypeView = vehicleInfoPage.findViewById(R.id.tv_vehicle_obd_type);
        //年款
        yearView = vehicleInfoPage.findViewById(R.id.tv_vehicle_year);
        //通信协议
        protocolView = vehicleInfoPage.findViewById(R.id.tv_vehicle_agreement_type);
        //里程表读数
        odoView = vehicleInfoPage.findViewById(R.id.tv_vehicle_odo);
        //故障灯亮后行驶里程
        afterMilOdoView = vehicleInfoPage.findViewById(R.id.tv_vehicle_after_mil_odo);
        //点火类型
        ignitionView = vehicleInfoPage.findViewById(R.id.tv_vehicle_ignition_type);
        //DTC状态
        dtcStatusView = vehicleInfoPage.findViewById(R.id.tv_ep_Vehicle_dtc_status);
        //ECU标定ID
        ecuCalIdView = vehicleInfoPage.findViewById(R.id.ecu_ctr_value);
        //ECU标定验证码
        ecuCvnView = vehicleInfoPage.findViewById(R.id.ecu_ctr_value2);
        //后氧传感器标定ID
        afterCalIdView = vehicleInfoPage.findViewById(R.id.after_ctr_value);
        //后氧传感器标定验证码
        afterCvnView = vehicleInfoPage.findViewById(R.id.after_ctr_value2);
        //其他标定ID
        otherCalIdView = vehicleInfoPage.findViewById(R.id.other_ctr_value);
        //其他标定验证码
        otherCvnView = vehicleInfoPage.findViewById(R.id.other_ctr_value2);

        //vin
        abbi.io.abbisdk.m0_2.appendAndSetText(new StringBuilder()
                .append(getString(R.string.Historical_records_vin_txt)), DiagnoseConstants.VIN_CODE, vinView);
        //年款
        yearView.setText(getString(R.string.car_year) + ": " + DiagnoseInfo.getInstance().getYear());
        //CalibrationID/CVN Title
        calIdTitleView = vehicleInfoPage.findViewById(R.id.ll_vehicle_calid_cvn_title);
        //模块ID
        ecuModuleIdView = vehicleInfoPage.findViewById(R.id.ecu_module_id);
        // Module ID rows stay hidden except in inspection mode, where they start as placeholders
        // until an ECU fills them.
        afterModuleIdView = vehicleInfoPage.findViewById(R.id.after_module_id);
        otherModuleIdView = vehicleInfoPage.findViewById(R.id.other_module_id);

        // In inspection mode the lamp status and after-MIL mileage move to the DTC page, so the
        // vehicle page versions are hidden.
        if (AppUtils.isInspectionMode(mContext)) {
            calIdTitleView.setVisibility(View.VISIBLE);
            ecuModuleIdView.setVisibility(View.VISIBLE);
            afterModuleIdView.setVisibility(View.VISIBLE);
            otherModuleIdView.setVisibility(View.VISIBLE);

            dtcStatusView.setVisibility(View.INVISIBLE);
            dtcStatusView.setVisibility(View.INVISIBLE);

            dtcPage.findViewById(R.id.ll_mil_status).setVisibility(View.VISIBLE);
            //模块ID赋值
            ecuModuleIdView.setText(getString(R.string.ep_VehicleInfo_null));
            afterModuleIdView.setText(getString(R.string.ep_VehicleInfo_null));
            otherModuleIdView.setText(getString(R.string.ep_VehicleInfo_null));
        }

        //通信协议
        if (AppUtils.isCloudMode(mContext)) {
            // Cloud mode picks the protocol text from obdCheckProtocal's code, and every other
            // mode appends the raw value.
            if ("0".equals(DiagnoseConstants.obdCheckProtocal)) {
                abbi.io.abbisdk.m0_2.appendAndSetText(
                        new StringBuilder().append(getString(R.string.ep_vehicle_agreement_type)), "",
                        protocolView);
            } else if ("1".equals(DiagnoseConstants.obdCheckProtocal)) {
                abbi.io.abbisdk.m0_2.appendAndSetText(
                        new StringBuilder().append(getString(R.string.ep_vehicle_agreement_type)), "",
                        protocolView);
            } else if ("2".equals(DiagnoseConstants.obdCheckProtocal)) {
                abbi.io.abbisdk.m0_2.appendAndSetText(
                        new StringBuilder().append(getString(R.string.ep_vehicle_agreement_type)), "",
                        protocolView);
            } else if ("".equalsIgnoreCase(DiagnoseConstants.obdCheckProtocal)) {
                abbi.io.abbisdk.m0_2.appendAndSetText(
                        new StringBuilder().append(getString(R.string.ep_vehicle_agreement_type)).append(" "),
                        getString(R.string.ep_VehicleInfo_null), protocolView);
            } else {
                abbi.io.abbisdk.m0_2.appendAndSetText(
                        new StringBuilder().append(getString(R.string.ep_vehicle_agreement_type)).append(" "),
                        DiagnoseConstants.obdCheckProtocal, protocolView);
            }
        } else {
            abbi.io.abbisdk.m0_2.appendAndSetText(
                    new StringBuilder().append(getString(R.string.ep_vehicle_agreement_type)).append(" "),
                    DiagnoseConstants.obdCheckProtocal, protocolView);
        }

        // Placeholders are set first, so any group no ECU fills still shows them.
        ecuCalIdView.setText(getString(R.string.ep_VehicleInfo_null));
        ecuCvnView.setText(getString(R.string.ep_VehicleInfo_null));
        afterCalIdView.setText(getString(R.string.ep_VehicleInfo_null));
        afterCvnView.setText(getString(R.string.ep_VehicleInfo_null));
        otherCalIdView.setText(getString(R.string.ep_VehicleInfo_null));
        otherCvnView.setText(getString(R.string.ep_VehicleInfo_null));
        if (vehicleInfo != null) {
            ArrayList<EP_ECUInfoBean> ecu = vehicleInfo.getArrECU();
            String ecuName = "";//ECU名字
            boolean ecuHasValue = false;
            boolean after2HasValue = false;
            boolean afterHasValue = false;
            // Each of the three groups is filled at most once, by the first qualifying ECU routed
            // to it. The three HasValue flags record which groups are filled.
            for (int i = 0; i < ecu.size(); i++) {
                ecuName = ecu.get(i).getName().toUpperCase();
                // An ECU qualifies when it has at least one calibration ID or CVN.
                if ((ecu.get(i).getArrCalID() != null && ecu.get(i).getArrCalID().size() != 0)
                        || (ecu.get(i).getArrCVN() != null && ecu.get(i).getArrCVN().size() != 0)) {
                    if (ecuName.startsWith("")) {//ECU
                        if (!ecuHasValue) {
                            if (AppUtils.isInspectionMode(mContext)) {
                                // Inspection mode shows the text after "$$$" as the module ID, or
                                // a placeholder when that text is empty.
                                String name = extractEcuId(ecu.get(i).getName());
                                if (TextUtils.isEmpty(name)) {
                                    name = getString(R.string.ep_VehicleInfo_null);
                                }
                                ecuModuleIdView.setText(name);
                            }
                            if (ecu.get(i).getArrCalID().size() != 0) {
                                // Cloud and inspection modes show every ID, joined by joinValues.
                                // Other modes show only the first, so ["A1","A2"] shows as one
                                // joined string in the first case and "A1" in the second.
                                if (AppUtils.isCloudMode(mContext) || AppUtils.isInspectionMode(mContext)) {
                                    ecuCalIdView.setText(joinValues(ecu.get(i).getArrCalID()));
                                } else {
                                    ecuCalIdView.setText(ecu.get(i).getArrCalID().get(0));
                                }
                            }
                            if (ecu.get(i).getArrCVN().size() != 0) {
                                if (AppUtils.isCloudMode(mContext) || AppUtils.isInspectionMode(mContext)) {
                                    ecuCvnView.setText(joinValues(ecu.get(i).getArrCVN()));
                                } else {
                                    ecuCvnView.setText(ecu.get(i).getArrCVN().get(0));
                                }
                            }
                            ecuHasValue = true;
                        }
                    } else if (ecuName.startsWith("")) { //后氧传感器标定代码
                        if (!after2HasValue) {
                            if (AppUtils.isInspectionMode(mContext)) {
                                String name = extractEcuId(ecu.get(i).getName());
                                if (TextUtils.isEmpty(name)) {
                                    name = getString(R.string.ep_VehicleInfo_null);
                                }
                                afterModuleIdView.setText(name);
                            }
                            if (ecu.get(i).getArrCalID().size() != 0) {
                                if (AppUtils.isCloudMode(mContext) || AppUtils.isInspectionMode(mContext)) {
                                    afterCalIdView.setText(joinValues(ecu.get(i).getArrCalID()));
                                } else {
                                    afterCalIdView.setText(ecu.get(i).getArrCalID().get(0));
                                }

                            }
                            if (ecu.get(i).getArrCVN().size() != 0) {
                                if (AppUtils.isCloudMode(mContext) || AppUtils.isInspectionMode(mContext)) {
                                    afterCvnView.setText(joinValues(ecu.get(i).getArrCVN()));
                                } else {
                                    afterCvnView.setText(ecu.get(i).getArrCVN().get(0));
                                }
                            }
                            after2HasValue = true;
                        }
                    } else { //其他模块
                        if (!afterHasValue) {
                            if (AppUtils.isInspectionMode(mContext)) {
                                String name = extractEcuId(ecu.get(i).getName());
                                if (TextUtils.isEmpty(name)) {
                                    name = getString(R.string.ep_VehicleInfo_null);
                                }
                                otherModuleIdView.setText(name);
                            }
                            if (ecu.get(i).getArrCalID().size() != 0) {
                                if (AppUtils.isCloudMode(mContext) || AppUtils.isInspectionMode(mContext)) {
                                    otherCalIdView.setText(joinValues(ecu.get(i).getArrCalID()));
                                } else {
                                    otherCalIdView.setText(ecu.get(i).getArrCalID().get(0));
                                }
                            }
                            if (ecu.get(i).getArrCVN().size() != 0) {
                                if (AppUtils.isCloudMode(mContext) || AppUtils.isInspectionMode(mContext)) {
                                    otherCvnView.setText(joinValues(ecu.get(i).getArrCVN()));
                                } else {
                                    otherCvnView.setText(ecu.get(i).getArrCVN().get(0));
                                }
                            }
                            afterHasValue = true;
                        }
                    }
                }

            }
        }
        if (vehicleInfo != null) {
            // Lamp status 0 shows as closed in black, and any other value as open in red. In
            // inspection mode the text goes to the DTC page and also sets tab 1's verdict.
            if (vehicleInfo.getFaultCodeLampStatus() == 0) {
                if (!AppUtils.isInspectionMode(mContext)) {
                    dtcStatusView.setText(new StringBuilder().append(getString(R.string.ep_Vehicle_dtc_status)).append(getString(R.string.ep_close)).toString());
                    dtcStatusView.setTextColor(0xFF000000);
                } else {
                    tabResults.set(1, getString(R.string.ep_normal));
                    ((TextView) dtcPage.findViewById(R.id.tv_ep_Vehicle_dtc_status)).setText(new StringBuilder().append(getString(R.string.htt_dtc_status)).append(getString(R.string.ep_close)).toString());
                    ((TextView) dtcPage.findViewById(R.id.tv_ep_Vehicle_dtc_status)).setTextColor(0xFF000000);
                }
            } else {
                if (!AppUtils.isInspectionMode(mContext)) {
                    dtcStatusView.setText(new StringBuilder().append(getString(R.string.ep_Vehicle_dtc_status)).append(getString(R.string.ep_open)).toString());
                    dtcStatusView.setTextColor(0xFFff0000);
                } else {
                    tabResults.set(1, getString(R.string.ep_abnormal));
                    ((TextView) dtcPage.findViewById(R.id.tv_ep_Vehicle_dtc_status)).setText(new StringBuilder().append(getString(R.string.htt_dtc_status)).append(getString(R.string.ep_open)).toString());
                    ((TextView) dtcPage.findViewById(R.id.tv_ep_Vehicle_dtc_status)).setTextColor(0xFFff0000);
                }
            }
            // Ignition type 0 picks one label, and every other value picks the second.
            if (vehicleInfo.getIgnition_Type() == 0) {
                ignitionView.setText(new StringBuilder().append(getString(R.string.ep_ignition_type)).append(getString(R.string.ep_ignition_0)).toString());
            } else {
                ignitionView.setText(new StringBuilder().append(getString(R.string.ep_ignition_type)).append(getString(R.string.ep_ignition_1)).toString());
            }
            obdTypeView.setText(getString(R.string.ep_obd_type) + " " + vehicleInfo.getObd_req());
            // An odometer value of "-1" is shown as unknown. The same rule applies to the
            // clear-DTC mileage below.
            if (vehicleInfo.getODO().equals("-1")) {
                abbi.io.abbisdk.m0_2.appendAndSetText(
                        new StringBuilder().append(getString(R.string.ep_odo)).append(" "),
                        getString(R.string.ep_unknow), odoView);
            } else {
                abbi.io.abbisdk.m0_2.appendAndSetText(
                        new StringBuilder().append(getString(R.string.ep_odo)).append(" "),
                        vehicleInfo.getODO(), odoView);
            }

            if (AppUtils.isInspectionMode(mContext)) {
                afterMilOdoView.setVisibility(View.INVISIBLE);
                if (vehicleInfo.getClearDTCODO().equals("-1")) {
                    ((TextView) dtcPage.findViewById(R.id.tv_vehicle_after_mil_odo)).setText(new StringBuilder().append(getString(R.string.ep_after_mil_odo)).append(" ").append(getString(R.string.ep_unknow)).toString());
                } else {
                    ((TextView) dtcPage.findViewById(R.id.tv_vehicle_after_mil_odo)).setText(new StringBuilder().append(getString(R.string.ep_after_mil_odo)).append(" ").append(vehicleInfo.getClearDTCODO()).toString());
                }
            } else {
                if (vehicleInfo.getClearDTCODO().equals("-1")) {
                    afterMilOdoView.setText(new StringBuilder().append(getString(R.string.ep_after_mil_odo)).append(" ").append(getString(R.string.ep_unknow)).toString());
                } else {
                    afterMilOdoView.setText(new StringBuilder().append(getString(R.string.ep_after_mil_odo)).append(" ").append(vehicleInfo.getClearDTCODO()).toString());
                }
            }

        } else {
            // Without vehicle info, only the OBD type, odometer and after-MIL lines are set to
            // unknown. The lamp and ignition lines keep their layout text.
            obdTypeView.setText(getString(R.string.ep_obd_type) + " " + getString(R.string.ep_unknow));
            odoView.setText(getString(R.string.ep_odo) + " " + getString(R.string.ep_unknow));
            afterMilOdoView.setText(new StringBuilder().append(getString(R.string.ep_after_mil_odo)).append(" ").append(getString(R.string.ep_unknow)).toString());
        }

        if (AppUtils.isInspectionMode(mContext)) {
            if (!MainActivity.isOutCheckMode || PreferenceHelper.getInstance(mContext).getInt("outcheck_uploaddata_switch", 1) == 0) {
                HttReporter stationReporter = HttReporter.getInstance(mContext);
                EP_VehicleInfo vehicleInfo1 = DiagnoseProcessInfoUtil.getInstance().getEp_VehicleInfo();
                // Refreshes the reporter's time offset from preferences, defaulting to 0, before
                // stamping sendTime.
                stationReporter.timeOffset = PreferenceHelper.getInstance(stationReporter.context).getLong("sychronized_time_dif", 0L);
                String vehicleInfoJson = "";
                if (vehicleInfo1 != null) {
                    VehicleInfoMessage vehicleInfoMessage = new VehicleInfoMessage();
                    vehicleInfoMessage.setType(5);
                    vehicleInfoMessage.setMessage("sendVehicleInfoAndObdData");
                    vehicleInfoMessage.setLocation(MainActivity.currentLocation);// 获取经纬度
                    vehicleInfoMessage.setSerial_num(PreferenceHelper.getInstance(stationReporter.context).getString("serialNo"));
                    vehicleInfoMessage.setSendTime(System.currentTimeMillis() + stationReporter.timeOffset);
                    vehicleInfoMessage.setWindows_vin(DiagnoseConstants.VIN_CODE);

                    // A trimmed copy of the vehicle info is sent. AppUtils splits each ECU name
                    // into a separate name and module ID.
                    EP_VehicleInfo vehicleInfo2 = new EP_VehicleInfo();
                    vehicleInfo2.setClearDTCODO(vehicleInfo1.getClearDTCODO());
                    vehicleInfo2.setFaultCodeLampStatus(vehicleInfo1.getFaultCodeLampStatus());
                    vehicleInfo2.setIgnition_Type(vehicleInfo1.getIgnition_Type());
                    vehicleInfo2.setObd_req(vehicleInfo1.getObd_req());
                    vehicleInfo2.setODO(vehicleInfo1.getODO());

                    ArrayList<EP_ECUInfoBean> arrECU = vehicleInfo1.getArrECU();
                    ArrayList<EP_ECUInfoBean> smECUList = new ArrayList<>();
                    if (null != arrECU && !arrECU.isEmpty()) {
                        for (EP_ECUInfoBean bean : arrECU) {
                            EP_ECUInfoBean smBean = new EP_ECUInfoBean();
                            smBean.setArrCalID(bean.getArrCalID());
                            smBean.setArrCVN(bean.getArrCVN());
                            smBean.setName(AppUtils.extractEcuName(bean.getName()));
                            smBean.setModuleId(AppUtils.extractModuleId(bean.getName()));
                            smBean.setVIN(bean.getVIN());
                            smBean.setType(bean.getType());
                            smBean.setVersion(bean.getVersion());
                            smECUList.add(smBean);
                        }
                    }
                    vehicleInfo2.setArrECU(smECUList);

                    vehicleInfoMessage.setVehicleInfo(vehicleInfo2);

                    Gson gson = new Gson();
                    vehicleInfoJson = gson.toJson(vehicleInfoMessage);
                }
                LaunchLogger.writeLog("", "vehicleJson=" + vehicleInfoJson);
                Logger2.debug("", abbi.io.abbisdk.d0_2.concat("getHttVehicleInfoJson-->vehicleInfoJson=", vehicleInfoJson));

                // When there is no vehicle info, the empty string is still logged and sent.
                DiscoveryClient.getInstance().send(vehicleInfoJson);
            }
        }
        // Lights step 0 only, since the vehicle page is filled by this point.
        highlightSteps(0);
        if (AppUtils.isCloudMode(mContext)) {
            EP_VehicleInfo vehicleInfo1 = DiagnoseProcessInfoUtil.getInstance().getEp_VehicleInfo();
            ThirdPartyDataUtil.buildJsonPayload(mContext, 1, vehicleInfo1);
        }

        // In MR adaptation with diag type 3, the host's bottom bar and the title menu are hidden.
        // The back key then goes through the confirm dialog in onKeyDown.
        if (GDApplication.mrAdaptation && EvraLixManager.getInstance(mContext).isDiagType3()) {
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity.bottomLayout != null) {
                activity.setBottomLayoutVisibility(View.GONE);
            }

            resetRightTitleMenuVisible(false);
        }

        HttReporter stationReporter = HttReporter.getInstance(mContext);
        // Station-mode message type 5, with year, protocol and an ECU array built by the reporter
        // from the shared vehicle info.
        if (stationReporter.socketEnabled && GDApplication.stationMode) {
            stationReporter.vehicle = DiagnoseController.getInstance().getCurrentReport();
            stationReporter.timeOffset = PreferenceHelper.getInstance(stationReporter.context).getLong("sychronized_time_dif", 0L);
            Logger2.info("eplog", abbi.io.abbisdk.b0_2.builderOf("sendVehicleInfo \u65f6\u95f4\u8bef\u5dee:").append(stationReporter.timeOffset).toString());
            EP_VehicleInfo vehicleInfo1 = DiagnoseProcessInfoUtil.getInstance().getEp_VehicleInfo();
            try {
                JSONObject sendObject = new JSONObject();
                sendObject.put("type", 5);
                sendObject.put("message", "sendVehicleInfoAndObdData");
                sendObject.put("serial_num", stationReporter.vehicle.getSerialNo());
                sendObject.put("", DiagnoseConstants.VIN_CODE);
                sendObject.put("year", DiagnoseInfo.getInstance().getYear());
                sendObject.put("protocol", DiagnoseConstants.obdCheckProtocal);
                sendObject.put("location", stationReporter.getLocationJson());
                sendObject.put("sendTime", System.currentTimeMillis() + stationReporter.timeOffset);

                JSONObject json = new JSONObject();
                JSONArray ecuArray = stationReporter.buildEcuInfoArray(vehicleInfo1.getArrECU());
                json.put("", vehicleInfo1.getObd_req());
                json.put("ignition_type", vehicleInfo1.getIgnition_Type());
                json.put("", vehicleInfo1.getODO());
                json.put("faultCodeLampStatus", vehicleInfo1.getFaultCodeLampStatus());
                json.put("clearDTCODO", vehicleInfo1.getClearDTCODO());
                json.put("", ecuArray);

                sendObject.put("vehicleInfo", json);
                Logger2.debug("eplog", "" + sendObject);

                DiscoveryClient.getInstance().send(sendObject.toString());
            } catch (JSONException e) {
                Logger2.error("", "" + e);
                e.printStackTrace();
            }
        }

    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Added first, so the vehicle title is always tab 0.
        tabTitles.add(getString(R.string.ep_VehicleInfo));
        readyTitleRes = R.string.dtc;

        // Inspection mode swaps in its own DTC tab title and its own status-text wording. The
        // status codes used as keys stay the same.
        if (AppUtils.isInspectionMode(activity)) {
            readyTitleRes = R.string.htt_obd_chekc_info;

            dtcStatusTexts.put("3", getString(R.string.ep_dtc_status_curr_htt));
            dtcStatusTexts.put("7", getString(R.string.ep_dtc_status_unknow_htt));
            dtcStatusTexts.put("10", getString(R.string.ep_dtc_status_long_htt));

            readyStatusTexts.put("0", getString(R.string.ep_ready_status_unsuppert_htt));
            readyStatusTexts.put("1", getString(R.string.ep_ready_status_ready_htt));
            readyStatusTexts.put("2", getString(R.string.ep_ready_status_not_ready_htt));
        } else {
            dtcStatusTexts.put("3", getString(R.string.ep_dtc_status_curr));
            dtcStatusTexts.put("7", getString(R.string.ep_dtc_status_unknow));
            dtcStatusTexts.put("10", getString(R.string.ep_dtc_status_long));

            readyStatusTexts.put("0", getString(R.string.ep_ready_status_unsuppert));
            readyStatusTexts.put("1", getString(R.string.ep_ready_status_ready));
            readyStatusTexts.put("2", getString(R.string.ep_ready_status_not_ready));
        }

        // Tab numbers follow station mode, and they decide both the help texts and how tabs and
        // dots are labelled.
        showTabNumbers = GDApplication.stationMode;
        sShowStationInfo = PreferenceHelper.getInstance(mContext).getBoolean("", false);
        if (showTabNumbers) {
            helpTexts.clear();
            helpTexts.put("1", getString(R.string.ep_VehicleInfo_help));
            helpTexts.put("2", getString(R.string.ep_dtc_help));
            helpTexts.put("3", getString(R.string.ep_ready_data_help));
            helpTexts.put("4", getString(R.string.ep_iupr_help));
            helpTexts.put("5", getString(R.string.ep_freeze_help));
            helpText = getString(R.string.ep_VehicleInfo_help);
        } else if (AppUtils.isInspectionMode(mContext)) {
            helpTexts.clear();
            helpTexts.put("1", getString(R.string.htt_cal_cvn));
            helpTexts.put("2", getString(R.string.htt_dtc_msg));
            helpTexts.put("3", getString(R.string.htt_readyinfo_msg));
            helpTexts.put("4", getString(R.string.htt_iuprinfo_msg));
            helpTexts.put("5", getString(R.string.htt_freeze_info));
            helpTexts.put("6", getString(R.string.htt_datastream_msg));
            helpText = getString(R.string.htt_cal_cvn);

            helpTitles.clear();
            helpTitles.put("1", getString(R.string.ep_VehicleInfo));
            helpTitles.put("2", getString(readyTitleRes));
            helpTitles.put("3", getString(R.string.ep_ready_data));
            helpTitles.put("4", getString(R.string.ep_iupr));
            helpTitles.put("5", getString(R.string.btn_freeze));
            helpTitles.put("6", getString(R.string.data_stream));
            helpTitleText = getString(R.string.htt_cal_cvn);

            // 初始化各页检测结果
            tabResults.clear();
            // Six normal verdicts, one per page. TitleTabAdapter reads them by tab position, and
            // the handlers overwrite indices 1, 2 and 5.
            tabResults.add(getString(R.string.ep_normal));
            tabResults.add(getString(R.string.ep_normal));
            tabResults.add(getString(R.string.ep_normal));
            tabResults.add(getString(R.string.ep_normal));
            tabResults.add(getString(R.string.ep_normal));
            tabResults.add(getString(R.string.ep_normal));
        }

        // Sends command "82" at attach, as the data handlers do after most packets.
        controller.sendCommand("82", new byte[]{});
    }

    /**
     * 处理返回按键事件
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. In MR diag-type-3 it asks for confirmation and then finishes
        // with the report path, or null when there is no report controller; otherwise it exits
        // diagnosis directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (GDApplication.mrAdaptation && EvraLixManager.getInstance(mContext).isDiagType3()) {
                if (dialogHelper == null) {
                    dialogHelper = new DialogManager();
                }
                dialogHelper.showConfirmMessage(mContext, getString(R.string.dialog_diagnose_exit), new DialogManager.DialogButtonListener() {
                    @Override
                    public final void onConfirm() {
                        EvraLixManager.getInstance(mContext).finishWithStatus(getActivity(), true, reportController == null ? null : reportController.reportPath);
                    }

                    @Override
                    public final void onCancel() {
                    }
                });
            } else {
                exitDiag();
            }
            return true;
        }
        return false;
    }

    /**
     * 底部按钮点击
     */
    @Override
    public final void rightBottomClickEvent(int index, View view) {
        super.rightBottomClickEvent(index, view);
        switch (index) {
            // Index 0 asks for confirmation before clearing codes. The confirm action is an
            // EpStreamToggleClickListener bound to this fragment.
            case 0:
                dialog = new MessageDialog(mContext);
                dialog.setMessage(R.string.ep_clear_dtc_info);
                dialog.setCancelable(false);
                dialog.setFirstButton(R.string.common_confirm, true, new EpStreamToggleClickListener(this));
                dialog.setSecondButton(R.string.common_cancel, true, new AutoTrackClickListener3());
                dialog.show();
                break;
            case 1:
                // Index 1 opens the report, going through the upload-retry dialog when there is no
                // URL yet.
                checkReport();
                break;
            case 2:
                dialog = new MessageDialog(mContext);
                // Shows the help text of the last selected tab, plus its title in inspection mode.
                dialog.setMessage(helpText);
                if (AppUtils.isInspectionMode(mContext)) {
                    dialog.setTitleText(helpTitleText);
                }
                dialog.setCancelable(false);
                dialog.setFirstButton(R.string.common_confirm, true, new TrackingClickListener());
                dialog.show();
                break;
            case 3:
                // Index 3 only sends "82".
                controller.sendCommand("82", new byte[]{});
                break;
            case 4:
                //跳转用户道路检测数据
                exitDiag();
                DeviceUtils.launchApp((Activity) mContext, "com.exlive.examineapp", "com.exlive.examineapp.DaoLuJianCeDataActivity", null, 0);
                break;
            default:
                break;
        }
    }

    public static void showUploadResult(EnvProtectionFragment fragment, boolean isSuccess, String message) {
        // A failure whose message is neither network text is also toasted and gets the generic
        // failure dialog. A failure matching one of the two network messages gets the
        // network-specific dialog with no toast.
        if (!isSuccess) {
            int resId = R.string.cyp_test_data_upload_failed;
            if (!fragment.mContext.getString(R.string.common_network_unavailable).equals(message)
                    && !fragment.mContext.getString(R.string.common_network_error).equals(message)) {
                ToastUtils.showToast(fragment.mContext, message);
            } else {
                resId = R.string.cyp_test_data_upload_failed_network;
            }
            new UploadTestDataTask(fragment).showSimpleDialog(fragment.mContext, R.string.common_title_tips, resId, true);
        } else {
            ToastUtils.showToast(fragment.mContext, fragment.getString(R.string.cyp_test_data_upload_successfully));
        }
    }

    @Override
    public final boolean onKeyEvent(KeyEvent event) {
        // Returns false, so every key event is left for other handlers.
        return false;
    }

    @Override
    public final String getHeaderTitle() {
        return getString(R.string.ep_fragment_title);
    }

    public final void showIuprInfo() {
        // showValues stays false, so IUPR rows show their raw values rather than readiness text.
        iuprListView = iuprPage.findViewById(R.id.lv_iupr_show);
        AbbreviationAdapter abbreviationAdapter = new AbbreviationAdapter();
        abbreviationAdapter.setItems(DiagnoseProcessInfoUtil.getInstance().getArEP_IUPR());
        iuprListView.setAdapter(abbreviationAdapter);
    }

    /**
     * 点亮当前步骤及之前步骤的小点
     */
    public final void highlightSteps(int currentIndex) {
        // Returns early when that dot does not exist. With five dots, a call for step 5 finds a
        // list size of 5, less than 6, and does nothing.
        if (pageViews == null || pageViews.size() < currentIndex + 1) {
            return;
        }

        List views = (List) pageViews.get(currentIndex);
        // On the current dot, views 0, 1 and 3 are activated, and view 2 is left for the final
        // steps.
        for (int j = 0; j < 4; j++) {
            if (j != 2) {
                ((View) views.get(j)).setActivated(true);
            }
        }

        // Earlier dots become completed: views 0 and 2 on, views 1 and 3 deactivated and disabled.
        // Calling for step 2 updates dots 1 and 0 this way.
        if (currentIndex > 0) {
            for (int j = currentIndex - 1; j >= 0; j--) {
                ((View) ((List) pageViews.get(j)).get(0)).setActivated(true);
                ((View) ((List) pageViews.get(j)).get(1)).setActivated(false);
                ((View) ((List) pageViews.get(j)).get(1)).setEnabled(false);
                ((View) ((List) pageViews.get(j)).get(2)).setActivated(true);
                ((View) ((List) pageViews.get(j)).get(3)).setActivated(false);
                ((View) ((List) pageViews.get(j)).get(3)).setEnabled(false);
            }
        }

        // The freeze and data stream steps also activate view 2, which marks their dot as
        // finished.
        if (currentIndex == 4 || currentIndex == 5) {
            ((View) views.get(2)).setActivated(true);
        }
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_environ_protection_data, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Shared EP data is cleared on destroy, so a new fragment starts empty.
        DiagnoseProcessInfoUtil.getInstance().clearEPData();
        if (dialog != null) {
            dialog.dismiss();
        }
        if (AppUtils.isCloudMode(mContext)) {
            if (reportUploader != null) {
                ThreadPoolExecutor executor = reportUploader.mExecutor;
                if (executor != null) {
                    // shutdownNow returns the queued tasks that never ran. They are merged so the
                    // remaining snapshots are still sent, in one upload.
                    List<Runnable> pending = executor.shutdownNow();
                    if (pending != null && !pending.isEmpty()) {
                        // 把未执行的上传任务合并后一次上传
                        JSONArray array = new JSONArray();
                        for (int i = 0; i < pending.size(); i++) {
                            // The cast assumes every queued runnable is a RealTimeUploadTask, the
                            // only kind this class submits.
                            DiagnoseUploader.RealTimeUploadTask task = (DiagnoseUploader.RealTimeUploadTask) pending.get(i);
                            try {
                                JSONArray taskArray = new JSONArray(task.content);
                                if (taskArray.length() > 0) {
                                    // Each queued task holds a one-snapshot array, so only its
                                    // first object is taken. A task whose content does not parse
                                    // is skipped.
                                    array.put(taskArray.getJSONObject(0));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        LaunchLogger.writeLog("", "\u4e0a\u4f20\u5269\u4e0b\u7684\u6570\u636e=" + array);
                        // The executor has already been shut down, so the merged upload runs on a
                        // new thread.
                        new Thread(reportUploader.new RealTimeUploadTask(array.toString())).start();
                    }
                }
                // Removes the pending ResetUploadingTask and any other callbacks left on the
                // uploader's handler.
                reportUploader.mainHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Marks the view for rebuilding, and onViewStateRestored reads this flag. Nothing here
        // clears it, so every later restore rebuilds the pages.
        bundle.putBoolean("isNeedSaveView", true);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (reportController != null && reportController.vinHelper != null) {
            // Hides the VIN dialog while paused, and onResume shows it again.
            reportController.vinHelper.setVinDialogVisible(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reportController != null && reportController.vinHelper != null) {
            reportController.vinHelper.setVinDialogVisible(true);
        }
    }

    /**
     * 需要保存视图时恢复各页面数据
     */
    @Override
    public final void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Rebuilds every data page from the shared store, lights the dots up to the freeze step
        // and enables clear-code and report, as a freeze packet would.
        if (bundle != null && bundle.getBoolean("isNeedSaveView", false)) {
            showReadyInfo();
            showDtcInfo();
            showIuprInfo();
            showFreezeInfo();

            highlightSteps(4);
            //恢复显示底部按钮
            resetBottomRightEnable(0, true);
            resetBottomRightEnable(1, true);
        }
    }

    @Override
    public final long getHandlerId() {
        // Always 0.
        return 0L;
    }

    /**
     * 显示标题页面
     */
    public final class TitleTabAdapter extends BaseAdapter {
        /**
         * The holder of the most recently bound row. It is reassigned on every getView call, so it
         * is valid only during that call.
         */
        public TitleHolder holder;

        @Override
        public final int getCount() {
            return tabTitles.size();
        }

        @Override
        public final Object getItem(int position) {
            return tabTitles.get(position);
        }

        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {
            // A new row inflates its layout and stores a holder in its tag. A recycled row reuses
            // that tag.
            if (convertView == null) {
                holder = new TitleHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_ep_data_title, null);
                holder.titleView = (TextView) convertView.findViewById(androidx.core.R.id.title);
                holder.titleLayout = (LinearLayout) convertView.findViewById(R.id.ll_title);
                holder.resultLayout = convertView.findViewById(R.id.rl_result);
                holder.resultView = (TextView) convertView.findViewById(R.id.result);
                convertView.setTag(holder);
            } else {
                holder = (TitleHolder) convertView.getTag();
            }
            // Verdicts show only in inspection mode, where tabResults has six entries. Abnormal or
            // has-DTC text is red.
            if (AppUtils.isInspectionMode(mContext)) {
                holder.resultLayout.setVisibility(View.VISIBLE);
                holder.resultView.setText(tabResults.get(position));
                if (tabResults.get(position).equalsIgnoreCase(getString(R.string.ep_abnormal))
                        || tabResults.get(position).equalsIgnoreCase(getString(R.string.ep_has_dtc))) {
                    holder.resultView.setTextColor(0xFFff0000);
                } else {
                    holder.resultView.setTextColor(0xFF000000);
                }
            }

            // The listener is replaced on every bind, so a recycled row selects the position it
            // now shows.
            holder.titleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View v) {
                    selectTab(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            holder.titleView.setText(tabTitles.get(position));
            holder.titleLayout.setActivated(position == currentTab);
            // With tab numbers, the selected tab gets the highlighted background and white text;
            // the rest are cleared.
            if (showTabNumbers) {
                if (position == currentTab) {
                    holder.titleView.setBackgroundResource(com.launch.core.R.drawable.tab_selected_bg);
                    holder.titleView.setTextColor(0xffffffff);
                } else {
                    holder.titleView.setBackgroundResource(R.color.transparent);
                    holder.titleView.setTextColor(0xff000000);
                }
            }
            return convertView;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        public final class TitleHolder {
            public LinearLayout titleLayout;
            public View resultLayout;
            public TextView titleView;
            public TextView resultView;
        }
    }

    // 缩略语适配器
    public final class AbbreviationAdapter extends BaseAdapter {
        public ArrayList<AbbreviationBean> items;
        public AbbreviationHolder holder;
        public boolean showValues = false;

        /**
         * Filtering applies only in inspection mode with showValues set. There, null or empty
         * input gives an empty list, and only allowed abbreviations are kept, compared in lower
         * case. Otherwise the given list is stored by reference, null included.
         */
        public final void setItems(ArrayList<AbbreviationBean> items) {
            if (AppUtils.isInspectionMode(mContext) && showValues) {//只保留允许的缩略语
                this.items = new ArrayList<>();
                if (items != null && !items.isEmpty()) {
                    List<String> allowedAbbr = AppUtils.getAllowedAbbreviations();
                    for (int i = 0; i < items.size(); i++) {
                        AbbreviationBean bean = items.get(i);
                        String key = bean.getAbbreviation().toLowerCase();
                        if (allowedAbbr.contains(key)) {
                            this.items.add(bean);
                        }
                    }
                }
            } else {
                this.items = items;
            }
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new AbbreviationHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_ep_common, null);
                holder.titleView = (TextView) convertView.findViewById(androidx.core.R.id.title);
                holder.valueView = (TextView) convertView.findViewById(R.id.tv_value);
                convertView.setTag(holder);
            } else {
                holder = (AbbreviationHolder) convertView.getTag();
            }
            holder.titleView.setText(items.get(position).getName());
            // With showValues, the value is a readiness code shown through readyStatusTexts. Codes
            // "0" and "2" are red and any other code black.
            if (showValues) {
                String readyStatus = items.get(position).getValue();
                holder.valueView.setText(readyStatusTexts.get(readyStatus));
                if (readyStatus.equals("0") || readyStatus.equals("2")) {
                    holder.valueView.setTextColor(0xFFff0000);
                } else {
                    holder.valueView.setTextColor(0xFF000000);
                }
            } else {
                holder.valueView.setText(items.get(position).getValue());
            }
            return convertView;
        }

        @Override
        public final int getCount() {
            // A null list counts as zero rows, so an adapter set to null shows an empty page.
            return items == null ? 0 : items.size();
        }

        @Override
        public final Object getItem(int position) {
            return items == null ? null : items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        public final class AbbreviationHolder {
            public TextView titleView;
            public TextView valueView;
        }
    }

    public final class IuprAdapter extends BaseAdapter {
        /**
         * Filled only from type "16" data. Each row shows title, count, success count and rate,
         * converted with String.valueOf.
         */
        public List<EP_IUPRData.EP_IUPR> iuprItems;
        public IuprHolder holder;

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new IuprHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_ep_iupr_htt, null);
                holder.titleView = (TextView) convertView.findViewById(androidx.core.R.id.title);
                holder.countView = (TextView) convertView.findViewById(R.id.tv_count);
                holder.successCountView = (TextView) convertView.findViewById(R.id.tv_successCount);
                holder.iuprRateView = (TextView) convertView.findViewById(R.id.tv_iuprRate);
                convertView.setTag(holder);
            } else {
                holder = (IuprHolder) convertView.getTag();
            }
            holder.titleView.setText(iuprItems.get(position).getTitle());
            holder.countView.setText(String.valueOf(iuprItems.get(position).getCount()));
            holder.successCountView.setText(String.valueOf(iuprItems.get(position).getSuccessCount()));
            holder.iuprRateView.setText(String.valueOf(iuprItems.get(position).getIuprRate()));

            return convertView;
        }

        @Override
        public final int getCount() {
            return iuprItems == null ? 0 : iuprItems.size();
        }

        @Override
        public final Object getItem(int position) {
            return iuprItems == null ? null : iuprItems.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        public final class IuprHolder {
            public TextView titleView;
            public TextView countView;
            public TextView successCountView;
            public TextView iuprRateView;
        }
    }

    public final class DtcAdapter extends BaseAdapter {
        /**
         * Points at the shared DTC list, which showDtcInfo replaces and then notifies.
         */
        public ArrayList<BasicFaultCodeBean> dtcItems;
        public DtcHolder holder;

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new DtcHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_ep_dtc, null);
                holder.titleView = (TextView) convertView.findViewById(androidx.core.R.id.title);
                holder.valueView = (TextView) convertView.findViewById(R.id.tv_value);
                holder.descriptionView = (TextView) convertView.findViewById(R.id.dtc_des);
                convertView.setTag(holder);
            } else {
                holder = (DtcHolder) convertView.getTag();
            }
            holder.titleView.setText(dtcItems.get(position).getTitle());
            String dtcStatus = dtcItems.get(position).getStatus();
            holder.valueView.setText(dtcStatusTexts.get(dtcStatus));
            // Status "3" is always red. Status "10" is red only while sShowStationInfo is set, and
            // everything else is black.
            if (dtcStatus.equals("3") || (dtcStatus.equals("10") && sShowStationInfo)) {
                holder.valueView.setTextColor(0xffff0000);
            } else {
                holder.valueView.setTextColor(0xFF000000);
            }
            holder.descriptionView.setText(dtcItems.get(position).getContext());
            return convertView;
        }

        @Override
        public final int getCount() {
            return dtcItems == null ? 0 : dtcItems.size();
        }

        @Override
        public final Object getItem(int position) {
            return dtcItems == null ? null : dtcItems.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        public final class DtcHolder {
            public TextView titleView;
            public TextView valueView;
            public TextView descriptionView;
        }
    }

    public final class FreezeAdapter extends BaseAdapter {
        /**
         * One class serves both the freeze page and the data stream page, showing name, value and
         * unit. A null list shows no rows.
         */
        public ArrayList<EP_DataStreamBean> freezeItems;
        public FreezeHolder holder;

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new FreezeHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_ep_freeze, null);
                holder.titleView = (TextView) convertView.findViewById(androidx.core.R.id.title);
                holder.valueView = (TextView) convertView.findViewById(R.id.value);
                holder.unitView = (TextView) convertView.findViewById(R.id.unit);
                convertView.setTag(holder);
            } else {
                holder = (FreezeHolder) convertView.getTag();
            }
            holder.titleView.setText(freezeItems.get(position).getDsName());
            holder.valueView.setText(freezeItems.get(position).getValue());
            holder.unitView.setText(freezeItems.get(position).getDsUnit());
            return convertView;
        }

        @Override
        public final int getCount() {
            return freezeItems == null ? 0 : freezeItems.size();
        }

        @Override
        public final Object getItem(int position) {
            return freezeItems == null ? null : freezeItems.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        public final class FreezeHolder {
            public TextView titleView;
            public TextView valueView;
            public TextView unitView;
        }
    }
}
