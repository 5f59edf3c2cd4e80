/*
 * Lists the software entries of an order package for the device's serial number. onCreate reads
 * the package code from the intent and the serial from preferences, then binds an empty list to a
 * vertical RecyclerView. When the login, network and serial checks pass, it shows a loading dialog
 * and issues request 1001. doInBackground answers that code with a signed GET and turns the JSON
 * array into SoftwareInfo objects. onSuccess and onFailure both close the dialog, and onSuccess
 * puts the result into the adapter.
 */
package com.renvenix.x431pro.activity.order;

import app.util2.LocaleUtils;

import abbi.io.abbisdk.b0_2;

import app.warranty.SoftwareInfo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;

import app.common.LoginHelper;
import app.util5.NetworkUtils;
import app.common.toast.ToastUtils;
import core.JsonParser;
import okhttp3.HttpUrl;
import app.order.OrderSoftAdapter;
import app.orderservice.OrderService;
import prefs.PreferenceHelper;
import http.RequestException;
import app.common.toast.SignUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.dialog.LoadingDialog;

import org.json.JSONArray;
import org.json.JSONException;

import app.util5.StringUtils;


public class OrderSoftInfoActivity extends BaseActivity {
    public OrderSoftAdapter softInfoAdapter;
    public RecyclerView softInfoRecycler;
    public OrderService softInfoService;
    /**
     * Stays null when the launching intent has no packageCode extra.
     */
    public String packageCode;
    public List<SoftwareInfo> softInfos;
    public String serialNo;

    @Override
    public final Object doInBackground(int requestCode) throws RequestException {
        JSONArray array = null;
        if (requestCode != 1001) {
            return null;
        }
        OrderService service = this.softInfoService;
        String serial = this.serialNo;
        String code = this.packageCode;
        ArrayList<SoftwareInfo> list = new ArrayList<>();
        if (!StringUtils.isEmpty(serial)) {
            String configuredUrl = service.getServiceUrl("get_ato_pdt_soft_list");
            // A service URL configured under get_ato_pdt_soft_list takes precedence; otherwise the
            // fixed REST path is built through buildUrl.
            String url = StringUtils.isEmpty(configuredUrl) ? service.buildUrl("/rest/s_ajax_logic_4_page2/getAtoPdtUserSoft.json") : configuredUrl;
            // Insertion order is kept so the query parameters go out in the order they are put.
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("serialNo", serial);
            params.put("packageCode", code);
            params.put("lanId", LocaleUtils.getLanguageId());
            // The signature is the MD5 of the sorted, joined parameters followed by a fixed
            // suffix. It is computed before "sign" is put, so it does not cover itself.
            params.put("sign", NetworkUtils.computeMd5(SignUtils.toSortedQuery(params) + "SIGN_SECRET_PLACEHOLDER"));
            HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            String response = service.requestGet(urlBuilder);
            if (!StringUtils.isEmpty(response)) {
                try {
                    try {
                        // A parse failure is only printed; array stays null and the empty list is
                        // returned.
                        array = new JSONArray(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (array != null) {
                        for (int index = 0; index < array.length(); index++) {
                            // Each element is read back as a JSON string and mapped by JsonParser,
                            // and elements that map to null are skipped.
                            String item = array.getString(index);
                            SoftwareInfo info = JsonParser.getInstance().fromJson(item, SoftwareInfo.class);
                            if (info != null) {
                                list.add(info);
                            }
                        }
                    }
                } catch (Exception e) {
                    // An error partway through the array ends the loop, but the entries already
                    // added are still returned.
                    Log.e("OrderSoft", b0_2.builderOf("getOrderSoftInfoList exception=").append(e.toString()).toString());
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitleAndLayout(R.string.order_software_information, R.layout.mine_order_soft_info);
        Intent intent = getIntent();
        if(intent.hasExtra("packageCode")){
            packageCode = intent.getStringExtra("packageCode");
        }
        softInfoRecycler = findViewById(R.id.rv_order_soft_info);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(baseActivity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        softInfoRecycler.setLayoutManager(linearLayoutManager);
        softInfos = new ArrayList<>();
        // The serial must be stored in the field before request runs, because doInBackground reads
        // it from there.
        serialNo = PreferenceHelper.getInstance(baseActivity).getString("serialNo");
        softInfoAdapter = new OrderSoftAdapter(baseActivity,softInfos);
        softInfoRecycler.setAdapter(softInfoAdapter);
        softInfoService = new OrderService(baseActivity);
        // Nothing is requested unless requireLogin returns true. Without a network a toast is
        // shown, and without a serial the list stays empty and no dialog appears.
        if (LoginHelper.requireLogin(baseActivity, 1)) {
            if (!NetworkUtils.isNetworkAvailable(baseActivity)) {
                ToastUtils.show(baseActivity, R.string.common_network_unavailable);
                return;
            }
            if(StringUtils.isEmpty(serialNo)){
                return;
            }
            if (!LoadingDialog.isLoadingShowing()) {
                LoadingDialog.showLoading(baseActivity);
            }
            request(1001, true);
        }
    }

    @Override
    public final void onFailure(int i, int i2, Object obj) {
        super.onFailure(i, i2, obj);
        // The dialog is also closed on failure, so it does not stay on screen after an error.
        if (LoadingDialog.isLoadingShowing()) {
            LoadingDialog.dismissCurrent(baseActivity);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        setTitleRightMenus(R.drawable.select_right_top_btn_home);
    }

    @Override
    public final void onSuccess(int i, Object obj) {
        if (LoadingDialog.isLoadingShowing()) {
            LoadingDialog.dismissCurrent(baseActivity);
        }
        if(i == 1001){
            if(obj != null){
                // The cast depends on doInBackground returning a List of SoftwareInfo for code
                // 1001. The adapter's items are replaced, not appended to, before the redraw.
                softInfos = (List<SoftwareInfo>)obj;
                softInfoAdapter.items = softInfos;
                softInfoAdapter.notifyDataSetChanged();
            }
        }
    }
}
