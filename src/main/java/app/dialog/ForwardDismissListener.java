/*
 * Forwards a popup's dismissal to the SpinnerPopup2 owner's dismissListener. The listener is read
 * at dismiss time, so one set later still fires; when it is null, nothing happens.
 */
package app.dialog;

import android.widget.PopupWindow;

public final class ForwardDismissListener implements PopupWindow.OnDismissListener {

    public final SpinnerPopup2 owner;

    @Override
    public final void onDismiss() {
        PopupWindow.OnDismissListener dismissListener = this.owner.dismissListener;
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public ForwardDismissListener(SpinnerPopup2 spinnerPopup) {
        this.owner = spinnerPopup;
    }
}
