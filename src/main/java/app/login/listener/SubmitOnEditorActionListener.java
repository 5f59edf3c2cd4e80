/*
 * Lets the keyboard's Done key submit the activation form by clicking the activate button.
 */
package app.login.listener;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.renvenix.x431pro.activity.login.ActivateJointActivity;

/**
 *  提交监听器
 */
public class SubmitOnEditorActionListener implements TextView.OnEditorActionListener {

    public final ActivateJointActivity activity;

    public SubmitOnEditorActionListener(ActivateJointActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.activateButton.performClick();
            // Returning true consumes Done. Other actions return false, so the default editor
            // handling still applies.
            return true;
        }

        return false;
    }
}
