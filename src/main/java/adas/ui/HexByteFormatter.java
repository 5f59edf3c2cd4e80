/*
 * Turns a byte into two lowercase hex digits, as a stateless Kotlin Function1 singleton.
 */
package adas.ui;

import java.util.Arrays;
import java.util.HashMap;

import androidx.compose.runtime.internal.LiveLiteralKt;

public final class HexByteFormatter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final HexByteFormatter INSTANCE = new HexByteFormatter();

    public HexByteFormatter() {
        super(1);
    }
    public final CharSequence invoke(byte value) {
        boolean hashMap = LiveLiteralKt.isLiveLiteralsEnabled();
        // %02x formats a Byte as its unsigned 8-bit value, so -1 becomes "ff" and 10 becomes "0a".
        String format = String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(value)}, 1));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    @Override
    public Object invoke(Object o) {
        // Any Number is narrowed to a byte first, so Integer 300 becomes 44 and yields "2c".
        return invoke(((Number) o).byteValue());
    }
}
