/*
 * Builds a four-page swipeable menu of shortcut tiles. Each page root is inflated from the same
 * layout and filled by populatePage with up to fifteen tiles in three rows of five, and empty
 * slots get blank placeholder tiles. The pages are stored in pageViews under keys 0 to 3 and
 * handed to HomePagerAdapter. The tab strip is bound to the pager last, once the pager already has
 * that adapter. Each tile's behaviour comes from the click listener it is given here.
 */
package com.renvenix.x431pro.activity.other;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.listeners.MineClickListener;
import com.renvenix.x431pro.widget.ProductManualClickListener;
import com.renvenix.x431pro.widget.FaqClickListener;
import app.listeners.OpenToolsClickListener;
import app.listeners.HelpVideoClickListener;
import app.listeners.TestableModelsClickListener;
import app.listeners.ComprehensiveDiagClickListener;
import app.listeners.ComprehensiveUpdateClickListener;

import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.widget.HomeItemView;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;

import adapter.HomePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class OtherComprehensiveActivity extends BaseActivity {
    /**
     * Bound to viewPager at the end of onCreate, and also given pageChangeListener.
     */
    public PagerSlidingTabStrip tabStrip;
    /**
     * ViewPager
     */
    public MyViewPager viewPager;
    /**
     * Built from pageViews, so it serves the four page roots by their integer keys.
     */
    public HomePagerAdapter pagerAdapter;
    /**
     * Tiles for each page in display order; populatePage places them by list index, so the order
     * of the add calls sets each tile's row and column.
     */
    public ArrayList<HomeItemView> page1Items, page2Items, page3Items, page4Items;
    /**
     * Maps page index 0 to 3 to that page's root layout; the keys are the page positions the
     * adapter is built with.
     */
    public SparseArray<View> pageViews;
    /**
     * Four roots inflated from the same home_page_activity layout, each receiving three row
     * layouts from populatePage.
     */
    public LinearLayout pageLayout1, pageLayout2, pageLayout3, pageLayout4;

    /**
     * These tiles are kept as fields once onCreate builds them, and they are null before that;
     * mineItem and mainTool stay local.
     */
    public HomeItemView productManualItem, faqItem, productManualSecondItem,databaseItem,trainingVideoItem,
            carModelItem,repairInfoItem;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls at the end of onCreate, which look up the tab
        // strip and pager by id.
        setTitleAndLayout(com.launch.core.R.string.other, com.renvenix.x431.R.layout.other_comprehensive_layout);
        pageViews = new SparseArray<>();
        // Inflated with a null parent, so each page is detached until something adds it; the
        // padding puts 5 pixels on every side.
        pageLayout1 = (LinearLayout) layoutInflater.inflate(com.renvenix.x431.R.layout.home_page_activity, null);
        pageLayout1.setPadding(5, 5, 5, 5);
        pageLayout2 = (LinearLayout) layoutInflater.inflate(com.renvenix.x431.R.layout.home_page_activity, null);
        pageLayout2.setPadding(5, 5, 5, 5);
        pageLayout3 = (LinearLayout) layoutInflater.inflate(com.renvenix.x431.R.layout.home_page_activity, null);
        pageLayout3.setPadding(5, 5, 5, 5);
        pageLayout4 = (LinearLayout) layoutInflater.inflate(com.renvenix.x431.R.layout.home_page_activity, null);
        pageLayout4.setPadding(5, 5, 5, 5);

        // 第一页显示个人中心
        page1Items = new ArrayList<>();
        HomeItemView mineItem = new HomeItemView(this);
        mineItem.setIcon(com.renvenix.x431.R.drawable.home_page_personal);
        mineItem.setTitleRes(com.launch.core.R.string.personal_center);
        mineItem.setClickListener(new MineClickListener(this));
        page1Items.add(mineItem);
        // Page one has one tile, so slot 0 is real and the other fourteen slots become blanks.
        populatePage(pageLayout1, page1Items);
        pageViews.put(0, pageLayout1);
        // 第到頁面2——产品资料，（常見問題）
        page2Items = new ArrayList<>();
        HomeItemView productService = new HomeItemView(this);
        productService.setIcon(com.renvenix.x431.R.drawable.home_page_product_manual);
        productService.setTitleRes(com.renvenix.x431.R.string.product_manual);
        // Same icon and title as the next item; both get ProductManualClickListener.
        productService.setClickListener(new ProductManualClickListener(this));
        productManualItem = productService;
        HomeItemView homeItemProductManual = new HomeItemView(this);
        homeItemProductManual.setIcon(com.renvenix.x431.R.drawable.home_page_product_manual);
        homeItemProductManual.setTitleRes(com.renvenix.x431.R.string.product_manual);
        homeItemProductManual.setClickListener(new ProductManualClickListener(this));
        productManualSecondItem = homeItemProductManual;


        HomeItemView faq = new HomeItemView(this);
        faq.setIcon(com.renvenix.x431.R.drawable.home_page_frequently_asked_questions);
        faq.setTitleRes(com.renvenix.x431.R.string.help_common_question_answer);
        faq.setClickListener(new FaqClickListener(this));
        faqItem = faq;

        // Both product manual tiles and the FAQ tile take slots 0, 1 and 2 of row one; slots 3 and
        // 4 and the two lower rows are blanks.
        page2Items.add(productManualItem);
        page2Items.add(productManualSecondItem);
        page2Items.add(faqItem);
        populatePage(pageLayout2, page2Items);
        pageViews.put(1, pageLayout2);
        // 第三页——开启工具
        page3Items = new ArrayList<>();
        HomeItemView mainTool = new HomeItemView(this);
        mainTool.setIcon(com.renvenix.x431.R.drawable.home_page_box);
        mainTool.setTitleRes(com.launch.core.R.string.home_tool_text);
        mainTool.setClickListener(new OpenToolsClickListener(this));
        page3Items.add(mainTool);
        // One tile again, so this page is laid out like page one.
        populatePage(pageLayout3, page3Items);
        pageViews.put(2, pageLayout3);
        //第四页——培训视频，可测车型，维修资料
        page4Items = new ArrayList<>();

        HomeItemView trainingVideo = new HomeItemView(this);
        trainingVideo.setIcon(com.renvenix.x431.R.drawable.home_page_training_video);
        trainingVideo.setTitleRes(com.renvenix.x431.R.string.train_video);
        trainingVideo.setClickListener(new HelpVideoClickListener(this));
        trainingVideoItem = trainingVideo;

        HomeItemView carModel = new HomeItemView(this);
        carModel.setIcon(com.renvenix.x431.R.drawable.home_page_car_model);
        carModel.setTitleRes(com.renvenix.x431.R.string.test_car_model);
        carModel.setClickListener(new TestableModelsClickListener(this));
        carModelItem = carModel;

        HomeItemView repairInfo = new HomeItemView(this);
        // The repair info and database tiles reuse the car model icon, so only their titles tell
        // these three tiles apart.
        repairInfo.setIcon(com.renvenix.x431.R.drawable.home_page_car_model);
        repairInfo.setTitleRes(com.renvenix.x431.R.string.launch_repair_infomation);
        repairInfo.setClickListener(new ComprehensiveDiagClickListener(this));
        repairInfoItem = repairInfo;

        HomeItemView havedownload = new HomeItemView(this);
        havedownload.setIcon(com.renvenix.x431.R.drawable.home_page_car_model);
        havedownload.setTitleRes(com.renvenix.x431.R.string.database_query_and_renewal);
        havedownload.setClickListener(new ComprehensiveUpdateClickListener(this));
        databaseItem = havedownload;


        // Four tiles fill slots 0 to 3 of row one; slot 4 and rows two and three get blanks.
        page4Items.add(trainingVideoItem);
        page4Items.add(carModelItem);
        page4Items.add(repairInfoItem);
        page4Items.add(databaseItem);

        populatePage(pageLayout4,page4Items);
        pageViews.put(3,pageLayout4);
        tabStrip = (PagerSlidingTabStrip) findViewById(com.renvenix.x431.R.id.tabs_caricon);
        tabStrip.setIsdividerPaddingShow(false);
        // Page changes reported by the strip go to pageChangeListener, whose callbacks all do
        // nothing.
        tabStrip.setOnPageChangeListener(pageChangeListener);


        pagerAdapter = new HomePagerAdapter(pageViews, this);
        viewPager = findViewById(com.renvenix.x431.R.id.viewPager);
        viewPager.setAdapter(pagerAdapter);
        // Bound only after setAdapter, so the strip is attached to a pager that already holds the
        // four pages.
        tabStrip.setViewPager(viewPager);
    }


    /**
     * Appends three horizontal rows of five slots each, fifteen in all, to pageLayout. Slot i
     * takes items.get(i) if that index exists and a blank HomeItemView(this, true) otherwise, and
     * items past index 14 are never added. It returns the same pageLayout it was given, and
     * onCreate ignores that return value.
     */
    public final View populatePage(LinearLayout pageLayout, List<HomeItemView> items) {
        // A height of 0 with weight 1 lets the rows share height by weight; rows one and two reuse
        // this one params object.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        layoutParams.weight = 1;
        LinearLayout line1Layout = new LinearLayout(this);
        line1Layout.setLayoutParams(layoutParams);
        LinearLayout line2Layout = new LinearLayout(this);
        line2Layout.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutTwoLineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        // If the page root stacks the rows vertically with no other weighted children, weights 1,
        // 1 and 0.5 give row three 0.5 / 2.5 = one fifth of the height and the other rows two
        // fifths each.
        layoutTwoLineParams.weight = 0.5f;
        LinearLayout line3Layout = new LinearLayout(this);
        line3Layout.setLayoutParams(layoutTwoLineParams);
        View view;
        // 每行五个位置，不足的用空白项补齐
        for (int i = 0; i < 15; i++) {
            HomeItemView item;
            switch (i) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                    if (i < items.size()) {
                        item = items.get(i);
                        // Only first-row tiles get setWeightAndMargin(1, 10); tiles at index 5 and
                        // above are added with whatever settings they already have.
                        item.setWeightAndMargin(1,10);
                        view = item.getView();
                    } else {
                        view = new HomeItemView(this,true).getView();
                    }
                    line1Layout.addView(view);
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    if (i < items.size()) {
                        item = items.get(i);
                        view = item.getView();
                    } else {
                        view = new HomeItemView(this,true).getView();
                    }
                    line2Layout.addView(view);
                    break;
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                    if (i < items.size()) {
                        item = items.get(i);
                        view = item.getView();
                    } else {
                        view = new HomeItemView(this,true).getView();
                    }
                    line3Layout.addView(view);
                    break;
                // Never reached, because i stays within 0 to 14.
                default:
                    break;
            }
        }

        // Appended after any children the inflated layout already has, in top-to-bottom order.
        pageLayout.addView(line1Layout);
        pageLayout.addView(line2Layout);
        pageLayout.addView(line3Layout);
        return pageLayout;
    }


    /**
     * Given to the tab strip in onCreate; all three callbacks are empty, so page changes cause
     * nothing here.
     */
    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public final void onPageScrollStateChanged(int num) {

        }

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public final void onPageSelected(int num) {

        }

    };
}
