package com.renvenix.x431pro.activity.shopping;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseWebActivity;

import app.util5.AppUtils;

/**
 * The shop page of builds with a native shop: the shop of the serial number in the "sn" extra,
 * opened at the "start_index" page.
 */
public class ShoppingActivity extends BaseWebActivity {

    @Override
    public final String getUrl() {
        return AppUtils.getShoppingUrlByKey(this, getIntent().getStringExtra("sn"),
                getIntent().getIntExtra("start_index", 0));
    }

    @Override
    public final String getTitleText() {
        return getString(AppUtils.useBrandShopTitle(this) ? R.string.launch_shop : R.string.mall);
    }
}
