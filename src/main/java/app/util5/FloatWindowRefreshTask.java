/*
 * Timer task that updates the shared repair float window (FloatingBtnUtil.repairFloatView) on the
 * repair activity's UI thread, while holding the FloatingBtnUtil class lock. The window is hidden
 * when neither the repair nor the diagnose activity is resumed. Otherwise it is shown with the
 * status text while the repair page is resumed, or with the float image while only the diagnose
 * page is resumed.
 */
package app.util5;

import android.view.View;

import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.module.IRepair.FloatWindowIRepiar;
import com.renvenix.x431pro.module.IRepair.IRepairActivity;

import java.util.TimerTask;

/**
 * 浮窗刷新任务
 */

public final class FloatWindowRefreshTask extends TimerTask {

    public final IRepairActivity repairActivity;
    public final DiagnoseActivity diagnoseActivity;

    /**
     * 构造器
     *
     * @param repairActivity iRepairActivity
     * @param diagnoseActivity 诊断界面
     */
    public FloatWindowRefreshTask(IRepairActivity repairActivity, DiagnoseActivity diagnoseActivity) {
        super();
        this.repairActivity = repairActivity;
        this.diagnoseActivity = diagnoseActivity;
    }

    @Override
    public void run() {
        // Views must be changed on the UI thread, not on the timer thread that calls run.
        repairActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                synchronized (FloatingBtnUtil.class) {
                    // The field is read inside the lock so it cannot change between this check and
                    // the visibility updates below.
                    View repairFloatView = FloatingBtnUtil.repairFloatView;
                    // A missing view goes through hideRepairFloatView, and nothing more is done.
                    if (repairFloatView == null) {
                        FloatingBtnUtil.hideRepairFloatView();
                        return;
                    }

                    if (repairActivity == null) {
                        FloatingBtnUtil.hideRepairFloatView();
                        return;
                    }
                    // activity不在前台了，隐藏
                    if ((repairActivity == null || !repairActivity.resumed) &&
                            (diagnoseActivity == null || !diagnoseActivity.resumed)) {

                        // Reached only when both activities are either missing or not resumed.
                        repairFloatView.setVisibility(View.GONE);
                    } else {// 显示
                        repairFloatView.setVisibility(View.VISIBLE);
                        // The repair page takes precedence. If both are resumed, the status text
                        // is shown and the image is hidden. With repair paused and diagnose
                        // resumed, the image is shown and the text is hidden.
                        if (repairActivity != null && repairActivity.resumed) {
                            ((FloatWindowIRepiar) repairFloatView).floatImage.setVisibility(View.GONE);
                            ((FloatWindowIRepiar) repairFloatView).statusText.setVisibility(View.VISIBLE);
                        } else if (diagnoseActivity != null && diagnoseActivity.resumed) {
                            ((FloatWindowIRepiar) repairFloatView).floatImage.setVisibility(View.VISIBLE);
                            ((FloatWindowIRepiar) repairFloatView).statusText.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

}
