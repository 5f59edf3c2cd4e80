/*
 * Builds one home-screen tile (icon, title, tip count, and optionally a switch row or right-hand
 * text), inflating a layout chosen from application flags and theme checks. A caller creates the
 * item either with a context constructor or with the no-arg constructor followed by one of the
 * init methods, chains setters, then calls getView or getViewWithPadding. Before that first build
 * the setters only record values in an ItemData object. The build applies icon, title, layout
 * params and click listener in that order and sets initialized, after which the same setters
 * change the views directly.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.net2.Point2;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.ADAS.ADASActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.util5.NetworkUtils;
import event.HomeTabEvent;
import prefs.PreferenceHelper;
import skin.SkinLoader;
import display.DensityUtils;
import event.EventBus;
import app.util5.StringUtils;
import app.util5.AppUtils;
import util.ModuleConfig;

public final class HomeItemView extends Point2 {
    /**
     * Set by getView or getViewWithPadding after the first build; setters check it to choose
     * between storing in itemData and changing views at once.
     */
    public boolean initialized = false;
    /**
     * applyTextStyle reads this: true gives the title a left padding of the
     * home_page_item_padding_value dimension, false clears all padding.
     */
    public boolean hasLeftPadding = false;
    public Context context;
    public ImageView badgeIcon;
    public TextView titleText;
    public ImageView newIcon;
    public LinearLayout rootView;
    public ImageView iconView;
    /**
     * Holds the deferred values; each constructor that inflates a layout and each init method
     * creates a fresh one.
     */
    public HomeItemView.ItemData itemData;
    public TextView tipNum;
    public LinearLayout rightArea;
    public TextView rightText;
    /**
     * Kept so the first build can bind it; setClickListener updates it whether or not the view is
     * built.
     */
    public View.OnClickListener onClickListener;
    /**
     * The switch row and its parts are looked up only in the red-new-theme branch of the context
     * constructor, and setSwitchState relies on them.
     */
    public LinearLayout trunLayout;
    public ImageView trunImg;
    public ImageView trunImgGrey;
    public TextView trunText;

    /**
     * Picks the first matching layout in this order: adas1, eurodiagV3, esProject, red-new theme
     * unless the isRepairInfo preference is true, Audatex, red theme, lanvoria without throttle, a
     * NormalWebActivity context, the 2023 UI, then the default.
     */
    public HomeItemView(Context context, boolean... isPersonal) {
        super();
        this.context = context;
        if (GDApplication.adas1) {
            rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.home_page_item_adas, null);
        } else if (GDApplication.eurodiagV3) {
            rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.home_page_item_eurodiagv3, null);
            // Only the eurodiagV3 and esProject branches look up the right area and text that
            // setRightText uses.
            this.rightArea = rootView.findViewById(R.id.right_area);
            this.rightText = rootView.findViewById(R.id.tv_right_text);
        } else if (GDApplication.esProject) {
            rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.home_page_item_eurodiag, null);
            this.rightArea = rootView.findViewById(R.id.right_area);
            this.rightText = rootView.findViewById(R.id.tv_right_text);
        } else {
            if (AppUtils.isRedNewTheme(context) && !PreferenceHelper.getInstance(context).getBoolean("isRepairInfo", false)) {
                rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.home_page_item_red_new, null);
                trunLayout = rootView.findViewById(R.id.trun_layout);
                trunImg = rootView.findViewById(R.id.trun_img);
                trunImgGrey = rootView.findViewById(R.id.trun_img_grey);
                trunText = rootView.findViewById(R.id.trun_text);
            } else if (AppUtils.isAudatex(context)) {
                rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.home_page_item_audatex_new, null);
            } else if (AppUtils.isRedTheme(context)) {
                rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.home_page_item_red, null);
            } else {
                if (GDApplication.lanvoria && !GDApplication.throttle) {
                    rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.home_page_item_new_ui_main_lanvoria, null);
                } else if (context instanceof NormalWebActivity) {
                    rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.home_page_item_new_ui_main_nomarque, null);
                } else {
                    if (NetworkUtils.is2023Ui(context)) {
                        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.home_page_item_new_ui_main2023, null);
                    } else {
                        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.home_page_item_new_ui_main, null);
                    }
                }
            }
        }
        // A Torque build replaces whatever layout was picked above, so the lookups below run
        // against the Torque layout.
        if (NetworkUtils.isTorque()) {
            rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.home_page_item_new_ui_main_torque, null);
        }
        if (NetworkUtils.is2023Ui(context)) {
            final RelativeLayout home_edit_change = rootView.findViewById(R.id.home_edit_change);
            home_edit_change.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View v) {
                    // Posts HomeTabEvent 4117 with the value setTitleRes stored in x, except for
                    // tiles titled with the all_str, ai_diag or personal_infomation_local_diagnose
                    // strings, which post nothing. titleText is assigned later in this
                    // constructor, which works because the body runs only on a click.
                    if (!titleText.getText().toString().equals(context.getString(R.string.all_str)) && !titleText.getText().toString().equals(context.getString(com.launch.core.R.string.ai_diag)) && !titleText.getText().toString().equals(context.getString(com.launch.core.R.string.personal_infomation_local_diagnose))) {
                        EventBus.get(HomeTabEvent.class).post(4117, String.valueOf(x));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            ImageView home_edit_change_icon = rootView.findViewById(R.id.home_edit_change_icon);
        }
        newIcon = rootView.findViewById(R.id.new_icon);
        // Title and icon ids come from the androidx core R class, so every inflated layout needs
        // views with those ids for the calls below.
        titleText = rootView.findViewById(androidx.core.R.id.text);
        if (AppUtils.isDarkTheme(context)) {
            titleText.setTextColor(0xFFFFFFFF);
        }
        titleText.setGravity(81);
        TextView subTitle = rootView.findViewById(R.id.subtitle);
        tipNum = rootView.findViewById(R.id.tip_num);
        iconView = rootView.findViewById(androidx.core.R.id.icon);
        ImageView image_icon = rootView.findViewById(R.id.image_icon);
        itemData = new HomeItemView.ItemData();
        // Any isPersonal argument counts, even false, since only the array length is checked; the
        // null check covers layouts without that container.
        if (isPersonal.length > 0 && rootView.findViewById(abbi.io.abbisdk.R.id.container) != null) {
            rootView.findViewById(abbi.io.abbisdk.R.id.container).setBackgroundResource(0);
        }
        if (AppUtils.isAudatex(context)) {
            rootView.setBackground(null);
        }
        if (GDApplication.tenantSwitchTwo) {
            titleText.setTextSize(18);
        }
    }

    /**
     * Leaves context, itemData and every view null; one of initModule, initArtiMini, initArtiPad
     * or initPhoenix has to run before any setter or getView.
     */
    public HomeItemView() {
        super();
    }

    /**
     * Inflates the module_item layout and styles it from flags: maximus5 gives black bold text, a
     * large-icon config gives a 190 dp square icon with a 20 px top margin, and maxlite gives a
     * 100 dp icon with the title placed below it and pulled up 10 px by a negative margin. Both
     * icon branches can run, and maxlite's params then win.
     */
    public final HomeItemView initModule(Context context2, boolean... isPersonal) {
        this.context = context2;
        rootView = (LinearLayout) LayoutInflater.from(context2).inflate(R.layout.module_item, null);
        titleText = rootView.findViewById(androidx.core.R.id.text);
        View localModuleItemStyle = ModuleConfig.moduleItemView;
        if (GDApplication.maximus5) {
            abbi.io.abbisdk.q0_2.setTextColorRes(context2, R.color.black, titleText);
            titleText.setTypeface(null, Typeface.BOLD);
        }
        iconView = rootView.findViewById(androidx.core.R.id.icon);
        tipNum = rootView.findViewById(R.id.tip_num);
        if (ModuleConfig.isLargeIcon()) {
            RelativeLayout.LayoutParams paramsNor = new RelativeLayout.LayoutParams(DensityUtils.dp2px(190f), DensityUtils.dp2px(190f));
            paramsNor.setMargins(0, 20, 0, 0);
            paramsNor.addRule(14);
            iconView.setLayoutParams(paramsNor);
        }
        if (GDApplication.maxlite) {
            RelativeLayout.LayoutParams paramsNor = new RelativeLayout.LayoutParams(DensityUtils.dp2px(100f), DensityUtils.dp2px(100f));
            paramsNor.setMargins(0, 20, 0, 0);
            paramsNor.addRule(14);
            iconView.setLayoutParams(paramsNor);
            RelativeLayout.LayoutParams paramsText = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            paramsText.setMargins(0, -10, 0, 0);
            paramsText.addRule(14);
            paramsText.addRule(RelativeLayout.BELOW, androidx.core.R.id.icon);
            titleText.setLayoutParams(paramsText);
        }
        if (GDApplication.focusAdapt) {
            iconView.setFocusable(true);
        }
        // Created only after context2 is stored, because ItemData's constructor reads context.
        itemData = new HomeItemView.ItemData();
        if (isPersonal.length > 0) {
            rootView.setBackgroundResource(0);
        }
        return this;
    }

    /**
     * Loads the icon, then picks a tint: dark grey when europro5 is set without tint disabled,
     * when tint is forced, or on euromini for any icon but the two grey tool icons; otherwise
     * white in dark theme; otherwise none.
     */
    public final void applyIcon(int iconResId) {
        // An icon from SkinLoader takes precedence over the resource itself.
        Drawable specialIcon = SkinLoader.Holder.instance.getDrawable(null, null, iconResId);
        if (specialIcon != null) {
            iconView.setImageDrawable(specialIcon);
        } else {
            iconView.setImageResource(iconResId);
        }

        // The && terms bind tighter than ||, so the grey-icon exclusion applies only to euromini;
        // for example, on euromini the file explorer grey icon skips this branch and is tinted
        // white only in dark theme. An icon that enters here and is in the keep-list gets no
        // filter at all, not even the dark-theme white, because that branch is an else.
        if ((GDApplication.europro5 && !AppUtils.isIconTintDisabled(context) || AppUtils.isIconTintForced(context)) || GDApplication.euromini && (iconResId != R.drawable.tools_file_explorer_gray && iconResId != R.drawable.tools_google_translate_gray)) {
            // These icons keep their original colors
            if (iconResId == R.drawable.tools_battery_check_normal || iconResId == R.drawable.tools_multimeter_old || iconResId == R.drawable.tools_multimeter_new ||
            iconResId == R.drawable.tools_bst360 || iconResId == R.drawable.tools_sensor_old || iconResId == R.drawable.tools_sensor_new ||
            iconResId == R.drawable.tools_oscilloscope_old || iconResId == R.drawable.tools_oscilloscope_new || iconResId == R.drawable.home_page_maintenance_information_euro ||
            iconResId == R.drawable.home_page_personal_euro || iconResId == com.launch.core.R.drawable.home_page_report_euro || iconResId == R.drawable.icon_tpms_img_euro
            || iconResId == R.drawable.icon_prog3_euro || iconResId == R.drawable.tools_endoscopy_normal || iconResId == com.launch.core.R.drawable.newui_smartlink_remote_black
            || iconResId == com.launch.core.R.drawable.newui_smartlink_remote || iconResId == R.drawable.icon_twitter_black
            || iconResId == R.drawable.home_page_personal_euro || iconResId == R.drawable.icon_launch_europe_shop || iconResId == com.launch.core.R.drawable.tools_oscilloscope_o2_2) {
                // Do nothing to keep the icon as it is
            } else {
                // Converting the icon color to #3A3B3D
                int color = Color.parseColor("#3a3b3d");
                ImageView imageView = this.iconView;
                if (imageView != null) {
                    imageView.setColorFilter(color);
                }
            }
        } else if (AppUtils.isDarkTheme(context)){
            // Converting to white icon
            int white = Color.parseColor("#FFFFFF");
            ImageView imageView = this.iconView;
            if (imageView != null) {
                imageView.setColorFilter(white);
            }
        }
    }

    /**
     * Empty titles make the text INVISIBLE, so the tile keeps its space.
     */
    public final void setTitle(final String title) {
        if (!StringUtils.isEmpty(title)) {
            if (GDApplication.maxlite) {
                // For example, an 18-character title gives 14 sp, a 25-character one 12 sp, and a
                // 12-character one keeps the current size.
                if (title.length() >= 15 && title.length() <= 20) {
                    titleText.setTextSize(14);
                } else if (title.length() > 20) {
                    titleText.setTextSize(12);
                }
            } else if (AppUtils.isTwoLineTitle(context)) {
                // Two-line-title themes shrink the title to 24 sp only when the below container is
                // visible and the title has 25 or more characters.
                View container_below = rootView.findViewById(R.id.container_below);
                if(container_below != null && container_below.getVisibility() == View.VISIBLE && title.length() >= 25){
                    titleText.setTextSize(24);
                }
            }
            titleText.setVisibility(View.VISIBLE);
            // eurodiagV3 shows the title upper-cased on screen only; itemData.title is not touched
            // here.
            if(GDApplication.eurodiagV3 && !TextUtils.isEmpty(title)){
                titleText.setText(title.toUpperCase());
            }else{
                titleText.setText(title);
            }
            titleText.getContext();
            String[] euroConfig = AppUtils.EURO_CONFIG;
            // These project colors apply after the constructor's dark-theme white, so they
            // override it.
            if (GDApplication.blockChainProject) {
                titleText.setTextColor(titleText.getResources().getColor(R.color.black));
            } else if (GDApplication.magnetiProject) {
                titleText.setTextColor(titleText.getResources().getColor(R.color.textcolr_002c77));
            }
            // Two-line themes reserve two lines and center the text, replacing the gravity set
            // earlier.
            if (AppUtils.isTwoLineTitle(context)) {
                titleText.setMinLines(2);
                titleText.setGravity(Gravity.CENTER);
            }
        } else {
            titleText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the switch row with ON in the red_blue_bg color and the colored image, or OFF in the
     * dialog text color with the grey image, so only one image is visible at a time.
     */
    public final void setSwitchState(boolean state) {
        trunLayout.setVisibility(View.VISIBLE);
        if (state) {
            trunText.setText("ON");
            abbi.io.abbisdk.q0_2.setTextColorRes(context, R.color.red_blue_bg, trunText);
            trunImg.setVisibility(View.VISIBLE);
            trunImgGrey.setVisibility(View.GONE);
        } else {
            trunText.setText("OFF");
            abbi.io.abbisdk.q0_2.setTextColorRes(context, R.color.basedialog_main_text_color, trunText);
            trunImg.setVisibility(View.GONE);
            trunImgGrey.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Upper-cases the text first under tenantSwitchTwo. Before the build it only stores the text
     * in itemData.title, which applyTextStyle later reads; after the build it calls setTitle and
     * leaves itemData.title unchanged.
     */
    public final HomeItemView setLabel(String text) {
        if (GDApplication.tenantSwitchTwo) {
            text = text.toUpperCase();
        }
        if (initialized) {
            setTitle(text);
        } else {
            itemData.title = text;
        }
        return this;
    }

    /**
     * Resets padding, gravity and typeface. With the centered-title setting, and with none of an
     * ADAS context, Audatex, asTech, esProject or throttle, the title is stretched to fill its
     * parent and centered, overriding the given gravity.
     */
    public final HomeItemView applyTextStyle(int gravity, Typeface typeface, int sizeSp) {
        if (hasLeftPadding) {
            titleText.setPadding((int) context.getResources().getDimension(R.dimen.home_page_item_padding_value), 0, 0, 0);
        } else {
            titleText.setPadding(0, 0, 0, 0);
        }
        titleText.setGravity(gravity);
        titleText.setTypeface(typeface);
        if (NetworkUtils.isCenteredTitle()) {
            if (!(this.context instanceof ADASActivity) && !AppUtils.isAudatex(context) && !GDApplication.asTech && !GDApplication.esProject && !GDApplication.throttle) {
                RelativeLayout.LayoutParams titleTextParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                titleText.setLayoutParams(titleTextParam);
                titleText.setGravity(Gravity.CENTER);
            }
        }
        // A sizeSp of 0 keeps the current size.
        if (sizeSp != 0) {
            titleText.setTextSize(sizeSp);
        }
        // Titles of 25 or more characters override the requested size: 24 sp in two-line themes
        // when the below container is visible, then 22 sp for full-width items. If both apply, 22
        // sp wins because it runs last.
        if (AppUtils.isTwoLineTitle(context)) {
            View container_below = rootView.findViewById(R.id.container_below);
            String title = itemData.title;
            if(container_below != null && container_below.getVisibility() == View.VISIBLE && title.length() >= 25){
                titleText.setTextSize(24);
            }
        }
        if (AppUtils.isFullWidthItem(context)) {
            String title = itemData.title;
            if (title != null && title.length() >= 25) {
                titleText.setTextSize(22);
            }
        }
        return this;
    }

    /**
     * On maxlite only the icon receives clicks; elsewhere the whole tile does.
     */
    public final void bindClickListener(View.OnClickListener onclick) {
        if (GDApplication.maxlite) {
            iconView.setOnClickListener(onclick);
        } else {
            rootView.setOnClickListener(onclick);
        }
    }

    /**
     * Builds the plain "other" tile: no flag or theme picks the layout, and no background, color
     * or text-size adjustments are made.
     */
    public HomeItemView(Context context2) {
        super();
        this.context = context2;
        // The "other" tile's root is the RelativeLayout the grid adapters take; here it sits in a
        // LinearLayout root.
        rootView = new LinearLayout(context2);
        LayoutInflater.from(context2).inflate(R.layout.home_page_item_other, rootView, true);
        newIcon = rootView.findViewById(R.id.new_icon);
        titleText = rootView.findViewById(androidx.core.R.id.text);
        TextView myQu = rootView.findViewById(R.id.subtitle);
        tipNum = rootView.findViewById(R.id.tip_num);
        iconView = rootView.findViewById(androidx.core.R.id.icon);
        itemData = new HomeItemView.ItemData();
    }

    /**
     * The first call applies the stored icon, title, weight with margin, and listener in that
     * order, then sets initialized; later calls return the same root without reapplying anything.
     * Values never set reach the build with their defaults, such as weight 1 and margin 0.
     */
    public final View getView() {
        if (!initialized) {
            applyIcon(itemData.iconRes);
            setTitle(itemData.title);
            // applyLayoutParams writes the same weight and margin back into itemData.
            applyLayoutParams(itemData.weight, itemData.x);
            bindClickListener(onClickListener);
            initialized = true;
        }
        return rootView;
    }

    /**
     * Inflates the ArtiMini tile layout after the no-arg constructor, replacing any earlier root
     * and item data; any isPersonal argument clears the background.
     */
    public final HomeItemView initArtiMini(Context context2, boolean... isPersonal) {
        this.context = context2;
        rootView = (LinearLayout) LayoutInflater.from(context2).inflate(R.layout.home_page_item_artimini, null);
        titleText = rootView.findViewById(androidx.core.R.id.text);
        TextView myQu = rootView.findViewById(R.id.subtitle);
        tipNum = rootView.findViewById(R.id.tip_num);
        iconView = rootView.findViewById(androidx.core.R.id.icon);
        itemData = new HomeItemView.ItemData();
        if (isPersonal.length > 0) {
            rootView.setBackgroundResource(0);
        }
        return this;
    }

    /**
     * Same as initArtiMini but with the ArtiPad item layout.
     */
    public final HomeItemView initArtiPad(Context context2, boolean... isPersonal) {
        this.context = context2;
        rootView = (LinearLayout) LayoutInflater.from(context2).inflate(R.layout.home_page_artipad_item, null);
        titleText = rootView.findViewById(androidx.core.R.id.text);
        LinearLayout root_item_view = rootView.findViewById(R.id.root_item_view);
        TextView myQu = rootView.findViewById(R.id.subtitle);
        tipNum = rootView.findViewById(R.id.tip_num);
        iconView = rootView.findViewById(androidx.core.R.id.icon);
        itemData = new HomeItemView.ItemData();
        if (isPersonal.length > 0) {
            rootView.setBackgroundResource(0);
        }
        return this;
    }

    /**
     * Same one-time build as getView, but sets 5 px padding on the left and right on every call,
     * replacing whatever padding the root had.
     */
    public final View getViewWithPadding() {
        if (!initialized) {
            applyIcon(itemData.iconRes);
            setTitle(itemData.title);
            applyLayoutParams(itemData.weight, itemData.x);
            bindClickListener(onClickListener);
            initialized = true;
        }
        rootView.setPadding(5, 0, 5, 0);
        return rootView;
    }

    /**
     * The Phoenix layout has top and bottom title views. This hides the top one and the below
     * container and uses the bottom one as titleText, so setTitle's two-line size rule, which
     * needs a visible container_below, never shrinks these tiles.
     */
    public final HomeItemView initPhoenix(Context context2, boolean... isPersonal) {
        this.context = context2;
        rootView = (LinearLayout) LayoutInflater.from(context2).inflate(R.layout.home_page_item_phoenixpro, null);
        rootView.findViewById(R.id.container_below).setVisibility(View.GONE);
        rootView.findViewById(R.id.text_top).setVisibility(View.GONE);
        titleText = rootView.findViewById(R.id.text_bottom);
        titleText.setVisibility(View.VISIBLE);
        rootView.setPadding(5, 0, 5, 0);
        TextView myQu = rootView.findViewById(R.id.subtitle);
        tipNum = rootView.findViewById(R.id.tip_num);
        iconView = rootView.findViewById(androidx.core.R.id.icon);
        itemData = new HomeItemView.ItemData();
        if (isPersonal.length > 0) {
            rootView.setBackgroundResource(0);
        }
        return this;
    }

    /**
     * Applies the icon at once after the build and otherwise defers it to getView; the id is
     * copied to y either way.
     */
    public final HomeItemView setIcon(int resId) {
        y = resId;
        if (initialized) {
            applyIcon(resId);
        } else {
            itemData.iconRes = resId;
        }
        return this;
    }

    /**
     * After the build the listener is bound at once. It is stored either way, so a listener set
     * before the build is bound by getView.
     */
    public final HomeItemView setClickListener(View.OnClickListener listener) {
        if (initialized) {
            bindClickListener(listener);
        }
        onClickListener = listener;
        return this;
    }

    /**
     * The null check covers the no-arg constructor before an init method has inflated a root.
     */
    public final HomeItemView setTranslucentBackground(){
        if(rootView != null){
            rootView.setBackgroundResource(R.drawable.textview_shape_translucent15_home_euro2024);
        }
        return this;
    }

    /**
     * Replaces the icon's layout params with wrap-content size and zero margins, which drops any
     * size set by initModule. The top padding is applied only in two-line-title themes.
     */
    public final void centerIcon(int paddingTop) {
        RelativeLayout.LayoutParams paramsNor = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsNor.setMargins(0, 0, 0, 0);
        paramsNor.addRule(13);
        iconView.setLayoutParams(paramsNor);
        if (AppUtils.isTwoLineTitle(context)) {
            iconView.setPadding(0, paddingTop, 0, 0);
        }
    }

    /**
     * Zero or negative counts hide the badge with GONE, freeing its space; for example, 3 shows
     * "3".
     */
    public final void setTipNum(int count) {
        if (count > 0) {
            tipNum.setVisibility(View.VISIBLE);
            tipNum.setText(String.valueOf(count));
        } else {
            tipNum.setVisibility(View.GONE);
        }
    }

    // Values held until the view is built by getView()
    public final class ItemData {
        public int iconRes;
        public String title;
        /**
         * Layout weight for the tile; the default of 1 gives a tile an equal share next to other
         * default tiles.
         */
        public float weight = 1;
        /**
         * Margin in pixels that the build passes to applyLayoutParams, default 0.
         */
        public int x;

        /**
         * Being an inner class, each instance reads the outer context here, so context has to be
         * assigned before an ItemData is created.
         */
        public ItemData() {
            float marginTop = context.getResources().getDimension(R.dimen.home_page_margin_top);
        }
    }

    /**
     * Reuses the title's current layout params, so only the width changes and height and margins
     * stay as they were.
     */
    public final HomeItemView setFullWidth(){
        ViewGroup.LayoutParams param = titleText.getLayoutParams();
        param.width = -1;
        titleText.setLayoutParams(param);
        return this;
    }

    /**
     * Records weight and margin in itemData, then gives the root LinearLayout params with the same
     * margin in pixels on all four sides. Width is 0 so the weight divides a horizontal row, or
     * match-parent for full-width items. For example, weight 2 and margin 8 beside a weight-1 tile
     * takes two thirds of the row's spare width, with 8 px on each side.
     */
    public final void applyLayoutParams(float weight, int margin) {
        itemData.weight = weight;
        itemData.x = margin;
        float v = context.getResources().getDimension(R.dimen.home_page_item_padding_value);
        LinearLayout.MarginLayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weight);
        if( AppUtils.isFullWidthItem(context)){
            param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, weight);
        }
        param.setMargins(margin, margin, margin, margin);
        rootView.setLayoutParams(param);
    }


    /**
     * Shows the right area with the given weight and sets its text; when the layout lacks these
     * views, both steps are skipped.
     */
    public final HomeItemView setRightText(CharSequence text, float weight) {
        if (this.rightArea != null) {
            this.rightArea.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams rightAreaParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weight);
            this.rightArea.setLayoutParams(rightAreaParams);
        }
        if(rightText != null){
            this.rightText.setText(text);
        }
        return this;
    }

    /**
     * Keeps the resource id in x, which the 2023 edit toggle posts, then resolves the string and
     * passes it through setLabel.
     */
    public final HomeItemView setTitleRes(int resId) {
        x = resId;
        setLabel(this.context.getString(resId));
        return this;
    }

    /**
     * Before the build it only stores the values for getView to apply; after the build it applies
     * them at once.
     */
    public final HomeItemView setWeightAndMargin(float weight, int margin) {
        if (initialized) {
            applyLayoutParams(weight, margin);
        } else {
            itemData.weight = weight;
            itemData.x = margin;
        }
        return this;
    }
}
