/*
 * A message dialog whose first button, after the base handling, broadcasts show_update through the
 * fragment's activity. The second button gets only the base handling.
 */
package app.diagnose.ui2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.dialog.MessageDialog;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;

public final class UpdateBroadcastDialog extends MessageDialog {
    public final CarIconFragmentForAll carIconFragment;

    public UpdateBroadcastDialog(CarIconFragmentForAll carIconFragmentForAll, Context context) {
        super(context);
        carIconFragment = carIconFragmentForAll;
    }

    @Override
    public final void onFirstClick(View v) {
        super.onFirstClick(v);
        Intent intent = new Intent("show_update");
        // The fragment must still be attached, since its activity is used without a null check.
        carIconFragment.getActivity().sendBroadcast(intent);
    }

    @Override
    public final void onSecondClick(View v) {
        super.onSecondClick(v);
    }
}
