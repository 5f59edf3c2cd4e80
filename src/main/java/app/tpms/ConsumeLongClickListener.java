/*
 * Returns true for every long click, marking it handled with no action.
 */
package app.tpms;

import android.view.View;

public final class ConsumeLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View v) {
        return true;
    }
}
