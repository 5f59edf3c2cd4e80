/*
 * Lets the user pick a country and a vehicle power type, remembers both, and then builds and saves
 * a diagnostic report for the ObfcmDiagnoseFragment it was opened from. The constructor fills two
 * spinners and preselects the stored values, falling back to the first entry. The save button
 * handler writes the choices back and attaches the fragment's obfcmBean to a merged report. It
 * then saves the report on an IO thread, hands the result to a ReportPdfObserver on the main
 * thread, and closes the dialog.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.ReportDialogManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.diagnose.ui2.ObfcmDiagnoseFragment;
import app.diagnose.ui2.ReportPdfObserver;
import app.common.toast.ToastUtils;
import app.report6.DiagReportUtils;
import prefs.PreferenceHelper;
import obd.report.ReportData;
import app.util5.ShopInfoStore;

public final class CountrySelectDialog extends BaseDialog {

	public final View contentView;
	public final Spinner countrySpinner;
	public String selectedCountry;
	public final Context context;
	public final ArrayList countries;
	public final ObfcmDiagnoseFragment presenter;
	public final PreferenceHelper preferences;

	public final Spinner powerTypeSpinner;
	public final ArrayList powerTypes;

	public CountrySelectDialog(Context context, ObfcmDiagnoseFragment presenter) {
		super(context);
		this.context = context;
		this.presenter = presenter;
		setTitle(R.string.recognize_country);
		setCancelable(true);
		preferences = PreferenceHelper.getInstance(context);
		contentView = LayoutInflater.from(context).inflate(R.layout.layout_input_country, null);
		Button submitBtn = contentView.findViewById(R.id.btn_info_save);
		submitBtn.setOnClickListener(this);
		// The stored country only preselects the spinner below; when saving, it is replaced by the
		// spinner's current item.
		selectedCountry = ShopInfoStore.instance.readProperty("address_country");
		
		countrySpinner = contentView.findViewById(R.id.sp_country);
		countries = new ArrayList();
		String[] obfcmCountries = context.getResources().getStringArray(R.array.obfcm_countrys);
		countries.addAll(Arrays.asList(obfcmCountries));
		// Sorting before the adapter is built means spinner positions and the indexOf lookup below
		// both refer to the alphabetical order.
		Collections.sort(countries);
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, R.layout.layout_report_spinner_checked_view, countries);
		arrayAdapter.setDropDownViewResource(R.layout.item_repair_type);
		countrySpinner.setAdapter(arrayAdapter);
		int countryIndex;
		if (!TextUtils.isEmpty(selectedCountry)) {
			countryIndex = countries.indexOf(selectedCountry);
		} else {
			countryIndex = 0;
		}
		// indexOf gives -1 when the stored country is not in the list, so both that case and an
		// empty stored value select position 0.
		countrySpinner.setSelection((countryIndex != -1) ? countryIndex : 0);

		powerTypeSpinner = contentView.findViewById(R.id.sp_vehicle_powwer_type);
		powerTypes = new ArrayList();
		powerTypes.add(context.getResources().getString(R.string.fuel_car));
		powerTypes.add(context.getResources().getString(R.string.plug_in_hybrids));
		ArrayAdapter<String> types = new ArrayAdapter<String>(context, R.layout.layout_report_spinner_checked_view, powerTypes);
		powerTypeSpinner.setAdapter(types);


		// The power type is stored as its displayed string. A saved value that matches neither
		// string, for example after the texts change language, is not found, and position 0 is
		// chosen.
		String powerText = preferences.getString("vehicle_power_type", "");
		int powerIndex = powerTypes.indexOf(powerText);
		powerTypeSpinner.setSelection(powerIndex != -1 ? powerIndex : 0);
	}

	@Override
	public final View getCustomView() {
		return contentView;
	}

	@Override
	@SensorsDataInstrumented
	public final void onClick(View v) {
		if (v.getId() == R.id.btn_info_save) {
			selectedCountry = (String) countrySpinner.getSelectedItem();
			// An empty selection only shows a toast and leaves the dialog open.
			if (TextUtils.isEmpty(selectedCountry)) {
				ToastUtils.show(context,R.string.register_select_contury);
			} else {
				ShopInfoStore.instance.writeProperty("address_country",selectedCountry);
				int selectedPowerTypePos = powerTypeSpinner.getSelectedItemPosition();
				preferences.putString("vehicle_power_type", (String) powerTypes.get(selectedPowerTypePos));
				ReportData reportInfo = DiagReportUtils.createMergedReportInfo(presenter.activity, null, null, 14, new ReportDialogManager(presenter.getActivity()));
				reportInfo.setObfcmBean(presenter.obfcmBean);
				// Saving runs on the RxJava IO scheduler and the ReportPdfObserver receives the
				// result on the Android main thread; the dialog is dismissed at once without
				// waiting for it.
				DiagReportUtils.saveReportInfo(presenter.activity, reportInfo).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ReportPdfObserver(presenter, reportInfo));
				dismiss();
			}
		}
		// The base handler runs for every click, after the save branch.
		super.onClick(v);
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
