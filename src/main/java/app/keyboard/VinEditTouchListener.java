/*
 * Touch listener for a VinInputFragment's VIN field: each touch moves the cursor to the end,
 * creates the fragment's EditKeyboardHelper on first use and shows its keyboard.
 */
package app.keyboard;

import android.view.MotionEvent;
import android.view.View;

public final class VinEditTouchListener implements View.OnTouchListener {

    public final VinInputFragment host;

    public VinEditTouchListener(VinInputFragment fragment) {
        this.host = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        host.vinEditText.setSelection(host.vinEditText.length());
        if (host.keyboardHelper == null) {
            host.keyboardHelper = new EditKeyboardHelper(host.vinEditText);
        }
        host.keyboardHelper.showKeyboard();
        // Returning false lets the EditText handle the touch as well.
        return false;
    }
}
