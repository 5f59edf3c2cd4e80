/*
 * Shows a paged, pull-to-refresh list of diagnostic log records for the serial number held by the
 * hosting FeedbackActivity. Command 12550 reloads from page 1 and replaces the list; command 12548
 * fetches the page at pageIndex and appends only records not already shown. doInBackground runs
 * the repository query for each command. onSuccess and onFailure then dismiss the loading dialog
 * and end the refresh animation. The adapter holds the same list object as records, so every
 * replacement of records has to be assigned to adapter.items again.
 */
package app.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.setting.FeedbackActivity;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import app.adapter.DataCollectHistoryAdapter;
import app.dialog.LoadingDialog;
import app.model3.DiagFileRecord;
import app.model3.DiagFileRecordResponse;
import logging.Logger2;
import http.RequestException;
import app.repository.LogHistoryRepository;

public class DataLogHistoryFragment extends BaseFragment {
    public LinearLayout emptyTipLayout;
    public PullToRefreshListView listView;
    public List<DiagFileRecord> records = new ArrayList<>();
    public DataCollectHistoryAdapter adapter;
    /**
     * Remembers which serial number the list was loaded for; onResume compares it with the
     * activity's current value to decide whether to reload.
     */
    public String serialNumber = "";
    /**
     * The 1-based page asked for next, recomputed after each load as records.size() / 30 + 1: 30
     * records give page 2, while 45 records also give page 2, so that page is fetched again and
     * onSuccess filters out the overlap.
     */
    public int pageIndex = 1;

    public LogHistoryRepository repository;
    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_data_collect_history, container,false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host activity must be a FeedbackActivity, or this cast throws ClassCastException.
        serialNumber = ((FeedbackActivity)getActivity()).serialNo;
        repository = new LogHistoryRepository(mContext);
        View btnSure = mContentView.findViewById(R.id.bottom_layout);
        btnSure.setVisibility(View.GONE);
        emptyTipLayout = mContentView.findViewById(R.id.view_no_ait_record_tip);

        listView = mContentView.findViewById(R.id.list_view_data_log_history);
        adapter = new DataCollectHistoryAdapter(mContext);
        adapter.items = records;
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new DataLogRefreshListener(this));
        listView.setOnItemClickListener(new DataLogItemClickListener(this));

        // The first load only happens while the list is still empty, and it shows a blocking
        // loading dialog that onSuccess or onFailure later dismisses.
        if(records.size() == 0) {
            LoadingDialog.showStaticLoading(mContext, mContext.getString(R.string.refresh_txt));
            request(12550,true);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        setBottomMenuVisibility(false);
        listView.requestFocus();

        //若序列号改变则拉最新的数据
        if(!serialNumber.equals(((FeedbackActivity)getActivity()).serialNo)){
            serialNumber = ((FeedbackActivity)getActivity()).serialNo;

            // This reload shows no loading dialog; the pull-to-refresh state and the list are
            // reset through onSuccess as usual.
            request(12550,true);
            Logger2.log("lanfeng", "--序列号发生变更-------：" + serialNumber);
        }
    }

    @Override
    public final void onSuccess(int reqByCmd, Object result) {
        super.onSuccess(reqByCmd, result);
        LoadingDialog.dismissCurrent(mContext);
        // The dialog is dismissed before this check, so it never stays open, but views are not
        // touched once the fragment is detached.
        if (!isAdded()) {
            return;
        }
        listView.onRefreshComplete();
        switch (reqByCmd) {
            case 12548:
                DiagFileRecordResponse diag = (DiagFileRecordResponse) result;
                if (diag != null && diag.getData()!=null
                        && diag.getData().getList()!=null && diag.getData().getList().size() > 0) {
                    List<DiagFileRecord> list = diag.getData().getList();

                    if (list != null) {
                        // Records are appended starting from the first one whose created value is
                        // strictly older than the last record shown, and every record after it is
                        // appended without checking. For example, if the last shown record is 100
                        // and the page holds 120, 100, 90, 80, then only 90 and 80 are added.
                        // Created values are parsed with Integer.valueOf, which throws
                        // NumberFormatException on non-numeric text.
                        if(records.size() != 0){
                            String lastCreateTime = records.get(records.size() - 1).getCreated();
                            boolean isAddToList = false;
                            for (int i = 0; i < list.size(); i++) {
                                if(isAddToList){
                                    records.add(list.get(i));
                                }else if(Integer.valueOf(list.get(i).getCreated()) < Integer.valueOf(lastCreateTime)){
                                    isAddToList = true;
                                    records.add(list.get(i));
                                }
                            }

                        }else {
                            // With nothing shown yet, the response list itself becomes records,
                            // which is why adapter.items is reassigned below.
                            records = list;
                        }
                    }
                    pageIndex = records.size() / 30 + 1;

                    adapter.items = records;
                    adapter.notifyDataSetChanged();
                    emptyTipLayout.setVisibility(View.GONE);
                } else {
                    // 无数据时显示提示信息
                    if (records.size() == 0) {
                        emptyTipLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;

            case 12550:
                // Clearing also empties the adapter's list. If the response has no data, records
                // stays this empty list, so the empty tip is always shown in that case.
                records.clear();
                DiagFileRecordResponse diagFiles = (DiagFileRecordResponse) result;
                if (diagFiles != null && diagFiles.getData()!=null
                        && diagFiles.getData().getList()!=null && diagFiles.getData().getList().size() > 0) {
                    records = diagFiles.getData().getList();

                    pageIndex = records.size() / 30 + 1;

                    emptyTipLayout.setVisibility(View.GONE);
                } else {
                    // 无数据时显示提示信息
                    if (records.size() == 0) {
                        emptyTipLayout.setVisibility(View.VISIBLE);
                    }
                }
                adapter.items = records;
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public final void onFailure(int reqByCmd, int errorCode, Object result) {
        super.onFailure(reqByCmd, errorCode, result);
        LoadingDialog.dismissCurrent(mContext);
        if (!isAdded()) {
            return;
        }
        // A failure leaves the list and pageIndex unchanged and only stops the refresh indicator.
        switch (reqByCmd) {
            case 12548:
                listView.onRefreshComplete();
                break;
            case 12550:
                listView.onRefreshComplete();
                break;
        }
    }

    @Override
    public final Object doInBackground(int cmd) throws RequestException {
        Object result;
        switch (cmd) {
            case 12548:
                result = repository.queryDiagLogHistory(serialNumber, pageIndex);
                break;
            case 12550:
                // Resetting here makes a reload always start at page 1; onSuccess then recomputes
                // pageIndex from how many records came back.
                pageIndex = 1;
                result = repository.queryDiagLogHistory(serialNumber,pageIndex);
                break;
            default:
                // Commands other than these two are handled by BaseFragment.
                result =  super.doInBackground(cmd);
                break;
        }
        return result;
    }
}
