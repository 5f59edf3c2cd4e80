/*
 * Click listener that sends every click to the owning DialogHelper's onConfirm, whichever view was
 * clicked.
 */
package app.dialog;

import android.view.View;

public final class ClickDelegate2 implements View.OnClickListener {

    public final DialogHelper owner;

    @Override
    public void onClick(View v) {
        owner.onConfirm();
    }

    public ClickDelegate2(DialogHelper owner) {
        this.owner = owner;
    }
}
