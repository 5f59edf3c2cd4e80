/*
 * Shows a single overlay window above other apps and runs a one-second Timer that toggles its
 * visibility. All state lives in the two static fields, and every public method here and
 * FloatWindowVisibilityUpdater take the class lock. showFloatWindow clears any old window and
 * timer, checks the overlay permission, adds the view and then starts the timer; removeFloatWindow
 * tears both down. hideFloatWindow drops the view but leaves the timer running, and the timer's
 * next tick finds floatWindow null and calls removeFloatWindow to cancel it.
 */
package app.util5;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import core.ActivityStack;

import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.module.IRepair.FloatWindowIRepiar;

import java.util.Timer;

/**
 * 浮窗管理器
 * 负责显示和管理浮窗
 */
public final class FloatWindowManager {
    /**
     * 浮窗视图
     */
    public static FloatWindowIRepiar floatWindow;
    
    /**
     * 定时器
     */
    public static Timer timer; //声明计时器

    /**
     * 移除浮窗
     * 同步方法，确保线程安全
     */
    public static synchronized void removeFloatWindow() {
        // 停止定时器
        if (timer != null) {
            // cancel stops future ticks and purge drops cancelled tasks from the queue. The field
            // is nulled because a cancelled Timer cannot schedule again, so showFloatWindow must
            // create a fresh one.
            timer.cancel();
            timer.purge();
            timer = null;
        }
        // 隐藏并移除浮窗
        if (floatWindow != null) {
            // The view is hidden before it is detached. The field is cleared afterwards, so later
            // checks and the updater treat the window as gone.
            floatWindow.setVisibility(View.GONE);
            detachFloatWindow();
            floatWindow = null;
        }
    }

    /**
     * 隐藏浮窗
     * 同步方法，确保线程安全
     */
    public static synchronized void hideFloatWindow() {
        // 检查浮窗是否存在且可见
        if (floatWindow != null && floatWindow.isShown()) {
            // 隐藏并移除浮窗
            floatWindow.setVisibility(View.GONE);
            // Only a window for which isShown is true is detached. A window that is already GONE,
            // for example one hidden by the updater, stays in place along with its timer.
            detachFloatWindow();
            floatWindow = null;
        }
    }

    /**
     * 显示浮窗
     * 同步方法，确保线程安全
     * @param activity Activity实例
     */
    public static synchronized void showFloatWindow(Activity activity, String xhsteText, float pointX) {
        // 检查浮窗是否已经显示
        if (floatWindow != null && floatWindow.isShown()) {
            // A visible window is reused as it is: the text and pointX of this call are ignored
            // and the running timer keeps going.
            return;
        }
        // 移除现有的浮窗
        removeFloatWindow();
        // Android版本
        int sdkVersion = Build.VERSION.SDK_INT;
        // 检查是否有悬浮窗权限
        if (sdkVersion >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
            // From API 23 the overlay needs the draw-over-apps permission. Without it the method
            // returns right after removeFloatWindow, leaving no window and no timer.
            return;
        }
        // 获取窗口管理器
        WindowManager wM = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        // 创建浮窗视图
        if (floatWindow == null) {
            // Because removeFloatWindow has already nulled the field, any call that gets past the
            // earlier checks builds a new view here.
            floatWindow = new FloatWindowIRepiar(activity, xhsteText, pointX);
            // 设置布局参数
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            // 设置窗口类型
            if (sdkVersion >= Build.VERSION_CODES.O) {
                // The overlay window type is chosen by SDK level: TYPE_APPLICATION_OVERLAY from
                // API 26 and TYPE_PHONE before that.
                params.type = (WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                params.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
            // 设置窗口格式
            params.format = PixelFormat.RGBA_8888;
            // 设置窗口标志（不获取焦点，窗口外的触摸事件传给后面的窗口）
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            // 设置窗口位置（居中）
            params.gravity = Gravity.CENTER;
            // 设置窗口大小
            params.width = FloatWindowIRepiar.floatWidth;
            // The size comes from static fields on FloatWindowIRepiar, so each window created here
            // has the same dimensions.
            params.height = FloatWindowIRepiar.floatHeight;
            // 设置布局参数
            floatWindow.setParams(params);
            // 添加浮窗到窗口管理器
            wM.addView(floatWindow, params);
        }

        // 获取当前诊断Activity
        DiagnoseActivity curAc = (DiagnoseActivity) ActivityStack.getInstance().findActivity(DiagnoseActivity.class);
        // 创建定时器
        timer = new Timer();
        // 启动定时任务
        timer.schedule(new FloatWindowUpdateTask(activity, curAc), 0, 1000);
    }

    /**
     * 从窗口管理器中移除浮窗视图
     */
    private static void detachFloatWindow() {
        // Only a view that has a parent is removed, since WindowManager.removeView throws for a
        // view that is not attached. The service is looked up from the view's own context.
        if (floatWindow.getParent() != null) {
            WindowManager wM = (WindowManager) floatWindow.getContext().getSystemService(Context.WINDOW_SERVICE);
            wM.removeView(floatWindow);
        }
    }
}
