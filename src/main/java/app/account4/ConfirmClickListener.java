/*
 * Handles a click on the confirm dialog of a BindingDialog: it closes that dialog, shows the
 * default loading indicator, refreshes the owner's userId from preferences and sends request
 * 12577.
 */
package app.account4;

import app.mine.BindingDialog;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.LoadingDialog;

import prefs.PreferenceHelper;

public final class ConfirmClickListener implements View.OnClickListener {
    public final BindingDialog owner;

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public final void onClick(View view) {
        BindingDialog bindingDialog = this.owner;
        bindingDialog.confirmDialog.dismiss();
        LoadingDialog.showLoading(bindingDialog.mContext);
        // The user id is read just before request is called, so a value changed in preferences
        // since the dialog opened is still picked up.
        bindingDialog.userId = PreferenceHelper.getInstance(bindingDialog.mContext).getString("user_id");
        bindingDialog.request(12577);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public ConfirmClickListener(BindingDialog bindingDialog) {
        this.owner = bindingDialog;
    }
}
