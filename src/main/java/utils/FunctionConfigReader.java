package utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.util5.PathUtils;
import app.util5.StringUtils;

/**
 * Reads the function configuration files (Funcfg.so, FunPara.so...) that come with a vehicle
 * software: a function is supported when its key is listed in the file of the newest installed
 * version.
 */
public final class FunctionConfigReader {
    public final Context context;

    public FunctionConfigReader(Context context) {
        this.context = context;
    }

    /** The newest version folder (V10.23...) of the software, or null. */
    public File newestVersionDir(String serialNo, String softPackageId) {
        File softDir = new File(PathUtils.getDiagPath(PathUtils.getRootPath(), serialNo, softPackageId));
        File[] versions = softDir.listFiles(File::isDirectory);
        if (versions == null || versions.length == 0) {
            return null;
        }
        File newest = versions[0];
        for (File v : versions) {
            if (StringUtils.compareVersions(v.getName(), newest.getName()) > 0) {
                newest = v;
            }
        }
        return newest;
    }

    public boolean isFunctionSupported(String serialNo, String softPackageId, String fileName, String key) {
        if (TextUtils.isEmpty(softPackageId) || TextUtils.isEmpty(key)) {
            return false;
        }
        File dir = newestVersionDir(serialNo, softPackageId);
        if (dir == null) {
            return false;
        }
        File file = new File(dir, fileName);
        if (!file.isFile()) {
            return false;
        }
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
            return text.contains(key);
        } catch (Exception e) {
            return false;
        }
    }
}
