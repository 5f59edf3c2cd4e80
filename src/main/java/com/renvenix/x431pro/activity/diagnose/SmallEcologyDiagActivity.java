/*
 * Screen that hosts the small ecology diagnose fragment and routes activity results to a
 * registered handler. A handler set through setActivityResultHandler receives every result in
 * place of the base class. With no handler, results go to the base class as usual. Release
 * requests do nothing, so a handler stays until another replaces it.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Intent;
import android.os.Bundle;

import com.renvenix.x431pro.activity.BaseActivity;

import app.diagnose.ui2.SmallEcologyDiagFragment;

import host.ActivityHost;
import host.ActivityResultHandler;

public class SmallEcologyDiagActivity extends BaseActivity implements ActivityHost {

    public ActivityResultHandler resultListener;

    public SmallEcologyDiagActivity() {
        resultListener = null;
    }

    @Override
    public final void releaseActivityResultHandler(long timeLeft) {
    }

    @Override
    public final void setActivityResultHandler(ActivityResultHandler listener) {
        resultListener = listener;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultListener != null) {
            resultListener.onHostActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleAndLayout(com.renvenix.x431.R.string.tab_menu_diagnose, com.renvenix.x431.R.layout.layout_common_fragment);

        // Adding only when there is no saved state avoids stacking a second fragment after
        // recreation.
        if (null == savedInstanceState) {
            replaceFragment(SmallEcologyDiagFragment.class.getName(), null);
        }
    }
}
