/*
 * Binds each AppFunction to an item_home_menu cell, putting the function name in tv_name and
 * loading the icon URL into iv_img through Glide with centre cropping.
 */
package com.renvenix.x431pro.adapter;

import abbi.io.abbisdk.d0_2;

import android.content.Context;
import android.widget.ImageView;

import app.util5.NetworkUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.x431.R;

import app.function.AppFunction;

import java.util.List;

import logging.Logger2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;

public class PublicHomeMenuAdapter extends BaseQuickAdapter {
    public Context context;

    public PublicHomeMenuAdapter(List<AppFunction> data, Context context) {
        super(R.layout.item_home_menu, data);
        this.context = context;
    }

    @Override
    public final void convert(BaseViewHolder helper, Object o) {
        AppFunction item = (AppFunction) o;
        helper.setText(R.id.tv_name, item.getFunctionName());
        ImageView iv_img = helper.getView(R.id.iv_img);

        RequestBuilder<Drawable> imageRequestBuilder = Glide.with(context).load(item.getIconUrl());
        // The icon URL is also used as a drawable name for the error image. getIdentifier gives 0
        // when no drawable matches, so home_currency is used, and the catch falls back to it too.
        String iconUrl = item.getIconUrl();
        Logger2.debug(d0_2.concat("cycode\uff1a", iconUrl));
        // 按名称查找本地图标，找不到时使用默认图标
        int iconResId;
        try {
            iconResId = context.getResources().getIdentifier(iconUrl, "drawable", context.getPackageName());
            if (iconResId == 0) {
                iconResId = context.getResources().getIdentifier("home_currency", "drawable", context.getPackageName());
            }
        } catch (Exception e) {
            iconResId = context.getResources().getIdentifier("home_currency", "drawable", context.getPackageName());
        }
        imageRequestBuilder.error(iconResId);
        // A language code of "1002" selects hdpro_loading as the loading placeholder; any other
        // code selects hdpro_loading_en.
        imageRequestBuilder.placeholder(NetworkUtils.getLanguageCode().equals("1002") ? R.drawable.hdpro_loading : R.drawable.hdpro_loading_en);
        imageRequestBuilder.centerCrop();
        imageRequestBuilder.into(iv_img);
    }
}
