/*
 * Reads the "_data" column of the first row that a ContentResolver query returns for a Uri and
 * selection, giving null when the query yields no cursor or no rows.
 */
package app.util5;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class MediaPathUtil {

    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
