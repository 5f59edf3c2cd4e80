/*
 * Builds a screen of tappable home tiles arranged in rows, and rebuilds that arrangement each time
 * the fragment resumes or gets a configuration change. onActivityCreated finds the container and
 * sets the spacing and text values. It also creates five empty row layouts, eight tiles with
 * icons, labels and click listeners, and the HomeFragment2 kept in navigator. clearRows and
 * layoutItems always run as a pair: the first detaches every row and its children, and the second
 * places tiles into rows by the current orientation and adds the used rows to the container.
 */
package com.renvenix.x431pro.activity.info;

import abbi.io.abbisdk.l0_2;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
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
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class HomeLayoutFragment extends BaseFragment {
    /**
     * The container comes from the inflated layout, while the five rows are created in code.
     * Portrait fills all five rows and landscape fills only the first three; unfilled rows are
     * never added to the container.
     */
    public LinearLayout container;
    public LinearLayout rowOne;
    public LinearLayout rowTwo;
    public LinearLayout rowThree;
    public LinearLayout rowFour;
    public LinearLayout rowFive;

    public HomeItemView diagHistoryItem;
    public HomeItemView callCenterItem;
    public HomeItemView obdLocationItem;
    public HomeItemView customWebsiteItem;
    public HomeItemView remoteDiagItem;
    public HomeItemView feedbackItem;
    public HomeItemView repairHelpItem;
    public HomeItemView carModelItem;

    public HomeFragment2 navigator;
    /**
     * Fixed at 15 and passed to setPadding, which takes pixels. rowPadding and columnPadding copy
     * this value.
     */
    public int padding;
    public int topMargin;
    public int itemMargin;
    public int gravity;
    public Typeface typeface;
    public int textSize;
    public int rowPadding;
    public int columnPadding;

    /**
     * Creates the rows and tiles once. onResume and onConfigurationChanged reuse these same
     * instances, which is why clearRows must detach them before each rebuild.
     */
    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        container = mContentView.findViewById(abbi.io.abbisdk.R.id.container);
        // The item margin dimension is read but a fixed padding is used instead
        mContext.getResources().getDimension(R.dimen.home_page_item_margin_value);
        padding = 15;
        // getDimension returns pixels as a float and the cast truncates, so a dimension of 20.75
        // px becomes 20. itemMargin is derived the same way.
        topMargin = (int) mContext.getResources().getDimension(R.dimen.home_page_margin_top);
        itemMargin = (int) mContext.getResources().getDimension(R.dimen.dp_20);
        
        gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        typeface = Typeface.DEFAULT;
        textSize = 18;
        rowPadding = padding;
        columnPadding = padding;

        container.setPadding(padding, padding, padding, padding);
        // One LayoutParams object is shared by all five rows, so changing it later changes every
        // row. Weight 1 on each row lets a LinearLayout parent split space evenly among the rows
        // it holds.
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);

        rowOne = new LinearLayout(mContext);
        rowTwo = new LinearLayout(mContext);
        rowThree = new LinearLayout(mContext);
        rowFour = new LinearLayout(mContext);
        rowFive = new LinearLayout(mContext);

        rowOne.setLayoutParams(rowParams);
        rowTwo.setLayoutParams(rowParams);
        rowThree.setLayoutParams(rowParams);
        rowFour.setLayoutParams(rowParams);
        rowFive.setLayoutParams(rowParams);

        diagHistoryItem = new HomeItemView(mContext);
        diagHistoryItem.setIcon(R.drawable.home_page_diag_record);
        // toUpperCase() with no argument uses the device's default locale, so the casing of this
        // label and the other uppercased labels follows the language settings.
        diagHistoryItem.setLabel(getResources().getString(com.launch.core.R.string.diagnostic_history).toUpperCase());
        diagHistoryItem.setRightText(getString(R.string.diagnostic_history_des), 1f);
        diagHistoryItem.setClickListener(new StartClickListener(this));

        feedbackItem = new HomeItemView(mContext);
        feedbackItem.setIcon(R.drawable.home_page_diag_feedback);
        feedbackItem.setTitleRes(R.string.es_feedback_txt);
        feedbackItem.setRightText(getString(R.string.diag_feedback_des), 1f);
        feedbackItem.setClickListener(new ResetClickListener(this));

        repairHelpItem = new HomeItemView(mContext);
        repairHelpItem.setIcon(R.drawable.es_repair_help);
        repairHelpItem.setLabel(getResources().getString(R.string.repair_help).toUpperCase());
        repairHelpItem.setClickListener(new InfoActivityClickListener2(this));

        final String text = getString(R.string.call_center_des);

        // Highlights '+', "Call" and "Center" in the call center description
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Every '+' is enlarged to 1.2 times and made bold. Searching again from plusIndex + 1
        // moves the loop forward, and it ends when indexOf returns -1.
        int plusIndex = text.indexOf("+");
        while (plusIndex != -1) {
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.2f);
            // SPAN_EXCLUSIVE_EXCLUSIVE stops text inserted at either edge of a span from taking on
            // its style.
            builder.setSpan(sizeSpan, plusIndex, plusIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD), plusIndex, plusIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            plusIndex = text.indexOf("+", plusIndex + 1);
        }

        // Matching is case-sensitive, and the span lengths 4 and 6 equal the lengths of the words.
        // For "Call +1 Call Center", bold starts at 0 and 8, the '+' at 5 is enlarged, and
        // characters 13 to 18 turn red.
        int callIndex = text.indexOf("Call");
        while (callIndex != -1) {
            builder.setSpan(new StyleSpan(Typeface.BOLD), callIndex, callIndex + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            callIndex = text.indexOf("Call", callIndex+1);
        }

        int centerIndex = text.indexOf("Center");
        while (centerIndex != -1) {
            builder.setSpan(new ForegroundColorSpan(Color.RED), centerIndex, centerIndex + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            centerIndex = text.indexOf("Center", centerIndex+1);
        }

        callCenterItem = new HomeItemView(mContext);
        callCenterItem.setIcon(R.drawable.eurov3_callcenter);
        callCenterItem.setLabel(getResources().getString(R.string.instant_help).toUpperCase());
        callCenterItem.setClickListener(new SerialInfoClickListener(this));

        carModelItem = new HomeItemView(mContext);
        carModelItem.setIcon(R.drawable.home_page_car_model);
        carModelItem.setLabel(getResources().getString(R.string.test_car_model).toUpperCase());
        carModelItem.setClickListener(new TestableModelsClickListener2(this));

        obdLocationItem = new HomeItemView(mContext);
        obdLocationItem.setIcon(R.drawable.eurov3_obd_location);
        obdLocationItem.setLabel(getResources().getString(R.string.obd_socket_location).toUpperCase());
        obdLocationItem.setClickListener(new ReplaceFragmentClickListener(this));

        customWebsiteItem = new HomeItemView(mContext);
        customWebsiteItem.setIcon(R.drawable.homepage_custom_website);
        customWebsiteItem.setLabel(getResources().getString(R.string.any_desk).toUpperCase());
        customWebsiteItem.setClickListener(new AnyDeskLaunchClickListener(this));

        remoteDiagItem = new HomeItemView(mContext);
        remoteDiagItem.setIcon(R.drawable.remote_diag_support);
        remoteDiagItem.setLabel(getResources().getString(com.launch.core.R.string.dialog_remotediag_handler_title).toUpperCase());
        remoteDiagItem.setClickListener(new WebPageClickListener(this));

        // The cast needs the hosting activity to be a BaseActivity, or it throws
        // ClassCastException.
        navigator = new HomeFragment2((BaseActivity) getActivity());
    }

    /**
     * layoutItems adds the same rows to the container again and passes the same tile instances on
     * again. Android throws IllegalStateException when a view that still has a parent is added
     * elsewhere, so everything is detached here first.
     */
    public final void clearRows() {
        container.removeAllViews();
        rowOne.removeAllViews();
        rowTwo.removeAllViews();
        rowThree.removeAllViews();
        rowFour.removeAllViews();
        rowFive.removeAllViews();
    }

    /**
     * Each tile gets a weight argument and a text style, then goes with a margin and its row to
     * l0_2.centerIconAndAddTile. An orientation that is neither portrait nor landscape, such as
     * ORIENTATION_UNDEFINED, matches no branch and leaves the container empty.
     */
    public final void layoutItems() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait, each row has one real tile with weight argument 2 and a filler with
            // weight argument 1. The exception is the first row, which pairs diagnostic history
            // with the car model tile. customWebsiteItem and remoteDiagItem are not placed in
            // portrait.
            diagHistoryItem.setWeightAndMargin(2, padding);
            diagHistoryItem.applyTextStyle(gravity, typeface, textSize);
            l0_2.centerIconAndAddTile(diagHistoryItem, itemMargin, rowOne);

            carModelItem.setWeightAndMargin(1, padding);
            carModelItem.applyTextStyle(gravity, typeface, textSize);
            l0_2.centerIconAndAddTile(carModelItem, itemMargin, rowOne);

            feedbackItem.setWeightAndMargin(2, padding);
            feedbackItem.applyTextStyle(gravity, typeface, textSize);
            // Feedback and the last portrait filler receive topMargin, while the other portrait
            // tiles receive itemMargin.
            l0_2.centerIconAndAddTile(feedbackItem, topMargin, rowTwo);

            // A new filler is created for each row because one view instance can sit in only one
            // parent.
            HomeItemView emptyItem = HomeItemFactory.createPlainItem(mContext);
            emptyItem.setWeightAndMargin(1, padding);
            emptyItem.applyTextStyle(gravity, typeface, textSize);
            l0_2.centerIconAndAddTile(emptyItem, itemMargin, rowTwo);


            callCenterItem.setWeightAndMargin(2, padding);
            callCenterItem.applyTextStyle(gravity, typeface, textSize);
            l0_2.centerIconAndAddTile(callCenterItem, itemMargin, rowThree);

            emptyItem = HomeItemFactory.createPlainItem(mContext);
            emptyItem.setWeightAndMargin(1, padding);
            emptyItem.applyTextStyle(gravity, typeface, textSize);
            l0_2.centerIconAndAddTile(emptyItem, itemMargin, rowThree);

            obdLocationItem.setWeightAndMargin(2, padding);
            obdLocationItem.applyTextStyle(gravity, typeface, textSize);
            l0_2.centerIconAndAddTile(obdLocationItem, itemMargin, rowFour);

            emptyItem = HomeItemFactory.createPlainItem(mContext);
            emptyItem.setWeightAndMargin(1, padding);
            emptyItem.applyTextStyle(gravity, typeface, textSize);
            l0_2.centerIconAndAddTile(emptyItem, itemMargin, rowFour);

            repairHelpItem.setWeightAndMargin(2, padding);
            repairHelpItem.applyTextStyle(gravity, typeface, textSize);
            l0_2.centerIconAndAddTile(repairHelpItem, itemMargin, rowFive);

            emptyItem = HomeItemFactory.createPlainItem(mContext);
            emptyItem.setWeightAndMargin(1, padding);
            emptyItem.applyTextStyle(gravity, typeface, textSize);
            l0_2.centerIconAndAddTile(emptyItem, topMargin, rowFive);


            container.addView(rowOne);
            container.addView(rowTwo);
            container.addView(rowThree);
            container.addView(rowFour);
            container.addView(rowFive);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape fills three rows of three tiles with weight arguments 2, 2 and 1. All
            // eight named tiles are placed, plus one filler in the last row, and every tile gets
            // topMargin.
            remoteDiagItem.setWeightAndMargin(2, padding);
            remoteDiagItem.applyTextStyle(gravity, typeface, textSize);
            l0_2.centerIconAndAddTile(remoteDiagItem, topMargin, rowOne);

            callCenterItem.setWeightAndMargin(2, padding);
            callCenterItem.applyTextStyle(gravity, typeface, textSize);
            l0_2.centerIconAndAddTile(callCenterItem, topMargin, rowOne);

            customWebsiteItem.setWeightAndMargin(1, padding);
            customWebsiteItem.applyTextStyle(gravity, typeface, textSize);
            l0_2.centerIconAndAddTile(customWebsiteItem, topMargin, rowOne);

            carModelItem.setWeightAndMargin(2, padding);
            carModelItem.applyTextStyle(gravity, typeface, textSize);
            l0_2.centerIconAndAddTile(carModelItem, topMargin, rowTwo);

            feedbackItem.setWeightAndMargin(2, padding);
            feedbackItem.applyTextStyle(gravity, typeface, textSize);
            l0_2.centerIconAndAddTile(feedbackItem, topMargin, rowTwo);

            repairHelpItem.setWeightAndMargin(1, padding);
            repairHelpItem.applyTextStyle(gravity, typeface, textSize);
            l0_2.centerIconAndAddTile(repairHelpItem, topMargin, rowTwo);

            obdLocationItem.setWeightAndMargin(2, padding);
            obdLocationItem.applyTextStyle(gravity, typeface, textSize);
            l0_2.centerIconAndAddTile(obdLocationItem, topMargin, rowThree);

            diagHistoryItem.setWeightAndMargin(2, padding);
            diagHistoryItem.applyTextStyle(gravity, typeface, textSize);
            l0_2.centerIconAndAddTile(diagHistoryItem, topMargin, rowThree);

            HomeItemView emptyItem = HomeItemFactory.createPlainItem(mContext);
            emptyItem.setWeightAndMargin(1, padding);
            emptyItem.applyTextStyle(gravity, typeface, textSize);
            l0_2.centerIconAndAddTile(emptyItem, topMargin, rowThree);

            container.addView(rowOne);
            container.addView(rowTwo);
            container.addView(rowThree);
        }

    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflate, ViewGroup viewGroup,
                                     Bundle bundle) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        // viewGroup is still passed so the layout's root parameters are resolved against it.
        return inflate.inflate(R.layout.layout_fragment_linear_container,
                viewGroup, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on every resume makes the tiles match the orientation current at that moment.
        setTitle(R.string.eurodiag_techsupport);
        clearRows();
        layoutItems();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // This callback fires only when the activity handles the change itself; otherwise the
        // activity is recreated and onResume performs the rebuild.
        super.onConfigurationChanged(newConfig);
        clearRows();
        layoutItems();
    }
}
