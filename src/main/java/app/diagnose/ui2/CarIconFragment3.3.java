package app.diagnose.ui2;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.cert.SoftPackagePurchase;
import app.common.resource.CarIconManager;
import app.common.resource.CategoryAdapter;
import app.diagnose.report.KeyHandler;
import app.diagnose4.DiagnoseController;
import app.dialog.LoadingDialog3;
import app.events.EventListener;
import app.history2.HistoryFragment;
import app.history2.HistoryPresenterFactory;
import app.history2.HistoryShowAllFragment;
import app.keyboard.KeyboardFragment;
import logging.Logger2;
import prefs.PreferenceHelper;
import app.remote2.DiagSoftRepository;
import app.report8.CarIconAdapter2;
import app.report8.CarIconAdapter3;
import app.report8.FragmentGridPanel;
import host.ActivityResultHandler;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.speech.SpeechCmdController;
import app.text.SimpleTextWatcher;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomeFragment2;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.golo.function.GoloFunctionActivity;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.StringUtils;

// ====== Section: resume / view construction ======
public class CarIconFragment3 extends BaseFragment implements KeyHandler, ActivityResultHandler, EventListener {

    public RelativeLayout bottomMenuLayout;
    public RelativeLayout bottomLayout;
    public MyViewPager mainViewPager;
    public CategoryAdapter pageAdapter;
    public LinearLayout bottomBarLayout;
    public TextView titleText;
    public HomeFragment2 activityHelper;
    public ClearEditText searchEditText;
    public View headerView;
    public LoadingDialog3 loadingDialog;
    public FragmentGridPanel commonlyUsedAdapter;
    public boolean needsLoad;
    public SimpleTextWatcher searchWatcher;
    public FragmentGridPanel carSeriesData;
    public boolean isHeavyDuty;
    public View emptyView;
    public boolean hasEobd = false;
    public GridView gridTabOne;
    public GridView gridTabTwo;
    public GridView gridTabThree;
    public GridView gridTabFour;
    public GridView gridTabFive;
    public GridView gridSixth;
    public GridView gridSeventh;

    // ============== Car icon data ==============
    public CarIconAdapter3 carIconAdapter2;

    // ============== UI state ==============
    public boolean customizedFlag;
    public CarIconAdapter3 carIconAdapter;
    public View carIconFooterView;
    public TextView parkingBrakeText;
    public GridView carGridThird;
    public View carIconPageView;
    public View carIconListView;
    public GridView eobdGridView;
    public GridView carGridFirst;
    public View carIconEmptyView;
    public FinishCallback carIconHelper = null;
    public int selectedIndex = -1;
    public GridView brandGrid;
    public GridView brandGrid2;
    public FragmentGridPanel otherGridAdapter;
    public FragmentGridPanel carGridAdapter;
    public SoftPackagePurchase packageAreaPicker;
    public boolean learnMode;
    public boolean isDiagnosing = false;
    public final Handler handler = new Handler();
    public LoadingDialog3 secondLoadingDialog;
    public boolean isActive = false;
    public String carSerialNo;
    public boolean hasCommonlyUsed = false;
    public boolean homeKeyPressed;
    public boolean hasObdCm = false;
    public boolean isDiagMode = false;
    public String serialNo;
    public boolean isLoaded;
    public boolean isMultiWindowDisabled = false;
    public int currentTabPosition = 0;
    public String heavydutySerialNo;
    public PagerSlidingTabStrip tabStrip = null;
    public SparseArray<View> tabViews = null;

    // ============== Search ==============
    public final Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            // The text is read when the runnable fires, not when it was posted, so edits made
            // during the wait are included. isActive is cleared only after filtering, so the next
            // edit schedules a new run.
            CarIconFragment3.this.filterCars(searchEditText.getText().toString(), true);
            isActive = false;
        }
    };
    public DiagSoftRepository diagnoseService;

    @Override
    public void onResume() {
        super.onResume();
        // The download callback is registered again on every resume, so icon manager results are
        // delivered to this fragment.
        CarIconManager.getInstance(getActivity()).callback = downloadCallback;
        // Returning after the home key skips reloading and only redraws the grid. The flag is
        // cleared so the next resume reloads normally.
        if (!homeKeyPressed) {
            setupViews();

            if (activityHelper == null && getActivity() instanceof BaseActivity) {
                activityHelper = new HomeFragment2((BaseActivity) getActivity());
            }
            if (activityHelper != null) {
                activityHelper.isTrialExpired();
            }

            isLoaded = false;

            if ((GDApplication.adas1 && !learnMode && !isHeavyDuty && packageAreaPicker != null && NetworkUtils.isNetworkAvailable(mContext) && NetworkUtils.isWifiAvailable(mContext))) {

                packageAreaPicker.dismissTipsDialog();
                // The dialog is dismissed before it is shown here and below, so a dialog still
                // open from an earlier load is shown afresh rather than left as it was.
                loadingDialog.dismiss();
                loadingDialog.show();
                packageAreaPicker.requestPackages();

            } else if (isHeavyDuty) {
                // Heavy-duty tab 1 connects to a real device. Other tabs fetch the brand list for
                // that tab index on the IO scheduler, and BrandLoadConsumer handles the result on
                // the main thread.
                if (currentTabPosition == 1) {
                    connectRealDevice();

                } else {
                    loadingDialog.dismiss();
                    loadingDialog.show();
                    diagnoseService.getBrandSoftList(currentTabPosition)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new BrandLoadConsumer(this));
                }

            } else if (learnMode) {
                connectSimulator();
            } else {
                // need_refresh defaults to true, so the first resume does a full refresh. It is
                // then stored as false, and later resumes take the else branch. Online mode
                // requests an icon update; offline mode updates from the local software.
                if (PreferenceHelper.getInstance(mContext).getBoolean("need_refresh", true) && !GDApplication.adas1) {
                    loadingDialog.dismiss();
                    loadingDialog.show();

                    if (AppUtils.isOnlineMode(getActivity())) {
                        CarIconManager.getInstance(mContext).requestCarIconUpdate();
                    } else {
                        CarIconManager.getInstance(mContext).updateSoft();
                    }
                    PreferenceHelper.getInstance(mContext).putBoolean("need_refresh", false);


                } else {
                    // commonlyUsedAdapter must be a CarIconAdapter2 here or the cast throws. The
                    // dialog is shown only when data is missing: EOBD or OBD mode, no data map, an
                    // empty commonly-used list, or an empty car icon list while icons are shown.
                    if (hasEobd || hasObdCm || getDataMap() == null
                            || (commonlyUsedAdapter != null && (((CarIconAdapter2) commonlyUsedAdapter).items == null || ((CarIconAdapter2) commonlyUsedAdapter).items.size() == 0))
                            || (AppUtils.shouldShowCarIcons(mContext) && carIconAdapter != null && (carIconAdapter.items == null || carIconAdapter.items.size() == 0))
                    ) {
                        loadingDialog.dismiss();
                        loadingDialog.show();
                    }

                    if (AppUtils.isOnlineMode(getActivity())) {

                        if (learnMode || isHeavyDuty) {
                            loadCarData();
                        } else {

                            applyDutyMode();

                        }

                    } else {
                        CarIconManager.getInstance(getActivity()).requestAllIcons();
                    }
                }
            }
        } else {
            if (carGridAdapter != null) {
                ((BaseAdapter) carGridAdapter).notifyDataSetChanged();
            }
            isLoaded = true;
            homeKeyPressed = false;
        }
        if (AppUtils.isSpeechEnabled(mContext)) {
            SpeechCmdController.getInstance()
                    .setCurrentController(this, this);
        }


        // With multi-window disabled and outside OBD/EOBD modes, the keyboard and show-all history
        // fragments are removed before the history view is refreshed.
        if (isMultiWindowDisabled && !hasObdCm && !hasEobd) {
            DiagnoseController.getInstance().removeFragment(getActivity(), KeyboardFragment.class.getName());
            DiagnoseController.getInstance().removeFragment(getActivity(), HistoryShowAllFragment.class.getName());

            if (GDApplication.throttle || AppUtils.isPhoneLayout()) {
                HistoryFragment.getInstance(mContext)
                        .refreshView();
            } else {
                HistoryPresenterFactory.getInstance(mContext).refreshView();
            }
        }

        if (!hasObdCm && !hasEobd) {
            // OBD and EOBD modes keep the controller's current fragment name; other modes set it
            // to the BMS fragment.
            DiagnoseController.getInstance().currentFragmentName = DiagnoseController.bmsFragmentName;
        }

        updateTabLayout(false, false);

        if (mainViewPager != null) {
            if (!learnMode && !isHeavyDuty) {
                needsLoad = true;
            }
            if (GDApplication.adas1 && !learnMode && !isHeavyDuty) {
                if (bundle != null && bundle.getString("package_area_id") != null) {
                    String areaId = bundle.getString("package_area_id");
                    // Area ids map to pages: USA is 2, EUROPE is 3, ASIA is 4, CHINA is 5. Any
                    // other id leaves the current page unchanged.
                    if (areaId.equals("USA")) {
                        mainViewPager.setCurrentItem(2);
                    } else if (areaId.equals("EUROPE")) {
                        mainViewPager.setCurrentItem(3);
                    } else if (areaId.equals("ASIA")) {
                        mainViewPager.setCurrentItem(4);
                    } else if (areaId.equals("CHINA")) {
                        mainViewPager.setCurrentItem(5);
                    }
                } else {
                    mainViewPager.setCurrentItem(getCurrentTabPosition());
                }
            } else {
                // parseBoolean is true only for "true" in any case; null gives false. With
                // open_store set, the pager jumps to its last page. For example, a count of 7
                // gives item 6.
                if (Boolean.parseBoolean(GDApplication.showBuyRenewalValue) && bundle != null && bundle.getString("open_store") != null) {
                    mainViewPager.setCurrentItem(mainViewPager.getAdapter().getCount() - 1);
                } else {
                    mainViewPager.setCurrentItem(getCurrentTabPosition());
                }
            }
        }
        // The host activity must be a GoloFunctionActivity whenever isDiagMode is true here, or
        // the cast throws.
        if (isDiagMode && !GDApplication.httM && !AppUtils.isSpecialRegion(mContext) && !GDApplication.httVariant) {
            ((GoloFunctionActivity) getActivity()).addTitleLeftView(bottomMenuLayout);
        }

        if (AppUtils.isTitleMenuEnabled(mContext)) {
            if (AppUtils.isSpecialRegion(mContext) || GDApplication.httM || GDApplication.httVariant) {
                resetRightTitleMenuVisible(false);
            } else {
                resetTitleRightMenu(bottomMenuLayout);
            }
            if (searchEditText != null) {
                searchEditText.setVisibility(View.VISIBLE);
            }

            if (searchEditText != null && tabViews != null) {
                // Tabs of these kinds hide the search box
                if (tabViews.keyAt(getCurrentTabPosition()) == 1
                        || tabViews.keyAt(getCurrentTabPosition()) == 44
                        || tabViews.keyAt(getCurrentTabPosition()) == 38
                        || tabViews.keyAt(getCurrentTabPosition()) == 18
                        || tabViews.keyAt(getCurrentTabPosition()) == 32
                        || tabViews.keyAt(getCurrentTabPosition()) == 19
                        || tabViews.keyAt(getCurrentTabPosition()) == 31
                ) {
                    searchEditText.setVisibility(View.GONE);
                }
            }
        }

        // This runs after the tab check above, so customized or pros2 builds hide the search box
        // whatever the tab.
        if (customizedFlag || GDApplication.pros2Variant) {
            if (searchEditText != null) {
                searchEditText.setVisibility(View.GONE);
            }
        }


        String tempCarSerialNo = PreferenceHelper.getInstance(mContext).getString("carSerialNo");
        String tempHeavydutySerialNo = PreferenceHelper.getInstance(mContext).getString("heavydutySerialNo");

        // If either stored serial number differs from the cached one, update parameters are reset
        // before the cached fields take the stored values.
        if ((!TextUtils.isEmpty(carSerialNo) && TextUtils.isEmpty(tempCarSerialNo))
                || !tempCarSerialNo.equals(carSerialNo) || (!TextUtils.isEmpty(heavydutySerialNo) && TextUtils.isEmpty(tempHeavydutySerialNo))
                || !tempHeavydutySerialNo.equals(heavydutySerialNo)) {
            resetUpdateParameters();
            carSerialNo = tempCarSerialNo;
            heavydutySerialNo = tempHeavydutySerialNo;
        }

        serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");

        if (AppUtils.shouldRefreshCarIcons(mContext)) {
            if (!AppUtils.isAutoRefreshBlocked(mContext) && !GDApplication.throttle && !GDApplication.noAutoRefreshVariant) {
                // carIconHelper starts as null, so it must be assigned before a resume reaches
                // this call.
                carIconHelper.onFinish();
            }
        }

        // The same percentage is passed as both old and new value, so the layout is reapplied for
        // the current window size.
        onMultiWindowChange(windowPercent, windowPercent);

    }

    /**
     * Called on every resume not caused by the home key. It rebuilds the pages, styles the tab
     * strip, sets the title and attaches search listeners.
     */
    public final void setupViews() {

        removeHiddenItems();

        if (!hasCommonlyUsed && !hasObdCm && !hasEobd) {
            // With no stored serial number, the shared car icon cache is cleared before the pages
            // are built.
            if (StringUtils.isEmptyString(PreferenceHelper.getInstance(mContext).getString("serialNo"))) {
                if (MainActivity.carIconCache != null) {
                    MainActivity.carIconCache.clear();
                }
            }

            tabViews = this.buildPageViews(getTabIndexSet(), getDataMap(), true, false);
            if (!abbi.io.abbisdk.g0_2.q(searchEditText)) {
                refreshAdapter(getCurrentTabPosition(), false);
            }

            pageAdapter = new CategoryAdapter(tabViews, getActivity());

            // The adapter is set here, before the tab strip is bound to the pager below. Both
            // steps are skipped in commonly-used, OBD and EOBD modes.
            mainViewPager.setAdapter(pageAdapter);
        }

        switch (this.getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                tabStrip.setTabPaddingLeftRight(12);
                if (GDApplication.throttle) {
                    tabStrip.setTabPaddingTop(10);
                    tabStrip.setTextSize(this.getResources().getDimensionPixelSize(com.chad.library.R.dimen.sp_14));
                } else {
                    if (AppUtils.isCompactPhone(mContext)) {
                        tabStrip.setTabPaddingTop(5);
                        tabStrip.setTextSize(16);
                    } else {
                        tabStrip.setTextSize(NetworkUtils.getScaledDimension(mContext, com.renvenix.x431.R.dimen.pager_sliding_tab_textsize_port));
                    }
                }

                if (AppUtils.isSpecialRegion(mContext)) {
                    titleText.setTextSize(22.0f);
                }
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                // Throttle builds with exactly six tabs use padding 5 so the tabs fit; every other
                // case uses 25.
                tabStrip.setTabPaddingLeftRight(GDApplication.throttle && tabStrip.getChildCount() == 6 ? 5 : 25);
                if (GDApplication.throttle) {
                    tabStrip.setTabPaddingTop(10);
                    tabStrip.setTextSize(this.getResources().getDimensionPixelSize(com.chad.library.R.dimen.sp_14));
                } else {
                    if (!GDApplication.padxPro) {
                        tabStrip.setTextSize(NetworkUtils.getScaledDimension(mContext, com.renvenix.x431.R.dimen.pager_sliding_tab_textsize_land));
                    }
                }
                if (AppUtils.isSpecialRegion(mContext)) {
                    titleText.setTextSize(26.0f);
                }
                break;
        }

        if (!hasCommonlyUsed && !hasObdCm && !hasEobd) {
            tabStrip.setViewPager(mainViewPager);
            pageAdapter.notifyDataSetChanged();
        }

        if (AppUtils.isSpecialRegion(mContext)) {
            tabStrip.setIndicatorColorResource(R.color.classic_blue);
            tabStrip.setIndicatorHeight(8);
        }

        tabStrip.setOnPageChangeListener(pageChangeListener);

        setLetfMenuVisibility(View.VISIBLE);

        if (!GDApplication.throttle) {
            int titleId;
            if (!hasEobd && !hasObdCm) {
                if (getArguments() != null && getArguments().getString("TRADITION_DIAG") != null) {
                    titleId = hasCommonlyUsed ? R.string.add_status : (AppUtils.isDiagnoseMode(mContext) ? R.string.home_item_name_diagnostic : com.launch.core.R.string.personal_infomation_local_diagnose);
                } else if (getArguments() != null && getArguments().getString("learn") != null) {
                    titleId = R.string.real_vehicle_simulation_diagnosis_learning;
                } else if (getArguments() != null && getArguments().getString("playback") != null) {
                    // Playback titles depend on the tab: tab 0 uses the emulate tip, tab 3 the
                    // handling title, and any other tab the playback title.
                    titleId = currentTabPosition == 0 ? R.string.stduy_diag_emulate_tip : (currentTabPosition == 3 ? R.string.diagnostic_operation_dowith_learning : R.string.diagnostic_operation_playback_learning);
                } else if (getArguments() != null && getArguments().getString("guard_theft") != null) {
                    Logger2.debug("DiagLog", "CarIconFragmentForBms here.");
                    titleId = R.string.guard_theft;
                } else {
                    // The battery test title is used only when neither battery test nor HV battery
                    // is supported; otherwise the HV battery title is used.
                    titleId = !AppUtils.isBatteryTestSupported(mContext) && !AppUtils.isHvBatterySupported(mContext) ? R.string.batteryTest : R.string.hv_battery_diagnose;
                }
            } else {
                titleId = R.string.please_select_remotediag_soft;
            }
            resetTitleLeftMenu(titleId);
        } else {
            resetTitleLeftMenu(0);
        }


        if (searchEditText != null) {
            searchEditText.addTextChangedListener(searchWatcher = new SimpleTextWatcher() {

                // Debounces the search by one second
                @Override
                public void afterTextChanged(Editable s) {
                    // Only the first edit in a quiet period posts the runnable. Later edits before
                    // it fires post nothing, so the delay is never extended by further typing.
                    if (!isActive) {
                        isActive = true;
                        handler.postDelayed(searchRunnable, 1000);
                    }
                }
            });
            searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    // The soft keyboard is hidden whenever the search box loses focus.
                    if (!hasFocus) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            });
            searchEditText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Focus is requested only when it is missing, but the keyboard is shown on
                    // every click.
                    if (!searchEditText.hasFocus()) {
                        searchEditText.setFocusable(true);
                        searchEditText.setFocusableInTouchMode(true);
                        searchEditText.requestFocus();
                    }
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(searchEditText, 0);
                }
            });
        }
    }

}
