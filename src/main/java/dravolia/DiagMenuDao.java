/*
 * Reads diagnostic menu rows from the AI_DEMO_INFO table and walks from a starting mark up to the
 * root item. queryBy runs one filtered query through dbHelper and closes the cursor and database
 * on every exit through closeDb. collectMenuChain repeats that query by MARK, following each
 * item's parentMark and appending to menuItems, until it reaches mark "1" or a missing row.
 * dbHelper must be set before the first query, and menuItems is never cleared here.
 */
package dravolia;

import abbi.io.abbisdk.i0_2;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import logging.Logger2;

public final class DiagMenuDao {
    public static DiagMenuDao instance;

    public DravoLiaDbHelper dbHelper;
    public final ArrayList<DiagMenuItem> menuItems = new ArrayList<>();

    // Returns the last row whose column equals the value; on a query error, the item read so far.
    @SuppressLint("Range")
    public final DiagMenuItem queryBy(String column, String value) {
        Cursor cursor = null;
        SQLiteDatabase database = null;
        DiagMenuItem diagMenuItem = null;
        try {
            try {
                database = dbHelper.getWritableDatabase();
                // Only value is bound as a parameter; column becomes part of the SQL text, so it
                // has to be a real column name such as "MARK".
                cursor = database.rawQuery("select * from AI_DEMO_INFO where " + column + "=?", new String[]{value});
                // Each row replaces the previous item, so with duplicate matches only the last one
                // survives, and with no rows the method returns null.
                while (cursor.moveToNext()) {
                    diagMenuItem = new DiagMenuItem();
                    diagMenuItem.mark = cursor.getString(cursor.getColumnIndex("MARK"));
                    diagMenuItem.parentMark = cursor.getString(cursor.getColumnIndex("SUB_MARK"));
                    // MENU_LEVL and TYPE are TEXT columns; getInt lets SQLite convert them, so "2"
                    // reads as 2 and non-numeric text reads as 0.
                    diagMenuItem.menuLevel = cursor.getInt(cursor.getColumnIndex("MENU_LEVL"));
                    diagMenuItem.menuType = cursor.getString(cursor.getColumnIndex("MENU_TYPE"));
                    diagMenuItem.viewId = cursor.getString(cursor.getColumnIndex("VIEW_ID"));
                    diagMenuItem.subViewId = cursor.getString(cursor.getColumnIndex("SUB_VIEW_ID"));
                    diagMenuItem.type = cursor.getInt(cursor.getColumnIndex("TYPE"));
                    diagMenuItem.sameItem = cursor.getString(cursor.getColumnIndex("SAME_ITEM"));
                    diagMenuItem.textId = cursor.getString(cursor.getColumnIndex("TEXT_ID"));
                    diagMenuItem.speechText = cursor.getString(cursor.getColumnIndex("SPEECH_TEXT"));
                    diagMenuItem.commonText = cursor.getString(cursor.getColumnIndex("COMMON_TEXT"));
                }
            } catch (Exception e) {
                Logger2.error("devuser", "db查询失败：" + e);
                e.printStackTrace();
                if (cursor != null) {
                    cursor.close();
                }
                closeDb(database);
                return diagMenuItem;
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            closeDb(database);
            throw th;
        }
        cursor.close();
        closeDb(database);
        return diagMenuItem;
    }

    /**
     * Recursion depth equals chain length: starting at "5" whose SUB_MARK is "3", then "3" whose
     * SUB_MARK is "1", then "1", menuItems gains 5, 3, 1 in that order.
     */
    public final void collectMenuChain(String markVal) {
        DiagMenuItem queriedItem = this.queryBy("MARK", markVal);
        // Null means no row had this mark, or the query failed before reading one; the walk ends
        // there without a root.
        if (queriedItem == null) {
            return;
        }
        menuItems.add(queriedItem);
        Logger2.debug("devuser", i0_2.builderOf("循环查找mark与当前项的submark:", markVal, "相同的项，直到找到mark==1的起始项。符合要求的是:")
                .append(queriedItem.speechText).append(" mark:").append(queriedItem.mark).toString());
        // Walk up through the parent marks until the root item (mark "1") is reached.
        if ("1".equalsIgnoreCase(queriedItem.mark)) {
            return;
        }
        collectMenuChain(queriedItem.parentMark);
    }

    public final void closeDb(SQLiteDatabase db) {
        if (db == null) {
            return;
        }
        if (db.isOpen()) {
            try {
                db.close();
            } catch (Exception e) {
                Logger2.exception(e);
            }
        }
    }
}
