/*
 * A MessageDialog subclass whose dismiss only delegates to the base class; openAdas uses it to
 * show the discontinued-use notice.
 */
package app.util5;

import android.content.Context;

import app.dialog.MessageDialog;

public final class AdasTipDialog extends MessageDialog {

	public AdasTipDialog(Context context) {
		super(context);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

}
