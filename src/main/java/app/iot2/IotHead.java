/*
 * Holds the message head fields. initHead packs these fields into headBytes, and parseHead reads
 * them back from a hex string.
 */
package app.iot2;

import logging.Logger2;

/**
 * 消息头
 */
public final class IotHead {
    public String hexId;   //消息id
    public String serialNo;     //序列号
    public byte[] headBytes;    //消息头
    public short sendCount;     //发送计数

    public IotHead() {
        this.hexId = "0001";
    }

    public IotHead(String hexId, String serialNo) {
        this.hexId = hexId;
        this.serialNo = serialNo;
    }

    /**
     * Needs more than 20 hex characters: id at 0-4, the body attributes at 4-8 are skipped, serial
     * at 8-20, and the send count is everything after; e.g. 0002 0000 123456789012 0005 gives
     * count 5.
     */
    public void parseHead(String headValue) {
        if (headValue != null && headValue.length() > 20) {
            hexId = headValue.substring(0, 4);
            serialNo = headValue.substring(8, 20);
            sendCount = (short) Integer.parseInt(headValue.substring(20), 16);
            Logger2.info("msp", hexId + "  " + serialNo + "   " + sendCount);
        }
    }

    @Override
    public String toString() {
        return "IotHead{" +
                "hexId='" + hexId + '\'' +
                ", serialNo='" + serialNo + '\'' +
                ", sendCount=" + sendCount +
                '}';
    }
}
