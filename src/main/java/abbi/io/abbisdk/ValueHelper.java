/*
 * Gathers unrelated static helpers. They convert dimensions, append values to caller-owned
 * builders, look up names in a DatabaseHelper, set bits, log, and map charset names and media
 * codes to small values. No state is kept between calls.
 */
package abbi.io.abbisdk;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;

import java.util.BitSet;
import java.util.HashMap;

import org.spongycastle.asn1.ASN1Sequence;
import org.spongycastle.asn1.ASN1TaggedObject;

import app.data.db.DatabaseHelper;

public final class ValueHelper {
    public static float toPixels(Context context, int unit, float value) {
        // Scales by the device's display metrics; a density-independent unit with value 16 on a
        // 2.0 density screen gives 32.
        return TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }

    public static String concat(int capacity, String prefix, int value) {
        // capacity only sizes the builder's initial buffer; the result is prefix followed by the
        // decimal value.
        return new StringBuilder(capacity).append(prefix).append(value).toString();
    }

    public static String appendResString(Context context, int resId, StringBuilder builder) {
        builder.append(context.getString(resId));
        return builder.toString();
    }

    public static String putResolved(DatabaseHelper databaseHelper, String key, HashMap map, String targetKey, String fallback) {
        // Calls getNameByKey twice. The result for key is stored under targetKey in map, while the
        // result for fallback is returned and not stored.
        Object resolved = databaseHelper.getNameByKey(key);
        map.put(targetKey, resolved);
        return databaseHelper.getNameByKey(fallback);
    }

    public static String joinParts(StringBuilder builder, String prefix, String separator, String suffix) {
        builder.append(prefix);
        builder.append(separator);
        // The third part comes from ViewNameTruncator.getName(), not from an argument.
        builder.append(ViewNameTruncator.getName());
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendSequenceSize(ASN1Sequence sequence, StringBuilder builder) {
        builder.append(sequence.size());
        return builder.toString();
    }

    public static String appendTagNo(ASN1TaggedObject taggedObject, StringBuilder builder) {
        builder.append(taggedObject.getTagNo());
        return builder.toString();
    }

    public static void logDebug(String message, String name, String tag) {
        // Message and name are joined with no separator.
        Log.d(tag, message + name);
    }

    public static void appendAll(StringBuffer buffer, String first, String second, String third, String fourth) {
        buffer.append(first);
        buffer.append(second);
        buffer.append(third);
        buffer.append(fourth);
    }

    public static void setBits(BitSet bitSet, int first, int second, int third, int fourth) {
        // Indices must be non-negative, or BitSet.set throws IndexOutOfBoundsException; repeated
        // indices just set the same bit again.
        bitSet.set(first);
        bitSet.set(second);
        bitSet.set(third);
        bitSet.set(fourth);
    }

    public static int charsetKind(String charset) {
        // Matching is case-sensitive: "US-ASCII" gives 1, "UTF-8" gives 2, and "utf-8" or
        // "ISO-8859-1" give 3. A null charset throws.
        if (charset.equals("US-ASCII")) {
            return 1;
        } else if (charset.startsWith("UTF-")) {
            return 2;
        }
        return 3;
    }

    public static String mediaTypeName(int type) {
        if (type == 1) {
            return "AUDIO";
        } else if (type == 2) {
            return "VIDEO";
        }
        // Codes other than 1 and 2 return the text "null".
        return "null";
    }
}
