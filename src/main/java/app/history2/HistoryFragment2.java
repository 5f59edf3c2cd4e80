/*
 * Hosts the diagnostic history screen as a fragment that hands view creation, loading, refresh,
 * release and bottom-button clicks to a HistoryActionCallback presenter. onCreateFragmentView
 * picks the presenter by edition flag. It must run before onActivityCreated, onResume and
 * onDestroy, which call the presenter without a null check. On large-screen editions the column
 * count follows multi-window size; elsewhere it follows orientation.
 */
package app.history2;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;

import app.diagnose.dialog.DrawerController;
import app.diagnose4.DiagnoseController;
import analytics.Analytics;
import app.util5.AppUtils;

public class HistoryFragment2 extends BaseFragment {
    /**
     * Set in onCreateFragmentView. In the new-UI edition it is the static
     * HistoryListPresenter.instance, so later fragments reuse the same presenter.
     */
    public HistoryActionCallback presenter;

    /**
     * Applies a column count to whichever presenter type is active; a presenter of any other type
     * is left unchanged.
     */
    public final void updateColumns(int columns) {
        // Large-screen builds use the given count. HistoryFragment swaps layout params by
        // multi-window state and sets the grid columns. HistoryListPresenter shows its header and
        // divider for two or more columns and marks its adapter single-column for exactly one.
        if (GDApplication.largeScreenEdition) {
            if (presenter instanceof HistoryFragment) {
                HistoryFragment historyFragment = (HistoryFragment) presenter;
                View indexBg = historyFragment.rootView.findViewById(R.id.view_index_bg);
                View historyGrid = historyFragment.rootView.findViewById(R.id.history_gridview);
                if (indexBg != null && historyGrid != null) {
                    indexBg.setLayoutParams(isMultiWindow ? historyFragment.thirdLayoutParams : historyFragment.firstLayoutParams);
                    historyGrid.setLayoutParams(isMultiWindow ? historyFragment.fourthLayoutParams : historyFragment.secondLayoutParams);
                }
                historyFragment.gridView.setNumColumns(columns);
            } else if (presenter instanceof HistoryListPresenter) {
                HistoryListPresenter listPresenter = (HistoryListPresenter) presenter;
                listPresenter.multiColumnHeader.setVisibility(columns < 2 ? View.GONE : View.VISIBLE);
                listPresenter.multiColumnDivider.setVisibility(columns >= 2 ? View.VISIBLE : View.GONE);
                listPresenter.adapter.singleColumn = columns == 1;
                listPresenter.adapter.notifyDataSetChanged();
            }
        } else {
            // Other builds ignore the argument and set 2 columns in portrait and 3 in landscape;
            // any other orientation value leaves the grid as it is.
            int _orientation = getResources().getConfiguration().orientation;
            if (_orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (presenter instanceof HistoryFragment) {
                    ((HistoryFragment) presenter).gridView.setNumColumns(2);
                } 
            } else if (_orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (presenter instanceof HistoryFragment) {
                    ((HistoryFragment) presenter).gridView.setNumColumns(3);
                } 
            }
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.load();
        if (GDApplication.newUiEdition) {
            setTitle("");
        } else {
            setTitle(com.launch.core.R.string.diagnostic_history);
        }
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        // Applies the column layout at startup when already in multi-window mode, with a total of
        // 100.
        if (isMultiWindow) {
            onMultiWindowChange(getWindowPercent(), 100);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!GDApplication.brandEdition) {
            DrawerController.getInstance().initDrawerLayout(getActivity());
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Acts only on a real orientation change, tracked in screen_switch. The 3 passed is
        // ignored, because updateColumns recomputes from orientation on these builds.
        if (screen_switch != newConfig.orientation) {
            screen_switch = newConfig.orientation;
            if (!GDApplication.largeScreenEdition) {
                updateColumns(3);
            }
        }
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The new UI uses a lazily created shared HistoryListPresenter. Builds that are neither
        // brand nor partner use HistoryPresenterFactory, and brand or partner builds use
        // HistoryFragment.getInstance.
        if(GDApplication.newUiEdition) {
            if (HistoryListPresenter.instance == null) {
                HistoryListPresenter.instance = new HistoryListPresenter(mContext);
            }
            presenter = HistoryListPresenter.instance;
        } else if (!GDApplication.brandEdition && !GDApplication.partnerEdition) {
            presenter = HistoryPresenterFactory.create(mContext);
        } else {
            presenter = HistoryFragment.getInstance(mContext);
        }
        presenter.attach(this);
        presenter.activity = getActivity();
        return presenter.createView();
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only brand builds refresh on visibility changes; the null check covers calls that arrive
        // before onCreateFragmentView has set the presenter.
        if (GDApplication.brandEdition && presenter != null) {
            presenter.refresh();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        presenter.release();
    }

    @Override
    public final void onMultiWindowChange(int windowPercent, int totalPercent) {
        super.onMultiWindowChange(windowPercent, totalPercent);
        int columns = 1;
        // Maps window share to columns: 100 gives 3, 67 gives 2, and any other value, such as 50,
        // gives 1.
        if (windowPercent == 100) {
            columns = 3;
        } else if (windowPercent == 67){
            columns = 2;
        }
        updateColumns(columns);
    }

    @Override
    public final void onPause() {
        super.onPause();
        getActivity();
        // Page start in onResume and page end here use the same name, HistoryFragment, so the two
        // calls pair up.
        if (!AppUtils.isAnalyticsOff()) Analytics.onPageEnd(getActivity(), "HistoryFragment");
        setEnableMultitasking(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!AppUtils.isAnalyticsOff()) Analytics.onPageStart(getActivity(), "HistoryFragment");
        presenter.refresh();
        setEnableMultitasking(true);

        DiagnoseController.getInstance().currentFragmentName = DiagnoseController.remoteFragmentName;
    }

    @Override
    public final void rightBottomClickEvent(int resId, View view) {
        super.rightBottomClickEvent(resId, view);
        presenter.onRightBottomClick(resId, view);
    }

    @Override
    public final void rightTitleClickEvent(int resId, View view) {
        super.rightTitleClickEvent(resId, view);
    }
}
