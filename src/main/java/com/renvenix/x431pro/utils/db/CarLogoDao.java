/*
 * Maps CarLogoBean objects to the CarLogo table through greenDAO's AbstractDao. createTable
 * defines nine columns, the two bindValues overloads write them in that order with empty text
 * stored as "", and the readEntity overloads read them back. On top of this mapping,
 * getAllCarLogos and dumpCarLogos load the whole table for logging or a text report. saveCarLogo
 * upserts a logo, matching on a name, the English classification and the package id, and choosing
 * the Chinese or English name by the current language. saveCarLogo is synchronized, so calls
 * through the same DAO instance cannot interleave their lookup and write.
 */
package com.renvenix.x431pro.utils.db;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.i0_2;
import abbi.io.abbisdk.o0_2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import androidx.appcompat.app.v_2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.QueryBuilder;

import app.util5.AppUtils;

import logging.Logger2;

import app.cardata.CarLogoBean;

import app.util5.NetworkUtils;

import app.database.MainDaoSession;

public class CarLogoDao extends AbstractDao<CarLogoBean, Long> {

    /**
     * Interpolated into createTable's SQL, so this constant also names the table.
     */
    public static final String TABLENAME = "CarLogo";

    public CarLogoDao(DaoConfig config, MainDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The key column here is named id rather than _id, and Properties.id refers to it under
        // that name.
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" +
            "'id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'carName' TEXT," + // 1: carName
                "'carNameEn' TEXT," + // 2: carNameEn
                "'softPackageId' TEXT," + // 3: softPackageId
                "'parentPackageId' TEXT," + // 4: parentPackageId
                "'frequencyUse' TEXT," + // 5: frequencyUse
                "'createTimeMillis' BIGINT," + // 6: createTimeMillis
                "'classificCn' TEXT," + // 7: classificCn
                "'classificEn' TEXT);"); // 8: classificEn
    }

    /**
     * Text fields are never left unbound: null and empty strings are both stored as "".
     * saveCarLogo maps empty values to "" in the same way, so its equality queries find these
     * rows. Only the key and frequencyUse are skipped when null.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, CarLogoBean entity) {
        stmt.clearBindings();
 
        Long id = entity.carLogoId;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String carName = entity.carName;
        stmt.bindString(2, TextUtils.isEmpty(carName)?"":carName);
 
        String carNameEn = entity.carNameEn;
        stmt.bindString(3, TextUtils.isEmpty(carNameEn)?"":carNameEn);
 
        String softPackageId = entity.softPackageId;
        stmt.bindString(4, TextUtils.isEmpty(softPackageId)?"":softPackageId);
 
        String parentPackageId = entity.parentPackageId;
        stmt.bindString(5, TextUtils.isEmpty(parentPackageId)?"":parentPackageId);
 
        Long frequencyUse = entity.frequencyUse;
        if (frequencyUse != null) {
            stmt.bindLong(6, frequencyUse);
        }
        // A value of 0 means unset and is replaced with the current time when binding. The
        // entity's own field stays 0; only the stored column gets the timestamp.
        long createTimeMillis = entity.createTimeMillis == 0l ? System.currentTimeMillis() : entity.createTimeMillis;
        stmt.bindLong(7, createTimeMillis);
 
        String classificCn = entity.classificCn;
        stmt.bindString(8, TextUtils.isEmpty(classificCn)?"":classificCn);
 
        String classificEn = entity.classificEn;
        stmt.bindString(9, TextUtils.isEmpty(classificEn)?"":classificEn);
    }

    /**
     * Same binding as the DatabaseStatement overload, but for a raw SQLiteStatement; the two must
     * be changed together.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, CarLogoBean entity) {
        stmt.clearBindings();
 
        Long id = entity.carLogoId;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String carName = entity.carName;
        stmt.bindString(2, TextUtils.isEmpty(carName)?"":carName);
 
        String carNameEn = entity.carNameEn;
        stmt.bindString(3, TextUtils.isEmpty(carNameEn)?"":carNameEn);
 
        String softPackageId = entity.softPackageId;
        stmt.bindString(4, TextUtils.isEmpty(softPackageId)?"":softPackageId);
 
        String parentPackageId = entity.parentPackageId;
        stmt.bindString(5, TextUtils.isEmpty(parentPackageId)?"":parentPackageId);
 
        Long frequencyUse = entity.frequencyUse;
        if (frequencyUse != null) {
            stmt.bindLong(6, frequencyUse);
        }
        long createTimeMillis = entity.createTimeMillis == 0l ? System.currentTimeMillis() : entity.createTimeMillis;
        stmt.bindLong(7, createTimeMillis);


        String classificCn = entity.classificCn;
        stmt.bindString(8, TextUtils.isEmpty(classificCn)?"":classificCn);
 
        String classificEn = entity.classificEn;
        stmt.bindString(9, TextUtils.isEmpty(classificEn)?"":classificEn);
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Text columns that are NULL come back as null, even though bindValues writes "" for them. A
     * NULL createTimeMillis reads as 0, which the next bind turns into the current time.
     */
    @Override
    public final CarLogoBean readEntity(Cursor cursor, int offset) {
        CarLogoBean entity = new CarLogoBean();
        entity.carLogoId = cursor.getLong(offset + 0);
        entity.carName = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.carNameEn = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.softPackageId = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.parentPackageId = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.frequencyUse = cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5);
        entity.createTimeMillis = cursor.isNull(offset + 6) ? 0 : cursor.getLong(offset + 6);
        entity.classificCn = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.classificEn = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        return entity;
    }
     
    /**
     * Fills an existing bean in place, reading each column the same way as the overload above.
     */
    @Override
    public final void readEntity(Cursor cursor, CarLogoBean entity, int offset) {
        entity.carLogoId = cursor.getLong(offset + 0);
        entity.carName = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.carNameEn = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.softPackageId = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.parentPackageId = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.frequencyUse = cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5);
        entity.createTimeMillis = cursor.isNull(offset + 6) ? 0 : cursor.getLong(offset + 6);
        entity.classificCn = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.classificEn = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
     }
    
    /**
     * Copies the SQLite row id into carLogoId, so after insert the bean carries its key and hasKey
     * reports it as saved.
     */
    @Override
    public final Long updateKeyAfterInsert(CarLogoBean entity, long rowId) {
        entity.carLogoId = rowId;
        return rowId;
    }
    
    @Override
    public final Long getKey(CarLogoBean entity) {
        if(entity != null) {
            return entity.carLogoId;
        } else {
            return null;
        }
    }

    /**
     * A carLogoId of 0 counts as no key, so a new bean left at 0 is treated as unsaved.
     */
    @Override    
    public final boolean hasKey(CarLogoBean entity) {
        return entity.carLogoId != 0L;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Returns every row, or an empty list if loading throws. The exception is logged and not
     * rethrown, so callers cannot tell a failure from an empty table.
     */
    public final List<CarLogoBean> getAllCarLogos() {
        List<CarLogoBean> list = new ArrayList<>();
        try {
            list = loadAll();
        } catch (Exception e) {
            Logger2.logException("carlogo", e);
        }
        Logger2.log(
                o0_2.appendSizeToString(list, b0_2.builderOf("获取全部  CarLogoBean 数据库 个数:")));
        return list;
    }

    /**
     * Builds a multi-line report: a header with the current time formatted as yyyy-MM-dd HH:mm:ss,
     * the row count, then each bean's toString joined with no separator. Unlike getAllCarLogos, an
     * exception from loadAll propagates to the caller.
     */
    public final String dumpCarLogos() {
        List carLogoBeanList = this.loadAll();
        Logger2.log(
                o0_2.appendSizeToString(carLogoBeanList, b0_2.builderOf("getCarLogo-list:")));
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < carLogoBeanList.size(); i++) {
            stringBuffer.append(((CarLogoBean)carLogoBeanList.get(i)).toString());
        }

        StringBuilder sb = i0_2.builderOf("\n", "个人中心", " - 查询CarLogoBean表数据，\n操作时间：");
        sb.append(AppUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        sb.append("\n总条数（CarLogo）：");
        sb.append(carLogoBeanList.size());
        sb.append("\n查询结果：");
        sb.append(stringBuffer.toString());
        sb.append("\n\n");
        return sb.toString();
    }

    /**
     * Upserts one logo. The lookup matches the language's name, classificEn and softPackageId,
     * with empty values mapped to "" just as bindValues stores them. Both branches use the English
     * classification. Any exception is logged and swallowed, so a failed save is silent to the
     * caller.
     */
    public final synchronized void saveCarLogo(CarLogoBean carLogoBean) {
        try {

            List<CarLogoBean> collection;
            QueryBuilder<CarLogoBean> qbCar;
            boolean isCarBean ;
            // match on the Chinese or the English car name depending on the language
            if (NetworkUtils.isChineseLanguage()) {
                // Returns without saving when v_2.isNullOrEmpty is true for the name.
                isCarBean = v_2.isNullOrEmpty(carLogoBean.carName);
                if (isCarBean) {
                    return;
                }
                qbCar = queryBuilder().where(Properties.carName.eq(carLogoBean.carName),
                        Properties.classificEn.eq(TextUtils.isEmpty(carLogoBean.classificEn) ? "" : carLogoBean.classificEn),
                        Properties.softPackageId.eq(TextUtils.isEmpty(carLogoBean.softPackageId) ? "" : carLogoBean.softPackageId));
                collection = qbCar.list();
            } else {
                // The English branch has the same early return, but tests carNameEn.
                isCarBean = v_2.isNullOrEmpty(carLogoBean.carNameEn);
                if (isCarBean) {
                    return;
                }
                qbCar = queryBuilder().where(Properties.carNameEn.eq(carLogoBean.carNameEn),
                        Properties.classificEn.eq(TextUtils.isEmpty(carLogoBean.classificEn) ? "" : carLogoBean.classificEn),
                        Properties.softPackageId.eq(TextUtils.isEmpty(carLogoBean.softPackageId) ? "" : carLogoBean.softPackageId));
                collection = qbCar.list();
            }

            // A null or empty result means there is no existing row, so the bean is inserted as
            // new.
            isCarBean = collection == null ? true : collection.isEmpty();
            if (!isCarBean) {
                // Only the first match is updated, taking its id, and any further duplicates are
                // left unchanged. All of the bean's fields overwrite the stored row, including
                // values mapped to "" by bindValues.
                carLogoBean.carLogoId = collection.get(0).carLogoId;
                this.update(carLogoBean);
            } else {
                this.insert(carLogoBean);
            }
        } catch (Exception e) {
            Logger2.logException("carlogo", e);
        }
    }

    /**
     * Indices and column names follow createTable. saveCarLogo builds its queries from carName,
     * carNameEn, classificEn and softPackageId.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "id");
        public final static Property carName = new Property(1, String.class, "carName", false, "carName");
        public final static Property carNameEn = new Property(2, String.class, "carNameEn", false, "carNameEn");
        public final static Property softPackageId = new Property(3, String.class, "softPackageId", false, "softPackageId");
        public final static Property parentPackageId = new Property(4, String.class, "parentPackageId", false, "parentPackageId");
        public final static Property frequencyUse = new Property(5, String.class, "frequencyUse", false, "frequencyUse");
        public final static Property createTimeMillis = new Property(6, String.class, "createTimeMillis", false, "createTimeMillis");
        public final static Property classificCn = new Property(7, String.class, "classificCn", false, "classificCn");
        public final static Property classificEn = new Property(8, String.class, "classificEn", false, "classificEn");
    }
    
}
