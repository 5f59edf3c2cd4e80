/*
 * Hosts FeedbackFragment in the shared single-fragment layout, adding it only on a fresh start,
 * and offers it back-key presses before the default handling.
 */
package com.renvenix.x431pro.activity.other;

import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;

import app.ui2.FeedbackFragment;

public class FeedbackFromCustomersActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_common_fragment);
        if (bundle == null) {
            replaceFragment(FeedbackFragment.class.getName(), null);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back key-down is offered to the fragment; every other key or action takes the
        // default path.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.onKeyDown(keyCode, event);
        }
        // The fragment is looked up by its class name as the tag. If it is absent, or its
        // onKeyDown returns false, the default back handling runs; true consumes the event.
        FeedbackFragment feedbackFragment = (FeedbackFragment)
                getSupportFragmentManager().findFragmentByTag(FeedbackFragment.class.getName());
        if (feedbackFragment != null) {
            if (!feedbackFragment.onKeyDown(keyCode, event)) {
                return super.onKeyDown(keyCode, event);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
