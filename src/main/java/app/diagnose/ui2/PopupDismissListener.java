/*
 * When the popup is dismissed, it moves the owner fragment's main pager to page 1, but only if the
 * first key in the fragment's tabViews is 0.
 */
package app.diagnose.ui2;

import android.content.DialogInterface;

public final class PopupDismissListener implements DialogInterface.OnDismissListener {

    public final DiagnoseFragment owner;

    public PopupDismissListener(DiagnoseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (owner.tabViews.keyAt(0) == 0) {
            owner.mainViewPager.setCurrentItem(1);
        }
    }

}
