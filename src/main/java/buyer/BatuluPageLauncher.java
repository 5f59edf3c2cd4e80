/*
 * Opens the Batulu web page for a logged-in user through a chain of asynchronous steps.
 * openBuyerPage checks login, stored credentials and network, then sends a signed GET for the
 * user's info. PhoneBindFetchCallback and PhoneBindResponseTask require a bound mobile number,
 * GpsChecker supplies the region, and RegionLookupListener posts a signed auto-login form whose
 * reply CookieResponseTask turns into cookies and a page URL. The CookieCallback built here ends
 * the chain: on success it writes the cookies into the WebView cookie store and starts
 * BatuluActivity, and on failure it dismisses the loading dialog and shows the reason.
 */
package buyer;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import app.common.AppConfig;
import app.common.LoginHelper;
import app.common.toast.SignUtils;
import app.common.toast.ToastUtils;
import app.diagnose4.DiagnoseController;
import app.dialog.LoadingDialog;
import http.HttpInitializer;
import prefs.PreferenceHelper;
import app.util4.CommonUtils;
import app.util2.LocaleUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.Batulu.BatuluActivity;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.NetworkUtils.UrlBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BatuluPageLauncher {
    
    /**
     * Any exception thrown by these checks counts as unavailable, so callers get false instead of
     * a crash.
     */
    public static boolean isBatuluAvailable() {
        try {
            return GDApplication.batulu
                    && LocaleUtils.isSupportedLocale()
                    && AppUtils.isSupported(GDApplication.appContext);
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * Takes the VIN from the current diagnose report, or an empty string when there is no report,
     * and passes it on with the fault code.
     */
    public static void openWithVin(BaseActivity activity, String fault) {
        String vin = DiagnoseController.getInstance().getCurrentReport() == null ? "" :
                DiagnoseController.getInstance().getCurrentReport().getVin();
        openBuyerPage(activity, vin, fault);
    }
    
    /**
     * 打开页面，需登录
     *
     * @param vin      车架号
     * @param fault    故障码
     */
    public static void openBuyerPage(final BaseActivity activity, final String vin, final String fault) {
        
        // 需登录
        if (!LoginHelper.requireLogin(activity, 3)) {
            return;
        }
        
        String loadingTips = activity.getString(R.string.common_loading_tips);
        // The dialog is shown before any check that can fail, so every later exit has to dismiss
        // it.
        LoadingDialog.showLoadingDialog(activity, loadingTips, false);
        
        CookieCallback total = new CookieCallback() {
            @Override
            public void onSuccess(String url, List<String> cookies) {
                LoadingDialog.dismissCurrent(activity);
                
                // 写cookie
                BaseActivity context = activity;
                CookieManager cookieManager = CookieManager.getInstance();
                for (String cookie : cookies) {
                    cookieManager.setCookie(url, cookie);
                }
                // Before Lollipop the WebView cookie store must be synced explicitly through
                // CookieSyncManager for the new cookies to take effect.
                if (Build.VERSION.SDK_INT <
                        Build.VERSION_CODES.LOLLIPOP) {
                    CookieSyncManager.createInstance(context).sync();
                }
                
                // 打开页面
                Context context1 = activity;
                if (context1 != null && !TextUtils.isEmpty(url)) {
                    // An empty page URL from the server ends the flow here without a message.
                    // Otherwise the URL gets a theme parameter from UrlBuilder before it goes to
                    // BatuluActivity as the url extra.
                    Intent i = new Intent(context1, BatuluActivity.class);
                    i.putExtra("url", UrlBuilder.appendParam(
                            false,
                            url,
                            "theme",
                            UrlBuilder.getTheme()));
                    if (CommonUtils.isMultiWindowEnabled()) {
                        CommonUtils.startActivitySafely(context1, i);
                    } else {
                        context1.startActivity(i);
                    }
                }
            }
            
            @Override
            public void onFailure(String description) {
                LoadingDialog.dismissCurrent(activity);
                ToastUtils.show(activity, description);
            }
        };
        
        String userId = PreferenceHelper.getInstance(activity).getString("user_id");
        final String token = LoginHelper.getAccessTokenOrToken();
        // Without a stored user id and token no request can be signed, so the flow stops after
        // closing the dialog, and the user sees no message.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
            LoadingDialog.dismissCurrent(activity);
            return;
        }
        
        // Carries the inputs and the final callback through the first request.
        // PhoneBindFetchCallback and PhoneBindResponseTask cast their callback back to this type.
        final RegionRequestState regionRequestState = new RegionRequestState(activity, userId, token, vin, fault, total);
        boolean networkOk = NetworkUtils.isNetworkAvailable(activity);
        if (!networkOk) {
            regionRequestState.notifyFailure(
                    activity.getString(R.string.common_network_unavailable));
            return;
        }
        
        String url = UrlBuilder.getUrl(AppConfig.Urls.userInfo);
        Map<String, String> mapParams = new HashMap<String, String>();
        String appId = "YOUR_APP_ID";
        mapParams.put("app_id", appId);
        String as = "";
        String[] ss;
        // The action value is whatever follows the first "action=" in the configured URL. A URL
        // ending "?action=abc" gives abc, and "action=abc&x=1" gives "abc&x=1".
        if (!TextUtils.isEmpty(url)
                && (ss = url.split("action=")) != null
                && ss.length >= 2) {
            as = ss[1];
        }
        mapParams.put("action", as);
        mapParams.put("user_id", userId);
        mapParams.put("ver", "5.3.0");
        // The signature covers app_id, action, user_id and ver with the token, so it is computed
        // before sign is added to the map.
        String sign = SignUtils.signParams(token, mapParams);
        mapParams.put("sign", sign);
        // HashMap iteration order is unspecified, so the query parameters are appended in no fixed
        // order.
        for (Map.Entry<String, String> entry : mapParams.entrySet()) {
            url = UrlBuilder.appendParam(false, url,
                    entry.getKey(), entry.getValue());
        }
        OkHttpClient httpclient2 = HttpInitializer.getClient(activity);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        Call call = httpclient2.newCall(requestBuilder.build());
        PhoneBindFetchCallback callback = new PhoneBindFetchCallback(activity, regionRequestState);
        call.enqueue(callback);
    }
    
    /**
     * This type has no methods; the response handlers cast it to RegionRequestState to reach the
     * stored inputs.
     */
    public interface PhoneCheckCallback {
    
    
    }
    
    public interface CookieCallback {
        void onSuccess(String url, List<String> cookies);
        
        void onFailure(String description);
    }
    
}
