package app.diagnose.ui;

import com.renvenix.diagnosemodule.bean.SysListTopViewData.BasicSysListTopSystemInfoBean;

import java.util.Comparator;

/**
 * Orders the ADAS systems of AdasSystemListFragment by the sort rank given to their system type
 * (sysTypeSort, smallest first).
 */
public final class SysTypeSortComparator implements Comparator<BasicSysListTopSystemInfoBean> {
    @Override
    public final int compare(BasicSysListTopSystemInfoBean first, BasicSysListTopSystemInfoBean second) {
        return Integer.compare(first.getSysTypeSort(), second.getSysTypeSort());
    }
}
