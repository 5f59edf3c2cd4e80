/*
 * Received message whose hex body is split into IotMessage fields.
 */
package app.iot2;

import android.text.TextUtils;

/**
 * 数据消息类
 */
public final class IotDataMessage extends IotBaseMessage {
    private IotMessage iotMessage;


    public IotMessage getIotMessage() {
        return iotMessage;
    }

    /**
     * Reads the hex body set before this call; with no body, iotMessage keeps its earlier value.
     */
    public void resolve() {
        if (TextUtils.isEmpty(getHexBody())) {
            return;
        }
        setIotMessage(new IotMessage(getHexBody()));
    }

    public void setIotMessage(IotMessage iotMessage) {
        this.iotMessage = iotMessage;
    }

}
