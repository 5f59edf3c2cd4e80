/*
 * Wraps the account server's endpoints for binding an email or phone, password login and device
 * authorization, registration, profile and area edits, verification codes, the country list, a
 * credential fetch and an avatar upload. Each method picks an endpoint URL and fills a parameter
 * set. It sends that set through the shared OkHttp client or the BaseService post helpers, then
 * parses the JSON reply into a response type. Many methods first store their parameters in the
 * inherited requestParams field, so calls on one instance must not interleave. Several requests
 * are signed with the user's token, and the country list is cached locally.
 */
package app.account3;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.net2.BaseResponse;
import app.net2.BaseResponse2;
import app.net2.BaseService;

import cache.LogFormat;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.config.db.ConfigInfoDao;

import app.common.LoginHelper;

import config.AppConstants;
import prefs.PreferenceHelper;

import db.config.ConfigDbManager;

import mm.ConfigInfo;

import http.HttpInitializer;
import http.RequestException;
import http.RequestParams;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import logging.Logger2;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import ossupload.RequestSigner;

import remote.DtcDataResult;
import remote.EmailInfoResponse;
import remote.ItemInfo;
import remote.ItemListResult;
import remote.LoginRequest;
import remote.LoginResponse;
import remote.NicknameRequest;

import app.common.toast.SignUtils;

import urlcheck.UrlChecker;

import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.StringUtils;

/**
 * Every method returns the parsed reply directly and so blocks on the network; on Android that
 * means calling it off the main thread.
 */
public final class UserAccountApi extends BaseService {
   /**
    * Returns the parsed BaseResponse on a 2xx reply with a body. A non-2xx reply gives a
    * BaseResponse carrying only the HTTP status. An empty body or an IOException gives null.
    */
   public final BaseResponse bindEmail(String email, String verifyCode) throws RequestException {
      String access = this.getUrl("user_bind_email");
      String serverCloudUrl = "https://uc-cn.example/api/User/bindEmail?";
      // When getUrl has nothing for the key, the fallback host is chosen by
      // AppUtils.isChinaServer.
      if (StringUtils.isEmpty(access)) {
         if (AppUtils.isChinaServer(this.context)) {
            access = serverCloudUrl;
         } else {
            access = "https://uc-us.example/api/User/bindEmail?";
         }
      }

      String value = PreferenceHelper.getInstance(this.context).getString("user_id");
      String userAccessTokenOrToken = LoginHelper.getAccessTokenOrToken();
      Map<String, String> params = new HashMap<>();
      params.put("email", email);
      params.put("verify_code", verifyCode);
      params.put("user_id", value);
      params.put("app_id", "YOUR_APP_ID");
      // The signature is computed over email, verify_code, user_id and app_id before "sign" is
      // put, so it never covers itself; any parameter put after this line would be sent unsigned.
      String signParams = SignUtils.signParams(userAccessTokenOrToken, params);
      params.put("sign", signParams);
      // HttpUrl.get throws IllegalArgumentException for a malformed URL, and only IOException is
      // caught below.
      HttpUrl.Builder urlBuilder = HttpUrl.get(access).newBuilder();
      Iterator<Entry<String, String>> it = params.entrySet().iterator();

      // Every entry, sign included, becomes a query parameter, so this GET carries no body.
      while (it.hasNext()) {
         Entry<String, String> next = it.next();
         urlBuilder.addQueryParameter(next.getKey(), next.getValue());
      }
      Request.Builder headersBuilder = new Request.Builder();
      headersBuilder.url(urlBuilder.build());
      headersBuilder.get();
      Request request = headersBuilder.build();

      BaseResponse baseResponse = null;
      try {
         Response response = this.client.newCall(request).execute();
         if (response.isSuccessful()) {
            String responseStr = response.body().string();
            if (!TextUtils.isEmpty(responseStr)) {
               baseResponse = parseJson(responseStr, BaseResponse.class);
            }
         } else {
            BaseResponse baseResponse1 = new BaseResponse();
            baseResponse1.setHttpCode(response.code());
            response.close();
            baseResponse = baseResponse1;
         }
      } catch (IOException e) {
         e.printStackTrace();
      }
      return baseResponse;
   }

   /**
    * Same flow as bindEmail, with the phone sent as "mobile": it returns a parsed reply, a
    * status-only response for non-2xx, or null.
    */
   public final BaseResponse bindMobile(String mobile, String vcode) throws RequestException {
      String url = getUrl("user_bind_mobile");
      if (StringUtils.isEmpty(url)) {
         if (AppUtils.isChinaServer(this.context)) {
            url = "https://uc-cn.example/api/User/bindTel?";
         } else {
            url = "https://uc-us.example/api/User/bindTel?";
         }
      }

      String userId = PreferenceHelper.getInstance(this.context).getString("user_id");
      String token = LoginHelper.getAccessTokenOrToken();
      Map<String, String> params = new HashMap<>();
      params.put("mobile", mobile);
      params.put("verify_code", vcode);
      params.put("user_id", userId);
      params.put("app_id", "YOUR_APP_ID");
      // The signing order matches bindEmail: the signature covers the four other parameters and is
      // added last.
      String sign = SignUtils.signParams(token, params);
      params.put("sign", sign);
      HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();

      for (Entry<String, String> entry : params.entrySet()) {
         builder.addQueryParameter(entry.getKey(), entry.getValue());
      }

      Request.Builder requestBuilder = new Request.Builder();
      requestBuilder.url(builder.build());
      requestBuilder.get();
      Request request1 = requestBuilder.build();

      BaseResponse response = null;
      try {
         Response response1 = this.client.newCall(request1).execute();
         if (response1.isSuccessful()) {
            String responseBody = response1.body().string();
            if (!TextUtils.isEmpty(responseBody)) {
               response = parseJson(responseBody, BaseResponse.class);
            }
         } else {
            BaseResponse errorResponse = new BaseResponse();
            errorResponse.setHttpCode(response1.code());
            response1.close();
            response = errorResponse;
         }
      } catch (IOException e) {
         e.printStackTrace();
      }

      return response;
   }

   /**
    * Throws RequestException when no token is available. Otherwise it returns the parsed
    * BaseResponse2, or null for an empty reply.
    */
   public final BaseResponse2 deleteSubAccount(String cc, String subCc, String type) throws RequestException {
      String url = getUrl("deleteSubAccount");
      if (TextUtils.isEmpty(url)) {
         url = "https://accounts.example/rest/syscode/deleteSubAccount.json?";
      }

      RequestParams params = new RequestParams(null);
      params.put("subCc", subCc);
      String accessTokenOrToken = LoginHelper.getAccessTokenOrToken();
      if (TextUtils.isEmpty(accessTokenOrToken)) {
         throw new RequestException("token is empty");
      } else {
         // The signature covers only subCc, because cc and the optional type are put afterwards
         // and are sent unsigned; moving those puts above this line would change the sign value.
         params.put("sign", SignUtils.signSortedValues(accessTokenOrToken, params.paramMap));
         params.put("cc", cc);
         if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
         }

         String strPost = postString(url, params);
         return !TextUtils.isEmpty(strPost) ? parseJson(strPost, BaseResponse2.class) : null;
      }
   }

   /**
    * Returns a cached list when a usable one exists, and otherwise asks the server and caches a
    * good reply.
    */
   public final ItemListResult getCountryList(String language) throws RequestException {
      String url = this.getUrl("area.get_country_list");
      this.requestParams = this.newParams();
      this.requestParams.put("lan", language);
      RequestParams currentParams = this.requestParams;
      // The key text is the URL followed by the params' toString, so a different language gives a
      // different cache entry.
      StringBuilder keyBuilder = new StringBuilder(url);
      if (currentParams != null) {
         keyBuilder.append(currentParams);
      }
      // Cache key derived from the request URL and its parameters
      String encrypt = String.valueOf(keyBuilder.toString().hashCode());
      // The stored copy is read only when LogFormat.isValid accepts the entry against the 2592000
      // limit.
      boolean isKeyValidStatic = LogFormat.isValid(encrypt, 2592000L);
      ItemListResult content;

      if (isKeyValidStatic) {
         content = (ItemListResult) LogFormat.read(encrypt);

         // A cached copy is returned only with code 0 and a non-empty data list. Otherwise control
         // falls through to the network, and the rejected copy stays in content.
         if (content != null) {
            if (content.getCode() == 0) {
               List<ItemInfo> list = content.getData();
               if (list != null && list.size() > 0) {
                  return content;
               }
            }
         }
      } else {
         content = null;
      }

      // If the network reply is empty, the method returns whatever content already holds: the
      // rejected cached copy or null.
      String result = this.postString(url, this.requestParams);
      if (!TextUtils.isEmpty(result)) {
         content = this.parseJson(result, ItemListResult.class);
         if (content != null) {
            if (content.getCode() == 0) {
               List<ItemInfo> list = content.getData();
               if (list != null && list.size() > 0) {
                  // Only a code-0, non-empty list is saved, so a failed reply never overwrites a
                  // good cached list.
                  LogFormat.save(content, encrypt);
               }
            }
         }
      }

      return content;
   }

   /**
    * The URL comes from NetworkUtils.UrlBuilder with a fixed fallback. The stored user_id and
    * access_token are appended, and RequestSigner signs the whole URL.
    */
   public final BaseResponse getAliyunStsCert() throws RequestException {
      String userId = PreferenceHelper.getInstance(this.context).getString("user_id");
      String access = RequestSigner.sign(NetworkUtils.UrlBuilder.appendParams(false,
            NetworkUtils.UrlBuilder.getUrl("getAliyunStsCert", "https://store.example/SmallSaas/Order/getAliyunStsCert"),
            "user_id", userId, "access_token", LoginHelper.getAccessToken()));

      try {
         BaseResponse base = null;

         HttpUrl httpUrl = HttpUrl.get(access).newBuilder().build();
         Request request = new Request.Builder().url(httpUrl).build();
         Response response = this.client.newCall(request).execute();
         // A non-2xx reply gives null here, not a status-only response as in bindEmail. Any
         // exception, including URL errors, is logged and also gives null.
         if (response.isSuccessful()) {
            String customerToken = response.body().string();
            if (!TextUtils.isEmpty(customerToken)) {
               base = parseJson(customerToken, BaseResponse.class);
            }
         }

         response.close();
         return base;
      } catch (Exception e) {
         Logger2.logError(e);
         return null;
      }
   }

   /**
    * Posts the credentials as a form and returns the parsed LoginResponse. It returns null on a
    * non-2xx status, an empty body or an IOException.
    */
   public final LoginResponse loginWithPassword(String username, String password, String time) throws RequestException {
      ConfigDbManager configDb = this.configDbManager;
      if (TextUtils.isEmpty("login")) {
         throw new RequestException("ConfigDBManager getUrlByKey key is not null.");
      }
      // The endpoint is read directly from ConfigInfo rows whose key is "login", using the first
      // row's value. No row gives an empty string, which triggers the regional fallback below.
      QueryBuilder<ConfigInfo> queryBuilder = configDb.configInfoDao.queryBuilder();
      queryBuilder.where(ConfigInfoDao.Properties.Key.eq("login"));
      List<ConfigInfo> configList = queryBuilder.list();
      String access;
      if (!configList.isEmpty()) {
         access = configList.get(0).value;
      } else {
         access = "";
      }
      if (StringUtils.isEmpty(access)) {
         access = "https://passport-cn.example/?action=passport_service.login";
         if (!AppUtils.isChinaServer(this.context)) {
            access = "https://passport-us.example/?action=passport_service.login";
         }
      }

      // Whichever URL was chosen, database value or fallback, passes through UrlChecker.check
      // before the request is built.
      UrlChecker.check(access);
      FormBody.Builder formBuilder = new FormBody.Builder();
      String appId = "YOUR_APP_ID";
      formBuilder.add("app_id", appId);
      formBuilder.add("ver", "5.3.0");
      formBuilder.add("login_key", username);
      formBuilder.add("password", password);
      formBuilder.add("time", time);
      // The type, ver and empty device_token values are fixed for every password login.
      formBuilder.add("type", "0");
      formBuilder.add("device_token", "");
      Request request = new Request.Builder().url(access).post(formBuilder.build()).build();

      try {
         Response response = this.client.newCall(request).execute();
         if (response.isSuccessful()) {
            String responseBody = response.body().string();
            if (!TextUtils.isEmpty(responseBody)) {
               return parseJson(responseBody, LoginResponse.class);
            }
         }
         response.close();
         return null;
      } catch (IOException e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * The flag z selects the grant: false sends a password grant with the credentials from the
    * request object, and true sends a refresh grant with a bearer header.
    */
   public final LoginResponse authorizeDevice(LoginRequest bottomButtonPageBean, boolean z) throws RequestException {
      String access = getUrl("login_2023");
      if (StringUtils.isEmpty(access)) {
         access = "https://uc-cn.example/oidc/deviceauthorization";
         if (!AppUtils.isChinaServer(this.context)) {
            access = "https://uc-us.example/oidc/deviceauthorization";
         }
      }

      // Scope, client_secret and client_id each resolve in three tiers: the default, then a
      // non-empty getUrl value, then a non-empty preference of the same key. For example, a stored
      // "client_id" preference wins even when getUrl returns one.
      String defaultScope = "openid profile email phone offline_access im.xmpp username";
      String scopeFromUrl = getUrl("login_scope");
      if (StringUtils.isEmpty(scopeFromUrl)) {
         scopeFromUrl = defaultScope;
      }
      if (!StringUtils.isEmpty(PreferenceHelper.getInstance(this.context).getString("login_scope"))) {
         scopeFromUrl = PreferenceHelper.getInstance(this.context).getString("login_scope");
      }

      String defaultClientSecret = AppConstants.CLIENT_SECRET;
      String clientSecretFromUrl = getUrl("client_secret");
      if (StringUtils.isEmpty(clientSecretFromUrl)) {
         clientSecretFromUrl = defaultClientSecret;
      }
      if (!StringUtils.isEmpty(PreferenceHelper.getInstance(this.context).getString("client_secret"))) {
         clientSecretFromUrl = PreferenceHelper.getInstance(this.context).getString("client_secret");
      }

      String defaultClientId = AppConstants.CLIENT_ID;
      String clientIdFromUrl = getUrl("client_id");
      if (StringUtils.isEmpty(clientIdFromUrl)) {
         clientIdFromUrl = defaultClientId;
      }
      if (!StringUtils.isEmpty(PreferenceHelper.getInstance(this.context).getString("client_id"))) {
         clientIdFromUrl = PreferenceHelper.getInstance(this.context).getString("client_id");
      }

      FormBody.Builder builder = new FormBody.Builder();
      builder.add("client_id", clientIdFromUrl);
      String appId = "YOUR_APP_ID";
      builder.add("app_id", appId);
      builder.add("client_secret", clientSecretFromUrl);
      builder.add("scope", scopeFromUrl);

      String grantType = "password";
      if (z) {
         grantType = "refresh_token";
      }
      builder.add("grant_type", grantType);

      JSONObject jsonObject = new JSONObject();
      try {
         // extended_info is sent as JSON text. A JSONException stops filling it, and the fields
         // put before the failure are kept.
         jsonObject.put("device_id", NetworkUtils.getDeviceId());
         jsonObject.put("device_brand", Build.BRAND);
         jsonObject.put("device_model", Build.MODEL);
         Context context = GDApplication.appContext;
         String appName = "";
         try {
            PackageManager packageManager = context.getPackageManager();
            String packageName2 = context.getPackageName();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName2, 0);
            // The app name is the string behind the application's label resource id. A
            // NameNotFoundException leaves it as "".
            int icon = packageInfo.applicationInfo.labelRes;
            appName = context.getResources().getString(icon);
         } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
         }
         jsonObject.put("app_name", appName);
         jsonObject.put("app_version", AppUtils.getAppVersion(GDApplication.appContext));
         jsonObject.put("serial_num", PreferenceHelper.getInstance(GDApplication.appContext).getString("serialNo"));
      } catch (JSONException e) {
         e.printStackTrace();
      }
      builder.add("extended_info", jsonObject.toString());

      // A null request sends no credentials. Each field is added only when non-empty, and the
      // verify code goes out under the name "passCode".
      if (bottomButtonPageBean != null) {
         if (!TextUtils.isEmpty(bottomButtonPageBean.getLoginUsername())) {
            builder.add("username", bottomButtonPageBean.getLoginUsername());
         }
         if (!TextUtils.isEmpty(bottomButtonPageBean.getLoginPassword())) {
            builder.add("password", bottomButtonPageBean.getLoginPassword());
         }
         if (!TextUtils.isEmpty(bottomButtonPageBean.getLoginPhone())) {
            builder.add("phone", bottomButtonPageBean.getLoginPhone());
         }
         if (!TextUtils.isEmpty(bottomButtonPageBean.getLoginEmail())) {
            builder.add("email", bottomButtonPageBean.getLoginEmail());
         }
         if (!TextUtils.isEmpty(bottomButtonPageBean.getVerifyCode())) {
            builder.add("passCode", bottomButtonPageBean.getVerifyCode());
         }
      }

      FormBody formBody = builder.build();
      Request.Builder requestBuilder = new Request.Builder();

      // Only the refresh grant carries this header, holding LoginHelper's refresh token after the
      // "Bearer " prefix.
      if (z) {
         StringBuilder authHeader = new StringBuilder();
         authHeader.append("Bearer ");
         authHeader.append(LoginHelper.getRefreshToken());
         requestBuilder.addHeader("Authorization", authHeader.toString());
      }

      Request request = requestBuilder.url(access).post(formBody).build();

      try {
         Response response = this.client.newCall(request).execute();
         if (response.isSuccessful()) {
            String responseBody = response.body().string();
            if (!TextUtils.isEmpty(responseBody)) {
               return parseJson(responseBody, LoginResponse.class);
            }
         } else {
            // Both code and httpCode take the HTTP status, so a caller checking code sees, for
            // example, 401 instead of a server code. A 2xx reply with an empty body, or an
            // IOException, falls through to null.
            LoginResponse loginResponse = new LoginResponse();
            loginResponse.setHttpCode(response.code());
            loginResponse.setCode(response.code());
            response.close();
            return loginResponse;
         }
      } catch (IOException e) {
         e.printStackTrace();
      }
      return null;
   }

   /**
    * Uploads the file at request.getPic() as a PNG multipart part named "pic" with filename
    * user_face.png.
    */
   public final BaseResponse setUserFace(NicknameRequest request) throws RequestException {
      String url = this.getUrl("user.set_face");
      this.requestParams = this.newParams();
      // This request uses the client from HttpInitializer, not the inherited client field.
      OkHttpClient httpClient = HttpInitializer.getClient(this.context);
      MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
      multipartBuilder.setType(MultipartBody.FORM);
      MediaType image = MediaType.get("image/png");
      multipartBuilder.addFormDataPart("pic", "user_face.png", RequestBody.create(image, new File(request.getPic())));
      MultipartBody body = multipartBuilder.build();

      Request.Builder requestBuilder = new Request.Builder();
      // Nothing is put into the fresh params, so the URL carries only what newParams and buildUrl
      // supply.
      requestBuilder.url(this.buildUrl(url, this.requestParams));
      requestBuilder.post(body);
      Request request2 = requestBuilder.build();

      try {
         Response response = httpClient.newCall(request2).execute();
         if (response.isSuccessful()) {
            String responseBody = response.body().string();
            // The reply body is logged at error level under the tag "msp".
            Log.e("msp", "setUserFace:" + responseBody);
            if (!TextUtils.isEmpty(responseBody)) {
               return this.parseJson(responseBody, BaseResponse.class);
            }
         }
         response.close();
         return null;
      } catch (Exception e) {
         e.printStackTrace();
         Log.e("msp", "setUserFace:" + e.getMessage());
         return null;
      }
   }

   /**
    * Posts to a fixed URL, not one looked up through getUrl. The vin is sent as start_flag, and
    * type becomes decimal text, for example 3 becomes "3".
    */
   public final BaseResponse2 uploadVinData(String serial_number, String vin, int type, String content) {
      RequestParams params = new RequestParams(null);
      params.add("serial_number", serial_number);
      params.add("start_flag", vin);
      StringBuilder sb = new StringBuilder();
      sb.append("");
      sb.append(type);
      params.add("type", sb.toString());
      params.add("content", content);

      try {
         String response = postString("https://test.example/VinList/Index/upload_data", params);
         if (!TextUtils.isEmpty(response)) {
            return parseJson(response, BaseResponse2.class);
         }
      } catch (RequestException e) {
         // A RequestException is swallowed, so the caller sees null just as for an empty reply.
         e.printStackTrace();
      }

      return null;
   }

   /**
    * The app id is appended to the URL after "&" and also sent in the body as "support". The
    * caller chooses isres.
    */
   public final BaseResponse sendVerifyCodeWithInfo(String req_info, String lan, String isres) throws RequestException {
      String baseUrl = getUrl("verify.req_send_code");
      String appId = "YOUR_APP_ID";
      String url = baseUrl + "&app_id=" + appId;
      this.requestParams = newParams();
      this.requestParams.put("req_info", req_info);
      this.requestParams.put("lan", lan);
      this.requestParams.put("isres", isres);
      this.requestParams.put("support", appId);
      return postRequest(url, this.requestParams);
   }

   /**
    * Identical to sendVerifyCodeWithInfo except that isres is always "3".
    */
   public final BaseResponse sendVerifyCode(String req_info, String lan) throws RequestException {
      String baseUrl = getUrl("verify.req_send_code");
      String appId = "YOUR_APP_ID";
      String url = baseUrl + "&app_id=" + appId;
      this.requestParams = newParams();
      this.requestParams.put("req_info", req_info);
      this.requestParams.put("lan", lan);
      this.requestParams.put("isres", "3");
      this.requestParams.put("support", appId);
      return postRequest(url, this.requestParams);
   }

   /**
    * The context is passed to BaseService, and the methods later read it back as this.context.
    */
   public UserAccountApi(Context context) {
      super(context);
   }

   /**
    * Sends lan always and target_id only when it is non-null. The same params go both into
    * buildUrl and into the post body.
    */
   public final EmailInfoResponse getBaseInfoCarLogo(String language, String targetId) throws RequestException {
      String access = getUrl("user.get_base_info_car_logo");
      requestParams = newParams();
      requestParams.put("lan", language);
      if (targetId != null) {
         requestParams.put("target_id", targetId);
      }

      String postResult = postString(buildUrl(access, requestParams), requestParams);

      if (!TextUtils.isEmpty(postResult)) {
         try {
            // A blank "data" value is replaced by null before parsing
            JSONObject jsonObject = new JSONObject(postResult);
            boolean hasData = jsonObject.has("data");
            if (hasData) {
               String data = jsonObject.getString("data");
               if (TextUtils.isEmpty(data)) {
                  // org.json removes a key when it is put with a null value, so the re-serialised
                  // reply lacks "data" entirely before parseJson sees it.
                  jsonObject.put("data", null);
                  postResult = jsonObject.toString();
               }
            }
         } catch (JSONException e) {
            // A malformed reply surfaces as an unchecked RuntimeException rather than a
            // RequestException.
            throw new RuntimeException(e);
         }
      }
      return (!TextUtils.isEmpty(postResult)) ? parseJson(postResult, EmailInfoResponse.class) : null;
   }

   /**
    * Sends both password fields exactly as given, with type fixed to "3".
    */
   public final BaseResponse setPassword(String chpw, String repw) throws RequestException {
      String url = getUrl("userinfo.set_password");
      requestParams = newParams();
      requestParams.put("chpw", chpw);
      requestParams.put("repw", repw);
      requestParams.put("type", "3");
      return postRequest(buildUrl(url, requestParams), requestParams);
   }

   /**
    * loginKey, login_name and login_mobile are sent only when non-empty. Every other field is put
    * as given, with reg_source fixed at 11 and weixin empty.
    */
   public final DtcDataResult register(String nationId, String loginKey, String loginName, String loginMobile, String verifyCode, String password, String nickName, String email, String zipcode, String company, String address, String contact, String mobile, String officePhone, String qq) throws RequestException {
      String url = getUrl("register");
      requestParams = newParams();

      if (!StringUtils.isEmpty(loginKey)) {
         requestParams.put("loginKey", loginKey);
      }
      if (!StringUtils.isEmpty(loginName)) {
         requestParams.put("login_name", loginName);
      }
      if (!StringUtils.isEmpty(loginMobile)) {
         requestParams.put("login_mobile", loginMobile);
      }
      if (!StringUtils.isEmpty("")) {
         requestParams.put("login_email", "");
      }

      requestParams.put("nation_id", nationId);
      requestParams.put("verify_code", verifyCode);
      requestParams.put("password", password);
      requestParams.put("app_id", "YOUR_APP_ID");
      requestParams.put("nick_name", nickName);
      requestParams.put("email", email);
      requestParams.putInt("reg_source", 11);
      requestParams.put("zipcode", zipcode);
      requestParams.put("company", company);
      requestParams.put("address", address);
      requestParams.put("contact", contact);
      requestParams.put("mobile", mobile);
      requestParams.put("office_phone", officePhone);
      requestParams.put("qq", qq);
      requestParams.put("weixin", "");

      // Posts to the getUrl value directly, without buildUrl, and returns null for an empty reply.
      String strPost = postString(url, requestParams);
      if (!TextUtils.isEmpty(strPost)) {
         return parseJson(strPost, DtcDataResult.class);
      }
      return null;
   }

   /**
    * The three area codes are sent as given, in both the built URL and the body.
    */
   public final BaseResponse setArea(String ncode, String pcode, String ccode) throws RequestException {
      String url = getUrl("user.set_area");
      requestParams = newParams();
      requestParams.put("ncode", ncode);
      requestParams.put("pcode", pcode);
      requestParams.put("ccode", ccode);
      return postRequest(buildUrl(url, requestParams), requestParams);
   }

   public final BaseResponse renameFriend(String target_id, String name) throws RequestException {
      String url = getUrl("friend.rename");
      // params and requestParams name the same object, so puts made through either name land in
      // one parameter set.
      RequestParams params = requestParams = newParams();
      if (target_id != null) {
         params.put("target_id", target_id);
      }
      if (name != null) {
         requestParams.put("name", name);
      }
      return postRequest(buildUrl(url, requestParams), requestParams);
   }

   public final BaseResponse setSex(String sex) throws RequestException {
      String url = getUrl("user.set_base");
      requestParams = newParams();
      requestParams.put("sex", sex);
      return postRequest(buildUrl(url, requestParams), requestParams);
   }

   /**
    * Nickname (sent as "name"), signature, tag, company, address and contact are skipped only when
    * null, so an empty string is still sent. The last six are skipped when empty. Sex -1 omits
    * sex, and otherwise 1 becomes "1".
    */
   public final BaseResponse setBaseInfo(NicknameRequest request) throws RequestException {
      String versionCode = getUrl("user.set_base");
      requestParams = newParams();

      if (request.getNickname() != null) {
         requestParams.put("name", request.getNickname());
      }
      if (request.getSex() != -1) {
         requestParams.put("sex", request.getSex() + "");
      }
      if (request.getSignature() != null) {
         requestParams.put("signature", request.getSignature());
      }
      if (request.getTag() != null) {
         requestParams.put("identity_tag", request.getTag());
      }
      if (request.getCompany() != null) {
         requestParams.put("company", request.getCompany());
      }
      if (request.getAddress() != null) {
         requestParams.put("address", request.getAddress());
      }
      if (request.getContact() != null) {
         requestParams.put("contact", request.getContact());
      }
      if (!StringUtils.isEmpty(request.getQq())) {
         requestParams.put("qq", request.getQq());
      }
      if (!StringUtils.isEmpty(request.getWeixin())) {
         requestParams.put("weixin", request.getWeixin());
      }
      if (!StringUtils.isEmpty(request.getVcode())) {
         requestParams.put("vcode", request.getVcode());
      }
      if (!StringUtils.isEmpty(request.getEmail())) {
         requestParams.put("email", request.getEmail());
      }
      if (!StringUtils.isEmpty(request.getMobile())) {
         requestParams.put("mobile", request.getMobile());
      }

      return postRequest(buildUrl(versionCode, requestParams), requestParams);
   }

   /**
    * Posts the code to the getUrl value directly, without buildUrl.
    */
   public final BaseResponse verifyCode(String req_info, String verify_code) throws RequestException {
      String url = getUrl("verify.verify_code");
      requestParams = newParams();
      requestParams.put("req_info", req_info);
      requestParams.put("verify_code", verify_code);
      return postRequest(url, requestParams);
   }
}
