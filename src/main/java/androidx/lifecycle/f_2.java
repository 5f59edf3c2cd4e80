package androidx.lifecycle;

import android.content.Context;

import java.io.File;

import app.httplog.LogFileFilter;
import feedback.LogFileChecker;
import logging.Logger2;

/**
 * R8 merged holder of small background tasks, chosen by kind. Kind 2
 * (app.httplog.HttpLogger.uploadPendingLogs): sends each saved HTTP failure log of the folder
 * (httpLog_*.log) to the log service, zipped, and deletes the ones the service accepted; the
 * others stay for the next try.
 */
public final class f_2 implements Runnable {
    private final File folder;
    private final Context context;
    private final int kind;

    public f_2(File folder, Context context, int kind) {
        this.folder = folder;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            uploadHttpLogs();
        }
    }

    private void uploadHttpLogs() {
        File[] logs = folder.listFiles(new LogFileFilter());
        if (logs == null) {
            return;
        }
        LogFileChecker uploader = new LogFileChecker(context);
        for (File log : logs) {
            File zip = new File(log.getPath() + ".zip");
            try {
                if (uploader.zipFile(log)) {
                    log.delete();
                }
            } catch (Exception e) {
                Logger2.info("b", "upload httpLog failed:", e.getMessage());
            } finally {
                zip.delete();
            }
        }
    }
}
