package com.renvenix.x431pro.activity.diagnose;

import app.report8.FragmentGridPanel;
import adapter.SearchResultAdapter;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import http.ResponseCallback;
import app.cardata.CarIcon;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.golo.function.GoloFunctionActivity;
import com.renvenix.x431pro.module.mine.model.MenuVirtualDiagSoft;
import com.renvenix.x431pro.widget.MyViewPager;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import display.DensityUtils;
import common.EventListener;
import connect.ConnectionManager;
import app.diagnose4.DiagnoseController;
import dialog.DiagnoseListener;
import dialog.LoadingDialog;
import app.dialog.MessageDialog;
import helper.FragmentHelper;
import app.common.LoginHelper;
import app.net2.SoftPackageSettings;
import app.cert.SoftPackageOrder;
import prefs.PreferenceHelper;
import app.remote3.RemoteDiagnoseManager;
import app.diagnose.report.DtcReadListener;
import app.diagnose.report.KeyHandler;
import resource.BrandAdapter;
import app.common.resource.CarIconManager;
import resource.IconFilter;
import host.ActivityResultHandler;
import app.diag.SoftPackageFilter;
import app.diagnose.ui2.CarIconCloseCallback;
import app.docs.CarIconHelper;
import app.diagnose.ui2.ObdPinCheckFragment;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import java.util.List;
import java.util.Set;

public class CarIconFragmentForAll extends BaseFragment implements KeyHandler, ActivityResultHandler, EventListener {

    /**
     * Static, so these groups are shared by every instance and outlive any one fragment.
     */
    public static SparseArray<List<CarIcon>> sharedIconGroups;
    public static SparseArray<List<CarIcon>> cachedListsB;
    public DiagnoseListener diagnoseHelper;
    public SoftPackageOrder diagnoseListener;
    public GridView gridView0;
    public FragmentGridPanel gridAdapter1;
    public boolean needRefresh;
    public FragmentGridPanel gridAdapter2;
    public GridView gridView1;
    public FragmentGridPanel gridAdapter3;
    public FragmentGridPanel gridAdapter4;
    public GridView gridView2;
    public GridView altGridView0;
    public GridView gridView3;
    public GridView altGridView1;
    public GridView gridView4;
    public GridView altGridView2;
    public GridView altGridView3;
    public GridView altGridView4;
    public View altPageView0;
    public GridView otherGridView;
    public View altPageView1;
    public View altPageView2;
    public View altPageView3;
    public GridView resultGridView;
    public View altPageView4;
    public FragmentGridPanel altGridAdapter0;
    public FragmentGridPanel altGridAdapter1;
    public FragmentGridPanel altGridAdapter2;
    public FragmentGridPanel altGridAdapter3;
    public FragmentGridPanel altGridAdapter4;
    public BrandAdapter brandAdapter;
    public View pageView0;
    public FragmentHelper fragmentHelper;
    public LoadingDialog loadingDialog;
    public View extraView;
    public RelativeLayout firstCardLayout;
    public MyViewPager viewPager;
    public IconFilter iconFilter;
    public RelativeLayout secondCardLayout;
    public MyViewPager pager;
    public View pageView1;
    public RelativeLayout bottomBar;
    public MyViewPager pagerAlternate;
    public CarIconHelper carIconHelper;
    public String currentSerialNo;
    public boolean hasLoaded;
    public View pageView2;
    public SoftPackageSettings connectInfo;
    public View pageView3;
    public View pageView4;
    public String carSerialNo;
    public DiagnoseListener connectDialog;
    public boolean tabInitialized;
    public boolean searchActive;
    public MessageDialog messageDialog;
    public View overlayView;
    public LoadingDialog progressDialog;
    public boolean simulationMode;
    public boolean playbackMode;
    public AdapterView<?> clickedAdapterView;
    public SparseArray<DtcReadListener> adapterByType;
    public FragmentGridPanel gridAdapter0;
    public CarIconCloseCallback presenter = null;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * fragment.
     */
    public final Handler handler = new Handler();
    public String searchKeyword = "";
    public boolean commonlyMode = false;
    public boolean diagnosisStarted = false;
    public boolean evSearchActive = false;
    public boolean remoteDiagnosing = false;
    public boolean remoteUi = false;
    public boolean isRegistered = false;
    public SparseArray<View> iconPageViews = null;
    public boolean allowSearch = true;
    public long lastClickTime = 0L;
    /**
     * One listener instance serves click and long click for every grid.
     */
    public final CarIconItemListener itemClickListener = new CarIconItemListener(this);
    public boolean dismissedByRecent = false;

    public final void removeHiddenEntries() {
        // Only the list under key 2 of the data source chosen by getDataList is pruned, and
        // entries whose flag is 1 are dropped in place; a missing source or key is left alone.
        if (getDataList() != null && getDataList().get(2) != null) {
            // Walk the list backwards so that removing an entry does not shift the indices still
            // to be visited; with entries at 0..4 and flags 1 at 1 and 2, index 2 goes first and
            // index 1 is then still the right entry.
            for (int index = getDataList().get(2).size() - 1; index >= 0; index--) {
                if (getDataList().get(2).get(index).getFlag() == 1) {
                    getDataList().get(2).remove(index);
                }
            }
        }
    }

    public final void handleSearchItemClick(SearchResultAdapter adapter, int position) {
        if (AppUtils.isClickBlocked(mContext)) {
            return;
        }
        // the first row is not a car icon
        if (position == 0) {
            return;
        }
        // Adapter items sit one row behind the list positions because of the header row, so
        // position 3 opens item 2; the unshifted position is still passed on.
        handleCarIconClick((CarIcon) adapter.getItem(position - 1), position, false);
    }

    /**
     * Builds the grid pages for the type keys 2, 5, 6, 7 and 8 found in existingKeys. Views and
     * adapters are made once and reused, column counts are applied on every call, and data is
     * loaded only into the page at the fixed pager slot for its key (key 2 at slot 0 up to key 8
     * at slot 4).
     */
    public final SparseArray<View> createPageViews(Set<Integer> existingKeys, SparseArray<List<CarIcon>> dataMap, int numColumns, boolean updateData) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        SparseArray<View> pageViews = new SparseArray();
        if (adapterByType == null) {
            adapterByType = new SparseArray();
        }
        // A null map is swapped for an empty one so the later get calls hand null data to the
        // adapters instead of throwing.
        if (dataMap == null) {
            dataMap = new SparseArray();
        }
        if (CarIconManager.containsIndex(existingKeys, 2)) {
            // The page is inflated only the first time; later calls only resize and possibly
            // refill it.
            if (gridAdapter0 == null) {
                pageView0 = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                gridView0 = pageView0.findViewById(R.id.gridview);
                gridAdapter0 = new FragmentGridPanel(mContext, this, AppUtils.isLanvoria() ?
                        R.layout.diagnose_caricon_item_lanvoria : R.layout.diagnose_caricon_item_glide);
                gridView0.setAdapter(gridAdapter0);
                gridView0.setOnItemClickListener(itemClickListener);
                gridView0.setOnItemLongClickListener(itemClickListener);
            }
            gridView0.setNumColumns(numColumns);
            gridAdapter0.updateColumns(numColumns, null);
            pageViews.put(2, pageView0);
            if (updateData) {
                if (pager.getCurrentItem() == 0) {
                    gridAdapter0.setData(dataMap.get(2), GDApplication.appTypeface);
                }
            }
            // adapterByType is keyed by the same type key as the page, so each call puts the same
            // adapter instance back under its key.
            adapterByType.put(2, gridAdapter0);
        }
        if (CarIconManager.containsIndex(existingKeys, 5)) {
            if (gridAdapter1 == null) {
                pageView1 = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                gridView1 = pageView1.findViewById(R.id.gridview);
                gridAdapter1 = new FragmentGridPanel(mContext, this, AppUtils.isLanvoria() ?
                        R.layout.diagnose_caricon_item_lanvoria : R.layout.diagnose_caricon_item_glide);
                gridView1.setAdapter(gridAdapter1);
                gridView1.setOnItemClickListener(itemClickListener);
                gridView1.setOnItemLongClickListener(itemClickListener);
            }
            gridView1.setNumColumns(numColumns);
            gridAdapter1.updateColumns(numColumns, null);
            pageViews.put(5, pageView1);
            if (updateData) {
                if (pager.getCurrentItem() == 1) {
                    gridAdapter1.setData(dataMap.get(5), GDApplication.appTypeface);
                }
            }
            adapterByType.put(5, gridAdapter1);
        }
        if (CarIconManager.containsIndex(existingKeys, 6)) {
            if (gridAdapter2 == null) {
                pageView2 = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                gridView2 = pageView2.findViewById(R.id.gridview);
                gridAdapter2 = new FragmentGridPanel(mContext, this, AppUtils.isLanvoria() ?
                        R.layout.diagnose_caricon_item_lanvoria : R.layout.diagnose_caricon_item_glide);
                gridView2.setAdapter(gridAdapter2);
                gridView2.setOnItemClickListener(itemClickListener);
                gridView2.setOnItemLongClickListener(itemClickListener);
            }
            gridView2.setNumColumns(numColumns);
            gridAdapter2.updateColumns(numColumns, null);
            pageViews.put(6, pageView2);
            if (updateData) {
                if (pager.getCurrentItem() == 2) {
                    gridAdapter2.setData(dataMap.get(6), GDApplication.appTypeface);
                }
            }
            adapterByType.put(6, gridAdapter2);
        }
        if (CarIconManager.containsIndex(existingKeys, 7)) {
            if (gridAdapter3 == null) {
                pageView3 = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                gridView3 = pageView3.findViewById(R.id.gridview);
                gridAdapter3 = new FragmentGridPanel(mContext, this, AppUtils.isLanvoria() ?
                        R.layout.diagnose_caricon_item_lanvoria : R.layout.diagnose_caricon_item_glide);
                gridView3.setAdapter(gridAdapter3);
                gridView3.setOnItemClickListener(itemClickListener);
                gridView3.setOnItemLongClickListener(itemClickListener);
            }
            gridAdapter3.updateColumns(numColumns, null);
            gridView3.setNumColumns(numColumns);
            pageViews.put(7, pageView3);
            if (updateData) {
                if (pager.getCurrentItem() == 3) {
                    gridAdapter3.setData(dataMap.get(7), GDApplication.appTypeface);
                }
            }
            adapterByType.put(7, gridAdapter3);
        }
        if (CarIconManager.containsIndex(existingKeys, 8)) {
            if (gridAdapter4 == null) {
                pageView4 = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                gridView4 = pageView4.findViewById(R.id.gridview);
                gridAdapter4 = new FragmentGridPanel(mContext, this, AppUtils.isLanvoria() ?
                        R.layout.diagnose_caricon_item_lanvoria : R.layout.diagnose_caricon_item_glide);
                gridView4.setAdapter(gridAdapter4);
                gridView4.setOnItemClickListener(itemClickListener);
                gridView4.setOnItemLongClickListener(itemClickListener);
            }
            gridAdapter4.updateColumns(numColumns, null);
            gridView4.setNumColumns(numColumns);
            pageViews.put(8, pageView4);
            if (updateData) {
                if (pager.getCurrentItem() == 4) {
                    gridAdapter4.setData(dataMap.get(8), GDApplication.appTypeface);
                }
            }
            adapterByType.put(8, gridAdapter4);
        }
        return pageViews;
    }

    /**
     * Turns the stored type for the current search type into a pager position; an unknown type
     * falls back to the page for key 2, and to position 0 if that page is missing too.
     */
    public final int getCurrentPageIndex() {
        int currentType = CarIconManager.getInstance(getActivity()).getTimeout(getSearchType());
        if (iconPageViews == null) {
            // The page map is built once and then reused; later data changes do not rebuild it
            // here.
            iconPageViews = buildIconViews(collectIndexSet(), CarIconManager.getInstance(getActivity()).getIconData(!AppUtils.isLoggedIn(getActivity())), false, false);
        }
        // SparseArray keeps keys in ascending order, so the index is the rank of the key: with
        // pages {2, 5, 7}, key 7 gives position 2.
        int index = iconPageViews.indexOfKey(currentType);
        if (index < 0) {
            index = iconPageViews.indexOfKey(2);
        }
        return index >= 0 ? index : 0;
    }

    /**
     * Mode order is simulation, then playback, then commonly, the same order getSearchType uses,
     * so the key and the type always describe the same mode.
     */
    public final String getSearchKey() {
        if (simulationMode) {
            return "search_key_simulation";
        } else if (playbackMode) {
            return "search_key_playback";
        } else if (commonlyMode) {
            return "search_key_commonly";
        } else {
            return "search_key";
        }
    }

    /**
     * Yields 1 for simulation, 3 for playback, 4 for commonly and 0 otherwise.
     */
    public final int getSearchType() {
        int searchType = 0;
        if (simulationMode) {
            searchType = 1;
        } else if (playbackMode) {
            searchType = 3;
        } else if (commonlyMode) {
            return 4;
        }
        return searchType;
    }

    /**
     * Commonly mode wins over the EV and remote flags; both of those share cachedListsB, and every
     * other case reads the activity's static groups.
     */
    public final SparseArray<List<CarIcon>> getDataList() {
        if (commonlyMode) {
            return sharedIconGroups;
        } else if (evSearchActive || remoteDiagnosing) {
            return cachedListsB;
        } else {
            return MainActivity.carIconGroups;
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public final void onMultiWindowChange(int p, int margin) {
        // p is a window share; only 100, 67, 50 and 33 get fixed dp card sizes (100 gives 380 by
        // 230 dp), and any other value keeps match-parent width and wrap-content height.
        if (AppUtils.isMultiWindowSupported()) {
            if (overlayView != null) {
                // The overlay is told it is in a reduced window whenever p is below 100.
                ObdPinCheckFragment.getInstance().updateWindowMode(mContext, p < 100, p);
            }
            if (firstCardLayout != null && bottomBar != null && secondCardLayout != null) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                switch (p) {
                    case 100:
                        params = new LinearLayout.LayoutParams(DensityUtils.dp2px(380.0F), DensityUtils.dp2px(230.0F));
                        break;
                    case 67:
                        params = new LinearLayout.LayoutParams(DensityUtils.dp2px(320.0F), DensityUtils.dp2px(200.0F));
                        break;
                    case 50:
                        params = new LinearLayout.LayoutParams(DensityUtils.dp2px(220.0F), DensityUtils.dp2px(170.0F));
                        break;
                    case 33:
                        params = new LinearLayout.LayoutParams(DensityUtils.dp2px(180.0F), DensityUtils.dp2px(160.0F));
                        break;
                }
                // setMargins takes pixels, so the 20 here is not scaled by density the way the
                // sizes above are.
                params.setMargins(20, 20, 20, 20);
                // One LayoutParams object is shared by all three views, so they always get the
                // same size.
                firstCardLayout.setLayoutParams(params);
                bottomBar.setLayoutParams(params);
                secondCardLayout.setLayoutParams(params);
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Own state is saved after the framework has written its part to the bundle.
        saveState();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.setOnTouchListener(new RootTouchListener());
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final void rightTitleClickEventPlus(String tag, View view) {
        super.rightTitleClickEventPlus(tag, view);
    }

    @Override
    public final void speechPrintInfo() {
        super.speechPrintInfo();
    }

    /**
     * Same as createPageViews but for the alternate pager. Adapters here also get commonlyMode,
     * read only when an adapter is first made, so a later mode change does not reach existing
     * adapters.
     */
    public final SparseArray<View> createAltPageViews(Set<Integer> existingKeys, SparseArray<List<CarIcon>> dataMap, int numColumns, boolean updateData) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        SparseArray<View> pageViews = new SparseArray();
        if (adapterByType == null) {
            adapterByType = new SparseArray();
        }
        if (dataMap == null) {
            dataMap = new SparseArray();
        }
        // pages of the alternate pager are stored under the keys 39 to 43
        if (CarIconManager.containsIndex(existingKeys, 2)) {
            if (altGridAdapter0 == null) {
                altPageView0 = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                altGridView0 = altPageView0.findViewById(R.id.gridview);
                altGridAdapter0 = new FragmentGridPanel(mContext, this, commonlyMode, AppUtils.isLanvoria() ?
                        R.layout.diagnose_caricon_item_lanvoria : R.layout.diagnose_caricon_item_glide);
                altGridView0.setAdapter(altGridAdapter0);
                altGridView0.setOnItemClickListener(itemClickListener);
                altGridView0.setOnItemLongClickListener(itemClickListener);
            }
            altGridView0.setNumColumns(numColumns);
            altGridAdapter0.updateColumns(numColumns, null);
            pageViews.put(39, altPageView0);
            if (updateData) {
                if (pagerAlternate.getCurrentItem() == 0) {
                    // Data still comes from the plain type key (2), not from the page key used for
                    // the maps.
                    altGridAdapter0.setData(dataMap.get(2), GDApplication.appTypeface);
                }
            }
            adapterByType.put(39, altGridAdapter0);
        }
        if (CarIconManager.containsIndex(existingKeys, 5)) {
            if (altGridAdapter1 == null) {
                altPageView1 = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                altGridView1 = altPageView1.findViewById(R.id.gridview);
                altGridAdapter1 = new FragmentGridPanel(mContext, this, commonlyMode, AppUtils.isLanvoria() ?
                        R.layout.diagnose_caricon_item_lanvoria : R.layout.diagnose_caricon_item_glide);
                altGridView1.setAdapter(altGridAdapter1);
                altGridView1.setOnItemClickListener(itemClickListener);
                altGridView1.setOnItemLongClickListener(itemClickListener);
            }
            altGridView1.setNumColumns(numColumns);
            altGridAdapter1.updateColumns(numColumns, null);
            pageViews.put(40, altPageView1);
            if (updateData) {
                // In commonly mode the key 5 page is filled whatever page the alternate pager
                // shows.
                if (commonlyMode || pagerAlternate.getCurrentItem() == 1) {
                    altGridAdapter1.setData(dataMap.get(5), GDApplication.appTypeface);
                }
            }
            adapterByType.put(40, altGridAdapter1);
        }
        if (CarIconManager.containsIndex(existingKeys, 6)) {
            if (altGridAdapter2 == null) {
                altPageView2 = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                altGridView2 = altPageView2.findViewById(R.id.gridview);
                altGridAdapter2 = new FragmentGridPanel(mContext, this, commonlyMode, AppUtils.isLanvoria() ?
                        R.layout.diagnose_caricon_item_lanvoria : R.layout.diagnose_caricon_item_glide);
                altGridView2.setAdapter(altGridAdapter2);
                altGridView2.setOnItemClickListener(itemClickListener);
                altGridView2.setOnItemLongClickListener(itemClickListener);
            }
            altGridView2.setNumColumns(numColumns);
            altGridAdapter2.updateColumns(numColumns, null);
            pageViews.put(41, altPageView2);
            if (updateData) {
                if (pagerAlternate.getCurrentItem() == 2) {
                    altGridAdapter2.setData(dataMap.get(6), GDApplication.appTypeface);
                }
            }
            adapterByType.put(41, altGridAdapter2);
        }
        if (CarIconManager.containsIndex(existingKeys, 7)) {
            if (altGridAdapter3 == null) {
                altPageView3 = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                altGridView3 = altPageView3.findViewById(R.id.gridview);
                altGridAdapter3 = new FragmentGridPanel(mContext, this, commonlyMode, AppUtils.isLanvoria() ?
                        R.layout.diagnose_caricon_item_lanvoria : R.layout.diagnose_caricon_item_glide);
                altGridView3.setAdapter(altGridAdapter3);
                altGridView3.setOnItemClickListener(itemClickListener);
                altGridView3.setOnItemLongClickListener(itemClickListener);
            }
            altGridAdapter3.updateColumns(numColumns, null);
            altGridView3.setNumColumns(numColumns);
            pageViews.put(42, altPageView3);
            if (updateData) {
                if (pagerAlternate.getCurrentItem() == 3) {
                    altGridAdapter3.setData(dataMap.get(7), GDApplication.appTypeface);
                }
            }
            adapterByType.put(42, altGridAdapter3);
        }
        if (CarIconManager.containsIndex(existingKeys, 8)) {
            if (altGridAdapter4 == null) {
                altPageView4 = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                altGridView4 = altPageView4.findViewById(R.id.gridview);
                altGridAdapter4 = new FragmentGridPanel(mContext, this, commonlyMode, AppUtils.isLanvoria() ?
                        R.layout.diagnose_caricon_item_lanvoria : R.layout.diagnose_caricon_item_glide);
                altGridView4.setAdapter(altGridAdapter4);
                altGridView4.setOnItemClickListener(itemClickListener);
                altGridView4.setOnItemLongClickListener(itemClickListener);
            }
            altGridAdapter4.updateColumns(numColumns, null);
            altGridView4.setNumColumns(numColumns);
            pageViews.put(43, altPageView4);
            if (updateData) {
                if (pagerAlternate.getCurrentItem() == 4) {
                    altGridAdapter4.setData(dataMap.get(8), GDApplication.appTypeface);
                }
            }
            adapterByType.put(43, altGridAdapter4);
        }
        return pageViews;
    }

    public final void refreshData() {
        // filterAndLoad is used unless the fragment is in playback or simulation mode with no
        // connectInfo and a network; in that case playback is checked before simulation.
        if (!playbackMode && !simulationMode || connectInfo != null || !NetworkUtils.isNetworkAvailable(mContext)) {
            CarIconManager.getInstance(getActivity()).filterAndLoad(carSerialNo, iconLoadCallback, connectInfo);
        } else if (playbackMode) {
            loadRemoteInfo();
        } else if (simulationMode) {
            loadSimulateInfo();
        }
    }

    @Override
    public final void handleMessage2(Object data, int what, Object... args) {
        switch (what) {
            // Sets needRefresh and reloads: a signed-in user gets loadCarIcons in normal mode or
            // refreshData in simulation or playback, anyone else gets requestAllIcons.
            case 146:
                needRefresh = true;
                if (AppUtils.isLoggedIn(getActivity())) {
                    if (!simulationMode && !playbackMode) {
                        loadCarIcons();
                        break;
                    }
                    refreshData();
                    break;
                }
                CarIconManager.getInstance(getActivity()).requestAllIcons();
                break;
            // The next four codes pair an open-purchase and a download-state check for two package
            // names on currentSerialNo; with no diagnoseListener they do nothing.
            case 629142:
                if (diagnoseListener != null) {
                    diagnoseListener.openPurchaseFragment(currentSerialNo, "EOBDEVI");
                }
                break;
            case 629143:
                if (diagnoseListener != null) {
                    diagnoseListener.checkDownloadState(currentSerialNo, "EOBDEVI");
                }
                break;
            case 10066323:
                if (diagnoseListener != null) {
                    diagnoseListener.openPurchaseFragment(currentSerialNo, "OBFCM");
                }
                break;
            case 10066324:
                if (diagnoseListener != null) {
                    diagnoseListener.checkDownloadState(currentSerialNo, "OBFCM");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final long getHandlerId() {
        return 0L;
    }

    public final void startAiDiagnose(final int diagType) {
        // Online, a false result from requireLogin turns search off and stops here; offline this
        // check is skipped.
        if (NetworkUtils.isNetworkAvailable(mContext) && !LoginHelper.requireLogin(mContext, 1)) {
            allowSearch = false;
            return;
        }
        // Nothing happens unless both checks pass.
        if (AppUtils.isAiDiagAuthorized(getActivity()) && AppUtils.hasAiDiagSoft(getActivity(), 0)) {
            SoftPackageFilter.checkSoftsThenEnter(mContext, 0, new ResponseCallback() {
                @Override
                public final void onResult(int status, Object object) {
                    AppUtils.launchActivity(getActivity(), DiagnoseActivity.class,
                            DiagnoseController.getInstance().buildDiagIntent("AI_DIAG_FROM_CARICON", diagType));
                }
            });
        }
    }

    /**
     * Reacts to system dialog close broadcasts: the recent-apps reason cancels the connect dialog,
     * the home-key reason flags a refresh and may tear down the remote or EV session.
     */
    public final class SystemDialogReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // The tracking hook runs before the null check, so it sees every broadcast.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra("reason");
                if ("recentapps".equals(reason)) {
                    // Once the dialog has been cancelled this way the flag stays set, so later
                    // recent-apps events leave the field alone.
                    if (!dismissedByRecent) {
                        if (diagnoseHelper != null && diagnoseHelper.isShowing()) {
                            diagnoseHelper.cancel();
                            diagnoseHelper = null;
                            dismissedByRecent = true;
                        }
                    }
                } else if ("homekey".equals(reason)) {
                    if (isAdded()) {
                        // The refresh flag is written only while attached, under a key that
                        // differs for commonly mode.
                        PreferenceHelper.getInstance(mContext).putBoolean(commonlyMode ? "refresh_diagnostics_add" : "refresh_diagnostics", true);
                    }
                    // In the remote UI, and only while the launcher is visible, the EV link is
                    // dropped, the remote session is stopped and a GoloFunctionActivity host is
                    // closed with a left-to-right slide.
                    if (remoteUi) {
                        if (GDApplication.isLauncherVisible()) {
                            if (evSearchActive) {
                                ConnectionManager.getInstance().disconnect();
                            }
                            if (remoteDiagnosing) {
                                RemoteDiagnoseManager.getInstance().stopRemote(null);
                            }
                            if (getActivity() instanceof GoloFunctionActivity) {
                                getActivity().finish();
                                getActivity().overridePendingTransition(R.anim.activity_left_to_right_in, R.anim.activity_left_to_right_out);
                            }
                        }
                    } else if (GDApplication.isLauncherVisible()) {
                        loadingDialog.dismiss();
                    }
                }
            }
        }
    }

    /**
     * Callback for the list of virtual diagnosis software menus.
     */
    public interface MenuResultListener {
        void onMenuResult(List<MenuVirtualDiagSoft> list);
    }
}
