/*
 * Builds a page of six tabs whose labels sit in the title bar, backed by six fragments in a pager.
 * A tab click and a page change both end in selectTab, so the highlight follows whichever page is
 * current. The fragments list order is the tab index: 0 local report, 1 feedback, 2 playback, 3
 * remote report, 4 software clear, 5 backup/restore. Request code 10001 is handled here by posting
 * the picked URI on the file-selected event channel. Any other result goes to the registered
 * handler if there is one, or else to the base class.
 */
package com.renvenix.x431pro.activity.data;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.FragmentListPagerAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import event.EventBus;

import event.FileSelectedEvent;

import host.ActivityHost;
import host.ActivityResultHandler;

import app.report5.PlaybackFragment;
import app.report5.RemoteReportFragment;
import app.report5.FeedbackManagerFragment;
import app.report5.HealthReportFragment2;
import app.report5.BackupRestoreFragment;

import app.diagnose.ui2.SoftwareClearFragment;

import app.util5.AppUtils;

/**
 * The data main page. Its tabs show local diagnose reports, feedback,
 * playback, remote reports, software clearing and backup/restore.
 * 
 */
public class DataActivity extends BaseActivity implements ActivityHost,
		ViewPager.OnPageChangeListener {
	/**
	 * Receives every activity result except request code 10001; set by setActivityResultHandler
	 * and replaced on each call.
	 */
	public ActivityResultHandler activityResultListener = null;
	public MyViewPager viewPager;
	/**
	 * Position in this list is the pager page and the tab index used by onClick and selectTab;
	 * adding or reordering pages must keep both in step.
	 */
	public final ArrayList<Fragment> fragments = new ArrayList<>();
	/**
	 * These tab labels are null until onCreate fills them, so selectTab must not run before then.
	 */
	public TextView localReportTab;
	public TextView feedbackTab;
	public TextView playbackTab;
	public TextView remoteReportTab;
	public TextView backupRestoreTab;
	public TextView softwareClearTab;

	/**
	 * Each tab id maps to a fixed page index. selectTab runs before setCurrentItem so the
	 * highlight changes at once; when the page really changes, onPageSelected repeats the same
	 * selectTab call, which is harmless. For example, tapping tv_playback gives index 2 and shows
	 * PlaybackFragment.
	 */
	@SensorsDataInstrumented
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_local_report:
			int tabIndex = 0;
			selectTab(tabIndex);
			viewPager.setCurrentItem(tabIndex);
			break;

		case R.id.tv_feedback:
			tabIndex = 1;
			selectTab(tabIndex);
			viewPager.setCurrentItem(tabIndex);
			break;

		case R.id.tv_playback:
			tabIndex = 2;
			selectTab(tabIndex);
			viewPager.setCurrentItem(tabIndex);
			break;

		case R.id.tv_remote_report:
			tabIndex = 3;
			selectTab(tabIndex);
			viewPager.setCurrentItem(tabIndex);
			break;

		case R.id.tv_software_clear:
			tabIndex = 4;
			selectTab(tabIndex);
			viewPager.setCurrentItem(tabIndex);
			break;
			// Backup/restore is index 5, matching the last fragment added in onCreate.
			case R.id.tv_backup_restore:
				tabIndex = 5;
				selectTab(tabIndex);
				viewPager.setCurrentItem(tabIndex);
				break;

		default:
			break;
		}

		// Runs for every click, including ids that match no tab, after the switch has done its
		// work.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);

	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_data);
		// Views, tab listeners and pages are set up on every create, also after a restore.
			viewPager = findViewById(R.id.pager);
			viewPager.setScrollable(false);
			// The tab labels live in this inflated title view rather than the activity layout, so
			// each one is looked up on this view.
			View view = layoutInflater.inflate(R.layout.layout_data_title, null);
			resetTitleMiddleMenu(view);
			setTitleRightVisible(false);
			localReportTab = view.findViewById(R.id.tv_local_report);
			localReportTab.setOnClickListener(this);
			feedbackTab = view.findViewById(R.id.tv_feedback);
			feedbackTab.setOnClickListener(this);
			playbackTab = view.findViewById(R.id.tv_playback);
			playbackTab.setOnClickListener(this);
			remoteReportTab = view.findViewById(R.id.tv_remote_report);
			remoteReportTab.setOnClickListener(this);
			softwareClearTab = view.findViewById(R.id.tv_software_clear);
			softwareClearTab.setOnClickListener(this);
			backupRestoreTab = view.findViewById(R.id.tv_backup_restore);
			backupRestoreTab.setOnClickListener(this);

			// Add order sets the page index; the variable numbers do not follow it: fragment3 is
			// page 1 and fragment2 is page 2.
			Fragment fragment1 = Fragment.instantiate(baseActivity,
					HealthReportFragment2.class.getName());
			fragments.add(fragment1);

			Fragment fragment3 = Fragment.instantiate(baseActivity,
					FeedbackManagerFragment.class.getName());
			fragments.add(fragment3);

			Fragment fragment2 = Fragment.instantiate(baseActivity,
					PlaybackFragment.class.getName());
			fragments.add(fragment2);

			Fragment fragment4 = Fragment.instantiate(baseActivity,
					RemoteReportFragment.class.getName());
			fragments.add(fragment4);

			Fragment fragment5 = Fragment.instantiate(baseActivity,
					SoftwareClearFragment.class.getName());
			fragments.add(fragment5);

			Fragment backupRestore = Fragment.instantiate(baseActivity,
					BackupRestoreFragment.class.getName());
			fragments.add(backupRestore);
			// The adapter pages over the same fragments list, so its indexes match the switch
			// cases in onClick and selectTab.
			FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(
					getSupportFragmentManager(), fragments);
			viewPager.setAdapter(adapter);
			viewPager.addOnPageChangeListener(this);
			// The pager opens on item 0, so tab 0 is highlighted to match it.
			selectTab(0);

	}

	/**
	 * mutex tab, just as RadioButton
	 * 
	 * @param index
	 *            tab index
	 */
	public final void selectTab(int index) {
		// First every tab is reset to the normal look. The outer tabs use the left and right
		// backgrounds and the inner four use mid, so the pressed variant chosen below must match
		// the tab's position.
		localReportTab.setBackgroundResource(AppUtils.getAttrResourceId(baseActivity,
				R.attr.diag_module_top_button_left));
		localReportTab.setTextColor(getResources().getColor(R.color.black));
		localReportTab.setActivated(false);

		feedbackTab.setBackgroundResource(AppUtils.getAttrResourceId(baseActivity,
				R.attr.diag_module_top_button_mid));
		feedbackTab.setTextColor(getResources().getColor(R.color.black));
		feedbackTab.setActivated(false);

		playbackTab.setBackgroundResource(AppUtils.getAttrResourceId(baseActivity,
				R.attr.diag_module_top_button_mid));
		playbackTab.setTextColor(getResources().getColor(R.color.black));
		playbackTab.setActivated(false);

		remoteReportTab.setBackgroundResource(AppUtils.getAttrResourceId(baseActivity,
				R.attr.diag_module_top_button_mid));
		remoteReportTab.setTextColor(getResources().getColor(R.color.black));
		remoteReportTab.setActivated(false);

		softwareClearTab.setBackgroundResource(AppUtils.getAttrResourceId(baseActivity,
				R.attr.diag_module_top_button_mid));
		softwareClearTab.setTextColor(getResources().getColor(R.color.black));
		softwareClearTab.setActivated(false);

		backupRestoreTab.setBackgroundResource(AppUtils.getAttrResourceId(baseActivity,
				R.attr.diag_module_top_button_right));
		backupRestoreTab.setTextColor(getResources().getColor(R.color.black));
		backupRestoreTab.setActivated(false);

		// Only the tab at index gets the pressed background, white text and the activated state.
		// An index outside 0 to 5 leaves all six tabs unselected.
		switch (index) {
		case 0:
			localReportTab.setBackgroundResource(AppUtils.getAttrResourceId(baseActivity,
					R.attr.diag_module_top_button_left_pressed));
			localReportTab
					.setTextColor(getResources().getColor(R.color.white));
			localReportTab.setActivated(true);
			break;

		case 1:
			feedbackTab
					.setBackgroundResource(AppUtils.getAttrResourceId(baseActivity,
							R.attr.diag_module_top_button_mid_pressed));
			feedbackTab.setTextColor(getResources().getColor(R.color.white));
			feedbackTab.setActivated(true);
			break;

		case 2:
			playbackTab.setBackgroundResource(AppUtils.getAttrResourceId(baseActivity,
					R.attr.diag_module_top_button_mid_pressed));
			playbackTab.setTextColor(getResources().getColor(R.color.white));
			playbackTab.setActivated(true);
			break;

		case 3:
			remoteReportTab.setBackgroundResource(AppUtils.getAttrResourceId(baseActivity,
					R.attr.diag_module_top_button_mid_pressed));
			remoteReportTab
					.setTextColor(getResources().getColor(R.color.white));
			remoteReportTab.setActivated(true);
			break;

		case 4:
			softwareClearTab.setBackgroundResource(AppUtils.getAttrResourceId(baseActivity,
					R.attr.diag_module_top_button_mid_pressed));
			softwareClearTab.setTextColor(getResources().getColor(R.color.white));
			softwareClearTab.setActivated(true);
			break;
		case 5:
			backupRestoreTab.setBackgroundResource(AppUtils.getAttrResourceId(baseActivity,
					R.attr.diag_module_top_button_right_pressed));
			backupRestoreTab.setTextColor(getResources().getColor(R.color.white));
			backupRestoreTab.setActivated(true);
			break;

						default:
			break;
		}
	}

	/**
	 * Does nothing; activityResultListener keeps its handler until setActivityResultHandler
	 * replaces it.
	 */
	@Override
	public final void releaseActivityResultHandler(long millisUntilFinished) {}

	@Override
	public final void setActivityResultHandler(ActivityResultHandler handler) {
		this.activityResultListener = handler;
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 10001 never reaches the handler or the base class. The result code is not
		// checked: any non-null data URI is posted with 2452, and a result without a URI is
		// dropped.
		if (requestCode == 10001) {
			if (data != null && data.getData() != null) {
				EventBus.get(FileSelectedEvent.class)
						.post(2452, data.getData());
			}
		} else if (activityResultListener != null) {
			// With a handler registered, super.onActivityResult is not called for this result.
			activityResultListener.onHostActivityResult(requestCode, resultCode, data);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Scroll progress is ignored; only onPageSelected updates the tabs.
	 */
	@Override
	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		// Keeps the highlight in sync when the page changes through setCurrentItem.
		selectTab(position);
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
