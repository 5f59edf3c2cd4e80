/*
 * Presents the online reflash flow in a dialog and relays each server result back to a connected
 * device over channel "82". Outbound work goes through a FlashRequestTask that is identified by
 * request codes: 1 fetches the factory-profile address, 2 downloads it, 3 uploads controller info,
 * 4 fetches upgrade tasks, 10 queries history, 12 and 13 request certificates, and 9 uploads a
 * report. The task calls back into the EcuUpgradeView methods here, and each callback updates
 * statusText, the view state and the flash report before replying to the device. Most non-empty
 * replies use a frame of a zero byte, a two-byte big-endian length and then the payload, and many
 * failure paths reply with an empty array. ecuInfoJson, message and taskByCode carry data from one
 * step to the next, so the steps must run in order.
 */
package app.chery.register;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import abbi.io.abbisdk.b0_2;

import app.dialog.LoadingDialog;
import http.RequestException;
import app.net2.BaseEntity;
import app.net2.BaseHttpClient;
import app.report2.AppInfoHolder;
import app.report2.BaseConfig;
import app.report2.DiagLogger;
import app.report2.EcuFileUtils;
import app.report2.EcuFlashInfo;
import app.report2.ItemDetails;
import app.report2.PinCodeResponse;
import app.report2.ReportGenerator;
import app.report2.ReportUploader;
import app.report2.ServerConfig;
import app.report2.SoftwareVersionRecord;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import support.ButtonStyler;

/**
 * Extends the download dialog and also acts as the view that receives every result from its
 * request task.
 */
public final class CheryFlashPresenter extends DownloadEcuDialog implements EcuUpgradeView {

    /**
     * Tag used for every log line this class writes.
     */
    public static final String TAG = b0_2.builderOf("").append(CheryFlashPresenter.class.getSimpleName()).toString();
    /**
     * key 是ecu ,value 是当前ecu 相关升级信息
     */
    public HashMap taskListByEcu;
    /**
     * Raw controller-info JSON stored by handleEcuInfo, then read again by showHistoryList, so the
     * upload step must run before that callback.
     */
    public String ecuInfoJson;
    /**
     * Raw map from task code to EcuFlashInfo. After showUpgradeList it also maps ECU address to a
     * per-index map, so values are not all of one type.
     */
    public HashMap taskByCode;
    /**
     * Factory-profile download address taken from the last successful server config.
     */
    public String xmlAddress;
    public String extraText;
    /**
     * The request task is created with the same context, and its callback is pointed at this
     * instance so results come back into the view methods below.
     */
    public CheryFlashPresenter(Context context) {
        super(context);
        downloadTask = new FlashRequestTask(this.context);
        ((FlashRequestTask)this.downloadTask).callback = this;
        taskByCode = new HashMap();

    }

    /**
     * 历史软件版本查询
     * @param data
     */
    public final void queryHistoryFlash(String data) {

        // Reset on every query, so history grouped by showMessage never mixes with an earlier run.
        taskListByEcu = new HashMap();
        // With empty data the device gets an empty reply and no request is sent. If ecuDevice is
        // null, control falls through and request 10 is sent with the empty data.
        if (TextUtils.isEmpty(data)) {
            if (ecuDevice != null) {
                ecuDevice.sendBytes("82", new byte[]{});
                return;
            }
        }
        statusText = "正在查询历史刷写版本...";
        ((FlashRequestTask)downloadTask).historyCode = data;
        ((FlashRequestTask)downloadTask).sendRequest(10);

    }


    /**
     * 第一步，发送请求出厂配置文件请求
     * @param vin
     */
    public final void startFlashRequest(String vin) {
        // Step one of a flash: shows a loading dialog, records the VIN in the report and asks the
        // server for the factory-profile address with request 1.
        LoadingDialog.showLoadingRes(context,R.string.waiting);
        // 刷写报告
        ReportGenerator.flashReportInfo.setReportVin(vin);
        // Clears tasks left over from an earlier VIN before new ones are collected.
        taskByCode.clear();
        // Keeps the VIN in message, because showHistoryList later copies it into request 4.
        message = vin;
        statusText = "正在获取出厂配置文件...";
        updateViewState(2);
        ((FlashRequestTask)downloadTask).vin = vin;
        ((FlashRequestTask)downloadTask).sendRequest(1);

    }

    /**
     * 根据不同状态更新界面
     * @param viewState 状态
     */
    public final void updateViewState(int viewState) {
        // Sets button, progress and message visibility for a numbered state. States 2, 7 and 8
        // show the busy layout with statusText, 1 prompts login, 3 offers download, 6 shows
        // download progress and 5 shows a failure icon.
        String text = null;
        switch (viewState) {
            case 1:
                ButtonStyler.applyStyle(context, R.string.onlineprograming_Immediately_login, firstButton);
                firstButton.setVisibility(View.VISIBLE);
                secondButton.setVisibility(View.GONE);
                horizontalProgressLayout.setVisibility(View.GONE);
                text = context.getResources().getString(R.string.onlineprograming_tip_downfile_and_login);
                break;
            // The horizontal progress layout is hidden and then shown again, so it ends up visible
            // in these three states.
            case 2:
            case 7:
            case 8:
                firstButton.setVisibility(View.GONE);
                secondButton.setVisibility(View.GONE);
                horizontalProgressLayout.setVisibility(View.GONE);
                circleProgressLayout.setVisibility(View.VISIBLE);
                horizontalProgressLayout.setVisibility(View.VISIBLE);
                text = statusText;
                break;
            case 3:
                ButtonStyler.applyStyle(context, R.string.onlineprograming_tip_down, firstButton);
                firstButton.setVisibility(View.VISIBLE);
                secondButton.setVisibility(View.VISIBLE);
                horizontalProgressLayout.setVisibility(View.GONE);
                text = statusText;
                break;
            // Returns early, so the message text and icon keep whatever they showed before.
            case 6:
                firstButton.setVisibility(View.GONE);
                secondButton.setVisibility(View.VISIBLE);
                horizontalProgressLayout.setVisibility(View.VISIBLE);
                circleProgressLayout.setVisibility(View.GONE);
                return;
            // Shows statusText with the "no" icon and returns before the shared step at the end,
            // which would hide the icon again.
            case 5:
                ButtonStyler.applyStyle(context, R.string.common_confirm, firstButton);
                firstButton.setVisibility(View.VISIBLE);
                secondButton.setVisibility(View.GONE);
                horizontalProgressLayout.setVisibility(View.GONE);
                messageView.setText(statusText);
                iconView.setBackgroundResource(R.drawable.register_item_no);
                iconView.setVisibility(View.VISIBLE);
                return;
            // Any other state number leaves the view unchanged.
            default:
                return;
        }
        messageView.setText(text);
        iconView.setVisibility(View.GONE);
    }

    /**
     * 解析控制器信息
     * @param ecuInfo
     */
    public final void handleEcuInfo(String ecuInfo) {
        // 控制器为空，直接跳出
        if (TextUtils.isEmpty(ecuInfo)) {
            // With no controller info the flash cannot go on: the dialog closes, the user gets a
            // toast, and the device gets an empty reply.
            this.dismiss();
            NToast.shortToast(context, R.string.chery_ecu_info_failed_note);
            DiagLogger.getInstance(context).writeLog(TAG, "获取控制器信息失败，无法进行在线刷写业务", false);
            if (ecuDevice != null) {
                ecuDevice.sendBytes("82", new byte[]{});
            }
            LoadingDialog.dismissCurrent(context);
            return;
        }
        // 更新控制器信息
        LoadingDialog.showLoadingRes(context,R.string.waiting);
        // Kept for showHistoryList, which rebuilds the part-number list from this JSON.
        ecuInfoJson = ecuInfo;
        // 刷写报告
        String versionTag = EcuFileUtils.getJsonString(ecuInfo, "Detail");
        AppInfoHolder.getInstance().versionTag = versionTag;
        statusText = "解析成功，正在上传控制器信息...";
        // State 8 shows the busy layout with the status text, and the info is then uploaded with
        // request 3.
        updateViewState(8);
        ((FlashRequestTask)downloadTask).controllerInfo = ecuInfo;
        ((FlashRequestTask)downloadTask).sendRequest(3);
    }

    @Override
    public void onItemChanged(BaseEntity entity, int type) {
        // The type argument doubles as progress. Only 100 is handled here, and onClick checks the
        // same value later.
        this.downloadProgress = type;
        // A progress of 100 means the address request has finished and the entity holds its
        // result.
        if(downloadProgress == 100) {
            // 刷写报告
            if (entity != null) {
                // The entity is cast without a check, so only a ServerConfig result may arrive
                // here.
                ServerConfig config = (ServerConfig) entity;
                xmlAddress = config.getXmlAddress();
                // Success needs both code "1" and a non-empty address. Anything else is logged in
                // the report as failed, and the flow falls back to scanning existing controllers.
                if (!"1".equals(config.getCode()) || TextUtils.isEmpty(xmlAddress)) {
                    ReportGenerator.flashReportInfo.getCheryFlashProcessBean("REQUEST_XML_ADDRESS").setRequestResult(context.getResources().getString(R.string.chery_report_process_failed) + config.getMessage());
                    statusText = config.getMessage();
                } else {
                    // 刷写报告
                    ReportGenerator.flashReportInfo.getCheryFlashProcessBean("REQUEST_XML_ADDRESS").setRequestResult(context.getResources().getString(R.string.chery_report_process_success));
                    // On success the profile is downloaded with request 2, and the method returns
                    // so the fallback below is skipped.
                    DiagLogger.getInstance(context).writeLog(TAG, "正在下载出厂配置文件", false);
                    ((FlashRequestTask)downloadTask).downloadPath = xmlAddress;
                    ((FlashRequestTask)downloadTask).sendRequest(2);
                    return;
                }
            } else {
                // A null entity is recorded as a server error.
                statusText = "服务器异常，获取出厂配置文件失败";
                // 刷写报告
                ReportGenerator.flashReportInfo.getCheryFlashProcessBean("REQUEST_XML_ADDRESS").setRequestResult(context.getResources().getString(R.string.chery_report_process_failed) + context.getResources().getString(R.string.chery_vds_server_error));
            }
            // Every failure path ends here, with an empty reply that tells the device no profile
            // is available.
            statusText = "获取出厂配置文件失败，正在扫描已有控制器信息";
            updateViewState(8);
            DiagLogger.getInstance(context).writeLog(TAG, statusText, false);
            if (ecuDevice != null) {
                ecuDevice.sendBytes("82", new byte[]{});
            }
            LoadingDialog.dismissCurrent(context);
        }
    }

    @Override
    public void showUpgradeList(ItemDetails entity) {
        // Dismissed first, so every branch below runs with the loading dialog closed.
        LoadingDialog.dismissCurrent(context);
        if (entity != null) {
            // Code "1" means the upgrade-task query succeeded. Other codes and a null entity fall
            // through to the empty reply at the end.
            if ("1".equals(entity.getCode())) {
                // 刷写报告
                ReportGenerator.flashReportInfo.getCheryFlashProcessBean("REQUEST_UPGRADE_TASK").setRequestResult(context.getResources().getString(R.string.chery_report_process_success));
                // Tasks are split into two groups: those keyed by task code and those grouped by
                // ECU address and index.
                List<EcuFlashInfo> details = entity.getDetail();
                if (details != null && details.size() > 0) {
                    List<EcuFlashInfo> list = new ArrayList<>();
                    Map<String, Map<String, EcuFlashInfo>> updateTaskMap = new HashMap<>();
                    HashMap codes = new HashMap();
                    for (int i = 0; i < details.size(); i++) {
                        // 根据ECU地址来区分升级任务
                        EcuFlashInfo flashInfo = details.get(i);
                        String ecuNumber = details.get(i).getEcu();
                        // Tasks with no whole-package flag or with flag "2" are keyed by their
                        // code alone, and a task without a code is dropped. A later task with the
                        // same code replaces the earlier one.
                        if (TextUtils.isEmpty(flashInfo.getIsWholePackage()) || flashInfo.getIsWholePackage().equals("2")) {
                            if (TextUtils.isEmpty((CharSequence)details.get(i).getCode())) continue;
                            codes.put(details.get(i).getCode(), flashInfo);
                            continue;
                        }
                        // 根据ECU地址来区分升级任务
                        Map<String, EcuFlashInfo> infoMap = updateTaskMap.get(ecuNumber);
                        // 表中没有对应的map，直接放到表中
                        if (infoMap == null) {
                            // The first task for an ECU starts that ECU's map, keyed by the task's
                            // index.
                            infoMap = new HashMap<>();
                            infoMap.put(flashInfo.getIndex(), flashInfo);
                            updateTaskMap.put(ecuNumber, infoMap);
                            continue;
                        }
                        // map中有对应infoMap并且已发的版本比infoMap总的版本旧，更新这个版本到map
                        EcuFlashInfo localInfo = infoMap.get(flashInfo.getIndex());
                        // When two tasks share an ECU and an index, only the one with the later
                        // create time is kept.
                        if (localInfo != null) {
                            String localTime = localInfo.getCreateTime();
                            String newTime = flashInfo.getCreateTime();
                            // Create times must match this pattern, or parse throws.
                            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            int compareResult;
                            try {
                                // compareTo is negative only when the stored task is older than
                                // the new one, and only then is the new task stored.
                                compareResult = format.parse(localTime).compareTo(format.parse(newTime));
                            } catch (ParseException e) {
                                e.printStackTrace();
                                // An unparsable time counts as equal, so the task already stored
                                // is kept.
                                compareResult = 0;
                            }
                            // map中有对应infoMap并且比infoMap总的版本新，不用更新
                            if (compareResult >= 0) {
                                continue;
                            }
                        }
                        infoMap.put(flashInfo.getIndex(), flashInfo);
                    }

                    // The reply list starts with the code-keyed tasks, followed by each ECU's
                    // newest tasks.
                    list.addAll(codes.values());
                    // Both groups are kept for later lookups. Because the ECU maps are merged in
                    // second, an ECU address equal to a task code would replace that entry.
                    taskByCode.putAll(codes);
                    taskByCode.putAll(updateTaskMap);
                    for (Map.Entry<String, Map<String, EcuFlashInfo>> map : updateTaskMap.entrySet()) {
                        list.addAll(map.getValue().values());
                    }

                    // The grouped list replaces the server's list before it is serialized.
                    entity.setDetail(list);
                    byte[] result1;
                    BaseHttpClient requestTask = new ReportUploader(context);
                    try {
                        // Only the "detail" value is sent, with a "detail": prefix added, so the
                        // payload is a key-value fragment and not a whole JSON object.
                        String upgradeJson = "\"detail\":" + EcuFileUtils.getJsonString(requestTask.toJson(entity), "detail");
                        DiagLogger.getInstance(context).writeLog(TAG, "onGetSoftUpdateTask..jsonData=" + upgradeJson, false);
                        byte[] byteInfo = (upgradeJson+"").getBytes();
                        // Frame layout is a zero byte, the high length byte, the low length byte
                        // and then the payload. A 300-byte payload (0x012C) gives bytes 0, 1 and
                        // 44. Only the low 16 bits of the length are written.
                        result1 = new byte[byteInfo.length + 3];
                        result1[0] = 0;
                        result1[1] = (byte) ((byteInfo.length >> 8) & 0xFF);
                        result1[2] = (byte) ((byteInfo.length)& 0xFF);
                        System.arraycopy(byteInfo, 0, result1, 3, byteInfo.length);
                        statusText = "正在解析升级任务";
                        updateViewState(8);
                        if (ecuDevice != null) {
                            // A framed reply with the task list. The method returns here, so the
                            // empty reply below is sent only when something failed.
                            ecuDevice.sendBytes("82", result1);
                        }
                        DiagLogger.getInstance(context).writeLog(TAG, statusText, false);
                        return;
                    } catch (Exception e) {
                        // A serialization failure drops through to the empty reply, which sends
                        // the device to its factory upgrade tasks.
                        statusText = "自定义任务解析失败，正在解析出厂升级任务";
                        // 刷写报告
                        ReportGenerator.flashReportInfo.getCheryFlashProcessBean("REQUEST_UPGRADE_TASK").setRequestResult(context.getResources().getString(R.string.chery_report_process_get_custom_task_no_task));
                        e.printStackTrace();
                    }
                } else {
                    // A successful query with an empty task list is reported as having no custom
                    // task.
                    statusText = "无自定义任务，正在解析出厂升级任务";
                    // 刷写报告
                    ReportGenerator.flashReportInfo.getCheryFlashProcessBean("REQUEST_UPGRADE_TASK").setRequestResult(context.getResources().getString(R.string.chery_report_process_get_custom_task_no_task));
                }
            } else {
                // Reached with a non-null entity whose code is not "1", so its message can be
                // read.
                statusText = "无自定义任务，正在解析出厂升级任务";
                // 刷写报告
                ReportGenerator.flashReportInfo.getCheryFlashProcessBean("REQUEST_UPGRADE_TASK").setRequestResult(context.getResources().getString(R.string.chery_report_process_failed) + entity.getMessage());
            }
        } else {
            // A null entity is recorded as a server error.
            statusText = "自定义任务获取失败，正在解析出厂升级任务";
            // 刷写报告
            ReportGenerator.flashReportInfo.getCheryFlashProcessBean("REQUEST_UPGRADE_TASK").setRequestResult(context.getResources().getString(R.string.chery_report_process_failed) + context.getResources().getString(R.string.chery_vds_server_error));
        }
        // Every fallback ends here with an empty reply on channel "82".
        DiagLogger.getInstance(context).writeLog(TAG, statusText, false);
        if (ecuDevice != null) {
            ecuDevice.sendBytes("82", new byte[]{});
        }
        updateViewState(8);
    }

    @Override
    public void showHistoryList(BaseConfig config) {

        // 上传ecu控制器信息
        if (config != null) {
            // Handles the result of the controller-info upload, which its UPLOAD_ECU_INFO report
            // entry reflects. Whatever the result, the flow goes on to build the part-number list.
            if (!"1".equals(config.getCode())) {
                statusText = "";
                // 刷写报告
                ReportGenerator.flashReportInfo.getCheryFlashProcessBean("UPLOAD_ECU_INFO").setRequestResult(context.getResources().getString(R.string.chery_report_process_upload_ecu_info_request_failed) + config.getMessage());
            } else {
                statusText = "控制器信息上传成功，正在获取升级任务";
                // 刷写报告
                ReportGenerator.flashReportInfo.getCheryFlashProcessBean("UPLOAD_ECU_INFO").setRequestResult(context.getResources().getString(R.string.chery_report_process_upload_ecu_info_request_success));
            }
        }
        else {
            statusText = "";
            // 刷写报告
            ReportGenerator.flashReportInfo.getCheryFlashProcessBean("UPLOAD_ECU_INFO").setRequestResult(context.getResources().getString(R.string.chery_report_process_upload_ecu_info_request_failed) + context.getResources().getString(R.string.chery_vds_server_error));
        }

        // 拼接ecu 控制器信息
        String sendInfoJson = ecuInfoJson;
        // Built from ecuInfoJson, not from the server reply. If that JSON has no "Detail" array,
        // mArray stays empty.
        JSONArray hrIDs = new JSONArray();
        JSONArray mArray = new JSONArray();
        try {
            JSONObject hridJson = new JSONObject(sendInfoJson);
            mArray = hridJson.getJSONArray("Detail");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each detail entry adds one object if it has a non-empty PartNumber. getString throws
        // when a key is absent, and that entry is then skipped.
        for (int index = 0; index < mArray.length(); index++) {
            try {
                JSONObject hridJson = new JSONObject();
                String partNumber = mArray.getJSONObject(index).getString("PartNumber");
                String hrid = mArray.getJSONObject(index).getString("");
                String btld = mArray.getJSONObject(index).getString("");
                if (!TextUtils.isEmpty(partNumber)) {
                    // An empty value read from the second field is replaced by the part number.
                    if (TextUtils.isEmpty(hrid)) {
                        hrid = partNumber;
                    }
                    hridJson.put("PartNumber", partNumber);
                    hridJson.put("", hrid);
                    hridJson.put("", btld);

                    hrIDs.put(hridJson);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
          String  hridStr = "";
            // An empty array leaves hridStr empty, which sends the flow to the no-part-number
            // branch below.
            if (hrIDs.length() > 0) {
                hridStr = hrIDs.toString();
            }

        // 零件号工具，如果为空控制器信息也为空
        if (TextUtils.isEmpty(hridStr)) {
            // 刷写报告
            ReportGenerator.flashReportInfo.getCheryFlashProcessBean("REQUEST_UPGRADE_TASK").setProcessTitle(context.getResources().getString(R.string.chery_report_process_request_upgrade_task));
            ReportGenerator.flashReportInfo.getCheryFlashProcessBean("REQUEST_UPGRADE_TASK").setRequestResult("");
            // Without part numbers the custom-task query is skipped, and an empty reply sends the
            // device to its factory tasks.
            statusText = "零件号缺失，无法查询自定义任务，正在解析出厂升级任务";
            updateViewState(8);
            DiagLogger.getInstance(context).writeLog(TAG, statusText, false);
            if (ecuDevice != null) {
                ecuDevice.sendBytes("82", new byte[]{});
            }
            LoadingDialog.dismissCurrent(context);
            return;
        }
        // The VIN saved in message by startFlashRequest and the part-number list are sent as
        // request 4.
        updateViewState(8);
        DiagLogger.getInstance(context).writeLog(TAG, statusText, false);

        ((FlashRequestTask)downloadTask).vin = message;
        ((FlashRequestTask)downloadTask).queryDetail = hridStr;
        ((FlashRequestTask)downloadTask).sendRequest(4);

    }

    @Override
    public void showMessage(String version) {
        // An empty history result gets an empty reply straight away.
        if (TextUtils.isEmpty(version)) {
            if (ecuDevice != null) {
                ecuDevice.sendBytes("82", new byte[]{});
            }
        } else {
            // Both maps are replaced, so history results overwrite any upgrade tasks from an
            // earlier step.
            taskListByEcu = new HashMap<>();
            taskByCode = new HashMap<>();
            // Each array element is parsed on its own, and an element that fails to parse is
            // skipped without ending the loop.
            JSONArray verArray = EcuFileUtils.parseJsonArray(version);
            JSONArray reVerArray = new JSONArray();
            if (verArray != null && verArray.length() > 0) {
                BaseHttpClient baseHttpClient = new ReportUploader(context);
                for (int i = 0; i < verArray.length(); i++) {
                    try {
                        SoftwareVersionRecord record = baseHttpClient.fromJson(verArray.getString(i), SoftwareVersionRecord.class);
                        // Only records whose task code passes these checks are kept and forwarded.
                        if (!TextUtils.isEmpty(record.getTaskCode()) && !(record.getTaskCode().contains(""))
                                && !record.getTaskCode().contains("Brush back to the old version")) {
                            // The original JSON element is forwarded, not the parsed record.
                            reVerArray.put(verArray.get(i));
                            List<SoftwareVersionRecord> recordList = (List<SoftwareVersionRecord>) taskListByEcu.get(record.getEcu());
                            if (recordList == null) {
                                recordList = new ArrayList<>();
                                taskListByEcu.put(record.getEcu(), recordList);
                            }
                            recordList.add(record);
                            // Each history record becomes a code-keyed task with fixed flags "2",
                            // "2" and index "1". That whole-package value puts it in the
                            // code-keyed group, just as showUpgradeList would.
                            EcuFlashInfo flashInfo = new EcuFlashInfo();
                            flashInfo.setEcu(record.getEcu());
                            flashInfo.setCode(record.getTaskCode());
                            flashInfo.setIsForceUpdate("2");
                            flashInfo.setIsWholePackage("2");
                            flashInfo.setIndex("1");
                            flashInfo.setAppSoftWareVer(record.getAppSoftWareVer());
                            flashInfo.setCalSoftWareVer(record.getCalSoftWareVer());
                            taskByCode.put(record.getTaskCode(), flashInfo);
                        }
                    } catch (RequestException | JSONException e) {
                        e.printStackTrace();
                    }
                }
                // 需要刷写
                if (reVerArray.length() > 0) {
                    Log.d("", "onGetHistoryFlashVersion =" + reVerArray);
                    // Framed like the other replies: a zero byte, a 16-bit big-endian length, then
                    // the JSON array text.
                    byte[] byteInfo = (reVerArray.toString()+"").getBytes();
                    byte[] result = new byte[byteInfo.length + 3];
                    result[0] = 0;
                    result[1] = (byte) (byteInfo.length >> 8 & 0xFF);
                    result[2] = (byte) (byteInfo.length & 0xFF);
                    System.arraycopy(byteInfo, 0, result, 3, byteInfo.length);
                    if (ecuDevice != null) {
                        ecuDevice.sendBytes("82", result);
                    }
                } else {
                    // Nothing passed the filter, so the device gets an empty reply.
                    if (ecuDevice != null) {
                        ecuDevice.sendBytes("82", new byte[]{});
                    }
                }
            } else {
                // An unparsable or empty array is treated like an empty result.
                if (ecuDevice != null) {
                    ecuDevice.sendBytes("82", new byte[]{});
                }
            }
        }
    }

    @Override
    public void onAction(int action) {
        // Called when a request fails. Every handled code shows a status, logs it and sends an
        // empty reply, so the device can move to its fallback.
        LoadingDialog.dismissCurrent(context);
        switch (action) {
            // Action 1 is the factory-profile address request failing.
            case 1:
                statusText = "网络异常，获取出厂配置文件失败";
                updateViewState(8);
                DiagLogger.getInstance(context).writeLog(TAG, statusText, false);
                if (ecuDevice != null) {
                    ecuDevice.sendBytes("82", new byte[]{});
                }
                break;
            // Action 2 is the profile download failing, with the same fallback to scanning
            // existing controllers.
            case 2:
                statusText = "网络异常，获取出厂配置文件失败，正在扫描已有控制器信息";
                updateViewState(8);
                if (ecuDevice != null) {
                    ecuDevice.sendBytes("82", new byte[]{});
                }
                DiagLogger.getInstance(context).writeLog(TAG, statusText, false);
                break;
            // Action 3 shows an empty status and logs an empty line.
            case 3:
                statusText = "";
                updateViewState(8);
                if (ecuDevice != null) {
                    ecuDevice.sendBytes("82", new byte[]{});
                }
                DiagLogger.getInstance(context).writeLog(TAG, statusText, false);
                break;
            // Action 4 is the custom upgrade-task query failing. Here the reply is sent before the
            // view updates.
            case 4:
                statusText = "网络异常自定义任务获取失败，正在解析出厂升级任务";
                if (ecuDevice != null) {
                    ecuDevice.sendBytes("82", new byte[]{});
                }
                updateViewState(8);
                DiagLogger.getInstance(context).writeLog(TAG, statusText, false);
                break;
            // Action 8 shows an empty status.
            case 8:
                statusText = "";
                updateViewState(8);
                DiagLogger.getInstance(context).writeLog(TAG, statusText, false);
                if (ecuDevice != null) {
                    ecuDevice.sendBytes("82", new byte[]{});
                }
                break;
            // Other codes only close the loading dialog and send no reply.
            default:
                break;
        }
    }

    /**
     * 获取R156证书
     * @param vin
     */
    public final void certificateByVin(String vin) {
        // The VIN is stored in the field as named and sent as request 12. The result arrives in
        // one of the boolean callbacks below.
        LoadingDialog.showLoadingRes(context,R.string.chery_vds_r156_request_certificate);
        ((FlashRequestTask)downloadTask).bdmKeyUrl = vin;
        ((FlashRequestTask)downloadTask).sendRequest(12);
    }

    @Override
    public void showEcuInfo(PinCodeResponse data) {
        // A null response, code "2" or an empty pin all give an empty reply, and the loading
        // dialog stays as it is.
        if (data == null || "2".equals(data.getCode()) || TextUtils.isEmpty(data.getPin())) {
            if (ecuDevice != null) {
                ecuDevice.sendBytes("82", new byte[]{});
            }
        } else {
            // Only the success branch clears the status and hides the loading dialog.
            LoadingDialog.dismissCurrent(context);
            statusText = "";
            updateViewState(8);
            // The pin is wrapped as a JSON object under the key "pin" and framed like the other
            // replies.
            String json = EcuFileUtils.buildJsonObject("pin", data.getPin());
            byte[] byteInfo = json.getBytes();
            byte[] result = new byte[byteInfo.length + 3];
            result[0] = 0;
            result[1] = (byte) (byteInfo.length >> 8 & 0xFF);
            result[2] = (byte) (byteInfo.length & 0xFF);
            System.arraycopy(byteInfo, 0, result, 3, byteInfo.length);
            if (ecuDevice != null) {
                ecuDevice.sendBytes("82", result);
            }
        }
    }

    /**
     * The token is stored in signatureKeyUrl and sent as request 13. It shares its loading text
     * and result handling with the VIN request.
     */
    public final void certificateByToken(String token) {
        LoadingDialog.showLoadingRes(context,R.string.chery_vds_r156_request_certificate);
        ((FlashRequestTask)downloadTask).signatureKeyUrl = token;
        ((FlashRequestTask)downloadTask).sendRequest(13);
    }

    @Override
    public void setLoading(boolean isToken) {
        // Used as a certificate result: the toast shows success or failure.
        LoadingDialog.dismissCurrent(context);
        NToast.shortToast(context, isToken ? R.string.chery_vds_r156_request_certificate_success : R.string.chery_vds_r156_request_certificate_failed);
        // A framed one-byte reply: zero, length 0x0001, then status 0 for success or 2 for
        // failure.
        byte[] rBytes = new byte[]{(byte) 0, (byte) 0, (byte) 1, (byte) (isToken ? 0 : 2)};
        // ecuDevice is used here without a null check, so it must be set before this callback
        // runs.
        ecuDevice.sendBytes("82", rBytes);
    }

    @Override
    public void setAllChecked(boolean isAllEnable) {
        LoadingDialog.dismissCurrent(context);
        NToast.shortToast(context, isAllEnable ? R.string.chery_vds_r156_request_certificate_success : R.string.chery_vds_r156_request_certificate_failed);
        byte[] rBytes = new byte[]{(byte) 0, (byte) 0, (byte) 1, (byte) (isAllEnable ? 0 : 2)};
        ecuDevice.sendBytes("82", rBytes);
    }

    @Override
    public void setUpgradeEnabled(boolean isOK) {
        // Same reply as setLoading: status 0 for success, 2 for failure, in a one-byte frame, and
        // it also needs ecuDevice to be set.
        LoadingDialog.dismissCurrent(context);
        NToast.shortToast(context, isOK ? R.string.chery_vds_r156_request_certificate_success : R.string.chery_vds_r156_request_certificate_failed);
        byte[] rBytes = new byte[]{(byte) 0, (byte) 0, (byte) 1, (byte) (isOK ? 0 : 2)};
        ecuDevice.sendBytes("82", rBytes);
    }

    @Override
    public void showTip(String tip) {
        // Forwards a server tip string to the device.
        LoadingDialog.dismissCurrent(context);
        if (!TextUtils.isEmpty(tip)) {
            // Frames the tip text. The length counts encoded bytes, not characters, so a tip with
            // multi-byte characters gives a larger length.
            byte[] byteInfo = tip.getBytes();
            byte[] result = new byte[byteInfo.length + 3];
            result[0] = 0;
            result[1] = (byte) (byteInfo.length >> 8 & 0xFF);
            result[2] = (byte) (byteInfo.length & 0xFF);
            System.arraycopy(byteInfo, 0, result, 3, byteInfo.length);
            if (ecuDevice != null) {
                ecuDevice.sendBytes("82", result);
            }
        } else {
            // An empty tip gets an empty reply.
            if (ecuDevice != null) {
                ecuDevice.sendBytes("82", new byte[]{});
            }
        }
    }

    /**
     * 接收状态变化回调
     * @param state 状态变化
     */
    @Override
    public void onStateChanged(int state) {
        // Progress 101 moves past the 100 that onClick looks for, so a later button click no
        // longer switches to the progress view.
        downloadProgress = 101;
        LoadingDialog.dismissCurrent(context);
        // State 1 means the factory-profile download finished, and the device is sent the local
        // path of factory_profile.xml.
        if (state == 1) {
            statusText = "获取出厂配置文件成功，正在解析";
            updateViewState(8);
            downloadProgress = 101;
            // The path is resolved here and not taken from the task, so the file name used here
            // must match the one the download writes.
            String resultPath = EcuFileUtils.getSerialEcuFilePath(context,"factory_profile.xml");
            DiagLogger.getInstance(context).writeLog(TAG, "onDownLoadFinished..path=" + resultPath, false);
            // The path is framed like the other replies. A 40-byte path gives length bytes 0 and
            // 40.
            byte[] byteInfo = (resultPath+"").getBytes();
            byte[] result = new byte[byteInfo.length + 3];
            result[0] = 0;
            result[1] = (byte) ((byteInfo.length >> 8) & 0xFF);
            result[2] = (byte) ((byteInfo.length)& 0xFF);
            System.arraycopy(byteInfo, 0, result, 3, byteInfo.length);
            if (ecuDevice != null) {
                ecuDevice.sendBytes("82", result);
            }
        } else {
            // Any other state counts as a failed download and falls back to scanning existing
            // controllers.
            statusText = "获取出厂配置文件失败，正在扫描已有控制器信息";
            updateViewState(8);
            if (ecuDevice != null) {
                ecuDevice.sendBytes("82", new byte[]{});
            }
        }
        // Logs the final status for either branch.
        DiagLogger.getInstance(context).writeLog(TAG, statusText, false);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        super.onClick(view);
        // While progress still reads 100, pressing the first button switches to state 6 to show
        // download progress.
        if (view.getId() == R.id.buttona && downloadProgress == 100) {
            statusText = "出厂配置文件下载中";
            updateViewState(6);
        }
        // Passes the click to the analytics auto-track helper after handling it.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public View getCustomView() {
        // No custom content view is supplied.
        return null;
    }

    /**
     * 接收广播处理回调
     */
    public final BroadcastReceiver reportReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Notifies the analytics push helper of each broadcast before the filter runs.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            // A broadcast without an action is ignored.
            if (TextUtils.isEmpty(intent.getAction())) {
                return;
            }
            // Reacts only to the report-result action with a report type of
            // chery_flash_offline_pdf. The extra key is spelled reprot_type, and the match is
            // case-sensitive.
            if (intent.getAction().equalsIgnoreCase("com.renvenix.report.action_result")
                    && "chery_flash_offline_pdf".equals(intent.getStringExtra("reprot_type"))) {
                LoadingDialog.dismissCurrent(CheryFlashPresenter.this.context);
                // Unregisters itself on the first match, so each registration handles one report
                // result.
                CheryFlashPresenter.this.context.unregisterReceiver(CheryFlashPresenter.this.reportReceiver);
                // A separate request task without a callback uploads the report as request 9.
                FlashRequestTask task = new FlashRequestTask(CheryFlashPresenter.this.context);
                int regionType = app.model2.ServerConfig.regionType;
                // Region types 1 and 3 also send the report file path as the extra file, and every
                // other region sends an empty name.
                if (regionType != 1 && regionType != 3) {
                    task.reportFileName = ReportGenerator.lastFlashReport.getUpgradeReuslt();
                    task.extraFileName = "";
                } else {
                    String upgradeResult = ReportGenerator.lastFlashReport.getUpgradeReuslt();
                    String reportFilePath = ReportGenerator.lastFlashReport.getReportFilePath();
                    task.reportFileName = upgradeResult;
                    task.extraFileName = reportFilePath;
                }
                task.sendRequestWithFlag(9, false);
                // 判断一下是否保存成功
                boolean isSave = intent.getBooleanExtra("save_result", false);
                // The toast reflects the save_result extra, which counts as false when absent.
                if (isSave) {
                    NToast.shortToast(CheryFlashPresenter.this.context, R.string.diagnose_report_saved_success);
                }
                else {
                    NToast.shortToast(CheryFlashPresenter.this.context, R.string.diagnose_report_create_pdf_file_err);
                }
                // The device gets an empty reply once the report has been handled.
                if (ecuDevice != null) {
                    ecuDevice.sendBytes("82", new byte[]{});
                }
            }
        }
    };
}
