/*
 * Displays a vehicle's readiness data and the identity of the vehicle under diagnosis. Incoming
 * items are split into summary items and monitor items. Summary items fill the fixed DTC, MIL,
 * voltage and agreement rows, and monitor items feed a list adapter shown through a ViewPager.
 * VIN, brand, model, year and plate are collected from the arguments, the current report, a local
 * vehicle store and an asynchronous VIN lookup, then saveAndShowInfo writes them back into shared
 * diagnostic state and the screen. splitData must run before the list builders, and
 * refreshVehicleInfo must inflate the views before saveAndShowInfo or buildDisplayList touches
 * them.
 */
package com.renvenix.x431pro.activity.diagnose;

import abbi.io.abbisdk.AbbiUtils;
import abbi.io.abbisdk.SdkHelpers;
import abbi.io.abbisdk.TextBuilder;
import abbi.io.abbisdk.TextHelpers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.report8.ImDataAdapter;
import app.report8.ImDataAdapter2;
import app.report8.ReportPagerAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.diagnose.report.BundleCallback;
import util.runtime.CarInfo;

import com.renvenix.diagnosemodule.bean.BasicAITHDIMData;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.ReportShowActivity;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.SoftDownloadHelper;
import app.util5.StringUtils;
import app.diagnose4.DiagnoseController;
import app.data.db.DatabaseHelper;
import device.DeviceUtils;
import dialog.InputDialog;
import app.diagnose.dialog.DrawerController;
import app.diagnose.dialog.DrawerHelper;
import app.diagnose.dialog.ImReadinessFragment;
import app.diagnose.ui.DiagnoseBaseFragment;
import host.ActivityHost;
import host.ActivityResultHandler;
import app.cert.CarIconHelper;

import java.util.ArrayList;

import app.lanvoria.MaxFixLauncher;
import app.common.LoginHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import prefs.PreferenceHelper;
import app.evralix.ReportGenerator;
import obd.report.ImData;
import obd.report.ReportData;
import app.report6.DiagReportUtils;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import app.date.DateFormatter;
import app.common.toast.ToastUtils;
import app.diag.VehicleInfo2;
import store.VehicleInfoStore;

/**
 * Shows the IM readiness data of the current vehicle.
 */
public class ReadinessInfoFragment extends DiagnoseBaseFragment implements ActivityResultHandler {

    public static final int DEFAULT_CODE = 0;
    /**
     * 当前正在检测的车型的VIN码。
     */
    public String vin = "", plate = "", carSeries = "", model = "", year = "", autoCode = "", date = "";

    /**
     * Bound in onCreateFragmentView; onActivityCreated makes the drawer button visible only when
     * the new IM UI flag is set.
     */
    public DrawerLayout drawerLayout;
    public ImageView drawerButton;

    /**
     * Handles bottom-right button ids: 2 opens the report dialog, 1 opens the detail view or the
     * separate software, and 0 launches the repair tool with the VIN currently shown; other ids do
     * nothing beyond the base class handling.
     */
    @Override
    public final void rightBottomClickEvent(int buttonId, View view) {
        super.rightBottomClickEvent(buttonId, view);
        switch (buttonId) {
            case 2:
                // Stops onAithdim from replacing the data while the report is being prepared;
                // onResume sets it back to true only for data type "134".
                listening = false;
                // Created on first use and reused afterwards; onDestroy dismisses it and sets it
                // back to null.
                if (reportHelper == null) reportHelper = new ReportDialogManager(getActivity(), this, 3);
                // onSelectReportFormatBack later builds the report with this stamp, so it marks
                // when the dialog was opened, not when the report is saved.
                createTime = DateFormatter.formatNow("YYYY-MM-DD hh:mm:ss");
                reportHelper.showDialog(0, createTime, vin, carSeries, model, year);
                break;
            case 1:
                // New UI: passes the raw items, data type and vehicle fields to the detail
                // fragment and swaps it in place of this one.
                if(GDApplication.enableImNewUi){
                    Bundle bundle = TextHelpers.createStringBundle("input_type",  "7");
                    bundle.putString("DataType", dataType);
                    bundle.putSerializable("InputData", inputData);
                    bundle.putString("",  vin);
                    bundle.putString("m_Brand",  carSeries);
                    bundle.putString("m_Model",  model);
                    bundle.putString("m_Plate",  plate);
                    bundle.putString("m_Year",  year);
                    // The fully qualified name is needed because the imported ImReadinessFragment
                    // is a different class with the same simple name.
                    deleteAndAddFragment(com.renvenix.x431pro.activity.diagnose.ImReadinessFragment.class.getName(), bundle);
                } else {
                    // Old UI: if the software is installed, a broadcast is sent; otherwise the
                    // software is downloaded first.
                    if (DatabaseHelper.getInstance(mContext).querySoft("").installed) {
                        Intent intent = new Intent("");
                        mContext.sendBroadcast(intent);
                    } else {
                        // When the controller's downloadingSoftId matches the empty string, only a
                        // progress dialog is shown and no new download helper is created.
                        if ("".equals(DiagnoseController.getInstance().downloadingSoftId)) {
                            DiagnoseController.getInstance().showProgressDialog();
                        } else {
                            SoftDownloadHelper helper;
                            if (NetworkUtils.isNetworkConnected(mContext)) {
                                // With a network connection a login is required first; if
                                // requireLogin returns false the click ends here and nothing is
                                // downloaded.
                                if (!LoginHelper.requireLogin(mContext, 1)) {
                                    return;
                                }
                                helper = new SoftDownloadHelper(getActivity(), "");
                            } else {
                                helper = new SoftDownloadHelper(getActivity(), "");
                            }
                            // After a successful download, dismissCallback sends the same
                            // broadcast as the installed branch.
                            helper.callback = dismissCallback;
                            helper.checkAndDownload(true);
                        }
                    }
                }
                break;
            case 0:
                // Passes the text in vinView rather than the vin field; saveAndShowInfo keeps the
                // two equal.
                MaxFixLauncher.launchDiagnostic(mContext, getCarSerialOrVin(0), vinView.getText().toString(), null);
                break;
            default:
                break;
        }
    }

    /**
     * Download callback; the isAdded check stops mContext from being used once the fragment has
     * left its activity, and failures are ignored.
     */
    public final BundleCallback dismissCallback = new BundleCallback() {
        @Override
        public void onSuccess(Bundle bundle) {
            if (ReadinessInfoFragment.this.isAdded()) {
                Intent intent = new Intent("");
                mContext.sendBroadcast(intent);
            }
        }

        @Override
        public void onFailed() {}
    };

    /**
     * Runs after a report format is chosen. It merges createTime, formattedDate and the report
     * helper's choices into one report and attaches the raw items with their data type. It saves
     * the report on an IO thread and shows it on the main thread.
     */
    @Override
    public final void onSelectReportFormatBack() {
        ReportData report = DiagReportUtils.createMergedReportInfo(mContext, createTime, formattedDate, 3, reportHelper);
        report.setImDataModel(new ImData(dataType, inputData));
        DiagReportUtils.saveReportInfo(mContext, report)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(Boolean success) {
                        // After the report opens, vehicle fields are reloaded from DiagnoseInfo
                        // with false, so the labels refresh without saving another offline report.
                        ReportShowActivity.showReport(getActivity(), report);
                        reloadVehicleInfo(Boolean.FALSE);
                    }

                    @Override
                    public void onError(Throwable error) {
                        // On failure, only a toast is shown and no report screen opens.
                        error.printStackTrace();
                        ToastUtils.show(mContext, R.string.diagnose_report_create_pdf_file_err);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Copies each non-blank field from DiagnoseInfo and keeps the current value for any blank one.
     * For example, a blank VIN there with vin "X" here leaves "X". Passing true also saves an
     * offline report through saveAndShowInfo.
     */
    public final void reloadVehicleInfo(Boolean isReload) {
        if (!StringUtils.isBlank(DiagnoseInfo.getInstance().getVin())) {
            vin = DiagnoseInfo.getInstance().getVin();
        }
        if (!StringUtils.isBlank(DiagnoseInfo.getInstance().getMake())) {
            carSeries = DiagnoseInfo.getInstance().getMake();
        }
        if (!StringUtils.isBlank(DiagnoseInfo.getInstance().getModel())) {
            model = DiagnoseInfo.getInstance().getModel();
        }
        if (!StringUtils.isBlank(DiagnoseInfo.getInstance().getYear())) {
            year = DiagnoseInfo.getInstance().getYear();
        }
        saveAndShowInfo(isReload);
    }

    /**
     * These views are null until refreshVehicleInfo binds them. saveAndShowInfo and
     * buildDisplayList dereference several of them, so they must not run before that.
     */
    public TextView vinView, brandView, modeView, yearView, dateView, dtcValueView,voltageValueView,agreementValueView, milTextView;

    /**
     * Shows displayData through either ImDataAdapter or ImDataAdapter2, depending on the UI flag.
     */
    public ListView dataList;

    /**
     * buildDisplayList makes these summary rows visible when a matching item arrives; only the MIL
     * row is ever hidden again.
     */
    public LinearLayout dtcLayout, milLayout, voltageLayout, agreementLayout;

    public TextView titleView1, titleView2, titleView3, titleView4, titleView5;

    /**
     * 提示框(通知用户输入车型参数信息的窗口)
     */
    public InputDialog readinessDialog;

    public View rootView;
    /** MIL button icon */
    public ImageView milImageView;
    /**
     * inputData is the raw item list from the arguments or onAithdim. titleData and plainData are
     * replaced, not refilled, by splitData with the summary and monitor halves of it.
     */
    public ArrayList<BasicAITHDIMData> inputData = new ArrayList<BasicAITHDIMData>(), titleData = new ArrayList<BasicAITHDIMData>(), plainData = new ArrayList<BasicAITHDIMData>();
    /**
     * The list given to the active adapter; rebuilt from plainData by buildPlainList.
     */
    public ArrayList<BasicAITHDIMData> displayData = new ArrayList<BasicAITHDIMData>();
    /**
     * 数据类型
     */
    public String dataType = "133";
    /**
     * 创建报表的时间
     */
    public String createTime, formattedDate;

    /**
     * Report dialog helper; see rightBottomClickEvent and onDestroy for when it is created and
     * released.
     */
    public ReportDialogManager reportHelper;
    /**
     * Created in onCreateFragmentView; refreshVehicleInfo gives it a new adapter each time the
     * page is rebuilt.
     */
    public ViewPager viewPager = null;
    /**
     * Only one of these two adapters is created, chosen by the UI flag in refreshVehicleInfo;
     * onAithdim picks by the same flag.
     */
    public ImDataAdapter dtcAdapter = null;
    public ImDataAdapter2 milAdapter = null;
    /**
     * Set in onActivityCreated only when the host activity implements ActivityHost.
     */
    public ActivityHost hostActivity = null;
    /**
     * 用来判断是否需要接收上下位机的通讯，用于当前界面于用户是否可见
     */
    public boolean listening = true;

    /**
     * Seeds vin from the global constant, then reads items and data type from the arguments or,
     * failing that, from getBundle. With neither, inputData stays an empty list and dataType stays
     * "133". When they are read, splitData runs at once, so titleData and plainData are ready
     * before any view is built.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        vin = DiagnoseConstants.VIN_CODE;
        Bundle args = getArguments();
        if (args == null) {
            args = getBundle();
            if (args == null) {
                return;
            }
        }
        inputData = (ArrayList<BasicAITHDIMData>) args.getSerializable("InputData");
        dataType = args.getString("DataType");
        splitData();
    }

    /**
     * Inflates only the shell: pager, drawer and drawer button. The readiness page itself is
     * inflated later in refreshVehicleInfo.
     */
    @Override
    public final View onCreateFragmentView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_viewpager_with_table, container, false);
        viewPager = view.findViewById(R.id.pager);
        drawerLayout = view.findViewById(R.id.drawer_Layout);
        FrameLayout layoutRight = view.findViewById(R.id.drawer_fragment_contanier_right);
        // Layout params width is in pixels, so the right drawer is 460 px wide on every density.
        layoutRight.getLayoutParams().width = 460;
        drawerButton = view.findViewById(R.id.btn_show_drawer);
        DrawerHelper.initDrawerLayout(getActivity(), drawerLayout, drawerButton);
        return view;
    }

    /**
     * Rebuilds the whole readiness page so layouts for the new configuration are applied; the
     * views and adapter are replaced and summary rows are filled again from the current data.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshVehicleInfo();
    }

    /**
     * Starts from the current report's fields, then, unless in demo mode, overrides them with
     * non-empty values stored locally for the VIN. The store's diagnose model is used only if
     * model is still blank after its market model. Finally it inflates the page layout, binds
     * every view, builds the adapters and shows the fields.
     */
    public final void refreshVehicleInfo() {
        CarInfo mCraInfo = DiagnoseController.getInstance().getCurrentReport();
        carSeries = mCraInfo.getCar_series();
        vin = mCraInfo.getVin();
        model = mCraInfo.getModel();
        year = mCraInfo.getYear();

        // Once autoCode is "AUTOSEARCH" (any case) it is kept; otherwise it is replaced by the
        // report's package id on every call.
        if (!"AUTOSEARCH".equalsIgnoreCase(autoCode))
            autoCode = mCraInfo.getPackageId();

        // Demo mode reads the same report values again and skips the local vehicle store entirely.
        if ("DEMO".equalsIgnoreCase(autoCode)) {
            carSeries = mCraInfo.getCar_series();
            model = mCraInfo.getModel();
            year = mCraInfo.getYear();
        } else if (!TextUtils.isEmpty(vin)) {
            VehicleInfo2 vehicleInfo = VehicleInfoStore.getInstance(mContext).query(vin);
            if (vehicleInfo != null) {
                if (!DeviceUtils.isEmpty(vehicleInfo.getModel()))
                    model = vehicleInfo.getModel();
                if (!DeviceUtils.isEmpty(vehicleInfo.getDiagnose_model()) && StringUtils.isBlank(model))
                    model = vehicleInfo.getDiagnose_model();
                if (!DeviceUtils.isEmpty(vehicleInfo.getYear()))
                    year = vehicleInfo.getYear();
                DeviceUtils.isEmpty(vehicleInfo.getVender());
                DeviceUtils.isEmpty(vehicleInfo.getDisplacement());
                DeviceUtils.isEmpty(vehicleInfo.getTrans());

                // The stored brand replaces the series only when it is non-empty.
                if (!DeviceUtils.isEmpty(vehicleInfo.getCar_brand())) {
                    carSeries = vehicleInfo.getCar_brand();
                }
                DeviceUtils.isEmpty(vehicleInfo.getEngine());
            }
        }
        // The print button starts disabled on every rebuild.
        setTitle(R.string.im_readiness_main_title);
        resetRightEnable(PRINT_BUTTON, false);
        // The new UI layout wins when its flag is set; otherwise data type "134" picks its own
        // layout and every other type uses the default one.
        rootView = getActivity().getLayoutInflater().inflate(GDApplication.enableImNewUi ? R.layout.fragment_readiness_info_new : dataType.equals("134") ? R.layout.fragment_readiness_info_lanvoria : R.layout.fragment_readiness_info, null);
        // Both styled branches turn the three tab titles white and apply the themed title
        // background. The custom title style also gives five title views wrap-content sizing, and
        // the other branch hides the info grid.
        if (GDApplication.isMaxColor) {
            View glIMInfo = rootView.findViewById(R.id.gl_im_info);
            if (glIMInfo != null) {
                glIMInfo.setVisibility(View.GONE);
            }
            TextView title1 = rootView.findViewById(R.id.tv_tab_title1);
            TextView title2 = rootView.findViewById(R.id.tv_tab_title2);
            TextView title3 = rootView.findViewById(R.id.tv_tab_title3);
            if (title1 != null && title2 != null && title3 != null) {
                title1.setTextColor(getActivity().getResources().getColor(R.color.white));
                title2.setTextColor(getActivity().getResources().getColor(R.color.white));
                title3.setTextColor(getActivity().getResources().getColor(R.color.white));
            }
            View titleBg =  rootView.findViewById(R.id.view_title_bg);
            if (titleBg != null) {
                StateListDrawable stateListDrawable = AppUtils.getTitleBackground(getActivity());
                titleBg.setBackground(stateListDrawable);
            }
        } else if (AppUtils.isCustomTitleStyle()){
            titleView1 = rootView.findViewById(R.id.view_title1);
            titleView2 = rootView.findViewById(R.id.view_title2);
            titleView3 = rootView.findViewById(R.id.view_title3);
            titleView4 = rootView.findViewById(R.id.view_title4);
            titleView5 = rootView.findViewById(R.id.view_title5);
            // Only the first title is null-checked, so a layout that has it must also contain the
            // other four.
            if(titleView1 != null){
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                titleView1.setLayoutParams(lp);
                titleView2.setLayoutParams(lp);
                titleView3.setLayoutParams(lp);
                titleView4.setLayoutParams(lp);
                titleView5.setLayoutParams(lp);
            }
            TextView title1 = rootView.findViewById(R.id.tv_tab_title1);
            TextView title2 = rootView.findViewById(R.id.tv_tab_title2);
            TextView title3 = rootView.findViewById(R.id.tv_tab_title3);
            if (title1 != null && title2 != null && title3 != null) {
                title1.setTextColor(getActivity().getResources().getColor(R.color.white));
                title2.setTextColor(getActivity().getResources().getColor(R.color.white));
                title3.setTextColor(getActivity().getResources().getColor(R.color.white));
            }
            View titleBg =  rootView.findViewById(R.id.view_title_bg);
            if (titleBg != null) {
                StateListDrawable stateListDrawable = AppUtils.getTitleBackground(getActivity());
                titleBg.setBackground(stateListDrawable);
            }
        }
        vinView = rootView.findViewById(R.id.tv_im_readiness_vin);
        brandView = rootView.findViewById(R.id.tv_im_readiness_brand);
        modeView = rootView.findViewById(R.id.tv_im_readiness_mode);
        yearView = rootView.findViewById(R.id.tv_im_readiness_year);
        dateView = rootView.findViewById(R.id.tv_im_readiness_date);
        dtcValueView = rootView.findViewById(R.id.tv_im_dtc_value);
        voltageValueView = rootView.findViewById(R.id.tv_im_voltage_value);
        agreementValueView = rootView.findViewById(R.id.tv_im_agreement_value);
        milImageView = rootView.findViewById(R.id.iv_im_mil_value);
        // The MIL text view exists only in the new layout; buildDisplayList uses it under the same
        // flag and uses milImageView otherwise.
        if(GDApplication.enableImNewUi){
            milTextView = rootView.findViewById(R.id.tv_im_mil_value);
        }
        dataList = rootView.findViewById(R.id.lv_im_data);
        dtcLayout = rootView.findViewById(R.id.ll_im_dtc);
        milLayout = rootView.findViewById(R.id.ll_im_mil);
        voltageLayout = rootView.findViewById(R.id.ll_im_voltage);
        agreementLayout = rootView.findViewById(R.id.ll_im_agreement);
        // Called for its effect on the summary rows; the list it returns is not kept.
        buildDisplayList();
        displayData = buildPlainList();
        BaseAdapter adapter;
        // The field matching the UI flag is stored so onAithdim can later update the same adapter
        // instance.
        if(GDApplication.enableImNewUi){
            adapter = milAdapter = new ImDataAdapter2(displayData, mContext);
        } else {
            adapter = dtcAdapter = new ImDataAdapter(displayData, mContext, dataType);
        }
        dataList.setAdapter(adapter);
        ArrayList<View> views = new ArrayList<View>();
        ReportPagerAdapter pagerAdapter = SdkHelpers.addViewToList(views, rootView, views);
        viewPager.setAdapter(pagerAdapter);
        // Shows the fields without saving an offline report.
        saveAndShowInfo(false);
    }

    /**
     * 弹出输入车辆基本信息窗口
     *
     * @param Vin
     * @param m_Brand
     * @param M_mode
     * @param m_year
     */
    public final void showInputDialog(String Vin, String m_Brand, final String M_mode, String m_year) {
        readinessDialog = new InputDialog(getActivity(), Vin, m_Brand, M_mode, m_year);
        readinessDialog.setCanceledOnTouchOutside(false);
        readinessDialog.setCancelable(false);
        readinessDialog.callback = this;
        readinessDialog.show();
    }

    /**
     * 保存信息，并更新界面显示
     *
     * @param backToDesktop
     */
    public final void saveAndShowInfo(boolean backToDesktop) {
        DiagnoseConstants.VIN_CODE = vin;
        DiagnoseController.getInstance().getCurrentReport().setVin(vin);
        DiagnoseController.getInstance().getCurrentReport().setCar_series(carSeries);
        DiagnoseController.getInstance().getCurrentReport().setModel(model);
        DiagnoseController.getInstance().getCurrentReport().setYear(year);
        vinView.setText(vin);
        // The repair button shows only when a VIN is present and the repair tool is available.
        resetBottomRightVisibilityByText(getString(MaxFixLauncher.getFixTitleRes()), !TextUtils.isEmpty(vin) && MaxFixLauncher.isMaxFixAvailable());

        brandView.setText(carSeries);
        modeView.setText(model);
        yearView.setText(year);
        dateView.setText(date);
        DiagnoseInfo.getInstance().setVin(vin);
        DiagnoseInfo.getInstance().setMake(carSeries);
        DiagnoseInfo.getInstance().setModel(model);
        DiagnoseInfo.getInstance().setYear(year);

        if (backToDesktop) {
            DiagnoseController.getInstance().saveOfflineReport(
                    autoCode,
                    carSeries,
                    getSaveData(inputData));
        }

        String plateText = plate;
        // Joined with single spaces even when parts are empty; series "X", model "Y", year "Z"
        // gives "X Y Z", and three empty parts give two spaces.
        String carText = carSeries + " " + model + " " + year;
        String vinText = "";
        // The VIN line is the localized label, a space and the VIN, or stays empty when there is
        // no VIN.
        if (!TextUtils.isEmpty(vin)) {
            StringBuilder builder = new StringBuilder();
            TextBuilder.appendString(mContext, R.string.vin_code, builder, " ");
            vinText = builder.append(vin).toString();
        }
        updataBottomLeftText(new String[]{plateText, carText, vinText});

        // Refreshed on every call; onSelectReportFormatBack uses it as the report's display time.
        formattedDate = DateFormatter.formatDisplayTime(DateFormatter.formatNow("YYYY-MM-DD hh:mm:ss"));
    }

    /**
     * Serializes items as {"data":[{"title":..,"currNo":..,"value":..},...]}. A null or empty
     * list, or a JSONException, yields the empty string instead of JSON. The loop reads the
     * inputData field, which is the list its only caller passes in.
     */
    private String getSaveData(ArrayList<BasicAITHDIMData> mInputData) {
        String returnData = "";
        if (mInputData != null && mInputData.size() > 0) {
            JSONObject reportJson = new JSONObject();
            JSONObject paramJson;
            JSONArray dataArray = new JSONArray();
            try {
                for (int i = 0; i < inputData.size(); i++) {
                    BasicAITHDIMData basicAITHDIMData = inputData.get(i);
                    paramJson = new JSONObject();
                    paramJson.put("title", basicAITHDIMData.getTitle());
                    paramJson.put("currNo", basicAITHDIMData.getCurrNo());
                    paramJson.put("value", basicAITHDIMData.getValue());
                    dataArray.put(paramJson);
                }
                reportJson.put("data", dataArray);
            } catch (JSONException e) {
                e.printStackTrace();
                return returnData;
            }
            return reportJson.toString();
        }

        return returnData;
    }

    /**
     * Must run whenever inputData changes and before buildDisplayList or buildPlainList;
     * CarIconHelper decides which items count as summary items and which as monitor items.
     */
    public final void splitData() {
        titleData.clear();
        plainData.clear();
        titleData = CarIconHelper.getTitleItems(inputData);
        plainData = CarIconHelper.getMonitorItems(inputData);
    }

    /**
     * Makes a display copy of each summary item: the source title becomes the shown value, the
     * source value moves into useValue, and currNo is kept. currNo picks the row: "1" DTC, "2"
     * MIL, "18" voltage and "19" agreement; items with any other number are only added to the
     * returned list.
     */
    public final ArrayList<BasicAITHDIMData> buildDisplayList() {
        ArrayList<BasicAITHDIMData> returnData = new ArrayList<BasicAITHDIMData>();
        // ////// 设置标题
        for (int i = 0; i < titleData.size(); i++) {
            BasicAITHDIMData curBasicAITHDIMData = titleData.get(i);
            BasicAITHDIMData showBasicAITHDIMData = new BasicAITHDIMData();
            String currNo = curBasicAITHDIMData.getCurrNo();
            showBasicAITHDIMData.setCurrNo(currNo);
            showBasicAITHDIMData.setUseValue(curBasicAITHDIMData.getValue());
            String value = curBasicAITHDIMData.getTitle();
            showBasicAITHDIMData.setValue(value);
            // The display title is resolved from the copy, so CarIconHelper sees the swapped
            // value.
            if (currNo.equals("1")) {
                showBasicAITHDIMData.setTitle(CarIconHelper.getTitle(mContext, showBasicAITHDIMData));
                dtcLayout.setVisibility(View.VISIBLE);
                dtcValueView.setText(value);
            } else if (currNo.equals("2")) {
                milLayout.setVisibility(View.VISIBLE);
                showBasicAITHDIMData.setTitle(CarIconHelper.getTitle(mContext, showBasicAITHDIMData));
                // For a MIL item with source title "16" the on state is shown, and with "17" the
                // off state; any other value hides the MIL row.
                if (value.equals("16")) {
                    if (!GDApplication.enableImNewUi) {
                        milImageView.setBackgroundResource(R.drawable.im_mil_on);
                    } else {
                        milTextView.setText(R.string.im_mil_value_on);
                    }
                } else if (value.equals("17")) {
                    if (!GDApplication.enableImNewUi) {
                        milImageView.setBackgroundResource(R.drawable.im_mil_off);
                    } else {
                        milTextView.setText(R.string.im_mil_value_off);
                    }
                } else {
                    milLayout.setVisibility(View.GONE);
                }
            } else if (currNo.equals("18")) {
                voltageLayout.setVisibility(View.VISIBLE);
                showBasicAITHDIMData.setTitle(CarIconHelper.getTitle(mContext, showBasicAITHDIMData));
                voltageValueView.setText(value);
            } else if (currNo.equals("19")) {
                agreementLayout.setVisibility(View.VISIBLE);
                showBasicAITHDIMData.setTitle(CarIconHelper.getTitle(mContext, showBasicAITHDIMData));
                agreementValueView.setText(value);
            }
            // Every summary item is added, whether or not its currNo matched a row.
            returnData.add(showBasicAITHDIMData);
        }

        return returnData;
    }

    /**
     * Builds fresh display copies of the monitor items with the same title-to-value swap as
     * buildDisplayList, then resolves each title from the copy. plainData itself is left
     * unchanged.
     */
    public final ArrayList<BasicAITHDIMData> buildPlainList() {
        ArrayList<BasicAITHDIMData> returnData = new ArrayList<BasicAITHDIMData>();
        for (int i = 0; i <  plainData.size(); i++) {
            BasicAITHDIMData curPlainData = plainData.get(i);
            BasicAITHDIMData showPlainData = new BasicAITHDIMData();
            String currNo = curPlainData.getCurrNo();
            showPlainData.setCurrNo(currNo);
            showPlainData.setUseValue(curPlainData.getValue());
            String title = curPlainData.getTitle();
            showPlainData.setValue(title);
            showPlainData.setTitle(CarIconHelper.getTitle(mContext, showPlainData));
            returnData.add(showPlainData);
        }

        return returnData;
    }

    /**
     * Ensures a report object exists, sets up the bottom buttons and the plate, and builds the
     * page through refreshVehicleInfo. Then, with no VIN, it asks for vehicle input. With a VIN it
     * shows the fields and, outside demo mode, looks the VIN up asynchronously. Finally it
     * registers for activity results and for the dialog-dismiss broadcast.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DiagnoseController diagnoseController = DiagnoseController.getInstance();
        CarInfo mCraInfo = new CarInfo();
        // After this, diagReport is no longer null, so the VIN can be stored on the current report
        // below.
        if (diagnoseController.diagReport == null) {
            diagnoseController.diagReport = mCraInfo;
        }
        DiagnoseController.getInstance().getCurrentReport().setVin(vin);

        mainActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // New UI: the middle button opens details, and the drawer gets a fresh readiness fragment
        // in its right container; the old UI shows an OBD button there instead.
        if (GDApplication.enableImNewUi) {
            initBottomView(new String[]{}, MaxFixLauncher.getFixTitleRes(), R.string.im_bottom_button_detail, R.string.btn_report);
            drawerButton.setVisibility(View.VISIBLE);
            ImReadinessFragment imReadinessFragment = new ImReadinessFragment();
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.drawer_fragment_contanier_right, imReadinessFragment, ImReadinessFragment.class.getName());
            transaction.commit();
        } else {
            initBottomView(new String[]{}, MaxFixLauncher.getFixTitleRes(), R.string.btn_obd, R.string.btn_report);
        }
        // The repair button stays hidden until saveAndShowInfo decides from the VIN.
        resetBottomRightVisibilityByText(getString(MaxFixLauncher.getFixTitleRes()), false);
        // Stamped before refreshVehicleInfo so the first saveAndShowInfo shows it in dateView.
        date = DateFormatter.formatNow("YYYY-MM-DD hh:mm:ss");

        // A saved plate replaces the global constant; with none saved, the constant's value is
        // used.
        String licensePlate = PreferenceHelper.getInstance(mContext).getString("licensePlateNumberDiagnew");
        if (!TextUtils.isEmpty(licensePlate))
            DiagnoseConstants.LICENSEPLATE = licensePlate;
        else
            licensePlate = DiagnoseConstants.LICENSEPLATE;
        plate = licensePlate;

        // Only data type "134" subscribes to live data; onResume and onAithdim send command "82"
        // for it.
        if(dataType.equals("134")){
            controller.registerDataListener(this);
        }

        refreshVehicleInfo();

        if (DeviceUtils.isEmpty(vin)) {
            showInputDialog(vin , carSeries , model , year );
        } else {
            saveAndShowInfo(false);
            // Demo mode does no lookup and prompts only when any of VIN, series, model or year is
            // empty.
            if ("DEMO".equalsIgnoreCase(autoCode)) {
                if (TextUtils.isEmpty(vin) || TextUtils.isEmpty(carSeries) || TextUtils.isEmpty(model) || TextUtils.isEmpty(year)) {
                    showInputDialog(vin, carSeries, model, year);
                }
                return;
            } else {
                // VIN lookup: autoCode is always replaced from the result, while series, model,
                // year and plate change only when the result has a non-empty value. Complete data
                // is saved with an offline report; incomplete data opens the input dialog.
                DiagnoseController.getInstance().searchCarByVin(getActivity(), vin, new BundleCallback() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        // The callback may arrive after the fragment is removed; returning early
                        // avoids touching views or dialogs then.
                        if (!ReadinessInfoFragment.this.isAdded()) {
                            return;
                        }
                        autoCode = bundle.getString("autoCode");
                        if (!DeviceUtils.isEmpty(bundle.getString("carBrand"))) {
                            carSeries = bundle.getString("carBrand");
                        }
                        if (!DeviceUtils.isEmpty(bundle.getString("market_car_model"))) {
                            model = bundle.getString("market_car_model");
                        }
                        if (!DeviceUtils.isEmpty(bundle.getString("year"))) {
                            year = bundle.getString("year");
                        }
                        if (!DeviceUtils.isEmpty(bundle.getString("plate"))) {
                            plate = bundle.getString("plate");
                        }
                        // A non-empty plate is also written to the global constant so other
                        // screens see it.
                        if (!DeviceUtils.isEmpty(plate)) {
                            DiagnoseConstants.LICENSEPLATE = plate;
                        }
                        if (TextUtils.isEmpty(vin)
                                || TextUtils.isEmpty(carSeries)
                                || TextUtils.isEmpty(model)
                                || TextUtils.isEmpty(year)) {
                            showInputDialog(vin, carSeries, model, year);
                        } else {
                            saveAndShowInfo(true);
                        }
                    }

                    @Override
                    public void onFailed() {
                        if (!ReadinessInfoFragment.this.isAdded()) {
                            return;
                        }
                        if (StringUtils.isBlank(vin)
                                || TextUtils.isEmpty(carSeries)
                                || TextUtils.isEmpty(model)
                                || TextUtils.isEmpty(year)) {
                            showInputDialog(vin, carSeries, model, year);
                        }
                    }
                });
            }
        }

        // The cast throws if the host is not an ActivityHost; the exception is caught so the
        // broadcast registration below still runs.
        try {
            hostActivity = ((ActivityHost) getActivity());
            if (hostActivity != null) {
                hostActivity.setActivityResultHandler(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A local broadcast with this action closes both the input dialog and any report dialogs.
        LocalBroadcastManager
                .getInstance(getActivity())
                .registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                        if (readinessDialog != null) {
                            readinessDialog.dismiss();
                        }
                        if (reportHelper != null)
                            reportHelper.dismissAll();
                    }
                }, AbbiUtils.createActionFilter("android.intent.action.DIALOG_DISMISS"));
    }

    /**
     * With the new UI, the drawer mode is reset to 1 on the shared drawer controller. The input
     * dialog is dismissed before its window's view goes away.
     */
    @Override
    public final void onDestroyView() {
        if(GDApplication.enableImNewUi){
            DrawerController.getInstance().drawerMode = 1;
        }
        if (readinessDialog != null) {
            readinessDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Always consumes back: remote editions without smart link enabled show an exit dialog, and
     * all others go back through the controller; other keys return false.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (GDApplication.isRemoteEdition() && !ReportGenerator.getInstance().isRemoteSmartLinkEnabled(mContext)) {
                    ReportGenerator.getInstance().showExitDialog(getActivity());
                } else {
                    controller.goBack(0);
                }
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Always reports handler id 0 to the host.
     */
    @Override
    public final long getHandlerId() {
        return 0;
    }

    /**
     * Results are accepted but ignored; the registration in onActivityCreated exists only to
     * satisfy the host.
     */
    @Override
    public final void onHostActivityResult(int requestCode, int resultCode, Intent data) {}

    /**
     * For data type "134", re-enables listening, turned off when the report dialog opened, and
     * sends command "82" with an empty payload.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (dataType.equals("134")) {
            listening = true;
            controller.sendCommand("82", new byte[]{});
        }
    }

    /**
     * Returns false so key events are left to other handlers.
     */
    @Override
    public final boolean onKeyEvent(KeyEvent event) {
        return false;
    }

    /**
     * Ignored while listening is false. Otherwise it replaces the type and items, splits them and
     * immediately sends command "82" again, as onResume does. It then refreshes the summary rows
     * and rebuilds the list for whichever adapter the UI flag selected.
     */
    @Override
    public final void onAithdim(String type, ArrayList<BasicAITHDIMData> inputData) {
        if (listening) {
            this.dataType = type;
            this.inputData = inputData;
            splitData();
            controller.sendCommand("82", new byte[]{});
            buildDisplayList();
            displayData = buildPlainList();
            if (!GDApplication.enableImNewUi) {
                dtcAdapter.items = displayData;
                dtcAdapter.notifyDataSetChanged();
            } else {
                ImDataAdapter2 adapter = milAdapter;
                adapter.items = displayData;
                adapter.leftItems.clear();
                adapter.rightItems.clear();
                // In single-column mode, leftItems becomes the very displayData list and
                // rightItems stays empty; with two columns, 5 items give indices 0, 2 and 4 on the
                // left and 1 and 3 on the right.
                if (AppUtils.isSingleColumn(adapter.context)) {
                    adapter.leftItems = displayData;
                } else {
                    // two columns: even items on the left, odd items on the right
                    for (int i = 0; i < displayData.size(); i++) {
                        (i % 2 == 0 ? adapter.leftItems : adapter.rightItems).add(displayData.get(i));
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Dismisses any open report dialogs and drops the helper, so a later click creates a new one.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (reportHelper != null) {
            reportHelper.dismissAll();
            reportHelper = null;
        }
    }
}
