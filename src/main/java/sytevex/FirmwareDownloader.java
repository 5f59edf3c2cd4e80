package sytevex;

import android.app.Activity;
import android.content.Context;

import app.data.model.LatestDiagSoftsResponse;
import app.data.model.LatestPublicSoftsResponse;
import app.data.model.SoftInfo;
import app.diagnose4.DiagnoseController;
import app.dialog.CommonDialog;
import app.dialog.LoadingDialog;
import app.util5.NetworkUtils;
import download.DocViewer;
import app.remote2.DataSourceService;
import app.util2.LocaleUtils;
import http.RequestException;
import listener.FragmentListener;
import prefs.PreferenceHelper;

/**
 * Asks the software service for the newest TPMS software of the connector, or (toolbox) for the
 * public software list that holds the TPMS gun firmware, and downloads that firmware. start() reads the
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

    /** The package softPackageId in a software list (a LatestDiagSoftsResponse), or null. */
    public static SoftInfo findSoft(Object list, String softPackageId) {
        if (list instanceof LatestDiagSoftsResponse && ((LatestDiagSoftsResponse) list).getX431PadSoftList() != null) {
            for (SoftInfo soft : ((LatestDiagSoftsResponse) list).getX431PadSoftList()) {
                if (soft != null && softPackageId.equals(soft.getSoftPackageID())) {
                    return soft;
                }
            }
        }
        return null;
    }

    /** Blocking: the newest version of every public software (tools, firmware) of the connector. */
    public LatestPublicSoftsResponse fetchLatestPublicSofts() throws RequestException {
        return new DataSourceService(context).getLatestPublicSofts(serial, lanId, null);
    }

    /**
     * Asks in the background for the public software list; the listener gets the
     * LatestPublicSoftsResponse (onResult) or code -1 (onError). Without a network the request still
     * runs and fails through onError.
     */
    public void requestSoftList() {
        start();
        if (NetworkUtils.isNetworkAvailable(context)) {
            LoadingDialog.showLoading(context);
        }
        io.reactivex.Observable.fromCallable(this::fetchLatestPublicSofts)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new AppLogger(this));
    }

    /** Version of the gun firmware downloaded for the connector serialNo (its DOWNLOAD.ini), or null. */
    public String getMaxOldVersion(String serialNo) {
        return CommonDialog.getTpmsVersion(context, serialNo);
    }

    /**
     * Downloads the firmware package softPackageId (version versionNo) for the connector into its
     * DOWNLOADTPMSGUN folder; the listener gets onDownloadStarted, then onDownloadFinished (code 0
     * done) or onDownloadError.
     */
    public void downloadFirmware(Context context, String gunSerialNo, String softPackageId, String softName,
                                 String versionNo, boolean showDialog, final DocViewer listener) {
        start();
        if (!(context instanceof Activity)) {
            listener.onDownloadError(softPackageId, -1);
            return;
        }
        listener.onDownloadStarted();
        DiagnoseController.getInstance().downloadSoft((Activity) context, serial, softPackageId,
                new DocViewer() {
                    @Override
                    public void onStateChange(String softId, int code) {
                        listener.onDownloadFinished(softId, code);
                    }

                    @Override
                    public void onError(String softId, int code) {
                        if (code != 0) {
                            listener.onDownloadError(softId, code);
                        }
                    }
                }, showDialog);
    }
}
