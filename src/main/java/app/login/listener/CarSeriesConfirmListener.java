/*
 * Collects the names of the ticked car series and returns them to the caller as the activity
 * result. It walks the adapter's shared, position-indexed checked flags and maps each true
 * position to the series at the same index. It returns the names under "selectCarSeriesList" with
 * RESULT_OK and then finishes. The action code and view are ignored.
 */
package app.login.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.upload2.OnViewActionListener;

import com.renvenix.x431pro.activity.login.RegistMerchantSelectCarActivity;

import java.util.ArrayList;

/**
 * 车系确认监听
 */

public class CarSeriesConfirmListener implements OnViewActionListener {
    public final RegistMerchantSelectCarActivity activity;

    public CarSeriesConfirmListener(RegistMerchantSelectCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(int action, View v) {
        activity.selectedCarSeriesNames = new ArrayList<String>();
        // For example, flags true, false, true give the names of series 0 and 2. A null series
        // list returns an empty list.
        for (int i = 0; i < CarSeriesAdapter.checkedStates.size(); i++) {
            if (CarSeriesAdapter.checkedStates.get(i)) {
                if (activity.carSeriesList != null) {
                    activity.selectedCarSeriesNames.add(activity.carSeriesList.get(i).getCarSeriesName());
                }
            }
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra("selectCarSeriesList", activity.selectedCarSeriesNames);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
