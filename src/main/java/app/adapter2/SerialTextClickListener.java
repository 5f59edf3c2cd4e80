package app.adapter2;

import android.view.View;

import app.cardata.SerialEntry;

/** A tapped serial number of the connector list becomes the current connector. */
public final class SerialTextClickListener implements View.OnClickListener {
    public final SerialAdapter.SerialViewHolder holder;
    public final SerialEntry serialEntry;

    public SerialTextClickListener(SerialAdapter.SerialViewHolder holder, SerialEntry serialEntry) {
        this.holder = holder;
        this.serialEntry = serialEntry;
    }

    @Override
    public void onClick(View v) {
        holder.getAdapter().presenter.selectSerialNo(serialEntry.serialNo);
    }
}
