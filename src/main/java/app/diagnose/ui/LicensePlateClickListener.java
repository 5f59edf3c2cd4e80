package app.diagnose.ui;

import android.view.View;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.toast.ToastUtils;
import device.DeviceUtils;

/**
 * The licence plate field of EmissionCheckResultFragment2: opens the plate entry (typed, or scanned
 * through its scan button). A confirmed valid plate fills the field and is sent with the page's
 * reportId (request 8981), as a scanned plate is; an invalid one only shows the plate tip.
 */
public final class LicensePlateClickListener implements View.OnClickListener {
    public final EmissionCheckResultFragment2 fragment;

    public LicensePlateClickListener(EmissionCheckResultFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        final PlateInputDialog dialog = new PlateInputDialog(fragment, fragment.mContext,
                fragment.getString(R.string.print_license_plate_number_txt));
        dialog.setFirstButton(R.string.btn_confirm, false, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View button) {
                String plate = dialog.vinInput.getText().toString().trim();
                if (!DeviceUtils.isValidPlateNumber(plate)) {
                    ToastUtils.showMessage(fragment.mContext, fragment.mContext.getString(R.string.input_plate_number_tip));
                } else {
                    fragment.licensePlateText.setText(plate);
                    ReportRequest requestInfo = new ReportRequest(fragment.mContext);
                    requestInfo.reportId = fragment.reportId;
                    requestInfo.plateNo = plate;
                    requestInfo.sendRequest(8981, true);
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(button);
            }
        });
        dialog.show();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
