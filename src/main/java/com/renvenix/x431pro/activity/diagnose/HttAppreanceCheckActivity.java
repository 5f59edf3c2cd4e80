/*
 * Opens the appearance-check screen with the shared fragment layout and, on first creation, shows
 * LicensePlateFragment with an empty Bundle.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;

import app.diagnose.ui2.LicensePlateFragment;

public class HttAppreanceCheckActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleAndLayout(R.string.appearance_check, R.layout.layout_common_fragment);
        // Skipped after recreation, because the restored fragment is reused.
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            replaceFragment(LicensePlateFragment.class.getName(), bundle);
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
