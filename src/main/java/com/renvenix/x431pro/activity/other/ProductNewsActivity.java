/*
 * Hosts ProductNewsFragment in the common fragment layout, placing it only on first creation so
 * that a recreate with saved state does not place it again.
 */
package com.renvenix.x431pro.activity.other;

import android.os.Bundle;

import com.renvenix.x431pro.activity.BaseActivity;

import ui.launcher.ProductNewsFragment;

/**
 * 产品新闻的页面
 */
public class ProductNewsActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.renvenix.x431.R.layout.layout_common_fragment);
        if (savedInstanceState == null) {
            Class<?> fragmentClass = ProductNewsFragment.class;
            replaceFragment(fragmentClass.getName(), null);
        }
    }
}
