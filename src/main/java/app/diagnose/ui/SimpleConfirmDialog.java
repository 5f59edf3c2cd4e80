/*
 * Declares a MessageDialog subclass whose second-button handler only passes the click on to the
 * MessageDialog implementation.
 */
package app.diagnose.ui;

import android.content.Context;
import android.view.View;

import app.dialog.MessageDialog;

public final class SimpleConfirmDialog extends MessageDialog {
   public SimpleConfirmDialog(Context context) {
      super(context);
   }

   @Override
   public final void onSecondClick(View view) {
      super.onSecondClick(view);
   }
}
