/*
 * Shows RewardInfoFragment in the common single-fragment layout and lets that fragment handle back
 * presses first. The fragment in layout_fragment_contanier is asked only when it implements
 * KeyListenerHost.OnKeyDownListener; if it is absent or returns false, the press falls through to
 * super.onKeyDown.
 */
package com.renvenix.x431pro.activity.setting;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;

import app.common.KeyListenerHost;

import app.setting.RewardInfoFragment;

public class BindRewardInfoActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        String name = RewardInfoFragment.class.getName();
        replaceFragment(name, null);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
            if (fragment != null && fragment instanceof KeyListenerHost.OnKeyDownListener) {
                KeyListenerHost.OnKeyDownListener keyDownListener = (KeyListenerHost.OnKeyDownListener) fragment;
                // Only a true return consumes the press; false lets the activity handle back
                // normally.
                if (keyDownListener.onKeyDown(keyCode, event)) {
                    return true;
                }
            }

        }
        return super.onKeyDown(keyCode, event);
    }
}
