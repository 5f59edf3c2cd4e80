/*
 * Builds the toolbox home grid again on every resume. It asks ToolLauncher for the tool item
 * table, checks which tool package names appear among the installed packages, creates an item view
 * for each installed tool, and lays them out in two five-cell rows plus a bottom row of
 * placeholders. Clicks from both rows pass through FirstRowClickListener and
 * SecondRowClickListener into onToolItemClicked, which finds the tool from the clicked cell's
 * label text and launches it through ToolLauncher. onActivityCreated must run before onResume,
 * because it creates toolItems and looks up the container that holds the rows.
 */
package app.toolbox;

import abbi.io.abbisdk.b0_2;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.widget.HomeItemFactory;
import com.renvenix.x431pro.widget.HomeItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tools.ToolsItem;
import app.util5.StringUtils;
import analytics.Analytics;

public class HomePageFragment extends BaseFragment {

    /**
     * Maps a tool package name to Boolean.TRUE when that package is installed, and a name that is
     * absent means not installed. A fresh map replaces it on each resume.
     */
    public HashMap installedPackageMap;
    /**
     * Item views for installed tools, in display order. It is cleared and refilled on each resume
     * and holds at most seven entries, because six checks each add one item and the oscilloscope
     * check adds a second.
     */
    public ArrayList toolItems;
    /**
     * container comes from the activity's layout, while the three rows are created anew on each
     * resume and added to it in this order.
     */
    public LinearLayout container, firstRow, secondRow, bottomRow;
    /**
     * Like firstRowItems, this holds exactly five cells after onResume, with placeholders filling
     * the slots that have no real item.
     */
    public ArrayList  secondRowItems;
    public ArrayList firstRowItems;

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_page_activity, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        installedPackageMap = new HashMap();
        toolItems = new ArrayList();
        resetTitleRightMenu(new int[] {R.drawable.select_right_top_btn_home});
        // The lookup uses an id from the abbi.io.abbisdk R class. onResume skips clearing
        // container when it is null, but it adds the rows to it without a null check.
        container = (LinearLayout)getActivity().findViewById(abbi.io.abbisdk.R.id.container);
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart(getActivity(), HomePageFragment.class.getName());
        setEnableMultitasking(true);
        // Old rows are emptied and the container is cleared first, because the grid is rebuilt
        // from scratch; without this the new rows would be appended after the old ones.
        if(container != null){
            container.removeAllViews();
        }
        if(firstRow != null){
            firstRow.removeAllViews();
        }
        if(secondRow != null){
            secondRow.removeAllViews();
        }
        if(bottomRow != null){
            bottomRow.removeAllViews();
        }
        // The table is keyed by integer tool id. Each lookup below calls getPkgeName directly on
        // the result, so all six keys must be present.
        SparseArray<ToolsItem> items = ToolLauncher.getInstance().buildItems(mContext);
        // All three rows share this one params object with weight 1, so they take equal shares of
        // the container.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        firstRow = new LinearLayout(mContext);
        firstRow.setLayoutParams(params);
        secondRow = new LinearLayout(mContext);
        secondRow.setLayoutParams(params);
        toolItems.clear();
        String oscilloScopeName = items.get(262144).getPkgeName();
        String sensorName = items.get(2097152).getPkgeName();
        String multimeterName = items.get(4194304).getPkgeName();
        String batteryCheckName = items.get(8388608).getPkgeName();
        String batteryNewName = items.get(3145728).getPkgeName();
        String endoscope = items.get(524288).getPkgeName();
        // mark which of the tool apps are installed
        HashMap installedMap = new HashMap();
        // Every installed package is compared, ignoring case, against all six names, and only
        // matches are stored, always as TRUE.
        List<PackageInfo> installedPackages = mContext.getPackageManager().getInstalledPackages(0);
        for(int i = 0;i<installedPackages.size();i++){
            PackageInfo info = installedPackages.get(i);
            if(info.packageName.equalsIgnoreCase(oscilloScopeName)) {
                installedMap.put(oscilloScopeName, Boolean.TRUE);
            }
            if(info.packageName.equalsIgnoreCase(sensorName)) {
                installedMap.put(sensorName, Boolean.TRUE);
            }
            if(info.packageName.equalsIgnoreCase(multimeterName)) {
                installedMap.put(multimeterName, Boolean.TRUE);
            }
            if(info.packageName.equalsIgnoreCase(batteryCheckName)) {
                installedMap.put(batteryCheckName, Boolean.TRUE);
            }
            // The newer battery name is matched only when it is non-empty, so an empty name is
            // never marked installed.
            if(!StringUtils.isEmpty(batteryNewName) && info.packageName.equalsIgnoreCase(batteryNewName)) {
                installedMap.put(batteryNewName, Boolean.TRUE);
            }
            if(info.packageName.equalsIgnoreCase(endoscope)) {
                installedMap.put(endoscope, Boolean.TRUE);
            }
        }
        installedPackageMap = installedMap;
        // These checks run in a fixed order, and that order becomes the order of the cells on
        // screen.
        if(installedPackageMap.get(oscilloScopeName)!=null&&(Boolean) installedPackageMap.get(oscilloScopeName)) {
            toolItems.add(ToolLauncher.getInstance().createItemView(getActivity(), 262144));
        }
        if(installedPackageMap.get(sensorName)!=null&&(Boolean) installedPackageMap.get(sensorName)) {
            toolItems.add(ToolLauncher.getInstance().createItemView(getActivity(), 2097152));
        }
        if(installedPackageMap.get(multimeterName)!=null&&(Boolean) installedPackageMap.get(multimeterName)) {
            toolItems.add(ToolLauncher.getInstance().createItemView(getActivity(), 4194304));
        }
        if(installedPackageMap.get(batteryCheckName)!=null&&(Boolean) installedPackageMap.get(batteryCheckName)) {
            toolItems.add(ToolLauncher.getInstance().createItemView(getActivity(), 8388608));
        }
        if(installedPackageMap.get(batteryNewName) != null  && (Boolean)installedPackageMap.get(batteryNewName)
        ) {
            toolItems.add(ToolLauncher.getInstance().createItemView(getActivity(), 3145728));
        }
        if(installedPackageMap.get(endoscope)!=null&&(Boolean) installedPackageMap.get(endoscope)) {
            // The endoscope cell is built directly rather than through createItemView, with its
            // own icon and title and the shared margin.
            HomeItemView item = new HomeItemView(getActivity());
            item.setIcon(R.drawable.tools_endoscopy_normal);
            item.setTitleRes(R.string.tool_item_name_endoscope);
            item.setWeightAndMargin(1, (int)mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
            toolItems.add(item);
        }
        // Key 16777216 has no package name of its own here. Its cell appears whenever the
        // oscilloscope package is installed, so that one package yields two cells.
        if(installedPackageMap.get(oscilloScopeName)!=null&&(Boolean) installedPackageMap.get(oscilloScopeName)) {
            toolItems.add(ToolLauncher.getInstance().createItemView(getActivity(), 16777216));
        }
        HomeItemFactory.ItemClickListener listener;
        firstRowItems = new ArrayList();
        secondRowItems = new ArrayList();
        // empty placeholder items fill the rows up to five cells
        if(toolItems.size()<=5){
            for(int i = 0;i<5;i++){
                if(i<toolItems.size()) {
                    firstRowItems.add((HomeItemView) toolItems.get(i));
                }else{
                    HomeItemView occupyView = new HomeItemView(getActivity(), true);
                    occupyView.setWeightAndMargin(1, (int)mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
                    firstRowItems.add(occupyView);
                }
                HomeItemView secondOccupyView = new HomeItemView(getActivity(), true);
                secondOccupyView.setWeightAndMargin(1, (int)mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
                secondRowItems.add(secondOccupyView);
            }
        }else{
            // With more than five tools, the first row takes items 0 to 4 and the second row takes
            // item i+5 where it exists. For seven tools the second row holds items 5 and 6 and
            // three placeholders, so with at most seven items nothing is left out.
            for(int i = 0;i<5;i++){
                firstRowItems.add((HomeItemView) toolItems.get(i));
                if(i + 5<toolItems.size()) {
                    secondRowItems.add((HomeItemView) toolItems.get(i+5));
                }else{
                    HomeItemView occupyView = new HomeItemView(getActivity(), true);
                    occupyView.setWeightAndMargin(1, (int)mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
                    secondRowItems.add(occupyView);
                }
            }
        }

        // Both listeners forward to onToolItemClicked, so a tool behaves the same in either row.
        listener = new FirstRowClickListener(this);
        HomeItemFactory.addItemsWithClickGuard((BaseActivity) getActivity(), firstRowItems, firstRow, listener);
        listener = new SecondRowClickListener(this);
        HomeItemFactory.addItemsWithClickGuard((BaseActivity) getActivity(), secondRowItems, secondRow, listener);
        // The bottom row holds five placeholders, each with weight 1 against a weight sum of 5,
        // which sizes its cells like the five cells in each row above.
        bottomRow = new LinearLayout(mContext);
        bottomRow.setWeightSum(5);
        bottomRow.setLayoutParams(params);
        HomeItemView bottomOccupyView = new HomeItemView(getActivity(), true);
        bottomOccupyView.setWeightAndMargin(1, (int)mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
        bottomRow.addView(bottomOccupyView.getView());
        bottomOccupyView = new HomeItemView(getActivity(), true);
        bottomOccupyView.setWeightAndMargin(1, (int)mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
        bottomRow.addView(bottomOccupyView.getView());
        bottomOccupyView = new HomeItemView(getActivity(), true);
        bottomOccupyView.setWeightAndMargin(1, (int)mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
        bottomRow.addView(bottomOccupyView.getView());
        bottomOccupyView = new HomeItemView(getActivity(), true);
        bottomOccupyView.setWeightAndMargin(1, (int)mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
        bottomRow.addView(bottomOccupyView.getView());
        bottomOccupyView = new HomeItemView(getActivity(), true);
        bottomOccupyView.setWeightAndMargin(1, (int)mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
        bottomRow.addView(bottomOccupyView.getView());

        // The order of these calls is the on-screen order of the rows in the container.
        container.addView(firstRow);
        container.addView(secondRow);
        container.addView(bottomRow);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Closes the analytics page opened in onResume and turns multitasking back off.
        Analytics.onPageEnd(getActivity(), HomePageFragment.class.getName());
        setEnableMultitasking(false);
    }

    @Override
    public final void rightTitleClickEvent(int id, View v) {
        super.rightTitleClickEvent(id, v);
    }

    /**
     * Finds the TextView with id androidx.core.R.id.text in the clicked view and compares its
     * text, through b0_2.textEquals, with the localized item names in a fixed order. The first
     * match launches that tool id through ToolLauncher with the fragment's context, and a label
     * that matches none of the names launches nothing.
     */
    public static void onToolItemClicked(HomePageFragment fragment, View view) {
        TextView nameView = view.findViewById(androidx.core.R.id.text);
        if(b0_2.textEquals(nameView, fragment.getString(R.string.tool_item_name_endoscope))) {
            ToolLauncher.getInstance().launchTool(fragment.mContext, 524288);
        } else if(b0_2.textEquals(nameView, fragment.getString(R.string.tool_item_name_oscillograph))) {
            ToolLauncher.getInstance().launchTool(fragment.mContext, 262144);
        } else if(b0_2.textEquals(nameView, fragment.getString(R.string.tool_item_name_ignitionanalysis))) {
            ToolLauncher.getInstance().launchTool(fragment.mContext, 16777216);
        } else if(b0_2.textEquals(nameView, fragment.getString(R.string.tool_item_name_sensor))) {
            ToolLauncher.getInstance().launchTool(fragment.mContext, 2097152);
        } else if(b0_2.textEquals(nameView, fragment.getString(R.string.tool_item_name_multimeter))) {
            ToolLauncher.getInstance().launchTool(fragment.mContext, 4194304);
        } else if(b0_2.textEquals(nameView, fragment.getString(R.string.tool_item_name_battery_detection))) {
            ToolLauncher.getInstance().launchTool(fragment.mContext, 8388608);
        } else if(b0_2.textEquals(nameView, fragment.getString(R.string.tool_item_name_battery_detection_new)))  {
            ToolLauncher.getInstance().launchTool(fragment.mContext, 3145728);
        } else if(b0_2.textEquals(nameView, fragment.getString(R.string.tool_item_name_browser))) {
            ToolLauncher.getInstance().launchTool(fragment.mContext, 8192);
        } else if(b0_2.textEquals(nameView, fragment.getString(R.string.tool_item_name_photograph))) {
            ToolLauncher.getInstance().launchTool(fragment.mContext, 1048576);
        }
    }
}
