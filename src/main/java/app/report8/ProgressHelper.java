package app.report8;

import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a system scan result by fault state: status 1 = the system reported fault codes,
 * status 2 = it reported none.
 */
public final class ProgressHelper {
    public static final int STATUS_FAULT = 1;
    public static final int STATUS_NORMAL = 2;
    public static final int DEFAULT_TYPE = 0;

    private ProgressHelper() {
    }

    /** The systems of the given status, in list order; an empty list for a null input. */
    public static ArrayList<BasicSystemStatusBean> filterByStatus(List<BasicSystemStatusBean> systems, int status) {
        ArrayList<BasicSystemStatusBean> result = new ArrayList<>();
        if (systems == null) {
            return result;
        }
        for (BasicSystemStatusBean bean : systems) {
            if (bean == null) {
                continue;
            }
            boolean hasCodes = bean.getSystemFaultCodeBean() != null && !bean.getSystemFaultCodeBean().isEmpty();
            if ((status == STATUS_FAULT && hasCodes) || (status == STATUS_NORMAL && !hasCodes)) {
                result.add(bean);
            }
        }
        return result;
    }

    public static ArrayList<BasicSystemStatusBean> filterByType(List<BasicSystemStatusBean> systems, int type) {
        return filterByStatus(systems, type);
    }

    public static ArrayList<BasicSystemStatusBean> filterByState(List<BasicSystemStatusBean> systems, int state) {
        return filterByStatus(systems, state);
    }

    public static ArrayList<BasicSystemStatusBean> normalize(List<BasicSystemStatusBean> systems, int status) {
        return filterByStatus(systems, status);
    }
}
