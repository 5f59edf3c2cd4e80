/*
 * Collects unrelated static one-step helpers. They build menu items, maps and request parameters,
 * append values to caller-owned builders, register algorithms on a provider, store a preference,
 * and map small integer codes to names. They share no state and can be called in any order.
 */
package abbi.io.abbisdk;

import android.widget.EditText;

import androidx.fragment.app.Fragment;

import tools.ToolsItem;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.spongycastle.crypto.CipherParameters;
import org.spongycastle.jcajce.provider.config.ConfigurableProvider;

import prefs.PreferenceHelper;
import http.RequestParams;
import app.util5.StringUtils;
import proxy.ExecutorProxyHandler;

public final class MiscHelper {
    /**
     * Copies the four arguments into a new ToolsItem as given.
     */
    public static ToolsItem createMenuItem(int iconRes, int titleRes, String packageName, String className) {
        ToolsItem item = new ToolsItem();
        item.setImageResid(iconRes);
        item.setTitleResid(titleRes);
        item.setPkgeName(packageName);
        item.setClsName(className);
        return item;
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        // String concatenation uses the fragment's toString, and a null fragment appears as
        // "null".
        return prefix + fragment + suffix;
    }

    public static String appendListCount(ArrayList list, StringBuilder builder) {
        // Mutates the caller's builder and returns its entire contents, not just the appended
        // count.
        builder.append(list.size());
        return builder.toString();
    }

    public static String appendParamClassName(CipherParameters parameters, StringBuilder builder) {
        // Reads the runtime class of parameters, so a null parameters object throws
        // NullPointerException.
        builder.append(parameters.getClass().getName());
        return builder.toString();
    }

    public static StringBuilder registerAlgorithms(ConfigurableProvider provider, String firstOid, String firstAlgorithm, String secondOid, String secondAlgorithm) {
        // Registers both pairs in the given order, then returns a fresh empty StringBuilder
        // unrelated to the inputs.
        provider.addAlgorithm(firstOid, firstAlgorithm);
        provider.addAlgorithm(secondOid, secondAlgorithm);
        return new StringBuilder();
    }

    public static HashMap buildPairMap(String firstKey, String firstValue, String secondKey, String secondValue) {
        // Raw HashMap; if both keys are equal, the second value replaces the first.
        HashMap map = new HashMap();
        map.put(firstKey, firstValue);
        map.put(secondKey, secondValue);
        return map;
    }

    /**
     * Returns the iterator of getHandlers() on the handler that ExecutorProxyHandler.of resolves
     * for source.
     */
    public static Iterator iteratorOf(Object source) {
        // The ExecutorProxyHandler behind the proxy, if it has one.
        return ExecutorProxyHandler.of(source).getHandlers().iterator();
    }

    public static RequestParams buildParamMap(Map source, String firstKey, String firstValue, String secondKey, String secondValue) {
        // Passes source to the RequestParams constructor, then puts the two pairs in order.
        RequestParams params = new RequestParams(source);
        params.put(firstKey, firstValue);
        params.put(secondKey, secondValue);
        return params;
    }

    public static void saveSetting(GDApplication application, String key, String value) {
        // Goes through the application context to obtain the PreferenceHelper instance.
        PreferenceHelper.getInstance(application.getApplicationContext()).putString(key, value);
    }

    public static boolean isValidText(EditText editText) {
        return StringUtils.isValid(editText.getText().toString());
    }

    public static float interpolate(float start, float end, float progress, float base) {
        // Computes (start - end) * progress + base. For example, start 10, end 4, progress 0.5 and
        // base 4 give 7.
        return ((start - end) * progress) + base;
    }

    public static String codecName(int type) {
        if (type == 1) {
            return "VIDEO_CODEC";
        }
        if (type == 2) {
            return "AUDIO_CODEC";
        }
        // Any type other than 1 or 2 reaches throw null, which throws a NullPointerException.
        throw null;
    }

    public static String statusName(int status) {
        if (status == 1) {
            return "init";
        }
        if (status == 2) {
            return "done";
        }
        if (status == 3) {
            return "failed";
        }
        // Statuses outside 1 to 3 throw a NullPointerException via throw null.
        throw null;
    }

    public static String loginModeName(int mode) {
        if (mode == 1) {
            return "USER_REQUIRED";
        }
        if (mode == 2) {
            return "USER_OPTIONAL";
        }
        if (mode == 3) {
            return "PROMPT_LOGIN";
        }
        // Modes outside 1 to 3 likewise throw a NullPointerException.
        throw null;
    }

    public static String resultCodeName(int code) {
        if (code == 1) {
            return "OK";
        }
        if (code==2) {
            return "BAD_CONFIG";
        }
        // Other codes return the text "null", not a null reference, unlike the throwing helpers
        // above.
        return "null";
    }
}
