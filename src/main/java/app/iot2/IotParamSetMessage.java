package app.iot2;

import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置终端参数 (8103): a one-byte parameter count, then for each parameter a 4-digit id, a
 * one-byte length and that many value bytes.
 */
public final class IotParamSetMessage extends IotBaseMessage {
    /** The parameters the platform sets, as resolve() read them. */
    public List<IotParam> listParams = new ArrayList<>();

    /** A body cut short keeps the parameters read up to that point. */
    public void resolve() {
        String body = getHexBody();
        if (TextUtils.isEmpty(body) || body.length() < 2) {
            return;
        }
        int count = ByteHexHelper.hexStringToByte(body.substring(0, 2)) & 0xFF;
        List<IotParam> params = new ArrayList<>();
        int index = 2;
        for (int i = 0; i < count && index + 6 <= body.length(); i++) {
            IotParam param = new IotParam();
            param.hexParamId = body.substring(index, index + 4);
            param.hexParamLength = body.substring(index + 4, index + 6);
            int end = Math.min(body.length(), index + 6 + 2 * (Integer.parseInt(param.hexParamLength, 16)));
            param.hexParamValue = body.substring(index + 6, end);
            params.add(param);
            index = end;
        }
        listParams = params;
    }
}
