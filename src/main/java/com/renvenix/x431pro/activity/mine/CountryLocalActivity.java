/*
 * Shows the country list fragment in the common fragment layout, handing it the intent extras
 * unchanged.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;

import adas.download.CountryListFragment;

public class CountryLocalActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        // Runs on every creation, including recreation after a configuration change.
        replaceFragment(CountryListFragment.class.getName(), getIntent().getExtras());
    }
}
