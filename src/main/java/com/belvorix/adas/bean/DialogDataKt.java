/*
 * Builds the title, message and button labels of a dialog from the Dialog2.Data payload held by a
 * DialogData. Each function branches on the payload type: ErrorData, UpgradeInfo or anything else.
 * Error messages reuse getStatusText from AdasStatusTextKt, upgrade dialogs show their version,
 * and other payloads fall back to a generic title or to their own toString. All three read the
 * payload the same way, so adding a payload type means updating each function.
 */
package com.belvorix.adas.bean;

import kotlin.NoWhenBranchMatchedException;

import android.content.Context;

import api.ApiCode;
import api.BizCode;

import com.belvorix.adas.AdasStatusTextKt;
import com.belvorix.adas.R;

import dialogs.Dialog2;
import app.docs.DialogManager;

import app.util.StringJoiner;

import kotlin.jvm.internal.Intrinsics;

public final class DialogDataKt {

    /**
     * POSITIVE is always labelled confirm, and NEGATIVE and NEUTRAL are labelled cancel.
     */
    public static final String getButtonTitle(DialogData dialogData, Context context, Dialog2.DialogButton dialogButton) {
        Intrinsics.checkNotNullParameter(dialogData, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(dialogButton, "button");
        Dialog2.Data data = dialogData.getData();
        Intrinsics.checkNotNullParameter(data, "data");

        String title;
        if (data instanceof DialogManager.ErrorData) {
            DialogManager.ErrorData errorData = (DialogManager.ErrorData) data;
            ApiCode apiCode = errorData.apiCode;
            Intrinsics.checkNotNullExpressionValue(apiCode, "data.apiCode");
            BizCode bizCode = errorData.bizCode;
            Intrinsics.checkNotNullExpressionValue(bizCode, "data.bizCode");
            // The error codes read above only pass null checks; they do not change which label a
            // button gets.
            switch (dialogButton) {
                case POSITIVE:
                    title = context.getString(R.string.adas_confirm);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.adas_confirm)");
                    break;
                case NEGATIVE:
                case NEUTRAL:
                    title = context.getString(R.string.adas_cancel);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.adas_cancel)");
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            return title;
        }

        int DialogButtonres;
        switch (dialogButton) {
            case NEGATIVE:
            case NEUTRAL:
                DialogButtonres = R.string.adas_cancel;
                break;
            case POSITIVE:
                DialogButtonres = R.string.adas_confirm;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        String local = context.getString(DialogButtonres);
        Intrinsics.checkNotNullExpressionValue(local, "when (button) {\n        …ng.adas_cancel)\n        }");
        return local;
    }



    /**
     * Returns the dialog body text for the payload type.
     */
    public static final String getMessage(DialogData data, Context context) {
        Intrinsics.checkNotNullParameter(data, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        Dialog2.Data content = data.getData();
        Intrinsics.checkNotNullParameter(content, "data");

        if (content instanceof DialogManager.ErrorData) {
            ApiCode apiCode = ((DialogManager.ErrorData) content).apiCode;
            Intrinsics.checkNotNullExpressionValue(apiCode, "data.apiCode");
            BizCode bizCode = ((DialogManager.ErrorData) content).bizCode;
            Intrinsics.checkNotNullExpressionValue(bizCode, "data.bizCode");
            // For example, a NONE API code with a NONE business code gives an empty message.
            return AdasStatusTextKt.getStatusText(context, apiCode, bizCode);
        }

        if (content instanceof DialogManager.UpgradeInfo) {
            // The upgrade message is the version prefixed with V, so version 2.1 becomes V2.1.
            return "V" + ((DialogManager.UpgradeInfo) content).version;

        } else {
            // Any other payload shows its own toString text, so a new payload type needs a
            // readable toString.
            return content.toString();
        }
    }



    /**
     * Returns the dialog heading for the payload type.
     */
    public static final String getTitle(DialogData data, Context context) {
        Intrinsics.checkNotNullParameter(data, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        Dialog2.Data content = data.getData();
        Intrinsics.checkNotNullParameter(content, "data");
        String adasInfo;

        if (content instanceof DialogManager.ErrorData) {
            ApiCode apiCode = ((DialogManager.ErrorData) content).apiCode;
            Intrinsics.checkNotNullExpressionValue(apiCode, "data.apiCode");
            BizCode bizCode = ((DialogManager.ErrorData) content).bizCode;
            Intrinsics.checkNotNullExpressionValue(bizCode, "data.bizCode");
            // Error dialogs get the same generic info title as unknown payloads; only their
            // message differs.
            adasInfo = context.getString(R.string.adas_info);
            Intrinsics.checkNotNullExpressionValue(adasInfo, "getString(R.string.adas_info)");

        } else if (content instanceof DialogManager.UpgradeInfo) {
            // Upgrade dialogs are titled with the update's version.
            adasInfo = StringJoiner.format(((DialogManager.UpgradeInfo) content).version);

        } else {
            adasInfo = context.getString(R.string.adas_info);
            Intrinsics.checkNotNullExpressionValue(adasInfo, "getString(R.string.adas_info)");
        }

        return adasInfo;
    }

}
