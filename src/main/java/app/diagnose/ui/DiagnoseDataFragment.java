/*
 * Builds the screen that lets a diagnosis session either save its current data record or pick a
 * stored record to send back to diagnosis; subType from the argument bundle selects which.
 * onAttach reads the condition bean from the arguments and onActivityCreated builds one page (save
 * form) or two to three pages (local, online and optionally "mine" lists), each holding condition
 * input views tagged with ConditionTag. searchData turns those inputs into ConditionItem filters
 * and dispatches by currentTab to loadLocalData, loadOnlineData or loadMineData, whose callbacks
 * fill the DataRecordAdapters and may narrow them with filterData. The bottom-button handler then
 * saves and uploads the record, or replies the checked record to diagnosis through
 * DiagnosisDataTask.
 */
package app.diagnose.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.diagnosemodule.bean.BasicSaveAndQueryWithConditionBean;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MineModelActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.ListDropDownEditText;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.util.ArrayList;

import app.common.LoginHelper;
import app.common.toast.ToastUtils;
import app.diag.VehicleDiagnoseHelper;
import app.diagnose.dialog.DrawerController;
import app.diagnose.stats.FileUtils;
import app.diagnose4.DiagnoseController;
import app.dialog.LoadingDialog;
import app.bralevia.ConditionDataInfo;
import app.bralevia.ConditionDataResponse;
import app.bralevia.ConditionDataTask;
import app.bralevia.ConditionItem;
import app.bralevia.DataRecordAdapter;
import app.bralevia.DiagnosisDataTask;
import app.bralevia.BraleViaManager;
import app.bralevia.PathHelper;
import app.friend2.WebViewFragment;
import app.util.StringJoiner;
import app.util5.AppUtils;
import app.util5.DialogManager;
import app.util5.InputLengthFilter;
import app.util5.NetworkUtils;
import display.DensityUtils;
import device.DeviceUtils;
import logging.Logger2;
import upgrade.TabPagerAdapter;
import util.runtime.CarInfo;

/**
 * 加载数据界面
 */
public class DiagnoseDataFragment extends DiagnoseBaseFragment implements ViewPager.OnPageChangeListener {
    /**
     * Sentinel sn values for the custom file-name and remark inputs; searchData skips them when
     * building query conditions, and saveDataItem handles them separately instead of storing them
     * as condition values.
     */
    private static final int DATA_NAME = -10000;//自定义数据文件名
    private static final int DATA_REMARK = -20000;//备注

    /**
     * Tab selected when the pager is first shown; onCreateFragmentView and both pager setups in
     * onActivityCreated pass it to the tab strip.
     */
    public static final int defaultIndex = 0;

    /**
     * Both lists are replaced in onAttach by the bean's local and online condition definitions, so
     * the empty initial lists only matter if onAttach never runs.
     */
    public ArrayList<BasicSaveAndQueryWithConditionBean.BasicConditionBean> localConditions = new ArrayList<BasicSaveAndQueryWithConditionBean.BasicConditionBean>(),
            onlineConditions = new ArrayList<BasicSaveAndQueryWithConditionBean.BasicConditionBean>();
    public BasicSaveAndQueryWithConditionBean conditionData; // 收集各模块弹出条件
    public String selectPrompt; // 下拉列表控件默认选择项

    public String packageId; // 软件包id
    public ConditionDataInfo currentData; // 将上传的诊断记录
    public String help = ""; // 帮助说明
    public int subType = 1; // subType为1时为保存数据界面，否则为条件查询界面
    public Bundle arguments; // fragment传值过来的bundle参数
    public Button localSearchButton, mineSearchButton,onlineSearchButton;
    public ClearEditText localSearchInput, mineSearchInput,onlineSearchInput;
    /**
     * 0 = local tab, 1 = online tab, 2 = mine tab; onPageSelected updates it, and searchData, the
     * text watchers and the bottom-button handler all branch on it.
     */
    public int currentTab = 0;
    /**
     * Rebuilt on each searchData call; loadLocalData hands this same list object to
     * dataManager.conditions, so a later clear also empties what the task holds.
     */
    public final ArrayList<ConditionItem> selectedConditions = new ArrayList<ConditionItem>(); // 查询所有条件

    public LinearLayout allContainer, leftContainer, rightContainer,onlineLeftContainer,onlineRightContainer;
    public ConditionDataTask dataRequester;
    public DiagnosisDataTask dataManager;
    /**
     * One-based page numbers for the online and mine queries; after each non-empty page they are
     * recomputed from the loaded item count, assuming pages of 50.
     */
    public int onlinePageCount = 1,minePageCount=1;
    public DialogManager dialogHelper;
    /**
     * Full-width row 160dp high with weight 1, applied only to the remark input row on the save
     * page.
     */
    public final LinearLayout.LayoutParams itemLayoutParams;
    public String dataInfo = ""; // 诊断页面的文件名
    public String fileName = "";//自定义文件名称
    public int functionType; // 功能键
    public int dataType = 1; // 数据类型

    public PagerSlidingTabStrip tabStrip;
    public PullToRefreshListView mineListView,localListView,onlineListView;
    public DataRecordAdapter localAdapter,onlineAdapter,mineAdapter;
    public LayoutInflater layoutInflater;
    /**
     * When one of these flags is true, the next page received replaces the adapter contents
     * instead of being appended; each result callback resets it to false.
     */
    public boolean onlineLoading=false,mineLoading=false;
    /**
     * Copied from GDApplication.isSharedMode in onActivityCreated; when set, the right condition
     * columns are hidden and every condition view goes to the left column.
     */
    public boolean sharedMode=false;

    // 本地保存
    public ArrayList<ConditionDataInfo> localData = new ArrayList<ConditionDataInfo>();
    // url下载
    public ArrayList<ConditionDataInfo> onlineData = new ArrayList<ConditionDataInfo>();
    /**
     * After each mine-tab page arrives this refers to the same list object as mineAdapter.items.
     */
    public ArrayList<ConditionDataInfo> mineData = new ArrayList<ConditionDataInfo>();
    /**
     * Created in onActivityCreated only when showMineTab is true, so loadMineData and the mine-tab
     * branches depend on that flag.
     */
    public BraleViaManager downloader;
    public boolean showMineTab = false;

    public ViewPager viewPager = null;
    /**
     * Input views whose tags are ConditionTag objects; searchData and saveDataItem cast each to
     * EditText and read its tag, so anything added here must satisfy both casts.
     */
    public final ArrayList<View> localViews = new ArrayList<View>();
    public final ArrayList<View> onlineViews = new ArrayList<View>();
    public final ArrayList<View> mineViews = new ArrayList<View>();

    /**
     * Message codes for refreshHandler; checkNetwork also takes one of them to decide which list's
     * refresh state to end.
     */
    private static final int REFRESH_ONLINE=0x0011;
    private static final int REFRESH_MINE=0x0012;

    /**
     * Each flag makes the first successful login check on its tab run one search; onPageSelected
     * clears the flag so later tab switches do not query again.
     */
    public boolean onlineTabPending = true;
    public boolean minePendingLoad = true;

    /**
     * Ends the pull-to-refresh animation of the online or mine list; the callers often post these
     * with a 500 ms delay, and the null checks cover pages that were never built.
     */
    public final Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_ONLINE:
                    // 结束刷新状态
                    if (onlineListView != null) {
                        onlineListView.onRefreshComplete();
                    }
                    break;
                case REFRESH_MINE:
                    // 结束刷新状态
                    if (mineListView != null) {
                        mineListView.onRefreshComplete();
                    }
                    break;
            }
        }
    };

    /**
     * Only itemLayoutParams is kept; it is a match-parent row whose height is 160dp converted to
     * pixels by DensityUtils.
     */
    public DiagnoseDataFragment() {
        new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
        new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 3.0F);
        itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(160.0F), 1.0F);
    }


    /**
     * 检测是否有网络
     *
     * @param mReloadDataWhat 采用什么方法刷新界面,REFRESH_ONLINE:在线，REFRESH_MINE：我的
     */
    public boolean checkNetwork(final int mReloadDataWhat) {
        // With no network the loading dialog is dismissed, the list named by mReloadDataWhat stops
        // refreshing after 500 ms, and false tells the caller to skip its request.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            LoadingDialog.dismissCurrent(mContext);
            refreshHandler.sendEmptyMessageDelayed(mReloadDataWhat, 500);
            // The "network" toast is shown only when DeviceUtils.tryAcquire returns false for
            // these arguments.
            if (!DeviceUtils.tryAcquire(2000L, 4743)) {
                ToastUtils.showToast(mContext, mContext.getString(R.string.network));
            }
            return false;
        }
        return true;
    }

    /**
     * Offers suggestions while a condition is typed on the query screen: the local tab asks
     * DiagnosisDataTask for matching values of that condition column, other tabs run a
     * one-condition online query and collect its distinct column values into the drop-down list.
     */
    public final class ConditionTextWatcher implements TextWatcher {
        /**
         * Condition serial number; it is both the column to suggest values for and the sn of the
         * single online query condition.
         */
        public final int conditionSn;
        public final ListDropDownEditText dropDownEdit;

        public ConditionTextWatcher(int conditionSn, ListDropDownEditText dropDownEdit) {
            this.conditionSn = conditionSn;
            this.dropDownEdit = dropDownEdit;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // createConditionViews attaches a watcher with a null drop-down to plain edit texts,
            // so typing in those gives no suggestions.
            if (dropDownEdit == null) {
                return;
            }
            String keyword = s.toString().trim();

            // An empty or whitespace-only entry skips any request and just removes the arrow icon.
            if (!TextUtils.isEmpty(keyword)) {
                if (currentTab == 0) {
                    // The result is expected to be an ArrayList of strings; the arrow icon appears
                    // only when at least one suggestion came back, and the local list is searched
                    // again without alerts.
                    DiagnosisDataTask.ResultListener listener = new DiagnosisDataTask.ResultListener() {
                        @Override
                        public void onResult(Object result) {
                            ArrayList<String> items = (ArrayList<String>) result;
                            dropDownEdit.setList(items);
                            if (items.size() > 0) {
                                Drawable drawable = mContext.getResources().getDrawable(com.launch.core.R.drawable.lanvoria_arrow_down);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                        drawable.getMinimumHeight());
                                dropDownEdit.setCompoundDrawables(null, null, drawable, null);
                            } else {
                                dropDownEdit.setCompoundDrawables(null, null, null, null);
                            }
                            searchData(localViews, false);
                        }
                    };
                    // These fields are set on the shared task before sendRequest, so they must all
                    // be assigned together; a second watcher firing reuses the same task object.
                    dataManager.packageId = packageId;
                    dataManager.functionType = functionType;
                    dataManager.conditionColumn = conditionSn;
                    dataManager.keyword = keyword;
                    dataManager.listener = listener;
                    dataManager.sendRequest(6545, false);
                } else {
                    ArrayList<ConditionItem> conditions = new ArrayList<ConditionItem>();
                    ConditionItem item = new ConditionItem();
                    item.value = keyword;
                    item.sn = conditionSn;
                    conditions.add(item);
                    // Requests page 1 with up to 50 records matching only this one condition.
                    dataRequester.queryConditions(getActivity(), packageId,
                            functionType, 1, 50, conditions,
                            new ConditionDataTask.ConditionDataListener() {
                                @Override
                                public void onData(ConditionDataResponse dataResponse) {
                                    // The response can arrive after the fragment has been
                                    // detached; without this check the resource and toast calls
                                    // would run on a dead screen.
                                    if (!isAdded()) {
                                        return;
                                    }
                                    if (dataResponse != null) {
                                        // Response code 800 only adds a long toast with the
                                        // purchase prompt; the data below is still processed.
                                        if (dataResponse.getCode() == 800) {
                                            ToastUtils.showLongToast(mContext, abbi.io.abbisdk.b0_2.builderOf("")
                                                    .append(mContext.getString(R.string.onlineprograming_tip_need_buy_no_mall)).toString());
                                        }
                                    }
                                    final ArrayList<String> items = new ArrayList<String>();
                                    if (dataResponse != null) {
                                        ArrayList<ConditionDataInfo> data = (ArrayList<ConditionDataInfo>) dataResponse.getData();
                                        if (data != null && data.size() > 0) {
                                            // Keeps the first occurrence of each value for this
                                            // column, e.g. values A, B, A give the suggestion list
                                            // [A, B].
                                            for (ConditionDataInfo cd : data) {
                                                String value = cd.getConditionInfo(conditionSn);
                                                if (!items.contains(value)) {
                                                    items.add(value);
                                                }
                                            }
                                            dropDownEdit.setList(items);
                                            if (items.size() > 0) {
                                                Drawable drawable = mContext.getResources().getDrawable(com.launch.core.R.drawable.lanvoria_arrow_down);
                                                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                                        drawable.getMinimumHeight());
                                                dropDownEdit.setCompoundDrawables(null, null, drawable, null);
                                            } else {
                                                dropDownEdit.setCompoundDrawables(null, null, null, null);
                                            }
                                            // The early return skips the fallback below, which
                                            // otherwise clears the list and the icon when the
                                            // response or its data is null or empty.
                                            return;
                                        }
                                    }
                                    dropDownEdit.setList(items);
                                    dropDownEdit.setCompoundDrawables(null, null, null, null);
                                }
                            });
                }
            } else {
                dropDownEdit.setCompoundDrawables(null, null, null, null);
            }
        }

    }

    /**
     * 根据输入条件搜索数据
     *
     * @param conditionViews 条件输入控件
     * @param ifAlert 条件不完整时是否提示
     */
    public void searchData(ArrayList<View> conditionViews, boolean ifAlert) {
        // Walks the given condition views in order; the first required or unselected drop-down
        // left empty stops the whole search.
        selectedConditions.clear();
        String value = null;
        for (View v : conditionViews) {
            ConditionTag tag = (ConditionTag) v.getTag();
            // isInputEmpty treats the "select---" prompt text the same as blank text, so an
            // untouched drop-down counts as empty.
            value = abbi.io.abbisdk.l0_2.trimmedText((EditText) v);
            if (isInputEmpty(value) && tag.required) {
                // 必填
                if(ifAlert){
                    LoadingDialog.dismissCurrent(mContext);
                    // Whatever the current tab, the alert path ends only the online list's
                    // refresh, 500 ms later.
                    refreshHandler.sendEmptyMessageDelayed(REFRESH_ONLINE, 500);
                    ToastUtils.showToast(mContext, mContext.getString(R.string.not_empty, tag.title));
                }
                return;
            } else if(v instanceof ListDropDownEditText){
                // A drop-down with empty text and no selected position (-1) blocks the search even
                // when the condition is not required.
                if (isInputEmpty(value) && ((ListDropDownEditText) v).getSelectItemPostion() == -1) {
                    if(ifAlert){
                        LoadingDialog.dismissCurrent(mContext);
                        refreshHandler.sendEmptyMessageDelayed(REFRESH_ONLINE, 500);
                        ToastUtils.showToast(mContext, mContext.getString(R.string.not_empty, tag.title));
                    }
                    return;
                }
            }

            // File-name and remark inputs only belong to the save form and never become query
            // conditions.
            if (tag.sn != DATA_NAME && tag.sn != DATA_REMARK) {
                ConditionItem item = new ConditionItem();
                item.sn = tag.sn;
                item.value = value;
                selectedConditions.add(item);
            }
        }

        // With at least one condition, the active tab reloads from its source using
        // selectedConditions.
        if (selectedConditions.size() > 0) {
            if (currentTab == 0) {
                loadLocalData();
            } else if (currentTab == 1) {
                loadOnlineData();
            } else if (currentTab == 2) {
                loadMineData();
            }
        }else{
            // With no conditions, the tab's own search box decides: a keyword over already loaded
            // data filters locally, otherwise a full load runs; e.g. keyword "abc" with 10 online
            // records only filters those 10.
            String keyword;
            if (currentTab == 0) {
                keyword = localSearchInput.getText().toString().trim();
                if (TextUtils.isEmpty(keyword) || !(localData.size() > 0)) {
                    loadLocalData();//没有选择条件，直接搜索
                    return;
                }
                filterData(keyword, localData, localAdapter);//在之前输入条件搜索的基础上再此匹配下
            } else if (currentTab == 1) {
                keyword = onlineSearchInput.getText().toString().trim();
                if (TextUtils.isEmpty(keyword) || !(onlineData.size() > 0)) {
                    loadOnlineData();//没有选择条件，直接搜索
                    return;
                }
                // Local filtering sends no network request, so the pull-to-refresh state is ended
                // here by hand after 500 ms.
                refreshHandler.sendEmptyMessageDelayed(REFRESH_ONLINE, 500);
                filterData(keyword, onlineData, onlineAdapter);//在之前输入条件搜索的基础上再此匹配下
            } else if (currentTab == 2) {
                keyword = mineSearchInput.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword) && mineData.size() > 0) {
                    refreshHandler.sendEmptyMessageDelayed(REFRESH_MINE, 500);
                    filterData(keyword, mineData, mineAdapter);//在之前输入条件搜索的基础上再此匹配下
                    return;
                }
                loadMineData();//没有选择条件，直接搜索
            }
        }
    }

    /**
     * 本地诊断条件筛选对话记录
     */
    public void loadLocalData() {
        // The callback replaces localData with the query result, shows it, and then re-applies the
        // local search box keyword if one is present.
        DiagnosisDataTask.ResultListener listener = new DiagnosisDataTask.ResultListener() {
            @Override
            public void onResult(Object result) {
                localData = (ArrayList<ConditionDataInfo>) result;
                localAdapter.replaceItems(localData);
                Logger2.info("lumen", abbi.io.abbisdk.p0_2.appendSizeToString(localData, abbi.io.abbisdk.b0_2.builderOf("")));
                String keyword = localSearchInput.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword) && localData.size() > 0) {
                    filterData(keyword, localData, localAdapter);
                }
                // An empty result only shows the "not found" hint; the adapter has already been
                // cleared by replaceItems.
                if (localData.size() == 0) {
                    ToastUtils.showToastResShort(mContext, R.string.not_found_condition_value_tip);
                }
            }
        };
        dataManager.packageId = packageId;
        dataManager.functionType = functionType;
        // The task keeps a reference to selectedConditions, not a copy.
        dataManager.conditions = selectedConditions;
        dataManager.listener = listener;
        dataManager.sendRequest(6546, false);
    }

    public void loadMineData() {
        // Needs the network check first because the mine list is fetched remotely; the result
        // comes back through mineDataCallback.
        if (!checkNetwork(REFRESH_MINE)) {
            return;
        }
        // The downloader exists only when showMineTab was true in onActivityCreated.
        downloader.queryData(minePageCount);
    }

    /**
     * Handles mine-tab query results: only state 2 with success is processed; the JSON info string
     * is parsed with Gson into the same response type used by the online tab.
     */
    public final BraleViaManager.Callback mineDataCallback =
            new BraleViaManager.Callback() {
        @Override
        public void onUploadResult(int state, boolean success, String info) {
            if (!isAdded()) {
                return;
            }
            switch (state) {
               case 2:
                    if (success) {
                        // Read before parsing so the keyword used for filtering matches what the
                        // user sees in the mine search box.
                        String keyword = mineSearchInput.getText().toString().trim();
                        try {
                            Gson gson = new Gson();
                            ConditionDataResponse conditionResponse = gson.fromJson(info, ConditionDataResponse.class);
                            LoadingDialog.dismissCurrent(mContext);

                            if (conditionResponse != null) {
                                if (conditionResponse.getCode() == 800) {
                                    ToastUtils.showToastById(mContext,R.string.onlineprograming_tip_need_buy_no_mall);
                                }
                            }

                            // Sent without delay because the network round trip has already
                            // finished.
                            refreshHandler.sendEmptyMessage(REFRESH_MINE);

                            if (conditionResponse != null) {
                                if (conditionResponse.getData() != null && conditionResponse.getData().size() > 0) {
                                    if(mineLoading){
                                        mineAdapter.replaceItems(((ArrayList<ConditionDataInfo>) conditionResponse.getData()));
                                    }else {
                                        mineAdapter.appendItems(((ArrayList<ConditionDataInfo>) conditionResponse.getData()), !TextUtils.isEmpty(keyword));
                                    }
                                    // mineData now shares the adapter's list; the next page size
                                    // is derived from it, e.g. 120 records gives 120 / 50 + 1 = 3.
                                    mineData = mineAdapter.items;
                                    minePageCount = mineData.size() / 50 + 1;
                                    Logger2.info("lumen", "我的数据在线查询结果个数:" + mineData.size());
                                    Logger2.info("lumen", "我的数据在线查询结果当前页:" + minePageCount);

                                    // A non-empty keyword narrows the freshly loaded page set in
                                    // place in the adapter.
                                    if (!TextUtils.isEmpty(keyword) && mineData.size() > 0) {
                                        filterData(keyword, mineData, mineAdapter);
                                    }
                                }
                            }
                            mineLoading = false;
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                break;
            }
        }
    };
    /**
     * Queries the online source page by page, 50 records per page, using the conditions that
     * searchData collected.
     */
    public void loadOnlineData() {
        if (!checkNetwork(REFRESH_ONLINE)) {
            return;
        }
        // Captured as final so the callback filters with the keyword typed when the request
        // started, not a later one.
        final String keyword = onlineSearchInput.getText().toString().trim();

        // 查询在线条件
        dataRequester.queryConditions(getActivity(),
                packageId, functionType, onlinePageCount,
                50, selectedConditions,
                new ConditionDataTask.ConditionDataListener() {
                    @Override
                    public void onData(ConditionDataResponse dataResponse) {
                        if (!isAdded()) {
                            return;
                        }
                        LoadingDialog.dismissCurrent(mContext);

                        // Code 800 shows the purchase prompt toast; processing continues
                        // afterwards.
                        if (dataResponse != null) {
                            if (dataResponse.getCode() == 800) {
                                ToastUtils.showToastById(mContext, R.string.onlineprograming_tip_need_buy_no_mall);
                            }
                        }

                        refreshHandler.sendEmptyMessage(REFRESH_ONLINE);
                        if (dataResponse != null) {
                            if (dataResponse.getData() != null && dataResponse.getData().size() > 0) {
                                if(onlineLoading){
                                    onlineAdapter.replaceItems(((ArrayList<ConditionDataInfo>) dataResponse.getData()));
                                }else {
                                    onlineAdapter.appendItems(((ArrayList<ConditionDataInfo>) dataResponse.getData()), !TextUtils.isEmpty(keyword));
                                }
                                onlineData = onlineAdapter.items;
                                // Same paging rule as the mine tab, e.g. 50 loaded records gives
                                // page 2 for the next pull-up.
                                onlinePageCount = onlineData.size() / 50 + 1;
                                Logger2.info("lumen", abbi.io.abbisdk.p0_2.appendSizeToString(onlineData, abbi.io.abbisdk.b0_2.builderOf("没有输入数据在线查询结果:")));

                                if (!TextUtils.isEmpty(keyword) && onlineData.size() > 0) {
                                    filterData(keyword, onlineData, onlineAdapter);
                                }
                            }
                        }
                        // Reset even when no data arrived, so a following load appends by default.
                        onlineLoading = false;
                    }
                });
    }

    /**
     * Builds a new list of the records whose isFitInput accepts the keyword and shows only those;
     * an empty result leaves the adapter empty.
     */
    public void filterData(String keyword, ArrayList<ConditionDataInfo> data, DataRecordAdapter adapter) {
        ArrayList<ConditionDataInfo> items = new ArrayList<ConditionDataInfo>();
        for (ConditionDataInfo item : data) {
            if ((item).isFitInput(keyword)) {
                items.add(item);
            }
        }
        adapter.replaceItems(items);
        Logger2.info("lumen", abbi.io.abbisdk.p0_2.appendSizeToString(items, abbi.io.abbisdk.i0_2.builderOf("已有数据输入条件:", keyword, "")));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers this fragment for key events so onKeyDown can intercept the back key.
        if (controller != null) {
            controller.setKeyListener(this);
        }
        // showMineTab was set in onAttach, which runs before this method.
        if(showMineTab){
            downloader = new BraleViaManager(mContext, mineDataCallback);
        }
        sharedMode = GDApplication.isSharedMode;
        layoutInflater = LayoutInflater.from(mContext);
        dataRequester = new ConditionDataTask(mContext);
        dataManager = new DiagnosisDataTask(mContext, controller);
        dialogHelper = new DialogManager();
        // conditionData comes from onAttach; if the argument bundle lacked it, the calls below
        // would fail here.
        setTitle(conditionData.getTitle());
        Logger2.warn("lumen", abbi.io.abbisdk.b0_2.builderOf("").append(dataType).append("").append(dataInfo).toString());
        // The current diagnosis report supplies the package id and vehicle details for the record
        // about to be saved.
        CarInfo carInfo = DiagnoseController.getInstance().getCurrentReport(); // 诊断信息
        packageId = carInfo.getPackageId();
        // Save screen: upload and confirm buttons, with the upload button hidden at first. Query
        // screen: help, add-friend-data and confirm, with add-friend-data hidden at first.
        if (subType == 1) {
            initBottomView(new String[0], R.string.upload_data, R.string.btn_confirm);
            resetBottomRightVisibilityByText(getString(R.string.upload_data), false);
        } else {
            // 使用诊断信息中的软件包ID
            if (!TextUtils.isEmpty(conditionData.getSoftID())) {
                // On the query screen a non-empty software id from the condition bean replaces the
                // report's package id, so later queries and currentData use it.
                packageId = conditionData.getSoftID();
                Logger2.warn("lumen", abbi.io.abbisdk.b0_2.builderOf("从诊断信息获取的软件包ID:").append(packageId).toString());
            }
            initBottomView(new String[0], R.string.btn_help, R.string.add_friend_data, R.string.btn_confirm);
            resetBottomRightVisibilityByText(getString(R.string.add_friend_data), false);
        }

        // Pre-filled record that saveDataItem completes with condition values, remark, create time
        // and final file name before uploading.
        currentData = new ConditionDataInfo();
        currentData.setPackage_id(packageId);
        currentData.setSerial_number(carInfo.getSerialNo());
        currentData.setVin(carInfo.getVin());
        currentData.setBrand(carInfo.getCar_series());
        currentData.setModel(carInfo.getModel());
        currentData.setYear(carInfo.getYear());
        currentData.setData_type("" + dataType);
        currentData.setData_info(dataInfo);
        currentData.setFunction_type("" + functionType);

        ArrayList<View> views = new ArrayList<View>();
        // Save screen: one page without visible tabs holding an optional hidden file-name input, a
        // remark input and the condition inputs.
        if (subType == 1) {
            views.add(layoutInflater.inflate(R.layout.fragment_layout_condition_data_save, null));
            allContainer = views.get(0).findViewById(R.id.view_container_all);
            leftContainer = (LinearLayout) views.get(0).findViewById(R.id.view_container_left);
            rightContainer = (LinearLayout) views.get(0).findViewById(R.id.view_container_right);
            TabPagerAdapter viewPagerAdapter = new TabPagerAdapter(views, "");
            viewPager.setAdapter(viewPagerAdapter);
            tabStrip.setVisibility(View.GONE);

            ConditionTag conditionTag = new ConditionTag();
            View dataItemView;
            ClearEditText editText;

            // For data type two, the file-name input is added hidden and marked required, so
            // saveDataItem always meets it with the default name from dataInfo.
            if (dataManager.isTypeTwo(dataType)) {
                conditionTag.required = true;
                conditionTag.sn = DATA_NAME;

                dataItemView = layoutInflater.inflate(R.layout.layout_condition_data_item_view, null);
                dataItemView.setVisibility(View.GONE);

                editText = dataItemView.findViewById(R.id.edit_text);
                editText.setVisibility(View.VISIBLE);
                // Takes the text between the last '/' and the last '.', e.g. "/x/y/run1.dat" gives
                // "run1"; dataInfo is expected to contain a '.' after its last '/'.
                fileName = dataInfo.substring(dataInfo.lastIndexOf("/") + 1, dataInfo.lastIndexOf("."));
                editText.setText(fileName);
                // The limit is the full path length plus 10, so the default name always fits.
                editText.setFilters(createLengthFilters(10 + dataInfo.length()));
                editText.setTag(conditionTag);
                editText.setVisibility(View.GONE);
                localViews.add(editText);

                TextView title = dataItemView.findViewById(R.id.tv_condition_title);
                title.setText(R.string.custom_file_name);
                conditionTag.title = title.getText().toString();

                allContainer.addView(dataItemView);
            }

            dataItemView = layoutInflater.inflate(R.layout.layout_condition_data_item_view, null);
            dataItemView.setLayoutParams(itemLayoutParams);

            editText = dataItemView.findViewById(R.id.edit_text);
            editText.setVisibility(View.VISIBLE);
            // Remark text is limited to 20 characters.
            editText.setFilters(createLengthFilters(20));

            TextView title = dataItemView.findViewById(R.id.tv_condition_title);
            title.setText(R.string.diagloghistory_inputContent);
            conditionTag.title = title.getText().toString();

            // A fresh tag is needed here because the previous one is already attached to the
            // file-name input.
            conditionTag = new ConditionTag();
            conditionTag.sn = DATA_REMARK;
            editText.setTag(conditionTag);
            editText.setHint(R.string.click_and_add_beizhu);
            localViews.add(editText);
            allContainer.addView(dataItemView);

        } else {
            // Query screen: the same layout is inflated once per tab, each page with its own
            // search box, button, condition columns and pull-to-refresh list.
            views.add((ScrollView) layoutInflater.inflate(R.layout.fragment_layout_condition_search_data, null));
            localSearchButton = views.get(0).findViewById(R.id.btn_condition_search);

            localSearchInput = views.get(0).findViewById(R.id.edit_condition_input);

            leftContainer = (LinearLayout) views.get(0).findViewById(R.id.view_container_left);
            rightContainer = (LinearLayout) views.get(0).findViewById(R.id.view_container_right);

            localListView = (PullToRefreshListView) views.get(0).findViewById(R.id.list_PullToRefreshListView);
            localListView.setScrollView((ScrollView) views.get(0));
            // The adapter wraps localData directly; loadLocalData later swaps in new contents
            // through replaceItems.
            localAdapter = new DataRecordAdapter(mContext, localData, false,false);
            localListView.setAdapter(localAdapter);
            localListView.setOnItemClickListener(new DiagListItemClickListener(this));

            localSearchButton.setOnClickListener(new ToggleClickListener(this));

            views.add((ScrollView) layoutInflater.inflate(R.layout.fragment_layout_condition_search_data, null));
            onlineSearchButton = (Button) views.get(1).findViewById(R.id.btn_condition_search);

            onlineSearchInput = (ClearEditText) views.get(1).findViewById(R.id.edit_condition_input);

            onlineLeftContainer = (LinearLayout) views.get(1).findViewById(R.id.view_container_left);
            onlineRightContainer = (LinearLayout) views.get(1).findViewById(R.id.view_container_right);

            onlineListView = (PullToRefreshListView) views.get(1).findViewById(R.id.list_PullToRefreshListView);
            onlineListView.setScrollView((ScrollView) views.get(1));
            onlineAdapter = new DataRecordAdapter(mContext, onlineData, false,false);
            onlineListView.setAdapter(onlineAdapter);
            onlineListView.setOnRefreshListener(new RefreshListener(this));
            // BOTH mode allows pull-down and pull-up gestures, handled by RefreshListener.
            onlineListView.setMode(PullToRefreshBase.Mode.BOTH);
            onlineListView.setOnItemClickListener(new MenuItemClickListener(this));

            onlineSearchButton.setOnClickListener(new ExpandClickListener(this));

            localSearchInput.addTextChangedListener(new SearchTextWatcher3(this));
            onlineSearchInput.addTextChangedListener(new SearchTextWatcher4(this));

            // The third page exists only when showMineTab is set, and only its adapter gets the
            // downloader.
            if (showMineTab) {
                views.add((ScrollView) layoutInflater.inflate(R.layout.fragment_layout_condition_search_data, null));
                mineSearchButton = (Button) views.get(2).findViewById(R.id.btn_condition_search);

                mineSearchInput = (ClearEditText) views.get(2).findViewById(R.id.edit_condition_input);

                LinearLayout mineLeftContainer = views.get(2).findViewById(R.id.view_container_left);
                LinearLayout mineRightContainer = views.get(2).findViewById(R.id.view_container_right);

                mineListView = views.get(2).findViewById(R.id.list_PullToRefreshListView);
                mineListView.setScrollView((ScrollView) views.get(2));
                mineAdapter = new DataRecordAdapter(mContext, mineData, true,false) ;
                mineAdapter.dataManager = downloader;
                mineListView.setAdapter(mineAdapter);
                mineListView.setOnRefreshListener(new MineRefreshListener(this));
                mineListView.setMode(PullToRefreshBase.Mode.BOTH);
                mineListView.setOnItemClickListener(new GroupItemClickListener(this));

                mineSearchButton.setOnClickListener(new SearchClickListener(this));

                mineSearchInput.addTextChangedListener(new SearchTextWatcher(this));
                TabPagerAdapter pagerAdapter = new TabPagerAdapter(views, getString(R.string.local_data), getString(R.string.online_data), getString(R.string.home_mine_text));
                viewPager.setAdapter(pagerAdapter);
                tabStrip.setViewPager(viewPager);
                tabStrip.updateTabSelection(defaultIndex);
            } else {
                TabPagerAdapter pagerAdapter = new TabPagerAdapter(views, getString(R.string.local_data), getString(R.string.online_data));
                viewPager.setAdapter(pagerAdapter);
                tabStrip.setViewPager(viewPager);
                tabStrip.updateTabSelection(defaultIndex);
            }
        }

        // In shared mode only the left columns stay visible; the layout loops below put every
        // condition there.
        if (sharedMode) { // 共享诊断模式
            rightContainer.setVisibility(View.GONE);
            if(onlineRightContainer != null){
                onlineRightContainer.setVisibility(View.GONE);
            }
        }

        if (subType == 1) {
            ArrayList<View> views2 = createConditionViews(localViews, localConditions);
            for (int i = 0; i < views2.size(); i++) {
                // Even indexes go left and odd ones right, e.g. four conditions give left 0 and 2,
                // right 1 and 3; sharedMode forces left.
                LinearLayout layout = (i % 2 == 0 | sharedMode) ? leftContainer : rightContainer;
                layout.addView(views2.get(i));
            }
        } else {
            ArrayList<View> views2 = createConditionViews(localViews, localConditions);
            for (int i = 0; i < views2.size(); i++) {
                LinearLayout layout = (i % 2 == 0 | sharedMode) ? leftContainer : rightContainer;
                layout.addView(views2.get(i));
            }
            ArrayList<View> views3 = createConditionViews(onlineViews, onlineConditions);
            for (int i = 0; i < views3.size(); i++) {
                LinearLayout layout = (i % 2 == 0 | sharedMode)  ? onlineLeftContainer : onlineRightContainer;
                layout.addView(views3.get(i));
            }
            // Initial local load with alerts off, so empty required fields silently skip the
            // search.
            searchData(localViews,false);//直接加载数据
        }
        // Printing is turned off on both screens.
        resetRightEnable(PRINT_BUTTON, false);
    }


    /**
     * 检查输入数据是否为空
     **/
    public boolean isInputEmpty(String value) {
        // selectPrompt is built in onAttach; a value equal to it counts as empty, as does null or
        // "".
        return selectPrompt.equals(value) || TextUtils.isEmpty(value);
    }

    /***
     * 创建限制输入长度的过滤器
     */
    public InputFilter[] createLengthFilters(int length) {
        // Wraps InputLengthFilter so each input caps its length at the given value.
        return new InputFilter[]{new InputLengthFilter(mContext, length, "")};
    }

    /**
     * 创建条件输入视图
     *
     * @param containers 收集生成的输入控件
     * @param conditionBeens 条件列表
     * @return 生成的条件视图
     */
    public ArrayList<View> createConditionViews(ArrayList<View> containers,
                                                 ArrayList<BasicSaveAndQueryWithConditionBean.BasicConditionBean> conditionBeens) {
        // Builds one row per condition bean, each containing a drop-down and a plain edit text,
        // and shows one of them according to the bean's attribute bits.
        ArrayList<View> views = new ArrayList<View>();
        if (conditionBeens != null) {
            for (int i = 0; i < conditionBeens.size(); i++) {
                View dataItemView = layoutInflater.inflate(R.layout.layout_condition_data_item_view, null);
                views.add(dataItemView);
                ConditionTag conditionTag = new ConditionTag();
                BasicSaveAndQueryWithConditionBean.BasicConditionBean item = conditionBeens
                        .get(i);
                String conditionTitle = item.getTitle();
                // The tag is shared by both inputs of a row, so whichever is visible carries the
                // same sn, title and required flag.
                conditionTag.sn = item.getSn();
                conditionTag.title = item.getTitle();

                ListDropDownEditText dropDownEdit = (ListDropDownEditText) dataItemView
                        .findViewById(R.id.drop_down_edit);
                dropDownEdit.setView(dropDownEdit);
                dropDownEdit.setTag(conditionTag);
                ClearEditText editText = (ClearEditText) dataItemView
                        .findViewById(R.id.edit_text);
                editText.setTag(conditionTag);

                TextView tvConditionTitle = dataItemView.findViewById(R.id.tv_condition_title);
                String conditionValue = TextUtils.isEmpty(item.getStrDefault())
                        ? "" : item.getStrDefault();
                // Length cap: the longest option or default value plus 10 when it reaches 30,
                // otherwise 30; e.g. longest 12 gives 30 and longest 35 gives 45.
                int longInt = 0;
                if (item.getArrItem() != null) {
                    for (String s : item.getArrItem()) {
                        if (s.length() > longInt) {
                            longInt = s.length();
                        }
                    }
                }
                if (!TextUtils.isEmpty(conditionValue)) {
                    longInt = longInt > conditionValue.length() ? longInt : conditionValue.length();
                }
                if (longInt >= 30) {
                    longInt += 10;
                } else {
                    longInt = 30;
                }
                dropDownEdit.setFilters(createLengthFilters(longInt));//下拉
                editText.setFilters(createLengthFilters(longInt));
                int attribute = item.getConditionAtt();
                // Bit 0x1 (read-only drop-down) wins over 0x2 (free text), which wins over 0x4
                // (editable drop-down); with none set both inputs keep their layout visibility.
                if ((attribute & 0x1) == 0x1) { // 下拉界面
                    editText.setVisibility(View.GONE);
                    dropDownEdit.setVisibility(View.VISIBLE);
                    dropDownEdit.setEnableEdit(false);
                    // With options, a default value is shown as text and without one the prompt
                    // becomes the hint; without options the default text is shown alone.
                    if (item.getArrItem() != null && item.getArrItem().size() > 0) {
                        dropDownEdit.setList(item.getArrItem());
                        if (!TextUtils.isEmpty(conditionValue)) {
                            dropDownEdit.setText(conditionValue);
                        } else {
                            dropDownEdit.setHint(selectPrompt);
                        }
                    } else {
                        dropDownEdit.setText(conditionValue);
                    }
                } else if ((attribute & 0x2) == 0x2) { // 自由编辑界面
                    dropDownEdit.setVisibility(View.GONE);
                    editText.setVisibility(View.VISIBLE);
                    editText.setText(conditionValue);
                } else if ((attribute & 0x4) == 0x4) { // 下拉编辑界面
                    editText.setVisibility(View.GONE);
                    dropDownEdit.setVisibility(View.VISIBLE);
                    dropDownEdit.setEnableEdit(true);
                    if (item.getArrItem() != null && item.getArrItem().size() > 0) {
                        dropDownEdit.setList(item.getArrItem());
                        if (!TextUtils.isEmpty(conditionValue)) {
                            dropDownEdit.setText(conditionValue);
                        } else {
                            dropDownEdit.setHint(selectPrompt);
                        }
                    } else {
                        dropDownEdit.setText(conditionValue);
                    }
                }
                // Bit 0x8 marks a required field: a "*" prefix, red title and required tag, e.g.
                // attribute 0x9 gives a required read-only drop-down.
                boolean required = (attribute & 0x8) == 0x8;
                if (required) {
                    conditionTitle = abbi.io.abbisdk.d0_2.concat("*", conditionTitle);
                    abbi.io.abbisdk.q0_2.setTextColorRes(mContext, R.color.red_500, tvConditionTitle);
                    conditionTag.required = true;

                }
                // Bit 0x10 disables both inputs and hides the clear icon, independent of the other
                // bits.
                boolean disabled = (attribute & 0x10) == 0x10;
                if (disabled) {
                    editText.setEnabled(false);
                    editText.setClearIconVisible(false);
                    dropDownEdit.setEnableEdit(false);
                }

                // Only the visible input is collected, which is the one searchData and
                // saveDataItem read later.
                View conditionView = dropDownEdit.getVisibility() == View.VISIBLE ? dropDownEdit : editText;
                containers.add(conditionView);
                tvConditionTitle.setText(conditionTitle);
                // Suggestion watchers are added only on the query screen; the plain edit text gets
                // a null drop-down, so its watcher does nothing.
                if (subType != 1) {
                    dropDownEdit.addTextChangedListener(new ConditionTextWatcher(item.getSn(), dropDownEdit));
                    editText.addTextChangedListener(new ConditionTextWatcher(item.getSn(), null));
                }
            }
        }
        return views;
    }

    /**
     * 保存诊断历史数据
     */
    public void saveDataItem() {
        String name = "";
        String extension = "";
        String value = null;

        // Reads every input in localViews order; the first empty required field, unselected
        // drop-down or invalid name ends the save with a toast and nothing stored.
        for (View view : localViews) {
            value = abbi.io.abbisdk.l0_2.trimmedText((EditText) view);
            ConditionTag tag = (ConditionTag) view.getTag();
            if (isInputEmpty(value) && tag.required) {// 必填
                ToastUtils.showToast(mContext, mContext.getString(R.string.not_empty, tag.title));
                return;
            } else if (view instanceof ListDropDownEditText) {
                if (isInputEmpty(value) && ((ListDropDownEditText) view).getSelectItemPostion() == -1) {
                    ToastUtils.showToast(mContext, mContext.getString(R.string.not_empty, tag.title));
                    return;
                }
            }

            if (tag.sn == DATA_NAME) { // 文件名
                Logger2.info("lumen", abbi.io.abbisdk.d0_2.concat("诊断给的文件名:", value));
                // Only the extension of dataInfo is taken here, e.g. "/x/y/run1.dat" gives ".dat";
                // the file-name text itself is not used.
                extension = dataInfo.substring(dataInfo.lastIndexOf("."));
                continue;
            } else if (tag.sn == DATA_REMARK) { // 备注
                // A remark must pass DeviceUtils.isValidName; an empty remark is stored as "".
                if (!TextUtils.isEmpty(value)) { //有备注则添加，没有不管它
                    if (DeviceUtils.isValidName(value)) {
                        currentData.setRemark(value);
                    } else {
                        ToastUtils.showError(mContext, mContext.getString(R.string.invalid_rename) + " :" + value);
                        return;
                    }
                } else {
                    currentData.setRemark("");
                }
                continue;
            }

            // For data type two every non-empty condition value is added to the name with a "_"
            // separator, e.g. values A and B give "_A_B".
            if (dataManager.isTypeTwo(dataType) && !TextUtils.isEmpty(value)) {
                if (DeviceUtils.isValidName(value)) {
                    name = abbi.io.abbisdk.q0_2.concat(name, "_", value);
                } else {
                    ToastUtils.showError(mContext, mContext.getString(R.string.invalid_rename) + " :" + value);
                    return;
                }

            }

            currentData.setConditionInfo(tag.sn, value);

        }

        long saveTime = System.currentTimeMillis();
        // Creation time is stored in whole seconds, e.g. 12345678 ms becomes "12345".
        currentData.setCreate_time("" + (saveTime / 1000));

        ConditionDataTask.BooleanResultListener listener;

        // Type two copies the data file under the new name before uploading; other types just
        // upload the record and reply status 1.
        if (dataManager.isTypeTwo(dataType)) {
            if (!TextUtils.isEmpty(currentData.getRemark())) { //有备注则添加，没有不管它
                name = abbi.io.abbisdk.b0_2.builderOf(name, "_").append(currentData.getRemark()).toString();
            }
            // pathInfo, which includes the package id, is only used as the copy target in the
            // mine-data directory; the final name adds the formatted save time.
            String pathInfo = StringJoiner.join(new StringBuilder().append(packageId).append("_"), fileName, name, extension);
            name = abbi.io.abbisdk.b0_2.builderOf(name, "_")
                    .append(AppUtils.formatTime(saveTime, "")).toString();
            // Creates the package's data directory if needed before copying into it.
            File file = new File(PathHelper.getDataDir(packageId, true));
            if (!file.exists()) {
                file.mkdirs();
            }
            name = StringJoiner.join(new StringBuilder(), fileName, name, extension);
            Logger2.info("lumen", abbi.io.abbisdk.d0_2.concat("最终保存的文件名:", name));
            currentData.setData_info(name);
            if(showMineTab) {
                dataManager.copyFile(dataInfo, BraleViaManager.rootPath + pathInfo);//复制文件数据到我的数据目录
            }
            String oldPath = dataInfo;
            // If copying to the record's own path fails, the toast is shown and neither the upload
            // nor the reply to diagnosis happens.
            boolean isCopy = dataManager.copyFile(oldPath, currentData.getDataInfoFilePath(true));
            if (!isCopy) {
                Logger2.warn("lumen", "文件拷贝失败~");
                String message = mContext.getString(R.string.file_unexists) + " :" + name;
                if(mContext!=null) {
                    ToastUtils.showToastWithGravity(mContext, message, Toast.LENGTH_LONG, Gravity.CENTER);
                }
                return;
            }
            Logger2.info("lumen", "文件拷贝成功~");
            // After upload, whether it succeeded or not, the record is saved locally with its
            // upload flag, and diagnosis gets the copied file path.
            listener = new ConditionDataTask.BooleanResultListener() {
                @Override
                public void onResult(boolean result) {
                    currentData.setUpload(result);
                    PathHelper.getInstance(mContext).save(currentData);
                    dataManager.replyFilePath(currentData.getDataInfoFilePath(true));//回复诊断数据文件路径
                }
            };
        } else {
            listener = new ConditionDataTask.BooleanResultListener() {
                @Override
                public void onResult(boolean result) {
                    currentData.setUpload(result);
                    PathHelper.getInstance(mContext).save(currentData);
                    dataManager.replyStatus(1);
                }
            };
        }
        // The upload result decides only the stored upload flag; the listener runs for both
        // outcomes.
        dataRequester.uploadData(currentData, listener);
    }

    @Override
    public void rightBottomClickEvent(int code, View clickedView) {
        super.rightBottomClickEvent(code, clickedView);
        // On the save screen code 0 opens the upload web page in MineModelActivity once online and
        // logged in, and code 1 saves.
        if (subType == 1) { //保存数据界面
            if (code == 0) { //上传数据
                if (NetworkUtils.isOnlineReady(mContext) && LoginHelper.requireLogin(mContext, 1)) {
                    Bundle argumentj = new Bundle();
                    // webview
                    argumentj.putString("fragmentName", WebViewFragment.class.getName());
                    argumentj.putString("bundle_key_url", NetworkUtils.getServerUrl(this.mContext, "hd_ecu_data_upload", "https://data.example/hd_pro_data_upload/#/upload?") + DataRecordAdapter.buildQueryParams(mContext, true));
                    argumentj.putString("title", mContext.getString(R.string.upload_data));

                    Intent intentT = new Intent(mContext, MineModelActivity.class);
                    intentT.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intentT.putExtras(argumentj);
                    mContext.startActivity(intentT);
                }
            } else if (code == 1) { //保存
                if(dataManager.isTypeTwo(dataType)){
                    // Type two saves are refused with 20 MB or less of free space; login is
                    // required only while a network is available, so offline saves still go ahead.
                    if(FileUtils.getFreeSpaceMB()<=20){
                        ToastUtils.showToastResShort(mContext,R.string.txt_less_storage_space);
                        return;
                    }
                    if(NetworkUtils.isNetworkAvailable(mContext)) {
                        if(!LoginHelper.requireLogin(mContext, 1)) { // 登录失败
                            return;
                        }
                    }
                }
                saveDataItem();
            }

        } else {
            if (code == 0) { // 请求帮助
                // Index of the checked record in the current tab's adapter, or -1 when none is
                // checked.
                int pos = currentTab==0?localAdapter.findCheckedIndex():currentTab==1?onlineAdapter.findCheckedIndex():mineAdapter.findCheckedIndex();
                ConditionDataInfo info;
                // With nothing checked, tabs 0 and 1 show the help text if there is one;
                // otherwise, and always on tab 2, a "nothing selected" message appears.
                if (pos == -1) {
                    if (currentTab == 0 && !TextUtils.isEmpty(help)) { //显示本地的帮助说明文档
                        dialogHelper.showMessage(mContext, help, null);
                        return;
                    }else if(currentTab == 1 && !TextUtils.isEmpty(help)){ //显示在线的帮助说明文档
                        dialogHelper.showMessage(mContext, help, null);
                        return;
                    }
                    dialogHelper.showMessage(mContext, mContext.getString(R.string.common_unselect_any), null);
                    return;
                }
                info = currentTab==0? localAdapter.items.get(pos): currentTab==1? onlineAdapter.items.get(pos):mineAdapter.items.get(pos);
                // Help for a checked record lists its file name, date and remark, one per line.
                String popContent = new StringBuilder().append(mContext.getString(R.string.down_name_txt))
                        .append(":").append(info.getData_info()).append("\n")
                        .append(mContext.getString(R.string.onekeyfeedback_car_date)).append(":").append(info.getDateFormat())
                        .append("\n").append(mContext.getString(R.string.diagloghistory_inputContent)).append(":").append(info.getRemark())
                        .append("\n").toString();

                dialogHelper.showDialogTitled(mContext, popContent, R.string.dialog_title_help, R.string.btn_confirm, true, null);
            } else if (code == 1) { //添加好友分享
                if (NetworkUtils.isOnlineReady(mContext) && LoginHelper.requireLogin(mContext, 1)) {
                    Bundle argumentj = new Bundle();
                    // webview
                    argumentj.putString("fragmentName", WebViewFragment.class.getName());
                    argumentj.putString("bundle_key_url", NetworkUtils.getServerUrl(this.mContext, "hd_ecu_add_friend_data", "https://data.example/hd_pro_data_upload/#/add_friend_data?") + DataRecordAdapter.buildQueryParams(mContext, true));
                    argumentj.putString("title", mContext.getString(R.string.add_friend_data));

                    Intent intentT = new Intent(mContext, MineModelActivity.class);
                    intentT.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intentT.putExtras(argumentj);
                    mContext.startActivity(intentT);
                }
            } else if (code == 2) { //发送给诊断
                // The first checked record in the current tab is the one sent; an empty list stops
                // with the "not found" hint.
                final ArrayList<ConditionDataInfo> dataLists = currentTab==0 ? localAdapter.items : currentTab == 1 ? onlineAdapter.items : mineAdapter.items;
                ConditionDataInfo dataInfo = null;
                if (dataLists != null && dataLists.size() > 0) {
                    for (ConditionDataInfo info : dataLists) {
                        if (info.isCheck()) {
                            dataInfo = info;
                            break;
                        }
                    }
                } else {
                    ToastUtils.showToastResShort(mContext, R.string.not_found_condition_value_tip);
                    return;
                }
                if (dataInfo != null) {
                    // Local records are saved again first; command files are replied by path only
                    // if the file exists, other records by their data info.
                    if (currentTab == 0) {
                        PathHelper.getInstance(mContext).save(dataInfo);
                        if (dataInfo.isCmdFile()) {
                            File file = new File(dataInfo.getDataInfoFilePath(true));
                            if (file.exists()) {
                                dataManager.replyFileContent(dataInfo.getDataInfoFilePath(true));//返回所选文件路径
                            } else {
                                ToastUtils.showToastResShort(mContext, R.string.onlineprograming_tip_filenull_downfail);
                            }
                        } else {
                            dataManager.replyFileContent(dataInfo.getData_info());//回复返回所选文件id
                        }
                    }else if(currentTab==1) {
                        // Online command files are downloaded first and FilePathCallback handles
                        // the result; other records reply with their data info directly.
                        if (dataInfo.isCmdFile()) {
                            dataRequester.downloadFile(dataInfo.getDown_load_url(), dataInfo.getData_info(), new FilePathCallback(this,dataInfo));
                        } else {
                            dataManager.replyFileContent(dataInfo.getData_info()); //回复返回所选文件id
                        }
                    }else {
                        if (dataInfo.isCmdFile()) {
                            String fileKey = dataInfo.getId();
                            // Mine-tab command files already downloaded are replied by local path
                            // and their last-use time stored in seconds; others are downloaded and
                            // handled by SoftDownloadCallback.
                            if (dataInfo.isDownLoad()) {
                                    dataManager.replyFileContent(downloader.getFilePath(dataInfo));
                                    downloader.saveLastTime(fileKey, System.currentTimeMillis() / 1000);
                            } else {
                                downloader.downloadFile(dataInfo.getDown_load_url(), downloader.getFilePath(dataInfo),new SoftDownloadCallback(this,fileKey));
                            }
                        } else {
                            dataManager.replyFileContent(dataInfo.getData_info());//回复所选文件路径
                        }
                    }
                } else {
                    ToastUtils.showToastResShort(mContext, R.string.common_unselect_any);
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read here so onActivityCreated knows whether to create the downloader and the third tab.
        showMineTab = GDApplication.isOpenHdEcuMyDataModel;
        DrawerController.getInstance().initDrawerLayout(getActivity());
        // Prompt text shown as the drop-down hint and treated by isInputEmpty as no value.
        selectPrompt = "" + getString(R.string.btn_select) + "---";

        arguments = getArguments();
        // Falls back to getBundle when the fragment has no arguments; the condition bean must be
        // present in one of them.
        if (arguments == null) {
            arguments = getBundle();
        }
        conditionData = (BasicSaveAndQueryWithConditionBean) arguments.getSerializable("ConditionData");// 条件判断
        subType = conditionData.getSubType();
        dataType = conditionData.getDataType();
        dataInfo = conditionData.getDataInfo();
        help = conditionData.getHelp();
        functionType = conditionData.getFunctionType();

        // Normalised to "" so the logging and substring calls later do not meet null.
        if (dataInfo == null) {
            dataInfo = "";
        }
        localConditions = conditionData.getArrCondition();
        onlineConditions = conditionData.getArrOnlineCondition();
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_tab_viewpager, container, false);
        viewPager = view.findViewById(R.id.viewPager);
        tabStrip = view.findViewById(R.id.tabs);
        // Tab strip setup only; the pager adapter and tab titles are attached later in
        // onActivityCreated.
        tabStrip.setCustomize(1);
        tabStrip.setShouldExpand(false);
        tabStrip.setOnPageChangeListener(this);
        tabStrip.updateTabSelection(defaultIndex);
        tabStrip.setIndicatorHeight(0);
        tabStrip.setIsdividerPaddingShow(false);
        int tabTextSize = DensityUtils.getScaledTextSize(getActivity(), getResources().getDimension(R.dimen.textsize_large_M));
        tabStrip.setTextSize(tabTextSize);
        return view;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Tab 0 hides the add-friend-data button, tab 1 hides it and checks login, tab 2 shows it
        // and checks login.
        currentTab = position;
        //设置底部按钮
        if (position == 0) {
            resetBottomRightVisibilityByText(getString(R.string.add_friend_data), false);
        } else if (position == 1) {//切换到在线数据时,未登录的要重新登录
            resetBottomRightVisibilityByText(getString(R.string.add_friend_data), false);
            VehicleDiagnoseHelper.checkLoginState((DiagnoseActivity) getActivity(), (findResult) -> {
                // A result of 0 means logged in; the pending flag limits the automatic search to
                // the first successful check.
                if (findResult == 0) {//如果登录成功
                    if (onlineTabPending) {//如果没有执行网络请求了,就去执行网络请求
                        searchData(onlineViews, false);
                        onlineTabPending = false;
                    }
                }
            });
        } else if (position == 2) {
            resetBottomRightVisibilityByText(getString(R.string.add_friend_data), true);
            VehicleDiagnoseHelper.checkLoginState((DiagnoseActivity) getActivity(), (findResult) -> {
                if (findResult == 0) {//如果登录成功
                    if (minePendingLoad) {//如果没有执行网络请求了,就去执行网络请求
                        // mineViews receives no condition views in this class, so this search has
                        // no conditions and falls through to keyword filtering or a full mine
                        // load.
                        searchData(mineViews, false);
                        minePendingLoad = false;
                    }
                }
            });
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back press replies status 0 to diagnosis and consumes the event, so the default back
        // handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            dataManager.replyStatus(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the soft keyboard so it does not stay open over the next screen.
        NetworkUtils.hideKeyboard(getActivity());
    }

    /**
     * Tag put on each input view: the condition sn (or a DATA_NAME/DATA_REMARK sentinel), the
     * title used in "must not be empty" messages, and whether the field is required.
     */
    public final class ConditionTag {
        public int sn;
        public String title = "";
        public boolean required = false;
    }

}
