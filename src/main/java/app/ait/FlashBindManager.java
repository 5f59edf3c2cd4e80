/*
 * Fetches the list of flash-test devices bound to a user id. It uses the configured endpoint, or a
 * built-in address when none is configured. It sends cc_user_id with GET through the inherited
 * httpClient and parses a non-empty reply into a FlashBindBean. An empty reply gives null, and
 * RequestException from the lookup or the request propagates to the caller.
 */
package app.ait;

import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.l0_2;

import android.content.Context;
import android.text.TextUtils;

import logging.Logger2;
import http.RequestException;
import http.RequestParams;
import app.net2.BaseService;

import com.renvenix.x431pro.module.mine.model.FlashBindBean;

/**
 * 闪测
 */


public final class FlashBindManager extends BaseService {

    /**
     * 查询绑定的闪测设备列表
     */
    public FlashBindBean getFlashBindDevices(String cc_user_Id) throws RequestException {

        String bindDeviceListUrl = getServiceUrl("get_flash_bingding_devices");
        Logger2.i("AitBind", d0_2.concat("查询绑定的闪测设备列表 配置是否下发 url:", bindDeviceListUrl));

        if (TextUtils.isEmpty(bindDeviceListUrl)) {
            bindDeviceListUrl = "http://api.example/Home/OverseaApi/getbindingDevice/";
        }
        // Only cc_user_id is sent, and the method does not check it for emptiness before sending.
        RequestParams params = l0_2.requestParamsOf(null, "cc_user_id", cc_user_Id);
        Logger2.i("AitBind", "查询绑定的序列号列表参数:" + params);
        String json = httpClient.get(bindDeviceListUrl, params);
        Logger2.i("AitBind", d0_2.concat("查询绑定的序列号列表返回json:", json));
        FlashBindBean flashBindBean = null;
        if (!TextUtils.isEmpty(json)) {
            flashBindBean = parseJson(json, FlashBindBean.class);
        }
        return flashBindBean;

    }

    public FlashBindManager(Context context) {
        super(context);
    }
}
