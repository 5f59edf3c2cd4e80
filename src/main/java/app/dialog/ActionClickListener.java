/*
 * Routes a view click to the owning DialogHelper's onCancel, so the view acts as a cancel control.
 */
package app.dialog;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {

    public final DialogHelper owner;

    public ActionClickListener(DialogHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.onCancel();
    }
}
