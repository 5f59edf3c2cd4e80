/*
 * BaseQuickAdapter that binds MenuVirtualDiagSoft entries to car-icon grid cells. convert picks
 * one of three layouts: the GDApplication.maxprohd flag, tablets, and all other devices. The
 * tablet branch sizes each cell from the screen or title width and columnCount. After any of the
 * three, the icon is dimmed unless DatabaseHelper has the package for this device's serial number.
 * When showVinIcon is set, type 2 packages get a VIN drawable beside the name. The list is kept in
 * softList, but convert binds the item the base adapter passes in.
 */
package com.renvenix.x431pro.adapter;

import abbi.io.abbisdk.r0_2;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.v_2;


import app.common.ThemeUtils;
import app.data.db.DatabaseHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.SuperActivity;
import com.renvenix.x431pro.module.mine.model.MenuVirtualDiagSoft;

import java.util.List;

import display.DensityUtils;

import prefs.PreferenceHelper;

import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.ResourceHelper;

import logging.Logger2;

public class CarHDPRO2Adapter extends BaseQuickAdapter<MenuVirtualDiagSoft, BaseViewHolder> {
    /**
     * Refreshed from GDApplication.isCompactMode in the tablet branch. For 5 and 6 columns in
     * portrait it makes the height cut smaller: 60 instead of 120 for 5 columns, and 30 instead of
     * 60 for 6.
     */
    public boolean compactLayout;
    /**
     * Read once from "lanvoria_icon_size" when the adapter is built, with 0 as the default.
     */
    public int columnCount = PreferenceHelper.getInstance(this.context).getInt("lanvoria_icon_size", 0);
    public Context context;
    public List<MenuVirtualDiagSoft> softList;
    /**
     * When true, the last block of convert sets the VIN drawable and tag visibility for each cell.
     */
    public final boolean showVinIcon;

    public CarHDPRO2Adapter(int layoutResId, List<MenuVirtualDiagSoft> autoSoftList, Context context2, boolean showVinIcon2) {
        super(layoutResId);
        this.context = context2;
        this.softList = autoSoftList;
        this.showVinIcon = showVinIcon2;
    }

    /**
     * Each flag sets the visibility of one tag view: diagnostic_for, by_launch and by_type.
     */
    public final void setTagsVisible(BaseViewHolder baseViewHolder, boolean bBy, boolean byLaunch, boolean showCarType) {
        baseViewHolder.setVisible(R.id.diagnostic_for, bBy);
        baseViewHolder.setVisible(R.id.by_launch, byLaunch);
        baseViewHolder.setVisible(R.id.by_type, showCarType);
    }

    /**
     * Picks the name size from the name's length. maximus5 always gets 25. With 33 or more
     * characters the size is 16 on hdProProject and 14 otherwise; with 25 to 32 it is 22 or 16;
     * with anything shorter it is 28 or 18. A 30-character name on a non-HD project therefore gets
     * 16. A null or empty name counts as length 0.
     */
    public final void setNameTextSize(BaseViewHolder baseViewHolder, int resId, String name) {
        float size;
        if (v_2.isNullOrEmpty(name)) {
            name = "";
        }
        TextView carName = (TextView) baseViewHolder.getView(R.id.europro_car_name_en);
        if (GDApplication.maximus5) {
            carName.setTextSize(25.0f);
            return;
        }
        int nameLength = name.length();
        if (nameLength >= 33) {
            size = GDApplication.hdProProject ? 16.0f : 14.0f;
        } else if (name.length() <= 32 && name.length() >= 25) {
            size = GDApplication.hdProProject ? 22.0f : 16.0f;
        } else if (GDApplication.hdProProject) {
            size = 28.0f;
        } else {
            size = 18.0f;
        }
        carName.setTextSize(size);
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, MenuVirtualDiagSoft autoVirtualDiagSoft) {
        int backgroundRes;
        if (GDApplication.maxprohd) {
            TextView carName = (TextView) baseViewHolder.getView(R.id.car_name);
            // Logs the column setting read from preferences at construction.
            Logger2.w("column_size :" + this.columnCount);
            // other column counts keep the default text size
            switch (this.columnCount) {
                case 3:
                    // Unit 2 is TypedValue.COMPLEX_UNIT_SP. A column count not listed in this
                    // switch keeps the layout's own text size.
                    carName.setTextSize(2, NetworkUtils.getDimenSize(this.context, R.dimen.sp_20));
                    break;
                case 4:
                case 6:
                    carName.setTextSize(2, NetworkUtils.getDimenSize(this.context, R.dimen.sp_22));
                    break;
                case 5:
                    carName.setTextSize(2, NetworkUtils.getDimenSize(this.context, R.dimen.sp_24));
                    break;
                case 7:
                    carName.setTextSize(2, NetworkUtils.getDimenSize(this.context, R.dimen.sp_20));
                    break;
            }
            baseViewHolder.setText(R.id.car_name, autoVirtualDiagSoft.getVirSoftName());
            baseViewHolder.setBackgroundRes(R.id.caricon, R.drawable.lanvoria_caricon_bg_heavy_first);
        } else if (AppUtils.isTablet(this.context)) {
            int textSize;
            RelativeLayout container = (RelativeLayout) baseViewHolder.getView(R.id.root_view);
            switch (this.columnCount) {
                case 0:
                    // Column count 0 lets the cell wrap its content and skips the width
                    // calculation, so compactLayout is not refreshed on this path.
                    container.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                    break;
                case 1:
                case 2:
                default:
                    // compactLayout is refreshed from GDApplication.isCompactMode on every bind.
                    this.compactLayout = GDApplication.isCompactMode;
                    if (GDApplication.maximus4) {
                        // This value is used below as spacing in pixels, not as a text size. Twice
                        // its value is taken off the usable width as outer margin.
                        textSize = DensityUtils.dp2px(10.0f);
                    } else {
                        textSize = DensityUtils.scaleSize(NetworkUtils.getDimenSize(this.context, R.dimen.caricon_spacing));
                    }
                    int screentSize = 0;
                    // Multi-window mode needs API 24. When the parent activity is in multi-window
                    // mode, the title width replaces the screen width.
                    if (Build.VERSION.SDK_INT >= 24) {
                        if (!(this.context instanceof BaseActivity) || ((BaseActivity) this.context).getParent() == null) {
                            screentSize = 0;
                        } else {
                            screentSize = ((BaseActivity) this.context).getParent().isInMultiWindowMode() ? ((BaseActivity) this.context).getTitleWidth() : 0;
                        }
                    }
                    if (screentSize == 0) {
                        // Falls back to the full screen width when no multi-window width was
                        // found.
                        screentSize = DensityUtils.getScreenSize((Activity) this.context)[0];
                    }
                    // Only 4 to 7 columns set a size here. A count of 1, 2, 3 or above 7 leaves
                    // the cell's layout params unchanged.
                    switch (this.columnCount) {
                        case 4:
                            int itemWidth = r0_2.itemSize(textSize, 3, screentSize - (textSize * 2), 4);
                            // In portrait, the 4-column cell is 60 pixels shorter than it is wide.
                            container.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, AppUtils.isPortrait() ? itemWidth - 60 : itemWidth));
                            break;
                        case 5:
                            // On API 24 and above with SuperActivity.splitSize equal to 67, the
                            // cell is square and sized by r0_2.itemSize.
                            if (Build.VERSION.SDK_INT >= 24 && SuperActivity.splitSize == 67) {
                                int itemWidth2 = r0_2.itemSize(textSize, 4, screentSize - (textSize * 2), 5);
                                container.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth2, itemWidth2));
                                break;
                            } else {
                                // Worked example: with a 1920 pixel width and a spacing of 20,
                                // nTextSize is 1920 - 40 - 80 = 1800, so the width is 1800 / 5 + 1
                                // = 361. In portrait on a non-compact, non-padxPro device the
                                // height is 361 - 120 = 241.
                                int nTextSize = (screentSize - (textSize * 2)) - (textSize * 4);
                                int nItemWidth = (nTextSize / 5) + 1;
                                int itemHeight = nItemWidth;
                                if (AppUtils.isPortrait()) {
                                    if (GDApplication.padxPro || this.compactLayout) {
                                        itemHeight -= 60;
                                    } else {
                                        itemHeight -= 120;
                                    }
                                }
                                container.setLayoutParams(new RelativeLayout.LayoutParams(nItemWidth, itemHeight));
                                break;
                            }
                        case 6:
                            int itemWidth3 = r0_2.itemSize(textSize, 5, screentSize - (textSize * 2), 6);
                            // For 6 columns, the portrait height is cut by 30 when compact and by
                            // 60 otherwise.
                            container.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth3, AppUtils.isPortrait() ? itemWidth3 - (this.compactLayout ? 30 : 60) : itemWidth3));
                            break;
                        case 7:
                            int itemWidth4 = r0_2.itemSize(textSize, 6, screentSize - (textSize * 2), 7);
                            container.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth4, AppUtils.isPortrait() ? itemWidth4 - 30 : itemWidth4));
                            break;
                    }
            }
            RelativeLayout carIcon = (RelativeLayout) baseViewHolder.getView(R.id.caricon);
            baseViewHolder.setText(R.id.europro_car_name_en, autoVirtualDiagSoft.getVirSoftName());
            baseViewHolder.setVisible(R.id.by_type, true);
            // The car type is shown with two trailing spaces.
            baseViewHolder.setText(R.id.by_type, autoVirtualDiagSoft.getCarType() + "  ");
            if (GDApplication.maximus5) {
                ResourceHelper.setViewMargins(carIcon, 10, 10, 10);
                ResourceHelper.setViewSize(carIcon, 0, 200);
                // maximus5 uses a fixed 200 height and a drawable found by its resource name;
                // other devices take the background from a theme attribute.
                backgroundRes = ResourceHelper.getDrawableId(this.context, "lanvoria2023_caricon_bg_selector");
            } else {
                if (AppUtils.isLargeScreen(this.context)) {
                    ResourceHelper.setViewSize(carIcon, 0, 320);
                }
                ResourceHelper.setViewMargins(carIcon, 0, 0, 5);
                backgroundRes = AppUtils.getThemeAttr(this.context, R.attr.throttle_caricon_bg_new_one);
            }
            baseViewHolder.setBackgroundRes(R.id.caricon, backgroundRes);
            // Theme type 105 forces white name text.
            if (ThemeUtils.getThemeType(this.context) == 105) {
                baseViewHolder.setTextColor(R.id.europro_car_name_en, this.context.getResources().getColor(R.color.white));
            }
            setNameTextSize(baseViewHolder, R.id.europro_car_name_en, autoVirtualDiagSoft.getVirSoftName());
            if (GDApplication.maximus5) {
                // maximus5 hides all three tags, whatever the item.
                setTagsVisible(baseViewHolder, false, false, false);
            }
        } else {
            // Phones and other devices get no cell sizing, only the name, the car type and the app
            // typeface.
            baseViewHolder.setText(R.id.europro_car_name_en, autoVirtualDiagSoft.getVirSoftName());
            baseViewHolder.setText(R.id.by_type, autoVirtualDiagSoft.getCarType() + "  ");
            baseViewHolder.setTypeface(R.id.europro_car_name_en, GDApplication.appTypeface);
            setNameTextSize(baseViewHolder, R.id.europro_car_name_en, autoVirtualDiagSoft.getVirSoftName());
        }
        // Alpha 1.0 marks a package stored for this serial number; 0.5 dims it.
        baseViewHolder.setAlpha(R.id.caricon, DatabaseHelper.getInstance(this.context).hasPackage(AppUtils.getSerialNo(this.context), autoVirtualDiagSoft.getVirSoftPackageId()) ? 1.0f : 0.5f);
        if (this.showVinIcon) {
            TextView tvCarName = (TextView) baseViewHolder.getView(R.id.europro_car_name_en);
            Drawable drawable2 = this.context.getResources().getDrawable(R.drawable.vin_icon);
            // For package type 2, all tags are hidden and the VIN icon is placed left of the name
            // with 20 pixels of padding. The early return skips the reset below.
            if (AppUtils.getPackageType(autoVirtualDiagSoft.getVirSoftPackageId()) == 2) {
                setTagsVisible(baseViewHolder, false, false, false);
                // setCompoundDrawables draws the drawable using its current bounds, so the bounds
                // must be set first or the icon does not appear.
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                tvCarName.setCompoundDrawables(drawable2, null, null, null);
                tvCarName.setCompoundDrawablePadding(20);
                return;
            }
            // Devices that AppUtils.isDeviceSupported rejects get the select_car_icon_bg
            // background instead.
            if (!AppUtils.isDeviceSupported(this.context)) {
                baseViewHolder.setBackgroundRes(R.id.caricon, R.drawable.select_car_icon_bg);
            }
            setTagsVisible(baseViewHolder, true, true, true);
            // View holders are recycled, so clearing the drawable stops a cell reused from a type
            // 2 item from keeping the VIN icon.
            tvCarName.setCompoundDrawables(null, null, null, null);
        }
    }
}
