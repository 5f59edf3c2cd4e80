package app.storage;

import abbi.io.abbisdk.m0_2;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 *  数据库路径变更到外部路径
 *
 */
public final class DatabaseContext extends ContextWrapper {


    /**
     * Root folder for every database opened through this context. It is read on each
     * getDatabasePath call, so changing it affects only later opens.
     */
    public String directory;

    @Override
    public final File getDatabasePath(String name) {
        File file = new File(m0_2.appendToString(new StringBuilder().append(directory), File.separator, name)); // 这里指定数据库路径
        // create the parent directories if they are missing
        if (!file.getParentFile().exists()) {
            // The missing parent folders are created here because SQLite cannot create the
            // database file inside a folder that does not exist.
            file.getParentFile().mkdirs();
        }
        return file;
    }

    public DatabaseContext(Context context, String directory) {
        super(context);
        this.directory = directory;
    }



    /*
     * opens the database at the path resolved by getDatabasePath
     */
    @Override
    public final SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        // The mode argument is not passed on, so mode flags have no effect on databases opened
        // here.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }

    /*
     * opens the database at the path resolved by getDatabasePath, with an error handler
     */
    @Override
    public final SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getAbsolutePath(), factory, errorHandler);
    }


}
