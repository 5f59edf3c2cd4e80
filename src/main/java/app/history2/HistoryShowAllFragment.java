/*
 * Shows one saved diagnostic record as a printable report: vehicle details on top, then the stored
 * fault codes, with bottom buttons for printing, a report action and a purchase check. setBundle
 * takes the VehicleInfo and works out the plate and engine text; onCreateFragmentView creates the
 * pager; onActivityCreated builds the report view through initViews and, 200 ms later, issues
 * request 10010. That request loads the fault codes from the database in doInBackground, and
 * onSuccess hands them to the list adapter. Printing either builds a text receipt under request
 * 20013 from the text views initViews filled, or calls generateReport, which turns the codes into
 * JSON and produces or reuses a PDF through ReportResultHelper.
 */
package app.history2;

import abbi.io.abbisdk.a0_2;
import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.f0_2;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.codeassist.DtcAssistHelper;
import app.common.AppConfig;
import app.common.toast.PrintErrorUtils;
import app.common.toast.ToastUtils;
import app.db.DbHelper;
import store.VehicleInfoStore;
import device.DeviceUtils;
import app.dialog.LoadingDialog;
import app.dialog.PrintFailureDialog;
import app.diag.VehicleInfo2;
import app.diagnose.dialog.DrawerController;
import app.diagnose.history.DtcActionAdapter;
import app.diagnose.history.DtcListAdapter;
import app.diagnose.report.DiagnoseView;
import app.diagnose.report.KeyHandler;
import app.diagnose.stats.FileUtils;
import app.diagnose4.DiagnoseController;
import app.dtc.DtcItem2;
import app.inspection.ItemBinder;
import app.motor.MotorActivationHelper;
import prefs.PreferenceHelper;
import print.ReceiptBitmapBuilder;
import app.report7.PdfReportCallback;
import app.report7.ReportResultHelper;
import app.report8.ReportPagerAdapter;
import http.RequestException;
import app.upload2.OnItemActionListener;
import app.util5.AppUtils;
import app.util5.CarBrandHelper;
import app.util5.PrintHelper;
import app.util5.WaterMarkUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.history.model.VehicleInfo;
import com.renvenix.x431pro.widget.NoScrollerListView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the activity's key listener in onActivityCreated and unregistered in
 * onDestroyView, so back presses reach onKeyDown only while the view exists.
 */
public class HistoryShowAllFragment extends BaseFragment implements KeyHandler {
    public static final int DEFAULT_STATE = 0;
    /**
     * 车牌号码
     */
    public TextView plateText;
    public TextView makeText;
    public TextView modelText;
    public TextView yearText;
    /**
     * VIN码
     */
    public TextView vinText;
    /**
     * 里程数
     */
    public TextView mileageText;
    /**
     * 颜色
     */
    public TextView colorText;
    public TextView engineText;
    /**
     * 测试时间
     */
    public TextView testTimeText;
    public TextView makeTitle;
    public TextView modelTitle;
    public TextView yearTitle;
    public TextView vehicleVersionText;
    /**
     * 车辆诊断软件版本
     */
    public TextView diagVersionText;
    /**
     * 诊断路径
     */
    public TextView testPathText;
    public TextView reportTitleText;
    public LinearLayout reportSubtitleLayout;
    public LinearLayout contentLayout;
    public LinearLayout carInfoLayout;
    public LinearLayout newReportTitleLayout;
    public LinearLayout carPhotoLayout;
    /**
     * 颜色标题布局
     */
    public LinearLayout colorTitleLayout;
    public ImageView x431Image;

    public LinearLayout carIconPortLayout;
    public LinearLayout carIconLandLayout;
    /**
     * 横屏车辆照片
     */
    public ImageView carPhotoLand;
    /**
     * 竖屏车辆照片
     */
    public ImageView carPhotoPort;
    public View carInfoView;
    public NoScrollerListView dtcListView;

    public NoScrollerListView actuationListView;
    /**
     * Holds the fault codes for the record. Request 10010 replaces this reference on the
     * background thread, and onSuccess then gives the new list to dtcAdapter; the print text and
     * generateReport read it as well.
     */
    public ArrayList<DtcItem2> dtcList = new ArrayList<DtcItem2>();
    /**
     * Cleared under request 10011 and handed to actionAdapter in onSuccess; nothing in this class
     * adds entries to it.
     */
    public final ArrayList actuationList = new ArrayList<>();
    public DtcListAdapter dtcAdapter;

    public DtcActionAdapter actionAdapter;
    public String printText;
    public VehicleInfo vehicleInfo;
    /**
     * True only when every loaded fault code has a non-zero show-system flag; it adds the system
     * column to the adapter, the printed table and the JSON report.
     */
    public boolean isShowSystem = false;
    public LinearLayout bottomLayout;
    /**
     * Set in onAttach only when the host activity implements DiagnoseView; every use checks it for
     * null first.
     */
    public DiagnoseView callback = null;
    /**
     * Both are filled in setBundle; engineInfo starts empty because setBundle appends the stored
     * engine parts to it.
     */
    public String engineInfo = "", plateNumber = "";
    public ImageView titleLogo;
    public ReportResultHelper reportHelper;
    public View rootView;
    public ViewPager viewPager = null;
    public String printFilePath;
    /**
     * Handles the bottom menu buttons. Action 0 prints, action 1 always goes to generateReport,
     * and action 2 checks whether the vehicle software has been purchased.
     */
    public final OnItemActionListener bottomMenuListener = new OnItemActionListener() {
        @Override
        public final void onAction(int actionType, View view) {
            switch (actionType) {
                case 0:
                    // With the system printer, printing goes through the PDF path (mode 0).
                    // Otherwise a loading dialog is shown and request 20013 builds and sends a
                    // receipt bitmap; onSuccess or onFailure dismisses that dialog.
                    if (PrintHelper.shouldUseSystemPrinter(mContext)) generateReport(HistoryShowAllFragment.this, 0);
                    else {
                        LoadingDialog.showLoadingRes(mContext, R.string.printing_progress);
                        request(20013, false);
                    }
                    break;
                case 1:
                    generateReport(HistoryShowAllFragment.this, 1);
                    break;
                case 2:
                    // Without a record there is nothing to check, so the purchase query is
                    // skipped.
                    if (vehicleInfo == null) return;
                    int status = AppUtils.getPurchaseStatus(getActivity(), vehicleInfo, false);
                    switch (status) {
                        // Only status 2 gives feedback here, a toast; every other status returns
                        // with nothing shown.
                        case 2:
                    ToastUtils.showToast(mContext, R.string.did_not_purchase_this_car_software);
                            break;
                    }
                    break;

            }
        }

    };

    /**
     * Builds the whole report view and may run more than once, because onMultiWindowChange calls
     * it again. Each run inflates a new root view, replaces the pager adapter, rebinds every view
     * field and creates new list adapters. It needs viewPager from onCreateFragmentView and
     * vehicleInfo from setBundle already set.
     */
    public final void initViews() {
        rootView = getActivity().getLayoutInflater().inflate(GDApplication.useNewHistoryLayout ?
                R.layout.fragment_history_show_all_new : R.layout.fragment_history_show_all, null);
        ArrayList<View> list = new ArrayList<>();
        ReportPagerAdapter adapter = a0_2.addPageAndNewAdapter(list, rootView, list);
        viewPager.setAdapter(adapter);
        setTitle(com.launch.core.R.string.diagnostic_history);
        bottomLayout = rootView.findViewById(R.id.bottom_layout);
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        // Three bottom buttons are created here. The next block may hide some of them by matching
        // their label text.
        resetBottomRightMenuByFragment(bottomLayout, bottomMenuListener, R.string.btn_print, R.string.btn_share, R.string.quick_enter);
        // If print is enabled, only the print button is hidden. If print is not enabled but custom
        // print mode or hideReportShare is on, both the print and share buttons are hidden.
        if (AppUtils.isPrintEnabled(mContext) || AppUtils.isCustomPrintMode(mContext) || GDApplication.hideReportShare) {
            if (AppUtils.isPrintEnabled(mContext)) {
                resetBottomRightVisibilityByText(bottomLayout, mContext.getString(R.string.btn_print), false);
            } else {
                resetBottomRightVisibilityByText(bottomLayout, mContext.getString(R.string.btn_print), false);
                resetBottomRightVisibilityByText(bottomLayout, mContext.getString(R.string.btn_share), false);
            }
        }
        contentLayout = rootView.findViewById(R.id.ll_content);
        x431Image = rootView.findViewById(R.id.img_x431);
        reportSubtitleLayout = rootView.findViewById(R.id.report_subtitle);
        titleLogo = rootView.findViewById(R.id.iv_title_logo);
        newReportTitleLayout = rootView.findViewById(R.id.ll_new_report_title);
        reportTitleText = rootView.findViewById(R.id.tv_report_title);
        // With the new report title the top middle menu is switched off and the new title layout
        // replaces the old title text. Each lookup is null-checked because not every layout
        // inflated above contains these views.
        if (GDApplication.showNewReportTitle) {
            setTopMiddleMenuVisibility(false);
            if (newReportTitleLayout != null) newReportTitleLayout.setVisibility(View.VISIBLE);
            if (reportTitleText != null) reportTitleText.setVisibility(View.GONE);
        }


        // The aid-provider branch sets the title logo, the repeating background and the side image
        // together. Otherwise the logo changes only for useAsnewLogo or a non-default region.
        if (AppUtils.isAidProvider(mContext)) {
            titleLogo.setImageResource(R.drawable.report_aid_provider);
            contentLayout.setBackgroundResource(R.drawable.report_background_repeat_aid);
            x431Image.setPadding(55, 0, 0, 0);
            x431Image.setImageResource(R.drawable.report_aid);
            x431Image.setVisibility(View.VISIBLE);
        } else {
            if (GDApplication.useAsnewLogo) {
                titleLogo.setImageResource(R.drawable.asnew_report_logo);

            } else {
                if (!AppUtils.isDefaultRegion()) {
                    titleLogo.setImageResource(R.drawable.report_launch_x431_en);
                }

            }
        }



        int repairReportType = AppUtils.getReportType(mContext);
        // Compact reports, the listed report types and the hideReportSubtitle flag drop the
        // subtitle and give the content a plain white background.
        if (AppUtils.isCompactReport(mContext) || repairReportType == 1 || repairReportType == 3 ||
                repairReportType == 4 || repairReportType == 5
                || repairReportType == 9 || GDApplication.hideReportSubtitle) {
            reportSubtitleLayout.setVisibility(View.GONE);
            contentLayout.setBackgroundColor(Color.WHITE);
        }
        // These report styles and flags hide the side image again, even when the aid-provider
        // branch above made it visible.
        if (AppUtils.isCompactReport(mContext) || AppUtils.isPrintEnabled(mContext) || AppUtils.isLandscapeReport(mContext) || AppUtils.isSmallReport(mContext) || AppUtils.isCustomReport(mContext) ||
                AppUtils.isLanvoriaReport(mContext) || GDApplication.hideX431Logo || GDApplication.useAsnewLogo) {
            x431Image.setVisibility(View.GONE);
        }

        carInfoLayout = rootView.findViewById(R.id.layout_car_info);

        // Lanvoria report mode picks one of two row layouts, and this choice decides which fields
        // get bound. doInBackground for 20013 reads the same fields and must take the same branch.
        if (AppUtils.isLanvoriaReport(mContext)) {
            rootView.findViewById(R.id.sv_history_show_all).setBackgroundResource(R.color.transparent);
            rootView.findViewById(R.id.iv_history_line1_left).setVisibility(View.GONE);
            rootView.findViewById(R.id.iv_history_line1_right).setVisibility(View.GONE);
            rootView.findViewById(R.id.iv_history_line2_left).setVisibility(View.GONE);
            rootView.findViewById(R.id.iv_history_line2_right).setVisibility(View.GONE);
            rootView.findViewById(R.id.iv_history_line3_left).setVisibility(View.GONE);
            rootView.findViewById(R.id.iv_history_line3_right).setVisibility(View.GONE);
            // Multi-window mode inflates a separate variant of the Lanvoria car info layout.
            if (isMultiWindow)
                carInfoView = LayoutInflater.from(mContext).inflate(R.layout.view_car_info_lanvoria_multi, null);
            else carInfoView = LayoutInflater.from(mContext).inflate(R.layout.view_car_info_lanvoria, null);

            modelText = carInfoView.findViewById(R.id.tv_report_carbrand);
            engineText = carInfoView.findViewById(R.id.tv_report_engine_size);//发动机排量

            vinText = carInfoView.findViewById(R.id.tv_report_carvin);//车辆识别码
            mileageText = carInfoView.findViewById(R.id.tv_report_odo);//总里程
            plateText = carInfoView.findViewById(R.id.tv_report_carnumber);//车牌号码
            testTimeText = carInfoView.findViewById(R.id.tv_report_test_time);//测试时间
            // These rows exist in the Lanvoria layout but have no data in a history record, so
            // they are hidden.
            carInfoView.findViewById(R.id.tv_report_repair_type).setVisibility(View.GONE);//维修类别
            carInfoView.findViewById(R.id.tv_report_system_numbers).setVisibility(View.GONE);//系统个数
            carInfoView.findViewById(R.id.tv_report_voltage).setVisibility(View.GONE);//电压
            carInfoView.findViewById(R.id.tv_report_repair_man).setVisibility(View.GONE);//维修人员
            vehicleVersionText = carInfoView.findViewById(R.id.tv_report_vehicle_ver);//汽车软件版本
            diagVersionText = carInfoView.findViewById(R.id.tv_report_apk_ver);//诊断软件版本
            testPathText = carInfoView.findViewById(R.id.tv_report_testpath);//测试路径

            carPhotoLayout = carInfoView.findViewById(R.id.ll_car_photo);
            if (AppUtils.isPhotoHidden()) carPhotoLayout.setVisibility(View.GONE);
            if (vehicleInfo != null) {
                // Builds one line from year, brand and model, skipping empty parts. For example,
                // an empty year, brand "B" and model "M" give "B M", with the space after the
                // brand kept.
                StringBuilder carInfoSB = new StringBuilder();
                if (!TextUtils.isEmpty(vehicleInfo.getYear())) {
                    carInfoSB.append(vehicleInfo.getYear());
                    carInfoSB.append(" ");
                }
                if (!TextUtils.isEmpty(vehicleInfo.getMark())) {
                    carInfoSB.append(getCarBrandName());
                    carInfoSB.append(" ");
                }
                if (!TextUtils.isEmpty(vehicleInfo.getModel())) {
                    carInfoSB.append(vehicleInfo.getModel());
                }
                modelText.setText(carInfoSB.toString());

                // Each row goes through setLabeledText, so the bold label and the value share one
                // TextView.
                setLabeledText(vinText, getString(R.string.Historical_records_vin_txt), vehicleInfo.getVIN());
                setLabeledText(engineText, getString(R.string.Historical_records_engine_txt), engineInfo);
                setLabeledText(mileageText, getString(R.string.Historical_records_mileage_txt), AppUtils.formatMileage(mContext, "" + vehicleInfo.getMileage(), true));
                setLabeledText(plateText, getString(R.string.diagnose_report_plate_number), plateNumber);
                String timeStamp = vehicleInfo.getTimeStamp();
                // For the US date format, a timestamp of the form "YYYY-MM-DD hh:mm:ss" becomes
                // "MM/DD/YYYY hh:mm:ss". If it has no space or too few dash parts, the exception
                // is caught and the original timestamp is shown.
                try {
                    if (AppUtils.isUsDateFormat(mContext)) {
                        String[] carPurchaseTime = timeStamp.split(" ");
                        String[] carPuchaseDate = carPurchaseTime[0].split("-");
                        String modifyDate = carPuchaseDate[1] + "/" + carPuchaseDate[2] + "/" + carPuchaseDate[0];
                        String carPurchaseTimeN = carPurchaseTime[1];
                        timeStamp = modifyDate + " " + carPurchaseTimeN;
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                testTimeText.setText(timeStamp);

                // The two version rows are made visible explicitly; the layout's default
                // visibility for them is not set here.
                setLabeledText(vehicleVersionText, getString(R.string.Historical_records_car_model_software_version_txt), vehicleInfo.getVehicleSoftVersion());
                vehicleVersionText.setVisibility(View.VISIBLE);
                setLabeledText(diagVersionText, getString(R.string.Historical_records_diagnostic_software_version_txt), vehicleInfo.getDiagSoftVersion());
                diagVersionText.setVisibility(View.VISIBLE);
                setLabeledText(testPathText, getString(R.string.diagloghistorydetail_userOperatePath), vehicleInfo.getMenuPath());
            }
        } else {
            // The new history layout has separate landscape and portrait car icon blocks. Only the
            // one matching the current orientation is shown, and onConfigurationChanged swaps them
            // later.
            if (GDApplication.useNewHistoryLayout) {
                carInfoView = LayoutInflater.from(mContext).inflate(R.layout.layout_car_info_history_new, null);
                carIconLandLayout = carInfoView.findViewById(R.id.view_car_icon_land);
                carIconPortLayout = carInfoView.findViewById(R.id.view_car_icon_port);
                if (DeviceUtils.isLandscape(mContext)) {
                    carIconLandLayout.setVisibility(View.VISIBLE);
                    carIconPortLayout.setVisibility(View.GONE);
                } else {
                    carIconLandLayout.setVisibility(View.GONE);
                    carIconPortLayout.setVisibility(View.VISIBLE);
                }
                carPhotoLand = carInfoView.findViewById(R.id.iv_car_photo_land);
                carPhotoPort = carInfoView.findViewById(R.id.iv_car_photo_port);
                // Vehicle UIDs starting with "MT_" get the motorcycle picture in both
                // orientations; everything else gets the car picture.
                if (vehicleInfo.getVehicleUID() != null && vehicleInfo.getVehicleUID().startsWith("MT_")) {

                carPhotoPort.setImageResource(R.drawable.report_motorcycle_info_picture);
                carPhotoLand.setImageResource(R.drawable.report_motorcycle_info_picture);
            } else {
                    carPhotoPort.setImageResource(R.drawable.report_car_info_picture);
                    carPhotoLand.setImageResource(R.drawable.report_car_info_picture);
                }

            } else
                carInfoView = LayoutInflater.from(mContext).inflate(R.layout.layout_car_info_history, null);
            // Both non-Lanvoria layouts use the same view IDs, so one set of lookups serves either
            // inflate.
            makeText = carInfoView.findViewById(R.id.tv_make_value);
            plateText = carInfoView.findViewById(R.id.tv_plate_value);//车牌号码
            modelText = carInfoView.findViewById(R.id.tv_model_value);
            yearText = carInfoView.findViewById(R.id.tv_year_value);
            colorText = carInfoView.findViewById(R.id.tv_color_value);//颜色
            mileageText = carInfoView.findViewById(R.id.tv_mileage_value);//总里程
            engineText = carInfoView.findViewById(R.id.tv_engine_value);//发动机排量
            testTimeText = carInfoView.findViewById(R.id.tv_testtime_value);//测试时间
            vinText = carInfoView.findViewById(R.id.tv_vin_value);//车辆识别码
            vehicleVersionText = carInfoView.findViewById(R.id.tv_car_model_software_version_value);//汽车软件版本
            diagVersionText = carInfoView.findViewById(R.id.tv_diagnostic_software_version_value);//诊断软件版本
            testPathText = carInfoView.findViewById(R.id.tv_diagnostic_path_value);//测试路径
            makeTitle = carInfoView.findViewById(R.id.tv_make_title);
            colorTitleLayout = carInfoView.findViewById(R.id.view_color_title);/*颜色*/
            TextView colorTitle = carInfoView.findViewById(R.id.tv_color_title);
            modelTitle = carInfoView.findViewById(R.id.tv_model_title);
            yearTitle = carInfoView.findViewById(R.id.tv_year_title);
            TextView vinTitle = carInfoView.findViewById(R.id.tv_vin_title);
            // Outside the Chinese locale the three titles are rotated: the make slot shows the
            // year label, the model slot the brand label and the year slot the model label. The
            // values below are rotated the same way, so each label stays next to its value.
            if (!AppUtils.isChineseLocale()) {
                makeTitle.setText(R.string.Historical_records_year_txt);
                modelTitle.setText(R.string.my_customer_car_brand);
                yearTitle.setText(R.string.Historical_records_model_txt);
            }
            // getModel and getYear are trimmed before the null check inside nullToEmpty, so they
            // must not be null here.
            if (vehicleInfo != null) {
                String plate = nullToEmpty(plateNumber);
                plateText.setText(plate);
                String carBrand = getCarBrandName();
                if (AppUtils.isChineseLocale()) {
                    makeText.setText(carBrand);

                    modelText.setText(nullToEmpty(vehicleInfo.getModel().trim()));
                    yearText.setText(nullToEmpty(vehicleInfo.getYear().trim()));
                } else {
                    makeText.setText(nullToEmpty(vehicleInfo.getYear().trim()));
                    modelText.setText(carBrand);
                    yearText.setText(nullToEmpty(vehicleInfo.getModel().trim()));
                    // The rows are hidden through each TextView's parent, so the title and value
                    // disappear together. Only the non-Chinese branch applies this setting.
                    if (AppUtils.isHideVehicleInfo(mContext)) {
                        ((View) yearText.getParent()).setVisibility(View.GONE);
                        ((View) makeText.getParent()).setVisibility(View.GONE);
                        ((View) engineText.getParent()).setVisibility(View.GONE);
                    }
                }

                // The whole colour row is hidden when the colour is blank or only whitespace;
                // otherwise colorText keeps its layout default, and the receipt checks for that.
                if (DeviceUtils.isBlank(vehicleInfo.getColor()) || TextUtils.isEmpty(vehicleInfo.getColor().trim())) {
                    colorTitleLayout.setVisibility(View.GONE);
                } else colorText.setText(nullToEmpty(vehicleInfo.getColor()));

                mileageText.setText(AppUtils.formatMileage(mContext, "" + vehicleInfo.getMileage(), true));
                engineText.setText(nullToEmpty(engineInfo));

                testTimeText.setText(vehicleInfo.getTimeStamp());
                vinText.setText(nullToEmpty(vehicleInfo.getVIN()));

                vehicleVersionText.setText(vehicleInfo.getVehicleSoftVersion());
                // Only the diagnostic version goes through ItemBinder in this layout. The other
                // rows take the plain value because their titles are separate views.
                ItemBinder.bindLabeledText(diagVersionText, getString(R.string.Historical_records_diagnostic_software_version_txt), vehicleInfo.getDiagSoftVersion(), false, false);
                testPathText.setText(vehicleInfo.getMenuPath());
            }
        }
        // The car info view is new on every run but carInfoLayout comes from a freshly inflated
        // root, so rows are not duplicated.
        carInfoLayout.addView(carInfoView);

        dtcListView = rootView.findViewById(R.id.listview_history_dtc);

        String cmdSN = vehicleInfo != null ? vehicleInfo.getSN() : "";
        String vin = vehicleInfo == null ? "" : vehicleInfo.getVIN();


        String vehicleUID = vehicleInfo != null ? vehicleInfo.getVehicleUID() : "";
        // The adapter gets the VIN and vehicle UID, which are empty strings when there is no
        // record.
        dtcAdapter = new DtcListAdapter(mContext, vin, vehicleUID);
        // Code assist needs the preference on, a Lanvoria family build and a non-empty VIN.
        if (PreferenceHelper.getInstance(mContext).getBoolean("is_open_code_assist", false)
                && GDApplication.isLanvoriaFamily() && vehicleInfo != null && !TextUtils.isEmpty(vehicleInfo.getVIN())) {
            DtcAssistHelper assistHelper = new DtcAssistHelper(mContext, vehicleInfo.getVehicleUID(), vehicleInfo.getVIN(),
                    vehicleInfo.getYear(), vehicleInfo.getModel(), getCarBrandName(), engineInfo);
            dtcAdapter.dtcAssistHelper = assistHelper;
        }

        // With the motor library enabled, the adapter gets an activation helper built from the
        // record's serial number, UID and VIN.
        if (GDApplication.isMotorLibraryEnabled() && vehicleInfo != null) {
            String sn = vehicleInfo.getSN();
            String motorVehicleUID = vehicleInfo.getVehicleUID();
            String motorVin = vehicleInfo.getVIN();
            vehicleInfo.getYear();
            vehicleInfo.getModel();
            getCarBrandName();
            MotorActivationHelper motorActivationHelper = new MotorActivationHelper(mContext, sn, motorVehicleUID, motorVin);
            dtcAdapter.motorLibraryHelper = motorActivationHelper;
        }

        dtcListView.setAdapter(dtcAdapter);
        dtcListView.setDivider(null);
        // This is set after setAdapter, so the first layout pass may still use the previous value
        // until notifyDataSetChanged runs.
        dtcAdapter.multiLayout = isMultiWindow;
        // On a rebuild (multi-window change) codes loaded earlier are pushed into the new adapter
        // at once. On first creation the list is still empty, and request 10010 fills it later.
        if (dtcList != null && dtcList.size() > 0) {
            dtcAdapter.setDtcList(dtcList);
            dtcAdapter.showSystemInfo = isShowSystem;
            dtcAdapter.notifyDataSetChanged();
        }
        // The actuation section stays hidden, but its adapter is still created because onSuccess
        // for request 10011 writes into actionAdapter.
        rootView.findViewById(R.id.layout_history_actuation_test).setVisibility(View.GONE);
        actuationListView = rootView.findViewById(R.id.listview_history_actuation_test);

        actionAdapter = new DtcActionAdapter(mContext);
        actuationListView.setAdapter(actionAdapter);
        actuationListView.setDivider(null);

        // The vehicle title is made focusable in touch mode so that requestFocus can actually move
        // focus onto it.
        rootView.findViewById(R.id.tv_vehicle_title).setFocusable(true);
        rootView.findViewById(R.id.tv_vehicle_title).setFocusableInTouchMode(true);
        rootView.findViewById(R.id.tv_vehicle_title).requestFocus();

    }


    /**
     * 设置标题与内容
     *
     * @param tv      具体的控件
     * @param title   标题
     * @param content 内容
     */

    public final void setLabeledText(TextView tv, String title, String content) {
        final String br = "<br>";
        String key = "</b>";
        String key1 = "<b>";
        // Carriage returns in the value are turned into "<br>" so that Html.fromHtml keeps the
        // line breaks, for example "A\rB" shows on two lines. The value must not be null, because
        // replace is called on it before any check.
        content = content.replace("\r", br);
        StringBuilder sb = new StringBuilder();
        // The title is handed to f0_2 together with the "<b>" and "</b>" strings only when it is
        // non-empty; an empty value adds nothing after it.
        if (!TextUtils.isEmpty(title)) {
            f0_2.appendAll(sb, key1, title, key);
        }
        if (!TextUtils.isEmpty(content)) {
            sb.append(content);
        }
        // With a null TextView the text is built but not shown, which covers layouts that lack a
        // given row.
        if (tv != null) tv.setText(Html.fromHtml(sb.toString()));
    }

    @Override
    public final Object doInBackground(int id) throws RequestException {
        // Runs off the main thread for the request IDs used in this class: 10010 loads fault
        // codes, 10011 clears the actuation list and 20013 prints. Any other ID goes to the base
        // class. Returning FALSE or TRUE, null, or the print result decides what onSuccess
        // receives.
        switch (id) {
            case 10010:
                try {
                    // The old list is cleared first, so with no record the list stays empty and
                    // the report shows the no-data line.
                    dtcList.clear();
                    if (vehicleInfo != null) {
                        DbHelper dbHelper = DbHelper.getInstance(mContext);
                        // This assignment replaces the list reference, so the adapter only sees
                        // the new rows after onSuccess calls setDtcList.
                        dtcList = (ArrayList<DtcItem2>) dbHelper.queryDtcs(vehicleInfo.getVehicleId(), vehicleInfo.getCharSet());
                    }
                    // The flag starts true and any code with a zero flag turns it off. For flags
                    // 1, 0 and 1 the result is false; an empty list leaves it true.
                    isShowSystem = true;
                    for (int i = 0; i < dtcList.size(); i++) {
                        if (dtcList.get(i).getIsShowSystem() == 0) isShowSystem = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return Boolean.FALSE;
                }
                return Boolean.TRUE;
            case 10011:
                try {
                    actuationList.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                    return Boolean.FALSE;
                }
                return Boolean.TRUE;
            // Builds the receipt as plain text, using tabs between columns and newlines between
            // rows.
            case 20013:
                // Which branch runs must match the layout initViews chose. Lanvoria report mode
                // decides both, and the other layout's views (makeTitle, colorText, modelTitle and
                // so on) are never assigned. The Lanvoria texts already carry their bold labels from
                // setLabeledText, so no label strings are added here.
                StringBuilder sb = new StringBuilder();
                AppUtils.getReportType(mContext);
                if (AppUtils.isLanvoriaReport(mContext)) {
                    sb.append(modelText.getText());
                    sb.append("\n");
                    sb.append(vinText.getText());
                    sb.append("\n");
                    sb.append(engineText.getText());
                    sb.append("\n");
                    sb.append(mileageText.getText());
                    sb.append("\n");
                    sb.append(plateText.getText());
                    sb.append("\n");
                    sb.append(testTimeText.getText());
                    sb.append("\n");
                    sb.append(vehicleVersionText.getText());
                    sb.append("\n");
                    sb.append(diagVersionText.getText());
                    sb.append("\n");
                    sb.append(testPathText.getText());
                    sb.append("\n");
                } else {
                    // The non-Lanvoria branch puts plate, make, model, year and VIN on one
                    // tab-separated line. Because the titles were rotated in initViews, reading
                    // title and value from the same slot keeps them paired in every locale.
                    sb.append(getString(R.string.Historical_records_title_txt)).append("\n");
                    sb.append(getString(R.string.diagnose_report_plate_number)).append(plateText.getText()).append("\t");
                    // With hidden vehicle info only the model slot is printed. Outside the Chinese
                    // locale that slot holds the brand.
                    if (AppUtils.isHideVehicleInfo(mContext)) {
                        sb.append(modelTitle.getText().toString()).append(modelText.getText());
                        sb.append("\t");
                    } else {
                        sb.append(makeTitle.getText().toString()).append(makeText.getText()).append("\t");
                        sb.append(modelTitle.getText().toString()).append(modelText.getText()).append("\t");
                        sb.append(yearTitle.getText().toString()).append(yearText.getText()).append("\t");
                    }
                    sb.append(getString(R.string.Historical_records_vin_txt)).append(vinText.getText()).append("\n");
                    sb.append(getString(R.string.Historical_records_mileage_txt)).append(mileageText.getText()).append("\n");
                    // The colour line is printed only when initViews put text into colorText.
                    if (!TextUtils.isEmpty(colorText.getText())) {
                        sb.append(getString(R.string.Historical_records_color_txt)).append(colorText.getText()).append("\n");
                    }
                    sb.append(getString(R.string.Historical_records_engine_txt)).append(engineText.getText()).append("\n");
                    sb.append(getString(R.string.report_diagnose_time)).append(testTimeText.getText()).append("\n");
                    sb.append(getString(R.string.Historical_records_car_model_software_version_txt)).append(vehicleVersionText.getText()).append("\n");
                    sb.append(getString(R.string.Historical_records_diagnostic_software_version_txt)).append(diagVersionText.getText()).append("\n");
                    sb.append(getString(R.string.diagloghistorydetail_userOperatePath)).append(testPathText.getText()).append("\n");
                }


                // The column header gains a fourth, system column only when isShowSystem is true,
                // matching the per-row system name below.
                String reportTitleSystem = isShowSystem ? "\t" + getString(R.string.report_null_diangnose_name) : "";
                sb.append(getString(R.string.tv_fault_title)).append("\t").append(getString(R.string.tv_fault_value))
                        .append("\t").append(getString(R.string.tv_fault_statue)).append(reportTitleSystem).append("\n");
                // With no codes, a single no-data line and a blank line replace the table rows.
                if (dtcList.isEmpty()) {
                    sb.append(getString(R.string.tip_null_info)).append("\n").append("\n");
                } else {
                    for (int i = 0; i < dtcList.size(); i++) {
                        String reportSystem = isShowSystem ? "\t" + dtcList.get(i).getSystemName() : "";

                        sb.append(dtcList.get(i).getDTC()).append("\t").append(dtcList.get(i).getDescription())
                                .append("\t").append(dtcList.get(i).getStatus())
                                .append(reportSystem)
                                .append("\n");
                    }
                }
                // The text is kept in printText, but the system-printer branch below prints the
                // file at printFilePath instead of this text.
                printText = sb.toString();
                // The system-printer path returns null, and onSuccess returns straight away for
                // 20013 in that mode without dismissing a dialog.
                if (PrintHelper.shouldUseSystemPrinter(mContext)) {

                    PrintHelper.printDocument(mContext, printFilePath, null);
                    return null;
                }
                Context context = mContext;
                // The receipt bitmap is rendered from the text and then fitted to the printer's
                // printable area before it is sent.
                Bitmap bitmap = ReceiptBitmapBuilder.buildPrintBitmap(context, printText, null);
                bitmap = PrintErrorUtils.fitToArea(PrintErrorUtils.getPrintArea(context), bitmap);

                // When the printer-settings preference is on, the bitmap goes to the stored
                // printer IP; otherwise it is printed locally. Either call's result is passed to
                // onSuccess as an Integer.
                boolean showPrinterSet = PreferenceHelper.getInstance(context).getBoolean(AppConfig.showPrinterSetKey, false);
                if (showPrinterSet) {
                    String printerIp = PreferenceHelper.getInstance(context).getString(AppConfig.printerIpKey);
                    return PrintErrorUtils.printOverNetwork(bitmap, printerIp);
                }
                return PrintErrorUtils.printLocal(context, bitmap);
        }
        return super.doInBackground(id);
    }

    /**
     * Runs when a background request fails. The load and print requests close their loading
     * dialog, and the print request also shows a long error toast; request 10011 falls through
     * with nothing done.
     */
    @Override
    public final void onFailure(int id, int status, Object result) {
        super.onFailure(id, status, result);
        switch (id) {
            case 10010:
                LoadingDialog.dismissCurrent(mContext);
                break;
            case 20013:
                LoadingDialog.dismissCurrent(mContext);
                ToastUtils.showToastLong(getActivity(), R.string.print_error_fail);
                break;

        }
    }

    /**
     * Applies a request's result on the main thread and does nothing once the fragment is
     * detached. The load requests refresh their adapter and close the dialog; the print request
     * reports the outcome itself and returns early.
     */
    @Override
    public final void onSuccess(int id, Object result) {
        if (getActivity() == null) {
            return;
        }
        BaseAdapter adapter;
        switch (id) {
            case 10010:
                dtcAdapter.setDtcList(dtcList);
                dtcAdapter.showSystemInfo = isShowSystem;
                adapter = dtcAdapter;
                break;
            case 10011:
                actionAdapter.items = actuationList;
                adapter = actionAdapter;
                break;
            case 20013:
                // In system-printer mode no loading dialog was shown and the result is null, so
                // this returns before the Integer casts below.
                if (PrintHelper.shouldUseSystemPrinter(mContext)) return;
                LoadingDialog.dismissCurrent(mContext);
                PrintErrorUtils.showPrintResult(getActivity(), (Integer) result);
                // For a result of 4095, a failure dialog opens when the printer-settings
                // preference is on; otherwise a toast asks the user to connect a printer. The
                // result message above is shown in both cases.
                if ((Integer) result == 4095) {
                    boolean showPrinterSet = PreferenceHelper.getInstance(mContext).getBoolean(AppConfig.showPrinterSetKey, false);
                    if (showPrinterSet) {
                        final PrintFailureDialog dialog = new PrintFailureDialog(mContext);
                        dialog.show();
                        return;
                    }
                    ToastUtils.showToast(mContext, com.launch.core.R.string.print_connect_printer);
                }
                return;
            default:
                return;
        }
        // Only requests 10010 and 10011 get here; every other case returns inside the switch.
        adapter.notifyDataSetChanged();
        LoadingDialog.dismissCurrent(mContext);
    }

    /**
     * Returns only the pager container. The report content is added to the pager later by
     * initViews, which needs the viewPager field set here.
     */
    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The returned instance is not kept here.
        DbHelper.getInstance(mContext);
        View view = inflater.inflate(R.layout.layout_viewpager, container, false);
        viewPager = view.findViewById(R.id.pager);
        return view;
    }


    /**
     * Clears the title and unregisters this fragment from the host's key callback, so key events
     * stop reaching a fragment that has no view.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        setTitle("");
        if (callback != null) callback.setKeyListener(null);
    }

    /**
     * Reads the record from the "VehicleInfo" parcelable. For a non-blank VIN it looks up stored
     * engine details, and then sets the plate number and may replace the engine text.
     */
    @Override
    public final void setBundle(Bundle bundle) {
        super.setBundle(bundle);
        if (bundle != null) {
            vehicleInfo = bundle.getParcelable("VehicleInfo");
            if (vehicleInfo != null && !DeviceUtils.isBlank(vehicleInfo.getVIN())) {
                /* 根据VIN查找车辆的发动机信息*/

                VehicleInfo2 storedInfo = VehicleInfoStore.getInstance(mContext).findByVin(vehicleInfo.getVIN());
                // With no stored record for the VIN, engineInfo stays as it was.
                if (storedInfo != null) {
                    if (!DeviceUtils.isBlank(storedInfo.getEngine())) {
                        // Non-blank engine, displacement, cylinder and camshaft values are joined
                        // with spaces. For example, engine "E1", displacement "2.0", blank
                        // cylinders and camshaft "C" give "E1 2.0 C".
                        engineInfo = engineInfo + storedInfo.getEngine() + " ";
                    }
                    if (!DeviceUtils.isBlank(storedInfo.getDisplacement())) {
                        engineInfo = engineInfo + storedInfo.getDisplacement() + " ";
                    }
                    if (!DeviceUtils.isBlank(storedInfo.getCylinders())) {
                        engineInfo = engineInfo + storedInfo.getCylinders() + " ";
                    }
                    if (!DeviceUtils.isBlank(storedInfo.getCamshaft())) {
                        engineInfo = engineInfo + storedInfo.getCamshaft();
                    }
                }

            }
            // In the default region, or when the lookup gave nothing, engineInfo is replaced by
            // the record's own engine field. So in the default region the stored VIN lookup never
            // reaches the screen.
            if (vehicleInfo != null) {

                /* 车牌号码*/
                plateNumber = vehicleInfo.getLicenseNumber();

                /* 获取发动机信息*/
                if (AppUtils.isDefaultRegion() || DeviceUtils.isBlank(engineInfo)) {
                    engineInfo = vehicleInfo.getEngine();
                }
            }
        }
    }

    /**
     * Keeps the activity as callback only when it implements DiagnoseView. The cast runs inside
     * that instanceof check, so other activities just leave callback null.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof DiagnoseView)
            try {
                callback = (DiagnoseView) activity;
            } catch (ClassCastException e) {
                e.printStackTrace();
                throw new ClassCastException(a0_2.appendToString(activity, new StringBuilder(), " must implement FragmentCallback.OnMenuOnClickListener"));
            }
    }

    /**
     * Order matters here: the key listener is registered, initViews creates dtcAdapter, and only
     * then is request 10010 posted. onSuccess writes into that adapter, so the request must not
     * run before initViews.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (callback != null) callback.setKeyListener(this);
        initViews();
        // The load is delayed by 200 ms on a Handler tied to the current thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                request(10010, false);
            }
        }, 200L);
    }


    /**
     * Handles the back key. In the photo-hidden online diagnosis case it clears the diagnosis
     * state and still lets the base class handle the key. Otherwise it returns to the history list
     * and consumes the key.
     */
    @Override
    public final boolean onKeyDown(int code, KeyEvent event) {
        switch (code) {
            case KeyEvent.KEYCODE_BACK:
                // The loading indicator is shown before either path; the shown code does not hide
                // it again.
                if (callback != null) callback.showLoading();
                if (AppUtils.isPhotoHidden() && DiagnoseController.getInstance().isDiagType(DiagnoseController.onlineFragmentName)) {
                    DiagnoseController.getInstance().clearDiagState();
                } else {
                    // The controller's current fragment name is updated before the swap, so it
                    // already names the history list when that fragment is added.
                    DiagnoseController.getInstance().currentFragmentName = HistoryFragment2.class.getName();
                    deleteAndAddFragment(HistoryFragment2.class.getName(), null);
                    return true;
                }
                break;
        }
        return super.onKeyDown(code, event);
    }

    /**
     * A multi-window change rebuilds the whole report, because initViews picks layout variants and
     * the adapter's multiLayout from isMultiWindow.
     */
    @Override
    public final void onMultiWindowChange(int oldMode, int newMode) {
        super.onMultiWindowChange(oldMode, newMode);
        initViews();
    }


    /**
     * Runs only when the orientation actually changes, tracked through the base class field
     * screen_switch. The null checks cover layouts without the two icon blocks, which are only
     * bound in the new history layout.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (screen_switch != newConfig.orientation) {
            screen_switch = newConfig.orientation;
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (carIconLandLayout != null && carIconPortLayout != null) {
                    carIconLandLayout.setVisibility(View.VISIBLE);
                    carIconPortLayout.setVisibility(View.GONE);
                }
            } else {
                if (carIconLandLayout != null && carIconPortLayout != null) {
                    carIconLandLayout.setVisibility(View.GONE);
                    carIconPortLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Blank input becomes an empty string. Other values come back unchanged and are not trimmed.
     */
    public final String nullToEmpty(String value) {
        return DeviceUtils.isBlank(value) ? "" : value;
    }

    @Override
    public final void onBack() {
    }

    /**
     * Called on every resume, after onActivityCreated on first show, so mileageText is normally
     * bound here; both null checks still guard it.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Mileage is reformatted on every resume. The Lanvoria layout keeps its bold label.
        DrawerController.getInstance().initDrawerLayout(getActivity());
        if (mileageText != null && vehicleInfo != null) {
            if (AppUtils.isLanvoriaReport(mContext)) {
                setLabeledText(mileageText, getString(R.string.Historical_records_mileage_txt), AppUtils.formatMileage(mContext, "" + vehicleInfo.getMileage(), true));
            } else mileageText.setText(AppUtils.formatMileage(mContext, "" + vehicleInfo.getMileage(), true));
        }

    }

    /**
     * Works out the brand label used on screen, in the receipt and in the PDF file name. It reads
     * vehicleInfo directly, so it needs a record.
     */
    public final String getCarBrandName() {
        String carbrand;
        //车型显示处理
        if (AppUtils.isChangchengBrand(mContext) && ("CHANGCHENGZY".equalsIgnoreCase(vehicleInfo.getVehicleUID()) || "CHANGCHENGNRJZY".equalsIgnoreCase(vehicleInfo.getVehicleUID()))) {
            // Under isChangchengBrand, two specific vehicle UIDs get their name from
            // CarBrandHelper. Otherwise car_name is used, or the trimmed mark when car_name is
            // empty.
            carbrand = CarBrandHelper.getBrandName(vehicleInfo.getVehicleUID(), vehicleInfo.getMark(), mContext);
        } else if (TextUtils.isEmpty(vehicleInfo.getCar_name()))
            carbrand = vehicleInfo.getMark().trim();
        else carbrand = vehicleInfo.getCar_name();

        // One brand string is mapped to another. In every other case outside the Chinese locale
        // the result is replaced by the trimmed mark, so car_name and the helper name only survive
        // in the Chinese locale.
        if ("BENZ".equalsIgnoreCase(carbrand))
            carbrand = "MERCEDES";
        else if (!AppUtils.isChineseLocale())
            carbrand = vehicleInfo.getMark().trim();
        // Two marker names, "ECUAID" and the escaped string, become a single space rather than an
        // empty string, so callers that test for an empty brand still treat it as present.
        if ("ECUAID".equals(carbrand) || "\u7535\u63a7\u52a9\u624b".equals(carbrand))
            carbrand = " ";

        return carbrand;
    }

    /**
     * Builds the PDF report for the fragment's record, with actionType passed on to
     * ReportActionCallback to decide what happens with the file. The new helper is stored on the
     * fragment before any step that can fail.
     */
    public static void generateReport(HistoryShowAllFragment fragment, int actionType) {
        ReportResultHelper helper = new ReportResultHelper();
        fragment.reportHelper = helper;
        FragmentActivity activity = fragment.getActivity();
        // 车系
        String car_brand = fragment.getCarBrandName();
        VehicleInfo mMainVehicleInfo = fragment.vehicleInfo;
        // The JSON carries the column headers as TAB_1 to TAB_4, the isShowSYS flag, and either
        // no_dtc_data true or a data array with one object per fault code.
        JSONObject data = new JSONObject();
        try {

            data.put("isShowSYS", fragment.isShowSystem);
            data.put("TAB_1", fragment.getString(R.string.tv_fault_title));
            data.put("TAB_2", fragment.getString(R.string.tv_fault_value));
            data.put("TAB_3", fragment.getString(R.string.tv_fault_statue));
            data.put("TAB_4", fragment.getString(R.string.tv_fault_system));

            JSONArray jArray = new JSONArray();
            if (fragment.dtcList.isEmpty()) {
                data.put("no_dtc_data", true);
            } else {
                for (int i = 0; i < fragment.dtcList.size(); i++) {
                    JSONObject json = new JSONObject();
                    json.put("TAB_1", fragment.dtcList.get(i).getDTC());
                    json.put("TAB_2", fragment.dtcList.get(i).getDescription());
                    json.put("TAB_3", fragment.dtcList.get(i).getStatus());
                    // The system column is an empty string for every row when isShowSystem is
                    // false, which keeps all four keys present.
                    json.put("TAB_4", fragment.isShowSystem ? fragment.dtcList.get(i).getSystemName() : "");
                    jArray.put(json);
                }
                data.put("data", jArray);
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String dtcJsonString = data.toString();
        // The vehicle argument passed on is only the engineInfo text built in setBundle.
        String vehicleJsonString = fragment.engineInfo;
        ReportActionCallback reportCallback = new ReportActionCallback(fragment, actionType);
        helper.activity = activity;
        helper.listener = reportCallback;
        String reportDir = ReportResultHelper.reportDir;
        File dir = new File(reportDir);
        // The report directory is created on demand.
        if (!dir.exists()) {
            FileUtils.makeDirs(dir);
        }
        // 文件名：车系_VIN_测试时间.pdf
        String brandPrefix;
        if (!TextUtils.isEmpty(car_brand)) {
            brandPrefix = d0_2.concat(car_brand, "_");
        } else {
            brandPrefix = "";
        }
        String namePrefix = !TextUtils.isEmpty(mMainVehicleInfo.getVIN())
                ? b0_2.builderOf(brandPrefix).append(mMainVehicleInfo.getVIN()).append("_").toString() : brandPrefix;
        String timeStamp = mMainVehicleInfo.getTimeStamp();
        // Without a timestamp, the vehicle ID stands in for the time part. Colons and spaces are
        // then removed, so "12:30:05" becomes "123005".
        String fileTime = TextUtils.isEmpty(timeStamp) ? "" + mMainVehicleInfo.getVehicleId() : timeStamp;
        helper.pdfFileName = b0_2.builderOf(reportDir, namePrefix).append(fileTime.replace(":", "").replace(" ", ""))
                .append(".pdf").toString();
        // An existing PDF with the same name is reused: onSaved is called at once and nothing is
        // regenerated.
        if (new File(helper.pdfFileName).exists()) {
            ((ReportActionCallback) helper.listener).onSaved(helper.pdfFileName);
        } else if (FileUtils.getAvailableSpace() < 3.0) {
            // Below 3.0 units of free space as reported by FileUtils, generation is refused: the
            // user gets a toast and the callback gets onFailed.
            ToastUtils.showToastLong(helper.activity, R.string.txt_less_storage_space);
            ((ReportActionCallback) helper.listener).onFailed();
        } else {
            // The result receiver is registered on the helper's activity before the watermark
            // format check starts the PDF work.
            IntentFilter filter = f0_2.intentFilterOf("com.renvenix.report.action_result");
            helper.activity.registerReceiver(helper.resultReceiver, filter);
            WaterMarkUtils.proceedAfterFormatCheck(activity, new PdfReportCallback(helper, mMainVehicleInfo, dtcJsonString, vehicleJsonString));
        }
    }
}
