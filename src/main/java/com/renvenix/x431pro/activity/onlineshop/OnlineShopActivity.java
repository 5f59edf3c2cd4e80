/*
 * Hosts ShopMenuFragment in the shared single-fragment layout and reports itself to BaseActivity
 * as an ADAS activity. The fragment is added only on a fresh start, so a restored state is not
 * given a duplicate.
 */
package com.renvenix.x431pro.activity.onlineshop;

import android.os.Bundle;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;

import app.shop.ShopMenuFragment;

public class OnlineShopActivity extends BaseActivity {
    @Override // com.renvenix.x431pro.activity.BaseActivity
    public final boolean isAdasActivity() {
        return true;
    }

    @Override // com.renvenix.x431pro.activity.BaseActivity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_common_fragment);
        if (bundle == null) {
            replaceFragment(ShopMenuFragment.class.getName(), null);
        }
    }
}
