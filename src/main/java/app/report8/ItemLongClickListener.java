/*
 * Forwards a long press on a CarIconAdapter3 row to the adapter's itemClickListener, passing the
 * adapter, the row view and the row's position.
 */
package app.report8;

import android.view.View;

/**
 * Function<br>
 * item long click listener<br>
 */
public final class ItemLongClickListener implements View.OnLongClickListener {
    public final CarIconAdapter3.CarIconHolder holder;
    public final CarIconAdapter3 owner;

    public ItemLongClickListener(CarIconAdapter3 owner, CarIconAdapter3.CarIconHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        int position = holder.getLayoutPosition();
        owner.itemClickListener.onItemLongClick(owner, holder.itemView, position);
        // Returning true marks the long click as consumed.
        return true;
    }
}
