/*
 * Static helpers that each do one small step: append a number, object or set to a StringBuilder
 * with a delimiter, join text, square-and-add field elements, copy a JSON field, combine Compose
 * modifiers, run a scroll, and map an ordinal to a type label. The class also serves as a Compose
 * SelectionAdjustment by delegating to the character-with-word-accelerate adjustment, and offers
 * two ready instances.
 */
package abbi.io.abbisdk;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.spongycastle.math.ec.ECFieldElement;

import app.report8.ReportPagerAdapter;

public final class SdkHelpers implements androidx.compose.foundation.text.selection.SelectionAdjustment {
    public static final SdkHelpers instance = new SdkHelpers();
    public static final SdkHelpers altInstance = new SdkHelpers();

    /**
     * Returns the sum after appending it and the delimiter, e.g. 2 and 3 with a comma append 5 and
     * return 5; the int sum wraps on overflow.
     */
    public static int appendSum(int left, int right, StringBuilder sb, String delimiter) {
        int value = left + right;
        sb.append(value);
        sb.append(delimiter);
        return value;
    }

    /**
     * Returns the whole builder content, not only the part just appended; appendSet behaves the
     * same way.
     */
    public static String appendActivity(Activity value, StringBuilder sb, String delimiter) {
        sb.append(value.toString());
        sb.append(delimiter);
        return sb.toString();
    }

    public static String concatError(String prefix, Exception exception) {
        return prefix + exception;
    }

    public static String appendSet(Set value, StringBuilder sb, String delimiter) {
        sb.append(value.toString());
        sb.append(delimiter);
        return sb.toString();
    }

    public static StringBuilder buildLongString(String lead, long value, String trail) {
        return new StringBuilder().append(lead).append(value).append(trail);
    }

    /**
     * Computes value squared plus addendA plus addendB in the element's field.
     */
    public static ECFieldElement squareAndAdd(ECFieldElement value, ECFieldElement addendA, ECFieldElement addendB) {
        return value.square().add(addendA).add(addendB);
    }

    /**
     * The returned adapter is built from options, not from the list the view was added to.
     */
    public static ReportPagerAdapter addViewToList(ArrayList list, View view, ArrayList options) {
        list.add(view);
        return new ReportPagerAdapter(options);
    }

    /**
     * Reads sourceKey from the object at index and stores it under targetKey; a bad index or
     * missing key throws JSONException.
     */
    public static void copyJsonField(JSONArray array, int index, String sourceKey, JSONObject target, String targetKey) throws JSONException {
        target.put(targetKey, array.getJSONObject(index).get(sourceKey));
    }

    /**
     * Returns left unchanged when right is the empty Modifier.Companion, otherwise a
     * CombinedModifier of left then right.
     */
    public static androidx.compose.ui.Modifier combineModifiers(androidx.compose.ui.Modifier left, androidx.compose.ui.Modifier right) {
        Object companionField = androidx.compose.ui.Modifier.Companion;
        return right != androidx.compose.ui.Modifier.Companion ? new androidx.compose.ui.CombinedModifier(left, right) : left;
    }

    public static Object invokeWithDefaults(androidx.compose.foundation.gestures.ScrollableState scope, androidx.compose.foundation.MutatePriority baseCoroutineContext, kotlin.jvm.functions.Function2 block, kotlin.coroutines.Continuation completion, int defaultMask, Object handler) {
        // Always scrolls with MutatePriority.Default whatever priority is passed; defaultMask and
        // handler are not read.
        return scope.scroll(androidx.compose.foundation.MutatePriority.Default, block, completion);
    }

    /**
     * Ordinal 1 is checked first and returns its own result, 2 to 7 map to the labels below, and
     * any other ordinal yields the text null.
     */
    public static String typeName(int ordinal) {
        if (ordinal != 1) {
            if (ordinal == 2) {
                return "SOLID";
            }
            if (ordinal == 3) {
                return "IMAGE";
            }
            if (ordinal == 4) {
                return "NULL";
            }
            if (ordinal == 5) {
                return "SHAPE";
            }
            if (ordinal == 6) {
                return "TEXT";
            }
            if (ordinal == 7) {
                return "UNKNOWN";
            }
            return "null";
        }
        return "";
    }

    // Moves the active anchor of the current selection and rebuilds the selection when the anchor changed.
    @Override
    public androidx.compose.foundation.text.selection.Selection adjust(androidx.compose.foundation.text.selection.SelectionLayout graphLayout) {
        return androidx.compose.foundation.text.selection.SelectionAdjustment.Companion.getCharacterWithWordAccelerate().adjust(graphLayout);
    }
}
