package app.device2;

import android.os.SystemClock;
import android.text.TextUtils;

import bean.SoftInfoBean;
import connection.ClientSocket;
import download.BinDownloader;
import graph.DependencyGraph;
import settings.AppSettings;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

/**
 * Asks the connector in use which application (diagnosis program) and system (its download
 * program) versions it runs, after an update has installed and the connector came back.
 */
public final class UpdateQuery {
    /** Outcome of the last query: 0 answered, 1 no answer, -1 no connector link. */
    public static volatile int status = 1;

    /** The connector's query port (UDP) on its Wi-Fi address: the port of its link address. */
    public static int port = Integer.parseInt(connectorAddress()[1]);

    private UpdateQuery() {
    }

    /** host and port of the connector on its Wi-Fi; the system property connector.address names another. */
    private static String[] connectorAddress() {
        return System.getProperty("connector.address", "192.168.100.1:22400").split(":");
    }

    /**
     * Sends a command frame to the connector as one datagram and waits up to timeoutMs for the
     * answer frame of the same counter, up to tries times; returns the answer's data bytes, or
     * null when none came.
     */
    public static byte[] sendAndReceive(int tries, int timeoutMs, byte[] request) {
        for (int i = 0; i < tries; i++) {
            try (DatagramSocket socket = new DatagramSocket()) {
                socket.setSoTimeout(timeoutMs);
                socket.send(new DatagramPacket(request, request.length, InetAddress.getByName(connectorAddress()[0]), port));
                byte[] buffer = new byte[2048];
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                DependencyGraph answer = AppSettings.getInstance().exchange(request, Arrays.copyOf(buffer, packet.getLength()));
                if (Boolean.TRUE.equals(answer.visiting)) {
                    return (byte[]) answer.order;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /** The versions the connector reported. */
    public static final class VersionInfo {
        public String applicationVersion;
        public String systemVersion;
    }

    /** Up to tries attempts, waitMs apart; null when the connector never answers. */
    public static VersionInfo queryVersion(int tries, int waitMs) {
        for (int i = 0; i < tries; i++) {
            ClientSocket link = AppCleaner.getInstance().device;
            if (link == null) {
                status = -1;
            } else {
                SoftInfoBean soft = BinDownloader.readSoftInfo(link);
                if (soft != null && !TextUtils.isEmpty(soft.version)) {
                    VersionInfo info = new VersionInfo();
                    info.applicationVersion = soft.version;
                    info.systemVersion = BinDownloader.queryBinVersion(link, false, "", false);
                    status = 0;
                    return info;
                }
                status = 1;
            }
            if (i < tries - 1) {
                SystemClock.sleep(waitMs);
            }
        }
        return null;
    }
}
