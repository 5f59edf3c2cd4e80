/*
 * Collects seven insurance fields for a report, prefilling each from a preference key and writing
 * all seven back when the user confirms. Confirm stores the fields and dismisses the dialog. It
 * then asks the ReportDialogManager for dialog 6 when watermarking is on and the report type is in
 * WaterMarkUtils.reportOrder; otherwise it calls the report-format listener. Clear wipes the saved
 * information through InsuranceInformation and empties every field without closing the dialog. The
 * buttons, reportType and the listener fields come from AdasReportDialog.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.ReportDialogManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import prefs.PreferenceHelper;
import app.util5.WaterMarkUtils;
import obd.report.InsuranceInformation;

/**
 * Dialog for entering and saving insurance information.
 */
public final class InsuranceInfoDialog extends AdasReportDialog {

    public final EditText insuredNameEdit;
    public final EditText contactInfoEdit;
    public final EditText insuranceCompanyEdit;
    public final EditText addressEdit;
    public final EditText claimNumberEdit;
    public final EditText cityStateZipEdit;
    public final EditText primaryImpactEdit;

    /**
     * Inflated once in the constructor and returned by getCustomView.
     */
    public View view = null;
    public final PreferenceHelper preferences;

    /**
     * Constructor for InsuranceInfoDialog
     *
     * @param context            The context
     * @param listener           The ReportFormatListener
     * @param diagnoseController Report dialog manager
     * @param reportType         The report type
     */
    public InsuranceInfoDialog(Context context, ReportDialogManager.ReportFormatListener listener,
                               ReportDialogManager diagnoseController, int reportType) {
        super(context, listener, diagnoseController, reportType);
        setTitle(R.string.insurance_information);
        preferences = PreferenceHelper.getInstance(context);
        // Inflated before the findViewById lookups below, which all search this view.
        view = LayoutInflater.from(context).inflate(R.layout.layout_input_insurance_info, null);

        thirdButton.setVisibility(View.VISIBLE);
        this.secondButton.setVisibility(View.VISIBLE);
        // The second button becomes Clear and the third becomes Confirm; onClick tells them apart
        // by the ids button2 and button3.
        this.secondButton.setText(R.string.btn_clear);
        thirdButton.setText(R.string.common_confirm);

        this.applyButtonTheme(2);

        // Outside touches leave the dialog open, so it closes through the confirm button or the
        // inherited key handling.
        this.setCanceledOnTouchOutside(false);

        // Initialize EditText fields
        insuredNameEdit = view.findViewById(R.id.edit_insured_name);
        contactInfoEdit = view.findViewById(R.id.edit_contact_information);
        insuranceCompanyEdit = view.findViewById(R.id.edit_insurance_company);
        addressEdit = view.findViewById(R.id.edit_address);
        claimNumberEdit = view.findViewById(R.id.edit_claim_number);
        cityStateZipEdit = view.findViewById(R.id.edit_city_state_zip);
        primaryImpactEdit = view.findViewById(R.id.edit_primary_impact);

        // Load saved preferences into fields
        String insuredName = preferences.get("insured_name");
        if (!TextUtils.isEmpty(insuredName)) {
            insuredNameEdit.setText(insuredName);
        }

        // Each key read here is the same one written in onClick, so a confirmed value reappears
        // the next time the dialog is built.
        String contactInfo = preferences.get("contact_information");
        if (!TextUtils.isEmpty(contactInfo)) {
            contactInfoEdit.setText(contactInfo);
        }

        String insuranceCompany = preferences.get("insurance_company");
        if (!TextUtils.isEmpty(insuranceCompany)) {
            insuranceCompanyEdit.setText(insuranceCompany);
        }

        String address = preferences.get("insured_address");
        if (!TextUtils.isEmpty(address)) {
            addressEdit.setText(address);
        }

        String claimNumber = preferences.get("claim_number");
        if (!TextUtils.isEmpty(claimNumber)) {
            claimNumberEdit.setText(claimNumber);
        }

        String cityStateZip = preferences.get("city_state_zip");
        if (!TextUtils.isEmpty(cityStateZip)) {
            cityStateZipEdit.setText(cityStateZip);
        }

        String primaryImpact = preferences.get("primary_impact");
        if (!TextUtils.isEmpty(primaryImpact)) {
            primaryImpactEdit.setText(primaryImpact);
        }
    }

    @Override
    public final View getCustomView() {
        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // applyDefaultSize runs after super.onStart each time the dialog starts.
        applyDefaultSize();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @SensorsDataInstrumented
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.button3:  // Confirm button
                // Save user data to preferences
                preferences.put("insured_name", insuredNameEdit.getText().toString());
                // All seven values are passed to put even when empty, so a field cleared before
                // confirming is saved as empty text.
                preferences.put("contact_information", contactInfoEdit.getText().toString());
                preferences.put("insurance_company", insuranceCompanyEdit.getText().toString());
                preferences.put("insured_address", addressEdit.getText().toString());
                preferences.put("city_state_zip", cityStateZipEdit.getText().toString());
                preferences.put("claim_number", claimNumberEdit.getText().toString());
                preferences.put("primary_impact", primaryImpactEdit.getText().toString());

                // Set before dismiss, so any dismiss handling that reads the flag already sees
                // false.
                needSendAdasMessage = false;
                dismiss();
                // For example, with watermarking enabled and this reportType in reportOrder,
                // dialog 6 is shown and onSelectReportFormatBack is not called.
                if (WaterMarkUtils.isWaterMarkEnabled() && WaterMarkUtils.reportOrder.contains(this.reportType)) {
                    this.diagnoseController.showDialog(6);
                } else {
                    adasListener.onSelectReportFormatBack();
                }
                break;

            case R.id.button2:  // Clear button
                // The stored information is cleared first, then the visible fields are blanked;
                // the dialog stays open.
                InsuranceInformation.clearInsuranceInfo();

                // Reset all fields to empty
                insuredNameEdit.setText("");
                contactInfoEdit.setText("");
                insuranceCompanyEdit.setText("");
                addressEdit.setText("");
                claimNumberEdit.setText("");
                cityStateZipEdit.setText("");
                primaryImpactEdit.setText("");
                break;

            default:
                break;
        }

        // Every click is tracked, including ids that neither case handles.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
