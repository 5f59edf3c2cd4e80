/*
 * Persists TpmsSerialNumber entities in the TPMS_SERIAL_NUMBER table of the main database session.
 * createTable declares five columns, of which the three text columns are NOT NULL. bindValues
 * fills parameters 1 to 5 in Properties order and substitutes "" for any null text, so inserts
 * meet those constraints. The readEntity pair maps cursor columns offset+0 to offset+4 back, and
 * the key is kept in tpmsSerialId.
 */
package com.renvenix.x431pro.utils.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.cardata.TpmsSerialNumber;

import app.database.MainDaoSession;

/** 
 * DAO for table "TPMS_SERIAL_NUMBER".
*/
public class TpmsSerialNumberDao extends AbstractDao {

    public static final String TABLENAME = "TPMS_SERIAL_NUMBER";

    /**
     * Properties of entity TpmsSerialNumber.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * IsDefault uses the boxed Boolean, so it has three states: null, true and false.
         */
        public final static Property IsDefault = new Property(1, Boolean.class, "isDefault", false, "IS_DEFAULT");
        public final static Property TpmsSerialNo = new Property(2, String.class, "tpmsSerialNo", false, "TPMS_SERIAL_NO");
        public final static Property SerialNo = new Property(3, String.class, "serialNo", false, "SERIAL_NO");
        public final static Property Cc = new Property(4, String.class, "cc", false, "CC");
    }

    public TpmsSerialNumberDao(DaoConfig config, MainDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement gets IF NOT EXISTS, so rerunning it on an existing
        // table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id and IS_DEFAULT accept NULL; the three text columns must always receive a value,
        // which bindValues supplies.
        db.execSQL("CREATE TABLE " + constraint + "'TPMS_SERIAL_NUMBER' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'IS_DEFAULT' INTEGER," + // 1: isDefault
                "'TPMS_SERIAL_NO' TEXT NOT NULL ," + // 2: tpmsSerialNo
                "'SERIAL_NO' TEXT NOT NULL," + // 3: serialNo
                "'CC' TEXT NOT NULL);"); // 4: cc
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object object) {
        TpmsSerialNumber entity = (TpmsSerialNumber) object;
        // Clearing first keeps an unbound id or isDefault NULL instead of holding a value from an
        // entity bound earlier.
        stmt.clearBindings();
 
        Long id = entity.tpmsSerialId;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Boolean isDefault = entity.isDefault;
        // A null isDefault stays unbound and is stored as NULL; true becomes 1 and false becomes
        // 0.
        if (isDefault != null) {
            stmt.bindLong(2, isDefault ? 1L: 0L);
        }
        // Only null is replaced by ""; any other string, empty or not, is bound unchanged.
        stmt.bindString(3, entity.tpmsSerialNo !=null ? entity.tpmsSerialNo:"");
        stmt.bindString(4, entity.serialNo!=null ?entity.serialNo:"");
        stmt.bindString(5, entity.cc!= null ? entity.cc:"");
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Object object) {
        TpmsSerialNumber entity = (TpmsSerialNumber) object;
        stmt.clearBindings();
 
        Long id = entity.tpmsSerialId;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Boolean isDefault = entity.isDefault;
        if (isDefault != null) {
            stmt.bindLong(2, isDefault ? 1L: 0L);
        }
        stmt.bindString(3, entity.tpmsSerialNo !=null ? entity.tpmsSerialNo:"");
        stmt.bindString(4, entity.serialNo!=null ?entity.serialNo:"");
        stmt.bindString(5, entity.cc!= null ? entity.cc:"");
    }

    @Override
    public final Object readKey(Cursor cursor, int offset) {
        // Reads only the key column, giving null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public final Object readEntity(Cursor cursor, int offset) {
        // A NULL IS_DEFAULT reads back as null, a nonzero value as true and 0 as false, so all
        // three states survive a round trip. The text columns are read without isNull checks,
        // relying on the NOT NULL schema.
        TpmsSerialNumber entity = new TpmsSerialNumber( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // isDefault
            cursor.getString(offset + 2), // tpmsSerialNo
            cursor.getString(offset + 3), // serialNo
            cursor.getString(offset + 4) // cc
        );
        return entity;
    }
     
    @Override
    public final void readEntity(Cursor cursor, Object object, int offset) {
        TpmsSerialNumber entity = (TpmsSerialNumber) object;
        // Refills an existing entity in place with the same mapping as the constructor-based
        // readEntity; both must change together.
        entity.tpmsSerialId = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.isDefault = cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0;
        entity.tpmsSerialNo = cursor.getString(offset + 2);
        entity.serialNo = cursor.getString(offset + 3);
        entity.cc = cursor.getString(offset + 4);
     }
    
    @Override
    public final Object updateKeyAfterInsert(Object object, long rowId) {
        ((TpmsSerialNumber) object).tpmsSerialId = rowId;
        return rowId;
    }
    
    @Override
    public final Object getKey(Object object) {
        TpmsSerialNumber entity = (TpmsSerialNumber) object;
        // A null entity yields a null key rather than throwing.
        if(entity != null) {
            return entity.tpmsSerialId;
        } else {
            return null;
        }
    }

    @Override
    public final boolean hasKey(Object object) {
        // An entity has a key only when tpmsSerialId is non-null, which decides between update and
        // insert on save.
        return ((TpmsSerialNumber) object).tpmsSerialId != null;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
