/*
 * Plain holder for a server's address, port, service type and name, kept in public mutable fields;
 * toString joins them into one line.
 */
package app.diagnose3;

public final class SocketServerInfo {
    public String ip;
    public int port;
    public int serviceType;

    public String serviceName;

    @Override
    public final String toString() {
        return "SocketSeverInfo{" +
                "ip='" + ip + '\'' +
                ", port=" + port +
                ", serviceType=" + serviceType +
                ", serviceName='" + serviceName + '\'' +
                '}';
    }
}
