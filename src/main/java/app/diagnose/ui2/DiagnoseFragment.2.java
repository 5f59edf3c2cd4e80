package app.diagnose.ui2;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.viewpager.widget.ViewPager;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.button.IconButton;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import app.cardata.CarIcon;
import app.cert.EobdDownloadCallback;
import app.cert.SoftPackageOrder;
import app.cert.SoftPackagePurchase;
import app.common.LoginHelper;
import app.common.resource.CarIconManager;
import app.common.resource.CategoryAdapter;
import app.data.db.DatabaseHelper;
import app.database.DatabaseManager;
import app.diagnose.report.DtcReadListener;
import app.diagnose.report.KeyHandler;
import app.diagnose4.DiagnoseController;
import app.dialog.LoadingDialog;
import app.dialog.LoadingDialog3;
import app.dialog.MessageDialog;
import app.dialog.WaitingDialog;
import app.keyboard.KeyboardFragment;
import app.remote2.DiagSoftRepository;
import app.report2.VdsRegisterTask;
import app.report8.BaseCarIconAdapter;
import app.report8.CarIconAdapter2;
import app.report8.CarIconAdapter3;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.StringUtils;
import events.EventListener;
import host.ActivityHost;
import host.ActivityResultHandler;
import logging.Logger2;
import prefs.PreferenceHelper;
import remote.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public class DiagnoseFragment extends BaseFragment implements KeyHandler, ActivityResultHandler, EventListener {
    public static SparseArray<List<CarIcon>> cachedCarData;
    public CarIconAdapter2 brandAdapter;
    public View footerView;
    public CarIconAdapter2 ecuAdapter;
    public CarIconAdapter2 modelAdapter;
    public CarIconAdapter2 engineAdapter;
    public boolean packageAreaOpened;
    public CarIconAdapter2 carSeriesAdapter;
    public GridView commonlyUsedGrid;
    public GridView brandGrid;
    public TabState tabState;
    public boolean isLoaded;
    public CarIconAdapter2 commonlyUsedAdapter;
    public boolean needsRebuild;
    public CarIconAdapter2 adapter4;
    public View headerView;
    public CarIconAdapter2 adapter5;
    public CarIconAdapter2 adapter20;
    public CarIconAdapter2 adapter6;
    public WaitingDialog loadingDialog;
    public CarIconAdapter2 adapter7;
    public WaitingDialog categoryDialog;
    public SparseArray<DtcReadListener> dtcReadListeners;
    public CarIconAdapter2 diagAdapter;
    public boolean learnMode;
    public SoftPackagePurchase softPackagePurchase;
    public CarIconAdapter2 diagSubAdapter;
    public boolean isHeavyDuty;
    public GridView grid4;
    public CarIconAdapter2 adapter23;
    public SoftPackageOrder softPackageOrder;
    public GridView grid5;
    public DiagSoftRepository diagSoftRepository;
    public GridView grid6;
    public GridView grid7;
    public CarIconAdapter2 extraAdapter;
    public boolean isInitialized;
    public VdsRegisterTask vdsRegisterTask;
    public MyViewPager mainViewPager;
    public GridView grid20;
    public MyViewPager subViewPager;
    public String serialNo;
    public GridView grid23;
    public CarIconAdapter3 carIconAdapter;
    public GridView diagGrid;
    public String heavyDeviateSerial;
    public GridView diagSubGrid;
    public RelativeLayout tabsContainer;
    public String carSerialNo;
    public GridView engineGrid;
    public LoadingDialog3 carTypeDialog;
    public RelativeLayout bottomLayout;
    public LinearLayout buttonLayout;
    public GridView ecuGrid;
    public GridView carSeriesGrid;
    public DatabaseManager databaseManager;
    public GridView modelGrid;
    public View commonlyPageView;
    public TextView titleText;
    public View areaPageView;
    public View brandPageView;
    public View seriesPageView;
    public View modelPageView;
    public boolean hasCarData;
    public RelativeLayout topLayout;
    public View enginePageView;
    public CategoryAdapter pageAdapter;
    public boolean isSearching;
    public IconButton leftButton;
    public ClearEditText searchEditText;
    public IconButton centerButton;
    public IconButton rightButton;
    public View ecuPageView;
    public SoftListLoader softListLoader = null;
    public int selectedPosition = -1;
    public final Handler handler = new Handler();
    public String searchWords = "";
    public boolean isRefreshing = false;
    public boolean hasCommonlyUsed = false;
    public boolean dismissLoadingDirectly = false;
    public boolean hasEobd = false;
    public boolean hasObdCm = false;
    public boolean isEditMode = false;
    public boolean tabsHidden = false;
    public ActivityHost activityHost = null;
    public int dataType = 0;
    public PagerSlidingTabStrip tabStrip = null;
    public SparseArray<View> tabViews = null;
    public final SoftsChangeReceiver softsChangeReceiver = new SoftsChangeReceiver();
    public final IconLoadCallback iconLoadCallback = new IconLoadCallback();
    public final HashMap iconCache = new HashMap<>();
    public final PageChangeHandler pageChangeCallback = new PageChangeHandler(this);
    public boolean isDestroyed = false;

    /**
     * Reacts to soft package, login and serial number changes.
     */
    public final class SoftsChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            Logger2.debug("softsReceiver", abbi.io.abbisdk.d0_2.d("action=", action));
            if (action.equals("softs_updated")) {
                String serial = PreferenceHelper.getInstance(mContext).getString("carSerialNo");
                String hdSerial = PreferenceHelper.getInstance(mContext).getString("heavydutySerialNo");
                // Refreshes when the stored car or heavy-duty serial differs from the cached one,
                // or when a cached serial exists but the stored one is now empty. The `&&` pairs
                // bind tighter than the `||` chain.
                if (!TextUtils.isEmpty(carSerialNo) && TextUtils.isEmpty(serial) || !serial.equals(carSerialNo)
                        || !TextUtils.isEmpty(heavyDeviateSerial) && TextUtils.isEmpty(hdSerial) || !hdSerial.equals(heavyDeviateSerial)) {
                    // Reset runs before the new serials are cached, so the next broadcast compares
                    // against the values stored here.
                    resetUpdateParameters();
                    carSerialNo = serial;
                    heavyDeviateSerial = hdSerial;
                    if (AppUtils.isTabletMode(getActivity())) {
                        CarIconManager.getInstance(getActivity()).requestCarIconUpdate();
                    } else {
                        CarIconManager.getInstance(getActivity()).updateSoft();
                    }
                    // The refresh was just started above, so the pending-refresh flag is cleared
                    // to avoid a second update.
                    PreferenceHelper.getInstance(mContext).putBoolean("need_refresh", false);
                }
            } else if (action.equals("login")) {
                // Login closes the car type dialog and drops the reference. After that, the
                // back-key broadcast below has nothing to reshow.
                Dialog dialog = carTypeDialog;
                if (dialog != null && dialog.isShowing()) {
                    carTypeDialog.cancel();
                    carTypeDialog.dismiss();
                    carTypeDialog = null;
                }
                if (AppUtils.isSerialSupported(serialNo, mContext) && isVisible()) {
                    if (NetworkUtils.isNetworkAvailable(mContext)) {
                        queryProductCategory(DiagnoseFragment.this);
                    } else {
                        String offlineCategory = PreferenceHelper.getInstance(mContext)
                                .getString(abbi.io.abbisdk.b0_2.e("pdt_category").append(serialNo).toString());
                        // Stored categories "1" and "2" hide the tabs. Any other value, including
                        // none stored, shows them.
                        if (!"1".equals(offlineCategory) && !"2".equals(offlineCategory)) {
                            View container = tabsContainer;
                            if (container != null) {
                                container.setVisibility(View.VISIBLE);
                            }
                        } else {
                            View container = tabsContainer;
                            if (container != null) {
                                container.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            } else if (action.equals("LoginActivityKeyBack")) {
                Dialog dialog = carTypeDialog;
                // The dialog is reshown only if it is still held and hidden, which means no login
                // broadcast has cleared it.
                if (dialog != null && !dialog.isShowing()) {
                    carTypeDialog.show();
                }
            } else {
                if (action.equals("login_change_serialno")) {
                    // Serial changes are applied only while this fragment's content is on screen.
                    // Otherwise the broadcast is ignored.
                    if (mContentView == null || !mContentView.isShown()) {
                        return;
                    }
                    serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");
                    carSerialNo = PreferenceHelper.getInstance(mContext).getString("carSerialNo");
                    heavyDeviateSerial = PreferenceHelper.getInstance(mContext).getString("heavydutySerialNo");
                    ViewPager pager = mainViewPager;
                    if (pager != null) {
                        int pos = pager.getCurrentItem();
                        // Tab key 14 is the heavy-duty area. The active "serialNo" preference
                        // follows the tab in view: the heavy-duty serial there, the car serial on
                        // any other tab. The pager position is used as an index into tabViews, so
                        // both must list pages in the same order.
                        if (tabViews != null && tabViews.keyAt(pos) == 14) {
                            PreferenceHelper.getInstance(mContext).putBoolean("is_select_heavyduty_area", true);
                            PreferenceHelper.getInstance(mContext).putString("serialNo", heavyDeviateSerial);
                        } else {
                            PreferenceHelper.getInstance(mContext).putBoolean("is_select_heavyduty_area", false);
                            PreferenceHelper.getInstance(mContext).putString("serialNo", carSerialNo);
                        }
                    }
                    // Dismissing first keeps a single instance of the dialog open before the lists
                    // are cleared.
                    loadingDialog.dismiss();
                    loadingDialog.show();
                    if (commonlyUsedAdapter != null) {
                        abbi.io.abbisdk.j0_2.k(commonlyUsedAdapter);
                        commonlyUsedAdapter.notifyDataSetChanged();
                    }
                    // The key-4 list is replaced with an empty one so stale items of the old
                    // serial are not shown while icons reload.
                    if (getDataMap() != null) {
                        getDataMap().put(4, new ArrayList<>());
                    }
                    if (adapter4 != null) {
                        abbi.io.abbisdk.j0_2.k(adapter4);
                        adapter4.notifyDataSetChanged();
                    }
                    if (adapter5 != null) {
                        abbi.io.abbisdk.j0_2.k(adapter5);
                        adapter5.notifyDataSetChanged();
                    }
                    if (adapter20 != null) {
                        abbi.io.abbisdk.j0_2.k(adapter20);
                        adapter20.notifyDataSetChanged();
                    }
                    if (adapter23 != null) {
                        abbi.io.abbisdk.j0_2.k(adapter23);
                        adapter23.notifyDataSetChanged();
                    }
                    if (adapter6 != null) {
                        abbi.io.abbisdk.j0_2.k(adapter6);
                        adapter6.notifyDataSetChanged();
                    }
                    if (adapter7 != null) {
                        abbi.io.abbisdk.j0_2.k(adapter7);
                        adapter7.notifyDataSetChanged();
                    }
                    if (diagAdapter != null) {
                        abbi.io.abbisdk.j0_2.k(diagAdapter);
                        diagAdapter.notifyDataSetChanged();
                    }
                    if (diagSubAdapter != null) {
                        abbi.io.abbisdk.j0_2.k(diagSubAdapter);
                        diagSubAdapter.notifyDataSetChanged();
                    }
                    if (brandAdapter != null) {
                        abbi.io.abbisdk.j0_2.k(brandAdapter);
                        brandAdapter.notifyDataSetChanged();
                    }
                    if (engineAdapter != null) {
                        abbi.io.abbisdk.j0_2.k(engineAdapter);
                        engineAdapter.notifyDataSetChanged();
                    }
                    if (ecuAdapter != null) {
                        abbi.io.abbisdk.j0_2.k(ecuAdapter);
                        ecuAdapter.notifyDataSetChanged();
                    }
                    if (carSeriesAdapter != null) {
                        abbi.io.abbisdk.j0_2.k(carSeriesAdapter);
                        carSeriesAdapter.notifyDataSetChanged();
                    }
                    if (modelAdapter != null) {
                        abbi.io.abbisdk.j0_2.k(modelAdapter);
                        modelAdapter.notifyDataSetChanged();
                    }
                    // Tablet layout requests only energy or sorted icons and returns. Phone layout
                    // falls through to the full reload at the end.
                    if (AppUtils.isTabletMode(getActivity())) {
                        boolean loadAll = hasCommonlyUsed;
                        CarIconManager carIconManager = CarIconManager.getInstance(getActivity());
                        if (loadAll) {
                            carIconManager.requestEnergyIcons();
                            return;
                        }
                        carIconManager.requestSortedIcons();
                        return;
                    }
                } else {
                    // Any action not handled above is ignored.
                    if (!action.equals("softs_added")) {
                        return;
                    }
                    if (AppUtils.isTabletMode(getActivity())) {
                        // On tablets, outside learn and heavy-duty mode the duty mode is applied.
                        // In either of those modes the car data is reloaded.
                        if (!learnMode && !isHeavyDuty) {
                            applyDutyMode();
                            return;
                        }
                        loadCarData();
                        return;
                    }
                }
                // phone layout reloads every icon list
                CarIconManager.getInstance(getActivity()).requestAllIcons();
            }
        }
    }

    /**
     * Rebuilds the tab pages once the car icons have been loaded.
     */
    public final class IconLoadCallback implements CarIconManager.IconLoadListener {
        /**
         * Loads the optional serif font before any page is built, then rebuilds the tabs from the
         * loaded icons. A null icon map only closes the loading dialog.
         */
        @Override
        public final synchronized void onIconsLoaded(SparseArray<List<CarIcon>> icons) {
            io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<String>() {
                @Override
                public final void subscribe(io.reactivex.ObservableEmitter<String> emitter) {
                    if (NetworkUtils.isSerifFontEnabled()) {
                        GDApplication.serifHeavyTypeface = Typeface.createFromAsset(mContext.getAssets(),
                                "fonts/SOURCEHANSERIFSC-HEAVY.OTF");
                    }
                    // The emitted value is unused. It only signals that the font step has
                    // finished.
                    emitter.onNext("");
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer() {
                @Override
                public final void onNext(Object value) {
                    String result = (String) value;
                    // The loading state is updated even when the fragment is no longer added. The
                    // page work below still requires isAdded().
                    LoadingDialog.dismissCurrent(mContext);
                    isLoaded = true;
                    if (isAdded()) {
                        if (icons == null) {
                            loadingDialog.dismiss();
                        } else {
                            // cachedCarData is static, so clearing it affects every instance of
                            // this fragment.
                            cachedCarData.clear();
                            getDataMap();
                            // Only when an EOBD or OBD entry exists and the key-4 list starts with
                            // the "Commonly_used_add" entry are its first two items dropped. The
                            // size check of at least 2 keeps both `remove(0)` calls in range.
                            if ((hasEobd || hasObdCm) && getDataMap() != null && getDataMap().get(4) != null
                                    && getDataMap().get(4).size() >= 2
                                    && getDataMap().get(4).get(0).softPackageId.equals("Commonly_used_add")) {
                                getDataMap().get(4).remove(0);
                                getDataMap().get(4).remove(0);
                            }
                            removeHiddenItems();
                            needsRebuild = false;
                            Set<Integer> finalKeySet = getTabIndexSet();
                            // tabViews is cleared here and refilled below from pageViews. The same
                            // instance is later handed to the CategoryAdapter, so the pager shows
                            // exactly what this loop puts in.
                            tabViews.clear();
                            if (GDApplication.adas1 && getDataMap().get(4) != null
                                    && getDataMap().get(4).size() > 0) {
                                SoftPackageOrder order = softPackageOrder;
                                // In ADAS mode, an order with all four area counts at zero empties
                                // the key-4 list. Each icon is first set to state 0 and written to
                                // the database, so the cleared state survives a reload.
                                if (order != null && order.firstAreaCount == 0 && order.secondAreaCount == 0
                                        && order.thirdAreaCount == 0 && order.fourthAreaCount == 0) {
                                    List<CarIcon> list = getDataMap().get(4);
                                    for (int i = 0; i < list.size(); i++) {
                                        list.get(i).state = 0;
                                        databaseManager.updateSoftState(list.get(i), list.get(i).serialNo, false);
                                    }
                                    getDataMap().put(4, new ArrayList<>());
                                }
                            }
                            SparseArray<View> pageViews;
                            if (abbi.io.abbisdk.g0_2.q(searchEditText)) {
                                pageViews = buildPageViews(finalKeySet, getDataMap(), true, false);
                            } else {
                                if (AppUtils.isRestricted(mContext) || GDApplication.hideRightMenu || GDApplication.hideRightMenuExtra) {
                                    resetRightTitleMenuVisible(false);
                                }
                                pageViews = buildPageViews(finalKeySet, getDataMap(), false, false);
                                // Picks the start page as an index into pageViews, whose keys are
                                // kept sorted. If the key from getTimeout is absent, key 2 is
                                // used, and if that is also absent, index 0. For example, keys {2,
                                // 4, 14] with 14 requested give index 2; keys {2, 4} with 9
                                // requested give index 0 (key 2).
                                int key = pageViews.indexOfKey(CarIconManager.getInstance(getActivity()).getTimeout(getCurrentTabPosition()));
                                if (key < 0) {
                                    key = pageViews.indexOfKey(2);
                                }
                                int targetIndex = key < 0 ? 0 : key;
                                refreshAdapter(targetIndex, false);
                            }
                            for (int i = 0; i < pageViews.size(); i++) {
                                int keyAt = pageViews.keyAt(i);
                                tabViews.put(keyAt, pageViews.valueAt(i));
                            }
                            // The pager adapter is rebuilt only when one of these four flags is
                            // set. hasCarData is reset afterwards, so later loads rebuild only for
                            // the other three.
                            if (hasCarData || hasCommonlyUsed || hasEobd || hasObdCm) {
                                if (hasCommonlyUsed) {
                                    tabStrip.setTabPaddingLeftRight(50);
                                    tabStrip.setShouldExpand(false);
                                    updateBottomRightState(DiagnoseFragment.this);
                                }
                                hasCarData = false;
                                // The current pager index is read before the new adapter is set,
                                // so the same page can be restored after the swap.
                                int pagerIn = getCurrentPagerIndex();
                                pageAdapter = new CategoryAdapter(tabViews, getActivity());
                                mainViewPager.setAdapter(pageAdapter);
                                tabStrip.setViewPager(mainViewPager);
                                tabStrip.setOnPageChangeListener(tabPageChangeListener);
                                mainViewPager.setCurrentItem(pagerIn);
                                if (GDApplication.equalTabWidth) {
                                    tabStrip.setSameWidth(true);
                                }
                            }
                            BaseCarIconAdapter usedAdapter = commonlyUsedAdapter;
                            // With no commonly used items and the search-field check passing, the
                            // dialog closes only for a special serial with loaded car icons, or
                            // when commonly used or direct dismissal is enabled. In every other
                            // case it closes at once.
                            if ((usedAdapter == null || usedAdapter.items == null) && abbi.io.abbisdk.g0_2.q(searchEditText)) {
                                CarIconAdapter3 iconAdapter;
                                if (AppUtils.isSpecialSerial(mContext) && (iconAdapter = carIconAdapter) != null && iconAdapter.dataList != null) {
                                    loadingDialog.dismiss();
                                } else {
                                    if (hasCommonlyUsed || dismissLoadingDirectly) {
                                        loadingDialog.dismiss();
                                    }
                                }
                            } else {
                                loadingDialog.dismiss();
                            }
                            if (GDApplication.adas1 && !learnMode && !isHeavyDuty) {
                                // jump to the tab of the requested package area
                                Bundle args = bundle;
                                if (args != null && args.getString("package_area_id") != null) {
                                    packageAreaOpened = true;
                                    String packageAreaID = bundle.getString("package_area_id");
                                    ReentrantLock lock = DatabaseManager.dbLock;
                                    // Maps the requested area to a fixed pager page: USA 2, EUROPE
                                    // 3, ASIA 4, CHINA 5. Any other id leaves the page unchanged,
                                    // but the key is still removed.
                                    if (packageAreaID.equals("USA")) {
                                        mainViewPager.setCurrentItem(2);
                                    } else if (packageAreaID.equals("EUROPE")) {
                                        mainViewPager.setCurrentItem(3);
                                    } else if (packageAreaID.equals("ASIA")) {
                                        mainViewPager.setCurrentItem(4);
                                    } else if (packageAreaID.equals("CHINA")) {
                                        mainViewPager.setCurrentItem(5);
                                    }
                                    // Removing the key makes the jump happen once, not on every
                                    // later icon load.
                                    bundle.remove("package_area_id");
                                }
                            } else if (Boolean.parseBoolean(GDApplication.storeEnabled)) {
                                // the store is the last tab
                                Bundle args = bundle;
                                if (args != null && args.getString("open_store") != null) {
                                    ViewPager pager = mainViewPager;
                                    // The store is opened on the last page. The key is removed
                                    // afterwards so this happens only once.
                                    pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                                    bundle.remove("open_store");
                                }
                            }
                            pageAdapter.notifyDataSetChanged();
                            handler.postDelayed(new EmptyRunnable(), 5000L);
                            // keep the cursor at the end of the search text
                            if (!abbi.io.abbisdk.g0_2.q(searchEditText)) {
                                EditText editText = searchEditText;
                                editText.setSelection(editText.getText().toString().length());
                            }
                        }
                    }
                }

                @Override
                public final void onComplete() {}

                @Override
                public final void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {}
            });
        }

        @Override
        public final void onLoadCancelled() {}
    }

    /**
     * Opens the EOBD package, downloading it first if needed. A downloaded icon for this serial
     * goes straight to selection. Otherwise, network and login are required. Without the
     * pre-download check the download starts and this returns. With it, the user must confirm, and
     * the package is looked up again by id alone before selection.
     */
    public static void openEobdSoft(DiagnoseFragment fragment, EobdDownloadCallback callback, String serial) {
        CarIcon carIcon = DatabaseHelper.getInstance(fragment.mContext).daoSession.carIconDao.findBySerial(serial, "EOBDEVI");
        if (carIcon == null || !carIcon.isDownloaded) {
            if (!NetworkUtils.isNetworkAvailable(fragment.mContext)) {
                Toast.makeText(fragment.mContext, com.renvenix.x431.R.string.abnormal_neterror, Toast.LENGTH_SHORT).show();
                return;
            }
            if (!LoginHelper.checkLogin(fragment.mContext, 1)) {
                return;
            }
            if (!GDApplication.checkBeforeDownload) {
                callback.startDownload(serial);
                return;
            }
            if (!AppUtils.confirmDownload(fragment.getActivity(), true)) {
                return;
            }
            carIcon = DatabaseManager.getInstance(fragment.mContext).querySoftById("EOBDEVI");
            // After confirmation, a package that is still not downloaded is reported to the
            // callback and not opened.
            if (!carIcon.isDownloaded) {
                callback.onNotDownloaded(serial);
                Logger2.error("eobdDownload", "not IsDownload");
                return;
            }
            Logger2.info("eobdDownload", " IsDownload");
        }
        fragment.selectCarAfterCheck(carIcon);
    }

    /**
     * Opens the keyboard page only when the feature is not blocked, diagnosis is supported and
     * permission 0 is granted. The controller records the fragment name before the switch.
     */
    public static void openKeyboardPage(DiagnoseFragment fragment) {
        if (!AppUtils.isFeatureBlocked(fragment.mContext) && AppUtils.isDiagSupported(fragment.getActivity())
                && AppUtils.hasPermission(fragment.getActivity(), 0)) {
            DiagnoseController.getInstance().currentFragmentName = KeyboardFragment.class.getName();
            fragment.deleteAndAddFragment(KeyboardFragment.class.getName(), null, true);
        }
    }

    /**
     * In heavy-duty mode, the tapped package starts auto diagnosis with its serial, id, language
     * and data type. Otherwise the normal car item click runs.
     */
    public static void onSoftItemClick(DiagnoseFragment fragment, AdapterView view, int position, CarIcon carIcon) {
        if (fragment.isHeavyDuty) {
            Bundle args = new Bundle();
            args.putString("serialNum", carIcon.serialNo);
            args.putString("softPackageId", carIcon.softPackageId);
            args.putString("software_language", carIcon.softLanguage);
            args.putInt("dataType", fragment.dataType);
            // The tip dialog is shown while the preference is true, and it defaults to true when
            // never stored. Confirming it starts diagnosis with the same arguments.
            if (PreferenceHelper.getInstance(fragment.getActivity()).getBoolean("is_show_tip_study_diag_replay", true)) {
                MessageDialog dialog = new StudyReplayTipDialog(fragment, fragment.getActivity());
                dialog.setStyle(0);
                dialog.setPositiveButton(com.renvenix.x431.R.string.btn_confirm, true, new StudyReplayConfirmListener(fragment, args));
                dialog.show();
            } else {
                fragment.startAutoDiagnosisEntry(args);
            }
        } else {
            fragment.onCarItemClick(view, position);
        }
    }

    /**
     * Does nothing for a blank car serial. Without stored user info, no request is sent and the
     * current loading dialog is dismissed.
     */
    public static void queryProductCategory(DiagnoseFragment fragment) {
        if (!StringUtils.isBlank(fragment.carSerialNo)) {
            fragment.categoryDialog.show();
            UserInfo userInfo = (UserInfo) PreferenceHelper.getInstance(fragment.mContext).getObject(UserInfo.class);
            if (userInfo == null) {
                LoadingDialog.dismissCurrent(fragment.mContext);
            } else {
                fragment.diagSoftRepository.getProductCategory(fragment.carSerialNo, userInfo.getUser_id())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CategoryObserver(fragment));
            }
        }
    }
}
