/*
 * Stores TranslateBean entities as rows of the Translate table in the main database session. Each
 * row holds an auto-assigned id, the text columns res, targetLang and translateResult, and a
 * createTimeMillis number. bindValues writes parameters 1 to 5 in Properties order, replacing null
 * or empty text with "" and a zero time with the current time. The readEntity pair reads columns
 * offset+0 to offset+4 back, and the key is held in translateId.
 */
package com.renvenix.x431pro.utils.db;

import abbi.io.abbisdk.c0_2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.cardata.TranslateBean;

import app.database.MainDaoSession;

public class TranslateDao extends AbstractDao {

    public static final String TABLENAME = "Translate";

    /**
     * Properties of entity TranslateBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Positions 0 to 4 are the parameter index minus one and the cursor offset for each
         * column; the key column is named id, not _id.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "id");
        public final static Property res = new Property(1, String.class, "res", false, "res");
        public final static Property targetLang = new Property(2, String.class, "targetLang", false, "targetLang");
        public final static Property translateResult = new Property(3, String.class, "translateResult", false, "translateResult");
        public final static Property createTimeMillis = new Property(4, String.class, "createTimeMillis", false, "createTimeMillis");
    }


    public TranslateDao(DaoConfig config, MainDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement gets IF NOT EXISTS, so rerunning it on an existing
        // table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Properties indexes; AUTOINCREMENT lets SQLite assign the id
        // whenever parameter 1 is NULL.
        db.execSQL(c0_2.concat("CREATE TABLE ", constraint, "'", "Translate", "' (" + //
                "'id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'res' TEXT," + // 1: res
                "'targetLang' TEXT," + // 2: targetLang
                "'translateResult' TEXT," + // 3: translateResult
                "'createTimeMillis' BIGINT);")); // 4: createTimeMillis
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object object) {
        TranslateBean entity = (TranslateBean) object;
        // Clearing first keeps an unbound id NULL instead of a value from an entity bound earlier.
        stmt.clearBindings();
 
        Long id = entity.translateId;
        // A null translateId leaves parameter 1 NULL, so the insert gets a new id, which
        // updateKeyAfterInsert copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String res = entity.res;
        // TextUtils.isEmpty is true for null and "", so both are stored as "" and these columns
        // never become NULL through this path. A bean with a null res reads back with "".
        stmt.bindString(2, !TextUtils.isEmpty(res) ? res : "");
 
        String targetLang = entity.targetLang;
        stmt.bindString(3, !TextUtils.isEmpty(targetLang) ? targetLang : "");
 
        String translateResult = entity.translateResult;
        stmt.bindString(4, !TextUtils.isEmpty(translateResult) ? translateResult : "");
 
        long createTimeMillis = entity.createTimeMillis;
        // Zero means unset and is replaced by System.currentTimeMillis() at bind time. The bean's
        // own field is not changed, so it still holds 0 in memory after a save.
        stmt.bindLong(5, createTimeMillis == 0 ? System.currentTimeMillis() : createTimeMillis);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Object object) {
        TranslateBean entity = (TranslateBean) object;
        stmt.clearBindings();
 
        Long id = entity.translateId;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String res = entity.res;
        stmt.bindString(2, !TextUtils.isEmpty(res) ? res : "");
 
        String targetLang = entity.targetLang;
        stmt.bindString(3, !TextUtils.isEmpty(targetLang) ? targetLang : "");
 
        String translateResult = entity.translateResult;
        stmt.bindString(4, !TextUtils.isEmpty(translateResult) ? translateResult : "");
 
        long createTimeMillis = entity.createTimeMillis;
        stmt.bindLong(5, createTimeMillis == 0 ? System.currentTimeMillis() : createTimeMillis);
    }

    @Override
    public final Object readKey(Cursor cursor, int offset) {
        // Reads only the key column, giving null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public final Object readEntity(Cursor cursor, int offset) {
        TranslateBean entity = new TranslateBean();
        // Builds a new bean with the no-argument constructor and fills it by column offset. A NULL
        // createTimeMillis becomes 0, which bindValues replaces with the current time on the next
        // write.
        entity.translateId = cursor.getLong(offset); // id
        entity.res = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1); // res
        entity.targetLang = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2); // targetLang
        entity.translateResult = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3); // translateResult
        entity.createTimeMillis = cursor.isNull(offset + 4) ? 0 : cursor.getLong(offset + 4); // createTimeMillis
        return entity;
    }
    
    @Override
    public final void readEntity(Cursor cursor, Object object, int offset) {
        TranslateBean entity = (TranslateBean) object;
        // Refills an existing bean in place with the same mapping as the constructor-based
        // readEntity; both must change together.
        entity.translateId = cursor.getLong(offset + 0);
        entity.res = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.targetLang = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.translateResult = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.createTimeMillis = cursor.isNull(offset + 4) ? 0 : cursor.getLong(offset + 4);
     }
    
    @Override
    public final Object updateKeyAfterInsert(Object object, long rowId) {
        ((TranslateBean) object).translateId = rowId;
        return rowId;
    }
    
    @Override
    public final Object getKey(Object object) {
        TranslateBean entity = (TranslateBean) object;
        // A null bean yields a null key rather than throwing.
        if(entity != null) {
            return entity.translateId;
        } else {
            return null;
        }
    }

    @Override
    public final boolean hasKey(Object object) {
        // A bean counts as having a key when translateId differs from 0; the value is read through
        // longValue for the comparison.
        return ((TranslateBean) object).translateId.longValue() != 0L;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
