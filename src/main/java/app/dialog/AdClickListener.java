/*
 * Reacts to a view click by having the owning LatestMessageDialog rebuild its content through
 * populateContent.
 */
package app.dialog;

import android.view.View;

public final class AdClickListener implements View.OnClickListener {

    public final LatestMessageDialog owner;

    public AdClickListener(LatestMessageDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.populateContent();
    }
}
