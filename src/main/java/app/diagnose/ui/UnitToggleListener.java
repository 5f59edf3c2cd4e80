/*
 * Click handler that flips the data-stream unit system between two conversion types, saves the
 * choice and redraws the list.
 */
package app.diagnose.ui;

import android.view.View;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceHelper;
import app.util5.AppUtils;

public final class UnitToggleListener implements View.OnClickListener {
    public final DiagValueInputFragment owner;

    public UnitToggleListener(DiagValueInputFragment owner) {
        this.owner = owner;
    }

    @SensorsDataInstrumented
    @Override
    public final void onClick(View view) {
        // Reads the current type and switches to the other one. Type 1 stores 0 and highlights the
        // metric view; any other type stores 1 and highlights the English view.
        if (AppUtils.getConversionType(owner.mContext) == 1) {
            owner.metricUnitView.setBackgroundResource(AppUtils.getThemeResId(owner.getActivity(), R.attr.diag_ds_value_change_unit_bg));
            owner.englishUnitView.setBackgroundColor(0x00);
            // The selected view gets the theme background and white text, while the other gets a
            // transparent background and black text.
            owner.englishUnitView.setTextColor(0xff000000);
            owner.metricUnitView.setTextColor(0xffffffff);
            PreferenceHelper.getInstance(owner.getActivity()).putInt("Measuresion", 0);
        } else {
            PreferenceHelper.getInstance(owner.getActivity()).putInt("Measuresion", 1);
            owner.englishUnitView.setBackgroundResource(AppUtils.getThemeResId(owner.getActivity(), R.attr.diag_ds_value_change_unit_bg));
            owner.metricUnitView.setBackgroundColor(0x00);
            owner.metricUnitView.setTextColor(0xff000000);
            owner.englishUnitView.setTextColor(0xffffffff);
        }

        // The static field is reloaded from the preference just written, so the shared value
        // matches the stored one before the adapter redraws.
        BasicDataStreamBean.currconversionType = AppUtils.getConversionType(owner.mContext);
        if (owner.listAdapter != null) owner.listAdapter.notifyDataSetChanged();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
