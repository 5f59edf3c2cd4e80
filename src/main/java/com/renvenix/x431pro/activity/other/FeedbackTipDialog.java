/*
 * Feedback tip dialog whose action callback, for action code 1, stores the check flag under
 * "is_show_diaglog_tip"; OtherActivityForRed reads that key to decide whether to show this dialog
 * again.
 */
package com.renvenix.x431pro.activity.other;

import android.content.Context;

import com.renvenix.x431.R;

import app.dialog.TipDialog;

import prefs.PreferenceHelper;

public final class FeedbackTipDialog extends TipDialog {

    public FeedbackTipDialog(Context context) {
        super(context, R.string.feedback_information_prompt, R.string.feedback_information_content, true);
    }


    @Override
    public final void onTipAction(int i, boolean check) {
        if (i == 1) {
            PreferenceHelper.getInstance(context).putBoolean("is_show_diaglog_tip", check);
        }
    }


}
