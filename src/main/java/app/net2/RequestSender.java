/*
 * Base for classes that run numbered requests through RequestManager and receive results through
 * the ResultCallback methods. Here those methods do nothing or return null, so subclasses override
 * the ones they need. sendRequest can check connectivity first; with no network it reports code 1
 * and never contacts RequestManager. The manager is fetched once per sender, on first use.
 */
package app.net2;

import android.content.Context;
import android.text.TextUtils;

import db.config.ConfigDbManager;

import flow.FlowController;

import http.RequestException;

import logging.Logger2;

import request.RequestManager;
import request.ResultCallback;

import app.util5.NetworkUtils;

public class RequestSender implements ResultCallback {

  public Context context;
  public ResultListener resultListener;
  public FlowController.Callback callback;

  public RequestManager requestHelper;

  public RequestSender(Context context) {
    this.context = context;
  }

  /**
   * 发送请求
   *
   * @param checkNetwork 是否检查网络
   */
  public final void sendRequest(int requestCode, boolean checkNetwork) {
    if (checkNetwork && !NetworkUtils.isNetworkAvailable(context)) {
      // 1: no network
      if (resultListener != null) {
        // With the default ResultListener.onResult, this reaches the listener's onFailure(1).
        resultListener.onResult(1);
      } else {
        // Used only when no listener is set; the result object is null for the no-network case.
        onFailure(requestCode, 1, null);
      }
      return;
    }
    if (requestHelper == null) {
      requestHelper = RequestManager.getInstance(context);
    }
    // This sender is passed as the ResultCallback, together with the checkNetwork flag.
    requestHelper.request(requestCode, checkNetwork, this);
  }

  @Override
  public void onSuccess(int requestCode, Object result) {

  }

  @Override
  public void onFailure(int requestCode, int errorCode, Object result) {

  }

  @Override
  public Object doInBackground(int requestCode) throws RequestException{
    return null;
  }

  /**
   * Same fallback as ApiClient.getConfigValue: a null or empty stored value, or a
   * RequestException, gives defaultValue.
   */
  public final String getConfigValue(String key, String defaultValue) {
    String urlByKey = defaultValue;
    try {
      urlByKey = ConfigDbManager.getInstance(context).getUrlByKey(key);
      if (TextUtils.isEmpty(urlByKey)) {
        Logger2.warn("haizhi", key + "没有配置下发 采用默认值:" + defaultValue);
        urlByKey = defaultValue;
      }
    } catch (RequestException e) {
      e.printStackTrace();
    }
    return urlByKey;
  }
}
