/*
 * Binds CommerCarSecondMenu items to item_traditional_diagnosis rows: the second-menu name, a
 * background colour from the checked flag, and a network icon. A checked row uses
 * backage_hdpro_select when GDApplication.hdProProject is set and liver otherwise, and an
 * unchecked row uses background_left_tab. Rows with an empty picture URL hide the icon.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.mine.model.CommerCarSecondMenu;

import app.util5.NetworkUtils;

import java.util.List;

import app.util5.StringUtils;

import imageloader.ImageLoader;
import imageloader.ImageRequestBuilder;

public class TraditionalDiagnosisHDPROAdapter extends BaseQuickAdapter {
    public Context context;

    public TraditionalDiagnosisHDPROAdapter(List list, Context context) {
        super(R.layout.item_traditional_diagnosis, list);
        this.context = context;
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, Object item) {
        CommerCarSecondMenu commerCarSecondMenu = (CommerCarSecondMenu) item;
        LinearLayout linearLayout = (LinearLayout) baseViewHolder.getView(R.id.root_ll);
        ((TextView) baseViewHolder.getView(R.id.tv_1)).setText(commerCarSecondMenu.getCarSecondMenuName());
        linearLayout.setBackgroundColor((commerCarSecondMenu.isChecked() ? GDApplication.hdProProject ? this.context.getResources().getColor(R.color.backage_hdpro_select) : this.context.getResources().getColor(R.color.liver) : this.context.getResources().getColor(R.color.background_left_tab)));
        ImageView imageView = (ImageView) baseViewHolder.getView(R.id.iv_1);
        // Visibility is set on both branches because holders are recycled and may keep the
        // previous row's state.
        if (StringUtils.isEmpty(commerCarSecondMenu.getCarMenuPicUrl())) {
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        ImageRequestBuilder requestBuilder = ImageLoader.from(this.context).loadUrl(commerCarSecondMenu.getCarMenuPicUrl());
        // Language id "1002" selects hdpro_loading_error and hdpro_loading, and any other id
        // selects their _en variants. getLanguageId is read once for each of the two roles.
        requestBuilder.errorResId = NetworkUtils.getLanguageId().equals("1002") ? R.drawable.hdpro_loading_error : R.drawable.hdpro_loading_error_en;
        requestBuilder.placeholderResId = NetworkUtils.getLanguageId().equals("1002") ? R.drawable.hdpro_loading : R.drawable.hdpro_loading_en;
        requestBuilder.applyOptions();
        requestBuilder.into(imageView);
    }
}
