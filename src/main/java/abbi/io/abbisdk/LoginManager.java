/*
 * Independent static helpers: trimming and concatenating text, merging and defaulting Compose text
 * foreground styles, classifying a frame into a numbered kind, copying bytes, combining
 * elliptic-curve field elements, building request parameters, a lowercase comparison of a device
 * value, and naming layout dimension behaviours. No state is shared, so each can be called alone.
 */
package abbi.io.abbisdk;

import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.Map;

import org.bouncycastle.math.ec.ECFieldElement;

public final class LoginManager {
    public static String getTrimmedText(EditText edittext) {
        // trim drops leading and trailing characters up to space, e.g. "  abc " gives "abc".
        return edittext.getText().toString().trim();
    }

    public static String concatToString(String o, Object o2) {
        // String concatenation turns a null o2 into "null"; "id=" and 5 give "id=5".
        return o+ o2;
    }

    /**
     * Four cases. If both are brush styles, the result is a new brush style with inner's brush. If
     * only inner is, inner is returned. If neither is, inner.takeOrElse is called with outer
     * wrapped. If only outer is, outer is returned.
     */
    public static androidx.compose.ui.text.style.TextForegroundStyle resolveValue(androidx.compose.ui.text.style.TextForegroundStyle outer, androidx.compose.ui.text.style.TextForegroundStyle inner) {
        return outer.merge(inner);
    }

    // Maps a frame to 1..4 by its kind; 5 when unknown
    public static int getFrameType(w20.c_2 data) {
        // The checks run in order: the a_2 type byte 0..3 becomes 1..4; for d30.a_2, f() is tested
        // first and gives 2, then a set high bit (0x80) in the first byte of b() gives 3, then e()
        // gives 4; any other object or unmatched case returns 5.
        if(data instanceof w20.a_2) {
            byte type = ((w20.a_2) data).getType();
            if (type == 0) return 1;
            else if (type == 1) return 2;
            else if (type == 2) return 3;
            else if (type == 3) return 4;
            else return 5;
        } else if(data instanceof d30.a_2) {
            d30.a_2 baseFrame = ((d30.a_2) data);
            if(baseFrame.f()) return 2;
            else if ((baseFrame.b()[0] & 0x80) == 128) return 3;
            else if (baseFrame.e()) return 4;
        }
        return 5;
    }

    /**
     * compute is invoked only when style equals TextForegroundStyle.Unspecified; otherwise style is
     * returned unchanged.
     */
    public static androidx.compose.ui.text.style.TextForegroundStyle getOrCompute(androidx.compose.ui.text.style.TextForegroundStyle style, kotlin.jvm.functions.Function0 compute) {
        if (kotlin.jvm.internal.Intrinsics.areEqual(style, androidx.compose.ui.text.style.TextForegroundStyle.Unspecified.INSTANCE)) {
            style = (androidx.compose.ui.text.style.TextForegroundStyle) compute.invoke();
        }

        return style;
    }
    public static StringBuilder newStringBuilder(String elementSequence, String value) {
        // checkNotNullExpressionValue throws a NullPointerException, with value in its message,
        // when elementSequence is null; otherwise the returned builder is new and empty, unrelated
        // to either argument.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(elementSequence, value);
        return new StringBuilder();
    }

    public static void addWidgetToLayout(com.renvenix.x431pro.widget.HomeItemView itemView, int icon, LinearLayout layout) {
        itemView.bind(icon);
        layout.addView(itemView.getView());
    }
    public static int copyBytes(int pos, int blockSize, byte[] source, int sourcePos, byte[] dest, int length, int base,  int i) {
        // Copies length bytes from source[sourcePos] into dest at pos * blockSize, e.g. pos 2 and
        // blockSize 16 write from dest[32]; the return value base + i doesn't depend on the copy.
        System.arraycopy(source, sourcePos, dest, pos * blockSize, length);
        return base + i;
    }
    public static ECFieldElement multiplyAddAdd(ECFieldElement bx, ECFieldElement by, ECFieldElement cx, ECFieldElement cy, ECFieldElement ay) {
        // Evaluates cx * (bx + by) + cy + ay in the field; each operation returns a new element,
        // so the arguments are left as they were.
        return cx.multiply(bx.add(by)).add(cy).add(ay);
    }

    public static http.RequestParams createWithPair(Map rawParameters, String key, String value) {
        http.RequestParams params = new http.RequestParams(rawParameters);
        params.put(key, value);
        return params;
    }
    public static boolean equalsLowerCase(bq.d_2 deviceInfo, String key, String lowerCase) {
        String value = deviceInfo.w(key);
       // A null lookup result makes toLowerCase throw; the comparison is exact, so lowerCase must
       // already be lower case: "TRUE" matches "true" but never "True".
       return value.toLowerCase().equals(lowerCase);
    }

    public static String concatWithNumber(String prefix, int number, String middle, String suffix) {
        return prefix + number + middle + suffix;
    }

    /**
     * Values 1..4 give names; others, e.g. 0, give the text "null".
     */
    public static String dimensionBehaviourName(int behaviour) {
        if (behaviour == 1) {
            return "FIXED";
        }
        if (behaviour == 2) {
            return "WRAP_CONTENT";
        }
        if (behaviour == 3) {
            return "MATCH_CONSTRAINT";
        }
        if (behaviour == 4) {
            return "MATCH_PARENT";
        }
        return "null";
    }

}
