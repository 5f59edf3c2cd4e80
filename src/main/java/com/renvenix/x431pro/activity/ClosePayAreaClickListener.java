/*
 * Click handler that hides the unpaid-order banner (not_paid_area) on the home activity; GONE also
 * frees the space the banner took in the layout.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431.R;

public final class ClosePayAreaClickListener implements View.OnClickListener {
    public final HomePageActivityNew activity;

    public ClosePayAreaClickListener(HomePageActivityNew hpan) {
        activity = hpan;
    }

    @Override
    public void onClick(View view) {
        activity.findViewById(R.id.not_paid_area).setVisibility(View.GONE);
    }
}
