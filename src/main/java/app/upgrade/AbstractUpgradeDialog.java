/*
 * Base for upgrade dialogs: subclasses supply initView and loadData, while creation and the custom
 * view are fixed by final methods.
 */
package app.upgrade;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.dialog.BaseDialog;

public abstract class AbstractUpgradeDialog extends BaseDialog {
    public AbstractUpgradeDialog(Context context) {
        super(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Touches outside the window never cancel the dialog, and onCreate is final, so no
        // subclass can drop this.
        setCanceledOnTouchOutside(false);
    }

    public abstract void initView();

    public abstract void loadData();

    @Override
    public final View getCustomView() {
        // Returns no custom view, and no subclass can override this.
        return null;
    }
}
