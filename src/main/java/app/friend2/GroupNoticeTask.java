/*
 * Sends the owner's group notice setting to the server on whichever thread runs it. run reads the
 * group id from the owner and the flag given at construction, readies the HTTP and JSON singletons
 * from the owner's context, and builds a signed POST to the configured or default endpoint.
 * NoticeSettingCallback handles the reply, and a failure while building or sending is reported
 * through GroupNotifier with code 18.
 */
package app.friend2;

import android.content.Context;

import api.ApiService;
import com.renvenix.x431pro.activity.BaseFragment;
import db.config.ConfigDbManager;
import core.RequestState;
import app.util5.StringUtils;
import data.DeviceSession;
import core.JsonParser;
import group.GroupNotifier;
import group.NoticeSettingCallback;
import http.HttpRequest;
import http.HttpClient2;
import http.HttpInitializer;
import request.RequestSigner;
import request.ServiceProvider;

import java.util.HashMap;
import java.util.Objects;

public final class GroupNoticeTask implements Runnable {

    @Override
    public final void run() {
        Thread thread = Thread.currentThread();
        // An interrupted thread skips the request entirely and reports nothing.
        if (!thread.isInterrupted()) {
            BaseFragment fragment = owner;
            Context context = fragment.mContext;
            HttpInitializer.init(context);
            HttpClient2.init(context);
            Objects.requireNonNull(JsonParser.getInstance());
            Objects.requireNonNull(DeviceSession.getInstance());

            ConfigDbManager dbManager = ConfigDbManager.getInstance(context);
            ApiService apiService = ServiceProvider.getInstance(context).apiService;
            String s = owner.groupId;
            boolean b = closeNotice;
            try {
                String baseUrl = dbManager.getUrlByKey("group.set");
                // 未配置地址时使用默认地址
                String url = StringUtils.isEmpty(baseUrl) ? "https://base.example/?action=group_service.set" : baseUrl;
                HashMap<String,String> paramMap  = new HashMap<>();
                paramMap.put("group_id", s);
                // closeNotice true is sent as "0" and false as "1".
                paramMap.put("is_close_notice", b ? "0" : "1");

                // The signature and the request body both come from paramMap, so every parameter
                // must be put before this call.
                String str  = RequestSigner.signUrl(1, url, paramMap);
                apiService.sendRequest(context, HttpRequest.Method.POST, str, RequestSigner.buildParams(paramMap), new NoticeSettingCallback(b, s));
            } catch (Exception ex) {
                // Only exceptions thrown while building or sending land here; the server's reply
                // is left to the callback.
                GroupNotifier.notifyResult(18, RequestState.Status.failed, s);
            }
        }
    }

    public final BackClickListener owner;
    public final boolean closeNotice;

    public GroupNoticeTask(BackClickListener backClickListener, boolean bl) {
        owner = backClickListener;
        closeNotice = bl;
    }
}
