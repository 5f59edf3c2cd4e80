package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.click.BusMessageSimpleClickListener;
import app.click.CanChannelConfig;
import app.click.PacketInfo;
import app.diagnose.stats.FileUtils;
import app.dialog.InputDialog;
import app.dialog.LoadingDialog;
import app.util5.PathUtils;

/**
 * Bus message list of the CAN analyser: the frames received and sent on both channels, one line
 * each (index, channel, direction, time, CAN id, type, length, data). Frames are added with
 * addPacket and shown at the next refresh. Tapping the CAN ID header filters the list by id.
 * saveData writes the list as a text table under saveDir, which BusFileSelectDialog reads back.
 */
public class CanAnalyzerBusMessageSimpleView extends LinearLayout {
    public final Context context;
    /** Every frame of the capture, in arrival order. */
    public final List<PacketInfo> channelMessages = new ArrayList<>();
    /** Frames added since the last refresh. */
    public final List<PacketInfo> cachedMessages = new ArrayList<>();
    public final MessageAdapter adapter;
    public final ListView listView;
    public final TextView canIdText;
    public boolean hasData;
    /** Auto-scroll to the newest frame on refresh. */
    public boolean scrollingDisplay = true;
    /** Shown CAN id, or null for all frames. */
    public String canIdFilter;
    public String saveDir = PathUtils.getRootPath() + "/CanBusData";
    public CanChannelConfig chiSettingParams;
    public CanChannelConfig chiiSettingParams;
    public float textSize = 16f;

    /** 2 refresh after a file was read, 3 the file could not be read. */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                LoadingDialog.dismissCurrent(context);
                refresh();
            } else if (msg.what == 3) {
                NToast.shortToast(context, R.string.can_analyzer_read_file_failed);
            }
        }
    };

    public CanAnalyzerBusMessageSimpleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        canIdText = new TextView(context);
        canIdText.setText("CAN ID");
        canIdText.setOnClickListener(new BusMessageSimpleClickListener(this));
        addView(canIdText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView = new ListView(context);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public void setChiSettingParams(CanChannelConfig params) {
        this.chiSettingParams = params;
    }

    public void setChiiSettingParams(CanChannelConfig params) {
        this.chiiSettingParams = params;
    }

    public synchronized void addPacket(PacketInfo packet) {
        cachedMessages.add(packet);
        hasData = true;
    }

    /** Moves the frames added since the last refresh into the list and shows them. */
    public void refresh() {
        synchronized (this) {
            for (PacketInfo packet : cachedMessages) {
                channelMessages.add(packet);
                if (matches(packet)) {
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

    public void setScrollingDisplay(boolean scrollingDisplay) {
        this.scrollingDisplay = scrollingDisplay;
        if (scrollingDisplay) {
            refresh();
        }
    }

    private boolean matches(PacketInfo packet) {
        return canIdFilter == null || canIdFilter.equalsIgnoreCase(packet.name);
    }

    /** Tap on the CAN ID header: asks for an id to show (empty shows all). */
    public void handleClick() {
        InputDialog dialog = new InputDialog(context) {
            @Override
            public void onConfirmInput(String input) {
                if (input.length() > 8) {
                    NToast.shortToast(context, R.string.can_receive_send_tips_check_hex_eight);
                    return;
                }
                if (!CommandState.isHexString(input)) {
                    NToast.shortToast(context, R.string.can_receive_send_tips_check_hex);
                    return;
                }
                setCanIdFilter(input);
                dismiss();
            }

            @Override
            public void onCancelInput(String input) {
                dismiss();
            }
        };
        dialog.setTitle(R.string.can_analyzer_input_can_id);
        dialog.showInputWithoutCancel(false);
    }

    /** Shows only the frames of the id (padded to eight digits); empty shows all. */
    public void setCanIdFilter(String canId) {
        if (TextUtils.isEmpty(canId)) {
            canIdFilter = null;
            canIdText.setText("CAN ID");
        } else {
            String id = canId.toUpperCase(Locale.ENGLISH);
            if (id.length() < 8) {
                id = "00000000".substring(0, 8 - id.length()) + id;
            }
            canIdFilter = id;
            canIdText.setText(id);
        }
        adapter.items.clear();
        for (PacketInfo packet : channelMessages) {
            if (matches(packet)) {
                adapter.items.add(packet);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** Asks for a file name and writes the whole capture to saveDir/name.txt. */
    public void saveData() {
        final String table = buildTable();
        InputDialog dialog = new InputDialog(context) {
            @Override
            public void onConfirmInput(String input) {
                if (TextUtils.isEmpty(input)) {
                    return;
                }
                File dir = new File(saveDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                if (FileUtils.saveFile(table, saveDir + "/" + input + ".txt")) {
                    NToast.shortToast(context, R.string.can_receive_send_tips_save_successed);
                }
                dismiss();
            }

            @Override
            public void onCancelInput(String input) {
                dismiss();
            }
        };
        dialog.setTitle(R.string.can_receive_send_sava_data_title);
        dialog.inputField.setText("CanData_" + System.currentTimeMillis());
        dialog.inputField.selectAll();
        dialog.showInputWithoutCancel(false);
    }

    /**
     * The capture as text: a header line, then one line per frame with the fields index,
     * direction, time (seconds.microseconds), length, frame type, CAN id, channel, data, split by '|'.
     */
    public String buildTable() {
        StringBuilder table = new StringBuilder("No|Dir|Time|Len|Type|CAN ID|CH|Data\n");
        for (int i = 0; i < channelMessages.size(); i++) {
            PacketInfo packet = channelMessages.get(i);
            table.append(i + 1).append('|')
                    .append(directionText(packet)).append('|')
                    .append(timeText(packet.timestamp)).append('|')
                    .append(packet.length).append('|')
                    .append(packet.count).append('|')
                    .append(packet.name).append('|')
                    .append(packet.index).append('|')
                    .append(packet.path).append('\n');
        }
        return table.toString();
    }

    public static String directionText(PacketInfo packet) {
        return packet.status == 2 ? "Tx" : "Rx";
    }

    /** Microseconds as seconds with six decimals, for example 1500000 gives "1.500000". */
    public static String timeText(long micros) {
        return String.format(Locale.ENGLISH, "%d.%06d", micros / 1000000, micros % 1000000);
    }

    /** Bands of the analyser's screens: below 50 % 8 sp, below 60 % 10 sp, below 80 % 14 sp, else 16 sp. */
    public void updateTextSize(int percent) {
        if (percent < 50) {
            textSize = 8f;
        } else if (percent < 60) {
            textSize = 10f;
        } else if (percent < 80) {
            textSize = 14f;
        } else {
            textSize = 16f;
        }
        canIdText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        adapter.notifyDataSetChanged();
    }

    public final class MessageAdapter extends BaseAdapter {
        public List<PacketInfo> items = new ArrayList<>();

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            PacketInfo packet = items.get(position);
            StringBuilder data = new StringBuilder();
            String hex = packet.path == null ? "" : packet.path;
            for (int i = 0; i + 2 <= hex.length(); i += 2) {
                if (i > 0) {
                    data.append(' ');
                }
                data.append(hex, i, i + 2);
            }
            row.setText(String.format(Locale.ENGLISH, "%d  CH%d  %s  %s  %s  %s  %d  %s", position + 1,
                    packet.index + 1, directionText(packet), timeText(packet.timestamp), packet.name,
                    CommandState.getTypeName(packet.count), packet.length, data));
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            return row;
        }
    }
}
