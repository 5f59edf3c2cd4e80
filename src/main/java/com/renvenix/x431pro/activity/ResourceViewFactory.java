/*
 * Builds button and item views from resource IDs, choosing an image, a single-line scrolling label
 * or an inflated layout by which ID range the ID falls into. The constructor fixes the default
 * text size, the button background and the large-font flag from GDApplication flags, and reads the
 * drawable, string and layout ranges once by reflection. Each builder then only compares the ID
 * against those ranges. createSimpleView, buildTextItem and createResourceView all make their
 * labels through createMarqueeText. The builders return null when an ID fits no range or an
 * exception is caught.
 */
package com.renvenix.x431pro.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.evralix.EvraLixManager;
import com.renvenix.x431.R;
import com.renvenix.x431pro.widget.MarqueeScrollView;
import app.util5.StringUtils;
import prefs.PreferenceHelper;
import skin.SkinLoader;
import app.util5.AppUtils;
import app.util5.NetworkUtils;

import java.lang.reflect.Field;

/**
 * 资源视图工厂
 * 根据资源ID创建不同类型的界面元素（文本、图片、自定义布局）
 */
public final class ResourceViewFactory {
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Button background chosen once in the constructor; createResourceView prefers a skin drawable
     * for it when the skin loader returns one.
     */
    public final int backgroundRes;
    /**
     * Default label size used by createMarqueeText when no explicit size is passed, applied in sp
     * units.
     */
    public int textSize;
    /**
     * True only when the system font scale exceeds 1.2 on hdProProject; createMarqueeText then
     * shrinks explicit sizes of 40 or more by 5.
     */
    public boolean largeFont = false;
    /**
     * Never set inside this class; when true, buildTextItem gives the large-screen minimum width
     * only to items with index up to 3.
     */
    public boolean compactMode = false;
    /**
     * Each range array is an inclusive [min, max] pair from resolveResourceRange, or null if
     * reflection failed.
     */
    public int[] layoutIds;
    public int[] drawableIds;
    public int[] stringIds;
    /**
     * True when mrAdaptation is on and EvraLixManager reports a Kob2 model or ToolMini; it forces
     * the default text size to sp_16.
     */
    public boolean tabletMode = false;

    /**
     * 构造方法
     * @param context 上下文环境
     * @param inflater 布局填充器
     */
    public ResourceViewFactory(Context context, LayoutInflater inflater) {
        this.context = context;
        Resources resources = context.getResources();
        this.inflater = inflater;
        // The default size is sp_16 on padxPro or httM builds and sp_18 otherwise; tabletMode
        // below can still lower it to sp_16.
        this.textSize = NetworkUtils.getDimen(context,
                (GDApplication.padxPro || GDApplication.httM) ? R.dimen.sp_16 : R.dimen.sp_18);
        this.tabletMode = GDApplication.mrAdaptation &&
                (EvraLixManager.isKob2Model() || EvraLixManager.isToolMini());
        if (this.tabletMode) {
            this.textSize = NetworkUtils.getDimen(context, R.dimen.sp_16);
        }

        int backgroundResId;
        // Only the first matching flag counts: the hdProProject theme attribute, then the
        // ECU-login selector, then the ES orange selector, otherwise the blue button theme
        // attribute.
        if (GDApplication.hdProProject) {
            backgroundResId = AppUtils.getAttrResId(context, R.attr.commonButtonBackground);
        } else if (GDApplication.ecuLoginProject) {
            backgroundResId = R.drawable.select_ecu_login_btn;
        } else if (GDApplication.esProject) {
            backgroundResId = R.drawable.orange_button_bg_selector;
        } else {
            backgroundResId = AppUtils.getAttrResId(context, R.attr.common_button_blue_backgroud);
        }
        this.backgroundRes = backgroundResId;
        // 初始化资源ID范围
        this.stringIds = resolveResourceRange("com.renvenix.x431.diag.R$string");
        this.drawableIds = resolveResourceRange("com.renvenix.x431.diag.R$drawable");
        this.layoutIds = resolveResourceRange("com.renvenix.x431.diag.R$layout");

        // Example: a fontScale of 1.3 with hdProProject sets largeFont, while exactly 1.2 does
        // not, because the comparison is strict.
        if (1.2 < resources.getConfiguration().fontScale && GDApplication.hdProProject) {
            this.largeFont = true;
        }
    }

    /**
     * 获取资源类型
     * @param resourceId 资源ID
     * @return 1:文本, 其他情况为0
     */
    public final int getResourceKind(int resourceId) {
        // The drawable range is tested first, so an ID inside it returns 0 even if the string
        // range also held it. Layout IDs and unknown IDs also give 0, and a null range array
        // throws inside the try and falls through to 0.
        try {
            if (resourceId >= drawableIds[0] && resourceId <= drawableIds[1]) {
                return 0;
            }
            if (resourceId >= stringIds[0] && resourceId <= stringIds[1]) {
                return 1;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    /**
     * 创建简单视图（图片、文本或布局）
     * @param resourceId 资源ID
     * @param textSizes 可选的文本尺寸参数
     * @return 创建的视图
     */
    public final View createSimpleView(int resourceId, int... textSizes) {
        // Drawable, string and layout ranges are checked in that order; an ID outside all three,
        // or any exception, yields null.
        try {
            // 根据资源ID判断类型并创建相应视图
            if (resourceId >= drawableIds[0] && resourceId <= drawableIds[1]) {
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(resourceId);
                return imageView;
            }
            if (resourceId >= stringIds[0] && resourceId <= stringIds[1]) {
                // Label colour is color_838383 under tenantSwitchTwo and white otherwise;
                // textSizes is forwarded unchanged, so an empty varargs falls back to the default
                // textSize.
                return createMarqueeText(context.getString(resourceId),
                        GDApplication.tenantSwitchTwo ? R.color.color_838383 : R.color.white,
                        textSizes);
            }
            if (resourceId >= layoutIds[0] && resourceId <= layoutIds[1]) {
                // Inflated without a parent, so the layout root's layout parameters take effect
                // only once the caller adds it to a container.
                return inflater.inflate(resourceId, null);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * 解析资源ID范围
     * @param resourceClassName 资源类名
     * @return 包含最小和最大ID的数组
     */
    public final int[] resolveResourceRange(String resourceClassName) {
        // An empty class name returns null before any reflection is attempted.
        if (StringUtils.isEmpty(resourceClassName)) {
            return null;
        }
        try {
            Class<?> clazz = Class.forName(resourceClassName);
            // Any public int field serves as a sample, since all IDs of one R type share their
            // upper 16 bits. Index 1 needs at least two public fields; with fewer, the index
            // throws and null is returned.
            Field field = clazz.getFields()[1];
            int groupId = (Integer) field.get(clazz);
            // Worked example: a sample ID 0x7f0a0012 gives hex "7f0a0012" and prefix "7f0a", so
            // the range is 0x7f0a0000 to 0x7f0affff. A sample whose hex form has fewer than four
            // digits makes substring throw, which ends in the null return.
            String hexPrefix = Integer.toHexString(groupId).substring(0, 4);
            String minId = hexPrefix + "0000";
            String maxId = hexPrefix + "ffff";
            // Integer.parseInt accepts at most 7fffffff, so a prefix starting with 8 through f
            // would throw and end in the null return.
            return new int[]{Integer.parseInt(minId, 16), Integer.parseInt(maxId, 16)};
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * 构建文本项布局
     * @param resourceId 资源ID
     * @param index 索引位置
     * @return 构建的视图
     */
    public final View buildTextItem(int resourceId, int index) {
        // Wraps one centred scrolling label in a RelativeLayout carrying the item background.
        // Anything that throws, such as passing a non-string ID to getString, makes the method
        // return null.
        try {
            // MATCH_PARENT height lets the label fill the row vertically while its width wraps the
            // text.
            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            textParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            RelativeLayout container = new RelativeLayout(context);
            // On large screens the minimum width is 80 under maxflex and 192 otherwise; with
            // compactMode on, an item at index 4 or higher gets no minimum.
            if (AppUtils.isLargeScreen()) {
                if (!compactMode || index <= 3) {
                    container.setMinimumWidth(GDApplication.maxflex ? 80 : 192);
                }
            }
            container.setBackgroundDrawable(AppUtils.getItemBackground(context));
            // The item can take focus only when focusAdapt is on.
            if (GDApplication.focusAdapt) {
                container.setFocusable(true);
            }

            // Horizontal margins are 0 on maxflex or narrow screens and 10 on each side otherwise;
            // top and bottom margins stay 0.
            int margin = GDApplication.maxflex || AppUtils.isNarrowScreen(context) ? 0 : 10;
            textParams.setMargins(margin, 0, GDApplication.maxflex || AppUtils.isNarrowScreen(context) ? 0 : 10, 0);

            // 创建文本视图
            TextView textView;
            if (GDApplication.throttle) {
                // theme_type defaults to 4 when unset; only the value 105 gives white text, and
                // every other value gives black.
                int themeMode = PreferenceHelper.getInstance(context).getInt("theme_type", 4);
                int colorResId = themeMode == 105 ? R.color.white : R.color.black;
                textView = createMarqueeText(context.getString(resourceId), colorResId);
            } else {
                // The shade theme takes its font colour from a theme attribute; other themes use
                // black.
                int colorResId = AppUtils.isShadeTheme() ?
                        AppUtils.getAttrResId(context, R.attr.lanvoria_theme_shade_font_color) : R.color.black;
                textView = createMarqueeText(context.getString(resourceId), colorResId);
            }

            // 特殊主题处理
            if (GDApplication.tenantSwitchTwo) {
                // tenantSwitchTwo labels are upper-case and bold, with 40 padding on each side
                // that replaces the padding set in createMarqueeText.
                textView.setAllCaps(true);
                textView.setPadding(40, 0, 40, 0);
                TextPaint paint = textView.getPaint();
                paint.setTypeface(Typeface.DEFAULT_BOLD);
            }

            container.addView(textView, textParams);
            return container;
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * 创建跑马灯文本视图
     * @param text 文本内容
     * @param colorResId 颜色资源ID
     * @param textSizes 可选的文本尺寸参数
     * @return 创建的文本视图
     */
    public final TextView createMarqueeText(String text, int colorResId, int... textSizes) {
        // Only textSizes[0] is read; any further values are ignored.
        MarqueeScrollView marqueeScrollView = new MarqueeScrollView(context);
        if (textSizes.length > 0) {
            final int fontSize = textSizes[0];
            // Example with largeFont: 44 becomes 39 while 38 stays 38; without largeFont the size
            // passes through unchanged.
            int actualSize = largeFont && fontSize >= 40 ? fontSize - 5 : fontSize;
            marqueeScrollView.setTextSize(TypedValue.COMPLEX_UNIT_SP, actualSize);
            // Bold is applied only when the requested size equals the title_left_textsize
            // dimension truncated to whole pixels.
            if (textSizes[0] == (int) context.getResources().getDimension(R.dimen.title_left_textsize)) {
                marqueeScrollView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        } else {
            marqueeScrollView.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.textSize);
        }
        marqueeScrollView.setText(text);
        marqueeScrollView.setSingleLine(true);
        // Left and right padding come from one dimension: the bottom-margin dimension on maximus5
        // and the item-margin dimension otherwise.
        final int firstDimenResourceId = GDApplication.maximus5 ? R.dimen.home_page_bottom_margin_left_right : R.dimen.home_page_item_margin;
        marqueeScrollView.setPadding(NetworkUtils.getDimen(context, firstDimenResourceId), 0, NetworkUtils.getDimen(context, firstDimenResourceId), 0);
        marqueeScrollView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A marquee ellipsis only scrolls while the view is selected, so this call starts the
        // scroll on the single-line label.
        marqueeScrollView.setSelected(true);
        marqueeScrollView.setTextColor(ContextCompat.getColor(context, colorResId));
        marqueeScrollView.setGravity(Gravity.CENTER);
        return marqueeScrollView;
    }

    /**
     * 创建资源视图（带类型转换）
     * @param resourceId 资源ID
     * @param param1 参数1（与参数2均非0时添加分隔线）
     * @param param2 参数2（与参数1均非0时添加分隔线）
     * @return 创建的视图
     */
    public final View createResourceView(int resourceId, int param1, int param2) {
        // Returns the bare ImageView for a drawable, a container holding the label or inflated
        // layout otherwise, and null for an unmatched ID or any exception.
        try {
            // 处理租户特定的资源ID映射
            if (GDApplication.tenantSwitchTwo) {
                // Under tenantSwitchTwo, the listed toolbar icon IDs are swapped for string IDs so
                // the text branch below draws a label instead of an icon; unlisted IDs stay
                // unchanged.
                if (resourceId == R.drawable.select_right_top_btn_exit_diag) {
                    resourceId = R.string.exitbtn;
                } else if (resourceId == R.drawable.select_user_main || resourceId == R.drawable.select_user_sub) {
                    resourceId = com.launch.core.R.string.personal_center;
                } else if (resourceId == R.drawable.select_right_top_btn_diag_car) {
                    resourceId = R.string.home_maintance_text;
                } else if (resourceId == com.launch.core.R.drawable.select_right_top_btn_feedback) {
                    resourceId = R.string.feedback;
                } else if (resourceId == com.launch.core.R.drawable.select_right_top_btn_help_message) {
                    resourceId = R.string.help;
                } else if (resourceId == R.drawable.select_right_top_btn_home) {
                    resourceId = R.string.back_home;
                } else if (resourceId == R.drawable.select_right_top_btn_im || resourceId == R.drawable.select_right_top_btn_immediate_im) {
                    resourceId = R.string.chats;
                } else if (resourceId == R.drawable.select_right_top_btn_mine) {
                    resourceId = com.launch.core.R.string.personal_center;
                } else if (resourceId == R.drawable.select_right_top_btn_print) {
                    resourceId = R.string.btn_print;
                } else if (resourceId == R.drawable.select_right_top_btn_remote_diag) {
                    resourceId = com.launch.core.R.string.dialog_remotediag_handler_title;
                } else if (resourceId == R.drawable.select_right_top_btn_report) {
                    resourceId = R.string.report;
                } else if (resourceId == com.launch.core.R.drawable.select_right_top_btn_mall) {
                    resourceId = R.string.store;
                } else if (resourceId == com.launch.core.R.drawable.select_right_top_btn_maintainance) {
                    resourceId = R.string.digitaler_service;
                }
            }

            // These centred WRAP_CONTENT parameters are shared by the label and the inflated
            // layout; the tenant branch adds 20 side margins to them.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            RelativeLayout container = new RelativeLayout(context);
            // A transparent background under tenantSwitchTwo leaves only the label and the
            // optional separator visible.
            if (GDApplication.tenantSwitchTwo) {
                container.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            } else {
                // A skin drawable for backgroundRes is used when the skin loader returns one;
                // otherwise the plain resource is set.
                Drawable drawable = SkinLoader.Holder.instance.getDrawable(null, null, backgroundRes);
                if (drawable != null) {
                    container.setBackground(drawable);
                } else {
                    container.setBackgroundResource(backgroundRes);
                }
            }

            // 根据资源ID类型创建相应视图
            if (resourceId >= drawableIds[0] && resourceId <= drawableIds[1]) {
                // The drawable branch returns the ImageView itself, so the container and its
                // background are not part of this result.
                ImageView imageView = new ImageView(context);
                // FIT_END is set only for hdProProject, and it shapes only image content; on the
                // skin path the drawable is a background, which the scale type does not affect.
                if (GDApplication.hdProProject) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_END);
                }
                Drawable drawable = SkinLoader.Holder.instance.getDrawable(null, null, resourceId);
                if (drawable != null) {
                    imageView.setBackground(drawable);
                } else {
                    imageView.setImageResource(resourceId);
                }
                return imageView;
            }
            if (resourceId >= stringIds[0] && resourceId <= stringIds[1]) {
                // Text is black at textsize_small_S under tenantSwitchTwo and white at
                // diag_title_textsize otherwise; because the size goes through createMarqueeText,
                // largeFont may reduce it.
                TextView textView = createMarqueeText(context.getString(resourceId),
                        GDApplication.tenantSwitchTwo ? R.color.black : R.color.white,
                        GDApplication.tenantSwitchTwo ? NetworkUtils.getDimen(context, R.dimen.textsize_small_S) : NetworkUtils.getDimen(context, R.dimen.diag_title_textsize));
                if (GDApplication.maximus5) {
                    // maximus5 then overrides that size with the dialog title dimension and makes
                    // the text bold.
                    textView.setTextSize(context.getResources().getDimension(R.dimen.dialog_txttitle_size));
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                }

                if (GDApplication.tenantSwitchTwo) {
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    textView.setAllCaps(true);
                    layoutParams.setMargins(20, 0, 20, 0);
                    // The separator is a 3 by 30 black line, centred vertically and added before
                    // the label, so it sits at the container's start edge beneath the label.
                    if (param1 != 0 && param2 != 0) {
                        View view = new View(context);
                        view.setBackgroundColor(context.getResources().getColor(R.color.black));
                        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(3, 30);
                        lineParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        view.setLayoutParams(lineParams);
                        container.addView(view, lineParams);
                    }
                }
                container.addView(textView, layoutParams);
                return container;
            }
            if (resourceId >= layoutIds[0] && resourceId <= layoutIds[1]) {
                // The inflated layout has no parent until it is added here with the centred
                // WRAP_CONTENT parameters.
                container.addView(inflater.inflate(resourceId, null), layoutParams);
                return container;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }
}
