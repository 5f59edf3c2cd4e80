/*
 * Base for activities that host one fragment area under a title bar and send activity results and
 * key presses to at most one registered listener each. onCreate sets the common fragment layout
 * and the title from getTitleText. onKeyDown first offers the key to the listener. It then treats
 * Back as popping the fragment back stack or, when the stack is empty, asking for exit
 * confirmation before navigateBack. Subclasses supply the title, whether to confirm, and hooks
 * that run just before a listener is replaced.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import app.common.KeyListenerHost;
import app.dialog.BaseDialog;
import app.dialog.MessageDialog;
import host.ActivityHost;
import host.ActivityResultHandler;
import app.util5.AppUtils;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class BaseActivity2 extends BaseActivity implements ActivityHost, KeyListenerHost {
    /**
     * Setting a new handler replaces the old one; null turns forwarding off.
     */
    public ActivityResultHandler activityResultListener = null;
    public KeyListenerHost.OnKeyDownListener keyEventListener = null;

    public abstract String getTitleText();

    public abstract boolean needsExitConfirm();

    public abstract void onKeyListenerChanged();

    public abstract void onResultListenerChanged();

    /**
     * Ignores its id, so a handler stays registered until it is replaced.
     */
    @Override
    public final void releaseActivityResultHandler(long j) {
    }

    @Override
    public final void setActivityResultHandler(ActivityResultHandler handler) {
        // The hook runs before the field changes, so it still sees the previous handler.
        onResultListenerChanged();
        this.activityResultListener = handler;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        ActivityResultHandler handler = this.activityResultListener;
        if (handler != null) {
            // The handler sees the result first; the superclass handling still runs afterwards.
            handler.onHostActivityResult(requestCode, resultCode, intent);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void setKeyListener(KeyListenerHost.OnKeyDownListener onKeyDownListener) {
        onKeyListenerChanged();
        this.keyEventListener = onKeyDownListener;
    }

    /**
     * Without a MainActivity parent, the activity just finishes. With one, it goes to
     * lastActivityClass if that is set, switching for ADAS screens and opening otherwise. If it is
     * not set, ADAS screens go back to main and others ask the parent to return home.
     */
    public void navigateBack() {
        if (!(getParent() instanceof MainActivity)) {
            finish();
            return;
        }
        Class<?> cls = this.lastActivityClass;
        if (cls != null) {
            if (isAdasActivity()) {
                AppUtils.switchActivity(this, getClass(), cls, null);
                return;
            } else {
                AppUtils.openActivity(this, cls, null);
                return;
            }
        }
        if (isAdasActivity()) {
            AppUtils.backToMain(this);
            return;
        }
        Activity parent = getParent();
        if (parent instanceof MainActivity) {
            ((MainActivity) parent).returnToHome();
        }
    }

    public final void showExitConfirm() {
        if (!needsExitConfirm()) {
            navigateBack();
            return;
        }
        String titleText = getTitleText();
        // A null title becomes empty, so the dialog message never shows "null".
        if (titleText == null) {
            titleText = "";
        }
        BaseDialog baseDialog = new MessageDialog(this, getString(R.string.baseactivity2_exit, titleText));
        baseDialog.setSecondButton(R.string.common_cancel, true, null);
        // Only the confirm button leads to navigateBack; cancel gets no listener.
        baseDialog.setFirstButton(R.string.common_confirm, true, new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                BaseActivity2.this.navigateBack();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        if (DiagnoseConstants.isStudyDiag) {
            baseDialog.setTitleStyle(0);
        }
        baseDialog.show();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_common_fragment);
        // getTitleText is called during the base onCreate, so subclasses must answer it before
        // their own onCreate code runs.
        setTitleMiddle(getTitleText());
        if (GDApplication.adas1) {
            setHeadBackground(DiagnoseConstants.isStudyDiag ? R.drawable.simulation_title_bg : R.drawable.title_bar_bg);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        OnKeyDownListener onKeyDownListener = this.keyEventListener;
        if (onKeyDownListener != null && onKeyDownListener.onKeyDown(keyCode, keyEvent)) {
            return true;
        }
        // Back is consumed in both branches. Other keys return false, so the system handles them.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack();
            } else {
                showExitConfirm();
            }
            return true;
        }
        return false;
    }
}
