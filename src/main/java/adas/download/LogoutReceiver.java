package adas.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvenix.x431.R;

import obd.report.AdasSoftFileBean;

/**
 * The "logout" broadcast on the ADAS download page: a running batch is stopped, as by the stop
 * button, since the downloads need the signed-in user.
 */
public final class LogoutReceiver extends BroadcastReceiver {
    public final AdasConfigDownloadFragment fragment;

    public LogoutReceiver(AdasConfigDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!fragment.isAdded() || fragment.downloader == null || fragment.downloader.callback == null) {
            return;
        }
        AdasConfigDownloadFragment.stopDownloads(fragment);
        if (fragment.downloadList != null) {
            for (AdasSoftFileBean item : fragment.downloadList) {
                // Waiting and running files become stopped (10), counted as the stop button counts them.
                if (item.getState() == 0 || item.getState() == 1) {
                    item.setState(10);
                    fragment.remainingCount++;
                }
            }
        }
        fragment.refreshAdapter();
        fragment.resetBottomRightEnableByText(fragment.bottomLayout, fragment.getString(R.string.all_start), true);
        fragment.resetBottomRightEnableByText(fragment.bottomLayout, fragment.getString(R.string.all_stop), false);
    }
}
