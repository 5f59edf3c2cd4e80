package com.baidu.xclient.gdid;

public final class DeviceInfo {
    /** The device id and client secret the SDK's registration gives; null until then. */
    public static String gid;
    public static String clientSecret;
}
