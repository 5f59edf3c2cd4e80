package helppages;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.help.HelpFileInfo;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.util.ArrayList;
import java.util.Locale;

import app.common.toast.ToastUtils;
import app.help.HelpDocManager;

/**
 * The help page of one topic: finds the page of the "module" and "keyword" arguments in the help
 * documents and shows it.
 */
public class HelpSearchFragment extends BaseFragment {
    public WebView webView;
    public HelpDocManager helpDocManager;
    public String module;
    public String keyword;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.show_help_html_file_view, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        webView = mContentView.findViewById(R.id.WebViewHelpDoc);
        Bundle args = getArguments();
        module = args == null ? null : args.getString("module");
        keyword = args == null ? null : args.getString("keyword");
        if (module == null || keyword == null) {
            ToastUtils.show(mContext, R.string.help_file_not_found);
            return;
        }
        setTitle(keyword);
        helpDocManager = new HelpDocManager(mContext.getAssets(), "1", Locale.getDefault().getLanguage());
        helpDocManager.uiHandler = new ResultHandler();
    }

    public void loadHtmlFile(String path) {
        String url = "file:///android_asset/" + path;
        JSHookAop.loadUrl(webView, url);
        webView.loadUrl(url);
    }

    @SuppressLint("HandlerLeak")
    public final class ResultHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 0 || !isAdded()) {
                return;
            }
            ArrayList<HelpFileInfo> keywords = msg.getData().getParcelableArrayList("keywords");
            if (keywords != null) {
                for (HelpFileInfo info : keywords) {
                    if (module.equals(info.moduleName) && keyword.equals(info.keyword)) {
                        loadHtmlFile(info.htmlFile);
                        return;
                    }
                }
            }
            ToastUtils.show(mContext, R.string.help_file_not_found);
        }
    }
}
