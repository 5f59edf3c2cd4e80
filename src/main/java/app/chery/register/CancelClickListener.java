/*
 * Handles the registration dialog's cancel button. If the dialog holds a picker dialog, that
 * object is used as the register task's callback: the presenter's tips dialog is dismissed, false
 * is stored under the authentication-result preference, and the presenter's flash callback is told
 * the dialog was dismissed.
 */
package app.chery.register;

import android.view.View;

import app.report2.FlashCallback;
import app.report2.VdsRegisterTask;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceHelper;

public final class CancelClickListener implements View.OnClickListener {

  public final RegisterDialog dialog;

  @Override
  @SensorsDataInstrumented
  public final void onClick(final View view) {
    RegisterDialog.PickerDialog pickerDialog = dialog.pickerDialog;
    if (pickerDialog != null) {
      // The picker dialog object is expected to be the task's RegisterCallback, and its owner's
      // presenter carries the context and the callbacks.
      VdsRegisterTask.RegisterHandler.RegisterCallback pickerCallback =
          (VdsRegisterTask.RegisterHandler.RegisterCallback) pickerDialog;
      pickerCallback.owner.presenter.tipsDialog.dismiss();
      PreferenceHelper.getInstance(pickerCallback.owner.presenter.context).putBoolean("CHERY_AUTHENTICATE_RESULT", false);
      FlashCallback flashCallback = pickerCallback.owner.presenter.callback;
      if (flashCallback != null) {
        flashCallback.onDismissed();
      }
    }

    // Runs even when no picker dialog is set, so every click is reported.
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  public CancelClickListener(final RegisterDialog dialog) {
    this.dialog = dialog;
  }
}
