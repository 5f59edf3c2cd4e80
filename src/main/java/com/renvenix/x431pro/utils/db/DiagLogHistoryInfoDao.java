package com.renvenix.x431pro.utils.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.model3.DiagLogHistoryInfo;

/** DAO of the diagnosis logs sent as feedback and their handling state (prodb). */
public class DiagLogHistoryInfoDao extends AbstractDao<DiagLogHistoryInfo, Long> {

    public static final String TABLENAME = "DIAG_LOG_HISTORY";

    /** Columns of the entity, for query builders and column names. */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property LogName = new Property(1, String.class, "logName", false, "LOG_NAME");
        public static final Property SerialNo = new Property(2, String.class, "serialNo", false, "SERIAL_NO");
        public static final Property SubSoftPackageId = new Property(3, String.class, "subSoftPackageId", false, "SUB_SOFT_PACKAGE_ID");
        public static final Property FeedbackTime = new Property(4, String.class, "feedbackTime", false, "FEEDBACK_TIME");
        public static final Property CurrentState = new Property(5, int.class, "currentState", false, "CURRENT_STATE");
        public static final Property Readed = new Property(6, int.class, "readed", false, "READED");
    }

    public DiagLogHistoryInfoDao(DaoConfig config) {
        super(config);
    }

    public DiagLogHistoryInfoDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'DIAG_LOG_HISTORY' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT," +
                "'LOG_NAME' TEXT," +
                "'SERIAL_NO' TEXT," +
                "'SUB_SOFT_PACKAGE_ID' TEXT," +
                "'FEEDBACK_TIME' TEXT," +
                "'CURRENT_STATE' INTEGER," +
                "'READED' INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS 'DIAG_LOG_HISTORY'");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DiagLogHistoryInfo entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String logName = entity.getLogName();
        if (logName != null) {
            stmt.bindString(2, logName);
        }
        String serialNo = entity.getSerialNo();
        if (serialNo != null) {
            stmt.bindString(3, serialNo);
        }
        String subSoftPackageId = entity.getSubSoftPackageId();
        if (subSoftPackageId != null) {
            stmt.bindString(4, subSoftPackageId);
        }
        String feedbackTime = entity.getFeedbackTime();
        if (feedbackTime != null) {
            stmt.bindString(5, feedbackTime);
        }
        stmt.bindLong(6, entity.getCurrentState());
        stmt.bindLong(7, entity.getReaded());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DiagLogHistoryInfo entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String logName = entity.getLogName();
        if (logName != null) {
            stmt.bindString(2, logName);
        }
        String serialNo = entity.getSerialNo();
        if (serialNo != null) {
            stmt.bindString(3, serialNo);
        }
        String subSoftPackageId = entity.getSubSoftPackageId();
        if (subSoftPackageId != null) {
            stmt.bindString(4, subSoftPackageId);
        }
        String feedbackTime = entity.getFeedbackTime();
        if (feedbackTime != null) {
            stmt.bindString(5, feedbackTime);
        }
        stmt.bindLong(6, entity.getCurrentState());
        stmt.bindLong(7, entity.getReaded());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public DiagLogHistoryInfo readEntity(Cursor cursor, int offset) {
        DiagLogHistoryInfo entity = new DiagLogHistoryInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DiagLogHistoryInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLogName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSerialNo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubSoftPackageId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFeedbackTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCurrentState(cursor.isNull(offset + 5) ? 0 : cursor.getInt(offset + 5));
        entity.setReaded(cursor.isNull(offset + 6) ? 0 : cursor.getInt(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(DiagLogHistoryInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DiagLogHistoryInfo entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DiagLogHistoryInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
