package abbi.io.abbisdk;

import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.Map;

import org.bouncycastle.math.ec.ECFieldElement;

public final class LoginManager {
    public static String getTrimmedText(EditText edittext) {
        return edittext.getText().toString().trim();
    }

    public static String concatToString(String o, Object o2) {
        return o+ o2;
    }

    /**
     * Four cases. If both are j2.b_2, the result is a new b_2 with inner's style. If only inner
     * is, inner is returned. If neither is, inner.b is called with outer wrapped. If only outer
     * is, outer is returned.
     */
    public static j2.k_2 resolveValue(j2.k_2 outer, j2.k_2 inner) {
        if(inner instanceof j2.b_2) {
            if (outer instanceof j2.b_2) {
                final c1.r0_2 style = ((j2.b_2) inner).a;
                float alpha = inner.a();
                kotlin.jvm.functions.Function0<Float> fallback = new j2.l_2(outer);
                // A NaN value falls back to the outer one
                return new j2.b_2(style, Float.isNaN(alpha) ? ((Number) fallback.invoke()).floatValue() : alpha);
            } else return inner;
        } else if(!(outer instanceof j2.b_2)) return (inner.b(new j2.m_2(outer)));
        else return outer;
    }

    // Maps a frame to 1..4 by its kind; 5 when unknown
    public static int getFrameType(w20.c_2 data) {
        if(data instanceof w20.a_2) {
            byte type = ((w20.a_2) data).getType();
            if (type == 0) return 1;
            else if (type == 1) return 2;
            else if (type == 2) return 3;
            else if (type == 3) return 4;
            else return 5;
        } else if(data instanceof d30.a_2) {
            d30.a_2 baseFrame = ((d30.a_2) data);
            // The checks run in order and the first match wins: f() gives 2, then the top bit of
            // the first byte (e.g. 0x85) gives 3, then e() gives 4.
            if(baseFrame.f()) return 2;
            else if ((baseFrame.b()[0] & 0x80) == 128) return 3;
            else if (baseFrame.e()) return 4;
        }
        return 5;
    }

    /**
     * compute is invoked only when p70.k_2.b holds for style and j2.k_2.a_2.a; otherwise style is
     * returned unchanged.
     */
    public static j2.k_2 getOrCompute(j2.k_2 style, kotlin.jvm.functions.Function0 compute) {
        if (kotlin.jvm.internal.Intrinsics.areEqual(style, j2.k_2.a_2.a)) {
            style = (j2.k_2) compute.invoke();
        }

        return style;
    }
    /**
     * The arguments go only to p70.k_2.f; the returned builder is always empty.
     */
    public static StringBuilder newStringBuilder(String elementSequence, String value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(elementSequence, value);
        return new StringBuilder();
    }

    public static void addWidgetToLayout(com.renvenix.x431pro.widget.HomeItemView itemView, int icon, LinearLayout layout) {
        itemView.bind(icon);
        layout.addView(itemView.getView());
    }
    /**
     * Copies to dest at offset pos * blockSize, e.g. pos 3 and blockSize 16 give 48. The return
     * value base + i does not depend on the copy.
     */
    public static int copyBytes(int pos, int blockSize, byte[] source, int sourcePos, byte[] dest, int length, int base,  int i) {
        System.arraycopy(source, sourcePos, dest, pos * blockSize, length);
        return base + i;
    }
    /**
     * Computes cx * (bx + by) + cy + ay.
     */
    public static ECFieldElement multiplyAddAdd(ECFieldElement bx, ECFieldElement by, ECFieldElement cx, ECFieldElement cy, ECFieldElement ay) {
        return cx.multiply(bx.add(by)).add(cy).add(ay);
    }

    public static t9.l_2 createWithPair(Map rawParameters, String key, String value) {
        t9.l_2 params = new t9.l_2(rawParameters);
        params.j(key, value);
        return params;
    }
    /**
     * Only the looked-up value is lowercased, using the default locale. lowerCase is compared as
     * given, so it must already be lower case.
     */
    public static boolean equalsLowerCase(bq.d_2 deviceInfo, String key, String lowerCase) {
        String value = deviceInfo.w(key);
       return value.toLowerCase().equals(lowerCase);
    }

    public static String concatWithNumber(String prefix, int number, String middle, String suffix) {
        return prefix + number + middle + suffix;
    }

    /**
     * Unknown values give the text "null", not a null reference.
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
