/*
 * Hosts LocalCacheReportFragment inside the common fragment layout and reports itself as an ADAS
 * activity.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;

import adas.download.LocalCacheReportFragment;

/**
 * Container activity for LocalCacheReportFragment.
 */
public class LocalCacheReportActivity extends BaseActivity {

    @Override
    public boolean isAdasActivity() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);

        // Added only on first creation, so a recreated activity does not add a second copy.
        if (savedInstanceState == null) {
            String fragmentName = LocalCacheReportFragment.class.getName();
            replaceFragment(fragmentName, null);
        }
    }
}
