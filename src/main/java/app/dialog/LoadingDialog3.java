/*
 * Shows a loading indicator with an optional message on a transparent window, either as a plain
 * spinner or, when GDApplication.useTitledLoading is set, in a layout with a header. The static
 * showLoading and dismissLoading keep one shared instance in currentDialog: showLoading builds and
 * shows a dialog only when none is showing, and dismissLoading closes it and clears the reference.
 * Both return early and drop the reference when the relevant activity is finishing. showGifLoading
 * runs at the end of each constructor and swaps the spinner for an animated GIF when
 * GDApplication.useGifLoading is set.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.widget.progress.ProgressBarCircularIndeterminate;

import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.StringUtils;
import pl.droidsonroids.gif.GifImageView;

/**
 * 等待对话框
 */
public final class LoadingDialog3 extends BaseDialog {
    /**
     * Its text changes only for non-empty strings, here and in setMessage, so an empty message
     * keeps the layout's default text.
     */
    public final TextView messageView5;
    /**
     * Shared by all callers and the only record of which loading dialog is on screen; a
     * LoadingDialog3 shown by calling show() directly is not closed by dismissLoading.
     */
    public static LoadingDialog3 currentDialog;

    public LoadingDialog3(Context context, String message) {
        super(context);
        // The theme is applied to the dialog context before setContentView, so the layout is
        // inflated with it.
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setContentView(R.layout.layout_dialog_loading_without_title);
        setCancelable(true);

        ProgressBarCircularIndeterminate loading_progress = findViewById(
                com.chad.library.R.id.loading_progress);
        // The spinner background is painted white unless GDApplication.customLoadingStyle is set.
        if (loading_progress != null && !GDApplication.customLoadingStyle) {
            loading_progress.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        messageView5 = findViewById(abbi.io.abbisdk.R.id.message);
        if (!StringUtils.isEmpty(message)) {
            messageView5.setText(message);
        }

        Window window = getWindow();
        View decorView = window.getDecorView();
        Drawable background = decorView.getBackground();
        // Alpha 0 makes the window background fully transparent, so only the layout content is
        // visible.
        background.setAlpha(0);
        showGifLoading();
    }

    public static void showLoading(Context context, String loadingInfo) {
        View floatView = NetworkUtils.floatView;
        if (GDApplication.useTitledLoading) {
            if (context != null) {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (activity.isFinishing()) {
                        currentDialog = null;
                        return;
                    }
                }
                // A dialog already on screen is reused and its text left unchanged. For example,
                // showLoading(a, "Loading") followed by showLoading(a, "Saving") keeps showing
                // "Loading". A null context shows nothing and leaves currentDialog unchanged.
                if (currentDialog == null || !currentDialog.isShowing()) {
                    // The titled style uses the header layout with both mode flags false.
                    currentDialog = new LoadingDialog3(context, false, loadingInfo, false);
                    currentDialog.show();
                }
            }
        }else {
            if (context != null) {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (activity.isFinishing()) {
                        currentDialog = null;
                        return;
                    }
                }
                if (currentDialog == null || !currentDialog.isShowing()) {
                    currentDialog = new LoadingDialog3(context, loadingInfo);
                    currentDialog.show();
                }
            }
        }
    }

    public static void dismissLoading(Context context) {

        try {

            // A null or finishing caller context only forgets the dialog and does not call
            // dismiss; a later showLoading will create a new one.
            if (context == null) {
                currentDialog = null;
                return;
            } else if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing()) {
                    currentDialog = null;
                    return;
                }
            }

            // A dialog that exists but is not showing keeps its reference here, and the next
            // showLoading replaces it.
            if (currentDialog != null && currentDialog.isShowing()) {
                Context loadingCTX = currentDialog.getContext();
                // The dialog's own activity is checked as well, because the caller's context need
                // not be the one the dialog was shown on.
                if (loadingCTX != null && loadingCTX instanceof Activity) {
                    Activity activity = (Activity) loadingCTX;
                    if (activity.isFinishing()) {
                        currentDialog = null;
                        return;
                    }
                }
                currentDialog.dismiss();
                currentDialog = null;
            }
        } catch (Exception e) {
            // Any exception also clears the reference, so the next showLoading starts fresh.
            e.printStackTrace();
            currentDialog = null;
        }
    }

    /**
     * 显示 设置提示消息
     */
    public final void setMessage(String message) {
        if (messageView5 != null && !StringUtils.isEmpty(message)) {
            messageView5.setText(message);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Outside touches are blocked, while setCancelable(true) from the constructors still lets
        // the back key cancel.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public View getCustomView() {
        // Content comes from setContentView in the constructors, so no custom view is supplied.
        return null;
    }


    /**
     * 显示gif加载
     */
    public final void showGifLoading() {

        if (GDApplication.useGifLoading) {
            View viewById = findViewById(com.chad.library.R.id.loading_progress);
            viewById.setVisibility(View.GONE);

            GifImageView viewById1 = findViewById(R.id.view_gif_anim);
            viewById1.setVisibility(View.VISIBLE);
            // The GIF resource is resolved from the theme attribute ai_demo_car_small_gif through
            // the dialog's context.
            int ai_demo_car_small_gif = AppUtils.resolveAttrResource(context, R.attr.ai_demo_car_small_gif);
            viewById1.setImageResource(ai_demo_car_small_gif);
            TextView mTextView5 = findViewById(android.R.id.message);
            if (mTextView5 != null) {
                // The message view gets new RelativeLayout params, full width and wrapped height,
                // with a 20 px top margin and 20 px top padding; these are raw pixel values, not
                // dp.
                RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textParams.setMargins(0, 20, 0, 0);
                mTextView5.setLayoutParams(textParams);
                mTextView5.setGravity(Gravity.CENTER);
                mTextView5.setPadding(0, 20, 0, 0);
            }
        }

    }


    public LoadingDialog3(Context context, boolean isVci, String loadingInfo, boolean isSimulatorMode) {
        super(context);
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setContentView(R.layout.layout_dialog_loading);
        setCancelable(true);
        messageView5 = findViewById(android.R.id.message);
        if (GDApplication.adas1) {
            LinearLayout viewById = findViewById(R.id.ll_head);
            // With GDApplication.adas1 set, the header background depends on isSimulatorMode.
            viewById.setBackgroundResource(isSimulatorMode ? R.drawable.simulation_title_bg : R.drawable.title_bar_bg);
        }
        if (!StringUtils.isEmpty(loadingInfo)) {
            messageView5.setText(loadingInfo);
        }
        Window window = getWindow();
        View decorView = window.getDecorView();
        Drawable background = decorView.getBackground();
        background.setAlpha(0);
        showGifLoading();
    }
}
