/*
 * Filters parameter values: resolveParam returns a usable value unchanged, but an empty value or
 * "-1000"/"-1001" yields "" and is recorded in the caller's builder.
 */
package com.baidu.xclient.gdid.common;

import android.text.TextUtils;

public class ParamHelper {

    public static String resolveParam(String key, String value, StringBuilder sb) {
        if (isErrorCode(value) || TextUtils.isEmpty(value)) {
            appendParam(sb, key, value);
            return "";
        } else {
            return value;
        }
    }

    public static boolean isErrorCode(String ret) {
        return "-1000".equals(ret) || "-1001".equals(ret);
    }

    public static void appendParam(StringBuilder sb, String key, String value) {
        // The underscore goes only between entries, so "a*x" followed by "b*-1000" gives
        // "a*x_b*-1000".
        if (sb.length() != 0) {
            sb.append("_");
        }
        sb.append(key).append("*").append(value);
    }

}
