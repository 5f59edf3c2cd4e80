/*
 * Lists shared sample data-stream files fetched page by page from OverseaApi, and returns the file
 * the user picks to the calling screen. onResume, becoming visible or a pull-down all issue
 * request 10002 for page 1, and a pull-up issues 10003 for pageIndex. request checks login first,
 * doInBackground does the fetch, and onSuccess passes the list to updateSampleList.
 * updateSampleList merges it into sampleItems, sorts by id, recomputes pageIndex and toggles the
 * empty tip. toastPending makes the "no new/more data" toasts appear only after a pull by the
 * user.
 */
package app.diagnose.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import app.adapter2.SampleFileAdapter;
import app.common.LoginHelper;
import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import http.RequestException;
import api.OverseaApi;
import com.renvenix.diagnosemodule.bean.BasicSampleDataStreamBean;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import sampledata.SampleDataInfo;
import sampledata.SampleDataResponse;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.SampleDataStreamStore;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 共享-范例参考
 */
public class SampleDsShareFragment extends DiagnoseBaseFragment implements PullToRefreshBase.OnRefreshListener,
        AdapterView.OnItemClickListener {
    public LinearLayout emptyTipView;
    public PullToRefreshListView listView;
    public SampleFileAdapter adapter;
    /**
     * Next page for a pull-up, recomputed from the item count after every update.
     */
    public int pageIndex = 1;
    public OverseaApi dataLoader;
    public ArrayList<BasicSampleDataStreamBean> sampleDataStreams;
    /**
     * Set after each user pull, and cleared on failure or once a no-data toast has been shown.
     */
    public boolean toastPending;
    public String softId;
    public String systemId;
    /**
     * This is the same list the adapter was built with, so changes show after
     * notifyDataSetChanged.
     */
    public final ArrayList<SampleDataInfo> sampleItems = new ArrayList<>();
    @Override
    public final String getHeaderTitle() {
        return getString(R.string.fragment_title_sample_ds);
    }

    @Override
    public final boolean allowsTopRightButton() {
        return false;
    }

    @Override
    public final void request(int what) {
        // In new login mode, the user must be logged in and the network connected; otherwise
        // requireLogin must pass. On failure, the loading dialog opened by onResume is closed and
        // nothing is fetched.
        if (AppUtils.isNewLoginMode()) {
            if (!LoginHelper.isLoggedIn(mContext) || !NetworkUtils.isNetworkConnected(mContext)) {
                dismissLoadingDialog();
                return;
            }
        } else {
            if (!LoginHelper.requireLogin(mContext, 1)) {
                dismissLoadingDialog();
                return;
            }
        }
        super.request(what);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        mContentView.findViewById(R.id.top_layput).setVisibility(View.GONE);
        emptyTipView = mContentView.findViewById(R.id.view_no_data_tip);
        listView = mContentView.findViewById(R.id.lv_share_simple_ds);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
        if (GDApplication.throttle) {
            listView.setBackground(mContext.getResources().getDrawable(AppUtils.resolveThemeAttr(mContext, R.attr.muti_right_background)));
        }
        adapter = new SampleFileAdapter(mContext, sampleItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        setTitle(getHeaderTitle());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only when the fragment is visible, which avoids fetching for a page that isn't
        // showing.
        if (getUserVisibleHint()) {
            LoadingDialog.showLoading(mContext);
            request(10002);
        }
    }

    @Override
    public final void onPullUpToRefresh() {
        request(10003);
        toastPending = true;
    }

    public final void dismissLoadingDialog() {
        LoadingDialog.dismissCurrent(mContext);
    }

    @Override
    public final Object doInBackground(final int what) throws RequestException {
        switch (what) {
            case 10002:
                return dataLoader.fetchExpertDataFlow(softId, systemId, 1);
            case 10003:
                return dataLoader.fetchExpertDataFlow(softId, systemId, pageIndex);
        }
        return super.doInBackground(what);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        dataLoader = new OverseaApi((FragmentActivity) mContext);
        // Each id is taken only when present, so a missing argument leaves the field null for the
        // fetch.
        if (getArguments() != null && getArguments().getString("softID") != null) {
            softId = getArguments().getString("softID");
        }
        if (getArguments() != null && getArguments().getString("systemID") != null) {
            systemId = getArguments().getString("systemID");
        }
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_share_sample_ds, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onFailure(int what, int httpCode, Object message) {
        // A null content view means the view is gone, so nothing else is touched.
        if (mContentView == null) return;
        toastPending = false;
        // Stops the pull indicator, so the list can be pulled again after a failure.
        listView.onRefreshComplete();
        dismissLoadingDialog();
        super.onFailure(what, httpCode, message);
    }

    @Override
    public final void onSuccess(int what, Object message) {
        if (mContentView == null) return;
        dismissLoadingDialog();
        listView.onRefreshComplete();
        ArrayList<SampleDataInfo> sampleFiles;
        switch (what) {
            case 10002:
                // A null, unsuccessful or list-less response returns here, after the dialog and
                // refresh indicator have already been cleared above.
                if (message == null) return;
                SampleDataResponse response = (SampleDataResponse) message;
                if (!response.isSuccess() || response.getData() == null || response.getData().getList() == null)
                    return;
                sampleFiles = response.getData().getList();
                // Direction 0 marks a refresh from the top and 1 a load of more items from the
                // bottom.
                updateSampleList(sampleFiles, 0);
                break;
            case 10003:
                if (message == null) return;
                SampleDataResponse responses = (SampleDataResponse) message;
                if (!responses.isSuccess() || responses.getData() == null || responses.getData().getList() == null)
                    return;
                sampleFiles = responses.getData().getList();
                updateSampleList(sampleFiles, 1);
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // listView is null until onActivityCreated, so an early visibility change fetches nothing
        // and onResume does the load instead.
        if (isVisibleToUser && listView != null) {
            request(10002);
        }
    }

    @Override
    public final void onPullDownToRefresh() {
        request(10002);
        toastPending = true;
    }

    public final void updateSampleList(ArrayList<SampleDataInfo> sampleFiles, int direction) {
        if (sampleFiles != null && !sampleFiles.isEmpty()) {
            // The first result fills an empty list outright. After that, a refresh whose first
            // item matches the current first item counts as no new data, and a load whose last
            // item matches the current last item counts as no more data. Either match adds
            // nothing, even if other items differ. Otherwise, only items not already present by
            // equals are appended.
            if (sampleItems.isEmpty()) {
                sampleItems.addAll(sampleFiles);
            } else if (direction == 0 && sampleItems.get(0).equals(sampleFiles.get(0))) {
                if (toastPending) {
                    toastPending = false;
                    ToastUtils.showToast(mContext, R.string.no_new_data);
                }
            } else if (direction == 1 && ((SampleDataInfo) abbi.io.abbisdk.g0_2.getFromEnd(sampleItems, 1)).equals(sampleFiles.get(sampleFiles.size() - 1))) {
                if (toastPending) {
                    ToastUtils.showToast(mContext, R.string.no_more_data);
                    toastPending = false;
                }
            } else {
                for (int i = 0; i < sampleFiles.size(); i++) {
                    SampleDataInfo sampleDataInfo = sampleFiles.get(i);
                    if (!sampleItems.contains(sampleDataInfo)) {
                        sampleItems.add(sampleDataInfo);
                    }
                }
            }
        }
        // Runs even for a null or empty page, so the order, page index and empty-tip state are
        // always brought up to date.
        Collections.sort(sampleItems, new IdDescComparator());
        // Integer division by a page size of 10: 23 items give 23 / 10 + 1 = 3, so the next
        // pull-up asks for page 3.
        pageIndex = sampleItems.size() / 10 + 1;
        adapter.notifyDataSetChanged();
        if (sampleItems.isEmpty()) {
            emptyTipView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyTipView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position is reduced by one before indexing sampleItems, so position 1 maps to the first
        // item.
        SampleDataStreamStore.SampleFile srConversion = sampleItems.get(position - 1).toSampleDSFileInfo();
        if (srConversion != null) {
            sampleDataStreams = srConversion.getArSampleDataStream();
            for (int i = 0; i < sampleDataStreams.size(); i++) {//转换方法值单位
                BasicSampleDataStreamBean basicSampleDataStreamBean = sampleDataStreams.get(i);
                basicSampleDataStreamBean.doConversion();
            }
            Intent intent = new Intent();
            // The converted streams go back through a broadcast with action "sampleDSData" under
            // the key "SampleDSFileInfo", and the activity then finishes; a null conversion does
            // neither.
            intent.setAction("sampleDSData");
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("SampleDSFileInfo", sampleDataStreams);
            intent.putExtras(mBundle);
            getActivity().sendBroadcast(intent);
            getActivity().finish();
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
