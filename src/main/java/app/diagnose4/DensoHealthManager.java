/*
 * Runs the vehicle health check through one shared manager. It checks network and login, gets a
 * phone number when none is known, and asks the server to confirm the account. It then uploads the
 * vehicle and history reports and opens the health screens and the help QR dialogs. Most steps are
 * asynchronous: a callback object handles each request's result and calls the next manager method,
 * and failures end in a retry dialog or in feedback bytes sent through commandSender. The flow's
 * state lives in public fields that the callback classes and JsCommandHandler read and write;
 * clearState resets them and drops the shared instance.
 */
package app.diagnose4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.diagnosemodule.bean.HealthDiagData.BasicHealthDiagConditionDataStreamBean;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.healthDiagnose.HealthDiagnoseActivity;
import com.renvenix.x431pro.activity.healthDiagnose.HealthXWalkActivity;
import com.renvenix.x431pro.activity.login.LoginDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import app.common.AppConfig;
import app.common.toast.ChecksumUtils;
import app.common.LoginHelper;
import app.common.toast.ToastUtils;
import app.diag.HealthData;
import app.diagnose.report.DiagnoseView;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.dialog.QrShareDialog;
import app.health.diagnose.HealthDiagFragment;
import app.health.diagnose.HealthVehicleInfoFragment;
import app.health.diagnose.WebDiagnoseFragment;
import logging.Logger2;
import app.mine.PhoneBindFragment;
import app.net2.ApiClient;
import app.net2.RequestSender;
import app.net2.ResultListener;
import prefs.PreferenceHelper;
import device.DeviceUtils;
import http.ResponseCallback;
import app.util6.DigestUtil;
import app.vehicle.HealthReportDataManager;
import app.vehicle.HealthReportTask;
import app.vehicle.LogPermissionTask;
import app.util5.AppUtils;
import utils.MarketTestUtils;
import app.util5.NetworkUtils;
import util.runtime.CarInfo;
import vehicle.beans.CarDataResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class DensoHealthManager {
   /**
    * Shared manager returned by getInstance; clearState sets it back to null, so the next
    * getInstance builds a fresh one.
    */
   public static DensoHealthManager instance;
   /**
    * Static and overwritten by every construction, so every manager and callback uses the latest
    * context; JsCommandHandler.onVehicleInfoFailed casts it to Activity.
    */
   public static Context appContext;
   /**
    * True when the vendor reported by MarketTestUtils matches a fixed vendor name; recomputed in
    * each constructor.
    */
   public static boolean isDensoModel;
   /**
    * Makes startWebDiagnose open HealthXWalkActivity instead of HealthDiagnoseActivity.
    */
   public static boolean useXWalk = true;
   /** Sends the health requests to the test server instead of the live one; off in the app. */
   public static boolean isTestEnvironment = false;
   /**
    * AC page URL stored by JsCommandHandler.onAcDiagCmd. When non-empty, returnToHomePage and
    * dealAIResultForNewUI take their AC branch, and UploadCompletionHandler empties it after
    * opening that page.
    */
   public String acUrl = "";
   /**
    * Notified by JsCommandHandler on command 2 or when an AC URL arrives, but only while no
    * diagnosis is running.
    */
   public ActionCallback acListener = null;
   public String densoHomeUrl;
   public String webCheckUrl;
   /**
    * Last numeric command stored by JsCommandHandler.onWebCmd; -1 means none yet.
    * dealAIResultForNewUI branches on 6, 7 and 8, and returnToHomePage sets 7 on its AC branch.
    */
   public int aiResultCode = -1;
   public String secondaryId = "";
   public String secondaryUrl;
   public String extraInfo = "";
   public String lastError = "";
   /**
    * Kept by checkDensoLogin when the phone lookup fails, so JsCommandHandler can resume or fail
    * the flow after a phone number is set or when command 6 or 7 arrives.
    */
   public ResultCallback resultCallback = null;
   /**
    * Task of the latest account check; the upload methods create one when it is missing and reuse
    * it otherwise.
    */
   public HealthReportTask requestTask;
   /**
    * Holds the vehicle info and diag id of the current check and builds the HealthData reports. It
    * must be set before buildVehicleInfo, the upload methods and the usage-3 path of
    * startWebDiagnose run; startDiagnoseFragment and returnToHomePage create it.
    */
   public HealthReportDataManager diagSession;
   public String serialNo;
   public String vin;
   public String mobile;
   public boolean isChecking = false;
   /**
    * Start of the current check in seconds since the epoch, and the value handed to
    * diagSession.updateDiagId.
    */
   public long lastCheckTime = 0L;
   /**
    * Usage code of the current check, stored by checkDensoLogin and always compared as a string.
    * For example, checkNetworkAndStart and startDensoDiagnose pass "0", and returnToHomePage sets
    * "101" on its home-page branch.
    */
   public String healthUsage = "0";
   public String extraState;
   public String packageId = "";
   /** The vehicle checked is a hybrid (set with the vehicle info of the health check). */
   public boolean isHybrid;
   public MainActivity mainActivity;
   /**
    * Reports waiting for upload; uploadPendingData never starts a second item while one is in
    * progress.
    */
   public ArrayList<HealthData> uploadList;
   public BooleanCallback uploadCallback;
   /**
    * While true, the failure handler in checkDensoStatus skips its toast and feedback; clearState
    * resets it.
    */
   public boolean isRequestDone = false;
   public MessageDialog messageDialog;
   public QrShareDialog helpDialog;
   public android.app.Dialog pendingDialog;
   /**
    * Bound to the thread that builds the manager; showConfirmDialog and the delayed login retry
    * post to it.
    */
   public Handler handler = new Handler();
   public EngineInfoQuery engineQuery;
   /**
    * Sends raw command bytes back to the diagnosis side. It must be set before startDensoDiagnose
    * and the callback classes run, because they call it without the null check that
    * sendFeedbackReturn makes.
    */
   public DiagnoseView commandSender;
   /**
    * Help URLs and their descriptions; while it is null, a help click first runs an account check.
    */
   public JSONObject helpConfig;
   public ArrayList extraList = new ArrayList<>();
   public final JsCommandHandler jsHandler = new JsCommandHandler(this);
   /**
    * Filled by EngineInfoQuery for the VIN given to queryEngineInfo; buildVehicleInfo uses the
    * first engine model and a fuel type only when exactly one was found.
    */
   public final ArrayList<String> engineModels = new ArrayList<>();
   public final ArrayList<String> fuelTypes = new ArrayList<>();
   /**
    * Maps each help button to a help type for handleHelpCommand: button 1 to "2" (check_url),
    * button 2 to "0" (diag_url), button 3 to "1" (repaircase_url) and button 4 to "3"
    * (history_url). Each click is also reported to the analytics tracker.
    */
   public final View.OnClickListener helpClickListener = new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View view) {
         switch(view.getId()) {
         case R.id.tv_help_btn1:
            DensoHealthManager.handleHelpCommand(DensoHealthManager.this, "2");
            break;
         case R.id.tv_help_btn2:
            DensoHealthManager.handleHelpCommand(DensoHealthManager.this, "0");
            break;
         case R.id.tv_help_btn3:
            DensoHealthManager.handleHelpCommand(DensoHealthManager.this, "1");
            break;
         case R.id.tv_help_btn4:
            DensoHealthManager.handleHelpCommand(DensoHealthManager.this, "3");
         }

         SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
   };

   /**
    * Each construction replaces the static appContext and isDensoModel. updateTimestamp only sets
    * lastCheckTime here, because diagSession is still null.
    */
   public DensoHealthManager(Context context) {
      appContext = context;
      isDensoModel = DeviceUtils.isMatch(MarketTestUtils.getVendor(), "DENSO");
      this.updateTimestamp();
   }

   /**
    * The context is used only when no instance exists; later calls return the shared manager and
    * ignore their argument.
    */
   public static DensoHealthManager getInstance(Context context) {
      if (instance == null) {
         instance = new DensoHealthManager(context);
      }

      return instance;
   }

   /**
    * Merges earlier entered vehicle details into the current diagnosis report and adds what the
    * VIN query found. The old carInfo values are read before carInfo is replaced, and they only
    * fill blank fields of the report; a non-empty plate always overrides.
    */
   public final CarInfo buildVehicleInfo() {
      CarInfo carInfo = this.diagSession.carInfo;
      String tester = "";
      String mileage = "";
      String gearbox = "";
      String yearValue = "";
      String monthValue = "";
      String plateNumber = "";
      int fuelType = -1;
      String fuelTypeString = "";
      CarInfo savedCarInfo;
      // With no earlier record the defaults stay: empty strings and fuel type -1.
      if (carInfo != null) {
         tester = carInfo.getInput_tester();
         mileage = this.diagSession.carInfo.getMileage();
         gearbox = this.diagSession.carInfo.getInput_gearbox();
         yearValue = this.diagSession.carInfo.getYear();
         monthValue = this.diagSession.carInfo.getInput_month();
         plateNumber = this.diagSession.carInfo.getPlate();
         fuelType = this.diagSession.carInfo.getFuel_type();
         fuelTypeString = this.diagSession.carInfo.get_fuel_type_string();
      }

      // The current report replaces carInfo; without a report the old record itself is completed
      // and returned.
      if (DiagnoseController.getInstance().getCurrentReport() != null) {
         this.diagSession.carInfo = DiagnoseController.getInstance().getCurrentReport();
         if (DeviceUtils.isEmpty(this.diagSession.carInfo.getInput_tester())) {
            this.diagSession.carInfo.setInput_tester(tester);
         }

         if (DeviceUtils.isEmpty(this.diagSession.carInfo.getMileage())) {
            this.diagSession.carInfo.setMileage(mileage);
         }

         // A blank gearbox is filled into both the input gearbox and the transmission.
         if (DeviceUtils.isEmpty(this.diagSession.carInfo.getInput_gearbox())) {
            this.diagSession.carInfo.setInput_gearbox(gearbox);
            this.diagSession.carInfo.setTransmission(gearbox);
         }

         if (DeviceUtils.isEmpty(this.diagSession.carInfo.getYear())) {
            this.diagSession.carInfo.setYear(yearValue);
         }

         if (DeviceUtils.isEmpty(this.diagSession.carInfo.getInput_month())) {
            this.diagSession.carInfo.setInput_month(monthValue);
         }

         if (!DeviceUtils.isEmpty(plateNumber)) {
            this.diagSession.carInfo.setPlate(plateNumber);
         }

         // Fuel type and its string are always overwritten from the old record, so a missing old
         // record gives -1 and an empty string.
         this.diagSession.carInfo.setFuel_type(fuelType);
         this.diagSession.carInfo.set_fuel_type_string(fuelTypeString);
      }

      savedCarInfo = this.diagSession.carInfo;
      // A fuel type from the VIN query is used only when exactly one was found and it matches one
      // of four known names. The hybrid_2 and hybrid_3 spellings become the health_hybrid text: a
      // single entry equal to health_hybrid_3 is stored as health_hybrid, while a single gasoline
      // entry is kept as it is.
      if (this.fuelTypes.size() == 1) {
         String fuelName = this.fuelTypes.get(0);
         if (appContext.getString(R.string.health_hybrid_2).equals(fuelName) || appContext.getString(R.string.health_hybrid).equalsIgnoreCase(fuelName) || appContext.getString(R.string.health_gasoline).equals(fuelName) || appContext.getString(R.string.health_hybrid_3).equals(fuelName)) {
            if (appContext.getString(R.string.health_hybrid_2).equals(fuelName) || appContext.getString(R.string.health_hybrid_3).equals(fuelName)) {
               fuelName = appContext.getString(R.string.health_hybrid);
            }

            savedCarInfo.set_fuel_type_string(fuelName);
         }
      }

      // When several engine models were returned, the first one found is used.
      if (this.engineModels.size() > 0 && !TextUtils.isEmpty(this.engineModels.get(0))) {
         savedCarInfo.setEngine(this.engineModels.get(0));
      }

      return savedCarInfo;
   }

   /**
    * Starts the check with usage "0" and no callback; stopping early for lack of network or login
    * sends the feedback bytes instead.
    */
   public final void checkNetworkAndStart() {
      if (NetworkUtils.isNetworkAvailable(appContext)) {
         if (LoginHelper.checkLogin(appContext, 1)) {
            this.checkDensoLogin("0", null);
         } else {
            this.sendFeedbackReturn();
         }
      } else {
         this.sendFeedbackReturn();
         ToastUtils.showMessage(appContext, appContext.getString(R.string.network));
      }

   }

   /**
    * Like checkNetworkAndStart but for other usages. When offline or not logged in, no feedback is
    * sent and the callback is never called.
    */
   public final void checkNetworkAndLogin(String usage, ResultCallback callback) {
      if (NetworkUtils.isNetworkAvailable(appContext)) {
         if (LoginHelper.checkLogin(appContext, 1)) {
            this.checkDensoLogin(usage, callback);
         }
      } else {
         ToastUtils.showMessage(appContext, appContext.getString(R.string.network));
      }

   }

   /**
    * Stores the usage and serial number and shows a loading dialog. With a known mobile number it
    * goes straight to the account check; otherwise it first asks for the number with request 8961.
    */
   public final void checkDensoLogin(final String usage, final ResultCallback callback) {
      this.healthUsage = usage;
      this.serialNo = PreferenceHelper.getInstance(appContext).getString("serialNo");
      Object[] params = new Object[]{"densoAILoginCheck SN:" + this.serialNo + " usage:" + usage + " mMobile:" + this.mobile};
      Logger2.info("haizhi", params);
      LoadingDialog.showLoadingDialog(appContext, appContext.getString(R.string.health_user_info_checking), false);
      if (!TextUtils.isEmpty(this.mobile)) {
         this.checkDensoStatus(usage, callback);
      } else {
         RequestSender sender = new LogPermissionTask(appContext);
         sender.resultListener = new ResultListener() {
            @Override
            public void onResult(int code) {
               // Kept so that JsCommandHandler.onMobileSet can resume with this callback once a
               // phone number is set.
               DensoHealthManager.this.resultCallback = callback;
               DensoHealthManager.this.mobile = "";
               LoadingDialog.dismissCurrent(DensoHealthManager.appContext);
               // For code 10003 the user is logged out and login is checked again 200 ms later
               // through LoginRetryRunnable; the callback is not called on this path.
               if (code == 10003) {
                  ToastUtils.show(DensoHealthManager.appContext, DensoHealthManager.appContext.getString(R.string.onlineprogramming_token_invalid));
                  (new LoginDialog(DensoHealthManager.appContext)).logout();
                  DensoHealthManager.this.handler.postDelayed(new LoginRetryRunnable(), 200L);
               } else {
                  Bundle bundle = new Bundle();
                  bundle.putString("fragmentName", PhoneBindFragment.class.getName());
                  bundle.putString("title", DensoHealthManager.appContext.getString(R.string.mine_but_binding_mobile_phone));
                  bundle.putString("health_usage", usage);
                  Intent intent = new Intent(DensoHealthManager.appContext, HealthDiagnoseActivity.class);
                  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                  intent.putExtras(bundle);
                  DensoHealthManager.appContext.startActivity(intent);
               }

            }

            @Override
            public void onData(Bundle bundle) {
               // A phone number returned in the data continues straight to the account check.
               DensoHealthManager.this.mobile = bundle.getString("mobile");
               DensoHealthManager.this.checkDensoStatus(usage, callback);
            }
         };
         sender.sendRequest(8961, true);
      }

   }

   /**
    * Sends the account check (request 8498) with serial number, phone, usage and VIN placed in the
    * task fields. The task is kept in requestTask and reused by the later uploads.
    */
   public final void checkDensoStatus(final String usage, final ResultCallback callback) {
      HealthReportTask task = new HealthReportTask(appContext);
      this.requestTask = task;
      String serial = this.serialNo;
      String phone = this.mobile;
      String vehicleVin = this.vin;
      SsoCheckCallback listener = new SsoCheckCallback(this, usage, callback) {
         @Override
         public void onFailure() {
            LoadingDialog.dismissCurrent(DensoHealthManager.appContext);
            // Failures are shown only while isRequestDone is false. For usage "0" the flow then
            // ends with the feedback bytes and skips the callback, which matters because
            // checkNetworkAndStart passes null.
            if (!DensoHealthManager.this.isRequestDone) {
               if (DensoHealthManager.this.isUsage0(usage)) {
                  ToastUtils.show(DensoHealthManager.appContext, DensoHealthManager.appContext.getString(R.string.health_denso_check_failed));
                  DensoHealthManager.this.sendFeedbackReturn();
                  return;
               }

               ToastUtils.show(DensoHealthManager.appContext, DensoHealthManager.appContext.getString(R.string.health_denso_check_failed));
            }

            // Other usages, and any usage once isRequestDone is true, get false.
            callback.onResult(false);
         }
      };
      task.loginName = serial;
      task.ssoUrl = phone;
      task.checkUrl = usage;
      task.callback6 = listener;
      task.checkTicket = vehicleVin;
      task.sendRequest(8498, true);
   }

   /**
    * Sends command "82" with bytes 0 0 1 1 when a sender is set, except during a scan-plate
    * diagnosis with usage "1" or "4".
    */
   public final void sendFeedbackReturn() {
      if (this.commandSender != null) {
         if (DiagnoseController.getInstance().scanPlateDiag && (this.healthUsage.equalsIgnoreCase("1") || this.healthUsage.equalsIgnoreCase("4"))) {
            return;
         }

         Logger2.debug("haizhi", "*****************feedBackReturnCmd*****************");
         this.commandSender.sendBytes("82", new byte[]{0, 0, 1, 1});
      }

   }

   /**
    * The not-supported message has only an OK button, which sends the feedback bytes.
    */
   public final void showNotSupportDialog() {
      this.showOkDialog(R.string.health_diagnose_not_support_message, new DialogCallback() {
         @Override
         public void onConfirm() {
            DensoHealthManager.this.sendFeedbackReturn();
         }

         @Override
         public void onCancel() {
         }
      });
   }

   /**
    * Outside a scan-plate diagnosis it only sends the feedback bytes. Otherwise it runs a chain:
    * LoginCheckCallback, then checkDensoLogin with MobileBindCallback, then the vehicle upload and
    * the history upload. After any failure, the retry-dialog callback calls this method again on
    * code 0.
    */
   public final void startDensoDiagnose(Activity activity) {
      if (!DiagnoseController.getInstance().scanPlateDiag) {
         this.commandSender.sendBytes("82", new byte[]{0, 0, 1, 1});
         return;
      }

      LoginCheckCallback callback = new LoginCheckCallback(this, activity);
      String loginState = PreferenceHelper.getInstance(activity).getString("login_state");
      // A saved login state of "1" skips the activity's login check and reports code 0 directly;
      // otherwise the activity must be a DiagnoseActivity for the cast.
      if (!loginState.equalsIgnoreCase("1")) {
         ((DiagnoseActivity)activity).checkLoginState(new DiagnoseCallback(callback));
      } else {
         callback.onResult(0, "");
      }

   }

   /**
    * The dialog cannot be cancelled by back or by an outside touch, so one of its two buttons must
    * be used; both button listeners receive the same callback.
    */
   public static void showRetryDialog(DensoHealthManager that, Context context, String warn, ResponseCallback callback) {
      MessageDialog messageDialog = new MessageDialog(context, context.getString(R.string.dialog_title_default), warn, true, true);
      messageDialog.setFirstButton(R.string.down_retry_txt, false, new RetryClickListener(messageDialog, callback));
      messageDialog.setSecondButton(R.string.common_cancel, false, new CancelClickListener(messageDialog, callback));
      messageDialog.setCancelable(false);
      messageDialog.setCanceledOnTouchOutside(false);
      messageDialog.show();
   }

   /**
    * Uploads a type-1 report built from diagSession under a static loading dialog, creating
    * requestTask if no account check created one.
    */
   public final void uploadVehicleInfo(ResultListener listener) {
      LoadingDialog.showStaticLoading(appContext, appContext.getString(R.string.health_upload_vehicle_info));
      if (this.requestTask == null) {
         this.requestTask = new HealthReportTask(appContext);
      }

      this.requestTask.startUpload(this.diagSession.buildReportData(1, null), listener);
   }

   /**
    * Uploads a type-3 report and shows no loading dialog of its own.
    */
   public final void uploadHistory(ResultListener listener) {
      if (this.requestTask == null) {
         this.requestTask = new HealthReportTask(appContext);
      }

      this.requestTask.startUpload(this.diagSession.buildReportData(3, null), listener);
   }

   // Upload types: 0 = waiting, 1 = uploading, 2 = uploaded
   public final synchronized void uploadPendingData() {
      // Starts at most one upload per call: it returns as soon as any item is in progress,
      // otherwise it starts the first waiting item.
      ArrayList<HealthData> list = this.uploadList;
      if (list != null && list.size() != 0) {
         HealthData next = null;
         boolean hasVehicleInfo = false;
         int uploadedCount = 0;
         for (HealthData data : this.uploadList) {
            if (data.getUpload_type() == 1) {
               return;
            }

            if (data.getUpload_type() == 0 && next == null) {
               next = data;
            }

            if (Integer.toString(31).equals(data.getType())) {
               hasVehicleInfo = true;
            }

            if (data.getUpload_type() == 2) {
               uploadedCount++;
            }
         }

         // Progress counts finished items over the whole list, so 2 done of 5 shows 40%; it is
         // shown only when some item has type "31".
         if (next != null) {
            if (hasVehicleInfo) {
               LoadingDialog.dismissCurrent(appContext);
               LoadingDialog.showLoadingDialog(appContext, appContext.getString(R.string.health_upload_vehicle_info) + "( " + uploadedCount * 100 / this.uploadList.size() + "% )", false);
            }

            // The item is marked in progress before the request starts, so a call arriving
            // meanwhile stops at the in-progress check; ReportUploadCallback receives the item.
            next.setUpload_type(1);
            if (this.requestTask == null) {
               this.requestTask = new HealthReportTask(appContext);
            }

            this.requestTask.startUpload(next, new ReportUploadCallback(this, next));
         }
      }
   }

   /**
    * Type 1 starts a new queue and drops the stored callback, type 3 stores callback, and other
    * types append to the current queue. The queue must already exist, so a type-1 call has to come
    * first.
    */
   public final void addUploadData(int type, List<ArrayList<BasicHealthDiagConditionDataStreamBean>> list, BooleanCallback callback) {
      if (type == 1) {
         this.uploadList = new ArrayList<>();
         this.uploadCallback = null;
      } else if (type == 3) {
         this.uploadCallback = callback;
      }

      // The list itself is the lock here, while uploadPendingData locks the manager; a new upload
      // starts only when none is in progress.
      synchronized (this.uploadList) {
         this.uploadList.add(this.diagSession.buildReportData(type, list));
         if (!this.hasUploadType(1)) {
            this.uploadPendingData();
         }
      }
   }

   /**
    * A null or empty list gives false.
    */
   public final boolean hasUploadType(int type) {
      ArrayList<HealthData> list = this.uploadList;
      if (list != null && list.size() != 0) {
         for (HealthData data : this.uploadList) {
            if (data.getUpload_type() == type) {
               return true;
            }
         }
      }

      return false;
   }

   /**
    * Milliseconds are cut to whole seconds, for example 12345678 becomes 12345; the diag id
    * follows only when a session exists.
    */
   public final void updateTimestamp() {
      this.lastCheckTime = System.currentTimeMillis() / 1000L;
      if (this.diagSession != null) {
         this.diagSession.updateDiagId(this.lastCheckTime);
      }

   }

   /**
    * Resets the check, dismisses the open dialogs and empties the upload queue, then drops the
    * shared instance so that getInstance builds a new manager. acUrl, healthUsage, densoHomeUrl,
    * handler and commandSender stay as they are on this object.
    */
   public final void clearState() {
      this.diagSession = null;
      this.requestTask = null;
      this.serialNo = "";
      this.mobile = "";
      this.vin = "";
      this.isChecking = false;
      if (this.messageDialog != null) {
         this.messageDialog.dismiss();
         this.messageDialog = null;
      }

      if (this.pendingDialog != null) {
         this.pendingDialog.dismiss();
         this.pendingDialog = null;
      }

      if (this.uploadList != null) {
         this.uploadList.clear();
      }

      this.uploadList = null;
      this.isRequestDone = false;
      this.webCheckUrl = "";
      this.secondaryUrl = "";
      this.lastCheckTime = 0L;
      this.helpConfig = null;
      this.aiResultCode = -1;
      this.secondaryId = "";
      this.extraInfo = "";
      this.lastError = "";
      instance = null;
      Logger2.info("haizhi", "----denso clear---");
   }

   /**
    * The logo flag is forced off during a scan-plate diagnosis, and the health screen opens in a
    * new task.
    */
   public static void startHealthFragment(DensoHealthManager that, boolean isDensoLogo) {
      if (isDensoLogo && DiagnoseController.getInstance().scanPlateDiag) {
         isDensoLogo = false;
      }

      Bundle bundle = new Bundle();
      bundle.putString("fragmentName", HealthDiagFragment.class.getName());
      bundle.putBoolean("show_denso_logo", isDensoLogo);
      Intent intent = new Intent(appContext, HealthDiagnoseActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      intent.putExtras(bundle);
      appContext.startActivity(intent);
   }

   /**
    * Builds the dialog on the handler's thread and dismisses any earlier messageDialog first, so
    * only one is kept. The first button confirms, a cancel button is added only when hasBack is
    * true, the dialog cannot be dismissed by back or an outside touch, and callback may be null.
    */
   public final void showConfirmDialog(final int strResId, final int leftButResId, final boolean hasBack, final DialogCallback callback) {
      if (this.handler == null) {
         this.handler = new Handler();
      }

      this.handler.post(new Runnable() {
         @Override
         public void run() {
            if (DensoHealthManager.this.messageDialog != null) {
               DensoHealthManager.this.messageDialog.dismiss();
               DensoHealthManager.this.messageDialog = null;
            }

            DensoHealthManager.this.messageDialog = new MessageDialog(DensoHealthManager.appContext, DensoHealthManager.appContext.getString(R.string.dialog_title_default), DensoHealthManager.appContext.getString(strResId), true);
            DensoHealthManager.this.messageDialog.setFirstButton(leftButResId, false, new View.OnClickListener() {
               @Override
               @SensorsDataInstrumented
               public void onClick(View view) {
                  DensoHealthManager.this.messageDialog.dismiss();
                  if (callback != null) {
                     callback.onConfirm();
                  }

                  SensorsDataAutoTrackHelper.trackViewOnClick(view);
               }
            });
            if (hasBack) {
               DensoHealthManager.this.messageDialog.setSecondButton(R.string.cancel, false, new View.OnClickListener() {
                  @Override
                  @SensorsDataInstrumented
                  public void onClick(View view) {
                     DensoHealthManager.this.messageDialog.dismiss();
                     if (callback != null) {
                        callback.onCancel();
                     }

                     SensorsDataAutoTrackHelper.trackViewOnClick(view);
                  }
               });
            }

            DensoHealthManager.this.messageDialog.setCancelable(false);
            DensoHealthManager.this.messageDialog.setCanceledOnTouchOutside(false);
            DensoHealthManager.this.messageDialog.show();
         }
      });
   }

   /**
    * Reads a URL, its description and a title for help types 0 to 3 from helpConfig. Any other
    * type leaves the URL empty, and an empty URL or a missing JSON key shows the error toast
    * instead of the QR dialog.
    */
   public final void showHelpDialog(int type) {
      try {
         this.helpDialog = new QrShareDialog(appContext);
         String url = "";
         String desc = appContext.getString(R.string.health_qr_tip);
         String title = "";
         switch(type) {
         case 0:
            url = this.helpConfig.getString("diag_url");
            desc = this.helpConfig.getString("diag_url_comment");
            title = appContext.getString(R.string.health_btn_health_diagnose);
            break;
         case 1:
            url = this.helpConfig.getString("repaircase_url");
            desc = this.helpConfig.getString("repaircase_url_comment");
            title = appContext.getString(R.string.health_btn_repair);
            break;
         case 2:
            url = this.helpConfig.getString("check_url");
            desc = this.helpConfig.getString("check_url_comment");
            title = appContext.getString(R.string.health_btn_quick_diagnose);
            break;
         case 3:
            url = this.helpConfig.getString("history_url");
            desc = this.helpConfig.getString("history_url_comment");
            title = appContext.getString(R.string.health_btn_daily_record);
         }

         if (TextUtils.isEmpty(url)) {
            ToastUtils.show(appContext, appContext.getString(R.string.health_help_err_tip));
         } else {
            this.helpDialog.showQrState(Boolean.TRUE);
            this.helpDialog.showQrCode(title, desc, url);
            this.helpDialog.show();
         }
      } catch (JSONException e) {
         ToastUtils.show(appContext, appContext.getString(R.string.health_help_err_tip));
         e.printStackTrace();
      }

   }

   /**
    * The type string must parse as an integer. Without helpConfig it first runs an account check
    * with usage "100" and hands the type to HelpLoginCallback.
    */
   public static void handleHelpCommand(DensoHealthManager that, String type) {
      Logger2.info("haizhi", "requestQRInfomation:" + type);
      if (that.helpConfig != null) {
         that.showHelpDialog(Integer.valueOf(type));
      } else {
         that.checkNetworkAndLogin("100", new HelpLoginCallback(that, type));
      }

   }

   /**
    * The view must contain all four help buttons.
    */
   public final void bindHelpButtons(View view) {
      view.findViewById(R.id.tv_help_btn1).setOnClickListener(this.helpClickListener);
      view.findViewById(R.id.tv_help_btn2).setOnClickListener(this.helpClickListener);
      view.findViewById(R.id.tv_help_btn3).setOnClickListener(this.helpClickListener);
      view.findViewById(R.id.tv_help_btn4).setOnClickListener(this.helpClickListener);
   }

   /**
    * One-button form of showConfirmDialog with a yes button and no cancel.
    */
   public final void showOkDialog(int contentResId, DialogCallback listener) {
      this.showConfirmDialog(contentResId, R.string.yes, false, listener);
   }

   /**
    * Shows a loading dialog and uploads the vehicle report. UploadCheckListener gets the usage as
    * it is at this moment, plus an UploadCompletionHandler that wraps callback and offers a retry.
    */
   public final void uploadWithCheck(Context context, BooleanCallback callback) {
      LoadingDialog.showLoadingDialog(context, "正在上传数据，请稍等...", false);
      Logger2.info("haizhi", "开始上传空调点检：" + this.healthUsage);
      UploadCompletionHandler completion = new UploadCompletionHandler(this, context, callback);
      String usage = this.healthUsage;
      this.uploadVehicleInfo(new UploadCheckListener(this, completion, usage));
   }

   /**
    * A non-empty VIN is stored in diagSession, which is created with lastCheckTime when missing;
    * an empty VIN leaves the session untouched.
    */
   public final void startDiagnoseFragment(String usage, String vin, boolean hasDenso) {
      Bundle bundle = new Bundle();
      bundle.putString("fragmentName", HealthVehicleInfoFragment.class.getName());
      bundle.putBoolean("show_denso_logo", hasDenso);
      bundle.putString("usage", usage);
      if (!TextUtils.isEmpty(vin)) {
         if (this.diagSession == null) {
            this.diagSession = new HealthReportDataManager(appContext, this.lastCheckTime);
         }

         this.diagSession.setVehicleInfo(vin, this.lastCheckTime);
      }

      Intent intent = new Intent(appContext, HealthDiagnoseActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      intent.putExtras(bundle);
      appContext.startActivity(intent);
   }

   /**
    * For usage "3" the passed data is replaced by a type-1 report built after the VIN is stored,
    * so diagSession must exist at that point.
    */
   public final void startWebDiagnose(String usage, String vin, HealthData data, boolean hasDenso) {
      Bundle bundle = new Bundle();
      bundle.putString("fragmentName", WebDiagnoseFragment.class.getName());
      bundle.putString("title", appContext.getString(R.string.health_btn_diagnose));
      bundle.putBoolean("show_denso_logo", hasDenso);
      bundle.putString("usage", usage);
      if (this.isUsage3(usage)) {
         this.diagSession.setVehicleInfo(vin, this.lastCheckTime);
         data = this.diagSession.buildReportData(1, null);
      }

      bundle.putString("web_denso_check_url", this.webCheckUrl);
      // Data with the new home-page flag passes only that flag. Other data passes its VIN, ids,
      // token, serial number and start time, and its usage replaces the one put above.
      if (data != null) {
         if (data.isNewHomePageLoginSuccessLogic()) {
            bundle.putBoolean("isNewHomePageLoginSuccessLogic", true);
         } else {
            String fmt = "yyyy-MM-dd HH:mm:ss";
            bundle.putString("vin_code", data.getVin());
            bundle.putString("diag_id", data.getDiag_id());
            bundle.putString("usage", data.getUsage());
            bundle.putString("user_id", data.getUser_id());
            bundle.putString("token24", data.getToken24());
            bundle.putString("serial_no", data.getSerial_number());
            // start_flag is parsed as an integer and formatted as date and time text.
            bundle.putString("diag_date", AppUtils.formatDate(Integer.valueOf(data.getStart_flag()).intValue(), fmt));
         }
      }

      // Unlike the other launches this sets no FLAG_ACTIVITY_NEW_TASK, and Android needs an
      // Activity context to start an activity without it.
      Intent intent = new Intent(appContext, useXWalk ? HealthXWalkActivity.class : HealthDiagnoseActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      intent.putExtras(bundle);
      appContext.startActivity(intent);
   }

   /**
    * Uses the parent of a BaseActivity or the MainActivity itself; if neither matches and none was
    * kept earlier, nothing happens.
    */
   public final void returnToHomePage(Activity activity) {
      if (activity instanceof BaseActivity) {
         Activity parent = activity.getParent();
         if (parent instanceof MainActivity) {
            this.mainActivity = (MainActivity)parent;
         }
      } else if (activity instanceof MainActivity) {
         this.mainActivity = (MainActivity)activity;
      }

      // Closes the embedded DiagnoseActivity before reopening the health page. Values are read
      // from this object first because getInstance may return a new manager after clearState.
      if (this.mainActivity != null) {
         this.mainActivity.getLocalActivityManager().destroyActivity("DiagnoseActivity", true);
         DiagnoseController.getInstance().pendingBundle = null;
         boolean hasAcUrl = this.hasAcUrl();
         String mobile = this.mobile;
         String mDensoHomeUrl = this.densoHomeUrl;
         Intent intent = new Intent(this.mainActivity, HealthXWalkActivity.class);
         Logger2.info("haizhi", "返回健康诊断首页 mHealthUsage:" + this.healthUsage);
         Logger2.info("haizhi", "返回健康诊断首页 mDensoNewUIHomeUrl:" + mDensoHomeUrl);
         // With an AC URL the AC page reopens with the same check time and aiResultCode 7;
         // otherwise the home page opens with a new timestamp and usage "101". Both paths reload
         // the serial number, make a new request task and set the diag id from lastCheckTime.
         if (hasAcUrl) {
            long checkTime = this.lastCheckTime;
            String usage = this.healthUsage;
            intent.putExtra("web_denso_check_url", this.acUrl);
            intent.putExtra("densoNewUiHomeUrl", this.densoHomeUrl);
            intent.putExtra("usage", usage);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            DiagnoseController.getInstance().clearDiagInfo();
            DiagnoseController.getInstance().clearDiagState();
            DensoHealthManager mgr = getInstance(this.mainActivity);
            mgr.densoHomeUrl = mDensoHomeUrl;
            mgr.healthUsage = usage;
            mgr.aiResultCode = 7;
            mgr.lastCheckTime = checkTime;
            mgr.serialNo = PreferenceHelper.getInstance(appContext).getString("serialNo");
            mgr.mobile = mobile;
            mgr.requestTask = new HealthReportTask(appContext);
            if (mgr.diagSession == null) {
               mgr.diagSession = new HealthReportDataManager(appContext, checkTime);
            }

            mgr.diagSession.updateDiagId(checkTime);
         } else {
            intent.putExtra("isDensoHomePage", true);
            intent.putExtra("densoNewUiHomeUrl", this.densoHomeUrl);
            intent.putExtra("mobile", this.mobile);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            DiagnoseController.getInstance().clearDiagInfo();
            DiagnoseController.getInstance().clearDiagState();
            DensoHealthManager mgr = getInstance(this.mainActivity);
            mgr.updateTimestamp();
            mgr.densoHomeUrl = mDensoHomeUrl;
            mgr.healthUsage = "101";
            mgr.serialNo = PreferenceHelper.getInstance(appContext).getString("serialNo");
            mgr.mobile = mobile;
            mgr.requestTask = new HealthReportTask(appContext);
            if (mgr.diagSession == null) {
               mgr.diagSession = new HealthReportDataManager(appContext, mgr.lastCheckTime);
            }

            mgr.diagSession.updateDiagId(mgr.lastCheckTime);
         }

         this.mainActivity.startActivity(intent);
         this.mainActivity.goHome();
         if (hasAcUrl) {
            Logger2.info("haizhi", "返回AC页 usage:" + this.healthUsage);
            Logger2.info("haizhi", "返回AC页:" + this.densoHomeUrl);
         } else {
            Logger2.info("haizhi", "返回健康诊断首页:" + this.densoHomeUrl);
         }
      }

   }

   /**
    * With an AC URL on the shared instance, or with result code 6 (which first refreshes the
    * timestamp), it opens the diagnosis for packageID. Code 7 runs an account check with usage
    * "102" and then opens the vehicle-info screen with usage "2"; code 8 does both with "103". Any
    * other code does nothing.
    */
   public final void dealAIResultForNewUI(Activity activity, String packageID, final String vin) {
      Logger2.info("haizhi", "dealAIResultForNewUI:" + this.aiResultCode + " packageID:" + packageID + " serialNo:" + this.serialNo);
      this.packageId = packageID;
      if (!instance.hasAcUrl()) {
         int resultCode = this.aiResultCode;
         if (7 == resultCode) {
            this.checkNetworkAndLogin("102", new ResultCallback() {
               @Override
               public void onResult(boolean code) {
                  if (code) {
                     DensoHealthManager.this.openDiagnoseByUsage("2", vin);
                  }

               }
            });
            return;
         }

         if (6 != resultCode) {
            if (8 != resultCode) {
               return;
            }

            this.checkNetworkAndLogin("103", new ResultCallback() {
               @Override
               public void onResult(boolean code) {
                  if (code) {
                     DensoHealthManager.this.openDiagnoseByUsage("103", vin);
                  }

               }
            });
            return;
         }

         instance.updateTimestamp();
      }

      AppUtils.openDiagnose(activity, "", packageID, 1);
   }

   /**
    * The logo flag is on only for usage "5".
    */
   public final void openDiagnoseByUsage(String usage, String vin) {
      this.startDiagnoseFragment(usage, vin, "5".equalsIgnoreCase(usage));
   }

   /**
    * Stores the VIN and empties both result lists before the query, so values from an earlier VIN
    * are not mixed in. The URL carries the VIN, a fixed key name and a sign made by
    * ChecksumUtils.md5 over the sign key followed by the VIN; 4369 is the request action number.
    */
   public final void queryEngineInfo(String vehicleVin) {
      this.vin = vehicleVin;
      if (this.engineQuery == null) {
         this.engineQuery = new EngineInfoQuery(appContext);
      }

      this.engineModels.clear();
      this.fuelTypes.clear();
      ApiClient client = this.engineQuery;
      String baseUrl = NetworkUtils.UrlBuilder.getUrl(AppConfig.Urls.cxInfoByVin);
      String signKey = NetworkUtils.UrlBuilder.getUrl(AppConfig.Urls.cxInfoSignKey);
      client.getRequest(baseUrl + "vin=" + vehicleVin + "&keyName=vehicleInternetVin" + "&sign=" + ChecksumUtils.md5(signKey + vehicleVin), 4369);
   }

   public final boolean isUsage3(String usage) {
      return "3".equalsIgnoreCase(usage);
   }

   public final boolean isUsage2(String usage) {
      return "2".equalsIgnoreCase(usage);
   }

   public final boolean isUsage0(String usage) {
      return "0".equalsIgnoreCase(usage);
   }

   /**
    * A non-empty acUrl selects the AC branch in returnToHomePage and dealAIResultForNewUI.
    */
   public final boolean hasAcUrl() {
      return !TextUtils.isEmpty(this.acUrl);
   }

   public static interface DialogCallback {
      void onConfirm();

      void onCancel();
   }

   public static interface BooleanCallback {
      void onResult(boolean result);
   }

   public static interface ResultCallback {
      void onResult(boolean result);
   }

   public static interface ActionCallback {
      void onReady();
   }

   /**
    * The login check (request 8498 of HealthReportTask) started by checkDensoStatus: the task reads
    * the manager, the usage and the result callback when the answer comes, and calls onFailure
    * when there is none.
    */
   public abstract static class SsoCheckCallback implements HealthReportTask.HealthTaskCallback {
      public final DensoHealthManager manager;
      public final String usage;
      public final ResultCallback resultCallback;

      public SsoCheckCallback(DensoHealthManager manager, String usage, ResultCallback resultCallback) {
         this.manager = manager;
         this.usage = usage;
         this.resultCallback = resultCallback;
      }

      public abstract void onFailure();
   }

   /**
    * Query by VIN whose results fill engineModels and fuelTypes, which buildVehicleInfo reads.
    */
   public final class EngineInfoQuery extends ApiClient {
      public EngineInfoQuery(Context context) {
         super(context);
      }

      /**
       * A failure or an empty response leaves the lists empty. Each value is added once, in the
       * order found, and engine models come from two separate fields of each spec.
       */
      @Override
      public final void onResult(boolean success, String content, int action) {
         Logger2.info("haizhi", "LY查询结果:" + success + " json:" + content);
         if (success) {
            CarDataResponse response = abbi.io.abbisdk.c0_2.fromJson(content, CarDataResponse.class);
            if (response != null) {
               List<CarDataResponse.CarSpec> list = response.getData();
               if (list != null) {
                  for (CarDataResponse.CarSpec spec : list) {
                     if (!TextUtils.isEmpty(spec.getEngineModel()) && !DensoHealthManager.this.engineModels.contains(spec.getEngineModel())) {
                        DensoHealthManager.this.engineModels.add(spec.getEngineModel());
                     }

                     if (!TextUtils.isEmpty(spec.getFDJXH()) && !DensoHealthManager.this.engineModels.contains(spec.getFDJXH())) {
                        DensoHealthManager.this.engineModels.add(spec.getFDJXH());
                     }

                     if (!TextUtils.isEmpty(spec.getRYLX()) && !DensoHealthManager.this.fuelTypes.contains(spec.getRYLX())) {
                        DensoHealthManager.this.fuelTypes.add(spec.getRYLX());
                     }
                  }

                  Logger2.info("haizhi", "LY查询结果 engineList:" + DensoHealthManager.this.engineModels);
                  Logger2.info("haizhi", "LY查询结果 fuelList:" + DensoHealthManager.this.fuelTypes);
               }
            }
         }

      }
   }
}
