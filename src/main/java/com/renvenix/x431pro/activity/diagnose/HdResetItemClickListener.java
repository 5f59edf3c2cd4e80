package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.launch.core.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;

import app.diagnose.ui2.CarResetFragment;
import app.dialog.MessageDialog;
import app.net2.OtherSoftItem;
import app.util5.AppUtils;

/**
 * Taps on the heavy-duty reset functions of CarIconFragmentForAll (page 15): the function's name
 * and description are shown, and "go diagnose" opens CarResetFragment with the function and its
 * virtual diagnosis software. columns is the grid's column count.
 */
public final class HdResetItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final CarIconFragmentForAll fragment;
    public final int columns;

    public HdResetItemClickListener(CarIconFragmentForAll fragment, int columns) {
        this.fragment = fragment;
        this.columns = columns;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        if (AppUtils.isFastClick(1000L)) {
            return;
        }
        final OtherSoftItem item = fragment.hdResetItems.get(position);
        final MessageDialog dialog = new MessageDialog(fragment.mContext, item.sName, item.description, true, true);
        dialog.setFirstButton(R.string.go_diagnose, false, new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("resetVehicle", new Gson().toJson(item));
                bundle.putSerializable("virtualDiagSofts", (Serializable) item.menuItems);
                bundle.putString("functionPrompt", item.description);
                fragment.addFragment(CarResetFragment.class.getName(), bundle);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.setSecondButton(R.string.btn_canlce, true, null);
        dialog.show();
    }
}
