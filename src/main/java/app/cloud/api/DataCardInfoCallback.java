/*
 * Logs the outcome of a data-card info request made through OkHttp and keeps two stored values for
 * the SIM lookup in step with the server's answer. On a successful response the body is turned
 * into a DataCardInfoBean by the parser's fromJson. If the list has entries, the first entry's
 * prompt and URL are saved under SIM_SEARCH_TIPS and SIM_SEARCH_ADDRESS. If it is empty, both keys
 * are set to empty strings. The parser also supplies the context used to reach the preferences.
 */
package app.cloud.api;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.g0_2;

import androidx.appcompat.app.v_2;

import com.renvenix.x431pro.module.mine.model.DataCardInfoBean;

import java.io.IOException;

import logging.Logger2;

import prefs.PreferenceHelper;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public final class DataCardInfoCallback implements Callback {
    public final ScreenTracker parser;

    public DataCardInfoCallback(ScreenTracker parser) {
        this.parser = parser;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Logger2.info(g0_2.appendMessageToString(e, b0_2.builderOf("getDataCardInfo  onFailure---")));
    }

    @Override
    public void onResponse(okhttp3.Call call, Response response) {
        Logger2.info(b0_2.builderOf("getDataCardInfo  onResponse---").append(response.code()).toString());
        try {
            // The body is read and logged before the status check, so error bodies show up in the
            // log too.
            String body = response.body().string();
            Logger2.info("getDataCardInfo body---" + body);
            // Non-2xx responses leave the stored tips and address as they were.
            if (response.isSuccessful()) {
                DataCardInfoBean bean = parser.fromJson(body, DataCardInfoBean.class);
                // Only element 0 is used, so with two entries the second is ignored.
                if (!v_2.isNullOrEmpty(bean.getData())) {
                    Logger2.info("SIM查询提示语："+bean.getData().get(0).getPromptInfo());
                    PreferenceHelper.getInstance(parser.context).putString(
                            "SIM_SEARCH_TIPS", bean.getData().get(0).getPromptInfo());
                    Logger2.info("SIM查询地址："+bean.getData().get(0).getUrlInfo());
                    PreferenceHelper.getInstance(parser.context).putString(
                            "SIM_SEARCH_ADDRESS", bean.getData().get(0).getUrlInfo());
                } else {
                    Logger2.warn("SIM查询为空，清空提示语!!!");
                    PreferenceHelper.getInstance(parser.context).putString(
                            "SIM_SEARCH_ADDRESS", "");
                    PreferenceHelper.getInstance(parser.context).putString(
                            "SIM_SEARCH_TIPS", "");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
