/*
 * Abstract dialog for entering a reference voltage range as minimum and maximum text. The
 * constructor fills both fields from the given strings and wires five buttons: cancel, confirm,
 * and three presets that overwrite both fields and record presetIndex. Confirm runs
 * validateAndApply. It checks the fields in order and, on success, writes the range and
 * presetIndex into the BatteryAnalysisView owned by a ReportOpenHelper before dismissing.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import battery.ui.BatteryAnalysisView;
import battery.ui.ReportOpenHelper;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBatterySpecialInfo;
import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import device.DeviceUtils;
import app.common.toast.ToastUtils;

public abstract class VoltageInputDialog extends BaseDialog {
    public final EditText minInput;
    public final EditText maxInput;
    /**
     * 0, 1 or 2 for the last preset pressed. It starts at 0 and is not reset when the fields are
     * edited by hand, so validateAndApply passes on whichever preset was last chosen.
     */
    public int presetIndex;

    /**
     * The arguments come max first, then min, while the fields below are set min then max.
     */
    public VoltageInputDialog(Context context, String maxValue, String minValue) {
        super(context);
        setTitle(R.string.reference_volatage);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_input_voltage_reference, null);
        minInput = contentView.findViewById(R.id.edit_min_value);
        maxInput = contentView.findViewById(R.id.edit_max_value);
        maxInput.setText(maxValue);
        minInput.setText(minValue);
        // Listeners are matched to buttonIds by position, so the two arrays must list their
        // buttons in the same order.
        View.OnClickListener[] listeners = {
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public final void onClick(View v) {
                        // Cancel dismisses without writing anything back to the owner.
                        dismiss();
                        com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public final void onClick(View v) {
                        validateAndApply(VoltageInputDialog.this);
                        com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public final void onClick(View v) {
                        // Each preset writes both bounds; this one sets min 2.50 and max 3.65 with
                        // presetIndex 0, paired with btn_250_365.
                        minInput.setText("2.50");
                        maxInput.setText("3.65");
                        presetIndex = 0;
                        com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public final void onClick(View v) {
                        minInput.setText("2.80");
                        maxInput.setText("4.20");
                        presetIndex = 1;
                        com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public final void onClick(View v) {
                        minInput.setText("0.80");
                        maxInput.setText("1.40");
                        presetIndex = 2;
                        com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
        };

        int[] buttonIds = {
                R.id.btn_input_cancel,
                R.id.btn_input_conform,
                R.id.btn_250_365,
                R.id.btn_280_420,
                R.id.btn_080_140
        };

        // The loop stops at the shorter of the two arrays, so an extra listener or id would be
        // left unbound.
        for (int i = 0; i < listeners.length && i < buttonIds.length; i++) {
            contentView.findViewById(buttonIds[i]).setOnClickListener(listeners[i]);
        }

        // This assignment survives because the contentView initialiser runs before the constructor
        // body.
        this.contentView = contentView;
    }

    /**
     * The checks run in a fixed order, and the first failure shows a toast and returns with the
     * dialog still open: empty min, empty max, min format, max format, then max strictly above
     * min. For example, min "2.80" and max "2.80", if both pass the format check, fail the last
     * check because 2.80 <= 2.80.
     */
    public static void validateAndApply(VoltageInputDialog dialog) {
        String minValueStr = dialog.minInput.getText().toString();
        String maxValueStr = dialog.maxInput.getText().toString();
        String errorMessage;
        if (TextUtils.isEmpty(minValueStr)) {
            errorMessage = dialog.context.getString(R.string.not_empty, dialog.context.getString(R.string.tv_sample_ds_min_value));
            ToastUtils.showToastText(dialog.context, errorMessage);
            return;
        }
        if (TextUtils.isEmpty(maxValueStr)) {
            errorMessage = dialog.context.getString(R.string.not_empty, dialog.context.getString(R.string.tv_sample_ds_max_value));
            ToastUtils.showToastText(dialog.context, errorMessage);
            return;
        }
        if (!DeviceUtils.isValidNumber(minValueStr)) {
            errorMessage = dialog.context.getString(R.string.not_empty, dialog.context.getString(R.string.please_input_by_format));
            ToastUtils.showToastText(dialog.context, errorMessage);
            return;
        }
        if (!DeviceUtils.isValidNumber(maxValueStr)) {
            errorMessage = dialog.context.getString(R.string.not_empty, dialog.context.getString(R.string.please_input_by_format));
            ToastUtils.showToastText(dialog.context, errorMessage);
            return;
        }
        // parseDouble is reached only after both strings have passed DeviceUtils.isValidNumber.
        if (Double.parseDouble(maxValueStr) <= Double.parseDouble(minValueStr)) {
            ToastUtils.showLongToastText(dialog.context, dialog.context.getResources().getString(R.string.settingMax_need_above_min_));
            return;
        }
        // Hand the chosen range back to the report dialog
        int presetIndex = dialog.presetIndex;
        // Throws ClassCastException if the dialog is any subclass other than ReportOpenHelper.
        ReportOpenHelper voltageDialog = (ReportOpenHelper) dialog;
        BatteryAnalysisView reportDialog = voltageDialog.owner;
        // The strings are stored exactly as typed, not as parsed doubles, so "2.5" stays "2.5"
        // rather than becoming "2.50".
        reportDialog.maxStandardValue = maxValueStr;
        reportDialog.minStandardValue = minValueStr;
        FunctionBatterySpecialInfo batteryInfo = reportDialog.specialInfo;
        // specialInfo may be null, in which case only the view's own standard-value fields are
        // updated.
        if (batteryInfo != null) {
            batteryInfo.setStandarMaxMinValue(maxValueStr, minValueStr);
        }
        voltageDialog.owner.batteryType = presetIndex;
        // The dialog is dismissed only on this success path; every failure above keeps it open for
        // correction.
        dialog.dismiss();
    }

    public View contentView = null;

    @Override
    public final View getCustomView() {
        return contentView;
    }
}
