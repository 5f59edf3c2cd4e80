/*
 * Shows the OBD socket location screen, which holds one container for landscape and one for
 * portrait in a single inflated layout. Only one container is visible at a time. The containers
 * are looked up in onActivityCreated, and updateContainerVisibility then reapplies the choice on
 * every resume and configuration change. This keeps the shown container in step with the current
 * orientation.
 */
package ui.launcher;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;

import device.DeviceUtils;

public class ObdLocationFragment extends BaseFragment {

    public LinearLayout landContainer;

    public LinearLayout portContainer;

    /**
     * Uses GONE rather than INVISIBLE so the hidden container takes no layout space. It
     * dereferences both container fields, so it needs onActivityCreated to have run first.
     */
    public final void updateContainerVisibility() {
        if (DeviceUtils.isLandscape(mContext)) {
            this.landContainer.setVisibility(View.VISIBLE);
            this.portContainer.setVisibility(View.GONE);
        } else {
            this.landContainer.setVisibility(View.GONE);
            this.portContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.layout_fragment_obd_location, viewGroup, false);
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Both lookups must finish before any visibility update, because updateContainerVisibility
        // uses these fields without null checks.
        this.landContainer = this.mContentView.findViewById(R.id.ll_container_land);
        this.portContainer = this.mContentView.findViewById(R.id.ll_container_port);
        setTitle(R.string.obd_socket_location);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Reapplies the choice after rotation so the container matching the new orientation is
        // shown.
        updateContainerVisibility();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateContainerVisibility();
    }
}
