/*
 * Orders correction records by error_id, largest first, by subtracting the two ids.
 */
package errorcorrect;

import java.util.Comparator;

import correctionmodel.CorrectionRecord;

public final class ErrorIdDescComparator implements Comparator<CorrectionRecord> {
    @Override
    public final int compare(CorrectionRecord lhs, CorrectionRecord rhs) {
        return (int)(rhs.getError_id() - lhs.getError_id());
    }
}
