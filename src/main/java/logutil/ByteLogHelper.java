package logutil;

import android.util.Log;

import device.DeviceUtils;

/** Logs a byte array as hex after the given prefix. */
public final class ByteLogHelper {
    private ByteLogHelper() {
    }

    public static void logBytes(byte[] bytes, StringBuilder prefix, String tag) {
        Log.d(tag, prefix.append(DeviceUtils.bytesToHex(bytes)).toString());
    }
}
