/*
 * Binds second-level menu entries to list rows: label, row background, text colour, typeface and
 * an optional icon. The integer mode and the global GDApplication.tenantSwitchTwo flag decide each
 * of these. With the flag set, the label is localised through ResourceHelper; without it, the raw
 * name is shown. Rows with no picture URL hide the icon. Otherwise the flag picks between a
 * bundled drawable chosen from the entry's soft package id and a network image. The network
 * image's placeholder and error images come from a local PNG named after that id.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import app.common.AppConfig;
import app.util.StringJoiner;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.mine.model.QueryCarMenuInfoByFunctionId;

import app.util5.NetworkUtils;
import app.util5.ResourceHelper;
import app.util5.StringUtils;

import imageloader.ImageLoader;
import imageloader.ImageRequest;
import imageloader.ImageRequestBuilder;
import imageloader.ResourceImageRequest;

import java.io.File;
import java.util.List;

public class PublicMenuAdapter extends BaseQuickAdapter {
    public Context context;
    /**
     * Mode 1 colours the row by its checked state, and mode 2 applies a card background and text
     * colour. Any other value skips both blocks, and mode 2 alone touches the typeface.
     */
    public int mode;

    /**
     * BaseQuickAdapter keeps the layout and list and calls convert for each item it binds.
     */
    public PublicMenuAdapter(int layoutResId, List list, Context context, int menuMode) {
        super(layoutResId, list);
        this.context = context;
        this.mode = menuMode;
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, Object item) {
        // Every item must be a SecondMenuListDTOBean; any other type fails this cast.
        QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean secondMenuListDTOBean = (QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean) item;
        LinearLayout linearLayout = (LinearLayout) baseViewHolder.getView(R.id.root_ll);
        TextView textView = (TextView) baseViewHolder.getView(R.id.tv_1);
        // Under tenantSwitchTwo the menu name is uppercased to form the lookup key, so getMenuName
        // must not be null then.
        textView.setText(GDApplication.tenantSwitchTwo ? ResourceHelper.getAppString(this.context, secondMenuListDTOBean.getSoftPackageId(), secondMenuListDTOBean.getMenuName().toUpperCase()) : secondMenuListDTOBean.getMenuName());
        if (this.mode == 1) {
            Resources resources = this.context.getResources();
            // An unchecked row keeps background_left_tab. A checked row switches to red under
            // tenantSwitchTwo and to liver otherwise. A colour is set on every mode 1 bind, so a
            // recycled row cannot keep an earlier highlight.
            int i = R.color.background_left_tab;
            if (secondMenuListDTOBean.isChecked()) {
                if (GDApplication.tenantSwitchTwo) {
                    resources = this.context.getResources();
                    i = R.color.red;
                } else {
                    resources = this.context.getResources();
                    i = R.color.liver;
                }
            }
            linearLayout.setBackgroundColor(resources.getColor(i));
        }
        // Mode 2 chooses its card shape from tenantSwitchTwo. Under the flag, an icon row later
        // replaces that shape with a transparent one.
        if (this.mode == 2) {
            if (GDApplication.tenantSwitchTwo) {
                linearLayout.setBackgroundResource(R.drawable.shape_key_euro);
            } else {
                linearLayout.setBackgroundResource(R.drawable.caricon_bg);
            }
            // White text pairs with the tenantSwitchTwo shape, and black_202020 with caricon_bg.
            baseViewHolder.setTextColor(R.id.tv_1, GDApplication.tenantSwitchTwo ? this.context.getResources().getColor(R.color.white) : this.context.getResources().getColor(R.color.black_202020));
        }
        ImageView imageView = (ImageView) baseViewHolder.getView(R.id.iv_1);
        // Mode 2 sets the typeface on every path because holders are recycled. Rows with no icon
        // get bold, and rows with an icon get DEFAULT under tenantSwitchTwo or appTypeface without
        // it.
        if (StringUtils.isEmpty(secondMenuListDTOBean.getMenuPicUrl())) {
            imageView.setVisibility(View.GONE);
            if (this.mode == 2) {
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            }
        } else {
            if (this.mode == 2 && !GDApplication.tenantSwitchTwo) {
                textView.setTypeface(GDApplication.appTypeface);
            } else if (this.mode == 2) {
                textView.setTypeface(Typeface.DEFAULT);
            }
            imageView.setVisibility(View.VISIBLE);
            // Under tenantSwitchTwo the picture URL only decides that an icon is shown; the image
            // itself comes from app resources.
            if (GDApplication.tenantSwitchTwo) {
                ImageRequest imageRequest = ImageLoader.from(this.context);
                Context context = this.context;
                String softPackageId = secondMenuListDTOBean.getSoftPackageId();
                // Map the reset function package id to its icon resource name
                String iconName = "";
                // A null id, tsgn_6, tsgn_7 and any unlisted id all leave iconName empty. For
                // example, tsgn_3 gives HD_RESET_CYL, which becomes hd_reset_cyl before the
                // lookup.
                if (softPackageId != null) {
                    if (softPackageId.equals("tsgn_1")) {
                        iconName = "HD_RESET_DPF";
                    } else if (softPackageId.equals("tsgn_2")) {
                        iconName = "HD_RESET_PARSET";
                    } else if (softPackageId.equals("tsgn_3")) {
                        iconName = "HD_RESET_CYL";
                    } else if (softPackageId.equals("tsgn_4")) {
                        iconName = "HD_RESET_MAINT";
                    } else if (softPackageId.equals("tsgn_5")) {
                        iconName = "HD_RESET_INJ";
                    } else if (softPackageId.equals("tsgn_6") || softPackageId.equals("tsgn_7")) {
                        iconName = "";
                    } else if (softPackageId.equals("tsgn_8")) {
                        iconName = "HD_RESET_SPD";
                    } else if (softPackageId.equals("tsgn_9")) {
                        iconName = "HD_RESET_IDLE";
                    } else if (softPackageId.equals("tsgn_10")) {
                        iconName = "HD_RESET_FANCAL";
                    } else if (softPackageId.equals("tsgn_11")) {
                        iconName = "HD_RESET_RMTHRO";
                    } else if (softPackageId.equals("tsgn_12")) {
                        iconName = "HD_RESET_DEF";
                    } else if (softPackageId.equals("tsgn_13")) {
                        iconName = "HD_RESET_DCDTC";
                    } else if (softPackageId.equals("tsgn_14")) {
                        iconName = "HD_RESET_FDC";
                    } else if (softPackageId.equals("tsgn_15")) {
                        iconName = "HD_RESET_DATAOPT";
                    } else if (softPackageId.equals("tsgn_16")) {
                        iconName = "HD_RESET_BRAKE";
                    } else if (softPackageId.equals("tsgn_17")) {
                        iconName = "HD_RESET_RPTRANS";
                    } else if (softPackageId.equals("tsgn_18")) {
                        iconName = "HD_RESET_NOX";
                    } else if (softPackageId.equals("tsgn_19")) {
                        iconName = "HD_RESET_EPB";
                    } else if (softPackageId.equals("tsgn_20")) {
                        iconName = "HD_RESET_TPMS";
                    } else if (softPackageId.equals("tsgn_21")) {
                        iconName = "HD_RESET_BLEED";
                    } else if (softPackageId.equals("tsgn_22")) {
                        iconName = "HD_RESET_SCR";
                    } else if (softPackageId.equals("tsgn_23")) {
                        iconName = "HD_RESET_IMMO";
                    } else if (softPackageId.equals("tsgn_24")) {
                        iconName = "HD_RESET_SAS";
                    } else if (softPackageId.equals("tsgn_25")) {
                        iconName = "HD_RESET_SUS";
                    } else if (softPackageId.equals("tsgn_26")) {
                        iconName = "HD_RESET_THRO";
                    } else if (softPackageId.equals("tsgn_27")) {
                        iconName = "HD_RESET_WIN";
                    } else if (softPackageId.equals("tsgn_28")) {
                        iconName = "HD_RESET_ODO";
                    } else if (softPackageId.equals("tsgn_29")) {
                        iconName = "HD_RESET_LANG";
                    } else if (softPackageId.equals("tsgn_30")) {
                        iconName = "HD_RESET_HLAMP";
                    } else if (softPackageId.equals("tsgn_31")) {
                        iconName = "HD_RESET_TIRESIZE";
                    } else if (softPackageId.equals("tsgn_32")) {
                        iconName = "HD_RESET_ABSSRS";
                    } else if (softPackageId.equals("tsgn_33")) {
                        iconName = "HD_RESET_VGT";
                    } else if (softPackageId.equals("tsgn_34")) {
                        iconName = "HD_RESET_PTO";
                    } else if (softPackageId.equals("tsgn_35")) {
                        iconName = "HD_RESET_CLUTCH";
                    } else if (softPackageId.equals("tsgn_36")) {
                        iconName = "HD_RESET_RLTRAND";
                    } else {
                        softPackageId.equals("tsgn_37");
                    }
                }
                // An empty iconName still reaches this lookup, with "resetdefault" as the
                // alternative name passed alongside it.
                ResourceImageRequest resourceImageRequest = imageRequest.loadResource(ResourceHelper.getDrawableIdWithFallback(context, iconName.toLowerCase(), "resetdefault"));
                resourceImageRequest.applyOptions();
                resourceImageRequest.into(imageView);
                // Outside mode 1, this overwrites the background set above; mode 1 keeps its
                // checked-state colour.
                if (this.mode != 1) {
                    linearLayout.setBackgroundResource(R.drawable.shape_key_euro_transparent);
                }
                // The early return means the network-image path below runs only when
                // tenantSwitchTwo is off.
                return;
            }
            ImageRequestBuilder requestBuilder = ImageLoader.from(this.context).loadUrl(secondMenuListDTOBean.getMenuPicUrl());
            // Both the error and placeholder images are read from the PNG named after the soft
            // package id, with loadIcon called once for each role.
            requestBuilder.errorDrawable = loadIcon(this.context, secondMenuListDTOBean.getSoftPackageId());
            requestBuilder.placeholderDrawable = loadIcon(this.context, secondMenuListDTOBean.getSoftPackageId());
            requestBuilder.applyOptions();
            requestBuilder.into(imageView);
        }
    }

    /**
     * The path joins specFunctionIconDir, the package id and ".png" in that order. For example, id
     * tsgn_3 gives the file tsgn_3.png in that directory.
     */
    public final Drawable loadIcon(Context context, String packageId) {
        return NetworkUtils.loadDrawable(context, new File(StringJoiner.concat(new StringBuilder(), AppConfig.specFunctionIconDir, packageId, ".png")).getAbsolutePath());
    }
}
