package device;

import android.app.ActivityThread;
import android.content.Context;
import android.os.Process;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.util5.PathUtils;
import prefs.PreferenceHelper;

/**
 * Records the app's log (the logcat lines of this process) into files of the log folder while the
 * user's log switch is on. The log upload zips that folder (logFolderPath, packed beside it as
 * "<folder>.zip") and puts its own archives in uploadFolderPath.
 */
public final class LogManager {
    private static final String KEY_SWITCH = "app_log_collect_switch";
    private static LogManager instance;

    /** Folder holding the log folder and the zips made for upload. */
    public final String logDir;
    /** Folder the recorded log files are written to. */
    public final String logFolderPath;
    public final String uploadFolderPath;
    /** The saved state of the log switch. */
    public boolean switchOn;
    /** Whether app logging is on (read at start to set the log flags). */
    public boolean WebNavigator;
    /** Read by the ADAS activation check; nothing in the app sets it yet, so it stays false. */
    public volatile boolean updating;

    private volatile boolean paused;
    private Thread recorder;
    private java.lang.Process logcat;
    private Writer writer;
    private String currentLogFilePath;

    /** rootDir: the folder the logs go under; empty for the app's root folder. */
    public LogManager(String rootDir) {
        String root = rootDir == null || rootDir.length() == 0 ? PathUtils.getRootPath() : rootDir;
        this.logDir = PathUtils.join(root, "applog");
        this.logFolderPath = PathUtils.join(logDir, "log");
        this.uploadFolderPath = logDir;
        PreferenceHelper prefs = prefs();
        this.switchOn = prefs != null && prefs.getBoolean(KEY_SWITCH, false);
        this.WebNavigator = switchOn;
    }

    public static synchronized LogManager getInstance() {
        if (instance == null) {
            instance = new LogManager("");
        }
        return instance;
    }

    private static PreferenceHelper prefs() {
        Context context = ActivityThread.currentApplication();
        return context == null ? null : PreferenceHelper.getInstance(context);
    }

    /** Turns logging on or off and saves the switch state, which every instance reads at creation. */
    public void setEnabled(boolean enabled) {
        this.switchOn = enabled;
        this.WebNavigator = enabled;
        PreferenceHelper prefs = prefs();
        if (prefs != null) {
            prefs.putBoolean(KEY_SWITCH, enabled);
        }
    }

    /** The file being recorded into, or a new file name in the log folder when none is open. */
    public synchronized String getCurrentLogFilePath() {
        if (currentLogFilePath == null) {
            currentLogFilePath = new File(logFolderPath, "log_"
                    + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(new Date()) + ".txt").getAbsolutePath();
        }
        return currentLogFilePath;
    }

    /** Starts copying this process's logcat lines into the current log file; does nothing when already recording. */
    public synchronized void startRecording() {
        if (recorder != null) {
            return;
        }
        new File(logFolderPath).mkdirs();
        currentLogFilePath = null;
        getCurrentLogFilePath();
        try {
            logcat = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time", "--pid=" + Process.myPid()});
        } catch (IOException e) {
            SocketLog.logError("LogManager", "cannot read logcat: " + e);
            return;
        }
        final java.lang.Process source = logcat;
        recorder = new Thread("LogManager") {
            @Override
            public void run() {
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(source.getInputStream()))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        write(line);
                    }
                } catch (IOException e) {
                    // the process ended: recording stops
                }
                closeWriter();
            }
        };
        recorder.start();
    }

    public synchronized void stopRecording() {
        if (logcat != null) {
            logcat.destroy();
            logcat = null;
        }
        recorder = null;
        closeWriter();
    }

    /** Lines read while paused are dropped and the log file is closed, so the folder can be cleaned. */
    public synchronized void pauseLogging() {
        paused = true;
        closeWriter();
    }

    /** Goes on recording into a new file. */
    public synchronized void resumeLogging() {
        paused = false;
        currentLogFilePath = null;
    }

    private synchronized void write(String line) {
        if (paused) {
            return;
        }
        try {
            if (writer == null) {
                File file = new File(getCurrentLogFilePath());
                file.getParentFile().mkdirs();
                writer = new FileWriter(file, true);
            }
            writer.write(line);
            writer.write('\n');
            writer.flush();
        } catch (IOException e) {
            closeWriter();
        }
    }

    private synchronized void closeWriter() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
            }
            writer = null;
        }
    }

    /**
     * Deletes the files of the log folder to shrink the upload. keepCurrent: the file being
     * recorded into is kept (pass false only while logging is paused).
     */
    public static void cleanLogFolder(String folderPath, boolean keepCurrent) {
        File[] files = new File(folderPath).listFiles();
        if (files == null) {
            return;
        }
        String current = instance == null ? null : instance.currentLogFilePath;
        for (File file : files) {
            if (file.isFile() && !(keepCurrent && file.getAbsolutePath().equals(current))) {
                file.delete();
            }
        }
    }
}
