/*
 * Down-action listener for the ADAS system topology view that only keeps a reference to the owning
 * AdasSystemListFragment.
 */
package app.diagnose.ui;

import com.renvenix.x431pro.activity.diagnose.view.ADASSysListTopoView;

public final class TopoViewListener implements ADASSysListTopoView.OnDownActionListener {

    public final AdasSystemListFragment owner;

    public TopoViewListener(AdasSystemListFragment owner) {this.owner = owner;}

}
