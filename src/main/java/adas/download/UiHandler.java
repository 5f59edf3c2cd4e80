package adas.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.login.LoginDialog;

import app.common.LoginHelper;
import app.common.toast.ToastUtils;
import obd.report.AdasSoftFileBean;

/**
 * Carries the ADAS download page's events to the UI thread: 1, 2 and 18 redraw the list, 3 all
 * files ended, 4 a new log-in is needed (serial in use elsewhere, invalid token, no user), 5 not
 * logged in, 7 the batch was broken off, 10 a stop finished (arg1 1: unpacking ended too), 11 no
 * storage left, 12 network lost, 15 the server refused a file (code 645), 17 access denied (403).
 */
public final class UiHandler extends Handler {
    public final AdasConfigDownloadFragment fragment;

    public UiHandler(AdasConfigDownloadFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!fragment.isAdded()) {
            return;
        }
        switch (msg.what) {
            case 1:
            case 2:
            case 18:
                fragment.refreshAdapter();
                break;
            case 3:
                fragment.refreshAdapter();
                showIdleButtons(hasRestartable());
                break;
            case 4:
                ToastUtils.show(fragment.mContext, R.string.onlineprogramming_token_invalid);
                new LoginDialog(fragment.mContext).showLoginDialog();
                break;
            case 5:
                LoginHelper.requireLogin(fragment.mContext, 1);
                break;
            case 7:
                fragment.refreshAdapter();
                showIdleButtons(true);
                break;
            case 10:
                fragment.refreshAdapter();
                if (msg.arg1 == 1) {
                    showIdleButtons(true);
                }
                break;
            case 11:
                ToastUtils.show(fragment.mContext, R.string.sd_no_storage_space);
                break;
            case 12:
                ToastUtils.show(fragment.mContext, R.string.abnormal_neterror);
                showIdleButtons(true);
                break;
            case 15:
                ToastUtils.show(fragment.mContext, R.string.adas_download_refused);
                break;
            case 17:
                ToastUtils.show(fragment.mContext, R.string.no_permission);
                break;
            default:
                break;
        }
    }

    /** No batch runs: stop is off, start is on when there is something to start again. */
    private void showIdleButtons(boolean startEnabled) {
        fragment.resetBottomRightEnableByText(fragment.bottomLayout, fragment.getString(R.string.all_start), startEnabled);
        fragment.resetBottomRightEnableByText(fragment.bottomLayout, fragment.getString(R.string.all_stop), false);
    }

    /** A file failed (3, 5, 11), ran out of space (7) or was stopped (10). */
    private boolean hasRestartable() {
        if (fragment.downloadList == null) {
            return false;
        }
        for (AdasSoftFileBean item : fragment.downloadList) {
            int state = item.getState();
            if (state == 3 || state == 5 || state == 7 || state == 10 || state == 11) {
                return true;
            }
        }
        return false;
    }
}
