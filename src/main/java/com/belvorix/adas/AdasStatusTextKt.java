/*
 * Turns an API result code plus a business result code into the status text shown to the user. The
 * API code is checked first, and only when it is NONE does the business code choose the text. In
 * either case a code with no string resource falls back to its enum name, so the result is never
 * null.
 */
package com.belvorix.adas;

import android.content.Context;

import api.ApiCode;
import api.BizCode;

import kotlin.jvm.internal.Intrinsics;

import titles.BizCodeTitles;

public final class AdasStatusTextKt {

    public static final String getStatusText(Context context, ApiCode apiCode, BizCode bizCode) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(apiCode, "apiCode");
        Intrinsics.checkNotNullParameter(bizCode, "bizCode");
        String string;
        switch (apiCode) {
            case NONE:
                switch (bizCode) {
                    case NONE:
                        // NONE for both codes means no status, so callers get an empty string
                        // rather than a label.
                        return "";
                    default:
                        Number titleId = BizCodeTitles.titleId(bizCode);
                        // The title comes from BizCodeTitles when it knows the code; if it returns
                        // null, the enum's own name is shown instead.
                        if (titleId == null || (string = context.getString(titleId.intValue())) == null) {
                            string = bizCode.toString();
                        }
                        Intrinsics.checkNotNullExpressionValue(string, "bizCode.titleId()?.let {\u2026) } ?: bizCode.toString()");
                        return string;
                }

            default:
                Integer resId;
                // TIMEOUT is the only API code with its own resource here; every other non-NONE
                // code is shown by its enum name.
                switch (apiCode) {
                    case TIMEOUT:
                        resId = R.string.adas_state_timeout;
                        break;
                    default:
                        resId = null;
                        break;
                }
                if (resId == null || (string = context.getString(resId.intValue())) == null) {
                    string = apiCode.toString();
                }
                Intrinsics.checkNotNullExpressionValue(string, "apiCode.titleId()?.let {\u2026) } ?: apiCode.toString()");
                return string;

        }
    }
}
