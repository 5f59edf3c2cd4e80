// Stand-in for Tencent TPNS push (com.tencent.android.tpush, not served). Here: a notification that was shown and
// the channel it came through.
package com.tencent.android.tpush;

public class XGPushShowedResult {
    private int pushChannel;

    public int getPushChannel() {
        return pushChannel;
    }

    @Override
    public String toString() {
        return "XGPushShowedResult [pushChannel=" + pushChannel + "]";
    }
}
