/*
 * Builds the payload of a request that sends Wi-Fi settings: an operate byte, then the SSID and
 * the password, each as UTF-8 after a one-byte length. The encoded bytes, serial 0 and the fixed
 * header go to the Request constructor. The fields keep the inputs for toString.
 */
package device.protocol.request;

import core.Request;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class ConfigWifiReq extends Request {
    public static final byte[] header = {4, 3};
    public final byte operate;
    public final String ssid;
    public final String password;

    public ConfigWifiReq(byte operate, String ssid, String password) {
        super(encode(operate, ssid, password), 0, header);
        this.operate = operate;
        this.ssid = ssid;
        this.password = password;
    }

    // Layout: operate, ssid length (1 byte), ssid, password length (1 byte), password
    private static byte[] encode(byte operate, String ssid, String password) {
        ByteBuffer buffer = ByteBuffer.allocate(2048);
        buffer.put(operate);
        byte[] ssidBytes = ssid.getBytes(StandardCharsets.UTF_8);
        // The length is cast to one byte, so each string fits this layout only up to 255 UTF-8
        // bytes.
        buffer.put((byte) ssidBytes.length);
        buffer.put(ssidBytes, 0, ssidBytes.length);
        byte[] passwordBytes = password.getBytes(StandardCharsets.UTF_8);
        buffer.put((byte) passwordBytes.length);
        buffer.put(passwordBytes, 0, passwordBytes.length);
        ((Buffer) buffer).flip();
        // After flip the limit equals the bytes written, so the array holds just the payload and
        // not the whole 2048-byte buffer.
        byte[] bytes = new byte[buffer.limit()];
        buffer.get(bytes);
        ((Buffer) buffer).clear();
        return bytes;
    }

    @Override
    public String toString() {
        return "ConfigWifiReq{" +
                "operate=" + operate +
                ", ssid=" + ssid +
                ", password=" + password +
                '}';
    }
}
