/*
 * Splits an unescaped hex body into fixed-position fields.
 */
package app.iot2;

import android.text.TextUtils;

/**
 * 消息内容
 */
public final class IotMessage {
    public String hexType;  //消息类型
    public String hexBcdTime;  //时间
    public String hexDataType; //数据类型
    public String hexDeviceType;   //设备类型
    public String hexSubType;  //子类型
    public String hexContralType;  //指令类型
    public String hexContralTime;  //指令时间

    /**
     * Offsets are hex characters: type 0-2, time 2-14, data type 14-16, device type 16-18, subtype
     * 18-20. Bodies shorter than 20 leave every field null. A body of 20 or 21 characters leaves
     * the two instruction fields null. From 22 characters on, the instruction type is 20-22 and
     * the instruction time is the rest.
     */
    public IotMessage(String hexBody) {
        if (!TextUtils.isEmpty(hexBody) && hexBody.length() >= 20) {
            hexType = hexBody.substring(0, 2);
            hexBcdTime = hexBody.substring(2, 14);
            hexDataType = hexBody.substring(14, 16);
            hexDeviceType = hexBody.substring(16, 18);
            hexSubType = hexBody.substring(18, 20);
            if (hexBody.length() >= 22) {
                hexContralType = hexBody.substring(20, 22);
                hexContralTime = hexBody.substring(22);
            }
        }
    }

    @Override
    public String toString() {
        return "IotMessage{" +
                "hexType='" + hexType + '\'' +
                ", hexBcdTime='" + hexBcdTime + '\'' +
                ", hexDataType='" + hexDataType + '\'' +
                ", hexDeviceType='" + hexDeviceType + '\'' +
                ", hexSubType='" + hexSubType + '\'' +
                ", hexContralType='" + hexContralType + '\'' +
                ", hexContralTime='" + hexContralTime + '\'' +
                '}';
    }
}
