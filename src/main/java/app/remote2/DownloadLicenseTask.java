/*
 * Downloads a diagnostic license bundle for a serial number into localDir and splits it into two
 * files. run builds the signed query and starts a download to LICENSE_TEMP, and an anonymous
 * RequestCallBack handles the result. On failure it writes a device report into the log directory
 * and reports status 3. On success it unpacks the file on a new thread into a GAGLIC_ file and
 * LICENSE.DAT. Results reach the optional callback with the fixed progress value, either from the
 * download callback thread or from that worker thread.
 */
package app.remote2;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.renvenix.x431pro.activity.GDApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.diagnose.stats.FileUtils;
import app.common.LanguageUtils;
import app.common.LoginHelper;
import app.util5.AppUtils;
import app.util5.NetworkUtils;

import app.util5.StringUtils;

import remote.UserInfo;

import prefs.CrashLogName;
import prefs.PreferenceHelper;

import com.lidroid.xutils.exception.HttpException;

import http.RequestException;

import app.callback.ResponseCallback;

import com.lidroid.xutils.http.callback.RequestCallBack;

import com.lidroid.xutils.http.ResponseInfo;

import logging.LogFileChecker;

import org.apache.http.Header;

public final class DownloadLicenseTask implements Runnable {

    public final DiagSoftRepository client;
    public final String serialNo;
    public final String versionDetailId;
    public final String softName;
    public final String versionNo;
    public final String lat;
    public final String lon;
    public final String accountType;
    public final String localDir;
    public final ResponseCallback callback;
    public final int progress;

    public DownloadLicenseTask(DiagSoftRepository client, String serialNo, String versionDetailId, String versionNo, String lat, String lon, String accountType, String localDir, ResponseCallback callback) {
        this.client = client;
        this.serialNo = serialNo;
        this.versionDetailId = versionDetailId;
        this.softName = null;
        this.versionNo = versionNo;
        this.lat = lat;
        this.lon = lon;
        this.accountType = accountType;
        this.localDir = localDir;
        this.callback = callback;
        this.progress = 0;
    }

    @Override
    public final void run() {

        String dlCenter;
        try {
            // A RequestException is treated as an empty lookup, so the fixed host is used.
            dlCenter = client.getUrlByKey("dlcenter_x431");
        } catch (RequestException e) {
            e.printStackTrace();
            dlCenter = "";
        }
        String baseUrl = TextUtils.isEmpty(dlCenter) ? "http://dlcenter.vendor.example" : dlCenter;
        String url;

        // versionDetailId, versionNo, lat and lon are put only when non-null. accountType is put
        // whether or not it is null.
        Map<String, String> kv = new HashMap<>();
        kv.put("serialNo", serialNo);
        if (versionDetailId != null) {
            kv.put("versionDetailId", versionDetailId);
        }

        kv.put("ccs", ((UserInfo) PreferenceHelper.getInstance(client.context).getObject(UserInfo.class)).getUser_id());
        String lanId = LanguageUtils.getLanId();
        if (softName != null) {
            kv.put("softName", softName);
            kv.put("lanId", lanId);
        }
        if (versionNo != null) {
            kv.put("versionNo", versionNo);
        }
        if (lat != null) {
            kv.put("lat", lat);
        }
        if (lon != null) {
            kv.put("lon", lon);
        }

        kv.put("accountType", accountType);

        // extras repeats the values in its own fixed order, skipping nulls: accountType, lat, lon,
        // then lanId when softName is set, serialNo, then softName when set, versionDetailId,
        // versionNo. getListSignedUrl receives both collections, so any new parameter has to be
        // added to kv and to extras.
        List<String> extras = new ArrayList<>();
        extras.add(accountType);
        if (lat != null) {
            extras.add(lat);
        }
        if (lon != null) {
            extras.add(lon);
        }
        if (softName != null) {
            extras.add(lanId);
        }
        extras.add(serialNo);
        if (softName != null) {
            extras.add(softName);
        }
        if (versionDetailId != null) {
            extras.add(versionDetailId);
        }
        if (versionNo != null) {
            extras.add(versionNo);
        }
        try {
            String token = LoginHelper.getAccessTokenOrToken();
            url = client.getListSignedUrl(baseUrl, token, "/diag/downloadDiagSoftWsForOldDiagLicence.action", kv, extras);
            // The download lands in a temporary file in localDir. Only the unpacked blocks get
            // their final names.
            client.downloader.download(url, localDir + File.separator + "LICENSE_TEMP", true, new RequestCallBack<File>() {
                @Override
                public void onFailure(HttpException e, final String content) {
                    // client.cachedUrl holds the last failure content. A repeated identical
                    // failure skips the report and only reaches the callback.
                    if (!StringUtils.isEmpty(content)
                            && !content.equals(client.cachedUrl)) {
                        client.cachedUrl = content;
                        // Computed on this callback thread before the writer thread starts. The
                        // report itself is written off this thread.
                        final String keyValue = NetworkUtils.getLogDir(client.context);
                        try {
                            PackageInfo info = GDApplication.appContext.getPackageManager().getPackageInfo(GDApplication.appContext.getPackageName(), PackageManager.GET_ACTIVITIES);
                            final StringBuilder mContentBuilder = new StringBuilder();
                            Date date = new java.util.Date(System.currentTimeMillis());
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd,HH-mm-ss");
                            mContentBuilder.append(String.format("Devices Model: %s\n", Build.MODEL));
                            mContentBuilder.append(String.format("Devices SDK Version: %s\n", Build.VERSION.SDK_INT));
                            if (info != null) {
                                mContentBuilder.append(String.format("Software Version Name: %s\n", info.versionName));
                                mContentBuilder.append(String.format("Software Version Code: %s\n", info.versionCode));
                            }
                            // This line uses the stored "serialNo" preference, not this task's
                            // serialNo, and is left out when that preference is empty.
                            String sn = PreferenceHelper.getInstance(client.context).getString("serialNo");
                            if (!TextUtils.isEmpty(sn)) {
                                mContentBuilder.append(String.format("Serial Number: %s\n", sn));
                            }

                            mContentBuilder.append(String.format("Software Package Name: %s\n", GDApplication.appContext.getPackageName()));
                            mContentBuilder.append(String.format("Software Type: %s\n", "X431PADII"));
                            // The failure content is appended straight after the header lines,
                            // separated only by the last line's trailing newline.
                            mContentBuilder.append(String.format("Crash Time: %s\n", dateFormat.format(date)))
                                    .append(content);

                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    try {
                                        // clientCache is created lazily on the shared client and
                                        // kept, so later reports reuse the same LogFileChecker.
                                        if (client.clientCache == null) {
                                            client.clientCache = new LogFileChecker(client.context);
                                        }
                                        byte[] bytes = mContentBuilder.toString().getBytes();
                                        // The report file is named by CrashLogName.create() in the
                                        // log directory, and whatever writeFile returns is passed
                                        // to the checker.
                                        client.clientCache.check(FileUtils.writeFile(bytes, keyValue, CrashLogName.create()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }.start();
                        } catch (PackageManager.NameNotFoundException e1) {
                            // A failed package-info lookup escapes as an unchecked exception, so
                            // in that case the callback below is not reached.
                            throw new RuntimeException(e1);
                        }

                    }

                    // Reached whether or not a report was written, with the failure content as the
                    // message.
                    if (callback != null) {
                        callback.onResponse(3, progress, -1, content, softName);
                    }
                }

                @Override
                public void onSuccess(final ResponseInfo<File> f) {
                    // Reading and splitting the file runs on a new thread, and the callback is
                    // invoked from that thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Every path that reaches the callback replaces 2. A missing result
                            // gives 5, an empty file or an error gives 3, both blocks extracted
                            // gives 4, and blocks that do not fit give 5.
                            int downloadStatus = 2;
                            if (f.result != null && f.result.getAbsoluteFile() != null) {
                                Header[] headers = f.response == null ? null : f.response.getAllHeaders();
                                int codeHeader = -1;
                                // If several "code" headers appear, the last one wins. An
                                // unparsable value leaves -1.
                                for (int i = 0; i < headers.length; i++) {
                                    if ("code".equals(headers[i].getName())) {
                                        try {
                                            codeHeader = Integer.parseInt(headers[i].getValue());
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                            codeHeader = -1;
                                        }
                                    }
                                }
                                // A missing or zero-length file ends here with status 3, passing
                                // the header code instead of 0.
                                if (f.result.getAbsoluteFile() != null && (!f.result.getAbsoluteFile().exists() || f.result.getAbsoluteFile().length() <= 0)) {
                                    if (callback != null) {
                                        callback.onResponse(3, progress, codeHeader, null, softName);
                                    }
                                    return;
                                }
                                boolean licenseFlag = false;
                                try {
                                    byte[] data = DiagSoftRepository.readFileBytes(client, f.result.getAbsoluteFile());
                                    int j;
                                    int _offset = 0;
                                    int _len;

                                    // The file holds two blocks, each preceded by a two-byte big-endian length.
                                    j = (data[0] & 0xFF) << 8 | (data[1] & 0xFF);
                                    _len = j;
                                    // Example with data = 00 03 a b c 00 03 d e f (10 bytes): the
                                    // first length is 3 and 0+3+2 = 5 <= 10, so a b c become the
                                    // GAGLIC_ file. The offset then moves to 5, the second length
                                    // is 3 and 5+3+2 = 10 <= 10, so d e f become LICENSE.DAT and
                                    // status is 4.
                                    byte[] gaglic = new byte[_len];
                                    // Bounds check for the first block: the two prefix bytes plus
                                    // its length must fit in data. Otherwise nothing is written
                                    // and status becomes 5.
                                    if (_offset + _len + 2 <= data.length) {
                                        System.arraycopy(data, _offset + 2, gaglic, 0, _len);
                                        FileUtils.writeFile(gaglic, localDir, "GAGLIC_" + AppUtils.getLicenseSuffix());

                                        // Skips the prefix and the first block to reach the second
                                        // length prefix. If fewer than two bytes remain, the read
                                        // throws and status becomes 3.
                                        _offset += 2;
                                        _offset += _len;
                                        j = (data[_offset] & 0xFF) << 8 | (data[_offset + 1] & 0xFF);
                                        _len = j;

                                        // The GAGLIC_ file is already written at this point. A
                                        // second block that does not fit still leaves it in
                                        // localDir, with status 5.
                                        if (_offset + _len + 2 <= data.length) {
                                            byte[] license = new byte[_len];
                                            System.arraycopy(data, _offset + 2, license, 0, _len);
                                            FileUtils.writeFile(license, localDir, "LICENSE.DAT");

                                            licenseFlag = true;
                                            downloadStatus = 4;
                                        }
                                    }

                                    if (!licenseFlag) {
                                        downloadStatus = 5;
                                    }
                                } catch (Exception e1) {
                                    downloadStatus = 3;
                                    e1.printStackTrace();
                                }
                            } else {
                                downloadStatus = 5;
                            }
                            if (callback != null) {
                                // This final report passes code 0 and an empty message whatever
                                // the status.
                                callback.onResponse(downloadStatus, progress, 0, "", softName);
                            }
                        }
                    }).start();
                }

                @Override
                public void onLoading(long noFile, long statusCode, boolean isUploading) {
                }

                @Override
                public void onStart() {
                }
            });
        } catch (Exception e) {
            // Errors before the download starts, such as token lookup or URL signing, report
            // status 3 with the exception's message.
            if (callback != null) {
                callback.onResponse(3, progress, -1, e.getMessage(), softName);
            }
            e.printStackTrace();
        }
    }
}
