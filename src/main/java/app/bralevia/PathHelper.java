package app.bralevia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util5.PathUtils;
import logging.Logger2;

/**
 * The local store of diagnosis data records: the CONDITION_DATA table of condition_data.db in the
 * records folder, and the folders that hold the records' data files (one folder per software
 * package).
 */
public final class PathHelper {
    private static PathHelper instance;

    public final SQLiteOpenHelper openHelper;

    private PathHelper(Context context) {
        this.openHelper = new ConditionDataHelper(new DatabaseContext(context, getRootDir()));
    }

    public static synchronized PathHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PathHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /** The records folder, ending with a separator. */
    public static String getRootDir() {
        return PathUtils.getBaseDir() + File.separator + "condition_data" + File.separator;
    }

    /**
     * The folder of a software package's data files, ending with a separator: the records made on
     * this tablet (own) in "local", the others beside them.
     */
    public static String getDataDir(String packageId, boolean own) {
        return getRootDir() + (own ? "local" + File.separator : "") + packageId + File.separator;
    }

    public void closeDatabase(SQLiteDatabase database) {
        if (database != null && database.isOpen()) {
            database.close();
        }
    }

    /**
     * The records of a package and function whose conditions equal the given values (conditions
     * numbered 1 to 8; others are ignored), newest first.
     */
    public ArrayList<ConditionDataInfo> loadConditions(String packageId, int functionType, ArrayList<ConditionItem> conditions) {
        ArrayList<ConditionDataInfo> records = new ArrayList<>();
        StringBuilder where = new StringBuilder("PACKAGE_ID=? and FUNCTION_TYPE=?");
        List<String> args = new ArrayList<>();
        args.add(packageId);
        args.add(String.valueOf(functionType));
        if (conditions != null) {
            for (ConditionItem item : conditions) {
                if (item.sn >= 1 && item.sn <= 8) {
                    where.append(" and CONDITION").append(item.sn).append("=?");
                    args.add(item.value == null ? "" : item.value);
                }
            }
        }
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = openHelper.getWritableDatabase();
            cursor = database.rawQuery("select * from CONDITION_DATA where " + where + " order by ID desc", args.toArray(new String[0]));
            while (cursor.moveToNext()) {
                records.add(read(cursor));
            }
        } catch (Exception e) {
            Logger2.error("PathHelper", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(database);
        }
        return records;
    }

    /** Stores a record: a new one gets the id of its row, a stored one (numeric id) is updated. */
    public void save(ConditionDataInfo info) {
        ContentValues values = new ContentValues();
        values.put("PACKAGE_ID", info.getPackage_id());
        values.put("VIN", info.getVin());
        values.put("CAR_BRAND", info.getBrand());
        values.put("MODEL", info.getModel());
        values.put("YEAR", info.getYear());
        for (int i = 1; i <= 8; i++) {
            values.put("CONDITION" + i, info.getConditionInfo(i));
        }
        values.put("FUNCTION_TYPE", info.getFunction_type());
        values.put("REMARK", info.getRemark());
        values.put("DATA_TYPE", info.getData_type());
        values.put("DATA_INFO", info.getData_info());
        values.put("ONLINE", info.isUpload() ? "1" : "0");
        values.put("CREATE_TIME", info.getCreate_time());
        values.put("TIMES", info.getTimes());
        values.put("JSON_DATA", info.getJsonData());
        SQLiteDatabase database = null;
        try {
            database = openHelper.getWritableDatabase();
            String id = info.getId();
            if (!TextUtils.isEmpty(id) && TextUtils.isDigitsOnly(id)
                    && database.update("CONDITION_DATA", values, "ID=?", new String[]{id}) > 0) {
                return;
            }
            long row = database.insert("CONDITION_DATA", null, values);
            if (row != -1) {
                info.setId(String.valueOf(row));
            }
        } catch (Exception e) {
            Logger2.error("PathHelper", e);
        } finally {
            closeDatabase(database);
        }
    }

    private static ConditionDataInfo read(Cursor cursor) {
        ConditionDataInfo info = new ConditionDataInfo();
        info.setId(String.valueOf(cursor.getLong(cursor.getColumnIndex("ID"))));
        info.setPackage_id(cursor.getString(cursor.getColumnIndex("PACKAGE_ID")));
        info.setVin(cursor.getString(cursor.getColumnIndex("VIN")));
        info.setBrand(cursor.getString(cursor.getColumnIndex("CAR_BRAND")));
        info.setModel(cursor.getString(cursor.getColumnIndex("MODEL")));
        info.setYear(cursor.getString(cursor.getColumnIndex("YEAR")));
        for (int i = 1; i <= 8; i++) {
            info.setConditionInfo(i, cursor.getString(cursor.getColumnIndex("CONDITION" + i)));
        }
        info.setFunction_type(cursor.getString(cursor.getColumnIndex("FUNCTION_TYPE")));
        info.setRemark(cursor.getString(cursor.getColumnIndex("REMARK")));
        info.setData_type(cursor.getString(cursor.getColumnIndex("DATA_TYPE")));
        info.setData_info(cursor.getString(cursor.getColumnIndex("DATA_INFO")));
        info.setUpload("1".equals(cursor.getString(cursor.getColumnIndex("ONLINE"))));
        info.setCreate_time(cursor.getString(cursor.getColumnIndex("CREATE_TIME")));
        info.setTimes(cursor.getInt(cursor.getColumnIndex("TIMES")));
        info.setJsonData(cursor.getString(cursor.getColumnIndex("JSON_DATA")));
        return info;
    }
}
