/*
 * Backs a ListView of WMPromotionObject rows, building each row in code and choosing its parts
 * from mode. Modes 2 and 4 add a checkbox whose state comes from the shared checkedStates map
 * keyed by promotion id. Modes 6 and 7 add a non-clickable button, and mode 4 drops the status dot
 * and type line. Filtering runs in two stages: applyTagFilter rebuilds tagFiltered from the full
 * defaultList and snapshots it into displayedSource, then applyTextFilter rebuilds shownPromotions
 * from that snapshot. promotions, shownPromotions and tagFiltered are one list object, so each
 * stage rewrites what getCount and getView read. A tag filter drops any text filter until
 * applyTextFilter runs again.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import abbi.io.abbisdk.model.WMPromotionObject;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.CompoundButtonCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import androidx.core.view.ViewCompat;

public class PromotionListAdapter extends BaseAdapter {
    /**
     * Shared with the caller and only read here; an id missing from the map shows as unchecked.
     */
    private final HashMap<Long, Boolean> checkedStates;
    private ArrayList<WMPromotionObject> promotions;
    /**
     * Never modified after construction, so every tag filter starts from the full set.
     */
    private ArrayList<WMPromotionObject> defaultList;/** The complete list copy. */
    /**
     * Result of the last tag filter; applyTextFilter searches this list, not the list currently
     * displayed.
     */
    private ArrayList<WMPromotionObject> displayedSource;
    private ArrayList<WMPromotionObject> shownPromotions;// filtered
    private ArrayList<WMPromotionObject> tagFiltered;
    private Button showButton;
    /**
     * These view fields point at the parts of the row being bound; getView sets them again for
     * each row before use.
     */
    private CheckBox checkBox;
    private ImageView imageView;
    private TextView titleView, typeView;
    private Context context;
    private int mode;

    @Override
    public int getCount() {
        return promotions.size();
    }

    @Override
    public Object getItem(int position) {
        return promotions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are promotion ids, the same keys used in checkedStates.
        return promotions.get(position).getPromotionId();
    }


    private RelativeLayout createRowLayout() {
        // 5dp in pixels, reused for vertical padding, inner gaps and margins; the horizontal row
        // padding is a raw 7 pixels.
        int devicePixelRatio = ViewUtils2.dpToPx(5);
        RelativeLayout row_layout = new RelativeLayout(context);
        // Blocking descendant focus keeps the checkbox and button from taking focus, so the row
        // itself receives list selection.
        row_layout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        row_layout.setPadding(7, devicePixelRatio, 7, devicePixelRatio);


        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);


        LinearLayout imageLayout = new LinearLayout(context);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int scaleSize = ViewUtils2.dpToPx(15);
        imageLayout.setPadding(scaleSize, scaleSize, scaleSize, scaleSize);
        params2.gravity = Gravity.CENTER;
        imageLayout.setLayoutParams(params2);

        imageView = new ImageView(context);
        imageView.setId(R.id.abbi_walk_power_mode_image_view);

        imageLayout.addView(imageView);

        LinearLayout titleLayout = new LinearLayout(context);
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        titleLayout.setPadding(devicePixelRatio, 0, devicePixelRatio, 0);
        titleLayout.setLayoutParams(param);


        titleView = new TextView(context);
        titleView.setFocusable(false);
        titleView.setFocusableInTouchMode(false);
        titleView.setClickable(false);
        titleView.setId(R.id.abbi_walk_power_mode_promotion_title_row_list);
        titleView.setText("promotion title");
        try {
            ViewCompat.setElevation(titleView, 0);
        } catch (Throwable e) {
            Logger2.error(e.getMessage());
        }
        titleView.setTextColor(Color.parseColor(Colors.darkGrayColor));
        titleView.setTextSize(20);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(params);

        titleLayout.addView(titleView);

        typeView = new TextView(context);
        typeView.setId(R.id.abbi_walk_power_mode_promotion_type_row_list);
        typeView.setPadding(0, devicePixelRatio / 2, 0, 0);
        typeView.setText("promotion type");

        typeView.setTextColor(Color.parseColor(Colors.translucentGrayColor));
        typeView.setTextSize(12);

        RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        param2.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.abbi_walk_power_mode_promotion_title_row_list);

        typeView.setLayoutParams(param2);
        // Mode 4 rows keep only the title; the type line and image are never attached, so a
        // recycled mode 4 row yields null for them in getView.
        if (mode != 4) {
            titleLayout.addView(typeView);
        }


        if (mode != 4) {
            layout.addView(imageLayout);
        }
        layout.addView(titleLayout);
        layout.setGravity(Gravity.CENTER_VERTICAL);

        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The direction settings and the rules keeping text beside the checkbox apply only on API
        // 17 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                row_layout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            } catch (Throwable e) {
                Logger2.error(e.getMessage());
            }
            row_layout.setTextDirection(View.TEXT_DIRECTION_LTR);
            // Keeps the text block left of the checkbox; in rows without a checkbox the rule has
            // no anchor view.
            params3.addRule(RelativeLayout.LEFT_OF, R.id.abbi_walk_power_mode_check_box_view);
            params3.addRule(RelativeLayout.ALIGN_PARENT_START);
        }
        layout.setLayoutParams(params3);
        // Set after setLayoutParams but on the same params object, so the margin still takes
        // effect at layout time.
        params3.setMargins(0, 0, devicePixelRatio, 0);
        row_layout.addView(layout);

        if ((mode == 2) || (mode == 4)) {
            checkBox = new CheckBox(context);
            checkBox.setGravity(Gravity.CENTER);
            checkBox.setId(R.id.abbi_walk_power_mode_check_box_view);
            checkBox.setPadding(devicePixelRatio, devicePixelRatio, devicePixelRatio * 2, devicePixelRatio);
            RelativeLayout.LayoutParams param4 = support.LayoutParamsFactory.createWithRule(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.CENTER_VERTICAL, -1);
            param4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            checkBox.setLayoutParams(param4);

            checkBox.setFocusable(false);
            checkBox.setFocusableInTouchMode(false);
            // Not clickable: the checked state is set from checkedStates in getView, not by taps
            // on the box.
            checkBox.setClickable(false);

            // A negative attribute means that state is absent, so the first entry covers unchecked
            // and the second checked; ColorStateList uses the first entry that matches.
            int[][] colorStateList = new int[][]{
                    new int[]{-(android.R.attr.state_checked)}, // not selected
                    new int[]{(android.R.attr.state_checked)} // selected
            };

            ColorStateList colors = new ColorStateList(colorStateList,
                    new int[]{
                            Color.parseColor(Colors.borderGrayColor),
                            Color.parseColor(Colors.accentBlueColor)

                    }
            );

            CompoundButtonCompat.setButtonTintList(checkBox, colors);

            row_layout.addView(checkBox);
        }

        if ((mode == 6) || (mode == 7)) {
            showButton = new Button(context);
            showButton.setBackgroundColor(Color.TRANSPARENT);
            showButton.setGravity(Gravity.CENTER);
            showButton.setId(R.id.abbi_walk_power_mode_show_button_view);
            showButton.setPadding(devicePixelRatio, devicePixelRatio, devicePixelRatio * 2, devicePixelRatio);
            RelativeLayout.LayoutParams params5 = support.LayoutParamsFactory.createWithRule(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.CENTER_VERTICAL, -1);
            params5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            showButton.setLayoutParams(params5);


            showButton.setFocusable(false);
            showButton.setFocusableInTouchMode(false);
            showButton.setClickable(false);
            // Mode 6 labels the button "Recapture" and mode 7 labels it "Show".
            showButton.setText((mode == 6) ? "Recapture" : "Show");
            row_layout.addView(showButton);
        }
        return row_layout;
    }

    @Override
    public View getView(int position, View convertedView, ViewGroup parent) {
        try {
            // A new row sets the view fields while it is built; a recycled row looks them up by id
            // and gets null for any part its mode did not create.
            if (convertedView == null) {
                convertedView = createRowLayout();
            } else {
                titleView = convertedView.findViewById(R.id.abbi_walk_power_mode_promotion_title_row_list);
                typeView = convertedView.findViewById(R.id.abbi_walk_power_mode_promotion_type_row_list);
                imageView = convertedView.findViewById(R.id.abbi_walk_power_mode_image_view);
                checkBox = convertedView.findViewById(R.id.abbi_walk_power_mode_check_box_view);
                showButton = convertedView.findViewById(R.id.abbi_walk_power_mode_show_button_view);

            }
            WMPromotionObject campaign = promotions.get(position);
            if (campaign != null) {


                if (titleView != null) {
                    titleView.setText(campaign.getName());
                }
                // In modes 1 and 2 the type line shows the campaign class's display name, or is
                // blanked when there is no class so a recycled row drops its old text; other modes
                // leave the type text untouched.
                if (mode != 4) {
                    if (((mode == 2) || (mode == 1)) && (campaign.getCls() != null)) {
                        if (typeView != null) {
                            typeView.setText(campaign.getCls().getDisplayName());
                        }
                    } else if (((mode == 2) || (mode == 1)) && (typeView != null)) {
                        typeView.setText("");
                    }
                    if (imageView != null) {
                        // The dot's color reflects isActive: one fixed color for active items,
                        // another for inactive ones.
                        imageView.setImageDrawable(createCircleDrawable((campaign.isActive()) ? "#FF00EB97" : "#FFFF6060"));
                    }
                }

                if (checkBox != null) {
                    if ((mode == 2) || (mode == 4)) {
                        // Read on every bind, so changes made to the shared map appear the next
                        // time the row is drawn.
                        Boolean value = checkedStates.get(campaign.getPromotionId());
                        if (value != null) {
                            checkBox.setChecked(value);
                        } else {
                            checkBox.setChecked(false);
                        }
                    }

                }
            }

            // The button is made visible but never hidden here, since only modes 6 and 7 create
            // it.
            if (showButton != null) {
                if ((mode == 6) || (mode == 7)) {
                    showButton.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.of("failed to getView ")));
        }

        return convertedView;
    }


    /**
     * Filtering data according to tags
     **/
    public void applyTagFilter(ArrayList selectedTicks) {
        try {
            ArrayList<WMPromotionObject> TmpArrayList_campaignType = new ArrayList<>();
            ArrayList<WMPromotionObject> TmpArrayList_PubType = new ArrayList<>();
            Set<WMPromotionObject> labels = new HashSet<>();
            // tagFiltered is the displayed list itself, so this clear and the refill below
            // directly change what the list shows.
            tagFiltered.clear();
            // An empty selection restores every promotion. Otherwise campaign type, publish state
            // and label are applied in turn, and each stage is skipped unless one of its tags is
            // selected. Stages combine as AND, so the ticks Survey and Not Published keep only
            // inactive items of either survey class.
            if (selectedTicks.isEmpty()) {
                this.tagFiltered.addAll(defaultList);
            } else {
                //filter by campaign type
                TmpArrayList_campaignType.addAll(((selectedTicks.contains("Smart Walk-Thru") || selectedTicks.contains("Walk-Thru") || selectedTicks.contains("ShoutOut") || selectedTicks.contains("Launcher") || selectedTicks.contains("Survey")) ? filterByCampaignType(defaultList, selectedTicks) : defaultList));
                // filter by publish type
                TmpArrayList_PubType.addAll(((selectedTicks.contains("Published") || selectedTicks.contains("Published by link") || selectedTicks.contains("Not Published")) ? filterByPublishState(TmpArrayList_campaignType, selectedTicks) : TmpArrayList_campaignType));

                // A selected tick that equals a registry label's name keeps only items carrying
                // that label's id.
                ArrayList<Campaign> campaignsDefaultValues = ElementRegistry.getInstance().getLabels();

                if (!campaignsDefaultValues.isEmpty()) {
                    boolean bConditionOK = false;
                    for (int i = 0; i < campaignsDefaultValues.size(); i++) {
                        if (selectedTicks.contains(campaignsDefaultValues.get(i).getName())) {
                            // Results for several labels are unioned in a HashSet, so an item with
                            // two selected labels appears once, but list order is lost.
                            labels.addAll(filterByLabel(TmpArrayList_PubType, campaignsDefaultValues.get(i).getId()));
                            bConditionOK = true;
                        }
                    }
                    // If no selected tick names a known label, the label stage passes everything
                    // through instead of showing nothing.
                    if (bConditionOK) {
                        tagFiltered.addAll(labels);
                    } else {
                        tagFiltered.addAll(TmpArrayList_PubType);
                    }

                } else {
                    tagFiltered.addAll(TmpArrayList_PubType);
                }


            }
            displayedSource.clear();
            // A separate copy, so the text filter clearing the shown list never empties this
            // snapshot.
            displayedSource = new ArrayList<>(tagFiltered);
            notifyDataSetChanged();

        } catch (Exception e) {
            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.of("failed to filter campaigns ")));
        }
    }

    /* text filr **/
    public void applyTextFilter(String text) {
        // Both sides are lowercased with the default locale, so matching ignores case.
        String lower = text.toLowerCase(Locale.getDefault());
        shownPromotions.clear();
        // Empty text shows the whole tag-filtered snapshot.
        if (lower.length() == 0) {
            shownPromotions.addAll(displayedSource);
        } else {
            for (WMPromotionObject item : displayedSource
            ) {
                // An item matches on a name substring or on the decimal form of its id; for
                // example, text "12" keeps an item with id 4123 even when its name lacks "12".
                if (((item.getName() != null) && item.getName().toLowerCase(Locale.getDefault()).contains(lower)) || (String.valueOf(item.getPromotionId()).contains(lower))) {
                    shownPromotions.add(item);
                }

            }
        }
        notifyDataSetChanged();
    }

    public PromotionListAdapter(Context context, ArrayList<WMPromotionObject> promotions, int mode, HashMap<Long, Boolean> checkedStates) {


        this.context = context;
        this.promotions = promotions;
        // Not copied: these names share the caller's list, which the filters clear and refill in
        // place, so the caller's list changes as well.
        shownPromotions = promotions;
        tagFiltered = promotions;
        // Independent copies taken before any filtering; displayedSource starts as the full set,
        // so text filtering works before any tag filter has run.
        defaultList = new ArrayList<>(shownPromotions);
        displayedSource = new ArrayList<>(shownPromotions);
        this.mode = mode;
        this.checkedStates = checkedStates;

    }

    /* Tag filtering Functions*/
    private ArrayList<WMPromotionObject> filterByLabel(ArrayList<WMPromotionObject> items, String label) {
        ArrayList<WMPromotionObject> result = new ArrayList<>();
        for (WMPromotionObject item : items
        ) {
            // Label ids arrive as strings and are compared as Long; a non-numeric id throws
            // NumberFormatException, which applyTagFilter's catch logs.
            if ((item.getLabels() != null) && (item.getLabels().contains(Long.parseLong(label)))) {
                result.add(item);
            }
        }
        return result;
    }

    private ArrayList<WMPromotionObject> filterByCampaignType(ArrayList<WMPromotionObject> items, ArrayList selectedTick) {
        ArrayList<WMPromotionObject> result = new ArrayList<>();
        for (WMPromotionObject item : items
        ) {
            // Whenever a type tag is selected, an item with no class is dropped; Survey covers
            // both the native and the regular survey class.
            if ((item.getCls() != null) &&
                    ((selectedTick.contains("Smart Walk-Thru") && item.getCls().equals(CampaignClass.CampaignClassType.SWT))
                            || (selectedTick.contains("Walk-Thru") && item.getCls().equals(CampaignClass.CampaignClassType.WALKTHROUGH))
                            || (selectedTick.contains("ShoutOut") && item.getCls().equals(CampaignClass.CampaignClassType.PROMOTION))
                            || (selectedTick.contains("Launcher") && item.getCls().equals(CampaignClass.CampaignClassType.LAUNCHER))
                            || (selectedTick.contains("Survey") && ((item.getCls().equals(CampaignClass.CampaignClassType.NATIVE_SURVEY)) || (item.getCls().equals(CampaignClass.CampaignClassType.SURVEY)))))) {

                result.add(item);
            }

        }
        return result;
    }

    private GradientDrawable createCircleDrawable(String colorHex) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);

        // The dot is 23dp across and is built fresh for each bind.
        int size = ViewUtils2.dpToPx(23);
        drawable.setSize(size, size);
        drawable.setColor(Color.parseColor(colorHex));

        return drawable;
    }

    /**
     * "Published" and "Published by link" keep active items and "Not Published" keeps inactive
     * ones. Selecting a published tag and "Not Published" keeps every item.
     */
    private ArrayList<WMPromotionObject> filterByPublishState(ArrayList<WMPromotionObject> items, ArrayList selectedTick) {
        ArrayList<WMPromotionObject> result = new ArrayList<>();
        for (WMPromotionObject item : items
        ) {
            if (((selectedTick.contains("Published") || selectedTick.contains("Published by link")) && item.isActive()) ||
                    (selectedTick.contains("Not Published") && !item.isActive())) {
                result.add(item);
            }
        }
        return result;
    }

}
