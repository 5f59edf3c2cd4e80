/*
 * Parses the device's reply to a Wi‑Fi configuration request. After the superclass constructor
 * takes the frame, header() must equal HEADER, built by headerOf from ConfigWifiReq.header. The
 * payload is then read in order as three single bytes and two length-prefixed UTF-8 strings, the
 * SSID followed by the password.
 */
package app.protocol.resp;

import decode.ResourceStrings;
import device.protocol.request.ConfigWifiReq;
import packet.Response;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.util.Arrays;

public final class ConfigWifiResp extends Response {
    public final static byte[] HEADER = headerOf(ConfigWifiReq.header);
    public final byte operate;
    public final byte state;
    public final byte stateCode;
    public final String ssid;
    public final String password;

    public ConfigWifiResp(byte[] data) throws ParseException {
        super(data);
        if (!Arrays.equals(header(), HEADER)) {
            throw new ParseException(String.format("功能码错误%02x%02x",
                    header()[0], header()[1]), 3);
        }

        // The payload is copied into a 2048-byte buffer and flipped so reads stop at its end; a
        // longer payload makes put throw BufferOverflowException.
        ByteBuffer byteBuffer = ByteBuffer.allocate(2048);
        byteBuffer.clear();
        byteBuffer.put(payload());
        byteBuffer.flip();

        String[] x = ResourceStrings.strings;
        operate = byteBuffer.get();
        x = ResourceStrings.strings;
        state = byteBuffer.get();
        x = ResourceStrings.strings;
        stateCode = byteBuffer.get();
        x = ResourceStrings.strings;
        // Masking reads the length as unsigned, so 0x85 gives 133, not -123; a length beyond the
        // remaining bytes throws BufferUnderflowException.
        int len = 0xff & byteBuffer.get();
        x = ResourceStrings.strings;
        byte[] bytes = new byte[len];
        byteBuffer.get(bytes, 0, len);
        ssid = new String(bytes, StandardCharsets.UTF_8);
        x = ResourceStrings.strings;
        len = 0xff & byteBuffer.get();
        x = ResourceStrings.strings;
        bytes = new byte[len];
        byteBuffer.get(bytes, 0, len);
        password = new String(bytes, StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return "ConfigWifiResp{" +
                "operate=" + operate +
                ", state=" + state +
                ", stateCode=" + stateCode +
                ", ssid=" + ssid +
                ", password=" + password +
                '}';
    }
}
