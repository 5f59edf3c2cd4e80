package app.diagnose.ui;

import android.content.Context;

import app.dialog.VinInputDialog;

/**
 * The plate entry of the emission check result: a VinInputDialog that knows the page it was opened
 * from, so that its scan button can start the plate scanner for that page (request 12321).
 */
public final class PlateInputDialog extends VinInputDialog {
    public final EmissionCheckResultFragment2 fragment;

    public PlateInputDialog(EmissionCheckResultFragment2 fragment, Context context, String title) {
        super(context, title);
        this.fragment = fragment;
    }
}
