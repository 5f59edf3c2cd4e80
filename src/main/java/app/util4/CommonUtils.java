/*
 * Static helpers used across the app. They include argument checks that throw, a JSON-style string
 * escaper used by appendQuotedString, and a six-way cost lookahead (findBreakPoint2) built on
 * computeMinCosts and the character predicates. There are also Parcel writers that frame each
 * field with an id/length header. These header writers work as a pair: writeHeaderStart writes a
 * zero length and returns the payload position, the caller writes the payload, and then
 * writeHeaderEnd must be called with that position to patch in the real length. Other members
 * build Bundles with fixed keys, pack floats into TextUnit-style longs, derive key bytes by
 * chaining MACs, list files recursively and launch activities; the class holds no fields of its
 * own.
 */
package app.util4;

import kotlin.Unit;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.h0_2;
import abbi.io.abbisdk.j0_2;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import kotlin.collections.ArraysKt;

import com.renvenix.x431pro.activity.GDApplication;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.InterruptibleKt;
import kotlinx.coroutines.YieldKt;

import io.ktor.utils.io.core.Output;
import io.ktor.utils.io.core.OutputPrimitivesKt;

import kotlin.jvm.functions.Function0;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.SecretKey;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import androidx.compose.ui.unit.TextUnit;

import kotlin.jvm.internal.Intrinsics;

import literals.AppStorage;

import kotlin.ranges.IntRange;

import app.util5.NetworkUtils;

import app.hex.HexDigits;

public class CommonUtils {
    public CommonUtils() {
        System.currentTimeMillis();
    }

    /**
     * Suspend-style wrapper that passes the continuation to kotlinx yield, so the result is either
     * Unit or the coroutine-suspended marker, and a cancelled job makes it throw.
     */
    public static final Object yieldCoroutine(Continuation continuation) {
        return YieldKt.yield(continuation);
    }

    public static final void requirePositiveParallelism(int parallelism) {
        // Zero and every negative level are rejected with IllegalArgumentException; 1 is the
        // smallest accepted value.
        if (parallelism < 1) {
            String message = h0_2.concat("Expected positive parallelism level, but got ", parallelism);
            throw new IllegalArgumentException(message.toString());
        }
    }

    public static final int requireValidRadix(int radix) {
        // Both ends of 2..36 are inclusive, so 2 and 36 pass while 1 or 37 throw; the radix is
        // returned unchanged so a caller can check and use it in one expression.
        if (!new IntRange(2, 36).contains(radix)) {
            throw new IllegalArgumentException(j0_2.builderOf("radix ", radix, " was not in valid range ")
                    .append(new IntRange(2, 36)).toString());
        }
        return radix;
    }

    public static boolean isMultiWindowEnabled() {
        try {
            // parseBoolean is true only for "true" in any letter case, so a missing (null) or
            // other value gives false; any exception thrown while reading the property also yields
            // false.
            return Boolean.parseBoolean(NetworkUtils.getProperty(GDApplication.appContext, "multi_window"));
        } catch (Exception ignored) {
            return false;
        }
    }

    public static void requireBundleKey(Bundle bundle, String key) {
        // Only the presence of the key is checked, not the type of its value.
        if (!bundle.containsKey(key)) {
            throw new IllegalArgumentException(d0_2.concat("Bundle must contain ", key));
        }
    }

    public static String escapeJsonString(String value) {
        // Null and empty input both give "", so the result cannot tell them apart;
        // appendQuotedString handles null itself before calling here.
        if (value == null || "".equals(value)) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            // Each character gets its own small buffer holding either the character or its escape,
            // which is then appended to the result; e.g. "a<tab>b" becomes a, backslash-t, b.
            StringBuffer escaped = new StringBuffer();
            if (ch != '\f') {
                if (ch != '\r') {
                    if (ch != '\"') {
                        if (ch != '\\') {
                            // Tab, newline and backspace get their short escapes; every other
                            // character falls to the default branch.
                            switch (ch) {
                                case '\b':
                                    escaped.append("\\b");
                                    break;
                                case '\t':
                                    escaped.append("\\t");
                                    break;
                                case '\n':
                                    escaped.append("\\n");
                                    break;
                                default:
                                    if (ch >= ' ') {
                                        escaped.append(ch);
                                        break;
                                    } else if (ch > '\uffff') {
                                        StringBuilder sb = new StringBuilder("\\u");
                                        sb.append(Integer.toHexString(ch).toUpperCase(Locale.US));
                                        escaped.append(sb.toString());
                                        break;
                                    } else {
                                        StringBuilder hex = b0_2.builderOf("\\u");
                                        char[] digits = HexDigits.DIGITS;
                                        hex.append(digits[(ch >> '\f') & 15]);
                                        hex.append(digits[(ch >> '\b') & 15]);
                                        hex.append(digits[(ch >> 4) & 15]);
                                        hex.append(digits[ch & 15]);
                                        escaped.append(hex.toString());
                                        break;
                                    }
                            }
                        } else {
                            escaped.append("\\\\");
                        }
                    } else {
                        escaped.append("\\\"");
                    }
                } else {
                    escaped.append("\\r");
                }
            } else {
                escaped.append("\\f");
            }
            stringBuffer.append(escaped.toString());
        }
        return stringBuffer.toString();
    }

    // Returns the index (0-5) of the mode with the lowest estimated cost for the text ahead.
    public static int findBreakPoint2(CharSequence s, int start, int min) {
        // With nothing left to scan, the current mode index is returned unchanged.
        if (start >= s.length()) {
            return min;
        }
        float[] weights = new float[6];
        // Each of the six slots is a running cost estimate for one mode. From mode 0 the others
        // begin one unit behind and slot 5 a quarter more. From any other mode that mode starts at
        // zero and the rest pay one extra unit.
        if (min == 0) {
            weights[0] = 0.0f;
            weights[1] = 1.0f;
            weights[2] = 1.0f;
            weights[3] = 1.0f;
            weights[4] = 1.0f;
            weights[5] = 1.25f;
        } else {
            weights[0] = 1.0f;
            weights[1] = 2.0f;
            weights[2] = 2.0f;
            weights[3] = 2.0f;
            weights[4] = 2.0f;
            weights[5] = 2.25f;
            weights[min] = 0.0f;
        }
        int charCount = 0;
        // Characters are consumed one at a time and every slot is charged for each one; from the
        // fourth character on, the decision is revisited after every character.
        while (start + charCount != s.length()) {
            char ch = s.charAt(start + charCount);
            charCount++;
            // Slot 0 charges half a unit per digit, so two digits cost one. Any other character
            // first rounds the slot up to a whole number, dropping a dangling half digit, then
            // adds 2 for characters 128-255 or 1 otherwise.
            if (isAsciiDigit(ch)) {
                weights[0] = (float) (weights[0] + 0.5d);
            } else if (isLatin1High(ch)) {
                weights[0] = (float) Math.ceil(weights[0]);
                weights[0] = (float) (weights[0] + 2.0d);
            } else {
                weights[0] = (float) Math.ceil(weights[0]);
                weights[0] = (float) (weights[0] + 1.0d);
            }
            // Slots 1 and 2 charge two thirds for space, digits, and upper-case (slot 1) or
            // lower-case (slot 2) letters. They charge 8/3 for characters 128-255 and 4/3 for
            // everything else.
            if (ch == ' ' || ((ch >= '0' && ch <= '9') || (ch >= 'A' && ch <= 'Z'))) {
                weights[1] = weights[1] + 0.6666667f;
            } else if (isLatin1High(ch)) {
                weights[1] = weights[1] + 2.6666667f;
            } else {
                weights[1] = weights[1] + 1.3333334f;
            }
            if (ch == ' ' || ((ch >= '0' && ch <= '9') || (ch >= 'a' && ch <= 'z'))) {
                weights[2] = weights[2] + 0.6666667f;
            } else if (isLatin1High(ch)) {
                weights[2] = weights[2] + 2.6666667f;
            } else {
                weights[2] = weights[2] + 1.3333334f;
            }
            // Slot 3 charges the low two thirds only for characters accepted by isBreakableSpace.
            if (isBreakableSpace(ch)) {
                weights[3] = weights[3] + 0.6666667f;
            } else if (isLatin1High(ch)) {
                weights[3] = weights[3] + 4.3333335f;
            } else {
                weights[3] = weights[3] + 3.3333333f;
            }
            // Slot 4 charges 0.75 for characters from space through '^', and 3.25 (or 4.25 for
            // 128-255) outside that range.
            if (ch < ' ' || ch > '^') {
                if (isLatin1High(ch)) {
                    weights[4] = weights[4] + 4.25f;
                } else {
                    weights[4] = weights[4] + 3.25f;
                }
            } else {
                weights[4] = weights[4] + 0.75f;
            }
            // Slot 5 pays a flat unit per character, whatever it is.
            weights[5] = (float) (weights[5] + 1.0d);
            // Trace for "1234" starting in mode 0: slots become 2.0, 3.67, 3.67, 3.67, 4.0 and
            // 5.25, rounded to costs 2, 4, 4, 4, 4, 6. Slot 0 is then strictly cheapest, so 0 is
            // returned at the fourth character.
            if (charCount >= 4) {
                int[] costs = new int[6];
                byte[] counts = new byte[6];
                computeMinCosts(weights, costs, counts);
                int smallestCost = 0;
                for (int i = 0; i < 6; i++) {
                    // computeMinCosts puts a 1 in every slot tied at the minimum, so this sum is
                    // the number of tied slots, not a cost.
                    smallestCost += counts[i];
                }
                if (costs[0] < costs[5] && costs[0] < costs[1] && costs[0] < costs[2] && costs[0] < costs[3] && costs[0] < costs[4]) {
                    return 0;
                }
                // Mode 5 is returned at once when its cost is below slot 0 or when none of slots
                // 1-4 share the minimum. Otherwise a lone winner among 4, 2 and 3 is picked in
                // that order.
                if (costs[5] >= costs[0] && counts[1] + counts[2] + counts[3] + counts[4] != 0) {
                    if (smallestCost == 1 && counts[4] > 0) {
                        return 4;
                    }
                    if (smallestCost == 1 && counts[2] > 0) {
                        return 2;
                    }
                    if (smallestCost == 1 && counts[3] > 0) {
                        return 3;
                    }
                    // Slot 1 needs a full unit of lead over slots 0, 5, 4 and 2. A tie with slot 3
                    // is settled by looking ahead, and any other outcome keeps scanning.
                    if (costs[1] + 1 < costs[0] && costs[1] + 1 < costs[5] && costs[1] + 1 < costs[4] && costs[1] + 1 < costs[2]) {
                        if (costs[1] < costs[3]) {
                            return 1;
                        }
                        if (costs[1] == costs[3]) {
                            // Walks forward through characters that isBreakableSpace accepts.
                            // Meeting CR, '*' or '>' among them picks mode 3; the first other
                            // character, or the end of text, picks mode 1.
                            for (int k = start + charCount + 1; k < s.length(); k++) {
                                char post = s.charAt(k);
                                if (post == '\r' || post == '*' || post == '>') {
                                    return 3;
                                }
                                if (!isBreakableSpace(post)) {
                                    break;
                                }
                            }
                            return 1;
                        }
                        continue;
                    } else {
                        continue;
                    }
                } else {
                    return 5;
                }
            }
        }
        // The end of text was reached without an early return, so the final costs decide. Ties
        // resolve toward 0, then a sole winner in the order 5, 4, 2, 3, and 1 for every other
        // outcome.
        byte[] counts2 = new byte[6];
        int[] costs2 = new int[6];
        int min2 = computeMinCosts(weights, costs2, counts2);
        int smallestCost2 = 0;
        for (int k = 0; k < 6; k++) {
            smallestCost2 += counts2[k];
        }
        if (costs2[0] == min2) {
            return 0;
        }
        if (smallestCost2 == 1 && counts2[5] > 0) {
            return 5;
        }
        if (smallestCost2 == 1 && counts2[4] > 0) {
            return 4;
        }
        if (smallestCost2 == 1 && counts2[2] > 0) {
            return 2;
        }
        if (smallestCost2 == 1 && counts2[3] > 0) {
            return 3;
        }
        return 1;
    }

    public static int computeMinCosts(float[] weights, int[] costs, byte[] counts) {
        // Every call starts from cleared counts, so callers may reuse the arrays.
        Arrays.fill(counts, (byte) 0);
        int minCost = Integer.MAX_VALUE;
        for (int i = 0; i < 6; i++) {
            // Costs are the weights rounded up; e.g. weights 2.0, 3.67, 3.67, 3.67, 4.0, 5.25 give
            // costs 2, 4, 4, 4, 4, 6, a returned minimum of 2, and counts 1, 0, 0, 0, 0, 0.
            costs[i] = (int) Math.ceil(weights[i]);
            int cost = costs[i];
            // A new strict minimum clears the marks of earlier slots, and the next check marks
            // this slot. Later slots equal to it are marked too, so every tied slot ends up with
            // 1.
            if (minCost > cost) {
                minCost = cost;
                Arrays.fill(counts, (byte) 0);
            }
            if (minCost == cost) {
                counts[i] = (byte) (counts[i] + 1);
            }
        }
        return minCost;
    }

    public static final Resources getResources(Composer scopeContext) {
        // The configuration local is read only so this composition depends on it and re-reads when
        // the configuration changes; the resources themselves come from the current context.
        scopeContext.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration());
        return scopeContext.consume(AndroidCompositionLocals_androidKt.getLocalContext()).getResources();
    }

    public static void writeBooleanField(Parcel parcel, int id, boolean value) {
        // 0x40000 is 4 shifted into the upper 16 bits of the header word, matching the four bytes
        // of the int written next; a boolean is stored as int 1 or 0.
        parcel.writeInt(id | 0x40000);
        parcel.writeInt(value ? 1 : 0);
    }

    public static void writeIntField(Parcel parcel, int id, int value) {
        // Same header layout as the boolean writer, followed by the raw int.
        parcel.writeInt(id | 0x40000);
        parcel.writeInt(value);
    }

    public static void writeLongField(Parcel parcel, int id, long value) {
        // 0x80000 is 8 shifted into the upper 16 bits, matching the eight bytes of the long that
        // follows.
        parcel.writeInt(id | 0x80000);
        parcel.writeLong(value);
    }

    public static int beginParcelHeader(Parcel parcel) {
        // Opens a header with the fixed id 20293; the returned payload position is what
        // writeHeaderEnd needs to close it once the contents are written.
        return writeHeaderStart(parcel, 20293);
    }

    public static void writeStringField(Parcel parcel, int id, String value) {
        // A null value writes nothing, not even a header, so the field is simply absent; every
        // nullable writer below behaves the same way.
        if (value == null) {
            return;
        }
        // The header goes first, then the payload, then writeHeaderEnd patches in the length,
        // since the string's encoded size is only known after writing it.
        int headerStart = writeHeaderStart(parcel, id);
        parcel.writeString(value);
        writeHeaderEnd(parcel, headerStart);
    }

    public static void writeStringListField(Parcel parcel, int id, List<String> list) {
        if (list == null) {
            return;
        }
        int headerStart = writeHeaderStart(parcel, id);
        parcel.writeStringList(list);
        writeHeaderEnd(parcel, headerStart);
    }

    public static void writeParcelableArrayField(Parcel parcel, int id, Parcelable[] parcelables, int flags) {
        if (parcelables == null) {
            return;
        }
        int headerStart = writeHeaderStart(parcel, id);
        // The element count comes first. Each element then follows as either a 0 for null or a
        // length-prefixed block from writeParcelableBlock.
        int length = parcelables.length;
        parcel.writeInt(length);
        for (int index = 0; index < length; index++) {
            Parcelable parcelable = parcelables[index];
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                writeParcelableBlock(parcel, parcelable, flags);
            }
        }
        writeHeaderEnd(parcel, headerStart);
    }

    public static void writeParcelableListField(Parcel parcel, int id, List list) {
        if (list == null) {
            return;
        }
        int headerStart = writeHeaderStart(parcel, id);
        int size = list.size();
        parcel.writeInt(size);
        for (int index = 0; index < size; index++) {
            // Elements are cast to Parcelable, so any other element type throws
            // ClassCastException; the flags passed on are always 0 here.
            Parcelable parcelable = (Parcelable) list.get(index);
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                writeParcelableBlock(parcel, parcelable, 0);
            }
        }
        writeHeaderEnd(parcel, headerStart);
    }

    // Writes the field header with a zero length placeholder and returns where the payload starts.
    public static int writeHeaderStart(Parcel parcel, int id) {
        // -65536 sets all upper 16 bits, so the id must fit in the low 16 bits or it merges into
        // that marker; e.g. id 2 becomes 0xFFFF0002.
        parcel.writeInt(-65536 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    // Goes back and fills in the payload length written since headerStart.
    public static void writeHeaderEnd(Parcel parcel, int headerStart) {
        int dataPosition = parcel.dataPosition();
        // The placeholder sits in the four bytes just before headerStart. E.g. with headerStart
        // 108 and a payload ending at 136, 28 is written at position 104. The cursor then returns
        // to 136 so later writes append.
        parcel.setDataPosition(headerStart - 4);
        parcel.writeInt(dataPosition - headerStart);
        parcel.setDataPosition(dataPosition);
    }

    public static void writeParcelableBlock(Parcel parcel, Parcelable parcelable, int flags) {
        int dataPosition = parcel.dataPosition();
        // The 1 is a placeholder that is later overwritten with the payload's byte length; null
        // elements are written as 0 by the callers instead.
        parcel.writeInt(1);
        int payloadStart = parcel.dataPosition();
        parcelable.writeToParcel(parcel, flags);
        int payloadEnd = parcel.dataPosition();
        // Jumps back to overwrite the placeholder, then restores the end position so later writes
        // don't clobber the payload.
        parcel.setDataPosition(dataPosition);
        parcel.writeInt(payloadEnd - payloadStart);
        parcel.setDataPosition(payloadEnd);
    }

    public static void writeBundleField(Parcel parcel, int id, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        int headerStart = writeHeaderStart(parcel, id);
        parcel.writeBundle(bundle);
        writeHeaderEnd(parcel, headerStart);
    }

    public static void writeBinderField(Parcel parcel, int id, IBinder iBinder) {
        if (iBinder == null) {
            return;
        }
        int headerStart = writeHeaderStart(parcel, id);
        parcel.writeStrongBinder(iBinder);
        writeHeaderEnd(parcel, headerStart);
    }

    public static void writeIntArrayField(Parcel parcel, int id, int[] values) {
        if (values == null) {
            return;
        }
        int headerStart = writeHeaderStart(parcel, id);
        parcel.writeIntArray(values);
        writeHeaderEnd(parcel, headerStart);
    }

    public static void writeParcelableField(Parcel parcel, int id, Parcelable parcelable, int flags) {
        if (parcelable == null) {
            return;
        }
        int headerStart = writeHeaderStart(parcel, id);
        // Unlike writeParcelableBlock, no separate item length is written here; the surrounding
        // header length covers the payload.
        parcelable.writeToParcel(parcel, flags);
        writeHeaderEnd(parcel, headerStart);
    }

    public static Bundle createSelectBundle(ArrayList strings, boolean checkAll) {
        Bundle bundle = new Bundle();
        // Readers must use exactly these keys; the list is stored as a Serializable.
        bundle.putSerializable("DataStreamSelect", strings);
        bundle.putBoolean("CheckAll", checkAll);
        return bundle;
    }

    public static final long packDouble(double d) {
        // Narrows to float first, so a double beyond float precision is rounded. 4294967296L is 1L
        // << 32, so every result has bit 32 set and isUnspecified returns false for it.
        return packFloatIntoLong(4294967296L, (float) d);
    }

    public static final long packFloat(float f) {
        return packFloatIntoLong(4294967296L, f);
    }

    public static final long packInt(int value) {
        // Ints larger than 2^24 in magnitude lose precision in the float conversion; e.g. 16777217
        // is stored as 16777216.
        return packFloatIntoLong(4294967296L, (float) value);
    }

    public static Bundle createSpecialBundle(String actionName, ArrayList titleList, ArrayList valueList, ArrayList buttonList, String type, int offset) {
        Bundle bundle = new Bundle();
        // The three lists go under the SpeciaTitle, SpeciaValue and SpeciaButton keys. actionName
        // is stored under "Specia_Type", the type argument under "Specia_Title", and offset under
        // "Specia_colums".
        bundle.putSerializable("SpeciaTitle", titleList);
        bundle.putSerializable("SpeciaValue", valueList);
        bundle.putSerializable("SpeciaButton", buttonList);
        bundle.putString("Specia_Type", actionName);
        bundle.putString("Specia_Title", type);
        bundle.putInt("Specia_colums", offset);
        return bundle;
    }

    public static void throwIllegalCharacter(char c) {
        String hexStr = Integer.toHexString(c);
        // The hex form is left-padded to four digits, e.g. char 0x7 gives "0007" and 0x41 gives
        // "0041". A char never needs more than four hex digits, so the substring bounds stay
        // valid.
        throw new IllegalArgumentException("Illegal character: " + c + " (0x" + ("0000".substring(0, 4 - hexStr.length()) + hexStr) + ")");
    }

    public static boolean isAsciiDigit(char ch) {
        return ch >= '0' && ch <= '9';
    }

    public static Object withDefaultContext(Function0 block, Continuation continuation) {
        // Runs block on the Default dispatcher; cancelling the coroutine interrupts the thread
        // running it, and block's return value becomes the result.
        return InterruptibleKt.runInterruptible(Dispatchers.getDefault(), block, continuation);
    }

    public static boolean isBlankOrNull(String string) {
        // The string is trimmed before testing, and the literal text "null" in any case also
        // counts as blank; e.g. " NULL " gives true while "0" gives false.
        return string == null || string.length() == 0 || string.trim().equals("") || string.trim().equalsIgnoreCase("null");
    }

    public static boolean isLatin1High(char ch) {
        // Covers exactly 128 to 255; characters above 255 fall into the ordinary branches of the
        // cost checks in findBreakPoint2.
        return ch >= 128 && ch <= 255;
    }

    public static boolean isBreakableSpace(char ch) {
        // 13 is carriage return. The set is CR, '*', '>', space, digits and upper-case A-Z, the
        // characters slot 3 charges least for in findBreakPoint2.
        return ch == 13 || ch == '*' || ch == '>' || ch == ' ' || (ch >= '0' && ch <= '9') || (ch >= 'A' && ch <= 'Z');
    }

    public static final boolean isWhitespace(char ch) {
        // Either test is enough, so a no-break space (U+00A0), which isWhitespace rejects but
        // isSpaceChar accepts, counts as well as tab and newline.
        return Character.isWhitespace(ch) || Character.isSpaceChar(ch);
    }

    public static final boolean isUnspecified(long packed) {
        // the unit type sits in bits 32-39 of a TextUnit; none means unspecified
        return (packed & 0xFF00000000L) == 0L;
    }

    // Keeps the type bits of typeBits and stores the float's bits in the low 32 bits.
    public static final long packFloatIntoLong(long typeBits, float value) {
        // The mask stops sign extension from filling the upper 32 bits: -1.0f has bits 0xBF800000,
        // which a plain int-to-long cast would widen with every high bit set, overwriting the type
        // bits.
        long packed = typeBits | (((long) Float.floatToIntBits(value)) & 0xffffffffL);
        TextUnit.Companion companion = TextUnit.Companion;
        return packed;
    }

    // Rethrows any throwable without having to declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        // T is inferred as RuntimeException at the call site, so checked exceptions such as those
        // from Mac pass through without a throws clause; the declared return type lets callers
        // write throw sneakyThrow(th).
        throw (T) th;
    }

    public static void rethrowIfFatal(Throwable throwable) {
        // Only these three kinds are rethrown; any other throwable returns normally for the caller
        // to handle.
        if (throwable instanceof VirtualMachineError) {
            throw ((VirtualMachineError) throwable);
        } else if (throwable instanceof ThreadDeath) {
            throw ((ThreadDeath) throwable);
        } else if (throwable instanceof LinkageError) {
            throw ((LinkageError) throwable);
        }
    }

    public static final void writeShort(Output bufferWriter, short value) {
        OutputPrimitivesKt.writeShort(bufferWriter, value);
    }

    // Each of the following only reads the shared literal cache.
    public static final void loadLiteralsAlpha() {
        // Reading the static field forces AppStorage to initialize on the first call; the local is
        // never used, so that is the only effect.
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadLiteralsAlphaAlt() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadLiteralsBravo() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadLiteralsBravoAlt() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadLiteralsCharlie() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadLiteralsCharlieAlt() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadLiteralsDelta() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadLiteralsDeltaAlt() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadLiteralsEcho() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadLiteralsEchoAlt() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadLiteralsFoxtrot() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadLiteralsFoxtrotAlt() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadLiteralsGolf() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadLiteralsGolfAlt() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadLiteralsHotel() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadLiteralsHotelAlt() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadLiteralsIndia() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadLiteralsIndiaAlt() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadLiteralsJuliett() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadLiteralsJuliettAlt() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadLiteralsKilo() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadLiteralsKiloAlt() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadLiteralsLima() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadLiteralsLimaAlt() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadLiteralsMike() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadLiteralsMikeAlt() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadLiteralsNovember() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadLiteralsNovemberAlt() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadLiteralsOscar() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadLiteralsOscarAlt() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadLiteralsPapa() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadLiteralsPapaAlt() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadLiteralsQuebec() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadLiteralsQuebecAlt() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadLiteralsRomeo() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadLiteralsRomeoAlt() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadLiteralsSierra() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadLiteralsSierraAlt() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadLiteralsTango() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadLiteralsTangoAlt() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadLiteralsUniform() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadLiteralsUniformAlt() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadLiteralsVictor() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadLiteralsVictorAlt() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadLiteralsWhiskey() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadLiteralsWhiskeyAlt() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadLiteralsXray() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadLiteralsXrayAlt() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadLiteralsYankee() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadLiteralsYankeeAlt() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadLiteralsZulu() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadLiteralsZuluAlt() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadUpperLiteralsAlpha() {
        // The upper-case group works the same way: each call only touches AppStorage.cache.
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadUpperLiteralsAlphaAlt() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadUpperLiteralsBravo() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadUpperLiteralsBravoAlt() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadUpperLiteralsCharlie() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadUpperLiteralsCharlieAlt() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadUpperLiteralsDelta() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadUpperLiteralsDeltaAlt() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadUpperLiteralsEcho() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadUpperLiteralsEchoAlt() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadUpperLiteralsFoxtrot() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadUpperLiteralsFoxtrotAlt() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadUpperLiteralsGolf() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadUpperLiteralsGolfAlt() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadUpperLiteralsHotel() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadUpperLiteralsHotelAlt() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadUpperLiteralsIndia() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadUpperLiteralsIndiaAlt() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadUpperLiteralsJuliett() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadUpperLiteralsJuliettAlt() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadUpperLiteralsKilo() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadUpperLiteralsKiloAlt() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadUpperLiteralsLima() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadUpperLiteralsMike() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadUpperLiteralsMikeAlt() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadUpperLiteralsNovember() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadUpperLiteralsOscar() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadUpperLiteralsPapa() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadUpperLiteralsQuebec() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadUpperLiteralsRomeo() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadUpperLiteralsSierra() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadUpperLiteralsTango() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadUpperLiteralsUniform() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadUpperLiteralsVictor() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadUpperLiteralsWhiskey() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadUpperLiteralsXray() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadUpperLiteralsYankee() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    public static final void loadUpperLiteralsZulu() {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    // Expands label and context into length bytes by chaining MACs of the previous block.
    public static final byte[] deriveKeyBytes(SecretKey secretKey, byte[] label, byte[] context, int length) {
        try {
            // Only label gets an explicit null check; secretKey is dereferenced right after, and
            // the MAC algorithm is taken from the key itself.
            Intrinsics.checkNotNullParameter(label, "label");
            byte[] input = ArraysKt.plus(label, context);
            Mac mac = Mac.getInstance(secretKey.getAlgorithm());
            Intrinsics.checkNotNullExpressionValue(mac, "getInstance(secret.algorithm)");
            // Lengths below 12 skip the loop and throw IllegalArgumentException("Failed
            // requirement."), which the catch rethrows unchanged.
            if (length >= 12) {
                byte[] output = new byte[0];
                byte[] previous = input;
                // Each round first MACs the previous chain value to get a new one, then MACs that
                // new value followed by label+context to produce an output block. The first chain
                // step starts from label+context itself.
                while (output.length < length) {
                    // Resetting and re-initialising with the same key before each use starts every
                    // MAC from a clean state.
                    mac.reset();
                    mac.init(secretKey);
                    mac.update(previous);
                    byte[] chained = mac.doFinal();
                    Intrinsics.checkNotNullExpressionValue(chained, "mac.doFinal()");
                    previous = chained;
                    mac.reset();
                    mac.init(secretKey);
                    mac.update(previous);
                    mac.update(input);
                    byte[] block = mac.doFinal();
                    Intrinsics.checkNotNullExpressionValue(block, "mac.doFinal()");
                    // Output grows by one MAC length per round; e.g. a 32-byte MAC with length 40
                    // needs two rounds and 64 bytes, which copyOf then trims to the first 40.
                    output = ArraysKt.plus(output, block);
                }
                byte[] copyOf = Arrays.copyOf(output, length);
                Intrinsics.checkNotNullExpressionValue(copyOf, "copyOf(this, newSize)");
                return copyOf;
            }
            throw new IllegalArgumentException("Failed requirement.".toString());
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static StringBuilder appendQuotedString(StringBuilder sb, String value) {
        // Null becomes the bare token null, without quotes. Otherwise the escaped text is wrapped
        // in double quotes, e.g. a"b becomes "a\"b". The same builder is returned for chaining.
        if (value == null) {
            sb.append("null");
        } else {
            sb.append("\"");
            sb.append(escapeJsonString(value));
            sb.append("\"");
        }
        return sb;
    }

    public static void requireNoOverflow(boolean condition) {
        if (!condition) {
            throw new ArithmeticException("overflow");
        }
    }

    public static int requireNonNegativeExponent(int value) {
        if (value < 0) {
            // The capacity hint covers the fixed text plus the number; e.g. -3 gives "exponent
            // (-3) must be >= 0".
            throw new IllegalArgumentException(new StringBuilder("exponent".length() + 27).append("exponent")
                    .append(" (").append(value).append(") must be >= 0").toString());
        }
        return value;
    }

    public static void requireExactRounding(boolean condition) {
        if (!condition) {
            throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
        }
    }

    public static final boolean charEquals(char c, char other, boolean ignoreCase) {
        if (c == other) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        // Comparing upper-case forms and then their lower-case forms also catches letters whose
        // upper cases differ but whose lower cases match; e.g. 'a' and 'A' match only when
        // ignoreCase is true.
        char upperCase = Character.toUpperCase(c);
        char otherUpperCase = Character.toUpperCase(other);
        return upperCase == otherUpperCase || Character.toLowerCase(upperCase) == Character.toLowerCase(otherUpperCase);
    }

    public static List<String> listFilesRecursive(File directory) {
        // Depth-first listing: files are added as absolute paths, and directories are descended
        // into but never listed themselves. The order follows listFiles, which is unspecified.
        List<String> fileList = new ArrayList<>();
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    fileList.addAll(listFilesRecursive(file));
                } else {
                    fileList.add(file.getAbsolutePath());
                }
            }
        } else {
            // listFiles returns null for a non-directory or one that cannot be read. Then the
            // message is printed and an empty list comes back; inside the recursion such a
            // subfolder contributes nothing.
            System.out.println(directory.getAbsolutePath() + " is not a directory or does not exist.");
        }
        return fileList;
    }

    public static void startActivitySafely(Context context, Intent intent) {
        // A null context makes this a no-op; intent must be non-null, since toString is called on
        // it.
        if (context != null) {
            context.toString();
            intent.toString();
            // Together NEW_DOCUMENT and MULTIPLE_TASK make each launch open a new task rather than
            // bring an existing one forward.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            context.startActivity(intent);
        }
    }
}
