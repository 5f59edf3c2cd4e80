/*
 * Timer task that runs on the Timer's background thread at each tick and posts a
 * FloatWindowVisibilityUpdater to the activity's UI thread, because Android views may only be
 * changed on that thread.
 */
package app.util5;

import android.app.Activity;

import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import java.util.TimerTask;

/**
 * 浮窗更新任务
 * 定期检查浮窗状态并更新
 */
public final class FloatWindowUpdateTask extends TimerTask {
    /**
     * Activity实例
     */
    public final Activity activity;
    
    /**
     * 诊断Activity实例
     */
    public final DiagnoseActivity curAc;

    /**
     * 构造函数
     * @param activity Activity实例
     * @param curAc 诊断Activity实例
     */
    public FloatWindowUpdateTask(Activity activity, DiagnoseActivity curAc) {
        // Both references are captured once, when showFloatWindow schedules the task, and are
        // never refreshed, so a DiagnoseActivity that appears later is not seen.
        this.activity = activity;
        this.curAc = curAc;
    }

    /**
     * 执行任务
     */
    @Override
    public final void run() {
        // 在UI线程中执行
        activity.runOnUiThread(new FloatWindowVisibilityUpdater(this));
    }
}
