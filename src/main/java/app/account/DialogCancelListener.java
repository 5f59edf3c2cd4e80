/*
 * Handles a dialog cancel by doing nothing, so cancelling has no side effect.
 */
package app.account;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
