/*
 * Shows a remote upgrade notice page in a WebView inside a dialog and lets the page, or a speech
 * command, choose what happens next: renewal, one-click upgrade, a detail screen or closing. The
 * constructor takes the serial number from the page address, sizes the window, wires the WebView
 * clients and a script bridge named "android", then starts loading. NoticeWebViewClient records
 * each navigated address in pageUrl and reports finished pages to progressHandler. The bridge
 * methods that return the token or open the detail screen first check isNoticePage.
 */
package app.upgrade;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomeFragment2;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeDetailActivity;
import com.renvenix.x431pro.widget.progress.ProgressBarCircularIndeterminate;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import abbi.io.abbisdk.b0_2;

import speech.DialogRecognizer;

import app.common.LoginHelper;
import app.common.toast.SignUtils;
import app.dialog.BaseDialog;
import app.dialog.MessageDialog;
import app.diagnose4.DiagnoseController;
import app.speech.SpeechCmdController;
import app.upload2.UsageReporter;
import app.util.StringJoiner;

import prefs.PreferenceHelper;

import logging.Logger2;

import dravolia.SpeechCmdResult;

import http.RequestParams;

import app.util5.AppUtils;
import app.util5.WebResourceLoader;

public final class UpgradeNoticeDialog2 extends BaseDialog {
   public View contentView;
   public Context hostContext;
   public DialogRecognizer callback;
   public ProgressBarCircularIndeterminate progressBar;
   public String serialNo;
   public String url;
   /**
    * The handler is bound to the looper of the thread that builds the dialog. Only what 1, sent
    * when a page finishes, acts on anything: it hides the spinner and saves the current time in
    * milliseconds under a key built from "upgrade_remind_time" and the serial number. The what 0
    * message sent at page start is ignored.
    */
   public final Handler progressHandler = new Handler() {
      public void handleMessage(Message msg) {
         if (msg.what == 1) {
            UpgradeNoticeDialog2.this.progressBar.setVisibility(8);
            String key = b0_2.builderOf("upgrade_remind_time").append(UpgradeNoticeDialog2.this.serialNo).toString();
            PreferenceHelper.getInstance(UpgradeNoticeDialog2.this.hostContext).putLong(key, System.currentTimeMillis());
         }

      }
   };
   public UpgradeNoticeDialog2.NoticeWebViewClient webViewClient;
   public WebPayReceiver upgradeReceiver;
   public WebView webView = null;
   /**
    * Holds the address of the latest page load, written by NoticeWebViewClient. It is volatile
    * because bridge methods read it from a thread other than the UI thread.
    */
   private volatile String pageUrl = null;

   public UpgradeNoticeDialog2(Context context, String url) {
      super(context);
      this.url = null;
      this.hostContext = null;
      this.serialNo = null;
      this.contentView = null;
      this.progressBar = null;
      this.callback = null;
      this.setCanceledOnTouchOutside(false);
      this.hostContext = context;
      this.url = url;
      // Two passes extract the serial. The first finds the "serialNo=" text with its digits, the
      // second keeps only the digits, so an address containing serialNo=4711 gives 4711.
      Pattern pattern = Pattern.compile("serialNo=\\d+");
      Matcher matcher = pattern.matcher(url);
      matcher.find();
      pattern = Pattern.compile("\\d+");

      String serialNo;
      try {
         serialNo = matcher.group();
         matcher = pattern.matcher(serialNo);
         matcher.find();
         serialNo = matcher.group();
      } catch (IllegalStateException e) {
         e.printStackTrace();
         serialNo = "";
      }

      this.serialNo = serialNo;
      this.getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
      this.contentView = LayoutInflater.from(this.hostContext).inflate(R.layout.show_upgrade_notice_view, null);
      this.setTitleVisible(false);
      this.getWindow().getDecorView().getBackground().setAlpha(0);
      // Window sizing here applies only to builds without these three flags. Builds with httM,
      // prosV4Project, prosV or proMini are sized in onStart.
      if (!GDApplication.httM && !GDApplication.prosV4Project && !GDApplication.prosV) {
         WindowManager.LayoutParams params = this.getWindow().getAttributes();
         if (this.hostContext.getResources().getConfiguration().orientation == 1) {
            this.applyDefaultSize();
         } else {
            // Otherwise the width becomes 55% of the display width, for example 1100 of 2000
            // pixels, and the height is scaled to 80% of its current value.
            params.width = (int)((double)this.getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.55D);
            params.height = (int)((double)params.height * 0.8D);
            this.getWindow().setAttributes(params);
         }
      }

      this.webView = this.contentView.findViewById(R.id.WebViewUpgradeNotice);
      this.webView.setBackgroundColor(0);
      this.progressBar = this.contentView.findViewById(com.chad.library.R.id.loading_progress);
      this.webViewClient = new UpgradeNoticeDialog2.NoticeWebViewClient();
      this.webView.getSettings().setJavaScriptEnabled(true);
      this.webView.getSettings().setDomStorageEnabled(true);
      this.webView.getSettings().supportMultipleWindows();
      this.webView.setWebViewClient(this.webViewClient);
      // The chrome client receives this dialog. The bridge added next is reachable from page
      // script as window.android.
      ProgressChromeClient webChromeClient = new ProgressChromeClient(this);
      this.webView.setWebChromeClient(webChromeClient);
      this.webView.addJavascriptInterface(new UpgradeNoticeDialog2.NoticeJsBridge(), "android");
      // The serialNo local is reused here to hold the page address. Loading starts only when both
      // the address and the view are present.
      serialNo = this.url;
      if (serialNo != null) {
         WebView w = this.webView;
         if (w != null) {
            // JSHookAop.loadUrl receives the same view and address just before the real load.
            JSHookAop.loadUrl(w, serialNo);
            w.loadUrl(serialNo);
         }
      }

      Logger2.record("sam", "UpgradeNoticeDialog");
      // The upgrade phrase sends the one-click upgrade broadcast and dismisses; the decline phrase
      // only dismisses. Both set result 0, and any other text returns the result untouched.
      this.callback = new DialogRecognizer() {
         @Override
         public SpeechCmdResult clickButtonByText(String recognizedText) {
            SpeechCmdResult result = new SpeechCmdResult();
            if (recognizedText.equals(context.getString(R.string.upgrade_now))) {
               Intent intent = new Intent("show_update");
               intent.putExtra("one_click_upgrade", "one_click_upgrade");
               UpgradeNoticeDialog2.this.hostContext.sendBroadcast(intent);
            } else {
               if (!recognizedText.equals(context.getString(R.string.not_upgrade_now))) {
                  return result;
               }
            }

            UpgradeNoticeDialog2.this.dismiss();
            result.setResult(0);
            return result;
         }
      };
      // Assigning this shared field replaces whatever speech handler was set before, so recognized
      // phrases reach this dialog from now on.
      SpeechCmdController.getInstance().apkSpeechHandler = this.callback;
   }

   @Override
   public final void onConfigChanged(Configuration configuration) {
      // applyScreenSize receives true only for orientation value 2. httM and prosV builds keep
      // their size when the configuration changes.
      if (!GDApplication.httM && !GDApplication.prosV) {
         this.applyScreenSize(configuration.orientation == 2);
      }

   }

   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The null check keeps the receiver from being registered twice. It listens for the
      // upgrade-success and pin-card-pay-success actions.
      if (this.upgradeReceiver == null) {
         this.upgradeReceiver = new WebPayReceiver(this);
         IntentFilter intent = StringJoiner.createFilter("BROADCAST_ACTION_UPGRADE_SUCCESSFULLY", "BROADCAST_ACTION_PIN_CARD_PAY_SUCCESSFULLY");
         this.hostContext.registerReceiver(this.upgradeReceiver, intent);
      }

      // Unregistering on dismiss and clearing the field pairs with the registration above, so a
      // later onCreate can register again.
      this.setOnDismissListener(new DialogInterface.OnDismissListener() {
         public void onDismiss(DialogInterface dialog) {
            if (UpgradeNoticeDialog2.this.upgradeReceiver != null) {
               UpgradeNoticeDialog2.this.hostContext.unregisterReceiver(UpgradeNoticeDialog2.this.upgradeReceiver);
               UpgradeNoticeDialog2.this.upgradeReceiver = null;
            }

         }
      });
   }

   public final void onStart() {
      super.onStart();
      if (GDApplication.httM || GDApplication.prosV4Project || GDApplication.prosV || GDApplication.proMini) {
         this.applyDefaultSize();
      }

   }

   public final boolean onKeyDown(int keyCode, KeyEvent event) {
      // Key code 4 with action 0 steps back through the WebView history when possible and consumes
      // the event. Otherwise the dialog's default key handling runs.
      if (keyCode == 4 && event.getAction() == 0 && this.webView.canGoBack()) {
         this.webView.goBack();
         return true;
      } else {
         return super.onKeyDown(keyCode, event);
      }
   }

   @Override
   public final View getCustomView() {
      return this.contentView;
   }

   private boolean isNoticePage() {
      String current = this.pageUrl;
      if (current == null || this.url == null) {
         return false;
      }
      Uri base = Uri.parse(this.url);
      Uri page = Uri.parse(current);
      return base.getHost() != null && base.getHost().equalsIgnoreCase(page.getHost())
              && base.getScheme() != null && base.getScheme().equalsIgnoreCase(page.getScheme());
   }

   /**
    * Page script calls these methods, not the UI thread.
    */
   public final class NoticeJsBridge {
      @JavascriptInterface
      public String token() {
         // Returns null instead of the login token once the WebView has moved to another host or
         // scheme.
         if (!UpgradeNoticeDialog2.this.isNoticePage()) {
            return null;
         }
         return LoginHelper.getToken();
      }

      @JavascriptInterface
      public void giveMoney() {
         // With padvEn set, the work runs on the UI thread of hostContext, which must then be a
         // MainActivity or the cast fails. Other builds open renewal directly with this dialog's
         // serial.
         if (GDApplication.padvEn) {
            ((MainActivity)UpgradeNoticeDialog2.this.hostContext).runOnUiThread(new Runnable() {
               public void run() {
                  // Renewal opens only when no diagnosis is running. Otherwise a prompt is shown,
                  // and choosing yes closes this dialog and launches DiagnoseActivity instead.
                  if (!MainActivity.diagnoseRunning && !DiagnoseController.getInstance().isDiagnosing()) {
                     UpgradeNoticeDialog2.this.dismiss();
                     // mallSupported picks the renewal web page with this dialog's serial;
                     // otherwise the shop opens with the serial stored in preferences.
                     if (GDApplication.mallSupported) {
                        HomeFragment2.sInstance.openRenewalWeb(UpgradeNoticeDialog2.this.serialNo);
                     } else {
                        HomeFragment2.sInstance.openRenewalShop(PreferenceHelper.getInstance(UpgradeNoticeDialog2.this.hostContext).getString("serialNo"));
                     }

                     UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(UpgradeNoticeDialog2.this.serialNo, "升级推送续费弹窗");
                  } else {
                     MessageDialog messageDialog = new MessageDialog(UpgradeNoticeDialog2.this.hostContext, UpgradeNoticeDialog2.this.hostContext.getString(R.string.common_title_tips), UpgradeNoticeDialog2.this.hostContext.getString(R.string.is_quit_diag), false);
                     messageDialog.applyButtonTheme(2);
                     messageDialog.setFirstButton(R.string.yes, true, new View.OnClickListener() {
                        @SensorsDataInstrumented
                        public final void onClick(View v) {
                           UpgradeNoticeDialog2.this.dismiss();
                           AppUtils.launchActivity((MainActivity)UpgradeNoticeDialog2.this.hostContext, DiagnoseActivity.class, null);
                           SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                     });
                     messageDialog.show();
                  }

               }
            });
         } else {
            AppUtils.openRenewal(UpgradeNoticeDialog2.this.hostContext, UpgradeNoticeDialog2.this.serialNo, false);
         }

      }

      @JavascriptInterface
      public void updateSofts() {
         // Dismisses first, then sends the same show_update intent with the one_click_upgrade
         // extra that the speech upgrade phrase sends.
         UpgradeNoticeDialog2.this.dismiss();
         Intent intent = new Intent("show_update");
         intent.putExtra("one_click_upgrade", "one_click_upgrade");
         UpgradeNoticeDialog2.this.hostContext.sendBroadcast(intent);
      }

      @JavascriptInterface
      public void showDetail(String url, String postData) {
         // Nothing happens for a null or empty url, or when the current page fails the host and
         // scheme check.
         if (url != null && !url.isEmpty() && UpgradeNoticeDialog2.this.isNoticePage()) {
            int defaultValue = LoginHelper.DEFAULT_VALUE;
            // Only postData containing "&" is re-signed; data with a single pair, or none, passes
            // through unchanged.
            if (postData.contains("&")) {
               try {
                  String[] parts = postData.split("&");
                  if (null != parts) {
                     RequestParams ticketParams = new RequestParams(null);
                     String[] paramArray = parts;
                     int count = parts.length;

                     // Each key=value piece is copied except the old sign, and pieces without "="
                     // are skipped. A piece like "k=" splits into one element, so pair[1] throws
                     // and the catch below keeps the original postData.
                     for(int index = 0; index < count; ++index) {
                        String param = paramArray[index];
                        if (param.contains("=")) {
                           String[] pair = param.split("=");
                           if (!"sign".equals(pair[0])) {
                              ticketParams.put(pair[0], pair[1]);
                           }
                        }
                     }

                     // The signature is computed without "cc"; "cc" and "sign" are added afterwards.
                     ticketParams.remove("cc");
                     String token = LoginHelper.getAccessTokenOrToken();
                     // Example: "a=1&cc=7&sign=x" keeps only a=1 for signing. The result then gets
                     // cc set to the stored user_id and the new sign added.
                     String sign = SignUtils.sign(token, ticketParams.paramMap);
                     ticketParams.put("cc", PreferenceHelper.getInstance(UpgradeNoticeDialog2.this.hostContext).getString("user_id"));
                     ticketParams.put("sign", sign);
                     // build() turns the parameter map back into the post body. Any exception
                     // above leaves postData as the page sent it.
                     postData = ticketParams.build();
                  }
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }

            // The detail screen receives the address and body under the keys URL and PostData. The
            // dialog is dismissed only after the activity is started.
            Intent intent = new Intent(UpgradeNoticeDialog2.this.hostContext, UpgradeDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("URL", url);
            bundle.putString("PostData", postData);
            intent.putExtras(bundle);
            intent.setFlags(67108864);
            UpgradeNoticeDialog2.this.hostContext.startActivity(intent);
            UpgradeNoticeDialog2.this.dismiss();
         }

      }

      @JavascriptInterface
      public void close() {
         UpgradeNoticeDialog2.this.dismiss();
      }
   }

   public final class NoticeWebViewClient extends WebViewClient {
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
         // pageUrl is set before anything else, so bridge checks made during the load already see
         // the new address.
         UpgradeNoticeDialog2.this.pageUrl = url;
         super.onPageStarted(view, url, favicon);
         UpgradeNoticeDialog2.this.progressHandler.obtainMessage(0).sendToTarget();
      }

      public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
         // Only requests for the upgrade main page path are served through WebResourceLoader,
         // passing the request headers along. Returning null lets the WebView fetch everything
         // else itself.
         String url = request.getUrl().toString();
         return url != null && url.contains("/webapp/showDiagSoftUpgradeMainPage.action") ? WebResourceLoader.getWebResource(UpgradeNoticeDialog2.this.hostContext, url, request.getRequestHeaders()) : null;
      }

      public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
         // This older overload handles the same path but passes an empty header map, because no
         // request object is given.
         return url != null && url.contains("/webapp/showDiagSoftUpgradeMainPage.action") ? WebResourceLoader.getWebResource(UpgradeNoticeDialog2.this.hostContext, url, new HashMap<>()) : null;
      }

      public void onPageFinished(WebView view, String url) {
         super.onPageFinished(view, url);
         // Message 1 makes progressHandler hide the spinner and store the reminder time after
         // every finished page, including later navigations.
         UpgradeNoticeDialog2.this.progressHandler.obtainMessage(1).sendToTarget();
      }
   }
}
