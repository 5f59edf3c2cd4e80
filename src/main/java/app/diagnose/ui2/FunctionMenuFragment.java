/*
 * Shows a grid menu of app functions for one function code, fetched over SOAP and cached in
 * preferences. onActivityCreated reads the language ids, title and function code, puts any cached
 * menu into the adapter at once and starts request 50008. doInBackground then calls the service
 * with the serial number, function code and language ids and returns the parsed bean, or null on
 * any error. onSuccess swaps in the new list and rewrites the cache when the reply code is 0.
 * onFailure shows the empty view only when nothing was cached, so a cached menu survives a failed
 * refresh.
 */
package app.diagnose.ui2;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.v_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.adapter.PublicHomeMenuAdapter;
import com.renvenix.x431pro.module.mine.model.QueryAppFunctionInfoByCodeBean;
import com.google.gson.Gson;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.c0_2;
import abbi.io.abbisdk.e0_2;
import app.cloud.api.MycarApiClient;
import app.common.AppConfig;
import app.diagnose.report.KeyHandler;
import app.dialog.LoadingDialog;
import app.util2.LocaleUtils;
import app.util5.AppUtils;
import logging.Logger2;
import http.RequestException;
import prefs.PreferenceHelper;
import org.ksoap2.transport.HttpTransportSE;
import app.net2.ServiceRequest;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import dravolia.SpeechCmdResult;

public class FunctionMenuFragment extends BaseFragment implements KeyHandler {
    /**
     * result is the latest reply from the service. cachedResult is the menu restored from
     * preferences at start, and it decides whether the loading dialog and the failure empty view
     * are shown.
     */
    public QueryAppFunctionInfoByCodeBean result, cachedResult;//公共主页api返回的菜单
    public PublicHomeMenuAdapter adapter;
    /**
     * Both are set in onActivityCreated before the request starts, because doInBackground sends
     * both.
     */
    public String lanId, defaultLanId;
    public RecyclerView recyclerView;
    public String activityTitle, functionCode;

    /**
     * Runs off the main thread for request(). Only code 50008 is handled here; every other code
     * goes to the superclass.
     */
    @Override
    public final Object doInBackground(int requestCode) throws RequestException {
        switch (requestCode) {
            case 50008:
                MycarApiClient mycarApiClient = new MycarApiClient(getActivity());
                String serialNo = AppUtils.getSerialNo(getActivity());
                // When the configured address for this key is empty, a fixed WSDL address is used
                // instead.
                String url = mycarApiClient.getUrlByKey("queryAppFunctionInfoByCode");
                if (TextUtils.isEmpty(url)) {
                    url = "http://services.example/services/appFunctionService?wsdl";
                }
                ServiceRequest params = e0_2.serviceRequestOf("queryAppFunctionInfoByCode", "serialNo", serialNo,
                        "functionCode", functionCode);
                params.addProperty("lanId", lanId);
                params.addProperty("defaultLanId", defaultLanId);
                Logger2.printParams("cycode", "queryAppFunctionInfoByCode 参数列表：" + params.toString());
                QueryAppFunctionInfoByCodeBean data = null;
                // Any exception from the call or the parsing is printed and swallowed. data then
                // stays null and the method returns null instead of throwing, and onSuccess
                // returns early on null.
                try {
                    HttpTransportSE soapCall = mycarApiClient.createTransport(url);
                    SoapSerializationEnvelope envelope = mycarApiClient.createEnvelope(mycarApiClient.createHeader(params), params);
                    soapCall.call("", envelope);
                    data = mycarApiClient.parseResponse(QueryAppFunctionInfoByCodeBean.class, envelope,
                            new String[]{"appFunctionList"});
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Logger2.print(b0_2.builderOf(serialNo, "【APP根据功能编码获取功能】").append(String.valueOf(data)).toString());
                return data;
            default:
                return super.doInBackground(requestCode);
        }
    }

    /**
     * Order matters here. The bundle values and language ids must be set before request(50008).
     * The cache must also be read before it, so that the dialog choice and the first adapter data
     * can use it. recyclerView was already captured in onCreateFragmentView.
     */
    @Override
    public final void onActivityCreated(Bundle saveInstanceState) {
        super.onActivityCreated(saveInstanceState);
        lanId = LocaleUtils.getLanId();
        defaultLanId = LocaleUtils.getDefaultLanId();
        activityTitle = getBundle().getString("activity_title");
        functionCode = getBundle().getString("functionCode");
        setTitle(activityTitle);
        // The read key is publicHomeMenuKey + the "heavydutySerialNo" preference + title.
        // onSuccess writes under publicHomeMenuKey + the reply's serial number + title, so a
        // cached menu is found only when the two serial numbers are equal.
        String serialNo = PreferenceHelper.getInstance(mContext).getString("heavydutySerialNo");
        cachedResult = c0_2.fromJson(PreferenceHelper.getInstance(mContext).getString(
                AppConfig.publicHomeMenuKey + serialNo + activityTitle), QueryAppFunctionInfoByCodeBean.class);
        if (v_2.isNull(cachedResult)) {
            // With a cached menu no dialog is shown, and the cached list stays on screen until a
            // reply replaces it.
            LoadingDialog.showLoadingRes(mContext, R.string.get_service_address_info);
        }
        request(50008);
        // The grid column count comes from "lanvoria_icon_size" and defaults to 6.
        int spanCount = PreferenceHelper.getInstance(mContext).getInt("lanvoria_icon_size", 6);
        adapter = new PublicHomeMenuAdapter(v_2.isNull(cachedResult) ? null :
                cachedResult.getAppFunctionList(), mContext);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, spanCount));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AppFunctionClickListener(this));
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_public_home_menu, container, false);
        recyclerView = view.findViewById(R.id.rv_home_menus);
        return view;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isVisible()) {

        }
    }

    /**
     * The dialog is dismissed first so it closes on every outcome, a null reply included; a null
     * reply then returns before anything changes. For code 0 the adapter list is replaced, and the
     * reply, serialized with Gson, becomes the new cache. Any other code sets the no-data empty
     * view and leaves the shown list and the cache as they were.
     */
    @Override
    public final void onSuccess(int requestCode, Object result) {
        LoadingDialog.dismissCurrent(getActivity());
        this.result = (QueryAppFunctionInfoByCodeBean) result;
        if (null == this.result) {
            return;
        }
        switch (requestCode) {
            case 50008:
                if (this.result.getCode() == 0) {
                    Logger2.printTagged("cycode", "获取服务器【APP根据功能编码获取功能模块接口】 成功 非空\n" + new Gson().toJson(result));
                    adapter.setNewData(this.result.getAppFunctionList());
                    String jsonInfo = new Gson().toJson(result);
                    PreferenceHelper.getInstance(mContext).putString(
                            AppConfig.publicHomeMenuKey + this.result.getSerialNo() + activityTitle,
                            jsonInfo);
                } else {
                    adapter.setEmptyView(getActivity().getLayoutInflater().inflate(R.layout.no_data, null, false));
                    Logger2.printTagged("cycode", "获取服务器【APP根据功能编码获取功能模块接口】 null：" + AppUtils.getSerialNo(getActivity()));
                }
                break;
            default:
                break;
        }
    }

    /**
     * After a failed request the empty view appears only when there is no cached menu to keep
     * showing.
     */
    @Override
    public final void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        LoadingDialog.dismissCurrent(getActivity());
        if (v_2.isNull(cachedResult)) {
            adapter.setEmptyView(getActivity().getLayoutInflater().inflate(R.layout.no_data, null, false));
        }
    }

    @Override
    public final void onBack() {

    }

    /**
     * No key is consumed here; every key goes to the superclass.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                }
                break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void rightBottomClickEvent(int btnId, View view) {
        super.rightBottomClickEvent(btnId, view);
    }


    @Override
    public final void speechPrintInfo() {
        super.speechPrintInfo();
    }

    /**
     * Returns null for every function name.
     */
    @Override
    public final SpeechCmdResult speechGotoTraditionDiagnose(String funcName) {
        return null;
    }

    @Override
    public final void onMultiWindowChange(int startX, int startY) {
    }
}
