package com.renvenix.x431pro.utils.db;

import android.database.Cursor;

import org.greenrobot.greendao.database.Database;

/**
 * Dealer codes of the connectors (table DEALER of the main database: serial number and the code of
 * the dealer that sold it), printed on OBFCM reports.
 */
public final class DealerDao {
    public static final String TABLENAME = "DEALER";
    private final Database db;

    public DealerDao(Database db) {
        this.db = db;
        db.execSQL("CREATE TABLE IF NOT EXISTS \"" + TABLENAME + "\" (\"SERIAL_NO\" TEXT PRIMARY KEY NOT NULL, \"CODE\" TEXT)");
    }

    /** The dealer code of a connector, "" when none is stored. */
    public String getCode(String serialNo) {
        if (serialNo == null) {
            return "";
        }
        Cursor cursor = db.rawQuery("SELECT CODE FROM " + TABLENAME + " WHERE SERIAL_NO = ?", new String[]{serialNo});
        try {
            return cursor.moveToFirst() && cursor.getString(0) != null ? cursor.getString(0) : "";
        } finally {
            cursor.close();
        }
    }
}
