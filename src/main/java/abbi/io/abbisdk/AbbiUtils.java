/*
 * Gathers stateless static helpers that share no state with each other: string trimming and
 * building, a one-action IntentFilter, menu lookup, int-to-name tables, an ASN.1 sequence step,
 * Bundle and provider writers, and four Compose intrinsic-size measurements. The intrinsic methods
 * all take one path. Each wraps every child in a DefaultIntrinsicMeasurable, packs one bounded
 * side into Constraints, runs the policy's measure in an IntrinsicsMeasureScope, and reads one
 * dimension of the result. The shared INSTANCE also acts as a Dialog2 button listener whose click
 * only dismisses the dialog.
 */
package abbi.io.abbisdk;

import android.content.IntentFilter;
import android.os.Bundle;

import com.renvenix.x431pro.module.mine.model.QueryCarMenuInfoByFunctionId;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

import adas.ui2.DeviceConnectionFragment;
import app.cardata.CarIcon;
import device.TextConverter;
import dialogs.Dialog2;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;
import org.spongycastle.asn1.ASN1EncodableVector;
import org.spongycastle.asn1.DERSequence;

import util.runtime.KotlinCalls;
public final class AbbiUtils implements Dialog2.DialogButtonListener {
    /**
     * Single shared instance for use wherever a Dialog2.DialogButtonListener is needed; the class
     * has no instance fields, so sharing it carries no state.
     */
    public static final AbbiUtils INSTANCE = new AbbiUtils();

    @Override
    public void onClick(Dialog2 dialog2, Dialog2.DialogButton dialogButton) {
        int initialValue = DeviceConnectionFragment.INITIAL_VALUE;
        // Every button closes the dialog the same way; the button argument is not read.
        dialog2.dismiss();
    }
    /**
     * Returns an iterator over exactly one handler, an AndroidExceptionPreHandler; any Throwable
     * while building it is rethrown as ServiceConfigurationError, keeping both the message and the
     * cause.
     */
    public static Iterator loadServiceIterator() {
        try {
            return Arrays.asList(new kotlinx.coroutines.CoroutineExceptionHandler[]{new kotlinx.coroutines.android.AndroidExceptionPreHandler()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }
    /**
     * Drops offset characters from the front and len from the end, so "abcdef" with len 2 and
     * offset 1 gives substring(1, 4), "bcd"; a negative argument or offset + len above the length
     * throws StringIndexOutOfBoundsException.
     */
    public static String trimSuffix (String s, int len, int offset) {
        return s.substring (offset, s.length () - len);

    }
    /**
     * Appends to the caller's builder, so sb keeps the value afterwards; the whole accumulated
     * text, not just value, is passed to TextConverter.convert.
     */
    public static String appendAndConvert (StringBuilder sb, String value) {
        sb.append (value);
        return TextConverter.convert (sb.toString ());
    }
    /**
     * Builds a filter matching exactly one action, with no categories or data types added.
     */
    public static IntentFilter createActionFilter (String action) {
        IntentFilter intentFilter = new IntentFilter ();

        intentFilter.addAction (action);

        return intentFilter;
    }
    public static QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean getMenuItem (QueryCarMenuInfoByFunctionId queryCarMenuInfo, int index) {
        // Indexes the menu list directly; an index outside the list throws
        // IndexOutOfBoundsException from List.get.
        QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean menuInfo = queryCarMenuInfo.getData ().getAppFunctionMenuList ().get (index);

        return menuInfo;
    }
    /**
     * Maps 1, 2 and 3 to codec names; any other value reaches throw null, which raises a
     * NullPointerException instead of returning a name.
     */
    public static String codecName (int codec) {
        switch (codec) {
            case 1:
                return "G711";
            case 2:
                return "AAC";
            case 3:
                return "OPUS";
        }
        throw null;
    }
    /**
     * Appends the nested rendering, so inner arrays print as their contents: {1, {2, 3}} becomes
     * "[1, [2, 3]]". The return value is the builder's whole text, including anything already in
     * sb.
     */
    public static String appendDeepArray (Object[] array, StringBuilder sb) {
        sb.append (Arrays.deepToString (array));

        return sb.toString ();
    }
    /**
     * Maps 1 to 4 to status names; every other value yields the four-letter string "null", not a
     * null reference.
     */
    public static String statusName (int status) {
        switch (status) {
            case 1:
                return "IDLE";
            case 2:
                return "QUEUING";
            case 3:
                return "QUEUED";
            case 4:
                return "RUNNING";
        }
        return "null";
    }
    /**
     * Closes one group: the entries in sequence become a single DERSequence appended to
     * encodableVector, and the returned empty vector lets the caller start collecting the next
     * group.
     */
    public static ASN1EncodableVector addSequenceAndReset (ASN1EncodableVector sequence, ASN1EncodableVector encodableVector) {
        encodableVector.add (new DERSequence (sequence));
        ASN1EncodableVector emptyVector = new ASN1EncodableVector ();

        return emptyVector;
    }
    /**
     * Maps 1 to 5 to blend mode names, so 3 gives "SUBTRACT"; other values give the string "null".
     */
    public static String blendModeName(int mode) {
        switch (mode) {
            case 1:
                return "MERGE";
            case 2:
                return "ADD";
            case 3:
                return "SUBTRACT";
            case 4:
                return "INTERSECT";
            case 5:
                return "EXCLUDE_INTERSECTIONS";
        }
        return "null";
    }
    /**
     * Writes value under key and the icon's localized name under key2; if both keys are equal, the
     * second put replaces the first.
     */
    public static void putBundleStrings(Bundle bundle, String key, String value, CarIcon icon, String key2) {
        bundle.putString (key, value);
        bundle.putString (key2, icon.localizeName ());

    }
    /**
     * Appends in argument order s1, s2, s3, with no separator between them.
     */
    public static void appendThree (StringBuilder sb, String s1, String s2, String s3) {
        sb.append (s1);
        sb.append (s2);
        sb.append (s3 );

    }
    /**
     * Anything already in sb becomes a prefix of the registered value: with sb holding "a.", s1
     * "b." and s2 "C", s3 is registered with "a.b.C".
     */
    public static void addAlgorithmFromBuilder (StringBuilder sb, String s1, String s2, ConfigurableProvider provider, String s3) {
        sb.append (s1);
        sb.append (s2);
        provider.addAlgorithm (s3, sb.toString ());

    }
    /**
     * The four intrinsic methods differ only in the wrapper's min/max and width/height and the
     * constraints. Height queries bound the width by i; width queries bound the height by i. Keep the four methods matched when editing one.
     */
    public static int minIntrinsicHeight (androidx.compose.ui.layout.MeasurePolicy policy, androidx.compose.ui.layout.IntrinsicMeasureScope scope, List measurables, int i) {
        // Sized to the child count so the wrapper list does not grow while it is filled.
        ArrayList measurableWrappers = new ArrayList (measurables.size ());
        int size = measurables.size ();

        for (int j = 0; j < size; ++j) {
            androidx.compose.ui.layout.IntrinsicMeasurable im = (androidx.compose.ui.layout.IntrinsicMeasurable) measurables.get (j);
            // Min and Height make each child answer the policy's measure calls with its minimum
            // intrinsic height instead of a real measurement.
            androidx.compose.ui.layout.DefaultIntrinsicMeasurable wrapper = new androidx.compose.ui.layout.DefaultIntrinsicMeasurable (im, androidx.compose.ui.layout.IntrinsicMinMax.Min, androidx.compose.ui.layout.IntrinsicWidthHeight.Height);

            measurableWrappers.add (wrapper);
        }
        // Packs minWidth 0, maxWidth i, minHeight 0 and an unbounded maxHeight into one long, so i
        // = 200 asks how tall the layout must be within a width of 200.
        long constraintsPack = androidx.compose.ui.unit.ConstraintsKt.Constraints (0, i, 0, androidx.compose.ui.unit.Constraints.Infinity);
        // Wraps scope together with its own layout direction, so the policy measures in the
        // caller's direction.
        androidx.compose.ui.layout.IntrinsicsMeasureScope constraintsWrapper = new androidx.compose.ui.layout.IntrinsicsMeasureScope (scope, scope.getLayoutDirection ());

        // Invokes the policy's measure through KotlinCalls.callOn under the given name, passing
        // the scope, the wrappers and the packed constraints, and returns the height of the
        // resulting MeasureResult.
        return ((androidx.compose.ui.layout.MeasureResult) KotlinCalls.callOn (policy, "measure-3p2s80s", constraintsWrapper, measurableWrappers, constraintsPack)).getHeight ();
    }
    public static int minIntrinsicWidth (androidx.compose.ui.layout.MeasurePolicy policy, androidx.compose.ui.layout.IntrinsicMeasureScope scope, List measurables, int i) {
        ArrayList measurableWrappers = new ArrayList (measurables.size ());
        int size = measurables.size ();

        for (int j = 0; j < size; ++j) {
            androidx.compose.ui.layout.IntrinsicMeasurable im = (androidx.compose.ui.layout.IntrinsicMeasurable) measurables.get (j);
            // Same as the min-height path, except that children answer with their minimum
            // intrinsic widths.
            androidx.compose.ui.layout.DefaultIntrinsicMeasurable wrapper = new androidx.compose.ui.layout.DefaultIntrinsicMeasurable (im, androidx.compose.ui.layout.IntrinsicMinMax.Min, androidx.compose.ui.layout.IntrinsicWidthHeight.Width);

            measurableWrappers.add (wrapper);
        }
        // Width is unbounded and maxHeight is i, so i = 100 asks how wide the layout is at a
        // height of at most 100.
        long constraintsPack = androidx.compose.ui.unit.ConstraintsKt.Constraints (0, androidx.compose.ui.unit.Constraints.Infinity, 0, i);
        androidx.compose.ui.layout.IntrinsicsMeasureScope constraintsWrapper = new androidx.compose.ui.layout.IntrinsicsMeasureScope (scope, scope.getLayoutDirection ());

        // Here the result's width is the answer, not its height.
        return ((androidx.compose.ui.layout.MeasureResult) KotlinCalls.callOn (policy, "measure-3p2s80s", constraintsWrapper, measurableWrappers, constraintsPack)).getWidth ();
    }
    public static int maxIntrinsicHeight (androidx.compose.ui.layout.MeasurePolicy policy, androidx.compose.ui.layout.IntrinsicMeasureScope scope, List measurables, int i) {
        ArrayList measurableWrappers = new ArrayList (measurables.size ());
        int size = measurables.size ();

        for (int j = 0; j < size; ++j) {
            androidx.compose.ui.layout.IntrinsicMeasurable im = (androidx.compose.ui.layout.IntrinsicMeasurable) measurables.get (j);
            // Max and Height make children report maximum intrinsic heights; the constraints match
            // minIntrinsicHeight.
            androidx.compose.ui.layout.DefaultIntrinsicMeasurable wrapper = new androidx.compose.ui.layout.DefaultIntrinsicMeasurable (im, androidx.compose.ui.layout.IntrinsicMinMax.Max, androidx.compose.ui.layout.IntrinsicWidthHeight.Height);

            measurableWrappers.add (wrapper);
        }
        long constraintsPack = androidx.compose.ui.unit.ConstraintsKt.Constraints (0, i, 0, androidx.compose.ui.unit.Constraints.Infinity);
        androidx.compose.ui.layout.IntrinsicsMeasureScope constraintsWrapper = new androidx.compose.ui.layout.IntrinsicsMeasureScope (scope, scope.getLayoutDirection ());

        return ((androidx.compose.ui.layout.MeasureResult) KotlinCalls.callOn (policy, "measure-3p2s80s", constraintsWrapper, measurableWrappers, constraintsPack)).getHeight ();
    }
    public static int maxIntrinsicWidth(androidx.compose.ui.layout.MeasurePolicy policy, androidx.compose.ui.layout.IntrinsicMeasureScope scope, List measurables, int i) {
        ArrayList measurableWrappers = new ArrayList (measurables.size ());
        int size = measurables.size ();

        for (int j = 0; j < size; ++j) {
            androidx.compose.ui.layout.IntrinsicMeasurable im = (androidx.compose.ui.layout.IntrinsicMeasurable) measurables.get (j);
            // Max and Width make children report maximum intrinsic widths; the constraints match
            // minIntrinsicWidth.
            androidx.compose.ui.layout.DefaultIntrinsicMeasurable wrapper = new androidx.compose.ui.layout.DefaultIntrinsicMeasurable (im, androidx.compose.ui.layout.IntrinsicMinMax.Max, androidx.compose.ui.layout.IntrinsicWidthHeight.Width);

            measurableWrappers.add (wrapper);
        }
        long constraintsPack = androidx.compose.ui.unit.ConstraintsKt.Constraints (0, androidx.compose.ui.unit.Constraints.Infinity, 0, i);
        androidx.compose.ui.layout.IntrinsicsMeasureScope constraintsWrapper = new androidx.compose.ui.layout.IntrinsicsMeasureScope (scope, scope.getLayoutDirection ());

        return ((androidx.compose.ui.layout.MeasureResult) KotlinCalls.callOn (policy, "measure-3p2s80s", constraintsWrapper, measurableWrappers, constraintsPack)).getWidth ();
    }
    // Values outside 1..5 fall back to 1.
    public static int normalizeIndex(int index) {
        // The chain returns its input for 1 through 5, so 4 gives 4, while 0, 6 or -3 all give 1.
        if (index != 1) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index != 5) {
                            return 1;
                        }
                        return 5;
                    }
                    return 4;
                }
                return 3;
            }
            return 2;
        }
        return 1;
    }
}
