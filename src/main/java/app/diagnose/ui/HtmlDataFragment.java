/*
 * Shows diagnostic HTML content in a WebView placed as the single page of a ViewPager, and passes
 * page actions back to the diagnostic controller as byte commands. Content comes from a serialized
 * BasicHTMLDialogBean in the fragment arguments or later extras; dataType and the bean's button
 * type pick whether it is written to a temporary HTML file or opened from a path or URL. Each
 * reload builds a fresh WebView with a new tag, so load errors from earlier views are ignored. A
 * UiHandler turns WebView errors and the results of background request 10087 into changes between
 * the WebView and a loading/error text view. JavaScript in the page can call onGetHtmlInput,
 * onHrefClick and getRangeFinderValue.
 */
package app.diagnose.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.diagnosemodule.bean.BasicHTMLDialogBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import app.report8.ReportPagerAdapter;
import db.config.ConfigDbManager;
import http.RequestException;
import app.diagnose.stats.FileUtils;
import app.common.toast.ToastUtils;
import app.util5.FcsBluetoothHelper;
import app.util5.PathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 显示HTML界面数据
 */
public class HtmlDataFragment extends DiagnoseBaseFragment {

    /**
     * @注释 实时显示量程
     */
    public static int rangeFinderValue = -1;

    /**
     * Replaced on every loadContent call, so handler code always acts on the most recently built
     * view.
     */
    public WebView webView;
    public TextView loadingView;
    /**
     * Path of the last temporary file written by loadHtmlData; each call overwrites it.
     */
    public String tempHtmlPath;
    /**
     * Keeps its value between loadContent calls: extras without a "dataType" key reuse the
     * previous value, starting from "84".
     */
    public String dataType = "84";

    /**
     * Captured in onAttach and used for the first load in onActivityCreated; later content arrives
     * through onExtras instead.
     */
    public Bundle arguments;
    public View rootView;

    /**
     * Returned by getHeaderTitle; set to the bean's title, or "" when that title is empty.
     */
    public String title = "";

    /**
     * HTML对话框数据
     */
    public BasicHTMLDialogBean dialogBean;
    /**
     * Set only for dataType "106" with button type 2 or 3, from the first entry of the bean's
     * context list.
     */
    public String htmlUrl;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored here because loadContent cannot run until onActivityCreated, when the views and
        // controller are ready.
        arguments = getArguments();
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_viewpager, container, false);
        v.findViewById(R.id.head_title).setVisibility(View.VISIBLE);
        // The pager is created empty; loadContent gives it a new adapter holding the HTML page on
        // every call.
        pager = v.findViewById(R.id.pager);
        return v;
    }

    /**
     * 页面
     */
    public ViewPager pager = null;

    /**
     * TAG Counter
     */
    public int viewTagCounter = 0;

    /**
     * 初始化webview内容
     *
     * @param extras
     */
    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("deprecation")
    public final void loadContent(Bundle extras) {
        // Drops any delayed load-error message still queued for the previous WebView, so it cannot
        // hide the new content.
        handler.removeMessages(UiHandler.MSG_LOAD_ERROR);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        rootView = inflater.inflate(R.layout.fragment_show_html_data, null);
        ArrayList views = new ArrayList<>();
        // A new page list and adapter are built on each call, replacing the previous page and its
        // WebView in the pager.
        ReportPagerAdapter viewPagerAdapter = abbi.io.abbisdk.a0_2.addPageAndNewAdapter(views, rootView, views);
        pager.setAdapter(viewPagerAdapter);
        webView = rootView.findViewById(R.id.webview);
        // The pre-increment gives each new WebView a unique tag; the error callback compares it
        // with viewTagCounter to ignore errors from replaced views.
        webView.setTag(++viewTagCounter);
        loadingView = rootView.findViewById(R.id.loading_html);
        webView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
        webView.setWebViewClient(new WebViewClient());//允许跳转网页
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            // 设置不允许通过file url加载的Javascript读取全部资源(包括文件,http,https)
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            // 设置是否允许通过file url加载的Javascript读取其他的本地文件
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
        }
        // 设置允许访问文件数据
        webView.getSettings().setAllowFileAccess(true);
        // 设置支持Javascript脚本执行
        webView.getSettings().setJavaScriptEnabled(true);

        // Exposes this fragment's @JavascriptInterface methods (input, href, range value) to
        // scripts on the loaded page.
        webView.addJavascriptInterface(this, "Yuanzheng");
        // 清除网页中的表单数据
        webView.clearFormData();

        //获取HTML数据
        if (extras != null && extras.containsKey("data")) {
            dialogBean = (BasicHTMLDialogBean) extras.getSerializable("data");
            if (dialogBean != null) {
                title = TextUtils.isEmpty(dialogBean.getStrTitle()) ? "" : dialogBean.getStrTitle();
            }
            //数据标识，用于区分是哪种数据
            if (extras.containsKey("dataType")) {
                dataType = extras.getString("dataType");
            }
            // Button types 2 and 3 mean the content list holds a path or URL rather than HTML
            // markup; its first entry is used.
            if (dataType.equals("106")) {
                if (dialogBean.getBtnType() == 2 || dialogBean.getBtnType() == 3) {
                    htmlUrl = dialogBean.getArrayListContext().get(0);
                }
            }
        }


        // Inline HTML path: for "84", or "106" with button type below 2, the context strings are
        // joined after a UTF-8 meta head. With entries "<p>a</p>" and "<p>b</p>" the page becomes
        // the head followed by "<p>a</p><p>b</p>".
        if (dataType.equals("84")
                || (dataType.equals("106") && dialogBean.getBtnType() < 2)) {
            String htmlDate = "<head><meta charset=\"utf-8\"></head>";
            if (dialogBean != null) {
                for (int i = 0; i < dialogBean.getArrayListContext().size(); i++) {
                    htmlDate = htmlDate + dialogBean.getArrayListContext().get(i);
                }
            }
            loadHtmlData(htmlDate);
        } else if ("106".equals(dataType)) {
            if (dialogBean.getBtnType() == 2) {
                String url = "file://" + htmlUrl;
                // JSHookAop.loadUrl gets the same arguments just before the WebView's own loadUrl,
                // here and at the other load calls.
                JSHookAop.loadUrl(webView, url);
                webView.loadUrl(url);
            } else if (dialogBean.getBtnType() == 3) {
                webView.setWebViewClient(new WebViewClient());//允许跳转网页
                String url = htmlUrl;
                JSHookAop.loadUrl(webView, url);
                webView.loadUrl(url);
            }
        }

        // 106类型隐藏确定按钮
        if ("106".equals(dataType)) {
            // For "106" the OK button is hidden; the bottom right button and back key still send
            // the controller message.
            resetBottomRightVisibilityByText(getString(R.string.button_ok), false);
        }
    }

    /**
     * 将HTML内容写入临时文件并加载，写入失败时直接加载内容
     *
     * @param data
     */
    public final void loadHtmlData(String data) {
        // The file name is the current time to the second plus ".html" (yyyyMMddHHmmss.html), so
        // two loads within one second write to the same file.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());
        String fileName = formatter.format(curDate);
        fileName = fileName + ".html";
        tempHtmlPath = PathUtils.makeDirPath(PathUtils.getRootPath(), "tempHtml") + fileName;
        // If writing the file fails, the else branch loads the markup directly with a null base
        // URL and keeps the plain WebViewClient, so no error handling runs for that content.
        if (FileUtils.writeStringToFile(data, tempHtmlPath)) {
            String url = "file://" + tempHtmlPath;
            JSHookAop.loadUrl(webView, url);
            webView.loadUrl(url);
            webView.setWebViewClient(new WebViewClient() {

                // Failed requests whose URL ends in one of these suffixes (compared in lower case)
                // do not raise the load error.
                public final String[] imageSuffixes = new String[]{".jpg", ".jpeg", ".png", ".svg", ".gif", ".bmp", ".ico"};

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    // Errors from a WebView replaced by a later loadContent call carry an older
                    // tag and are ignored.
                    if ((Integer) view.getTag() != viewTagCounter) {
                        return;
                    }

                    // From API 23 the error code and request URL are readable: only codes -2 and
                    // -8 raise the error, and then only for non-image URLs, so a missing picture
                    // alone does not replace the page.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int errCode = error.getErrorCode();
                        String url = request.getUrl().toString();
                        if (errCode == -2 || errCode == -8) {
                            boolean interceptResult = false;
                            for (String suffix : imageSuffixes) {
                                if (url.toLowerCase().endsWith(suffix)) {
                                    interceptResult = true;
                                    break;
                                }
                            }
                            if (!interceptResult)
                                handler.obtainMessage(UiHandler.MSG_LOAD_ERROR).sendToTarget();
                        }
                    } else {
                        // Before API 23 every reported error raises the error view after 300 ms;
                        // loadContent removes this message if new content is loaded first.
                        handler.sendEmptyMessageDelayed(UiHandler.MSG_LOAD_ERROR, 300);
                    }
                }
            });
        } else {
            JSHookAop.loadDataWithBaseURL(webView, null, data, "text/html", "utf-8", null);
            webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        controller.setDataStreamListener(this);
        resetRightEnable(PRINT_BUTTON, false);
        initBottomView(new String[]{}, R.string.button_ok);
        loadContent(arguments);
    }

    /**
     * Created with the fragment on the thread that constructs it; messages sent from WebView
     * callbacks and request results are handled by handleMessage.
     */
    public final UiHandler handler = new UiHandler();

    /***
     * 界面消息处理
     */
    @SuppressLint("HandlerLeak")
    class UiHandler extends Handler {
        private static final int MSG_DOWNLOAD_SUCCESS = 0;

        private static final int MSG_DOWNLOADING = 1;

        private static final int MSG_DOWNLOAD_FAILED = 2;

        private static final int MSG_LOAD_ERROR = 3;

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the fragment is detached are dropped, because the views
            // and string resources below need an attached fragment.
            if (!isAdded()) {
                return;
            }
            switch (msg.what) {
                case MSG_DOWNLOAD_SUCCESS:
                    webView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    loadHtmlData("nullnullnull");
                    break;
                case MSG_DOWNLOADING:
                    webView.setVisibility(View.GONE);
                    loadingView.setText(R.string.common_loading_tips);
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.setClickable(false);
                    // Cancels any running 10087 request before starting a new one, so at most one
                    // is in flight; doInBackground does the work and onSuccess/onFailure post the
                    // outcome back here.
                    cancelRequest(10087);
                    request(10087);
                    break;
                case MSG_DOWNLOAD_FAILED:
                    webView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    String fileCont = "nullBMSPICnull";
                    //读入本地文件
                    loadHtmlData(fileCont);
                    break;
                case MSG_LOAD_ERROR:
                    // Going back first leaves the failed page in history when one exists.
                    if (webView.canGoBack()) {
                        webView.goBack();
                    }
                    // With the remote flag set, the WebView stays visible and no network error
                    // text is shown.
                    if (isRemoteTechFlag()) {
                        return;
                    }
                    webView.setVisibility(View.GONE);
                    loadingView.setText(R.string.common_network_error);
                    loadingView.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * @param ss
     * @注释 输入按钮
     */
    @JavascriptInterface
    public void onGetHtmlInput(String[] ss) {
        // Builds a command of a 5-byte header followed by each string's default-charset bytes and
        // a 0 terminator. For {"ab","c"}: length = 3 + 2 = 5, size 10, bytes 1-2 hold 7 (0x00
        // 0x07), byte 3 is 0x01, byte 4 is the count 2, then "ab\0c\0".
        int len = ss.length;
        int length = 0;
        for (int i = 0; i < len; i++) {
            try {
                byte[] sbyte = ss[i].getBytes();
                int slen = sbyte.length;
                // A null element throws here and is counted as one byte, matching the lone 0
                // separator written for it in the second loop.
                length = length + (slen + 1);
            } catch (Exception e) {
                e.printStackTrace();
                length = length + 1;
            }
        }
        int size = 5 + length;
        byte[] sendcommand = new byte[size];
        sendcommand[0] = 0x00;
        // Bytes 1 and 2 hold 2 + payload length, high byte first; since + binds tighter than >>,
        // the sum is shifted.
        sendcommand[1] = (byte) ((2 + length >> 8) & 0xFF);
        sendcommand[2] = (byte) ((2 + length) & 0xFF);
        sendcommand[3] = (byte) 0x01;
        sendcommand[4] = (byte) (len & 0xFF);
        int begin = 5;
        for (int i = 0; i < len; i++) {
            int currentlen = 0;
            if (ss[i] != null) {
                try {
                    byte[] b = ss[i].getBytes();
                    currentlen = b.length;
                    System.arraycopy(b, 0, sendcommand, begin, currentlen);
                } catch (Exception e) {
                    e.printStackTrace();
                    currentlen = 0;
                }
            }
            //用0分隔开
            sendcommand[begin + currentlen] = (byte) (0);
            // begin moves past the string and its terminator, so each entry starts right after the
            // previous 0.
            begin = begin + currentlen + 1;
        }
        controller.sendBytes("82", sendcommand);

    }

    /**
     * @param ss
     * @注释 href跳转
     */
    @JavascriptInterface
    public void onHrefClick(String ss) {
        int begin = 5;
        byte[] href = ss.getBytes();
        // Layout is 5 header bytes, the href bytes and a final 0. For "x1": 8 bytes, bytes 1-2
        // hold 5 (3 + 2), byte 3 is 0x02, byte 4 is 0x01, bytes 5-6 "x1", byte 7 0.
        byte[] sendcommand = new byte[href.length + 6];
        sendcommand[0] = 0x00;
        sendcommand[1] = (byte) ((3 + href.length >> 8) & 0xFF);
        sendcommand[2] = (byte) ((3 + href.length) & 0xFF);
        sendcommand[3] = (byte) 0x02;
        sendcommand[4] = (byte) (0x01 & 0xFF);
        sendcommand[sendcommand.length - 1] = (byte) (0);
        System.arraycopy(href, 0, sendcommand, begin, href.length);
        controller.sendBytes("82", sendcommand);

    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in order: close the loading/error text, else step back in WebView
        // history, else the exit action. Every back press is consumed; other keys go to the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_BACK && loadingView.isShown()) {
            webView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With dataType "84" back only shows a toast; otherwise it sends the same controller
            // message as bottom button 0.
            if (dataType.equals("84")) {
                ToastUtils.show(mContext, R.string.dialog_exit_function, 17);
            } else {
                controller.showMessage("82", "00000100", 3);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void rightBottomClickEvent(int buttonId, View v) {
        super.rightBottomClickEvent(buttonId, v);
        if (buttonId == 0) {
            controller.showMessage("82", "00000100", 3);
        }
    }

    @Override
    public final String getHeaderTitle() {
        return title;
    }

    /**
     * @注释 获取实时量程
     */
    @JavascriptInterface
    public int getRangeFinderValue() {
        // Calls sendDataRequest and then returns the static value as it stands, which stays -1
        // until something assigns it; the field is shared by all instances.
        FcsBluetoothHelper.getInstance().sendDataRequest();
        return rangeFinderValue;
    }

    @Override
    public final void onExtras(Bundle extras) {
        // New extras rebuild the page, tag and WebView through loadContent, replacing the current
        // content.
        loadContent(extras);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final Object doInBackground(int actionId) throws RequestException {
        // Only action 10087 is handled here; any other id returns Integer 0.
        if (actionId == 10087) {
            String result = "-1";
            FileOutputStream fos = null;

            String urlSF = null, path = null;
            String fileListTag = null;
            try {
                // 从配置中获取下载地址
                urlSF = ConfigDbManager.getInstance(mContext).getUrlByKey("diag_getjumperfile_url");
            } catch (RequestException e) {
                e.printStackTrace();
            }
            // The configured URL is used when present; a failed lookup or empty value falls back
            // to the built-in default.
            if (TextUtils.isEmpty(urlSF)) {
                urlSF = "http://auditsvr.example/bmsservice/getjumperfile?";
            }
            path = urlSF + "id=" + fileListTag + "&prod=1";

            try {
                if (!TextUtils.isEmpty(path)) {
                    HttpGet get = new HttpGet(path);
                    HttpClient HttpClient = new DefaultHttpClient();
                    // The GET is executed once to read the content length, and again after the
                    // 30-second timeouts are set; only the second response's status and body are
                    // used.
                    HttpResponse httpResponse = HttpClient.execute(get);
                    HttpEntity entity = httpResponse.getEntity();
                    long length = entity.getContentLength();
                    InputStream is = null;
                    if (length == -1)// 未能读取
                    {
                        is = entity.getContent();
                        length = is.available();
                    }
                    List<String> list = new LinkedList<String>();
                    HttpClient.getParams().setParameter("http.connection.timeout", 30000);
                    HttpClient.getParams().setParameter("http.socket.timeout", 30000);
                    HttpResponse response = HttpClient.execute(get);

                    if (length == -1)// 未能读取
                    {
                        is = response.getEntity().getContent();
                        length = is.available();
                    }
                    // This holds only when the first response declares a content length of 0,
                    // because a length of -1 makes is non-null; the result is then "405".
                    if (length == 0 && is == null) {
                        return "405";
                    }

                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        InputStream inputStream = null;
                        try {
                            HttpEntity entitys = response.getEntity();

                            inputStream = entitys.getContent();
                            Header[] headers = response.getHeaders("code");

                            // A "code" header other than "0" stops the download: "-1" is reported
                            // as "-10", any other value is returned as is.
                            if (headers != null && headers.length > 0) {
                                String strCode = headers[0].getValue();

                                if (!strCode.equals("0")) {
                                    if (strCode.equals("-1")) {
                                        result = "-10";
                                    } else {
                                        result = headers[0].getValue();
                                    }
                                    return result;
                                }
                            }

                            // The body is saved under the diagnose library IMAGES folder with a
                            // fixed file name, so each download overwrites the last.
                            String strDirectory = PathUtils.getStoragePath() + DiagnoseConstants.DIAGNOSE_LIB_PATH + "IMAGES/";
                            File dir = new File(strDirectory);
                            String strFilePath = strDirectory + "null" + ".png";
                            File file = new File(strFilePath);
                            FileUtils.makeDirs(dir);
                            file.createNewFile();
                            fos = new FileOutputStream(file);


                            byte[] buf = new byte[10240];
                            int ch = -1;
                            while ((ch = inputStream.read(buf)) != -1) {
                                fos.write(buf, 0, ch);
                            }

                            inputStream.close();
                            fos.flush();
                            fos.close();
                            // "0" is set only after the whole body is written; any exception in
                            // this block returns the earlier "-1".
                            result = "0";
                        } catch (Exception e) {
                            return result;
                        } finally {
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            HttpClient.getConnectionManager().shutdown();
                        }
                    }
                }
            } catch (Exception ex) {
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
            return result;
        }
        return 0;
    }

    @Override
    public final void onFailure(int actionId, int statusCode, Object responseBean) {
        if (actionId == 10087) {
            // A failed 10087 request shows the fallback content through MSG_DOWNLOAD_FAILED before
            // the base class handles the failure.
            handler.obtainMessage(UiHandler.MSG_DOWNLOAD_FAILED).sendToTarget();
        }
        super.onFailure(actionId, statusCode, responseBean);
    }

    @Override
    public final void onSuccess(int actionId, Object responseBean) {
        if (actionId == 10087) { // 下载跳线盒图片的请求
            String result = (String) responseBean;
            // Only "0" (compared case-insensitively) counts as success; "-1", "-10", "405" and
            // other header codes all lead to MSG_DOWNLOAD_FAILED.
            if (result.equalsIgnoreCase("0")) {
                handler.obtainMessage(UiHandler.MSG_DOWNLOAD_SUCCESS).sendToTarget();
            } else {
                handler.obtainMessage(UiHandler.MSG_DOWNLOAD_FAILED).sendToTarget();
            }
        }
    }
}
