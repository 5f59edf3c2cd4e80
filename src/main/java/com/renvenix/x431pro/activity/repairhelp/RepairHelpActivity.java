/*
 * Shows the repair-help screen by placing a RepairHelpFragment in the shared fragment layout, only
 * on a fresh start, so a recreated activity keeps its restored fragment instead of stacking a
 * second one.
 */
package com.renvenix.x431pro.activity.repairhelp;

import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;

import training.RepairHelpFragment;

public class RepairHelpActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        if (savedInstanceState == null) {
            replaceFragment(RepairHelpFragment.class.getName(), null);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
