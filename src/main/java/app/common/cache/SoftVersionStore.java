package app.common.cache;

import android.app.Dialog;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * What is being downloaded or installed now: the version detail ids and version numbers of the
 * packages in download (so lists and update prompts leave them out), the progress dialog of the
 * app's own download while it shows, and whether the app's installation has started.
 */
public final class SoftVersionStore {
    private static SoftVersionStore instance;

    public final Set<String> detailIds = new HashSet<>();
    public final Set<String> versionNos = new HashSet<>();
    public Dialog progressDialog;
    public boolean isInstall;

    public static synchronized SoftVersionStore getInstance(Context context) {
        if (instance == null) {
            instance = new SoftVersionStore();
        }
        return instance;
    }

    public synchronized boolean contains(String versionDetailId) {
        return versionDetailId != null && detailIds.contains(versionDetailId);
    }

    public synchronized boolean containsVersionNo(String versionNo) {
        return versionNo != null && versionNos.contains(versionNo);
    }
}
