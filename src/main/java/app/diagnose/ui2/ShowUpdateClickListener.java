/*
 * Message dialog used from the reset fragment: its first button broadcasts a show_update intent
 * from the fragment's activity after the default handling, and its second button keeps only the
 * default handling.
 */
package app.diagnose.ui2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.dialog.MessageDialog;

public final class ShowUpdateClickListener extends MessageDialog {
    public final ResetFragment activity;

    public ShowUpdateClickListener(ResetFragment activity, Context context) {
        super(context);
        this.activity=activity;
    }

    @Override
    public final void onFirstClick(View view) {
        super.onFirstClick(view);
        activity.getActivity().sendBroadcast(new Intent("show_update"));
    }

    @Override
    public final void onSecondClick(View view) {
        super.onSecondClick(view);
    }
}
