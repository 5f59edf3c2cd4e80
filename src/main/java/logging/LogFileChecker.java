package logging;

import android.content.Context;

import app.util5.NetworkUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Keeps the app's log folder in bounds after a log file was written: only the newest
 * MAX_FILES files stay.
 */
public final class LogFileChecker {
    public static final int MAX_FILES = 20;

    public final Context context;

    public LogFileChecker(Context context) {
        this.context = context;
    }

    /** After a log was written (written true), removes the oldest logs beyond MAX_FILES. */
    public void check(boolean written) {
        if (!written) {
            return;
        }
        File[] files = new File(NetworkUtils.getLogDir(context)).listFiles();
        if (files == null || files.length <= MAX_FILES) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (int i = MAX_FILES; i < files.length; i++) {
            if (files[i].isFile()) {
                files[i].delete();
            }
        }
    }
}
