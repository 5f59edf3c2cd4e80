/*
 * Hosts a health-diagnosis web page in the GaugeFragment WebView and exposes itself to the page
 * script as YuanZhengHealthDiagnose. onAttach reads the page url, usage and diagnosis parameters
 * from the bundle and picks the title. loadWebPage then posts those parameters or appends them to
 * the url, depending on usage. The page reports back through the setResult methods, which finish
 * the activity and forward the result to DensoHealthManager's jsHandler. Back presses first step
 * back through web history, then, like the title exit button, open an exit dialog handled by
 * WebExitCallback.
 */
package app.health.diagnose;

import abbi.io.abbisdk.a0_2;
import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.h0_2;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.common.KeyListenerHost;
import device.DeviceUtils;
import app.diagnose4.DensoHealthManager;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.healthDiagnose.HealthDiagnoseActivity;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import gauge.GaugeFragment;
import logging.Logger2;

public class WebDiagnoseFragment extends GaugeFragment implements KeyListenerHost.OnKeyDownListener {
    public String diagDate;
    public String diagId;
    public String serialNo;
    public String token;
    public String userId;
    public String vin;
    public KeyListenerHost callback = null;
    public int titleResId = R.string.health_btn_diagnose;
    /**
     * Usage selects both the title and how loadWebPage sends parameters. It starts as "0", but
     * onAttach overwrites it with the bundle value, which is null when the key is absent.
     */
    public String usage = "0";

    @Override // gauge.GaugeFragment
    public final void addJsInterface(WebView webView) {
        // Under this name the page can call the @JavascriptInterface setResult methods of this
        // fragment.
        webView.addJavascriptInterface(this, "YuanZhengHealthDiagnose");
    }

    @Override // gauge.GaugeFragment
    public final void loadWebPage(WebView webView) {
        // Parameters are sent only when diagId, token and vin are all non-empty; otherwise the url
        // is loaded unchanged.
        if (!TextUtils.isEmpty(this.diagId) && !TextUtils.isEmpty(this.token) && !TextUtils.isEmpty(this.vin)) {
            // Usage "2" sends the parameters as a POST form body, so the token does not appear in
            // the url, and then returns early.
            if ("2".equalsIgnoreCase(this.usage)) {
                String build = b0_2.builderOf("vin_code=").append(this.vin).append("&serial_no=").append(this.serialNo).append("&diag_id=").append(this.diagId).append("&diag_date=").append(this.diagDate).append("&user_id=").append(this.userId).append("&token=").append(this.token).toString();
                // The token is replaced with asterisks before the parameters are logged.
                Logger2.debug("haizhi", d0_2.concat("--电子检点postUrl--urlParameter:", build.replace(this.token, "***")));
                String pageUrl = this.url;
                byte[] bytes = build.getBytes();
                // The analytics hook receives the same url and body before the WebView call is
                // made.
                JSHookAop.postUrl(webView, pageUrl, bytes);
                webView.postUrl(pageUrl, bytes);
                return;
            }
            // Usage "3" loads the url untouched. Every other usage appends the parameters as a
            // query string, which, unlike the POST body, omits diag_date.
            if (!"3".equalsIgnoreCase(this.usage)) {
                this.url = this.url + "?vin_code=" + this.vin + "&serial_no=" + this.serialNo + "&diag_id=" + this.diagId + "&user_id=" + this.userId + "&token=" + this.token;
            }
            Logger2.debug("haizhi", b0_2.builderOf("usage:").append(this.usage).append("------loadUrl------:").append(String.valueOf(this.url).replace(this.token, "***")).toString());
        }
        String pageUrl = this.url;
        JSHookAop.loadUrl(webView, pageUrl);
        webView.loadUrl(pageUrl);
    }

    @Override // gauge.GaugeFragment, com.renvenix.x431pro.activity.BaseFragment
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        if (this.callback != null) {
            this.callback.setKeyListener(this);
        }
        // The title resource was chosen from usage in onAttach.
        setTitle(this.titleResId);
        ((BaseActivity) getActivity()).rightMenuClickListener = this.rightTitleClickInterface;
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_exit_diag});
        // The exit button is mapped to index 0, which rightTitleClickEvent treats as exit.
        this.topButtonMap.put(EXIT_BUTTON, 0);
        // Orientation 0 is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, so this page is forced into
        // landscape.
        getActivity().setRequestedOrientation(0);
    }

    @Override // gauge.GaugeFragment, com.renvenix.x431pro.activity.BaseFragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof HealthDiagnoseActivity) {
            try {
                this.callback = (KeyListenerHost) activity;
            } catch (ClassCastException unused) {
                throw new ClassCastException(a0_2.appendToString(activity, new StringBuilder(), " must implement FragmentCallback.OnMenuOnClickListener"));
            }
        }
        // getBundle() is used first and the fragment arguments are the fallback; with neither, url
        // and all parameters keep their defaults.
        Bundle bundle = getBundle();
        if (bundle == null) {
            bundle = getArguments();
        }
        if (bundle != null) {
            this.url = bundle.getString("web_denso_check_url");
            String string = bundle.getString("usage");
            this.usage = string;
            // Title by usage: "1" gives repair, then the isUsage2 and isUsage3 checks give quick
            // diagnose and daily record, and anything else gives the general diagnose title.
            this.titleResId = "1".equalsIgnoreCase(string) ? R.string.health_btn_repair : DensoHealthManager.instance.isUsage2(this.usage) ? R.string.health_btn_quick_diagnose : DensoHealthManager.instance.isUsage3(this.usage) ? R.string.health_btn_daily_record : R.string.health_btn_diagnose;
            // Each optional key is read only when present, so a missing key leaves its field null.
            if (bundle.containsKey("diag_id")) {
                this.diagId = bundle.getString("diag_id");
            }
            if (bundle.containsKey("token24")) {
                this.token = bundle.getString("token24");
            }
            if (bundle.containsKey("vin_code")) {
                this.vin = bundle.getString("vin_code");
            }
            if (bundle.containsKey("user_id")) {
                this.userId = bundle.getString("user_id");
            }
            if (bundle.containsKey("serial_no")) {
                this.serialNo = bundle.getString("serial_no");
            }
            if (bundle.containsKey("diag_date")) {
                this.diagDate = bundle.getString("diag_date");
            }
        }
        Logger2.debug("haizhi", b0_2.builderOf("进入WEB_URL:").append(this.url).append(" USAGE：").append(this.usage).append(" diag_id:").append(this.diagId).append(" vin_code:").append(this.vin).append(" user_id:").append(this.userId).append(" diag_date:").append(this.diagDate).toString());
    }

    /**
     * Called by the page script on a WebView background thread. The activity is finished first.
     * When isUsage0 accepts the usage, code 0 becomes a pass for onCheckResult and any other code
     * a fail, so code 3 gives onCheckResult(false). Other usages pass the raw code and the usage
     * to onWebCmd.
     */
    @JavascriptInterface
    public void setResult(int code) {
        Logger2.debug("haizhi", h0_2.concat("------ setResult int------:", code));
        getActivity().finish();
        if (DensoHealthManager.instance.isUsage0(this.usage)) {
            DensoHealthManager.instance.jsHandler.onCheckResult(code == 0);
            return;
        }
        DensoHealthManager.instance.jsHandler.onWebCmd(code, this.usage);
    }

    /**
     * String variant: the result is forwarded only when isUsage0 accepts the usage, as a pass when
     * the text is exactly "0"; other usages just finish the activity.
     */
    @JavascriptInterface
    public void setResult(String result) {
        Logger2.debug("haizhi", d0_2.concat("------ setResultJson1111------:", result));
        getActivity().finish();
        if (DensoHealthManager.instance.isUsage0(this.usage)) {
            DensoHealthManager.instance.jsHandler.onCheckResult("0".equals(result));
        }
    }

    @Override // gauge.GaugeFragment, com.renvenix.x431pro.activity.BaseFragment
    public final void onDestroy() {
        // The key listener is cleared here rather than in onDestroyView, so it stays registered
        // until the fragment itself is destroyed.
        super.onDestroy();
        if (this.callback != null) {
            this.callback.setKeyListener(null);
        }
    }

    @Override // gauge.GaugeFragment, com.renvenix.x431pro.activity.BaseFragment
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override // app.common.KeyListenerHost.OnKeyDownListener
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Key code 4 is KEYCODE_BACK and action 0 is ACTION_DOWN; other keys and releases are left
        // to the host.
        if (!((keyCode == 4) & (keyEvent.getAction() == 0))) {
            return false;
        }
        if (DeviceUtils.isFastClick(500L, 9025)) {
            return true;
        }
        // Web history is unwound one page per back press before the exit dialog is offered.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        showExitDialog(new WebExitCallback(this));
        return true;
    }

    @Override // com.renvenix.x431pro.activity.BaseFragment
    public final void rightTitleClickEvent(int index, View view) {
        // Index 0 is the single exit button added in onActivityCreated.
        if (index == 0) {
            showExitDialog(new WebExitCallback(this));
        }
    }
}
