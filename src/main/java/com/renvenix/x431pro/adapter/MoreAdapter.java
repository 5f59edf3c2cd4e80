/*
 * Binds each OtherSoftItem to an item_home_more cell. The name goes to tv_name, and the picture
 * loads from picURL through Glide, with a drawable named by the subtitle (or home_currency) shown
 * if loading fails. On compact screens each cell is also made 40 pixels shorter than the height
 * read from the first cell bound.
 */
package com.renvenix.x431pro.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.graphics.drawable.Drawable;

import abbi.io.abbisdk.d0_2;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.util5.NetworkUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.x431.R;

import app.net2.OtherSoftItem;

import java.util.List;

import logging.Logger2;


/**
 * description: More
 */
public class MoreAdapter extends BaseQuickAdapter {
    public Context context;
    /**
     * Holds the root height read from the first cell bound on a compact screen. Later binds reuse
     * it, so a recycled cell that is already shortened is not cut again; for example, a base of
     * 200 gives 160 on every bind.
     */
    private Integer baseRootHeight;

    public MoreAdapter(List<OtherSoftItem> data, Context context) {
        super(R.layout.item_home_more, data);
        this.context = context;
    }

    @Override
    public final void convert(BaseViewHolder helper, Object o) {
        OtherSoftItem item = (OtherSoftItem) o;
        if (NetworkUtils.isCompactScreen()) {
            ViewGroup.LayoutParams layoutParams = helper.getView(R.id.root_ll).getLayoutParams();
            if (baseRootHeight == null) {
                baseRootHeight = layoutParams.height;
            }
            layoutParams.height = baseRootHeight - 40;
            helper.getView(R.id.root_ll).setLayoutParams(layoutParams);
        }
        helper.setText(R.id.tv_name, item.sName);
        ImageView iv_img = helper.getView(R.id.iv_img);
        RequestBuilder<Drawable> imageRequestBuilder = Glide.with(context).load(item.picURL);
        Logger2.debug(d0_2.concat("cycode\uff1a", item.subtitle));
        // 按名称查找本地图标，找不到时使用默认图标
        int iconResId;
        try {
            // A zero result means no drawable has the subtitle as its name, so home_currency is
            // used; the catch falls back to it as well.
            iconResId = context.getResources().getIdentifier(item.subtitle, "drawable", context.getPackageName());
            if (iconResId == 0) {
                iconResId = context.getResources().getIdentifier("home_currency", "drawable", context.getPackageName());
            }
        } catch (Exception e) {
            iconResId = context.getResources().getIdentifier("home_currency", "drawable", context.getPackageName());
        }
        imageRequestBuilder.error(iconResId);
        imageRequestBuilder.placeholder(NetworkUtils.getLanguageCode().equals("1002") ? R.drawable.hdpro_loading : R.drawable.hdpro_loading_en);
        imageRequestBuilder.centerCrop();
        imageRequestBuilder.into(iv_img);
    }
}
