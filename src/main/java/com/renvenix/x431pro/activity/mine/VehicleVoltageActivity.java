/*
 * Hosts VehicleVoltageFragment in the common fragment layout and forwards back presses to it when
 * it implements OnKeyDownListener. In OEM builds it hides the new-session control and sets the
 * static MainActivity.pendingRefresh flag on destroy. Page start and end are reported to Analytics
 * on resume and pause.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;

import app.mine.VehicleVoltageFragment;

import app.common.KeyListenerHost;

import analytics.Analytics;

public class VehicleVoltageActivity extends BaseActivity {
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		setTitleAndLayout(R.string.mine_vehicle_voltage, R.layout.layout_common_fragment);

		// The fragment is added only on a fresh start, since it is restored along with the
		// activity.
		if (savedInstanceState == null) {
			String mFragmentName = VehicleVoltageFragment.class.getName();
			replaceFragment(mFragmentName, null);
		}
		if(GDApplication.oemBuild) {
			hideNewSession();
		}
		
	}
	@Override
	public final void onDestroy() {
		super.onDestroy();
		if(GDApplication.oemBuild) {
			// This is set on every destroy, recreation after a configuration change included.
			MainActivity.pendingRefresh = true;
		}
	}
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Only back key-downs are offered to the fragment, and a true result consumes them;
			// otherwise super handles the key.
			Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
			if (fragment != null && fragment instanceof KeyListenerHost.OnKeyDownListener) {
				boolean result = ((KeyListenerHost.OnKeyDownListener)fragment).onKeyDown(keyCode, event);
				if (result) {
					return true;
				}
			}
		}

		return super.onKeyDown(keyCode, event);
	}
	@Override
	public final void onPause() {
		super.onPause();
		Analytics.onPageEnd(this, "VehicleVoltageActivity");
		setSwipeEnabled(false);
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		Analytics.onPageStart(this, "VehicleVoltageActivity");
		setSwipeEnabled(true);
	}
	
}
