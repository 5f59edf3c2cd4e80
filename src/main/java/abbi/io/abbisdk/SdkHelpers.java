package abbi.io.abbisdk;

import android.app.Activity;
import android.view.View;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.spongycastle.math.ec.ECFieldElement;

import app.report8.ReportPagerAdapter;

public final class SdkHelpers implements f0.q_2, iu.e_2 {
    public static final SdkHelpers instance = new SdkHelpers();
    public static final SdkHelpers altInstance = new SdkHelpers();

    public static int appendSum(int left, int right, StringBuilder sb, String delimiter) {
        int value = left + right;
        sb.append(value);
        sb.append(delimiter);
        return value;
    }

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

    public static ECFieldElement squareAndAdd(ECFieldElement value, ECFieldElement addendA, ECFieldElement addendB) {
        return value.square().add(addendA).add(addendB);
    }

    public static ReportPagerAdapter addViewToList(ArrayList list, View view, ArrayList options) {
        list.add(view);
        return new ReportPagerAdapter(options);
    }

    public static void copyJsonField(JSONArray array, int index, String sourceKey, JSONObject target, String targetKey) throws JSONException {
        target.put(targetKey, array.getJSONObject(index).get(sourceKey));
    }

    public static androidx.compose.ui.e_2 combineModifiers(androidx.compose.ui.e_2 left, androidx.compose.ui.e_2 right) {
        int companionField = androidx.compose.ui.e_2.a_5;
        return right != androidx.compose.ui.e_2.a_2.b ? new androidx.compose.ui.a_2(left, right) : left;
    }

    public static Object invokeWithDefaults(y.o0_2 scope, x.o0_2 baseCoroutineContext, kotlin.jvm.functions.Function2 block, kotlin.coroutines.Continuation completion, int defaultMask, Object handler) {
        return scope.a(x.o0_2.Default, block, completion);
    }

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

    @Override
    public Object b(iu.c_2 iSettings) {
        return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
    }

    // Moves the active anchor of the current selection and rebuilds the selection when the anchor changed.
    @Override
    public f0.l_2 a(f0.d0_2 graphLayout) {
        f0.o0_2 singleLayout = (f0.o0_2) graphLayout;
        f0.l_2 selection = singleLayout.d;
        if (selection == null) {
            selection = f0.t_2.a(graphLayout, f0.q_2.a_2.b.a);
        } else {
            f0.l_2.a_2 previousAnchor;
            f0.l_2.a_2 adjustedAnchor;
            f0.l_2.a_2 endAnchor;
            f0.l_2.a_2 startAnchor;
            if (singleLayout.a) {
                previousAnchor = selection.a;
                adjustedAnchor = f0.t_2.b(graphLayout, singleLayout.e, previousAnchor);
                endAnchor = selection.b;
                startAnchor = adjustedAnchor;
            } else {
                previousAnchor = selection.b;
                adjustedAnchor = f0.t_2.b(graphLayout, singleLayout.e, previousAnchor);
                startAnchor = selection.a;
                endAnchor = adjustedAnchor;
            }
            if (!kotlin.jvm.internal.Intrinsics.areEqual(adjustedAnchor, previousAnchor)) {
                boolean handlesCrossed = singleLayout.b() == 1
                        || singleLayout.b() == 3 && startAnchor.b > endAnchor.b;
                selection = f0.t_2.e(new f0.l_2(startAnchor, endAnchor, handlesCrossed), graphLayout);
            }
        }

        return selection;
    }
}
