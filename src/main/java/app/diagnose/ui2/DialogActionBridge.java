/*
 * Forwards item actions and dismiss calls to a single target object, so one instance can serve
 * both roles.
 */
package app.diagnose.ui2;

import android.content.DialogInterface;
import android.view.View;

import app.upload2.OnItemActionListener;
import dialogs.Dialog2;

public final class DialogActionBridge implements OnItemActionListener, Dialog2 {
    /**
     * The target must be a ReportShowFragment2 for onAction and a DialogInterface for dismiss, or
     * the cast throws ClassCastException.
     */
    public final Object target;

    public DialogActionBridge(Object target) {
        this.target = target;
    }

    @Override
    public final void onAction(int actionType, View v) {
        ((ReportShowFragment2) target).rightBottomClickEvent(actionType, v);
    }

    @Override
    public final void dismiss() {
        ((DialogInterface) target).dismiss();
    }
}
