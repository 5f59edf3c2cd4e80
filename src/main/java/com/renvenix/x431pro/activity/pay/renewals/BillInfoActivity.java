package com.renvenix.x431pro.activity.pay.renewals;

import android.os.Bundle;

import app.payment.BillInfoFragment;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;

/**
 * The invoice of a paid order (extra "orderNO"): hosts BillInfoFragment.
 */
public class BillInfoActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        if (savedInstanceState == null) {
            Bundle extras = getIntent() == null ? null : getIntent().getExtras();
            replaceFragment(BillInfoFragment.class.getName(), extras);
        }
    }
}
