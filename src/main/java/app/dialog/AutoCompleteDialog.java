/*
 * Defines an abstract dialog that holds one text input and one message view, both taken from an
 * inflated layout that getCustomView returns. Subclasses must supply onInputCleared and
 * onInputEntered. The constructor pre-fills the input when given non-empty text and sets the
 * title. toggleSoftInput hides the keyboard for that input.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.x431.R;

import device.DeviceUtils;

public abstract class AutoCompleteDialog extends BaseDialog {
    public abstract void onInputCleared(String str);

    public abstract void onInputEntered(String str);

    public final EditText inputField;

    public AutoCompleteDialog(Context context, String title, String text) {
        super(context);
        contentView = null;
        // The inflated layout is kept in contentView, and getCustomView hands out this same view,
        // so the input and message views below belong to it.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_auto_complete, null);
        inputField = contentView.findViewById(R.id.et_input);
        messageView = contentView.findViewById(R.id.tv_message);
        try {
            if (!TextUtils.isEmpty(text)) {
                this.inputField.setText(text);
                // Puts the cursor after the pre-filled text. For example, "abc" gives position 3.
                // Empty or null text leaves the field blank.
                this.inputField.setSelection(text.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setTitleText(title);
    }
    /**
     * Assigned once in the constructor. It is the message view inside contentView.
     */
    public final TextView messageView;

    /**
     * Acts only when the input exists and the owner activity is valid. Hides the keyboard for the
     * input field's window; if it is already hidden nothing changes.
     */
    public final void toggleSoftInput() {
        if (this.inputField != null && DeviceUtils.isActivityValid(getOwnerActivity())) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
            }
        }
    }

    @Override
    public final View getCustomView() {
        return contentView;
    }

    public View contentView;
}
