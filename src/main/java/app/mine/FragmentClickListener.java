/*
 * Routes a click on the pay-type screen to one of three actions based on the fragment's state, and
 * reports the click to the analytics helper on every path. When hasPadvHeavy is set, it requests
 * payment for the only soft package with mode 2. Otherwise packages whose id is EOBDEVI or OBFCM
 * (in any case) open the card payment screen, and every other id shows a loading dialog and sends
 * request 1004.
 */
package app.mine;

import android.os.Bundle;
import android.view.View;

import app.data.model.SoftPackage;
import app.dialog.LoadingDialog;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public final class FragmentClickListener implements View.OnClickListener {
    public final PayTypeFragment fragment;

    public FragmentClickListener(PayTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        PayTypeFragment fragment = this.fragment;
        if (fragment.hasPadvHeavy) {
            List<SoftPackage> softItems = fragment.softItems;
            // A null list or any count other than one, such as zero or two packages, skips the
            // request because there is no single package to pay for.
            if (softItems == null || softItems.size() != 1) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            PayTypeFragment fragment1 = this.fragment;
            PayTypeFragment.showLoadingAndRequest(fragment1, fragment1.softItems.get(0), 2);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        fragment = this.fragment;
        if (!"EOBDEVI".equalsIgnoreCase(fragment.softPackageId) && !"OBFCM".equalsIgnoreCase(this.fragment.softPackageId)) {
            PayTypeFragment fragment1 = this.fragment;
            LoadingDialog.showStaticLoading(fragment1.mContext, fragment1.getString(R.string.string_loading));
            this.fragment.request(1004);
        } else {
            Bundle bundle = this.fragment.getBundle();
            bundle.putString("order_sn", this.fragment.orderId);
            // The price is taken from the fee view's displayed text, so the card screen receives
            // whatever that view currently shows.
            bundle.putString("price", this.fragment.feeView.getText().toString());
            this.fragment.addFragment(CardPaymentFragment.class.getName(), bundle);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
