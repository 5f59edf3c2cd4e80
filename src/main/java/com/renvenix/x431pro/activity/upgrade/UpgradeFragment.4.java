package com.renvenix.x431pro.activity.upgrade;

import app.util2.LocaleUtils;

import abbi.io.abbisdk.e0_2;
import abbi.io.abbisdk.q0_2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.login.LoginDialog;
import com.renvenix.x431pro.utils.db.SerialNumberDao;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.PagerSlidingTabStripLanvoria;
import app.remote2.DataSourceService;

import app.util5.NetworkUtils;
import app.common.ThemeUtils;
import app.data.model.SoftInfo;
import java.util.ArrayList;
import java.util.List;
import app.dialog.LoadingDialog3;

import display.DensityUtils;
import common.EventListener;
import common.EventBus;

import events.FileSelectedEvent;
import prefs.PreferenceHelper;
import logging.Logger2;
import download.DownloadManager2;
import app.data.db.DatabaseHelper;
import app.database.DatabaseManager;
import adapter.PageAdapter;
import adapter.ExpandableExtraAdapter;
import manager.DownloadManager;
import app.common.cache.SoftwareListManager;

import utils.ScreenUtils;
import app.util5.StringUtils;
import app.util5.AppUtils;

import app.upgrade.ExpandGroupClickListener;
import app.upgrade.TipsClickListener;
import app.upgrade.GroupCheckClickListener;
import app.upgrade.ChildCheckClickListener;
import app.upgrade.UpgradeGroupClickListener;
import app.upgrade.UpgradeChildClickListener;
import app.upgrade.FilterPopupClickListener;
import app.upgrade.UpgradeMessageHandler;
import app.upgrade.ExpandPanelClickListener;
import app.upgrade.ShowPopupClickListener;
import app.upgrade.HidePanelClickListener;
import app.upgrade.ShowDownloadPanelClickListener;
import app.upgrade.HideFooterClickListener;
import app.upgrade.HideDownloadPanelClickListener;
import app.upgrade.UpgradeSearchWatcher;
import app.upgrade.FocusInputClickListener;
import app.upgrade.UpgradeReceiver;
import app.upgrade.PagerTabClickListener;
import app.upgrade.ShowSecondPageListener;
import app.upgrade.ShowFirstPageListener;
import app.upgrade.UpgradeGroupClickListener2;
import app.upgrade.SoftChildClickListener;
import app.upgrade.SoftGroupClickListener;
import app.upgrade.ProgramChildClickListener;

/**
 * Software upgrade page. It lists software to upgrade and already downloaded software across pager
 * pages, and reacts to clicks, page changes and bus events.
 */
@SuppressLint("NewApi")
public class UpgradeFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener, EventListener {
    public Button bottomRightButton;

    public Button bottomLeftButton;
    public TextView hintTextView;
    public TextView countView;
    public TextView freeTipView;
    public TextView text1;
    public ImageView arrowImage;
    public ImageView backIcon;
    public ImageView arrowImage2;
    public LinearLayout bottomLayout;
    public LinearLayout bottomRightLayout;

    public RelativeLayout bottomMenuLayout;

    public RelativeLayout layoutTop;

    public RelativeLayout contentLayout;
    public RelativeLayout editPanel;
    public ExpandableListView downloadedListView;
    public ExpandableListView downloadedExpandListView;

    public ExpandableListView downloadableListView2;

    public ExpandableExtraAdapter adapter3;
    public ExpandableExtraAdapter adapter5;
    public ExpandableExtraAdapter adapter7;

    public ExpandableExtraAdapter carAdapter;
    public ExpandableExtraAdapter backupAdapter;

    public ExpandableListView downloadListView;
    public ExpandableListView listViewMain;

    public DownloadManager downloadManager;

    public ExpandableExtraAdapter extraListAdapter;
    public ExpandableExtraAdapter adapter4;
    public ExpandableExtraAdapter otherAdapter;
    public ExpandableExtraAdapter extraAdapter;
    public ExpandableExtraAdapter downloadableAdapterHolder;

    public ArrayList carList;
    public PageAdapter listAdapter;
    public MyViewPager viewPager;
    public PagerSlidingTabStrip tabStrip;
    public PagerSlidingTabStripLanvoria tabStripLanvoria;
    public ArrayList<View> pageViews;

    public boolean certificateSeparation;
    public boolean downloadOneClick;
    public boolean isUpdatingButton;
    public boolean divisionUpgradeShow = false;
    public boolean forceUpdate = false;
    public boolean destroyed;

    public String serialNo;

    public List<SoftInfo> displaySoftList;

    public String expireDate;
    public String langCode;
    public String categoryId;

    public UpgradeMessageHandler handler = null;

    public UpgradeReceiver sessionReceiver = null;
    public UpgradeSearchWatcher pendingTask;
    public ClearEditText searchEditText;
    public SerialNumberDao serialNumberDao;
    public TextView serialNoText;
    public TextView categoryTextA;
    public TextView categoryTextB;

    public RelativeLayout bottomBar;
    public LinearLayout bottomBar2;

    public Button button1;
    public Button button3;
    public Button bottomMiddleButton;
    public String userId;
    public DataSourceService adapterHolder;
    public ArrayList cachedList = new ArrayList<>();

    public SoftwareListManager pageAdapter;
    public DatabaseHelper dataManager;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.of(FileSelectedEvent.class).register(this, new int[]{146});

        // This is reset every time the fragment's activity is created.
        destroyed = false;
        // expireDate is read from the "softPackageId" key.
        if (getBundle() != null && getBundle().containsKey("softPackageId")) {
            expireDate = getBundle().getString("softPackageId");
        }
        // Only the presence of these keys matters. Their values are never read.
        if (getBundle() != null && getBundle().containsKey("one_click_upgrade")) {
            isUpdatingButton = true;
        }

        if (getBundle() != null && getBundle().containsKey("one_click_download")) {
            downloadOneClick = true;
        }

        // The helper must exist before the SoftwareListManager, which takes it.
        dataManager = DatabaseHelper.getInstance(mContext);
        pageAdapter = new SoftwareListManager(mContext, dataManager);
        // The stored preference is only the starting value. It is masked below for the PRO3 V5
        // app.
        divisionUpgradeShow = PreferenceHelper.getInstance(mContext).getBoolean("is_division_upgrade_show", false);
        // The PRO3 V5 app turns the division upgrade off on these devices
        boolean divisionDisabled = e0_2.k(mContext, "apk_soft_name", "X431_PRO3_V5_APP")
                && NetworkUtils.isDivisionDisabled();
        divisionUpgradeShow = divisionUpgradeShow && !divisionDisabled;
        certificateSeparation = PreferenceHelper.getInstance(mContext).getBoolean("is_certificate_separation", false);
        PreferenceHelper.getInstance(mContext).getBoolean("enable_breakpointresume", false);

        setBGNoTransparent(false);
        Logger2.log("jdoe", "onActivityCreated，isDivisionUpgradeShow=" + divisionUpgradeShow);
        // The handler must exist before the DownloadManager, which takes it.
        handler = new UpgradeMessageHandler(this);
        downloadManager = new DownloadManager(getActivity(), pageAdapter, certificateSeparation, handler, this);

        arrowImage = (ImageView) mContentView.findViewById(com.renvenix.x431.R.id.upgrade_type_tips);
        if (arrowImage != null) {
            arrowImage.setOnClickListener(new TipsClickListener(this));
        }

        bottomBar2 = (LinearLayout) mContentView.findViewById(com.renvenix.x431.R.id.type_select);
        if (bottomBar2 != null) {
            bottomBar2.setOnClickListener(new FilterPopupClickListener(this));
        }

        bottomRightLayout = (LinearLayout) mContentView.findViewById(com.renvenix.x431.R.id.type_select_downloaded);
        if (bottomRightLayout != null) {
            bottomRightLayout.setOnClickListener(new ShowPopupClickListener(this));
        }

        categoryTextA = (TextView) mContentView.findViewById(com.renvenix.x431.R.id.type);
        arrowImage2 = (ImageView) mContentView.findViewById(com.renvenix.x431.R.id.type_arrow);

        categoryTextB = (TextView) mContentView.findViewById(com.renvenix.x431.R.id.type_downloaded);
        backIcon = (ImageView) mContentView.findViewById(com.renvenix.x431.R.id.type_arrow_downloaded);

        editPanel = (RelativeLayout) mContentView.findViewById(com.renvenix.x431.R.id.more_area);

        // forceUpdate decides whether an extra page is added, which titles are used and which
        // adapters are wired below.
        forceUpdate = GDApplication.guardTheft;
        displaySoftList = new ArrayList<>();

        String language = GDApplication.language;
        // The download manager singleton is told that the upgrade page is open.
        DownloadManager2.getInstance().upgradePageOpened = true;

        if (GDApplication.httM) {
            getActivity().findViewById(com.renvenix.x431.R.id.size).setVisibility(View.GONE);
        }
        // In install mode the title is left empty.
        if (!AppUtils.isInstallMode()) {
            setTitle(AppUtils.useUpdateTitle(mContext) ? com.renvenix.x431.R.string.home_item_name_uptate : com.launch.core.R.string.home_softupdate_text);
        } else {
            setTitle("");
        }
        resetTitleRightMenu(new int[]{com.renvenix.x431.R.drawable.select_right_top_btn_home});
        if (GDApplication.maxlite) {
            initBottomView(new String[]{}, new int[]{!GDApplication.lanvoria ? com.renvenix.x431.R.string.common_unselect : com.renvenix.x431.R.string.select_all,
                    com.renvenix.x431.R.string.btn_refresh, com.renvenix.x431.R.string.btn_delmode, AppUtils.isInstallMode() ? com.renvenix.x431.R.string.install : com.renvenix.x431.R.string.upgrade_download_txt,
                    com.renvenix.x431.R.string.cy_buy});
        } else {

            initBottomView(new String[]{}, new int[]{com.renvenix.x431.R.string.btn_refresh,
                    !GDApplication.lanvoria ? com.renvenix.x431.R.string.common_unselect : com.renvenix.x431.R.string.select_all,
                    com.renvenix.x431.R.string.btn_delmode, AppUtils.isInstallMode() ? com.renvenix.x431.R.string.install : com.renvenix.x431.R.string.upgrade_download_txt,
                    com.renvenix.x431.R.string.cy_buy});
        }
        // The index 4 lines up with cy_buy in both button arrays above, so cy_buy has to stay
        // fifth if either array is reordered, or a different button gets hidden.
        resetBottomRightVisibility(4, false);
        // The delete-mode button is hidden by its label text rather than by position, so this
        // keeps working even if the arrays above are reordered.
        resetBottomRightVisibilityByText(getString(com.renvenix.x431.R.string.btn_delmode), false);
        hintTextView = (TextView) mContentView.findViewById(com.renvenix.x431.R.id.tv_upgrade_num);

        // Both the count text and its parent switch to wrap-content height, so a longer or wrapped
        // label is not cut off.
        ViewGroup.LayoutParams titleParam = hintTextView.getLayoutParams();
        titleParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        hintTextView.setLayoutParams(titleParam);
        // This assumes the count text sits directly inside a ViewGroup.
        ViewGroup titleLayout = (ViewGroup) hintTextView.getParent();
        ViewGroup.LayoutParams param = titleLayout.getLayoutParams();
        param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        titleLayout.setLayoutParams(param);

        // The counter shows zero until the list data arrives.
        hintTextView.setText(getString(com.renvenix.x431.R.string.scalable_software) + "(" + 0 + ")");

        serialNoText = (TextView) mContentView.findViewById(com.renvenix.x431.R.id.tv_spinner_serialNo);

        if (GDApplication.throttle) {
            q0_2.k(mContext, com.launch.core.R.color.successful_installation, hintTextView);
        }
        TextView tvRemarks = (TextView) mContentView.findViewById(com.renvenix.x431.R.id.tv_remarks);
        TextView departmentTitle = (TextView) mContentView.findViewById(com.renvenix.x431.R.id.upgrade_version);

        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(DensityUtils.dpToPx(60f),
                DensityUtils.dpToPx(60f));
        imgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imgParams.addRule(RelativeLayout.CENTER_VERTICAL);

        if (GDApplication.lanvoria){
            ViewGroup linearLayout = mContentView.findViewById(androidx.core.R.id.title);
            if (GDApplication.throttle) {
                // The title layout must have at least four children, and children 2 and 3 must be
                // TextViews, or these calls throw.
                linearLayout.getChildAt(1).setVisibility(View.GONE);
            } else {
                hintTextView.setVisibility(View.GONE);
                TextView textView3 = mContentView.findViewById(com.renvenix.x431.R.id.textView3);
                textView3.setText(com.renvenix.x431.R.string.lanvoria_upgrade_app);
                ((TextView)linearLayout.getChildAt(2)).setText(com.renvenix.x431.R.string.lanvoria_upgrade_downloaded_version);
                ((TextView) linearLayout.getChildAt(3)).setText(com.renvenix.x431.R.string.lanvoria_upgrade_late_version);
            }

            LayoutInflater li = (LayoutInflater) getActivity().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // The bar is inflated with no parent, so the search field below belongs to this
            // detached bar and not to mContentView.
            bottomBar = (RelativeLayout) li.inflate(com.renvenix.x431.R.layout.search_view_lanvoria, null);
            searchEditText = (ClearEditText) bottomBar.findViewById(com.renvenix.x431.R.id.edit_search_cars);
            // Shrink the search text for the larger system font scales
            float f = getResources().getConfiguration().fontScale;
            // These are exact float comparisons, so only scales of exactly 1.15 and 1.3 shrink the
            // text. Every other scale, including larger ones, keeps the size from the layout.
            if (f == 1.15f) {
                searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
            } else if (f == 1.3f){
                searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            }

            if (!GDApplication.throttle) {
                TextView subTitle = (TextView) mContentView.findViewById(com.renvenix.x431.R.id.size);
                subTitle.setVisibility(View.GONE);
            } else {
                searchEditText.setTextColor(getResources().getColor(com.renvenix.x431.R.color.black));

            }

            if (GDApplication.maxlite) {
                searchEditText.setMaxWidth(DensityUtils.dpToPx(130f));
            }

        }else{
            searchEditText = (ClearEditText) mContentView.findViewById(com.renvenix.x431.R.id.edit_search_cars);
            if (GDApplication.pro3s) {
                // setMaxWidth takes pixels, so 300 and 250 are raw pixels here. The maxlite width
                // above is converted from dp instead.
                searchEditText.setMaxWidth(300);
                searchEditText.setEllipsize(TextUtils.TruncateAt.END);
            } else if (GDApplication.proMini) {
                searchEditText.setMaxWidth(250);
                searchEditText.setEllipsize(TextUtils.TruncateAt.END);
                searchEditText.setTextSize(ScreenUtils.getTextSize(getActivity(), com.renvenix.x431.R.dimen.common_text_size));
            }
        }

        // The search field may be absent from the layout, so listeners are attached only when it
        // was found.
        if (searchEditText != null) {
            // setFilters replaces any filters set in the layout, so the 20-character cap is the
            // only input filter left.
            searchEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            pendingTask = new UpgradeSearchWatcher(this);
            searchEditText.addTextChangedListener(pendingTask);
            searchEditText.setOnClickListener(new FocusInputClickListener(this));
        }

        // Language and category codes depend on the locale. zh-TW gives the TW code with an EN
        // category, zh-HK or zh-MO give HK with EN, any other zh country gives CN for both, and a
        // non-zh language such as fr gives its own code with an EN category. Country matching
        // ignores case.
        boolean isCN = LocaleUtils.getLanguage().equalsIgnoreCase("zh");
        if (isCN) {
            if (LocaleUtils.getCountry().
                    equalsIgnoreCase("TW")) {
                langCode = LocaleUtils.toLanguageCode("TW");
                categoryId = LocaleUtils.toLanguageCode("EN");
            } else if (LocaleUtils.getCountry().
                    equalsIgnoreCase("HK") || LocaleUtils.getCountry().
                    equalsIgnoreCase("MO")) {
                langCode = LocaleUtils.toLanguageCode("HK");
                categoryId = LocaleUtils.toLanguageCode("EN");
            } else {
                langCode = LocaleUtils.toLanguageCode("CN");
                categoryId = langCode;
            }
        } else {
            langCode = LocaleUtils.toLanguageCode(LocaleUtils.getLanguage());
            categoryId = LocaleUtils.toLanguageCode("EN");
        }
        serialNumberDao = DatabaseManager.getInstance(mContext).daoSession.serialNumberDao;

        adapterHolder = new DataSourceService(mContext);
        LayoutInflater mInflater = getActivity().getLayoutInflater();
        pageViews = new ArrayList<>();
        // Pages 0 and 1 always use the downloaded layout and page 2 the downloadable layout. Later
        // code reaches pages by index, so these three must stay first and in this order. The
        // throttle layouts never get the extra pages.
        if (GDApplication.throttle) {
            pageViews.add(mInflater.inflate(com.renvenix.x431.R.layout.t_upgrade_downloaded_list_view, null));
            pageViews.add(mInflater.inflate(com.renvenix.x431.R.layout.t_upgrade_downloaded_list_view, null));
            pageViews.add(mInflater.inflate(com.renvenix.x431.R.layout.t_upgrade_downloadable_list_view, null));
        } else {
            pageViews.add(mInflater.inflate(com.renvenix.x431.R.layout.upgrade_downloaded_list_view, null));
            pageViews.add(mInflater.inflate(com.renvenix.x431.R.layout.upgrade_downloaded_list_view, null));
            pageViews.add(mInflater.inflate(com.renvenix.x431.R.layout.upgrade_downloadable_list_view, null));
            // Extra pages are appended after page 2 in this order: adas1, then granular diagnosis,
            // then forceUpdate.
            if (GDApplication.adas1) {
                pageViews.add(mInflater.inflate(com.renvenix.x431.R.layout.upgrade_downloaded_list_view, null));
            }
            if (GDApplication.isGranularDiagnosis()) {
                pageViews.add(mInflater.inflate(com.renvenix.x431.R.layout.upgrade_downloaded_list_view, null));
            }
            if (forceUpdate) {
                pageViews.add(mInflater.inflate(com.renvenix.x431.R.layout.upgrade_downloadable_list_view, null));
            }

        }

        // adas1 takes precedence over granular diagnosis, which takes precedence over forceUpdate.
        // Titles are passed in page order, starting with page 0.
        listAdapter = GDApplication.adas1 ?
                new PageAdapter(pageViews, getString(com.renvenix.x431.R.string.to_upgrade),
                        getString(com.renvenix.x431.R.string.lanvoria_upgrade_available),
                        GDApplication.esProject ? getString(com.renvenix.x431.R.string.update_main_soft) : getString(com.renvenix.x431.R.string.downloaded),
                        getString(com.renvenix.x431.R.string.carproblem_mine)) : GDApplication.isGranularDiagnosis() ? new PageAdapter(pageViews, getString(com.renvenix.x431.R.string.to_upgrade),
                getString(com.renvenix.x431.R.string.lanvoria_upgrade_available),
                GDApplication.esProject ? getString(com.renvenix.x431.R.string.update_main_soft) : getString(com.renvenix.x431.R.string.downloaded),
                getString(com.renvenix.x431.R.string.particle_soft))
                : forceUpdate ? new PageAdapter(pageViews, getString(com.renvenix.x431.R.string.to_upgrade),
                getString(com.renvenix.x431.R.string.upgrade_tab_immo_downloadable),
                getString(com.renvenix.x431.R.string.upgrade_tab_common_downloadable),
                getString(com.renvenix.x431.R.string.downloaded))
                : new PageAdapter(pageViews, getString(com.renvenix.x431.R.string.to_upgrade), getString(com.renvenix.x431.R.string.lanvoria_upgrade_available), GDApplication.esProject ? getString(com.renvenix.x431.R.string.update_main_soft) : getString(com.renvenix.x431.R.string.downloaded));
        // The pager and the tab strips are looked up in the activity's views, not in mContentView.
        viewPager = (MyViewPager) getActivity().findViewById(com.renvenix.x431.R.id.pager);
        viewPager.setAdapter(listAdapter);
        if (GDApplication.lanvoria) {
            // Tab switch shown in the title bar instead of the tab strip
            ViewGroup module = null;
    		// For maxlite and plain lanvoria, the inflated root is the switch row itself. For
    		// lanvoria2023 the row is the child with id module inside the root.
    		if (GDApplication.maxlite)
    		{
    			module = (LinearLayout) mInflater.inflate(com.renvenix.x431.R.layout.diag_module_title_swtich_maxlite, null);
    			bottomLayout = (LinearLayout) module;
    		}
            else {
                View cachedView = ScreenUtils.cachedView;
                if (GDApplication.lanvoria2023) {
                    module = (RelativeLayout) mInflater.inflate(com.renvenix.x431.R.layout.diag_module_title_swtich_lanvoria2023_for_upgrade, null);
                    bottomLayout = module.findViewById(com.renvenix.x431.R.id.module);
                } else {
                    module = (LinearLayout) mInflater.inflate(com.renvenix.x431.R.layout.diag_module_title_swtich_upgrade, null);
                    bottomLayout = (LinearLayout) module;
                }
            }
            resetTitleMiddleMenu(module);

            countView = (TextView) bottomLayout.findViewById(com.renvenix.x431.R.id.new_session);
            // This label starts at zero, like the counter above.
            countView.setText(getString(com.renvenix.x431.R.string.lanvoria_upgrade_available) + "(" + 0 + ")");
            countView.setTextColor(getResources().getColor(AppUtils.getAttrResId(mContext, com.renvenix.x431.R.attr.lanvoria_theme_shade_font_color)));
            text1 = (TextView) bottomLayout.findViewById(com.renvenix.x431.R.id.pervious_sessions);
            boolean isThrottle = GDApplication.throttle;
            text1.setText(getString(com.renvenix.x431.R.string.downloaded));
            countView.setOnClickListener(new PagerTabClickListener(this));
            text1.setOnClickListener(new ShowSecondPageListener(this));

            freeTipView = (TextView) bottomLayout.findViewById(com.renvenix.x431.R.id.expired);
            freeTipView.setOnClickListener(new ShowFirstPageListener(this));

            tabStripLanvoria = (PagerSlidingTabStripLanvoria) getActivity().findViewById(com.renvenix.x431.R.id.table);
            tabStripLanvoria.setShouldExpand(false);
            tabStripLanvoria.setViewPager(viewPager);
            tabStripLanvoria.setOnPageChangeListener(this);
            tabStripLanvoria.selectTab(0);
            tabStripLanvoria.setIsdividerPaddingShow(false);
            // The strip is hidden but stays bound to the pager and keeps reporting page changes to
            // this fragment. The title-bar buttons stand in for it on screen.
            tabStripLanvoria.setVisibility(View.GONE);
            if (GDApplication.throttle) {
                countView.setBackgroundResource(AppUtils.getAttrResId(mContext, com.renvenix.x431.R.attr.diag_module_top_button_left));
                countView.setTextColor(AppUtils.getAttrColor(mContext, com.renvenix.x431.R.attr.setting_normal_text_color));
                text1.setBackgroundResource(AppUtils.getAttrResId(mContext, com.renvenix.x431.R.attr.diag_module_top_button_right_pressed));
                q0_2.k(mContext, com.renvenix.x431.R.color.white, text1);
            }

            if (GDApplication.focusMode) {
                freeTipView.setSelected(true);
                countView.setSelected(true);
                text1.setSelected(true);
            }


        } else {
            tabStrip = (PagerSlidingTabStrip) getActivity().findViewById(com.renvenix.x431.R.id.table);
            // The white tab background is applied only when neither the keep flag nor the default
            // tab background applies.
            if (!GDApplication.keepTabBackground && !NetworkUtils.usesDefaultTabBackground(mContext)) {
                tabStrip.setTabBackgroundNormal(com.renvenix.x431.R.drawable.tab_selected_bg_white);
            }
            tabStrip.setTabPaddingTop(7);
            tabStrip.setShouldExpand(false);
            tabStrip.setViewPager(viewPager);
            tabStrip.setIsdividerPaddingShow(false);
            tabStrip.setOnPageChangeListener(this);
            tabStrip.setTextColorResource(ThemeUtils.getThemeColorRes(getActivity()));
            tabStrip.setIndicatorColorResource(ThemeUtils.getThemeColorRes(getActivity()));
            tabStrip.setSameWidth(true);
            // getDimension returns pixels as a float, which is truncated to int here.
            tabStrip.setTabMarginRight((int) GDApplication.appContext.getResources().getDimension(com.chad.library.R.dimen.dp_10));
        }

        boolean guardTheft = forceUpdate;
        // initDownloadedList runs before either branch creates its adapters. initDownloadableList
        // runs only after the downloaded list, and in the forceUpdate branch also the downloadable
        // list, has its adapter attached.
        initDownloadedList();
        if (guardTheft) {
            // Both fields refer to the same adapter, so a change made through one is seen through
            // the other.
            adapter4 = otherAdapter = new ExpandableExtraAdapter(mContext, softItemListener);
            downloadedListView = (ExpandableListView) pageViews.get(1).findViewById(com.renvenix.x431.R.id.pull_refresh_downloaded_list_view);
            if (GDApplication.hideDivider) {
                downloadedListView.setDivider(null);
            }
            if (GDApplication.focusMode) {
                downloadedListView.setSelector(getResources().getDrawable(com.renvenix.x431.R.drawable.lanvoria_bg_focus_transparent));
            }
            // 不显示默认的GrouopView

            downloadedListView.setGroupIndicator(null);
            downloadedListView.setAdapter(adapter4);
            // The adapter keeps a reference to the list it was just attached to.
            otherAdapter.listView = downloadedListView;
            downloadedListView.setOnGroupClickListener(new GroupCheckClickListener(this));
            downloadedListView.setOnChildClickListener(new ChildCheckClickListener(this));

            // As above, both fields hold one shared adapter.
            adapter5 = downloadableAdapterHolder = new ExpandableExtraAdapter(mContext, softItemListener);
            downloadableListView2 = (ExpandableListView) pageViews.get(2).findViewById(com.renvenix.x431.R.id.pull_refresh_downloadable_list_view);

            if (GDApplication.hideDivider) {
                downloadableListView2.setDivider(null);
            }
            if (GDApplication.focusMode) {
                downloadableListView2.setSelector(getResources().getDrawable(com.renvenix.x431.R.drawable.lanvoria_bg_focus_transparent));
            }
            // 不显示默认的GrouopView
            downloadableListView2.setGroupIndicator(null);
            downloadableListView2.setAdapter(adapter5);
            downloadableAdapterHolder.listView = downloadableListView2;
            downloadableListView2.setOnGroupClickListener(new UpgradeGroupClickListener(this));
            downloadableListView2.setOnChildClickListener(new UpgradeChildClickListener(this));

            initDownloadableList();
        } else {
            // Both fields hold one shared adapter for the downloaded page.
            carAdapter = backupAdapter = new ExpandableExtraAdapter(mContext, softItemListener);
            downloadedExpandListView = (ExpandableListView) pageViews.get(1).findViewById(com.renvenix.x431.R.id.pull_refresh_downloaded_list_view);
            downloadedExpandListView.setGroupIndicator(null);

            if (GDApplication.hideDivider) {
                downloadedExpandListView.setDivider(null);
            }
            if (GDApplication.focusMode) {
                downloadedExpandListView.setSelector(getResources().getDrawable(com.renvenix.x431.R.drawable.lanvoria_bg_focus_transparent));
            }
            downloadedExpandListView.setAdapter(carAdapter);
            backupAdapter.listView = downloadedExpandListView;
            downloadedExpandListView.setOnGroupClickListener(new UpgradeGroupClickListener2(this));
            downloadedExpandListView.setOnChildClickListener(new SoftChildClickListener(this));

            initDownloadableList();

            if (GDApplication.adas1) {
                adapter3 = extraAdapter = new ExpandableExtraAdapter(mContext, softItemListener);
                downloadListView = (ExpandableListView) pageViews.get(2).findViewById(com.renvenix.x431.R.id.pull_refresh_downloaded_list_view);
                downloadListView.setGroupIndicator(null);
                downloadListView.setAdapter(adapter3);
                extraAdapter.listView = downloadListView;
                downloadListView.setOnGroupClickListener(new SoftGroupClickListener(this));
                downloadListView.setOnChildClickListener(new ProgramChildClickListener(this));
            }
            if (GDApplication.isGranularDiagnosis()) {
                adapter7 = new ExpandableExtraAdapter(mContext, softItemListener);
                listViewMain = (ExpandableListView) pageViews.get(2).findViewById(com.renvenix.x431.R.id.pull_refresh_downloaded_list_view);
                listViewMain.setGroupIndicator(null);
                listViewMain.setAdapter(adapter7);
                adapter7.listView = listViewMain;
                listViewMain.setOnGroupClickListener(new ExpandGroupClickListener(this));
            }
        }

        // This is the first load of the saved serial number. A retry follows further down.
        loadSavedSerialNo();
        userId = PreferenceHelper.getInstance(mContext).getString("user_id");
        // A refresh is requested before the upgrade data is reloaded.
        sendRefreshMessage();
        reloadUpgradeData();

        IntentFilter filter = new IntentFilter();
        // The receiver reacts to login, logout, serial-number change, screen off, closing system
        // dialogs and explicit refresh requests.
        filter.addAction("login_and_change_serialno");
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction("logout");
        filter.addAction("login");
        filter.addAction("need_refresh_upgradefragment");
        sessionReceiver = new UpgradeReceiver(this);
        // The receiver is registered on mContext, so unregistering it must use the same context.
        mContext.registerReceiver(sessionReceiver, filter);

        // Without a serial number, try the saved one once before checking for updates
        if (StringUtils.isEmpty(serialNo)) {
            loadSavedSerialNo();
        }
        // checkUserAndToken is only evaluated when a serial number exists. carList is dereferenced
        // here, so it must already be non-null at this point or this line throws.
        if (!StringUtils.isEmpty(serialNo) && checkUserAndToken()) {
            // With an empty list, the login dialog is shown instead of an update check.
            if (carList.size() == 0) {
                new LoginDialog(mContext).showLoginDialog();
            } else {
                if (searchEditText != null) {
                    // Clearing the text goes through the UpgradeSearchWatcher attached above.
                    searchEditText.setText("");
                }
                LoadingDialog3.show(mContext, mContext.getString(com.renvenix.x431.R.string.refresh_txt));
                downloadManager.checkUpdate(serialNo, divisionUpgradeShow, forceUpdate);
            }
        }
        updateTabStripLayout();
        // First-run feature guide, shown only once
        if (GDApplication.supportGuide && !PreferenceHelper.getInstance(mContext).getBoolean("fun_guide_info", false)) {
            // The flag is written before the guide views are looked up, so the guide is not shown
            // again even if a later step throws.
            PreferenceHelper.getInstance(mContext).putBoolean("fun_guide_info", true);
            contentLayout = (RelativeLayout) getActivity().findViewById(com.renvenix.x431.R.id.guide_1);
            bottomMenuLayout = (RelativeLayout) getActivity().findViewById(com.renvenix.x431.R.id.guide_2);
            layoutTop = (RelativeLayout) getActivity().findViewById(com.renvenix.x431.R.id.guide_3);

            bottomLeftButton = (Button) getActivity().findViewById(com.renvenix.x431.R.id.guide_next_1);
            button1 = (Button) getActivity().findViewById(com.renvenix.x431.R.id.guide_nomore_watch_1);

            bottomRightButton = (Button) getActivity().findViewById(com.renvenix.x431.R.id.guide_next_2);
            button3 = (Button) getActivity().findViewById(com.renvenix.x431.R.id.guide_nomore_watch_2);

            bottomMiddleButton = (Button) getActivity().findViewById(com.renvenix.x431.R.id.guide_know_3);

            contentLayout.setVisibility(View.VISIBLE);

            bottomLeftButton.setOnClickListener(new ExpandPanelClickListener(this));
            button1.setOnClickListener(new HidePanelClickListener(this));
            bottomRightButton.setOnClickListener(new ShowDownloadPanelClickListener(this));
            button3.setOnClickListener(new HideFooterClickListener(this));
            bottomMiddleButton.setOnClickListener(new HideDownloadPanelClickListener(this));
        }
    }

}
