package abbi.io.abbisdk;

import android.content.Context;

import app.net2.ServiceRequest;
import prefs.PreferenceHelper;

/**
 * Code sequences shared by many callers: error texts, web service requests with two values and a
 * stored-setting check.
 */
public final class e0_2 {

    /** Appends the error's message ("null" when it has none) and returns the whole text. */
    public static String appendMessageToString(Throwable error, StringBuilder sb) {
        sb.append(error.getMessage());
        return sb.toString();
    }

    public static ServiceRequest serviceRequestOf(String method, String key1, String value1, String key2, String value2) {
        ServiceRequest request = new ServiceRequest(method);
        request.addProperty(key1, value1);
        request.addProperty(key2, value2);
        return request;
    }

    /** True when the stored setting key equals value; a missing setting never equals. */
    public static boolean isSettingEqual(Context context, String key, String value) {
        return value.equals(PreferenceHelper.getInstance(context).getString(key));
    }

    /** Name of a message type code: 1 text, 2 voice; anything else gives "null". */
    public static String messageTypeName(int code) {
        if (code == 1) {
            return "TEXT";
        }
        if (code == 2) {
            return "Voice";
        }
        return "null";
    }
}
