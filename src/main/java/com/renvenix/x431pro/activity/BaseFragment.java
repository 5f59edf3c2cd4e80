/*
 * Base class for pages shown inside BaseActivity. It drives the host's title bar, bottom bar and
 * pop menu by casting getActivity() after an isBaseActivity check, and it routes clicks, voice
 * commands, split-window changes and network results back into hooks that subclasses override. The
 * lifecycle sets up shared state in a fixed order: onCreate and onActivityCreated store mContext,
 * and onActivityCreated also binds the RequestManager singleton, fragmentManager and the title
 * click listener. The request, cancel and navigation helpers therefore need onActivityCreated to
 * have run first. onResume and onPause report page start and end to StatService and
 * FragmentTrackHelper. Bottom buttons live in two lists: the activity's bottomMenuItems, and
 * views_fragment, which holds buttons the fragment builds into its own container and which
 * resetBottomRight arranges in one or two rows.
 */
package com.renvenix.x431pro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import action.ItemSelectListener;
import businessinfo.TitleButtonBean;
import fittings.beimai.BeimaiUtil;
import speech.SpeechHandler;
import util.runtime.CarInfo;
import dravolia.SpeechCmdResult;
import core.ActivityStack;
import prefs.PreferenceHelper;
import app.webbridge.UrlParams;
import app.common.AppConfig;
import app.diagnose4.DiagnoseController;
import diagnose.ChartFragment;
import app.diagnose.ui.StudyDiagFragment;
import app.diagnose.ui.DiagnoseBaseFragment;
import diagnose.VehicleFragment;
import app.dialog.LoadingDialog;
import app.dialog.PopupDismissForwarder2;
import app.dialog.SpinnerPopup;
import display.DensityUtils;
import http.RequestException;
import app.util.AppHelper;
import layout.LayoutParamsUtils;
import app.util2.LocaleUtils;
import logging.Logger2;
import app.evralix.EvraLixManager;
import app.upload2.OnItemActionListener;
import app.upload2.OnViewActionListener;
import listener.OnMultiWindowListener;
import listener.OnPointerScrollListener;
import app.listener.WebRemoteManager;
import app.remote3.RemoteDiagnoseManager;
import request.RequestManager;
import request.ResultCallback;
import app.state.SessionStore;
import app.diagnose.ui2.SoftwareDetailFragment;
import app.common.toast.ToastUtils;
import tracker.DialogTracker;
import app.util5.AppUtils;
import app.util5.DialogButtonClickListener;
import app.util5.MaintenanceCallback;
import app.util5.MaintenancePresenter;
import app.util5.NetworkUtils;
import utils.PageNameUtils;
import app.speech.SpeechCmdController;
import voice.SpeechOrder;
import multiwindow.SizeChangeListener;
import multiwindow.WindowSizeSource;

import com.auth0.android.provider.AuthenticationActivity;
import com.auth0.android.provider.CustomTabsOptions;
import com.baidu.mobstat.StatService;
import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.auth0.android.Auth0;
import com.auth0.android.authentication.AuthenticationAPIClient;
import com.auth0.android.authentication.storage.CredentialsManager;
import com.auth0.android.authentication.storage.SharedPreferencesStorage;
import com.auth0.android.provider.WebAuthProvider;
import com.auth0.android.request.NetworkingClient;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.setting.WifiPrintSettingActivity;
import com.renvenix.x431pro.module.diagnosticCommunity.DiagnosticCommunityActivity;
import com.google.android.flexbox.FlexboxLayout;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * @Description: 界面基类
 */
@SuppressLint("NewApi")
public abstract class BaseFragment extends Fragment implements ResultCallback, SpeechHandler, ItemSelectListener, WindowSizeSource {
    /**
     * Assigned in onActivityCreated from getFragmentManager(). The add, replace and delete helpers
     * use it without a null check, so they must not run before onActivityCreated; popBackStack
     * checks for null itself.
     */
    public FragmentManager fragmentManager;
    /**
     * Holds the host activity, not the application context. It is assigned in onCreate and again
     * in onActivityCreated, so it is usable from the first lifecycle step that runs page code.
     */
    public Context mContext;
    /**
     * Filled by setBundle, which the navigation helpers call on the target fragment before
     * committing. As a plain field, unlike setArguments, it is not part of the state the fragment
     * framework saves and restores.
     */
    public Bundle bundle;
    /**
     * 将其他view包裹的view
     */
    public View mContentView;

    /**
     * 网络请求对象，用于取消请求
     */
    private RequestManager mAsyncTaskManager;

    /**
     * Set to true by each helper that installs bottom buttons on the activity: initBottomView, and
     * both resetBottomRightMenu variants.
     */
    private boolean bsetBottomBtn = false;
    /**
     * Set to true when this fragment installs right title icons, through addRightTopButtonHome,
     * addRightTopButton or the single-home case of resetTitleRightMenu.
     */
    public boolean bsetRightTopBtn = false;
    /**
     * A resolved colour value, not a resource id, read from the diagnoseMainTextColor attribute in
     * onCreateView. The resetBottomRightEnableByText variants pass it straight to setTextColor as
     * the enabled colour under isThemeSwitch.
     */
    private int fitThemeColor = 0;
    /**
     * Receives Configuration.orientation at every onResume, so it reflects the orientation the
     * page last resumed in.
     */
    public int screen_switch = 0;
    /**
     * Recomputed in onCreateView, onResume and onConfigurationChanged. onConfigurationChanged sets
     * it from whether SuperActivity.splitSize differs from 100.
     */
    public boolean isMultiWindow = false;

    /**
     * Maps the key strings below to positions in the right title row. addRightTopButton fills it
     * in the order it appends icons, and resetRightVisible and resetRightEnable turn a key back
     * into a position. Keys missing from the map are ignored by those lookups. Example: with
     * remote diagnosis shown, HOME_BUTTON maps to 1; without it, HOME_BUTTON maps to 0.
     */
    public Map<String, Integer> topButtonMap = new HashMap<>();
    /**
     * The keys are per-instance fields rather than static constants, so a subclass could replace a
     * key. Lookups only work when the same string is used both to fill and to query topButtonMap.
     */
    public String HOME_BUTTON = "home";
    public String PRINT_BUTTON = "print";
    public String EXIT_BUTTON = "exit";
    public String COMMUNITY_BUTTON = "community";
    public String IMMEDIATE_IM = "immediate_im";
    public String BEIMAI_BUTTON = "beimai";
    public String FEEDBACK_BUTTON = "feedback";
    public String MAINTAINANCE_BUTTON = "maintainance";
    //远程诊断远程技师
    public String REMOTE_DIAG = "remote_diag";

    /**
     * Set in onActivityCreated by casting getActivity().getParent(), so it is null when the
     * activity has no parent. gotoHomePage uses it only on the branch where that parent is a
     * MainActivity.
     */
    public MainActivity mainActivity;

    /**
     * The feedback hint popup that addRightTopButton creates after a delay. onPause dismisses it
     * and sets the field to null, and the delayed dismiss runnable checks for null before acting.
     */
    private SpinnerPopup spinner_diag;

    /**
     * The voice "home" command takes the same path as the home title icon, except that it does not
     * send the home_click broadcast.
     */
    @Override
    public void speechGotoHome() {
        gotoHomePage();
    }

    @Override
    public void speechExitDiagnose() {
        // Delegates to exitDiag, which is empty in this class, so a voice exit does nothing unless
        // a subclass overrides exitDiag.
        exitDiag();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored this early so that code running before onActivityCreated, such as
        // setBottomMenuVisibility below, can already use mContext.
        mContext = getActivity();
        // Every page hides the activity bottom bar on creation except the live data page,
        // ChartFragment and VehicleFragment, which keep the bar already shown.
        if (!(this instanceof StudyDiagFragment) && !(this instanceof ChartFragment) && !(this instanceof VehicleFragment)) {
            // setBottomMenuVisibility returns without effect when the host is not a BaseActivity,
            // so fragments in other activities are not affected.
            setBottomMenuVisibility(false);
        }
    }

    /** Whether a report page hides its buttons: in a learning diagnosis (as ReportShowFragment's isLearnDiag). */
    public boolean shouldHideBottomMenu() {
        // Reads the shared DiagnoseController singleton, so the answer follows the current
        // diagnosis type rather than any state of this fragment.
        return DiagnoseController.getInstance().isDiagType("LEARN_DIAG");
    }


    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // super runs first so the fragment's visibility state is already updated when
        // FragmentTrackHelper records it.
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        // Same ordering as setUserVisibleHint: super first, then tracking, so the tracker sees the
        // new hidden state.
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    /**
     * Fragment抽象方法中内容
     */
    public abstract View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public FragmentActivity getActivityNotNull() {
        // Throws NullPointerException while the fragment is detached, instead of returning null as
        // getActivity does.
        return Objects.requireNonNull(getActivity());
    }

    /**
     * 瞬驾
     */
    public void updateIMBottomLeftText(String[] infos) {
        // Returns silently when the host is not a BaseActivity. Most helpers below follow this
        // pattern, so calling them from another host or while detached has no effect.
        if (!isBaseActivity()) {
            return;
        }
        ((BaseActivity) getActivity()).fillBottomLeftTexts(infos);
    }

    /**
     * 设置是否多任务
     */
    public void setEnableMultitasking(boolean enable) {
        // Passes the flag to the host's setSwipeEnabled.
        if (!isBaseActivity()) {
            return;
        }
        ((BaseActivity) getActivity()).setSwipeEnabled(enable);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The default returns false; a subclass overrides this to report that it has handled the
        // key.
        return false;
    }

    /**
     * 取消全部请求
     */
    public void cancelRequest() {
        // Cancels every request code held in the static RequestManager.requestMap through this
        // fragment's manager, so requests recorded by other fragments are cancelled too. The map
        // keys are cast to Integer. mAsyncTaskManager must already be set by onActivityCreated.
        RequestManager manager = this.mAsyncTaskManager;
        WeakHashMap requestMap = RequestManager.requestMap;
        if (requestMap != null) {
            for (Map.Entry entry : (Set<Map.Entry>) requestMap.entrySet()) {
                manager.cancel((Integer) entry.getKey());
            }
            // The map is cleared only after the loop ends, because removing entries while
            // iterating its entrySet would throw ConcurrentModificationException.
            RequestManager.requestMap.clear();
        }
    }

    /**
     * 取消请求
     */
    public void cancelRequest(int what) {
        // Cancels one request code and leaves the others running.
        mAsyncTaskManager.cancel(what);
    }

    public void request(int what) {
        // Shows the loading dialog and uses this fragment as the callback, so doInBackground,
        // onSuccess and onFailure in this class or a subclass receive the result.
        request(what, true);
    }

    public void request(int what, ResultCallback callback) {
        request(what, true, callback);
    }

    public void request(int what, boolean showLoadingDialog) {
        // Like the overloads above, this needs mAsyncTaskManager, which is assigned in
        // onActivityCreated.
        mAsyncTaskManager.request(what, showLoadingDialog, this);
    }

    public void request(int what, boolean showLoadingDialog, ResultCallback callback) {
        mAsyncTaskManager.request(what, showLoadingDialog, callback);
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        // The default work for any requestCode returns null; subclasses override this to fetch
        // data for their own codes.
        return null;
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // When the fragment is not added, getString would throw IllegalStateException, so results
        // that arrive after the page has gone are dropped.
        if (!isAdded()) return;
        switch (state) {
            // States -200 and -999 show the same network error toast. State -400 shows the
            // unavailable message through showMessage with Toast.LENGTH_SHORT. Every other state
            // is ignored here, so subclasses handle them.
            case -200:
                if (mContext == null) return;
                ToastUtils.show(mContext, R.string.common_network_error);
                break;
            case -400:
                if (mContext != null) {
                    ToastUtils.showMessage(mContext, getString(R.string.common_network_unavailable), Toast.LENGTH_SHORT, true);
                }
                break;
            case -999:
                if (mContext == null) return;
                ToastUtils.show(mContext, R.string.common_network_error);
                break;

            default:
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // The base class only drops late results. Subclasses that override this should repeat the
        // isAdded check before touching views.
        if (!isAdded()) return;
    }

    /**
     * 服务器返回的status值是否表示请求成功
     */
    public boolean isSuccess(int status) {
        // Only 0 counts as success; any other value, negative or positive, is a failure.
        return status == 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The assignment inside the argument runs first, so dismissCurrent receives the freshly
        // stored activity.
        LoadingDialog.dismissCurrent(mContext = getActivity());
        mainActivity = (MainActivity) getActivity().getParent();
        // Every request and cancel helper depends on this step.
        mAsyncTaskManager = RequestManager.getInstance(mContext);
        // needSpeechListener defaults to true, so every page joins SessionStore.entries unless it
        // opts out.
        if (needSpeechListener()) {// 需要监听语音回调
            SessionStore store = SessionStore.getInstance();
            // onActivityCreated runs again when the same instance gets a new view, for example on
            // returning from the back stack. The contains check keeps a single entry per fragment
            // in that case.
            if (!store.entries.contains(this)) {
                store.entries.add(this);
            }
        }
        // Kept in a field because the navigation helpers start their transactions from here.
        fragmentManager = getFragmentManager();
        if (needShowLeftBottomTexts()) {
            // Only pages that override needShowLeftBottomTexts to return true reset the shared car
            // info when they are created.
            DiagnoseController.getInstance().resetCarInfo();
        }
        // Under isLanvoria, right title clicks on the activity are routed to this fragment unless a
        // subclass opts out through getFragmentNeedSetRightTitleClickInterface.
        if (GDApplication.isLanvoria && getActivity() instanceof BaseActivity && getFragmentNeedSetRightTitleClickInterface()) {
            ((BaseActivity) getActivity()).rightMenuClickListener = rightTitleClickInterface;
        }
        // super runs after the setup above, so subclass code that runs after this call already has
        // the manager, fragmentManager and listeners in place.
        super.onActivityCreated(savedInstanceState);
        // Copied from the activity's split size, which getWindowPercent also reads directly.
        this.windowPercent = SuperActivity.splitSize;
    }


    public boolean getFragmentNeedSetRightTitleClickInterface() {
        // Returning false keeps the activity's right title listener from being replaced by this
        // fragment under isLanvoria.
        return true;
    }

    public boolean needSpeechListener() {
        // The default is true. It registers the page in SessionStore and lets onSpeechDataSuccess
        // act on voice data.
        return true;
    }

    public boolean needShowLeftBottomTexts() {
        // The default is false. Returning true makes onActivityCreated reset the controller's car
        // info.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The page is treated as split when either its own activity or, through isMultiWindow(),
        // its parent activity is in multi-window mode.
        isMultiWindow = getActivity().isInMultiWindowMode() || isMultiWindow();
        this.windowPercent = SuperActivity.splitSize;
        // Resolved again on each view creation, so a theme change between views is picked up.
        fitThemeColor = AppUtils.getAttrColor(getActivity(), R.attr.diagnoseMainTextColor);
        // The subclass builds the whole page here. The same view is what onDestroy releases later.
        mContentView = onCreateFragmentView(inflater, container, savedInstanceState);

        // 折叠屏切换窗口状态的监听
        if (isBaseActivity() && AppUtils.isFoldableDevice()) {
            ((BaseActivity) getActivity()).multiWindowListener = inOrOutWindowInterface;
        }
        return mContentView;
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        screen_switch = mContext.getResources().getConfiguration().orientation;
        // 百度统计
        StatService.onPageStart(getActivity(), PageNameUtils.getPageName(getClass().getSimpleName()));
        // Voice commands are bound to this page only when speech is enabled and the session is not
        // a remote car user. The fragment is passed both as the page and as its handler.
        if (AppUtils.isSpeechEnabled(mContext) && !isRemoteCarUserFlag()) {
            SpeechCmdController.getInstance().setCurrentPage(this, this);
        }

        Logger2.log("hhz", "---Activity:" + getActivity().getClass().getName() + " fragment:" + getClass().getName());
        // Under theme switch, web home or remote web mode, the right title menu is hidden on
        // BaseWebActivity and WifiPrintSettingActivity hosts.
        if ((GDApplication.isThemeSwitch || GDApplication.isWebHome || AppUtils.isRemoteWebMode())
                && getActivity() instanceof BaseActivity
                && (getActivity() instanceof BaseWebActivity || getActivity() instanceof WifiPrintSettingActivity)) {
            setTopRightMenuVisibility(false);
        }

        // Recomputed on resume because the window mode may have changed while the page was paused.
        isMultiWindow = getActivity().isInMultiWindowMode() || isMultiWindow();
        this.windowPercent = SuperActivity.splitSize;

        // MutiActivity hosts re-run their layout on every resume of a child page.
        if (getActivity() instanceof MutiActivity) {
            ((MutiActivity) getActivity()).updateLayout();
        }

        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        // Uses the same page name as onPageStart in onResume, so each start is paired with an end.
        StatService.onPageEnd(getActivity(), PageNameUtils.getPageName(getClass().getSimpleName()));
        // Dismissing here stops the feedback hint from outliving the page. Clearing the field
        // makes the delayed dismiss in addRightTopButton skip its work.
        SpinnerPopup popup = this.spinner_diag;
        if (popup != null) {
            popup.dismiss();
            this.spinner_diag = null;
        }
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onDestroy() {
        // The view is released after super.onDestroy. Any Throwable is swallowed so that a failure
        // while releasing views cannot interrupt destruction.
        super.onDestroy();
        View contentView = this.mContentView;
        if (contentView != null) {
            try {
                contentView.destroyDrawingCache();
                ActivityStack.releaseView(contentView);
                if (contentView instanceof ViewGroup) {
                    ActivityStack.releaseViewGroup((ViewGroup) contentView);
                }
            } catch (Throwable ignored) {
            }
        }
        // Cleared so the destroyed view is not kept reachable from this fragment.
        this.mContentView = null;
    }

    @Override
    public void onDestroyView() {
        // Adds nothing to the framework behaviour; mContentView is released in onDestroy, not
        // here.
        super.onDestroyView();
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Only foldable devices react. windowPercent is read before being overwritten, so
        // splitSizeOriginal keeps the size from before the change.
        if (AppUtils.isFoldableDevice()) {
            int splitSize = SuperActivity.splitSize;
            final int splitSizeOriginal = windowPercent;
            windowPercent = splitSize;
            windowPercentTemp = splitSize;
            // Set immediately from the new size. The delayed check below sets it again from
            // whatever size holds 200 ms later.
            isMultiWindow = splitSize != 100;
            // The runnable re-reads SuperActivity.splitSize after the 200 ms delay. Example: a
            // page at 100 that goes to 50 gets onMultiWindowChange(current size, 100).
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The runnable does nothing if the fragment has been detached or the host is
                    // not a BaseActivity. Exceptions from the subclass hook are printed and do not
                    // propagate.
                    if (getActivity() != null && getActivity() instanceof BaseActivity) {
                        try {
                            int currentSplitSize = SuperActivity.splitSize;
                            isMultiWindow = currentSplitSize != 100;
                            onMultiWindowChange(currentSplitSize, splitSizeOriginal);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, 200L);
        }
    }

    /**
     * 多窗口大小变化
     *
     * @param splitSize         当前窗口大小
     * @param splitSizeOriginal 原始窗口大小
     */
    public void onMultiWindowChange(int splitSize, int splitSizeOriginal) {

    }

    /**
     * Empty by default; subclasses override it.
     */
    public void pointerScrollUpFragment() {

    }

    /**
     * Empty by default; subclasses override it.
     */
    public void pointerScrollDownFragment() {

    }

    /*初始化鼠标滚轮事件*/
    public void initPointerScrollEvent() {
        // Not called from the lifecycle: a page that wants wheel events must call this itself.
        // Each call replaces the activity's listener, so the last page to call it receives the
        // events.
        if (!(getActivity() instanceof BaseActivity)) {
            return;
        }
        ((BaseActivity) getActivity()).pointerScrollListener = pointerScrollEventInterface;
    }


    /** Lets the activity reach this fragment when the window goes in or out of split mode. */
    public final class MultiWindowHandler implements OnMultiWindowListener {
        /**
         * Holds the enclosing fragment, so whoever receives the listener can reach this page.
         */
        public final BaseFragment outer = BaseFragment.this;
    }

    /**
     * Installed as the activity's multiWindowListener in onCreateView, but only on foldable
     * devices with a BaseActivity host.
     */
    public OnMultiWindowListener inOrOutWindowInterface = new MultiWindowHandler();

    /**
     * 请求语言控制列表
     */
    @Override
    public SpeechCmdResult speechCMD(int requestType) {
        // The default returns null for every request type; pages that offer voice commands
        // override it.
        return null;// 具体页面具体实现
    }

    /**
     * 语音指令：返回前页面
     */
    @Override
    public void speechGotoPrepage() {
        // MineModelActivity gets a simulated back key while its own back stack has entries, and is
        // finished once the stack is empty.
        if (getActivity() instanceof MineModelActivity) {
            if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                // The synthetic ACTION_DOWN event goes straight to onKeyDown rather than through
                // dispatch, so no matching ACTION_UP is sent.
                getActivity().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            } else {
                getActivity().finish();
            }
        } else {
            // While detached, the back key goes to the first activity found: the top of
            // ActivityStack, then RemoteDiagnoseManager's activity, then
            // SpeechCmdController.currentActivity.
            if (getActivity() == null) {
                Activity activity = ActivityStack.getTopActivity();
                if (activity == null) {
                    // The remote manager's activity is cast to MainActivity, so it must be one.
                    activity = (MainActivity) RemoteDiagnoseManager.getInstance().activity;
                }
                if (activity != null) {
                    activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                } else {
                    // This last fallback has no null check, so it relies on
                    // SpeechCmdController.currentActivity being set.
                    SpeechCmdController.getInstance().currentActivity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                }
            } else {
                getActivity().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            }
        }
    }

    @Override
    public void speechCreateReport() {
    }

    /**
     * 语音指令:分享报告
     */
    @Override
    public boolean speechShareReport() {
        // Returns false by default, meaning the page did not share a report.
        return false;
    }

    /**
     * 语音指令:保存报告
     */
    @Override
    public void speechSaveReport() {

    }

    /**
     * 语音指令:查看图形
     */
    @Override
    public void speechGraphic() {

    }

    /**
     * 语音指令:刷新
     */
    public void speechRefresh() {

    }

    /**
     * 语音指令:组合
     */
    @Override
    public void speechCombination() {

    }

    /**
     * 语音指令:取消选择
     */
    @Override
    public void speechUnSelect() {

    }

    /**
     * 语音指令:选择全部
     */
    @Override
    public void speechSelectAll() {

    }

    /**
     * 语音指令:清码
     */
    @Override
    public void speechClearFaultCode() {

    }

    /**
     * 语音指令:查看数值
     */
    @Override
    public void speechValue() {

    }

    /**
     * 语音指令:确定
     */
    @Override
    public boolean speechComfirm() {
        // Returns false by default; a page that confirms something returns true.
        return false;
    }

    public boolean speechDeleteSth(String orderWord) {
        // Returns false by default.
        return false;
    }

    public int speechDelete() {
        // Returns 0 by default.
        return 0;
    }

    /**
     * 语音指令:帮助
     */
    @Override
    public void speechHelp() {

    }

    /**
     * 语音指令:打印
     */
    @Override
    public void speechPrintInfo() {

        // The voice print command takes the same path as the print title icon. onPrintClick is
        // empty here.
        onPrintClick();
    }

    @Override
    public String speechEnterSystem(String word) {
        return "";
    }

    /**
     * 语音指令:录像
     */
    @Override
    public void speechRecord() {
    }

    @Override
    public String speechGotoModel(String url) {
        return "  ";
    }

    /**
     * 语音指令:跳转诊断报告
     */
    @Override
    public void speechGotoRepairReport() {

    }

    @Override
    public boolean speechViewPageByNum(int number) {
        // Returns false by default, so paging by number is declined unless a page overrides it.
        return false;
    }

    @Override
    public SpeechCmdResult speechGotoTraditionDiagnose(String word) {
        return null;
    }

    @Override
    public void speechGotoAiDiagnose() {

    }

    /**
     * 语音指令 ：下载软件
     */
    @Override
    public boolean speechDownLoadSoft(String word) {
        // Returns false by default, so the download command is declined unless a page overrides
        // it.
        return false;
    }

    /**
     * 语音识别命令回调
     */
    public boolean onSpeechDataSuccess(int type, Object data) {
        // Only type -6 carrying a SpeechOrder.OrderList is handled, and only while the page is
        // visible and listening. Other input returns false.
        if (needSpeechListener() && type == -6 && isVisible() && data instanceof SpeechOrder.OrderList) {
            // Only the first command is used. The list must hold at least one entry, and the host
            // must be a BaseActivity for the cast on the next line.
            String orderWord = ((SpeechOrder.OrderList) data).getArrCmdAtt().get(0).getOrderWord();
            return ((BaseActivity) getActivity()).performBottomMenuByText(orderWord);
        }
        return false;
    }

    @Override
    public SpeechCmdResult speechCMD(String orderWord) {
        // A result whose value is never set means the command was not handled. Either route below
        // sets 0.
        SpeechCmdResult ret = new SpeechCmdResult();
        FragmentActivity activity = getActivity();
        // With no host, or a host that is not a BaseActivity, the empty result comes back at once.
        if (activity == null || !(activity instanceof BaseActivity)) {
            return ret;
        }
        // The activity bottom bar is tried first. onSpeechListenerByTitle runs afterwards whatever
        // this returns.
        boolean isSuccess = ((BaseActivity) activity).performBottomMenuByText(orderWord);
        if (isSuccess) {
            ret.setResult(0);
        }
        if (onSpeechListenerByTitle(orderWord)) {
            ret.setResult(0);
        }
        return ret;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Tracking happens inside a lock on the DialogTracker class, so concurrent track calls run
        // one after another.
        if (DialogTracker.isEnabled()) {
            synchronized (DialogTracker.class) {
                System.currentTimeMillis();
                DialogTracker.track(getView(), true);
                System.currentTimeMillis();
            }
        }
    }

    /**
     * 右上角菜单点击，按按钮资源id分发
     */
    public void rightTitleClickEvent(int itemIndex, View v) {
        // The action is chosen from the resource id stored in the view's R.id.view_tag_menu tag;
        // itemIndex is not used. A null view, or a tag that is not an Integer (such as the
        // TitleButtonBean set by addTitleRightMenuHead), does nothing.
        if (v == null) {
            return;
        }
        try {
            Object tag = v.getTag(R.id.view_tag_menu);
            if (!(tag instanceof Integer)) {
                return;
            }
            int resID = (int) tag;
            // The 2000L window is passed with the resource id to AppUtils.isFastClick, which
            // decides whether to drop this repeat tap.
            if (AppUtils.isFastClick(2000L, resID)) {
                return;
            }
            switch (resID) {
                // The home icon, its gray form, the back_home and back_root labels and the
                // home_btn attribute all lead to home. resetTitleRightMenu puts the back_home
                // label in place for JapanKorea builds.
                case R.drawable.select_right_top_btn_home:
                case R.string.back_home:
                case R.string.back_root:
                case R.attr.home_btn:
                case R.drawable.select_right_top_btn_home_gray:
                    // The home_click broadcast is sent before navigation, so receivers see it
                    // while the current page is still active.
                    getActivity().sendBroadcast(new Intent("home_click"));//发送首页广播
                    gotoHomePage();
                    break;
                case R.drawable.select_right_top_btn_im:
                case R.drawable.select_right_top_btn_immediate_im:
                case R.drawable.select_right_top_btn_immediate_im_gray:
                    showIm();
                    break;
                case R.drawable.select_right_top_btn_print:
                case R.drawable.select_right_top_btn_print_gray:
                case R.string.btn_print:
                    onPrintClick();
                    break;
                // R.string.btn_home is grouped with the exit icons, so a menu item with that label
                // leaves diagnosis instead of going home.
                case R.drawable.select_right_top_btn_exit_diag:
                case R.drawable.select_right_top_btn_exit_diag_gray:
                case R.string.btn_home:
                    exitDiag();
                    break;
                case R.drawable.selector_diagnostic_community_experiences_btn:
                    experiences();
                    break;
                case R.drawable.select_right_top_btn_beimai:
                    showBeiMaiWeb();
                    break;
                case R.drawable.select_right_top_btn_remote_diag:
                    WebRemoteManager.openNewRemoteDiagnosis(getActivity());
                    break;
                // These two ids come from the core module's R class, unlike the app R ids in the
                // other cases.
                case com.launch.core.R.drawable.select_right_top_btn_maintainance:
                    startMaintenanceLogin();
                    break;
                case com.launch.core.R.drawable.select_right_top_btn_feedback:
                case R.string.feedback:
                    showFeedback();
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            // Exceptions from any action are printed and swallowed, so a failing handler cannot
            // break the title bar.
            e.printStackTrace();
        }
    }

    /**
     * Reached when rightTitleClickInterface receives index 999, with the view's tag cast to
     * String. The default does nothing.
     */
    public void rightTitleClickEventPlus(String menuItem, View v) {
    }

    /**
     * Reached from rightBottomClickInterface once its repeat-tap filter has let the tap through.
     * The default does nothing.
     */
    public void rightBottomClickEvent(int itemIndex, View v) {
    }

    /**
     * 退出诊断
     */
    public void exitDiag() {
    }

    public boolean hasCanDiagVechInfo() {
        // Returns false by default, so addRightTopButton disables the exit icon unless a page
        // overrides this.
        return false;
    }

    public boolean hasPrintInfo() {
        // Returns false by default, so addRightTopButton disables print, or removes it from the
        // Lanvoria pop menu, unless a page overrides this.
        return false;
    }

    /**
     * 打印
     */
    public void onPrintClick() {
    }

    public void showIm() {

    }

    /**
     * 诊断社区
     */
    public void experiences() {
        // Without car info in DiagnoseController the community page is not opened. Otherwise the
        // series, name, model and year are passed as URL parameters.
        FragmentActivity context = getActivity();
        CarInfo car = DiagnoseController.getInstance().getCarInfo();
        if (car == null) {
            return;
        }
        DiagnosticCommunityActivity.start(context, UrlParams.buildCarParams(car.getCar_series(), car.getCarName(), car.getModel(), car.getYear()));
    }

    public void showFeedback() {

    }

    public void showBeiMaiWeb() {

    }

    public void onSelectReportFormatBack() {
    }

    /**
     * 保养记录：登录后进入
     */
    public final void startMaintenanceLogin() {
        // The presenter is a singleton that keeps this fragment, so its callbacks reach whichever
        // page started the login last. The method is final, so the flow cannot be changed in
        // subclasses.
        MaintenancePresenter presenter = MaintenancePresenter.getInstance();
        presenter.fragment = this;
        Context activity = getActivity();
        // Needs an attached activity, because the loading dialog text is read from it. The key
        // passed here names the dialog among keyed loadings.
        LoadingDialog.showKeyedLoading(activity, activity.getString(R.string.common_loading_tips), "MaintainancePersenter");
        // The first call builds the credential store and starts a browser login. Later calls renew
        // stored credentials instead. tokenStore is assigned before the login returns, so even
        // after a failed login the next call goes to renewCredentials.
        if (presenter.tokenStore == null) {
            Auth0 account = new Auth0(GDApplication.appContext.getString(R.string.com_auth0_client_id),
                    GDApplication.appContext.getString(R.string.com_auth0_domain));
            // A custom networking client from GDApplication is used only when it really is an
            // Auth0 NetworkingClient; otherwise the library default stays.
            if (GDApplication.networkingClient instanceof NetworkingClient) {
                account.setNetworkingClient((NetworkingClient) GDApplication.networkingClient);
            }
            AuthenticationAPIClient apiClient = new AuthenticationAPIClient(account);
            // Credentials are stored in SharedPreferences under the application context, so they
            // outlive this fragment and its activity.
            SharedPreferencesStorage storage = new SharedPreferencesStorage(GDApplication.appContext);
            presenter.tokenStore = new CredentialsManager(apiClient, storage);
            // presenter.fragment is this fragment, so the login starts from this page's activity.
            FragmentActivity hostActivity = presenter.fragment.getActivity();
            // Built around the presenter, so login results are handed to the presenter.
            // withMaxAge(5) below sends the OpenID max_age parameter, asking for an authentication
            // no older than 5 seconds.
            MaintenanceCallback callback = new MaintenanceCallback(presenter);
            // Scopes requested in the authorization; the token only covers what is listed here.
            // Without a browser the library reports a0.browser_not_available to the callback.
            WebAuthProvider.login(account)
                    .withRedirectUri(presenter.fragment.getString(R.string.com_auth0_redirect_uri))
                    .withScope("create:service-record create:service-record-history-request get:vehicle-operations")
                    .withMaxAge(5)
                    .start(hostActivity, callback);
        } else {
            // Uses the stored credentials instead of a new browser login.
            presenter.renewCredentials();
        }
    }

    public void gotoHomePage() {
        // When the activity is embedded in a MainActivity parent, the parent returns home and the
        // ReportsActivityForRed local activity is destroyed. Standalone BaseActivity hosts use
        // goHome. A detached page does nothing.
        if (getActivity() != null && getActivity().getParent() instanceof MainActivity) {
            ((MainActivity) getActivity().getParent()).backToHome();
            // Uses the mainActivity field rather than the parent looked up on the line before, so
            // onActivityCreated must already have set it.
            mainActivity.getLocalActivityManager().destroyActivity("ReportsActivityForRed", true);
        } else if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).goHome();
        }
    }

    /**
     * 更新底部栏按钮
     */
    public void initBottomView(String[] buttons, int... imageIds) {
        // After the activity has built the buttons, its bottom taps are routed to this fragment
        // through rightBottomClickInterface.
        if (!isBaseActivity()) {
            return;
        }
        bsetBottomBtn = true;
        ((BaseActivity) getActivity()).setBottomInfo(buttons, imageIds);
        ((BaseActivity) getActivity()).bottomClickListener = rightBottomClickInterface;
    }

    /**
     * The initial -1 matches no position, so the first tap always passes the repeat-tap filter.
     */
    private int index = -1;//上一次点击的位置，快速重复点击同一位置时不再执行
    public OnItemActionListener rightBottomClickInterface = new OnItemActionListener() {
        @Override
        public final void onAction(int position, View v) {
            // A tap is dropped only when isFastDoubleClick reports a fast tap and the position
            // repeats. Example: two quick taps on 0 run once, while quick taps on 0 and then 1
            // both run.
            if (AppUtils.isFastDoubleClick() && index == position) {
                return;
            }
            // The position is stored before dispatch, so the next tap is compared with this one.
            index = position;
            rightBottomClickEvent(position, v);
        }
    };

    /**
     * 更新主界面左侧文本信息
     */
    public void updataBottomLeftText(final String[] leftInfos) {
        if (!isBaseActivity()) {
            return;
        }
        ((BaseActivity) getActivity()).setBottomLeftTexts(leftInfos);
    }

    public void setLetfMenuVisibility(int level) {
        if (!isBaseActivity()) {
            return;
        }
        ((BaseActivity) getActivity()).setLeftMenuVisibility(level);
    }

    public void setTopLeftMenuVisibility(boolean bshow) {
        if (!isBaseActivity()) {
            return;
        }
        ((BaseActivity) getActivity()).setTitleLeftVisible(bshow);
    }

    /**
     * backGround is a theme attribute id, resolved through getAttrResId. It is applied to the
     * R.id.main view only when that view exists.
     */
    public void setBackGround(int backGround) {
        if (!isBaseActivity()) {
            return;
        }
        AppCompatActivity context = (BaseActivity) getActivity();
        View layout = context.findViewById(R.id.main);
        if (layout != null) {
            layout.setBackgroundResource(AppUtils.getAttrResId(context, backGround));
        }
    }

    public void setBGNoTransparent(boolean b) {
        if (!isBaseActivity()) {
            return;
        }
        ((BaseActivity) getActivity()).setBgNoTransparent(b);
    }

    /**
     * 设置底部栏按钮选择状态
     */
    public void setBottomRightCheck(int buttonIndex, boolean ccheck) {
        if (!isBaseActivity()) {
            return;
        }
        ((BaseActivity) getActivity()).setBottomButtonSelected(buttonIndex, ccheck);
    }

    public void setTopRightMenuVisibility(boolean visibiity) {
        if (!isBaseActivity()) {
            return;
        }
        ((BaseActivity) getActivity()).setTitleRightVisible(visibiity);
    }

    public void setTopMiddleMenuVisibility(boolean bShow) {
        if (!isBaseActivity()) {
            return;
        }
        ((BaseActivity) getActivity()).setTitleMiddleMenuVisible(bShow);
    }

    public void setBottomMenuVisibility(boolean bshow) {
        if (!isBaseActivity()) {
            return;
        }
        ((BaseActivity) getActivity()).showBottomLayout(bshow);
    }

    public void setBottomRightClick(final int rightIndex) {
        if (!isBaseActivity()) {
            return;
        }
        BaseActivity activity = ((BaseActivity) getActivity());
        // Out-of-range indexes are ignored. The listener is built with the activity itself.
        if (activity.bottomMenuItems.size() > rightIndex) {
            View v = activity.bottomMenuItems.get(rightIndex);
            if (v != null) {
                v.setOnClickListener(new TagClickListener(activity));
            }

        }
    }

    public void removeBottomRightClick(final int rightIndex) {
        if (!isBaseActivity()) {
            return;
        }
        BaseActivity activity = ((BaseActivity) getActivity());
        if (activity.bottomMenuItems.size() > rightIndex) {
            View v = activity.bottomMenuItems.get(rightIndex);
            if (v != null) {
                // Passing null removes the click listener at that index, so the button no longer
                // reacts to taps.
                v.setOnClickListener(null);
            }

        }
    }

    /**
     * 底部按钮是否选中
     */
    public boolean getBottomIsCheck(String name) {
        // Reads activity.bottomButtonStates, which setBottomRightCheckByText(String, boolean)
        // writes by name. Unknown names and an empty map both give false.
        if (!isBaseActivity()) {
            return false;
        }
        boolean isCheck = false;
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity.bottomButtonStates.size() != 0) {
            if (activity.bottomButtonStates.containsKey(name)) {
                isCheck = activity.bottomButtonStates.get(name).booleanValue();
            }
        }
        return isCheck;
    }

    public boolean getBottomIsCheck(int index) {
        if (!isBaseActivity()) {
            return false;
        }
        boolean isCheck = false;
        BaseActivity activity = (BaseActivity) getActivity();
        // Looks up Integer keys. Entries written by name are Strings and are not found here.
        if (activity.bottomButtonStates.size() != 0 && activity.bottomButtonStates.containsKey(Integer.valueOf(index))) {
            isCheck = activity.bottomButtonStates.get(Integer.valueOf(index)).booleanValue();
        }
        return isCheck;
    }

    public String getBottomRightViewText(int resID) {
        if (!isBaseActivity()) {
            return "";
        }
        return ((BaseActivity) getActivity()).getBottomButtonText(resID);
    }

    public View getBottomButtonView(int resID) {
        if (!isBaseActivity()) {
            return null;
        }
        return ((BaseActivity) getActivity()).findBottomButtonByTextRes(resID);
    }

    /**
     * 动态添加底部按钮
     */
    public void resetBottomRightMenu(int bottomIndex, final ArrayList<BasicButtonBean> buttons) {
        // Rebuilds the activity bottom bar from buttons, skipping entries before bottomIndex.
        // Example: three buttons with bottomIndex 1 give two items, tagged 1 and 2, because the
        // tag is the index in buttons, not the position in the bar.
        if (!isBaseActivity()) {
            return;
        }
        bsetBottomBtn = true;

        final BaseActivity activity = (BaseActivity) getActivity();

        // The old items are cleared before rebuilding, so index-based helpers only see the new
        // buttons.
        activity.bottomMenuItems.clear();
        activity.bottomLayout.setVisibility(View.VISIBLE);
        final int size = buttons.size();
        // Both layouts are looked up again on each call, instead of trusting references the
        // activity already holds.
        activity.bottomRightLayout = (LinearLayout) activity.findViewById(R.id.bottom_right_layout); // 底部按钮总布局;
        activity.bottomTopLayout = (LinearLayout) activity.findViewById(R.id.bottom_top_layout);
        activity.bottomTopLayout.setVisibility(View.GONE);
        activity.removeViewsFrom(activity.bottomRightLayout);
        if (activity.bottomRightLayout != null) {
            // The bar stays visible only when at least one button is left after bottomIndex; an
            // empty list or a too-large index hides it.
            int visible = size > bottomIndex ? View.VISIBLE : View.GONE;
            activity.bottomRightLayout.setVisibility(visible);
            activity.bottomLayout.setVisibility(visible);
            for (int k = bottomIndex; k < size; k++) {
                ResourceViewFactory factory = activity.splitHelper;
                String title = buttons.get(k).getTitle();
                RelativeLayout bottomRelativeLayout;
                try {
                    RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    bottomRelativeLayout = new RelativeLayout(factory.context);
                    bottomRelativeLayout.setBackgroundDrawable(AppUtils.getBottomButtonBackground(factory.context));
                    bottomRelativeLayout.setFocusable(true);
                    textParams.setMargins(10, 0, 10, 0);
                    TextView textView;
                    if (GDApplication.isThemeSwitch) {
                        // Under theme switch, a stored theme_type of 105 gives white text and any
                        // other value gives black. A missing value reads as 4.
                        textView = factory.createMarqueeText(title, PreferenceHelper.getInstance(factory.context).getInt("theme_type", 4) == 105 ? R.color.white : R.color.black);
                    } else {
                        textView = factory.createMarqueeText(title,
                                AppUtils.isLanvoriaTheme() ? AppUtils.getAttrResId(factory.context, R.attr.lanvoria_theme_shade_font_color) : R.color.black);
                    }
                    // Tablet mode uses the factory's size in sp. Other modes use the
                    // common_text_size dimension as an integer.
                    if (factory.tabletMode) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, factory.textSize);
                    } else {
                        textView.setTextSize(NetworkUtils.getDimensionInt(factory.context, R.dimen.common_text_size));
                    }
                    if (GDApplication.isImStyle) {
                        textView = factory.createMarqueeText(title, R.color.white);
                    }
                    // JapanKorea builds show the label in bold capitals with 50 px padding on each
                    // side.
                    if (GDApplication.isJapanKorea) {
                        textView.setAllCaps(true);
                        textView.setPadding(50, 0, 50, 0);
                        textView.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                    }
                    bottomRelativeLayout.addView(textView, textParams);
                } catch (Exception e) {
                    e.printStackTrace();
                    bottomRelativeLayout = null;
                }
                // 设置tag
                bottomRelativeLayout.setTag(k);
                // Taps reach the activity through ToolbarClickListener, which initBottomView's
                // bottomClickListener then serves.
                bottomRelativeLayout.setOnClickListener(new ToolbarClickListener(activity));
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                // Only items before the last get a 10 dp right margin. All items are added with
                // the same kind of params.
                if (k != size - 1) {// 如果不是最后一个，设置右侧间隔
                    bottomRelativeLayout.setLayoutParams(p);
                    p.setMargins(0, 0, DensityUtils.dpToPxValue(10f), 0);
                }
                activity.bottomMenuItems.add(bottomRelativeLayout);
                activity.bottomRightLayout.addView(bottomRelativeLayout, p);
            }
            // Every rebuilt item starts visible, so the visible count equals the number of items.
            activity.visibleBottomCount = activity.bottomMenuItems.size();
        }
        // Runs even when bottom_right_layout is missing, so the activity still updates its bar
        // layout.
        activity.layoutBottomButtons();

        ((BaseActivity) getActivity()).bottomClickListener = rightBottomClickInterface;
    }

    /**
     * Buttons built by resetBottomRightMenuByFragment, in creation order. Every text-based helper
     * that works without the activity bar searches this list, and each entry is assumed to be a
     * RelativeLayout whose child 0 is the label TextView.
     */
    private final List<View> views_fragment = new ArrayList<View>();
    /**
     * The number of views_fragment entries that are visible. A LinearLayout rebuild resets it to
     * the button count, and resetBottomRightVisibilityByText(LinearLayout, ...) adjusts it.
     * resetBottomRight uses it to size the buttons.
     */
    private int visCountFragment = 0;

    /**
     * @param v              bottom_right_layout的父布局
     * @param listener       点击监听
     * @param imageLocations 按钮资源Id
     */
    public void resetBottomRightMenuByFragment(ViewGroup v, OnItemActionListener listener, int... imageLocations) {
        // A null array is treated as zero buttons.
        int size = imageLocations == null ? 0 : imageLocations.length;
        // The list is cleared before the container null check, so a null container still leaves
        // this fragment with no buttons.
        views_fragment.clear();
        if (v == null) return;
        ViewGroup p = (LinearLayout) v.findViewById(R.id.bottom);
        if (p == null) return;
        p.removeAllViews();
        // The container is hidden when there is nothing to show.
        v.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < size; i++) {
            // The host must be a BaseActivity, because its splitHelper builds each button from the
            // resource id and the total count.
            View child = ((BaseActivity) getActivity()).splitHelper.buildTextItem(imageLocations[i], size);
            // The minimum width is 150 for IM style on rotated tablets and 180 everywhere else.
            if (GDApplication.isImStyle && NetworkUtils.isRotatedTablet()) {
                child.setMinimumWidth(150);
            } else {
                child.setMinimumWidth(180);
            }
            // Position i is the plain tag that the click wrapper reports; the resource id under
            // view_tag_menu is what getBottomRightViewTextByTag matches against.
            child.setTag(i);
            child.setTag(R.id.view_tag_menu, imageLocations[i]);
            child.setOnClickListener(new TagItemClickListener(listener));
            LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            int margin = 0;
            // Phone layouts use 7 px between buttons and no margin after the last. Other layouts
            // use bottom_button_margin, converted with dpToPx, after every button including the
            // last.
            if (i != size - 1) {
                child.setLayoutParams(p1);
                if (GDApplication.isPhoneLayout) {
                    margin = 7;
                } else {
                    margin = DensityUtils.dpToPx(NetworkUtils.getDimensionInt(mContext, R.dimen.bottom_button_margin));
                }
            } else {
                if (GDApplication.isPhoneLayout) {
                    margin = 0;
                } else {
                    margin = DensityUtils.dpToPx(NetworkUtils.getDimensionInt(mContext, R.dimen.bottom_button_margin));
                }
            }
            p1.setMargins(0, 0, margin, 0);
            views_fragment.add(child);
            p.addView(child, p1);
        }
        // Every new button counts as visible.
        visCountFragment = views_fragment.size();
        // The container is cast to LinearLayout, so this overload needs a LinearLayout for v.
        resetBottomRight((LinearLayout) v);
    }

    /**
     * The Flexbox variant skips resetBottomRight and leaves visCountFragment untouched. Items get
     * a fixed height and 5 px top and bottom margins.
     */
    public void resetBottomRightMenuByFragment(FlexboxLayout v, OnItemActionListener listener, int... imageLocations) {
        int size = imageLocations == null ? 0 : imageLocations.length;
        views_fragment.clear();
        if (v == null) return;
        v.removeAllViews();
        v.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < size; i++) {
            View child = ((BaseActivity) getActivity()).splitHelper.buildTextItem(imageLocations[i], size);
            child.setMinimumWidth(GDApplication.isImStyle && NetworkUtils.isRotatedTablet() ? 150 : 180);
            child.setTag(i);
            child.setTag(R.id.view_tag_menu, imageLocations[i]);
            child.setOnClickListener(new FlexItemClickListener(listener));
            LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    getResources().getDimensionPixelOffset(R.dimen.home_page_bottom_menu_height_item));
            int margin;
            if (i != size - 1) {
                child.setLayoutParams(p1);
                // Right margin is 7 px on phone layouts and 10 dp otherwise. The last item gets 0
                // on phones and 5 px otherwise.
                margin = GDApplication.isPhoneLayout ? 7 : DensityUtils.dpToPxValue(10.0F);
            } else {
                margin = GDApplication.isPhoneLayout ? 0 : 5;
            }
            p1.setMargins(0, 5, margin, 5);
            views_fragment.add(child);
            v.addView(child, p1);
        }
        // Styling goes by child order, so the highlight goes to the last child even when it is
        // hidden. resetBottomRight uses the last visible button instead.
        if (GDApplication.isLanvoria2023) {
            int childCount = v.getChildCount();
            for (int i = 0; i < childCount; i++) {
                RelativeLayout rvLayout = (RelativeLayout) v.getChildAt(i);
                TextView tv = (TextView) rvLayout.getChildAt(0);
                tv.setAllCaps(true);
                if (i == childCount - 1 && tv.isEnabled()) {
                    rvLayout.setBackgroundDrawable(AppUtils.getBottomButtonBackground(mContext));
                    tv.setTextColor(getResources().getColor(R.color.lanvoria2023_buttombutton_textcolor_zero));
                } else {
                    tv.setTextColor(getResources().getColor(R.color.lanvoria2023_buttombutton_textcolor));
                    rvLayout.setBackgroundResource(R.drawable.bottom_button_bg_selector_lanvoria2023);
                }
            }
        }
    }

    /**
     * 重新设置底部菜单位置
     */
    public void resetBottomRight(LinearLayout v) {
        // Arranges views_fragment inside v. Landscape, except on folds at split 33 or 50, gives
        // one row with computed widths. Portrait, and folds at 33 or 50, may fold the buttons into
        // two rows. A final loop then gives every button the chosen LayoutParams.
        LinearLayout btmlay = v.findViewById(R.id.bottom);
        LinearLayout btmlay_top = v.findViewById(R.id.bottom_top_layout);

        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(R.dimen.home_page_bottom_menu_height));
        // The per-row limit, 5 unless a side report setting lowers it to 4 in the portrait branch.
        int defaultBottomNum = 5;
        // Buttons are centred only for JapanKorea builds outside diagnosis at full window size;
        // otherwise they align right.
        if (GDApplication.isJapanKorea && !MainActivity.isInDiagnose && getWindowPercent() == 100) {
            p.gravity = Gravity.CENTER;
        } else {
            p.gravity = Gravity.RIGHT;
        }
        LinearLayout.LayoutParams p_top = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(R.dimen.home_page_bottom_menu_height_top));
        p_top.setMargins((int) getResources().getDimension(R.dimen.bottom_button_margin), 0, (int) getResources().getDimension(R.dimen.bottom_button_margin), 0);
        p_top.gravity = Gravity.RIGHT;
        LinearLayout.LayoutParams p1 = null;
        List<View> unvisibleViews = new ArrayList<View>();
        List<View> visibleViews = new ArrayList<>();
        boolean isRotaTablet = NetworkUtils.isRotatedTablet();
        // Visible and hidden buttons are separated, so that folding can put the visible ones first
        // and keep the hidden ones in the view tree.
        for (int i = 0; i < views_fragment.size(); i++) {

            if (GDApplication.isLanvoria2023) {
                views_fragment.get(i).setMinimumWidth(isRotaTablet ? 200 : 350);
            }
            if (views_fragment.get(i).getVisibility() == View.VISIBLE) {
                visibleViews.add(views_fragment.get(i));
            } else {
                unvisibleViews.add(views_fragment.get(i));
            }
        }
        // isLanvoria2023 gives the highlighted background and text colour only to the last visible
        // button, and only when it is enabled. All the others get the plain selector.
        if (GDApplication.isLanvoria2023) {
            for (int i = 0; i < visibleViews.size(); i++) {
                TextView tv = (TextView) (((RelativeLayout) visibleViews.get(i)).getChildAt(0));
                tv.setAllCaps(true);
                if (i == visibleViews.size() - 1 && visibleViews.get(i).isEnabled()) {
                    visibleViews.get(i).setBackgroundDrawable(AppUtils.getBottomButtonBackground(mContext));
                    tv.setTextColor(getResources().getColor(R.color.lanvoria2023_buttombutton_textcolor_zero));
                } else {
                    tv.setTextColor(getResources().getColor(R.color.lanvoria2023_buttombutton_textcolor));
                    visibleViews.get(i).setBackgroundResource(R.drawable.bottom_button_bg_selector_lanvoria2023);
                }
            }
        }
        // Orientation 1 is Configuration.ORIENTATION_PORTRAIT and 2 is ORIENTATION_LANDSCAPE. This
        // branch covers every non-portrait case except a fold at split 33 or 50.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation != 1 && (!AppUtils.isFoldableDevice() || getWindowPercent() != 33 && getWindowPercent() != 50)) {
            if (orientation == 2) {
                //底部title按钮需重新布局
                if ((btmlay != null && views_fragment.size() > 5) || (AppUtils.isFoldableDevice() && (views_fragment.size() > 3) && (getWindowPercent() == 67 || getWindowPercent() == 100))) {

                    // With more than five buttons, or more than three on a fold at 67 or 100,
                    // every button goes back into the single bottom row, undoing any earlier
                    // two-row fold.
                    btmlay.removeAllViews();
                    btmlay_top.removeAllViews();
                    for (View cVw : views_fragment) {
                        btmlay.addView(cVw);
                    }
                }
                if (btmlay_top != null) {
                    btmlay_top.setVisibility(View.GONE);
                }
                // RelativeLayout params are used, so v is expected to sit inside a RelativeLayout
                // that pins it to the bottom.
                RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                v.setLayoutParams(rp);
                p.setMargins(0, 5, (int) getResources().getDimension(R.dimen.home_page_item_padding_value), 5);
                if (btmlay != null) {
                    btmlay.setLayoutParams(p);
                    btmlay.setGravity(Gravity.CENTER_VERTICAL);
                }
                // Large and extra-large tablets switch to equal widths from 6 visible buttons;
                // other devices from 5.
                int buttonSize = NetworkUtils.isLargeTablet() || NetworkUtils.isXLargeTablet() ? 6 : defaultBottomNum;
                int marginRight;
                if (visCountFragment >= buttonSize) {
                    int host_width = v.getWidth();
                    int buttonMargin = (int) (getResources().getDimension(R.dimen.bottom_button_margin));
                    // Equal width is (hostWidth - (n + 1) * margin) / n. Example: width 1200,
                    // margin 10, five visible gives (1200 - 60) / 5 = 228. v must already be laid
                    // out, because getWidth returns 0 before that.
                    int actual_width = (host_width - (visCountFragment + 1) * buttonMargin) / visCountFragment;
                    p1 = new LinearLayout.LayoutParams(actual_width, -2);//-2 WRAP_CONTENT
                    // For JapanKorea builds at equal width, label padding is removed and the 20 px
                    // margin goes on the left.
                    if (GDApplication.isJapanKorea) {
                        marginRight = 20;
                        for (int i = 0; i < views_fragment.size(); i++) {
                            View view = views_fragment.get(i);
                            if (view instanceof RelativeLayout) {
                                RelativeLayout view1 = (RelativeLayout) view;
                                if (view1.getChildCount() > 0) {
                                    View childView = view1.getChildAt(0);
                                    if (childView instanceof TextView) {
                                        childView.setPadding(0, 0, 0, 0);
                                    }
                                }
                            }
                        }
                    } else {
                        marginRight = 0;
                    }
                } else {
                    p1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (GDApplication.isJapanKorea) {
                        // For wrap-size JapanKorea buttons, the left margin is 30 during diagnosis
                        // and 60 otherwise, with 50 px label padding.
                        marginRight = MainActivity.isInDiagnose ? 30 : 60;
                        for (int i = 0; i < views_fragment.size(); i++) {
                            View view = views_fragment.get(i);
                            if (view instanceof RelativeLayout) {
                                RelativeLayout view1 = (RelativeLayout) view;
                                if (view1.getChildCount() > 0) {
                                    View childView = view1.getChildAt(0);
                                    if (childView instanceof TextView) {
                                        childView.setPadding(50, 0, 50, 0);
                                    }
                                }
                            }
                        }
                    } else {
                        marginRight = 0;
                    }
                }
                // Large text mode adds a 10 px top and bottom margin, and adds the same amount to
                // the right margin on non-JapanKorea builds.
                int topMargin = GDApplication.isLargeTextMode ? 10 : 0;
                p1.setMargins((!GDApplication.isJapanKorea ? 0 : marginRight), topMargin,
                        GDApplication.isJapanKorea ? 0 : (int) (getResources().getDimension(R.dimen.home_page_item_margin_value)) + topMargin,
                        topMargin);
            } else {
                // Orientations other than portrait and landscape leave p1 null.
                p1 = null;
            }
        } else if (btmlay != null) {
            // Buttons per row: 3 on a fold at split 33 with at most six visible, 4 on other folds,
            // and the default of 5 or 4 elsewhere.
            int bottomNum = 4;
            if (GDApplication.hasSideReport || GDApplication.hasSideReportPlus) {
                defaultBottomNum = 4;
            }
            if (AppUtils.isFoldableDevice()) {
                if (getWindowPercent() == 33 && visibleViews.size() <= 6) {
                    bottomNum = 3;
                }
            } else {
                bottomNum = defaultBottomNum;
            }

            // One row is kept when all buttons fit bottomNum, except on a fold at 33 with more
            // than three. Example: five buttons with a default of 5 stay in one row; seven are
            // folded.
            if (views_fragment.size() <= bottomNum && (!AppUtils.isFoldableDevice() || getWindowPercent() != 33 || views_fragment.size() <= 3)) {
                // 底部按钮少时不进行折叠
                btmlay_top.setVisibility(View.GONE);
                RelativeLayout.LayoutParams relp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                relp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                v.setLayoutParams(relp);
            } else {
                RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                v.setLayoutParams(rp);
                //底部按钮折叠成两行
                btmlay.removeAllViews();
                // Both rows are emptied before refilling, so each button ends up with exactly one
                // parent.
                btmlay_top.removeAllViews();
                btmlay_top.setVisibility(View.VISIBLE);
                btmlay_top.setLayoutParams(p_top);
                // When visible buttons exceed bottomNum, the first bottomNum go to the top row and
                // the rest, then the hidden ones, go below. Example: bottomNum 4 with six visible
                // and one hidden gives v0 to v3 on top and v4, v5, h0 below.
                if (visibleViews.size() > bottomNum) {
                    for (int i = 0; i < bottomNum; i++) {
                        btmlay_top.addView(visibleViews.get(i));
                    }
                    for (int i = 0; i < visibleViews.size() - bottomNum; i++) {
                        btmlay.addView(visibleViews.get(i + bottomNum));
                    }
                    for (int i = 0; i < unvisibleViews.size(); i++) {
                        btmlay.addView(unvisibleViews.get(i));
                    }
                } else {
                    // With no more visible buttons than bottomNum, one bottom row holds the
                    // visible ones, hidden ones fill it up to bottomNum, and the remaining hidden
                    // ones wait in the hidden top row, ready to be shown later.
                    btmlay_top.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams relp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.home_page_bottom_menu_height));
                    relp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    v.setLayoutParams(relp);
                    for (int i = 0; i < visibleViews.size(); i++) {
                        btmlay.addView(visibleViews.get(i));
                    }
                    //剩余填满
                    for (int i = 0; i < (bottomNum - visibleViews.size()); i++) {
                        // In range, because this branch needs more buttons than bottomNum in
                        // total, so there are more hidden buttons than bottomNum minus the visible
                        // count. Example: bottomNum 4, three visible, three hidden puts h0 below
                        // and h1, h2 on top.
                        btmlay.addView(unvisibleViews.get(i));
                    }
                    //剩余放到上一行
                    for (int i = 0; i < unvisibleViews.size() - (bottomNum - visibleViews.size()); i++) {
                        btmlay_top.addView(unvisibleViews.get(i + (bottomNum - visibleViews.size())));
                    }
                }
            }
            btmlay.setGravity(Gravity.CENTER_VERTICAL);
            p.setMargins((int) getResources().getDimension(R.dimen.bottom_button_margin), 0,
                    (int) getResources().getDimension(R.dimen.bottom_button_margin), 0);
            btmlay.setLayoutParams(p);

            // One visible button, or none, keeps wrap size; two or more share the row width.
            if (visCountFragment == 1) {
                p1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            } else if (visCountFragment > 1) {
                // On a fold in split mode the activity's content width is used instead of the
                // screen width.
                int screenWidth = DensityUtils.getScreenSize(getActivity())[0];
                //折叠屏多窗口的情况
                int host_width = AppUtils.isFoldableDevice() && getWindowPercent() != 100 && getActivity() instanceof BaseActivity
                        ? ((BaseActivity) getActivity()).getContentWidth() : screenWidth;
                // Doubled because every button has a margin on both sides.
                int marginRight = (int) (getResources().getDimension(R.dimen.bottom_button_margin)) * 2;//两边都有间隔

                // Divides by the visible count, capped at bottomNum. Example: width 1080 with a 16
                // px doubled margin, six visible and bottomNum 4 gives (1080 - 7 * 16) / 4 = 242.
                int actual_width = (host_width - (visCountFragment + 1) * marginRight) / (visCountFragment <= bottomNum ? visCountFragment : bottomNum);
                p1 = new LinearLayout.LayoutParams(actual_width, -2);//-2 WRAP_CONTENT
                p1.setMargins((int) getResources().getDimension(R.dimen.bottom_button_margin), 0,
                        (int) getResources().getDimension(R.dimen.bottom_button_margin), 0);
            } else {
                p1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
        } else {
            p1 = null;
        }

        // The params are applied to the buttons only when the bottom row exists and the build is
        // not Lanvoria, or is a phone layout, or on any foldable. All buttons share the same
        // params instance.
        if ((btmlay != null && !GDApplication.isLanvoria) || (btmlay != null && GDApplication.isPhoneLayout)) {
            for (int i = 0; i < views_fragment.size(); i++) {
                views_fragment.get(i).setLayoutParams(p1);
            }
        } else if (AppUtils.isFoldableDevice()) {
            for (int i = 0; i < views_fragment.size(); i++) {
                views_fragment.get(i).setLayoutParams(p1);
            }
        }
    }


    /**
     * 根据按钮标题文字获取按钮并设置状态
     *
     * @param context   context
     * @param container 底部按钮容器
     * @param name      按钮标题
     * @param bst       是否可用
     */
    public void resetBottomRightEnableByText(Context context, LinearLayout container, String name, boolean bst) {
        // Every button whose title matches name through abbi.io.abbisdk.b0_2.textEquals is changed. Under
        // isLanvoria2023 the loop stops at the first match.
        for (int i = 0; i < views_fragment.size(); i++) {
            // Each matching button is re-enabled or disabled first, then the whole row is laid out
            // again, so width and highlight follow the new state before the colour is chosen.
            RelativeLayout rvLayout = (RelativeLayout) views_fragment.get(i);
            TextView tv = (TextView) rvLayout.getChildAt(0);
            if (abbi.io.abbisdk.b0_2.textEquals(tv, name)) {
                View view = views_fragment.get(i);
                if (view != null) {
                    view.setEnabled(bst);
                    try {
                        resetBottomRight(container);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (GDApplication.isLanvoria2023) {
                        tv.setEnabled(bst);
                        updateBottomTextColor(tv, bst);
                        return;
                    }
                    // Enabled text uses fitThemeColor under theme switch, and otherwise black or
                    // the Lanvoria shade attribute. Disabled text uses the Lanvoria dark gray or
                    // the core disabled colour.
                    int textColor;
                    if (bst) {
                        if (GDApplication.isThemeSwitch) {
                            textColor = fitThemeColor;
                        } else {
                            Resources resources = context.getResources();
                            int colorRes = R.color.black;
                            if (AppUtils.isLanvoriaTheme() && !GDApplication.isThemeSwitch) {
                                colorRes = AppUtils.getAttrResId(context, R.attr.lanvoria_theme_shade_font_color);
                            }
                            textColor = resources.getColor(colorRes);
                        }
                    } else {
                        // Disabled buttons stay visible and only change colour; their click
                        // listener is left unchanged.
                        textColor = context.getResources().getColor(AppUtils.isLanvoriaTheme() ? R.color.dark_gray_lanvoria : com.launch.core.R.color.bottom_text_disable);
                    }
                    tv.setTextColor(textColor);
                }
            }
        }
    }

    /**
     * Same colour rules as the LinearLayout variant, but without resetBottomRight, since the
     * Flexbox container needs no row arrangement.
     */
    public void resetBottomRightEnableByText(Context context, FlexboxLayout container, String name, boolean bst) {
        for (int i = 0; i < views_fragment.size(); i++) {
            RelativeLayout rvLayout = (RelativeLayout) views_fragment.get(i);
            TextView tv = (TextView) rvLayout.getChildAt(0);
            if (abbi.io.abbisdk.b0_2.textEquals(tv, name)) {
                View view = views_fragment.get(i);
                if (view != null) {
                    {
                        view.setEnabled(bst);
                        if (GDApplication.isLanvoria2023) {
                            tv.setEnabled(bst);
                            updateBottomTextColor(tv, bst);
                            return;
                        }
                        int textColor;
                        if (bst) {
                            if (GDApplication.isThemeSwitch) {
                                textColor = fitThemeColor;
                            } else {
                                Resources resources = context.getResources();
                                int colorRes = R.color.black;
                                if (AppUtils.isLanvoriaTheme() && !GDApplication.isThemeSwitch) {
                                    colorRes = AppUtils.getAttrResId(context, R.attr.lanvoria_theme_shade_font_color);
                                }
                                textColor = resources.getColor(colorRes);
                            }
                        } else {
                            textColor = context.getResources().getColor(AppUtils.isLanvoriaTheme() ? R.color.dark_gray_lanvoria : com.launch.core.R.color.bottom_text_disable);
                        }
                        tv.setTextColor(textColor);
                    }
                }
            }
        }
    }

    /**
     * Same rules again, with colours resolved from mContext instead of a passed context, and a
     * label null check before matching.
     */
    public void resetBottomRightEnableByText(ViewGroup p, String name, boolean bst) {
        for (int i = 0; i < views_fragment.size(); i++) {
            RelativeLayout rvLayout = (RelativeLayout) views_fragment.get(i);
            TextView tv = (TextView) rvLayout.getChildAt(0);
            if (tv != null && abbi.io.abbisdk.b0_2.textEquals(tv, name)) {
                View view = views_fragment.get(i);
                if (view != null) {
                    view.setEnabled(bst);
                    if (GDApplication.isLanvoria2023) {
                        tv.setEnabled(bst);
                        updateBottomTextColor(tv, bst);
                        return;
                    }
                    int textColor;
                    if (bst) {
                        if (GDApplication.isThemeSwitch) {
                            textColor = fitThemeColor;
                        } else {
                            Resources resources = mContext.getResources();
                            int colorRes = R.color.black;
                            if (AppUtils.isLanvoriaTheme() && !GDApplication.isThemeSwitch) {
                                colorRes = AppUtils.getAttrResId(mContext, R.attr.lanvoria_theme_shade_font_color);
                            }
                            textColor = resources.getColor(colorRes);
                        }
                    } else {
                        textColor = mContext.getResources().getColor(AppUtils.isLanvoriaTheme() ? R.color.dark_gray_lanvoria : com.launch.core.R.color.bottom_text_disable);
                    }
                    tv.setTextColor(textColor);
                }
            }
        }
    }

    /**
     * Every matching label in views_fragment is renamed. Later text lookups must use the new text.
     */
    public void resetBottomRightViewTextByStrId(ViewGroup p, String name, String text) {
        for (int i = 0; i < views_fragment.size(); i++) {
            RelativeLayout rvLayout = (RelativeLayout) views_fragment.get(i);
            TextView tv = (TextView) rvLayout.getChildAt(0);
            if (tv != null && abbi.io.abbisdk.b0_2.textEquals(tv, name)) {
                tv.setText(text);
            }
        }
    }

    /**
     * visCountFragment changes only on a real transition, so repeating a call does not count
     * twice. Example: hiding a button that is already GONE leaves the count as it was.
     */
    public void resetBottomRightVisibilityByText(LinearLayout p, String name, boolean bst) {
        for (int i = 0; i < views_fragment.size(); i++) {
            RelativeLayout rvLayout = (RelativeLayout) views_fragment.get(i);
            TextView tv = (TextView) rvLayout.getChildAt(0);
            if (tv != null && abbi.io.abbisdk.b0_2.textEquals(tv, name)) {
                View view = views_fragment.get(i);
                if (view != null) {
                    // The previous visibility is read before it is changed, because the count
                    // depends on it.
                    int visibility = view.getVisibility();
                    if (bst) {
                        if (visibility != View.VISIBLE) {
                            visCountFragment++;
                        }
                        view.setVisibility(View.VISIBLE);
                    } else {
                        if (visibility == View.VISIBLE) {
                            visCountFragment--;
                        }
                        view.setVisibility(View.GONE);
                    }
                    try {
                        resetBottomRight(p);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Only visibility changes; visCountFragment and the row arrangement are left as they are.
     */
    public void resetBottomRightVisibilityByText(FlexboxLayout container, String name, boolean bst) {
        for (int i = 0; i < views_fragment.size(); i++) {
            RelativeLayout rvLayout = (RelativeLayout) views_fragment.get(i);
            TextView tv = (TextView) rvLayout.getChildAt(0);
            if (tv != null && abbi.io.abbisdk.b0_2.textEquals(tv, name)) {
                View view = views_fragment.get(i);
                if (view != null) {
                    if (bst) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    public void resetBottomRightVisibilityByText(String name, boolean bst) {
        if (!isBaseActivity()) {
            return;
        }
        ((BaseActivity) getActivity()).setBottomButtonVisible(name, bst);
    }

    /**
     * Like initBottomView, this routes later bottom taps to rightBottomClickEvent.
     */
    public void resetBottomRightMenu(int... imageLocations) {
        if (!isBaseActivity()) {
            return;
        }
        bsetBottomBtn = true;

        ((BaseActivity) getActivity()).setBottomMenus(imageLocations);
        ((BaseActivity) getActivity()).bottomClickListener = rightBottomClickInterface;
    }

    /**
     * 设置底部栏按钮文字
     */
    public void resetBottomRightViewText(int rightIndex, int res) {
        if (!isBaseActivity()) {
            return;
        }
        ((BaseActivity) getActivity()).setBottomButtonTextRes(rightIndex, res);
    }

    public void resetBottomRightViewText(int rightIndex, String res) {
        if (!isBaseActivity()) {
            return;
        }
        ((BaseActivity) getActivity()).setBottomButtonLabel(rightIndex, res);
    }

    public void resetBottomRightViewTextByStrId(String name, SpannableStringBuilder text) {
        if (!isBaseActivity()) {
            return;
        }
        ((BaseActivity) getActivity()).replaceBottomButtonText(name, text);
    }

    /**
     * 设置指定底部按钮是否可点击
     */
    public void resetBottomRightEnable(int rightIndex, boolean bst) {
        if (!isBaseActivity()) {
            return;
        }
        ((BaseActivity) getActivity()).setBottomButtonEnabled(rightIndex, bst);
    }

    /**
     * 设置全部底部按钮状态
     */
    public void resetAllBottomRightEnable(boolean bst) {
        // Every activity bottom item changes. Under Lanvoria2023 the activity restyles each one;
        // otherwise only the label colour changes.
        if (!isBaseActivity()) {
            return;
        }
        BaseActivity activity = ((BaseActivity) getActivity());
        for (int i = 0; i < activity.bottomMenuItems.size(); i++) {
            RelativeLayout rvLayout = (RelativeLayout) activity.bottomMenuItems.get(i);
            TextView tv = (TextView) rvLayout.getChildAt(0);
            View btn = activity.bottomMenuItems.get(i);
            if (btn != null) {
                btn.setEnabled(bst);
                if (GDApplication.isLanvoria2023) {
                    tv.setEnabled(bst);
                    activity.updateBottomButtonStyle(tv, bst);
                    continue;
                }
                if (tv != null) {
                    // Under a Lanvoria theme with theme switch, getThemeTextColor() is passed to
                    // getColor, so it has to be a colour resource id; fitThemeColor, by contrast,
                    // is already a colour.
                    tv.setTextColor(activity.baseActivity.getResources().getColor(bst ? (
                            AppUtils.isLanvoriaTheme() ? GDApplication.isThemeSwitch ? activity.getThemeTextColor() :
                                    AppUtils.getAttrResId(activity.baseActivity, R.attr.lanvoria_theme_shade_font_color) : R.color.black)
                            :
                            (AppUtils.isLanvoriaTheme() ? R.color.lanvoria_bottom_text_disable : com.launch.core.R.color.bottom_text_disable)));
                }
            }
        }
    }

    /**
     * isLanvoria2023 styling for the button whose title matches mtextView. Only the last visible
     * enabled button gets the highlighted background; disabling it changes only its text colour.
     */
    private void updateBottomTextColor(TextView mtextView, boolean enable) {
        // Only visible buttons count, so last means the last visible one.
        List<View> listTemp = new ArrayList<View>();
        for (int i = 0; i < views_fragment.size(); i++) {
            if (views_fragment.get(i).getVisibility() == View.VISIBLE) {
                listTemp.add(views_fragment.get(i));
            }
        }
        for (int i = 0; i < listTemp.size(); i++) {
            RelativeLayout rvLayout = (RelativeLayout) listTemp.get(i);
            TextView tv = (TextView) rvLayout.getChildAt(0);
            if (abbi.io.abbisdk.b0_2.textEquals(mtextView, tv.getText().toString())) {
                // Callers enable or disable the container before calling, so a disabled last
                // button takes the else branch and gets the plain selector and text colour.
                if (i == listTemp.size() - 1 && rvLayout.isEnabled()) {
                    int textClr;
                    if (enable) {
                        rvLayout.setBackgroundDrawable(AppUtils.getBottomButtonBackground(mContext));
                        textClr = getResources().getColor(R.color.lanvoria2023_buttombutton_textcolor_zero);
                    } else {
                        textClr = getResources().getColor(R.color.lanvoria2023_buttombutton_textcolor);
                    }
                    tv.setTextColor(textClr);
                } else {
                    tv.setTextColor(getResources().getColor(R.color.lanvoria2023_buttombutton_textcolor));
                    rvLayout.setBackgroundResource(R.drawable.bottom_button_bg_selector_lanvoria2023);
                }
            }
        }
    }

    /**
     * 根据按钮标题文字获取按钮并设置状态
     */
    public void resetBottomRightEnableByText(String name, boolean bst) {
        if (!isBaseActivity()) {
            return;
        }
        BaseActivity activity = ((BaseActivity) getActivity());
        for (int i = 0; i < activity.bottomMenuItems.size(); i++) {
            RelativeLayout rvLayout = (RelativeLayout) activity.bottomMenuItems.get(i);
            TextView tv = (TextView) rvLayout.getChildAt(0);
            // Unlike the views_fragment variants, this searches the activity bar. It stops at the
            // first match only under Lanvoria2023.
            if (abbi.io.abbisdk.b0_2.textEquals(tv, name)) {
                View btn = activity.bottomMenuItems.get(i);
                if (btn != null) {
                    btn.setEnabled(bst);
                    if (GDApplication.isLanvoria2023) {
                        tv.setEnabled(bst);
                        activity.updateBottomButtonStyle(tv, bst);
                        return;
                    }
                    tv.setTextColor(activity.baseActivity.getResources().getColor(bst ? (
                            AppUtils.isLanvoriaTheme() ? GDApplication.isThemeSwitch ? activity.getThemeTextColor() :
                                    AppUtils.getAttrResId(activity.baseActivity, R.attr.lanvoria_theme_shade_font_color) : R.color.black)
                            :
                            (AppUtils.isLanvoriaTheme() ? R.color.lanvoria_bottom_text_disable : com.launch.core.R.color.bottom_text_disable)));
                }
            }
        }
    }

    /**
     * Copied from SuperActivity.splitSize at several lifecycle points. getWindowPercent reads
     * SuperActivity.splitSize directly rather than this field.
     */
    public int windowPercent = 100;
    /**
     * Written by onConfigurationChanged.
     */
    private int windowPercentTemp = 0;

    @Override
    public int getWindowPercent() {
        // The layout code uses 33, 50, 67 and 100, and a value of 100 counts as not split.
        return SuperActivity.splitSize;
    }

    /**
     * 折叠手机屏幕状态监听
     *
     * @param isInOrOut true 进入， false 退出
     */
    public void inOrOutWindow(boolean isInOrOut) {
    }

    public void addRightTopButtonHome() {
        if (!isBaseActivity()) {
            return;
        }
        bsetRightTopBtn = true;
        // A study diagnosis gets the gray home icon.
        if (DiagnoseConstants.isStudyDiag) {
            resetTitleRightMenu(R.drawable.select_right_top_btn_home_gray);
        } else {
            resetTitleRightMenu(R.drawable.select_right_top_btn_home);
        }
        // Position 0 is recorded even when resetTitleRightMenu declines to show a single home
        // icon.
        topButtonMap.put(HOME_BUTTON, 0);
    }

    public void addRightTopButton() {
        if (!isBaseActivity()) {
            return;
        }
        bsetRightTopBtn = true;
        ((BaseActivity) getActivity()).rightMenuClickListener = rightTitleClickInterface;
        // Icons are added in a fixed order, and index advances only for icons actually added, so
        // each topButtonMap position matches the icon array. Example: remote diagnosis on, not
        // lite, alias different gives REMOTE 0, HOME 1, MAINT 2, FEEDBACK 3, BEIMAI 4, IM 5,
        // COMMUNITY 6, PRINT 7, EXIT 8.
        List<Integer> iconList = new ArrayList<>();
        int index = 0;
        // Remote diagnosis is shown only when it is enabled and the app is not in simple mode.
        boolean showRemoteDiag = AppUtils.isRemoteDiagEnabled() && !AppUtils.isSimpleMode(mContext);

        if (showRemoteDiag) {
            iconList.add(R.drawable.select_right_top_btn_remote_diag);
            topButtonMap.put(REMOTE_DIAG, index);
            index++;
        }
        iconList.add(DiagnoseConstants.isStudyDiag ? R.drawable.select_right_top_btn_home_gray : R.drawable.select_right_top_btn_home);
        topButtonMap.put(HOME_BUTTON, index);
        index++;


        if (!AppUtils.isLiteVersion(mContext)) {
            iconList.add(com.launch.core.R.drawable.select_right_top_btn_maintainance);
            topButtonMap.put(MAINTAINANCE_BUTTON, index);
            index++;

            iconList.add(com.launch.core.R.drawable.select_right_top_btn_feedback);
            topButtonMap.put(FEEDBACK_BUTTON, index);
            index++;
        }

        // The beimai icon is skipped only when the alias equals AppConfig.zfAliasSuffix.
        if (!AppUtils.getAlias(mContext).equals(AppConfig.zfAliasSuffix)) {
            iconList.add(R.drawable.select_right_top_btn_beimai);
            topButtonMap.put(BEIMAI_BUTTON, index);
            index++;
        }

        iconList.add(GDApplication.isImStyle ? R.drawable.select_right_top_btn_im : (DiagnoseConstants.isStudyDiag ? R.drawable.select_right_top_btn_immediate_im_gray : R.drawable.select_right_top_btn_immediate_im));
        topButtonMap.put(IMMEDIATE_IM, index);
        index++;

        iconList.add(R.drawable.selector_diagnostic_community_experiences_btn);
        topButtonMap.put(COMMUNITY_BUTTON, index);
        index++;

        iconList.add(DiagnoseConstants.isStudyDiag ? R.drawable.select_right_top_btn_print_gray : R.drawable.select_right_top_btn_print);
        topButtonMap.put(PRINT_BUTTON, index);
        index++;
        iconList.add(DiagnoseConstants.isStudyDiag ? R.drawable.select_right_top_btn_exit_diag_gray : R.drawable.select_right_top_btn_exit_diag);
        topButtonMap.put(EXIT_BUTTON, index);

        int[] imageLocations = new int[iconList.size()];
        for (int i = 0; i < iconList.size(); i++) {
            imageLocations[i] = iconList.get(i);
        }
        // The icons are set first; all the visibility and enable rules below then work on the
        // positions recorded while building.
        resetTitleRightMenu(imageLocations);

        // The community icon stays only when the community preference is on and the page is a
        // DiagnoseBaseFragment.
        if (!(PreferenceHelper.getInstance(mContext).getBoolean("enable_diagnostic_community", false) && this instanceof DiagnoseBaseFragment)) {
            resetRightVisible(COMMUNITY_BUTTON, false);
        }

        if (AppUtils.isCustomTheme(mContext) || AppUtils.isPrintDisabled(mContext) || GDApplication.isDomesticVersion) {
            resetRightVisible(PRINT_BUTTON, false);
        }

        // Hides the icon after adding it, so its position in topButtonMap stays valid.
        if (!BeimaiUtil.canUseBeimai()) {
            resetRightVisible(BEIMAI_BUTTON, false);
        }

        if (DiagnoseConstants.isStudyDiag || GDApplication.isCustomLayout) {
            resetRightVisible(FEEDBACK_BUTTON, false);
        }

        if (GDApplication.isMiddleEast && MainActivity.isRemoteTech) {
            resetRightVisible(IMMEDIATE_IM, false);
        }

        // Print is hidden on domestic builds or when printing is unsupported. Otherwise it is
        // disabled when hasPrintInfo is false or in remote diagnosis or remote tech sessions;
        // under isLanvoria it is removed from the pop menu instead.
        if (GDApplication.isDomesticVersion || !GDApplication.isPrintSupported) {
            resetRightVisible(PRINT_BUTTON, false);
        } else if (!hasPrintInfo() || MainActivity.isRemoteDiag || MainActivity.isRemoteTech) {
            if (GDApplication.isLanvoria) {
                resetRightEnableForLanvoria(getActivity().getString(R.string.btn_print), false, View.GONE);
            } else {
                resetRightEnable(PRINT_BUTTON, false);
            }
        }
        // Exit is disabled by default, because hasCanDiagVechInfo returns false unless a page
        // overrides it.
        if (!hasCanDiagVechInfo()) {
            resetRightEnable(EXIT_BUTTON, false);
        }

        // Maintenance stays only when every condition holds: not a study diagnosis, a
        // DiagnoseBaseFragment page, a JapanKorea build with country DE, a DiagnoseActivity host,
        // and diagnosis in progress.
        if (DiagnoseConstants.isStudyDiag || !(this instanceof DiagnoseBaseFragment)
                || !(GDApplication.isJapanKorea && "DE".equalsIgnoreCase(LocaleUtils.getCountryCode()))
                || !(getActivity() instanceof DiagnoseActivity) || !MainActivity.isInDiagnose) {
            resetRightVisible(MAINTAINANCE_BUTTON, false);
        }
        boolean isDiagFragment = this instanceof DiagnoseBaseFragment;
        if (isDiagFragment) {
            DiagnoseBaseFragment diagFragment = (DiagnoseBaseFragment) this;
            // On diagnosis pages IM is hidden outside an active DiagnoseActivity diagnosis, for
            // DEMO packages, for diagnose status below 2, when the hide preference is set, or on
            // limited builds. CarIconFragmentForAll pages always hide it.
            if (!(getActivity() instanceof DiagnoseActivity) || !MainActivity.isInDiagnose
                    || diagFragment.controller.getDiagnoseInfo().getSoftPackageid() != null && diagFragment.controller.getDiagnoseInfo().getSoftPackageid().contains("DEMO")
                    || diagFragment.controller.getDiagnoseInfo().getDiagnoseStatue() < 2
                    || PreferenceHelper.getInstance(mContext).getBoolean("is_hide_immediate_im", false)
                    || GDApplication.isLimitedVersion) {
                resetRightVisible(IMMEDIATE_IM, false);
            }
        } else if (this instanceof CarIconFragmentForAll) {
            resetRightVisible(IMMEDIATE_IM, false);
        }
        if (isDiagFragment) {
            DiagnoseBaseFragment diagFragment = (DiagnoseBaseFragment) this;
            if (!(getActivity() instanceof DiagnoseActivity) || !MainActivity.isInDiagnose
                    || diagFragment.controller.getDiagnoseInfo().getSoftPackageid() != null && diagFragment.controller.getDiagnoseInfo().getSoftPackageid().contains("DEMO")
                    || diagFragment.controller.getDiagnoseInfo().getDiagnoseStatue() < 2 || GDApplication.isLimitedVersion
                    || AppUtils.isCustomTheme(mContext) || GDApplication.isCustomLayout) {
                resetRightVisible(FEEDBACK_BUTTON, false);
            }
        } else if (this instanceof CarIconFragmentForAll) {
            resetRightVisible(FEEDBACK_BUTTON, false);
        }

        // Runs after the hide rules above, so SoftwareDetailFragment shows feedback when
        // isCarListFeedback is set, unless the JapanKorea rule below hides it again.
        if (GDApplication.isCarListFeedback && this instanceof SoftwareDetailFragment) {
            resetRightVisible(FEEDBACK_BUTTON, true);
        }

        // In insurance diagnosis outside insurance mode, four icons stay visible but disabled.
        if (DiagnoseController.getInstance().isDiagnoseType(DiagnoseController.TYPE_INSURANCE) && !DiagnoseController.getInstance().insuranceMode) {
            resetRightEnable(HOME_BUTTON, false);
            resetRightEnable(PRINT_BUTTON, false);
            resetRightEnable(IMMEDIATE_IM, false);
            resetRightEnable(BEIMAI_BUTTON, false);
        } else if (GDApplication.isCustomLayout && EvraLixManager.getInstance(this.mContext).isLoggedIn()) {
            resetRightVisible(HOME_BUTTON, false);
        }
        // IM is hidden when e0_2.isSettingEqual matches the apk_soft_name setting against
        // CRPMOT_IV_APP, or in simple mode.
        if (abbi.io.abbisdk.e0_2.isSettingEqual(mContext, "apk_soft_name", "CRPMOT_IV_APP") || AppUtils.isSimpleMode(mContext)) {
            resetRightVisible(IMMEDIATE_IM, false);
        }

        // Placed last so that it overrides any earlier rule that showed these three icons.
        if (GDApplication.isJapanKorea) {
            resetRightVisible(EXIT_BUTTON, false);
            resetRightVisible(PRINT_BUTTON, false);
            resetRightVisible(FEEDBACK_BUTTON, false);
        }

        // 首次显示反馈按钮时弹出一次提示
        if (getActivity() instanceof DiagnoseActivity && !((DiagnoseActivity) getActivity()).feedbackHandled) {
            // feedbackHandled belongs to the DiagnoseActivity instance, so the hint is shown at
            // most once per activity. It is set only when the icon is visible, so a hidden icon
            // leaves the hint for a later call.
            if (topButtonMap != null && topButtonMap.containsKey(FEEDBACK_BUTTON)) {
                BaseActivity activity = ((BaseActivity) getActivity());
                int position = topButtonMap.get(FEEDBACK_BUTTON).intValue();
                View v = null;
                ViewGroup p = activity.titleRightLayout;
                // An uninitialised title row is reported as ExceptionInInitializerError instead of
                // being skipped.
                if (p == null)
                    throw new ExceptionInInitializerError("please init view");
                int childCount = p.getChildCount();
                if (position >= 0 && position < childCount) {
                    v = activity.titleRightLayout.getChildAt(position);
                }
                if (v != null && v.getVisibility() == View.VISIBLE) {
                    ((DiagnoseActivity) getActivity()).feedbackHandled = true;
                    final View anchor = v;
                    // The 300 ms delay lets the title icons lay out, so the anchor's width and
                    // screen position are real. The popup takes the anchor's width and dismisses
                    // itself 1000 ms after being shown.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            spinner_diag = new SpinnerPopup(mContext, getString(R.string.feedback));
                            spinner_diag.listWidth = anchor.getWidth();
                            SpinnerPopup popup = spinner_diag;
                            if (anchor != null) {
                                popup.popupWindow.setOnDismissListener(new PopupDismissForwarder2(popup));
                                int[] location = new int[2];
                                anchor.getLocationOnScreen(location);
                                // A location of (0, 0) is taken to mean the anchor is not on
                                // screen yet, and the popup is not shown.
                                if (location[0] != 0 || location[1] != 0) {
                                    int offset = NetworkUtils.getDimensionInt(popup.context, R.dimen.home_page_bottom_padding);
                                    popup.popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, DensityUtils.dpToPx(offset) + location[0],
                                            anchor.getHeight() + location[1] - DensityUtils.dpToPx(5.0F));
                                }
                            }
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public final void run() {
                                    // onPause may already have dismissed and cleared the popup,
                                    // hence the check.
                                    if (spinner_diag != null) {
                                        spinner_diag.dismiss();
                                    }
                                }
                            }, 1000L);
                        }
                    }, 300L);
                }
            }
        }

    }

    /**
     * Bean icons are inserted at indexes 0, 1, and so on, ahead of existing icons. Their
     * TitleButtonBean tag is ignored by rightTitleClickEvent, so their taps go only to the bean's
     * own listener.
     */
    public void addTitleRightMenuHead(List<TitleButtonBean> menubeans) {
        if (!isBaseActivity()) {
            return;
        }
        BaseActivity activity = ((BaseActivity) getActivity());
        if (menubeans == null || menubeans.size() == 0)
            return;
        if (activity.titleRightLayout == null)
            return;
        activity.titleRightLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < menubeans.size(); i++) {
            TitleButtonBean menuBean = menubeans.get(i);

            View child = activity.splitHelper.createResourceView(menuBean.resDrawableId, i, activity.titleRightLayout.getChildCount());
            child.setTag(i);
            child.setTag(R.id.view_tag_menu, menuBean);
            if (menuBean.clickListener != null) {
                child.setOnClickListener(menubeans.get(i).clickListener);
            }

            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            activity.titleRightLayout.addView(child, i, p);
        }

    }

    /**
     * Matches by resDrawableId. Each bean removes at most one icon, the first match.
     */
    public void removeTitleRightMenu(List<TitleButtonBean> menubeans) {
        if (!isBaseActivity()) {
            return;
        }
        BaseActivity activity = ((BaseActivity) getActivity());
        if (menubeans == null || menubeans.size() == 0)
            return;

        if (activity.titleRightLayout == null)
            return;
        activity.titleRightLayout.setVisibility(View.VISIBLE);
        for (int j = 0; j < menubeans.size(); j++) {
            TitleButtonBean menuBean = menubeans.get(j);

            for (int i = 0; i < activity.titleRightLayout.getChildCount(); i++) {
                View child = activity.titleRightLayout.getChildAt(i);
                Object tag = child.getTag(R.id.view_tag_menu);
                if (tag != null && tag instanceof TitleButtonBean) {
                    TitleButtonBean titleButtonBean = (TitleButtonBean) tag;
                    if (menuBean.resDrawableId == titleButtonBean.resDrawableId) {
                        // Breaking right after the removal avoids continuing the loop over shifted
                        // child indexes.
                        activity.titleRightLayout.removeViewAt(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 设置右上角标题栏（带图标按钮）
     */
    public void resetTitleRightMenu(int... imageLocations) {
        // The early return applies only when the array is exactly one home icon on the listed
        // builds. Then the row is left as it was and no listener is installed.
        if (!isBaseActivity()) {
            return;
        }
        // 这些版本只有首页按钮时不设置
        if ((GDApplication.isLanvoria || GDApplication.hasSideReport || GDApplication.hasSideReportPlus || AppUtils.isHomeIconHidden(mContext))
                && imageLocations != null && imageLocations.length == 1 && imageLocations[0] == R.drawable.select_right_top_btn_home) {
            return;
        }

        ((BaseActivity) getActivity()).setTitleRightMenus(imageLocations);

        // 诊断界面顶部首页
        if (imageLocations != null && imageLocations.length == 1
                && imageLocations[0] == R.drawable.select_right_top_btn_home) {
            // JapanKorea builds replace the home icon with the back_home text menu, which
            // rightTitleClickEvent also treats as home.
            if (GDApplication.isJapanKorea) {
                ((BaseActivity) getActivity()).setTitleRightMenus(R.string.back_home);
            }
            bsetRightTopBtn = true;
            ((BaseActivity) getActivity()).rightMenuClickListener = rightTitleClickInterface;
        }
    }

    public void resetTitleRightMenu(View view) {
        if (!isBaseActivity()) {
            return;
        }
        ((BaseActivity) getActivity()).resetTitleRightMenu(view);
    }

    /**
     * Rebuilds the plus row from the map in its insertion order. A null map gives size -1 and an
     * empty map gives 0; both hide the row.
     */
    public void resetTitleRightPlus(LinkedHashMap<String, Integer> menuMap) {
        FragmentActivity context = getActivity();
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            activity.removeViewsFrom(activity.titleRightPlusLayout);
            int size = menuMap == null ? -1 : menuMap.size();
            if (activity.titleRightPlusLayout != null) {
                activity.titleRightPlusLayout.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
                if (size > 0) {
                    for (Map.Entry<String, Integer> entry : menuMap.entrySet()) {
                        Integer value = entry.getValue();
                        View item;
                        // Items of kind 1 are shown as a string resource drawn over a background
                        // image; other values become resource views.
                        if (activity.splitHelper.getResourceKind(value.intValue()) == 1) {
                            RelativeLayout layout = new RelativeLayout(activity);
                            item = layout;
                            ImageView imageView = new ImageView(activity);
                            imageView.setImageResource(R.drawable.title_button_bg_selector);
                            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                            layout.addView(imageView, imageParams);
                            RelativeLayout.LayoutParams textParams = LayoutParamsUtils.create(-2, -2, RelativeLayout.CENTER_IN_PARENT);
                            layout.addView(activity.splitHelper.createMarqueeText(activity.getString(value.intValue()), R.color.white, 20),
                                    textParams);
                        } else {
                            item = activity.splitHelper.createResourceView(value, -1, 0);
                        }
                        // The key string becomes the tag, which rightTitleClickInterface passes to
                        // rightTitleClickEventPlus when it receives index 999.
                        item.setTag(entry.getKey());
                        item.setOnClickListener(new TitlePlusClickListener(activity));
                        activity.titleRightPlusLayout.addView(item, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                    }
                }
                activity.layoutTitleRightButtons();
            }
        }
    }

    /**
     * 设置右上角标题栏
     */
    public void setTitleRightMenu(View view) {
        if (!(getActivity() instanceof BaseActivity)) {
            return;
        }
        ViewGroup linlayout = ((BaseActivity) getActivity()).titleRightLayout;
        // Every existing right title child is removed, so the passed view is the only one left.
        // titleRightLayout must not be null here.
        linlayout.removeAllViews();
        linlayout.addView(view);
    }

    /***
     * 设置标题
     */
    public void setTitle(String title) {
        if (!isBaseActivity()) {
            return;
        }
        ((BaseActivity) getActivity()).setTitle(title);
    }

    /**
     * 设置标题
     */
    public void setTitle(int title) {
        if (!isBaseActivity()) {
            return;
        }
        ((BaseActivity) getActivity()).setTitle(title);
    }

    /**
     * Hides the new-session buttons and disables sessions.
     */
    public void disableSession() {
        if (!isBaseActivity()) {
            return;
        }
        ((BaseActivity) getActivity()).hideNewSession();
        if (isBaseActivity()) {
            ((BaseActivity) getActivity()).setSessionEnabled(false);
        }
    }

    /**
     * The reverse of disableSession: shows the buttons and enables sessions.
     */
    public void showSession() {
        if (!isBaseActivity()) {
            return;
        }
        ((BaseActivity) getActivity()).showNewSessionButtons();
        ((BaseActivity) getActivity()).setSessionEnabled(true);
    }

    /**
     * 增加Fragment
     */
    public void addFragment(String clsName) {
        // An empty Bundle is passed, so getBundle on the new page returns a Bundle, not null.
        addFragment(clsName, new Bundle());
    }

    public void addFragment(String clsName, Bundle bundle) {
        // A new instance is made even if one with this tag exists. clsName must name a
        // BaseFragment subclass, or the cast fails.
        BaseFragment fragment = (BaseFragment) Fragment.instantiate(mContext, clsName);
        fragment.setBundle(bundle);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.layout_fragment_contanier, fragment, clsName);
        // The class name is both the tag and the back stack name, so the replace helpers can find
        // the fragment again.
        ft.addToBackStack(clsName);
        ft.commit();
    }

    /**
     * 替换Fragment
     *
     * @param clsName Fragment名
     */
    public void replaceFragment(String clsName) {
        replaceFragment(clsName, new Bundle());
    }

    public void replaceFragment(String clsName, Bundle bundle) {
        replaceFragment(clsName, bundle, true);
    }

    /**
     * 替换Fragment，已添加过的Fragment直接复用
     *
     * @param clsName Fragment名
     * @param bundle  bundle
     * @param isSave  是否加入回退栈
     */
    public void replaceFragment(String clsName, Bundle bundle, boolean isSave) {
        Fragment targetFragment = fragmentManager.findFragmentByTag(clsName);
        Logger2.log("BaseFragment", "Fragment Tag=" + clsName);
        // A fragment already held under this tag is reused, and only its bundle field is replaced.
        // Only a new instance also receives the bundle as arguments.
        if (null == targetFragment) {
            targetFragment = Fragment.instantiate(mContext, clsName);
            targetFragment.setArguments(bundle);
            Logger2.log("BaseFragment", "Fragment is not find");
        } else {
            Logger2.log("BaseFragment", "Fragment is  find");
        }
        ((BaseFragment) targetFragment).setBundle(bundle);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.layout_fragment_contanier, targetFragment, clsName);
        // Without isSave, back does not return to the previous fragment.
        if (isSave) {
            transaction.addToBackStack(clsName);
        }
        transaction.commit();
    }

    public void replaceFragment(String clsName, int cmd) {
        replaceFragment(clsName, new Bundle(), cmd);
    }

    public void replaceFragment(String clsName, int cmd, boolean isSave) {
        replaceFragment(clsName, new Bundle(), cmd, isSave);
    }

    public void replaceFragment(String clsName, Bundle bundle, int cmd) {
        Fragment targetFragment = fragmentManager.findFragmentByTag(clsName);
        if (null == targetFragment) {
            targetFragment = Fragment.instantiate(mContext, clsName);
        }

        ((BaseFragment) targetFragment).setBundle(bundle);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.layout_fragment_contanier, targetFragment, clsName);
        transaction.addToBackStack(clsName);
        // This overload always adds to the back stack and allows state loss, so it does not throw
        // when used after the activity has saved its state; the four-argument one commits
        // normally.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Same reuse as the three-argument replaceFragment, but without setting arguments.
     */
    public void replaceFragment(String clsName, Bundle bundle, int cmd, boolean isSave) {
        Fragment targetFragment = fragmentManager.findFragmentByTag(clsName);
        if (null == targetFragment) {
            targetFragment = Fragment.instantiate(mContext, clsName);
        }

        ((BaseFragment) targetFragment).setBundle(bundle);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.layout_fragment_contanier, targetFragment, clsName);
        if (isSave) {
            transaction.addToBackStack(clsName);
        }
        transaction.commit();
    }

    public void deleteAndAddFragment(String clsName, Bundle bundle) {
        deleteAndAddFragment(clsName, bundle, false);
    }

    /**
     * 移除已有的同名Fragment后重新添加
     *
     * @param clsName Fragment名
     * @param bundle  Bundle
     * @param isSave  是否加入回退栈
     */
    public void deleteAndAddFragment(String clsName, Bundle bundle, boolean isSave) {
        // The old instance is detached in its own transaction, then a fresh instance replaces the
        // container under the same tag. The two asynchronous commits run in the order they were
        // made.
        Fragment targetFragment = fragmentManager.findFragmentByTag(clsName);
        if (null != targetFragment) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.detach(targetFragment);
            ft.commit();
        }

        // Always a new instance, so any state held by the old page is not carried over.
        Fragment newFragment = Fragment.instantiate(mContext, clsName);
        ((BaseFragment) newFragment).setBundle(bundle);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.layout_fragment_contanier, newFragment, clsName);
        //如果还需要"返回操作"
        if (isSave) {
            transaction.addToBackStack(clsName);
        }
        transaction.commit();
    }


    public Bundle getBundle() {
        return bundle;
    }


    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getFragmentTitle() {
        return "";
    }

    public int getSelectItem() {
        return 0;
    }

    public int getTitleBarHeight() {
        // Reads the current height, which is 0 until the title layout has been measured.
        return ((BaseActivity) getActivity()).titleLayout.getHeight();
    }

    public TextView addMsgButton() {
        return ((BaseActivity) getActivity()).addMessageButton();
    }

    public void setCanZoomTextView(boolean bState) {
        BaseActivity context = ((BaseActivity) getActivity());
        context.zoomHintText.setVisibility(bState ? View.VISIBLE : View.GONE);
        if (GDApplication.isLanvoria2023 && bState) {
            TextView tv = context.zoomHintText;
            // Lanvoria2023 sets the zoom hint text to black through d0_2.setTextColorRes when it
            // is shown.
            abbi.io.abbisdk.d0_2.setTextColorRes(context.baseActivity, R.color.black, tv);
        }

    }

    /**
     * 设置右上角按钮（带下拉菜单功能）
     *
     * @param imageLocation  菜单按钮
     * @param stringLocation 菜单文字
     */
    public void showRightTopPopMenu(int[] imageLocation, int[] stringLocation) {
        // Builds a dialog menu in the top right corner and replaces the right title icons with a
        // single icon that toggles it. Later title taps are routed to this fragment.
        if (!isBaseActivity()) {
            return;
        }
        ((BaseActivity) getActivity()).rightMenuClickListener = rightTitleClickInterface;
        BaseActivity context = ((BaseActivity) getActivity());
        String[] popupTexts = AppUtils.popupTexts;
        View betterPopNewWindow = context.getLayoutInflater().inflate(R.layout.title_right_pop_menu, null);
        // The dialog is 20% of the screen width and is placed half a title height down, with the
        // background dimmed by 0.3.
        Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setContentView(betterPopNewWindow);
        LinearLayout infoLl = betterPopNewWindow.findViewById(R.id.title_right_pop_menu_main);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.dimAmount = 0.3f;
        int width = (int) (DensityUtils.getScreenSize()[0] * 0.2);
        lp.y = (int) GDApplication.appContext.getResources().getDimension(com.launch.core.R.dimen.maintitle_height) / 2;
        lp.width = width; // 宽度
        dialogWindow.setGravity(Gravity.TOP | Gravity.RIGHT);

        LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        valueParams.setMargins(AppUtils.dpToPx(context, 5.0f), 0, AppUtils.dpToPx(context, 5.0f), 0);

        // Buttons are added only when both arrays have the same length; otherwise the dialog stays
        // empty.
        if (imageLocation.length == stringLocation.length) {
            for (int i = 0; i < imageLocation.length; i++) {
                Button child = new Button(context);
                child.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
                child.setText(stringLocation[i]);
                child.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);// 文字靠左，垂直居中

                Drawable drawable = context.getResources().getDrawable(imageLocation[i]);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                child.setCompoundDrawablePadding(AppUtils.dpToPx(context, 5.0f));
                child.setCompoundDrawables(drawable, null, null, null);

                // Each button carries only its position tag, with no view_tag_menu tag.
                // resetRightEnable reaches it by topButtonMap position;
                // resetRightTitleMenuVisibleByResId skips it.
                child.setTag(i);
                child.setOnClickListener(new DialogButtonClickListener(context, betterPopNewWindow, dialog));
                infoLl.addView(child);
                // Every button except the last gets a bottom divider background.
                if (i != imageLocation.length - 1) {
                    child.setBackgroundResource(R.drawable.edittext_bottom_line);
                } else {
                    child.setBackgroundResource(0);
                }
            }
        }

        // resetRightEnable and resetRightEnableForLanvoria read this pop menu.
        context.titleRightPopMenu = (LinearLayout) dialog.findViewById(R.id.title_right_pop_menu_main);


        context.removeViewsFrom(context.titleRightLayout, new View[]{null});
        if (context.titleRightLayout != null) {
            context.titleRightLayout.setVisibility(View.VISIBLE);
            // The single icon that replaces the title row. DialogToggleClickListener opens and
            // closes the dialog.
            View modifyBrushCtrl = context.splitHelper.createResourceView(R.drawable.mon_share_message_land, -1, 0);
            modifyBrushCtrl.setOnClickListener(new DialogToggleClickListener(dialog));
            context.titleRightLayout.addView(modifyBrushCtrl);
        }
    }

    /**
     * No host check: a host that is not a BaseActivity throws ClassCastException here.
     */
    public void setRightTitleClickInterface(OnViewActionListener listener) {
        BaseActivity activity = ((BaseActivity) getActivity());
        activity.rightMenuClickListener = listener;
    }

    // 顶部右侧菜单
    public OnViewActionListener rightTitleClickInterface = new OnViewActionListener() {
        @Override
        public final void onAction(int index, View v) {
            // 999 sends the tap to the plus handler with the view's String tag, as set by
            // resetTitleRightPlus. Any other index goes to rightTitleClickEvent.
            if (index == 999) {
                rightTitleClickEventPlus((String) v.getTag(), v);
            } else {
                rightTitleClickEvent(index, v);
            }
        }
    };

    /** Lets the activity reach this fragment on a mouse wheel scroll (BaseActivity.onScrollUp/onScrollDown). */
    public final class PointerScrollHandler implements OnPointerScrollListener {
        public final BaseFragment outer = BaseFragment.this;
    }

    /**
     * Installed on the host only when a page calls initPointerScrollEvent.
     */
    public OnPointerScrollListener pointerScrollEventInterface = new PointerScrollHandler();

    /**
     * 语音指令: 自定义命令监听
     */
    public boolean onSpeechListenerByTitle(final String orderWord) {
        // The fragment's own buttons are checked first, and the activity bar is the fallback.
        for (int i = 0; i < views_fragment.size(); i++) {
            RelativeLayout rvLayout = (RelativeLayout) views_fragment.get(i);
            TextView tv = (TextView) rvLayout.getChildAt(0);
            // Only a visible label whose text matches counts.
            if (tv.getVisibility() == View.VISIBLE && abbi.io.abbisdk.b0_2.textEquals(tv, orderWord)) {
                // A matching disabled button is still reported as handled, after a toast, so the
                // command does not fall through to another button.
                if (!tv.isEnabled()) {
                    AppHelper.getInstance().showToast(mContext.getString(R.string.speech_cannot_deal_cmd));
                    return true;
                }
                // The click runs through the button's own listener, just like a tap.
                views_fragment.get(i).performClick();
                return true;
            }
        }
        if (getActivity() instanceof BaseActivity) {
            return ((BaseActivity) getActivity()).performBottomMenuByText(orderWord);
        }

        return false;
    }


    /**
     * 根据按钮标题设置底部按钮选中状态
     *
     * @param p       v
     * @param name    按钮标题
     * @param isCheck checked
     */
    public void setBottomRightCheckByText(ViewGroup p, String name, boolean isCheck) {
        // Checked buttons get a pressed background chosen by theme, and unchecked buttons get the
        // normal one. The state is recorded in this fragment's map, not in the activity's.
        for (int i = 0; i < views_fragment.size(); i++) {
            RelativeLayout rvLayout = (RelativeLayout) views_fragment.get(i);
            TextView tv = (TextView) rvLayout.getChildAt(0);
            if (tv != null && abbi.io.abbisdk.b0_2.textEquals(tv, name)) {
                View btn = views_fragment.get(i);
                if (btn != null) {
                    if (isCheck) {
                        int drawId = 0;
                        if (AppUtils.isLanvoriaTheme()) {
                            if (GDApplication.isPressSelectorStyle) {
                                btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bottom_btn_bg_press_selector));
                            } else {
                                if (GDApplication.isLanvoria2023) {
                                    btn.setBackgroundResource(R.drawable.lanvoria_bottom_button_bg_white_checked);
                                    tv.setTextColor(getResources().getColor(R.color.black));
                                } else {
                                    drawId = AppUtils.getAttrResId(mContext, R.attr.bottom_button_bg_pressed);
                                    btn.setBackgroundResource(drawId);
                                }
                            }
                        } else {
                            // Outside Lanvoria themes, custom themes and themed bottom buttons use
                            // the pressed attribute; others use the core pressed drawable.
                            drawId = AppUtils.isCustomTheme(mContext) || AppUtils.isThemedBottomButton(mContext) ?
                                    AppUtils.getAttrResId(mContext, R.attr.bottom_button_bg_pressed) : com.launch.core.R.drawable.bottom_button_bg_pressed;
                            btn.setBackgroundResource(drawId);
                        }
                    } else {
                        int drawId = 0;
                        if (AppUtils.isLanvoriaTheme()) {
                            if (!GDApplication.isLanvoria2023) {
                                btn.setBackgroundDrawable(AppUtils.getBottomButtonBackground(mContext));
                            } else {
                                drawId = R.drawable.bottom_button_bg_selector_lanvoria2023;
                                btn.setBackgroundResource(drawId);
                            }
                        } else {
                            drawId = AppUtils.isCustomTheme(mContext) || AppUtils.isThemedBottomButton(mContext) ?
                                    AppUtils.getAttrResId(mContext, R.attr.bottom_button_bg) : com.launch.core.R.drawable.bottom_button_bg;
                            btn.setBackgroundResource(drawId);
                        }
                        if (!btn.isEnabled()) {
                            btn.setEnabled(false);
                        }
                    }
                    // The String name is the key. getBottomIsCheck reads the activity's map, not
                    // this one.
                    map.put(name, isCheck);
                }
            }
        }
    }

    /**
     * Checked state by button name, written by the views_fragment variant of
     * setBottomRightCheckByText.
     */
    public Map<Object, Boolean> map = new HashMap<Object, Boolean>();


    /**
     * 根据按钮标题设置底部按钮选中状态
     *
     * @param name    按钮标题
     * @param isCheck checked
     */
    public void setBottomRightCheckByText(String name, boolean isCheck) {
        // Activity-bar variant; it writes bottomButtonStates, which getBottomIsCheck(String) reads
        // back.
        if (!isBaseActivity()) {
            return;
        }
        BaseActivity activity = ((BaseActivity) getActivity());
        for (int i = 0; i < activity.bottomMenuItems.size(); i++) {
            RelativeLayout rvLayout = (RelativeLayout) activity.bottomMenuItems.get(i);
            TextView tv = (TextView) rvLayout.getChildAt(0);
            if (abbi.io.abbisdk.b0_2.textEquals(tv, name)) {
                View btn = activity.bottomMenuItems.get(i);
                if (btn != null) {
                    if (isCheck) {
                        int drawId = 0;
                        if (AppUtils.isLanvoriaTheme()) {
                            if (GDApplication.isPressSelectorStyle) {
                                btn.setBackground(ContextCompat.getDrawable(activity.baseActivity, R.drawable.bottom_btn_bg_press_selector));
                            } else {
                                if (GDApplication.isLanvoria2023) {
                                    btn.setBackgroundResource(R.drawable.lanvoria_bottom_button_bg_white_checked);
                                    tv.setTextColor(activity.getResources().getColor(R.color.black));
                                } else {
                                    drawId = AppUtils.getAttrResId(activity, R.attr.bottom_button_bg_pressed);
                                    btn.setBackgroundResource(drawId);
                                }
                            }
                        } else {
                            drawId = AppUtils.isCustomTheme(activity.baseActivity) || AppUtils.isThemedBottomButton(activity.baseActivity) ?
                                    AppUtils.getAttrResId(activity, R.attr.bottom_button_bg_pressed) : com.launch.core.R.drawable.bottom_button_bg_pressed;
                            btn.setBackgroundResource(drawId);
                        }
                    } else {
                        int drawId = 0;
                        if (AppUtils.isLanvoriaTheme()) {
                            if (!GDApplication.isLanvoria2023) {
                                btn.setBackgroundDrawable(AppUtils.getBottomButtonBackground(activity));
                            } else {
                                drawId = R.drawable.bottom_button_bg_selector_lanvoria2023;
                                btn.setBackgroundResource(drawId);
                            }
                        } else {
                            drawId = com.launch.core.R.drawable.bottom_button_bg;
                            btn.setBackgroundResource(drawId);
                        }
                        if (!btn.isEnabled()) {
                            btn.setEnabled(false);
                        }
                    }
                    // Every matching button writes the same name key, so the state of the last
                    // match is what remains.
                    activity.bottomButtonStates.put(name, isCheck);
                }
            }
        }
    }

    public void showTitleRightPlus() {
        FragmentActivity context = getActivity();
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).titleRightPlusLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideTitleRightPlus() {
        FragmentActivity context = getActivity();
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).titleRightPlusLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the xiaoYuan view when the host has one; no view means no change.
     */
    public void showXiaoYuan() {
        FragmentActivity context = getActivity();
        if (context instanceof BaseActivity) {
            ImageView rv = ((BaseActivity) context).xiaoYuanView;
            if (rv != null)
                rv.setVisibility(View.VISIBLE);
        }
    }

    public void hideBottomLeftText() {
        ((BaseActivity) getActivity()).hideBottomLeftTexts();
    }

    public void hideXiaoYuan() {
        FragmentActivity context = getActivity();
        if (context instanceof BaseActivity) {
            ImageView rv = ((BaseActivity) context).xiaoYuanView;
            if (rv != null)
                rv.setVisibility(View.GONE);
        }
    }

    /**
     * 设置顶部标题栏（中部）
     */
    public void resetTitleMiddleMenu(View view) {
        if (!isBaseActivity()) {
            return;
        }
        ((BaseActivity) getActivity()).resetTitleMiddleMenu(view);
    }

    /**
     * 设置顶部标题栏（左侧）
     */
    public void resetTitleLeftMenu(Object view) {
        // Java picks this overload only when the argument's static type is not View; a View
        // argument goes to the overload below.
        if (!isBaseActivity()) {
            return;
        }
        ((BaseActivity) getActivity()).setTitleMiddle(view);
    }

    public void resetTitleLeftMenu(View view) {
        if (!isBaseActivity()) {
            return;
        }
        ((BaseActivity) getActivity()).resetTitleLeftMenu(view);
    }

    /**
     * 设置标题按钮是否可见
     */
    public void resetRightTitleMenuVisible(boolean isVisible) {
        if (!isBaseActivity()) {
            return;
        }
        ((BaseActivity) getActivity()).setTitleRightItemsVisible(isVisible);
    }

    /**
     * 设置右上角按钮的可见性
     */
    public void resetRightVisible(String menuKey, boolean isVisible) {
        // A key missing from topButtonMap is ignored, so rules for icons that were never added do
        // nothing.
        if (!isBaseActivity()) {
            return;
        }
        if (topButtonMap.containsKey(menuKey)) {
            ((BaseActivity) getActivity()).setTitleRightItemsVisible(isVisible, topButtonMap.get(menuKey).intValue());
        }
    }

    /**
     * 设置指定右上角按钮可见
     *
     * @param isVisible      是否可见
     * @param imageLocations 指定按钮参数
     */
    public void resetRightTitleMenuVisible(boolean isVisible, int... imageLocations) {
        if (!isBaseActivity()) {
            return;
        }
        ((BaseActivity) getActivity()).setTitleRightItemsVisible(isVisible, imageLocations);
    }

    /**
     * 设置指定右上角按钮可见
     *
     * @param resId     指定按钮参数
     * @param isVisible 是否可见
     */
    public void resetRightTitleMenuVisibleByResId(int resId, boolean isVisible) {
        // Searches both the title icons and the pop menu. Every child whose Integer view_tag_menu
        // tag equals resId changes; children without that tag are skipped.
        if (!isBaseActivity()) {
            return;
        }
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity.titleRightLayout != null) {
            if (activity.titleRightLayout.getChildCount() > 0) {
                for (int i = 0; i < activity.titleRightLayout.getChildCount(); i++) {
                    View child = activity.titleRightLayout.getChildAt(i);
                    Object tag = child.getTag(R.id.view_tag_menu);
                    if (tag == null) {
                        continue;
                    }
                    if (tag instanceof Integer) {
                        int r = ((Integer) tag);
                        if (resId == r) {
                            child.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                        }
                    }
                }
            }
            if (activity.titleRightPopMenu != null && activity.titleRightPopMenu.getChildCount() > 0) {
                for (int i = 0; i < activity.titleRightPopMenu.getChildCount(); i++) {
                    View child = activity.titleRightPopMenu.getChildAt(i);
                    Object tag = child.getTag(R.id.view_tag_menu);
                    if (tag == null) continue;
                    if (tag instanceof Integer) {
                        int r = ((Integer) tag);
                        if (resId == r) {
                            child.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置右上角按钮是否可点击
     */
    public void resetRightEnable(String menuKey, boolean enabled) {
        if (!isBaseActivity()) {
            return;
        }
        if (topButtonMap.containsKey(menuKey)) {
            BaseActivity activity = ((BaseActivity) getActivity());
            int position = topButtonMap.get(menuKey).intValue();
            View child;
            // Under isLanvoria the position from topButtonMap indexes the pop menu rather than the
            // title icons, and the pop menu button is recoloured as well.
            if (!GDApplication.isLanvoria) {
                // getChildAt returns null when the position is out of range, so a stale position
                // leaves the row unchanged.
                child = activity.titleRightLayout.getChildAt(position);
            } else {
                // When no pop menu has been built, child is null and nothing changes.
                ViewGroup popMenu = activity.titleRightPopMenu;
                if (popMenu != null) {
                    child = popMenu.getChildAt(position);
                    if (child != null) {
                        Button button = (Button) child;
                        int colorRes;
                        if (enabled) {
                            button.setEnabled(true);
                            colorRes = R.color.black;
                        } else {
                            button.setEnabled(false);
                            colorRes = R.color.dark_gray_lanvoria;
                        }
                        button.setTextColor(activity.getResources().getColor(colorRes));
                    }
                } else {
                    child = null;
                }
            }
            if (child != null) {
                child.setEnabled(enabled);
            }
        }

    }

    /**
     * Under isLanvoria, every pop menu button whose text equals menuName, ignoring case, gets the
     * enabled state, colour and visibility. Every child is cast to Button.
     */
    public void resetRightEnableForLanvoria(String menuName, boolean enabled, int visibility) {
        if (!isBaseActivity()) {
            return;
        }
        BaseActivity activity = (BaseActivity) getActivity();
        if (GDApplication.isLanvoria && activity.titleRightPopMenu != null) {
            for (int i = 0; i < activity.titleRightPopMenu.getChildCount(); i++) {
                Button sign = (Button) activity.titleRightPopMenu.getChildAt(i);
                if (sign != null && sign.getText().toString().equalsIgnoreCase(menuName)) {
                    sign.setEnabled(enabled);
                    sign.setTextColor(activity.getResources().getColor(enabled ? R.color.black : R.color.dark_gray_lanvoria));
                    sign.setVisibility(visibility);
                }
            }
        }
    }

    public void setLeftImage(Drawable drawable) {
        // Pages in the CN locale keep the default left title background.
        if (!LocaleUtils.getLocaleCountry().equalsIgnoreCase("CN")) {
            if (!isBaseActivity()) {
                return;
            }
            ((BaseActivity) getActivity()).titleLeftLayout.setBackgroundDrawable(drawable);
        }
    }

    public void setTopMiddleAreaListener(View.OnClickListener listener) {
        if (!isBaseActivity()) {
            return;
        }
        BaseActivity context = ((BaseActivity) getActivity());
        RelativeLayout layout = context.findViewById(R.id.title_layout);
        layout.setOnClickListener(listener);
    }

    public void setTopRightAreaListener(View.OnClickListener listener) {
        if (!isBaseActivity()) {
            return;
        }
        BaseActivity context = ((BaseActivity) getActivity());
        LinearLayout layout = context.findViewById(R.id.title_right_layout);
        layout.setOnClickListener(listener);
    }

    /**
     * Every activity bottom item whose label matches is renamed. The bar layout is not recomputed.
     */
    public void resetBottomRightViewTextByStrId(String name, String text) {
        if (!isBaseActivity()) {
            return;
        }
        BaseActivity activity = ((BaseActivity) getActivity());
        for (int i = 0; i < activity.bottomMenuItems.size(); i++) {
            RelativeLayout rvLayout = (RelativeLayout) activity.bottomMenuItems.get(i);
            TextView tv = (TextView) rvLayout.getChildAt(0);
            if (abbi.io.abbisdk.b0_2.textEquals(tv, name)) {
                tv.setText(text);
            }
        }
    }

    public void setFragmentBottomButton(FlexboxLayout v, BottomButtonPageBean... buttonPages) {
        LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        p1.setMargins(5, 5, 5, 5);
        if (buttonPages != null) {
            v.setVisibility(View.VISIBLE);
            v.removeAllViews();
            if (buttonPages.length > 0) {
                BottomButtonPageBean button = buttonPages[0];
                TextView tButton = (TextView) getLayoutInflater().inflate(R.layout.layout_button_item, null);
                throw null;
            }
        }
    }

    public void setActivityBottomButton(BottomButtonPageBean... buttonPages) {
        if (getActivity() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) getActivity();
            if (buttonPages == null) return;
            activity.bottomLayout.setVisibility(View.VISIBLE);//底部栏主布局可见
            if (activity.bottomRightLayout == null)
                activity.bottomRightLayout = (LinearLayout) activity.findViewById(R.id.bottom_right_layout);    // 底部按钮总布局;
            activity.bottomRightLayout.removeAllViews();    // 清除所有子布局
            LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            p1.setMargins(5, 5, 5, 5);
            if (buttonPages.length > 0) {
                BottomButtonPageBean button = buttonPages[0];
                activity.bottomRightLayout.setGravity(Gravity.RIGHT);
                TextView tButton = (TextView) activity.getLayoutInflater().inflate(R.layout.layout_button_item, null);
                throw null;
            }
        }
    }

    /**
     * Gives the activity bar exactly one record button, placed last. An existing record button is
     * removed, and the other buttons get the plain Lanvoria2023 style.
     */
    public void addBottomRightRecordForMM5() {
        if (!isBaseActivity()) {
            return;
        }
        BaseActivity activity = (BaseActivity) getActivity();
        try {
            // The loop runs from the end, so removing a child does not shift the indexes still to
            // be visited.
            for (int i = activity.bottomRightLayout.getChildCount() - 1; i >= 0; i--) {
                if (activity.bottomRightLayout.getChildAt(i) instanceof RelativeLayout) {
                    RelativeLayout item = (RelativeLayout) activity.bottomRightLayout.getChildAt(i);
                    if (item.getChildCount() > 0 && item.getChildAt(0) instanceof TextView) {
                        TextView tv = (TextView) item.getChildAt(0);
                        if (tv.getText().toString().equals(activity.getString(R.string.btn_record))) {
                            activity.bottomRightLayout.removeViewAt(i);
                            // The item is removed from bottomMenuItems too, so index-based helpers
                            // stay aligned with the layout.
                            activity.bottomMenuItems.remove(item);
                        } else {
                            tv.setTextColor(activity.baseActivity.getResources()
                                    .getColor(R.color.lanvoria2023_buttombutton_textcolor));
                            item.setBackgroundResource(R.drawable.bottom_button_bg_selector_lanvoria2023);
                        }
                    }
                }
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            params.setMargins(0, 0, (int) activity.getResources().getDimension(R.dimen.bottom_button_margin), 0);
            RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lineParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            RelativeLayout layout = new RelativeLayout(activity.baseActivity);
            layout.setBackground(AppUtils.getBottomButtonBackground(activity.baseActivity));
            View view = new View(activity.baseActivity);
            TextView textView = activity.splitHelper.createMarqueeText(activity.baseActivity.getString(R.string.btn_record), R.color.white,
                    !GDApplication.isLargeTextMode && !GDApplication.isLargeTitleMode ? NetworkUtils.getDimensionInt(activity.baseActivity, R.dimen.diag_title_textsize)
                            : NetworkUtils.getDimensionInt(activity.baseActivity, R.dimen.upgrade_center_title_textsize));
            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            textView.setLayoutParams(textParams);
            Drawable drawable = activity.baseActivity.getResources().getDrawable(R.drawable.lanvoria2023_bottom_record);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setCompoundDrawablePadding(15);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.baseActivity.getResources().getDimension(R.dimen.dialog_txttitle_size));
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setTextColor(activity.baseActivity.getResources().getColor(R.color.lanvoria2023_buttombutton_textcolor_zero));
            layout.addView(textView, textParams);
            layout.addView(view, lineParams);
            // The position tag is the child count before adding, which is the index the new button
            // will have.
            layout.setTag(Integer.valueOf(activity.bottomRightLayout.getChildCount()));
            layout.setTag(R.id.view_tag_menu, Integer.valueOf(R.string.btn_record));
            // Both record tags start at 0; RecordToggleClickListener reads them together with the
            // text view it is given.
            layout.setTag(R.id.view_record_res, Integer.valueOf(0));
            layout.setTag(R.id.view_record_result, Integer.valueOf(0));
            layout.setOnClickListener(new RecordToggleClickListener(activity, textView));
            activity.bottomMenuItems.add(layout);
            activity.bottomRightLayout.addView(layout, params);
            // Recounts from the list, so the new record button is included.
            activity.visibleBottomCount = activity.bottomMenuItems.size();
        } catch (Exception e) {
            // Any failure, such as missing layouts, is printed and the bar is left partly updated.
            e.printStackTrace();
        }
    }

    public void addBottomRightResultSuccessForMM5(int textResId) {
        if (!isBaseActivity()) {
            return;
        }
        BaseActivity activity = (BaseActivity) getActivity();
        try {
            ((RelativeLayout) activity.findViewById(R.id.lanvoria2023_result_success_area)).setVisibility(View.VISIBLE);
            // Any previous text is removed, so the area shows one message at a time.
            ViewGroup successLayout = (LinearLayout) activity.findViewById(R.id.lanvoria2023_result_success);
            successLayout.removeAllViews();
            TextView textView = activity.splitHelper.createMarqueeText(activity.baseActivity.getString(textResId), R.color.white,
                    !GDApplication.isLargeTextMode && !GDApplication.isLargeTitleMode ? NetworkUtils.getDimensionInt(activity.baseActivity, R.dimen.diag_title_textsize)
                            : NetworkUtils.getDimensionInt(activity.baseActivity, R.dimen.upgrade_center_title_textsize));
            textView.setTextSize(activity.baseActivity.getResources().getDimension(R.dimen.dialog_txttitle_size));
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setTextColor(activity.baseActivity.getResources().getColor(R.color.lanvoria2023_bottombutton_result_success_strike));
            successLayout.addView(textView);
        } catch (Exception e) {
            // A missing result area is caught here and printed.
            e.printStackTrace();
        }
    }

    /**
     * Returns the first matching button in views_fragment, or null.
     */
    public View getBottomButtonViewText(String name) {
        for (int i = 0; i < views_fragment.size(); i++) {
            TextView tv = (TextView) ((RelativeLayout) views_fragment.get(i)).getChildAt(0);
            if (tv != null && abbi.io.abbisdk.b0_2.textEquals(tv, name)) {
                return views_fragment.get(i);
            }
        }
        return null;
    }

    public View getBottomRightViewByText(String name) {
        if (!isBaseActivity()) {
            // A host that is not a BaseActivity gives a new detached View, while no match gives
            // null, so callers must handle both.
            return new View(mContext);
        }
        BaseActivity activity = (BaseActivity) getActivity();
        for (int i = 0; i < activity.bottomMenuItems.size(); i++) {
            if (abbi.io.abbisdk.b0_2.textEquals((TextView) ((RelativeLayout) activity.bottomMenuItems.get(i)).getChildAt(0), name)) {
                return activity.bottomMenuItems.get(i);
            }
        }
        return null;
    }

    public int getBottomRightVisibilityByText(String name) {
        // -1 means no button matched. If several match, the last one's visibility is returned.
        int visibility = -1;
        for (int i = 0; i < views_fragment.size(); i++) {
            TextView tv = (TextView) ((RelativeLayout) views_fragment.get(i)).getChildAt(0);
            if (tv != null && abbi.io.abbisdk.b0_2.textEquals(tv, name)) {
                View view = views_fragment.get(i);
                if (view != null) {
                    visibility = view.getVisibility();
                }
            }
        }
        return visibility;
    }

    public View getBottomRightView(int rightIndex) {
        if (!isBaseActivity()) {
            return new View(mContext);
        }
        BaseActivity activity = (BaseActivity) getActivity();
        // A host that is not a BaseActivity gives a detached View, while an out-of-range index
        // gives null.
        return activity.bottomMenuItems.size() <= rightIndex ? null : activity.bottomMenuItems.get(rightIndex);
    }

    public String getBottomRightViewText(ViewGroup p, int rightIndex) {
        // An out-of-range index gives an empty string instead of throwing.
        if (views_fragment.size() <= rightIndex) {
            return "";
        }
        ViewGroup item = (RelativeLayout) views_fragment.get(rightIndex);
        if (item != null) {
            return ((TextView) item.getChildAt(0)).getText().toString();
        }
        return "";
    }

    /**
     * Three outcomes: an empty string for an empty list or a null tag, null when no button carries
     * the tag, and the label text otherwise.
     */
    public String getBottomRightViewTextByTag(ViewGroup p, Object tag) {
        if (views_fragment != null && !views_fragment.isEmpty() && tag != null) {
            for (int i = 0; i < views_fragment.size(); i++) {
                if (tag.equals(views_fragment.get(i).getTag(R.id.view_tag_menu))) {
                    ViewGroup item = (RelativeLayout) views_fragment.get(i);
                    if (item != null) {
                        return ((TextView) item.getChildAt(0)).getText().toString();
                    }
                }
            }
            return null;
        }
        return "";
    }

    /**
     * Same three outcomes as the views_fragment variant, plus an empty string when the host is not
     * a BaseActivity.
     */
    public String getBottomRightViewTextByTag(Object tag) {
        if (!isBaseActivity()) {
            return "";
        }
        String text = "";
        BaseActivity activity = (BaseActivity) getActivity();
        ArrayList views = activity.bottomMenuItems;
        if (views != null && !views.isEmpty() && tag != null) {
            for (int i = 0; i < activity.bottomMenuItems.size(); i++) {
                if (tag.equals(activity.bottomMenuItems.get(i).getTag(R.id.view_tag_menu))) {
                    ViewGroup item = (RelativeLayout) activity.bottomMenuItems.get(i);
                    if (item != null) {
                        return ((TextView) item.getChildAt(0)).getText().toString();
                    }
                }
            }
            text = null;
        }
        return text;
    }

    public int getBottomRightVisibleNum() {
        if (!isBaseActivity()) {
            return 0;
        }
        return ((BaseActivity) getActivity()).getVisibleBottomCount();
    }

    public boolean isBaseActivity() {
        // False while detached, because getActivity() is then null and instanceof gives false.
        // Nearly every helper here relies on this guard.
        return getActivity() instanceof BaseActivity;
    }

    public boolean isMultiWindow() {
        // Applies only above Android M and only when the activity has a parent, whose multi-window
        // state is then returned.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && getActivity() != null && getActivity().getParent() != null) {
            return (getActivity().getParent() != null ? getActivity().getParent() : getActivity()).isInMultiWindowMode();
        }
        return false;
    }

    public boolean isOldRemoteCarUserFlag() {
        // True when remote info exists and its diagnose status is 1.
        return DiagnoseController.getInstance().getRemoteInfo() != null && DiagnoseController.getInstance().getRemoteInfo().getDiagnoseStatue() == 1;
    }

    public boolean isRemoteCarUserFlag() {
        // Delegates to the controller, unlike the status-based checks around it.
        return DiagnoseController.getInstance().isRemoteCarUser();
    }

    public boolean isRemoteTechFlag() {
        return DiagnoseController.getInstance().getRemoteInfo() != null && DiagnoseController.getInstance().getRemoteInfo().getDiagnoseStatue() == 1;
    }

    public void onNewIntent(Intent intent) {
    }

    public void popBackStack() {
        if (fragmentManager != null) {
            try {
                // Runs the pop at once. Exceptions, such as IllegalStateException after the state
                // has been saved, are printed instead of propagating.
                fragmentManager.popBackStackImmediate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void resetBottomBackground(int rightIndex, int resId) {
        if (!isBaseActivity()) {
            return;
        }
        BaseActivity activity = (BaseActivity) getActivity();
        // An out-of-range index is ignored.
        if (activity.bottomMenuItems.size() > rightIndex) {
            View view = activity.bottomMenuItems.get(rightIndex);
            if (view != null) {
                view.setBackgroundResource(resId);
            }
        }
    }

    public void resetBottomBackgroundByStrId(String name, int resId) {
        if (!isBaseActivity()) {
            return;
        }
        ((BaseActivity) getActivity()).setBottomButtonBackground(name, resId);
    }

    public void resetBottomMenuWidth(int width) {
        if (!isBaseActivity()) {
            return;
        }
        BaseActivity activity = (BaseActivity) getActivity();
        int height = (int) activity.getResources().getDimension(com.launch.core.R.dimen.maintitle_height);
        // A fixed width, the main title height, and alignment to the bottom right of the parent
        // RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        activity.bottomLayout.setPadding(5, 5, 5, 5);
        activity.bottomLayout.setLayoutParams(params);
    }

    public void resetBottomRightVisibility(int rightIndex, boolean isVisible) {
        if (!isBaseActivity()) {
            return;
        }
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity.bottomMenuItems.size() > rightIndex) {
            View view = activity.bottomMenuItems.get(rightIndex);
            if (view != null) {
                if (isVisible) {
                    // visibleBottomCount changes only on a real transition, so repeating a call
                    // does not skew it.
                    if (view.getVisibility() != View.VISIBLE) {
                        activity.visibleBottomCount++;
                    }
                    view.setVisibility(View.VISIBLE);
                } else {
                    if (view.getVisibility() == View.VISIBLE) {
                        activity.visibleBottomCount--;
                    }
                    view.setVisibility(View.GONE);
                }
                // The bar is laid out again before its own visibility is decided from the updated
                // count.
                activity.layoutBottomButtons();
                int visibleCount = activity.visibleBottomCount;
                // With no visible buttons the bar is hidden only under isLanvoria. With some visible,
                // it is shown unless the activity has hidden the bottom bar.
                if (visibleCount == 0 && GDApplication.isLanvoria) {
                    activity.setBottomLayoutVisibility(View.GONE);
                } else if (visibleCount > 0 && !activity.isDiagnoseActive()) {
                    activity.setBottomLayoutVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void resetRightBackground(int itemIndex, int resId) {
        if (!isBaseActivity()) {
            return;
        }
        // getChildAt returns null for an out-of-range index, so such calls do nothing.
        View child = ((BaseActivity) getActivity()).titleRightLayout.getChildAt(itemIndex);
        if (child != null) {
            child.setBackgroundResource(resId);
        }
    }

    /**
     * The listener is ignored, so this page never reports size changes through it.
     */
    @Override
    public void setOnMutiSizeChangeListener(SizeChangeListener listener) {
    }
}
