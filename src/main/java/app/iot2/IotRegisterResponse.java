package app.iot2;

import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;

import java.io.UnsupportedEncodingException;

/**
 * 终端注册应答 (8100): the serial number answered, a result (0 registered, 1 failed, 3 terminal
 * already registered, 4 no such terminal in the database) and, on success, the authentication
 * code for the login (0102).
 */
public final class IotRegisterResponse extends IotBaseMessage {
    private byte result;
    private String authenticationCode;

    /**
     * Needs at least 6 hex digits: 4 for the answered serial number, 2 for the result; the rest
     * is the authentication code, read in charset.
     */
    public void resolve() {
        String body = getHexBody();
        if (TextUtils.isEmpty(body) || body.length() < 6) {
            return;
        }
        setServerNo((short) Integer.parseInt(body.substring(0, 4), 16));
        result = ByteHexHelper.hexStringToByte(body.substring(4, 6));
        if (body.length() > 6) {
            try {
                authenticationCode = new String(ByteHexHelper.hexStringToBytes(body.substring(6)), charset);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    public byte getResult() {
        return result;
    }

    public String getAuthenticationCode() {
        return authenticationCode;
    }
}
