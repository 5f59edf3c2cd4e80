/*
 * Runnable that, when run, shows a loading dialog with the caricon_loading text on the context of
 * the fragment held by the given DbLoadCallback.
 */
package app.diagnose.ui2;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.DbLoadCallback;

import app.dialog.LoadingDialog;

/**
 * 作用：显示车型图标加载中的提示
 */
public final class ShowLoadingRunnable implements Runnable {
    private final DbLoadCallback owner;

    public ShowLoadingRunnable(DbLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        LoadingDialog.showLoadingRes(owner.fragment.mContext, R.string.caricon_loading);
    }
}
