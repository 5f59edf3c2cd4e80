/*
 * Turns the diagnosis state into analytics labels and property sets, and sends events through the
 * analytics SDK singleton. getDiagnosticType maps the controller's current diagnose type to a
 * report label. buildCarInfo puts that label in front of a dash-joined car description, taken from
 * the current report or, if there is none, from a car icon row in the database.
 * buildDeviceProperties fills a JSONObject from the keys it is given. trackEvent,
 * trackEventWithProps and registerSuperProperty pass event names, properties and a dynamic
 * key/value provider to the SDK. The static vinRecognitionMode is shared state: callers set it
 * before buildCarInfo, and buildCarInfo clears it after using it once.
 */
package analytics;

import abbi.io.abbisdk.d0_2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.cardata.CarIcon;
import app.data.db.DatabaseHelper;
import app.diagnose4.DiagnoseController;

import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import logging.Logger2;

import org.json.JSONObject;

import util.runtime.CarInfo;

import app.util5.AppUtils;
import app.util5.StringUtils;

public class AnalyticsHelper {

    // How the VIN was entered: 0 scanned, any other value typed, -1 not set.
    public static int vinRecognitionMode = -1;

    // Maps the current diagnose type to the label reported to analytics.
    public static String getDiagnosticType() {
        // Reads diagnoseType from the controller singleton. A null or empty value skips the whole
        // chain, so the method returns an empty string.
        String eventName = DiagnoseController.getInstance().diagnoseType;
        String diagnosticType = "";
        if (!TextUtils.isEmpty(eventName)) {
            // Branches are tested from top to bottom with case-insensitive matches, and the first
            // match wins. The default fragment name is split further by whether the controller
            // reports a car icon fragment, which gives either the smart or the traditional label.
            if (eventName.equalsIgnoreCase(DiagnoseController.defaultFragmentName)) {
                if (DiagnoseController.getInstance().isCarIconFragment()) {
                    diagnosticType = "智能诊断";
                } else {
                    diagnosticType = "传统诊断";
                }
            } else if (eventName.equalsIgnoreCase(DiagnoseController.dataStreamFragmentName)) {
                diagnosticType = "特殊功能";
            } else if (eventName.equalsIgnoreCase(DiagnoseController.diagnoseFragmentName)) {
                diagnosticType = "智能诊断";
            } else if (eventName.equalsIgnoreCase(DiagnoseController.faultCodeFragmentName)) {
                diagnosticType = "在线编程";
            } else if (eventName.equalsIgnoreCase(DiagnoseController.remoteFragmentName)) {
                diagnosticType = "历史诊断";
            } else if (eventName.equalsIgnoreCase("RemoteDiag")) {
                diagnosticType = "远程诊断";
            } else if (eventName.equalsIgnoreCase(DiagnoseController.inputFragmentName)) {
                diagnosticType = "IM诊断";
            } else if (eventName.equalsIgnoreCase(DiagnoseController.iconFragmentName)) {
                // Several types share a label. The icon and diagnose fragment names reuse the
                // smart-diagnosis label of the car icon case, and "ADAS_CARICON" reports the same
                // label as "ADAS_DIAG".
                diagnosticType = "智能诊断";
            } else if (eventName.equalsIgnoreCase("REPORT_LIST_BY_VIN") ||
                    eventName.equalsIgnoreCase(DiagnoseController.reportListFragmentName)) {
                diagnosticType = "VIN码诊断";
            } else if (eventName.equalsIgnoreCase(DiagnoseController.onlineFragmentName)) {
                diagnosticType = "历史诊断";
            } else if (eventName.equalsIgnoreCase("ADAS_DIAG")) {
                diagnosticType = "ADAS诊断";
            } else if (eventName.equalsIgnoreCase("TPMS_DIAG") ||
                    eventName.equalsIgnoreCase("SYTEVEX_DIAG")) {
                diagnosticType = "胎压诊断";
            } else if (eventName.equalsIgnoreCase("HTT_M_CHECK_DIAG")) {
                diagnosticType = "HTTM";
            } else if (eventName.equalsIgnoreCase("IMMO_PROG")) {
                diagnosticType = "钥匙编程";
            } else if (eventName.equalsIgnoreCase("ADAS_DEMO")) {
                diagnosticType = "ADAS DEMO";
            } else if (eventName.equalsIgnoreCase("ADAS_CARICON")) {
                diagnosticType = "ADAS诊断";
            } else if (eventName.equalsIgnoreCase(DiagnoseController.bmsFragmentName)) {
                diagnosticType = "电池诊断";
            } else if (eventName.equalsIgnoreCase(DiagnoseController.hdResetFragmentName)) {
                diagnosticType = "重卡特殊功能";
            } else if (eventName.equalsIgnoreCase("ENERGY_DIAG")) {
                diagnosticType = "新能源诊断";
            } else if (eventName.equalsIgnoreCase("HD_ONLINE_PROGRAM")) {
                diagnosticType = "重卡在线编程";
            } else if (eventName.equalsIgnoreCase("HD_CALIBRATION") ||
                    eventName.equalsIgnoreCase(DiagnoseController.calibrationFragmentName)) {
                // Calibration types report the same traditional label as the default case, not a
                // label of their own.
                diagnosticType = "传统诊断";
            } else if (eventName.equalsIgnoreCase(DiagnoseController.tradiDiagFragmentName)) {
                diagnosticType = "重卡智能诊断";
            } else if (eventName.equalsIgnoreCase(DiagnoseController.msvinFragmentName)) {
                diagnosticType = "多VIN码诊断";
            } else if (eventName.equalsIgnoreCase("COMPA_CHECK")) {
                // For these check types the reported label is the type name itself, always in
                // upper case, whatever case diagnoseType used.
                diagnosticType = "COMPA_CHECK";
            } else if (eventName.equalsIgnoreCase("DCDC_CHECK")) {
                diagnosticType = "DCDC_CHECK";
            } else if (eventName.equalsIgnoreCase("OBC_CHECK")) {
                diagnosticType = "OBC_CHECK";
            } else if (eventName.equalsIgnoreCase("TEST48V_CHECK")) {
                diagnosticType = "TEST48V_CHECK";
            } else if (eventName.equalsIgnoreCase("BCR_CHECK")) {
                diagnosticType = "BCR_CHECK";
            } else if (eventName.equalsIgnoreCase("HVPO_CHECK")) {
                diagnosticType = "HVPO_CHECK";
            } else if ((eventName.equalsIgnoreCase(DiagnoseController.publicMenuFragmentName)) ||
                    (eventName.equalsIgnoreCase("TRADITION_OLINE_CONFIG_DIAG"))) {
                diagnosticType = "传统诊断";
            } else if (eventName.equalsIgnoreCase("GUARD_THEFT")) {
                diagnosticType = "GUARD_THEFT";
            } else if (eventName.equalsIgnoreCase(DiagnoseController.smartSearchFragmentName)) {
                diagnosticType = "SmartSearch_DIAG";
            } else if (eventName.equalsIgnoreCase(DiagnoseController.smartSearchAppKey)) {
                diagnosticType = "SmartSearch_DIAG_APP";
            } else {
                // Any non-empty type that is not listed gets the traditional label, so only an
                // empty diagnoseType produces an empty result.
                diagnosticType =  "传统诊断";
            }
        }
        return diagnosticType;
    }

    /**
     * Starts with the diagnostic label and a dash. With a current report it then adds an optional
     * VIN-entry note, the area ID (unless the label is smart or remote diagnosis) and the car
     * series. Example: label T, no note, area A and series S give "T--A-S"; under the smart label
     * the same report gives "T--S". Without a report it looks up the car icon by plain name and
     * gives "T-A-Name" or "T-Name". With neither source the result is just "T-".
     */
    public static String buildCarInfo(Context context, String carIconPlainName) {
        StringBuilder carInfo = new StringBuilder();
        String diagnosticType = getDiagnosticType();
        carInfo.append(diagnosticType).append("-");
        CarInfo report = DiagnoseController.getInstance().getCurrentReport();
        String displayedCarName;

        if (report != null) {
            // The VIN note is added only for the default diagnose type with a non-empty VIN and a
            // mode that is set. It goes straight after the label's dash, so it sits before the
            // dash that leads the area ID.
            if (DiagnoseController.getInstance().isDiagType(DiagnoseController.defaultFragmentName) &&
                    !TextUtils.isEmpty(report.getVin())) {
                if (vinRecognitionMode != -1) {
                    carInfo.append(vinRecognitionMode == 0 ? "Vin识别-扫一扫" : "Vin识别-手动输入");
                    // Clearing the mode here makes the note one-shot: later calls show no note
                    // until a caller sets the mode again.
                    vinRecognitionMode = -1;
                }
            }
            String smartDiagnosisLabel = "智能诊断";
            if (!smartDiagnosisLabel.equals(diagnosticType) && !"远程诊断".equals(diagnosticType)) {
                carInfo.append("-").append(report.getAreaID());
            }
            carInfo.append("-");

            displayedCarName = report.getCar_series();
            carInfo.append(displayedCarName);
        } else if (!TextUtils.isEmpty(carIconPlainName)) {
            // The icon row is fetched from the database by plain name, and its area ID and display
            // name go straight into the string.
            CarIcon carIcon = DatabaseHelper.getInstance(context).getCarIcon(carIconPlainName);
            String smartDiagnosisLabel = "智能诊断";
            if (!smartDiagnosisLabel.equals(diagnosticType) && !"远程诊断".equals(diagnosticType)) {
                carInfo.append(carIcon.areaId).append("-");
            }
            carInfo.append(carIcon.getDisplayName(context));
        }

        return carInfo.toString();
    }

    /**
     * Switches on each requested name and adds one entry per recognised key. Unrecognised keys add
     * nothing, and no keys give an empty object. Car fields come from the controller's current
     * report and are left out when there is no report or the value is empty. Device and shop
     * fields are written without any emptiness check. Each key runs in its own try block, so a
     * failure is logged and the remaining keys are still processed.
     */
    public static JSONObject buildDeviceProperties(String... propertyKeys) {
        JSONObject properties = new JSONObject();
        if (propertyKeys.length > 0) {
            for (int i = 0; i < propertyKeys.length; ++i) {
                String key = propertyKeys[i];
                try {
                    String years;
                    Object carInfo;
                    switch (key){
                        case "VIN_code":
                            carInfo = DiagnoseController.getInstance().getCurrentReport();
                            if (carInfo != null) {
                                years = ((CarInfo) carInfo).getVin();
                                if (!TextUtils.isEmpty(years)) {
                                    properties.put("VIN_code", years);
                                }
                            }
                            break;
                        case "oem_model":
                            carInfo = DiagnoseController.getInstance().getCurrentReport();
                            if (carInfo != null && !TextUtils.isEmpty(((CarInfo) carInfo).getModel())) {
                                properties.put("oem_model", ((CarInfo) carInfo).getModel());
                            }
                            break;
                        case "model_year":
                            carInfo = DiagnoseController.getInstance().getCurrentReport();
                            if (carInfo != null) {

                                years = ((CarInfo) carInfo).getYear();
                                if (!TextUtils.isEmpty(years)) {
                                    properties.put("model_year", years);
                                }
                            }
                            break;
                        case "model_in_app":
                            properties.put("model_in_app", Build.MODEL);
                            break;
                        case "os_in_app":
                            properties.put("os_in_app", "Android");
                            break;
                        case "os_version_in_app":
                            properties.put("os_version_in_app", Build.VERSION.RELEASE);
                            break;
                        case "device_id_in_app":
                            String serialNumber = "";
                            try {
                                // Reading Build.SERIAL has its own try block, so a failure still
                                // writes the key with an empty string instead of dropping it.
                                serialNumber = Build.SERIAL;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            properties.put("device_id_in_app", serialNumber);
                            break;
                        case "manufacturer_in_app":
                            String factoryName = GDApplication.favoritesValue;
                            properties.put("manufacturer_in_app", "示例");
                            break;
                        case "repair_shop_name":
                            // If AppUtils.getShopInfo() or its getter throws, the outer catch logs
                            // the error and only this key is skipped.
                            properties.put("repair_shop_name", AppUtils.getShopInfo().getCompany_fullname());
                            break;
                        case "platform_type":
                            properties.put("platform_type", "X431平板");
                            break;
                        case "diagnostic_car_model":
                            carInfo = DiagnoseController.getInstance().getCurrentReport();
                            if (carInfo != null) {
                                String carSeries = ((CarInfo) carInfo).getCar_series();
                                if (!TextUtils.isEmpty(carSeries)) {
                                    properties.put("diagnostic_car_model", carSeries);
                                }
                            }
                            break;
                    }
                } catch (Exception e) {
                    Logger2.error("SensorsDataUtils", Log.getStackTraceString(e));
                }
            }
        }
        return properties;
    }

    /**
     * Logs the name and sends an event with no properties. Names that StringUtils.isEmpty treats
     * as empty are dropped before any log line.
     */
    public static void trackEvent(String eventName) {
        if (StringUtils.isEmpty(eventName)) {
            return;
        }
        Logger2.info("SensorsDataUtils", d0_2.concat("eventName：", eventName));
        SensorsDataAPI.sharedInstance().track(eventName);
    }

    public static JSONObject getCarProperties() {
        // Requests five car keys, but "car_type" has no case in buildDeviceProperties, so the
        // result holds at most four entries.
        return buildDeviceProperties("diagnostic_car_model", "oem_model", "model_year", "car_type", "VIN_code");
    }

    /**
     * Wraps the pair in a DynamicPropertyHolder, which the SDK asks for its properties. The holder
     * casts both values to String when it is asked.
     */
    public static void registerSuperProperty(String key, String value) {
        SensorsDataAPI.sharedInstance().registerDynamicSuperProperties(new DynamicPropertyHolder(key, value));
    }

    /**
     * Works like trackEvent but passes the given properties to the SDK and writes no log line.
     * Empty names are still dropped.
     */
    public static void trackEventWithProps(String eventName, JSONObject properties) {
        if (StringUtils.isEmpty(eventName)) {
            return;
        }
        SensorsDataAPI.sharedInstance().track(eventName, properties);
    }
}
