/*
 * Thread that runs the expired ECU file cleanup once with the owning diagnose fragment's context,
 * keeping that file work off the thread that starts it.
 */
package app.diagnose.ui2;

import app.report2.EcuFileUtils;

import com.renvenix.x431pro.activity.diagnose.DiagnoseFragment;

/**
 * 后台线程：调用 EcuFileUtils.deleteExpiredEcuFiles 清理过期 ECU 文件
 */
public final class ClearCacheThread extends Thread {
    private final DiagnoseFragment owner;

    public ClearCacheThread(DiagnoseFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        super.run();
        try {
            // The context is read from owner when the thread runs, not when it is built.
            EcuFileUtils.deleteExpiredEcuFiles(owner.context);
        } catch (Exception e) {
            // 忽略异常
        }
    }
}
