/*
 * Keeps the app's two log files and two properties files under fixed paths. getInstance creates
 * the single instance, makes sure the chery_log folder and both log files exist, and periodically
 * recreates them with a device header, using a preference to remember the last reset. writeLog
 * sends messages to logcat outside release mode and appends timestamped lines to the app log.
 * saveEcuProperty, loadProperties and clearPropertiesExcept read and rewrite the ECU and
 * diag-report properties files, with an int selector of 1 or 2 choosing the file. getInstance is
 * where the folder and log files get created, and file errors in the setup and properties methods
 * are printed rather than thrown.
 */
package app.report2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.q0_2;
import app.diagnose.stats.FileUtils;
import app.model2.ServerConfig;
import prefs.PreferenceHelper;
import app.util5.AppUtils;
import app.util5.PathUtils;

public final class DiagLogger {
    /**
     * Created lazily by getInstance under a lock on the class; once set, getInstance hands back
     * this same object.
     */
    public static DiagLogger instance;
    /**
     * Both paths are fixed when the instance is built, from the data directory plus a file name;
     * selector 1 in clearPropertiesExcept and loadProperties picks this file and 2 picks
     * diagReportsPath.
     */
    public final String ecuPropertiesPath;
    public final String diagReportsPath;

    public DiagLogger() {
        StringBuilder r = PathUtils.dataDirBuilder();
        r.append("/chery_ecu.properties");
        this.ecuPropertiesPath = r.toString();
        StringBuilder r2 = PathUtils.dataDirBuilder();
        r2.append("/chery_diag_reports.properties");
        this.diagReportsPath = r2.toString();
    }

    /**
     * Tag str and message str2 go to logcat only when ServerConfig.releaseMode is false, and z
     * true skips the file, so z true in release mode writes nothing at all. Otherwise the text
     * appended to getAppLogPath() starts with the local date, two spaces and the hour, minute and
     * second, then the tag in brackets, followed by the message and a newline.
     */
    public final void writeLog(String str, String str2, boolean z) {
        if (!ServerConfig.releaseMode) {
            Log.d(str, str2);
        }
        if (!z) {
            Date date = new Date(System.currentTimeMillis());
            FileUtils.writeToFile(q0_2.concat(new SimpleDateFormat("yyyy年MM月dd日  hh:mm:ss").format(date) + " [" + str + "] ", str2, "\n"), getAppLogPath(), true);
        }
    }

    /**
     * Stores str2, tagged with the current ServerConfig.regionType, under key str in the ECU
     * properties file, keeping every other key. A null or empty str2 returns without touching the
     * file.
     */
    public final void saveEcuProperty(String str, String str2) {
        if (!TextUtils.isEmpty(str2)) {
            File file = new File(this.ecuPropertiesPath);
            // Stored value is "<value>&&&<regionType>"
            StringBuilder f = b0_2.builderOf(str2, "&&&");
            f.append(ServerConfig.regionType);
            String sb = f.toString();
            // The file has to exist before FileInputStream opens it, otherwise the load throws
            // FileNotFoundException, the catch below swallows it and nothing is saved.
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Properties properties = new Properties();
            FileInputStream fileInputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                properties.load(fileInputStream);
                Set<String> stringPropertyNames = properties.stringPropertyNames();
                Iterator<String> it = stringPropertyNames.iterator();
                while (it.hasNext()) {
                    String obj = it.next().toString();
                    String property = properties.getProperty(obj);
                    if (!(obj == null || property == null)) {
                        properties.setProperty(obj, property);
                    }
                }
                // setProperty replaces any earlier value, so saving the same str twice leaves one
                // entry holding the latest value.
                properties.setProperty(str, sb);
                // Opened only after the load has finished, because opening the output stream
                // truncates the file; reversing the order would drop every other key.
                fileOutputStream = new FileOutputStream(file);
                // store writes properties.toString() as a leading # comment line and a timestamp
                // comment before the keys; load skips comment lines, so they never come back as
                // entries.
                properties.store(fileOutputStream, properties.toString());
                fileInputStream.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            } finally {
                // On success the input stream was already closed above; closing here covers the
                // exception path and the output stream.
                app.reset.AppUtils.closeQuietly(fileInputStream);
                app.reset.AppUtils.closeQuietly(fileOutputStream);
            }
        }
    }

    /**
     * Built fresh on each call from the storage directory, unlike the two properties paths fixed
     * in the constructor.
     */
    public static String getAppLogPath() {
        StringBuilder I = PathUtils.storageDirBuilder();
        I.append("/chery_log/applog.txt");
        return I.toString();
    }

    public static String getDiagLogPath() {
        StringBuilder I = PathUtils.storageDirBuilder();
        I.append("/chery_log/DiagLog.txt");
        return I.toString();
    }

    /**
     * Only the call that creates the instance checks the app log's first line and applies the
     * time-based reset; later calls just restore the chery_log folder and either log file if
     * missing. The context is used for preferences and the version name and is not stored.
     */
    public static DiagLogger getInstance(Context context) {
        if (instance == null) {
            synchronized (DiagLogger.class) {
                if (instance == null) {
                    instance = new DiagLogger();
                    File file = new File(PathUtils.storageDirBuilder() + "/chery_log");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    File file2 = new File(getAppLogPath());
                    if (file2.exists()) {
                        BufferedReader bufferedReader = null;
                        try {
                            bufferedReader = new BufferedReader(new FileReader(file2.getPath()));
                            // Only the first line is read. A header written by the reset below in
                            // an earlier process therefore gets the app log wiped here on the next
                            // creating call, while a header written during this call survives
                            // because this check runs first.
                            String readLine = bufferedReader.readLine();
                            // An app log starting with the device header is recreated empty
                            if (!TextUtils.isEmpty(readLine) && readLine.contains("Devices Model")) {
                                file2.delete();
                                file2.createNewFile();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (bufferedReader != null) {
                                try {
                                    bufferedReader.close();
                                } catch (Exception e2) {
                                }
                            }
                        }
                    }
                    File file3 = new File(getDiagLogPath());
                    // c is the millisecond time of the last reset, or 0 when none has been stored.
                    long c = PreferenceHelper.getInstance(context).getLong("CHERY_LOG_FILE_DELETE_TIME", 0L);
                    // On a first run c is still 0 in the comparison below, so now minus 0 exceeds
                    // the limit and the logs are reset and the preference rewritten straight away.
                    if (c == 0) {
                        PreferenceHelper.getInstance(context).putLong("CHERY_LOG_FILE_DELETE_TIME", System.currentTimeMillis());
                    }
                    // Log files are reset every 14 days
                    if (System.currentTimeMillis() - c > 1209600000) {
                        // 1209600000 ms is 14 × 24 × 3600 × 1000; a stamp 15 days old gives about
                        // 1296000000 ms and enters this branch, while one 13 days old does not.
                        try {
                            if (file2.exists()) {
                                file2.delete();
                            }
                            file2.createNewFile();
                            if (file3.exists()) {
                                file3.delete();
                            }
                            file3.createNewFile();
                            // The header holds the device model, the app version name and the
                            // stored serialNo preference, and goes only into the app log; the diag
                            // log is left empty.
                            FileUtils.writeToFile("Devices Model: " + PathUtils.deviceModel + "\nSoftware Version Name: " + AppUtils.getVersionName(context) + "\nSerial Number: " + PreferenceHelper.getInstance(context).getString("serialNo") + "\n", file2.getPath(), true);
                        } catch (Exception e5) {
                            e5.printStackTrace();
                        }
                        // The stamp is refreshed even when the file work above threw, so a failed
                        // reset still waits a full interval before the next attempt.
                        PreferenceHelper.getInstance(context).putLong("CHERY_LOG_FILE_DELETE_TIME", System.currentTimeMillis());
                    } else {
                        if (!file2.exists()) {
                            try {
                                file2.createNewFile();
                            } catch (IOException e6) {
                                e6.printStackTrace();
                            }
                        }
                        if (!file3.exists()) {
                            try {
                                file3.createNewFile();
                            } catch (IOException e7) {
                                e7.printStackTrace();
                            }
                        }
                    }
                }
            }
        } else {
            // Later calls restore the folder and both files when missing, without resetting or
            // reading their contents.
            File file4 = new File(PathUtils.storageDirBuilder() + "/chery_log");
            if (!file4.exists()) {
                file4.mkdirs();
            }
            File file5 = new File(getAppLogPath());
            File file6 = new File(getDiagLogPath());
            if (!file5.exists()) {
                try {
                    file5.createNewFile();
                } catch (Exception e8) {
                    e8.printStackTrace();
                }
            }
            if (!file6.exists()) {
                try {
                    file6.createNewFile();
                } catch (Exception e9) {
                    e9.printStackTrace();
                }
            }
        }
        return instance;
    }

    /**
     * Selector i picks the file, 1 for the ECU file and 2 for the diag-reports file; any other
     * value, or a missing file, does nothing. The file is loaded in full, the loop sets each key
     * other than str to its own loaded value, and the whole set is stored back over the file. str
     * must be non-null when the file has any keys, because str.equals would throw a
     * NullPointerException that the IOException catch does not handle.
     */
    public final void clearPropertiesExcept(String str, int i) {
        File file;
        if (i == 1) {
            file = new File(this.ecuPropertiesPath);
        } else if (i != 2) {
            file = null;
        } else {
            file = new File(this.diagReportsPath);
        }
        if (file != null && file.exists()) {
            Properties properties = new Properties();
            FileInputStream fileInputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                properties.load(fileInputStream);
                Set<String> stringPropertyNames = properties.stringPropertyNames();
                Iterator<String> it = stringPropertyNames.iterator();
                while (it.hasNext()) {
                    String obj = it.next().toString();
                    if (!str.equals(obj)) {
                        String property = properties.getProperty(obj);
                        if (!(obj == null || property == null)) {
                            properties.setProperty(obj, property);
                        }
                    }
                }
                // Opened only after the load, since opening the output stream truncates the file.
                fileOutputStream = new FileOutputStream(file);
                properties.store(fileOutputStream, properties.toString());
                fileInputStream.close();
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                app.reset.AppUtils.closeQuietly(fileInputStream);
                app.reset.AppUtils.closeQuietly(fileOutputStream);
            }
        }
    }

    /**
     * Returns null for a selector other than 1 or 2 or when the file does not exist, for example
     * loadProperties(3). Otherwise it returns a new HashMap of every key and its raw stored value,
     * so ECU values still carry the &&& and region suffix added by saveEcuProperty. If load
     * throws, the map comes back empty rather than null.
     */
    public final Map<String, String> loadProperties(int i) {
        File file;
        if (i == 1) {
            file = new File(this.ecuPropertiesPath);
        } else if (i != 2) {
            file = null;
        } else {
            file = new File(this.diagReportsPath);
        }
        if (file == null || !file.exists()) {
            return null;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        Properties properties = new Properties();
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            properties.load(fileInputStream);
            Iterator<String> it = properties.stringPropertyNames().iterator();
            while (it.hasNext()) {
                String obj = it.next().toString();
                hashMap.put(obj, properties.getProperty(obj));
            }
            fileInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            app.reset.AppUtils.closeQuietly(fileInputStream);
        }
        return hashMap;
    }
}
