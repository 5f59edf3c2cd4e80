/*
 * Concrete BaseDialog with no custom view; it only passes the context to the base constructor.
 */
package app.upgrade;

import android.content.Context;
import android.view.View;

import app.dialog.BaseDialog;

public final class PlaceholderDialog extends BaseDialog {
    public PlaceholderDialog(Context context) {
        super(context);
    }

    @Override
    public View getCustomView() {
        return null;
    }
}
