/*
 * Builds a ReportData snapshot for a diagnostic report and stores or restores one such snapshot on
 * disk. createReportInfo gathers values from shared preferences, the shop info store, the given or
 * current CarInfo and the DiagnoseInfo and DiagnoseConstants globals, and writes a few of them
 * back to preferences. createMergedReportInfo wraps it for a combined report and takes the pending
 * child reports and PDF path from a ReportDialogManager, clearing them there. saveReportInfo and
 * loadReportInfo use Java serialization on one fixed file under the root directory's temp folder,
 * inside RxJava Observables that do the file work only when subscribed.
 */
package app.report6;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.ReportDialogManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import remote.ShopInfo;

import util.runtime.CarInfo;

import app.util5.ReportUtils;
import app.util5.PathUtils;
import app.util5.StringUtils;
import app.util5.ShopInfoStore;
import app.util5.AppUtils;

import http.HttpClient2;
import http.HttpInitializer;

import obd.report.InsuranceInformation;
import obd.report.ReportData;

import app.common.AppConfig;
import app.diagnose4.DiagnoseController;
import db.config.ConfigDbManager;
import prefs.PreferenceHelper;
import core.DeviceSession;
import core.JsonParser;
import logging.Logger2;
import app.date.DateFormatter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Static helpers only; the class keeps no fields, but its methods read and change shared state
 * such as preferences, DiagnoseConstants.DIAG_ODO_DATA and the dialog manager's pending report
 * list.
 */
public final class DiagReportUtils {

    /**
     * 生成报告信息对象
     */
    public static ReportData createReportInfo(Context context, String testStartTime,
                                               String testEndTime, int reportType,
                                               CarInfo cmsCarInfo) {
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(context);
        HttpInitializer.init(context);
        HttpClient2.init(context);
        // requireNonNull throws NullPointerException at once if the JSON parser or device session
        // singleton is null, before any report field is filled.
        Objects.requireNonNull(JsonParser.getInstance());
        Objects.requireNonNull(DeviceSession.getInstance());
        ConfigDbManager.getInstance(context);
        ShopInfoStore shopInfoDbUtil = ShopInfoStore.instance;
        // Remote car info is written into preferences and DIAG_ODO_DATA first, so the later reads
        // of repair_type, report_customer_name, car_remark and the OBD mileage pick up the remote
        // values instead of older local ones.
        if (cmsCarInfo != null) {
            PreferenceHelper.getInstance(context).putInt(
                    "repair_type", cmsCarInfo.getRemote_report_repair_type());
            PreferenceHelper.getInstance(context).putString(
                    "report_customer_name", cmsCarInfo.getReport_customer());
            PreferenceHelper.getInstance(context).putString(
                    "car_remark", cmsCarInfo.getReport_remark());
            DiagnoseConstants.DIAG_ODO_DATA = cmsCarInfo.getMileage();
        }
        ReportData reportInfo = new ReportData();
        reportInfo.setType(reportType);
        // The identity is a random UUID, so two reports built for the same vehicle in the same
        // second still get different identities.
        String mNowString = UUID.randomUUID().toString();
        reportInfo.setIdentity(mNowString);
        reportInfo.setRepairType(preferenceHelper.getInt("repair_type", 0));
        // The tester name comes from the shop store first, then from the last_tester preference,
        // and is finally turned into an empty string, so setStrTester never receives null.
        String tester = ShopInfoStore.instance.readProperty("last_tester");
        if (TextUtils.isEmpty(tester)) {
            tester = PreferenceHelper.getInstance(context).getString("last_tester");
        }
        tester = tester == null ? "" : tester;
        reportInfo.setStrTester(tester);
        reportInfo.setOrderNo(preferenceHelper.getString("repair_order_no", ""));
        reportInfo.setStrCustomer(preferenceHelper.getString("report_customer_name"));
        // Remote car info wins and marks the report as web remote; without it the controller's
        // current report is used, which may itself be null.
        CarInfo backup = null;
        if (cmsCarInfo != null) {
            reportInfo.setWebRemote(true);
        } else {
            backup = DiagnoseController.getInstance().getCurrentReport();
        }
        CarInfo carInfo = cmsCarInfo == null ? backup : cmsCarInfo;
        // With no car info at all, these fields keep whatever ReportData holds by default, and the
        // later fields fall back to DiagnoseInfo or preferences.
        if (carInfo != null) {
            reportInfo.setSoftPackageId(carInfo.getPackageId());
            reportInfo.setPhotosList(carInfo.getSelectPhotosPathList());
            reportInfo.setBattery_type(carInfo.getBattery_type());
            reportInfo.setRated_capacity(carInfo.getRated_capacity());
            reportInfo.setRated_voltage(carInfo.getRated_voltage());
            reportInfo.setInsurance_company(carInfo.getInsurance_company());
            reportInfo.setInsurance_number(carInfo.getInsurance_number());
        }
        // The car fault diagnosis title is the default for any report type that none of the
        // branches below matches.
        String title = context.getResources().getString(
                R.string.print_automobile_fault_diagnosis_test_report);
        // For types 0 and 1 the title depends on isMotorcycleReport, evaluated on reportInfo as
        // filled so far.
        if (reportType == 0 || reportType == 1) {
            if (reportInfo.isMotorcycleReport()) {
                title = context.getResources().getString(R.string.fault_diagnosis_test_report_Motorcycle);
            } else {
                title = context.getResources().getString(R.string.print_automobile_fault_diagnosis_test_report);
            }
        } else if (reportType == 2) {
            title = context.getResources().getString(R.string.data_stream_diagnosis_report);
        } else if (reportType == 15) {
            title = context.getResources().getString(R.string.multi_vin_detect_report_title);
        } else if (reportType == 9) {
            title = context.getResources().getString(R.string.report_adili_title);
        } else if (reportType == 3) {
            // Type 3 uses the readiness title when IM readiness mode is on and the full inspection
            // title otherwise.
            if (AppUtils.isImReadinessMode()) {
                if (reportType == 4386) {
                    title = "EOBD Report";
                } else {
                    title = context.getResources().getString(R.string.im_readiness_report);
                }
            } else {
                title = context.getResources().getString(R.string.report_full_inspection);
            }
        } else if (reportType == 7) {
            title = context.getResources().getString(R.string.report_adas_title);
        } else if (reportType == 10) {
            title = context.getString(R.string.io_test);
        } else if (reportType == 12) {
            title = context.getString(R.string.bms_check_result_report_title);
        } else if (reportType == 17) {
            title = context.getResources().getString(R.string.vin_diag_report_title);
        } else if (reportType == 14) {
            title = context.getString(R.string.obfcm_report_title);
        }
        reportInfo.setTitle(title);
        // The stored repair type is turned into a string and parsed back to an int; for example a
        // stored 2 becomes "2" and then 2, and that value is passed to getRepairPhaseName.
        String repair_stage = preferenceHelper.getInt("repair_type", 0) + "";
        String name = ReportUtils.getRepairPhaseName(Integer.parseInt(repair_stage));
        reportInfo.setStrRepairType(name);
        // Logo, shop name, province and contact details all come from this single shop info
        // object.
        ShopInfo shopInfo = AppUtils.getShopInfo();
        reportInfo.setReportLogoPath(shopInfo.getShopPhoto());
        reportInfo.setStrShopName(shopInfo.getCompany_fullname());
        reportInfo.setStrProvince(shopInfo.getAddressProvince());
        StringBuilder addr_builder = new StringBuilder();
        // The manual address is used only when manual address mode is on, readiness mode is off,
        // the build is not custom and report time conversion is off; in that case the province
        // also comes from getProvince rather than getAddressProvince.
        if (AppUtils.isManualAddressMode() && !AppUtils.isImReadinessMode() && !GDApplication.customBuild
                && !AppUtils.isReportTimeConverted(context)) {
            addr_builder.append(shopInfo.getManualModifyAddr());
            reportInfo.setStrProvince(shopInfo.getProvince());
        } else {
            // Non-empty parts are joined with spaces, e.g. line1 "12 Main St", city "Leeds" and
            // country "UK" give "12 Main St Leeds UK"; if the country is empty, a trailing space
            // is left after the last part.
            if (!TextUtils.isEmpty(shopInfo.getAddressline1())) {
                addr_builder.append(shopInfo.getAddressline1()).append(" ");
            }
            if (!TextUtils.isEmpty(shopInfo.getAddressline2())) {
                addr_builder.append(shopInfo.getAddressline2()).append(" ");
            }
            if (!TextUtils.isEmpty(shopInfo.getCity())) {
                addr_builder.append(shopInfo.getCity()).append(" ");
            }
            if (!TextUtils.isEmpty(shopInfo.getAddressProvince())) {
                addr_builder.append(shopInfo.getAddressProvince()).append(" ");
            }
            if (!TextUtils.isEmpty(shopInfo.getCountry())) {
                addr_builder.append(shopInfo.getCountry());
            }
        }
        reportInfo.setStrAddr(addr_builder.toString());
        reportInfo.setStrZipCode(shopInfo.getZip_code());
        reportInfo.setStrEmail(shopInfo.getEmail());
        reportInfo.setStrFax(shopInfo.getFax());
        reportInfo.setStrPhone(shopInfo.getTelephone());
        reportInfo.setStrAddressLine1(shopInfo.getAddressline1());
        reportInfo.setStrAddressLine2(shopInfo.getAddressline2());
        reportInfo.setStrCity(shopInfo.getCity());
        reportInfo.setStrCountry(shopInfo.getCountry());

        reportInfo.setStrCustomer(preferenceHelper.getString("report_customer_name"));
        reportInfo.setStrRemark(preferenceHelper.getString("car_remark"));
        reportInfo.setStrServiceFee(preferenceHelper.getString("report_diag_service_fee"));
        // An empty start time is replaced with the current time formatted by DateFormatter.
        if(StringUtils.isEmpty(testStartTime))
        {
            testStartTime =  DateFormatter.formatNow("YYYY-MM-DD hh:mm:ss");
        }
        // The end time is filled in only when report time conversion is on, by converting the
        // current time; otherwise it is stored as the caller passed it, even if empty.
        if(AppUtils.isReportTimeConverted(context)&& StringUtils.isEmpty(testEndTime)){
               String nowTime = DateFormatter.formatNow("YYYY-MM-DD hh:mm:ss");
                testEndTime = DateFormatter.toReportTime(nowTime);
        }
        reportInfo.setStrTime(testStartTime);
        reportInfo.setStrReportTime(testEndTime);
        // timeMillis records when the object was built, independent of the start and end strings.
        reportInfo.setTimeMillis(System.currentTimeMillis());
        String serialNo = carInfo != null ? carInfo.getSerialNo() : "";
        // The serial number falls back to the serialNo preference when the car info has none or is
        // absent.
        reportInfo.setStrSerialNo(StringUtils.isEmpty(serialNo) ? preferenceHelper.getString("serialNo") : serialNo);
        // 添加车牌
        String platenumber = carInfo != null ? carInfo.getPlate() : "";
        // When there is no plate, the global DiagnoseConstants.LICENSEPLATE is used.
        reportInfo.setDiagnoseReportPlatenumber(StringUtils.isEmpty(platenumber) ? DiagnoseConstants.LICENSEPLATE : platenumber);

        // The VIN is looked up in the car info, then DiagnoseInfo, then the car_vin preference;
        // whatever results is also saved as last_car_vin before returning.
        String carVin = carInfo != null && !TextUtils.isEmpty(carInfo.getVin()) ? carInfo.getVin() : DiagnoseInfo.getInstance().getVin();
        if (TextUtils.isEmpty(carVin)) {
            carVin = preferenceHelper.getString("car_vin");
        }
        reportInfo.setStrCarVin(carVin);

        // The displayed odometer string comes from DiagnoseInfo, while obdMileage comes from the
        // static DIAG_ODO_DATA, which may have been set from remote car info above.
        reportInfo.setStrODO(AppUtils.formatMileage(context, DiagnoseInfo.getInstance().getMileage(), true));
        reportInfo.setObdMileage(DiagnoseConstants.DIAG_ODO_DATA);
        reportInfo.setStrSoftVer(carInfo != null ? carInfo.getSoftVersion() : "");
        reportInfo.setStrApkVer(carInfo != null ? carInfo.getApkVersion() : "");
        // The car type is the series, falling back to the DiagnoseInfo make; in extended report
        // mode the car_make preference replaces it in every case.
        String carType = carInfo != null ? carInfo.getCar_series() : "";
        if (StringUtils.isEmpty(carType))
            carType = DiagnoseInfo.getInstance().getMake();
        if (AppUtils.isExtendedReportMode(context)) {
            boolean launcherFlag = AppConfig.launcherEnabled;
            carType = preferenceHelper.getString("car_make");
        }
        reportInfo.setStrcarType(carType);
        String carModel = carInfo != null ? carInfo.getModel() : "";
        reportInfo.setStrCarMode(StringUtils.isEmpty(carModel) ? DiagnoseInfo.getInstance().getModel() : carModel);
        String carYear = carInfo != null ? carInfo.getYear() : "";
        reportInfo.setStrCarYear(StringUtils.isEmpty(carYear) ? DiagnoseInfo.getInstance().getYear() : carYear);
        String strPath = DiagnoseConstants.DIAGNOSE_CURRENT_PATH;
        // A null diagnose path is stored as an empty string.
        reportInfo.setStrPath(strPath == null ? "" : strPath);
        reportInfo.setStrEngineSize(DiagnoseController.getInstance().getEngineSummary());
        reportInfo.setStrSensing(preferenceHelper.getString("report_sensing_normal"));
        reportInfo.setStrSelectImagePath(preferenceHelper.getString("report_select_image_path"));

        // Comment and vehicle info are copied only in extended report mode; other reports leave
        // them unset.
        if (AppUtils.isExtendedReportMode(context)) {
            reportInfo.setStrComment(preferenceHelper.getString("report_comment", ""));
            reportInfo.setStrVehicleInfo(preferenceHelper.getString("report_vehicle_info", ""));
        }
        reportInfo.setMakeType(DiagnoseInfo.getInstance().getMakeType());
        reportInfo.setModelType(DiagnoseInfo.getInstance().getModelType());
        reportInfo.setYearType(DiagnoseInfo.getInstance().getYearType());
        reportInfo.setMileageType(DiagnoseInfo.getInstance().getMileageType());
        // The insurance bean is read from preferences, separately from the insurance company and
        // number copied from the car info.
        reportInfo.setInsuranceBean(InsuranceInformation.initFromPreference(context));

        // 保存本次报告完整信息的VIN
        preferenceHelper.putString("last_car_vin", carVin);
        return reportInfo;
    }

    /**
     * 在生成union报告时，与创建原始报告不同，这里是一个合并报告，需要先获取到该报告后
     * 设置特有的信息。
     */
    public static ReportData createMergedReportInfo(Context context, String testStartTime, String testEndTime,
                                                    int reportType, ReportDialogManager dialogManager) {
        // Passing null car info makes the base report use the controller's current report and
        // leaves the web remote flag unset.
        ReportData reportData = createReportInfo(context, testStartTime, testEndTime,
                reportType, null);
        String pdfPath = dialogManager.getReportFilePath();
        reportData.setPdfFileName(pdfPath);
        List<ReportData> mergerList = dialogManager.reportItems;
        // The merger flag and list are set only for a non-empty list; the cast requires
        // reportItems to be an ArrayList, or a ClassCastException is thrown.
        if (mergerList != null && !mergerList.isEmpty()) {
            for (ReportData report : mergerList) {
                Logger2.log("msp", report.toString());
            }
            reportData.setMergerList((ArrayList<ReportData>) mergerList);
            reportData.setMergerReport(true);
        }
        // The merged report is always marked as host, whether or not it has child reports.
        reportData.setHost(true);
        // The manager's pending list and path are cleared so the next merge starts empty; the
        // returned report still holds the list it was given.
        dialogManager.reportItems = null;
        dialogManager.reportFilePath = null;
        return reportData;
    }

    /**
     * Nothing is read until a subscriber subscribes, and each subscription reads the file again on
     * the subscriber's chosen scheduler.
     */
    public static Observable loadReportInfo(Context context)
    {
         return  io.reactivex.Observable.create(new ObservableOnSubscribe<ReportData>() {
            @Override
            public void subscribe(ObservableEmitter<ReportData> emitter) throws Exception {
                ObjectInputStream is = null;
                FileInputStream fis = null;
                // The location, root dir plus temp plus report_info, matches the one
                // saveReportInfo writes to, so a save must happen before a load can succeed.
                String path = PathUtils.joinPath(
                        PathUtils.getRootDir(), "temp");
                File file = new File(path,"report_info");
                // A missing file is reported to the subscriber as a NullPointerException carrying
                // "file not Found".
                if(!file.exists()){
                    emitter.onError(new NullPointerException("file not Found"));
                    return;
                }
                try {
                    fis = new FileInputStream(file);
                    is = new ObjectInputStream(new BufferedInputStream(fis));
                    // The file must hold a ReportData written by saveReportInfo; any other object
                    // fails the cast and reaches onError through the catch block.
                    ReportData reportData = (ReportData) is.readObject();
                    emitter.onNext(reportData);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.log("msp", e.getMessage());
                    emitter.onError(e);
                }finally{
                    try {
                        // Closing the object stream also closes the wrapped file stream; the file
                        // stream is closed directly only when the object stream could not be
                        // created.
                        if(is!=null)  is.close();
                        else if(fis!=null)  fis.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }


    /**
     * The write runs only on subscription, and success is signalled by emitting true.
     */
    public static Observable saveReportInfo(Context context,ReportData reportData)
    {
        return io.reactivex.Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                ObjectOutputStream os = null;
                String path = PathUtils.joinPath(
                        PathUtils.getRootDir(), "temp");
                File root = new File(path);
                // A plain file named temp is removed so the directory can be created, and an
                // existing snapshot is deleted first, so if the write then fails, no earlier
                // snapshot is left for loadReportInfo.
                if(root.isFile()) root.delete();
                if(!root.exists()) root.mkdirs();
                File file = new File(root,"report_info");
                if(file.exists()) file.delete();
                try {
                    long sTime = System.currentTimeMillis();
                    Logger2.log("msp","DiagReportOrHistoryInfo:"+reportData);
                    Logger2.log("msp","startTime:"+sTime);
                    os = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
                    os.writeObject(reportData);
                    // Closing here flushes the buffered bytes to the file before true is emitted;
                    // the later close in the finally block then runs on a stream that is already
                    // closed.
                    os.close();
                    long eTIme = System.currentTimeMillis();
                    Logger2.log("msp","endTime:"+eTIme+"    "+(eTIme - sTime));
                    emitter.onNext(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.log("PDFReportUtils",e.getMessage());
                    // Any serialization or I/O failure is passed to the subscriber through onError
                    // after being logged.
                    emitter.onError(e);
                }finally{
                    try {
                        if(os!=null)  os.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
