package app.device2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import device.DeviceUtils;

/**
 * The Wi-Fi socket link to the connector (DoipSocketDevice and its reader): what it takes as an
 * answer and what it does when the connector goes away. A plain socket on this machine plays
 * the connector.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectorLinkTest {

    private ServerSocket connectorPort;
    private Socket connector;
    private DoipSocketDevice link;

    @Before
    public void connect() throws Exception {
        connectorPort = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        System.setProperty("connector.address", "127.0.0.1:" + connectorPort.getLocalPort());
        link = new DoipSocketDevice(RuntimeEnvironment.getApplication(), "985990001234");
        link.connect2();
        connector = connectorPort.accept();
        assertEquals(3, link.getState());
    }

    @After
    public void close() throws Exception {
        link.closeDevice();
        connector.close();
        connectorPort.close();
        System.clearProperty("connector.address");
    }

    /** An answer frame from the connector (F8 from F0) with the given check byte. */
    private static byte[] answer(int counter, int check) {
        byte[] frame = {0x55, (byte) 0xAA, (byte) 0xF8, (byte) 0xF0, 0, 5, (byte) counter, 0x21, 0x01, 0x41, 0x42, 0};
        frame[frame.length - 1] = (byte) check;
        return frame;
    }

    private static int xorFromTarget(byte[] frame) {
        int x = 0;
        for (int i = 2; i < frame.length - 1; i++) {
            x ^= frame[i];
        }
        return x & 0xFF;
    }

    @Test
    public void answerWithWrongCheckByteIsDropped() throws Exception {
        byte[] good = answer(7, 0);
        good[good.length - 1] = (byte) xorFromTarget(good);
        byte[] bad = answer(6, xorFromTarget(good) ^ 0x5A);
        link.setCommand("");
        link.setCommand_wait(true);
        OutputStream out = connector.getOutputStream();
        out.write(bad);
        out.flush();
        Thread.sleep(300);
        assertTrue("a frame with a wrong check byte was taken", link.getCommand_wait());

        out.write(good);
        out.flush();
        for (int i = 0; i < 100 && link.getCommand_wait(); i++) {
            Thread.sleep(20);
        }
        assertArrayEquals(good, DeviceUtils.hexToBytes(link.getCommand()));
        assertArrayEquals(new byte[]{0x41, 0x42}, DeviceUtils.answerData(DeviceUtils.hexToBytes(link.getCommand())));
    }

    @Test
    public void answerAfterAStray55IsTaken() throws Exception {
        byte[] good = answer(7, 0);
        good[good.length - 1] = (byte) xorFromTarget(good);
        link.setCommand("");
        link.setCommand_wait(true);
        OutputStream out = connector.getOutputStream();
        out.write(0x55);
        out.write(good);
        out.flush();
        for (int i = 0; i < 100 && link.getCommand_wait(); i++) {
            Thread.sleep(20);
        }
        assertArrayEquals(good, DeviceUtils.hexToBytes(link.getCommand()));
    }

    @Test
    public void connectorGoneClosesTheLink() throws Exception {
        connector.close();
        for (int i = 0; i < 100 && link.getState() == 3; i++) {
            Thread.sleep(20);
        }
        assertEquals(0, link.getState());
    }
}
