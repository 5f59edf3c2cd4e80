/*
 * Base dialog that, while started, makes its window resize for the keyboard and keeps the keyboard
 * hidden on open. On stop it restores the window's earlier soft input mode.
 */
package app.dialog;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

public abstract class SoftInputDialog extends BaseDialog {
    public Window window;
    public int originalSoftInputMode;

    public SoftInputDialog(Context context) {
        super(context);
    }

    @Override
    public void onStart() {
        super.onStart();
        window = getWindow();
        // Saved before it is overwritten so that onStop can put it back; onStop relies on onStart
        // having run first.
        originalSoftInputMode = window.getAttributes().softInputMode;
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void onStop() {
        super.onStop();
        window.setSoftInputMode(originalSoftInputMode);
    }
}
