/*
 * Base class for the app's pages. onCreate applies theme and locale, inflates a shared frame
 * (header, title bar with left, middle and right parts, a content flipper and a bottom bar),
 * caches those views in public fields, and registers a broadcast receiver and an event-bus
 * listener that onDestroy removes again. Pages then call setTitleAndContent, setBottomInfo or
 * setBottomMenus to fill the frame. layoutBottomButtons and layoutTitleRightButtons place the
 * buttons again whenever the split-screen percentage, the orientation or a button's visibility
 * changes. Most branches depend on GDApplication build flags and on SuperActivity.splitSize
 * through getWindowPercent, and the text and index helpers cast each bottomMenuItems entry to a
 * RelativeLayout whose first child is its TextView label.
 */
package com.renvenix.x431pro.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.baidu.mobstat.StatService;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.im.IMActivity;
import com.renvenix.im.NewIMActivity;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.ecology.pickup.PickUpActivity;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderActivity;
import com.renvenix.x431pro.activity.login.FindPasswordActivity;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.activity.scanner.JPCertificateDataShowActivity;
import com.renvenix.x431pro.utils.BlurBGImageView;
import com.renvenix.x431pro.widget.ConfigChangeLayout;
import com.renvenix.x431pro.widget.LooperTextView;
import com.huawei.hms.ml.scan.HmsScan;
import com.launch.adlibrary.nativ.NativeADDataRef;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.account2.AccountManager;
import app.util.AppHelper;
import aiui.SpeechCommandHandler;
import request.RequestManager;
import request.ResultCallback;
import app.certificate.VehicleCertificate;
import app.im.ChatManager;
import event.EventBus;
import event.EventListener;
import display.DensityUtils;
import common.ViewActionHelper;
import core.ActivityStack;
import prefs.PreferenceHelper;
import db.config.ConfigDbManager;
import device.DeviceUtils;
import app.diagnose4.DiagnoseController;
import diagnosis.ExitDiagnoseClickListener;
import diagnosis.StoreInfoCallback;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.inspection.ItemBinder;
import app.inspection.WorkOrderAction;
import http.RequestException;
import event.FileSelectedEvent;
import app.common.AppConfig;
import helper.DeviceTypeUtils;
import app.diagnose.stats.FileUtils;
import app.common.LoginHelper;
import app.common.ThemeUtils;
import listener.OnMultiWindowListener;
import listener.OnPointerScrollListener;
import app.upload2.OnItemActionListener;
import app.upload2.OnViewActionListener;
import listener.SlidingLayout;
import app.upload2.UsageReporter;
import app.util2.LocaleUtils;
import logging.Logger2;
import menu.MenuEntry;
import remote.UserInfo;
import multiwindow.SizeChangeListener;
import multiwindow.WindowSizeSource;
import event.SpeechEvent;
import app.chat.MessagePlayer;
import util.runtime.CarInfo;
import host.ActivityHost;
import host.ActivityResultHandler;
import screen.ScreenAdapter;
import speech.SpeechCmdHandler;
import startup.AppInitializer;
import app.workorder.WorkOrderManager;
import app.common.toast.ToastUtils;
import app.toolbox.ToolLauncher;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;
import app.util5.AppUtils;
import app.util5.DialogDismissClickListener;
import app.util5.NetworkUtils;
import utils.PageNameUtils;
import app.util5.SplitScreenMenu;
import app.util5.StringUtils;
import app.util5.UrlUtils;
import app.diag.VinInputDialog;
import dravolia.SpeechCmdResult;
import app.speech.SpeechCmdController;

public class BaseActivity extends SuperActivity implements ResultCallback,
        View.OnClickListener, EventListener, WindowSizeSource, SpeechCmdHandler {
    public static boolean isStartupComplete;
    public static boolean isFirstLaunch;
    /**
     * While true, setTitleAndContent returns at once. That method sets it on its first run, so a
     * page builds its title and content through it only once; setContentView(int),
     * setTitleAndLayout and initContentView all pass through the same guard.
     */
    public boolean isTitleMenuBusy;
    /** The title bar's left button in use; PdfSearchActivity turns it off (nothing here reads it yet). */
    public boolean isLeftButtonEnabled = true;
    /**
     * Last resource id passed to setTitle, which also rebuilds the middle title from it.
     */
    public int titleResId;
    public RelativeLayout titleLayout;
    public LinearLayout titleRightLayout;
    public LinearLayout titleRightPlusLayout;
    public LinearLayout bottomRightLayout;
    /**
     * Records whether the bar was last asked to be VISIBLE through setBottomLayoutVisibility, even
     * when the hideDiagnoseBottom rule kept it hidden; setBottomVisibleIfNotDiagnose needs it to
     * be true before it shows the bar.
     */
    public boolean isBottomVisible;
    public LinearLayout bottomTopLayout;
    /**
     * The button column inside titleRightPopDialog; setTitleRightItemsVisible hides or shows its
     * children by the same indexes it uses for titleRightLayout.
     */
    public LinearLayout titleRightPopMenu;
    public LinearLayout titleLeftLayout;
    /**
     * The lanvoria popup built by setTitleRightMenus and opened from the single "more" icon;
     * onDestroy dismisses it so the dialog does not stay attached to a finished page.
     */
    public Dialog titleRightPopDialog;
    public LinearLayout bottomLayout;
    public LinearLayout bottomLeftLayout;
    public float touchDownX;
    public float touchDownY;
    /**
     * The view setTitleMiddle added last (a TextView, an ImageView or a LinearLayout wrapper); the
     * next call hides and removes it from titleLayout before adding the new one.
     */
    public View titleMiddleView;
    /**
     * Centred middle menu set by resetTitleMiddleMenu; in lanvoria builds the title is hidden
     * while this view is visible, so the two never show together.
     */
    public View tittleMiddleMenu;
    public Timer marqueeTimer;
    /**
     * A custom right view set by resetTitleRightMenu. While it is non-null,
     * layoutTitleRightButtons leaves the right children's layout params alone;
     * setTitleRightButtons sets it back to null.
     */
    public View titleRightMenuView;
    public boolean isStopScroll;
    public LayoutInflater layoutInflater;
    /**
     * Receives onBottomMenuClick with the clicked button's index tag set in setBottomMenus.
     */
    public OnItemActionListener bottomClickListener;
    /**
     * Set in onCreate to send home-button clicks to goHome; onTitleRightMenuClick forwards every
     * title-right click here, and a page may assign its own handler.
     */
    public OnViewActionListener rightMenuClickListener;
    /**
     * onScrollDown and onScrollUp cast this to BaseFragment.PointerScrollHandler, so only that
     * implementation may be assigned here.
     */
    public OnPointerScrollListener pointerScrollListener;
    /**
     * Only checked for non-null; the receiver's "in_or_out_window" branch casts it to
     * BaseFragment.MultiWindowHandler to reach the fragment it belongs to.
     */
    public OnMultiWindowListener multiWindowListener;
    public FragmentManager fragmentManager;
    public RelativeLayout mainLayout;
    public RelativeLayout containerMid;
    public ImageView launchIcon;
    public ImageView splitScreenIcon;
    /**
     * True between onResume and onPause. The unread-count broadcast and updateSoftUpgradeBadge do
     * nothing while it is false, and onResume refreshes both badges to catch up on what was
     * missed.
     */
    public boolean isResumed;
    /**
     * Scrolling ad ticker in the title bar; initScrollAd removes the previous one before it may
     * add a new one, so at most one is attached at a time.
     */
    public LooperTextView tipTextView;
    /**
     * Read from the starting intent in onCreate; when non-empty, onPause reports it together with
     * activityType to the analytics timer.
     */
    public String functionCode;
    public int activityType;
    /**
     * Receives every activity result except request codes 6260 and 6261, which this class handles
     * itself in onActivityResult.
     */
    public ActivityResultHandler resultHandler;
    /**
     * Called first in onConfigurationChanged, before the split size and the two button layouts are
     * refreshed.
     */
    public ConfigChangeLayout.OnConfigChangeListener configChangeListener;
    /**
     * Sends the requests started by request(what, showProgress); this page is passed as their
     * ResultCallback, so onSuccess, onFailure and doInBackground are the hooks it overrides.
     */
    public RequestManager themeManager;
    /**
     * Set to this in onCreate and set to null in onDestroy. onFailure checks it, but most methods
     * dereference it directly, so they are meant to run only between those two calls.
     */
    public BaseActivity baseActivity;
    /** This page as a Context, for the pages and helpers that take one (same object as baseActivity). */
    public Context mContext;
    /**
     * Badge inside the message button created by addMessageButton; updateUnreadBadge and the
     * receiver write the summed unread count into it.
     */
    public TextView messageBadgeText;
    public View contentView;
    public ImageView imIcon;
    /**
     * layout_container from the base layout. setContentView(View) keeps its first child and puts
     * the page content into the second slot.
     */
    public ViewFlipper contentFlipper;
    public ImageView personalCenterIcon;
    public RelativeLayout headLayout;
    public TextView personalCenterName;
    public TextView bottomLeftTextOne;
    public View personalCenterView;
    public TextView bottomLeftTextTwo;
    public View lanvoriaLeftButton;
    public TextView bottomLeftTextThree;
    /**
     * Upgrade-count badge made by createTitleLeftButton. It stays null on builds without that
     * button, which makes updateSoftUpgradeBadge a no-op there.
     */
    public TextView titleBadgeText;
    public TextView zoomHintText;
    /** The voice assistant's avatar in the title bar; null on builds without it. */
    public ImageView xiaoYuanView;
    public final String logTag = "BaseActivity";
    /**
     * When true, setTitleAndContent first adds the lanvoria left button through
     * addTitleLeftButton.
     */
    public boolean hasPendingRefresh = true;
    /**
     * A page can set this false so setTitleRightButtons does not add the message button on its
     * own.
     */
    public boolean isImMenuEnabled = true;
    /**
     * Bottom buttons in creation order. Each item's plain tag equals its index here, and the
     * index-based setters, getBottomButtonText and the click handler all rely on that match.
     */
    public final ArrayList<View> bottomMenuItems = new ArrayList<>();
    /**
     * Set to the item count by setBottomMenus and changed only by setBottomButtonVisible, which
     * adjusts it only on a real visibility change; getVisibleBottomCount recounts from the views
     * instead of reading this.
     */
    public int visibleBottomCount = 0;
    /** Checked state of the bottom buttons, by index (setBottomButtonSelected) or by label (BaseFragment). */
    public HashMap<Object, Boolean> bottomButtonStates = new HashMap<>();
    /**
     * Registered in onCreate for the actions added to its filter ("in_or_out_window" only when
     * split screen is enabled) and unregistered in onDestroy.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (action.equals("unupgradeSoftNumChanged")) {
                updateSoftUpgradeBadge();
            } else if ("in_or_out_window".equals(action)) {
                boolean isWindow = intent.getBooleanExtra("isWindow", false);
                if (splitScreenIcon != null) {
                    splitScreenIcon.setVisibility(isWindow ? View.INVISIBLE : View.VISIBLE);
                }
                // The split flags on this page, on splitHelper and on the owning fragment are
                // updated only when a multi-window listener is set; the fragment then re-lays
                // itself out through inOrOutWindow.
                if (multiWindowListener != null) {
                    splitMode = isWindow;
                    if (splitHelper != null) {
                        splitHelper.compactMode = isWindow;
                    }
                    BaseFragment fragment = ((BaseFragment.MultiWindowHandler) multiWindowListener).outer;
                    fragment.isMultiWindow = isWindow;
                    fragment.inOrOutWindow(isWindow);
                }
            } else if (action.equals("mineMessageNumChanged")) {
                // Ignored while paused; onResume calls updateUnreadBadge, which reads the same two
                // counts.
                if (!isResumed) {
                    return;
                }
                if (!TextUtils.isEmpty(PreferenceHelper.getInstance(BaseActivity.this).getString("user_id", ""))) {
                    if (messageBadgeText != null) {
                        int totalCount_ByGroup = PreferenceHelper.getInstance(baseActivity).getInt("un_read_total", 0);
                        int newMsg = ChatManager.getInstance(BaseActivity.this).getUnreadCount();
                        Logger2.warn("\u6d88\u606f\u6570 - \uff1acicp\uff1a" + totalCount_ByGroup
                                + "\uff0cIM\uff1a" + newMsg);
                        // The badge shows the sum of the stored group total and the IM unread
                        // count, e.g. 3 and 2 show "5"; when both are zero or less it is hidden.
                        if (newMsg <= 0 && totalCount_ByGroup <= 0) {
                            messageBadgeText.setVisibility(View.GONE);
                        } else {
                            messageBadgeText.setVisibility(View.VISIBLE);
                            messageBadgeText.setText(String.valueOf(newMsg + totalCount_ByGroup));
                        }
                    }
                }
            } else if (action.equals("web_im_newchats")) {
                Logger2.warn("\u65b0\u7248\u6d88\u606f\uff0cWEBIM\uff0cWEB_IM_NEWCHATS");
                // Marks new web chats with "1"; openChatsWeb stores "0" again when the chat page
                // is opened.
                PreferenceHelper.getInstance(baseActivity).putString("NEWCHATSTAG", "1");
                updateUnreadBadge();
            } else if ("login_change_serialno".equals(action)) {
                // Refreshes the euro2024 serial label from the stored serial; an empty stored
                // serial shows a single space.
                TextView tvSerialNo = findViewById(R.id.sn_home_title_euro2024);
                if (GDApplication.euro2024 && tvSerialNo != null) {
                    tvSerialNo.setText(StringUtils.isEmpty(PreferenceHelper.getInstance(baseActivity).getString("serialNo"))
                            ? " " : PreferenceHelper.getInstance(baseActivity).getString("serialNo"));
                }
            }
        }
    };

    /**
     * Builds the Lanvoria 2023 title left button with its upgrade badge.
     */
    public final View createTitleLeftButton() {
        // The icon comes from the lanvoria_top_left theme attribute and gets the top_layout id so
        // the badge below can be placed RIGHT_OF it inside the same RelativeLayout.
        View rightView = splitHelper.createResourceView(
                AppUtils.getAttrResId(this, R.attr.lanvoria_top_left), -1, 0);
        RelativeLayout relayout = new RelativeLayout(baseActivity);
        rightView.setId(R.id.top_layout);
        rightView.setFocusable(true);
        relayout.addView(rightView);
        titleBadgeText = new TextView(baseActivity);
        titleBadgeText.setTextColor(getResources().getColor(R.color.white));
        titleBadgeText.setGravity(Gravity.CENTER);
        titleBadgeText.setBackgroundResource(R.drawable.bg_title_tip);
        titleBadgeText.setVisibility(View.GONE);
        titleBadgeText.setTextSize(NetworkUtils.getDimensionInt(baseActivity, R.dimen.sp_18));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.RIGHT_OF, R.id.top_layout);
        // A negative left margin pulls the badge back over the icon's right edge, so it sits on
        // the icon's corner rather than beside it.
        params.setMargins(-NetworkUtils.getDimensionInt(baseActivity, R.dimen.lanvoria_top_left_red_margin), 0, 0, 0);
        // Raw-pixel minimum width of the badge: 40 on maxlite, 25 on maxflex, 35 on other builds.
        titleBadgeText.setMinWidth(GDApplication.maxlite ? 40 : (GDApplication.maxflex ? 25 : 35));
        titleBadgeText.setLayoutParams(params);
        relayout.addView(titleBadgeText);
        RelativeLayout.LayoutParams relayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        relayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The wrapper is vertically centred in the title bar; maxlite also gets top and bottom
        // margins equal to its left margin.
        relayoutParams.setMargins(NetworkUtils.getDimensionInt(baseActivity, R.dimen.caricon_checkerboard_margin_top),
                GDApplication.maxlite ? NetworkUtils.getDimensionInt(baseActivity, R.dimen.caricon_checkerboard_margin_top) : 0, 0,
                GDApplication.maxlite ? NetworkUtils.getDimensionInt(baseActivity, R.dimen.caricon_checkerboard_margin_top) : 0);
        relayout.setLayoutParams(relayoutParams);
        return relayout;
    }

    /**
     * Only the first TextView is null-checked, since onCreate looks the three up together.
     * euro2024 keeps the third text hidden.
     */
    public final void showBottomLeftTexts() {
        if (bottomLeftTextOne != null) {
            bottomLeftTextOne.setVisibility(View.VISIBLE);
            bottomLeftTextTwo.setVisibility(View.VISIBLE);
            if (!GDApplication.euro2024) {
                bottomLeftTextThree.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * On DiagnoseActivity with the left data panel enabled, the panel's width is taken off while
     * it is visible, e.g. a 1920 px window with a visible 400 px panel gives 1520; in every other
     * case the whole window width is returned.
     */
    public final int getContentWidth() {
        if (this instanceof DiagnoseActivity && DiagnoseProcessInfoUtil.getInstance().isShowLeftData()) {
            int windowWidth = DensityUtils.getWindowWidth(this);
            DiagnoseActivity activity = (DiagnoseActivity) this;
            return windowWidth - (activity.leftDataPanel.getVisibility() == View.VISIBLE
                    ? activity.leftDataPanel.getWidth() : 0);
        }
        return DensityUtils.getWindowWidth(this);
    }

    /** Sets the label of the title-right button at index (a text button, or one holding a label first). */
    public final void setRightTitleText(int index, int textRes) {
        // An index past the last child gives null from getChildAt, so nothing changes; a missing
        // right layout is treated the same way.
        View button = titleRightLayout == null ? null : titleRightLayout.getChildAt(index);
        if (button instanceof TextView) {
            ((TextView) button).setText(textRes);
        } else if (button instanceof ViewGroup && ((ViewGroup) button).getChildAt(0) instanceof TextView) {
            ((TextView) ((ViewGroup) button).getChildAt(0)).setText(textRes);
        }
    }

    /** Shows the title-right button at index as checked or not. */
    public final void setRightTitleChecked(int index, boolean checked) {
        View button = titleRightLayout == null ? null : titleRightLayout.getChildAt(index);
        if (button != null) {
            button.setSelected(checked);
        }
    }

    /**
     * Out-of-range indexes and a missing right layout are ignored the same way as in the two
     * methods above.
     */
    public final void setRightTitleEnabled(int index, boolean enabled) {
        View button = titleRightLayout == null ? null : titleRightLayout.getChildAt(index);
        if (button != null) {
            button.setEnabled(enabled);
        }
    }

    /**
     * The title string is resolved through the given context. NEW_TASK lets the start come from a
     * non-activity context, and SINGLE_TOP reuses a MineModelActivity that is already on top.
     */
    public final void openMineFragment(Context context, String fragmentName, int titleRes) {
        Bundle bundle = new Bundle();
        bundle.putString("fragmentName", fragmentName);
        bundle.putString("title", context.getString(titleRes));
        Intent intent = new Intent(baseActivity, MineModelActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Returns a status code: 161 when the serial check fails, 164 when the ecology feature is off,
     * 163 with no network or a failed login check, and 160 in every other case, including when
     * only the exit-diagnosis dialog is shown. Store-ecology builds skip the first two checks.
     */
    public final int openEcology(String isCar) {
        // Prefixing "" turns a missing serial into a string, so startsWith below cannot fail on
        // null.
        String serialNo = "" + PreferenceHelper.getInstance(baseActivity).getString("serialNo");
        if (!AppUtils.isStoreEcology(baseActivity)) {
            if (serialNo.startsWith("98454")) {
                ToastUtils.showShort(baseActivity, R.string.sn_not_support_autosearch);
                return 161;
            }
            if (!AppUtils.isEcologyEnabled(this)) {
                return 164;
            }
        }
        int result;
        if (!NetworkUtils.isNetworkAvailable(baseActivity) || !LoginHelper.checkLogin(baseActivity, 1)) {
            result = 163;
        } else {
            DiagnoseController controller = DiagnoseController.getInstance();
            // Runs only when no diagnosis is marked, running or connecting. The controller's
            // session fields and list are cleared first so the ecology flow starts without a
            // previous session.
            if (!MainActivity.isInDiagnose && !controller.isDiagnosing() && !controller.isConnecting) {
                controller.reset();
                controller.sessionId = "";
                controller.sessionName = "";
                controller.sessionPath = "";
                controller.sessionData = null;
                controller.sessionList.clear();
                // With a cached vehicle record created by the current user and carrying a store
                // id, the store page opens at once: isCar "1" opens PickUpActivity, any other
                // value WorkOrderActivity. Otherwise the store info is fetched behind a loading
                // dialog.
                if (AppUtils.isStoreEcology(this)) {
                    WorkOrderManager storeCache = WorkOrderManager.getInstance();
                    String userId = PreferenceHelper.getInstance(this).getString("user_id");
                    if (storeCache.vehicleInfo != null && !DeviceUtils.isEmpty(userId)
                            && userId.equals(storeCache.vehicleInfo.getCreater())
                            && !DeviceUtils.isEmpty(storeCache.vehicleInfo.getStore_id())) {
                        AppUtils.launchActivity(this, "1".equals(isCar) ? PickUpActivity.class : WorkOrderActivity.class, null);
                        Logger2.debug("ecology",
                                "\u5df2\u6709\u95e8\u5e97\uff0c\u672c\u5730\u5df2\u7ecf\u67e5\u8be2\u8fc7\u95e8\u5e97\u4fe1\u606f:");
                    } else {
                        LoadingDialog.showLoadingDialog(this, getString(R.string.ecology_get_store_info_loading), false);
                        WorkOrderAction request = new WorkOrderAction(this);
                        StoreInfoCallback callback = new StoreInfoCallback(this, isCar);
                        request.resultListener = callback;
                        request.storeCreater = PreferenceHelper.getInstance(this).getString("user_id");
                        Logger2.debug("ecology",
                                "\u5f00\u59cb\u83b7\u53d6\u95e8\u5e97\u4fe1\u606f userID:" + request.storeCreater);
                        // Request 8721 is sent only when online; offline, the callback gets
                        // onResult(1) straight away instead of a response.
                        if (NetworkUtils.isOnline(this)) {
                            request.sendRequest(8721, true);
                        } else {
                            callback.onResult(1);
                        }
                    }
                } else {
                    // Other builds hand over to a separate app, launched by package and activity
                    // name with the user id, name, phone, token, app version, web theme colour and
                    // the isCar flag; access_token is added only when non-empty.
                    UserInfo userInfo = PreferenceHelper.getInstance(this).getObject(UserInfo.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("X431_PACKAGE", AppUtils.getAppPackageName(this));
                    bundle.putString("X431_ACTIVITY", "com.renvenix.x431pro.activity.diagnose.DiagnoseActivity");
                    bundle.putString("user_id", PreferenceHelper.getInstance(this).getString("user_id"));
                    bundle.putString("user_name", userInfo.getUser_name());
                    bundle.putString("user_phone", userInfo.getMobile());
                    bundle.putString("token", LoginHelper.getToken());
                    String accessToken = LoginHelper.getAccessToken();
                    if (!TextUtils.isEmpty(accessToken)) {
                        bundle.putString("access_token", accessToken);
                    }
                    bundle.putString("is_car", isCar);
                    bundle.putString("version", AppUtils.getVersionName(this));
                    bundle.putInt("theme", PreferenceHelper.getInstance(this).getInt("web_theme_color", 0));
                    // When the launch fails an install prompt is shown; when it succeeds, voice
                    // editions pause speech command handling.
                    if (!DeviceUtils.launchApp(this, "com.icarzoo", "com.icarzoo.pad.ui.MainActivity", bundle, 40961)) {
                        AppUtils.showInstallAppDialog(this, getString(R.string.small_ecology_app), null);
                    } else if (AppUtils.isVoiceEdition(this)) {
                        SpeechCommandHandler.getInstance().pause();
                    }
                }
            } else {
                // A diagnosis is in progress: the dialog asks the user to leave it first, and
                // ExitDiagnoseClickListener handles the confirm button.
                Logger2.debug("ecology", "\u6b63\u5728\u8bca\u65ad\u4e2d...");
                MessageDialog dialog = new MessageDialog(this, R.string.dialog_title_default,
                        R.string.exit_current_diagnose_frist, true);
                dialog.setFirstButton(R.string.btn_confirm, false, new ExitDiagnoseClickListener(dialog, this));
                dialog.show();
            }
            result = 160;
        }
        return result;
    }

    /**
     * All three texts are hidden first, so a shorter or null array does not leave old texts
     * showing; a null array stops there.
     */
    public final void setBottomLeftTexts(String[] texts) {
        hideBottomLeftTexts();
        if (texts == null) {
            return;
        }
        if (GDApplication.lanvoria) {
            setLanvoriaTitle(texts);
        } else {
            fillBottomLeftTexts(texts);
        }
    }

    /**
     * Fills up to three left-hand texts in the bottom bar by position. Entries past the third keep
     * writing into the third TextView, e.g. {"A","B","C","D"} ends with "D" in the third slot.
     */
    public final void fillBottomLeftTexts(String[] texts) {
        // euro2024 styles the block: dividers between texts, a 20 dp left margin, vertical
        // centring, 14 sp white text and a bold second line.
        if (GDApplication.euro2024) {
            if (bottomLeftLayout != null) {
                bottomLeftLayout.setDividerDrawable(ContextCompat.getDrawable(baseActivity,
                        R.drawable.textview_shape_bottom_left_euro2024));
                bottomLeftLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.setMargins(DensityUtils.dp2px(20.0F), 0, 0, 0);
                bottomLeftLayout.setGravity(Gravity.CENTER_VERTICAL);
                bottomLeftLayout.setLayoutParams(params);
                bottomLeftTextOne.setTextSize(14.0F);
                bottomLeftTextTwo.setTextSize(14.0F);
                bottomLeftTextTwo.setTypeface(Typeface.DEFAULT_BOLD);
                bottomLeftTextThree.setTextSize(14.0F);
                bottomLeftTextOne.setTextColor(getResources().getColor(R.color.white));
                bottomLeftTextTwo.setTextColor(getResources().getColor(R.color.white));
                bottomLeftTextThree.setTextColor(getResources().getColor(R.color.white));
            }
        }
        TextView textView = null;
        for (int i = 0; i < texts.length; i++) {
            String text = texts[i];
            if (i == 0) {
                textView = bottomLeftTextOne;
            } else if (i == 1) {
                textView = bottomLeftTextTwo;
            } else if (i == 2) {
                textView = bottomLeftTextThree;
            }
            if (textView != null) {
                // A null or empty entry hides only its own slot; any filled slot also makes
                // bottomLeftLayout visible.
                if (text != null && !DeviceUtils.isEmpty(text)) {
                    String shown = text.trim();
                    // a "*" marks an expired item and is shown as a star icon
                    if (shown.contains("*")) {
                        Drawable drawable = getResources().getDrawable(R.drawable.expired_star);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        textView.setCompoundDrawables(drawable, null, null, null);
                        textView.setCompoundDrawablePadding(DensityUtils.dp2px(10.0F));
                        shown = shown.replace("*", "");
                    }
                    textView.setText(shown);
                    textView.setVisibility(View.VISIBLE);
                    bottomLeftLayout.setVisibility(View.VISIBLE);
                } else {
                    textView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * lanvoria hides the bottom bar and shows the texts in the title. Other builds show the bar
     * (unless a diagnosis is active) with the left texts. The buttons are rebuilt in both cases,
     * after the texts.
     */
    public final void setBottomInfo(String[] texts, int... bottomMenuIds) {
        if (GDApplication.lanvoria) {
            setBottomLayoutVisibility(View.GONE);
            setLanvoriaTitle(texts);
        } else {
            showBottomLayout(true);
            setBottomLeftTexts(texts);
        }
        setBottomMenus(bottomMenuIds);
    }

    /**
     * Only in lanvoria 2023 builds, and only when the parent activity is MainActivity, whose toggle
     * callback the button uses.
     */
    public void addTitleLeftButton() {
        if (AppUtils.isLanvoria2023() && getParent() instanceof MainActivity) {
            // The tag lets setLanvoriaLeftButtonVisible find this view among titleLayout's
            // children.
            lanvoriaLeftButton = createTitleLeftButton();
            lanvoriaLeftButton.setTag("lanvoria_left_button");
            titleLayout.addView(lanvoriaLeftButton);
            final SlidingLayout.OnToggleListener callback = ((MainActivity) getParent()).menuToggleCallback;
            // maxlite listens on the inner icon only; other builds listen on the whole wrapper,
            // badge included.
            if (GDApplication.maxlite) {
                lanvoriaLeftButton.findViewById(R.id.top_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Fast repeat taps are ignored but still tracked. A tap runs
                        // MainActivity's menu toggle callback and then asks MainActivity to show
                        // this page's class.
                        if (!AppUtils.isFastDoubleClick()) {
                            ((MainActivity.ToggleHandler) callback).toggle();
                            if (getParent() != null && isChildOfMain()) {
                                ((MainActivity) getParent()).showChildActivity(BaseActivity.this.getClass());
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                lanvoriaLeftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (!AppUtils.isFastDoubleClick()) {
                            ((MainActivity.ToggleHandler) callback).toggle();
                            if (getParent() != null && isChildOfMain()) {
                                ((MainActivity) getParent()).showChildActivity(BaseActivity.this.getClass());
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            // The badge exists now, so it is filled at once instead of waiting for the next
            // resume.
            updateSoftUpgradeBadge();
        }
    }

    /**
     * Builds the page frame in a fixed order: left button, middle title, middle menu (or the
     * euro2024 title block), right menus, then content. Because of isTitleMenuBusy only the first
     * call does anything.
     */
    public final void setTitleAndContent(Object titleObj, View middleMenu,
                                         View contentView, int... rightMenuResource) {
        if (isTitleMenuBusy) {
            return;
        }
        // Flips false to true; the early return above guarantees it is false here.
        isTitleMenuBusy = !isTitleMenuBusy;
        if (hasPendingRefresh) {
            addTitleLeftButton();
        }
        setTitleMiddle(titleObj);
        if (GDApplication.euro2024) {
            findViewById(R.id.launch_title_euro2024).setVisibility(View.VISIBLE);
            findViewById(R.id.launch_title_euro2024).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // The euro2024 title block launches tool 4 only when the app language is
                    // Italian; in other languages a tap is only recorded.
                    if (LocaleUtils.getLanguage().equalsIgnoreCase("it")) {
                        ToolLauncher.getInstance().launchTool(BaseActivity.this, 4);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else {
            resetTitleMiddleMenu(middleMenu);
        }
        setTitleRightMenus(rightMenuResource);
        setContentView(contentView);
    }

    /**
     * True only on a DiagnoseActivity with a current vehicle config, when diagnosis is locked or
     * the config's status is 0. Callers use it to keep the bottom bar hidden during such a
     * diagnosis.
     */
    public final boolean isDiagnoseActive() {
        return (this instanceof DiagnoseActivity) && DiagnoseController.getInstance().getCurrentVehicleConfig() != null
                && (MainActivity.diagnoseLocked || DiagnoseController.getInstance().getCurrentVehicleConfig().getDiagnoseStatue() == 0);
    }

    /**
     * Matches a spoken text against the visible labels exactly. A match on a disabled button only
     * shows a toast but still returns true, so the command counts as handled; false means no label
     * matched.
     */
    public final boolean performBottomMenuByText(String cmdText) {
        for (int i = 0; i < bottomMenuItems.size(); i++) {
            TextView itemText = (TextView) ((RelativeLayout) bottomMenuItems.get(i)).getChildAt(0);
            if (itemText.getVisibility() == View.VISIBLE && itemText.getText().toString().equals(cmdText)) {
                if (!itemText.isEnabled()) {
                    AppHelper.getInstance().showToast(baseActivity.getString(R.string.speech_cannot_deal_cmd));
                    return true;
                }
                // The item's plain tag is its index from setBottomMenus, which onBottomMenuClick
                // passes on.
                onBottomMenuClick((Integer) bottomMenuItems.get(i).getTag(), bottomMenuItems.get(i));
                return true;
            }
        }
        return false;
    }

    /**
     * An existing fragment with the tag is reused, else a new one is made from the class name.
     * setBundle always runs; setArguments runs only while the fragment is not added. commit() must
     * run before the page saves its state.
     */
    public final void showFragment(String strFragment, Bundle bundle, boolean backStack) {
        Fragment fragment = fragmentManager.findFragmentByTag(strFragment);
        if (fragment == null) {
            fragment = Fragment.instantiate(baseActivity, strFragment);
        }
        ((BaseFragment) fragment).setBundle(bundle);
        if (!fragment.isAdded()) {
            fragment.setArguments(bundle);
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.layout_fragment_contanier, fragment, strFragment);
        transaction.commit();
    }

    /**
     * Every item whose label equals text is changed, not only the first.
     */
    public final void setBottomButtonBackground(String text, int res) {
        for (int i = 0; i < bottomMenuItems.size(); i++) {
            TextView textView = (TextView) ((RelativeLayout) bottomMenuItems.get(i)).getChildAt(0);
            if (textView.getText().toString().equals(text)) {
                bottomMenuItems.get(i).setBackgroundResource(res);
            }
        }
    }

    /**
     * Re-places the bottom buttons. Items are split into visible and hidden lists, one of two
     * modes is picked (one row, or two rows with bottomTopLayout holding the first row), item
     * views are moved between bottomTopLayout and bottomRightLayout, and finally the items may get
     * new LayoutParams. It runs after setBottomMenus, visibility changes, refreshLayout and
     * configuration changes.
     */
    public final void layoutBottomButtons() {
        // These heights are raw pixels. The lanvoria bottom style pins them at 112 for the bar and
        // 105 for the top row; otherwise they come from dimension resources.
        int bottomHeight = GDApplication.lanvoriaBottomStyle && !GDApplication.lanvoria2023 ? 112
                : (int) getResources().getDimension(R.dimen.home_page_bottom_menu_height);
        int topHeight = GDApplication.lanvoriaBottomStyle ? 105
                : (int) getResources().getDimension(R.dimen.home_page_bottom_menu_height_top);
        // euro2024 uses 100 px for both heights in 33% and 50% split windows.
        if (GDApplication.euro2024 && (getWindowPercent() == 33 || getWindowPercent() == 50)) {
            bottomHeight = 100;
            topHeight = 100;
        }
        // euro2024 at a 67% split window gives the bar a 122 px height; elsewhere the bar uses
        // bottomHeight.
        int layoutHeight = GDApplication.euro2024 && getWindowPercent() == 67 ? 122 : bottomHeight;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, layoutHeight);
        // The right row is centred only on euro2024 full windows outside diagnosis; otherwise it
        // is right-aligned.
        params.addRule(GDApplication.euro2024 && !MainActivity.isInDiagnose && getWindowPercent() == 100
                ? RelativeLayout.CENTER_HORIZONTAL : RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        int buttonMargin = (int) getResources().getDimension(R.dimen.bottom_button_margin);
        // Params for the first row, used only in two-row mode.
        LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, topHeight);
        topParams.setMargins(buttonMargin, 0, buttonMargin, 0);
        topParams.gravity = Gravity.RIGHT;
        int orientation = getResources().getConfiguration().orientation;
        ArrayList<View> hiddenItems = new ArrayList<>();
        ArrayList<View> visibleItems = new ArrayList<>();
        boolean wideLayout = DeviceTypeUtils.isWideLayout();
        for (int i = 0; i < bottomMenuItems.size(); i++) {
            // lanvoria2023 minimum widths are 200 px on wide layouts and 350 px otherwise.
            if (GDApplication.lanvoria2023) {
                bottomMenuItems.get(i).setMinimumWidth(wideLayout ? 200 : 350);
            }
            if (bottomMenuItems.get(i).getVisibility() == View.VISIBLE) {
                visibleItems.add(bottomMenuItems.get(i));
            } else {
                hiddenItems.add(bottomMenuItems.get(i));
            }
        }
        if (GDApplication.lanvoria2023) {
            // lanvoria2023 fits 5 buttons when the language is English and 4 otherwise; above that
            // every button is narrowed to 180 or 280 px with 5 px padding, e.g. 5 visible buttons
            // in German.
            int maxItems = "EN".equals(LocaleUtils.getLanguage().toUpperCase()) ? 5 : 4;
            if (visibleItems.size() > maxItems) {
                for (View view : bottomMenuItems) {
                    view.setMinimumWidth(wideLayout ? 180 : 280);
                    TextView childAt = (TextView) ((RelativeLayout) view).getChildAt(0);
                    childAt.setWidth(wideLayout ? 180 : 280);
                    childAt.setPadding(5, 0, 5, 0);
                }
            }
            for (int i = 0; i < visibleItems.size(); i++) {
                TextView childAt = (TextView) ((RelativeLayout) visibleItems.get(i)).getChildAt(0);
                childAt.setAllCaps(true);
                // the last enabled button is highlighted
                if (i == visibleItems.size() - 1 && visibleItems.get(i).isEnabled()) {
                    visibleItems.get(i).setBackgroundDrawable(AppUtils.getBottomHighlightDrawable(baseActivity));
                    childAt.setTextColor(getResources().getColor(R.color.lanvoria2023_buttombutton_textcolor_zero));
                } else {
                    childAt.setTextColor(getResources().getColor(R.color.lanvoria2023_buttombutton_textcolor));
                    visibleItems.get(i).setBackgroundResource(R.drawable.bottom_button_bg_selector_lanvoria2023);
                }
            }
        }
        boolean splitEnabled = AppUtils.isSplitScreenEnabled();
        // rows are used in portrait and in narrow split windows
        boolean useRows;
        // Without split screen, landscape gives one row and portrait two. With split screen rows
        // are used at 33%, at 50% with more than 4 visible (3 on euro2024), and at 67% with more
        // than 5 (4 when the language is Spanish); e.g. 67% in English with 6 visible gives rows.
        if (orientation != Configuration.ORIENTATION_PORTRAIT || splitEnabled) {
            useRows = splitEnabled && (getWindowPercent() == 33
                    || getWindowPercent() == 50 && visibleItems.size() > (GDApplication.euro2024 ? 3 : 4)
                    || getWindowPercent() == 67
                    && visibleItems.size() > (LocaleUtils.getLanguage().equalsIgnoreCase("es") ? 4 : 5));
        } else {
            useRows = true;
        }
        ViewGroup.MarginLayoutParams itemParams;
        if (!useRows) {
            // itemParams stays null only when the orientation is neither landscape nor portrait
            // and split screen is off.
            if (orientation != Configuration.ORIENTATION_LANDSCAPE && !splitEnabled) {
                itemParams = null;
            } else {
                int verticalMargin = 10;
                if (bottomRightLayout != null) {
                    bottomRightLayout.setPadding(0, DensityUtils.dp2px(5.0F), 0, DensityUtils.dp2px(5.0F));
                }
                if (bottomLeftLayout != null) {
                    if (GDApplication.euro2024) {
                        if (getWindowPercent() != 100) {
                            bottomLeftLayout.setVisibility(View.GONE);
                        } else {
                            bottomLeftLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        bottomLeftLayout.setVisibility(View.VISIBLE);
                    }
                }
                // Puts every item back into the right row, undoing an earlier two-row layout, when
                // there are more than 5 items overall, or in split screen with more than 3 visible
                // at 67% or 100%, or at 50%.
                if (bottomRightLayout != null && bottomMenuItems.size() > 5
                        || bottomRightLayout != null && splitEnabled && visibleItems.size() > 3
                        && (getWindowPercent() == 67 || getWindowPercent() == 100)
                        || bottomRightLayout != null && splitEnabled && getWindowPercent() == 50) {
                    bottomRightLayout.removeAllViews();
                    bottomTopLayout.removeAllViews();
                    for (View view : bottomMenuItems) {
                        bottomRightLayout.addView(view);
                    }
                }
                if (bottomTopLayout != null) {
                    bottomTopLayout.setVisibility(View.GONE);
                }
                if (bottomLayout != null) {
                    RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    bottomLayout.setLayoutParams(bottomParams);
                    int bottomPadding = NetworkUtils.getDimensionInt(baseActivity, R.dimen.home_page_bottom_padding);
                    params.setMargins(0, bottomPadding,
                            (int) getResources().getDimension(R.dimen.home_page_item_padding_value), bottomPadding);
                }
                if (bottomRightLayout != null) {
                    bottomRightLayout.setLayoutParams(params);
                    bottomRightLayout.setGravity(Gravity.CENTER_VERTICAL);
                }
                // Regions HK, CN and EN allow 6 buttons in one row; others allow 5 on maxflex and
                // 4 elsewhere.
                String region = AppUtils.getRegion();
                int maxCount;
                if (!"HK".equalsIgnoreCase(region) && !"CN".equalsIgnoreCase(region) && !"EN".equalsIgnoreCase(region)) {
                    maxCount = GDApplication.maxflex ? 5 : 4;
                } else {
                    maxCount = 6;
                }
                // Only euro2024 keeps the 10 px vertical margin.
                if (!GDApplication.euro2024) {
                    verticalMargin = 0;
                }
                int leftMargin;
                if (visibleItems.size() > maxCount) {
                    int screenWidth = DensityUtils.getScreenSize(this)[0];
                    int itemMargin = (int) getResources().getDimension(R.dimen.home_page_item_margin_value) * 2;
                    // Too many buttons: each gets an equal share of the screen width. Example:
                    // 1920 px with an item margin of 10 (20 per gap) and 7 buttons gives (1920 −
                    // 8·20) / 7 = 251 px. The MAXLITEA_MT6761 model uses five times the margin,
                    // and fixedBottomWidth uses 148 px.
                    int itemWidth = (screenWidth - (visibleItems.size() + 1) * itemMargin) / visibleItems.size();
                    if (GDApplication.maxlite && Build.MODEL.equals("MAXLITEA_MT6761")) {
                        int wideMargin = (int) getResources().getDimension(R.dimen.home_page_item_margin_value) * 5;
                        itemWidth = (screenWidth - (visibleItems.size() + 1) * wideMargin) / visibleItems.size();
                    }
                    itemParams = new LinearLayout.LayoutParams(GDApplication.fixedBottomWidth ? 148 : itemWidth,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    View hideView;
                    // maxflex with a cap of 5 splits into two rows: the first 5 visible buttons go
                    // to the top row, the remaining visible and then the hidden ones to the right
                    // row, and the left block is hidden. Other builds just hide the top row.
                    if (GDApplication.maxflex && maxCount == 5) {
                        bottomRightLayout.removeAllViews();
                        bottomTopLayout.removeAllViews();
                        bottomTopLayout.setVisibility(View.VISIBLE);
                        for (int i = 0; i < maxCount; i++) {
                            bottomTopLayout.addView(visibleItems.get(i));
                        }
                        for (int i = 0; i < visibleItems.size() - maxCount; i++) {
                            bottomRightLayout.addView(visibleItems.get(i + maxCount));
                        }
                        for (int i = 0; i < hiddenItems.size(); i++) {
                            bottomRightLayout.addView(hiddenItems.get(i));
                        }
                        hideView = bottomLeftLayout;
                    } else {
                        hideView = bottomTopLayout;
                    }
                    hideView.setVisibility(View.GONE);
                    if (GDApplication.euro2024) {
                        setBottomTextPadding(0);
                        leftMargin = 20;
                    } else {
                        leftMargin = 0;
                    }
                    hideBottomLeftTexts();
                } else {
                    leftMargin = 30;
                    // Five or six visible buttons outside the HK and CN regions, and not on
                    // lanvoria2023, take the second branch. Labels are capped at 180 dp there, and
                    // the left texts hide only when six are shown. The EN region is not excluded
                    // from that branch.
                    if (visibleItems.size() != 5 && visibleItems.size() != 6 || "HK".equalsIgnoreCase(region)
                            || "CN".equalsIgnoreCase(region) || GDApplication.lanvoria2023) {
                        if (GDApplication.euro2024) {
                            if (!MainActivity.isInDiagnose) {
                                leftMargin = 60;
                            }
                            setBottomTextPadding(50);
                        } else {
                            leftMargin = 0;
                        }
                        if (bottomTopLayout != null) {
                            bottomTopLayout.setVisibility(View.GONE);
                        }
                        itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        setBottomTextMaxWidth(1000);
                        showBottomLeftTexts();
                    } else {
                        if (bottomTopLayout != null) {
                            bottomTopLayout.setVisibility(View.GONE);
                        }
                        setBottomTextMaxWidth(DensityUtils.dp2px(180.0F));
                        itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        if (visibleItems.size() == 6) {
                            hideBottomLeftTexts();
                        } else {
                            showBottomLeftTexts();
                        }
                        if (GDApplication.euro2024) {
                            leftMargin = MainActivity.isInDiagnose ? 30 : 60;
                            setBottomTextPadding(50);
                        } else {
                            leftMargin = 0;
                        }
                    }
                }
                // The right margin is the item margin plus the vertical margin, or 0 on euro2024.
                itemParams.setMargins(leftMargin, verticalMargin,
                        GDApplication.euro2024 ? 0
                                : (int) getResources().getDimension(R.dimen.home_page_item_margin_value) + verticalMargin,
                        verticalMargin);
            }
        } else if (bottomRightLayout != null) {
            // Two-row mode. Columns: 3 on small devices, 5 otherwise, 4 with either four-column
            // flag. In split screen 4, or 3 at 33% with up to 6 visible; euro2024 with up to 6
            // visible also uses 3.
            int columns;
            if (AppUtils.isSmallDevice(baseActivity)) {
                columns = 3;
            } else {
                columns = 5;
            }
            if (GDApplication.fourColumnBottom || GDApplication.fourColumnBottomAlt) {
                columns = 4;
            }
            if (splitEnabled) {
                if (getWindowPercent() == 33 && visibleItems.size() <= 6) {
                    columns = 3;
                } else {
                    columns = 4;
                }
                if (GDApplication.euro2024 && visibleItems.size() <= 6) {
                    columns = 3;
                }
            }
            // Stays one row when the whole item list, hidden ones included, fits in the columns,
            // except at a 33% split with more than 3 visible. More than 3 visible buttons hide the
            // left texts.
            if (bottomMenuItems.size() <= columns && (!splitEnabled || getWindowPercent() != 33 || visibleItems.size() <= 3)) {
                if (visibleItems.size() > 3) {
                    bottomLeftLayout.setVisibility(View.GONE);
                }
                bottomTopLayout.setVisibility(View.GONE);
                RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                bottomLayout.setLayoutParams(bottomParams);
            } else {
                RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                bottomLayout.setLayoutParams(bottomParams);
                bottomRightLayout.removeAllViews();
                bottomTopLayout.removeAllViews();
                bottomTopLayout.setVisibility(View.VISIBLE);
                bottomTopLayout.setLayoutParams(topParams);
                // More visible buttons than columns: the first `columns` visible ones fill the top
                // row and the rest, then the hidden ones, go to the right row. Example: 4 columns,
                // 6 visible and 1 hidden give 4 on top and 3 in the right row.
                if (visibleItems.size() > columns) {
                    bottomTopLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < columns; i++) {
                        bottomTopLayout.addView(visibleItems.get(i));
                    }
                    for (int i = 0; i < visibleItems.size() - columns; i++) {
                        bottomRightLayout.addView(visibleItems.get(i + columns));
                    }
                    for (int i = 0; i < hiddenItems.size(); i++) {
                        bottomRightLayout.addView(hiddenItems.get(i));
                    }
                    bottomLeftLayout.setVisibility(View.GONE);
                } else {
                    // All visible buttons go to the right row, hidden ones fill it up to the
                    // column count and the remainder go to the hidden top row. Example: 5 columns,
                    // 3 visible and 4 hidden give 5 in the right row and 2 on top.
                    if (visibleItems.size() > 3) {
                        bottomLeftLayout.setVisibility(View.GONE);
                    }
                    bottomTopLayout.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams singleRowParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    singleRowParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    bottomLayout.setLayoutParams(singleRowParams);
                    for (int i = 0; i < visibleItems.size(); i++) {
                        bottomRightLayout.addView(visibleItems.get(i));
                    }
                    for (int i = 0; i < columns - visibleItems.size(); i++) {
                        bottomRightLayout.addView(hiddenItems.get(i));
                    }
                    for (int i = 0; i < hiddenItems.size() - (columns - visibleItems.size()); i++) {
                        bottomTopLayout.addView(hiddenItems.get(columns - visibleItems.size() + i));
                    }
                }
                bottomTopLayout.setPadding(0, 0, 0, 0);
                bottomRightLayout.setPadding(0, 0, 0, 0);
                if (GDApplication.euro2024) {
                    setBottomTextPadding(0);
                }
            }
            bottomRightLayout.setGravity(Gravity.CENTER_VERTICAL);
            params.setMargins(buttonMargin, 0, buttonMargin, 0);
            bottomRightLayout.setLayoutParams(params);
            // When neither row is full, widths are worked out for 4 columns.
            if (bottomRightLayout.getChildCount() < columns && bottomTopLayout.getChildCount() < columns) {
                columns = 4;
            }
            // Width per button: (available width − (columns + 1) · 2 · buttonMargin) / columns,
            // using the content width in a partial split window. Example: 1200 px, margin 8 and 4
            // columns give (1200 − 80) / 4 = 280 px.
            int screenWidth = DensityUtils.getScreenSize(this)[0];
            int itemWidth = ((splitEnabled && getWindowPercent() != 100 ? getContentWidth() : screenWidth)
                    - (columns + 1) * (buttonMargin * 2)) / columns;
            itemParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            itemParams.setMargins(buttonMargin, 10, buttonMargin, 10);
        } else {
            itemParams = null;
        }
        // New item params are applied when the right row exists outside lanvoria, on maxlite, in
        // split screen, when forceBottomLayout is set, or on wide layouts. Otherwise the buttons
        // keep the params set in setBottomMenus.
        if (bottomRightLayout != null && !GDApplication.lanvoria || bottomRightLayout != null && GDApplication.maxlite
                || splitEnabled || GDApplication.forceBottomLayout || DeviceTypeUtils.isWideLayout()) {
            // In split screen, windows above 50% get 20 sp labels (16 on euro2024) and a 192 px
            // minimum width, smaller windows 15 sp and 80 px.
            if (splitEnabled) {
                if (bottomMenuItems != null && bottomMenuItems.size() != 0) {
                    int textSize = getWindowPercent() > 50 ? (GDApplication.euro2024 ? 16 : 20) : 15;
                    int minWidth = getWindowPercent() > 50 ? 192 : 80;
                    for (View view : bottomMenuItems) {
                        if (view instanceof RelativeLayout) {
                            view.setMinimumWidth(minWidth);
                            View childAt = ((RelativeLayout) view).getChildAt(0);
                            if (childAt instanceof TextView) {
                                ((TextView) childAt).setTextSize(textSize);
                            }
                        }
                    }
                }
            }
            // Every item, hidden ones included, gets the same params object.
            for (int i = 0; i < bottomMenuItems.size(); i++) {
                bottomMenuItems.get(i).setLayoutParams(itemParams);
            }
        }
    }

    /**
     * Sets the same left and right padding on every label; items that are not RelativeLayouts with
     * a TextView first child are skipped.
     */
    private void setBottomTextPadding(int horizontalPadding) {
        for (int i = 0; i < bottomMenuItems.size(); i++) {
            View item = bottomMenuItems.get(i);
            if (item instanceof RelativeLayout) {
                ViewGroup group = (RelativeLayout) item;
                if (group.getChildCount() > 0) {
                    View childAt = group.getChildAt(0);
                    if (childAt instanceof TextView) {
                        childAt.setPadding(horizontalPadding, 0, horizontalPadding, 0);
                    }
                }
            }
        }
    }

    /**
     * Caps every label's width; layoutBottomButtons passes 1000 px in the roomy cases and 180 dp
     * when five or six buttons share the row.
     */
    private void setBottomTextMaxWidth(int maxWidth) {
        for (int i = 0; i < bottomMenuItems.size(); i++) {
            View item = bottomMenuItems.get(i);
            if (item instanceof RelativeLayout) {
                ViewGroup group = (RelativeLayout) item;
                if (group.getChildCount() > 0 && group.getChildAt(0) instanceof TextView) {
                    ((TextView) group.getChildAt(0)).setMaxWidth(maxWidth);
                }
            }
        }
    }

    public final void setBottomButtonEnabled(int index, boolean enabled) {
        // Indexes past the list end are ignored.
        if (bottomMenuItems.size() <= index) return;
        View item = bottomMenuItems.get(index);
        if (item != null) {
            // The item is enabled first, so updateBottomButtonStyle's isEnabled check sees the new
            // state.
            item.setEnabled(enabled);
            TextView textView = (TextView) ((RelativeLayout) item).getChildAt(0);
            if (GDApplication.lanvoria2023) {
                textView.setEnabled(enabled);
                // lanvoria2023 restyles through updateBottomButtonStyle, which highlights only the
                // last visible enabled button.
                updateBottomButtonStyle(textView, enabled);
            } else {
                if (enabled) {
                    if (textView == null) return;
                    // lanvoria themes with throttle take getThemeTextColor; other lanvoria themes take
                    // the theme attribute colour, and the rest take black.
                    textView.setTextColor(baseActivity.getResources().getColor(
                            AppUtils.isLanvoriaTheme() ? (GDApplication.throttle ? getThemeTextColor()
                                    : AppUtils.getAttrResId(baseActivity, R.attr.lanvoria_theme_shade_font_color)) : R.color.black));
                } else {
                    if (textView == null) return;
                    textView.setTextColor(baseActivity.getResources().getColor(
                            AppUtils.isLanvoriaTheme() ? R.color.lanvoria_bottom_text_disable
                                    : com.launch.core.R.color.bottom_text_disable));
                }
            }
        }
    }

    /**
     * Rebuilds the bottom buttons from resource ids and ends with layoutBottomButtons. A null or
     * empty array leaves no items and hides the right row.
     */
    public final void setBottomMenus(int... bottomMenuIds) {
        // The layout must contain the lanvoria2023 success area, which is dereferenced without a
        // check.
        View successArea = findViewById(R.id.lanvoria2023_result_success_area);
        successArea.setVisibility(View.GONE);
        // Old items are dropped and the right row emptied before new ones are created, so indexes
        // restart at 0.
        bottomMenuItems.clear();
        int count = bottomMenuIds == null ? 0 : bottomMenuIds.length;
        bottomRightLayout = findViewById(R.id.bottom_right_layout);
        bottomTopLayout = findViewById(R.id.bottom_top_layout);
        bottomTopLayout.setVisibility(View.GONE);
        removeViewsFrom(bottomRightLayout);
        if (bottomRightLayout != null) {
            // The bar is shown only with at least one button and no active diagnosis. With no
            // buttons, only lanvoria hides it.
            if (count > 0 && !isDiagnoseActive()) {
                setBottomLayoutVisibility(View.VISIBLE);
            } else if (GDApplication.lanvoria) {
                setBottomLayoutVisibility(View.GONE);
            }
            bottomRightLayout.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            for (int i = 0; i < count; i++) {
                // splitHelper builds each button from its id and the total count.
                View item = splitHelper.buildTextItem(bottomMenuIds[i], count);
                if (GDApplication.maxlite || GDApplication.wideBottomButtons) {
                    item.setMinimumWidth(200);
                }
                // The plain tag is the index passed to onBottomMenuClick; view_tag_menu holds the
                // resource id.
                item.setTag(Integer.valueOf(i));
                item.setTag(R.id.view_tag_menu, Integer.valueOf(bottomMenuIds[i]));
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        onBottomMenuClick((Integer) v.getTag(), v);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // Buttons fill the bar height. Between buttons maxlite uses a 7 px right margin
                // and the last gets 0; other builds use the bottom_button_margin dimension, passed
                // through dp2px, for every button.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                int rightMargin;
                if (i != count - 1) {
                    item.setLayoutParams(params);
                    if (GDApplication.maxlite) {
                        rightMargin = 7;
                    } else {
                        rightMargin = DensityUtils.dp2px(NetworkUtils.getDimensionInt(baseActivity, R.dimen.bottom_button_margin));
                    }
                } else if (GDApplication.maxlite) {
                    rightMargin = 0;
                } else {
                    rightMargin = DensityUtils.dp2px(NetworkUtils.getDimensionInt(baseActivity, R.dimen.bottom_button_margin));
                }
                params.setMargins(0, 5, rightMargin, 5);
                bottomMenuItems.add(item);
                bottomRightLayout.addView(item, params);
            }
            // Every new item is visible, so the counter starts at the item count.
            visibleBottomCount = bottomMenuItems.size();
        }
        // Runs even when the bottom row is missing from the layout.
        layoutBottomButtons();
    }

    /**
     * Every matching label gets the styled text; later lookups by text must use the new string.
     */
    public final void replaceBottomButtonText(String text, SpannableStringBuilder builder) {
        for (int i = 0; i < bottomMenuItems.size(); i++) {
            TextView textView = (TextView) ((RelativeLayout) bottomMenuItems.get(i)).getChildAt(0);
            if (textView.getText().toString().equals(text)) {
                textView.setText(builder);
            }
        }
    }

    /**
     * Shows or hides every button whose label equals text and re-lays out the bar. The counter
     * moves only on an actual change, so repeated calls keep it in step.
     */
    public final void setBottomButtonVisible(String text, boolean visible) {
        for (int i = 0; i < bottomMenuItems.size(); i++) {
            TextView textView = (TextView) ((RelativeLayout) bottomMenuItems.get(i)).getChildAt(0);
            if (textView.getText().toString().equals(text)) {
                View item = bottomMenuItems.get(i);
                if (item != null) {
                    int visibility = item.getVisibility();
                    if (visible) {
                        if (visibility != View.VISIBLE) {
                            visibleBottomCount++;
                        }
                        item.setVisibility(View.VISIBLE);
                        layoutBottomButtons();
                    } else {
                        if (visibility == View.VISIBLE) {
                            visibleBottomCount--;
                        }
                        item.setVisibility(View.GONE);
                        layoutBottomButtons();
                        // Small devices left with 3 visible buttons run a second layout pass.
                        if (AppUtils.isSmallDevice(baseActivity) && visibleBottomCount == 3) {
                            layoutBottomButtons();
                        }
                    }
                    // With none left, lanvoria hides the bar. With some left, the bar is shown unless
                    // a diagnosis is active. A diagnose screen with hideEmptyBottom also hides it
                    // when empty.
                    if (visibleBottomCount == 0 && GDApplication.lanvoria) {
                        setBottomLayoutVisibility(View.GONE);
                    } else if (visibleBottomCount > 0 && !isDiagnoseActive()) {
                        setBottomLayoutVisibility(View.VISIBLE);
                    } else if (visibleBottomCount == 0 && this instanceof DiagnoseActivity
                            && ((DiagnoseActivity) this).hideEmptyBottom) {
                        setBottomLayoutVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Builds the right title buttons for the login state. Logged in: euro2024 keeps only the
     * automatic message and personal-center buttons, custom-font and throttle builds hide the
     * right bar, and others show a user or member-center icon plus search. Logged out: the icon
     * plus a login label. Outside the alternate menu, index 0 is hidden unless keepLoginButton.
     */
    public final void updateTitleLoginButton() {
        if (LoginHelper.isLoggedIn(baseActivity)) {
            if (GDApplication.euro2024) {
                setTitleRightMenus(-1);
            } else {
                if (AppUtils.useCustomFont(baseActivity) || GDApplication.throttle) {
                    setTitleRightItemsVisible(false);
                } else if (AppUtils.useAlternateMenu(baseActivity)) {
                    setTitleRightMenus(AccountManager.getInstance().getMemberCenterIcon(baseActivity), AccountManager.getInstance().getSearchIcon(baseActivity));
                } else {
                    setTitleRightMenus(AccountManager.getInstance().getUserIcon(baseActivity), AccountManager.getInstance().getSearchIcon(baseActivity));
                    if (!AppUtils.keepLoginButton()) {
                        setTitleRightItemsVisible(false, 0);
                    }
                }
            }
        } else {
            if (AppUtils.useAlternateMenu(baseActivity)) {
                setTitleRightMenus(AccountManager.getInstance().getMemberCenterIcon(baseActivity), R.string.login_right);
            } else {
                setTitleRightMenus(AccountManager.getInstance().getUserIcon(baseActivity), R.string.login_right);
                if (!AppUtils.keepLoginButton()) {
                    setTitleRightItemsVisible(false, 0);
                }
            }
        }
    }

    /**
     * Restyles the visible button whose label matches view's text. The last visible button, when
     * its container is enabled, gets the highlight (or black text, background unchanged, when
     * enabled is false); any other matching button gets the normal lanvoria2023 style.
     */
    public final void updateBottomButtonStyle(TextView view, boolean enabled) {
        ArrayList<View> visibleItems = new ArrayList<>();
        for (int i = 0; i < bottomMenuItems.size(); i++) {
            if (bottomMenuItems.get(i).getVisibility() == View.VISIBLE) {
                visibleItems.add(bottomMenuItems.get(i));
            }
        }
        for (int i = 0; i < visibleItems.size(); i++) {
            RelativeLayout layout = (RelativeLayout) visibleItems.get(i);
            TextView childAt = (TextView) layout.getChildAt(0);
            if (view.getText().toString().equals(childAt.getText().toString())) {
                if (i == visibleItems.size() - 1 && layout.isEnabled()) {
                    if (enabled) {
                        layout.setBackgroundDrawable(AppUtils.getBottomHighlightDrawable(baseActivity));
                        view.setTextColor(getResources().getColor(R.color.lanvoria2023_buttombutton_textcolor_zero));
                    } else {
                        childAt.setTextColor(getResources().getColor(R.color.black));
                    }
                } else {
                    view.setTextColor(getResources().getColor(R.color.lanvoria2023_buttombutton_textcolor));
                    layout.setBackgroundResource(R.drawable.bottom_button_bg_selector_lanvoria2023);
                }
            }
        }
    }

    /**
     * Replaces the title. An Integer is a resource id for splitHelper.createSimpleView; any other
     * value is cast to String and shown as marquee text. Text size: lanvoria uses
     * dialog_txttitle_size (title_left_textsize with throttle), others title_left_textsize or its
     * _min variant on small screens.
     */
    public final void setTitleMiddle(Object titleObj) {
        if (titleLayout == null) {
            return;
        }
        // The old title is hidden and removed from titleLayout first; in non-lanvoria builds it
        // lives in titleLeftLayout, which is cleared further down.
        setTitleMiddleVisibility(View.GONE);
        removeViewsFrom(null, titleMiddleView, null);
        View view;
        if (titleObj instanceof Integer) {
            view = splitHelper.createSimpleView((Integer) titleObj, (int)
                    getResources().getDimension(GDApplication.lanvoria ? (GDApplication.throttle ? R.dimen.title_left_textsize : R.dimen
                            .dialog_txttitle_size) : (DeviceTypeUtils
                            .isSmallScreen() ? R.dimen.title_left_textsize_min : R.dimen
                            .title_left_textsize)));
        } else {
            view = splitHelper.createMarqueeText((String) titleObj,
                    GDApplication.euro2024 ? R.color.color_838383
                            : R.color.white, (int) getResources()
                            .getDimension((GDApplication.lanvoria ? (GDApplication.throttle ? R.dimen.title_left_textsize : R.dimen
                            .dialog_txttitle_size) : (DeviceTypeUtils
                            .isSmallScreen() ? R.dimen.title_left_textsize_min : R.dimen
                            .title_left_textsize))));
        }

        if (view instanceof TextView) {
            // Wide layouts left-align text titles with a 1000 px minimum width.
            if (DeviceTypeUtils.isWideLayout()) {
                TextView t = (TextView) view;
                t.setMinimumWidth(1000);
                t.setGravity(Gravity.LEFT);
            }
        }
        if (view != null && titleLayout != null) {
            Class<?> classType = view.getClass();
            int marginSideTv = (int) getResources().getDimension(R.dimen.dp_12);
            int marginSideIv = (int) getResources().getDimension(R.dimen.dp_14);
            View titleView;
            // The class test is exact: a plain TextView is padded directly, an ImageView on all
            // four sides, and anything else, TextView subclasses included, is wrapped in a centred
            // LinearLayout.
            if (classType.equals(TextView.class)) {
                view.setPadding(marginSideTv, 0, marginSideTv, 0);
                titleView = view;
            } else if (!classType.equals(ImageView.class)) {
                LinearLayout parent = new LinearLayout(this);
                titleView = parent;
                parent.setGravity(Gravity.CENTER);
                parent.setPadding(marginSideTv, 0, marginSideTv, 0);
                parent.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            } else {
                view.setPadding(marginSideTv, marginSideIv, marginSideTv, marginSideIv);
                titleView = view;
            }

            // The ad ticker is rebuilt before the title is placed.
            initScrollAd();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            if (GDApplication.lanvoria) {
                if (view instanceof TextView) {
                    ((TextView) view).setGravity(Gravity.CENTER);
                }
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                // lanvoria titles are centred with 200 px side margins and hidden while the middle
                // menu is visible.
                params.setMargins(200, 0, 200, 0);
                titleLayout.addView(titleView, params);

                if (tittleMiddleMenu != null && tittleMiddleMenu.getVisibility() == View.VISIBLE) {
                    titleView.setVisibility(View.GONE);
                } else {
                    titleView.setVisibility(View.VISIBLE);
                }
            } else if (titleObj instanceof String && ((String) titleObj).equals(getString(R.string.original_repair_program))) {
                hideTitleLeftLayout();
                View titleLeftTv = findViewById(R.id.title_left_maintence);
                TextView typeCar = findViewById(R.id.carinfo);
                TextView carVin = findViewById(R.id.carvin);
                CarInfo carInfo = DiagnoseController.getInstance().getCurrentReport();
                if (carInfo != null) {
                    carVin.setText(getString(R.string.haomo_report_vin_number, carInfo.getVin()));
                    typeCar.setText(new StringBuffer()
                            .append(carInfo.getCar_series())
                            .append(" ").append(carInfo.getModel()).append(" ")
                            .append(carInfo.getYear()).toString()
                    );
                }
                if (titleLeftTv != null) {
                    titleLeftTv.setVisibility(View.VISIBLE);
                }
            } else {
                // euro2024 text titles are upper-case, 13 sp, black, at most 600 px wide and
                // placed right of the title line; that line shows on every page but
                // HomePageActivityNew.
                if (GDApplication.euro2024 && view instanceof TextView) {
                    TextView title = (TextView) view;
                    title.setAllCaps(true);
                    title.setTextSize(13.0F);
                    title.setMaxWidth(600);
                    title.setTextColor(getResources().getColor(R.color.black));
                    title.setPadding(0, 0, 0, 0);

                    params.addRule(RelativeLayout.RIGHT_OF, R.id.launch_title_line_euro2024);
                    params.setMargins(0, 0, 0, 0);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);

                    titleLeftLayout.setLayoutParams(params);

                    View line = findViewById(R.id.launch_title_line_euro2024);
                    if (line != null && !(this instanceof HomePageActivityNew)) {
                        line.setVisibility(View.VISIBLE);
                    }
                }
                titleLeftLayout.removeAllViews();
                // The pro6 package and voice editions put an animated launch icon before the
                // title; tapping it runs SettingsOnClickListener.
                if (AppUtils.getAppPackageName(baseActivity).equals("com.renvenix.x431.pro6") ||
                        AppUtils.isVoiceEdition(baseActivity)) {
                    launchIcon = new ImageView(baseActivity);
                    launchIcon.setPadding(20, 0, 0, 0);
                    launchIcon.setImageResource(R.drawable.little_launch);
                    AnimationDrawable animationDrawable = (AnimationDrawable) launchIcon.getDrawable();
                    animationDrawable.start();
                    titleLeftLayout.addView(launchIcon);
                    launchIcon.setOnClickListener(new SettingsOnClickListener());
                }
                titleLeftLayout.addView(titleView);
            }

            // Remembered so the next setTitleMiddle can remove it.
            titleMiddleView = titleView;
        }
    }

    /**
     * Gives every right title button the same width. Portrait full window uses title_button_width
     * when a web theme colour is stored, otherwise at most 150 px. Other cases start from
     * title_button_width, minus 25 on compact titles and minus 60, 40 or 20 at 33%, 50% or 67%
     * (which also hide the title-left block), again used only with a theme colour. Example: 180 px
     * at 50% gives 140 with a theme colour, 150 without.
     */
    public final void layoutTitleRightButtons() {
        int orientation = getResources().getConfiguration().orientation;
        int defaultWidth = 150;
        if ((int) getResources().getDimension(R.dimen.title_button_width) < 150) {
            defaultWidth = (int) getResources().getDimension(R.dimen.title_button_width);
        }
        int themeColor = PreferenceHelper.getInstance(baseActivity).getInt("web_theme_color", 0);
        ViewGroup.MarginLayoutParams params;
        // Portrait counts as a full window only at 100%; a portrait split window takes the branch
        // below.
        if (orientation == Configuration.ORIENTATION_PORTRAIT && getWindowPercent() == 100) {
            if (titleRightMenuView == null) {
                params = new LinearLayout.LayoutParams(themeColor != 0
                        ? (int) getResources().getDimension(R.dimen.title_button_width) : defaultWidth,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
            } else {
                // With a custom right view the params stay null, and the loop below is skipped for
                // the same reason.
                params = null;
            }
        } else {
            int buttonWidth = (int) getResources().getDimension(R.dimen.title_button_width);
            if (DeviceTypeUtils.isCompactTitle()) {
                buttonWidth -= 25;
            }
            switch (getWindowPercent()) {
                case 33:
                    setTitleLeftVisible(false);
                    buttonWidth -= 60;
                    break;
                case 50:
                    setTitleLeftVisible(false);
                    buttonWidth -= 40;
                    break;
                case 67:
                    setTitleLeftVisible(false);
                    buttonWidth -= 20;
                    break;
                case 100:
                    setTitleLeftVisible(true);
                    break;
                default:
                    break;
            }
            params = new LinearLayout.LayoutParams(themeColor != 0 ? buttonWidth : defaultWidth,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        // euro2024 and pages with a custom right view are left alone. All children share one
        // params object, so the vertical margin set for a text button also holds for the children
        // after it.
        if (!GDApplication.euro2024 && titleRightMenuView == null && titleRightLayout != null && titleRightPlusLayout != null) {
            for (int i = 0; i < titleRightLayout.getChildCount(); i++) {
                View childAt = titleRightLayout.getChildAt(i);
                if (childAt instanceof RelativeLayout) {
                    ViewGroup group = (RelativeLayout) childAt;
                    if (group.getChildCount() > 0 && group.getChildAt(0) instanceof TextView) {
                        int margin = NetworkUtils.getDimensionInt(baseActivity, R.dimen.title_button_text_margin_top);
                        params.setMargins(0, margin, 0, margin);
                    }
                }
                childAt.setLayoutParams(params);
            }
            for (int i = 0; i < titleRightPlusLayout.getChildCount(); i++) {
                // The plus layout's children get the same params.
                titleRightPlusLayout.getChildAt(i).setLayoutParams(params);
            }
        }
    }

    /**
     * lanvoria builds ignore a request for the home button alone, and an empty list. A first id of
     * resource kind 0 builds the popup menu (not on HomePageActivityNew). Every other case falls
     * through to setTitleRightButtons.
     */
    public final void setTitleRightMenus(int... rightMenuResource) {
        if (GDApplication.lanvoria && rightMenuResource != null && rightMenuResource.length == 1
                && rightMenuResource[0] == R.drawable.select_right_top_btn_home) {
            return;
        }
        if (GDApplication.lanvoria) {
            if (rightMenuResource == null || rightMenuResource.length <= 0) {
                return;
            }
            // Resource kind 0 means a popup list: each id maps to an icon and label, unknown ids
            // to (-1, -1).
            if (splitHelper.getResourceKind(rightMenuResource[0]) == 0 && rightMenuResource[0] != 0) {
                if (!(this instanceof HomePageActivityNew)) {
                    List<MenuEntry> list = new ArrayList<>();
                    for (int i = 0; i < rightMenuResource.length; i++) {
                        MenuEntry entry;
                        switch (rightMenuResource[i]) {
                            case R.drawable.select_right_top_btn_exit_diag:
                                entry = new MenuEntry(R.drawable.lanvoria_right_top_exit_selector, R.string.btn_home);
                                break;
                            case com.launch.core.R.drawable.select_right_top_btn_feedback:
                                entry = new MenuEntry(R.drawable.lanvoria_right_top_feedback_selector, R.string.feedback);
                                break;
                            case R.drawable.select_right_top_btn_home:
                                entry = new MenuEntry(R.drawable.right_top_btn_home_check, GDApplication.euro2024 ? R.string.back_home : R.string.back_root);
                                break;
                            case R.drawable.select_right_top_btn_immediate_im:
                                entry = new MenuEntry(R.drawable.right_top_btn_immediate_im_check, R.string.im_feedback);
                                break;
                            case R.drawable.select_right_top_btn_print:
                                entry = new MenuEntry(R.drawable.lanvoria_right_top_print_selector, R.string.btn_print);
                                break;
                            default:
                                entry = new MenuEntry(-1, -1);
                                break;
                        }
                        list.add(entry);
                    }

                    // The dialog is built now and shown later by the "more" icon.
                    View popupWindowView = getLayoutInflater().inflate(R.layout.title_right_pop_menu, null);
                    final Dialog dialog = new Dialog(this, R.style.DialogStyle);
                    dialog.setContentView(popupWindowView);
                    LinearLayout mainMenu = popupWindowView.findViewById(R.id.title_right_pop_menu_main);
                    Window layout = dialog.getWindow();
                    WindowManager.LayoutParams paramsE = layout.getAttributes();
                    paramsE.dimAmount = 0.3f;

                    // Width is 20% of the real screen width, or 386 px when that is under 200 px:
                    // 1280 px gives 256, 800 px gives 386.
                    int xPosition = (int) (DensityUtils.getRealScreenSize()[0] * 0.2);
                    int w;
                    if (xPosition < 200 && GDApplication.lanvoria) {
                        w = 200 + 186;
                    } else {
                        w = xPosition;
                    }
                    // Anchored top-right, half a title-bar height down and 30 px less than that in
                    // from the right edge.
                    paramsE.y = (int) GDApplication.appContext.getResources().getDimension(com.launch.core.R.dimen.maintitle_height) / 2;
                    paramsE.x = (int) GDApplication.appContext.getResources().getDimension(com.launch.core.R.dimen.maintitle_height) / 2 - 30;
                    paramsE.width = w;
                    layout.setGravity(Gravity.TOP | Gravity.RIGHT);

                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    param.setMargins(AppUtils.dip2px(this, 5.0f), 0,
                            AppUtils.dip2px(this, 5.0f), 0);

                    // Buttons are added in list order, so popup indexes match the order of the
                    // resource ids passed in.
                    for (int i = 0; i < list.size(); i++) {
                        Button btnTitleMenu;
                        btnTitleMenu = new Button(this);
                        mainMenu.addView(btnTitleMenu);
                        // An entry with icon -1 still adds a bare Button with no text or listener.
                        if (list.get(i).getIcon() != -1) {
                            btnTitleMenu.setTextSize(TypedValue.COMPLEX_UNIT_SP, NetworkUtils.getDimensionInt(this, R.dimen.sp_18));
                            btnTitleMenu.setText(list.get(i).getText());
                            btnTitleMenu.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                            Drawable top = getResources().getDrawable(list.get(i).getIcon());
                            top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                            btnTitleMenu.setCompoundDrawablePadding(AppUtils.dip2px(this, 5.0f));
                            btnTitleMenu.setCompoundDrawables(top, null, null, null);
                            // Tags mirror the title buttons: the index, and the label's string id
                            // under view_tag_menu, which rightMenuClickListener matches against
                            // back_home and back_root.
                            btnTitleMenu.setTag(Integer.valueOf(i));
                            btnTitleMenu.setTag(R.id.view_tag_menu, Integer.valueOf(list.get(i).getText()));
                            btnTitleMenu.setOnClickListener(new DialogDismissClickListener(this, dialog));
                            // Home and IM entries are built but hidden.
                            if (list.get(i).getIcon() == R.drawable.right_top_btn_home_check ||
                                    list.get(i).getIcon() == R.drawable.right_top_btn_immediate_im_check
                            ) {
                                btnTitleMenu.setVisibility(View.GONE);
                            }
                            // A divider line under every entry except the last.
                            if (i != list.size() - 1) {
                                btnTitleMenu.setBackgroundResource(R.drawable.edittext_bottom_line);
                            } else {
                                btnTitleMenu.setBackgroundResource(0);
                            }
                            // Each styled entry trims the menu's left and right padding by 1 px,
                            // so n entries trim n px; print and home entries get the top and
                            // bottom item backgrounds.
                            if (GDApplication.lanvoriaPopupStyle) {
                                mainMenu.setPadding(mainMenu.getPaddingLeft() - 1, mainMenu.getPaddingTop(), mainMenu.getPaddingRight() - 1, mainMenu.getPaddingBottom());
                                if (list.get(i).getText() == R.string.btn_print) {
                                    btnTitleMenu.setBackgroundResource(R.drawable.lanvoria_title_right_pop_item_top_bg);
                                } else if (list.get(i).getText() == R.string.btn_home) {
                                    btnTitleMenu.setBackgroundResource(R.drawable.lanvoria_title_right_pop_item_bottom_bg);
                                }
                            }
                            btnTitleMenu.setPadding(AppUtils.dip2px(this, 10.0f), AppUtils.dip2px(this, 10.0f), 0, AppUtils.dip2px(this, 10.0f));
                        }
                    }
                    // Kept for setTitleRightItemsVisible and for dismissal in onDestroy.
                    titleRightPopDialog = dialog;
                    titleRightPopMenu = dialog.findViewById(R.id.title_right_pop_menu_main);
                    // The right bar gets one "more" icon in place of separate buttons; throttle
                    // uses the lanvoria_more drawable with 30 px side padding, other builds the
                    // theme's top-right icon.
                    removeViewsFrom(titleRightLayout, new View[]{null});
                    if (titleRightLayout != null) {
                        titleRightLayout.setVisibility(View.VISIBLE);
                        View rightView;
                        if (GDApplication.throttle) {
                            rightView = splitHelper.createResourceView(
                                    R.drawable.lanvoria_more, -1, 0);
                            titleRightLayout.setPadding(0, 0, 0, 0);
                            rightView.setPadding(30, 0, 30, 0);
                        } else {
                            rightView = splitHelper.createResourceView(
                                    AppUtils.getAttrResId(this, R.attr.lanvoria_top_right), -1, 0);
                            rightView.setFocusable(true);
                        }
                        rightView.setOnClickListener(new TitleRightPopClickListener(this));
                        titleRightLayout.addView(rightView);
                        return;
                    }
                }
                // lanvoria with a popup list returns here even on HomePageActivityNew, leaving the
                // right bar as it was.
                return;
            }
        }
        // Every other kind, and every non-lanvoria build, ends in plain title buttons.
        setTitleRightButtons(rightMenuResource);
    }

    /**
     * Rebuilds the scrolling ad ticker in the centre of the title bar. The old ticker is removed
     * first; a new one is added only with cached ads, outside DiagnoseActivity and
     * ReportShowActivity, and only in landscape.
     */
    public final void initScrollAd() {
        removeViewsFrom(null, tipTextView);
        // Skipped on the home page when the stored soft name is X431PADIX_APP.
        if ("X431PADIX_APP".equals(PreferenceHelper.getInstance(baseActivity).getString("apk_soft_name")) && (this instanceof HomePageActivityNew)) {
            Logger2.info("adlog", "\u6eda\u52a8\u5e7f\u544a   X431PADIX_APP \u7684\u9996\u9875\uff0c\u4e0d\u6267\u884c\u5e7f\u544a\uff01");
            return;
        }

        ArrayList<NativeADDataRef> infoFlow = AppConfig.adRefs;
        if (infoFlow != null && !infoFlow.isEmpty() && !(this instanceof DiagnoseActivity) && !(this instanceof ReportShowActivity)) {
            Logger2.info("\u5f53\u524d\u5c4f\u5e55orientation\uff1a" + baseActivity.getResources().getConfiguration().orientation);
            if (baseActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                int color = getResources().getColor(R.color.text_blue);

                LooperTextView looperTextView = new LooperTextView(baseActivity);
                if (color > 0) {
                    looperTextView.textColor = color;
                }
                tipTextView = looperTextView;
                looperTextView.textSpacing = 10;
                looperTextView.textMargin = 10;
                looperTextView.setTipListNAD(AppConfig.adRefs);
                tipTextView.setBackground(getResources().getDrawable(R.drawable.shape_tip_background));
                tipTextView.setPadding(10, 3, 10, 3);
                // Item events go to a holder bound to this page.
                tipTextView.setCallback(new BaseActivityItemHolder(this));

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                // Centred with 200 px side margins, the same space lanvoria titles keep free.
                params.setMargins(200, 5, 200, 5);
                titleLayout.addView(tipTextView, params);
            } else {
                Logger2.info("adlog", "\u6eda\u52a8\u5e7f\u544a   \u975e\u6a2a\u5c4f\uff0c\u4e0d\u6267\u884c\u5e7f\u544a\uff01");
            }
        } else {
            Logger2.info("adlog", "\u6eda\u52a8\u5e7f\u544a   null\uff01\uff01\uff01\uff01");
        }
    }

    /**
     * Rebuilds the right title buttons from resource ids. A null or empty list, or {-1}, only adds
     * the message button (unless hidden) and euro2024's personal center. A list whose first id is
     * 0 or -1 adds no buttons of its own but may still get the automatic message button.
     */
    public final void setTitleRightButtons(int... rightMenuResource) {
        // Clears the bar and forgets any custom right view before rebuilding.
        removeViewsFrom(titleRightLayout, new View[]{null});
        titleRightMenuView = null;
        int count = rightMenuResource == null ? 0 : rightMenuResource.length;
        if (count != 0 && (rightMenuResource.length != 1 || rightMenuResource[0] != -1)) {
            if (titleRightLayout != null && rightMenuResource[0] == -1) {
                titleRightLayout.setVisibility(View.VISIBLE);
            }
            if (titleRightLayout != null && rightMenuResource[0] != 0 && rightMenuResource[0] != -1) {
                titleRightLayout.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                for (int i = 0; i < count; i++) {
                    View button = splitHelper.createResourceView(rightMenuResource[i], i, count);
                    // Index tag for onTitleRightMenuClick and resource id under view_tag_menu for
                    // rightMenuClickListener.
                    button.setTag(Integer.valueOf(i));
                    button.setTag(R.id.view_tag_menu, Integer.valueOf(rightMenuResource[i]));
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            onTitleRightMenuClick((Integer) v.getTag(), v);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    titleRightLayout.addView(button, params);
                }
            }
            // The message button is added automatically only when no IM id is already in the list
            // and none of the hide flags, editions or page types in these two conditions rule it
            // out.
            if (!AppUtils.isImDisabled(baseActivity) && !AppUtils.isOfflineEdition(baseActivity) && isImMenuEnabled
                    && !(this instanceof IMActivity) && !AppUtils.isSimpleEdition(baseActivity)) {
                boolean hasImMenu = false;
                for (int id : rightMenuResource) {
                    if (id == R.drawable.select_right_top_btn_immediate_im
                            || id == R.drawable.select_right_top_btn_immediate_im_gray) {
                        hasImMenu = true;
                        break;
                    }
                }
                if (!hasImMenu && !AppUtils.isImHidden(baseActivity) && !AppUtils.isSmallDevice(baseActivity)
                        && !GDApplication.hideImButton && !GDApplication.lanvoria && !GDApplication.hideImMenu
                        && !AppUtils.isKioskEdition(baseActivity) && !GDApplication.hideImEntry
                        && !(this instanceof ChatsWebActivity)) {
                    addMessageButton();
                }
            }
            // lanvoria2023 skips the width layout.
            if (!AppUtils.isLanvoria2023()) {
                layoutTitleRightButtons();
            }
            if (GDApplication.euro2024) {
                if (titleRightLayout != null) {
                    titleRightLayout.setPadding(0, 0, 0, 0);
                }
                addPersonalCenterButton();
            }
            return;
        }
        // The empty or {-1} case; titleRightLayout is used here without a null check.
        titleRightLayout.setVisibility(View.VISIBLE);
        if (!AppUtils.isImHidden(baseActivity)) {
            addMessageButton();
        }
        if (GDApplication.euro2024) {
            addPersonalCenterButton();
        }
        layoutTitleRightButtons();
    }

    /**
     * euro2024 light header, applied on every resume: white header, black or grey texts and icons,
     * and the blurred background and soft-package info hidden. The layout must contain blurBg, the
     * title line and the euro title-left views, since they are used without checks.
     */
    public final void applyEuroTheme() {
        if (GDApplication.euro2024 && headLayout != null) {
            BlurBGImageView blurBg = findViewById(R.id.blurBg);
            if (blurBg.ebabled) {
                blurBg.setVisibility(View.GONE);
            }
            View softInfo = findViewById(R.id.soft_package_info_euro2024);
            if (softInfo != null) {
                softInfo.setVisibility(View.GONE);
            }
            if (personalCenterView != null) {
                personalCenterView.findViewById(R.id.title_right_personal_divide)
                        .setBackgroundColor(getResources().getColor(R.color.black));
            }
            if (personalCenterIcon != null) {
                personalCenterIcon.setImageResource(R.drawable.title_right_personal_center_euro2024);
                personalCenterName.setTextColor(baseActivity.getResources().getColor(R.color.black));
            }
            findViewById(R.id.launch_title_line_euro2024)
                    .setBackgroundColor(getResources().getColor(R.color.black));
            View titleLeftIcon = findViewById(R.id.title_left_icon_euro);
            TextView titleLeftName = findViewById(R.id.title_left_name_euro);
            TextView snHomeTitle = findViewById(R.id.sn_home_title_euro2024);
            TextView snTitle = findViewById(R.id.sn_title_euro2024);
            TextView versionCode = findViewById(R.id.vesion_code);
            if (titleLeftLayout != null && titleLeftLayout.getChildCount() > 0 && titleLeftLayout.getChildAt(0) instanceof TextView) {
                ((TextView) titleLeftLayout.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
            }
            headLayout.setBackgroundColor(baseActivity.getResources().getColor(R.color.white));
            if (imIcon != null) {
                imIcon.setImageResource(R.drawable.title_right_im_euro2024);
            }
            if (titleLeftLayout != null && titleLeftLayout.getChildCount() > 0) {
                if (titleLeftLayout.getChildAt(0) instanceof TextView) {
                    ((TextView) titleLeftLayout.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                } else if (titleLeftLayout.getChildAt(0) instanceof LinearLayout
                        && ((LinearLayout) titleLeftLayout.getChildAt(0)).getChildCount() > 0
                        && ((LinearLayout) titleLeftLayout.getChildAt(0)).getChildAt(0) instanceof TextView) {
                    LinearLayout group = (LinearLayout) titleLeftLayout.getChildAt(0);
                    ((TextView) group.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                }
            }
            titleLeftIcon.setBackgroundResource(R.drawable.title_left_icon_euro2024);
            titleLeftName.setTextColor(baseActivity.getResources().getColor(R.color.black));
            snHomeTitle.setTextColor(baseActivity.getResources().getColor(R.color.color_8d8d8d));
            snTitle.setTextColor(baseActivity.getResources().getColor(R.color.color_838383));
            versionCode.setTextColor(baseActivity.getResources().getColor(R.color.color_838383));
        }
    }

    /**
     * Adds, rather than replaces, the fragment on the main container. commitAllowingStateLoss does
     * not throw after the state is saved, but the change may then be lost.
     */
    public void replaceFragment(String strFragment, Bundle bundle) {
        Fragment fragment = Fragment.instantiate(baseActivity, strFragment,
                bundle);
        if (bundle != null) {
            ((BaseFragment) fragment).setBundle(bundle);
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.layout_fragment_contanier, fragment, strFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Same as replaceFragment for the right container; the bundle becomes the fragment's
     * arguments.
     */
    public final void showRightFragment(String strRightFragment, Bundle bundle) {
        Fragment fragment = Fragment.instantiate(baseActivity, strRightFragment, bundle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.layout_fragment_contanier_right, fragment,
                strRightFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Adds the message button to the title bar and returns its badge. IM, web chat and
     * find-password pages get null.
     */
    public final TextView addMessageButton() {
        if (this instanceof IMActivity || this instanceof ChatsWebActivity || this instanceof FindPasswordActivity) {
            return null;
        }

        final View parent = layoutInflater.inflate(GDApplication.euro2024 ? R.layout.title_right_msg_layout_euro2024 : R.layout.title_right_msg_layout, null);
        parent.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Taps within 2 s of the last one on this view are ignored but tracked.
                if (DeviceUtils.isFastClick(2000L, parent.getId())) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if (!GDApplication.euro2024) {
                    // Message mode "2" on the home page opens the web chats; otherwise, after a
                    // login check, a DiagnoseActivity in diagnosis opens NewIMActivity with
                    // immediate_im, the serial and the soft package id, and any other page opens
                    // plain NewIMActivity. euro2024 always opens the web chats.
                    if (AppUtils.getMessageMode(baseActivity).equals("2") && baseActivity instanceof HomePageActivityNew) {
                        openChatsWeb();
                    } else if (LoginHelper.checkLogin(BaseActivity.this, 1)) {
                        if (MainActivity.isInDiagnose && baseActivity instanceof DiagnoseActivity) {
                            Intent immediateIm = new Intent(baseActivity, NewIMActivity.class);
                            immediateIm.putExtra("immediate_im", true);
                            immediateIm.putExtra("sn", ((DiagnoseActivity) baseActivity).getDiagnoseInfo().getSerialNum());
                            immediateIm.putExtra("softpackageId", ((DiagnoseActivity) baseActivity).getDiagnoseInfo().getSoftPackageid());
                            baseActivity.startActivity(immediateIm);
                        } else {
                            startActivity(new Intent(BaseActivity.this, NewIMActivity.class));
                        }
                    }
                } else {
                    openChatsWeb();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (GDApplication.euro2024) {
            LinearLayout layoutMsgIM = findViewById(R.id.title_right_layout_im);

            // euro2024 uses a dedicated slot and fills it only when empty and the IM menu is
            // enabled, so repeated calls add nothing. Other builds append a new button at the end
            // of the right bar on every call and re-lay out.
            if (layoutMsgIM.getChildCount() == 0 && AppUtils.isMenuEnabled(baseActivity, "", "IM_Messages")) {
                messageBadgeText = parent.findViewById(R.id.tips_euro);
                imIcon = parent.findViewById(R.id.im_msg);
                imIcon.setImageResource(R.drawable.title_right_im_euro2024);
                layoutMsgIM.addView(parent);
            }
        } else {
            messageBadgeText = parent.findViewById(R.id.tips);
            titleRightLayout.addView(parent, titleRightLayout.getChildCount());
            layoutTitleRightButtons();
        }
        // The badge is filled at once; on euro2024 messageBadgeText is left as it was when the
        // slot was already filled.
        updateUnreadBadge();
        return messageBadgeText;
    }

    /**
     * padxPro only: places the container between header and bottom bar with the integer side
     * margin, the same params onCreate sets.
     */
    public final void resetContainerMargin() {
        if ((containerMid != null) && GDApplication.padxPro) {
            containerMid.setBackgroundResource(0);
            int margin = getResources().getInteger(R.integer.padxpro_main_padding_left_right);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ABOVE, R.id.bottom_layout);
            params.addRule(RelativeLayout.BELOW, R.id.layout_head);
            params.setMargins(margin, 0, margin, 0);
            containerMid.setLayoutParams(params);
        }
    }

    /**
     * euro2024 personal-center button at the end of the right bar, only on pages hosted in a
     * parent and never on MineActivity itself. A tap within 2 s of the last is ignored; otherwise
     * startMainSubActivity opens MineActivity.
     */
    public final void addPersonalCenterButton() {
        if (!(this instanceof MineActivity) && getParent() != null) {
            personalCenterView = layoutInflater.inflate(R.layout.title_right_personal_center_layout_euro2024, null);
            personalCenterIcon = personalCenterView.findViewById(R.id.title_right_personal_center_euro);
            personalCenterName = personalCenterView.findViewById(R.id.title_right_personal_center_name_euro);
            personalCenterView.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (DeviceUtils.isFastClick(2000L, personalCenterView.getId())) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    startMainSubActivity(MineActivity.class, SuperActivity.createLastActivityIntent(BaseActivity.this));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            UserInfo userInfo = PreferenceHelper.getInstance(GDApplication.appContext).getObject(UserInfo.class);
            String loginState = PreferenceHelper.getInstance(baseActivity).getString("login_state", "0");
            // Logged in (login_state "1") shows the nick name, else the user name, else the user
            // id; otherwise an empty label.
            if (userInfo != null && loginState != null && loginState.equals("1")) {
                personalCenterName.setText(StringUtils.isEmpty(userInfo.getNick_name()) ? (StringUtils.isEmpty(userInfo.getUser_name()) ? userInfo.getUser_id() : userInfo.getUser_name()) : userInfo.getNick_name());
            } else {
                personalCenterName.setText("");
            }
            titleRightLayout.addView(personalCenterView, titleRightLayout.getChildCount());
        }
    }

    /**
     * padxPro only: drops the background and, when resetParams is true, removes the side margins.
     */
    public final void clearContainerMargin(boolean resetParams) {
        if (containerMid != null && GDApplication.padxPro) {
            containerMid.setBackgroundResource(0);
            if (resetParams) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.ABOVE, R.id.bottom_layout);
                params.addRule(RelativeLayout.BELOW, R.id.layout_head);
                params.setMargins(0, 0, 0, 0);
                containerMid.setLayoutParams(params);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.info(logTag, "requestCode: " + requestCode + "  ResultCode: " + resultCode);
        // Request codes other than 6260 and 6261 go to the main-container fragment (skipped when
        // this page is an ActivityHost) and to resultHandler.
        if (requestCode != 6261 && requestCode != 6260) {
            if (!(this instanceof ActivityHost)) {
                Fragment mContent = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
                if (mContent != null) {
                    mContent.onActivityResult(requestCode, resultCode, data);
                }
            }
            if (this.resultHandler != null) {
                this.resultHandler.onHostActivityResult(requestCode, resultCode, data);
            }
            // 205 is the overlay-settings request started from onEvent; its return posts speech
            // event 4119.
            if (requestCode == 205) {
                EventBus.get(SpeechEvent.class).post(4119);
            }
            return;
        }
        if (requestCode != 6260) {
            // 6261 with RESULT_OK carries scan results. One result is trimmed and, if it is a
            // valid VIN, opened in VinInputDialog; an invalid one is shown in a toast with its
            // text. Several results are only logged.
            if (requestCode == 6261 && resultCode == RESULT_OK) {
                Parcelable[] obj = data.getParcelableArrayExtra("scanResult");
                Logger2.debug("ecology", "obj.length:" + obj.length);
                if (obj.length > 0) {
                    if (obj.length == 1) {
                        String vin = ((HmsScan) obj[0]).getOriginalValue().trim();
                        Logger2.debug("ecology", "vin:" + vin);
                        if (obj[0] != null && !TextUtils.isEmpty(vin)) {
                            String showMsg;
                            if (!TextUtils.isEmpty(vin)) {
                                if (AppUtils.isValidVin(vin)) {
                                    new VinInputDialog(this, getString(R.string.title_recognize_vin), vin, this).showInputWithCancel(false, true);
                                    return;
                                }
                                showMsg = getString(R.string.vin_wrong_result) + "\n" + vin;
                            } else {
                                showMsg = "\u626b\u63cf\u7ed3\u679c\u662f\u7a7a\uff0c\u65e0\u6570\u636e\uff01";
                            }
                            ToastUtils.showText(this, showMsg);
                        }
                    } else {
                        Logger2.debug("ecology", "\u591a\u4e8c\u7ef4\u7801");
                    }
                }
            }
        } else if (resultCode == RESULT_OK) {
            // 6260 with RESULT_OK: the "strRet" list fills a VehicleCertificate, and when fillData
            // reports success the data page opens with it under "data".
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                ArrayList<String> cloudData = bundle.getStringArrayList("strRet");
                Logger2.debug("ecology", "\u4e8c\u7ef4\u7801\u626b\u63cf\u7ed3\u679c\u662f\uff1a" + cloudData);
                VehicleCertificate cloudCertificate = new VehicleCertificate();
                boolean isSuccess = cloudCertificate.fillData(cloudData);
                Logger2.debug("ecology", "\u5ba2\u6237\u5b8c\u6574\u4fe1\u606f\u4e3a\uff1a" + cloudCertificate.toString(this));
                if (isSuccess) {
                    Intent intent = new Intent(this, JPCertificateDataShowActivity.class);
                    Bundle bd = new Bundle();
                    bd.putSerializable("data", cloudCertificate);
                    intent.putExtras(bd);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Theme, locale and app setup run before super.onCreate so the window and resources are
        // created with them. The static last-menu state in MainActivity is reset for the new page.
        ThemeUtils.applyTheme(this);
        LocaleUtils.applyLocale(this);
        AppInitializer.init(this);
        MainActivity.lastMenuIndex = 0;
        MainActivity.lastMenuView = null;
        int sdkInt = Build.VERSION.SDK_INT;
        // Only on API 26, and only when ItemBinder reports it is needed, ItemBinder's orientation
        // call runs before super.onCreate.
        if (sdkInt == 26 && ItemBinder.needsOrientationFix(this)) {
            ItemBinder.fixOrientation(this);
        }
        super.onCreate(savedInstanceState);

        // Events 629137 and 629138 arrive in onEvent until onDestroy unregisters.
        splitMode = checkMultiWindow();
        EventBus.get(FileSelectedEvent.class).register(this, new int[]{629137, 629138});
        if (GDApplication.throttle) {
            NetworkUtils.applyThrottleStyle(this);
        }

        Logger2.debug("---Activity", this.getClass().getSimpleName());
        ScreenAdapter.adapt(this);
        baseActivity = this;
        mContext = this;
        layoutInflater = LayoutInflater.from(this);
        fragmentManager = this.getSupportFragmentManager();
        themeManager = RequestManager.getInstance(baseActivity);
        // Above API 23 the configuration's densityDpi is set to the initial display density, read
        // from the window manager service for display 0 by reflection; any reflection failure
        // leaves -1, which is still applied.
        if (sdkInt > Build.VERSION_CODES.M) {
            Configuration newConfig = getResources().getConfiguration();
            int densityDpi;
            // use the initial display density instead of the user-changed one
            try {
                Class<?> clsWindowManagerGlobal = Class.forName("android.view.WindowManagerGlobal");
                Method mtdGetWMS = clsWindowManagerGlobal.getMethod("getWindowManagerService");
                mtdGetWMS.setAccessible(true);
                Object objWMS = mtdGetWMS.invoke(clsWindowManagerGlobal);
                Method mtdDensity = objWMS.getClass().getMethod("getInitialDisplayDensity", int.class);
                mtdDensity.setAccessible(true);
                densityDpi = (Integer) mtdDensity.invoke(objWMS, 0);
            } catch (Exception e) {
                e.printStackTrace();
                densityDpi = -1;
            }
            newConfig.densityDpi = densityDpi;
            getResources().updateConfiguration(newConfig, getResources().getDisplayMetrics());
        }

        // Layout type 0 uses the base layout and 1 the drawer layout; other types set no layout
        // here, and type 3 also skips every view lookup, so the cached fields and splitHelper stay
        // null.
        if (getLayoutType() == 1) {
            super.setContentView(R.layout.layout_drawerlayout);
        } else if (getLayoutType() == 0) {
            super.setContentView(R.layout.layout_base_all);
        }

        if (getLayoutType() != 3) {
            contentFlipper = super.findViewById(R.id.layout_container);
            headLayout = super.findViewById(R.id.layout_head);

            bottomLeftTextOne = findViewById(R.id.bottom_left_text_one);
            bottomLeftTextTwo = findViewById(R.id.bottom_left_text_two);
            bottomLeftTextThree = findViewById(R.id.bottom_left_text_three);
            zoomHintText = findViewById(R.id.bottom_show_can_zoom);

            mainLayout = findViewById(R.id.main);
            // padxPro pages other than the home page get side margins on the middle container.
            if (GDApplication.padxPro && !(this instanceof HomePageActivityNew)) {
                containerMid = findViewById(R.id.container_mid);
                int margin = getResources().getInteger(R.integer.padxpro_main_padding_left_right);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.ABOVE, R.id.bottom_layout);
                params.addRule(RelativeLayout.BELOW, R.id.layout_head);
                params.setMargins(margin, 0, margin, 0);
                containerMid.setLayoutParams(params);
            }
            bottomLayout = findViewById(R.id.bottom_layout);

            if (this instanceof DiagnoseActivity && GDApplication.euro2024) {
                bottomLayout.setBackgroundResource(R.drawable.diagnose_bottom_bg);
            }

            // A running diagnosis starts with the bottom bar hidden.
            if (isDiagnoseActive()) {
                setBottomLayoutVisibility(View.GONE);
            }

            // Devices with split-screen support (outside euro2024) get a 64 dp header and a split
            // icon that opens or closes the app grid; a tap on the grid's own view hides it.
            if (DeviceTypeUtils.supportsSplitScreen() && !GDApplication.euro2024) {
                RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(64.0F));
                ((RelativeLayout) findViewById(R.id.layout_head)).setLayoutParams(layoutParam);
                ((RelativeLayout) findViewById(R.id.title_layout)).setLayoutParams(layoutParam);

                splitScreenIcon = findViewById(R.id.iv_split_screen);
                splitScreenIcon.setImageResource(R.drawable.split_screen);
                splitScreenIcon.setVisibility(View.VISIBLE);
                splitScreenIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        View splitView = findViewById(R.id.view_split_screen_app);
                        if (splitView.getVisibility() == View.VISIBLE) {
                            splitView.setVisibility(View.GONE);
                        } else {
                            splitView.setOnClickListener(new HideViewOnClickListener(splitView));
                            splitView.setVisibility(View.VISIBLE);
                            showSplitScreenMenu(splitView);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            bottomLeftLayout = findViewById(R.id.bottom_left_layout);
            // splitHelper is created only here; every builder that uses it needs a layout type
            // other than 3.
            splitHelper = new ResourceViewFactory(this, layoutInflater);
            splitHelper.compactMode = splitMode;
            titleLayout = findViewById(R.id.title_layout);
            titleRightLayout = findViewById(R.id.title_right_layout);
            titleRightPlusLayout = findViewById(R.id.title_right_layout_plus);
            titleLeftLayout = findViewById(R.id.title_left_layout);
        }

        IntentFilter intentFilter = new IntentFilter();
        // "in_or_out_window" is listened for only when split screen is enabled.
        if (AppUtils.isSplitScreenEnabled()) {
            intentFilter.addAction("in_or_out_window");
        }
        intentFilter.addAction("mineMessageNumChanged");
        intentFilter.addAction("web_im_newchats");
        intentFilter.addAction("web_im_newchats_cicp");
        intentFilter.addAction("login_change_serialno");
        registerReceiver(broadcastReceiver, intentFilter);

        // A true "factocy_test" property attaches FactoryTouchListener to the title bar; a read
        // failure counts as false.
        boolean factoryTest;
        try {
            factoryTest = Boolean.parseBoolean(NetworkUtils.getProperty(this, "factocy_test"));
        } catch (Exception e) {
            e.printStackTrace();
            factoryTest = false;
        }
        if (factoryTest) {
            if (titleLayout != null) {
                titleLayout.setOnTouchListener(new FactoryTouchListener(this));
            }
        }
        // Top-level lanvoria screens hide the new-session buttons; onDestroy shows them again.
        if (GDApplication.lanvoria && getParent() == null) {
            hideNewSession();
        }

        // Keeps autofill off for the whole window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }

        // Default title-right handler: the id is read from the view_tag_menu tag, repeats within 2
        // s for the same tag are dropped, and every home variant broadcasts "home_click" before
        // goHome.
        rightMenuClickListener = new OnViewActionListener() {

            @Override
            public void onAction(int menuId, View view) {
                if (view == null) {
                    return;
                }
                try {
                    Object tag = view.getTag(R.id.view_tag_menu);
                    if (tag instanceof Integer) {
                        int menuTag = (Integer) tag;
                        if (AppUtils.isRepeatClick(2000L, menuTag)) {
                            return;
                        }
                        switch (menuTag) {
                            case R.attr.home_btn:
                            case R.drawable.select_right_top_btn_home:
                            case R.drawable.select_right_top_btn_home_gray:
                            case R.string.back_home:
                            case R.string.back_root:
                                sendBroadcast(new Intent("home_click"));
                                goHome();
                                break;
                            default:
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // The split size is taken from the window width at creation, not as a configuration
        // change.
        if (AppUtils.isSplitScreenEnabled()) {
            adjustSplitSize(DensityUtils.getWindowWidth(this), false);
        }

        // euro2024 header: the version as " V" plus versionName (empty on lookup failure), the
        // stored serial or a single space, and the left block, which runs AppShortcutClickListener
        // with the soft-package view.
        if (GDApplication.euro2024) {
            String versionName;
            try {
                versionName = baseActivity.getPackageManager().getPackageInfo(baseActivity.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                versionName = "";
            }
            final String curVersionName = " V" + versionName;
            hideTitleLeftLayout();
            View left = findViewById(R.id.title_left_euro2024);
            TextView tvVersion = findViewById(R.id.vesion_code);
            if (tvVersion != null) {
                tvVersion.setText(curVersionName);
                ((TextView) findViewById(R.id.sn_home_title_euro2024))
                        .setText(StringUtils.isEmpty(PreferenceHelper.getInstance(baseActivity).getString("serialNo")) ? " " : PreferenceHelper.getInstance(baseActivity).getString("serialNo"));
                final RelativeLayout softInfo = findViewById(R.id.soft_package_info_euro2024);
                if (left != null) {
                    left.setVisibility(View.VISIBLE);
                    left.setOnClickListener(new AppShortcutClickListener(this, softInfo));
                }
            }
        } else if (findViewById(R.id.blurBg) != null) {
            findViewById(R.id.blurBg).setVisibility(View.GONE);
        }

        // functionCode and activityType come from the intent extras and are used by onPause's
        // analytics.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("functionCode")) {
                functionCode = bundle.getString("functionCode");
            }
            if (bundle.containsKey("activityType")) {
                activityType = bundle.getInt("activityType");
            }
        }
        if (getIntent().hasExtra("functionCode")) {
            functionCode = getIntent().getStringExtra("functionCode");
        }
        if (getIntent().hasExtra("activityType")) {
            activityType = getIntent().getIntExtra("activityType", 0);
        }
    }

    /**
     * Fills the split screen app grid from the cached home page configuration.
     */
    private void showSplitScreenMenu(View splitView) {
        SplitScreenMenu menu = new SplitScreenMenu();
        Context context = baseActivity;
        menu.context = context;
        String country = LocaleUtils.getCountry();
        // Reads appFunctionInfo_<country>.json from the resource root and falls back to the
        // "<country>OPERATE_HOME" preference when the file is empty.
        String functionInfo = FileUtils.readFile(AppConfig.resourceRoot, "appFunctionInfo_" + country + ".json");
        if (TextUtils.isEmpty(functionInfo)) {
            functionInfo = PreferenceHelper.getInstance(context).getString(country + "OPERATE_HOME", "");
        }
        try {
            JSONArray functionList = new JSONObject(functionInfo).getJSONArray("appFunctionList");
            for (int i = 0; i < functionList.length(); i++) {
                JSONObject group = functionList.getJSONObject(i);
                if (!group.has("appFunctions")) {
                    continue;
                }
                JSONArray functions = group.getJSONArray("appFunctions");
                for (int j = 0; j < functions.length(); j++) {
                    JSONObject function = functions.getJSONObject(j);
                    // Only entries with functionType "4" and a package name outside
                    // menu.splitPackages are listed, taken from the top two nesting levels. A
                    // JSON error stops the scan but keeps the items already added.
                    if (function.has("packageName") && function.has("functionType")
                            && "4".equals(function.getString("functionType"))) {
                        String packageName = function.optString("packageName");
                        if (!menu.splitPackages.contains(packageName)) {
                            String functionName = function.optString("functionName");
                            String pkg = function.optString("packageName");
                            String iconUrl = function.optString("iconUrl");
                            function.optString("pubSoftName");
                            String transferData = function.optString("appTransferData");
                            String code = function.optString("functionCode");
                            menu.menuItems.add(new SplitScreenMenu.MenuItem2(functionName, pkg, iconUrl, transferData, code));
                        }
                    }
                    // One more level of appFunctions under each entry is scanned with the same
                    // filter.
                    if (function.has("appFunctions")) {
                        JSONArray subFunctions = function.getJSONArray("appFunctions");
                        for (int k = 0; k < subFunctions.length(); k++) {
                            JSONObject subFunction = subFunctions.getJSONObject(k);
                            if (subFunction.has("packageName") && subFunction.has("functionType")
                                    && "4".equals(subFunction.getString("functionType"))) {
                                String packageName = subFunction.optString("packageName");
                                if (!menu.splitPackages.contains(packageName)) {
                                    String functionName = subFunction.optString("functionName");
                                    String pkg = subFunction.optString("packageName");
                                    String iconUrl = subFunction.optString("iconUrl");
                                    subFunction.optString("pubSoftName");
                                    String transferData = subFunction.optString("appTransferData");
                                    String code = subFunction.optString("functionCode");
                                    menu.menuItems.add(new SplitScreenMenu.MenuItem2(functionName, pkg, iconUrl, transferData, code));
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Log.e("ecology", "err:" + e);
            e.printStackTrace();
        }
        // Second pass looks for the entry with functionCode Maintenance_Database, up to three
        // levels deep. The labelled break keeps the match in maintenance; reaching the end or a
        // JSON error sets it to null.
        String homeCountry = LocaleUtils.getCountry();
        String homeFileInfo = FileUtils.readFile(AppConfig.resourceRoot, "appFunctionInfo_" + homeCountry + ".json");
        String homeInfo = TextUtils.isEmpty(homeFileInfo)
                ? PreferenceHelper.getInstance(context).getString(homeCountry + "OPERATE_HOME", "") : homeFileInfo;
        JSONObject maintenance;
        search:
        {
            try {
                JSONArray functionList = new JSONObject(homeInfo).getJSONArray("appFunctionList");
                for (int i = 0; i < functionList.length(); i++) {
                    maintenance = functionList.getJSONObject(i);
                    if ("Maintenance_Database".equals(maintenance.optString("functionCode"))) {
                        break search;
                    }
                    if (maintenance.has("appFunctions")) {
                        JSONArray functions = maintenance.getJSONArray("appFunctions");
                        for (int j = 0; j < functions.length(); j++) {
                            maintenance = functions.getJSONObject(j);
                            if ("Maintenance_Database".equals(maintenance.optString("functionCode"))) {
                                break search;
                            }
                            if (maintenance.has("appFunctions")) {
                                JSONArray subFunctions = maintenance.getJSONArray("appFunctions");
                                for (int k = 0; k < subFunctions.length(); k++) {
                                    maintenance = subFunctions.getJSONObject(k);
                                    if ("Maintenance_Database".equals(maintenance.optString("functionCode"))) {
                                        break search;
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                Log.e("ecology", "err:" + e);
                e.printStackTrace();
            }
            maintenance = null;
        }
        if (maintenance != null) {
            String functionName = maintenance.optString("functionName");
            String pkg = maintenance.optString("packageName");
            String iconUrl = maintenance.optString("iconUrl");
            maintenance.optString("pubSoftName");
            String transferData = maintenance.optString("appTransferData");
            String code = maintenance.optString("functionCode");
            SplitScreenMenu.MenuItem2 item = new SplitScreenMenu.MenuItem2(functionName, pkg, iconUrl, transferData, code);
            // The maintenance item also carries the entry's htmlUrl as its categoryId.
            item.categoryId = maintenance.optString("htmlUrl");
            menu.menuItems.add(item);
        }
        // Two fixed entries are appended only when their package has a launch intent; item.type
        // holds the package name.
        if (context.getPackageManager().getLaunchIntentForPackage("com.teamviewer.quicksupport.market") != null) {
            SplitScreenMenu.MenuItem2 item = new SplitScreenMenu.MenuItem2();
            item.title = menu.context.getString(R.string.tool_item_name_team_viewer_qucicksupport);
            item.type = "com.teamviewer.quicksupport.market";
            item.iconResId = com.launch.core.R.drawable.tools_team_viewer_normal;
            menu.menuItems.add(item);
        }
        if (context.getPackageManager().getLaunchIntentForPackage("com.android.settings") != null) {
            SplitScreenMenu.MenuItem2 item = new SplitScreenMenu.MenuItem2();
            item.title = menu.context.getString(R.string.tool_item_name_system_setting);
            item.type = "com.android.settings";
            item.iconResId = com.launch.core.R.drawable.tools_system_setting_normal;
            menu.menuItems.add(item);
        }
        // The grid adapter is built from the collected items.
        menu.containerView = splitView;
        splitView.setVisibility(View.VISIBLE);
        ((GridView) splitView.findViewById(R.id.gridview_split)).setAdapter(menu.new MenuAdapter());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes onCreate's event and receiver registration.
        EventBus.get(FileSelectedEvent.class).unregister(this);
        unregisterReceiver(broadcastReceiver);
        View view = contentView;
        if (view != null) {
            // Releasing the content view ignores any Throwable so the rest of onDestroy still
            // runs.
            try {
                view.destroyDrawingCache();
                ActivityStack.releaseView(view);
                if (view instanceof ViewGroup) {
                    ActivityStack.releaseViewGroup((ViewGroup) view);
                }
            } catch (Throwable e) {
            }
        }

        // Drops this page from ActivityStack; from here baseActivity is null.
        ActivityStack.getInstance().remove(this);
        contentView = null;
        baseActivity = null;
        if (titleRightPopDialog != null) {
            titleRightPopDialog.dismiss();
        }
        // Restores the new-session buttons that top-level lanvoria pages hid in onCreate.
        if (GDApplication.lanvoria) {
            showNewSessionButtons();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops badge updates from broadcasts until the next resume.
        isResumed = false;
        // Ends the page-statistics timer started in onResume, under the mapped page name.
        StatService.onPageEnd(this, PageNameUtils.getPageName(getClass().getSimpleName()));
        MainActivity.lastMenuIndex = 0;
        MainActivity.lastMenuView = null;
        // With a function code, ends the "LeaveHomepageFeature" analytics timer with page_name,
        // plus belong_first_area, second or third for activityType 0, 1 or 2; other types send
        // page_name only, and errors are only logged.
        if (!StringUtils.isEmpty(functionCode)) {
            String functionCodeStr = functionCode;
            int activityType = this.activityType;
            JSONObject properties = new JSONObject();
            try {
                properties.put("page_name", functionCodeStr);
                switch (activityType) {
                    case 0:
                        properties.put("belong_first_area", functionCodeStr);
                        break;
                    case 1:
                        properties.put("belong_second_area", functionCodeStr);
                        break;
                    case 2:
                        properties.put("belong_third_area", functionCodeStr);
                        break;
                    default:
                        break;
                }
                if (!StringUtils.isEmpty("LeaveHomepageFeature")) {
                    SensorsDataAPI.sharedInstance().trackTimerEnd("LeaveHomepageFeature", properties);
                }
            } catch (Exception e) {
                Logger2.info("SensorsDataUtils", Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Voice editions route unhandled speech to this page unless a diagnosis is active.
        if (AppUtils.isVoiceEdition(baseActivity) && !isDiagnoseActive()) {
            SpeechCmdController controller = SpeechCmdController.getInstance();
            controller.fallbackSpeechHandler = this;
            controller.currentActivity = this;
        }

        isResumed = true;
        Logger2.info("trace", "---Activity:" + this.getClass().getName());
        StatService.onPageStart(this, PageNameUtils.getPageName(getClass().getSimpleName()));

        if (AppUtils.isSplitScreenEnabled()) {
            adjustSplitSize(DensityUtils.getWindowWidth(this), false);
            // A window wider than 90% of the screen counts as not split, using integer percent:
            // 1800 of 1920 px gives 93. This path never sets splitMode to true.
            if (DensityUtils.getWindowWidth(this) * 100 / DensityUtils.getScreenSize(this)[0] > 90) {
                splitMode = false;
            }
            if (splitScreenIcon != null) {
                splitScreenIcon.setVisibility(splitMode ? View.INVISIBLE : View.VISIBLE);
            }
        }
        // Catches up on the badges and the euro2024 header skipped while paused.
        updateUnreadBadge();
        updateSoftUpgradeBadge();
        applyEuroTheme();
    }

    public final void setBottomLayoutVisibility(int visibility) {
        if (bottomLayout != null) {
            // With hideDiagnoseBottom on a DiagnoseActivity and MessagePlayer off, a request to
            // show the bar hides it instead.
            if (MainActivity.hideDiagnoseBottom && this instanceof DiagnoseActivity && !MessagePlayer.enabled && visibility == View.VISIBLE) {
                bottomLayout.setVisibility(View.GONE);
            } else {
                bottomLayout.setVisibility(visibility);
            }
        }
        // Records the requested state, not the applied one.
        isBottomVisible = visibility == View.VISIBLE;
    }

    /**
     * Any fragment with the tag is detached in its own commit, then a new instance replaces the
     * container content; both commits run later and must be made before the state is saved.
     */
    public final void replaceFragmentInMain(String strFragment) {
        Fragment mContent = this.fragmentManager.findFragmentByTag(strFragment);
        if (mContent != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.detach(mContent);
            transaction.commit();
        }

        Fragment fragment = Fragment.instantiate(baseActivity, strFragment);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.layout_fragment_contanier,
                fragment, strFragment);
        transaction.commit();
    }

    /**
     * Restyles the button at index as pressed or normal for the active theme and records the state
     * under the index in bottomButtonStates. Indexes past the end are ignored.
     */
    public final void setBottomButtonSelected(int index, boolean selected) {
        if (bottomMenuItems.size() <= index) {
            return;
        }
        View view = bottomMenuItems.get(index);
        if (view != null) {
            boolean lanvoriaTheme = AppUtils.isLanvoriaTheme();
            if (selected) {
                if (lanvoriaTheme) {
                    if (GDApplication.lanvoriaPopupStyle) {
                        view.setBackground(ContextCompat.getDrawable(baseActivity,
                                R.drawable.bottom_btn_bg_press_selector));
                    } else if (GDApplication.lanvoria2023) {
                        view.setBackgroundResource(R.drawable.lanvoria_bottom_button_bg_white_checked);
                        ((TextView) ((RelativeLayout) view).getChildAt(0))
                                .setTextColor(getResources().getColor(R.color.black));
                    } else {
                        view.setBackgroundResource(AppUtils.getAttrResId(this, R.attr.bottom_button_bg_pressed));
                    }
                } else {
                    view.setBackgroundResource(com.launch.core.R.drawable.bottom_button_bg_pressed);
                }
            } else {
                if (lanvoriaTheme) {
                    if (!GDApplication.lanvoria2023) {
                        view.setBackgroundDrawable(AppUtils.getBottomHighlightDrawable(this));
                    } else {
                        view.setBackgroundResource(R.drawable.bottom_button_bg_selector_lanvoria2023);
                    }
                } else {
                    view.setBackgroundResource(!AppUtils.useCustomFont(baseActivity) && !AppUtils.useThemeBottomBg(baseActivity)
                            ? com.launch.core.R.drawable.bottom_button_bg
                            : AppUtils.getAttrResId(this, R.attr.bottom_button_bg));
                }
                if (!view.isEnabled()) {
                    view.setEnabled(false);
                }
            }
            bottomButtonStates.put(index, selected);
        }
    }

    /**
     * Swaps the centred middle menu; a TextView gets the dp_20 size in pixels. A null view just
     * removes the old one.
     */
    public void resetTitleMiddleMenu(View view) {
        if (titleLayout == null) {
            return;
        }
        removeViewsFrom(null, tittleMiddleMenu, null);

        if (view != null) {
            if (view instanceof TextView) {
                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.dp_20));
            }
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            titleLayout.addView(view, lp);
            tittleMiddleMenu = view;
        }
    }

    /**
     * Same steps as resetTitleMiddleMenu.
     */
    public void resetTitleMiddleMenuMM5Top(View view) {
        if (titleLayout == null) {
            return;
        }
        removeViewsFrom(null, tittleMiddleMenu, null);

        if (view != null) {
            if (view instanceof TextView) {
                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.dp_20));
            }
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            titleLayout.addView(view, lp);
            tittleMiddleMenu = view;
        }
    }

    /**
     * Same as replaceFragmentInMain, with the bundle as the new fragment's arguments.
     */
    public void replaceFragmentWithBundle(String strFragment, Bundle bundle, boolean popAll) {
        Fragment mContent = this.fragmentManager.findFragmentByTag(strFragment);
        if (mContent != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.detach(mContent);
            transaction.commit();
        }
        Fragment fragment = Fragment.instantiate(baseActivity, strFragment, bundle);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.layout_fragment_contanier,
                fragment, strFragment);
        transaction.commit();
    }

    /**
     * Opens the web chat page after a login check. The URL comes from the config entry
     * GET_CHATS_URL, or a built-in template when missing, with its placeholders filled by
     * UrlUtils.
     */
    public final void openChatsWeb() {
        if (LoginHelper.checkLogin(this, 1)) {
            String title = getResources().getString(R.string.chats);

            String URL_GET_CHATS;
            try {
                URL_GET_CHATS = ConfigDbManager.getInstance(baseActivity).getUrl("GET_CHATS_URL");
            } catch (RequestException e) {
                e.printStackTrace();
                URL_GET_CHATS = "";
            }

            String url = UrlUtils.formatUrl(this, TextUtils.isEmpty(URL_GET_CHATS)
                    ? "https://chat.example/#/messageIndex?unionid={user_id}&token={token}&neededHeadFooter=1&theme={bg_color}&origin_type=pad&time_zone={time_zone}"
                    : URL_GET_CHATS);
            int unReadNum = ChatManager.getInstance(baseActivity).getUnreadCount();
            // The page gets the summed unread count, group total plus IM.
            url = url + "&unReadNum=" + (PreferenceHelper.getInstance(baseActivity).getInt("un_read_total", 0) + unReadNum);

            Logger2.warn("toWebView\uff1a\uff0ctitle:" + title);
            if (androidx.appcompat.app.v_2.isNullOrEmpty(url)) {
                Logger2.warn("URL \u4e3a\u7a7a\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\u4e0d\u8df3\u8f6c");
            } else {
                // The new-chat flag is cleared and the badge refreshed before the double-click
                // check, so a fast second tap still clears it.
                PreferenceHelper.getInstance(baseActivity).putString("NEWCHATSTAG", "0");
                updateUnreadBadge();

                if (AppUtils.isFastDoubleClick()) {
                    return;
                }
                Intent it = new Intent(this, ChatsWebActivity.class);
                Bundle b = new Bundle();
                b.putString("bundle_key_url", url);
                b.putString("title", title);
                it.putExtras(b);
                startActivity(it);
                // Usage is reported with the device serial and the page title.
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getDeviceSn(baseActivity), title);
            }
        }
    }

    /**
     * Runs only with login_state "1" and a stored user id; otherwise the badge is left as it was.
     * The count is the group total plus IM unread: 0 and 0 hide and clear it, 1 and 4 show "5".
     */
    public final void updateUnreadBadge() {
        String isLogin = PreferenceHelper.getInstance(baseActivity).getString("login_state", "0");
        if (isLogin != null && isLogin.equals("1") && !TextUtils.isEmpty(PreferenceHelper.getInstance(baseActivity).getString("user_id", ""))) {
            int totalCount_ByGroup = PreferenceHelper.getInstance(baseActivity).getInt("un_read_total", 0);
            int newMsg = ChatManager.getInstance(baseActivity).getUnreadCount();
            Logger2.warn("\u6d88\u606f\u6570 - \uff1acicp\uff1a" + totalCount_ByGroup
                    + "\uff0cIM\uff1a" + newMsg);
            if (messageBadgeText != null) {
                if (newMsg <= 0 && totalCount_ByGroup <= 0) {
                    messageBadgeText.setVisibility(View.GONE);
                    messageBadgeText.setText("");
                } else {
                    messageBadgeText.setText("" + (newMsg + totalCount_ByGroup));
                    messageBadgeText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onEvent(Object observer, int id, Object... args) {
        if (observer instanceof FileSelectedEvent) {
            switch (id) {
                case 629137:
                    if (titleLeftLayout != null) {
                        if (titleLeftLayout.getChildCount() > 0) {
                            // Removes every child tagged IS_IN_SIMULATION, walking backwards so
                            // removals do not shift the indexes still to visit.
                            for (int i = titleLeftLayout.getChildCount() - 1; i >= 0; i--) {
                                if ("IS_IN_SIMULATION".equals(titleLeftLayout.getChildAt(i).getTag())) {
                                    titleLeftLayout.removeViewAt(i);
                                }
                            }
                        }
                    }
                    break;
                case 629138:
                    if (titleLeftLayout != null) {
                        for (int i = 0; i < titleLeftLayout.getChildCount(); i++) {
                            if ("IS_IN_SIMULATION".equals(titleLeftLayout.getChildAt(i).getTag())) {
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        } else if (observer instanceof SpeechEvent && id == 4118) {
            // Speech event 4118 shows a non-cancelable dialog whose confirm button opens the
            // overlay-permission settings with request 205; onActivityResult posts 4119 when it
            // returns.
            MessageDialog dialog = new MessageDialog(baseActivity, baseActivity.getString(R.string.common_title_tips),
                    baseActivity.getString(R.string.deauthorization_tips), false);
            dialog.applyButtonTheme(2);
            dialog.setCancelable(false);
            dialog.setSecondButton(R.string.cancel, true, new EventOnClickListener());
            dialog.setFirstButton(R.string.deauthorization, true, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Intent intent;
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {
                        intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                                Uri.parse("package:X431"));
                    } else {
                        intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                                Uri.parse("package:" + baseActivity.getPackageName()));
                    }
                    BaseActivity.this.startActivityForResult(intent, 205);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            dialog.show();
        }
    }

    /**
     * First button whose label equals the resolved string, or null.
     */
    public final View findBottomButtonByTextRes(int stringResId) {
        for (int i = 0; i < bottomMenuItems.size(); i++) {
            TextView textView = (TextView) ((RelativeLayout) bottomMenuItems.get(i)).getChildAt(0);
            if (textView.getText().toString().equals(baseActivity.getString(stringResId))) {
                return bottomMenuItems.get(i);
            }
        }
        return null;
    }

    /**
     * Colours the right title buttons white when selected, black otherwise. A RelativeLayout whose
     * first child is a TextView gets its text coloured; one with two children (a line and a
     * TextView) gets both coloured.
     */
    public static void setTitleRightTextColor(BaseActivity activity, boolean isSelected) {
        for (int i = 0; i < activity.titleRightLayout.getChildCount(); i++) {
            if (activity.titleRightLayout.getChildAt(i) instanceof RelativeLayout) {
                RelativeLayout item = (RelativeLayout) activity.titleRightLayout.getChildAt(i);
                Resources resources = activity.baseActivity.getResources();
                if (item.getChildAt(0) instanceof TextView) {
                    TextView textView = (TextView) item.getChildAt(0);
                    textView.setTextColor(resources.getColor(isSelected ? R.color.white : R.color.black));
                } else if (item.getChildCount() == 2 && item.getChildAt(1) instanceof TextView) {
                    View line = item.getChildAt(0);
                    line.setBackgroundColor(isSelected ? resources.getColor(R.color.white)
                            : resources.getColor(R.color.black));
                    TextView textView = (TextView) item.getChildAt(1);
                    textView.setTextColor(activity.baseActivity.getResources().getColor(isSelected ? R.color.white : R.color.black));
                }
            }
        }
    }

    /**
     * Counts from the views' current visibility, independent of visibleBottomCount.
     */
    public final int getVisibleBottomCount() {
        int count = 0;
        for (int i = 0; i < bottomMenuItems.size(); i++) {
            if (bottomMenuItems.get(i).getVisibility() == View.VISIBLE) {
                count++;
            }
        }
        return count;
    }

    public final void setTitleRightVisible(boolean screenState) {
        View ll_rightLayout = findViewById(R.id.title_right_layout);
        if (ll_rightLayout != null) {
            ll_rightLayout.setVisibility(screenState ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Opens MainActivity with showHome set.
     */
    public final void goHome() {
        Intent intent = new Intent(baseActivity, MainActivity.class);
        intent.putExtra("showHome", true);
        startActivity(intent);
    }

    /**
     * Before layout the title width is 0, so the content width is used.
     */
    public final int getTitleWidth() {
        if (titleLayout != null && titleLayout.getWidth() != 0) {
            return titleLayout.getWidth();
        }
        return getContentWidth();
    }

    /**
     * Shows both new-session buttons where present and records that in MainActivity's static flag;
     * hideNewSession is the reverse.
     */
    public final void showNewSessionButtons() {
        if (findViewById(R.id.new_session_left) != null) {
            findViewById(R.id.new_session_left).setVisibility(View.VISIBLE);
        }
        if (findViewById(R.id.new_session_right) != null) {
            findViewById(R.id.new_session_right).setVisibility(View.VISIBLE);
        }
        MainActivity.isNewSessionVisible = true;
    }

    /**
     * Only the first TextView is null-checked, as in showBottomLeftTexts.
     */
    public final void hideBottomLeftTexts() {
        if (bottomLeftTextOne != null) {
            bottomLeftTextOne.setVisibility(View.GONE);
            bottomLeftTextTwo.setVisibility(View.GONE);
            bottomLeftTextThree.setVisibility(View.GONE);
        }
    }

    public final void hideTitleLeftLayout() {
        if (titleLeftLayout != null) {
            titleLeftLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only while resumed and only after the lanvoria left button has created the badge.
     */
    public final void updateSoftUpgradeBadge() {
        if (titleBadgeText != null && isResumed) {
            int chePad = PreferenceHelper.getInstance(baseActivity).getInt(AppUtils.getCarUpgradeKey(), 0);
            int heavyPad = PreferenceHelper.getInstance(baseActivity).getInt(AppUtils.getHeavyUpgradeKey(), 0);
            int all = chePad + heavyPad;
            String serialNo = PreferenceHelper.getInstance(baseActivity).getString("carSerialNo");
            String heavyEdition = PreferenceHelper.getInstance(baseActivity).getString("heavydutySerialNo");
            int num;
            // Heavy count alone when isHeavySerial accepts the heavy serial and the car serial is
            // exactly ""; the sum when the heavy serial is not "" or the car serial is ""; else
            // the car count. Example: car 3, heavy 2, car serial set and heavy serial "" gives 3;
            // both serials set gives 5. A null serial counts as set.
            if (AppUtils.isHeavySerial(heavyEdition, baseActivity) && "".equals(serialNo)) {
                num = heavyPad;
            } else if (!"".equals(heavyEdition) || "".equals(serialNo)) {
                num = all;
            } else {
                num = chePad;
            }
            if (titleBadgeText != null) {
                if (num != 0) {
                    titleBadgeText.setText(String.valueOf(num));
                    titleBadgeText.setVisibility(View.VISIBLE);
                } else {
                    titleBadgeText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Goes through setTitleAndContent, so it is ignored once isTitleMenuBusy is set.
     */
    public final void setTitleAndLayout(Integer titleId, int layoutId, int... rightMenuResource) {
        setTitleAndContent(titleId, splitHelper.createSimpleView(0), layoutInflater.inflate(layoutId, null), rightMenuResource);
    }

    /**
     * Above API 23 and while not finishing: a hosted page reports its parent's mode; otherwise
     * this class's override, which compares SuperActivity.splitSize with 100.
     */
    public final boolean checkMultiWindow() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && !isFinishing()) {
            if (getParent() != null) {
                return getParent().isInMultiWindowMode();
            }
            return isInMultiWindowMode();
        }
        return false;
    }

    /**
     * Joins the entries with two trailing spaces each, skipping nulls, e.g. {"A", null, "B"} gives
     * "A  B  ", and shows that as the title; nothing changes when the result is empty.
     */
    public final void setLanvoriaTitle(String[] texts) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != "" && texts[i] != null) {
                builder.append(texts[i]);
                builder.append("  ");
            }
        }
        if (!StringUtils.isEmpty(builder.toString())) {
            setTitleMiddle(builder.toString());
        }
    }

    /**
     * Pops the top back-stack entry at once, if any, then shows the fragment.
     */
    public final void popAndShowFragment(String strFragment, Bundle bundle) {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate(null, 0);
        }
        showFragment(strFragment, bundle, false);
    }

    /**
     * The response comes back through onSuccess or onFailure on this page.
     */
    public final void request(int what, boolean showProgress) {
        themeManager.request(what, showProgress, this);
    }

    /**
     * An index past the end is ignored; the label is child 0 of the RelativeLayout.
     */
    public final void setBottomButtonTextRes(int index, int textRes) {
        if (bottomMenuItems.size() <= index) {
            return;
        }
        ViewGroup group = (RelativeLayout) bottomMenuItems.get(index);
        if (group != null) {
            ((TextView) group.getChildAt(0)).setText(textRes);
        }
    }

    public final void setBottomButtonLabel(int index, String text) {
        if (bottomMenuItems.size() <= index) {
            return;
        }
        ViewGroup group = (RelativeLayout) bottomMenuItems.get(index);
        if (group != null) {
            ((TextView) group.getChildAt(0)).setText(text);
        }
    }

    /**
     * Inserted at index 0, before the existing buttons, which shifts the indexes used by
     * setTitleRightItemsVisible.
     */
    public void addTitleRightMenu(View menu) {
        if (titleLayout == null) {
            return;
        }
        if (titleRightLayout != null) {
            titleRightLayout.addView(menu, 0);
            titleRightLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // With the custom font, the base context is wrapped by Calligraphy so inflated views get
        // the font.
        super.attachBaseContext(AppUtils.useCustomFont(this) ? CalligraphyContextWrapper.wrap(newBase) : newBase);
    }

    /**
     * Only the title buttons are re-laid out on a size change.
     */
    @Override
    public void onWindowSizeChanged(int width, int height) {
        layoutTitleRightButtons();
    }

    @Override
    public final void onScrollDown() {
        if (pointerScrollListener != null) {
            ((BaseFragment.PointerScrollHandler) pointerScrollListener).outer.pointerScrollDownFragment();
        }
    }

    /**
     * Speech search goes through handleSpeechWords; this base returns an empty SpeechCmdResult.
     */
    @Override
    public SpeechCmdResult search(String cmdText) {
        return handleSpeechWords(cmdText);
    }

    /** Opens the fragment fragmentName in MineModelActivity under the title titleId. */
    public void startMineModelFragment(Context context, String fragmentName, int titleId) {
        Intent intent = new Intent(context, MineModelActivity.class);
        intent.putExtra("fragmentName", fragmentName);
        intent.putExtra("title", context.getString(titleId));
        context.startActivity(intent);
    }

    /** The spoken words for this screen; screens that act on speech override it. */
    public SpeechCmdResult handleSpeechWords(String words) {
        return performSpeechCommand(words);
    }

    /**
     * Default: an empty result, meaning this page handles no spoken words.
     */
    public SpeechCmdResult performSpeechCommand(String words) {
        return new SpeechCmdResult();
    }

    @Override
    public final void onScrollUp() {
        if (pointerScrollListener != null) {
            ((BaseFragment.PointerScrollHandler) pointerScrollListener).outer.pointerScrollUpFragment();
        }
    }

    /**
     * Hides or shows the right-bar buttons and the popup entries at the given indexes;
     * out-of-range ones are skipped. With no indexes the whole right bar changes.
     */
    public final void setTitleRightItemsVisible(boolean visible, int... indexes) {
        if (indexes != null && indexes.length != 0) {
            int childCount = titleRightLayout.getChildCount();
            if (childCount > 0) {
                for (int index : indexes) {
                    if (index >= 0 && index < childCount) {
                        titleRightLayout.getChildAt(index).setVisibility(visible ? View.VISIBLE : View.GONE);
                    }
                }
            }
            if (titleRightPopMenu != null) {
                int popCount = titleRightPopMenu.getChildCount();
                if (popCount > 0) {
                    for (int index : indexes) {
                        if (index >= 0 && index < popCount) {
                            titleRightPopMenu.getChildAt(index).setVisibility(visible ? View.VISIBLE : View.GONE);
                        }
                    }
                }
            }
        } else {
            titleRightLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * No background work here; returns null.
     */
    @Override
    public Object doInBackground(int what) throws RequestException {
        return null;
    }

    /**
     * Matches the resource id stored under view_tag_menu; errors on a child are only logged and
     * the loop goes on.
     */
    public final void setTitleRightItemVisibleByTag(boolean visible, int menuTag) {
        int childCount = titleRightLayout.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                try {
                    View childAt = titleRightLayout.getChildAt(i);
                    Object tag = childAt.getTag(R.id.view_tag_menu);
                    if (tag instanceof Integer && ((Integer) tag).intValue() == menuTag) {
                        if (visible) {
                            childAt.setVisibility(View.VISIBLE);
                        } else {
                            childAt.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * setContentView(int) goes through setTitleAndContent, so the content is set only while
     * isTitleMenuBusy is false; the title is then set from titleRes in any case.
     */
    public final void initContentView(int titleRes, int layoutRes) {
        setContentView(layoutRes);
        setTitleMiddle(titleRes);
    }

    /**
     * Matches the tag set on the lanvoria left button when it is created.
     */
    public final void setLanvoriaLeftButtonVisible(boolean visible) {
        if (titleLayout.getChildCount() > 0) {
            for (int i = 0; i < titleLayout.getChildCount(); i++) {
                if ("lanvoria_left_button".equals(titleLayout.getChildAt(i).getTag())) {
                    titleLayout.getChildAt(i).setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    @Override
    public final int getWindowPercent() {
        int splitSize = SuperActivity.splitSize;
        // A splitSize of 0 falls back to MainActivity.windowPercent; the callers compare against
        // 33, 50, 67 and 100.
        return splitSize == 0 ? MainActivity.windowPercent : splitSize;
    }

    /**
     * Any splitSize other than 100, 0 included, counts as multi-window.
     */
    @Override
    public final boolean isInMultiWindowMode() {
        return SuperActivity.splitSize != 100;
    }

    /**
     * Passes the index tag to bottomClickListener; nothing happens without one.
     */
    public void onBottomMenuClick(int menuId, View v) {
        if (bottomClickListener != null) {
            bottomClickListener.onAction(menuId, v);
        }
    }

    /**
     * Passes the index tag to rightMenuClickListener; nothing happens without one.
     */
    public void onTitleRightMenuClick(int menuId, View v) {
        if (rightMenuClickListener != null) {
            rightMenuClickListener.onAction(menuId, v);
        }
    }

    /**
     * Plays the click feedback and records the click.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        ViewActionHelper.performClickFeedback();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (configChangeListener != null) {
            configChangeListener.onConfigChanged(newConfig);
        }
        if (AppUtils.isSplitScreenEnabled()) {
            // The split size follows the new width in dp, converted to px.
            adjustSplitSize(DensityUtils.dp2px(newConfig.screenWidthDp), true);
        }
        // Both bars are re-laid out and the ticker rebuilt, since the ticker shows only in
        // landscape.
        refreshLayout();
        initScrollAd();
    }

    @Override
    public void onFailure(int what, int error, Object msg) {
        // -999 and -200 show a long network-error toast, -400 a short unavailable toast, and other
        // codes nothing. No toast after onDestroy or when suppressed.
        switch (error) {
            case -999:
            case -200: {
                if (baseActivity != null && !DeviceTypeUtils.isToastSuppressed(baseActivity)) {
                    ToastUtils.showLong(baseActivity, R.string.common_network_error);
                }
            }
            break;
            case -400: {
                if (baseActivity != null && !DeviceTypeUtils.isToastSuppressed(baseActivity)) {
                    ToastUtils.showShort(baseActivity, R.string.common_network_unavailable);
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int what, Object msg) {
    }

    /**
     * Empties parent, then removes each non-null view from titleLayout only; pass new View[]{null}
     * to clear just the parent.
     */
    public final void removeViewsFrom(ViewGroup parent, View... views) {
        if (parent != null) {
            parent.removeAllViews();
        }
        int i = views.length;
        while (--i >= 0) {
            if (views[i] != null)
                titleLayout.removeView(views[i]);
        }
    }

    /**
     * Called after window or configuration changes to place both button sets again.
     */
    public final void refreshLayout() {
        layoutBottomButtons();
        layoutTitleRightButtons();
    }

    /**
     * The bar stays hidden during an active diagnosis even when show is true.
     */
    public final void showBottomLayout(boolean show) {
        setBottomLayoutVisibility(show && !isDiagnoseActive() ? View.VISIBLE : View.GONE);
    }

    /**
     * Replaces the left title content with view, or just empties it when view is null.
     */
    public void resetTitleLeftMenu(View view) {
        if (titleLayout == null) {
            return;
        }
        if (null == titleLeftLayout) {
            return;
        }
        titleLeftLayout.removeAllViews();
        if (view != null) {
            titleLeftLayout.addView(view);
        }
    }

    /**
     * Puts one custom view in the right bar and remembers it so layoutTitleRightButtons leaves it
     * alone. view must not be null. Views tagged "userinfo", or any view when isUserInfoClickable,
     * send their clicks as index 0.
     */
    public void resetTitleRightMenu(View view) {
        if (titleLayout == null) {
            return;
        }
        removeViewsFrom(titleRightLayout, new View[]{null});
        if (titleRightLayout != null) {
            titleRightLayout.addView(view);
            titleRightLayout.setVisibility(View.VISIBLE);
            if (null != view.getTag() && "userinfo".equals(view.getTag())) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        onTitleRightMenuClick(0, v);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            if (AppUtils.isUserInfoClickable(baseActivity)) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        onTitleRightMenuClick(0, v);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            titleRightMenuView = view;
        }
    }

    /**
     * headLayout is used without a null check, so layout type 3 pages must not call this.
     */
    public final void setHeadBackground(int bgResouce) {
        headLayout.setBackgroundResource(bgResouce);
    }

    /**
     * Routes layout ids through setTitleAndLayout, so the title frame is built with an empty
     * middle menu.
     */
    @Override
    public final void setContentView(int resourceID) {
        setTitleAndLayout(0, resourceID);
    }

    /**
     * The flipper's first child stays; any second child is replaced by view, which fills the area.
     */
    @Override
    public void setContentView(View view) {
        if (contentFlipper.getChildCount() > 1) {
            contentFlipper.removeViewAt(1);
        }
        contentFlipper.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));
        this.contentView = view;
    }

    @Override
    public final void setOnMutiSizeChangeListener(SizeChangeListener listener) {
        sizeChangeListener = listener;
    }

    /**
     * Remembers the id and rebuilds the middle title from it.
     */
    @Override
    public final void setTitle(int resid) {
        titleResId = resid;
        setTitleMiddle(resid);
    }

    /**
     * Hides the two buttons only when both exist, but records them as hidden in any case.
     */
    public final void hideNewSession() {
        if (findViewById(R.id.new_session_left) != null && findViewById(R.id.new_session_right) != null) {
            ((ImageView) findViewById(R.id.new_session_left)).setVisibility(View.GONE);
            ((ImageView) findViewById(R.id.new_session_right)).setVisibility(View.GONE);
        }
        MainActivity.isNewSessionVisible = false;
    }

    public final void setHeadVisibility(int visible) {
        headLayout.setVisibility(visible);
    }

    public final void setTitleMiddleVisibility(int visibility) {
        if (titleMiddleView != null) {
            titleMiddleView.setVisibility(visibility);
        }
    }

    /**
     * Subclasses return 1 for the drawer layout or 3 to skip the frame; see onCreate.
     */
    public int getLayoutType() {
        return 0;
    }

    /** Shows or hides the title bar's left part (back button and title). */
    public final void setLeftMenuVisibility(int visibility) {
        if (titleLeftLayout != null) {
            titleLeftLayout.setVisibility(visibility);
        }
    }

    /** Gives the content area an opaque white background (true) or none (false). */
    public final void setBgNoTransparent(boolean opaque) {
        View content = findViewById(R.id.container_mid);
        if (content != null) {
            content.setBackgroundColor(opaque ? getResources().getColor(R.color.white) : 0);
        }
    }

    /** Whether the page offers a new diagnosis session (the new-session buttons). */
    public final void setSessionEnabled(boolean enabled) {
        MainActivity.newSessionEnabled = enabled;
    }

    /** Receives the clicks of the title bar's ad ticker (LooperTextViewClickListener), for this page. */
    public static final class BaseActivityItemHolder implements LooperTextView.LooperItemListener {
        public final BaseActivity activity;

        public BaseActivityItemHolder(BaseActivity activity) {
            this.activity = activity;
        }
    }

    /** True when this page is shown inside MainActivity (one of its child pages). */
    public final boolean isChildOfMain() {
        return getParent() instanceof MainActivity;
    }

    /**
     * theme_type 105 gives white, any other value (default 4) black.
     */
    public final int getThemeTextColor() {
        return PreferenceHelper.getInstance(baseActivity).getInt("theme_type", 4) == 105 ? R.color.white : R.color.black;
    }

    /**
     * Sets the layout through the superclass, bypassing this class's setContentView overloads.
     */
    public final void setCommonFragmentLayout() {
        super.setContentView(R.layout.layout_common_fragment_pad);
    }

    /**
     * Shows the bar only if it was last requested visible, visible is true and no diagnosis is
     * active; unlike setBottomLayoutVisibility it skips the hideDiagnoseBottom rule and leaves
     * isBottomVisible unchanged.
     */
    public final void setBottomVisibleIfNotDiagnose(boolean visible) {
        bottomLayout.setVisibility(isBottomVisible && visible && !isDiagnoseActive() ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns "" for an index past the end.
     */
    public final String getBottomButtonText(int index) {
        if (bottomMenuItems.size() <= index) {
            return "";
        }
        ViewGroup group = (RelativeLayout) bottomMenuItems.get(index);
        if (group != null) {
            return ((TextView) group.getChildAt(0)).getText().toString();
        }
        return "";
    }

    /**
     * Looks the view up by id on each call instead of using titleLeftLayout.
     */
    public final void setTitleLeftVisible(boolean visible) {
        View titleLeft = findViewById(R.id.title_left_layout);
        if (titleLeft != null) {
            titleLeft.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * tittleMiddleMenu is null until resetTitleMiddleMenu sets it, and then nothing happens.
     */
    public final void setTitleMiddleMenuVisible(boolean visible) {
        if (tittleMiddleMenu != null) {
            tittleMiddleMenu.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
