package app.bralevia;

import android.content.Context;

import java.io.File;

import app.common.LoginHelper;
import app.common.toast.SignUtils;
import app.net2.HttpHelper;
import app.util5.PathUtils;
import prefs.PreferenceHelper;

/**
 * The user's ECU data records at the server (list, upload, rename, delete) and their downloaded
 * files under {@link #rootPath}. Requests carry the action and a sign over the sorted parameters;
 * each answer reaches the Callback with the request's operation type (2 list, 1 upload, 7 delete,
 * 8 rename).
 */
public final class BraleViaManager extends HttpHelper {
    /** Folder of the downloaded ECU data files, ending with a separator. */
    public static final String rootPath = PathUtils.getBaseDir() + File.separator + "ECUData" + File.separator;
    /** Records listed per page. */
    public static final int PAGE_SIZE = 50;

    public interface Callback {
        void onUploadResult(int optType, boolean success, String result);
    }

    public final Callback listener;

    public BraleViaManager(Context context, Callback listener) {
        super(context);
        this.listener = listener;
    }

    /** The local file of a record: rootPath + "ECU" + id + "_" + its data name. */
    public String getFilePath(ConditionDataInfo info) {
        return rootPath + "ECU" + info.getId() + "_" + info.getData_info();
    }

    /** Remembers when a record's file was last handed to the diagnosis (seconds since 1970). */
    public void saveLastTime(String id, long timeSeconds) {
        PreferenceHelper.getInstance(context).putString("bralevia_last_time_" + id, String.valueOf(timeSeconds));
    }

    /** Asks for page pageNumber (from 1) of the signed-in user's records; the answer comes as type 2. */
    public void queryData(int pageNumber) {
        String serviceUrl = getConfigValue("queryUserBraleVia", "https://service.example/Home/HttApi/queryUserBraleVia");
        resetAction("queryUserBraleVia");
        putParam("user_id", PreferenceHelper.getInstance(context).getString("user_id"));
        putParam("serial_number", PreferenceHelper.getInstance(context).getString("serialNo"));
        putParam("page", String.valueOf(pageNumber));
        putParam("page_size", String.valueOf(PAGE_SIZE));
        putParam("app_id", "YOUR_APP_ID");
        putParam("sign", SignUtils.sign(buildSortedQuery(), LoginHelper.getSignKey()));
        postWithResultCode(serviceUrl, buildFormBody(), 2);
    }

    @Override
    public void onResult(boolean isSuccess, String json, int optType) {
        if (listener != null) {
            listener.onUploadResult(optType, isSuccess, json);
        }
    }
}
