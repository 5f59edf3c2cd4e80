package support2;

import com.renvenix.x431pro.activity.HomeFragment2;

import app.dialog.DialogHelper;
import prefs.PreferenceHelper;

/**
 * Download / buy prompt of the key-matching tile (HomeClickHandler), shown when the immobilizer
 * software needs an update: confirm opens the upgrade page, cancel the renewal shop for the stored
 * serial number (as app.toolbox.ImmoDownloadAction does for the tools page).
 */
public final class ImmoDownloadDialog extends DialogHelper {
    /**
     * The result observer that raised the prompt.
     */
    public final Object observer;

    public ImmoDownloadDialog(Object observer) {
        this.observer = observer;
    }

    @Override
    public final void onConfirm() {
        HomeFragment2.sInstance.openUpgrade();
    }

    @Override
    public final void onCancel() {
        HomeFragment2 home = HomeFragment2.sInstance;
        home.openRenewalShop(PreferenceHelper.getInstance(home.context).getString("serialNo"));
    }
}
