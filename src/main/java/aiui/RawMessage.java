/*
 * Message record carrying source, type, payload and response details, with a readable dump for
 * logging. Each instance takes the next value of the static msgCounter as its msgId when it is
 * constructed.
 */
package aiui;

import abbi.io.abbisdk.c0_2;
import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.e0_2;

import java.util.Arrays;

public final class RawMessage {
    public static int msgCounter;
    public String cacheContent;
    public int feedbackType = 1;
    public int fromType;
    /**
     * Post-increment: the first message gets id 0, the next 1, and so on.
     */
    public long msgId = msgCounter++;
    public byte[] msgData;
    public int msgType;
    public long responseTime;
    public int rc;
    public String service = "";
    public String sid = "";

    public RawMessage(int fromType, int msgType, byte[] msgData, String cacheContent, long responseTime) {
        this.fromType = fromType;
        this.msgType = msgType;
        this.msgData = msgData;
        this.responseTime = responseTime;
        this.cacheContent = cacheContent;
    }

    @Override
    public String toString() {
        // Payload bytes print as a list, or as an empty string when msgData is null; the three
        // type codes are rendered through helper lookups.
        return "RawMessage{mFeedbackType=" + c0_2.feedbackTypeName(this.feedbackType) + ", msgID=" + this.msgId + ", msgVersion=" + 0 + ", responseTime=" + this.responseTime + ", fromType=" + d0_2.messageSourceName(this.fromType) + ", msgType=" + e0_2.messageTypeName(this.msgType) + ", cacheContent='" + this.cacheContent + '\'' + ", msgData=" + (this.msgData == null ? "" : Arrays.toString(this.msgData)) + ", rc=" + this.rc + ", service='" + this.service + '\'' + ", sid='" + this.sid + '\'' + '}';
    }
}
