/*
 * Collects a typed value in an abstract dialog whose inflated layout holds an editable field and a
 * read-only mirror field. As the user types, a text watcher forces the case chosen by caseMode and
 * enables the confirm button only when the length equals maxLength, or always when maxLength is 0.
 * The same watcher writes into the mirror a copy split into groups of segmentLength characters
 * joined by separator. getCustomView hands that inflated layout out as the dialog's custom view.
 */
package app.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import app.keyboard.EditKeyboardHelper;

public abstract class CustomInputDialog extends BaseDialog {
    public View contentView = null;
    public final Button confirmButton;
    public final EditText inputEdit;
    public int maxLength = -1;
    public final EditText displayEdit;
    public int caseMode = -1;
    public int segmentLength = -1;
    public String separator = "";

    @Override
    public final View getCustomView() {
        return this.contentView;
    }

    public CustomInputDialog(Context context, String titleText, String tipText, int maxInputLength, int caseMode, int segmentLength, String str) {
        super(context);
        setTitleText(titleText);
        setMessage(tipText);
        setCancelable(false);
        this.maxLength = maxInputLength;
        this.caseMode = caseMode;
        this.segmentLength = segmentLength;
        this.separator = str;
        // The confirm button is looked up on the dialog's own view, not in the inflated layout
        // that every other view below is taken from.
        this.confirmButton = findViewById(R.id.button1);
        this.contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_custom_input, null);
        this.inputEdit = this.contentView.findViewById(R.id.et_input);
        this.displayEdit = this.contentView.findViewById(R.id.et_input_show);
        TextView messageView = this.contentView.findViewById(R.id.tv_message);
        // With no key listener and disabled, the mirror field only shows what the watcher writes
        // and cannot be edited.
        this.displayEdit.setKeyListener(null);
        this.displayEdit.setEnabled(false);
        // An EditKeyboardHelper is attached to the input when either diagnose input flag is set,
        // with the HEX flag passed on; otherwise the sv_keyboard view is removed from the layout.
        if (DiagnoseConstants.isDiagInputVIN || DiagnoseConstants.isDiagInputHEX) {
            new EditKeyboardHelper(this.inputEdit, this.contentView, DiagnoseConstants.isDiagInputHEX);
        } else {
            this.contentView.findViewById(R.id.sv_keyboard).setVisibility(View.GONE);
        }
        // A maxLength of 0 means no length filter and a confirm button that is enabled from the
        // start; any other value caps the input at that many characters and keeps confirm disabled
        // until the watcher sees exactly that length.
        if (this.maxLength == 0) {
            this.confirmButton.setEnabled(true);
        } else {
            this.inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.maxLength)});
            this.confirmButton.setEnabled(false);
        }
        if (tipText != null && !tipText.isEmpty()) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(tipText);
        }
        this.inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public final void afterTextChanged(Editable editable) {
                String result;
                String editStr = CustomInputDialog.this.inputEdit.getText().toString();
                if (CustomInputDialog.this.maxLength != 0) {
                    CustomInputDialog.this.confirmButton.setEnabled(CustomInputDialog.this.maxLength == editStr.length());
                }
                // Grouping example: segmentLength 4, separator "-" and input ABCDEFGHIJ give ABCD,
                // then -EFGH at i=4, then at i=8 the end 12 passes the length so -IJ runs to the
                // end, giving ABCD-EFGH-IJ; input of 4 characters or fewer, or a segmentLength of
                // 0 or below, is copied unchanged.
                if (CustomInputDialog.this.segmentLength <= 0 || editStr.length() <= CustomInputDialog.this.segmentLength) {
                    result = editStr;
                } else {
                    StringBuilder builder = new StringBuilder();
                    builder.append(editStr.substring(0, CustomInputDialog.this.segmentLength));
                    int length = editStr.length();
                    for (int i = CustomInputDialog.this.segmentLength; i < length; i += CustomInputDialog.this.segmentLength) {
                        builder.append(CustomInputDialog.this.separator);
                        int count = CustomInputDialog.this.segmentLength + i;
                        if (count < length + 1) {
                            builder.append(editStr.substring(i, count));
                        } else {
                            builder.append(editStr.substring(i, length));
                        }
                    }
                    result = builder.toString();
                }
                CustomInputDialog.this.displayEdit.setText(result);
            }

            @Override
            public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String text = CustomInputDialog.this.inputEdit.getText().toString();
                if (CustomInputDialog.this.caseMode == 1) {
                    text = text.toUpperCase();
                } else if (CustomInputDialog.this.caseMode == 2) {
                    text = text.toLowerCase();
                }
                // Mode 1 upper-cases and mode 2 lower-cases the text; setText re-enters this
                // watcher, and the equality check ends that loop because the second pass finds the
                // text already converted, while setSelection keeps the cursor at the end.
                if (!text.equals(CustomInputDialog.this.inputEdit.getText().toString())) {
                    CustomInputDialog.this.inputEdit.setText(text);
                    CustomInputDialog.this.inputEdit.setSelection(text.length());
                }
            }

            @Override
            public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }
        });
    }
}
