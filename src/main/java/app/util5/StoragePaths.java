package app.util5;

import android.text.TextUtils;

/**
 * Folders of one connector (serial number) in the program's storage: its configuration folder is
 * the serial's folder inside the program's config folder.
 */
public final class StoragePaths {
    private StoragePaths() {
    }

    public static String getConfigDir(String serialNo) {
        String base = PathUtils.getConfigDir();
        return TextUtils.isEmpty(serialNo) ? base : PathUtils.join(base, serialNo);
    }
}
