/*
 * Shows an about-screen variant. On first creation it adds AboutFragment to the head container,
 * then loads VersionInfoFragment through replaceFragment, and on small screens it forces the
 * (true, false) panel state. Back presses go to the listener, then the back stack, and then, on
 * small screens only, restore a hidden header, refresh the fragment in the content container and
 * reset the title before falling back to super.
 */
package com.renvenix.x431pro.activity.setting;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.MutiActivity;

import app.setting.VersionInfoFragment;

import app.settings.AboutFragment;

import device.DeviceUtils;

public class AboutActivityForMacto extends MutiActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation, since the fragment manager restores both fragments.
        if (savedInstanceState == null) {
            String name = AboutFragment.class.getName();
            Fragment fragment = Fragment.instantiate(baseActivity, name);
            FragmentManager fm = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.layout_fragment_head, fragment, name);
            ft.commitAllowingStateLoss();

            name = VersionInfoFragment.class.getName();
            replaceFragment(name, null);
        }

        if (!DeviceUtils.isLargeScreen(baseActivity)) {
            setPanelVisibility(true, false);
        }

    }



    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (backKeyListener != null && backKeyListener.onKeyDown(keyCode, event)) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack();
                return true;
            } else if (!DeviceUtils.isLargeScreen(baseActivity)) {
                if (headerView != null && headerView.getVisibility() == View.GONE) {
                    setPanelVisibility(true, false);
                    Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
                    if (currentFragment != null) {
                        currentFragment.onConfigurationChanged(new Configuration());
                    }
                    // Resets the title to the same string that getDefaultTitle returns.
                    setTitle(R.string.setting_about_txt);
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
}
