/*
 * Handles the keyboard Done action on the bind-email field. A well-formed address shows the
 * loading dialog and asks the fragment to send request 2107. Any other text shows an error toast.
 */
package app.mine;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.renvenix.x431.R;
import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import app.util5.StringUtils;

public final class EmailEditorActionListener implements TextView.OnEditorActionListener {
    public final EmailBindFragment fragment;

    public EmailEditorActionListener(EmailBindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (StringUtils.isEmail(fragment.emailEdit.getText().toString())) {
                LoadingDialog.showLoading(fragment.mContext);
                fragment.request(2107);
            } else {
                ToastUtils.showText(fragment.mContext, fragment.getResources().getString(R.string.mine_bind_email_error));
            }
        }
        // Returning false leaves the action unconsumed, so the system's default handling still
        // runs after Done.
        return false;
    }
}
