/*
 * Keeps the host's next button disabled while the email field is empty: every edit first disables
 * the button, and it is enabled again after the edit only if the field holds text.
 */
package app.mine;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

public final class InputTextWatcher implements TextWatcher {

    public final EmailBindFragment host;

    public InputTextWatcher(EmailBindFragment host) {
        this.host = host;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        host.nextButton.setEnabled(false);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (!TextUtils.isEmpty(host.emailEdit.getText().toString())) {
            host.nextButton.setEnabled(true);
        }
    }
}
