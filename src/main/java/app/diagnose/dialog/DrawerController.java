/*
 * A process-wide singleton that wires up an activity's right-hand drawer and keeps its button,
 * lock mode and content in step. initDrawerLayout finds the button and the DrawerLayout, attaches
 * the toggle and state listeners, and fills the drawer container with either a readiness fragment
 * or the data stream fragment. It then starts with the drawer disabled. Callers use
 * setDrawerEnabled, openDrawer and closeDrawer, and they push selections with setSelection, which
 * drives refreshContent into the registered DataStreamDrawerFragment. DrawerStateListener also
 * reads these public fields directly.
 */
package app.diagnose.dialog;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.ArrayList;

import app.util5.AppUtils;

import app.common.ChoiceDefaults;

import app.report8.GridSelectAdapter;

public final class DrawerController {
	/**
	 * getInstance creates this lazily on first call and then returns the same object.
	 */
	public static DrawerController instance;

	public ImageView drawerButton;
	public DrawerLayout drawerLayout;
	public final String tag = DrawerController.class.getName();
	public DrawerDataSource dataSource;
	/**
	 * DataStreamDrawerFragment.onActivityCreated sets this, and refreshContent casts it back to
	 * that class.
	 */
	public FragmentCallback fragment;
	/**
	 * DrawerStateListener tells these listeners after each open and close; it skips a null list
	 * and null entries.
	 */
	public ArrayList<DrawerStateCallback> listeners;
	public ArrayList<Integer> selectedIds;

	/**
	 * Mode 2 puts the readiness fragment in the drawer; any other value puts the data stream
	 * fragment there.
	 */
	public int drawerMode = 1;
	/**
	 * Holds the last value passed to setDrawerEnabled, which means whether the drawer may be used,
	 * not whether it is open now.
	 */
	public boolean drawerOpen = false;
	/**
	 * When false, the drawer button stays hidden, and the drawer is unlocked on open and locked
	 * closed on close.
	 */
	public boolean lockable = true;
	/**
	 * When true, refreshContent shows the title with the over-limit message and uses the drawer
	 * fragment's limit.
	 */
	public boolean showingSelection = false;

	public static interface DrawerStateCallback {
		void onDrawerClosed(View view);

		void onDrawerOpened(View view);
	}
	
	public static interface FragmentCallback {
        
    }

	public static interface DrawerDataSource {
		ArrayList<String> getSelectedNames();

		void onItemChecked(int pos, boolean checked);
	}

	//刷新数据流选择的内容
	public final void refreshContent() {
		// Does nothing until a fragment has registered. After that, the adapter gets the data
		// source's names (its old items are kept when none come back), the selected ids and the
		// limit. The title then shows the over-limit text only while the limit flag holds.
		if (fragment != null) {
			ArrayList<String> selectedNames = null;
			if (dataSource != null) {
				selectedNames = dataSource.getSelectedNames();
			}
			ArrayList<Integer> positions = selectedIds;
			boolean showing = showingSelection;
			DataStreamDrawerFragment streamDrawerFragment = (DataStreamDrawerFragment) fragment;
			
			streamDrawerFragment.titleVisible = showing;
			// The limit is flagged when a selection is being shown or when the fragment has set
			// its own flag.
			boolean mLimitReached = showing || streamDrawerFragment.limitReached;
			// For example, with showingSelection true and no custom_max_choice_count resource,
			// maxCount is 4.
			int maxCount = showing ? DataStreamDrawerFragment.maxChoiceCount : ChoiceDefaults.maxChoiceCount;
			
			// 更新选择适配器
			GridSelectAdapter adapter = streamDrawerFragment.adapter;
			if (adapter != null) {
				if (selectedNames != null) {
					adapter.items = selectedNames;
				}
				adapter.selectedPositions = positions;
				adapter.limitEnabled = mLimitReached;
				adapter.maxSelect = maxCount;
				adapter.notifyDataSetChanged();
			}
			
			// 更新标题是否展示
			if (streamDrawerFragment.titleView != null) {
				// The text is filled with maxCount. The themed style takes priority over
				// transparent title mode.
				if (mLimitReached) {
					streamDrawerFragment.titleView.setVisibility(View.VISIBLE);
					streamDrawerFragment.titleView.setText(streamDrawerFragment.getString(R.string.graph_over_limit_with_number, new Object[] { Integer.valueOf(maxCount) }));
					if (AppUtils.isThemeStyle()) {
						streamDrawerFragment.titleView.setBackgroundResource(AppUtils.getAttrResourceId(streamDrawerFragment.getActivity(), R.attr.diagnoseListViewTitleBackground));
						streamDrawerFragment.titleView.setTextColor(AppUtils.getAttrColor(streamDrawerFragment.getActivity(), R.attr.diagnoseListViewTitleTexColor));
					} else if (GDApplication.transparentTitleMode) {
						streamDrawerFragment.titleView.setBackgroundColor(0);
					}
				} else {
					streamDrawerFragment.titleView.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Needs an activity that is a FragmentActivity and whose layout holds the drawer views. Any
	 * exception, such as a missing drawer layout, is logged and the rest of the setup is skipped,
	 * but the drawer is still disabled at the end.
	 */
	public final void initDrawerLayout(Activity paramActivity) {
		try {
			drawerButton = paramActivity.findViewById(R.id.btn_show_drawer);
			if (drawerButton != null) {
				if (GDApplication.blackIconMode) {
					drawerButton.setImageResource(R.drawable.btn_drawer_open_black);
				}
				drawerButton.setOnClickListener(new DrawerToggleClickListener(this));
			}
			drawerLayout = paramActivity.findViewById(R.id.drawer_layout);
			drawerLayout.setScrimColor(paramActivity.getResources().getColor(R.color.transparent_background));
			DrawerStateListener listener = new DrawerStateListener(this, paramActivity, drawerLayout);
			drawerLayout.setDrawerListener(listener);

			if (drawerMode == 2) {
				FrameLayout frameLayout = paramActivity.findViewById(R.id.drawer_fragment_contanier_right);
				// The width is set in pixels before the fragment is added.
				frameLayout.getLayoutParams().width = 460;
				ImReadinessFragment readinessFragment = new ImReadinessFragment();
				FragmentManager manager = ((FragmentActivity) paramActivity).getSupportFragmentManager();
				FragmentTransaction transaction = manager.beginTransaction();
				transaction.replace(R.id.drawer_fragment_contanier_right, readinessFragment, ImReadinessFragment.class.getName());
				transaction.commit();
			} else {
				FragmentManager manager = ((FragmentActivity) paramActivity).getSupportFragmentManager();
				FragmentTransaction transaction = manager.beginTransaction();
				transaction.replace(R.id.drawer_fragment_contanier_right, new DataStreamDrawerFragment(), DataStreamDrawerFragment.class.getName());
				transaction.commit();
			}
		} catch (Exception ex) {
			Log.e(tag, "initDrawerLayout:" + ex);
		}

		// This runs even after a failure, so the button stays hidden and the drawer locked until
		// setDrawerEnabled(true) is called.
		setDrawerEnabled(false);
	}

	public static DrawerController getInstance() {
		if (instance == null) {
			instance = new DrawerController();
		}

		return instance;
	}

	public final void closeDrawer() {
		if (drawerLayout == null) {
			return;
		}
		if (drawerLayout.isDrawerOpen(androidx.core.view.GravityCompat.END)) {
			drawerLayout.closeDrawer(androidx.core.view.GravityCompat.END);
		}
		// For a drawer that is not lockable, closing it locks it closed (mode 1) so it cannot be
		// swiped open.
		if ((!lockable) && (drawerLayout != null)) {
			drawerLayout.setDrawerLockMode(1);
		}
	}

	/**
	 * Stores the list as given. A true flag refreshes at once; a false flag leaves the drawer as
	 * it is until the next refresh.
	 */
	public final void setSelection(ArrayList selectedIds, boolean paramBoolean) {
		this.selectedIds = (ArrayList<Integer>) selectedIds;
		showingSelection = paramBoolean;
		if (paramBoolean) {
			refreshContent();
		}
	}

	public final boolean isDrawerOpen() {
		if (drawerLayout != null) {
			return drawerLayout.isDrawerOpen(androidx.core.view.GravityCompat.END);
		}
		return false;
	}

	public final void openDrawer() {
		if (drawerLayout == null) {
			return;
		}
		if (!drawerLayout.isDrawerOpen(androidx.core.view.GravityCompat.END)) {
			drawerLayout.openDrawer(androidx.core.view.GravityCompat.END);
		}
		if ((!lockable) && (drawerLayout != null)) {
			// Unlocks the drawer (mode 0) so a drawer that is not lockable can be swiped while it
			// is open.
			drawerLayout.setDrawerLockMode(0);
		}
	}

	public final void setDrawerEnabled(boolean paramBoolean) {
		drawerOpen = paramBoolean;
		if (drawerButton != null) {
			// The button shows only when the drawer is both enabled and lockable. For example,
			// enabled but not lockable hides the button and locks the drawer closed.
			drawerButton.setVisibility(((!paramBoolean) || (!lockable)) ? View.GONE : View.VISIBLE);
		}
		if (drawerLayout != null)
			drawerLayout.setDrawerLockMode(((!paramBoolean) || (!lockable)) ? 1 : 0);
	}
}
