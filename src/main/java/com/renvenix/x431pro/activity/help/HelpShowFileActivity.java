/*
 * Shows one bundled HTML help page in a WebView. An "openHtmlFile" extra loads that asset path at
 * once. Otherwise the "module" and "keyword" extras are kept, and a HelpDocManager is created with
 * the asset manager and device language, with a HelpMessageHandler as its uiHandler. Messages
 * delivered to that handler either load the page whose module and keyword both match the stored
 * pair, or load a named file directly; every load goes through loadHtmlFile.
 */
package com.renvenix.x431pro.activity.help;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.util.ArrayList;
import java.util.Locale;

import app.common.toast.ToastUtils;
import app.help.HelpDocManager;

/**
 * 显示帮助文件页面
 */
public class HelpShowFileActivity extends Activity {
    public WebView webView = null;

    //模块名
    public String moduleName = "";
    //关键词
    public String keyword = "";
    //直接打开该html文件
    public String openHtmlFile = "";

    //帮助文件管理者
    public HelpDocManager helpFileLoader = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_help_html_file_view);

        // 解析包裹中的数据
        Bundle extras = getIntent().getExtras();
        openHtmlFile = extras.getString("openHtmlFile", "");
        webView = findViewById(R.id.WebViewHelpDoc);
        // A direct file path wins, and the module/keyword lookup below is skipped entirely.
        if (!openHtmlFile.isEmpty()) {
            loadHtmlFile(openHtmlFile);
            return;
        }
        moduleName = extras.getString("module");
        keyword = extras.getString("keyword");
        // The lookup needs both values; if either is absent, the activity shows the failure toast
        // and closes.
        if (keyword == null || moduleName == null) {
            ToastUtils.show(this, "can't find help file!");
            finish();
            return;
        } else {
            /**>>>>>>>>>>>>>>>>>>>>>>>展示帮助文本<<<<<<<<<<<<<<<<<<<<<<<<<<<<<*/
            helpFileLoader = new HelpDocManager(getAssets(), "1", Locale.getDefault().getLanguage());
            // The handler is created here on the main thread, so its handleMessage runs on that
            // thread's looper.
            helpFileLoader.uiHandler = new HelpMessageHandler();
        }
    }

    /*
     * 加载html文件
     */
    public final void loadHtmlFile(String path) {
        if (webView == null) {
            webView = findViewById(R.id.WebViewHelpDoc);
        }
        String htmlFilePath = "file:///android_asset/" + path;
        // The analytics SDK's JS bridge hook receives the view and URL before the WebView itself
        // loads it.
        JSHookAop.loadUrl(webView, htmlFilePath);
        webView.loadUrl(htmlFilePath);
    }

    @Override
    @SensorsDataInstrumented
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The intent only goes to push tracking; a new intent's extras are not read, so the page
        // shown stays the same.
        PushAutoTrackHelper.onNewIntent(this,intent);
    }

    /**
     * It is an inner class, so it can read the activity's moduleName and keyword and call finish.
     */
    @SuppressLint("HandlerLeak")
    public final class HelpMessageHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 读取文件
                case 0:
                    Bundle bundle = msg.getData();
                    ArrayList<HelpFileInfo> modules = bundle.getParcelableArrayList("keywords");
                    //	关键字文件	html文件
                    for (int i = 0; i < modules.size(); i++) {
                        String quickSearchModuleName = modules.get(i).moduleName;
                        String quickSearchKeyword = modules.get(i).keyword;
                        // 根据获取到的模块名称和关键字一一对应、加载html
                        if (quickSearchModuleName.equals(moduleName) && quickSearchKeyword.equals(keyword)) {
                            loadHtmlFile(modules.get(i).htmlFile);
                            return;
                        }
                    }
                    // This is reached only when no entry matched, including when the list is
                    // empty.
                    ToastUtils.show(HelpShowFileActivity.this, "can't find help file!");
                    finish();
                    break;
                //	加载 html
                case 3:
                    Bundle bundleHtml = msg.getData();
                    // Loads the file named under "openHtmlFile" in the message data, bypassing the
                    // keyword match.
                    String fileName = bundleHtml.getString("openHtmlFile");
                    loadHtmlFile(fileName);
                    break;
                default:
                    break;
            }
        }
    }
}
