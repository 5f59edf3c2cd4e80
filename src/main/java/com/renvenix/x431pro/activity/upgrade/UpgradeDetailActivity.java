package com.renvenix.x431pro.activity.upgrade;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.dialog.BaseDialog;
import app.dialog.MessageDialog;
import app.upgrade.DismissAndFinishClickListener;
import app.upgrade.DismissDialogClickListener;
import app.upgrade.WebViewLoadUrlTask;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;

import java.nio.charset.StandardCharsets;

/**
 * The upgrade notice's detail page: the web page of the outdated software (and its renewal) the
 * notice opened, loaded from "URL" with the signed "PostData" when there is some. Back asks before
 * leaving.
 */
public class UpgradeDetailActivity extends BaseActivity {
    public WebView webView;
    public BaseDialog exitDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleAndLayout(R.string.upgrade_info, R.layout.activity_upgrade_detail);
        webView = findViewById(R.id.upgrade_detail_webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        String url = extras == null ? null : extras.getString("URL");
        String postData = extras == null ? null : extras.getString("PostData");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        if (!TextUtils.isEmpty(postData)) {
            webView.postUrl(url, postData.getBytes(StandardCharsets.UTF_8));
        } else {
            webView.post(new WebViewLoadUrlTask(this, url));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            exitDialog = new MessageDialog(this, R.string.common_title_tips, R.string.is_quit_upgrade_detail, true);
            exitDialog.setFirstButton(R.string.btn_confirm, false, new DismissAndFinishClickListener(this));
            exitDialog.setSecondButton(R.string.btn_cancel, false, new DismissDialogClickListener(this));
            exitDialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
