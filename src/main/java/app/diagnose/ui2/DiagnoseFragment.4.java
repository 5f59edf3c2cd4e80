package app.diagnose.ui2;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.cardata.CarIcon;
import app.diagnose.stats.FileUtils;
import app.common.resource.CarIconManager;
import app.data.db.DatabaseHelper;
import app.diagnose.report.DtcReadListener;
import app.diagnose.report.KeyHandler;
import app.dialog.LoadingDialog3;
import app.dialog.MessageDialog;
import app.history2.HistoryFragment;
import app.history2.HistoryPresenterFactory;
import app.remote3.RemoteDiagnoseManager;
import app.report8.CarIconAdapter2;
import app.report8.FragmentGridPanel;
import app.util.AppHelper;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.HeavydutyPagerSlidingTabStrip;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.button.IconButton;
import connect.ConnectionManager;
import device.ConnectedDevice;
import event.EventListener;
import listener.ActivityResultCallback;
import host.ActivityResultHandler;
import logging.Logger2;
import prefs.PreferenceHelper;
import remote.RemoteCommandSender;
import dravolia.SpeechCmdResult;
import app.util5.AppUtils;
import app.util5.CarPackageInfo;
import app.util5.NetworkUtils;
import app.util5.PathUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

// Fragment that manages the diagnostic car-icon grids.
public class DiagnoseFragment extends BaseFragment implements KeyHandler, ActivityResultHandler, EventListener {
    /**
     * Shared across all fragment instances and filled lazily by getDataMap.
     */
    public static SparseArray<List<CarIcon>> cachedCarData;
    public IconButton mechanicsButton;
    public View carTypeView;
    public FragmentGridPanel brandAdapter;
    public View areaView;
    public DiagnoseHelper diagnoseHelper;
    public FragmentGridPanel heavydutyAdapter;
    public ConnectedDevice connectedDevice;
    public GridView carGridFirst;
    public FragmentGridPanel commonlyUsedAdapter;
    public FragmentGridPanel adapter4;
    public GridView carGridSecond;
    public View headerView;
    public View emptyView;
    public FragmentGridPanel adapter14;
    public FragmentGridPanel adapter5;
    public FragmentGridPanel adapter20;
    public FragmentGridPanel adapter6;
    public LoadingDialog3 loadingDialog;
    public FragmentGridPanel adapter7;
    public LoadingDialog3 secondLoadingDialog;
    public SparseArray<DtcReadListener> adapterByTab;
    public FragmentGridPanel adapter8;
    public boolean learnMode;
    public FragmentGridPanel specialItemsAdapter;
    public boolean isHeavyDuty;
    public GridView carGridThird;
    public FragmentGridPanel adapter22;
    public FragmentGridPanel adapter23;
    public GridView carGridFourth;
    public MyViewPager viewPager;
    public GridView engineGrid;
    public FragmentGridPanel bmsAdapter;
    public String serialNo;
    public GridView areaGrid;
    public GridView eobdGridView;
    public String heavydutySerialNo;
    public GridView gridSystem;
    public RelativeLayout bottomLayout;
    public String carSerialNo;
    public GridView gridSixth;
    public RelativeLayout bottomMenuLayout;
    public MessageDialog carTypeDialog;
    public GridView gridSeventh;
    public RelativeLayout searchLayout;
    public GridView gridTabTwo;
    public LinearLayout bottomBarLayout;
    public LinearLayout contentLayout;
    public GridView commonlyUsedGrid;
    public LinearLayout batteryCodingLayout;
    public DatabaseHelper carDataManager;
    public GridView bmsGrid;
    public TextView batteryCodingText;
    public TextView emptyHint;
    public TextView parkingBrakeText;
    public View carPageView;
    public ArrayList specialItems;
    public View specialItemsView;
    public View dividerContainer;
    public RelativeLayout tabsContainer;
    public View bottomMenuView;
    public View loadMoreView;
    public boolean hasRemoteDialog;
    public View searchPageView;
    public IconButton allButton;
    public ClearEditText searchEditText;
    public IconButton truckButton;
    public View tabDivider;
    public IconButton passengerCarButton;
    public View footerView;
    public int currentTabIndex = -1;
    public String searchKeyword = "";
    public boolean hasCommonlyUsed = false;
    public boolean isCarSelected = false;
    public boolean hasEobd = false;
    public boolean hasObdCm = false;
    public boolean isLoaded = false;
    public boolean isRefreshing = false;
    public ActivityResultCallback resultCallback = null;
    public boolean isMultiWindowDisabled = false;
    public SparseArray<View> tabViews = null;
    public SparseArray<View> heavydutyTabViews = null;
    public HeavydutyPagerSlidingTabStrip tabStrip = null;
    /**
     * Keyed by softPackageId and holding the selected CarIcon objects.
     */
    public final HashMap selectedItems = new HashMap<>();

    /**
     * 按钮事件.
     */
    @Override
    public final void rightBottomClickEvent(int id, View view) {

        // While multi-window is disabled, the click is also forwarded to the history screen. That
        // screen is chosen by the throttle flag or the special-edition check.
        super.rightBottomClickEvent(id, view);
        if (isMultiWindowDisabled) {
            if (GDApplication.throttle || AppUtils.isSpecialEdition()) {
                HistoryFragment.getInstance(mContext).onBottomClick(id, view);
            } else {
                HistoryPresenterFactory.getInstance(mContext).onBottomClick(id, view);
            }
        }

        // The bottom buttons only act in commonly-used mode or while icons are being selected.
        if (!hasCommonlyUsed && !isCarSelected) {
            return;
        }

        if (id != 0) {
            if (id == 1) {
                if (isCarSelected) {
                    selectedItems.clear();
                    // Leaving edit mode clears isChoice on every icon of the current tab, not only
                    // on those held in selectedItems.
                    List<CarIcon> dataS = getDataMap().get(tabViews.keyAt(getCurrentTabPosition()));
                    for (int i = 0; i < dataS.size(); i++) {
                        CarIcon carIcon = dataS.get(i);
                        carIcon.isChoice = false;
                    }
                    adapter4.setEditMode(false);
                    isCarSelected = false;
                    setBottomMenuVisibility(false);
                    resetBottomRightViewText(0, getString(R.string.common_select));
                    setBottomRightCheck(0, false);
                } else {
                    selectedItems.clear();
                    getActivity().finish();
                }
            } else if (id == 2) {
                // The dialog is shown before the work starts and dismissed only in onNext.
                loadingDialog.setMessage(getResources().getString(R.string.custom_diaglog_message));
                loadingDialog.show();
                if (isCarSelected) {
                    io.reactivex.ObservableOnSubscribe<String> observableSource = new io.reactivex.ObservableOnSubscribe<String>() {
                        @Override
                        public final void subscribe(io.reactivex.ObservableEmitter<String> observableEmitter) {
                            // Removes every chosen icon from the commonly-used set. DEMO and EOBD2
                            // are updated by software id; all others go through updateCarIcon.
                            for (String key : (Set<String>) selectedItems.keySet()) {
                                CarIcon carIcon2 = (CarIcon) selectedItems.get(key);
                                if (carIcon2.isChoice) {
                                    carIcon2.isCommonlyUsed = false;
                                    carIcon2.isChoice = false;
                                    if ("DEMO".equalsIgnoreCase(carIcon2.softPackageId) ||
                                            "EOBD2".equalsIgnoreCase(carIcon2.softPackageId)) {
                                        carDataManager.updateCommonlyUsedBySoftId(carIcon2.softPackageId, 2, false);
                                    } else {
                                        carDataManager.updateCarIcon(carIcon2);
                                    }
                                }
                                // This runs for every entry in selectedItems, including entries
                                // whose isChoice is already false.
                                carDataManager.updateCommonlyUsedRecord(carIcon2, carIcon2.serialNo, 0);
                                if (MainActivity.carIconCache != null && MainActivity.carIconCache.get(4) != null) {
                                    // The loop walks backwards and stops after the first id match,
                                    // so only one cached copy is removed.
                                    for (int j = MainActivity.carIconCache.get(4).size() - 1; j >= 0; j--) {
                                        if (carIcon2.softPackageId.equals(MainActivity.carIconCache.get(4)
                                                .get(j).softPackageId)) {
                                            MainActivity.carIconCache.get(4).remove(j);
                                            break;
                                        }
                                    }
                                }
                                if (!abbi.io.abbisdk.g0_2.q(searchEditText)) {
                                    if (adapter4.items != null) {
                                        // Drops the first matching icon from adapter4's items,
                                        // scanning from the end so a removal never shifts an index
                                        // still to be visited.
                                        for (int j = adapter4.items.size() - 1; j >= 0; j--) {
                                            if (carIcon2.softPackageId.equals(
                                                    adapter4.items.get(j).softPackageId)) {
                                                adapter4.items.remove(j);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            // The emitted value is never read; it only signals onNext so the UI
                            // reset below runs once.
                            observableEmitter.onNext("");
                        }
                    };
                    io.reactivex.Observable.<String>create(observableSource).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer() {
                        @Override
                        public final void onNext(Object value) {
                            // selectedItems is cleared only after the removal loop has finished
                            // reading it.
                            selectedItems.clear();
                            adapter4.notifyDataSetChanged();

                            loadingDialog.dismiss();
                            resetBottomRightEnable(2, false);
                            adapter4.setEditMode(false);
                            isCarSelected = false;
                            setBottomMenuVisibility(false);
                        }

                        @Override
                        public final void onError(Throwable th) {
                            th.printStackTrace();
                        }

                        @Override
                        public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                        }

                        @Override
                        public final void onComplete() {
                        }
                    });
                } else {
                    // Adding to commonly used runs on a plain thread. The activity is finished
                    // when the loop ends, so nothing in this fragment is reset afterwards.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            for (String key : (Set<String>) selectedItems.keySet()) {
                                CarIcon carIcon2 = (CarIcon) selectedItems.get(key);
                                if (carIcon2.isChoice) {
                                    carIcon2.isCommonlyUsed = true;
                                    carIcon2.isChoice = false;
                                    if ("DEMO".equalsIgnoreCase(carIcon2.softPackageId) ||
                                            "EOBD2".equalsIgnoreCase(carIcon2.softPackageId)) {
                                        carDataManager.updateCommonlyUsedBySoftId(carIcon2.softPackageId, 2, true);
                                    } else {
                                        carDataManager.updateCarIcon(carIcon2);
                                    }
                                    // The record flag is 1 here for added icons; the removal path
                                    // passes 0.
                                    carDataManager.updateCommonlyUsedRecord(carIcon2, carIcon2.serialNo, 1);
                                    // Only a newly added DEMO or ECUAID icon gets a fixed slot in
                                    // the cached list under key 4. DEMO always goes to index 2.
                                    // ECUAID goes to index 2, or to index 3 when DEMO already
                                    // holds index 2. Any other icon is appended. For example, [A,
                                    // B, DEMO, C] becomes [A, B, DEMO, ECUAID, C]. [A, B, DEMO]
                                    // has only three entries, so it takes the append branch and
                                    // gives the same order.
                                    if (MainActivity.carIconCache != null && MainActivity.carIconCache.get(4) != null) {
                                        if ("DEMO".equalsIgnoreCase(carIcon2.softPackageId)) {
                                            MainActivity.carIconCache.get(4).add(2, carIcon2);
                                        } else if ("ECUAID".equalsIgnoreCase(
                                                carIcon2.softPackageId) && MainActivity.carIconCache.get(
                                                4).size() > 2 && !"DEMO".equalsIgnoreCase(
                                                MainActivity.carIconCache.get(4).get(2).softPackageId)) {
                                            MainActivity.carIconCache.get(4).add(2, carIcon2);
                                        } else if ("ECUAID".equalsIgnoreCase(
                                                carIcon2.softPackageId) && MainActivity.carIconCache.get(
                                                4).size() > 2 && "DEMO".equalsIgnoreCase(
                                                MainActivity.carIconCache.get(4).get(
                                                        2).softPackageId) && MainActivity.carIconCache.get(
                                                4).size() > 3) {
                                            MainActivity.carIconCache.get(4).add(3, carIcon2);
                                        } else {
                                            MainActivity.carIconCache.get(4).add(carIcon2);
                                        }
                                    }
                                }
                            }
                            selectedItems.clear();
                            getActivity().finish();
                        }
                    }).start();
                }
            }
        } else {
            // Both lists start as the current tab's list from the data map. data may then be
            // swapped for the adapter's own items, while dataTT stays the map list. The select-all
            // state is written to isChosenOne on the first entry of dataTT.
            List<CarIcon> data = getDataMap().get(tabViews.keyAt(getCurrentTabPosition()));
            List<CarIcon> dataTT = getDataMap().get(tabViews.keyAt(getCurrentTabPosition()));
            CarIconAdapter2 adapter;
            // In commonly-used mode the adapter is picked by tab key. A key not listed below
            // leaves data as the map list. Outside that mode adapter4 is always used.
            if (hasCommonlyUsed) {
                switch (tabViews.keyAt(getCurrentTabPosition())) {
                    case 4:
                        adapter = adapter4;
                        data = adapter.items;
                        break;
                    case 5:
                        adapter = adapter5;
                        data = adapter.items;
                        break;
                    case 6:
                        adapter = adapter6;
                        data = adapter.items;
                        break;
                    case 7:
                        adapter = adapter7;
                        data = adapter.items;
                        break;
                    case 8:
                        adapter = adapter8;
                        data = adapter.items;
                        break;
                    case 14:
                        adapter = adapter14;
                        data = adapter.items;
                        break;
                    case 20:
                        adapter = adapter20;
                        data = adapter.items;
                        break;
                    case 22:
                        adapter = adapter22;
                        data = adapter.items;
                        break;
                    case 23:
                        adapter = adapter23;
                        data = adapter.items;
                        break;
                    default:
                        break;
                }
            } else {
                adapter = adapter4;
                data = adapter.items;
            }
            // The button label drives the toggle. If it currently reads "unselect", everything is
            // deselected and the label goes back to "select". Otherwise everything is selected.
            String commonlyStatus = getBottomRightViewText(0);
            boolean isSelected = false;
            if (getString(R.string.common_unselect).equals(commonlyStatus)) {
                // 切换到未全选状态
                resetBottomRightViewText(0, getString(R.string.common_select));
                setBottomRightCheck(0, false);
                if (dataTT.size() > 0) {
                    dataTT.get(0).isChosenOne = false;
                }
                isSelected = false;
            } else {
                // 切换到全选状态
                resetBottomRightViewText(0, getString(R.string.common_unselect));
                setBottomRightCheck(0, true);
                if (dataTT.size() > 0) {
                    dataTT.get(0).isChosenOne = true;
                }
                isSelected = true;
            }

            for (CarIcon carIcon2 : data) {
                // 编辑模式下跳过不可选的软件
                if (isCarSelected && FileUtils.isExcludedSoft(carIcon2.softPackageId)) {
                    continue;
                }

                if (!isSelected) {
                    if (carIcon2.isChoice) {
                        // selectedItems is keyed by softPackageId, so icons that share an id
                        // collapse into a single entry.
                        selectedItems.remove(carIcon2.softPackageId);
                        carIcon2.isChoice = false;
                    }
                } else {
                    if (!carIcon2.isChoice) {
                        carIcon2.isChoice = true;
                        selectedItems.put(carIcon2.softPackageId, carIcon2);
                    }
                }
            }
            // 有选中项时才可操作
            resetBottomRightEnable(2, selectedItems.size() != 0 ? true : false);
            refreshCurrentAdapter();
        }


    }

    /**
     * 语音指令的处理.
     */
    @Override
    public final SpeechCmdResult speechGotoTraditionDiagnose(String commandWord) {
        SpeechCmdResult speechCmdResult=new SpeechCmdResult();
        // 正在诊断中不允许跳转
        if (MainActivity.isDiagnosing) {
            AppHelper.getInstance().showToast(R.string.exit_current_diagnose_frist);
            speechCmdResult.setResult(1);
            return speechCmdResult;
        }
        if (commonlyUsedAdapter != null && commonlyUsedAdapter.items != null) {
            for (int i = 0; i < commonlyUsedAdapter.items.size(); i++) {
                final CarIcon carIcon = commonlyUsedAdapter.items.get(i);
                if (carIcon != null) {
                    // Only downloaded icons can match. The Chinese name must match exactly and the
                    // localized name ignores case. The first match in list order wins.
                    if (carIcon.isDownload && (carIcon.getZhShowName(mContext)
                            .equals(commandWord) || carIcon.localizeName().equalsIgnoreCase(
                            commandWord))) {
                        // The stored serialNo and area flag are switched to match the chosen
                        // icon's area before launching.
                        if (carIcon.areaId.equalsIgnoreCase("HEAVYDUTY")) {
                            heavydutySerialNo = PreferenceHelper.getInstance(getActivity()).getString(
                                    "heavydutySerialNo", "");
                            PreferenceHelper.getInstance(mContext).putBoolean("is_select_heavyduty_area", true);
                            PreferenceHelper.getInstance(getActivity()).putString("serialNo", heavydutySerialNo);
                        } else {
                            carSerialNo = PreferenceHelper.getInstance(getActivity()).getString("carSerialNo", "");
                            PreferenceHelper.getInstance(mContext).putBoolean("is_select_heavyduty_area", false);
                            PreferenceHelper.getInstance(getActivity()).putString("serialNo", carSerialNo);
                        }
                        if (getActivity() instanceof CarIconActivity) {
                            AppUtils.startDiagnoseActivity(getActivity(), carIcon.softPackageId);
                        } else {
                            Bundle bundle = new Bundle();
                            abbi.io.abbisdk.f0_2.n(
                                    bundle, "versionlist", carIcon.versionList, carIcon, "carname");
                            bundle.putString("carname_zh", carIcon.getZhShowName(mContext));
                            bundle.putString("softpackageid", carIcon.softPackageId);
                            bundle.putString("serialNum", carIcon.serialNo);
                            bundle.putString("areaId", carIcon.areaId);
                            if (hasEobd) {
                                ConnectionManager.getInstance().diagnoseBundle = bundle;
                                ConnectionManager.getInstance().startConnect();
                                getActivity().finish();
                            } else if (hasObdCm) {
                                CarPackageInfo carPackageInfo =
                                        DatabaseHelper.getInstance(mContext).findCarPackageInfo(
                                                carSerialNo, carIcon.softPackageId);
                                // For heavy-duty icons the lookup falls back to the heavy-duty
                                // serial when the car serial finds no package.
                                if (carPackageInfo == null && carIcon.areaId.equalsIgnoreCase(
                                        "HEAVYDUTY")) {
                                    carPackageInfo =
                                            DatabaseHelper.getInstance(mContext).findCarPackageInfo(
                                                    heavydutySerialNo, carIcon.softPackageId);
                                }
                                // libPath is changed only when package info was found; otherwise
                                // the earlier value stays.
                                if (carPackageInfo != null) {
                                    RemoteCommandSender.libPath =
                                            PathUtils.getDirectory(carPackageInfo.getLib_path());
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
        }
        speechCmdResult.setContent(
                getString(R.string.speech_not_find_diag_soft, commandWord, commandWord));
        speechCmdResult.setResult(2);
        return speechCmdResult;
    }

    /**
     * 显示保养重置列表.
     * @param itemsRST 保养重置
     */
    public final void showResetItems(final List<CarIcon> itemsRST) {
        // A null or empty list hides the whole panel and leaves the dedicated rows as they were.
        if (itemsRST == null || itemsRST.size() == 0) {
            specialItemsView.setVisibility(View.GONE);
            return;
        }
        specialItemsView.setVisibility(View.VISIBLE);
        // 未单独显示的软件放入列表
        if (specialItems == null) {
            specialItems = new ArrayList();
        } else {
            specialItems.clear();
        }

        // RESETOIL, RESETBRAKE and RESETBMS get their own rows; every other icon goes into the
        // grid.
        for (CarIcon icon : itemsRST) {
            if (icon.softPackageId.equalsIgnoreCase("RESETOIL")) {
                contentLayout.setVisibility(View.VISIBLE);
                emptyHint.setText("SERVICE RESET");
            } else if (icon.softPackageId.equalsIgnoreCase("RESETBRAKE")) {
                bottomBarLayout.setVisibility(View.VISIBLE);
                parkingBrakeText.setText(
                        icon.localizeName().toUpperCase(Locale.getDefault()));
            } else if (icon.softPackageId.equalsIgnoreCase("RESETBMS")) {
                batteryCodingLayout.setVisibility(View.VISIBLE);
                batteryCodingText.setText(icon.localizeName().toUpperCase(Locale.getDefault()));
            } else {
                specialItems.add(icon);
            }
        }
        specialItemsAdapter.refreshItems(specialItems, GDApplication.appTypeface);
    }

    public final void refreshAdapter(int position, boolean needReset) {
        if (searchEditText == null || getDataMap() == null) {
            return;
        }
        // Tabs with these keys are never refreshed by this method.
        if (tabViews.keyAt(position) == 44 || tabViews.keyAt(position)==1 || tabViews.keyAt(position)==38 || tabViews.keyAt(position)==18 || tabViews.keyAt(position)==32 || tabViews.keyAt(position)==19) {
            return;
        }
        int tmpPosition = position;
        // A leading tab keyed 0 or 1 has no entry in adapterByTab, so position is shifted down by
        // one to index adapterByTab. tmpPosition keeps the unshifted index for tabViews. With keys
        // [1, 4, 5] and position 2, tabViews key 5 pairs with adapterByTab index 1. If position
        // was that leading tab, it goes negative and the method returns.
        if (tabViews.keyAt(0)==1 || tabViews.keyAt(0)==0) {
            position -= 1;
        }if (position < 0) {
            return;
        }
        if (!abbi.io.abbisdk.g0_2.q(searchEditText)) {    // 搜索状态
            if (viewPager != null && hasRemoteDialog && tabViews.keyAt(tmpPosition) == 14
                    && !AppUtils.isNullOrEmpty(heavydutySerialNo)) {
                // carTabCount counts the car tabs that sit ahead of the current pager item. When
                // the first key is not 1, it is every tab but one. Otherwise the formula reduces
                // to indexOfKey(14) - 1. For example, keys [1, 4, 14, 20] give 4 - 2 - (4 - 3) =
                // 1.
                int carTabCount = 0;
                if (tabViews.keyAt(0) != 1) {
                    carTabCount = tabViews.size() - 1;
                } else {
                    carTabCount = tabViews.size() - 2 - (tabViews.size() - (
                            tabViews.indexOfKey(14) + 1));
                }
                int newCarTabPosition = viewPager.getCurrentItem() + carTabCount;
                searchList(newCarTabPosition);
            } else {
                adapterByTab.get(tabViews.keyAt(tmpPosition)).onReadResult(getDataMap().get(
                        tabViews.keyAt(tmpPosition)), searchEditText.getText().toString());
            }
        } else if (needReset) {
            // Without a search, the tab's listener is given the full unfiltered list, and only
            // when needReset is true.
            adapterByTab.valueAt(position).onFinished(getDataMap().get(adapterByTab.keyAt(position)));
        }
    }

    public final void launchDiagnose(Bundle bundle) {
        // The bundle must be stored before startConnect is called.
        ConnectionManager.getInstance().diagnoseBundle = bundle;
        ConnectionManager.getInstance().startConnect();
        getActivity().finish();
    }

    public final void searchList(int i) {
        List<CarIcon> data = null;
        // On the first heavy-duty tab the search source is the category of whichever filter button
        // is active. With no button active nothing is searched.
        if (getCurrentHeavydutyPosition() == 0) {
            if (allButton.isActivated()) {
                data = carDataManager.getCarIconsByArea(
                        "CARS", heavydutySerialNo, !AppUtils.isShowAllSoft(getActivity()));
                if (searchEditText == null || abbi.io.abbisdk.g0_2.q(searchEditText)) {
                    return;
                }
            } else if (truckButton.isActivated()) {
                data = carDataManager.getCarIconsByCategory(
                        "CLA_TRUCK", heavydutySerialNo, !AppUtils.isShowAllSoft(getActivity()));
                if (searchEditText == null || abbi.io.abbisdk.g0_2.q(searchEditText)) {
                    return;
                }
            } else if (passengerCarButton.isActivated()) {
                data = carDataManager.getCarIconsByCategory(
                        "CLA_PASSENGERCAR", heavydutySerialNo, !AppUtils.isShowAllSoft(getActivity()));
                if (searchEditText == null || abbi.io.abbisdk.g0_2.q(searchEditText)) {
                    return;
                }
            } else if (mechanicsButton.isActivated()) {
                data = carDataManager.getCarIconsByCategory(
                        "CLA_MECHANICS", heavydutySerialNo, !AppUtils.isShowAllSoft(getActivity()));
                if (searchEditText == null || abbi.io.abbisdk.g0_2.q(searchEditText)) {
                    return;
                }
            } else {
                return;
            }
            this.brandAdapter.filter(data, this.searchEditText.getText().toString());
        } else {
            adapterByTab.get(heavydutyTabViews.keyAt(getCurrentHeavydutyPosition())).onReadResult(
                    getDataMap().get(heavydutyTabViews.keyAt(getCurrentHeavydutyPosition())),
                    searchEditText.getText().toString());
        }
    }

    /**
     * Each choice in the dialog gets a listener holding both the fragment and the dialog.
     */
    public static void openSetDiagnoseCarTypeDialog(DiagnoseFragment diagnoseFragment) {
        MessageDialog messageDialog = new MessageDialog(diagnoseFragment.mContext);
        messageDialog.setTitle(R.string.car_type);
        messageDialog.setContentView(R.layout.select_car_type);
        messageDialog.setCanceledOnTouchOutside(true);
        TextView textView = (TextView) messageDialog.findViewById(
                R.id.normal_car);
        textView.setOnClickListener(new NormalCarClickListener(diagnoseFragment, messageDialog));
        TextView textView2 = (TextView) messageDialog.findViewById(
                R.id.lite_car);
        textView2.setOnClickListener(new LiteCarClickListener(diagnoseFragment, messageDialog));
        messageDialog.show();
        messageDialog.setOnDismissListener(new CarTypeDismissListener(diagnoseFragment));
    }

    @Override
    public final boolean onKeyEvent(KeyEvent keyEvent) {
        // Returning false leaves every key event unconsumed.
        return false;
    }

    /**
     * Clears all four filter buttons, so searchList finds none of them active until one is set
     * again.
     */
    public final void clearTabSelection() {
        allButton.setActivated(false);
        truckButton.setActivated(false);
        passengerCarButton.setActivated(false);
        mechanicsButton.setActivated(false);
    }

    // 刷新数据
    public final void refreshCurrentAdapter() {
        BaseAdapter adapter;
        // Tab keys without a dedicated adapter are left unrefreshed.
        switch (tabViews.keyAt(getCurrentTabPosition())) {
            case 4:
                adapter = adapter4;
                break;
            case 5:
                adapter = adapter5;
                break;
            case 6:
                adapter = adapter6;
                break;
            case 7:
                adapter = adapter7;
                break;
            case 8:
                adapter = adapter8;
                break;
            case 14:
                adapter = adapter14;
                break;
            case 20:
                adapter = adapter20;
                break;
            case 22:
                adapter = adapter22;
                break;
            case 23:
                adapter = adapter23;
                break;
            default:
                return;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onBack() {
    }

    // 移除隐藏的软件
    public final void removeHiddenItems() {
        if (getDataMap() == null || getDataMap().get(2) == null) {
            return;
        }
        List<CarIcon> dataS = getDataMap().get(2);
        // Walks backwards so that removing an item never skips the one after it. Only the list
        // under key 2 is pruned.
        for (int j = dataS.size() - 1; j >= 0; j--) {
            if (dataS.get(j).getHide().intValue() == 1) {
                dataS.remove(j);
            }
        }
    }

    // 根据当前模式返回搜索关键字的存储键
    public final String getSearchKey() {
        // Precedence is learnMode, then isHeavyDuty, then hasCommonlyUsed. getSearchType uses the
        // same order so the key and the type always agree.
        String key = "search_key";
        if (learnMode) {
            key = "search_key_simulation";
        } else if (isHeavyDuty) {
            key = "search_key_playback";
        } else if (hasCommonlyUsed) {
            key = "search_key_commonly";
        }
        return key;
    }

    public final int getSearchType() {
        int type = 0;
        if (learnMode) {
            type = 1;
        } else if (isHeavyDuty) {
            type = 3;
        } else if (hasCommonlyUsed) {
            type = 4; // 常用车型4
        }
        return type;
    }

    public final SparseArray<List<CarIcon>> getDataMap() {
        // The map is static and shared by every instance. It is rebuilt only when null or empty,
        // so the serialNo used at the first build stays in effect until the map is cleared.
        if (cachedCarData == null || cachedCarData.size() == 0) {
            cachedCarData = new SparseArray<List<CarIcon>>();
            Logger2.debug("dev", "CarIconFragmentForBms getData enter.");
            List<CarIcon> mMenuItems = carDataManager.getCarIconsByType(
                    "BMS", serialNo, !AppUtils.isShowAllSoft(mContext));

            // Key 2 holds the full BMS list. Keys 33, 34 and 35 are subsets filtered from that
            // same list.
            cachedCarData.put(2, mMenuItems);
            cachedCarData.put(33, carDataManager.filterCarIcons("PASSENGER_CAR", mMenuItems));
            cachedCarData.put(34, carDataManager.filterCarIcons("COMMERCIAL_VEHICLE", mMenuItems));
            cachedCarData.put(35, carDataManager.filterCarIcons("BATTERY_BOX", mMenuItems));
        }
        return cachedCarData;
    }

    public final void loadCarData() {
        // Heavy-duty or learn mode with no device and a live network connects first. Every other
        // case loads icons directly, even with a null device.
        if ((isHeavyDuty || learnMode) && connectedDevice == null && NetworkUtils.isNetworkAvailable(
                mContext)) {
            if (isHeavyDuty) {
                connectRealDevice();
            } else if (learnMode) {
                connectSimulator();
            }
        } else {
            CarIconManager.getInstance(getActivity()).loadCarIcons(carSerialNo, downloadCallback, connectedDevice);
        }

    }

    public final void bindScrollListener(final GridView gridView) {
        final FragmentGridPanel carIconAdapter = (FragmentGridPanel) gridView.getAdapter();
        // A grid without an adapter fails here with a NullPointerException before any listener is
        // attached.
        Objects.requireNonNull(carIconAdapter);
        gridView.setOnScrollListener(new GridScrollListener(gridView));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }
}
