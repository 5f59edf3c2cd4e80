// Stand-in for Tencent TPNS push (com.tencent.android.tpush, not served). Here: the result of a push registration
// (the device token).
package com.tencent.android.tpush;

public class XGPushRegisterResult {
    private String token = "";

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "XGPushRegisterResult [token=" + token + "]";
    }
}
