package abbi.io.abbisdk;

import android.content.IntentFilter;
import android.os.Bundle;

import com.renvenix.x431pro.module.mine.model.QueryCarMenuInfoByFunctionId;

import app.cardata.CarIcon;
import device.DeviceUtils;

/**
 * Code sequences shared by many callers: broadcast filters, menu lookups, car bundles and string
 * trimming.
 */
public final class f0_2 {

    /** Button listener of a one-button tips dialog: the button just closes the dialog. */
    public static final dialogs.Dialog2.DialogButtonListener a = (dialog, button) -> dialog.dismiss();

    public static IntentFilter intentFilterOf(String action) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        return filter;
    }

    /** Menu entry index of the car menu; throws IndexOutOfBoundsException outside the list. */
    public static Object getMenuItem(QueryCarMenuInfoByFunctionId menuInfo, int index) {
        return menuInfo.getData().getAppFunctionMenuList().get(index);
    }

    /** Drops start characters at the front and cut characters at the end: ("a,b,", 1, 0) gives "a,b". */
    public static String dropEnds(String text, int cut, int start) {
        return text.substring(start, text.length() - cut);
    }

    /** Appends text and returns the byte count of the whole hex content as four hex digits (a frame's length field). */
    public static String appendAndHexByteCount(StringBuilder sb, String text) {
        sb.append(text);
        return String.format("%04X", sb.length() / 2);
    }

    /** Puts value under key and the car's shown name under nameKey. */
    public static void putStringAndCarName(Bundle bundle, String key, String value, CarIcon car, String nameKey) {
        bundle.putString(key, value);
        bundle.putString(nameKey, car.localizeName());
    }

    public static void appendAll(StringBuilder sb, Object a, Object b, Object c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
    }
}
