/*
 * Manages the vehicle login that the diagnosis side waits for, and reports each outcome back to
 * diagnosis as small byte frames sent on channel "82" through diagSender. checkRemoteSupport is
 * the usual entry: when euEnabled it first tries a login tied to the current vehicle report, and
 * otherwise, or on fallback, it calls checkAndLogin. checkAndLogin then reuses the saved token,
 * refreshes it, or opens the login dialog, and each path ends in sendLoginInfo. Tokens, their
 * timestamp and credentials live both in fields and in preferences. diagSender is not set by the
 * constructor and must be assigned before any send method runs. notifyRemoteState mirrors progress
 * to a remote session, where resultListener turns the states into dialogs.
 */
package fca.login;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomeFragment2;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import java.util.concurrent.TimeUnit;

import app.account2.AccountManager;
import analytics.AnalyticsEvents;
import http.ResponseCallback;
import binding.BindingUtils;
import app.diagnose4.DiagnoseController;
import app.dialog.CommonDialog;
import app.dialog.FcaLoginDialog;
import app.dialog.LoadingDialog;
import http.RequestParams;
import logging.Logger2;
import message.MessageCenter;
import prefs.PreferenceHelper;
import app.diagnose.report.CommonCallback;
import app.diagnose.report.DiagnoseView;
import app.common.toast.ToastUtils;
import app.upload2.UsageReporter;
import app.common.LoginHelper;
import app.util5.AppUtils;
import app.util5.DialogManager;
import http.HttpInitializer;
import app.util5.NetworkUtils;
import util.runtime.CarInfo;

/**
 * Description FCA help
 */
public class FcaLoginManager {
    /**
     * Used for preferences, strings and dialogs; checkRemoteSupport, queryBuyRecord and the mall
     * dialogs cast it to DiagnoseActivity or BaseActivity, so on those paths it must be such an
     * activity.
     */
    public Context context;
    /**
     * Client for region 1 login and token refresh, and the source of the registration and reset
     * URLs, config values and deviceId.
     */
    public FcaAuthClient fcaApi;
    /**
     * Handles debug logging through logDebug and, when euEnabled is false, the region 2 login run
     * on a background thread.
     */
    public FcaManager webLogin;
    /**
     * Region 1 credentials are loaded from preferences, prefill the login dialog, and are
     * overwritten and saved on every region 1 confirm, before the login result is known.
     */
    public String usernameUsa;
    public String passwordUsa;
    /**
     * An empty token makes isLoginNeeded return true; clearCredentials blanks it, while logout
     * clears only the stored copy.
     */
    public String idToken;
    //登录有效期(秒)
    public long expiresIn;
    /**
     * Region code taken from the dialog's regionType: 0 other, 1 America, 2 Europe, as documented
     * on sendLoginInfo. Only region 1 can skip the dialog in checkAndLogin.
     */
    public int region;
    /**
     * Copied from fcaApi.toolSerial; it is passed to the Europe helper and the mall, and is shown
     * in error message 7.
     */
    public String deviceId;
    /**
     * At most one alert is kept; showConfirmDialog and resultListener dismiss the previous dialog
     * before creating a new one.
     */
    public CommonDialog alertDialog;

    /**
     * Region 2 credentials, handled like the region 1 pair but under the "_Europe" preference
     * keys.
     */
    public String usernameEurope;
    public String passwordEurope;
    /**
     * The default set in the constructor is replaced by the "fcaEuropMailTo" config value whenever
     * that value exists.
     */
    public String europeMailTo;
    /**
     * Created lazily on first use, or assigned from the login dialog's callback data. logout
     * removes its two pending handler messages when it exists.
     */
    public FcaAuthManager fcaHelper;

    /**
     * Sent to fcaApi.refreshToken when the saved login has expired; saveLoginToken replaces it
     * only when the server returns a non-empty one.
     */
    public String refreshToken;
    /**
     * Set to null after every dismiss, so a null value means no login dialog is open.
     */
    public FcaLoginDialog loginDialog;

    /**
     * Read once from the "FCA_EAWEB" binding. It chooses between the FcaAuthManager path and the
     * webLogin thread for region 2, and controls whether checkRemoteSupport tries the
     * vehicle-bound login.
     */
    public boolean euEnabled;
    /**
     * Receives every frame built here; it must be assigned externally before any send method is
     * called.
     */
    public DiagnoseView diagSender;
    /**
     * Replaced each time a purchase or error dialog opens. The delayed relabel runnables read this
     * field later, so they act on the most recent dialog.
     */
    public DialogManager dialogManager;

    public String languageTag = "it-IT";
    public long issuedAt = 1655782331L;
    public long expiresAt = 1655785920L;
    public long authTime = 1655782331L;

    /**
     * Runs its steps in order: defaults first, then the clients, then the stored values from
     * preferences.
     */
    public FcaLoginManager(Context ctx){
        expiresIn = -1;
        europeMailTo = "sales@mail.example";
        region = 0;
        context = ctx;
        // fcaApi must be constructed before deviceId is read from its toolSerial.
        fcaApi = new FcaAuthClient(ctx);
        webLogin = new FcaManager(ctx);
        usernameUsa =  PreferenceHelper.getInstance(context).getString("FCA_LOGIN_USERNAME_USA", "");
        passwordUsa = PreferenceHelper.getInstance(context).getString("FCA_LOGIN_PASSWORD_USA", "");
        idToken =PreferenceHelper.getInstance(context).getString("FCA_LOGIN_IDTOKEN", "");
        refreshToken = PreferenceHelper.getInstance(context).getString("FCA_LOGIN_REFRESH_TOKEN", "");
        // Passwords are masked in the log; only the usernames are printed.
        Logger2.debug("fcalog", " FCALogicUtils  userNameUSA: "+usernameUsa+" passwordUSA:******");

        usernameEurope = PreferenceHelper.getInstance(context).getString("FCA_LOGIN_USERNAME_Europe", "");
        passwordEurope = PreferenceHelper.getInstance(context).getString("FCA_LOGIN_PASSWORD_Europe", "");
        euEnabled = BindingUtils.isEnabled(context, "FCA_EAWEB");

        Logger2.debug("fcalog", " FCALogicUtils  userNameEurope: "+usernameEurope+" passwordEurope:******");
        deviceId = fcaApi.toolSerial;
        // Keeps the default address when the config has no value for this key.
        europeMailTo = NetworkUtils.getConfigString(context, "fcaEuropMailTo", europeMailTo);
    }

    /**
     * 退出登录
     */
    public void logout() {
        // Both dialogs are dismissed and set to null so later null checks treat them as closed.
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
            loginDialog = null;
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        // fcaHelper is created lazily and may not exist yet, hence the null check.
        if (fcaHelper != null){
            fcaHelper.handler.removeMessages(4643);
            fcaHelper.handler.removeMessages(4644);
        }
        // Setting the expiry to "0" and the tokens to empty makes the next isExpired and
        // isLoginNeeded calls return true.
        PreferenceHelper.getInstance(context).putString("FCA_LOGIN_EXPIRES_KEY", "0");
        PreferenceHelper.getInstance(context).putString("FCA_LOGIN_IDTOKEN", "");
        PreferenceHelper.getInstance(context).putString("FCA_LOGIN_REFRESH_TOKEN", "");
    }


    public final void logDebug(String text){
        webLogin.log(text);
    }

    /**
     * 发送登录信息，返回给诊断
     *
     * @param cmd    1 登录成功, 3 跳过
     * @param region 0 其他地区 1 americe, 2 europe
     */
    public final void sendLoginInfo(int cmd, int region) {
        // Frame layout is {0, 0, 2, cmd, region}. Bytes 1–2 hold the big-endian count of the bytes
        // that follow, as in sendFeedback. For example, a skipped region 1 login sends
        // {0,0,2,3,1}.
        Logger2.debug("fcalog", "FCA 给诊断返回登录信息cmd:" + cmd + " region:" + region);
        diagSender.sendBytes("82", new byte[]{0, 0, (byte) 0x02, (byte) cmd, (byte) region});
    }

    /**
     * 需要登录或欧洲、其他地区时显示登录框，否则刷新或复用已保存的token
     */
    public final void checkAndLogin() {
        // Regions 2 and 0 always get the dialog. Only region 1 with a token newer than 24 hours
        // goes on to the expiry check.
        boolean needLogon = isLoginNeeded();
        if (needLogon || region == 2 || region == 0) {
            showLoginDialog();
        } else {
            //token过期则刷新token
            if (isExpired()) {
                // The loading indicator is dismissed in both refresh callbacks, so every path
                // closes it.
                LoadingDialog.showLoading(context);
                fcaApi.refreshToken(refreshToken, new FcaAuthClient.LoginListener() {
                    @Override
                    public void onSuccess(SessionInfo session) {
                        LoadingDialog.dismissCurrent(context);
                        // The refreshed session restarts both timers, because saveLoginToken
                        // stores a new timestamp.
                        saveLoginToken(session);
                        sendLoginInfo(1, region);
                    }

                    @Override
                    public void onError(int err, String msg) {
                        LoadingDialog.dismissCurrent(context);
                        // Code -1 marks a network failure: the network-failure text is put in
                        // front of the server message. getErrorMessage later adds no code suffix
                        // for -1.
                        String dialogMsg = err == -1 ? context.getString(R.string.login_fail_network)
                                + " \n\n" + msg : msg;
                        showErrorDialog(FcaLoginManager.this, err, dialogMsg);
                    }
                });
            } else {
                // isExpired has just reloaded expiresIn from preferences. The saved token set is
                // copied into fcaApi so that its later calls use it.
                fcaApi.idToken = idToken;
                fcaApi.expiresIn = expiresIn;
                fcaApi.refreshToken = refreshToken;
                sendLoginInfo(1, region);
            }
        }
    }

    /**
     * 上传反馈的签名证书给诊断
     */
    public final void sendCertificate(byte[] certContent) {
        // Frame is [0][total-3 hi][total-3 lo][0x01][certLen hi][certLen lo][cert…]. Example: a
        // 300-byte certificate gives nLen 306; 303 is 0x012F, so bytes 1–2 are 0x01,0x2F and bytes
        // 4–5 are 0x01,0x2C. Only the low 16 bits of each length are written.
        int certLen = certContent.length;
        int nLen = 3 + certLen + 3;
        byte[] content = new byte[nLen];
        int nActionLen = nLen - 3;
        content[0] = (byte) 0;
        content[1] = (byte) (nActionLen >> 8 & 0xFF);
        content[2] = (byte) (nActionLen & 0xFF);
        content[3] = (byte) 0x01;
        content[4] = (byte) (certLen >> 8 & 0xFF);
        content[5] = (byte) (certLen & 0xFF);
        System.arraycopy(certContent, 0, content, 6, certContent.length);
        logDebug("******反馈给诊断的签名证书数据**********:" + ByteHexHelper.bytesToHexString(content) + " len:" + nLen);
        diagSender.sendBytes("82", content);
    }

    /**
     * 反馈给诊断数据
     */
    public final void sendFeedback(String reason) {
        // getBytes uses the platform default charset. Example: "OK" becomes 2 bytes, so nLen is 5
        // and the frame is {0,0,2,'O','K'}.
        byte[] body = reason.getBytes();
        int nLen = body.length + 3;
        byte[] content = new byte[nLen];
        //body.len
        int nBodyLen = nLen - 3;
        content[0] = (byte) 0;
        content[1] = (byte) (nBodyLen >> 8 & 0xFF);
        content[2] = (byte) (nBodyLen & 0xFF);
        System.arraycopy(body, 0, content, 3, body.length);
        Logger2.debug("fcalog", "******反馈给诊断的数据 ****new******:" + ByteHexHelper.bytesToHexString(content) + " len:" + nLen);
        diagSender.sendBytes("82", content);
    }

    /**
     * 通知诊断登录结果
     */
    public final void sendLoginFailure(int cmd) {
        // cmd 2 sends remote state "-1", which opens resultListener's error tip. Any other cmd
        // sends "1", which closes its dialog. The frame is {0,0,1,cmd}.
        notifyRemoteState(cmd == 2 ? "-1" : "1");
        diagSender.sendBytes("82", new byte[]{0, 0, (byte) 0x01, (byte) cmd});
    }


    public final boolean isExpired() {
        // Both stored timestamps are in seconds, so the current time is converted before
        // comparing.
        long currentTime = System.currentTimeMillis();
        currentTime = currentTime / 1000;

        // Long.valueOf throws NumberFormatException if the stored text is not numeric; a missing
        // key reads as "0".
        long text = Long.valueOf(PreferenceHelper.getInstance(context).getString("FCA_LOGIN_TIMESTAMP_KEY", "0"));
        // Refreshes the expiresIn field as a side effect; checkAndLogin relies on this before
        // copying it into fcaApi.
        expiresIn = Long.valueOf(PreferenceHelper.getInstance(context).getString("FCA_LOGIN_EXPIRES_KEY", "0"));

        Logger2.debug("fcalog", "--isExpires -time duration------:"
                + Math.abs(currentTime - text) + " nExpiresIn:" + expiresIn);
        // Example: saved at 1000 with expiresIn 3600 and now 4700 gives 3700 > 3600, so the token
        // has expired. After logout expiresIn is 0, so any elapsed second counts as expired. The
        // absolute value also treats a clock set backwards as elapsed time.
        if (Math.abs(currentTime - text) > expiresIn) {//超过有效期
            return true;
        }
        return false;
    }

    /**
     * 是否需要登录
     */
    public final boolean isLoginNeeded() {
        // With no token there is nothing to refresh, so the dialog is required.
        if (TextUtils.isEmpty(idToken)){
            return true;
        }
        //判断时间差
        long t = System.currentTimeMillis() / 1000;
        long text = Long.valueOf(PreferenceHelper.getInstance(context).getString("FCA_LOGIN_TIMESTAMP_KEY", "0"));
        long duration = Math.abs(t - text);
        Logger2.debug("fcalog", "---isNeedLogin-time duration-----:" + duration + " region:" + region);
        // The limit is a fixed 86 400 seconds, separate from expiresIn. A login saved 10 000 s ago
        // passes this check; one saved 90 000 s ago needs a fresh login.
        if (duration > 24 * 60 * 60) {//超过有效期
            return true;
        }
        return false;
    }

    /**
     * 美国地区登录成功之后，存储返回的token等相关信息
     */
    public final void saveLoginToken(SessionInfo session) {
        // The timestamp is written first; isExpired and isLoginNeeded both measure from it.
        PreferenceHelper.getInstance(context).putString("FCA_LOGIN_TIMESTAMP_KEY", "" + (System.currentTimeMillis() / 1000));
        expiresIn = session.getExpiresIn();
        idToken = session.getIdToken();
        PreferenceHelper.getInstance(context).putString("FCA_LOGIN_EXPIRES_KEY", expiresIn + "");
        PreferenceHelper.getInstance(context).putString("FCA_LOGIN_IDTOKEN", idToken);
        // An empty refresh token in the response keeps the previous one in the field and in
        // preferences.
        if (!TextUtils.isEmpty(session.getRefreshToken())) {
            refreshToken = session.getRefreshToken();
            PreferenceHelper.getInstance(context).putString("FCA_LOGIN_REFRESH_TOKEN", refreshToken);
        }
    }

    /**
     * 显示登录dialog
     */
    public final void showLoginDialog() {
        // State "0" tells a remote session that the login prompt is up; resultListener shows an
        // info tip for it.
        notifyRemoteState("0");
        // Callback from inside the dialog: its data is taken as the FcaAuthManager to keep, and
        // the state is reported with region 2.
        loginDialog = new FcaLoginDialog(context, new ResponseCallback() {
            @Override
            public void onResult(int state, Object data) {
                fcaHelper = (FcaAuthManager) data;
                sendLoginInfo(state, 2);
                loginDialog.dismiss();
                loginDialog = null;
            }
        });

        // Index 0 holds the registration URL and index 1 the reset-password URL, for region 1 and
        // region 2 alike.
        String[] urls = {fcaApi.registrationUrl, fcaApi.resetPasswordUrl};//美国
        String[] urlsEurope = {fcaApi.europeRegistrationUrl, fcaApi.europeResetPasswordUrl};
        loginDialog.autoAccount = urls[0];
        loginDialog.autoPassword = urls[1];
        loginDialog.europeRegistUrl = urlsEurope[0];
        loginDialog.europePassword = urlsEurope[1];
        loginDialog.accountText = usernameUsa;
        loginDialog.passwordText = passwordUsa;
        loginDialog.europeAccountText = usernameEurope;
        loginDialog.europePasswordText = passwordEurope;
        loginDialog.serialNo = deviceId;
        loginDialog.supportEmail = europeMailTo;
        // The common mail tip is used when the app flag is set, when no region is chosen yet, or
        // when AppUtils.isCommonEmailRegion is true.
        if (GDApplication.useCommonFcaTip || loginDialog.regionType == 0 || AppUtils.isCommonEmailRegion(loginDialog.context)) {
            loginDialog.mailMessageTip.setText(loginDialog.context.getString(R.string.fca_email_to_msg_common));
        } else {
            loginDialog.mailMessageTip.setText(loginDialog.context.getString(R.string.fca_email_to_msg2));
        }
        // Called after all the dialog fields are filled, so the region view reflects the values
        // set above.
        loginDialog.applyRegionState();
        loginDialog.setFirstButton(R.string.btn_confirm, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation: region 0 needs an item chosen in regionSelector; regions 1 and 2
                // need a non-empty username and then password. Any failure shows a toast and keeps
                // the dialog open.
                boolean isCanLogin = true;
                if (loginDialog.regionType == 0 &&
                        loginDialog.regionSelector.getSelectItemPostion() == -1) {
                    isCanLogin = false;
                    ToastUtils.showText(loginDialog.context, loginDialog.context.getString(R.string.not_empty, loginDialog.context.getString(R.string.region).replace(":", "")));
                } else if (loginDialog.regionType != 0) {
                    if (TextUtils.isEmpty(loginDialog.accountInput.getText().toString())) {
                        isCanLogin = false;
                        ToastUtils.showRes(loginDialog.context, R.string.login_input_username);
                    } else if (TextUtils.isEmpty(loginDialog.passwordInput.getText().toString())) {
                        isCanLogin = false;
                        ToastUtils.showRes(loginDialog.context, R.string.login_input_password);
                    }
                }
                if (isCanLogin) {
                    region = loginDialog.regionType;
                    if (region == 1) {
                        // With no network the method returns before the dismiss at the end, so the
                        // dialog stays open for another try.
                        if (!NetworkUtils.checkNetwork(context)){
                            return;
                        }
                        usernameUsa = loginDialog.accountInput.getText().toString();
                        passwordUsa = loginDialog.passwordInput.getText().toString();
                        // Credentials are saved before the login result, so mistyped values are
                        // also kept for prefilling next time.
                        PreferenceHelper.getInstance(context).putString("FCA_LOGIN_USERNAME_USA", usernameUsa);
                        PreferenceHelper.getInstance(context).putString("FCA_LOGIN_PASSWORD_USA", passwordUsa);
                        //美国FCA登录
                        logDebug("- America FCA login-"
                                + " userNameUSA:" + usernameUsa
                                + " passwordUSA:******");
                        LoadingDialog.showLoading(context);
                        // LoadingDialog is shown before this asynchronous call; LoginTokenCallback
                        // receives the result together with this manager.
                        fcaApi.login(usernameUsa, passwordUsa, new LoginTokenCallback(FcaLoginManager.this));
                    } else if (region == 2) {
                        if (!NetworkUtils.checkNetwork(context)){
                            return;
                        }
                        usernameEurope = loginDialog.accountInput.getText().toString();
                        passwordEurope = loginDialog.passwordInput.getText().toString();
                        PreferenceHelper.getInstance(context).putString("FCA_LOGIN_USERNAME_Europe", usernameEurope);
                        PreferenceHelper.getInstance(context).putString("FCA_LOGIN_PASSWORD_Europe", passwordEurope);

                        LoadingDialog.showLoading(context);
                        //欧洲FCA登录
                        if (euEnabled) {
                            if (fcaHelper == null) {
                                fcaHelper = new FcaAuthManager(context, deviceId);
                            }
                            fcaHelper.loginWithPassword(usernameEurope, passwordEurope, new ResponseCallback() {
                                @Override
                                public void onResult(int i, Object o) {
                                    // Result 0 means success; any other value is reported as a
                                    // failure with code -1, so getErrorMessage shows the tip text
                                    // without a code suffix.
                                    if (i == 0) {
                                        sendLoginInfo(1, region);
                                    } else {
                                        showErrorDialog(FcaLoginManager.this, -1, context.getString(R.string.fca_login_failed_message_tip));
                                        notifyRemoteState("1");
                                    }
                                    LoadingDialog.dismissCurrent(context);
                                }
                            });
                        } else {
                            // webLogin blocks, so LoginRequestTask runs it on a new thread and
                            // reports back through this callback.
                            FcaManager.TrackResultCallback callback = new FcaManager.TrackResultCallback() {
                                @Override
                                public void onResult(boolean result) {
                                    logDebug("登录结果:" + result);
                                    if (result) {
                                        sendLoginInfo(1, region);
                                    } else {
                                        showErrorDialog(FcaLoginManager.this, -1, context.getString(R.string.fca_login_failed_message_tip));
                                        notifyRemoteState("1");
                                    }
                                    LoadingDialog.dismissCurrent(context);
                                }
                            };
                            new Thread(new LoginRequestTask(webLogin, usernameEurope, passwordEurope, callback)).start();
                        }
                    } else {
                        // Region 0 needs no server login: success is reported at once and the
                        // remote side is told it is done.
                        logDebug("--其他地区登录--!");
                        sendLoginInfo(1, region);
                        notifyRemoteState("1");
                    }
                    // The dialog closes while region 1 and 2 logins are still running; their
                    // results arrive only through the callbacks.
                    loginDialog.dismiss();
                    loginDialog = null;
                }
            }
        });
        loginDialog.setSecondButton(R.string.skip, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip reports cmd 3 with the selected region, even if it is still 0.
                region = loginDialog.regionType;
                loginDialog.dismiss();
                loginDialog = null;

                sendLoginInfo(3, region);
                notifyRemoteState("1");
            }
        });
        loginDialog.show();
    }

    /**
     * Clears the stored and in-memory token, then reports cmd 2, which also sends remote state
     * "-1".
     */
    public static void clearCredentials(FcaLoginManager mgr){
        PreferenceHelper.getInstance(mgr.context).putString("FCA_LOGIN_EXPIRES_KEY", "0");
        PreferenceHelper.getInstance(mgr.context).putString("FCA_LOGIN_IDTOKEN", "");
        PreferenceHelper.getInstance(mgr.context).putString("FCA_LOGIN_REFRESH_TOKEN", "");
        mgr.idToken = "";
        mgr.sendLoginFailure(2);
    }

    /**
     * Shows the mapped error text with a retry button and, since showSkip is true, a skip button;
     * ActionCallback receives the button actions.
     */
    public static void showErrorDialog(FcaLoginManager mgr, int err, String msg) {
        mgr.showConfirmDialog(mgr.context, R.string.dialog_title_default,
                R.string.down_retry_txt, mgr.getErrorMessage(err, msg), true, new ActionCallback(mgr));
    }

    public final void checkRemoteSupport() {
        // Without euEnabled the vehicle-bound login is not tried and the normal token or dialog
        // flow runs directly.
        if (euEnabled){
            LoadingDialog.showLoading(context);
            if (fcaHelper == null) {
                fcaHelper = new FcaAuthManager(context, deviceId);
            }
            // With no current report there is no VIN to send, so the code closes the loading
            // indicator and falls back to checkAndLogin.
            CarInfo carInfo = DiagnoseController.getInstance().getCurrentReport();
            if (carInfo != null) {
                fcaHelper.startLogin((DiagnoseActivity) context, carInfo.getVin(), carInfo.getSerialNo(),
                        carInfo.getPackageId(), new ResponseCallback() {
                    @Override
                    public void onResult(int code, Object o) {
                        // Code 0 means the login bound to the vehicle succeeded; it is reported as
                        // a success for region 2 without showing the dialog.
                        if (code == 0) {
                            Logger2.debug("fcalog", "-------支持免登录 功能正常------");
                            sendLoginInfo(1, 2);
                        } else {
                            boolean isSgwPurchaseSupported = AppUtils.isSgwPurchaseSupported(context);
                            if (isSgwPurchaseSupported) {
                                // When AppUtils.isSgwPurchaseSupported is true, these four codes
                                // lead to a mall purchase dialog. Other non-zero codes show the
                                // error with a skip-only confirm.
                                if (code == -3 || code == 220055 || code == 220025 || code == 1000703) {
                                    dialogManager = new DialogManager();
                                    dialogManager.showDialogWithText(context, context.getString(R.string.mall), context.getString(R.string.skip),
                                            "车辆配备了SGW(安全网关)模块，需要购买网关授权服务解锁(支持版本信息、读故障码、读数据流、动作测试和特殊功能)，请在【商城】中购买。\n\n" + o + " Code:" + code,
                                            false, false, new DialogManager.DialogButtonListener() {
                                                @Override
                                                public void onConfirm() {
                                                    // The first button serves twice. First press: open
                                                    // the mall, then relabel the button "complete
                                                    // payment" after 1 s. Second press: read the label,
                                                    // rerun this check and close the dialog.
                                                    String text = dialogManager.dialog != null && dialogManager.dialog.firstButton != null ? dialogManager.dialog.firstButton.getText().toString() : "";
                                                    if (text.equals(context.getString(R.string.complete_payment))) {
                                                        checkRemoteSupport();
                                                        dialogManager.dismissDialog();
                                                        return;
                                                    }
                                                    //打开商城
                                                    HomeFragment2 fragment = new HomeFragment2((BaseActivity) context);
                                                    fragment.openMallWithType(deviceId, "software_gateway");
                                                    // new Handler() binds to the calling thread's
                                                    // Looper, so the relabel runs on the thread that
                                                    // handled the click.
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            String text = context.getString(R.string.complete_payment);
                                                            if (dialogManager.dialog != null && dialogManager.dialog.firstButton != null) {
                                                                dialogManager.dialog.firstButton.setText(text);
                                                            }
                                                        }
                                                    }, 1000);
                                                }

                                                @Override
                                                public void onCancel() {
                                                // Cancelling the purchase reports a skip for region
                                                // 0 and ends the remote prompt.
                                                dialogManager.dismissDialog();
                                                sendLoginInfo(3, 0);
                                                notifyRemoteState("1");
                                                }
                                            });
                                } else {
                                    dialogManager = new DialogManager();
                                    dialogManager.showDialogTitled(context, o + " Code:" + code,
                                            R.string.fca_remote_tip2, R.string.btn_confirm, true, new DialogManager.DialogButtonListener() {
                                                @Override
                                                public void onConfirm() {
                                                    sendLoginInfo(3, 0);
                                                    notifyRemoteState("1");
                                                }

                                                @Override
                                                public void onCancel() {
                                                }
                                            });
                                }
                            } else {
                                // Without purchase support, -3 goes straight to the normal login.
                                // Other codes show the message first and call checkAndLogin on
                                // confirm.
                                if (code == -3) {
                                    checkAndLogin();
                                } else {
                                    new DialogManager().showDialogTitled(context, o + " Code:" + code,
                                            R.string.fca_remote_tip2, R.string.btn_confirm, true, new DialogManager.DialogButtonListener() {
                                                @Override
                                                public void onConfirm() {
                                                    checkAndLogin();
                                                }

                                                @Override
                                                public void onCancel() {
                                                }
                                            });
                                }
                            }
                        }
                        // Runs after every branch above, so the loading indicator is closed
                        // whichever result arrived.
                        LoadingDialog.dismissCurrent(context);
                    }
                });
            } else {
                LoadingDialog.dismissCurrent(context);
                checkAndLogin();
            }
        }else {
            checkAndLogin();
        }
    }

    /**
     * 根据错误码，返回对应的错误信息
     */
    public final String getErrorMessage(int errCode, String msg) {
        // The caller's msg is kept for any code not listed, such as 13 or any negative value.
        String tempStr0 = msg;
        switch (errCode) {
            case 1000:
                tempStr0 = context.getString(R.string.fca_server_error_1000);
                break;
            case 1:
                tempStr0 = context.getString(R.string.fca_server_error_1);
                break;
            case 2:
                tempStr0 = context.getString(R.string.fca_server_error_2);
                break;
            case 3:
                tempStr0 = context.getString(R.string.fca_server_error_3);
                break;
            case 4:
                tempStr0 = context.getString(R.string.fca_server_error_4);
                break;
            case 5:
                tempStr0 = context.getString(R.string.fca_server_error_5);
                break;
            case 6:
                tempStr0 = context.getString(R.string.fca_server_error_6);
                break;
            case 7:
                // Only message 7 is formatted with an argument, the device serial.
                tempStr0 = context.getString(R.string.fca_server_error_7, deviceId);
                break;

            case 8:
                tempStr0 = context.getString(R.string.fca_server_error_8);
                break;

            case 9:
                tempStr0 = context.getString(R.string.fca_server_error_9);
                break;

            case 10:
                tempStr0 = context.getString(R.string.fca_server_error_10);
                break;

            case 11:
                tempStr0 = context.getString(R.string.fca_server_error_11);
                break;

            case 12:
                tempStr0 = context.getString(R.string.fca_server_error_12);
                break;
            case 14:
                tempStr0 = context.getString(R.string.fca_server_error_14);
                break;
            case 15:
                tempStr0 = context.getString(R.string.fca_server_error_15);
                break;
            case 16:
                tempStr0 = context.getString(R.string.fca_server_error_16);
                break;
            case 17:
                tempStr0 = context.getString(R.string.fca_server_error_17);
                break;
            case 18:
                tempStr0 = context.getString(R.string.fca_server_error_18);
                break;
            default:
                break;
        }

        // Example: err 5 returns the text for error 5 followed by "  ErrorCode:5", while err -1
        // returns msg unchanged.
        if (errCode != -1) {
            tempStr0 = tempStr0 + "  ErrorCode:" + errCode;
        }
        return tempStr0;
    }

    public final void queryBuyRecord() {
        // Dismissed first thing in the callback, before the result is checked.
        LoadingDialog.showLoading(context);
        FcaAuthClient client = fcaApi;
        CommonCallback callback = new CommonCallback() {
            @Override
            public void onResult(int code) {
                LoadingDialog.dismissCurrent(context);
                // Result codes: 0 means a purchase exists, so login continues; -2 means the query
                // failed and a retry dialog opens; any other value opens the mall purchase dialog.
                if (code == 0) {
                    checkAndLogin();
                } else {
                    if (code == -2) {//查询购买记录接口失败,需要重试，重试查询按钮
                        dialogManager = new DialogManager();
                        dialogManager.showDialogWithText(context, context.getString(R.string.down_retry_txt),
                                context.getString(R.string.cancel), context.getString(R.string.connect_service_failed), false, true, new DialogManager.DialogButtonListener() {
                                    @Override
                                    public void onConfirm() {
                                        // Retry sends the whole query again, including a new
                                        // loading indicator and a new request.
                                        queryBuyRecord();
                                    }

                                    @Override
                                    public void onCancel() {
                                        // Cancelling after a failed query still reports cmd 1 for
                                        // region 0, so diagnosis can go on.
                                        sendLoginInfo(1, 0);
                                        notifyRemoteState("1");
                                    }
                                });
                    } else {
                        dialogManager = new DialogManager();
                        dialogManager.showDialogWithText(context, context.getString(R.string.mall),
                                context.getString(R.string.cancel), context.getString(R.string.fca_buy_tip), false, false, new DialogManager.DialogButtonListener() {
                                    @Override
                                    public void onConfirm() {
                                        // Same two-press pattern as checkRemoteSupport: once the
                                        // label reads "complete payment", pressing again repeats
                                        // the purchase query.
                                        String text = dialogManager.dialog != null && dialogManager.dialog.firstButton != null ? dialogManager.dialog.firstButton.getText().toString() : "";
                                        if (text.equals(context.getString(R.string.complete_payment))) {
                                            queryBuyRecord();
                                            dialogManager.dismissDialog();
                                            return;
                                        }
                                        // Users without the super-user check cannot buy: a toast
                                        // is shown and the code reports cmd 1 for region 0 instead
                                        // of opening the mall.
                                        if (!AccountManager.getInstance().isSuperUser(context)) {
                                            ToastUtils.showRes(context, R.string.unsuppport_authority);
                                            dialogManager.dismissDialog();
                                            sendLoginInfo(1, 0);
                                            notifyRemoteState("1");
                                            return;
                                        }
                                        String tempUrl = AppUtils.getMallUrl(context, deviceId, 1);
                                        Logger2.debug("fcalog", "mall url:" + tempUrl);
                                        // context is cast to DiagnoseActivity here, so this path
                                        // needs that activity.
                                        NormalWebActivity.startWebPageWithFlag((DiagnoseActivity) context, tempUrl, context.getResources().getString(R.string.mall), false);
                                        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(deviceId, context.getResources().getString(R.string.mall));
                                        AnalyticsEvents.trackFuncClick("store", tempUrl, 1);
                                        Handler handler = new Handler();
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                String text = context.getString(R.string.complete_payment);
                                                if (dialogManager.dialog != null && dialogManager.dialog.firstButton != null) {
                                                    dialogManager.dialog.firstButton.setText(text);
                                                }
                                            }
                                        }, 1000);
                                    }

                                    @Override
                                    public void onCancel() {
                                        // Cancel reports a skip (cmd 3) for region 0 and ends the
                                        // remote prompt.
                                        dialogManager.dismissDialog();
                                        sendLoginInfo(3, 0);
                                        notifyRemoteState("1");
                                    }
                                });
                    }
                }

            }
        };
        //查询FCA购买记录
        String url = client.getConfigValue("getFCABuyRecord", "https://shop.example/api/partner/Home/getFacBuyRecord?");
        RequestParams params = new RequestParams(null);
        // getCurrentReport() must return a report here; unlike checkRemoteSupport, there is no
        // null check.
        params.put("serialNo", DiagnoseController.getInstance().getCurrentReport().getSerialNo());
        params.put("token", LoginHelper.getToken());
        String accessToken = LoginHelper.getAccessToken();
        // access_token is added only when present; serialNo and token are always sent.
        if (!TextUtils.isEmpty(accessToken)) {
            params.put("access_token", accessToken);
        }
        params.toQueryString();
        // "?" is added only when the base URL has none. Example: ".../getFacBuyRecord" becomes
        // ".../getFacBuyRecord?serialNo=…". A URL that already contains "?" gets the query
        // appended directly.
        String requestUrl = (url.contains("?") ? url : url + "?") + params.toQueryString();
        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
        requestBuilder.url(requestUrl);
        okhttp3.Request request = requestBuilder.build();
        okhttp3.OkHttpClient.Builder clientBuilder = new okhttp3.OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        // Connect and read each time out after 20 seconds; HttpInitializer.configure then applies
        // the app's shared client settings.
        clientBuilder.connectTimeout(20L, unit);
        clientBuilder.readTimeout(20L, unit);
        HttpInitializer.configure(clientBuilder, context);
        okhttp3.Call call = clientBuilder.build().newCall(request);
        // enqueue runs the request off the calling thread; BuyRecordCallback receives the response
        // along with fcaApi and the callback above.
        call.enqueue(new BuyRecordCallback(client, callback));
    }

    public final void notifyRemoteState(String state) {
        // Outside remote diagnosis nothing is sent. The states used are "0" for prompt shown, "1"
        // for done and "-1" for failure.
        boolean isRemoteDiagnose = DiagnoseController.getInstance().isRemoteDiagnose();
        if (isRemoteDiagnose) {
            MessageCenter.getInstance().send("remote_fca_message", state);
        }
    }

    public final void showConfirmDialog(Context ctx, int titleId, int buttonId, String msg, boolean showSkip,
                                        FcaLoginCallback callback) {
        // Any open alert is replaced, so only one stays on screen.
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        alertDialog = new CommonDialog(ctx, ctx.getString(titleId), msg, true);
        // The first button is wired to DismissCancelListener and the optional skip button to
        // DismissConfirmListener, both with the same callback.
        alertDialog.setFirstButton(buttonId, false, new DismissCancelListener(this, callback));
        if (showSkip) {
            alertDialog.setSecondButton(R.string.skip, false, new DismissConfirmListener(this, callback));
        }
        // The dialog cannot be cancelled with back or an outside tap, so one of its buttons must
        // be used.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Receives the states sent by notifyRemoteState and shows them on this device. The message key
     * is matched case-insensitively, and data must be a String.
     */
    public MessageCenter.MessageListener resultListener = new MessageCenter.MessageListener() {
        @Override
        public void onMessage(String msg_Code, Object data) {
            if ("remote_fca_message".equalsIgnoreCase(msg_Code)) {
                String tempData = (String) data;
                // "0" shows a cancelable info tip with no buttons.
                if (tempData.equals("0")) {
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                        alertDialog = null;
                    }
                    alertDialog = new CommonDialog(context, R.string.dialog_title_default,
                            R.string.fca_remote_tip, true);
                    alertDialog.setIconIndicator(R.drawable.dialog_icon_indicator_info);
                    alertDialog.setCancelable(true);
                } else if (tempData.equals("-1")) {
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                        alertDialog = null;
                    }
                    alertDialog = new CommonDialog(context, R.string.dialog_title_default,
                            R.string.fca_remote_tip2, true);
                    alertDialog.setFirstButton(R.string.btn_confirm, false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            alertDialog = null;
                        }
                    });
                    alertDialog.setCancelable(false);
                } else {
                    // Any other state closes the current alert and returns early, so the show
                    // below is skipped.
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                        alertDialog = null;
                    }
                    return;
                }
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
            }
        }
    };


    /**
     * Two-action callback that showConfirmDialog hands to its button listeners: one action
     * confirms and one skips.
     */
    public interface FcaLoginCallback {
        void onConfirm();

        void onSkip();
    }
}
