/*
 * Floating overlay button placed through WindowManager, built in three forms. The repair form
 * toggles between an image and a text. Another form's image runs a caller's listener and has a
 * hide view. The third shows a picture. Dragging moves the window by editing the LayoutParams
 * supplied through setParams, while short taps still reach the child views. In the repair form, a
 * tap switches between the diagnose and repair pages and swaps which child view is visible.
 */
package com.renvenix.x431pro.module.IRepair;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import core.ActivityStack;

import app.util5.AppUtils;

import repair.HideUsedCarClickListener;

public class FloatWindowIRepiar extends FrameLayout implements View.OnClickListener {

    /**
     * 记录悬浮框的宽度
     */
    public static int floatWidth;

    /**
     * 记录悬浮框的高度
     */
    public static int floatHeight;

    /**
     * Must be set before the first drag, since onTouchEvent writes the new position into it.
     */
    public WindowManager.LayoutParams layoutParams;

    /**
     * Raw screen position of the reference point; reset on each ACTION_DOWN and after each applied
     * drag step.
     */
    public float touchDownX;

    public float touchDownY;

    public float deltaX, deltaY;

    public final WindowManager windowManager;

    public IRepairActivity repairActivity;

    public ImageView floatImage;

    public TextView statusText;

    public FloatWindowIRepiar(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.repair_floating_btn, this);
        View view = findViewById(R.id.layout_float_window);
        // These statics are shared by every instance, so they hold the size of the most recently
        // built button.
        floatWidth = view.getLayoutParams().width;
        floatHeight = view.getLayoutParams().height;
        statusText = view.findViewById(R.id.tv);
        statusText.setOnClickListener(this);
        floatImage = view.findViewById(R.id.img);
        floatImage.setOnClickListener(this);
    }

    /**
     * 二手车悬浮按钮
     */
    public FloatWindowIRepiar(Context context,final OnClickListener onClickListener) {

        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.used_car_floating_btn, this);
        // A fixed size is used here instead of the layout's, overwriting the shared values.
        floatWidth = 200;
        floatHeight = 200;
        View btn = view.findViewById(R.id.img);
        // This form does not route clicks through onClick: the caller's listener handles the
        // image, and HideUsedCarClickListener handles the hide view.
        btn.setOnClickListener(onClickListener);
        View hide = view.findViewById(R.id.img_hide);
        hide.setOnClickListener(new HideUsedCarClickListener(context));
    }

    public void setParams(WindowManager.LayoutParams params) {
        layoutParams = params;
    }

    public void setiRepairActivity(IRepairActivity iRepairActivity) {
        this.repairActivity = iRepairActivity;
    }

    public FloatWindowIRepiar(Context context, String picturePath, float sampleFactor) {

        super(context);

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Rounds 1/sampleFactor to the nearest integer as the decode subsampling, e.g. 0.25 gives
        // 4 and 0.4 gives 3 (2.5 + 0.5); factors above 1.0 decode at full size.
        options.inSampleSize = (int) (sampleFactor > 1.0f ? 1 : (1f / sampleFactor + 0.5));
        Bitmap bitmap = BitmapFactory.decodeFile(picturePath, options);
        LayoutInflater.from(context).inflate(R.layout.picture_floating_btn, this);
        View view = findViewById(R.id.layout_float_window);
        floatWidth = view.getLayoutParams().width;
        floatHeight = view.getLayoutParams().height;
        floatImage = view.findViewById(R.id.img);
        floatImage.setScaleType(ImageView.ScaleType.CENTER);
        floatImage.setImageBitmap(bitmap);
    }


    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img) {
            // Image tapped: the text takes its place. A DiagnoseActivity must be on ActivityStack.
            // When it is hosted by MainActivity, the app switches to repairActivity, which must
            // have been set. Otherwise a new IRepairActivity is started from the diagnose
            // activity.
            floatImage.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
            DiagnoseActivity diagnoseActivity = (DiagnoseActivity) ActivityStack.getInstance().findActivity(DiagnoseActivity.class);
            Intent mPicIntent = new Intent(diagnoseActivity, IRepairActivity.class);
            if (diagnoseActivity.getParent() != null && diagnoseActivity.getParent() instanceof MainActivity) {
                AppUtils.switchToActivity(repairActivity, repairActivity.getClass(), repairActivity.getIntent());
            } else {
                diagnoseActivity.startActivity(mPicIntent);
            }
        } else if (id == R.id.tv) {
            // Text tapped: the image returns. Outside MainActivity the repair task goes to the
            // background and DiagnoseActivity is started. Inside it, the app switches to the
            // repair page's lastActivityClass.
            statusText.setVisibility(View.GONE);
            floatImage.setVisibility(View.VISIBLE);
            if (repairActivity.getParent() == null || !(repairActivity.getParent() instanceof MainActivity)) {
                repairActivity.moveTaskToBack(true);
                repairActivity.startActivity(new Intent(repairActivity, DiagnoseActivity.class));
            } else {
                AppUtils.switchToActivity(repairActivity, repairActivity.lastActivityClass, null);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {

        // Intercepting lets a drag that starts on the image or text move the window instead of
        // ending as a click.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getRawX();
                touchDownY = event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                float dX = event.getRawX();
                float dY = event.getRawY();
                float dX2 = touchDownX - dX;
                float dY2 = touchDownY - dY;

                float len = (float) Math.sqrt(dX2 * dX2 + dY2 * dY2);
                // The gesture is taken from the child only beyond 15 px, e.g. a move of 12 across
                // and 9 down is exactly 15 and is not taken, while 12 and 10 (about 15.6) is.
                if (len > 15) {
                    return true;
                }
                break;

            default:
                break;
        }

        return super.onInterceptTouchEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getRawX();
                touchDownY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dX = event.getRawX();
                float dY = event.getRawY();
                deltaX = dX - touchDownX;
                deltaY = dY - touchDownY;
                float dX2 = touchDownX - dX;
                float dY2 = touchDownY - dY;

                float len = (float) Math.sqrt(dX2 * dX2 + dY2 * dY2);
                // Smaller moves keep the old reference point, so they add up until one step
                // crosses 15 px and the whole distance is applied at once.
                if (len > 15) {
                    touchDownX = dX;
                    touchDownY = dY;
                    // Dragging 20 px right and 30 px down lowers x by 20 and y by 30, and
                    // updateViewLayout then repositions the window.
                    layoutParams.x -= (int) deltaX;
                    layoutParams.y -= (int) deltaY;
                    windowManager.updateViewLayout(this, layoutParams);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            default:
                break;
        }

        return super.onTouchEvent(event);
    }


}
