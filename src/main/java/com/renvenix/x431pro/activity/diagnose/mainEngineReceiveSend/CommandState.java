package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431.R;

import java.math.BigDecimal;

import app.click.CanChannelConfig;
import app.click.CanMessageItem;
import app.click.PacketInfo;

/**
 * The CAN analyser's command state and code tables.
 *
 * The command threads (DiagnoseCommandSender, SetParamThread, ConnectThread) share the static
 * parts of the frame being built: sequence, seqHex, extra (command word), body, packedLength and
 * verify. A frame is 55 AA, target F0, source F8, two length bytes, the sequence byte, the two
 * command bytes (4009 for the analyser), the body and an XOR check byte.
 *
 * An answer of the connector comes to the fragment as hex text. Read with the offsets the
 * fragment uses: hex 12-13 the sequence, 14-17 the command word, 18-19 the sub-command it
 * answers, 20-21 the channel (00 channel 1), 22-23 the result (00 success), from 24 on the data
 * (the frames of a receive-data answer, each led by its length byte).
 *
 * Sub-commands: the first commit gives 09 create channel, 06 set parameters and 01 connect pins.
 * Those of set filter, destroy channel, get and set baud rate, the receive-data and bus-error
 * answers and the smart-link answer are not known (their bytes are blank in the first commit):
 * they are null below, so such a command is not built and such an answer is not recognised.
 */
public final class CommandState {
    private CommandState() {
    }

    // ---- the frame being built (shared by the command threads) ----
    public static int sequence;
    public static String seqHex = "";
    public static String extra = "";
    public static String body = "";
    public static String packedLength = "";
    public static String verify = "";

    public static final String COMMAND_WORD = "4009";
    public static final String SUB_CREATE_CHANNEL = "09";
    public static final String SUB_SET_PARAMS = "06";
    public static final String SUB_CONNECT_PIN = "01";
    /** Not known (see the class comment). */
    public static final String SUB_SET_FILTER = null;
    public static final String SUB_DESTROY_CHANNEL = null;
    public static final String SUB_DISCONNECT = null;
    public static final String SUB_GET_BAUD_RATE = null;
    public static final String SUB_SET_BAUD_RATE = null;
    public static final String SUB_RECEIVE_DATA = null;
    public static final String SUB_BUS_ERROR = null;
    public static final String SUB_SMART_LINK = null;

    /** Position of a code (ArrayFactory.ordinal) to the case number of the code tables: code. */
    public static final class ModeIndexMap {
        public static final int[] indexes = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14};
    }

    /** Baud rate codes 1-10 (b0_2.baudRateCodes()) in bits per second. */
    public static final int[] BAUD_RATES = {1000000, 800000, 500000, 250000, 125000, 100000, 50000, 20000,
            10000, 33333};
    /** Data-phase baud rate codes 1-5 (c0_2.dataBaudRateCodes()) of CAN FD, the rates ConnectThread sends for them. */
    public static final int[] DATA_BAUD_RATES = {8000000, 5000000, 4000000, 2000000, 1000000};
    /** Pin codes 1-13 (k0_2.pinCodes()): the OBD socket pins a channel can use. */
    public static final int[] PINS = {1, 2, 3, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};
    /** Data lengths a CAN FD frame can have. */
    public static final int[] canFdDataLengths = {1, 2, 3, 4, 5, 6, 7, 8, 12, 16, 20, 24, 32, 48, 64};

    // ---- frames ----

    /** A full frame: header, length, sequence, command word, body and check; the sequence moves on. */
    private static synchronized byte[] frame(String command, String frameBody) {
        String seq = ByteHexHelper.intToHexBytes(String.valueOf(sequence));
        String length = ByteHexHelper.packLength(seq + command + frameBody);
        String check = ByteHexHelper.packVerify("F0", "F8", length, seq, command, frameBody);
        if (++sequence > 255) {
            sequence = 0;
        }
        return ByteHexHelper.hexStringToBytes("55AAF0F8" + length + seq + command + frameBody + check);
    }

    private static byte[] channelCommand(String subCommand, CanChannelConfig config) {
        if (subCommand == null) {
            throw new IllegalStateException("the connector's code of this CAN command is not known");
        }
        return frame(COMMAND_WORD, subCommand + ByteHexHelper.intToHexBytes(String.valueOf(config.channel)));
    }

    /** First step of closing a channel: disconnect its pins. */
    public static byte[] buildSetupA(CanChannelConfig config) {
        return channelCommand(SUB_DISCONNECT, config);
    }

    /** Second step of closing a channel: destroy it. */
    public static byte[] buildSetupB(CanChannelConfig config) {
        return channelCommand(SUB_DESTROY_CHANNEL, config);
    }

    /** Asks the connector for the vehicle's baud rate on the channel. */
    public static byte[] buildExtraCommand(CanChannelConfig config) {
        return channelCommand(SUB_GET_BAUD_RATE, config);
    }

    /** Sets the baud rate of the link to the connector (bits per second). */
    public static byte[] buildTimeoutCommand(int bps) {
        if (SUB_SET_BAUD_RATE == null) {
            throw new IllegalStateException("the connector's code of this CAN command is not known");
        }
        return frame(COMMAND_WORD, SUB_SET_BAUD_RATE + String.format("%08X", bps));
    }

    // ---- answers ----

    private static String field(String answer, int start) {
        if (answer == null || answer.length() < start + 2) {
            return null;
        }
        return answer.substring(start, start + 2);
    }

    private static boolean answers(String answer, String subCommand) {
        return subCommand != null && subCommand.equalsIgnoreCase(field(answer, 18));
    }

    /** {answer to subCommand, command succeeded}. */
    private static boolean[] result(String answer, String subCommand) {
        if (!answers(answer, subCommand)) {
            return new boolean[]{false, false};
        }
        return new boolean[]{true, "00".equals(field(answer, 22))};
    }

    /** Channel of an answer: 0 channel 1, 1 channel 2. */
    public static int getChannel(String answer) {
        String channel = field(answer, 20);
        return channel == null ? 0 : Integer.parseInt(channel, 16);
    }

    public static boolean[] parseCreateChannel(String answer) {
        return result(answer, SUB_CREATE_CHANNEL);
    }

    public static boolean[] parseSetParams(String answer) {
        return result(answer, SUB_SET_PARAMS);
    }

    public static boolean[] parseConnectPin(String answer) {
        return result(answer, SUB_CONNECT_PIN);
    }

    /** Answer to the filter of this channel. */
    public static boolean[] parseSetFilter(String answer, CanChannelConfig channel) {
        if (!answers(answer, SUB_SET_FILTER) || getChannel(answer) != channel.channel) {
            return new boolean[]{false, false};
        }
        return result(answer, SUB_SET_FILTER);
    }

    public static boolean[] parseDestroyChannel(String answer) {
        return result(answer, SUB_DESTROY_CHANNEL);
    }

    public static boolean[] parseGetBaudRate(String answer) {
        return result(answer, SUB_GET_BAUD_RATE);
    }

    public static boolean[] parseSetBaudRate(String answer) {
        return result(answer, SUB_SET_BAUD_RATE);
    }

    public static boolean isReceiveData(String answer) {
        return answers(answer, SUB_RECEIVE_DATA);
    }

    public static boolean isBusError(String answer) {
        return answers(answer, SUB_BUS_ERROR);
    }

    public static boolean isSmartLinkResponse(String answer, String serialNo) {
        return !TextUtils.isEmpty(serialNo) && answers(answer, SUB_SMART_LINK);
    }

    /** Serial numbers that start without the smart-link check: none is known. */
    public static boolean isSmartLinkExempt(String serialNo) {
        return false;
    }

    /** The request a smart-link answer is checked against: not known, so no answer passes. */
    public static byte[] getProtocolId(String serialNo) {
        return null;
    }

    /** The detected baud rate of a get-baud-rate answer: four bytes of bits per second, as hex. */
    public static String getBaudRateData(String answer) {
        if (answer == null || answer.length() < 32) {
            return "";
        }
        return answer.substring(24, 32);
    }

    /** Code of a baud rate given as hex bits per second; 0 (auto) when it is not in the table. */
    public static int getBaudRateIndex(String hex) {
        try {
            long bps = Long.parseLong(hex, 16);
            for (int i = 0; i < BAUD_RATES.length; i++) {
                if (BAUD_RATES[i] == bps) {
                    return i + 1;
                }
            }
        } catch (NumberFormatException ignored) {
        }
        return 0;
    }

    /** Hex bits per second of a baud rate code, eight digits; "" for 0 (auto). */
    public static String baudRateHex(int code) {
        if (code < 1 || code > BAUD_RATES.length) {
            return "";
        }
        return String.format("%08X", BAUD_RATES[code - 1]);
    }

    /** A rate in bits per second as a K or M label, for example 500000 gives "500K". */
    public static String rateLabel(long bps) {
        if (bps >= 1000000) {
            return new BigDecimal(bps).divide(new BigDecimal(1000000)).stripTrailingZeros().toPlainString() + "M";
        }
        return new BigDecimal(bps).divide(new BigDecimal(1000), 1, BigDecimal.ROUND_DOWN).stripTrailingZeros()
                .toPlainString() + "K";
    }

    public static String formatBaudRate(String hex) {
        try {
            return rateLabel(Long.parseLong(hex, 16));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    public static String getBaudRateText(int code, Context context) {
        if (code < 1 || code > BAUD_RATES.length) {
            return context.getString(R.string.can_analyzer_baud_rate_auto);
        }
        return rateLabel(BAUD_RATES[code - 1]);
    }

    public static String getDataBaudRateText(int code, Context context) {
        if (code < 1 || code > DATA_BAUD_RATES.length) {
            return "";
        }
        return rateLabel(DATA_BAUD_RATES[code - 1]);
    }

    public static String[] baudRateOptions() {
        String[] options = new String[BAUD_RATES.length];
        for (int i = 0; i < options.length; i++) {
            options[i] = rateLabel(BAUD_RATES[i]);
        }
        return options;
    }

    public static String[] dataBaudRateOptions() {
        String[] options = new String[DATA_BAUD_RATES.length];
        for (int i = 0; i < options.length; i++) {
            options[i] = rateLabel(DATA_BAUD_RATES[i]);
        }
        return options;
    }

    /** Protocol names of codes 1-3. */
    public static String[] agreementOptions() {
        return new String[]{"CAN 2.0", "CAN FD", "SW CAN"};
    }

    public static String getCanTypeText(int canType) {
        String[] names = agreementOptions();
        return canType >= 1 && canType <= names.length ? names[canType - 1] : "";
    }

    /** Terminal resistor codes 1 (on) and 2 (off). */
    public static String[] terminalOptions(Context context) {
        return new String[]{context.getString(R.string.can_analyzer_resistance_on),
                context.getString(R.string.can_analyzer_resistance_off)};
    }

    public static String getResistanceText(int code, Context context) {
        return code == 1 ? context.getString(R.string.can_analyzer_resistance_on)
                : context.getString(R.string.can_analyzer_resistance_off);
    }

    public static String[] pinOptions() {
        String[] options = new String[PINS.length];
        for (int i = 0; i < options.length; i++) {
            options[i] = String.valueOf(PINS[i]);
        }
        return options;
    }

    /** Pin number of a pin code, for example code 9 gives "11". */
    public static String getPinText(int code) {
        return code >= 1 && code <= PINS.length ? String.valueOf(PINS[code - 1]) : "";
    }

    /** The pin number of a pin code as one hex byte, for example code 9 gives "0B". */
    public static String pinHex(int code) {
        return code >= 1 && code <= PINS.length ? String.format("%02X", PINS[code - 1]) : "00";
    }

    /** Pins of channel 1's pin pair: 3 pins 6 and 14, 5 the single-wire pin 1. */
    public static String getPinModeText(int hMode) {
        switch (hMode) {
            case 3:
                return "6-14";
            case 5:
                return "1";
            default:
                return "";
        }
    }

    public static boolean isHexString(String text) {
        return text != null && text.matches("[0-9a-fA-F]*");
    }

    /**
     * Id type of a frame type: 1 standard for 1-4, 9 and 10, 2 extended for 5-8, 11 and 12.
     */
    public static int getIdType(int frameType) {
        switch (frameType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 9:
            case 10:
                return 1;
            default:
                return 2;
        }
    }

    public static String[] getIdTypeNames(Context context) {
        return new String[]{context.getString(R.string.can_analyzer_id_type_standard),
                context.getString(R.string.can_analyzer_id_type_expand)};
    }

    /**
     * Protocol of a frame type: 1 and 5 CAN 2.0, 2 and 6 single-wire CAN, 3, 7, 9 and 11 CAN FD,
     * 4, 8, 10 and 12 CAN FD with a faster data phase.
     */
    public static String getTypeName(int frameType) {
        switch (frameType) {
            case 1:
            case 5:
                return "CAN 2.0";
            case 2:
            case 6:
                return "SW CAN";
            case 3:
            case 7:
            case 9:
            case 11:
                return "CAN FD";
            case 4:
            case 8:
            case 10:
            case 12:
                return "CAN FD BRS";
            default:
                return "";
        }
    }

    /** The frame-type column of a saved capture. */
    public static int parseCount(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * One frame of a receive-data answer, led by its length byte: length (1), connector
     * timestamp in microseconds (4), frame type (1), CAN id (4), data. The result is a received
     * packet (status 1) of the channel.
     */
    public static PacketInfo parsePacket(String frame, CanChannelConfig channel) {
        PacketInfo packet = new PacketInfo();
        packet.size = Integer.parseInt(frame.substring(0, 2), 16);
        packet.timestamp = Long.parseLong(frame.substring(2, 10), 16);
        packet.count = Integer.parseInt(frame.substring(10, 12), 16);
        packet.name = frame.substring(12, 20).toUpperCase();
        packet.path = frame.substring(20).toUpperCase();
        packet.length = packet.path.length() / 2;
        packet.index = channel.channel;
        packet.status = 1;
        return packet;
    }

    /**
     * A sent frame as a packet (status 2) on the connector's time base: the wall-clock time of the
     * send (microseconds) is moved by the pair startTime / firstTimestamp of the channel.
     */
    public static PacketInfo toPacketInfo(CanMessageItem item, String data, long startTime, long firstTimestamp) {
        PacketInfo packet = new PacketInfo();
        packet.name = item.canId;
        packet.path = data;
        packet.length = data == null ? 0 : data.length() / 2;
        packet.count = item.frameType;
        packet.index = item.channel;
        packet.status = 2;
        packet.timestamp = startTime == 0 ? 0 : item.timestamp - startTime + firstTimestamp;
        return packet;
    }
}
