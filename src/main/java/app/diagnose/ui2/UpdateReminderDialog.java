/*
 * Message dialog for CarResetFragment. Its first button runs the base handling and then sends a
 * show_update broadcast from the fragment's activity; the second button keeps only the base
 * behavior.
 */
package app.diagnose.ui2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.dialog.MessageDialog;

public final class UpdateReminderDialog extends MessageDialog {
    public final CarResetFragment fragment;

    public UpdateReminderDialog(CarResetFragment carResetFragment, Context context) {
        super(context);
        this.fragment = carResetFragment;
    }

    @Override
    public final void onFirstClick(View v) {
        super.onFirstClick(v);
        Intent intent = new Intent("show_update");
        fragment.getActivity().sendBroadcast(intent);
    }

    @Override
    public final void onSecondClick(View v) {
        super.onSecondClick(v);
    }
}
