package sytevex;

import android.content.Context;

import app.data.model.LatestDiagSoftsResponse;
import app.remote2.DataSourceService;
import app.util2.LocaleUtils;
import http.RequestException;
import listener.FragmentListener;
import prefs.PreferenceHelper;

/**
 * Asks the software service for the newest TPMS software of the connector. start() reads the
 * connector serial, user and languages; the request itself runs in a Callable (FlowLabelItem,
 * BottomButtonPageBean) and its outcome goes to the listener.
 */
public final class FirmwareDownloader {
    public final Context context;
    public final FragmentListener listener;
    public String serial;
    public String userId;
    public String lanId;
    public String defaultLanId;

    public FirmwareDownloader(Context context, FragmentListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void start() {
        PreferenceHelper preferences = PreferenceHelper.getInstance(context);
        serial = preferences.getString("serialNo");
        userId = preferences.getString("user_id");
        lanId = LocaleUtils.getLanId(LocaleUtils.getLanguage());
        defaultLanId = LocaleUtils.getLanId("EN");
    }

    /** Blocking: the newest version of every software the connector may use. */
    public LatestDiagSoftsResponse fetchLatestSofts() throws RequestException {
        return new DataSourceService(context).fetchLatestDiagSofts(userId, serial, lanId, defaultLanId);
    }
}
