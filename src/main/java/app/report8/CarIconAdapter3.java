/*
 * Feeds a vlayout DelegateAdapter section with a grid of vehicle tiles whose first position is
 * reserved for an auto-detect tile, so every list index is the adapter position minus one. Data
 * arrives through the DtcReadListener callbacks: onReadResult optionally filters the icon list by
 * a search query and hands the result to onFinished, which stores it, sets the count to list size
 * plus one and refreshes the grid. computeLayoutParams has to run before binding for tiles to get
 * a computed size. setHeavyDuty and setItemClickListener should also be called first, because
 * onBindViewHolder reads their values on every bind. The currentItem field carries the row being
 * bound through one onBindViewHolder call, driving labels, badge and name styling.
 */
package app.report8;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cardata.CarIcon;
import app.util5.NetworkUtils;
import app.diagnose.report.DtcReadListener;
import app.diagnose.ui2.SoftIdRegistry;
import app.util2.LocaleUtils;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.SuperActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnosticSoftwareClearActivity;
import display.DensityUtils;
import app.util5.PinyinAbbrHelper;
import util.ResourceUtils;
import pinyin.PinyinHelper;
import prefs.PreferenceHelper;
import app.util5.AppUtils;
import app.util5.HandlerUtils;
import app.util5.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

// Adapter for the car icon (vehicle selection) grid in the diagnostics screen
public final class CarIconAdapter3 extends com.alibaba.android.vlayout.DelegateAdapter.Adapter implements DtcReadListener {
    public final Context context;
    public final com.alibaba.android.vlayout.LayoutHelper layoutHelper;
    /**
     * Number of grid positions including the leading auto-detect tile; onFinished and
     * setDataWithTypeface keep it at list size plus one, but assignItems leaves it untouched.
     */
    public int itemCount;
    public List<CarIcon> items;
    public RelativeLayout.LayoutParams itemLayoutParams;
    /**
     * Row being bound: set from items at position minus one in onBindViewHolder and read later in
     * the same call for the top badge and name text, so at position zero it still holds whichever
     * row was bound before.
     */
    public CarIcon currentItem;
    /**
     * Computed once at construction from the app language; when true the new-energy and diesel
     * labels stay hidden on every tile.
     */
    public boolean nonChineseLocale = false;
    /**
     * When set, the MT_ label is hidden and the throttle style recolours tiles; rows bound before
     * a change keep their old look until rebound.
     */
    public boolean heavyDuty = false;
    /**
     * Applied to the name and auto-detect texts on every bind when non-null; only
     * setDataWithTypeface assigns it.
     */
    public Typeface typeface;
    /**
     * Read once at construction; in computeLayoutParams it reduces how much is trimmed from tile
     * heights in the five- and six-column cases.
     */
    public final boolean isCompact;
    /**
     * Click and long-press handlers are attached to a row only if this is non-null when that row
     * is bound.
     */
    public OnItemClickListener itemClickListener;
    /**
     * itemCount is used as given until a list arrives through onFinished or setDataWithTypeface.
     */
    public CarIconAdapter3(Context context, com.alibaba.android.vlayout.LayoutHelper layoutHelper, int itemCount) {
        new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 300);
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.itemCount = itemCount;
        this.nonChineseLocale = !LocaleUtils.getLanguage().equalsIgnoreCase("zh");
        this.isCompact = NetworkUtils.isCompactMode();
    }

    @Override
    public final com.alibaba.android.vlayout.LayoutHelper onCreateLayoutHelper() {
        return this.layoutHelper;
    }

    /**
     * Computes one tile size for the given column count and stores it for onBindViewHolder; counts
     * other than 4 to 7 leave any earlier itemLayoutParams in place. The usable width is the
     * window width less two outer spacings, and when AppUtils.shrinkIconHeight is true the height
     * is the width minus a fixed pixel amount that depends on the case.
     */
    public final void computeLayoutParams(int columnCount) {
        int spacing;
        // Spacing is either a scaled 10 or the caricon_spacing dimension converted from dp to
        // pixels.
        if (GDApplication.maximus4) {
            spacing = DensityUtils.scaleToPx(10.0F);
        }else {
            spacing = DensityUtils.dpToPx(NetworkUtils.getDimenSize(this.context, R.dimen.caricon_spacing));
        }
        // On API 24 and later, when the hosting activity's parent is in multi-window mode, the
        // activity's title width is used instead of the screen width; a zero result falls back to
        // the screen width below.
        int windowWidth = 0;
        if (Build.VERSION.SDK_INT >= 24 && (this.context instanceof BaseActivity)
                && ((BaseActivity) this.context).getParent() != null
                && ((BaseActivity) this.context).getParent().isInMultiWindowMode()) {
            windowWidth = ((BaseActivity) this.context).getTitleWidth();
        }
        if (windowWidth == 0) {
            // This cast requires the adapter's context to be an Activity.
            windowWidth = DensityUtils.getScreenSize((Activity) this.context)[0];
        }
        switch (columnCount) {
            case 4:
                int width4 = abbi.io.abbisdk.r0_2.itemSize(spacing, 3, windowWidth - spacing * 2, 4);
                this.itemLayoutParams = new RelativeLayout.LayoutParams(width4, AppUtils.shrinkIconHeight() ? width4 - 60 : width4);
                return;
            case 5:
                // With split size 67 on API 24 or later the five-column tile is square and sized
                // by the itemSize helper like the other cases.
                if (Build.VERSION.SDK_INT >= 24 && SuperActivity.splitSize == 67) {
                    final int width5 = abbi.io.abbisdk.r0_2.itemSize(spacing, 4, windowWidth - spacing * 2, 5);
                    this.itemLayoutParams = new RelativeLayout.LayoutParams(width5, width5);
                    return;
                }
                // Example: a 1080 px window with 20 px spacing gives (1080 - 40 - 80) / 5 = 192,
                // so the tile is 193 wide and, when shrinking, 133 high on padxPro or compact
                // devices or 73 otherwise.
                final int width5 = (windowWidth - spacing * 2 - spacing * 4) / 5;
                this.itemLayoutParams = new RelativeLayout.LayoutParams(width5 + 1, AppUtils.shrinkIconHeight()
                        ? width5 + 1 - ((GDApplication.padxPro || this.isCompact) ? 60 : 120) : width5 + 1);
                return;
            case 6:
                final int width6 = abbi.io.abbisdk.r0_2.itemSize(spacing, 5, windowWidth - spacing * 2, 6);
                this.itemLayoutParams = new RelativeLayout.LayoutParams(width6, AppUtils.shrinkIconHeight()
                        ? width6 - (this.isCompact ? 30 : 60) : width6);
                return;
            case 7:
                final int width7 = abbi.io.abbisdk.r0_2.itemSize(spacing, 6, windowWidth - spacing * 2, 7);
                this.itemLayoutParams = new RelativeLayout.LayoutParams(width7, AppUtils.shrinkIconHeight() ? width7 - 30 : width7);
                return;
        }
    }

    /**
     * Takes a raw list index, not an adapter position; a caller working from grid positions must
     * subtract one for the auto-detect tile. Returns null when there is no list or the index is
     * negative.
     */
    public final Object getItem(int index) {
        return (this.items == null || index < 0) ? null : this.items.get(index);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final CarIconHolder carIconHolder = (CarIconHolder) viewHolder;
        if (this.itemClickListener != null) {
            carIconHolder.itemView.setOnClickListener(new FlowLabelItem(this, carIconHolder));
            HandlerUtils.setLongPressListener(new Handler(), carIconHolder.itemView, new AddToTableListener(this, carIconHolder));
        }
        if (this.typeface != null) {
            carIconHolder.autoDetectTextView.setTypeface(this.typeface);
            carIconHolder.carNameEnView.setTypeface(this.typeface);
        }
        // Position zero becomes the auto-detect tile with the name and every label hidden; other
        // positions are bound from items at position minus one.
        if (AppUtils.showsAutoDetectIcon(this.context)) {
            if (position == 0) {
                carIconHolder.autoDetectTextView.setTextSize(NetworkUtils.getDimenSize(this.context, R.dimen.diag_title_textsize));
                carIconHolder.autoDetectLayout.setVisibility(View.VISIBLE);
                carIconHolder.carNameEnView.setVisibility(View.GONE);
                carIconHolder.diagnosticForView.setVisibility(View.GONE);
                carIconHolder.byLaunchView.setVisibility(View.GONE);
                carIconHolder.newEnergyLabelView.setVisibility(View.GONE);
                carIconHolder.heavyTruckLabelView.setVisibility(View.GONE);
                carIconHolder.dieselCarLabelView.setVisibility(View.GONE);
                carIconHolder.mtLabelView.setVisibility(View.GONE);
            } else if (this.items != null && position > 0) {
                this.currentItem = this.items.get(position - 1);
                // The four label views are only touched when the inflated layout provides all of
                // them.
                if (!(carIconHolder.heavyTruckLabelView == null || carIconHolder.newEnergyLabelView == null || carIconHolder.dieselCarLabelView == null || carIconHolder.mtLabelView == null)) {
                    // The heavy-truck label needs a non-empty area id in the heavy-duty set, is
                    // suppressed in throttle builds, and in padvEn builds appears only on
                    // DiagnosticSoftwareClearActivity.
                    if (this.currentItem != null && !StringUtils.isEmpty(this.currentItem.areaId) && SoftIdRegistry.isHeavyDutyId(this.currentItem.areaId)
                            && !GDApplication.throttle && (!GDApplication.padvEn || this.context instanceof DiagnosticSoftwareClearActivity)) {
                        carIconHolder.heavyTruckLabelView.setVisibility(View.VISIBLE);
                    }
                    else {
                        carIconHolder.heavyTruckLabelView.setVisibility(View.GONE);
                    }
                    if (SoftIdRegistry.isEvSoftId(this.currentItem.softPackageId) && !nonChineseLocale) {
                        carIconHolder.newEnergyLabelView.setVisibility(View.VISIBLE);
                    }
                    else {
                        carIconHolder.newEnergyLabelView.setVisibility(View.GONE);
                    }
                    if (!nonChineseLocale && SoftIdRegistry.isDsSoftId(this.currentItem.softPackageId)) {
                        carIconHolder.dieselCarLabelView.setVisibility(View.VISIBLE);
                    }
                    else {
                        carIconHolder.dieselCarLabelView.setVisibility(View.GONE);
                    }
                    // Example: a package id starting with MT_ shows the MT label unless heavyDuty
                    // is set.
                    if (!StringUtils.isEmpty(this.currentItem.softPackageId) && this.currentItem.softPackageId.startsWith("MT_") && !heavyDuty) {
                        carIconHolder.mtLabelView.setVisibility(View.VISIBLE);
                    }
                    else {
                        carIconHolder.mtLabelView.setVisibility(View.GONE);
                    }
                }
                carIconHolder.autoDetectLayout.setVisibility(View.GONE);
                carIconHolder.carNameEnView.setVisibility(View.VISIBLE);
                carIconHolder.diagnosticForView.setVisibility(View.VISIBLE);
                carIconHolder.byLaunchView.setVisibility(View.VISIBLE);
                // Upper-cased with the default locale; the text may be replaced below by a
                // two-line form or by the throttle block.
                carIconHolder.carNameEnView.setText(this.currentItem.localizeName().toUpperCase(Locale.getDefault()));
                String upperCase = this.currentItem.localizeName().toUpperCase(Locale.getDefault());
                // Names containing a bracket are split at the first ( and passed to concat with a
                // CRLF separator; text size is in sp (unit 2), and the cn dimension is used only
                // when both halves are under 10 characters. Example: GOLF (VW) splits into a
                // 5-character and a 4-character part, so the cn size applies.
                if (upperCase.contains("(")) {
                    String baseName = upperCase.substring(0, upperCase.indexOf("("));
                    String bracketPart = upperCase.substring(upperCase.indexOf("("));
                    String twoLineName = abbi.io.abbisdk.q0_2.concat(baseName, "\r\n", bracketPart);
                    carIconHolder.carNameEnView.setText(twoLineName);
                    if (baseName.length() < 10 && bracketPart.length() < 10) {
                        carIconHolder.carNameEnView.setTextSize(2, NetworkUtils.getDimenSize(this.context, R.dimen.text_size_cn_caricon));
                    }
                    else {
                        carIconHolder.carNameEnView.setTextSize(2, NetworkUtils.getDimenSize(this.context, R.dimen.text_size_en_caricon));
                    }
                }
                else {
                    // Without a bracket, names under 10 characters get the cn size and longer ones
                    // the en size, whether or not they contain - or _.
                    if (upperCase.contains("-") || upperCase.contains("_")) {
                        boolean isShortName = upperCase.length() < 10;
                        if (isShortName) {
                            carIconHolder.carNameEnView.setTextSize(2, NetworkUtils.getDimenSize(this.context, R.dimen.text_size_cn_caricon));
                        }
                        else {
                            carIconHolder.carNameEnView.setTextSize(2, NetworkUtils.getDimenSize(this.context, R.dimen.text_size_en_caricon));
                        }
                    }
                    else if (upperCase.length() < 10) {
                        carIconHolder.carNameEnView.setTextSize(2, NetworkUtils.getDimenSize(this.context, R.dimen.text_size_cn_caricon));
                    }
                    else {
                        carIconHolder.carNameEnView.setTextSize(2, NetworkUtils.getDimenSize(this.context, R.dimen.text_size_en_caricon));
                    }
                }
            }
            if (AppUtils.showsAutoDetectIcon(this.context)) {
                carIconHolder.hdPreviewView.setVisibility(View.GONE);
            }
        }
        // Runs after the content block, so it overrides the label visibility set there, including
        // on the auto-detect tile.
        if (AppUtils.hidesBrandLabels(this.context)) {
            carIconHolder.diagnosticForView.setVisibility(View.GONE);
            carIconHolder.byLaunchView.setVisibility(View.GONE);
        }
        // The computed size is applied only after computeLayoutParams produced one; otherwise the
        // inflated layout's own size stays.
        if (Build.VERSION.SDK_INT >= 18 && this.itemLayoutParams != null) {
            carIconHolder.carIconLayout.setLayoutParams(this.itemLayoutParams);
        }
        // Position zero is excluded, which matters because currentItem still refers to an earlier
        // row there.
        if (this.currentItem != null && this.currentItem.getIsTop() != null && this.currentItem.getIsTop() == 1 && position != 0) {
            carIconHolder.topBadgeView.setVisibility(View.VISIBLE);
            if (GDApplication.throttle && PreferenceHelper.getInstance(this.context).getInt("theme_type", 4) == 105) {
                carIconHolder.topBadgeView.setBackgroundResource(R.drawable.lanvoria_top_white);
            }
        }
        else {
            carIconHolder.topBadgeView.setVisibility(View.GONE);
        }
        // Throttle styling; asTech builds skip it and are styled by the final block instead.
        if (AppUtils.isThrottleStyle() && !GDApplication.asTech) {
            abbi.io.abbisdk.q0_2.setTextColorRes(this.context, R.color.white, carIconHolder.mtLabelView);
            carIconHolder.mtLabelView.setPadding(0, 0, 0, DensityUtils.dpToPx(3.0F));
            final ImageView imageView = carIconHolder.autoDetectLayout.findViewById(R.id.iv_auto_detect);
            if (ResourceUtils.isTAutoStyle()) {
                carIconHolder.carIconLayout.setBackgroundResource(AppUtils.getAttrResourceId(this.context, R.attr.t_auto_enter));
                imageView.setBackgroundResource(R.drawable.t_auto_icon);
            } else {
                imageView.setBackgroundResource(R.drawable.throttle_caricon_scan_new);
            }
            // Gravity 21 is RIGHT | CENTER_VERTICAL, and rule 12 below is ALIGN_PARENT_BOTTOM,
            // pinning this label to the tile's bottom right edge.
            carIconHolder.byLaunchView.setGravity(21);
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(DensityUtils.dpToPx(10.0F), 0, 0, 0);
            carIconHolder.diagnosticForView.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams1.addRule(12);
            carIconHolder.byLaunchView.setPadding(0, 0, DensityUtils.dpToPx(5.0F), DensityUtils.dpToPx(5.0F));
            carIconHolder.byLaunchView.setLayoutParams(layoutParams1);
            // Replaces the name set earlier, including any two-line bracket split, with a single
            // upper-case line with every HD_ removed. Example: HD_VOLVO becomes VOLVO.
            if (this.currentItem != null && this.currentItem.localizeName() != null) {
                String string = this.currentItem.localizeName().toUpperCase(Locale.getDefault()).replace("HD_", "");
                carIconHolder.carNameEnView.setText(string);
            }
            // The auto-detect tile and vehicle tiles take different themed backgrounds; the T-auto
            // style uses its own entry background for the first tile.
            if (AppUtils.showsAutoDetectIcon(this.context) && position == 0) {
                if (ResourceUtils.isTAutoStyle()) {
                    carIconHolder.carIconLayout.setBackgroundResource(AppUtils.getAttrResourceId(this.context, R.attr.t_auto_enter));
                } else {
                    carIconHolder.carIconLayout.setBackgroundResource(AppUtils.getAttrResourceId(this.context, R.attr.throttle_caricon_bg_new_zero));
                }
            } else {
                carIconHolder.carIconLayout.setBackgroundResource(AppUtils.getAttrResourceId(this.context, R.attr.throttle_caricon_bg_new_one));
            }
            // With theme_type 105 a visible auto-detect tile gets a transparent background and a
            // different scan image, unless the T-auto style is active.
            if (carIconHolder.autoDetectLayout.getVisibility() == View.VISIBLE && PreferenceHelper.getInstance(this.context).getInt("theme_type", 4) == 105 && position == 0) {
                if (ResourceUtils.isTAutoStyle()) {
                    imageView.setBackgroundResource(R.drawable.t_auto_icon);
                    carIconHolder.carIconLayout.setBackgroundResource(AppUtils.getAttrResourceId(this.context, R.attr.t_auto_enter));
                } else {
                    carIconHolder.carIconLayout.setBackgroundResource(R.drawable.throttle_caricon_bg_transparent);
                    imageView.setBackgroundResource(R.drawable.car_icon_auto_detect_throttle);
                }
            }
            // Heavy-duty mode recolours the name on vehicle tiles or the auto-detect text on the
            // first tile depending on T-auto style; the HD_DEMO package keeps the normal text
            // colour.
            if (this.heavyDuty) {
                boolean tAutoStyle = ResourceUtils.isTAutoStyle();
                if (position != 0) {
                    if (tAutoStyle) {
                        carIconHolder.carNameEnView.setTextColor(this.context.getResources().getColor(R.color.no_car_color));
                    } else {
                        carIconHolder.carIconLayout.setBackgroundResource(AppUtils.getAttrResourceId(this.context, R.attr.icon_heavy_duty_bg));
                        carIconHolder.carNameEnView.setTextColor(AppUtils.getAttrColor(this.context, R.attr.setting_normal_text_color));
                    }
                    if ("HD_DEMO".equals(this.currentItem.softPackageId)) {
                        carIconHolder.carNameEnView.setTextColor(AppUtils.getAttrColor(this.context, R.attr.setting_normal_text_color));
                    }
                } else if (tAutoStyle) {
                    ((TextView) carIconHolder.autoDetectLayout.findViewById(R.id.auto_detect)).setTextColor(this.context.getResources().getColor(R.color.white));
                } else {
                    ((TextView) carIconHolder.autoDetectLayout.findViewById(R.id.auto_detect)).setTextColor(AppUtils.getAttrColor(this.context, R.attr.setting_normal_text_color));
                }
            } else if (ResourceUtils.isTAutoStyle() && position == 0) {
                ((TextView) carIconHolder.autoDetectLayout.findViewById(R.id.auto_detect)).setTextColor(this.context.getResources().getColor(R.color.white));
            } else {
                ((TextView) carIconHolder.autoDetectLayout.findViewById(R.id.auto_detect)).setTextColor(AppUtils.getAttrColor(this.context, R.attr.setting_normal_text_color));
                carIconHolder.carNameEnView.setTextColor(AppUtils.getAttrColor(this.context, R.attr.setting_normal_text_color));
            }
            if (AppUtils.showsAutoDetectIcon(this.context)) {
                carIconHolder.hdPreviewView.setVisibility(View.GONE);
            }
        }
        // Applied last, so the asTech backgrounds, hidden brand labels, white auto-detect text and
        // scan image override anything set above.
        if (GDApplication.asTech) {
            if (AppUtils.showsAutoDetectIcon(this.context) && position == 0) {
                carIconHolder.carIconLayout.setBackgroundResource(AppUtils.getAttrResourceId(this.context, R.attr.throttle_caricon_bg_new_zero));
            } else {
                carIconHolder.carIconLayout.setBackgroundResource(AppUtils.getAttrResourceId(this.context, R.attr.throttle_caricon_bg_new_one));
            }
            carIconHolder.byLaunchView.setVisibility(View.GONE);
            carIconHolder.diagnosticForView.setVisibility(View.GONE);
            abbi.io.abbisdk.q0_2.setTextColorRes(this.context, R.color.white, carIconHolder.autoDetectTextView);
            ((ImageView) carIconHolder.autoDetectLayout.findViewById(R.id.iv_auto_detect)).setBackgroundResource(R.drawable.astech_caricon_scan_new);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every position uses the same inflated layout; the auto-detect tile differs only through
        // the visibility set in onBindViewHolder.
        return new CarIconHolder(LayoutInflater.from(this.context).inflate(R.layout.diagnose_car_icon_item, viewGroup, false));
    }

    @Override
    public final int getItemCount() {
        return this.itemCount;
    }

    /**
     * Replaces the list without updating itemCount or notifying, so the grid shows the change only
     * after a later refresh.
     */
    public final void assignItems(List<CarIcon> list) {
        this.items = list;
    }

    @Override
    public final void onReadResult(List<CarIcon> iconList, String filterQuery) {
        // A null or empty result, or an empty query, passes straight through to onFinished
        // unfiltered.
        if (iconList == null || iconList.isEmpty()) {
            this.onFinished(iconList);
        } else {
            if (TextUtils.isEmpty(filterQuery)) {
                this.onFinished(iconList);
            } else {
                ArrayList<CarIcon> filteredList = new ArrayList<>();

                for (CarIcon icon : iconList) {
                    String zhName;
                    String pinyinFirst;
                    String pinyinFull;
                    // In Chinese with pinyin search allowed, an icon matches if the query appears
                    // in its pinyin initials or full pinyin ignoring case, or in its Chinese name
                    // as written; icons with no Chinese name are dropped.
                    if (LocaleUtils.getLanguage().equalsIgnoreCase("zh") && !AppUtils.isPinyinSearchDisabled(context)) {
                        zhName = icon.getZhShowName(context);
                        if (TextUtils.isEmpty(zhName)) {
                            continue;
                        }
                        pinyinFirst = PinyinAbbrHelper.getInitials(zhName);
                        pinyinFull = PinyinHelper.instance.toPinyin(zhName);
                        if (TextUtils.isEmpty(pinyinFirst) && TextUtils.isEmpty(pinyinFull) || (!pinyinFirst.toLowerCase().contains(filterQuery.toLowerCase()) && !pinyinFull.toLowerCase().contains(filterQuery.toLowerCase()) && !zhName.contains(filterQuery))) {
                            continue;
                        }
                    } else if (!icon.localizeName().toLowerCase().contains(filterQuery.toLowerCase())) {
                        continue;
                    }

                    filteredList.add(icon);
                }

                this.onFinished(filteredList);
            }
        }
    }

    @Override
    public final void onFinished(List<CarIcon> list) {
        // The count adds one for the leading auto-detect tile, so a null list still leaves that
        // tile. Example: 12 icons give 13 positions.
        this.items = list;
        if (this.items != null) {
            this.itemCount = this.items.size() + 1;
        } else {
            this.itemCount = 1;
        }

        // A full refresh; this adapter sends no item-level change notifications.
        this.notifyDataSetChanged();
    }

    /**
     * Same as onFinished but also stores the typeface used for tile texts on later binds.
     */
    public final void setDataWithTypeface(List<CarIcon> iconList, Typeface typeface) {
        this.typeface = typeface;
        this.items = iconList;
        if (this.items != null) {
            this.itemCount = this.items.size() + 1;
        } else {
            this.itemCount = 1;
        }

        this.notifyDataSetChanged();
    }

    /**
     * Affects only rows bound afterwards; no refresh is triggered here.
     */
    public final void setHeavyDuty(boolean heavyDuty) {
        this.heavyDuty = heavyDuty;
    }

    public final void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(CarIconAdapter3 adapter, View view, int position);
        void onItemLongClick(CarIconAdapter3 adapter, View view, int position);
    }

    /**
     * Looks up each view once at creation; onBindViewHolder still finds the auto-detect image and
     * text by id inside autoDetectLayout.
     */
    public static final class CarIconHolder extends RecyclerView.ViewHolder {
        public LinearLayout autoDetectLayout;
        public TextView autoDetectTextView;
        public TextView byLaunchView;
        public TextView carNameEnView;
        public RelativeLayout carIconLayout;
        public ImageView topBadgeView;
        public TextView diagnosticForView;
        public TextView heavyTruckLabelView;
        public TextView newEnergyLabelView;
        public TextView dieselCarLabelView;
        public TextView mtLabelView;
        public ImageView hdPreviewView;

        public CarIconHolder(View view) {
            super(view);
            this.autoDetectLayout = view.findViewById(R.id.ll_car_icon_auto_detect);
            this.carNameEnView = view.findViewById(R.id.torque_car_name_en);
            this.carIconLayout = view.findViewById(R.id.caricon);
            this.topBadgeView = view.findViewById(R.id.isTop);
            this.diagnosticForView = view.findViewById(R.id.diagnostic_for);
            this.byLaunchView = view.findViewById(R.id.by_launch);
            this.autoDetectTextView = view.findViewById(R.id.auto_detect);
            this.heavyTruckLabelView = view.findViewById(R.id.heavy_truck_label);
            this.newEnergyLabelView = view.findViewById(R.id.new_energy_label);
            this.dieselCarLabelView = view.findViewById(R.id.diesel_car_label);
            this.mtLabelView = view.findViewById(R.id.mt_label);
            this.hdPreviewView = view.findViewById(R.id.hd_preview);
        }
    }
}
