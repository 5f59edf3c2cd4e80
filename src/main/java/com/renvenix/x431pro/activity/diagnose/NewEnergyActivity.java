/*
 * Screen that shows the energy diagnose fragment inside the common single-fragment layout, titled
 * with the tool text.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431pro.activity.BaseActivity;

import app.diagnose.ui2.EnergyDiagnoseFragment;

public class NewEnergyActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleAndLayout(com.launch.core.R.string.home_tool_text, com.renvenix.x431.R.layout.layout_common_fragment);
        // After recreation the saved state already restores the fragment, so it is added only when
        // there is no saved state.
        if (null == savedInstanceState) {
            replaceFragment(EnergyDiagnoseFragment.class.getName(), null);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
