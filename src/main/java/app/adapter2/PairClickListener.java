package app.adapter2;

import android.view.View;

import app.cardata.SerialEntry;

/**
 * The pair button of a connector row: a connector that is not paired yet (tag 0) is linked, which
 * pairs it over Bluetooth.
 */
public final class PairClickListener implements View.OnClickListener {
    public final SerialAdapter.SerialViewHolder holder;
    public final SerialEntry serialEntry;

    public PairClickListener(SerialAdapter.SerialViewHolder holder, SerialEntry serialEntry) {
        this.holder = holder;
        this.serialEntry = serialEntry;
    }

    @Override
    public void onClick(View v) {
        Object paired = v.getTag();
        if (!(paired instanceof Integer) || (Integer) paired != 1) {
            holder.getAdapter().presenter.startConnect(serialEntry.serialNo);
        }
    }
}
