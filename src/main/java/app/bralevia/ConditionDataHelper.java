/*
 * Defines the local SQLite store "condition_data.db" at schema version 1, holding one
 * CONDITION_DATA table. onCreate builds the table the first time the database is opened. onUpgrade
 * is empty, so raising the version number would leave the existing table as it is.
 */
package app.bralevia;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ConditionDataHelper extends SQLiteOpenHelper {
    @Override // android.database.sqlite.SQLiteOpenHelper
    public final synchronized void close() {
        super.close();
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    public ConditionDataHelper(Context context) {
        super(context, "condition_data.db", (SQLiteDatabase.CursorFactory) null, 1);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onCreate(SQLiteDatabase database) {
        // Eight numbered text columns, CONDITION1 to CONDITION8, hold condition values; queries
        // pick one of them by building its name from a number.
        database.execSQL("create table CONDITION_DATA(ID  INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,PACKAGE_ID TEXT,VIN TEXT,CAR_BRAND TEXT,MODEL TEXT,YEAR TEXT,CONDITION1 TEXT,CONDITION2 TEXT,CONDITION3 TEXT,CONDITION4 TEXT,CONDITION5 TEXT,CONDITION6 TEXT,CONDITION7 TEXT,CONDITION8 TEXT,FUNCTION_TYPE TEXT,REMARK TEXT,DATA_TYPE TEXT,DATA_INFO TEXT,ONLINE TEXT,CREATE_TIME TEXT,TIMES INTEGER,JSON_DATA TEXT)");
    }
}
