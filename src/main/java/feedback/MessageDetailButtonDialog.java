package feedback;

import android.content.Context;

import com.renvenix.x431.R;

import app.dialog.MessageDialog;

/**
 * The notice the log feedback page shows when it opens: asks for a description of the problem met,
 * with one button that closes it.
 */
public final class MessageDetailButtonDialog extends MessageDialog {

    public MessageDetailButtonDialog(Context context) {
        super(context, R.string.dialog_title_default, R.string.feedback_information_content, true);
        setFirstButton(R.string.btn_confirm, true, null);
    }
}
