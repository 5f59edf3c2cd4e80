// Stand-in for the DY device interface (com.dyinterface.control, a vendor system service, not served). Here: the
// interface of the "dyinterface" system service on the vendor's devices: device ids, Wi-Fi access point, IP
// configuration and shell commands. Elsewhere getSystemService("dyinterface") gives null.
package com.dyinterface.control;

public interface IDyManager {
    String getDeviceSN();

    String getIMEI();

    String getICCID();

    String getDeviceWifiMacAddress();

    boolean getWifiApEnabled();

    void DisabledAp();

    void configIp(String type, String args);

    void configWlan1Ip(String ip, String gateway, String netmask);

    void doShellCommand(String command);

    void setOnListener(DyListerner listener);
}
