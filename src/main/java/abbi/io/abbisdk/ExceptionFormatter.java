/*
 * Static helpers with no shared state: configuring a RecyclerView grid, building text with
 * StringBuilder, registering an algorithm on a JCA provider, filling an HttpRequest, comparing a
 * stored preference, running a layout modifier's measure pass to read intrinsic sizes, mixing a
 * float into an int hash, and mapping small int codes to names. No method calls another, so they
 * can be used in any order.
 */
package abbi.io.abbisdk;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

import net.HttpRequest;
import prefs.PreferenceHelper;
import util.runtime.KotlinCalls;

public final class ExceptionFormatter {

    /**
     * Sets the manager on the view as a side effect, then builds a grid helper with size columns
     * and returns it without adding it to the manager. gridSpanCount becomes the vertical gap and
     * extraSpace the horizontal gap, so (v, m, 3, 8, 4) gives three columns, 8 between rows and 4
     * between columns.
     */
    public static com.alibaba.android.vlayout.layout.GridLayoutHelper createLayoutParams(RecyclerView view, VirtualLayoutManager manager, int size, int gridSpanCount, int extraSpace) {
        view.setLayoutManager(manager);
        com.alibaba.android.vlayout.layout.GridLayoutHelper params = new com.alibaba.android.vlayout.layout.GridLayoutHelper(size);
        params.setAutoExpand(false);
        params.setVGap(gridSpanCount);
        params.setHGap(extraSpace);
        return params;
    }

    /**
     * Changes the caller's builder and returns all of its text, not only the message; a null
     * message is appended as the text "null".
     */
    public static String appendExceptionMessage(Exception e, StringBuilder builder) {
        builder.append(e.getMessage());
        return builder.toString();
    }

    /**
     * The provider gets the builder's text after value is appended, e.g. builder "ab" and value
     * "cd" register key with "abcd"; the returned builder is new and holds only suffix.
     */
    public static StringBuilder addAlgorithm(StringBuilder builder, String value, ConfigurableProvider provider, String key, String suffix) {
        builder.append(value);
        provider.addAlgorithm(key, builder.toString());
        return new StringBuilder().append(suffix);
    }

    public static HttpRequest buildRequest(String url, String firstKey, String firstValue, String secondKey, String secondValue) {
        HttpRequest request = new HttpRequest(url);
        request.addField(firstKey, firstValue);
        request.addField(secondKey, secondValue);
        return request;
    }

    /**
     * Values are appended with no separator, so (3, "x", 7, "y") adds "3x7y".
     */
    public static void appendParts(StringBuilder builder, int age, String name, int test, String street) {
        builder.append(age);
        builder.append(name);
        builder.append(test);
        builder.append(street);
    }

    /**
     * Calling equals on value means a null value throws NullPointerException, while a missing
     * stored string just gives false.
     */
    public static boolean isPreferenceEqual(Context context, String key, String value) {
        return value.equals(PreferenceHelper.getInstance(context).getString(key));
    }

    /**
     * The four intrinsic helpers differ only in the min/max and width/height of the wrapper, in
     * which Constraints bound gets the int, and in which dimension is read back. Height variants
     * bound the width by it and width variants bound the height.
     */
    public static int minIntrinsicHeight(androidx.compose.ui.layout.LayoutModifier policy, androidx.compose.ui.layout.IntrinsicMeasureScope scope, androidx.compose.ui.layout.IntrinsicMeasurable measurable, int height) {
        // Wrapping the measurable makes the policy's measure see the min-height intrinsic instead
        // of a real measurement.
        androidx.compose.ui.layout.DefaultIntrinsicMeasurable intrinsicSize = new androidx.compose.ui.layout.DefaultIntrinsicMeasurable(measurable, androidx.compose.ui.layout.IntrinsicMinMax.Min, androidx.compose.ui.layout.IntrinsicWidthHeight.Height);
        // Arguments are minWidth, maxWidth, minHeight, maxHeight, so 100 gives width 0 to 100 and
        // unbounded height.
        long constraints = androidx.compose.ui.unit.ConstraintsKt.Constraints(0, height, 0, androidx.compose.ui.unit.Constraints.Infinity);
        // The wrapper carries the caller's layout direction so the measure pass sees the same
        // direction as a real one.
        androidx.compose.ui.layout.IntrinsicsMeasureScope wrapper = new androidx.compose.ui.layout.IntrinsicsMeasureScope(scope, scope.getLayoutDirection());
        // The measure function is reached by its name string through KotlinCalls; a result that is
        // not a MeasureResult fails the cast.
        return ((androidx.compose.ui.layout.MeasureResult) KotlinCalls.callOn(policy, "measure-3p2s80s", wrapper, intrinsicSize, constraints)).getHeight();
    }

    public static int minIntrinsicWidth(androidx.compose.ui.layout.LayoutModifier policy, androidx.compose.ui.layout.IntrinsicMeasureScope scope, androidx.compose.ui.layout.IntrinsicMeasurable measurable, int height) {
        androidx.compose.ui.layout.DefaultIntrinsicMeasurable intrinsicSize = new androidx.compose.ui.layout.DefaultIntrinsicMeasurable(measurable, androidx.compose.ui.layout.IntrinsicMinMax.Min, androidx.compose.ui.layout.IntrinsicWidthHeight.Width);
        long constraints = androidx.compose.ui.unit.ConstraintsKt.Constraints(0, androidx.compose.ui.unit.Constraints.Infinity, 0, height);
        androidx.compose.ui.layout.IntrinsicsMeasureScope wrapper = new androidx.compose.ui.layout.IntrinsicsMeasureScope(scope, scope.getLayoutDirection());
        return ((androidx.compose.ui.layout.MeasureResult) KotlinCalls.callOn(policy, "measure-3p2s80s", wrapper, intrinsicSize, constraints)).getWidth();
    }

    public static int maxIntrinsicHeight(androidx.compose.ui.layout.LayoutModifier policy, androidx.compose.ui.layout.IntrinsicMeasureScope scope, androidx.compose.ui.layout.IntrinsicMeasurable measurable, int height) {
        androidx.compose.ui.layout.DefaultIntrinsicMeasurable intrinsicSize = new androidx.compose.ui.layout.DefaultIntrinsicMeasurable(measurable, androidx.compose.ui.layout.IntrinsicMinMax.Max, androidx.compose.ui.layout.IntrinsicWidthHeight.Height);
        long constraints = androidx.compose.ui.unit.ConstraintsKt.Constraints(0, height, 0, androidx.compose.ui.unit.Constraints.Infinity);
        androidx.compose.ui.layout.IntrinsicsMeasureScope wrapper = new androidx.compose.ui.layout.IntrinsicsMeasureScope(scope, scope.getLayoutDirection());
        return ((androidx.compose.ui.layout.MeasureResult) KotlinCalls.callOn(policy, "measure-3p2s80s", wrapper, intrinsicSize, constraints)).getHeight();
    }

    public static int maxIntrinsicWidth(androidx.compose.ui.layout.LayoutModifier policy, androidx.compose.ui.layout.IntrinsicMeasureScope scope, androidx.compose.ui.layout.IntrinsicMeasurable measurable, int height) {
        androidx.compose.ui.layout.DefaultIntrinsicMeasurable intrinsicSize = new androidx.compose.ui.layout.DefaultIntrinsicMeasurable(measurable, androidx.compose.ui.layout.IntrinsicMinMax.Max, androidx.compose.ui.layout.IntrinsicWidthHeight.Width);
        long constraints = androidx.compose.ui.unit.ConstraintsKt.Constraints(0, androidx.compose.ui.unit.Constraints.Infinity, 0, height);
        androidx.compose.ui.layout.IntrinsicsMeasureScope wrapper = new androidx.compose.ui.layout.IntrinsicsMeasureScope(scope, scope.getLayoutDirection());
        return ((androidx.compose.ui.layout.MeasureResult) KotlinCalls.callOn(policy, "measure-3p2s80s", wrapper, intrinsicSize, constraints)).getWidth();
    }

    /**
     * floatToIntBits makes 0.0f and -0.0f differ and folds every NaN to one pattern; the sum and
     * product wrap on int overflow. Example: x 0.0f, y 3, result 31 gives (0 + 3) * 31 = 93.
     */
    public static int combineHash(float x, int y, int result) {
        int bits = Float.floatToIntBits(x);
        return (bits + y) * result;
    }

    /**
     * Any code outside 1 to 3, including 0, returns the four-letter text "null", not a null
     * reference.
     */
    public static String buttonName(int x) {
        if (x == 1) return "Left";
        if (x == 2) return "Middle";
        if (x == 3) return "Right";
        return "null";
    }

    public static String inputTypeName(int x) {
        if (x == 1) return "TEXT";
        if (x == 2) return "Voice";
        return "null";
    }

    /**
     * Codes 1 to 6 map to token names; others return the text "null".
     */
    public static String tokenTypeName(int x) {
        if (x == 1) return "Doctype";
        if (x == 2) return "StartTag";
        if (x == 3) return "EndTag";
        if (x == 4) return "Comment";
        if (x == 5) return "Character";
        if (x == 6) return "EOF";
        return "null";
    }

    public static String sortOrderName(int x) {
        if (x == 1) return "ASC";
        if (x == 2) return "DESC";
        return "null";
    }
}
