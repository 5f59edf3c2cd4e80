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

import unit.ConfigChangeListener;
import unit.DpDimensions;
import unit.DpSizeFactory;
import unit.ScreenDensity;
import unit.UnitTypes;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

import codec.StringCodec;
import collections.MapDefaults;
import components.DependencyContainer;
import components.SchedulerProvider;
import components.ScopedContainer;
import dialogs.Dialog2;
import functions.UnaryFunction;
import geometry.PxSize;
import geometry.PxSizeFactory;
import layout.LayoutResult;
import layout.LayoutScope;
import app.util2.LocaleUtils;
import util.WebTXPhotoDialogListener;
import versions.VersionEntry;
import versions.VersionPublisher;
import versions.VersionRegistry;

import adas.ui2.DeviceWifiFragment;

public final class SdkUtils implements SchedulerProvider, Dialog2.DialogButtonListener {



    public static final SdkUtils INSTANCE = new SdkUtils();
    public static final SdkUtils ALTERNATE_INSTANCE=new SdkUtils();
    /**
     * Converts a packed pixel size to a packed dp size. UNSPECIFIED maps to the dp UNSPECIFIED and
     * is not converted.
     */
    public static long toSizeOrUnspecified(ScreenDensity $this$toSizeOrUnspecified, long longPxToSize) {
        if (longPxToSize != PxSize.UNSPECIFIED) {
            return DpSizeFactory.of($this$toSizeOrUnspecified.toDp(PxSize.getWidth(longPxToSize)), $this$toSizeOrUnspecified.toDp(PxSize.getHeight(longPxToSize)));
        } else {
            return DpDimensions.UNSPECIFIED;
        }
    }

    /**
     * This is the inverse of toSizeOrUnspecified, and UNSPECIFIED again passes straight through.
     */
    public static long fromSizeOrUnspecified(ScreenDensity $this$fromSizeOrUnspecified, long sizeToLong) {
        if (sizeToLong != DpDimensions.UNSPECIFIED) {
            return PxSizeFactory.of($this$fromSizeOrUnspecified.toPx(DpDimensions.getWidth(sizeToLong)), $this$fromSizeOrUnspecified.toPx(DpDimensions.getHeight(sizeToLong)));
        } else {
            return PxSize.UNSPECIFIED;
        }
    }

    /**
     * The index counts from the end: 1 returns the last element. 0, or a value above the size,
     * throws IndexOutOfBoundsException.
     */
    public static Object getFromEnd(ArrayList arrayList, int index) {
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
     * Registering the algorithm and returning the concatenation are independent of each other.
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
    * The OID is appended to sb1, and the algorithm is registered under the whole accumulated text.
    * A new builder seeded with value is returned.
    */
   public static StringBuilder addOidAlgorithm(StringBuilder sb1, ASN1ObjectIdentifier oid, ConfigurableProvider provider, String noReturn, String value) {
        sb1.append((Object) oid);
        provider.addAlgorithm(sb1.toString(), noReturn);
        return new StringBuilder().append(value);
    }

    public static HashMap createSingleEntryMap(String str, String str1) {
        HashMap map = new HashMap();
        map.put(str, str1);
        return map;
    }

    public static void appendClassName(Class cls, StringBuilder sb, String str) {
        sb.append(cls.getName());
        sb.append(str);
    }

    public static void logThrowable(Throwable th, StringBuilder sb, String str) {
        sb.append(th.toString());
        TLogger.e(str, sb.toString());
    }

    public static boolean isTextEmpty(ClearEditText clearEditText) {
        return TextUtils.isEmpty(clearEditText.getText().toString());
    }

    public static byte[] appendAndEncodeBytes(StringBuilder stringBuilder, String containerName) {
        stringBuilder.append(containerName);
        return StringCodec.toBytes(stringBuilder.toString());
    }

    /**
     * key must be a ScopedContainer. The registry is created once with double-checked locking on
     * VersionRegistry.class, and the field is re-read inside the lock.
     */
    @Override
    public Object provide(DependencyContainer key) {
        Set set = ((ScopedContainer) key).getSet(VersionEntry.class);
        VersionRegistry registry = VersionRegistry.instance;
        if (registry == null) {
            synchronized (VersionRegistry.class) {
                if (VersionRegistry.instance == null) {
                    VersionRegistry.instance = new VersionRegistry(0, null);
                }
                registry = VersionRegistry.instance;
            }
        }
        return new VersionPublisher(set, registry);
    }

    /**
     * Both positive and negative infinity map to Integer.MAX_VALUE. Finite values are rounded.
     */
    public static int toRoundedPx(ScreenDensity density, float sp) {
        float roundedPx = density.toPx(sp);
        if (Float.isInfinite(roundedPx)) {
            return Integer.MAX_VALUE;
        }
        return LocaleUtils.roundToInt(roundedPx);
    }

    public static float toPxFromSp(ScreenDensity sp, long sizeToLong) {
        // Sizes of any other unit type throw IllegalStateException.
        if (UnitTypes.sameType(ConfigChangeListener.typeOf(sizeToLong), 4294967296L)) {
            return sp.toPx(sp.spToDp(sizeToLong));
        }
        throw new IllegalStateException("Only Sp can convert to Px".toString());
    }


    /**
     * alignmentLines, flags and marker are ignored. An empty alignment map is always passed.
     */
    public static LayoutResult createWithDefaults(LayoutScope scope, int widthToLong, int height, Map alignmentLines, UnaryFunction object, int flags, Object marker) {
        return scope.layout(widthToLong, height, MapDefaults.emptyMap(), object);
    }

    /**
     * Matching is exact and case-sensitive, mapping AUTO, TEXT, BYTE and NUMERIC to 1 to 4. A null
     * name throws NullPointerException, and any other name throws IllegalArgumentException.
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

    /**
     * The switch has only a default branch, so every button dismisses the dialog.
     */
    @Override
    public void onClick(Dialog2 dialog, Dialog2.DialogButton which) {
       int ONE=DeviceWifiFragment.INITIAL_FLAG;
        switch (ONE) {
            default:
                dialog.dismiss();
                return;
        }
    }
}
