package app.remote3;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.net2.RequestSender;

import http.HttpClient2;
import http.RequestException;
import http.RequestParams;

import org.json.JSONObject;

import prefs.PreferenceHelper;

/**
 * Looks up the relay (transit) server a remote diagnosis of the connector serialNo goes through
 * (config key remote.get_transfer_server): its address, port and key are kept in the preferences
 * remote_host_ip, remote_host_port and remote_host_key and handed to resultListener.onData; a
 * failed lookup reaches resultListener.onResult with the error code.
 */
public final class HostResolveTask extends RequestSender {
    public static final int REQUEST_HOST = 102;
    public static final String URL_KEY = "remote.get_transfer_server";

    public String serialNo;

    public HostResolveTask(Context context) {
        super(context);
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        if (requestCode != REQUEST_HOST) {
            return null;
        }
        String url = getConfigValue(URL_KEY, "");
        if (TextUtils.isEmpty(url)) {
            throw new RequestException("no relay service address");
        }
        RequestParams params = new RequestParams();
        params.put("serial_no", serialNo == null ? "" : serialNo);
        params.put("user_id", PreferenceHelper.getInstance(context).getString("user_id", ""));
        try {
            JSONObject reply = new JSONObject(HttpClient2.getInstance(context).post(url, params));
            JSONObject data = reply.optJSONObject("data");
            if (reply.optInt("code", -1) != 0 || data == null) {
                return null;
            }
            Bundle host = new Bundle();
            host.putString("remote_host_ip", data.optString("ip"));
            host.putString("remote_host_port", data.optString("port"));
            host.putString("remote_host_key", data.optString("key"));
            return host;
        } catch (org.json.JSONException e) {
            throw new RequestException(e);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (requestCode != REQUEST_HOST) {
            return;
        }
        if (!(result instanceof Bundle)) {
            onFailure(requestCode, -1, null);
            return;
        }
        Bundle host = (Bundle) result;
        PreferenceHelper prefs = PreferenceHelper.getInstance(context);
        prefs.putString("remote_host_ip", host.getString("remote_host_ip"));
        prefs.putString("remote_host_port", host.getString("remote_host_port"));
        prefs.putString("remote_host_key", host.getString("remote_host_key"));
        if (resultListener != null) {
            resultListener.onData(host);
        }
    }

    @Override
    public void onFailure(int requestCode, int errorCode, Object result) {
        if (requestCode == REQUEST_HOST && resultListener != null) {
            resultListener.onResult(errorCode);
        }
    }
}
