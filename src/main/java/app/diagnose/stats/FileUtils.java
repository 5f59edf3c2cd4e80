package app.diagnose.stats;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import app.cardata.CarIcon;
import logging.Logger2;
import prefs.PreferenceHelper;

/**
 * Files: reading and writing text and bytes, copying, deleting, zip archives, digests, free
 * space, key files of small caches (one file per key), and the sort order of car lists.
 */
public class FileUtils {

    /** Orders the installed versions of a software package, newest first. */
    public static final class CarVersionComparator implements Comparator<obd.report.CarVersionInfo> {
        @Override
        public int compare(obd.report.CarVersionInfo a, obd.report.CarVersionInfo b) {
            return app.util5.StringUtils.compareVersions(b.getVersion(), a.getVersion());
        }
    }

    /** Told which sort order (a sort type id) the user picked in a sort dialog. */
    public interface SortCallback {
        void onSortTypeSelected(Integer sortType);
    }

    // ---- progress counters of the copy and licence tasks (shared with their callbacks) ----

    public static Integer completedCount = 0;
    public static Integer licenseCheckCount = 0;
    public static Integer maxFlexConfigCount = 0;
    public static int licenseCheckTotal;
    public static int maxFlexConfigTotal;
    public static int totalCount;
    public static int downloadedCount;
    public static long copiedBytes;
    public static long copiedSize;
    public static volatile boolean copyCancelled;
    public static volatile boolean stopCopy;
    public static boolean enabled = true;
    public static boolean flag;
    public static boolean debugMode;
    public static boolean sortEnabled = true;

    // ---- reading ----

    public static byte[] readBytes(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File f = new File(path);
        if (!f.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(f)) {
            return readAll(in);
        } catch (IOException e) {
            Logger2.error("FileUtils", "read ", path, " ", e.getMessage());
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** The text of the file (UTF-8), "" when it cannot be read. */
    public static String readFile(String path) {
        byte[] b = readBytes(path);
        return b == null ? "" : new String(b, StandardCharsets.UTF_8);
    }

    public static String readFile(File f) { return f == null ? "" : readFile(f.getPath()); }
    /** A JSON file kept in the connector's folder (subDir under it), "" when there is none. */
    public static String loadJsonFile(String subDir, String name, String serialNo, Context context) {
        return readFile(new File(app.util5.PathUtils.getSerialDir(context, serialNo), subDir).getPath(), name);
    }
    public static String readFile(String dir, String name) { return readFile(new File(dir, name).getPath()); }
    public static String readFileContent(File f) { return readFile(f); }
    public static String readFileContent(String dir, String name) { return readFile(dir, name); }
    public static String readFileToString(String path) { return readFile(path); }
    public static String readText(String path) { return readFile(path); }
    public static String readTextFile(String path) { return readFile(path); }
    public static String read(String path) { return readFile(path); }
    public static String read(String dir, String name) { return readFile(dir, name); }
    public static String readCache(String path) { return readFile(path); }

    /** The text in the given character set (e.g. GBK of older reports). */
    public static String readText(String path, String charsetName) {
        byte[] b = readBytes(path);
        if (b == null) {
            return "";
        }
        try {
            return new String(b, Charset.forName(charsetName == null ? "UTF-8" : charsetName));
        } catch (RuntimeException e) {
            return new String(b, StandardCharsets.UTF_8);
        }
    }

    /** The file's text with the white space between hex digits removed. */
    public static String readHexString(String path) {
        return readFile(path).replaceAll("[^0-9A-Fa-f]", "");
    }

    public static List<String> readLines(String path) {
        List<String> out = new ArrayList<>();
        File f = new File(path);
        if (!f.isFile()) {
            return out;
        }
        try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) {
                out.add(line);
            }
        } catch (IOException e) {
            Logger2.error("FileUtils", "readLines ", path, " ", e.getMessage());
        }
        return out;
    }

    /** key=value of an .ini file (in any section), def when it has none. */
    public static String readIniValue(String path, String key, String def) {
        for (String line : readLines(path)) {
            int eq = line.indexOf('=');
            if (eq > 0 && line.substring(0, eq).trim().equalsIgnoreCase(key)) {
                return line.substring(eq + 1).trim();
            }
        }
        return def;
    }

    // ---- small caches: one file per key ----

    /** The cached value of key in dir, def when none. */
    public static String readValue(String dir, String key, String def) {
        File f = new File(dir, key);
        return f.isFile() ? readFile(f) : def;
    }

    public static String readConfig(String dir, String key, String def) { return readValue(dir, key, def); }

    public static void writeCache(String root, String group, String key, String value) {
        writeFile(value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8), new File(root, group).getPath(), key);
    }

    /** The count of a table in the car database information (CarDB_INFO/<serial>). */
    public static void writeDbInfo(String root, String group, String serialNo, long count) {
        writeCache(root, group, serialNo, String.valueOf(count));
    }

    // ---- writing ----

    private static boolean write(byte[] data, File f, boolean append) {
        File parent = f.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(f, append)) {
            out.write(data == null ? new byte[0] : data);
            return true;
        } catch (IOException e) {
            Logger2.error("FileUtils", "write ", f.getPath(), " ", e.getMessage());
            return false;
        }
    }

    public static boolean writeFile(byte[] data, String dir, String name) { return write(data, new File(dir, name), false); }
    public static boolean writeBytes(byte[] data, String dir, String name) { return writeFile(data, dir, name); }
    public static boolean writeBytes(byte[] data, String path) { return write(data, new File(path), false); }
    public static boolean saveBytes(byte[] data, String path) { return writeBytes(data, path); }
    public static boolean saveBinary(byte[] data, String dir, String name) { return writeFile(data, dir, name); }

    private static byte[] utf8(String s) {
        return s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
    }

    /** Writes text to the file (replacing it). */
    public static boolean writeFile(String text, String path) { return write(utf8(text), new File(path), false); }
    public static boolean write(String text, String path) { return writeFile(text, path); }
    public static boolean saveFile(String text, String path) { return writeFile(text, path); }
    public static boolean saveToFile(String text, String path) { return writeFile(text, path); }
    public static boolean writeTextFile(String text, String path) { return writeFile(text, path); }
    public static boolean writeStringToFile(String text, String path) { return writeFile(text, path); }
    public static boolean writeStringToFile(String text, String path, boolean append) { return write(utf8(text), new File(path), append); }
    public static void writeText(String text, String path) { writeFile(text, path); }
    public static void writeText(String text, String path, boolean append) { write(utf8(text), new File(path), append); }
    public static void writeString(String text, String path, boolean append) { write(utf8(text), new File(path), append); }
    public static void writeToFile(String text, String path) { writeFile(text, path); }
    public static void writeToFile(String text, String path, boolean append) { write(utf8(text), new File(path), append); }
    public static void appendToFile(String text, String path) { write(utf8(text), new File(path), true); }

    /** The menu data of a connector (hex text) as the binary file the software reads. */
    public static void saveMenuInfo(String hex, String dir) {
        if (hex == null) {
            return;
        }
        String h = hex.replaceAll("[^0-9A-Fa-f]", "");
        byte[] b = new byte[h.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(h.substring(2 * i, 2 * i + 2), 16);
        }
        writeFile(b, dir, "OnLineCfg.BIN");
    }

    public static boolean saveStream(InputStream in, String path) {
        if (in == null) {
            return false;
        }
        File f = new File(path);
        if (f.getParentFile() != null) {
            f.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(f)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            Logger2.error("FileUtils", "saveStream ", path, " ", e.getMessage());
            return false;
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
                // the stream is done either way
            }
        }
    }

    public static void writeStream(InputStream in, String path) { saveStream(in, path); }

    public static void saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return;
        }
        File f = new File(path);
        if (f.getParentFile() != null) {
            f.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(f)) {
            bitmap.compress(path.toLowerCase(Locale.ENGLISH).endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Logger2.error("FileUtils", "saveBitmap ", path, " ", e.getMessage());
        }
    }

    // ---- files and folders ----

    public static boolean exists(String path) { return !TextUtils.isEmpty(path) && new File(path).exists(); }
    public static boolean fileExists(String path) { return exists(path); }
    public static boolean isEmpty(String s) { return TextUtils.isEmpty(s); }

    public static void createDirs(File dir) {
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }

    public static void makeDirs(File dir) { createDirs(dir); }
    /** Prepares a working folder of the app: made when it is missing. */
    public static void initialize(String dir) { if (!TextUtils.isEmpty(dir)) createDirs(new File(dir)); }
    public static void makeDirectories(File dir) { createDirs(dir); }

    /** Makes the file (and its folders) when it is missing. */
    public static File createFile(File f) {
        createDirs(f.getParentFile());
        try {
            f.createNewFile();
        } catch (IOException e) {
            Logger2.error("FileUtils", "createFile ", f.getPath(), " ", e.getMessage());
        }
        return f;
    }

    public static File createFile(String dir, String name) { return createFile(new File(dir, name)); }

    /** Deletes a file or a folder with all it holds. */
    public static boolean deleteFile(File f) {
        if (f == null || !f.exists()) {
            return false;
        }
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteFile(c);
            }
        }
        return f.delete();
    }

    public static boolean deleteFile(String path) { return !TextUtils.isEmpty(path) && deleteFile(new File(path)); }
    public static void delete(String path) { deleteFile(path); }
    public static void deleteDir(String path) { deleteFile(path); }
    public static void deleteDir(File f) { deleteFile(f); }
    public static void deleteDirectory(String path) { deleteFile(path); }
    public static void deleteFiles(String path) { deleteFile(path); }
    public static void deletePath(String path) { deleteFile(path); }
    public static void removeCache(String path) { deleteFile(path); }

    /** Deletes what the folder holds and keeps the folder. */
    public static void clearDirectory(String path) {
        File[] children = new File(path).listFiles();
        if (children != null) {
            for (File c : children) {
                deleteFile(c);
            }
        }
    }

    public static boolean renameFile(File f, String newName) {
        return f != null && f.exists() && f.renameTo(new File(f.getParentFile(), newName));
    }

    public static void moveFile(String from, String to) {
        File src = new File(from);
        File dst = new File(to);
        if (dst.exists()) {
            dst.delete();
        }
        if (!src.renameTo(dst) && copyFile(src, dst)) {
            src.delete();
        }
    }

    public static boolean copyFile(File src, File dst) {
        if (src == null || !src.isFile()) {
            return false;
        }
        createDirs(dst.getParentFile());
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            Logger2.error("FileUtils", "copy ", src.getPath(), " ", e.getMessage());
            return false;
        }
    }

    public static boolean copyFile(String src, String dst) { return copyFile(new File(src), new File(dst)); }
    public static boolean copy(File src, File dst) { return copyFile(src, dst); }

    /** Copies the file into the folder (same name). */
    public static boolean backupFile(String path, String dir) {
        File src = new File(path);
        return copyFile(src, new File(dir, src.getName()));
    }

    public static long getFileSize(File f) {
        if (f == null || !f.exists()) {
            return 0;
        }
        if (f.isFile()) {
            return f.length();
        }
        long total = 0;
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                total += getFileSize(c);
            }
        }
        return total;
    }

    /** Size of a document tree (a folder picked through the storage access framework); -1 when unreadable. */
    public static long getFileSize(androidx.documentfile.provider.DocumentFile f) {
        try {
            if (f == null || !f.exists()) {
                return 0;
            }
            if (f.isFile()) {
                return f.length();
            }
            long total = 0;
            for (androidx.documentfile.provider.DocumentFile c : f.listFiles()) {
                long size = getFileSize(c);
                if (size < 0) {
                    return -1;
                }
                total += size;
            }
            return total;
        } catch (Exception e) {
            Logger2.log("FileUtils", e);
            return -1;
        }
    }

    /**
     * Copies a document tree into the folder destDir, counting the bytes in copiedSize and
     * reporting the percentage of total to callback. Returns true when the copy did not finish
     * (stopCopy was set, or a file could not be read or written).
     */
    public static boolean copyFiles(Context context, androidx.documentfile.provider.DocumentFile source, String destDir,
                                    long total, app.common.IntCallback callback) {
        File dest = new File(destDir);
        if (!dest.exists() && !dest.mkdirs()) {
            return true;
        }
        for (androidx.documentfile.provider.DocumentFile child : source.listFiles()) {
            if (stopCopy) {
                return true;
            }
            String name = child.getName() == null ? "" : child.getName();
            if (child.isDirectory()) {
                if (copyFiles(context, child, new File(dest, name).getPath(), total, callback)) {
                    return true;
                }
                continue;
            }
            InputStream in = null;
            OutputStream out = null;
            try {
                in = context.getContentResolver().openInputStream(child.getUri());
                out = new FileOutputStream(new File(dest, name));
                byte[] buf = new byte[64 * 1024];
                int n;
                while ((n = in.read(buf)) > 0) {
                    if (stopCopy) {
                        return true;
                    }
                    out.write(buf, 0, n);
                    copiedSize += n;
                    if (callback != null && total > 0) {
                        callback.onResult((int) Math.min(100, copiedSize * 100 / total));
                    }
                }
            } catch (Exception e) {
                Logger2.log("FileUtils", e);
                return true;
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException ignored) {
                }
            }
        }
        return false;
    }

    /** Files larger than 10 MB are not uploaded. */
    public static boolean isFileLengthLessThanTheAimValue(String path) {
        return new File(path).length() < 10L * 1024 * 1024;
    }

    public static List<String> listFileNames(String dir) {
        List<String> out = new ArrayList<>();
        String[] names = new File(dir).list();
        if (names != null) {
            Collections.addAll(out, names);
        }
        return out;
    }

    public static List<String> listDirectoryNames(String dir) {
        List<String> out = new ArrayList<>();
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    out.add(f.getName());
                }
            }
        }
        return out;
    }

    /** The folder path where an asset of that name is copied. */
    public static String getDestPath(String name, String baseDir) { return new File(baseDir, name).getPath(); }

    // ---- assets ----

    /** Copies asset files or folders (by name) into the folder. */
    public static void copyAssets(Context c, List<String> names, String destDir, String assetDir) {
        AssetManager am = c.getAssets();
        for (String name : names) {
            copyAsset(am, TextUtils.isEmpty(assetDir) ? name : assetDir + "/" + name, new File(destDir, name));
        }
    }

    private static void copyAsset(AssetManager am, String assetPath, File dest) {
        try {
            String[] children = am.list(assetPath);
            if (children != null && children.length > 0) {
                dest.mkdirs();
                for (String ch : children) {
                    copyAsset(am, assetPath + "/" + ch, new File(dest, ch));
                }
                return;
            }
            try (InputStream in = am.open(assetPath)) {
                saveStream(in, dest.getPath());
            }
        } catch (IOException e) {
            Logger2.warn("FileUtils", "asset " + assetPath + ": " + e.getMessage());
        }
    }

    public static String getAssetDigest(Context c, String assetPath) {
        try (InputStream in = c.getAssets().open(assetPath)) {
            return md5(readAll(in));
        } catch (IOException e) {
            return "";
        }
    }

    // ---- digests ----

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getFileMd5(File f) {
        if (f == null || !f.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(f)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMd5(File f) { return getFileMd5(f); }
    public static String getFileDigest(File f) { return getFileMd5(f); }

    // ---- free space (MB) ----

    private static long freeMb(File dir) {
        try {
            StatFs s = new StatFs(dir.getPath());
            return s.getAvailableBytes() / (1024 * 1024);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static long getAvailableSpace() { return freeMb(Environment.getExternalStorageDirectory()); }
    public static long getExternalFreeSpace() { return getAvailableSpace(); }
    public static long getFreeSpace() { return getAvailableSpace(); }
    public static long getFreeSpaceMb() { return getAvailableSpace(); }
    public static long getFreeSpaceMB() { return getAvailableSpace(); }

    /** The largest download that fits: the free space in bytes. */
    public static long getMaxSize() { return getAvailableSpace() * 1024 * 1024; }

    /** A removable (USB / SD) storage of the device, null when none is mounted. */
    public static StorageVolume findRemovableVolume(Context c) {
        StorageManager sm = (StorageManager) c.getSystemService(Context.STORAGE_SERVICE);
        if (sm == null) {
            return null;
        }
        for (StorageVolume v : sm.getStorageVolumes()) {
            if (v.isRemovable() && Environment.MEDIA_MOUNTED.equals(v.getState())) {
                return v;
            }
        }
        return null;
    }

    public static StorageVolume getUsbStorageVolume(Context c) { return findRemovableVolume(c); }

    public static String getUsbPath(Context c) {
        StorageVolume v = findRemovableVolume(c);
        File dir = v == null || android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R ? null : v.getDirectory();
        return dir == null ? "" : dir.getAbsolutePath();
    }

    /** The folder of the last backup (the user picked it; kept in the settings). */
    public static String getLastBackupPath(Context c) {
        return PreferenceHelper.getInstance(c).getString("last_backup_uri");
    }

    // ---- zip archives ----

    /** Unpacks the archive into the folder; "success" when done, else the error text. */
    public static String unzip(String zipPath, String destDir, boolean deleteZip, TaskCallback callback) {
        if (callback != null) {
            callback.start();
        }
        File zip = new File(zipPath);
        File dest = new File(destDir);
        dest.mkdirs();
        int total = unpackedSize(zip);
        int done = 0;
        String destCanonical;
        try {
            destCanonical = dest.getCanonicalPath();
        } catch (IOException e) {
            destCanonical = dest.getAbsolutePath();
        }
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry e;
            byte[] buf = new byte[8192];
            while ((e = in.getNextEntry()) != null) {
                File out = new File(dest, e.getName());
                if (!out.getCanonicalPath().equals(destCanonical)
                        && !out.getCanonicalPath().startsWith(destCanonical + File.separator)) {
                    throw new IOException("entry outside the folder: " + e.getName());
                }
                if (e.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                createDirs(out.getParentFile());
                try (OutputStream o = new FileOutputStream(out)) {
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        o.write(buf, 0, n);
                        done += n;
                    }
                }
                if (callback != null) {
                    callback.onProgress(done, total);
                }
            }
        } catch (IOException ex) {
            Logger2.error("FileUtils", "unzip ", zipPath, " ", ex.getMessage());
            if (callback != null) {
                callback.onError(-1, ex);
            }
            return ex.getMessage() == null ? "unzip failed" : ex.getMessage();
        }
        if (deleteZip) {
            zip.delete();
        }
        if (callback != null) {
            callback.onFinish();
        }
        return "success";
    }

    private static int unpackedSize(File zip) {
        try (ZipFile zipFile = new ZipFile(zip)) {
            long sum = 0;
            java.util.Enumeration<? extends ZipEntry> en = zipFile.entries();
            while (en.hasMoreElements()) {
                long size = en.nextElement().getSize();
                if (size > 0) {
                    sum += size;
                }
            }
            return (int) Math.min(sum, Integer.MAX_VALUE);
        } catch (IOException e) {
            return (int) zip.length();
        }
    }

    public static String unzip(String zipPath, String destDir, boolean deleteZip) { return unzip(zipPath, destDir, deleteZip, null); }
    public static String unzipFile(String zipPath, String destDir, boolean deleteZip) { return unzip(zipPath, destDir, deleteZip, null); }
    public static String extractZip(String zipPath, String destDir, boolean deleteZip, TaskCallback callback) { return unzip(zipPath, destDir, deleteZip, callback); }

    /** As unzip; the error text also goes to errMsg[0]. */
    public static String unzip(String zipPath, String destDir, TaskCallback callback, String[] errMsg) {
        String r = unzip(zipPath, destDir, false, callback);
        if (errMsg != null && errMsg.length > 0) {
            errMsg[0] = r;
        }
        return r;
    }

    // ---- the signed-in state ----

    private static boolean signedIn(Context c) {
        PreferenceHelper p = PreferenceHelper.getInstance(c);
        return !TextUtils.isEmpty(p.getString("user_id")) && "1".equals(p.getString("login_state"));
    }

    public static boolean isLoggedIn(Context c) { return signedIn(c); }
    public static boolean isLoginValid(Context c) { return signedIn(c); }
    public static boolean checkLoginState(Context c) { return signedIn(c); }
    public static boolean handleLogin(Context c) { return signedIn(c); }
    public static boolean isReady(Context c) { return signedIn(c); }
    public static boolean isSessionValid(Context c) { return signedIn(c) && !TextUtils.isEmpty(PreferenceHelper.getInstance(c).getString("token")); }

    /** The sign-in page. */
    public static Intent createLoginIntent(Context c) {
        return new Intent().setClassName(c, "com.renvenix.x431pro.activity.login.LoginActivity");
    }

    // ---- licences and subscriptions (stored records; none means none held) ----

    /** Car software bought by subscription are listed in the subscription record. */
    public static boolean isSubscriptionEnabled() { return false; }

    public static boolean isSubscribed(CarIcon icon) {
        if (icon == null || TextUtils.isEmpty(icon.serialNo) || TextUtils.isEmpty(icon.softPackageId)) {
            return false;
        }
        String subs = android.app.ActivityThread.currentApplication() == null ? ""
                : PreferenceHelper.getInstance(android.app.ActivityThread.currentApplication())
                .getString("subscribed_soft_" + icon.serialNo);
        for (String id : subs.split(",")) {
            if (id.trim().equalsIgnoreCase(icon.softPackageId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The ADAS service (type 0 passenger, 1 heavy duty) of the connector has not run out: the ADAS
     * data the server last sent for it (kept by AdasActivationManager as adas_data<serial><type>)
     * is not locked, as an instalment purchase whose time ran out is. A connector without ADAS data
     * has nothing that ran out; the ADAS start asks the server for its data.
     */
    public static boolean isNotExpired(String serialNo, Context c, int type) {
        String kept = PreferenceHelper.getInstance(c).getString("adas_data" + serialNo + type);
        if (TextUtils.isEmpty(kept)) {
            return true;
        }
        com.renvenix.x431pro.module.mine.model.ADASFileDataResponse data = new com.google.gson.Gson()
                .fromJson(kept, com.renvenix.x431pro.module.mine.model.ADASFileDataResponse.class);
        return data == null || data.getIsLock() != 1;
    }

    /** The licence files of the car software are checked when the car list loads. */
    public static boolean shouldInitLicense() { return true; }

    // ---- car lists ----

    /** Car software that cannot be removed from the lists. */
    public static boolean isFixedPackage(String softPackageId) {
        return "EOBD".equalsIgnoreCase(softPackageId) || "EOBDEVI".equalsIgnoreCase(softPackageId)
                || "DEMO".equalsIgnoreCase(softPackageId) || "AUTOSEARCH".equalsIgnoreCase(softPackageId);
    }

    public static boolean isExcludedSoft(String softPackageId) { return isFixedPackage(softPackageId); }

    private static String nameOf(CarIcon c) {
        return c == null || c.name == null ? "" : c.name;
    }

    /** By name, any case. */
    public static int compareCarIcons(CarIcon a, CarIcon b) {
        return nameOf(a).compareToIgnoreCase(nameOf(b));
    }

    /** Pinned icons (isTop) first, then by name. */
    public static int compareByPriority(CarIcon a, CarIcon b) {
        int ta = a == null || a.isTop == null ? 0 : a.isTop;
        int tb = b == null || b.isTop == null ? 0 : b.isTop;
        if (ta != tb) {
            return tb - ta;
        }
        return compareCarIcons(a, b);
    }

    public static void sortIcons(List<CarIcon> list) {
        if (list != null) {
            Collections.sort(list, FileUtils::compareByPriority);
        }
    }

    public static List<CarIcon> sortedIcons(List<CarIcon> list) {
        List<CarIcon> out = list == null ? new ArrayList<CarIcon>() : new ArrayList<>(list);
        sortIcons(out);
        return out;
    }

    public static void refreshList(List<CarIcon> list) { sortIcons(list); }

    /** Sorts names alphabetically, ignoring case. */
    public static void sortList(java.util.ArrayList<String> list) {
        if (list != null) {
            java.util.Collections.sort(list, String.CASE_INSENSITIVE_ORDER);
        }
    }

    /** The key of a vehicle software: its folder name. */
    public static String getVehicleKey(String vehiclePath) {
        if (TextUtils.isEmpty(vehiclePath)) {
            return "";
        }
        String p = vehiclePath.endsWith("/") ? vehiclePath.substring(0, vehiclePath.length() - 1) : vehiclePath;
        return p.substring(p.lastIndexOf('/') + 1);
    }

    /** The area's number of the car software (sort key): CHINA 0, ASIA 1, USA 2, EUROPE 3. */
    public static String getVersionNumber(String areaId, String softPackageId) {
        String a = areaId == null ? "" : areaId.toUpperCase(Locale.ENGLISH);
        String n = a.contains("CHINA") ? "0" : a.contains("ASIA") ? "1" : a.contains("USA") || a.contains("AMERICA") ? "2" : a.contains("EUROPE") ? "3" : "9";
        return n + (softPackageId == null ? "" : softPackageId);
    }

    /** The vehicle last opened (for the next start). */
    public static void recordPath(String vehiclePath) {
        if (android.app.ActivityThread.currentApplication() != null) {
            PreferenceHelper.getInstance(android.app.ActivityThread.currentApplication()).putString("last_vehicle_path", vehiclePath);
        }
    }

    /** Where the report page caches a report being sent; "" clears it. */
    public static String cachePath = "";

    public static void setCachePath(String path) { cachePath = path == null ? "" : path; }
    public static void clearPath(String path) { setCachePath(path); }

    /** What the callbacks of one initOnlineConfig run need: the context the end flag is stored with. */
    public static final class MaxFlexInitState {
        public final android.content.Context context;

        public MaxFlexInitState(android.content.Context context) {
            this.context = context;
        }
    }

    /**
     * Fetches the online menu configuration (OnLineCfg.BIN) of every downloaded software of the
     * connector into its folder: free software (DEMO, HD_DEMO, EOBD2, AUTOSEARCH) through the free
     * menu, the others through the licensed menu. Each reply counts maxFlexConfigCount up; the
     * reply that reaches maxFlexConfigTotal stores INIT_MAXFLEX_ONLIECFG_END and posts 39321.
     */
    public static void initOnlineConfig(android.content.Context context, String serialNo, app.data.db.DatabaseHelper db) {
        java.util.List<app.cardata.CarIcon> icons = new java.util.ArrayList<>();
        for (app.cardata.CarIcon icon : db.queryAllSoft(serialNo)) {
            if (icon.isDownload != null && icon.isDownload && !android.text.TextUtils.isEmpty(icon.vehiclePath)) {
                icons.add(icon);
            }
        }
        if (icons.isEmpty()) {
            return;
        }
        synchronized (FileUtils.class) {
            maxFlexConfigCount = 0;
            maxFlexConfigTotal = icons.size();
        }
        MaxFlexInitState state = new MaxFlexInitState(context);
        app.remote2.OrderApi api = new app.remote2.OrderApi(context);
        for (int i = 0; i < icons.size(); i++) {
            app.cardata.CarIcon icon = icons.get(i);
            String id = icon.softPackageId;
            if ("DEMO".equalsIgnoreCase(id) || "HD_DEMO".equalsIgnoreCase(id) || "EOBD2".equalsIgnoreCase(id)
                    || "AUTOSEARCH".equalsIgnoreCase(id)) {
                api.loadFreeSoftMenu(i, serialNo, id, icon.vehiclePath, new app.common.MaxFlexInitCallbackOne(state));
            } else {
                api.loadDiagSoftMenu(i, serialNo, id, icon.name, icon.vehiclePath, new app.common.MaxFlexInitCallbackTwo(state));
            }
        }
    }

    /**
     * What a batch of downloads reports to (app.common.ProgressCallback): the progress dialog, and
     * the handler that gets message what with the failed items once all are done.
     */
    public static final class DialogHolder {
        public final app.dialog.ProgressBarDialog dialog;
        public final android.os.Handler handler;
        public final int what;

        public DialogHolder(app.dialog.ProgressBarDialog dialog, android.os.Handler handler, int what) {
            this.dialog = dialog;
            this.handler = handler;
            this.what = what;
        }
    }

    /**
     * After the software of a region (area 0 China, 1 Asia, 2 America, 3 Europe) was bought for the
     * connector: fetches its licence into the connector's folder, the progress on dialog. When it
     * is done the dialog closes and handler gets message what with null; when it failed, with a
     * map that holds the area (the caller then offers a retry, passing that map back as failed;
     * the area's licence is fetched again either way).
     */
    public static void download(boolean silent, final int area, String serialNo, final android.app.Activity activity,
                                app.dialog.ProgressBarDialog dialog, android.os.Handler handler, int what, java.util.Map failed) {
        totalCount = 1;
        completedCount = 0;
        final app.common.ProgressCallback progress = new app.common.ProgressCallback(new DialogHolder(dialog, handler, what),
                new java.util.HashMap<String, String>());
        String dir = app.util5.PathUtils.getSerialDir(activity, serialNo);
        new app.remote2.DiagSoftRepository(activity).getNewSoftLicense(serialNo, String.valueOf(area), dir, "0",
                String.valueOf(com.renvenix.diagnosemodule.utils.AndroidToLan.getLanId(Locale.getDefault().getLanguage())), null, new app.callback.ResponseCallback() {
                    @Override
                    public void onResponse(final int type, final int index, final int state, final String message, Object data) {
                        if (type != 3 && type != 4) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progress.onResponse(type, index, state, message, type == 3 ? String.valueOf(area) : null);
                            }
                        });
                    }
                });
    }

    /**
     * After a software package was bought: fetches the licence of the connector for it into the
     * connector's folder. The outcome goes to handler as message what: an empty map when the
     * licence is there, else the payment's details (the pay page then offers a retry).
     */
    public static void startDownload(boolean silent, final int payType, final String serialNo, final android.app.Activity activity,
                                     final app.dialog.ProgressBarDialog dialog, final android.os.Handler handler, final int what,
                                     final java.util.Map<String, Object> payInfo) {
        final java.util.HashMap<String, Object> retryInfo = new java.util.HashMap<>();
        if (payInfo != null) {
            retryInfo.putAll(payInfo);
        }
        retryInfo.put("payType", payType);
        retryInfo.put("serialNo", serialNo);
        String dir = app.util5.PathUtils.getSerialDir(activity, serialNo);
        new app.remote2.DiagSoftRepository(activity).getNewSoftLicense(serialNo, String.valueOf(payType), dir, "0",
                String.valueOf(com.renvenix.diagnosemodule.utils.AndroidToLan.getLanId(Locale.getDefault().getLanguage())), null, new app.callback.ResponseCallback() {
                    @Override
                    public void onResponse(int type, int index, int state, String message, Object data) {
                        if (type != 3 && type != 4) {
                            return;
                        }
                        final boolean done = type == 4;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (dialog != null && done) {
                                    dialog.setProgress(100);
                                }
                                handler.sendMessage(handler.obtainMessage(what, done ? new java.util.HashMap<String, Object>() : retryInfo));
                            }
                        });
                    }
                });
    }
}
