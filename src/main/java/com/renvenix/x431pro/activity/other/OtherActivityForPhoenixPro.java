/*
 * Builds a fixed grid of HomeItemView tiles for the "other" screen, all in onCreate. Five
 * navigation tiles go into the left and middle containers, each with its own click listener. Nine
 * tool tiles are collected into three lists of three. HomeItemFactory.addItemsWithClickGuard then
 * places each list into its top, middle or bottom tools container and gives the group one
 * listener: PhoenixFlagClickListener, PhoenixFlagClickListener2 or PhoenixFlagClickListener3.
 * Nothing is rebuilt after onCreate, so the order of the addView and list.add calls fixes the
 * order on screen.
 */
package com.renvenix.x431pro.activity.other;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.renvenix.x431pro.widget.FaqClickListener;
import com.renvenix.x431pro.widget.ProductManualClickListener;
import listeners.PersonalCenterClickListener;
import app.listeners.PhoenixFlagClickListener;
import app.listeners.PhoenixFlagClickListener2;
import app.listeners.PhoenixFlagClickListener3;
import listeners.RemoteDiagClickListener;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.HomeFragment2;
import com.renvenix.x431pro.widget.HomeItemFactory;
import com.renvenix.x431pro.widget.HomeItemView;

import java.util.ArrayList;

public class OtherActivityForPhoenixPro extends BaseActivity {

    /**
     * Containers from the layout; they are only valid after setContentView in onCreate.
     */
    public LinearLayout leftContainer;
    public LinearLayout middleContainer;
    public LinearLayout topToolsContainer;
    public LinearLayout middleToolsContainer;
    public LinearLayout bottomToolsContainer;

    /**
     * Navigation tiles kept in fields between creation and being added to the left and middle
     * containers.
     */
    public HomeItemView personalCenterItem;
    public HomeItemView remoteDiagItem;
    public HomeItemView headerItem;
    public HomeItemView productManualItem;
    public HomeItemView faqItem;

    /**
     * Raw lists holding HomeItemView tiles; each is filled and handed to the factory in the same
     * block of onCreate.
     */
    public ArrayList toolsTopList;
    public ArrayList toolsMiddleList;
    public ArrayList toolsBottomList;

    public HomeFragment2 userInfoHelper;

    /**
     * Passed as the second argument of every setWeightAndMargin call in this class, so every tile
     * gets 0 there.
     */
    public static final int defaultFlags  = 0;



    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must run before any findViewById below, otherwise the container lookups find no views.
        setContentView(R.layout.other_activity_phoenixpro);

        userInfoHelper = new HomeFragment2(this);
        setTitleMiddle(com.launch.core.R.string.other);

        Resources resources = baseActivity.getResources();
        resources.getDimension(R.dimen.home_page_margin_top);
        resources.getDimension(R.dimen.dp_20);

        Typeface typeface = Typeface.DEFAULT;

        leftContainer = (LinearLayout) findViewById(R.id.container_left);
        middleContainer = findViewById(R.id.container_middle);

        topToolsContainer = findViewById(R.id.tools_top);
        middleToolsContainer = findViewById(R.id.tools_middle);
        bottomToolsContainer = findViewById(R.id.tools_bottom);

        // Hand-built tiles all follow the same steps: construct with an empty boolean array,
        // initPhoenix, set icon and title, then attach a click listener where the tile navigates
        // on its own.
        HomeItemView homeItemView = new HomeItemView(this, new boolean[0]);
        homeItemView.initPhoenix(this);
        homeItemView.setIcon(R.drawable.home_page_personal);
        homeItemView.setTitleRes(com.launch.core.R.string.personal_center);
        homeItemView.setClickListener(new PersonalCenterClickListener(this));
        personalCenterItem = homeItemView;

        HomeItemView homeItemView1 = new HomeItemView(this, new boolean[0]);
        homeItemView1.initPhoenix(this);
        homeItemView1.setIcon(R.drawable.home_page_remote_diag);
        homeItemView1.setTitleRes(com.launch.core.R.string.dialog_remotediag_handler_title);
        homeItemView1.setClickListener(new RemoteDiagClickListener(this));
        remoteDiagItem = homeItemView1;

        // This tile comes from the factory by id 5 instead of being built by hand like the others.
        HomeItemView homeItemView2 = HomeItemFactory.createItemForId(this, 5);
        headerItem = homeItemView2;

        HomeItemView homeItemView3 = new HomeItemView(this, new boolean[0]);
        homeItemView3.initPhoenix(this);
        homeItemView3.setIcon(R.drawable.home_page_product_manual);
        homeItemView3.setTitleRes(R.string.product_manual);
        homeItemView3.setClickListener(new ProductManualClickListener(this));
        productManualItem = homeItemView3;

        HomeItemView homeItemView4 = new HomeItemView(this, new boolean[0]);
        homeItemView4.initPhoenix(this);
        homeItemView4.setIcon(R.drawable.home_page_frequently_asked_questions);
        homeItemView4.setTitleRes(R.string.help_common_question_answer);
        homeItemView4.setClickListener(new FaqClickListener(this));
        faqItem = homeItemView4;

        // All five navigation tiles get weight 1.0. The addView order sets their order: personal
        // center then remote diagnosis in the left column, then the factory tile, product manual
        // and FAQ in the middle column.
        HomeItemView personalItem = this.personalCenterItem;
        personalItem.setWeightAndMargin(1.0f, defaultFlags);
        this.leftContainer.addView(personalItem.getViewWithPadding());
        HomeItemView homeItemView12 = this.remoteDiagItem;
        homeItemView12.setWeightAndMargin(1.0f, defaultFlags);
        this.leftContainer.addView(homeItemView12.getViewWithPadding());
        HomeItemView homeItemView13 = this.headerItem;
        homeItemView13.setWeightAndMargin(1.0f, defaultFlags);
        this.middleContainer.addView(homeItemView13.getViewWithPadding());
        HomeItemView homeItemView14 = this.productManualItem;
        homeItemView14.setWeightAndMargin(1.0f, defaultFlags);
        this.middleContainer.addView(homeItemView14.getViewWithPadding());
        HomeItemView homeItemView15 = this.faqItem;
        homeItemView15.setWeightAndMargin(1.0f, defaultFlags);
        this.middleContainer.addView(homeItemView15.getViewWithPadding());

        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);

        // Chained assignment, so topList and toolsTopList are the same list object.
        ArrayList topList = this.toolsTopList = new ArrayList();

        // Tool tiles get no listener of their own; their click handling comes from the listener
        // passed to addItemsWithClickGuard for the whole group.
        HomeItemView homeItemView5 = new HomeItemView(this, new boolean[0]);
        homeItemView5.initPhoenix(this);
        homeItemView5.setIcon(R.drawable.tools_oscilloscope_normal);
        homeItemView5.setTitleRes(R.string.tool_item_name_oscillograph);
        homeItemView5.setWeightAndMargin(1.0f, defaultFlags);
        topList.add(homeItemView5);

        ArrayList topList1 = this.toolsTopList;
        HomeItemView homeItemView6 = new HomeItemView(this, new boolean[0]);
        homeItemView6.initPhoenix(this);
        homeItemView6.setIcon(R.drawable.tools_sensor_normal);
        homeItemView6.setTitleRes(R.string.tool_item_name_sensor);
        homeItemView6.setWeightAndMargin(1.0f, defaultFlags);
        topList1.add(homeItemView6);

        ArrayList topList2 = toolsTopList;
        HomeItemView homeItemView7 = new HomeItemView(this, new boolean[0]);
        homeItemView7.initPhoenix(this);
        homeItemView7.setIcon(R.drawable.home_page_tpms_white);
        homeItemView7.setTitleRes(R.string.tire_pressure_diag);
        homeItemView7.setWeightAndMargin(1.0f, defaultFlags);
        topList2.add(homeItemView7);

        // Places oscilloscope, sensor and tire-pressure tiles, in list order, into the top tools
        // container, sharing one PhoenixFlagClickListener.
        HomeItemFactory.addItemsWithClickGuard(this, this.toolsTopList, this.topToolsContainer, new PhoenixFlagClickListener(this));
        // Same chained pattern as the top list: middleList and toolsMiddleList refer to one list.
        ArrayList middleList = this.toolsMiddleList = new ArrayList();

        HomeItemView homeItemView8 = new HomeItemView(this, new boolean[0]);
        homeItemView8.initPhoenix(this);
        homeItemView8.setIcon(R.drawable.tools_multimeter_normal);
        homeItemView8.setTitleRes(R.string.tool_item_name_multimeter);
        homeItemView8.setWeightAndMargin(1.0f, defaultFlags);
        middleList.add(homeItemView8);

        ArrayList middleList1 = this.toolsMiddleList;
        HomeItemView homeItemView9 = new HomeItemView(this, new boolean[0]);
        homeItemView9.initPhoenix(this);
        homeItemView9.setIcon(R.drawable.tools_batterycheck_normal);
        homeItemView9.setTitleRes(R.string.tool_item_name_battery_detection);
        homeItemView9.setWeightAndMargin(1.0f, defaultFlags);
        middleList1.add(homeItemView9);

        ArrayList middleList2 = this.toolsMiddleList;
        HomeItemView homeItemView10 = new HomeItemView(this, new boolean[0]);

        homeItemView10.initPhoenix(this);
        homeItemView10.setIcon(R.drawable.tools_endoscopy_normal);
        homeItemView10.setTitleRes(R.string.tool_item_name_endoscope);
        homeItemView10.setWeightAndMargin(1.0f, defaultFlags);
        middleList2.add(homeItemView10);

        // Multimeter, battery and endoscope tiles go to the middle tools container with the second
        // listener variant.
        HomeItemFactory.addItemsWithClickGuard(this, this.toolsMiddleList, this.middleToolsContainer, new PhoenixFlagClickListener2(this));
        // bottomList and toolsBottomList are one list, filled with ignition, photograph and
        // browser tiles.
        ArrayList bottomList = this.toolsBottomList = new ArrayList();

        HomeItemView homeItemView11 = new HomeItemView(this, new boolean[0]);
        homeItemView11.initPhoenix(this);
        homeItemView11.setIcon(R.drawable.tools_ignition_normal);
        homeItemView11.setTitleRes(R.string.tool_item_name_ignitionanalysis);
        homeItemView11.setWeightAndMargin(1.0f, defaultFlags);
        bottomList.add(homeItemView11);

        ArrayList bottomList1 = this.toolsBottomList;
        HomeItemView homeItemView12z = new HomeItemView(this, new boolean[0]);

        homeItemView12z.initPhoenix(this);
        homeItemView12z.setIcon(R.drawable.tools_photograph_normal);
        homeItemView12z.setTitleRes(R.string.tool_item_name_photograph);
        homeItemView12z.setWeightAndMargin(1.0f, defaultFlags);
        bottomList1.add(homeItemView12z);

        ArrayList bottomList2 = this.toolsBottomList;
        HomeItemView homeItemView13z = new HomeItemView(this, new boolean[0]);

        homeItemView13z.initPhoenix(this);
        homeItemView13z.setIcon(R.drawable.tools_browser_normal);
        homeItemView13z.setTitleRes(R.string.tool_item_name_browser);
        homeItemView13z.setWeightAndMargin(1.0f, defaultFlags);
        bottomList2.add(homeItemView13z);

        // Last group goes to the bottom tools container with the third listener variant; this call
        // completes the screen.
        HomeItemFactory.addItemsWithClickGuard(this, this.toolsBottomList, this.bottomToolsContainer, new PhoenixFlagClickListener3(this));
    }
}
