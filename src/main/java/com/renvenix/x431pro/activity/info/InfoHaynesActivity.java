/*
 * Hosts HaynesWebFragment in a single-fragment layout, started only after a login check with
 * argument 1. The launching bundle is passed on as the fragment's arguments. Key presses go to the
 * fragment first when it implements KeyHandler.
 */
package com.renvenix.x431pro.activity.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.SuperActivity;

import app.common.LoginHelper;
import app.diagnose.report.KeyHandler;

public class InfoHaynesActivity extends BaseActivity {
    public static void start(Activity activity, Bundle bundle) {
        if (LoginHelper.requireLogin(activity, 1)) {
            Intent intent = new Intent(activity, InfoHaynesActivity.class);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            SuperActivity.putLastActivityExtra(activity, intent);
            // setFlags replaces any flags already on the intent rather than adding to them.
            intent.setFlags(36864);
            activity.startActivity(intent);
        }
    }

    @Override
    public final boolean isAdasActivity() {
        return true;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_common_fragment);
        // A null bundle means a fresh start; on re-creation the fragment manager restores the
        // existing fragment, so adding it again would duplicate it.
        if (bundle == null) {
            showFragment(HaynesWebFragment.class.getName(), getIntent().getExtras(), false);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Let the hosted fragment handle the key first
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
        // Only a true return from the fragment stops the event; otherwise the activity's default
        // handling runs.
        if (fragment != null && (fragment instanceof KeyHandler) && ((KeyHandler) fragment).onKeyDown(keyCode, keyEvent)) {
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
}
