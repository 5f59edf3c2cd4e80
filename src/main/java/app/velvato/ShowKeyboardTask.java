/*
 * Requests the soft keyboard through the input method service; toggleSoftInput shows it when
 * hidden and hides it when already visible.
 */
package app.velvato;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

public final class ShowKeyboardTask extends TimerTask {

    public final Context context;

    public ShowKeyboardTask( Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.SHOW_IMPLICIT);
    }
}
