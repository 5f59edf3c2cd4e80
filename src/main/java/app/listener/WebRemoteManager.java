/*
 * Coordinates a web remote diagnosis request from this device. It resolves the relay host address,
 * starts the session through RemoteDiagnoseManager and reacts to the codes that manager reports
 * back. While waiting it shows a BaseWaitingDialog with the vehicle, serial and QR link, and it
 * answers the peer with an accept, a refusal or an invite chat message. getInstance keeps one
 * shared instance, and its constructor registers resultListener with RemoteDiagnoseManager.
 * startRequest sets the per-request state that the code handler and cancelRequest read later, so
 * it must run before a wait begins.
 */
package app.listener;

import app.util2.LocaleUtils;

import abbi.io.abbisdk.d0_2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.im.NewIMActivity;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.MineModelActivity;
import com.renvenix.x431pro.activity.RemoteNewHtmlActivity;
import com.renvenix.x431pro.activity.WebRemote.WebRemoteActivity;
import com.renvenix.x431pro.activity.data.CommonModelActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.mine.TabulationActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.mine.ReportDetailFragment;

import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.dialog.RemoteTipPopup;

import display.DensityUtils;

import message.model.ChatMessage;
import message.model.ChatRoom;

import app.util5.UrlUtils;
import app.util5.NetworkUtils;
import app.util5.AppUtils;

import app.callbacks.CodeListener;
import app.net2.RequestSender;
import app.net2.ResultListener;
import app.remote.RemoteWebFragment;
import app.remote.CarInfoSender;
import app.remote.RemoteChatFragment;
import app.remote3.RemoteDiagnoseManager;
import app.remote3.HostResolveTask;
import app.data.db.DatabaseHelper;
import app.common.LoginHelper;
import app.common.toast.ToastUtils;
import app.diagnose4.DiagnoseController;

import message.service.MessageSender;
import connection.ConnectionManager;
import remotechat.RemoteCommand;
import config.AppConfig;
import core.ActivityStack;
import prefs.PreferenceHelper;
import logging.Logger2;
import device.DeviceUtils;

public final class WebRemoteManager extends RequestSender {
    /**
     * Set on the first getInstance call and not replaced there; showConfirmDialog also reaches it
     * directly.
     */
    public static WebRemoteManager instance = null;
    public Activity activity;
    /**
     * Built by createWaitingDialog and shown when code 4113 arrives. It is null until then, which
     * the code handler checks.
     */
    public BaseWaitingDialog waitingDialog;
    public RemoteListener listener;

    public MessageDialog dialog;
    public String carName = "";
    public String serialNum;
    public String seriesId;
    public RemoteTipPopup tipPopup;

    //用于获取远程诊断转发服务器地址
    public String remoteHostIp;
    public String remoteHostPort;
    public String remoteHostKey;
    /**
     * Guards the address lookup. The first of success, failure or the 15 second timeout message
     * sets it, and the later ones return early, so the loading dialog and toast are handled once.
     */
    public boolean addressRequestDone = false;
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 8448 is handled. It is the delayed lookup timeout posted by
            // startRemoteSession, and a successful or failed lookup removes it first.
            switch (msg.what) {
                case 8448:
                    addressRequestDone = true;
                    // The check is on rootActivity, but the loading dialog and toast use activity,
                    // which is a public field and can differ.
                    if (rootActivity != null) {
                        LoadingDialog.dismissCurrent(WebRemoteManager.this.activity);
                        ToastUtils.show(WebRemoteManager.this.activity, R.string.get_transit_service_address_failed);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Fixed at construction. Report, chat and diagnosis screens are started from it even after
     * activity changes.
     */
    public final Activity rootActivity;
    /**
     * When true, a resolved session starts through RemoteDiagnoseManager. When false, the listener
     * is asked to send car info instead, so it must then be a CarInfoSender for the cast.
     */
    public boolean useDefaultFlow = true;
    /** Options of the next remote session, set by the screen that starts it. */
    public boolean isReconnect;
    public boolean needPSK;
    public boolean needVCIId;
    public Activity caller;
    public Context context11;
    public RemoteCommand command;
    /**
     * Codes from RemoteDiagnoseManager. 4114 closes the waiting dialog and the request screens;
     * 4115 ends a running wait. 4113 shows the waiting dialog and replies to the peer.
     */
    public final CodeListener resultListener = new CodeListener() {
        @Override
        public void onCode(int i) {
            switch (i) {
                case 4114:
                    if (waitingDialog != null) {
                        waitingDialog.dismiss();
                    }
                    finishPendingActivity();
                    ActivityStack.getInstance().finishActivity(NewIMActivity.class);
                    ActivityStack.getInstance().finishActivity(TabulationActivity.class);
                    ActivityStack.getInstance().finishActivity(RemoteNewHtmlActivity.class);
                    break;
                case 4115:
                    // The offer ended without a technician: the wait ends as its timeout does.
                    if (waitingDialog != null) {
                        waitingDialog.timeoutTask.cancel();
                    }
                    break;
                case 4113:
                    // A repeat reported by isFastClick is dropped before anything is shown or
                    // sent.
                    if (DeviceUtils.isFastClick(1500L, 16770)) {
                        return;
                    }
                    Bundle bundle = RemoteDiagnoseManager.getInstance().requestBundle;
                    // Without request data there is nothing to show. A remote request still tells
                    // the peer there is no device; an invite just stops.
                    if (bundle == null) {
                        if (isRemoteRequest) {
                            ConnectionManager.getInstance().sendNoDevice();
                        }
                        return;
                    }
                    // The network check runs only when rootActivity is set.
                    if (rootActivity != null && !NetworkUtils.isNetworkAvailable(activity)) {
                        ToastUtils.show(activity, R.string.common_network_unavailable);
                        return;
                    }

                    serialNum = (String) bundle.getString("serialNum");
                    String packageName = bundle.getString("softpackageid");
                    // Entry 0 of the license info is appended to the car name, so the lookup must
                    // return at least one entry. For example, carname Foo and entry Bar give "Foo
                    // Bar"; a zh locale reads carname_zh instead.
                    String[] carInfoArray = DatabaseHelper.getInstance(activity)
                            .getLicenseInfo(serialNum, packageName);

                    if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
                        carName = (String) bundle.getString("carname_zh") + " " + carInfoArray[0];
                    } else {
                        carName = (String) bundle.getString("carname") + " " + carInfoArray[0];
                    }
                    // The waiting flag is raised before the dialog appears; dismiss and the
                    // timeout clear it again.
                    RemoteDiagnoseManager.getInstance().waiting = true;
                    RemoteDiagnoseManager.getInstance().handleRequest();
                    if (waitingDialog != null) {
                        // 显示车辆信息与二维码, 等待对方接单
                        waitingDialog.timeoutTask.start();
                        Context dialogContext = waitingDialog.context;
                        waitingDialog.messageTip.setText(dialogContext.getString(R.string.web_remote_message_tip_new,
                                dialogContext.getString(R.string.help_for_remote)));
                        waitingDialog.carNameText.setText(carName);
                        waitingDialog.snText.setText(serialNum);
                        waitingDialog.techUrlText.setText(remoteUrl);
                        // A QR failure is only logged, so the dialog still shows without an image.
                        // The image is 120 by 120 and encodes buildQrLink of the remote URL and
                        // serial.
                        try {
                            waitingDialog.qrImage.setBackground(new BitmapDrawable(waitingDialog.context.getResources(),
                                    AppUtils.createQrBitmap(buildQrLink(remoteUrl, serialNum), 120, 120)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        waitingDialog.setFirstButton(R.string.btn_exit, false, new OuterClickListener(waitingDialog));
                        // Back press cannot close it; the exit button, the timeout and code 4114
                        // end the wait.
                        waitingDialog.setCancelable(false);
                        waitingDialog.show();
                    }
                    // A remote request replies with the command id, so command must be non-null
                    // here. An invite instead sends a chat message of type 10 to the seriesId
                    // room, carrying the serial and car name. With neither flag set, no reply is
                    // sent.
                    if (isRemoteRequest) {
                        ConnectionManager.getInstance().sendAccept(command.id, serialNum, carName);
                    } else if (isInviteRequest) {
                        ConnectionManager connectionManager = ConnectionManager.getInstance();
                        ChatMessage chatMessage = new ChatRoom(seriesId, connectionManager.getRoomName(seriesId),
                                AppConfig.ChatType.single).createMessage(10);
                        chatMessage.setContent(connectionManager.context.getString(R.string.web_remote_request_help));
                        chatMessage.putExtra("content", "web_invite");
                        chatMessage.setSerialNo(serialNum == null ? "" : serialNum);
                        chatMessage.putJsonField(chatMessage.extraJson, "vehicle_brand", carName);
                        new MessageSender().send(chatMessage);
                    }
                    break;
            }
        }
    };
    public boolean isRemoteRequest = false;
    public boolean isInviteRequest = false;

    /**
     * Loads the cached relay host values, and an empty one makes startRemoteSession look them up.
     * registerListener runs last, so the newest manager receives RemoteDiagnoseManager's codes.
     */
    public WebRemoteManager(final Activity activity) {
        super(activity);
        rootActivity = activity;
        this.activity = activity;
        remoteUrl = buildRemoteUrl(activity);
        remoteHostIp = PreferenceHelper.getInstance(activity).get("remote_host_ip");
        remoteHostPort = PreferenceHelper.getInstance(activity).get("remote_host_port");
        remoteHostKey = PreferenceHelper.getInstance(activity).getString("remote_host_key", "");
        registerListener();
    }

    /**
     * Lazily creates the shared manager; later calls return it and ignore their activity argument.
     */
    public static WebRemoteManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new WebRemoteManager(activity);
        }
        return instance;
    }

    public final String remoteUrl;

    /**
     * A configured value wins. The default depends on the Lanvoria family and the domestic build.
     */
    public static String buildRemoteUrl(Context context) {
        String url;
        boolean isLanvoria = GDApplication.isLanvoriaFamily();
        if (isLanvoria) {
            url = NetworkUtils.getConfigValue(context, "getLanvoriaWebRemoteUrl", "https://remotediag.example/en/?seriesId=&isLanvoria=1");
        } else {
            String defaultUrl = AppUtils.isDomesticVersion(context) ? "http://remote.example" : "http://remotediag.example";
            url = NetworkUtils.getConfigValue(context, "getWebRemoteUrl", defaultUrl);
        }
        return url;
    }

    /**
     * Adds seriesId to the link, filling an empty seriesId already in its query.
     */
    private static String buildQrLink(String url, String serial) {
        // The query is wrapped in '&' so that the first and last parameters match the same
        // pattern. With serial S1, query a=1 becomes a=1&seriesId=S1, and query seriesId=&x=1
        // becomes seriesId=S1&x=1. A link with no '?' gets /?seriesId=S1 appended.
        int q = url.indexOf('?');
        if (q < 0) {
            return url + "/?seriesId=" + serial;
        }
        String query = "&" + url.substring(q + 1) + "&";
        if (query.contains("&seriesId=&")) {
            query = query.replace("&seriesId=&", "&seriesId=" + serial + "&");
        } else {
            query = query + "seriesId=" + serial + "&";
        }
        return url.substring(0, q + 1) + query.substring(1, query.length() - 1);
    }

    /**
     * 手机端远程诊断页面地址
     */
    public String buildMobileUrl(Context context) {
        // The configured base gets the user id, device serial, both login tokens and the theme
        // color, which defaults to 0.
        return NetworkUtils.UrlBuilder.build(false, NetworkUtils.getConfigValue(context, "remote_mobile_url", "https://link.example/mobile/v2/#/index?"),
                "cc", PreferenceHelper.getInstance(context).getString("user_id", ""),
                "is_app", "1",
                "serial_number", PreferenceHelper.getInstance(context).getString("serialNo", ""),
                "token", LoginHelper.getToken(),
                "theme", String.valueOf(PreferenceHelper.getInstance(context).getInt("web_theme_color", 0)),
                "access_token", LoginHelper.getAccessToken());
    }

    public static void openNewRemoteDiagnosis(Context context) {
        String link = NetworkUtils.getConfigValue(context, "new_remote_diagnosis", "");
        // The braced fields are left for UrlUtils.formatUrl, and the cast needs a BaseActivity
        // context. Nothing opens when requireLogin returns false.
        String url = d0_2.concat(link,
                "sn={sn}&unionid={user_id}&token={token}&appid={app_id}&bg_color={color}&hideTab=1&neededHeadFooter=1&origin_type=pad");
        if (LoginHelper.requireLogin(context, 1)) {
            url = UrlUtils.formatUrl((BaseActivity) context, url);
            Intent intent = new Intent();
            intent.putExtra("url", url);
            intent.setClass(context, RemoteNewHtmlActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 打开远程诊断网页
     *
     * @param activity
     */
    public void openRemoteFragment(Activity activity) {
        // While a diagnosis page is active the remote page is not opened: inside
        // RemoteNewHtmlActivity a warning shows, and elsewhere the diagnosis screen is brought
        // back.
        if (MainActivity.inDiagnosePage) {
            if (activity instanceof RemoteNewHtmlActivity) {
                ToastUtils.showWarning(activity, R.string.is_quit_diag);
            } else {
                AppUtils.openActivity(activity, DiagnoseActivity.class, null);
            }
        } else {
            if (LoginHelper.requireLogin(activity, 1)) {
                String url = buildMobileUrl(activity);
                Bundle bundle = new Bundle();
                Class toActivity = MineModelActivity.class;
                bundle.putString("fragmentName", RemoteWebFragment.class.getName());
                bundle.putString("bundle_key_url", url);
                bundle.putBoolean("is_web_mobile", true);
                bundle.putString("title", activity.getString(R.string.tab_menu_remote));
                // The host depends on the caller. Diagnosis and web remote screens start
                // MineModelActivity in a new task, and RemoteNewHtmlActivity starts
                // CommonModelActivity with clear-top. Any other caller must be a BaseActivity,
                // which opens it as a main sub screen.
                if (activity instanceof DiagnoseActivity
                        || activity instanceof WebRemoteActivity) {
                    toActivity = MineModelActivity.class;
                    Intent intent = new Intent(activity, toActivity);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else {
                    toActivity = CommonModelActivity.class;
                    bundle.putString("show_home_btn", "");
                    bundle.putBoolean("start_activity", true);
                    if (activity instanceof RemoteNewHtmlActivity) {
                        Intent intent = new Intent(activity, toActivity);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        ((BaseActivity) activity).startMainSubActivity(toActivity, intent);
                    }
                }
            }
        }
    }

    public void startRequest(boolean isRemote, boolean isInvite, RemoteCommand command, String seriesId,
                             boolean isRemoteDiagnose) {
        // Each request resets the flow to the default and drops any earlier listener.
        useDefaultFlow = true;
        this.listener = null;
        isRemoteRequest = isRemote;
        isInviteRequest = isInvite;
        this.seriesId = seriesId;
        this.command = command;
        // The web_tech_control_hw command forces a remote-diagnose session; otherwise the caller's
        // flag is kept, including when command is null.
        boolean useRemoteDiagnosis =
                (command != null && command.cmd.equalsIgnoreCase("web_tech_control_hw"));
        boolean isRemoteDiagnose2 = useRemoteDiagnosis ? true : isRemoteDiagnose;
        startRemoteSession(isRemoteDiagnose2);
    }

    public void startRemoteSession(boolean isRemoteDiagnose) {
        // Nothing starts while a diagnosis runs; blockIfDiagnosing has already shown its notice.
        if(blockIfDiagnosing()) {
            return;
        }
        // 判断转发服务器IP、port或key为空获取不到，就发起获取请求，否则完成请求动作
        if (TextUtils.isEmpty(remoteHostIp) || TextUtils.isEmpty(remoteHostPort) || TextUtils.isEmpty(remoteHostKey)) {
            // 请求获取中，提示请稍后...
            LoadingDialog.showLoadingDialog(activity, activity.getString(R.string.get_service_address_info), true);
            // Cleared before the timeout is posted, so the first of the three outcomes wins.
            addressRequestDone = false;
            Message message = new Message();
            message.what = 8448;
            // 延时15s
            handler.sendMessageDelayed(message, 15000);
            HostResolveTask task = new HostResolveTask(activity);
            String serialNum = PreferenceHelper.getInstance(activity)
                    .get("serialNo");
            task.resultListener = new ResultListener() {
                @Override
                public void onData(Bundle data) {
                    // 重复进来
                    if (addressRequestDone) {
                        return;
                    }
                    addressRequestDone = true;
                    handler.removeMessages(8448);
                    LoadingDialog.dismissCurrent(activity);
                    if (useDefaultFlow) {
                        RemoteDiagnoseManager.getInstance().startRemoteDiagnose(isRemoteDiagnose);
                    } else {
                        if (listener != null) {
                            ((CarInfoSender) listener).sendCarInfo();
                        }
                    }

                    // The host fields are re-read from preferences after the session starts. Once
                    // all three are non-empty, later calls skip the lookup.
                    remoteHostIp = PreferenceHelper.getInstance(activity)
                            .get("remote_host_ip");
                    remoteHostPort = PreferenceHelper.getInstance(activity)
                            .get("remote_host_port");
                    remoteHostKey = PreferenceHelper.getInstance(activity)
                            .getString("remote_host_key", "");
                }

                @Override
                public void onResult(int code) {
                    // 重复进来
                    if (addressRequestDone) {
                        return;
                    }
                    addressRequestDone = true;
                    handler.removeMessages(8448);

                    if (rootActivity != null) {
                        LoadingDialog.dismissCurrent(activity);
                        ToastUtils.show(activity, R.string.get_transit_service_address_failed);
                    }
                }
            };
            task.serialNo = serialNum;
            task.sendRequest(102, true);
        } else {
            // With a cached address, any loading dialog still open is closed and the session
            // starts at once.
            LoadingDialog.dismissCurrent(activity);
            if (useDefaultFlow) {
                RemoteDiagnoseManager.getInstance().startRemoteDiagnose(isRemoteDiagnose);
            } else {
                if (listener != null) {
                    ((CarInfoSender) listener).sendCarInfo();
                }
            }
        }
    }

    public boolean blockIfDiagnosing() {
        // Returns true and shows a notice whenever a diagnosis is connected or the controller
        // runs. Confirming opens the diagnosis screen from rootActivity.
        if(MainActivity.diagnoseConnected || DiagnoseController.getInstance().isRunning()) {
            MessageDialog dialog = new MessageDialog(getDialogContext(),
                    R.string.dialog_title_default,
                    R.string.exit_diag_notice_before_remote_diag, true);
            dialog.setFirstButton(R.string.btn_confirm, false, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    dialog.dismiss();
                    AppUtils.openActivity(rootActivity, DiagnoseActivity.class, null);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            if(GDApplication.adas1) {
                dialog.setTitleStyle(1);
            }
            dialog.show();
            return true;
        }
        return false;
    }

    public void showRemoteDialog(String content, int type) {
        try {
            // One message dialog is kept: a showing one is closed and replaced.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
            dialog = new MessageDialog(getDialogContext());
            // Type 0 during a shown wait stops the countdown and clears needRefuseMessage, so a
            // later timeout of this wait skips onRefuse. Other types leave the wait running.
            if (type == 0 && waitingDialog != null && waitingDialog.isShowing()) {
                waitingDialog.needRefuseMessage = false;
                if (waitingDialog.timeoutTask != null) {
                    waitingDialog.timeoutTask.stop();
                }
            }
            dialog.showMessageWithButton(activity
                            .getString(R.string.remote_dialog_title),
                    content,
                    activity.getString(R.string.btn_confirm));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showTipPopup(Context context, View anchorView, String message) {
        // Shown only outside the diagnosis page, when tips are not hidden and an anchor exists.
        if (!com.renvenix.x431pro.activity.MainActivity.inDiagnosePage && !com.renvenix.x431pro.activity.MainActivity.hideTips) {
            if (anchorView != null) {
                tipPopup = null;
                tipPopup = new RemoteTipPopup(context, message);
                // For these two tips the popup is placed against the screen width, then adjusted
                // by width band. With width 1200 and popup width 300, x is 600 - 300 + 120 = 420,
                // halved to 210, and y gets 100 added. Widths up to 2000 add 150 to y instead, and
                // wider screens add 100.
                if (message.equals(context.getString(R.string.add_case_tips)) ||
                        message.equals(context.getString(R.string.seize_a_seat))) {
                    // Measured with unspecified bounds before its size is read for the offsets.
                    tipPopup.popup.getContentView().measure(0, 0);
                    int xOffset = DensityUtils.getScreenSize()[0] / 2 - DensityUtils.getViewSize(tipPopup.contentView)[0] + 120;
                    int yOffset = -DensityUtils.getViewSize(anchorView)[1] - 80;
                    Logger2.debug("\u5c4f\u5e550\uff1a" + DensityUtils.getScreenSize()[0]);
                    Logger2.debug("\u5c4f\u5e551\uff1a" + DensityUtils.getScreenSize()[1]);
                    // 按屏幕宽度调整弹窗位置
                    if (DensityUtils.getScreenSize()[0] <= 1300) {
                        xOffset /= 2;
                        yOffset += 100;
                    } else if (DensityUtils.getScreenSize()[0] > 1300 && DensityUtils.getScreenSize()[0] <= 2000) {
                        yOffset += 150;
                    } else {
                        yOffset += 100;
                    }
                    tipPopup.popup.showAsDropDown(anchorView, xOffset, yOffset);
                } else {
                    tipPopup.popup.getContentView().measure(0, 0);
                    // Other tips sit left of the anchor by the popup width less 110, and above it
                    // by both heights plus 25.
                    int xOffset = -DensityUtils.getViewSize(tipPopup.contentView)[0] + 110;
                    int yOffset = -DensityUtils.getViewSize(anchorView)[1] - 25 - DensityUtils.getViewSize(tipPopup.contentView)[1];
                    tipPopup.popup.showAsDropDown(anchorView, xOffset, yOffset);
                }
            }
        }
    }

    public void createWaitingDialog(Activity activity) {
        // Remembers the calling screen so that code 4114 or showConfirmDialog can finish it; an
        // earlier MineModelActivity host is finished first.
        pendingActivity = activity;
        if (context11 != null && context11 instanceof MineModelActivity) {
            ((MineModelActivity) context11).finish();
        }
        context11 = activity;
        // Built here but shown only when code 4113 arrives; its refusal goes through
        // cancelRequest.
        waitingDialog = new BaseWaitingDialog(activity, activity.getString(R.string.tab_menu_remote)) {
            @Override
            public void onRefuse() {
                cancelRequest(WebRemoteManager.this);
            }
        };
    }

    public static void cancelRequest(WebRemoteManager manager) {
        // A remote request refuses by command id and an invite by seriesId, both with the current
        // serial. With neither flag set, nothing is sent.
        if (manager.isRemoteRequest) {
            ConnectionManager connectionManager = ConnectionManager
                    .getInstance();
            connectionManager.sendRefuse(manager.command.id, manager.serialNum);
        } else if (manager.isInviteRequest) {
            ConnectionManager connectionManager = ConnectionManager
                    .getInstance();
            connectionManager.sendRefuse(manager.seriesId, manager.serialNum);
        }
    }

    /**
     * 打开报告详情页
     */
    public void openReportPage(String url, Class<?> activityClass) {
        // Opens report details in the given host class with sharing off, started from rootActivity
        // in a new task.
        Bundle bundle = new Bundle();
        bundle.putString("fragmentName", ReportDetailFragment.class.getName());
        bundle.putString("title", activity.getString(R.string.diagcard_pub_add_report));
        bundle.putString("common_url", url);
        bundle.putBoolean("showShare", false);
        Intent intent = new Intent(activity, activityClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtras(bundle);
        rootActivity.startActivity(intent);
    }

    public void showConfirmDialog(String text, ResultListener listener) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
            // Finishes the screen recorded by createWaitingDialog before asking.
            instance.finishPendingActivity();
            dialog = new MessageDialog(getDialogContext(),
                    text,
                    false, false);
            // 设置按钮
            dialog.setFirstButton(R.string.yes, true, new ConfirmClickListener(listener));
            dialog.setSecondButton(R.string.no, true,
                    new CancelClickListener(listener));

            dialog.show();
            dialog.dialogType = 5;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openWebRemoteChat(String seriesId) {
        if(blockIfDiagnosing()) {
            return;
        }
        // Closes any open IM screen, then opens the chat fragment with the remote URL and
        // seriesId.
        ActivityStack.getInstance().finishActivity(NewIMActivity.class);
        Class activityClass = MineModelActivity.class;
        Bundle bundle = new Bundle();
        bundle.putString("fragmentName", RemoteChatFragment.class.getName());
        bundle.putString("web_remote_urlkey", remoteUrl);
        bundle.putString("seriesId", seriesId);
        Intent intent = new Intent(activity, activityClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtras(bundle);
        rootActivity.startActivity(intent);
    }

    public void finishPendingActivity() {
        // Removed from ActivityStack before finishing and then cleared, so a second call does
        // nothing.
        if (pendingActivity != null) {
            ActivityStack.getInstance().remove(pendingActivity);
            pendingActivity.finish();
            pendingActivity = null;
        }
    }

    public Activity pendingActivity;

    public interface RemoteListener {
    }

    public int counter = 0;

    //在创建后注册
    public void registerListener() {
        // Replaces any listener set before, so only this manager's handler receives codes.
        RemoteDiagnoseManager.getInstance().codeListener = resultListener;
    }

    public Context getDialogContext() {
        // Prefers the top activity so dialogs appear over the current screen, and falls back to
        // activity.
        Activity dialogActivity = RemoteDiagnoseManager.getTopActivity();
        if (dialogActivity != null) {
            return dialogActivity;
        }
        return this.activity;
    }
}
