/*
 * Timer task that shows or hides the shared diagnose float button (FloatingBtnUtil.floatView). It
 * switches to the given activity's UI thread, then makes the view visible only while the diagnose
 * activity is resumed. All of its view changes happen while holding the FloatingBtnUtil class
 * lock.
 */
package app.util5;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import java.util.TimerTask;

/**
 * 诊断界面浮窗刷新任务
 *
 */
public final class DiagnoseRefreshTask extends TimerTask {

    public final Activity activity;
    public final DiagnoseActivity diagnoseActivity;

    /**
     * 构造器
     *
     * @param activity 当前Activity
     * @param diagnoseActivity 诊断界面的Activity
     */
    public DiagnoseRefreshTask(Activity activity, DiagnoseActivity diagnoseActivity) {
        super();
        this.activity = activity;
        this.diagnoseActivity = diagnoseActivity;
    }

    @Override
    public void run() {
        // TimerTask.run executes on the timer's thread, and views may only be changed on the UI
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Locking on FloatingBtnUtil.class keeps the read of floatView and the visibility
                // change together against other code that holds this lock.
                synchronized (FloatingBtnUtil.class) {
                    View floatView = FloatingBtnUtil.floatView;
                    // With no float view left, the button is hidden through the utility and
                    // nothing else happens.
                    if (floatView == null) {
                        FloatingBtnUtil.hideFloatButton();
                        return;
                    }
                    if (activity == null) {
                        FloatingBtnUtil.hideFloatButton();
                        return;
                    }
                    // activity不在前台了，隐藏
                    if (diagnoseActivity == null || !diagnoseActivity.resumed) {
                        floatView.setVisibility(View.GONE);
                    } else {// 显示
                        floatView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

}
