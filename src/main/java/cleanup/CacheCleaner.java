package cleanup;

import android.content.Context;

import java.io.File;

/**
 * Wipes what the app keeps on the device: a cache or files folder, the databases and the shared
 * preferences. Folders themselves stay; everything inside them is deleted.
 */
public final class CacheCleaner {

    private CacheCleaner() {
    }

    /** Deletes everything inside dir; a null or missing dir is ignored. */
    public static void cleanCustomCache(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteTree(child);
        }
    }

    public static void cleanDatabases(Context context) {
        cleanCustomCache(new File(context.getApplicationInfo().dataDir, "databases"));
    }

    public static void cleanSharedPreference(Context context) {
        cleanCustomCache(new File(context.getApplicationInfo().dataDir, "shared_prefs"));
    }

    private static void deleteTree(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteTree(child);
                }
            }
        }
        file.delete();
    }
}
