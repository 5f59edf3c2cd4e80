/*
 * Handles a click on one Wi-Fi dialog button. It first passes the click, with a dismisser for the
 * owning fragment, to the dialog's own button listener if one is set. For the positive button it
 * then hands the SSID and password texts to the dialog data, but only when that data implements
 * PasswordSubmitListener. Every click is reported to the analytics helper last, whichever branch
 * ran.
 */
package adas.ui2;

import android.view.View;
import android.widget.EditText;


import com.belvorix.adas.R;
import com.belvorix.adas.bean.DialogData;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import dialogs.Dialog2;
import dialogs.Dialog2.DialogButton;
import app.docs.DialogManager;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final WifiDialogFragment owner;
    public final DialogButton it;

    public DialogButtonClickListener(WifiDialogFragment wifiDialogFragment, DialogButton dialogButton) {
        super();
        this.owner = wifiDialogFragment;
        this.it = dialogButton;
    }

    @Override
    public final void onClick(View view) {
        WifiDialogFragment fragment = this.owner;
        DialogButton button = this.it;
        WifiDialogFragment.Companion companion = WifiDialogFragment.Companion;
        DialogData dialogData = fragment.dialogData;
        Dialog2.DialogButtonListener onButtonListener = dialogData.getOnButtonListener();
        if (onButtonListener != null) {
            // The dialog listener sees the click before any password is submitted, so it can
            // dismiss the dialog through the dismisser first.
            onButtonListener.onClick(new DialogDismisser(fragment), button);
        }
        if (view.getId() == R.id.btn_positive) {
            DialogData positiveData = fragment.dialogData;
            Dialog2.Data data = positiveData.getData();
            DialogManager.PasswordSubmitListener receiver;
            // Dialog data of any other type leaves receiver null, and the field texts are not
            // read.
            if (data instanceof DialogManager.PasswordSubmitListener) {
                receiver = (DialogManager.PasswordSubmitListener) data;
            } else {
                receiver = null;
            }
            if (receiver != null) {
                EditText ssidEditText = fragment.ssidEditText;
                String ssid = ssidEditText.getText().toString();
                EditText passwordEditText = fragment.passwordEditText;
                receiver.onPasswordSubmit(ssid, passwordEditText.getText().toString());
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
