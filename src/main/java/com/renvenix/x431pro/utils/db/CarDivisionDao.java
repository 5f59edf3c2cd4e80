/*
 * Maps CarDivision entities to the CAR_DIVISION SQLite table through greenDAO's AbstractDao.
 * createTable defines eight columns, bindValues writes entity fields into statement parameters in
 * that column order, and readKey and readEntity read them back by cursor offset. Properties
 * repeats the same indices and column names for building queries. insertOrUpdateDivisionInfo is
 * the upsert entry point: it looks up rows matching a download's division package id, base package
 * id and serial number, then either inserts a new row or overwrites every match. The CREATE TABLE
 * column order, the bind parameter numbers and the Properties ordinals must stay in step.
 */
package com.renvenix.x431pro.utils.db;

import abbi.io.abbisdk.d0_2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import app.data.model.DownloadBean;

import app.database.MainDaoSession;

import app.cardata.CarDivision;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.QueryBuilder;

import app.util5.PathUtils;

import logging.Logger2;

public class CarDivisionDao extends AbstractDao<CarDivision, Long> {

    /**
     * Matches the table name hardcoded in createTable's SQL.
     */
    public static final String TABLENAME = "CAR_DIVISION";


    /**
     * Records that a division package was downloaded for a device serial number. A null or empty
     * serialNo makes it only log and return, without touching the database. downloadBean is
     * dereferenced without a check, so it must be non-null.
     */
    public final void insertOrUpdateDivisionInfo(Context context, String serialNo, DownloadBean downloadBean) {
        Logger2.logWithTag("cardiv", "insertOrUpdateDivisionInfo enter, downloadSoftDto=" + downloadBean + ",serialNo=" + serialNo);
        if(!TextUtils.isEmpty(serialNo)) {
            QueryBuilder<CarDivision> qbDivision = queryBuilder();
            // The three conditions are combined with AND, so a row matches only when the division
            // package id, base package id and serial number all equal the download's values.
            qbDivision.where(Properties.DivisionSoftPackageId.eq(downloadBean.softPackageId), Properties.BaseSoftPackageId.eq(downloadBean.baseSoftPackageId), Properties.SerialNo.eq(serialNo));
            List<CarDivision> queryList = qbDivision.list();
            Logger2.logWithTag("cardiv", d0_2.concat("queryList=", queryList));
            // No match: build a fresh entity marked as downloaded, with the download's versionNo
            // used for both maxVersion and versionList. divisionId stays null, so bindValues
            // leaves parameter 1 unbound and SQLite's AUTOINCREMENT assigns the key.
            if (queryList == null || queryList.isEmpty()) {
                CarDivision carDivision = new CarDivision();
                carDivision.serialNo = serialNo;
                carDivision.divisionSoftPackageId = downloadBean.softPackageId;
                carDivision.baseSoftPackageId = downloadBean.baseSoftPackageId;
                carDivision.isDownload = Boolean.TRUE;
                carDivision.maxVersion = downloadBean.versionNo;
                carDivision.versionList = downloadBean.versionNo;
                // The path is derived only after baseSoftPackageId has been set, because it is
                // read back from the entity.
                carDivision.vehiclePath = PathUtils.getVehiclePath(context, serialNo, carDivision.baseSoftPackageId);
                Logger2.logWithTag("cardiv", "carDivision=" + carDivision);
                // Because updateKeyAfterInsert returns null, the generated row id is not copied
                // back into carDivision.
                this.insert(carDivision);
            } else {
                // Every matching row gets the same values. The match fields are reassigned to what
                // they already hold, while the version and path fields are refreshed.
                for (CarDivision carDivision : queryList) {
                    carDivision.serialNo = serialNo;
                    carDivision.divisionSoftPackageId = downloadBean.softPackageId;
                    carDivision.baseSoftPackageId = downloadBean.baseSoftPackageId;
                    carDivision.isDownload = Boolean.TRUE;
                    carDivision.maxVersion = downloadBean.versionNo;
                    carDivision.versionList = downloadBean.versionNo;
                    carDivision.vehiclePath = PathUtils.getVehiclePath(context, serialNo, carDivision.baseSoftPackageId);
                }
                Logger2.logWithTag("cardiv", "updateInTx begin");
                // Each entity keeps the divisionId it was loaded with. INSERT OR REPLACE therefore
                // replaces the existing row instead of adding one, and all rows are written in a
                // single transaction.
                this.insertOrReplaceInTx(queryList);
                Logger2.logWithTag("cardiv", "updateInTx end");
            }
        }
        Logger2.logWithTag("cardiv", "insertOrUpdateDivisionInfo exit");
    }


    public CarDivisionDao(DaoConfig config, MainDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set, the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'CAR_DIVISION' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0:  id
                "'DIVISION_SOFTPACKAGE_ID' TEXT NOT NULL ," + // 1:  division_softpackage_id
                "'BASE_SOFTPACKAGE_ID' TEXT NOT NULL ," + // 2:  base_softpackage_id
                "'MAXVERSION' TEXT," + // 3:  maxversion
                "'VERSIONLIST' TEXT," + // 4:  versionlist
                "'IS_DOWNLOAD' INTEGER," + // 5:  isDownload
                "'VEHICLEPATH' TEXT," + // 6:  vehiclePath
                "'SERIALNO' TEXT);"); // 7:  serialNo
    }

    /**
     * Parameter n holds column n-1 of createTable. A nullable field that is null is skipped, so
     * after clearBindings its column is written as NULL.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, CarDivision entity) {
        // Clearing first stops a reused statement from carrying the previous entity's values into
        // the parameters skipped below.
        stmt.clearBindings();
 
        Long id = entity.divisionId;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Both package ids are bound without a null check, matching their NOT NULL columns.
        stmt.bindString(2, entity.divisionSoftPackageId);
        stmt.bindString(3, entity.baseSoftPackageId);
 
        String maxversion = entity.maxVersion;
        if (maxversion != null) {
            stmt.bindString(4, maxversion);
        }
 
        String versionlist = entity.versionList;
        if (versionlist != null) {
            stmt.bindString(5, versionlist);
        }
 
        Boolean isDownload = entity.isDownload;
        if (isDownload != null) {
            // Booleans are stored as 1 or 0 in the INTEGER column. readEntity turns any nonzero
            // value back into true.
            stmt.bindLong(6, isDownload ? 1L: 0L);
        }
 
        String vehiclePath = entity.vehiclePath;
        if (vehiclePath != null) {
            stmt.bindString(7, vehiclePath);
        }
 
        String serialNo = entity.serialNo;
        if (serialNo != null) {
            stmt.bindString(8, serialNo);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for a raw SQLiteStatement; the two must
     * be changed together.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, CarDivision entity) {
        stmt.clearBindings();
 
        Long id = entity.divisionId;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.divisionSoftPackageId);
        stmt.bindString(3, entity.baseSoftPackageId);
 
        String maxversion = entity.maxVersion;
        if (maxversion != null) {
            stmt.bindString(4, maxversion);
        }
 
        String versionlist = entity.versionList;
        if (versionlist != null) {
            stmt.bindString(5, versionlist);
        }
 
        Boolean isDownload = entity.isDownload;
        if (isDownload != null) {
            stmt.bindLong(6, isDownload ? 1L: 0L);
        }
 
        String vehiclePath = entity.vehiclePath;
        if (vehiclePath != null) {
            stmt.bindString(7, vehiclePath);
        }
 
        String serialNo = entity.serialNo;
        if (serialNo != null) {
            stmt.bindString(8, serialNo);
        }
    }

    /**
     * The key is the first column at the given offset, or null when that column is NULL.
     */
    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity through the constructor, passing arguments in column order. Columns 1
     * and 2 are read without a null check because the schema declares them NOT NULL.
     */
    @Override
    public final CarDivision readEntity(Cursor cursor, int offset) {
        CarDivision entity = new CarDivision( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // division_softpackage_id
            cursor.getString(offset + 2), // base_softpackage_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // maxversion
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // versionlist
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // isDownload
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // vehiclePath
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // serialNo
        );
        return entity;
    }
     
    /**
     * Fills an existing entity in place, reading each field the same way as the constructor-based
     * overload above.
     */
    @Override
    public final void readEntity(Cursor cursor, CarDivision entity, int offset) {
        entity.divisionId = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.divisionSoftPackageId = cursor.getString(offset + 1);
        entity.baseSoftPackageId = cursor.getString(offset + 2);
        entity.maxVersion = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.versionList = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.isDownload = cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0;
        entity.vehiclePath = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.serialNo = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
     }
    
    /**
     * Returning null means the SQLite row id is not taken as the entity's key after insert.
     * CarLogoDao, by contrast, writes it back.
     */
    @Override
    public final Long updateKeyAfterInsert(CarDivision entity, long rowId) {
        return null;
    }
    
    /**
     * Null-safe: a null entity yields a null key instead of throwing.
     */
    @Override
    public final Long getKey(CarDivision entity) {
        if(entity != null) {
            return entity.divisionId;
        } else {
            return null;
        }
    }

    /**
     * An entity counts as persisted only when divisionId is set. Unlike getKey, this dereferences
     * the entity without a null check.
     */
    @Override    
    public final boolean hasKey(CarDivision entity) {
        return entity.divisionId != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Properties of entity CarDivision.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column index used by createTable and the cursor offsets, and
         * the boolean marks the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DivisionSoftPackageId = new Property(1, String.class, "divisionSoftPackageId", false, "DIVISION_SOFTPACKAGE_ID");
        public final static Property BaseSoftPackageId = new Property(2, String.class, "baseSoftPackageId", false, "BASE_SOFTPACKAGE_ID");
        public final static Property Maxversion = new Property(3, String.class, "maxversion", false, "MAXVERSION");
        public final static Property Versionlist = new Property(4, String.class, "versionlist", false, "VERSIONLIST");
        public final static Property IsDownload = new Property(5, Boolean.class, "isDownload", false, "IS_DOWNLOAD");
        public final static Property VehiclePath = new Property(6, String.class, "vehiclePath", false, "VEHICLEPATH");
        public final static Property SerialNo = new Property(7, String.class, "serialNo", false, "SERIALNO");
    }
}
