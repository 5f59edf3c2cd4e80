package abbi.io.abbisdk;

import androidx.compose.runtime.Composer;

import com.google.gson.Gson;
import com.renvenix.x431pro.activity.BaseFragment;

/**
 * Code sequences shared by many callers: JSON parsing, page switching, log texts and small code
 * tables.
 */
public final class c0_2 {

    /**
     * Codes of the data baud rate and filter lists, in list order: position i stands for code
     * i + 1.
     */
    public static int[] dataBaudRateCodes() {
        return new int[]{1, 2, 3, 4, 5};
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    public static String concat(Object a, Object b, Object c, Object d, Object e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e).toString();
    }

    public static String concat(String prefix, Object value) {
        return prefix + value;
    }

    /**
     * Stores the key hash of the group in the slot table and applies it to the node being
     * updated with setter (the body of a changed key hash update).
     */
    public static void setCompositeKeyHash(int hash, Composer composer, int value, kotlin.jvm.functions.Function2 setter) {
        composer.updateRememberedValue(Integer.valueOf(hash));
        composer.apply(Integer.valueOf(value), setter);
    }

    /** Shows the page of the given class in the owner's container. */
    public static void replaceFragment(Class<?> page, BaseFragment owner, int cmd) {
        owner.replaceFragment(page.getName(), cmd);
    }

    /** Text of a feedback type code; 0 stands for null. */
    public static String feedbackTypeName(int code) {
        return code == 0 ? "null" : String.valueOf(code);
    }
}
