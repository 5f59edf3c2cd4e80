package com.renvenix.x431pro.activity.smartLink;

import android.os.Bundle;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.WebViewFragment;

/**
 * The super remote diagnosis (SmartLink) web page that SmartLinkLogic opens: the address, with the
 * device's serial number and sign in its query, comes in the "bundle_key_url" extra.
 */
public class SmartLinkActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        setTitleMiddle(getString(R.string.smartlink));
        if (savedInstanceState == null) {
            // All extras, the address among them, become the web fragment's arguments.
            replaceFragment(WebViewFragment.class.getName(), getIntent().getExtras());
        }
    }
}
