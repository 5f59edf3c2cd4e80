/*
 * Hosts the about/help screen. On first creation it adds a HelpMenuFragment to the head container
 * and, on small screens, picks which panel to show. Back presses go through a listener, then the
 * fragment back stack, then a header-restoring step, before falling back to the superclass. Speech
 * word lookups go to an optional wordSearcher, and swipe is enabled only between onResume and
 * onPause.
 */
package com.renvenix.x431pro.activity.setting;

import abbi.io.abbisdk.d0_2;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.MutiActivity;

import logging.Logger2;

import app.mine.SharedManager;

import app.settings.HelpMenuFragment;

import dravolia.SpeechCmdResult;

import device.DeviceUtils;

import speech.ItemSearchCallback;

public class AboutActivity extends MutiActivity {
    /**
     * Assigned from outside; while it is null, search always returns a newly constructed
     * SpeechCmdResult.
     */
    public ItemSearchCallback wordSearcher;

    @Override
    public final SpeechCmdResult search(final String wordPath) {
        Logger2.debug("xiaobai", d0_2.concat("AboutActivity--words:", wordPath));
        if (this.wordSearcher != null) {
            SpeechCmdResult speechCmdResult = this.wordSearcher.search(wordPath);
            // Only results whose getResult() is 0 or 3 are passed back; any other code, such as 1,
            // is dropped and a new SpeechCmdResult is returned instead, the same as when no
            // searcher is set.
            if (speechCmdResult.getResult() == 0 || speechCmdResult.getResult() == 3) {
                return speechCmdResult;
            }
        }
        return new SpeechCmdResult();
    }

    @Override
    @TargetApi(18)
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Install an empty VM policy so file URIs can be shared
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
        // Runs only on first creation, because after recreation the fragment manager restores
        // HelpMenuFragment itself and adding it again would stack a second copy;
        // commitAllowingStateLoss keeps the commit from throwing if state was already saved.
        if (savedInstanceState == null) {
            String name = HelpMenuFragment.class.getName();
            Fragment fragment = Fragment.instantiate(baseActivity, name);
            FragmentManager fm = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.layout_fragment_head, fragment, name);
            ft.commitAllowingStateLoss();
        }
        // Large screens keep their default layout; on others the showRight intent extra picks the
        // panel flags, with (true, false) used when the extra is absent or the intent is null.
        if (!DeviceUtils.isLargeScreen(baseActivity)) {
            if (getIntent() != null && getIntent().getBooleanExtra("showRight", false)) {
                setPanelVisibility(false, true);
            } else {
                setPanelVisibility(true, false);
            }
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // A registered backKeyListener sees every key first; if it consumes the key, nothing below
        // runs.
        if (backKeyListener != null && backKeyListener.onKeyDown(keyCode, event)) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Each back press pops one pushed fragment before any panel change is considered.
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack();
                return true;
            } else if (!DeviceUtils.isLargeScreen(baseActivity) || getWindowPercent() <= 50) {
                // A hidden header is restored instead of leaving the activity, and the head
                // fragment gets a fresh Configuration so it can redo its layout; once the header
                // is visible, the next back press reaches super.
                if (headerView != null && headerView.getVisibility() == View.GONE) {
                    setPanelVisibility(true, false);
                    Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_head);

                    if (currentFragment != null) {
                        currentFragment.onConfigurationChanged(new Configuration());
                    }
                    // The shared value is reset to 0 only on small screens.
                    if (!DeviceUtils.isLargeScreen(baseActivity)) {
                    	SharedManager.getSharedInstance().setValue(0);
                    }
                    return true;
                }

            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final String getDefaultTitle() {
        return getString(R.string.setting_about_txt);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Swipe stays off while paused and is turned back on in onResume.
        setSwipeEnabled(false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        setSwipeEnabled(true);
    }
}
