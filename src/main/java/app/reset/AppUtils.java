/*
 * Collects static helpers for several jobs: hex and Base64 conversion, duration and stack-frame
 * formatting, a fixed list of reset entries, screen orientation chosen from stored preferences,
 * and Compose string and corner-size shortcuts. It also reads and writes group records packed five
 * ints each in an int array, and binary-searches anchors by location. Each group accessor reads or
 * writes one field of the record at address * 5; the info word holds a 26-bit node count below its
 * flag bits. Public static fields hold shared reset state, and instance methods print console
 * messages and try to load a native library.
 */
package app.reset;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.n0_2;
import abbi.io.abbisdk.o0_2;
import abbi.io.abbisdk.q0_2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.lifecycle.w_2;

import com.renvenix.x431pro.activity.BaseActivity;

import app.util4.CommonUtils;

import kotlinx.coroutines.internal.StackTraceRecoveryKt;

import androidx.compose.animation.core.ComplexDouble;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import app.data.db.DatabaseHelper;

import kotlin.internal.PlatformImplementationsKt;

import popup.EmptyState;
import popup.IncompleteStateBox;
import popup.PopupOwner;

import prefs.PreferenceHelper;

import reactive.ObservableSource;

import kotlin.jvm.internal.Intrinsics;

import report.ErrorReporter;

import androidx.compose.ui.res.Resources_androidKt;

import androidx.compose.runtime.Anchor;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import security.SslSocketFactoryProvider;

import androidx.compose.foundation.shape.CornerSize;
import androidx.compose.foundation.shape.CornerSizeKt;

import trace.StackTraceHelper;

/**
 * Only the console-message methods and load need an instance; every other member is static.
 */
public final class AppUtils implements SslSocketFactoryProvider, ErrorReporter, ObservableSource {
    public static boolean batteryResetEnabled;
    public static boolean nativeLoaded;
    public static boolean oilResetEnabled;
    public static Timer resetTimer;
    /**
     * ResetCounterTask sets this back to 0 each time it runs.
     */
    public static int resetTickCount;
    public static Method invokeMethod;
    public static boolean sasResetEnabled;
    /**
     * These five labelled constants and the two EmptyState values are built once in the static
     * initializer, and every caller shares them.
     */
    public static final w_2 completingAlreadyState;
    public static final w_2 completingWaitingChildrenState;
    public static final w_2 completingRetryState;
    public static final w_2 tooLateToCancelState;
    public static final w_2 sealedState;
    public static final EmptyState falseResult;
    public static final EmptyState trueResult;

    static {
        w_2 vs = new w_2("COMPLETING_ALREADY");
        completingAlreadyState = vs;
        w_2 vs2 = new w_2("COMPLETING_WAITING_CHILDREN");
        completingWaitingChildrenState = vs2;
        w_2 vs3 = new w_2("COMPLETING_RETRY");
        completingRetryState = vs3;
        w_2 vs4 = new w_2("TOO_LATE_TO_CANCEL");
        tooLateToCancelState = vs4;
        w_2 vs5 = new w_2("SEALED");
        sealedState = vs5;
        EmptyState x2 = new EmptyState(false);
        falseResult = x2;
        EmptyState x3 = new EmptyState(true);
        trueResult = x3;
    }

    public static String formatStackElement(StackTraceElement element) {
        StringBuilder sb = new StringBuilder();
        String substring = element.getClassName();
        // With no dot in the class name, lastIndexOf returns -1, so the +1 keeps the whole name.
        substring = substring.substring(substring.lastIndexOf(".") + 1);
        sb.append(String.format("%s.%s(L:%d)", substring, element.getMethodName(), element.getLineNumber()));
        String text = sb.toString();
        if (!TextUtils.isEmpty("")) {
            text = q0_2.concat("", ":", text);
        }
        return text;
    }

    /**
     * Builds nine reset entries, labelled A01 to A09. Each map carries softPackageId, name_zh,
     * icon, areaId "RESET" and sname, and name_zh comes from n0_2.putNameAndGetZhName given
     * textProvider, the package id and its _zh key.
     */
    public static List buildResetSoftwareList(DatabaseHelper textProvider) {
        ArrayList list = new ArrayList<>();
        new HashMap<>();
        HashMap map = new HashMap<>();
        map.put("softPackageId", "RESETBRAKE");
        map.put("name_zh", n0_2.putNameAndGetZhName(textProvider, "RESETBRAKE", map, "name", "RESETBRAKE_zh"));
        map.put("icon", "icon_resetbrake");
        map.put("areaId", "RESET");
        map.put("sname", "A01");
        // Each later map is the value returned by putAndStartNextMap for the one before it, so the
        // entries form a chain that must stay in this order.
        HashMap map1 = o0_2.putAndStartNextMap(map, "sname_zh", "A01", list, map);
        map1.put("softPackageId", "RESETOIL");
        map1.put("name_zh", n0_2.putNameAndGetZhName(textProvider, "RESETOIL", map1, "name", "RESETOIL_zh"));
        map1.put("icon", "icon_resetoil");
        map1.put("areaId", "RESET");
        map1.put("sname", "A02");
        HashMap map2 = o0_2.putAndStartNextMap(map1, "sname_zh", "A02", list, map1);
        map2.put("softPackageId", "RESETSAS");
        map2.put("name_zh", n0_2.putNameAndGetZhName(textProvider, "RESETSAS", map2, "name", "RESETSAS_zh"));
        map2.put("icon", "icon_resetsas");
        map2.put("areaId", "RESET");
        map2.put("sname", "A03");
        HashMap map3 = o0_2.putAndStartNextMap(map2, "sname_zh", "A03", list, map2);
        map3.put("softPackageId", "RESETBMS");
        map3.put("name_zh", n0_2.putNameAndGetZhName(textProvider, "RESETBMS", map3, "name", "RESETBMS_zh"));
        map3.put("icon", "icon_resetbattery");
        map3.put("areaId", "RESET");
        map3.put("sname", "A04");
        HashMap map4 = o0_2.putAndStartNextMap(map3, "sname_zh", "A04", list, map3);
        map4.put("softPackageId", "RESETBLEED");
        map4.put("name_zh", n0_2.putNameAndGetZhName(textProvider, "RESETBLEED", map4, "name", "RESETBLEED_zh"));
        map4.put("icon", "icon_resetbleed");
        map4.put("areaId", "RESET");
        map4.put("sname", "A05");
        HashMap map5 = o0_2.putAndStartNextMap(map4, "sname_zh", "A05", list, map4);
        map5.put("softPackageId", "RESETETS");
        map5.put("name_zh", n0_2.putNameAndGetZhName(textProvider, "RESETETS", map5, "name", "RESETETS_zh"));
        map5.put("icon", "icon_resetets");
        map5.put("areaId", "RESET");
        map5.put("sname", "A06");
        HashMap map6 = o0_2.putAndStartNextMap(map5, "sname_zh", "A06", list, map5);
        map6.put("softPackageId", "RESETTPMS");
        map6.put("name_zh", n0_2.putNameAndGetZhName(textProvider, "RESETTPMS", map6, "name", "RESETTPMS_zh"));
        map6.put("icon", "icon_resettpms");
        map6.put("areaId", "RESET");
        map6.put("sname", "A07");
        HashMap map7 = o0_2.putAndStartNextMap(map6, "sname_zh", "A07", list, map6);
        map7.put("softPackageId", "RESETDPF");
        map7.put("name_zh", n0_2.putNameAndGetZhName(textProvider, "RESETDPF", map7, "name", "RESETDPF_zh"));
        map7.put("icon", "icon_resetdpf");
        map7.put("areaId", "RESET");
        map7.put("sname", "A08");
        HashMap map8 = o0_2.putAndStartNextMap(map7, "sname_zh", "A08", list, map7);
        // The last entry sets name and name_zh to a fixed literal instead of using the helper, and
        // it is added to the list directly.
        map8.put("softPackageId", "TPMSRELEARN");
        map8.put("name", "TPMS RELEARN");
        map8.put("name_zh", "TPMS RELEARN");
        map8.put("icon", "icon_resettpms");
        map8.put("areaId", "RESET");
        map8.put("sname", "A09");
        map8.put("sname_zh", "A09");
        list.add(map8);
        return list;
    }

    /**
     * String.valueOf turns null into the text null, so quote(null) gives 'null' instead of
     * failing.
     */
    public static String quote(Object o) {
        return b0_2.builderOf("'").append(String.valueOf(o)).append("'").toString();
    }

    /**
     * Binary search over anchors by location; returns the index if found,
     * otherwise -(insertion point + 1).
     */
    public static final int search(ArrayList list, int location, int effectiveSize) {
        // The anchors must already be sorted by effective location for the halving to find the
        // right index.
        int high = list.size() - 1;
        int low = 0;
        while (low <= high) {
            // Here + binds before >>>, and the unsigned shift halves the sum correctly even if low
            // + high overflows int.
            int mid = low + high >>> 1;
            int anchorLocation = ((Anchor) list.get(mid)).getLocation$runtime_release();
            // A negative stored location counts from the end: -3 with effectiveSize 10 compares as
            // 7.
            if (anchorLocation < 0) {
                anchorLocation += effectiveSize;
            }
            int cmp = Intrinsics.compare(anchorLocation, location);
            if (cmp < 0) {
                low = mid + 1;
                continue;
            }
            if (cmp <= 0) {
                return mid;
            }
            high = mid - 1;
        }
        // Example: effective locations 2, 5 and 9 searched for 6 leave low at 2, so the result is
        // -3.
        low++;
        return -low;
    }

    /**
     * Flag 2 is Base64.NO_WRAP, so the output has no line breaks; null input gives an empty string
     * instead of an exception.
     */
    public static String encodeBase64(String s) {
        return s != null ? new String(Base64.encode(s.getBytes(StandardCharsets.UTF_8), 2), StandardCharsets.UTF_8) : "";
    }

    /** Parses a hex string (whitespace ignored); returns null for an odd number of digits. */
    public static byte[] hexToBytes(String s) {
        // The first pass copies every non-whitespace byte of the default-charset bytes, so "a5 0F"
        // becomes "a50F".
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        byte[] bytes = s.getBytes();
        int i = 0;
        for (int i1 = 0; i1 < bytes.length; i1++) {
            if (!Character.isWhitespace((char) bytes[i1])) {
                stream.write(bytes[i1]);
            }
        }
        byte[] digits = stream.toByteArray();
        if (digits.length % 2 != 0) {
            return null;
        }
        // The same stream is reused for the decoded bytes once it is cleared.
        stream.reset();
        DataOutputStream dataStream = new DataOutputStream(stream);
        for (; i < digits.length; i += 2) {
            // Each digit pair is upper-cased and looked up in the table: "a5" gives (10 << 4) + 5
            // = 165, written as byte 0xA5.
            int value = ((byte) "0123456789ABCDEF".indexOf(Character.toUpperCase((char) digits[i])) << 4)
                    + (byte) "0123456789ABCDEF".indexOf(Character.toUpperCase((char) digits[i + 1]));
            // The try is there only because DataOutputStream.writeByte declares IOException.
            try {
                dataStream.writeByte(value);
            } catch (IOException e) {}
        }
        return stream.toByteArray();
    }

    /**
     * Example: 3,725,000 ms is 3725 s, which gives "1:02:05"; 125,000 ms stays under an hour and
     * gives "2:05".
     */
    public static String formatDuration(long millis) {
        // Integer division drops leftover milliseconds, so 59,999 ms shows as 0:59.
        int totalSeconds = (int) (millis / 1000L);
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 % 60;
        // Hours are not wrapped at 24, so long durations keep counting up.
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%1$d:%2$02d:%3$02d", Integer.valueOf(hours), Integer.valueOf(minutes),
                    Integer.valueOf(seconds));
        }
        return String.format(Locale.getDefault(), "%1$d:%2$02d", Integer.valueOf(minutes), Integer.valueOf(seconds));
    }

    /**
     * Both null and zero length count as empty; a string of spaces does not.
     */
    public static boolean isEmpty(CharSequence sequence) {
        return sequence == null || sequence.length() == 0;
    }

    /** Plays the animators together, padded with an empty animator spanning the longest one. */
    public static void playTogether(AnimatorSet set, List list) {
        // The padding length is the latest end time: 300 ms after a 100 ms delay and 250 ms with
        // no delay give 400 ms.
        int size = list.size();
        long totalDuration = 0L;
        for (int i = 0; i < size; i++) {
            Animator animator = (Animator) list.get(i);
            long startDelay = animator.getStartDelay();
            totalDuration = Math.max(totalDuration, animator.getDuration() + startDelay);
        }
        // A 0-to-0 animator changes nothing; it only makes the set last as long as its longest
        // member.
        Animator padding = ValueAnimator.ofInt(0, 0);
        padding.setDuration(totalDuration);
        // This inserts into the caller's list, so the list must be mutable and grows by one; an
        // empty list yields one zero-length animator.
        list.add(0, padding);
        set.playTogether(list);
    }

    /**
     * Orientation codes follow Android's ActivityInfo constants: 0 is landscape, 1 portrait and 4
     * sensor.
     */
    public static void applyScreenOrientation(Activity activity) {
        // In multi-window mode, a BaseActivity gets sensor when its window percent is 50 or less,
        // and landscape otherwise.
        if (!CommonUtils.isMultiWindowEnabled() || !(activity instanceof BaseActivity)) {
            if (PreferenceHelper.getInstance(activity).getBoolean("is_screen_switch", false)) {
                // With screen switching on, a stored Orientation of 1 gives portrait and 0 falls
                // through to landscape; any other value, including the default 2, gives sensor.
                if (PreferenceHelper.getInstance(activity).getInt("Orientation", 2) != 0) {
                    if (PreferenceHelper.getInstance(activity).getInt("Orientation", 2) == 1) {
                        activity.setRequestedOrientation(1);
                        return;
                    }
                    activity.setRequestedOrientation(4);
                    return;
                }
            } else if (PreferenceHelper.getInstance(activity).getString("default_screen_orientation", "landscape").equalsIgnoreCase("portrait")) {
                // Without screen switching, only a stored default of "portrait" in any letter case
                // gives portrait; every other path ends in landscape below.
                activity.setRequestedOrientation(1);
                return;
            }
        } else if (((BaseActivity) activity).getWindowPercent() <= 50) {
            activity.setRequestedOrientation(4);
            return;
        }
        activity.setRequestedOrientation(0);
    }

    public static final String stringResource(int id, Composer composer) {
        return Resources_androidKt.resources(composer, 0).getString(id);
    }

    public static final String stringResource(int id, Object[] formatArgs, Composer composer) {
        // The format arguments are copied into a new array before being passed on as varargs.
        return Resources_androidKt.resources(composer, 0).getString(id, Arrays.copyOf(formatArgs, formatArgs.length));
    }

    /**
     * trim strips leading and trailing spaces and control characters, so null, "" and "  " all
     * give false.
     */
    public static boolean isNotBlank(String text) {
        return text != null && text.trim().length() > 0;
    }

    /**
     * Each byte becomes two upper-case hex digits: 0xA5 masks to 165, whose high nibble 10 gives
     * 'A' and low nibble 5 gives '5'.
     */
    public static String bytesToHex(byte[] bs) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        for (int i = 0; i < bs.length; i++) {
            // The 0xff mask stops negative bytes from sign-extending, so both nibbles stay in 0 to
            // 15.
            short s = (short) (bs[i] & 0xff);
            stream.write("0123456789ABCDEF".charAt((byte) (s >> 4)));
            stream.write("0123456789ABCDEF".charAt((byte) (s & 0xf)));
        }
        return stream.toString();
    }

    /** Returns the boxed state if the value is a box holding one, otherwise the value itself. */
    public static final Object unboxState(Object o) {
        // A box whose state is null is returned as the box itself; a value that is not a box
        // passes straight through.
        IncompleteStateBox box;
        if (o instanceof IncompleteStateBox) {
            box = (IncompleteStateBox) o;
        } else {
            box = null;
        }
        if (box != null) {
            PopupOwner state = box.state;
            if (state != null) {
                o = state;
            }
        }
        return o;
    }

    /**
     * The int overload treats the value as a percentage of the shape size.
     */
    public static final CornerSize cornerSize(int percent) {
        return CornerSizeKt.CornerSize(percent);
    }

    public static final CornerSize cornerSize(float size) {
        return CornerSizeKt.CornerSize(size);
    }

    // Group records are five ints: key, info flags, parent anchor, size, data anchor.

    public static final boolean containsMark(int[] groups, int address) {
        // Bit 26 (0x4000000) of the info word, just above the 26-bit node count.
        return (groups[address * 5 + 1] & 0x4000000) != 0;
    }

    public static final int dataAnchor(int[] groups, int address) {
        return groups[address * 5 + 4];
    }

    /** Dot product of a row of the first 4x4 matrix with a column of the second. */
    public static final float dot(float[] fs, int row, float[] fs1, int column) {
        // Both matrices are 16-element row-major arrays: row 1 with column 2 sums fs[4..7] times
        // fs1[2], fs1[6], fs1[10] and fs1[14].
        int i2 = row * 4;
        float f = fs[i2 + 0] * fs1[column + 0];
        float f2 = fs[i2 + 1] * fs1[column + 4] + f;
        float f3 = fs[i2 + 2] * fs1[column + 8] + f2;
        return fs[i2 + 3] * fs1[column + 12] + f3;
    }

    public static final int groupSize(int[] groups, int address) {
        return groups[address * 5 + 3];
    }

    /**
     * Bit 28 of the info word, one of the three flags that slotAnchor counts.
     */
    public static final boolean hasAux(int[] groups, int address) {
        return (groups[address * 5 + 1] & 0x10000000) != 0;
    }

    /**
     * Bit 29 of the info word, also counted by slotAnchor.
     */
    public static final boolean hasObjectKey(int[] groups, int address) {
        return (groups[address * 5 + 1] & 0x20000000) != 0;
    }

    /**
     * Bit 30 of the info word, also counted by slotAnchor.
     */
    public static final boolean isNode(int[] groups, int address) {
        return (groups[address * 5 + 1] & 0x40000000) != 0;
    }

    /**
     * Turns a failed search into its insertion point: -3 becomes -2 and is then negated to 2, so
     * the result is where location is or would go.
     */
    public static final int locationOf(ArrayList list, int location, int effectiveSize) {
        int index = search(list, location, effectiveSize);
        if (index < 0) {
            index++;
            index = -index;
        }
        return index;
    }

    /**
     * The low 26 bits of the info word, below all flag bits.
     */
    public static final int nodeCount(int[] groups, int address) {
        return groups[address * 5 + 1] & 0x3ffffff;
    }

    public static final int parentAnchor(int[] groups, int address) {
        return groups[address * 5 + 2];
    }

    /**
     * It never returns normally; it always throws, preferring the copy from recoverStackTrace when
     * that returns one.
     */
    public static final Void throwRecovered(Throwable e) {
        try {
            Throwable recovered = null;
            try {
                // If recovery itself throws, that failure is dropped and the original e is thrown.
                recovered = StackTraceRecoveryKt.recoverStackTrace(e);
            } catch (Throwable e2) {}
            throw recovered != null ? recovered : e;
        } catch (Throwable undeclared) {
            // The outer catch catches the throw above and rethrows it through sneakyThrow, so
            // checked exceptions leave without being declared.
            throw sneakyThrow(undeclared);
        }
    }

    /** Data anchor plus one slot for each flag set in the top bits of the group info. */
    public static final int slotAnchor(int[] groups, int address) {
        // Example: info 0x50000000 (aux and node flags) shifts down to 5, which has two set bits,
        // so the result is the data anchor plus 2.
        int base = address * 5;
        int anchor = groups[base + 4];
        return countOneBits(groups[base + 1] >> 28) + anchor;
    }

    /**
     * This writes the fifth field with no range check, unlike the size and node-count setters.
     */
    public static final void updateDataAnchor(int[] groups, int address, int anchor) {
        groups[address * 5 + 4] = anchor;
    }

    public static final void updateGroupSize(int[] groups, int address, int size) {
        // Negative sizes fail runtimeCheck before anything is stored.
        ComposerKt.runtimeCheck(size >= 0);
        groups[address * 5 + 3] = size;
    }

    public static final void updateNodeCount(int[] groups, int address, int count) {
        // The count must fit the 26-bit field and stay below 0x3ffffff.
        ComposerKt.runtimeCheck(count >= 0 && count < 67108863);
        int infoIndex = address * 5 + 1;
        // This keeps the top six flag bits and replaces the count: info 0x50000003 with count 7
        // becomes 0x50000007.
        groups[infoIndex] = count | groups[infoIndex] & 0xfc000000;
    }

    public static final void updateParentAnchor(int[] groups, int address, int anchor) {
        groups[address * 5 + 2] = anchor;
    }

    public static final void addSuppressed(Throwable e, Throwable exception) {
        Intrinsics.checkNotNullParameter(e, "<this>");
        Intrinsics.checkNotNullParameter(exception, "exception");
        // Throwable.addSuppressed throws IllegalArgumentException for self-suppression, so the
        // same instance is skipped.
        if (e != exception) {
            PlatformImplementationsKt.IMPLEMENTATIONS.addSuppressed(e, exception);
        }
    }

    /**
     * A null closeable is ignored, and any Throwable from close, Errors included, is swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable e) {}
        }
    }

    /** Square root of a real number as a complex value (real, imaginary). */
    public static final ComplexDouble complexSqrt(double d) {
        // A negative input gives a purely imaginary root: -4 gives (0, 2), while 9 gives (3, 0).
        return d < 0.0 ? new ComplexDouble(0.0, Math.sqrt(Math.abs(d))) : new ComplexDouble(Math.sqrt(d), 0.0);
    }

    /** Number of set bits in a 3-bit value. */
    public static final int countOneBits(int i) {
        // Starting at 2 lets cases 3, 5 and 6 just break; 7 and any value outside 0 to 7 reach the
        // default and give 3.
        int count = 2;
        switch (i) {
            case 0:
                count = 0;
                break;
            case 1:
            case 2:
            case 4:
                count = 1;
                break;
            case 3:
            case 5:
            case 6:
                break;
            default:
                count = 3;
                break;
        }
        return count;
    }

    /**
     * Decodes with the same NO_WRAP flag as encodeBase64 and reads the bytes as UTF-8; null gives
     * an empty string.
     */
    public static String decodeBase64(String s) {
        return s != null ? new String(Base64.decode(s, 2), StandardCharsets.UTF_8) : "";
    }

    public static void logError(String s, Throwable e) {
        // The log tag is the caller's frame formatted by formatStackElement, such as
        // "Foo.bar(L:42)".
        Log.e(formatStackElement(StackTraceHelper.getCallerElement()), s, e);
    }

    /**
     * Prints "source(line): message (ERROR)" to standard error, while warnings and notes go to
     * standard output.
     */
    public void error(String message, String source, int line) {
        System.err.println(new StringBuffer().append(source).append("(").append(line).append("): ").append(message)
                .append(" (ERROR)").toString());
    }

    public void note(String message) {
        System.out.println(new StringBuffer().append("").append("(").append(1).append("): ").append(message).append(" (NOTE)")
                .toString());
    }

    public void warning(String message, String source, int line) {
        System.out.println(new StringBuffer().append(source).append("(").append(line).append("): ").append(message)
                .append(" (WARNING)").toString());
    }

    @Override
    public boolean load() {
        // Returns true only if System.loadLibrary("scrypt") completes; any Throwable, such as
        // UnsatisfiedLinkError, leaves it false.
        boolean loaded = false;
        try {
            System.loadLibrary("scrypt");
            loaded = true;
        } catch (Throwable e) {}
        return loaded;
    }

    /**
     * The cast to T is erased, so the Throwable is rethrown unchanged; the RuntimeException return
     * type only lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
