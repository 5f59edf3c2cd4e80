/*
 * Focus listener for an e-mail BaseAutoCompleteTextView. On gaining focus it reruns filtering for
 * any text already typed; on losing focus it checks the text against an address pattern and shows
 * a toast if the text does not match.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.renvenix.x431.R;

public final class EmailFocusListener implements View.OnFocusChangeListener {
    public final BaseAutoCompleteTextView emailInput;
    public final Context context;

    public EmailFocusListener(BaseAutoCompleteTextView emailView, Context context) {
        this.emailInput = emailView;
        this.context = context;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            String input = this.emailInput.getText().toString();
            // An empty field gets no filtering when focused.
            if (!TextUtils.isEmpty(input)) {
                this.emailInput.performFiltering(input, 0);
                return;
            }
            return;
        }
        // Validate the e-mail address once the field loses focus
        String email = ((BaseAutoCompleteTextView) view).getText().toString();
        if (email != null && email.matches("^[a-zA-Z0-9_.+-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+$")) {
            return;
        }
        Toast.makeText(this.context, R.string.mine_bind_email_error, Toast.LENGTH_SHORT).show();
    }
}
