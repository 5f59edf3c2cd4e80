package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.WebRemote.RemoteSmartLinkActivity;
import com.renvenix.x431pro.activity.WebRemote.RemoteSmartLinkActivity2;
import com.renvenix.x431pro.activity.data.ReportActivity;
import com.renvenix.x431pro.activity.data.ReportEuroActivity;
import com.renvenix.x431pro.activity.diagnose.NewEnergyActivity;
import com.renvenix.x431pro.activity.info.InfoActivity;
import com.renvenix.x431pro.activity.info.RepairInfoActivity;
import com.renvenix.x431pro.activity.onlineSupport.OnlineSupportActivity;
import com.renvenix.x431pro.activity.onlineservice.OnlineServiceActivity;
import com.renvenix.x431pro.activity.shopping.ShoppingActivity;
import com.renvenix.x431pro.activity.tools.ToolsActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStripOther;
import app.account2.AccountManager;
import app.common.AppConfig;
import app.common.FunctionCodeInfo;
import app.common.LoginHelper;
import app.common.NetworkUtils;
import app.common.toast.ToastUtils;
import app.data.db.DatabaseHelper;
import app.diagnose.stats.FileUtils;
import app.diagnose4.DiagnoseController;
import app.diagnose4.ExitNavigator;
import app.dialog.DialogHelper;
import app.dialog.LatestMessageDialog;
import app.dialog.MessageDialog;
import app.pridator.PridatorUtils;
import app.remote2.DiagSoftRepository;
import app.upload2.FuncStatusLoader;
import app.upload2.UsageReporter;
import callback.ResultCallback;
import location.LocationInfo;
import log.Logger2;
import app.function.AppFunction;
import app.function.LicenseItem;
import prefs.PreferenceHelper;
import reactive.StreamObserver;
import reactivedisposables.StreamHandle;
import reactiveschedulers.IoScheduler;
import reactiveui.MainScheduler;
import app.util5.AppUtils;
import utils.DeviceChecks;
import app.util5.DeviceIdUtil;
import app.util5.PathUtils;
import app.util5.ProductLookup;
import app.util5.StringUtils;
import app.util5.UrlUtils;
import java.io.Serializable;
import java.util.List;

// Routes home-screen actions to their feature flows and reports their use.
public final class HomeFragment2 implements ResultCallback {
  private static final String TAG = "devshop";

  public static HomeFragment2 sInstance;

  public static boolean isAdFetched = false;


  public SparseArray<View> viewCache;
  public boolean busy = false;

  public final BaseActivity activity;
  public final Context context;
  public HomeDataHelper adapterHolder;
  public PagerSlidingTabStripOther tabStrip;
  public MyViewPager viewPager;
  public HomeGridAdapter gridAdapter;
  public LatestMessageDialog dialogHelper;
  public String currentTitle;
  public GridView gridSecondary;
  public MessageDialog confirmDialog;
  public LocationInfo dataManager;

  public final DeviceIdUtil homeLogic;
  /**
   * The no-argument Handler binds to the looper of the thread that builds this object, so
   * construct it on a looper thread. Only message.what is forwarded.
   */
  public final Handler messageHandler = new Handler() {
    @Override
    public final void handleMessage(Message message) {
      DeviceIdUtil.dispatchMessage(HomeFragment2.this.context, message.what);
    }
  };
  public String cachedTitle;

  // Launches upgrade page with return extras.
  public final void openUpgrade() {
    PreferenceHelper.getInstance(context).putBoolean("refresh_upgrade", false);
    Intent intent = new Intent(context, UpgradeActivity.class);
    intent.putExtra("softPackageId", "");
    ((MainActivity) activity.getParent()).startChildActivity(
            UpgradeActivity.class,
            SuperActivity.putLastActivityExtra(activity, intent)
    );
    UsageReporter.Holder.INSTANCE.reportMainMenuUse(
            AppUtils.getReportSerialNo(context),
            "\u8f6f\u4ef6\u5347\u7ea7"
    );
  }

  // Launches key programming assistant.
  public final void startKeyProgrammer() {
    // Without the app installed only a tip is shown. Usage is still reported on every path below.
    if (AppUtils.isAppInstalled(context, "com.xhorse.assembly")) {
      if (PridatorUtils.isPridatorEnabled()) {
        // With PRIDATOR enabled the app is opened through the login dialog and its callback, not
        // directly.
        PridatorUtils.showPridatorLoginDialog(context, merchantVerifyCallback);
      } else {
        openXhorseAssembly(context);
      }
    } else {
      AppUtils.showSoftwareMissingTip(
              (BaseActivity) context,
              context.getString(R.string.key_program_app),
              null
      );
    }
    UsageReporter.Holder.INSTANCE.reportMainMenuUse(
            AppUtils.getReportSerialNo(context),
            "KeyProgrammerDiag"
    );
  }

  // Starts EV reset diagnostics for specific module keys.
  public final void startEvReset(String evResetConfigKey) {
    // A trial or discontinued stop returns before any report is sent.
    if (isTrialExpired()) return;
    if (isDiscontinued()) return;
    // Activation is looked up per config key against the stored "serialNo".
    if (DatabaseHelper.getInstance(context).querySoftware(
            evResetConfigKey,
            PreferenceHelper.getInstance(context).getString("serialNo")
    ).isActivated) {
      // Each known key maps to one diagnostic module. An activated key not listed here does
      // nothing.
      if ("EV_RESET_COMPA".equals(evResetConfigKey)) {
        DiagnoseController.getInstance().enterDiagModule(activity, "COMPA_CHECK", 0, null);
      } else if ("EV_RESET_DCDC".equals(evResetConfigKey)) {
        DiagnoseController.getInstance().enterDiagModule(activity, "DCDC_CHECK", 0, null);
      } else if ("EV_RESET_OBC".equals(evResetConfigKey)) {
        DiagnoseController.getInstance().enterDiagModule(activity, "OBC_CHECK", 0, null);
      } else if ("EV_RESET_MHEV".equals(evResetConfigKey)) {
        DiagnoseController.getInstance().enterDiagModule(activity, "TEST48V_CHECK", 0, null);
      } else if ("EV_RESET_BCR".equals(evResetConfigKey)) {
        DiagnoseController.getInstance().enterDiagModule(activity, "BCR_CHECK", 0, null);
      } else if ("EV_RESET_HVPO".equals(evResetConfigKey)) {
        DiagnoseController.getInstance().enterDiagModule(activity, "HVPO_CHECK", 0, null);
      }
    } else {
      // The buy/download dialog appears only when the login requirement is met. Cancel opens the
      // upgrade page, and confirm opens the software package shop for the stored serial.
      if (LoginHelper.requireLogin(context, 1)) {
        new DialogHelper() {
          @Override
          public final void onCancel() {
            // The stored context may be MainActivity itself or a child activity whose parent is
            // MainActivity.
            Context context = HomeFragment2.this.context;
            if (!(context instanceof MainActivity)) {
              context = ((Activity) context).getParent();
            }
            ((MainActivity) context).startChildActivity(UpgradeActivity.class, null);
          }

          @Override
          public final void onConfirm() {
            openSoftwarePackage(PreferenceHelper.getInstance(HomeFragment2.this.context).getString("serialNo"));
          }
        }.showDialogWithRes(
                context,
                R.string.dialog_title_default,
                R.string.text_newenergy,
                R.string.buy_and_activation,
                R.string.btn_downlaod
        );
      }
      // Usage is reported only on the not-activated path, whether or not the login passed.
      UsageReporter.Holder.INSTANCE.reportMainMenuUse(AppUtils.getReportSerialNo(context), evResetConfigKey);
    }
  }

  // Launches Facebook page with suitable title based on branding.
  public final void openFacebook(String facebookUrl) {
    NormalWebActivity.startWebPageWithFlag(
            (Activity) context,
            facebookUrl,
            AppUtils.isCustomBrand(context) ?
                    context.getString(R.string.home_facebook) : context.getString(R.string.home_launch_facebook),
            false
    );
    UsageReporter.Holder.INSTANCE.reportMainMenuUse(
            AppUtils.getReportSerialNo(context),
            "Launch_facebook"
    );
  }

  // Opens the shop page limited to card purchase.
  public final void openRenewalShop(String evResetConfigKey) {
    // An empty key returns before the network check, so the user sees no toast.
    if (StringUtils.isEmpty(evResetConfigKey)) return;
    Logger2.debug(
            "xyz",
            "startGotoShoppingCenterRenewal.sn=" +
                    evResetConfigKey +
                    "mContext=" +
                    context
    );
    if (!NetworkUtils.isNetworkAvailable(context)) {
      Toast.makeText(
              context,
              R.string.common_network_unavailable,
              Toast.LENGTH_SHORT
      ).show();
    } else {
      // If login is required and not satisfied, nothing opens and nothing is reported.
      if (!LoginHelper.requireLogin(context, 1)) return;
      if (!AccountManager.getInstance().isSuperUser(context)) {
        ToastUtils.showToast(
                context,
                R.string.unsuppport_authority
        );
      } else {
        String mShoppingUrl = AppUtils.getShoppingUrlByKey(
                context,
                evResetConfigKey,
                0
        );
        String mall = context.getResources().getString(R.string.mall);
        if (AppUtils.useBrandShopTitle(context)) {
          mall = context.getResources().getString(R.string.launch_shop);
        }
        // A null shop URL is only logged. No page opens and no usage is reported.
        if (mShoppingUrl != null) {
          // The suffix is joined with '&', so the URL from getShoppingUrlByKey must already carry
          // a query string.
          NormalWebActivity.startWebPageWithFlag(
                  activity,
                  mShoppingUrl + "&customer=only_card",
                  mall,
                  false
          );
          // Shop usage is reported under the given key, not the report serial number used
          // elsewhere.
          UsageReporter.Holder.INSTANCE.reportMainMenuUse(
                  evResetConfigKey,
                  context.getResources().getString(R.string.store)
          );
        } else Logger2.error(TAG, "getShoppingUrlByKey is null");
      }
    }
  }

  // Starts VIN check module.
  public final void startVinCheck(BaseActivity activity) {
    if (isTrialExpired()) return;
    if (isDiscontinued()) return;
    DiagnoseController.getInstance().enterDiagModule(
            activity,
            DiagnoseController.msvinFragmentName,
            0,
            null
    );
    UsageReporter.Holder.INSTANCE.reportMainMenuUse(
            AppUtils.getReportSerialNo(context),
            "多系统VIN检测"
    );
  }

  // Opens shopping center with extended details.
  public final void openShoppingCenter(String evResetConfigKey, FunctionCodeInfo info, int activityType) {
    // Only the discontinued gate applies here. There is no trial, network or login check.
    if (isDiscontinued()) return;
    if (!AccountManager.getInstance().isSuperUser(context)) {
      ToastUtils.showToast(
              context,
              R.string.unsuppport_authority
      );
    } else if (AppUtils.isNativeShopSupported() && !AppUtils.isShopRestricted(context) && !AppUtils.isRedSeries(context)) {
      Intent intent = new Intent(context, ShoppingActivity.class);
      intent.putExtra("sn", evResetConfigKey);
      // activityType doubles as the shop's start index. Function extras are added only when info
      // is present.
      intent.putExtra("start_index", activityType);
      if (info != null) {
        intent.putExtra("functionCode", info.getFunctionCode());
        intent.putExtra("activityType", info.getActivityType());
      }
      // Started as a plain activity, not as a MainActivity child page.
      context.startActivity(intent);
    } else {
      String mShoppingUrl = AppUtils.getShoppingUrlByKey(
              context,
              evResetConfigKey,
              activityType
      );
      String mall = context.getResources().getString(R.string.mall);
      if (AppUtils.useBrandShopTitle(context)) {
        mall = context.getResources().getString(R.string.launch_shop);
      }
      if (mShoppingUrl != null) {
        NormalWebActivity.startWebPageWithFunction(
                activity,
                mShoppingUrl,
                mall,
                info
        );
        UsageReporter.Holder.INSTANCE.reportMainMenuUse(
                evResetConfigKey,
                context.getResources().getString(R.string.mall)
        );
      } else Logger2.error(TAG, "getShoppingUrlByKey is null");
    }
  }

  // Opens repair information.
  public final void openRepairInfo() {
    // The service-unavailable notice takes precedence over every edition check.
    if (AppUtils.isServiceUnavailable()) {
      ToastUtils.showNotice(
              context,
              R.string.service_not_available
      );
    } else if (!GDApplication.infoEdition && !AppUtils.isInfoCenterEnabled(context) && !GDApplication.infoEditionLite && !GDApplication.infoEditionPlus) {
      if (AppUtils.usesExternalRepairPortal(context)) {
        UrlUtils.openCustomTab(
                activity,
                Uri.parse("http://www.repair-portal.example/")
        );
      } else {
        RepairInfoActivity.start(activity);
      }
    } else {
      InfoActivity.start(activity);
    }
    // Reported even when only the unavailable notice was shown.
    UsageReporter.Holder.INSTANCE.reportMainMenuUse(
            AppUtils.getReportSerialNo(context),
            "维修资料"
    );
  }

  /**
   * Opens the web shop with a redirect derived from the mall type.
   */
  public final void openMallWithType(String evResetConfigKey, String targetUrlType) {
    if (isDiscontinued()) return;
    if (!AccountManager.getInstance().isSuperUser(context)) {
      ToastUtils.showToast(
              context,
              R.string.unsuppport_authority
      );
    } else {
      String mShoppingUrl = AppUtils.getShoppingUrlByKey(
              context,
              evResetConfigKey,
              0
      );
      String mall = context.getResources().getString(R.string.mall);
      if (AppUtils.useBrandShopTitle(context)) {
        mall = context.getResources().getString(R.string.launch_shop);
      }
      if (mShoppingUrl != null) {
        // Strips the "MALL_TYPE_" prefix and lower-cases the rest. For example,
        // "MALL_TYPE_PRODUCT" becomes "&redirect=product". targetUrlType must not be null.
        mShoppingUrl = mShoppingUrl + "&redirect=" + targetUrlType.replace(
                "MALL_TYPE_", ""
        ).toLowerCase();
        NormalWebActivity.startWebPageLegacy(activity, mShoppingUrl, mall);
        UsageReporter.Holder.INSTANCE.reportMainMenuUse(
                evResetConfigKey,
                context.getResources().getString(R.string.mall)
        );
      } else Logger2.error(TAG, "getShoppingUrlByKey is null");
    }
  }

  // Opens extension modules with a given name and function list.
  public final void openExtensionModules(String title, List<AppFunction> appFunctions) {
    Logger2.debug(
            TAG,
            "enterMergeExtensionModules enter.name=" + title
    );
    Intent intent = new Intent(context, ExtensionModulesActivity.class);
    intent.putExtra("name", title);
    intent.putExtra(
            "intent_extra_key_last_activity_class",
            SuperActivity.resolveBaseActivity(this.activity).getClass()
    );
    // The list is passed as Serializable, so callers must supply a serializable List
    // implementation.
    intent.putExtra("appFunctionsList", (Serializable) appFunctions);
    // title must not be null. currentTitle ends up holding the last opened title.
    if (!title.equals(currentTitle)) {
      currentTitle = title;
    }
    AppUtils.startMainSubPage(
            activity,
            ExtensionModulesActivity.class,
            intent
    );
    UsageReporter.Holder.INSTANCE.reportMainMenuUse(
            AppUtils.getReportSerialNo(this.activity),
            title
    );
  }

  // Opens product page.
  public final void openProductPage(String evResetConfigKey) {
    if (!NetworkUtils.isNetworkAvailable(context)) {
      Toast.makeText(
              context,
              R.string.common_network_unavailable,
              Toast.LENGTH_SHORT
      ).show();
    } else {
      if (!LoginHelper.requireLogin(context, 1)) return;
      if (!AccountManager.getInstance().isSuperUser(context)) {
        ToastUtils.showToast(
                context,
                R.string.unsuppport_authority
        );
      } else {
        String mShoppingUrl = AppUtils.getShoppingUrlByKey(
                context,
                evResetConfigKey,
                0
        );
        String mall = context.getResources().getString(R.string.mall);
        if (AppUtils.useBrandShopTitle(context)) {
          mall = context.getResources().getString(R.string.launch_shop);
        }
        if (mShoppingUrl != null) {
          NormalWebActivity.startWebPageWithFlag(
                  activity,
                  mShoppingUrl + "&redirect=product",
                  mall,
                  false
          );
          UsageReporter.Holder.INSTANCE.reportMainMenuUse(
                  evResetConfigKey,
                  context.getResources().getString(R.string.mall)
          );
        } else Logger2.error(TAG, "getShoppingUrlByKey is null");
      }
    }
  }

  /**
   * Picks the report screen. Red model, red series or red region uses the red reports. Otherwise
   * the Euro edition uses the Euro reports and the rest use the default.
   */
  public final void openMyReports() {
    Class<?> cls = ReportActivity.class;
    if (!AppUtils.isRedModel(context) && !AppUtils.isRedSeries(context)) {
      AccountManager.getInstance();
      if (!AppUtils.isRedRegion(context)) {
        if (GDApplication.isEuroEdition) cls = ReportEuroActivity.class;
      } else {
        cls = ReportsActivityForRed.class;
      }
    } else {
      cls = ReportsActivityForRed.class;
    }
    activity.startMainSubActivity(cls, (Intent) null);
    UsageReporter.Holder.INSTANCE.reportMainMenuUse(AppUtils.getReportSerialNo(context), "\u6211\u7684\u62a5\u544a");
  }

  // Opens renewal webpage.
  public final void openRenewalWeb(String evResetConfigKey) {
    Logger2.debug(
            "xyz",
            "startGotoShoppingCenterRenewal.sn=" +
                    evResetConfigKey +
                    "mContext=" +
                    context
    );
    if (!NetworkUtils.isNetworkAvailable(context)) {
      Toast.makeText(
              context,
              R.string.common_network_unavailable,
              Toast.LENGTH_SHORT
      ).show();
    } else {
      if (!LoginHelper.requireLogin(context, 1)) return;
      if (!AccountManager.getInstance().isSuperUser(context)) {
        ToastUtils.showToast(
                context,
                R.string.unsuppport_authority
        );
      } else {
        String mShoppingUrl = AppUtils.getShoppingUrlByKey(
                context,
                evResetConfigKey,
                0
        );
        String mall = context.getResources().getString(R.string.mall);
        if (AppUtils.useBrandShopTitle(context)) {
          mall = context.getResources().getString(R.string.launch_shop);
        }
        if (mShoppingUrl != null) {
          // Prefers the activity field. Otherwise falls back to the context, but only if it is an
          // Activity. When neither applies no page opens, yet usage is still reported.
          if (activity != null) {
            NormalWebActivity.startWebPageWithFlag(
                    (Activity) activity,
                    mShoppingUrl + "&redirect=renew",
                    mall,
                    false
            );
          } else {
            Context context = this.context;
            if (context instanceof Activity) {
              NormalWebActivity.startWebPageWithFlag(
                      (Activity) context,
                      mShoppingUrl + "&redirect=renew",
                      mall,
                      false
              );
            }
          }
          UsageReporter.Holder.INSTANCE.reportMainMenuUse(
                  evResetConfigKey,
                  context.getResources().getString(R.string.mall)
          );
        } else Logger2.error(TAG, "getShoppingUrlByKey is null");
      }
    }
  }

  // Launches new energy diagnostics, checking the function purchase status first.
  public final void openNewEnergyDiag() {
    // Status is cached per product serial. Unsupported serials skip the check and launch directly.
    String userId = AppUtils.getProductSerialNo(context);
    if (DeviceChecks.isSupportedSerial(userId)) {
      // With no cached entry the status reads as "0", which forces a query.
      String status = PreferenceHelper.getInstance(context).getStringOrDefault(
              "pdt_all_func_status" + userId,
              "0"
      );
      // A "0", a "-1" or a purchase-required status triggers a fresh query. Any other cached value
      // launches without asking the server.
      if ("0".equals(status) || "-1".equals(status) || FuncStatusLoader.isPurchaseRequired(status)) {
        // The query runs on the IO scheduler and results arrive on the main scheduler, so the
        // dialog and activity start happen on the UI thread. Only onNext acts.
        new DiagSoftRepository(GDApplication.appContext).queryFuncStatus(userId, false)
                .subscribeOn(IoScheduler.INSTANCE)
                .observeOn(MainScheduler.get())
                .subscribe(new StreamObserver() {
                  @Override
                  public final void onComplete() {
                  }

                  @Override
                  public final void onError(Throwable th) {
                  }

                  @Override
                  public final void onSubscribe(StreamHandle handle) {
                  }

                  @Override
                  public final void onNext(Object obj) {
                    String s = (String) obj;
                    Logger2.debug("xyz", "onNext.s=" + s);
                    // The fresh status replaces the cache, so a later call can skip the query once
                    // the status no longer needs a purchase.
                    PreferenceHelper.getInstance(GDApplication.appContext).putString(
                            "pdt_all_func_status" + userId,
                            s
                    );
                    // A purchase-required status shows a message only. The diagnostic does not
                    // start.
                    if (FuncStatusLoader.isPurchaseRequired(s)) {
                      Context context = HomeFragment2.this.context;
                      MessageDialog messageDialog = new MessageDialog(
                              context,
                              context.getString(R.string.dialog_title_default),
                              HomeFragment2.this.context.getString(R.string.fun_bug_message),
                              true
                      );
                      messageDialog.setFirstButton(
                              R.string.yes,
                              false,
                              new DialogDismissClickListener(this, messageDialog)
                      );
                      messageDialog.show();
                    } else {
                      HomeFragment2.this.activity.startMainSubActivity(NewEnergyActivity.class, null);
                      UsageReporter.Holder.INSTANCE.reportMainMenuUse(
                              AppUtils.getReportSerialNo(HomeFragment2.this.context),
                              "\u65b0\u80fd\u6e90\u8bca\u65ad"
                      );
                    }
                  }
                });
        // Returning here leaves the launch to onNext. Without it the module would open before the
        // purchase status is known.
        return;
      }
    }
    // Reached for unsupported serials or when the cached status needs no query.
    activity.startMainSubActivity(NewEnergyActivity.class, null);
    UsageReporter.Holder.INSTANCE.reportMainMenuUse(
            AppUtils.getReportSerialNo(context),
            "\u65b0\u80fd\u6e90\u8bca\u65ad"
    );
  }

  // Opens the software package page in the shop.
  public final void openSoftwarePackage(String evResetConfigKey) {
    if (!NetworkUtils.isNetworkAvailable(context)) {
      Toast.makeText(
              context,
              R.string.common_network_unavailable,
              Toast.LENGTH_SHORT
      ).show();
    } else {
      if (!LoginHelper.requireLogin(context, 1)) return;
      if (!AccountManager.getInstance().isSuperUser(context)) {
        ToastUtils.showToast(
                context,
                R.string.unsuppport_authority
        );
      } else {
        String mShoppingUrl = AppUtils.getShoppingUrlByKey(
                context,
                evResetConfigKey,
                0
        );
        String mall = context.getResources().getString(R.string.mall);
        if (AppUtils.useBrandShopTitle(context)) {
          mall = context.getResources().getString(R.string.launch_shop);
        }
        if (mShoppingUrl != null) {
          NormalWebActivity.startWebPageWithFlag(
                  (Activity) activity,
                  mShoppingUrl + "&redirect=software_package",
                  mall,
                  false
          );
          UsageReporter.Holder.INSTANCE.reportMainMenuUse(
                  evResetConfigKey,
                  context.getResources().getString(R.string.mall)
          );
        } else Logger2.error(TAG, "getShoppingUrlByKey is null");
      }
    }
  }

  // Opens the shared repair station page.
  public final void openRepairShare(String title) {
    // Nothing opens or is reported unless repair sharing is allowed on this device.
    if (!DeviceChecks.canShareRepair(context)) return;
    // The context is cast to both Activity and BaseActivity here.
    NormalWebActivity.startWebPageWithFlag(
            (Activity) context,
            UrlUtils.formatUrl(
                    (BaseActivity) context,
                    "https://repairs.example/indexapp/sharerepair?user_id={user_id}&access_token={access_token}&app_id={app_id}&ver={ver}&source=&lon={lon}&lat={lat}"
            ),
            title,
            false
    );
    UsageReporter.Holder.INSTANCE.reportMainMenuUse(
            AppUtils.getReportSerialNo(this.context),
            "\u65b0\u80fd\u6e90\u5de5\u4f4d"
    );
  }

  // Starts online programming.
  public final void openOnlineProgramming() {
    if (isTrialExpired()) return;
    if (isDiscontinued()) return;
    if (!AppUtils.isOnlineProgrammingBlocked(context)) {
      DiagnoseController.getInstance().enterDiagModule(
              SuperActivity.resolveBaseActivity(this.activity),
              DiagnoseController.onlineProgrammingFragmentName,
              0,
              null
      );
      UsageReporter.Holder.INSTANCE.reportMainMenuUse(
              AppUtils.getReportSerialNo(context),
              "在线编程"
      );
    }
  }

  // Launches immobiliser reset programming flow.
  public final void startImmoProg(int sourceActivityType) {
    // Trial and discontinued gates return before progActivityType is recorded and before any
    // report.
    if (isTrialExpired()) return;
    if (isDiscontinued()) return;
    // Recorded before the activation check, so it is set even when the software turns out to be
    // missing.
    ExitNavigator.progActivityType = sourceActivityType;
    // Activation is checked against "carSerialNo". On success that serial is copied into
    // "serialNo" for the flows that follow.
    if (DatabaseHelper.getInstance(context).querySoftware(
            "RESETPROG",
            PreferenceHelper.getInstance(context).getString("carSerialNo")
    ).isActivated) {
      PreferenceHelper.getInstance(context).putString(
              "serialNo",
              PreferenceHelper.getInstance(context).getString("carSerialNo")
      );
      // The disclaimer shows until it is confirmed once. Cancelling leaves the flag false, so it
      // appears again next time.
      if (!PreferenceHelper.getInstance(context).getBoolean("show_desclaimer", false)) {
        new DialogHelper() {
          @Override
          public final void onCancel() {
          }

          @Override
          public final void onConfirm() {
            PreferenceHelper.getInstance(HomeFragment2.this.context).putBoolean("show_desclaimer", true);
            if (PridatorUtils.isPridatorEnabled()) {
              // With PRIDATOR enabled the module is entered through the login dialog callback.
              PridatorUtils.showPridatorLoginDialog(HomeFragment2.this.activity, HomeFragment2.this.merchantBindCallback);
            } else DiagnoseController.getInstance().enterDiagModule(
                    HomeFragment2.this.activity,
                    "IMMO_PROG",
                    0,
                    null
            );
          }
        }.showDialogWithRes(
                context,
                R.string.statement_title_txt,
                com.launch.core.R.string.text_desclaimer,
                R.string.text_agree,
                R.string.forbidden
        );
      } else if (PridatorUtils.isPridatorEnabled())
        PridatorUtils.showPridatorLoginDialog(activity, merchantBindCallback);
      else DiagnoseController.getInstance().enterDiagModule(
              activity,
              "IMMO_PROG",
              0,
              null
      );
    } else AppUtils.showSoftwareMissingTip(
            activity,
            "RESETPROG",
            null
    );
    // Reported on every path past the gates, including the missing-software tip.
    UsageReporter.Holder.INSTANCE.reportMainMenuUse(
            AppUtils.getReportSerialNo(context),
            "PROG"
    );
  }

  /**
   * Enters traditional diagnosis, gated by public-menu config for two function codes.
   */
  public final void openTraditionalDiag(String title, String functionCode, int activityType, int... targetModels) {
    // The public-menu gate applies only when enabled and only for "ev_local_diag" or
    // "batteryPack_diag".
    if (DeviceChecks.isPublicMenuCheckEnabled()
            && !TextUtils.isEmpty(functionCode)
            && (functionCode.equals("ev_local_diag") || functionCode.equals("batteryPack_diag"))) {
      String sn = PreferenceHelper.getInstance(this.context).getString("serialNo");
      // The config key is built as prefix + "PUBLICMENU" + serial + functionCode. A missing or
      // empty value blocks the launch with a dialog: cancel opens the renewal shop, and confirm
      // shows the upgrade page.
      if (TextUtils.isEmpty(
              FileUtils.readValue(
                      PathUtils.getConfigFilePath(PathUtils.getDiagnosePath()),
                      NetworkUtils.getKeyPrefix() + "PUBLICMENU" + sn + functionCode,
                      ""
              )
      )) {
        new DialogHelper() {
          @Override
          public final void onCancel() {
            HomeFragment2.this.openRenewalShop(sn);
          }

          @Override
          public final void onConfirm() {
            HomeFragment2.this.showUpgrade();
          }
        }.showDialogWithSecond(
                this.context,
                R.string.tip_txt,
                R.string.tip_immo_download,
                R.string.btn_downlaod,
                R.string.buy,
                true
        );
        return;
      }
    }
    // Trial, discontinued and serial checks run only after the public-menu gate passes.
    if (!this.isTrialExpired()) {
      if (!this.isDiscontinued()) {
        if (androidx.appcompat.app.v_2.Q(AppUtils.getSerialNo(this.context))) {
          Context context = this.context;
          ToastUtils.showMessage(context, context.getString(R.string.have_no_serialno));
        } else {
          // These static navigator fields are set before entering the module so the exit path can
          // read them.
          ExitNavigator.diagActivityType = activityType;
          Intent intent = new Intent();
          intent.putExtra("activity_title", title);
          intent.putExtra("publicmenu", "publicmenu");
          intent.putExtra("activityType", activityType);
          ExitNavigator.publicMenuMode = 1;
          intent.putExtra("functionCode", functionCode);
          // functionCode must not be null on this path. Expiry status is added only for the Euro
          // edition battery pack.
          if (GDApplication.isEuroEdition && functionCode.equals("batteryPack_diag")) {
            ProductLookup.Finder finder = ProductLookup.finder;
            intent.putExtra(
                    "expire_status",
                    finder.findItem(LicenseItem.Companion.getBATTERYPACK()).getExpire_status()
            );
          }

          intent.putExtra("is_tradition_online", true);
          // Only the first target model is sent. With no varargs the extra is omitted.
          if (targetModels.length > 0) {
            intent.putExtra("target_model", targetModels[0]);
          }
          DiagnoseController controller = DiagnoseController.getInstance();
          Activity target = this.activity;
          // If the activity field is null, the context must be an Activity.
          controller.enterDiagModule(
                  target == null ? (Activity) this.context : target,
                  "TRADITION_OLINE_CONFIG_DIAG",
                  0,
                  intent
          );
          UsageReporter.Holder.INSTANCE.reportMainMenuUse(
                  AppUtils.getReportSerialNo(this.context),
                  "\u4f20\u7edf\u8bca\u65ad"
          );
        }
      }
    }
  }

  public final void openOnlineService(int from) {
    if (!DeviceChecks.isNetworkConnected(context)) {
      ToastUtils.showToast(
              context,
              R.string.common_network_unavailable
      );
    } else {
      // The source is stored before choosing the service channel.
      ExitNavigator.onlineServiceSource = from;
      // The non-IM page opens without login. The IM page requires login first.
      if (!AppUtils.useImOnlineService(this.activity)) {
        OnlineServiceActivity.launchFrom(this.activity);
      } else if (LoginHelper.requireLogin(this.context, 1)) {
        AppUtils.startPage(
                this.activity,
                com.renvenix.im.OnlineServiceActivity.class,
                null
        );
      }

      // Reported even when the login requirement stopped the IM page.
      UsageReporter.Holder.INSTANCE.reportMainMenuUse(
              AppUtils.getReportSerialNo(this.context),
              "\u5728\u7ebf\u5ba2\u670d"
      );
    }
  }

  public final void openRemoteDiag(Activity activity) {
    Class<?> cls;
    MainActivity mainActivity;
    // The first smart-link version is used only when every v2 flag is off. Only that path sets
    // smartLinkRemote.
    if (!AppUtils.useSmartLinkV2(activity) && !GDApplication.smartLinkV2Edition && !GDApplication.smartLinkV2Device) {
      AppConfig.smartLinkRemote = true;
      // Both paths need the given activity's parent to be MainActivity.
      mainActivity = (MainActivity) activity.getParent();
      cls = RemoteSmartLinkActivity.class;
    } else {
      mainActivity = (MainActivity) activity.getParent();
      cls = RemoteSmartLinkActivity2.class;
    }
    mainActivity.startChildActivity(cls, null);
    UsageReporter.Holder.INSTANCE.reportMainMenuUse(AppUtils.getReportSerialNo(context), "\u8d85\u7ea7\u8fdc\u7a0b\u8bca\u65ad");
  }

  public final void openOnlineSupport() {
    // The support page requires both network and login. Either failure returns without reporting.
    if (NetworkUtils.isOnlineSupportEnabled(context)) {
      if (!DeviceChecks.isNetworkConnected(context)) {
        ToastUtils.showToast(context, R.string.common_network_unavailable);
        return;
      }
      if (!LoginHelper.requireLogin(context, 1)) {
        return;
      }
      activity.pushMainSubActivity(OnlineSupportActivity.class, (Intent) null);
    } else {
      // With online support off, the tools page opens with type "2" instead.
      Intent intent = new Intent();
      intent.putExtra("type", "2");
      activity.pushMainSubActivity(ToolsActivity.class, intent);
    }
    UsageReporter.Holder.INSTANCE.reportMainMenuUse(AppUtils.getReportSerialNo(context), "\u5728\u7ebf\u652f\u6301");
  }
}
