/*
 * Object exposed to a WebView page. Its @JavascriptInterface methods let the page open URLs and
 * reports, pass status to the host listener, hand over a serial number for account lookup and read
 * screen size and theme. WebView calls them on a background thread, so methods that touch the UI
 * post a Runnable to the activity's UI thread. Screen size and theme are captured once in the
 * constructor, so later rotation or theme changes are not reflected.
 */
package app.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.webkit.JavascriptInterface;

import http.ResponseCallback;
import app.common.ThemeUtils;
import logging.Logger2;
import app.util5.DialogManager;
import app.util5.PathUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.ReportShowActivity;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebRemoteBridge {

    public final Activity activity;
    public final ResponseCallback listener;
    public final ExitHandler handler;
    public int themeType = 0;
    public final int screenWidth;
    public final int screenHeight;

    public final class ExitHandler extends Handler {

        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 1:
                    return;
                default:
                    return;
            }
        }
    }

    public WebRemoteBridge(Activity activity, ResponseCallback listener) {
        this.activity = activity;
        this.listener = listener;
        // Handler() binds to the calling thread's Looper and throws if there is none, so the
        // bridge must be built on a Looper thread such as the main thread.
        this.handler = new ExitHandler();
        this.themeType = ThemeUtils.getThemeType(activity);
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // Sizes are read once in pixels; for example, a 1920x1200 landscape display stores 1920 as
        // the width and 1200 as the height.
        this.screenHeight = displayMetrics.heightPixels;
        this.screenWidth = displayMetrics.widthPixels;
        Logger2.info("remote_diag","--WebRemoteJSClass---:"+activity.getClass().getName());
    }

    @JavascriptInterface
    public void openWebUrl(String url) {
        Logger2.info("remote_diag","------ WEB端回调这个方法:openWebUrl------:"+url);
        // Runs OpenUrlRunnable on the UI thread instead of the bridge thread.
        activity.runOnUiThread(new OpenUrlRunnable(url));
    }

    @JavascriptInterface
    public void setConfig(final int status, final String message) {
        Logger2.info("remote_diag","------ WEB端回调这个方法:setConfig------:"+status+" message:"+message);
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // If the listener is null, the status and message are dropped without notice.
                if (listener != null) {
                    listener.onResult(status, message);
                }
            }
        });
    }

    @JavascriptInterface
    public void setRemoteSn(String sn) {
        Logger2.info("remote_diag","------ WEB端将技师传递的序列号------:"+sn);
        // The callback is attached before sendRequest, so the cc code found for this sn reaches
        // SnCallback and is saved against the same sn.
        SnQueryTask task = new SnQueryTask(activity);
        SnCallback callback = new SnCallback(sn);
        task.serialNumber = sn;
        task.callback3 = callback;
        task.sendRequest(40033, true);
    }

    @JavascriptInterface
    public void exitWebRemote() {
        if (handler != null) {
            handler.sendEmptyMessage(1);
        }
    }

    @JavascriptInterface
    public String getX431WebRemoteConfig() {
        // The page calls this synchronously and gets a JSON string such as
        // {"screen_width":1920,"screen_height":1200,"theme_type":0}. A JSONException leaves out
        // the remaining keys.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("screen_width", screenWidth);
            jsonObject.put("screen_height", screenHeight);
            jsonObject.put("theme_type", themeType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @JavascriptInterface
    public void openReport(final String reportJson, final String systemJson, final String inputJson) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                Logger2.info("remote_diag","openReport------reportJson:"+reportJson);
                Logger2.info("remote_diag","openReport------systemJson:"+systemJson);
                Logger2.info("remote_diag","openReport------inputJosn:"+inputJson);
                Bundle bundle = new Bundle();
                bundle.putString("reportJson", reportJson);
                bundle.putString("systemJson", systemJson);
                bundle.putString("inputjson", inputJson);
                // The duplicate check takes reportTitle from inputJson: the title Scan1 looks for
                // Scan1.pdf in the report directory. If that file exists, a rename prompt is shown
                // and the report is not opened.
                String reportTile = null;
                try {
                    JSONObject jsonObject = new JSONObject(inputJson);
                    reportTile = jsonObject.getString("reportTitle");
                    File file = new File(PathUtils.getReportDir() + "/" + reportTile + ".pdf");
                    if (file.exists()) {
                        DialogManager d = new DialogManager();
                        d.showDialogTitled(activity, reportTile, R.string.duplicate_rename, R.string.btn_confirm, true, null);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached when no PDF has the same name or inputJson could not be parsed. The
                // three strings travel in the bundle, the last under the lowercase key inputjson.
                Intent reportI = new Intent(activity, ReportShowActivity.class);
                reportI.putExtras(bundle);
                activity.startActivity(reportI);
            }
        });
    }
}
