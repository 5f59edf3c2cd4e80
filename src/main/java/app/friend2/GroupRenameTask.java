/*
 * Renames the owner's group to the text currently in its name field. run readies the HTTP and JSON
 * singletons and reads the URL stored under the update key. It then signs a POST carrying the
 * group id and new name, and hands both values to RenameCallback, which handles the reply.
 * Exceptions raised before or during sending are reported through GroupNotifier with code 14 and a
 * failed status.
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
import group.RenameCallback;
import http.HttpRequest;
import http.HttpClient2;
import http.HttpInitializer;
import request.RequestSigner;
import request.ServiceProvider;

import java.util.HashMap;
import java.util.Objects;

public final class GroupRenameTask implements Runnable {

    @Override
    public final void run() {
        Thread thread = Thread.currentThread();
        // Nothing is sent, and nothing is reported, if the running thread was interrupted.
        if (!thread.isInterrupted()) {
            BaseFragment fragment = owner;
            Context context = fragment.mContext;
            HttpInitializer.init(context);
            HttpClient2.init(context);
            Objects.requireNonNull(JsonParser.getInstance());
            Objects.requireNonNull(DeviceSession.getInstance());

            ConfigDbManager dbManager = ConfigDbManager.getInstance(context);
            ApiService apiService = ServiceProvider.getInstance(context).apiService;
            String groupId = owner.groupId;
            String updateName = owner.nameEdit.getText().toString(); // 新的组名
            try {
                String baseUrl = dbManager.getUrlByKey("group.update");
                // No default address is applied here; the URL is used exactly as stored under the
                // update key.
                String url = baseUrl;
                HashMap<String, String> paramMap = new HashMap<>();
                paramMap.put("group_id", groupId);
                paramMap.put("name", updateName);
                if (!StringUtils.isEmpty(null)) {
                    paramMap.put("des", null);
                }
                String str = RequestSigner.signUrl(1, url, paramMap);
                // The callback gets the name read before the request, so later edits to the field
                // do not change what it sees.
                apiService.sendRequest(context, HttpRequest.Method.POST, str, RequestSigner.buildParams(paramMap), new RenameCallback(updateName, groupId));
            } catch (Exception ex) {
                GroupNotifier.notifyResult(14, RequestState.Status.failed, groupId);
            }
        }
    }

    public final BackClickListener owner;

    public GroupRenameTask(BackClickListener backClickListener) {
        owner = backClickListener;
    }
}
