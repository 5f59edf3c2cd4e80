/*
 * Keeps the activate button's enabled state in step with the code field. After each edit it copies
 * the field text into the fragment's verifyCode and enables the button only when isCodeValid
 * accepts it.
 */
package adas2;

import android.text.Editable;
import android.text.TextWatcher;

public final class ActivationCodeWatcher implements TextWatcher {
   public final AdasActivateFragment fragment;

   public ActivationCodeWatcher(AdasActivateFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void afterTextChanged(Editable s) {
      this.fragment.verifyCode = this.fragment.verifyCodeEdit.getText().toString();
      this.fragment.activateButton.setEnabled(this.fragment.isCodeValid());
   }

   @Override
   public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
      // This runs before the edit lands, so the check sees the old text. afterTextChanged then
      // sets the final state.
      this.fragment.activateButton.setEnabled(this.fragment.isCodeValid());
   }

   @Override
   public final void onTextChanged(CharSequence s, int start, int before, int count) {
   }
}
