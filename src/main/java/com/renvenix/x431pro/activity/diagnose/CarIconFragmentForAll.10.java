package com.renvenix.x431pro.activity.diagnose;

import app.util5.NetworkUtils;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.adapter.TraditionalDiagnosisHDPROAdapter;
import com.renvenix.x431pro.adapter.CarHDPRO2Adapter;
import com.renvenix.x431pro.module.mine.model.CommerCarSecondMenu;
import com.renvenix.x431pro.module.mine.model.MenuVirtualDiagSoft;
import com.renvenix.x431pro.module.mine.model.QueryCarMenuResult;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.HeavydutyPagerSlidingTabStrip;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.button.IconButton;
import app.cloud.api.MycarApiClient;
import host.ActivityResultHandler;
import app.cardata.CarIcon;
import app.diagnose.report.DtcReadListener;
import app.diagnose.report.KeyHandler;
import carmenu.CarIconPresenter;
import carmenu.SpanSizeProvider;
import app.diagnose.ui2.VirtualSoftItemClickListener4;
import app.dialog.LoginDialog;
import event.EventListener;
import app.report8.FragmentGridPanel;
import app.util2.LocaleUtils;
import logging.Logger2;
import http.RequestException;
import app.cert.SoftPackageOrder;
import prefs.PreferenceHelper;
import app.common.resource.CarIconManager;
import app.common.resource.CategoryAdapter;
import app.common.resource.MenuPagerAdapter;
import resource.ViewsPagerAdapter;
import app.net2.SoftPackageSettings;
import app.diagnose.stats.FileUtils;
import app.common.toast.ToastUtils;
import app.util5.AppUtils;
import app.util5.PathUtils;
import app.util5.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CarIconFragmentForAll extends BaseFragment implements KeyHandler, ActivityResultHandler, EventListener {
    public CarIconPresenter presenter = null;
    public FragmentGridPanel adapterE;
    public SoftPackageOrder diagnoseListener;
    public String titleText2;
    public RelativeLayout carIconLayout;
    public RecyclerView second_menue_recyclerView;
    public RecyclerView twolist;
    public boolean flagB = false;
    public View errorView;

    public HeavydutyPagerSlidingTabStrip heavydutyTabStrip;
    public MyViewPager viewPager;
    public MyViewPager carViewPager;
    public MyViewPager centerViewPager;
    public CategoryAdapter adapterC1;
    public CategoryAdapter adapterD1;
    public MenuPagerAdapter carSeriesTabAdapter;
    public SoftPackageSettings connectInfo;
    public SoftClickListener carIconFragmentTabs;
    public String searchKeyword = "";
    public boolean editMode;
    public boolean commonlyMode = false;
    public boolean diagnosisStarted = false;
    public boolean autoSwitchTab = false;
    public boolean evSearchActive = false;
    public boolean isNewEnergy;
    public SparseArray<View> mContainerV = null;
    public ArrayList listZ3;
    public LoginDialog alertDialog;
    public SparseArray<View> diagnoseViews = null;
    public SparseArray<View> carPositionArr = null;
    public int defaultIndex = 2;
    public SparseArray<DtcReadListener> adapterByType;
    public final CarIconItemListener itemClickListener = new CarIconItemListener(this);
    public ClearEditText searchEditText;
    public View pageView24;
    public FragmentGridPanel adapterP2;
    public FragmentGridPanel adapterQ2;
    public FragmentGridPanel adapterR2;
    public FragmentGridPanel adapterS2;
    public GridView grid3View;
    public GridView gridTrailer;
    public GridView gridViewFifth;
    public GridView mainGridView;
    public GridView secondaryGridView;
    public GridView tertiaryGridView;
    public GridView auxiliaryGridView;
    public GridView extraGridView;
    public View pageView;
    public View viewU2;
    public View tipView;
    public View menuPageView;
    public View tabPageView;
    public ViewsPagerAdapter pagerAdapter;
    public String selectedName;
    public IconButton menuButton;
    public IconButton modeButton;
    public IconButton evButton;
    public IconButton bmsButton;

    /**
     * Builds the heavy-duty menu page from the cached menu JSON and stores it under key 20, the
     * same key filterCars treats as the EV slot.
     */
    public final void loadCarMenus(LayoutInflater inflater, SparseArray<View> containers) {
        String heavydutySerialNo = PreferenceHelper.getInstance(mContext).getString("heavydutySerialNo");
        String json2 = FileUtils.readFile(PathUtils.getCachePath(PathUtils.getRootPath()), NetworkUtils.getUserId() + "PUBLICMENU" + heavydutySerialNo + "2", PreferenceHelper.getInstance(mContext).getString("HDPRO_NewEnergyMenu"));
        String dSum = NetworkUtils.getDemoJson(mContext, "Demo_Json_publicmenu");
        // Non-empty demo JSON takes priority over the cached menu.
        if (!StringUtils.isEmpty(dSum)) {
            json2 = dSum;
        }
        // The view is inflated before the empty check, so key 20 gets a view even when there is no
        // menu to show.
        errorView = inflater.inflate(R.layout.heavyduty_diag_caricon_fragment, null);
        if(json2.equals("")){
            ToastUtils.show(getActivity(), getString(R.string.hdpro_menu_nonet));
        } else {
            QueryCarMenuResult queryCarMenuResult = (QueryCarMenuResult) abbi.io.abbisdk.c0_2.c(json2, QueryCarMenuResult.class);
            ArrayList<String> mHDPROTitles = new ArrayList<>();
            for (int n = 0; n < queryCarMenuResult.getCommerCarMenus().size(); n++) {
                mHDPROTitles.add(queryCarMenuResult.getCommerCarMenus().get(n).getCarMenuName());
                if (n == 0 && queryCarMenuResult.getCommerCarMenus().get(n).getCarSecondMenus() != null) {
                    queryCarMenuResult.getCommerCarMenus().get(n).getCarSecondMenus().size();
                }
            }
            heavydutyTabStrip = (HeavydutyPagerSlidingTabStrip) errorView.findViewById(R.id.heavyduty_tabs_caricon);
            carIconLayout = (RelativeLayout) errorView.findViewById(R.id.heavyduty_diagnose_head);
            // LayoutParams sizes are in pixels, so the tab strip is 80 px high whatever the screen
            // density.
            heavydutyTabStrip.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 80));
            heavydutyTabStrip.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            heavydutyTabStrip.setIndicatorColorResource(R.color.backage_hdpro_select);
            heavydutyTabStrip.setUnderlineHeight(2);
            heavydutyTabStrip.setIndicatorHeight(3);
            heavydutyTabStrip.setIsdividerPaddingShow(false);
            heavydutyTabStrip.setTextSize(20);
            carViewPager = (MyViewPager) errorView.findViewById(R.id.heavyduty_viewPager);
            LayoutInflater mInflater = getActivity().getLayoutInflater();
            SparseArray<View> mContainer = new SparseArray<View>();
            if (adapterByType == null) {
                adapterByType = new SparseArray<DtcReadListener>();
            }

            // One page per top-level menu, keyed by its index, so page order matches the order of
            // mHDPROTitles.
            for (int i = 0; i < queryCarMenuResult.getCommerCarMenus().size(); i++) {
                View view=mInflater.inflate(R.layout.item_diagnose_car_viewpage_yier, null);
                // These fields are overwritten on each pass, so after the loop they point at the
                // last page only.
                pageView24 = view;
                twolist =pageView24.findViewById(R.id.rv_car_second_menus);
                second_menue_recyclerView=pageView24.findViewById(R.id.rv_car_single);
                List<CommerCarSecondMenu> singleList=queryCarMenuResult.getCommerCarMenus().get(i).getCarSecondMenus();
                TraditionalDiagnosisHDPROAdapter traditionalDiagnosisHDPROAdapter=new TraditionalDiagnosisHDPROAdapter(singleList,getActivity());
                twolist.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.VERTICAL,false));
                twolist.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(mContext, androidx.recyclerview.widget.DividerItemDecoration.VERTICAL));
                twolist.setAdapter(traditionalDiagnosisHDPROAdapter);
                // diaFsLists keeps the page's full, unfiltered soft list for search and
                // second-menu clicks; mlist is the displayed list and is the instance shared by
                // the adapter and the span lookup.
                ArrayList diaFsLists= new ArrayList<MenuVirtualDiagSoft>();
                ArrayList mlist= new ArrayList<MenuVirtualDiagSoft>();
                CarHDPRO2Adapter CarHDPRO2Adapter=new CarHDPRO2Adapter(R.layout.diagnose_caricon_item_glide, mlist, this.mContext, true);
                // The grid column count comes from "lanvoria_icon_size", 6 if unset.
                int he_x = PreferenceHelper.getInstance(mContext).getInt("lanvoria_icon_size", 6);

                second_menue_recyclerView.setLayoutManager(new GridLayoutManager(mContext, he_x));
                second_menue_recyclerView.setAdapter(CarHDPRO2Adapter);
                // The lookup gets the same mlist instance as the adapter, so span sizes follow
                // whatever the adapter currently shows.
                CarHDPRO2Adapter.setSpanSizeLookup(new SpanSizeProvider(mlist));
                // With second menus present, the first one is checked and its softs are shown;
                // otherwise the menu's own softs are shown; otherwise the adapter just takes the
                // menu's list as it is.
                if (queryCarMenuResult.getCommerCarMenus().get(i).getCarSecondMenus()!=null &&queryCarMenuResult.getCommerCarMenus().get(i).getCarSecondMenus().size()!=0) {
                    diaFsLists.addAll(queryCarMenuResult.getCommerCarMenus().get(i).getCarSecondMenus().get(0).getVirtualDiagSofts());
                    queryCarMenuResult.getCommerCarMenus().get(i).getCarSecondMenus().get(0).setChecked(true);
                    SoftListAppendAdapterCallback callback=new SoftListAppendAdapterCallback(mlist, CarHDPRO2Adapter);
                    // The first list is already filtered by the current search text, so
                    // searchEditText must be set before this method runs.
                    bindSoftList(queryCarMenuResult.getCommerCarMenus().get(i).getCarSecondMenus().get(0).getVirtualDiagSofts(),searchEditText.getText().toString(),callback);
                }else if(queryCarMenuResult.getCommerCarMenus().get(i).getVirtualDiagSofts()!=null&& queryCarMenuResult.getCommerCarMenus().get(i).getVirtualDiagSofts().size()!=0){
                    diaFsLists.addAll(queryCarMenuResult.getCommerCarMenus().get(i).getVirtualDiagSofts());
                    VirtualSoftAppendCallback virtualSoftAppendCallback=new VirtualSoftAppendCallback(mlist, CarHDPRO2Adapter);
                    bindSoftList(queryCarMenuResult.getCommerCarMenus().get(i).getVirtualDiagSofts(),searchEditText.getText().toString(),virtualSoftAppendCallback);

                }else {
                    CarHDPRO2Adapter.setNewData(queryCarMenuResult.getCommerCarMenus().get(i).getVirtualDiagSofts());
                }

                // The second-menu list is shown only when the menu has second menus.
                if (queryCarMenuResult.getCommerCarMenus().get(i).getCarSecondMenus()!=null&&queryCarMenuResult.getCommerCarMenus().get(i).getCarSecondMenus().size()!=0) {
                    twolist.setVisibility(View.VISIBLE);
                }else{
                    twolist.setVisibility(View.GONE);
                }

                traditionalDiagnosisHDPROAdapter.setOnItemClickListener(new OnCarSecondMenuItemClickListener(this,queryCarMenuResult,i,traditionalDiagnosisHDPROAdapter,diaFsLists,CarHDPRO2Adapter,mlist));
                CarHDPRO2Adapter.setOnItemClickListener(new VirtualSoftItemClickListener4(this,mlist));


             // Every page adds its own watcher to the shared search box, so one text change
             // filters all pages at once, each against its own diaFsLists and mlist.
             SearchTextWatcher    searchTextWatcher=new SearchTextWatcher(
                        this,
                        diaFsLists,
                        mlist,
                        CarHDPRO2Adapter);

                searchEditText.addTextChangedListener(searchTextWatcher);

                mContainer.put(i, view);
            }
            diagnoseViews=mContainer;
            getActivity();
            carSeriesTabAdapter = new MenuPagerAdapter(mContainer,mHDPROTitles);
            // The tab header is hidden when there is only one title, or when the v_2.R check on
            // the titles holds.
            if(androidx.appcompat.app.v_2.R(mHDPROTitles)||mHDPROTitles.size()==1){
                carIconLayout.setVisibility(View.GONE);
            }
            // The pager gets its adapter, then the strip is bound and the first tab selected, so
            // page 0 and tab 0 start in step.
            carViewPager.setAdapter(carSeriesTabAdapter);
            heavydutyTabStrip.setViewPager(carViewPager);
            heavydutyTabStrip.setOnPageChangeListener(pageChangeListener);
            // Set default tab to fall on show;
            carViewPager.setCurrentItem(0);
            heavydutyTabStrip.selectTab(0);
            // Notifies DataSetChanged
            carSeriesTabAdapter.notifyDataSetChanged();
        }
        containers.put(20, errorView);
        adapterByType.put(20, this.adapterE);
    }

    /**
     * 根据关键字匹配车系名称
     *
     * @param searchKey
     */
    public final void filterCars(String searchKey, boolean visibleHint) {
        // A repeated non-empty keyword is ignored, but an empty keyword is always processed, so
        // clearing the search box always restores the full lists.
        if(!TextUtils.isEmpty(searchKey) && !TextUtils.isEmpty(searchKeyword)
                && searchKey.equals(searchKeyword)){
            return;
        }
        // The keyword is stored before the data-list check, so a call that bails out below still
        // makes the next call with the same keyword return early.
        searchKeyword = searchKey;
        Logger2.debug("yhx",abbi.io.abbisdk.d0_2.d("filterCurrentAreaCars enter.searchKey=",searchKey));
        if(getDataList() == null){
            searchEditText.setText("");
            return;
        }
        if(adapterByType == null) return;
        // An empty keyword restores every registered adapter; a non-empty one is applied only to
        // the current pager page.
        if(TextUtils.isEmpty(searchKey)){

            for (int i = 0; i < adapterByType.size(); i++) {
                int carIndex = adapterByType.keyAt(i);
                // SparseArray walks its keys in ascending order, so on an EV server reaching key
                // 20 returns from the whole method: keys above 20 are never restored and the
                // bottom-button update below is skipped.
                if(carIndex == 20
                        && PreferenceHelper.getInstance(mContext).getBoolean("is_EV_server",false)){
                    return;
                }
                // In the EV build with EV search active, the adapter under key 2 is given the data
                // stored under key 20.
                if(GDApplication.isEvVersion && evSearchActive && carIndex == 2) {
                    Logger2.debug("yhx", "here serchkey is null.");
                    adapterByType.valueAt(i).filter(getDataList().get(20), searchKey);
                }else if(carIndex == 3 && adapterS2 != null){
                    adapterByType.valueAt(i).filter(getDataList().get(defaultIndex), searchKey);
                }else if(carIndex == 39 || carIndex == 40
                        || carIndex == 41 || carIndex == 42 || carIndex == 43){
                    refreshGrid6();
                }else{
                    adapterByType.valueAt(i).filter(getDataList().get(carIndex), searchKey);
                }

                if(carIndex == 24){
                    refreshGrid5();
                }else if(editMode && carIndex == 20){
                    Logger2.debug("yhx","refreshBMSList enter.");
                    if (evButton != null && evButton.isActivated()) {
                        evButton.callOnClick();
                    }

                    if (bmsButton != null && bmsButton.isActivated()) {
                        bmsButton.callOnClick();
                    }
                }
            }


            // The bottom button is only updated in diagnosis or commonly-used mode.
            if (diagnosisStarted || commonlyMode) {
                // mContainerV maps the pager position to a tab key and must be filled whenever
                // diagnosisStarted or commonlyMode is set.
                int visibleTabIndex = mContainerV.keyAt(getCurrentPageIndex());
                final List<CarIcon> checkDatas;
                // tab key 16 shows the current car list instead of a data list entry
                if(16 == visibleTabIndex){
                    checkDatas = getCurrentCarList();
                }else {
                    checkDatas = getDataList().get(mContainerV.keyAt(getCurrentPageIndex()));
                }

                // checkDatas is taken before posting, but the visible tab is read again inside
                // run(), so the two can differ if the page changes in between.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final boolean isEnabled;
                        int visibleTabIndex = mContainerV.keyAt(getCurrentPageIndex());
                        // On tab 4 during diagnosis the button is enabled only if some entry is a
                        // real package, not one of the DEMO (any case), ECUAID or
                        // Commonly_used_add/remove entries.
                        if(4 == visibleTabIndex && diagnosisStarted) {
                            boolean flag = false;
                            if (checkDatas != null && !checkDatas.isEmpty()) {
                                for (int j = 0; j < checkDatas.size(); j++) {
                                    if (!"DEMO".equalsIgnoreCase(getDataList().get(4).get(j).softPackageId)
                                            && !"ECUAID".equals(getDataList().get(4).get(j).softPackageId)
                                            && !"Commonly_used_add".equals(getDataList().get(4).get(j).softPackageId)
                                            && !"Commonly_used_remove".equals(getDataList().get(4).get(j).softPackageId)) {
                                        flag = true;
                                        break;
                                    }
                                }
                            }
                            if (flag) {
                                // The first item's isChosenOne decides whether button 0 offers
                                // select or unselect and whether it shows as pressed.
                                if (!checkDatas.get(0).isChosenOne) {
                                    ((BaseActivity) mContext).setBottomButtonTextRes(0, R.string.common_select);
                                    ((BaseActivity) mContext).setBottomButtonPressed(0, false);
                                } else {
                                    ((BaseActivity) mContext).setBottomButtonTextRes(0, R.string.common_unselect);
                                    ((BaseActivity) mContext).setBottomButtonPressed(0, true);
                                }
                                isEnabled = true;
                            } else {
                                isEnabled = false;
                            }
                        } else if (!commonlyMode) {
                            // Outside commonly-used mode, tab 4 during diagnosis aside, the button
                            // is enabled whenever the visible list has any entry.
                            isEnabled = checkDatas != null && checkDatas.size() > 0;
                        } else {
                            if (checkDatas != null && !checkDatas.isEmpty()) {
                                if (!checkDatas.get(0).isChosenOne) {
                                    ((BaseActivity) mContext).setBottomButtonTextRes(0, R.string.common_select);
                                    ((BaseActivity) mContext).setBottomButtonPressed(0, false);
                                } else {
                                    ((BaseActivity) mContext).setBottomButtonTextRes(0, R.string.common_unselect);
                                    ((BaseActivity) mContext).setBottomButtonPressed(0, true);
                                }
                                isEnabled = true;
                            } else {
                                isEnabled = false;
                            }
                        }

                        // Only bottom button 0 is changed here.
                        resetBottomRightEnable(0,isEnabled);
                    }
                });
            }
        }else{
            refreshSearchKeyByPosition(viewPager.getCurrentItem(), visibleHint);
        }
    }


    @Override
    public final Object doInBackground(int id) throws RequestException {
        PreferenceHelper.getInstance(mContext).getString("heavydutySerialNo");
        String userId = NetworkUtils.getUserId();
        MycarApiClient cloudApiClient;
        // Only ids 50007 and 50005 are served here; any other id goes to the base class.
        switch (id) {
            case 50007:
                cloudApiClient = new MycarApiClient(getActivity());
                String serialNo = AppUtils.getSerialNo(getActivity());
                String currentUserId = NetworkUtils.getUserId();
                PreferenceHelper.getInstance(mContext).getString("user_id");
                // The language passed is whatever the last 50005 request stored in titleText2; it
                // is still null if 50007 runs first.
                return cloudApiClient.getCommerCarMenu(serialNo, currentUserId, 1, titleText2, "2");
            case 50005:
                // The locale is refreshed before it is read, so the public menu request uses the
                // current language.
                LocaleUtils.refreshLanguage();
                titleText2 = LocaleUtils.getLanguage();
                cloudApiClient = new MycarApiClient(mContext);
                return cloudApiClient.getPublicMenu(AppUtils.getSerialNo(getActivity()), userId, titleText2);
            default:
                break;
        }
        return super.doInBackground(id);
    }

    /**
     * Builds pages for keys 33, 34 and 35 where the set contains them. Views and adapters are
     * created once and reused, column counts are applied on every call, and icons are only
     * reloaded when autoFresh is true.
     */
    public final SparseArray<View> inflateTabViews(Set<Integer> set, SparseArray<List<CarIcon>> mDataList,int gridColumsn, boolean autoFresh) {
        Logger2.debug("yhx",abbi.io.abbisdk.c0_2.g("getHeavydutyTabLists enter.isRefreshData=", autoFresh));
        LayoutInflater mInflater = getActivity().getLayoutInflater();
        SparseArray<View> mContainer = new SparseArray<View>();
        if (adapterByType == null) {
            adapterByType = new SparseArray<DtcReadListener>();
        }
        if (mDataList == null) {
            // An empty array makes the lookups below return null instead of throwing.
            mDataList = new SparseArray<List<CarIcon>>();
        }
        if(CarIconManager.containsIndex(set, 33)){
            if (adapterP2 == null) {
                pageView = mInflater
                        .inflate(R.layout.item_grid_diagnose_viewpage, null);
                grid3View = (GridView) pageView.findViewById(R.id.gridview);
                adapterP2 = new FragmentGridPanel(mContext, this,
                        commonlyMode,
                        AppUtils.isLanvoria() ?
                                R.layout.diagnose_caricon_item_lanvoria
                                : R.layout.diagnose_caricon_item_glide);
                grid3View.setAdapter(adapterP2);
                grid3View.setOnItemClickListener(itemClickListener);
                grid3View.setOnItemLongClickListener(itemClickListener);
                setupGridAdapter(grid3View);
            }
            // Columns are updated on both the adapter and the grid so that item layout and grid
            // stay in step.
            adapterP2.updateColumns(gridColumsn, null);
            grid3View.setNumColumns(gridColumsn);
            mContainer.put(33, pageView);
            if (autoFresh) {
                Logger2.debug("yhx",
                        abbi.io.abbisdk.b0_2.e("PASSENGER_CAR.list=").append(mDataList.get(33)).toString());
                adapterP2.setCarIcons(mDataList.get(33), GDApplication.carIconMode);
            }
            adapterByType.put(33, adapterP2);
        }
        if(CarIconManager.containsIndex(set,34)){
            PreferenceHelper preferenceUtils = PreferenceHelper.getInstance(mContext);
            preferenceUtils.getString("carSerialNo");
            preferenceUtils.getString("heavydutySerialNo");
            if (adapterQ2 == null) {
                viewU2 = mInflater
                        .inflate(R.layout.item_grid_diagnose_viewpage, null);
                gridTrailer = (GridView) viewU2
                        .findViewById(R.id.gridview);
                adapterQ2 = new FragmentGridPanel(mContext, this,
                        commonlyMode,
                        AppUtils.isLanvoria() ?
                                R.layout.diagnose_caricon_item_lanvoria
                                : R.layout.diagnose_caricon_item_glide);
                gridTrailer.setAdapter(adapterQ2);
                gridTrailer.setOnItemClickListener(itemClickListener);
                gridTrailer.setOnItemLongClickListener(itemClickListener);
                setupGridAdapter(gridTrailer);
            }
            adapterQ2.updateColumns(gridColumsn, null);
            gridTrailer.setNumColumns(gridColumsn);
            mContainer.put(34, viewU2);
            if (autoFresh) {
                Logger2.debug("yhx",
                        abbi.io.abbisdk.b0_2.e("COMMERCIAL_VEHICLE.list=").append(mDataList.get(34)).toString());
                adapterQ2.setCarIcons(mDataList.get(34), GDApplication.carIconMode);
            }
            adapterByType.put(34, adapterQ2);
        }
        if(CarIconManager.containsIndex(set,35)){
            if (adapterR2 == null) {
                tipView = mInflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                gridViewFifth = (GridView) tipView.findViewById(R.id.gridview);
                adapterR2 = new FragmentGridPanel(mContext, this, commonlyMode,
                        AppUtils.isLanvoria() ? R.layout.diagnose_caricon_item_lanvoria : R.layout.diagnose_caricon_item_glide);
                gridViewFifth.setAdapter(adapterR2);
                gridViewFifth.setOnItemClickListener(itemClickListener);
                gridViewFifth.setOnItemLongClickListener(itemClickListener);
                setupGridAdapter(gridViewFifth);
            }
            adapterR2.updateColumns(gridColumsn,null);
            gridViewFifth.setNumColumns(gridColumsn);
            mContainer.put(35, tipView);
            if (autoFresh){
                Logger2.debug("yhx",abbi.io.abbisdk.b0_2.e("BATTERYBOX.list=").append(mDataList.get(35)).toString());
                adapterR2.setCarIcons(mDataList.get(35), GDApplication.carIconMode);
            }
            adapterByType.put(35, adapterR2);
        }

        return mContainer;
    }

    public final void loadIconsForMode() {

        // New-energy mode takes precedence over commonly-used mode, which in turn takes precedence
        // over the full list.
        if (GDApplication.newEnergyMode) {
            CarIconManager.getInstance(getActivity()).loadNewEnergyCars();
        } else if (commonlyMode) {
            CarIconManager.getInstance(getActivity()).loadCommonlyUsedCars();
        } else {
            CarIconManager.getInstance(getActivity()).loadAllCars();
        }
    }

    /**
     * Returns the pager index of the BMS key, 0 when carPositionArr is null, and a negative value
     * when the key is absent, as indexOfKey does.
     */
    public final int getCurrentBmsPosition(){
        int position = 0;
        int bmsPosition = CarIconManager.getInstance(getActivity()).bmsKey;
        if(carPositionArr != null) {
            position = carPositionArr.indexOfKey(bmsPosition);
        }
        Logger2.debug("yhx",abbi.io.abbisdk.h0_2.j("getCurrentBmsPostion.position=", position));
        return position;
    }

}
