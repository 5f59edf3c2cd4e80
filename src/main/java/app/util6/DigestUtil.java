package app.util6;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;

import com.renvenix.x431pro.activity.GDApplication;

import app.util2.LocaleUtils;
import app.util5.AppUtils;
import obd.report.ReportData;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import prefs.PreferenceHelper;

/**
 * Small helpers about the device's serial number: the ERP code the server gave for a serial
 * (kept in the settings so the next request is skipped) and the product edition.
 */
public final class DigestUtil {

    private static final String ERP_CODE_KEY = "erp_code_";

    private DigestUtil() {
    }

    /** The sign of a request: the MD5 of the text as 32 lower-case hex digits. */
    public static String digest(String text) {
        return app.common.toast.ChecksumUtils.md5(text);
    }

    /** The ERP code cached for serialNo, "" when none was saved. */
    public static String encode(String serialNo) {
        if (TextUtils.isEmpty(serialNo)) {
            return "";
        }
        return PreferenceHelper.getInstance(GDApplication.appContext).getString(ERP_CODE_KEY + serialNo, "");
    }

    /** Caches the ERP code the server gave for serialNo. */
    public static void saveErpCode(String serialNo, String erpCode) {
        if (TextUtils.isEmpty(serialNo)) {
            return;
        }
        PreferenceHelper.getInstance(GDApplication.appContext).putString(ERP_CODE_KEY + serialNo, erpCode);
    }

    /** True on the V4 edition of the product, whose help documents carry the "v4_" infix. */
    public static boolean isV4Device() {
        return GDApplication.isV4Edition;
    }

    /**
     * A serial number of the older connectors, which are not of the current 12-digit form
     * beginning with 9; their car list shows no brand labels.
     */
    public static boolean isLegacySerial(String serialNo) {
        return !TextUtils.isEmpty(serialNo)
                && !(serialNo.length() == 12 && serialNo.startsWith("9") && TextUtils.isDigitsOnly(serialNo));
    }

    /**
     * The data of a finished diagnosis's report as the report workers send it up
     * (PrintReportUploadWork, NormalReportUploadWork): reportBaseInfo (the user, the connector, the
     * software), reportVehiclesInfo (the car) and reportdataInfo with its fault codes ("dtcs"), else
     * its live data ("datastreams"), else its systems ("systems").
     */
    public static String buildReport(Context context, ReportData report) throws JSONException {
        JSONObject base = new JSONObject();
        base.put("user_id", AppUtils.getUserId(context));
        base.put("pro_serial_no", TextUtils.isEmpty(report.getStrSerialNo()) ? AppUtils.getSerialNo(context) : report.getStrSerialNo());
        base.put("softpackageid", report.getSoftPackageId());
        base.put("diagnose_soft_ver", report.getStrSoftVer());
        base.put("app_ver", report.getStrApkVer());
        base.put("language", LocaleUtils.getLanguage());
        base.put("tester", report.getStrTester());
        base.put("customer", report.getStrCustomer());
        base.put("remark", report.getStrRemark());
        JSONObject car = new JSONObject();
        car.put("vin", report.getStrCarVin());
        car.put("car_model", report.getStrcarType());
        car.put("diag_car_mode", report.getStrCarMode());
        car.put("car_producing_year", report.getStrCarYear());
        car.put("displacement", report.getStrEngineSize());
        car.put("plate_num", report.getDiagnoseReportPlatenumber());
        car.put("mileage", report.getStrODO());
        car.put("diagnose_time", report.getStrTime());
        JSONObject content = new JSONObject();
        JSONArray items = new JSONArray();
        if (report.getFaultCodeBeanList() != null && !report.getFaultCodeBeanList().isEmpty()) {
            for (BasicFaultCodeBean code : report.getFaultCodeBeanList()) {
                items.put(new JSONObject().put("code", code.getTitle()).put("fault_description", code.getContext())
                        .put("status", code.getStatus()));
            }
            content.put("dtcs", items);
        } else if (report.getDataStreamModel() != null && report.getDataStreamModel().getDataStreamList() != null
                && !report.getDataStreamModel().getDataStreamList().isEmpty()) {
            for (BasicDataStreamBean item : report.getDataStreamModel().getDataStreamList()) {
                items.put(new JSONObject().put("title", item.getTitle()).put("value", item.getValue()).put("unit", item.getUnit()));
            }
            content.put("datastreams", items);
        } else if (report.getSystemStateBeanList() != null) {
            for (BasicSystemStatusBean system : report.getSystemStateBeanList()) {
                items.put(new JSONObject().put("system", system.getSystemName()));
            }
            content.put("systems", items);
        }
        return new JSONObject().put("reportBaseInfo", base).put("reportVehiclesInfo", car)
                .put("reportdataInfo", content).toString();
    }
}
