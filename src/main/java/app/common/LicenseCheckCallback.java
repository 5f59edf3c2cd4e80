/*
 * Counts the replies to license downloads started by LicenseDownloadSubscriber. The reply that
 * brings the shared count to the total recorded by that subscriber sets is_need_check_license,
 * posts event 146 and dismisses the loading dialog.
 */
package app.common;

import app.diagnose.stats.FileUtils;

import event.FileSelectedEvent;
import app.callback.ResponseCallback;

import event.EventBus;

import prefs.PreferenceHelper;

public final class LicenseCheckCallback implements ResponseCallback {
    public final LicenseDownloadSubscriber owner;

    public LicenseCheckCallback(LicenseDownloadSubscriber owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(int what, int sender, int arg1, String debugText, Object obj) {
        String url = (String) obj;
        // A reply with what == 3 dismisses the dialog at once and is never counted toward the
        // total.
        if (what == 3) {
            owner.loadingDialog.dismiss();
        } else {
            Integer num;
            synchronized (FileUtils.licenseCheckCount) {
                FileUtils.licenseCheckCount = Integer.valueOf(FileUtils.licenseCheckCount.intValue() + 1);
                num = FileUtils.licenseCheckCount;
            }

            // Only the reply that makes the count exactly equal to licenseCheckTotal finishes the
            // batch. For example, with a total of 4, only the fourth counted reply does this.
            if (num.intValue() == FileUtils.licenseCheckTotal) {
                PreferenceHelper.getInstance(owner.context).putBoolean("is_need_check_license", true);
                EventBus.get(FileSelectedEvent.class).post(146);
                if (owner.loadingDialog != null) {
                    owner.loadingDialog.dismiss();
                }
            }
        }
    }
}
