package abbi.io.abbisdk;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;

import java.util.Map;

import app.data.db.DatabaseHelper;

/**
 * Code sequences shared by many callers: unit conversion, resource texts, car catalogue names and
 * a debug log.
 */
public final class n0_2 {

    /** value in the TypedValue unit (1 dp, 2 sp...) converted to pixels. */
    public static float toPixels(Context context, int unit, float value) {
        return TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }

    public static String appendStringResToString(Context context, int resId, StringBuilder sb) {
        sb.append(context.getString(resId));
        return sb.toString();
    }

    /**
     * Puts the name stored for key under nameKey and returns the name stored for zhKey (the
     * Chinese name).
     */
    public static String putNameAndGetZhName(DatabaseHelper db, String key, Map map, String nameKey, String zhKey) {
        map.put(nameKey, db.getNameByKey(key));
        return db.getNameByKey(zhKey);
    }

    public static void debug(String message, Object value, String tag) {
        Log.d(tag, message + value);
    }
}
