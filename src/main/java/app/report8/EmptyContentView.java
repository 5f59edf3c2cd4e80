/*
 * Dialog subclass whose custom content view is null, so it supplies no content of its own.
 */
package app.report8;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import app.dialog.BaseDialog;

public final class EmptyContentView extends BaseDialog {
    public EmptyContentView(@NonNull Context context) {
        super(context);

    }

    @Override
    public final View getCustomView() {
        return null;
    }
}
