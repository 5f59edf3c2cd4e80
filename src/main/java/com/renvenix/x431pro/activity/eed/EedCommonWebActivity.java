package com.renvenix.x431pro.activity.eed;

import android.os.Bundle;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity2;
import com.renvenix.x431pro.activity.WebViewFragment;

/**
 * A web page of the diagnosis guides (DTC guide, simulated teaching): the extras give the page
 * ("bundle_key_url") and its title, and become the arguments of the WebViewFragment shown.
 */
public class EedCommonWebActivity extends BaseActivity2 {

    @Override
    public String getTitleText() {
        Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
        return extras != null ? extras.getString("title", "") : "";
    }

    @Override
    public boolean needsExitConfirm() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
        if (savedInstanceState == null && extras != null) {
            setTitleMiddle(extras.getString("title"));
            replaceFragment(WebViewFragment.class.getName(), extras);
        }
    }

    @Override
    public void onKeyListenerChanged() {
    }

    @Override
    public void onResultListenerChanged() {
    }
}
