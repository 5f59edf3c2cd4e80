package report;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

/**
 * Keeps the service station (ERP) code typed into the Chery registration dialog in upper case, as
 * the codes are stored.
 */
public final class ErpInputWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String upper = text.toUpperCase(Locale.ENGLISH);
        if (!text.equals(upper)) {
            s.replace(0, s.length(), upper);
        }
    }
}
