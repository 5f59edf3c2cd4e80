/*
 * Shows a health report page in the GaugeFragment WebView and registers no script interface.
 * onAttach reads the url and report fields and joins them into a form-encoded parameter string.
 * loadWebPage then loads a demo report with a plain GET, or posts the parameters for a real
 * report. Back presses step through web history before opening an exit dialog through
 * ReportExitCallback, which the title exit button also uses.
 */
package app.health.diagnose;

import abbi.io.abbisdk.a0_2;
import abbi.io.abbisdk.b0_2;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import app.common.KeyListenerHost;
import app.common.ThemeUtils;
import device.DeviceUtils;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.healthDiagnose.HealthDiagnoseActivity;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import gauge.GaugeFragment;
import logging.Logger2;

public class WebReportFragment extends GaugeFragment implements KeyListenerHost.OnKeyDownListener {
    public String diagDate;
    public String diagId;
    public String serialNo = "";
    public String token;
    public String userId;
    public KeyListenerHost callback = null;
    /**
     * Form body built once in onAttach and posted by loadWebPage for non-demo reports.
     */
    public String urlParameter = "";
    public String vin = "";
    /**
     * Read from the arguments in onAttach; when true, the url is loaded with no parameters.
     */
    public boolean isDemoReport = false;

    @Override // gauge.GaugeFragment
    public final void addJsInterface(WebView webView) {
    }

    @Override // gauge.GaugeFragment
    public final void loadWebPage(WebView webView) {
        Logger2.debug("haizhi", b0_2.builderOf("--loadUrl url:").append(this.url).append(" isDemoReport:").append(this.isDemoReport).toString());
        // Demo reports are fetched by GET and skip urlParameter, so no vehicle or token fields are
        // sent.
        if (this.isDemoReport) {
            String pageUrl = this.url;
            JSHookAop.loadUrl(webView, pageUrl);
            webView.loadUrl(pageUrl);
        } else {
            String pageUrl = this.url;
            byte[] bytes = this.urlParameter.getBytes();
            // The analytics hook receives the same url and body before the WebView posts them.
            JSHookAop.postUrl(webView, pageUrl, bytes);
            webView.postUrl(pageUrl, bytes);
        }
    }

    @Override // gauge.GaugeFragment, com.renvenix.x431pro.activity.BaseFragment
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        if (this.callback != null) {
            this.callback.setKeyListener(this);
        }
        // Unlike WebDiagnoseFragment, the title here is fixed and the orientation is not changed.
        setTitle(R.string.health_btn_diagnose);
        ((BaseActivity) getActivity()).rightMenuClickListener = this.rightTitleClickInterface;
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_exit_diag});
        // The exit button is mapped to index 0, which rightTitleClickEvent handles.
        this.topButtonMap.put(EXIT_BUTTON, 0);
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
        ThemeUtils.getThemeType(activity);
        // Url, VIN, serial number and diag id come from the fragment arguments, so attaching
        // requires arguments. Token, user and date come from the GaugeFragment bundle field.
        this.url = getArguments().getString("web_denso_report_url");
        this.vin = getArguments().getString("web_denso_report_vin");
        this.serialNo = getArguments().getString("web_denso_report_sn");
        this.diagId = getArguments().getString("web_denso_report_diag_id");
        this.token = this.bundle.getString("token24");
        this.userId = this.bundle.getString("user_id");
        this.diagDate = this.bundle.getString("diag_date");
        // Fields are joined in a fixed order; with VIN V1 and diag id 7 the string starts
        // vin_code=V1&diag_id=7&diag_date=, followed by serial_no, user_id and token.
        this.urlParameter = b0_2.builderOf("vin_code=").append(this.vin).append("&diag_id=").append(this.diagId).append("&diag_date=").append(this.diagDate).append("&serial_no=").append(this.serialNo).append("&user_id=").append(this.userId).append("&token=").append(this.token).toString();
        if (getArguments().containsKey("isDemoReport")) {
            this.isDemoReport = getArguments().getBoolean("isDemoReport");
        }
        // The token is masked in the log only when it is non-empty.
        Logger2.debug("haizhi", b0_2.builderOf("进入WEB_URL:").append(this.url).append(" urlParameter:").append(TextUtils.isEmpty(this.token) ? this.urlParameter : this.urlParameter.replace(this.token, "***")).toString());
    }

    @Override // gauge.GaugeFragment, com.renvenix.x431pro.activity.BaseFragment
    public final void onDestroy() {
        super.onDestroy();
        // The listener is cleared when the fragment is destroyed, not when its view is destroyed.
        if (this.callback != null) {
            this.callback.setKeyListener(null);
        }
    }

    @Override // app.common.KeyListenerHost.OnKeyDownListener
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Key code 4 is KEYCODE_BACK. The action is not checked here, so both the press and the
        // release of the back key pass this test.
        if (keyCode != 4) {
            return false;
        }
        // A repeat within 500 ms, as judged by DeviceUtils.isFastClick, is consumed with no
        // action.
        if (DeviceUtils.isFastClick(500L, 9025)) {
            return true;
        }
        // Web history is unwound one page at a time before the exit dialog is offered.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        showExitDialog(new ReportExitCallback(this));
        return true;
    }

    @Override // com.renvenix.x431pro.activity.BaseFragment
    public final void rightTitleClickEvent(int index, View view) {
        // Index 0 is the only exit button set up in onActivityCreated.
        if (index == 0) {
            showExitDialog(new ReportExitCallback(this));
        }
    }
}
