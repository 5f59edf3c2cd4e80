/*
 * Shows a web page in a transparent dialog with cancel and renew buttons; UpgradeManager uses it
 * for the shop reminder URL. The constructor takes the serial number from the URL's "sn="
 * parameter, sizes the window per product flag and orientation, configures a JavaScript-enabled
 * WebView and loads the URL. When a page finishes, NoticeWebViewClient posts message 1, and the
 * handler hides the spinner and records the reminder time. onCreate registers a DialogPayReceiver
 * for the upgrade and PIN card payment success broadcasts, and the dismiss listener unregisters
 * it, so the receiver lives only between creation and dismissal.
 */
package app.upgrade;

import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.widget.progress.ProgressBarCircularIndeterminate;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.dialog.BaseDialog;
import app.util.StringJoiner;
import logging.Logger2;
import prefs.PreferenceHelper;

/**
 * 升级对话框
 */
public final class UpgradeNoticeDialog extends BaseDialog {
    public DialogPayReceiver upgradeReceiver;
    public WebView webView = null;
    public String url = null;
    public Context dialogContext = null;
    public String serialNo = null;
    public View contentView = null;
    // 网页加载进度
    public ProgressBarCircularIndeterminate loadingProgress = null;
    /**
     * Message 1 hides the spinner and stores the current time under a key built from
     * "upgrade_remind_time" and the serial number. Message 0 from onPageStarted reaches default
     * and changes nothing.
     */
    public final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    loadingProgress.setVisibility(View.GONE);
                    // 记录升级提醒时间
                    PreferenceHelper.getInstance(dialogContext).putLong(
                            abbi.io.abbisdk.b0_2.builderOf("upgrade_remind_time").append(serialNo).toString(),
                            System.currentTimeMillis());
                    break;

                default:
                    break;
            }
        }
    };
    // 升级网页控制
    public NoticeWebViewClient webViewClient;

    public UpgradeNoticeDialog(Context context, String url) {
        super(context);
        setCanceledOnTouchOutside(false);
        dialogContext = context;
        this.url = url;
        // Takes the first run of digits after "sn=", e.g. a URL containing "&sn=98765&" gives
        // "98765". With no match, group() throws IllegalStateException, which is caught and leaves
        // serialNo empty.
        Matcher m_status = Pattern.compile("sn=\\d+").matcher(this.url);
        m_status.find();
        String serialNoStr = "";
        try {
            String sn = m_status.group();
            m_status = Pattern.compile("\\d+").matcher(sn);
            m_status.find();
            serialNoStr = m_status.group();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        this.serialNo = serialNoStr;

        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);

        contentView = LayoutInflater.from(dialogContext).inflate(
                R.layout.show_shop_remind_view, null);
        // 去除标题
        setTitleVisible(false);

        // 背景透明
        getWindow().getDecorView().getBackground().setAlpha(0);
        // Variants flagged httM, prosV4Project or prosV keep the window size unchanged here.
        if (!GDApplication.httM && !GDApplication.prosV4Project && !GDApplication.prosV) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            final int orientation = dialogContext.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                applyDefaultSize();
            } else {
                // 宽度占屏幕55%，高度为原高度的80%
                int w = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.55);
                // Landscape width is 55% of the display width, e.g. 1920 px gives 1056, and the
                // height is 80% of the current window height.
                int h = (int) (params.height * 0.8);
                params.width = w;
                params.height = h;
                getWindow().setAttributes(params);
            }
        }

        // 网页背景透明
        webView = (WebView) contentView.findViewById(R.id.WebViewUpgradeNotice);
        // Color 0 is fully transparent, so the dialog's transparent background shows through
        // around the page.
        webView.setBackgroundColor(0);
        loadingProgress = (ProgressBarCircularIndeterminate) contentView.findViewById(
                com.chad.library.R.id.loading_progress);

        // 设置WebView
        webViewClient = new NoticeWebViewClient();
        // JavaScript and DOM storage are enabled for the reminder page, and NoticeChromeClient is
        // given this dialog.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().supportMultipleWindows();
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new NoticeChromeClient(this));
        if (url != null && webView != null) {
            JSHookAop.loadUrl(webView, url);
            webView.loadUrl(url);
        }

        Button cancel_bt = (Button) contentView.findViewById(R.id.btn_cancel);
        // The cancel and renew buttons get listeners that hold this dialog.
        cancel_bt.setOnClickListener(new DismissClickListener(this));

        Button renewalBtn = (Button) contentView.findViewById(R.id.btn_renewal);
        renewalBtn.setOnClickListener(new RenewClickListener(this));

        Logger2.warn("NoticeLog", abbi.io.abbisdk.b0_2.builderOf("UpgradeNoticeDialog,serialNo=").append(serialNo).toString());
    }

    @Override
    public final void onConfigChanged(final Configuration newConfig) {
        // Only httM and prosV skip resizing on rotation; every other variant, including
        // prosV4Project, is resized for landscape or portrait.
        if (GDApplication.httM || GDApplication.prosV) return;
        boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        applyScreenSize(landscape);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the payment receiver only when none is held. The dismiss listener unregisters
        // it and nulls the field, so a later onCreate registers again and a second dismiss does
        // not unregister twice.
        if (upgradeReceiver == null) {
            upgradeReceiver = new DialogPayReceiver(this);
            IntentFilter filter = StringJoiner.buildFilter("BROADCAST_ACTION_UPGRADE_SUCCESSFULLY",
                    "BROADCAST_ACTION_PIN_CARD_PAY_SUCCESSFULLY");
            dialogContext.registerReceiver(upgradeReceiver, filter);
        }
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (upgradeReceiver != null) {
                    dialogContext.unregisterReceiver(upgradeReceiver);
                    upgradeReceiver = null;
                }
            }
        });
    }

    @Override
    public final void onStart() {
        super.onStart();
        // These variants reapply the default size on every start, overriding the constructor's
        // sizing.
        if (GDApplication.httM || GDApplication.prosV4Project || GDApplication.prosV || GDApplication.proMini) {
            applyDefaultSize();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // 处理回退键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) { // 确定按键为返回
            // Back first steps back through the page history, and only reaches the superclass when
            // there is no history left.
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final View getCustomView() {
        return contentView;
    }

    /**
     * Maps page start and page finish to handler messages 0 and 1, so every finished page load
     * rewrites the reminder time.
     */
    public final class NoticeWebViewClient extends WebViewClient {
        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            handler.obtainMessage(1).sendToTarget();
        }

        @Override
        public final void onPageStarted(WebView view, String url,
                                  Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            handler.obtainMessage(0).sendToTarget();
        }
    }

}
