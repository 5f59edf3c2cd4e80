package topology;

import app.diagnose.ui.SysListTopFragment;

import com.renvenix.diagnosemodule.bean.SysListTopViewData.BasicSysListTopSystemInfoBean;
import com.renvenix.x431pro.activity.diagnose.view.SysListTopoView;

/**
 * Ticks of the system topology (SysListTopoView) of a SysListTopFragment: a group's box ticks or
 * unticks every system of the group's colour type; the OBD box (colour type 0) every system.
 */
public final class SysListChoiceListener implements SysListTopoView.OnChoiceListener {
    public final SysListTopFragment fragment;

    public SysListChoiceListener(SysListTopFragment fragment) {
        this.fragment = fragment;
    }

    /** allSelected: whether the systems were all ticked before the tap; they turn the other way. */
    public void onChoice(int colorType, boolean allSelected) {
        for (BasicSysListTopSystemInfoBean bean : fragment.systemInfoList) {
            if (colorType == 0 || bean.getColorType() == colorType) {
                bean.setbChoice(!allSelected);
            }
        }
        fragment.updateSelection();
        if (fragment.topoView != null) {
            fragment.topoView.invalidate();
        }
    }
}
