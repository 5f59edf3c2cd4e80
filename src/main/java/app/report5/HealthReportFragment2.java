/*
 * Lists stored diagnostic reports next to a two-page index (an expandable date list and a name
 * list) and lets the user select, rename, share or delete them from a bottom menu. Each resume
 * issues request 2109021; doInBackground merges the reports from ReportDbUtils into reports, and
 * onSuccess calls refreshReports, which fills the report adapter, the name index and the date
 * titles. Index taps set selectedMake or selectedDate, and refreshReports uses whichever one is
 * set to filter the visible list. Check marks are stored on each ReportData, so they survive
 * filtering, and the list adapter reports every toggle to messageHandler so the select/unselect
 * label can flip. Sharing several reports first zips them in request 100, whose success leads to
 * uploadReport.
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

import app.common.toast.ToastUtils;
import app.diagnose.history.HistoryGroupAdapter;
import app.diagnose.history.TitledPagerAdapter;
import app.diagnose.history.VehicleIndexAdapter;
import app.diagnose.stats.FileUtils;
import app.diagnose.stats.ZipUtils;
import app.diagnose4.ReportDbUtils;
import app.net2.ResultListener;
import app.valnorio.ValnorioUploader;
import app.report3.ShareReportAction;
import app.report7.ReportGroup;
import app.sensing.FullReportInfo;
import app.upload2.OnItemActionListener;
import app.util.AppHelper;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.PathUtils;
import app.util5.ReportUtils;
import app.util5.StringUtils;
import device.DeviceUtils;
import app.dialog.DialogHelper;
import app.dialog.LoadingDialog2;
import display.DensityUtils;
import host.ActivityHost;
import host.ActivityResultHandler;
import logging.AppLogger;
import http.RequestException;
import obd.report.ReportData;
import permission.PermissionHelper;

public class HealthReportFragment2 extends BaseFragment implements ViewPager.OnPageChangeListener, ActivityResultHandler {
    public static final int ZERO = 0;
    /**
     * Path handed to uploadReport: the PDF path itself when one report is shared, or the zip
     * written by doInBackground case 100 when several are shared.
     */
    public String zipPath;
    /**
     * Full merged report list; every filter builds a new list from it, and the delete flow prunes
     * it in place.
     */
    public List<ReportData> reports = new ArrayList();
    /**
     * Snapshot of the checked entries in the adapter's current list, rebuilt by each bottom action
     * before use.
     */
    public List<ReportData> checkedReports = new ArrayList();
    /**
     * Report types passed to ReportDbUtils.mergeReports; filled in onActivityCreated.
     */
    public final ArrayList reportTypes = new ArrayList();
    public PagerSlidingTabStripLanvoria tabStrip;
    public ViewPager pager = null;
    public ArrayList<View> pageViews = new ArrayList();
    public TitledPagerAdapter pagerAdapter = null;
    public ExpandableListView expandableListView;
    public VehicleIndexAdapter makeAdapter;
    public ListView makeListView;
    /**
     * Distinct upper-cased show names of all reports, fed to the name index adapter.
     */
    public ArrayList<String> makeNames;
    /**
     * Filter text matched by filterByDate against each report's time string; set from taps in the
     * date list. Only one of this and selectedDate is meant to be non-null at a time.
     */
    public String selectedMake;
    /**
     * Filter text matched by filterByName against show names; refreshReports syncs it from the
     * name adapter's selected item.
     */
    public String selectedDate;
    /**
     * Time string of every report in list order, duplicates included, shared with
     * HistoryGroupAdapter, which builds the date groups from it.
     */
    public final ArrayList dates = new ArrayList();
    public HistoryGroupAdapter expandAdapter;
    public PullToRefreshListView listView;
    public ReportAdapter adapter;
    public LinearLayout bottomLayout;
    public ActivityHost host = null;
    /**
     * Existing PDF files collected for a multi-report share, read by doInBackground case 100 when
     * it zips them.
     */
    public Collection<File> shareFiles;
    /**
     * During a rename, holds the report's bare file name. For "/a/b/report1.pdf" this becomes
     * "report1" and fileSuffix becomes ".pdf", dot included.
     */
    public String filePath;
    public String fileSuffix;
    /**
     * Weights for the index panel and the report list, applied by updateLayoutWeights. The ratio
     * is 6:25 (about 1:4) normally and 12:25 (about 1:2) in multi-window mode, so the index gets
     * wider there.
     */
    public final LinearLayout.LayoutParams weightParamsSmall = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 6f);
    public final LinearLayout.LayoutParams weightParamsLarge = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 25f);
    public final LinearLayout.LayoutParams multiWindowParamsSmall = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 12f);
    public final LinearLayout.LayoutParams multiWindowParamsLarge = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 25f);

    /**
     * A tap on the group that is already selected only clears the highlight. A tap on any other
     * group selects the whole group, makes its title the time filter and clears the name filter.
     * Returning true consumes the click, so the list does not expand or collapse the group by
     * itself.
     */
    public final ExpandableListView.OnGroupClickListener groupClickListener = new ExpandableListView.OnGroupClickListener() {

        @Override
        @SensorsDataInstrumented
        public final  boolean onGroupClick(ExpandableListView listView, View view, int groupPosition, long id) {
            // A child index of -1 marks the group itself as selected, with no child.
            int childIndex = -1;
            if (selectedPosition[0] == groupPosition) {
                selectedPosition[0] = -1;
                selectedPosition[1] = -1;
                expandAdapter.setSelection(-1, -1);
            } else {
                selectedPosition[0] = groupPosition;
                selectedPosition[1] = childIndex;
                expandAdapter.setSelection(groupPosition, childIndex);
                selectedMake = ((ReportGroup) expandAdapter.getGroup(groupPosition)).getTitle();
                selectedDate = null;
                filterByDate(selectedMake);
            }
            SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(listView, view, groupPosition);
            return true;
        }
    };
    /**
     * Selects one child entry and uses its string value as the time filter, so the list narrows to
     * reports whose time string contains it.
     */
    public final ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {

        @Override
        @SensorsDataInstrumented
        public final  boolean onChildClick(ExpandableListView listView, View view, int groupPosition, int childPosition, long id) {
            selectedPosition[0] = groupPosition;
            selectedPosition[1] = childPosition;
            expandAdapter.setSelection(groupPosition, childPosition);

            selectedMake = (String) expandAdapter.getChild(groupPosition, childPosition);
            selectedDate = null;
            filterByDate(selectedMake);
            SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(listView, view, groupPosition, childPosition);
            return false;
        }
    };

    /**
     * Handles the bottom menu actions 0 to 3. The cases follow the order of the labels passed in
     * setupBottomMenu: select, rename, share, delete. Every count and check here looks at
     * adapter.data, which is only the currently visible, possibly filtered list.
     */
    public final OnItemActionListener bottomClickListener = new OnItemActionListener() {

        @Override
        public final void onAction(int action, View view) {
            int selectedCount = adapter.getCheckedCount();
            switch (action) {
                case 0:
                    // 切换全选/全不选
                    if (getString(R.string.common_unselect).equalsIgnoreCase(getBottomRightViewText(bottomLayout, 0))) {
                        // 全不选
                        List<ReportData> items = adapter.data;
                        if (items != null && items.size() > 0) {
                            for (int i = 0; i < adapter.data.size(); i++) {
                                adapter.data.get(i).setCheck(false);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_unselect), getString(R.string.common_select));
                    } else if (reports.size() > 0) {
                        // 全选
                        List<ReportData> items = adapter.data;
                        if (items != null && items.size() > 0) {
                            for (int i = 0; i < adapter.data.size(); i++) {
                                adapter.data.get(i).setCheck(true);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_select), getString(R.string.common_unselect));
                    }else{
                        resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_unselect), getString(R.string.common_select));
                        ToastUtils.showWarning(mContext,R.string.no_diagnosis_report);
                    }
                    break;
                case 1:
                    //重命名
                    if (selectedCount == 0||selectedCount<0) {
                        ToastUtils.show(getActivity(), R.string.toast_need_one_report);
                        return;
                    }
                    if (selectedCount > 1) {
                        ToastUtils.show(getActivity(), R.string.toast_need_only_one_report);
                        return;
                    }else {
                        checkedReports = getCheckedItems(adapter.data);
                        ReportData selectedReport=checkedReports.get(0);

                        filePath = selectedReport.getPdfFileName();
                        File oParent = new File(filePath).getParentFile();
                        // Start of the bare name, just after the last slash. If there is no slash,
                        // lastIndexOf returns -1 and the name starts at index 0.
                        int start = filePath.lastIndexOf("/") + 1;

                        int l = filePath.lastIndexOf(".");

                        fileSuffix = filePath.substring(l);

                        filePath = filePath.substring(start, l);
                        // The dialog gets the bare name to edit and the parent directory; the
                        // extension stays in fileSuffix on this fragment.
                        RenameReportDialog renameReportDialog = new RenameReportDialog(HealthReportFragment2.this, mContext, getString(R.string.input_ds_record_file_name), filePath, oParent);
                        renameReportDialog.setInputType(InputType.TYPE_CLASS_TEXT);
                        getString(R.string.input_ds_record_file_name);
                        renameReportDialog.showInputDialog(false);

                    }
                    break;
                case 2:
                    // In maxlite mode sharing uploads over the network, so it stops when no
                    // network is available, and stops silently when storage permission is missing.
                    if(GDApplication.maxlite) {
                        if (!NetworkUtils.isNetworkAvailable(mContext)) {
                            ToastUtils.show(getActivity(), R.string.network);
                            return;
                        }
                        if (!PermissionHelper.hasStoragePermission(mContext)) {
                            return;
                        }
                    }
                    // 多个报告需要先压成.zip
                    if (selectedCount == 0) {
                        ToastUtils.show(getActivity(), R.string.toast_need_one_report);
                        return;
                    }
                    // With one checked report no zip is built: the PDF path itself is uploaded.
                    if (selectedCount == 1){
                        checkedReports = getCheckedItems(adapter.data);
                        for (int i = 0; i < checkedReports.size(); i++) {
                            if (checkedReports.get(i).getPdfFileName() != null) {
                                zipPath = checkedReports.get(i).getPdfFileName();
                            }
                        }
                        uploadReport(zipPath);
                    } else {
                        // With several checked reports the loading dialog stays up while case 100
                        // zips the files in the background; onSuccess dismisses it and uploads the
                        // zip. Checked entries whose PDF no longer exists are left out of the zip.
                        LoadingDialog2.showLoading(mContext);
                        shareFiles = new ArrayList();
                        checkedReports = getCheckedItems(adapter.data);
                        for (int i = 0; i < checkedReports.size(); i++) {
                            if (checkedReports.get(i).getPdfFileName() != null) {
                                File pdfFile = new File(checkedReports.get(i).getPdfFileName());
                                if (pdfFile.exists()) {
                                    shareFiles.add(pdfFile);
                                }
                            }
                        }
                        request(100, false);
                    }
                    break;
                case 3:
                    //删除
                    if (selectedCount == 0) {
                        ToastUtils.show(getActivity(), R.string.toast_need_one_report);
                        return;
                    }
                    // Deletion runs only after the user confirms. onConfirm removes each checked
                    // PDF from disk and, except for type 5 reports or reports without an id, its
                    // database row. Afterwards it drops from reports every entry whose file is
                    // gone; walking backwards keeps remove(i) from shifting entries that have not
                    // been visited yet.
                    DialogHelper dialog = new DialogHelper() {

                        @Override
                        public final void onConfirm() {
                            checkedReports = getCheckedItems(adapter.data);
                            for (int i = checkedReports.size() - 1; i >= 0; i--) {
                                FileUtils.deleteFile(checkedReports.get(i).getPdfFileName());
                                // 再从db中删除
                                if (checkedReports.get(i).getType() != 5 && checkedReports.get(i).getId() != null)
                                    ReportDbUtils.deleteReport(mContext, checkedReports.get(i).getId());
                            }
                            // 再次校验磁盘文件上是否有对应的pdf报告，如果没有，则从列表移除
                            for (int i = reports.size() - 1; i >= 0; i--) {
                                if (!new File(reports.get(i).getPdfFileName()).exists()) {
                                    reports.remove(i);
                                }
                            }
                            // Re-applies the active filter to the pruned list and rebuilds both
                            // index pages.
                            refreshReports(true);
                            // 切换全选/全不选
                            resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_unselect), getString(R.string.common_select));
                            // With no reports left the menu buttons are disabled; once reports
                            // exist they are enabled again.
                            if (reports.size() == 0) {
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
                        public final void onCancel() {

                        }
                    };
                    dialog.showSimpleDialog(getActivity(), R.string.dialog_title_default, R.string.mine_dialog_content_delreport, true);
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * Receives what == 0 messages from ReportAdapter after a row's check box is toggled: arg1 1
     * means every visible row is checked, so the label becomes "unselect"; 0 sets it back to
     * "select". The isAdded guard drops messages that arrive after the fragment is detached,
     * because getString would fail then.
     */
    public final Handler messageHandler = new Handler() {

        @Override
        public final void handleMessage(Message msg) {
            if (!isAdded()) {
                return;
            }
            switch (msg.what) {
                case 0:
                    if (msg.arg1 == 0) {
                        resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_unselect), getString(R.string.common_select));
                    } else {
                        resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_select), getString(R.string.common_unselect));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * Highlighted position in the date list as {group, child}; -1 in both means nothing is
     * selected, and a child of -1 means the whole group.
     */
    public final int[] selectedPosition = new int[]{-1, -1};

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so files renamed, deleted or created elsewhere show up when the
        // user returns.
        LoadingDialog2.showLoading(getActivity());
        request(2109021, false);
    }

    @Override
    public final void onPageSelected(int position) {
        // Changing the tab drops both filters and clears the highlight on the page just shown (0
        // is the date page, 1 the name page), then shows every report.
        selectedDate = null;
        selectedMake = null;

        if (position == 0) {
            selectedPosition[0] = -1;
            selectedPosition[1] = -1;
            expandAdapter.setSelection(-1, -1);
        } else {
            makeAdapter.setSelectedPosition(-1);
        }
        refreshReports(false);
    }

    @Override
    public final void onSuccess(int what, Object result) {
        if (!isAdded()) {
            return;
        }
        switch (what) {
            // The result object is not read; doInBackground has already stored the merged list in
            // reports.
            case 2109021:
                LoadingDialog2.dismissLoading(mContext);
                refreshReports(true);

                listView.requestFocus();
                expandableListView.requestFocus();
                makeListView.requestFocus();

                resetBottomRightVisibilityByText(bottomLayout, getString(R.string.common_select), true);
                resetBottomRightVisibilityByText(bottomLayout, getString(R.string.common_unselect), true);
                resetBottomRightVisibilityByText(bottomLayout, getString(R.string.btn_share), true);
                resetBottomRightVisibilityByText(bottomLayout, getString(R.string.btn_del), true);
                resetBottomRightVisibilityByText(bottomLayout, getString(R.string.btn_rename), true);

                break;
            case 100:
                LoadingDialog2.dismissLoading(getActivity());
                // Boolean.TRUE.equals also rejects a null or non-Boolean result, so a failed zip
                // leads to no upload and no message.
                if (Boolean.TRUE.equals(result)) {
                    uploadReport(zipPath);
                }
                break;
            default:
                super.onSuccess(what, result);
                break;
        }
    }

    /**
     * Case-insensitive substring match on show names; "bm" matches "BMW X5". An empty name, or a
     * report with no show name, never matches, so an empty name gives an empty list.
     */
    public final void filterByName(String name) {
        ArrayList<ReportData> data = new ArrayList();
        for (int i = 0; i < reports.size(); i++) {
            if (!StringUtils.isEmpty(reports.get(i).getShowName()) && !StringUtils.isEmpty(name)) {
                if (reports.get(i).getShowName().toUpperCase().contains(name.toUpperCase())) {
                    data.add(reports.get(i));
                }
            }
        }
        adapter.setItems(data);
        // The label reads "unselect" only when the filtered list is non-empty and every row in it
        // is checked.
        if (getCheckedItems(data).size() == data.size() && data.size() != 0) {
            resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_select), getString(R.string.common_unselect));
        } else {
            resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_unselect), getString(R.string.common_select));
        }
    }


    @Override
    public final Object doInBackground(int what) throws RequestException {
        switch (what) {
            case 100:
                try {
                    if(GDApplication.maxlite) {
                        // In maxlite mode each share writes a new zip named with the current
                        // milliseconds under the app root; otherwise one fixed zip in the PDF
                        // cache is overwritten each time. uploadReport deletes zips only on the
                        // maxlite path.
                        zipPath = PathUtils.getAppRootPath() + "/SHARE_REPORT" + System.currentTimeMillis() + ".zip";
                    }else {
                        zipPath = PathUtils.getPdfCachePath() + "/SHARE_REPORT_PDF.zip";
                    }
                    File shareFile = new File(zipPath);
                    ZipUtils.zipFiles(shareFiles, shareFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            case 2109021:
                List<ReportData> mergeList = ReportDbUtils.mergeReports(mContext, reportTypes);
                // If the merge yields null, the list already loaded is kept instead of being
                // replaced.
                if (reports != null && mergeList == null) {
                    return reports;
                }
                // reports now points to a new list object. The adapter keeps the old list until
                // refreshReports calls setItems.
                reports = mergeList;
                return reports;
            default:
                return super.doInBackground(what);
        }

    }

    /**
     * Plain, case-sensitive substring match on each report's time string, so a group title that is
     * a prefix of the time strings keeps every report in that group.
     */
    public final void filterByDate(String date) {
        ArrayList<ReportData> data = new ArrayList();
        for (int i = 0; i < reports.size(); i++) {
            if (reports.get(i).getStrTime().contains(date)) {
                data.add(reports.get(i));
            }
        }
        adapter.setItems(data);
        if (getCheckedItems(data).size() == data.size() && data.size() != 0) {
            resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_select), getString(R.string.common_unselect));
        } else {
            resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_unselect), getString(R.string.common_select));
        }
    }

    /**
     * The early exit counts checks in the adapter's current list, not in data. Every caller here
     * passes that list or has just set it with setItems, so the shortcut and the loop agree. Null
     * entries are skipped.
     */
    public final List<ReportData> getCheckedItems(List<ReportData> data) {
        List<ReportData> checkedItems = new ArrayList();
        if (adapter.getCheckedCount() == 0) {
            return checkedItems;
        }
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) != null && data.get(i).isCheck()) {
                checkedItems.add(data.get(i));
            }
        }
        return checkedItems;
    }

    /**
     * Shows the list for whichever filter is set: the name filter alone goes to filterByName, the
     * time filter alone to filterByDate, and anything else shows all reports. Then both index
     * pages are rebuilt from the full list. With clearSelection true, the filters are resynced
     * with the index adapters' selections, which may have moved after the rebuild.
     */
    public final void refreshReports(boolean clearSelection) {
        if (selectedDate != null && selectedMake == null) {
            filterByName(selectedDate);
        } else if (selectedDate == null && selectedMake != null) {
            filterByDate(selectedMake);
        } else {
            adapter.setItems(reports);
            if (getCheckedItems(reports).size() == reports.size() && reports.size() != 0) {
                resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_select), getString(R.string.common_unselect));
            } else {
                resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_unselect), getString(R.string.common_select));
            }
        }

        makeNames = new ArrayList<>();
        for (int i = 0; i < reports.size(); i++) {
            if (!DeviceUtils.isBlank(reports.get(i).getShowName())) {
                makeNames.add(reports.get(i).getShowName().toUpperCase());
            }
        }
        // A HashSet removes duplicate names, so the name index lists each name once, in hash order
        // rather than report order.
        HashSet<String> makeSet = new HashSet<>(makeNames);
        makeNames.clear();
        makeNames.addAll(makeSet);
        makeAdapter.setItems(makeNames);
        dates.clear();
        for (int i = 0; i < reports.size(); i++) {
            dates.add(reports.get(i).getStrTime());
        }
        expandAdapter.updateTitles(dates);

        if (clearSelection) {
            if (selectedDate != null && selectedMake == null) {
                String itemSelectedDate = makeAdapter.getSelectedItem();
                // When the name adapter now selects something else, that item becomes the filter
                // and a second pass runs with clearSelection false, so the recursion stops there.
                // If the selected item is null, the second pass shows every report.
                if (!selectedDate.equals(itemSelectedDate)) {
                    selectedDate = itemSelectedDate;
                    refreshReports(false);
                }
            } else if (selectedDate == null && selectedMake != null) {
                String groupSelectedTitle = expandAdapter.getSelectedTitle();
                if (!selectedMake.equals(groupSelectedTitle)) {
                    selectedMake = groupSelectedTitle;
                    filterByDate(groupSelectedTitle);
                }
            }
        }
    }

    @Override
    public final void onFailure(int what, int status, Object message) {

    }

    /**
     * An empty path only shows a warning. In maxlite mode the file is uploaded under the user's
     * id, and both callbacks dismiss the loader, show a result toast and delete the file if it is
     * a zip, so the original PDFs are kept. Otherwise ShareActivity is opened with the path in the
     * "FilePath" extra.
     */
    public final void uploadReport(final String filePath) {
        if(TextUtils.isEmpty(filePath)){
            ToastUtils.showWarning(mContext, R.string.toast_need_one_report);
            return;
        }
        if(GDApplication.maxlite) {
            String userId = AppUtils.getUserId(mContext);
            LoadingDialog2.showLoading(mContext);
            ShareReportAction reportAction = new ShareReportAction(mContext);

            reportAction.uploadReport(userId, filePath, new ResultListener() {

                @Override
                public final void onResult(int code) {
                    // The upload answers later, possibly after the fragment is gone, so the toasts
                    // are skipped when it is no longer added.
                    if (!isAdded()) return;
                    LoadingDialog2.dismissLoading(mContext);
                    ToastUtils.showWarning(mContext, R.string.tbox_upload_fail);
                    if (filePath != null && filePath.endsWith(".zip")) FileUtils.deleteFile(filePath);
                }

                @Override
                public final void onData(Bundle data) {
                    if (!isAdded()) return;
                    LoadingDialog2.dismissLoading(mContext);
                    ToastUtils.showWarning(mContext, R.string.tbox_upload_success);
                    if (filePath != null && filePath.endsWith(".zip")) FileUtils.deleteFile(filePath);
                }
            });
        }else {
            Intent intent = new Intent();
            Bundle data = new Bundle();
            data.putString("FilePath", filePath);
            intent.putExtras(data);
            intent.setClass(getActivity(), ShareActivity.class);
            getActivity().startActivity(intent);
        }
    }

    @Override
    public final String getFragmentTitle() {
        return getString(R.string.health_report);
    }

    @Override
    public final int getSelectItem() {
        return 91;
    }

    public final void setupBottomMenu() {
        // The label order here fixes the action codes that bottomClickListener receives; in
        // maxlite mode the share button is relabelled for email.
        resetBottomRightMenuByFragment(bottomLayout, bottomClickListener, R.string.common_select, R.string.btn_rename, R.string.btn_share, R.string.btn_delmode);
        if(GDApplication.maxlite){
            resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.btn_share), getString(R.string.button_share_by_email));
        }
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_health_report, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        reportTypes.addAll(ReportDbUtils.defaultTypes);

        if (ReportUtils.isOnlineReportAllowed()){
            // reportTypes is a raw list, so the boxed Integer makes this call remove(Object),
            // dropping the value 7 instead of the element at index 7.
            reportTypes.remove(new Integer(7));
        }

        PathUtils.getPdfCachePath();

        View rootView = mContentView;
        // On tablets the index background gets a weight of 8 in its row.
        if (AppUtils.isTablet(getActivity())) {
            View viewIndexBg = rootView.findViewById(R.id.view_index_bg);
            if (viewIndexBg != null) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewIndexBg.getLayoutParams();
                layoutParams.weight = 8f;
            }
        }
        tabStrip = rootView.findViewById(R.id.card_tabs);
        tabStrip.setShouldExpand(true);
        tabStrip.setOnPageChangeListener(this);
        tabStrip.setIndicatorColor(AppUtils.getThemeColor(getActivity(),R.attr.lanvoria_text_color));

        tabStrip.setCurrentTab(0);
        tabStrip.setIsdividerPaddingShow(false);
        if (GDApplication.defaultView) {
            rootView.findViewById(R.id.view_index_bg).setVisibility(View.GONE);
            ((TextView) rootView.findViewById(R.id.tv_cardtitle)).setText(getFragmentTitle());
        }

        // Tab text size and padding are resolved to pixels before being assigned to the strip.
        int tabTextSize = NetworkUtils.getDimenPixels(mContext, R.dimen.sp_18);
        int tabPadding = NetworkUtils.getDimenPixels(mContext, R.dimen.tab_item_padding);
        tabStrip.tabTextSize = tabTextSize;
        tabStrip.tabPadding = tabPadding;
        if(GDApplication.throttle){
            tabStrip.setStyle(1);
            tabStrip.setTextColor(getActivity().getResources().getColor(R.color.white));
            tabStrip.setTextNotSelectColor(AppUtils.getThemeColor(getActivity(),R.attr.diagnoseMainTextColor));
            tabStrip.setTabBackground(AppUtils.getThemeResourceId(getActivity(),R.attr.tab_item_bg_color));
        }else if(GDApplication.padxPro){
            tabStrip.setStyle(2);
            tabStrip.setTextColor(mContext.getResources().getColor(R.color.white));
            tabStrip.setTextNotSelectColor(AppUtils.getThemeColor(mContext,R.attr.diagnoseMainTextColor));
            tabStrip.setIndicatorColor(mContext.getResources().getColor(R.color.color_242424));
            tabStrip.setIndicatorHeight(1);
            rootView.findViewById(R.id.view_index_bg).setBackgroundColor(mContext.getResources().getColor(R.color.color_242424));
        }else if(GDApplication.tenantSwitchTwo){
            rootView.findViewById(R.id.view_index_bg).setBackgroundColor(mContext.getResources().getColor(R.color.color_2a2a2a));
            tabStrip.setTextColor(AppUtils.getThemeColor(getActivity(),R.attr.mainTitleBackgroud));
        } else{
            tabStrip.setTextColor(AppUtils.getThemeColor(getActivity(),R.attr.lanvoria_text_color));
        }

        selectedPosition[0] = -1;
        selectedPosition[1] = -1;

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Page 0 must be the date list and page 1 the name list: the casts below and
        // onPageSelected both depend on that order, and the titles passed to the pager follow it.
        pageViews = new ArrayList<>();
        pageViews.add(inflater.inflate(R.layout.item_history_date_list, null));
        pageViews.add(inflater.inflate(R.layout.item_history_make_list, null));

        pagerAdapter = new TitledPagerAdapter(pageViews, getActivity().getString(R.string.onekeyfeedback_car_date), getActivity().getString(R.string.car_make));
        pager = rootView.findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(pager);
        tabStrip.setCurrentTab(0);

        // 日期列表初始化
        expandAdapter = new HistoryGroupAdapter(getActivity(), dates);
        // The date page layout's root is cast straight to ExpandableListView.
        expandableListView = (ExpandableListView) pageViews.get(0);
        expandAdapter.expandableListView = expandableListView;
        // Removes the default group arrow; selection is shown by the adapter instead.
        expandableListView.setGroupIndicator(null);
        expandableListView.setAdapter(expandAdapter);
        expandableListView.setOnChildClickListener(childClickListener);
        expandableListView.setOnGroupClickListener(groupClickListener);

        //make

        makeAdapter = new VehicleIndexAdapter(getActivity());
        makeListView = (ListView) pageViews.get(1);
        makeListView.setAdapter(makeAdapter);
        makeListView.setOnItemClickListener(new ItemSelectListener(HealthReportFragment2.this));

        if(GDApplication.throttle){
            expandableListView.setBackgroundColor(AppUtils.getThemeColor(getActivity(),R.attr.ai_left_bg_color));
            expandableListView.setDivider(getActivity().getResources().getDrawable(AppUtils.getThemeResourceId(getActivity(),R.attr.setting_item_divider)));
            expandableListView.setDividerHeight(2);

            makeListView.setBackgroundColor(AppUtils.getThemeColor(getActivity(),R.attr.ai_left_bg_color));
            makeListView.setDivider(getActivity().getResources().getDrawable(AppUtils.getThemeResourceId(getActivity(),R.attr.setting_item_divider)));
            makeListView.setDividerHeight(2);
        }
        listView = rootView.findViewById(R.id.listView);

        bottomLayout = rootView.findViewById(R.id.bottom_layout);
        setupBottomMenu();
        // The adapter starts on the initial, still empty reports list; refreshReports gives it
        // real data once the first load finishes.
        adapter = new ReportAdapter(reports, messageHandler);
        //绑定对象
        listView.setAdapter(adapter);

        // 设置 PullRefresh 组件的Mode
        listView.setMode(PullToRefreshBase.Mode.DISABLED);

        listView.setOnItemClickListener(new ReportItemClickListener5(this));

        // Only when the activity is an ActivityHost are its results forwarded to
        // onHostActivityResult.
        if (host != null) {
            host.setActivityResultHandler(this);
        }

        if(isMultiWindow){
            updateLayoutWeights();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ActivityHost) {
            try {
                host = (ActivityHost) activity;
            } catch (Exception ex) {
                AppLogger.error("jdoe", abbi.io.abbisdk.g0_2.appendErrorToString(ex, abbi.io.abbisdk.b0_2.builderOf("infaceFragmentParent Error:")));
            }
        } else {
            AppLogger.error("jdoe", " infaceFragmentParent Error  not:");
        }
    }

    @Override
    public final boolean onKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public final long getHandlerId() {
        return 0;
    }

    @Override
    public final void onHostActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 4372 && resultCode == Activity.RESULT_OK) {
            String filePath = data.getStringExtra("openPDFFileName");
            AppLogger.debug("jdoe", abbi.io.abbisdk.d0_2.concat("onFragmentResult openPDFFileName:", filePath));
            Intent intentPdfSearchActivity = new Intent(mContext, PdfSearchActivity.class);
            intentPdfSearchActivity.putExtra("file_path", filePath);
            intentPdfSearchActivity.putExtra("docType", 3);
            intentPdfSearchActivity.putExtra("isShowBtn", true);
            intentPdfSearchActivity.putExtra("isUsePDFView", true);
            startActivity(intentPdfSearchActivity);
        }
    }

    @Override
    public final void onMultiWindowChange(int multiWindowMode, int displayMode) {
        super.onMultiWindowChange(multiWindowMode, displayMode);
        updateLayoutWeights();
        setupBottomMenu();
    }

    /**
     * Does nothing unless both the index background and the list exist in the layout. The whole
     * LayoutParams object is replaced, not just its weight.
     */
    public final void updateLayoutWeights() {
        View viewIndexBg = mContentView.findViewById(R.id.view_index_bg);
        View listView = mContentView.findViewById(R.id.listView);
        if (viewIndexBg != null && listView != null) {
            viewIndexBg.setLayoutParams(isMultiWindow?multiWindowParamsSmall:weightParamsSmall);
            listView.setLayoutParams(isMultiWindow?multiWindowParamsLarge:weightParamsLarge);
        }
    }

    /**
     * Report list adapter. Its data reference is swapped by setItems for each filter, while check
     * state lives on the ReportData objects, so checks persist across filters and tab changes.
     */
    public final class ReportAdapter extends BaseAdapter {

        public final LayoutInflater inflater = LayoutInflater.from(getActivity());

        public List<ReportData> data;

        /**
         * Display name of the row being bound; holder is likewise a field that getView reassigns
         * on each call, so both are only valid within one getView call.
         */
        public String curName;
        public final Handler handler;
        public ViewHolder holder;

        public ReportAdapter(List<ReportData> data, Handler handler) {
            this.data = data;
            this.handler = handler;
        }

        public final int getCheckedCount() {
            int checkedCount = 0;
            if (data != null) {
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).isCheck()) checkedCount++;
                }
            }
            return checkedCount;
        }

        /**
         * Only a null or empty list is guarded; callers pass positions taken from the same list.
         */
        public final boolean isItemChecked(int position) {
            if (data != null && data.size() > 0) {
                return data.get(position).isCheck();
            }
            return false;
        }

        /**
         * 设置数据
         *
         * @param items 要显示的数据
         */
        public final void setItems(List<ReportData> items) {
            this.data = items;
            notifyDataSetChanged();
        }

        @Override
        public final int getCount() {
            if (data != null) return data.size();
            return 0;
        }

        @Override
        public final Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // Positions double as ids, so ids change whenever the list is filtered.
            return position;
        }

        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {
            // The build-flag styling is applied only when a row view is first inflated; recycled
            // views keep it through the holder tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.lanvoria_new_report_list_item, null);
                holder.nameView = convertView.findViewById(R.id.tv_report_name);
                holder.signLayout =  convertView.findViewById(R.id.ly_macto_sign);
                holder.reportTimeView = convertView.findViewById(R.id.lanvoria_report_time);
                holder.signFlagView = convertView.findViewById(R.id.lanvoria_sign_flag);
                holder.checkBox = convertView.findViewById(R.id.cb_list_select);
                holder.checkArea = convertView.findViewById(R.id.cb_list_select_area);
                holder.itemLayout = convertView.findViewById(R.id.ll_new_report_item);
                holder.signImage = convertView.findViewById(R.id.img_signature);
                holder.uploadImage = convertView.findViewById(R.id.iv_upload);
                if (GDApplication.defaultView) {
                    holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, NetworkUtils.getDimenPixels(mContext, R.dimen.sp_16));
                    convertView.findViewById(R.id.ll_new_report_item2).setMinimumHeight(DensityUtils.dpToPx(80));

                }
                if (GDApplication.padxPro) {
                    holder.checkBox.setBackgroundResource(AppUtils.getThemeResourceId(getActivity(), R.attr.common_checkbox_type2));
                }
                if(GDApplication.throttle||GDApplication.padx){
                    holder.itemLayout.setBackground(mContext.getResources().getDrawable(AppUtils.getThemeResourceId(mContext,R.attr.setting_normal_item_background)));
                } else if(GDApplication.ourAuto){
                    convertView.findViewById(R.id.view_space).setVisibility(View.VISIBLE);
                    convertView.findViewById(R.id.ll_new_report_item2).setBackgroundResource(R.drawable.setting_item_background_431x);

                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            List<ReportData> rd = this.data;
            if (rd != null) {
                final ReportData reportData = rd.get(position);
                curName = reportData.getPdfFileName();
                // The directory and extension are stripped only for .x431 and .pdf files;
                // "/x/y/Report A.pdf" shows as "Report A", and any other name is shown as stored.
                if (curName.endsWith(".x431") || curName.endsWith(".pdf")) {
                    curName = curName.substring(data.get(position).getPdfFileName().lastIndexOf("/") + 1, data.get(position).getPdfFileName().lastIndexOf("."));
                }
                holder.nameView.setText(curName);

                // Signed reports get the signature flag in the default view, or the signature
                // image otherwise. In the default view an unsigned row sets the flag INVISIBLE
                // rather than GONE, so it still takes up space and rows stay aligned.
                if (reportData.isSignature()) {
                    if (GDApplication.defaultView) {
                        holder.signLayout.setVisibility(View.VISIBLE);
                        holder.signImage.setVisibility(View.GONE);
                        holder.reportTimeView.setText(reportData.getStrReportTime());
                        holder.signFlagView.setVisibility(View.VISIBLE);
                    } else {
                        holder.signImage.setVisibility(View.VISIBLE);
                        holder.signLayout.setVisibility(View.GONE);
                    }
                } else {
                    holder.signImage.setVisibility(View.GONE);
                    if (GDApplication.defaultView) {
                        holder.signLayout.setVisibility(View.VISIBLE);
                        holder.signFlagView.setVisibility(View.INVISIBLE);
                        holder.reportTimeView.setText(reportData.getStrReportTime());
                    } else {
                        holder.signLayout.setVisibility(View.GONE);
                    }
                }
                // The upload icon appears only for type 14 reports not yet marked as uploaded. The
                // click listener is set again on every bind because the row view may be recycled
                // for another report.
                if (reportData.getType() == 14 && !reportData.isObfcmUpload()) {
                    holder.uploadImage.setVisibility(View.VISIBLE);
                    holder.uploadImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public final void onClick(View v) {
                            FullReportInfo reportInfo = ((AppHelper) null).parseKeywordsBean(reportData.getPdfFileName());
                            if(reportInfo!=null&&reportInfo.getObfcmBean()!=null){
                                reportData.setObfcmBean(reportInfo.getObfcmBean());
                                ValnorioUploader uploader=new ValnorioUploader();
                                uploader.uploadReport(reportData, mContext, HealthReportFragment2.this, new ResultListener() {
                                    @Override
                                    public final void onResult(int responseCode) {

                                    }

                                    @Override
                                    public final void onData(Bundle data) {
                                        reportData.setObfcmUpload(true);
                                        ((AppHelper) null).saveReportMeta(reportData);
                                        ReportAdapter.this.notifyDataSetChanged();
                                    }
                                });
                            }else{
                                ToastUtils.showWarning(mContext,R.string.invalid_data);
                                reportData.setObfcmUpload(true);
                                ((AppHelper) null).saveReportMeta(reportData);
                                ReportAdapter.this.notifyDataSetChanged();
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }else{
                    // Recycled rows may still show the icon from an earlier report, so it has to
                    // be hidden explicitly here.
                    holder.uploadImage.setVisibility(View.GONE);
                }
            }

            holder.checkBox.setVisibility(View.VISIBLE);
            // In padxPro builds the check box shows its state through its activated flag;
            // otherwise its background drawable is swapped.
            if (GDApplication.padxPro) {
                holder.checkBox.setActivated(isItemChecked(position));
            } else {
                if (isItemChecked(position)) {
                    holder.checkBox.setBackgroundResource(AppUtils.getThemeResourceId(getActivity(), R.attr.lanvoria_check_box_checked));
                } else {
                    holder.checkBox.setBackgroundResource(R.drawable.lanvoria_check_box_normal);
                }
            }

            // 勾选区域点击监听事件
            holder.checkArea.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View v) {
                    // 点击选择按钮后，需要更新选择按钮和底部按钮状态
                    data.get(position).setCheck(!data.get(position).isCheck());
                    notifyDataSetChanged();
                    Message msg = new Message();
                    msg.what = 0;
                    if (data.size() == getCheckedCount()) {
                        msg.arg1 = 1;
                    } else {
                        msg.arg1 = 0;
                    }
                    handler.sendMessage(msg);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // The activated state of the whole row mirrors its check, and the view id is set to
            // the row's position.
            convertView.setActivated(isItemChecked(position));
            convertView.setId(position);
            return convertView;
        }

        public final class ViewHolder {
            public TextView nameView;  // 显示名称
            public LinearLayout signLayout;
            public TextView reportTimeView;
            public TextView signFlagView;
            public ImageView checkBox;  // 显示选中状态
            public RelativeLayout checkArea;
            public LinearLayout itemLayout;
            public ImageView signImage;
            public ImageView uploadImage;
        }
    }
}
