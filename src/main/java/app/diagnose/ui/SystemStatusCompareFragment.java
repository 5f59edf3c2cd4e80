/*
 * Shows a per-system fault-code comparison between two scans passed in the fragment bundle,
 * "ChosenSystemStatus" as the earlier (pre) scan and "SystemStatus" as the later (post) scan, and
 * builds a report from it. onActivityCreated reads and normalizes both lists, sets up labels and
 * the single report button, then merges them by system name and fault-code title into compareList.
 * compareList feeds the expandable list adapter and, later, the saved report. The merge flags
 * matched post systems with setIsAdd(true), and onDestroy clears those flags. Both report entry
 * points apply the same checks in the same order: debounce, network restriction, health-upload
 * path, report check, then a direct report or the format dialog.
 */
package app.diagnose.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.ReportShowActivity;
import com.renvenix.x431pro.activity.diagnose.ReportDialogManager;
import com.google.android.flexbox.FlexboxLayout;
import app.diagnose4.DiagnoseController;
import app.diagnose4.DensoHealthManager;
import app.upload2.OnItemActionListener;
import app.evralix.ReportGenerator;
import app.report6.DiagReportUtils;
import app.report8.ProgressHelper;
import app.report8.SystemStatusCompareAdapter2;
import app.common.toast.ToastUtils;
import app.util5.AppUtils;
import app.util5.DiagStatistics;
import app.util5.NetworkUtils;
import app.util5.PathUtils;
import time.DateFormatter;
import obd.report.ReportData;

import java.util.ArrayList;

public class SystemStatusCompareFragment  extends DiagnoseBaseFragment {

    public TextView preText, postText,titleText;
    public ReportDialogManager reportDialog;
    public ExpandableListView expandableList;

    /**
     * Pre-scan systems; together with systemStatusList these are the merge inputs, and compareList
     * is the merged output shared by the adapter and onSelectReportFormatBack.
     */
    public ArrayList<BasicSystemStatusBean> systemStatusList;//系统类
    public ArrayList<BasicSystemStatusBean> chosenStatusList;//系统类
    public ArrayList<BasicSystemStatusBean> compareList;//系统类

    /**
     * Only showReportDialog sets this in the shown code, so on the direct-report path it keeps
     * whatever value it already had.
     */
    public String reportTime;

    /**
     * Passed as the first argument to the report dialog's showDialog.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Computed only during scan-plate diagnosis, and the click handlers check scanPlateDiag again
     * before using it.
     */
    public boolean hdSupported = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both lists start empty so a bundle missing either key still leaves a list to merge and,
        // for systemStatusList, to iterate in onDestroy.
        chosenStatusList = new ArrayList<>();
        systemStatusList = new ArrayList<>();

        Bundle bundle = getBundle();
        if (bundle.containsKey("ChosenSystemStatus")) {
            chosenStatusList = (ArrayList<BasicSystemStatusBean>) bundle.getSerializable("ChosenSystemStatus");
            if(chosenStatusList!=null)
                chosenStatusList = ProgressHelper.normalize(chosenStatusList, 1);
        }

        if (bundle.containsKey("SystemStatus")) {
            systemStatusList = (ArrayList<BasicSystemStatusBean>) bundle.getSerializable("SystemStatus");
            systemStatusList = ProgressHelper.normalize(systemStatusList, 1);
        }


        // An "HD_SUP" entry under the diagnose library path turns on the health-upload report
        // path.
        if (DiagnoseController.getInstance().scanPlateDiag)
            hdSupported = PathUtils.containsEntry(DiagnoseConstants.DIAGNOSE_LIB_PATH, "HD_SUP");

        setTitle(R.string.btn_compares_results);
        preText = mContentView.findViewById(R.id.tv_sys_code_pre);
        postText = (TextView) mContentView.findViewById(R.id.tv_sys_code_post);
        titleText = (TextView) mContentView.findViewById(R.id.tv_sys_code_title);
        if (GDApplication.showHistoryLabels) {
            preText.setText(R.string.history);
            postText.setText(R.string.current);
        }else{
            preText.setText(R.string.pre);
            postText.setText(R.string.post);
        }
        if (GDApplication.isShadeTheme) {
            int color = AppUtils.getThemeColor(mContext, R.attr.lanvoria_theme_shade_font_color);
            preText.setTextColor(color);
            postText.setTextColor(color);
            titleText.setTextColor(color);
        }
        // Print, home and exit are disabled on this screen; home is also hidden when the app is
        // configured to hide it.
        resetRightEnable(PRINT_BUTTON, false);
        resetRightEnable(HOME_BUTTON, false);
        resetRightEnable(EXIT_BUTTON, false);
        if(GDApplication.hideHomeButton){
            resetRightVisible(HOME_BUTTON, false);
        }
        // One bottom button, Report; the handlers below act only on id 0, its index.
        int[] param = {R.string.btn_report};
        resetBottomRightMenuByFragment((FlexboxLayout) mContentView.findViewById(R.id.bottom_layout), bottomMenuListener, param);

        expandableList = mContentView.findViewById(R.id.lv_sys_code_list);
        // Compact screens get tighter list padding and lose the pre/post column header.
        if(AppUtils.isCompactScreen()){
            expandableList.setPadding(30,30,20,0);
            mContentView.findViewById(R.id.ll_sys_code_compare_head).setVisibility(View.GONE);
        }

        //利用系统名称比较两个系统集合的故障码状况，将比较后结果存至一个系统中
        ArrayList<BasicSystemStatusBean> preStatus = chosenStatusList;
        // Merge rules: an empty or null post scan marks every pre system FAULTCODE_CLEAR, and an
        // empty or null pre scan marks every post system FAULTCODE_NEW. When both are empty the
        // list stays empty.
        ArrayList<BasicSystemStatusBean> postStatus = systemStatusList;
        ArrayList<BasicSystemStatusBean> resultList = new ArrayList<>();
        if (postStatus == null || postStatus.size() == 0) {
            for (int i = 0; preStatus != null && i < preStatus.size(); i++) {
                AppUtils.addSystemWithStatus(resultList, preStatus.get(i), BasicFaultCodeBean.FAULTCODE_CLEAR);
            }
        } else {
            if (preStatus == null || preStatus.size() == 0) {
                for (int i = 0; i < postStatus.size(); i++) {
                    AppUtils.addSystemWithStatus(resultList, postStatus.get(i),BasicFaultCodeBean.FAULTCODE_NEW);
                }
            } else {
                // Systems are matched by exact name with a linear search, and the first post
                // system with that name wins. A second post system with the same name stays
                // unflagged and is added as new at the end. Two pre systems with one name both
                // merge against the same post system.
                for (int i = 0; i < preStatus.size(); i++) {
                    String preName = preStatus.get(i).getSystemName();
                    boolean isMatch = false;
                    int Cnt = 0;
                    // Cnt is declared outside the loop so that after the break it still indexes
                    // the matched post system used below.
                    for (; Cnt < postStatus.size(); Cnt++) {
                        if (preName.equals(postStatus.get(Cnt).getSystemName())) {
                            // Marks this post system as consumed so the trailing loop does not add
                            // it again as new; the flag stays on the bean until onDestroy.
                            postStatus.get(Cnt).setIsAdd(true);
                            isMatch = true;
                            break;
                        }
                    }
                    // A pre system with no post counterpart has all of its codes marked cleared.
                    if (isMatch == false) {//系统情况只有清除故障码系统
                        AppUtils.addSystemWithStatus(resultList, preStatus.get(i), BasicFaultCodeBean.FAULTCODE_CLEAR);
                    } else {//两个系统情况都有不同
                        BasicSystemStatusBean preSystem = preStatus.get(i);
                        BasicSystemStatusBean postSystem = postStatus.get(Cnt);
                        int preCodeSize = preSystem.getSystemFaultCodeBean().size();
                        int postCodeSize = postSystem.getSystemFaultCodeBean().size();
                        // Worked example: pre codes A,B and post codes B,C give A (clear), B (both
                        // have), C (new), in that order, under the pre system's name.
                        BasicSystemStatusBean realSystem = new BasicSystemStatusBean();
                        realSystem.setSystemName(preSystem.getSystemName());
                        //将故障码相同的，设置相同标记，并加入返回值
                        for (int j = 0; j < preCodeSize; j++) {
                            // A fresh bean is filled so the pre beans keep their own compare
                            // status. Pre codes with no post match are marked FAULTCODE_CLEAR.
                            BasicFaultCodeBean temp = new BasicFaultCodeBean();
                            BasicFaultCodeBean preCode = preSystem.getSystemFaultCodeBean().get(j);
                            String preTitle = preCode.getTitle();
                            boolean isMatchCode = false;
                            // Titles are compared exactly and only the first equal post code is
                            // marked; a repeated post title beyond it later counts as new.
                            for (int k = 0; k < postCodeSize; k++) {
                                if (postSystem.getSystemFaultCodeBean().get(k).getTitle().equals(preTitle)) {
                                    // This writes to the post bean itself; the second loop below
                                    // reads this mark, so the pre loop must run first.
                                    postSystem.getSystemFaultCodeBean().get(k).setstaus_forCompare(BasicFaultCodeBean.FAULTCODE_BOTH_HAVE);
                                    isMatchCode = true;
                                    break;
                                }
                            }
                            temp.setId(preCode.getId());
                            temp.setTitle(preCode.getTitle());
                            temp.setContext(preCode.getContext());
                            temp.setStatus(preCode.getStatus());
                            if (isMatchCode) {
                                temp.setstaus_forCompare(BasicFaultCodeBean.FAULTCODE_BOTH_HAVE);
                            } else {
                                temp.setstaus_forCompare(BasicFaultCodeBean.FAULTCODE_CLEAR);
                            }
                            realSystem.getSystemFaultCodeBean().add(temp);
                        }
                        // Post codes left unmarked by the loop above are added as FAULTCODE_NEW,
                        // after all pre codes.
                        for(int k=0;k<postCodeSize;k++){
                            BasicFaultCodeBean temp = postSystem.getSystemFaultCodeBean().get(k);
                            // Any post code not marked FAULTCODE_BOTH_HAVE is treated as new, so
                            // this check depends on the marks set in the pre loop above.
                            if (temp.getstaus_forCompare() != BasicFaultCodeBean.FAULTCODE_BOTH_HAVE) {
                                BasicFaultCodeBean realTemp = new BasicFaultCodeBean();
                                realTemp.setId(temp.getId());
                                realTemp.setTitle(temp.getTitle());
                                realTemp.setContext(temp.getContext());
                                realTemp.setStatus(temp.getStatus());
                                realTemp.setstaus_forCompare(BasicFaultCodeBean.FAULTCODE_NEW);
                                realSystem.getSystemFaultCodeBean().add(realTemp);
                            }
                        }
                        // Merged systems follow pre-scan order.
                        resultList.add(realSystem);
                    }
                }
                // Post systems never matched by name come last, all marked new.
                for (int i = 0; i < postStatus.size(); i++) {
                    if (!postStatus.get(i).getIsAdd()) {
                        AppUtils.addSystemWithStatus(resultList, postStatus.get(i),BasicFaultCodeBean.FAULTCODE_NEW);
                    }
                }
            }
        }
        compareList = resultList;
        SystemStatusCompareAdapter2 adapter =new SystemStatusCompareAdapter2(mContext, compareList);
        expandableList.setAdapter(adapter);

        //设置列表自动展开
        for(int i=0;i<compareList.size();i++){
            expandableList.expandGroup(i);
        }

    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                        Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_systemstatuscode_compare, container, false);
    }

    /**
     * Clears the isAdd flags the merge set on the post-scan systems, so a later merge over these
     * beans does not see them as already matched.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        for (int i = 0; i < systemStatusList.size(); i++) {
            systemStatusList.get(i).setIsAdd(false);
        }
    }

	/**
	 * Report button flow: a 1.5 s debounce and a network restriction can drop the click. During
	 * scan-plate diagnosis with HD support, the network/login check runs and the report is not
	 * built here. The report check can show the exit dialog instead. Otherwise the report is made
	 * directly or through the format dialog.
	 */
	public OnItemActionListener bottomMenuListener = (id, data) -> {
        if (AppUtils.isFastDoubleClick(1500L)) return;
        if (id == 0) {
            if (NetworkUtils.isRestricted()) {
                return;
            }
            DiagStatistics.getInstance().countClick("SRB_REPORT");
            // On success the callback opens the usage-"4" diagnose screen; a failed check does
            // nothing further here.
            if (hdSupported && DiagnoseController.getInstance().scanPlateDiag) {
                DensoHealthManager.instance.checkNetworkAndLogin("4", new CompareUploadCallback());
                return;
            }
            if (GDApplication.needsReportCheck() && !ReportGenerator.getInstance().isRemoteSmartLinkEnabled(mContext)) {
                ReportGenerator.getInstance().showExitDialog(getActivity());
                return;
            }
            if (AppUtils.isDirectReport(getActivity())) {
                onSelectReportFormatBack();
            } else {
                showReportDialog();
            }
        }

	};

    /**
     * Same flow as bottomMenuListener, with the second upload callback class.
     */
    @Override
	public void rightBottomClickEvent(int id, View data) {
        if (AppUtils.isFastDoubleClick(1500L)) return;
        if (id == 0) {
            if (NetworkUtils.isRestricted()) {
                return;
            }
            DiagStatistics.getInstance().countClick("SRB_REPORT");
            if (hdSupported && DiagnoseController.getInstance().scanPlateDiag) {
                DensoHealthManager.instance.checkNetworkAndLogin("4", new CompareUploadCallbackTwo());
                return;
            }
            if (GDApplication.needsReportCheck() && !ReportGenerator.getInstance().isRemoteSmartLinkEnabled(mContext)) {
                ReportGenerator.getInstance().showExitDialog(getActivity());
                return;
            }
            if (AppUtils.isDirectReport(getActivity())) {
                onSelectReportFormatBack();
            } else {
                showReportDialog();
            }
        }

    };

    @Override
    public String getHeaderTitle() {
        return getString(R.string.btn_compares_results);
    }

    /**
     * The dialog is created once and reused. The timestamp is refreshed on each show and later
     * passed to the report builder; 18 is the same value onSelectReportFormatBack passes to
     * createMergedReportInfo.
     */
    public void showReportDialog() {
        if (reportDialog == null)
            reportDialog = new ReportDialogManager(getActivity(), this, 18);
        reportTime = DateFormatter.format("YYYY-MM-DD hh:mm:ss");
        reportDialog.showDialog(DEFAULT_VALUE, reportTime);
    }

    /**
     * Called after a format is chosen, or directly when the dialog is skipped, in which case
     * reportDialog may still be null. The report carries compareList as its system states; saving
     * runs on the IO scheduler and the result is handled on the main thread.
     */
    @Override
    public void onSelectReportFormatBack() {
        //生成报告前关闭故障码刷新
        DiagnoseConstants.FAULTCODE_REFRESH = false;
        ReportData report = DiagReportUtils.createMergedReportInfo(mContext, reportTime, null, 18, reportDialog);
        report.setSystemStateBeanList(compareList);
        DiagReportUtils.saveReportInfo(mContext, report)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Object value) {
                        Boolean result = (Boolean) value;
                        // The report page opens for each emitted value; the Boolean itself is not
                        // checked.
                        ReportShowActivity.showReport(getActivity(), report);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A save failure shows the PDF-creation error toast instead of the report.
                        ToastUtils.show(mContext, R.string.diagnose_report_create_pdf_file_err);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void onResume() {
        super.onResume();
        // expandableList is assigned in onActivityCreated, which runs before onResume.
        expandableList.requestFocus();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back pops every entry above this fragment's back-stack entry but, with flag 0, keeps
            // this one, and returns true to consume the key.
            getFragmentManager().popBackStackImmediate(SystemStatusCompareFragment.class.getName(), 0);
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
}
