/*
 * Builds an editor for a table of outgoing CAN messages. Input fields for the id, payload, count
 * and frame value are checked as the user types, and a row of buttons is each wired to its own
 * click listener. Rows live in SendTableAdapter.items. The list always shows 20 rows, and each
 * filled row is bound to a CanMessageItem whose selected flag and frame type are changed in place
 * by per-row listeners. collectSendItems walks the selected rows, stops with a dialog on a
 * standard-frame id above 0x7FF unless ignoreIdTypeError is set, and hands the result to the
 * OnSelectListener. setFontScale resizes header, input and row text in four steps.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.R;

import app.click.CanChannelConfig;
import app.click.CanMessageItem;
import app.click.TrackOnlyClickListenerC;
import app.click.TrackOnlyClickListenerD;
import app.click.TrackOnlyClickListenerE;
import app.click.ListFilesClickListener;
import app.click.SelectChannelClickListener;
import app.click.StartClickListener;

import app.util5.AppUtils;
import app.util5.PathUtils;

import java.util.ArrayList;
import java.util.List;

public class CanAnalyzerDditMessageView extends FrameLayout {
    public int state = 0;
    public static final int DEFAULT_FLAG = 0x00;
    public String tableName;
    /**
     * Folder for send tables under the app root path, fixed when the view is created.
     */
    public String tablePath = PathUtils.getRootPath() + "/CanSendTable";
    public View contentView;
    public TextView dataLengthText;
    public Context context;
    /**
     * Settings objects for the two channels; this class only stores them through their setters and
     * never reads them.
     */
    public CanChannelConfig chiSettingParams;
    public CanChannelConfig chiiSettingParams;
    public ListView gridView;
    public Button addToTableButton;
    public Button startButton;
    public Button saveTableButton;
    public Button loadTableButton;
    public Button deleteButton ;
    public SendTableAdapter sendTableAdapter;
    public EditText sendIdText;
    public EditText countText;
    public EditText frameText;
    public EditText dataText;
    public CheckBox selectAllItemsBox;
    public CheckBox channelSelectBox;
    /**
     * Receives the collected rows; when null, collectSendItems still returns the list but notifies
     * no one.
     */
    public OnSelectListener selectListener;
    /**
     * The ranges below 50, 50 to 59, 60 to 79 and 80 or above select the four text size steps used
     * here and in the adapter.
     */
    public int fontScale;
    public int sendMode;
    /**
     * When true, collectSendItems skips the standard-id range check; every pass that reaches the
     * end of the table sets it back to false, so it lasts for one pass only.
     */
    public boolean ignoreIdTypeError;

    public CanAnalyzerDditMessageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;

        // Full-layout models and devices get the full layout; all others get the simple one, so
        // both layouts must define every id looked up below.
        if (AppUtils.isFullLayoutModel(context) || AppUtils.isFullLayoutDevice(context)) {
            contentView = LayoutInflater.from(context).inflate(R.layout.layout_can_analyzer_edit_message, null);
        }else {
            contentView = LayoutInflater.from(context).inflate(R.layout.layout_can_analyzer_edit_message_simple, null);
        }

        FrameLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(contentView, params);
        gridView = contentView.findViewById(R.id.can_analyzer_send_data_gridview);
        addToTableButton = contentView.findViewById(R.id.bt_add_to_table);
        channelSelectBox = contentView.findViewById(R.id.cb_ch_selector);
        sendIdText = contentView.findViewById(R.id.et_send_id);
        dataText = (EditText) contentView.findViewById(R.id.et_data);
        countText = (EditText) contentView.findViewById(R.id.et_send_count);
        frameText = (EditText) contentView.findViewById(R.id.et_send_frame);
        dataLengthText = contentView.findViewById(R.id.tv_data_length);
        startButton = contentView.findViewById(R.id.bt_start);
        saveTableButton = contentView.findViewById(R.id.bt_save_table);
        deleteButton = contentView.findViewById(R.id.bt_delete);
        loadTableButton = contentView.findViewById(R.id.bt_load_table);
        selectAllItemsBox = contentView.findViewById(R.id.cbox_item_all);
        // 设置并过滤文本框输入最大值
        bindInputFilter(sendIdText, 1);
        bindInputFilter(dataText, 0);
        bindInputFilter(frameText, 4);
        bindInputFilter(countText, 3);

        addToTableButton.setOnClickListener(new AddToTableListener(this));
        deleteButton.setOnClickListener(new DeleteSelectedListener(this));
        saveTableButton.setOnClickListener(new SaveTableListener(this));
        loadTableButton.setOnClickListener(new ListFilesClickListener(this));
        channelSelectBox.setOnClickListener(new SelectChannelClickListener(this));
        // The inflated layout may have no bt_start, so the start button is only wired when it is
        // found.
        if (startButton !=null){
            startButton.setOnClickListener(new StartClickListener(this));
        }

        // The table starts empty; the adapter's list is the one shared with collectSendItems and
        // the row listeners, which read and change its items.
        List<CanMessageItem> items = new ArrayList<>();
        sendTableAdapter = new SendTableAdapter(items, context);
        gridView.setAdapter(sendTableAdapter);

        selectAllItemsBox.setOnCheckedChangeListener(new SelectAllListener(this));
    }
    /**
     * Appends each selected row from index onward to canList and returns canList. On a
     * standard-frame row with an id above 0x7FF it shows a dialog and stops early. Otherwise, on
     * the last row, it resets ignoreIdTypeError and either shows a toast when nothing was
     * collected or passes canList to selectListener.
     */
    public final List<CanMessageItem> collectSendItems(List<CanMessageItem> canList, int index) {
        for (int i = index; i < sendTableAdapter.items.size(); i++) {
            CanMessageItem item = sendTableAdapter.items.get(i);
            if (item.selected) {
                // 如果选中项中有标准帧的id超过 0x7ff 提醒用户
                if (!ignoreIdTypeError && CommandState.getIdType(item.frameType) == 1) {
                    if (Long.parseLong(item.canId, 16) > Long.parseLong("7FF", 16)) {
                        // The dialog receives the partial canList and the index i of the offending
                        // row, and its message shows that row as i + 1.
                        final ConfirmSaveDialog errorDialog = new ConfirmSaveDialog(this,context, context.getString(R.string.common_title_tips), context.getString(R.string.can_analyzer_id_type_error, String.valueOf(i + 1)),context.getString(R.string.can_analyzer_id_type_error_show), canList, i);
                        errorDialog.setFirstButton(R.string.btn_confirm, true, new TrackOnlyClickListenerC());
                        errorDialog.setSecondButton(R.string.btn_canlce, true, new TrackOnlyClickListenerD());
                        errorDialog.setThirdButton(R.string.can_analyzer_id_type_error_ignore, new TrackOnlyClickListenerE());
                        if (errorDialog.tipCheckBox != null){
                            errorDialog.tipCheckBox.setChecked(false);
                        }
                        errorDialog.show();

                        // Breaking here skips the end-of-table handling, so on this pass
                        // ignoreIdTypeError is not reset and selectListener is not called.
                        break;
                    }
                }
                canList.add(sendTableAdapter.items.get(i));
            }

            // Runs inside the loop on the last row, so it is reached only when no break came
            // first.
            if (i == sendTableAdapter.items.size() - 1) {
                ignoreIdTypeError = false;

                if(canList == null || canList.size() == 0){
                    NToast.shortToast(context, R.string.can_analyzer_select_message);
                }else {
                    if (selectListener != null) {
                        selectListener.onSelect(canList);
                    }
                }

            }
        }

        // Covers a start index equal to the row count: for example, with 3 rows and index 3 the
        // loop body never runs, so the same end handling must happen here.
        if (index == sendTableAdapter.items.size()) {
            ignoreIdTypeError = false;

            if(canList == null || canList.size() == 0){
                NToast.shortToast(context, R.string.can_analyzer_select_message);
            }else {
                if (selectListener != null) {
                    selectListener.onSelect(canList);
                }
            }

        }

        return canList;
    }


    /**
     * Stores the scale, resizes the header and input text, then resizes the row text and the
     * arrow. For example, 55 gives 10sp for the headers, an sp_10 row size and a dp_10 by dp_8
     * arrow.
     */
    public final void setFontScale(int fontScale) {
        this.fontScale = fontScale;

        float f;
        if (fontScale < 50) {
            f = 8f;
		} else if (fontScale < 60) {
			f = 10f;
        } else if (fontScale < 80) {
            f = 14f;
        } else {
            f = 16f;
        }
        setTextSizeSp(f);

        // The adapter is checked for null; when it is missing, only the header and input text
        // change.
        if (sendTableAdapter != null) {

            if(fontScale < 50){
                // Only itemTextSize changes here; getView compares it with each row's pixel size
                // and applies its own sp step from fontScale when the two differ.
                sendTableAdapter.itemTextSize = sendTableAdapter.context.getResources().getDimensionPixelSize(R.dimen.sp_8);
                sendTableAdapter.arrowDrawable.setBounds(0, 0, sendTableAdapter.context.getResources().getDimensionPixelSize(R.dimen.dp_8), sendTableAdapter.context.getResources().getDimensionPixelSize(R.dimen.dp_6));

            }else if (fontScale < 60){
                sendTableAdapter.itemTextSize = sendTableAdapter.context.getResources().getDimensionPixelSize(R.dimen.sp_10);
                sendTableAdapter.arrowDrawable.setBounds(0, 0, sendTableAdapter.context.getResources().getDimensionPixelSize(R.dimen.dp_10), sendTableAdapter.context.getResources().getDimensionPixelSize(R.dimen.dp_8));

            }else if (fontScale < 80){
                sendTableAdapter.itemTextSize = sendTableAdapter.context.getResources().getDimensionPixelSize(R.dimen.sp_14);
                sendTableAdapter.arrowDrawable.setBounds(0, 0, sendTableAdapter.context.getResources().getDimensionPixelSize(R.dimen.dp_12), sendTableAdapter.context.getResources().getDimensionPixelSize(R.dimen.dp_10));

            }else {
                sendTableAdapter.itemTextSize = sendTableAdapter.context.getResources().getDimensionPixelSize(R.dimen.sp_16);
                sendTableAdapter.arrowDrawable.setBounds(0, 0, sendTableAdapter.context.getResources().getDimensionPixelSize(R.dimen.dp_15), sendTableAdapter.context.getResources().getDimensionPixelSize(R.dimen.dp_10));
            }
            // Redraws the rows so each one picks up the new size and arrow bounds.
            sendTableAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Applies one sp size to every header label, input field and button in contentView; each
     * header view is looked up by id on every call.
     */
    public final void setTextSizeSp(float textSizeSp) {

        TextView mTitle = contentView.findViewById(R.id.tv_ch_selector_title);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);

        channelSelectBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);

        mTitle = contentView.findViewById(R.id.et_send_id_title);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);

        sendIdText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);

        mTitle = contentView.findViewById(R.id.et_count_title);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);

        countText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);

        mTitle = contentView.findViewById(R.id.et_frame_title);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);

        frameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);

        mTitle = contentView.findViewById(R.id.et_length_title);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);

        dataLengthText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);

        mTitle = contentView.findViewById(R.id.tv_data_title);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);

        dataText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);

        addToTableButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        deleteButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        loadTableButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        saveTableButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);

        mTitle = contentView.findViewById(R.id.tv_index_title);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);

        mTitle = contentView.findViewById(R.id.tv_ch_title);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        mTitle = contentView.findViewById(R.id.tv_can_id_title);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        mTitle = contentView.findViewById(R.id.tv_id_type_title);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        mTitle = contentView.findViewById(R.id.tv_type_title);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        mTitle = contentView.findViewById(R.id.tv_length_title);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        mTitle = contentView.findViewById(R.id.tv_data_list_title);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        mTitle = contentView.findViewById(R.id.tv_times_title);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);

        mTitle = contentView.findViewById(R.id.tv_interval_title);
        // The interval header is drawn 2sp smaller than the rest, for example 12sp at the 14sp
        // step.
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp - 2);
        // Asks for a new layout pass so the views are measured again at the new sizes.
        contentView.requestLayout();
    }

    /**
     * Adds a TextWatcher that sets or clears the field's error after every edit and attaches a
     * matching focus listener. Types 1 and 2 share the same checks, and any other type adds
     * nothing.
     */
    public final void bindInputFilter(EditText editText, final int type) {

        switch (type) {
            case 0:
                editText.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before,
                                              int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String text = editText.getText().toString();
                        // An empty payload clears the error and shows a length of 0.
                        if (TextUtils.isEmpty(text)) {
                            editText.setError(null);
                            dataLengthText.setText(String.valueOf(0));
                        } else {
                            if (text.length() > 128) {
                                editText.setError(context.getText(R.string.can_analyzer_input_max));
                            } else if (CommandState.isHexString(text)) {
                                editText.setError(null);

                                // Odd hex lengths round up to whole bytes: "ABC" has 3 characters,
                                // so 3 / 2 + 1 gives 2.
                                int offset = (text.length() % 2 != 0 ? 1 : 0);
                                // The byte count is only updated for valid hex, so after an error
                                // the last valid count stays on screen.
                                dataLengthText.setText(String.valueOf(text.length() / 2 + offset));
                            } else {

                                editText.setError(getContext().getString(R.string.can_receive_send_tips_check_hex));
                            }
                        }

                    }
                });

                // On losing focus, a valid payload is padded to an even length and upper-cased.
                editText.setOnFocusChangeListener(new HexFocusListener(editText));
                break;
            case 1:
            case 2:
                editText.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before,
                                              int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String content = editText.getText().toString();
                        String result = null;
                        // Checks run in this order: more than 8 characters, then non-hex, then a
                        // value above 0x1FFFFFFF. The length test comes first so parseLong never
                        // sees an over-long string.
                        if (content.length() > 8) {
                            result = getContext().getString(R.string.can_receive_send_tips_check_hex_eight);
                        } else if (!CommandState.isHexString(content) && !TextUtils.isEmpty(content)) {
                            result = getContext().getString(R.string.can_receive_send_tips_check_hex);
                        } else if (!TextUtils.isEmpty(content) && Long.parseLong(content, 16) > Long.parseLong("1FFFFFFF", 16)) {
                            result = getContext().getString(R.string.can_analyzer_can_id_out_of_range);
                        } else {
                            // Valid or empty input clears the error and returns early, skipping
                            // the setError(result) call below.
                            editText.setError(null);
                            if (type == 1 && TextUtils.isEmpty(content)) {
                            }
                            return;
                        }
                        editText.setError(result);
                    }
                });

                editText.setOnFocusChangeListener(new CanIdFocusListener(editText));
                break;

            case 3:
                editText.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before,
                                              int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String text = editText.getText().toString();
                        // The length test comes first and short-circuits, so "1234" is rejected
                        // before parseInt runs; for example, "300" fails the 255 limit and "0"
                        // gets the zero message.
                        if (text.length() > 3 || text.length() > 0 && Integer.parseInt(text) > 255) {
                            editText.setError(getContext().getString(R.string.can_receive_send_tips_check_number_255));
                        } else if (text.length() > 0 && Integer.parseInt(text) == 0) {
                            editText.setError(getContext().getString(R.string.can_receive_send_tips_check_number_0));
                        } else {
                            editText.setError(null);
                        }
                    }
                });

                editText.setOnFocusChangeListener(new Uint8FocusListener());
                break;

            case 4:
                editText.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before,
                                              int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String text = editText.getText().toString();
                        // Five digits at most keeps parseInt well inside int range; for example,
                        // "70000" fails the 65535 limit.
                        if (text.length() > 5 || text.length() > 0
                                && Integer.parseInt(text) > 65535) {
                            editText.setError(getContext().getString(R.string.can_receive_send_tips_check_number_65535));
                        } else if (text.length() > 0 && Integer.parseInt(text) == 0) {
                            editText.setError(getContext().getString(R.string.can_receive_send_tips_check_number_0));
                        } else {
                            editText.setError(null);
                        }
                    }
                });

                editText.setOnFocusChangeListener(new Uint16FocusListener());
                break;

        }

    }

    public void setChiSettingParams(CanChannelConfig iSettingParams) {
        this.chiSettingParams = iSettingParams;
    }

    public void setChiiSettingParams(CanChannelConfig iiSettingParams) {
        this.chiiSettingParams = iiSettingParams;
    }

    public void setEditMessageListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;

    }



    /**
     * Adapter for a fixed 20-row grid. Rows below items.size() show and edit their CanMessageItem,
     * and the rest are disabled blanks.
     */
    public final class SendTableAdapter extends BaseAdapter {

        public List<CanMessageItem> items;
        public final Context context;
        public final Drawable arrowDrawable;
        public float itemTextSize;
        public SendTableAdapter(List<CanMessageItem> items, Context context) {
            this.items = items;
            this.context = context;
            arrowDrawable = context.getResources().getDrawable(R.drawable.arrow_down_black);
            // The default arrow bounds match the largest step in setFontScale, which replaces them
            // when the scale changes.
            arrowDrawable.setBounds(0, 0, context.getResources().getDimensionPixelSize(R.dimen.dp_15), context.getResources().getDimensionPixelSize(R.dimen.dp_10));

            // Reads the outer view's fontScale as it stands when the adapter is built; the view's
            // own constructor builds it before any setFontScale call, while fontScale is still 0.
            if(fontScale < 50){
                itemTextSize = context.getResources().getDimensionPixelSize(R.dimen.sp_10);
            }else if (fontScale < 60){
                itemTextSize = context.getResources().getDimensionPixelSize(R.dimen.sp_12);
            }else {
                itemTextSize = context.getResources().getDimensionPixelSize(R.dimen.sp_16);
            }

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_can_analyzer_message_send_table, null);
                convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.can_analyer_message_send_data_item_height)));

                holder = new ViewHolder();
                holder.indexText = convertView.findViewById(R.id.tv_send_table_index);
                holder.checkBox = convertView.findViewById(R.id.cbox_item);
                holder.canChannelText = convertView.findViewById(R.id.et_send_table_can_ch);
                holder.canIdText = convertView.findViewById(R.id.et_send_table_can_id);
                holder.idTypeBox = convertView.findViewById(R.id.cb_id_type);
                holder.canTypeText = convertView.findViewById(R.id.tv_send_table_can_type);
                holder.lengthText = convertView.findViewById(R.id.et_send_table_length);
                holder.dataText = (TextView) convertView.findViewById(R.id.et_send_table_data);
                holder.countText = (TextView) convertView.findViewById(R.id.et_send_table_count);
                holder.frameText = (TextView) convertView.findViewById(R.id.et_send_table_frame);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // itemTextSize holds pixels and is compared with the row's current pixel size. On a
            // mismatch the sp step is picked again from fontScale, and itemTextSize takes the
            // resulting pixel size so later rows at that size skip this block.
            if (itemTextSize != holder.indexText.getTextSize()){

                float item;
                if (fontScale < 50) {
                    item = 8f;
				} else if (fontScale < 60) {
					item = 10f;
                } else if (fontScale < 80) {
                    item = 14f;
                } else {
                    item = 16f;
                }
                holder.applyTextSize(item);
                itemTextSize = holder.indexText.getTextSize();
            }

            holder.canIdText.clearFocus();
            holder.dataText.clearFocus();
            holder.countText.clearFocus();
            holder.frameText.clearFocus();

            holder.indexText.setText(String.valueOf(position + 1));
            // Recycled rows still carry the previous item's listeners; they are removed before
            // setChecked and setText so that binding does not write into the old item.
            holder.idTypeBox.setOnCheckedChangeListener(null);
            holder.idTypeBox.setOnClickListener(null);
            if (position < items.size()) {
                CanMessageItem item = items.get(position);
                holder.checkBox.setOnCheckedChangeListener(null);
                holder.checkBox.setChecked(item.selected);
                String canId = item.canId;
                // Ids shorter than 8 characters are left-padded with zeros: "1A3" becomes
                // "000001A3".
                if (!TextUtils.isEmpty(canId) && canId.length() < 8) {
                    canId = "00000000".substring(0, 8 - canId.length()) + canId;
                }

                holder.canIdText.setText(canId);
                holder.canChannelText.setText(String.valueOf(item.channel + 1));
                String idType = CommandState.getTypeName(item.frameType);
                holder.canTypeText.setText(idType);

                StringBuilder dataHex = new StringBuilder();
                // Splits the payload into space-separated byte pairs: "0102AB" becomes "01 02 AB".
                // The loop runs data.length() / 2 times, so an odd trailing character is not
                // shown.
                for (int i = 0; i < item.data.length() / 2; i++) {
                    if (i > 0) {
                        dataHex.append(" ");
                        dataHex.append(item.data, i * 2, (i + 1) * 2);
                        continue;
                    }

                    dataHex.append(item.data, 0, 2);
                }

                holder.checkBox.setEnabled(true);
                holder.canIdText.setEnabled(true);
                holder.countText.setEnabled(true);
                holder.frameText.setEnabled(true);
                holder.dataText.setEnabled(true);


                holder.checkBox.setOnCheckedChangeListener(null);
                holder.dataText.setText(dataHex.toString());
                // The length column counts whole character pairs, so "ABC" shows 1.
                holder.lengthText.setText(String.valueOf(item.data.length() / 2));
                holder.countText.setText(String.valueOf(item.sendCount));
                holder.frameText.setText(String.valueOf(item.sendFrame));
                // The new listener is attached only after the row is filled, so ticking the box
                // updates this row's own item.
                holder.checkBox.setOnCheckedChangeListener(new CheckedChangeListener(item));


                holder.idTypeBox.setCompoundDrawables(null, null, arrowDrawable, null);
                holder.idTypeBox.setText(CommandState.getIdType(item.frameType) == 1 ? R.string.can_analyzer_id_type_standard : R.string.can_analyzer_id_type_expand);

                // Tapping the id type box opens a popup that edits this item's frame type and
                // updates this row's text in place.
                holder.idTypeBox.setOnClickListener(new ItemEditClickListener(this, holder, item));


            } else {
                // Padding rows past the data are disabled and cleared, and the arrow is removed,
                // so a recycled row shows no old content.
                holder.checkBox.setOnCheckedChangeListener(null);
                holder.checkBox.setEnabled(false);
                holder.checkBox.setChecked(false);
                holder.canIdText.setEnabled(false);
                holder.countText.setEnabled(false);
                holder.frameText.setEnabled(false);
                holder.dataText.setEnabled(false);

                holder.canChannelText.setText("");
                holder.canTypeText.setText("");
                holder.canIdText.setText("");
                holder.dataText.setText("");
                holder.lengthText.setText("");
                holder.countText.setText("");
                holder.frameText.setText("");
                holder.idTypeBox.setText("");
                holder.idTypeBox.setCompoundDrawables(null, null, null, null);
            }

            return convertView;
        }

        @Override
        public int getCount() {
            // Always 20 rows, whatever the size of items; rows past the data are drawn as blanks.
            return 20;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public final class ViewHolder {
            public TextView indexText;
            public CheckBox checkBox;
            public TextView canChannelText;
            public TextView canIdText;
            public CheckBox idTypeBox;
            public TextView canTypeText;
            public TextView lengthText;
            public TextView dataText;
            public TextView countText;
            public TextView frameText;

            /**
             * Sets every text view in the row to one sp size; the checkbox is left unchanged.
             */
            public final void applyTextSize(float size) {
                indexText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                canChannelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                canIdText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                canTypeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                lengthText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                dataText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                countText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                frameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                idTypeBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            }
        }
    }

    /**
     * Called by collectSendItems with the non-empty list of selected rows.
     */
    public interface OnSelectListener {
        void onSelect(List<CanMessageItem> canList);
    }
}
