package com.renvenix.x431pro.utils.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.cardata.CarVersion;

/** DAO of the installed versions of each software package per serial (table CAR_VERSION of prodb). */
public class CarVersionDao extends AbstractDao<CarVersion, Long> {

    public static final String TABLENAME = "CAR_VERSION";

    /** Columns of the entity, for query builders and column names. */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "carVersionId", true, "_id");
        public static final Property SerialNo = new Property(1, String.class, "serialNo", false, "SERIAL_NO");
        public static final Property SoftPackageId = new Property(2, String.class, "softPackageId", false, "SOFT_PACKAGE_ID");
        public static final Property VersionNo = new Property(3, String.class, "versionNo", false, "VERSIONNO");
        public static final Property IsExist = new Property(4, Boolean.class, "isExist", false, "IS_EXIST");
        public static final Property Languagelist = new Property(5, String.class, "languageList", false, "LANGUAGELIST");
    }

    public CarVersionDao(DaoConfig config) {
        super(config);
    }

    public CarVersionDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'CAR_VERSION' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT," +
                "'SERIAL_NO' TEXT NOT NULL," +
                "'SOFT_PACKAGE_ID' TEXT NOT NULL," +
                "'VERSIONNO' TEXT," +
                "'IS_EXIST' INTEGER," +
                "'LANGUAGELIST' TEXT);");
    }

    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS 'CAR_VERSION'");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CarVersion entity) {
        stmt.clearBindings();
        Long carVersionId = entity.carVersionId;
        if (carVersionId != null) {
            stmt.bindLong(1, carVersionId);
        }
        String serialNo = entity.serialNo;
        stmt.bindString(2, serialNo != null ? serialNo : "");
        String softPackageId = entity.softPackageId;
        stmt.bindString(3, softPackageId != null ? softPackageId : "");
        String versionNo = entity.versionNo;
        if (versionNo != null) {
            stmt.bindString(4, versionNo);
        }
        Boolean isExist = entity.isExist;
        if (isExist != null) {
            stmt.bindLong(5, isExist ? 1L : 0L);
        }
        String languageList = entity.languageList;
        if (languageList != null) {
            stmt.bindString(6, languageList);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CarVersion entity) {
        stmt.clearBindings();
        Long carVersionId = entity.carVersionId;
        if (carVersionId != null) {
            stmt.bindLong(1, carVersionId);
        }
        String serialNo = entity.serialNo;
        stmt.bindString(2, serialNo != null ? serialNo : "");
        String softPackageId = entity.softPackageId;
        stmt.bindString(3, softPackageId != null ? softPackageId : "");
        String versionNo = entity.versionNo;
        if (versionNo != null) {
            stmt.bindString(4, versionNo);
        }
        Boolean isExist = entity.isExist;
        if (isExist != null) {
            stmt.bindLong(5, isExist ? 1L : 0L);
        }
        String languageList = entity.languageList;
        if (languageList != null) {
            stmt.bindString(6, languageList);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public CarVersion readEntity(Cursor cursor, int offset) {
        CarVersion entity = new CarVersion();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CarVersion entity, int offset) {
        entity.carVersionId = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.serialNo = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.softPackageId = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.versionNo = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.isExist = cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0;
        entity.languageList = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
    }

    @Override
    protected final Long updateKeyAfterInsert(CarVersion entity, long rowId) {
        entity.carVersionId = rowId;
        return rowId;
    }

    @Override
    public Long getKey(CarVersion entity) {
        return entity != null ? entity.carVersionId : null;
    }

    @Override
    public boolean hasKey(CarVersion entity) {
        return entity.carVersionId != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
