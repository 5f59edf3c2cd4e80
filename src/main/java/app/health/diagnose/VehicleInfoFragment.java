/*
 * Shows the current vehicle report from DiagnoseController (VIN, brand, model, year and plate) as
 * a single page in a ViewPager, with four health-diagnosis buttons. onAttach takes the host's
 * result and key callbacks, onActivityCreated registers this fragment with both, and onDestroyView
 * clears them. Plate-scan results and back presses therefore reach this screen only while its view
 * exists. refreshVehicleInfo rebuilds the page on each resume and configuration change, and
 * onHostActivityResult updates the plate after a scan. A back press opens exitDialog, whose
 * buttons are handled by ExitConfirmClickListener and CancelClickListener.
 */
package app.health.diagnose;

import abbi.io.abbisdk.a0_2;
import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.g0_2;
import abbi.io.abbisdk.m0_2;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.common.KeyListenerHost;
import device.DeviceUtils;
import app.dialog.MessageDialog;
import app.diagnose4.DiagnoseController;
import logging.Logger2;
import app.report8.ReportPagerAdapter;
import app.util5.AppUtils;
import app.vehicle.PlateImageTask;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.healthDiagnose.HealthDiagnoseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import util.runtime.CarInfo;

public class VehicleInfoFragment extends BaseFragment implements host.ActivityResultHandler, KeyListenerHost.OnKeyDownListener {
    /**
     * Built anew on each back press in onKeyDown; the exit and cancel listeners dismiss it through
     * this field.
     */
    public MessageDialog exitDialog;
    public host.ActivityHost parentCallback = null;
    public KeyListenerHost callback = null;
    /**
     * Vehicle values start empty, so the views show blank text when no current report exists;
     * refreshVehicleInfo overwrites them from the report.
     */
    public String vin = "";
    public String plate = "";
    public String carSeries = "";
    public String model = "";
    public String year = "";
    /**
     * Set in onCreateFragmentView; refreshVehicleInfo gives it a new adapter, so the view must
     * already be created by then.
     */
    public ViewPager viewPager = null;
    public View vehicleInfoView = null;
    public TextView vinText = null;
    public TextView brandText = null;
    public TextView modelText = null;
    public TextView yearText = null;
    public TextView plateText = null;
    public LinearLayout scanPlateButton = null;

    @Override // host.ActivityResultHandler
    public final void onHostActivityResult(int requestCode, int resultCode, Intent intent) {
        // 4866 is the same request code the scan button passes to DeviceUtils.checkPermission, and
        // -1 is Activity.RESULT_OK; any other request or result is ignored.
        if (4866 == requestCode && -1 == resultCode) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // The scan returns the plate under "result" and its image path under "resultPath".
                this.plate = extras.getString("result");
                // The scanned plate is stored in the current report, if there is one, and the
                // DiagnoseConstants globals before the image path is submitted.
                CarInfo currentReport = DiagnoseController.getInstance().getCurrentReport();
                if (currentReport != null) {
                    currentReport.setPlate(this.plate);
                }
                DiagnoseConstants.LICENSEPLATE = this.plate;
                DiagnoseConstants.LICENSEPLATE_PIC_PATH = extras.getString("resultPath");
                Logger2.info("HAIZHI", b0_2.builderOf("拍照返回 车牌:").append(this.plate).append(" 车牌路径:").append(DiagnoseConstants.LICENSEPLATE_PIC_PATH).toString());
                showPlate(this.plate);
                // The image path and plate are handed to PlateImageTask only after the screen
                // shows the new plate.
                new PlateImageTask(getActivity()).submitPlate(DiagnoseConstants.LICENSEPLATE_PIC_PATH, this.plate);
            }
        }
    }

    /**
     * Formats a plate for plateText as its first two characters, two spaces, then the remaining
     * characters joined one at a time in the loop. For "AB123" the head is "AB" and the loop walks
     * "1", "2", "3". A plate of two characters or fewer is shown as is, and an empty or null plate
     * shows the scanning prompt. Nothing happens before the page has been built.
     */
    public final void showPlate(String plateNumber) {
        if (this.plateText == null) {
            return;
        }
        if (!TextUtils.isEmpty(plateNumber)) {
            if (plateNumber.length() > 2) {
                String substring = plateNumber.substring(2);
                String spacedDigits = "";
                for (int i = 0; i < substring.length(); i++) {
                    spacedDigits = b0_2.builderOf(spacedDigits, " ").append(substring.charAt(i)).toString();
                }
                this.plateText.setText(plateNumber.substring(0, 2) + "  " + spacedDigits);
            } else {
                this.plateText.setText(plateNumber);
            }
        } else {
            this.plateText.setText(R.string.diagnose_car_scanning);
        }
    }

    /**
     * Inflates a fresh info page, wires its buttons and text views, and fills them from the
     * current report. The pager adapter is replaced each time, so view references from the
     * previous call are dropped. This needs an attached activity, which holds when it is called
     * from onResume and onConfigurationChanged.
     */
    public final void refreshVehicleInfo() {
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        setTitle(R.string.Historical_records_title_txt);
        this.vehicleInfoView = layoutInflater.inflate(R.layout.fragment_vehicles_info, (ViewGroup) null);
        // The general diagnose buttons are hidden and the health buttons are shown. The four
        // children are bound by position, so their order in the layout decides which action each
        // button runs.
        this.vehicleInfoView.findViewById(R.id.view_diag_btns).setVisibility(View.GONE);
        LinearLayout healthButtons = this.vehicleInfoView.findViewById(R.id.view_health_diag_btns);
        healthButtons.setVisibility(View.VISIBLE);
        healthButtons.getChildAt(0).setOnClickListener(new QuickDiagnoseClickListener(this));
        healthButtons.getChildAt(1).setOnClickListener(new DailyRecordClickListener(this));
        healthButtons.getChildAt(2).setOnClickListener(new RepairClickListener(this));
        healthButtons.getChildAt(3).setOnClickListener(new ConfirmExitClickListener(this));
        this.vinText = this.vehicleInfoView.findViewById(R.id.tv_vin_info);
        this.brandText = this.vehicleInfoView.findViewById(R.id.tv_brand_info);
        this.modelText = this.vehicleInfoView.findViewById(R.id.tv_mode_info);
        this.yearText = this.vehicleInfoView.findViewById(R.id.tv_year_info);
        this.plateText = this.vehicleInfoView.findViewById(R.id.tv_plate_info);
        ArrayList pages = new ArrayList();
        // The page list and the info view go to a0_2.addPageAndNewAdapter, and the adapter it
        // returns replaces the pager's previous one.
        ReportPagerAdapter addViewToList = a0_2.addPageAndNewAdapter(pages, this.vehicleInfoView, pages);
        this.viewPager.setAdapter(addViewToList);
        CarInfo currentReport = DiagnoseController.getInstance().getCurrentReport();
        // Without a current report, the values from the last refresh or scan stay in place.
        if (currentReport != null) {
            this.vin = currentReport.getVin();
            this.plate = currentReport.getPlate();
            this.model = currentReport.getModel();
            this.year = currentReport.getYear();
            currentReport.getEngine();
            currentReport.getDisplacement();
            currentReport.getCylinders();
            currentReport.getCamshaft();
            this.carSeries = currentReport.getCar_series();
            currentReport.getPackageId();
        }
        this.vinText.setText(this.vin);
        if (this.plateText != null) {
            // The plate is written raw here and then reformatted by showPlate below.
            this.plateText.setText(this.plate);
        }
        // An "EOBD" series shows as a blank brand. The field itself is cleared, so a later refresh
        // without a report keeps it blank.
        if (this.carSeries.equals("EOBD")) {
            this.carSeries = "";
        }
        this.brandText.setText(this.carSeries);
        m0_2.appendAndSetText(new StringBuilder().append(getResources().getString(R.string.Historical_records_model_txt)), this.model, this.modelText);
        m0_2.appendAndSetText(new StringBuilder().append(getResources().getString(R.string.Historical_records_year_txt)), this.year, this.yearText);
        showPlate(this.plate);
        this.scanPlateButton = this.vehicleInfoView.findViewById(R.id.btn_scan_plate);
        // The scan button is visible only while Logger2 debug logging is on.
        this.scanPlateButton.setVisibility(Logger2.isDebugEnabled() ? View.VISIBLE : View.GONE);
        if (this.scanPlateButton != null) {
            this.scanPlateButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                @SensorsDataInstrumented
                public final void onClick(View view) {
                    // When checkPermission returns false, a message dialog with the
                    // license_plate_scanapk text is shown instead of scanning.
                    if (!DeviceUtils.checkPermission(VehicleInfoFragment.this.getActivity(), 4866, 1)) {
                        AppUtils.showMessageDialog(VehicleInfoFragment.this.getActivity(), VehicleInfoFragment.this.getActivity().getString(R.string.license_plate_scanapk), null);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    @Override // com.renvenix.x431pro.activity.BaseFragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof HealthDiagnoseActivity) {
            try {
                this.parentCallback = (host.ActivityHost) activity;
            } catch (Exception e) {
                Logger2.info("haizhi", g0_2.appendErrorToString(e, b0_2.builderOf("BaseDiagnoseFragment infaceFragmentParent Error:")));
            }
            try {
                this.callback = (KeyListenerHost) activity;
            } catch (ClassCastException unused) {
                throw new ClassCastException(a0_2.appendToString(activity, new StringBuilder(), " must implement FragmentCallback.OnMenuOnClickListener"));
            }
        }
    }

    @Override // com.renvenix.x431pro.activity.BaseFragment
    public final boolean onKeyEvent(KeyEvent keyEvent) {
        // Key events are not handled through this path; back presses arrive through onKeyDown from
        // the registered KeyListenerHost.
        return false;
    }

    @Override // com.renvenix.x431pro.activity.BaseFragment
    public final long getHandlerId() {
        return 0L;
    }

    @Override // com.renvenix.x431pro.activity.BaseFragment
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        setBottomMenuVisibility(false);
        // Registration happens here, after onAttach has cast the host, and is undone in
        // onDestroyView.
        if (this.parentCallback != null) {
            this.parentCallback.setActivityResultHandler(this);
        }
        if (this.callback != null) {
            this.callback.setKeyListener(this);
        }
    }

    @Override // com.renvenix.x431pro.activity.BaseFragment
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // The page is rebuilt so that its layout matches the new configuration.
        refreshVehicleInfo();
    }

    @Override // com.renvenix.x431pro.activity.BaseFragment
    public final View onCreateFragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Only the pager is created here; its page content is built later in refreshVehicleInfo.
        View inflate = layoutInflater.inflate(R.layout.layout_viewpager, viewGroup, false);
        this.viewPager = inflate.findViewById(R.id.pager);
        return inflate;
    }

    @Override // com.renvenix.x431pro.activity.BaseFragment
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override // com.renvenix.x431pro.activity.BaseFragment
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing both handlers stops activity results and back presses from reaching a fragment
        // that has no view.
        if (this.parentCallback != null) {
            this.parentCallback.setActivityResultHandler(null);
        }
        if (this.callback != null) {
            this.callback.setKeyListener(null);
        }
    }

    @Override // app.common.KeyListenerHost.OnKeyDownListener
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Key code 4 is KeyEvent.KEYCODE_BACK and action 0 is ACTION_DOWN. Any other key, and the
        // key release, returns false so the host can handle it.
        if (!((keyCode == 4) & (keyEvent.getAction() == 0))) {
            return false;
        }
        // A repeat press within 500 ms, as judged by DeviceUtils.isFastClick, is consumed with no
        // action.
        if (DeviceUtils.isFastClick(500L, 9025)) {
            return true;
        }
        // Any earlier dialog is dismissed first, so only one exit dialog is on screen.
        if (this.exitDialog != null) {
            this.exitDialog.dismiss();
            this.exitDialog = null;
        }
        this.exitDialog = new MessageDialog(this.mContext, this.mContext.getString(R.string.dialog_title_default), this.mContext.getString(R.string.health_denso_check_exit), true);
        // Yes finishes the activity through ExitConfirmClickListener; cancel only dismisses the
        // dialog.
        this.exitDialog.setFirstButton(R.string.yes, false, new ExitConfirmClickListener(this));
        this.exitDialog.setSecondButton(R.string.cancel, false, new CancelClickListener(this));
        this.exitDialog.show();
        return true;
    }

    @Override // com.renvenix.x431pro.activity.BaseFragment
    public void onResume() {
        super.onResume();
        // Rebuilding on every resume picks up changes made to the current report while the screen
        // was away.
        refreshVehicleInfo();
    }
}
