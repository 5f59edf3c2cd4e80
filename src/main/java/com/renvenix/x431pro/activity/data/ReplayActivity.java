/*
 * Shows ReplayFragment for the report name and title taken from the intent. Back pops the fragment
 * back stack unless ReplayFragment.isBackLocked is set. Otherwise it leaves: a standalone activity
 * finishes, and one hosted in MainActivity asks the parent to switch to a screen chosen by build
 * flags and the "from" extra.
 */
package com.renvenix.x431pro.activity.data;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.im.IMActivity;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;

import app.replay.ReplayFragment;

public class ReplayActivity extends BaseActivity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hasPendingRefresh = false;
		setTitleAndLayout(com.launch.core.R.string.mine_tv_diagnosis_playback, R.layout.layout_common_fragment);
		if (GDApplication.customBrandBuild) {
			hideNewSession();
			MainActivity.isMainPageActive = false;
		}
		if (savedInstanceState == null) {
			// Only these two extras are copied; the fragment sees no other intent extras, and a
			// missing extra arrives as null.
			Bundle bundle = new Bundle();
			bundle.putString("report_name", getIntent().getStringExtra("report_name"));
			bundle.putString("report_title", getIntent().getStringExtra("report_title"));
			replaceFragment(ReplayFragment.class.getName(), bundle);
		}
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// When isBackLocked is true, back skips popping even with entries and takes the
			// leaving path below.
			if (getSupportFragmentManager().getBackStackEntryCount() > 0 && !ReplayFragment.isBackLocked) {
				getSupportFragmentManager().popBackStack();
			} else {
				// A null parent means the activity is not embedded, so it simply finishes.
				if (getParent() == null) {
					finish();
				} else {
					// Routing: in custom brand builds "im" goes to IMActivity and anything else to
					// ReportActivity. Otherwise "playback" goes to ReportEuroActivity when
					// tenantSwitchTwo is set, and every other case to IMActivity.
					if (GDApplication.customBrandBuild) {
						if("im".equals(getIntent().getStringExtra("from"))){
							((MainActivity) getParent()).switchToActivity(IMActivity.class, null);
						}else{
							((MainActivity) getParent()).switchToActivity(ReportActivity.class, null);
							// This is the only place the class sets back the flag cleared in
							// onCreate, and only on the ReportActivity route.
							MainActivity.isMainPageActive = true;
						}
					} else if ("playback".equals(getIntent().getStringExtra("from"))
							&&GDApplication.tenantSwitchTwo) {
						((MainActivity) getParent()).switchToActivity(ReportEuroActivity.class, null);
					} else {
						((MainActivity) getParent()).switchToActivity(IMActivity.class, null);
					}
				}
			}
			// Back is always consumed here, so the base class never sees it.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
