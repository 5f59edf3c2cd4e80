package app.dialog;

import android.content.Context;

public final class SignatureErrorDialog extends MessageDialog {
    public SignatureErrorDialog(Context context) {
        super(context);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }
}
