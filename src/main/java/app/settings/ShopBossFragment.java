/*
 * Lets the user link an external account to the logged-in user, see the linked name, and remove
 * the link. Each resume shows a loading dialog and issues the query request. The activate and
 * cancel buttons issue the verify and cancel requests. The three request ids pick a case in
 * doInBackground, which sends a signed POST and returns the parsed reply or null. The same ids
 * pick the branch in onSuccess that switches between the linked-account view and the entry form.
 * userName and password carry the typed credentials from onClick into doInBackground.
 */
package app.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.IOException;
import java.util.HashMap;

import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.g0_2;
import abbi.io.abbisdk.p0_2;
import app.common.LoginHelper;
import app.common.toast.SignUtils;
import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import app.model.ShopbossResponse;
import app.model.ShopbossUser;
import app.net2.BaseResponse2;
import config.AppConstants;
import prefs.PreferenceHelper;
import app.net2.BaseService;
import http.RequestException;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Request;
import app.util5.NetworkUtils;
import app.util5.StringUtils;
import okhttp3.internal.connection.RealCall;

public class ShopBossFragment extends BaseFragment implements View.OnClickListener {
    /**
     * These request ids must stay distinct. Each one selects a case in doInBackground and a branch
     * in onSuccess, so a new call needs entries in both.
     */
    private static final int QUERY_SHOPBOSS_ACCOUNT = 2204261;
    private static final int SHOPBOSS_VERIFY = 2204262;
    private static final int CANCEL_SHOPBOSS_RELATION = 2204263;
    public EditText accountIdInput;
    public EditText passwordInput;
    public View existAccountLayout;
    public View verifyLayout;
    public TextView shopBossIdText;

    /**
     * Created in onActivityCreated. doInBackground uses its URL lookup, context, client, body
     * builder and JSON parser, so it has to exist before the first request.
     */
    public BaseService httpHelper;
    /**
     * Set from the inputs on an activate click just before the verify request. doInBackground
     * sends them, and a successful verify shows userName.
     */
    public String userName;
    public String password;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        httpHelper = new BaseService(mContext);
        accountIdInput = mContentView.findViewById(R.id.et_shopboss_id);
        passwordInput = mContentView.findViewById(R.id.et_shopboss_password);
        shopBossIdText =  mContentView.findViewById(R.id.tv_shopboss_id);
        TextView activateBtn =  mContentView.findViewById(R.id.btn_activate);
        activateBtn.setOnClickListener(this);
        TextView cancelBtn =  mContentView.findViewById(R.id.btn_cancle);
        cancelBtn.setOnClickListener(this);
        existAccountLayout =  mContentView.findViewById(R.id.layout_exist_account);
        verifyLayout =  mContentView.findViewById(R.id.layout_verify);
        View sharedView = NetworkUtils.sharedView;
        // Outside maximus5 builds, the card title loses its background.
        if (!GDApplication.maximus5)
            ((ViewGroup)mContentView.findViewById(R.id.layout_cardtitle)).setBackground(null);
    }

    @Override
    public final String getFragmentTitle() {
        return getString(R.string.shopboss);
    }

    @Override
    public final int getSelectItem() {
        return 68;
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                        Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shopboss, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The query runs on every resume, so returning to the screen refreshes the link state.
        // onSuccess and onFailure dismiss this dialog.
        LoadingDialog.showLoading(mContext);
        request(QUERY_SHOPBOSS_ACCOUNT);
    }

    @Override
    public final Object doInBackground(int id) throws RequestException {
        String defaultHost = "https://api.example";
        BaseResponse2 response = null;
        // Each case posts a form body synchronously. It returns null when the status is not
        // successful, when the body is empty, or when an IOException occurs, and onSuccess skips
        // any null result.
        switch (id) {
            case QUERY_SHOPBOSS_ACCOUNT: {
                BaseService helper = this.httpHelper;
                String host = helper.getUrlByKey("ait_x431_com");
                // Fall back to the default host when no address is configured
                String url = d0_2.concat(!StringUtils.isEmpty(host) ? host : defaultHost, "/Home/HttApi/queryShopBossAccount");
                String userId = PreferenceHelper.getInstance(helper.context).getString("user_id");
                String signKey = LoginHelper.getSignKey();
                // The map starts with user_id and then gets app_id. sign is computed last, over
                // the map as it stands at that point, so any new parameter must be put in before
                // the sign line.
                HashMap map = g0_2.hashMapOf("user_id", userId);
                String appId = AppConstants.APP_ID;
                map.put("app_id", "YOUR_APP_ID");
                map.put("sign", SignUtils.sign(signKey, map));
                RequestBody body = helper.buildRequestBody(map);
                Request.Builder builder = new Request.Builder();
                builder.url(url);
                builder.post(body);
                Request httpRequest = builder.build();
                try {
                    // execute blocks until the reply arrives. A successful body is read with
                    // string(), which also closes it; an unsuccessful response is closed without
                    // being read.
                    Response httpResponse = ((RealCall) helper.client.newCall(httpRequest)).execute();
                    if (httpResponse.isSuccessful()) {
                        String json = httpResponse.body().string();
                        if (!TextUtils.isEmpty(json)) {
                            // Only the query parses into the response subtype whose getData
                            // carries the linked user. The other two cases parse into
                            // BaseResponse2.
                            response = (ShopbossResponse) helper.parseJson(json, ShopbossResponse.class);
                        }
                    } else {
                        httpResponse.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return response;
            }
            case SHOPBOSS_VERIFY: {
                BaseService helper = this.httpHelper;
                String name = this.userName;
                String pwd = this.password;
                String host = helper.getUrlByKey("ait_x431_com");
                String url = d0_2.concat(!StringUtils.isEmpty(host) ? host : defaultHost, "/Home/HttApi/shopBossAccountVerify");
                String userId = PreferenceHelper.getInstance(helper.context).getString("user_id");
                String signKey = LoginHelper.getSignKey();
                // The name and password come from the fields set in onClick. user_id is then added
                // to the same map before signing.
                HashMap map = p0_2.hashMapOf("user_name", name, "password", pwd);
                map.put("user_id", userId);
                String appId = AppConstants.APP_ID;
                map.put("app_id", "YOUR_APP_ID");
                map.put("sign", SignUtils.sign(signKey, map));
                RequestBody body = helper.buildRequestBody(map);
                Request.Builder builder = new Request.Builder();
                builder.url(url);
                builder.post(body);
                Request httpRequest = builder.build();
                try {
                    Response httpResponse = ((RealCall) helper.client.newCall(httpRequest)).execute();
                    if (httpResponse.isSuccessful()) {
                        String json = httpResponse.body().string();
                        if (!TextUtils.isEmpty(json)) {
                            response = helper.parseJson(json, BaseResponse2.class);
                        }
                    } else {
                        httpResponse.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return response;
            }
            case CANCEL_SHOPBOSS_RELATION: {
                BaseService helper = this.httpHelper;
                String host = helper.getUrlByKey("ait_x431_com");
                String url = d0_2.concat(!StringUtils.isEmpty(host) ? host : defaultHost, "/Home/HttApi/cancelShopBossRelation");
                String userId = PreferenceHelper.getInstance(helper.context).getString("user_id");
                String signKey = LoginHelper.getSignKey();
                HashMap map = g0_2.hashMapOf("user_id", userId);
                String appId = AppConstants.APP_ID;
                map.put("app_id", "YOUR_APP_ID");
                map.put("sign", SignUtils.sign(signKey, map));
                RequestBody body = helper.buildRequestBody(map);
                Request.Builder builder = new Request.Builder();
                builder.url(url);
                builder.post(body);
                Request httpRequest = builder.build();
                try {
                    Response httpResponse = ((RealCall) helper.client.newCall(httpRequest)).execute();
                    if (httpResponse.isSuccessful()) {
                        String json = httpResponse.body().string();
                        if (!TextUtils.isEmpty(json)) {
                            response = helper.parseJson(json, BaseResponse2.class);
                        }
                    } else {
                        httpResponse.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return response;
            }
        }
        // Ids other than the three above fall through to the base implementation.
        return super.doInBackground(id);
    }

    @Override
    public final void onSuccess(int id, Object result) {
        // If the fragment is no longer attached, the result is dropped before the dialog, any
        // view, or the superclass is touched.
        if(!isAdded()) {
            return;
        }
        LoadingDialog.dismissCurrent(mContext);
        if (id == QUERY_SHOPBOSS_ACCOUNT) {
            if (result != null) {
                ShopbossResponse res = (ShopbossResponse) result;
                if (res.isSuccess()) {
                    ShopbossUser user = res.getData();
                    // The linked view is shown only when the reply succeeds and carries a user
                    // name. A failed or empty reply leaves both layouts unchanged and shows no
                    // message.
                    if (user != null && user.getUser_name() != null) {
                        verifyLayout.setVisibility(View.GONE);
                        existAccountLayout.setVisibility(View.VISIBLE);
                        shopBossIdText.setText(user.getUser_name());
                    }
                }
            }
        } else if (id == SHOPBOSS_VERIFY) {
            if (result != null) {
                BaseResponse2 res = (BaseResponse2) result;
                if (res.isSuccess()) {
                    accountIdInput.setText("");
                    passwordInput.setText("");
                    existAccountLayout.setVisibility(View.VISIBLE);
                    verifyLayout.setVisibility(View.GONE);
                    // This shows the name captured from the input at click time, not a value from
                    // the reply. The field still holds it even though the inputs were just
                    // cleared.
                    shopBossIdText.setText(userName);
                } else {
                    // Error codes go to showVerifyError, which shows a message for only two of
                    // them.
                    showVerifyError(res.getCode());
                }
            }
        } else if (id == CANCEL_SHOPBOSS_RELATION) {
            if (result != null) {
                BaseResponse2 res = (BaseResponse2) result;
                if (res.isSuccess()) {
                    accountIdInput.setText("");
                    passwordInput.setText("");
                    // After a successful cancel the entry form comes back with empty inputs, ready
                    // for a new link.
                    existAccountLayout.setVisibility(View.GONE);
                    verifyLayout.setVisibility(View.VISIBLE);
                } else {
                    showVerifyError(res.getCode());
                }
            }
        }
        super.onSuccess(id, result);
    }

    @Override
    public final void onFailure(int id, int status, Object result) {
        if(!isAdded()) {
            return;
        }
        // On failure the dialog is dismissed, but neither layout is changed here.
        LoadingDialog.dismissCurrent(mContext);
        super.onFailure(id, status, result);
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_activate) {
            // Both values are stored in fields before validation, so doInBackground can read them
            // once the verify request runs.
            userName = accountIdInput.getText().toString();
            password = passwordInput.getText().toString();
            // The name is checked first, so with both inputs empty only the name message appears.
            // No dialog or request starts until both inputs are non-empty.
            if (TextUtils.isEmpty(userName)) {
                ToastUtils.showToast(mContext, R.string.shopboss_id_empty);
            } else {
                if (!TextUtils.isEmpty(password)) {
                    LoadingDialog.showLoading(mContext);
                    request(SHOPBOSS_VERIFY);
                } else {
                    ToastUtils.showToast(mContext, R.string.shopboss_password_empty);
                }
            }
        } else if (viewId == R.id.btn_cancle) {
            // Unlike activate, cancel starts its request without first showing the loading dialog.
            request(CANCEL_SHOPBOSS_RELATION);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Maps server error codes to messages: 10001 shows the user-info failure string and 10002 the
     * verify error string. Any other code shows nothing.
     */
    public final void showVerifyError(int code) {
        switch (code) {
            case 10001:
                ToastUtils.showToast(mContext, R.string.failed_to_get_user_info);
                break;
            case 10002:
                ToastUtils.showToast(mContext, R.string.verify_error);
                break;
            default:
                break;
        }
    }
}
