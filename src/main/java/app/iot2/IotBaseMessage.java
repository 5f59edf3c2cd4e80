/*
 * Builds and frames messages for a 7e-delimited binary protocol. A builder sets an IotHead and
 * body bytes and calls initHead to pack the 12-byte head. parse then wraps head and body in a
 * frame that ends with an XOR check byte. On receipt, setBodyHexString stores a hex body with its
 * escapes undone, for subclasses to resolve into fields.
 */
package app.iot2;

import android.text.TextUtils;

import app.payload.Payload;
import app.util5.AppUtils;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import logging.Logger2;

/**
 * iot协议基础消息类
 */
public class IotBaseMessage implements Payload {
    /**
     * Charset that subclasses use when turning text into body bytes.
     */
    public String charset = "GBK";  //编码
    // 固定标识
    private String msgTag = "7e";
    private String hexRequestId;   //请求id
    public IotHead iotHead;   //消息头
    private byte[] mBodyBytes;  //消息体字节
    private String hexBody;    //16进制消息体数据
    private short serverNo;    //服务器编号

    /**
     * 构建消息头字节
     */
    public void initHead() {
        if (iotHead != null) {
            // The body must be set before this call, because the head records its length; only the
            // low 10 bits are kept, so a body of 1030 bytes is written as 6.
            int bodyLength = 0;
            if (getmBodyBytes() != null) {
                bodyLength = getmBodyBytes().length;
            }
            // The head is 2 bytes of id, 2 of body attributes, 6 of serial number and 2 of send
            // count, so hexId must give 2 bytes and the serial at most 6; with no serial, six zero
            // bytes keep the count at its offset.
            ByteBuffer headBuffer = ByteBuffer.allocate(12);
            headBuffer.order(ByteOrder.BIG_ENDIAN);
            headBuffer.put(ByteHexHelper.hexStringToBytes(iotHead.hexId));
            // 消息体属性, 低10位为消息体长度
            headBuffer.putShort((short) (bodyLength & 0x3ff));
            if (!TextUtils.isEmpty(iotHead.serialNo)) {
                headBuffer.put(AppUtils.toBcdBytes(iotHead.serialNo));
            } else {
                for (int i = 0; i < 6; i++) {
                    headBuffer.put((byte) 0);
                }
            }
            headBuffer.putShort(iotHead.sendCount);
            byte[] headByte = headBuffer.array();
            // Stored on the head so that parse can copy it and fold it into the checksum.
            iotHead.headBytes = headByte;
            if (headByte != null) {
                Logger2.info("msp", "headByte: " + ByteHexHelper.bytesToHexString(headByte) + "  " + headByte.length);
            }
        }
    }

    @Override
    public byte[] parse() {
        // length first counts the one extra byte an escaped checksum needs, then is reused for the
        // total frame size; iotHead must be non-null.
        int length = 0, xor = 0x00;
        if (getIotHead().headBytes != null) {
            for (int i = 0; i < getIotHead().headBytes.length; i++) {
                xor ^= getIotHead().headBytes[i];
            }
        }
        String ffStr = "0";
        if (getmBodyBytes() != null) {
            for (int j = 0; j < getmBodyBytes().length; j++) {
                xor ^= getmBodyBytes()[j];
            }
        }
        // A checksum equal to the marker 7e or the escape byte 7d is sent as two bytes, 7d02 or
        // 7d01; e.g. a 12-byte head, a 3-byte body and checksum 7e give 1 + 12 + 3 + 2 + 1 = 19
        // bytes.
        if (xor == 0x7e) {
            length += 1;
            ffStr = "7d02";
        } else if (xor == 0x7d) {
            length += 1;
            ffStr = "7d01";
        } else {
            ffStr = ByteHexHelper.byteToHexString((byte) xor);
        }
        // 起始标识 + 消息头 + 消息体 + 校验码(含转义) + 结束标识
        length = 1 + (null == getIotHead().headBytes ? 0 : getIotHead().headBytes.length) + (null == getmBodyBytes() ? 0 : getmBodyBytes().length) + 1 + length + 1;

        ByteBuffer b = ByteBuffer.allocate(length);
        b.order(ByteOrder.BIG_ENDIAN);
        b.put(ByteHexHelper.hexStringToByte("7e"));
        if (getIotHead().headBytes != null) {
            b.put(getIotHead().headBytes);
        }
        if (getmBodyBytes() != null) {
            b.put(getmBodyBytes());
        }
        if (xor == 0x7d || xor == 0x7e) {
            b.put(ByteHexHelper.hexStringToBytes(ffStr));
        } else {
            b.put((byte) xor);
        }

        b.put(ByteHexHelper.hexStringToByte("7e"));
        return b.array();
    }

    public void setmBodyBytes(byte[] mBodyBytes) {
        this.mBodyBytes = mBodyBytes;
        if (mBodyBytes != null) {
            Logger2.info("msp", "bodyByte: " + ByteHexHelper.bytesToHexString(mBodyBytes));
        }
    }

    public String getHexBody() {
        return hexBody;
    }

    public String getHexRequestId() {
        return hexRequestId;
    }

    public IotHead getIotHead() {
        return iotHead;
    }

    public String getMsgTag() {
        return msgTag;
    }

    public short getServerNo() {
        return serverNo;
    }

    public byte[] getmBodyBytes() {
        return mBodyBytes;
    }

    public void setBodyHexString(String hexBody) {
        // A null or empty string leaves the previous body in place.
        if (TextUtils.isEmpty(hexBody)) {
            return;
        }
        this.hexBody = unescapeHex(hexBody);
    }

    /**
     * Walks the string two hex characters at a time, so escapes only match on byte boundaries; the
     * extra i += 2 skips an escape's second byte, e.g. 017d0203 becomes 017e03. A trailing odd
     * character is copied unchanged.
     */
    private static String unescapeHex(String hex) {
        StringBuilder sb = new StringBuilder(hex.length());
        for (int i = 0; i < hex.length(); i += 2) {
            if (hex.startsWith("7d01", i)) {
                sb.append("7d");
                i += 2;
            } else if (hex.startsWith("7d02", i)) {
                sb.append("7e");
                i += 2;
            } else {
                sb.append(hex, i, Math.min(i + 2, hex.length()));
            }
        }
        return sb.toString();
    }

    /**
     * Stores the hex as given, without undoing escapes.
     */
    public void setHexBody(String hexBody) {
        this.hexBody = hexBody;
    }

    public void setHexRequestId(String hexRequestId) {
        this.hexRequestId = hexRequestId;
    }

    public void setIotHead(IotHead iotHead) {
        this.iotHead = iotHead;
    }

    public void setMsgTag(String msgTag) {
        this.msgTag = msgTag;
    }

    public void setServerNo(short serverNo) {
        this.serverNo = serverNo;
    }
}
