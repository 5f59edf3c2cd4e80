/*
 * Handles a click on the binding tip dialog: it closes that dialog, shows a loading dialog with
 * the binding-start message, reloads the stored user id into the owning BindingDialog and sends
 * request 12579 through it. ConfirmClickListener follows the same steps for the confirm dialog,
 * but with a plain loading dialog and request 12579 replaced by 12577.
 */
package app.account4;

import app.mine.BindingDialog;
import android.view.View;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.LoadingDialog;

import prefs.PreferenceHelper;

public final class BindingTipClickListener implements View.OnClickListener {
    public final BindingDialog owner;

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public final void onClick(View view) {
        BindingDialog bindingDialog = this.owner;
        bindingDialog.bindingTipDialog.dismiss();
        LoadingDialog.showLoadingDialog(bindingDialog.mContext, bindingDialog.mContext.getString(R.string.ait_binding_start_tip), true);
        // userId is overwritten from preferences on every click, so the request always goes out
        // with the id saved at that moment.
        bindingDialog.userId = PreferenceHelper.getInstance(bindingDialog.mContext).getString("user_id");
        bindingDialog.request(12579);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public BindingTipClickListener(BindingDialog bindingDialog) {
        this.owner = bindingDialog;
    }
}
