/*
 * Click handler that posts message code 5, with both arguments 0, to the download fragment's
 * handler, then reports the click to analytics.
 */
package app.upgrade;

import android.os.Message;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SendMessageClickListener implements View.OnClickListener {

    public final UpgradeDownloadFragment fragment;

    public SendMessageClickListener(UpgradeDownloadFragment upgradeDownloadFragment) {
        this.fragment = upgradeDownloadFragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        Message msg = this.fragment.handler.obtainMessage(5, 0, 0);
        // The message is only queued, so it is handled later on the handler's thread, not inside
        // this click.
        this.fragment.handler.sendMessage(msg);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
