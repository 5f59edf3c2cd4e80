/*
 * Forwards a PopupWindow's dismissal to the owning SpinnerPopup's dismissListener. The null check
 * happens at dismiss time, so the listener may be set or cleared later.
 */
package app.dialog;

import android.widget.PopupWindow;

public final class PopupDismissForwarder implements PopupWindow.OnDismissListener {

    public final SpinnerPopup owner;

    public PopupDismissForwarder(SpinnerPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        if (owner.dismissListener != null) {
            owner.dismissListener.onDismiss();
        }
    }
}
