package app.adapter2;

import android.view.View;

import com.renvenix.x431.R;

import app.cardata.SerialEntry;
import app.dialog.VciConnectModeDialog;
import app.mine.OpenReportClickListener;

/**
 * The connect mode button of a connector row: the dialog offers Bluetooth (connects this
 * connector) or WiFi (the connection management page).
 */
public final class ConnectModeClickListener implements View.OnClickListener {
    public final SerialAdapter.SerialViewHolder holder;
    public final SerialEntry serialEntry;

    public ConnectModeClickListener(SerialAdapter.SerialViewHolder holder, SerialEntry serialEntry) {
        this.holder = holder;
        this.serialEntry = serialEntry;
    }

    @Override
    public void onClick(View v) {
        VciConnectModeDialog dialog = new VciConnectModeDialog(v.getContext());
        dialog.setFirstButton(R.string.btn_confirm, true,
                new OpenReportClickListener(holder.getAdapter().presenter, dialog, serialEntry.serialNo));
        dialog.show();
    }
}
