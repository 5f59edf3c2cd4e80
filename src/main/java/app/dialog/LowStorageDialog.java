/*
 * Plain BaseDialog with no custom content view; callers set title, message and buttons through the
 * base class.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

public final class LowStorageDialog extends BaseDialog {

    @Override
    public final View getCustomView() {
        return null;
    }

    public LowStorageDialog(Context context) {
        super(context);
    }

}
