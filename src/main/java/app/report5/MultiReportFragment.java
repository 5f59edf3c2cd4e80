/*
 * Shows the multi reports for the stored user id in a pull-to-refresh list, beside a two-tab pager
 * whose date and series lists filter that list. Reports come from background requests: 1027 loads
 * the first page, 1028 loads the page after those already held, and mergeReports folds each result
 * into allReports, after which both indexes are rebuilt from it. Checks are kept as flags on the
 * report objects themselves, so the full and filtered lists share them. The share action either
 * hands one report's link to ShareActivity or, through request 108, downloads every checked
 * report, zips them and shares the archive.
 */
package app.report5;

import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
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
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.renvenix.x431pro.widget.PagerSlidingTabStripLanvoria;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import app.dialog.LoadingDialog;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.PathUtils;
import app.common.toast.ToastUtils;
import app.ait.AitManager;
import app.diag.MultiReportInfo;
import app.diag.ReportListResponse;
import app.diagnose.history.HistoryGroupAdapter;
import app.diagnose.history.TitledPagerAdapter;
import app.diagnose.history.VehicleIndexAdapter;
import app.report7.ReportGroup;
import app.diagnose.stats.ZipUtils;
import app.upload2.OnItemActionListener;
import prefs.PreferenceHelper;
import logging.Logger2;
import http.RequestException;

/**
 * Serves as its own tab page listener and as the click handler for the title-bar menu view;
 * background work goes through request ids handled in doInBackground and onSuccess.
 */
public class MultiReportFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    public static final int DEFAULT_POSITION = 0;
    /**
     * Master list of loaded reports, kept newest first by mergeReports. When it is empty a merge
     * replaces it with the new list object, so the adapter must be handed it again through
     * setReports after each merge.
     */
    public List<MultiReportInfo> allReports = new ArrayList<MultiReportInfo>();

    public PullToRefreshListView pullRefreshList;
    /**
     * Checked reports captured on the UI thread before request 108, so the background download
     * loop reads a fixed list.
     */
    public List<MultiReportInfo> selectedReports;
    public LinearLayout bottomLayout;
    /**
     * Files gathered for the zip in request 108; recreated as an empty list before each
     * multi-report share and checked there for duplicate file names.
     */
    public Collection<File> shareFiles;
    /**
     * When true, a newer-data merge that adds nothing shows the latest-data toast and returns -2.
     */
    public boolean reachedLatest = false;
    /**
     * Next page asked for by request 1028; recomputed after each load from the size of allReports.
     */
    public int pageNumber = 1;
    /**
     * Series filter; set to null on a tab change or a date selection, and to an empty string when
     * the series list is rebuilt.
     */
    public String selectedSeries;

    public ViewPager viewPager = null;
    // 存放页面元素
    public ArrayList<View> pageViews = new ArrayList<View>();
    // PagerSlidingTabStrip
    public PagerSlidingTabStripLanvoria tabStrip;
    public TitledPagerAdapter pagerAdapter = null;
    public VehicleIndexAdapter seriesAdapter;
    public ListView seriesListView;
    public ExpandableListView dateListView;
    public ReportAdapter reportAdapter;
    public HistoryGroupAdapter dateAdapter;
    /**
     * Date group title or child string last chosen; filterByDate matches it as a substring of each
     * report's date string.
     */
    public String selectedDate;
    /**
     * One date string per report, in allReports order with duplicates kept; passed to dateAdapter
     * at construction and again on each refresh.
     */
    public final ArrayList dateStrings = new ArrayList<>();
    // 申明一个位置，以确定哪一个group和哪一个child被选中
    public final int[] selectedPosition = {-1, -1};
    /**
     * Starts null, so the first onResume always counts as a user change and reloads the first
     * page.
     */
    public String lastUserId;

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_multi_report, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tabStrip = mContentView.findViewById(R.id.card_tabs);
        tabStrip.setShouldExpand(true);// 设置Tab是自动填充满屏幕的
        tabStrip.setOnPageChangeListener(this);
        tabStrip.selectTab(DEFAULT_POSITION);
        tabStrip.setIndicatorColor(AppUtils.getAttrColor(getActivity(), R.attr.lanvoria_text_color));
        tabStrip.setIsdividerPaddingShow(false);
        int textSize = NetworkUtils.getDimensionPixelSize(mContext, R.dimen.sp_18);
        int tabPadding = NetworkUtils.getDimensionPixelSize(mContext, R.dimen.tab_item_padding);
        tabStrip.tabTextSize = textSize;
        tabStrip.tabPadding = tabPadding;
        // Tab styling takes one of three branches: throttle, padxPro, or the default that only
        // sets the text colour.
        if (GDApplication.throttle) {
            tabStrip.setStyle(1);
            tabStrip.setTextColor(getActivity().getResources().getColor(R.color.white));
            tabStrip.setTextNotSelectColor(AppUtils.getAttrColor(getActivity(), R.attr.diagnoseMainTextColor));
            tabStrip.setTabBackground(AppUtils.getAttrResId(getActivity(), R.attr.tab_item_bg_color));
        } else if (GDApplication.padxPro) {
            tabStrip.setStyle(2);
            tabStrip.setTextColor(mContext.getResources().getColor(R.color.white));
            tabStrip.setTextNotSelectColor(AppUtils.getAttrColor(mContext, R.attr.diagnoseMainTextColor));
            tabStrip.setIndicatorColor(mContext.getResources().getColor(R.color.color_242424));
            tabStrip.setIndicatorHeight(1);
            mContentView.findViewById(R.id.view_index_bg).setBackgroundColor(mContext.getResources().getColor(R.color.color_242424));
        } else {
            tabStrip.setTextColor(AppUtils.getAttrColor(getActivity(), R.attr.lanvoria_text_color));
        }
        LayoutInflater lf = getActivity().getLayoutInflater();
        // The date page is added first and the series page second; the pager titles, the casts to
        // ExpandableListView and ListView below and the position 0 check in onPageSelected all
        // rely on this order.
        pageViews = new ArrayList<View>();
        pageViews.add(lf.inflate(R.layout.item_history_date_list, null));
        pageViews.add(lf.inflate(R.layout.item_history_make_list, null));
        pagerAdapter = new TitledPagerAdapter(pageViews, getActivity().getString(R.string.onekeyfeedback_car_date), getActivity().getString(R.string.car_make));
        viewPager = mContentView.findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        tabStrip.selectTab(0);

        dateAdapter = new HistoryGroupAdapter(getActivity(), dateStrings);
        dateListView = (ExpandableListView) pageViews.get(0);
        // No group indicator arrow is drawn on the date list.
        dateListView.setGroupIndicator(null);
        dateListView.setAdapter(dateAdapter);
        dateListView.setOnChildClickListener(childClickListener);
        dateListView.setOnGroupClickListener(groupClickListener);

        seriesAdapter = new VehicleIndexAdapter(getActivity());
        // The date adapter keeps a reference to the list view it feeds.
        dateAdapter.expandableListView = dateListView;
        seriesListView = (ListView) pageViews.get(1);
        seriesListView.setAdapter(seriesAdapter);
        seriesListView.setOnItemClickListener(new SeriesItemClickListener(this));
        if (GDApplication.throttle) {
            dateListView.setBackgroundColor(AppUtils.getAttrColor(getActivity(), R.attr.ai_left_bg_color));
            dateListView.setDivider(getActivity().getResources().getDrawable(AppUtils.getAttrResId(getActivity(), R.attr.setting_item_divider)));
            dateListView.setDividerHeight(2);
            seriesListView.setBackgroundColor(AppUtils.getAttrColor(getActivity(), R.attr.ai_left_bg_color));
            seriesListView.setDivider(getActivity().getResources().getDrawable(AppUtils.getAttrResId(getActivity(), R.attr.setting_item_divider)));
            seriesListView.setDividerHeight(2);
        }
        // Builds the series list from allReports, which is still empty at this point.
        refreshSeriesList();

        pullRefreshList = mContentView.findViewById(R.id.listView);
        bottomLayout = mContentView.findViewById(R.id.bottom_layout);
        resetBottomRightMenuByFragment(bottomLayout, menuClickListener, R.string.btn_share,
                R.string.train_video_more);
        // Share is hidden unless the setting text parses as true, ignoring case.
        if (!Boolean.parseBoolean(GDApplication.enableShareValue)) {
            resetBottomRightVisibilityByText(bottomLayout, getString(R.string.btn_share), false);
        }
        reportAdapter = new ReportAdapter();
        pullRefreshList.setAdapter(reportAdapter);
        pullRefreshList.setOnItemClickListener(new ComplexReportItemClickListener(this));
        pullRefreshList.setOnRefreshListener(new ReportRefreshListener(this));
        // Only pull-from-start is enabled; older pages come from the bottom menu's more action
        // instead.
        pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.title_menu_view_report, null);
        textView.setText(R.string.create_multi_report);
        textView.setOnClickListener(this);
        setTitleRightMenu(textView);
        // Starts from an empty list and asks for the first page; the loading dialog is dismissed
        // in onSuccess or onFailure.
        allReports.clear();
        reportAdapter.setReports(allReports);
        request(1027);
        LoadingDialog.showLoading(mContext);
    }

    @Override
    public final void onClick(View v) {
        // Only the title menu view is handled: it opens the merge-report fragment and hides the
        // title menu, which onResume shows again.
        if (v.getId() == R.id.tv_view_report) {
            replaceFragment(MergeReportFragment2.class.getName(), bundle, true);
            resetRightTitleMenuVisible(false);
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageSelected(int position) {
        // Switching tabs drops both filters, clears the highlight on the page just shown (position
        // 0 is the date page) and shows every report again.
        selectedSeries = null;
        selectedDate = null;
        if (position == 0) {
            dateAdapter.setSelection(-1, -1);
        } else {
            seriesAdapter.setSelectedPosition(-1);
        }
        reportAdapter.setReports(allReports);
    }

    @Override
    public void onResume() {
        super.onResume();
        resetRightTitleMenuVisible(true);
        // Compares the stored user id with the last one seen; on a change paging restarts at 1,
        // both indexes are emptied and the first page is fetched again.
        String userId = ((PreferenceHelper.getInstance(mContext)).getString("user_id"));
        boolean isUserChanged = false;
        if (!userId.equals(lastUserId)) {
            lastUserId = userId;
            isUserChanged = true;
        }
        if (isUserChanged) {
            pageNumber = 1;
            allReports.clear();
            reportAdapter.setReports(allReports);
            refreshSeriesList();
            refreshDateList();
            request(1027);
            LoadingDialog.showLoading(mContext);
        }
        pullRefreshList.requestFocus();
        dateListView.requestFocus();
        seriesListView.requestFocus();
    }

    @Override
    public final Object doInBackground(int requestId) throws RequestException {
        Object result = null;
        // Runs off the UI thread: 1027 always fetches page 1, 1028 fetches pageNumber, and 108
        // builds the share archive from selectedReports.
        switch (requestId) {
            case 1027:
                result = new AitManager(mContext).getMultiReportList(1);
                break;
            case 1028:
                result = new AitManager(mContext).getMultiReportList(pageNumber);
                break;
            case 108:
                // Reports without a URL are skipped, and a download is kept only if its file
                // exists afterwards.
                for (int i1 = 0; i1 < selectedReports.size(); i1++) {
                    if (selectedReports.get(i1).getReport_url() != null) {
                        // The file name is the vehicle series joined to the date string. A name
                        // already taken by an earlier checked report gets the report's index
                        // appended, so every checked report keeps its own file.
                        String fileName = selectedReports.get(i1).getVehicle_series() + selectedReports.get(i1).getRec_date_str();
                        for (File shared : shareFiles) {
                            if (shared.getName().equals(fileName + ".txt")) {
                                fileName = fileName + "_" + i1;
                                break;
                            }
                        }
                        // Each download goes into the File folder under the renvenix directory of
                        // the storage root, with a .txt extension.
                        File file = AppUtils.downloadFile(selectedReports.get(i1).getReport_url(), PathUtils.getStorageRoot() + "/renvenix/" + "File/",
                                fileName + ".txt");
                        if (file.exists()) {
                            shareFiles.add(file);
                        }
                    }
                }
                // Whatever files were collected are zipped into SHARE_REPORT.zip in the work
                // directory; the Boolean result tells onSuccess whether to open the share screen.
                try {
                    ZipUtils.zipFiles(shareFiles, new File(
                            PathUtils.getWorkDir() + "/SHARE_REPORT.zip"));
                    result = Boolean.TRUE;
                } catch (IOException e) {
                    e.printStackTrace();
                    result = Boolean.FALSE;
                }
                break;
            default:
                result = super.doInBackground(requestId);
                break;
        }
        return result;
    }

    @Override
    public final void onSuccess(int requestId, Object result) {
        // Once the fragment is no longer attached, results are dropped before the loading dialog
        // is dismissed.
        if (!isAdded()) {
            return;
        }
        LoadingDialog.dismissCurrent(mContext);
        switch (requestId) {
            case 1027:
                ReportListResponse response1 = (ReportListResponse) result;
                // A missing response, data or list leaves allReports untouched, but the refresh is
                // still ended below.
                if (response1 != null && response1.getData() != null && response1.getData().getReport_list() != null) {
                    mergeReports(response1.getData().getReport_list(), false);
                    // The page formula counts ten reports per page: 20 reports give 20 / 10 + 1 =
                    // 3, so the next more request asks for page 3.
                    pageNumber = (allReports.size() / 10)+1;
                    Logger2.log("devlog", "获取小车新报告:" + allReports.size());
                    reportAdapter.setReports(allReports);
                    refreshSeriesList();
                    refreshDateList();
                }
                pullRefreshList.onRefreshComplete();
                // Share and more are enabled only when at least one report is loaded.
                if (allReports.size() == 0) {
                    resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_share), false);
                    resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_more), false);
                } else {
                    resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_share), true);
                    resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_more), true);
                }
                break;
            case 1028:
                pullRefreshList.onRefreshComplete();
                ReportListResponse response2 = (ReportListResponse) result;
                // An empty result shows the no_more_data toast only when reports are already
                // listed; mergeReports shows the same toast when the page holds nothing older.
                if (response2 == null || response2.getData() == null || response2.getData().getReport_list() == null) {
                    if (allReports.size() > 0) {
                        ToastUtils.showMessage(mContext, R.string.no_more_data);
                    }
                } else {
                    mergeReports(response2.getData().getReport_list(), true);
                    // Same page formula as request 1027.
                    pageNumber = (allReports.size() / 10)+1;
                    reportAdapter.setReports(allReports);
                    refreshSeriesList();
                    refreshDateList();
                }
                break;
            case 108:
                // A zip that failed leaves the screen as it is.
                if (!Boolean.TRUE.equals(result)) {
                    break;
                }
                Intent intent1 = new Intent();
                Bundle bundle1 = new Bundle();
                String zipFilePah = PathUtils.getWorkDir() + "/SHARE_REPORT.zip";
                bundle1.putString("FilePath", zipFilePah);
                intent1.putExtras(bundle1);
                intent1.setClass(getActivity(), ShareActivity.class);
                getActivity().startActivity(intent1);
                break;
            default:
                super.onSuccess(requestId, result);
                break;
        }
    }

    @Override
    public final void onFailure(int requestId, int errorCode, Object result) {
        // Failures are handled only while the view exists and is visible; otherwise dialog and
        // refresh state are left alone.
        if (mContentView != null && isVisible()) {
            LoadingDialog.dismissCurrent(mContext);
            pullRefreshList.onRefreshComplete();
            super.onFailure(requestId, errorCode, result);
        }
    }

    /**
     * Collects one series per report, then removes duplicates through a HashSet, so the shown
     * order follows the set's iteration rather than allReports; the selection is reset because old
     * positions no longer apply.
     */
    public final void refreshSeriesList() {
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < allReports.size(); i++) {
            list.add(allReports.get(i).getVehicle_series());
        }
        HashSet<String> top1 = new HashSet<String>(list);
        list.clear();
        list.addAll(top1);
        seriesAdapter.setSelectedPosition(-1);
        selectedSeries = "";
        seriesAdapter.setItems(list);
    }

    /**
     * Resets the date selection in both the shared array and the adapter, then refills dateStrings
     * from allReports in order.
     */
    public final void refreshDateList() {
        selectedPosition[0] = -1;
        selectedPosition[1] = -1;
        dateAdapter.setSelection(-1, -1);
        dateStrings.clear();
        for (int i = 0; i < allReports.size(); i++) {
            dateStrings.add(allReports.get(i).getRec_date_str());
        }
        dateAdapter.updateTitles(dateStrings);
    }

    public final ExpandableListView.OnGroupClickListener groupClickListener =
            new ExpandableListView.OnGroupClickListener() {
                @Override
                public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // Tapping the selected group again clears the selection but leaves the report
                    // list as currently filtered.
                    if (selectedPosition[0] == groupPosition) {
                        //去(或者没)选的是同一个组，先定位未选,再改adapter
                        selectedPosition[0] = -1;
                        selectedPosition[1] = -1;
                        dateAdapter.setSelection(-1, -1);
                    } else {
                        //记录上次选的组 ,选的是该组
                        selectedPosition[0] = groupPosition;
                        selectedPosition[1] = -1;
                        //adapter 先定位选的组
                        dateAdapter.setSelection(groupPosition, -1);
                        // The group's title becomes the date filter, and the series selection is
                        // cleared so only one filter is active.
                        selectedDate = ((ReportGroup)dateAdapter.getGroup(groupPosition)).getTitle();
                        selectedSeries = null;
                        seriesAdapter.setSelectedPosition(-1);
                        filterByDate(MultiReportFragment.this, selectedDate);
                    }
                    // Returning true marks the click as handled, so the list does not expand or
                    // collapse the group by itself.
                    return true;
                }
            };

    public final ExpandableListView.OnChildClickListener childClickListener =
            new ExpandableListView.OnChildClickListener() {
                @Override
                public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    // Tapping the child that is already selected changes nothing.
                    if (selectedPosition[0] == groupPosition && selectedPosition[1] == childPosition) {
                        return false;
                    }
                    selectedPosition[0] = groupPosition;
                    selectedPosition[1] = childPosition;
                    dateAdapter.setSelection(groupPosition, childPosition);
                    // The child's string is the filter text; every report whose date string
                    // contains it is shown.
                    selectedDate = (String) dateAdapter.getChild(groupPosition, childPosition);
                    selectedSeries = null;
                    seriesAdapter.setSelectedPosition(-1);
                    filterByDate(MultiReportFragment.this, selectedDate);
                    // Returning false lets the list's default child-click handling run.
                    return false;
                }
            };

    /**
     * Bottom menu handler: position 1 fetches the next page with request 1028, and position 0
     * shares the checked reports.
     */
    public final OnItemActionListener menuClickListener = new OnItemActionListener() {

        @Override
        public final void onAction(int position, View menu) {
            // Counts checks in the adapter's current list, which is the filtered list while a date
            // filter is active.
            int checkedCount = reportAdapter.countChecked();
            switch (position) {
                case 1:
                    LoadingDialog.showLoading(mContext);
                    request(1028);
                    break;
                case 0:
                    if (checkedCount == 0) {
                        ToastUtils.showToast(getActivity(), R.string.toast_need_one_report);
                        return;
                    } else if (checkedCount == 1) {
                        // With exactly one check the loop ends on that report's index; its URL is
                        // passed rather than a file, with isContainLink set.
                        int checkedPosition = 0;
                        for (int j = 0; j < reportAdapter.reports.size(); j++) {
                            if (reportAdapter.reports.get(j).isCheck()) {
                                checkedPosition = j;
                            }
                        }
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("FilePath", reportAdapter.reports.get(checkedPosition).getReport_url());
                        bundle.putBoolean("isContainLink", true);
                        intent.putExtras(bundle);
                        intent.setClass(getActivity(), ShareActivity.class);
                        getActivity().startActivity(intent);
                    } else {
                        LoadingDialog.showLoading(mContext);
                        // With two or more checks a fresh file list is made, and the checked
                        // reports are copied in display order into selectedReports before request
                        // 108 runs in the background.
                        shareFiles = new ArrayList<File>();
                        List<MultiReportInfo> reports = reportAdapter.reports;
                        List<MultiReportInfo> selectedRes = new ArrayList<MultiReportInfo>();
                        if (reportAdapter.countChecked() != 0) {
                            for (int i = 0; i < reports.size(); i++) {
                                if (reports.get(i) != null && reports.get(i).isCheck()) {
                                    selectedRes.add(reports.get(i));
                                }
                            }
                        }
                        selectedReports = selectedRes;
                        request(108, false);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Adapter over a list it does not copy: setReports swaps the reference and redraws, so the
     * rows show whichever list was passed last.
     */
    public final class ReportAdapter extends BaseAdapter {
        public final LayoutInflater inflater = LayoutInflater.from(getActivity());
        public List<MultiReportInfo> reports;
        /**
         * Holder of the row bound last; reassigned on every getView call.
         */
        public ReportViewHolder holder;

        @Override
        public final int getCount() {
            if (reports != null)
                return reports.size();
            return 0;
        }

        @Override
        public final Object getItem(int position) {
            return reports.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        /**
         * Counts check flags across the current list; because the flags live on the report
         * objects, they carry over between the full and filtered lists.
         */
        public final int countChecked() {
            int count = 0;
            for (int i = 0; i < reports.size(); i++) {
                if (reports.get(i).isCheck()) {
                    ++count;
                }
            }
            return count;
        }

        /**
         * Returns false for a missing or empty list instead of reading an index.
         */
        public final boolean isItemChecked(int position) {
            if (reports != null && reports.size() > 0) {
                return reports.get(position).isCheck();
            } else {
                return false;
            }
        }

        public final void setReports(List<MultiReportInfo> reports) {
            this.reports = reports;
            notifyDataSetChanged();
        }

        public final class ReportViewHolder {
            public TextView dateText;
            public TextView brandText;
            public TextView vinText;
            public TextView yearText;
            public TextView tipsText;
            public ImageView checkBox;
            public RelativeLayout selectArea;
            public RelativeLayout itemLayout;
        }

        @Override
        public final View getView(int position, View view, ViewGroup parent) {
            // Rows are inflated once and their views cached in a tag holder; recycled rows reuse
            // that holder.
            if (view == null) {
                holder = new ReportViewHolder();
                view = inflater.inflate(R.layout.mine_multi_report_list_item, null);
                holder.dateText = view.findViewById(R.id.tv_remote_diagnose_time);
                holder.brandText = view.findViewById(R.id.tv_remote_history_brand);
                holder.vinText = view.findViewById(R.id.tv_remote_diagnose_vin);
                holder.yearText = view.findViewById(R.id.tv_remote_diagnose_year);
                holder.checkBox = view.findViewById(R.id.cb_list_select);
                holder.selectArea = view.findViewById(R.id.cb_list_select_area);
                holder.tipsText = view.findViewById(R.id.tv_tips);
                holder.itemLayout = view.findViewById(R.id.rl_mine_remote_report_item);
                if (GDApplication.padxPro) {
                    holder.checkBox.setBackgroundResource(AppUtils.getAttrResId(getActivity(), R.attr.common_checkbox_type2));
                }
                view.setTag(holder);
            } else {
                holder = (ReportViewHolder) view.getTag();
            }
            // throttle and padx builds take themed item and header backgrounds with larger header
            // text; otherwise, when the themed background applies, the third state of the item
            // selector becomes the header background.
            if (GDApplication.throttle || GDApplication.padx) {
                View itemViewLayout = holder.itemLayout;
                itemViewLayout.setBackground(mContext.getResources().getDrawable(AppUtils.getAttrResId(mContext, R.attr.setting_normal_item_background)));
                holder.tipsText.setBackground(mContext.getResources().getDrawable(AppUtils.getAttrResId(mContext, R.attr.diagnoseListViewTitleBackground)));
                holder.tipsText.setTextSize(22);
            } else if (AppUtils.useThemedBackground(mContext)) {
                holder.itemLayout.setBackgroundResource(AppUtils.getAttrResId(mContext, R.attr.diagnoseItemBackground));
                StateListDrawable stateListDrawable = (StateListDrawable) mContext.getResources()
                        .getDrawable(AppUtils.getAttrResId(mContext, R.attr.setting_normal_item_background));
                stateListDrawable.selectDrawable(2);
                holder.tipsText.setBackground(stateListDrawable.getCurrent());
            }
            MultiReportInfo singleReport = (MultiReportInfo) getItem(position);
            View tipsTextView = holder.tipsText;
            // Only the first row shows the header, with the size of the current list; for example,
            // 7 when a filter leaves seven reports.
            if (position == 0) {
                tipsTextView.setVisibility(View.VISIBLE);
                holder.tipsText.setText(mContext.getString(R.string.report_tip_title, reports.size() + ""));
            } else {
                tipsTextView.setVisibility(View.GONE);
            }
            // A null entry leaves the row's text fields as they were from the row's previous use.
            if (singleReport != null) {
                holder.brandText.setText(singleReport.getVehicle_series());
                try {
                    holder.dateText.setText(singleReport.getRec_date_str());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.vinText.setText(singleReport.getVin());
                holder.yearText.setText(singleReport.getModel_years());
            }
            // padxPro marks a check through the activated state of the checkbox; other builds swap
            // between the checked and normal drawables.
            if (GDApplication.padxPro) {
                holder.checkBox.setActivated(isItemChecked(position));
            } else {
                holder.checkBox.setBackgroundResource(isItemChecked(position)
                        ? AppUtils.getAttrResId(getActivity(), R.attr.lanvoria_check_box_checked)
                        : R.drawable.lanvoria_check_box_normal);
            }

            // A new listener is set on each bind and captures this row's report, so a recycled row
            // toggles the report it now shows; the redraw updates the checkbox.
            holder.selectArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (singleReport != null) {
                        boolean isCheck = singleReport.isCheck();
                        singleReport.setCheck(!isCheck);
                        ReportAdapter.this.notifyDataSetChanged();
                    }
                }
            });
            return view;
        }
    }

    /**
     * 合并报告 绷定数据
     *
     * @param newlyReports 新加载出来的报告
     * @param loadOldData  true 加载旧数据， false 加载新数据
     * @return 0；没有更多旧数据返回-1，已是最新数据返回-2
     */
    public final int mergeReports(List<MultiReportInfo> newlyReports, boolean loadOldData) {
        // Every existing check is cleared first, even when the new list is null, so any merge
        // drops the user's selection.
        if (allReports != null && !allReports.isEmpty()) {
            for (int i = 0; i < allReports.size(); i++) {
                allReports.get(i).setCheck(false);
            }
        }
        if (newlyReports == null) {
            return 0;
        }
        // An empty list is replaced by the new list object itself rather than filled from it.
        if (allReports.size() == 0) {
            allReports = newlyReports;
        } else {
            // Both lists are read as newest first. For old data, items are appended from the first
            // one older than the current last report onward; for example, a last date of 100 and
            // new dates 120, 90, 80 append 90 and 80. If nothing is older, the merge shows a toast
            // and returns -1.
            if (loadOldData) {
                long oldest = allReports.get(allReports.size() - 1).getRec_date();
                boolean newest = false;
                for (int i = 0; i < newlyReports.size(); i++) {
                    if (newest) {
                        allReports.add(newlyReports.get(i));
                    } else {
                        if (newlyReports.get(i).getRec_date() < oldest) {
                            allReports.add(newlyReports.get(i));
                            newest = true;
                        }
                    }
                }
                if (newest == false) {
                    ToastUtils.showMessage(mContext, R.string.no_more_data);
                    return -1;
                }
            } else {
                // For new data, the new list is walked from its end, and from the first item newer
                // than the current first report each item is put at the front; for example, a
                // first date of 100 and new dates 130, 110, 90 give 130, 110, 100 and so on.
                long newest = allReports.get(0).getRec_date();
                boolean oldest = false;
                for (int i = newlyReports.size() - 1; i >= 0; i--) {
                    if (oldest) {
                        allReports.add(0, newlyReports.get(i));
                    } else {
                        if (newlyReports.get(i).getRec_date() > newest) {
                            allReports.add(0, newlyReports.get(i));
                            oldest = true;
                        }
                    }
                }
                // Returns -2 with a toast only when no newer item was found and reachedLatest is
                // set.
                if ((oldest == false) && reachedLatest) {
                    ToastUtils.showMessage(mContext, R.string.is_the_latest_data);
                    return -2;
                }
            }
        }
        return 0;
    }

    /**
     * 按日期过滤
     */
    public static void filterByDate(MultiReportFragment fragment, String date) {
        // Keeps the reports whose date string contains the given text, so a shorter title matches
        // every date string that includes it. The adapter gets the new list, and allReports is
        // left unchanged.
        List<MultiReportInfo> filterReports = new ArrayList<MultiReportInfo>();
        for (int i = 0; i < fragment.allReports.size(); i++) {
            if (fragment.allReports.get(i).getRec_date_str().contains(date)) {
                filterReports.add(fragment.allReports.get(i));
            }
        }
        fragment.reportAdapter.setReports(filterReports);
    }

}
