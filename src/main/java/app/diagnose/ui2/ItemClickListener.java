/*
 * Opens a confirmation dialog when a reset-function list item is tapped, showing that item's name
 * and description. Confirming closes the dialog and opens the car reset fragment with three
 * arguments: the item as JSON, its menu items and its description. Cancelling only closes the
 * dialog.
 */
package app.diagnose.ui2;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvenix.x431.R;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.MessageDialog;
import app.util5.AppUtils;

import java.io.Serializable;

public final class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final ResetFunctionFragment fragment;

    public ItemClickListener(ResetFunctionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // When isFastClick reports a repeat within the 1000 ms window, the tap is dropped and no
        // dialog opens.
        if (AppUtils.isFastClick(1000L)) {
            return;
        }
        final MessageDialog dialog = new MessageDialog(fragment.mContext, fragment.resetList.get(position).sName, fragment.resetList.get(position).description, true, true);
        dialog.setFirstButton(R.string.go_diagnose, false, new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Bundle bundle = new Bundle();
                // The entry is looked up again by position when the button is tapped, so resetList
                // must not shrink or reorder while the dialog is open.
                bundle.putString("resetVehicle", new Gson().toJson(fragment.resetList.get(position)));
                // The cast requires the menu items list to be Serializable, otherwise it throws
                // ClassCastException here.
                bundle.putSerializable("virtualDiagSofts", (Serializable) fragment.resetList.get(position).menuItems);
                bundle.putString("functionPrompt", fragment.resetList.get(position).description);
                fragment.addFragment(CarResetFragment.class.getName(), bundle);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.setSecondButton(R.string.btn_canlce, false, new DismissClickListener(dialog));

        dialog.show();
    }
}
