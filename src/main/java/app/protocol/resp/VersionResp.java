/*
 * Decodes a version reply made of a count followed by that many items, each a one-byte id, a
 * one-byte length and that many UTF-8 bytes. Items are gathered in a map by id and then assigned
 * to named fields by ids 0 to 11 and 15; a version the device did not send leaves its field null.
 */
package app.protocol.resp;

import decode.ResourceStrings;
import device.protocol.request.VersionReq;
import packet.Response;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.util.Arrays;
import java.util.HashMap;

final public class VersionResp extends Response {
    public static final byte[] HEADER = headerOf(VersionReq.header);
    public final String hardwareVersion;
    public final String systemVersion;
    public final String firmwareVersion;
    public final String mcuVersion;
    public final String cameraVersion;
    public final String calibVersion;
    public final String modelVersion;
    public final String measurementVersion;
    public final String kanbanVersion;
    public final String adasVersion;
    public final String mcuMainVersion;
    public final String mcuSlaveVersion;
    public final String linuxAppVersion;


    public VersionResp(byte[] data) throws ParseException {
        super(data);
        if (!Arrays.equals(header(), HEADER)) {
            throw new ParseException(String.format("功能码错误%02x%02x",
                    header()[0], header()[1]), 3);
        }
        ByteBuffer byteBuffer = ByteBuffer.allocate(2048);
        byteBuffer.clear();
        byteBuffer.put(payload());
        byteBuffer.flip();

        String[] x = ResourceStrings.strings;
        // Unlike the id and length below, the count is not masked, so a count byte of 0x80 or more
        // is negative and no items are read.
        int itemCount = byteBuffer.get();

        // A repeated id overwrites the earlier string, so the last occurrence wins.
        HashMap<Integer,String> map = new HashMap<>();
        for (int i = 0; i < itemCount; i++) {
            x = ResourceStrings.strings;
            // Ids and lengths are masked to 0–255; a length past the remaining payload throws
            // BufferUnderflowException. Example: id 0x03, length 0x05 and five bytes fill
            // mcuVersion.
            int itemId = byteBuffer.get() & 0xFF;
            x = ResourceStrings.strings;
            int len = byteBuffer.get() & 0xFF;
            x = ResourceStrings.strings;
            byte[] bytes = new byte[len];
            byteBuffer.get(bytes,  0, len);
            map.put(itemId,new String(bytes, StandardCharsets.UTF_8));
        }

        hardwareVersion = map.get(0);
        systemVersion = map.get(1);
        firmwareVersion = map.get(2);
        mcuVersion = map.get(3);
        cameraVersion = map.get(4);
        calibVersion = map.get(5);

        modelVersion = map.get(6);
        measurementVersion = map.get(7);
        kanbanVersion = map.get(8);
        adasVersion = map.get(9);

        mcuMainVersion = map.get(10);
        mcuSlaveVersion = map.get(11);
        // Id 15 follows a gap: ids 12 to 14 and those above 15 are parsed but kept in no field.
        linuxAppVersion = map.get(15);
    }

    @Override
    public String toString() {
        return "VersionResp{" +
                "hardwareVersion=" + hardwareVersion +
                ", systemVersion=" + systemVersion +
                ", firmwareVersion=" + firmwareVersion +
                ", mcuVersion=" + mcuVersion +
                ", cameraVersion=" + cameraVersion +
                ", calibVersion=" + calibVersion +
                ", modelVersion=" + modelVersion +
                ", measurementVersion=" + measurementVersion +
                ", kanbanVersion=" + kanbanVersion +
                ", adasVersion=" + adasVersion +
                ", mcuMainVersion=" + mcuMainVersion +
                ", mcuSlaveVersion=" + mcuSlaveVersion +
                ", linuxApp=" + linuxAppVersion +
                '}';
    }
}
