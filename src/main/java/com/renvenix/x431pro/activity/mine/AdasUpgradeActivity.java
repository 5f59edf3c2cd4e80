/*
 * Runs the ADAS configuration upgrade either as a centred, dimmed dialog window or as a full page,
 * starting with equipment selection or, when asked, with an automatic configuration download. Two
 * flags carry the mode: they come from the intent extras on first creation and from the saved
 * state afterwards, and they decide the window size, the header and whether Back may close the
 * page.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.SuperActivity;

import adas.download.AdasConfigDownloadFragment;
import adas.download.AdasEquipmentSelectFragment;

import app.common.toast.ToastUtils;

import app.util5.AppUtils;

/**
 * ADAS配置升级
 */
public class AdasUpgradeActivity extends BaseActivity {

    /**
     * True for the dialog-style window; it survives recreation through the saved state.
     */
    public boolean isDialog;
    public boolean isAutoDownloading;// Whether a automatic download task is in progress is used to judge whether the activity can be closed

    @Override
    public final void onSplitSizeChanged(int size, int gravity) {
        // Only the dialog window follows split-screen size changes.
        if (isDialog)
            setDialogSize(size);
    }

    /**
     * set dialog width & height
     */
    public final void setDialogSize(int size) {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.copyFrom(getWindow().getAttributes());
        lp.gravity = Gravity.CENTER;
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // A split share below 67 (e.g. 33 or 50) widens the window to 95% of the screen, so on a
        // 1000 px wide screen it is 950 px; 0, 67 and larger give 80%, i.e. 800 px.
        int width = (size != 0 && size < 67)
                ? (int) (displayMetrics.widthPixels * 0.95) : (int) (displayMetrics.widthPixels * 0.8);
        int height = (int) (displayMetrics.heightPixels * 0.8);
        lp.width = width;
        lp.height = height;
        lp.dimAmount = 0.7f;
        lp.alpha = 1.0f;
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View decorView = getWindow().getDecorView();
        if (decorView != null) {
            // A fully transparent decor view leaves only the fragment content drawn over the
            // dimmed activity behind.
            decorView.setBackgroundColor(Color.parseColor("#00000000"));
        }
    }


    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Without split-screen support the size is recomputed with 100, which gives the 80% width.
        if (!AppUtils.isSplitScreenSupported()) setDialogSize(100);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adas_upgrade);
        if (savedInstanceState == null) {
            Bundle bundle = getIntent().getExtras();
            // With no extras the flag stays false, so the page opens full-screen; extras without
            // the key default to the dialog.
            if (bundle != null)
                isDialog = bundle.getBoolean("isDialog", true);
            Class<?> defaultFragment = AdasEquipmentSelectFragment.class;
            // An "autoDownload" extra skips equipment selection and marks the download as running,
            // which blocks Back.
            if (bundle != null && bundle.containsKey("autoDownload") && bundle.getBoolean("autoDownload")) {
                isAutoDownloading = true;
                defaultFragment = AdasConfigDownloadFragment.class;
            }
            replaceFragment(defaultFragment.getName(), bundle);
        } else {
            // Both flags are read back from the keys written in onSaveInstanceState.
            isDialog = savedInstanceState.getBoolean("isDialog");
            isAutoDownloading = savedInstanceState.getBoolean("isAutoDownloading");
        }
        // Touches outside the dialog do not close it, so a download cannot be cut short that way.
        setFinishOnTouchOutside(false);
        if (isDialog) {// 对话框模式
            setDialogSize(SuperActivity.splitSize);
            setHeadVisibility(View.GONE);
        } else {// 非对话框模式
            ((LinearLayout) contentView.findViewById(R.id.layout_top)).setVisibility(View.GONE);
            setTitle(R.string.adas_config_update);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isDialog", isDialog);
        outState.putBoolean("isAutoDownloading", isAutoDownloading);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // While an automatic download runs, Back is consumed and only a wait message is shown.
            if (isAutoDownloading) {
                ToastUtils.show(baseActivity, R.string.downloading_wait);
                return true;

            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
