package com.renvenix.x431pro.utils.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.cardata.UpdateDownloadLog;

/** DAO of the software downloads of each serial (table DOWNLOAD_LOG of prodb). */
public class UpdateDownloadLogDao extends AbstractDao<UpdateDownloadLog, Long> {

    public static final String TABLENAME = "DOWNLOAD_LOG";

    /** Columns of the entity, for query builders and column names. */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property SerialNo = new Property(1, String.class, "serialNo", false, "SERIAL_NO");
        public static final Property SoftPackageId = new Property(2, String.class, "softPackageId", false, "SOFT_PACKAGE_ID");
        public static final Property VersionNo = new Property(3, String.class, "versionNo", false, "VERSION_NO");
    }

    public UpdateDownloadLogDao(DaoConfig config) {
        super(config);
    }

    public UpdateDownloadLogDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'DOWNLOAD_LOG' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT," +
                "'SERIAL_NO' TEXT," +
                "'SOFT_PACKAGE_ID' TEXT," +
                "'VERSION_NO' TEXT);");
    }

    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS 'DOWNLOAD_LOG'");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UpdateDownloadLog entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String serialNo = entity.serialNo;
        if (serialNo != null) {
            stmt.bindString(2, serialNo);
        }
        String softPackageId = entity.softPackageId;
        if (softPackageId != null) {
            stmt.bindString(3, softPackageId);
        }
        String versionNo = entity.versionNo;
        if (versionNo != null) {
            stmt.bindString(4, versionNo);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UpdateDownloadLog entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String serialNo = entity.serialNo;
        if (serialNo != null) {
            stmt.bindString(2, serialNo);
        }
        String softPackageId = entity.softPackageId;
        if (softPackageId != null) {
            stmt.bindString(3, softPackageId);
        }
        String versionNo = entity.versionNo;
        if (versionNo != null) {
            stmt.bindString(4, versionNo);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public UpdateDownloadLog readEntity(Cursor cursor, int offset) {
        UpdateDownloadLog entity = new UpdateDownloadLog();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UpdateDownloadLog entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.serialNo = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.softPackageId = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.versionNo = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
    }

    @Override
    protected final Long updateKeyAfterInsert(UpdateDownloadLog entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(UpdateDownloadLog entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(UpdateDownloadLog entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
