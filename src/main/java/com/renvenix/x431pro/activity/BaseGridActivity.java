/*
 * Lays out a fragment's items as a grid of horizontal rows, with the row and column counts taken
 * from getGridSizes according to screen orientation. onActivityCreated calls initViews, which
 * collects the items from createItems and finds the container. refreshLayout then rebuilds the
 * rows on every resume, orientation change and multi-window change. Items fill the rows left to
 * right through addItemRecursive, partly filled rows are padded with blank placeholders, and every
 * row is added to the container. The right title button and exit() either go home, start an exit
 * flow, or defer to the parent's handler.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.info.RepairInfoActivity;
import com.renvenix.x431pro.widget.HomeItemView;

import app.diagnose4.DiagnoseController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseGridActivity extends BaseFragment {
    /**
     * Shared by every row, so each row gets the same weight-1 share of the container.
     */
    public LinearLayout.LayoutParams rowParams;
    public LinearLayout contentContainer;
    /**
     * Built once by initViews and reused by each refreshLayout, so these views must be detached
     * from their old rows before they can be added again.
     */
    public List<HomeItemView> items;
    public ArrayList<LinearLayout> rows;

    public abstract List<HomeItemView> createItems();

    /**
     * Four entries, read by getRowCount and getColumnsPerRow: landscape rows, landscape columns,
     * portrait rows, portrait columns.
     */
    public abstract int[] getGridSizes();

    public void initViews() {
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        // The home button set just above is replaced by the gray exit_diag button when adas1 is on
        // and the diagnosis type is LEARN_DIAG.
        if ((GDApplication.adas1) && (DiagnoseController.getInstance().isDiagType("LEARN_DIAG"))) {
            this.resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_exit_diag_gray});
        }

        this.items = this.createItems();
        this.contentContainer = ((LinearLayout) this.mContentView.findViewById(abbi.io.abbisdk.R.id.container));
        this.rows = new ArrayList<>();
        this.rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
    }

    /**
     * Requires initViews to have run, because it reads items, rows, rowParams and
     * contentContainer.
     */
    public final void refreshLayout() {
        BaseGridActivity baseGridActivity = this;
        baseGridActivity.contentContainer.removeAllViews();
        // Emptying the old rows detaches the reused item views; Android rejects adding a view that
        // still has a parent.
        Iterator iterator = baseGridActivity.rows.iterator();
        while (iterator.hasNext()) {
            ((LinearLayout) iterator.next()).removeAllViews();
        }
        baseGridActivity.rows.clear();
        int limit = getRowCount();

        for (int i = 0; i < limit; i++) {
            LinearLayout linearLayout = new LinearLayout(baseGridActivity.mContext);
            linearLayout.setLayoutParams(baseGridActivity.rowParams);
            baseGridActivity.rows.add(linearLayout);
        }

        int index = 0;
        iterator = baseGridActivity.items.iterator();
        HomeItemView itemView;
        while (iterator.hasNext()) {
            itemView = (HomeItemView) iterator.next();
            // index never goes back, so each item starts its search at the row where the previous
            // item was placed.
            index = baseGridActivity.addItemRecursive(index, itemView);
        }
        iterator = baseGridActivity.rows.iterator();
        LinearLayout layout;
        while (iterator.hasNext()) {
            layout = (LinearLayout) iterator.next();
            int count = layout.getChildCount();
            // fill partly used rows with empty placeholder items
            if (count > 0) {

                while (count < getColumnsPerRow()) {
                    itemView = new HomeItemView((BaseActivity) baseGridActivity.getActivity(), true);
                    itemView.setWeightAndMargin(1.0F, (int) baseGridActivity.mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
                    layout.addView(itemView.getView());
                    ++count;
                }
            }
        }

        // Rows that stayed empty are still added, so they still take their share of space.
        for (int j = 0; j < limit; j++) {
            baseGridActivity.contentContainer.addView((View) baseGridActivity.rows.get(j));
        }


    }

    /**
     * Returns the row the item was placed in. When every row from rowIndex onward is full, it
     * returns rows.size() and the item is not added. Example with 2 rows of 3: items 1 to 3 go in
     * row 0, items 4 to 6 go in row 1, and item 7 returns 2 without being shown.
     */
    public final int addItemRecursive(int rowIndex, HomeItemView itemView) {
        if (rowIndex >= this.rows.size()) {
            return rowIndex;
        }

        LinearLayout current = this.rows.get(rowIndex);
        int requiredColumns = this.getColumnsPerRow();
        if (current.getChildCount() < requiredColumns) {
            int margin = (int) this.mContext.getResources().getDimension(R.dimen.home_page_item_margin_value);
            itemView.setWeightAndMargin(1.0F, margin);
            current.addView(itemView.getView());
            return rowIndex;
        }

        int next = rowIndex + 1;
        return this.addItemRecursive(next, itemView);
    }

    public final int getRowCount() {
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE; every other value, including
        // undefined, uses the portrait entries.
        return this.getResources().getConfiguration().orientation == 2 ? this.getGridSizes()[0] : this.getGridSizes()[2];
    }

    public final int getColumnsPerRow() {
        return this.getResources().getConfiguration().orientation == 2 ? this.getGridSizes()[1] : this.getGridSizes()[3];
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.initViews();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds only when the orientation really changes. In multi-window mode the rebuild is
        // left to onMultiWindowChange, which always refreshes.
        if (this.screen_switch != newConfig.orientation) {
            this.screen_switch = newConfig.orientation;
            if (!this.isMultiWindow) {
                this.refreshLayout();
            }

        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_page_activity, container, false);
    }

    @Override
    public void onMultiWindowChange(int orientation, int windowMode) {
        super.onMultiWindowChange(orientation, windowMode);
        this.refreshLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.refreshLayout();
    }

    @JavascriptInterface
    public void exit() {
        Activity activity = this.getActivity();
        if (activity != null) {
            // JavaScript bridge calls arrive off the main thread, so the exit flow is posted to
            // the UI thread. With no attached activity, nothing happens.
            activity.runOnUiThread(new ExitActivityRunnable(activity));
        }

    }

    @Override
    public void rightTitleClickEvent(int key, View v) {
        FragmentActivity activity = this.getActivity();
        if (GDApplication.adas1 && activity instanceof RepairInfoActivity) {
            // shifted so that -1 means home and 0 means exit
            key++;
            // Example: key -1 becomes 0 and goes home; key 0 becomes 1 and calls exit; every other
            // key does nothing in this branch.
            if (key != 0) {
                if (key == 1) {
                    this.exit();
                }
            } else {
                this.gotoHomePage();
            }
        } else {
            super.rightTitleClickEvent(key, v);
        }

    }
}
