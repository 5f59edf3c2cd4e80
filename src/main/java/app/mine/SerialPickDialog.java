/*
 * Binding-dialog subclass that only keeps a reference to the BindingDialog that created it; all
 * behavior comes from AitBindingDialog.
 */
package app.mine;

import android.content.Context;

import app.dialog.AitBindingDialog;

public final class SerialPickDialog extends AitBindingDialog
{
	public final BindingDialog owner;

	public SerialPickDialog(BindingDialog owner, Context context, boolean useAlt) {
		super(context, useAlt);
        this.owner = owner;
	}
}
