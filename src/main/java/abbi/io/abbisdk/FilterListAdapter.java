/*
 * Builds the rows of a filter list from (type, label) entries. Each entry becomes a plain title, a
 * right-aligned action button, or a promotion row with an icon, a label and a check-box that shows
 * whether the label's name is in the checked list. getView picks the row kind from the entry's
 * type. For promotion rows it also sets the icon from the type: one of five bitmaps requested in
 * the constructor, an oval for two fixed color strings, or a square filled with the type parsed as
 * a color. The action button passes clicks to the listener given to setItemClickListener.
 * updateButtonTextColor recolors that button after the checked list changes.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import androidx.core.view.ViewCompat;

/**
 * Custom Adapter to load Filter types in the list view
 */
public class FilterListAdapter extends BaseAdapter {
    // Rows as (type, label) pairs: "Button", "Title" or a promotion type / color.
    private ArrayList<Pair<String, String>> items;
    /**
     * Used to create every view and to reach the resources needed for the bitmap drawables.
     */
    private Context context;

    /**
     * Image view of the most recently built promotion row. createPromotionRow replaces it, and
     * getView sets its drawable right after building that row.
     */
    private ImageView iconView;
    /**
     * Kept by reference, so changes the caller makes show up on the next getView or
     * updateButtonTextColor call. A promotion row is checked when the part of its label before "
     * (" is in this list.
     */
    private ArrayList<String> checkedNames;
    /**
     * May stay null; a click on the action button is then only logged and tracked.
     */
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * Button of the most recently built button row. updateButtonTextColor only recolors this one.
     */
    private Button actionButton;

    // Bitmap images
    private BitmapHolder walkThruImages;
    private BitmapHolder swtImages;
    private BitmapHolder shoutOutImages;
    private BitmapHolder launcherImages;
    private BitmapHolder surveyImages;

    /**
     * Stores both lists by reference, then requests one icon per promotion type before any row is
     * built.
     */
    public FilterListAdapter(Context context, ArrayList<Pair<String, String>> items, ArrayList<String> checkedNames) {
        this.context = context;
        this.items = items;

        this.checkedNames = checkedNames;

        // getView reads each holder through getBitmap every time it builds a row and wraps the
        // result in a new drawable; nothing is cached.
        walkThruImages = new BitmapHolder();
        swtImages = new BitmapHolder();
        shoutOutImages = new BitmapHolder();
        launcherImages = new BitmapHolder();
        surveyImages = new BitmapHolder();

        ImageLoader.getInstance().load(IconPaths.walkthruPath, walkThruImages);
        ImageLoader.getInstance().load(IconPaths.smartWalkthruPath, swtImages);
        ImageLoader.getInstance().load(IconPaths.shoutoutPath, shoutOutImages);
        ImageLoader.getInstance().load(IconPaths.launcherPath, launcherImages);
        ImageLoader.getInstance().load(IconPaths.surveyPath, surveyImages);
    }

    @Override
    public int getCount() {
        // Title and button entries count as rows too.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }


    /* create a text field and return */
    private RelativeLayout createTitleRow(String title) {
        // 15 dp converted to pixels, used on all four sides of the title text.
        int padding = ViewUtils2.dpToPx(15);

        RelativeLayout titleLayout = new RelativeLayout(context);

        TextView titleHint = new TextView(context);
        titleHint.setText(title);
        titleHint.setTextColor(Color.GRAY);
        titleHint.setTextSize(16);
        titleHint.setBackgroundColor(Color.WHITE);
        titleHint.setPadding(padding, padding, padding, padding);
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleHint.setLayoutParams(titleLayoutParams);
        titleLayout.addView(titleHint);

        return titleLayout;
    }

    /* create a button and set it on click listener */
    private RelativeLayout createButtonRow(String buttonHint) {
        int padding = ViewUtils2.dpToPx(15);

        RelativeLayout buttonLayout = new RelativeLayout(context);


        LinearLayout layoutButton = new LinearLayout(context);

        ViewGroup.LayoutParams btnLayoutLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutButton.setOrientation(LinearLayout.VERTICAL);
        layoutButton.setLayoutParams(btnLayoutLayoutParams);
        layoutButton.setBackgroundColor(Color.WHITE);
        // Right gravity on the vertical container pushes the button to the right edge; the
        // button's own right gravity aligns its text.
        layoutButton.setGravity(Gravity.RIGHT);
        actionButton = new Button(context);
        actionButton.setText(buttonHint);

        actionButton.setTextSize(14);
        actionButton.setBackgroundColor(Color.TRANSPARENT);
        actionButton.setPadding(padding, padding, padding, padding);
        actionButton.setGravity(Gravity.RIGHT);

        // Gray means nothing is checked yet. Otherwise the default text color stays until
        // updateButtonTextColor sets black.
        if (checkedNames.isEmpty()) {
            actionButton.setTextColor(Color.GRAY);
        }

        LinearLayout.LayoutParams filterActionButtonLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        actionButton.setLayoutParams(filterActionButtonLayoutParams);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The list-item callback is reused with a null parent and view and a position and
                // id of 0, so listeners must not rely on those arguments.
                if (itemClickListener != null)
                    itemClickListener.onItemClick(null, null, 0, 0);
                Logger2.debug("");
                // Reports the click to the analytics helper after the listener has run.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        layoutButton.addView(actionButton);

        buttonLayout.addView(layoutButton);

        return buttonLayout;
    }

    /**
     * Fills an oval 23 dp wide and high with the given color. Color.parseColor throws
     * IllegalArgumentException for a string it cannot parse, and getView catches and logs that.
     */
    private GradientDrawable createOvalDrawable(String colorHex) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        int radius = ViewUtils2.dpToPx(23);
        shape.setSize(radius, radius);
        shape.setColor(Color.parseColor(colorHex));
        return shape;
    }

    /**
     * Same 23 dp size and color parsing as createOvalDrawable, but drawn as a square.
     */
    private GradientDrawable createRectDrawable(String colorHex) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        int radius = ViewUtils2.dpToPx(23);
        shape.setSize(radius, radius);
        shape.setColor(Color.parseColor(colorHex));
        return shape;
    }

    /**
     * Call after changing checkedNames: the button turns black when anything is checked and gray
     * when nothing is. Does nothing before the first button row is built.
     */
    public void updateButtonTextColor() {
        if (actionButton != null) {
            if (checkedNames.isEmpty()) {
                actionButton.setTextColor(Color.GRAY);
            } else {
                actionButton.setTextColor(Color.BLACK);
            }
        }
    }

    /* promotion row includes a logo, text label and check-box.*/
    private RelativeLayout createPromotionRow(String promoted) {
        // 5 dp in pixels, used for the vertical row padding, the title's side padding, the
        // check-box padding (doubled on its right) and the gap before the check-box.
        int padding = ViewUtils2.dpToPx(5);

        RelativeLayout promotionItemLayout = new RelativeLayout(context);
        // Blocks focus for the children, and the check-box below is made non-focusable and
        // non-clickable. Taps therefore reach the list item, and the check-box only shows state.
        promotionItemLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // The horizontal padding is 7 raw pixels, not dp.
        promotionItemLayout.setPadding(7, padding, 7, padding);

        LinearLayout promotionLayout = new LinearLayout(context);
        promotionLayout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout promotionIconContainerLayout = new LinearLayout(context);
        LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        // 15 dp of padding on every side of the icon.
        int iconRadius = ViewUtils2.dpToPx(15);
        promotionIconContainerLayout.setPadding(iconRadius, iconRadius, iconRadius, iconRadius);
        iconLayoutParams.gravity = Gravity.CENTER;
        promotionIconContainerLayout.setLayoutParams(iconLayoutParams);
        iconView = new ImageView(context);
        // The icon and title ids are the ones the item adapters look up with findViewById. The
        // check-box id set further down is the target of the LEFT_OF rule.
        iconView.setId(R.id.abbi_walk_power_mode_image_view);
        promotionIconContainerLayout.addView(iconView);


        LinearLayout promotionTitleContainerLayout = new LinearLayout(context);
        ViewGroup.LayoutParams titleContainerLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        promotionTitleContainerLayout.setOrientation(LinearLayout.VERTICAL);

        promotionTitleContainerLayout.setPadding(padding, 0, padding, 0);
        promotionTitleContainerLayout.setLayoutParams(titleContainerLayoutParams);


        TextView titleView = new TextView(context);
        titleView.setFocusable(false);
        titleView.setFocusableInTouchMode(false);
        titleView.setClickable(false);
        titleView.setId(R.id.abbi_walk_power_mode_promotion_title_row_list);
        titleView.setText(promoted);

        // Wrapped so that a failure is logged instead of stopping the row from being built.
        try {
            ViewCompat.setElevation(titleView, 0);
        } catch (Throwable e) {
            Logger2.error(e.getMessage());
        }
        titleView.setTextColor(Color.parseColor(Colors.darkGrayColor));
        titleView.setTextSize(20);

        RelativeLayout.LayoutParams promotionTitleLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(promotionTitleLayoutParams);
        promotionTitleContainerLayout.addView(titleView);


        promotionLayout.addView(promotionIconContainerLayout);
        promotionLayout.addView(promotionTitleContainerLayout);

        promotionLayout.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams filterLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);


        // The direction settings and both placement rules are applied only on API 17 and later.
        if (Build.VERSION.SDK_INT >= 17) {

            try {
                // Forcing left-to-right keeps the icon and label on the left, opposite the
                // right-pinned check-box, even in right-to-left locales.
                promotionItemLayout.setLayoutDirection(ViewGroup.LAYOUT_DIRECTION_LTR);
            } catch (Throwable tr) {
                Logger2.error(tr.getMessage());
            }
            promotionItemLayout.setTextDirection(View.TEXT_DIRECTION_LTR);
            // Keeps the icon and label block left of the check-box so a long label cannot run
            // under it; the rule resolves by id once the check-box is added below. For the start
            // rule, -1 is RelativeLayout.TRUE.
            filterLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.abbi_walk_power_mode_check_box_view);
            filterLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, -1);

        }
        promotionLayout.setLayoutParams(filterLayoutParams);
        // The same params object is already set on the view, so the right margin added here still
        // applies at layout.
        filterLayoutParams.setMargins(0, 0, padding, 0);
        promotionItemLayout.addView(promotionLayout);


        CheckBox check = new CheckBox(context);

        check.setGravity(Gravity.CENTER);
        check.setId(R.id.abbi_walk_power_mode_check_box_view);
        check.setPadding(padding, padding, padding * 2, padding);
        RelativeLayout.LayoutParams layoutParams = support.LayoutParamsFactory.createWithRule(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.CENTER_VERTICAL, -1);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        check.setLayoutParams(layoutParams);
        check.setFocusable(false);
        check.setFocusableInTouchMode(false);
        check.setClickable(false);

        // The label must hold the name, a space and then "(". For "Survey (3)", indexOf gives 7
        // and the name is "Survey". A label without "(" gives -1, substring throws, and getView
        // logs the failure.
        int lastIndex = promoted.indexOf("(");
        String name = promoted.substring(0, lastIndex - 1);

        if (checkedNames.contains(name)) { //select previously checked ones
            check.setChecked(true);
        }
        // The unchecked state is listed first. The first matching state set wins, so each state
        // gets its own tint.
        androidx.core.widget.CompoundButtonCompat.setButtonTintList(check, new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked}, // unchecked
                        new int[]{android.R.attr.state_checked}  // checked

                },
                new int[]{
                        Color.parseColor(Colors.borderGrayColor),
                        Color.parseColor(Colors.accentBlueColor),
                }
        ));

        promotionItemLayout.addView(check);
        promotionItemLayout.setBackgroundColor(Color.WHITE);
        return promotionItemLayout;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Starts as the recycled view, so getView returns it unchanged if building fails.
        // Otherwise a new row is built on every call and the recycled view is not reused.
        View resultToReturn = view;
        try {
            Pair<String, String> item = items.get(position);
            switch (item.first) {
                case "Button": {
                    resultToReturn = createButtonRow(item.second);
                }
                break;
                case "Title": {
                    resultToReturn = createTitleRow(item.second);
                }
                break;
                default: {
                    // The row is assigned before its icon is set, so a failure in the icon code
                    // below still returns the row, just without an icon.
                    resultToReturn = createPromotionRow(item.second);
                    String key = item.first;

                    if (null == iconView) {
                        break;
                    }

                    // Named types use their bitmap and the two color strings get an oval. Any
                    // other type is parsed as a color and drawn as a square, so a type that cannot
                    // be parsed leaves the icon empty and logs an error.
                    switch (key) {
                        case "WalkThru": {
                            iconView.setImageDrawable(new BitmapDrawable(context.getResources(), walkThruImages.getBitmap()));
                        }
                        break;
                        case "SWT": {
                            iconView.setImageDrawable(new BitmapDrawable(context.getResources(), swtImages.getBitmap()));
                        }
                        break;
                        case "ShoutOut": {
                            iconView.setImageDrawable(new BitmapDrawable(context.getResources(), shoutOutImages.getBitmap()));
                        }
                        break;
                        case "Launcher": {
                            iconView.setImageDrawable(new BitmapDrawable(context.getResources(), launcherImages.getBitmap()));
                        }
                        break;
                        case "Survey": {
                            iconView.setImageDrawable(new BitmapDrawable(context.getResources(), surveyImages.getBitmap()));
                        }
                        break;
                        case "#FF00EB97":
                        case "#FFFF6060": {
                            iconView.setImageDrawable(createOvalDrawable(item.first));
                        }
                        break;
                        default: {
                            iconView.setImageDrawable(createRectDrawable(item.first));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Catches failures from any row kind, such as a bad position, a label without "(" or a
            // color that cannot be parsed, and logs them with a fixed prefix.
            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.of("Failed to create filter ")));
        }
        return resultToReturn;
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * Static accessor for the listener; returns null if none was set.
     */
    public static AdapterView.OnItemClickListener getItemClickListener(FilterListAdapter filterListAdapter) {
        return filterListAdapter.itemClickListener;
    }
}
