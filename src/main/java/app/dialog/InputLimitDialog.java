/*
 * Abstract base dialog whose body is a single text field inflated from the input-limit layout,
 * with a LengthLimitTextWatcher bound to this dialog on every edit; getCustomView returns that
 * inflated layout for subclasses to build on.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.renvenix.x431.R;

public abstract class InputLimitDialog extends BaseDialog {
    public View contentView = null;
    public final EditText inputEdit;
    public CharSequence hintText;

    public InputLimitDialog(Context context, String title) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_input_limit, null);
        inputEdit = contentView.findViewById(R.id.et_input);
        inputEdit.addTextChangedListener(new LengthLimitTextWatcher(this));
        try {
            if (!TextUtils.isEmpty("")) {
                inputEdit.setText("");
                inputEdit.setSelection(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setTitleText(title);
    }

    @Override
    public final View getCustomView() {
        return contentView;
    }
}
