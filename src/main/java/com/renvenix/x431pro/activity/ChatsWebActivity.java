/*
 * Chat screen that shows a web page in a fragment, taking its title and fragment arguments from
 * the launching intent. It marks itself active in AppHelper on resume. On destroy it marks itself
 * inactive, releases the chat session and starts the background request 50201 for the unread
 * message total. It keeps its own key listener field, separate from the base one.
 */
package com.renvenix.x431pro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import app.chat.ChatSession;
import app.cloud.api.MycarApiClient;
import app.common.KeyListenerHost;
import logging.AppLogger;
import http.RequestException;
import app.util2.AppHelper;

import com.renvenix.x431.R;

public class ChatsWebActivity extends BaseActivity2 {
    public KeyListenerHost.OnKeyDownListener keyEventListener2 = null;

    @Override
    public final String getTitleText() {
        return getResources().getString(R.string.chats);
    }

    @Override
    public final boolean needsExitConfirm() {
        return true;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_common_fragment);
        AppLogger.log("ChatsWebActivity", "onCreate");
        Intent intent = getIntent();
        Bundle extras = intent != null ? intent.getExtras() : null;
        // A null bundle means first creation; on recreation, and when there are no extras, no
        // fragment is added here.
        if (bundle == null && extras != null) {
            setTitleMiddle(extras.getString("title"));
            replaceFragment(WebViewFragment.class.getName(), extras);
        }
    }

    @Override
    public final void onDestroy() {
        // The request is handled by doInBackground below under code 50201.
        request(50201, true);
        AppHelper.setChatsWebActivity(this, false);
        ChatSession.release(this);
        AppLogger.log("ChatsWebActivity", "onDestroy");
        super.onDestroy();
    }

    @Override
    public final Object doInBackground(int requestCode) throws RequestException {
        // Returns null for every code, so the call is made only for its side effect.
        if (requestCode == 50201) {
            new MycarApiClient(this).getUnreadMessageTotal();
            return null;
        }
        return null;
    }

    @Override
    public final void onTitleRightMenuClick(int index, View view) {
        super.onTitleRightMenuClick(index, view);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The local listener gets the key first. If it declines, Back with fragments on the stack
        // pops one, and everything else goes to the base, which may ask to confirm exit.
        OnKeyDownListener onKeyDownListener = this.keyEventListener2;
        if (onKeyDownListener == null || !onKeyDownListener.onKeyDown(keyCode, keyEvent)) {
            if (!(keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) || getSupportFragmentManager().getBackStackEntryCount() <= 0) {
                return super.onKeyDown(keyCode, keyEvent);
            }
            getSupportFragmentManager().popBackStack();
            return true;
        }
        return true;
    }

    @Override
    public final void setKeyListener(KeyListenerHost.OnKeyDownListener onKeyDownListener) {
        // Unlike the base, no change hook runs and the base keyEventListener stays null, so the
        // base onKeyDown never forwards keys itself.
        this.keyEventListener2 = onKeyDownListener;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppLogger.log("ChatsWebActivity", "onResume");
        // Paired with the false call in onDestroy rather than onPause, so the flag stays true
        // while the screen is in the background.
        AppHelper.setChatsWebActivity(this, true);
    }

    @Override
    public final void onKeyListenerChanged() {
    }

    @Override
    public final void onResultListenerChanged() {
    }
}
