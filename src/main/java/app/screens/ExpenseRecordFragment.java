/*
 * Shows the user's expense records in a list that loads more on pull-up, and lets the user check
 * records and delete the checked ones in one batch. Each action goes through request(id): 10010
 * reloads page one, 10011 loads the next page and 10012 deletes selectedRecords. doInBackground
 * makes the call and onSuccess or onFailure handles its result. Loaded pages are merged into
 * recordList, the same list object the adapter displays, so changes appear after
 * notifyDataSetChanged. The bottom-right button text doubles as the select-all state and is reset
 * whenever the checked rows change.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.login.LoginDialog;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import app.adapter.ExpenseRecordAdapter;
import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import app.mine.SharedManager;
import app.model4.ExpenseRecordModel;
import app.model4.ExpenseRecordResponse;
import http.RequestException;
import http.RequestParams;
import app.net2.BaseResponse;
import app.net2.BaseResponse2;
import prefs.PreferenceHelper;

import peldevel.DiagNetworkApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Implements the two-way refresh listener, but the list is set to pull from the end only, so only
 * the pull-up callback does work.
 */
public class ExpenseRecordFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {

    public PullToRefreshListView listView;

    /**
     * Holds the bottom buttons; the text of its first right-hand view decides whether button 0
     * selects or clears all rows.
     */
    public ViewGroup bottomLayout;
    /**
     * Created on the first request of any of the three ids and reused after that.
     */
    public DiagNetworkApi networkApi;

    public ExpenseRecordAdapter adapter;
    /**
     * The checked records captured when delete is pressed; their order ids are sent, and on
     * success these same objects are removed from the list.
     */
    public ArrayList<ExpenseRecordModel> selectedRecords;
    /**
     * Shared with the adapter as its dataList; its size also sets which page is loaded next.
     */
    public ArrayList<ExpenseRecordModel> recordList = new ArrayList<>();

    /**
     * Runs the network call for a request id and returns the parsed response that onSuccess
     * receives; other ids go to the base class.
     */
    @Override
    public final Object doInBackground(int requestId) throws RequestException {
        int page;
        if (requestId != 10010) {
            if (requestId != 10011) {
                if (requestId != 10012) {
                    return super.doInBackground(requestId);
                }
                if (this.networkApi == null) {
                    this.networkApi = new DiagNetworkApi(this.mContext);
                }
                long[] orderIds = new long[this.selectedRecords.size()];
                for (int i3 = 0; i3 < this.selectedRecords.size(); i3++) {
                    orderIds[i3] = this.selectedRecords.get(i3).getOrderId();
                }
                DiagNetworkApi diagNetworkApi = this.networkApi;
                Objects.requireNonNull(diagNetworkApi);
                // Replaces the api's shared parameter object, so values from an earlier call on
                // this api are not sent with the delete.
                diagNetworkApi.requestParams = new RequestParams(null);
                diagNetworkApi.requestParams.put("userId", PreferenceHelper.getInstance(diagNetworkApi.context).getString("useridblockchain"));
                // Turns the ids into a comma list: Arrays.toString gives "[12, 34]", and stripping
                // the brackets and spaces leaves "12,34".
                diagNetworkApi.requestParams.put("ids", Arrays.toString(orderIds).replace("[", "").replace("]", "").replace(" ", ""));
                diagNetworkApi.prepareParams(diagNetworkApi.requestParams);
                String result = diagNetworkApi.httpClient.post(diagNetworkApi.buildUrl("http://diagdevice.example/app/account/batchDeleteCsmRecord", diagNetworkApi.requestParams), diagNetworkApi.requestParams);
                // A null body yields null, which onSuccess ignores for the delete id.
                return result != null ? (BaseResponse) diagNetworkApi.parseJson(result, BaseResponse.class) : null;
            }
            if (this.networkApi == null) {
                this.networkApi = new DiagNetworkApi(this.mContext);
            }
            ArrayList<ExpenseRecordModel> arrayList = this.recordList;
            // Next page number from the count of records held, ten per page: with 25 records, 25 /
            // 10 + 1 gives page 3; an empty or null list asks for page 1.
            if (arrayList == null || arrayList.isEmpty()) {
                page = 1;
            } else {
                page = (this.recordList.size() / 10) + 1;
            }
            return this.networkApi.queryConsumerRecord(page);
        }
        if (this.networkApi == null) {
            this.networkApi = new DiagNetworkApi(this.mContext);
        }
        return this.networkApi.queryConsumerRecord(1);
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.bottomLayout = this.mContentView.findViewById(R.id.bottom_layout);
        PullToRefreshListView pullToRefreshListView = this.mContentView.findViewById(R.id.listview);
        this.listView = pullToRefreshListView;
        // Only a pull from the end triggers loading, which arrives as onPullUpToRefresh and
        // request 10011.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        this.listView.setOnRefreshListener(this);
        this.listView.setOnItemClickListener(new ListItemClickListener(this));
        this.adapter = new ExpenseRecordAdapter(this.mContext);
        ExpenseRecordAdapter recordAdapter = this.adapter;
        // The adapter gets recordList itself, not a copy, so merges and deletions on either side
        // act on one list.
        recordAdapter.dataList = this.recordList;
        recordAdapter.notifyDataSetChanged();
        this.listView.setAdapter(this.adapter);
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_layout_expenses_reward, viewGroup, false);
    }

    @Override
    public final void onFailure(int requestId, int code, Object result) {
        // A null content view means the fragment's view is gone, so the result is dropped without
        // touching views or dialogs.
        if (this.mContentView == null) {
            return;
        }
        app.dialog.LoadingDialog.dismissCurrent(this.mContext);
        super.onFailure(requestId, code, result);
    }

    @Override
    public final void onSuccess(int i, Object obj) {
        List<ExpenseRecordModel> list;
        if (this.mContentView == null) {
            return;
        }
        LoadingDialog.dismissCurrent(this.mContext);
        if (i != 10010) {
            if (i != 10011) {
                if (i == 10012) {
                    if (obj != null) {
                        BaseResponse2 baseResponse = (BaseResponse) obj;
                        if (baseResponse.isSuccess()) {
                            ExpenseRecordAdapter recordAdapter = this.adapter;
                            ArrayList<ExpenseRecordModel> arrayList = this.selectedRecords;
                            List<ExpenseRecordModel> list2 = recordAdapter.dataList;
                            if (list2 != null) {
                                // Removes the records that were checked when delete was pressed;
                                // removeAll matches them by equals.
                                list2.removeAll(arrayList);
                            }
                            recordAdapter.notifyDataSetChanged();
                        } else if (baseResponse.getCode() == -1) {
                            new LoginDialog(this.mContext).showLoginDialog();
                        } else {
                            NToast.shortToast(this.mContext, R.string.delete_expenses_record_failure);
                        }
                    }
                }
                return;
            } else {
                // Called before the null check, so it runs even when no response arrived.
                this.listView.m();
                if (obj != null) {
                    ExpenseRecordResponse expenseRecordResponse = (ExpenseRecordResponse) obj;
                    if (!expenseRecordResponse.isSuccess() || expenseRecordResponse.getData() == null) {
                        showErrorForCode(expenseRecordResponse.getCode());
                        return;
                    }
                    list = expenseRecordResponse.getData();
                    // The parameter is reused as the merge mode: 1 appends this page after the
                    // existing records.
                    i = 1;
                } else {
                    return;
                }
            }
        } else {
            this.listView.m();
            if (obj != null) {
                ExpenseRecordResponse expenseRecordResponse2 = (ExpenseRecordResponse) obj;
                if (!expenseRecordResponse2.isSuccess() || expenseRecordResponse2.getData() == null) {
                    showErrorForCode(expenseRecordResponse2.getCode());
                    return;
                } else {
                    list = expenseRecordResponse2.getData();
                    // Mode 0 puts a refreshed first page in front of the existing records.
                    i = 0;
                }
            } else {
                return;
            }
        }
        mergeRecords(list, i);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedManager.getSharedInstance().setValue(3);
        // Each time the screen returns, page one is fetched again and merged.
        request(10010);
        LoadingDialog.showLoading(this.mContext);
    }

    @Override // com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener2
    public final void onPullUpToRefresh() {
        request(10011);
        LoadingDialog.showLoading(this.mContext);
    }

    @Override
    public final void rightBottomClickEvent(int buttonIndex, View view) {
        // Button 0 toggles select all: if its label reads unselect, every record is unchecked and
        // the label goes back to select; otherwise every record is checked and the label switches
        // to unselect.
        if (buttonIndex == 0) {
            if (getString(R.string.common_unselect).equalsIgnoreCase(getBottomRightViewText(this.bottomLayout, 0))) {
                ExpenseRecordAdapter recordAdapter = this.adapter;
                List<ExpenseRecordModel> list = recordAdapter.dataList;
                if (list != null && list.size() > 0) {
                    for (int i2 = 0; i2 < recordAdapter.dataList.size(); i2++) {
                        recordAdapter.dataList.get(i2).setChecked(false);
                    }
                    recordAdapter.notifyDataSetChanged();
                }
                resetBottomRightViewTextByStrId(this.bottomLayout, getString(R.string.common_unselect), getString(R.string.common_select));
                return;
            }
            ExpenseRecordAdapter recordAdapter2 = this.adapter;
            List<ExpenseRecordModel> list2 = recordAdapter2.dataList;
            if (list2 != null && list2.size() > 0) {
                for (int i3 = 0; i3 < recordAdapter2.dataList.size(); i3++) {
                    recordAdapter2.dataList.get(i3).setChecked(true);
                }
                recordAdapter2.notifyDataSetChanged();
            }
            resetBottomRightViewTextByStrId(this.bottomLayout, getString(R.string.common_select), getString(R.string.common_unselect));
        } else if (buttonIndex == 1) {
            ExpenseRecordAdapter recordAdapter3 = this.adapter;
            Objects.requireNonNull(recordAdapter3);
            // Collects the checked records in list order; the result becomes selectedRecords for
            // the delete request.
            ArrayList<ExpenseRecordModel> arrayList = new ArrayList<>();
            if (recordAdapter3.dataList != null) {
                for (int i4 = 0; i4 < recordAdapter3.dataList.size(); i4++) {
                    if (recordAdapter3.dataList.get(i4).isChecked()) {
                        arrayList.add(recordAdapter3.dataList.get(i4));
                    }
                }
            }
            this.selectedRecords = arrayList;
            // With nothing checked, no request is sent and the user is asked to pick a record.
            if (arrayList.isEmpty()) {
                NToast.shortToast(this.mContext, R.string.select_expenses_record);
                return;
            }
            LoadingDialog.showLoading(this.mContext);
            request(10012);
        }
    }

    /**
     * Left empty because the list mode allows pulling from the end only.
     */
    @Override // com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener2
    public final void onPullDownToRefresh() {
    }

    /**
     * Merges a fetched page into recordList. Mode 0 inserts unseen records at the front and mode 1
     * appends them, with duplicates skipped through contains. The list is then sorted newest first
     * and the select-all label is updated. An empty or null page changes nothing.
     */
    public final void mergeRecords(List<ExpenseRecordModel> list, int i) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (this.recordList == null) {
            this.recordList = new ArrayList<>();
        }
        // First load: the page is taken as is and the method returns without sorting or touching
        // the select-all label.
        if (this.recordList.isEmpty()) {
            this.recordList.addAll(list);
            this.adapter.notifyDataSetChanged();
            return;
        }
        if (i == 0) {
            // Walking backwards while inserting at index 0 keeps page order: page [a, b] over [x]
            // inserts b, then a, giving [a, b, x].
            for (int size = list.size() - 1; size >= 0; size--) {
                if (!this.recordList.contains(list.get(size))) {
                    this.recordList.add(0, list.get(size));
                }
            }
        } else if (i == 1) {
            for (int i2 = 0; i2 < list.size(); i2++) {
                if (!this.recordList.contains(list.get(i2))) {
                    this.recordList.add(list.get(i2));
                }
            }
        }
        // Sorting newest first by creation time fixes the final order, whatever the insertion
        // position was.
        Collections.sort(this.recordList, new CreateTimeComparator());
        this.adapter.notifyDataSetChanged();
        // If every row is checked the label offers unselect, otherwise select, which is the text
        // button 0 tests.
        if (this.adapter.getCheckedCount() == this.adapter.getCount()) {
            resetBottomRightViewTextByStrId(this.bottomLayout, getString(R.string.common_select), getString(R.string.common_unselect));
        } else {
            resetBottomRightViewTextByStrId(this.bottomLayout, getString(R.string.common_unselect), getString(R.string.common_select));
        }
    }

    /**
     * Only code -1, with the server-error message, and code 1023, with the missing-parameters
     * message, get a toast; other codes are silent.
     */
    public final void showErrorForCode(int code) {
        if (code == -1) {
            ToastUtils.show(this.mContext, R.string.server_error);
            return;
        }
        if (code != 1023) {
            return;
        }
        ToastUtils.show(this.mContext, R.string.request_missing_parameters);
    }
}
