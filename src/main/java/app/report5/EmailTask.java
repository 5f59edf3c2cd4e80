/*
 * Input dialog that collects an address for CloudPrintFragment. A valid address is written into
 * the fragment's email field, then request 2210081 starts and a loading dialog is shown.
 */
package app.report5;

import android.content.Context;

import com.renvenix.x431.R;

import app.dialog.InputDialog;
import app.dialog.LoadingDialog;
import app.util5.StringUtils;
import app.common.toast.ToastUtils;

public final class EmailTask extends InputDialog {

    public final CloudPrintFragment printFragment;

    public EmailTask(
            CloudPrintFragment printFragment,
            Context context,String title,String defaultValue){
        super(context, title, defaultValue);
        this.printFragment = printFragment;
    }

    @Override
    public final void onConfirmInput(String input) {
        // An invalid address only shows an error toast, leaving the fragment's email and the
        // dialog's request untouched.
        if(!StringUtils.isValidEmail(input)){
            ToastUtils.showMessage(context,R.string.mine_bind_email_error);
            return;
        }
        // Must come before request, since doInBackground reads this field instead of taking the
        // address as an argument.
        printFragment.email = input;
        printFragment.request(2210081);
        LoadingDialog.showLoading(context);
    }

    @Override
    public final void onCancelInput(String input) {
    }
}
