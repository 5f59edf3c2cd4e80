package app.menu;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.common.LoginHelper;
import app.database.DatabaseManager;
import app.model3.DiagLogBasicListResponse;
import app.model3.DiagLogHistoryInfo;
import app.net2.ApiClient;
import prefs.PreferenceHelper;

/**
 * Shared holder of the one-key feedback history: fetches the history of a serial number from the
 * web service, keeps the local read state of each record, and hands the list to every registered
 * PhotoListener.
 */
public final class ReportQueue extends ApiClient {
    private static ReportQueue instance;

    /** Result code of the history request. */
    private static final int REQUEST_HISTORY = 2104;

    public final ArrayList<PhotoListener> listeners = new ArrayList<PhotoListener>();
    /** The last history list delivered, or null before the first one. */
    public List<DiagLogHistoryInfo> current;
    /** Set while the history screen is shown. */
    public boolean foreground;
    /** Set by a pull-to-refresh: the next request goes to the server even for the same serial. */
    public boolean needRefresh;
    /** Set after a feedback was sent: the held history is out of date. */
    public boolean feedbackSent;

    private String currentCaseId;

    private ReportQueue(Context context) {
        super(context);
    }

    public static synchronized ReportQueue getInstance(Context context) {
        if (instance == null) {
            instance = new ReportQueue(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Delivers the history of caseId (the serial number). The held list is handed out again when
     * it belongs to the same serial and neither a refresh nor a new feedback asked for a new one.
     */
    public void requestHistory(String caseId) {
        if (current != null && caseId.equals(currentCaseId) && !needRefresh && !feedbackSent) {
            notifyLoaded();
            return;
        }
        needRefresh = false;
        feedbackSent = false;
        if (!caseId.equals(currentCaseId)) {
            current = null;
        }
        currentCaseId = caseId;
        String url = getConfigValue("get_diag_log_basic_list", "");
        if (TextUtils.isEmpty(url)) {
            notifyStatus(-100, 0, null);
            return;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("serialNo", caseId);
        builder.appendQueryParameter("cc", PreferenceHelper.getInstance(context).getString("user_id"));
        builder.appendQueryParameter("token", LoginHelper.getToken());
        getRequest(builder.build().toString(), REQUEST_HISTORY);
    }

    @Override
    public void onResult(boolean success, String json, int resultCode) {
        if (resultCode != REQUEST_HISTORY) {
            return;
        }
        DiagLogBasicListResponse response = null;
        if (success && !TextUtils.isEmpty(json)) {
            try {
                response = new Gson().fromJson(json, DiagLogBasicListResponse.class);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        if (response == null || !response.isSuccess()) {
            notifyStatus(-100, response == null ? 0 : response.getCode(), response == null ? null : response.getMsg());
            return;
        }
        List<DiagLogHistoryInfo> items = response.getDiagLogBasicDTOList();
        if (items == null) {
            items = new ArrayList<DiagLogHistoryInfo>();
        }
        keepReadState(items);
        current = items;
        notifyLoaded();
    }

    /** A record already stored keeps its read mark; every record is then stored. */
    private void keepReadState(List<DiagLogHistoryInfo> items) {
        com.renvenix.x431pro.utils.db.DiagLogHistoryInfoDao dao =
                DatabaseManager.getInstance(context).session.diagLogHistoryInfoDao;
        for (DiagLogHistoryInfo item : items) {
            if (item.getId() == null) {
                continue;
            }
            DiagLogHistoryInfo stored = dao.load(item.getId());
            if (stored != null) {
                item.setReaded(stored.getReaded());
            }
            dao.insertOrReplace(item);
        }
    }

    private void notifyLoaded() {
        for (PhotoListener listener : new ArrayList<PhotoListener>(listeners)) {
            listener.onPhotosLoaded(current);
        }
    }

    private void notifyStatus(int what, int status, String message) {
        for (PhotoListener listener : new ArrayList<PhotoListener>(listeners)) {
            listener.onStatus(what, status, message);
        }
    }
}
