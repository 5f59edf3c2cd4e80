/*
 * Sends health-diagnosis reports and single-sign-on checks to the health service and turns the
 * replies into listener and callback calls. startUpload stores the report and listener and
 * dispatches action 8497; the SSO check is action 8498, whose inputs come from the loginName,
 * ssoUrl, checkUrl and checkTicket fields. doInBackground performs the HTTP post for either action
 * and returns a parsed response, while onSuccess and onFailure branch on the same two action
 * codes. A failed upload reply is retried once before the listener hears of it, and a passed SSO
 * check leads to a screen or a result chosen by the callback's usage string.
 */
package app.vehicle;

import abbi.io.abbisdk.b0_2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.ait.AitManager;
import app.common.toast.ToastUtils;
import app.diag.HealthData;
import app.diagnose4.DiagnoseController;
import app.diagnose4.DensoHealthManager;
import app.diagnose4.DensoHealthManager.SsoCheckCallback;
import app.dialog.LoadingDialog;
import app.health.diagnose.VehicleInfoFragment;
import app.health.diagnose.WebDiagnoseFragment;
import app.net2.RequestSender;
import app.net2.ResultListener;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.healthDiagnose.HealthDiagnoseActivity;
import com.renvenix.x431pro.activity.healthDiagnose.HealthXWalkActivity;

import core.DeviceSession;
import core.JsonParser;

import db.config.ConfigDbManager;

import gauge.HealthUploadResponse;
import gauge.SsoCheckData;
import gauge.SsoCheckResponse;

import http.HttpClient2;
import http.HttpInitializer;
import http.RequestException;
import http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Objects;

import logging.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public final class HealthReportTask extends RequestSender {
  public HealthData healthReport;
  public String ssoUrl;
  public String loginName;
  /**
   * Remaining upload attempts: 2 gives one first try plus one retry.
   */
  public int retryCount = 2;

  /**
   * checkUrl and checkTicket are passed unchanged into the SSO check parameters.
   */
  public String checkUrl = "0";
  public String checkTicket = "";

  public interface HealthTaskCallback {}

  /**
   * When set it must hold an SsoCheckCallback, since each use casts it to that type; null skips
   * all SSO callbacks.
   */
  public HealthTaskCallback callback6 = null;

  public final void startUpload(HealthData diagReport, ResultListener listener) {
    this.resultListener = listener;
    healthReport = diagReport;
    // Action code 8497 selects the upload branch in doInBackground, onSuccess and onFailure.
    sendRequest(8497, true);
  }

  public HealthReportTask(Context context) {
    super(context);
  }

  @Override
  public final Object doInBackground(int actionType) throws RequestException {
    if (actionType == 8497) { // health report upload
      Context context = this.context;
      HttpInitializer.init(context);
      HttpClient2 httpClient = HttpClient2.getInstance(context);
      Objects.requireNonNull(JsonParser.getInstance());
      Objects.requireNonNull(DeviceSession.getInstance());
      ConfigDbManager configDb = ConfigDbManager.getInstance(context);
      HealthData healthData = healthReport;
      HealthUploadResponse result = new HealthUploadResponse();
      try {
        // The configured upload URL wins; an empty setting falls back to the built-in address, and
        // the test-environment flag overrides both.
        String url = configDb.getUrlByKey("health_diagnose_upload_data");
        if (TextUtils.isEmpty(url)) {
          url = "http://health.vendor.example/Home/HealthDiagnose/upload_data/";
          Logger2.info("haizhi", "健康诊断 uploadHealthReportData没有配置下发");
        }

        if (DensoHealthManager.isTestEnvironment) {
          url = "http://healthtest.vendor.example:8000/Home/HealthDiagnose/upload_data?";
        }
        Logger2.debug("haizhi", "健康诊断上传报告url:" + url);

        RequestParams params = new RequestParams(null);
        params.put("serial_number", healthData.getSerial_number());
        params.put("start_flag", healthData.getStart_flag());
        params.put("type", healthData.getType());
        params.put("user_id", healthData.getUser_id());
        params.put("token", healthData.getToken24());
        // Only the content is URL-encoded as UTF-8 before going into the parameters; an encoding
        // failure lands in the catch below with code -1.
        params.put("content", URLEncoder.encode(healthData.getContent(), "utf-8"));

        params.put("usage", healthData.getUsage());
        params.putBoolean("isAcDiag", healthData.isACDiag());

        Logger2.debug(
            "haizhi",
            "--->开始上传 type:"
                + healthData.getType()
                + "  usage:"
                + healthData.getUsage()
                + " isAcDiag:"
                + healthData.isACDiag(),
            " userid:" + healthData.getUser_id());

        String json = httpClient.post(url, params);
        Logger2.info("haizhi", "--->上传返回json:" + json);

        // An empty reply returns the fresh, unfilled response object.
        if (TextUtils.isEmpty(json)) {
          return result;
        }
        // The whole reply is lowercased, keys and values alike, before any parsing, so the data
        // text kept for type 31 is lowercase too.
        json = json.toLowerCase();
        // Every type except 31 reads only code and msg; if either is missing, the response keeps
        // whatever was set before the exception.
        if (!Integer.toString(31).equals(healthData.getType())) {
          try {
            JSONObject object = new JSONObject(json);
            result.setCode(object.getInt("code"));
            result.setMsg(object.getString("msg"));
          } catch (JSONException e) {
            e.printStackTrace();
          }
          return result;
        }

        // Type 31 is parsed fully into the response class, and its data object, when present, is
        // also kept as raw JSON text.
        result = JsonParser.getInstance().fromJson(json, HealthUploadResponse.class);
        try {
          JSONObject object = new JSONObject(json);
          if (object.has("data")) {
            JSONObject jsObj = object.getJSONObject("data");
            result.setJsonParamsData(jsObj.toString());
            Logger2.info("haizhi", "--->返回jsonData:" + result.getJsonParamsData());
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
        return result;
      } catch (UnsupportedEncodingException e) {
        Log.e("haizhi", "--->健康诊断报告上传失败UnsupportedEncodingException :" + e);
        e.printStackTrace();
        result.setCode(-1);
      } catch (RequestException e) {
        Log.e("haizhi", "--->健康诊断报告上传失败:" + e);
        result.setCode(-1);
        e.printStackTrace();
      }
      return result;
    } else if (actionType == 8498) { // SSO check
      return requestSsoCheck();
    }

    // Unknown action codes return true.
    return true;
  }

  private SsoCheckResponse requestSsoCheck() {
    // Stays null when the reply is empty or the post throws, which onSuccess treats as a failed
    // check.
    SsoCheckResponse result = null;
    AitManager aitManager = new AitManager(this.context);
    String loginName = this.loginName;
    String ssoUrl = this.ssoUrl;
    String checkUrl = this.checkUrl;
    String ticket = this.checkTicket;
    try {
      // Same URL choice as the upload: configured value, then built-in default, then the test
      // override.
      String url = aitManager.getServiceUrl("health_diagnose_login_denso_check");
      if (TextUtils.isEmpty(url)) {
        url = "http://health.vendor.example/Home/HealthDiagnose/sso_check/";
        Logger2.debug("haizhi", "健康诊断登录PARTNER url 没有配置下发:" + url);
      }

      if (DensoHealthManager.isTestEnvironment) {
        url = "http://healthtest.vendor.example:8000/Home/HealthDiagnose/sso_check?";
      }
      RequestParams params =
          aitManager.buildReportParams(loginName, ssoUrl, checkUrl, ticket);
      Logger2.debug("haizhi", "--->PARTNER CHECK 开始传参:" + params.toString());
      String json = aitManager.httpClient.post(url, params);
      Logger2.info("haizhi", "--->返回json:" + json);
      if (!TextUtils.isEmpty(json)) {
        result = aitManager.parseJson(json, SsoCheckResponse.class);
      }
    } catch (RequestException e) {
      Log.e("haizhi", "--->PARTNER登录ERR:" + e);
      e.printStackTrace();
    }
    return result;
  }

  @Override
  public final void onSuccess(int actionType, final Object result) {
    if (actionType == 8497) { // health report upload
      HealthUploadResponse response = (HealthUploadResponse) result;
      HealthData healthData = healthReport;
      // Trace with retryCount 2: the first failure leaves 1, waits 3 seconds and resends the same
      // report; the second leaves 0, resets to 2 for the next upload and reports 1 to the
      // listener.
      if (response == null || response.getCode() != 0) {
        retryCount--;
        if (retryCount == 0) {
          retryCount = 2;
          resultListener.onResult(1);
        } else {
          try {
            Thread.sleep(3000);
            Logger2.info("haizhi", "**************重试上传*****************");
            sendRequest(8497, true);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }
        return;
      }
      // On success the bundle always carries the report under health_data; the feedback, result
      // and raw JSON entries are added only when present.
      Bundle bundle = new Bundle();
      bundle.putSerializable("health_data", healthData);

      if (response.getData() != null) {
        bundle.putSerializable("denso_feedback", response.getData());
      }
      if (!TextUtils.isEmpty(response.getResult())) {
        bundle.putString("result", response.getResult());
      }

      if (!TextUtils.isEmpty(response.getJsonParamsData())) {
        bundle.putString("JsonParamsData", response.getJsonParamsData());
      }

      resultListener.onData(bundle);
    } else if (actionType == 8498) { // SSO check
      SsoCheckResponse response = (SsoCheckResponse) result;
      // A missing response or a non-zero code goes to the callback's onFailure and nothing else
      // runs.
      if (response == null || response.getCode() != 0) {
        if (callback6 != null) {
          ((SsoCheckCallback) callback6).onFailure();
        }
        return;
      }
      if (callback6 != null) {
        SsoCheckCallback checkCallback = (SsoCheckCallback) callback6;
        DensoHealthManager manager = checkCallback.manager;
        // From here the loading dialog is dismissed before any branch.
        LoadingDialog.dismissCurrent(DensoHealthManager.appContext);
        SsoCheckData data = response.getData();
        // A non-null data block first refreshes the diagnosis id: usage 3 updates the manager's
        // timestamp, a session is created if missing, and its id timestamps move to lastCheckTime.
        if (data != null) {
          if (manager.isUsage3(checkCallback.usage)) {
            Logger2.debug("haizhi", "-----电子检点 更新diag_id---------");
            manager.updateTimestamp();
          }
          if (manager.diagSession == null) {
            manager.diagSession =
                new HealthReportDataManager(DensoHealthManager.appContext, manager.lastCheckTime);
          }
          manager.diagSession.updateDiagId(manager.lastCheckTime);
          manager.extraState = data.getData();
          // Data code "0" means the check passed; the usage string then picks exactly one outcome,
          // each ending in a return.
          if ("0".equals(data.getCode())) {
            Logger2.debug(
                "haizhi",
                b0_2.builderOf("PARTNER 验证成功 msg:")
                    .append(data.getMsg())
                    .append(" url:")
                    .append(data.getData())
                    .toString());
            // Usage 0 during a running diagnosis either reports true when the request is done or
            // opens the health fragment; with no diagnosis running it starts the vehicle-info
            // screen, where showLogo evaluates to true. Both paths then store the returned data as
            // secondaryUrl.
            if (manager.isUsage0(checkCallback.usage)) {
              if (DiagnoseController.getInstance().diagnoseRunning) {
                if (manager.isRequestDone) {
                  checkCallback.resultCallback.onResult(true);
                } else {
                  DensoHealthManager.startHealthFragment(manager, true);
                }
              } else {
                boolean showLogo = !DiagnoseController.getInstance().diagnoseRunning;
                Bundle bundle = new Bundle();
                bundle.putString("fragmentName", VehicleInfoFragment.class.getName());
                bundle.putBoolean("show_denso_logo", showLogo);
                Intent intent = new Intent(DensoHealthManager.appContext, HealthDiagnoseActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtras(bundle);
                DensoHealthManager.appContext.startActivity(intent);
              }
              manager.secondaryUrl = data.getData();
              return;
            }
            // Usage 5 stores the result callback and the returned URL, then opens the web
            // diagnosis screen in one of two activity classes chosen by a static flag on the
            // manager.
            if ("5".equalsIgnoreCase(checkCallback.usage)) {
              manager.resultCallback = checkCallback.resultCallback;
              manager.webCheckUrl = data.getData();
              String webCheckUrl = manager.webCheckUrl;
              Bundle bundle = new Bundle();
              bundle.putString("fragmentName", WebDiagnoseFragment.class.getName());
              bundle.putString(
                  "title", DensoHealthManager.appContext.getString(R.string.health_btn_diagnose));
              bundle.putBoolean("show_denso_logo", false);
              bundle.putString("usage", "5");
              bundle.putString("web_denso_check_url", webCheckUrl);
              Class<?> activityClass =
                  DensoHealthManager.useXWalk
                      ? HealthXWalkActivity.class
                      : HealthDiagnoseActivity.class;
              Intent intent = new Intent(DensoHealthManager.appContext, activityClass);
              intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
              intent.putExtras(bundle);
              DensoHealthManager.appContext.startActivity(intent);
              return;
            }
            // Usage 101 keeps the returned data as the home URL and starts web diagnosis with a
            // HealthData flagged for the new home-page login logic.
            if ("101".equalsIgnoreCase(checkCallback.usage)) {
              manager.resultCallback = checkCallback.resultCallback;
              manager.densoHomeUrl = manager.extraState;
              HealthData loginData = new HealthData();
              loginData.setNewHomePageLoginSuccessLogic(true);
              manager.startWebDiagnose(
                  checkCallback.usage, "", loginData, !DiagnoseController.getInstance().diagnoseRunning);
              return;
            }
            // Usage 100 with data parses it as the help configuration; data that fails to parse
            // shows an error toast and reports false.
            if ("100".equalsIgnoreCase(checkCallback.usage) && !TextUtils.isEmpty(data.getData())) {
              try {
                manager.helpConfig = new JSONObject(data.getData());
                Logger2.debug("haizhi", "-----PARTNER帮助信息：" + manager.helpConfig);
                checkCallback.resultCallback.onResult(true);
                return;
              } catch (Exception e) {
                Context context = DensoHealthManager.appContext;
                ToastUtils.show(context, context.getString(R.string.health_help_err_tip));
                checkCallback.resultCallback.onResult(false);
                e.printStackTrace();
                return;
              }
            }
            // Any other usage, or usage 100 with empty data, simply reports true.
            checkCallback.resultCallback.onResult(true);
            return;
          }
          Logger2.debug(
              "haizhi",
              b0_2.builderOf("PARTNER 验证失败 msg:")
                  .append(data.getMsg())
                  .append(" url:")
                  .append(data.getData())
                  .toString());
          // A failed check still opens web diagnosis for usage 5; other usages do so only while
          // the request is not done, and otherwise fall through to report false.
          if ("5".equalsIgnoreCase(checkCallback.usage)) {
            manager.startWebDiagnose(checkCallback.usage, "", null, false);
            return;
          }
          if (!manager.isRequestDone) {
            manager.startWebDiagnose(
                checkCallback.usage, "", null, !DiagnoseController.getInstance().diagnoseRunning);
            return;
          }
        } else {
          // With no data block and the request not done, a toast is shown; usage 0 then sends the
          // feedback return and stops without reporting a result.
          if (!manager.isRequestDone) {
            if (manager.isUsage0(checkCallback.usage)) {
              Context context = DensoHealthManager.appContext;
              ToastUtils.show(context, context.getString(R.string.health_denso_check_failed));
              manager.sendFeedbackReturn();
              return;
            }
            Context context = DensoHealthManager.appContext;
            ToastUtils.show(context, context.getString(R.string.health_denso_check_failed));
          }
        }
        // Reached by a failed check whose request is done, or by a missing data block outside the
        // usage-0 case.
        checkCallback.resultCallback.onResult(false);
      }
    }
  }

  @Override
  public final void onFailure(int s, int errorcode, Object message) {
    // Upload failures here go straight to the listener as 1 without retrying, unlike a failed
    // reply in onSuccess.
    if (s == 8497) { // health report upload
      if (resultListener != null) {
        resultListener.onResult(1);
      }
    } else if (s == 8498) { // SSO check
      if (callback6 != null) {
        ((SsoCheckCallback) callback6).onFailure();
      }
    }
  }
}
