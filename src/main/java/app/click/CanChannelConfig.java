package app.click;

import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.ChannelConfig;

/**
 * Settings and run state of one CAN analyser channel. CanAnalyzerParamsSettingView creates one per
 * channel and edits it in place; the analyser fragment, the command threads and the message editor
 * read the same object.
 */
public final class CanChannelConfig {
    /** 0 for channel 1, 1 for channel 2. */
    public int channel;
    /** 1 open, 2 closed. */
    public int openState;
    /** Protocol: 1 CAN 2.0, 2 CAN FD, 3 single-wire CAN. */
    public int canType;
    /** Baud rate code (see CommandState.BAUD_RATES); 0 means detect the vehicle's rate. */
    public int baudRate;
    /** The baud rate as eight hex digits of bits per second, as sent to the connector. */
    public String baudRateHex;
    /** Data-phase baud rate code of CAN FD (see CommandState.DATA_BAUD_RATES). */
    public int dataBaudRate;
    /** CAN FD flag of the settings panel; 1 by default. */
    public int fdFlag;
    /** 1 terminal resistor on, 2 off. */
    public int terminalResistor;
    /** 1 normal, 2 read only (listen without acknowledging). */
    public int acquisitionMode;
    /** Pin pair of channel 1 (fixed pins): 3 pins 6 and 14, 5 single-wire pin 1. */
    public int hMode;
    /** Pin codes of channel 2 (see CommandState.PINS): CAN high and CAN low. */
    public int hPin;
    public int lPin;
    /** Receive filter sent with the set-filter command. */
    public ChannelConfig filter;
    /** True once the connector accepted the filter, that is while the channel captures. */
    public boolean active;
    /** Connector timestamp (microseconds) of the first frame since the channel opened; 0 before. */
    public long firstTimestamp;
    /** Wall-clock time in microseconds that goes with firstTimestamp. */
    public long startTime;
}
