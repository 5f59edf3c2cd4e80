/*
 * Shows a report filter form with a report-type spinner, a repair-type spinner and text fields for
 * VIN, car type, car model and customer. The constructor inflates the layout, wires both buttons
 * to onClick and fills the form with no filter through setInitialValues, which can be called again
 * to preload existing values. Spinner positions map to numeric codes through code lists built in
 * step with the spinner names. Saving hands those codes and the four texts to the
 * ChooseModeFragment callback, and then the dialog closes.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import app.mine.ChooseModeFragment;
import app.util5.AppUtils;
import app.util5.ReportUtils;
import app.util5.StringUtils;
import com.renvenix.x431.R;
import com.renvenix.x431pro.widget.ClearEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public final class FilterInfoDialog extends BaseDialog {
    public View rootView = null;
    public Spinner reportTypeSpinner;
    public Spinner repairTypeSpinner;
    public ClearEditText vinEdit;
    public ClearEditText carTypeEdit;
    public ClearEditText carModelEdit;
    public ClearEditText customerEdit;
    /**
     * Receives the chosen filter; while it is null, the save button does nothing and the dialog
     * stays open.
     */
    public ChooseModeFragment callback = null;
    public final Context ownerContext;
    /**
     * Report codes in spinner order: index i holds the code for spinner position i, and -1 at
     * position 0 means all.
     */
    public ArrayList reportTypeCodes = new ArrayList();
    public ArrayList repairTypeCodes = new ArrayList();
    /**
     * Repair codes in spinner order, parallel to repairTypeNames, so one spinner position indexes
     * both lists.
     */
    public ArrayList repairCodeList = new ArrayList();
    public ArrayList repairTypeNames = new ArrayList();



    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_info_save:
                if (callback == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Positions become codes through the parallel lists; for example, repair position
                // 3 yields code 2.
                int reportIndex = reportTypeSpinner.getSelectedItemPosition();
                int selectedReportType = (int) reportTypeCodes.get(reportIndex);
                int repairIndex = repairTypeSpinner.getSelectedItemPosition();
                int selectedRepairType = (int) repairCodeList.get(repairIndex);
                String vin = vinEdit.getText().toString();
                String carType = carTypeEdit.getText().toString();
                String carModel = carModelEdit.getText().toString();
                String customer = customerEdit.getText().toString();
                if (callback != null) {
                    callback.applyFilter(selectedReportType, selectedRepairType, vin, carType, carModel, customer);
                }
                // saving also closes the dialog
            case R.id.btn_info_skip:
                // Reached from save after the callback has run, and from skip, which closes the
                // dialog without applying anything.
                dismiss();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public final View getCustomView() {
        return rootView;
    }

    public FilterInfoDialog(Context context) {
        super(context);
        ownerContext = context;
        setTitle(R.string.filter);
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_input_filter_info, null);
        ((Button)rootView.findViewById(R.id.btn_info_save)).setOnClickListener(this);
        Button skipBtn = rootView.findViewById(R.id.btn_info_skip);
        skipBtn.setOnClickListener(this);
        skipBtn.setBackgroundDrawable(AppUtils.getButtonBackground(context));
        // -1 for both spinners and empty strings select all types and leave every field blank.
        setInitialValues(-1, -1, "", "", "", "");
    }

    public final void setInitialValues(int reportType, int repairType, String vin, String carType, String carModel, String customer) {
        reportTypeSpinner = rootView.findViewById(R.id.spinner_report_type);
        repairTypeSpinner = rootView.findViewById(R.id.spinner_repair_type);
        vinEdit = rootView.findViewById(R.id.edit_vin);
        carTypeEdit = rootView.findViewById(R.id.edit_car_type);
        carModelEdit = rootView.findViewById(R.id.edit_car_model);
        customerEdit = rootView.findViewById(R.id.edit_customer);
        if (AppUtils.isCustomerInfoRequired(ownerContext)) {
            // When customer info is required, the hint switches to the required-customer text
            // followed by a colon.
            customerEdit.setHint(ownerContext.getResources().getString(R.string.customer_info_red) + ":");
        }
        // The report types are listed as the report list's modes list them, after -1 for all.
        reportTypeCodes.clear();
        ArrayList reportTypeNames = new ArrayList();
        reportTypeCodes.add(-1);
        reportTypeNames.add(ownerContext.getString(R.string.all_repair));
        for (Integer type : ReportUtils.getReportTypes()) {
            reportTypeCodes.add(type);
            reportTypeNames.add(ReportUtils.getReportTypeName(type));
        }
        // Names and codes are added in the same loop, so an adapter position and a reportTypeCodes
        // index always agree.
        ArrayAdapter reportAdapter = new ArrayAdapter(ownerContext, R.layout.area_spinner_checked_view, reportTypeNames);
        reportAdapter.setDropDownViewResource(R.layout.area_display_item);
        reportTypeSpinner.setAdapter(reportAdapter);
        // A code not in the list falls back to position 0, the all entry; contains and indexOf
        // compare the boxed int by value.
        if (reportTypeCodes.contains(reportType)) {
            reportTypeSpinner.setSelection(reportTypeCodes.indexOf(reportType));
        } else {
            reportTypeSpinner.setSelection(0);
        }
        // Repair codes -1 to 2 are always offered, and 3 and 4 only when extra repair types are
        // enabled. For example, repairType 4 with them disabled is not found, so all is selected.
        repairCodeList.clear();
        repairTypeNames.clear();
        repairCodeList.add(-1);
        repairTypeNames.add(ownerContext.getString(R.string.all_repair));
        repairCodeList.add(0);
        repairTypeNames.add(ReportUtils.getRepairPhaseName(0));
        repairCodeList.add(1);
        repairTypeNames.add(ReportUtils.getRepairPhaseName(1));
        repairCodeList.add(2);
        repairTypeNames.add(ReportUtils.getRepairPhaseName(2));
        if (AppUtils.isExtraRepairTypeEnabled()) {
            repairCodeList.add(3);
            repairTypeNames.add(ReportUtils.getRepairPhaseName(3));
            repairCodeList.add(4);
            repairTypeNames.add(ReportUtils.getRepairPhaseName(4));
        }
        ArrayAdapter adapter = new ArrayAdapter(ownerContext, R.layout.area_spinner_checked_view, repairTypeNames);
        adapter.setDropDownViewResource(R.layout.area_display_item);
        repairTypeSpinner.setAdapter(adapter);

        if(repairCodeList.contains(repairType)) {
            repairTypeSpinner.setSelection(repairCodeList.indexOf(repairType));
        } else {
            repairTypeSpinner.setSelection(0);
        }

        if (!StringUtils.isEmpty(vin)) {
            // Moving the cursor to the end lets the user keep typing after the preset text.
            vinEdit.setText(vin);
            vinEdit.setSelection(vin.length());
        } else {
            // Empty input still resets the field, so values from an earlier call don't linger.
            vinEdit.setText("");
        }

        if (!StringUtils.isEmpty(carType)) {
            carTypeEdit.setText(carType);
            carTypeEdit.setSelection(carType.length());
        } else {
            carTypeEdit.setText("");
        }

        if (!StringUtils.isEmpty(carModel)) {
            carModelEdit.setText(carModel);
            carModelEdit.setSelection(carModel.length());
        } else {
            carModelEdit.setText("");
        }

        if (!StringUtils.isEmpty(customer)) {
            customerEdit.setText(customer);
            customerEdit.setSelection(customer.length());
        } else {
            customerEdit.setText("");
        }


        // focus the first empty field, or the customer field if all are filled
        if (StringUtils.isEmpty(vin)) {
            vinEdit.requestFocus();
        } else if (StringUtils.isEmpty(carType)) {
            carTypeEdit.requestFocus();
        } else if (StringUtils.isEmpty(carModel)) {
            carModelEdit.requestFocus();
        } else {
            customerEdit.requestFocus();
        }
        // Hiding only takes the car model field out of view; save still reads its text.
        if (AppUtils.isCarModelHidden(ownerContext)) {
            carModelEdit.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
