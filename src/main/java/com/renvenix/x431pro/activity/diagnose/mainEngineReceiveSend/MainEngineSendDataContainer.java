package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431.R;

import java.util.ArrayList;
import java.util.List;

import app.can.CanConfig;
import app.click.CheckChangeListener;

/**
 * The send table of the CAN receive/send screen: a scrolling list of rows (itemLayout, inside a
 * ScrollView) and the frames they show (dataList, same order as the data rows). Rows after the data
 * rows are blank placeholders, so the table always shows at least three rows. Edits typed into a
 * row go straight into its frame.
 */
public class MainEngineSendDataContainer extends LinearLayout {
    public final Context context;
    /** The rows; its parent is the ScrollView. */
    public final LinearLayout itemLayout;
    /** The scrolled content (itemLayout). */
    public final View contentView;
    public final ArrayList<CanConfig> dataList = new ArrayList<>();
    /** The check boxes of the rows made by setSendDataList. */
    public final List<CheckBox> checkBoxes = new ArrayList<>();

    public MainEngineSendDataContainer(Context context) {
        this(context, null);
    }

    public MainEngineSendDataContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        ScrollView scrollView = new ScrollView(context);
        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(VERTICAL);
        scrollView.addView(itemLayout, new ScrollView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        contentView = itemLayout;
    }

    public final List<CanConfig> getDataList() {
        return dataList;
    }

    /**
     * Writes what is typed into editText into frame: type 0 data byte index (hex), 1 the CAN id
     * (hex), 3 the send count and 4 the frame interval (decimal). Text that is not a number of that
     * kind leaves the frame as it was.
     */
    public final void bindEditText(final EditText editText, final int type, final CanConfig frame, final int index) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString().trim();
                try {
                    switch (type) {
                        case 0: {
                            byte value = (byte) Integer.parseInt(text, 16);
                            byte[] data = frame.getSendData();
                            if (index >= data.length) {
                                // Boxes left empty before this one count as 00.
                                byte[] longer = new byte[index + 1];
                                System.arraycopy(data, 0, longer, 0, data.length);
                                data = longer;
                            }
                            data[index] = value;
                            frame.setSendData(data);
                            break;
                        }
                        case 1:
                            frame.setCanId(Long.parseLong(text, 16));
                            break;
                        case 3:
                            frame.setCount(Integer.parseInt(text));
                            break;
                        case 4:
                            frame.setFrame(Integer.parseInt(text));
                            break;
                        default:
                            break;
                    }
                } catch (NumberFormatException e) {
                    // not a number yet: the frame keeps its value
                }
            }
        });
    }

    /** Shows list (a loaded table) in place of the rows there were. */
    public final void setSendDataList(ArrayList<CanConfig> list) {
        itemLayout.removeAllViews();
        dataList.clear();
        checkBoxes.clear();
        for (CanConfig frame : list) {
            View itemView = newRow();
            CheckBox itemBox = itemView.findViewById(R.id.cbox_item);
            EditText canIdText = itemView.findViewById(R.id.tv_canID);
            EditText countText = itemView.findViewById(R.id.tv_count);
            EditText frameText = itemView.findViewById(R.id.tv_frame);
            EditText[] dataTexts = dataFields(itemView);
            itemBox.setVisibility(View.VISIBLE);
            itemBox.setChecked(frame.isChecked());
            canIdText.setText(Long.toHexString(frame.getCanId()).toUpperCase());
            countText.setText(String.valueOf(frame.getCount()));
            frameText.setText(String.valueOf(frame.getFrame()));
            bindEditText(countText, 3, frame, 0);
            bindEditText(frameText, 4, frame, 0);
            bindEditText(canIdText, 1, frame, 0);
            byte[] sendData = frame.getSendData();
            for (int i = 0; i < dataTexts.length; i++) {
                if (i < sendData.length) {
                    String hex = ByteHexHelper.byteToHexString(sendData[i]);
                    dataTexts[i].setText((hex.length() == 1 ? "0" + hex : hex).toUpperCase());
                } else {
                    dataTexts[i].setText("");
                }
                bindEditText(dataTexts[i], 0, frame, i);
            }
            itemBox.setOnCheckedChangeListener(new CheckChangeListener(frame));
            checkBoxes.add(itemBox);
            itemLayout.addView(itemView);
            dataList.add(frame);
        }
        // blank placeholder rows up to three rows
        while (itemLayout.getChildCount() < 3) {
            View itemView = newRow();
            itemView.findViewById(R.id.cbox_item).setVisibility(View.GONE);
            EditText[] fields = {itemView.findViewById(R.id.tv_canID), itemView.findViewById(R.id.tv_count),
                    itemView.findViewById(R.id.tv_frame)};
            for (EditText field : fields) {
                field.setText("");
                field.setEnabled(false);
            }
            for (EditText field : dataFields(itemView)) {
                field.setText("");
                field.setEnabled(false);
            }
            itemLayout.addView(itemView);
        }
    }

    private View newRow() {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_main_engine_receive_send_data, null);
        itemView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.main_engine_receive_send_data_item_height)));
        return itemView;
    }

    private static EditText[] dataFields(View itemView) {
        return new EditText[]{itemView.findViewById(R.id.tv_data01), itemView.findViewById(R.id.tv_data02),
                itemView.findViewById(R.id.tv_data03), itemView.findViewById(R.id.tv_data04),
                itemView.findViewById(R.id.tv_data05), itemView.findViewById(R.id.tv_data06),
                itemView.findViewById(R.id.tv_data07), itemView.findViewById(R.id.tv_data08)};
    }
}
