package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.R;

import app.click.BusMessageClearClickListener;
import app.click.BusMessageScrollToggleClickListener;
import app.click.PacketInfo;
import app.dialog.InputDialog;

/**
 * Bus message page of CanAnalyzerFragment2: the message list of CanAnalyzerBusMessageSimpleView
 * with a row of buttons (clear, scroll mode, listen, open file, save). While no CAN id filter is
 * set the adapter shows the capture list itself; CanIdFilterClickListener swaps in the matches.
 */
public class CanAnalyzerBusMessageView extends CanAnalyzerBusMessageSimpleView {
    public BusMessageListener listener;
    public InputDialog inputDialog;
    /** True while the list shows only the frames of the id in canIdText. */
    public boolean filtered;
    public final TextView scrollModeText;

    public CanAnalyzerBusMessageView(Context context) {
        super(context, null);
        adapter.items = channelMessages;
        canIdText.setOnClickListener(new CanIdFilterClickListener(this, context));
        LinearLayout buttons = new LinearLayout(context);
        button(context, buttons, R.string.btn_clear).setOnClickListener(new BusMessageClearClickListener(this));
        scrollModeText = button(context, buttons, R.string.can_analyzer_rx_data_slide);
        scrollModeText.setOnClickListener(new BusMessageScrollToggleClickListener(this));
        button(context, buttons, R.string.can_receive_send_bt_listener).setOnClickListener(new ListenClickListener(this));
        button(context, buttons, R.string.can_receive_send_tips_select_table_files).setOnClickListener(new OpenFileClickListener(this));
        button(context, buttons, R.string.can_receive_send_sava_data_title).setOnClickListener(new SaveDataClickListener(this));
        addView(buttons, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static Button button(Context context, LinearLayout row, int textRes) {
        Button button = new Button(context);
        button.setText(textRes);
        row.addView(button);
        return button;
    }

    public void setBusMessageListener(BusMessageListener listener) {
        this.listener = listener;
    }

    /** Moves the frames added since the last refresh into the capture; a set filter also gets the matching ones. */
    @Override
    public void refresh() {
        synchronized (this) {
            for (PacketInfo packet : cachedMessages) {
                channelMessages.add(packet);
                if (filtered && canIdText.getText().toString().equalsIgnoreCase(packet.name)) {
                    adapter.items.add(packet);
                }
            }
            cachedMessages.clear();
        }
        adapter.notifyDataSetChanged();
        if (scrollingDisplay && adapter.getCount() > 0) {
            listView.setSelection(adapter.getCount() - 1);
        }
    }

    public static void clearMessages(CanAnalyzerBusMessageView view) {
        synchronized (view) {
            view.cachedMessages.clear();
        }
        view.channelMessages.clear();
        view.adapter.items.clear();
        view.adapter.notifyDataSetChanged();
        view.hasData = false;
    }
}
