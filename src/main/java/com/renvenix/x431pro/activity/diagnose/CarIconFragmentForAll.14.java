package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.button.IconButton;
import app.report8.FragmentGridPanel;
import app.cardata.CarIcon;
import cartype.CarTypeManager;
import command.RemoteCommandSender;
import app.diagnose.stats.FileUtils;
import app.common.ProductNameComparator;
import connect.ConnectionManager;
import app.data.db.DatabaseHelper;
import dialog.CommonDialog;
import app.dialog.LoadingDialog3;
import app.dialog.LoginDialog;
import event.EventListener;
import host.ActivityResultHandler;
import app.util.AppHelper;
import app.history2.HistoryFragment;
import app.history2.HistoryPresenterFactory;
import logging.Logger2;
import prefs.PreferenceHelper;
import app.remote3.RemoteDiagnoseManager;
import app.diagnose.report.DtcReadListener;
import app.diagnose.report.KeyHandler;
import dravolia.SpeechCmdResult;
import app.util5.AppUtils;
import app.util5.CarPackageInfo;
import app.util5.PathUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public class CarIconFragmentForAll extends BaseFragment implements KeyHandler, ActivityResultHandler, EventListener {
    public LoginDialog loginDialog;
    public int currentTab;
    public FragmentGridPanel grid4Adapter;
    public boolean dataLoaded;
    public IconButton btnAll;
    public boolean viewsCreated;
    public FragmentGridPanel adapterC;
    public IconButton btnTruck;
    public FragmentGridPanel adapter5;
    public IconButton btnPassengerCar;
    public FragmentGridPanel adapterE;
    public IconButton btnMechanics;
    public FragmentGridPanel adapter6;
    public FragmentGridPanel adapterG;
    public GridView recentGridView;
    public FragmentGridPanel adapter7;
    public FragmentGridPanel adapterH;
    public FragmentGridPanel adapter8;
    public FragmentGridPanel adapterI;
    public FragmentGridPanel adapterJ;
    public FragmentGridPanel adapterJ2;
    public FragmentGridPanel adapterK;
    public SparseArray<List<CarIcon>> cachedCarLists;
    public FragmentGridPanel adapterK2;
    public FragmentGridPanel spareAdapter;
    public GridView grid24View;
    public GridView grid25View;
    public GridView grid26View;
    public GridView grid27View;
    public ClearEditText searchEditText;
    public GridView grid28View;
    public GridView categoryGridView;
    public View pageView24;
    public GridView commonGridView;
    public View pageView25;
    public View pageView26;
    public View pageView27;
    public View pageView28;
    public View errorView;
    public CommonDialog diagnoseHelper;
    public MyViewPager viewPager;
    public View contentView;
    public View headerView;
    public String currentAreaId;
    public View footerView;
    public String heavydutySerialNo;
    public View emptyView;
    public IconButton btnSwitchMode;
    public String carSerialNo;
    public View loadingView;
    public View searchView;
    public LoadingDialog3 loadingDialog;
    public View menuView;
    public DatabaseHelper carDataManager;
    public IconButton btnSearch;
    public View tabBarView;
    public RecyclerView recyclerView;
    public View dividerView;
    public RelativeLayout titleLayout;
    public SparseArray<DtcReadListener> adapterByType;
    public FragmentGridPanel adapter2;
    public String selectAllSystemType = "";
    public boolean commonlyMode = false;
    public boolean diagnosisStarted = false;
    public boolean evSearchActive = false;
    public boolean isRemoteDiagnose = false;
    public boolean isRegistered = false;
    public boolean refreshPending = false;
    /**
     * Keyed by tab key, with page position as the index. keyAt(position) converts a pager position
     * to a tab.
     */
    public SparseArray<View> pageViews = null;
    /**
     * Cars chosen in edit mode, keyed by softPackageId. It is cleared after every confirm or
     * cancel.
     */
    public final HashMap selectedCars = new HashMap<>();
    public final CarIconItemListener itemClickListener = new CarIconItemListener(this);
    /**
     * Filled by the delete work and consumed in onNext to prune the cached and visible lists.
     */
    public final ArrayList pendingDeleteList = new ArrayList<>();

    /**
     * Builds one page per heavy-duty tab key, 24–28, present in tabKeys. Page views and adapters
     * are created once and reused on later calls, so listeners and filter buttons are wired only
     * the first time. A null carLists is treated as empty, so refreshed adapters then get null
     * data.
     */
    public final SparseArray<View> getHeavydutyTabLists(Set<Integer> tabKeys, SparseArray<List<CarIcon>> carLists,
                                                        int numColumns, boolean isRefreshData) {
        Logger2.debug("devlog", abbi.io.abbisdk.c0_2.g("getHeavydutyTabLists enter.isRefreshData=", isRefreshData));
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        SparseArray<View> tabViews = new SparseArray<>();
        if (adapterByType == null) {
            adapterByType = new SparseArray<>();
        }
        if (carLists == null) {
            carLists = new SparseArray<>();
        }
        boolean hasTab24 = CarTypeManager.containsTab(tabKeys, 24);
        // Used only for tab 28. The other tabs pick the same layout inline.
        int lanvoriaItemLayout = R.layout.diagnose_caricon_item_lanvoria;
        if (hasTab24) {
            if (adapterG == null) {
                pageView24 = layoutInflater.inflate(R.layout.item_diagnose_car_viewpage, null);
                grid24View = (GridView) pageView24.findViewById(R.id.gridview);
                adapterG = new FragmentGridPanel(mContext, this,
                        AppUtils.isLanvoriaVersion() ? R.layout.diagnose_caricon_item_lanvoria
                                : R.layout.diagnose_caricon_item_glide);
                grid24View.setAdapter(adapterG);
                grid24View.setOnItemClickListener(itemClickListener);
                grid24View.setOnItemLongClickListener(itemClickListener);
                btnAll = (IconButton) pageView24.findViewById(R.id.btn_diagnose_car_all);
                btnAll.setOnClickListener(tabClickListener);
                btnTruck = (IconButton) pageView24.findViewById(R.id.btn_diagnose_car_truck);
                btnTruck.setOnClickListener(tabClickListener);
                btnPassengerCar = (IconButton) pageView24.findViewById(R.id.btn_diagnose_car_passengercar);
                btnPassengerCar.setOnClickListener(tabClickListener);
                btnMechanics = (IconButton) pageView24.findViewById(R.id.btn_diagnose_car_mechanics);
                btnMechanics.setOnClickListener(tabClickListener);
                initCarTypeButtons();
                // The "All" filter starts active when the tab 24 page is first built.
                btnAll.setActivated(true);
            }
            // Column counts are applied on every call so a new numColumns reaches grids that
            // already exist. Only tab 24 hands its GridView to setColumnCount.
            adapterG.setColumnCount(numColumns, grid24View);
            grid24View.setNumColumns(numColumns);
            tabViews.put(24, pageView24);
            // When isRefreshData is false, the adapter keeps the data it already holds.
            if (isRefreshData) {
                adapterG.setData(carLists.get(24), GDApplication.appTypeface);
            }
            refreshCarTypeButtons();
            // adapterByType maps tab key to adapter. Entries are only added here, so tabs dropped
            // from tabKeys keep their old entry.
            adapterByType.put(24, adapterG);
        }
        if (CarTypeManager.containsTab(tabKeys, 25)) {
            if (adapterH == null) {
                pageView25 = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                grid25View = (GridView) pageView25.findViewById(R.id.gridview);
                adapterH = new FragmentGridPanel(mContext, this,
                        AppUtils.isLanvoriaVersion() ? R.layout.diagnose_caricon_item_lanvoria
                                : R.layout.diagnose_caricon_item_glide);
                grid25View.setAdapter(adapterH);
                grid25View.setOnItemClickListener(itemClickListener);
                grid25View.setOnItemLongClickListener(itemClickListener);
            }
            grid25View.setNumColumns(numColumns);
            adapterH.setColumnCount(numColumns, null);
            tabViews.put(25, pageView25);
            if (isRefreshData) {
                adapterH.setData(carLists.get(25), GDApplication.appTypeface);
            }
            adapterByType.put(25, adapterH);
        }
        if (CarTypeManager.containsTab(tabKeys, 26)) {
            if (adapterI == null) {
                pageView26 = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                grid26View = (GridView) pageView26.findViewById(R.id.gridview);
                adapterI = new FragmentGridPanel(mContext, this,
                        AppUtils.isLanvoriaVersion() ? R.layout.diagnose_caricon_item_lanvoria
                                : R.layout.diagnose_caricon_item_glide);
                grid26View.setAdapter(adapterI);
                grid26View.setOnItemClickListener(itemClickListener);
                grid26View.setOnItemLongClickListener(itemClickListener);
            }
            grid26View.setNumColumns(numColumns);
            adapterI.setColumnCount(numColumns, null);
            tabViews.put(26, pageView26);
            if (isRefreshData) {
                adapterI.setData(carLists.get(26), GDApplication.appTypeface);
            }
            adapterByType.put(26, adapterI);
        }
        if (CarTypeManager.containsTab(tabKeys, 27)) {
            if (adapterJ == null) {
                pageView27 = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                grid27View = (GridView) pageView27.findViewById(R.id.gridview);
                adapterJ = new FragmentGridPanel(mContext, this,
                        AppUtils.isLanvoriaVersion() ? R.layout.diagnose_caricon_item_lanvoria
                                : R.layout.diagnose_caricon_item_glide);
                grid27View.setAdapter(adapterJ);
                grid27View.setOnItemClickListener(itemClickListener);
                grid27View.setOnItemLongClickListener(itemClickListener);
            }
            adapterJ.setColumnCount(numColumns, null);
            grid27View.setNumColumns(numColumns);
            tabViews.put(27, pageView27);
            if (isRefreshData) {
                adapterJ.setData(carLists.get(27), GDApplication.appTypeface);
            }
            adapterByType.put(27, adapterJ);
        }
        if (CarTypeManager.containsTab(tabKeys, 28)) {
            if (adapterK == null) {
                pageView28 = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                grid28View = (GridView) pageView28.findViewById(R.id.gridview);
                adapterK = new FragmentGridPanel(mContext, this,
                        !AppUtils.isLanvoriaVersion() ? R.layout.diagnose_caricon_item_glide : lanvoriaItemLayout);
                grid28View.setAdapter(adapterK);
                grid28View.setOnItemClickListener(itemClickListener);
                grid28View.setOnItemLongClickListener(itemClickListener);
            }
            adapterK.setColumnCount(numColumns, null);
            grid28View.setNumColumns(numColumns);
            tabViews.put(28, pageView28);
            if (isRefreshData) {
                adapterK.setData(carLists.get(28), GDApplication.appTypeface);
            }
            adapterByType.put(28, adapterK);
        }
        return tabViews;
    }

    @Override
    public final void rightBottomClickEvent(int index, View rightBottomView) {
        super.rightBottomClickEvent(index, rightBottomView);
        if (isRegistered) {
            (!GDApplication.useHistoryPresenter && !AppUtils.useHistoryPresenter()
                    ? HistoryFragment.getInstance(mContext)
                    : HistoryPresenterFactory.create(mContext)).onBottomClick(index, rightBottomView);
        }

        // Past this point, index handling needs a selection mode. Without one, only the super call
        // and the history hook above take effect.
        if (!commonlyMode && !diagnosisStarted) {
            return;
        }
        switch (index) {
            case 0: {
                // pageViews is keyed by tab key, so keyAt(page index) gives the tab of the visible
                // page. Tab 16 takes its list from the car-type mapping in getCurrentCarList
                // instead.
                List<CarIcon> list = getDataList().get(pageViews.keyAt(getCurrentPageIndex()));
                List<CarIcon> defaultList = getDataList().get(pageViews.keyAt(getCurrentPageIndex()));
                if (pageViews.keyAt(getCurrentPageIndex()) == 16) {
                    list = getCurrentCarList();
                    defaultList = getCurrentCarList();
                }
                // In commonlyMode the list is the visible page's adapter data rather than the
                // cached data. Tabs missing from this switch keep the getDataList list. Outside
                // commonlyMode, that is, in delete mode, tab 4's adapter is always used.
                if (commonlyMode) {
                    int currentIndex = pageViews.keyAt(getCurrentPageIndex());
                    switch (currentIndex) {
                        case 2:
                            list = adapter2.dataList;
                            break;
                        case 4:
                            list = grid4Adapter.dataList;
                            break;
                        case 5:
                            list = adapter5.dataList;
                            break;
                        case 6:
                            list = adapter6.dataList;
                            break;
                        case 7:
                            list = adapter7.dataList;
                            break;
                        case 8:
                            list = adapter8.dataList;
                            break;
                        case 14:
                            list = adapterC.dataList;
                            break;
                        case 16:
                            list = getCurrentCarList();
                            break;
                        case 20:
                            list = adapterE.dataList;
                            break;
                        case 22:
                            list = adapterJ2.dataList;
                            break;
                        case 23:
                            list = adapterK2.dataList;
                            break;
                        default:
                            break;
                    }
                } else {
                    list = grid4Adapter.dataList;
                }

                // The toggle follows the button's current text. If it reads "unselect", everything
                // is cleared; any other text selects everything.
                String str = getBottomRightViewText(0);
                boolean selectAll;
                if (getString(R.string.common_unselect).equals(str)) {
                    resetBottomRightViewText(0,
                            getString(R.string.common_select));
                    setBottomRightCheck(0, false);
                    if (defaultList != null && !defaultList.isEmpty()) {
                        // isChosenOne on the first entry of the default list records the
                        // select-all state. It is set on defaultList, which can be a different
                        // list from the one whose items are toggled.
                        defaultList.get(0).isChosenOne = false;
                    }
                    selectAll = false;
                } else {
                    resetBottomRightViewText(0,
                            getString(R.string.common_unselect));
                    setBottomRightCheck(0, true);
                    if (defaultList != null && !defaultList.isEmpty()) {
                        defaultList.get(0).isChosenOne = true;
                    }
                    selectAll = true;
                }
                if (list != null && !list.isEmpty()) {
                    for (CarIcon carIcon : list) {
                        // 删除常用时跳过不可移除的车系
                        if (diagnosisStarted && FileUtils.isFixedPackage(carIcon.softPackageId)) {
                            continue;
                        }
                        if (selectAll) {
                            if (!carIcon.isChoice) {
                                carIcon.isChoice = true;
                                // selectedCars is keyed by softPackageId, so two icons with the
                                // same id share one map entry, and the later one wins.
                                selectedCars.put(carIcon.softPackageId, carIcon);
                            }
                            continue;
                        }
                        if (carIcon.isChoice) {
                            selectedCars.remove(carIcon.softPackageId);
                            carIcon.isChoice = false;
                        }
                    }
                }
                // Confirm is enabled only while at least one car is selected.
                resetBottomRightEnable(2, selectedCars.size() != 0);
                updateSelectAllState();
                break;
            }
            case 1:
                // In delete mode this cancels: choices and isChosenOne are cleared and edit mode
                // ends. Outside it, the selection is dropped and the activity is closed.
                if (diagnosisStarted) {
                    selectedCars.clear();
                    List<CarIcon> list = getDataList().get(pageViews.keyAt(getCurrentPageIndex()));
                    if (pageViews.keyAt(getCurrentPageIndex()) == 16) {
                        list = getCurrentCarList();
                    }
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).isChoice = false;
                    }
                    if (list.size() > 0) {
                        list.get(0).isChosenOne = false;
                    }
                    grid4Adapter.setEditMode(false);
                    diagnosisStarted = false;
                    setBottomMenuVisibility(false);
                    resetBottomRightViewText(0,
                            getString(R.string.common_select));
                    setBottomRightCheck(0, false);
                } else {
                    selectedCars.clear();
                    getActivity().finish();
                }
                break;
            case 2:
                // The dialog is shown before the work starts. The delete branch dismisses it in
                // onNext; the add branch closes the activity instead.
                diagnoseHelper
                        .setMessage(getResources().getString(R.string.custom_diaglog_message));
                diagnoseHelper.show();
                if (diagnosisStarted) {
                    io.reactivex.ObservableOnSubscribe mySubscribe = new io.reactivex.ObservableOnSubscribe<String>() {
                        @Override
                        public final void subscribe(io.reactivex.ObservableEmitter<String> emitter) {
                            // Runs in the subscribe step, apart from onNext. pendingDeleteList is
                            // rebuilt here and read back in onNext. updateCommonlyUsed(…, 0) is
                            // called for every entry in selectedCars, including ones whose
                            // isChoice is already false. DEMO and EOBD2 are written through
                            // updateSoftState instead of updateCarIcon.
                            pendingDeleteList.clear();
                            for (String key : (Set<String>) selectedCars.keySet()) {
                                CarIcon carIcon = (CarIcon) selectedCars.get(key);
                                if (carIcon.isChoice) {
                                    carIcon.isCommonlyUsed = false;
                                    carIcon.isChoice = false;
                                    if (!"DEMO".equalsIgnoreCase(carIcon.softPackageId) && !"EOBD2".equalsIgnoreCase(carIcon.softPackageId)) {
                                        carDataManager
                                                .updateCarIcon(carIcon);
                                    } else {
                                        carDataManager
                                                .updateSoftState(carIcon.softPackageId, 2, false);
                                    }
                                }
                                carDataManager
                                        .updateCommonlyUsed(carIcon, carIcon.serialNo, 0);
                                pendingDeleteList.add(carIcon);
                            }
                            // A single empty string is emitted only to drive onNext. Its value is
                            // not read.
                            emitter.onNext("");
                        }
                    };
                    io.reactivex.Observable.create(mySubscribe)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(
                                    new io.reactivex.Observer() {
                                        @Override
                                        public final void onNext(Object result) {
                                            for (int j = 0; j < pendingDeleteList.size(); j++) {
                                                CarIcon carIcon = (CarIcon) pendingDeleteList.get(j);
                                                SparseArray<List<CarIcon>> carLists = MainActivity.cachedCarLists;
                                                if (carLists != null && carLists.get(4) != null) {
                                                    // Scans from the end so a removal never shifts an
                                                    // index still to be visited. The break means at most
                                                    // one cached entry per softPackageId is removed.
                                                    for (int i = MainActivity.cachedCarLists.get(4).size() - 1; i >= 0; i--) {
                                                        if (carIcon.softPackageId
                                                                .equals(MainActivity.cachedCarLists.get(4).get(i).softPackageId)) {
                                                            MainActivity.cachedCarLists.get(4).remove(i);
                                                            break;
                                                        }
                                                    }
                                                }
                                                if (!abbi.io.abbisdk.g0_2.q(searchEditText)) {
                                                    CarIcon carIcon2 = (CarIcon) pendingDeleteList.get(j);
                                                    List<CarIcon> c = grid4Adapter.dataList;
                                                    if (c != null) {
                                                        for (int m = c.size() - 1; m >= 0; m--) {
                                                            if (carIcon2.softPackageId
                                                                    .equals(grid4Adapter.dataList.get(m).softPackageId)) {
                                                                grid4Adapter.dataList.remove(m);
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            // After the cached list and the tab 4 grid are pruned,
                                            // the selection, the bottom buttons and edit mode are
                                            // all reset to the non-editing state.
                                            selectedCars.clear();
                                            grid4Adapter.notifyDataSetChanged();
                                            diagnoseHelper.dismiss();
                                            pendingDeleteList.clear();
                                            resetBottomRightEnable(2, false);
                                            setBottomRightCheck(0, false);
                                            resetBottomRightViewText(0, getString(R.string.common_select));
                                            grid4Adapter.setEditMode(false);
                                            diagnosisStarted = false;
                                            setBottomMenuVisibility(false);
                                        }

                                        @Override
                                        public final void onComplete() {

                                        }

                                        @Override
                                        public final void onError(Throwable e) {
                                            e.printStackTrace();
                                        }

                                        @Override
                                        public final void onSubscribe(io.reactivex.disposables.Disposable d) {

                                        }
                                    });
                } else {
                    // The add-to-commonly-used path runs on a plain thread. It writes the
                    // database, inserts into MainActivity.cachedCarLists tab 4, sorts that list,
                    // then clears the selection and finishes the activity.
                    new Thread(new Runnable() {
                        @Override
                        public final void run() {
                            for (String key : (Set<String>) selectedCars.keySet()) {
                                CarIcon carIcon = (CarIcon) selectedCars.get(key);
                                // Only entries still chosen are marked commonly used and inserted
                                // into the cached tab 4 list. Unchosen entries in the map are
                                // skipped entirely.
                                if (carIcon.isChoice) {
                                    carIcon.isCommonlyUsed = true;
                                    carIcon.isChoice = false;
                                    if (!"DEMO".equalsIgnoreCase(carIcon.softPackageId) && !"EOBD2".equalsIgnoreCase(carIcon.softPackageId)) {
                                        carDataManager.updateCarIcon(carIcon);
                                    } else {
                                        carDataManager.updateSoftState(carIcon.softPackageId, 2, true);
                                    }

                                    carDataManager.updateCommonlyUsed(carIcon, carIcon.serialNo, 1);
                                    SparseArray<List<CarIcon>> carLists = MainActivity.cachedCarLists;
                                    if (carLists != null && carLists.get(4) != null) {
                                        // DEMO 放在第 3 位；ECUAID 也放在第 3 位，若该位已是 DEMO 则放在其后
                                        if ("DEMO".equalsIgnoreCase(carIcon.softPackageId)) {
                                            // add(2, …) needs the list to hold at least two
                                            // entries already.
                                            MainActivity.cachedCarLists.get(4).add(2, carIcon);
                                        } else if ("ECUAID".equalsIgnoreCase(carIcon.softPackageId)
                                                && MainActivity.cachedCarLists.get(4).size() > 2) {
                                            if ("DEMO".equalsIgnoreCase(MainActivity.cachedCarLists.get(4).get(2).softPackageId)) {
                                                if (MainActivity.cachedCarLists.get(4).size() > 3) {
                                                    MainActivity.cachedCarLists.get(4).add(3, carIcon);
                                                } else {
                                                    MainActivity.cachedCarLists.get(4).add(carIcon);
                                                }
                                            } else {
                                                MainActivity.cachedCarLists.get(4).add(2, carIcon);
                                            }
                                        } else {
                                            MainActivity.cachedCarLists.get(4).add(carIcon);
                                        }
                                    }
                                }
                            }
                            // This sort runs after the insertions above, so the final order of the
                            // tab 4 list is set by ProductNameComparator for the current language.
                            // The insertion positions only decide where entries start before the
                            // sort.
                            List list = MainActivity.cachedCarLists.get(4);
                            boolean sortEnabled = FileUtils.sortEnabled;
                            // Asks for the legacy merge sort, which, unlike TimSort, does not
                            // throw when a comparator breaks its contract. The JDK reads this
                            // property once, so it only takes effect if it is set before the first
                            // sort in the process.
                            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                            if (list != null) {
                                final String language = AppUtils.getLanguage();
                                Collections.sort(list, new ProductNameComparator(language));
                            }
                            selectedCars.clear();
                            getActivity().finish();
                        }
                    }).start();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Maps the current carTypeId to a cached list key: 40→5, 41→6, 42→7, 43→8, and anything else
     * →2. For example, carTypeId 42 reads list 7. An empty new list comes back only when the cache
     * is null or empty; otherwise the result is whatever get returns, which can be null for an
     * absent key.
     */
    public final List<CarIcon> getCurrentCarList() {
        List<CarIcon> list = new ArrayList<>();
        SparseArray<List<CarIcon>> carLists = cachedCarLists;
        if (carLists != null && carLists.size() != 0) {
            int carTypeId = CarTypeManager.getInstance(mContext).carTypeId;
            int key = 2;
            switch (carTypeId) {
                case 40:
                    key = 5;
                    break;
                case 41:
                    key = 6;
                    break;
                case 42:
                    key = 7;
                    break;
                case 43:
                    key = 8;
                    break;
                default:
                    break;
            }
            list = cachedCarLists.get(key);
        }
        return list;
    }

    @Override
    public final SpeechCmdResult speechGotoTraditionDiagnose(String carName) {
        SpeechCmdResult speechCmdResult = new SpeechCmdResult();
        if (MainActivity.isDiagnosing) {
            AppHelper.getInstance().showResourceMessage(R.string.exit_current_diagnose_frist);
            speechCmdResult.setResult(1);
            return speechCmdResult;
        }
        if (adapter2 != null && adapter2.dataList != null) {
            for (int i = 0; i < adapter2.dataList.size(); i++) {
                CarIcon carIcon = adapter2.dataList.get(i);
                if (carIcon == null || !carIcon.isDownload)
                    continue;
                if (carIcon.getZhShowName(mContext).equals(carName) || carIcon
                        .localizeName().equalsIgnoreCase(carName)) {
                    String areaId = carIcon.areaId;
                    ReentrantLock lock = DatabaseHelper.lock;
                    PreferenceHelper preferenceHelper;
                    String serialNo;
                    // HEAVYDUTY packages use the saved heavy-duty serial number; every other area
                    // uses carSerialNo. Whichever is chosen is written as "serialNo", and the
                    // heavy-duty flag is stored to match.
                    if (areaId.equalsIgnoreCase("HEAVYDUTY")) {
                        heavydutySerialNo = PreferenceHelper.getInstance(getActivity()).getString("heavydutySerialNo", "");
                        PreferenceHelper.getInstance(mContext).putBoolean("is_select_heavyduty_area",
                                true);
                        preferenceHelper = PreferenceHelper.getInstance(getActivity());
                        serialNo = heavydutySerialNo;
                    } else {
                        carSerialNo = PreferenceHelper.getInstance(getActivity()).getString("carSerialNo",
                                "");
                        PreferenceHelper.getInstance(mContext).putBoolean("is_select_heavyduty_area",
                                false);
                        preferenceHelper = PreferenceHelper.getInstance(getActivity());
                        serialNo = carSerialNo;
                    }
                    preferenceHelper.putString("serialNo", serialNo);
                    // Result 0 is returned once a match is found, whichever launch branch runs.
                    // This includes the case where neither evSearchActive nor isRemoteDiagnose is
                    // set and only the bundle is built.
                    if (getActivity() instanceof CarIconActivity) {
                        AppUtils.startDiagnose(getActivity(), carIcon.softPackageId);
                    } else {
                        Bundle bundle = new Bundle();
                        abbi.io.abbisdk.f0_2.n(bundle, "versionlist", carIcon.versionList, carIcon, "carname");
                        bundle.putString("carname_zh", carIcon.getZhShowName(mContext));
                        bundle.putString("softpackageid", carIcon.softPackageId);
                        bundle.putString("serialNum", carIcon.serialNo);
                        bundle.putString("areaId", carIcon.areaId);
                        if (evSearchActive) {
                            ConnectionManager.getInstance()
                                    .pendingBundle = bundle;
                            ConnectionManager.getInstance().start();
                            getActivity().finish();
                        } else if (isRemoteDiagnose) {
                            // The package is looked up under carSerialNo first. For HEAVYDUTY cars
                            // it falls back to heavydutySerialNo. If neither finds it, libPath
                            // keeps its previous value.
                            CarPackageInfo info = DatabaseHelper.getInstance(mContext)
                                    .queryPackage(carSerialNo,
                                            carIcon.softPackageId);
                            if (info == null && carIcon.areaId
                                    .equalsIgnoreCase("HEAVYDUTY")) {
                                info = DatabaseHelper.getInstance(mContext)
                                        .queryPackage(heavydutySerialNo,
                                                carIcon.softPackageId);
                            }
                            if (info != null) {
                                RemoteCommandSender.libPath = PathUtils.parseLibPath(info.getLib_path());
                            }

                            RemoteDiagnoseManager.getInstance().startDiagnose(bundle);
                            getActivity().finish();
                        }
                    }
                    speechCmdResult.setResult(0);
                    return speechCmdResult;
                }
            }
        }
        // carName fills both format arguments of the message.
        speechCmdResult.setContent(getString(R.string.speech_not_find_diag_soft, carName, carName));
        speechCmdResult.setResult(2);
        return speechCmdResult;
    }
}
