package app.iot2;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.util5.ProductNameUtil;

/**
 * 终端注册消息 (0100): sent when no authentication code is stored for the account. The platform
 * answers with 8100 and the code (IotRegisterResponse).
 */
public final class IotRegisterMessage extends IotBaseMessage {

    /**
     * Body: province and city id (two zero words), maker id (the account's first five
     * characters, 5 bytes), terminal model (the product name, 20 bytes), terminal id (the rest of
     * the account, 7 bytes), plate colour 0, then the account as plate text. Fixed fields are
     * zero-padded or cut; 7e and 7d in the body are escaped as 7d02 and 7d01.
     */
    public static IotRegisterMessage getRegistSendBean(Context context, String account) {
        IotRegisterMessage entity = new IotRegisterMessage();
        IotHead head = new IotHead("0100", account);
        entity.setIotHead(head);
        String serial = account == null ? "" : account;
        String maker = serial.length() > 5 ? serial.substring(0, 5) : serial;
        String terminalId = serial.length() > 5 ? serial.substring(5) : "";
        String model = context != null ? ProductNameUtil.getProductName(context) : "";
        try {
            byte[] plate = serial.getBytes(entity.charset);
            ByteBuffer body = ByteBuffer.allocate(2 + 2 + 5 + 20 + 7 + 1 + plate.length);
            body.order(ByteOrder.BIG_ENDIAN);
            body.putShort((short) 0);
            body.putShort((short) 0);
            body.put(fixed(maker, 5, entity.charset));
            body.put(fixed(TextUtils.isEmpty(model) ? "" : model, 20, entity.charset));
            body.put(fixed(terminalId, 7, entity.charset));
            body.put((byte) 0);
            body.put(plate);
            entity.setmBodyBytes(escape(body.array()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        entity.initHead();
        return entity;
    }

    private static byte[] fixed(String text, int length, String charset) throws UnsupportedEncodingException {
        byte[] out = new byte[length];
        byte[] bytes = text.getBytes(charset);
        System.arraycopy(bytes, 0, out, 0, Math.min(length, bytes.length));
        return out;
    }

    /** Escapes each 7e byte as 7d 02 and each 7d byte as 7d 01. */
    static byte[] escape(byte[] bytes) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(bytes.length + 4);
        for (byte b : bytes) {
            if (b == 0x7e) {
                out.write(0x7d);
                out.write(0x02);
            } else if (b == 0x7d) {
                out.write(0x7d);
                out.write(0x01);
            } else {
                out.write(b);
            }
        }
        return out.toByteArray();
    }
}
