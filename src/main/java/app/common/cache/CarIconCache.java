package app.common.cache;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import app.diagnose4.DiagnoseController;
import download.DocViewer;
import location.LocationInfo;

/**
 * App-wide state shared by the screens around the vehicle software: the last location found,
 * and the one software download started from the log screen (its serial number, the packages
 * still running and the listener that shows its progress). A screen opened later takes the
 * progress over by setting listener.
 */
public final class CarIconCache {
    private static CarIconCache instance;

    /** The context of the latest caller; the download runs on it. */
    public Context context;
    /** The last location found (null until one is found). */
    public LocationInfo locationInfo;
    /** Gets the progress of the running download; a screen replaces it to follow the download. */
    public DocViewer listener;
    /** Serial number the running download belongs to ("" or null when none runs). */
    public String currentSerialNo;

    private final Set<String> pending = new HashSet<>();

    private CarIconCache(Context context) {
        this.context = context;
    }

    public static synchronized CarIconCache getInstance(Context context) {
        if (instance == null) {
            instance = new CarIconCache(context);
        } else if (context != null) {
            instance.context = context;
        }
        return instance;
    }

    /** Whether a download of the package started here is still running. */
    public synchronized boolean isCached(String softPackageId) {
        return softPackageId != null && pending.contains(softPackageId);
    }

    /**
     * Starts the download of the package for the serial number. Its events go to whatever
     * listener is set at the time; once it ends (installed, failed or cancelled) the package and
     * the serial number are released.
     */
    public void download(String serialNo, final String softPackageId, DocViewer downloadListener) {
        synchronized (this) {
            currentSerialNo = serialNo;
            pending.add(softPackageId);
            listener = downloadListener;
        }
        DocViewer relay = new DocViewer() {
            @Override
            public void onSuccess(String softId, int code) {
                if (listener != null) {
                    listener.onSuccess(softId, code);
                }
            }

            @Override
            public void onProgress(String softId, int progress) {
                if (listener != null) {
                    listener.onProgress(softId, progress);
                }
            }

            @Override
            public void onWarning(String softId, int code) {
                finish(softPackageId);
                if (listener != null) {
                    listener.onWarning(softId, code);
                }
            }

            @Override
            public void onError(String softId, int code) {
                if (code != 0) {
                    finish(softPackageId);
                }
                if (listener != null) {
                    listener.onError(softId, code);
                }
            }

            @Override
            public void onStateChange(String softId, int code) {
                if (code == 0) {
                    finish(softPackageId);
                }
                if (listener != null) {
                    listener.onStateChange(softId, code);
                }
            }

            @Override
            public void onCancel() {
                finish(softPackageId);
                if (listener != null) {
                    listener.onCancel();
                }
            }
        };
        if (context instanceof Activity) {
            DiagnoseController.getInstance().downloadSoft((Activity) context, serialNo, softPackageId, relay, true);
        } else {
            relay.onError(softPackageId, -1);
        }
    }

    private synchronized void finish(String softPackageId) {
        pending.remove(softPackageId);
        if (pending.isEmpty()) {
            currentSerialNo = "";
        }
    }
}
