/*
 * MessageDialog subclass whose dismiss override only calls the parent's dismiss.
 */
package app.upgrade;

import android.content.Context;

import app.dialog.MessageDialog;

public final class TipsDialog extends MessageDialog {
  public TipsDialog(Context context) {
    super(context);
  }

  @Override
  public final void dismiss() {
    super.dismiss();
  }
}
