/*
 * Keeps the home page badges and prompts in step with app broadcasts. The full constructor
 * registers three receivers on the activity and draws the upgrade count at once. The receivers
 * then redraw badges through updateBadge, refresh the title login button, or, after a login with a
 * changed serial number, check in the background whether to offer clearing installed diagnostic
 * software. Badge numbers come from preferences and the chat manager, and updateBadge picks the
 * target view from an integer code.
 */
package app.upload2;

import abbi.io.abbisdk.f0_2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import app.cardata.CarIcon;
import app.common.LoginHelper;
import app.data.db.DatabaseHelper;
import app.data.model.SmartSelectionResponse;
import app.data.model.SmartSelectionResult;
import app.diagnose.stats.FileUtils;
import app.dialog.BaseDialog;
import app.dialog.MessageDialog;
import app.im.ChatManager;
import app.menu.PhotoListener;
import app.model3.DiagLogHistoryInfo;
import app.remote2.DataSourceService;
import app.util2.LocaleUtils;

import com.renvenix.im.IMActivity;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.WebRemote.WebRemoteActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.widget.HomeItemView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import core.ActivityStack;
import prefs.PreferenceHelper;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import lock.LockManager;

import http.RequestException;


import app.util5.AppUtils;
import app.util5.StringUtils;

/**
 * 主页面更新消息的控制器。
 * <p>
 * Controls the update of messages for the home page.
 */
public final class HomeMessageController implements PhotoListener {
    /**
     * Cast from the Activity passed in, so both constructors throw ClassCastException unless it
     * extends BaseActivity.
     */
    public final BaseActivity activity;
    /**
     * Stays null with the one-argument constructor, and updateBadge then returns early for codes 4
     * and 32.
     */
    public HomeItemView mineBadge;
    public HomeItemView upgradeBadge;


    /**
     * Registers no receivers and sets no badges, so only calls that need just the activity have
     * any effect.
     */
    public HomeMessageController(Activity activity) {
        this.activity = (BaseActivity) activity;
    }

    /**
     * Instantiates a new home message controller.
     *
     * @param mineBadge     the mine badge
     * @param upgradeBadge  the upgrade badge
     */
    public HomeMessageController(Activity activity, HomeItemView mineBadge, HomeItemView upgradeBadge) {
        this.activity = (BaseActivity) activity;
        this.mineBadge = mineBadge;
        this.upgradeBadge = upgradeBadge;

        // message
        IntentFilter filter = f0_2.intentFilterOf(Intent.ACTION_LOCALE_CHANGED);
        // This filter carries the system locale-change action, which makes messageReceiver end the
        // process.
        this.activity.registerReceiver(messageReceiver, filter);

        // login / logout
        IntentFilter loginFilter = new IntentFilter("login");
        loginFilter.addAction("logout");
        this.activity.registerReceiver(loginReceiver, loginFilter);

        // Update buttons elsewhere open the upgrade page
        this.activity.registerReceiver(updateReceiver, new IntentFilter("show_update"));

        // Runs after the badges are assigned, since updateBadge code 4 returns early while
        // upgradeBadge is null.
        refreshSoftCount();
    }

    public BroadcastReceiver messageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Passes the broadcast to the Sensors analytics helper before handling it.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String ua = intent.getAction();
            if (ua.equals("unupgradeSoftNumChanged")) {
                refreshSoftCount();
            } else if (ua.equals("notifyShopStatisticsChanged")) {
                int count = PreferenceHelper.getInstance(activity).getInt("shopStatistics", 0);
                // Code 1024 goes to the shop statistics branch of updateBadge.
                updateBadge(1024, count);
            } else if (ua.equals("mineMessageNumChanged")) {
                // The unread chat count is read only while a user id is stored, so without one the
                // badge keeps its previous value.
                if (!TextUtils.isEmpty(PreferenceHelper.getInstance(activity).getString("user_id", ""))) {
                    int mineMessageNum = ChatManager.getInstance(activity).getUnreadCount();
                    updateBadge(32, mineMessageNum);
                }
            } else if (ua.equals("user_custom_update")) {

            } else if (ua.equals("user_unionpay_finish")) {
                // 登陆一下
                LoginHelper.requireLogin(activity, 0);
            } else if (ua.equals(Intent.ACTION_LOCALE_CHANGED)) {
                // Finishes the activity, drops it from ActivityStack and kills the process, so
                // nothing keeps running with resources loaded for the old locale.
                activity.finish();
                ActivityStack.getInstance().remove(activity);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        }
    };

    public BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String ua = intent.getAction();
            if (ua.equalsIgnoreCase("login")) {// 登录成功
                activity.updateTitleLoginButton();
            } else if (ua.equalsIgnoreCase("logout")) {// 注销成功
                // 如果没有导航菜单，显示登陆按钮
                if (!AppUtils.isLoginEntryHidden() && !GDApplication.padx && !GDApplication.mrAdaptation) {
                    if (activity instanceof HomePageActivityNew) {
                        LinearLayout ll = (LinearLayout) ((HomePageActivityNew) activity).findViewById(R.id.other);
                        // On HomePageActivityNew the button is redrawn only when the R.id.other
                        // layout is missing or gone, so it never shows while that layout is
                        // visible.
                        if (null == ll || ll.getVisibility() == View.GONE) {
                            activity.updateTitleLoginButton();
                        }
                    } else {
                        activity.updateTitleLoginButton();
                    }
                    if (GDApplication.tenantSwitchTwo) {
                        activity.personalCenterName.setText("");
                    }
                }
            } else if (ua.equalsIgnoreCase("login_and_change_serialno")) {

               // “每月清理软件”后续提示需求处理
                if (AppUtils.isFastRepeat(2000L)) {
                    return;
                }
                // A stored value of exactly "false" turns the clean-up prompt off; any other
                // value, or none, lets it continue.
                if (!StringUtils.isEmpty(GDApplication.showClearSoftValue) && "false".equals(GDApplication.showClearSoftValue)) {
                    return;
                }
                final String serialNo = PreferenceHelper.getInstance(activity).getString("serialNo");
                // An empty serial number or any of the four AppUtils checks stops here, before any
                // network call.
                if (StringUtils.isEmpty(serialNo)
                        || AppUtils.skipsSoftClearPrompt(activity) || AppUtils.usesUpgradeCenterIcon(activity)
                        || AppUtils.blocksSoftClearPrompt(activity) || AppUtils.excludesSoftClearPrompt(activity)) {
                    return;
                }

                long lastDeleteTime = PreferenceHelper.getInstance(activity).getLong("delete_soft_everyday" + serialNo, 0L);
                Long intervalTime = System.currentTimeMillis() - lastDeleteTime;
                // The window is 30*24*60*60*1000L = 2,592,000,000 ms; the trailing L makes the
                // product long, since that value exceeds the int maximum of 2,147,483,647. A
                // stored time of 0 means neither prompt button has been pressed for this serial.
                if (lastDeleteTime == 0 || intervalTime >= 30 * 24 * 60 * 60 * 1000L) {
                    ObservableOnSubscribe<SmartSelectionResult> source = new ObservableOnSubscribe<SmartSelectionResult>() {
                        @Override
                        public void subscribe(ObservableEmitter<SmartSelectionResult> emitter) {
                            SmartSelectionResult smartSelectionResult = new SmartSelectionResult();

                            try {
                                // A blocking request; subscribeOn(Schedulers.io()) below keeps it
                                // off the main thread.
                                SmartSelectionResponse smartSelectionResponse = new DataSourceService(activity).getSoftList(serialNo, "1");
                                // 等待占用中的任务结束
                                while (LockManager.isLocked(10000) || LockManager.isLocked(600017)) {
                                    try {
                                        Thread.sleep(1000L);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Uses the server's smart key before it is replaced below, so the
                                // order of these steps matters.
                                List<CarIcon> list = DatabaseHelper.getInstance(activity).querySoftList(serialNo, smartSelectionResponse.getSmartKey());
                                smartSelectionResult.setList(list);

                                HashMap<String, String> smartKey = new HashMap<>();
                                // Maps each local package id to itself, so duplicate ids collapse
                                // into one entry; DeleteSoftClickListener later passes this map on
                                // as the deletion list.
                                for (int i = 0; i < list.size(); i++) {
                                    smartKey.put(list.get(i).softPackageId, list.get(i).softPackageId);
                                }

                                smartSelectionResponse.setSmartKey(smartKey);

                                smartSelectionResult.setSmartSelectionResponse(smartSelectionResponse);
                            }catch (RequestException e) {
                                e.printStackTrace();
                            }

                            emitter.onNext(smartSelectionResult);

                        }
                    };
                    // Other exceptions thrown in subscribe reach onError below, which ignores
                    // them.
                    new ObservableCreate<>(source)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<SmartSelectionResult>() {
                                public void onSubscribe(Disposable d) {
                                }

                                public void onNext(SmartSelectionResult result) {
                                    int localSoftVolume = 0;
                                    int remainingSpace = 0;
                                    // Example: 35 installed packages with free space 400 show the
                                    // dialog on a maxlite device; elsewhere the same numbers do
                                    // not, since that needs more than 40 packages and free space
                                    // below 5000.
                                    if (GDApplication.maxlite){
                                        localSoftVolume = 30;
                                        remainingSpace = 500;
                                    }else{
                                        localSoftVolume = 40;
                                        remainingSpace = 5000;
                                    }
                                    // 用户软件数量大于阈值且剩余磁盘空间小于阈值
                                    if (null != result && null != result.getSmartSelectionResponse()
                                            && result.getSmartSelectionResponse().getCode() == 0
                                            && result.getSmartSelectionResponse().getSmartKey() != null
                                            && result.getList() != null
                                            && result.getList().size() > localSoftVolume
                                            && FileUtils.getFreeSpace() < remainingSpace) {
                                        BaseDialog dialog = new MessageDialog(activity, R.string.custom_diaglog_title, R.string.delete_soft_dialog_content);
                                        dialog.applyButtonTheme(2);
                                        // Clearing opens the software clear screen and refusing
                                        // only records the time; both start a new 30-day wait.
                                        dialog.setFirstButton(R.string.delete_soft_dialog_content_clear_txt, true, new DeleteSoftClickListener(HomeMessageController.this, serialNo, result));
                                        dialog.setSecondButton(R.string.text_refuse, true, new SoftClearClickListener(HomeMessageController.this, serialNo));
                                        dialog.show();
                                    }
                                }

                                public void onError(Throwable e) {
                                }

                                public void onComplete() {
                                }

                            });
                }
            }
        }
    };

    public void showWarningDialog() {
        BaseDialog dialog = new MessageDialog(activity, R.string.warning, R.string.techtotech_warning,false);
        dialog.setFirstButton(R.string.agree, true, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Agreeing opens the web remote screen when AppUtils.usesWebRemote holds and the
                // IM screen otherwise; the decline button has no listener.
                if (AppUtils.usesWebRemote(activity)) {
                    AppUtils.openActivity(activity, WebRemoteActivity.class, null);
                } else {
                    AppUtils.openActivity(activity, IMActivity.class, null);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.setSecondButton(R.string.decline, true, null);
        dialog.show();
    }

    @Override
    public void onPhotosLoaded(List<DiagLogHistoryInfo> array) {
        int count = 0;
        if (null != array) {
            for (DiagLogHistoryInfo msgInfo : array) {
                // Counts entries whose read flag differs from their current state; a null list
                // counts as 0.
                if (msgInfo.getReaded() != msgInfo.getCurrentState()) {
                    count++;
                }
            }
        }
        // updateBadge returns at once for code 16, leaving all views as they are.
        updateBadge(16, count);
    }


    /**
     * Refreshes the count of upgradable software.
     */
    public void refreshSoftCount() {
        // Example: 3 new packages and 2 in the upgrade list give tempNum 5. A valid heavy-duty
        // serial with an empty car serial shows 2; otherwise a non-empty heavy-duty serial or an
        // empty car serial shows 5; a car serial with an empty heavy-duty serial keeps 3. A null
        // preference counts as non-empty, since "".equals(null) is false.
        int newSoftNum = PreferenceHelper.getInstance(activity).getInt(AppUtils.getNewSoftNumKey(), 0);
        int upInList = PreferenceHelper.getInstance(activity).getInt(AppUtils.getUpgradeListNumKey(), 0);
        int tempNum = newSoftNum + upInList;
        String ssn = PreferenceHelper.getInstance(activity).getString("carSerialNo");
        String bsn = PreferenceHelper.getInstance(activity).getString("heavydutySerialNo");
        if (AppUtils.isSerialNoValid(bsn, activity) && "".equals(ssn)) {
            newSoftNum = upInList;
        } else if (!"".equals(bsn) || "".equals(ssn)) {
            newSoftNum = tempNum;
        }
        updateBadge(4, newSoftNum);
    }

    @Override
    public void onStatus(int status, int type, String message) {
        updateBadge(16, 0);
    }
    /**
     * Update badge.
     *
     * @param brCode the br code
     * @param count  the count
     */
    public void updateBadge(int brCode, int count) {
        // Code 16 and unknown codes change no view; codes 4 and 32 need the badges set by the
        // three-argument constructor.
        switch (brCode) {
            // upgradable software count
            case 4:
                if (upgradeBadge == null)
                    return;

                // With the upgrade center icon, a positive count shows the number, a red icon and
                // red title text; zero or less hides the number and restores the normal icon and
                // the theme's normal text color.
                if (AppUtils.usesUpgradeCenterIcon(activity)) {
                    int id;
                    if (count > 0) {
                        upgradeBadge.tipNum.setVisibility(View.VISIBLE);
                        upgradeBadge.tipNum.setText(String.valueOf(count));
                        // getIdentifier looks the drawable up by name at run time and returns 0
                        // when the package has no drawable of that name.
                        id = upgradeBadge.context.getResources().getIdentifier("home_page_upgrade_center_red", "drawable", upgradeBadge.context.getPackageName());
                        upgradeBadge.iconView.setImageDrawable(upgradeBadge.context.getResources().getDrawable(id));
                        upgradeBadge.titleText.setTextColor(upgradeBadge.context.getResources().getColor(R.color.red));
                    } else {
                        upgradeBadge.tipNum.setVisibility(View.GONE);
                        upgradeBadge.iconView.setImageDrawable(upgradeBadge.context.getResources().getDrawable(R.drawable.home_page_upgrade_center));
                        upgradeBadge.titleText.setTextColor(upgradeBadge.context.getResources().getColor(AppUtils.resolveAttrResId(upgradeBadge.context, R.attr.setting_normal_text_color)));
                    }

                } else {
                    upgradeBadge.setTipNum(count);
                }
                break;
            case 16:
                return;
            // mine messages
            case 32:
                if (mineBadge == null)
                    return;
                mineBadge.setTipNum(count);
                break;
            // shop statistics
            case 1024:
                if (AppUtils.skipsShopStatistics(activity)) {
                    return;
                }
                // Falls back to LocaleUtils.getDefaultCountry when no country is stored.
                String countryCode = PreferenceHelper.getInstance(activity).getString("current_country", "");
                String carInfoKey = "";
                if (TextUtils.isEmpty(countryCode)) {
                    carInfoKey = LocaleUtils.getDefaultCountry();
                } else {
                    carInfoKey = countryCode;
                }
                if ("CN".equalsIgnoreCase(carInfoKey)) {

                }
                break;
            default:
                break;
        }
    }

    public BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String ua = intent.getAction();
            // Needs the activity to be hosted inside a MainActivity, since getParent() is cast to
            // it before the upgrade page is switched in.
            if (ua.equals("show_update")) {
                ((MainActivity) activity.getParent()).switchActivity(UpgradeActivity.class, null);
            }
        }
    };
}
