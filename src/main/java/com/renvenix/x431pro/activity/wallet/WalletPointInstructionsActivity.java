/*
 * Shows WalletPointFragment in the common fragment container, with empty arguments and the
 * how_get_point string as the title.
 */
package com.renvenix.x431pro.activity.wallet;

import android.os.Bundle;

import com.renvenix.x431pro.activity.BaseActivity;

import wallet.WalletPointFragment;

public class WalletPointInstructionsActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(com.renvenix.x431.R.layout.layout_common_fragment);
        // showFragment is called even when the activity is recreated from saved state.
        showFragment(WalletPointFragment.class.getName(), new Bundle(), false);
        setTitle(com.renvenix.x431.R.string.how_get_point);
    }
}
