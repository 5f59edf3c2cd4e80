/*
 * Builds a set of HomeItemView tiles once in onActivityCreated and re-lays them into LinearLayout
 * rows each time the fragment resumes or its configuration changes. onActivityCreated reads the
 * dimensions, creates five weighted rows and the tiles with their click listeners, and then
 * creates menuHelper, which two of the listeners use at click time. onResume and
 * onConfigurationChanged each call clearItems before layoutItems, because the same row and tile
 * objects are reused and must first be detached from their old parents. layoutItems places only
 * the remote-diagnosis and endoscope tiles, choosing rows and weights by orientation.
 */
package app.listeners;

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

import abbi.io.abbisdk.l0_2;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.HomeFragment2;
import com.renvenix.x431pro.widget.HomeItemView;

public class OtherFragment2 extends BaseFragment {

    public final static int defaultFlag = 0;
    public HomeFragment2 menuHelper;
    /**
     * These are pixel sizes read from dimension resources and truncated to int in
     * onActivityCreated. dp20Margin is used only for the first tile in portrait.
     */
    public int dp20Margin;
    public Typeface typeface;
    public int gravity;
    public int itemMargin, marginTop;
    public int titleSize;
    public int topPadding, bottomPadding;
    /**
     * All five rows share one LayoutParams instance built in onActivityCreated (match parent both
     * ways, weight 1), so changing it on one row changes it for all of them.
     */
    public LinearLayout firstRow;
    public LinearLayout secondRow;
    public LinearLayout container;
    public LinearLayout thirdRow;
    public LinearLayout fourthRow;
    public LinearLayout fifthRow;
    public HomeItemView remoteDiagItem;
    public HomeItemView endoscopeItem;

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_fragment_linear_container, container, false);
    }

    /**
     * Reads the current orientation and fills container, relying on clearItems having run first,
     * since it adds the same objects each time. Orientations other than portrait and landscape
     * match no case and leave container empty.
     */
    public final void layoutItems() {
        int configuration = getResources().getConfiguration().orientation;
        switch (configuration) {

            // In portrait there are two rows. The first holds the remote tile with weight 2 and
            // margin dp20Margin, the second holds the endoscope tile with weight 1 and margin
            // marginTop, and both rows are added to container in that order.
            case Configuration.ORIENTATION_PORTRAIT: {
                //---------------First Row
                LinearLayout row = firstRow;
                HomeItemView w = remoteDiagItem;
                w.setWeightAndMargin(2.0f, itemMargin);
                w.applyTextStyle(gravity, typeface, titleSize);
                l0_2.centerIconAndAddTile(w, dp20Margin, row);
                //------------Second Row
                row = secondRow;
                w = endoscopeItem;
                w.setWeightAndMargin(1.0f, itemMargin);
                w.applyTextStyle(gravity, typeface, titleSize);
                l0_2.centerIconAndAddTile(w, marginTop, row);
                container.addView(firstRow);
                container.addView(secondRow);
                break;
            }
            // In landscape both tiles share firstRow. Of the total weight 4.06, the remote tile
            // holds 3.06 (about 75%) and the endoscope tile holds 1, and secondRow is never added.
            case Configuration.ORIENTATION_LANDSCAPE: {

                //---------------First Row
                LinearLayout row = firstRow;
                HomeItemView w = remoteDiagItem;
                w.setWeightAndMargin(3.06f, itemMargin);
                w.applyTextStyle(gravity, typeface, titleSize);
                l0_2.centerIconAndAddTile(w, marginTop, row);
                // row is set to firstRow again, so the endoscope tile lands beside the remote tile
                // rather than in secondRow.
                row = firstRow;
                w = endoscopeItem;
                w.setWeightAndMargin(1.0f, itemMargin);
                w.applyTextStyle(gravity, typeface, titleSize);
                l0_2.centerIconAndAddTile(w, marginTop, row);
                container.addView(firstRow);
                break;
            }
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //-----------------------Main Layout ---------------------------
        container = (LinearLayout) mContentView.findViewById(abbi.io.abbisdk.R.id.container);
        itemMargin = (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value);
        marginTop = (int) mContext.getResources().getDimension(R.dimen.home_page_margin_top);
        dp20Margin = (int) mContext.getResources().getDimension(R.dimen.dp_20);
        gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        typeface = Typeface.DEFAULT;
        titleSize = 26;
        topPadding = 15;
        bottomPadding = 15;
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        1f);
        firstRow = new LinearLayout(mContext);
        secondRow = new LinearLayout(mContext);
        thirdRow = new LinearLayout(mContext);
        fourthRow = new LinearLayout(mContext);
        fifthRow = new LinearLayout(mContext);
        firstRow.setLayoutParams(params);
        secondRow.setLayoutParams(params);
        thirdRow.setLayoutParams(params);
        fourthRow.setLayoutParams(params);
        fifthRow.setLayoutParams(params);
        String str_remote_diag = getString(R.string.diag_remote_des);
        SpannableStringBuilder remoteDiagRightText = new SpannableStringBuilder(str_remote_diag);
        // Span ranges come from indexOf, so the resource text must contain LAUNCH and Center; when
        // a word is missing, indexOf returns -1 and setSpan throws. For example, in "Use LAUNCH
        // Center" LAUNCH covers 4 to 10 and becomes red, 1.2 times larger and bold.
        int indx = str_remote_diag.indexOf("LAUNCH");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
        int length = "LAUNCH".length();
        remoteDiagRightText.setSpan(colorSpan, indx, indx + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.2f);
        remoteDiagRightText.setSpan(sizeSpan, indx, indx + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        remoteDiagRightText.setSpan(new StyleSpan(Typeface.BOLD), indx, indx + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Only the first occurrence of each word is styled. In the example, Center covers 11 to 17
        // and gets red color only, without the size or bold spans.
        indx = str_remote_diag.indexOf("Center");
        remoteDiagRightText.setSpan(new ForegroundColorSpan(Color.RED), indx, indx + "Center".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This local variable shadows the field until it is copied into it below. The tile is
        // built with getActivity() as its context, while some of the other tiles use mContext.
        HomeItemView remoteDiagItem = new HomeItemView(getActivity());
        remoteDiagItem.setIcon(R.drawable.home_page_remote_diag);
        remoteDiagItem.setLabel(getResources().getString(com.launch.core.R.string.dialog_remotediag_handler_title).toUpperCase());
        remoteDiagItem.setRightText(remoteDiagRightText, 0.5f);
        remoteDiagItem.setClickListener(new RemoteDiagClickListener(this));
        this.remoteDiagItem = remoteDiagItem;

        HomeItemView endoscopeItem = new HomeItemView(getActivity());
        endoscopeItem.setIcon(R.drawable.tools_endoscopy_normal);
        endoscopeItem.setLabel(getResources().getString(R.string.tool_item_name_endoscope).toUpperCase());
        endoscopeItem.setClickListener(new EndoscopeClickListener(this));
        this.endoscopeItem = endoscopeItem;

        HomeItemView zoomItem = new HomeItemView(mContext);
        zoomItem.setIcon(R.drawable.euro_info_selector_es);
        zoomItem.setLabel(getResources().getString(R.string.zoom).toUpperCase());
        zoomItem.setClickListener(new ZoomDownloadClickListener(this));

        String anyDeskDes = getString(R.string.any_desk_des);
        SpannableStringBuilder anyDeskRightText = new SpannableStringBuilder(anyDeskDes);
        // SAT is enlarged 1.2 times and made bold but keeps its color. As with the spans above,
        // the text must contain SAT or setSpan throws.
        int index = anyDeskDes.indexOf("SAT");
        anyDeskRightText.setSpan(new RelativeSizeSpan(1.2f), index, index + "SAT".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        anyDeskRightText.setSpan(new StyleSpan(Typeface.BOLD), index, index + "SAT".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        HomeItemView anyDeskItem = new HomeItemView(mContext);
        anyDeskItem.setIcon(R.drawable.homepage_custom_website);
        anyDeskItem.setLabel(getResources().getString(R.string.any_desk).toUpperCase());
        anyDeskItem.setRightText(anyDeskRightText, 1.0f);
        anyDeskItem.setClickListener(new AnyDeskDownloadClickListener(this));

        HomeItemView tirePressureDiagItem = new HomeItemView(mContext);
        tirePressureDiagItem.setIcon(R.drawable.es_icon_tpms_img);
        tirePressureDiagItem.setLabel(getResources().getString(R.string.tire_pressure_diag).toUpperCase());
        tirePressureDiagItem.setClickListener(new TirePressureClickListener(this));

        HomeItemView batteryDiagItem = new HomeItemView(getActivity());
        batteryDiagItem.setIcon(R.drawable.es_bst360);
        batteryDiagItem.setLabel(getResources().getString(R.string.battery_name3).toUpperCase());
        batteryDiagItem.setClickListener(new BatteryDiagClickListener(this));

        // menuHelper is created last, after every listener exists. RemoteDiagClickListener and
        // TirePressureClickListener dereference it on click, and tiles reach the screen only
        // through layoutItems.
        menuHelper = new HomeFragment2((BaseActivity) getActivity());
    }

    /**
     * Detaches the tiles from the rows and the rows from container so that layoutItems can add the
     * same views again. Android rejects adding a view that still has a parent.
     */
    public final void clearItems() {
        container.removeAllViews();
        firstRow.removeAllViews();
        secondRow.removeAllViews();
        thirdRow.removeAllViews();
        fourthRow.removeAllViews();
        fifthRow.removeAllViews();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        clearItems();
        layoutItems();
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(com.launch.core.R.string.other);
        clearItems();
        layoutItems();
    }
}
