/*
 * Hosts WalletRecommendFragment in the common fragment layout and titles it wallet_recommend.
 * isAdasActivity answers true for the BaseActivity check.
 */
package com.renvenix.x431pro.activity.wallet;

import android.os.Bundle;

import com.renvenix.x431pro.activity.BaseActivity;

import wallet.WalletRecommendFragment;

public class WalletRecommendActivity extends BaseActivity {
    @Override // com.renvenix.x431pro.activity.BaseActivity
    public final boolean isAdasActivity() {
        return true;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(com.renvenix.x431.R.layout.layout_common_fragment);
        // The fragment is added only when there is no saved state, so a recreated activity does
        // not replace it again.
        if (bundle == null) {
            replaceFragment(WalletRecommendFragment.class.getName(), null);
        }
        setTitle(com.renvenix.x431.R.string.wallet_recommend);
    }
}
