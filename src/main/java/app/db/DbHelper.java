package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.AndroidToLan;
import com.renvenix.x431pro.module.history.model.VehicleInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.dtc.DtcItem2;
import logging.Logger2;

/**
 * The diagnosis history database: one Vehicle row per diagnosed vehicle (connector serial number,
 * language, date stamp "yyyy-MM-dd ...", vehicle data, DTC count) and its fault codes in the DTC
 * table. Diagnosis sessions write it; the history screens read and delete through here.
 */
public final class DbHelper {
    private static final String TAG = "HistoryDao";
    private static final String DB_NAME = "history.db";
    private static DbHelper instance;

    public final SQLiteOpenHelper helper;
    public SQLiteDatabase database;
    /** Language id of the records to show (records of language 0 show in every language). */
    public final int language;

    private DbHelper(Context context) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS Vehicle (VehicleId INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " SN TEXT, Language INTEGER DEFAULT 0, TimeStamp TEXT, VehicleUID TEXT, CarName TEXT,"
                        + " VIN TEXT, Mark TEXT, Model TEXT, Year TEXT, Mileage TEXT, Color TEXT, Engine TEXT,"
                        + " LicenseNumber TEXT, VehicleSoftVersion TEXT, DiagSoftVersion TEXT, MenuPath TEXT,"
                        + " NumDTC TEXT, SysNumber TEXT, CharSet TEXT, AreaId TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS DTC (DtcId INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " VehicleId INTEGER, DTC TEXT, Description TEXT, Status TEXT, SystemName TEXT,"
                        + " IsShowSystem INTEGER DEFAULT 0)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        language = AndroidToLan.getLanId(Locale.getDefault().getLanguage());
    }

    public static synchronized DbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DbHelper(context);
        }
        return instance;
    }

    /** Drops vehicle rows without a vehicle id or date, and fault codes whose vehicle is gone. */
    public void removeInvalidRecord(SQLiteDatabase db) {
        db.delete("Vehicle", "VehicleUID IS NULL OR VehicleUID = '' OR TimeStamp IS NULL OR TimeStamp = ''", null);
        db.delete("DTC", "VehicleId NOT IN (SELECT VehicleId FROM Vehicle)", null);
    }

    public void closeDatabase(SQLiteDatabase db) {
        if (db != null && db.isOpen()) {
            db.close();
        }
    }

    /**
     * The vehicles of a connector, newest first. With byBrand false, title is a date prefix
     * ("2024-05" or "2024-05-12"; empty for all dates); with byBrand true it is the vehicle id
     * (brand). limit 0 means no limit.
     */
    public synchronized List<VehicleInfo> queryVehicles(String title, String serialNo, boolean byBrand, int limit) {
        ArrayList<VehicleInfo> list = new ArrayList<>();
        StringBuilder where = new StringBuilder("SN = ? and (Language = ? or Language = 0)");
        ArrayList<String> args = new ArrayList<>();
        args.add(serialNo == null ? "" : serialNo);
        args.add(String.valueOf(language));
        if (!TextUtils.isEmpty(title)) {
            if (byBrand) {
                where.append(" and VehicleUID = ?");
                args.add(title);
            } else {
                where.append(" and TimeStamp like ?");
                args.add(title + "%");
            }
        }
        Cursor cursor = null;
        try {
            database = helper.getReadableDatabase();
            cursor = database.query("Vehicle", null, where.toString(), args.toArray(new String[0]), null, null,
                    "TimeStamp DESC, VehicleId DESC", limit > 0 ? String.valueOf(limit) : null);
            while (cursor.moveToNext()) {
                list.add(readVehicle(cursor));
            }
        } catch (Exception e) {
            Logger2.error(TAG, "queryVehicles: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(database);
        }
        return list;
    }

    /** The fault codes stored with a vehicle record. */
    public synchronized List<DtcItem2> queryDtcs(long vehicleId, String charSet) {
        ArrayList<DtcItem2> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            database = helper.getReadableDatabase();
            cursor = database.query("DTC", null, "VehicleId = ?", new String[]{String.valueOf(vehicleId)},
                    null, null, "DtcId");
            while (cursor.moveToNext()) {
                DtcItem2 item = new DtcItem2();
                item.setDTC(string(cursor, "DTC"));
                item.setDescription(string(cursor, "Description"));
                item.setStatus(string(cursor, "Status"));
                item.setSystemName(string(cursor, "SystemName"));
                item.setIsShowSystem(cursor.getInt(cursor.getColumnIndexOrThrow("IsShowSystem")));
                list.add(item);
            }
        } catch (Exception e) {
            Logger2.error(TAG, "queryDtcs: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(database);
        }
        return list;
    }

    /** Deletes a vehicle record and its fault codes; true when the record was there. */
    public synchronized boolean deleteVehicle(long vehicleId) {
        try {
            database = helper.getWritableDatabase();
            String[] args = {String.valueOf(vehicleId)};
            database.delete("DTC", "VehicleId = ?", args);
            return database.delete("Vehicle", "VehicleId = ?", args) > 0;
        } catch (Exception e) {
            Logger2.error(TAG, "deleteVehicle: " + e);
            return false;
        } finally {
            closeDatabase(database);
        }
    }

    private static VehicleInfo readVehicle(Cursor c) {
        VehicleInfo info = new VehicleInfo();
        info.setVehicleId(c.getLong(c.getColumnIndexOrThrow("VehicleId")));
        info.setSN(string(c, "SN"));
        info.setLanguage(string(c, "Language"));
        info.setTimeStamp(string(c, "TimeStamp"));
        info.setVehicleUID(string(c, "VehicleUID"));
        info.setCar_name(string(c, "CarName"));
        info.setVIN(string(c, "VIN"));
        info.setMark(string(c, "Mark"));
        info.setModel(string(c, "Model"));
        info.setYear(string(c, "Year"));
        info.setMileage(string(c, "Mileage"));
        info.setColor(string(c, "Color"));
        info.setEngine(string(c, "Engine"));
        info.setLicenseNumber(string(c, "LicenseNumber"));
        info.setVehicleSoftVersion(string(c, "VehicleSoftVersion"));
        info.setDiagSoftVersion(string(c, "DiagSoftVersion"));
        info.setMenuPath(string(c, "MenuPath"));
        info.setNumDTC(string(c, "NumDTC"));
        info.setSys_number(string(c, "SysNumber"));
        info.setCharSet(string(c, "CharSet"));
        info.setAreaId(string(c, "AreaId"));
        return info;
    }

    private static String string(Cursor c, String column) {
        String value = c.getString(c.getColumnIndexOrThrow(column));
        return value == null ? "" : value;
    }
}
