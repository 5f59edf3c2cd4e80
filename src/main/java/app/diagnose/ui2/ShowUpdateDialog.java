/*
 * Message dialog for the public menu car icon fragment. The first button runs the base handling
 * and then sends a "show_update" broadcast through the fragment's host activity; the second button
 * runs only the base handling.
 */
package app.diagnose.ui2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.dialog.MessageDialog;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForPublicMenu;

public final class ShowUpdateDialog extends MessageDialog {
    public final CarIconFragmentForPublicMenu menu;

    public ShowUpdateDialog(CarIconFragmentForPublicMenu menuFragment, Context context) {
        super(context);
        this.menu = menuFragment;
    }

    @Override
    public final void onFirstClick(View view) {
        super.onFirstClick(view);
        Intent intent = new Intent("show_update");
        this.menu.getActivity().sendBroadcast(intent);
    }

    @Override
    public final void onSecondClick(View view) {
        super.onSecondClick(view);
    }
}
