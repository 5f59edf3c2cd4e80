/*
 * Wraps one measuring device reached over a Channel and turns its traffic into alignment messages
 * for registered Listeners. The constructor derives 16-byte source and destination ids from the
 * hex serial number, registers a channel listener, schedules a heartbeat every 3 seconds on a
 * single-thread scheduler, and only then starts the transport. Incoming frames are sorted by
 * header into upgrade, measurement-data and feedback frames, converted, and sent to every
 * listener. The heartbeat and the channel state callback both run on the scheduler thread and
 * update the shared online and connected flags and CacheData. Request methods send over the same
 * channel and write their replies into that cache.
 */
package app.device;

import abbi.io.abbisdk.d0_2;

import app.protocol.resp.ConfigWifiResp;
import app.protocol.resp.FeedbackResp;
import app.protocol.resp.HandshakeResp;
import app.protocol.resp.MeasureResp;
import app.protocol.resp.StateResp;
import app.protocol.resp.UpgradeResp;
import app.protocol.resp.VersionResp;

import app.sensor.message.AdasAlignMsg;
import app.sensor.message.AdasBeamMsg;
import app.sensor.message.AdasTargetMountingMsg;
import app.sensor.message.AdasTargetMsg;
import app.sensor.message.CalibMsg;
import app.sensor.message.InclinationMsg;
import app.sensor.message.MainPinMsg;
import app.sensor.message.MeasureDataMsg;
import app.sensor.message.RollingMsg;

import alignment.message.CalibrationStateMsg;
import alignment.message.FirmwareUpgradeStateMsg;
import alignment.message.InclinationMeasureStateMsg;
import alignment.message.MainPinStateMsg;
import alignment.message.RollingStateMsg;
import alignment.message.UpgradeEvent;

import device.protocol.request.ConfigWifiReq;
import device.protocol.request.EmptyReq;
import device.protocol.request.HandshakeReq;
import device.protocol.request.IdleReq;
import device.protocol.request.MeasureReq;
import device.protocol.request.UpgradeReq;
import device.protocol.request.VersionReq;

import packet.Response;
import logging.Logging;
import transport.Transport;
import session.PacketFilter;
import util.MotorDefaults;
import channel.Channel;
import frame.Frame;

import java.io.IOException;
import java.text.ParseException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds per-device state: identity, the two link flags, the cache, the pending state set and the
 * listener set. Both the scheduler callbacks and the request methods read and write this state.
 */
public final class DeviceUnit implements Device {
    /**
     * Shared by every instance; the frame handlers log parse failures to it at debug level and
     * then drop the frame.
     */
    public static final Logging.Logger2 LOG = Logging.getLogger("WA939Unit");

    /**
     * Has a single constant, so every unit built has the same position value; it is only stored
     * and printed by toString.
     */
    public enum LinkMode {
        LM
    }

    /**
     * Callbacks run on whichever thread produced the event. The state and cache callbacks come
     * from the scheduler thread, and the frame callbacks come from the thread that calls onFrame.
     */
    public interface Listener {
        /**
         * Receives the live pendingStates set, not a copy, so its contents change when the
         * connection flips again later.
         */
        void onStatesChanged(Set<State> states);

        /**
         * Fires only when the cache's toString text differs from the last snapshot taken in
         * notifyCacheChanged.
         */
        void onCacheChanged();

        /**
         * Called for each frame whose header equals FeedbackResp.HEADER, once that frame is
         * parsed.
         */
        void onFrameI(FeedbackResp msg);

        /**
         * Raised for measurement-data frames of type 0x01, after the calibration fields are
         * mapped.
         */
        void onStatusA(CalibrationStateMsg msg); // A状态

        /**
         * Raised for UpgradeResp frames whose flag is 2.
         */
        void onStatusB(FirmwareUpgradeStateMsg msg); // B状态

        /**
         * Raised for measurement-data frames of type 0x03.
         */
        void onStatusC(InclinationMeasureStateMsg msg); // C状态

        /**
         * Raised for measurement-data frames of type 0x04, carrying the left/right coverage code
         * worked out in onFrame.
         */
        void onStatusD(MainPinStateMsg msg); // D状态

        /**
         * Raised for measurement-data frames of type 0x02.
         */
        void onStatusE(RollingStateMsg msg); // E状态

        /**
         * Raised for UpgradeResp frames whose flag is 1.
         */
        void onStatusF(UpgradeEvent msg); // F事件

        /**
         * Raised for measurement-data type 0x0C; the parsed message is passed through unchanged.
         */
        void onReportA(AdasBeamMsg msg); // A报数

        /**
         * Raised for measurement-data type 0x0B, passed through unchanged.
         */
        void onReportB(AdasTargetMountingMsg msg); // B报数

        /**
         * Raised for measurement-data types 0x09 and 0x0A alike.
         */
        void onReportC(AdasAlignMsg msg); // C报数

        /**
         * Raised for measurement-data type 0x08, passed through unchanged.
         */
        void onReportD(AdasTargetMsg msg); // D报数
    }

    public final LinkMode position;

    public final String name;
    /**
     * Expected to be a hex string; the constructor packs it into the first six bytes of both
     * device ids.
     */
    public final String serialNumber; // 设备的sn号
    /**
     * 16 bytes: the six serial bytes, then the one byte copied from DbHelper.SRC_PREFIX at index
     * 6, then zeros.
     */
    public final byte[] srcDeviceId;
    /**
     * Same layout as srcDeviceId, but byte 6 comes from DbHelper.DEST_PREFIX. The heartbeat's
     * PacketFilter check and every upgrade message use this id.
     */
    public final byte[] destDeviceId;

    /**
     * Set only from bit 0 of the channel state flags. While it is false, the heartbeat sends
     * nothing and forces connected to false.
     */
    public boolean online = false;
    /**
     * Reflects heartbeat success, or the PacketFilter verdict when the heartbeat fails. It changes
     * only through setConnected, which raises OFFLINE transitions.
     */
    public boolean connected = false;
    public final Channel<? extends Transport<Response>> channel;
    public final CacheData cacheData = new CacheData();
    /**
     * Begins holding OFFLINE. setConnected adds or removes that entry, and listeners are told only
     * when its membership actually changes.
     */
    public final HashSet<State> pendingStates = new HashSet<State>(); // 待发布的设备状态集合
    public final HashSet<Listener> listeners = new HashSet<Listener>();
    /**
     * A single thread, so the heartbeat and state-change tasks never overlap. A heartbeat that
     * waits the full 6 s timeout delays the runs queued behind it.
     */
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Handle to the fixed-rate heartbeat; keeping it allows the task to be cancelled.
     */
    public ScheduledFuture<?> heartbeatTask;

    public DeviceUnit(Channel<? extends Transport<Response>> channel,
                      String name, String serialNumber, LinkMode position) {
        new AtomicInteger(0);
        this.channel = channel;
        this.name = name;
        this.serialNumber = serialNumber;
        this.position = position;

        // SN十六进制字符串转字节, 奇数长度时前补"0"
        String sn = serialNumber;
        // Packs two hex characters per byte. For example, "A1B" has odd length, becomes "0A1B",
        // and yields bytes 0x0A, 0x1B.
        byte[] tmp;
        // A null or empty serial produces an empty array, so both ids end up all zeros apart from
        // the prefix byte.
        if (sn != null && sn.length() != 0) {
            int length = sn.length();
            if (length % 2 != 0) {
                sn = d0_2.concat("0", sn);
                length++;
            }
            // Upper-casing first means lower-case hex digits are read the same as upper-case ones.
            char[] chars = sn.toUpperCase().toCharArray();
            tmp = new byte[length >> 1];
            for (int i = 0; i < length; i += 2) {
                // The first character of each pair becomes the high nibble: "1B" gives 1<<4 | 11 =
                // 0x1B.
                tmp[i >> 1] = (byte) (MotorDefaults.hexValue(chars[i]) << 4 | MotorDefaults.hexValue(chars[i + 1]));
            }
        } else {
            tmp = new byte[0];
        }
        // Forces the serial bytes to exactly six: longer serials are cut, and shorter ones are
        // padded with zero bytes. A 4-byte serial, for instance, leaves bytes 4 and 5 at zero.
        byte[] p1 = Arrays.copyOf(tmp, 6);

        // Grows to 16 bytes with zero padding; only index 6 is then overwritten from the prefix
        // array.
        this.destDeviceId = Arrays.copyOf(p1, 16);
        System.arraycopy(DbHelper.DEST_PREFIX, 0, destDeviceId, 6, 1);

        this.srcDeviceId = Arrays.copyOf(p1, 16);
        System.arraycopy(DbHelper.SRC_PREFIX, 0, this.srcDeviceId, 6, 1);

        Channel.Listener channelListener = new Channel.Listener() {
            // These persist across frames for the life of this listener, so main-pin coverage
            // builds up over successive type 0x04 frames until a low sample count clears it.
            private boolean leftSeen = false;
            private boolean rightSeen = false;

            @Override
            public void onStateChange(final int flags) { // update cacheData
                // Moves the work onto the scheduler thread, so it is serialized with the heartbeat
                // and the handshake does not block the channel's callback thread.
                scheduler.execute(new Runnable() {
                    @Override
                    public void run() {
                        online = (flags & 1) == 1;
                        // Driving connected from the raw channel flag makes a link drop report
                        // OFFLINE at once, without waiting for the next heartbeat.
                        setConnected(DeviceUnit.this, online);
                        // The cache is cleared on every channel state change, whether the link
                        // came up or went down.
                        cacheData.reset();
                        // A handshake is sent only when the link is up and linkQuality still reads
                        // -1. A failed handshake is ignored, and the heartbeat retries it later.
                        if (online && cacheData.linkQuality == -1) {
                            try {
                                cacheData.linkQuality = queryLinkQuality();
                            } catch (Exception e) {
                            }
                        }
                        // Runs even when nothing was fetched, so listeners see a reset cache as
                        // soon as its text differs from the previous snapshot.
                        notifyCacheChanged(DeviceUnit.this);
                    }
                });
            }

            @Override
            public void onFrame(final Frame frame) {
                // The header decides which of the three parser branches runs. Frames matching none
                // of them are silently dropped.
                byte[] functionCodeBuffer = frame.header();
                if (Arrays.equals(functionCodeBuffer, UpgradeResp.HEADER)) {
                    try {
                        UpgradeResp message = new UpgradeResp(frame.getBytes());

                        // The flag decides the output stream: 1 becomes an UpgradeEvent for
                        // onStatusF, and 2 becomes a FirmwareUpgradeStateMsg for onStatusB. Other
                        // flags produce nothing.
                        switch (message.flag) {
                            case 1: {
                                UpgradeEvent upgradeEvent = null;
                                // Maps the device's state/stateCode pair onto a fixed pair of
                                // bytes. Only in state 3 is the device's stateCode passed through
                                // as the second byte. A state outside 0–3 leaves the event null,
                                // so no listener is called.
                                switch (message.state) {
                                    case 0: {
                                        switch (message.stateCode) {
                                            case 1: {
                                                upgradeEvent = new UpgradeEvent(destDeviceId, srcDeviceId,
                                                        (byte) 1, (byte) 0);
                                                break;
                                            }

                                            case 2: {
                                                upgradeEvent = new UpgradeEvent(destDeviceId, srcDeviceId,
                                                        (byte) 9, (byte) 0);
                                                break;
                                            }

                                            default: {
                                                upgradeEvent = new UpgradeEvent(destDeviceId, srcDeviceId,
                                                        (byte) 6, (byte) 0);
                                                break;
                                            }
                                        }
                                        break;
                                    }

                                    // State 1 always reports the second byte as 100, whatever
                                    // stateCode holds.
                                    case 1: {
                                        upgradeEvent = new UpgradeEvent(destDeviceId, srcDeviceId,
                                                (byte) 5, (byte) 100);
                                        break;
                                    }

                                    // Here the event stream uses 14 with a second byte of 0,
                                    // whereas the flag-2 branch below maps the same state to 0
                                    // with 100.
                                    case 2: {
                                        upgradeEvent = new UpgradeEvent(destDeviceId, srcDeviceId,
                                                (byte) 14, (byte) 0);
                                        break;
                                    }

                                    case 3: {
                                        upgradeEvent = new UpgradeEvent(destDeviceId, srcDeviceId,
                                                (byte) 0, message.stateCode);
                                        break;
                                    }
                                }

                                // The null check covers states outside 0–3, for which no case set
                                // a value.
                                if (upgradeEvent != null) {
                                    for (Listener listener : listeners) {
                                        listener.onStatusF(upgradeEvent);
                                    }
                                }
                                break;
                            }
                            case 2: {
                                FirmwareUpgradeStateMsg stateUpgradeMessage = null;
                                // Follows the same state/stateCode table as the flag-1 branch
                                // except for state 2.
                                switch (message.state) {
                                    case 0: {
                                        switch (message.stateCode) {
                                            case 1: {
                                                stateUpgradeMessage = new FirmwareUpgradeStateMsg(destDeviceId, srcDeviceId,
                                                        (byte) 1, (byte) 0);
                                                break;
                                            }

                                            case 2: {
                                                stateUpgradeMessage = new FirmwareUpgradeStateMsg(destDeviceId, srcDeviceId,
                                                        (byte) 9, (byte) 0);
                                                break;
                                            }

                                            default: {
                                                stateUpgradeMessage = new FirmwareUpgradeStateMsg(destDeviceId, srcDeviceId,
                                                        (byte) 6, (byte) 0);
                                                break;
                                            }
                                        }

                                        break;
                                    }

                                    case 1: {
                                        stateUpgradeMessage = new FirmwareUpgradeStateMsg(destDeviceId, srcDeviceId,
                                                (byte) 5, (byte) 100);
                                        break;
                                    }

                                    case 2: {
                                        stateUpgradeMessage = new FirmwareUpgradeStateMsg(destDeviceId, srcDeviceId,
                                                (byte) 0, (byte) 100);
                                        break;
                                    }

                                    case 3: {
                                        stateUpgradeMessage = new FirmwareUpgradeStateMsg(destDeviceId, srcDeviceId,
                                                (byte) 0, message.stateCode);
                                        break;
                                    }
                                }

                                // Skips notification when the state fell outside 0–3.
                                if (stateUpgradeMessage != null) {
                                    for (Listener listener : listeners) {
                                        listener.onStatusB(stateUpgradeMessage);
                                    }
                                }
                                break;
                            }
                        }
                    } catch (Exception ignored) {
                        LOG.debug("", ignored);
                    }
                } else if (Arrays.equals(functionCodeBuffer, MeasureDataMsg.functionCode)) {
                    try {
                        // The frame is parsed once generically just to read its type, then parsed
                        // again below by the type-specific class.
                        MeasureDataMsg message = new MeasureDataMsg(frame.getBytes());
                        // Only types 0x01–0x04 and 0x08–0x0C are handled; any other type is
                        // ignored without logging.
                        switch (message.type) {
                            case 0x01: {
                                CalibMsg status = new CalibMsg(frame.getBytes());
                                // The source and destination ids are empty arrays here, unlike the
                                // upgrade messages. A state of 1 gives the first two bytes 0x00
                                // and 0x00, and a state of 0 gives 0x02 and 0x02. Each remaining
                                // byte is 0x01 when the indexed entry of states is zero. Index 3
                                // feeds the last two positions.
                                CalibrationStateMsg calibrationStateMessage =
                                        new CalibrationStateMsg(new byte[0], new byte[0],
                                                (byte) (status.state == 1 ? 0x00 : 0x02),
                                                (byte) (status.state == 0 ? 0x02 : 0x00),
                                                (byte) (status.states[0] == 0 ? 0x01 : 0x00),
                                                (byte) (status.states[4] == 0 ? 0x01 : 0x00),
                                                (byte) (status.states[2] == 0 ? 0x01 : 0x00),
                                                (byte) (status.states[1] == 0 ? 0x01 : 0x00),
                                                (byte) (status.states[3] == 0 ? 0x01 : 0x00),
                                                (byte) (status.states[3] == 0 ? 0x01 : 0x00));


                                for (Listener listener : listeners) {
                                    listener.onStatusA(calibrationStateMessage);
                                }
                                break;
                            }
                            case 0x02: {
                                RollingMsg status = new RollingMsg(frame.getBytes());

                                // Starts at 1, so any state not listed, and state 2 with a
                                // stateCode outside 1–3, report 1.
                                int prompt = 1;
                                // Worked mapping: state 1 gives 0, state 0 gives 3, and state 2
                                // uses stateCode 1/2/3 to give 4/1/0.
                                switch (status.state) {
                                    case 0x01: {
                                        prompt = 0;
                                        break;
                                    }
                                    case 0x02: {
                                        switch (status.stateCode) {
                                            case 0x01: {
                                                prompt = 4;
                                                break;
                                            }
                                            case 0x02: {
                                                prompt = 1;
                                                break;
                                            }
                                            case 0x03: {
                                                prompt = 0;
                                                break;
                                            }
                                        }

                                        break;
                                    }
                                    case 0x00: {
                                        prompt = 3;
                                        break;
                                    }
                                }

                                // The leading float is fixed at 0.0. The four wheel distances are
                                // copied from the frame.
                                RollingStateMsg rollingStateMessage =
                                        new RollingStateMsg(new byte[0], new byte[0], (float) 0.0,
                                                status.distanceLF, status.distanceRF, status.distanceLR, status.distanceRR,
                                                (byte) prompt);

                                for (Listener listener : listeners) {
                                    listener.onStatusE(rollingStateMessage);
                                }
                                break;
                            }
                            case 0x03: {
                                InclinationMsg status = new InclinationMsg(frame.getBytes());

                                // With state1 and state2 together, state 1 gives (0, 0), state 0
                                // gives (3, 3), and any other state gives (3, 0).
                                int state1 = 3;
                                if (status.state == 1) {
                                    state1 = 0;
                                }

                                int state2 = 0;
                                if (status.state == 0) {
                                    state2 = 3;
                                }

                                // Passes the parsed angles and distances through in order, with
                                // three trailing floats fixed at 0.0.
                                InclinationMeasureStateMsg inclinationStateMessage =
                                        new InclinationMeasureStateMsg(new byte[0], new byte[0],
                                                status.toeTotalF, status.toeTotalR, status.thrustAngle, status.frontSetBack,
                                                status.rearSetBack, status.frontSetBackD, status.rearSetBackD, status.axleAngle,
                                                status.axleD, status.wheelbaseAngle, status.wheelbaseD, status.offsetLAngle,
                                                status.offsetLD, status.offsetRAngle, status.offsetRD, status.axleOffsetAngle,
                                                status.axleOffsetD, status.camberLF, status.camberRF, status.camberLR,
                                                status.camberRR, status.toeLF, status.toeRF, status.toeLR, status.toeRR,
                                                status.axleL, status.axleR, status.wheelbaseF, status.wheelbaseR,
                                                status.diagonalLFRR, status.diagonalRFLR, 0.0F, 0.0F, 0.0F,
                                                (byte) state1, (byte) state2);

                                for (Listener listener : listeners) {
                                    listener.onStatusC(inclinationStateMessage);
                                }
                                break;
                            }
                            case 0x04: {
                                MainPinMsg status = new MainPinMsg(frame.getBytes());

                                // 1 is kept when, in the default branch, neither side has been
                                // seen yet.
                                int status1 = 1;
                                // State 0 yields 3 and state 1 yields 0, and neither touches the
                                // seen flags. Every other state runs the side-tracking logic.
                                switch (status.state) {
                                    case 0x00: {
                                        status1 = 3;
                                        break;
                                    }
                                    case 0x01: {
                                        status1 = 0;
                                        break;
                                    }
                                    default: {
                                        // 采样数不足时清除左右记录, 否则按角度记录左右
                                        if (status.number < 5) {
                                            // With fewer than 5 samples, both sides are forgotten
                                            // before the stateCode checks below.
                                            leftSeen = rightSeen = false;
                                        } else {
                                            // Angles of -12 or below mark the left side and 12 or
                                            // above mark the right; anything in between leaves
                                            // both flags as they were.
                                            if (status.angle <= -12.0F) {
                                                if (!leftSeen) {
                                                    leftSeen = true;
                                                }
                                            } else if (status.angle >= 12.0F) {
                                                if (!rightSeen) {
                                                    rightSeen = true;
                                                }
                                            }
                                        }

                                        // As evaluated, stateCode 1 or 3 leaves leftSeen true, so
                                        // code 3 can mark both sides within a single frame.
                                        if (!leftSeen && (status.stateCode == 0x01) || (status.stateCode == 0x03)) {
                                            leftSeen = true;
                                        }

                                        if (!rightSeen && (status.stateCode == 0x02) || (status.stateCode == 0x03)) {
                                            rightSeen = true;
                                        }

                                        // Worked trace: a frame with number 8, angle -15 and
                                        // stateCode 0 marks the left side and yields 4. A later
                                        // frame with angle 14 adds the right side and yields 6.
                                        if (leftSeen && rightSeen) {
                                            status1 = 6;
                                        } else if (leftSeen) {
                                            status1 = 4;
                                        } else if (rightSeen) {
                                            status1 = 5;
                                        }

                                        break;
                                    }
                                }

                                // Empty ids as in the other measurement messages. The final
                                // argument is the raw angle from the frame.
                                MainPinStateMsg mainPinStateMessage = new MainPinStateMsg(new byte[0], new byte[0],
                                        status.saiLF, status.saiRF, status.casterLF, status.casterRF, (byte) status1, status.angle);

                                for (Listener listener : listeners) {
                                    listener.onStatusD(mainPinStateMessage);
                                }
                                break;
                            }
                            case 0x08: {
                                AdasTargetMsg status = new AdasTargetMsg(frame.getBytes());
                                for (Listener listener : listeners) {
                                    listener.onReportD(status);
                                }
                                break;
                            }
                            // Both type values parse into the same message class and go to
                            // onReportC.
                            case 0x09:
                            case 0x0A: {
                                AdasAlignMsg status = new AdasAlignMsg(frame.getBytes());
                                for (Listener listener : listeners) {
                                    listener.onReportC(status);
                                }
                                break;
                            }
                            case 0x0B: {
                                AdasTargetMountingMsg status = new AdasTargetMountingMsg(frame.getBytes());
                                for (Listener listener : listeners) {
                                    listener.onReportB(status);
                                }
                                break;
                            }
                            case 0x0C: {
                                AdasBeamMsg status = new AdasBeamMsg(frame.getBytes());
                                for (Listener listener : listeners) {
                                    listener.onReportA(status);
                                }
                                break;
                            }
                        }
                    } catch (Exception ignored) {
                        LOG.debug("", ignored);
                    }
                } else if (Arrays.equals(functionCodeBuffer, FeedbackResp.HEADER)) {
                    try {
                        // Any parse failure falls through to the debug log, so a malformed
                        // feedback frame never reaches listeners.
                        FeedbackResp message = new FeedbackResp(frame.getBytes());
                        for (Listener listener : listeners) {
                            listener.onFrameI(message);
                        }
                    } catch (Exception ignored) {
                        LOG.debug("", ignored);
                    }
                }
            }
        };

        // Registered before the transport starts, so state changes and frames from the start are
        // delivered to this unit.
        channel.listeners.add(channelListener);
        // Paired with connected starting false, this makes the first successful connection remove
        // OFFLINE and notify listeners.
        this.pendingStates.add(Device.State.OFFLINE);
        // Initial delay 0 and period 3000 ms. The heartbeat sends an empty request with a 6000 ms
        // timeout and then refreshes the cache when the device answers.
        this.heartbeatTask = scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                try {
                    // When the channel flag is down, no request is sent at all; the device is
                    // marked disconnected directly.
                    if (online) {
                        boolean conn = false;
                        try {
                            // 发送心跳包
                            channel.sendWithTimeout(new EmptyReq(), 6000L);
                            // Reached only when the empty request returned within the timeout.
                            conn = true;

                            // 设备在线
                            if (cacheData.linkQuality == -1) {
                                // Retries the handshake on each beat until linkQuality is no
                                // longer -1; failures leave it at -1.
                                try {
                                    cacheData.linkQuality = queryLinkQuality();
                                } catch (Exception e) {
                                }
                            }
                        } catch (Exception ignored) {
                            LOG.debug("心跳包异常", ignored);
                            // When the heartbeat fails, a transport that is a PacketFilter decides
                            // connectivity through its verdict on destDeviceId. Any other
                            // transport leaves conn false.
                            if (channel.transport instanceof PacketFilter) {
                                PacketFilter filter = (PacketFilter) channel.transport;
                                conn = filter.accept(destDeviceId); // 设备是否在线
                            }
                        }

                        // Only a real change of the flag raises onStatesChanged; repeated equal
                        // values do nothing.
                        setConnected(DeviceUnit.this, conn);
                        // 如果设备在线,刷新缓存
                        if (conn) {
                            // Refreshes the cache on each beat while the device is connected, so
                            // state, Wi-Fi and missing version fields stay current.
                            refreshCache();
                        }
                    } else {
                        setConnected(DeviceUnit.this, false);
                    }

                    // Runs on every beat, but listeners hear about it only when the cache text has
                    // changed.
                    notifyCacheChanged(DeviceUnit.this);
                } catch (Exception ignored) {
                }
            }
        }, 0L, 3000L, TimeUnit.MILLISECONDS);
        // Started last, after the listener, the OFFLINE state and the heartbeat are all in place.
        channel.transport.start();
    }

    /**
     * Refreshes the cache, then asks the device to re-enter its current measuring mode, returning
     * true when no request is needed. Synchronized so two callers cannot interleave their mode
     * requests on this unit.
     */
    public final synchronized boolean applyMode() throws IOException, ParseException, InterruptedException, TimeoutException {
        refreshCache();

        int mode;
        // States 1–4 map to modes 1–4 and states 5–9 map to modes 8–12; any other state gives 0.
        switch (cacheData.state) {
            case 1:
                mode = 1;
                break;
            case 2:
                mode = 2;
                break;
            case 3:
                mode = 3;
                break;
            case 4:
                mode = 4;
                break;
            case 5:
                mode = 8;
                break;
            case 6:
                mode = 9;
                break;
            case 7:
                mode = 10;
                break;
            case 8:
                mode = 11;
                break;
            case 9:
                mode = 12;
                break;
            default:
                mode = 0;
        }

        // Mode 0 means there is no measuring mode to restore, so this counts as success without
        // sending anything.
        if (mode == 0) {
            return true;
        }

        // Sets the high bit on the mode: state 6 gives mode 9 and cc 0x89. acceptsReply treats a
        // reply operate with that bit set as accepted.
        byte cc = (byte) (0x80 | mode);
        // Uses the channel's plain send, without the explicit 6000 ms timeout that the heartbeat
        // uses.
        MeasureResp resp = new MeasureResp(channel.send(new MeasureReq(cc, (byte) 0, 0)).getBytes());
        boolean accepted = acceptsReply(resp);
        // The 300 ms pause comes only after an accepted reply and runs while the lock is still
        // held.
        if (accepted) {
            Thread.sleep(300);
        }

        return accepted;
    }

    /**
     * Always copies the reply's measureState into the cache first, so a rejected reply still
     * changes cacheData.state.
     */
    public final boolean acceptsReply(MeasureResp resp) {
        cacheData.state = resp.measureState;
        // A reply code other than 1 is rejected whatever operate holds.
        if (resp.code == 1) {
            // Any operate with the high bit set is accepted without checking it against the state.
            if ((resp.operate & 0x80) == 0x80) {
                return true;
            }

            // Otherwise operate must equal the mode that applyMode derives for the new state.
            // State 1 also accepts operates 5, 6 and 7.
            switch (cacheData.state) {
                case 1:
                    if (resp.operate == 1 || resp.operate == 5 || resp.operate == 6 || resp.operate == 7) {
                        return true;
                    }

                    break;
                case 2:
                    if (resp.operate == 2) {
                        return true;
                    }

                    break;
                case 3:
                    if (resp.operate == 3) {
                        return true;
                    }

                    break;
                case 4:
                    if (resp.operate == 4) {
                        return true;
                    }

                    break;
                case 5:
                    if (resp.operate == 8) {
                        return true;
                    }

                    break;
                case 6:
                    if (resp.operate == 9) {
                        return true;
                    }

                    break;
                case 7:
                    if (resp.operate == 10) {
                        return true;
                    }

                    break;
                case 8:
                    if (resp.operate == 11) {
                        return true;
                    }

                    break;
                case 9:
                    if (resp.operate == 12) {
                        return true;
                    }

                    break;
            }

            return false;
        }

        return false;
    }

    /**
     * Runs applyMode and, if that succeeds, sends a plain query (cc 0) and checks the reply with
     * acceptsReply. A false from applyMode skips the query.
     */
    public final boolean verifyMode() throws IOException, ParseException, InterruptedException, TimeoutException {
        if (applyMode()) {
            // The cc of 0 has no high bit, so this reply must match the state table in
            // acceptsReply.
            MeasureResp resp = new MeasureResp(channel.send(new MeasureReq((byte) 0, (byte) 0, 0)).getBytes());
            return acceptsReply(resp);
        }

        return false;
    }

    /**
     * Static helper that takes the unit explicitly. It changes connected only on a real transition
     * and notifies listeners only when the OFFLINE entry is actually added or removed.
     */
    public static void setConnected(DeviceUnit unit, Boolean conn) {
        if (unit.connected != conn) {
            // Assigns and tests at once: a transition to true clears the cache before OFFLINE is
            // removed.
            if (unit.connected = conn) {
                unit.cacheData.reset();
                // Guards against notifying twice when OFFLINE was already absent.
                if (unit.pendingStates.contains(State.OFFLINE)) {
                    unit.pendingStates.remove(State.OFFLINE);
                    for (Listener listener : unit.listeners) {
                        listener.onStatesChanged(unit.pendingStates);
                    }
                }
            } else {
                // A transition to false leaves the cache as it is and only records OFFLINE.
                if (!unit.pendingStates.contains(State.OFFLINE)) {
                    unit.pendingStates.add(State.OFFLINE);
                    for (Listener listener : unit.listeners) {
                        listener.onStatesChanged(unit.pendingStates);
                    }
                }
            }
        }
    }

    /**
     * Each step's exceptions are logged and swallowed, so this returns normally even when the
     * device does not answer, despite the declared exceptions.
     */
    public final void refreshCache() throws IOException, TimeoutException, ParseException, InterruptedException {
        try {
            // Both requests share one try block, so a failed state query also skips the Wi-Fi
            // query.
            StateResp stateResp = new StateResp(channel.send(new IdleReq()).getBytes());
            cacheData.state = stateResp.state;
            cacheData.wifiState = stateResp.wifiState;

            // A ConfigWifiReq with operation 0 and empty strings is sent as a query; the reply's
            // ssid and password are copied into the cache.
            ConfigWifiResp resp = new ConfigWifiResp(channel.send(new ConfigWifiReq((byte) 0, "", "")).getBytes());
            cacheData.ssid = resp.ssid;
            cacheData.password = resp.password;
        } catch (Exception ignored) {
            LOG.debug("", ignored);
        }

        try {
            // Version details are fetched only while at least one of these ten fields is null. The
            // three extra fields filled by fetchConfig are not part of this check.
            if (cacheData.hardwareVersion == null || cacheData.systemVersion == null || cacheData.firmwareVersion == null ||
                    cacheData.mcuVersion == null || cacheData.cameraVersion == null || cacheData.calibVersion == null ||
                    cacheData.modelVersion == null || cacheData.measurementVersion == null || cacheData.kanbanVersion == null ||
                    cacheData.adasVersion == null) {
                fetchConfig();
            }
        } catch (Exception ignored) {
            LOG.debug("", ignored);
        }
    }

    /**
     * Sends one version request and overwrites all thirteen version fields from the reply. Unlike
     * refreshCache, it lets every exception reach the caller.
     */
    public final void fetchConfig() throws IOException, TimeoutException, ParseException, InterruptedException {
        VersionResp resp = new VersionResp(channel.send(new VersionReq()).getBytes());

        cacheData.hardwareVersion = resp.hardwareVersion;
        cacheData.systemVersion = resp.systemVersion;
        cacheData.firmwareVersion = resp.firmwareVersion;
        cacheData.mcuVersion = resp.mcuVersion;
        cacheData.cameraVersion = resp.cameraVersion;
        cacheData.calibVersion = resp.calibVersion;
        cacheData.modelVersion = resp.modelVersion;
        cacheData.measurementVersion = resp.measurementVersion;
        cacheData.kanbanVersion = resp.kanbanVersion;
        cacheData.adasVersion = resp.adasVersion;

        // These three are filled alongside the others but play no part in deciding whether
        // refreshCache refetches.
        cacheData.mcuMainVersion = resp.mcuMainVersion;
        cacheData.mcuSlaveVersion = resp.mcuSlaveVersion;
        cacheData.linuxAppVersion = resp.linuxAppVersion;
    }

    /**
     * Locks on the cache object while comparing and updating the snapshot, so two threads cannot
     * both see the same change and notify twice.
     */
    public static void notifyCacheChanged(DeviceUnit unit) {
        synchronized (unit.cacheData) {
            // Any field change that alters the toString text counts as a change, whichever field
            // it was.
            if (!Objects.equals(unit.lastSnapshot, unit.cacheData.toString())) {
                unit.lastSnapshot = unit.cacheData.toString();
                for (Listener listener : unit.listeners) {
                    listener.onCacheChanged();
                }
            }
        }
    }

    /**
     * The last cache text announced to listeners. It starts null, so the first call always
     * notifies.
     */
    public String lastSnapshot;

    /**
     * Returns the cached firmwareVersion field when it is set and useCache is true; otherwise it
     * refetches all versions first.
     */
    public final String getHardwareVersion(boolean useCache) throws IOException, ParseException, InterruptedException, TimeoutException {
        String hw = cacheData.firmwareVersion;
        if (hw != null && useCache) {
            return hw;
        }

        fetchConfig();
        return cacheData.firmwareVersion;
    }

    /**
     * Always refetches the versions, whatever the cache holds, and returns systemVersion from the
     * fresh reply.
     */
    public final String getSoftwareVersion() throws IOException, TimeoutException, ParseException, InterruptedException {
        String sw = cacheData.systemVersion;

        fetchConfig();
        sw = cacheData.systemVersion;

        return sw;
    }

    /**
     * The handshake carries the serial number and waits up to 6000 ms. The reply's stateCode
     * becomes the value stored as linkQuality.
     */
    public final byte queryLinkQuality() throws IOException, TimeoutException, ParseException, InterruptedException {
        HandshakeReq handshakeReq = new HandshakeReq(serialNumber);
        HandshakeResp resp = new HandshakeResp(channel.sendWithTimeout(handshakeReq, 6000L).getBytes());
        return resp.stateCode;
    }

    /**
     * Sends an UpgradeReq with flag 2 and returns true when the reply state is non-zero.
     * Unsolicited frames with this header and flag 2 are routed to onStatusB in onFrame.
     */
    public final boolean setParameterTwo(String parameters) throws IOException, ParseException, InterruptedException, TimeoutException {
        UpgradeResp upgradeResp = new UpgradeResp(channel.send(new UpgradeReq((byte) 0x02, parameters)).getBytes());
        return upgradeResp.state != 0x00;
    }

    /**
     * Same exchange with flag 1; frames with this header and flag 1 are routed to onStatusF.
     */
    public final boolean setParameterOne(String parameters) throws IOException, ParseException, InterruptedException, TimeoutException {
        UpgradeResp upgradeResp = new UpgradeResp(channel.send(new UpgradeReq((byte) 0x01, parameters)).getBytes());
        return upgradeResp.state != 0x00;
    }

    @Override
    public final String toString() {
        // The "online" slot prints the connected flag, not the online field, and both ids print as
        // hex.
        return String.format("WA939Unit[name=%s, SN=%s, position=%s, srcDeviceId=%s, destDeviceId=%s" +
                        ", online=%s, wa939CacheData=%s]",
                name, serialNumber, position, MotorDefaults.toHex(srcDeviceId), MotorDefaults.toHex(destDeviceId),
                Boolean.valueOf(connected), cacheData.toString());
    }
}
