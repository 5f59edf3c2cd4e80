/*
 * Builds a technical-support menu of tile views and lays them out in rows whose number and
 * arrangement depend on screen orientation. onActivityCreated creates the six tiles, their click
 * listeners, the shared style values and five empty row layouts once. onResume and
 * onConfigurationChanged then empty the container and rows and call arrangeItems to add the tiles
 * again. Portrait uses five rows, each pairing a tile with a second tile or a blank filler;
 * landscape packs the tiles into three rows. Because the same tile and row objects are added again
 * each time, clearing must precede arranging.
 */
package com.renvenix.x431pro.activity.info;

import abbi.io.abbisdk.l0_2;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.HomeFragment2;
import com.renvenix.x431pro.widget.HomeItemFactory;
import com.renvenix.x431pro.widget.HomeItemView;

public class TechSupportFragment extends BaseFragment{
    /**
     * Base for filler weights; fillers pass DEFAULT_VALUE + 1, which is 1.
     */
    public final static int DEFAULT_VALUE = 0;
    /**
     * LinearLayout from the inflated layout that holds the rows; it is looked up in
     * onActivityCreated and refilled on every arrangement.
     */
    public LinearLayout rootContainer;
    /**
     * Row layouts created once and reused. Portrait fills all five, while landscape fills only
     * rowOne to rowThree and leaves rowFour and rowFive detached.
     */
    public LinearLayout rowOne;
    public LinearLayout rowTwo;
    public LinearLayout rowThree;
    public LinearLayout rowFour;
    public LinearLayout rowFive;
    /**
     * Pixel sizes read from dimension resources in onActivityCreated and passed to every tile
     * during arrangement.
     */
    public int itemMargin;
    public int marginTop;
    public int sideMargin;
    /**
     * Text style values shared by every styled tile through applyTextStyle.
     */
    public int gravity;
    public Typeface typeface;
    public int textSize;
    public int paddingLeft;
    public int paddingRight;
    /**
     * Tiles created once in onActivityCreated and moved into rows again on each arrangement.
     */
    public HomeItemView diagHistoryItem;
    public HomeItemView feedbackItem;
    public HomeItemView repairHelpItem;
    public HomeItemView callCenterItem;
    public HomeItemView carModelItem;
    public HomeItemView obdLocationItem;
    public HomeFragment2 contentHelper;

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the empty container is inflated; rows and tiles are built in code.
        return inflater.inflate(R.layout.layout_fragment_linear_container, container, false);
    }

    /**
     * Runs before the first onResume, so every field that arrangeItems reads is set before the
     * first arrangement. It creates tiles and listeners but adds nothing to the screen.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rootContainer = mContentView.findViewById(abbi.io.abbisdk.R.id.container);

        // getDimension returns pixels as a float and the int cast drops the fraction, so 20.6 px
        // becomes 20.
        itemMargin = (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value);//间隔
        marginTop = (int) mContext.getResources().getDimension(R.dimen.home_page_margin_top);
        sideMargin = (int) mContext.getResources().getDimension(R.dimen.dp_20);
        // CENTER already includes vertical centering, but BOTTOM's vertical bits override it, so
        // the combined value 0x51 equals BOTTOM | CENTER_HORIZONTAL.
        gravity = Gravity.BOTTOM | Gravity.CENTER;
        typeface = Typeface.DEFAULT;
        textSize = 26;
        paddingLeft = 15;
        paddingRight = 15;

        // One LayoutParams instance is shared by all five rows, each with weight 1.0. The rows
        // attached in an arrangement therefore split the container's space evenly: five ways in
        // portrait, three in landscape.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        // New LinearLayouts default to horizontal orientation, so the tiles in a row sit side by
        // side.
        rowOne = new LinearLayout(mContext);
        rowTwo = new LinearLayout(mContext);
        rowThree = new LinearLayout(mContext);
        rowFour = new LinearLayout(mContext);
        rowFive = new LinearLayout(mContext);
        rowOne.setLayoutParams(params);
        rowTwo.setLayoutParams(params);
        rowThree.setLayoutParams(params);
        rowFour.setLayoutParams(params);
        rowFive.setLayoutParams(params);

        // 诊断历史记录
        String diagHistoryDes = getString(R.string.diagnostic_history_des);
        diagHistoryItem = new HomeItemView(mContext);
        diagHistoryItem.setIcon(R.drawable.home_page_diag_record);
        // Labels are upper-cased in the device's default locale, because toUpperCase is called
        // without one.
        String diagHistoryTxt = getResources().getString(com.launch.core.R.string.diagnostic_history).toUpperCase();
        diagHistoryItem.setLabel(diagHistoryTxt);
        diagHistoryItem.setRightText(diagHistoryDes, 1);
        // Each tile gets its own listener bound to this fragment; listeners are created once and
        // stay attached through every re-arrangement.
        diagHistoryItem.setClickListener(new InfoOpenTabClickListener(this));

        // 诊断反馈
        feedbackItem = new HomeItemView(mContext);
        feedbackItem.setIcon(R.drawable.home_page_diag_feedback);
        // This tile takes its title from a resource id instead of an upper-cased string, so it
        // keeps the resource's own casing.
        feedbackItem.setTitleRes(R.string.es_feedback_txt);
        String feedbackDes = getString(R.string.diag_feedback_des);
        feedbackItem.setRightText(feedbackDes, 1);
        feedbackItem.setClickListener(new InfoRefreshClickListener(this));

        //如何使用维修帮助
        String repairHelpDes = getString(R.string.repair_help_des);
        repairHelpItem = new HomeItemView(mContext);
        repairHelpItem.setIcon(R.drawable.es_repair_help);
        String repairHelpTxt = getResources().getString(R.string.repair_help).toUpperCase();
        repairHelpItem.setLabel(repairHelpTxt);
        repairHelpItem.setRightText(repairHelpDes, 1);
        repairHelpItem.setClickListener(new InfoActivityClickListener(this));

        // 实时协助
        String callCenterDes = getString(R.string.call_center_des);
        callCenterItem = new HomeItemView(mContext);
        callCenterItem.setIcon(R.drawable.homepage_callcenter);
        String callCenterTxt = getResources().getString(R.string.instant_help).toUpperCase();
        callCenterItem.setLabel(callCenterTxt);
        callCenterItem.setRightText(callCenterDes, 1);
        callCenterItem.setClickListener(new SerialDiagnosisClickListener(this));

        // 测试车型
        carModelItem = new HomeItemView(mContext);
        // The car-model and OBD-location tiles get no right-hand description text.
        carModelItem.setIcon(R.drawable.home_page_car_model);
        String carModelTxt = getResources().getString(R.string.test_car_model).toUpperCase();
        carModelItem.setLabel(carModelTxt);
        carModelItem.setClickListener(new TestableModelsClickListener(this));

        //OBD接口位置
        obdLocationItem = new HomeItemView(mContext);
        obdLocationItem.setIcon(R.drawable.es_obd_location);
        String obdLocationTxt = getResources().getString(R.string.obd_socket_location).toUpperCase();
        obdLocationItem.setLabel(obdLocationTxt);
        obdLocationItem.setClickListener(new FragmentOpenClickListener(this));

        contentHelper = new HomeFragment2((BaseActivity) getActivity());
    }

    /**
     * Detaches every tile and filler from its row and every row from the root container. A view
     * that still has a parent cannot be added to another, so the second run of arrangeItems would
     * fail without this.
     */
    public final void clearContainers() {
        rootContainer.removeAllViews();
        rowOne.removeAllViews();
        rowTwo.removeAllViews();
        rowThree.removeAllViews();
        rowFour.removeAllViews();
        rowFive.removeAllViews();
    }

    /**
     * Reads the current orientation, adds tiles to rows and then rows to the root container, and
     * assumes clearContainers ran first. Any orientation other than portrait or landscape adds
     * nothing and leaves the container empty.
     */
    public final void arrangeItems() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait row one puts the history tile (weight 2) beside the car-model tile (weight
            // 1); it is the only portrait row without a blank filler.
            diagHistoryItem.setWeightAndMargin(2, itemMargin);
            diagHistoryItem.applyTextStyle(gravity, typeface, textSize);
            l0_2.centerIconAndAddTile(diagHistoryItem, sideMargin, rowOne);

            carModelItem.setWeightAndMargin(1, itemMargin);
            carModelItem.applyTextStyle(gravity, typeface, textSize);
            l0_2.centerIconAndAddTile(carModelItem, sideMargin, rowOne);


            feedbackItem.setWeightAndMargin(2, itemMargin);
            feedbackItem.applyTextStyle(gravity, typeface, textSize);
            // Feedback is placed with marginTop while its row's filler uses sideMargin; the last
            // row reverses this and gives the repair-help filler marginTop.
            l0_2.centerIconAndAddTile(feedbackItem, marginTop, rowTwo);

            // Fillers are new plain items on every arrangement, unlike tiles, and the previous
            // ones are discarded by clearContainers.
            HomeItemView rowTwoCover= HomeItemFactory.createPlainItem(mContext);
            // DEFAULT_VALUE + 1 gives 1, the same 2-to-1 weight pairing as row one.
            rowTwoCover.setWeightAndMargin(DEFAULT_VALUE+1, itemMargin);
            rowTwoCover.applyTextStyle(gravity, typeface, textSize);
            l0_2.centerIconAndAddTile(rowTwoCover, sideMargin, rowTwo);



            callCenterItem.setWeightAndMargin(2, itemMargin);
            callCenterItem.applyTextStyle(gravity, typeface, textSize);
            l0_2.centerIconAndAddTile(callCenterItem, sideMargin, rowThree);

            HomeItemView rowThreeCover= HomeItemFactory.createPlainItem(mContext);
            rowThreeCover.setWeightAndMargin(DEFAULT_VALUE + 1, itemMargin);
            rowThreeCover.applyTextStyle(gravity, typeface, textSize);
            l0_2.centerIconAndAddTile(rowThreeCover, sideMargin, rowThree);


            obdLocationItem.setWeightAndMargin(2, itemMargin);
            obdLocationItem.applyTextStyle(gravity, typeface, textSize);
            l0_2.centerIconAndAddTile(obdLocationItem, sideMargin, rowFour);
            HomeItemView rowFourCover= HomeItemFactory.createPlainItem(mContext);
            rowFourCover.setWeightAndMargin(DEFAULT_VALUE + 1, itemMargin);
            rowFourCover.applyTextStyle(gravity, typeface, textSize);
            l0_2.centerIconAndAddTile(rowFourCover, sideMargin, rowFour);


            repairHelpItem.setWeightAndMargin(2, itemMargin);
            repairHelpItem.applyTextStyle(gravity, typeface, textSize);
            l0_2.centerIconAndAddTile(repairHelpItem, sideMargin, rowFive);
            HomeItemView rowFiveCover= HomeItemFactory.createPlainItem(mContext);
            rowFiveCover.setWeightAndMargin(DEFAULT_VALUE + 1, itemMargin);
            rowFiveCover.applyTextStyle(gravity, typeface, textSize);
            l0_2.centerIconAndAddTile(rowFiveCover, marginTop, rowFive);

            // The order of these calls sets the top-to-bottom order of the five rows.
            rootContainer.addView(rowOne);
            rootContainer.addView(rowTwo);
            rootContainer.addView(rowThree);
            rootContainer.addView(rowFour);
            rootContainer.addView(rowFive);


        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape row one holds three tiles weighted 2, 2 and 1, and every landscape tile is
            // positioned with marginTop.
            diagHistoryItem.setWeightAndMargin(2, itemMargin);
            diagHistoryItem.applyTextStyle(gravity, typeface, textSize);
            l0_2.centerIconAndAddTile(diagHistoryItem, marginTop, rowOne);

            feedbackItem.setWeightAndMargin(2, itemMargin);
            feedbackItem.applyTextStyle(gravity, typeface, textSize);
            l0_2.centerIconAndAddTile(feedbackItem, marginTop, rowOne);

            carModelItem.setWeightAndMargin(1, itemMargin);
            carModelItem.applyTextStyle(gravity, typeface, textSize);
            l0_2.centerIconAndAddTile(carModelItem, marginTop, rowOne);

            // Row two holds the call-center and OBD-location tiles, both weighted 2, then a
            // weight-1 filler.
            callCenterItem.setWeightAndMargin(2, itemMargin);
            callCenterItem.applyTextStyle(gravity, typeface, textSize);
            l0_2.centerIconAndAddTile(callCenterItem, marginTop, rowTwo);

            obdLocationItem.setWeightAndMargin(2, itemMargin);
            obdLocationItem.applyTextStyle(gravity, typeface, textSize);
            l0_2.centerIconAndAddTile(obdLocationItem, marginTop, rowTwo);
            HomeItemView rowTwoCover= HomeItemFactory.createPlainItem(mContext);
            rowTwoCover.setWeightAndMargin(DEFAULT_VALUE+1, itemMargin);
            // This filler skips applyTextStyle and the positioning call and is added as its raw
            // view.
            rowTwo.addView(rowTwoCover.getView());

            //如何使用维修帮助
            repairHelpItem.setWeightAndMargin(2, itemMargin);
            repairHelpItem.applyTextStyle(gravity, typeface, textSize);
            l0_2.centerIconAndAddTile(repairHelpItem, marginTop, rowThree);


            // Two fillers follow the repair-help tile, weighted 2 then 1, which repeats row one's
            // 2, 2, 1 pattern.
            HomeItemView rowFiveCover= HomeItemFactory.createPlainItem(mContext);
            rowFiveCover.setWeightAndMargin(2, itemMargin);
            rowFiveCover.applyTextStyle(gravity, typeface, textSize);
            l0_2.centerIconAndAddTile(rowFiveCover, marginTop, rowThree);

            HomeItemView rowThreeCover= HomeItemFactory.createPlainItem(mContext);
            rowThreeCover.setWeightAndMargin(DEFAULT_VALUE+1, itemMargin);
            rowThreeCover.applyTextStyle(gravity, typeface, textSize);
            l0_2.centerIconAndAddTile(rowThreeCover, marginTop, rowThree);


            // Only three rows are attached; rowFour and rowFive stay empty and detached in
            // landscape.
            rootContainer.addView(rowOne);
            rootContainer.addView(rowTwo);
            rootContainer.addView(rowThree);
        }
    }


    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // Runs when the activity is kept across a configuration change, and the rebuild picks up
        // the new orientation because arrangeItems reads it from the current resources.
        super.onConfigurationChanged(newConfig);
        clearContainers();
        arrangeItems();
    }

    @Override
    public void onResume() {
        // The layout is rebuilt each time the fragment returns to the foreground, which is why
        // clearing must run first even without a rotation.
        super.onResume();
        setTitle(R.string.eurodiag_techsupport);
        clearContainers();
        arrangeItems();
    }
}
