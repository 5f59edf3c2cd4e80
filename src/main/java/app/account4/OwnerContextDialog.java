/*
 * A SytevexBindingDialog built on the given context that also keeps a BindingDialog in owner.
 */
package app.account4;

import app.mine.BindingDialog;
import android.content.Context;

import app.tpms.SytevexBindingDialog;

public final class OwnerContextDialog extends SytevexBindingDialog {
    public final BindingDialog owner;

    public OwnerContextDialog(BindingDialog bindingDialog, Context context) {
        super(context);
        this.owner = bindingDialog;
    }
}
