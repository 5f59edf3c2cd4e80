/*
 * Abstract two-pane host activity with a head pane and a right pane, shown according to screen
 * size, getWindowPercent and the back stack. setPanelVisibility records a layoutMode, toggles both
 * panes and calls updateLayout. updateLayout takes titles from the visible BaseFragment and passes
 * the right fragment's selected item to SharedManager. onResume, refreshLayout2, configuration
 * changes, back presses and replaceFragment all go through setPanelVisibility. The static
 * layoutLocked flag keeps onResume on the right pane alone and stops refreshLayout2 from showing
 * both panes.
 */
package com.renvenix.x431pro.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.common.KeyListenerHost;
import app.util5.NetworkUtils;
import app.common.ListenerRegistry;
import device.DeviceUtils;
import app.mine.SharedManager;
import host.ActivityHost;
import host.ActivityResultHandler;
import app.util5.AppUtils;
import app.util5.StringUtils;

public abstract class MutiActivity extends BaseActivity implements ActivityHost,
		KeyListenerHost {

	public View headerView;
	public View rightView;
	public TextView titleView;
	public ViewGroup rightTitleBar;
	/**
	 * Static, so setting it affects every instance of every subclass.
	 */
	public static boolean layoutLocked;
	public ActivityResultHandler activityResultListener = null;
	public OnKeyDownListener backKeyListener = null;
	/**
	 * 3 means both panes, 1 head only and 2 right only. Hiding both leaves the previous value.
	 */
	public int layoutMode;
	/**
	 * While true, the next refreshLayout2 in a window under 50 percent shows only the head pane
	 * and then clears this flag.
	 */
	public boolean rightPanelPending = true;

	public MutiActivity() {
		new Configuration();
	}

	abstract public String getDefaultTitle();

	/**
	 * For example, (true, false) sets layoutMode 1, shows the head, hides the right pane, and then
	 * refreshes titles.
	 */
	public final void setPanelVisibility(boolean showHead, boolean showRight) {
		if (showHead && showRight) {
			layoutMode = 3;
		} else if (showHead) {
			layoutMode = 1;
		} else if (showRight) {
			layoutMode = 2;
		}
		if (headerView != null) {
			headerView.setVisibility(showHead ? View.VISIBLE : View.GONE);
		}
		if (rightView != null) {
			rightView.setVisibility(showRight ? View.VISIBLE : View.GONE);
		}
		updateLayout();
	}

	public final void updateLayout() {

		// With the head visible, the middle title comes from the head fragment, and the right
		// pane's fragment drives the right title bar.
		if (headerView.getVisibility() == View.VISIBLE) {
			Fragment fragment = getSupportFragmentManager().findFragmentById(
					R.id.layout_fragment_head);
			if (fragment != null && fragment instanceof BaseFragment) {
				BaseFragment baseFragment = (BaseFragment) fragment;
				String title = baseFragment.getFragmentTitle();
				if (!TextUtils.isEmpty(title)) {
					setTitleMiddle(title);
				}
			}
			if (rightView.getVisibility() == View.VISIBLE) {
				fragment = getSupportFragmentManager().findFragmentById(
						R.id.layout_fragment_contanier);
				if (fragment != null && fragment instanceof BaseFragment) {
					BaseFragment baseFragment = (BaseFragment) fragment;
					int selectItem = baseFragment.getSelectItem();
					String rightTitle = baseFragment.getFragmentTitle();
					if (!TextUtils.isEmpty(rightTitle)) {
						// Online, a non-empty right title is always shown. Offline, it is shown
						// only on PadPro with fragments on the back stack. On other devices the
						// bar is left as it was.
						if (NetworkUtils.isAvailable(mContext)) {
							rightTitleBar.setVisibility(View.VISIBLE);
							titleView.setText(rightTitle);
						} else {
							boolean is_padpro = AppUtils
									.isPadPro(mContext);
							if (!is_padpro) {
							} else {
								if (getSupportFragmentManager()
										.getBackStackEntryCount() > 0) {
									rightTitleBar.setVisibility(View.VISIBLE);
									titleView.setText(rightTitle);
								} else {
									rightTitleBar.setVisibility(View.GONE);
								}
							}
						}
					} else {
						rightTitleBar.setVisibility(View.GONE);
					}
					ListenerRegistry sharedManager = SharedManager
							.getSharedInstance();
					// A positive selected item is pushed to SharedManager; zero or less only
					// triggers a refresh.
					if (selectItem > 0) {
						sharedManager.setValue(selectItem);
					} else {
						sharedManager.refresh();
					}
					// Returns early so the final hide at the end of the method does not undo the
					// right-bar decision above.
					return;
				} else {
					SharedManager.getSharedInstance().refresh();
				}
			} else {
				// With the right pane hidden, the shared selection resets to 0.
				SharedManager.getSharedInstance().setValue(0);
			}
		} else {
			Fragment fragment = getSupportFragmentManager().findFragmentById(
					R.id.layout_fragment_contanier);
			if (fragment != null && fragment instanceof BaseFragment) {
				BaseFragment baseFragment = (BaseFragment) fragment;
				String title = baseFragment.getFragmentTitle();
				if (!TextUtils.isEmpty(title)) {
					setTitleMiddle(title);
				}
			}
		}
		// Every path that reaches here ends with the right title bar hidden.
		rightTitleBar.setVisibility(View.GONE);
		return;
	}

	public final void replaceFragment(BaseFragment fragment, Bundle bundle,
			String title, int selectItem) {
		FragmentManager fragmentManager = getSupportFragmentManager();

		if (fragmentManager.getBackStackEntryCount() > 0) {
			// With a null name and no flags, only the top back-stack entry is popped,
			// synchronously.
			fragmentManager.popBackStackImmediate(null, 0);
		}

		// Writes the title and selected item into the caller's bundle, which becomes both the
		// arguments and the fragment's bundle.
		bundle.putString("title", title);
		bundle.putInt("selectItem", selectItem);
		fragment.setArguments(bundle);
		fragment.setBundle(bundle);

		// 跳转到指定的fragment

		androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.layout_fragment_contanier, fragment,
				fragment.getClass().getName());
		transaction.commit();
		// commit() is asynchronous, so this refresh runs before the replacement fragment is
		// attached.
		refreshLayout2();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout);
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		titleView = contentView.findViewById(R.id.tv_title);
		titleView.setOnClickListener(this);
		ImageView backButton = (ImageView) contentView
				.findViewById(R.id.iv_back);
		backButton.setOnClickListener(this);

		rightTitleBar = (ViewGroup) contentView
				.findViewById(R.id.right_fragment_title);
		headerView = findViewById(R.id.layout_fragment_head);
		rightView = findViewById(R.id.layout_fragment_right);
		// Starts with both panes shown; onResume then applies the real layout.
		setPanelVisibility(true, true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The installed handler sees results before super does.
		if (null != activityResultListener) {
			activityResultListener.onHostActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		super.onClick(v);
		int vid = v.getId();
		// Both the title text and the back icon act as back, popping one entry. They do nothing
		// when the stack is empty.
		if (vid == R.id.iv_back || vid == R.id.tv_title) {
			if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
				getSupportFragmentManager().popBackStack();
			}
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Panes are recomputed for the new size. On large screens the shared selection is
		// refreshed before the titles are updated.
		refreshLayout2();
		if (DeviceUtils.isLargeScreen(mContext)) {
			ListenerRegistry sharedManager = SharedManager.getSharedInstance();
			sharedManager.refresh();
		}
		updateLayout();
		contentView.clearFocus();
	}

	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String fragmentName = intent.getStringExtra("fragmentName");
		// Only a non-empty fragmentName replaces the current fragment, and it is shown with no
		// arguments.
		if (!StringUtils.isEmpty(fragmentName)) {
			popAndShowFragment(fragmentName, null);
			refreshLayout2();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Example: an unlocked large screen with the window at 60 percent shows both panes.
		// Otherwise, back-stack entries, a "showRight" extra or layoutMode 2 keep the right pane
		// alone. If none apply, the head pane is shown alone with the default title.
		if (!layoutLocked) {
			if (DeviceUtils.isLargeScreen(mContext)
					&& getWindowPercent() >= 50) {
				setPanelVisibility(true, true);
				return;
			}
			if (getSupportFragmentManager().getBackStackEntryCount() > 0
					|| (getIntent() != null && getIntent().getBooleanExtra(
							"showRight", false)) || layoutMode == 2) {
			} else {
				setPanelVisibility(true, false);
				rightPanelPending = false;
				setTitleMiddle(getDefaultTitle());
				return;
			}
		}
		// Reached when locked, or when the right pane must stay in front.
		setPanelVisibility(false, true);
	}

	@Override
	public void onPause() {
		super.onPause();
		InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The soft keyboard is hidden only when some view holds focus.
		if (getCurrentFocus() != null)
			m.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back pops one fragment if any are stacked. On small screens, or large screens under 50
		// percent, a hidden head pane is restored as the only pane and the press is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
				getSupportFragmentManager().popBackStack();
				return true;
			} else if (!DeviceUtils.isLargeScreen(
					mContext)) {
				if (headerView != null
						&& headerView.getVisibility() == View.GONE) {
					setPanelVisibility(true, false);
					setTitleMiddle(getDefaultTitle());
					return true;
				}
			} else if (DeviceUtils.isLargeScreen(mContext)) {
				if (getWindowPercent() < 50) {
					if (headerView != null
							&& headerView.getVisibility() == View.GONE) {
						setPanelVisibility(true, false);
						setTitleMiddle(getDefaultTitle());
						return true;
					}
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void setKeyListener(OnKeyDownListener onKeyDownListener) {
		this.backKeyListener = onKeyDownListener;
	}

	/**
	 * The head pane's weight is fixed at 5; only the right pane's weight changes.
	 */
	public final void applyLayoutWeights(int rightWeight) {
		LinearLayout.LayoutParams paramLeft = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT,
				5);
		LinearLayout.LayoutParams paramRight = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, rightWeight);
		headerView.setLayoutParams(paramLeft);
		rightView.setLayoutParams(paramRight);
	}

	public final void refreshLayout2() {
		// The first refresh in a narrow window shows the head alone. Later refreshes always show
		// the right pane, and add the head only on an unlocked large screen at 50 percent or more.
		// For example, an unlocked large screen at 70 percent gives layoutMode 3, and a small
		// screen gives 2.
		if (rightPanelPending && getWindowPercent() < 50) {
			setPanelVisibility(true, false);
			rightPanelPending = false;
		} else {
			setPanelVisibility(DeviceUtils.isLargeScreen(
					mContext) && !layoutLocked
					&& getWindowPercent() >= 50 ? true : false, true);
		}
	}

	@Override
	public final boolean isAdasActivity() {
		// Final, so it returns true for every subclass.
		return true;
	}

	@Override
	public final void releaseActivityResultHandler(long arg0) {
	}

	@Override
	public final void setActivityResultHandler(ActivityResultHandler paramActivityResultHandler)
    {
        activityResultListener = paramActivityResultHandler;
    }
}
