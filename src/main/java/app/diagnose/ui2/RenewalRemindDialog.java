/*
 * Shows a tip dialog about renewal and, whenever its action fires, stores the checkbox state under
 * the renewal_expired_remind preference key.
 */
package app.diagnose.ui2;

import android.content.Context;

import app.dialog.TipDialog;
import prefs.PreferenceHelper;

/**
 * 续费提醒对话框
 */
public final class RenewalRemindDialog extends TipDialog {

	public RenewalRemindDialog(Context context, String title, String message) {
		super(context, title, message, true);
	}

	@Override
	public final void onTipAction(int which, boolean isChecked) {
		PreferenceHelper.getInstance(context).putBoolean("renewal_expired_remind", isChecked);
	}

}
