/*
 * Handles a user-info reply from xUtils. The response string is parsed into a JsonResult, and
 * user_id, nick_name, user_name and ecode are copied into a UserInfo. That UserInfo is dispatched
 * as successful under the request id. A parse error or HTTP failure dispatches failed with null
 * instead.
 */
package app.cloud.api;

import org.json.JSONObject;

import com.lidroid.xutils.http.callback.RequestCallBack;

import com.lidroid.xutils.http.ResponseInfo;

import com.lidroid.xutils.exception.HttpException;

import app.json.JsonResult;

import app.model.UserInfo;

import app.status.CallbackStatus;

public final class UserInfoCallback extends RequestCallBack<String> {

    /**
     * Passed to every dispatch so CallbackDispatcher can route the result back to its request.
     */
    public final int requestId;

    public UserInfoCallback(int requestId) {
        this.requestId = requestId;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        JsonResult results = new JsonResult();
        try {
            results.parse(new JSONObject(response.result));
            UserInfo userInfo = new UserInfo();
            userInfo.setUser_id(CallbackDispatcher.getField(results.json, "user_id"));
            userInfo.setNick_name(CallbackDispatcher.getField(results.json, "nick_name"));
            userInfo.setUser_name(CallbackDispatcher.getField(results.json, "user_name"));
            // A non-numeric ecode makes parseInt throw. The catch below then reports failure
            // rather than a partly filled UserInfo.
            userInfo.setEcode(Integer.parseInt(CallbackDispatcher.getField(results.json, "ecode")));
            CallbackDispatcher.dispatch(requestId, CallbackStatus.Status.successfully, userInfo);
        } catch (Exception e) {
            e.printStackTrace();
            CallbackDispatcher.dispatch(requestId, CallbackStatus.Status.failed, null);
        }
    }

    @Override
    public void onFailure(HttpException e, String error) {
        CallbackDispatcher.dispatch(requestId, CallbackStatus.Status.failed, null);
    }

}
