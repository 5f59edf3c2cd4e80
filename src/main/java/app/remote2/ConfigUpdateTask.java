package app.remote2;

import app.callback.ResponseCallback;
import app.common.LoginHelper;
import app.util5.PathUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import prefs.PreferenceHelper;

/**
 * Downloads the connector's software configuration (VENDOR_CONFIG.DAT, store address
 * rest/conflogo/downloadSoftConf.json) into its diagnostic folder. The callback hears type 4 and
 * state 0 with the file's path when it is saved, type 3 and state -1 when it failed.
 */
public final class ConfigUpdateTask implements Runnable {
    public static final String FILE_NAME = "VENDOR_CONFIG.DAT";

    public final DiagSoftRepository repository;
    public final String serialNo;
    public final ResponseCallback callback;
    public final int index;

    public ConfigUpdateTask(DiagSoftRepository repository, String serialNo, ResponseCallback callback, int index) {
        this.repository = repository;
        this.serialNo = serialNo;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public void run() {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("serialNo", serialNo);
            params.put("cc", PreferenceHelper.getInstance(repository.context).getString("user_id"));
            List<String> signValues = new ArrayList<>();
            signValues.add(serialNo);
            String url = repository.buildSignUrlFromList("https://store.vendor.example/", LoginHelper.getAccessTokenOrToken(),
                    "rest/conflogo/downloadSoftConf.json", params, signValues);
            final String path = PathUtils.getDiagnoseRoot() + serialNo + File.separator + FILE_NAME;
            repository.downloader.download(url, path, false, new RequestCallBack<File>() {
                @Override
                public void onSuccess(ResponseInfo<File> info) {
                    boolean saved = info.result != null && info.result.length() > 0;
                    answer(saved ? 4 : 3, saved ? 0 : -1, null, saved ? path : null);
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    answer(3, -1, msg, null);
                }
            });
        } catch (Exception e) {
            answer(3, -1, e.getMessage(), null);
        }
    }

    private void answer(int type, int state, String message, String path) {
        if (callback != null) {
            callback.onResponse(type, index, state, message, path);
        }
    }
}
