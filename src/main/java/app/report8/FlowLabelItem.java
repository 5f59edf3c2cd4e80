package app.report8;

import android.view.View;

/** A tap on a car icon of CarIconAdapter3: reported to the adapter's item listener. */
public final class FlowLabelItem implements View.OnClickListener {
    public final CarIconAdapter3 adapter;
    public final CarIconAdapter3.CarIconHolder holder;

    public FlowLabelItem(CarIconAdapter3 adapter, CarIconAdapter3.CarIconHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(adapter, v, holder.getAdapterPosition());
        }
    }
}
