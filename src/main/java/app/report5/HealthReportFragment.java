/*
 * Shows stored reports of type 7 in a list with checkboxes, next to two index tabs: report dates
 * in an expandable list and vehicle makes in a plain list. onResume shows a loading dialog and
 * issues request 2109022, which queries the report database in doInBackground; onSuccess then
 * calls refreshList to rebuild both indexes and apply the current filter. The filter is shared
 * state: dateFilter holds a chosen make and selectedTitle a chosen date string, and refreshList
 * picks the filter from whichever one is set. The bottom menu acts on the checked rows of the list
 * the adapter currently shows: select or unselect all, rename, share and delete. Sharing several
 * reports zips them in background request 100 before uploading.
 */
package app.report5;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.info.PdfSearchActivity;
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.renvenix.x431pro.widget.PagerSlidingTabStripLanvoria;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.common.toast.ToastUtils;
import device.DeviceUtils;
import app.diagnose.history.HistoryGroupAdapter;
import app.diagnose.history.TitledPagerAdapter;
import app.diagnose.history.VehicleIndexAdapter;
import app.diagnose.stats.FileUtils;
import app.diagnose.stats.ZipUtils;
import app.diagnose4.ReportDbUtils;
import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;
import display.DensityUtils;
import host.ActivityHost;
import host.ActivityResultHandler;
import logging.Logger2;
import app.net2.ResultListener;
import app.report3.ShareReportAction;
import app.report7.ReportGroup;
import http.RequestException;
import permission.PermissionHelper;
import app.upload2.OnItemActionListener;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.PathUtils;
import app.util5.StringUtils;
import obd.report.ReportData;

/**
 * Receives tab changes as the tab strip's page listener, and host activity results once it is
 * registered with the host in onActivityCreated.
 */
public class HealthReportFragment extends BaseFragment implements ViewPager.OnPageChangeListener, ActivityResultHandler {
    private ViewPager viewPager = null;
    /**
     * Holds the two inflated index pages, date list at index 0 and make list at index 1;
     * onActivityCreated casts them by these indexes, so the order must match the tab titles passed
     * to TitledPagerAdapter.
     */
    private ArrayList<View> pageViews = new ArrayList<View>();
    private TitledPagerAdapter pagerAdapter = null;
    /**
     * PDFs gathered on the UI thread in the multi-report share branch; request 100 reads them in
     * doInBackground to build the zip.
     */
    private Collection<File> filesToShare;
    /**
     * One time string per loaded report, duplicates kept, rebuilt from the full report list in
     * refreshList; the same list instance is given to groupAdapter at construction and again
     * through updateTitles.
     */
    private final ArrayList times = new ArrayList<String>();
    private PagerSlidingTabStripLanvoria tabs;
    private ExpandableListView expandableList;
    private HistoryGroupAdapter groupAdapter;
    /**
     * Date title or date child string picked on the date page; while set and dateFilter is null,
     * refreshList filters by date.
     */
    public String selectedTitle;
    private ListView childList;
    public VehicleIndexAdapter carMakeAdapter;
    private ArrayList<String> carTypes;
    /**
     * Despite its name, holds a make string: refreshList passes it to filterByCarType when it is
     * set and selectedTitle is null.
     */
    public String dateFilter;
    /**
     * Type codes passed to the report query in doInBackground; onActivityCreated fills it with the
     * single type 7.
     */
    private ArrayList supportedTypes;
    /**
     * Set in onAttach only when the host implements ActivityHost; a null value means activity
     * results are never routed to onHostActivityResult.
     */
    private ActivityHost parentCallback = null;
    /**
     * Set by the rename action to the checked report's extension including the dot, for example
     * ".pdf" from "/r/a.pdf".
     */
    public String fileExtension;
    /**
     * Set by the rename action to the base name without folder or extension, for example "a" from
     * "/r/a.pdf".
     */
    public String fileName;

    @Override
    public long getHandlerId() {
        return 0;
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.adas_report);
    }

    @Override
    public int getSelectItem() {
        return 92;
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_health_report, container, false);
    }
    /**
     * Date page selection as {group, child}; -1 means nothing selected, and every change is
     * mirrored into groupAdapter.setSelection so the highlight matches.
     */
    private final int[] selectedPosition = new int[]{-1, -1};

    /**
     * Builds the tabs, both index pages and the report list with its bottom bar; the report list
     * stays empty until request 2109022 from onResume returns.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        supportedTypes = new ArrayList();
        supportedTypes.add(7);
        PathUtils.getReportDir();
        View rootView = mContentView;
        // On large screens the left index panel gets weight 8, changed in place on its existing
        // LinearLayout params.
        if (AppUtils.isLargeScreen(getActivity())) {
            View bgView = rootView.findViewById(R.id.view_index_bg);
            if (bgView != null) {
                LinearLayout.LayoutParams viewParams = (LinearLayout.LayoutParams) bgView.getLayoutParams();
                viewParams.weight = 8;
            }
        }
        tabs = rootView.findViewById(R.id.card_tabs);
        tabs.setShouldExpand(true);
        tabs.setOnPageChangeListener(this);
        tabs.setIndicatorColor(AppUtils.getAttrColor(getActivity(), R.attr.lanvoria_text_color));
        tabs.setSelectedTab(0);
        tabs.setIsdividerPaddingShow(false);
        // Both dimension values are assigned straight to the tab strip's public fields, not
        // through setters.
        int textPadding = NetworkUtils.getDimen(mContext, R.dimen.sp_18);
        int paddingSize = NetworkUtils.getDimen(mContext, R.dimen.tab_item_padding);
        tabs.tabTextSize = textPadding;
        tabs.tabPadding = paddingSize;
        // Guide builds hide the index panel and show the fragment title in the card title view
        // instead.
        if (GDApplication.isGuide) {
            rootView.findViewById(R.id.view_index_bg).setVisibility(View.GONE);
            ((TextView) rootView.findViewById(R.id.tv_cardtitle)).setText(getFragmentTitle());
        }

        // One styling branch per build flag; the padxPro branch replaces the indicator color set
        // earlier and also recolors the index panel background.
        if (GDApplication.throttle) {
            tabs.setStyle(1);
            tabs.setTextColor(getActivity().getResources().getColor(R.color.white));
            tabs.setTextNotSelectColor(AppUtils.getAttrColor(getActivity(), R.attr.diagnoseMainTextColor));
            tabs.setTabBackground(AppUtils.getAttrResId(getActivity(), R.attr.tab_item_bg_color));
        } else if (GDApplication.padxPro) {
            tabs.setStyle(2);
            tabs.setTextColor(mContext.getResources().getColor(R.color.white));
            tabs.setTextNotSelectColor(AppUtils.getAttrColor(mContext, R.attr.diagnoseMainTextColor));
            tabs.setIndicatorColor(mContext.getResources().getColor(R.color.color_242424));
            tabs.setIndicatorHeight(1);
            rootView.findViewById(R.id.view_index_bg).setBackgroundColor(mContext.getResources().getColor(R.color.color_242424));
        } else {
            tabs.setTextColor(AppUtils.getAttrColor(getActivity(), R.attr.lanvoria_text_color));
        }
        // Resets the date selection so a recreated view doesn't keep a stale highlight.
        selectedPosition[0] = -1;
        selectedPosition[1] = -1;
        /**
         * Pages indexing the reports by date and by make.
         */
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Date page first, make page second; this order matches the two titles passed to the pager
        // adapter and the indexes used by the casts below.
        pageViews = new ArrayList<View>();
        pageViews.add(inflater.inflate(R.layout.item_history_date_list, null));
        pageViews.add(inflater.inflate(R.layout.item_history_make_list, null));
        pagerAdapter = new TitledPagerAdapter(pageViews, getActivity()
                .getString(R.string.onekeyfeedback_car_date),
                getActivity().getString(R.string.car_make));
        viewPager = rootView.findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        // Tab strip is bound after the pager has its adapter; since the fragment is the strip's
        // page listener, switching tabs reaches onPageSelected.
        tabs.setViewPager(viewPager);
        tabs.setSelectedTab(0);
        // The adapter receives the times list by reference; refreshList later refills it and calls
        // updateTitles.
        groupAdapter = new HistoryGroupAdapter(getActivity(), times);
        expandableList = (ExpandableListView) pageViews.get(0);
        groupAdapter.expandableListView = expandableList;
        //取消右边的箭头显示
        expandableList.setGroupIndicator(null);
        expandableList.setAdapter(groupAdapter);
        expandableList.setOnChildClickListener(childClickListener);
        expandableList.setOnGroupClickListener(groupClickListener);
        /**
         * Load the make adpter.
         */
        carMakeAdapter = new VehicleIndexAdapter(getActivity());
        childList = (ListView) pageViews.get(1);
        childList.setAdapter(carMakeAdapter);
        childList.setOnItemClickListener(new SelectionItemClickListener(this));
        if (GDApplication.throttle) {
            expandableList.setBackgroundColor(AppUtils.getAttrColor(getActivity(), R.attr.ai_left_bg_color));
            expandableList.setDivider(getActivity().getResources().getDrawable(AppUtils.getAttrResId(getActivity(), R.attr.setting_item_divider)));
            expandableList.setDividerHeight(2);
            /**
             * Styled list divider.
             */
            childList.setBackgroundColor(AppUtils.getAttrColor(getActivity(), R.attr.ai_left_bg_color));
            childList.setDivider(getActivity().getResources().getDrawable(AppUtils.getAttrResId(getActivity(), R.attr.setting_item_divider)));
            childList.setDividerHeight(2);
        }

        // The report list and bottom bar must be looked up before updateBottomMenu and the adapter
        // use them; reportList is still null here, so the adapter's getCount returns 0.
        listView = rootView.findViewById(R.id.listView);
        bottomLayout = rootView.findViewById(R.id.bottom_layout);
        updateBottomMenu();
        adapter = new ReportAdapter(reportList, selectStateHandler);
        listView.setAdapter(adapter);
        // Pull to refresh is off; the list reloads only through the request in onResume.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setOnItemClickListener(new ReportItemClickListener(this));

        // onAttach runs before this method, so parentCallback is already set when the host
        // implements ActivityHost.
        if (parentCallback != null) {
            parentCallback.setActivityResultHandler(this);
        }
        if (isMultiWindow) {
            updateLayoutWeights();
        }
    }

    /**
     * Keeps the hosting activity as parent callback.
     * @param activity
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The instanceof test guards the cast; any other host is only logged and leaves
        // parentCallback null.
        if (activity instanceof ActivityHost) {
            try {
                parentCallback = (ActivityHost) activity;
            } catch (Exception e) {
                Logger2.error("HealthReport",
                        abbi.io.abbisdk.g0_2.appendErrorToString(e, abbi.io.abbisdk.b0_2.builderOf("infaceFragmentParent Error:")));

            }
        } else {
            Logger2.error("HealthReport", " infaceFragmentParent Error  not:");
        }
    }

    /**
     * Switching tabs clears both filters and the selection on the page being shown, then
     * refreshList(false) goes to its last branch and shows every loaded report.
     */
    @Override
    public void onPageSelected(int position) {
        dateFilter = null;
        selectedTitle = null;
        if (position == 0) {
            selectedPosition[0] = -1;
            selectedPosition[1] = -1;
            groupAdapter.setSelection(-1, -1);
        } else {
            carMakeAdapter.setSelectedPosition(-1);
        }
        refreshList(false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Reloads the reports on each resume; the loading dialog is dismissed in onSuccess for the
     * same request id.
     */
    @Override
    public void onResume() {
        super.onResume();
        LoadingDialog.showLoading(mContext);
        // 2109022 is the id that doInBackground and onSuccess handle as the report query.
        request(2109022, false);
    }

    /**
     * The listener for clicking on the left group item.
     */
    private final ExpandableListView.OnGroupClickListener groupClickListener = new ExpandableListView.OnGroupClickListener() {

        @Override
        @SensorsDataInstrumented
        public boolean onGroupClick(ExpandableListView parent, View v,
                                    int groupPosition, long id) {
            // Clicking the group that is already selected only clears the highlight; selectedTitle
            // and the list shown stay as they were.
            if (selectedPosition[0] == groupPosition) {
                selectedPosition[0] = -1;
                selectedPosition[1] = -1;
                groupAdapter.setSelection(-1, -1);
            } else {
                // A new group selects only the group (child -1) and filters by its title;
                // filterByTime keeps reports whose time string contains that title, so a group
                // title T matches every report whose time includes T.
                selectedPosition[0] = groupPosition;
                selectedPosition[1] = -1;
                groupAdapter.setSelection(groupPosition, -1);
                selectedTitle = ((ReportGroup) groupAdapter
                        .getGroup(groupPosition)).getTitle();
                dateFilter = null;
                filterByTime(selectedTitle);
            }
            SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition);
            // Returning true marks the click as handled, so the list does not expand or collapse
            // the group itself.
            return true;
        }
    };
    /**
     * Refreshes the report list together with the date and make indexes.
     *
     * @param refreshTab whether the current index selection is applied again
     */
    public void refreshList(boolean refreshTab) {
        // reportList is null until the first query finishes, and in that case nothing is rebuilt.
        if (reportList == null) {
            return;
        }
        // Chooses the view: make filter when only dateFilter is set, date filter when only
        // selectedTitle is set, otherwise the full list, including the case where both are null.
        if (dateFilter != null && selectedTitle == null) {
            filterByCarType(dateFilter);
        } else if (dateFilter == null && selectedTitle != null) {
            filterByTime(selectedTitle);
        } else {
            // The toggle shows the unselect text only when every shown report is checked and the
            // list isn't empty; an empty list keeps it at select.
            adapter.setReports(reportList);
            // 根据已经勾选的诊断报告，与报告列表比较，相同，则更改勾选条目
            if (getCheckedReports(reportList).size() == reportList.size() && reportList.size() != 0) {
                resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_select), getString(R.string.common_unselect));
            } else {
                resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_unselect), getString(R.string.common_select));
            }
        }
        // Collects non-empty makes upper-cased, then dedupes them through a HashSet, so "bmw" and
        // "BMW" give one entry; the resulting order comes from the set and is not sorted.
        carTypes = new ArrayList<String>();
        for (int i = 0; i < reportList.size(); i++) {
            if (!DeviceUtils.isEmpty(reportList.get(i).getStrcarType())) {
                carTypes.add(reportList.get(i).getStrcarType().toUpperCase());
            }
        }
        Set<String> carSet = new HashSet<String>(carTypes);
        carTypes.clear();
        carTypes.addAll(carSet);
        carMakeAdapter.setItems(carTypes);
        // Date titles come from every loaded report, not from the filtered rows, so the date index
        // doesn't shrink when a make filter is active.
        times.clear();
        for (int i = 0; i < reportList.size(); i++) {
            times.add(reportList.get(i).getStrTime());
        }
        groupAdapter.updateTitles(times);
        // With refreshTab, the active filter is synced with what the rebuilt index adapter reports
        // as selected; the make case recurses with false, so recursion goes at most one level
        // deep.
        if (refreshTab) {
            if (dateFilter != null && selectedTitle == null) {
                String makeStr = carMakeAdapter.getSelectedItem();
                if (!dateFilter.equals(makeStr)) {
                    dateFilter = makeStr;
                    refreshList(false);
                }
            } else if (dateFilter == null && selectedTitle != null) {
                // If the date adapter's selected title changed after updateTitles, that title is
                // adopted and the list is filtered again by it.
                String timeStr = groupAdapter.getSelectedTitle();
                if (!selectedTitle.equals(timeStr)) {
                    selectedTitle = timeStr;
                    filterByTime(selectedTitle);
                }
            }
        }

    }

    /**
     * Filters the reports by make type.
     *
     * @param carType
     */
    public void filterByCarType(String carType) {
        // Case-insensitive substring match on make: carType "BM" keeps a report of make "bmw"; an
        // empty carType or an empty report make never matches.
        ArrayList<ReportData> reports = new ArrayList<ReportData>();
        for (int i = 0; i < reportList.size(); i++) {
            if (!StringUtils.isEmpty(reportList.get(i).getStrcarType()) &&
                    !StringUtils.isEmpty(carType) &&
                    reportList.get(i).getStrcarType().toUpperCase()
                            .contains(carType.toUpperCase())) {
                reports.add(reportList.get(i));
            }
        }
        adapter.setReports(reports);
        // 根据已经勾选的诊断报告，与报告列表比较，相同，则更改勾选条目
        if (getCheckedReports(reports).size() == reports.size() && reports.size() != 0) {
            // The same toggle rule as in refreshList, applied to the filtered rows.
            resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_select), getString(R.string.common_unselect));
        } else {
            resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_unselect), getString(R.string.common_select));
        }
    }

    /**
     * Filters the report by date.
     *
     * @param title Date name
     */
    private void filterByTime(String title) {
        // Case-sensitive substring match of the title within each report's time string; the result
        // replaces the adapter's rows, but reportList itself is not changed.
        ArrayList<ReportData> reports = new ArrayList<ReportData>();
        for (int i = 0; i < reportList.size(); i++) {
            if (reportList.get(i).getStrTime().contains(title)) {
                reports.add(reportList.get(i));
            }
        }
        adapter.setReports(reports);
        // 根据已经勾选的诊断报告，与报告列表比较，相同，则更改勾选条目
        if (getCheckedReports(reports).size() == reports.size() && reports.size() != 0) {
            resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_select), getString(R.string.common_unselect));
        } else {
            resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_unselect), getString(R.string.common_select));
        }
    }

    /**
     * The listener for clicking on a date child item.
     */
    private final ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {

        @Override
        @SensorsDataInstrumented
        public boolean onChildClick(ExpandableListView parent, View v,
                                    int groupPosition, int childPosition, long id) {
            // A child click records both indexes and filters by the child's string, which replaces
            // any make filter.
            selectedPosition[0] = groupPosition;
            selectedPosition[1] = childPosition;
            groupAdapter.setSelection(groupPosition, childPosition);
            selectedTitle = (String) groupAdapter.getChild(groupPosition,
                    childPosition);
            dateFilter = null;
            filterByTime(selectedTitle);
            SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
            return false;
        }
    };
    private PullToRefreshListView listView;
    private LinearLayout bottomLayout;
    private String zipPath;
    public ReportAdapter adapter;
    /**
     * Written in doInBackground by the query and read on the UI thread; filtered lists hold the
     * same ReportData objects, so check marks carry over between filters.
     */
    private List<ReportData> reportList;
    /**
     * Receives what 0 from row check clicks: arg1 1 means every shown report is checked, so the
     * toggle shows unselect; arg1 0 means it shows select. The isAdded check drops messages that
     * arrive after the fragment is detached.
     */
    private final Handler selectStateHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (!isAdded()) {
                return;
            }
            switch (msg.what) {
                case 0:

                    if (msg.arg1 == 0) {
                        resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_unselect),
                                getString(R.string.common_select));
                    } else {
                        resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_select),
                                getString(R.string.common_unselect));
                    }

                    break;

                default:
                    break;
            }
        }

    };
    /**
     * Positions follow the order of labels given in updateBottomMenu: 0 select toggle, 1 rename, 2
     * share, 3 delete.
     */
    private final OnItemActionListener bottomMenuListener = new OnItemActionListener() {

        @Override
        public void onAction(int position, View view) {
            // Counted over adapter.reports, meaning only the rows currently shown under the active
            // filter.
            int checkCount = adapter.getCheckedCount();
            switch (position) {

                case 0:
                    // The toggle's current text decides the action: unselect unchecks every shown
                    // row; otherwise every shown row is checked, as long as any report is loaded.
                    if (getString(R.string.common_unselect).equalsIgnoreCase(getBottomRightViewText(bottomLayout, 0))) {
                        if (adapter != null && adapter.reports != null && adapter.reports.size() > 0) {

                            for (int i = 0; i < adapter.reports.size(); i++) {
                                adapter.reports.get(i).setCheck(false);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_unselect), getString(R.string.common_select));
                    } else {
                        // With no reports loaded at all, the toggle is set back to select and a
                        // toast is shown instead of checking anything.
                        if (reportList.size() > 0) {
                            if (adapter != null && adapter.reports != null && adapter.reports.size() > 0) {
                                for (int i = 0; i < adapter.reports.size(); i++) {
                                    adapter.reports.get(i).setCheck(true);
                                }
                                adapter.notifyDataSetChanged();
                            }
                            resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_select), getString(R.string.common_unselect));
                        } else {

                            resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_unselect), getString(R.string.common_select));
                            ToastUtils.showShort(mContext, R.string.no_diagnosis_report);
                        }
                    }
                    break;
                case 1:
                    // Rename needs exactly one checked row; zero and more than one each stop with
                    // their own toast.
                    if (checkCount == 0 || checkCount < 0) {
                        ToastUtils.show(getActivity(), R.string.toast_need_one_report);
                        return;
                    }
                    if (checkCount > 1) {
                        ToastUtils.show(getActivity(), R.string.toast_need_only_one_report);
                        return;
                    }
                    // Rename the single selected report, keeping its folder and extension
                    selectedReports = getCheckedReports(adapter.reports);
                    // For "/dir/name.pdf": parentFile is "/dir", startIndex points just past the
                    // last slash and endIndex at the last dot, so fileExtension becomes ".pdf" and
                    // fileName becomes "name"; the dialog is given the base name and the folder.
                    fileName = selectedReports.get(0).getPdfFileName();
                    File parentFile = new File(fileName).getParentFile();
                    int startIndex = fileName.lastIndexOf("/") + 1;
                    int endIndex = fileName.lastIndexOf(".");
                    fileExtension = fileName.substring(endIndex);
                    fileName = fileName.substring(startIndex, endIndex);
                    RenameDialog renameDialog = new RenameDialog(HealthReportFragment.this, mContext,
                            getString(R.string.input_ds_record_file_name), fileName, parentFile);
                    renameDialog.setInputType(InputType.TYPE_CLASS_TEXT);
                    getString(R.string.input_ds_record_file_name);
                    renameDialog.showInputDialog(false);
                    break;
                case 2:
                    // In maxlite builds, sharing first needs a network connection and storage
                    // permission; without either it stops here.
                    if (GDApplication.maxlite) {
                        // Uploading needs a network connection
                        if (!NetworkUtils.isNetworkAvailable(mContext)) {
                            ToastUtils.show(getActivity(), R.string.network);
                            return;
                        }
                        if (!PermissionHelper.hasStoragePermission(mContext)) {
                            return;
                        }
                    }
                    if (checkCount == 0) {
                        ToastUtils.show(getActivity(),
                                R.string.toast_need_one_report);
                    } else if (checkCount == 1) {
                        // With a single checked report its PDF path is shared directly with no
                        // zip; the loop keeps the last non-null path it finds.
                        selectedReports = getCheckedReports(adapter.reports);
                        for (int i = 0; i < selectedReports.size(); i++) {
                            if (selectedReports.get(i).getPdfFileName() != null) {
                                zipPath = selectedReports.get(i).getPdfFileName();
                            }
                        }
                        uploadReport(zipPath);
                    } else {
                        // With several checked reports, the ones whose PDF exists are collected
                        // and request 100 zips them in the background; onSuccess then uploads the
                        // zip.
                        LoadingDialog.showLoading(mContext);
                        filesToShare = new ArrayList<File>();
                        selectedReports = getCheckedReports(adapter.reports);
                        for (int i = 0; i < selectedReports.size(); i++) {
                            if (selectedReports.get(i).getPdfFileName() != null) {
                                File pdf = new File(selectedReports.get(i)
                                        .getPdfFileName());
                                if (pdf.exists()) {
                                    filesToShare.add(pdf);
                                }
                            }
                        }
                        request(100, false);
                    }
                    break;
                case 3:
                    // Delete needs at least one checked row and asks for confirmation before
                    // anything is removed.
                    if (checkCount == 0) {
                        ToastUtils.show(getActivity(),
                                R.string.toast_need_one_report);
                        return;
                    }
                    new DialogHelper() {

                        @Override
                        public void onConfirm() {
                            // Removes each checked report's file, and its database row unless the
                            // type is 5 or it has no id.
                            selectedReports = getCheckedReports(adapter.reports);
                            for (int i = selectedReports.size() - 1; i >= 0; i--) {
                                FileUtils.delete(selectedReports.get(i).getPdfFileName());
                                if (selectedReports.get(i).getType() != 5 &&
                                        selectedReports.get(i).getId() != null) {
                                    ReportDbUtils.deleteReport(mContext,
                                            selectedReports.get(i).getId());
                                }
                            }
                            // Drops every entry whose file no longer exists, which prunes the
                            // deleted reports; the loop walks backwards so that removing an index
                            // doesn't shift entries not yet visited.
                            for (int i = reportList.size() - 1; i >= 0; i--) {
                                File file = new File(reportList.get(i).getPdfFileName());
                                if (file == null || !file.exists()) {
                                    reportList.remove(i);
                                }
                            }
                            // Rebuilds both indexes and reapplies the current filter after the
                            // removal.
                            refreshList(true);
                            resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_unselect), getString(R.string.common_select));
                            // An empty list disables the bottom actions; otherwise they are
                            // enabled again, including the more button.
                            if (reportList.size() == 0) {
                                resetBottomRightEnableByText(bottomLayout, getString(R.string.common_select), false);
                                resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_share), false);
                                resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_delmode), false);
                                resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_rename), false);
                                resetBottomRightEnableByText(bottomLayout, getString(R.string.filter), false);
                            } else {
                                resetBottomRightEnableByText(bottomLayout, getString(R.string.common_select), true);
                                resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_share), true);
                                resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_delmode), true);
                                resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_rename), true);
                                resetBottomRightEnableByText(bottomLayout, getString(R.string.filter), true);
                                resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_more), true);
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    }.showDialogWithListeners(getActivity(), R.string.dialog_title_default, R.string.mine_dialog_content_delreport, true);
                    break;
            }
        }
    };
    /**
     * Checked rows from the last bottom-menu action; it is public, so code outside this class can
     * read the rows chosen for rename.
     */
    public List<ReportData> selectedReports;
    private static final int NO_VALUE = 0;
    /**
     * Width 0 lets the weight decide the split: left panel 6 to list 25 normally (6/31 of the
     * width), and 12 to 25 in multi-window (12/37).
     */
    private final LinearLayout.LayoutParams narrowParams = new LinearLayout.LayoutParams(NO_VALUE, LinearLayout.LayoutParams.MATCH_PARENT, 6.0f);
    private final LinearLayout.LayoutParams wideParams = new LinearLayout.LayoutParams(NO_VALUE, LinearLayout.LayoutParams.MATCH_PARENT, 25.0f);
    private final LinearLayout.LayoutParams narrowMultiParams = new LinearLayout.LayoutParams(NO_VALUE, LinearLayout.LayoutParams.MATCH_PARENT, 12.f);
    private final LinearLayout.LayoutParams wideMultiParams = new LinearLayout.LayoutParams(NO_VALUE, LinearLayout.LayoutParams.MATCH_PARENT, 25.f);


    /**
     * Updates layout weight between left panel and right panel, according to the specified screen mode.
     */
    private void updateLayoutWeights()
    {
        // Views are looked up again on each call; if either is missing, the weights are left
        // unchanged.
        View viewIndexBg = mContentView.findViewById(R.id.view_index_bg);
        View listView = mContentView.findViewById(R.id.listView);
        if(viewIndexBg == null || listView == null)
        {
            return;
        }

        viewIndexBg.setLayoutParams(isMultiWindow ? narrowMultiParams : narrowParams);
        listView.setLayoutParams(isMultiWindow ? wideMultiParams : wideParams);
    }

    /**
     * A screen mode change reapplies the panel weights and rebuilds the bottom menu.
     */
    @Override
    public void onMultiWindowChange(int newScreenMode, int oldScreenMode) {
        super.onMultiWindowChange(newScreenMode, oldScreenMode);
        updateLayoutWeights();

        updateBottomMenu();
    }


    /**
     * Label order fixes the positions that bottomMenuListener switches on; maxlite builds relabel
     * share as share by email.
     */
    private void updateBottomMenu() {
        resetBottomRightMenuByFragment(bottomLayout, bottomMenuListener, R.string.common_select,
                R.string.btn_rename, R.string.btn_share, R.string.btn_delmode);
        if(GDApplication.maxlite){
            resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.btn_share), getString(R.string.button_share_by_email));
        }
    }


    /**
     * Never consumes key events, so they reach the default handling.
     */
    @Override
    public boolean onKeyEvent(KeyEvent event) {
        return false;

    }

    @Override
    public void onHostActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful result for request code 4372 is handled: the returned PDF name opens
        // PdfSearchActivity with the button and PDF view flags set.
        if (requestCode == 4372){
            if (resultCode == Activity.RESULT_OK){

                String openPDFFileName = data.getStringExtra("openPDFFileName");
                Logger2.debug("HealthReport", "onFragmentResult openPDFFileName:" + openPDFFileName);

                Intent intent = new Intent(mContext, PdfSearchActivity.class);
                intent.putExtra("file_path", openPDFFileName);
                intent.putExtra("docType", 3);
                intent.putExtra("isShowBtn",true);
                intent.putExtra("isUsePDFView", true);
                startActivity(intent);
            }
        }
    }

    /**
     * Rows over whichever list was last passed to setReports, either the full reportList or a
     * filtered copy; check state lives on the ReportData objects, not in the adapter.
     */
    public final class ReportAdapter extends BaseAdapter {
        private String currentName;
        /**
         * Public so the bottom menu and getCheckedReports can read the shown rows directly.
         */
        public List<ReportData> reports;
        private final LayoutInflater inflater;
        private ReportViewHolder holder;
        private final Handler handler;

        public ReportAdapter(List<ReportData> reports, Handler handler) {
            super();
            this.inflater = LayoutInflater.from(getActivity());
            this.handler = handler;
            this.reports = reports;

        }

        /**
         * Counts checked items in the shown rows only; returns 0 when no list is set.
         */
        public int getCheckedCount() {
            if (reports == null) {
                return 0;
            }
            int count = 0;
            for (int i = 0; i < reports.size(); i++) {
                if (reports.get(i).isCheck()) {
                    count++;
                }
            }
            return count;
        }

        /**
         * Returns false for a null or empty list instead of indexing into it.
         */
        public boolean isItemChecked(int position) {
            if (reports != null && reports.size() > 0)
                return reports.get(position).isCheck();
            return false;
        }

        /**
         * Replaces the shown rows and redraws; it does not copy the list.
         */
        public void setReports(List<ReportData> reports) {
            this.reports = reports;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (reports != null) {
                return reports.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return reports.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates and styles a row only when there is no recycled view; the build-flag
            // styling is therefore applied once per created view, and later binds only reuse the
            // stored holder.
            if (convertView == null) {
                holder = new ReportViewHolder();

                convertView = inflater.inflate(R.layout.lanvoria_new_report_list_item, null);
                holder.nameView = convertView.findViewById(R.id.tv_report_name);
                holder.checkBox = convertView.findViewById(R.id.cb_list_select);
                holder.checkArea = convertView.findViewById(R.id.cb_list_select_area);
                holder.itemLayout = convertView.findViewById(R.id.ll_new_report_item);
                holder.signatureImage = convertView.findViewById(R.id.img_signature);
                holder.signLayout = convertView.findViewById(R.id.ly_macto_sign);
                holder.timeView = convertView.findViewById(R.id.lanvoria_report_time);
                holder.signFlag = convertView.findViewById(R.id.lanvoria_sign_flag);

                if (GDApplication.isGuide) {
                    holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, NetworkUtils.getDimen(mContext, R.dimen.sp_16));
                    convertView.findViewById(R.id.ll_new_report_item2).setMinimumHeight(DensityUtils.dpToPx(80));
                }

                if (GDApplication.padxPro) {
                    holder.checkBox.setBackgroundResource(AppUtils.getAttrResId(getActivity(), R.attr.common_checkbox_type2));
                }
                if (GDApplication.throttle||GDApplication.padx) {
                    holder.itemLayout.setBackground(mContext.getResources().getDrawable(AppUtils.getAttrResId(mContext, R.attr.setting_normal_item_background)));
                } else if (GDApplication.ourAuto) {
                    convertView.findViewById(R.id.view_space).setVisibility(View.VISIBLE);
                    convertView.findViewById(R.id.ll_new_report_item2).setBackgroundResource(R.drawable.setting_item_background_431x);
                }
                convertView.setTag(holder);
            } else {
                holder = (ReportViewHolder) convertView.getTag();
            }
            // .x431 and .pdf names show the base name, so "/r/a.x431" displays "a"; any other name
            // is shown as the full stored string.
            if (reports != null) {
                ReportData r = reports.get(position);
                currentName = r.getPdfFileName();
                if (currentName.endsWith(".x431") || currentName.endsWith(".pdf")) {
                    currentName = currentName.substring(reports.get(position).getPdfFileName().lastIndexOf("/") + 1, reports.get(position).getPdfFileName().lastIndexOf("."));
                }
                holder.nameView.setText(currentName);
                // Signed reports show the signature image, or in guide builds the sign layout with
                // the report time and a visible flag; unsigned guide rows keep the time but hide
                // the flag as invisible.
                if (r.isSignature()) {
                    if(GDApplication.isGuide){
                        holder.signLayout.setVisibility(View.VISIBLE);
                        holder.signatureImage.setVisibility(View.GONE);
                        holder.timeView.setText(r.getStrReportTime());
                        holder.signFlag.setVisibility(View.VISIBLE);
                    } else {
                        holder.signatureImage.setVisibility(View.VISIBLE);
                        holder.signLayout.setVisibility(View.GONE);
                    }
                } else {
                    holder.signatureImage.setVisibility(View.GONE);
                    if(GDApplication.isGuide){
                        holder.signLayout.setVisibility(View.VISIBLE);
                        holder.signFlag.setVisibility(View.INVISIBLE);
                        holder.timeView.setText(r.getStrReportTime());
                    } else {
                        holder.signLayout.setVisibility(View.GONE);
                    }
                }

            }

            holder.checkBox.setVisibility(View.VISIBLE);
            // padxPro marks the check through the activated state; other builds swap the
            // background drawable.
            if (GDApplication.padxPro) {
                holder.checkBox.setActivated(isItemChecked(position));
            } else {
                holder.checkBox.setBackgroundResource(isItemChecked(position) ? AppUtils.getAttrResId(getActivity(), R.attr.lanvoria_check_box_checked) : R.drawable.lanvoria_check_box_normal);
            }
            // A new listener is set on each bind, capturing this row's position; it flips the
            // check, redraws and tells the handler whether every shown row is now checked.
            holder.checkArea.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    ReportAdapter.this.reports.get(position).setCheck(!ReportAdapter.this.reports.get(position).isCheck());
                    ReportAdapter.this.notifyDataSetChanged();
                    Message msg = new Message();
                    msg.what = 0;
                    // arg1 1 when the checked count equals the row count, for example 3 of 3;
                    // otherwise 0.
                    if (ReportAdapter.this.reports.size() == ReportAdapter.this.getCheckedCount()) {
                        msg.arg1 = 1;
                    } else {
                        msg.arg1 = 0;
                    }
                    ReportAdapter.this.handler.sendMessage(msg);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            if (isItemChecked(position)) {
                convertView.setActivated(true);
            } else {
                convertView.setActivated(false);
            }
            convertView.setId(position);
            return convertView;
        }

        public final class ReportViewHolder {
            public TextView nameView;
            public ImageView checkBox;
            public RelativeLayout checkArea;
            public LinearLayout itemLayout;
            public ImageView signatureImage;
            public TextView timeView;
            public LinearLayout signLayout;
            public TextView signFlag;
        }
    }

    /**
     * Returns the checked entries of the given list, skipping nulls.
     */
    private List<ReportData> getCheckedReports(List<ReportData> reports) {
        ArrayList<ReportData> selectedReports = new ArrayList<ReportData>();
        // The empty shortcut reads the adapter's own rows; each caller passes that same list or
        // has just set it on the adapter.
        if (adapter.getCheckedCount() == 0) {
            return selectedReports;
        }
        for (int i = 0; i < reports.size(); i++) {
            if (reports.get(i) != null && reports.get(i).isCheck()) {
                selectedReports.add(reports.get(i));
            }
        }
        return selectedReports;
    }

    /**
     * Runs off the UI thread: 100 builds the share zip, and 2109022 loads the reports.
     */
    @Override
    public Object doInBackground(int id) throws RequestException {
        switch (id) {
            case 100:
                try {
                    // maxlite adds the current milliseconds to the zip name, so each share writes
                    // a new file; other builds reuse one fixed name in the report folder.
                    if (GDApplication.maxlite) {
                        StringBuilder SbuildReport = new StringBuilder();
                        SbuildReport.append(PathUtils.getShareDir());
                        SbuildReport.append("/SHARE_REPORT");
                        SbuildReport.append(System.currentTimeMillis());
                        SbuildReport.append(".zip");
                        zipPath = SbuildReport.toString();
                    } else {
                        StringBuilder strbuilder = new StringBuilder();
                        strbuilder.append(PathUtils.getReportDir());
                        strbuilder.append("/SHARE_REPORT_PDF.zip");
                        zipPath = strbuilder.toString();
                    }

                    // An IOException returns FALSE, and onSuccess uploads only on TRUE.
                    ZipUtils.zipFiles(filesToShare, new File(zipPath));
                } catch (IOException e) {
                    e.printStackTrace();
                    return Boolean.FALSE;
                }
                return Boolean.TRUE;
            case 2109022:
                // Queries the types in supportedTypes with two empty string arguments.
                List<ReportData> tempReportList = ReportDbUtils.queryReports(mContext, supportedTypes, "", "");
                // A null result replaces the list only when nothing was loaded yet, so a failed
                // reload keeps the previous reports.
                if (reportList == null || tempReportList != null) {
                    reportList = tempReportList;
                }
                return reportList;
            default:
                return super.doInBackground(id);

        }
    }

    @Override
    public void onSuccess(int id, Object result) {
        // Results arriving after the fragment is detached are ignored, since the views and
        // resources may be gone.
        if (!isAdded()) {
            return;
        }
        switch (id) {
            case 2109022: {//更新
                LoadingDialog.dismissCurrent(mContext);
                refreshList(true);
                listView.requestFocus();
                expandableList.requestFocus();
                childList.requestFocus();
                // After a reload the bottom actions are made visible again.
                resetBottomRightVisibilityByText(bottomLayout, getString(R.string.common_select), true);
                resetBottomRightVisibilityByText(bottomLayout, getString(R.string.common_unselect), true);
                resetBottomRightVisibilityByText(bottomLayout, getString(R.string.btn_share), true);
                resetBottomRightVisibilityByText(bottomLayout, getString(R.string.btn_del), true);
                resetBottomRightVisibilityByText(bottomLayout, getString(R.string.btn_rename), true);
            }
            break;

            case 100:
                LoadingDialog.dismissCurrent(getActivity());
                if (Boolean.TRUE.equals(result)) {
                    uploadReport(zipPath);
                }
                break;

            default:
                super.onSuccess(id, result);
                break;
        }
    }

    @Override
    public void onFailure(int id, int what, Object result) {
    }

    /**
     * An empty path only shows a toast; otherwise maxlite builds upload it with the user id, and
     * other builds open ShareActivity with the path under "FilePath".
     */
    private void uploadReport(final String path) {
        if (TextUtils.isEmpty(path)) {
            ToastUtils.showShort(mContext, R.string.toast_need_one_report);
        } else {
            // Both upload callbacks ignore results after detach, dismiss the loading dialog and
            // show a toast.
            if (GDApplication.maxlite) {
                String userId = AppUtils.getUserId(mContext);
                LoadingDialog.showLoading(mContext);
                ShareReportAction shareReportAction = new ShareReportAction(mContext);
                shareReportAction.uploadReport(userId, path, new ResultListener() {

                    @Override
                    public void onResult(int result) {
						/*Activity被回收或者已经关闭。*/
                        if (!isAdded()) {
                            return;
                        }
                        LoadingDialog.dismissCurrent(mContext);
                        ToastUtils.showShort(mContext, R.string.tbox_upload_fail);
						/*如果只是打包了一份报告，至上传分享后就可以将zip包删除。*/
                        if (path != null && path.endsWith(".zip")) {
                            // Only zip files are deleted after the upload, so a single report
                            // shared by its own PDF path is kept.
                            FileUtils.delete(path);
                        }
                    }

                    @Override
                    public void onData(Bundle params) {
						/*Activity被回收或者已经关闭。*/
                        if (!isAdded()) {
                            return;
                        }
                        LoadingDialog.dismissCurrent(mContext);
                        ToastUtils.showShort(mContext, R.string.tbox_upload_success);
						/*如果只是打包了一份报告，至上传分享后就可以将zip包删除。*/
                        if (path != null && path.endsWith(".zip")) {
                            FileUtils.delete(path);
                        }
                    }
                });
            } else {
                // Hands the file path to ShareActivity, which does the sharing.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("FilePath", path);
                intent.putExtras(bundle);
                intent.setClass(getActivity(), ShareActivity.class);
                getActivity().startActivity(intent);
            }
        }


    }

}
