/*
 * Builds a grid of special reset functions from locally stored JSON and asks the server for a
 * fresh copy. onActivityCreated parses either a demo JSON string or the cached config for the
 * heavy-duty serial, then copies each hot picture into resetList behind an HDResetAdapter.
 * onResume refreshes userId and fires request 50005. doInBackground then runs the server query and
 * onSuccess posts the reply to CacheBus as a ResultEvent keyed by AppConfig.tsCacheKey plus a
 * serial. Within this class resetList changes only in onActivityCreated, so a reply does not alter
 * the grid already shown.
 */
package app.diagnose.ui2;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cloud.api.MycarApiClient;
import app.common.AppConfig;
import app.common.resource.ResultEvent;
import app.diagnose.stats.FileUtils;
import app.net2.OtherSoftItem;
import app.util2.LocaleUtils;
import bus.CacheBus;
import logging.Logger2;
import http.RequestException;
import prefs.PreferenceHelper;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.PathUtils;
import app.util5.StringUtils;

import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.adapter.HDResetAdapter;
import com.renvenix.x431pro.module.mine.model.HomeListBean;
import com.renvenix.x431pro.module.mine.model.HomeListResult;
import com.google.gson.Gson;
import com.launch.core.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class ResetFunctionFragment extends BaseFragment implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {
    public static final int MODE_DEFAULT = 0;
    public HDResetAdapter adapter;
    public HomeListResult muoCJosnModel;
    /**
     * Final, so clearing and refilling keeps the one instance handed to the adapter.
     */
    public final ArrayList<OtherSoftItem> resetList = new ArrayList<>();
    public RecyclerView rv;
    /**
     * Created in onActivityCreated, which runs before onResume issues the request that
     * doInBackground serves with this client.
     */
    public MycarApiClient uoCRequest;
    public String userId;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // TouchConsumeListener returns true, so touches on the fragment's root view are consumed
        // and don't pass to views beneath it.
        view.setOnTouchListener(new TouchConsumeListener());
        super.onViewCreated(view, bundle);
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        String serialNo = PreferenceHelper.getInstance(this.mContext).getString("heavydutySerialNo");
        // The cache key joins AppConfig.tsCacheKey with the serial stored under
        // "heavydutySerialNo", the same prefix onSuccess uses for the keys it posts.
        String cachedJson = FileUtils.readConfig(PathUtils.getCachePath(PathUtils.getRootPath()), abbi.io.abbisdk.m0_2.appendToString(new StringBuilder(), AppConfig.tsCacheKey, serialNo), PreferenceHelper.getInstance(this.mContext).getString("reset_configration"));
        String demoJson = NetworkUtils.getString(this.mContext, "Demo_Json_special_function");
        // A non-empty demo string always wins. For example, an empty demo value falls through to
        // cachedJson.
        this.muoCJosnModel = abbi.io.abbisdk.c0_2.fromJson(!StringUtils.isEmpty(demoJson) ? demoJson : cachedJson, HomeListResult.class);
        StringBuilder t = abbi.io.abbisdk.b0_2.builderOf("jsonBean=");
        t.append(this.muoCJosnModel);
        Logger2.debug("yhx", t.toString());
        // Clearing first stops a repeated onActivityCreated from appending duplicate entries.
        this.resetList.clear();
        // A null model ends the loop at once, leaving resetList empty so the no_data view appears.
        for (int i = 0; this.muoCJosnModel != null && i < this.muoCJosnModel.getHotPictures().size(); i++) {
            // Each hot picture is copied field by field into a new OtherSoftItem in constructor
            // order.
            this.resetList.add(new OtherSoftItem(this.muoCJosnModel.getHotPictures().get(i).getFunctionName(), this.muoCJosnModel.getHotPictures().get(i).getPicUrl(), this.muoCJosnModel.getHotPictures().get(i).getPicTitle(), this.muoCJosnModel.getHotPictures().get(i).getLinkUrl(), this.muoCJosnModel.getHotPictures().get(i).getPicName(), this.muoCJosnModel.getHotPictures().get(i).getVirtualDiagSofts(), this.muoCJosnModel.getHotPictures().get(i).getFunctionRemark()));
        }
        StringBuilder t2 = abbi.io.abbisdk.b0_2.builderOf("resetList=");
        t2.append(this.resetList);
        Logger2.debug("yhx", t2.toString());
        setTitle(R.string.diagnose_reset_title);
        this.uoCRequest = new MycarApiClient(this.mContext);
        this.adapter = new HDResetAdapter(com.renvenix.x431.R.layout.item_home_more, this.resetList, this.mContext);
        // This five-column manager is replaced in onResume by updateGridColumns.
        this.rv.setLayoutManager(new GridLayoutManager(this.mContext, 5));
        this.adapter.setEmptyView(getActivity().getLayoutInflater().inflate(com.renvenix.x431.R.layout.no_data, null, false));
        this.rv.setAdapter(this.adapter);
        this.adapter.setOnItemClickListener(new ItemClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        setEnableMultitasking(true);
        resetTitleRightMenu(new int[]{com.renvenix.x431.R.drawable.select_right_top_btn_home});
        LocaleUtils.refreshUserInfo();
        // Read just before the request so doInBackground sends the current user.
        this.userId = LocaleUtils.getUserId();
        request(50005);
        // Runs on every resume, so a rotation that happened while paused still updates the column
        // count.
        updateGridColumns();
    }

    // Four columns in portrait, five in landscape.
    public final void updateGridColumns() {
        int i = getResources().getConfiguration().orientation;
        // Values 1 and 2 are Configuration.ORIENTATION_PORTRAIT and ORIENTATION_LANDSCAPE. Any
        // other value keeps the current layout manager.
        if (i == 1) {
            this.rv.setLayoutManager(new GridLayoutManager(this.mContext, 4));
        } else if (i == 2) {
            this.rv.setLayoutManager(new GridLayoutManager(this.mContext, 5));
        }
        // Runs in every branch, redrawing items after any layout manager swap.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        updateGridColumns();
    }

    // Stores the server's special function list under the device's serial number.
    @Override
    public final void onSuccess(int requestId, Object result) {
        HomeListResult homeListResult = (HomeListResult) result;
        // A null result returns without reaching the base handler, whatever the request id.
        if (homeListResult != null) {
            if (requestId == 50005) {
                if (homeListResult.getCode() == 0) {
                    String json = new Gson().toJson(result);
                    // An empty list posts nothing, so the previously cached JSON stays in place.
                    if (homeListResult.getHotPictures().isEmpty()) {
                        return;
                    }
                    CacheBus eventBus = CacheBus.getDefault();
                    getActivity();
                    PathUtils.getRootPath();
                    // The key uses the serial carried by the first hot picture. For serial "ABC"
                    // it is tsCacheKey + "ABC".
                    eventBus.post(new ResultEvent(AppConfig.tsCacheKey + homeListResult.getHotPictures().get(0).getSerialNo(), json));
                } else if (homeListResult.getCode() == 405) {
                    CacheBus eventBus = CacheBus.getDefault();
                    getActivity();
                    PathUtils.getRootPath();
                    // Code 405 posts a success-shaped JSON with an empty hotPictures list under
                    // the device serial, so the next load parses to no entries.
                    eventBus.post(new ResultEvent(AppConfig.tsCacheKey + AppUtils.getSerialNo(this.mContext), "{\"hotPictures\":[],\"code\":0,\"code_ver\":2,\"message\":\"success\"}"));
                } else if (homeListResult.getCode() == 409) {
                    CacheBus eventBus = CacheBus.getDefault();
                    getActivity();
                    PathUtils.getRootPath();
                    // Code 409 also posts an empty list, but keeps code 409 and a message in the
                    // JSON.
                    eventBus.post(new ResultEvent(AppConfig.tsCacheKey + AppUtils.getSerialNo(this.mContext), "{\"hotPictures\":[],\"code\":409,\"code_ver\":2,\"message\":\"配置出错，请联系产品经理确认。\"}"));
                } else {
                    // Any other code only logs the device serial and leaves the cache untouched.
                    StringBuilder t = abbi.io.abbisdk.b0_2.builderOf("获取服务器【特殊功能】 null：");
                    t.append(AppUtils.getSerialNo(getActivity()));
                    Logger2.debug("cycode", t.toString());
                }
            } else {
                // Other request ids go to the base fragment.
                super.onSuccess(requestId, result);
            }
        }
    }

    @Override
    public final Object doInBackground(int i) throws RequestException {
        if (i == 50005) {
            PreferenceHelper.getInstance(this.mContext).getString("heavydutySerialNo");
            String requestParam = NetworkUtils.getRequestParam();
            // The query sends the device serial, the shared request parameters and the userId set
            // in onResume.
            return this.uoCRequest.querySpecialFunctions(AppUtils.getSerialNo(getActivity()), requestParam, this.userId);
        }
        return super.doInBackground(i);
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Returning false leaves long clicks unconsumed.
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The click does nothing beyond the analytics report. Grid taps are handled by the
        // ItemClickListener set on the adapter.
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onFailure(int requestId, int errorCode, Object data) {
        super.onFailure(requestId, errorCode, data);
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(com.renvenix.x431.R.layout.other_activity_for_hdpro, viewGroup, false);
        // Must be set here because onActivityCreated and updateGridColumns dereference rv.
        this.rv = inflate.findViewById(com.renvenix.x431.R.id.rv_more);
        TextView noNetView = inflate.findViewById(com.renvenix.x431.R.id.reset_nonet);
        return inflate;
    }
}
