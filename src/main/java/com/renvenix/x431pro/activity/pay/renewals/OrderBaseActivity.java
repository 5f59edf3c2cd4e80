package com.renvenix.x431pro.activity.pay.renewals;

import android.os.Bundle;

import app.payment.ProductPayFragment;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;

/**
 * Renewal of the connector's software: shows the upgrade package on offer and creates its order
 * (ProductPayFragment), which then goes on to the payment page.
 */
public class OrderBaseActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        if (savedInstanceState == null) {
            Bundle extras = getIntent() == null ? null : getIntent().getExtras();
            replaceFragment(ProductPayFragment.class.getName(), extras);
        }
    }
}
