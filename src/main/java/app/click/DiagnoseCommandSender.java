/*
 * Builds hex command frames for a CAN analyzer, sends them on the app's device channel and reports
 * progress to a Handler as numbered messages. Every frame is built the same way: a sequence field,
 * an extra field and a body are packed with a length and a verify field from ByteHexHelper, then
 * turned into bytes. All builders share CommandState's static fields and one sequence counter that
 * wraps from 255 to 0. Channel creation, configuration, setup and extra commands each run on a new
 * thread. Message lists run one after another on a single-thread executor, are checked against
 * running and busy, and are stopped by release.
 */
package app.click;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.c0_2;
import abbi.io.abbisdk.h0_2;
import abbi.io.abbisdk.j0_2;
import abbi.io.abbisdk.m0_2;
import abbi.io.abbisdk.q0_2;
import app.device2.AppCleaner;
import app.util.StringJoiner;
import app.util5.LaunchLogger;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.ChannelConfig;
import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CommandState;
import device.DeviceUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DiagnoseCommandSender {
    /**
     * Gets numbered status messages: 2 before each queued write, 10 or 3 after setup, 8 when the
     * extra command fails, and 9 from CommandTimeoutThread on failure.
     */
    public final Handler handler;
    /**
     * Single-threaded, so lists submitted one after another are sent in order and never at the
     * same time.
     */
    public ExecutorService executor;
    /**
     * CommandQueueTask checks this before each item and each repeat; release sets it to false to
     * stop sending.
     */
    public boolean running;
    /**
     * When true, frames are still written but message 2 is not posted; sendCommandList resets it
     * to false.
     */
    public boolean busy;

    public DiagnoseCommandSender(Handler handler) {
        this.handler = handler;
        this.executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Recreating the executor lets a sender that has been released take new lists; a shut-down
     * executor would reject the submit with RejectedExecutionException.
     */
    public final void sendCommandList(List<CanMessageItem> commands) {
        this.busy = false;
        if (this.executor.isShutdown()) {
            this.executor = Executors.newSingleThreadExecutor();
        }

        this.executor.submit(new CommandQueueTask(commands));
    }

    /**
     * Clears the data listener and every pending handler message (a null token removes all of
     * them), so old results do not reach the handler. shutdownNow interrupts a queue task that is
     * sleeping, and because running is already false, its loops end at their next check.
     */
    public final void release() {
        AppCleaner.getInstance().canDataListener = null;
        this.handler.removeCallbacksAndMessages(null);
        this.running = false;
        ExecutorService currentExecutor = this.executor;
        if (currentExecutor != null) {
            try {
                // Exceptions from shutdown are ignored, so release always finishes.
                currentExecutor.shutdownNow();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Each call starts a new CommandTimeoutThread, and nothing limits how many run at once.
     */
    public final void sendKeepAlive() {
        (new CommandTimeoutThread(this)).start();
    }

    /**
     * Sends two frames in order on one new thread: first the channel with the value 10, then the
     * channel, a filter count and the filter list.
     */
    public final void sendConfigCommand(final CanChannelConfig config) {
        Thread thread = new Thread() {
            @Override
            public final void run() {
                super.run();
                CommandState.seqHex = ByteHexHelper.intToHexBytes(String.valueOf(CommandState.sequence));
                CommandState.extra = "";
                String firstBody = c0_2.concat("", ByteHexHelper.intToHexBytes(String.valueOf(config.channel)), "",
                        ByteHexHelper.intToHexBytes(String.valueOf(10)), "");
                // The length covers the sequence, extra and body; verify is computed from the
                // length plus those same parts. So the body must be final before these two lines.
                String firstLength = ByteHexHelper.packLength(CommandState.seqHex + CommandState.extra + firstBody);
                String firstVerify = ByteHexHelper.packVerify("", "", firstLength, CommandState.seqHex, CommandState.extra, firstBody);
                String firstCommand = StringJoiner.join(b0_2.builderOf("", firstLength).append(CommandState.seqHex), CommandState.extra, firstBody, firstVerify);
                LaunchLogger.logInfo("" + firstCommand);
                byte[] firstBytes = ByteHexHelper.hexStringToBytes(firstCommand);
                // The sequence moves forward once per frame and stays in 0..255; for example, 255
                // becomes 256 and is reset to 0.
                ++CommandState.sequence;
                if (CommandState.sequence > 255) {
                    CommandState.sequence = 0;
                }

                DeviceUtils.send(firstBytes, AppCleaner.getInstance().channel, 1000);

                // Read again after the increment, so the filter frame carries the next sequence
                // number and not the first frame's.
                CommandState.seqHex = ByteHexHelper.intToHexBytes(String.valueOf(CommandState.sequence));
                CommandState.extra = "";
                String channelHex = ByteHexHelper.intToHexBytes(String.valueOf(config.channel));
                StringBuilder filters = new StringBuilder();
                ChannelConfig channelConfig = config.filter;
                int filterCount = 0;
                // Entries with an empty min or max are skipped and not counted.
                if (channelConfig != null && channelConfig.entries != null && channelConfig.entries.size() > 0) {
                    for (int index = 0; index < channelConfig.entries.size(); ++index) {
                        if (!TextUtils.isEmpty(channelConfig.entries.get(index).minHex) && !TextUtils.isEmpty(channelConfig.entries.get(index).maxHex)) {
                            if (channelConfig.entries.get(index).kind == 1 || channelConfig.entries.get(index).kind == 0) {
                                if (channelConfig.mode != 1) {
                                    filters.append("");
                                } else {
                                    filters.append("");
                                }
                            } else if (channelConfig.mode != 1) {
                                filters.append("");
                            } else {
                                filters.append("");
                            }

                            // In mode 1 the bounds are parsed as hex only to order them, and the
                            // larger one is written first. For example, min "100" and max "7FF"
                            // give 256 < 2047, so "7FF" comes before "100". A value that is not
                            // hex throws NumberFormatException out of run, and the second frame is
                            // not sent.
                            if (channelConfig.mode == 1) {
                                long minValue = Long.parseLong(channelConfig.entries.get(index).minHex, 16);
                                long maxValue = Long.parseLong(channelConfig.entries.get(index).maxHex, 16);
                                filters.append("");
                                if (minValue < maxValue) {
                                    filters.append(channelConfig.entries.get(index).maxHex);
                                    filters.append("");
                                    filters.append(channelConfig.entries.get(index).minHex);
                                } else {
                                    filters.append(channelConfig.entries.get(index).minHex);
                                    filters.append("");
                                    filters.append(channelConfig.entries.get(index).maxHex);
                                }
                            } else {
                                // In other modes, min and then max are written exactly as entered,
                                // without parsing.
                                filters.append("");
                                filters.append(channelConfig.entries.get(index).minHex);
                                filters.append("");
                                filters.append(channelConfig.entries.get(index).maxHex);
                            }

                            // Only entries that passed the emptiness check get here, so
                            // filterCount equals the number of filters written.
                            ++filterCount;
                        }
                    }
                }

                // Without any valid entry a default filter is sent
                if (filterCount == 0) {
                    // An acquisitionMode of 0 or 1 picks the second branch; any other value picks
                    // the first.
                    if (config.acquisitionMode != 1 && config.acquisitionMode != 0) {
                        h0_2.appendAll(filters, "", "", "00000000", "");
                    } else {
                        h0_2.appendAll(filters, "", "", "00000000", "");
                    }
                    filters.append("");
                    // The count becomes 1, so the frame never reports zero filters.
                    filterCount++;
                }

                // The filter count is placed in the body after the channel and before the filter
                // text.
                CommandState.body = c0_2.concat("", channelHex, "", ByteHexHelper.intToHexBytes(String.valueOf(filterCount)), filters.toString());
                CommandState.packedLength = ByteHexHelper.packLength(CommandState.seqHex + CommandState.extra + CommandState.body);
                CommandState.verify = ByteHexHelper.packVerify("", "", CommandState.packedLength, CommandState.seqHex, CommandState.extra, CommandState.body);
                String command = b0_2.builderOf("").append(CommandState.packedLength).append(CommandState.seqHex).append(CommandState.extra).append(CommandState.body).append(CommandState.verify).toString();
                LaunchLogger.logInfo("" + command);
                byte[] bytes = ByteHexHelper.hexStringToBytes(command);
                ++CommandState.sequence;
                if (CommandState.sequence > 255) {
                    CommandState.sequence = 0;
                }

                // Sent with the same channel and 1000 argument as the first frame.
                DeviceUtils.send(bytes, AppCleaner.getInstance().channel, 1000);
            }
        };
        thread.start();
    }

    /**
     * Builds and sends one frame on a new thread, with extra "4009" and a body of "09", the
     * channel, "03" and a protocol field.
     */
    public final void createChannel(final CanChannelConfig config) {
        Thread thread = new Thread() {
            @Override
            public final void run() {
                super.run();
                LaunchLogger.logInfo(b0_2.builderOf("createChannel chSettingParams=").append(config.channel).toString());
                CommandState.seqHex = ByteHexHelper.intToHexBytes(String.valueOf(CommandState.sequence));
                CommandState.extra = "4009";
                String channelHex = ByteHexHelper.intToHexBytes(String.valueOf(config.channel));
                // The protocol field is "06" only when canType is 3.
                String protocolHex = config.canType == 2 ? "" : (config.canType == 3 ? "06" : "");
                CommandState.body = q0_2.concat("09", channelHex, "03", protocolHex);
                CommandState.packedLength = ByteHexHelper.packLength(CommandState.seqHex + CommandState.extra + CommandState.body);
                CommandState.verify = ByteHexHelper.packVerify("", "", CommandState.packedLength, CommandState.seqHex, CommandState.extra, CommandState.body);
                String command = b0_2.builderOf("").append(CommandState.packedLength).append(CommandState.seqHex).append(CommandState.extra).append(CommandState.body).append(CommandState.verify).toString();
                LaunchLogger.logInfo("getGenerateSoftChannelCommand=" + command);
                byte[] bytes = ByteHexHelper.hexStringToBytes(command);
                ++CommandState.sequence;
                if (CommandState.sequence > 255) {
                    CommandState.sequence = 0;
                }

                DeviceUtils.send(bytes, AppCleaner.getInstance().channel, 1000);
            }
        };
        thread.start();
    }

    /**
     * Sends setup A before setup B on one thread. Message 10 follows only if both sends return;
     * any exception posts 3 instead, and B is skipped when A fails.
     */
    public final void sendSetupCommands(final CanChannelConfig config) {
        Thread thread = new Thread() {
            @Override
            public final void run() {
                super.run();

                try {
                    DeviceUtils.send(CommandState.buildSetupA(config), AppCleaner.getInstance().channel, 100);
                    DeviceUtils.send(CommandState.buildSetupB(config), AppCleaner.getInstance().channel, 100);
                    handler.sendEmptyMessage(10);
                } catch (Exception e) {
                    handler.sendEmptyMessage(3);
                }

            }
        };
        thread.start();
    }

    /**
     * Posts 8 if building or sending the extra command throws; nothing is posted on success.
     */
    public final void sendExtraCommand(final CanChannelConfig config) {
        Thread thread = new Thread() {
            @Override
            public final void run() {
                super.run();

                try {
                    DeviceUtils.send(CommandState.buildExtraCommand(config), AppCleaner.getInstance().channel, 1000);
                } catch (Exception e) {
                    DiagnoseCommandSender.this.handler.sendEmptyMessage(8);
                }

            }
        };
        thread.start();
    }

    /**
     * Runs on the executor and sends the items of one list in order, each built into one frame and
     * written sendCount times.
     */
    public final class CommandQueueTask implements Runnable {
        public final List<CanMessageItem> commands;

        @Override
        public final void run() {
            // The loop stops at the first item whose channelConfig is not active, so active items
            // after it are not sent. It also ends once running is false.
            for (int index = 0; index < commands.size() && commands.get(index).channelConfig.active && running; index++) {
                CanMessageItem item = commands.get(index);
                CommandState.seqHex = ByteHexHelper.intToHexBytes(String.valueOf(CommandState.sequence));
                CommandState.extra = "";
                String idHex = ByteHexHelper.intToHexBytes(String.valueOf(item.channel));
                int type = item.frameType;
                int frameKind;
                // Maps frameType to a frame kind: 1 and 5 give 1; 3, 4 and 7 through 12 give 2;
                // any other value gives 3.
                switch (type) {
                    case 1:
                    case 5:
                        frameKind = 1;
                        break;
                    case 3:
                    case 4:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                        frameKind = 2;
                        break;
                    default:
                        frameKind = 3;
                        break;
                }

                int itemFlag = CommandState.getIdType(type);
                boolean flagged;
                // flagged is true only for types 4 and 8.
                if (type != 4 && type != 8) {
                    flagged = false;
                } else {
                    flagged = true;
                }

                // Kind 2 chooses a header from itemFlag and flagged; other kinds use "00000000"
                // when itemFlag is 1.
                String header = frameKind == 2 ? (itemFlag == 1 ? (flagged ? "" : "") : (flagged ? "" : "")) : (itemFlag == 1 ? "00000000" : "");
                // The value passed is the data length plus 4; for example, 8 data bytes give 12.
                String lengthHex = ByteHexHelper.intToTwoHexBytes(String.valueOf(item.dataLength + 4));
                String address = item.canId;
                String data = item.data;
                // Pads a short CAN ID with leading zeros to eight characters; for example, "7E0"
                // becomes "000007E0". A null or empty ID, or one of eight or more characters, is
                // left as it is.
                if (!TextUtils.isEmpty(address) && address.length() < 8) {
                    address = "00000000".substring(0, 8 - address.length()) + address;
                }

                CommandState.body = m0_2.appendToString(j0_2.builderOf("", idHex, "", header, lengthHex), address, data);
                CommandState.packedLength = ByteHexHelper.packLength(CommandState.seqHex + CommandState.extra + CommandState.body);
                CommandState.verify = ByteHexHelper.packVerify("", "", CommandState.packedLength, CommandState.seqHex, CommandState.extra, CommandState.body);
                String command = b0_2.builderOf("").append(CommandState.packedLength).append(CommandState.seqHex).append(CommandState.extra).append(CommandState.body).append(CommandState.verify).toString();
                LaunchLogger.logInfo("" + command);
                byte[] bytes = ByteHexHelper.hexStringToBytes(command);
                // The frame and its sequence number are made once per item, so every repeat writes
                // the same bytes with the same number. A sendCount of 0 uses up a number but
                // writes nothing.
                ++CommandState.sequence;
                if (CommandState.sequence > 255) {
                    CommandState.sequence = 0;
                }

                for (int repeat = 0; repeat < commands.get(index).sendCount; repeat++) {
                    if (!running) {
                        break;
                    }

                    if (!busy) {
                        Message message = handler.obtainMessage();
                        message.what = 2;
                        // The timestamp is current milliseconds times 1000. The item itself is
                        // sent as message.obj, so the handler sees the updated timestamp.
                        commands.get(index).timestamp = System.currentTimeMillis() * 1000L;
                        message.obj = commands.get(index);
                        handler.sendMessage(message);
                    }

                    // Queued frames are written through AppCleaner.writeBytes, not
                    // DeviceUtils.send.
                    AppCleaner.getInstance().writeBytes(bytes, bytes.length);
                    LaunchLogger.logInfo("" + commands.get(index).data);
                    // sendFrame is the pause in milliseconds after each write. An interrupt is
                    // printed and then ignored, so sending goes on unless running is false.
                    if (commands.get(index).sendFrame > 0) {
                        try {
                            Thread.sleep(commands.get(index).sendFrame);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        public CommandQueueTask(List<CanMessageItem> commands) {
            this.commands = commands;
        }
    }
}
