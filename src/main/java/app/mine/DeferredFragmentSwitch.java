/*
 * Runs once on the host BindingDialog to choose what it shows. When the user is logged in and the
 * host has items, it shows the bound-item list with a single bottom button. Otherwise it switches
 * to AitSnBindingFragment, but only if LoginHelper.requireLogin returns true.
 */
package app.mine;

import android.view.View;

import com.renvenix.x431.R;

import app.common.LoginHelper;

public final class DeferredFragmentSwitch implements Runnable {
    public final BindingDialog host;

    @Override
    public final void run() {
        if (this.host.loggedIn) {
            this.host.adapter.dataList = this.host.items;
            this.host.adapter.notifyDataSetChanged();
            this.host.placeholderView.setVisibility(View.GONE);
            this.host.hintView.setVisibility(View.GONE);
            // A logged-in user with an empty list still gets the adapter refreshed and both views
            // hidden before falling through to the login check below.
            if (this.host.items.size() != 0) {
                this.host.tipView.setVisibility(View.GONE);
                this.host.listView.setVisibility(View.VISIBLE);
                this.host.resetBottomRightMenuByFragment(this.host.bottomLayout, this.host.bottomMenuListener, new int[]{R.string.ait_enter_manager_center});
                return;
            } else if (!LoginHelper.requireLogin(this.host.mContext, 1)) {
                return;
            }
        } else if (!LoginHelper.requireLogin(this.host.mContext, 1)) {
            return;
        }
        // pendingManage is set before the switch so the host sees it when the new fragment
        // appears.
        this.host.pendingManage = true;
        this.host.deleteAndAddFragment(AitSnBindingFragment.class.getName(), null);
    }

    public DeferredFragmentSwitch(BindingDialog binding) {
        super();
        this.host = binding;
    }
}
