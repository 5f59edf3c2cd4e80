/*
 * Persists SmartSearchBean records as eleven-column rows of the SmartSearchDao table in the main
 * database session. createTable defines the schema. bindValues turns a bean into statement
 * parameters 1 to 11, and the two readEntity methods turn cursor columns offset+0 to offset+10
 * back into bean fields, all in Properties index order. Writing normalises values: null or empty
 * strings are stored as the empty string, and a zero createTimeMillis is replaced by the current
 * time. A read therefore does not always return exactly what was written. The key is held in the
 * bean's smartSearchId field.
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

import app.cardata.SmartSearchBean;

import app.database.MainDaoSession;

public class SmartSearchDao extends AbstractDao {

    /**
     * The table name is the same string as the class name, and each column is named exactly like
     * its property, so queries must use these identifiers.
     */
    public static final String TABLENAME = "SmartSearchDao";

    /**
     * Properties of entity SmartSearchBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key column is called id here, not _id, so any query by key has to use this
         * name.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "id");
        public final static Property carName = new Property(1, String.class, "carName", false, "carName");
        public final static Property carNameEn = new Property(2, String.class, "carNameEn", false, "carNameEn");
        public final static Property softPackageId = new Property(3, String.class, "softPackageId", false, "softPackageId");
        public final static Property parentPackageId = new Property(4, String.class, "parentPackageId", false, "parentPackageId");
        public final static Property frequencyUse = new Property(5, String.class, "frequencyUse", false, "frequencyUse");
        public final static Property createTimeMillis = new Property(6, String.class, "createTimeMillis", false, "createTimeMillis");
        public final static Property carNameTw = new Property(7, String.class, "carNameTw", false, "carNameTw");
        public final static Property diagnosticSoftwareVersion = new Property(8, String.class, "diagnosticSoftwareVersion", false, "diagnosticSoftwareVersion");
        /**
         * Positions double as parameter index minus one and as cursor offset; for example menuID
         * at 9 is bound at parameter 10 and read from offset+9.
         */
        public final static Property menuID = new Property(9, String.class, "menuID", false, "menuID");
        public final static Property menuIDArray = new Property(10, String.class, "menuIDArray", false, "menuIDArray");
    }

    public SmartSearchDao(DaoConfig config, MainDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement gets IF NOT EXISTS, so running it against a database
        // that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Properties indexes. INTEGER PRIMARY KEY AUTOINCREMENT
        // lets SQLite assign increasing ids whenever the id parameter is NULL.
        db.execSQL(c0_2.concat("CREATE TABLE ", constraint, "'", TABLENAME, "' (" + //
                "'id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'carName' TEXT," + // 1: carName
                "'carNameEn' TEXT," + // 2: carNameEn
                "'softPackageId' TEXT," + // 3: softPackageId
                "'parentPackageId' TEXT," + // 4: parentPackageId
                "'frequencyUse' TEXT," + // 5: frequencyUse
                "'createTimeMillis' BIGINT," + // 6: createTimeMillis
                "'carNameTw' TEXT," + // 7: carNameTw
                "'diagnosticSoftwareVersion' TEXT," + // 8: diagnosticSoftwareVersion
                "'menuID' TEXT," + // 9: menuID
                "'menuIDArray' TEXT);")); // 10: menuIDArray
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object object) {
        SmartSearchBean entity = (SmartSearchBean) object;
        // Clearing first means that an unbound id or frequencyUse ends up NULL rather than keeping
        // a value from a bean bound earlier.
        stmt.clearBindings();

        Long id = entity.smartSearchId;
        // A null smartSearchId leaves parameter 1 NULL, so AUTOINCREMENT picks the id on insert
        // and updateKeyAfterInsert copies it back.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String carName = entity.carName;
        // TextUtils.isEmpty is true for both null and "", so either one is stored as "" and these
        // text columns never become NULL through this path. A bean saved with a null carName reads
        // back with "" instead of null.
        stmt.bindString(2, TextUtils.isEmpty(carName) ? "" : carName);

        String carNameEn = entity.carNameEn;
        stmt.bindString(3, TextUtils.isEmpty(carNameEn) ? "" : carNameEn);

        String softPackageId = entity.softPackageId;
        stmt.bindString(4, TextUtils.isEmpty(softPackageId) ? "" : softPackageId);

        String parentPackageId = entity.parentPackageId;
        stmt.bindString(5, TextUtils.isEmpty(parentPackageId) ? "" : parentPackageId);

        Long frequencyUse = entity.frequencyUse;
        // Apart from the id, frequencyUse is the only value that can be stored as NULL: a null
        // Long stays unbound, and readEntity turns the NULL back into null.
        if (frequencyUse != null) {
            stmt.bindLong(6, frequencyUse);
        }

        long createTimeMillis = entity.createTimeMillis;
        // A createTimeMillis of 0 counts as unset and is replaced by System.currentTimeMillis() at
        // bind time. The bean's own field stays 0: a bean saved at time T holds T in its row but
        // still 0 in memory until it is read again.
        stmt.bindLong(7, createTimeMillis == 0 ? System.currentTimeMillis() : createTimeMillis);

        String carNameTw = entity.carNameTw;
        stmt.bindString(8, TextUtils.isEmpty(carNameTw) ? "" : carNameTw);

        String diagnosticSoftwareVersion = entity.diagnosticSoftwareVersion;
        stmt.bindString(9, TextUtils.isEmpty(diagnosticSoftwareVersion) ? "" : diagnosticSoftwareVersion);

        String menuID = entity.menuId;
        stmt.bindString(10, TextUtils.isEmpty(menuID) ? "" : menuID);

        String menuIDArray = entity.menuIdArray;
        stmt.bindString(11, TextUtils.isEmpty(menuIDArray) ? "" : menuIDArray);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Object object) {
        SmartSearchBean entity = (SmartSearchBean) object;
        stmt.clearBindings();

        Long id = entity.smartSearchId;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String carName = entity.carName;
        stmt.bindString(2, TextUtils.isEmpty(carName) ? "" : carName);

        String carNameEn = entity.carNameEn;
        stmt.bindString(3, TextUtils.isEmpty(carNameEn) ? "" : carNameEn);

        String softPackageId = entity.softPackageId;
        stmt.bindString(4, TextUtils.isEmpty(softPackageId) ? "" : softPackageId);

        String parentPackageId = entity.parentPackageId;
        stmt.bindString(5, TextUtils.isEmpty(parentPackageId) ? "" : parentPackageId);

        Long frequencyUse = entity.frequencyUse;
        if (frequencyUse != null) {
            stmt.bindLong(6, frequencyUse);
        }

        long createTimeMillis = entity.createTimeMillis;
        stmt.bindLong(7, createTimeMillis == 0 ? System.currentTimeMillis() : createTimeMillis);

        String carNameTw = entity.carNameTw;
        stmt.bindString(8, TextUtils.isEmpty(carNameTw) ? "" : carNameTw);

        String diagnosticSoftwareVersion = entity.diagnosticSoftwareVersion;
        stmt.bindString(9, TextUtils.isEmpty(diagnosticSoftwareVersion) ? "" : diagnosticSoftwareVersion);

        String menuID = entity.menuId;
        stmt.bindString(10, TextUtils.isEmpty(menuID) ? "" : menuID);

        String menuIDArray = entity.menuIdArray;
        stmt.bindString(11, TextUtils.isEmpty(menuIDArray) ? "" : menuIDArray);
    }

    @Override
    public final Object readKey(Cursor cursor, int offset) {
        // Reads only the key column, giving null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public final Object readEntity(Cursor cursor, int offset) {
        // Builds a new bean through the no-argument constructor and fills each field by column
        // offset. NULL text and NULL frequencyUse give null, while a NULL createTimeMillis gives
        // 0, the same value bindValues treats as unset.
        SmartSearchBean entity = new SmartSearchBean();
        entity.smartSearchId = cursor.getLong(offset); // id
        entity.carName = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1); // carName
        entity.carNameEn = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2); // carNameEn
        entity.softPackageId = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3); // softPackageId
        entity.parentPackageId = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4); // parentPackageId
        entity.frequencyUse = cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5); // frequencyUse
        entity.createTimeMillis = cursor.isNull(offset + 6) ? 0 : cursor.getLong(offset + 6); // createTimeMillis
        entity.carNameTw = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7); // carNameTw
        entity.diagnosticSoftwareVersion = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8); // diagnosticSoftwareVersion
        entity.menuId = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9); // menuID
        entity.menuIdArray = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10); // menuIDArray
        return entity;
    }

    @Override
    public final void readEntity(Cursor cursor, Object object, int offset) {
        // Refills an existing bean in place with the same column mapping as the constructor-based
        // readEntity; both must change together.
        SmartSearchBean entity = (SmartSearchBean) object;
        entity.smartSearchId = cursor.getLong(offset + 0);
        entity.carName = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.carNameEn = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.softPackageId = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.parentPackageId = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.frequencyUse = cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5);
        entity.createTimeMillis = cursor.isNull(offset + 6) ? 0 : cursor.getLong(offset + 6);
        entity.carNameTw = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.diagnosticSoftwareVersion = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.menuId = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.menuIdArray = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
    }

    @Override
    public final Object updateKeyAfterInsert(Object object, long rowId) {
        ((SmartSearchBean) object).smartSearchId = rowId;
        return rowId;
    }

    @Override
    public final Object getKey(Object object) {
        SmartSearchBean entity = (SmartSearchBean) object;
        // A null bean yields a null key rather than throwing.
        if (entity != null) {
            return entity.smartSearchId;
        } else {
            return null;
        }
    }

    @Override
    public final boolean hasKey(Object object) {
        SmartSearchBean entity = (SmartSearchBean) object;
        // Here a bean has a key when smartSearchId differs from 0, not merely when it is non-null,
        // so an id of 0 counts as having no key.
        return entity.smartSearchId != 0;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
