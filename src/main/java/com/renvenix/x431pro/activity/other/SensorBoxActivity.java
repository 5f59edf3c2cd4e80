/*
 * Hosts ToolListFragment in the common fragment layout, passing the launching intent's extras,
 * which may be null, as its arguments, and only when savedInstanceState is null.
 */
package com.renvenix.x431pro.activity.other;

import android.os.Bundle;

import com.renvenix.x431pro.activity.BaseActivity;

import app.toolbox.ToolListFragment;

public class SensorBoxActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.renvenix.x431.R.layout.layout_common_fragment);
        if (savedInstanceState == null) {
            Class<?> fragmentClass = ToolListFragment.class;
            Bundle bundle = getIntent().getExtras();
            replaceFragment(fragmentClass.getName(), bundle);

        }
    }

}
