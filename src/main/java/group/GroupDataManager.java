package group;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.callback.ResponseCallback;
import app.net2.BaseService;

import bean.GroupNoticeInfo;

import http.RequestException;
import http.RequestParams;

import org.json.JSONObject;

/** Reads a group's settings for the signed-in member from the group service. */
public final class GroupDataManager extends BaseService {
    public GroupDataManager(Context context) {
        super(context);
    }

    /**
     * Asks the group service (group.get_info) for the group and answers on the main thread:
     * type 4 with the settings, or 3 with null when the service has none.
     */
    public void loadGroupInfo(String groupId, final ResponseCallback callback) throws RequestException {
        String url = getUrlByKey("group.get_info");
        if (TextUtils.isEmpty(url)) {
            throw new RequestException("group.get_info has no address");
        }
        RequestParams params = createParams();
        params.put("group_id", groupId);
        String reply = httpClient.post(buildUrl(url, params), params);
        GroupNoticeInfo info = null;
        int code = -1;
        String message = null;
        try {
            JSONObject json = new JSONObject(reply);
            code = json.optInt("code", -1);
            message = json.optString("message");
            JSONObject data = json.optJSONObject("data");
            if (code == 0 && data != null) {
                info = parseJson(data.toString(), GroupNoticeInfo.class);
                info.setGroup_id(groupId);
            }
        } catch (Exception e) {
            throw new RequestException(e.toString());
        }
        final GroupNoticeInfo result = info;
        final int state = code;
        final String text = message;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(result != null ? 4 : 3, 0, state, text, result);
            }
        });
    }
}
