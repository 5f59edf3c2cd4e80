/*
 * Applies one visibility decision per timer tick on the UI thread. It holds the FloatWindowManager
 * class lock, so it cannot interleave with show, hide or remove. When no window is left it calls
 * removeFloatWindow, which cancels the timer. Otherwise the window is VISIBLE only while the
 * captured DiagnoseActivity is non-null and its inForeground flag is true, and GONE in every other
 * case.
 */
package app.util5;

import android.view.View;

/**
 * 浮窗可见性更新器
 * 负责更新浮窗的可见性状态
 */
public final class FloatWindowVisibilityUpdater implements Runnable {
    /**
     * 浮窗更新任务
     */
    public final FloatWindowUpdateTask task;

    /**
     * 构造函数
     * @param task 浮窗更新任务
     */
    public FloatWindowVisibilityUpdater(FloatWindowUpdateTask task) {
        // The task supplies the activity and DiagnoseActivity references that are read on each
        // run.
        this.task = task;
    }

    /**
     * 执行更新
     */
    @Override
    public final void run() {
        // 同步浮窗管理器
        synchronized (FloatWindowManager.class) {
            // 检查浮窗是否存在
            if (FloatWindowManager.floatWindow != null) {
                // 检查Activity是否存在
                if (task.activity == null) {
                    // Activity不存在，移除浮窗
                    FloatWindowManager.removeFloatWindow();
                } else {
                    // 根据当前Activity状态设置浮窗可见性
                    if (task.curAc == null || !task.curAc.inForeground) {
                        // 当前Activity不在前台，隐藏浮窗
                        FloatWindowManager.floatWindow.setVisibility(View.GONE);
                    } else {
                        // 当前Activity在前台，显示浮窗
                        FloatWindowManager.floatWindow.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // 浮窗不存在，移除浮窗
                FloatWindowManager.removeFloatWindow();
            }
        }

    }
}
