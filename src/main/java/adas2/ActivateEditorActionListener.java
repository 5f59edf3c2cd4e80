/*
 * Hides the soft keyboard and submits the activation when the code field's IME action is Done. It
 * returns true only then, so every other action id falls back to the default handling.
 */
package adas2;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * Holds the fragment so that Done can call its submitActivation directly.
 */
public final class ActivateEditorActionListener implements TextView.OnEditorActionListener {
   public final AdasActivateFragment fragment;

   public ActivateEditorActionListener(AdasActivateFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final boolean onEditorAction(TextView textview, int actionId, KeyEvent keyevent) {
      if(actionId == EditorInfo.IME_ACTION_DONE) {
         ((InputMethodManager)textview.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(textview.getWindowToken(), 0);
         this.fragment.submitActivation();
         return true;
      }

      return false;
   }
}
