package app.dialog;

import android.widget.PopupWindow;

/**
 * Relays a popup's dismiss event to the owning SpinnerPopup's dismissListener, and does nothing
 * when that listener is null.
 */
public final class DismissDelegate implements PopupWindow.OnDismissListener {
    public final SpinnerPopup owner;

    @Override
    public final void onDismiss() {
        if (this.owner.dismissListener != null) {
            this.owner.dismissListener.onDismiss();
        }
    }

    public DismissDelegate(SpinnerPopup owner) {
        this.owner = owner;
    }
}
