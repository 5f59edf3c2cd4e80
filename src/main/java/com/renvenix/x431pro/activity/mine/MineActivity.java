/*
 * Shows the settings and reports screen as two panels: a head fragment on the left and a content
 * fragment on the right. onCreate picks each fragment from application flags, intent extras and
 * device mode. The fragments are added only on first creation, while panel visibility is set on
 * every creation for dual-panel devices. Swiping is enabled only between onResume and onPause. The
 * back key runs a fixed chain: a registered listener, the first-launch block, the fragment back
 * stack, re-showing the head panel, then the red edition redirect.
 */
package com.renvenix.x431pro.activity.mine;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MutiActivity;
import com.renvenix.x431pro.activity.other.OtherActivityForRed;

import app.util5.NetworkUtils;
import app.config.GlobalConfig;
import device.DeviceUtils;
import logging.Logger2;
import app.mine.ChooseModeFragment;
import app.mine.DefaultFragment;
import app.mine.TabulationFragment;
import app.mine.LocalReportFragment;
import app.evralix.EvraLixManager;
import app.settings.SettingFragment;
import app.settings.SettingFragment2;
import app.util5.AppUtils;
import app.util5.StringUtils;

import adas.download.MenuFragment;

import java.util.Objects;

/**
 * Main mine (settings/reports) activity with dual-panel layout.
 */
public class MineActivity extends MutiActivity {

    /**
     * True only when the intent extra MRDiagType equals 6.
     */
    public boolean isMrDiagMode = false;

    @Override
    public void onResume() {
        super.onResume();
        this.setSwipeEnabled(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.setSwipeEnabled(false);
    }

    /** A menu page opened another page: the two panels are laid out again for it. */
    public void refreshMenu() {
        refreshLayout2();
    }

    @Override
    public String getDefaultTitle() {
        // httM takes precedence over pro3sAuscan; with neither set, the personal center title is
        // used.
        if (GDApplication.httM) {
            return getString(R.string.httm_settings);
        }
        if (GDApplication.pro3sAuscan) {
            return getString(R.string.home_item_name_settingsandreports);
        }
        return getString(com.launch.core.R.string.personal_center);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A registered activityResultListener receives results instead of the default handling,
        // not in addition to it.
        if (activityResultListener != null)
            activityResultListener.onHostActivityResult(requestCode, resultCode, data);
        else super.onActivityResult(requestCode, resultCode, data);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }

        // Check for MrDiag mode
        Intent intent = this.getIntent();
        // In MrDiag mode the right title items are hidden and the intent's login info is passed to
        // EvraLixManager.
        if (intent != null && intent.hasExtra("MRDiagType")) {
            isMrDiagMode = intent.getIntExtra("MRDiagType", 0) == 6;
            if (isMrDiagMode) {
                setTitleRightItemsVisible(false);
                EvraLixManager.getInstance(baseActivity).initLoginInfo(intent);
            }
        }

        if (savedInstanceState == null) {
            Fragment mFragment;
            String preMsgFragmentName = TabulationFragment.class.getName();

            // Left panel precedence is httM or guaziProject, then MrDiag, then menu layout.
            // Otherwise TabulationFragment is used.
            if (GDApplication.httM || GDApplication.guaziProject) {
                preMsgFragmentName = SettingFragment2.class.getName();
            } else if (isMrDiagMode) {
                preMsgFragmentName = SettingFragment.class.getName();
            } else if (NetworkUtils.useMenuLayout(baseActivity) || GDApplication.tenantSwitchTwo) {
                preMsgFragmentName = MenuFragment.class.getName();
            }

            // The intent extras become the head fragment's arguments.
            Bundle bundle = intent.getExtras();
            mFragment = Fragment.instantiate(baseActivity,
                    preMsgFragmentName, bundle);
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Add the left panel fragment
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.layout_fragment_head,
                    mFragment, preMsgFragmentName
                    );
            // Allows the commit even if state has already been saved, instead of throwing.
            transaction.commitAllowingStateLoss();

            // Base choice for the right panel: DefaultFragment on connector panel devices or
            // modes, or when reports show on the home page; ChooseModeFragment otherwise.
            if (AppUtils.isConnectorPanelDevice(baseActivity)
                    || AppUtils.isConnectorPanelMode()
                    || GDApplication.showReportInHomePage) {
                preMsgFragmentName = DefaultFragment.class.getName();
            } else {
                Objects.requireNonNull(GlobalConfig.getInstance());
                preMsgFragmentName = ChooseModeFragment.class.getName();
            }
            // These overrides replace the base choice. Local report mode wins first, so a
            // connector panel device in local report mode gets LocalReportFragment. MrDiag mode
            // and the menu layout get DefaultFragment.
            if (AppUtils.isLocalReportMode(baseActivity)) {
                preMsgFragmentName = LocalReportFragment.class.getName();
            } else if (isMrDiagMode) {
                preMsgFragmentName = DefaultFragment.class.getName();
            } else if (NetworkUtils.useMenuLayout(baseActivity)
                    || GDApplication.tenantSwitchTwo) {
                preMsgFragmentName = DefaultFragment.class.getName();
            }

            // A non-empty fragmentName extra overrides every earlier choice.
            if (getIntent() != null && !StringUtils.isEmpty(getIntent().getStringExtra("fragmentName"))) {
                preMsgFragmentName = getIntent().getStringExtra("fragmentName");
            }
            Logger2.log("CY", "fragmentName:" + preMsgFragmentName);
            // Devices that hide the right panel get no right fragment at all.
            if (!AppUtils.hidesRightPanel(baseActivity)) {
                replaceFragment(preMsgFragmentName, null);
            }

        }
        // Single-panel devices skip this. Otherwise the showRight extra selects (false, true), and
        // its absence selects (true, false).
        if (!DeviceUtils.isSinglePanel(baseActivity)) {
            if (getIntent() != null && getIntent().getBooleanExtra("showRight", false)) {
                setPanelVisibility(false, true);
            } else {
                setPanelVisibility(true, false);
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The listener sees every key first and can consume it.
        if (backKeyListener != null && backKeyListener.onKeyDown(keyCode, event)) {
            return true;
        }
        // During first launch, back is consumed with a toast whatever the key action.
        if (BaseActivity.isFirstLaunch && keyCode == KeyEvent.KEYCODE_BACK) {
            NToast.shortToast(baseActivity, R.string.smartbox30_or_downloadbin_updating_with_wait);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Each back press pops one entry from the back stack.
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack();
                return true;
            }
            if (!DeviceUtils.isSinglePanel(baseActivity)) {
                // When the head panel is hidden, back restores it and resets the title to the
                // default. It then calls the head fragment's onConfigurationChanged with an empty
                // Configuration.
                if (headerView != null && headerView.getVisibility() == View.GONE) {
                    setPanelVisibility(true, false);
                    setTitleMiddle(getDefaultTitle());
                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_head);
                    if (fragment != null)
                        fragment.onConfigurationChanged(new Configuration());
                    return true;
                }
            }
        }
        // Any key that gets this far on a red edition device opens OtherActivityForRed and is
        // consumed.
        if (AppUtils.isRedEdition(baseActivity)) {
            AppUtils.launchActivity(MineActivity.this, OtherActivityForRed.class, null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
