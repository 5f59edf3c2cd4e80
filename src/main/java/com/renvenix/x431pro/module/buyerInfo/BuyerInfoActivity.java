/*
 * Hosts BuyerInfoFragment and passes it the launching intent's extras, or null when there is no
 * intent. The screen asks for no exit confirmation, returns true from isAdasActivity and takes its
 * title from a string resource. Before its own teardown it broadcasts ACTION_MODIFY_FINISHED.
 */
package com.renvenix.x431pro.module.buyerInfo;

import app.account.BuyerInfoFragment;

import android.content.Intent;
import android.os.Bundle;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity2;

/** 
 * 修改个人信息的Activity
 */
public class BuyerInfoActivity extends BaseActivity2 {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceFragment(BuyerInfoFragment.class.getName(),
                getIntent() != null ? getIntent().getExtras() : null);
    }

    @Override
    public final void onKeyListenerChanged() {
        
    }

    @Override
    public final void onResultListenerChanged() {
        
    }

    @Override
    public final boolean needsExitConfirm() {
        return false;
    }

    @Override
    public final boolean isAdasActivity() {
        return true;
    }
    
    @Override
    public final void onDestroy() {
        sendBroadcast(new Intent("ACTION_MODIFY_FINISHED"));
        super.onDestroy();
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.buyer_info_manage);
    }
}
