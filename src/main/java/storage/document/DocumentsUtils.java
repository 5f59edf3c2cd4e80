/*
 * Reads one column of the first row for a content URI and closes the cursor in every case. Failed
 * queries are logged and yield the caller's default or null instead of an exception.
 */
package storage.document;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public final class DocumentsUtils {
	
	public static void closeQuietly(AutoCloseable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (RuntimeException rethrown) {
				throw rethrown;
			} catch (Exception ignored) {
			}
		}
	}
	
	public static long queryLong(Context context, Uri uri, String columnName, long defaultValue) {
		final ContentResolver resolver = context.getContentResolver();
		Cursor cursor = null;
		try {
			cursor = resolver.query(uri, new String[] { columnName }, null, null, null);
			// An empty result and a NULL cell both fall back to defaultValue, e.g. a missing flags
			// column with default 0 returns 0.
			if (cursor.moveToFirst() && !cursor.isNull(0)) {
				return cursor.getLong(0);
			} else {
				return defaultValue;
			}
		} catch (Exception e) {
			Log.w(DocumentFile.class.getSimpleName(), "Failed query: " + e);
			return defaultValue;
		} finally {
			closeQuietly(cursor);
		}
	}
	
	public static String queryString(Context context, Uri uri, String columnName) {
		final ContentResolver resolver = context.getContentResolver();
		Cursor cursor = null;
		try {
			cursor = resolver.query(uri, new String[] { columnName }, null, null, null);
			// Returns null both when no row exists and when the cell is NULL, so callers cannot
			// tell these cases apart.
			if (cursor.moveToFirst() && !cursor.isNull(0)) {
				return cursor.getString(0);
			} else {
				return null;
			}
		} catch (Exception e) {
			Log.w(DocumentFile.class.getSimpleName(), "Failed query: " + e);
			return null;
		} finally {
			closeQuietly(cursor);
		}
	}
}
