package comm;

import connection.ClientSocket;
import device.DeviceUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reader thread of a socket link: cuts the input into connector frames (55 aa, target, source,
 * two length bytes, body, check byte) and hands each to the link as hex, clearing command_wait so
 * a waiting sender takes it. A frame whose check byte (the XOR of the bytes from the target on) is
 * wrong is dropped. When the other side closes the link, the link is closed (state 0).
 */
public final class Receiver implements Runnable {
    public final ClientSocket link;
    public final InputStream input;
    public final OutputStream output;
    private volatile boolean running = true;

    public Receiver(ClientSocket link, InputStream input, OutputStream output) {
        this.link = link;
        this.input = input;
        this.output = output;
    }

    public void stop() {
        running = false;
        try {
            input.close();
        } catch (IOException ignored) {
        }
    }

    private int read() throws IOException {
        int b = input.read();
        if (b < 0) {
            throw new IOException("link closed");
        }
        return b;
    }

    @Override
    public void run() {
        try {
            while (running) {
                if (read() != 0x55) {
                    continue;
                }
                int b = read();
                while (b == 0x55) {
                    b = read();
                }
                if (b != 0xaa) {
                    continue;
                }
                byte[] head = new byte[6];
                head[0] = 0x55;
                head[1] = (byte) 0xaa;
                for (int i = 2; i < 6; i++) {
                    head[i] = (byte) read();
                }
                int length = ((head[4] & 0xff) << 8) | (head[5] & 0xff);
                byte[] frame = new byte[6 + length + 1];
                System.arraycopy(head, 0, frame, 0, 6);
                for (int i = 6; i < frame.length; i++) {
                    frame[i] = (byte) read();
                }
                if (!checkByteRight(frame)) {
                    continue;
                }
                link.setCommand(DeviceUtils.bytesToHex(frame));
                link.setCommand_wait(false);
            }
        } catch (IOException e) {
            if (running) {
                // not stopped by the link itself: the connector is gone
                running = false;
                link.closeDevice();
            }
        }
    }

    /** The last byte of the frame is the XOR of its bytes from the target on. */
    static boolean checkByteRight(byte[] frame) {
        byte check = 0;
        for (int i = 2; i < frame.length - 1; i++) {
            check ^= frame[i];
        }
        return check == frame[frame.length - 1];
    }
}
