/*
 * Extracts every entry of a zip archive into a target directory and reports progress through a
 * callback. Entry names are joined directly to the target path. Each resulting path is checked to
 * stay under that directory before anything is created, and a path that escapes aborts the whole
 * extraction with a ZipException. The callback receives onError with a negative code on failure
 * and onFinish on every return. The method returns "success" or the exception message.
 */
package mas.programming;

import android.os.Build;
import android.util.Log;

import app.diagnose.stats.FileUtils;
import app.diagnose.stats.TaskCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * 解压缩工具
 *
 */
public final class ZipUtils {

    /**
     * Synchronized on the class, so only one extraction runs at a time across all callers.
     * taskCallback must be an UnzipCallback because it is cast at every report.
     */
    public static synchronized String unzipFile(String filepath, String unzipDirPath, boolean isDeleteZipFile, TaskCallback taskCallback) {
        String result = "success";
        File file = new File(filepath);
        // A missing archive reports code -1 and then finishes, without touching the target
        // directory.
        if (!file.exists()) {
            ((MasOnLineProgrammingDialog.UnzipCallback) taskCallback).onError(-1, null);
            ((MasOnLineProgrammingDialog.UnzipCallback) taskCallback).onFinish();
            return "File does not exist";
        }
        File desDir = new File(unzipDirPath);
        if (!desDir.exists()) {
            desDir.mkdir();
        }
        ZipFile zf = null;
        FileOutputStream fos = null;
        // A single 1 MiB buffer is reused to copy every entry.
        byte[] buffer = new byte[1024 * 1024];// 缓存区大小
        try {
            // The charset constructor is used only on API level 24 and later, where entry names
            // are decoded as GBK. Older versions use the default name decoding.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                zf = new ZipFile(file, Charset.forName("GBK"));
            } else {
                zf = new ZipFile(file);
            }
            Enumeration<? extends ZipEntry> entries = zf.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (entry.isDirectory()) {
                    String descendFileName = entry.getName();
                    // Directory entry names end with a slash. Dropping it turns "a/b/" into "a/b"
                    // before the path is built.
                    descendFileName = descendFileName.substring(0, descendFileName.length() - 1);
                    File descendFile = new File(unzipDirPath + descendFileName);
                    // The check runs before anything is created, so an escaping entry leaves
                    // nothing of its own behind. Entries already extracted stay on disk.
                    if (!isInsideDir(unzipDirPath, descendFile)) {
                        throw new ZipException("Entry is outside of the target dir: " + entry.getName());
                    }
                    if (!descendFile.exists()) {
                        FileUtils.createDirs(descendFile);
                    }
                    continue;
                } else {
                    File descendFile = new File(unzipDirPath + entry.getName());
                    if (!isInsideDir(unzipDirPath, descendFile)) {
                        throw new ZipException("Entry is outside of the target dir: " + entry.getName());
                    }
                    if (!descendFile.getParentFile().exists()) {
                        FileUtils.createDirs(descendFile.getParentFile());
                    }
                    descendFile.createNewFile();
                    InputStream is = zf.getInputStream(entry);
                    fos = new FileOutputStream(descendFile);
                    int readLen = 0;
                    while ((readLen = is.read(buffer, 0, 1024 * 1024)) != -1) {
                        fos.write(buffer, 0, readLen);
                    }
                    is.close();
                    fos.close();
                    // Clearing fos after closing it keeps the finally block from closing the same
                    // stream again.
                    fos = null;
                }
            }
            zf.close();
            if (isDeleteZipFile) {
                // The archive is deleted once extraction has succeeded.
                file.delete();
            }
        } catch (ZipException e) {
            // The error codes are -2 for zip format and path-escape errors, -3 for other I/O
            // errors and -4 for anything else. In each case result holds the exception message.
            result = e.getMessage();
            Log.e("DecryptUtil", "unZipEx ZipException:" + e);
            e.printStackTrace();
            ((MasOnLineProgrammingDialog.UnzipCallback) taskCallback).onError(-2, e);
        } catch (IOException e) {
            result = e.getMessage();
            Log.e("DecryptUtil", "unZipEx IOException:" + e);
            e.printStackTrace();
            ((MasOnLineProgrammingDialog.UnzipCallback) taskCallback).onError(-3, e);
        } catch (Exception e) {
            result = e.getMessage();
            Log.e("DecryptUtil", "unZipEx Exception:" + e);
            e.printStackTrace();
            ((MasOnLineProgrammingDialog.UnzipCallback) taskCallback).onError(-4, e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (zf != null) {
                try {
                    // Also closes any entry stream still open on it.
                    zf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        ((MasOnLineProgrammingDialog.UnzipCallback) taskCallback).onFinish();
        return result;
    }

    /**
     * 判断文件是否位于解压目录(按 unzipDirPath 与条目名直接拼接的方式)之内
     */
    private static boolean isInsideDir(String dirPath, File file) throws IOException {
        // The base is the canonical parent of dirPath plus a dummy name. For "/data/out/" it is
        // "/data/out", while for "/data/out" it is "/data", which matches how unzipFile
        // concatenates names without adding a separator.
        File base = new File(dirPath + "_").getCanonicalFile().getParentFile();
        if (base == null) {
            return true;
        }
        String basePath = base.getPath();
        String filePath = file.getCanonicalPath();
        // The base directory itself counts as inside.
        if (filePath.equals(basePath)) {
            return true;
        }
        // The trailing separator makes "/data/outx" fail against the base "/data/out/". For
        // example, entry "../evil" under "/data/out/" resolves to "/data/evil" and is rejected.
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        return filePath.startsWith(basePath);
    }
}
