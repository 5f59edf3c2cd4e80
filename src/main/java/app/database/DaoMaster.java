/*
 * Defines the greenDAO master for the local database. It picks a schema version once at class load
 * and registers eleven DAO classes whose configs every session shares. It also supplies an
 * SQLiteOpenHelper pair: BaseSchemaHelper creates all tables on a fresh database, and
 * UpgradeHelper handles an older one. UpgradeHelper first copies per-icon hit counts and hidden
 * flags from the old tables into files, then drops and recreates the tables of every registered
 * DAO except CarVersionDao. queryRows is the row reader that this copy uses twice.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.db.CarDivisionDao;
import com.renvenix.x431pro.utils.db.CarIconDao;
import com.renvenix.x431pro.utils.db.CarLogoDao;
import com.renvenix.x431pro.utils.db.CarVersionDao;
import com.renvenix.x431pro.utils.db.DiagLogHistoryInfoDao;
import com.renvenix.x431pro.utils.db.NetRequestStatusDao;
import com.renvenix.x431pro.utils.db.SerialNumberDao;
import com.renvenix.x431pro.utils.db.SmartSearchDao;
import com.renvenix.x431pro.utils.db.TpmsSerialNumberDao;
import com.renvenix.x431pro.utils.db.TranslateDao;
import com.renvenix.x431pro.utils.db.UpdateDownloadLogDao;

import app.diagnose.stats.FileUtils;

import java.io.File;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import app.util5.PathUtils;
import app.util5.AppUtils;

import prefs.PreferenceHelper;

import logging.Logger2;

public final class DaoMaster extends AbstractDaoMaster {
    /**
     * Set once per process by the static block when the class first loads. The constructor and
     * BaseSchemaHelper both use it, so a stored database with a lower version goes through
     * onUpgrade.
     */
    public static final int SCHEMA_VERSION;

    /**
     * The default session uses Session identity scope and the shared daoConfigMap, so it can serve
     * only the DAOs registered in the constructor.
     */
    @Override
    public final AbstractDaoSession newSession() {
        return new MainDaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    @Override
    public final AbstractDaoSession newSession(IdentityScopeType type) {
        return new MainDaoSession(this.db, type, this.daoConfigMap);
    }

    /**
     * Each registerDaoClass call adds a config to daoConfigMap. A DAO left out here has no config
     * for MainDaoSession to use.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(SerialNumberDao.class);
        registerDaoClass(CarIconDao.class);
        registerDaoClass(CarVersionDao.class);
        registerDaoClass(UpdateDownloadLogDao.class);
        registerDaoClass(DiagLogHistoryInfoDao.class);
        registerDaoClass(CarDivisionDao.class);
        registerDaoClass((Class) TpmsSerialNumberDao.class);
        registerDaoClass((Class) TranslateDao.class);
        registerDaoClass(CarLogoDao.class);
        registerDaoClass((Class) SmartSearchDao.class);
        registerDaoClass(NetRequestStatusDao.class);
    }

    static {
        // Reads the apk_soft_name preference through GDApplication.appContext at class load. The
        // one listed value gives 260, and anything else, including an absent preference, gives
        // 160.
        SCHEMA_VERSION = PreferenceHelper.getInstance(GDApplication.appContext).getString("apk_soft_name", "").equals("PRO_GNOSTICS_ZHIJIAN001_APP") ? 260 : 160;
    }

    public static final class UpgradeHelper extends BaseSchemaHelper {
        public final Context context;

        public UpgradeHelper(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public final void onCreate(SQLiteDatabase db) {
            // Tables are created by BaseSchemaHelper first, so this log line appears only once
            // they exist.
            super.onCreate(db);
            Logger2.info(DaoMaster.GREEN_DAO_TAG, "new Creating tables for schema version " + DaoMaster.SCHEMA_VERSION);
        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Logger2.info(DaoMaster.GREEN_DAO_TAG, "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Stays false if the table listing fails. That skips the file copy below, but the
            // tables are still rebuilt.
            boolean isExistSerialNo = false;
            Cursor cursor = null;
            try {
                db.beginTransaction();
                try {
                    // sqlite_master is checked first because reading SERIAL_NUMBER on a database
                    // without it would fail.
                    cursor = db.rawQuery("select name from sqlite_master where type='table'", null);
                    while (cursor.moveToNext()) {
                        String tableName = cursor.getString(0);
                        if ("SERIAL_NUMBER".equals(tableName)) {
                            isExistSerialNo = true;
                        }
                    }
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    db.endTransaction();
                }
            } catch (SQLException e2) {
                e2.printStackTrace();
            }
            // Keep per-serial hit counts and hidden flags as files before CAR_ICON is recreated
            if (isExistSerialNo) {
                ContentValues[] sns = DaoMaster.queryRows(db, "select * from SERIAL_NUMBER");
                // queryRows gives null when the read fails and a zero-length array when there are
                // no rows; in both cases nothing is written.
                if (sns != null) {
                    for (int i = 0; i < sns.length; i++) {
                        // The serial is quoted with sqlEscapeString, so a serial such as O'X
                        // becomes the literal 'O''X' in the WHERE clause.
                        ContentValues[] rows = DaoMaster.queryRows(db, String.format("select * from CAR_ICON where %1$s=%2$s", CarIconDao.Properties.SerialNo.columnName, DatabaseUtils.sqlEscapeString(sns[i].getAsString("SERIAL_NO"))));
                        if (rows != null) {
                            for (int j = 0; j < rows.length; j++) {
                                String serial_no = sns[i].getAsString("SERIAL_NO");
                                String softid = rows[j].getAsString("SOFT_PACKAGE_ID");
                                // Writes one file per SOFT_PACKAGE_ID in the serial's hits folder.
                                // For example, HITS 3 for package P writes the text 3 to a file
                                // named P.
                                String path = PathUtils.getSerialNoPath(this.context, serial_no) + "hits";
                                if (path != null) {
                                    File dir = new File(path);
                                    if (!dir.exists()) {
                                        // File.mkdir creates only the last folder. If the serial's
                                        // own directory is missing, dir stays absent and the write
                                        // is skipped.
                                        dir.mkdir();
                                    }
                                    // queryRows returns text, and getAsInteger parses it, yielding
                                    // null for NULL or non-numeric values. Null and zero counts
                                    // therefore produce no file.
                                    if (dir.exists() && rows[j].getAsInteger("HITS") != null && rows[j].getAsInteger("HITS").intValue() != 0) {
                                        FileUtils.writeFile(String.valueOf(rows[j].getAsInteger("HITS")).getBytes(), path, softid);
                                    }
                                }
                                String path2 = PathUtils.getSerialNoPath(this.context, serial_no) + "hide";
                                if (path2 != null) {
                                    File dir2 = new File(path2);
                                    if (!dir2.exists()) {
                                        dir2.mkdir();
                                    }
                                    if (dir2.exists() && rows[j].getAsInteger("ISHIDE") != null && rows[j].getAsInteger("ISHIDE").intValue() != 0) {
                                        FileUtils.writeFile(String.valueOf(rows[j].getAsInteger("ISHIDE")).getBytes(), path2, softid);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The drops must come after the copy, since the copy reads CAR_ICON and SERIAL_NUMBER.
            // Every recreated table starts empty.
            db.execSQL("DROP TABLE IF EXISTS 'CAR_ICON'");
            CarIconDao.createTable(db, true);
            db.execSQL("DROP TABLE IF EXISTS 'DOWNLOAD_LOG'");
            UpdateDownloadLogDao.createTable(db, true);
            DiagLogHistoryInfoDao.dropTable(db);
            DiagLogHistoryInfoDao.createTable(db, true);
            db.execSQL("DROP TABLE IF EXISTS 'CAR_DIVISION'");
            CarDivisionDao.createTable(db, true);
            db.execSQL("DROP TABLE IF EXISTS 'SERIAL_NUMBER'");
            SerialNumberDao.createTable(db, true);
            db.execSQL("DROP TABLE IF EXISTS 'TPMS_SERIAL_NUMBER'");
            TpmsSerialNumberDao.createTable(db, true);
            db.execSQL("DROP TABLE IF EXISTS 'Translate'");
            TranslateDao.createTable(db, true);
            db.execSQL("DROP TABLE IF EXISTS 'CarLogo'");
            CarLogoDao.createTable(db, true);
            db.execSQL("DROP TABLE IF EXISTS 'SmartSearchDao'");
            SmartSearchDao.createTable(db, true);
            DiagLogHistoryInfoDao.dropTable(db);
            DiagLogHistoryInfoDao.createTable(db, true);
            db.execSQL("DROP TABLE IF EXISTS 'NetStatus'");
            NetRequestStatusDao.createTable(db, true);
            // These preference writes happen only on upgrade, never on first creation.
            if (AppUtils.isFeatureEnabled()) {
                PreferenceHelper.getInstance(this.context).putBoolean("UPDATE_CARICON_ENFORCE_END", false);
            }
            if (GDApplication.pro3s || GDApplication.usaProject) {
                PreferenceHelper.getInstance(this.context).putString("switch_auto_update", "0");
            }
        }
    }

    /**
     * Opens the file prodb at SCHEMA_VERSION. SQLiteOpenHelper calls onCreate for a new file and
     * onUpgrade for a lower stored version. A higher stored version goes to its default
     * onDowngrade, which is not overridden here.
     */
    public abstract static class BaseSchemaHelper extends SQLiteOpenHelper {
        public BaseSchemaHelper(Context context) {
            super(context, "prodb", null, DaoMaster.SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Logger2.info(DaoMaster.GREEN_DAO_TAG, "Creating tables for schema version " + DaoMaster.SCHEMA_VERSION);
            SerialNumberDao.createTable(db, false);
            CarIconDao.createTable(db, false);
            // CAR_VERSION is built from a literal statement: an autoincrement _id, required
            // SERIAL_NO and SOFT_PACKAGE_ID, and optional VERSIONNO, IS_EXIST and LANGUAGELIST.
            db.execSQL("CREATE TABLE " + ("") + "'CAR_VERSION' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ,'SERIAL_NO' TEXT NOT NULL ,'SOFT_PACKAGE_ID' TEXT NOT NULL ,'VERSIONNO' TEXT,'IS_EXIST' INTEGER,'LANGUAGELIST' TEXT);");
            UpdateDownloadLogDao.createTable(db, false);
            DiagLogHistoryInfoDao.createTable(db, false);
            CarDivisionDao.createTable(db, false);
            TpmsSerialNumberDao.createTable(db, false);
            TranslateDao.createTable(db, false);
            CarLogoDao.createTable(db, false);
            SmartSearchDao.createTable(db, false);
            NetRequestStatusDao.createTable(db, false);
        }
    }

    public static final String GREEN_DAO_TAG = "greenDAO";

    /**
     * Runs a query inside a transaction and returns every row as string values,
     * or null when the transaction could not be started or the query failed early.
     */
    public static ContentValues[] queryRows(SQLiteDatabase db, String sql) {
        ContentValues[] cvs = null;
        Cursor cursor = null;
        try {
            db.beginTransaction();
            try {
                cursor = db.rawQuery(sql, null);
                if (cursor != null) {
                    int length2 = cursor.getColumnCount();
                    // The array is sized from getCount before reading. If reading stops partway,
                    // the entries after the last filled row stay null.
                    cvs = new ContentValues[cursor.getCount()];
                    int i = 0;
                    while (cursor.moveToNext()) {
                        ContentValues cv = new ContentValues(length2);
                        for (int j = 0; j < length2; j++) {
                            // Every column is read with getString, so numbers come back as text
                            // and SQL NULL as null. If a column name repeats, only its last value
                            // is kept.
                            cv.put(cursor.getColumnName(j), cursor.getString(j));
                        }
                        cvs[i] = cv;
                        i++;
                    }
                }
                // On an exception, setTransactionSuccessful is skipped, and endTransaction in
                // finally still closes the transaction.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.endTransaction();
            }
        } catch (SQLException e2) {
            e2.printStackTrace();
        }

        return cvs;
    }
}
