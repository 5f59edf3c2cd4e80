package com.renvenix.x431pro.activity;

import android.app.ActivityGroup;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

import app.cardata.CarIcon;
import app.util5.NetworkUtils;
import app.util5.PathUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.home.MultitaskingActivity;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.widget.ConfigChangeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import listener.SlidingLayout;
import location.LocationInfo;

/**
 * The shell of the program. It hosts the pages (child activities) one at a time in its content
 * frame through the LocalActivityManager; each child is registered under its class's simple name,
 * so callers can look it up or destroy it by that name. The home page, HomePageActivityNew, is the
 * first child. It also carries the program-wide state that the pages share as static fields.
 */
public class MainActivity extends ActivityGroup {

    // Program-wide state set and read by the pages.
    public static boolean isDiagnosing;
    public static boolean isInDiagnose;
    public static boolean isOutCheckMode;
    public static boolean multiWindowMode;
    public static boolean diagnoseRunning;
    public static boolean isSampleDiag;
    public static boolean isMainPageActive;
    public static boolean inShareMode;
    public static boolean isStandaloneProMode;
    public static boolean isStandaloneMode;
    public static boolean isRunning;
    public static boolean isRemoteDiagnosing;
    public static boolean speechEnabled;
    public static boolean requestVehicleInfo;
    public static boolean remoteDiagnose;
    public static boolean remoteAssistActive;
    public static boolean pendingNoConnectorReminder;
    public static boolean isRemoteTech;
    public static boolean isRemoteDiagnose;
    public static boolean isRemoteDiag;
    public static boolean isPageShowing;
    public static boolean isNewSessionVisible;
    public static boolean isEmbedded;
    public static boolean isDiagMode;
    public static boolean isDemoDiag;
    public static boolean inDiagnosePage;
    /** Set while the web remote tip popups must not be shown. */
    public static boolean hideTips;
    public static boolean diagnoseConnected;
    public static boolean cancelDownload;
    public static boolean upgradeInProgress;
    public static boolean skipUpdateCheck;
    public static boolean skipSmartDiagCheck;
    public static boolean showWebRemoteIcon;
    public static boolean selfRefreshSession;
    public static boolean screenShotPending;
    public static boolean returnToHomeOnBack;
    public static boolean returnHomeOnBackDiag;
    public static boolean returnHomeOnBack;
    public static boolean reportEnabled;
    public static boolean remoteStopFlag;
    public static boolean remoteReportActive;
    public static boolean remoteMode;
    public static boolean remoteDiagnosing;
    public static boolean remoteDiagnoseActive;
    public static boolean remoteDiagBusy;
    public static boolean pendingRefresh;
    public static boolean newSessionEnabled;
    public static boolean motorPromptHidden;
    public static boolean motorPromptBlocked;
    public static boolean isWebRemote;
    public static boolean isViewOnlyMode;
    public static boolean isVciConnected;
    public static boolean isRestricted;
    public static boolean isReplayMode;
    public static boolean isRemoteConnected;
    public static boolean isRemoteConnect;
    public static boolean isReadOnlyMode;
    public static boolean isMultiWindowMode;
    public static boolean isLimitedMode;
    public static boolean isLandscape;
    public static boolean isKeyLocked;
    public static boolean isHttCheck;
    public static boolean isForeground;
    public static boolean isEcologyMode;
    public static boolean isDiagnoseRunning;
    public static boolean isDiagnoseMode;
    public static boolean inDiagnose;
    public static boolean hideDiagnoseBottom;
    public static boolean diagnosing;
    public static boolean diagnoseLocked;
    public static boolean diagRunning;
    public static boolean confirmExitOnBack;

    /** Car icons grouped by tab index, kept between visits to the car lists. */
    public static SparseArray<List<CarIcon>> carIconCache;
    public static SparseArray<List<CarIcon>> cachedCarLists;
    public static SparseArray<List<CarIcon>> carIconsByType;
    public static SparseArray<List<CarIcon>> cachedCarIcons;
    public static SparseArray<List<CarIcon>> carIconGroups;
    /** Caches the pages drop when their data goes stale. */
    public static Object softCache;
    public static Object cachedData;
    public static Object cachedState;
    public static Object immoHandle;
    public static Object suspendedOrb;

    public static LocationInfo currentLocation;
    public static LocationInfo lastLocation;
    /** Function code and kind (0, 1 or 2) of the last home tile opened. */
    public static String currentFunctionCode;
    public static int currentActivityType;
    public static int lastMenuIndex;
    public static View lastMenuView;
    /** Share of the screen width the window takes: 33, 50, 67 or 100. */
    public static int windowPercent = 100;
    /** Activity (W) and package (X) to return to when diagnosis exits to another app. */
    public static String W;
    public static String X;

    public final MainActivity mainActivity = this;
    public Context context;
    public final String tag = "MainActivity";
    public android.app.FragmentManager fragmentManager;
    /** Set by a page that needs to react to configuration changes while it is hosted here. */
    public ConfigChangeLayout.OnConfigChangeListener onConfigChangeListener;
    public ConfigChangeLayout.OnConfigChangeListener configChangeListener;
    /** Side-menu toggle of the builds that have one; null in the default build. */
    public SlidingLayout.OnToggleListener menuToggleCallback;

    // State of the app self-update (VersionCheckTask, DownloadTask).
    public String downloadUrl;
    public String downloadFileName;
    public double fileSize;
    public double downloadedSize;
    public ProgressDialog progressDialog;
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            onStatusMessage(msg);
        }
    };

    public FrameLayout container;
    /** Class names of the pages started and not destroyed, oldest first (MultitaskingActivity). */
    public final Set<String> openPages = new LinkedHashSet<>();

    /** Callback type of the side-menu toggle. */
    public abstract static class ToggleHandler implements SlidingLayout.OnToggleListener {
        public abstract void toggle();
    }

    public static void sendStatusMessage(MainActivity activity, int what) {
        activity.handler.sendEmptyMessage(what);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        context = this;
        fragmentManager = getFragmentManager();
        container = findViewById(R.id.main_container);
        isRunning = true;
        isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        goHome();
        // A "className" extra opens that page on top of the home page.
        handler.post(new MainActivityLaunchTask(this));
        if (GDApplication.enableAutoUpdate) {
            new Thread(new VersionCheckTask(this)).start();
        }
        // whether this connector may send translation corrections (AppUtils.canCorrectTranslation)
        new Thread(new CorrectionPermissionTask(this, prefs.PreferenceHelper.getInstance(this).getString("serialNo"))).start();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.getBooleanExtra("showHome", false)) {
            goHome();
        } else if (intent.getStringExtra(MultitaskingActivity.EXTRA_PAGE) != null) {
            switchToActivity(intent.getStringExtra(MultitaskingActivity.EXTRA_PAGE));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isForeground = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isForeground = false;
    }

    @Override
    public void onDestroy() {
        isRunning = false;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /** A result that names no page (a page's request reaches the shell so) goes to the page on screen. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getCurrentActivity() instanceof BaseActivity) {
            ((BaseActivity) getCurrentActivity()).onActivityResult(requestCode, resultCode, data);
        }
    }

    /** A key goes to the page on screen (its focused view, then its own onKeyDown), which handles Back itself. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return getCurrentActivity() != null ? getCurrentActivity().dispatchKeyEvent(event) : super.dispatchKeyEvent(event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (onConfigChangeListener != null) {
            onConfigChangeListener.onConfigChanged(newConfig);
        }
        if (configChangeListener != null) {
            configChangeListener.onConfigChanged(newConfig);
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean inMultiWindow, Configuration newConfig) {
        super.onMultiWindowModeChanged(inMultiWindow, newConfig);
        multiWindowMode = inMultiWindow;
        isMultiWindowMode = inMultiWindow;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int percent = inMultiWindow && screenWidth > 0 ? container.getWidth() * 100 / screenWidth : 100;
        // The same steps as SuperActivity.adjustSplitSize.
        if (percent > 90 || percent == 0) {
            windowPercent = 100;
        } else if (percent > 60) {
            windowPercent = 67;
        } else if (percent < 40) {
            windowPercent = 33;
        } else {
            windowPercent = 50;
        }
    }

    // ---- Child pages ----

    /**
     * Shows the page of the given class, starting it if it is not running. A running page is
     * brought back with its state and gets the intent through onNewIntent.
     */
    public void startChildActivity(Class<?> cls, Intent intent) {
        Intent target = intent == null ? new Intent() : intent;
        target.setClass(this, cls);
        target.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Window window;
        try {
            window = getLocalActivityManager().startActivity(cls.getSimpleName(), target);
        } catch (RuntimeException e) {
            // A page that destroys its own record while it starts (UpgradeActivity when its native
            // library is missing) cannot finish starting; the home page is shown, as such a page asks.
            if (getLocalActivityManager().getActivity(cls.getSimpleName()) != null || cls == HomePageActivityNew.class) {
                throw e;
            }
            Log.w(tag, cls.getSimpleName() + " closed itself while starting", e);
            openPages.remove(cls.getName());
            goHome();
            return;
        }
        openPages.remove(cls.getName());
        openPages.add(cls.getName());
        setContentView(window.getDecorView());
    }

    /**
     * Shows a page's window in the page container. A hosted page that sets its window as this
     * activity's content (DiagnoseBaseFragment) gets the same, so the container stays in the window.
     */
    @Override
    public void setContentView(View decor) {
        if (container == null) {
            super.setContentView(decor);
            return;
        }
        container.removeAllViews();
        if (decor.getParent() instanceof ViewGroup) {
            ((ViewGroup) decor.getParent()).removeView(decor);
        }
        container.addView(decor, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        decor.setVisibility(View.VISIBLE);
        decor.requestFocus();
    }

    public void startChildActivity(Class<?> cls) {
        startChildActivity(cls, null);
    }

    /**
     * Shows the page whose class has this name; an empty name shows the home page. A running page
     * is brought back (REORDER_TO_FRONT) and shows what it showed.
     */
    public void switchToActivity(String className) {
        if (TextUtils.isEmpty(className)) {
            goHome();
            return;
        }
        try {
            startChildActivity(Class.forName(className), new Intent().addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        } catch (ClassNotFoundException e) {
            Log.e(tag, "no page " + className, e);
        }
    }

    public void switchToActivity(Class<?> cls) {
        startChildActivity(cls, null);
    }

    public void switchToActivity(Class<?> cls, Intent intent) {
        startChildActivity(cls, intent);
    }

    public void switchActivity(Class<?> cls, Intent intent) {
        startChildActivity(cls, intent);
    }

    public void switchActivity(String className) {
        switchToActivity(className);
    }

    public void showActivity(Class<?> cls, Intent intent) {
        startChildActivity(cls, intent);
    }

    public void showActivity(String className) {
        switchToActivity(className);
    }

    public void showChildActivity(Class<?> cls) {
        startChildActivity(cls, null);
    }

    public void showChildActivity(Class<?> cls, Intent intent) {
        startChildActivity(cls, intent);
    }

    public void startSubActivity(Class<?> cls, Intent intent) {
        startChildActivity(cls, intent);
    }

    public void pushSubActivity(Class<?> cls, Intent intent) {
        startChildActivity(cls, intent);
    }

    public void openPage(Class<?> cls, Intent intent) {
        startChildActivity(cls, intent);
    }

    public void openPage(String className) {
        switchToActivity(className);
    }

    public void openActivity(Class<?> cls, Intent intent) {
        startChildActivity(cls, intent);
    }

    public void launchActivity(Class<?> cls, Intent intent) {
        startChildActivity(cls, intent);
    }

    public void startPage(Class<?> cls, Intent intent) {
        startChildActivity(cls, intent);
    }

    public void startActivity(Class<?> cls, Intent intent) {
        startChildActivity(cls, intent);
    }

    public void showTab(String className) {
        switchToActivity(className);
    }

    public void bringToFront(String className) {
        switchToActivity(className);
    }

    /** Shows the home page. */
    public void goHome() {
        startChildActivity(HomePageActivityNew.class, null);
    }

    public void backToHome() {
        goHome();
    }

    public void returnHome() {
        goHome();
    }

    public void returnToHome() {
        goHome();
    }

    public void showHomePage() {
        goHome();
    }

    public void showDefaultPage() {
        goHome();
    }

    public void showMainPage() {
        goHome();
    }

    /** Opens the multitasking screen, which lists the open pages. */
    public void showMultitasking(Class<?> from) {
        Intent intent = new Intent(this, MultitaskingActivity.class);
        intent.putStringArrayListExtra(MultitaskingActivity.EXTRA_PAGES, new ArrayList<>(openPages));
        intent.putExtra(MultitaskingActivity.EXTRA_FROM, from.getName());
        startActivity(intent);
    }

    public void openAccountPage() {
        startChildActivity(MineActivity.class, null);
    }

    /** The home page's find-business function. */
    public void showBusinessPage() {
        goHome();
        if (getCurrentActivity() instanceof HomePageActivityNew) {
            ((HomePageActivityNew) getCurrentActivity()).presenter.openFindBusiness();
        }
    }

    public void openGoloBusiness() {
        showBusinessPage();
    }

    /**
     * Destroys the page of the given class; if it was showing, the home page takes its place.
     */
    public void closeChildActivity(Class<?> cls) {
        boolean showing = getCurrentActivity() != null && getCurrentActivity().getClass() == cls;
        getLocalActivityManager().destroyActivity(cls.getSimpleName(), true);
        openPages.remove(cls.getName());
        if (showing) {
            container.removeAllViews();
            goHome();
        }
    }

    /** The upgrade page has destroyed itself: forget it and show the home page. */
    public void onUpgradeClosed() {
        openPages.remove(com.renvenix.x431pro.activity.upgrade.UpgradeActivity.class.getName());
        container.removeAllViews();
        goHome();
    }

    /** The running page of the given class, or null when it is not open. */
    public android.app.Activity findChildActivity(Class<?> cls) {
        return getLocalActivityManager().getActivity(cls.getSimpleName());
    }

    public void removeChildActivity(Class<?> cls) {
        closeChildActivity(cls);
    }

    public void finishActivity(Class<?> cls) {
        closeChildActivity(cls);
    }

    public void removeActivity(Class<?> cls) {
        closeChildActivity(cls);
    }

    /** Destroys the page of the given class, then shows the page of the intent if one is given. */
    public void closeActivity(Class<?> cls, Intent next) {
        closeChildActivity(cls);
        if (next != null && next.getComponent() != null) {
            switchToActivity(next.getComponent().getClassName());
        }
    }

    /** Closes the page that is showing and returns to the home page. */
    public void closeChild() {
        if (getCurrentActivity() != null && !(getCurrentActivity() instanceof HomePageActivityNew)) {
            closeChildActivity(getCurrentActivity().getClass());
        } else {
            goHome();
        }
    }

    public void closePage() {
        closeChild();
    }

    // ---- App self-update ----

    /**
     * Messages of VersionCheckTask and DownloadTask: 110 a newer version at msg.obj, 111 failure,
     * 112 download started, 113 progress, 114 download finished, 115 download cancelled.
     */
    public void onStatusMessage(Message msg) {
        switch (msg.what) {
            case 110:
                downloadUrl = (String) msg.obj;
                new Thread(new DownloadTask(this)).start();
                break;
            case 111:
                dismissProgress();
                Toast.makeText(this, R.string.update_download_failed, Toast.LENGTH_SHORT).show();
                break;
            case 112:
                progressDialog = new ProgressDialog(this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setMessage(getString(R.string.update_downloading));
                progressDialog.setMax(100);
                progressDialog.setCancelable(false);
                progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getString(R.string.cancel),
                        (dialog, which) -> cancelDownload = true);
                progressDialog.show();
                break;
            case 113:
                if (progressDialog != null && fileSize > 0) {
                    progressDialog.setProgress((int) (downloadedSize * 100 / fileSize));
                }
                break;
            case 114:
                dismissProgress();
                NetworkUtils.installApk(this, PathUtils.getDownloadDir() + File.separator + downloadFileName);
                break;
            case 115:
                dismissProgress();
                break;
            default:
                break;
        }
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
