/*
 * Input dialog that asks for a dealer code before a registration task runs. On confirm it checks
 * that the input is non-empty and the network is available, then writes the code into the shared
 * VdsRegisterTask, starts the task with argument 100, closes itself and shows a loading dialog. On
 * cancel it closes itself and saves the tip checkbox state and a false authentication result to
 * preferences. It then tells the task's callback that the dialog was dismissed.
 */
package app.report2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.renvenix.x431.R;

import app.dialog.InputDialog;
import app.dialog.LoadingDialog;
import prefs.PreferenceHelper;
import app.common.toast.ToastUtils;
import app.util5.NetworkUtils;

public final class ErpLoginDialog extends InputDialog {
    public final VdsRegisterTask presenter;
    public final View dialogView;
    public final Context hostContext;

    @Override
    public final void onCancelInput(String input) {
        dismiss();
        boolean isTips = ((CheckBox) dialogView.findViewById(R.id.cb_tip)).isChecked();
        PreferenceHelper.getInstance(hostContext).put("CHERY_IS_SHOW_ERP_NOT_LOGIN_TIPS", isTips);
        PreferenceHelper.getInstance(context).put("CHERY_AUTHENTICATE_RESULT", false);
        // The callback may be null, so the dismissal notice is skipped when no listener is set.
        FlashCallback listener = presenter.callback;
        if (listener != null) {
            listener.onDismissed();
        }
    }

    @Override
    public final void onConfirmInput(String input) {
        if (TextUtils.isEmpty(input)) {
            ToastUtils.show(context, R.string.login_input_erp);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.show(context, R.string.common_network_unavailable);
            return;
        }
        VdsRegisterTask task = presenter;
        // dealerCode must be set before execute so the task sees the typed code.
        task.dealerCode = input;
        task.execute(100);
        dismiss();
        LoadingDialog.showLoadingRes(context, R.string.chery_vds_registerting);
    }

    public ErpLoginDialog(VdsRegisterTask presenter, Context context, String title, View dialogView, Context hostContext) {
        super(context, title, "");
        this.presenter = presenter;
        this.dialogView = dialogView;
        this.hostContext = hostContext;
    }
}
