/*
 * Binds each OtherSoftItem to a grid cell in one of three styles chosen in convert. The maxprohd
 * style colours the name and background by selection. The Euro style sizes the cell from the
 * column count and the screen or window width. The remaining style loads the item picture through
 * Glide with a local fallback icon. setTextSizeByColumn and adjustTextSize both set the name size,
 * so on maximus5 the column-based size is then replaced by the fixed 25f.
 */
package com.renvenix.x431pro.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.graphics.drawable.Drawable;

import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.r0_2;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.v_2;

import app.util5.NetworkUtils;
import app.common.ThemeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.SuperActivity;

import app.net2.OtherSoftItem;

import java.util.List;

import display.DensityUtils;

import prefs.PreferenceHelper;

import app.util5.AppUtils;

import app.util5.ResourceHelper;

import logging.Logger2;


public class HDResetAdapter extends BaseQuickAdapter {
    public Context context;
    /**
     * Read once when the adapter is created, so later changes to "lanvoria_icon_size" reach only new
     * adapters. 0 means no column sizing, and setTextSizeByColumn acts only on 3 to 7.
     */
    public int columnSize = PreferenceHelper.getInstance(context).getInt("lanvoria_icon_size", 0);
    /**
     * Refreshed from NetworkUtils.isHdMode() on each Euro-style bind with a nonzero columnSize,
     * and used there to choose how much a compact icon's height is cut.
     */
    public boolean hdMode;


    public HDResetAdapter(int layoutResId, List<OtherSoftItem> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }


    @Override
    public final void convert(BaseViewHolder helper, Object o) {
        OtherSoftItem item = (OtherSoftItem) o;
        if (GDApplication.maxprohd) {
            setTextSizeByColumn(helper.getView(R.id.car_name));
            // Resolved before the selection check so the unselected branch can turn this theme
            // attribute into a text colour; the selected branch uses black instead.
            int x2 = AppUtils.getAttrResId(context, R.attr.lanvoria_theme_shade_font_color);
            helper.setText(R.id.car_name, item.sName);
            helper.setBackgroundRes(R.id.caricon, R.drawable.lanvoria_caricon_bg_heavy_first);
            if (AppUtils.isSelectedPosition(helper.getAdapterPosition())) {
                helper.setTextColor(R.id.car_name, context.getResources().getColor(R.color.black));
                helper.setBackgroundRes(R.id.caricon, R.drawable.select_car_icon_bg_lanvoria);
            } else {
                helper.setTextColor(R.id.car_name, context.getResources().getColor(x2));
                helper.setBackgroundRes(R.id.caricon, AppUtils.getAttrResId(context, R.attr.car_icon_bg));
            }
        } else if (AppUtils.isEuroStyle(context)) {
            RelativeLayout root_view = helper.getView(R.id.root_view);
            RelativeLayout.LayoutParams lp = null;
            // With no saved column size the cell wraps its content and none of the width
            // arithmetic below runs.
            if (columnSize == 0) {
                root_view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                hdMode = NetworkUtils.isHdMode();
                int marginLeft;
                if (GDApplication.maximus4) {
                    marginLeft = DensityUtils.dpToPx(10.0f);
                } else {
                    marginLeft = DensityUtils.scaleSize(NetworkUtils.getDimension(context, R.dimen.caricon_spacing));
                }
                int titleWidth = 0;
                // In multi-window mode on Android N and later the window is narrower than the
                // screen, so the title width from BaseActivity is used. A title width of 0 falls
                // back to the screen width, which needs context to be an Activity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && context instanceof BaseActivity && ((BaseActivity) context).getParent() != null
                        && ((BaseActivity) context).getParent().isInMultiWindowMode()) {
                    titleWidth = ((BaseActivity) context).getTitleWidth();
                }
                int width = 0;
                if (titleWidth == 0) {
                    width = DensityUtils.getScreenSize((Activity) context)[0];
                } else {
                    width = titleWidth;
                }
                // A size of 3, or any value outside 4 to 7, leaves lp null, so the cell keeps the
                // layout params it already had. For compact icons the height is the width minus a
                // fixed cut that depends on the case and the hd flags.
                switch (columnSize) {
                    case 4:
                        width -= marginLeft * 2;
                        width = r0_2.itemSize(marginLeft, 3, width, 4);
                        lp = new RelativeLayout.LayoutParams(width, AppUtils.isCompactIcon() ? width - 60 : width);
                        break;
                    case 5:
                        // When splitSize is 67 on Android N and later, the five-column width comes
                        // from r0_2.itemSize like the other cases; otherwise it is computed
                        // inline.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && SuperActivity.splitSize == 67) {
                            width -= marginLeft * 2;
                            width = r0_2.itemSize(marginLeft, 4, width, 5);
                            lp = new RelativeLayout.LayoutParams(width, width);
                        } else {
                            // Removes the two outer margins and four gaps, splits the rest by five
                            // and adds 1. For example, width 1920 and marginLeft 20 give (1920 -
                            // 40 - 80) / 5 + 1 = 361, and a compact icon is then 301 or 241 tall.
                            width = (width - marginLeft * 2 - marginLeft * 4) / 5 + 1;
                            lp = new RelativeLayout.LayoutParams(width, AppUtils.isCompactIcon() ? width - (GDApplication.padxPro || hdMode ? 60 : 120) : width);
                        }

                        break;
                    case 6:
                        width -= marginLeft * 2;
                        width = r0_2.itemSize(marginLeft, 5, width, 6);
                        lp = new RelativeLayout.LayoutParams(width, AppUtils.isCompactIcon() ? width - (hdMode ? 30 : 60) : width);
                        break;
                    case 7:
                        width -= marginLeft * 2;
                        width = r0_2.itemSize(marginLeft, 6, width, 7);
                        lp = new RelativeLayout.LayoutParams(width, AppUtils.isCompactIcon() ? width - 30 : width);
                        break;
                }
                if (lp != null) {
                    root_view.setLayoutParams(lp);
                }
            }
            RelativeLayout caricon = helper.getView(R.id.caricon);
            helper.setText(R.id.europro_car_name_en, item.sName);
            // On maximus5 the icon frame gets margins of 10, a size call with 200 and a selector
            // background. Otherwise only large screens get the size call, with 320, and the
            // background comes from a theme attribute.
            if (GDApplication.maximus5) {
                ResourceHelper.setViewMargins(caricon, 10, 10, 10);
                // The drawable is looked up by name at run time, so renaming
                // lanvoria2023_caricon_bg_selector fails without a compile error.
                helper.setBackgroundRes(R.id.caricon, ResourceHelper.getDrawableId(context, "lanvoria2023_caricon_bg_selector"));
                setTextSizeByColumn(helper.getView(R.id.europro_car_name_en));
                ResourceHelper.setViewSize(caricon, 0, 200);
            } else {
                if(AppUtils.isLargeScreen(context)){
                    ResourceHelper.setViewSize(caricon, 0, 320);
                }
                ResourceHelper.setViewMargins(caricon, 0, 0, 5);
                helper.setBackgroundRes(R.id.caricon, AppUtils.getAttrResId(context, R.attr.throttle_caricon_bg_new_one));
            }
            adjustTextSize(helper, R.id.europro_car_name_en, item.sName);
            // Theme type 105 forces white text after the size is set; other themes keep the
            // layout's colour.
            if (ThemeUtils.getThemeType(context) == 105) {
                helper.setTextColor(R.id.europro_car_name_en, context.getResources().getColor(R.color.white));
            }

            // Both suffix labels are hidden on maximus5 or when AppUtils reports suffixes hidden;
            // otherwise their visibility is left as it is.
            if (GDApplication.maximus5 || AppUtils.isSuffixHidden(context)) {
                helper.setVisible(R.id.diagnostic_for, false);
                helper.setVisible(R.id.by_launch, false);
            }

        } else {
            helper.setText(R.id.tv_name, item.sName);
            ImageView iv_img = helper.getView(R.id.iv_img);
            // The request is started from picURL here and finished below once the error icon and
            // placeholder are known; nothing loads until into is called.
            RequestBuilder<Drawable> imageRequestBuilder = Glide.with(context).load(item.picURL);
            Logger2.debug(d0_2.concat("cycode\uff1a", item.subtitle));
            // 按名称查找本地图标，找不到时使用默认图标
            int iconResId;
            try {
                // getIdentifier gives 0 when no drawable has the subtitle as its name, so
                // home_currency stands in; the catch uses the same fallback if the lookup throws.
                iconResId = context.getResources().getIdentifier(item.subtitle, "drawable", context.getPackageName());
                if (iconResId == 0) {
                    iconResId = context.getResources().getIdentifier("home_currency", "drawable", context.getPackageName());
                }
            } catch (Exception e) {
                iconResId = context.getResources().getIdentifier("home_currency", "drawable", context.getPackageName());
            }
            imageRequestBuilder.error(iconResId);
            // A language code of "1002" picks hdpro_loading as the placeholder; any other code
            // picks hdpro_loading_en.
            imageRequestBuilder.placeholder(NetworkUtils.getLanguageCode().equals("1002") ? R.drawable.hdpro_loading : R.drawable.hdpro_loading_en);
            imageRequestBuilder.centerCrop();
            imageRequestBuilder.into(iv_img);
            adjustTextSize(helper, R.id.tv_name, item.sName);
        }

    }

    /**
     * Maps the column count to a dimension resource and applies it in SP: sp_20 at 3 and 7, sp_22
     * at 4 and 6, and sp_24 at 5.
     */
    public final void setTextSizeByColumn(TextView textView) {
        Logger2.warn("column_size :" + columnSize);
        int floatValue = 0;
        switch (columnSize) {
            case 3:
                floatValue = NetworkUtils.getDimension(context, R.dimen.sp_20);
                break;
            case 4:
                floatValue = NetworkUtils.getDimension(context, R.dimen.sp_22);
                break;
            case 5:
                floatValue = NetworkUtils.getDimension(context, R.dimen.sp_24);//24
                break;
            case 6:
                floatValue = NetworkUtils.getDimension(context, R.dimen.sp_22);
                break;
            case 7:
                floatValue = NetworkUtils.getDimension(context, R.dimen.sp_20);//20
                break;
            default:
                return;
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, floatValue);

    }

    /**
     * 动态设置车系图标下面字体大小
     */
    public final void adjustTextSize(BaseViewHolder helper, int resId, String text) {
        // When v_2.isNullOrEmpty(text) holds, the text becomes "", so the length checks below always have a
        // string to measure.
        if (v_2.isNullOrEmpty(text)) {
            text = "";
        }
        TextView textView = helper.getView(resId);
        // maximus5 skips the length bands and always uses 25f.
        if (GDApplication.maximus5) {
            textView.setTextSize(25f);
        } else {
            // setTextSize(float) takes SP. Three length bands apply, larger on hdProProject: 33 or
            // more characters give 16f or 14f, 25 to 32 give 22f or 16f, and shorter names give
            // 28f or 18f. For example, a 28-character name gets 22f on hdProProject and 16f
            // elsewhere.
            if (text.length() >= 33) {
                textView.setTextSize(GDApplication.hdProProject ? 16f : 14f);
            } else if (text.length() <= 32 && text.length() >= 25) {
                textView.setTextSize(GDApplication.hdProProject ? 22f : 16f);
            } else {
                textView.setTextSize(GDApplication.hdProProject ? 28f : 18f);
            }
        }
    }


}
