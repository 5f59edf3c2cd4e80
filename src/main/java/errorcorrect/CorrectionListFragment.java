/*
 * Lists error-correction records for one selected device serial number and opens the detail screen
 * for a tapped record. Requests go through request(), which first requires login and empties the
 * list when the serial differs from the one last requested. Code 10000 fetches page 1 and code
 * 10001 fetches pageIndex; onSuccess hands each page to mergeRecords, which updates, appends,
 * re-sorts by error_id descending and recomputes pageIndex. The selectable serials come from the
 * serial-number table, filtered in refreshSerialSelection. A serial change can come from the popup
 * in onClick or from the SerialChangeReceiver broadcast, and both end in a reload of page 1.
 */
package errorcorrect;

import abbi.io.abbisdk.g0_2;

import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.LoginHelper;
import app.common.toast.ToastUtils;
import app.database.DatabaseManager;
import app.dialog.LoadingDialog;
import app.dialog.SpinnerPopup;
import app.util5.AppUtils;
import app.util5.StringUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.db.SerialNumberDao;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import correction.ErrorCorrectionAdapter;

import correctionmodel.CorrectionRecord;
import correctionmodel.CorrectionResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import prefs.PreferenceHelper;

import http.RequestException;

import app.cardata.SerialEntry;

import correctionapi.CorrectionService;

/**
 * 错误修正列表
 */
public class CorrectionListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener,
        AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Built in onActivityCreated; doInBackground uses its fetchPage for both request codes.
     */
    public CorrectionService api;
    public PullToRefreshListView listView;
    public ErrorCorrectionAdapter adapter;
    /**
     * Next page for load-more; mergeRecords recomputes it from the record count, treating each
     * page as 10 records.
     */
    public int pageIndex = 1; //请求第1页数据
    /**
     * Backing list shared with the adapter; mergeRecords and request modify it in place, so the
     * adapter is notified after each change.
     */
    public ArrayList<CorrectionRecord> records = new ArrayList<CorrectionRecord>();
    public SerialNumberDao dao;
    /**
     * Holds only enabled serials that pass one of the three type checks; refreshSerialSelection
     * fills it before updateSerialView and onClick read it.
     */
    public ArrayList<SerialEntry> serials;
    public PreferenceHelper prefs;
    /**
     * Registered in onActivityCreated, then unregistered and cleared in onDestroyView.
     */
    public SerialChangeReceiver receiver = null;
    /**
     * Set by a user pull and cleared when a no-new-data or no-more-data toast is shown or the
     * request fails; the toasts appear only while it is true.
     */
    public boolean refreshing; //标志是否为主动刷新
    public String serialNo;
    public TextView serialNoView;
    public LinearLayout emptyTip;
    /**
     * Serial used by the previous request. It starts empty, so the first request records the
     * current serial, and any later mismatch clears the list before loading.
     */
    public String lastSerialNo;

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                        Bundle savedInstanceState) {
        //加载布局
        return inflater.inflate(R.layout.error_correct_management_fragment, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        api = new CorrectionService(mContext);
        prefs = PreferenceHelper.getInstance(mContext);
        dao = DatabaseManager.getInstance(mContext).session.serialNumberDao;
        serialNo = prefs.getString("serialNo");
        lastSerialNo = "";
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        // 初始化控件
        serialNoView = mContentView.findViewById(R.id.tv_spinner_serialNo);
        serialNoView.setOnClickListener(this);
        emptyTip = mContentView.findViewById(R.id.view_no_data_tip);
        listView = mContentView.findViewById(R.id.pull_refresh_listview);
        // Mode BOTH enables pull-down, which refreshes page 1, and pull-up, which loads pageIndex.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
        adapter = new ErrorCorrectionAdapter(mContext, records);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Serials must be filtered before updateSerialView, which reads serials.size().
        refreshSerialSelection();
        updateSerialView();

        IntentFilter filter = new IntentFilter("login_change_serialno");
        receiver = new SerialChangeReceiver(this);
        // The receiver reads this fragment's prefs and serialNo fields, so it is registered only
        // after they are set.
        mContext.registerReceiver(receiver, filter);
    }

    @Override
    public final Object doInBackground(int requestCode) throws RequestException {
        switch (requestCode) {
            case 10000:
                // A refresh always asks for page 1, whatever pageIndex is.
                return api.fetchPage(1);

            case 10001:
                return api.fetchPage(pageIndex);

        }
        return super.doInBackground(requestCode) ;
    }

    @Override
    public final String getFragmentTitle() {
        return getString(R.string.tool_item_name_error_management);
    }


    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the field after unregistering keeps a second onDestroyView from unregistering
        // again, which would throw for an unknown receiver.
        if (receiver != null && mContext != null) {
            mContext.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    //刷新
    @Override
    public final void onPullDownToRefresh() {
        request(10000);
        refreshing = true;
    }

    /**
     * 合并数据
     *
     * @param isAdd  是否为加载更多
     */
    public final void mergeRecords(ArrayList<CorrectionRecord> result, int isAdd) {
        // The result is sorted by error_id, largest first. Records with a matching error_id take
        // the new audit time and status. When the compared ids match on a refresh or load-more,
        // nothing is appended. Otherwise each result item whose error_id is not yet in the list is
        // appended.
        if (result != null && result.size() > 0) {
            // Sorting first makes result.get(0) the newest id for the refresh check below.
            Collections.sort(result, new ErrorIdDescComparator());
            if (records.isEmpty()) {
                records.addAll(result);
            }else {
                // A matching id copies over only the audit time and status; every other field
                // keeps its earlier value.
                for (int i = 0; i < result.size(); i++) {
                    for (int j = 0; j < records.size(); j++) {
                        if (result.get(i).getError_id().equals(records.get(j).getError_id())) {
                            records.get(j).setAudit_time(result.get(i).getAudit_time());
                            records.get(j).setAudit_status(result.get(i).getAudit_status());
                        }
                    }
                }
                //刷新判断：第一条数据
                if(isAdd == 0 && records.get(0).getError_id().equals(result.get(0).getError_id())){
                    if (refreshing){
                        refreshing = false;
                        ToastUtils.show(mContext, R.string.no_new_data);
                    }
                }
                //加载更多判断：最后的一条数据
                else if (isAdd == 1 && ((CorrectionRecord) g0_2.getFromEnd(records, 1)).getError_id().equals(((CorrectionRecord) g0_2.getFromEnd(result, 1)).getError_id()) ){
                    if (refreshing){
                        ToastUtils.show(mContext, R.string.no_more_data);
                        refreshing = false;
                    }
                }
                else {
                    for (int i = 0; i < result.size(); i++) {
                        CorrectionRecord record = result.get(i);
                        boolean found = false;
                        for (CorrectionRecord existing : records) {
                            if (existing.getError_id().equals(record.getError_id())) {
                                found = true;
                                break;
                            }
                        }
                        if(!found){
                            records.add(record);
                        }
                    }
                }
            }
        }
        // Both branches end sorted by error_id, largest first, so position 0 holds the highest id.
        Collections.sort(records, new ErrorIdSortComparator());
        // Examples: 0 records gives page 1, 10 gives 2 and 25 gives 3. A partly loaded page is
        // requested again as that same page.
        pageIndex = records.size() / 10 + 1;
        adapter.notifyDataSetChanged();
        // An empty or null result still reaches this point, so an empty list swaps the list view
        // for the no-data tip.
        if (records.isEmpty()) {
            emptyTip.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyTip.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    public final void refreshSerialSelection() {
        List<SerialEntry> allSerials = dao.loadAll();
        serials = new ArrayList<SerialEntry>();
        for (SerialEntry serial : allSerials) {
            if ((AppUtils.isSerialTypeA(serial.serialNo, mContext)
                    || AppUtils.isSerialTypeB(serial.serialNo, mContext) || AppUtils.isSerialTypeC(serial.serialNo, mContext))
                    && serial.enabled) {
                serials.add(serial);
            }
        }
        // 当前序列号是否在可选列表中
        boolean listed = false;
        if (!StringUtils.isEmpty(serialNo) && serials != null && !serials.isEmpty()) {
            for (SerialEntry serial : serials) {
                if (serial.serialNo.equals(serialNo)) {
                    listed = true;
                    break;
                }
            }
        }
        // An empty or unlisted serial falls back to stored preferences in the order serialNo,
        // carSerialNo, heavydutySerialNo. The local serialNo shadows the field until the
        // assignment below, and the fallback is not checked against serials.
        if (StringUtils.isEmpty(serialNo) || !listed) {
            String serialNo = prefs.getString("serialNo");//优先取单诊断序列号
            if (TextUtils.isEmpty(serialNo)) {//单诊断序列号取不到,取号擦系列的序列号
                serialNo = prefs.getString("carSerialNo");
                String heavySerialNo = prefs.getString("heavydutySerialNo");
                serialNo = TextUtils.isEmpty(serialNo) ? heavySerialNo : serialNo;
            }
            this.serialNo = serialNo;
        }
        // With no selectable serials the label is cleared, whatever the fallback found.
        if (serials.isEmpty()) {
            serialNo = "";
        }
    }

    //加载更多
    @Override
    public final void onPullUpToRefresh() {
        request(10001);
        refreshing = true;
    }

    public final void updateSerialView() {
        serialNoView.setText(serialNo);
        // The arrow and click handler appear only when there is more than one serial to choose
        // from; the arrow bounds are 19 by 11 pixels.
        if (serials.size() > 1) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.down_red_arrow);
            drawable.setBounds(0, 0, 19, 11);
            serialNoView.setCompoundDrawables(null, null, drawable, null);
            serialNoView.setOnClickListener(this);
        } else {
            serialNoView.setCompoundDrawables(null, null, null, null);
            serialNoView.setOnClickListener(null);
        }
    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        LoadingDialog.dismissCurrent(mContext);
        if (mContentView == null) {
	            return;
	        }
        // Stops the pull indicator for both page codes before merging.
        listView.onRefreshComplete();
        switch (requestCode) {
            case 10000:// 第一次加载，刷新
                if (result != null) {
                    CorrectionResponse response = (CorrectionResponse) result;
                    if (response.getCode() == 1 && response.getData() != null && response.getData().getList() != null) {
                        // The second argument tells mergeRecords which check to run: 0 for a
                        // refresh, 1 for a load-more.
                        mergeRecords(response.getData().getList(), 0);
                    }
                }
                break;

            case 10001:// 加载更多
                if (result != null) {
                    CorrectionResponse response = (CorrectionResponse) result;
                    if (response.getCode() == 1 && response.getData() != null && response.getData().getList() != null) {
                        mergeRecords(response.getData().getList(), 1);
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public final void onFailure(int requestCode, int state, Object result) {
        LoadingDialog.dismissCurrent(mContext);
        if (mContentView == null) {
	            return;
	        }
        refreshing = false;
        listView.onRefreshComplete();
        super.onFailure(requestCode, state, result);
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicked positions run one ahead of records here, so position 1 maps to the first record.
        final CorrectionRecord record = records.get(position - 1);
        if (record != null) {
            Long errorId = record.getError_id();//传递id
            Bundle bundle = new Bundle();
            bundle.putLong("error_id", errorId);
            // CorrectionDetailFragment reads this error_id from its bundle.
            replaceFragment(CorrectionDetailFragment.class.getName(), bundle);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // listView is null until onActivityCreated, so a visibility change before the views exist
        // makes no request.
        if (isVisibleToUser && listView != null) {
            request(10000);
        }
    }

    @Override
    public final void request(int requestCode) {
        // Without confirmed login, nothing is requested and the list is not cleared.
        if (LoginHelper.requireLogin(mContext, 1)) {
            // Clearing before the request keeps the previous serial's records from being merged
            // with the new serial's page.
            if (!serialNo.equals(lastSerialNo)) {
                records.clear();
                adapter.notifyDataSetChanged();
                lastSerialNo = serialNo;
            }
            super.request(requestCode);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the visible page re-filters serials, refreshes the label and reloads page 1 on
        // resume.
        if (getUserVisibleHint()) {
            refreshSerialSelection();
            updateSerialView();
            LoadingDialog.showLoading(mContext);
            request(10000);
        }
    }

    @SensorsDataInstrumented
    @Override
    public final void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.tv_spinner_serialNo) {
            // With no serials there is nothing to pick, so only the click is tracked.
            if (serials.size() < 1) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            final ArrayList<String> serialList = new ArrayList<String>();
            for (SerialEntry serial : serials) {
                serialList.add(serial.serialNo);
            }
            SpinnerPopup popup = new SpinnerPopup(mContext);
            popup.listWidth = serialNoView.getWidth();
            popup.itemClickListener = new AdapterView.OnItemClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // Picking the serial already shown does nothing. A new one is reloaded
                        // from page 1, and request then clears the old records because it differs
                        // from lastSerialNo.
                        if (position >= 0) {
                            String sn = serialList.get(position);
                            if (!sn.equals(serialNo)) {
                                serialNo = sn;
                                updateSerialView();
                                LoadingDialog.showLoading(mContext);
                                request(10000);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            };
            popup.show(serialNoView, serialList);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
