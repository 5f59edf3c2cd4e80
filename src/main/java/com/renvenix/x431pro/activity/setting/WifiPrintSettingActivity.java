/*
 * Screen for the print launch settings that hosts one of two settings fragments and, under the
 * throttle flag, hides the left part of its title bar.
 */
package com.renvenix.x431pro.activity.setting;

import android.os.Bundle;
import android.view.View;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity2;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.setting.fragment.WifiPrintSettingFragmentForMacto;

import app.util5.AppUtils;

public class WifiPrintSettingActivity extends BaseActivity2 {

    @Override
    public final String getTitleText() {
        return getString(R.string.print_launch_set);
    }

    @Override
    public final boolean isAdasActivity() {
        return true;
    }

    @Override
    public final boolean needsExitConfirm() {
        return false;
    }

    @Override
    public final void onKeyListenerChanged() {
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Macto fragment is used when either flag is set; WifiPrintSettingFragment only when
        // both isMactoStyle and throttle are false.
        String tag = (AppUtils.isMactoStyle() || GDApplication.throttle) ? WifiPrintSettingFragmentForMacto.class.getName() : WifiPrintSettingFragment.class.getName();
        replaceFragment(tag, null);
        // Runs after super.onCreate, which must have set up titleLeftLayout before it is hidden
        // here.
        if (GDApplication.throttle) {
            titleLeftLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onResultListenerChanged() {
    }
}
