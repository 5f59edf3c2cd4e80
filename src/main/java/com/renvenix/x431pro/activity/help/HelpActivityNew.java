/*
 * Builds a help screen on MutiActivity. On first creation, it puts HelpFragment in the head
 * container and a support page in the content area, picking a customer-service or e-mail support
 * fragment by a flag. Back presses go first to the content fragment and then pop the fragment back
 * stack. In a multi-pane layout, a back press re-shows a hidden header panel before the base class
 * handles the key.
 */
package com.renvenix.x431pro.activity.help;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MutiActivity;

import app.common.KeyListenerHost;

import app.help2.CustomerServiceFragment;
import app.help2.EmailSupportFragment;
import app.help2.HelpFragment;

import device.DeviceUtils;

public class HelpActivityNew extends MutiActivity {

	@Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Skipped on recreation, where the fragment manager restores both fragments itself.
        if (savedInstanceState == null) {
            String name = HelpFragment.class.getName();
            Fragment headFragment = Fragment.instantiate(baseActivity, name);
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // Add the help header fragment to the head container
            transaction.add(R.id.layout_fragment_head, headFragment, name);
            // Commits even if state was already saved, in which case this head fragment can be
            // missing after a later restore.
            transaction.commitAllowingStateLoss();
            Class<? extends Fragment> cla = GDApplication.customerServiceEnabled ?
                    CustomerServiceFragment.class : EmailSupportFragment.class;
            // Only the fragment class depends on the flag; neither choice gets arguments.
            replaceFragment(cla.getName(), null);
        }
    }

    @Override
    public final String getDefaultTitle() {
        return getString(com.renvenix.x431.R.string.help);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {

        // Let the current fragment handle the key first
        Fragment fragment = getSupportFragmentManager().findFragmentById(
                R.id.layout_fragment_contanier);
        if ((fragment != null && fragment instanceof KeyListenerHost.OnKeyDownListener)
                && ((KeyListenerHost.OnKeyDownListener) fragment).onKeyDown(keyCode, event)) {
            return true;
        }

        // On back key-down, one back-stack entry is popped if there is any. Otherwise, when the
        // layout is not single-pane and the header is gone, the panel is shown again, the default
        // title is restored and the content fragment gets a new default Configuration. Only when
        // neither case applies does the base class get the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack();
                return true;
            } else {
                boolean isShowPanel = !DeviceUtils.isSinglePane(baseActivity);
                View view = headerView;
                if (isShowPanel && view != null && view.getVisibility() == View.GONE) {
                    setPanelVisibility(true, false);
                    setTitleMiddle(getDefaultTitle());
                    if (fragment != null) {
                        fragment.onConfigurationChanged(new Configuration());
                    }
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

	@Override
	public final void onResume() {
		super.onResume();
	}
}
