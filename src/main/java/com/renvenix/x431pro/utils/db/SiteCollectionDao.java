/*
 * Maps SiteCollection entities to and from rows of the SITE_COLLECTION table for greenDAO, under a
 * ReportDaoSession. The Properties indexes 0 to 6 are the shared contract. bindValues writes
 * fields to statement parameters 1 to 7 in that order, and both readEntity variants read cursor
 * columns offset+0 to offset+6 in the same order. Reordering any one of them without the others
 * shifts values into the wrong fields. The key is the entity's id field, which
 * updateKeyAfterInsert, getKey and hasKey all work on.
 */
package com.renvenix.x431pro.utils.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.cardata.SiteCollection;

import app.database.ReportDaoSession;

public class SiteCollectionDao extends AbstractDao {

    public static final String TABLENAME = "SITE_COLLECTION";

    /**
     * Properties of entity SiteCollection.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key and maps to the _id column. The first
         * argument is its position, used both as parameter index minus one and as cursor offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SerialNo = new Property(1, String.class, "serialNo", false, "SERIAL_NO");
        public final static Property SiteURL = new Property(2, String.class, "siteURL", false, "SITE_URL");
        public final static Property SiteName = new Property(3, String.class, "siteName", false, "SITE_NAME");
        public final static Property PictureURL = new Property(4, String.class, "pictureURL", false, "PICTURE_URL");
        /**
         * Both flags use primitive boolean, so they can never be null and bindValues always binds
         * them.
         */
        public final static Property HasPicture = new Property(5, boolean.class, "hasPicture", false, "HAS_PICTURE");
        public final static Property IsDefault = new Property(6, boolean.class, "isDefault", false, "IS_DEFAULT");
    }


    public SiteCollectionDao(DaoConfig config, ReportDaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object object) {
        SiteCollection entity = (SiteCollection) object;
        // Any field left unbound below must be NULL, not a value from an entity bound earlier on
        // the same statement, so the old bindings are cleared first.
        stmt.clearBindings();
 
        Long id = entity.id;
        // A null id leaves parameter 1 as NULL; after an insert, updateKeyAfterInsert writes the
        // new row id back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String serialNo = entity.serialNo;
        if (serialNo != null) {
            stmt.bindString(2, serialNo);
        }
 
        String siteURL = entity.siteURL;
        if (siteURL != null) {
            stmt.bindString(3, siteURL);
        }
 
        String siteName = entity.siteName;
        if (siteName != null) {
            stmt.bindString(4, siteName);
        }
 
        String pictureURL = entity.pictureURL;
        if (pictureURL != null) {
            stmt.bindString(5, pictureURL);
        }
        // Booleans are stored as integers, true as 1 and false as 0; readEntity treats any nonzero
        // value as true, so a stored 1 reads back as true.
        stmt.bindLong(6, entity.hasPicture ? 1L: 0L);
        stmt.bindLong(7, entity.isDefault ? 1L: 0L);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Object object) {
        SiteCollection entity = (SiteCollection) object;
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String serialNo = entity.serialNo;
        if (serialNo != null) {
            stmt.bindString(2, serialNo);
        }
 
        String siteURL = entity.siteURL;
        if (siteURL != null) {
            stmt.bindString(3, siteURL);
        }
 
        String siteName = entity.siteName;
        if (siteName != null) {
            stmt.bindString(4, siteName);
        }
 
        String pictureURL = entity.pictureURL;
        if (pictureURL != null) {
            stmt.bindString(5, pictureURL);
        }
        stmt.bindLong(6, entity.hasPicture ? 1L: 0L);
        stmt.bindLong(7, entity.isDefault ? 1L: 0L);
    }

    @Override
    public final Object readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset+0, giving null for a NULL id rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public final Object readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity through the all-fields constructor, whose argument order must
        // match the column order. NULL id and text columns become null, and the boolean columns
        // are read with getShort and compared to 0.
        SiteCollection entity = new SiteCollection( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // serialNo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // siteURL
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // siteName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pictureURL
            cursor.getShort(offset + 5) != 0, // hasPicture
            cursor.getShort(offset + 6) != 0 // isDefault
        );
        return entity;
    }
     
    @Override
    public final void readEntity(Cursor cursor, Object object, int offset) {
        // Overwrites every field of an existing entity in place, from the same columns as the
        // constructor-based variant, so both must change together.
        SiteCollection entity = (SiteCollection) object;
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.serialNo = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.siteURL = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.siteName = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.pictureURL = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.hasPicture = cursor.getShort(offset + 5) != 0;
        entity.isDefault = cursor.getShort(offset + 6) != 0;
     }
    
    @Override
    public final Object updateKeyAfterInsert(Object object, long rowId) {
        ((SiteCollection) object).id = rowId;
        return rowId;
    }
    
    @Override
    public final Object getKey(Object object) {
        SiteCollection entity = (SiteCollection) object;
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public final boolean hasKey(Object object) {
        // An entity has a key only when its id is non-null; greenDAO's save uses this to choose
        // between update and insert.
        return ((SiteCollection) object).id != null;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
