/*
 * Parameter list message. On receipt, resolve reads the requested parameter ids from the hex body.
 * For the reply, iniBody packs the answer number, the parameter count and each built parameter
 * into the body bytes.
 */
package app.iot2;

import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 参数列表消息类
 */
public final class IotParamListMessage extends IotBaseMessage {
    private short answerNum; //应答流水号
    private byte paramSize;  //参数个数
    private List<IotParam> listParams;  //参数集合


    /**
     * Needs iotHead and listParams set, and buildValue run on each parameter so that its length
     * and value are filled. The answer number copies the head's send count, and the count is cast
     * to a byte.
     */
    public void iniBody() {
        setAnswerNum(iotHead.sendCount);
        setParamSize((byte) getListParams().size());
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(ByteHexHelper.intToTwoHexString(getAnswerNum()));
        stringBuilder.append(ByteHexHelper.byteToHexString(getParamSize()));
        for (int i = 0; i < getListParams().size(); i++) {
            IotParam iotParam = getListParams().get(i);
            stringBuilder.append(iotParam.hexParamId).append(iotParam.hexParamLength).append(iotParam.hexParamValue);
        }
        byte[] bodyBytes = ByteHexHelper.hexStringToBytes(stringBuilder.toString());
        setmBodyBytes(bodyBytes);
    }

    /**
     * The first byte is the parameter count, followed by 4-character ids with no lengths or
     * values, e.g. 020001F006 gives 0001 and F006. A count above the body's length makes substring
     * throw; a count of 80 or more is negative as a byte, so no ids are read.
     */
    public void resolve() {
        String hexBody = getHexBody();
        if (!TextUtils.isEmpty(hexBody) && hexBody.length() >= 2) {
            //参数个数
            byte paramNum = ByteHexHelper.hexStringToByte(hexBody.substring(0, 2));
            int lastIndex = 2;
            List<IotParam> listIotParam = new ArrayList<>();
            IotParam iotParam;
            String hexId;
            for (int m = 0; m < paramNum; m++) {
                iotParam = new IotParam();
                listIotParam.add(iotParam);
                hexId = hexBody.substring(lastIndex, lastIndex + 4);    //4位参数ID
                iotParam.hexParamId = hexId;
                lastIndex = lastIndex + 4;
            }
            setListParams(listIotParam);
        }
    }

    public short getAnswerNum() {
        return answerNum;
    }

    public List<IotParam> getListParams() {
        return listParams;
    }

    public byte getParamSize() {
        return paramSize;
    }

    public void setAnswerNum(short answerNum) {
        this.answerNum = answerNum;
    }

    public void setListParams(List<IotParam> listParams) {
        this.listParams = listParams;
    }

    public void setParamSize(byte paramSize) {
        this.paramSize = paramSize;
    }
}
