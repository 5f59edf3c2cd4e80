package app.iot2;

import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 返回信息
 */
public final class IotResultMessage extends IotBaseMessage {
    private byte result;    //结果

    public byte getResult() {
        return result;
    }

    /**
     * The body is 5 bytes: server number, request id (zero when absent) and one result byte.
     */
    public void initBody() {
        ByteBuffer byteBuffer = ByteBuffer.allocate(5);
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
        byteBuffer.putShort(getServerNo());
        if (!TextUtils.isEmpty(getHexRequestId())) {
            byteBuffer.put(ByteHexHelper.hexStringToBytes(getHexRequestId()));
        } else {
            byteBuffer.putShort((short) 0);
        }
        byteBuffer.put(result);
        // Each 7d byte becomes 7d01 and each 7e byte becomes 7d02, so no escape is escaped again. The
        // escaped body can be longer than 5 bytes.
        byte[] bodyBytes = IotRegisterMessage.escape(byteBuffer.array());
        setmBodyBytes(bodyBytes);
    }

    public void resolve() {
        // Needs at least 10 hex digits: 4 for server number, 4 for request id, the rest for
        // result.
        if (!TextUtils.isEmpty(getHexBody()) && getHexBody().length() >= 10) {
            String body = getHexBody();
            setServerNo((short) Integer.parseInt(body.substring(0, 4), 16));
            setHexRequestId(body.substring(4, 8));
            setResult(ByteHexHelper.hexStringToByte(body.substring(8)));
        }
    }

    public void setResult(byte result) {
        this.result = result;
    }
}
