/*
 * Forwards popup dismissal to the owning SpinnerPopup's current dismissListener, looked up on each
 * dismiss. Nothing happens if none is set.
 */
package app.dialog;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {

    public final SpinnerPopup owner;

    @Override
    public final void onDismiss() {
        PopupWindow.OnDismissListener userListener = owner.dismissListener;
        if (userListener != null) {
            userListener.onDismiss();
        }
    }

    public PopupDismissListener(SpinnerPopup owner) {
        this.owner = owner;
    }
}
