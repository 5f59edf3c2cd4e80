package app.listeners;

import android.view.View;

import android.content.Intent;

import com.renvenix.x431pro.activity.other.ProductNewsActivity;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Product news tile of OtherFragment: opens the product news leaflets (ProductNewsActivity).
 */
public final class ProductNewsClickListener implements View.OnClickListener {
    public final OtherFragment fragment;

    public ProductNewsClickListener(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        fragment.startActivity(new Intent(fragment.mContext, ProductNewsActivity.class));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
