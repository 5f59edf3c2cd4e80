/*
 * Shows a grid of tiles for manuals, help, tools, videos and services, choosing which tiles appear
 * from edition flags, device checks and stored preferences. onActivityCreated sets the style
 * fields and creates the tile objects. It then builds either a one-page ViewPager or five empty
 * row layouts. onResume and onConfigurationChanged clear the rows and refill them through
 * buildPortraitGrid or buildLandscapeGrid, which collect tiles into a list in priority order and
 * then spread it over fixed-size rows padded with placeholders. Click listeners and speechCMD
 * route to the open* helpers, and a broadcast receiver keeps the online service tile's count up to
 * date.
 */
package app.listeners;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431pro.widget.HomeItemFactory;
import com.renvenix.x431pro.widget.HomeItemView;

import java.util.ArrayList;
import java.util.List;

import adapter.PageViewAdapter;

import analytics.Analytics;

import buyer.BatuluPageLauncher;

import app.dialog.MessageDialog;

import app.util6.DigestUtil;

import device.DeviceConfig;

import app.toolbox.ToolLauncher;

import logging.Logger2;

import tools.ToolsItem;

import prefs.PreferenceHelper;

import app.smartlink.SmartLinkLogic;

import special.SpecialToolUtil;

import dravolia.SpeechCmdResult;

import app.common.toast.ToastUtils;

import app.docs.HelpDocs;

import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.PathUtils;
import app.util5.StringUtils;

import training.HomeVideoFragment;

/**
 * Every tile is a long-lived field. Each rebuild reuses the same HomeItemView objects and only
 * re-adds their views to rows, so the rows must be emptied between builds. The fields are created
 * in onActivityCreated, and both grid builders dereference them, so no build may run before that
 * method has finished.
 */
public class OtherFragment extends BaseFragment {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Flipped by five quick taps on the title, a gesture that is only installed when
     * useOtherContainer() is true. While set, buildLandscapeGrid appends two extra tiles and
     * switches to a 20-cell grid of four rows instead of 15 cells in three rows.
     */
    public boolean factoryMode = false;//工厂的测试模式
    public LinearLayout rootLayout;
    public LinearLayout rowLayout1;
    public LinearLayout rowLayout2;
    public LinearLayout rowLayout3;
    public LinearLayout rowLayout4;
    public LinearLayout rowLayout5;
    /**
     * Reassigned several times in onActivityCreated. In the paged branch the last instance is
     * shared by both page rows and the page. In the other branch one instance is shared by all
     * five row layouts, so changing it changes every row.
     */
    public LinearLayout.LayoutParams itemLayoutParams;
    public boolean enableOnlineProgramming;
    public boolean enableToolbox;
    /**
     * Portrait tile list, cleared at the start of each buildPortraitGrid call. It is a raw
     * ArrayList, and its entries are cast to View when they are placed into rows.
     */
    public ArrayList visibleItemsPortrait = new ArrayList();
    /**
     * Landscape tile list, cleared at the start of each buildLandscapeGrid call and also in
     * several override blocks inside it. Its entries are cast to View when placed, as in the
     * portrait list.
     */
    public ArrayList visibleItems = new ArrayList();

    /**
     * Set once in onActivityCreated by device class. They are handed to every tile and every
     * placeholder through setWeightAndMargin, applyTextStyle and styleAndAddTile, so a change here
     * restyles the whole grid.
     */
    public int itemMarginValue, itemGravity, itemTextSize, itemPaddingStart, itemPaddingEnd;
    public Typeface itemTypeface;

    // 数据收集
    public HomeItemView dataCollectItem;
    // 数据中心
    public HomeItemView dataManagerItem;
    // 在线服务
    public HomeItemView onlineServiceItem;
    // 培训视频
    public HomeItemView trainingVideoItem;
    // 公司新闻
    public HomeItemView productNewsItem;
    // 产品手册
    public HomeItemView productManualItem;
    // 使用帮助
    public HomeItemView faqItem;
    // 配件求购
    public HomeItemView autoPartsHelpItem;
    // 快速上手
    public HomeItemView quickStartItem;
    // 工具集
    public HomeItemView toolboxItem;
    // 诊断反馈
    public HomeItemView feedbackItem;
    public HomeItemView specialToolItem;
    public HomeItemView endoscopeItem;
    public HomeItemView obdLocationItem;
    // 产品目录
    public HomeItemView catalogueItem;
    public HomeItemView musicItem;
    public HomeItemView translateItem;
    public HomeItemView updateItem;
    public HomeItemView factoryTestItem;
    public HomeItemView quickSupportItem;
    public HomeItemView teamViewerItem;
    /**
     * Each of these tiles comes from HomeItemFactory.createItemForId with the id equal to the
     * number in its field name; for example, toolItem17 comes from id 17 and toolItem32 from id
     * 32.
     */
    public HomeItemView toolItem3;
    public HomeItemView toolItem5;
    public HomeItemView toolItem7;
    public HomeItemView toolItem8;
    public HomeItemView toolItem17;
    public HomeItemView toolItem18;
    public HomeItemView toolItem19;
    public HomeItemView toolItem20;
    public HomeItemView toolItem23;
    public HomeItemView toolItem24;
    public HomeItemView toolItem25;
    public HomeItemView toolItem32;

    /**
     * Backs the PageViewAdapter. Only the paged branch of onActivityCreated fills it, and it fills
     * it with exactly one page.
     */
    public ArrayList<View> pages = new ArrayList<View>();
    /**
     * Stays null unless the paged layout is used. In that case it is created in onActivityCreated
     * and added to rootLayout ahead of the page indicator.
     */
    public ViewPager pager = null;
    /**
     * Top and bottom rows of the single pager page, each holding three cells of equal weight.
     */
    public LinearLayout pageRowTop, pageRowBottom;
    /**
     * Inflated only in the paged branch, with both of its index views set to INVISIBLE.
     */
    public View pageIndicator = null;
    /**
     * Assigned only in the paged branch, where it inflates the page indicator.
     */
    public LayoutInflater inflater;

    /**
     * Copied from GDApplication.isEuroV3 in onActivityCreated. onResume reads it for the title
     * text, and onActivityCreated reads it for the style values, padding and icons.
     */
    public boolean isEuroVersion;


    /**
     * Starts page analytics and enables multitasking, both undone in onPause. It then sets the
     * left title and, for non-workshop editions, rebuilds the grid for the current orientation. It
     * relies on onActivityCreated having created rootLayout, the rows and the tiles, which the
     * fragment lifecycle runs before the first resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart(getActivity(), "OtherFragment");

        // 启用多任务
        setEnableMultitasking(true);

        // The generic title is set first, then replaced for euro V3 or repair-help devices. The
        // last call wins, and euro V3 is checked before repair-help.
        resetTitleLeftMenu(com.launch.core.R.string.other);
        if (isEuroVersion) {
            resetTitleLeftMenu(R.string.eurodiagv3_manuals);
        } else if (AppUtils.isRepairHelpDevice(mContext)) {
            resetTitleLeftMenu(R.string.repair_help);
        }
        // Workshop editions skip this rebuild. Their landscape grid is built once at the end of
        // onActivityCreated, so a resume leaves their layout as it is.
        if (!GDApplication.isWorkshopEdition) {
            // 清空 rowLayout
            clearItemRows();
            // The paged layout has no row layouts to refill. clearItemRows has already returned
            // early for it, and the pager built in onActivityCreated stays in place.
            if (AppUtils.usesPagedLayout(mContext)) {
                return;
            }
            // Only portrait and landscape trigger a build. Any other orientation value leaves the
            // container empty, because clearItemRows has already detached the rows.
            int mOrientation = getResources().getConfiguration().orientation;

            if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                buildPortraitGrid();
            } else if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                buildLandscapeGrid();
            }
        }
    }


    /**
     * Only forwards to the base class. No fragment state is prepared here or in onCreate; all
     * setup waits for onActivityCreated.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Chooses between two layout resources using GDApplication.useOtherContainer().
     * onActivityCreated repeats the same check to pick a fixed row height and to install the title
     * tap gesture.
     */
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        View view;
        if (GDApplication.useOtherContainer()) {
            view = inflater.inflate(R.layout.other_container, container, false);
        } else {
            view = inflater.inflate(R.layout.home_page_activity, container, false);
        }
        return view;
    }

    /**
     * Prepares everything the grid builders read, in this order: euro flag, title gesture, style
     * fields, feature switches, root container, then either the pager or the rows and tiles, then
     * the receiver. The order matters because the builders need the style fields and tile objects
     * already set. Workshop editions also build their landscape grid here at the end, since
     * onResume skips them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be set before the style branch and the icon choices below, which both read it.
        isEuroVersion = GDApplication.isEuroV3;

        if (GDApplication.useOtherContainer()) {
            // 连续点击标题五次切换工厂模式
            setTopMiddleAreaListener(new View.OnClickListener() {
                // Sliding window of the last five tap times in uptime milliseconds. The oldest tap
                // is at index 0 and the newest in the last slot.
                public long[] clickTimes = new long[5];

                @Override
                public void onClick(View v) {
                    // Shifts every time one slot toward index 0, dropping the oldest, then writes
                    // the current uptime into the freed last slot.
                    System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
                    clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();

                    // Five taps count as the gesture when the oldest of them is no more than 1000
                    // ms before now. Example: taps at 10000, 10150, 10300, 10450 and 10600 leave
                    // clickTimes[0]=10000; now is about 10600, and 10000 >= 9600 passes. If the
                    // fifth tap instead lands at 11200, the check is 10000 >= 10200, which fails.
                    if (clickTimes[0] >= SystemClock.uptimeMillis() - 1000) {
                        if (factoryMode) {
                            Toast.makeText(mContext, R.string.other_close_factory_software, Toast.LENGTH_SHORT).show();
                            factoryMode = false;
                            // A fresh zero-filled array means the next toggle needs five new taps.
                            // Old times cannot combine with a single extra tap to flip the mode
                            // back at once.
                            clickTimes = new long[5];
                        } else {
                            Toast.makeText(mContext, R.string.other_open_factory_software, Toast.LENGTH_SHORT).show();
                            // Stores the result of useOtherContainer() at tap time rather than a
                            // literal true, so the mode only turns on while that check still
                            // holds.
                            factoryMode = GDApplication.useOtherContainer();
                            clickTimes = new long[5];
                        }

                        // Rebuilds in the landscape form whatever the current orientation is, so
                        // the factory tiles and the fourth row appear right after the toggle.
                        clearItemRows();
                        buildLandscapeGrid();
                    }
                }
            });
        }

        // Style values by device class. Only the first matching branch applies: euro V3, then
        // repair-help, then large-text, centered, paged, four-column and finally the default. A
        // device that matches several checks gets the earliest one.
        if (isEuroVersion) {
            itemMarginValue = 15;
            itemGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            itemTypeface = Typeface.DEFAULT;
            itemTextSize = 18;
            itemPaddingStart = 15;
            itemPaddingEnd = 15;
        } else if (AppUtils.isRepairHelpDevice(mContext)) {
            itemMarginValue = 0;
            itemGravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            itemTypeface = Typeface.DEFAULT;
            itemTextSize = 23;
            itemPaddingStart = 15;
            itemPaddingEnd = 15;
        } else {
            if (AppUtils.isLargeTextDevice(mContext)) {
                // getDimension returns the resource converted to pixels as a float, and the cast
                // truncates it to int. The same margin resource is used by every non-euro branch
                // except the paged one, which uses 0.
                itemMarginValue = (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value);
                itemGravity = Gravity.CENTER;
                itemTypeface = Typeface.DEFAULT;
                itemTextSize = 22;
                itemPaddingStart = 10;
                itemPaddingEnd = 25;
            } else if (AppUtils.isCenteredStyleDevice(mContext)) {
                itemMarginValue = (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value);
                itemGravity = Gravity.CENTER;
                itemTypeface = Typeface.DEFAULT_BOLD;
                itemTextSize = 0;
                itemPaddingStart = 15;
                itemPaddingEnd = 15;
            } else if (AppUtils.usesPagedLayout(mContext)) {
                itemMarginValue = 0;
                itemGravity = Gravity.CENTER;
                itemTypeface = Typeface.DEFAULT_BOLD;
                itemTextSize = 0;
                itemPaddingStart = 15;
                itemPaddingEnd = 15;
            } else if (AppUtils.isFourColumnDevice(mContext)) {
                itemMarginValue = (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value);
                itemGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                itemTypeface = Typeface.DEFAULT;
                itemTextSize = 0;
                itemPaddingStart = 15;
                itemPaddingEnd = 15;
            } else {
                itemMarginValue = (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value);
                itemGravity = Gravity.BOTTOM;
                itemTypeface = Typeface.DEFAULT_BOLD;
                itemTextSize = 0;
                itemPaddingStart = 15;
                itemPaddingEnd = 15;
            }

        }


        // 在线编程功能开关
        enableOnlineProgramming = PreferenceHelper.getInstance(mContext).getBoolean("enable_online_programming", false);
        // Toolbox 功能开关
        enableToolbox = PreferenceHelper.getInstance(mContext).getBoolean("enable_Toolbox", false);
        int mOrientation = getResources().getConfiguration().orientation;
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});

        // Uses a container found in the activity's view hierarchy rather than in the fragment's
        // inflated view. Every build writes into this container, and euro V3 adds 20 px of padding
        // on each side.
        LinearLayout layout = rootLayout = (LinearLayout) getActivity().findViewById(abbi.io.abbisdk.R.id.container);
        if (isEuroVersion) {
            layout.setPadding(20, 20, 20, 20);
        }

        // Paged layout. Only the manual and FAQ tiles are created and placed on a single ViewPager
        // page, and every other tile field stays null. onResume and onConfigurationChanged both
        // return before touching rows for this layout.
        if (AppUtils.usesPagedLayout(mContext)) {
            inflater = LayoutInflater.from(mContext);
            rootLayout = getActivity().findViewById(abbi.io.abbisdk.R.id.container);

            // 产品手册
            productManualItem = new HomeItemView(getActivity());
            productManualItem.initArtiPad(getActivity());
            productManualItem.setIcon(R.drawable.home_page_product_manual);
            productManualItem.setTitleRes(R.string.product_manual);
            // In this branch the manual and FAQ tiles use FragmentUpdateClickListener and
            // FragmentResetClickListener. The row branch uses the variants ending in 2.
            productManualItem.setClickListener(new FragmentUpdateClickListener(this));

            // 使用帮助
            faqItem = new HomeItemView(getActivity());
            faqItem.initArtiPad(getActivity());
            faqItem.setIcon(R.drawable.home_page_frequently_asked_questions);
            faqItem.setTitleRes(R.string.help_common_question_answer);
            faqItem.setClickListener(new FragmentResetClickListener(this));

            // The first LayoutParams, with 20 px margins and weight 1, go to the pager.
            // itemLayoutParams is then replaced, and the new instance is shared by both page rows
            // and the page itself.
            pager = new ViewPager(mContext);
            pages = new ArrayList<>();
            itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
            itemLayoutParams.setMargins(20, 20, 20, 20);
            pager.setLayoutParams(itemLayoutParams);
            pageRowTop = new LinearLayout(mContext);
            pageRowBottom = new LinearLayout(mContext);
            itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
            itemLayoutParams.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            itemLayoutParams.setMargins(0, 0, 0, 0);
            pageRowTop.setLayoutParams(itemLayoutParams);
            pageRowBottom.setLayoutParams(itemLayoutParams);

            productManualItem.setWeightAndMargin(1.0f, itemMarginValue);
            productManualItem.applyTextStyle(itemGravity, itemTypeface, itemTextSize);
            pageRowTop.addView(productManualItem.getView());
            faqItem.setWeightAndMargin(1.0f, itemMarginValue);
            faqItem.applyTextStyle(itemGravity, itemTypeface, itemTextSize);
            pageRowTop.addView(faqItem.getView());
            // Placeholders, created with the true constructor argument, fill the unused cells. The
            // top row gets manual, FAQ and one placeholder, and the bottom row gets three
            // placeholders. Each cell receives the same weight of 1.
            HomeItemView topHolder = new HomeItemView(getActivity(), true);
            topHolder.setWeightAndMargin(1.0f, itemMarginValue);
            topHolder.applyTextStyle(itemGravity, itemTypeface, itemTextSize);
            pageRowTop.addView(topHolder.getView());

            // Three placeholders make the bottom row match the top row's three cells.
            for (int i = 0; i < 3; i++) {
                HomeItemView bottomHolder = new HomeItemView(getActivity(), true);
                bottomHolder.setWeightAndMargin(1.0f, itemMarginValue);
                bottomHolder.applyTextStyle(itemGravity, itemTypeface, itemTextSize);
                pageRowBottom.addView(bottomHolder.getView());
            }

            LinearLayout page = new LinearLayout(mContext);
            page.setOrientation(LinearLayout.VERTICAL);
            page.setLayoutParams(itemLayoutParams);
            page.addView(pageRowTop);
            page.addView(pageRowBottom);
            pages.add(page);
            // The adapter receives the one-page list, so the pager has a single page.
            PageViewAdapter adapter = new PageViewAdapter(pages);
            pager.setAdapter(adapter);
            // Both index views are set INVISIBLE. The pager is added to rootLayout first and the
            // indicator below it.
            pageIndicator = inflater.inflate(R.layout.layout_root_index, null);
            pageIndicator.findViewById(R.id.index_1).setVisibility(View.INVISIBLE);
            pageIndicator.findViewById(R.id.index_2).setVisibility(View.INVISIBLE);
            rootLayout.addView(pager);
            rootLayout.addView(pageIndicator);
        } else {
            // With useOtherContainer() true, rows get a fixed pixel height from other_item_height
            // and weight 0. Otherwise they match the parent with weight 1 and share the height
            // equally.
            if (GDApplication.useOtherContainer()) {
                int width = LinearLayout.LayoutParams.MATCH_PARENT;
                int height = NetworkUtils.getDimensionPx(getActivity(), R.dimen.other_item_height);
                itemLayoutParams = new LinearLayout.LayoutParams(width, height, 0);
            } else {
                itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
            }
            // Five rows are always created. The landscape builder attaches rows 1 to 3, plus row 4
            // in factory mode. The portrait builder attaches all five.
            rowLayout1 = new LinearLayout(mContext);
            rowLayout2 = new LinearLayout(mContext);
            rowLayout3 = new LinearLayout(mContext);

            rowLayout4 = new LinearLayout(mContext);
            rowLayout5 = new LinearLayout(mContext);

            rowLayout1.setLayoutParams(itemLayoutParams);
            rowLayout2.setLayoutParams(itemLayoutParams);
            rowLayout3.setLayoutParams(itemLayoutParams);
            rowLayout4.setLayoutParams(itemLayoutParams);
            rowLayout5.setLayoutParams(itemLayoutParams);

            // Created for every non-paged build. addOptionalItems and the catalogue blocks decide
            // whether it is actually shown.
            endoscopeItem = new HomeItemView(getActivity());
            endoscopeItem.setIcon(R.drawable.tools_endoscopy_normal);
            endoscopeItem.setTitleRes(R.string.tool_item_name_endoscope);
            endoscopeItem.setClickListener(new EndoscopeClickListener(this));

            // 在线服务
            onlineServiceItem = HomeItemFactory.createItemForId(getActivity(), 2);

            musicItem = new HomeItemView(getActivity());
            musicItem.setIcon(R.drawable.music_player);
            musicItem.setTitleRes(R.string.music_player);
            musicItem.setClickListener(new MusicPlayerClickListener(this));

            translateItem = new HomeItemView(getActivity());
            // The restricted euro edition gets the gray icon. The click listener is the same
            // either way.
            translateItem.setIcon(GDApplication.isRestrictedEuroEdition ? R.drawable.tools_google_translate_gray
                    : R.drawable.tools_google_translate_normal);
            translateItem.setTitleRes(R.string.tool_item_name_google_translate);
            translateItem.setClickListener(new TranslateClickListener(this));

            // 培训视频
            trainingVideoItem = new HomeItemView(getActivity());
            trainingVideoItem.setIcon(R.drawable.home_page_training_video);
            trainingVideoItem.setTitleRes(R.string.train_video);
            trainingVideoItem.setClickListener(new TrainingVideoClickListener(this));

            // 公司新闻
            productNewsItem = new HomeItemView(getActivity());
            productNewsItem.setIcon(com.launch.core.R.drawable.newui_product_news);
            productNewsItem.setTitleRes(R.string.product_news);
            productNewsItem.setClickListener(new ProductNewsClickListener(this));

            // Repair-help devices get the same three help tiles with initArtiMini applied and a
            // different quick-start icon. Both branches attach the same listener types, so clicks
            // behave alike.
            if (AppUtils.isRepairHelpDevice(this.mContext)) {
                quickStartItem = new HomeItemView(getActivity());
                quickStartItem.initArtiMini(this.mContext);
                quickStartItem.setIcon(R.drawable.product_quick_start_topdon);
                quickStartItem.setTitleRes(R.string.help_quick_start);
                quickStartItem.setClickListener(new FragmentRefreshClickListener(this));

                productManualItem = new HomeItemView(getActivity());
                productManualItem.initArtiMini(this.mContext);
                productManualItem.setIcon(R.drawable.home_page_product_manual);
                productManualItem.setTitleRes(R.string.product_manual);
                productManualItem.setClickListener(new FragmentUpdateClickListener2(this));

                faqItem = new HomeItemView(getActivity());
                faqItem.initArtiMini(this.mContext);
                faqItem.setIcon(R.drawable.home_page_frequently_asked_questions);
                faqItem.setTitleRes(R.string.help_common_question_answer);
                faqItem.setClickListener(new FragmentResetClickListener2(this));
            } else {
                // 快速上手
                quickStartItem = new HomeItemView(getActivity());
                // Euro V3 builds swap in their own icons for quick start, manual and FAQ; the
                // titles and listeners stay the same.
                int imgRes = isEuroVersion ? R.drawable.eurov3_quick_enter : R.drawable.product_quick_start;
                quickStartItem.setIcon(imgRes);
                quickStartItem.setTitleRes(R.string.help_quick_start);
                quickStartItem.setClickListener(new FragmentRefreshClickListener(this));

                // 产品手册
                productManualItem = new HomeItemView(getActivity());
                int productManualIcon = isEuroVersion ? R.drawable.eurov3_product_manual : R.drawable.home_page_product_manual;
                productManualItem.setIcon(productManualIcon);
                productManualItem.setTitleRes(R.string.product_manual);
                productManualItem.setClickListener(new FragmentUpdateClickListener2(this));

                // 使用帮助
                faqItem = new HomeItemView(getActivity());
                int faqIcon = isEuroVersion ? R.drawable.eurov3_faq : R.drawable.home_page_frequently_asked_questions;
                faqItem.setIcon(faqIcon);
                faqItem.setTitleRes(R.string.help_common_question_answer);
                faqItem.setClickListener(new FragmentResetClickListener2(this));
            }

            // 数据收集
            dataCollectItem = new HomeItemView(getActivity());
            dataCollectItem.setIcon(R.drawable.data_collect_model);
            dataCollectItem.setTitleRes(R.string.data_collection);
            // Data collection and data manager tiles are only shown when the
            // is_open_data_collect_model preference is true at build time.
            dataCollectItem.setClickListener(new OtherActivityDialogClickListener(this));

            // 数据中心
            dataManagerItem = new HomeItemView(getActivity());
            dataManagerItem.setIcon(R.drawable.data_collect_manager);
            dataManagerItem.setTitleRes(R.string.data_manager);
            dataManagerItem.setClickListener(new OtherActivityHelpClickListener(this));

            HomeItemView recommendItem = new HomeItemView(getActivity());
            recommendItem.setIcon(com.launch.core.R.drawable.home_page_recommend);
            recommendItem.setTitleRes(R.string.wallet_recommend);
            recommendItem.setClickListener(new WalletRecommendClickListener(this));

            // 汽车配件求购
            autoPartsHelpItem = new HomeItemView(getActivity());
            autoPartsHelpItem.setIcon(R.drawable.home_page_auto_parts_center_help);
            autoPartsHelpItem.setTitleRes(R.string.help_auto_parts_help);
            autoPartsHelpItem.setClickListener(new HelpPdfClickListener(this));

            HomeItemFactory.createItemForId(getActivity(), 1);
            toolItem3 = HomeItemFactory.createItemForId(getActivity(), 3);
            HomeItemFactory.createItemForId(getActivity(), 4);
            // toolItem5 can be added from several independent checks in both builders, such as the
            // toolbox conditions, centered style, full tools edition and catalogue edition.
            toolItem5 = HomeItemFactory.createItemForId(getActivity(), 5);
            HomeItemFactory.createItemForId(getActivity(), 16);
            updateItem = HomeItemFactory.createItemForId(getActivity(), 22);
            quickSupportItem = HomeItemFactory.createItemForId(getActivity(), 9);
            teamViewerItem = HomeItemFactory.createItemForId(getActivity(), 39);
            toolItem17 = HomeItemFactory.createItemForId(getActivity(), 17);
            toolItem18 = HomeItemFactory.createItemForId(getActivity(), 18);
            toolItem19 = HomeItemFactory.createItemForId(getActivity(), 19);
            toolItem32 = HomeItemFactory.createItemForId(getActivity(), 32);
            toolItem7 = HomeItemFactory.createItemForId(getActivity(), 7);
            toolItem8 = HomeItemFactory.createItemForId(getActivity(), 8);
            toolItem20 = HomeItemFactory.createItemForId(getActivity(), 20);
            factoryTestItem = HomeItemFactory.createItemForId(getActivity(), 21);
            toolItem23 = HomeItemFactory.createItemForId(getActivity(), 23);
            toolItem24 = HomeItemFactory.createItemForId(getActivity(), 24);
            toolItem25 = HomeItemFactory.createItemForId(getActivity(), 25);
            HomeItemFactory.createItemForId(getActivity(), 33);

            // 工具集
            toolboxItem = new HomeItemView(getActivity());
            toolboxItem.setIcon(R.drawable.home_page_box);
            toolboxItem.setTitleRes(com.launch.core.R.string.home_tool_text);
            toolboxItem.setClickListener(new ToolboxClickListener(this));

            // 诊断反馈
            feedbackItem = new HomeItemView(getActivity());
            feedbackItem.setIcon(R.drawable.home_page_diag_feedback);
            feedbackItem.setTitleRes(com.launch.core.R.string.setting_onekey_feedback_txt);
            feedbackItem.setClickListener(new FeedbackClickListener(this));

            HomeItemFactory.createItemForId(getActivity(), 38);
            // Shown only when both the isBatuluAvailable and SpecialToolUtil.isAvailable checks
            // pass at build time.
            specialToolItem = HomeItemFactory.createItemForId(getActivity(), 34);

            obdLocationItem = new HomeItemView(getActivity());
            obdLocationItem.setIcon(R.drawable.btn_obd_socket_location);
            obdLocationItem.setTitleRes(R.string.obd_socket_location);
            obdLocationItem.setClickListener(new ReplaceFragmentClickListener(this));

            catalogueItem = new HomeItemView(getActivity());
            catalogueItem.setIcon(R.drawable.btn_product_catalogue);
            catalogueItem.setTitleRes(R.string.product_catalogue);
            // The catalogue tile uses ProductNewsClickListener, the same listener type as
            // productNewsItem.
            catalogueItem.setClickListener(new ProductNewsClickListener(this));
        }

        // The filter comes from intentFilterOf for the action name the receiver compares against.
        // Registration happens on every onActivityCreated in both layouts and is paired with the
        // unregister in onDestroy.
        IntentFilter shopStatisticsFilter = abbi.io.abbisdk.f0_2.intentFilterOf("notifyShopStatisticsChanged");
        getActivity().registerReceiver(shopStatisticsReceiver, shopStatisticsFilter);

        // Queries every activity that declares the MAIN action with the LAUNCHER category, then
        // logs each one's class name at debug level and its package at info level, prefixed with
        // its index.
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN, null);
        launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> launcherActivities = mContext.getPackageManager().queryIntentActivities(launcherIntent, 0);
        for (int i = 0; i < launcherActivities.size(); i++) {
            String name = launcherActivities.get(i).activityInfo.name;
            String packageName = launcherActivities.get(i).activityInfo.packageName;
            Logger2.debug("jkp", i + "OtherFragment->launcherActivityName: " + name);
            Logger2.info("jkp", i + "OtherFragment->packageName: " + packageName);
        }

        // Workshop editions build the landscape grid once here, whatever the orientation, because
        // onResume skips them.
        if (GDApplication.isWorkshopEdition) {
            buildLandscapeGrid();
        }
    }

    /**
     * 用于更新消息提示数量
     */
    public BroadcastReceiver shopStatisticsReceiver = new BroadcastReceiver() {
        // For registered receivers, Android calls onReceive on the main thread, so touching the
        // tile is allowed. The stored count defaults to 0 when missing. The null check matters
        // because the paged layout never creates onlineServiceItem.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("notifyShopStatisticsChanged")) {
                int shopStatistics = PreferenceHelper.getInstance(getActivity()).getInt("shopStatistics", 0);
                if (onlineServiceItem != null) {
                    onlineServiceItem.setTipNum(shopStatistics);
                }
            }
        }
    };

    /**
     * Chooses which manual to open. Euro V3 uses the user manual. Builds whose app_name matches
     * one fixed title get a two-option chooser. Every other build gets a document prefix chosen
     * below. Any exception is printed and swallowed, so a failed open shows nothing to the user.
     */
    public final void openProductManual() {
        try {
            if (GDApplication.isEuroV3) {
                HelpDocs.openUserManual(getActivity());
            } else if (getResources().getString(com.example.tpns.R.string.app_name).equals("ScanPlus X")) {
                showProductManualChooser();
            } else {
                // With smart-link support, the smart-link prefix is kept unless no local
                // smart-link document exists and either a plain local manual exists or the
                // smart-link path is empty. Example: no local smart-link file, but a local
                // product_manual_ file is found, so manualUrl becomes product_manual_.
                boolean supportSmartLink = SmartLinkLogic.isSupportSmartLink(mContext);
                String manualUrl = "product_manual_smartLink_";
                if (supportSmartLink) {//支持联网的车型
                    // smartLink 手册不存在时显示 product_manual_
                    if (TextUtils.isEmpty(AppUtils.getLocalDocumentName(mContext, "product_manual_smartLink_".toLowerCase()))
                            && (!TextUtils.isEmpty(AppUtils.getLocalDocumentName(mContext, "product_manual_".toLowerCase()))
                            || TextUtils.isEmpty(PathUtils.getDocumentPath(mContext, "product_manual_smartLink_", true)))) {
                        manualUrl = "product_manual_";
                    }
                } else if (!DeviceConfig.usesDefaultManual() && GDApplication.isV4Edition) {
                    manualUrl = DeviceConfig.isModel8505F() ? "product_manual_v4_8505f_" : "product_manual_v4_";
                } else {
                    manualUrl = "product_manual_";
                }
                // openDocument receives the prefix and the localized manual title.
                HelpDocs.openDocument(getActivity(), manualUrl, getString(R.string.product_manual));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static helper that takes the fragment as a parameter. It makes the same openDocument call as
     * case 2 of speechCMD.
     */
    public static void openFaqPage(OtherFragment ref) {
        HelpDocs.openDocument(ref.getActivity(), "faq_", ref.getString(R.string.help_common_question_answer));
    }

    /**
     * V4 devices, as judged by DigestUtil.isV4Device(), get the V4 quick-start prefix. A failure,
     * such as a null activity, is printed and swallowed.
     */
    public static void openQuickStart(OtherFragment ref) {
        try {
            FragmentActivity activity = ref.getActivity();
            HelpDocs.openDocument(activity, DigestUtil.isV4Device() ? "quickstart_v4_" : "quickstart_",
                    activity.getString(R.string.help_quick_start));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * V4 editions that are not international open a fixed web page in NormalWebActivity. This
     * casts mContext to Activity, so mContext must be an Activity there. Every other build adds
     * HomeVideoFragment by class name.
     */
    public final void openTrainingVideos() {
        if (GDApplication.isV4Edition && !AppUtils.isInternational()) {
            NormalWebActivity.startWebPageCompat((Activity) mContext, "https://www.youtube.com/channel/CHANNEL_ID",
                    mContext.getString(R.string.trainingvideos));
        } else {
            addFragment(HomeVideoFragment.class.getName());
        }
    }

    /**
     * Shows two fixed-label choices. Each choice opens the manual for its own prefix and then
     * dismisses the dialog, and a touch outside also cancels it.
     */
    public final void showProductManualChooser() {
        final MessageDialog dialog = new MessageDialog(mContext);
        dialog.setContentView(R.layout.select_productmanual);
        dialog.setCanceledOnTouchOutside(true);
        TextView v3 = dialog.findViewById(R.id.product_manual_v3);
        v3.setText("ScanPlus X");
        v3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each option passes its own prefix to openManualLink, which looks up the document
                // path for that prefix.
                openManualLink(OtherFragment.this, "product_manual_98951_");
                dialog.dismiss();
            }
        });

        TextView v4 = dialog.findViewById(R.id.product_manual_v4);
        v4.setText("ScanPlus");
        v4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openManualLink(OtherFragment.this, "product_manual_98759_");
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Resolves the document path for the prefix. An empty or null path shows the
     * feature_nonsupport toast. Otherwise the file is opened, and any exception from openFile is
     * printed and swallowed.
     */
    public static void openManualLink(OtherFragment ref, String preFix) {
        String manualPath = PathUtils.getDocumentPath(ref.mContext, preFix, true);
        if (!StringUtils.isEmpty(manualPath)) {
            try {
                AppUtils.openFile(ref.mContext, manualPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.show(ref.mContext, R.string.feature_nonsupport);
        }
    }

    /**
     * 根据功能开关添加内窥镜项目
     */
    public final void addOptionalItems(List<View> itemList) {
        // The endoscope tile is offered only when none of the excluding checks hold and at least
        // one enabling edition flag or device endoscope support applies. Key 524288 of the tool
        // map built by ToolLauncher is read as the endoscope entry. Its package must be installed
        // for the tile to be added.
        if (!AppUtils.isRepairHelpDevice(mContext) && !AppUtils.hidesEndoscope(mContext)
                && !GDApplication.isCatalogueEdition && !AppUtils.isRemoteServiceDevice(mContext)
                && (GDApplication.isEndoscopeEdition || GDApplication.isToolsEdition || GDApplication.isFullToolsEdition
                || DeviceConfig.supportsEndoscope() || GDApplication.isQuickStartEdition || GDApplication.isHelpCenterEdition)) {
            SparseArray<ToolsItem> itemMap = ToolLauncher.getInstance().buildItems(mContext);
            // 内窥镜
            ToolsItem endoscope = itemMap.get(524288);

            if (AppUtils.isAppInstalled(mContext, endoscope.getPkgeName())) {
                // Weight and style are set here because this tile is added with a plain add rather
                // than through styleAndAddTile.
                endoscopeItem.setWeightAndMargin(1.0f, itemMarginValue);
                endoscopeItem.applyTextStyle(itemGravity, itemTypeface, itemTextSize);
                itemList.add(endoscopeItem.getView());
            }
        }
    }

    /*
     * 清空 rowLayout 所有的 items
     */
    public final void clearItemRows() {
        // The paged layout never creates the row fields, so this early return keeps them from
        // being used while null. For other layouts, the rows are detached from rootLayout and
        // emptied. The builders can then re-add the same tile views, since Android rejects adding
        // a view that still has a parent.
        if (AppUtils.usesPagedLayout(mContext))
            return;
        rootLayout.removeAllViews();
        rowLayout1.removeAllViews();
        rowLayout2.removeAllViews();
        rowLayout3.removeAllViews();
        rowLayout4.removeAllViews();
        rowLayout5.removeAllViews();
    }

    /**
     * Collects tiles into visibleItems through an ordered series of checks, then lays them out in
     * rows. Blocks that call visibleItems.clear() discard everything chosen before them, so the
     * last matching clear sets the base list and only later blocks can add to it. Example: on euro
     * V3 the list ends as manual, quick start and FAQ, and only the catalogue-or-repair-help
     * checks after that block can still append.
     */
    public final void buildLandscapeGrid() {
        visibleItems.clear();
        // The preference is read on each build, so toggling it takes effect at the next resume or
        // rotation.
        if (PreferenceHelper.getInstance(getActivity()).getBoolean("is_open_data_collect_model", false)) {
            dataCollectItem.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(dataCollectItem, itemGravity, itemTypeface, itemTextSize, visibleItems);
            dataManagerItem.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(dataManagerItem, itemGravity, itemTypeface, itemTextSize, visibleItems);
        }

        addOptionalItems(visibleItems);

        // && binds tighter than ||. The first group means "toolbox enabled, not paged and not
        // four-column" or the forced-toolbox device check. Every later term must then also hold:
        // no online service, not hidden, not remote-diag or lite, international, and one of
        // toolbox edition, remote-diag edition or remote-service device.
        if ((enableToolbox && !AppUtils.usesPagedLayout(mContext) && !AppUtils.isFourColumnDevice(mContext)
                || AppUtils.forcesToolboxItem(mContext)) && !AppUtils.hasOnlineService(mContext)
                && !GDApplication.isOnlineServiceEdition && !AppUtils.hidesToolboxItem(mContext)
                && !GDApplication.isRemoteDiagEdition && !GDApplication.isLiteEdition && AppUtils.isInternational()
                && (GDApplication.isToolboxEdition || GDApplication.isRemoteDiagEdition || AppUtils.isRemoteServiceDevice(mContext))) {
            toolItem5.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(toolItem5, itemGravity, itemTypeface, itemTextSize, visibleItems);
        }

        // A second, independent path to the same tile for centered-style devices, unless the
        // toolbox is disabled or the edition is basic.
        if (AppUtils.isCenteredStyleDevice(mContext) && !AppUtils.isToolboxDisabled(mContext) && !GDApplication.isBasicEdition) {
            toolItem5.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(toolItem5, itemGravity, itemTypeface, itemTextSize, visibleItems);
        }

        // The online service tile appears when any of these holds: online service on the device or
        // edition; online programming enabled on an international or four-column build; the
        // home-page online service preference on an international build; or remote-diag edition.
        // Toolbox and full-tools editions never get it through this check.
        if ((AppUtils.hasOnlineService(mContext) || GDApplication.isOnlineServiceEdition
                || enableOnlineProgramming && (AppUtils.isInternational() || AppUtils.isFourColumnDevice(mContext))
                || PreferenceHelper.getInstance(mContext).getBoolean("enable_home_page_online_service", false) && AppUtils.isInternational()
                || GDApplication.isRemoteDiagEdition)
                && !GDApplication.isToolboxEdition && !GDApplication.isFullToolsEdition) {
            onlineServiceItem.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(onlineServiceItem, itemGravity, itemTypeface, itemTextSize, visibleItems);
        }
        // Remote-service devices get the online service tile through this separate check, which
        // has none of the exclusions above.
        if (AppUtils.isRemoteServiceDevice(mContext)) {
            onlineServiceItem.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(onlineServiceItem, itemGravity, itemTypeface, itemTextSize, visibleItems);
        }

        // International builds or V4 editions get training videos. Domestic V4 builds also get
        // product news.
        if (AppUtils.isInternational() || GDApplication.isV4Edition) {
            trainingVideoItem.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(trainingVideoItem, itemGravity, itemTypeface, itemTextSize, visibleItems);
        }

        if (GDApplication.isV4Edition && !AppUtils.isInternational()) {
            productNewsItem.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(productNewsItem, itemGravity, itemTypeface, itemTextSize, visibleItems);
        }

        // 产品手册始终显示
        productManualItem.setWeightAndMargin(1.0f, itemMarginValue);
        // Added without a condition here, but any later clear can still drop it.
        abbi.io.abbisdk.o0_2.styleAndAddTile(productManualItem, itemGravity, itemTypeface, itemTextSize, visibleItems);

        if (!AppUtils.hidesFaq(mContext)) {
            faqItem.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(faqItem, itemGravity, itemTypeface, itemTextSize, visibleItems);
        }
        if (BatuluPageLauncher.isBatuluAvailable()) {
            autoPartsHelpItem.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(autoPartsHelpItem, itemGravity, itemTypeface, itemTextSize, visibleItems);
        }
        // Non-workshop builds that are not tools devices keep the list so far, except compact-menu
        // devices, which replace it with a fixed set of eight tiles. Workshop editions and tools
        // devices instead append a tool set whose first entries depend on region and on the
        // offline edition.
        if (!GDApplication.isWorkshopEdition && !AppUtils.isToolsDevice(mContext)) {
            if (AppUtils.isCompactMenuDevice(mContext)) {
                visibleItems.clear();
                productManualItem.setWeightAndMargin(1.0f, itemMarginValue);
                abbi.io.abbisdk.o0_2.styleAndAddTile(productManualItem, itemGravity, itemTypeface, itemTextSize, visibleItems);
                faqItem.setWeightAndMargin(1.0f, itemMarginValue);
                abbi.io.abbisdk.o0_2.styleAndAddTile(faqItem, itemGravity, itemTypeface, itemTextSize, visibleItems);
                toolItem17.setWeightAndMargin(1.0f, itemMarginValue);
                abbi.io.abbisdk.o0_2.styleAndAddTile(toolItem17, itemGravity, itemTypeface, itemTextSize, visibleItems);
                toolItem19.setWeightAndMargin(1.0f, itemMarginValue);
                abbi.io.abbisdk.o0_2.styleAndAddTile(toolItem19, itemGravity, itemTypeface, itemTextSize, visibleItems);
                toolItem7.setWeightAndMargin(1.0f, itemMarginValue);
                abbi.io.abbisdk.o0_2.styleAndAddTile(toolItem7, itemGravity, itemTypeface, itemTextSize, visibleItems);
                toolItem8.setWeightAndMargin(1.0f, itemMarginValue);
                abbi.io.abbisdk.o0_2.styleAndAddTile(toolItem8, itemGravity, itemTypeface, itemTextSize, visibleItems);
                toolItem20.setWeightAndMargin(1.0f, itemMarginValue);
                abbi.io.abbisdk.o0_2.styleAndAddTile(toolItem20, itemGravity, itemTypeface, itemTextSize, visibleItems);
                trainingVideoItem.setWeightAndMargin(1.0f, itemMarginValue);
                abbi.io.abbisdk.o0_2.styleAndAddTile(trainingVideoItem, itemGravity, itemTypeface, itemTextSize, visibleItems);
            }
        } else {
            // Domestic builds get the update and factory test tiles unless offline, and toolItem7
            // in this early position.
            if (!AppUtils.isInternational()) {
                if (!GDApplication.isOfflineEdition) {
                    updateItem.setWeightAndMargin(1.0f, itemMarginValue);
                    abbi.io.abbisdk.o0_2.styleAndAddTile(updateItem, itemGravity, itemTypeface, itemTextSize, visibleItems);
                }
                toolItem7.setWeightAndMargin(1.0f, itemMarginValue);
                abbi.io.abbisdk.o0_2.styleAndAddTile(toolItem7, itemGravity, itemTypeface, itemTextSize, visibleItems);

                if (!GDApplication.isOfflineEdition) {
                    factoryTestItem.setWeightAndMargin(1.0f, itemMarginValue);
                    abbi.io.abbisdk.o0_2.styleAndAddTile(factoryTestItem, itemGravity, itemTypeface, itemTextSize, visibleItems);
                }
            }

            // These two tiles are added only when their matching app packages are installed on the
            // device.
            if (AppUtils.isAppInstalled(mContext, "com.teamviewer.quicksupport.market")) {
                quickSupportItem.setWeightAndMargin(1.0f, itemMarginValue);
                abbi.io.abbisdk.o0_2.styleAndAddTile(quickSupportItem, itemGravity, itemTypeface, itemTextSize, visibleItems);
            }
            if (AppUtils.isAppInstalled(mContext, "com.teamviewer.teamviewer.market.mobile")) {
                teamViewerItem.setWeightAndMargin(1.0f, itemMarginValue);
                abbi.io.abbisdk.o0_2.styleAndAddTile(teamViewerItem, itemGravity, itemTypeface, itemTextSize, visibleItems);
            }

            toolItem3.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(toolItem3, itemGravity, itemTypeface, itemTextSize, visibleItems);
            toolItem17.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(toolItem17, itemGravity, itemTypeface, itemTextSize, visibleItems);

            toolItem18.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(toolItem18, itemGravity, itemTypeface, itemTextSize, visibleItems);

            if (AppUtils.isToolsDevice(mContext) && !GDApplication.isRetailEdition) {
                toolItem32.setWeightAndMargin(1.0f, itemMarginValue);
                abbi.io.abbisdk.o0_2.styleAndAddTile(toolItem32, itemGravity, itemTypeface, itemTextSize, visibleItems);
            }
            if (GDApplication.isWorkshopEdition) {
                toolItem19.setWeightAndMargin(1.0f, itemMarginValue);
                abbi.io.abbisdk.o0_2.styleAndAddTile(toolItem19, itemGravity, itemTypeface, itemTextSize, visibleItems);
            }
            // International builds get toolItem7 here instead of in the domestic block above, so
            // either region shows it once and only its position differs.
            if (AppUtils.isInternational()) {
                toolItem7.setWeightAndMargin(1.0f, itemMarginValue);
                abbi.io.abbisdk.o0_2.styleAndAddTile(toolItem7, itemGravity, itemTypeface, itemTextSize, visibleItems);
            }
            toolItem8.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(toolItem8, itemGravity, itemTypeface, itemTextSize, visibleItems);
            toolItem20.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(toolItem20, itemGravity, itemTypeface, itemTextSize, visibleItems);
            if (GDApplication.isWorkshopEdition || AppUtils.isToolsDevice(mContext)) {
                toolItem23.setWeightAndMargin(1.0f, itemMarginValue);
                abbi.io.abbisdk.o0_2.styleAndAddTile(toolItem23, itemGravity, itemTypeface, itemTextSize, visibleItems);
            }
        }

        // Factory mode appends two tiles. The 20-cell grid below gives them room to appear.
        if (factoryMode) {
            toolItem24.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(toolItem24, itemGravity, itemTypeface, itemTextSize, visibleItems);
            toolItem25.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(toolItem25, itemGravity, itemTypeface, itemTextSize, visibleItems);
        }

        // Toolbox-only devices reduce the list to toolbox and feedback. A later clear can still
        // replace this.
        if (AppUtils.isToolboxOnlyDevice(mContext)) {
            visibleItems.clear();
            toolboxItem.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(toolboxItem, itemGravity, itemTypeface, itemTextSize, visibleItems);

            feedbackItem.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(feedbackItem, itemGravity, itemTypeface, itemTextSize, visibleItems);

        }

        // Any of these help device checks reduces the list to the FAQ tile alone.
        if (AppUtils.isHelpOnlyDevice(mContext) || AppUtils.isFaqDevice(mContext) || AppUtils.isBasicHelpDevice(mContext)
                || AppUtils.isLiteHelpDevice(mContext) || AppUtils.isSimpleHelpDevice(mContext)) {
            visibleItems.clear();
            faqItem.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(faqItem, itemGravity, itemTypeface, itemTextSize, visibleItems);

        }


        // Appended after the toolbox and help overrides but before the euro blocks, whose clears
        // would remove it.
        if (BatuluPageLauncher.isBatuluAvailable() && SpecialToolUtil.isAvailable()) {
            specialToolItem.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(specialToolItem, itemGravity, itemTypeface, itemTextSize, visibleItems);
        }

        // 欧版定制
        if (GDApplication.isEuroEdition || GDApplication.isRestrictedEuroEdition || GDApplication.isFullToolsEdition) {
            // Euro, restricted euro and full-tools editions replace the list with a fixed set.
            // Quick support appears only when its package is installed, and the teamViewerItem
            // tile only on the restricted euro edition.
            visibleItems.clear();
            quickStartItem.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(quickStartItem, itemGravity, itemTypeface, itemTextSize, visibleItems);

            productManualItem.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(productManualItem, itemGravity, itemTypeface, itemTextSize, visibleItems);

            faqItem.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(faqItem, itemGravity, itemTypeface, itemTextSize, visibleItems);

            toolItem18.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(toolItem18, itemGravity, itemTypeface, itemTextSize, visibleItems);

            toolItem3.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(toolItem3, itemGravity, itemTypeface, itemTextSize, visibleItems);

            toolItem7.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(toolItem7, itemGravity, itemTypeface, itemTextSize, visibleItems);

            toolItem17.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(toolItem17, itemGravity, itemTypeface, itemTextSize, visibleItems);

            translateItem.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(translateItem, itemGravity, itemTypeface, itemTextSize, visibleItems);

            toolItem8.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(toolItem8, itemGravity, itemTypeface, itemTextSize, visibleItems);

            if (AppUtils.isAppInstalled(mContext, "com.teamviewer.quicksupport.market")) {
                quickSupportItem.setWeightAndMargin(1.0f, itemMarginValue);
                abbi.io.abbisdk.o0_2.styleAndAddTile(quickSupportItem, itemGravity, itemTypeface, itemTextSize, visibleItems);
            }
            if (GDApplication.isRestrictedEuroEdition) {
                teamViewerItem.setWeightAndMargin(1.0f, itemMarginValue);
                abbi.io.abbisdk.o0_2.styleAndAddTile(teamViewerItem, itemGravity, itemTypeface, itemTextSize, visibleItems);
            }

            musicItem.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(musicItem, itemGravity, itemTypeface, itemTextSize, visibleItems);

            toolItem20.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(toolItem20, itemGravity, itemTypeface, itemTextSize, visibleItems);

            toolItem23.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(toolItem23, itemGravity, itemTypeface, itemTextSize, visibleItems);
            toolItem19.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(toolItem19, itemGravity, itemTypeface, itemTextSize, visibleItems);
        }

        // Euro lite replaces the list with a shorter fixed set of seven tiles.
        if (GDApplication.isEuroLiteEdition) {
            visibleItems.clear();
            quickStartItem.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(quickStartItem, itemGravity, itemTypeface, itemTextSize, visibleItems);

            productManualItem.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(productManualItem, itemGravity, itemTypeface, itemTextSize, visibleItems);

            faqItem.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(faqItem, itemGravity, itemTypeface, itemTextSize, visibleItems);

            toolItem18.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(toolItem18, itemGravity, itemTypeface, itemTextSize, visibleItems);

            toolItem7.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(toolItem7, itemGravity, itemTypeface, itemTextSize, visibleItems);

            toolItem23.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(toolItem23, itemGravity, itemTypeface, itemTextSize, visibleItems);
            toolItem19.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(toolItem19, itemGravity, itemTypeface, itemTextSize, visibleItems);

        }


        // Euro V3 ends with three help tiles. The catalogue edition instead appends five tiles
        // without clearing.
        if (GDApplication.isEuroV3) {
            visibleItems.clear();
            productManualItem.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(productManualItem, itemGravity, itemTypeface, itemTextSize, visibleItems);

            quickStartItem.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(quickStartItem, itemGravity, itemTypeface, itemTextSize, visibleItems);

            faqItem.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(faqItem, itemGravity, itemTypeface, itemTextSize, visibleItems);
        } else if (GDApplication.isCatalogueEdition) {
            // 快速上手
            quickStartItem.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(quickStartItem, itemGravity, itemTypeface, itemTextSize, visibleItems);

            toolItem5.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(toolItem5, itemGravity, itemTypeface, itemTextSize, visibleItems);

            endoscopeItem.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(endoscopeItem, itemGravity, itemTypeface, itemTextSize, visibleItems);
            // obd接头位置说明
            obdLocationItem.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(obdLocationItem, itemGravity, itemTypeface, itemTextSize, visibleItems);

            //产品目录
            catalogueItem.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(catalogueItem, itemGravity, itemTypeface, itemTextSize, visibleItems);
        }
        // Appends quick start without clearing, on top of whatever list the earlier blocks left.
        if (AppUtils.isRepairHelpDevice(mContext) || GDApplication.isQuickStartEdition || GDApplication.isHelpCenterEdition) {
            quickStartItem.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(quickStartItem, itemGravity, itemTypeface, itemTextSize, visibleItems);
        }
        // Four-column devices use 12 cells in three rows of four. Cell i holds item i while i is
        // below the list size and a new placeholder after that, and items past index 11 are not
        // placed. Example: with 6 items, row 1 holds items 0 to 3, row 2 holds items 4 and 5 plus
        // two placeholders, and row 3 holds four placeholders.
        if (AppUtils.isFourColumnDevice(mContext)) {
            for (int i = 0; i < 12; i++) {
                switch (i) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        if (i < visibleItems.size()) {
                            rowLayout1.addView((View) visibleItems.get(i));
                        } else {
                            // Each empty cell gets a fresh placeholder styled with the same
                            // weight, margin and text values, so the cells line up with the real
                            // tiles.
                            HomeItemView modelHolder = new HomeItemView((BaseActivity) getActivity(), true);
                            modelHolder.setWeightAndMargin(1.0f, itemMarginValue);
                            modelHolder.applyTextStyle(itemGravity, itemTypeface, itemTextSize);
                            rowLayout1.addView(modelHolder.getView());
                        }
                        break;
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        if (i < visibleItems.size()) {
                            rowLayout2.addView((View) visibleItems.get(i));
                        } else {
                            HomeItemView modelHolder = new HomeItemView((BaseActivity) getActivity(), true);
                            modelHolder.setWeightAndMargin(1.0f, itemMarginValue);
                            modelHolder.applyTextStyle(itemGravity, itemTypeface, itemTextSize);
                            rowLayout2.addView(modelHolder.getView());
                        }
                        break;
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                        if (i < visibleItems.size()) {
                            rowLayout3.addView((View) visibleItems.get(i));
                        } else {
                            HomeItemView modelHolder = new HomeItemView((BaseActivity) getActivity(), true);
                            modelHolder.setWeightAndMargin(1.0f, itemMarginValue);
                            modelHolder.applyTextStyle(itemGravity, itemTypeface, itemTextSize);
                            rowLayout3.addView(modelHolder.getView());
                        }
                        break;
                }
            }
        } else {
            // 填充至15 宫格 | 20 宫格
            if (factoryMode) {
                // Factory mode uses 20 cells in four rows of five. Example: with 17 items, rows 1
                // to 3 are full, and row 4 holds items 15 and 16 plus three placeholders.
                for (int i = 0; i < 20; i++) {
                    switch (i) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            if (i < visibleItems.size()) {
                                rowLayout1.addView((View) visibleItems.get(i));
                            } else {
                                HomeItemView modelHolder = new HomeItemView((BaseActivity) getActivity(), true);
                                modelHolder.setWeightAndMargin(1.0f, itemMarginValue);
                                modelHolder.applyTextStyle(itemGravity, itemTypeface, itemTextSize);
                                rowLayout1.addView(modelHolder.getView());
                            }
                            break;
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                            if (i < visibleItems.size()) {
                                rowLayout2.addView((View) visibleItems.get(i));
                            } else {
                                HomeItemView modelHolder = new HomeItemView((BaseActivity) getActivity(), true);
                                modelHolder.setWeightAndMargin(1.0f, itemMarginValue);
                                modelHolder.applyTextStyle(itemGravity, itemTypeface, itemTextSize);
                                rowLayout2.addView(modelHolder.getView());
                            }
                            break;
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                            if (i < visibleItems.size()) {
                                rowLayout3.addView((View) visibleItems.get(i));
                            } else {
                                HomeItemView modelHolder = new HomeItemView((BaseActivity) getActivity(), true);
                                modelHolder.setWeightAndMargin(1.0f, itemMarginValue);
                                modelHolder.applyTextStyle(itemGravity, itemTypeface, itemTextSize);
                                rowLayout3.addView(modelHolder.getView());
                            }
                            break;
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                            if (i < visibleItems.size()) {
                                rowLayout4.addView((View) visibleItems.get(i));
                            } else {
                                HomeItemView modelHolder = new HomeItemView((BaseActivity) getActivity(), true);
                                modelHolder.setWeightAndMargin(1.0f, itemMarginValue);
                                modelHolder.applyTextStyle(itemGravity, itemTypeface, itemTextSize);
                                rowLayout4.addView(modelHolder.getView());
                            }
                            break;
                    }
                }
            } else {
                // The normal layout uses 15 cells in three rows of five. Example: with 7 items,
                // row 1 holds items 0 to 4, row 2 holds items 5 and 6 plus three placeholders, and
                // row 3 holds five placeholders.
                for (int i = 0; i < 15; i++) {
                    switch (i) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            // Logs the list size on each of the first five passes, which is five
                            // times per build.
                            Logger2.debug("nora", abbi.io.abbisdk.p0_2.appendSizeToString(visibleItems, abbi.io.abbisdk.b0_2.builderOf(" views:")));
                            if (i < visibleItems.size()) {
                                rowLayout1.addView((View) visibleItems.get(i));
                            } else {
                                HomeItemView modelHolder = new HomeItemView((BaseActivity) getActivity(), true);
                                modelHolder.setWeightAndMargin(1.0f, itemMarginValue);
                                modelHolder.applyTextStyle(itemGravity, itemTypeface, itemTextSize);
                                rowLayout1.addView(modelHolder.getView());
                            }
                            break;
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                            if (i < visibleItems.size()) {
                                rowLayout2.addView((View) visibleItems.get(i));

                            } else {
                                HomeItemView modelHolder = new HomeItemView((BaseActivity) getActivity(), true);
                                modelHolder.setWeightAndMargin(1.0f, itemMarginValue);
                                modelHolder.applyTextStyle(itemGravity, itemTypeface, itemTextSize);
                                rowLayout2.addView(modelHolder.getView());
                            }
                            break;
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                            if (i < visibleItems.size()) {
                                rowLayout3.addView((View) visibleItems.get(i));
                            } else {
                                HomeItemView modelHolder = new HomeItemView((BaseActivity) getActivity(), true);
                                modelHolder.setWeightAndMargin(1.0f, itemMarginValue);
                                modelHolder.applyTextStyle(itemGravity, itemTypeface, itemTextSize);
                                rowLayout3.addView(modelHolder.getView());
                            }
                            break;
                    }
                }
            }
        }

        // Rows are attached only after they are filled. Row 4 is attached only in factory mode,
        // and row 5 is never used in landscape.
        rootLayout.addView(rowLayout1);
        rootLayout.addView(rowLayout2);
        rootLayout.addView(rowLayout3);
        if (factoryMode) {
            rootLayout.addView(rowLayout4);
        }
    }

    /**
     * 旋转后调用，旋转后调整fragment下的view的位置和大小
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        clearItemRows();

        if (AppUtils.usesPagedLayout(mContext)) {
            return;
        }


        int mOrientation = getResources().getConfiguration().orientation;

        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            buildPortraitGrid();

        } else if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            buildLandscapeGrid();
        }
    }

    /**
     * Follows the same approach as the landscape builder, but the list is cleared only at the
     * start, so every later block only appends. Its rules differ in places: the manual and FAQ are
     * gated by help-doc checks, and the FAQ tile is also gated by the is_picc_project preference.
     * The result is laid out in 15 cells as five rows of three, and all five rows are attached.
     */
    public final void buildPortraitGrid() {
        visibleItemsPortrait.clear();
        if (PreferenceHelper.getInstance(getActivity()).getBoolean("is_open_data_collect_model", false)) {
            dataCollectItem.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(dataCollectItem, itemGravity, itemTypeface, itemTextSize, visibleItemsPortrait);
            dataManagerItem.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(dataManagerItem, itemGravity, itemTypeface, itemTextSize, visibleItemsPortrait);
        }

        addOptionalItems(visibleItemsPortrait);

        // && binds tighter than ||. The first group means no online service, toolbox enabled and
        // not paged, or the forced portrait-toolbox device check. The build must also be
        // international and be a toolbox edition, remote-diag edition or remote-service device.
        if ((!AppUtils.hasOnlineService(mContext) && !GDApplication.isOnlineServiceEdition && enableToolbox
                && !AppUtils.usesPagedLayout(mContext) || AppUtils.forcesPortraitToolboxItem(mContext))
                && AppUtils.isInternational()
                && (GDApplication.isToolboxEdition || GDApplication.isRemoteDiagEdition || AppUtils.isRemoteServiceDevice(mContext))) {
            toolItem5.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(toolItem5, itemGravity, itemTypeface, itemTextSize, visibleItemsPortrait);
        }
        if (AppUtils.isCenteredStyleDevice(mContext) && !AppUtils.isToolboxDisabled(mContext) && !GDApplication.isBasicEdition) {
            toolItem5.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(toolItem5, itemGravity, itemTypeface, itemTextSize, visibleItemsPortrait);
        }

        // Compared with landscape, online programming counts only on international builds, and the
        // remote-diag edition alone does not add the tile.
        if ((AppUtils.hasOnlineService(mContext) || GDApplication.isOnlineServiceEdition
                || enableOnlineProgramming && AppUtils.isInternational()
                || PreferenceHelper.getInstance(mContext).getBoolean("enable_home_page_online_service", false) && AppUtils.isInternational())
                && !GDApplication.isToolboxEdition && !GDApplication.isFullToolsEdition) {
            onlineServiceItem.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(onlineServiceItem, itemGravity, itemTypeface, itemTextSize, visibleItemsPortrait);

        }

        if (AppUtils.isRemoteServiceDevice(mContext)) {
            onlineServiceItem.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(onlineServiceItem, itemGravity, itemTypeface, itemTextSize, visibleItemsPortrait);
        }
        if (AppUtils.isInternational() || GDApplication.isV4Edition) {
            trainingVideoItem.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(trainingVideoItem, itemGravity, itemTypeface, itemTextSize, visibleItemsPortrait);
        }
        if (GDApplication.isV4Edition && !AppUtils.isInternational()) {
            productNewsItem.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(productNewsItem, itemGravity, itemTypeface, itemTextSize, visibleItemsPortrait);
        }

        // The manual tile is added only while help docs are not hidden, unlike landscape, where it
        // is unconditional.
        if (!AppUtils.hidesHelpDocs(mContext)) {
            productManualItem.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(productManualItem, itemGravity, itemTypeface, itemTextSize, visibleItemsPortrait);
        }

        if (!PreferenceHelper.getInstance(mContext).getBoolean("is_picc_project", false) && !AppUtils.hidesHelpDocs(mContext)) {
            faqItem.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(faqItem, itemGravity, itemTypeface, itemTextSize, visibleItemsPortrait);
        }
        if (BatuluPageLauncher.isBatuluAvailable()) {
            autoPartsHelpItem.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(autoPartsHelpItem, itemGravity, itemTypeface, itemTextSize, visibleItemsPortrait);
        }
        // FAQ devices get the FAQ tile through this separate check, in addition to the check
        // above.
        if (AppUtils.isFaqDevice(mContext)) {
            faqItem.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(faqItem, itemGravity, itemTypeface, itemTextSize, visibleItemsPortrait);
        }
        // The full tools edition adds toolItem5 here and a longer tool set further down.
        if (GDApplication.isFullToolsEdition) {
            toolItem5.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(toolItem5, itemGravity, itemTypeface, itemTextSize, visibleItemsPortrait);
        }
        // The catalogue edition appends quick start, toolItem5, endoscope, OBD socket location and
        // product catalogue, in that order.
        if (GDApplication.isCatalogueEdition) {
            // 快速上手
            quickStartItem.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(quickStartItem, itemGravity, itemTypeface, itemTextSize, visibleItemsPortrait);

            toolItem5.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(toolItem5, itemGravity, itemTypeface, itemTextSize, visibleItemsPortrait);

            endoscopeItem.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(endoscopeItem, itemGravity, itemTypeface, itemTextSize, visibleItemsPortrait);

            // obd接头位置说明
            obdLocationItem.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(obdLocationItem, itemGravity, itemTypeface, itemTextSize, visibleItemsPortrait);

            //产品目录
            catalogueItem.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(catalogueItem, itemGravity, itemTypeface, itemTextSize, visibleItemsPortrait);
        }

        // Full tools editions append their tool set after the help tiles. Quick support is added
        // only when its package is installed.
        if (GDApplication.isFullToolsEdition) {
            toolItem18.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(toolItem18, itemGravity, itemTypeface, itemTextSize, visibleItemsPortrait);
            toolItem3.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(toolItem3, itemGravity, itemTypeface, itemTextSize, visibleItemsPortrait);
            toolItem7.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(toolItem7, itemGravity, itemTypeface, itemTextSize, visibleItemsPortrait);
            toolItem17.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(toolItem17, itemGravity, itemTypeface, itemTextSize, visibleItemsPortrait);

            toolItem8.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(toolItem8, itemGravity, itemTypeface, itemTextSize, visibleItemsPortrait);
            if (AppUtils.isAppInstalled(mContext, "com.teamviewer.quicksupport.market")) {
                quickSupportItem.setWeightAndMargin(1.0f, itemMarginValue);
                abbi.io.abbisdk.o0_2.styleAndAddTile(quickSupportItem, itemGravity, itemTypeface, itemTextSize, visibleItemsPortrait);
            }
            musicItem.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(musicItem, itemGravity, itemTypeface, itemTextSize, visibleItemsPortrait);
            toolItem23.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(toolItem23, itemGravity, itemTypeface, itemTextSize, visibleItemsPortrait);
            toolItem19.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(toolItem19, itemGravity, itemTypeface, itemTextSize, visibleItemsPortrait);
        }


        // Same gate as in landscape. There are no later clears here, so the tile stays once added.
        if (BatuluPageLauncher.isBatuluAvailable() && SpecialToolUtil.isAvailable()) {
            specialToolItem.setWeightAndMargin(1.0f, itemMarginValue);

            abbi.io.abbisdk.o0_2.styleAndAddTile(specialToolItem, itemGravity, itemTypeface, itemTextSize, visibleItemsPortrait);
        }
        // Appends quick start for repair-help devices and for the quick-start or help-center
        // editions.
        if (AppUtils.isRepairHelpDevice(mContext) || GDApplication.isQuickStartEdition || GDApplication.isHelpCenterEdition) {
            quickStartItem.setWeightAndMargin(1.0f, itemMarginValue);
            abbi.io.abbisdk.o0_2.styleAndAddTile(quickStartItem, itemGravity, itemTypeface, itemTextSize, visibleItemsPortrait);
        }
        // Cell i goes to row i / 3 + 1 and holds item i while i is below the list size, otherwise
        // a placeholder; items past index 14 are not placed. Example: with 4 items, row 1 holds
        // items 0 to 2, row 2 holds item 3 plus two placeholders, and rows 3 to 5 hold
        // placeholders only.
        for (int i = 0; i < 15; i++) {
            switch (i) {
                case 0:
                case 1:
                case 2:
                    if (i < visibleItemsPortrait.size()) {
                        rowLayout1.addView((View) visibleItemsPortrait.get(i));

                    } else {
                        HomeItemView modelHolder = new HomeItemView((BaseActivity) getActivity(), true);
                        modelHolder.setWeightAndMargin(1.0f, itemMarginValue);
                        modelHolder.applyTextStyle(itemGravity, itemTypeface, itemTextSize);
                        rowLayout1.addView(modelHolder.getView());
                    }
                    break;
                case 3:
                case 4:
                case 5:
                    if (i < visibleItemsPortrait.size()) {
                        rowLayout2.addView((View) visibleItemsPortrait.get(i));

                    } else {
                        HomeItemView modelHolder = new HomeItemView((BaseActivity) getActivity(), true);
                        modelHolder.setWeightAndMargin(1.0f, itemMarginValue);
                        modelHolder.applyTextStyle(itemGravity, itemTypeface, itemTextSize);
                        rowLayout2.addView(modelHolder.getView());
                    }
                    break;
                case 6:
                case 7:
                case 8:
                    if (i < visibleItemsPortrait.size()) {
                        rowLayout3.addView((View) visibleItemsPortrait.get(i));

                    } else {
                        HomeItemView modelHolder = new HomeItemView((BaseActivity) getActivity(), true);
                        modelHolder.setWeightAndMargin(1.0f, itemMarginValue);
                        modelHolder.applyTextStyle(itemGravity, itemTypeface, itemTextSize);
                        rowLayout3.addView(modelHolder.getView());
                    }
                    break;
                case 9:
                case 10:
                case 11:
                    if (i < visibleItemsPortrait.size()) {
                        rowLayout4.addView((View) visibleItemsPortrait.get(i));

                    } else {
                        HomeItemView modelHolder = new HomeItemView((BaseActivity) getActivity(), true);
                        modelHolder.setWeightAndMargin(1.0f, itemMarginValue);
                        rowLayout4.addView(modelHolder.getView());
                    }
                    break;
                case 12:
                case 13:
                case 14:
                    if (i < visibleItemsPortrait.size()) {
                        rowLayout5.addView((View) visibleItemsPortrait.get(i));

                    } else {
                        HomeItemView modelHolder = new HomeItemView((BaseActivity) getActivity(), true);
                        modelHolder.setWeightAndMargin(1.0f, itemMarginValue);
                        rowLayout5.addView(modelHolder.getView());
                    }
                    break;
            }
        }
        // All five rows are attached in portrait, after the fill loop.
        rootLayout.addView(rowLayout1);
        rootLayout.addView(rowLayout2);
        rootLayout.addView(rowLayout3);
        rootLayout.addView(rowLayout4);
        rootLayout.addView(rowLayout5);
    }

    /**
     * Maps voice command types to actions: 0 opens training videos, 1 opens the product manual and
     * 2 opens the FAQ document. Any other type does nothing. The result code is set to 0 before
     * the switch and returned unchanged for every type.
     */
    @Override
    public SpeechCmdResult speechCMD(int type) {
        SpeechCmdResult result = new SpeechCmdResult();
        result.setResult(0);
        switch (type) {
            case 0:// 培训视频
                openTrainingVideos();
                break;
            case 1:// 产品手册
                openProductManual();
                break;
            case 2:// 使用帮助
                HelpDocs.openDocument(getActivity(), "faq_",
                        getString(R.string.help_common_question_answer));
                break;
        }
        return result;
    }

    /**
     * Unregisters the receiver registered in onActivityCreated. It calls getActivity(), so the
     * fragment must still be attached to its activity when this runs.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(shopStatisticsReceiver);
    }

    /**
     * Ends the analytics page started in onResume and turns multitasking back off, mirroring
     * onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPageEnd(getActivity(), "OtherFragment");
        setEnableMultitasking(false);
    }

    /**
     * Only forwards right-title clicks to the base class; this fragment adds no handling of its
     * own.
     */
    @Override
    public void rightTitleClickEvent(int menuId, View actionView) {
        super.rightTitleClickEvent(menuId, actionView);
    }
}
