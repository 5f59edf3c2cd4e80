/*
 * Binds each diagnostic software entry to a car-menu cell: its name, car type, picture, download
 * state and VIN marker. GDApplication.tenantSwitchTwo chooses between two treatments. With it set,
 * names and icons come from local resources keyed by the soft package id, and a download marker is
 * toggled. Without it, pictures load from the entry URL with a local PNG fallback, and
 * undownloaded entries are dimmed. When a picture URL exists, updateSuffixVisibility runs twice,
 * and only the later call sees the picture view's final visibility.
 */
package com.renvenix.x431pro.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.v_2;

import app.data.db.DatabaseHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.mine.model.QueryCarMenuInfoByFunctionId;

import app.common.AppConfig;

import java.io.File;
import java.util.List;

import prefs.PreferenceHelper;

import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.ResourceHelper;


public class PublicCarMenuAdapter extends BaseQuickAdapter {
    public Context context;
    public List<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean> diagSoftList;
    /**
     * Set to true in the only constructor, so the VIN block at the end of convert runs on every
     * bind.
     */
    public final boolean showVin;

    /**
     * Reads the PNG named after the soft package id from AppConfig.specFunctionIconDir. Each URL
     * load in convert calls it twice, once for the error image and once for the placeholder.
     */
    public final Drawable loadLocalIcon(Context context, String softPackageId){
        File iconFile = new File(AppConfig.specFunctionIconDir + softPackageId + ".png");
        return NetworkUtils.loadDrawable(context, iconFile.getAbsolutePath());
    }


    public PublicCarMenuAdapter(int layoutResId, List<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean> data, Context context) {
        super(layoutResId);
        PreferenceHelper.getInstance(this.context).getInt("lanvoria_icon_size", 0);
        this.context = context;
        this.diagSoftList = data;
        this.showVin = true;
    }


    @Override
    public final void convert(BaseViewHolder helper, Object o) {
        QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean item = (QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean) o;
        TextView tvName = helper.getView(R.id.europro_car_name_en);
        // A name containing a line break may wrap; any other stays on one line. This is set on
        // each bind because cells are recycled.
        if (item.getSoftName().contains("\n")) {
            tvName.setSingleLine(false);
        } else {
            tvName.setSingleLine(true);
        }
        tvName.setText(GDApplication.tenantSwitchTwo ? ResourceHelper.getAppString(context, item.getSoftPackageId(), item.getSoftName().toUpperCase()) : item.getSoftName());
        helper.setText(R.id.by_type, v_2.isNullOrEmpty(item.getCarType()) ? "" : item.getCarType());
        if (!GDApplication.tenantSwitchTwo) {
            helper.setTypeface(R.id.europro_car_name_en, GDApplication.appTypeface);
        }
        ImageView iv_car = helper.getView(R.id.iv_car);
        // An empty picture URL hides the picture view. With tenantSwitchTwo the URL only decides
        // visibility, and the image itself is a drawable named by the lowercased package id, with
        // resetdefault as the fallback name.
        if (!v_2.isNullOrEmpty(item.getPicUrl())) {
            RequestBuilder<Drawable> imageRequestBuilder = null;
            if (GDApplication.tenantSwitchTwo) {
                imageRequestBuilder = Glide.with(context).load(ResourceHelper.getDrawableIdWithFallback(context, item.getSoftPackageId().toLowerCase(), "resetdefault"));
            } else {
                imageRequestBuilder = Glide.with(context).load(item.getPicUrl());
                imageRequestBuilder.error(loadLocalIcon(context, item.getSoftPackageId()));
                imageRequestBuilder.placeholder(loadLocalIcon(context, item.getSoftPackageId()));
            }
            imageRequestBuilder.centerCrop();
            imageRequestBuilder.into(iv_car);
            //是否显示 车系图标后缀
            updateSuffixVisibility(helper, item, iv_car);
            iv_car.setVisibility(View.VISIBLE);
        } else {
            iv_car.setVisibility(View.GONE);
        }
        if (GDApplication.tenantSwitchTwo) {
            if (iv_car.getVisibility() == View.VISIBLE) {
                helper.setBackgroundRes(R.id.caricon, R.drawable.shape_key_euro_transparent);
            } else {
                helper.setBackgroundRes(R.id.caricon, R.drawable.shape_key_euro);
                tvName.setTypeface(Typeface.DEFAULT_BOLD);
            }
            String customType = item.getCustomType();
            // Download state is looked up by serial number and parent package id. Entries whose
            // custom type is Custom_Web or RESETMSVIN are passed false, the same as downloaded
            // ones.
            if (DatabaseHelper.getInstance(context).isSoftDownloaded(AppUtils.getSerialNo(context), item.getParentPackageId()) || "Custom_Web".equals(customType) || "RESETMSVIN".equals(customType)) {
                helper.setGone(R.id.im_download, false); //false 为已下载
            } else {
                helper.setGone(R.id.im_download, true);
            }
        } else {
            helper.setGone(R.id.im_download, false);
            String parentPackageId = item.getParentPackageId();
            // Here the same two names are compared with the parent package id rather than the
            // custom type, and before the database query. Matching or downloaded entries stay
            // fully opaque; the rest are drawn at half alpha.
            if ("Custom_Web".equals(parentPackageId) || "RESETMSVIN".equals(parentPackageId) || DatabaseHelper.getInstance(context).isSoftDownloaded(AppUtils.getSerialNo(context), item.getParentPackageId())) {
                helper.setAlpha(R.id.caricon, 1.0f);
            } else {
                helper.setAlpha(R.id.caricon, 0.5f);
            }
        }

        if (!GDApplication.tenantSwitchTwo) {
            helper.setBackgroundRes(R.id.caricon, R.drawable.select_car_icon_bg);
        }

        if (showVin) {
            Drawable drawable = context.getResources().getDrawable(GDApplication.tenantSwitchTwo ? R.drawable.vin_icon_white : R.drawable.vin_icon);
            int type = AppUtils.getVinType(item.getSoftPackageId());

            //是否显示 车系图标后缀
            updateSuffixVisibility(helper, item, iv_car);
            // setCompoundDrawables draws nothing without bounds, so the VIN icon gets its minimum
            // size first. For other VIN types the drawables are cleared so a recycled cell drops
            // the icon.
            if (type == 2) {
                //有VIN T头
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvName.setCompoundDrawables(drawable, null, null, null);
                tvName.setCompoundDrawablePadding(20);
            } else {
                tvName.setCompoundDrawables(null, null, null, null);
            }
        }

    }

    /**
     * Shows both suffix labels only when the VIN type is not 2, the picture view is not visible,
     * tenantSwitchTwo is off and getSuffixShow() is 1; every other case hides both.
     */
    public final void updateSuffixVisibility(BaseViewHolder helper, QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean item, ImageView iv_car) {
        if (AppUtils.getVinType(item.getSoftPackageId()) != 2
                && iv_car.getVisibility() != View.VISIBLE
                && !GDApplication.tenantSwitchTwo
                && item.getSuffixShow() == 1) {
            helper.setVisible(R.id.diagnostic_for, true);
            helper.setVisible(R.id.by_launch, true);
        } else {
            helper.setVisible(R.id.diagnostic_for, false);
            helper.setVisible(R.id.by_launch, false);
        }
    }


}
