/*
 * Hosts the settings screen: a general settings fragment in the header container plus a content
 * fragment, chosen from an intent extra or by socket mode. Voice search words are forwarded to an
 * optional item search callback. Back-key handling runs in a fixed order: back-key listener, then
 * the fragment back stack, then restoring the hidden header in portrait, and finally leaving
 * through ExitNavigator.
 */
package com.renvenix.x431pro.activity.setting;

import abbi.io.abbisdk.d0_2;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.mine.SharedManager;
import app.mine.SocketSettingFragment;
import app.settings.GeneralSettingFragment;
import app.setting.MainHomeFragment;
import app.util5.AppUtils;
import app.util5.StringUtils;
import app.diagnose4.ExitNavigator;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.MutiActivity;

import device.DeviceUtils;

import speech.ItemSearchCallback;

import logging.Logger2;

import dravolia.SpeechCmdResult;

public class SettingActivity extends MutiActivity {
    public ItemSearchCallback itemSearch;
    public PowerManager.WakeLock wakeLock;
    @Override
    public String getDefaultTitle() {
        return getString(R.string.tab_menu_setting);
    }

    @Override
    public SpeechCmdResult search(String words) {
        Logger2.log("xiaobai", d0_2.concat("SettingActivity--words:", words));
        if (itemSearch != null) {
            SpeechCmdResult cmdResult = itemSearch.search(words);
            if (cmdResult.getResult() == 0) {
                return cmdResult;
            } else if (cmdResult.getResult() == 3) {
                return cmdResult;
            }
        }
        // With no callback set, or with any other result code, a newly constructed result is
        // returned.
        return new SpeechCmdResult();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Creates a dim-screen wake lock that also carries the ON_AFTER_RELEASE flag.
        wakeLock = pm.newWakeLock(PowerManager.ON_AFTER_RELEASE | PowerManager.SCREEN_DIM_WAKE_LOCK, "ReplayPBLock");
        // Fragments are added only on a fresh start; after recreation the fragment manager
        // restores those it already held.
        if (savedInstanceState == null) {
            String fragmentName = GeneralSettingFragment.class.getName();
            Fragment mSettingsFragment = Fragment.instantiate(baseActivity, GeneralSettingFragment.class.getName());
            FragmentManager fm = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.layout_fragment_head, mSettingsFragment, fragmentName);
            transaction.commitAllowingStateLoss();

            // The default content is SocketSettingFragment in socket mode and MainHomeFragment
            // otherwise.
            fragmentName = (AppUtils.isSocketMode(this) ? SocketSettingFragment.class : MainHomeFragment.class).getName();
            // A non-empty "fragmentName" extra in the intent overrides the default content
            // fragment.
            if (getIntent() != null && !StringUtils.isEmpty(getIntent().getStringExtra("fragmentName"))) {
                replaceFragment(getIntent().getStringExtra("fragmentName"), null);
            } else {
                replaceFragment(fragmentName, null);
            }
        }
        // In portrait the panel is shown at start, matching the state that the back key restores.
        if (!DeviceUtils.isLandscape(baseActivity)) {
            setPanelVisibility(true, false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back-key listener sees every key first, and consuming a key stops all other
        // handling.
        if (backKeyListener != null && backKeyListener.onKeyDown(keyCode, event)) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Fragments on the back stack are popped one per back press before any exit logic
            // runs.
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack();
                return true;
            } else if (!DeviceUtils.isLandscape(baseActivity) && headerView != null && headerView.getVisibility() == View.GONE) {
                // In portrait with the header hidden, back restores the panel and refreshes
                // MainHomeFragment by calling onResume.
                setPanelVisibility(true, false);
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
                if (fragment != null && fragment instanceof MainHomeFragment) {
                    fragment.onResume();
                }
                setTitle(R.string.tab_menu_setting);
                if (!DeviceUtils.isLandscape(baseActivity)) {
                    SharedManager.getSharedInstance().setValue(0);
                }
                return true;
            }
        }
        // Keys other than back go to the default handler; an unhandled back key exits through ExitNavigator.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            // Keys other than back fall through to the superclass handler.
            return super.onKeyDown(keyCode, event);
        }
        // A back press that nothing above consumed leaves through ExitNavigator with exitSlotE.
        ExitNavigator.exitActivity(this, ExitNavigator.exitSlotE);
        return true;
    }
}
