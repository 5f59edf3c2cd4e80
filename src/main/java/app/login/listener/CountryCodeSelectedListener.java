/*
 * Fills the phone-code field with "+" and the dialing code of the country picked in the spinner,
 * then logs the selection to analytics.
 */
package app.login.listener;

import android.view.View;
import android.widget.AdapterView;

import app.data2.CountryPhoneCode;

import com.renvenix.x431pro.activity.login.RegistWalletActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CountryCodeSelectedListener implements AdapterView.OnItemSelectedListener {
    public final RegistWalletActivity activity;

    public CountryCodeSelectedListener(RegistWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        List<CountryPhoneCode> countries = activity.countryAdapter.items;
        // The position indexes the adapter's items directly. With no items the field shows "+0",
        // and a country code of 86 shows "+86".
        int code = countries == null ? 0 : countries.get(position).getCode();
        activity.phoneCodeEditText.setText("+" + code);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * When the selection is cleared, the field is left as it was.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
