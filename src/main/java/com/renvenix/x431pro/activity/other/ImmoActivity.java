/*
 * Hosts ToolListFragment in the shared single-fragment layout and hands it the launching intent's
 * extras. The fragment is added only when there is no saved state, so recreation does not stack a
 * second one.
 */
package com.renvenix.x431pro.activity.other;

import android.os.Bundle;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;

import app.toolbox.ToolListFragment;

public class ImmoActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_common_fragment);
        if (bundle == null) {
            replaceFragment(ToolListFragment.class.getName(), getIntent().getExtras());
        }
    }
}
