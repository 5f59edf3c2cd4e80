/*
 * Routes clicks on registered tab views to fragment switches: register maps each view to its
 * TabItem and listens on it, and onClick looks up the item and, if it is clickable, calls
 * switchTab. switchTab detaches the current tab's fragment and lets the selected tab's listener
 * add or attach its own fragment in the same transaction. It commits only when something was
 * queued. Every tab listener must be a FragmentLauncher, since switchTab casts it to read its
 * fragment.
 */
package app.datastream;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.diagnose.report.FragmentLauncher;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

public final class TabClickHandler implements View.OnClickListener {
	public final Activity activity;
	public TabItem currentTab;
	public final HashMap tabs = new HashMap();
	public View clickedView = null;
	public TabClickHandler(Activity activity) {
		this.activity = activity;
	}
	public final void register(TabItem tab) {
		tabs.put(tab.view, tab);
		tab.view.setOnClickListener(this);
	}
	@Override
	@SensorsDataInstrumented
	public final void onClick(View v) {
		try {
			synchronized (tabs) {
				TabItem tab = (TabItem) tabs.get(v);
				if (tab.isClickable()) {
					clickedView = v;
					switchTab(tab);
				}
			}
		} finally {
			// This runs in finally, so the click is tracked even when switching throws.
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	}
	public final void switchTab(TabItem next) {
		FragmentManager supportFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
		FragmentTransaction transaction = supportFragmentManager.beginTransaction();
		// Tab switches are kept off the back stack, so pressing Back does not undo them.
		transaction.disallowAddToBackStack();
		if (currentTab != next) {
			if (currentTab != null) {
				Fragment currFragment = ((FragmentLauncher) currentTab.listener).fragment;
				if (currFragment != null) {
					transaction.detach(currFragment);
				}
			}
			currentTab = next;
			next.listener.onTabSelected(next, transaction);
		} else if (currentTab != null) {
			FragmentLauncher tabListener = (FragmentLauncher) currentTab.listener;
			Fragment currFragment = tabListener.fragment;
			if (currFragment != null) {
				transaction.detach(currFragment);
			}
			tabListener.onTabSelected(currentTab, transaction);
		}
		// Only commit when the transaction holds any operations
		if (!transaction.isEmpty()) {
			transaction.commit();
		}
	}
	public static interface TabListener {
		public abstract void onTabSelected(TabItem item, FragmentTransaction transaction);

	}
	public static abstract class TabItem {
		public View view;
		public TabItem(View v) {
			view = v;
		}
		public TabListener listener;
		public abstract boolean isClickable();
	}
}
