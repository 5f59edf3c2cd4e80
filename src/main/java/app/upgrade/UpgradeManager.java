/*
 * Drives the software upgrade reminder as a singleton obtained from getInstance. The constructor
 * arms a one-shot alarm that broadcasts the upgrade push action a day later, and registers
 * receivers for that action and for "login_change_serialno". The login receiver posts an
 * UpgradeRequestTask, which passes this object to the RequestManager as the ResultCallback for
 * REQUEST_UPGRADE_NOTICE. doInBackground fetches the latest diagnostic software and annotates it;
 * onSuccess casts that response back, keeps the items to upgrade and requests details for at most
 * ten of them through RemindCallback. The handler builds signed web URLs for the notice or shop
 * reminder dialog. doInBackground and both handler cases call refreshUserInfo first, because they
 * read the serial, language, user and key fields it fills.
 */
package app.upgrade;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import app.common.AppConfig;
import app.common.LoginHelper;
import app.date.DateFormatter;
import app.data.db.DatabaseHelper;
import http.RequestException;
import app.util2.LocaleUtils;
import logging.Logger2;
import app.data.model.LatestDiagSoftsResponse;
import app.data.model.SoftInfo;
import prefs.PreferenceHelper;
import app.remote2.DataSourceService;
import request.RequestManager;
import request.ResultCallback;
import app.common.toast.ChecksumUtils;
import app.common.toast.SignUtils;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.StringUtils;
import app.util5.UrlUtils;

public final class UpgradeManager implements ResultCallback {
    /**
     * 有软件升级通知
     */
    public static final int REQUEST_UPGRADE_NOTICE = 2101;

    /**
     * 显示升级通知对话框
     */
    private static final int SHOW_UPGRADE_NOTICE = 1;

    /**
     * 显示购物提醒对话框
     */
    private static final int START_REFUSH_ACTIVITY = 2;
    /**
     * Uses the no-arg Handler constructor, so it is bound to the Looper of the thread that
     * constructs the manager, and dialogs are shown there. Message 1 opens the upgrade notice,
     * message 2 the shop reminder, and any other code does nothing.
     */
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String sign = "";
            String url = "";
            String color = "";
            switch (msg.what) {
                // 软件升级通知
                case SHOW_UPGRADE_NOTICE: {
                    refreshUserInfo();
                    // Joins versionDetailIds with commas and no trailing separator, e.g. ["11",
                    // "12", "13"] becomes "11,12,13". versionDetailIds must therefore be non-null
                    // before message 1 arrives.
                    StringBuilder versionDetialIds = new StringBuilder();
                    for (int i = 0; i < versionDetailIds.size(); i++) {
                        versionDetialIds.append(versionDetailIds.get(i));
                        if (i < versionDetailIds.size() - 1) versionDetialIds.append(",");
                    }

                    String type = Integer.toString(upgradeType);

                    StringBuilder signSb = new StringBuilder();
                    signSb.append(appId);
                    // The saved theme index picks the color resource. Index 0 and any index not
                    // listed keep theme red, and index 1001 later replaces the hex value with a
                    // fixed name.
                    int color_index = PreferenceHelper.getInstance(context).getInt("web_theme_color", 0);
                    int color_id = R.color.theme_red;
                    switch (color_index) {
                        case 1:
                            color_id = R.color.theme_purple;
                            break;
                        case 2:
                            color_id = R.color.theme_orange;
                            break;
                        case 3:
                            color_id = R.color.theme_green;
                            break;
                        case 4:
                            color_id = R.color.theme_blue;
                            break;
                        case 5:
                            color_id = R.color.gray;
                            break;
                        case 6:
                            color_id = R.color.theme_lightblue;
                            break;
                        case 19:
                            color_id = R.color.theme_magneti_yellow;
                            break;
                    }
                    color = UrlUtils.getColorHex(context, color_id);
                    if (color_index == 1001) {
                        color = "euro2024red";
                    }

                    // The signed text is these values concatenated without separators, in this
                    // order: app id, color, default language id, expiry date, language id, serial
                    // number, type, then the joined ids. Reordering any append changes the
                    // signature.
                    signSb.append(color).append(defaultLanId).append(expiredDate).append(lanId)
                            .append(serialNo).append(type);
                    // With no ids, the return leaves handleMessage at once, so no notice dialog is
                    // built or shown.
                    if (StringUtils.isEmpty(versionDetialIds.toString()))
                        return;
                    signSb.append(versionDetialIds);
                    Logger2.debug(TAG, "signSb=" + signSb);

                    // signKey is the access token or token captured by refreshUserInfo above.
                    sign = SignUtils.signContent(signSb.toString(), signKey);

                    url = NetworkUtils.UrlBuilder.build(false,
                            NetworkUtils.UrlBuilder.getUrl(AppConfig.Urls.upgradeNoticeDialog),
                            "cc", userId,
                            "serialNo", serialNo,
                            "sign", sign,
                            "app_id", appId,
                            "type", type,
                            "versionDetialIds", versionDetialIds.toString(),
                            "expiredDate", expiredDate,
                            "lanId", lanId,
                            "defaultLanId", defaultLanId,
                            "colorValue", color);
                    // For theme 1001 the URL is rebuilt with the same values, except that the
                    // color travels as "color" instead of "colorValue".
                    if (color_index == 1001) {
                        url = NetworkUtils.UrlBuilder.build(false,
                                NetworkUtils.UrlBuilder.getUrl(AppConfig.Urls.upgradeNoticeDialog),
                                "cc", userId,
                                "serialNo", serialNo,
                                "sign", sign,
                                "app_id", appId,
                                "type", type,
                                "versionDetialIds", versionDetialIds.toString(),
                                "expiredDate", expiredDate,
                                "lanId", lanId,
                                "defaultLanId", defaultLanId,
                                "color", color);
                    }
                    Logger2.info(TAG, abbi.io.abbisdk.d0_2.concat("url=", url));
                    // Each message creates a new dialog and replaces the upgradeDialog reference;
                    // an earlier dialog is not dismissed here.
                    upgradeDialog = new UpgradeNoticeDialog2(context, url);
                    upgradeDialog.show();
                }
                break;

                // 显示购物提醒界面
                case START_REFUSH_ACTIVITY:
                    refreshUserInfo();
                    String cc = userId;
                    String sn = serialNo;
                    String lanId = UpgradeManager.this.lanId;
                    String defaultLanId = UpgradeManager.this.defaultLanId;
                    String token = preferences.getString("token");
                    // The signed text is "lanId=" plus the language id, then "&serialNo=" plus the
                    // serial, then the stored token appended directly. For example, language L,
                    // serial S and token T give "lanId=L&serialNo=ST" before MD5.
                    StringBuilder shopRemindSb = new StringBuilder();
                    shopRemindSb.append("lanId" + "=" + lanId);
                    shopRemindSb.append('&').append("serialNo" + "=" + sn).append(
                            preferences.getString("token"));
                    sign = ChecksumUtils.md5(shopRemindSb.toString());
                    Logger2.debug(TAG, "sign=" + sign);

                    int themeColor = PreferenceHelper.getInstance(context).getInt("web_theme_color", 0);
                    // This mapping differs from the notice one: it sends color names, and indexes
                    // 0, 1, 5 and any unlisted value fall back to red.
                    switch (themeColor) {
                        case 2:
                            color = "orange";
                            break;
                        case 3:
                            color = "green";
                            break;
                        case 4:
                            color = "blue";
                            break;
                        case 6:
                            color = "darkred";
                            break;
                        default:
                            color = "red";
                            break;
                    }

                    String remindUrl = NetworkUtils.UrlBuilder.build(false,
                            NetworkUtils.UrlBuilder.getUrl(AppConfig.Urls.discountHtml),
                            "cc", cc, "sn", sn, "lanId", lanId, "defaultLanId", defaultLanId,
                            "token", token, "sign", sign, "color", color,
                            "access_token", LoginHelper.getAccessToken());
                    shopRemindDialog = new UpgradeNoticeDialog(context, remindUrl);
                    // Right after the dialog is shown, the "is_shop_remind" preference is set to
                    // false.
                    shopRemindDialog.show();

                    // 标识为已显示
                    PreferenceHelper.getInstance(context).putBoolean("is_shop_remind", false);
                    break;

                default:
                    break;
            }
        }

    };
    /**
     * 检测更新
     */
    private static final int ALARM_DELAY_IN_SECOND = 24 * 60 * 60;
    private static final String TAG = "UpgradeLog";
    // 全局单例
    public static volatile UpgradeManager instance;
    public final DataSourceService softApi;
    public final PreferenceHelper preferences;
    public final Context context;
    public final DatabaseHelper localSoftDb;
    // 软件包ID集合
    public List<String> versionDetailIds;
    public String serialNo;
    public UpgradeNoticeDialog2 upgradeDialog;
    // 用于生成升级对话框URL
    public String userId, signKey;
    public String lanId;
    public String defaultLanId;
    /**
     * Set by the last doInBackground run: 0 until a list arrives, then 3, lowered to 2 or 1 by
     * items near or past their free end time. It is sent as the type parameter and is part of the
     * signature.
     */
    public int upgradeType = 0;
    // 需要升级的软件列表
    public ArrayList selectedSoftList;
    // 需要升级的车软列表
    public ArrayList versionList;
    public final String appId = "6021";
    /**
     * Free-use end date of the last item processed in doInBackground; it goes into the notice
     * signature and URL.
     */
    public String expiredDate = "";
    public AlarmManager alarmManager;
    public PendingIntent alarmIntent;
    public final RequestManager requestor;
    // 本机已安装的所有软件列表
    public ArrayList localSoftList = null;
    public UpgradeNoticeDialog shopRemindDialog = null;
    /** How often the upgrade notice comes back: 1 daily, 2 weekly (daily in the week before expiry), 3 monthly. */
    public int remindMode = 1;
    /** Ends the preference key of the last reminder time: the serial number it was shown for. */
    public String keySuffix = "";

    /** Receives the details of the outdated software and decides whether to remind (VersionResponseTask). */
    public static final class RemindCallback implements VersionDetailRequester.VersionDetailCallback {
        /**
         * Manager that the callback reports back to.
         */
        public final UpgradeManager manager;

        public RemindCallback(UpgradeManager manager) {
            this.manager = manager;
        }
    }

    /**
     * The alarm is armed before requestor, preferences, softApi and localSoftDb are assigned.
     * scheduleAlarm needs only alarmManager and alarmIntent, so those two must be set before the
     * call.
     */
    public UpgradeManager(Context context) {
        this.context = context;
        context.registerReceiver(new UpgradeBroadcastReceiver(this), new IntentFilter("com.renvenix.upgrade.push"));
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent("com.renvenix.upgrade.push");
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Request code 0 with FLAG_UPDATE_CURRENT yields one PendingIntent for this action, so
        // arming the alarm again replaces an earlier alarm instead of adding one.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(broadcast, context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        alarmIntent = broadcast;

        // 每24小时触发一次检测
        scheduleAlarm();
        requestor = RequestManager.getInstance(context);
        preferences = PreferenceHelper.getInstance(context);
        softApi = new DataSourceService(context);
        localSoftDb = DatabaseHelper.getInstance(context);

        // 添加扫描更新的登录通知
        context.registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                // While GDApplication.asTech is set, the login broadcast never triggers a check.
                if (GDApplication.asTech) return;

                // 检查更新的条件，防止未打开APP就请求更新
                if (!AppUtils.isAppBackground(UpgradeManager.this.context)
                        && !AppUtils.isAppLocked(UpgradeManager.this.context)
                        && LoginHelper.isLoggedIn(UpgradeManager.this.context)) {
                    // Posting with zero delay defers the request until onReceive has returned, on
                    // the Looper of the thread running the receiver.
                    new Handler().postDelayed(new UpgradeRequestTask(UpgradeManager.this), 0);
                }
            }
        }, new IntentFilter("login_change_serialno"));
    }

    /**
     * A null dialog counts as not showing.
     */
    public final boolean isDialogShowing(Dialog dialog) {
        boolean isShow = dialog != null && dialog.isShowing();
        Logger2.debug(TAG, abbi.io.abbisdk.c0_2.concat("isShowDialog.isShow=", isShow));
        return isShow;
    }

    /**
     * Returns null for any other id or when the response code is non-zero. A response with code 0
     * is returned even when its list is empty or null.
     */
    @Override
    public final Object doInBackground(int id) throws RequestException {
        if (REQUEST_UPGRADE_NOTICE == id) {
            // 查询本地已安装的软件
            localSoftList = (ArrayList) localSoftDb.getLocalIcons(false, true);

            // Fills serialNo and the language ids that the fetch and the local version lookups
            // below depend on.
            refreshUserInfo();

            LatestDiagSoftsResponse response = softApi.fetchLatestDiagSofts(userId, serialNo, lanId, defaultLanId);
            if (response.getCode() == 0) {
                List<SoftInfo> list = response.getX431PadSoftList();
                if (list != null && list.size() > 0) {
                    // 去除refType为2的软件
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        SoftInfo softInfo = (SoftInfo) iterator.next();
                        // Items whose refType is "2" are removed before sorting, so neither the
                        // loop nor onSuccess sees them.
                        if (softInfo != null && "2".equals(softInfo.getRefType())) {
                            iterator.remove();
                        }
                    }
                    // The list is sorted latest end time first, and later iterations overwrite
                    // upgradeType and expiredDate, so the last item processed decides their final
                    // values.
                    Collections.sort(list, new FreeEndTimeComparator());
                    upgradeType = 3;
                    for (SoftInfo softInfo : list) {
                        String localSoftPackageId = softInfo.getSoftPackageID();

                        String originLanId = softInfo.getLanId();
                        // Looks up the installed version with the primary language id, and tries
                        // the fallback id only when nothing is found.
                        String fixLanId = LocaleUtils.primaryLanId(originLanId);
                        String localVer = localSoftDb.getLocalVersion(serialNo, localSoftPackageId, fixLanId);

                        // 尝试fallback
                        if (TextUtils.isEmpty(localVer)) {
                            fixLanId = LocaleUtils.fallbackLanId(originLanId);
                            localVer = localSoftDb.getLocalVersion(serialNo, localSoftPackageId, fixLanId);
                        }

                        // A local version of "V00.00" counts as not installed and becomes empty,
                        // which also keeps the item out of selectedSoftList in onSuccess.
                        if (!TextUtils.isEmpty(localVer) && localVer.compareToIgnoreCase(
                                "V00.00") == 0) {
                            localVer = "";
                        }
                        softInfo.setMaxOldVersion(localVer);

                        // An item is checked only when the server version is newer than the local
                        // one; nothing here clears a checked flag that is already set.
                        if (StringUtils.isNewerVersion(softInfo.getVersionNo(), localVer)) {
                            softInfo.setChecked(true);
                        }

                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            String freeEndTime = softInfo.getFreeUseEndTime();
                            // A non-empty configured free end time from the response, a numeric
                            // timestamp, overrides the end time of every item.
                            if (!StringUtils.isEmpty(response.getConfFreeEndTime())) {
                                freeEndTime = DateFormatter.format(Long.parseLong(response.getConfFreeEndTime()));
                            }
                            expiredDate = freeEndTime; // 用于签名的是最终到期时间
                            Date d1 = format.parse(freeEndTime);
                            Date d2 = format.parse(softInfo.getServerCurrentTime());
                            // diff is the end date minus the server date in milliseconds. Below 0
                            // marks the item expired and sets type 1; below 2,592,000,000 (30
                            // days) sets type 2. For example, an end 10 days ahead gives
                            // 864,000,000 and so type 2, while an end 40 days ahead leaves the
                            // current type.
                            long diff = d1.getTime() - d2.getTime();

                            // 已过期
                            if (diff < 0) {
                                upgradeType = 1;
                                // 增加软件已到期标识
                                softInfo.setExpired(true);
                            } else if (diff < 2592000000L) {
                                // 快到期了
                                upgradeType = 2;
                            }
                        } catch (ParseException e1) {
                            // An unparsable date skips the expiry check for that item only; the
                            // loop continues with the next one.
                            e1.printStackTrace();
                        }
                        // 判断必升
                        if (softInfo.getSoftPackageID().equalsIgnoreCase("AutoSearch")) {
                            // The "AutoSearch" package, compared ignoring case, is marked
                            // mandatory.
                            softInfo.setMust(true);
                        }

                        softInfo.setType(3);
                    }
                }
                return response;
            }
        }
        return null;
    }

    /**
     * A failure changes no state and shows no reminder.
     */
    @Override
    public final void onFailure(int id, int httpStatus, Object responseCode) {
    }

    @Override
    public final void onSuccess(int id, Object result) {
        // Runs only for REQUEST_UPGRADE_NOTICE and expects the LatestDiagSoftsResponse that
        // doInBackground returned; a null result ends processing.
        if (REQUEST_UPGRADE_NOTICE == id) {
            // 后台返回数据的处理
            if (result == null) {
                return;
            }
            synchronized (this) {
                if (selectedSoftList != null) {
                    synchronized (selectedSoftList) {
                        try {
                            // An existing list is cleared under its own lock. If the list is
                            // unmodifiable, the UnsupportedOperationException is caught and the
                            // old entries stay.
                            selectedSoftList.clear();
                        } catch (UnsupportedOperationException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    selectedSoftList = new ArrayList();
                }
                LatestDiagSoftsResponse response = (LatestDiagSoftsResponse) result;
                if (response.getCode() == 0) {
                    List<SoftInfo> list = response.getX431PadSoftList();
                    if (list != null) {
                        if (selectedSoftList != null) {
                            synchronized (selectedSoftList) {
                                // 得到需要升级的软件
                                for (SoftInfo localSoftVo : list) {
                                    // Keeps items that are checked, have an installed version and
                                    // are not already in the list by equals, i.e. installed
                                    // software with a newer server version.
                                    if (!selectedSoftList.contains(
                                            localSoftVo) && localSoftVo.isChecked() && !TextUtils.isEmpty(
                                            localSoftVo.getMaxOldVersion())) {
                                        selectedSoftList.add(localSoftVo);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            synchronized (this) {
                if (versionList != null) {
                    synchronized (versionList) {
                        try {
                            versionList.clear();
                        } catch (UnsupportedOperationException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    versionList = new ArrayList();
                }
                // The selection is ordered with SoftPackageComparator before the cap below, so
                // that order decides which ten items get details.
                Collections.sort(selectedSoftList, new SoftPackageComparator(this));
                int count = 0;
                for (SoftInfo softInfo : (ArrayList<SoftInfo>) selectedSoftList) {
                    // Every "V" is removed from the installed version, e.g. "V10.25" becomes
                    // "10.25".
                    String version = softInfo.getMaxOldVersion().replaceAll("V", "");
                    versionList.add(new VersionDetailItem(serialNo, version,
                            softInfo.getLanId(), softInfo.getSoftPackageID()));
                    count++;
                    // 最多取10个软件
                    if (count >= 10) {
                        break;
                    }
                }
            }

            // No detail request is made when nothing needs upgrading; otherwise RemindCallback
            // receives the batch result.
            if (!versionList.isEmpty()) {
                // 按批量请求接口获取所有详情
                VersionDetailRequester.requestVersionDetailList(versionList,
                        new RemindCallback(this));
            }
        }
    }

    /**
     * Double-checked locking on the volatile field creates a single instance. The context passed
     * on the first call is kept, and later contexts are ignored.
     */
    public static UpgradeManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UpgradeManager.class) {
                if (instance == null) {
                    instance = new UpgradeManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Chooses language ids from the system locale. zh-TW gives TW and zh-HK or zh-MO give HK, each
     * with EN as the default; any other zh gives CN for both; any other language maps its own
     * code, with EN as the default.
     */
    public final synchronized void refreshUserInfo() {
        if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
            if (LocaleUtils.getCountry().equalsIgnoreCase("TW")) {
                lanId = LocaleUtils.getLanId("TW");
                defaultLanId = LocaleUtils.getLanId("EN");
            } else if (LocaleUtils.getCountry().equalsIgnoreCase("HK") || LocaleUtils.getCountry().equalsIgnoreCase("MO")) {
                lanId = LocaleUtils.getLanId("HK");
                defaultLanId = LocaleUtils.getLanId("EN");
            } else {
                lanId = LocaleUtils.getLanId("CN");
                defaultLanId = lanId;
            }
        } else {
            lanId = LocaleUtils.getLanId(LocaleUtils.getLanguage());
            defaultLanId = LocaleUtils.getLanId("EN");
        }

        serialNo = AppUtils.getSerialNo(context);
        // keySuffix follows the serial number on every refresh.
        keySuffix = serialNo;
        userId = preferences.getString("user_id");
        signKey = LoginHelper.getAccessTokenOrToken();
    }

    /**
     * Arms a single wake-up alarm 86,400 seconds, i.e. 86,400,000 ms, past the current
     * elapsed-realtime clock. It fires once and has to be armed again for another day.
     */
    public final void scheduleAlarm() {
        // 设置定时器
        long firstTime = SystemClock.elapsedRealtime();
        firstTime += ALARM_DELAY_IN_SECOND * 1000;
        // API 23 and later fire exactly even while the device is idle, API 19 and later fire
        // exactly, and older releases use set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime,
                    alarmIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, alarmIntent);
        } else {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, alarmIntent);
        }
    }

}
