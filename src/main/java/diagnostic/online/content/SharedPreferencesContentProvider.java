/*
 * Exposes named SharedPreferences through content uris shaped /<name>_<valueType>[/<id>]. getType,
 * query and put each split the path and cut the first segment at its last underscore, so the part
 * before is the preferences file name and the part after is the value type. query returns either
 * every entry as key/value rows or one typed value. insert, update and delete all route to put,
 * which, depending on the op name, ContentValues and selectionArgs, writes values, stores a string
 * set, passes null for one key or clears the store, then commits once.
 */
package diagnostic.online.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import logging.Logger2;
import logging.LoggerFactory2;

import provider.Authorities;
import provider.DownloadManager2;

public class SharedPreferencesContentProvider extends ContentProvider {

	public static Logger2 logger = LoggerFactory2
			.getLogger("SharedPreferencesContentProvider");

	/**
	 * Does no setup and returns true so the provider counts as loaded; it logs through
	 * android.util.Log rather than the Logger2 field.
	 */
	@Override
	public final boolean onCreate() {
		android.util.Log.i("SharedPreferencesContentProvider",
				"SharedPreferencesContentProvider.onCreate");
		android.util.Log.i("SharedPreferencesContentProvider",
				"SharedPreferencesContentProvider.onCreate: context="
						+ getContext());
		return true;
	}

	/**
	 * Derives a MIME type from the type suffix: /prefs_all gives vnd.android.cursor.dir/all,
	 * /prefs_Long/count gives vnd.android.cursor.item/Long. pathArr[0] is the empty string before
	 * the leading slash, so a path with no segment throws ArrayIndexOutOfBoundsException.
	 */
	@Override
	public final String getType(Uri uri) {
		String authorities = Authorities.get();
		String uriPath = uri.getPath();
		String[] pathArr = uriPath.split("/");
		if (logger.isDebugEnabled()) {
			logger.debug("SharedPreferencesContentProvider.getType: uri=" + uri
					+ " pathArr=" + java.util.Arrays.deepToString(pathArr));
		}
		String sharedPreferencesName_m_valueType = pathArr[1];
		// lastIndexOf lets the name itself contain underscores: my_prefs_Integer splits into
		// my_prefs and Integer. A missing underscore (-1) or a leading one (0) is rejected.
		int index = sharedPreferencesName_m_valueType.lastIndexOf('_');
		if (index <= 0) {
			throw new IllegalArgumentException(
					"SharedPreferencesContentProvider.getType: uri format error: "
							+ "content://"
							+ authorities
							+ "/<sharedPreferencesName>_<valueType>[/<id>] uri="
							+ uri);
		}
		String retVal = sharedPreferencesName_m_valueType.substring(index + 1);
		// A trailing underscore leaves an empty type, which is rejected.
		if ("".equals(retVal)) {
			throw new IllegalArgumentException(
					"SharedPreferencesContentProvider.getType: uri format error: "
							+ "content://"
							+ authorities
							+ "/<sharedPreferencesName>_<valueType>[/<id>] valueType="
							+ retVal);
		}
		// Only all, matched case-insensitively, yields a dir type; any other suffix becomes an
		// item type, even one query does not recognise.
		if ("all".equalsIgnoreCase(retVal)) {
			retVal = "vnd.android.cursor.dir/".concat(retVal);
		} else {
			retVal = "vnd.android.cursor.item/".concat(retVal);
		}
		return retVal;
	}

	@Override
	public final Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = null;
		String authorities = Authorities.get();
		String uriPath = uri.getPath();
		String[] pathArr = uriPath.split("/");
		if (logger.isDebugEnabled()) {
			logger.debug("SharedPreferencesContentProvider.query: uri=" + uri
					+ " pathArr=" + java.util.Arrays.deepToString(pathArr));
		}
		String sharedPreferencesName_m_valueType = pathArr[1];
		int index = sharedPreferencesName_m_valueType.lastIndexOf('_');
		if (index <= 0) {
			throw new IllegalArgumentException(
					"SharedPreferencesContentProvider.query: uri format error: "
							+ "content://"
							+ authorities
							+ "/<sharedPreferencesName>_<valueType>[/<id>] uri="
							+ uri);
		}
		String sharedPreferencesName = sharedPreferencesName_m_valueType
				.substring(0, index);
		if (sharedPreferencesName == null
				|| "".equals(sharedPreferencesName)) {
			throw new IllegalArgumentException(
					"SharedPreferencesContentProvider.query: uri format error: "
							+ "content://"
							+ authorities
							+ "/<sharedPreferencesName>_<valueType>[/<id>] sharedPreferencesName="
							+ sharedPreferencesName);
		}
		String valueType = sharedPreferencesName_m_valueType.substring(index + 1);
		if ("".equals(valueType)) {
			throw new IllegalArgumentException(
					"SharedPreferencesContentProvider.query: uri format error: "
							+ "content://"
							+ authorities
							+ "/<sharedPreferencesName>_<valueType>[/<id>] valueType="
							+ valueType);
		}
		// Opens the store named by the uri with MODE_PRIVATE; an unknown name gives an empty store
		// rather than an error.
		SharedPreferences sharedPreferences = getContext()
				.getSharedPreferences(sharedPreferencesName,
						Context.MODE_PRIVATE);
		if ("all".equalsIgnoreCase(valueType)) {
			java.util.Map<String, ?> all = sharedPreferences.getAll();
			// An empty or null map returns a null cursor instead of an empty one.
			int size = all == null ? -1 : all.size();
			if (size <= 0) {
				return null;
			}
			cursor = new MatrixCursor(new String[] { "key",
					"value" });
			for (java.util.Map.Entry<String, ?> entry : all.entrySet()) {
				String key = entry.getKey();
				Object value = entry.getValue();
				// String sets are converted by DownloadManager2.fromStringSet before going into
				// the row.
				if (value instanceof java.util.Set) {
					value = DownloadManager2
							.fromStringSet((java.util.Set<String>) value);
				}
				Object[] rowItemArr = new Object[] { key, value };
				cursor.addRow(rowItemArr);
			}
		} else {
			cursor = new MatrixCursor(new String[] { "value" });
			// Single-value reads need an id segment; /prefs_Long alone throws
			// ArrayIndexOutOfBoundsException here.
			String id = pathArr[2];
			// For contains the row is added even when the key is absent, so the caller reads
			// false; for other types a missing key yields an empty cursor, not a default value.
			if ("contains".equals(valueType) || sharedPreferences.contains(id)) {
				Object value = null;
				// Type names are matched case-sensitively, unlike all. A getter whose stored type
				// differs throws ClassCastException, and an unrecognised type with an existing key
				// adds a row holding null.
				if ("Boolean".equals(valueType)) {
					value = Boolean.valueOf(sharedPreferences.getBoolean(id,
							false));
				} else if ("Float".equals(valueType)) {
					value = Float.valueOf(sharedPreferences.getFloat(id, 0));
				} else if ("Integer".equals(valueType)) {
					value = Integer.valueOf(sharedPreferences.getInt(id, 0));
				} else if ("Long".equals(valueType)) {
					value = Long.valueOf(sharedPreferences.getLong(id, 0));
				} else if ("String".equals(valueType)) {
					value = sharedPreferences.getString(id, null);
				} else if ("contains".equals(valueType)) {
					value = Boolean.valueOf(sharedPreferences.contains(id));
				} else if ("Set".equals(valueType)) {
					java.util.Set<String> set = sharedPreferences
							.getStringSet(id, null);
					value = DownloadManager2
							.fromStringSet(set);
				}
				cursor.addRow(new Object[] { value });
			}
		}
		return cursor;
	}

	/**
	 * Returns the input uri rather than a row uri, and put's count is dropped; selectionArgs is
	 * not passed, so insert cannot store a string set.
	 */
	@Override
	public final Uri insert(Uri uri, ContentValues values) {
		put("insert", uri, values, null);
		return uri;
	}

	/**
	 * Returns put's count: the number of ContentValues keys, or 1 for a single-key operation;
	 * selection is not used.
	 */
	@Override
	public final int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return put("update", uri, values, selectionArgs);
	}

	/**
	 * Passes null values so put takes the id path; the id clear* empties the store and returns the
	 * entry count before clearing.
	 */
	@Override
	public final int delete(Uri uri, String selection, String[] selectionArgs) {
		return put("delete", uri, null, selectionArgs);
	}

	/**
	 * Writes, removes or clears entries of the SharedPreferences named in the
	 * uri; shared by insert, update and delete.
	 */
	public final int put(String opFrom, Uri uri, ContentValues values,
			String[] selectionArgs) {
		int retVal = -1;
		String authorities = Authorities.get();
		String uriPath = uri.getPath();
		String[] pathArr = uriPath.split("/");
		if (logger.isDebugEnabled()) {
			logger.debug("SharedPreferencesContentProvider.put: opFrom=" + opFrom
					+ " uri=" + uri + " pathArr="
					+ java.util.Arrays.deepToString(pathArr));
		}
		int pathArrLength = pathArr == null ? -1 : pathArr.length;
		String sharedPreferencesName_m_valueType = pathArr[1];
		int index = sharedPreferencesName_m_valueType.lastIndexOf('_');
		if (index <= 0) {
			throw new IllegalArgumentException(
					"SharedPreferencesContentProvider.uri format error: "
							+ "content://"
							+ authorities
							+ "/<sharedPreferencesName>_<valueType>[/<id>] uri="
							+ uri);
		}
		// Only the name selects the store here; the value type after the underscore is never used
		// by put.
		String sharedPreferencesName = sharedPreferencesName_m_valueType
				.substring(0, index);
		if (sharedPreferencesName == null
				|| "".equals(sharedPreferencesName)) {
			throw new IllegalArgumentException(
					"SharedPreferencesContentProvider.uri format error: "
							+ "content://"
							+ authorities
							+ "/<sharedPreferencesName>_<valueType>[/<id>] sharedPreferencesName="
							+ sharedPreferencesName);
		}
		SharedPreferences sharedPreferences = getContext()
				.getSharedPreferences(sharedPreferencesName,
						Context.MODE_PRIVATE);
		// Every change goes through this one editor and is applied by the single commit at the
		// end, so an exception before that writes nothing.
		SharedPreferences.Editor editor = sharedPreferences.edit();
		int valuesSize = values == null ? -1 : values.size();
		if (logger.isDebugEnabled()) {
			logger.debug("SharedPreferencesContentProvider.put: opFrom=" + opFrom
					+ " uri=" + uri + " pathArr="
					+ java.util.Arrays.deepToString(pathArr)
					+ " sharedPreferencesName=" + sharedPreferencesName
					+ " valuesSize=" + valuesSize);
		}
		// Null or empty ContentValues means a key-level operation addressed by the id path
		// segment.
		if (valuesSize <= 0) {
			String id = null;
			// An id is taken only when the path is exactly /name_type/id; a shorter or deeper path
			// leaves id null and is rejected below.
			if (pathArrLength == 3) {
				id = pathArr[2].trim();
			}
			if (id == null || "".equals(id)) {
				if (logger.isDebugEnabled()) {
					logger.debug("SharedPreferencesContentProvider.put: opFrom="
							+ opFrom + " uri=" + uri + " pathArr="
							+ java.util.Arrays.deepToString(pathArr) + " id="
							+ id);
				}
				throw new IllegalArgumentException(
						"uri format error: " + "content://"
								+ authorities
								+ "/<sharedPreferencesName>_<valueType>/<id>"
								+ " id=" + id);
			}
			int selectionArgsLength = selectionArgs == null ? -1
					: selectionArgs.length;
			// A non-delete call with at least one selectionArg stores the args as a string set
			// under id; duplicate args collapse in the set.
			if (!"delete".equalsIgnoreCase(opFrom) && selectionArgsLength >= 1) {
				if (logger.isDebugEnabled()) {
					logger.debug("SharedPreferencesContentProvider.put: opFrom="
							+ opFrom + " uri=" + uri + " pathArr="
							+ java.util.Arrays.deepToString(pathArr)
							+ " selectionArgsLength=" + selectionArgsLength);
				}
				int initialCapacity = selectionArgs == null ? -1
						: selectionArgs.length;
				java.util.Set<String> set = null;
				if (initialCapacity > 0) {
					// Sizes the HashSet to stay under the default 0.75 load factor: 3 args give
					// 3*100/75+1 = 5.
					initialCapacity = (initialCapacity * 100 / 75) + 1;
					set = new java.util.HashSet<String>(initialCapacity);
					for (String element : selectionArgs) {
						set.add(element);
					}
				}
				DownloadManager2.putValue(
						editor, id, set);
				retVal = 1;
			} else if ("delete".equalsIgnoreCase(opFrom)
					&& "clear*".equals(id)) {
				java.util.Map<String, ?> all = sharedPreferences.getAll();
				retVal = all == null ? 0 : all.size();
				editor.clear();
				if (logger.isDebugEnabled()) {
					logger.debug(
							"SharedPreferencesContentProvider.put: opFrom="
									+ opFrom + " uri=" + uri + " pathArr="
									+ java.util.Arrays.deepToString(pathArr)
									+ " 1 id=" + id + " result=" + retVal);
				}
			} else {
				// Any other case, including delete of a normal id, passes null to putValue under
				// id and returns 1 whether or not the key existed.
				DownloadManager2.putValue(
						editor, id, null);
				retVal = 1;
				if (logger.isDebugEnabled()) {
					logger.debug(
							"SharedPreferencesContentProvider.put: opFrom="
									+ opFrom + " uri=" + uri + " pathArr="
									+ java.util.Arrays.deepToString(pathArr)
									+ " 2 id=" + id + " result=" + retVal);
				}
			}
		} else {
			// Entries are appended only under debug except keysSize, which is appended regardless;
			// the text is logged only under debug.
			StringBuilder log = new StringBuilder(200);
			if (logger.isDebugEnabled()) {
				log.append("SharedPreferencesContentProvider.put: opFrom=")
						.append(opFrom).append(" uri=").append(uri)
						.append(" pathArr=")
						.append(java.util.Arrays.deepToString(pathArr));
			}
			java.util.Set<String> keys = values.keySet();
			// The count returned is the number of keys written, e.g. values {a=1, b=true} gives 2.
			retVal = keys == null ? -1 : keys.size();
			log.append(" keysSize=").append(retVal);
			int valuesIndex = -1;
			// Each ContentValues entry is handed to putValue with its boxed value; the id path
			// segment plays no part on this path.
			for (String id : keys) {
				valuesIndex++;
				Object value = values.get(id);
				if (logger.isDebugEnabled()) {
					log.append(" id[").append(valuesIndex).append("]=")
							.append(id).append(" newValue[").append(valuesIndex)
							.append("]=").append(value);
				}
				DownloadManager2.putValue(
						editor, id, value);
			}
			if (logger.isDebugEnabled()) {
				log.append(" result=").append(retVal);
				logger.debug(log.toString());
			}
		}
		// commit writes synchronously, so the change is stored before the count reaches the
		// caller; its success flag is not checked.
		editor.commit();
		return retVal;
	}

}
