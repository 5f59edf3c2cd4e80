/*
 * Hosts the parts-search page in a WebView and gives page script bridge methods to record
 * microphone audio, play audio, scan a VIN, read location and login details and open the login
 * screen. Parts data flows the other way: callJavascript("beimai.getpartsData") asks the page,
 * PartsValueCallback parses the reply into a FittingsForm, and a PartsCallback either uploads it
 * (back key) or shows a release dialog (title button). Recording state (recorder, recording,
 * recordDir, recordPath) is shared between bridge calls, a worker thread and view teardown,
 * guarded by the fragment's monitor. initWebView must run before any recording because it sets the
 * file paths.
 */
package com.renvenix.x431pro.activity.fittingsearch;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import androidx.fragment.app.FragmentActivity;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity2;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.WebViewFragment;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import fittings.beimai.BeimaiUtil;

import app.diag.CloudDataHelper;

import app.common.AppConfig;
import app.common.LoginHelper;

import device.DeviceUtils;

import app.dialog.CommonDialog;

import app.diagnose.stats.FileUtils;

import logging.Logger2;

import app.evralix.EvraLixManager;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.PreferenceHelper;

import release.FittingsForm;
import release.FittingsRequests;
import release.ResultCallback;

import aiui.SpeechCommandHandler;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.PathUtils;
import app.util5.StringUtils;

import okhttp3.internal.connection.RealCall;

public class BeimaiWebFragment extends WebViewFragment {
    public static final int DEFAULT_CODE = 0;

    /**
     * Fault code and system name from the fragment arguments; both go into the uploaded accessory
     * info and into the release dialog.
     */
    public String faultCode;
    public String system;
    /**
     * Set by scanVin to a page-supplied name of the JavaScript function that later receives the
     * scanned barcode; it is not the VIN used for uploads.
     */
    public String vin;
    /**
     * Counts onProgressComplete calls; only the second one matters, for the first-run reload.
     */
    public int resumeCount = 0;

    public static final class AudioConfig {
        /**
         * Twice the minimum buffer for 16 kHz mono 16-bit PCM; used both as the AudioRecord buffer
         * and as the size of each read.
         */
        public static final int BUFFER_SIZE = AudioRecord.getMinBufferSize(16000, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT) * 2;
    }

    /**
     * Asks the page for its parts data, uploads it when the parts list is non-empty and the
     * fragment is attached, then always passes the form (possibly null) to listener. The upload
     * result goes to a NoOpPartsCallback, so success or failure never reaches the caller, and
     * listener runs without waiting for the request.
     */
    public void fetchPartsData(PartsCallback listener) {
        PartsCallback jsCallback = new PartsCallback() {
            @Override
            public void onPartsLoaded(FittingsForm data) {
                if(data != null && data.getPartsdata()!=null&&data.getPartsdata().size()!=0) {
                    FragmentActivity activity = getActivity();
                    // The VIN comes from FittingsRequests, not from the vin field.
                    String vin = FittingsRequests.currentVin();
                    List<FittingsForm.FittingsPart> partsdata = data.getPartsdata();
                    NoOpPartsCallback releaseListener = new NoOpPartsCallback();
                    Objects.toString(partsdata);
                    Objects.toString(releaseListener);
                    if (activity != null) {
                        String url = NetworkUtils.UrlBuilder.build(AppConfig.Urls.uploadAccessoryInfo);
                        String accessoryInfo = null;
                        try {
                            accessoryInfo = FittingsRequests.buildRequest(activity, vin, data.getFactory(),
                                    data.getSeries(), data.getYearname(), faultCode, system, null, null, null,
                                    partsdata);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            e.getMessage();
                            e.getMessage();
                        }
                        if (!TextUtils.isEmpty(accessoryInfo)) {
                            // 以表单方式提交配件信息
                            ArrayList<String> names = new ArrayList<>();
                            ArrayList<String> values = new ArrayList<>();
                            // FormBody's constructor takes already-encoded names and values, so
                            // both are percent-encoded here with the form-encoding character set
                            // before the body is built.
                            names.add(okhttp3.HttpUrl.Companion.canonicalize$okhttp("accessory_info", 0, "accessory_info".length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false,
                                    false, true, false, null));
                            values.add(okhttp3.HttpUrl.Companion.canonicalize$okhttp(accessoryInfo, 0, accessoryInfo.length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false,
                                    false, true, false, null));
                            FormBody formBody = new FormBody(names, values);
                            OkHttpClient client = new OkHttpClient();
                            Request.Builder requestBuilder = new Request.Builder();
                            requestBuilder.url(url);
                            requestBuilder.post(formBody);
                            okhttp3.Call call = client.newCall(requestBuilder.build());
                            ((RealCall) call).enqueue(new ResultCallback(activity, releaseListener));
                        }
                    }
                }
                if (listener != null) {
                    listener.onPartsLoaded(data);
                }
            }
        };
        callJavascript("beimai.getpartsData", null, new PartsValueCallback(jsCallback));
    }

    @Override
    public void initWebView(View viewRoot) {
        // Registers the release-request title button, then hideTitleRightPlus hides the right
        // title area.
        LinkedHashMap<String, Integer> buttons = new LinkedHashMap<>();
        buttons.put("BTN_TAG_RELEASE_REQ", R.string.release_req);
        resetTitleRightPlus(buttons);

        // Missing arguments leave faultCode and system null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            faultCode = arguments.getString("KEY_FAULT_CODE");
            system = arguments.getString("KEY_SYSTEM");
        }
        hideTitleRightPlus();

        super.initWebView(viewRoot);

        Bundle bundle = getBundle();
        if (bundle != null && bundle.getString("title") != null) {
            setTitle(bundle.getString("title"));
        } else {
            setTitle(R.string.homepage_smalleco_fittings_search);
        }
        // Recordings go to a single temp.pcm file under recorderCache in the app root;
        // deleteRecordFiles clears every file in that directory.
        recordDir = new File(PathUtils.join(PathUtils.getAppRootPath(), "recorderCache"));
        recordPath = recordDir.getAbsolutePath() + File.separator + "temp.pcm";
    }


    @Override
    public void rightTitleClickEventPlus(String rightTag, View v) {
        super.rightTitleClickEventPlus(rightTag, v);
        if (rightTag.equals("BTN_TAG_RELEASE_REQ")) {
            //release_req
            PartsResultHandler listener = new PartsResultHandler(this);
            // Same page query as fetchPartsData, but the result only opens the release dialog
            // through PartsResultHandler; nothing is uploaded.
            callJavascript("beimai.getpartsData", null, new PartsValueCallback(listener));
        }
    }

    @Override
    public String getUrl() {
        // Source order: the base class URL, then the beimaiJaccarzyHome URL for small ecology with
        // no bundle, then the bundle's url entry, then beimaiHome; both home URLs pass through
        // BeimaiUtil.getThemeParam.
        String url = super.getUrl();
        if (TextUtils.isEmpty(url)) {
            if (GDApplication.isSmallEcology && getBundle() == null) {
                url = BeimaiUtil.getThemeParam(mContext, NetworkUtils.UrlBuilder.build(AppConfig.Urls.beimaiJaccarzyHome));
            } else {
                if (getBundle() != null && getBundle().getString("url") != null) {
                    url = getBundle().getString("url");
                } else {
                    url = BeimaiUtil.getThemeParam(mContext, NetworkUtils.UrlBuilder.build(AppConfig.Urls.beimaiHome));
                }
            }

        }

        //适配 WebView 110 版本下的 yz.beimai.net
        PackageInfo packageInfo;
        // Finds the WebView package to read its version name: the public API from Android 8.0,
        // reflection on WebViewFactory before that, and if both give nothing, reflection for the
        // package name followed by a PackageManager lookup. Any failure leaves the version as an
        // empty string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            packageInfo = android.webkit.WebView.getCurrentWebViewPackage();
        } else {
            packageInfo = null;
            try {
                packageInfo = (PackageInfo) Class.forName("android.webkit.WebViewFactory").getMethod("getLoadedPackageInfo").invoke(null);
            } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException
                    | NoSuchMethodException e) {
                // 取不到已加载的 WebView 包信息，下面按包名查询
            }
        }
        if (packageInfo == null) {
            // WebView 尚未加载时，通过系统服务取当前 WebView 包名再查询
            try {
                String webViewPackageName = (String) (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M
                        ? Class.forName("android.webkit.WebViewFactory").getMethod("getWebViewPackageName")
                        .invoke(null)
                        : Class.forName("android.webkit.WebViewUpdateService")
                        .getMethod("getCurrentWebViewPackageName").invoke(null));
                if (webViewPackageName != null) {
                    packageInfo = mContext.getPackageManager().getPackageInfo(webViewPackageName, 0);
                }
            } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException
                    | NoSuchMethodException | PackageManager.NameNotFoundException e) {
                packageInfo = null;
            }
        }
        String currentVersion = packageInfo != null ? packageInfo.versionName : "";
        // Only for that one host and a version that matchesVersion pairs with 110, every "https"
        // in the URL becomes "http".
        if (!StringUtils.isEmpty(url) && url.contains("yz.beimai.net") && StringUtils.matchesVersion(currentVersion, "110")) {
            url = url.replace("https", "http");
        }
        Logger2.info("BeimaiWebFragment", "url:" + url);
        return url;
    }

    @Override
    public void configureSettings(WebSettings settings) {
        // Text shrinks to 70% only when the adaptation flag is on and the device is the Kob2
        // model.
        if (GDApplication.mrAdaptation && EvraLixManager.isKob2Model()) {
            webView.getSettings().setTextZoom(70);
        }
    }

    @JavascriptInterface
    public void clearHistory() {
        // Called from page script; the clear is posted to the UI thread because WebView methods
        // must run there, and is skipped when the fragment is detached.
        final Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.clearHistory();
                }
            });

        }
    }

    @JavascriptInterface
    public void openBrowser(String url) {
        // Hands the URL to whatever activity handles ACTION_VIEW.
        Uri webUrl = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, webUrl);
        startActivity(intent);
    }

    @Override
    public void sendDtcInfoToWeb() {
        super.sendDtcInfoToWeb();
    }

    @Override
    public void onProgressComplete() {
        // On the second completion while the First_BeimaiWebFragment preference is still true, the
        // flag is cleared and the page reloaded from getUrl. Example: completion 1 does nothing,
        // completion 2 reloads, completion 3 and later find the flag false; if an instance never
        // reaches completion 2, the flag stays true for the next instance.
        resumeCount++;
        if (PreferenceHelper.getInstance(mContext).getBoolean("First_BeimaiWebFragment", true)
                && resumeCount == 2) {
            PreferenceHelper.getInstance(mContext).putBoolean("First_BeimaiWebFragment", false);
            if (webView != null) {
                String url=getUrl();
                JSHookAop.loadUrl(webView,url);
                webView.loadUrl(url);
            }
        }
    }

    //录音时将音量值返回给网页
    public double volume;

    /**
     * Created by the recording thread and released by releaseRecorder; both touch it while holding
     * the fragment's monitor.
     */
    public AudioRecord recorder;
    /**
     * Volatile so releaseRecorder's write from another thread reaches the recording loop without
     * that loop taking the lock.
     */
    public volatile boolean recording;
    public File recordDir;
    public String recordPath;

    @Override
    public void onDestroyView() {
        // Stops playback and ends any recording so neither outlives the view.
        super.onDestroyView();
        stop();
        releaseRecorder();
    }

    @JavascriptInterface
    public void startRecord() {
        // Stops any previous recording and deletes old files first, so temp.pcm holds only this
        // take.
        releaseRecorder();
        deleteRecordFiles();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The worker holds the fragment's monitor for the whole take, so releaseRecorder
                // blocks until the loop exits and the file stream has closed.
                synchronized (BeimaiWebFragment.this) {
                try (FileOutputStream os = new FileOutputStream(recordPath)) {
                    recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000, AudioFormat.CHANNEL_IN_MONO,
                            AudioFormat.ENCODING_PCM_16BIT, AudioConfig.BUFFER_SIZE);
                    byte[] buffer = new byte[AudioConfig.BUFFER_SIZE]; // 数据缓冲区
                    recorder.startRecording(); // 开始录音
                    recording = true;
                        long recordTime = System.currentTimeMillis();
                        // Runs until releaseRecorder clears recording or 60 seconds pass.
                        while (recording) {
                            int len = recorder.read(buffer, 0, buffer.length);
                            if (len > 0) {
                                os.write(buffer, 0, len);
                            }
                            // Splits the buffer into 16-bit samples, each byte pair read in native
                            // byte order.
                            short[] shortArr = new short[buffer.length / 2];
                            for (int x = 0; x < shortArr.length; x++) {
                                int index = x * 2;
                                byte[] newBuf = new byte[2];
                                System.arraycopy(buffer, index, newBuf, 0, 2);
                                // byte序列转换为short
                                ByteBuffer byteBuffer = ByteBuffer.allocate(newBuf.length);
                                byteBuffer.order(ByteOrder.nativeOrder());
                                byteBuffer.put(newBuf);
                                shortArr[x] = byteBuffer.getShort(0);
                            }
                            // Loudness is 10·log10 of the mean squared sample; each square fits in
                            // an int (at most 32768² = 1073741824) and the sum is a long. Example:
                            // samples 100 and -100 give v = 20000, mean 10000, volume 40; an
                            // all-zero buffer gives log10(0), so volume becomes negative infinity.
                            long v = 0L;
                            for (int i = 0; i < shortArr.length; i++) {
                                v += shortArr[i] * shortArr[i];
                            }
                            volume = 10 * Math.log10((double) v / shortArr.length);
                            if (System.currentTimeMillis() - recordTime > 60000) {//最多录1分钟
                                break;
                            }
                        }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                }
            }
        }).start();
    }

    @JavascriptInterface
    public String endRecord() {
        // releaseRecorder waits for the recording thread to finish and close temp.pcm, so the file
        // is complete when read. Returns the raw PCM as Base64, or null if reading fails; the
        // files are deleted either way.
        releaseRecorder();
        String recordStr = null;
        try {
            recordStr = Base64.encodeToString(FileUtils.readBytes(recordPath), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        deleteRecordFiles();
        return recordStr;
    }

    @JavascriptInterface
    public double getVolume() {
        // Returns 0 before recording starts and after release; otherwise the last level computed
        // by the recording loop.
        if (recorder == null) {
            return 0;
        } else {
            return volume;
        }
    }

    @JavascriptInterface
    public void scanVin(String vinJs) {
        // The scan result comes back through onResultExtra under request code 1003; if no scan app
        // can be started, a tip dialog is shown instead.
        this.vin = vinJs;
        boolean flag = DeviceUtils.tryStartScanApp(getActivity(), 1003, 0);
        if (!flag) {
            CommonDialog commonDialog = new CommonDialog(mContext);
            commonDialog.showTitleAndMessage(R.string.common_title_tips, R.string.beimai_no_vin_scan_app_tip);
        }
    }

    @JavascriptInterface
    public String getAreaGps() {
        // Location strings at index 0 and 1 become x and y, and an empty entry becomes 0. Example:
        // ["", "31.2"] yields x 0 and y 31.2.
        String[] information = CloudDataHelper.getInstance(mContext).getLocation();
        double x = 0;
        double y = 0;
        if (!TextUtils.isEmpty(information[0])) {
            x = Double.parseDouble(information[0]);
        }
        if (!TextUtils.isEmpty(information[1])) {
            y = Double.parseDouble(information[1]);
        }

        JSONObject js = new JSONObject();
        try {
            js.put("x", x);
            js.put("y", y);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        js.toString();
        return js.toString();
    }

    @JavascriptInterface
    public String getLoginInfo() {
        // Uses the saved login username, falling back to the mobile number; returns null when
        // neither is set, else JSON with username and the device serial number as sn.
        String username = PreferenceHelper.getInstance(mContext).getString("login_username");
        if (StringUtils.isEmpty(username)) {
            username = PreferenceHelper.getInstance(mContext).getString("mobile");
        }
        if (TextUtils.isEmpty(username)) {
            return null;
        }
        String serialNumber = AppUtils.getSerialNo(mContext);

        try {
            JSONObject jo = new JSONObject();
            jo.put("username", username);
            jo.put("sn", serialNumber);
            jo.toString();
            return jo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @JavascriptInterface
    public void login() {
        LoginHelper.startLoginActivity(mContext);
    }

    public void deleteRecordFiles() {
        // Deletes every file in recordDir, not only temp.pcm; does nothing if the directory does
        // not exist.
        if (recordDir.exists()) {
            File[] recordFiles = recordDir.listFiles();
            for (File recordFile : recordFiles) {
                recordFile.delete();
            }
        }
    }

    public void releaseRecorder() {
        // recording is cleared before taking the lock: the recording thread holds the lock while
        // it loops, so waiting for the lock first would block forever.
        recording = false;
        synchronized (this) {
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
        }
    }

    public MediaPlayer mediaPlayer;

    @JavascriptInterface
    public void play(String url) {
        // Each call releases the previous player before creating a new one, so only one plays at a
        // time. prepareAsync returns at once and PlayerPreparedListener takes over; on completion
        // the page's beimai.playstop is called.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    callJavascript("beimai.playstop", null, null);
                }
            });
            mediaPlayer.setOnPreparedListener(new PlayerPreparedListener());
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void stop() {
        // Releases and clears the player; does nothing when no player exists.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onResultExtra(int requestCode, int resultCode, Intent data) {
        // Reads the result extra as the barcode; for request code 1003 a non-empty barcode is
        // passed to the JavaScript function whose name scanVin stored in vin.
        String barcode = null;
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                barcode = bundle.getString("result");
            }
        }

        if (requestCode == 1003) {
            if (!TextUtils.isEmpty(barcode)) {
                callJavascript(vin, barcode, null);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In a BaseActivity2 the back key is always consumed: if the page has history, parts data
        // is fetched (and uploaded when present) and the base back handling runs only from that
        // callback; otherwise the exit confirmation is shown. Other keys or hosts go to the base
        // class.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Activity activity = getActivity();
            if (activity instanceof BaseActivity2) {
                BaseActivity2 baseActivity2 = (BaseActivity2) getActivity();
                if (webView.canGoBack()) {
                    fetchPartsData(new PartsCallback() {
                        @Override
                        public void onPartsLoaded(FittingsForm data) {
                            BeimaiWebFragment.super.onKeyDown(keyCode, event);
                        }
                    });
                } else {
                    baseActivity2.showExitConfirm();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();

        // While visible, calls hideXiaoYuan and resumes speech commands; onStop reverses both.
        if (AppUtils.isXiaoYuanEnabled(mContext)) {
            hideXiaoYuan();
            SpeechCommandHandler.getInstance().resume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (AppUtils.isXiaoYuanEnabled(mContext)) {
            showXiaoYuan();
            SpeechCommandHandler.getInstance().pause();
        }
    }


    /**
     * Receives the parsed page form, or null when the page reply could not be parsed.
     */
    public interface PartsCallback {
        void onPartsLoaded(FittingsForm promptInfo);
    }

}
