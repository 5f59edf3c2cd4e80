package datastream;

import android.content.Context;

import com.renvenix.x431pro.maxflight.model.DsBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import graph.DependencyGraph;

/**
 * Decodes the data packets the black box connector saves. After the status byte a packet holds
 * frames: a 4-byte time in seconds, a count byte, then per item a PID byte and a 4-byte signed
 * value in hundredths (all big-endian). Items are named by the OBD mode 01 PID they carry.
 */
public final class BlackboxDataParser {
    private static final String[][] PIDS = {
            {"04", "Calculated engine load", "%"},
            {"05", "Engine coolant temperature", "°C"},
            {"0B", "Intake manifold pressure", "kPa"},
            {"0C", "Engine speed", "rpm"},
            {"0D", "Vehicle speed", "km/h"},
            {"0F", "Intake air temperature", "°C"},
            {"10", "Mass air flow rate", "g/s"},
            {"11", "Throttle position", "%"},
            {"2F", "Fuel tank level", "%"},
            {"42", "Control module voltage", "V"},
    };
    private static BlackboxDataParser instance;

    public static synchronized BlackboxDataParser getInstance() {
        if (instance == null) {
            instance = new BlackboxDataParser();
        }
        return instance;
    }

    /** Bytes start (inclusive) to end (exclusive) of data. */
    public byte[] subBytes(int start, int end, byte[] data) {
        return Arrays.copyOfRange(data, start, end);
    }

    /** The frames of one packet, each a list of items stamped with the frame's time. */
    public List<List<DsBean>> parsePacket(DependencyGraph packet, Context context) {
        List<List<DsBean>> frames = new ArrayList<>();
        byte[] data = (byte[]) packet.order;
        int pos = 1;
        while (pos + 5 <= data.length) {
            long time = readInt(data, pos) & 0xffffffffL;
            int count = data[pos + 4] & 0xff;
            pos += 5;
            if (pos + count * 5 > data.length) {
                break;
            }
            List<DsBean> frame = new ArrayList<>();
            for (int i = 0; i < count; i++, pos += 5) {
                String pid = String.format("%02X", data[pos] & 0xff);
                DsBean bean = new DsBean();
                bean.setPid(data[pos] & 0xff);
                bean.setDsMM3Pid(pid);
                bean.setName("PID " + pid);
                for (String[] known : PIDS) {
                    if (known[0].equals(pid)) {
                        bean.setName(known[1]);
                        bean.setUnit(known[2]);
                    }
                }
                bean.setValue(BigDecimal.valueOf(readInt(data, pos + 1), 2).stripTrailingZeros().toPlainString());
                bean.setTime(time);
                frame.add(bean);
            }
            frames.add(frame);
        }
        return frames;
    }

    private static int readInt(byte[] data, int pos) {
        return ((data[pos] & 0xff) << 24) | ((data[pos + 1] & 0xff) << 16) | ((data[pos + 2] & 0xff) << 8) | (data[pos + 3] & 0xff);
    }
}
