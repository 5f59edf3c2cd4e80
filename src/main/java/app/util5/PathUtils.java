package app.util5;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;


import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

import logging.Logger2;
import prefs.PreferenceHelper;

/**
 * Folders of the app. Everything lives under one root: the app's external files folder (its
 * internal files folder when there is no external storage). Under it:
 *   X431/<serial>/DIAGNOSTIC/VEHICLES/<soft package>/<version>  vehicle software of a connector
 *   X431/<serial>/                                              the connector's own files
 *   config, data, log, Report/<type>, temp, ...                 the app's files
 * Each getter makes its folder when it is missing. Paths of folders end without "/" except
 * the root paths (getRootPath, getBasePath, getDiagnoseRoot...) which end with "/".
 */
public class PathUtils {

    /** The folder holding the connectors' folders ("package_path" setting; X431 by default). */
    public static String packageName = "X431";
    /** The package folder chosen for the report page ("package_path" extra). */
    public static String packagePath = "X431";
    public static String softPackagePath = "X431";
    public static final String appDirName = "renvenix";
    public static final String appDir = "renvenix/";
    public static final String subPath = "X431/";
    public static final String BACKUP_FOLDER = "backup";
    public static final String backupFolder = BACKUP_FOLDER;
    public static final String deviceModel = Build.MODEL;
    public static final String softwareType = "X431";
    public static String rootDir = "";

    /** Reports the car the diagnosis runs on (implemented by the report pages). */
    public interface ReportInfoProvider {
    }

    private final Context context;

    public PathUtils(Context context) {
        this.context = context;
    }

    public static void init() {
        rootDir = getRootPath();
        String pkg = android.app.ActivityThread.currentApplication() == null ? ""
                : PreferenceHelper.getInstance(android.app.ActivityThread.currentApplication()).getString("package_path");
        if (!TextUtils.isEmpty(pkg)) {
            packageName = pkg;
            packagePath = pkg;
            softPackagePath = pkg;
        }
    }

    // ---- joining ----

    private static String dir(String path) {
        File f = new File(path);
        if (!f.exists() && !f.mkdirs()) {
            Logger2.warn("PathUtils", "cannot make " + path);
        }
        return path;
    }

    private static String strip(String s) {
        return s == null ? "" : s.endsWith("/") ? s.substring(0, s.length() - 1) : s;
    }

    public static String join(String parent, String child) {
        if (TextUtils.isEmpty(child)) {
            return strip(parent);
        }
        String c = child.startsWith("/") ? child.substring(1) : child;
        return strip(parent) + "/" + c;
    }

    public static String join(String parent, String... children) {
        String p = parent;
        for (String c : children) {
            p = join(p, c);
        }
        return p;
    }

    public static String joinPath(String a, String b) { return join(a, b); }
    public static String joinPaths(String a, String b) { return join(a, b); }
    public static String combine(String a, String b) { return join(a, b); }
    public static String combinePath(String a, String b) { return dir(join(a, b)); }
    public static String buildPath(String a, String b) { return join(a, b); }
    public static String childPath(String a, String b) { return dir(join(a, b)); }
    public static String appendPath(String a, String b) { return join(a, b); }
    public static String appendDir(String a, String b) { return dir(join(a, b)); }
    public static String getSubPath(String a, String b) { return dir(join(a, b)); }
    public static String getSubDir(String a, String b) { return dir(join(a, b)); }
    public static String makeDirPath(String a, String b) { return dir(join(a, b)) + "/"; }
    public static String resolveDir(String a, String b) { return dir(join(a, b)); }
    public static String getPath(String a, String b) { return dir(join(a, b)); }
    public static String getPackageDir(String a, String b) { return join(a, b); }

    // ---- roots ----

    private static Context app() {
        return android.app.ActivityThread.currentApplication();
    }

    /** The app's root folder, ending with "/". */
    public static String getRootPath() {
        Context c = app();
        File f = null;
        if (c != null) {
            f = c.getExternalFilesDir(null);
            if (f == null) {
                f = c.getFilesDir();
            }
        }
        if (f == null) {
            f = new File(System.getProperty("java.io.tmpdir"), "x431");
        }
        return dir(f.getAbsolutePath()) + "/";
    }

    public static String getRootPath(Context c, String sub) { return dir(join(getRootPath(), sub)) + "/"; }
    public static String getBasePath() { return getRootPath(); }
    public static String getAppRootPath() { return strip(getRootPath()); }
    public static String getRootDir() { return strip(getRootPath()); }
    public static String getRootDir(Context c) { return strip(getRootPath()); }
    public static String getAppDir() { return strip(getRootPath()); }
    public static String getAppPath(Context c) { return getRootPath(); }
    public static String getStoragePath() { return strip(getRootPath()); }
    public static String getStorageRoot() { return strip(getRootPath()); }
    public static String getStorageDir() { return strip(getRootPath()); }
    public static StringBuilder storageDirBuilder() { return new StringBuilder(getStorageDir()); }
    public static String getExternalRoot() { return strip(getRootPath()); }
    public static String getExternalStorageDir() { return strip(getRootPath()); }
    public static String getExternalStoragePath() { return strip(getRootPath()); }
    public static String getSdcardDir() { return strip(getRootPath()); }
    public static String getWorkDir() { return dir(join(getRootPath(), "work")); }
    public static String getWorkDirPath() { return getWorkDir(); }
    public static String getBaseDir() { return dir(join(getRootPath(), appDirName)); }
    public static String getBaseDirectory(Context c) { return getBaseDir() + "/"; }

    /** The public Download folder of the device (the browser's downloads). */
    public static String getDownloadDir() {
        File f = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        return f == null ? dir(join(getRootPath(), "Download")) : f.getAbsolutePath();
    }

    public static String getDownloadPath() { return dir(join(getRootPath(), "download")); }
    public static String getDefaultPath() { return getDownloadPath(); }
    public static String getPath() { return getDownloadPath(); }

    // ---- the app's own folders ----

    public static String getConfigDir() { return dir(join(getRootPath(), "config")); }
    public static String getConfigDir(Context c) { return getConfigDir(); }
    public static String getConfigPath() { return getConfigDir(); }
    public static String getConfigFilePath(String base) { return dir(join(base, "config")); }
    public static String getDataPath() { return dir(join(getRootPath(), "data")); }
    public static String getDataDir() { return getDataPath(); }
    public static String getDataFolder() { return getDataPath(); }
    public static String getAppDataPath() { return getDataPath(); }
    public static StringBuilder dataDirBuilder() { return new StringBuilder(getDataPath()); }
    public static String getDataStreamPath() { return dir(join(getRootPath(), "datastream")); }
    public static String getRecordPath() { return getReportDir() + "/"; }
    public static String getTempPath() { return dir(join(getRootPath(), "temp")) + "/"; }
    public static String getTempRecordPath() { return dir(join(getRootPath(), "temp/record")) + "/"; }
    public static String getLogPath() { return dir(join(getRootPath(), "log")) + "/"; }
    public static String getLogDir() { return getLogPath(); }
    /** The feedback packages (zips of logs, photos, reports) waiting to be sent; a send empties it. */
    public static String getLogFilePath() { return dir(join(getRootPath(), "feedback")) + "/"; }
    public static String getLogoutFilePath() { return join(getDataPath(), "loginInfo.dat"); }
    public static String getImagePath() { return dir(join(getRootPath(), "image")); }
    public static String getVideoPath() { return dir(join(getRootPath(), "video")); }
    public static String getPhotoPath() { return dir(join(getRootPath(), "photo")); }
    public static String getPhotoDirectory() { return getPhotoPath(); }
    public static String getCameraPath() { return dir(join(getRootPath(), "camera")); }
    public static String getCachePhotoPath() { return join(getCachePath(), "photo_cache.jpg"); }
    public static String getCameraPhotoPath() { return join(getCameraPath(), "camera_photo.jpg"); }
    public static String getScreenshotDir() { return dir(join(getRootPath(), "screenshot")); }
    public static String getShareDir() { return dir(join(getRootPath(), "share")) + "/"; }
    public static String getSharePath() { return dir(join(getRootPath(), "share")); }
    public static String getResourceDir() { return dir(join(getRootPath(), "resource")) + "/"; }
    public static String getDocDirectory() { return dir(join(getRootPath(), "HelpDocSource")); }
    public static String getDocumentDir(Context c) { return getDocDirectory() + "/"; }
    public static String getDiagnosePath() { return dir(join(getRootPath(), "diagnose")); }

    /** The app's cache folder (cleared by the cache cleaner). */
    public static String getCachePath() {
        Context c = app();
        File f = c == null ? null : c.getExternalCacheDir();
        if (f == null && c != null) {
            f = c.getCacheDir();
        }
        return f == null ? dir(join(getRootPath(), "cache")) : dir(f.getAbsolutePath());
    }

    public static String getCachePath(String root) { return dir(join(root, "cache")); }
    public static String getCacheRoot() { return getCachePath(); }
    public static String getZipCacheDir() { return dir(join(getCachePath(), "zip")); }
    public static String getPdfCachePath() { return dir(join(getCachePath(), "pdf")); }
    public static String getMenuDir(String base) { return dir(join(base, "menu")); }

    /** Folders that the cache cleaner keeps: 0 the data folder. */
    public static String getDirPath(int which) { return which == 0 ? getDataPath() : getCachePath(); }

    // ---- reports ----

    public static String getReportDir() { return dir(join(getRootPath(), "Report")); }
    public static String getReportPath() { return getReportDir(); }
    public static String getSavePath() { return getReportDir(); }

    /** Folder name of a report type. */
    public static String getReportTypeName(int type) {
        switch (type) {
            case 1: return "Diagnose";
            case 2: return "Remote";
            case 3: return "DataStream";
            case 4: return "Health";
            case 5: return "Battery";
            case 6: return "Tpms";
            case 7: return "Adas";
            default: return "Other";
        }
    }

    public static String getReportDir(int type) { return dir(join(getReportDir(), getReportTypeName(type))); }
    public static String getReportDirForType(int type) { return getReportDir(type); }
    public static String getHealthDir() { return getReportTypeName(4); }

    // ---- connectors and their vehicle software ----

    public static String getDiagnoseRoot() { return dir(join(getRootPath(), packageName)) + "/"; }
    public static String getSerialDirectoryPath() { return strip(getDiagnoseRoot()); }

    /** The folder of a connector's files. */
    public static String getSerialDir(Context c, String serialNo) { return dir(join(getDiagnoseRoot(), serialNo)); }
    public static String getSerialDirPath(Context c, String serialNo) { return getSerialDir(c, serialNo); }
    public static String getSerialRootPath(Context c, String serialNo) { return getSerialDir(c, serialNo); }
    public static String getSerialBasePath(Context c, String serialNo) { return getSerialDir(c, serialNo); }
    public static String getSerialNoPath(Context c, String serialNo) { return getSerialDir(c, serialNo) + "/"; }
    public static String getDeviceRootPath(Context c, String serialNo) { return getSerialDir(c, serialNo) + "/"; }
    public static String getDevicePath(Context c, String serialNo) { return getSerialDir(c, serialNo) + "/"; }
    public static String getPathFor(Context c, String serialNo) { return getSerialDir(c, serialNo) + "/"; }
    public static String getDirPath(Context c, String serialNo) { return getSerialDir(c, serialNo) + "/"; }

    /** X431/<serial>/DIAGNOSTIC/VEHICLES. */
    public static String getSoftPackagePath(Context c, String serialNo) {
        return dir(join(getSerialDir(c, serialNo), "DIAGNOSTIC", "VEHICLES"));
    }

    public static String getSoftwareRootPath(Context c, String serialNo) { return getSoftPackagePath(c, serialNo); }
    public static String getSoftDir(Context c, String serialNo) { return getSoftPackagePath(c, serialNo); }
    public static String getSoftPath(Context c, String serialNo) { return getSoftPackagePath(c, serialNo); }
    public static String getSerialPath(Context c, String serialNo) { return getSoftPackagePath(c, serialNo); }
    public static String getCarDir(Context c, String serialNo) { return getSoftPackagePath(c, serialNo); }

    /** The vehicle software folder of the connector in use. */
    public static String getSoftPath() {
        Context c = app();
        String serial = c == null ? "" : PreferenceHelper.getInstance(c).getString("serialNo");
        return getSoftPackagePath(c, serial);
    }

    public static String getVehiclePath(String softPackagePath, String softPackageId) { return join(softPackagePath, softPackageId); }

    public static String getVehiclePath(Context c, String serialNo, String softPackageId) {
        return join(getSoftPackagePath(c, serialNo), softPackageId);
    }

    public String getSoftPath(String serialNo, String softPackageId, String version) {
        return join(getSoftPackagePath(context, serialNo), softPackageId, version);
    }

    /** The folder of a software version, relative to the root path (as buildPath). */
    public String getSoftPath(Context c, String serialNo, String softPackageId, String version) {
        return join(packageName, serialNo, "DIAGNOSTIC", "VEHICLES", softPackageId, version);
    }

    /** The folder of a software version: the given one, else the newest there is. */
    public String getDiagLibPath(Context c, String serialNo, String softPackageId, String version) {
        String soft = join(getSoftPackagePath(c, serialNo), softPackageId);
        if (!TextUtils.isEmpty(version)) {
            return join(soft, version);
        }
        String[] versions = new File(soft).list();
        if (versions == null || versions.length == 0) {
            return soft;
        }
        Arrays.sort(versions, StringUtils::compareVersions);
        return join(soft, versions[versions.length - 1]);
    }

    /** The file of a car's VIN data: <soft>/<version>/<model>.db, relative to the base path. */
    public String buildPath(Context c, String serialNo, String carModel, String version) {
        return join(packageName, serialNo, "DIAGNOSTIC", "VEHICLES", carModel, version) + ".db";
    }

    /** ADAS files of a connector. */
    public static String getAdasPath(Context c, String serialNo) { return dir(join(getSerialDir(c, serialNo), "ADAS")); }
    public static String getAdasPath(String root, String serialNo) { return getAdasPath((Context) null, serialNo); }

    /** One ADAS file of the connector in use (type 0 document, 1 image, 2 data). */
    public static String getAdasFilePath(Context c, String name, int type) {
        String serial = c == null ? "" : PreferenceHelper.getInstance(c).getString("serialNo");
        String sub = type == 1 ? "image" : type == 2 ? "data" : "doc";
        return join(dir(join(getAdasPath(c, serial), sub)), name);
    }

    /** Test server chosen in the developer settings ("" for the real one). */
    public static String getTestServerType() {
        Context c = app();
        return c == null ? "" : PreferenceHelper.getInstance(c).getString("test_server_type");
    }

    // ---- documents ----

    /** The file in the documents folder whose name begins with prefix (any case), "" else. */
    public static String findFilePath(Context c, String prefix, boolean withLanguage) {
        File[] files = new File(getDocDirectory()).listFiles();
        if (files == null || TextUtils.isEmpty(prefix)) {
            return "";
        }
        String p = prefix.toLowerCase(Locale.ENGLISH);
        String lang = Locale.getDefault().getLanguage().toLowerCase(Locale.ENGLISH);
        String any = "";
        for (File f : files) {
            String n = f.getName().toLowerCase(Locale.ENGLISH);
            if (f.isFile() && n.startsWith(p)) {
                if (!withLanguage || n.startsWith(p + lang)) {
                    return f.getAbsolutePath();
                }
                if (any.isEmpty() || n.startsWith(p + "en")) {
                    any = f.getAbsolutePath();
                }
            }
        }
        return any;
    }

    public static String findLocalFile(Context c, String prefix, boolean withLanguage) { return findFilePath(c, prefix, withLanguage); }
    public static String getManualPath(Context c, String prefix, boolean withLanguage) { return findFilePath(c, prefix, withLanguage); }
    public static String getDocFilePath(Context c, String prefix, boolean withLanguage) { return findFilePath(c, prefix, withLanguage); }
    public static String getDocumentPath(Context c, String prefix, boolean withLanguage) { return findFilePath(c, prefix, withLanguage); }
    public static String getHelpFilePath(Context c, String prefix, boolean withLanguage) { return findFilePath(c, prefix, withLanguage); }
    public static String getLocalDocumentPath(Context c, String prefix, boolean withLanguage) { return findFilePath(c, prefix, withLanguage); }

    // ---- the library path of a vehicle software (as its package record gives it) ----

    /** The software folder on this tablet: absolute as given, else under the vehicles folder. */
    public static String resolveLibPath(String libPath) {
        if (TextUtils.isEmpty(libPath)) {
            return "";
        }
        if (new File(libPath).isAbsolute() && new File(libPath).exists()) {
            return strip(libPath);
        }
        return join(getSoftPath(), libPath);
    }

    public static String resolvePath(String libPath) { return resolveLibPath(libPath); }
    public static String normalizeLibPath(String libPath) { return resolveLibPath(libPath); }
    public static String normalizePath(String libPath) { return resolveLibPath(libPath); }
    public static String toLibPath(String libPath) { return resolveLibPath(libPath); }
    public static String toLibDir(String libPath) { return resolveLibPath(libPath); }
    public static String toFilePath(String libPath) { return resolveLibPath(libPath); }
    public static String parseLibPath(String libPath) { return resolveLibPath(libPath); }
    public static String getDirectory(String libPath) { return resolveLibPath(libPath); }
    public static String toSoPath(String libPath) { return resolveLibPath(libPath); }

    /** The last part of the library path (the software's name). */
    public static String getLibName(String libPath) {
        String p = strip(libPath);
        return p.substring(p.lastIndexOf('/') + 1);
    }

    public static boolean exists(String path) { return !TextUtils.isEmpty(path) && new File(path).exists(); }
    public static boolean exists(String path, String child) { return exists(TextUtils.isEmpty(child) ? path : join(path, child)); }
    public static boolean fileExists(String path) { return exists(path); }
    public static boolean isFileExist(String path) { return exists(path); }
    public static boolean isLoaded(String path) { return exists(path); }
    public static boolean isPathExists(String path) { return exists(path); }
    public static boolean checkLibExists(String path, String child) { return exists(path, child); }

    /** 1 when the software folder is there, 0 when not. */
    public static boolean isLibPathValid(String path) { return exists(path); }

    /**
     * A setting of the software folder: a file named key there (its first line), else key=value
     * in one of its .ini files; "" when neither holds it.
     */
    public static String readValue(String libPath, String key) {
        if (TextUtils.isEmpty(libPath) || TextUtils.isEmpty(key)) {
            return "";
        }
        File named = new File(libPath, key);
        if (named.isFile()) {
            return firstLine(named);
        }
        File[] files = new File(libPath).listFiles();
        if (files == null) {
            return "";
        }
        for (File f : files) {
            if (!f.isFile() || !f.getName().toLowerCase(Locale.ENGLISH).endsWith(".ini")) {
                continue;
            }
            try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8))) {
                String line;
                while ((line = r.readLine()) != null) {
                    int eq = line.indexOf('=');
                    if (eq > 0 && line.substring(0, eq).trim().equalsIgnoreCase(key)) {
                        return line.substring(eq + 1).trim();
                    }
                }
            } catch (IOException e) {
                Logger2.error("PathUtils", "readValue ", f.getPath(), " ", e.getMessage());
            }
        }
        return "";
    }

    private static String firstLine(File f) {
        try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8))) {
            String line = r.readLine();
            return line == null ? "" : line.trim();
        } catch (IOException e) {
            return "";
        }
    }

    public static boolean containsEntry(String libPath, String key) {
        return new File(libPath == null ? "" : libPath, key).exists() || !TextUtils.isEmpty(readValue(libPath, key));
    }

    /** The software's function file at the path (FunPara.so) names the function. */
    public static boolean hasFunction(String funParaPath, String name) {
        if (funParaPath == null || name == null) {
            return false;
        }
        for (String f : app.diagnose.stats.FileUtils.readFile(funParaPath).split("[,;|{}=\\s]")) {
            if (f.trim().equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean matches(String code, String name) { return code != null && code.equalsIgnoreCase(name); }

    // ---- choosing among merged software packages (a comma list of ids) ----

    private String newestVersionDir(String serialNo, String softPackageId) {
        File soft = new File(getSoftPackagePath(context, serialNo), softPackageId);
        String[] versions = soft.list();
        if (versions == null || versions.length == 0) {
            return "";
        }
        Arrays.sort(versions, StringUtils::compareVersions);
        return new File(soft, versions[versions.length - 1]).getAbsolutePath();
    }

    /** The first id of the list whose software is on the tablet, and its folder; else the list. */
    public String[] resolveSoftPackage(String serialNo, String packageIds, String vin) {
        if (!TextUtils.isEmpty(packageIds)) {
            for (String id : packageIds.split(",")) {
                String path = newestVersionDir(serialNo, id.trim());
                if (!path.isEmpty()) {
                    return new String[]{id.trim(), path};
                }
            }
        }
        return new String[]{packageIds == null ? "" : packageIds, ""};
    }

    public String[] matchAutoCode(String serialNo, String autoCodes, String vin) {
        String[] r = resolveSoftPackage(serialNo, autoCodes, vin);
        return new String[]{r[0], ""};
    }

    /** The candidate ids of a vehicle series, installed ones first. */
    public String[] getSoftPackageIds(String serialNo, String vin, String series) {
        if (TextUtils.isEmpty(series)) {
            return new String[]{""};
        }
        String[] ids = series.split(",");
        java.util.List<String> out = new java.util.ArrayList<>();
        for (String id : ids) {
            if (!newestVersionDir(serialNo, id.trim()).isEmpty()) {
                out.add(id.trim());
            }
        }
        for (String id : ids) {
            if (!out.contains(id.trim())) {
                out.add(id.trim());
            }
        }
        return out.toArray(new String[0]);
    }

    /** The file is in the newest version of the software (the connector in use). */
    public boolean isSoftFileExist(String carName, String softPackageId, String fileName, String entry) {
        String serial = context == null ? "" : PreferenceHelper.getInstance(context).getString("serialNo");
        String path = newestVersionDir(serial, softPackageId);
        return !path.isEmpty() && new File(path, fileName).exists();
    }

    /** X431/<serial>/DIAGNOSTIC/VEHICLES/<soft>/ under a root. */
    public static String getDiagPath(String root, String serialNo, String softPackageId) {
        return join(root, packageName, serialNo, "DIAGNOSTIC", "VEHICLES", softPackageId) + "/";
    }

    /** The folder of a software version (the newest when none is given). */
    public String getDiagnoseLibPath(Context c, String serialNo, String softPackageId, String version) {
        return getDiagLibPath(c, serialNo, softPackageId, version);
    }
}
