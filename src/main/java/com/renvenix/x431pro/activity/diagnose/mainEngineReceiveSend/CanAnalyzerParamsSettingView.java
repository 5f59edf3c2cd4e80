/*
 * Builds a form for one CAN channel's settings, holding the chosen values in a CanChannelConfig
 * that starts with defaults. Tapping an option checkbox goes through onClick to showOptions, which
 * opens a popup list anchored on that checkbox. Picking an entry writes a code into the config and
 * copies the entry's text onto the checkbox. setState, setFixPin, setBaudRate and setSupportSW let
 * the host change the same config and enable or disable the controls. The host should call
 * setFixPin and setSupportSW before the user opens popups, because the handlers read both flags;
 * getChSettingParams returns the config.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.c0_2;
import abbi.io.abbisdk.k0_2;
import app.click.CanChannelConfig;
import app.click.ParamsRadioCheckedListener;
import app.common.toast.ToastUtils;
import app.dialog.SpinnerPopup;
import resources.ArrayFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CanAnalyzerParamsSettingView extends FrameLayout implements View.OnClickListener {
    public TextView chTitle;
    public RadioGroup stateGroup;
    public CheckBox cbCanH, cbCanL, cbTerminalResistor, cbAgreementType, cbChBaudRate,
            cbChDataBaudRate, cbChAcquisitionMode;
    /**
     * The one config object that every popup handler and setter changes; getChSettingParams hands
     * out this same instance.
     */
    public CanChannelConfig params;
    public View root;
    public String[] terminalOptions, baudRateOptions, pinOptions, agreementOptions,
            dataBaudRateOptions, acquisitionOptions;
    /**
     * Row for the data-phase baud rate, shown only when the second protocol entry is picked.
     */
    public View llDataBaudRate;
    /**
     * supportSW picks the protocol list that onClick offers; fixPin changes which pin fields a
     * protocol change resets and keeps the pin boxes disabled.
     */
    public boolean supportSW, fixPin;
    public int channelType;

    public CanAnalyzerParamsSettingView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        root = LayoutInflater.from(getContext()).inflate(R.layout.layout_can_analyzer_params_setting_view, null);
        LayoutParams rootParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(root, rootParam);
        chTitle = root.findViewById(R.id.tv_setting_ch);
        stateGroup = root.findViewById(R.id.radio_group_state);
        cbCanH = root.findViewById(R.id.cb_can_h);
        cbCanL = root.findViewById(R.id.c_can_l);
        cbTerminalResistor = root.findViewById(R.id.cb_terminal_resistor);
        cbAgreementType = root.findViewById(R.id.cb_agreement_type);
        cbChBaudRate = root.findViewById(R.id.cb_ch_baud_rate);
        cbChDataBaudRate = root.findViewById(R.id.cb_ch_data_baud_rate);
        llDataBaudRate = root.findViewById(R.id.ll_data_baud_rate);
        cbChAcquisitionMode = root.findViewById(R.id.cb_ch_acquisition_mode);
        cbCanH.setOnClickListener(this);
        cbCanL.setOnClickListener(this);
        cbTerminalResistor.setOnClickListener(this);
        cbAgreementType.setOnClickListener(this);
        cbChBaudRate.setOnClickListener(this);
        cbChDataBaudRate.setOnClickListener(this);
        cbChAcquisitionMode.setOnClickListener(this);
        // The closed state is checked before the listener is attached, so this first check does
        // not reach ParamsRadioCheckedListener; openState 2 below matches it, since setState also
        // uses 2 for closed.
        stateGroup.check(R.id.rb_state_close);
        stateGroup.setOnCheckedChangeListener(new ParamsRadioCheckedListener(this));
        params = new CanChannelConfig();
        params.hPin = 3;
        params.lPin = 9;
        params.openState = 2;
        params.hMode = 3;
        params.terminalResistor = 2;
        params.canType = 1;
        params.fdFlag = 1;
        params.baudRate = 0;
        params.baudRateHex = CommandState.baudRateHex(3);
        params.dataBaudRate = 2;
        params.acquisitionMode = 1;
        this.pinOptions = CommandState.pinOptions();
        this.terminalOptions = CommandState.terminalOptions(getContext());
        this.agreementOptions = CommandState.agreementOptions();
        this.baudRateOptions = CommandState.baudRateOptions();
        this.dataBaudRateOptions = CommandState.dataBaudRateOptions();
        // Builds one acquisition label per value from ArrayFactory.values(2), in that order, so a
        // popup position indexes both arrays alike; a value that maps to anything but 1 or 2
        // leaves its slot null.
        int[] arrayFactory = ArrayFactory.values(2);
        String[] modeOptions = new String[arrayFactory.length];
        for (int i = 0; i < arrayFactory.length; i++) {
            switch (CommandState.ModeIndexMap.indexes[ArrayFactory.ordinal(arrayFactory[i])]) {
                case 1:
                    modeOptions[i] = context.getString(R.string.can_analyzer_acquisition_mode_normal);
                    break;
                case 2:
                    modeOptions[i] = context.getString(R.string.can_analyzer_acquisition_mode_read);
                    break;
            }
        }
        this.acquisitionOptions = modeOptions;
    }

    public final void showOptions(String[] options, final View anchor) {
        SpinnerPopup popupWindow = new SpinnerPopup(getContext());
        popupWindow.listWidth = anchor.getWidth();
        // The options are copied into a fresh list so the baud rate entry added below does not
        // change the shared option arrays.
        final List<String> items = new ArrayList<>(Arrays.asList(options));
        // The baud rate list starts with an "auto" entry
        if (anchor == cbChBaudRate) {
            items.add(0, getContext().getString(R.string.can_analyzer_baud_rate_auto));
        }
        // Each pick writes the config first and then the checkbox label; the pin branches skip
        // both when the pick is refused.
        popupWindow.itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (anchor == cbTerminalResistor) {
                    // The resistor code is read from the same ArrayFactory.values(2) table,
                    // indexed by popup position.
                    params.terminalResistor = ArrayFactory.values(2)[position];
                    ((CheckBox) anchor).setText(items.get(position));
                } else if (anchor == cbAgreementType) {
                    // Position 1 is the second entry, which is "CAN FD" in the two-item list that
                    // onClick offers when supportSW is false.
                    if (position == 1) {
                        llDataBaudRate.setVisibility(View.VISIBLE);
                    } else {
                        llDataBaudRate.setVisibility(View.INVISIBLE);
                    }
                    int agreement = ArrayFactory.values(3)[position];
                    // Protocol code 3 forces a fixed pin mode, baud code 10 and resistor code 2,
                    // then locks the baud and resistor boxes; setState keeps them locked while
                    // canType is 3.
                    if (agreement == 3) {
                        params.hMode = 5;
                        cbCanH.setText(CommandState.getPinModeText(5));
                        cbCanL.setText("");
                        cbChBaudRate.setText(CommandState.getBaudRateText(10, getContext()));
                        params.baudRate = 10;
                        params.baudRateHex = CommandState.baudRateHex(10);
                        params.terminalResistor = 2;
                        cbTerminalResistor.setText(terminalOptions[1]);
                        cbChBaudRate.setEnabled(false);
                        cbTerminalResistor.setEnabled(false);
                    } else {
                        // Any other protocol unlocks those boxes and resets the pin fields: only
                        // hMode when pins are fixed, otherwise hPin and lPin.
                        if (fixPin) {
                            params.hMode = 3;
                            cbCanH.setText("6");
                            cbCanL.setText("14");
                        } else {
                            params.hPin = 3;
                            params.lPin = 9;
                            cbCanH.setText("3");
                            cbCanL.setText("11");
                        }
                        cbChBaudRate.setEnabled(true);
                        cbTerminalResistor.setEnabled(true);
                        // The second protocol entry gets baud code 3; every other entry falls back
                        // to auto, stored as baudRate 0 with an empty hex.
                        if (position == 1) {
                            cbChBaudRate.setText(CommandState.getBaudRateText(3, getContext()));
                            params.baudRate = 3;
                            params.baudRateHex = CommandState.baudRateHex(3);
                        } else {
                            cbChBaudRate.setText(getContext().getString(R.string.can_analyzer_baud_rate_auto));
                            params.baudRate = 0;
                            params.baudRateHex = "";
                        }
                    }
                    // canType gets the same code that was compared with 3 above, which setState
                    // reads later.
                    params.canType = ArrayFactory.values(3)[position];
                    ((CheckBox) anchor).setText(items.get(position));
                } else if (anchor == cbChBaudRate) {
                    // Position 0 is the auto entry added at the top of the list, so every other
                    // position is shifted by one when it indexes b0_2.baudRateCodes(); for example
                    // position 2 reads code index 1.
                    if (position == 0) {
                        params.baudRate = 0;
                    } else {
                        params.baudRate = b0_2.baudRateCodes()[position - 1];
                        params.baudRateHex = CommandState.baudRateHex(b0_2.baudRateCodes()[position - 1]);
                    }
                    ((CheckBox) anchor).setText(items.get(position));
                } else if (anchor == cbChDataBaudRate) {
                    params.dataBaudRate = c0_2.dataBaudRateCodes()[position];
                    ((CheckBox) anchor).setText(items.get(position));
                } else if (anchor == cbCanH) {
                    // The high pin may not equal the current low pin; a clash shows a toast and
                    // leaves both the config and the label as they were.
                    if (params.lPin == k0_2.pinCodes()[position]) {
                        ToastUtils.show(getContext(), R.string.can_analyzer_low_pin_set);
                    } else {
                        params.hPin = k0_2.pinCodes()[position];
                        ((CheckBox) anchor).setText(items.get(position));
                    }
                } else if (anchor == cbCanL) {
                    // The same check in reverse: the low pin may not equal the current high pin.
                    if (params.hPin == k0_2.pinCodes()[position]) {
                        ToastUtils.show(getContext(), R.string.can_analyzer_high_pin_set);
                    } else {
                        params.lPin = k0_2.pinCodes()[position];
                        ((CheckBox) anchor).setText(items.get(position));
                    }
                } else {
                    // The acquisition box stores a code here; any anchor not matched above only
                    // has its label updated.
                    if (anchor == cbChAcquisitionMode) {
                        params.acquisitionMode = ArrayFactory.values(2)[position];
                    }
                    ((CheckBox) anchor).setText(items.get(position));
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);

            }
        };
        popupWindow.show(anchor, items);
    }

    // Shows a hex baud rate as a K or M label and stores it in the params
    public final void setBaudRate(String hex) {
        // Long.parseLong with radix 16 throws NumberFormatException on text that is not hex.
        // Example: "7A120" parses to 500000, which is below 1000000, so it takes the K branch;
        // "F4240" parses to 1000000 and takes the M branch.
        long decimal = Long.parseLong(hex, 16);
        StringBuilder builder;
        if (decimal >= 1000000) {
            // Moving the point six places turns 1000000 into 1.000000; stripTrailingZeros with
            // toPlainString gives "1", so the label reads "1M".
            BigDecimal mHz = BigDecimal.valueOf(decimal).movePointLeft(6);
            builder = b0_2.builderOf(mHz.stripTrailingZeros().toPlainString()).append("M");
        } else {
            // 500000 becomes 500.000 here, and stripping zeros gives "500", so the label reads
            // "500K" rather than "500.000K".
            BigDecimal kHz = BigDecimal.valueOf(decimal).movePointLeft(3);
            builder = b0_2.builderOf(kHz.stripTrailingZeros().toPlainString()).append("K");
        }
        String baudRate = builder.toString();
        // Both the index and the raw hex are stored, so the config matches the label even when no
        // popup was used.
        params.baudRate = CommandState.getBaudRateIndex(hex);
        params.baudRateHex = hex;
        cbChBaudRate.setText(baudRate);
    }

    public final void setState(int state) {
        // Any state other than 1 counts as closed and stores openState 2.
        if (state == 1) {
            stateGroup.check(R.id.rb_state_open);
            params.openState = 1;
        } else {
            stateGroup.check(R.id.rb_state_close);
            params.openState = 2;
        }
        boolean stateOpen = state == 1 ? true : false;
        cbCanH.setEnabled(stateOpen);
        cbCanL.setEnabled(stateOpen);
        cbAgreementType.setEnabled(stateOpen);
        // With protocol code 3 the resistor and baud boxes stay disabled even when the channel is
        // open, matching the lock that the protocol popup sets.
        cbTerminalResistor.setEnabled(stateOpen && params.canType != 3);
        cbChBaudRate.setEnabled(stateOpen && params.canType != 3);
        cbChDataBaudRate.setEnabled(stateOpen);
        // This runs after the enable calls above so that fixed pins stay locked whatever the state
        // is.
        if (fixPin) {
            cbCanH.setEnabled(false);
            cbCanL.setEnabled(false);
        }
    }

    public void setFixPin(boolean fixPin) {
        this.fixPin = fixPin;
        // Fixed pins only set hMode and leave hPin and lPin as they are; free pins reset them to 3
        // and 9 and relabel both boxes.
        if (fixPin) {
            params.hMode = 3;
            cbCanH.setEnabled(false);
        } else {
            params.hPin = 3;
            params.lPin = 9;
            cbCanH.setText("3");
            cbCanL.setText("11");
            cbCanH.setEnabled(true);
        }
        // The low pin box follows the flag in both branches, while the high pin box is set inside
        // each branch.
        cbCanL.setEnabled(!this.fixPin);
    }

    public CanChannelConfig getChSettingParams() {
        return params;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // Dispatches on the clicked view's id to the option array for that box; ids not listed
        // here open nothing but are still tracked below.
        switch (v.getId()) {
            case R.id.cb_can_h:
                showOptions(this.pinOptions, cbCanH);
                break;
            case R.id.c_can_l:
                showOptions(this.pinOptions, cbCanL);
                break;
            case R.id.cb_terminal_resistor:
                showOptions(this.terminalOptions, cbTerminalResistor);
                break;
            case R.id.cb_agreement_type:
                // Without supportSW only the two fixed entries are offered, so protocol positions
                // 0 and 1 mean CAN 2.0 and CAN FD.
                if (supportSW) {
                    showOptions(this.agreementOptions, cbAgreementType);
                } else {
                    showOptions(new String[]{"CAN 2.0", "CAN FD"}, cbAgreementType);
                }
                break;
            case R.id.cb_ch_baud_rate:
                showOptions(this.baudRateOptions, cbChBaudRate);
                break;
            case R.id.cb_ch_data_baud_rate:
                showOptions(this.dataBaudRateOptions, cbChDataBaudRate);
                break;
            case R.id.cb_ch_acquisition_mode:
                showOptions(this.acquisitionOptions, cbChAcquisitionMode);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Applies one sp size to every row title; the title label and the value checkboxes keep their
     * own size.
     */
    private void setTextSize(float size) {
        ((TextView) root.findViewById(R.id.tv_can_h_title)).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        ((TextView) root.findViewById(R.id.tv_protocol_title)).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        ((TextView) root.findViewById(R.id.tv_can_l_title)).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        ((TextView) root.findViewById(R.id.tv_resistance_title)).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        ((TextView) root.findViewById(R.id.tv_baud_rate_title)).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        ((TextView) root.findViewById(R.id.tv_acquisition_title)).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        ((TextView) root.findViewById(R.id.tv_fd_baud_rate_title)).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setChannelStateChange(ChannelStateListener listener) {
    }

    public void setChTitle(String title) {
        chTitle.setText(title);
    }

    /**
     * Any size below 60 gives 12sp, and 60 or more keeps 16sp; for example 55 gives 12 and 70
     * gives 16.
     */
    public final void updateTextSize(int size) {
        float textSize = 16f;
        if (size < 50) {
            textSize = 12f;
        }
        if (size < 60) {
            textSize = 12f;
        }
        setTextSize(textSize);
    }

    public void setChannel(int channel) {
        // Stored on the config itself, so the channel number travels with the object that
        // getChSettingParams returns.
        this.params.channel = channel;
    }

    /** 1 for the channel on the fixed pins, 2 for the channel with free pins. */
    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public void setSupportSW(boolean supportSW) {
        this.supportSW = supportSW;
    }

    public interface ChannelStateListener {
    }
}
