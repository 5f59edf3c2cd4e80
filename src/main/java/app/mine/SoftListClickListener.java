package app.mine;

import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.activity.upgrade.UpgradeSoftPackageDetailActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.model.SoftPackage;

/**
 * The "software list" link of a heavy-duty package purchase: shows the software the package holds
 * on the package detail page. Nothing opens until the package has been loaded.
 */
public final class SoftListClickListener implements View.OnClickListener {
    public final PayTypeFragment owner;

    public SoftListClickListener(PayTypeFragment owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (owner.softItems != null && !owner.softItems.isEmpty()) {
            SoftPackage softPackage = owner.softItems.get(0);
            Intent intent = new Intent(owner.mContext, UpgradeSoftPackageDetailActivity.class);
            intent.putExtra("price", String.valueOf(softPackage.getTotalPrice()));
            intent.putExtra("name", softPackage.getSoftPackageName());
            intent.putExtra("packageId", String.valueOf(softPackage.getSoftPackageId()));
            owner.mContext.startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
