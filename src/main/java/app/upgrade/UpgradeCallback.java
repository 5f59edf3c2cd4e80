/*
 * Callback set used by the upgrade screens. The list click listeners call onConfirm after they
 * change a selection.
 */
package app.upgrade;

import android.view.View;

import app.data.model.SoftInfo;

public interface UpgradeCallback {
  void onConfirm();

  void onItemAction(View view, String value, int position);

  void onResult(Object result, String message);

  void onSoftChecked(SoftInfo softInfo, View view);
}
