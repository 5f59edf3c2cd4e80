/*
 * Abstract dialog for continuing feedback on a diagnosis or terminal problem. It inflates a layout
 * that holds a single text input, exposes that EditText so click handlers can read what was typed,
 * and gives the inflated view to BaseDialog through getCustomView.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.renvenix.x431.R;

/**
 * 继续反馈诊断或终端问题界面
 *
 */
public abstract class FeedbackDialog extends BaseDialog {

    public View contentView = null;
    public final EditText inputEdit;

    public FeedbackDialog(Context context, String title) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_continue_feedback, null);
        inputEdit = contentView.findViewById(R.id.et_input);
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
