/*
 * Dismiss listener whose onDismiss ignores the event and does nothing.
 */
package app.diag;

import android.content.DialogInterface;

// Empty action
public final class EmptyDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialog) {
    }
}
