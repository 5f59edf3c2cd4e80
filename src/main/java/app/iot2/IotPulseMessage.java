/*
 * Builds a heartbeat message that has a head and no body.
 */
package app.iot2;

import app.payload.ParsableBytes;

/**
 * 心跳消息
 */
public final class IotPulseMessage extends IotBaseMessage implements ParsableBytes {

    /**
     * With no body, initHead records a length of 0, so parse gives a 15-byte frame.
     */
    public static IotPulseMessage getPuseBean(String iotSerialNo) {
        IotPulseMessage entity = new IotPulseMessage();
        IotHead head = new IotHead("0002", iotSerialNo);
        entity.setIotHead(head);
        entity.initHead();
        return entity;
    }
}
