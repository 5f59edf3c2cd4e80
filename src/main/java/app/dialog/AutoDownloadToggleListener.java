/*
 * Turns a click in the auto-download choice dialog into a label on the about screen and then
 * closes the dialog. The owning dialog is read as an AboutFragment.AutoDownloadHost, whose host
 * fragment supplies the target text view and whose selectedIndex supplies the choice.
 */
package app.dialog;

import android.view.View;

import app.setting.AboutFragment;
import app.setting.AboutFragment.AutoDownloadHost;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 自动下载开关监听
 */
public final class AutoDownloadToggleListener implements View.OnClickListener {
    public final AutoDownloadDialog owner;

    public AutoDownloadToggleListener(AutoDownloadDialog autoDownloadDialog) {
        this.owner = autoDownloadDialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The cast works only when the owning dialog really is an AutoDownloadHost; any other
        // AutoDownloadDialog throws ClassCastException here.
        AutoDownloadHost host = (AutoDownloadHost) owner;
        AboutFragment fragment = host.host;
        int checkedId = host.selectedIndex;
        // Index 0 shows the Wi‑Fi auto download label; every other value, including an unexpected
        // one, shows the auto download off label.
        if (checkedId == 0) {
            fragment.autoDownloadText.setText(R.string.auto_wifi_download);
        } else {
            fragment.autoDownloadText.setText(R.string.close_auto_download);
        }
        this.owner.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
