/*
 * Settings screen that fills a head panel with a menu-style fragment and a content panel with a
 * fragment named by the launching intent, then handles back-key moves between the two panels.
 * Fragments are created only on first creation; after a restore the fragment manager brings them
 * back. The back key is tried, in order, against a registered listener, the first-launch block,
 * the fragment back stack and the hidden head panel. Picked-file results for request 10001 are
 * posted to the event bus, and swiping is turned off while the screen is paused.
 */
package com.renvenix.x431pro.activity.setting;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MutiActivity;

import app.mine.SharedManager;

import device.DeviceUtils;

import app.settings.MineFragment;
import app.settings.MineFragment2;
import app.settings.MenuFragment;
import app.settings.GeneralSettingFragment;

import logging.Logger2;

import event.EventBus;

import event.FileSelectedEvent;

import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.StringUtils;

public class SettingActivityForMacto extends MutiActivity {

    @Override
    @TargetApi(18)
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs a VM policy built from a fresh builder, replacing whatever VM policy was in
        // force before.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
        // Skipped on recreation so restored fragments are not added a second time.
        if (savedInstanceState == null) {
            Class<?> headFClass;
            if (AppUtils.isMenuStyle(baseActivity)) {
                headFClass = MenuFragment.class;
            } else {
                // value is not used
                View floatingView = NetworkUtils.floatingView;
                // maximus5 wins over throttle: with both true the head is MenuFragment, and only
                // with both false is it MineFragment.
                headFClass = GDApplication.maximus5 ? MenuFragment.class : (GDApplication.throttle ? MineFragment2.class : MineFragment.class);
            }
            // The class name doubles as the fragment tag, so the head fragment can later be found
            // by its class name.
            String headTag = headFClass.getName();
            Fragment headF = Fragment.instantiate(baseActivity, headTag);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // op 1: add
            transaction.add(R.id.layout_fragment_head, headF, headTag);
            // Allowing state loss avoids an exception if state was already saved, at the cost of
            // possibly dropping this add.
            transaction.commitAllowingStateLoss();
            // Falls back to GeneralSettingFragment unless the intent carries a non-empty
            // "fragmentName" extra.
            String contentTag = GeneralSettingFragment.class.getName();
            if (getIntent() != null) {
                if (!StringUtils.isEmpty(getIntent().getStringExtra("fragmentName"))) {
                    contentTag = getIntent().getStringExtra("fragmentName");
                }
            }
            Logger2.debug("jdoe", "fragmentName : " + contentTag);
            replaceFragment(contentTag, null);
        }
        // Phones show one panel at a time: the content side when "showRight" is true, otherwise
        // the head side.
        if (!DeviceUtils.isTablet(baseActivity)) {
            if (getIntent() != null && getIntent().getBooleanExtra("showRight", false)) {
                setPanelVisibility(false, true);
            } else {
                setPanelVisibility(true, false);
            }
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // A registered back-key listener gets first refusal and can consume any key.
        if (backKeyListener != null && backKeyListener.onKeyDown(keyCode, event)) {
            return true;
        }
        // During first launch the back key is swallowed with a toast, whatever its action.
        if (BaseActivity.isFirstLaunch && keyCode == KeyEvent.KEYCODE_BACK) {
            NToast.shortToast(baseActivity, R.string.downloadbin_exit_hit);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack();
                return true;
            } else if (!DeviceUtils.isTablet(baseActivity) || getWindowPercent() <= 50) {
                if (headerView != null && headerView.getVisibility() == View.GONE) {
                    setPanelVisibility(true, false);
                    setTitle(R.string.tab_menu_setting);
                    Fragment f = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_head);
                    if (f != null) {
                        f.onConfigurationChanged(new Configuration());
                    }
                    if (!DeviceUtils.isTablet(baseActivity)) {
                        SharedManager.getSharedInstance().setValue(0);
                    }
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final String getDefaultTitle() {
        return getString(R.string.tab_menu_setting);
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is ignored; only a non-null Uri is posted, with code 2452, so a
        // cancelled pick with no data posts nothing.
        if (requestCode == 10001) {
            if ((data != null) && (data.getData() != null)) {
                EventBus.get(FileSelectedEvent.class).post(2452, data.getData());
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public final void onPause() {
        super.onPause();
        // Re-enabled in onResume, so swiping works only while the screen is in the foreground.
        setSwipeEnabled(false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        setSwipeEnabled(true);
    }

}
