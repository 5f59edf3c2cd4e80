package app.device2;

import android.os.SystemClock;
import android.text.TextUtils;

import bean.SoftInfoBean;
import connection.ClientSocket;
import download.BinDownloader;

/**
 * Asks the connector in use which application (diagnosis program) and system (its download
 * program) versions it runs, after an update has installed and the connector came back.
 */
public final class UpdateQuery {
    /** Outcome of the last query: 0 answered, 1 no answer, -1 no connector link. */
    public static volatile int status = 1;

    private UpdateQuery() {
    }

    /** The versions the connector reported. */
    public static final class VersionInfo {
        public String applicationVersion;
        public String systemVersion;
    }

    /** Up to tries attempts, waitMs apart; null when the connector never answers. */
    public static VersionInfo queryVersion(int tries, int waitMs) {
        for (int i = 0; i < tries; i++) {
            ClientSocket link = AppCleaner.getInstance().device;
            if (link == null) {
                status = -1;
            } else {
                SoftInfoBean soft = BinDownloader.readSoftInfo(link);
                if (soft != null && !TextUtils.isEmpty(soft.version)) {
                    VersionInfo info = new VersionInfo();
                    info.applicationVersion = soft.version;
                    info.systemVersion = BinDownloader.queryBinVersion(link, false, "", false);
                    status = 0;
                    return info;
                }
                status = 1;
            }
            if (i < tries - 1) {
                SystemClock.sleep(waitMs);
            }
        }
        return null;
    }
}
