/*
 * Turns the battery test results held in the FuncMultiProgressUtil singleton, together with the
 * current CarInfo from DiagnoseController and shop and preference data, into report objects and
 * JSON, and posts them to a server. createReportInfo fills a BmsReportInfo. uploadBmsReport
 * attaches that to a ReportData, serializes it through ReportUploader and sends it as a form.
 * uploadBatteryReportData sends a JSON body the caller already built, such as one from
 * buildReportJson, which draws on findFunctionItemJson, buildReportHeader and buildCarInfoJson.
 * When offline, both upload methods show a dialog whose confirm calls the same method again and
 * whose cancel reports -1.
 */
package app.evralix;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.h0_2;

import android.content.Context;
import android.text.TextUtils;

import app.account2.AccountManager;
import app.battery.BatteryCellInfo;
import app.battery.BatteryGroupInfo;
import app.battery.BatteryInfo;
import app.battery.BmsReportInfo;
import app.battery.CellStatistic;
import app.battery.CheckItem;
import app.battery.CheckResultInfo;
import app.common.LoginHelper;
import app.dialog.LoadingDialog;
import app.diagnose4.DiagnoseController;
import app.net2.ApiClient;
import app.net2.HttpHelper;
import app.report3.ReportUploader;

import device.DeviceUtils;
import http.ResponseCallback;

import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FuncMultiProgressUtil;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBatteryInfoBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBatterySpecialInfo;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionGroupBatterybean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionInfoDataBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.MeasureUtils;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import config.AppConstants;
import prefs.PreferenceHelper;

import core.DeviceSession;
import core.JsonParser;

import db.config.ConfigDbManager;

import http.HttpClient2;
import http.HttpInitializer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import logging.Logger2;

import message.MessageCenter;

import obd.report.ReportData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import remote.ShopInfo;

import app.date.DateFormatter;

import okhttp3.RequestBody;
import okhttp3.FormBody;
import okhttp3.MediaType;

import util.runtime.CarInfo;

import app.util5.AppUtils;
import app.util5.DialogManager;
import app.util5.NetworkUtils;
import app.util5.PathUtils;
import app.util5.ShopInfoStore;

/**
 * 电池报告上传工具类
 * 负责将电池测试报告构建并上传到服务器
 */
public final class BatteryReportUploader {

    /**
     * 报告文件存储路径
     */
    public final String reportDirPath;

    // ==================== buildReportJson 中生成的条目 ====================

    public JSONObject batteryTypeObject;
    /**
     * Rated-capacity row of the title table, with unit Ah. Each buildReportJson call creates it
     * anew, and it is null until the first call. The same object is also placed in the returned
     * title array, so editing it changes that array entry too.
     */
    public JSONObject ratedCapacityObject;
    /**
     * Rated-voltage row, kept the same way as the capacity row but with unit V.
     */
    public JSONObject ratedVoltageObject;

    /**
     * Builds the report directory path once: the base path, then two fixed folder names, each
     * joined by the platform separator.
     */
    public BatteryReportUploader() {
        StringBuilder builder = new StringBuilder();
        builder.append(PathUtils.getBasePath());
        String separator = File.separator;
        h0_2.appendAll(builder, separator, "acme", separator, "battery_record_data");
        // A trailing separator is added so callers can append a file name to the stored path
        // directly.
        this.reportDirPath = builder.append(separator).toString();
    }


    /**
     * 构建电池诊断报告数据
     * 将FuncMultiProgressUtil中的各类电池测试数据整合起来
     *
     * @param ctx 上下文
     * @return BmsReportInfo 电池报告完整数据
     */
    public static BmsReportInfo createReportInfo(Context ctx) {
        // Unit type 0 selects metric. Any other value makes every getValue, getUnit and
        // temperature getter below that takes this flag return the non-metric form.
        boolean isMetric = (AppUtils.getUnitType(ctx) == 0);

        BmsReportInfo reportInfo = new BmsReportInfo();
        // Prefix for fallback group names, used when special info gives no group name; the group's
        // own number is added after it.
        String groupPrefix = ctx.getResources().getString(R.string.battery_group_name);

        // 客户名称
        String customerName = PreferenceHelper.getInstance(ctx)
                .getString("report_customer_name");
        reportInfo.setStrCustomer(customerName);

        // 预先获取相关实例，返回值不使用
        HttpInitializer.init(ctx);
        HttpClient2.getInstance(ctx);
        Objects.requireNonNull(JsonParser.getInstance());
        Objects.requireNonNull(DeviceSession.getInstance());
        ConfigDbManager.getInstance(ctx);

        String testerName = ShopInfoStore.instance.readProperty("last_tester");
        // The tester name from the shop store takes priority, and the preference is read only when
        // that is empty. A null result is stored as an empty string, so the report never carries a
        // null tester.
        if (TextUtils.isEmpty(testerName)) {
            testerName = PreferenceHelper.getInstance(ctx).getString("last_tester");
        }
        reportInfo.setStrTester(testerName != null ? testerName : "");

        // 获取店铺信息，拼接地址
        ShopInfo shopInfo = AppUtils.getShopInfo();
        StringBuilder addressBuilder = new StringBuilder();
        // The region-style address joins province, city, district and street with no separators,
        // and is used only when all four checks pass. Otherwise the Western lines are joined by
        // spaces and empty parts are skipped: line1 "12 Main St", an empty line2, city
        // "Springfield" and province "IL" give "12 Main St Springfield IL".
        if (AppUtils.isChineseAddressFormat() && !AppUtils.isAddressFormatOverridden() && !GDApplication.customEdition
                && !AppUtils.isForeignLocale(ctx)) {
            addressBuilder.append(shopInfo.getProvince());
            addressBuilder.append(shopInfo.getCity());
            addressBuilder.append(shopInfo.getDistrict());
            addressBuilder.append(shopInfo.getCompany_address());
        } else {
            if (!TextUtils.isEmpty(shopInfo.getAddressline1())) {
                addressBuilder.append(shopInfo.getAddressline1()).append(" ");
            }
            if (!TextUtils.isEmpty(shopInfo.getAddressline2())) {
                addressBuilder.append(shopInfo.getAddressline2()).append(" ");
            }
            if (!TextUtils.isEmpty(shopInfo.getCity())) {
                addressBuilder.append(shopInfo.getCity()).append(" ");
            }
            if (!TextUtils.isEmpty(shopInfo.getAddressProvince())) {
                addressBuilder.append(shopInfo.getAddressProvince());
            }
        }

        reportInfo.setStrShopName(shopInfo.getCompany_fullname());
        reportInfo.setStrAddr(addressBuilder.toString());
        reportInfo.setStrPhone(shopInfo.getTelephone());
        reportInfo.setStrSerialNo(PreferenceHelper.getInstance(ctx).getString("serialNo"));
        reportInfo.setStrTime(DateFormatter.formatNow("YYYY-MM-DD hh:mm:ss"));

        // The current report may be null. Order number and software version then become empty
        // strings, while the remark is still read from preferences.
        CarInfo carInfo = DiagnoseController.getInstance().getCurrentReport();
        reportInfo.setStrServiceFee(TextUtils.isEmpty(shopInfo.getService_fee())
                ? "" : shopInfo.getService_fee());
        reportInfo.setOrderNo(carInfo == null ? "" : carInfo.getRepair_order_no());
        reportInfo.setStrRemark(PreferenceHelper.getInstance(ctx).getString("car_remark"));
        reportInfo.setStrSoftVer(carInfo != null ? carInfo.getSoftVersion() : "");

        // 电池基础信息
        BatteryInfo batteryInfo = new BatteryInfo();
        // The battery brand is taken from the car name of the current report, or is empty without
        // one.
        batteryInfo.setBatteryBrand(carInfo == null ? "" : carInfo.getCarName());
        batteryInfo.setSystemName(FuncMultiProgressUtil.getInstance()
                .getBatterySystemName().getSystemName());

        // 从FuncMultiProgressUtil弹窗数据中提取关键信息
        ArrayList<FunctionInfoDataBean> popupData = FuncMultiProgressUtil
                .getInstance().getForReporMenuItemDataArrayList();

        // Each popup item is routed by its funType to one BatteryInfo field, with the setter
        // called once per matching item in list order. Types without a case, such as 9, set no
        // field but still stay in the full list stored after the loop.
        if (popupData != null && !popupData.isEmpty()) {
            for (FunctionInfoDataBean item : popupData) {
                int funType = item.getFunType();
                switch (funType) {
                    case 1: // 当前温度
                        batteryInfo.setCurrentTemp(item);
                        break;
                    case 2: // 额定电压
                        batteryInfo.setRatedVoltage(item);
                        break;
                    case 3: // SOC
                        batteryInfo.setSoc(item);
                        break;
                    case 4: // 额定容量
                        batteryInfo.setRatedCapacity(item);
                        break;
                    case 5: // 当前电压
                        batteryInfo.setCurrentVoltage(item);
                        break;
                    case 6: // SOH
                        batteryInfo.setSoh(item);
                        break;
                    case 7: // 当前容量
                        batteryInfo.setCurrentCapacity(item);
                        break;
                    case 8: // 当前容量百分比
                        batteryInfo.setCurrentCapacity_P(item);
                        break;
                    case 17: // 电池组数
                        batteryInfo.setGroupNum(item);
                        break;
                }
            }
            // 设置完整的弹窗数据列表
            batteryInfo.setFunctionInfoList(popupData);
        }
        // Battery info is attached even when there is no popup data; it then holds only brand and
        // system name.
        reportInfo.setBmsBatteryInfo(batteryInfo);

        // 电池组电压数据
        ArrayList<FunctionGroupBatterybean> voltageGroupList = FuncMultiProgressUtil
                .getInstance().getForReportGroupBatteryVoltageArrayList();
        // When special info is present, it overrides the group naming for both the voltage and the
        // temperature groups below.
        FunctionBatterySpecialInfo specialInfo = FuncMultiProgressUtil
                .getInstance().getFunctionBatterySpecialInfo();

        // Voltage groups are set on the report only when the list has entries; otherwise the
        // report's voltage group list is left as it was.
        if (voltageGroupList != null && !voltageGroupList.isEmpty()) {
            ArrayList<BatteryGroupInfo> voltageGroups = new ArrayList<BatteryGroupInfo>();
            for (FunctionGroupBatterybean groupBean : voltageGroupList) {
                BatteryGroupInfo group = new BatteryGroupInfo();
                group.setGroupTitleInfo(groupBean.getGroup_title_info());
                // Highest and lowest voltage are copied only when their beans exist, and voltage
                // values use getValueAndUnit without the metric flag.
                if (groupBean.getHighest_voltage_bean() != null) {
                    group.setMaxVoltage(groupBean.getHighest_voltage_bean().getValueAndUnit());
                }
                if (groupBean.getLowest_voltage_bean() != null) {
                    group.setMinVoltage(groupBean.getLowest_voltage_bean().getValueAndUnit());
                }

                // 组名和标准范围
                String stdMax, stdMin;
                // When special info has a non-empty voltage group name, every group gets that same
                // name and the standard range from special info. Otherwise each group is named
                // from the prefix and its own number and keeps its own standard range.
                if (specialInfo != null && !TextUtils.isEmpty(specialInfo.getVoltage_group_name())) {
                    group.setGroupName(specialInfo.getVoltage_group_name());
                    stdMax = specialInfo.getStandarMaxValue();
                    stdMin = specialInfo.getStandarMinValue();
                } else {
                    group.setGroupName(b0_2.builderOf(groupPrefix).append(groupBean.getGrp_num()).toString());
                    stdMax = groupBean.getStandarMaxValue();
                    stdMin = groupBean.getStandarMinValue();
                }
                // The maximum is passed before the minimum.
                group.setStandarMaxMinValue(stdMax, stdMin);
                // The group's voltage spacing becomes its pressure difference.
                group.setDiffPress(groupBean.getVoltage_spacing());

                // 电池信息列表
                for (FunctionBatteryInfoBean infoBean : groupBean.getFunctionBatteryInfoBeanArrayList()) {
                    // Each cell keeps its name, its value and unit in the chosen unit system, and
                    // its range status.
                    BatteryCellInfo cellInfo = new BatteryCellInfo();
                    cellInfo.setBatteryName(infoBean.getName());
                    cellInfo.setValue(infoBean.getValue(isMetric));
                    cellInfo.setUnit(infoBean.getUnit(isMetric));
                    cellInfo.setRang_sta(infoBean.getRang_sta());
                    group.getBatteryInfoList().add(cellInfo);
                }
                voltageGroups.add(group);
            }
            reportInfo.setBmsBatteryVolInfoList(voltageGroups);
        }

        // 电池组温度数据
        ArrayList<FunctionGroupBatterybean> tempGroupList = FuncMultiProgressUtil
                .getInstance().getForReportGroupBatteryTemperatureArrayList();
        // Temperature groups follow the voltage pattern with three differences. Max and min are
        // converted with the metric flag. The temperature name from special info is used whenever
        // special info exists, even if that name is empty. No standard range is set.
        if (tempGroupList != null && !tempGroupList.isEmpty()) {
            ArrayList<BatteryGroupInfo> tempGroups = new ArrayList<BatteryGroupInfo>();
            for (FunctionGroupBatterybean groupBean : tempGroupList) {
                BatteryGroupInfo group = new BatteryGroupInfo();
                group.setGroupTitleInfo(groupBean.getGroup_title_info());
                if (groupBean.getHighest_temperature_bean() != null) {
                    group.setMaxTemp(groupBean.getHighest_temperature_bean().getValueAndUnit(isMetric));
                }
                if (groupBean.getLowest_temperature_bean() != null) {
                    group.setMinTemp(groupBean.getLowest_temperature_bean().getValueAndUnit(isMetric));
                }

                String groupName;
                if (specialInfo != null) {
                    groupName = specialInfo.getTemperature_group_name();
                } else {
                    groupName = b0_2.builderOf(groupPrefix).append(groupBean.getGrp_num()).toString();
                }
                group.setGroupName(groupName);
                // The difference is the spacing followed directly by the unit, so spacing "3" and
                // unit "°C" give "3°C".
                group.setDiffTemp(groupBean.getTemperature_spacing(isMetric) + groupBean.getUnit(isMetric));

                for (FunctionBatteryInfoBean infoBean : groupBean.getFunctionBatteryInfoBeanArrayList()) {
                    BatteryCellInfo cellInfo = new BatteryCellInfo();
                    cellInfo.setBatteryName(infoBean.getName());
                    cellInfo.setValue(infoBean.getValue(isMetric));
                    cellInfo.setUnit(infoBean.getUnit(isMetric));
                    cellInfo.setRang_sta(infoBean.getRang_sta());
                    group.getBatteryInfoList().add(cellInfo);
                }
                tempGroups.add(group);
            }
            reportInfo.setBmsBatteryTempInfoList(tempGroups);
        }

        // 电池包数据流
        ArrayList<FunctionBatteryInfoBean> packDataList = FuncMultiProgressUtil
                .getInstance().getForReportBatteryPackDataInfoList();
        // Pack data items are split by range status: 0 goes to the normal list, and any other
        // value, such as 2, goes to the exception list.
        if (packDataList != null && !packDataList.isEmpty()) {
            CheckResultInfo checkResult = new CheckResultInfo();
            ArrayList<CheckItem> normalItems = new ArrayList<CheckItem>();
            ArrayList<CheckItem> errorItems = new ArrayList<CheckItem>();

            for (FunctionBatteryInfoBean item : FuncMultiProgressUtil.getInstance()
                    .getForReportBatteryPackDataInfoList()) {
                CheckItem checkItem = new CheckItem();
                checkItem.setName(item.getName());
                checkItem.setValue(item.getValue(isMetric));
                checkItem.setUnit(item.getUnit(isMetric));

                if (item.getRang_sta() == 0) {
                    normalItems.add(checkItem);
                } else {
                    errorItems.add(checkItem);
                }
            }
            // The same stream name titles the check result and is also stored on the report
            // itself.
            checkResult.setTitle(FuncMultiProgressUtil.getInstance().getBatteryPackageStreamName());
            checkResult.setNormalCheckInfoList(normalItems);
            checkResult.setExceptionCheckInfoList(errorItems);

            reportInfo.setBatteryPackageStreamName(FuncMultiProgressUtil.getInstance()
                    .getBatteryPackageStreamName());
            reportInfo.setBmsCheckResultInfo(checkResult);
        }

        // 电压监控数据
        if (FuncMultiProgressUtil.getInstance().getForReportBatteryVoltageDataInfoList().size() > 0) {
            reportInfo.setBatteryPackageVoltageStreamName(FuncMultiProgressUtil.getInstance()
                    .getBatteryPackageVoltageStreamName());
            reportInfo.setBmsBatteryVoltageInfoList(FuncMultiProgressUtil.getInstance()
                    .getForReportBatteryVoltageDataInfoList());
        }

        // 温度监控数据
        if (FuncMultiProgressUtil.getInstance().getForReportBatteryTemperatureDataInfoList().size() > 0) {
            reportInfo.setBatteryPackageTemperatureStreamName(FuncMultiProgressUtil.getInstance()
                    .getBatteryPackageTemperatureStreamName());
            reportInfo.setBmsBatteryTemperatureInfoList(FuncMultiProgressUtil.getInstance()
                    .getForReportBatteryTemperatureDataInfoList());
        }

        // 其他检测数据
        if (FuncMultiProgressUtil.getInstance().getForReportBatteryOthMap().size() > 0) {
            HashMap<String, CheckResultInfo> othDataMap = new HashMap<String, CheckResultInfo>();
            for (String key : FuncMultiProgressUtil.getInstance().getForReportBatteryOthMap().keySet()) {
                CheckResultInfo checkResult = new CheckResultInfo();
                ArrayList<CheckItem> normals = new ArrayList<CheckItem>();
                ArrayList<CheckItem> errors = new ArrayList<CheckItem>();
                // The double cast lets the map value be treated as a list of
                // FunctionBatteryInfoBean. Because generics are erased, an element of another type
                // would throw ClassCastException only inside the loop, not at the cast.
                ArrayList<FunctionBatteryInfoBean> items = (ArrayList<FunctionBatteryInfoBean>) (ArrayList)
                        FuncMultiProgressUtil.getInstance().getForReportBatteryOthMap().get(key);

                for (FunctionBatteryInfoBean item : items) {
                    CheckItem checkItem = new CheckItem();
                    checkItem.setName(item.getName());
                    checkItem.setValue(item.getValue(isMetric));
                    checkItem.setUnit(item.getUnit(isMetric));
                    if (item.getRang_sta() == 0) {
                        normals.add(checkItem);
                    } else {
                        errors.add(checkItem);
                    }
                }
                checkResult.setNormalCheckInfoList(normals);
                checkResult.setExceptionCheckInfoList(errors);
                othDataMap.put(key, checkResult);
            }
            reportInfo.setForReportBatteryOthListMap(othDataMap);
        }

        // 故障码列表
        reportInfo.setBmsFaultcodeList(
                FuncMultiProgressUtil.getInstance().getForReportBatteryFaultCodeArrayList());

        // Sections whose source list is empty are left unset on the returned report. The fault
        // code list set just before is whatever the singleton returns.
        return reportInfo;
    }

    /**
     * 上传电池报告到服务器（直接传JSONObject）
     */
    public static void uploadBatteryReportData(final Context ctx, final JSONObject jsonObject,
                                               final ResponseCallback callback) {
        // The loading dialog is shown and the request sent only when the network is available;
        // otherwise a retry or skip dialog is shown.
        if (NetworkUtils.isNetworkAvailable(ctx)) {
            LoadingDialog.showLoading(ctx);

            ApiClient client = new HttpHelper(ctx);
            // The endpoint is looked up by key, with a fixed default address passed alongside.
            String requestUrl = NetworkUtils.getUrl(ctx,
                    "uploadBatteryReportData",
                    "https://reports.example/Home/Battery/uploadBatteryReportData");

            // The JSON object is sent verbatim as the request body, with a UTF-8 JSON media type.
            RequestBody requestBody = RequestBody.create(
                    okhttp3.MediaType.get("application/json; charset=utf-8"),
                    jsonObject.toString());

            // The full payload is written to the log before it is sent.
            Logger2.error("devtag", b0_2.builderOf("uploadBatteryReportData\uff1a").append(jsonObject.toString()).toString());

            // The callback receives the JSON so that RetryUploadCallback can resend the same
            // payload without rebuilding it.
            client.postRequestBody(requestUrl, requestBody,
                    new BatteryReportUploadCallback(ctx, callback, jsonObject));
        } else {
            // The arguments are the retry label, the skip label, and a message that joins the
            // network-unavailable and upload-failed texts. There is no retry limit: each confirm
            // calls this method again.
            new DialogManager().showDialogWithText(ctx,
                    ctx.getString(R.string.onlineprograming_tip_retry),
                    ctx.getString(R.string.skip),
                    ctx.getString(R.string.common_network_unavailable) + " \n"
                            + ctx.getString(R.string.lianchi_httm_upload_data_failed),
                    false, true, new DialogManager.DialogButtonListener() {
                        @Override
                        public final void onConfirm() {
                            uploadBatteryReportData(ctx, jsonObject, callback);
                        }

                        @Override
                        public final void onCancel() {
                            // Skipping reports code -1 with an empty string to the caller.
                            callback.onResult(-1, "");
                        }
                    });
        }
    }

    /**
     * 上传BMS报告到服务器（传ReportData和BmsReportInfo）
     */
    public static void uploadBmsReport(final Context ctx, final ReportData reportData,
                                       final ResponseCallback callback) {
        // The report info is rebuilt from the singleton on every call, including each retry. It is
        // attached to the report data before serializing so the JSON includes it.
        BmsReportInfo reportInfo = createReportInfo(ctx);
        reportData.setBatteryInfo(reportInfo);

        boolean isMetric = (AppUtils.getUnitType(ctx) == 0);
        ReportUploader uploader = new ReportUploader(ctx);
        CarInfo carInfo = DiagnoseController.getInstance().getCurrentReport();
        // The JSON is built and logged before the connectivity check, so it is produced even when
        // the device is offline.
        String jsonStr = uploader.buildBatteryReportJson(reportInfo, reportData, carInfo, isMetric);

        Logger2.info("devtag", d0_2.concat("电池包普通报告上传JSON：", jsonStr));

        // This path checks isConnected, while uploadBatteryReportData checks isNetworkAvailable.
        if (NetworkUtils.isConnected(ctx)) {
            LoadingDialog.showLoading(ctx);

            ApiClient client = new HttpHelper(ctx);
            String endpoint = NetworkUtils.getUrl(ctx,
                    "upload_battery_report",
                    "https://reports.example/Home/Battery/upload_battery_report");

            // The report goes out as a form with three fields: the app id, the device serial
            // number from preferences, and the JSON string as content.
            FormBody.Builder formBuilder = new FormBody.Builder();
            String appConstant = AppConstants.APP_ID;
            formBuilder.add("app_id", appConstant);
            formBuilder.add("serial_number", PreferenceHelper.getInstance(ctx).getString("serialNo"));
            formBuilder.add("content", jsonStr);
            FormBody requestBody = formBuilder.build();

            // BmsUploadCallback keeps the context, the report data and the callback, so a failed
            // reply can rerun this method through BmsRetryCallback.
            client.postRequestBody(endpoint, requestBody,
                    new BmsUploadCallback(ctx, reportData, callback));
        } else {
            new DialogManager().showDialogWithText(ctx,
                    ctx.getString(R.string.onlineprograming_tip_retry),
                    ctx.getString(R.string.skip),
                    ctx.getString(R.string.common_network_unavailable) + " \n"
                            + ctx.getString(R.string.lianchi_httm_upload_data_failed),
                    false, true, new DialogManager.DialogButtonListener() {
                        @Override
                        public final void onConfirm() {
                            // Confirm calls this method again, which rebuilds the report info and
                            // the JSON from the current state.
                            uploadBmsReport(ctx, reportData, callback);
                        }

                        @Override
                        public final void onCancel() {
                            callback.onResult(-1, "");
                        }
                    });
        }
    }


    /**
     * 构建报告头部信息JSON
     *
     * @param ctx 上下文
     * @return JSONObject 报告头部信息
     */
    public final JSONObject buildReportHeader(Context ctx) {
        // Returns null when there is no current report. Otherwise it copies report, device,
        // network and location fields from that report into a new object.
        CarInfo carInfo = DiagnoseController.getInstance().getCurrentReport();
        if (carInfo == null) {
            return null;
        }

        JSONObject header = new JSONObject();
        try {
            header.put("report_type", carInfo.getReport_type());
            header.put("softpackageid", carInfo.getPackageId());
            header.put("diagnose_soft_ver", carInfo.getSoftVersion());
            header.put("language", carInfo.getLanguage());
            header.put("serial_no", carInfo.getSerialNo());
            header.put("app_ver", carInfo.getApkVersion());
            header.put("downloadbin_ver", carInfo.getBin_ver());
            header.put("gpstype", carInfo.getGpsType());
            header.put("net_type", carInfo.getNetInfo_type());
            header.put("user_lon", carInfo.getLon());
            header.put("user_lat", carInfo.getLat());

            // Flag 17 is forced only when the new US report flag is on and the partner edition
            // flag is off; every other combination uses the report's own flag.
            if (GDApplication.newUsReport && !GDApplication.partnerEdition) {
                header.put("flag_customized", 17);
            } else {
                header.put("flag_customized", carInfo.getFlag_customized());
            }

            header.put("system_ver", carInfo.getSystem_ver());

            // 登录用户ID
            if (LoginHelper.isLoggedIn(ctx)) {
                header.put("user_id", PreferenceHelper.getInstance(ctx).getString("user_id"));
            }

            // 子账户信息
            if ("1".equals(AccountManager.getInstance().getAccountType())
                    && AccountManager.getInstance().getUserId() != null) {
                header.put("sub_user_id", AccountManager.getInstance().getUserId());
            }

            header.put("repair_type", carInfo.getReport_repair_type());
            header.put("repair_order_no", carInfo.getRepair_order_no());
            header.put("service_fee", carInfo.getService_fee());
            header.put("repair_type", carInfo.getRepair_type());
            header.put("condition_type", carInfo.getCondition_type());
            header.put("unique_file_id", carInfo.getUnique_file_id());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        return header;
    }

    /**
     * 解析CellStatistic JSON数组
     *
     * @param jsonArray JSON数组
     * @return CellStatistic列表
     */
    public static ArrayList<CellStatistic> parseBatteryInfoList(JSONArray jsonArray) {
        // Reads back per-cell objects that use the keys buildReportJson writes. Missing keys fall
        // back to the org.json defaults: an empty string, 0 or false.
        ArrayList<CellStatistic> result = new ArrayList<>();

        // Null or empty input gives an empty list, never null.
        if (jsonArray == null || jsonArray.length() <= 0) {
            return result;
        }

        // The try wraps the whole loop, so an element that is not an object stops parsing and the
        // items before it are returned. For an array of an object, the string "x" and another
        // object, the result holds one item.
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                CellStatistic data = new CellStatistic();
                JSONObject json = jsonArray.getJSONObject(i);

                data.setGroup_index(json.optString("group_index"));
                data.setName(json.optString("name"));
                data.setUnit(json.optString("unit"));
                data.setMax_value(json.optString("max_value"));
                data.setMin_value(json.optString("min_value"));
                data.setSpacing(json.optString("spacing"));
                data.setTotal_spacing(json.optString("total_spacing"));
                data.setAverage(json.optString("average"));
                data.setRecord_times(json.optInt("record_times"));
                data.setNormal(json.optBoolean("is_normal"));
                // The keys is_record_max and is_record_min map to the in-records setters.
                data.setMaxValueInRecords(json.optBoolean("is_record_max"));
                data.setMinValueInRecords(json.optBoolean("is_record_min"));

                result.add(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 分享报告给车主
     *
     * @param reportUrl 报告URL
     * @return true 发送成功，false 失败
     */
    public static boolean shareReportToCarOwner(String reportUrl) {
        // Shares only in single mode and only for a non-empty URL; in either other case it returns
        // false without sending.
        if (!DiagnoseController.getInstance().isSingleMode()) {
            return false;
        }

        if (TextUtils.isEmpty(reportUrl)) {
            return false;
        }

        try {
            JSONObject json = new JSONObject();
            // The message carries code 3 and the URL and goes out on the battery message channel.
            // True is returned once send returns.
            json.put("code", 3);
            json.put("report_url", reportUrl);
            Logger2.info("devtag", "分享报告给车主 ：" + reportUrl);
            MessageCenter.getInstance().send("remote_battery_message", json.toString());
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 构建车辆信息JSON
     *
     * @param ctx 上下文
     * @return JSONObject 车辆信息
     */
    public final JSONObject buildCarInfoJson(Context ctx) {
        // Returns null without a current report. Otherwise it copies the vehicle identity and
        // mileage fields into a new object.
        CarInfo carInfo = DiagnoseController.getInstance().getCurrentReport();
        if (carInfo == null) {
            return null;
        }

        JSONObject json = new JSONObject();
        try {
            json.put("car_series", carInfo.getCar_series());
            json.put("vin", carInfo.getVin());
            json.put("plate_num", carInfo.getPlate());
            json.put("car_model", carInfo.getModel());
            // The same year value is written under two keys.
            json.put("year", carInfo.getYear());
            json.put("car_producing_year", carInfo.getYear());
            json.put("mileage", carInfo.getMileage());
            // The four type fields are stored as strings rather than numbers.
            json.put("car_series_type", String.valueOf(carInfo.getCar_series_type()));
            json.put("model_type", String.valueOf(carInfo.getModel_type()));
            json.put("year_type", String.valueOf(carInfo.getYear_type()));
            json.put("mileage_type", String.valueOf(carInfo.getMileage_type()));
            json.put("sys_odo_list", carInfo.getJsonArraySYS_ODO());
            json.put("obd_mileage", carInfo.getObd_mileage());
            json.put("manual_mileage", carInfo.getManual_mileage());
            json.put("app_mileage", AppUtils.getStoredValue(ctx, DiagnoseConstants.DIAG_ODO_DATA, Boolean.TRUE));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        return json;
    }

    /**
     * 从弹窗数据列表中查找指定类型的数据项，构建为JSON
     *
     * @param funType      类型ID
     * @param popupDataArr 弹窗数据列表
     * @return JSONObject 数据，值为空时返回null
     */
    public final JSONObject findFunctionItemJson(int funType, ArrayList<FunctionInfoDataBean> popupDataArr) {
        // Only the first item with the requested type is considered. If its value is blank, or
        // blank after trimming, null is returned even when a later item of that type has a value.
        // No match also gives null, and a JSONException is logged and gives null.
        try {
            for (FunctionInfoDataBean item : popupDataArr) {
                if (item.getFunType() == funType) {
                    if (DeviceUtils.isBlank(item.getValue()) || DeviceUtils.isBlank(item.getValue().trim())) {
                        return null;
                    }
                    // The entry has name, value, unit and the numeric type, unlike the hand-built
                    // title rows, which have no type key.
                    JSONObject json = new JSONObject();
                    json.put("name", item.getName());
                    json.put("value", item.getValue());
                    json.put("unit", item.getUnit());
                    json.put("type", item.getFunType());
                    return json;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 构建完整报告JSON
     *
     * @param ctx          上下文
     * @param startTimeStr 数据时长字符串
     * @param specialInfo  电池组特殊信息
     * @param popupDataArr 弹窗数据列表
     * @param isSendTcp    是否附带基础信息和车辆信息
     * @return JSONObject 完整报告数据
     */
    public final JSONObject buildReportJson(Context ctx,
                                            String startTimeStr,
                                            FunctionBatterySpecialInfo specialInfo,
                                            ArrayList<FunctionInfoDataBean> popupDataArr,
                                            boolean isSendTcp) {
        // Returns null when there is no current report, and logs and returns null on any exception
        // inside the try. As a side effect it stores three title rows in the instance fields. It
        // also sets the total average and the record max and min on each valid cell bean reached
        // through specialInfo.
        boolean isMetric = (AppUtils.getUnitType(ctx) == 0);

        CarInfo carInfo = DiagnoseController.getInstance().getCurrentReport();
        if (carInfo == null) {
            return null;
        }

        // The record count and both averages are read once. The averages are later set on each
        // valid bean so it can compute its spacing from the overall average.
        long recordTimes = specialInfo.getRecord_time();
        String formattedAvgVoltage = specialInfo.getAllValue_average(true);
        String formattedAvgTemp = specialInfo.getAllValue_average(false);

        try {
            JSONObject result = new JSONObject();
            // Title rows keep insertion order: brand, duration, type, capacity, voltage, record
            // count, SOH and SOC when present, the voltage block, the temperature block, current
            // voltage, then charge status.
            JSONArray tableArray = new JSONArray();

            // For protocol type 2 the time of the largest temperature difference is used;
            // otherwise it is the time of the largest voltage difference.
            result.put("max_diff_record_time", AppUtils.formatTime(
                    specialInfo.isProtocolType(2)
                            ? specialInfo.getMax_diff_time_temp()
                            : specialInfo.getMax_diff_time(),
                    "yyyy-MM-dd HH:mm:ss"));

            result.put("standar_max", specialInfo.getStandarMaxValue());
            result.put("standar_min", specialInfo.getStandarMinValue());
            result.put("voltage_unit", specialInfo.getVoltageUnit());
            result.put("temperature_unit", specialInfo.getTemperatureUnit(isMetric));
            result.put("protocol_type", specialInfo.getProtocolType());

            // 车辆品牌
            JSONObject brandItem = new JSONObject();
            brandItem.put("name", ctx.getString(R.string.car_vehicle_brand));
            brandItem.put("value", carInfo.getCarName());
            brandItem.put("unit", "");
            tableArray.put(brandItem);

            // 数据时长
            JSONObject durationItem = new JSONObject();
            durationItem.put("name", ctx.getString(R.string.data_time_duration));
            durationItem.put("value", startTimeStr);
            durationItem.put("unit", "");
            tableArray.put(durationItem);

            // 电池类型 (保存到字段)
            batteryTypeObject = new JSONObject();
            batteryTypeObject.put("name", ctx.getString(R.string.battery_type));
            batteryTypeObject.put("value", carInfo.getBattery_type());
            batteryTypeObject.put("unit", "");
            tableArray.put(batteryTypeObject);

            // 额定容量 (保存到字段)
            ratedCapacityObject = new JSONObject();
            ratedCapacityObject.put("name", ctx.getString(R.string.rated_capacity));
            // Concatenating with an empty string turns the rated value into its string form,
            // whatever type the getter returns.
            ratedCapacityObject.put("value", carInfo.getRated_capacity() + "");
            ratedCapacityObject.put("unit", "Ah");
            tableArray.put(ratedCapacityObject);

            // 额定电压 (保存到字段)
            ratedVoltageObject = new JSONObject();
            ratedVoltageObject.put("name", ctx.getString(R.string.rated_voltage));
            ratedVoltageObject.put("value", carInfo.getRated_voltage() + "");
            ratedVoltageObject.put("unit", "V");
            tableArray.put(ratedVoltageObject);

            // 记录次数
            JSONObject recordItem = new JSONObject();
            recordItem.put("name", ctx.getString(R.string.record_times));
            recordItem.put("value", recordTimes + "");
            recordItem.put("unit", "");
            tableArray.put(recordItem);

            // SOH字段
            JSONObject sohItem = findFunctionItemJson(6, popupDataArr);
            if (sohItem != null) {
                tableArray.put(sohItem);
            }

            // SOC字段
            JSONObject socItem = findFunctionItemJson(3, popupDataArr);
            if (socItem != null) {
                tableArray.put(socItem);
            }

            // 协议类型2不需要总体电压信息
            if (!specialInfo.isProtocolType(2)) {
                // 总压开始
                JSONObject voltStartItem = new JSONObject();
                // Voltage rows and temperature rows are chosen independently. Type 1 gets voltage
                // rows only, type 2 gets temperature rows only, and any other type gets both.
                voltStartItem.put("name", ctx.getString(R.string.total_voltage_start));
                voltStartItem.put("value", specialInfo.getTotalVoltage_first());
                voltStartItem.put("unit", specialInfo.getVoltageUnit());
                tableArray.put(voltStartItem);

                // 总压结束
                JSONObject voltEndItem = new JSONObject();
                voltEndItem.put("name", ctx.getString(R.string.total_voltage_end));
                voltEndItem.put("value", specialInfo.getTotalVoltage_end());
                voltEndItem.put("unit", specialInfo.getVoltageUnit());
                tableArray.put(voltEndItem);

                // 单体电池数
                JSONObject cellItem = new JSONObject();
                cellItem.put("name", ctx.getString(R.string.single_battery));
                cellItem.put("value", specialInfo.getVolt_number_valid());
                cellItem.put("unit", ctx.getString(R.string.personal_infomation_number));
                tableArray.put(cellItem);

                // 总平均电压
                JSONObject avgVoltItem = new JSONObject();
                avgVoltItem.put("name", ctx.getString(R.string.total_average_voltage));
                avgVoltItem.put("value", formattedAvgVoltage);
                avgVoltItem.put("unit", specialInfo.getVoltageUnit());
                tableArray.put(avgVoltItem);
            }

            // 协议类型1不需要总体温度信息
            if (!specialInfo.isProtocolType(1)) {
                // 探头数
                JSONObject tempCellItem = new JSONObject();
                tempCellItem.put("name", ctx.getString(R.string.single_temperature));
                tempCellItem.put("value", specialInfo.getTemp_number_valid());
                tempCellItem.put("unit", ctx.getString(R.string.personal_infomation_number));
                tableArray.put(tempCellItem);

                // 总平均温度
                JSONObject avgTempItem = new JSONObject();
                avgTempItem.put("name", ctx.getString(R.string.total_average_temperaturer));
                // The overall average temperature is converted with MeasureUtils from the special
                // info's own temperature unit into the chosen system, and the unit string is
                // converted the same way.
                avgTempItem.put("value",
                        MeasureUtils.getMeasureValue(isMetric, specialInfo.getTemperatureUnit(), formattedAvgTemp));
                avgTempItem.put("unit",
                        MeasureUtils.getMeasureUnit(isMetric, specialInfo.getTemperatureUnit()));
                tableArray.put(avgTempItem);
            }

            // 当前电压
            JSONObject currentVoltItem = findFunctionItemJson(5, popupDataArr);
            if (currentVoltItem != null) {
                tableArray.put(currentVoltItem);
            }

            // 电池状态：充电/放电
            if (!specialInfo.isProtocolType(2)) {
                // Status 0 adds no row. -1 shows discharging and 1 shows charging. Any other
                // value, such as 2, adds a row with an empty value.
                int chargeStatus = specialInfo.getChargeStatus();
                if (chargeStatus != 0) {
                    String statusText;
                    if (chargeStatus == -1) {
                        statusText = ctx.getString(R.string.discharge_status);
                    } else if (chargeStatus == 1) {
                        statusText = ctx.getString(R.string.charge_status);
                    } else {
                        statusText = "";
                    }

                    JSONObject statusItem = new JSONObject();
                    statusItem.put("name", ctx.getString(R.string.battery_status));
                    statusItem.put("value", statusText);
                    statusItem.put("unit", "");
                    tableArray.put(statusItem);
                }
            }

            result.put("title", tableArray);

            // 电压差、温度差最大最小值信息
            JSONArray diffInfoArray = new JSONArray();

            if (!specialInfo.isProtocolType(2)) {
                // Each difference row carries an empty type field. The voltage block gives five
                // rows: overall difference, max value, its index, min value, its index.
                JSONObject voltDiffItem = new JSONObject();
                voltDiffItem.put("name", ctx.getString(R.string.all_volt_diff));
                voltDiffItem.put("value", specialInfo.getHighest_voltage_diff_f());
                voltDiffItem.put("unit", specialInfo.getVoltageUnit());
                voltDiffItem.put("type", "");
                diffInfoArray.put(voltDiffItem);

                JSONObject maxVoltItem = new JSONObject();
                maxVoltItem.put("name", ctx.getString(R.string.max_vol));
                maxVoltItem.put("value", specialInfo.getHighest_voltage_diff_max());
                maxVoltItem.put("unit", specialInfo.getVoltageUnit());
                maxVoltItem.put("type", "");
                diffInfoArray.put(maxVoltItem);

                JSONObject maxVoltIdxItem = new JSONObject();
                maxVoltIdxItem.put("name", ctx.getString(R.string.maximus_voltage_index));
                maxVoltIdxItem.put("value", specialInfo.getHighest_voltage_diff_index());
                maxVoltIdxItem.put("unit", "");
                maxVoltIdxItem.put("type", "");
                diffInfoArray.put(maxVoltIdxItem);

                JSONObject minVoltItem = new JSONObject();
                minVoltItem.put("name", ctx.getString(R.string.mini_vol));
                minVoltItem.put("value", specialInfo.getHighest_voltage_diff_min());
                minVoltItem.put("unit", specialInfo.getVoltageUnit());
                minVoltItem.put("type", "");
                diffInfoArray.put(minVoltItem);

                JSONObject minVoltIdxItem = new JSONObject();
                minVoltIdxItem.put("name", ctx.getString(R.string.minimus_voltage_index));
                minVoltIdxItem.put("value", specialInfo.getLowest_voltage_diff_index());
                minVoltIdxItem.put("unit", "");
                minVoltIdxItem.put("type", "");
                diffInfoArray.put(minVoltIdxItem);
            }

            if (!specialInfo.isProtocolType(1)) {
                // The temperature rows mirror the voltage rows but are converted with the metric
                // flag.
                JSONObject tempDiffItem = new JSONObject();
                tempDiffItem.put("name", ctx.getString(R.string.all_temp_diff));
                tempDiffItem.put("value", specialInfo.getHighest_temperature_diff_f(isMetric));
                tempDiffItem.put("unit", specialInfo.getTemperatureUnit(isMetric));
                tempDiffItem.put("type", "");
                diffInfoArray.put(tempDiffItem);

                JSONObject maxTempItem = new JSONObject();
                maxTempItem.put("name", ctx.getString(R.string.maximus_temperature));
                maxTempItem.put("value", specialInfo.getHighest_temperature_diff_max(isMetric));
                maxTempItem.put("unit", specialInfo.getTemperatureUnit(isMetric));
                maxTempItem.put("type", "");
                diffInfoArray.put(maxTempItem);

                JSONObject maxTempIdxItem = new JSONObject();
                maxTempIdxItem.put("name", ctx.getString(R.string.maximus_temperature_index));
                maxTempIdxItem.put("value", specialInfo.getHighest_temperature_diff_index());
                maxTempIdxItem.put("unit", "");
                maxTempIdxItem.put("type", "");
                diffInfoArray.put(maxTempIdxItem);

                JSONObject minTempItem = new JSONObject();
                minTempItem.put("name", ctx.getString(R.string.minimum_temperature));
                minTempItem.put("value", specialInfo.getHighest_temperature_diff_min(isMetric));
                minTempItem.put("unit", specialInfo.getTemperatureUnit(isMetric));
                minTempItem.put("type", "");
                diffInfoArray.put(minTempItem);

                JSONObject minTempIdxItem = new JSONObject();
                minTempIdxItem.put("name", ctx.getString(R.string.minimus_temperature_index));
                minTempIdxItem.put("value", specialInfo.getLowest_temperature_diff_index());
                minTempIdxItem.put("unit", "");
                minTempIdxItem.put("type", "");
                diffInfoArray.put(minTempIdxItem);
            }
            result.put("volt_temp_max_min_info", diffInfoArray);

            // 电压、温度以及异常电压/温度数据
            JSONArray voltageArray = new JSONArray();
            JSONArray temperatureArray = new JSONArray();
            JSONArray voltageErrArray = new JSONArray();
            JSONArray temperatureErrArray = new JSONArray();

            // With the 0421 protocol, cells come as one flat list and their objects have no
            // group_index. Otherwise cells are walked group by group and tagged with their group
            // number.
            if (specialInfo.isIs0421Protocol()) {
                // 0421协议：不分组的电池列表
                ArrayList<FunctionBatteryInfoBean> batteryList =
                        specialInfo.getBatteryVoltageAndBatteryInfoList0421();

                for (FunctionBatteryInfoBean groupBean : batteryList) {
                    JSONObject batteryObj = new JSONObject();
                    batteryObj.put("name", groupBean.getCustom_index_str());
                    batteryObj.put("unit", groupBean.getUnit(isMetric));
                    batteryObj.put("min_value", groupBean.getMin_Value(isMetric));
                    batteryObj.put("max_value", groupBean.getMax_Value(isMetric));
                    batteryObj.put("spacing", groupBean.getMaxAndMinSpacing(isMetric));
                    batteryObj.put("average", groupBean.getValue_average(isMetric));
                    batteryObj.put("record_times", groupBean.getN_RefreshTimes());
                    batteryObj.put("is_normal", groupBean.isNormal());

                    // Cells that are neither voltage nor temperature are dropped. Abnormal or
                    // unconfigured cells go to the error arrays without total_spacing or record
                    // flags.
                    if (groupBean.isVoltageBean()) {
                        if (groupBean.isAbNormalOrNotConfigBean()) {
                            voltageErrArray.put(batteryObj);
                        } else {
                            // The overall average is set before getTotalAverageSpacing is read,
                            // and the record max and min are set before the record flags are read,
                            // so both readings use the values from this report.
                            groupBean.setTotal_average(formattedAvgVoltage);
                            batteryObj.put("total_spacing", groupBean.getTotalAverageSpacing());
                            groupBean.setRecordMaxMinValue(specialInfo.getMaxVoltage_record(),
                                    specialInfo.getMinVoltage_record());
                            batteryObj.put("is_record_max", groupBean.isRecordMAXBean());
                            batteryObj.put("is_record_min", groupBean.isRecordMinBean());
                            voltageArray.put(batteryObj);
                        }
                    } else if (groupBean.isTemperatureBean()) {
                        if (groupBean.isAbNormalOrNotConfigBean()) {
                            temperatureErrArray.put(batteryObj);
                        } else {
                            groupBean.setTotal_average(formattedAvgTemp);
                            batteryObj.put("total_spacing",
                                    groupBean.getTotalAverageSpacing(isMetric));
                            groupBean.setRecordMaxMinValue(specialInfo.getMaxTemperature_record(),
                                    specialInfo.getMinTemperature_record());
                            batteryObj.put("is_record_max", groupBean.isRecordMAXBean());
                            batteryObj.put("is_record_min", groupBean.isRecordMinBean());
                            // default_range is added only when the cell has a range.
                            if (!TextUtils.isEmpty(groupBean.getRange())) {
                                batteryObj.put("default_range", groupBean.getRange());
                            }
                            temperatureArray.put(batteryObj);
                        }
                    }
                }
            } else {
                // 普通电池协议
                ArrayList<FunctionGroupBatterybean> groupList =
                        specialInfo.getFunctionGroupBatterybeanArrayList();

                for (FunctionGroupBatterybean group : groupList) {
                    ArrayList<FunctionBatteryInfoBean> batteryList =
                            group.getFunctionBatteryInfoBeanArrayList();

                    for (FunctionBatteryInfoBean infoBean : batteryList) {
                        JSONObject batteryObj = new JSONObject();
                        // group_index is what parseBatteryInfoList reads back as the group index.
                        batteryObj.put("group_index", group.getGrp_num());
                        batteryObj.put("name", infoBean.getCustom_index_str());
                        batteryObj.put("unit", infoBean.getUnit(isMetric));
                        batteryObj.put("min_value", infoBean.getMin_Value(isMetric));
                        batteryObj.put("max_value", infoBean.getMax_Value(isMetric));
                        batteryObj.put("spacing", infoBean.getMaxAndMinSpacing(isMetric));
                        batteryObj.put("average", infoBean.getValue_average(isMetric));
                        batteryObj.put("record_times", infoBean.getN_RefreshTimes());
                        batteryObj.put("is_normal", infoBean.isNormal());

                        if (infoBean.isVoltageBean()) {
                            if (infoBean.isAbNormalOrNotConfigBean()) {
                                voltageErrArray.put(batteryObj);
                            } else {
                                // Same order as the flat branch: set the average and the record
                                // limits first, then read the spacing and the flags.
                                infoBean.setTotal_average(formattedAvgVoltage);
                                batteryObj.put("total_spacing", infoBean.getTotalAverageSpacing());
                                infoBean.setRecordMaxMinValue(specialInfo.getMaxVoltage_record(),
                                        specialInfo.getMinVoltage_record());
                                batteryObj.put("is_record_max", infoBean.isRecordMAXBean());
                                batteryObj.put("is_record_min", infoBean.isRecordMinBean());
                                voltageArray.put(batteryObj);
                            }
                        } else if (infoBean.isTemperatureBean()) {
                            if (infoBean.isAbNormalOrNotConfigBean()) {
                                temperatureErrArray.put(batteryObj);
                            } else {
                                infoBean.setTotal_average(formattedAvgTemp);
                                batteryObj.put("total_spacing",
                                        infoBean.getTotalAverageSpacing(isMetric));
                                infoBean.setRecordMaxMinValue(specialInfo.getMaxTemperature_record(),
                                        specialInfo.getMinTemperature_record());
                                batteryObj.put("is_record_max", infoBean.isRecordMAXBean());
                                batteryObj.put("is_record_min", infoBean.isRecordMinBean());
                                if (!TextUtils.isEmpty(infoBean.getRange())) {
                                    batteryObj.put("default_range", infoBean.getRange());
                                }
                                temperatureArray.put(batteryObj);
                            }
                        }
                    }
                }
            }

            result.put("voltage", voltageArray);
            result.put("temperature", temperatureArray);
            result.put("voltage_err", voltageErrArray);
            result.put("temperature_err", temperatureErrArray);

            // Header and vehicle info are added only when requested, and each looks up the current
            // report again.
            if (isSendTcp) {
                result.put("base_info", buildReportHeader(ctx));
                result.put("vehicle_info", buildCarInfoJson(ctx));
            }

            return result;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
