/*
 * A VinInputDialog, built from a context and hint text, that also keeps the fragment that opened
 * it as its owner.
 */
package app.diagnose.ui;

import android.content.Context;

import app.dialog.VinInputDialog;

public final class ContextDialog extends VinInputDialog {
    public final FragmentWithoutTopButton owner;
    public ContextDialog(FragmentWithoutTopButton owner, Context context, String hintText) { super(context, hintText); this.owner = owner; }
}
