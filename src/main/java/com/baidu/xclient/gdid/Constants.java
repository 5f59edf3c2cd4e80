package com.baidu.xclient.gdid;

public final class Constants {
    /** The SDK's stored, encrypted signing key (Base64); this build holds none. */
    public static String encodedKey = "";
}
