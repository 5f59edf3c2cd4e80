/*
 * Shows the personal center. On a fresh start it adds a ProfileFragmentForThrottle to the head
 * container and, when LoginHelper.requireLogin passes, loads a second fragment named by the
 * "fragmentName" extra. The back key goes through a chain: a registered backKeyListener, then a
 * first-launch block, then popping the back stack, then restoring a hidden header. When
 * GDApplication.throttle is set, pause and resume report page end and start to Analytics.
 */
package com.renvenix.x431pro.activity.mine;

import app.util2.AppHelper;

import android.annotation.TargetApi;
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

import app.mine.ProfileFragmentForThrottle;

import app.common.LoginHelper;

import device.DeviceUtils;

import app.settings.AboutFragment;

import app.util5.StringUtils;

import analytics.Analytics;

public class ProfileActivityForThrottle extends MutiActivity {
	@Override
	@TargetApi(18)
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			// Install a VM policy without file URI exposure detection
			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
			StrictMode.setVmPolicy(builder.build());
			builder.detectFileUriExposure();
		}
			// Fragments are added only when there is no saved state, because the fragment manager
			// restores them itself after recreation and adding again would stack a second head
			// fragment.
			if (savedInstanceState == null) {

				String headFragmentName = ProfileFragmentForThrottle.class.getName();
				Fragment headFragment = Fragment.instantiate(baseActivity, headFragmentName);
				FragmentManager fragmentManager = getSupportFragmentManager();
				{
					FragmentTransaction transaction = fragmentManager.beginTransaction();
					transaction.add(R.id.layout_fragment_head, headFragment, headFragmentName);
					// commitAllowingStateLoss lets the add go through even if instance state was
					// already saved, at the cost of that add being lost on a later restore.
					transaction.commitAllowingStateLoss();
				}

				// The second fragment is loaded only when requireLogin with mode 1 returns true;
				// otherwise only the head fragment is added.
				if (LoginHelper.requireLogin(baseActivity, 1)) {
					String fragmentName = AboutFragment.class.getName();
					// A missing or empty "fragmentName" extra keeps the AboutFragment default; for
					// example, an extra of "" still opens AboutFragment.
					if (getIntent()!=null&& !StringUtils.isEmpty(getIntent().getStringExtra("fragmentName"))) {
						fragmentName = getIntent().getStringExtra("fragmentName");
					}
					replaceFragment(fragmentName, null);
				}
			}
		// This runs on every create, including recreation, so the panel is shown again after a
		// restore unless the device reports it hidden.
		if (!DeviceUtils.isPanelHidden(baseActivity)) {
			setPanelVisibility(true, false);
		}
		
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// The listener sees every key first, and a true result consumes the event before any other
		// rule applies.
		if (backKeyListener != null) {
			boolean result = backKeyListener.onKeyDown(keyCode, event);
			if (result) {
				return true;
			}
		}
		// While the first launch is running, back never leaves this screen; it only shows a hint
		// toast.
		if(BaseActivity.isFirstLaunch&&keyCode==KeyEvent.KEYCODE_BACK) {
			NToast.shortToast(baseActivity, R.string.downloadbin_exit_hit);
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Each press pops one back stack entry before the header or the base class is
			// considered.
			if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
				getSupportFragmentManager().popBackStack();
				return true;
			} else {
					// With an empty back stack and the header set to GONE, back restores the panel
					// and title instead of leaving; a visible header or a hidden panel falls
					// through to super.
					if (!DeviceUtils.isPanelHidden(baseActivity)&&headerView != null && headerView.getVisibility() == View.GONE) {
						setPanelVisibility(true, false);
						setTitle(com.launch.core.R.string.personal_center);
						Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_head);
						if (fragment!=null) {
							// The head fragment gets onConfigurationChanged with a fresh, default
							// Configuration rather than the activity's current one.
							fragment.onConfigurationChanged(new Configuration());
						}
						return true;
					}
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public final void onPause() {
		super.onPause();
		// In throttle mode, pause leaves swipe enabled, because onResume always turns swipe on and
		// only the non-throttle branch turns it off.
		if (GDApplication.throttle) {
			AppHelper.setHomePageForeground(baseActivity, false);
			Analytics.onPageEnd(this,"ProfileFragmentForThrottle");
		}else {
			setSwipeEnabled(false);
		}
		
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		if (GDApplication.throttle) {
			Analytics.onPageStart(this, "ProfileFragmentForThrottle");
		}
		setSwipeEnabled(true);
	}
	@Override
	public final String getDefaultTitle() {
		return getString(com.launch.core.R.string.personal_center);
	}
}
