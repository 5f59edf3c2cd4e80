/*
 * Shows the vehicle's VIN, brand, model and year, plus engine details in some layouts, as the
 * single page of a ViewPager. refreshVehicleInfo rebuilds that page from the controller's current
 * report on each resume, configuration change and multi-window change, choosing a layout from the
 * historical flag, the edition flags and the window size. Outside historical and standalone modes
 * it also starts loading INI info for the report's package. The diagnose button and the back key
 * both send command "82" to the controller, differing only in the last payload byte.
 * getPrintContent reads back the texts that refreshVehicleInfo set.
 */
package app.diagnose.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import abbi.io.abbisdk.a0_2;
import abbi.io.abbisdk.m0_2;
import app.diagnose.dialog.DrawerController;
import app.diagnose4.DiagnoseController;
import app.report8.ReportPagerAdapter;
import app.vehicle.IniInfoTask;
import device.DeviceUtils;
import util.runtime.CarInfo;
import app.util5.AppUtils;
import app.util5.NetworkUtils;

import java.util.ArrayList;

/**
 * <p>描述：诊断车辆信息页面</p>
 * 显示车辆的品牌、车型、年份和VIN码<br>
 */
public class VehicleInfoFragment2 extends DiagnoseBaseFragment {
    public static final int DEFAULT_MODE;

    public ViewPager viewPager = null;
    public View diagnoseButton;

    /**
     * Copied from the current report by refreshVehicleInfo; when there is no report they keep
     * their previous values.
     */
    public String vin = "";
    public String carSeries = "";
    public String model = "";
    public String year = "";
    public String engineSizeSummary = "";

    public TextView vinText;
    public TextView brandText;
    public TextView modelText;
    public TextView yearText;
    public TextView diagInfoText;
    public TextView engineText;
    public TextView engineSizeText;

    /**
     * Recomputed at the start of every refreshVehicleInfo; picks the historical-records layout and
     * the print order.
     */
    public boolean isHistorical = true;

    /**
     * Engine fields from the report, null until one is read; engine is shown as is, and the other
     * three are joined into engineSizeSummary.
     */
    public String engine;
    public String displacement;
    public String cylinders;
    public String camshaft;
    public String packageId;


    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v= inflater.inflate(R.layout.layout_viewpager, container, false);
        viewPager = v.findViewById(R.id.pager);
        // PadXPro shows the bottom spacer in the pager layout.
        if (GDApplication.isPadXPro) {
            v.findViewById(R.id.view_bottom_margin).setVisibility(View.VISIBLE);
        }
        return v;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // In standalone modes with diagnose status 1 the controller's listener is replaced by a
        // DiagnoseListener that overrides nothing; onDestroy sets the listener back to null.
        if (MainActivity.isStandaloneMode || MainActivity.isStandaloneProMode) {
            if (DiagnoseController.getInstance().getCurrentVehicleConfig().getDiagnoseStatue() == 1) {
                DiagnoseController.getInstance().listener = new DiagnoseController.DiagnoseListener() {
                };
            }
        }

        if(controller!=null){
            // Registers this fragment as the controller's key listener.
            controller.setKeyListener(this);
        }
        setBottomMenuVisibility(false);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // A ClassCastException from drawer setup is rethrown with a message naming the listener
        // interface the activity must implement.
        try {
            DrawerController.getInstance().initDrawerLayout(getActivity());
        } catch (ClassCastException e) {
            throw new ClassCastException(a0_2.appendToString(activity, new StringBuilder(), " must implement FragmentCallback.OnMenuOnClickListener"));
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the whole page so layouts for the new configuration are inflated.
        refreshVehicleInfo();
    }

    /**
     * Each call inflates a new content view and installs it as the only page of a new
     * ReportPagerAdapter, so every view field points at the new page afterwards. Which layout is
     * inflated depends on the historical flag, the edition flags and the window size.
     */
    public final void refreshVehicleInfo(){
        CarInfo currentReport = DiagnoseController.getInstance().getCurrentReport();
        // Without a report the values from the previous call, or the defaults, are shown again.
        if (currentReport != null) {
            vin = currentReport.getVin();
            model = currentReport.getModel();
            carSeries = currentReport.getCar_series();
            year = currentReport.getYear();
            engine = currentReport.getEngine();
            displacement = currentReport.getDisplacement();
            cylinders = currentReport.getCylinders();
            camshaft = currentReport.getCamshaft();
            packageId = currentReport.getPackageId();
        }

        isHistorical = AppUtils.isHistoricalMode();
        // With isClientNoEngine set the historical layout is never used.
        if (GDApplication.isClientNoEngine) isHistorical = false;
        View contentView;
        LayoutInflater localLayoutInflater = getActivity().getLayoutInflater();
        if (isHistorical) {
            engineText = null;
            engineSizeText = null;
            diagInfoText = null;
            setTitle(R.string.Historical_records_title_txt);
            // Repair-record and quick-diagnose buttons are hidden; in the PadXPro layout their
            // parent containers are hidden instead.
            if (!GDApplication.isPadXPro) {
                contentView = localLayoutInflater.inflate(R.layout.fragment_vehicles_info, null);
                contentView.findViewById(R.id.btn_repair_record).setVisibility(View.GONE);
                contentView.findViewById(R.id.btn_quick_diagnose).setVisibility(View.GONE);
            } else {
                contentView = localLayoutInflater.inflate(R.layout.fragment_vehicles_info_pax23, null);
                ((View) contentView.findViewById(R.id.btn_repair_record).getParent()).setVisibility(View.GONE);
                ((View) contentView.findViewById(R.id.btn_quick_diagnose).getParent()).setVisibility(View.GONE);
            }
        } else {
            if (!GDApplication.isPartnerFamily()) {
                setTitle(R.string.intelligent_recognition_result);
                if (GDApplication.isThrottle) {
                    // The multi-window variant is used only when the window takes under 60
                    // percent: a 50 percent split picks it, a 70 percent one does not.
                    if (isMultiWindow && windowPercent < 60)
                        contentView = localLayoutInflater.inflate(R.layout.fragment_vehicles_info_throttle_multi, null);
                    else
                        contentView = localLayoutInflater.inflate(R.layout.fragment_vehicles_info_throttle, null);
                } else {
                    if (isMultiWindow && windowPercent < 60)
                        contentView = localLayoutInflater.inflate(R.layout.fragment_vehicles_info_us_multiwindow, null);
                    else
                        contentView = localLayoutInflater.inflate(R.layout.fragment_vehicles_info_us, null);
                }
                contentView.findViewById(R.id.btn_repair_record).setVisibility(View.GONE);
                contentView.findViewById(R.id.btn_quick_diagnose).setVisibility(View.GONE);
                // engineText, engineSizeText and diagInfoText are looked up only in the
                // non-historical branches and cleared in the historical one. The print and fill
                // code null-checks them.
                diagInfoText = contentView.findViewById(R.id.tv_diag_info);
                diagInfoText.setMovementMethod(new ScrollingMovementMethod());
                engineText = contentView.findViewById(R.id.tv_engine_info);
                engineSizeText = contentView.findViewById(R.id.tv_engine_size_info);
            } else {
                setTitle(GDApplication.isHdEdition ? R.string.max_vin_hd_result : R.string.max_vin_result);
                // The 2023 partner layout switches to its multi-window variant whenever
                // isMultiWindow is set, without a percent check.
                if (GDApplication.isUi2023) {
                    if (isMultiWindow)
                        contentView = localLayoutInflater.inflate(R.layout.fragment_vehicles_info_mm5_multi, null);
                    else
                        contentView = localLayoutInflater.inflate(R.layout.fragment_vehicles_info_mm5, null);
                } else {
                    contentView = localLayoutInflater.inflate(R.layout.fragment_vehicles_info_lanvoria, null);
                }

                engineText = contentView.findViewById(R.id.tv_engine_info);
                engineSizeText = contentView.findViewById(R.id.tv_engine_size_info);
                diagInfoText = contentView.findViewById(R.id.tv_diag_info);
                diagInfoText.setMovementMethod(new ScrollingMovementMethod());
                diagnoseButton = contentView.findViewById(R.id.btn_diagnose);
                // The button's parent must be a LinearLayout in these layouts, or this cast fails.
                LinearLayout linearLayout = (LinearLayout) diagnoseButton.getParent();
                linearLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                if (GDApplication.isUi2023) {
                    Resources res = mContext.getResources();
                    // getIdentifier returns 0 when the drawable is absent, and the layout's own
                    // background then stays.
                    int resId = res.getIdentifier("lanvoria2023_caricon_bg_selector", "drawable", mContext.getPackageName());
                    if (resId != 0 && diagnoseButton != null) {
                        diagnoseButton.setBackgroundResource(resId);
                    }
                    // The 2023 UI keeps the two buttons' space with INVISIBLE; other partner
                    // editions remove the containers with GONE, two levels up unless it is the
                    // lite edition.
                    contentView.findViewById(R.id.btn_repair_record).setVisibility(View.INVISIBLE);
                    contentView.findViewById(R.id.btn_quick_diagnose).setVisibility(View.INVISIBLE);
                } else if (!GDApplication.isLiteEdition) {
                    ((View) contentView.findViewById(R.id.btn_repair_record).getParent().getParent()).setVisibility(View.GONE);
                    ((View) contentView.findViewById(R.id.btn_quick_diagnose).getParent().getParent()).setVisibility(View.GONE);
                    if (NetworkUtils.useCompactLayout()) {
                        View diagnoseImage = contentView.findViewById(R.id.image_diagnose);
                        // These params are in pixels and apply only when the compact layout is in
                        // use.
                        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(150, 150);
                        diagnoseImage.setLayoutParams(param);
                    }
                } else {
                    ((View) contentView.findViewById(R.id.btn_repair_record).getParent()).setVisibility(View.GONE);
                    ((View) contentView.findViewById(R.id.btn_quick_diagnose).getParent()).setVisibility(View.GONE);
                }
            }
        }

        // Every layout chosen above must contain these views and btn_diagnose, as they are used
        // without null checks.
        vinText = contentView.findViewById(R.id.tv_vin_info);
        brandText = contentView.findViewById(R.id.tv_brand_info);
        modelText = contentView.findViewById(R.id.tv_mode_info);
        yearText = contentView.findViewById(R.id.tv_year_info);

        diagnoseButton = contentView.findViewById(R.id.btn_diagnose);
        diagnoseButton.setOnClickListener(this);

        // PadX and remote editions take the button background from a theme attribute; PadX wins
        // when both flags are set.
        if (GDApplication.isPadX) {
            diagnoseButton.setBackgroundResource(AppUtils.getAttrResourceId(mContext, R.attr.home_page_item_bg));
        } else if (GDApplication.isRemoteEdition) {
            diagnoseButton.setBackgroundResource(AppUtils.getAttrResourceId(mContext, R.attr.backgroud_homepage_item));
        }

        ArrayList<View> listViews = new ArrayList<View>();
        listViews.add(contentView);
        ReportPagerAdapter pagerAdapter = new ReportPagerAdapter(listViews);
        viewPager.setAdapter(pagerAdapter);

        // The INI info for packageId is loaded only on a non-historical page outside standalone
        // modes, with a DownloadProgressListener bound to this fragment.
        if (!isHistorical && !MainActivity.isStandaloneMode && !MainActivity.isStandaloneProMode) {
            new IniInfoTask(mContext).loadIniInfo(packageId, new DownloadProgressListener(this));
        }

        vinText.setText(vin);
        brandText.setText(carSeries);
        if (!isHistorical) {
            vinText.setText(vin);
        }
        modelText.setText(model);
        yearText.setText(year);
        if (engineText != null) {
            // A null or empty engine is shown as an empty string.
            if (DeviceUtils.isEmpty(engine)) {
                engine = "";
            }
            engineText.setText(engine);
        }

        if (engineSizeText != null) {
            // Rebuilt from empty on each call; displacement and cylinders are added only when
            // non-empty, and camshaft is appended last when non-empty.
            engineSizeSummary = "";
            if (!DeviceUtils.isEmpty(displacement)) {
                engineSizeSummary = m0_2.appendToString(new StringBuilder(), displacement, " ");
            }
            if (!DeviceUtils.isEmpty(cylinders)) {
                engineSizeSummary = m0_2.appendToString(new StringBuilder(engineSizeSummary), cylinders, " ");
            }
            if (!DeviceUtils.isEmpty(camshaft)) {
                engineSizeSummary += camshaft;
            }
            engineSizeText.setText(engineSizeSummary);
        }
    }

    @SensorsDataInstrumented
    @Override
    public final void onClick(View v) {
        int id=v.getId();

        if(id==R.id.btn_diagnose){ // 车型诊断
            // The diagnose button sends command "82" with payload 00 00 01 02; the back key sends
            // the same command ending in 01.
            controller.sendBytes("82", new byte[]{0x00, 0x00, (byte) 0x01, 0x02});
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // 获取键盘事件
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of back is handled: it sends "82" and returns true so default handling
        // does not leave the page. Back key-up and other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            byte[] data = {0x00, 0x00, (byte) 0x01, 0x01};
            controller.sendBytes("82", data);
            return true;
        }
        return false;
    }

    /**
     * Left empty; back is handled in onKeyDown.
     */
    @Override
    public final void onBack() {

    }

    /**
     * Reads what the text views currently show rather than the fields, so refreshVehicleInfo must
     * have run. Historical or partner-family pages list make, model, year; other pages list year,
     * make, model. Engine lines need both engine views, the software block needs a non-historical
     * page with diagInfoText, and the VIN line ends with two blank lines.
     */
    @Override
    public final String getPrintContent() {
        StringBuilder sb = new StringBuilder();
        // 车辆信息
        sb.append(mContext.getString(R.string.Historical_records_title_txt));
        sb.append("\n");

        if (isHistorical || GDApplication.isPartnerFamily()) {
            sb.append(getResources().getString(R.string.Historical_records_make_txt));
            sb.append(brandText.getText().toString());
            sb.append("\n");
            sb.append(getResources().getString(R.string.Historical_records_model_txt));
            sb.append(modelText.getText().toString());
            sb.append("\n");
            sb.append(getResources().getString(R.string.Historical_records_year_txt));
            sb.append(yearText.getText().toString());
        } else {
            sb.append(getResources().getString(R.string.Historical_records_year_txt));
            sb.append(yearText.getText().toString());
            sb.append("\n");
            sb.append(getResources().getString(R.string.Historical_records_make_txt));
            sb.append(brandText.getText().toString());
            sb.append("\n");
            sb.append(getResources().getString(R.string.Historical_records_model_txt));
            sb.append(modelText.getText().toString());
        }
        sb.append("\n");

        if (engineText != null && engineSizeText != null) {
            sb.append(getResources().getString(R.string.engine_model));
            sb.append(engineText.getText().toString());
            sb.append("\n");
            sb.append(getResources().getString(R.string.engine_size));
            sb.append(engineSizeText.getText().toString());
            sb.append("\n");
        }

        sb.append(getResources().getString(R.string.Historical_records_vin_txt));
        sb.append(vinText.getText().toString());
        sb.append("\n\n\n");

        if (!isHistorical && diagInfoText != null) {
            sb.append(getResources().getString(R.string.software_information));
            sb.append("\n");
            sb.append(diagInfoText.getText().toString());
            sb.append("\n");
        }
        return sb.toString();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the controller's listener unconditionally, including the one set by
        // onActivityCreated in standalone modes.
        DiagnoseController.getInstance().listener = null;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume rebuilds the page so a changed current report is shown.
        refreshVehicleInfo();
    }

    @Override
    public final void onMultiWindowChange(int windowMode, int percent) {
        // The arguments are not read; refreshVehicleInfo picks layouts from the isMultiWindow and
        // windowPercent fields.
        refreshVehicleInfo();
    }

    static {
        DEFAULT_MODE = 0;
    }
}
