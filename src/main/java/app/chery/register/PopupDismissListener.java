/*
 * When a popup closes, puts the down-arrow selector drawable back on the right side of the owner's
 * contentView, if that view is a CheckBox.
 */
package app.chery.register;

import android.graphics.drawable.Drawable;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.renvenix.x431.R;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final FlashUpgradeFragment owner;

    public PopupDismissListener(FlashUpgradeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        if (owner.contentView != null && owner.contentView instanceof CheckBox) {
            Drawable d = owner.context.getResources().getDrawable(R.drawable.upgrade_vesion_down_selector);
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
            // minimum size first; with empty bounds nothing would appear.
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            ((CheckBox) owner.contentView).setCompoundDrawables(null, null, d, null);
        }
    }
}
