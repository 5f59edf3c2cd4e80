/*
 * Groups unrelated static helpers with two interface methods on one final class. The Density
 * helpers call Kotlin unit-conversion methods by name through KotlinCalls and unbox the result.
 * The string helpers append to the caller's builder, so that builder keeps the added text, and
 * return its contents. As a ComponentFactory, the class hands creation to the user-agent
 * publisher's own factory. As a dialog listener, it dismisses the dialog for any button.
 */
package abbi.io.abbisdk;

import android.text.TextUtils;

import com.renvenix.x431pro.widget.ClearEditText;
import com.tencent.android.tpush.logging.TLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import androidx.compose.ui.layout.MeasureResult;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.unit.Density;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.renvenix.x431pro.activity.WebTXPhotoDialogListener;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

import dialogs.Dialog2;
import util.runtime.KotlinCalls;

import adas.ui2.DeviceWifiFragment;

public final class SdkUtils implements ComponentFactory<Object>, Dialog2.DialogButtonListener {



    /**
     * Two separate instances. The class has no instance fields, so either one works as the factory
     * or the listener.
     */
    public static final SdkUtils INSTANCE = new SdkUtils();
    public static final SdkUtils ALTERNATE_INSTANCE=new SdkUtils();
    public static long toSizeOrUnspecified(Density $this$toSizeOrUnspecified, long longPxToSize) {
        return (Long) KotlinCalls.callOn($this$toSizeOrUnspecified, "toDpSize-k-rfVVM", longPxToSize);
    }

    public static long fromSizeOrUnspecified(Density $this$fromSizeOrUnspecified, long sizeToLong) {
        return (Long) KotlinCalls.callOn($this$fromSizeOrUnspecified, "toSize-XkaWNTQ", sizeToLong);
    }

    /**
     * index counts from the end starting at 1. On a list of five, index 2 reads position 3, and
     * index 0 throws IndexOutOfBoundsException.
     */
    public static <T> T getFromEnd(ArrayList<T> arrayList, int index) {
        return arrayList.get(arrayList.size() - index);
    }

    public static String appendIoErrorMessage(IOException e, StringBuilder sb) {
        sb.append(e.getMessage());
        return sb.toString();
    }

    public static String appendExceptionMessage(Exception e, StringBuilder sb) {
        sb.append(e.toString());
        return sb.toString();
    }

    /**
     * The returned text comes only from the two prefixes. Registering the algorithm, under key
     * noReturn with value value, is a side effect.
     */
    public static String addAlgorithmAndConcat(ConfigurableProvider addConkyLineAlgorithm, String noReturn, String value, String prefix, String prefix1) {
        addConkyLineAlgorithm.addAlgorithm(noReturn, value);
        return prefix + prefix1;
    }

    public static String appendObjectAndStrings(WebTXPhotoDialogListener web, StringBuilder sb, String str, String filterType) {
        sb.append(web.toString());
        sb.append(str);
        sb.append(filterType);
        return sb.toString();
    }

   /**
    * Appends the OID to sb1 and registers sb1's full text as the key mapped to noReturn. Returns a
    * new builder holding only value.
    */
   public static StringBuilder addOidAlgorithm(StringBuilder sb1, ASN1ObjectIdentifier oid, ConfigurableProvider provider, String noReturn, String value) {
        sb1.append((Object) oid);
        provider.addAlgorithm(sb1.toString(), noReturn);
        return new StringBuilder().append(value);
    }

    public static HashMap createSingleEntryMap(String key, String value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    public static void appendClassName(Class cls, StringBuilder sb, String suffix) {
        sb.append(cls.getName());
        sb.append(suffix);
    }

    public static void logThrowable(Throwable th, StringBuilder sb, String tag) {
        sb.append(th.toString());
        TLogger.e(tag, sb.toString());
    }

    public static boolean isTextEmpty(ClearEditText clearEditText) {
        return TextUtils.isEmpty(clearEditText.getText().toString());
    }

    public static byte[] appendAndEncodeBytes(StringBuilder stringBuilder, String containerName) {
        stringBuilder.append(containerName);
        return org.bouncycastle.util.Strings.toByteArray(stringBuilder.toString());
    }

    /**
     * Builds the user-agent publisher from the container's library versions and the one global
     * version registrar.
     */
    @Override
    public Object create(ComponentContainer key) {
        // The library's own factory: the registered library versions and the global registrar.
        return DefaultUserAgentPublisher.component().getFactory().create(key);
    }

    public static int toRoundedPx(Density density, float sp) {
        return (Integer) KotlinCalls.callOn(density, "roundToPx-0680j_4", sp);
    }

    public static float toPxFromSp(Density sp, long sizeToLong) {
        return (Float) KotlinCalls.callOn(sp, "toPx--R2X_6o", sizeToLong);
    }


    /**
     * Only the width, height and placement block reach layout. The given alignment lines, flags
     * and marker are ignored, and an empty map is passed instead.
     */
    public static MeasureResult createWithDefaults(MeasureScope scope, int widthToLong, int height, Map alignmentLines, Function1 object, int flags, Object marker) {
        return scope.layout(widthToLong, height, MapsKt.emptyMap(), object);
    }

    /**
     * Maps AUTO, TEXT, BYTE and NUMERIC to 1 through 4 in that order. Null throws
     * NullPointerException with "Name is null". Any other name, lowercase ones included, throws
     * IllegalArgumentException.
     */
    public static int parseCompaction(String name) {
        Objects.requireNonNull(name, "Name is null");
        if (name.equals("AUTO")) {
            return 1;
        }
        if (name.equals("TEXT")) {
            return 2;
        }
        if (name.equals("BYTE")) {
            return 3;
        }
        if (name.equals("NUMERIC")) {
            return 4;
        }
        throw new IllegalArgumentException("No enum constant com.google.zxing.pdf417.encoder.Compaction.".concat(name));
    }

    @Override
    public void onClick(Dialog2 dialog, Dialog2.DialogButton which) {
       // The switch has only a default branch, so the flag's value never changes the outcome and
       // every button dismisses the dialog.
       int ONE=DeviceWifiFragment.INITIAL_FLAG;
        switch (ONE) {
            default:
                dialog.dismiss();
                return;
        }
    }
}
