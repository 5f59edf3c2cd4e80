/*
 * Builds a login request whose body is the client account text.
 */
package app.iot2;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

/**
 * 登录消息
 */
public final class IotLoginMessage extends IotBaseMessage {
    private String authenticationCode;  //客户端账号名称

    /**
     * The account is encoded in the GBK charset; a null or empty account gives no body and a head
     * length of 0. initHead runs last, because the head records the body length.
     */
    public static IotLoginMessage getLoginSendBean(String strSerialNo, String account) {
        IotLoginMessage entity = new IotLoginMessage();
        IotHead head = new IotHead();
        head.hexId = "0102";
        head.serialNo = strSerialNo;
        entity.setIotHead(head);
        // 客户端账号放在消息体
        entity.setAuthenticationCode(account);
        if (!TextUtils.isEmpty(entity.getAuthenticationCode())) {
            byte[] bodyBytes = null;
            try {
                bodyBytes = entity.getAuthenticationCode().getBytes(entity.charset);
                entity.setmBodyBytes(bodyBytes);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        entity.initHead();
        return entity;
    }

    public String getAuthenticationCode() {
        return authenticationCode;
    }

    public void setAuthenticationCode(String authenticationCode) {
        this.authenticationCode = authenticationCode;
    }
}
