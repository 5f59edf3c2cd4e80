/*
 * Stops the upgrade download fragment's work when a "logout" broadcast arrives. It detaches and
 * stops the downloader and shuts down the download executor. It then sends message 13 to the
 * fragment's handler, either once the executor finishes or at once if it is not terminating. It
 * may also release resources, and it flags a hidden fragment for refresh.
 */
package app.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.concurrent.TimeUnit;

import prefs.PreferenceHelper;

public final class LogoutReceiver extends BroadcastReceiver {
    public final UpgradeDownloadFragment owner;

    public LogoutReceiver(UpgradeDownloadFragment downloadManager2) {
        this.owner = downloadManager2;
    }

    // 收到退出登录广播后停止下载
    @Override
    public void onReceive(Context context, final Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        // The action is matched ignoring case.
        if (intent.getAction().equalsIgnoreCase("logout")) {
            owner.downloader.callback = null;
            owner.downloader.stop();
            owner.downloadExecutor.shutdownNow();
            // While tasks are still winding down, a separate thread waits up to 10000 ms so
            // onReceive does not block. Message 13 is sent after the wait either way, even if
            // interrupted.
            if (owner.downloadExecutor.isTerminating()) {
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            owner.downloadExecutor.awaitTermination(10000, TimeUnit.MILLISECONDS);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        Message message = owner.handler.obtainMessage(13, 0, 0);
                        owner.handler.sendMessage(message);
                    }
                }.start();
            } else {
                Message message = owner.handler.obtainMessage(13, 0, 0);
                owner.handler.sendMessage(message);
            }

            // Resources are released only when the enable_upload_downloadlog preference is true;
            // it defaults to false.
            if (PreferenceHelper.getInstance(owner.mContext).getBoolean("enable_upload_downloadlog", false)) {
                owner.releaseResources();
            }
            // A fragment that is not visible is flagged to refresh later instead of now.
            if (!owner.isVisible()) {
                owner.needRefresh = true;
            }
        }
    }
}
