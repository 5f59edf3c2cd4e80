/*
 * Opens the speech_diag.db SQLite file at schema version 1 and creates the single AI_DEMO_INFO
 * table that DiagMenuDao queries.
 */
package dravolia;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DravoLiaDbHelper extends SQLiteOpenHelper {


    public DravoLiaDbHelper(Context context) {
        super(context, "speech_diag.db", null, 1);
    }
    @Override
    public final synchronized void close() {
        super.close();
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        // Every column except ID is TEXT, including MENU_LEVL and TYPE, which queryBy reads with
        // getInt.
        database.execSQL("create table AI_DEMO_INFO(ID  INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,MARK TEXT,SUB_MARK TEXT,MENU_LEVL TEXT,MENU_TYPE TEXT,VIEW_ID TEXT,SUB_VIEW_ID TEXT,SAME_ITEM TEXT,TYPE TEXT,TEXT_ID TEXT,SPEECH_TEXT TEXT,COMMON_TEXT TEXT)");
    }
    /**
     * The body is empty, so raising the version passed to super changes no table.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
