/*
 * Context wrapper that places databases opened through it at dbPath plus the database name,
 * creating the parent directories when needed. Both openOrCreateDatabase overloads resolve the
 * file through getDatabasePath.
 */
package app.speech;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import logging.Logger2;

public final class SpeechDatabaseContext extends ContextWrapper {
    /**
     * Joined to the name by plain concatenation, so it must end with a path separator for the file
     * to land inside that directory.
     */
    public String dbPath = "";

    public SpeechDatabaseContext(final Context base, final String dbPath) {
        super(base);
        this.dbPath = dbPath;
        Logger2.logTag("speechdb", "speech db_path:"+ dbPath);
    }

    @Override
    public File getDatabasePath(final String name) {
        Logger2.logTag("speechdb", "speech getDatabasePath:" + dbPath + name);
        File dir = new File(dbPath + name);
        if (dir.exists()) {
            Logger2.logTag("speechdb", "文件已经存在:" + dbPath + name);
        }
        // Directories are created before returning so SQLite can create the file; an existing file
        // is only logged and then reused.
        if (!dir.getParentFile().exists()) {
            dir.getParentFile().mkdirs();
        }
        return dir;
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(final String name, final int mode,
                                               final SQLiteDatabase.CursorFactory factory) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(final String name, final int mode,
                                               final SQLiteDatabase.CursorFactory factory,
                                               final DatabaseErrorHandler errorHandler) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getAbsolutePath(),
                factory, errorHandler);
    }
}
