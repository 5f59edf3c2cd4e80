/*
 * Wraps a Context so that SQLite databases opened through it are resolved under rootDir instead of
 * the app's default database directory. Both openOrCreateDatabase overloads resolve the file with
 * getDatabasePath and ignore the mode argument.
 */
package app.bralevia;

import abbi.io.abbisdk.m0_2;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public final class DatabaseContext extends ContextWrapper {
    public final String rootDir;

    @Override // android.content.ContextWrapper, android.content.Context
    public final File getDatabasePath(String name) {
        File file = new File(m0_2.appendToString(new StringBuilder(), this.rootDir, name));
        // Missing parent directories are created before the file is returned so that SQLite can
        // create the database file there; an existing directory is left untouched.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return file;
    }

    public DatabaseContext(Context context, String rootDir) {
        super(context);
        this.rootDir = rootDir;
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public final SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory cursorFactory) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), cursorFactory);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public final SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory cursorFactory, DatabaseErrorHandler databaseErrorHandler) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getAbsolutePath(), cursorFactory, databaseErrorHandler);
    }
}
