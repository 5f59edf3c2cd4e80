/*
 * Base activity that applies theme, orientation and an API 26 workaround before the superclass
 * onCreate runs. It keeps a RequestManager bound to itself and acts as a ResultCallback whose
 * failure handler turns three negative codes into network toasts. Back presses pop the fragment
 * back stack before default handling. attachBaseContext can wrap the context for custom fonts.
 */
package com.renvenix.x431pro.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.renvenix.x431.R;

import app.common.ThemeUtils;
import http.RequestException;
import app.inspection.ItemBinder;
import request.RequestManager;
import request.ResultCallback;
import app.common.toast.ToastUtils;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;
import app.util5.AppUtils;

public class LoginBaseActivity extends SuperActivity implements ResultCallback{

    public LoginBaseActivity baseActivity;

    public RequestManager dialogHelper;

    @Override
    public void onCreate(Bundle paramBundle) {
        baseActivity = this;
        // Theme, the workaround and orientation are set before super.onCreate, because a theme
        // must be set before views are inflated to take effect.
        ThemeUtils.applyDialogTheme(this);
        // Runs only on API 26 exactly, not on later releases.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && ItemBinder.needsOreoFix(this)) {
            ItemBinder.applyOreoFix(this);
        }
        app.reset.AppUtils.applyScreenOrientation(this);
        super.onCreate(paramBundle);
        // Created after super.onCreate and bound to baseActivity, which was assigned at the start
        // of onCreate.
        dialogHelper = RequestManager.getInstance(baseActivity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Excludes the whole window, descendants included, from autofill on API 26 and later.
            getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
    }

    @Override
    public void onFailure(int paramInt1, int paramInt2, Object paramObject) {
        // Only the second argument is examined. -999 and -200 both show the network-error toast
        // and -400 shows the unavailable toast. Any other code shows nothing.
        if (paramInt2 == -999) {
            ToastUtils.show(baseActivity, R.string.common_network_error);
            return;
        }
        if (paramInt2 == -400) {
            ToastUtils.show(baseActivity, R.string.common_network_unavailable);
            return;
        }
        if (paramInt2 == -200)
            ToastUtils.show(baseActivity, R.string.common_network_error);
    }

    @Override
    public Object doInBackground(int paramInt) throws RequestException {
        // The default does no background work and yields null.
        return null;
    }

    @Override
    public void onSuccess(int paramInt, Object paramObject) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Only a back ACTION_DOWN with fragments on the back stack is consumed, and it pops one
        // entry. Every other key goes to the default handler.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (keyEvent.getAction() == KeyEvent.ACTION_DOWN))
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack();
                return true;
            }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // When custom fonts are enabled, the base context is wrapped by Calligraphy before it is
        // attached.
        if (AppUtils.useCustomFont(this)) {
            newBase = CalligraphyContextWrapper.wrap(newBase);
        }
        super.attachBaseContext(newBase);
    }
}
