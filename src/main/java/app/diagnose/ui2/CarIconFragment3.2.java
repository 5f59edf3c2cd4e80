package app.diagnose.ui2;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import app.data.db.DatabaseHelper;
import app.report2.EcuFileUtils;
import app.report2.VdsRegisterTask;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import common.Utils;
import app.diagnose.report.KeyHandler;
import eq.TaskExecutor;
import app.cert.SoftPackagePurchase;
import app.common.AppConfig;
import ja.FileSelectedEvent;
import app.dialog.LoadingDialog3;
import app.dialog.MessageDialog;
import ka.EventBus;
import ka.EventListener;
import host.ActivityHost;
import host.ActivityResultHandler;
import logging.Logger2;
import prefs.PreferenceHelper;
import app.util5.AppUtils;
import app.util5.DimenUtils;
import app.diagnose3.HttReporter;
import app.common.toast.ToastUtils;
import app.history2.HistoryPresenterFactory;
import app.cardata.CarIcon;
import app.report8.CarIconAdapter3;
import app.report8.FragmentGridPanel;
import app.common.resource.CarIconTask;
import java.util.List;

/**
 * Car icon grid fragment. Many fields stay null unless their feature flag is on when the activity
 * is created: packageAreaPicker, carIconHelper, searchEditText and dataHolder. Code that uses them
 * must check for null first.
 */
public class CarIconFragment3 extends BaseFragment implements KeyHandler, ActivityResultHandler, EventListener {
    public View carIconFirstPageView, carIconSecondPageView, carIconThirdPageView, carIconFourthPageView;
    public View carIconFifthPageView, carIconSixthPageView;
    public MyViewPager viewPager;
    public PagerSlidingTabStrip tabStrip = null;
    public View bottomLayout2;
    public RelativeLayout tabsContainer;
    public RelativeLayout bottomMenuLayout;
    public ClearEditText searchEditText;
    public SoftPackagePurchase packageAreaPicker;
    public LoadingDialog3 loadingDialog, stringLoadingDialog;
    public FinishCallback carIconHelper = null;
    public DatabaseHelper carDataManager;
    public ActivityHost listPresenter = null;
    public Handler messageHandler;
    public boolean isHeavyDuty;
    public boolean learnMode;
    public boolean showHeavydutyClassification;

    public boolean customizedFlag;
    public boolean isMultiWindowDisabled = false;

    public MessageDialog carTypeDialog;
    public String carSerialNo;
    public String heavydutySerialNo;
    public String serialNo;
    public VdsRegisterTask dataHolder;

    public GridView gridFirst;
    public GridView brandGrid, brandGrid2;
    public GridView gridViewSecondary;
    public GridView gridViewThird;
    public LinearLayout contentLayout;

    public SystemDialogReceiver closeDialogReceiver;

    public static SparseArray<List<CarIcon>> cachedCarData ;
    public GridView areaGrid;
    public int selectedIndex = -1;
    public String searchKeyword = "";
    public View emptyView;

    public FragmentGridPanel brandAdapter;
    public FragmentGridPanel ecuAdapter;
    public FragmentGridPanel carSeriesData;
    public SearchTextWatcher searchWatcher;

    public boolean showBottomMenu = false;
    public boolean hasCommonlyUsed = false;

    public boolean hasEobd = false;
    public boolean hasObdCm = false;
    public boolean isDiagnosing = false;
    public boolean isGuardTheft = false;

    /**
     * parent must be a CarIconAdapter3 when the custom grid is used without EOBD or OBD-CM
     * entries, and an AdapterView otherwise. Only the last branch checks the type, so any other
     * mix makes the earlier casts throw ClassCastException.
     */
    public final void onCarItemClick(Object parent, int position) {
        // The fragment name and diagnose info are reset before any global diagnose constants are
        // written below.
        if (getActivity() instanceof DiagnoseActivity && !DiagnoseController.getInstance().isDiagType(DiagnoseController.diagnoseFragmentName)) {
            DiagnoseController.getInstance().currentFragmentName = (DiagnoseController.bmsFragmentName);
            DiagnoseController.getInstance().clearDiagInfo();
        }
        // This static input type is reset to "0" on every click, whatever branch follows.
        DiagnoseConstants.DIAG_INPUT_TYPE = "0";
        // The CarIconTask runs only for the CN country code outside learn and heavy-duty modes. It
        // gets the application context so the background task does not keep a reference to the
        // activity.
        if (Utils.getCountryCode().equalsIgnoreCase("CN")){
            if (!learnMode && !isHeavyDuty){
                if (!(AppUtils.useCustomGrid(mContext) && !hasEobd && !hasObdCm)){
                    CarIcon carIcon = (CarIcon) ((AdapterView)parent).getItemAtPosition(position);
                    if (carIcon != null) {
                        TaskExecutor.getInstance().execute(new CarIconTask(getActivity().getApplicationContext(), carIcon, 0));
                    }
                }else {
                    CarIcon carIcon = ((CarIconAdapter3) parent).getCarIcon(position);
                    if (carIcon != null) {
                        TaskExecutor.getInstance().execute(new CarIconTask(getActivity().getApplicationContext(), carIcon, 0));
                    }
                }
            }
        }
        // go on only without a running trial or while the 28-day trial has not expired
        if (!PreferenceHelper.getInstance(mContext).getBoolean("tryFlag", false) || AppConfig.launcherFlag
                || PreferenceHelper.getInstance(mContext).getLong("tryFlagStartTime", 0L) == 0L
                || PreferenceHelper.getInstance(mContext).getLong("tryFlagStartTime", 0L) + 2419200000L >= System.currentTimeMillis()) {
            // Reaching here means the trial check passed. 2419200000 ms is 28 × 86,400,000 ms. A
            // stored start time of 0 counts as no trial started, and launcherFlag skips the check.
            // When the trial has expired, the click is dropped without any message. The global
            // diagnose path is cleared before any car is opened.
            DiagnoseConstants.DIAGNOSE_CURRENT_PATH = "";
            // if launcher flag,get the software detail instead of entering diagnostic
            if (AppConfig.launcherFlag){
                CarIcon carIcon = null;
                if (AppUtils.useCustomGrid(mContext) && !hasEobd && !hasObdCm){
                    carIcon = ((CarIconAdapter3) parent).getCarIcon(position);
                }else {
                    carIcon = (CarIcon) ((AdapterView) parent).getItemAtPosition(position);
                }
                // For installed packages, only the demo and eobd2 IDs (matched case-insensitively)
                // open the detail page; other installed ones show a restriction toast. Packages
                // that are not installed are handed to openSoftware.
                if (carIcon.installed) {
                    if (carIcon.softPackageId.equalsIgnoreCase("demo") || carIcon.softPackageId.equalsIgnoreCase("eobd2")) {
                        if (getFragmentManager() != null) {
                            Bundle bundle = new Bundle();
                            abbi.io.abbisdk.f0_2.n(bundle, "versionlist", carIcon.versionList, carIcon, "carname");
                            String carChName = carIcon.getChineseName(mContext);
                            bundle.putString("carname_zh", carChName);
                            bundle.putString("softpackageid", carIcon.softPackageId);
                            bundle.putString("areaId", carIcon.areaId);
                            Fragment newFrag = new SoftwareDetailFragment();
                            newFrag.setArguments(bundle);
                            FragmentManager fragmentManager = getFragmentManager();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.replace(R.id.layout_fragment_contanier, newFrag, null);
                            transaction.commitAllowingStateLoss();
                            // Once the detail page is shown, the left menu is made visible and the
                            // search box is hidden.
                            setLetfMenuVisibility(View.VISIBLE);
                            searchEditText.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtils.show(getActivity(), getResources().getString(R.string.factory_restrict));
                    }
                } else {
                    AppUtils.openSoftware(getActivity(),carIcon.getPackageInfo(),null);
                }
            } else {
                CarIcon carIcon = null;
                if (AppUtils.useCustomGrid(mContext) && !hasEobd && !hasObdCm && parent instanceof CarIconAdapter3){
                    carIcon = ((CarIconAdapter3) parent).getCarIcon(position);
                }else {
                    carIcon = (CarIcon) ((AdapterView) parent).getItemAtPosition(position);
                }
                openCarVersion(carIcon);
            }
        }
    }
    /**
     * When needConnectCheck is set, the car opens only after a successful check. onError and a
     * failed result both leave the screen unchanged.
     */
    public final void selectCarAfterCheck(final CarIcon carIcon) {
        if (GDApplication.needConnectCheck) {
            HttReporter.getInstance(mContext).check(new HttReporter.ConnectCallback() {
                @Override
                public void onError(int state) {

                }

                @Override
                public void onResult(boolean isCheckSuccess) {
                    if (isCheckSuccess) {
                        openCarVersion(carIcon);
                    }
                }
            });
        } else {
            openCarVersion(carIcon);
        }
    }
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The handler is created here, on the main thread, so it runs on the main looper. Message
        // 1 is the delayed refresh posted from onConfigurationChanged in multi-window mode.
        messageHandler =  new Handler (){
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    // Rebuilding the views resets the grids. Because of that, the current search
                    // text is applied again before the tabs are refreshed and focus is cleared.
                    setupViews();
                    if (searchEditText != null && !abbi.io.abbisdk.g0_2.q(searchEditText)) {
                        filterCars(searchEditText.getText().toString(), false);
                    }
                    updateTabLayout(true, true);
                    if (searchEditText!=null){
                        searchEditText.clearFocus();
                    }
                }
            }
        };
        Bundle bundle = getBundle();
        // If the activity is not an ActivityHost, the cast throws. The exception is only logged,
        // so listPresenter stays null and no result handler is registered.
        try {
            listPresenter = (ActivityHost) getActivity();
            if (listPresenter != null) {
                listPresenter.setActivityResultHandler(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both loading dialogs receive the learn or heavy-duty flag, so they match the mode the
        // screen was opened in.
        boolean isShowL = learnMode ||isHeavyDuty;
        loadingDialog = new LoadingDialog3(getActivity(), false, getResources().getString(R.string.caricon_loading),isShowL);
        stringLoadingDialog = new LoadingDialog3(getActivity(), false, getResources().getString(R.string.string_loading),isShowL);
        if (GDApplication.showPackageArea && !learnMode && !isHeavyDuty && !hasCommonlyUsed) {
            packageAreaPicker = new SoftPackagePurchase(getActivity(), this, loadingDialog);
            // The region from the bundle replaces the picker's region only when the key is
            // present.
            if (bundle!=null){
                if (bundle.getString("package_area_id")!=null){
                    packageAreaPicker.region = bundle.getString("package_area_id");
                }
            }
        }
        EventBus.get(FileSelectedEvent.class).register(this, new int[]{146, 629142, 629143, 10066323, 10066324});
        if (!customizedFlag) {
            addRightTopButtonHome();
        }

        initBottomView(new String[]{}, R.string.common_select, R.string.common_cancel, R.string.button_ok);
        // The bottom menu always starts hidden. When it is shown, the right button at index 2
        // starts disabled.
        setBottomMenuVisibility(false);
        if (showBottomMenu) {
            setBottomMenuVisibility(true);
            resetBottomRightEnable(2, false);
        }
        // After a language change, update parameters are reset and the new language is stored. On
        // first run nothing is stored yet, so the language is saved without a reset.
        String tempCurrentLang = PreferenceHelper.getInstance(mContext).getString("currentLanguage");
        String currentLang = AppUtils.getCurrentLanguage();
        if (!TextUtils.isEmpty(tempCurrentLang)) {
            if (!tempCurrentLang.equals(currentLang)) {
                resetUpdateParameters();
                PreferenceHelper.getInstance(mContext).putString("currentLanguage", currentLang);
            }
        } else {
            PreferenceHelper.getInstance(mContext).putString("currentLanguage", currentLang);
        }

        if (AppUtils.supportsFinishCallback(mContext) && !AppUtils.isFinishCallbackBlocked(mContext)&& !GDApplication.isLiteVersion && !GDApplication.skipFinishCallback) {
            carIconHelper = new FinishCallback(this, mContext);
            carIconHelper.init();
            carIconHelper.start();
        }
        serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");
        carSerialNo = PreferenceHelper.getInstance(mContext).getString("carSerialNo");
        heavydutySerialNo = PreferenceHelper.getInstance(mContext).getString("heavydutySerialNo");
        Logger2.log("devlog", abbi.io.abbisdk.b0_2.e("carSerialNo=").append(carSerialNo).append(",heavydutySerialNo=")
                .append(heavydutySerialNo).append(",currentSerial=").append(serialNo).toString());
        carDataManager = DatabaseHelper.getInstance(mContext);
        showHeavydutyClassification = PreferenceHelper.getInstance(mContext).getBoolean("is_show_heavyduty_classification", false);
        // Inflating with a null root means this view gets no layout params from its XML root until
        // it is added to a parent.
        bottomMenuLayout = (RelativeLayout) ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.search_view, null);
        // searchEditText is assigned only inside this block.
        if (!AppUtils.hideSearch(mContext)&&!GDApplication.noSearchView && !GDApplication.hideSearchView) {
            searchEditText = (ClearEditText) bottomMenuLayout.findViewById(R.id.edit_search);
            searchKeyword = PreferenceHelper.getInstance(mContext).getString(getSearchKey());
            searchEditText.setHint(R.string.please_input_key_main);
            bottomMenuLayout.findViewById(R.id.edit_search_btn).setVisibility(View.GONE);
            Drawable searchDrawbale = mContext.getResources().getDrawable(R.drawable.diagnose_search);
            if (AppUtils.isArtiMini(mContext) || AppUtils.isArtiMiniSeries(mContext)) {
                searchDrawbale = mContext.getResources().getDrawable(R.drawable.diagnose_search_artimini);
                searchEditText.setBackground(mContext.getResources().getDrawable(R.drawable.bottom_button_pressed_bg_artimini));
            }
            // setCompoundDrawables draws a drawable using its current bounds. Without setBounds
            // the icon would have zero size and not appear.
            searchDrawbale.setBounds(0, 0, searchDrawbale.getMinimumWidth(), searchDrawbale.getMinimumHeight());
            searchEditText.setCompoundDrawables(searchDrawbale, null, null, null);
            if (searchKeyword != null) {
                searchEditText.setText(searchKeyword);
            }
            searchEditText.setOnClearLister(new ClearEditText.OnClearListener() {
                @Override
                public void onClear() {
                    searchKeyword = "";
                    PreferenceHelper.getInstance(mContext).putString(getSearchKey(),searchKeyword);
                    searchEditText.clearFocus();
                    searchEditText.setFocusable(false);
                }
            });
        }
        // This block needs searchEditText and tabStrip to be non-null at this point.
        if (GDApplication.isPadxUpgrade) {
            setBGNoTransparent(false);
            searchEditText.setTextSize(DimenUtils.getTextSize(getActivity(),R.dimen.common_text_size));
            searchEditText.setBackgroundResource(R.drawable.padx_upgrade_search_bg);
            ImageView imageView = (ImageView) bottomMenuLayout.findViewById(R.id.search_image);
            imageView.setBackgroundResource(R.drawable.padx_upgrade_car_search);
            tabStrip.setTextSize(DimenUtils.getTextSize(getActivity(),R.dimen.common_text_size));
        }
        // A failure while registering the update receiver is only logged, so the rest of setup
        // still runs.
        try {
            registerUpdateReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (GDApplication.isLiteVersion) {
            setTopRightMenuVisibility(false);
        }
        // The receiver is registered on mContext and must be unregistered from that same context.
        closeDialogReceiver = new SystemDialogReceiver();
        IntentFilter filter = abbi.io.abbisdk.f0_2.g("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        mContext.registerReceiver(closeDialogReceiver, filter);

        if (EcuFileUtils.isVdsEnabled(mContext)) {
            dataHolder = new VdsRegisterTask(mContext);
            dataHolder.callback = new PinAuthCallback(this);
        }

        // Moving into or out of guard-theft mode clears MainActivity.cachedData, so data loaded in
        // the other mode is not reused. When hasObdCm or hasEobd is set, the mode is left as it
        // is.
        if (bundle!=null && bundle.getString("guard_theft")!=null){
            Logger2.log("devlog", abbi.io.abbisdk.b0_2.e("isContainGuard=").append(bundle.containsKey("guard_theft")).toString());
            isGuardTheft = true;
            if (!DatabaseHelper.guardTheftMode){
                MainActivity.cachedData = null;
            }
            DatabaseHelper.guardTheftMode = true;
        }else {
            if (!hasObdCm && !hasEobd) {
                isGuardTheft = false;
                if (DatabaseHelper.guardTheftMode) {
                    MainActivity.cachedData = null;
                }
                DatabaseHelper.guardTheftMode = false;
            }
        }
    }
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Fragments that are not visible skip the refresh entirely.
        if (!isVisible()) {
            return;
        }
        // isInMultiWindowMode exists only from API 24 (N), hence the version check. A null parent
        // activity counts as not in multi-window mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            boolean isInMultiWindowMode = false;
            if (getActivity().getParent()!=null){
                isInMultiWindowMode = getActivity().getParent().isInMultiWindowMode();
            }
            // in multi-window mode the views are refreshed later through the handler
            if (((isInMultiWindowMode || (!(getActivity() instanceof CarIconActivity) && MainActivity.isMultiWindowMode))) && AppUtils.needDelayedRefresh()) {
                // The refresh is delayed by 500 ms. If isFastClick reports true, nothing is
                // posted, and the method still returns without refreshing.
                if (!isFastClick()) {
                    messageHandler.sendEmptyMessageDelayed(1, 500);
                }
                return;
            }
        }
        // This is the same refresh order as message 1 in the handler: views, search filter, tabs,
        // then focus.
        setupViews();
        if (isMultiWindowDisabled && !GDApplication.isLiteVersion
                && !AppUtils.isHistoryDisabled()) {
                HistoryPresenterFactory.getInstance(mContext).onConfigurationChanged(newConfig);
        }
        if (!isMultiWindow) {
            ConfigManager.getInstance().onConfigurationChanged(mContext, newConfig);
        }
        if (searchEditText != null && !abbi.io.abbisdk.g0_2.q(searchEditText)) {
            filterCars(searchEditText.getText().toString(), false);
        }
        updateTabLayout(true, true);
        if (searchEditText!=null){
            searchEditText.clearFocus();
        }
    }

}
