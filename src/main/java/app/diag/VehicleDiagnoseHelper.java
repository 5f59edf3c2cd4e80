/*
 * Drives the steps around starting a vehicle diagnosis: it routes a VIN or a comma-separated VIN
 * list into diagnosis, turns scan data into a cloud diagnose request, chooses the device serial
 * number, rebuilds vehicle details from a stored record, checks login and runs a VIN input dialog.
 * fetchSoftConfig rebuilds the static aliasList from a server reply, and mapToCommonName and
 * findCommonAliases read it, falling back to defaultAliasList while it is null or empty. The
 * "serialNo" preference that chooseSerialNo writes is read by checkVehiclePurchase and
 * submitVehicleReport. showVinInputDialog closes any dialog held in vinInputDialog before it
 * creates the next one.
 */
package app.diag;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.d0_2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.renvenix.diagnosemodule.utils.AndroidToLan;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.module.cloud.model.AutoCodeBean;
import com.renvenix.x431pro.module.cloud.model.CloudSystemInfo;
import com.renvenix.x431pro.module.history.model.VehicleInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.dialog.SnSelectDialog;
import app.dialog.VinInputDialog2;

import app.diagnose.report.CommonCallback;
import app.diagnose4.DiagnoseController;
import app.diagnose4.ExitNavigator;
import app.diagnose.stats.FileUtils;
import app.common.LoginHelper;
import app.common.toast.ToastUtils;
import app.evralix.EvraLixManager;
import app.net2.HttpHelper;
import app.util6.DigestUtil;

import host.ActivityHost;

import device.DeviceUtils;
import app.alias.AliasEntry;
import prefs.PreferenceHelper;
import core.JsonParser;
import store.VehicleInfoStore;
import logging.Logger2;
import http.RequestException;
import app.api.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.PathUtils;

public final class VehicleDiagnoseHelper {
    /**
     * Fallback alias list that both lookup methods use only when aliasList is null or empty. Its
     * elements are cast to AliasEntry, and null elements are skipped.
     */
    public static ArrayList defaultAliasList = null;

    /**
     * Rebuilt from the "Value_lc" field each time fetchSoftConfig receives a non-empty value. When
     * it is non-empty it takes priority over defaultAliasList.
     */
    public static ArrayList aliasList = null;

    public String lastVin;
    public VinSaveCallback dialogHelper;
    public VinStoredCallback pendingCallback = null;

    /**
     * Dialog currently shown by showVinInputDialog, or null. Clearing it makes later calls to
     * dismissVinInputDialog and setVinDialogVisible do nothing.
     */
    public VinInputDialog2 vinInputDialog;


    /**
     * Starts diagnosis for a VIN. A VIN containing commas is treated as several VINs and handed to
     * DiagnoseActivity by broadcast. A single VIN enters diagnosis with the first soft package id
     * found for the stored serial number, the VIN and the series. host must be non-null, or
     * requireNonNull throws. When enterDiagnose returns 2, the user is told the car software was
     * not purchased and, if backToHome is set, a Back key press is sent to the activity.
     */
    public static void checkVehiclePurchase(VehicleDiagnoseHelper host, Activity activity, String vin, String vehicleSeries, boolean backToHome) {
        Objects.requireNonNull(host);
        if (vin.contains(",")) {
            // Example: "VIN1,VIN2" becomes ["VIN1","VIN2"], and the current global VIN_CODE
            // travels along as "cur_vin_code".
            String[] vins = vin.split(",");
            Intent intent = new Intent("VIN_CAR_ARRAY");
            intent.putExtra("VinArray", vins);
            intent.putExtra("cur_vin_code", DiagnoseConstants.VIN_CODE);
            // Inside DiagnoseActivity the broadcast alone is sent. From any other activity,
            // DiagnoseActivity is started first and the broadcast is sent right after.
            if (activity instanceof DiagnoseActivity) {
                activity.sendBroadcast(intent);
                return;
            }
            AppUtils.startActivity(activity, DiagnoseActivity.class, (Intent) null);
            activity.sendBroadcast(intent);
            return;
        }
        // Only the first element of the returned package id array is used, so getSoftPackageIds
        // must return at least one id.
        int purchaseResult = AppUtils.enterDiagnose(activity, "", new PathUtils(activity).getSoftPackageIds(PreferenceHelper.getInstance(activity).getString("serialNo"), vin, vehicleSeries)[0], 1);
        if (purchaseResult != 2) {
            return;
        }
        ToastUtils.show(activity, R.string.did_not_purchase_this_car_software);
        if (backToHome) {
            // Simulates a Back press by calling onKeyDown directly with a KEYCODE_BACK down event,
            // so the activity's own back handling runs.
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }
    }
    /**
     * Closes a diagnose sub-page hosted in {@link MainActivity} and opens the next page.
     *
     * @param context      current activity context
     * @param isCarIconBtn {@code true} → open CarIconActivity,
     *                     {@code false} → open the configured secondary homepage,
     *                     or the default page when none is set
     */
    public static void returnToHomePage(Activity context, boolean isCarIconBtn) {
        // Cleared before the guard checks, so the pending bundle is dropped even when the method
        // returns early.
        DiagnoseController.getInstance().pendingBundle = null;

        // Only an activity embedded in MainActivity, outside standalone mode, is closed and
        // replaced. In every other case nothing more happens.
        if (context == null || context.getParent() == null) {
            return;
        }
        if (!(context.getParent() instanceof MainActivity)) {
            return;
        }
        if (AppUtils.isStandalone(context)) {
            return;
        }

        MainActivity mainActivity = (MainActivity) context.getParent();
        // The id passed is the activity's simple class name, so it must match the id the page was
        // started under in MainActivity's LocalActivityManager. The true argument also finishes
        // the activity.
        mainActivity.getLocalActivityManager()
                .destroyActivity(context.getClass().getSimpleName(), true);
        DiagnoseController.getInstance().currentFragmentName = "";
        if (isCarIconBtn) {
            AppUtils.startInParent(mainActivity, CarIconActivity.class, null);
        } else if (!TextUtils.isEmpty(PreferenceHelper.getInstance(context).optString("secondary_homepage", ""))) {
            mainActivity.openPage(PreferenceHelper.getInstance(context).optString("secondary_homepage", ""));
        } else {
            ExitNavigator.exitActivity(mainActivity, ExitNavigator.exitSlotG);
        }
    }


    /**
     * Returns the common name for a vehicle name by scanning aliasList, or defaultAliasList when
     * aliasList is null or empty. The first entry whose vehicle name equals the input, ignoring
     * case, and whose common name is not blank wins; its common name is returned trimmed and
     * upper-cased. Example: an entry with common name "foo " and vehicle name "BAR", given the
     * input "bar", returns "FOO". An empty or null input, no usable list or no match returns the
     * input unchanged.
     */
    public static String mapToCommonName(String vehicleName) {
        List tempList = defaultAliasList;
        if (VehicleDiagnoseHelper.aliasList != null && !VehicleDiagnoseHelper.aliasList.isEmpty()) {
            tempList = VehicleDiagnoseHelper.aliasList;
        }
        if ((!TextUtils.isEmpty(vehicleName)) && tempList != null && !tempList.isEmpty()) {
            Iterator it = tempList.iterator();
            AliasEntry alias;
            // The loop ends only through the return when the iterator is exhausted, or on reaching
            // a qualifying entry, which alias then holds.
            do {
                if (!it.hasNext()) {
                    return vehicleName;
                }
                alias = (AliasEntry) it.next();
            } while (alias == null || !vehicleName.equalsIgnoreCase(alias.getVehicleName()) || TextUtils.isEmpty(alias.getCommonName()) || TextUtils.isEmpty(alias.getCommonName().trim()));
            Logger2.error("DiagHelper", b0_2.builderOf(vehicleName, "对应的通用:").append(alias.getCommonName().toUpperCase().trim()).toString());
            vehicleName = alias.getCommonName().toUpperCase().trim();
        }
        return vehicleName;
    }

    /**
     * Builds a cloud diagnose request from a stored report and returns the code from AppUtils. The
     * series code becomes the vehicle UID, the serial number comes from the "serialNo" preference,
     * and each SystemItem is copied into a CloudSystemInfo. A null systemList sends an empty
     * system list.
     */
    public static int submitVehicleReport(Activity activity, String vin, String carMake, String carYear, List<SystemItem> systemList, String vehicleSeriesCode) {
        VehicleInfo vehicleInfo = new VehicleInfo();
        vehicleInfo.setVehicleUID(vehicleSeriesCode);
        vehicleInfo.setVIN(vin);
        vehicleInfo.setSN(PreferenceHelper.getInstance(activity).getString("serialNo"));
        vehicleInfo.setMark(carMake);
        vehicleInfo.setYear(carYear);
        vehicleInfo.setLanguage(AndroidToLan.languages(AppUtils.getLanguage()));
        ArrayList<CloudSystemInfo> cloudSystemInfoList = new ArrayList<>();
        if (systemList != null) {
            for (SystemItem srcSystemInfo : systemList) {
                CloudSystemInfo dstSystemInfo = new CloudSystemInfo();
                dstSystemInfo.nameId = srcSystemInfo.getName_id();
                dstSystemInfo.systemUid = srcSystemInfo.getSystem_uid();
                dstSystemInfo.system = srcSystemInfo.getSystem();
                cloudSystemInfoList.add(dstSystemInfo);
                // A single system without a system_uid abandons the whole cloud request, including
                // the systems already copied. The method then returns the plain enterDiagnose
                // result for the series code instead.
                if (TextUtils.isEmpty(srcSystemInfo.getSystem_uid())) {
                    //获取的报告是之前服务器没有将system_uid入库的的记录，导致APK无法快速测试! 改用packageid进入
                    Logger2.debug("XEE", "获取的报告是之前服务器没有将system_uid入库的的记录，导致APK无法快速测试! 改用packageid进入");
                    return AppUtils.enterDiagnose(activity, "", vehicleSeriesCode, 1);
                }
            }
        }
        vehicleInfo.setSysInfo(cloudSystemInfoList);
        return AppUtils.enterCloudDiagnose(activity, vehicleInfo, true);
    }

    /**
     * Asks the server for per-serial software settings and applies the reply: a car type map, the
     * alias list and several preferences keyed by the serial number. Nothing is sent unless the
     * network is connected and LoginHelper.checkLogin passes. A result with success false changes
     * nothing.
     */
    public static void fetchSoftConfig(final Context context, String serialNo) {
        if (NetworkUtils.isNetworkConnected(context) && LoginHelper.checkLogin(context, 1)) {
            HttpHelper httpHelper = new HttpHelper(context);
            httpHelper.addNameValuePair("APP_ID", PreferenceHelper.getInstance(context).getString("apk_soft_name"));
            httpHelper.addNameValuePair("serialNo", serialNo);
            String outerHostUrl = NetworkUtils.getServiceUrl(context, "getAppZYSoftByKey", "http://api.diag-service.example/rest/syscode/getAppZYSoftByKey.json");
            HttpHelper.ResultCallback resultCallback = new HttpHelper.ResultCallback() {

                @Override
                public final void onResult(boolean success, String result) {
                    if (success) {
                        HashMap map = new HashMap();
                        try {
                            JSONObject jSONObject = new JSONObject(result);
                            // Value_tc and Value_lc are comma-separated lists of colon-separated
                            // pairs. Pairs without a colon are skipped, and any parts after the
                            // second are ignored.
                            String carTypeStr = jSONObject.optString("Value_tc");
                            String commonConfig = jSONObject.optString("Value_lc");
                            if (!TextUtils.isEmpty(carTypeStr)) {
                                String[] split = carTypeStr.split(",");
                                int length = split.length;
                                for (int i2 = 0; i2 < length; i2++) {
                                    String[] split2 = split[i2].split(":");
                                    if (split2.length > 1) {
                                        // Key and value are swapped: "X:1,Y:2" yields {"1"="X",
                                        // "2"="Y"}. A repeated key keeps its last value.
                                        map.put(split2[1], split2[0]);
                                    }
                                }
                                // Replaced only when Value_tc is non-empty; otherwise the previous
                                // map stays.
                                DeviceUtils.carTypeMap = map;
                            }
                            //生成别名列表
                            if (!TextUtils.isEmpty(commonConfig)) {
                                // A new list is assigned before it is filled. A reply with
                                // Value_lc but no valid pair therefore leaves aliasList empty, and
                                // the lookups fall back to defaultAliasList.
                                VehicleDiagnoseHelper.aliasList = new ArrayList();
                                String[] valueArr = commonConfig.split(",");
                                for (String s : valueArr) {
                                    String[] names = s.split(":");
                                    if (names.length > 1) {
                                        AliasEntry entry = new AliasEntry();
                                        // Example: " foo : bar " gives the common name "FOO" and
                                        // the vehicle name "BAR"; the first part is always the
                                        // common name.
                                        entry.commonName = names[0].trim().toUpperCase();
                                        entry.vehicleName = names[1].trim().toUpperCase();
                                        aliasList.add(entry);
                                    }
                                }
                            }
                            // Stored with the serial number appended to the key, so each serial
                            // keeps its own value.
                            if (jSONObject.has("config")) {
                                String config = jSONObject.getString("config");
                                if ("1".equalsIgnoreCase(config)) {
                                }
                                PreferenceHelper.getInstance(context).putString("TCZY_CONFIG" + serialNo, jSONObject.getString("config"));
                            }
                            // programmType and mulitVinType are written only when non-empty, so an
                            // absent field leaves the value from an earlier reply in place.
                            String programmType = jSONObject.optString("programmType");
                            if (!TextUtils.isEmpty(programmType)) {
                                PreferenceHelper.getInstance(context).putString("programmType" + serialNo, programmType);
                            }
                            String mulitVinType = jSONObject.optString("mulitVinType");
                            if (!TextUtils.isEmpty(mulitVinType)) {
                                PreferenceHelper.getInstance(context).putString("mulitVinType" + serialNo, mulitVinType);
                            }
                            String erpCode = jSONObject.optString("erpCode");
                            if (!TextUtils.isEmpty(erpCode)) {
                                //缓存设备码
                                DigestUtil.saveErpCode(serialNo, erpCode);
                            }
                            String noLogin = jSONObject.optString("noLogin");
                            // Only the value "1" turns the no-login setting on, and this method
                            // never turns it off.
                            if (!TextUtils.isEmpty(noLogin) && "1".equals(noLogin)) {
                                //免登录设置开
                                PreferenceHelper.getInstance(context).putBoolean("online_dtc_no_login", true);
                                PreferenceHelper.getInstance(context).putString("online_dtc_no_login_sever_value", noLogin);
                            }
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            };
            httpHelper.callback = resultCallback;
            httpHelper.loadingEnabled = false;
            try {
                // The URL is signed with the collected parameters. A RequestException reports
                // failure to the same callback, which ignores any result with success false.
                String param = ApiClient.buildSignedUrl(outerHostUrl, httpHelper.params);
                httpHelper.getRequest(param, 1);
                Logger2.debug("DiagHelper", d0_2.concat(" requeset url:", param));
            } catch (RequestException e2) {
                resultCallback.onResult(false, "not login");
                e2.printStackTrace();
            }
        }
    }

    /**
     * Distinguish single-vehicle-type SN from multi-vehicle-type SN
     */
    public static void chooseSerialNo(final Context context, final CommonCallback callback) {
        // Reads three stored serial numbers: one for both vehicle kinds, one for cars only and one
        // for heavy-duty vehicles only.
        final String carAndHeavydutySerialNo = PreferenceHelper.getInstance(context).getString("carAndHeavydutySerialNo");
        final String carSerialNo = PreferenceHelper.getInstance(context).getString("carSerialNo");
        final String heavydutySerialNo = PreferenceHelper.getInstance(context).getString("heavydutySerialNo");
        Logger2.debug("DiagHelper", d0_2.concat("carAndHeavydutySerialNo:", carAndHeavydutySerialNo));
        Logger2.debug("DiagHelper", d0_2.concat("carSerialNo:", carSerialNo));
        Logger2.debug("DiagHelper", d0_2.concat("heavydutySerialNo:", heavydutySerialNo));
        // Without a combined serial, and without both specific serials, no choice is offered.
        // Example: car "A", heavy-duty "" and combined "" store "A" and report 1. When all three
        // are empty, the method returns without calling the callback.
        if (TextUtils.isEmpty(carAndHeavydutySerialNo) && (TextUtils.isEmpty(carSerialNo) || TextUtils.isEmpty(heavydutySerialNo))) {
            if (!TextUtils.isEmpty(carSerialNo)) {
                PreferenceHelper.getInstance(context).putString("serialNo", carSerialNo);
                callback.onResult(1);
                return;
            } else if (!TextUtils.isEmpty(heavydutySerialNo)) {
                PreferenceHelper.getInstance(context).putString("serialNo", heavydutySerialNo);
                callback.onResult(2);
                return;
            } else {
                return;
            }
        }
        // Otherwise the user picks. The heavy-duty option stores the heavy-duty serial, or the
        // combined one when that is empty, and reports 2. Any other option does the same with the
        // car serial and reports 1. Example: with only combined "C" set, choosing heavy-duty
        // stores "C".
        SnSelectDialog snSelectDialog = new SnSelectDialog(context, context.getString(R.string.passenger_vehicle), context.getString(R.string.heavy_duty_vehicle), context.getString(R.string.vehicle_type_tip)) {
            @Override
            public final void onOptionSelected(String option) {
                int systemType;
                // Matched on the localized label text, ignoring case, so the dialog's option
                // strings must equal these resources.
                if (option.equalsIgnoreCase(context.getString(R.string.heavy_duty_vehicle))) {
                    PreferenceHelper.getInstance(context).putString("serialNo", TextUtils.isEmpty(heavydutySerialNo) ? carAndHeavydutySerialNo : heavydutySerialNo);
                    systemType = 2;
                } else {
                    PreferenceHelper.getInstance(context).putString("serialNo", TextUtils.isEmpty(carSerialNo) ? carAndHeavydutySerialNo : carSerialNo);
                    systemType = 1;
                }
                callback.onResult(systemType);
            }
        };
        snSelectDialog.showWithConfirmButton(true);
    }

    /**
     * Rebuilds vehicle details for a VIN from the record stored by VehicleInfoStore, whose remark
     * JSON is parsed as a CarQueryResponse. Returns null when there is no record, when the JSON is
     * empty or does not end with "}", or when parsing throws RequestException. Each bundle field
     * is an empty string when the result lacks it, and "vin" is the argument as passed.
     */
    public final Bundle buildVehicleBundle(Context context, String vin) {
        VehicleInfo2 vehicleRecord = VehicleInfoStore.getInstance(context).getVehicleInfo(vin, true, false);
        if (vehicleRecord == null || DeviceUtils.isEmpty(vehicleRecord.getRemark_json())
                || !vehicleRecord.getRemark_json().endsWith("}")) {
            return null;
        }

        Logger2.debug("XEE",
                b0_2.builderOf("getOriginalVehicleInfo:").append(vehicleRecord.getRemark_json()).toString());
        try {
            CarQueryResult resultBean = JsonParser.getInstance()
                    .fromJson(vehicleRecord.getRemark_json(), CarQueryResponse.class).getCtAutoCodeResult();
            ArrayList<AutoCodeBean> modelList = (ArrayList) resultBean.getModelInfos();
            // A model list of any size other than one, including an empty list, yields null. Only
            // a null list skips this check.
            if (modelList != null && modelList.size() != 1) {
                return null;
            }
            Bundle bundle = new Bundle();
            bundle.putString("market_car_model",
                    DeviceUtils.isEmpty(resultBean.getCarModel()) ? "" : resultBean.getCarModel());
            bundle.putString("year", DeviceUtils.isEmpty(resultBean.getYear()) ? "" : resultBean.getYear());
            bundle.putString("displacement",
                    DeviceUtils.isEmpty(resultBean.getDisplacement()) ? "" : resultBean.getDisplacement());
            bundle.putString("gearBox",
                    DeviceUtils.isEmpty(resultBean.getGearBox()) ? "" : resultBean.getGearBox());
            bundle.putString("carVender",
                    DeviceUtils.isEmpty(resultBean.getCarVender()) ? "" : resultBean.getCarVender());
            bundle.putString("carBrand",
                    DeviceUtils.isEmpty(resultBean.getCarBrand()) ? "" : resultBean.getCarBrand());
            bundle.putString("diag_car_model",
                    DeviceUtils.isEmpty(resultBean.getDiagCarModel()) ? "" : resultBean.getDiagCarModel());
            bundle.putString("vin", vin);
            bundle.putString("engine",
                    DeviceUtils.isEmpty(resultBean.getEngine()) ? "" : resultBean.getEngine());
            bundle.putString("cylinders",
                    DeviceUtils.isEmpty(resultBean.getCylinders()) ? "" : resultBean.getCylinders());
            bundle.putString("camshaft",
                    DeviceUtils.isEmpty(resultBean.getCamshaft()) ? "" : resultBean.getCamshaft());
            return bundle;
        } catch (RequestException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * Shows a fresh VIN dialog after closing any earlier one, and passes the entered VIN to
     * vinResultCallback after storing it in DiagnoseConstants.VIN_CODE. isForbidden is true when
     * GDApplication.mrAdaptation is on and EvraLixManager reports diagnosis type 3. In that mode
     * the skip option is hidden, the dialog is shown through showWithButtons with message_closed,
     * and dismissing it reports an empty VIN.
     */
    public final void showVinInputDialog(final Activity activity, final int requestCode, final boolean isOBD, final VinResultCallback vinResultCallback) {
        dismissVinInputDialog();
        final boolean isForbidden = GDApplication.mrAdaptation && EvraLixManager.getInstance(activity).isDiagType3();
        vinInputDialog = new VinInputDialog2(activity, activity.getString(R.string.vin_input)) {
            @Override
            public final void onVinResult(String vin) {
                DiagnoseConstants.VIN_CODE = vin;
                vinResultCallback.onVinResult(vin);
                // The field is cleared only after the callback returns, so a callback that calls
                // dismissVinInputDialog still reaches this dialog.
                if (VehicleDiagnoseHelper.this.vinInputDialog != null) {
                    VehicleDiagnoseHelper.this.vinInputDialog = null;
                }
            }

            @Override
            public final void onDismissed() {
                if (isForbidden) {
                    vinResultCallback.onVinResult("");
                }
            }

            @Override
            public final void onScanClick() {
                // When startVinScan returns false, a confirm dialog appears, and only a result of
                // 0 from it closes the VIN dialog and clears the field. When the scan starts, this
                // dialog dismisses itself.
                if (!DeviceUtils.startVinScan(activity, requestCode, 0)) {
                    Activity activity2 = activity;
                    AppUtils.showConfirmDialog(activity2, activity2.getString(R.string.vin_scanapk), new CommonCallback() {
                        @Override
                        public final void onResult(int flag) {
                            VinInputDialog2 dialog = VehicleDiagnoseHelper.this.vinInputDialog;
                            if (flag == 0 && dialog != null) {
                                dialog.dismissDialog();
                                VehicleDiagnoseHelper.this.vinInputDialog = null;
                            }
                        }
                    });
                } else {
                    dismissDialog();
                }
            }
        };
        vinInputDialog.scanEnabled = isOBD;
        vinInputDialog.applyButtonTheme(2);
        VinInputDialog2 dialog = vinInputDialog;
        if (isForbidden) {
            dialog.skipVisible = false;
            dialog.showWithButtons(R.string.message_closed);
        } else {
            dialog.showSkip(false);
        }
    }

    /**
     * Looks up an alias in either direction, using the same list choice as mapToCommonName. The
     * first entry whose vehicle name matches the input (ignoring case) and has a non-blank common
     * name yields the common name. The first whose common name matches and has a non-blank vehicle
     * name yields the vehicle name. The result list holds at most that one name, trimmed and
     * upper-cased. Example: for an entry with common "FOO" and vehicle "BAR", "foo" gives ["BAR"]
     * and "bar" gives ["FOO"].
     */
    public static List<String> findCommonAliases(String vehicleName) {
        ArrayList<String> arrayList = new ArrayList<>();
        List tempList = defaultAliasList;
        if (aliasList != null && !aliasList.isEmpty()) {
            tempList = aliasList;
        }
        if ((!TextUtils.isEmpty(vehicleName)) && tempList != null && !tempList.isEmpty()) {
            Iterator it = tempList.iterator();
            AliasEntry alias;
            String matchedName;
            do {
                if (it.hasNext()) {
                    alias = (AliasEntry) it.next();
                } else {
                    return arrayList;
                }
            } while (alias == null || ((!vehicleName.equalsIgnoreCase(alias.getVehicleName()) || DeviceUtils.isEmpty(alias.getCommonName()) || DeviceUtils.isEmpty(alias.getCommonName().trim())) && (!vehicleName.equalsIgnoreCase(alias.getCommonName()) || DeviceUtils.isEmpty(alias.getVehicleName()) || DeviceUtils.isEmpty(alias.getVehicleName().trim()))));
            // An entry that matches on both names yields its common name.
            if (vehicleName.equalsIgnoreCase(alias.getVehicleName())) {
                matchedName = alias.getCommonName();
            } else {
                matchedName = alias.getVehicleName();
            }
            arrayList.add(matchedName.toUpperCase().trim());
        }
        return arrayList;
    }

    /** Smart diagnosis (the VIN search) needs the connector's AUTOSEARCH software on the disk. */
    public static boolean supportsSmartDiagnose(Activity activity) {
        return AppUtils.isSoftDownloaded(activity, "AUTOSEARCH");
    }

    /**
     * 获取是否开启车牌号自动识别功能
     */
    public static boolean isLicensePlateAutoDetectEnabled(Context context) {
        boolean autofill = false;
        try {
            autofill = PreferenceHelper.getInstance(context).getBoolean("is_enable_license_plate_auto_detect", false);
        } catch (Exception exception) {
            Logger2.error("DiagHelper", "isPreferencesManagerKeySet key:is_enable_license_plate_auto_detect err:" + exception);
            exception.printStackTrace();
        }
        return autofill;
    }

    /**
     * Checks the login state.
     *
     * <p>Calls back with {@code 0} at once when the stored state is logged-in and the
     * session check passes or login is not restricted. Otherwise shows a login tip when
     * login is restricted, or asks the activity to log in.</p>
     *
     * @param activity active DiagnoseActivity instance
     * @param callback invoked with {@code 0} on success or {@code -1} to abort
     */
    public static void checkLoginState(final DiagnoseActivity activity, final CommonCallback callback) {
        // The stored state counts as logged in only when "login_state" equals "1", ignoring case.
        boolean storedLoggedIn = PreferenceHelper.getInstance(activity).getString("login_state").equalsIgnoreCase("1");

        if (storedLoggedIn && (FileUtils.isSessionValid(activity) || !AppUtils.isLoginRestricted())) {
            callback.onResult(0);
            return;
        }

        // With login restricted, the user only sees a tip and callback is never called, so the
        // caller gets neither 0 nor -1. This covers both a missing login and a stored login whose
        // session check failed.
        if (AppUtils.isLoginRestricted()) {
            ToastUtils.show(activity, R.string.login_tip);
        } else {
            activity.requestLogin(new DiagnoseActivity.DiagnoseCallback() {
                @Override
                public final void onSuccess() {
                    callback.onResult(0);
                }

                @Override
                public final void onFailure() {
                    callback.onResult(-1);
                }
            });
        }
    }

    /**
     * Does nothing when no dialog is held, and clearing the field makes later calls do nothing as
     * well.
     */
    public final void dismissVinInputDialog() {
        if (vinInputDialog != null) {
            vinInputDialog.dismissDialog();
            vinInputDialog = null;
        }
    }

    /**
     * Stores whether the energy diagnosis type is active and starts the auto-code search for the VIN.
     *
     * @param activity current activity
     * @param vin      VIN string being queried
     */
    public final void openEnergyVehicleCheck(final Activity activity, String vin) {
        // IS_VIN_ENERGY_MODEL is always overwritten: it gets the marker value for the ENERGY_DIAG
        // type and "--" otherwise. The same choice is passed on as isEir.
        final boolean isEir;
        if (DiagnoseController.getInstance().isDiagType("ENERGY_DIAG")) {
            PreferenceHelper.getInstance(activity).putString("IS_VIN_ENERGY_MODEL", "IS_VIN_ENERGY_MODEL");
            isEir = true;
        } else {
            PreferenceHelper.getInstance(activity).putString("IS_VIN_ENERGY_MODEL", "--");
            isEir = false;
        }

        DiagnoseController.getInstance().startAutoCodeSearch(
                activity, vin, "", true, 0, isEir,
                new VinSelectionCallback(this, activity, vin));
    }

    /**
     * @param visible {@code true} → show the dialog if not already showing;
     *                {@code false} → dismiss if currently visible
     */
    public final void setVinDialogVisible(boolean visible) {
        // Does nothing when no dialog is held, so visibility cannot be restored once the field is
        // cleared. Showing the dialog again uses showSkip(false).
        if (vinInputDialog == null) {
            return;
        }
        if (visible) {
            if (!vinInputDialog.isShowing()) {
                vinInputDialog.showSkip(false);
            }
        } else if (vinInputDialog.isShowing()) {
            vinInputDialog.dismissDialog();
        }
    }

    /**
     * Receives the VIN the user entered, or an empty string when a dialog shown in the isForbidden
     * mode is dismissed.
     */
    public interface VinResultCallback {
        void onVinResult(String vin);
    }

    /** Resumes the flow that asked for the VIN once VinSaveCallback has stored it (with null). */
    public interface VinStoredCallback {
        void onResult(Object result);
    }
}
