/*
 * Hosts UpgradeDownloadFragment with the middle title hidden, passing it the launch intent's
 * extras (or null when there is no intent), on a fresh start only. Back first pops the fragment
 * back stack one entry at a time and finishes the activity only once the stack is empty.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import app.upgrade.UpgradeDownloadFragment;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;

public class DownloadAutoActivity extends BaseActivity {
	static {
        System.loadLibrary("LICENSE");
    }

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_common_fragment);
		setTitleMiddleVisibility(View.GONE);
		final Intent intent = getIntent();
		final Bundle bundle = intent != null ? intent.getExtras() : null;
		if (savedInstanceState == null) {
		    replaceFragment(UpgradeDownloadFragment.class.getName(), bundle);
		}
	}
	
	@Override
	public final void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
				getSupportFragmentManager().popBackStack();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
