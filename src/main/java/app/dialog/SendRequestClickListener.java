/*
 * Sends the text typed into an InputLimitDialog. The raw, untrimmed input is stored as inputValue
 * on the outer host before a loading dialog is shown and request(2100) is called on that same
 * host.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import friend.FriendSearchFragment.FriendActionHandler.VerifyMessageDialog;

public final class SendRequestClickListener implements View.OnClickListener {
    public final InputLimitDialog owner;

    public SendRequestClickListener(InputLimitDialog dialog) {
        owner = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        String rawInput = owner.inputEdit.getText().toString();
        // The owner has to be a VerifyMessageDialog, because the midHost chain to the outer host
        // is reached only through this cast.
        VerifyMessageDialog dialog = (VerifyMessageDialog) owner;
        dialog.midHost.outerHost.inputValue = rawInput;
        LoadingDialog.showLoading(dialog.context);
        dialog.midHost.outerHost.request(2100);
        com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
