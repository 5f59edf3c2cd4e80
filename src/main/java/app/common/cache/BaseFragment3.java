package app.common.cache;

import java.util.Comparator;

import app.data.model.SoftInfo;

/**
 * Upgrade list order by kind of entry (the typeSort key): "1" download/firmware packages, "2"
 * public tools, "3" Smartbox/SmartLink system packages, "4" increments, then the vehicle software,
 * which has no key.
 */
public final class BaseFragment3 implements Comparator<SoftInfo> {
    @Override
    public int compare(SoftInfo a, SoftInfo b) {
        String k1 = a.getTypeSort();
        String k2 = b.getTypeSort();
        if (k1 == null || k1.isEmpty()) {
            return k2 == null || k2.isEmpty() ? 0 : 1;
        }
        if (k2 == null || k2.isEmpty()) {
            return -1;
        }
        return k1.compareTo(k2);
    }
}
