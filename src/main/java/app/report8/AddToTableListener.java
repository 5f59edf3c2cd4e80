package app.report8;

import android.view.View;

/** A long press on a car icon of CarIconAdapter3: reported to the adapter's item listener. */
public final class AddToTableListener implements View.OnLongClickListener {
    public final CarIconAdapter3 adapter;
    public final CarIconAdapter3.CarIconHolder holder;

    public AddToTableListener(CarIconAdapter3 adapter, CarIconAdapter3.CarIconHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.itemClickListener == null) {
            return false;
        }
        adapter.itemClickListener.onItemLongClick(adapter, v, holder.getAdapterPosition());
        return true;
    }
}
