/*
 * Orders diagnose edge logic items by sort number, largest first. For sort numbers 5 and 2 it
 * returns -1, so 5 goes before 2, and equal numbers compare as 0. Both arguments must implement
 * IDiagnoseEdgeLogic, or the cast throws ClassCastException.
 */
package app.diagnose.ui2;

import com.renvenix.diagnosemodule.IDiagnoseEdgeLogic;

import java.util.Comparator;

public final class SortNoComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        IDiagnoseEdgeLogic models1 = (IDiagnoseEdgeLogic) o1;
        IDiagnoseEdgeLogic models2 = (IDiagnoseEdgeLogic) o2;
        if (models2.getSortNo() < models1.getSortNo()) {
            return -1;
        } else if (models2.getSortNo() > models1.getSortNo()) {
            return 1;
        }
        return 0;
    }

}
