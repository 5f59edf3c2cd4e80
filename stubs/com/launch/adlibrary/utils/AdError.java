// Stand-in for the launch ad library (com.launch.adlibrary, not served). Here: why no ad was shown.
package com.launch.adlibrary.utils;

public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
