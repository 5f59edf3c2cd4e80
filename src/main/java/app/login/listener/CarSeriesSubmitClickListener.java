/*
 * Does on a button click what CarSeriesConfirmListener does: it gathers the names of ticked car
 * series from the adapter's checked flags, returns them under "selectCarSeriesList" with
 * RESULT_OK, and finishes the activity.
 */
package app.login.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.activity.login.RegistMerchantSelectCarActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class CarSeriesSubmitClickListener implements View.OnClickListener {
    public final RegistMerchantSelectCarActivity activity;

    public CarSeriesSubmitClickListener(RegistMerchantSelectCarActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A fresh list on each click replaces any selection stored on the activity earlier.
        activity.selectedCarSeriesNames = new ArrayList<String>();
        for (int i = 0; i < CarSeriesAdapter.checkedStates.size(); i++) {
            if (CarSeriesAdapter.checkedStates.get(i)) {
                if (activity.carSeriesList != null) {
                    activity.selectedCarSeriesNames.add(activity.carSeriesList.get(i).getCarSeriesName());
                }
            }
        }

        Intent intent = new Intent();
        intent.putStringArrayListExtra("selectCarSeriesList", activity.selectedCarSeriesNames);
        // The result is set before finish, because a result set after finishing is not delivered
        // to the caller.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        // The click is reported after finish is requested; finish does not end this method, so the
        // tracking call still runs.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
