/*
 * Hosts the background diagnosis fragment, passing the intent extras to it on a fresh start, and
 * lets the fragment in the container consume back key-down events before the base activity handles
 * them.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import app.diagnose.ui.BackgroundDiagnoseFragment;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;

public class BackgroundDiagActivity extends BaseActivity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_common_fragment);
		// Skipped after recreation because the fragment manager restores the existing fragment.
		if (savedInstanceState == null) {
			popAndShowFragment(BackgroundDiagnoseFragment.class.getName(), getIntent().getExtras());
		}
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
			if (fragment != null && fragment instanceof BaseFragment && ((BaseFragment) fragment).onKeyDown(keyCode, event)) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
