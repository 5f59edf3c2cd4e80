/*
 * Handles the two buttons of the tip dialog shown by ImmoDownloadObserver: cancel opens the
 * renewal shop for the observer's item id, and confirm opens the upgrade screen through a new
 * HomeFragment2 built on the fragment's host activity.
 */
package app.toolbox;

import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.HomeFragment2;

import app.dialog.DialogHelper;

public final class ImmoDownloadAction extends DialogHelper {
    public final ImmoDownloadObserver callback;

    @Override  // app.dialog.DialogHelper
    public final void onCancel() {
        HomeFragment2.sInstance.openRenewalShop(callback.itemId);
    }

    public ImmoDownloadAction(ImmoDownloadObserver callback) {
        this.callback = callback;
    }

    @Override// app.dialog.DialogHelper
    public final void onConfirm() {
        new HomeFragment2((BaseActivity) callback.activity.getActivity()).openUpgrade();
    }
}
