/*
 * Base for activities shown as a sized, dimmed dialog window. onCreate and onConfigurationChanged
 * both resize the window after the superclass runs, so the window keeps its proportions after
 * rotation or resizing. When split screen is enabled, the split layout is adjusted first. Fonts
 * are wrapped at context attach when the custom font option is on.
 */
package com.renvenix.x431pro.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import display.DensityUtils;
import app.common.ThemeUtils;
import app.inspection.ItemBinder;
import app.util5.AppUtils;

import com.renvenix.x431.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseDialogActivity extends SuperActivity {
    private void applyDialogWindowSize() {
        // Both integers are percentages. For example, a width value of 60 on a 1000-pixel display
        // gives 60000 / 100 = 600 pixels; the height uses the second screen-size value the same
        // way.
        int integer = getResources().getInteger(R.integer.bluetoothlist_width_size);
        int integer2 = getResources().getInteger(R.integer.bluetoothlist_height_size);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // 2 is FLAG_DIM_BEHIND, and this assignment replaces all other window flags; dimAmount 0.4
        // sets how dark the area behind becomes.
        attributes.flags = 2;
        attributes.dimAmount = 0.4f;
        // Multiplying before dividing keeps integer precision; dividing the percentage by 100
        // first would give 0.
        int width = window.getWindowManager().getDefaultDisplay().getWidth() * integer;
        window.setLayout(width / 100, DensityUtils.getScreenSize(this)[1] * integer2 / 100);
    }

    @Override
    public final void attachBaseContext(Context context) {
        if (AppUtils.isCustomFontEnabled(this)) {
            context = CalligraphyContextWrapper.wrap(context);
        }
        super.attachBaseContext(context);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (AppUtils.isSplitScreenEnabled()) {
            adjustSplitSize(DensityUtils.dpToPx(configuration.screenWidthDp), true);
        }
        applyDialogWindowSize();
    }

    @Override
    public void onCreate(Bundle bundle) {
        ThemeUtils.applyTheme(this);
        // The orientation fix must run before super.onCreate, and only on API 26.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && ItemBinder.needsOrientationFix(this)) {
            ItemBinder.fixOrientation(this);
        }
        super.onCreate(bundle);
        app.reset.AppUtils.applyScreenOrientation(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().getDecorView().setImportantForAutofill(8);
        }
        if (AppUtils.isSplitScreenEnabled()) {
            adjustSplitSize(DensityUtils.getWindowWidth(this), false);
        }
        applyDialogWindowSize();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppUtils.isSplitScreenEnabled()) {
            adjustSplitSize(DensityUtils.getWindowWidth(this), false);
            // If the window covers more than 90 percent of the screen width, split mode is turned
            // off; for example, 950 of 1000 pixels gives 95.
            if (((DensityUtils.getWindowWidth(this) * 100) / DensityUtils.getScreenSize(this)[0]) * 1 > 90) {
                this.splitMode = false;
            }
        }
    }
}
