/*
 * Lists the .x431 report files found in the report directory, newest first, and lets the user
 * filter them by a date index (expandable list on the first pager page) or by car type (plain list
 * on the second page), check items, share the checked ones as one zip, or delete them. The reports
 * field holds the full directory listing, while ReportAdapter.reports holds the list currently
 * shown. loadReports refills the former, then updateSelectState refilters the latter and rebuilds
 * both index lists. Sharing runs through request(100): doInBackground zips the files and onSuccess
 * opens the share screen.
 */
package app.report5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.renvenix.x431pro.module.mine.model.ReportFileInfo;
import com.renvenix.x431pro.widget.PagerSlidingTabStripLanvoria;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import app.common.toast.ToastUtils;
import app.diagnose.history.HistoryGroupAdapter;
import app.diagnose.history.TitledPagerAdapter;
import app.diagnose.history.VehicleIndexAdapter;
import app.diagnose.stats.FileUtils;
import app.diagnose.stats.ZipUtils;
import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;
import app.report7.ReportGroup;
import http.RequestException;
import app.upload2.OnItemActionListener;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.PathUtils;
import app.util5.StringUtils;

public class PlaybackFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    /**
     * Full, unfiltered list from the last loadReports call; it is replaced rather than edited, so
     * the adapter only sees a reload once updateSelectState or a new adapter hands it the new
     * list.
     */
    public List<ReportFileInfo> reports; //所有报告
    /**
     * Last result of getCheckedReports, rebuilt right before each share or delete.
     */
    public List<ReportFileInfo> checkedReports;
    /**
     * Files gathered by the share action and read by doInBackground when zipping; it is filled
     * just before request(100) is made.
     */
    public Collection<File> filesToShare;
    public LinearLayout bottomLayout;//底部按钮布局;

    public ReportAdapter reportAdapter;
    public ListView listView;

    public PagerSlidingTabStripLanvoria tabStrip;
    public ExpandableListView expandList;

    public ViewPager pager = null;
    /**
     * Index 0 is the date ExpandableListView and index 1 the car-type ListView; the casts in
     * onActivityCreated and the page checks in onPageSelected and updateSelectState rely on this
     * order.
     */
    public ArrayList<View> pages = new ArrayList<View>();

    public HistoryGroupAdapter groupAdapter;

    public ListView makeList;
    public VehicleIndexAdapter makeAdapter;
    public TitledPagerAdapter pagerAdapter = null;

    /**
     * Formatted report times, one per report in reports order with duplicates kept; it is refilled
     * whenever reports is reloaded and pushed to the group adapter.
     */
    public final ArrayList dateLabels = new ArrayList();

    public static final int DEFAULT_INDEX = 0;
    /**
     * Holds the {group, child} of the highlighted date entry, with -1 meaning none; a second click
     * on the same group clears both.
     */
    public final int[] selectedPosition = {-1, -1};
    /**
     * Set from the date list's group title or child text and used as the filterByDate key; null
     * when the date page has no selection.
     */
    public String selectedMake;
    /**
     * Car-type filter key: when it is non-null and selectedMake is null, updateSelectState filters
     * with filterByCarType and resyncs it to makeAdapter's selected item.
     */
    public String selectedDate;


    public View indexBg;
    public View listContainer;

    public final ExpandableListView.OnGroupClickListener groupClickListener = new ExpandableListView.OnGroupClickListener() {

        @Override
        @SensorsDataInstrumented
        public final boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
            // Clicking the selected group again only clears the highlight and the stored position;
            // filterByDate is not called, so the adapter's list is left as it was.
            if (selectedPosition[0] == groupPosition) {
                selectedPosition[0] = -1;
                selectedPosition[1] = -1;
                groupAdapter.setSelection(-1, -1);
            } else {
                selectedPosition[0] = groupPosition;
                selectedPosition[1] = -1;
                groupAdapter.setSelection(groupPosition, -1);
                // Any other group becomes the selection with no child, and its title is the
                // substring that filterByDate looks for in each report's formatted time.
                selectedMake = ((ReportGroup) groupAdapter.getGroup(groupPosition)).getTitle();
                selectedDate = null;
                filterByDate(selectedMake);

            }

            SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, view, groupPosition);
            // Returning true consumes the click, so the ExpandableListView does not expand or
            // collapse the group on its own.
            return true;
        }
    };
    public final ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {

        @Override
        @SensorsDataInstrumented
        public final boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
            // A child pick stores both positions and filters by the child's text, which the
            // adapter returns as a String.
            selectedPosition[0] = groupPosition;
            selectedPosition[1] = childPosition;
            groupAdapter.setSelection(groupPosition, childPosition);
            selectedMake = (String) groupAdapter.getChild(groupPosition, childPosition);
            selectedDate = null;
            filterByDate(selectedMake);
            SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, view, groupPosition, childPosition);
            // Returning false leaves the list's default child-click handling in place after the
            // filter has run.
            return false;
        }
    };

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is picked from two global style flags, so both layouts must provide every id
        // looked up here and in onActivityCreated.
        View view = inflater.inflate(!GDApplication.isTabStyleOne && !GDApplication.useTLayout ? R.layout.fragment_playback : R.layout.t_fragment_playback, container, false);
        // Reports are read here, before onActivityCreated builds the adapters that use reports and
        // dateLabels.
        reports = loadReports(PathUtils.getReportPath(), 2);
        dateLabels.clear();
        // One label per report, in the same newest-first order as reports.
        for (int i = 0; i < reports.size(); i++) {
            dateLabels.add(reports.get(i).getReportTimeToString(getActivity()));
        }
        PathUtils.getReportPath();
        indexBg = view.findViewById(R.id.view_index_bg);
        listContainer = view.findViewById(R.id.list_view);
        // On wide layouts the index panel's weight is raised to 1.4; the cast requires its parent
        // to be a LinearLayout.
        if (AppUtils.isWideLayout(getActivity())) {
            View indexView = view.findViewById(R.id.view_index_bg);
            if (indexView != null) {
                LinearLayout.LayoutParams indexParams = (LinearLayout.LayoutParams) indexView.getLayoutParams();
                indexParams.weight = 1.4f;
            }
        }
        return view;
    }


    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tabStrip = mContentView.findViewById(R.id.card_tabs);
        tabStrip.setShouldExpand(true);
        tabStrip.setOnPageChangeListener(this);
        // selectTab is called again once the pager is attached, since the strip has no pager yet
        // at this point.
        tabStrip.selectTab(DEFAULT_INDEX);
        tabStrip.setIndicatorColor(AppUtils.getAttrColor(getActivity(), R.attr.lanvoria_text_color));
        tabStrip.setIsdividerPaddingShow(false);
        // Tab text size and padding come from dimension resources and are written straight into
        // the strip's fields.
        int fontSize = NetworkUtils.getDimension(mContext, R.dimen.sp_18);
        int padding2 = NetworkUtils.getDimension(mContext, R.dimen.tab_item_padding);
        tabStrip.tabTextSize = fontSize;
        tabStrip.tabPadding = padding2;
        // With a card title shown, the index background view is hidden and the title text comes
        // from getFragmentTitle.
        if (GDApplication.showCardTitle) {
            View view_index_bg = mContentView.findViewById(R.id.view_index_bg);
            view_index_bg.setVisibility(View.GONE);
            TextView tv_cardtitle = mContentView.findViewById(R.id.tv_cardtitle);
            tv_cardtitle.setText(getFragmentTitle());
        }
        // Only one styling branch runs, tested in this order: style one, style two, dark index
        // background, then the default text colour.
        if (GDApplication.isTabStyleOne) {
            tabStrip.setStyle(1);
            tabStrip.setTextColor(getActivity().getResources().getColor(R.color.white));
            tabStrip.setTextNotSelectColor(AppUtils.getAttrColor(getActivity(), R.attr.diagnoseMainTextColor));
            tabStrip.setTabBackground(AppUtils.getAttrResourceId(getActivity(), R.attr.tab_item_bg_color));
        } else if (GDApplication.isTabStyleTwo) {
            tabStrip.setStyle(2);
            tabStrip.setTextColor(mContext.getResources().getColor(R.color.white));
            tabStrip.setTextNotSelectColor(AppUtils.getAttrColor(mContext, R.attr.diagnoseMainTextColor));
            tabStrip.setIndicatorColor(mContext.getResources().getColor(R.color.color_242424));
            tabStrip.setIndicatorHeight(1);
            mContentView.findViewById(R.id.view_index_bg).setBackgroundColor(
                    mContext.getResources().getColor(R.color.color_242424));
        } else if (GDApplication.useDarkIndexBg) {
            mContentView.findViewById(R.id.view_index_bg).setBackgroundColor(
                    mContext.getResources().getColor(R.color.color_2a2a2a));
            tabStrip.setTextColor(AppUtils.getAttrColor(getActivity(), R.attr.mainTitleBackgroud));
        } else {
            tabStrip.setTextColor(AppUtils.getAttrColor(getActivity(), R.attr.lanvoria_text_color));
        }
        LayoutInflater mInflater = getActivity().getLayoutInflater();
        // Pages are inflated in a fixed order, 0 for the date list and 1 for the car-type list,
        // matching the two tab titles given to TitledPagerAdapter.
        pages = new ArrayList<View>();
        pages.add(mInflater.inflate(R.layout.item_history_date_list, null));
        pages.add(mInflater.inflate(R.layout.item_history_make_list, null));
        pagerAdapter = new TitledPagerAdapter(pages, getActivity().getString(R.string.onekeyfeedback_car_date), getActivity().getString(R.string.car_make));
        pager = mContentView.findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(pager);
        tabStrip.selectTab(DEFAULT_INDEX);
        // The group adapter is built from dateLabels; updateSelectState later pushes the refilled
        // labels through updateTitles.
        groupAdapter = new HistoryGroupAdapter(getActivity(), dateLabels);
        expandList = (ExpandableListView) pages.get(0);
        groupAdapter.expandableListView = expandList;
        expandList.setGroupIndicator(null);
        expandList.setAdapter(groupAdapter);
        expandList.setOnChildClickListener(childClickListener);
        expandList.setOnGroupClickListener(groupClickListener);

        makeAdapter = new VehicleIndexAdapter(getActivity());
        makeList = (ListView) pages.get(1);
        makeList.setAdapter(makeAdapter);
        makeList.setOnItemClickListener(new ModelItemClickListener(this));

        if (GDApplication.isTabStyleOne) {
            expandList.setBackgroundColor(AppUtils.getAttrColor(getActivity(), R.attr.ai_left_bg_color));
            expandList.setDivider(getActivity().getResources().getDrawable(AppUtils.getAttrResourceId(getActivity(), R.attr.setting_item_divider)));
            expandList.setDividerHeight(2);
            makeList.setBackgroundColor(AppUtils.getAttrColor(getActivity(), R.attr.ai_left_bg_color));
            makeList.setDivider(getActivity().getResources().getDrawable(AppUtils.getAttrResourceId(getActivity(), R.attr.setting_item_divider)));
            makeList.setDividerHeight(2);
        }
        // Fills the car-type list now that makeAdapter exists; updateMakeList dereferences
        // makeAdapter, so it cannot run any earlier.
        updateMakeList();

        bottomLayout = mContentView.findViewById(R.id.bottom_layout);
        // Buttons are found later by their label text, so resetBottomRightEnableByText and the
        // select-all label check depend on these string ids.
        resetBottomRightMenuByFragment(bottomLayout, bottomMenuListener, R.string.common_select, R.string.btn_share, R.string.btn_delmode);


        listView = mContentView.findViewById(R.id.list_view);
        // The adapter starts on the full list and reports checkbox changes through messageHandler.
        reportAdapter = new ReportAdapter(getActivity(), reports, messageHandler);
        listView.setAdapter(reportAdapter);
        listView.setOnItemClickListener(new ReportItemClickListener3(this));
        if (GDApplication.useLanvoriaDivider) {
            listView.setDivider(new ColorDrawable(getResources().getColor(R.color.dark_gray_lanvoria)));
            listView.setDividerHeight(1);
            listView.setPadding(0, 0, 0, 0);
        }
        String theme_name = GDApplication.themeName;
        // In multi-window mode the multi-window weights are applied at once; later switches arrive
        // through onMultiWindowChange.
        if (isMultiWindow) {
            updateLayoutParams();
        }
    }

    /**
     * 获取选中的报告名字
     */
    public final List<ReportFileInfo> getCheckedReports(List<ReportFileInfo> checkedRepots) {
        ReportFileInfo reportFileInfo = null;
        ArrayList<ReportFileInfo> checkedReports = new ArrayList<>();
        // When the adapter has nothing checked, no entries are collected and the result is an
        // empty list.
        if (reportAdapter.countChecked() != 0) {
            String checkedPosition = "";
            ReportAdapter reportAdapter = this.reportAdapter;
            StringBuilder sb = new StringBuilder();
            // Builds a flag string from the adapter's current list, one char per position; e.g.
            // three reports with only the middle one checked give "010".
            for (int i = 0; i < reportAdapter.reports.size(); i++) {
                sb.append(reportAdapter.isItemChecked(i) ? "1" : "0");
            }
            checkedPosition = sb.toString();
            // Flags are read by this argument's positions, so callers pass the adapter's own list
            // (or one of equal length and order); a longer list would index past the flag string.
            for (int i = 0; i < checkedRepots.size(); i++) {
                if (checkedRepots.get(i) != null) {
                    if ((Character.valueOf(checkedPosition.charAt(i))).toString().equals("1")) { // 选择
                        if (checkedRepots.get(i) != null) {
                            reportFileInfo = checkedRepots.get(i);
                        }
                    } else {
                        // An unchecked entry clears the candidate so that it is not added below.
                        reportFileInfo = null;
                    }
                }
                if (reportFileInfo != null) {
                    checkedReports.add(reportFileInfo);
                }
            }
        }
        return checkedReports;
    }

    /**
     * 底部菜单控制监听器
     */
    public final OnItemActionListener bottomMenuListener = new OnItemActionListener() {
        @Override
        @SuppressLint({"StringFormatInvalid", "StringFormatMatches"})
        public final void onAction(int actionType, View view) {
            // Counted once, before the switch, over the adapter's current and possibly filtered
            // list.
            int countChecked = reportAdapter.countChecked();
            switch (actionType) {
                case 0: // 全选
                    // The button label shows the state: if it currently reads the unselect text,
                    // every shown report is unchecked and the label flips back to select.
                    if (getString(R.string.common_unselect).equalsIgnoreCase(getBottomRightViewText(bottomLayout, 0))) {
                        if (reportAdapter.reports != null && reportAdapter.reports.size() > 0) {
                            for (int i = 0; i < reportAdapter.reports.size(); i++) {
                                reportAdapter.reports.get(i).setCheck(false);
                            }
                            reportAdapter.notifyDataSetChanged();
                        }
                        resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_unselect), getString(R.string.common_select));
                    } else {
                        // Above 9999 shown reports only the first 9999 are checked and a toast
                        // states the limit; e.g. 10,050 reports leave the last 51 unchecked.
                        if (reportAdapter.reports != null && reportAdapter.reports.size() > 9999) {
                            if (reportAdapter.reports != null && reportAdapter.reports.size() > 0) {
                                for (int i = 0; i < 9999; i++) {
                                    reportAdapter.reports.get(i).setCheck(true);
                                }
                                reportAdapter.notifyDataSetChanged();
                            }
                            resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_select), getString(R.string.common_unselect));
                            ToastUtils.showText(mContext, String.format(getString(R.string.toast_replay_datastream_check), 9999));
                        } else if (reports.size() > 0) {
                            if (reportAdapter.reports != null && reportAdapter.reports.size() > 0) {
                                for (int i = 0; i < reportAdapter.reports.size(); i++) {
                                    reportAdapter.reports.get(i).setCheck(true);
                                }
                                reportAdapter.notifyDataSetChanged();
                            }
                            resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_select), getString(R.string.common_unselect));
                        } else {
                            resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_unselect), getString(R.string.common_select));
                            ToastUtils.showMessage(mContext, R.string.no_diagnosis_playback);
                        }
                    }
                    // Share and delete are enabled only while at least one shown report is
                    // checked.
                    updateBottomButtons();
                    break;
                case 1:// 分享
                    if (countChecked != 0) {// 选择的报告大于0
                        // The loading dialog stays up until onSuccess dismisses it for request
                        // 100.
                        LoadingDialog.showLoading(mContext);
                        filesToShare = new ArrayList<>();
                        checkedReports = getCheckedReports(reportAdapter.reports);
                        for (int j = 0; j < checkedReports.size(); j++) {
                            if (checkedReports.get(j).getReportName() != null) {
                                // Each file is resolved by name inside the report directory;
                                // entries with a null name are skipped.
                                File file = new File(PathUtils.getReportPath() + "/" + checkedReports.get(j).getReportName());
                                filesToShare.add(file);
                            }
                        }
                        // Request code 100 selects the zip branch of doInBackground and the share
                        // branch of onSuccess.
                        request(100, false);
                    } else {// 没有选择
                        ToastUtils.showToast(getActivity(), R.string.toast_need_one_report);
                    }
                    break;
                case 2: // 删除
                    if (countChecked != 0) {// 选择的报告大于0
                        // Deletion waits for the confirm dialog; cancel leaves everything as it
                        // is.
                        new DialogHelper() {
                            @Override
                            public final void onConfirm() {//确定按钮回调
                                checkedReports = getCheckedReports(reportAdapter.reports);
                                for (int j = 0; j < checkedReports.size(); j++) {
                                    // Files are deleted by path one at a time, and the list is
                                    // then reloaded from disk rather than edited in place.
                                    FileUtils.deleteFile(PathUtils.getReportPath() + "/" + checkedReports.get(j).getReportName());
                                }

                                // After the reload, updateSelectState refilters and, because
                                // hasChanged is true, resyncs the stored filter keys to the index
                                // lists.
                                reports = loadReports(PathUtils.getReportPath(), 2);
                                updateSelectState(true);

                                // The select-all label is reset, and the buttons are enabled or
                                // disabled by whether any report remains.
                                resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_unselect), getString(R.string.common_select));
                                updateBottomButtonsEnabled();
                            }

                            @Override
                            public final void onCancel() {//取消按钮回调

                            }
                        }.showSimpleDialog(getActivity(), R.string.dialog_title_default, R.string.mine_dialog_content_delreport, true);
                    } else {
                        ToastUtils.showToast(getActivity(), R.string.toast_need_one_report);
                    }
                    break;
            }
        }
    };

    @Override
    public final Object doInBackground(int requestCode) throws RequestException {
        // Zips every file in filesToShare into SHARE_REPORT.zip in the report directory, returning
        // Boolean false on IOException so that onSuccess can show the failure toast.
        if (requestCode == 100) {
            try {
                ZipUtils.zipFiles(filesToShare, new File(PathUtils.getReportPath() + "/SHARE_REPORT.zip"));
            } catch (IOException ex) {
                ex.printStackTrace();
                return false;
            }
            return true;
        } else {
            // Other request codes are left to the base class.
            return super.doInBackground(requestCode);
        }
    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        if (requestCode == 100) {
            // Boolean.FALSE.equals avoids unboxing, so any result other than false, null included,
            // goes on to sharing.
            if (Boolean.FALSE.equals(result)) {
                LoadingDialog.dismissCurrent(mContext);
                ToastUtils.showMessage(mContext, R.string.share_failure);
                return;
            }
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // ShareActivity gets the zip's path under the key FilePath, the same path
            // doInBackground wrote to.
            bundle.putString("FilePath", PathUtils.getReportPath() + "/SHARE_REPORT.zip");
            intent.putExtras(bundle);
            intent.setClass(getActivity(), ShareActivity.class);
            getActivity().startActivity(intent);
            LoadingDialog.dismissCurrent(mContext);
        } else {
            super.onSuccess(requestCode, result);
        }
    }

    @Override
    public final int getSelectItem() {
        return 94;
    }

    @Override
    public final String getFragmentTitle() {
        return getString(R.string.playback);
    }

    /**
     * Lists reportDir without descending into subfolders and keeps names ending in .x431
     * (case-sensitive). Each report is stamped with the file's last-modified time, and the list is
     * sorted newest first with ReportTimeComparator. A missing or unreadable directory makes
     * listFiles return null, which yields an empty list. Only the name and time are set, so every
     * other field starts at ReportFileInfo's defaults.
     */
    public final ArrayList<ReportFileInfo> loadReports(String reportDir, int reportType) {
        ArrayList<ReportFileInfo> fileinfos = new ArrayList<ReportFileInfo>();
        File file = new File(reportDir);
        File[] files = file.listFiles();
        if (files != null) {
            int i = 0;
            for (; i < files.length; i++) {
                File f = files[i];
                String fileName = f.getName();
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(f.lastModified());
                if (fileName.endsWith(".x431")) {
                    ReportFileInfo reportfileinfo = new ReportFileInfo();
                    reportfileinfo.setReportName(f.getName());
                    reportfileinfo.setReportTime(cal.getTime());
                    fileinfos.add(reportfileinfo);
                }
            }
            Collections.sort(fileinfos, new ReportTimeComparator());
        }
        return fileinfos;
    }

    /**
     * 更新底部按钮
     */
    public final void updateBottomButtons() {
        // A null adapter counts as nothing checked, so both buttons are disabled; share and delete
        // are matched by their label text.
        int checkedCount = reportAdapter == null ? 0 : reportAdapter.countChecked();
        resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_share), checkedCount > 0);

        resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_delmode), checkedCount > 0);
    }

    /**
     * ---------------------------------------------- 根据选项筛选 ----------------------------------------------
     */
    public final void filterByCarType(String carType) {
        // Keeps reports whose car-type string contains carType as a case-sensitive substring; e.g.
        // "BMW" also matches "BMW X5".
        ArrayList<ReportFileInfo> newFilteredReport = new ArrayList<ReportFileInfo>();
        for (int i = 0; i < reports.size(); i++) {
            if (reports.get(i).getStrcarType().contains(carType)) {
                newFilteredReport.add(reports.get(i));
            }
        }
        reportAdapter.setReports(newFilteredReport);

        // 更新全选框状态
        int checkedReportCount = getCheckedReports(newFilteredReport).size();
        int filteredReportCount = newFilteredReport.size();

        if (checkedReportCount == filteredReportCount && filteredReportCount != 0)
            resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_select), getString(R.string.common_unselect));
        else
            resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_unselect), getString(R.string.common_select));
    }

    /**
     * Works like filterByCarType but matches against each report's formatted time, so a shorter
     * label matches every time string that contains it.
     */
    public final void filterByDate(String date) {
        ArrayList<ReportFileInfo> newFilteredReport = new ArrayList<ReportFileInfo>();
        for (int i = 0; i < reports.size(); i++) {
            if (reports.get(i).getReportTimeToString(getActivity()).contains(date)) {
                newFilteredReport.add(reports.get(i));
            }
        }
        reportAdapter.setReports(newFilteredReport);

        // 更新全选框状态
        int checkedReportCount = getCheckedReports(newFilteredReport).size();
        int filteredReportCount = newFilteredReport.size();

        if (checkedReportCount == filteredReportCount && filteredReportCount != 0)
            resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_select), getString(R.string.common_unselect));
        else
            resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_unselect), getString(R.string.common_select));
    }


    /**
     * Collects non-empty car types and removes duplicates through a HashSet, so the shown order is
     * the set's iteration order, not report order.
     */
    public final void updateMakeList() {
        ArrayList<String> makeTitles = new ArrayList<String>();
        for (int i = 0; i < reports.size(); i++) {
            if (!StringUtils.isEmpty(reports.get(i).getStrcarType())) {
                makeTitles.add(reports.get(i).getStrcarType());
            }
        }
        HashSet<String> listSetForDelRepeat = new HashSet<>(makeTitles);
        makeTitles.clear();
        makeTitles.addAll(listSetForDelRepeat);
        makeAdapter.setItems(makeTitles);
    }

    // 更新全选状态，需要在重新获取报告后调用
    public final void updateSelectState(boolean hasChanged) {
        // If exactly one key is set, it picks the filter: selectedDate alone filters by car type,
        // and selectedMake alone filters by date.
        if (selectedDate != null && selectedMake == null) {
            filterByCarType(selectedDate);
        } else if (selectedDate == null && selectedMake != null) {
            filterByDate(selectedMake);
        } else {
            if (pager.getCurrentItem() == 1) {
                ArrayList<ReportFileInfo> list = new ArrayList<ReportFileInfo>();
                for (int i = 0; i < reports.size(); i++) {
                    if (!StringUtils.isEmpty(reports.get(i).getStrcarType())) {
                        list.add(reports.get(i));
                    }
                }
                reportAdapter.setReports(list);
                int checkedReportCount = getCheckedReports(list).size();
                int filteredReportCount = list.size();
                if (checkedReportCount == filteredReportCount && filteredReportCount != 0)
                    resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_select), getString(R.string.common_unselect));
                else
                    resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_unselect), getString(R.string.common_select));
            } else {
                // The adapter is handed the reports list itself, so check flags set through either
                // reference are the same flags.
                reportAdapter.setReports(reports);
                int checkedReportCount = getCheckedReports(reports).size();
                int filteredReportCount = reports.size();
                if (checkedReportCount == filteredReportCount && filteredReportCount != 0)
                    resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_select), getString(R.string.common_unselect));
                else
                    resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_unselect), getString(R.string.common_select));
            }
        }

        //更新车型列表
        updateMakeList();

        //update date list
        dateLabels.clear();
        for (int i = 0; i < reports.size(); i++) {
            dateLabels.add(reports.get(i).getReportTimeToString(getActivity()));
        }
        // Labels are rebuilt from the reloaded reports before the index adapter is updated.
        groupAdapter.updateTitles(dateLabels);
        // With hasChanged, a stored key that no longer equals its list's current selection is
        // replaced by that selection and reapplied; the car-type path recurses once with
        // hasChanged false, which ends the recursion.
        if (hasChanged) {
            if (selectedDate != null && selectedMake == null) {
                String carType = makeAdapter.getSelectedItem();
                if (!selectedDate.equals(carType)) {
                    selectedDate = carType;
                    updateSelectState(false);
                }
            } else if (selectedDate == null && selectedMake != null) {
                String carDate = groupAdapter.getSelectedTitle();
                if (!selectedMake.equals(carDate)) {
                    selectedMake = carDate;
                    filterByDate(selectedMake);
                }
            }
        }
    }

    public final void updateBottomButtonsEnabled() {
        // With no reports, every bottom button including rename is disabled; otherwise all are
        // enabled, and then share and delete are narrowed by the checked count.
        if (reports.size() == 0) {
            resetBottomRightEnableByText(bottomLayout, getString(R.string.common_select), false);
            resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_share), false);
            resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_delmode), false);
            resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_rename), false);
        } else {
            resetBottomRightEnableByText(bottomLayout, getString(R.string.common_select), true);
            resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_share), true);
            resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_delmode), true);
            resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_rename), true);
        }
        updateBottomButtons();
    }

    @Override
    public void onResume() {
        super.onResume();

        // reload report
        ArrayList<ReportFileInfo> newList = loadReports(PathUtils.getReportPath(), 2);
        // Only a change in file count triggers the rebuild; a list of the same size keeps the
        // current adapter and its check flags.
        if (newList.size() != reports.size()) {
            reports = newList;
            // A fresh adapter shows the full reload first, and updateSelectState then reapplies
            // any active filter.
            reportAdapter = new ReportAdapter(getActivity(), reports, messageHandler);
            listView.setAdapter(reportAdapter);
            reportAdapter.notifyDataSetChanged();
            updateSelectState(true);
        }
        expandList.requestFocus();
        makeList.requestFocus();
        // Runs on every resume so that button states match the current reports even when no reload
        // happened.
        updateBottomButtonsEnabled();
    }

    @Override
    public final void onPageSelected(int page) {
        // Switching tabs reloads from disk, unchecks every report and drops both filter keys, so
        // the new page starts unfiltered.
        reports = loadReports(PathUtils.getReportPath(), 2);
        for (ReportFileInfo reportInfo : reports) {
            reportInfo.setCheck(false);
        }
        selectedDate = null;
        selectedMake = null;
        // Only the page just selected has its highlight cleared: the date list's group and child
        // on page 0, the car-type selection otherwise.
        if (page == 0) {
            selectedPosition[0] = -1;
            selectedPosition[1] = -1;
            groupAdapter.setSelection(-1, -1);
        } else {
            makeAdapter.setSelectedPosition(-1);
        }
        // With both keys null, the page's default list is shown and no resync is attempted.
        updateSelectState(false);

    }

    @Override
    public final void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    // check box 刷新时的回调
    public final Handler messageHandler = new Handler() {
        @Override
        public final void handleMessage(android.os.Message msg) {
            // Messages that arrive after the fragment is detached are dropped, because getString
            // needs an attached fragment.
            if (!isAdded()) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // For what 0, arg1 = 1 means every shown report is checked and switches the
                    // label to unselect; 0 switches it back to select.
                    if (msg.arg1 == 0) {
                        resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_unselect), getString(R.string.common_select));
                    } else {
                        resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_select), getString(R.string.common_unselect));
                    }
                    break;
            }
        }
    };

    /**
     * 报告Adapter
     */
    public final class ReportAdapter extends BaseAdapter {
        public final Context context;
        public final LayoutInflater inflater;
        /**
         * The list currently shown, replaced by setReports when filtering; its ReportFileInfo
         * objects are the same ones held in the fragment's reports list.
         */
        public List<ReportFileInfo> reports;
        /**
         * Refers to the holder of the row bound most recently; the click listeners capture the
         * position instead.
         */
        public ItemViewHolder holder;
        public String currentName;
        /**
         * Receives the select-all state after each checkbox tap.
         */
        public final Handler handler;

        public ReportAdapter(Context context, List<ReportFileInfo> rs, Handler mhandler) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            reports = rs;
            handler = mhandler;
        }

        public final void setReports(List<ReportFileInfo> reports) {
            this.reports = reports;
            notifyDataSetChanged();
        }

        @Override
        public final int getCount() {
            // A null list is shown as empty.
            return reports == null ? 0 : reports.size();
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
         * Counts check flags over the current list; unlike getCount, it dereferences reports
         * without a null check.
         */
        public final int countChecked() {
            int count = 0;
            for (int i = 0, n = reports.size(); i < n; i++) {
                if (reports.get(i).isCheck()) {
                    count++;
                }
            }
            return count;
        }

        /**
         * Returns false for a null or empty list instead of indexing into it.
         */
        public final boolean isItemChecked(int i) {
            if (reports != null && reports.size() > 0) {
                return reports.get(i).isCheck();
            }
            return false;
        }

        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {
            // Following the view-holder pattern, a row is inflated and its views cached in the tag
            // only when no recycled view is offered.
            if (convertView == null) {
                holder = new ItemViewHolder();
                convertView = inflater.inflate(R.layout.mine_playback_list_item, null);
                holder.nameView = convertView.findViewById(R.id.tv_report_name);
                holder.checkBox = convertView.findViewById(R.id.cb_list_select);
                holder.itemLayout = convertView.findViewById(R.id.ll_mine_playback_list_item);
                if (GDApplication.isTabStyleTwo) {
                    holder.checkBox.setBackgroundResource(AppUtils.getAttrResourceId(getActivity(), R.attr.common_checkbox_type2));
                }
                if (GDApplication.use431xItemBackground) {
                    convertView.findViewById(R.id.view_space).setVisibility(View.VISIBLE);
                    View ll_mine_playback_list_item2 = convertView.findViewById(R.id.ll_mine_playback_list_item2);
                    ll_mine_playback_list_item2.setBackgroundResource(R.drawable.setting_item_background_431x);
                }
                View cachedView = NetworkUtils.cachedView;
                if (GDApplication.showCardTitle) {
                    holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, NetworkUtils.getDimension(context, R.dimen.sp_16));
                }
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            // 报告信息
            if (reports != null) {
                // The shown name drops a .x431 or .pdf extension, e.g. "Test_01.x431" is shown as
                // "Test_01"; other names are shown whole.
                currentName = reports.get(position).getReportName();
                if (currentName.endsWith(".x431") || currentName.endsWith(".pdf")) {
                    currentName = currentName.substring(0, reports.get(position).getReportName().lastIndexOf("."));
                }
                holder.nameView.setText(currentName);
                if (AppUtils.useNormalItemBackground(context)) {
                    Locale locale = Locale.ENGLISH;
                    holder.itemLayout.setBackground(context.getResources().getDrawable(
                            AppUtils.getAttrResourceId(context, R.attr.setting_normal_item_background)));
                } else {
                    if (GDApplication.useTLayout) {
                        holder.itemLayout.setBackground(context.getResources().getDrawable(
                                AppUtils.getAttrResourceId(context, R.attr.setting_normal_item_background)));
                    }
                    Locale.getDefault();
                }
            }

            // Check state is shown as activation in style two and as a background image otherwise.
            holder.checkBox.setVisibility(View.VISIBLE);
            if (GDApplication.isTabStyleTwo) {
                holder.checkBox.setActivated(isItemChecked(position));
            } else {
                holder.checkBox.setBackgroundResource(isItemChecked(position) ? AppUtils.getAttrResourceId(getActivity(), R.attr.lanvoria_check_box_checked) : R.drawable.lanvoria_check_box_normal);
            }
            holder.checkBox.setEnabled(false);
            holder.checkBox.setEnabled(true);

            // A new listener is set on every bind so that it captures this row's position,
            // replacing the one left on a recycled view.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View v) {

                    // Tapping flips the report's own flag, and since filtered lists share these
                    // objects, the flag survives refiltering.
                    if (reports.get(position).isCheck()) {
                        reports.get(position).setCheck(false);
                    } else {
                        reports.get(position).setCheck(true);
                    }
                    notifyDataSetChanged();
                    updateBottomButtons();
                    //update check all text
                    Message msg = new Message();
                    msg.what = 0;
                    // arg1 is 1 only when every shown report is checked, e.g. 3 of 3; 2 of 3 sends
                    // 0.
                    if (reports.size() == countChecked()) {
                        msg.arg1 = 1;
                    } else {
                        msg.arg1 = 0;
                    }
                    handler.sendMessage(msg);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            convertView.setActivated(isItemChecked(position));
            convertView.setId(position);
            return convertView;
        }

        public final class ItemViewHolder {
            public TextView nameView;
            public ImageView checkBox;

            //mine_playback_list_item
            public LinearLayout itemLayout;
        }
    }

    public final void updateLayoutParams() {
        // Does nothing until onCreateFragmentView has found both views.
        if (indexBg == null || listContainer == null) {
            return;
        }
        // Weights are 6:25 normally and 12:25 in multi-window, so the index panel takes about 19%
        // (6/31) of the width normally and about 32% (12/37) in a split window.
        indexBg.setLayoutParams(isMultiWindow ? indexBgMultiWindowParams : indexBgParams);
        listContainer.setLayoutParams(isMultiWindow ? listMultiWindowParams : listParams);
    }

    /**
     * These LayoutParams instances are reused on every switch instead of being rebuilt.
     */
    public final LinearLayout.LayoutParams indexBgParams =
            new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 6);
    public final LinearLayout.LayoutParams listParams =
            new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 25);
    public final LinearLayout.LayoutParams indexBgMultiWindowParams =
            new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 12);
    public final LinearLayout.LayoutParams listMultiWindowParams =
            new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 25);

    @Override
    public final void onMultiWindowChange(int from, int to) {
        // The weights are reapplied after the base class has handled the mode change, so
        // updateLayoutParams reads isMultiWindow as that call left it.
        super.onMultiWindowChange(from, to);
        updateLayoutParams();
    }
}
