package com.renvenix.x431pro.utils.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.cardata.CarIcon;

import java.util.List;

/** DAO of the vehicle software icons of each device serial (table CAR_ICON of prodb). */
public class CarIconDao extends AbstractDao<CarIcon, Long> {

    public static final String TABLENAME = "CAR_ICON";

    /** Columns of the entity, for query builders and column names. */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "carId", true, "_id");
        public static final Property SoftPackageId = new Property(1, String.class, "softPackageId", false, "SOFT_PACKAGE_ID");
        public static final Property Name = new Property(2, String.class, "name", false, "NAME");
        public static final Property Name_zh = new Property(3, String.class, "nameZh", false, "NAME_ZH");
        public static final Property Icon = new Property(4, String.class, "icon", false, "ICON");
        public static final Property AreaId = new Property(5, String.class, "areaId", false, "AREA_ID");
        public static final Property Sname = new Property(6, String.class, "sname", false, "SNAME");
        public static final Property Sname_zh = new Property(7, String.class, "snameZh", false, "SNAME_ZH");
        public static final Property MaxVersion = new Property(8, String.class, "maxVersion", false, "MAX_VERSION");
        public static final Property Versionlist = new Property(9, String.class, "versionList", false, "VERSIONLIST");
        public static final Property IsDownload = new Property(10, Boolean.class, "isDownload", false, "IS_DOWNLOAD");
        public static final Property Languagelist = new Property(11, String.class, "languageList", false, "LANGUAGELIST");
        public static final Property VehiclePath = new Property(12, String.class, "vehiclePath", false, "VEHICLE_PATH");
        public static final Property SerialNo = new Property(13, String.class, "serialNo", false, "SERIAL_NO");
        public static final Property isFavorites = new Property(14, Boolean.class, "isFavorites", false, "IS_FAVORITES");
        public static final Property IsOnline = new Property(15, Boolean.class, "isOnline", false, "ISONLINE");
        public static final Property FuncCla = new Property(16, String.class, "funcCla", false, "FUNCCLA");
        public static final Property ClaCla = new Property(17, String.class, "claCla", false, "CLACLA");
        public static final Property IsAdas = new Property(18, Boolean.class, "isAdas", false, "ISADAS");
        public static final Property Hits = new Property(19, Integer.class, "hits", false, "HITS");
        public static final Property IsHide = new Property(20, Integer.class, "isHide", false, "ISHIDE");
    }

    public CarIconDao(DaoConfig config) {
        super(config);
    }

    public CarIconDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'CAR_ICON' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT," +
                "'SOFT_PACKAGE_ID' TEXT," +
                "'NAME' TEXT," +
                "'NAME_ZH' TEXT," +
                "'ICON' TEXT," +
                "'AREA_ID' TEXT," +
                "'SNAME' TEXT," +
                "'SNAME_ZH' TEXT," +
                "'MAX_VERSION' TEXT," +
                "'VERSIONLIST' TEXT," +
                "'IS_DOWNLOAD' INTEGER," +
                "'LANGUAGELIST' TEXT," +
                "'VEHICLE_PATH' TEXT," +
                "'SERIAL_NO' TEXT," +
                "'IS_FAVORITES' INTEGER," +
                "'ISONLINE' INTEGER," +
                "'FUNCCLA' TEXT," +
                "'CLACLA' TEXT," +
                "'ISADAS' INTEGER," +
                "'HITS' INTEGER," +
                "'ISHIDE' INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS 'CAR_ICON'");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CarIcon entity) {
        stmt.clearBindings();
        Long carId = entity.carId;
        if (carId != null) {
            stmt.bindLong(1, carId);
        }
        String softPackageId = entity.softPackageId;
        if (softPackageId != null) {
            stmt.bindString(2, softPackageId);
        }
        String name = entity.name;
        if (name != null) {
            stmt.bindString(3, name);
        }
        String nameZh = entity.nameZh;
        if (nameZh != null) {
            stmt.bindString(4, nameZh);
        }
        String icon = entity.icon;
        if (icon != null) {
            stmt.bindString(5, icon);
        }
        String areaId = entity.areaId;
        if (areaId != null) {
            stmt.bindString(6, areaId);
        }
        String sname = entity.sname;
        if (sname != null) {
            stmt.bindString(7, sname);
        }
        String snameZh = entity.snameZh;
        if (snameZh != null) {
            stmt.bindString(8, snameZh);
        }
        String maxVersion = entity.maxVersion;
        if (maxVersion != null) {
            stmt.bindString(9, maxVersion);
        }
        String versionList = entity.versionList;
        if (versionList != null) {
            stmt.bindString(10, versionList);
        }
        Boolean isDownload = entity.isDownload;
        if (isDownload != null) {
            stmt.bindLong(11, isDownload ? 1L : 0L);
        }
        String languageList = entity.languageList;
        if (languageList != null) {
            stmt.bindString(12, languageList);
        }
        String vehiclePath = entity.vehiclePath;
        if (vehiclePath != null) {
            stmt.bindString(13, vehiclePath);
        }
        String serialNo = entity.serialNo;
        if (serialNo != null) {
            stmt.bindString(14, serialNo);
        }
        Boolean v15 = entity.isFavorites;
        if (v15 != null) {
            stmt.bindLong(15, v15 ? 1L : 0L);
        }
        Boolean isOnline = entity.isOnline;
        if (isOnline != null) {
            stmt.bindLong(16, isOnline ? 1L : 0L);
        }
        String funcCla = entity.funcCla;
        if (funcCla != null) {
            stmt.bindString(17, funcCla);
        }
        String claCla = entity.claCla;
        if (claCla != null) {
            stmt.bindString(18, claCla);
        }
        Boolean isAdas = entity.isAdas;
        if (isAdas != null) {
            stmt.bindLong(19, isAdas ? 1L : 0L);
        }
        Integer hits = entity.hits;
        if (hits != null) {
            stmt.bindLong(20, hits);
        }
        Integer isHide = entity.isHide;
        if (isHide != null) {
            stmt.bindLong(21, isHide);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CarIcon entity) {
        stmt.clearBindings();
        Long carId = entity.carId;
        if (carId != null) {
            stmt.bindLong(1, carId);
        }
        String softPackageId = entity.softPackageId;
        if (softPackageId != null) {
            stmt.bindString(2, softPackageId);
        }
        String name = entity.name;
        if (name != null) {
            stmt.bindString(3, name);
        }
        String nameZh = entity.nameZh;
        if (nameZh != null) {
            stmt.bindString(4, nameZh);
        }
        String icon = entity.icon;
        if (icon != null) {
            stmt.bindString(5, icon);
        }
        String areaId = entity.areaId;
        if (areaId != null) {
            stmt.bindString(6, areaId);
        }
        String sname = entity.sname;
        if (sname != null) {
            stmt.bindString(7, sname);
        }
        String snameZh = entity.snameZh;
        if (snameZh != null) {
            stmt.bindString(8, snameZh);
        }
        String maxVersion = entity.maxVersion;
        if (maxVersion != null) {
            stmt.bindString(9, maxVersion);
        }
        String versionList = entity.versionList;
        if (versionList != null) {
            stmt.bindString(10, versionList);
        }
        Boolean isDownload = entity.isDownload;
        if (isDownload != null) {
            stmt.bindLong(11, isDownload ? 1L : 0L);
        }
        String languageList = entity.languageList;
        if (languageList != null) {
            stmt.bindString(12, languageList);
        }
        String vehiclePath = entity.vehiclePath;
        if (vehiclePath != null) {
            stmt.bindString(13, vehiclePath);
        }
        String serialNo = entity.serialNo;
        if (serialNo != null) {
            stmt.bindString(14, serialNo);
        }
        Boolean v15 = entity.isFavorites;
        if (v15 != null) {
            stmt.bindLong(15, v15 ? 1L : 0L);
        }
        Boolean isOnline = entity.isOnline;
        if (isOnline != null) {
            stmt.bindLong(16, isOnline ? 1L : 0L);
        }
        String funcCla = entity.funcCla;
        if (funcCla != null) {
            stmt.bindString(17, funcCla);
        }
        String claCla = entity.claCla;
        if (claCla != null) {
            stmt.bindString(18, claCla);
        }
        Boolean isAdas = entity.isAdas;
        if (isAdas != null) {
            stmt.bindLong(19, isAdas ? 1L : 0L);
        }
        Integer hits = entity.hits;
        if (hits != null) {
            stmt.bindLong(20, hits);
        }
        Integer isHide = entity.isHide;
        if (isHide != null) {
            stmt.bindLong(21, isHide);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public CarIcon readEntity(Cursor cursor, int offset) {
        CarIcon entity = new CarIcon();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CarIcon entity, int offset) {
        entity.carId = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.softPackageId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.name = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.nameZh = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.icon = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.areaId = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.sname = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.snameZh = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.maxVersion = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.versionList = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.isDownload = cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0;
        entity.languageList = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.vehiclePath = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.serialNo = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        entity.isFavorites = cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0;
        entity.isOnline = cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0;
        entity.funcCla = cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16);
        entity.claCla = cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17);
        entity.isAdas = cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0;
        entity.hits = cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19);
        entity.isHide = cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20);
    }

    @Override
    protected final Long updateKeyAfterInsert(CarIcon entity, long rowId) {
        entity.carId = rowId;
        return rowId;
    }

    @Override
    public Long getKey(CarIcon entity) {
        return entity != null ? entity.carId : null;
    }

    @Override
    public boolean hasKey(CarIcon entity) {
        return entity.carId != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** The icon of the software package for the device serial, or null. */
    public CarIcon findCarIcon(String serialNo, String softPackageId) {
        List<CarIcon> list = queryBuilder().where(Properties.SerialNo.eq(serialNo),
                Properties.SoftPackageId.eq(softPackageId)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /** How many icons the serial has; source names the page that asks, for the log. */
    public long queryCount(String serialNo, String source) {
        long count = queryBuilder().where(Properties.SerialNo.eq(serialNo)).count();
        android.util.Log.d("CarIconDao", source + " - CAR_ICON rows of " + serialNo + ": " + count);
        return count;
    }

    /** The icons of the serial, one line each after tag: a trace for a lookup that found nothing. */
    public String describeIcons(String serialNo, String tag) {
        StringBuilder out = new StringBuilder(tag).append('\n');
        for (CarIcon icon : queryBuilder().where(Properties.SerialNo.eq(serialNo)).list()) {
            out.append(icon.softPackageId).append(" download=").append(icon.isDownload)
                    .append(" languages=").append(icon.languageList).append('\n');
        }
        return out.toString();
    }

    /** Adds to an existing table the columns that later versions of it have. */
    public static void ensureColumns(SQLiteDatabase db) {
        java.util.Set<String> present = new java.util.HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info('" + TABLENAME + "')", null);
        try {
            while (cursor.moveToNext()) {
                present.add(cursor.getString(1));
            }
        } finally {
            cursor.close();
        }
        for (Property property : new Property[]{Properties.IsOnline, Properties.FuncCla, Properties.ClaCla, Properties.IsAdas, Properties.Hits, Properties.IsHide}) {
            if (!present.contains(property.columnName)) {
                String type = property.type == String.class ? "TEXT" : "INTEGER";
                db.execSQL("ALTER TABLE '" + TABLENAME + "' ADD COLUMN '" + property.columnName + "' " + type);
            }
        }
    }
}
