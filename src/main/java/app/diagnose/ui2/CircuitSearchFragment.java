/*
 * Shows paged network search results for a title passed in the fragment arguments, adding each new
 * page to one list as the user scrolls. onCreateFragmentView reads the title and connects the
 * RecyclerView and adapter to the shared dataList, and onActivityCreated starts the first request
 * while pageNo is still 1. doInBackground performs a blocking form POST for each request code and
 * returns null whenever the call, status or body fails. onSuccess casts the list result back to
 * RestBaseItemResult, appends its rows, advances pageNo and drives the adapter's load-more state,
 * falling back to a no-data view when nothing can be shown.
 */
package app.diagnose.ui2;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.p0_2;
import app.cloud.api.MycarApiClient;
import app.util5.NetworkUtils;
import app.common.toast.ToastUtils;
import http.RequestException;
import app.net2.BaseService;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.adapter.CircuitRetItemAdapter;
import com.renvenix.x431pro.module.mine.model.RestBaseItemResult;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import logging.Logger2;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import prefs.PreferenceHelper;
import app.util5.StringUtils;
import views.RecyclerViewStyler;

/**
 * 搜索结果
 */
public class CircuitSearchFragment extends BaseFragment implements View.OnClickListener {
    //请求码
    private static final int GET_DTC_GUIDE_TITLE_LIST = 50101;
    /**
     * Request codes are the switch keys shared by doInBackground and onSuccess, so a new request
     * needs a case in both.
     */
    private static final int SAVE_GUIDE_HISTORY = 50102;
    public String title;
    public CircuitRetItemAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Raw list holding every row loaded so far; the adapter is given this same instance, so
     * appending to it and calling setNewData keeps data and display in step across pages.
     */
    public ArrayList dataList = new ArrayList();
    /**
     * 1-based page sent to the server; it grows by one after each response with code 0, so the
     * first call sends pageNo=1 and the next one sends pageNo=2.
     */
    public int pageNo = 1;
    public int pageSize = 10;//默认10条
    /**
     * Set true by any non-null list result and set false by any failure.
     */
    public boolean hasData = false;//是否有数据

    /**
     * Must be non-null before SAVE_GUIDE_HISTORY runs, since its length is read directly when the
     * form is encoded.
     */
    public String dtcId;
    @Override
    public final Object doInBackground(int requestCode) throws RequestException {
        PreferenceHelper.getInstance(mContext).getString("heavydutySerialNo");
        NetworkUtils.getDeviceSerialNo();
        switch (requestCode) {
            case GET_DTC_GUIDE_TITLE_LIST: {
                Logger2.w("GET_DTC_GUIDE_TITLE_LIST 请求zhong...");
                MycarApiClient mycarApiClient = new MycarApiClient(getActivity());
                String title = this.title;
                // The endpoint comes from the client's key lookup, and an empty lookup falls back
                // to a fixed URL.
                String url = mycarApiClient.getUrlByKey("getDtcGuideTitleList");
                if (StringUtils.isEmpty(url)) {
                    url = "http://ai-repair.example/client/dtcGuide/getDtcGuideTitleList.shtml";
                }
                // A new client is built for every call with 20-second connect and read timeouts,
                // so a stalled server fails the call instead of blocking this thread indefinitely.
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                clientBuilder.connectTimeout(20L, TimeUnit.SECONDS);
                clientBuilder.readTimeout(20L, TimeUnit.SECONDS);
                OkHttpClient client = new OkHttpClient(clientBuilder);
                FormBody.Builder formBodyBuilder = new FormBody.Builder();
                // Sends the current title with the paging values as decimal strings, for example
                // pageNo=1 and pageSize=10 for the first page.
                formBodyBuilder.add("title", title);
                formBodyBuilder.add("pageNo", pageNo + "");
                formBodyBuilder.add("pageSize", pageSize + "");
                FormBody formBody = formBodyBuilder.build();
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(url);
                requestBuilder.post(formBody);
                Request request = requestBuilder.build();
                Response response = null;
                try {
                    // An IOException leaves response null, which makes the method return null.
                    response = client.newCall(request).execute();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Object result = null;
                if (response != null) {
                    if (response.isSuccessful()) {
                        ResponseBody body = response.body();
                        if (body != null) {
                            String json = null;
                            try {
                                json = body.string();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            Logger2.t("cycode", d0_2.concat("getDtcGuideTitleList---json=", json));
                            // Parsed with the client's JSON helper into RestBaseItemResult, the
                            // type that onSuccess casts back to.
                            result = (RestBaseItemResult) mycarApiClient.fromJson(json,
                                    RestBaseItemResult
                                            .class);
                        }
                    }
                    // Closed for every non-null response, successful or not, so the connection is
                    // released.
                    response.close();
                }
                return result;
            }
            case SAVE_GUIDE_HISTORY: {
                BaseService mycarApiClient = new MycarApiClient(getActivity());
                String dtcId = this.dtcId;
                String url = mycarApiClient.getUrlByKey("saveGuideHistory");
                if(StringUtils.isEmpty(url)){
                    url = "http://ai-repair.example/client/dtcGuide/saveGuideHistory.shtml";
                }
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                clientBuilder.connectTimeout(20L, TimeUnit.SECONDS);
                clientBuilder.readTimeout(20L, TimeUnit.SECONDS);
                OkHttpClient client = new OkHttpClient(clientBuilder);
                // names and values are paired by index and must already hold form-encoded text, so
                // each key and value is encoded here before the FormBody is built from the two
                // lists.
                ArrayList<String> names = new ArrayList<String>();
                ArrayList<String> values = new ArrayList<String>();
                // 表单编码后的键和值
                names.add(HttpUrl.Companion.canonicalize$okhttp("dtcId", 0, "dtcId".length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true,
                        false, null));
                values.add(HttpUrl.Companion.canonicalize$okhttp(dtcId, 0, dtcId.length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true,
                        false, null));
                FormBody formBody = new FormBody(names, values);
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(url);
                requestBuilder.post(formBody);
                Request request = requestBuilder.build();
                Response response = null;
                try {
                    response = client.newCall(request).execute();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Object result = null;
                if (response != null && response.isSuccessful() && response.body() != null) {
                    String json = null;
                    try {
                        json = response.body().string();
                        // Unlike the list request, the raw JSON string is returned without
                        // parsing.
                        result = json;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Logger2.t("cycode", d0_2.concat("saveGuideHistory---json=", json));
                }
                // Closed on every path where a response exists, including non-2xx and failed body
                // reads.
                if (response != null) {
                    response.close();
                }
                return result;
            }
        }
        return super.doInBackground(requestCode);
    }
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger2.w(b0_2.builderOf("onActivityCreated 执行 ").append(pageNo).toString());
        // Only the first page is requested here; once a page has loaded pageNo is above 1, so
        // another run of onActivityCreated on the same instance does not fetch page one again.
        if (pageNo == 1) {
            request(GET_DTC_GUIDE_TITLE_LIST);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.w(b0_2.builderOf("onCreate 执行 ").append(pageNo).toString());
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_circuit_diagram_ret_item, container, false);
        recyclerView = v.findViewById(R.id.rv_search_results);
        // The title argument is stored for the list request, and it is read here because
        // onCreateView runs before onActivityCreated triggers that request.
        title =  getBundle().getString("title");
        RecyclerViewStyler.apply(getActivity(),recyclerView);
        resetTitleLeftMenu(R.string.search_from_network);
        // Adapter and fragment share dataList, so later appends in onSuccess reach the view
        // through the same list.
        adapter = new CircuitRetItemAdapter(dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setNewData(dataList);
        androidx.recyclerview.widget.DividerItemDecoration dividerItemDecoration = new androidx.recyclerview.widget.DividerItemDecoration(getActivity(), androidx.recyclerview.widget.DividerItemDecoration.VERTICAL);
        // 设置RecyclerView 的分割线
        recyclerView.addItemDecoration(dividerItemDecoration);
        //点击事件
        adapter.setOnItemClickListener(new SearchHistoryItemClickListener(this));
        // 加载更多
        adapter.setOnLoadMoreListener(new LoadMoreListener(this), recyclerView);
        adapter.disableLoadMoreIfNotFullPage();
        Object logStr = p0_2.appendSizeToString(dataList, b0_2.builderOf("onCreateFragmentView 执行 pageNo: ").append(pageNo).append(" size: "));
        Logger2.w(logStr);
        return v;
    }
    @Override
    public void onResume() {
        Logger2.w(b0_2.builderOf("onResume 执行 ").append(pageNo).toString());
        super.onResume();
    }
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }
    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // Only iv_qc1 has a case and it just logs; every click, matched or not, is then reported
        // to the analytics tracker.
        switch (v.getId()) {
            case R.id.iv_qc1:
                Logger2.t("cycode", "iv_qc1");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onFailure(int serviceType, int errorCode, Object message) {
        // Any failed request, whatever its code, swaps in the no-data empty view and clears
        // hasData before the base class handles the error.
        Logger2.t("cycode", "获取服务器【搜索关键字】 null onFailure");
        adapter.setEmptyView(getActivity().getLayoutInflater().inflate(R.layout.no_data, null, false));
        hasData = false;
        super.onFailure(serviceType, errorCode, message);
    }

    @Override
    public final void onSuccess(int requestCode, Object returnValue) {
        // Handles results by the same request codes doInBackground used; a null list result
        // changes nothing, and codes this class does not handle go to the base class.
        switch (requestCode) {
            case GET_DTC_GUIDE_TITLE_LIST: {
                    if (returnValue != null) {
                        RestBaseItemResult restBaseItemResult = (RestBaseItemResult) returnValue;
                        hasData = true;
                        // Code 0 marks a usable page; any other code only logs and then shows the
                        // no-data view.
                        if (restBaseItemResult.getCode() == 0) {
                            // pageNo advances on every code-0 response, including the one that
                            // ends loading.
                            pageNo++;
                            // Completion compares the server's total with the rows already held,
                            // before this page is appended: with totalSize 25 and 20 rows held the
                            // page is added, while with totalSize 0 and an empty list loading ends
                            // and the no-data view is shown.
                            boolean isOver = restBaseItemResult.getData().getPageInfo().getTotalSize() == dataList.size();//是否最后一页
                            if (isOver) {
                                adapter.loadMoreEnd();
                            } else {
                                if (hasData){
                                    dataList.addAll(restBaseItemResult.getData().getDataList());
                                    adapter.setNewData(dataList);
                                    adapter.loadMoreComplete();
                                }else {
                                    hasData = true;
                                    ToastUtils.showText(getActivity(),getString(R.string.mine_pin_card_charge_fail));
                                    adapter.loadMoreFail();
                                }
                            }
                            // A non-empty list keeps its rows on screen and returns; an empty one
                            // falls through to the no-data view.
                            if(!androidx.appcompat.app.v_2.isNullOrEmpty(dataList)){
                                return;
                            }
                        } else {
                            Logger2.t("cycode", "获取服务器【搜索关键字】 null");
                        }
                        adapter.setEmptyView(getActivity().getLayoutInflater().inflate(R.layout.no_data, null, false));
                    }
            }
            break;
            // The history save needs no UI update, so its returned string is dropped.
            case SAVE_GUIDE_HISTORY: {
                break;
            }
            default:
                super.onSuccess(requestCode, returnValue);

        }
    }
}
