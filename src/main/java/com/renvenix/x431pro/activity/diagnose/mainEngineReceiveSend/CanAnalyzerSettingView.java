package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvenix.x431.R;

import java.util.Arrays;

import app.click.CanAnalyzerSettingClickListener;
import app.click.CanChannelConfig;
import app.click.SettingClickListener;
import app.click.SettingItemClickListener;
import app.click.SettingSlot1ClickListener;
import app.click.SettingSlot2ClickListener;
import app.click.SettingSlot3ClickListener;
import app.click.SettingSlot4ClickListener;
import app.click.SettingSlot5ClickListener;
import app.click.SettingSlot6ClickListener;
import app.dialog.SpinnerPopup;

/**
 * Settings page of CanAnalyzerFragment2 for both channels. Channel one has fixed pins (pin pair
 * modeView), channel two free pins (lowPinView, highPinView). Each CheckBox opens a list
 * (applySlot) whose pick SettingItemClickListener writes into the channel's config. The radio
 * buttons ask the settings listener to open or close a channel; the button shown checked follows
 * the connector's answer (updateChannelState).
 */
public class CanAnalyzerSettingView extends ScrollView implements View.OnClickListener {
    public final Context context;
    public final CanChannelConfig channelOneConfig = new CanChannelConfig();
    public final CanChannelConfig channelTwoConfig = new CanChannelConfig();
    public SettingChangeHandler settingListener;
    public final RadioGroup channelOneStateGroup, channelTwoStateGroup;
    public final CanAnalyzerSettingFilterSelector channelOneFilterSelector, channelTwoFilterSelector;
    public final CheckBox modeView, primaryTypeView, primaryBitsView, primaryFrameView, primaryBaudView, primaryFilterView;
    public final CheckBox lowPinView, highPinView, secondaryTypeView, secondaryBitsView, secondaryFrameView,
            secondaryBaudView, secondaryFilterView;
    /** Rows of the CAN FD data baud rate, shown only for protocol CAN FD. */
    public final View primaryPanel, secondaryPanel;
    public final String[] modeOptions, typeOptions, terminalOptions, acquisitionOptions, baudOptions,
            dataBaudOptions, pinOptions;

    public CanAnalyzerSettingView(Context context) {
        super(context);
        this.context = context;
        setDefaults(channelOneConfig, 0);
        setDefaults(channelTwoConfig, 1);
        channelOneConfig.hMode = 3;
        channelTwoConfig.hPin = 3;
        channelTwoConfig.lPin = 9;

        int[] modes = resources.ArrayFactory.getArray(5);
        modeOptions = new String[modes.length];
        for (int i = 0; i < modes.length; i++) {
            modeOptions[i] = CommandState.getPinModeText(modes[i]);
        }
        typeOptions = CommandState.agreementOptions();
        terminalOptions = CommandState.terminalOptions(context);
        acquisitionOptions = new String[]{context.getString(R.string.can_analyzer_acquisition_mode_normal),
                context.getString(R.string.can_analyzer_acquisition_mode_read)};
        baudOptions = CommandState.baudRateOptions();
        dataBaudOptions = CommandState.dataBaudRateOptions();
        pinOptions = CommandState.pinOptions();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        addView(root);

        LinearLayout buttons = new LinearLayout(context);
        Button start = new Button(context);
        start.setText(R.string.can_analyzer_start);
        start.setOnClickListener(new ChannelStartClickListener(this));
        buttons.addView(start);
        Button readBaudRate = new Button(context);
        readBaudRate.setText(R.string.can_analyzer_baud_rate_auto);
        readBaudRate.setOnClickListener(new BaudRateCheckListener(this));
        buttons.addView(readBaudRate);
        root.addView(buttons);

        root.addView(title("CH1"));
        channelOneStateGroup = stateGroup(R.id.radiogroup_chi_state_open, R.id.radiogroup_chi_state_close);
        root.addView(channelOneStateGroup);
        // The open button asks to open (state 1), the close button to close (state 2).
        channelOneStateGroup.findViewById(R.id.radiogroup_chi_state_open).setOnClickListener(new ChannelCloseClickListener(this));
        channelOneStateGroup.findViewById(R.id.radiogroup_chi_state_close).setOnClickListener(new ChannelOpenClickListener(this));
        modeView = option(root, CommandState.getPinModeText(channelOneConfig.hMode));
        modeView.setOnClickListener(new SettingClickListener(this));
        primaryTypeView = option(root, CommandState.getCanTypeText(channelOneConfig.canType));
        primaryTypeView.setOnClickListener(new CanAnalyzerSettingClickListener(this));
        primaryBitsView = option(root, CommandState.getResistanceText(channelOneConfig.terminalResistor, context));
        primaryBitsView.setOnClickListener(new SettingSlot1ClickListener(this));
        primaryFrameView = option(root, acquisitionOptions[0]);
        primaryFrameView.setOnClickListener(new SettingSlot2ClickListener(this));
        primaryBaudView = option(root, CommandState.getBaudRateText(channelOneConfig.baudRate, context));
        primaryBaudView.setOnClickListener(new SettingSlot3ClickListener(this));
        primaryFilterView = option(root, CommandState.getDataBaudRateText(channelOneConfig.dataBaudRate, context));
        primaryFilterView.setOnClickListener(new SettingSlot4ClickListener(this));
        primaryPanel = primaryFilterView;
        primaryPanel.setVisibility(View.INVISIBLE);
        channelOneFilterSelector = new CanAnalyzerSettingFilterSelector(context);
        channelOneFilterSelector.setSelectionListener(new FilterSelectedCallback(this));
        channelOneConfig.filter = channelOneFilterSelector.getCurFilter();
        root.addView(channelOneFilterSelector);

        root.addView(title("CH2"));
        channelTwoStateGroup = stateGroup(R.id.radiogroup_chii_state_open, R.id.radiogroup_chii_state_close);
        root.addView(channelTwoStateGroup);
        channelTwoStateGroup.findViewById(R.id.radiogroup_chii_state_open).setOnClickListener(new CloseStateListener(this));
        channelTwoStateGroup.findViewById(R.id.radiogroup_chii_state_close).setOnClickListener(new OpenStateListener(this));
        lowPinView = option(root, CommandState.getPinText(channelTwoConfig.lPin));
        lowPinView.setOnClickListener(new SettingSlot5ClickListener(this));
        highPinView = option(root, CommandState.getPinText(channelTwoConfig.hPin));
        highPinView.setOnClickListener(new SettingSlot6ClickListener(this));
        secondaryTypeView = option(root, CommandState.getCanTypeText(channelTwoConfig.canType));
        secondaryBitsView = option(root, CommandState.getResistanceText(channelTwoConfig.terminalResistor, context));
        secondaryFrameView = option(root, acquisitionOptions[0]);
        secondaryBaudView = option(root, CommandState.getBaudRateText(channelTwoConfig.baudRate, context));
        secondaryFilterView = option(root, CommandState.getDataBaudRateText(channelTwoConfig.dataBaudRate, context));
        secondaryPanel = secondaryFilterView;
        secondaryPanel.setVisibility(View.INVISIBLE);
        for (View view : new View[]{secondaryTypeView, secondaryBitsView, secondaryFrameView, secondaryBaudView, secondaryFilterView}) {
            view.setOnClickListener(this);
        }
        channelTwoFilterSelector = new CanAnalyzerSettingFilterSelector(context);
        channelTwoFilterSelector.setSelectionListener(new FilterSelectionListener(this));
        channelTwoConfig.filter = channelTwoFilterSelector.getCurFilter();
        root.addView(channelTwoFilterSelector);
    }

    /** Closed, CAN 2.0, resistor off, normal acquisition, 500K, CAN FD data rate 5M. */
    private static void setDefaults(CanChannelConfig config, int channel) {
        config.channel = channel;
        config.openState = 2;
        config.canType = 1;
        config.terminalResistor = 2;
        config.acquisitionMode = 1;
        config.fdFlag = 1;
        config.baudRate = 3;
        config.baudRateHex = CommandState.baudRateHex(3);
        config.dataBaudRate = 2;
    }

    private TextView title(String text) {
        TextView title = new TextView(context);
        title.setText(text);
        return title;
    }

    private RadioGroup stateGroup(int openId, int closeId) {
        RadioGroup group = new RadioGroup(context);
        group.setOrientation(LinearLayout.HORIZONTAL);
        RadioButton open = new RadioButton(context);
        open.setId(openId);
        open.setText(R.string.can_analyzer_start);
        group.addView(open);
        RadioButton close = new RadioButton(context);
        close.setId(closeId);
        close.setText(R.string.can_analyzer_stop);
        group.addView(close);
        group.check(closeId);
        return group;
    }

    private CheckBox option(LinearLayout root, String text) {
        CheckBox box = new CheckBox(context);
        box.setText(text);
        root.addView(box);
        return box;
    }

    /** Shows the options under the anchor; the pick goes to SettingItemClickListener. */
    public static void applySlot(CanAnalyzerSettingView view, String[] options, View anchor) {
        SpinnerPopup popup = new SpinnerPopup(view.context);
        popup.listWidth = anchor.getWidth();
        popup.itemClickListener = new SettingItemClickListener(view, anchor, options);
        popup.show(anchor, Arrays.asList(options));
    }

    @Override
    public void onClick(View v) {
        String[] options;
        if (v == secondaryTypeView) {
            options = typeOptions;
        } else if (v == secondaryBitsView) {
            options = terminalOptions;
        } else if (v == secondaryFrameView) {
            options = acquisitionOptions;
        } else if (v == secondaryBaudView) {
            options = baudOptions;
        } else {
            options = dataBaudOptions;
        }
        applySlot(this, options, v);
    }

    public void setSettingListener(SettingChangeHandler settingListener) {
        this.settingListener = settingListener;
    }

    public CanChannelConfig getChiSettingParams() {
        return channelOneConfig;
    }

    public CanChannelConfig getChiiSettingParams() {
        return channelTwoConfig;
    }

    public CanChannelConfig getChannelParams(int channel) {
        return channel == 0 ? channelOneConfig : channelTwoConfig;
    }

    /** 1 open, 2 closed, as answered by the connector. */
    public void updateChannelState(CanChannelConfig config, int state) {
        config.openState = state;
        if (config == channelOneConfig) {
            channelOneStateGroup.check(state == 1 ? R.id.radiogroup_chi_state_open : R.id.radiogroup_chi_state_close);
        } else {
            channelTwoStateGroup.check(state == 1 ? R.id.radiogroup_chii_state_open : R.id.radiogroup_chii_state_close);
        }
    }

    /** The baud rate read from the vehicle, as hex bits per second. */
    public void updateBaudRate(CanChannelConfig config, String hex) {
        config.baudRate = CommandState.getBaudRateIndex(hex);
        config.baudRateHex = hex;
        (config == channelOneConfig ? primaryBaudView : secondaryBaudView).setText(CommandState.formatBaudRate(hex));
    }
}
