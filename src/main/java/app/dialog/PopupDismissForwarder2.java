/*
 * Passes a SpinnerPopup's dismiss on to its dismissListener. The listener is read at dismiss time,
 * so one set later still fires, and null is skipped.
 */
package app.dialog;

import android.widget.PopupWindow;

public final class PopupDismissForwarder2 implements PopupWindow.OnDismissListener {

    public final SpinnerPopup owner;

    @Override
    public final void onDismiss() {
        PopupWindow.OnDismissListener userListener = owner.dismissListener;
        if (userListener != null) {
            userListener.onDismiss();
        }
    }

    public PopupDismissForwarder2(SpinnerPopup owner) {
        this.owner = owner;
    }
}
