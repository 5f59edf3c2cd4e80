/*
 * Confirming the back-key exit dialog finishes the diagnosis with result code 3; cancelling does
 * nothing.
 */
package app.diagnose.ui;

import app.util5.DialogManager;
import app.diagnose4.DiagnoseController;

public final class ExitDialogListener implements DialogManager.DialogButtonListener {

	@Override
	public final void onCancel() {

	}

	@Override
	public final void onConfirm() {
		DiagnoseController.getInstance().finishForResult(3, "");
	}
}
