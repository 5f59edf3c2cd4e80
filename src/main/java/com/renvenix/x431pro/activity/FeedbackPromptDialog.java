/*
 * Tip dialog that shows the feedback prompt title and content, is created with true as its last
 * option, and stores the user's checked choice.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.content.Context;

import com.renvenix.x431.R;

import app.dialog.TipDialog;
import prefs.PreferenceHelper;

public final class FeedbackPromptDialog extends TipDialog {
    public final Activity activity;

    public FeedbackPromptDialog(Context context, Activity activity) {
        super(context, R.string.feedback_information_prompt, R.string.feedback_information_content, true);
        this.activity = activity;
    }

    @Override
    public final void onTipAction(int actionType, boolean isChecked) {
        // Only action type 1 saves isChecked under is_show_diaglog_tip; every other action saves
        // nothing.
        if (actionType == 1) {
            PreferenceHelper.getInstance(this.activity).putBoolean("is_show_diaglog_tip", isChecked);
        }
    }
}
