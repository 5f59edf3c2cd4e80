/*
 * Shows DataSelectFragment in the common fragment layout and sets back navigation to the
 * data-stream selection screen.
 */
package com.renvenix.x431pro.maxflight;

import android.os.Bundle;

import app.dataselect.DataSelectFragment;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;

public class BlackBoxDatastreamShowActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.string.fragment_title_datastreamshow, R.layout.layout_common_fragment);
        // Adding the fragment only when there is no saved state keeps recreation from stacking a
        // duplicate on the restored one.
        if (savedInstanceState == null) {
            String fragmentId = DataSelectFragment.class.getName();
            replaceFragment(fragmentId, null);
        }

        lastActivityClass = BlackBoxDatastreamSelectActivity.class;
    }

    @Override
    public boolean isAdasActivity() { return true;}

    @Override
    public void onResume() {
        super.onResume();
    }
}
