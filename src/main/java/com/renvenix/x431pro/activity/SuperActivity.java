/*
 * Shared screen behaviour: a rightward swipe from the left edge opens MultitaskingActivity;
 * split-window widths are sorted into 33, 50, 67 or 100 percent, which hides title parts and fires
 * callbacks; and the back key pops fragments, finishes screens, or returns to a recorded earlier
 * screen. That earlier screen's class travels in the intent extra
 * intent_extra_key_last_activity_class, written by putLastActivityExtra and read in onCreate and
 * onNewIntent. Navigation for embedded screens casts getParent() to MainActivity. splitSize is
 * static, so every instance shares the last computed size.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.util5.NetworkUtils;
import app.mine.BindingDialog;
import logging.AppLogger;
import display.DensityUtils;
import multiwindow.SizeChangeListener;
import core.ActivityStack;
import app.inspection.ItemBinder;
import app.util5.AppUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.ADAS.ADASActiveActivity;
import com.renvenix.x431pro.activity.home.MultitaskingActivity;
import com.renvenix.x431pro.activity.login.LoginActivity;

import java.io.Serializable;

/**
 * 所有Activity页面的根基
 *
 */
public class SuperActivity extends Hilt_SuperActivity {

    /**
     * Pixel thresholds loaded from dimension resources in onCreate. touchEnableDistance is the
     * minimum rightward travel; touchEnableCacheDistance is both the width of the left start zone
     * and the largest allowed vertical drift.
     */
    public int touchEnableDistance = 200;
    public int touchEnableCacheDistance = 200;
    /**
     * Changed only through setSwipeEnabled, and only while multitasking is enabled.
     */
    public boolean swipeEnabled;
    /**
     * Obtained on the first tracked event and recycled and nulled at ACTION_UP, so each gesture
     * starts with a fresh tracker.
     */
    public VelocityTracker velocityTracker;
    /**
     * Raw screen coordinates, so the thresholds do not depend on the view under the finger.
     */
    public float downY;// 按下的坐标
    public float downX;
    public float currentY;// 实时的坐标
    public float currentX;
    /**
     * 上一次操作的Activity
     */
    public Class<? extends BaseActivity> lastActivityClass;

    /** 分割大小（百分比），默认100 */
    public static int splitSize = 100;
    /** 分割改变回调 */
    public SizeChangeListener sizeChangeListener;
    /** 资源处理器 */
    public ResourceViewFactory splitHelper;
    /** 是否分割模式，默认为否 */
    public boolean splitMode = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Tracking runs only when swipe is enabled and either the build is not Lanvoria or isThrottle
        // is set.
        if (swipeEnabled && (!GDApplication.isLanvoria || GDApplication.isThrottle)) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = event.getRawY();
                    downX = event.getRawX();
                    currentY = downY;
                    currentX = downX;
                    break;
                case MotionEvent.ACTION_MOVE:
                    currentX = event.getRawX();
                    currentY = event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    // Example with both thresholds at 200: down at x=50, up at x=400, vertical
                    // drift 30. Then 50<200, 350>200 and 30<200, so MultitaskingActivity opens
                    // unless multitasking is blocked.
                    int distanceX = (int) (currentX - downX);
                    int distanceY = (int) (currentY - downY);
                    distanceY = distanceY < 0 ? -distanceY : distanceY;
                    velocityTracker.computeCurrentVelocity(1000);
                    int yVelocity = (int) velocityTracker.getYVelocity();
                    yVelocity = yVelocity < 0 ? -yVelocity : yVelocity;
                    if (downX < touchEnableCacheDistance
                            && currentX - downX > 0 // 向右滑动
                            && distanceX > touchEnableDistance && distanceY < touchEnableCacheDistance
                            && !AppUtils.isMultitaskingBlocked()) {
                        // 显示多任务主界面
                        startActivityOf(MultitaskingActivity.class);
                    }
                    velocityTracker.recycle();
                    velocityTracker = null;
                    break;
            }
        }

        // The event is always passed on; tracking the swipe never consumes it.
        return super.dispatchTouchEvent(event);
    }

    /** 滑屏设置 */
    public final void setSwipeEnabled(boolean enabled) {
        // While multitasking is disabled the call is ignored and swipeEnabled keeps its earlier
        // value.
        if (GDApplication.enableMultitasking) {
            this.swipeEnabled = enabled;
        }
    }

    /**
     * 当滑动屏幕界面切换，隐藏顶部标题的公共部分
     */
    public final void setTitleVisible(boolean show) {
        final LinearLayout titleLeft = findViewById(R.id.title_left_layout);
        // Title parts change only when tenantSwitchTwo is set; HomePageActivityNew keeps its left
        // layout and title line visible.
        if (titleLeft != null && GDApplication.tenantSwitchTwo && !(this instanceof HomePageActivityNew)) {
            titleLeft.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        final LinearLayout titleLeftView = findViewById(R.id.title_left_euro2024);
        if (titleLeftView != null && GDApplication.tenantSwitchTwo) {
            titleLeftView.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        final ImageView titleRightView = findViewById(R.id.launch_title_euro2024);
        if (titleRightView != null && GDApplication.tenantSwitchTwo) {
            titleRightView.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        final View titleRightEuroView = findViewById(R.id.launch_title_line_euro2024);
        if (titleRightEuroView != null && GDApplication.tenantSwitchTwo && !(this instanceof HomePageActivityNew)) {
            titleRightEuroView.setVisibility(show ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * 调整分割大小（百分比，取 33、50、67 或 100）<br>
     * notify 为 true 且大小未变化时不做处理；notify 为 true 时回调大小变化
     */
    public final void adjustSplitSize(int splitAreaWidth, boolean notify) {
        // A zero or negative width leaves the mode, the size and the orientation unchanged.
        if (splitAreaWidth <= 0) {
            return;
        }

        int newSize = 100;
        int windowWidth = DensityUtils.getScreenSize(this)[0];
        // Integer percentage of the screen width, e.g. 640 of 1280 gives 50. Above 90 means full
        // size, above 60 gives 67, below 40 gives 33, and 40 to 60 gives 50, so exactly 60 gives
        // 50 and exactly 90 gives 67.
        int tempSize = splitAreaWidth * 100;
        tempSize = tempSize / windowWidth;

        if(tempSize >90){
            splitMode = false;
            setTitleVisible(true);
            // The broadcast goes out on every full-width result, even when notify is false or the
            // size has not changed.
            sendBroadcast(new Intent("ACTION_SPLIT_COMPLETED"));
        }else if(tempSize > 60){
            newSize = 67;
            splitMode = true;
            setTitleVisible(true);
        }else if(tempSize < 40){
            newSize = 33;
            splitMode = true;
            setTitleVisible(false);
        }else {
            splitMode = true;
            setTitleVisible(false);
            newSize = 50;
        }
        // When orientation is locked, sizes 67 and 100 force landscape and 33 and 50 go back to
        // sensor orientation.
        if(NetworkUtils.shouldLockOrientation()){
            if(newSize>50){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }

        // 相同值不回调
        int oldSize = splitSize;
        // With notify true and no change it returns here, so splitHelper.compactMode is not
        // updated; with notify false, splitSize and splitHelper are updated even when the size is
        // the same.
        if (newSize == oldSize && notify) {
            return;
        }

        // Static, so the new size is seen by every screen, not just this one.
        splitSize = newSize;
        // apply config
        if (splitHelper != null) {
            splitHelper.compactMode = splitMode;
        }

        if (notify) {
            if (sizeChangeListener != null) {
                sizeChangeListener.onSizeChange(newSize, oldSize);
            }

            // Called after sizeChangeListener, and only when notify is true.
            onSplitSizeChanged(newSize, oldSize);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LoginActivity is the only class left out of ActivityStack; every other instance is
        // registered on creation.
        if(!(this instanceof LoginActivity)){
            ActivityStack.getInstance().add(this);
        }


        Intent intent = getIntent();
        if (intent != null) {
            // Null when the extra is absent. The back key then takes the path that goes home.
            lastActivityClass = (Class<? extends BaseActivity>) intent.getSerializableExtra(
                    "intent_extra_key_last_activity_class");
        }
        // Dimension values come back in pixels and are cut to int.
        touchEnableDistance = (int) getResources().getDimension(R.dimen.touch_enable_distance);
        touchEnableCacheDistance = (int) getResources().getDimension(R.dimen.touch_enable_cache_distance);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("jdoe", "BaseActivity onKeyDown enter.");
        // Only the ACTION_DOWN back key is handled here; each path in this block returns true, so
        // the inherited back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = fragmentManager.findFragmentById(R.id.layout_fragment_contanier);
            // A BindingDialog in the fragment container takes the back key before the back stack
            // is popped.
            if (null != fragment && fragment instanceof BindingDialog) {
                ((BindingDialog) fragment).onBackKeyPressed();
                return true;
            }

            // 判断Fragment栈是否需要返回
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
                return true;
            }

            // 是否为独立Activity使用？
            if (getParent() == null) {
                // A screen with no parent finishes the ActivityStack entries for its own class,
                // since no classes are passed.
                finishActivities();
            } else {// 竖屏返回逻辑
                if (lastActivityClass != null) {
                    // An ADAS screen passes its own class as well, through returnToActivityFrom.
                    if (isAdasActivity()) {
                        AppUtils.returnToActivityFrom(this, getClass(), lastActivityClass, null);
                    } else {
                        AppUtils.returnToActivity(this, lastActivityClass, null);
                    }
                } else {// 不存在历史界面，返回首页
                    // There is no else, so goHome runs after showMultitasking for ADAS screens
                    // too.
                    if (isAdasActivity()) {// adas没有首页，返回多任务
                        ((MainActivity) getParent()).showMultitasking(getClass());// 返回多任务主界面
                    }
                    // 其他界面，返回首页
                    ((MainActivity) getParent()).goHome();
                }
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回真实的Activity（防止套娃）
     */
    public static Activity resolveBaseActivity(Activity activity) {
        // Anything that is not a BaseActivity is returned unchanged. A BaseActivity inside
        // MainActivity resolves to MainActivity's current activity.
        if (!(activity instanceof BaseActivity)) {
            return activity;
        }

        boolean hasParent = activity.getParent() != null && activity.getParent() instanceof MainActivity;
        return hasParent ? ((MainActivity) activity.getParent()).getCurrentActivity() : activity;
    }

    public static Intent createLastActivityIntent(Activity activity) {
        // A new Intent is passed, so the result is never null; for a non-BaseActivity it carries
        // no extra.
        return putLastActivityExtra(activity, new Intent());
    }

    public static Intent putLastActivityExtra(Activity activity, Intent intent) {
        // For a non-BaseActivity the given intent is returned untouched, even when it is null.
        if (!(activity instanceof BaseActivity)) {
            return intent;
        }

        Activity basic = resolveBaseActivity(activity);

        if (intent == null) {
            intent = new Intent();
        }
        // Records the resolved class, so a screen embedded in MainActivity records MainActivity's
        // current activity, not necessarily itself.
        intent.putExtra("intent_extra_key_last_activity_class", basic.getClass());
        return intent;
    }

    /**
     * 只能跳转竖屏系统界面
     */
    public final void startMainSubActivity(Class<?> clazz, Intent intent) {
        ((MainActivity) getParent()).startSubActivity(clazz, intent);
    }

    /**
     * 只能跳转竖屏系统界面
     */
    public final void pushMainSubActivity(Class<?> clazz, Intent intent) {
        ((MainActivity) getParent()).pushSubActivity(clazz, intent);
    }

    /**
     * 关闭公共界面栈里的界面；未传参数时按当前界面类处理
     */
    public final void finishActivities(Class... excludeClasses) {
        // With classes passed, those classes go to ActivityStack; with none, the current class is
        // used.
        if (excludeClasses.length > 0) {
            ActivityStack.finishActivities(excludeClasses);
        } else {
            ActivityStack.finishActivities(getClass());
        }
    }


    /**
     * 是否ADAS界面
     */
    public boolean isAdasActivity() {
        // In this class only ADASActiveActivity counts as ADAS; ReportShowBaseActivity overrides
        // this to return true.
        return this instanceof ADASActiveActivity;
    }

    /**
     * Hook with no action, called from adjustSplitSize after the listener when notify is true.
     */
    public void onSplitSizeChanged(int newSize, int oldSize) {

    }

    /** A status the screen shows (messageId) changed to status; screens refresh their views. */
    public void onStatusUpdate(int messageId, int status) {
    }

    /**
     * Hook called for a mouse-wheel scroll with a negative vertical value.
     */
    public void onScrollUp() {

    }

    /**
     * Hook called for a mouse-wheel scroll with a zero or positive vertical value.
     */
    public void onScrollDown() {

    }

    /**
     * Starts the class with no flags and no extras, so no earlier-screen class is passed on.
     */
    public final void startActivityOf(Class<?> clazz) {
        Intent addNew = new Intent();
        addNew.setClass(this, clazz);
        startActivity(addNew);
    }

    @Override
    public final boolean onGenericMotionEvent(MotionEvent event) {
        // Wheel scrolls from pointer devices are consumed even when the scroll hooks do nothing.
        if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
            // 鼠标滚轮滚动事件（MotionEvent.AXIS_VSCROLL）
            if (event.getAction() == MotionEvent.ACTION_SCROLL) {
                float value = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
                if (value < 0.0f) {// 负值表示手指往下滑动滚动
                    onScrollUp();
                } else {
                    onScrollDown();
                }
                return true; // 消费掉滚轮滚动事件
            }
        }

        return super.onGenericMotionEvent(event);

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The stored class is replaced only when the new intent carries one; otherwise the earlier
        // value is kept.
        Serializable sa = intent.getSerializableExtra("intent_extra_key_last_activity_class");

        if(null != sa){
            lastActivityClass = (Class<? extends BaseActivity>) intent.getSerializableExtra(
                    "intent_extra_key_last_activity_class");

        }

    }

    /**
     * 重写Oreo下setRequestedOrientation方法 防止崩溃
     */
    @Override
    public final void setRequestedOrientation(int requestedOrientation) {
        // Only Android 8.0 (API 26) is checked; there ItemBinder.shouldSkipOrientation can drop
        // the request. This also covers the calls made by adjustSplitSize.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O ) {
             if(  ItemBinder.shouldSkipOrientation(this)){
                 AppLogger.debug( "avoid calling setRequestedOrientation when Oreo.");
                 return;
             }
        }
        super.setRequestedOrientation(requestedOrientation);
    }

}
